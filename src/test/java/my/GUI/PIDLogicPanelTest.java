/*
 * Tests the condition panel by building it fresh for a vehicle without two PIDs, picking PIDs by
 * name through the PID combo box, then reading back the mode box, the value component, the units
 * label and the messages collected in Dialogs. Dialogs is reset before each panel is built, so
 * each test reads its messages from index 0.
 */
package my.GUI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules of a logic condition: which PIDs a vehicle offers, and the mode and value each kind
 * of PID takes.
 */
class PIDLogicPanelTest
{
	/** Supports neither Driver Door nor Fast Idle Engaged. */
	static final Vehicle VAN = new Vehicle("2020,Acme,Van 250,3.5L V6,0,1,1,1,1,1,0,0,1,1,1");
	PIDLogicPanel logic;

	@BeforeEach
	void newPanel()
	{
		Dialogs.reset();
		logic = new PIDLogicPanel("Logic A", VAN, 1, null);
	}

	/**
	 * Goes through the combo box's own selection rather than setPID, so a refused pick shows up as
	 * the selection staying on "None".
	 */
	void choose(String pid)
	{
		logic.jComboPID.setSelectedIndex(PIDLogicPanel.comboBoxStrToPIDIdx(pid));
	}

	/**
	 * Collects the shown strings so a whole box can be compared with assertArrayEquals.
	 */
	static String[] items(JComboBox box)
	{
		String[] items = new String[box.getItemCount()];
		for(int i = 0; i < items.length; i++)
			items[i] = box.getItemAt(i).toString();
		return items;
	}

	@Test
	void unsupportedPidsAreListedGreyedAndCannotBeChosen()
	{
		// Unsupported PIDs are still listed, so combo positions match PID_list.
		assertEquals(PIDLogicPanel.PID_list.size(), logic.jComboPID.getItemCount());
		int door = PIDLogicPanel.comboBoxStrToPIDIdx("Driver Door");
		choose("Driver Door");
		assertEquals("None", logic.jComboPID.getSelectedItem().toString());
		assertFalse(logic.setPID(PIDLogicPanel.PidFromIdx(door).index));
		// A throwaway JList is enough to ask the renderer for the door entry; a disabled component
		// is what greys it.
		assertFalse(logic.jComboPID.getRenderer().getListCellRendererComponent(new JList<Object>(), logic.jComboPID.getItemAt(door), door, true, false).isEnabled());
		assertTrue(logic.jComboPID.getRenderer().getListCellRendererComponent(new JList<Object>(), logic.jComboPID.getItemAt(1), 1, true, false).isEnabled());
		assertTrue(logic.setPID(PIDLogicPanel.PidFromIdx(1).index));
		assertEquals(1, logic.jComboPID.getSelectedIndex());

		// The relay output, pin 0, offers the flashing modes greyed.
		assertEquals(0, selectMode(new PinModePanel(0, null), PinModePanel.FlashingMomentary));
		assertEquals(PinModePanel.FlashingMomentary, selectMode(new PinModePanel(1, null), PinModePanel.FlashingMomentary));
	}

	/**
	 * Returns the index left after the attempt: a refused mode leaves the box at 0.
	 */
	static int selectMode(PinModePanel panel, int mode)
	{
		panel.PinModeBox.setSelectedIndex(mode);
		return panel.PinModeBox.getSelectedIndex();
	}

	@Test
	void numberPidShowsUnitsAndModesAndRefusesValuesOutOfRange()
	{
		choose("Engine Coolant Temp");
		JTextField value = (JTextField)logic.jComboValue;
		assertEquals("deg F", logic.jLabelUnits.getText());
		assertArrayEquals(new String[]{"=", ">", "<"}, items(logic.jComboMode));
		assertTrue(logic.jComboMode.isEnabled() && value.isEnabled());
		value.setText("250");
		// 250 passes and 251 fails, so 250 is the highest accepted coolant temperature.
		assertTrue(logic.PidFromIdx(logic.jComboPID.getSelectedIndex()).checkBounds(logic));
		assertEquals(250, logic.getValue());
		value.setText("251");
		assertFalse(logic.PidFromIdx(logic.jComboPID.getSelectedIndex()).checkBounds(logic));
		assertTrue(Dialogs.messages.get(0).contains("Engine Coolant Temp value out of bounds"));
		// Enter in the field checks it too.
		value.setText("hot");
		// Enter on the text "hot" adds a second message.
		value.postActionEvent();
		assertEquals(2, Dialogs.messages.size());
		// A configuration gives the byte back signed.
		logic.setValue((byte)200);
		assertEquals("200", value.getText());
	}

	@Test
	void statePidOffersItsStates()
	{
		// Starting from a number PID checks that the value component is swapped for a combo box,
		// so the cast below holds.
		choose("Vehicle Speed");
		choose("Gear Position");
		JComboBox value = (JComboBox)logic.jComboValue;
		assertArrayEquals(new String[]{"Park", "Reverse", "Neutral", "Drive"}, items(value));
		assertArrayEquals(new String[]{"=", "!="}, items(logic.jComboMode));
		assertTrue(logic.jComboMode.isEnabled() && value.isEnabled());
		assertEquals("", logic.jLabelUnits.getText());
		logic.setValue(2);
		logic.setMode(1);
		assertEquals(2, logic.getValue());
		assertEquals(1, logic.getMode());
		assertEquals(4, logic.getPID());
	}

	@Test
	void noneAndPinPidsDisableModeAndValue()
	{
		for(String pid : new String[]{"Output 2 Active", "None"})
		{
			// Each pass starts from a number PID, so the value component must be replaced with a
			// plain JComboBox.
			choose("Fuel Level");
			choose(pid);
			assertSame(JComboBox.class, logic.jComboValue.getClass());
			assertFalse(logic.jComboValue.isEnabled());
			assertFalse(logic.jComboMode.isEnabled());
			assertEquals(0, logic.jComboMode.getItemCount());
			assertEquals("", logic.jLabelUnits.getText());
			assertEquals(-1, logic.getMode());
			// The mode that setPIDLogic gives an empty entry leaves the empty box as it is.
			logic.setMode(0);
			assertEquals(-1, logic.getMode());
		}
		// The units label stays the last child after the value component has been swapped.
		assertSame(logic.jLabelUnits, logic.getComponent(logic.getComponentCount() - 1));
	}
}

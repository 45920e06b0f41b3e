/*
 * Drives the main window through its menu items and methods as a user would, while Dialogs answers
 * every modal dialog from its queued files and answers and records each option pane's message, so
 * most outcomes are checked by the messages shown. Each test builds a GatewayGUI, which reads
 * AIM.cfg from the working folder, picks a vehicle by model and sets fields on the panels reached
 * through the static Output_Pin and AIMPage. Those statics are replaced by every selectVehicle, so
 * after a configuration is opened a test must read them again. Files are written under a fresh
 * temporary folder per test.
 */
package my.GUI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * The main window's jobs, run as a user would through its menus. Needs a display (xvfb-run).
 */
class GatewayGUITest
{
	@TempDir
	Path dir;

	/**
	 * Dialogs keeps static queues shared by every test; clearing them first stops a file or answer
	 * left by one test from being taken by a dialog in the next.
	 */
	@BeforeEach
	void clearDialogs()
	{
		Dialogs.reset();
	}

	/** A window with the pages of the AIM.cfg vehicle of this model. */
	static GatewayGUI open(String model)
	{
		GatewayGUI gui = new GatewayGUI();
		// get() throws when no AIM.cfg vehicle has this model, failing the test at setup; calling
		// selectVehicle directly skips the vehicle dialog that main shows.
		gui.selectVehicle(gui.vehicles.stream().filter(v -> v.model.equals(model)).findFirst().get());
		return gui;
	}

	static void choose(PIDLogicPanel logic, String pid)
	{
		// This goes through DisabledComboBox.setSelectedItem, so a PID the vehicle does not
		// support leaves the box on its previous entry.
		logic.jComboPID.setSelectedIndex(PIDLogicPanel.comboBoxStrToPIDIdx(pid));
	}

	/** Logic A: Vehicle Speed > 150, Logic B: Gear Position = Drive. */
	static void speedAbove150InDrive(PIDLogicPanel[] logic)
	{
		choose(logic[0], "Vehicle Speed");
		// Index 1 is ">" of NumericPID.MODES; it is set after choose because selectPID gives the
		// mode box a new model, which would undo an earlier choice.
		logic[0].jComboMode.setSelectedIndex(1);
		((JTextField)logic[0].jComboValue).setText("150");
		// StatePID.selectPID puts a JComboBox of the states in place of the value field, where
		// index 3 is "Drive".
		choose(logic[1], "Gear Position");
		((JComboBox)logic[1].jComboValue).setSelectedIndex(3);
	}

	static boolean shown(String text)
	{
		return Dialogs.messages.stream().anyMatch(m -> m.contains(text));
	}

	@Test
	void startBuildsAPagePerOutputForThePickedVehicle() throws Exception
	{
		// Cleared so the loop below can tell when main has built its frame, since the constructor
		// stores itself here.
		GatewayGUI.gui = null;
		// Answers the vehicle input dialog that main shows on the event thread, picking the first
		// listed vehicle whose text contains the model; Dialogs then closes it with OK.
		Dialogs.answers.add(pane -> pane.setInputValue(Arrays.stream(pane.getSelectionValues())
			.filter(v -> v.toString().contains("Chassis 350")).findFirst().get()));
		GatewayGUI.main(new String[0]);
		// Waits up to 200 times 50 ms, ten seconds, for main's queued work to build and show the
		// window.
		for(int i = 0; i < 200 && (GatewayGUI.gui == null || !GatewayGUI.gui.isShowing()); i++)
			Thread.sleep(50);
		GatewayGUI gui = GatewayGUI.gui;
		assertTrue(gui.isShowing());
		assertEquals("Chassis 350", gui.selectedVehicle.model);
		// Eight output pages plus the AIM settings page, which is added last at index 8.
		assertEquals(9, gui.pages.getTabCount());
		for(int pin = 0; pin < 8; pin++)
		{
			assertEquals(GatewayGUI.PinTitles[pin], gui.pages.getTitleAt(pin));
			assertSame(GatewayGUI.Output_Pin[pin], gui.pages.getComponentAt(pin));
		}
		assertSame(GatewayGUI.AIMPage, gui.pages.getComponentAt(8));
		// An SEIC '1' vehicle gets the notice and a locked RPM.
		assertTrue(shown("You have selected an SEIC vehicle"));
		assertFalse(GatewayGUI.AIMPage.idleSettings.RPMBox.isEnabled());
		gui.dispose();
	}

	@Test
	void savedConfigurationOpensAgainWithEveryFieldAndItsVehicle() throws Exception
	{
		GatewayGUI gui = open("Van 250");
		PinModePanel mode2 = GatewayGUI.Output_Pin[1].pinMode;
		mode2.PinModeBox.setSelectedIndex(PinModePanel.Time_Delay);
		mode2.PinOffTime.setText("12");
		mode2.PinOnTime.setText("300");
		mode2.KeyOffMode.setSelected(true);
		speedAbove150InDrive(GatewayGUI.Output_Pin[1].Logic);
		PinModePanel mode5 = GatewayGUI.Output_Pin[4].pinMode;
		mode5.PinModeBox.setSelectedIndex(PinModePanel.FlashingLatching);
		mode5.PinOffTime.setText("2.5");
		mode5.PinOnTime.setText("0.5");
		mode5.VBatMode.setSelected(true);
		choose(GatewayGUI.Output_Pin[4].Logic[3], "Output 1 Active");
		AIMSettings aim = GatewayGUI.AIMPage;
		// A checked idle trigger makes checkBounds test the RPM, and BPEnable makes it test all
		// four battery fields, so these values must be valid for the save to go through.
		aim.idleSettings.PBTrigger.setSelected(true);
		aim.idleSettings.RPMBox.setText("1200");
		aim.batterySettings.BPEnable.setSelected(true);
		aim.batterySettings.lowVBatBox.setText("11.8");
		aim.batterySettings.highVBatBox.setText("13.2");
		aim.batterySettings.timerBox.setText("600");
		aim.statesSettings.outputs[3].setSelectedIndex(1);
		aim.miscSettings.UnlockBox.setSelectedIndex(1);
		File file = dir.resolve("truck.ims").toFile();
		Dialogs.files.add(file);
		// saveConfiguration passes "" as the path while SaveConfigPath is null, so the file
		// chooser appears and takes the queued file.
		gui.saveItem.doClick();
		assertTrue(file.exists());
		assertEquals(file.getAbsolutePath(), gui.SaveConfigPath);

		// A second window reads AIM.cfg again into new Vehicle objects, so the opened vehicle is
		// found by equals, which the contains check below confirms.
		GatewayGUI again = new GatewayGUI();
		Dialogs.files.add(file);
		again.openItem.doClick();
		// An empty list proves neither the open error nor the unsupported-logic warning was shown.
		assertEquals(Arrays.asList(), Dialogs.messages);
		assertTrue(again.vehicles.contains(again.selectedVehicle));
		assertEquals("Van 250", again.selectedVehicle.model);
		assertEquals(file.getAbsolutePath(), again.SaveConfigPath);
		mode2 = GatewayGUI.Output_Pin[1].pinMode;
		assertEquals(PinModePanel.Time_Delay, mode2.PinModeBox.getSelectedIndex());
		assertEquals("12", mode2.PinOffTime.getText());
		assertEquals("300", mode2.PinOnTime.getText());
		assertTrue(mode2.KeyOffMode.isSelected());
		PIDLogicPanel[] logic2 = GatewayGUI.Output_Pin[1].Logic;
		assertEquals("Vehicle Speed", logic2[0].jComboPID.getSelectedItem().toString());
		assertEquals(">", logic2[0].jComboMode.getSelectedItem());
		assertEquals("150", ((JTextField)logic2[0].jComboValue).getText());
		assertEquals("Gear Position", logic2[1].jComboPID.getSelectedItem().toString());
		assertEquals("Drive", ((JComboBox)logic2[1].jComboValue).getSelectedItem());
		// An untouched logic is saved and read back as None.
		assertEquals("None", logic2[2].jComboPID.getSelectedItem().toString());
		mode5 = GatewayGUI.Output_Pin[4].pinMode;
		assertEquals(PinModePanel.FlashingLatching, mode5.PinModeBox.getSelectedIndex());
		assertEquals("2.5", mode5.PinOffTime.getText());
		assertEquals("0.5", mode5.PinOnTime.getText());
		assertTrue(mode5.VBatMode.isSelected());
		assertEquals("Output 1 Active", GatewayGUI.Output_Pin[4].Logic[3].jComboPID.getSelectedItem().toString());
		aim = GatewayGUI.AIMPage;
		assertTrue(aim.idleSettings.PBTrigger.isSelected());
		assertFalse(aim.idleSettings.ExternalInput.isSelected());
		assertEquals("1200", aim.idleSettings.RPMBox.getText());
		assertTrue(aim.batterySettings.BPEnable.isSelected());
		assertEquals("11.8", aim.batterySettings.lowVBatBox.getText());
		assertEquals("13.2", aim.batterySettings.highVBatBox.getText());
		assertEquals("600", aim.batterySettings.timerBox.getText());
		assertEquals(1, aim.statesSettings.outputs[3].getSelectedIndex());
		assertEquals(0, aim.statesSettings.outputs[2].getSelectedIndex());
		assertEquals(1, aim.miscSettings.UnlockBox.getSelectedIndex());

		// A summary or a copy saved under a name gets its own extension, once, and leaves the .ims alone.
		byte[] saved = Files.readAllBytes(file.toPath());
		Dialogs.files.add(file);
		gui.fileHandler.saveHTMLFile("<html>Van 250</html>", gui.SaveConfigPath);
		assertArrayEquals(saved, Files.readAllBytes(file.toPath()));
		assertEquals("<html>Van 250</html>", Files.readString(dir.resolve("truck.ims.HTML")));
		File copy = dir.resolve("copy.imc").toFile();
		Dialogs.files.add(copy);
		gui.fileHandler.saveFileL(saved, copy.getPath());
		assertArrayEquals(saved, Files.readAllBytes(copy.toPath()));
	}

	@Test
	void refusedSaveShowsWhyAndWritesNothing()
	{
		// Every save below is refused, so the queued file is never taken and nothing is written.
		GatewayGUI gui = open("Van 250");
		File file = dir.resolve("refused.ims").toFile();
		Dialogs.files.add(file);
		HighIdlePanel idle = GatewayGUI.AIMPage.idleSettings;
		// ExternalInput alone is enough to make checkBounds test the RPM sources.
		idle.ExternalInput.setSelected(true);
		idle.RPMBox.setText("");
		gui.saveConfiguration();
		assertTrue(shown("Missing High Idle RPM value"));
		idle.RPMBox.setText("abc");
		gui.saveConfiguration();
		assertTrue(shown("High Idle RPM value out of bounds"));
		idle.RPMBox.setText("1500");

		// Enabling battery protection with its fields left empty makes the save stop at the
		// battery checks.
		GatewayGUI.AIMPage.batterySettings.BPEnable.setSelected(true);
		gui.saveConfiguration();
		assertTrue(shown("Missing Charge Protect Battery Settings values"));
		GatewayGUI.AIMPage.batterySettings.BPEnable.setSelected(false);

		// Output 3, Logic E; Fuel Level allows 0 to 100, so 101 is one over the top bound.
		PIDLogicPanel logic = GatewayGUI.Output_Pin[2].Logic[4];
		choose(logic, "Fuel Level");
		((JTextField)logic.jComboValue).setText("101");
		gui.saveConfiguration();
		assertTrue(shown("Fuel Level value out of bounds"));
		((JTextField)logic.jComboValue).setText("100");

		// With everything else valid, an empty On time on Output 8 is the only failing check left.
		GatewayGUI.Output_Pin[7].pinMode.PinOnTime.setText("");
		gui.saveConfiguration();
		assertTrue(shown("Momentary [On Delay] value out of bounds"));
		assertFalse(file.exists());
		// A refused save never sets the path, so it stays null as after selectVehicle.
		assertEquals(null, gui.SaveConfigPath);
	}

	@Test
	void openingSaysWhatItCannotUseAndCancelChangesNothing() throws Exception
	{
		GatewayGUI gui = open("Van 250");
		choose(GatewayGUI.Output_Pin[0].Logic[0], "Vehicle Speed");
		File file = dir.resolve("van.ims").toFile();
		Dialogs.files.add(file);
		gui.saveConfiguration();
		byte[] data = Files.readAllBytes(file.toPath());

		PinLogicPanel before = GatewayGUI.Output_Pin[0];
		// No queued file means the chooser is cancelled; openConfiguration then returns before
		// selectVehicle, so the same panels remain and no message is shown.
		gui.openConfiguration();
		assertSame(before, GatewayGUI.Output_Pin[0]);
		assertEquals(Arrays.asList(), Dialogs.messages);

		// Output 1's Logic A PID follows the four names and the mode data.
		int logicA = ("2020\0Acme\0Van 250\0" + "3.5L V6\0").length() + PinLogicPanel.MODE_SIZE;
		// 1 is Vehicle Speed's index in PID_list, as written for Logic A.
		assertEquals(1, data[logicA]);
		// Index 6 is Driver Door, which this vehicle does not support (the warning asserted below
		// shows it), so setPID fails and the freshly built logic keeps None.
		data[logicA] = 6;
		Files.write(file.toPath(), data);
		Dialogs.files.add(file);
		gui.openConfiguration();
		assertTrue(shown("Some logic in this configuration is not supported by this vehicle"));
		assertEquals("None", GatewayGUI.Output_Pin[0].Logic[0].jComboPID.getSelectedItem().toString());

		// Changing the first character of the model year makes the saved vehicle equal none of
		// AIM.cfg's.
		data[0] = '1';
		Files.write(file.toPath(), data);
		Dialogs.files.add(file);
		gui.openConfiguration();
		assertTrue(shown("The vehicle of this configuration is not in AIM.cfg"));

		// Nothing is written at this path, so loading it returns null, which is the only case that
		// shows this message.
		Dialogs.files.add(dir.resolve("notes.txt").toFile());
		gui.openConfiguration();
		assertTrue(shown("The configuration file could not be opened"));
	}

	@Test
	void pdfSummaryIsWrittenBesideTheConfigurationItSavesFirst() throws Exception
	{
		GatewayGUI gui = open("Van 250");
		speedAbove150InDrive(GatewayGUI.Output_Pin[1].Logic);
		choose(GatewayGUI.Output_Pin[1].Logic[2], "Output 3 Active");
		// saveSummary finds no saved configuration and calls saveConfiguration first, which takes
		// this file.
		Dialogs.files.add(dir.resolve("fleet.ims").toFile());
		// Fills the confirm dialog's fields array: index 1 is the company, 3 the phone and 5 the
		// scroll pane holding the notes area.
		Dialogs.answers.add(pane -> {
			Object[] fields = (Object[])pane.getMessage();
			((JTextField)fields[1]).setText("Example Upfitters");
			((JTextField)fields[3]).setText("555 0100");
			((JTextArea)((JScrollPane)fields[5]).getViewport().getView()).setText("Night shift");
		});
		gui.pdfItem.doClick();
		assertTrue(dir.resolve("fleet.ims").toFile().exists());
		// saveSummary drops the last four characters of "fleet.ims", giving "fleet", for the PDF
		// beside it.
		File pdf = dir.resolve("fleet.pdf").toFile();
		// A PDF viewer, where one is registered, shows the summary: close it, as it would keep the test run waiting.
		ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(pdf.getPath())).forEach(ProcessHandle::destroy);
		String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
		assertTrue(text.contains("fleet.ims"), text);
		assertTrue(text.contains("Van 250"), text);
		assertTrue(text.contains("Vehicle Speed > 150"), text);
		assertTrue(text.contains("Gear Position = Drive"), text);
		assertTrue(text.contains("Output 3 Active"), text);
		assertTrue(text.contains("Example Upfitters"), text);
		assertTrue(text.contains("555 0100"), text);
		assertTrue(text.contains("Night shift"), text);
	}

	@Test
	void helpSaysWhenTheHelpFileCannotBeOpened() throws Exception
	{
		GatewayGUI gui = open("Van 250");
		// With the help file moved aside, opening it fails whether or not a PDF viewer is registered.
		Path help = Path.of("AIM Programming Utility Help.pdf");
		// The help file is looked up in the working folder; moving it aside makes opening fail,
		// and the finally block puts it back even if the click throws.
		Path aside = Files.move(help, help.resolveSibling(help + ".aside"));
		try
		{
			gui.helpItem.doClick();
		}
		finally
		{
			Files.move(aside, help);
		}
		assertTrue(shown("The help file could not be opened"));
	}

	@Test
	void seic2ParkBrakeTriggerLocksOutput7LogicAToFastIdleEngaged()
	{
		// Building the pages for this vehicle shows the SEIC output notice asserted next.
		open("Utility 4x4");
		assertTrue(shown("Output 7 will be consumed as an SEIC output"));
		// Selecting the park brake trigger, with no click, is enough for the settings page to lock
		// Output 7's Logic A and its active state as asserted below.
		GatewayGUI.AIMPage.idleSettings.PBTrigger.setSelected(true);
		PIDLogicPanel logic = GatewayGUI.Output_Pin[6].Logic[0];
		assertEquals("Fast Idle Engaged", logic.jComboPID.getSelectedItem().toString());
		assertEquals("Engaged", ((JComboBox)logic.jComboValue).getSelectedItem());
		assertFalse(logic.jComboPID.isEnabled());
		assertFalse(logic.jComboMode.isEnabled());
		assertFalse(logic.jComboValue.isEnabled());
		assertEquals(1, GatewayGUI.AIMPage.statesSettings.outputs[6].getSelectedIndex());
		assertFalse(GatewayGUI.AIMPage.statesSettings.outputs[6].isEnabled());
	}

	@Test
	void changingAnActiveStateRenamesThatOutputsPinModeBorder()
	{
		open("Van 250");
		// Only Output 4's state changes, so only its border title changes while Output 3 keeps
		// Active Ground.
		GatewayGUI.AIMPage.statesSettings.outputs[3].setSelectedIndex(1);
		assertEquals("Pin Mode: Active Power", ((TitledBorder)GatewayGUI.Output_Pin[3].pinMode.getBorder()).getTitle());
		assertEquals("Pin Mode: Active Ground", ((TitledBorder)GatewayGUI.Output_Pin[2].pinMode.getBorder()).getTitle());
	}
}

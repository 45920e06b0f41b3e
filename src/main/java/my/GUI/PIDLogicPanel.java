package my.GUI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * One logic condition of an output: a PID, a comparison mode and a value.
 */
public class PIDLogicPanel extends JPanel implements ActionListener
{
	/**
	 * Every PID a logic can test. Each jComboPID lists them in this order, and AIM.cfg gives a
	 * vehicle's values for all but None in this order too, so CFGIDX is the position less one.
	 */
	static final List<PID> PID_list = Arrays.asList(
		new NonePID(0, "None", -1),
		new NumericPID(1, "Vehicle Speed", 0, "MPH", 0, 160),
		new NumericPID(2, "Engine Coolant Temp", 1, "deg F", 0, 250),
		new NumericPID(3, "Fuel Level", 2, "%", 0, 100),
		new StatePID(4, "Gear Position", 3, new String[]{"Park", "Reverse", "Neutral", "Drive"}),
		new StatePID(5, "Park Brake", 4, new String[]{"Released", "Applied"}),
		new StatePID(6, "Driver Door", 5, new String[]{"Closed", "Open"}),
		new StatePID(7, "Fast Idle Engaged", 6, new String[]{"Not Engaged", "Engaged"}),
		new PinPID(8, "Output 1 Active", 7, 0),
		new PinPID(9, "Output 2 Active", 8, 1),
		new PinPID(10, "Output 3 Active", 9, 2));

	DisabledComboBox jComboPID = new DisabledComboBox();
	JComboBox jComboMode = new JComboBox();
	JComponent jComboValue = new JComboBox();
	JLabel jLabelUnits = new JLabel();

	public PIDLogicPanel(String title, Vehicle selectedVehicle, int pinNum, GatewayGUI g)
	{
		setPreferredSize(new Dimension(355, 90));
		setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
		// A PID the vehicle does not support is listed but cannot be chosen, so a box index is
		// also a PID_list index.
		for(PID pid : PID_list)
			jComboPID.addItem(pid, pid.CFGIDX >= 0 && selectedVehicle.supportedPIDs[pid.CFGIDX] == 0);
		jComboPID.setPreferredSize(new Dimension(170, 25));
		jComboPID.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jComboPID.addActionListener(this);
		add(jComboPID);

		jComboMode.setPreferredSize(new Dimension(70, 25));
		jComboMode.setFont(new Font("Tahoma", Font.PLAIN, 12));
		add(jComboMode);

		jComboValue.setPreferredSize(new Dimension(100, 25));
		jComboValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		((JComboBox)jComboValue).addActionListener(this);
		add(jComboValue);
		jLabelUnits.setFont(new Font("Tahoma", Font.PLAIN, 12));
		add(jLabelUnits);
		PID_list.get(0).selectPID(this);
	}

	/**
	 * Puts value in place of jComboValue, ahead of jLabelUnits, as PinPID.selectPID does.
	 */
	void setValueComponent(JComponent value)
	{
		remove(jComboValue);
		remove(jLabelUnits);
		jComboValue = value;
		jComboValue.setPreferredSize(new Dimension(100, 25));
		jComboValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		add(jComboValue);
		add(jLabelUnits);
		revalidate();
	}

	int getPID()
	{
		return PidFromIdx(jComboPID.getSelectedIndex()).index;
	}

	int getValue()
	{
		return PidFromIdx(jComboPID.getSelectedIndex()).getValue(jComboValue);
	}

	/**
	 * -1 when the PID has no mode.
	 */
	int getMode()
	{
		return jComboMode.getSelectedIndex();
	}

	/**
	 * Returns false when no PID has this number or the vehicle does not support it. The choice
	 * then stays as it was.
	 */
	boolean setPID(int pid)
	{
		for(int i = 0; i < PID_list.size(); i++)
		{
			if(PID_list.get(i).index == pid)
			{
				jComboPID.setSelectedIndex(i);
				return jComboPID.getSelectedIndex() == i;
			}
		}
		return false;
	}

	void setValue(int value)
	{
		PidFromIdx(jComboPID.getSelectedIndex()).setValue(jComboValue, value);
	}

	/**
	 * A PID with no mode keeps its mode box empty.
	 */
	void setMode(int mode)
	{
		if(mode < jComboMode.getItemCount())
			jComboMode.setSelectedIndex(mode);
	}

	void disablePIDComboBoxes()
	{
		jComboMode.setEnabled(false);
		jComboValue.setEnabled(false);
	}

	/**
	 * Returns the PID_list index of the PID named str, or -1.
	 */
	static int comboBoxStrToPIDIdx(String str)
	{
		for(int i = 0; i < PID_list.size(); i++)
		{
			if(PID_list.get(i).STR.equals(str))
				return i;
		}
		return -1;
	}

	static PID PidFromIdx(int idx)
	{
		return PID_list.get(idx);
	}

	/**
	 * Choosing a PID sets up the mode and value boxes for it. Enter in a typed value checks it.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == jComboPID)
			PidFromIdx(jComboPID.getSelectedIndex()).selectPID(this);
		else if(e.getSource() == jComboValue)
			PidFromIdx(jComboPID.getSelectedIndex()).checkBounds(this);
	}
}

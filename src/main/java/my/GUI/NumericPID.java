package my.GUI;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A PID compared with a number typed into a JTextField, shown with its units. The bounds must fit
 * the one byte a configuration keeps for the value.
 */
public class NumericPID extends PID
{
	static final String[] MODES = {"=", ">", "<"};
	String units;
	int min;
	int max;

	public NumericPID(int index, String STR, int CFGIDX, String units, int min, int max)
	{
		super(index, STR, CFGIDX);
		this.units = units;
		this.min = min;
		this.max = max;
	}

	boolean checkBounds(PIDLogicPanel pidpanel)
	{
		try
		{
			int value = Integer.parseInt(((JTextField)pidpanel.jComboValue).getText());
			if(value >= min && value <= max)
				return true;
		}
		catch(NumberFormatException e)
		{
			;
		}
		JOptionPane.showMessageDialog(null, STR + " value out of bounds.\n\rPlease enter a value between (" + min + " - " + max + ").", "Error", JOptionPane.WARNING_MESSAGE);
		return false;
	}

	int getValue(JComponent jComboValue)
	{
		return Integer.parseInt(((JTextField)jComboValue).getText());
	}

	/**
	 * A configuration gives the value back as a signed byte, so only its low byte is shown: -56
	 * shows 200.
	 */
	void setValue(JComponent jComboValue, int value)
	{
		((JTextField)jComboValue).setText(Integer.toString(value & 0xFF));
	}

	void selectPID(PIDLogicPanel pidpanel)
	{
		pidpanel.jComboMode.setModel(new DefaultComboBoxModel(MODES));
		pidpanel.jComboMode.setEnabled(true);
		if(pidpanel.jComboValue.getClass() != JTextField.class)
		{
			JTextField field = new JTextField();
			field.addActionListener(pidpanel);
			pidpanel.setValueComponent(field);
		}
		((JTextField)pidpanel.jComboValue).setText(Integer.toString(min));
		pidpanel.jComboValue.setEnabled(true);
		pidpanel.jLabelUnits.setText(units);
	}
}

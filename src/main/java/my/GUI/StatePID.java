package my.GUI;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A PID compared with one of its named states, picked from a JComboBox. The value is the state's
 * index.
 */
public class StatePID extends PID
{
	static final String[] MODES = {"=", "!="};
	String[] states;

	public StatePID(int index, String STR, int CFGIDX, String[] states)
	{
		super(index, STR, CFGIDX);
		this.states = states;
	}

	/**
	 * Always passes, since the value is picked from the states.
	 */
	boolean checkBounds(PIDLogicPanel pidpanel)
	{
		return true;
	}

	int getValue(JComponent jComboValue)
	{
		return ((JComboBox)jComboValue).getSelectedIndex();
	}

	void setValue(JComponent jComboValue, int value)
	{
		((JComboBox)jComboValue).setSelectedIndex(value);
	}

	void selectPID(PIDLogicPanel pidpanel)
	{
		pidpanel.jComboMode.setModel(new DefaultComboBoxModel(MODES));
		pidpanel.jComboMode.setEnabled(true);
		if(pidpanel.jComboValue.getClass() != JComboBox.class)
		{
			JComboBox box = new JComboBox();
			box.addActionListener(pidpanel);
			pidpanel.setValueComponent(box);
		}
		((JComboBox)pidpanel.jComboValue).setModel(new DefaultComboBoxModel(states));
		pidpanel.jComboValue.setEnabled(true);
		pidpanel.jLabelUnits.setText("");
	}
}

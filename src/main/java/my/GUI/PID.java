package my.GUI;

import javax.swing.JComponent;

/**
 * One entry of PIDLogicPanel.PID_list. index is the number written to a configuration, STR the
 * name shown, and CFGIDX the column of the vehicle's values in AIM.cfg that tells whether the
 * vehicle supports it (0 means not supported).
 */
public abstract class PID
{
	int index;
	String STR;
	int CFGIDX;

	public PID(int index, String STR, int CFGIDX)
	{
		this.index = index;
		this.STR = STR;
		this.CFGIDX = CFGIDX;
	}

	@Override
	public String toString()
	{
		return STR;
	}

	/**
	 * Returns false, after a message, when the logic's value cannot be saved.
	 */
	abstract boolean checkBounds(PIDLogicPanel pidpanel);
	abstract int getValue(JComponent jComboValue);
	abstract void setValue(JComponent jComboValue, int value);
	/**
	 * Sets up the logic's mode and value boxes for this PID.
	 */
	abstract void selectPID(PIDLogicPanel pidpanel);
}

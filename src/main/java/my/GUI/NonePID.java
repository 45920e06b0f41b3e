package my.GUI;

/**
 * The "None" entry, first in PIDLogicPanel.PID_list. Like a pin entry it has no mode and no value.
 * It has no column in AIM.cfg, so every vehicle supports it.
 */
public class NonePID extends PinPID
{
	public NonePID(int index, String STR, int CFGIDX)
	{
		super(index, STR, CFGIDX, -1);
	}
}

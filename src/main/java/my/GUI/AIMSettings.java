package my.GUI;

import javax.swing.JPanel;

public class AIMSettings extends JPanel {
	HighIdlePanel idleSettings;
	BatProtectPanel batterySettings;
	ActiveStatesPanel statesSettings;
	MiscSettingsPanel miscSettings;

	public AIMSettings(char SEIC){
		idleSettings = new HighIdlePanel(SEIC);
		batterySettings = new BatProtectPanel(SEIC);
		statesSettings = new ActiveStatesPanel();
		miscSettings = new MiscSettingsPanel();

		add(idleSettings);
		add(batterySettings);
		add(statesSettings);
		add(miscSettings);
	}

	/**
	 * 12 BYTES TOTAL
	 * @return
	 * byte1, byte2 = mode
	 * byte3, byte4 = lowVBat
	 * byte5, byte6 = idleSpeed
	 * byte7, byte8 = highVBat
	 * byte9, byte10 = timer
	 * byte11, byte12 = outputStates
	 */
	public byte[] getInfo(){
		// info has a fixed 12-byte layout. Skipped sections stay zero, so every field keeps its
		// offset whatever is enabled.
		byte[] tempInfo, info = new byte[12];
		int index = 0;
		tempInfo = this.getModeData(); //returns data from combo boxes and checkboxes
		for(int i = 0; i < tempInfo.length; i++)
			info[index++] = tempInfo[i]; //2 bytes for mode & unlock setting
		if(this.batterySettings.BPEnable.isSelected()){
			tempInfo = this.batterySettings.getLow(); //returns 2 bytes from battery settings panel
			for(int i = 0; i < tempInfo.length; i++)	info[index++] = tempInfo[i]; //2 bytes for low battery threshold
		}else{
			// Skipping rather than dropping these bytes keeps idle speed at bytes 5-6 even when
			// battery protect is off.
			index += 2; //skip two bytes when battery protect is off
		}
		if(this.idleSettings.PBTrigger.isSelected() || this.idleSettings.PBRequired.isSelected() || this.idleSettings.ExternalInput.isSelected()){ //if any idle trigger is selected
			tempInfo = this.idleSettings.getSpeed(); //returns 2bytes from idle settings panel
			for(int i = 0; i < tempInfo.length; i++)	info[index++] = tempInfo[i]; //2 bytes for idle speed
		}else{
			index+=2; //skip two bytes when no idle trigger is selected
		}
		if(this.batterySettings.BPEnable.isSelected()){
			tempInfo = this.batterySettings.getHigh(); //returns 2 bytes from battery settings panel
			for(int i = 0; i < tempInfo.length; i++)	info[index++] = tempInfo[i]; //2 bytes for high battery threshold
			tempInfo = this.batterySettings.getTimer(); //returns 2 bytes from battery settings panel
			for(int i = 0; i < tempInfo.length; i++)	info[index++] = tempInfo[i]; //2 bytes for timer
		}else{
			index+=4; //skip four bytes when battery protect is off
		}
		tempInfo = this.statesSettings.getInfo();
		for(int i = 0; i < tempInfo.length; i++)	info[index++] = tempInfo[i];
		
		return info;
	}
	
	/**
	 * Bits count from 0, the least significant. For example, bitTest(0x08, 3) is true and
	 * bitTest(0x08, 2) is false.
	 */
	public static boolean bitTest(int in, int bit){
		if((in & (1<<bit)) > 0 ) return true;
		else return false;
	}
	
	
	/**
	 * Loads the settings from the bytes read from the GW device.
	 * The first byte holds the unlock mode (bit 2), the second byte the enable flags,
	 * followed by low voltage, idle speed, high voltage, timer and output states (2 bytes each).
	 * 
	 * @param index offset of the settings in the array
	 * @param info Array of bytes read from GW device
	 */
	public void setData(int index, byte[] info)
	{		
		// Bit 2 of the first byte matches the 0x04 that getModeData writes. The post-increment
		// moves index to the flags byte, which the next lines read in place.
		if(bitTest(info[index++],2)){
			this.miscSettings.UnlockBox.setSelectedIndex(1);
		}
		else{
			this.miscSettings.UnlockBox.setSelectedIndex(0);
		}
		// BPEnable must be set before setLow, setHigh and setTimer below, because selecting it
		// clears those three fields. Flag bits 3-6 mirror the masks 0x08-0x40 in getModeData.
		this.batterySettings.BPEnable.setSelected(bitTest(info[index],3));
		this.idleSettings.ExternalInput.setSelected(!bitTest(info[index],4));
		this.idleSettings.ExternalInput.setSelected(bitTest(info[index],4));
		this.idleSettings.PBTrigger.setSelected(bitTest(info[index],5));
		this.idleSettings.PBRequired.setSelected(bitTest(info[index],6));
		// Java evaluates arguments left to right, so each pair is read high byte first. Reading
		// spans info[index] to info[index+11].
		this.batterySettings.setLow(info[++index],info[++index]);
		this.idleSettings.setSpeed(info[++index],info[++index]);
		this.batterySettings.setHigh(info[++index],info[++index]);
		this.batterySettings.setTimer(info[++index],info[++index]);
		this.statesSettings.setStates(info[++index], info[++index]);
	}

	/**
	 * Byte 0 holds the unlock mode: 0x04 for UnlockBox index 1, else 0x02. Byte 1 always has 0x01
	 * and 0x04 set. With battery protect and PBTrigger also on, it is 0x01|0x04|0x08|0x20 = 0x2D.
	 */
	private byte[] getModeData() {
		byte[] data = new byte[2];
		data[0] = 0;
		data[1] = 0;
		data[1] |= 0x01;
		data[1] |= 0x04;
		if(this.batterySettings.BPEnable.isSelected())
		{
			data[1] |= 0x08;
		}
		if(this.idleSettings.ExternalInput.isSelected())
		{
			data[1] |= 0x10;
		}
		if(this.idleSettings.PBTrigger.isSelected())
		{
			data[1] |= 0x20;
		}
		if(this.idleSettings.PBRequired.isSelected())
		{
			data[1] |= 0x40;
		}
		if(this.miscSettings.UnlockBox.getSelectedIndex()==1)
		{
			data[0] |= 0x04;
		}
		else
		{
			data[0] |= 0x02;
		}
		return data;
	}
}

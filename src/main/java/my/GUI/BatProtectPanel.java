/*
 * Edits the charge-protect settings: a low battery voltage, a recovery voltage and a recharge
 * timer, each held in a text field that is usable only while BPEnable is checked. Values travel to
 * and from the device as two bytes, high byte first, with voltages scaled by 100 and the timer in
 * whole seconds. AIMSettings calls the set methods when loading and the get methods when building
 * its twelve-byte block. Pressing Enter in a field runs checkBounds for that field, and a caller
 * can pass source 4 to confirm that none is empty.
 */
package my.GUI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class BatProtectPanel extends JPanel implements ActionListener, ItemListener {
	/**
	 * Read by AIMSettings to decide whether the voltage and timer bytes are sent and whether the
	 * charge-protect mode bit is set.
	 */
	JCheckBox BPEnable = new JCheckBox("Enable Charge Protect");
	JLabel lowVBatLabel = new JLabel();
	JTextField lowVBatBox = new JTextField();
	JLabel highVBatLabel = new JLabel();
	JTextField highVBatBox = new JTextField();
	JLabel timerLabel = new JLabel();
	JTextField timerBox = new JTextField();
	/**
	 * Only compared in itemStateChanged, where '2' locks output 6 to the fast-idle setup.
	 */
	char SEIC;


	public BatProtectPanel(char SEIC){
		this.SEIC = SEIC;
		this.init();
		
		this.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		this.setPreferredSize(new Dimension(355, 160));
		this.setBorder(BorderFactory.createTitledBorder(null, "Charge Protect Battery Settings", TitledBorder.DEFAULT_JUSTIFICATION, 
				TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
	}


	/**
	 * Change byte values to String form
	 * @param high higher byte
	 * @param low lower byte
	 */
	public void setHigh(byte high, byte low){
		//combine the two bytes and display as double
		//voltages come in as (v * 100)
		highVBatBox.setText(Double.toString(((low&0xFF)|((high & 0xFF)<<8))/100.0));
	}
	/**
	 * Same decoding as setHigh, into the low-voltage box: high 0x05 and low 0x14 give 0x0514 =
	 * 1300, shown as "13.0".
	 */
	public void setLow(byte high, byte low){
		lowVBatBox.setText(Double.toString(((low&0xFF)|((high & 0xFF)<<8))/100.0));
	}
	/**
	 * No scaling here: high 0x01 and low 0x2C give 300 seconds.
	 */
	public void setTimer(byte high, byte low){
		timerBox.setText(Integer.toString((low&0xFF)|((high & 0xFF)<<8)));
	}


	/**
	 * Change String values to byte form
	 * @return - byte[] = {higher byte, lower byte}  
	 */
	public byte[] getHigh(){
		byte[] info = new byte[2];
		// The text must parse as a number, or NumberFormatException reaches the caller. Rounding
		// rather than truncating matters because 0.29 * 100 is 28.999999999999996, which a cast
		// alone would make 28; "13.0" becomes 1300, stored as {0x05, 0x14}.
		int voltage = (int)Math.round(Double.parseDouble(highVBatBox.getText()) * 100);
		// Only the low 16 bits survive the two casts; values in the 0 to 15.9 range that
		// checkBounds allows stay at or below 1590.
		info[1] = (byte) (voltage);
		info[0] = (byte) (voltage >> 8);
		return info;
	}
	public byte[] getLow(){
		byte[] info = new byte[2];
		// Same encoding as getHigh, for the low-voltage threshold.
		int voltage = (int)Math.round(Double.parseDouble(lowVBatBox.getText()) * 100);
		info[1] = (byte) (voltage);
		info[0] = (byte) (voltage >> 8);
		return info;
	}
	public byte[] getTimer(){
		byte[] info = new byte[2];
		// Accepts integer text only; 1800, the upper bound in checkBounds, is stored as {0x07,
		// 0x08}.
		int time = Integer.parseInt(timerBox.getText());
		info[1] = (byte) (time);
		info[0] = (byte) (time >> 8);
		return info;
	}


	void init() {
		this.BPEnable.setSelected(false);
		// Because this panel listens for item changes, a setSelected call that flips the box, such
		// as the one in AIMSettings.setData, also runs itemStateChanged.
		this.BPEnable.addItemListener(this);		
		this.BPEnable.setFont(new Font("Tahoma", Font.PLAIN, 12));
		this.BPEnable.setPreferredSize(new Dimension(285, 20));
		this.BPEnable.setToolTipText("Turn on AFIS to protect battery");
		this.add(BPEnable);
		this.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		this.lowVBatLabel.setPreferredSize(new Dimension(137, 28));
		this.lowVBatLabel.setText("Low Battery Voltage: ");
		this.lowVBatLabel.setLabelFor(lowVBatBox);
		this.lowVBatLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		this.lowVBatLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.lowVBatLabel.setToolTipText("Low battery threshold for AFIS activation");				
		this.add(lowVBatLabel);

		this.lowVBatBox.setPreferredSize(new Dimension(150, 25));
		// Fields start disabled to match the unchecked box; itemStateChanged flips them when the
		// box changes.
		this.lowVBatBox.setEnabled(false);
		this.lowVBatBox.setEditable(false);
		this.lowVBatBox.addActionListener(this);
		this.lowVBatBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.add(lowVBatBox);

		this.highVBatLabel.setPreferredSize(new Dimension(137, 28));
		this.highVBatLabel.setText("Recovery Voltage: ");
		this.highVBatLabel.setLabelFor(highVBatBox);
		this.highVBatLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		this.highVBatLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.highVBatLabel.setToolTipText("AFIS deactivation threshold");
		this.add(highVBatLabel);

		this.highVBatBox.setPreferredSize(new Dimension(150, 25));
		this.highVBatBox.setEnabled(false);
		this.highVBatBox.setEditable(false);
		this.highVBatBox.addActionListener(this);
		this.highVBatBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.add(highVBatBox);

		this.timerLabel.setPreferredSize(new Dimension(137, 28));
		this.timerLabel.setText("Recharge Timer (sec): ");
		this.timerLabel.setLabelFor(timerBox);
		this.timerLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		this.timerLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.timerLabel.setToolTipText("AFIS stays on for __ seconds after battery reaches 'Recovery Voltage'");		
		this.add(timerLabel);

		this.timerBox.setPreferredSize(new Dimension(150, 25));
		this.timerBox.setEnabled(false);
		this.timerBox.setEditable(false);
		this.timerBox.addActionListener(this);
		this.timerBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.add(timerBox);
	}
	
	/**
	 * Sources 1-3 check one field. Text above the limit or below 0, or text that is not a number,
	 * brings a warning and clears the field. Empty text passes. Source 4 returns false when any of
	 * the three fields is empty. Every other path returns true.
	 */
	public boolean checkBounds(int source){
		switch(source){
			case 1:
				try{
					// Empty text skips the check; text that is not a number throws in parseDouble
					// and lands in the catch, which shows the same warning and clears the field.
					if((!(lowVBatBox.getText().equals("")))&&((Double.parseDouble(lowVBatBox.getText())>15.9)||(Double.parseDouble(lowVBatBox.getText())<0))){
						JOptionPane.showMessageDialog(null,"Low Battery Voltage value out of bounds. \n\rPlease enter a value between (0 - 15.9).","Error",JOptionPane.WARNING_MESSAGE);
						lowVBatBox.setText("");
					}
				}catch(Exception excep){
					JOptionPane.showMessageDialog(null, "Low Battery Voltage value out of bounds. \n\rPlease enter a value between (0 - 15.9).","Error", JOptionPane.WARNING_MESSAGE);
					lowVBatBox.setText("");
				}
			break;
			case 2:
				try{
					if((!(highVBatBox.getText().equals("")))&&((Double.parseDouble(highVBatBox.getText())>15.9)||(Double.parseDouble(highVBatBox.getText())<0))){
						JOptionPane.showMessageDialog(null,"Recovery Voltage value out of bounds. \n\rPlease enter a value between (0 - 15.9).","Error",JOptionPane.WARNING_MESSAGE);
						highVBatBox.setText("");
					}
				}catch(Exception excep){
					JOptionPane.showMessageDialog(null, "Recovery Voltage value out of bounds. \n\rPlease enter a value between (0 - 15.9).","Error", JOptionPane.WARNING_MESSAGE);
					highVBatBox.setText("");
				}				
			break;
			case 3:
				try{
					if((!(timerBox.getText().equals("")))&&((Integer.parseInt(timerBox.getText())>1800)||(Integer.parseInt(timerBox.getText())<0))){
						JOptionPane.showMessageDialog(null,"Recharge Timer value out of bounds. \n\rPlease enter a value between (0 - 1800).","Error",JOptionPane.WARNING_MESSAGE);
						timerBox.setText("");
					}
				}catch(Exception excep){
					JOptionPane.showMessageDialog(null, "Recharge Timer value out of bounds. \n\rPlease enter a value between (0 - 1800).","Error", JOptionPane.WARNING_MESSAGE);
					timerBox.setText("");
				}			
			break;
			case 4:
				try{ 
					// The if body is an empty statement: with all three fields filled, control
					// falls through to break and returns true. Only presence is checked here, not
					// ranges.
					if((!(highVBatBox.getText().equals("")))&&(!(timerBox.getText().equals("")))&&(!(lowVBatBox.getText().equals(""))));
					else{
						JOptionPane.showMessageDialog(null, "Missing Charge Protect Battery Settings values.","Error", JOptionPane.WARNING_MESSAGE);
						return false;
					}						
				}catch(Exception excep){
					JOptionPane.showMessageDialog(null, "Missing Charge Protect Battery Settings values.","Error", JOptionPane.WARNING_MESSAGE);
					return false;
				}			
			break;
		}
		return true;
	}



	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getSource().equals(BPEnable)){
			// Deselecting keeps the text but locks the fields.
			if(e.getStateChange() == ItemEvent.DESELECTED) {
				this.lowVBatBox.setEditable(false);
				this.lowVBatBox.setEnabled(false);
				this.highVBatBox.setEditable(false);
				this.highVBatBox.setEnabled(false);
				this.timerBox.setEditable(false);
				this.timerBox.setEnabled(false);			
			}//end if
			else{
				this.lowVBatBox.setEditable(true);
				this.lowVBatBox.setEnabled(true);
				// Selecting clears the fields, so values must be entered again.
				// AIMSettings.setData selects BPEnable before calling setLow, setHigh and
				// setTimer, so loaded values are written after this clearing.
				this.lowVBatBox.setText("");
				this.highVBatBox.setEditable(true);
				this.highVBatBox.setEnabled(true);
				this.highVBatBox.setText("");
				this.timerBox.setEditable(true);
				this.timerBox.setEnabled(true);
				this.timerBox.setText("");						
			}//end else
			// Runs on both select and deselect, so GatewayGUI.Output_Pin[6] and GatewayGUI.AIMPage
			// must already exist when the box changes. Output 6's first logic row is set to "Fast
			// Idle Engaged" with value index 1 and locked, and output 6 is forced to Power, which
			// through ActiveStatesPanel.actionPerformed relabels that pin's border.
			if(this.SEIC == '2'){
				GatewayGUI.Output_Pin[6].Logic[0].jComboPID.setSelectedIndex(PIDLogicPanel.comboBoxStrToPIDIdx("Fast Idle Engaged"));
				((JComboBox)GatewayGUI.Output_Pin[6].Logic[0].jComboValue).setSelectedIndex(1);
				GatewayGUI.Output_Pin[6].Logic[0].jComboValue.setEnabled(false);
				GatewayGUI.Output_Pin[6].Logic[0].jLabelUnits.setText("");
				GatewayGUI.Output_Pin[6].Logic[0].disablePIDComboBoxes();
				GatewayGUI.Output_Pin[6].Logic[0].jComboPID.setEnabled(false);
				GatewayGUI.AIMPage.statesSettings.outputs[6].setSelectedIndex(1);
				GatewayGUI.AIMPage.statesSettings.outputs[6].setEnabled(false);
			}
		}//end if
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// A JTextField's action command defaults to its text, so pressing Enter in an empty field
		// runs no check.
		if(!(e.getActionCommand().equals(""))){
			if(e.getSource().equals(lowVBatBox))
				checkBounds(1);
			else if(e.getSource().equals(highVBatBox))
				checkBounds(2);
			else if(e.getSource().equals(timerBox))
				checkBounds(3);
		}
	}
}

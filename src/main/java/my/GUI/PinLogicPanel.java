/*
 * A fixed-size Swing panel for one output pin that holds a PinModePanel, six PIDLogicPanel rows
 * labelled A to F and a label giving how those rows combine. It also converts between these
 * widgets and flat arrays, in which each logic takes three entries.
 */
package my.GUI;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PinLogicPanel extends JPanel
{
	/**
	 * Entries per logic in the flat arrays; PdfHandler also subtracts it to map table columns to
	 * Logic rows.
	 */
	final static int SIZE_PER_LOGIC = 3;
    final static int LOGIC_PER_PIN = 6;  
    final static int MODE_SIZE = 6;
    final static int TIMER_SIZE = 4;
    
    GatewayGUI containingFrame;
    PinModePanel pinMode;
	 String TITLE_OF_LOGICS[] = {"Logic A","Logic B","Logic C","Logic D","Logic E","Logic F"}; 
	 PIDLogicPanel Logic[] = new PIDLogicPanel[LOGIC_PER_PIN];
	 JComboBox jComboPID = new JComboBox<Object>();
	 JComboBox jComboMode = new JComboBox<Object>();
	 JComboBox jComboValue = new JComboBox<Object>();

	 /**
	  * Any exception while building the child panels is printed and not rethrown, which can leave
	  * the panel only partly filled.
	  */
	 public PinLogicPanel(Vehicle selectedVehicle, int pin, GatewayGUI g)
	 {
		 containingFrame = g;
		 try 
		 {
			 this.setPreferredSize(new Dimension(721, 490));
			 this.setMinimumSize(new Dimension(721, 490));
	          this.setMaximumSize(new Dimension(721, 490));
			 jbInit(selectedVehicle, pin, g);
			 JLabel jLabelLogic = new JLabel();
			 jLabelLogic.setFont(new Font("Tahoma", Font.BOLD, 14));
			 jLabelLogic.setText("(Logic A OR Logic B) AND (Logic C OR Logic D) AND (Logic E OR Logic F)");
			 this.add(jLabelLogic);
		 }

		 catch (Exception ex)
		 {
			 ex.printStackTrace();
		 }
	 }

	 void jbInit(Vehicle selectedVehicle, int pinNum, GatewayGUI g) throws Exception
	 {
		 pinMode = new PinModePanel(pinNum, containingFrame);
		 this.add(pinMode);
		 for(int index = 0; index < LOGIC_PER_PIN ; index++)
		 {
			 Logic[index] = new PIDLogicPanel(TITLE_OF_LOGICS[index], selectedVehicle, pinNum, g);
			 this.add(Logic[index]);
		 }
	}


	 byte[] getPIDLogic()
	 {
		 int indexCount = 0;
		 // 6 logics × 3 = 18 bytes, ordered PID, value, mode for each logic; each int is narrowed
		 // to a byte.
		 byte[] newLogicInfo = new byte[LOGIC_PER_PIN*SIZE_PER_LOGIC];
		 for(int index = 0 ; index < Logic.length ; index++)
		 {
			 newLogicInfo[indexCount++] = (byte)Logic[index].getPID();
			 newLogicInfo[indexCount++] = (byte)Logic[index].getValue();
			 newLogicInfo[indexCount++] = (byte)Logic[index].getMode();
		 }
		 return newLogicInfo;
	 }

	 byte[] getModeData()
	 {
		 // Six bytes: a power-source code (2 battery hot, 1 key off, 0 otherwise), the mode index,
		 // then the timer bytes; more than four timer bytes would overrun the array.
		 byte data[] = new byte[MODE_SIZE];
		 byte[] timerVals = pinMode.getTimerValues();
		 int pinIndex = 0;
		 if(pinMode.VBatMode.isSelected())
			 data[pinIndex++] = 2;
		 else if(pinMode.KeyOffMode.isSelected())
			 data[pinIndex++] = 1;
		 else
			 data[pinIndex++] = 0;
			 
		 data[pinIndex++] = (byte)pinMode.PinModeBox.getSelectedIndex();
		 
		 for(int index = 0 ; index < timerVals.length ; index++)
			 data[pinIndex++] = timerVals[index];
		 return data;
	}

	 /**
	  * Reads three ints per logic starting at addressIndex, so newInfo needs 18 entries from
	  * there. A value of -1 becomes 0, and -2 also becomes 0 for the mode. Disabled rows are
	  * skipped, but addressIndex still advances so that later rows stay aligned. The result is
	  * false if any setPID call returns false.
	  */
	 boolean setPIDLogic(int addressIndex, int[] newInfo)
	 {
		 boolean valid = true;
			 for(int index = 0 ; index < Logic.length ; index++)
			 {
				// only set the values if the box is enabled
				if(Logic[index].jComboPID.isEnabled()){
						// set the PID mode
						if(newInfo[addressIndex] == -1){
							valid &= Logic[index].setPID(0);
						} else {
						 valid &= Logic[index].setPID(newInfo[addressIndex]);
						}
						// address of PID value
						if(newInfo[addressIndex + 1] == -1) {
							Logic[index].setValue(0);
						} else {
							Logic[index].setValue(newInfo[addressIndex + 1]);
						}
						// address of setting mode (i.e., >, <)
						if(newInfo[addressIndex + 2] == -1 || newInfo[addressIndex + 2] == -2) {
							Logic[index].setMode(0);
						} else {
							Logic[index].setMode(newInfo[addressIndex + 2]);
						}
				}
				
				 
				 addressIndex+=SIZE_PER_LOGIC;
			 }
		return valid;
	 }

}

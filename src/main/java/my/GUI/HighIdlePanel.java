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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

///////////////////////////////////////////////////////////
//			    Class HighIdlePanel
//////////////////////////////////////////////////////////

public class HighIdlePanel extends JPanel implements ActionListener, ItemListener
{
	//variables used by other classes
	JCheckBox PBTrigger = new JCheckBox("Park Brake Trigger");
	JCheckBox PBRequired = new JCheckBox("Park Brake Required");
	JCheckBox ExternalInput = new JCheckBox("External Input Trigger");

	JLabel RPMLabel=new JLabel();
	JTextField RPMBox = new JTextField();
	/**
	 * '0' is the non-SEIC case. Any other value locks Park Brake Required on and disables the RPM
	 * box.
	 */
	char SEIC; //vehicle SEIC type

	///////////////////////////////////////////////////////////
	//  Class: HighIdlePanel
	//
	//  Initialization creates the gui elements for AFIS settings
	//  and to configure GPO output.
	///////////////////////////////////////////////////////////
	public HighIdlePanel(char seic)
	{
		super();
		SEIC = seic;
		init();
		setPreferredSize(new Dimension(355, 160));
		setBorder(BorderFactory.createTitledBorder(null, "AFIS Settings (Fast Idle)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,new Font("Tahoma", Font.BOLD, 12)));
		// These settings belong to the shared ToolTipManager, so every tooltip in the program gets
		// a 100 ms delay and a 10 s display.
		ToolTipManager.sharedInstance().setDismissDelay(10000);
    	ToolTipManager.sharedInstance().setInitialDelay(100);
	}
	///////////////////////////////////////////////////////////
	//  Filename: getSpeed
	//  Gets the entered RPM as two bytes (high, low).
	///////////////////////////////////////////////////////////
	public byte[] getSpeed()
	{
		byte[] info = new byte[2];
		int speed;

		// Throws NumberFormatException on empty or non-numeric text. Values above 65535 lose their
		// upper bits.
		speed = Integer.parseInt(RPMBox.getText());
		// Big-endian: 1500 (0x05DC) gives info[0]=0x05 and info[1]=0xDC.
		info[1] = (byte)speed;
		info[0]= (byte)(speed>>8);
	
		return info;

	}//end getSpeed

	///////////////////////////////////////////////////////////
	//  Filename: setSpeed
	///////////////////////////////////////////////////////////
	public void setSpeed(byte high, byte low)
	{
		// Masking stops the sign of the low byte from spreading: high 0x05 and low (byte)0xDC
		// (-36) give 1280 + 220 = 1500.
		RPMBox.setText(Integer.toString(low&0xFF |(high&0xFF)<<8));
	}//end setSpeed

	///////////////////////////////////////////////////////////
	//  Filename: init
	//  Creates the gui elements for AFIS settings
	//  and to configure GPO output.
	///////////////////////////////////////////////////////////
	void init()
	{

  		PBTrigger.setSelected(false);
		PBTrigger.setEnabled(true);
      		PBTrigger.addItemListener(this);
		PBTrigger.setFont(new Font("Tahoma", Font.PLAIN, 12));
		PBTrigger.setPreferredSize(new Dimension(260, 26));
		PBTrigger.setToolTipText("AFIS activates if Parking Brake is applied");
		add(PBTrigger);
		setAlignmentX(LEFT_ALIGNMENT);

		// On SEIC vehicles Park Brake Required is forced on and cannot be cleared.
		if (SEIC == '0')
		{
			PBRequired.setSelected(false);
			PBRequired.setEnabled(true);
		}
		else
		{
			PBRequired.setSelected(true);
			PBRequired.setEnabled(false);
		}
		PBRequired.addItemListener(this);
		PBRequired.setFont(new Font("Tahoma", Font.PLAIN, 12));
		PBRequired.setPreferredSize(new Dimension(260, 26));
		PBRequired.setToolTipText("Parking Brake must be applied as one of AFIS' pre-conditions");
		add(PBRequired);



		ExternalInput.setSelected(false);
		ExternalInput.setEnabled(true);
      		ExternalInput.addItemListener(this);
		ExternalInput.setFont(new Font("Tahoma", Font.PLAIN, 12));
		ExternalInput.setPreferredSize(new Dimension(260, 26));
		ExternalInput.setToolTipText("AFIS activates if External input is active (active low)");
		add(ExternalInput);


		RPMLabel.setPreferredSize(new Dimension(100,28));
  			RPMLabel.setText("High Idle RPM: ");
  			RPMLabel.setLabelFor(RPMBox);
  			RPMLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
  			RPMLabel.setAlignmentX(LEFT_ALIGNMENT);
  			RPMLabel.setToolTipText("<html>Engine RPM when AFIS is activated<br>Default: 1500 for Gas and 1200 for Diesel");
  			add(RPMLabel);

		RPMBox.setPreferredSize(new Dimension(150,25));
        // The box shows 1500 even when SEIC disables it.
        RPMBox.setText("1500");
		//Default Case
        if(SEIC == '0')
        {
			RPMBox.setEnabled(true);
			RPMBox.setEditable(true);
        }
        //SEIC Cases
        else
        {
			// Types other than '1' and '2' show no notice but are still locked.
			switch(SEIC)
			{
				//SEIC type 1
				case '1':
					JOptionPane.showMessageDialog(null,"Notice: You have selected an SEIC vehicle. \n\r High Idle RPM will not be configurable","Warning", JOptionPane.WARNING_MESSAGE);
					break;
				//SEIC type 2: output 7 is used as SEIC output
				case '2':
					JOptionPane.showMessageDialog(null,"Notice: You have selected an SEIC vehicle. \n\r High Idle RPM will not be configurable. \r\n\n Output 7 will be consumed as an SEIC output.","Warning", JOptionPane.WARNING_MESSAGE);
					break;
			}//end switch
			RPMBox.setEnabled(false);
			RPMBox.setEditable(false);
		}//end else
		RPMBox.addActionListener(this);
		RPMBox.setAlignmentX(LEFT_ALIGNMENT);
		add(RPMBox);



	}//end init





	///////////////////////////////////////////////////////////
	//  Filename: getData
	//  Return the bytes selected for this panel.
	///////////////////////////////////////////////////////////
	public byte[] getData()
	{
		// This panel adds no bytes of its own. Its values are read through getSpeed and the check
		// boxes.
		return new byte[0];
	}//end getData

	///////////////////////////////////////////////////////////
	//  Filename: checkBounds
	//  Checks the bounds of the input rpm and makes sure at least
	//  one setting for high idle is selected.
	//  Return true if item is input correctly.
	///////////////////////////////////////////////////////////
	public boolean checkBounds(int source)
	{
		// check rpm length
		switch(source)
		{
			// Order matters: 400 with no option checked gives the option message, 400 with an
			// option gives the range message, and 1500 with no option warns but keeps the text.
			// Every path of this case ends at the final return true.
			case 1: //while basic page

				try
				{

						if(!RPMBox.getText().equals("") && (!PBTrigger.isSelected()) && (!PBRequired.isSelected()) && (!ExternalInput.isSelected()) && ((Integer.parseInt(RPMBox.getText())>2000) || (Integer.parseInt(RPMBox.getText())<500)) ) // if a rpm is entered, and none of the other setting fields are checked off
						{
							JOptionPane.showMessageDialog(null,"Please select at least one High Idle Settings option.\n\rRequired for High Idle to function!.","Error",JOptionPane.WARNING_MESSAGE);
							RPMBox.setText("");
						}
						else if((!RPMBox.getText().equals("")) && ((Integer.parseInt(RPMBox.getText())>2000) || (Integer.parseInt(RPMBox.getText())<900))) //if RPM is out of range and not left blank
						{

							JOptionPane.showMessageDialog(null," High Idle RPM value out of bounds.\n\rPlease enter a value between (900 - 2000).","Error",JOptionPane.WARNING_MESSAGE);
							RPMBox.setText("");
						}
						else if(!RPMBox.getText().equals("") && !PBTrigger.isSelected() && !PBRequired.isSelected() && !ExternalInput.isSelected() && ((Integer.parseInt(RPMBox.getText())<=2000) && Integer.parseInt(RPMBox.getText())>=900) )
						{
							JOptionPane.showMessageDialog(null,"Missing at least one High Idle Settings option.\n\rRequired if High Idle RPM is entered!.","Error",JOptionPane.WARNING_MESSAGE);
						}
						else
							return true;
					}
				catch (Exception e)
				{
					JOptionPane.showMessageDialog(null," High Idle RPM value out of bounds.\n\rPlease enter a value between (900 - 2000).","Error",JOptionPane.WARNING_MESSAGE);
					RPMBox.setText("");
				}

			break;
		case 2: //while charge protect page

			//check to see if at least one ext input is selected.
			try
			{
				// This check needs an option and a non-empty RPM. The 900-2000 range is not
				// checked here.
				if(!(PBTrigger.isSelected() || PBRequired.isSelected() || ExternalInput.isSelected())) //if none of the required settings are selected
				{
					JOptionPane.showMessageDialog(null,"Please select at least one High Idle Settings option.\n\rRequired if Charge Protect is enabled!.","Error",JOptionPane.WARNING_MESSAGE);
					return false;

				}

				if (RPMBox.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,"Missing High Idle RPM value.\n\rPlease enter a value between (900 - 2000).","Error",JOptionPane.WARNING_MESSAGE);
					return false;
				}//end if
			}
			catch (Exception e)
			{
				JOptionPane.showMessageDialog(null,"Missing High Idle RPM value.\n\rPlease enter a value between (900 - 2000).","Error",JOptionPane.WARNING_MESSAGE);
				RPMBox.setText("");
				return false;
			}

			break;
		// Sources other than 1 and 2 always pass.
		default:
			;
		}//end switch
		return true;

	}//end checkBounds


	///////////////////////////////////////////////////////////
	//  Filename: itemStateChanged
	//  Changed SEIC 4 output when this box is selected.
	///////////////////////////////////////////////////////////
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// Only SEIC type 2 acts. Any change, checked or unchecked, locks output index 6, the
		// seventh output named in the init notice, to "Fast Idle Engaged" with value index 1.
		if(SEIC=='2')
		{
			//tell GPO_{6,0} to be PID number fastIdle
			GatewayGUI.Output_Pin[6].Logic[0].jComboPID.setSelectedIndex( PIDLogicPanel.comboBoxStrToPIDIdx("Fast Idle Engaged") );
			//set GPO_{6,0} value to index 1
			((JComboBox)(GatewayGUI.Output_Pin[6].Logic[0].jComboValue)).setSelectedIndex(1);
			//Disable value change
			GatewayGUI.Output_Pin[6].Logic[0].jComboValue.setEnabled(false);
			//Disable Changes to relevant Output Page GUI stuffs
			GatewayGUI.Output_Pin[6].Logic[0].disablePIDComboBoxes();
			GatewayGUI.Output_Pin[6].Logic[0].jComboPID.setEnabled(false);

			GatewayGUI.AIMPage.statesSettings.outputs[6].setSelectedIndex(1);
			GatewayGUI.AIMPage.statesSettings.outputs[6].setEnabled(false);
		}//end if seic type
	}//end itemStateChanged



	///////////////////////////////////////////////////////////
	//  Filename: actionPerformed
	//
	///////////////////////////////////////////////////////////
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A JTextField's action command defaults to its text, so pressing Enter on an empty box
		// skips the check.
		if(!(e.getActionCommand().equals("")))
		{
			if(e.getSource().equals(RPMBox))
				checkBounds(1);

		}
	}//end actionPerformed

}//end HighIdlePanel

/*
 * Shows eight labelled combo boxes, one per output pin, each choosing whether the output is active
 * as Ground (index 0) or Power (index 1). getInfo packs the choices into two bytes with one bit
 * per output, and setStates unpacks the low byte back into the boxes; AIMSettings uses both as the
 * last two bytes of its twelve-byte block. Every selection change is echoed to the matching
 * GatewayGUI.Output_Pin entry, so its pin-mode border reads "Active Ground" or "Active Power".
 */
package my.GUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ActiveStatesPanel extends JPanel implements ActionListener {
	static final String[] pinTitles = {"   J6 - Pin 2" ,"   J5 - Pin 2", "   J5 - Pin 3",
		"   J5 - Pin 4", "   J5 - Pin 8", "   J5 - Pin 9", " J5 - Pin 10", " J5 - Pin 11"};
	static final String pinTooltip = "<html>Low Current Output - 0.5A<br>Ground - output ground when active"
									+"<br>Power - output power when active<html>";
	/**
	 * pinTitles must hold at least this many entries, since init indexes it by output number, and
	 * outputs[i] matches bit i in getInfo and setStates.
	 */
	static final int NUMBER_OF_OUTPUTS = 8;
	JLabel[] outputLabels = new JLabel[NUMBER_OF_OUTPUTS];
	JComboBox[] outputs = new JComboBox[NUMBER_OF_OUTPUTS];
	
	public ActiveStatesPanel(){
		init();
		this.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		this.setPreferredSize(new Dimension(720, 130));
		this.setBorder(BorderFactory.createTitledBorder(null, "Output Active States", TitledBorder.DEFAULT_JUSTIFICATION, 
				TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
	}
	
	public void setStates(byte high, byte low){
		for(int i=0; i<NUMBER_OF_OUTPUTS; i++){
			// The OR fills every bit except bit i, so the result is -1 only when bit i of low is
			// set; for low = 0x05, outputs 0 and 2 become Power and the rest Ground. Each
			// setSelectedIndex also reaches actionPerformed through the registered listener, so
			// loading updates the pin borders.
			if ((((low) | ((byte)(~(1<<i)))) == -1))
				outputs[i].setSelectedIndex(1);
			else
				outputs[i].setSelectedIndex(0);	
		}
	}
	
	/**
	 * Index 0 selects the output as active Ground, index 1 as active Power.
	 * @return byte[2]: byte_1 = 0, byte_2 = one bit set per output active as Power
	 */
	public byte[] getInfo(){
		byte[] data = new byte[2];
		data[0] = 0;
		data[1] = 0;
		for(int i=0; i<NUMBER_OF_OUTPUTS; i++){
			if(outputs[i].getSelectedIndex()==1) data[1] |= 1 << i;
		}		
		return data;
	}
	
	
	final void init() {
		for(int i=0; i<NUMBER_OF_OUTPUTS; i++){
			outputLabels[i] = new JLabel();
			outputs[i] = new JComboBox();
			outputLabels[i].setPreferredSize(new Dimension(65, 36));
			outputLabels[i].setText(pinTitles[i]);
			outputLabels[i].setLabelFor(outputs[i]);
			outputLabels[i].setFont(new Font("Tahoma", Font.PLAIN, 12));
			outputLabels[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			
			outputs[i].setPreferredSize(new Dimension(100, 25));
			outputs[i].setEditable(false);
			
			// Output 0 is a relay fixed to one state: it is disabled and both entries read the
			// same, so either bit value shows the same text.
			if(i == 0)
			{
				outputs[i].setEnabled(false);
				outputs[i].setModel(new DefaultComboBoxModel(new String[] { "J6 - Pin 4", "J6 - Pin 4" }));
				outputLabels[i].setToolTipText("<html>J6 - Pin2: 12V @8A<br>Relay output that connects<br> to J6 - Pin 4 when active<html>");
			}
			else{
				outputs[i].setEnabled(true);
				outputs[i].setModel(new DefaultComboBoxModel(new String[] { "Ground", "Power" }));
				outputLabels[i].setToolTipText(pinTooltip);
			}
			outputs[i].addActionListener(this);
			outputs[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			
			this.add(outputLabels[i]);
			this.add(outputs[i]);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
	int index = Arrays.asList(outputs).indexOf(e.getSource());
	GatewayGUI.Output_Pin[index].pinMode.setBorder("Active "+((JComboBox)e.getSource()).getSelectedItem());
	}
}

/*
 * Builds the "Misc. Settings" panel: one non-editable combo box choosing whether the door-unlock
 * trigger opens the driver door or all doors, set between two blank spacer labels in the panel's
 * default flow layout.
 */
package my.GUI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

///////////////////////////////////////////////////////////
//			    Class MiscSettingsPanel
//////////////////////////////////////////////////////////

public class MiscSettingsPanel extends JPanel implements ActionListener, ItemListener
{
	//miscellaneous settings
	JLabel UnlockLabel=new JLabel();
	/**
	 * Index 0 of the model set in init is "Unlock Driver Door" and index 1 is "Unlock All Doors".
	 */
	JComboBox UnlockBox = new JComboBox();

	public MiscSettingsPanel()
	{
		super();
		init();
		setPreferredSize(new Dimension(720, 150));
		setAlignmentY(1.0f);
		setBorder(BorderFactory.createTitledBorder(null, "Misc. Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,new Font("Tahoma", Font.BOLD, 12)));
	}

	void init()
	{
		// The spacer, label, box and spacer widths add up to 140+185+150+140 = 615 pixels, so the
		// four fit on one row within the 720-pixel preferred width.
		JLabel dummySpace2 = new JLabel();
		dummySpace2.setEnabled(true);
		dummySpace2.setVisible(true);
		dummySpace2.setPreferredSize(new Dimension(140, 25));
		add(dummySpace2);

    		UnlockLabel.setPreferredSize(new Dimension(185,28));
    		UnlockLabel.setText("Door Unlocking Config (J5 Pin 5):");
    		UnlockLabel.setLabelFor(UnlockBox);
    		UnlockLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
    		UnlockLabel.setAlignmentX(RIGHT_ALIGNMENT);
			UnlockLabel.setToolTipText("If triggered while vehicle in park and ignition on, unlock OEM driver door/all doors");
    		add(UnlockLabel);
    		UnlockBox.setPreferredSize(new Dimension(150,25));
			UnlockBox.setEnabled(true);
			UnlockBox.setEditable(false);
				// GatewayGUI.gui must already be set when this panel is built, or this line throws
				// a NullPointerException.
				System.out.println(GatewayGUI.gui.manufacturer);
				UnlockBox.setModel( new DefaultComboBoxModel(new String[]{ "Unlock Driver Door", "Unlock All Doors" }));
			UnlockBox.addActionListener(this);
			UnlockBox.setAlignmentX(LEFT_ALIGNMENT);
			add(UnlockBox);

		JLabel dummySpace1 = new JLabel();
		dummySpace1.setEnabled(true);
		dummySpace1.setVisible(true);
		dummySpace1.setPreferredSize(new Dimension(140, 50));
		add(dummySpace1);


	}//end init
	public void itemStateChanged(ItemEvent e)
	{

    	}

	/**
	 * UnlockBox selections arrive here and do nothing more, so the chosen index is held only by
	 * the box.
	 */
	public void actionPerformed(ActionEvent e)
	{

	}


}//end MiscSettingsPanel

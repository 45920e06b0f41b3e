/*
 * Builds a Swing panel that edits one output pin's activation mode, its two timer values and the
 * power condition under which the output may operate, and converts those settings to and from
 * device bytes. The constructor calls init to lay out the controls and then selects the first
 * mode. Selecting a mode runs actionPerformed, which relabels the time fields and resets them.
 * setModeLogic loads a stored configuration from a byte array, checkPinBounds validates the
 * fields, and getTimerValues and getMotorReverse produce the bytes to store. For pin numbers above
 * 13 a motor-reversing checkbox forwards its state to the owning GatewayGUI.
 */
package my.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PinModePanel extends JPanel implements ActionListener,ItemListener{
    
    /**
     * Positions 0 to 3 match the Momentary to Time_Delay constants. The two flashing entries are
     * appended after them in init, so they take indices 4 and 5.
     */
    String[] PIN_MODE_OPTIONS = {"Momentary","Latching","Time Hold","Time Delay"};
    String PIN_MODE_LCO = "Flashing - Momentary";
    String PIN_MODE_LCO2 = "Flashing - Latching";
    GatewayGUI containingFrame;
    /**
     * Number of 16-bit timers, off and on. getTimerValues therefore allocates TIMER_SIZE*2 = 4
     * bytes.
     */
    final static int TIMER_SIZE = 2;
    /**
     * These are combo box indices. The same numbers are read from and written to the configuration
     * bytes, so they must stay in step with the item order built in init.
     */
    final static int Momentary = 0, Latching = 1, Time_Hold = 2, Time_Delay = 3, FlashingMomentary=4,FlashingLatching=5;
    /**
     * Pin numbers passed to GatewayGUI.setMotorReverse when the reversing checkbox changes.
     */
    final static int REV_RELAY1 = 14;
    final static int REV_RELAY2 = 15;
    /**
     * Largest unsigned 16-bit value. Each timer is stored in two bytes, so plain-second times are
     * capped here and tenth-second times are capped at MAX_WORD/10.0 = 6553.5.
     */
    final static int MAX_WORD = 65535;
    int pinNum;
    
    JLabel jLabelMode = new JLabel();
    JLabel jLabelOff = new JLabel();
    JLabel jLabelOn = new JLabel();
    JLabel jLabelRanges = new JLabel();
    /**
     * A 1×1 combo box that exists only as the labelFor target of jLabelRanges.
     */
    javax.swing.JComboBox dummyComponent = new javax.swing.JComboBox();
    /**
     * The flag passed to its addItem in init is true only when pinNum is 0.
     */
    my.GUI.DisabledComboBox PinModeBox = new my.GUI.DisabledComboBox();
    javax.swing.JTextField PinOffTime = new javax.swing.JTextField();
    javax.swing.JTextField PinOnTime = new javax.swing.JTextField();
    JLabel jLabelOutput = new JLabel();
    javax.swing.JRadioButton IgnitionMode = new javax.swing.JRadioButton("Ignition");
	javax.swing.JRadioButton KeyOffMode = new javax.swing.JRadioButton("Key-Off");
	javax.swing.JRadioButton VBatMode = new javax.swing.JRadioButton("Battery");
	javax.swing.ButtonGroup OperationMode = new javax.swing.ButtonGroup();
    JCheckBox RevBox = new JCheckBox("Motor Reversing");
    
    
    /**
     * Indexed directly by the pin number in the constructor, so the pin number must be a valid
     * index into this array.
     */
    final static String[] PANEL_TITLE = {"Active J6 - Pin 4","Active Ground","Active Ground","Active Ground","Active Ground","Active Ground","Active Ground","Active Ground"};
    final static int LCO_MAX = 7;
    public PinModePanel(int pinNo, GatewayGUI g)
    {
        this.pinNum = pinNo;
        this.containingFrame = g;
        this.init(pinNum);
        this.setPreferredSize(new java.awt.Dimension(720, 83));
        // The "Pin Mode: " prefix and the font are repeated in setBorder(String); keep the two in
        // step.
        this.setBorder(BorderFactory.createTitledBorder(null, "Pin Mode: " + PANEL_TITLE[pinNo], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
        // setSelectedIndex notifies the action listener registered in init, so the Momentary
        // branch of actionPerformed runs here and enables both time fields that init left
        // disabled.
        this.PinModeBox.setSelectedIndex(0);
        PinOnTime.setText("0");
        PinOffTime.setText("0");
        IgnitionMode.setSelected(true);
	KeyOffMode.setSelected(false);
	VBatMode.setSelected(false);
    }
    /**
     * Replaces the border title with a caller-given suffix while keeping the same prefix and font
     * as the constructor.
     */
    public void setBorder(String s){
        super.setBorder(BorderFactory.createTitledBorder(null, "Pin Mode: " + s, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)));
    }
    
    
    /**
     * Reads one pin's settings starting at nextAddressToUse, in this order: an operation-mode
     * byte, a pin-mode byte, a big-endian off time and a big-endian on time. That is six bytes
     * when a pin mode is present. If the array is too short, the stack trace is printed and any
     * controls already set keep their new values.
     */
    public void setModeLogic(int nextAddressToUse, byte[] newInfo)
    {
        byte temp;
        try
        {
            temp = newInfo[nextAddressToUse++];
			// The low two bits select the radio button: 0 is Ignition, 1 is Key-Off and 2 is
			// Battery. The value 3 matches none of the three.
			this.IgnitionMode.setSelected((temp & 3) == 0);
			this.KeyOffMode.setSelected((temp & 3) == 1);
			this.VBatMode.setSelected((temp & 3) == 2);
            // 0xFE or 0xFF means no pin mode is stored. The combo keeps its current selection, and
            // the index is not advanced.
            if(newInfo[nextAddressToUse] == (byte) 0xFE || newInfo[nextAddressToUse] == (byte) 0xFF){
              //do nothing as there is no relay mode stored
            }
            else{
                // The mode must be set before the times because selecting it fires
                // actionPerformed, which resets both fields to "0". Setting it afterwards would
                // wipe the loaded values.
                this.PinModeBox.setSelectedIndex(newInfo[nextAddressToUse++]);
            }
            // Flashing modes store tenths of a second. For example, bytes 0x01 0x2C give 300,
            // which is shown as "30.0".
            if(this.PinModeBox.getSelectedIndex() > Time_Delay){
                // Java evaluates operands left to right, so the first ++ reads the high byte and
                // the second reads the low byte.
                PinOffTime.setText(Double.toString((((newInfo[nextAddressToUse++] & 0xFF) << 8) | (newInfo[nextAddressToUse++] & 0xFF))/10.0));
            }
            else if(this.PinModeBox.getSelectedIndex() != Time_Hold){
                //check needed here, so the off time isn't populated for Time Hold Mode
                PinOffTime.setText(Integer.toString(((newInfo[nextAddressToUse++] & 0xFF) << 8) | (newInfo[nextAddressToUse++] & 0xFF)));
            }
            // Time_Hold reads nothing in the off-time step above, so its on-time branch below must
            // first skip the two off-time bytes. getTimerValues writes zeros there.
            if(this.PinModeBox.getSelectedIndex() > Time_Delay){
                PinOnTime.setText(Double.toString((((newInfo[nextAddressToUse++] & 0xFF) << 8) | (newInfo[nextAddressToUse++] & 0xFF))/10.0));
            }
            else if(this.PinModeBox.getSelectedIndex() != Time_Hold){
                PinOnTime.setText(Integer.toString(((newInfo[nextAddressToUse++] & 0xFF) << 8) | (newInfo[nextAddressToUse++] & 0xFF)));
            }
            else{
                //Time Hold has no off time, so skip its two bytes and read the on time
                nextAddressToUse+=2;
                PinOnTime.setText(Integer.toString(((newInfo[nextAddressToUse++] & 0xFF) << 8) | (newInfo[nextAddressToUse++] & 0xFF)));
            }
        } 
        catch (ArrayIndexOutOfBoundsException ex)
        {
            ex.printStackTrace();    
        }     
    }
    /**
     * Adds the components in display order, which sets their left-to-right placement, and wires
     * this object as listener.
     */
    final void init(int pinNum){
		//Sets the attributes for the pin mode combo box
        jLabelMode.setPreferredSize(new java.awt.Dimension(60, 25));
        jLabelMode.setText("Pin Mode");
        jLabelMode.setLabelFor(PinModeBox);
        jLabelMode.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); 
        jLabelMode.setToolTipText("Output activation mode");
        this.add(jLabelMode);
        
        PinModeBox.setPreferredSize(new java.awt.Dimension(150, 25));
        PinModeBox.setModel(new DefaultComboBoxModel(PIN_MODE_OPTIONS));
        // The flashing modes are added after the four plain modes so that their indices become
        // FlashingMomentary (4) and FlashingLatching (5).
        PinModeBox.addItem(PIN_MODE_LCO, (pinNum == 0));
        PinModeBox.addItem(PIN_MODE_LCO2, (pinNum == 0));
        PinModeBox.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); 
        this.add(PinModeBox);
        
        // Selection happens before the listener is attached, so this call does not run
        // actionPerformed.
        this.PinModeBox.setSelectedIndex(0);
        this.PinModeBox.addActionListener(this);
        
        jLabelOff.setPreferredSize(new java.awt.Dimension(80, 25));
        jLabelOff.setText(" Off Time (s)");
        jLabelOff.setLabelFor(PinOffTime);
        jLabelOff.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); 
        jLabelOff.setAlignmentX(java.awt.Component.RIGHT_ALIGNMENT);  
        this.add(jLabelOff);
        
        PinOffTime.setPreferredSize(new java.awt.Dimension(150, 25));
        // Both time fields start disabled. They are enabled by the mode selection that the
        // constructor makes after init returns.
        PinOffTime.setEnabled(false);
        PinOffTime.addActionListener(this);
        this.add(PinOffTime);

        jLabelOn.setPreferredSize(new java.awt.Dimension(80, 25));
        jLabelOn.setText(" On Time (s)");
        jLabelOn.setLabelFor(PinOnTime);
        jLabelOn.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); 
        jLabelOn.setAlignmentX(java.awt.Component.RIGHT_ALIGNMENT);  
        this.add(jLabelOn);
        
        PinOnTime.setPreferredSize(new java.awt.Dimension(150, 25));
        PinOnTime.setEnabled(false);
        PinOnTime.addActionListener(this);
        this.add(PinOnTime);
        
        OperationMode.add(IgnitionMode);
		OperationMode.add(KeyOffMode);
		OperationMode.add(VBatMode);
        
        jLabelOutput.setPreferredSize(new java.awt.Dimension(95, 25));
        jLabelOutput.setText("Operation Mode:");
        jLabelOutput.setLabelFor(PinModeBox);
        jLabelOutput.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); 
        jLabelOutput.setToolTipText("Sets when the output is operational");
        this.add(jLabelOutput);
        
        IgnitionMode.setPreferredSize(new java.awt.Dimension(61, 25));
        IgnitionMode.setEnabled(true);
        IgnitionMode.setAlignmentX(java.awt.Component.CENTER_ALIGNMENT);
        IgnitionMode.setAlignmentY(java.awt.Component.CENTER_ALIGNMENT);
        IgnitionMode.setToolTipText("<html>Allows outputs while Ignition is hot (default)<html>");
        IgnitionMode.addActionListener(this);
        this.add(IgnitionMode);

		KeyOffMode.setPreferredSize(new java.awt.Dimension(63, 25));
        KeyOffMode.setEnabled(true);
        KeyOffMode.setAlignmentX(java.awt.Component.CENTER_ALIGNMENT);
        KeyOffMode.setAlignmentY(java.awt.Component.CENTER_ALIGNMENT);
		KeyOffMode.setToolTipText("<html>Allows outputs while CAN is active.<br>" +
				"Currently only supported on:<br>" +
				"the AIM506 with v4.59+ firmware<br>" +
				"the AIM516 with v4.46+ firmware<br>" +
				"the AIM518 with v5.00+ firmware<br>" +
				"the AIM753 with v4.04+ firmware<html>");
        KeyOffMode.addActionListener(this);
        this.add(KeyOffMode);
		
		VBatMode.setPreferredSize(new java.awt.Dimension(61, 25));
        VBatMode.setEnabled(true);
        VBatMode.setAlignmentX(java.awt.Component.CENTER_ALIGNMENT);
        VBatMode.setAlignmentY(java.awt.Component.CENTER_ALIGNMENT);
		VBatMode.setToolTipText("<html>Allows outputs while powered and Battery Voltage > 11.5 V.<br>" +
                "Currently only supported on:<br>" +
				"the AIM506 with v4.66+ firmware<br>" +
				"the AIM516 with v4.48+ firmware<br>" +
				"the AIM753 with v4.04+ firmware<br>" +
                "the AIM518 with v5.00+ firmware<br>" +
                "<br>CAUTION! The module will not sleep until ouputs are off!<html>");
        VBatMode.addActionListener(this);
        this.add(VBatMode);
        // Only pins 14 and 15 (REV_RELAY1, REV_RELAY2) or higher get the reversing checkbox. The
        // ranges label below is then narrowed to fit the row.
        if(pinNum > 13)
        {
            this.motorRevBox();
        }

        jLabelRanges.setPreferredSize(new java.awt.Dimension(390, 25));
        jLabelRanges.setText("                             Range: 0-65535 sec                          Range: 0-65535 sec");
        jLabelRanges.setLabelFor(dummyComponent);
        if(pinNum > 13)
        {
            jLabelRanges.setText("                                      Range: 0-65535 sec                          Range: 0-65535 sec");
            jLabelRanges.setPreferredSize(new java.awt.Dimension(235, 25));
        }
        jLabelRanges.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        this.add(jLabelRanges);
    
        dummyComponent.setPreferredSize(new java.awt.Dimension(1, 1));
        dummyComponent.setModel(new DefaultComboBoxModel(PIN_MODE_OPTIONS));
        dummyComponent.setAlignmentX(java.awt.Component.RIGHT_ALIGNMENT); 
        this.add(dummyComponent);
    }
    
    /**
     * Adds the unchecked reversing checkbox and makes this panel its item listener, so toggling it
     * reaches itemStateChanged.
     */
    public final void motorRevBox(){
        RevBox.setSelected(false);
        RevBox.addItemListener(this);
        this.RevBox.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        this.RevBox.setPreferredSize(new java.awt.Dimension(115, 15));
        this.add(RevBox);
        this.setAlignmentX(java.awt.Component.RIGHT_ALIGNMENT);
    }

    /**
     * Returns the byte stored for motor reversing: 0xA5 when the box is checked, otherwise 0.
     */
    public byte getMotorReverse()
    {
        byte reverse = 0;
        if(RevBox.isSelected())
            reverse = (byte)0xA5;
        return reverse;
    }
    public void setRev(boolean b)
    {
        RevBox.setSelected(b);
    }
    
    /**
     * Returns the on time when selected is true, otherwise the off time. If the text does not
     * parse, it shows a warning dialog and returns 0.0.
     */
    public double getTimerPrintValues(boolean selected)
    {
        double d = 0.0;
        try
        {
            if (selected)
                d = Double.parseDouble(PinOnTime.getText());
            else
                d = Double.parseDouble(PinOffTime.getText());
        }        
        catch (NumberFormatException e)
        {
            JOptionPane.showMessageDialog(null, "Pin Mode time value out of bounds.\nConfiguration will not function correctly.\nPlease cancel configuration to change value.", "Error", JOptionPane.WARNING_MESSAGE);           
        }
        catch (NullPointerException e) /* Pin Mode time text is a null reference */ 
        {
            JOptionPane.showMessageDialog(null, "Missing a Pin Mode numeric time value.\nWill automatically set time to zero [0.0] for error finding.\nCancel configuration because saving is not allowed.", "Error", JOptionPane.WARNING_MESSAGE);                               
        }
        
        
        return d;
    }
    
    /**
     * Resets the pin to Momentary, both times to "0" and Ignition, then disables every control.
     * AWT's setEnabled(false) calls disable(), so disabling this panel that way also runs this
     * reset.
     */
    public void disable(){
        // This fires actionPerformed, which enables the time fields. The setEnabled(false) calls
        // that follow must stay after it.
        PinModeBox.setSelectedIndex(0);
        PinModeBox.setEnabled(false);
        PinOffTime.setEnabled(false);
        PinOnTime.setEnabled(false);
        PinOffTime.setText("0");
        PinOnTime.setText("0");
        this.IgnitionMode.setSelected(true);
        this.IgnitionMode.setEnabled(false);
        this.KeyOffMode.setSelected(false);
        this.KeyOffMode.setEnabled(false);
        this.VBatMode.setSelected(false);
        this.VBatMode.setEnabled(false);
    }
    
    /**
     * Applies the same defaults as disable() but leaves every control enabled. AWT's
     * setEnabled(true) routes here as well.
     */
    public void enable(){
        PinModeBox.setSelectedIndex(0);
        PinModeBox.setEnabled(true);
        PinOffTime.setEnabled(true);
        PinOnTime.setEnabled(true);
        PinOffTime.setText("0");
        PinOnTime.setText("0");
        this.IgnitionMode.setSelected(true);
        this.IgnitionMode.setEnabled(true);
        this.KeyOffMode.setSelected(false);
        this.KeyOffMode.setEnabled(true);
        this.VBatMode.setSelected(false);
        this.VBatMode.setEnabled(true);
    }
    
    /**
     * Packs the off time and then the on time as big-endian 16-bit values, in the same layout that
     * setModeLogic reads. Both text fields must hold parseable numbers, because a parse failure
     * here is not caught.
     */
    public byte[] getTimerValues()
    {
        byte [] timers = new byte[(TIMER_SIZE)*2];    
        timers[0] = (byte) 0xFF;        timers[1] = (byte) 0xFF;
        timers[2] = (byte) 0xFF;        timers[3] = (byte) 0xFF;
        int index = 0;

        Double onTime = 0.0;
        Double offTime = 0.0;

        // A disabled off field, as in Time_Hold, leaves offTime at 0, so its two bytes are written
        // as 0x00 0x00.
        if (PinOffTime.isEnabled())
            offTime = Double.parseDouble(PinOffTime.getText());
        onTime = Double.parseDouble(PinOnTime.getText());
        // Flashing modes store tenths. For example, 2.5 s becomes 25, which is written as 0x00
        // 0x19.
        if(this.PinModeBox.getSelectedIndex() >= FlashingMomentary){
                offTime = offTime*10;
                onTime = onTime*10;
            }
        try
        {    
           // intValue truncates any fraction. Values above 65535 would wrap in the byte casts,
           // which is why checkPinBounds limits them.
           int memOffTime = offTime.intValue();
           timers[index++] = (byte)(memOffTime >> 8);
           timers[index++] = (byte)(memOffTime);

           int memOnTime = onTime.intValue();
           timers[index++] = (byte)(memOnTime >> 8);
           timers[index++] = (byte)(memOnTime);

        } 
        catch (ArrayIndexOutOfBoundsException ex)    
        {    
           ex.printStackTrace();    
        }  
        return timers;
    }
    
    /**
     * Validates the time fields used by the selected mode. Every relevant field is checked even
     * after a failure, so each bad field shows its own dialog. Returns true only if all checks
     * pass.
     */
    boolean checkPinBounds() 
    {
        double tempTimeValue = 0.0;
        String type = "pin_modes";
        boolean result = true;

        // Each case returns, so control reaches the default handling below only when the index
        // matches no mode, for example -1 when nothing is selected.
        switch (this.PinModeBox.getSelectedIndex()) 
        {   
            case Momentary:
            case Latching:
                try
                {
                    if(this.PinModeBox.getSelectedIndex() == Momentary)
                        type = "Momentary";
                    else if(this.PinModeBox.getSelectedIndex() == Latching)
                        type = "Latching";
                    
                    tempTimeValue = Double.parseDouble(PinOnTime.getText());
                    // Parse failures, including empty text, land in the catch below and give the
                    // same message as an out-of-range value.
                    if((tempTimeValue < 0) || (tempTimeValue > MAX_WORD))
                    {
                        JOptionPane.showMessageDialog(null,type+" [On Delay] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                        result = false;        
                    }
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,type+" [On Delay] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                    result = false;        
                }
                                            
                try
                {
                    tempTimeValue = Double.parseDouble(PinOffTime.getText());
                    if((tempTimeValue < 0) || (tempTimeValue > MAX_WORD))
                    {
                        JOptionPane.showMessageDialog(null,type+" [Off Delay] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                            
                        result = false;                   
                    }
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,type+" [Off Delay] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                    result = false;        
                }
                                
                return result;
                
            // Only the on time is checked here, because the off field is disabled and blank in
            // this mode.
            case Time_Hold:
                try
                {
                    tempTimeValue = Double.parseDouble(PinOnTime.getText());
                    if((tempTimeValue < 0) || (tempTimeValue > MAX_WORD))
                    {
                        JOptionPane.showMessageDialog(null,"Time Hold [On Time] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                        result = false;        
                    }
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,"Time Hold [On Time] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                    result = false;        
                }        
                return result;
            case Time_Delay:
                try
                {
                    tempTimeValue = Double.parseDouble(PinOnTime.getText());
                    if((tempTimeValue < 0) || (tempTimeValue > MAX_WORD))
                    {
                        JOptionPane.showMessageDialog(null,"Time Delay [On Time] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                         result = false;                                
                    }
                }
                catch (Exception e)
                {
                   JOptionPane.showMessageDialog(null,"Time Delay [On Time] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                   result = false;                     
                }                
                
                // In Time_Delay the off field holds the delay, so its message names it [Delay].
                try
                {
                    tempTimeValue = Double.parseDouble(PinOffTime.getText());
                    if((tempTimeValue < 0) || (tempTimeValue > MAX_WORD))
                    {
                        JOptionPane.showMessageDialog(null,"Time Delay [Delay] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                        
                        result = false;
                    }           
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,"Time Delay [Delay] value out of bounds.\n\rPlease enter a value between (0 - 65535).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                    result = false;        
                }
                        
                return result;
            case FlashingMomentary:
            case FlashingLatching:
                try
                {
                    if(this.PinModeBox.getSelectedIndex() == FlashingMomentary)
                        type = "Flashing - Momentary";
                    else if(this.PinModeBox.getSelectedIndex() == FlashingLatching)
                        type = "Flashing - Latching";
                    
                    tempTimeValue = Double.parseDouble(PinOnTime.getText());
                    // The bound is 6553.5 because the value is multiplied by 10 before storage,
                    // and 6553.5 × 10 = 65535 still fits in 16 bits.
                    if((tempTimeValue < 0) || (tempTimeValue > MAX_WORD/10.0))
                    {
                        JOptionPane.showMessageDialog(null,type+" [On Time] value out of bounds.\n\rPlease enter a value between (0 - 6553.5).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                        result = false;        
                    }
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,type+" [On Time] value out of bounds.\n\rPlease enter a value between (0 - 6553.5).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                    result = false;        
                }
                                            
                try
                {
                    tempTimeValue = Double.parseDouble(PinOffTime.getText());
                    if((tempTimeValue < 0) || (tempTimeValue > MAX_WORD/10.0))
                    {
                        JOptionPane.showMessageDialog(null,type+" [Off Time] value out of bounds.\n\rPlease enter a value between (0 - 6553.5).", "Error", JOptionPane.WARNING_MESSAGE);                            
                        result = false;                   
                    }
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,type+" [Off time] value out of bounds.\n\rPlease enter a value between (0 - 6553.5).", "Error", JOptionPane.WARNING_MESSAGE);                                    
                    result = false;        
                }
                                
                return result;         
        }
        JOptionPane.showMessageDialog(null,"Default case reached. No Valid Pin Mode Selected", "Error", JOptionPane.WARNING_MESSAGE);
        return false; 
    }
        
    /**
     * Only events from RevBox are acted on. Its checked state is forwarded as the reversing flag
     * for pins 14 and 15.
     */
    public void itemStateChanged(ItemEvent e){
        Object source = e.getSource();
        if( source.equals(RevBox)){
            if(e.getStateChange() == ItemEvent.DESELECTED) //motor reversing unchecked
            {
                containingFrame.setMotorReverse(REV_RELAY1, REV_RELAY2, false);
            }
            else //selected
            {
                containingFrame.setMotorReverse(REV_RELAY1, REV_RELAY2, true);                
            }          
        }

    }
    
    /**
     * The time fields and radio buttons also register this listener, but only events from
     * PinModeBox change anything here.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if(source.equals(PinModeBox))
        {
            // Each branch relabels the time fields for the mode and resets their text. Any typed
            // value is therefore lost on every mode selection, including reselection by
            // setModeLogic, enable and disable.
            int index = this.PinModeBox.getSelectedIndex();
            switch (index) 
            {   
                case Momentary:
                case Latching:
                    jLabelOff.setText("Off Delay (s)");
                    jLabelOn.setText("On Delay (s)");        
                    PinOffTime.setText("0");
                    PinOffTime.setEnabled(true);
                    PinOffTime.setEditable(true);
                    PinOnTime.setText("0");
                    PinOnTime.setEnabled(true);
                    PinOnTime.setEditable(true);
                    
                    jLabelRanges.setText("       Range: 0-65535 sec                                Range: 0-65535 sec");
                    if(pinNum > 13)
                    {
                        jLabelRanges.setText("       Range: 0-65535 sec                                Range: 0-65535 sec");
                    }
                    break;
                case Time_Hold:
                    jLabelRanges.setText("       Range: 0-65535 sec                                Range: 0-65535 sec");
                    if(pinNum > 13)
                    {
                        jLabelRanges.setText("       Range: 0-65535 sec                                Range: 0-65535 sec");
                    }
                    jLabelOff.setText(" Off Time (s)");
                    jLabelOn.setText(" On Time (s)");
                    // Time_Hold uses only an on time, so the off field is blanked and locked.
                    PinOffTime.setText("");
                    PinOffTime.setEnabled(false);
                    PinOffTime.setEditable(false);
                    PinOnTime.setText("0");
                    PinOnTime.setEnabled(true);
                    PinOnTime.setEditable(true);
                    
                    break;                
                case Time_Delay:
                    jLabelRanges.setText("       Range: 0-65535 sec                                Range: 0-65535 sec");
                    if(pinNum > 13)
                    {
                        jLabelRanges.setText("       Range: 0-65535 sec                                Range: 0-65535 sec");
                    }
                    jLabelOff.setText("    Delay (s)");
                    jLabelOn.setText(" On Time (s)");
                    PinOffTime.setText("0");
                    PinOffTime.setEnabled(true);
                    PinOffTime.setEditable(true);
                    PinOnTime.setText("0");
                    PinOnTime.setEnabled(true);
                    PinOnTime.setEditable(true);
                    
                    break;
                case FlashingMomentary:
                case FlashingLatching:
                    // Flashing modes show ranges and labels in tenths of a second, matching the
                    // ×10 scaling in getTimerValues.
                    jLabelRanges.setText("       Range: 0-6553.5 sec                               Range: 0-6553.5 sec");
                    jLabelOff.setText("Off Time (.1s)");
                    jLabelOn.setText("On Time (.1s)");
                    PinOffTime.setText("0");
                    PinOffTime.setEnabled(true);
                    PinOffTime.setEditable(true);
                    PinOnTime.setText("0");
                    PinOnTime.setEnabled(true);
                    PinOnTime.setEditable(true);
                    break;
                
            }        
        }
    }
}

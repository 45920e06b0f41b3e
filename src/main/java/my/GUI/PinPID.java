/*
 * Pairs a PID entry with a pin number and, when selected, puts the PID logic panel into a state
 * where the mode and value combos are empty and disabled.
 */
package my.GUI;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;

/**
 * checkBounds always passes and getValue always returns 0, so the entry carries no numeric value
 * of its own.
 */
public class PinPID extends PID{
    int pin;
    public PinPID(int index, String STR, int CFGIDX, int pin)
    {
        super(index, STR, CFGIDX);
        this.pin = pin;        
    }
    int getPin()
    {
        return pin;
    }
    boolean checkBounds(PIDLogicPanel pidpanel){
        return true;
    }
    int getValue(JComponent jComboValue){
        return 0;
    }
    /**
     * Selects the combo item whose text is the decimal form of value.
     */
    void setValue(JComponent jComboValue, int value){
        ((javax.swing.JComboBox)jComboValue).setSelectedItem(""+value);
    }
    void selectPID(PIDLogicPanel pidpanel){
        pidpanel.jComboMode.removeAllItems();
        pidpanel.jComboMode.setEditable(false);
        pidpanel.jComboMode.setEnabled(false);
        // The getClass comparison is exact, so a JComboBox subclass is also replaced. The units
        // label is removed and re-added so that it stays after the new combo.
        if(pidpanel.jComboValue.getClass() != javax.swing.JComboBox.class){
            pidpanel.remove(pidpanel.jComboValue);
            pidpanel.remove(pidpanel.jLabelUnits);
            pidpanel.jComboValue = new javax.swing.JComboBox(); 
            pidpanel.jComboValue.setPreferredSize(new java.awt.Dimension(100, 25));
            ((javax.swing.JComboBox)pidpanel.jComboValue).setSelectedItem("255");
            pidpanel.jComboValue.setEnabled(false);
            ((javax.swing.JComboBox)pidpanel.jComboValue).addActionListener(pidpanel);
            pidpanel.jComboValue.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            pidpanel.add(pidpanel.jComboValue);
            pidpanel.add(pidpanel.jLabelUnits);
            pidpanel.revalidate();
        }

        ((javax.swing.JComboBox)pidpanel.jComboValue).setModel(new DefaultComboBoxModel());
        pidpanel.jComboValue.setEnabled(false);
        ((javax.swing.JComboBox)pidpanel.jComboValue).setEditable(false);
        pidpanel.jLabelUnits.setText("");
        pidpanel.disablePIDComboBoxes();

    }  
}

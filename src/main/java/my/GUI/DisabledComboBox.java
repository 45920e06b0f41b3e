package my.GUI;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A JComboBox whose items added as disabled are shown greyed and cannot be selected, by the user
 * or by setSelectedIndex and setSelectedItem: the selection stays as it was.
 */
public class DisabledComboBox extends JComboBox<Object>
{
	Set<Object> disabledItems = new HashSet<Object>();

	public DisabledComboBox()
	{
		setRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				boolean disabled = disabledItems.contains(value);
				Component item = super.getListCellRendererComponent(list, value, index, isSelected && !disabled, cellHasFocus);
				item.setEnabled(!disabled);
				return item;
			}
		});
	}

	public void addItem(Object item, boolean disabled)
	{
		if(disabled)
			disabledItems.add(item);
		addItem(item);
	}

	/**
	 * setSelectedIndex and the popup list both select through here.
	 */
	@Override
	public void setSelectedItem(Object item)
	{
		if(!disabledItems.contains(item))
			super.setSelectedItem(item);
	}
}

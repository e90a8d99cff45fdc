package com.novell.admin.snapins.find;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Draws the JLabel items of the find combo boxes by their text.
 */
public class CBRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		if (value instanceof JLabel)
			value = ((JLabel)value).getText();
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}

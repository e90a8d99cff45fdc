package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Paints one entry of a VList: the component returned is painted in the entry's cell.
 */
public interface VListCellRenderer
{
	public Component getVListCellRendererComponent(ObjectEntry oe, int index,
		boolean isSelected, boolean cellHasFocus, String text, Icon icon);
}

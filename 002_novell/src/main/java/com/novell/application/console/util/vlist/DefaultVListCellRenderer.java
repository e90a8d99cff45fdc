package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * One instance paints every cell. Each call resets colours, text, icon and border so nothing
 * carries over from the previous cell.
 */
public 	class DefaultVListCellRenderer extends JLabel implements VListCellRenderer, Serializable
{
	private Font font;
        private Color selectionBackground;
        private Color selectionForeground;
        private Color foreground;
        private Color background;
	protected static Border noFocusBorder;
	protected static Border focusBorder;
	protected static Border selectedFocusBorder;

        public DefaultVListCellRenderer() {
		// Falls back to plain 12-point Dialog when VList has no resource bundle.
		if (VList.res == null) 
			font = new Font("Dialog", Font.PLAIN, 12);
		else
			font = (Font)VList.res.getObject("VListEntryTextFontKey");

		setFont(font);
		setOpaque(true);
                // Colours come from the Tree keys of the current look and feel and are read once
                // here.
                selectionBackground = UIManager.getColor("Tree.selectionBackground");
                selectionForeground = UIManager.getColor("Tree.selectionForeground");
		foreground = UIManager.getColor("Tree.foreground");
		background = UIManager.getColor("Tree.background");
		// The borders are static but reassigned by every constructor, so all instances share the
		// last built set. The 1-pixel empty border matches the line borders so text does not shift
		// when focus changes.
		noFocusBorder = new EmptyBorder(1, 1, 1, 1);
		focusBorder = new LineBorder(selectionBackground, 1);
		// Requires the look and feel to define Tree.selectionBackground, otherwise brighter()
		// throws.
		selectedFocusBorder = new LineBorder(selectionBackground.brighter(), 1);
        }

        /**
         * Implementation of VListCellRenderer
         * @param oe The ObjectEntry for the cell being rendered.
         * @param index The index of the cell being rendered.
         * @param isSelected True if the cell is selected for rendering purposes.
         * @param cellHasFocus True if the cell has focus for rendering purposes.
         * @param text The string to display in the entry
         * @param icon The Icon to display in the entry
         * @return Component A component ready for painting.
         */
	public Component getVListCellRendererComponent(ObjectEntry oe, int index, 
		boolean isSelected, boolean cellHasFocus, String text, Icon icon) {
		if (isSelected) {
			setBackground(selectionBackground);
			setForeground(selectionForeground);
		}
		else {
			setBackground(background);
			setForeground(foreground);
		}
		setText(text);
		setIcon(icon);

		// A focused selected cell uses the brighter line so it shows against the selection colour.
		if (isSelected && cellHasFocus) {
			setBorder(selectedFocusBorder);
		}
		else if (cellHasFocus) {
			setBorder(focusBorder);
		}
		else {
			setBorder(noFocusBorder);
		}
		return this;
	}
}

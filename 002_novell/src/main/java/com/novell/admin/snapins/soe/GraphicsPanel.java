package com.novell.admin.snapins.soe;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The item's icon beside a value being edited in the tree, on the tree's background.
 */
final class GraphicsPanel extends JPanel
{
	/** Space between the icon and the editor. */
	static int gap = 2;

	GraphicsPanel(ImageIcon icon, Color background)
	{
		super(new BorderLayout());
		add(BorderLayout.CENTER, new JLabel(icon));
		setBackground(background);
	}
}

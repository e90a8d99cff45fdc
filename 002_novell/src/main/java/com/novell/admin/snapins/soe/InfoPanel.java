package com.novell.admin.snapins.soe;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;

/**
 * The details of the selected node (syntax, bounds, flags) below the tree of the full version.
 */
final class InfoPanel extends JPanel
{
	private DetailsPanel details = new DetailsPanel();

	InfoPanel(SoeObject object)
	{
		super(new BorderLayout());
		add(BorderLayout.CENTER, details);
	}

	void valueChanged(TreeSelectionEvent event)
	{
		Object node = event.getPath().getLastPathComponent();
		if (node instanceof SoeNode)
			details.update((SoeNode)node);
	}
}

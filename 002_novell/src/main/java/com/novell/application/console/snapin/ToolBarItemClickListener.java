package com.novell.application.console.snapin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to JMenuItemS and JComponentS to determine when the user wants the
 * snapin to execute itself.
 */
final class ToolBarItemClickListener implements ActionListener {
	private final AbstractToolBarMenuSnapin owner;

	public void actionPerformed(ActionEvent e) {
		// Events from any other source, including menu items the owner has since replaced, are
		// ignored and do not run execute.
		if (e.getSource() == owner.toolBarItem || e.getSource() == owner.menuItem) {
			owner.execute();
		}
	}

	ToolBarItemClickListener(AbstractToolBarMenuSnapin owner) {
		this.owner = owner;
	}
}

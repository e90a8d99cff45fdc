/*
 * Calls the owning snapin's execute only for action events from that snapin's toolbar button or
 * menu item; other sources are ignored.
 */
package com.novell.application.console.snapin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuItemClickListener implements ActionListener {
	private final AbstractToolBarMenuSnapin owner;

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == owner.toolBarItem || e.getSource() == owner.menuItem) {
			owner.execute();
		}
	}

	MenuItemClickListener(AbstractToolBarMenuSnapin owner) {
		this.owner = owner;
	}
}

package com.novell.application.console.shell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
/**
	Closes the trace window when its Close button is pressed.
*/
	private final WindowOutTraceWindow owner;

	public void actionPerformed(ActionEvent e) {
		owner.dispose();
		// Clearing the shared field lets WindowOut.init open a new window later.
		WindowOut.window = null;
	}

	CloseListener( WindowOutTraceWindow owner ) {
		this.owner = owner;
	}
}

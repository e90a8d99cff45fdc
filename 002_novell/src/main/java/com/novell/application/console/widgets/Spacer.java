/*
 * An empty panel whose preferred size is always zero wide and four pixels tall.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;

import javax.swing.JPanel;

final class Spacer extends JPanel {
	public Spacer() {}
	public Dimension getPreferredSize() {
		return new java.awt.Dimension(0, 4);
	}
}

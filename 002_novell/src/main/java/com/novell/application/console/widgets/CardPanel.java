package com.novell.application.console.widgets;

import javax.swing.JPanel;

/**
 * The panel below an NTabbedPane's tab bar that holds the pages as the cards of its CardLayout.
 */
public class CardPanel extends JPanel
{
}

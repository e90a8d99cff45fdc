/*
 * Panel holding one text area inside a scroll pane, which fills the centre; the text area is
 * exposed so callers can write to it.
 */
package com.novell.admin.snapins;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class DebugPage extends JPanel
{
	private JTextArea textArea;

	public DebugPage()
	{
		setLayout(new BorderLayout(0, 10));
		textArea = new JTextArea();
		JScrollPane scrollPane = new JScrollPane(textArea);
		add(scrollPane, BorderLayout.CENTER);
	}

	public JTextArea getTextArea()
	{
		return textArea;
	}
}

/*
 * A modeless debug dialog that keeps one tab per name, each holding a DebugPage whose text area
 * callers write into. Clear empties only the selected tab, and Close just hides the dialog, so the
 * tabs and their text survive reopening.
 */
package com.novell.admin.snapins;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class DebugDlg extends JDialog implements ActionListener
{
	private JTabbedPane pane;
	private JButton closeButton;
	private JButton clearButton;

	public DebugDlg(JFrame frame)
	{
		// Passing false makes the dialog modeless, so the owner frame stays usable while it is
		// open.
		super(frame, false);

		setTitle("ConsoleOne Debug Utility");

		pane = new JTabbedPane();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pane, BorderLayout.CENTER);
		Container buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		closeButton = new JButton("Close");
		closeButton.addActionListener(this);
		clearButton = new JButton("Clear");
		clearButton.addActionListener(this);
		buttonPane.add(clearButton);
		buttonPane.add(closeButton);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		setSize(400, 300);
	}

	public JTextArea addPage(String s)
	{
		// Tab titles act as keys: a repeated name returns the existing page's text area instead of
		// adding a duplicate tab.
		int index = pane.indexOfTab(s);
		if (index == -1)
		{
			DebugPage debugPage = new DebugPage();
			pane.addTab(s, debugPage);

			// Marks the layout invalid and repaints so a newly added tab gets laid out and drawn.
			invalidate();
			repaint();

			return debugPage.getTextArea();
		}
		else
		{
			DebugPage debugPage = (DebugPage)pane.getComponentAt(index);
			return debugPage.getTextArea();
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();
		if (obj == clearButton)
		{
			// The selected component is null until some tab exists, hence the check before
			// clearing.
			DebugPage debugPage = (DebugPage)pane.getSelectedComponent();
			if (debugPage != null)
				debugPage.getTextArea().setText("");
		}
		else if (obj == closeButton)
		{
			// hide the dialog instead of disposing it
			setVisible(false);
		}
	}

}

/*
 * Shows console output in a Swing frame with a scrolling text area and a Close button. The static
 * write methods append to one text area shared by every instance, so output lands there whether or
 * not a window is open. Closing the frame from the title bar here, or with the Close button's
 * listener, disposes it and clears WindowOut.window so that WindowOut.init builds a new one.
 */
package com.novell.application.console.shell;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
This class creates the window that displays console output.
*/

class WindowOutTraceWindow extends JFrame {

	/**
	 * Static, so a window created after a close shows the text written earlier.
	 */
	private static JTextArea outputArea = new JTextArea( 10, 10 );
	private int markStart = -1;
	private int markEnd = -1;

	public WindowOutTraceWindow() {

		super("Output");		
		AbstractButton closeButton = new JButton("Close");
		{
			JPanel buttonPanel = new JPanel();
			buttonPanel.setBackground(SystemColor.control);
			buttonPanel.add(closeButton);
	
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add("Center", new JScrollPane( outputArea ));
			getContentPane().add("South",buttonPanel);
	
			setSize(500,300);
			setFont(new Font("Dialog", 0, 12));
			// Needed so processEvent receives window events even though no WindowListener is
			// registered.
			enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		}
		closeButton.addActionListener(new CloseListener( this ));
	}

	public static void write( String text ) {
		outputArea.append( text + "\n");
	}

	public static void writeNoReturn( String text ) {
		outputArea.append( text );
	}

	/**
	 * Clearing WindowOut.window lets a later WindowOut.init create a fresh window.
	 */
	protected void processEvent( AWTEvent event ) {
		int eventID = event.getID();
		if ( eventID == WindowEvent.WINDOW_CLOSING ) {
			dispose();
			WindowOut.window = null;
		}
		super.processEvent(event);	
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		// Runs on every setVisible call, so the frame always reappears at 20,20.
		setLocation(20, 20);
	}
}

/*
 * Sends one command string to a server at the given address and port and waits up to 60 seconds
 * for a single-line reply. While it waits, a TimeoutProgressThread moves the progress bar. It
 * shows the reply or the exception text in the status field and marks the property book modified
 * only after a reply arrives. Both the connect-failure path and the normal path end by asking the
 * shell to refresh the current tree selection.
 */
package com.novell.densnap;

import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class UpdateCommandThread implements Runnable {

	String CommandString;
	String CMAAddress;
	int CMAPort;
	JTextField StatusBox;
	JProgressBar Progress;
	Shell ParentShell;
	PropertyBook book;
	PageSnapin parent;

	UpdateCommandThread(String commandString, String CMAAddress, int CMAPort, JTextField statusBox, JProgressBar indeterminateProgress, Shell parentShell, PropertyBook book, PageSnapin parent)
	{
		CommandString = commandString;
		this.CMAAddress = CMAAddress;
		this.CMAPort = CMAPort;
		StatusBox = statusBox;
		Progress = indeterminateProgress;
		ParentShell = parentShell;
		this.book = book;
		this.parent = parent;
	}

	public void run()
	{
		Socket connection;
		// This single value sets both the socket read timeout and the progress bar's range, so the
		// bar fills as the wait expires.
		int timeoutInSeconds = 60;

		// Initialize a connection to the cma
		try
		{
			connection = new Socket(CMAAddress, CMAPort); }
		catch (IOException e)
		{
			StatusBox.setText( "Cannot connect to Policy Server. Check if Policy Server is running");
			ParentShell.refreshCurrentTreeSelection();
			return;
		}

		TimeoutProgressThread progressThread;

		// Write to the output stream
		try
		{
			OutputStream netOut = connection.getOutputStream();
			BufferedReader netIn = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String response = new String("");

			// No terminator is appended, so the command string must already end as the server
			// expects, since the reply is read as one line.
			netOut.write(CommandString.getBytes());

			// Set socket timeout for completing command
			connection.setSoTimeout(timeoutInSeconds * 1000);

			// Create and turn on progress thread
			progressThread = new TimeoutProgressThread( Progress, timeoutInSeconds );
			new Thread( progressThread ).start();

			// Wait for response
			response = netIn.readLine();

			// A reply arrived, so the countdown is cut to zero and the bar jumps to full.
			progressThread.setRemainingSeconds( 0 );

			// Show the response
			StatusBox.setText( response );


			book.setModified( true, parent );
		}

		catch(Exception e)
		{
			StatusBox.setText( e.toString() );
		}

		try
		{
			// Failures while closing are ignored, so the refresh below still runs.
			connection.close();
		}
		catch (IOException e)
		{
		}

		ParentShell.refreshCurrentTreeSelection();
	}

}

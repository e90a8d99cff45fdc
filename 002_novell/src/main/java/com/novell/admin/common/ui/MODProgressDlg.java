/*
 * Shows a modal progress dialog while a background thread applies a reference object's changes to
 * every entry in a collection through a multi-object modification namespace. The constructor
 * counts the entries, builds the controls, starts the worker thread and then shows the dialog; the
 * worker disposes the dialog when the updates return. The namespace drives the inner callback for
 * each entry, which advances the bar and count label, reports cancellation and, on a failure, asks
 * the user whether to go on. Cancel only sets a flag, which the callback reads on its next update.
 */
package com.novell.admin.common.ui;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.MODObject;
import com.novell.admin.ns.MultiObjModificationCallBack;
import com.novell.admin.ns.MultiObjModificationNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NDialog;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class MODProgressDlg
	extends NDialog
	implements ActionListener
{
	private Shell shell;
	private JFrame parentFrame;
	private JProgressBar progressBar;
	private JLabel progressLabel;
	private JLabel countLabel;
	private JButton cancelButton;
	private UpdateThread thread;
	private MultiObjModificationNamespace ns;
	private ObjectEntryCollection oeCollection;
	private MODObject referenceObj;
	
	/**
	 * Shares the dialog's labels, bar, counters and cancel flag, so one instance is created per
	 * run and passed to every namespace updated.
	 */
	private class CallBack
		implements MultiObjModificationCallBack
	{
		/**
		 * Kept so that error messages raised after an update can name the entry that was being
		 * processed.
		 */
		private ObjectEntry currentOE;
		private boolean ignoreAllExceptions = false;

		public CallBack()
		{
		}
		
		// returns 0 to cancel, 1 to proceed
		public int update(ObjectEntry oe)
		{
			currentOE = oe;
			progressLabel.setText(updateString + oe.getName());
			// The bar takes the value before incrementing, so it trails the label by one: for the
			// first of 5 entries the bar shows 0 while the label is formatted with 1 and 5.
			progressBar.setValue(status);
			status++;
			String text = MessageFormat.format(countString, new Integer(status).toString(), new Integer(totalObjects).toString());
			countLabel.setText(text);
			if (cancelPressed)
				return 0;
			else
				return 1;
		}
		
		public int handleException(Exception exp)
		{
			int result;
			
			// Once the user chose to ignore all errors, later failures continue silently without
			// another prompt.
			if (ignoreAllExceptions)
				return 1;
				
			if (exp instanceof SPIException)
			{
				String msg = MessageFormat.format(uicommon.getString("errorOccurredKey"), currentOE.getName());
				NSPIExceptionMsgBox mb = new NSPIExceptionMsgBox(shell, (SPIException)exp, msg, 8);
				result = mb.launch();
			}
			else if (exp instanceof SnapinVetoException)
			{
				String msg = MessageFormat.format(uicommon.getString("vetoOccurredKey"), currentOE.getName());
				NMsgBox mb = new NMsgBox(parentFrame, uicommon.getString("modProgressDlgTitleKey"), msg, 8);
				result = mb.launch();
			}
			else
			{
				String msg = MessageFormat.format(uicommon.getString("unknownOccurredKey"), currentOE.getName());
				NMsgBox mb = new NMsgBox(parentFrame, uicommon.getString("modProgressDlgTitleKey"), msg, 8);
				result = mb.launch();
			}
			// 1024: apply to all, 2: cancel
			if (result == NMsgBox.IGNORE_ALL)
				ignoreAllExceptions = true;	
			// Any answer other than cancel, including ignore-all, lets the update continue.
			if (result == NMsgBox.CANCEL)
				return 0;
			else
				return 1;
		}
	}
	private boolean cancelPressed = false;
	/**
	 * Starts at 0 and counts update callbacks across every namespace updated in the run.
	 */
	private int status;
	private final String updateString = uicommon.getString("updatingKey");
	private final String countString = uicommon.getString("updateCountKey");	
	private int totalObjects = 0;
	private ObjectEntry[] nsOEList;
	
	public MODProgressDlg(Shell shell,
								 MultiObjModificationNamespace ns,
								 ObjectEntryCollection oeCollection,
								 MODObject referenceObj)
	{
		super(shell.getShellFrame(), uicommon.getString("modProgressDlgTitleKey"), true);
		this.shell = shell;
		this.parentFrame = this.shell.getShellFrame();;
		this.ns = ns;
		this.oeCollection = oeCollection;
		this.referenceObj = referenceObj;
		try
		{
			// The reference entry may map to entries in several namespaces; a failed mapping
			// leaves the list null so that only the namespace passed in is used.
			nsOEList = shell.mapObjectEntry(referenceObj.getObjectEntry());
		}
		catch (SnapinException ex)
		{
			nsOEList = null;
		}
		
		//get number of total objects
		Enumeration e = this.oeCollection.elements();
		// The collection is walked once just to count it, because the bar's maximum and the count
		// text need the total before any update runs.
		while (e.hasMoreElements())
		{
			e.nextElement();
			totalObjects++;
		}

		layoutControls();
		
		pack();
 		// The worker must start before show(), because show() on this modal dialog blocks until
 		// the worker calls dispose().
 		thread = new UpdateThread(this);		
		thread.start();
		cancelButton.requestFocus();
		show();		
	}

	private void layoutControls()
	{
		setLayout(new BorderLayout(0,10));
		Container mainPanel = new JPanel(new BorderLayout(0,10));
		// The blank text gives the label some initial width before the first entry name is set.
		progressLabel = new JLabel("                ");
		mainPanel.add(progressLabel, BorderLayout.NORTH);
		progressBar = new JProgressBar()
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(300, 25);
			}	
		};
		progressBar.setMinimum(0);
		progressBar.setMaximum(totalObjects);
		Container progressPlusCountPanel = new JPanel(new BorderLayout(0,1));
		progressPlusCountPanel.add(progressBar, BorderLayout.NORTH);
		String text = MessageFormat.format(countString, new Integer(0).toString(), new Integer(totalObjects).toString());
		countLabel = new JLabel(text);
		progressPlusCountPanel.add(countLabel, BorderLayout.SOUTH);
		mainPanel.add(progressPlusCountPanel, BorderLayout.SOUTH);
		Container buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		cancelButton = new JButton(uicommon.getString("cancelKey"));
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		add(mainPanel, BorderLayout.NORTH);
		add(buttonPanel, BorderLayout.SOUTH);
		
		progressBar.setName("Bar");
		cancelButton.setName("Cancel");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Only a flag is set; the running update stops when the callback next returns 0.
		if (e.getSource() == cancelButton)
			cancelPressed = true;
	}
	
	private void updateObjects()
	{
		CallBack callBack = new CallBack();
		// With more than one mapped entry, each mapped namespace that supports multi-object
		// modification gets the whole collection, and the ns field ends up holding the last one.
		if ((nsOEList!=null) && 
			(nsOEList.length > 1))	//update on namespace level only
		{
			for (int i = 0; i < nsOEList.length; i++)
			{
				if (nsOEList[i].getObjectType().getNamespace()instanceof MultiObjModificationNamespace)
				{
					ns = (MultiObjModificationNamespace) nsOEList[i].getObjectType().getNamespace();
					ns.updateMultipleObjects(oeCollection, referenceObj, callBack);
				}
			}
		}
		else
			ns.updateMultipleObjects(oeCollection, referenceObj, callBack);
	}
	
	private static class UpdateThread
		extends Thread
	{
		private MODProgressDlg dialog;
		
		public UpdateThread(MODProgressDlg dlg)
		{
			dialog = dlg;
			// One below Thread.NORM_PRIORITY; as a daemon the worker does not keep the JVM alive
			// on its own.
			setPriority(4);
			setDaemon(true);
		}
		
		public void run()
		{
			dialog.updateObjects();
			// Closing the dialog here ends the blocking show() in the constructor.
			dialog.dispose();
		}
	}	
}

/*
 * Reports page errors to the user as message boxes, showing each kind of error at most once per
 * source until that history is cleared. The shell delivers every "Page Event" to snapinListener,
 * which switches on the numeric event type. For error types it asks isFirstEvent, which scans and
 * extends the shared eventsReceived list, so a repeat of the same type from the same source shows
 * nothing. Type 6, which PageHostListenerSnapin posts when a property book shuts down, empties
 * that list instead of showing a box.
 */
package com.novell.admin.snapins;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.utility.nmsgbox.NMsgBox;

import java.util.Vector;

public class PageEventListenerSnapin implements ServiceSnapin, SnapinListener
{
	/**
	 * Holds the first PageEvent seen for each (type, source) pair; emptied by a type 6 event and
	 * on shutdown.
	 */
	private Vector eventsReceived = new Vector();
	private Shell shell;
	
	public String getSnapinName()
	{
		return snapins.getString("PAGE_EVENT_SNAPIN_NAME");
	}
	public String getSnapinDescription()
	{
		return snapins.getString("PAGE_EVENT_SNAPIN_DESCRIPTION");
	}
	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		// Only events posted under this name arrive here, which is what lets snapinListener cast
		// every event to PageEvent.
		String[] events = {"Page Event"};
		shell.addSnapinListener(this, events);
		return true;
	}
	public void shutdownSnapin()
	{
		shell.removeSnapinListener(this);
		eventsReceived.removeAllElements();
		// Both fields are null after this, so snapinListener and isFirstEvent must not run once
		// the snapin has shut down.
		eventsReceived = null;
		shell = null;
	}
	
	public void snapinListener(SnapinEvent event)
	{
		NMsgBox errMsg;
		
		// Types not listed here, such as 8 or above, fall through the switch and are ignored.
		switch(((PageEvent) event).getPageEventType())
		{
			case 0:
				if (isFirstEvent((PageEvent) event))	{ 
					// Types 0 and 2 cast the carried exception to SPIException so the box can show
					// its details; the other error types show only a fixed message.
					errMsg = new NSPIExceptionMsgBox(shell,(SPIException)((PageEvent) event).getException(), snapins.getString("GET_DETAILS_ERROR"));
					errMsg.setVisible(true); 
				}
			break;
			
			case 1:
				if (isFirstEvent((PageEvent) event)) { 
					errMsg = new NMsgBox(shell.getShellFrame(),snapins.getString("ERROR"), snapins.getString("GET_RIGHTS_ERROR"), 3);
					errMsg.setVisible(true);
				}
			break;
			
			case 2:
				if (isFirstEvent((PageEvent) event)) {
					errMsg = new NSPIExceptionMsgBox(shell,(SPIException)((PageEvent) event).getException(), snapins.getString("UPDATE_ERROR"));
					errMsg.setVisible(true);
				}
			break;
			
			case 3:
				if (isFirstEvent((PageEvent) event)) {
					errMsg = new NMsgBox(shell.getShellFrame(),snapins.getString("ERROR"), snapins.getString("UPDATE_VETOED"), 1);
					errMsg.setVisible(true);
				}				
			break;
			
			case 4:
				if (isFirstEvent((PageEvent) event)) {
					errMsg = new NMsgBox(shell.getShellFrame(),snapins.getString("ERROR"), snapins.getString("GET_ACLS_ERROR"), 3);
					errMsg.setVisible(true);
				}
			break;
			
			case 5:
				if (isFirstEvent((PageEvent) event)) {
					errMsg = new NMsgBox(shell.getShellFrame(),snapins.getString("ERROR"), snapins.getString("GET_EFFECTIVE_RIGHTS_ERROR"), 3);
					errMsg.setVisible(true);
				}
			break;
			
			case 6:
				// Clearing the history lets the same error appear again for a page opened later;
				// no box is shown for this type.
				eventsReceived.removeAllElements();
			break;
			case 7:
			if (isFirstEvent((PageEvent) event))
				{
					errMsg = new NMsgBox(shell.getShellFrame(),snapins.getString("ERROR"),
												  snapins.getString("NO_ACL_READ_RIGHTS"),
												  3);
					errMsg.setVisible(true);
				}
				break;
		}
	}
	
	/* Used to avoid duplicate errors.  Returns true if this is the first
	* time that this event was fired.
	*/
	private boolean isFirstEvent(PageEvent e) {
		boolean isFirst = true;
		
		for (int i=0; i<eventsReceived.size(); i++) {
			PageEvent event = (PageEvent)eventsReceived.elementAt(i);
			
			// Sources are compared by reference, so two equal but distinct sources each get their
			// own box; for example, two type-1 events from the same book show one box.
			if (event.getPageEventType() == e.getPageEventType() &&
				 event.getSource() == e.getSource()) {
				isFirst = false;
			}
		}
		if (isFirst) 
		{
			// Only first occurrences are stored, so the list grows by one entry per distinct pair
			// until a type 6 event clears it.
			eventsReceived.addElement(e);
		}
		return isFirst;
	}
}

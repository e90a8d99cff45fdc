/*
 * Message boxes that show an SPIException's localized text under a fixed localized title,
 * optionally followed by a blank line and a caller's summary. Each constructor casts the exception
 * to SnapinException to get the help set and help ID, so the object passed must be a
 * SnapinException at runtime or a ClassCastException is thrown. The first two constructors pass
 * message type 3; the third passes the caller's type.
 */
package com.novell.admin.common.ui;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.utility.nmsgbox.NMsgBox;

public class NSPIExceptionMsgBox
	extends NMsgBox
{
	public NSPIExceptionMsgBox(Shell parent, SPIException exp)
	{
		super(parent.getShellFrame(), uicommon.getString("SPIMsgKey"), exp.getLocalizedMessage(), 3, ((SnapinException)exp).getHelpSetName(), ((SnapinException)exp).getHelpID());
	}
	
	public NSPIExceptionMsgBox(Shell parent, SPIException exp, String summary)
	{
		super(parent.getShellFrame(), uicommon.getString("SPIMsgKey"), exp.getLocalizedMessage() + "\n\n" + summary,
				3, ((SnapinException)exp).getHelpSetName(), ((SnapinException)exp).getHelpID());
	}
	
	public NSPIExceptionMsgBox(Shell parent, SPIException exp, String summary, int messageType)
	{
		super(parent.getShellFrame(), uicommon.getString("SPIMsgKey"), exp.getLocalizedMessage() + "\n\n" + summary,
				messageType, ((SnapinException)exp).getHelpSetName(), ((SnapinException)exp).getHelpID());
	}
}

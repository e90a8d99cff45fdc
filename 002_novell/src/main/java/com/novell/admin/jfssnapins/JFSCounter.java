package com.novell.admin.jfssnapins;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Frame;
import java.text.MessageFormat;

/**
 * Counts the number of failures and successes when copying, moving, 
 * deleting files and folders.
 *
 */
class JFSCounter 
{
	/*
	 * fields
	 */
	protected int fileDisplayCount;
	/**
	 * Each outcome is counted separately for files and folders, so messages and titles can tell
	 * them apart.
	 */
	protected int fileSuccessCount;
	protected int fileUnknownCount;
	protected int fileVetoCount;
	protected int folderDisplayCount;
	protected int folderSuccessCount;
	protected int folderUnknownCount;
	protected int folderVetoCount;
	private Frame frame;
	
	/*
	 * constructors
	 */
	/**
	 * Instantiates a new JFSCounter instance.
	 *
	 * @param frame - The Frame that will contain this JFSCounter dialog.
	 */
	JFSCounter(Frame frame)
	{
		super();

		this.frame = frame;
	}

	/*
	 * methods
	 */
	/**
	 * Increments the count of successful file or folder processing.
	 * Differentiates between copy, move and delete. 
	 *
	 * @param isFolder - <b>true</b> if processing folders.
	 * <b>false</b> if processing files.
	 */
	void incrementSuccessCount(boolean isFolder)
	{
		if (isFolder)
		{
			folderSuccessCount++;
		}
		else
		{
			fileSuccessCount++;
		}
	}

	/**
	 * Increments the count of vetoed file or folder processing.
	 * Differentiates between copy, move and delete.
	 *
	 * @param isFolder - <b>true</b> if processing folders.
	 * <b>false</b> if processing files.
	 */
	void incrementVetoCount(boolean isFolder)
	{
		if (isFolder)
		{
			folderVetoCount++;
		}
		else
		{
			fileVetoCount++;
		}
	}

	/**
	 * Increments the count of unknown file or folder processing.
	 * Differentiates between copy, move and delete. 
	 * 
	 * @param isFolder - <b>true</b> if processing folders.
	 * <b>false</b> if processing files.
	 */
	void incrementUnknownCount(boolean isFolder)
	{
		if (isFolder)
		{
			folderUnknownCount++;
		}
		else
		{
			fileUnknownCount++;
		}
	}

	/**
	 * Increments the count of displayable file or folder processing.
	 * Differentiates between copy, move and delete.
	 *
	 * @param isFolder - <b>true</b> if processing folders.
	 * <b>false</b> if processing files.
	 */
	void incrementDisplayCount(boolean isFolder)
	{
		if (isFolder)
		{
			folderDisplayCount++;
		}
		else
		{
			fileDisplayCount++;
		}
	}

	/**
	 * Returns the error count.
	 *
	 * @return the error count.
	 */
	int getErrCount()
	{
		// Successes are excluded. This is the sum of the six veto, display and unknown counters,
		// and showMsg uses it to pick the title.
		return folderUnknownCount + folderVetoCount + folderDisplayCount + 
				fileUnknownCount + fileVetoCount + fileDisplayCount;
	}

	/**
	 * Appends an error message for the given error count to the passed-in
	 * message.
	 *
	 * @param message - The error message.
	 * @param errCount - The error count.
	 * @param successCount - The success count.
	 * @param multiCountErrPattern - The error text when there is more than
	 * one unsuccessful operation.
	 * @param singleCountErrPattern - The error text when there is one 
	 * unsuccessful operation and at least one successful operation.
	 * @param soleCountErrPattern - The error text when there is one 
	 * unsuccessful operation and no successful operations.
	 * @return the error message.
	 */
	protected static String buildMsg( 
			String message,
			int errCount, int successCount,
			String multiCountErrPattern, String singleCountErrPattern, String soleCountErrPattern )
	{
	    String pattern = "";

		// Pattern choice: above 1 uses multi; exactly 1 uses single if anything of that kind
		// succeeded, otherwise sole; 0 or below appends nothing and returns the message unchanged.
		if (errCount > 1)
		{
			pattern = Res.getString(multiCountErrPattern);
		}
		else if (errCount == 1)
		{
			if (successCount > 0)
			{
				pattern = Res.getString(singleCountErrPattern);
			}
			else
			{
				pattern = Res.getString(soleCountErrPattern);
			}
		}
		else
		{
			pattern = null;
		}
		
		if (pattern != null)
		{
			// A blank line separates sections but never starts the message. For example, "" plus A
			// gives "A", then A plus B gives "A\n\nB".
			if (!message.equals(""))
			{
				message += "\n\n";
			}
			
			// The error count is the only format argument, so patterns can refer to {0} and
			// nothing else.
			message += MessageFormat.format(pattern, new Object[]{new Integer(errCount)});
		}
		
		return message;
	}

	/**
	 * Show the error message.
	 *
	 * @param multiCountTitle - The title to be shown when there is more
	 * than one error.
	 * @param singleCountTitle - The title to be shown when there is at
	 * most one error.
	 * @param message - The message text.
	 */
	void showMsg( String multiCountTitle, String singleCountTitle, String message )
	{
		// The title follows the total across all counters, not any one section. For example, one
		// folder veto plus one file veto totals 2, so the multi-count title is used.
		if (getErrCount() > 1)
		{
			NMsgBox msgBox = new NMsgBox(frame, multiCountTitle, message, 3);
			msgBox.setVisible(true);
		}
		else
		{
			NMsgBox msgBox = new NMsgBox(frame, singleCountTitle, message, 3);
			msgBox.setVisible(true);
		}
	}
}

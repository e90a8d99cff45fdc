package com.novell.admin.jfssnapins;

import java.awt.Frame;

/**
 * Reports the status of failed or successful moved files or folders.
 * 
 */
class MoveCounter 
	extends JFSCounter 
{
	//constructors
	/**
	 * Instantiates a new MoveCounter instance.
	 *
	 * @param frame - The Frame that will contain this MoveCounter dialog.
	 */
	MoveCounter(Frame frame)
	{
		// Adds move-specific message keys to the shared counters.
		super( frame );
	}

	//methods
	/**
	 * Builds the move error message from the counts and shows it.
	 */
	void showMsg()
	{
		// Sections appear in this fixed order, folders before files: veto, display, unknown.
		// buildMsg skips any section whose count is zero.
		String msg = "";

		// View folder veto counts
		msg = buildMsg( msg, folderVetoCount, folderSuccessCount, 
					"FOLDER_MULTI_VETO_MOVE_ERR_PATTERN", "FOLDER_SINGLE_VETO_MOVE_ERR_PATTERN", 
					"FOLDER_SOLE_VETO_MOVE_ERR_PATTERN" ); 

		// View file veto counts
		msg = buildMsg( msg, fileVetoCount, fileSuccessCount, 
					"FILE_MULTI_VETO_MOVE_ERR_PATTERN", "FILE_SINGLE_VETO_MOVE_ERR_PATTERN",
			        "FILE_SOLE_VETO_MOVE_ERR_PATTERN"); 

		// View folder display counts
		msg = buildMsg( msg, folderDisplayCount, folderSuccessCount, 
					"FOLDER_MULTI_DISPLAY_MOVE_ERR_PATTERN", "FOLDER_SINGLE_DISPLAY_MOVE_ERR_PATTERN",
			        "FOLDER_SOLE_DISPLAY_MOVE_ERR_PATTERN"); 

		// View file display counts
		msg = buildMsg( msg, fileDisplayCount, fileSuccessCount, 
					"FILE_MULTI_DISPLAY_MOVE_ERR_PATTERN","FILE_SINGLE_DISPLAY_MOVE_ERR_PATTERN", 
					"FILE_SOLE_DISPLAY_MOVE_ERR_PATTERN"); 

		// View folder unknown counts
		msg = buildMsg( msg, folderUnknownCount, folderSuccessCount, 
					"FOLDER_MULTI_UNKNOWN_MOVE_ERR_PATTERN", "FOLDER_SINGLE_UNKNOWN_MOVE_ERR_PATTERN",
					"FOLDER_SOLE_UNKNOWN_MOVE_ERR_PATTERN"); 

		// View file unknown counts
		msg = buildMsg( msg, fileUnknownCount, fileSuccessCount, 
					"FILE_MULTI_UNKNOWN_MOVE_ERR_PATTERN", "FILE_SINGLE_UNKNOWN_MOVE_ERR_PATTERN",
					"FILE_SOLE_UNKNOWN_MOVE_ERR_PATTERN"); 

		// The title keys are resolved here, while the pattern keys are resolved inside buildMsg.
		showMsg( Res.getString("MOVE_FAILURES"), Res.getString("MOVE_FAILURE"), msg );
	}
}

/*
 * Reports the failures of a copy as one message: showMsg passes the text through six
 * JFSCounter.buildMsg calls, folder before file for each of the veto, display and unknown failure
 * counts. Each call pairs a failure count with the success count of the same kind and three copy
 * resource keys. The result goes to the inherited showMsg with the plural and singular
 * copy-failure titles.
 */
package com.novell.admin.jfssnapins;

import java.awt.Frame;

class CopyCounter extends JFSCounter {
	CopyCounter(Frame parent) {
		super(parent);
	}

	/**
	 * Override this method to comply to copy.
	 */
	void showMsg() {
		String msgStr = "";
		// Each call is given the text returned by the call before it, starting from the empty
		// string.
		msgStr = JFSCounter.buildMsg(msgStr, folderVetoCount, folderSuccessCount,"FOLDER_MULTI_VETO_COPY_ERR_PATTERN", "FOLDER_SINGLE_VETO_COPY_ERR_PATTERN", "FOLDER_SOLE_VETO_COPY_ERR_PATTERN" );
		msgStr = JFSCounter.buildMsg(msgStr, fileVetoCount, fileSuccessCount,"FILE_MULTI_VETO_COPY_ERR_PATTERN", "FILE_SINGLE_VETO_COPY_ERR_PATTERN", "FILE_SOLE_VETO_COPY_ERR_PATTERN" );
		msgStr = JFSCounter.buildMsg(msgStr, folderDisplayCount, folderSuccessCount,"FOLDER_MULTI_DISPLAY_COPY_ERR_PATTERN", "FOLDER_SINGLE_DISPLAY_COPY_ERR_PATTERN", "FOLDER_SOLE_DISPLAY_COPY_ERR_PATTERN" );
		msgStr = JFSCounter.buildMsg(msgStr, fileDisplayCount, fileSuccessCount,"FILE_MULTI_DISPLAY_COPY_ERR_PATTERN", "FILE_SINGLE_DISPLAY_COPY_ERR_PATTERN", "FILE_SOLE_DISPLAY_COPY_ERR_PATTERN" );
		msgStr = JFSCounter.buildMsg(msgStr, folderUnknownCount, folderSuccessCount,"FOLDER_MULTI_UNKNOWN_COPY_ERR_PATTERN", "FOLDER_SINGLE_UNKNOWN_COPY_ERR_PATTERN", "FOLDER_SOLE_UNKNOWN_COPY_ERR_PATTERN" );
		msgStr = JFSCounter.buildMsg(msgStr, fileUnknownCount, fileSuccessCount,"FILE_MULTI_UNKNOWN_COPY_ERR_PATTERN", "FILE_SINGLE_UNKNOWN_COPY_ERR_PATTERN", "FILE_SOLE_UNKNOWN_COPY_ERR_PATTERN" );

		showMsg(Res.getString("COPY_FAILURES"), Res.getString("COPY_FAILURE"), msgStr);
	}
}

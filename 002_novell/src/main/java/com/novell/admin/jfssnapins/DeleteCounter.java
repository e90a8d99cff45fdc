/*
 * Builds and shows the failure message for a delete through four JFSCounter.buildMsg calls, folder
 * before file, for the veto and unknown counts only. Each call is given the failure count, the
 * matching success count and three delete resource keys. The text then goes to the inherited
 * showMsg with the plural and singular deletion-failure titles.
 */
package com.novell.admin.jfssnapins;

import java.awt.Frame;

class DeleteCounter extends JFSCounter {
	DeleteCounter(Frame parent) {
		super(parent);
	}
	
	/**
	 * Override this method to comply with Delete
	 */
	void showMsg() {
		String msgStr = "";
		msgStr = JFSCounter.buildMsg(msgStr, folderVetoCount, folderSuccessCount, "FOLDER_MULTI_VETO_DELETE_ERR_PATTERN", "FOLDER_SINGLE_VETO_DELETE_ERR_PATTERN", "FOLDER_SOLE_VETO_DELETE_ERR_PATTERN");
		msgStr = JFSCounter.buildMsg(msgStr, fileVetoCount, fileSuccessCount, "FILE_MULTI_VETO_DELETE_ERR_PATTERN", "FILE_SINGLE_VETO_DELETE_ERR_PATTERN", "FILE_SOLE_VETO_DELETE_ERR_PATTERN");
		msgStr = JFSCounter.buildMsg(msgStr, folderUnknownCount, folderSuccessCount, "FOLDER_MULTI_UNKNOWN_DELETE_ERR_PATTERN", "FOLDER_SINGLE_UNKNOWN_DELETE_ERR_PATTERN", "FOLDER_SOLE_UNKNOWN_DELETE_ERR_PATTERN");
		msgStr = JFSCounter.buildMsg(msgStr, fileUnknownCount, fileSuccessCount, "FILE_MULTI_UNKNOWN_DELETE_ERR_PATTERN", "FILE_SINGLE_UNKNOWN_DELETE_ERR_PATTERN", "FILE_SOLE_UNKNOWN_DELETE_ERR_PATTERN");

		showMsg(Res.getString("DELETION_FAILURES"), Res.getString("DELETION_FAILURE"), msgStr);
	}
}

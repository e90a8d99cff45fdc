/*
 * Names the three kinds of change a sync object can record: added, modified or deleted.
 */
package com.novell.service.iprint.components.model.directory;

public enum SyncAction {
	ADDED, MODIFIED, DELETED
}

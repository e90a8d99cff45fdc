package com.novell.service.iprint.components.model.directory;

/**
 * Says whether a SyncObject refers to a directory user or a group.
 */
public enum SyncObjectType {
	USER, GROUP
}

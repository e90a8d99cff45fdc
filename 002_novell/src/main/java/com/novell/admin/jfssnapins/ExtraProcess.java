package com.novell.admin.jfssnapins;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Extra steps that a file system with attributes and trustees adds to the copy, move, delete and
 * rename operations of the Engine. The local file system passes null and has none of them.
 */
public interface ExtraProcess
{
	/** Runs once before a copy or move starts. */
	public void executeBefore();

	/** Runs once after a copy or move has ended. */
	public void executeAfter();

	/** Asks whether the trustees go with the copied entries. */
	public boolean copyTrustees();

	public void copyTrustees(ObjectEntry fromOE, ObjectEntry toOE);

	public boolean isTransactional(ObjectEntry oe);

	/**
	 * Returns -1 when the entry may be deleted as it is, else the NMsgBox button chosen for its
	 * read-only flag: 8 or 64 clear the flag and go on, 16 or 128 skip the entry, 2 cancels.
	 */
	public int processDeleteReadOnly(ObjectEntry oe);

	/** As processDeleteReadOnly, for a rename. */
	public int processRenameReadOnly(ObjectEntry oe);

	public void removeReadOnly(ObjectEntry oe);

	public void removeDeleteReadOnly(ObjectEntry oe);

	public void removeRenameReadOnly(ObjectEntry oe);

	/** Sets the read-only flag again on the renamed entry. */
	public void replaceRenameReadOnly(ObjectEntry oe);
}

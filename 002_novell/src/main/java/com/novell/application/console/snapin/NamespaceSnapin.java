package com.novell.application.console.snapin;

/**
 * A snapin that supplies a tree of object entries.
 */
public interface NamespaceSnapin extends Snapin
{
	/** The key by which scopes and the shell name this namespace. */
	public String getUniqueID();

	/** Entries shown under the shell root (or under the namespace's place holder). */
	public ObjectEntry[] getInitialObjectEntries() throws SnapinException;

	public ObjectEntry getObjectEntry(String fullName) throws SnapinException;

	public String getFullName(ObjectEntry objectEntry);

	public ObjectType[] getObjectTypes(ObjectEntry objectEntry) throws SnapinException;

	public ObjectEntryEnumeration getChildren(ObjectEntry parent) throws SnapinException;

	public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier resultModifier)
		throws SnapinException;

	public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier resultModifier)
		throws SnapinException;
}

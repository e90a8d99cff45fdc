/*
 * Declares string keys that name NDS object attributes. Every member is an implicitly public
 * static final String, and the interface has no methods. The values are readable names with
 * spaces, such as "Entry Id".
 */
package com.novell.service.nds.naming;

/**
* Manifest constants for unique NDS object attribute string identifiers.
* <p>
* @see com.novell.service.nds.naming.NdsEnvironment
*/
public interface NdsObjectAttributeId
	{
	public final static String ENTRY_ID = "Entry Id";
	public final static String ENTRY_FLAGS = "Entry Flags";
	public final static String SUBORDINATE_COUNT = "Subordinate Count";
	/**
	 * MODIFICATION_TIME and MODIFICATION_TIMESTAMP, like BASE_CLASS and DEREFERENCE_BASE_CLASS,
	 * are separate keys with different strings, not aliases of one another.
	 */
	public final static String MODIFICATION_TIME = "Modification Time";
	public final static String MODIFICATION_TIMESTAMP = "Modification Timestamp";
	public final static String CREATION_TIMESTAMP = "Creation Timestamp";
	public final static String PARTITION_ROOT_ID = "Partition Root Id";
	public final static String PARENT_ID = "Parent Id";
	public final static String REVISION_COUNT = "Revision Count";
	public final static String REPLICA_TYPE = "Replica Type";
	public final static String BASE_CLASS = "Base Class";
	public final static String ENTRY_RDN = "Entry RDN";
	public final static String ENTRY_DN = "Entry DN";
	public final static String PARTITION_ROOT_DN = "Partition Root DN";
	public final static String PARENT_DN = "Parent DN";
	public final static String PURGE_TIME = "Purge Time";
	public final static String DEREFERENCE_BASE_CLASS = "Dereference Base Class";
	}

package com.novell.admin.ns.fs;

import com.novell.admin.ns.Rights;

/**
 * Represents the file system rights support for a file or directory.
 */
public final class FileSystemRights implements Rights 
{

	/**
	 * The rights bit mask: read 1, write 2, add 8, delete 0x10, ownership 0x20, search 0x40,
	 * modify 0x80, supervisor 0x100.
	 */
	private int rights;

	/**
	 * Constructs a set of Rights with no rights set
	 */
	public FileSystemRights()
	{
		super();
		// Starts with no bits set, so every has method returns false.
		rights = 0;
	}

	/**
	 * Constructs a set of Rights using <code>value</code> as the base.
	 *
	 * @param value base value for privileges
	 */
	public FileSystemRights(int value)
	{
		super();
		// Any int is accepted unchecked. Bits no method names come back unchanged from
		// getPrivileges.
		rights = value;
	}


	/**
	 * Returns the combined value of the file privileges
	 *
	 * @return combined value of the file privileges
	 */
	public int getPrivileges()
	{
		return rights;
	}

	/**
	 * Tests if the object of this class represents supervisor
	 * rights.
	 *
	 * @return <code>true</code> if this object represents supervisor
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasSupervisorRights()
	{
		// A nonzero result can only be 0x100, which is positive, so > 0 works the same as != 0.
		return (((rights & 0x100) > 0) ? true : false);
	}

	/**
	 * Sets whether this object represents supervisor rights
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent supervisor rights and <code>false</code> otherwise
	 */
	public void setSupervisorRights ( boolean set )
	{
		// Clearing supervisor leaves the individual right bits as they were. Rights 0x101 become
		// 0x001, which still has read.
		if (set)
			rights = rights | 0x100;
		else
			rights = rights & ~0x100;
	}

	/**
	 * Tests if the object of this class represents modify
	 * permissions.
	 * <br>
	 * True if the supervisor or the modify bit is set
	 *
	 * @return <code>true</code> if the object of this class represents modify
	 * or supervisor rights and <code>false</code> otherwise
	 */
	public boolean hasModifyRights()
	{
		// || binds tighter than ?:, so the whole OR decides the result. Rights 0x100 give true
		// here, while hasModifyRightsSet gives false.
		return (  hasSupervisorRights() ||
				((rights & 0x80  ) > 0) ? true : false);
	}

	/**
	 * Tests if the object of this class has the modify bit set,
	 * ignoring supervisor rights.
	 *
	 * @return <code>true</code> if the object of this class represents modify
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasModifyRightsSet()
	{
		// Ignores supervisor. Rights 0x100 give false, and 0x80 gives true.
		return (((rights & 0x80  ) > 0) ? true : false);
	}

	/**
	 * Sets whether or not the object represents modify rights
	 * <br>
	 * Sets the modify bit
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent modify rights and <code>false</code> otherwise
	 */
	public void setModifyRights(boolean set)
	{
		// Clearing modify does not touch supervisor. hasModifyRights can stay true after
		// setModifyRights(false).
		if (set)
			rights = rights | 0x80;
		else
			rights = rights & ~0x80;
	}

	/**
	 * Tests if the object of this class represents read 
	 * permissions.
	 * <br>
	 * True if the supervisor or the read bit is set
	 *
	 * @return <code>true</code> if the object of this class represents read 
	 * or supervisor rights and <code>false</code> otherwise
	 */
	public boolean hasReadRights()
	{
		// Supervisor implies read. For rights 0x108 (supervisor and add), this is true even though
		// bit 1 is clear.
		return ((  hasSupervisorRights() ||
				 ((rights & 1    ) > 0)) ? true : false);
	}

	/**
	 * Tests if the object of this class has the read bit set,
	 * ignoring supervisor rights.
	 *
	 * @return <code>true</code> if the object of this class represents read
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasReadRightsSet()
	{
		// Tests only bit 1. For rights 0x108 this is false.
		return (((rights & 1    ) > 0) ? true : false);
	}

	/**
	 * Sets whether or not the object represents read rights
	 * <br>
	 * Sets the read bit
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent read rights and <code>false</code> otherwise
	 */
	public void setReadRights(boolean set)
	{
		// Clearing read does not touch supervisor, so hasReadRights can still return true.
		if (set)
			rights = rights | 1;
		else
			rights = rights & ~1;
	}

	/**
	 * Tests if the object of this class represents write 
	 * permissions.
	 * <br>
	 * True if the supervisor or the write bit is set
	 *
	 * @return <code>true</code> if the object of this class represents write 
	 * or supervisor rights and <code>false</code> otherwise
	 */
	public boolean hasWriteRights()
	{
		// Supervisor implies write. Rights 0x100 give true here.
		return ((  hasSupervisorRights() ||
				 ((rights & 2   ) > 0)) ? true : false);
	}

	/**
	 * Tests if the object of this class has the write bit set,
	 * ignoring supervisor rights.
	 *
	 * @return <code>true</code> if the object of this class represents write
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasWriteRightsSet()
	{
		// Tests only bit 2.
		return (((rights & 2   ) > 0) ? true : false);
	}

	/**
	 * Sets whether or not the object represents write rights
	 * <br>
	 * Sets the write bit
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent write rights and <code>false</code> otherwise
	 */
	public void setWriteRights(boolean set)
	{
		// Clearing write does not touch supervisor, so hasWriteRights can still return true.
		if (set)
			rights = rights | 2;
		else
			rights = rights & ~2;
	}

	/**
	 * Tests if the object of this class represents delete permissions.
	 * <br>
	 * True if the supervisor or the delete bit is set
	 *
	 * @return <code>true</code> if the object of this class represents delete
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasDeleteRights()
	{
		// Supervisor implies delete, as for the other combined tests.
		return ((  hasSupervisorRights() ||
				 ((rights & 0x10  ) > 0)) ? true : false);
	}

	/**
	 * Tests if the object of this class has the delete bit set,
	 * ignoring supervisor rights.
	 *
	 * @return <code>true</code> if the object of this class represents delete
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasDeleteRightsSet()
	{
		// Tests only bit 0x10.
		return (((rights & 0x10  ) > 0) ? true : false);
	}

	/**
	 * Sets whether or not the object represents delete rights
	 * <br>
	 * Sets the delete bit
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent delete rights and <code>false</code> otherwise
	 */
	public void setDeleteRights(boolean set)
	{
		// Clearing delete does not touch supervisor, so hasDeleteRights can still return true.
		if (set)
			rights = rights | 0x10;
		else
			rights = rights & ~0x10;
	}

	/**
	 * Tests if the object of this class represents add permissions.
	 * <br>
	 * True if the supervisor or the add bit is set
	 *
	 * @return <code>true</code> if the object of this class represents add
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasAddRights()
	{
		// Supervisor implies add. For rights 0x108 this is true either way.
		return ((  hasSupervisorRights() ||
				 ((rights & 8     ) > 0)) ? true : false);
	}

	/**
	 * Tests if the object of this class has the add bit set,
	 * ignoring supervisor rights.
	 *
	 * @return <code>true</code> if the object of this class represents add
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasAddRightsSet()
	{
		// Tests only bit 8.
		return (((rights & 8     ) > 0) ? true : false);
	}

	/**
	 * Sets whether or not the object represents add rights
	 * <br>
	 * Sets the add bit
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent add rights and <code>false</code> otherwise
	 */
	public void setAddRights(boolean set)
	{
		// Clearing add does not touch supervisor, so hasAddRights can still return true.
		if (set)
			rights = rights | 8;
		else
			rights = rights & ~8;
	}

	/**
	 * Tests if the object of this class represents search permissions.
	 * <br>
	 * True if the supervisor or the search bit is set
	 *
	 * @return <code>true</code> if the object of this class represents search
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasSearchRights()
	{
		// Supervisor implies search.
		return ((  hasSupervisorRights() ||
				 ((rights & 0x40  ) > 0)) ? true : false);
	}

	/**
	 * Tests if the object of this class has the search bit set,
	 * ignoring supervisor rights.
	 *
	 * @return <code>true</code> if the object of this class represents search
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasSearchRightsSet()
	{
		// Tests only bit 0x40.
		return (((rights & 0x40  ) > 0) ? true : false);
	}

	/**
	 * Sets whether or not the object represents search rights
	 * <br>
	 * Sets the search bit
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent search rights and <code>false</code> otherwise
	 */
	public void setSearchRights(boolean set)
	{
		// Clearing search does not touch supervisor, so hasSearchRights can still return true.
		if (set)
			rights = rights | 0x40;
		else
			rights = rights & ~0x40;
	}

	/**
	 * Tests if the object of this class represents ownership permissions.
	 * <br>
	 * True if the supervisor or the ownership bit is set
	 *
	 * @return <code>true</code> if the object of this class represents ownership
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasOwnershipRights()
	{
		// Supervisor implies ownership.
		return ((  hasSupervisorRights() ||
				 ((rights & 0x20) > 0)) ? true : false);
	}

	/**
	 * Tests if the object of this class has the ownership bit set,
	 * ignoring supervisor rights.
	 *
	 * @return <code>true</code> if the object of this class represents ownership
	 * rights and <code>false</code> otherwise
	 */
	public boolean hasOwnershipRightsSet()
	{
		// Tests only bit 0x20.
		return (((rights & 0x20) > 0) ? true : false);
	}

	/**
	 * Sets whether or not the object represents ownership rights
	 * <br>
	 * Sets the ownership bit
	 *
	 * @param set set to <code>true</code> if this object should
	 * represent ownership rights and <code>false</code> otherwise
	 */
	public void setOwnershipRights(boolean set)
	{
		// Clearing ownership does not touch supervisor, so hasOwnershipRights can still return
		// true.
		if (set)
			rights = rights | 0x20;
		else
			rights = rights & ~0x20;
	}
}

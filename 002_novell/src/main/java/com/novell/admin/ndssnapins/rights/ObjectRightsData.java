package com.novell.admin.ndssnapins.rights;

/**
 * Object rights of one trustee, held as a bit mask. Bits 0x01 to 0x10 are set when the right is
 * granted; 0x40 has the reverse sense.
 */
public class ObjectRightsData extends RightsData
{
	/** Holds the Object rights for a trustee */
	private int rights;

	/** bit mask for browse right. */
	public static final int RIGHTS_BROWSE              = 1;// <0x0001>

	/** bit mask for add right. */
	public static final int RIGHTS_ADD                 = 2;// <0x0002>

	/** bit mask for delete right. */
	public static final int RIGHTS_DELETE              = 4;// <0x0004>

	/** bit mask for rename right. */
	public static final int RIGHTS_RENAME              = 8;// <0x0008>

	/** bit mask for supervisor. */
	public static final int RIGHTS_SUPERVISOR          = 16;// <0x0010>

	/** bit mask for inheritable; the right is inheritable when this bit is clear. */
	public static final int RIGHTS_INHERITABLE         = 0x40;// <0x0040>

	/** Constructor. Sets trustee rights. */
	public ObjectRightsData(int rights)
	{
		this.rights = rights;
	}

	/** Returns the owner's rights to the trustee. */
	public int getRights()
	{
		return rights;
	}

	/** Returns true if the trustee has Browse rights, otherwise false */
	public boolean hasBrowseRights()
	{
		if ((rights & RIGHTS_BROWSE) == 0)
		{
			return false;
		}
		return true;
	}

	/** Returns true if the trustee has Add rights, otherwise false */
	public boolean hasAddRights()
	{
		if ((rights & RIGHTS_ADD) == 0)
		{
			return false;
		}
		return true;
	}

	/** Returns true if the trustee has Delete rights, otherwise false */
	public boolean hasDeleteRights()
	{
		if ((rights & RIGHTS_DELETE) == 0)
		{
			return false;
		}
		return true;
	}

	/** Returns true if the trustee has Rename rights, otherwise false */
	public boolean hasRenameRights()
	{
		if ((rights & RIGHTS_RENAME) == 0)
		{
			return false;
		}
		return true;
	}

	/** Returns true if the trustee has Supervisor rights, otherwise false */
	public boolean hasSupervisorRights()
	{
		if ((rights & RIGHTS_SUPERVISOR) == 0)
		{
			return false;
		}
		return true;
	}

	/** Returns true if the trustee has Inheritable rights, otherwise false */
	public boolean hasInheritableRights()
	{
		// A clear 0x40 bit means inheritable, matching RIGHTS_INHERITABLE.
		if ((rights & RIGHTS_INHERITABLE) != 0)
		{
			return false;
		}
		return true;
	}

	/** Adds/removes Browse right for the trustee. */
	public void setBrowse(boolean browse)
	{
		// Each setter changes the mask and calls setDirty only when the value actually changes, so
		// repeating a call does nothing.
		if (browse)
		{
			if (!hasBrowseRights())
			{
				rights = rights |= RIGHTS_BROWSE;
				setDirty();
			}
		}
		else
		{
			if (hasBrowseRights())
			{
				rights = rights &= ~RIGHTS_BROWSE;
				setDirty();
			}
		}
	}

	/** Adds/removes Add right for the trustee. */
	public void setAdd(boolean add)
	{
		if (add)
		{
			if (!hasAddRights())
			{
				rights = rights |= RIGHTS_ADD;
				setDirty();
			}
		}
		else
		{
			if (hasAddRights())
			{
				rights = rights &= ~RIGHTS_ADD;
				setDirty();
			}
		}
	}

	/** Adds/removes Delete right for the trustee. */
	public void setDelete(boolean delete)
	{
		if (delete)
		{
			if (!hasDeleteRights())
			{
				rights = rights |= RIGHTS_DELETE;
				setDirty();
			}
		}
		else
		{
			if (hasDeleteRights())
			{
				rights = rights &= ~RIGHTS_DELETE;
				setDirty();
			}
		}
	}

	/** Adds/removes Rename right for the trustee. */
	public void setRename(boolean rename)
	{
		if (rename)
		{
			if (!hasRenameRights())
			{
				rights = rights |= RIGHTS_RENAME;
				setDirty();
			}
		}
		else
		{
			if (hasRenameRights())
			{
				rights = rights &= ~RIGHTS_RENAME;
				setDirty();
			}
		}
	}

	/** Adds/removes Supervisor right for the trustee. */
	public void setSupervisor(boolean supervisor)
	{
		if (supervisor)
		{
			if (!hasSupervisorRights())
			{
				rights = rights |= RIGHTS_SUPERVISOR;
				setDirty();
			}
		}
		else
		{
			if (hasSupervisorRights())
			{
				rights = rights &= ~RIGHTS_SUPERVISOR;
				setDirty();
			}
		}
	}

	/** Adds/removes Inheritable right for the trustee. */
	public void setInheritable(boolean inheritable)
	{
		// Reverse sense: granting inheritable clears 0x40 and revoking sets it. Example: 0x53 with
		// setInheritable(true) becomes 0x13.
		if (inheritable)
		{
			if (!hasInheritableRights())
			{
				rights = rights &= ~RIGHTS_INHERITABLE;
				setDirty();
			}
		}
		else
		{
			if (hasInheritableRights())
			{
				rights = rights |= RIGHTS_INHERITABLE;
				setDirty();
			}
		}
	}
}

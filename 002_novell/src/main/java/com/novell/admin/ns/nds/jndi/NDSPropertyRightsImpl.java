package com.novell.admin.ns.nds.jndi;

import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.service.nds.NdsAttributeRights;
import com.novell.service.nds.NdsRights;

/**
 * Implementation of the NDSPropertyRights interface (mainly a simple wrapper).
 */
public final class NDSPropertyRightsImpl implements NDSPropertyRights
{
	/**
	 * The wrapped object is not checked for null. A null argument fails on the first accessor call
	 * with NullPointerException.
	 */
	private NdsAttributeRights trusteeRights;
	/** Rights information for this property for a trustee*/
	
	/**
	 * Constructor for NDS rights implementation. Wraps a <code>NdsAttributeRights</code> object.
	 * 
	 * @param attributeRights attribute rights object
	 */
	public NDSPropertyRightsImpl(NdsAttributeRights attributeRights)
	{
		trusteeRights = attributeRights;
	} //end ctor
	
	/**
	 * Returns the attribute the rights are tied to.
	 *
	 * @return attribute name
	 */
	public String getAttributeName()
	{
		return trusteeRights.getAttrName();
	}
	
	/**
	 * Returns the rights granted to this attribute.
	 *
	 * @return privileges 
	 */
	public int getPrivileges()
	{
		// getRights is reached through NdsRights, so the wrapped object must also implement that
		// type or this call throws ClassCastException.
		return ((NdsRights)trusteeRights).getRights();
	}

	/**
	 * Returns whether compare rights have been granted.
	 *
	 * @return true if compare rights granted, false otherwise
	 */
	public boolean hasCompareRights()
	{
        return trusteeRights.hasCompare();
	}

	/**
	 * Returns whether read rights have been granted.
	 *
	 * @return true if read rights granted, false otherwise
	 */
	public boolean hasReadRights()
	{
		return trusteeRights.hasRead();
	}

	/** 
	 * Returns whether write rights have been granted. 
	 * 
	 * @return true if write rights granted, false otherwise
	 */
	public boolean hasWriteRights()
	{ 
		return trusteeRights.hasWrite();
	}
	
	/**
	 * Returns whether write rights with self scope have been granted.
 	 *
	 * @return true if self rights granted, false otherwise
	 */
	public boolean hasSelfRights()
	{
        return trusteeRights.hasSelf();
	}

	/**
	 * Returns whether supervisor rights have been granted.
	 *
	 * @return true if supervisor rights granted, false otherwise
	 */
	public boolean hasSupervisorRights()
	{
        return trusteeRights.hasSupervisor();
	}

	/**
	 * Returns whether inherit control rights have been granted.
	 *
	 * @return true if inherit control rights granted, false otherwise
	 */
	public boolean hasInheritCtlRights()
	{
        return trusteeRights.hasInheritCtl();
	}
    
    /**
     * Returns whether this attribute can be modified. In other words, returns
     * whether both read and write rights have been granted.
     * 
     * @return true if attribute can be modified, false otherwise
     */

    public boolean canModify()
    {
        // Write alone is not enough. Both read and write must be granted for the attribute to
        // count as modifiable.
        if (hasWriteRights() && hasReadRights())
            return true;
        else
            return false;
    }

	/**
	 * Returns whether delete rights have been granted. Delete rights
	 * follow write rights.
	 *
	 * @return true if delete rights granted, false otherwise
	 */
	public boolean hasDeleteRights()
	{
		// This goes through hasWriteRights, so add and delete always agree with write and with
		// each other.
		return hasWriteRights();
	}


	/**
	 * Returns whether add rights have been granted. Add rights
	 * follow write rights.
	 *
	 * @return true if add rights granted, false otherwise
	 */
	public boolean hasAddRights()
	{
		return hasWriteRights();
	}

}

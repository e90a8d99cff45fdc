/*
 * Abstract base for one entry in the editor tree, tied to an attribute of the object being edited.
 * The constructor copies the bounds and the read-only and aberrant flags from the attribute's
 * definition. It also asks the parent SoeObject whether the attribute is mandatory and whether it
 * names the object. Subclasses supply the name, syntax, data and icon, while a shared counter
 * tracks pending edits.
 */
package com.novell.admin.snapins.soe;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.application.console.snapin.ObjectEntry;

import javax.swing.ImageIcon;

abstract class SoeItem
{
	protected ObjectEntry oe;
	protected ObjectAttribute attribute;
	protected boolean writeable;
	protected boolean readOnly;
	protected boolean mandatory;
	protected boolean naming;
	protected boolean aberrant;
	protected long lowerBound;
	protected long upperBound;
	/**
	 * Counts pending changes. isDirty is true while the count is above zero, and decrementDirty
	 * never lowers it below zero.
	 */
	protected int dirtyCount;
	
	SoeItem(SoeObject parent, ObjectAttribute attr)
	{
		AttributeDefinition ad = attr.getAttributeDefinition();
		this.oe = parent.getOE();
		this.attribute = attr;
		this.lowerBound = ad.getLowerBound();
		this.upperBound = ad.getUpperBound();
		this.readOnly = ad.isReadOnly();
		this.aberrant = ad.isAberrant();
		this.mandatory = parent.isAttributeMandatory(attr.getName());
		this.naming = parent.isNamedBy(attr.getName());
	}

	abstract String getName();
	abstract Syntax getSyntax();
	abstract Object getData();
	abstract void setData(Object value);
	abstract ImageIcon getImage();
	
	long getLowerBound()
	{
		return lowerBound;
	}

	long getUpperBound()
	{
		return upperBound;
	}

	boolean isReadOnly()
	{
		return readOnly;
	}
	
	boolean isMandatory()
	{
		return mandatory;
	}

	boolean isNaming()
	{
		return naming;
	}

	boolean isAberrant()
	{
		return aberrant;
	}

	public String toString()
	{
		return getName();
	}
	
	void incrementDirty()
	{
		dirtyCount++;
	}
	
	void decrementDirty()
	{
		if (dirtyCount > 0)
		{
			dirtyCount--;
		}
	}
	
	void resetDirty()
	{
		dirtyCount = 0;
	}
	
	int getDirtyCount()
	{
		return dirtyCount;
	}
	
	boolean isDirty()
	{
		if (dirtyCount > 0)
		{
			return true;
		}
		
		return false;
	}

	ObjectAttribute getAttribute()
	{
		return attribute;
	}

	ObjectEntry getOE()
	{
		return oe;
	}
}

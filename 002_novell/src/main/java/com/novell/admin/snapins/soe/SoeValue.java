package com.novell.admin.snapins.soe;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;

import javax.swing.ImageIcon;

/**
 * One value of an attribute: a leaf of the tree, edited by the value editor of its syntax.
 */
final class SoeValue extends SoeItem
{
	private ValueComponent value;

	SoeValue(SoeObject parent, ObjectAttribute attr, ValueComponent value)
	{
		super(parent, attr);
		this.value = value;
	}

	String getName()
	{
		return value.toString();
	}

	Syntax getSyntax()
	{
		return value.getSyntax();
	}

	Object getData()
	{
		return value;
	}

	void setData(Object value)
	{
		this.value = (ValueComponent)value;
		++dirtyCount;
	}

	ImageIcon getImage()
	{
		return Util.fixedIcon;
	}

	/** A value can go unless the attribute is read only (the last value of an attribute stays). */
	boolean isRemovable()
	{
		return !readOnly;
	}
}

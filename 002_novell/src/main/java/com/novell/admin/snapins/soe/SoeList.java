/*
 * Tree item for a value list belonging to an attribute. The shown list starts as the original
 * list. setList and setData swap in a new list and raise the dirty count, while origList keeps the
 * starting list. Addability comes from the original list's addable syntaxes. Removability comes
 * from the second list's addable syntaxes or, when that list is null, from the attribute being
 * multi-valued.
 */
package com.novell.admin.snapins.soe;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import javax.swing.ImageIcon;

final class SoeList extends SoeItem
{
	private ValueList list;
	private ValueList origList;
	private boolean removable;
	private boolean addable;
	
	/**
	 * The two lists have different roles: olist supplies both the shown list and the addable flag,
	 * while vl only decides the removable flag. olist is dereferenced directly, so it must not be
	 * null.
	 */
	SoeList(SoeObject parent, ObjectAttribute attr, ValueList vl, 
		ValueList olist)
	{
		super(parent, attr);
		origList = olist;
		list = olist;

		if (olist.getAddableSyntaxes().size() > 0)
		{
			addable = true;
		}
		
		if (vl != null)
		{
			if (vl.getAddableSyntaxes().size() > 0)
			{
				removable = true;
			}
		}
		else if (!(attr.getAttributeDefinition().isSingleValued()))
		{
			removable = true;
		}
	}

	/**
	 * Returns the dynamic icon for addable lists and the fixed icon otherwise.
	 */
	ImageIcon getImage()
	{
		if (!(isDirty()))
		{
			if (isAddable())
			{
				return Util.dynamicIcon;
			}
			
			return Util.fixedIcon;
		}
		else
		{
			if (isAddable())
			{
				return Util.dynamicIcon;
			}
			
			return Util.fixedIcon;
		}
	}

	String getName()
	{
		// Both getName and getSyntax cast the list to ValueComponent, so a list that does not
		// implement it throws ClassCastException.
		return ((ValueComponent)list).toString();
	}
	
	Syntax getSyntax()
	{
		return ((ValueComponent)list).getSyntax();
	}

	boolean isAddable()
	{
		return addable;
	}
	
	boolean isRemovable()
	{
		return removable;
	}

	void setList(ValueList list)
	{
		this.list = list;
		++dirtyCount;
	}

	ValueList getList()
	{
		return list;
	}
	
	ValueList getOrigList()
	{
		return origList;
	}

	Object getData()
	{
		return list;
	}
	
	void setData(Object value)
	{
		this.list = (ValueList)value;
		++dirtyCount;
	}

	/**
	 * Flushes the image data of the shared static icons whenever any list is collected; the
	 * ImageIcon objects themselves stay referenced from Util.
	 */
	protected void finalize()
	{
		if (Util.dynamicIcon != null)
		{
			Util.dynamicIcon.getImage().flush();
		}
		if (Util.fixedIcon != null)
		{
			Util.fixedIcon.getImage().flush();
		}
	}
}

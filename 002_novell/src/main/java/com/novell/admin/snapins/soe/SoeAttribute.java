package com.novell.admin.snapins.soe;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;

import javax.swing.ImageIcon;

/**
 * An attribute of the edited object: a node of the tree whose children are its values.
 */
final class SoeAttribute extends SoeItem
{
	private boolean singleValued;

	SoeAttribute(SoeObject parent, ObjectAttribute attr)
	{
		super(parent, attr);
		singleValued = attr.getAttributeDefinition().isSingleValued();
	}

	String getName()
	{
		return attribute.getName();
	}

	Syntax getSyntax()
	{
		return attribute.getAttributeDefinition().getSyntax();
	}

	Object getData()
	{
		return attribute;
	}

	void setData(Object value)
	{
		attribute = (ObjectAttribute)value;
		++dirtyCount;
	}

	ImageIcon getImage()
	{
		return singleValued ? Util.fixedIcon : Util.dynamicIcon;
	}

	boolean isSingleValued()
	{
		return singleValued;
	}
}

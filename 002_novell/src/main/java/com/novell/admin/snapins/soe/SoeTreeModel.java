package com.novell.admin.snapins.soe;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.utility.nmsgbox.NMsgBox;

import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * The attribute tree of the edited object: under a hidden root, the title node (the object's
 * name) holds one node per attribute (sorted by name, read-only ones only while they are shown),
 * which holds one node per value. Changes made through the tree go straight to the NSObject; new
 * nodes stay marked new until their first value is accepted.
 */
final class SoeTreeModel extends DefaultTreeModel
{
	private SoeObject object;
	private SoeNode title;
	private SoeTree tree;

	SoeTreeModel(SoeObject object, boolean fullVersion)
	{
		super(new SoeNode(""));
		this.object = object;
		title = new SoeNode(object.getOE().getName());
		title.setLoaded(true);
		((SoeNode)getRoot()).setLoaded(true);
		((SoeNode)getRoot()).add(title);
		showReadOnlyAttrs(SoePanel.showReadOnly);
	}

	void setTree(SoeTree tree)
	{
		this.tree = tree;
	}

	SoeObject getObject()
	{
		return object;
	}

	SoeNode getTitleNode()
	{
		return title;
	}

	/** Rebuilds the attribute nodes, leaving read-only attributes out unless showAll. */
	void showReadOnlyAttrs(boolean showAll)
	{
		title.removeAllChildren();
		NSObject o = object.getNSObject();
		String[] names = o.getAttributes();
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		for (int i = 0; i < names.length; i++)
		{
			ObjectAttribute attr = o.getAttribute(names[i]);
			if (attr != null && (showAll || !attr.getAttributeDefinition().isReadOnly()))
				title.add(attributeNode(attr, false));
		}
		reload();
	}

	private SoeNode attributeNode(ObjectAttribute attr, boolean isNew)
	{
		SoeNode node = new SoeNode(this, new SoeAttribute(object, attr), isNew);
		node.setLoaded(true);
		for (Enumeration e = attr.getValueComponents(); e.hasMoreElements(); )
			node.add(new SoeNode(this, new SoeValue(object, attr, (ValueComponent)e.nextElement())));
		return node;
	}

	/** Adds a new attribute node with one new default value, for the tree to edit. */
	SoeNode addNewAttribute(String name)
	{
		try
		{
			AttributeDefinition def = object.getNamespace().getAttributeDefinition(object.getOE(), name);
			// The attribute is made without the default value createAttribute gives it: the new
			// value added below is the one edited.
			ObjectAttribute attr = def.createAttribute();
			attr.removeAllComponents();
			SoeNode node = attributeNode(attr, true);
			title.add(node);
			nodesWereInserted(title, new int[] { title.getIndex(node) });
			addNewValue(node);
			return node;
		}
		catch (SPIException e)
		{
			return null;
		}
		catch (NamespaceException e)
		{
			return null;
		}
	}

	/** Adds a new value node (the syntax's default value) to the attribute of the node. */
	SoeNode addNewValue(SoeNode node)
	{
		SoeNode attrNode = Util.getAttributeNode(node);
		if (!(attrNode.getItem() instanceof SoeAttribute))
			return null;
		ObjectAttribute attr = attrNode.getItem().getAttribute();
		SoeNode value = new SoeNode(this, new SoeValue(object, attr,
			attr.getAttributeDefinition().getSyntax().createValueComponent()), true);
		attrNode.add(value);
		nodesWereInserted(attrNode, new int[] { attrNode.getIndex(value) });
		return value;
	}

	/**
	 * Stores an accepted value: a new value is added to its attribute (and a new attribute to the
	 * object), an old one replaced.
	 */
	boolean modifyValue(SoeNode node, ValueComponent vc) throws NamespaceException
	{
		SoeItem item = node.getItem();
		if (!(item instanceof SoeValue))
			return false;
		ObjectAttribute attr = item.getAttribute();
		NSObject o = object.getNSObject();
		if (node.isNew())
			attr.addComponent(vc);
		else
			attr.replaceComponent((ValueComponent)item.getData(), vc);
		if (o.getAttribute(attr.getName()) == attr)
			o.replaceAttribute(attr);
		else
			o.addAttribute(attr);
		item.setData(vc);
		nodeChanged(node);
		return true;
	}

	/** Deletes the attribute or value of the node, after asking when prompt is set. */
	boolean deleteNode(SoeNode node, boolean prompt)
	{
		SoeItem item = node == null ? null : node.getItem();
		if (item == null)
			return false;
		boolean isAttr = item instanceof SoeAttribute;
		if (prompt && new NMsgBox(Util.centerComp, Res.getString(isAttr ? "DELETE_ATTR" : "DELETE_VALUE"),
			Res.getString(isAttr ? "QUERY_DELETE_ATTR" : "QUERY_DELETE_VALUE"), 2).launch() != NMsgBox.YES)
			return false;
		try
		{
			ObjectAttribute attr = item.getAttribute();
			NSObject o = object.getNSObject();
			if (isAttr)
			{
				if (o.getAttribute(attr.getName()) == attr)
					o.deleteAttribute(attr.getName());
			}
			else if (!node.isNew())
			{
				attr.removeComponent((ValueComponent)item.getData());
				o.replaceAttribute(attr);
			}
		}
		catch (NamespaceException e)
		{
			new NMsgBox(Util.centerComp, Res.getString("ERROR"), e.getMessage(), 3).setVisible(true);
			return false;
		}
		removeNodeFromParent(node);
		return true;
	}

	/** Puts the values of the selected node's attribute back to the ones it was read with. */
	void resetSelectedNode()
	{
		SoeNode attrNode = Util.getAttributeNode(tree.getSelectedNode());
		if (attrNode == null || !(attrNode.getItem() instanceof SoeAttribute) || attrNode.isNew())
			return;
		ObjectAttribute attr = attrNode.getItem().getAttribute();
		attr.removeAllComponents();
		attr.addComponents(attr.getBeginingComponents());
		SoeNode fresh = attributeNode(attr, false);
		int i = title.getIndex(attrNode);
		removeNodeFromParent(attrNode);
		insertNodeInto(fresh, title, i);
		tree.selectNode(fresh);
	}
}

/*
 * Tree node that wraps either a SoeItem or a plain string label, and decides from the item's type
 * what the editor tree may do with it. Value nodes start loaded and report themselves as leaves.
 * Other nodes call loadChildren the first time their children or child count are requested, and
 * clearChildren empties the node and marks it unloaded again. getEditor asks EditorRegistry for an
 * attribute editor when the item is a SoeAttribute and for a value editor otherwise. As a property
 * listener, a node asks its model to refresh it on any change.
 */
package com.novell.admin.snapins.soe;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

final class SoeNode extends DefaultMutableTreeNode implements PropertyChangeListener
{
	/**
	 * Null for label nodes, so propertyChange does nothing for them.
	 */
	private SoeTreeModel model;
	private boolean loaded;
	private boolean newNode;
	private boolean leaf;

	/**
	 * Label node with no model or item. getItem returns null for it, so isAddable, isRemovable,
	 * isReadOnly and isLeaf all return false.
	 */
	SoeNode(String name)
	{
		super(name, true);
	}
	
	SoeNode(SoeTreeModel model, SoeItem item)
	{
		super(item, true);
		this.model = model;

		if (item instanceof SoeValue)
		{
			loaded = true;
		}
	}
	
	/**
	 * Same as the two-argument form, but also records the flag that isNew returns.
	 */
	SoeNode(SoeTreeModel model, SoeItem item, boolean newNode)
	{
		super(item, true);
		this.model = model;
		this.newNode = newNode;

		if (item instanceof SoeValue)
		{
			loaded = true;
		}
	}
	
	String getName()
	{
		SoeItem item = getItem();
		
		if (item != null)
		{
			return item.getName();
		}
		
		return super.toString();
	}
	
	Object getData()
	{
		SoeItem item = getItem();

		if (item != null)
		{
			return item.getData();
		}
		
		return null;
	}

	SoeItem getItem()
	{
		Object obj = getUserObject();

		if (obj instanceof SoeItem)
		{
			return (SoeItem)obj;
		}

		return null;
	}

	boolean isReadOnly()
	{
		SoeItem item = getItem();

		if (item != null)
		{
			return item.isReadOnly();
		}
		
		return false;
	}
	
	ValueEditor getEditor()
	{
		SoeItem item = getItem();

		if (item == null)
		{
			return null;
		}

		item.getOE();
		ObjectAttribute oa = item.getAttribute();
		ValueEditor ve = null;

		if (item instanceof SoeAttribute)
		{
			ve = EditorRegistry.getAttributeEditor(
				oa.getAttributeDefinition(), item.getOE());
			return ve;
		}

		ve = EditorRegistry.getValueEditor(
			(ValueComponent)item.getData(), 
			oa.getAttributeDefinition(), 
			item.getOE());

		return ve;
	}

	/**
	 * Read-only items are never addable. A list follows its own flag, and an attribute is addable
	 * only when it is multi-valued; values and labels are never addable.
	 */
	boolean isAddable()
	{
		SoeItem item = getItem();

		if (item == null)
		{
			return false;
		}

		if (item.isReadOnly())
		{
			return false;
		}

		if (item instanceof SoeList)
		{
			return ((SoeList)item).isAddable();
		}
		
		if (item instanceof SoeAttribute)
		{
			return !((SoeAttribute)item).isSingleValued();
		}

		return false;
	}
	
	/**
	 * A value or list is removable only when it has a sibling, meaning its parent has more than
	 * one child, and its own removable flag allows it. For example, the single value under an
	 * attribute cannot be removed. An attribute is removable unless it is mandatory.
	 */
	boolean isRemovable()
	{
		SoeItem item = getItem();

		if (item == null)
		{
			return false;			
		}

		if (item.isReadOnly())
		{
			return false;
		}

		if (item instanceof SoeValue)
		{
			TreeNode treeNode = getParent();

			if (treeNode != null)
			{
				if (treeNode.getChildCount() > 1)
				{
					return ((SoeValue)item).isRemovable();
				}
			}
			
			return false;
		}

		if (item instanceof SoeList)
		{
			TreeNode treeNode = getParent();

			if (treeNode.getChildCount() > 1)
			{
				return ((SoeList)item).isRemovable();
			}
			else
			{
				return false;
			}
		}

		if (item instanceof SoeAttribute)
		{
			if (((SoeAttribute)item).isMandatory())
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}

	SoeTreeModel getModel()
	{
		return model;
	}
	
	public void propertyChange(PropertyChangeEvent event)
	{
		if (model != null)
		{
			model.nodeChanged(this);
		}
	}
	
	public boolean isLoaded()
	{
		return loaded;
	}
	
	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	/**
	 * SoeValue items force leaf to true. Other items return whatever setLeaf last stored, which
	 * defaults to false.
	 */
	public boolean isLeaf()
	{
		SoeItem item = getItem();

		if (item == null)
		{
			return false;
		}

		if (item instanceof SoeValue)
		{
			leaf = true;
		}
	
		return leaf;
	}

	public void setLeaf(boolean leaf)
	{
		this.leaf = leaf;
	}
	
	/**
	 * Loading runs before the superclass enumerates, so callers see the loaded children even on
	 * the first request.
	 */
	public Enumeration children()
	{
		if (!loaded)
		{
			loadChildren();
		}

		return super.children();	
	}

	/**
	 * Returns null rather than loading, for callers that must not trigger a load.
	 */
	Enumeration alreadyLoadedChildren()
	{
		if (!loaded)
		{
			return null;
		}

		return super.children();	
	}

	public int getChildCount()
	{
		if (!loaded)
		{
			loadChildren();
		}

		return super.getChildCount();
	}
	
	public void clearChildren()
	{
		removeAllChildren();
		loaded = false;
	}
	
	void loadChildren()
	{
		if (loaded)
		{
			return;
		}
	}
	
	public boolean isNew()
	{
		return newNode;
	}

	public void setNew(boolean newNode)
	{
		this.newNode = newNode;
	}
	
	/**
	 * Item nodes show the item's name, and label nodes show the string passed to the constructor.
	 */
	public String toString()
	{
		SoeItem item = getItem();
		String str = "";
		
		if (item != null)
		{
			return getName();
		}

		return super.toString();
	}
}

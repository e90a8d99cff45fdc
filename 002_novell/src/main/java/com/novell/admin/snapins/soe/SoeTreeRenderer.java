/*
 * Renders each node of the attribute tree with the icon of its SoeItem and grays read-only items
 * unless they are selected. It also listens to the tree model and repaints the whole tree on any
 * change.
 */
package com.novell.admin.snapins.soe;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a node of the attribute tree with its item's icon; read-only items are grayed.
 */
final class SoeTreeRenderer extends DefaultTreeCellRenderer implements TreeModelListener
{
	/** Space between a node's icon and its text. */
	static int gap = 4;

	private SoeTree tree;

	SoeTreeRenderer(SoeTree tree)
	{
		this.tree = tree;
		setIconTextGap(gap);
	}

	public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
		boolean leaf, int row, boolean focus)
	{
		// The superclass call sets the text, colours and default icon first; the item's icon and
		// the gray foreground then override them.
		super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
		SoeItem item = value instanceof SoeNode ? ((SoeNode)value).getItem() : null;
		if (item != null)
		{
			setIcon(item.getImage());
			// Selected rows keep the foreground chosen by the superclass.
			if (item.isReadOnly() && !selected)
				setForeground(Color.gray);
		}
		return this;
	}

	/**
	 * Every kind of model event is handled the same way: the whole tree is repainted.
	 */
	public void treeNodesChanged(TreeModelEvent e)
	{
		tree.repaint();
	}

	public void treeNodesInserted(TreeModelEvent e)
	{
		tree.repaint();
	}

	public void treeNodesRemoved(TreeModelEvent e)
	{
		tree.repaint();
	}

	public void treeStructureChanged(TreeModelEvent e)
	{
		tree.repaint();
	}
}

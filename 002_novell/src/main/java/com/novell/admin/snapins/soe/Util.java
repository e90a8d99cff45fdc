package com.novell.admin.snapins.soe;

import com.novell.admin.common.ui.uicommon;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Helpers shared by the editor's classes: the component message boxes are centred on, the item
 * icons and moves in the attribute tree.
 */
final class Util
{
	static Component centerComp;
	static Frame parentFrame;
	static ImageIcon fixedIcon;
	static ImageIcon dynamicIcon;

	/** Loads the item icons once; message boxes centre on the panel unless a frame set its own. */
	static void loadResources(SoePanel panel)
	{
		if (centerComp == null)
			centerComp = panel;
		if (fixedIcon == null)
		{
			fixedIcon = uicommon.getImageIcon("blank.gif");
			dynamicIcon = uicommon.getImageIcon("arrow.gif");
		}
	}

	static TreePath getTreePath(SoeNode node)
	{
		return node == null ? null : new TreePath(node.getPath());
	}

	static SoeNode getNodeFromPath(TreePath path)
	{
		if (path == null || !(path.getLastPathComponent() instanceof SoeNode))
			return null;
		return (SoeNode)path.getLastPathComponent();
	}

	/** The node to select once this one is gone: the next sibling, else the previous, else the parent. */
	static SoeNode getNeighborNode(SoeNode node)
	{
		if (node == null)
			return null;
		TreeNode n = node.getNextSibling();
		if (n == null)
			n = node.getPreviousSibling();
		if (n == null)
			n = node.getParent();
		return n instanceof SoeNode ? (SoeNode)n : null;
	}

	/** The attribute node a value or list node belongs to (the node itself for an attribute). */
	static SoeNode getAttributeNode(SoeNode node)
	{
		SoeNode n = node;
		while (n != null && !(n.getItem() instanceof SoeAttribute))
			n = n.getParent() instanceof SoeNode ? (SoeNode)n.getParent() : null;
		return n != null ? n : node;
	}

	static boolean isValidCharacter(char c)
	{
		return !Character.isISOControl(c) && c != KeyEvent.CHAR_UNDEFINED;
	}

	static void msg(String text)
	{
		System.err.println(text);
	}
}

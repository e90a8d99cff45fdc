/*
 * Customize-tree node that passes its questions on to the install node in its NITreeData; a
 * name-only node, with no install node, gets fixed answers instead.
 */
package com.novell.application.install.ui;

import com.novell.application.install.InstallNodeProxy;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the customize tree; its user object is an NITreeData.
 */
public class NITreeNode extends DefaultMutableTreeNode {
   public NITreeNode(NITreeData data) {
      super(data);
   }

   InstallNodeProxy node() {
      return ((NITreeData) getUserObject()).getNObject();
   }

   public String getLongDescription() {
      return node() == null ? "" : node().getLongDescription();
   }

   /**
    * A name-only node counts as selected and children-inclusive but not changeable, with no
    * parents and an empty long description.
    */
   public boolean selected() {
      return node() == null || node().selected();
   }

   public boolean changeable() {
      return node() != null && node().changeable();
   }

   public boolean childrenInclusive() {
      return node() == null || node().childrenInclusive();
   }

   public int getParentCnt() {
      return node() == null ? 0 : node().getParentCnt();
   }
}

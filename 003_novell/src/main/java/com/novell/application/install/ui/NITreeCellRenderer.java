package com.novell.application.install.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a customize tree node with its icon (the expanded icon when it is open); nodes that are
 * not selected are drawn disabled.
 */
public class NITreeCellRenderer extends DefaultTreeCellRenderer {
   public NITreeCellRenderer() {
   }

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                                        boolean expanded, boolean leaf, int row,
                                                                        boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      if (value instanceof NITreeNode) {
         NITreeNode n = (NITreeNode) value;
         NITreeData d = (NITreeData) n.getUserObject();
         java.awt.Image img = expanded && d.getExpandedIcon() != null ? d.getExpandedIcon() : d.getIcon();
         if (img != null)
            setIcon(new ImageIcon(img));
         setEnabled(n.selected());
      }
      return this;
   }
}

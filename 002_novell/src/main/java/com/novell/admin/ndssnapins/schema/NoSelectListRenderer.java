/*
 * A list cell renderer that draws every entry in the look and feel's plain list colours, whatever
 * its selection or focus state. It copies the text and icon from the NListNode given as the value.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.application.console.widgets.NListNode;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

//----------------------------------------------------------------------------
// This Renderer renders list entries without the selection highlight.
//----------------------------------------------------------------------------

class NoSelectListRenderer extends NListNode implements ListCellRenderer {
   public NoSelectListRenderer() {
      // Opaque, so the background colour set per cell is actually painted.
      setOpaque(true);
   }

   public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {

      // isSelected and cellHasFocus are ignored, so selected rows look like any other row.
      setForeground(UIManager.getColor("List.foreground"));
      setBackground(UIManager.getColor("List.background"));

      // The value must be an NListNode, or this cast throws.
      setText(((NListNode)value).getText());
      // The icon is copied from the node just as the text is, so each row shows the node's own
      // icon.
      setIcon(((NListNode)value).getIcon());
      return this;
   }
}

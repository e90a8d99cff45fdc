package com.novell.admin.common.editors;

/**
 * A hex editor buffer that bytes can be inserted into and removed from.
 */
public interface ResizeableHexEditorBuffer extends HexEditorBuffer
{
   public void insertElementAt(Object elt, int pos);

   public void removeElementAt(int pos);

   public void addElement(Object elt);
}

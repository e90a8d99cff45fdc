package com.novell.admin.common.editors;

/**
 * The bytes the hex editor shows, one element (an Integer 0..255) a byte.
 */
public interface HexEditorBuffer
{
   public int getSize();

   public Object getElementAt(int pos);

   public void setElementAt(Object elt, int pos);

   /** Whether the data has a size limit, given by bufferCapacity. */
   public boolean isSized();

   public int bufferCapacity();
}

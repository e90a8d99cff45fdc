package com.novell.admin.common.snapins;

/**
 * A snapin that edits attributes of an object names the attributes it handles.
 */
public interface AttributeHandler
{
   /**
    * get the atribute names that this snapin handles.
    * @return an array of String attribute names
    */
   public String[] getHandledAttributeNames();
}

package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Told of each object that MultiObjModificationNamespace.updateMultipleObjects updates.
 */
public interface MultiObjModificationCallBack
{
    /**
     * Called before the object is updated; 0 stops the run.
     */
    public int update(ObjectEntry oe);

    /**
     * Called when an update fails; 0 stops the run.
     */
    public int handleException(Exception e);
}

package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;

/**
 * An interface that allows a namespace to do customized multi-object modification.
 * By modifying the attributes in a MODObject the namespace determines what is
 * updated on each object in the selection.
 */

public interface MultiObjModificationNamespace {

    /**
     * Called to update the attributes of multiple objects.
     * @param mEntryList The ObjectEntryCollection of the objects under consideration.
     * @param mODObject The MODObject where attributes are stored.
     * @param callBack The call-back of the multi-object modification.
     */
	
	void updateMultipleObjects(ObjectEntryCollection mEntryList, MODObject mODObject, MultiObjModificationCallBack callBack);

    /**
     * Retrieves the MODObject holding the details for the given object entry.
     * @param mEntryList The ObjectEntry of the object under consideration.
     * @param icon An additional argument of the request.
     * @return the MODObject with the object details
     */

	MODObject getMODDetails(ObjectEntry mEntryList, Object icon);
    
}

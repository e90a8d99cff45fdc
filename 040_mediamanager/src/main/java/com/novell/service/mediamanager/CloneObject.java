package com.novell.service.mediamanager;

/**
 * An I/O object that is a clone of another I/O object.
*/
public class CloneObject extends GenericIOObject{
    CloneObject() {
    }
    CloneObject( GenericIOObject iobj, ApplicationObject ao)
        throws InvalidObjectException {
            // A clone takes its source's capacity and is created with type 12.
            super("Clone Object", MM_CLONE_OBJECT, iobj.getCapacity(), 0, iobj, ao);

    }
    /**
     * This always throws.
     */
    public void makeItSo()
        throws InvalidObjectException {
	   throw (new InvalidObjectException(getName() + " can not be made."));
    }
}

package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

/**
 * The object types the selector may return. With no types every entry passes; a null entry never
 * does. Once the selector federates, a named type also passes the entries of that name in another
 * namespace, such as the file system's folders and files.
 */
final class ObjectTypeFilter
{
    private ObjectType [] objectTypes;
    private ObjectEntrySelector selector;

    ObjectTypeFilter(ObjectType [] objectTypes, ObjectEntrySelector selector)
    {
        this.objectTypes = objectTypes;
        this.selector = selector;
    }

    ObjectType [] getObjectTypes()
    {
        return objectTypes;
    }

    boolean accepts(ObjectEntry oe)
    {
        if (oe == null)
            return false;
        if (objectTypes == null)
            return true;
        for (int i = 0; i < objectTypes.length; i++){
            if (objectTypes[i].equals(oe.getObjectType()))
                return true;
            if (selector != null && selector.getFederationMode() != ObjectEntrySelector.NO_FEDERATION
                && objectTypes[i].getName().equals(oe.getObjectType().getName()))
                return true;
        }
        return false;
    }
}

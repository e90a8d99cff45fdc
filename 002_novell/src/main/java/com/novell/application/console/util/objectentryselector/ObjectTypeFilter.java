package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

/**
 * The object types the selector may return. With no types every entry passes; a null entry never
 * does.
 */
final class ObjectTypeFilter
{
    private ObjectType [] objectTypes;

    ObjectTypeFilter(ObjectType [] objectTypes)
    {
        this.objectTypes = objectTypes;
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
        }
        return false;
    }
}

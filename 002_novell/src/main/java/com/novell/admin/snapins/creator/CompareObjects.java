/*
 * Orders AttributeDefinitions by name for JGL sorting: execute answers whether the first name
 * sorts strictly before the second, using case-sensitive String.compareTo.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.ns.AttributeDefinition;
import com.objectspace.jgl.BinaryPredicate;

/**
 * Helper class to sort AttributeDefinitions by name.
 */
public final class CompareObjects implements BinaryPredicate {

    public boolean execute(Object object1, Object object2) {
        return ((AttributeDefinition)object1).getName().
                compareTo(((AttributeDefinition)object2).getName()) < 0;
    }
}

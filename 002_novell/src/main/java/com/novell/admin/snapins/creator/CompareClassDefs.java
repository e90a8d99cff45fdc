package com.novell.admin.snapins.creator;

import com.novell.admin.ns.ClassDefinition;
import com.objectspace.jgl.BinaryPredicate;

/**
 * Helper class to sort ClassDefinitions
 */
public final class CompareClassDefs implements BinaryPredicate {

    /**
     * @param object1 first ClassDefinition to compare
     * @param object2 second ClassDefinition to compare
     * @return Whether the first ClassDefinition should appear "first".
     *         This function uses each ClassDefinition's getName() method.
     */
    public boolean execute(Object object1, Object object2) {

        // Strictly less-than, so equal names give false, as an ordering predicate needs.
        // String.compareTo orders by character code, so "Zeta" sorts before "alpha".
        if (((ClassDefinition)object1).getName().
                compareTo(((ClassDefinition)object2).getName()) < 0) {
            return true;
        }
        else {
            return false;
        }
    }
}

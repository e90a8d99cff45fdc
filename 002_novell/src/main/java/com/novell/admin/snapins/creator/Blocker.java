package com.novell.admin.snapins.creator;

import com.novell.admin.ns.ClassDefinition;

/**
 * This is a very generic way of saying that a ClassDefinition
 * is blocked.
 */
public final class Blocker {

    /** Blocks by class name */
    public final static int CLASS = 0;
    /** Blocks by attribute name */
    public final static int ATTRIBUTE = 1;

    /**
     * Set once in the constructor and never changed; type is expected to be CLASS or ATTRIBUTE.
     */
    private String      nsName = null;
    private String      itemName = null;
    private int         type = -1;
    private boolean     wildcard = false;

    /**
     * Ctor
     *
     * @param nsName name of the namespace this Blocker will work on
     * @param itemName either an attribute or class name to block; a '*' makes
     *                 everything from it on a wildcard
     * @param type one of this classes final values indicating what kind of blocking
     *             this Blocker is doing
     */
    public Blocker(String nsName, String itemName, int type) {
        this.nsName = nsName;
        this.itemName = itemName;
        this.type = type;

        // Only the first '*' counts and everything from it on is dropped, so "NDPS*" keeps the
        // prefix "NDPS" and matches any class name starting with it. itemName must not be null.
        int wildcardIndex = itemName.indexOf("*");
        if (wildcardIndex != -1) {
            this.itemName = itemName.substring(0, wildcardIndex);
            this.wildcard = true;
        }
    }


    /** 
     * @param nsName name of the namespace in which the ClassDefinition resides
     * @param classDef the ClassDefinition to check if this Blocker will block it
     * @return true if the passed in ClassDefinition should be blocked,
     *         false otherwise
     */
    public boolean isBlocked(String nsName, ClassDefinition classDef) {

        boolean bVal = false;
        // The namespace must match exactly (case-sensitive); any other type value never blocks.
        if (this.nsName.equals(nsName)) {
            switch (type) {
                case CLASS:
                    if (wildcard) {
                        if (classDef.getName().startsWith(itemName)) {
                            bVal = true;
                        }
                    }
                    else {
                        if (itemName.equals(classDef.getName())) {
                            bVal = true;
                        }
                    }
                    break;
                // The wildcard flag is ignored here; the stored name, already cut at any '*', is
                // checked as an attribute name.
                case ATTRIBUTE:
                    if (classDef.isClassUsingAttribute(itemName)) {
                        bVal = true;
                    }
                    break;
            }
        }
        return bVal;
    }

    public String toString() {
        String typeStr = null;
        // Any type other than CLASS prints as "attribute".
        if (type == CLASS) {
            typeStr = "class";
        }
        else {
            typeStr = "attribute";
        }
        return new StringBuffer("Namespace=").append(nsName).
            append(", Item=").append(itemName).append(", Type=").append(typeStr).toString();
    }
}

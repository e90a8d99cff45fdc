package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.ObjectEntry;
import com.objectspace.jgl.Array;

import java.util.Vector;

/**
 * This is a simple data class only used within the package
 */
final class ClassInfo {

    /**
     * The constructor keeps the caller's Array and Vector themselves, not copies, so later changes
     * by the caller show through these getters.
     */
    private Array classDefs = null;
    private Vector listNodes = null;
    private ObjectEntry oe = null;
    private String nsName = null;

    /**
     * Ctor
     *
     * @param classDefs The ClassDefinitions to represent
     * @param listNodes The value to save for each ClassDefinition returned by getClassDefs()
     * @param oe The ObjectEntry Representing the Schema in the console
     * @param nsName Name of the Namespace the Schema resides in
     */
    ClassInfo(Array classDefs, Vector listNodes, ObjectEntry oe, String nsName) {

        this.classDefs = classDefs;
        // Each entry is meant to pair with the ClassDefinition at the same index in classDefs;
        // nothing here checks that the sizes agree.
        this.listNodes = listNodes;
        this.oe = oe;
        this.nsName = nsName;
    }


    /**
     * @return An array of ClassDefinitions this ClassInfo represents 
     */
    Array getClassDefs() {
        return classDefs;
    }


    /**
     * @return A list of values for the values returned by getClassDefs()
     *         for example a Vector of ObjectEntries
     */
    Vector getListNodes() {
        return listNodes;
    }


    /**
     * @return The ObjectEntry Representing the Schema in the console
     */
    ObjectEntry getOE() {
        return oe;
    }


    /**
     * @return Name of the Namespace the Schema resides in
     */
    String getNSName() {
        return nsName;
    }
}

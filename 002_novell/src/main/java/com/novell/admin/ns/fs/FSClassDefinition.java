/*
 * Defines the four file-system classes Volume, Directory, File and Deleted File as shared
 * ClassDefinition instances, built once in a static initializer. Each instance takes its attribute
 * set from FSAttributeDefinition constants and is kept in a package-visible static field, and the
 * private constructor means these four are the only instances this class creates. Volume has no
 * superclasses, while the other three name Directory and Volume as superclasses.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;

/**
 * This class is responsible for creating the FS class definitions:
 * <p>
 *      Volume, Directory, File and Deleted File.
 * <p>
 */

public final class FSClassDefinition extends ClassDefinition {

// FS Syntax Class Names:
    public  static final String
    volumeClassName         = "Volume",
    directoryClassName      = "Directory",
    fileClassName           = "File",
    deletedFileClassName    = "Deleted File";

    /**
     * Filled only by the static block below, so they stay null until this class has been
     * initialized.
     */
    static FSClassDefinition volumeClassDef, directoryClassDef,
    fileClassDef, deletedFileClassDef;



    /**
     * Hands the name, superclass names, the three attribute arrays and the four flags to
     * ClassDefinition; null arrays are passed through as given, as Deleted File does for all
     * three.
     */
    private FSClassDefinition(String name,
                              String[] superClassNames,
                              AttributeDefinition[] mayContain,
                              AttributeDefinition[] containedBy,
                              AttributeDefinition[] mustContain,
                              boolean container,
                              boolean effective,
                              boolean hasNamedControls,
                              boolean hasUnnamedControls) {

        super(name, superClassNames, containedBy,
        mayContain, mustContain,
        container, effective,
        hasNamedControls, hasUnnamedControls);
    }

    /**
     * Adds no rule of its own, so equality is whatever ClassDefinition decides.
     */
    public boolean equals(Object classDef) {
        return super.equals(classDef);
    }

    // initialize all default class definitions
    // at class initialization (static init)
    static {
        // Reading these FSAttributeDefinition constants triggers that class's initialization if it
        // has not already started, so its definitions are set up before the arrays here are
        // filled; each array is later passed in the mustContain position.
        AttributeDefinition[] volumeAttrs = {
            FSAttributeDefinition.lastModifiedAttrDef,
            FSAttributeDefinition.lengthAttrDef,
            FSAttributeDefinition.volumeInfoDef,
            FSAttributeDefinition.volumeRestrictionDef,
            FSAttributeDefinition.volumeUtilizationDef,
            FSAttributeDefinition.dirEntryInfoDef,
            FSAttributeDefinition.modifyDateNameDef,
            FSAttributeDefinition.createDateNameDef,
            FSAttributeDefinition.archiveDateNameDef,
            FSAttributeDefinition.fileSystemAttributesDef,
            FSAttributeDefinition.inheritedRightsDef,
            FSAttributeDefinition.lastAccessDateDef,
            FSAttributeDefinition.trusteeDef,
            FSAttributeDefinition.extendedAttributeDef };

        AttributeDefinition[] dirAttrs = {
            FSAttributeDefinition.lastModifiedAttrDef,
            FSAttributeDefinition.dirEntryInfoDef,
            FSAttributeDefinition.dirSpaceInfoDef,
            FSAttributeDefinition.modifyDateNameDef,
            FSAttributeDefinition.createDateNameDef,
            FSAttributeDefinition.archiveDateNameDef,
            FSAttributeDefinition.fileSystemAttributesDef,
            FSAttributeDefinition.inheritedRightsDef,
            FSAttributeDefinition.lastAccessDateDef,
            FSAttributeDefinition.trusteeDef,
            FSAttributeDefinition.extendedAttributeDef};


        // File differs from Directory by adding length, stream and deleted-file info while leaving
        // out directory space info.
        AttributeDefinition[] fileAttrs = {
            FSAttributeDefinition.lastModifiedAttrDef,
            FSAttributeDefinition.lengthAttrDef,
            FSAttributeDefinition.streamAttrDef,
            FSAttributeDefinition.dirEntryInfoDef,
            FSAttributeDefinition.modifyDateNameDef,
            FSAttributeDefinition.createDateNameDef,
            FSAttributeDefinition.archiveDateNameDef,
            FSAttributeDefinition.fileSystemAttributesDef,
            FSAttributeDefinition.inheritedRightsDef,
            FSAttributeDefinition.lastAccessDateDef,
            FSAttributeDefinition.trusteeDef,
            FSAttributeDefinition.deletedFileInfoDef,
            FSAttributeDefinition.extendedAttributeDef};

        // This one shared array serves as the superclass list for Deleted File, File and Directory
        // alike.
        String[] dirSuperClasses = { directoryClassName, volumeClassName};

        // Deleted File passes null for all three attribute arrays and, like File, is not a
        // container; every class built here is effective, with named controls but no unnamed
        // controls.
        deletedFileClassDef = new FSClassDefinition(deletedFileClassName, dirSuperClasses, null,
        null, null, false, true,
        true, false);
        fileClassDef = new FSClassDefinition(fileClassName, dirSuperClasses, null,
        null, fileAttrs, false, true,
        true, false);
        directoryClassDef = new FSClassDefinition(directoryClassName, dirSuperClasses, null,
        null, dirAttrs, true, true,
        true, false);
        // Volume alone has no superclasses, and it and Directory are the only two built as
        // containers.
        volumeClassDef = new FSClassDefinition(volumeClassName, null, null,
        null, volumeAttrs, true, true,
        true, false);

    }
}

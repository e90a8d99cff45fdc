package com.novell.admin.ns.fs;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;

/**
 * This class is responsible for creating the <I> AttributeDefinitions </I> with
 * their default values for a FS <I> Namespace </I>.
 * <p>
 */

public final class FSAttributeDefinition
extends AttributeDefinition {
    // fs attributes:
    public static final String
    lastModifiedAttrName                = "Last Modified",
    lengthAttrName                      = "Length",
    streamAttrName                      = "Data",
    volumeInfoName		         	         = "Volume Information",
    volumeRestrictionName               = "Volume Restriction",
    volumeUtilizationName               = "Volume Utilization",
    dirEntryInfoName			   	         = "Entry Information",
    dirSpaceInfoName			   	         = "Directory Space Information",
    modifyDateName			   	             = "Modify Date Name",
    createDateName                      = "Create Date Name",
    archiveDateName                     = "Archive Date Name",
    fileSystemAttributes                = "File System Attributes",
    inheritedRights                     = "Inherited Rigths",
    dirSpaceLimit                       = "Dir Space Limit",
    lastAccessDate                      = "Last Access Date",
    deletedFileInfoName                 = "Deleted File Information",
    trusteeName                         = "Trustee",
    extendedAttributeName               = "Extended Attribute";

    /**
     * The third argument is the read-only flag. FSClassDefinition's static initializer reads these
     * shared instances, so they must exist before that class is initialized.
     */
    static FSAttributeDefinition lastModifiedAttrDef =
    new FSAttributeDefinition( lastModifiedAttrName, FSSyntax.SYN_TIME,false );

    static FSAttributeDefinition lengthAttrDef =
    new FSAttributeDefinition( lengthAttrName, FSSyntax.SYN_INTEGER,true );

    static FSAttributeDefinition streamAttrDef =
    new FSAttributeDefinition( streamAttrName, FSSyntax.SYN_STREAM,false );

    static FSAttributeDefinition volumeInfoDef =
    new FSAttributeDefinition( volumeInfoName, FSSyntax.SYN_VOL_INFO,true );

    static FSAttributeDefinition volumeRestrictionDef =
    new FSAttributeDefinition( volumeRestrictionName, FSSyntax.SYN_VOL_RESTRICTION, false);

    static FSAttributeDefinition volumeUtilizationDef =
    new FSAttributeDefinition( volumeUtilizationName, FSSyntax.SYN_VOL_UTILIZATION,  true);

    static FSAttributeDefinition dirEntryInfoDef =
    new FSAttributeDefinition( dirEntryInfoName, FSSyntax.SYN_DIR_ENTRY_INFO, true  );

    static FSAttributeDefinition dirSpaceInfoDef =
    new FSAttributeDefinition( dirSpaceInfoName, FSSyntax.SYN_DIR_SPACE_INFO, true  );

    static FSAttributeDefinition modifyDateNameDef =
    new FSAttributeDefinition( modifyDateName, FSSyntax.SYN_DATE_NAME, false  );

    static FSAttributeDefinition createDateNameDef =
    new FSAttributeDefinition( createDateName, FSSyntax.SYN_DATE_NAME, false  );

    static FSAttributeDefinition archiveDateNameDef =
    new FSAttributeDefinition( archiveDateName, FSSyntax.SYN_DATE_NAME, false  );

    static FSAttributeDefinition fileSystemAttributesDef =
    new FSAttributeDefinition( fileSystemAttributes, FSSyntax.SYN_INTEGER, false  );

    static FSAttributeDefinition inheritedRightsDef =
    new FSAttributeDefinition( inheritedRights, FSSyntax.SYN_INTEGER, false  );

    static FSAttributeDefinition dirSpaceLimitDef =
    new FSAttributeDefinition( dirSpaceLimit, FSSyntax.SYN_INTEGER, false  );

    static FSAttributeDefinition lastAccessDateDef =
    new FSAttributeDefinition( lastAccessDate, FSSyntax.SYN_TIME, false  );

    static FSAttributeDefinition deletedFileInfoDef =
    new FSAttributeDefinition( deletedFileInfoName, FSSyntax.SYN_DEL_FILE_INFO, true  );

    /**
     * isSingleValued compares names against the literals "Trustee", "Volume Restriction" and
     * "Extended Attribute". Renaming one of those constants makes that attribute single-valued.
     */
    static FSAttributeDefinition trusteeDef =
    new FSAttributeDefinition( trusteeName, FSSyntax.SYN_TRUSTEE, false  );

    static FSAttributeDefinition extendedAttributeDef =
    new FSAttributeDefinition( extendedAttributeName, FSSyntax.SYN_EXTENDED_ATTRIBUTE, false  );

    /**
     * The constructor always overwrites this, so the initial value never survives.
     */
    private boolean readOnly = true;

    /**
     * @param name The name of the Attribute Definition
     * @param syntax The the value type stored in this attribute
     * @param readOnly Specifies whether the attribute can be modified or not
     */
    private  FSAttributeDefinition( String name, FSSyntax syntax, boolean readOnly) {
        // The constructor is private, so the static definitions above are the only instances.
        super( name, syntax);
        this.readOnly = readOnly;
    }

    /**
     * Attribute definitions are equal if they represent the same
     * underlying attribute.  Two attributes are considered the same if the
     * base definitions are equal and their read-only flags match.
     *
     * @return true if the two attributes are the same
     */
    public boolean equals(Object attributeDef) {
        // Equal only if the base definitions match, the other object is also an
        // FSAttributeDefinition, and both have the same read-only flag.
        boolean returnValue = false;

        if (super.equals(attributeDef)) {
            if (attributeDef instanceof FSAttributeDefinition) {
                if (readOnly == ((FSAttributeDefinition)attributeDef).readOnly) {
                    returnValue = true;
                }
            }
        }

        return returnValue;
    }

    /**
     * Indicates if this attribute can hold only a single value.
     *
     * @return  <CODE>false</CODE> if this attribute can have more than one value,
     *  otherwise <CODE>true</CODE> is returned.
     */
    public boolean isSingleValued() {
    /* Trustees, volume restrictions and extended attributes are multivalued */
        if ( this.getName().equals("Trustee") || this.getName().equals("Volume Restriction") ||
           this.getName().equals("Extended Attribute") )

            return false;
        else
            return true;
    }

    /**
     * Indicates if this attribute is hidden.
     *
     * @return  <CODE>true</CODE> if this attribute is hidden otherwise
     * <CODE>false</CODE> is returned.
     */
    public boolean isHidden() {
    /* No Object attributes are hidden */
        return false;
    }

    /**
     * Indicates if this attribute's value is read-only.
     *
     * @return  <CODE>true<CODE> if this attribute's value is read-only
     * otherwise <CODE>false</CODE> is returned.
     */
    public boolean isReadOnly() {
        // Fixed at construction; no setter exists.
        return readOnly;
    }

    /**
     * Used to create an <I>Attribute</I> of this <I>AttributeDefinition</I>.
     *
     * @return An instance of an <I>Attribute</I> which supports this <I>AttributeDefinition</I>.
     */
    public ObjectAttribute createAttribute() {
        // The new attribute holds one default value component of this syntax. If creating it
        // throws NamespaceException, the attribute is still returned, but with no component.
        ObjectAttribute returnValue = new ObjectAttribute(this);
        try {
            returnValue.addComponent(getSyntax().createValueComponent());
        }
        catch (NamespaceException ne) {
        // a namespace exception indicates there is a problem with the value component
        }
        return returnValue;
    }
}

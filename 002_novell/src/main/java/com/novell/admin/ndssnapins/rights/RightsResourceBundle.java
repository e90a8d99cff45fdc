/*
 * Supplies the English button, menu, tab, dialog and message text for the trustee,
 * effective-rights, inherited-rights-filter and rights-to snapins, plus three dialog sizes.
 * Callers fetch values by key through the standard ResourceBundle methods. ListResourceBundle
 * reads the table from getContents once and then answers every lookup from its own map. Keys are
 * matched exactly, so a caller must use each key as spelled here, including its case and any
 * unusual spelling. The & characters stay in the returned text, so whatever the & marks must be
 * handled by the code that shows the label.
 */
package com.novell.admin.ndssnapins.rights;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/**
 * The resource bundle for the rights snapins.
 */
public class RightsResourceBundle extends ListResourceBundle
{

    /**
     * ListResourceBundle builds its key map from whatever this returns. A row added to contents
     * therefore becomes available without any change to this method.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * Rows are {key, value} pairs. Keys are case-sensitive, so "EffectiveRightsKey" and
     * "effectiveRightsToKey" are separate entries with different text. Several keys hold identical
     * text, such as effectiveRightsTabKey and effectiveRightsMenuKey, so rewording one leaves the
     * other unchanged. Values containing {0} come back with the placeholder intact, and the caller
     * must put in the object name itself. The last three values are java.awt.Dimension objects
     * read with getObject: KEY_EFF_RIGHTS_DLG_SIZE yields width 420 and height 420, and getString
     * on any of them throws ClassCastException. A null key or value in any row makes the first
     * lookup throw NullPointerException.
     */
    private static final Object[][] contents =
        {
        { "okKey", "OK"},
        { "cancelKey", "Cancel"},
        { "closeKey", "&Close"},
        { "contextKey", "Context:"},
        { "helpKey", "&Help"},
        { "fileMenuKey", "File"},

        // for UI portion of Snapin
        { "trusteesMenuSanpinNameKey", "Trustees Menu Snapin"},
        { "trusteesMenuSnapinDescKey", "Trustees Menu Snapin"},

        // for UI portion of Page Snapin
        { "trusteesPageSnapinNameKey", "Trustees Page Snapin"},
        { "trusteesPageSnapinDescKey", "Trustees Page Snapin"},

        // for UI portion of Page Snapin
        { "effectiveRightsPageSnapinNameKey", "Effective Rights Page Snapin"},
        { "effectiveRightsPageSnapinDescKey", "Effective Rights Page Snapin"},

        // for UI portion of Page Snapin
        { "inheritedRightsPageSnapinNameKey", "Inherited Rights Page Snapin"},
        { "inheritedRightsPageSnapinDescKey", "Inherited Rights Page Snapin"},

        // for UI portion of Page Snapin
        { "rightsToPageSnapinNameKey", "Rights To Page Snapin"},
        { "rightsToPageSnapinDescKey", "Rights To Page Snapin"},

        // for UI portion of Menu Snapin
        { "rightsToMenuSnapinNameKey", "Rights To Menu Snapin"},
        { "rightsToMenuSnapinDescKey", "Rights To Menu Snapin"},

        // for RightsPanel
        { "addKey", "Add"},
        { "clearKey", "Clear"},
        { "supervisorKey", "Supervisor"},
        { "deleteKey", "Delete"},
        { "browseKey", "Browse"},
        { "renameKey", "Rename"},
        { "createKey", "Create"},
        { "rightsToKey", "Rights:"},

        // for Master Panel
        { "compareKey", "Compare"},
        { "readKey", "Read"},
        { "writeKey", "Write"},
        { "addSelfKey", "Add Self"},
        { "inheritableKey", "In&heritable"},
        { "onObjectKey", "On object: "},
        { "masterTabNameKey", "NDS Rights"},
        { "trusteesMenuKey", "Trustees of this Object"},
        { "trusteesMenuSnapinMnemonicKey", "T"},
        { "rightsToMenuKey", "Trustee Assignments"},
        { "effectiveRightsTabKey", "Effective Rights"},
        { "effectiveRightsMenuKey", "Effective Rights"},
        { "inheritedRightsTabKey", "Inherited Rights Filters"},
        { "inheritedRightsMenuKey", "Inherited Rights Filters"},
        { "assignedRightsButtonKey", "A&ssigned Rights..."},
        { "effectiveRightsButtonKey", "&Effective Rights..."},
        { "addTrusteeButtonKey", "&Add Trustee..."},
        { "deleteTrusteeButtonKey", "&Delete Trustee..."},
        { "effectiveRightsToKey", "Effective Rights To: "},
        { "forTrusteeLabelKey", "For &Trustee: "},
        { "inheritedObjectRightsLabelKey", "Inherited Rights for object: "},
        { "objectTrusteesItemKey", "Trustees of this Object..."},
        { "deleteTrusteeKey", "Delete Trustee"},
        { "deleteTrusteeAssignmentKey", "Delete trustee assignment:"},
        { "deleteTrusteeAssignmentsKey", "Delete the selected trustee assignment(s)?"},
        { "accessDeniedKey", "Access Denied"},
        { "accessDeniedMsgKey", "You do not have rights to read this object's Trustee List."},
        { "updateRightsKey", "Update Rights"},
        { "updateRightsVetoedKey", "Your attempt to update rights has been vetoed by another snapin."},
        { "setACLKey", "Set ACL"},
        { "setACLFailedKey", "Your attempt to set an ACL has failed because of an unexpected error."},
        { "preventOrphaningKey", "Prevent Orphaning"},
        { "preventOrphaningFromMsgKey", "You can not perform this operation because no one will have supervisor object rights to this object."},
        { "trusteesPanelLabelKey", "The following are assigned &trustees of: {0}"},
        { "multipleObjectsLabelKey", "Assign the following &trustees to multiple objects:"},
        { "propertyRightsKey", "Rights are assigned to the following &properties:"},
        // for Add/Delete Properties
        { "aclRightsToPropertyKey", "Rights to property"},
        { "addPropertyKey", "&Add Property..."},
        { "deletePropertyKey", "&Delete Property"},
        { "addPropertyTitleKey", "Add Property"},
        { "duplicatePropertyMsgKey","There are inheritable and non-inheritable properties of this type already in the list"},
        { "duplicateINHPropertyMsgKey", "There is a property of this type already in the list"},
        { "duplicatePropertyKey", "Duplicate Property"},
        { "aclINHPropertyRightsKey", "Rights are filtered on the following &properties:"},
        { "addFilterKey", "&Add Filter"},
        { "deleteFilterKey", "&Delete Filter"},
        { "duplicateTrusteeMsgKey", "This object is already a trustee: "},
        { "duplicateTrusteeKey", "Duplicate trustee"},
        { "rightsAssignedToMultipleTrusteeKey", "Rights assigned to selected objects"},
        { "rightsAssignedToTrusteeKey", "Rights assigned to: "},
        { "showOnlySpecificPropertiesKey", "&Show only properties of this object class"},
        { "propertyKey", "&Property"},
        { "KEY_NEW_TRUSTEES", "New Trustees"},
        { "rightsKey", "Rights"},

        // for Effective Rights page
        { "EffectiveRightsKey", "Rights:"},
        { "EffectiveRightsPropertyKey", "&Property:"},
        { "KEY_ADD_PROP_DLG_SIZE", new Dimension(300, 300)},
        { "KEY_EFF_RIGHTS_DLG_SIZE", new Dimension(420, 420)},
        { "KEY_ASSIGN_RIGHTS_DLG_SIZE", new Dimension(450, 450)},

    }; // end of Object[][] contents
} // end of RightsResourceBundle class

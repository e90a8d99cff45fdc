package com.novell.admin.snapins;

import java.util.ListResourceBundle;

/**
 * Shared texts for the delete, rename, move, page-event and placeholder service snapins. A
 * translated bundle of this family falls back to this one for any key it leaves out.
 */
public class SnapinsResourceBundle extends ListResourceBundle
{
        /**
         * The base class reads this table once, on the first lookup, into its own key map.
         * Changing the array afterwards has no effect on lookups.
         */
        public Object[][] getContents()
        {
                return contents;
        }

        /**
         * Every value here is a String, so getString works for all keys. Keys must be unique: a
         * repeated key silently replaces the earlier row, and a null key or value makes the first
         * lookup throw NullPointerException. Key spelling is what callers match on, so a key is
         * never renamed here alone. Texts split with + are joined at compile time, so the spaces
         * at the joins are part of the message; dropping one runs two words together, as with
         * "because " + "it". A \n inside a value is a line break in the text. The *_PATTERN
         * entries carry numbered slots that are filled by argument position. For example,
         * MOVE_OBJ_CONT_PATTERN given "Dest", "Obj", "Leaf" and "Box" reads "Destination
         * container, Dest, cannot contain source object, Obj, because objects of class Leaf cannot
         * contain objects of class Box." A translation must keep every slot.
         * DEL_SNAPIN_SUBORDINATES_PATTERN and MOVE_OBJ_EXISTS_PATTERN use {0} only. The block
         * comments between rows are not Javadoc and appear nowhere but the source.
         */
        private static final Object[][] contents =
        {
                {"YES", "Yes"},
                {"NO", "No"},
                {"OK", "OK"},
                {"CANCEL", "Cancel"},
                {"HELP", "&Help"},
                {"ERROR", "Error"},

                {"CONFIRM_MSG", "Do you really want to delete the object?"},
                {"CONFIRM_MSG_PLURAL", "Do you really want to delete the objects?"},
                {"DEL_OBJECT_TITLE", "Delete"},
                {"INCORRECT_RIGHTS", "Delete Failed. You must have Object Delete rights to be able to delete the object."},
                {"SUBORDINATES", "Delete Failed. The container still has subordinates."},
                {"OP_SUCCESS", "The object has been deleted"},
                {"LOGIN_FAILED", "Login failed."},

                 /** Delete NDS Objects snapin **/

                /**
                 *  Snapin display name.
                 */
                {"DEL_SNAPIN_LABEL", "&Delete NDS Object"},

                /**
                 *  Toolbar tooltip.
                 */
                {"DEL_SNAPIN_TOOLTIP", "Delete Object"},

                /**
                 *  Snapin name.
                 */
                {"DEL_SNAPIN_NAME", "Delete Object"},

                /**
                 *  Snapin description.
                 */
                {"DEL_SNAPIN_DESC", "Deletes Objects"},

                /**
                 *  Snapin mnemonic.
                 */
                {"DEL_SNAPIN_MNEMONIC", "&Delete"},

                /**
                 * Delete alias error.
                 */
                {"DEL_SNAPIN_ALIAS", "Deleting alias objects is not supported."},

                /**
                 * Delete partitions error.
                 */
                {"DEL_SNAPIN_PARTITION", "The object could not be deleted because " +
                "it is the root of a partition. The partition root must be merged with " +
                "the parent partition before the container can be deleted."},

                /**
                 * Delete server objects error.
                 */
                {"DEL_SNAPIN_SERVER", "Deleting server objects not supported."},

                /**
                *  Delete not completed.
                */
                {"DEL_SNAPIN_NOT_COMPLETED",
                "One or more of the selected objects could not be deleted."},

                /**
                * Subordinates error message.
                */
                {"DEL_SNAPIN_SUBORDINATES_PATTERN","{0} still has subordinates. " +
                "The object could not be deleted."},

                /**
                 * Create veoted error message.
                 */
                {"CREATE_NSOBJ_VETOED","Creation of the object was vetoed."},

                 /** Rename NDS Object snapin **/

                /**
                 *  Snapin title.
                 */
                { "REN_OBJECT_TITLE", "Rename" },

                /**
                 *  Snapin display name.
                 */
                {"REN_SNAPIN_LABEL", "&Rename..."},

                /**
                 *  Snapin name.
                 */
                {"REN_SNAPIN_NAME", "Rename Object"},

                /**
                 *  Snapin description.
                 */
                {"REN_SNAPIN_DESC", "Rename Objects"},

                /**
                 * Error message when rename attempt fails.
                 */
                {"REN_SNAPIN_RIGHTS", "Rename Failed. You must have Object Rename rights"
                 + " to be able to rename the object."},


                /**
                 *  Label for the new name field.
                 */
                {"REN_OBJ_NAME", "&New name:"},

                /**
                 *  Label for the Save old name field.
                 */
                {"REN_OBJ_SAVE", "&Save old name"},

                /**
                 *  Label for the Create alias field.
                 */
                {"REN_OBJ_ALIAS", "&Create alias in place of renamed container"},

                /**
                 *  Error message when an object with the same name already exists.
                 */
                {"REN_OBJ_EXISTS", "The object could not be renamed because an object by that name already exists."},

                /**
                 *  Error message when an invalid name is entered.
                 */
                {"REN_OBJ_INVALID_NAME", "An invalid name was entered."},

                /**
                 *  Move Snapin Strings
                 */

                /**
                 *  Move NDS-Object snapin.
                 */

                /**
                 *  Snapin title.
                 */
                { "MOVE_SNAPIN_TITLE", "Move" },

                /**
                 *  Snapin display name.
                 */
                {"MOVE_SNAPIN_LABEL", "&Move..."},

                /**
                 *  Snapin name.
                 */
                {"MOVE_SNAPIN_NAME", "Move Object"},

                /**
                 *  Snapin description.
                 */
                {"MOVE_SNAPIN_DESC", "Move Objects"},

                /**
                 *  Snapin mnemonic.
                 */
                {"MOVE_SNAPIN_MNEMONIC", "&Move"},

                /**
                 * Error message when move attempt fails.
                 */
                {"MOVE_SNAPIN_RIGHTS", "Move Failed. You must have Object Move rights" +
                                       " to be able to move the object."},

                /**
                * Only leaf objects can be moved message.
                */
                {"MOVE_SNAPIN_CONTAINER", "You can only move leaf objects."},

                /**
                *  Strings used by move dialog.
                */

                /**
                *  "From" label.
                */
                {"MOVE_OBJ_FROM", "&From:"},

                /**
                *  "Destination" label.
                */
                {"MOVE_OBJ_DESTINATION", "&Destination:"},

                /**
                *  "Create an alias" check box.
                */
                {"MOVE_OBJ_ALIAS", "C&reate an alias for all objects being moved"},

                /**
                 * Cannot alias objects error message.
                 */
                {"MOVE_OBJ_CANT_ALIAS", "An alias was not created for one or more " +
                                        "objects because they cannot be aliased."},

                /**
                 * Object exists in destination error message.
                 */
                {"MOVE_OBJ_EXISTS_PATTERN", "The object \"{0}\" could not be " +
                                            "moved because an object by that name" +
                                            " already exists in the destination container."},

                /**
                *  Containment rule vetoed error message.
                */
                {"MOVE_OBJ_CONT_PATTERN", "Destination container, {0}, cannot " +
                                          "contain source object, {1}, because " +
                                          "objects of class {2} cannot contain " +
                                          "objects of class {3}."},


                        // event snapin strings
                /**
                *  Listens for events generated by pages and handles them appropriately.
                */
                {"phl1", "Page Host Listener Snapin"},
                {"phl2", "Service Snapin that flushes the NSObject cache when OK "
                 + "or Cancel pressed on the MPEC."},
                {"PAGE_EVENT_SNAPIN_NAME", "PageEventListenerSnapin"},
                {"PAGE_EVENT_SNAPIN_DESCRIPTION", "Listens for events generated by "
                 + "pages and handles them appropriately"},
                //Errors messages
                {"GET_ACLS_ERROR", "Unable to get the ACLs for the selected object."},
                {"GET_DETAILS_ERROR", "Unable to get the details for the selected object."
                 + "\nSome pages may not be available."},
                {"GET_EFFECTIVE_RIGHTS_ERROR", "Unable to read the selected object's"
                 + " effective rights."},
                {"GET_RIGHTS_ERROR", "Unable to read your rights to the selected object."
                 + "\nSome pages may not be available."},
                {"UPDATE_ERROR", "An error occured writing the changes to NDS."
                 + "\nSome data may not have been written."},
                {"UPDATE_VETOED", "Another snapin has vetoed the changes that you have made."
                 + "\nSome or all information may not have been written to NDS."},
                {"NO_ACL_READ_RIGHTS", "You don't have rights to read the ACLs on this object."
                 + "\nTherefore, the inherited rights page and the trustees of this object page"
                 + " will not be displayed."},

                /** Placeholder services snapin
                * Resource bundle strings used by the placeholder services snapins
                */
                {"phs1", "Placeholder Service Snapin"},
                {"phs2", "Service snapin the creates the default placeholders for "
                 + "Novell namespaces."},

                // Namespace PHS strings
                {"n1", "The Network"},

                // NDS namespace PHS strings
                {"ts1", "My Server"},

                // NetWare namespace display snapin strings
                {"tc1", "The Computer"},
                {"vol", "Volumes"},
                {"ts2", "Shortcuts"}

        }; // end of Object[][] contents

}

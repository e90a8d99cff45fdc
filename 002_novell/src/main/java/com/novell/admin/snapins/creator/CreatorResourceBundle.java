/*
 * Holds the object-creation snap-ins' user-facing text, together with dialog sizes, integer layout
 * limits and fonts, as one ListResourceBundle. Callers look values up by key through the standard
 * ResourceBundle methods, which read the table returned by getContents. Several strings carry {0}
 * or {1} placeholders, so they are meant to be filled in with MessageFormat rather than shown as
 * they stand. The table mixes String, Dimension, Integer and Font values.
 */
package com.novell.admin.snapins.creator;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ListResourceBundle;

public class CreatorResourceBundle extends ListResourceBundle
{
   
   /**
    * ListResourceBundle calls this to build its key lookup. It hands back the same static array on
    * every call.
    */
   public Object[][] getContents()
   {
      return contents;
   }
   
   /**
    * Each row pairs a String key with its value. Only the text rows can be read with getString.
    * Dimension, Integer and Font rows must be fetched with getObject and cast, because getString
    * throws ClassCastException on them. Keys should stay unique: if a key appears twice,
    * ListResourceBundle keeps only one of the values. For example, formatting
    * ANOTHER_OBJECT_FORMAT with MessageFormat and the argument "User" yields "&Create another
    * User". ATTRIBUTE_CREATION_FAILURE takes two arguments: the attribute name fills {0} and the
    * rejected value fills {1}.
    */
   private static final Object[][] contents = {
      {"AUX", "Aux Class..." },
      
      {"ADDITIONAL_PROPERITES", "&Define additional properties" },
      {"ANOTHER_OBJECT_FORMAT", "&Create another {0}" },
      {"RUN_AFTER_PROCESS", "Run after-creation process" },
      
      {"LOADING", "Loading classes..." },
      
      {"CLASS", "&Class:" },
      
      {"OK", "OK" },
      {"CANCEL", "Cancel" },
      {"HELP", "&Help" },
      
      {"CANT_CREATE",          "Cannot Create" },
      {"CANT_CREATE_MSG",      "No objects can be created at this location." },
      {"NEW_OBJECT_CAPTION",   "New Object" },
      {"CREATE_DLG_CAPTION_FORMAT", "New {0}" },
      {"NEW_OBJECT",           "&Object..." },
      {"INVALID_NAME",         "Invalid Name" },
      {"INVALID_NAME_MSG",     "\"\\\" is not a valid name." },
      
      {"NO_EDITOR", "Unable to proceed with object creation, because an editor for the \"{0}\" mandatory attribute could not be loaded." },
      
      {"MENU_SNAPIN_NAME",  "Menu snapin for Object Creation" },
      {"MENU_SNAPIN_DESC",  "Menu for creating objects" },
      {"POPUP_SNAPIN_NAME", "Popup menu snapin for Object Creation" },
      {"POPUP_SNAPIN_DESC", "Popup menu for creating objects." },
      
      {"DYNAMIC_SNAPIN_NAME",   "Object Creator Dynamic Snapin" },
      {"NO_SNAPINS",            "No creator snapins" },
      {"NO_SNAPINS_MSG",        "No creator snapins have been registered for this type,\nso generic editors will be used to create the object." },
      {"SNAPIN_ERROR",          "Creation Snapin Error" },
      {"POST_CREATION_ERROR_MSG", "The object was successfully created, but may not be correctly set up because the \"{0}\" snapin failed in its post-creation process." },
      {"INIT_ERROR_MSG",        "The \"{0}\" snapin will not be used because it failed to initialize." },
      
      // Object Creation Snapin
      
      {"DYNAMIC_SNAPIN_DESC", "Creates any object in the AdminNamespace." },
      {"OBJECT_TB_SNAPIN_NAME", "Object Creation Toolbar Snapin" },
      
      {"OBJECT_CREATE_SNAPIN_DESC", "Create an Object in any AdminNamespace" },
      {"SNAPIN_DESC", "This snapin will allow you to create any type of object you want, given you have rights." },
      
      {"CREATE_OBJECT", "Create object in:" },
      
      {"CREATION_FAILURE", "Creation Failed" },
      {"CREATION_FAILURE_VETO", "Creation failed because another snapin didn't allow it to be created." },
      {"CREATION_FAILURE_UNKNOWN", "Creation failed for unknown reasons." },
      
      {"SELECT_SNAPIN", "Select one of the following methods:" },
      {"DEFAULT", "Novell standard create dialog" },
      {"SELECT_SNAPIN_TITLE", "Select Creation Method" },
      
      {"OBJECT_TYPE", "Type: " },
      {"DESC", "Description" },
      {"NEW_OBJECT_TIP", "New Object" },
      {"OBJECT_TITLE", "New object" },

      {"NAMING_ATTR_LABEL", "N&amed by:    " },
      {"NAME_CAPTION", "&Name:  " },  
      {"NEW", "&New" },
      
      {"ATTRIBUTE_CREATION_FAILURE", "The {0} attribute with the value of \"{1}\" could not be created.\n\nPlease check the value and try again." },
      
      {"NO_CREATE_RIGHTS", "Unable to create an object. You must have add rights to create at this location." },
      
      {"WIDEST_CHAR", "W" },
      
      // Dimensions
      
      {"OBJECT_CHOICE_DLG_SIZE", new Dimension( 400, 267 ) },
      {"OBJECT_CHOICE_DLG_SMALL_SIZE", new Dimension( 400, 167 ) },
      {"CREATION_DLG_SIZE",      new Dimension(  200, 267 ) },
      
      {"DLG_BUF_HEIGHT", new Integer(50) },
      {"DLG_MIN_WIDTH", new Integer(350) },
      {"DLG_MIN_HEIGHT", new Integer(150) },
      
      {"DLG_MAX_CONTENT_WIDTH", new Integer(650) },
      {"DLG_MAX_CONTENT_HEIGHT", new Integer(500) },
      
      {"SELECT_DLG_SIZE", new Dimension( 400, 200 ) },
      
      // Fonts
      
      {"LIST_PICKER_FONT", new Font("Dialog",   Font.PLAIN,  12) },
      
      {"LOADING_FONT",     new Font("Sans Serif", Font.BOLD, 18) },
   };
   
}

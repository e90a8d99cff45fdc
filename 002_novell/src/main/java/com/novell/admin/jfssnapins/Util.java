package com.novell.admin.jfssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

class Util {
  /**
   * Shared by all callers. treeFocus is written by NewMenuSnapin.selectionChanged, and getTargetOE
   * checks currentFocus before it.
   */
  static boolean treeFocus = false;
  static boolean currentFocus = false;

  /**
   * Returns only selected entries of type "File" that still exist. An empty selection gives an
   * empty array, never null. The namespace of the first entry is used to check every entry.
   */
  public static ObjectEntry[] getSelectedFileObjects(Shell shell)
  {
    ObjectEntry entry = null;
    AdminNamespace namespace = null;
    Vector filesVector = new Vector();
    ObjectEntry entries[] = null;
    String schemaDefName;

    ObjectEntryCollection oec = shell.getCurrentSelections();
    if (!oec.hasNoElements())
    {
      entry = oec.getFirstElement();
      namespace = (AdminNamespace) entry.getObjectType().getNamespace();
      ObjectEntryEnumeration oe = oec.elements();
      while (oe.hasMoreElements())
      {
        entry = oe.next();
        try
        {
          schemaDefName = entry.getObjectType().getName();
          // check if it is an actual file
          if (schemaDefName.equals("File") && namespace.doesExist(entry.getParent(), entry.getName()))
            filesVector.addElement(entry);
        }
        catch (SPIException spie)
        {
          // Any namespace failure aborts the whole scan instead of skipping the entry.
          throw new AdminError(BAD_DETAILS, "Util");
        }
      }
    }

    entries = new ObjectEntry[filesVector.size()];
    filesVector.copyInto(entries);
    return entries;
  }

  static boolean hasDeleteRights(AdminNamespace namespace, ObjectEntry entry) {
    try {
      // A failed rights query is reported as no delete rights.
      return namespace.getObjectEffectiveRights(entry, null).hasDeleteRights();
    } catch (SPIException spie) {
      return false;
    }
  }

  /**
   * Check if the ObjectEntry is a Folder (or Directory)
   * @param entry Objectentry to check
   * @return true if the ObjectEntry is a folder, false otherwise
   */
  static boolean isFolder(ObjectEntry entry) {
    return entry.getObjectType().getName().equals("Directory");
  }

  /**
   * get the fullname representation of all the ObjectEntry[]
   * @param entries ObjectEntry[] whose fullnames to get
   * @return The fullname of all the object entries or null if entries is null
   */
  static String[] getFullNames(ObjectEntry[] entries) {
    // A null argument gives null, and an empty array gives an empty array.
    String[] fullNames = null;

    if (entries != null) {
      fullNames = new String[entries.length];

      for (int i = 0; i < entries.length; i++) {
        fullNames[i] = entries[i].getFullName();
      }
    }

    return fullNames;
  }

  /**
   * Gets the ObjectEntry that an operation (like paste) must
   * be applied to. This will return the tree selection except
   * in certain cases like the selected entry in the Table/View
   * window is a file.
   * @param shell Shell that is the parent of the snapin
   * @param mustBeFolder Indicates that the returned OE must be a folder
   *    or an invalid item.
   * @return The OE that the paste must be applied to or null if invalid.
   */
  static ObjectEntry getTargetOE(Shell shell, boolean mustBeFolder)
  {
    // Precedence is currentFocus, then treeFocus, then the view selection. With mustBeFolder, a
    // single non-Directory target falls back to the tree selection. The tree selection itself is
    // returned without the folder check.
    ObjectEntry targetOE = null;
    ObjectEntryCollection selectedElements = shell.getViewSelections();
    ObjectEntryCollection currSelection = null;

    if (currentFocus) // CurrentSelection
    {  // check out with which window had last focus
      currSelection = shell.getCurrentSelections();
      if (currSelection.hasMultipleElements())
        targetOE = shell.getTreeSelection();
      else
      {
        targetOE = currSelection.getFirstElement();
        if (mustBeFolder && !isFolder(targetOE))
          targetOE = shell.getTreeSelection();
      }
    }
    else if (treeFocus) // check if tree has focus first
      {
        targetOE = shell.getTreeSelection(); // window so target is the tree selection
      }
    else if (selectedElements.hasNoElements())
      targetOE = shell.getTreeSelection();
    else if (selectedElements.hasMultipleElements())
      targetOE = shell.getTreeSelection();// multiple items in the table/view window
    // can not copy to multiple items
    else
    {
      targetOE = selectedElements.getFirstElement();
      // target is a file, so will be treeselection
      if (mustBeFolder && !isFolder(targetOE))
        targetOE = shell.getTreeSelection();
    }
    return targetOE;
  }

  /**
   * Returns the path from the given path string
   * @param path Path is a string of the format d:\a\b\c\*.*
   * @return the part of the path before the final separator
   */
  static String getPath(String path)
  {
    // For "d:\a\b\c\*.*" with "\" as separator this gives "d:\a\b\c". The path must contain the
    // platform separator or "/", otherwise substring(0, -1) throws.
    int finalSlash = path.lastIndexOf(File.separator);

    if (finalSlash == -1)
      finalSlash = path.lastIndexOf("/");
    return path.substring(0, finalSlash);
  }

  /**
   * Checks if the specified object exists in the underlying file system.
   * @param window Parent frame
   * @param namespace Current namespace
   * @param deleteOE File that is being checked
   * @param showPrompt Flag passed by the caller; the existence check is the
   * same either way
   * @return true if object exists, false otherwise
   */
  static boolean doesFileObjectExist(Frame window, AdminNamespace namespace, ObjectEntry deleteOE, boolean showPrompt)
  {
    boolean fExists = false;

    // only files and folders can be checked
    String schemaDefName = deleteOE.getObjectType().getName();

    // Types other than Directory and File throw AdminError. A failed existence query returns
    // false.
    if (!schemaDefName.equals("Directory") && !schemaDefName.equals("File"))
      throw new AdminError(BAD_FILE_OPERATION, "Util");

    try
    {
      if (!showPrompt)
        fExists = namespace.doesExist(deleteOE.getParent(), deleteOE.getName());
      else
        fExists = namespace.doesExist(deleteOE.getParent(), deleteOE.getName());
    } catch (SPIException spie) {}

    return fExists;
  }

  static boolean isSameDrive(ObjectEntry copyOE, ObjectEntry targetOE)
  {
    // Roots are compared by name only.
    return copyOE.getRoot().getName().equals(targetOE.getRoot().getName());
  }

  /**
   * Searches the children of the given parent for one with the same name
   * as the given ObjectEntry.
   * @param namespace Current namespace
   * @param parent ObjectEntry whose child is to be found
   * @param objToFind ObjectEntry of the object to be found
   * @return Actual used ObjectEntry of the child if found, null otherwise
   */
  static ObjectEntry findOE(AdminNamespace namespace, ObjectEntry parent, ObjectEntry objToFind)
  {
    // A linear scan that stops at the first child with the same name. foundOE is cleared after
    // each miss so that no match yields null. A failed child listing also yields null.
    ObjectEntry foundOE = null;

    try
    {
      Enumeration children = namespace.getChildren(parent);
      while (children.hasMoreElements())
      {
        foundOE = (ObjectEntry)children.nextElement();
        if (foundOE.getName().equals(objToFind.getName()))
          break; // found
        foundOE = null;
      }
    } catch (SnapinException se)
    {
      foundOE = null;
    }
    return foundOE;
  }

  /**
   * A null collection means the tree selection is used. Zero or several selected entries are
   * invalid. A new folder can go only into a Directory or Volume.
   */
  static boolean isNewFolderValid (Shell shell, ObjectEntryCollection oec)
  {
    ObjectEntry entry;

    if (oec == null) {
      entry = shell.getTreeSelection();
    } else {
      if (oec.hasSingleElement() == false) {
        return false;
      }

      entry = oec.getFirstElement();
    }

    if (entry == null) {
      return false;
    }

    String objName = entry.getObjectType().getName();

    if (!(objName.equals("Directory")) && !(objName.equals("Volume"))) {
      return false;
    }

    return true;
  }

  /**
   * Rename, delete, cut and copy all accept one selected entry of any type except Volume.
   */
  static boolean isRenameValid (Shell shell, ObjectEntryCollection oec)
  {
    ObjectEntry entry;

    if (oec == null) {
      entry = shell.getTreeSelection();
    } else {
      if (oec.hasSingleElement() == false) {
        return false;
      }

      entry = oec.getFirstElement();
    }

    if (entry == null) {
      return false;
    }

    if (entry.getObjectType().getName().equals("Volume")) {
      return false;
    }

    return true;
  }

  static boolean isDeleteValid (Shell shell, ObjectEntryCollection oec)
  {
    ObjectEntry entry;

    if (oec == null) {
      entry = shell.getTreeSelection();
    } else {
      if (oec.hasSingleElement() == false) {
        return false;
      }

      entry = oec.getFirstElement();
    }

    if (entry == null) {
      return false;
    }

    if (entry.getObjectType().getName().equals("Volume")) {
      return false;
    }

    return true;
  }

  static boolean isCutValid (Shell shell, ObjectEntryCollection oec)
  {
    ObjectEntry entry;

    if (oec == null) {
      entry = shell.getTreeSelection();
    } else {
      if (oec.hasSingleElement() == false) {
        return false;
      }

      entry = oec.getFirstElement();
    }

    if (entry == null) {
      return false;
    }

    if (entry.getObjectType().getName().equals("Volume")) {
      return false;
    }

    return true;
  }

  static boolean isCopyValid (Shell shell, ObjectEntryCollection oec)
  {
    ObjectEntry entry;

    if (oec == null) {
      entry = shell.getTreeSelection();
    } else {
      if (oec.hasSingleElement() == false) {
        return false;
      }

      entry = oec.getFirstElement();
    }

    if (entry == null) {
      return false;
    }

    if (entry.getObjectType().getName().equals("Volume")) {
      return false;
    }

    return true;
  }

  /**
   * Paste needs a single Directory or Volume target, and also Engine.canPaste to agree.
   */
  static boolean isPasteValid (Shell shell, ObjectEntryCollection oec)
  {
    ObjectEntry entry;

    if (oec == null) {
      entry = shell.getTreeSelection();
    } else {
      if (oec.hasSingleElement() == false) {
        return false;
      }

      entry = oec.getFirstElement();
    }

    if (entry == null) {
      return false;
    }

    String objName = entry.getObjectType().getName();

    if (!(objName.equals("Directory")) && !(objName.equals("Volume"))) {
      return false;
    }

    return (Engine.canPaste(entry));
  }


  /**
   * Refresh if need be after the paste
   * @param shell Current shell
   * @param targetOE Target object entry to paste to
   */
  static void refreshRoot(Shell shell, ObjectEntry targetOE)
  {
    // refresh if need be
    if (targetOE.getParent().getFullName().equals(targetOE.getRoot().getFullName()))
      shell.refreshEntireTree();
    shell.refreshParentTreeSelection();
  }

  /**
   * Error codes passed to AdminError together with the source name "Util".
   */
  private static int BAD_DETAILS = 1;
  private static int BAD_CONTAINER = 2;
  private static int BAD_FILE_OPERATION = 3;
}

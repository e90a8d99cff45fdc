package com.novell.admin.ns.jfs;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;

/**
 * The constructor is private, so only the three definitions built in the static block exist.
 */
public final class JFSClassDefinition extends ClassDefinition {

  // Class name constants
  public final static String volumeClassName = "Volume";
  public final static String directoryClassName = "Directory";
  public final static String fileClassName = "File";

  // Class definition constants

  /**
   * Represents filesystem volumes.
   */
  static JFSClassDefinition volumeClassDef;
  
  /**
   * Represents directories.
   */
  static JFSClassDefinition directoryClassDef;

  /**
   * Represents files. Files carry the last modified time, the length and a
   * data stream as mandatory attributes.
   */
  static JFSClassDefinition fileClassDef;

  static {
    // arrays of attribute definitions for the classes
    AttributeDefinition[] fileMandatoryAttrDefs = new AttributeDefinition[] {
      JFSAttributeDefinition.lastModifiedAttrDef, 
      JFSAttributeDefinition.lengthAttrDef, JFSAttributeDefinition.streamAttrDef };

    // array of superclass names
    String[] superClassNames = new String[] {directoryClassName, volumeClassName};

    // init class definitions
    fileClassDef = new JFSClassDefinition(fileClassName, superClassNames,
        fileMandatoryAttrDefs, null, false, true, true);

    // Files and directories both list Directory and Volume as superclasses. Directories and
    // volumes are containers and files are not. All three may be created and are vital.
    directoryClassDef = new JFSClassDefinition(directoryClassName, superClassNames, null,
        null, true, true, true);

    volumeClassDef = new JFSClassDefinition(volumeClassName, null, null, null,
        true, true, true);
  }

  private JFSClassDefinition(String name, String[] superClassNames,
      AttributeDefinition[] mandatoryAttributes, AttributeDefinition[] 
      optionalAttributes, boolean isContainer, boolean mayCreate,
      boolean vital) {
    super(name, superClassNames, mandatoryAttributes, null, optionalAttributes,
        isContainer, mayCreate, vital, false);
  }

  /**
   * True only for the same definition instance, since each definition exists once.
   */
  public boolean equals(Object classDefinition) {
    return this == classDefinition;
  }
}

/*
 * Defines the file attribute definitions for last-modified time, length and data stream as shared
 * static instances, each with a syntax and a read-only flag. The constructor is private, so these
 * three are the only instances. All of them report single-valued and not hidden. Equality adds the
 * read-only flag to the parent's check. createAttribute returns an attribute seeded with one value
 * component from the definition's syntax.
 */
package com.novell.admin.ns.jfs;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;

public final class JFSAttributeDefinition extends AttributeDefinition {

  // Attribute name constants
  public final static String lastModifiedAttrName = "Last Modified";
  public final static String lengthAttrName = "Length";
  public final static String streamAttrName = "Data";

  // Attribute definition constants
  static JFSAttributeDefinition lastModifiedAttrDef = 
    new JFSAttributeDefinition(lastModifiedAttrName, JFSSyntax.SYN_TIME, true);
  static JFSAttributeDefinition lengthAttrDef = 
    new JFSAttributeDefinition(lengthAttrName, JFSSyntax.SYN_INTEGER, true);
  /**
   * The data stream is the only one of the three created writable; the time and length are
   * read-only.
   */
  static JFSAttributeDefinition streamAttrDef = 
    new JFSAttributeDefinition(streamAttrName, JFSSyntax.SYN_STREAM, false);

  /**
   * The initializer is always overwritten by the constructor argument.
   */
  private boolean readOnly = true;

  private JFSAttributeDefinition(String name, JFSSyntax syntax, 
      boolean readOnly) {
    super(name, syntax);
    this.readOnly = readOnly;
  }

  public boolean equals(Object attributeDefinition) {
    // Because of short-circuiting, the cast below runs only once the instanceof test has passed.
    if (!super.equals(attributeDefinition)
        || !(attributeDefinition instanceof JFSAttributeDefinition)) {
      return false;
    } else {
      if (readOnly != ((JFSAttributeDefinition)attributeDefinition).readOnly) {
        return false;
      }
    }
    return true;
  }

  public boolean isSingleValued() {
    return true;
  }

  public boolean isHidden() {
    return false;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public ObjectAttribute createAttribute() {
    ObjectAttribute attribute = new ObjectAttribute(this);

    try {
      // If the syntax throws NamespaceException, the attribute is still returned, but with no
      // component.
      attribute.addComponent(getSyntax().createValueComponent());
    } catch (NamespaceException e) {
    }

    return attribute;
  }
}

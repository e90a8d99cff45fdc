package com.novell.utility.naming.directory;

import javax.naming.CompositeName;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * A static schema context that describes one class or attribute
 * definition: besides its fixed children it holds a fixed set of
 * attributes, given once by initAttributes.
 */
public class StaticClassDefContext extends StaticSchemaContext {

  // The attributes of this definition
  protected Attributes attributes = new BasicAttributes(true);

  // Initializes the attributes: attrValues[i] holds the values of
  // the attribute attrIds[i].
  public void initAttributes(String[] attrIds, Object[][] attrValues) {
    attributes = new BasicAttributes(true);
    for (int i = 0; i < attrIds.length; i++) {
      Attribute attr = new BasicAttribute(attrIds[i]);
      for (int j = 0; j < attrValues[i].length; j++) {
        attr.add(attrValues[i][j]);
      }
      attributes.put(attr);
    }
  }

  // Retrieves selected attributes of this definition (all when attrIds
  // is null); a non-empty name is looked up among the children.
  public Attributes getAttributes(javax.naming.Name name, String[] attrIds)
      throws NamingException {
    if (name != null && name.size() > 0) {
      return ((javax.naming.directory.DirContext)lookup(name))
        .getAttributes(new CompositeName(), attrIds);
    }
    if (attrIds == null) {
      return (Attributes)attributes.clone();
    }
    Attributes result = new BasicAttributes(true);
    for (int i = 0; i < attrIds.length; i++) {
      Attribute attr = attributes.get(attrIds[i]);
      if (attr != null) {
        result.put(attr);
      }
    }
    return result;
  }
}

package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NTextArea;

import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

/**
 * Static helpers that add an attribute the object does not hold yet, valued from a console
 * widget. The definition comes from the object's namespace, the value is set as AttributeModifier
 * sets it, and the listener is attached as AttributeReader attaches it. A NamespaceException
 * becomes AdminError code 2, tagged with this class name.
 */
public final class AttributeCreator {
  private static final String fileName = "com.novell.admin.ndssnapins.classes.shared.AttributeCreator";

  private static final int NAMESPACE_EXCEPTION = 2;

  private static NDSObjectAttribute create(NSObject object, String name)
      throws SPIException {
    ObjectEntry objectEntry = object.getObjectEntry();
    NDSNamespace namespace = (NDSNamespace) objectEntry.getObjectType()
        .getNamespace();
    try {
      return new NDSObjectAttribute((NDSAttributeDefinition) namespace
          .getAttributeDefinition(objectEntry, name));
    } catch (NamespaceException e) {
      throw new AdminError(NAMESPACE_EXCEPTION, fileName);
    }
  }

  private static NDSObjectAttribute add(NSObject object,
      NDSObjectAttribute attribute, PropertyChangeListener listener) {
    try {
      object.addAttribute(attribute);
    } catch (NamespaceException e) {
      throw new AdminError(NAMESPACE_EXCEPTION, fileName);
    }
    ((ObjectAttribute) attribute).addPropertyChangeListener(listener);
    return attribute;
  }

  /**
   * Stream attribute (e.g. a script) holding the text of the area.
   */
  public static NDSObjectAttribute createStreamAttr(NSObject object,
      String name, NTextArea area, PropertyChangeListener listener)
      throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyStreamAttr(attribute, area);
    return add(object, attribute, listener);
  }

  /**
   * Integer attribute of the given syntax; an empty field adds the attribute without a value.
   */
  public static NDSObjectAttribute createInteger(NSObject object,
      String name, NIntTextField field, NDSSyntax syntax,
      PropertyChangeListener listener) throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyInteger(attribute, field, syntax);
    return add(object, attribute, listener);
  }

  public static NDSObjectAttribute createBoolean(NSObject object,
      String name, JCheckBox box, PropertyChangeListener listener)
      throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyBoolean(attribute, box);
    return add(object, attribute, listener);
  }
}

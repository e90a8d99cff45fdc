package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ndscommon.ui.LoginTimeSelector;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;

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

  /** An attribute left without a value (an empty widget) is not added: null is returned. */
  private static NDSObjectAttribute add(NSObject object,
      NDSObjectAttribute attribute, PropertyChangeListener listener) {
    if (((ObjectAttribute) attribute).getComponentCount() == 0)
      return null;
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
   * Integer attribute of the given syntax; an empty field adds nothing.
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

  /**
   * String attribute of the given syntax: one value per editor line, or the text of the field or
   * area (none when empty).
   */
  public static NDSObjectAttribute createStrAttr(NSObject object,
      String name, NMved mved, NDSSyntax syntax,
      PropertyChangeListener listener) throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyStrAttr(attribute, mved, syntax);
    return add(object, attribute, listener);
  }

  public static NDSObjectAttribute createStrAttr(NSObject object,
      String name, NTextField field, NDSSyntax syntax,
      PropertyChangeListener listener) throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyStrAttr(attribute, field, syntax);
    return add(object, attribute, listener);
  }

  public static NDSObjectAttribute createStrAttr(NSObject object,
      String name, NTextArea area, NDSSyntax syntax,
      PropertyChangeListener listener) throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyStrAttr(attribute, area, syntax);
    return add(object, attribute, listener);
  }

  /**
   * Interval attribute from a field of whole days.
   */
  public static NDSObjectAttribute createInterval(NSObject object,
      String name, NIntTextField days, PropertyChangeListener listener)
      throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyInterval(attribute, days);
    return add(object, attribute, listener);
  }

  /**
   * Interval attribute from fields of days, hours and minutes.
   */
  public static NDSObjectAttribute createInterval(NSObject object,
      String name, NIntTextField days, NIntTextField hours,
      NIntTextField minutes, PropertyChangeListener listener)
      throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyInterval(attribute, days, hours, minutes);
    return add(object, attribute, listener);
  }

  public static NDSObjectAttribute createTime(NSObject object,
      String name, NDateTimeControl control,
      PropertyChangeListener listener) throws SPIException {
    NDSObjectAttribute attribute = create(object, name);
    AttributeModifier.modifyTime(attribute, control);
    return add(object, attribute, listener);
  }

  public static NDSObjectAttribute createFaxAttr(NSObject object,
      NMved mved, PropertyChangeListener listener) throws SPIException {
    NDSObjectAttribute attribute = create(object,
        "Facsimile Telephone Number");
    AttributeModifier.modifyFaxAttr(attribute, mved);
    return add(object, attribute, listener);
  }

  public static NDSObjectAttribute createTimeMapAttr(NSObject object,
      LoginTimeSelector selector, PropertyChangeListener listener)
      throws SPIException {
    NDSObjectAttribute attribute = create(object, "Login Allowed Time Map");
    AttributeModifier.modifyTimeMapAttr(attribute, selector);
    return add(object, attribute, listener);
  }
}

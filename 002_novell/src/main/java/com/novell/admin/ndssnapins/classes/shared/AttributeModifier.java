/*
 * Copies what the user entered in console edit widgets into directory object attributes, through
 * static methods that each handle one kind of widget and attribute syntax. Each method reads its
 * widget, builds value components through a syntax or a facade, and then either rebuilds the
 * attribute's whole value set or sets one value. The single-value methods share a pattern: add a
 * value if the attribute has none, otherwise replace the first value only when the new one
 * differs. Component-creation and namespace failures are rethrown as AdminError with code 1 or 2
 * and the class name. The class keeps no state, so calls may come in any order.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ndscommon.ui.LoginTimeSelector;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.FaxNumberFacade;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.PostalAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;

public final class AttributeModifier {
  private static final String fileName = "com.novell.admin.ndssnapins.classes.shared.AttributeModifier";

  /**
   * Error code given to AdminError when a syntax cannot build a value component from the widget's
   * input.
   */
  private static final int COMPONENT_CREATION_EXCEPTION = 1;

  /**
   * Error code given to AdminError when the attribute refuses an add, remove or replace of a
   * value.
   */
  private static final int NAMESPACE_EXCEPTION = 2;

  /**
   * Seconds in a day, an hour and a minute: the multipliers modifyInterval uses.
   */
  private static final int SECONDS_DAY = 86400;

  private static final int SECONDS_HOUR = 3600;

  private static final int SECONDS_MINUTE = 60;

  /**
   * Rewrites a multi-valued name attribute from the editor's strings but keeps any existing value
   * equal, ignoring case, to the object entry's name, so the entry's own name is not dropped.
   */
  public static void modifyMultiCN(NSObject object,
      NDSObjectAttribute attribute, NMved mved) {
    ObjectEntry objectEntry = object.getObjectEntry();
    NDSNamespace namespace = (NDSNamespace) objectEntry.getObjectType()
        .getNamespace();
    String name = objectEntry.getName();
    Enumeration enumeration = ((ObjectAttribute) attribute)
        .getValueComponents();
    // Existing values are copied out first, so the removals below run after the enumeration has
    // been read rather than while it is still being walked.
    Vector vector = new Vector();
    while (enumeration.hasMoreElements())
      vector.addElement((ValueComponent) enumeration.nextElement());
    // Every editor string becomes a case-insensitive string value, whatever syntax the attribute
    // itself declares.
    Syntax syntax = NDSSyntax.SYN_CI_STRING;
    // Keep only the value matching the object's own name, then add the edited ones
    for (int i = 0; i < vector.size(); i++) {
      ValueComponent valueComponent = (ValueComponent) vector.elementAt(i);
      if (!name.equalsIgnoreCase(valueComponent.toString()))
        ((ObjectAttribute) attribute)
            .removeComponent(valueComponent);
    }
    String[] strings = mved.getStrings();
    for (int i = 0; i < strings.length; i++) {
      try {
        ValueComponent newValue = syntax
            .createValueComponent(strings[i]);
        ((ObjectAttribute) attribute).addComponent(newValue);
      } catch (ComponentCreationException e) {
        // A failure partway through leaves the old values already removed and the earlier editor
        // strings already added.
        throw new AdminError(COMPONENT_CREATION_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * Sets the field's text as the attribute's value in the given syntax, which parses the text;
   * only the first existing value is compared or replaced.
   */
  public static void modifyInteger(
      NDSObjectAttribute attribute,
      NIntTextField field, NDSSyntax syntax) {
    String text = field.getText();
    // A lone minus sign carries no number, so it clears the attribute just as an empty field does.
    if (text.length() == 0 || text.equals("-")) {
      ((ObjectAttribute) attribute).removeAllComponents();
    } else {
      try {
        Enumeration enumeration = ((ObjectAttribute) attribute)
            .getValueComponents();
        if (!enumeration.hasMoreElements()) {
          ((ObjectAttribute) attribute)
              .addComponent(syntax.createValueComponent(text));
        } else {
          ValueComponent valueComponent = (ValueComponent) enumeration
              .nextElement();
          ValueComponent valueComponent2 = syntax
              .createValueComponent(text);
          // An unchanged value leaves the attribute untouched, so nothing is rewritten when the
          // user did not edit the field.
          if (!valueComponent.equals(valueComponent2))
            ((ObjectAttribute) attribute).replaceComponent(
                valueComponent, valueComponent2);
        }
      } catch (ComponentCreationException e) {
        throw new AdminError(COMPONENT_CREATION_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * Treats the field as a number of days and stores it as an interval in seconds; for example "3"
   * becomes 3 × 86400 = 259200.
   */
  public static void modifyInterval(
      NDSObjectAttribute attribute,
      NIntTextField field) {
    String text = field.getText();
    if (text.length() == 0 || text.equals("-")) {
      ((ObjectAttribute) attribute).removeAllComponents();
    } else {
      // Parsing happens outside the try block, so non-numeric text throws NumberFormatException
      // rather than AdminError; from 24856 days on, the product exceeds the int range and wraps to
      // a negative number.
      int i = (new Integer(text).intValue()) * SECONDS_DAY;
      Integer integer = new Integer(i);
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      try {
        if (!enumeration.hasMoreElements()) {
          ((ObjectAttribute) attribute).addComponent(NDSSyntax.SYN_INTERVAL
              .createValueComponent(integer));
        } else {
          ValueComponent valueComponent = (ValueComponent) enumeration
              .nextElement();
          ValueComponent valueComponent2 = NDSSyntax.SYN_INTERVAL
              .createValueComponent(integer);
          if (!valueComponent.equals(valueComponent2))
            ((ObjectAttribute) attribute).replaceComponent(
                valueComponent, valueComponent2);
        }
      } catch (ComponentCreationException e) {
        throw new AdminError(COMPONENT_CREATION_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * Combines days, hours and minutes into one interval in seconds; for example 1, 2 and 30 give
   * 86400 + 7200 + 1800 = 95400.
   */
  public static void modifyInterval(
      NDSObjectAttribute attribute,
      NIntTextField field, NIntTextField field1,
      NIntTextField field2) {
    // The attribute is cleared only when all three fields are empty, and a lone minus sign is not
    // treated as empty here, unlike the one-field form.
    if (field.getText().length() == 0
        && field1.getText().length() == 0
        && field2.getText().length() == 0) {
      ((ObjectAttribute) attribute).removeAllComponents();
    } else {
      // If only some fields are empty, new Integer("") throws NumberFormatException here, before
      // the try block, so it is not turned into an AdminError.
      int i = (new Integer(field.getText()).intValue()) * SECONDS_DAY;
      i += (new Integer(field1.getText()).intValue()) * SECONDS_HOUR;
      i += (new Integer(field2.getText()).intValue()) * SECONDS_MINUTE;
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      try {
        if (!enumeration.hasMoreElements()) {
          ((ObjectAttribute) attribute).addComponent(NDSSyntax.SYN_INTERVAL
              .createValueComponent(new Integer(i)));
        } else {
          ValueComponent valueComponent = (ValueComponent) enumeration
              .nextElement();
          ValueComponent valueComponent2 = NDSSyntax.SYN_INTERVAL
              .createValueComponent(new Integer(i));
          if (!valueComponent.equals(valueComponent2))
            ((ObjectAttribute) attribute).replaceComponent(
                valueComponent, valueComponent2);
        }
      } catch (ComponentCreationException e) {
        throw new AdminError(COMPONENT_CREATION_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * Always leaves one boolean value: an unticked box stores false rather than removing the value.
   */
  public static void modifyBoolean(
      NDSObjectAttribute attribute, JCheckBox box) {
    Enumeration enumeration = ((ObjectAttribute) attribute)
        .getValueComponents();
    try {
      if (!enumeration.hasMoreElements()) {
        ((ObjectAttribute) attribute).addComponent(NDSSyntax.SYN_BOOLEAN
            .createValueComponent(new Boolean(box.isSelected())));
      } else {
        ValueComponent valueComponent = (ValueComponent) enumeration
            .nextElement();
        ValueComponent valueComponent2 = NDSSyntax.SYN_BOOLEAN
            .createValueComponent(new Boolean(box.isSelected()));
        if (!valueComponent.equals(valueComponent2))
          ((ObjectAttribute) attribute).replaceComponent(
              valueComponent, valueComponent2);
      }
    } catch (ComponentCreationException e) {
      throw new AdminError(COMPONENT_CREATION_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    } catch (NamespaceException e) {
      throw new AdminError(NAMESPACE_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    }
  }

  /**
   * Replaces every value with one value per editor string in the given syntax; an empty editor
   * leaves the attribute with no values.
   */
  public static void modifyStrAttr(
      NDSObjectAttribute attribute, NMved mved,
      NDSSyntax syntax) {
    String[] strings = mved.getStrings();
    ValueComponent valueComponent = null;
    ((ObjectAttribute) attribute).removeAllComponents();
    for (int i = 0; i < strings.length; i++) {
      try {
        valueComponent = syntax
            .createValueComponent(strings[i]);
        ((ObjectAttribute) attribute).addComponent(valueComponent);
      } catch (ComponentCreationException e) {
        throw new AdminError(COMPONENT_CREATION_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * The whole text area, line breaks included, becomes a single value; empty text only clears the
   * attribute.
   */
  public static void modifyStrAttr(
      NDSObjectAttribute attribute,
      NTextArea area, NDSSyntax syntax) {
    String text = area.getText();
    ValueComponent valueComponent = null;
    ((ObjectAttribute) attribute).removeAllComponents();
    if (text.length() > 0) {
      try {
        valueComponent = syntax.createValueComponent(text);
        ((ObjectAttribute) attribute).addComponent(valueComponent);
      } catch (ComponentCreationException e) {
        throw new AdminError(COMPONENT_CREATION_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * Same as the text-area form, for a one-line field: empty text clears the attribute, and any
   * other text becomes its only value.
   */
  public static void modifyStrAttr(
      NDSObjectAttribute attribute,
      NTextField field, NDSSyntax syntax) {
    String text = field.getText();
    ValueComponent valueComponent = null;
    ((ObjectAttribute) attribute).removeAllComponents();
    if (text.length() > 0) {
      try {
        valueComponent = syntax.createValueComponent(text);
        ((ObjectAttribute) attribute).addComponent(valueComponent);
      } catch (ComponentCreationException e) {
        throw new AdminError(COMPONENT_CREATION_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * Wraps the text area's contents in a LoginScriptStreamFactory and stores it as a stream value;
   * empty text is not treated specially, so a stream value is still set.
   */
  public static void modifyStreamAttr(
      NDSObjectAttribute attribute,
      NTextArea area) {
    String text = area.getText();
    Enumeration enumeration = ((ObjectAttribute) attribute)
        .getValueComponents();
    try {
      LoginScriptStreamFactory loginScriptStreamFactory = new LoginScriptStreamFactory(
          text);
      if (!enumeration.hasMoreElements()) {
        ((ObjectAttribute) attribute).addComponent(NDSSyntax.SYN_STREAM
            .createValueComponent(loginScriptStreamFactory));
      } else {
        ValueComponent valueComponent = (ValueComponent) enumeration
            .nextElement();
        ValueComponent valueComponent2 = NDSSyntax.SYN_STREAM
            .createValueComponent(loginScriptStreamFactory);
        if (!valueComponent.equals(valueComponent2))
          ((ObjectAttribute) attribute).replaceComponent(
              valueComponent, valueComponent2);
      }
    } catch (ComponentCreationException e) {
      throw new AdminError(COMPONENT_CREATION_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    } catch (NamespaceException e) {
      throw new AdminError(NAMESPACE_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    }
  }

  /**
   * Replaces every value with one fax-number value list per editor string, each passed to the
   * facade with 0L as its first argument.
   */
  public static void modifyFaxAttr(NDSObjectAttribute attribute,
      NMved mved) {
    String[] strings = mved.getStrings();
    Vector vector = new Vector();
    Long zero = new Long(0L);
    ValueList valueList = null;
    ((ObjectAttribute) attribute).removeAllComponents();
    for (int i = 0; i < strings.length; i++) {
      // The value list is built outside the try block, so only failures in addComponent are
      // converted to AdminError.
      valueList = FaxNumberFacade.createValueList(0L, strings[i]);
      try {
        ((ObjectAttribute) attribute).addComponent(valueList);
      } catch (NamespaceException e) {
        throw new AdminError(NAMESPACE_EXCEPTION,
            "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
      }
    }
  }

  /**
   * Joins six fields, in order, into one postal address value; the attribute always ends up with
   * exactly one value, even when every field is empty.
   */
  public static void modifyPostalAddrAttr(
      NDSObjectAttribute attribute,
      NTextField field, NTextField field1,
      NTextField field2, NTextField field3,
      NTextField field4, NTextField field5) {
    String[] lines = new String[6];
    ValueList valueList = null;
    ((ObjectAttribute) attribute).removeAllComponents();
    lines[0] = field.getText();
    lines[1] = field1.getText();
    lines[2] = field2.getText();
    lines[3] = field3.getText();
    lines[4] = field4.getText();
    lines[5] = field5.getText();
    valueList = PostalAddressFacade.createValueList(lines);
    try {
      ((ObjectAttribute) attribute).addComponent(valueList);
    } catch (NamespaceException e) {
      throw new AdminError(NAMESPACE_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    }
  }

  /**
   * Stores the login-time selector's selection, read as an octet string, as the attribute's single
   * value, following the add-or-replace pattern.
   */
  public static void modifyTimeMapAttr(
      NDSObjectAttribute attribute,
      LoginTimeSelector selector) {
    Enumeration enumeration = ((ObjectAttribute) attribute)
        .getValueComponents();
    try {
      // The selection is read again for each branch, so the selector must not change during this
      // call.
      if (!enumeration.hasMoreElements()) {
        ((ObjectAttribute) attribute).addComponent(NDSSyntax.SYN_OCTET_STRING
            .createValueComponent(selector
                .getSelectionAsOctet()));
      } else {
        ValueComponent valueComponent = (ValueComponent) enumeration
            .nextElement();
        ValueComponent valueComponent2 = NDSSyntax.SYN_OCTET_STRING
            .createValueComponent(selector
                .getSelectionAsOctet());
        if (!valueComponent.equals(valueComponent2))
          ((ObjectAttribute) attribute).replaceComponent(
              valueComponent, valueComponent2);
      }
    } catch (ComponentCreationException e) {
      throw new AdminError(COMPONENT_CREATION_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    } catch (NamespaceException e) {
      throw new AdminError(NAMESPACE_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    }
  }

  /**
   * Stores the date from the date-time control as the attribute's single time value, replacing the
   * first existing value only when the new one differs.
   */
  public static void modifyTime(NDSObjectAttribute attribute,
      NDateTimeControl control) {
    Enumeration enumeration = ((ObjectAttribute) attribute)
        .getValueComponents();
    try {
      if (!enumeration.hasMoreElements()) {
        ((ObjectAttribute) attribute).addComponent(NDSSyntax.SYN_TIME
            .createValueComponent(control.getDate()));
      } else {
        ValueComponent valueComponent = (ValueComponent) enumeration
            .nextElement();
        ValueComponent valueComponent2 = NDSSyntax.SYN_TIME
            .createValueComponent(control.getDate());
        if (!valueComponent.equals(valueComponent2))
          ((ObjectAttribute) attribute).replaceComponent(
              valueComponent, valueComponent2);
      }
    } catch (ComponentCreationException e) {
      throw new AdminError(COMPONENT_CREATION_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    } catch (NamespaceException e) {
      throw new AdminError(NAMESPACE_EXCEPTION,
          "com.novell.admin.ndssnapins.classes.shared.AttributeModifier");
    }
  }
}

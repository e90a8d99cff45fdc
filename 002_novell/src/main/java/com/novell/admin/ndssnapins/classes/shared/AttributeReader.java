/*
 * Fills console widgets from directory object attributes and registers a change listener on each
 * attribute, mirroring the widget kinds used to write values back. Each method does nothing when
 * the attribute is null, so the widget keeps its current content and no listener is added.
 * Single-valued readers take the first component and cast it to the value class they expect, and
 * multi-valued readers collect every component into a vector for the edit list. A component of
 * another class makes the cast throw ClassCastException.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ndscommon.ui.LoginTimeSelector;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StreamValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.FaxNumberFacade;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.PostalAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;

import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;

public final class AttributeReader {
  /**
   * Lists the values of a multi-valued name attribute, hiding the value that equals the object's
   * own name.
   */
  public static void readMultiCN(NSObject object,
      NDSObjectAttribute attribute, NMved mved,
      PropertyChangeListener listener) {
    if (attribute != null) {
      ObjectEntry objectEntry = object.getObjectEntry();
      NDSNamespace namespace = (NDSNamespace) objectEntry.getObjectType()
          .getNamespace();
      String name = objectEntry.getName();
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      Vector vector = new Vector();
      while (enumeration.hasMoreElements()) {
        ValueComponent valueComponent = (ValueComponent) enumeration
            .nextElement();
        // This match is case-sensitive, so a stored value that differs from the object's name only
        // in case is still listed.
        if (!name.equals(valueComponent.toString()))
          vector.addElement(valueComponent.toString());
      }
      mved.addItems(vector);
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Shows the first value as an integer. The long is narrowed with intValue, so values outside the
   * int range wrap.
   */
  public static void readInteger(NDSObjectAttribute attribute,
      NIntTextField field, PropertyChangeListener listener) {
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      if (enumeration.hasMoreElements()) {
        LongValue longValue = (LongValue) enumeration.nextElement();
        Long value = longValue.getLongValue();
        field.setText(new Integer(value.intValue()).toString());
      }
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Sets the check box from the first boolean value. With no value the box keeps whatever state it
   * already had.
   */
  public static void readBoolean(NDSObjectAttribute attribute,
      JCheckBox box, PropertyChangeListener listener) {
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      if (enumeration.hasMoreElements()) {
        BooleanValue booleanValue = (BooleanValue) enumeration.nextElement();
        box.setSelected(booleanValue.getValue());
      }
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  public static void readStrAttr(NDSObjectAttribute attribute,
      NMved mved, PropertyChangeListener listener) {
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      Vector vector = new Vector();
      while (enumeration.hasMoreElements()) {
        StringValue stringValue = (StringValue) enumeration.nextElement();
        vector.addElement(stringValue.getValue());
      }
      mved.addItems(vector);
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Each value overwrites the previous text, so the area ends up showing the last component.
   */
  public static void readStrAttr(NDSObjectAttribute attribute,
      NTextArea area, PropertyChangeListener listener) {
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      while (enumeration.hasMoreElements()) {
        StringValue stringValue = (StringValue) enumeration.nextElement();
        area.setText(stringValue.getValue());
      }
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Shows only the first string value in the field.
   */
  public static void readStrAttr(NDSObjectAttribute attribute,
      NTextField field, PropertyChangeListener listener) {
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      if (enumeration.hasMoreElements()) {
        StringValue stringValue = (StringValue) enumeration.nextElement();
        field.setText(stringValue.getValue());
      }
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Reads the first stream value line by line into the text area. There is no hasMoreElements
   * check, so the enumeration's nextElement is called even when the attribute has no value.
   */
  public static void readStreamAttr(NDSObjectAttribute attribute,
      NTextArea area, PropertyChangeListener listener)
      throws SPIException, IOException {
    if (attribute != null) {
      StreamValue streamValue = (StreamValue) ((ObjectAttribute) attribute)
          .getValueComponents().nextElement();
      String text = new String("");
      BufferedReader bufferedReader = new BufferedReader(
          new InputStreamReader(streamValue.getValue()));
      String line = "";
      String lineWithBreak = "";
      // readLine drops each line terminator and "\n" is appended back, so "a\r\nb" becomes
      // "a\nb\n" with a trailing newline. The reader uses the platform default charset.
      while ((line = bufferedReader.readLine()) != null) {
        lineWithBreak = line + "\n";
        text = text + lineWithBreak;
      }
      // A failure while closing is ignored once the text has been read in full.
      try {
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (IOException e) {
      }
      area.setText(text);
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Lists only the telephone number part of each fax value.
   */
  public static void readFaxAttr(NDSObjectAttribute attribute,
      NMved mved, PropertyChangeListener listener) {
    ValueList valueList = null;
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      Vector vector = new Vector();
      while (enumeration.hasMoreElements()) {
        valueList = (ValueList) enumeration.nextElement();
        FaxNumberFacade faxNumberFacade = (FaxNumberFacade) valueList
            .createFacade();
        vector.addElement(faxNumberFacade.getTeleNumber());
      }
      mved.addItems(vector);
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Splits the first postal address value across six fields. There is no hasMoreElements check,
   * and fewer than six lines make the indexing throw ArrayIndexOutOfBoundsException.
   */
  public static void readPostalAddrAttr(
      NDSObjectAttribute attribute,
      NTextField field, NTextField field1,
      NTextField field2, NTextField field3,
      NTextField field4, NTextField field5,
      PropertyChangeListener listener) {
    ValueList valueList = null;
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      valueList = (ValueList) enumeration.nextElement();
      PostalAddressFacade postalAddressFacade = (PostalAddressFacade) valueList
          .createFacade();
      String[] lines = postalAddressFacade.getLines();
      field.setText(lines[0]);
      field1.setText(lines[1]);
      field2.setText(lines[2]);
      field3.setText(lines[3]);
      field4.setText(lines[4]);
      field5.setText(lines[5]);
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }

  /**
   * Loads the first octet value into the login time selector as its selection.
   */
  public static void readTimeMapAttr(
      NDSObjectAttribute attribute,
      LoginTimeSelector selector,
      PropertyChangeListener listener) {
    if (attribute != null) {
      Enumeration enumeration = ((ObjectAttribute) attribute)
          .getValueComponents();
      if (enumeration.hasMoreElements()) {
        HexValue hexValue = (HexValue) enumeration.nextElement();
        selector.setSelection(hexValue.getValue());
      }
      ((ObjectAttribute) attribute)
          .addPropertyChangeListener(listener);
    }
  }
  
}

/*
 * Base of the certificate dialog's panes: each add method builds a component from a string
 * resource id, appends it in layout order and returns it for the caller to keep.
 */
package com.novell.service.security.net.ssl.gui;

import com.novell.service.security.net.ssl.nls.Resource;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A pane of the certificate dialog: labels and read-only text fields, texts from the resources.
 */
class BasePane extends JPanel {

  JLabel addLabel(int textId) {
    JLabel label = new JLabel(getStringResource(textId));
    add(label);
    return label;
  }

  JTextField addTextField(int textId, int columns) {
    JTextField field = new JTextField(getStringResource(textId), columns);
    field.setEditable(false);
    add(field);
    return field;
  }

  void setEditText(JTextField field, String text) {
    field.setText(text);
    // Moving the caret to the start shows the beginning of a text longer than the field.
    field.setCaretPosition(0);
  }

  static String getStringResource(int id) {
    return Resource.getStringResource(id);
  }

  static int getIntResource(int id) {
    return Resource.getIntResource(id);
  }
}

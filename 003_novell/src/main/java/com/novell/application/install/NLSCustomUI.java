/*
 * Keeps two settings of an NLSLicense in step with two text fields. onTop copies the licence's
 * context and file-server assignment into the fields each time the panel comes up. onNext writes
 * the trimmed text back, so the licence changes only when the user moves on.
 */
package com.novell.application.install;

import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.PropertiesMsgFile;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Properties screen of a licence (shown when customizing): the products it is for, the
 * directory context its certificates go to and the file server they are assigned to.
 */
public class NLSCustomUI extends PropertyPanel
{
  NLSLicense license;
  JTextField context = new JTextField();
  JTextField server = new JTextField();

  public NLSCustomUI(NLSLicense license, String products, String title, String helpFile, String name)
  {
    super(title, helpFile, name);
    this.license = license;
    PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    // Five rows of one column with 4-pixel gaps, filled in the order the components are added
    // below.
    setLayout(new GridLayout(5, 1, 4, 4));
    setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    add(new MultiLineLabel(mf.getMessage("NLSCustomUI.Products", new Object[] {products})));
    add(new JLabel(mf.getMessage("NLSCustomUI.Context")));
    add(context);
    add(new JLabel(mf.getMessage("NLSCustomUI.Server")));
    add(server);
  }

  public void onTop(boolean forward)
  {
    // A null value shows as an empty field, and onNext will then store an empty string rather than
    // null.
    context.setText(license.getContext() == null ? "" : license.getContext());
    server.setText(license.getFileServerAssignment() == null ? "" : license.getFileServerAssignment());
  }

  public boolean onNext()
  {
    license.setContext(context.getText().trim());
    license.setFileServerAssignment(server.getText().trim());
    // Any input is accepted, so this screen never holds the user back.
    return true;
  }
}

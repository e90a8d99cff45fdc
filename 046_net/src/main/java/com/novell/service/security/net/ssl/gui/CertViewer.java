/*
 * Builds a modal dialog that shows a certificate chain one certificate at a time, starting at
 * index 0, with buttons that step to higher indexes (issuer) or back and three radio choices.
 * OK_Action records the choice in Accepted and SaveCert and disposes the dialog. Because the
 * dialog is modal, the caller reads those fields once setVisible(true) returns. Closing the window
 * disposes it without touching them, so both stay false.
 */
package com.novell.service.security.net.ssl.gui;

import com.novell.service.security.net.ssl.X509;
import com.novell.service.security.net.ssl.nls.Resource;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The certificate presentation dialog
 */
class CertViewer extends JDialog {
  boolean Accepted;
  boolean SaveCert;
  private X509[] Certs;
  /**
   * Index into Certs of the certificate on show; the button handlers keep it within
   * 0..Certs.length-1.
   */
  private int CurrentCert;
  private CertViewerPane ViewerPane;
  JButton OK;
  JButton ViewIssuer;
  JButton ViewBack;
  private JRadioButton AcceptSessionRadio;
  private JRadioButton AcceptForeverRadio;
  private JRadioButton RejectRadio;

  private void updateWindows() {
    // Certs must hold at least one certificate, or this indexing throws. Any exception from
    // encoding or display is ignored, and the pane keeps its previous content.
    X509 x = Certs[CurrentCert];
    try {
      ViewerPane.changeCertificate(x.getEncoded());
    } catch(Exception e) {}
    ViewBack.setEnabled(CurrentCert > 0);
    // With three certificates, index 0 enables only the issuer button and index 2 only the back
    // button.
    ViewIssuer.setEnabled(CurrentCert < Certs.length - 1);
  }

  private void init(Window parent, X509[] certs, CertificateDisplayParameters params)
      throws IOException {
    StretchyVerticalLayout layout = new StretchyVerticalLayout();
    JPanel cp = new JPanel(layout);
    Component descr = params.getInfoComponent();
    if(descr == null) {
      // Without a caller-supplied info component, the default text is split on CR and LF into one
      // label per line; the tokenizer drops empty lines.
      StringTokenizer text = new StringTokenizer(Resource.getStringResource(94), "\r\n");
      while(text.hasMoreTokens()) {
        cp.add(new JLabel(text.nextToken()));
      }
    } else {
      cp.add(descr);
    }
    ViewerPane = new CertViewerPane();
    TabInfo[] additionalTabs = params.getAdditionalTabs();
    if(additionalTabs != null) {
      for(int i = 0; i < additionalTabs.length; i++) {
        ViewerPane.addTab(additionalTabs[i].getTabName(), null, additionalTabs[i].getContent(),
            additionalTabs[i].getToolTip());
      }
    }
    cp.add(ViewerPane);
    layout.setStretchyComponent(ViewerPane);
    AcceptSessionRadio = new JRadioButton(Resource.getStringResource(98));
    AcceptForeverRadio = new JRadioButton(Resource.getStringResource(99));
    RejectRadio = new JRadioButton(Resource.getStringResource(100));
    // The session-only choice is preselected, and the ButtonGroup keeps exactly one of the three
    // selected.
    AcceptSessionRadio.setSelected(true);
    ButtonGroup group = new ButtonGroup();
    group.add(AcceptSessionRadio);
    group.add(AcceptForeverRadio);
    group.add(RejectRadio);
    cp.add(AcceptSessionRadio);
    cp.add(AcceptForeverRadio);
    cp.add(RejectRadio);
    JPanel outer = new JPanel(new GridLayout(1, 3, 5, 0));
    ViewIssuer = new JButton(Resource.getStringResource(95));
    ViewBack = new JButton(Resource.getStringResource(96));
    OK = new JButton(Resource.getStringResource(97));
    outer.add(ViewIssuer);
    outer.add(ViewBack);
    outer.add(OK);
    JPanel pull = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    pull.add(outer);
    cp.add(pull);
    setContentPane(cp);
    String title = params.getCaption();
    if(title == null) {
      title = Resource.getStringResource(90);
    }
    setTitle(title);
    // Certs and CurrentCert must be set before updateWindows, which reads both. pack must follow,
    // so that getSize below reports the final size.
    CurrentCert = 0;
    Certs = certs;
    updateWindows();
    pack();
    setResizable(true);
    Point loc = params.getLocation();
    Point parentLoc = parent.getLocation();
    // A supplied location is an offset from the parent's corner. Otherwise the dialog is centered
    // on the parent: a 400x300 dialog over an 800x600 parent at (100,50) lands at (300,200).
    if(loc != null) {
      setLocation(parentLoc.x + loc.x, parentLoc.y + loc.y);
    } else {
      Dimension max = parent.getSize();
      Dimension min = getSize();
      setLocation(parentLoc.x + (max.width - min.width) / 2,
          parentLoc.y + (max.height - min.height) / 2);
    }
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        if(event.getSource() == CertViewer.this) {
          Dialog1_WindowClosing(event);
        }
      }
    });
    ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        if(o == ViewBack) {
          ViewBack_Action(event);
        } else {
          if(o == ViewIssuer) {
            ViewIssuer_Action(event);
          } else {
            if(o == OK) {
              OK_Action(event);
            }
          }
        }
      }
    };
    ViewBack.addActionListener(listener);
    ViewIssuer.addActionListener(listener);
    OK.addActionListener(listener);
  }

  /**
   * Greys out the permanent-accept choice; it must be called before setVisible, which blocks.
   */
  void disablePersistence() {
    AcceptForeverRadio.setEnabled(false);
  }

  void ViewIssuer_Action(ActionEvent event) {
    if(CurrentCert < Certs.length - 1) {
      CurrentCert++;
      updateWindows();
    }
  }

  void ViewBack_Action(ActionEvent event) {
    if(CurrentCert > 0) {
      CurrentCert--;
      updateWindows();
    }
  }

  void OK_Action(ActionEvent event) {
    // Rejection is the only choice that clears Accepted; SaveCert is set only for the permanent
    // accept.
    Accepted = !RejectRadio.isSelected();
    SaveCert = AcceptForeverRadio.isSelected();
    dispose();
  }

  void Dialog1_WindowClosing(WindowEvent event) {
    dispose();
  }

  /**
   * @param  parent  The parent window of this dialog
   * @param  theCerts  An array of X509 certificates
   * @param  params  The display parameters
   */
  public CertViewer(Frame parent, X509[] theCerts, CertificateDisplayParameters params)
      throws IOException {
    // Modal, so setVisible(true) blocks the caller until dispose runs.
    super(parent, true);
    init(parent, theCerts, params);
  }

  public CertViewer(Dialog parent, X509[] theCerts, CertificateDisplayParameters params)
      throws IOException {
    super(parent, true);
    init(parent, theCerts, params);
  }
}

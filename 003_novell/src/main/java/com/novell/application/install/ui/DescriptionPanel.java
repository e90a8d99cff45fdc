/*
 * Frames a panel in a titled border; the two-argument form also fills the panel with one component
 * in the centre of a BorderLayout.
 */
package com.novell.application.install.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel in a titled frame, optionally holding one component.
 */
public class DescriptionPanel extends JPanel {
   public DescriptionPanel(String title) {
      setBorder(BorderFactory.createTitledBorder(title));
   }

   public DescriptionPanel(String title, Component content) {
      this(title);
      setLayout(new BorderLayout());
      add(content, BorderLayout.CENTER);
   }
}

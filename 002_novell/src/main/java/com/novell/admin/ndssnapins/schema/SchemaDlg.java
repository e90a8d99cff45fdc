/*
 * A dialog for browsing NDS schema classes and attributes in two tabs. Both tab pages are built
 * from the same NDSSchemaDefinition and the same shell. The title carries the root name passed in
 * by the caller. Close disposes the dialog, and Help opens the shell's help.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 *  Creates a widget allowing viewing of NDS classes and attributes
 */

public class SchemaDlg extends NDialog implements ActionListener {

   Frame mainFrame;
   Shell shell;
   SchemaClassesPage classesPage;
   SchemaAttributesPage attributesPage;
   JButton closeButton;
   JButton helpButton;

   /**
    * Constructor, initializes the dialog.
    */

   public SchemaDlg(JFrame mySnap,
                    Shell minishell,
                    String rootName,
                    NDSSchemaDefinition theSchema) {
      // The second argument, true, makes the dialog modal over the given frame.
      super(mySnap,
            true);

      shell = minishell;

      classesPage = new SchemaClassesPage(mySnap, shell, theSchema);
      attributesPage = new SchemaAttributesPage(mySnap, shell, theSchema);

      mainFrame = (Frame)mySnap;

      // The title is the text for the title key followed by the root name in square brackets.
      this.setTitle( schema.getString( "schemaDialogTitleKey" ) + " [" + rootName + "]" );
      this.setResizable(true);

      closeButton = new JButton(schema.getString("closeKey"));
      closeButton.addActionListener(this);
      helpButton = new JButton(schema.getString("helpKey"));
      helpButton.addActionListener(this);
      // Keeps Help from taking the default-button role, so the Enter key does not trigger help.
      helpButton.setDefaultCapable(false);

      closeButton.setName("Close");
      helpButton.setName("Help");

      setLayout(new BorderLayout(10, 10));

      // Size the tabs to the largest page
      JTabbedPane theTabs = new JTabbedPane() {
         // The tab pane asks for the largest width and largest height across its pages. For
         // example, pages of 400x300 and 350x350 give 400x350, so switching tabs needs no resize.
         public Dimension getPreferredSize() {
            Dimension d = new Dimension();

            for( int i = 0; i < getTabCount(); i++ )
            {
               Dimension nd = getComponentAt(i).getPreferredSize();
               d.height = Math.max(d.height, nd.height);
               d.width = Math.max(d.width, nd.width);
            }
            return d;
         }
      };

      // "Classes" tab in theTabs
      theTabs.addTab(schema.getString("classesLabelKey"), null, classesPage);

      // "Attributes" tab in theTabs
      theTabs.addTab(schema.getString("attributesLabelKey"), null, attributesPage);

      // Index 0 is the classes page, because it was added first.
      theTabs.setSelectedIndex(0); // set "Classes" panel in the foreground
      this.add(theTabs, BorderLayout.CENTER);

      JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      closePanel.add(closeButton);
      closePanel.add(helpButton);
      this.add(closePanel, BorderLayout.SOUTH);

      // pack lays out the components, and the following setSize then fixes the window at 550x450
      // regardless of the packed size.
      this.pack();
      this.setSize(550, 450);
   }

   /**
    * Launches the help for this dialog.
    */
   protected void help() {
      // Opens the shell help using the "novellschema" and "start" identifiers.
      shell.launchHelp("novellschema", "start");
   }

   /**
    * Handles the button events for this dialog.
    *
    * @param e The ActionEvent
    */

   public void actionPerformed(ActionEvent e) {
      // The base dialog's handling runs before this dialog checks for its own two buttons.
      super.actionPerformed(e);
      if (e.getSource() == helpButton) {
         help();
      } else if (e.getSource() == closeButton) {
         this.dispose();
      }
   }

}

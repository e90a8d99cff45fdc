package com.novell.admin.ndssnapins.schema;

import com.novell.application.console.widgets.NDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Modal dialog that parses a .sch file on a background thread and steps a progress bar once per
 * attribute and class found. The constructor does not return until the dialog is disposed.
 */
public class ModifySchemaProgressDlg extends NDialog implements ActionListener {

   private Frame parentFrame;
   private File file;
   private JProgressBar progressBar;
   private JLabel progressLabel;
   private JButton cancelButton;
   private UpdateThread thread;
   private Vector attributes;
   private Vector classes;

   //----------------------------------------------------------------------------
   // The thread that does the actual adding to the schema
   //----------------------------------------------------------------------------

   static class UpdateThread extends Thread {
      private ModifySchemaProgressDlg dialog;

      public UpdateThread(ModifySchemaProgressDlg parentDialog) {
         dialog = parentDialog;
         this.dialog = parentDialog;
         // Below-normal priority leaves room for the UI thread, and daemon status keeps this
         // thread from holding the VM open.
         setPriority(Thread.NORM_PRIORITY - 1);
         setDaemon(true);
      }

      /**
       * Order matters: modify() reads the vectors that parseFile() fills. Disposing the dialog is
       * what lets show() in the constructor return.
       */
      public void run() {
         dialog.parseFile();
         dialog.modify();
         dialog.dispose();
      }
   }

   //----------------------------------------------------------------------------
   // This class displays the progress of the modification
   //----------------------------------------------------------------------------

   public ModifySchemaProgressDlg(JFrame parent, File file) {
      super(parent, "Modify Schema", true);
      parentFrame = parent;
      this.file = file;
      setLayout(new BorderLayout(0, 10));

      attributes = new Vector();
      classes = new Vector();

      // Progress Panel

      JPanel progressPanel = new JPanel(new BorderLayout(0, 5));

      progressLabel = new JLabel("Loading, please wait...");
      progressPanel.add(progressLabel, BorderLayout.NORTH);

      progressBar = new JProgressBar() {

         public Dimension getPreferredSize() {
            return new Dimension(300, 25);
         }

      };
      progressPanel.add(progressBar, BorderLayout.SOUTH);

      // Button Panel
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

      cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(this);
      buttonPanel.add(cancelButton);

      cancelButton.setName("Cancel");

      add(progressPanel, BorderLayout.NORTH);
      add(buttonPanel, BorderLayout.SOUTH);

      pack();

      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // The worker must start before show(), because show() on a modal dialog blocks until it is
      // disposed.
      thread = new UpdateThread(this);
      thread.start();

      show();
      // Runs only once the dialog has been disposed, either by the worker or by Cancel.
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   //----------------------------------------------------------------------------
   // Action Listener Methods
   //----------------------------------------------------------------------------

   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == cancelButton) {
         // Cancel ends the worker mid-run and closes the dialog, so the vectors may be only partly
         // filled.
         thread.stop();
         dispose();
      }
   }

   //----------------------------------------------------------------------------
   // Parses the .sch File and loads the schema objects into the attributes
   // and classes vectors
   //----------------------------------------------------------------------------

   private void parseFile() {
      progressLabel.setText("Parsing File...");

      BufferedReader r = null;

      try {
         r = new BufferedReader(new FileReader(file));
      }
      catch(FileNotFoundException e) {
         // Nothing is parsed, so modify() adds nothing and the worker still disposes the dialog.
         System.out.println("File " + file.getPath() + " Not Found");
         return;
      }

      try {
         String previousLine = null;
         String aLine = null;
         Vector schemaDefinition;

         // An object starts on a line beginning with "{". The line before it names the object, and
         // ATTRIBUTE or OBJECT-CLASS on that line decides which vector receives it.
         while ((aLine = r.readLine()) != null) {

            // The objects in the .sch file are surrounded by braces
            // so as we read lines looking for braces we know that
            // we've hit an new schema object

            if (aLine.startsWith("{")) {

               // Check if the line before where the brace occurred
               // contains the keyword of an attribute.
               // If the brace is starting an attribute we use a Vector
               // to store each line so that each attribute is an element
               // in the storing vector (attributes).

               if (previousLine.indexOf("ATTRIBUTE") != -1) {
                  schemaDefinition = new Vector();

                  // We get a substring of the line before the brace
                  // starting with its second character
                  // and ending at the last occurrence of a "

                  String definedObject = previousLine.substring(1, previousLine.lastIndexOf("\""));
                  // Element 0 is the name and the later elements are raw body lines. For a
                  // previous line of "Foo" ATTRIBUTE, the name is Foo, taken from index 1 up to
                  // the last quote.
                  schemaDefinition.addElement(definedObject);

                  // Read lines until we get to the end of the object
                  // do this by looking for the line with the }

                  while (true) {
                     String definitionLine = r.readLine();
                     // Only a line that is exactly "}" closes the object, or the end of the
                     // file. Indented braces and blank lines are kept as body lines.
                     if (definitionLine == null || definitionLine.equals("}"))
                        break;
                     schemaDefinition.addElement(definitionLine);
                  }
                  attributes.addElement(schemaDefinition);
               }

               else if (previousLine.indexOf("OBJECT-CLASS") != -1) {
                  schemaDefinition = new Vector();

                  String definedObject = previousLine.substring(1, previousLine.lastIndexOf("\""));
                  schemaDefinition.addElement(definedObject);

                  while (true) {
                     String definitionLine = r.readLine();
                     if (definitionLine == null || definitionLine.equals("}"))
                        break;
                     schemaDefinition.addElement(definitionLine);
                  }
                  classes.addElement(schemaDefinition);
               }

            }
            // The inner loops consume the body, so after an object this holds the "{" line, not
            // the closing brace.
            previousLine = aLine;
         }

         r.close();

      }
      catch(IOException e) {
         // fall through and nothing or an exception is thrown
      }
   }

   //----------------------------------------------------------------------------
   // Adds the objects in the attributes and classes vectors to the schema
   // and updates the progress as it goes
   //----------------------------------------------------------------------------

   private void modify() {
      progressLabel.setText("Modifying Schema");
      int numAttributes = attributes.size();
      int numClasses = classes.size();
      int numObjects = numAttributes + numClasses;
      progressBar.setMinimum(0);
      // One bar step per object; with nothing parsed, the maximum is 0.
      progressBar.setMaximum(numObjects);

      int currentProgress = 0;

      // The delay increments the progress bar up so the user can see
      // that it's moving. It's just simulating the loading of
      // the shema objects

      for (int i = 0; i < attributes.size(); i++) {
         // Attributes are reported before classes, and element 0 is the name stored by
         // parseFile().
         Vector attribute = (Vector)attributes.elementAt(i);
         String attributeName = (String)attribute.elementAt(0);
         String message = "Adding Attribute " + attributeName + "...";
         progressLabel.setText(message);
         progressBar.setValue(++currentProgress);
         pause();
      }

      for (int i = 0; i < classes.size(); i++) {
         Vector clazz = (Vector)classes.elementAt(i);
         String className = (String)clazz.elementAt(0);
         String message = "Adding Class " + className + "...";
         progressLabel.setText(message);
         progressBar.setValue(++currentProgress);
         pause();
      }

      // Pins the bar to full once both loops finish.
      progressBar.setValue(numObjects);

   }

   // A simple method that loops and does nothing to pause for a bit

   private void pause() {
      // An empty loop of 1,200,000 iterations only slows each step so the movement is visible. Its
      // real duration depends on the machine.
      for (int i = 0; i < 1200000; i++) {
         // do nothing
      }
   }

}

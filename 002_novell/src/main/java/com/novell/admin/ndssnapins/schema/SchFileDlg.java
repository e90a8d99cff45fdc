package com.novell.admin.ndssnapins.schema;

import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog that loads a .sch file into a read-only text area, runs ModifySchemaProgressDlg on it and
 * can show the matching .log file.
 */
public class SchFileDlg extends NDialog implements ActionListener {

   private JFrame parentFrame;
   private File schFile;
   private NTextArea textArea;
   private JButton openButton;
   private JButton modifyButton;
   private JButton closeButton;
   private JButton showLogButton;

   public SchFileDlg(JFrame parent) {
      super(parent, ".sch Schema Extensions", true);
      parentFrame = parent;

      setLayout(new BorderLayout(10,0));

      // The values are in a text area
      // with vertical and horizontal scroll bars as needed;
      // line wrap is off so long lines scroll horizontally

      textArea = new NTextArea();
      textArea.setLineWrap(false);
      textArea.setEditable(false);
      add(new JScrollPane(textArea,
         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
         BorderLayout.CENTER);

      // Buttons on the right

      JPanel optionsPanel = new JPanel(new NVerticalFlowLayout());

      openButton = new JButton("Open file");
      openButton.addActionListener(this);

      modifyButton = new JButton("Modify schema");
      modifyButton.addActionListener(this);
      // Stays disabled until openFile() has read a file to its end.
      modifyButton.setEnabled(false);

      closeButton = new JButton("Close");
      closeButton.addActionListener(this);

      showLogButton = new JButton("View Log");
      showLogButton.addActionListener(this);
      // Enabled only after a modify run has finished.
      showLogButton.setEnabled(false);

      optionsPanel.add(openButton, "Left");
      optionsPanel.add(modifyButton, "Left");
      optionsPanel.add(showLogButton, "Left");
      optionsPanel.add(closeButton, "Left");

      add(optionsPanel, BorderLayout.EAST);

      textArea.setName("Files");
      openButton.setName("Open");
      modifyButton.setName("Modify");
      closeButton.setName("Close");
      showLogButton.setName("ShowLog");

      pack();
      // The fixed size replaces the size computed by pack().
      setSize(700, 500);
   }

   //----------------------------------------------------------------------------
   // This is used for opening the .sch file and the log file
   //----------------------------------------------------------------------------

   private void openFile(File file) {
      BufferedReader r = null;

      try {
         r = new BufferedReader(new FileReader(file));
      }
      catch(FileNotFoundException e) {
         // A missing file leaves the text area and buttons unchanged.
         System.out.println("File " + file.getPath() + " Not Found");
         return;
      }

      try {
         // Cleared first so only this file's lines show. On an IOException the lines read so far
         // stay and the caret is not reset.
         textArea.setText("");
         String aLine = null;

         // Read lines from the file and add them to the text area

         while ((aLine=r.readLine()) != null) {
            textArea.append(aLine + "\n");
         }

         r.close();
         // openFile() also loads the log, which enables Modify as well. schFile is not changed by
         // that, so Modify still uses the .sch file.
         modifyButton.setEnabled(true);
      }
      catch(IOException e) {
         return;
      }

      // Set the caret to the start so the beginning
      // of the file is viewable

      textArea.setCaretPosition(0);

   }

   //----------------------------------------------------------------------------
   // Pops up a modal dialog that modifies the schema.
   //----------------------------------------------------------------------------

   private void modifySchema() {
      // The constructor blocks until the progress dialog is disposed, so View Log is enabled only
      // after the run or a cancel.
      new ModifySchemaProgressDlg(parentFrame, schFile);
      showLogButton.setEnabled(true);
   }

   //----------------------------------------------------------------------------
   // This is supposed to let the user look at the log file to find out what's
   // going on with the schema modification if there is a problem.
   //----------------------------------------------------------------------------

   private void viewLog() {
      // Open log file in text area
      textArea.setText("Log File goes here");

      // Only the file name extension is replaced, so we get the
      // substring without 'sch' and then add the 'log'

      String pathToSchFile = schFile.getPath();
      // This relies on the path ending in "sch", which the ".sch" check in actionPerformed
      // ensures. For example, C:\s\a.sch becomes C:\s\a.log.
      String noExtPath = pathToSchFile.substring(0, pathToSchFile.length()-3); // -3 removes 'sch'
      String logFilePath = noExtPath + "log";
      File logFile = new File(logFilePath);
      openFile(logFile);
   }

   //----------------------------------------------------------------------------
   // ActionListener method
   //----------------------------------------------------------------------------

   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      if (source == openButton) {

         // Open the .sch file by popping up a FileDialog
         FileDialog d = new FileDialog(parentFrame);
         d.setMode(FileDialog.LOAD);
         // The chooser starts in the process's working directory.
         d.setDirectory(System.getProperty("user.dir")); // what the current directory is
         d.show();

         String fileName = d.getFile();
         String directory = d.getDirectory();
         String checkFileName = directory + fileName;

         // We check if the name is null (in case they click cancel)
         // and make sure that the extension is a .sch
         if (fileName != null && directory != null && checkFileName.endsWith(".sch")) {
            schFile = new File(directory + fileName);
            openFile(schFile);
         }

      }

      else if (source == modifyButton) {
         modifySchema();
      }

      else if (source == showLogButton) {
         viewLog();
      }

      else if (source == closeButton) {
         dispose();
      }

   }

}

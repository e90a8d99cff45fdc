/*
 * Provides a wizard panel where the user gathers license envelope (.nlf) files, copies each one
 * into a local target directory, and on Next has a LicenseEnvelope parse them and check each
 * product license for its certificates. The constructor builds the form and pre-fills the list
 * from a remembered or configured location. addFileToList is the only method that appends new
 * names, and it is reached from construction, the Add button, Enter in the location field and the
 * file browser. The list model licListModel and the vector envListV hold the same names in the
 * same order, so a removal takes the same index from both. The static path field carries the last
 * location across instances, and onNext reads only the copies kept under niTargetPath.
 */
package com.novell.application.install;

import com.novell.application.install.images.ZipImage;
import com.novell.application.install.ui.DescriptionPanel;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.Browsable;
import com.novell.application.install.util.Browser;
import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.DiskPrompter;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.LoginPrompter;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NINativeRoutines;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.Qualifier;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.XmFormLayout;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves as its own listener for the buttons, the location field, list selection and the skip
 * checkbox, and supplies the qualify filter used by the file browser.
 */
public class LicenseEnvelopeUI extends PropertyPanel implements ActionListener,
                                                                      ListSelectionListener,
                                                                      DocumentListener,
                                                                      Qualifier,
                                                                      ItemListener
{

   private static final boolean debug = false;
   /**
    * Used as the column count of the location text field.
    */
   private static final int MAX_PATH_SIZE = 255;
   private static final String FOLDER_GIF_IMAGE = "open24.gif";
   /**
    * Replaced by a new Browser on every click of the browse button.
    */
   Browser browser;
   JTextField locationField;
   JButton browserButton;
   JButton addButton;
   JButton removeButton;
   MultiLineLabel title;
   Image image;
   ZipImage zipimg;
   DescriptionPanel descriptionBox;
   MultiLineLabel descriptionLabel;
   String description;
   JLabel locationLabel, licToInstallLabel;
   JList fileList;
   JScrollPane scrollPane;
   JCheckBox skipLicensesCB;

   /**
    * licListModel is what the list shows; envListV keeps the same names so they can be restored
    * after the skip checkbox has emptied the model.
    */
   DefaultListModel licListModel;
   Vector envListV;

   PropertiesMsgFile mf;
   LicenseEnvelope licenseEnvelope;
   boolean inMediaDialog = false;
   /**
    * Static, so every instance shares it. It is set by the first constructor, saved when the skip
    * box is checked, and updated by a successful onNext.
    */
   static String path = null;
   /**
    * clickedBrowseButton runs synchronously inside actionPerformed, and this flag keeps a second
    * browse from starting while one is still open.
    */
   static boolean displayedBrowser = false;  //stop multiple browse displays
   String niTargetPath;
   /**
    * True only while the constructor fills the list, so initial adds do not select items. A
    * selection would run valueChanged and enable Remove.
    */
   boolean initialList = false;
   /**
    * When true, the skip checkbox is never added and an empty license list blocks Next.
    */
   boolean licenseRequired = false;

   /**
     * The constructor.
     *
     * @param licenseEnvelope The LicenseEnvelope class that parses the external
     *                        license files and contains all the licenses in
     *                        the product to be installed.
     */
   public LicenseEnvelopeUI(LicenseEnvelope licenseEnvelope, String panelName, String panelTitle)
   {
      super("", "", panelTitle);
      String s;

      this.licenseEnvelope = licenseEnvelope;
      licListModel = new DefaultListModel();
      initialList = true;
      envListV = new Vector();
      mf = Driver.getInstance().getMsgFile( );

      ToolKit tk = new ToolKit();
      setHelpFile(tk.getLicEnvScreenHelp());
      setTitle(tk.getLicEnvScreenTitle());

      niTargetPath = tk.getNITargetPath();

      // Only a case-insensitive "true" under this section and key sets licenseRequired; a missing
      // or other value leaves it false.
      s = Driver.getInstance().getResponseFile().getString("NWI:License","License Required");
      if (s != null)
      {
         if (s.equalsIgnoreCase("true"))
            licenseRequired = true;
      }

      descriptionLabel = new MultiLineLabel();
      descriptionLabel.setFont(font);
      descriptionLabel.setText("");
      title = new MultiLineLabel( mf.getMessage("LicenseEnvelopeUI.titleText"));
      title.setFont(font);
      locationLabel = new JLabel(mf.getMessage("License.LicenseLocation"));
      locationLabel.setFont(font);
      locationField = new JTextField(MAX_PATH_SIZE); //path name
      locationField.setFont(font);
      locationField.addActionListener(this);
      locationField.getDocument().addDocumentListener(this);
      zipimg = new ZipImage();
      image = zipimg.getImage(FOLDER_GIF_IMAGE);
      browserButton = new JButton( new ImageIcon(image));
      browserButton.addActionListener(this);
      licToInstallLabel = new JLabel(mf.getMessage("LicenseEnvelopeUI.LicToInstall"));
      licToInstallLabel.setFont(font);
      fileList = new JList(licListModel);
      fileList.addListSelectionListener(this);
      fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      fileList.setBackground(this.getBackground());
      fileList.setFont(font);
      scrollPane = new JScrollPane(fileList);
      addButton = new JButton(mf.getMessage("LicenseEnvelopeUI.Add"));
      addButton.addActionListener(this);
      addButton.setFont(font);
      removeButton = new JButton(mf.getMessage("LicenseEnvelopeUI.Remove"));
      removeButton.addActionListener(this);
      removeButton.setFont(font);
      skipLicensesCB = new JCheckBox(mf.getMessage("LicenseEnvelopeUI.InstallWithoutLicenses"));
      skipLicensesCB.addItemListener(this);
      skipLicensesCB.setFont(font);
      descriptionBox = new DescriptionPanel(
          mf.getMessage("Column.Description", "Description" ));

      // The required layout has no slot for the checkbox, which matches the checkbox being added
      // only when licenses are optional.
      if (licenseRequired == true)
         setLayout(new XmFormLayout(mf.getMessage("LicenseEnvelopeUI.LayoutConstraintsNoCheckbox")));
      else
         setLayout(new XmFormLayout(mf.getMessage("LicenseEnvelopeUI.LayoutConstraints")));

      // Stretches the description label over the whole box, inset by one unit on each side.
      descriptionBox.setLayout(new XmFormLayout(
                "DescText.top=form.top+1," +
                "DescText.left=form.left+1," +
                "DescText.right=form.right-1," +
                "DescText.bottom=form.bottom-1"));
      add ("Title", title);
      add ("TextLabel", locationLabel);
      add ("TextEdit", locationField);
      add ("BrowserButton", browserButton);
      add ("LicToInstall", licToInstallLabel);
      add ("FileList", scrollPane);
      add ("AddButton", addButton);
      add ("RemoveButton", removeButton);
      if (licenseRequired == false)
         add ("Checkbox", skipLicensesCB);
      add ("DescriptionBox", descriptionBox);
      descriptionBox.add("DescText", descriptionLabel);

      // Only the first instance fills the shared path. A missing or "none" message value falls
      // back to the A:\License\ floppy folder.
      if (path == null)
      {
         path = mf.getMessage("NINotTranslatable.defaultLicensePath");
         if (path == null || path.equalsIgnoreCase("none"))
         {
            path = new String("A:\\License\\");
         }
      }

      // A path naming one .nlf file is added directly; any other path is scanned as a directory
      // for envelope files.
      if (path.endsWith(".nlf") || path.endsWith(".NLF"))
         addFileToList(path);
      else
         findAllEnvelopeFiles(path);

      // From here on, added files are selected in the list.
      initialList = false;
      locationField.setText(path);

      // setText above fires insertUpdate, which enables Add, so this disable has to come after it
      // for the panel to open with both buttons off.
      addButton.setEnabled(false);
      removeButton.setEnabled(false);
   }

    /**
     * Finds any .nlf files in the specified directory location.
     */
   private void findAllEnvelopeFiles(String dirPath)
   {
      // Only paths beginning with "A:" get the native disk-inserted check; all other locations are
      // assumed present.
      boolean diskInDrive = true;

      if (dirPath.startsWith("A:"))
      {
         NINativeRoutines ninr = new NINativeRoutines();
         diskInDrive = ninr.nativeDiskInserted (dirPath);
      }

      FileLocation loc = new FileLocation(dirPath, null, null, this);

      if (diskInDrive == false)
         return;

      try
      {
         // A location that is not a container adds nothing.
         if (loc.isContainer((String) null) == false)
            return;
         Enumeration files = loc.list();
         String str;
         // Only names ending exactly in ".nlf" or ".NLF" pass, so a mixed case such as ".Nlf" is
         // skipped.
         while (files.hasMoreElements())
         {
            str = (String)(files.nextElement());
            if (!str.endsWith(".nlf") && !str.endsWith(".NLF"))
               continue;
            // The name is appended directly to the stored location, so it forms a valid path only
            // when that location ends with a separator, as A:\License\ does.
            addFileToList(new StringBuffer(String.valueOf(path)).append(str).toString());
         }
      }
      catch (InstallException ie)
      {
      }
   }

   /**
    * Handles all the button presses in this panel.
    *
    * @param event The event that was just generated.
    */
   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();
      if (source == browserButton)
      {
         // A click while the flag is set is ignored.
         if (displayedBrowser == false)
         {
            displayedBrowser = true;
            clickedBrowseButton();
            displayedBrowser = false;
         }
      }

      if (source == removeButton)
      {
         // getSelectedIndex returns -1 with no selection, so Remove does nothing in that case.
         int i = fileList.getSelectedIndex();
         if (i < 0)
            return;
         String str = (String) licListModel.elementAt(i);
         FileLocation fl;

         // Remove from the disk
         try
         {
            // Deletes the local copy under niTargetPath, not the source file. A failure is ignored
            // and the entry is still dropped from the list.
            fl = new FileLocation(niTargetPath);
            fl.unlink(str);
         }
         catch (InstallException fle)
         {
            // ignore for now
         }

         // The same index is removed from both lists, which relies on them staying parallel.
         licListModel.removeElementAt(i);
         envListV.removeElementAt(i);
         descriptionLabel.setText(new String(""));
         descriptionLabel.repaint();
         removeButton.setEnabled(false);
      }

      // source == textField added because when the
      // user types <CR>, we want the same result as the
      // add button is pressed, which is if the filename is valid,
      // then add it to the list

      if (source == addButton || source == locationField)
      {
         // The raw field text is passed on; addFileToList checks that it exists and ends in .nlf.
         String str = locationField.getText();
         // add to local list and target path
         addFileToList(str);
      }
   }

   /**
    * Adds a license to the installable list. If the add succeeds, the
    * license is copied to the local target path.
    *
    * @param path The path where the file lives. It might be on the floppy,
    *             a CD, or a NetWare server.
    */
   private void addFileToList(String path)
   {
      String fileName, dirName;
      String parts[]; //get rid of trailing environment filename
      String newKeyFileName;
      String newKeyFullName;
      boolean alreadyInList = false;
      boolean qualified = false;
      Object [] errArgs = new Object[1];
      WizardFrame driverUI = Driver.getInstance().getDriverUI();

      // Add stays disabled until the field is edited again, whatever the outcome below.
      addButton.setEnabled(false);

      FileLocation loc = new FileLocation(path);

      try
      {
         // An InstallException while checking is treated the same as a missing file.
         qualified = loc.fileExists((String) null);
      }
      catch (InstallException ie)
      {
         qualified = false;
      }

      if (qualified == false)
      {
         errArgs[0] = path;
         new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.FileNotFoundTitle"),
                 mf.getMessage("LicenseEnvelopeUI.FileNotFoundText", errArgs));
         return;
      }


      // The extension check comes only after the existence check, so a missing non-.nlf path
      // reports "not found".
      if (path.endsWith(".nlf") || path.endsWith(".NLF"))
      {
         // Paths starting with lowercase "netware" are split on '/', all others on '\'; for
         // example "A:\License\abc.nlf" gives the file "abc.nlf" and the directory "A:\License".
         if (path.startsWith("netware"))
         {
            // netware file system
            parts = getPathAndFileName(path, '/');
         }
         else
         {
            // MS DOS file system
            parts = getPathAndFileName(path, '\\');
         }


         fileName = parts[0];
         dirName = parts[1];

         // An empty directory part appears when there is no separator, or only a leading one, e.g.
         // "abc.nlf"; such paths are rejected as not found.
         if (fileName == null || fileName.equals("") ||
             dirName == null || dirName.equals(""))
         {
            errArgs[0] = path;
            new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.FileNotFoundTitle"),
                  mf.getMessage("LicenseEnvelopeUI.FileNotFoundText", errArgs));
            return;
         }

         // Search the list for duplicates

         for (int i = 0; i < licListModel.size(); i++)
         {
            if (((String)licListModel.elementAt(i)).equalsIgnoreCase(fileName))
            {
               alreadyInList = true;
               fileList.setSelectedValue(licListModel.elementAt(i), true);
               break;
            }
         }

         if (alreadyInList == false)
         {
            try
            {
               // local copy of file
               CopyEngine fs = new CopyEngine();
               // A non-zero return from copy counts as failure: an error is shown and nothing is
               // added to either list.
               int ret = fs.copy( fileName, dirName, niTargetPath );

               if (ret != 0)
               {
                  errArgs[0] = fileName;
                  new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.FileCopyErrTitle"),
                     mf.getMessage("LicenseEnvelopeUI.FileCopyErrText", errArgs));
               }
               else
               {
                  // Both lists grow together, keeping their indices aligned.
                  licListModel.addElement(fileName);
                  envListV.addElement(fileName);
                  if (initialList == false)
                     fileList.setSelectedValue(licListModel.elementAt(licListModel.size()-1), true);

                  // Copy the accompanying .key file into the target directory
                  boolean keyFileExists = true;
                  // Swaps the last three characters for "key", e.g. "abc.nlf" becomes "abc.key".
                  // The earlier .nlf test makes sure those three characters are the extension.
                  newKeyFileName = fileName.substring(0,
                               fileName.length() - 3) + "key";
                  // The key path is always joined with '\', whichever separator was used to split.
                  newKeyFullName = new String(dirName) + "\\" + newKeyFileName;
                  FileLocation fl = new FileLocation(newKeyFullName);
                  try
                  {
                     keyFileExists = fl.fileExists((String) null);
                  }
                  catch (InstallException ie)
                  {
                     keyFileExists = false;
                  }

                  if (keyFileExists)
                  {
                     // The result of the key copy is not checked, and a missing key file is
                     // skipped without a message.
                     fs.copy(newKeyFileName, dirName, niTargetPath);
                  }
               }
               // Copy the NICI key file from the source directory, even when the copy above failed
               copyNICIFile(dirName);
            }
            catch (InstallException ie)
            {
               errArgs[0] = fileName;
               new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.FileCopyErrTitle"),
                  mf.getMessage("LicenseEnvelopeUI.FileCopyErrText", errArgs));
               return;
            }
         }

         // Also reached when the file was a duplicate, with nothing copied.
         return;  //return success
      }
      else
      {
         // error message - file does not end in .nlf
         errArgs[0] = path;
         // Any existing path without the .nlf extension gets this message.
         new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.NotEnvelopeFileTitle"),
             mf.getMessage("LicenseEnvelopeUI.NotEnvelopeFileText", errArgs));
         return;
      }
   }

   /**
    * Takes a string containing a file path and returns the filename and the
    * directory name as two distinct strings in a two-element array of Strings.
    *
    * @param complete A string containing a path and a filename.
    * @param slash The path separator to split at.
    * @return A two-element array containing 1. the filename and 2. the
    *         directory (path) pointing to the file.
    */
   private String[] getPathAndFileName(String complete, char slash)
   {
       String[] pieces = new String[2];

       // Null or empty input gives two empty strings, which the caller rejects.
       if (complete == null || complete.equals(""))
       {
     	   pieces[0] = "";
     	   pieces[1] = "";
           return pieces;
       }

       // look for the last slash
       try
       {
          int len = complete.lastIndexOf(slash);
          // A separator at index 0, or no separator, leaves the whole string as the file name and
          // an empty directory. For example, with '/' "netware/vol/x.nlf" gives "x.nlf" and
          // "netware/vol", but "/x.nlf" gives "/x.nlf" and "".
          if (len > 0)
          {
		     pieces[0] = complete.substring(len + 1);
		     pieces[1] = complete.substring(0, len);
          }
          else
          {
          	  pieces[0] = complete;
		      pieces[1] = "";
         }
       }
       catch (StringIndexOutOfBoundsException sof)
       {
          return null; //no subscript i.e. no filename
       }

       return pieces;
   }//end of getPathAndFileName method


   // Called when the skip license checkbox changes state
   public void itemStateChanged(ItemEvent e)
   {
      // Checking saves the field text into the shared path before clearing the field, so
      // unchecking can restore it. Only the model is emptied; envListV keeps the names.
      if (skipLicensesCB.isSelected())
      {
         // We need to disable the text field and all buttons
         // Other states will be set in onNext()
         path = locationField.getText();
         locationField.setText("");
         locationField.setEditable(false);
         browserButton.setEnabled(false);
         addButton.setEnabled(false);
         removeButton.setEnabled(false);
         licListModel.removeAllElements();
         // Whether a demo license path is configured decides which description is shown. The same
         // message key drives the branch in onNext.
         String tmpPath = mf.getMessage("NINotTranslatable.demoLicensePath");
         descriptionLabel.setText("");

         if (tmpPath == null || tmpPath.equalsIgnoreCase("none"))
            descriptionLabel.setText(mf.getMessage("LicenseEnvelopeUI.NoLicenseInstallDescription"));
         else
            descriptionLabel.setText(mf.getMessage("LicenseEnvelopeUI.demoLicenseDescription"));

         descriptionLabel.repaint();
      }
      else
      {
         // We need to enable the text field and all buttons
         // Later, do the proper enabling which is when a license envelope file is chosen
         locationField.setText(path);
         locationField.setEditable(true);
         browserButton.setEnabled(true);
         // setText above fires insertUpdate, so Add is disabled after it. Remove stays off because
         // the refilled list has no selection.
         addButton.setEnabled(false);
         removeButton.setEnabled(false);

         descriptionLabel.setText("");
         for (int i = 0; i < envListV.size(); i++)
            licListModel.addElement(envListV.elementAt(i));
      }
   }


   // DocumentListener methods
   public void changedUpdate(DocumentEvent e)
   {
   }

   /**
    * Any insertion or deletion in the field enables Add; attribute-only changes in changedUpdate
    * do not.
    */
   public void insertUpdate(DocumentEvent e)
   {
      addButton.setEnabled(true);
   }

   public void removeUpdate(DocumentEvent e)
   {
      addButton.setEnabled(true);
   }


   /*-------------------------------------------------------------------
    * Shows the browser and adds the chosen file to the list.
    *-------------------------------------------------------------------
    */
   private void clickedBrowseButton()
   {
      // The browser starts from whatever is currently in the location field.
      String directory = locationField.getText();
      WizardFrame driverUI = Driver.getInstance().getDriverUI();

      FileLocation loc = new FileLocation(directory,
                                          new LoginPrompter(driverUI),
                                          new DiskPrompter(driverUI),
                                          this);

      // The wait cursor is reset once browse() returns.
      driverUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      browser = new Browser(loc, driverUI,
                            mf.getMessage("License.browserTitle"), true);
      browser.browse();

      driverUI.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // 2 is the browser's cancel button
      if (browser.returnButtonPressed() == 2)
         return;

      // The location object is read again after browsing for the selected entry. Null leaves both
      // the field and the list unchanged.
      String filePath = loc.getPath();               // get selected file or dir
      if (filePath != null)
      {
         locationField.setText(filePath);
         addFileToList(filePath);
      }
   }

   /**
    * @return true if the file is to be shown in the second panel; false
    *         if the filter should throw it away.
    */
   public boolean qualify(Browsable loc, String name) throws InstallException
   {
      boolean ok = false;

      String type = loc.getType(name);

      // the idea of the following code it to allow the folders to appear in
      // in the second panel, which allows the user to point me at a different
      // directory

      if (type.equalsIgnoreCase("File"))
      {
          if (name.endsWith(".nlf") || name.endsWith(".NLF"))
              ok = true;
      }
      else if (loc.getPath() != null &&
          (loc.getPath().equalsIgnoreCase( "NetWare://Trees" ) ||
          loc.getPath().equalsIgnoreCase( "NetWare://Servers" )))
      {
          ok = true;
      }
      else if (
            type.equalsIgnoreCase("Organization")
         || type.equalsIgnoreCase("Organizational Unit")
         || type.equalsIgnoreCase("Volume")
         || type.equalsIgnoreCase("Directory")
         || type.equalsIgnoreCase("NameSpace")
         || type.equalsIgnoreCase("NDS Directory")
         || type.equalsIgnoreCase("Country")
         || type.equalsIgnoreCase("Server")
	      || type.equalsIgnoreCase("fileSystem"))
      {
          ok = true;
      }

      return ok;
   }    // qualify()


   /*---------------------------------------------------------------
    * Returns the description from the header of the envelope file,
    * or null if it cannot be read.
    */
    public String getQualifierDescription(String path)
    {
      // A throwaway LicenseEnvelope parses only the header. The text is then read from the
      // class-level LicenseEnvelope.description, which holds whatever the last header parse
      // stored.
      FileLocation envFileLoc = new FileLocation(path);
      LicenseEnvelope le = new LicenseEnvelope();
      InputStream envInStream;

      try
      {
         envInStream = envFileLoc.getInputStream((String) null);
         le.envelopeFileData = new DataInputStream(envInStream);
         le.parseEnvelopeHeader();
         le.envelopeFileData.close();
      }
      catch (InstallException ie)
      {
         // An install, I/O or null-pointer failure during the header read all give null, and
         // callers show an empty description.
         return null;
      }
      catch (IOException iox)
      {
         return null;
      }
      catch (NullPointerException npe)
      {
         return null;
      }

      return LicenseEnvelope.description;
   }


   public boolean onNext()
   {
      String niLicensePath = null;
      String envPath;
      WizardFrame driverUI = Driver.getInstance().getDriverUI();
      Driver.getInstance().getResponseFile();
      int elementsToParse;

      // Called at the start of every Next, before any parseEnvelopeFile call in this method.
      licenseEnvelope.startingNewListOfFiles();

      if (skipLicensesCB.isSelected())
      {
         // Check and see if we need to get the internet demo license
         niLicensePath = mf.getMessage("NINotTranslatable.demoLicensePath");
         // With no demo path configured, skipping clears the Driver's licenseEnvelope, sets
         // skipLicenses and accepts the panel without parsing. With a demo path, only that one
         // path is parsed.
         if (niLicensePath == null || niLicensePath.equalsIgnoreCase("none"))
         {
            Driver.getInstance().licenseEnvelope = null;
            licenseEnvelope.skipLicenses = true;
            if (image != null)
               image.flush();

            return (true);
         }
         else
            elementsToParse = 1;
      }
      else
         elementsToParse = licListModel.size();

      // With no files, a required license keeps the user on the panel. Otherwise the dialog's
      // return value decides: 4 stays, 3 skips licenses and proceeds, and any other value falls
      // through to an empty parse and the license check below.
      if (elementsToParse == 0)
      {
         if (licenseRequired == true)
         {
            new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.NoLicensesTitle"),
                  mf.getMessage("LicenseEnvelopeUI.NoLicensesText")).dispose();
            return false;
         }
         else
         {
            MessageBox msgBox = new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.NoLicensesSelectedTitle"),
                  mf.getMessage("LicenseEnvelopeUI.NoLicensesSelectedText"),
                  6, 1);
            int confirm = msgBox.display();
            msgBox.dispose();
            if (confirm == 4)
               return false;
            else if (confirm == 3)
            {
               licenseEnvelope.skipLicenses = true;
               return true;
            }
         }
      }

      // Each list name is resolved under niTargetPath, where addFileToList copied it; for example
      // "C:\tmp" and "abc.nlf" give "C:\tmp\abc.nlf". In demo mode the loop runs once, using the
      // demo path.
      for (int i = 0;  i  < elementsToParse ; i++)
      {

      // Parse all the .nlf files into Java Vector of all licenses
         if (niLicensePath != null)
            envPath = niLicensePath;
         else
         {
            String fileName = (String)licListModel.elementAt(i);
            envPath = new String(new StringBuffer(String.valueOf(niTargetPath)).append("\\").append(fileName).toString());
         }

         FileLocation envFileLoc = new FileLocation(envPath);

         licenseEnvelope.parseEnvelopeFile(envFileLoc, driverUI);

      }

      Vector licenses = licenseEnvelope.getLicenses();

      // A null or empty license vector is handled like an empty file list, with the same 4 and 3
      // outcomes from the dialog.
      if (licenses == null || licenses.size() == 0)
      {
         if (licenseRequired == true)
         {
            new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.NoLicensesTitle"),
               mf.getMessage("LicenseEnvelopeUI.NoLicensesText")).dispose();
            return false;
         }
         else
         {
            MessageBox msgBox = new MessageBox(driverUI, mf.getMessage("LicenseEnvelopeUI.NoMatchingCertsInFileTitle"),
                  mf.getMessage("LicenseEnvelopeUI.NoMatchingCertsInFileText"),
                  6, 1);
            int confirm = msgBox.display();
            msgBox.dispose();
            if (confirm == 4)
               return false;
            else if (confirm == 3)
            {
               licenseEnvelope.skipLicenses = true;
               return true;
            }
         }
      }

      // Check each product license and see if the user has the certificates to install

      ProductLicense pl;
      boolean foundAll;

      // The first product license whose certificates are not all found stops the loop, and the
      // panel is not left.
      for ( int i = 0; i < licenses.size(); i++ )
      {
         pl = (ProductLicense)licenses.elementAt(i);

         foundAll = pl.checkForNeededCertificates();

         if (foundAll == false)
            return false;

      }

      // The location is remembered for later instances only when the panel is accepted.
      path = locationField.getText();
      if (image != null)
         image.flush();
      return true;
   }

   /**
    *  Copies the first .nfk file found in the given directory to the
    *  target path as "NICIFK".
    */
   public boolean copyNICIFile(String path)
   {
      // path is the source directory of the envelope just added, not the shared static path.
      FileLocation gldFl = new FileLocation(path);
      CopyEngine fs;
      ToolKit tk;
      String firstFileName = new String("");
      String tmpFName = new String("");
      boolean errorOnCopy = false;
      String next;
      Enumeration files;

      try
      {
         if (gldFl.fileExists((String)null) == true)
         {
            gldFl.remove();
         }
         // The source must be a container; otherwise the copy counts as failed.
         if (gldFl.isContainer((String) null) == false)
         {
            throw new InstallException("Can't find file or directory");
         }
         files = gldFl.list();
         // Takes the first name ending in ".nfk" or ".NFK" in listing order; later matches are
         // ignored.
         while (files.hasMoreElements())
         {
            next = files.nextElement().toString();
            if (next.endsWith(".nfk") || next.endsWith(".NFK"))
            {
               firstFileName = new String(next);
               break;
            }
         }

         // If firstFileName was not set from first command
         // firstFileName should be ""

         if (gldFl.isContainer(firstFileName) == false)
         {
            if (gldFl.fileExists(firstFileName) == false)
               throw new IOException("Can't find first file in directory");
         }
         else
         {
            throw new IOException("Can't find first file in directory");
         }

         fs = new CopyEngine();

         tk = new ToolKit();

         // The copy is always named NICIFK, so each successful call replaces the previous one in
         // the target. The target comes from a fresh ToolKit, not from niTargetPath.
         fs.copy(gldFl, new FileLocation(tk.getNITargetPath()), firstFileName, "NICIFK");
      }
      catch (IOException ioe)
      {
         errorOnCopy = true;
         tmpFName = ioe.getMessage();
      }
      catch (InstallException ie)
      {
         errorOnCopy = true;
         tmpFName = ie.getMessage();
      }

      // Any install or I/O error gives false. The caller in addFileToList does not check the
      // result.
      if (errorOnCopy)
         return false;
      else
         return true;
   }


   public void valueChanged(ListSelectionEvent evt)
   {
      JList lst = (JList)evt.getSource();

      // Any selection change disables Add and enables Remove.
      addButton.setEnabled(false);
      removeButton.setEnabled(true);

      String str = (String)(fileList.getSelectedValue());
      String descriptionText;

      // The description is read from the local copy under niTargetPath. If the header cannot be
      // read, the label is cleared.
      descriptionText = getQualifierDescription(new String(new StringBuffer(String.valueOf(niTargetPath)).append("\\").append(str).toString()));
      if (descriptionText != null)
         descriptionLabel.setText(descriptionText);
      else
         descriptionLabel.setText(new String(""));
      descriptionLabel.repaint();
   }

}

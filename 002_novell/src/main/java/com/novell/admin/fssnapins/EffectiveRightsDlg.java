/*
 * Shows a modal dialog that lists one trustee's effective file system rights on one namespace
 * object. Eight labels show the rights, and each is enabled only for a right the trustee holds.
 * Both constructors build the fields, fill in the rights, then add the buttons and pack, so
 * setRights always finds its labels and text field already created. setRights maps the object into
 * the file system namespace when needed and asks that namespace for the named trustee's effective
 * rights. The browse button lets the user pick a User object whose unrooted name replaces userName
 * before setRights runs again; Close disposes the dialog and Help asks the shell for the help
 * topic.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class EffectiveRightsDlg extends NDialog implements ActionListener
{
   /**
    * Shows the trustee whose rights are listed; setRights writes userName here only after a rights
    * result exists.
    */
   private NSizedTextField userTF;
   private JButton closeButton;
   private JButton helpButton;
   private JButton ownerButton;
   private JLabel supervisorJL;
   private JLabel readJL;
   private JLabel writeJL;
   private JLabel createJL;
   private JLabel eraseJL;
   private JLabel modifyJL;
   private JLabel scanJL;
   private JLabel accessJL;
   private Frame parentFrame;
   private Component parentComponent;
   private Shell sh;
   /**
    * Object whose rights are shown; when it is null, setRights leaves every label disabled and
    * returns early.
    */
   private NSObject nsObj;
   /**
    * Trustee name passed to the rights query; the browse button's selection replaces it.
    */
   private String userName;
   /**
    * Root entry for the browse dialog. It is null until the first browse fills it in, and the same
    * entry is reused after that.
    */
   private ObjectEntry startingOE;
   /**
    * Lets paint move focus and select the text only on the first paint.
    */
   private boolean bFocusSet = false;
   
   /*---------------------------------------------------------------------
   // Constructors
   //--------------------------------------------------------------------*/

   public EffectiveRightsDlg(Frame frame, Component component, Shell shell, NSObject nsObject, 
   								 						 String user)
   {
      // Leaves startingOE null, so the first browse picks a starting point from nsObj or from the
      // shell's tree selection.
      super(component, FileSystem.getString("KEY_EFFECTIVE_RIGHTS_TITLE"), true);
      
      parentFrame = frame;
      parentComponent = component;
      this.sh = shell;
      userName = user;
      nsObj = nsObject;

      //set up the layout of the dialog
      setLayout(new BorderLayout(10, 5));
      // addFields must run before setRights, because setRights disables and enables the labels it
      // creates and writes into userTF.
      addFields();
      setRights();
      addButtons();
      pack();
   }	
   	
   public EffectiveRightsDlg(Frame frame, Component component, Shell shell,	NSObject nsObject, 
   								String user, ObjectEntry startingOE)
   {
      // Same build order as the other constructor, but the given entry becomes the browse dialog's
      // starting point.
      super(component, FileSystem.getString("KEY_EFFECTIVE_RIGHTS_TITLE"), true);
      

      parentFrame = frame;
      parentComponent = component;
      this.sh = shell;
      userName = user;
      nsObj = nsObject;
      this.startingOE = startingOE;
		
      //set up the layout of the dialog
      setLayout(new BorderLayout(10, 5));
      addFields();
      setRights();
      addButtons();
      pack();
   }
   
	/**
	 * On the first paint, requests focus for the text field before painting and selects its text
	 * afterward, so typing replaces the name; the flag then makes later paints plain.
	 */
	public void paint(Graphics g)
	{
		if(bFocusSet == false)
		{		
			userTF.requestFocus();
			super.paint(g);
			userTF.selectAll();
			bFocusSet = true;
		}
		else
		{
			super.paint(g);
		}
      return;
	}
	public void showHelp()
	{
		return;
	}

   /*---------------------------------------------------------------------
   // Private methods
   //--------------------------------------------------------------------*/

   private void addFields()
   {
      // Add the trustee label and edit field
      JLabel todoJL = new JLabel(FileSystem.getString("KEY_TRUSTEE"));
      userTF = new NSizedTextField(128);

      // Get a panel to hold these fields
      Container panel = new JPanel(new GridLayout(2,1, 5, 5));

      // add the todo fields
      panel.add(todoJL);
      Loc.setText(todoJL,userTF,FileSystem.getString("KEY_TRUSTEE"));

      Container ownerPanel = new JPanel(new BorderLayout());
      // Icon-only browse button fixed at 20 by 20 pixels; its minimum size matches the preferred
      // size so the layout cannot shrink it.
      ownerButton = new JButton(uicommon.getImageIcon("Browser.gif"))
      									 {
       										public Dimension getPreferredSize()
          									{
		          								return new Dimension(20, 20);
       										 }
        										public Dimension getMinimumSize()
        										{
        											return getPreferredSize();
        										}
      									};

      ownerButton.addActionListener(this);
      ownerPanel.add(userTF,BorderLayout.CENTER);
      ownerPanel.add(ownerButton,BorderLayout.EAST);

      panel.add(ownerPanel);


      // Add rights labels
      Container rightsPanel = new NTitledPanel(FileSystem.getString("KEY_EFFECTIVE_RIGHTS"),new GridLayout(4, 2, 
      																														 20, 0));

      // Eight labels fill the four-by-two grid in order, two per row, each with the hot-key marker
      // stripped from its string.
      supervisorJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_SUPERVISOR")));
      rightsPanel.add(supervisorJL);

      readJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_READ")));
      rightsPanel.add(readJL);

      writeJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_WRITE")));
      rightsPanel.add(writeJL);

      createJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_CREATE")));
      rightsPanel.add(createJL);

      eraseJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_ERASE")));
      rightsPanel.add(eraseJL);

      modifyJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_MODIFY")));
      rightsPanel.add(modifyJL);

      scanJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_FILE_SCAN")));
      rightsPanel.add(scanJL);

      accessJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_ACCESS_CONTROL")));
      rightsPanel.add(accessJL);

      // add the panel of todo fields and rights labels to the dialog
      add("North", panel);
      add("Center", rightsPanel);

	  userTF.setName("User");
	  ownerButton.setName("Owner");
   }

   private void addButtons()
   {
      // Add Close and Help buttons
      Container panel = new JPanel(new FlowLayout());

      closeButton = new JButton(FileSystem.getString("KEY_CLOSE"));
      panel.add(closeButton);
      Loc.setText(closeButton, FileSystem.getString("KEY_CLOSE"));
      closeButton.addActionListener(this);

      helpButton = new JButton(FileSystem.getString("KEY_HELP"));
      panel.add(helpButton);
      Loc.setText(helpButton,FileSystem.getString("KEY_HELP"));
      helpButton.addActionListener(this);

      add("South", panel);

	  closeButton.setName("Close");
	  helpButton.setName("Help");
   }

   /**
    * Resets all eight labels to disabled first, so an early return or a new trustee never leaves a
    * right shown from an earlier lookup.
    */
   private void setRights()
   {
      // Make sure all rights are disabled
      supervisorJL.setEnabled(false);
      readJL.setEnabled(false);
      writeJL.setEnabled(false);
      createJL.setEnabled(false);
      eraseJL.setEnabled(false);
      modifyJL.setEnabled(false);
      scanJL.setEnabled(false);
      accessJL.setEnabled(false);

      // Check for something missing

      if (userName == null || nsObj == null)
         return;

      // Get the ObjectEntry for what we are looking at

      ObjectEntry oe = nsObj.getObjectEntry();

      // Entries from other namespaces are mapped into the file system namespace through the shell;
      // if mapping fails, the labels stay disabled and the text field keeps its old value.
      if (!(oe.getObjectType().getNamespace() instanceof FileSystemNamespace))
      {
         try
         {
            oe = sh.mapObjectEntryToNamespace(oe,FileSystemNamespace.name);
         }
         catch(SnapinException e)
         {
            return;
         }
      }

      // The cast expects the entry, mapped or not, to belong to the file system namespace.
      FileSystemNamespace ns = (FileSystemNamespace)oe.getObjectType().getNamespace();

      FileSystemRights rights = null;

      // Get the rights
      try
      {
         // Asks for the rights userName holds on this entry and casts them to the file system
         // rights type so each flag can be read.
         rights = (FileSystemRights)ns.getObjectEffectiveRights(oe,userName);
      }
      catch(SPIException e)
      {
         // Create an entry with no rights
         rights = new FileSystemRights();
      }

      // Below, Create follows add rights, Erase follows delete rights, Scan follows search rights
      // and Access control follows ownership rights; the others match their names.
      userTF.setText(userName);

      // Supervisor
      supervisorJL.setEnabled(rights.hasSupervisorRights());

      // Read
      readJL.setEnabled(rights.hasReadRights());

      // Write
      writeJL.setEnabled(rights.hasWriteRights());

      // Create
      createJL.setEnabled(rights.hasAddRights());

      // Erase
      eraseJL.setEnabled(rights.hasDeleteRights());

      // Modify
      modifyJL.setEnabled(rights.hasModifyRights());

      // Scan
      scanJL.setEnabled(rights.hasSearchRights());

      // Access control
      accessJL.setEnabled(rights.hasOwnershipRights());
   }

  
   /****************************************************************************/
   // ActionListener Methods
   /****************************************************************************/

   public void actionPerformed(ActionEvent ae)
   {
      // Find out what button was pressed
      Object source = ae.getSource();
      // Close disposes the dialog; the other buttons leave it open.
      if(source == closeButton)
      {
         dispose();
         return;
      }

      // Browse for a user
      if (source == ownerButton)
      {
         // Limits the selector to the User class.
         String[] oeClasses = new String[1];
         oeClasses[0] = "User";

         // For a file system object the browse starts at the namespace's NDS entry, for any other
         // object at its parent, and with no object at the shell's tree selection; the choice is
         // kept for later browses.
         if (startingOE == null)
         {
            if (nsObj != null
                    && nsObj.getObjectEntry().getObjectType().getNamespace() instanceof FileSystemNamespace)
            {
               startingOE = ((FileSystemNamespace)(nsObj.getObjectEntry().getObjectType().getNamespace())).getNDSObjectEntry();
            }
            else if (nsObj != null)
            {
               startingOE = nsObj.getObjectEntry().getParent();
            }
            else
            {
               // Just default to the tree
               startingOE = sh.getTreeSelection();
            }
         }
         ObjectEntrySelector oeDlg =
                 new ObjectEntrySelector(parentFrame,startingOE,"",oeClasses);

         oeDlg.show();
            
         ObjectEntry[] oes = oeDlg.getSelectedObjectEntries();
         // A null result leaves userName and the labels unchanged; otherwise the first selected
         // entry's unrooted NDS name becomes the trustee, and setRights recomputes all eight
         // labels.
         if (oes != null)
         {
            userName = ((NDSNamespace)(oes[0].getObjectType().getNamespace())).getUnrootedName(oes[0]);
            setRights();
         }

		    return;
	   }
        if (source == helpButton)
		  {
		    // Opens the help topic through the shell and leaves the dialog open.
		    sh.launchHelp("novellfs", "effrights");
		    return;
		  }
   }
}

/*
 * Shows the trustees in an object's access control list on a property-book page and lets the user
 * add, remove and inspect them. The widgets are built lazily on the first active setActive call.
 * The list is filled from the RightsObject's trustee enumeration and read again whenever a
 * property change from the object or its ACL attribute has marked the data stale through
 * needToRead. Buttons and the Insert/Delete keys lead to handlers that open an
 * ObjectEntrySelector, RightsAssignedDlg or EffectiveRightsDlg; the handlers then rebuild the list
 * and mark the page modified in the property book. Multiple-object mode, switched on by setupMOD,
 * hides the rights buttons and appends newly added trustees instead of re-reading the ACL.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves as its own listener for the four buttons, for selection and key events on the trustee
 * list, and for property changes on the directory object and its ACL attribute.
 */
public class TrusteesPanel extends JPanel implements ActionListener, ListSelectionListener, PropertyChangeListener, KeyListener
{
   private JButton addTrusteeBtn;

   private JButton deleteTrusteeBtn;

   private JButton assignedRightsBtn;

   private JButton effectiveRightsBtn;

   private NList trusteesList;

   /**
    * Starting context for the next add-trustee selector. It is null until the first add, then set
    * to the object's own entry (or that entry's parent if it is not a container), and afterwards
    * to the first entry the user picked.
    */
   private ObjectEntry lastChosenEntry;

   /**
    * Number of selected rows seen by the last valueChanged call. It starts at -1 so the first
    * selection event always updates the buttons.
    */
   private int oldSelected;

   private Shell shell;

   private RightsObject rObj;

   /**
    * True while the trustee data must be re-read. The constructor and propertyChange set it, and
    * refresh clears it.
    */
   private boolean needToRead;

   /**
    * Guards addAttrListener and shutdownPage so the panel registers on the ACL attribute once and
    * unregisters only if it registered.
    */
   private boolean listenersAdded;

   /**
    * Multiple-object mode flag. layoutControls reads it, so setupMOD must run before the first
    * active setActive call for the button set and label to match.
    */
   private boolean isMOD;

   /**
    * Lets paint move focus to the list once per activation. killActive resets it.
    */
   private boolean focusRequested;

   PropertyBook propertyBook;

   PageSnapin pageSnapin;

   InitSnapinInfo si;

   /**
    * Assumes the snapin context is a PageSnapinContext, since the cast throws otherwise. The
    * listener registered on the directory object here is removed again in shutdownPage.
    */
   public TrusteesPanel(InitSnapinInfo initSI, PageSnapin page, RightsObject rights)
   {
      super(new BorderLayout(2, 2));

      isMOD = false;
      si = initSI;

      shell = initSI.getShell();
      PageSnapinContext psc = (PageSnapinContext) initSI.getSnapinContext();
      propertyBook = psc.getPropertyBook();
      pageSnapin = page;

      oldSelected = -1;
      listenersAdded = false;
      needToRead = true;
      focusRequested = false;

      rObj = rights;
      rObj.getNSObject().addPropertyChangeListener(this);
   }
   
   /**
    * Each activation retries the ACL listener, builds the controls on first use, re-reads the
    * trustees only when marked stale, and then updates the buttons. In multiple-object mode
    * refresh is skipped, so needToRead stays true and the access check below runs on every
    * activation.
    */
   public void setActive(boolean active)
   {
      addAttrListener();

      if (active && trusteesList == null)
      {
				layoutControls();
      }
      
      if (needToRead)
      {
         if(!isMOD){
            refresh();
         }

         // Warns the user once per stale read when the ACL cannot be read. The list is still
         // rebuilt beforehand from whatever getTrustees returns.
         if ((rObj != null) && (!rObj.aclReadRights()))
         {
            new NMsgBox(shell.getShellFrame(),
               rights.getString("accessDeniedKey"),
               rights.getString("accessDeniedMsgKey"),
               1).setVisible(true);
         }
      }
      
      enableControls();
   }
   
   /**
    * Clearing the flag makes the next paint after reactivation put focus on the list again.
    * Leaving the page is never refused.
    */
   public boolean killActive()
   {
      focusRequested = false;
      return true;
   }

   public void setupMOD()
   {
      isMOD = true;
   }

   /**
    * Depends on layoutControls having created trusteesList before the first paint.
    */
   public void paint(Graphics g)
   {
      super.paint(g);

			if (!focusRequested)
			{
				trusteesList.getList().requestFocus();
				focusRequested = true;
			}
   }

   /**
    * Fixed margins of 5 pixels top and bottom and 3 pixels left and right, returned as a new
    * object on each call.
    */
   public Insets getInsets()
	 {
      return new Insets(5, 3, 5, 3);
   }

   /**
    * Removes both listeners added by this panel: the ACL one only if it was registered, and the
    * one on the directory object from the constructor.
    */
   public void shutdownPage()
   {
      if (listenersAdded)
      {
         ObjectAttribute acl = rObj.getACLAttribute();
         if (acl != null)
         {
            acl.removePropertyChangeListener(this);
            listenersAdded = false;
         }
      }

      rObj.getNSObject().removePropertyChangeListener(this);
   }

   /**
    * Insert adds and Delete removes, but only when the matching button is enabled, so the keys
    * obey the same rights and selection checks as the buttons.
    */
   public void keyReleased(KeyEvent Event)
   {
      if (Event.getSource() == trusteesList.getList())
      {
         int keyCode = Event.getKeyCode();

         if (keyCode == KeyEvent.VK_INSERT)
         {
            if (addTrusteeBtn.isEnabled())
               addTrusteePressed();
         }
         else if (keyCode == KeyEvent.VK_DELETE)
         {
            if (deleteTrusteeBtn.isEnabled())
               deleteTrusteePressed();
         }
      }
   }

   public void keyTyped(KeyEvent Event)
   {
   }

   public void keyPressed(KeyEvent Event)
   {
   }

   /**
    * Only marks the data stale. The list is rebuilt on the next setActive, not here.
    */
   public void propertyChange(PropertyChangeEvent Event)
   {
      needToRead = true;
   }

   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();

      if (source == effectiveRightsBtn)
      {
         effectiveRightsPressed();
      }
      else if (source == assignedRightsBtn)
      {
         assignedRightsPressed();
      }
      else if (source == addTrusteeBtn)
      {
         addTrusteePressed();
      }
      else if (source == deleteTrusteeBtn)
      {
         deleteTrusteePressed();
      }
   }

   /**
    * Updates the buttons only when the number of selected rows changes. Going from 0 to 1 or from
    * 1 to 2 triggers an update; moving a single selection from one row to another keeps the count
    * at 1 and does nothing.
    */
   public void valueChanged(ListSelectionEvent lse)
   {
			if (lse.getSource() == trusteesList.getList())
      {
         int selected = trusteesList.getNumSelectedNodes();

         if (selected != oldSelected)
         {
            enableControls();
					oldSelected = selected;
				}
			}
   }

   /**
    * Resolves the selected row, or the page's own object if none is selected, to a RightsObject
    * and opens RightsAssignedDlg for that one DN. If the dialog changed something and left the
    * trustee with no rights, the trustee is removed from the ACL.
    */
   private void assignedRightsPressed()
   {
      JLabel trusteeNode = null;

      // Keep track of current trustee node
      if (trusteesList.getSelectedNode() != null)
      {
         trusteeNode = (JLabel) trusteesList.getSelectedNode();
      }

      AdminNamespace ns = rObj.getNameSpace();

      RightsAssignedDlg assignedRightsDlg = null;
      Vector trustees = new Vector();
      RightsObject currentRObj = null;

      try
      {
         // If no node is selected, display the current object's AR dlg
         if (trusteeNode == null)
         {
            currentRObj = rObj;
         }
         else
         {
            // Retrieve trustee and context from selected trustee node.
            String selectedTrustee = trusteeNode.getText();
            // Retrieve ObjectEntry object from selected trustee
            ObjectEntry select;
            // "[Public]" is not looked up in the directory. A local entry of type Top under the
            // object's root stands in for it, the same way the add selector and refreshList treat
            // it.
            if (selectedTrustee.equals("[Public]"))
            {
               ObjectType t = new ObjectType("Top", rObj.getNSObject().getObjectEntry().getObjectType().getNamespace(), false);
               select = new ObjectEntry(selectedTrustee, t, rObj.getNSObject().getObjectEntry().getRoot());
            }
            else
            {
               try
               {
                  select = ns.getObjectEntry(rObj.getNSObject().getObjectEntry().getRoot(), selectedTrustee);
               }
               catch (SPIException e)
               {
                  select = null;
               }
            }

            // Typical case is that we can find the object.
            if (select != null)
               currentRObj = new RightsObject(select, null, shell);

            // But the trustee may not exist in the current tree anymore,
            // so create a placeholder object without creating a new NObject
            else
            {
               // When the trustee cannot be resolved in the tree, a RightsObject built from the
               // row text alone still lets its rights be shown and edited.
               currentRObj = new RightsObject(trusteeNode.getText());
            }
         }

         trustees.addElement(currentRObj.getDN());

         // The dialog title is the rightsAssignedToTrusteeKey text followed by the trustee's DN.
         assignedRightsDlg =
            new RightsAssignedDlg(this, shell, trustees, rObj, false, rights.getString("rightsAssignedToTrusteeKey") + currentRObj.getDN());

         assignedRightsDlg.setMultipleTrustees(false);
				 ((NDialog) assignedRightsDlg).show();

         // remove the trustee from the list if all its rights were cleared
         if (assignedRightsDlg.isDirty())
         {
            // Removal applies only to a selected row. With no selection the dialog works on the
            // object itself, which is not a row in the list.
            if (assignedRightsDlg.isListEmpty() && trusteeNode != null)
            {
               deleteTrustee(trusteeNode.getText());
               refreshList();
               // An empty list leaves nothing to delete or inspect, so the three row buttons are
               // turned off.
               if (trusteesList.getNumNodes() == 0)
               {
                  deleteTrusteeBtn.setEnabled(false);
                  assignedRightsBtn.setEnabled(false);
                  effectiveRightsBtn.setEnabled(false);
               }
            }

            propertyBook.setModified(true, pageSnapin);
         }
      }
      catch (SPIException e)
      {
         // Post error to shell
         PageEvent event = new PageEvent(propertyBook, 0, e);
         // SPIException failures go to the shell as a PageEvent instead of being shown by this
         // panel.
         shell.postSnapinEvent(event);
      }

      // Repaint after the modal dialog closes.
      invalidate();
      repaint();
      propertyBook.getComponent().invalidate();
      propertyBook.getComponent().repaint();
      // Focus goes to the property book first and then to the list, so the list ends up focused
      // after the modal dialog.
      propertyBook.getComponent().requestFocus();
      trusteesList.getList().requestFocus();
   }

   /**
    * Lets the user pick one or more objects, drops those already in the list, and opens a single
    * RightsAssignedDlg for all the remaining DNs. If that dialog reports a change, the list is
    * updated and the page marked modified.
    */
   private void addTrusteePressed()
   {
      RightsAssignedDlg addDlg;
      Vector trustees = new Vector();

      // A snapshot taken before any dialog opens. The list does not change until after the
      // duplicate check, so it stays in step with getNumNodes in the loop below.
      NListNode[] currentTrustees = trusteesList.getNodes();

      if (lastChosenEntry == null)
      {
         lastChosenEntry = rObj.getNSObject().getObjectEntry();
      }

      // Make sure we use a container as the context
      if (lastChosenEntry.getObjectType().isContainer() == false)
      {
         // Moves up only one level, to the parent of a non-container entry.
         lastChosenEntry = lastChosenEntry.getParent();
      }

      ObjectEntrySelector addDlg2 = new ObjectEntrySelector(shell.getShellFrame());
      addDlg2.setSelectionMode(2);
      // Add Public as a special case object
      ObjectType t = new ObjectType("Top", rObj.getNSObject().getObjectEntry().getObjectType().getNamespace(), false);
      ObjectEntry[] temp = new ObjectEntry[1];
      temp[0] = new ObjectEntry("[Public]", t, rObj.getNSObject().getObjectEntry().getRoot());
      // "[Public]" is offered as an extra choice because it cannot be browsed as a directory
      // object.
      addDlg2.setSpecialCaseObjectEntries(temp);

      addDlg2.setContext(lastChosenEntry);
      addDlg2.show();
      ObjectEntry[] selected = addDlg2.getSelectedObjectEntries();

      // A null result means the selector was closed without choosing anything, and only the
      // repaint and focus steps below run.
      if (selected != null)
      {
         try
         {
            // Remember the last context shown to the user
            lastChosenEntry = selected[0];

            for (int k = 0; k < selected.length; k++)
            {
               RightsObject temprObj = new RightsObject(selected[k], null, shell);

               boolean duplicateFound = false;

               // search for duplicates
               for (int i = 0; i < trusteesList.getNumNodes(); i++)
               {
                  JLabel node = currentTrustees[i];
                  String oldTrustee = node.getText();

                  if (oldTrustee.equals(temprObj.getDN()))
                  {
                     duplicateFound = true;
                     break;
                  }
               }

               // pop up duplicate message
               if (duplicateFound == true)
               {
                  new NMsgBox(shell.getShellFrame(),
                     rights.getString("duplicateTrusteeKey"),
                     rights.getString("duplicateTrusteeMsgKey") + temprObj.getDN(),
                     1).setVisible(true);
               }
               else
               {
                  trustees.addElement(temprObj.getDN());
               }
            }

            // If every pick was a duplicate, no rights dialog opens.
            if (trustees.size() > 0)
            {
               addDlg =
                  new RightsAssignedDlg(this, shell, trustees, rObj, true, rights.getString("rightsAssignedToMultipleTrusteeKey"));

               // Multiple-trustee mode is set only when two or more DNs survived the duplicate
               // check.
               if (trustees.size() > 1)
               {
                  addDlg.setMultipleTrustees(true);
               }
               else
               {
                  addDlg.setMultipleTrustees(false);
               }

               ((NDialog) addDlg).show();
               // update the trustees list with the new assignments
               if (addDlg.isDirty())
               {
                  // In multiple-object mode the list is not read from the ACL, so the added DNs
                  // are appended directly. Otherwise the whole list is rebuilt from the ACL.
                  if (isMOD)
                  {
                     refreshListForMod(trustees);
                  }
                  else
                  {
                     refreshList();
                  }
                  propertyBook.setModified(true, pageSnapin);
               }
            }
         }
         catch (SPIException e)
         {
            PageEvent event = new PageEvent(propertyBook, 0, e);
            shell.postSnapinEvent(event);
         }

      }

      // Repaint after the modal dialog closes.
      invalidate();
      repaint();
      propertyBook.getComponent().invalidate();
      propertyBook.getComponent().repaint();
      propertyBook.getComponent().requestFocus();
      trusteesList.getList().requestFocus();

      // Turns the three row buttons on whenever the list has rows, whatever the current selection
      // or ACL rights.
      if (trusteesList.getNumNodes() != 0)
      {
         deleteTrusteeBtn.setEnabled(true);
         assignedRightsBtn.setEnabled(true);
         effectiveRightsBtn.setEnabled(true);
      }
   }

   /**
    * Picks the entry to inspect: the page's own object when no row is selected, the row text is
    * empty, or the lookup fails; a local Top entry for "[Public]"; otherwise the looked-up
    * trustee. It then opens EffectiveRightsDlg for that entry.
    */
   private void effectiveRightsPressed()
   {
			ObjectEntry entry;

      // Get current node and ObjectEntry
      JLabel trusteeNode = null;
      // Keep track of current trustee node
      if (trusteesList.getSelectedNode() != null)
      {
         trusteeNode = (JLabel)trusteesList.getSelectedNode();
      }

      AdminNamespace ns = rObj.getNameSpace();

      // If no node is selected, display the current object's ER dlg
      if (trusteeNode == null)
      {
         entry = rObj.getNSObject().getObjectEntry();
      }
      else
      {
         // Retrieve trustee and context from selected trustee node.
         String selectedTrustee = trusteeNode.getText();
         // Retrieve ObjectEntry object from selected trustee
         if ((selectedTrustee != null) && (!selectedTrustee.equals("")))
         {
            if (selectedTrustee.equals("[Public]"))
            {
               ObjectType t = new ObjectType("Top", rObj.getNSObject().getObjectEntry().getObjectType().getNamespace(), false);
               entry = new ObjectEntry(selectedTrustee, t, rObj.getNSObject().getObjectEntry().getRoot());
            }
            else
            {
               try
               {
                  entry = ns.getObjectEntry(rObj.getNSObject().getObjectEntry().getRoot(), selectedTrustee);
               }
               catch (SPIException e)
               {
                  // Only use the Effective Rights dlg of the current object
                  entry = rObj.getNSObject().getObjectEntry();
               }
            }
         }
         else
            entry = rObj.getNSObject().getObjectEntry();
      }

      EffectiveRightsDlg effRDlg = null;
      effRDlg = new EffectiveRightsDlg(this, si, pageSnapin, rObj, entry);
      ((NDialog) effRDlg).show();
      // The list is rebuilt after every effective-rights dialog, whether or not anything changed.
      refreshList();

      invalidate();
      repaint();
      propertyBook.getComponent().invalidate();
      propertyBook.getComponent().repaint();
      propertyBook.getComponent().requestFocus();
      trusteesList.getList().requestFocus();
   }

   /**
    * Asks for confirmation, then tries to delete every selected trustee. The list is rebuilt, a
    * row reselected and the page marked modified only if at least one deletion succeeded.
    */
   private void deleteTrusteePressed()
   {
      boolean modified = false;
      NMsgBox dBox = new NMsgBox(shell.getShellFrame(),
         rights.getString("deleteTrusteeKey"),
         rights.getString("deleteTrusteeAssignmentsKey"),
         0);

      // Only a YES answer goes ahead. Any other result leaves the ACL unchanged but still runs the
      // focus and button steps.
      int result = dBox.launch();

      if (result == NMsgBox.YES)
      {
         NListNode[] selected = trusteesList.getSelectedNodes();

         // Remove selected trustees from list.
         if (selected != null && selected.length > 0)
         {
            for (int i = 0; i < selected.length; i++)
            {
               // A failed or refused deletion does not stop the loop. Each selected row is tried
               // in turn.
               if (deleteTrustee(((JLabel)selected[i]).getText()))
                  modified = true;
            }
         }

         if (modified)
         {
            refreshList();
            trusteesList.getList().repaint();

            // Rebuilding the list clears the selection, so the last row is selected to keep the
            // delete and rights buttons usable.
            if (trusteesList.getSelectedNode() == null)
            {
               trusteesList.setSelectedIndex(trusteesList.getNumNodes() - 1);
            }

            // After removing several rows, selection also moves to the last row when a row is
            // still selected.
            if (trusteesList.getSelectedNode() != null && selected.length > 1)
               trusteesList.setSelectedIndex(trusteesList.getNumNodes() - 1);

            propertyBook.setModified(true, pageSnapin);
         }
      }

      propertyBook.getComponent().requestFocus();
      trusteesList.getList().requestFocus();
      if (trusteesList.getNumNodes() == 0)
      {
         deleteTrusteeBtn.setEnabled(false);
         assignedRightsBtn.setEnabled(false);
         effectiveRightsBtn.setEnabled(false);
      }
   }

   /**
    * Returns true only when the RightsObject does not report an orphaning risk for this trustee
    * and its own deletion succeeds. A trustee kept to prevent orphaning counts as not deleted.
    */
   private boolean deleteTrustee(String trustee)
   {
      boolean retval = false;

      if (!rObj.needToPreventOrphaning(trustee))
      {
         if (rObj.deleteTrustee(trustee))
         {
            retval = true;
         }
      }

      return retval;
   }

   private void layoutControls()
   {
      String name = rObj.getDN();

      // Overriding isDefaultCapable to return false stops Swing from making any of these buttons
      // the root pane's default button, so Enter elsewhere on the page never triggers them.
      assignedRightsBtn = new JButton()
      {
         public boolean isDefaultCapable(){return false;}
      };
      Loc.setText(assignedRightsBtn, rights.getString("assignedRightsButtonKey"));

      effectiveRightsBtn = new JButton()
      {
         public boolean isDefaultCapable(){return false;}
      };
      Loc.setText(effectiveRightsBtn, rights.getString("effectiveRightsButtonKey"));

		addTrusteeBtn = new JButton()
      {
         public boolean isDefaultCapable(){return false;}
      };
      Loc.setText(addTrusteeBtn, rights.getString("addTrusteeButtonKey"));

		deleteTrusteeBtn = new JButton()
      {
         public boolean isDefaultCapable(){return false;}
      };
      Loc.setText(deleteTrusteeBtn, rights.getString("deleteTrusteeButtonKey"));

      addTrusteeBtn.addActionListener(this);
      deleteTrusteeBtn.addActionListener(this);
      assignedRightsBtn.addActionListener(this);
      effectiveRightsBtn.addActionListener(this);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new NVerticalFlowLayout());
			buttonPanel.add(addTrusteeBtn);
			buttonPanel.add(deleteTrusteeBtn);
      // The rights buttons are still created and listened to in multiple-object mode but not added
      // to the panel, so enableControls can set their state without null checks.
      if (!isMOD)
      {
         buttonPanel.add(assignedRightsBtn);
         buttonPanel.add(effectiveRightsBtn);
      }

      trusteesList = new NList();
			trusteesList.getList().addKeyListener(this);
			trusteesList.getList().addListSelectionListener(this);
      trusteesList.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// One scroll-bar step moves by the line height of the list's font.
			trusteesList.getVerticalScrollBar().setUnitIncrement(this.getFontMetrics(trusteesList.getList().getFont()).getHeight());

      // The label contains the object's DN through MessageFormat. Multiple-object mode replaces it
      // with fixed text.
      Object[] args = { name };
			String labelText = MessageFormat.format(rights.getString("trusteesPanelLabelKey"), args);

			if (isMOD)
			{
				labelText = rights.getString("multipleObjectsLabelKey");
			}

			JLabel trusteesLabel = new JLabel(labelText);
			Loc.setText(trusteesLabel, trusteesList.getList(), labelText);

			add(trusteesLabel, BorderLayout.NORTH);
      add(buttonPanel, BorderLayout.EAST);
			add(trusteesList, BorderLayout.CENTER);
   }

   /**
    * The order matters: attach the ACL listener, rebuild the list, update the buttons from the new
    * contents, then clear the stale flag.
    */
   private void refresh()
   {
      addAttrListener();
      refreshList();
      enableControls();
      needToRead = false;
   }

   /**
    * Clears the list and adds one row per trustee from the RightsObject, skipping null and
    * "[Inheritance Mask]". The icon is the trustee's object type name plus ".gif", falling back to
    * UnknownType.gif when the lookup fails or no icon is found. The rows are sorted at the end.
    */
   private void refreshList()
   {
			NListNode nodeLabel;
      String trustee;
			ImageIcon nodeIcon;
			Enumeration trusteeEnum = rObj.getTrustees();
      NDSNamespace ns = rObj.getNameSpace();
			rObj.getRootName();
			ObjectType[] returnType;

      trusteesList.removeAllNodes();

      while (trusteeEnum.hasMoreElements())
      {
         trustee = (String) trusteeEnum.nextElement();

         if (trustee != null && !trustee.equals("[Inheritance Mask]"))
         {
            String[] trusteeArr = new String[1];
            returnType = null;
            nodeIcon = null;
         
            // "[Public]" gets the Top icon without a directory lookup.
            if (trustee.equals("[Public]"))
            {
               nodeIcon = uicommon.getImageIcon("Top.gif");
               nodeLabel = new NListNode(trustee, uicommon.getImageIcon("Top.gif"));
               trusteesList.addNode(nodeLabel);
            }
            else
            {
               try
               {
                  trusteeArr[0] = trustee;
                  // getObjectType takes an array of names. Only the first result is used, matching
                  // the single name passed in.
                  returnType = ns.getObjectType(rObj.getNSObject().getObjectEntry().getRoot(), trusteeArr);
                  nodeIcon = uicommon.getImageIcon(returnType[0].getName() + ".gif");
               }
               catch (SPIException e)
               {
                  nodeLabel = new NListNode(trustee, uicommon.getImageIcon("UnknownType.gif"));
                  trusteesList.addNode(nodeLabel);
                  continue;
               }

               if (nodeIcon == null)
               {
                  // No icon found, use a generic icon
                  nodeIcon = uicommon.getImageIcon("UnknownType.gif");
               }
               nodeLabel = new NListNode(trustee, nodeIcon);
               trusteesList.addNode(nodeLabel);
            }
         }
      }

      trusteesList.sort();
   }

			/**
			 * Appends the given DNs to the list without clearing, sorting or checking for
			 * duplicates. A failed type lookup falls through to the generic icon instead of
			 * skipping the row.
			 */
			private void refreshListForMod(Vector trustees)
   {
			NListNode nodeLabel;
      String trustee;
			ImageIcon nodeIcon = null;
      NDSNamespace ns = rObj.getNameSpace();
			ObjectType[] returnType;
      // One array is reused for every lookup, each time holding only the current trustee.
      String[] oneTrustee = new String[1];


      for (int i=0; i<trustees.size(); i++)
      {
         nodeIcon = null;
         trustee = (String)trustees.elementAt(i);

         if (!trustee.equals("[Inheritance Mask]"))
         {
            if (trustee.equals("[Public]"))
            {
               nodeIcon = uicommon.getImageIcon("Top.gif");
            }
            else
            {
               try
               {
                  oneTrustee[0] = trustee;
                  returnType = null;
                  returnType = ns.getObjectType(rObj.getNSObject().getObjectEntry().getRoot(), oneTrustee);
                  nodeIcon = uicommon.getImageIcon(returnType[0].getName() + ".gif");
               }
               catch (SPIException e)
               {
               }
            }

            if (nodeIcon == null)
            {
               // No icon found, use a generic icon
               nodeIcon = uicommon.getImageIcon("UnknownType.gif");
            }

            nodeLabel = new NListNode(trustee, nodeIcon);
            trusteesList.addNode(nodeLabel);
         }
      }
   }

   /**
    * Add needs ACL write rights only. Delete needs write rights and a selected row. Assigned and
    * Effective need read or write rights and a selected row. For example, a read-only user with a
    * row selected gets Add and Delete disabled and Assigned and Effective enabled.
    */
   private void enableControls()
   {
      boolean trusteeSelected;

      // getSelectedValue is non-null whenever at least one row is selected, including multiple
      // selections.
      trusteeSelected = trusteesList.getList().getSelectedValue() != null;

      if (rObj.aclWriteRights())
      {
         addTrusteeBtn.setEnabled(true);

         if (trusteeSelected)
         {
            deleteTrusteeBtn.setEnabled(true);
         }
         else
         {
            deleteTrusteeBtn.setEnabled(false);
         }
      }
      else
      {
         addTrusteeBtn.setEnabled(false);
         deleteTrusteeBtn.setEnabled(false);
      }

      // Enable the rights buttons if user has read or write acl rights
      // Check if there is no row selected and disable buttons if none is selected
      if (rObj.aclReadRights() || rObj.aclWriteRights())
      {
         if (!trusteeSelected)
         {
            assignedRightsBtn.setEnabled(false);
            effectiveRightsBtn.setEnabled(false);
         }
         else
         {
            assignedRightsBtn.setEnabled(true);
            effectiveRightsBtn.setEnabled(true);
         }
      }
      else
      {
         assignedRightsBtn.setEnabled(false);
         effectiveRightsBtn.setEnabled(false);
      }
   }

   /**
		* adds an acl property listener
		*/
   private void addAttrListener()
   {
      // When the ACL attribute is null nothing is registered and the flag stays false, so the next
      // setActive or refresh tries again.
      if (!listenersAdded)
      {
				ObjectAttribute acl = rObj.getACLAttribute();

         if (acl != null)
         {
            acl.addPropertyChangeListener(this);
            listenersAdded = true;
         }
      }
   }


}

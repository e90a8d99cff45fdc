/*
 * Runs a dialog that collects a resource name, an optional template name and two check boxes, then
 * creates one object under the given cluster. The Create button stays disabled until the name
 * field holds text. Create, or Enter in the name field, calls createClusterResourceObject, which
 * picks one of three creation paths and records _bCreateSuccessful, _bAdditionalProperties and
 * _oeResource. The caller reads these through the getters once the dialog has closed. Validation
 * failures and errors keep the dialog open so the user can correct the input.
 */
package com.novell.admin.ndssnapins.Orion.ToolbarMenuSnapins.Resources;

import com.novell.admin.common.exceptions.AdminException;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.Orion.ResourceScripts;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class NewClusterResourceDialog extends NDialog implements ActionListener, KeyListener {
   private JCheckBox                resourceTemplateCB;
   private JCheckBox                additionalPropertiesCB;
   private JButton                  createButton;
   private JButton                  helpButton;
   private JButton                  cancelButton;
   private NSizedTextField          resourceNameTF;
   private NSizedTextField          templateNameTF;
   private JButton                  templateButton;

   private Shell                    _shell;
   /**
    * This is the parent under which the new object is created, and the base for name lookups and
    * for the template browser.
    */
   private ObjectEntry              _oeCluster;
   /**
    * Stays null until one of the OrionNds create calls returns a value.
    */
   private ObjectEntry              _oeResource;
   private boolean                  _bCreateSuccessful;
   /**
    * Copied from the check box at the start of each create attempt, so it reflects the box as it
    * stood when Create was pressed.
    */
   private boolean                  _bAdditionalProperties;

   public NewClusterResourceDialog(Shell shell, ObjectEntry oeCluster) {
      super(shell.getShellFrame(),
            OrionStrings.getString("NEW_CLUSTER_RESOURCE"), true);
      _shell = shell;
      _oeCluster = oeCluster;

      getContentPane().setLayout(new BorderLayout(10, 5));

      addFields();

      addButtons();

      // pack runs after both panels have been added, so the window is sized to fit every field and
      // button.
      pack();
   }

   public boolean isAdditionalPropertiesChecked() {
      return _bAdditionalProperties;
   }

   public boolean isCreateSuccessful() {
      return _bCreateSuccessful;
   }

   /**
    * Gives null unless a create attempt reached one of the creation calls.
    */
   public ObjectEntry getObjectEntry() {
      return _oeResource;
   }

   public void showHelp() {
      // Opens the create_resource help topic; both the Help button and F1 use this.
      _shell.launchHelp("novellcs",
            "create_resource");
   }

   private void addFields() {
      // resource name field
      JPanel JPanelClusterObject = new JPanel(new GridLayout(2, 1, 10, 5));
      JLabel nameLbl = new JLabel(OrionStrings
            .getString("RESOURCE_NAME"));
      resourceNameTF = new NSizedTextField(64);
      // Only the name field has a key listener, so the Create toggling and the Enter, Escape and
      // F1 shortcuts work only for key events from this field.
      resourceNameTF.addKeyListener(this);
      JPanelClusterObject.add(nameLbl);
      JPanelClusterObject.add(resourceNameTF);

      // NTitledPanel - to enter the template name for inheritance
      NTitledPanel JPanelInheritTemplate = new NTitledPanel(OrionStrings
            .getString("INHERIT_TEMPLATE"), new BorderLayout(10, 0));
      templateNameTF = new NSizedTextField(64);
      JPanelInheritTemplate.add(templateNameTF, BorderLayout.CENTER);

      // template name browse button
      templateButton = new JButton(uicommon
            .getImageIcon("Browser.gif")) {
         // Reports a fixed 20 by 20 size so that the layout gives the browse button an icon-sized
         // width beside the template field.
         public Dimension getPreferredSize() {
            return new Dimension(20, 20);
         }

         public Dimension getMinimumSize() {
            return new Dimension(20, 20);
         }
      };
      templateButton.addActionListener(this);
      JPanelInheritTemplate.add(templateButton, BorderLayout.EAST);

      // checkboxes to indicate the type of resource
      JPanel JPanelTypes = new JPanel(new GridLayout(2, 1, 10, 5));
      resourceTemplateCB = new JCheckBox(OrionStrings
            .getString("RESOURCE_TEMPLATE"));
      resourceTemplateCB.setHorizontalAlignment(SwingConstants.LEFT);
      additionalPropertiesCB = new JCheckBox(OrionStrings
            .getString("DEFINE_ADDITIONAL"));
      additionalPropertiesCB.setHorizontalAlignment(SwingConstants.LEFT);
      JPanelTypes.add(resourceTemplateCB);
      JPanelTypes.add(additionalPropertiesCB);

      JPanel fieldPanel = new JPanel(new BorderLayout(10, 5));
      fieldPanel.add(JPanelClusterObject, BorderLayout.NORTH);
      fieldPanel.add(JPanelInheritTemplate, BorderLayout.CENTER);
      fieldPanel.add(JPanelTypes, BorderLayout.SOUTH);

      getContentPane().add(BorderLayout.CENTER, fieldPanel);
   }

   private void addButtons() {
      JPanel buttonPanel = new JPanel(new GridLayout(1, 3, 5, 10));

      createButton = new JButton(OrionStrings.getString("CREATE"));
      // Starts disabled, and keyReleased enables it once the name field has text.
      createButton.setEnabled(false);
      buttonPanel.add(createButton);
      createButton.addActionListener(this);

      cancelButton = new JButton(OrionStrings.getString("CANCEL"));
      buttonPanel.add(cancelButton);
      cancelButton.addActionListener(this);

      helpButton = new JButton(OrionStrings.getString("HELP"));
      buttonPanel.add(helpButton);
      helpButton.addActionListener(this);

      getContentPane().add(BorderLayout.SOUTH, buttonPanel);
   }

   /**
    * Returns true only when an object was created. The name is first checked for duplicates, then
    * any template is validated, and only then is the object created. Every failure shows a message
    * and returns false without closing the dialog.
    */
   private boolean createClusterResourceObject() {
      try {
         // Reset on each attempt so that every early return below reports false.
         _bCreateSuccessful = false;
         String strResourceName = resourceNameTF.getText();
         _bAdditionalProperties = additionalPropertiesCB.isSelected();
         AdminNamespace ns = (AdminNamespace) ((NDSNamespace) _oeCluster
               .getObjectType().getNamespace());
         // The name is checked relative to the cluster object; a match shows an already-exists
         // message and puts focus back in the name field.
         if (ns.doesExist(_oeCluster, strResourceName)) {
            NMsgBox nmb = new NMsgBox(_shell.getShellFrame(), OrionStrings
                  .getString("NEW_CLUSTER_RESOURCE"), OrionStrings
                  .getString("OBJECT_ALREADY_EXISTS"),
                  3);
            nmb.setVisible(true);
            resourceNameTF.requestFocus();
            return _bCreateSuccessful;
         }

         String strTemplateName = templateNameTF.getText();
         // An empty template field selects the two paths in the else branch, which use no
         // template.
         if (strTemplateName.length() != 0) {
            // validate the template name
            boolean bIsValidTemplate = true;
            ObjectEntry oeTemplate = null;
            try {
               // A name that cannot be resolved throws SPIException, and that case is handled the
               // same way as an object of the wrong type: both lead to the invalid template
               // message.
               oeTemplate = ns.getObjectEntry(_oeCluster, strTemplateName);
               if (oeTemplate.getObjectType().getName().equals(
                     "NCS:Resource Template") == false) {
                  bIsValidTemplate = false;
               }
            } catch (SPIException nfe) {
               bIsValidTemplate = false;
            }

            // Past this check oeTemplate is non-null and of type "NCS:Resource Template". It is
            // then passed to createResourceFromTemplate together with the state of the resource
            // template check box.
            if (bIsValidTemplate == false) {
               NMsgBox nmb = new NMsgBox(_shell.getShellFrame(), OrionStrings
                     .getString("NEW_CLUSTER_RESOURCE"),
                     OrionStrings
                           .getString("ERROR_INVALID_RESOURCE_TEMPLATE"),
                     3);
               nmb.setVisible(true);
               templateNameTF.requestFocus();
               return _bCreateSuccessful;
            }

            // create resource from template
            _oeResource = OrionNds.createResourceFromTemplate(_oeCluster,
                  oeTemplate, strResourceName, resourceTemplateCB
                        .isSelected());
         } else {
            // With no template, the check box chooses the object class. A template is created with
            // empty strings for both script arguments. A plain resource gets load and unload
            // scripts that ResourceScripts builds from the resource name, for example
            // loadScript("WEB") for a resource named WEB.
            if (resourceTemplateCB.isSelected()) {
               // create resource template
               _oeResource = OrionNds.createResource(_oeCluster,
                     strResourceName, "NCS:Resource Template", "", "");
            } else {
               _oeResource = OrionNds.createResource(_oeCluster,
                     strResourceName,
                     "NCS:Cluster Resource", ResourceScripts.loadScript(strResourceName),
                     ResourceScripts.unloadScript(strResourceName));
            }
         }

         // The view is refreshed so that the new object shows up. The flag is set last, so an
         // exception from any earlier step leaves it false.
         _shell.refreshCurrentView();
         _bCreateSuccessful = true;
      } catch (SPIException spiex) {
         new NSPIExceptionMsgBox(_shell, spiex).setVisible(true);
      } catch (AdminException adminex) {
         NMsgBox nmb = new NMsgBox(_shell.getShellFrame(), OrionStrings
               .getString("NEW_CLUSTER_RESOURCE"),
               new StringBuffer().append(
                     OrionStrings.getString("DATA_NOT_SAVED"))
                     .append("\n").append(adminex.toString()).toString(),
               1);
         nmb.setVisible(true);
      } catch (SnapinException snapinex) {
         NMsgBox nmb = new NMsgBox(_shell.getShellFrame(), OrionStrings
               .getString("NEW_CLUSTER_RESOURCE"),
               new StringBuffer().append(
                     OrionStrings.getString("DATA_NOT_SAVED"))
                     .append("\n").append(snapinex.toString()).toString(),
               1);
         nmb.setVisible(true);
      } catch (SnapinVetoException snapinvex) {
         NMsgBox nmb = new NMsgBox(_shell.getShellFrame(), OrionStrings
               .getString("NEW_CLUSTER_RESOURCE"),
               OrionStrings.getString("OPERATION_VETOED"),
               1);
         nmb.setVisible(true);
      }
      return _bCreateSuccessful;
   }

   public void actionPerformed(ActionEvent ev) {
      Object obj = ev.getSource();
      
      if (obj == createButton) {
         // The dialog is disposed only after a successful create, so after a failure the user can
         // edit the fields and try again.
         if (createClusterResourceObject()) {
            dispose();
         }
      } else if (obj == cancelButton) {
         dispose();
      } else if (obj == helpButton) {
         showHelp();
      } else if (obj == templateButton) {
         // Opens a single-select browser, filtered to the "NCS:Resource Template" type and rooted
         // at the cluster, so that a template can be chosen instead of typed.
         AdminNamespace ns = (AdminNamespace)((NDSNamespace) _oeCluster
               .getObjectType().getNamespace());

         ObjectType[] arrObjectTypes = new ObjectType[1];
         arrObjectTypes[0] = new ObjectType("NCS:Resource Template",
               (NamespaceSnapin)ns, false);

         ObjectEntrySelector oes = new ObjectEntrySelector(_shell
               .getShellFrame());
         // only let user select a single object
         oes.setSelectionMode(0);
         // set the filter based on species and ObjectType[]
         oes.setFilter("", arrObjectTypes);

         // set the base of the tree
         oes.setContext(_oeCluster);
         // shows the dialog
         oes.show();

         // A null or empty result leaves the template field unchanged.
         ObjectEntry objectEntrys[] = oes.getSelectedObjectEntries();
         if (objectEntrys != null && objectEntrys.length > 0) {
            // Only the entry's name is stored in the field; createClusterResourceObject resolves
            // it again against the cluster when Create is pressed.
            templateNameTF.setText(objectEntrys[0].getName());
         }
      }
   }

   public void keyReleased(KeyEvent kev) {
      Object obj = kev.getSource();
      // Works on key release, when the field text already includes the key's effect; for example,
      // deleting the last character disables Create at once.
      if (obj == resourceNameTF) {
         if (resourceNameTF.getText().length() == 0) {
            createButton.setEnabled(false);
            return;
         }
         createButton.setEnabled(true);
      }
   }

   public void keyTyped(KeyEvent kev) {
   }

   public void keyPressed(KeyEvent kev) {
      int key = kev.getKeyCode();
      // Enter creates the object and closes on success, Escape closes without creating, F1 opens
      // help, and every other key is ignored.
      switch (key) {
         case KeyEvent.VK_ENTER:
            if (createClusterResourceObject()) {
               dispose();
            }
            break;

         case KeyEvent.VK_ESCAPE:
            dispose();
            return;

         case KeyEvent.VK_F1:
            showHelp();
            return;
      }
   }
}

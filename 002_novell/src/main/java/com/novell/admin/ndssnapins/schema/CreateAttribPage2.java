/*
 * Collects the name and an optional ASN.1 ID for a new attribute, as the second wizard page. It
 * enables Next only while the name field has text, rechecking on activation and after each key
 * release. nextPage refuses a name that matches an existing attribute ignoring case, and an ID
 * that ASNOne cannot convert; in either case it shows a message and returns -1 to stay on the
 * page. Otherwise it writes an NDSAttributeDefinition with SYN_UNKNOWN syntax, flags 0 and the
 * converted ID into slot 0 of the array given by the wizard, which a later page can read.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeFlags;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
*CreateAttribPage2 enables the user to enter the name and ASN.1 ID of a new Attribute.
*/
public class CreateAttribPage2 extends NWizardPage implements KeyListener
{
   private Shell shell;
   private NSizedTextField nameTextField =
         new NSizedTextField(32);
   /**
    * One-element array used as an out parameter; this page writes only index 0.
    */
   private NDSAttributeDefinition[] newAttribute;
   private NSizedTextField asn1IDTextField =
         new NSizedTextField(128);
   private NDSSchemaDefinition schemaDef;
   /**
    * Error code given to AdminError when a NamespaceException is turned into an unchecked error.
    */
   private static final int NAMESPACE_EXCEPTION = 2;

   /**
   *Constructor
   *@param wizard from plug-in
   *@param shell from plug-in
   *@param newAttribute ASN1 formatted attribute objects returned to wizard.
   */
   public CreateAttribPage2(NWizard wizard, NDSAttributeDefinition[] newAttribute, NDSSchemaDefinition schemaDef, Shell shell)
   {
      super(wizard);
      this.setLayout(new BorderLayout(0, 10));
      this.newAttribute = newAttribute;
      this.schemaDef = schemaDef;
      this.shell = shell;

      NWrapLabel introLabel = new NWrapLabel(
            schema.getString("createAttribP2IntroKey"), true);
      NWrapLabel textLabel = new NWrapLabel(
            schema.getString("clickNextKey"), true);

      JPanel attributePanel = new JPanel(new GridLayout(2, 1));
      JLabel attributeLabel = new JLabel(
            schema.getString("attributeNameKey"));

      attributePanel.add(attributeLabel);
      attributePanel.add(nameTextField);
      Loc.setText( attributeLabel, nameTextField, schema.getString("attributeNameKey"));
      nameTextField.addKeyListener( this );
      
      JPanel panelB = new JPanel(new BorderLayout());
      panelB.add(attributePanel, BorderLayout.NORTH);
      
      JPanel asn1Panel = new JPanel(new GridLayout(2, 1));
      JLabel asn1Label = new JLabel(
            schema.getString("asn1IDKey"));
      
      asn1Panel.add(asn1Label);
      asn1Panel.add(asn1IDTextField);
      Loc.setText( asn1Label, asn1IDTextField, schema.getString("asn1IDKey"));
      asn1IDTextField.addKeyListener( this );
      panelB.add(asn1Panel, BorderLayout.SOUTH);
      
      JPanel attribSynPanel = new JPanel(new BorderLayout());
      attribSynPanel.add(panelB, BorderLayout.NORTH);
      
      nameTextField.setName( "Name" );
      asn1IDTextField.setName( "Asn1Id" );

      this.add(introLabel, BorderLayout.NORTH);
      this.add(attribSynPanel, BorderLayout.CENTER);
      this.add(textLabel, BorderLayout.SOUTH);
   }

   /**
   *Display help reference
   */
   public void help()
   {
      shell.launchHelp( "novellschema", "IDH_CrtAttribName" );
   }

   /**
   *Enables/disables the next button if the specified attribute name is empty.
   */
   private void setNextButtonState()
   {
      // Only an empty name disables Next; a name of two spaces has length 2 and enables it.
      super.wizard.setNextButton(
            nameTextField.getText().length() != 0);
   }

   /**
   *
   *@param dimer wizard direction
   *@return int the value returned by the superclass
   */
   public int onActivate(int dimer)
   {
      // The superclass result is returned unchanged after the Next state is refreshed and the name
      // field gets focus.
      int ret = super.onActivate(dimer);
      setNextButtonState();
      nameTextField.requestFocus();

      return ret;
   }

   /**
   *@return int The index of the next page, whatever that might be, or -1 if the
   *user should not be allowed to leave the current page.
   */
   public int nextPage()
   {
      AttributeDefinition[] attributes =
            schemaDef.getAttributeDefinitions();

      // Checks every existing attribute; typing cn when CN exists matches, shows the message and
      // returns -1.
      for (int i = 0; i < attributes.length; i++)
      {
         if (((NDSAttributeDefinition) attributes[i]).getName().
               equalsIgnoreCase(nameTextField.getText()))
         {
            NMsgBox msg = new NMsgBox(
                  super.wizard.getWizardParent(),
                  schema.getString("createAttrKey"),
                  schema.getString("attrNameExistKey"), 3,
                  null, null);
            msg.show();

            return -1;
         }
      }

      ASNOne asnOne = new ASNOne(asn1IDTextField.getText());
      byte[] asn1;

      // An empty field is allowed and uses getNullAsn1; a non-empty field must convert, and a null
      // result means the ID is invalid.
      if (asn1IDTextField.getText().length() > 0)
      {
         asn1 = asnOne.getAsn1();

         if (asn1 == null)
         {
            NMsgBox msg = new NMsgBox(
                  super.wizard.getWizardParent(),
                  schema.getString("createAttrKey"),
                  schema.getString("asn1IDInvalidKey"), 3,
                  null, null);
            msg.show();

            return - 1;
         }
      }
      else
      {
         asn1 = asnOne.getNullAsn1();
      }

      try
      {
         // Only the name and ASN.1 data come from this page; the syntax is SYN_UNKNOWN and the
         // flags and both numbers are 0.
         newAttribute[0] = new NDSAttributeDefinition(nameTextField.getText(), 
               NDSSyntax.SYN_UNKNOWN, new NDSAttributeFlags(0), 0, 0, asn1);
      }
      catch (NamespaceException ne)
      {
         throw new AdminError(NAMESPACE_EXCEPTION, getClass().getName());
      }

      return super.nextPage();
   }

   public void keyPressed( KeyEvent e ) {}

   public void keyReleased( KeyEvent e )
   {
      // Runs on release so that the field text already includes the key just typed or deleted.
      setNextButtonState();
   }

   public void keyTyped( KeyEvent e )
   {
      // In the ASN.1 field only digits, '.' and control characters such as Backspace get through;
      // typing 'a' beeps and is consumed, while '1' or '.' is accepted.
      if( (e.getSource() == asn1IDTextField) &&
          (e.getKeyChar() != '.') &&
          !Character.isDigit( e.getKeyChar() ) &&
          !Character.isISOControl( e.getKeyChar() ) )
      {
         this.getToolkit().beep();
         e.consume();
      }
   }
}

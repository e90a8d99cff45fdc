/*
 * Lets the user choose a syntax for the new attribute, as the third wizard page. The combo box is
 * filled with every syntax that NDSSyntax.getSyntaxes enumerates. On Next it builds a new
 * definition in slot 0 of the shared array, keeping the name and ASN.1 data of the definition
 * already there and using the selected syntax, flags 0 and zero numbers. Slot 0 must therefore be
 * filled before nextPage runs, as CreateAttribPage2's nextPage does.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeFlags;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
*CreateAttribPage3 enables the user to specify the syntax for a new 
*AttributeDefinition.
*/
public class CreateAttribPage3 extends NWizardPage
{
   /**
    * Holds NDSSyntax objects directly, so each entry is shown by its toString text.
    */
   JComboBox syntaxComboBox = new JComboBox();
   private static final int NAMESPACE_EXCEPTION = 2;
   private NDSAttributeDefinition[] newAttribute;
   private Shell shell;

   /**
   *Constructor
   *@param wizard from plug-in
   *@param shell from plug-in
   *@param newAttribute ASN1 formatted attribute objects.
   */
   public CreateAttribPage3(NWizard wizard, 
         NDSAttributeDefinition[] newAttribute, Shell shell)
   {
      super(wizard);
      this.setLayout(new BorderLayout(0, 10));
      this.newAttribute = newAttribute;
      this.shell = shell;
      

      NWrapLabel introLabel = new NWrapLabel(
            schema.getString("createAttribP3IntroKey"), true);
      NWrapLabel textLabel = new NWrapLabel(
            schema.getString("clickNextKey"), true);

      JPanel panel = new JPanel(new GridLayout(2, 1));
      JLabel synLabel = new JLabel(schema.getString("syntaxKey"));
   
      // Syntaxes are listed in the order the enumeration returns them, and the first one added
      // becomes the selection.
      Enumeration syntaxes = NDSSyntax.getSyntaxes();

      NDSSyntax currentSyntax;
      while (syntaxes.hasMoreElements())
      {
         currentSyntax = (NDSSyntax)syntaxes.nextElement();
         syntaxComboBox.addItem(currentSyntax);
      }

      panel.add(synLabel);
      panel.add(syntaxComboBox);
      Loc.setText( synLabel, syntaxComboBox, schema.getString("syntaxKey"));

      syntaxComboBox.setName( "Syntax" );
      
      JPanel centerPanel = new JPanel(new BorderLayout());
      centerPanel.add(panel, BorderLayout.NORTH);

      this.add(introLabel, BorderLayout.NORTH);
      this.add(centerPanel, BorderLayout.CENTER);
      this.add(textLabel, BorderLayout.SOUTH);
   }

   /**
   *Display help reference
   */
   public void help()
   {
      shell.launchHelp( "novellschema", "IDH_CrtAttribSyntax" );
   }

   /**
   *Replaces the new attribute with one using the selected syntax.
   *@return int The index of the next page.
   */
   public int nextPage()
   {
      // Non-null as long as getSyntaxes returned at least one syntax.
      NDSSyntax syntax = (NDSSyntax)syntaxComboBox.getSelectedItem();

      try
      {
         // Builds a replacement object rather than changing the old one. The name and ASN.1 data
         // come from page 2's definition, and only the syntax changes.
         newAttribute[0] = new NDSAttributeDefinition( 
               ((AttributeDefinition)newAttribute[0]).getName(), 
               syntax, new NDSAttributeFlags( 0 ), 0, 0, newAttribute[0].getASN1Data());
      }
      catch (NamespaceException ne)
      {
         // The namespace failure is turned into an unchecked AdminError with code 2 and this class
         // name.
         throw new AdminError(NAMESPACE_EXCEPTION, getClass().getName());
      }

      return super.nextPage();
   }
}

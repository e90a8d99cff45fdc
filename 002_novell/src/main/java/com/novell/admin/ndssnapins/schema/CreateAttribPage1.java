package com.novell.admin.ndssnapins.schema;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;

import java.awt.BorderLayout;

/**
*CreateAttribPage1 is the first page of the Create Attribute wizard.
*/
public class CreateAttribPage1 extends NWizardPage
{
   /**
    * Used only to open help.
    */
   private Shell shell;

   /**
   *Constructor
   *@param wizard from plug-in
   *@param shell from plug-in
   */
   public CreateAttribPage1(NWizard wizard, Shell shell)
   {
      super(wizard);

      this.shell = shell;
      this.setLayout(new BorderLayout(0, 10));

      NWrapLabel introLabel = new NWrapLabel(
            schema.getString("createAttribP1IntroKey"), false);
      NWrapLabel textLabel = new NWrapLabel(
            schema.getString("clickNextKey"), true);

      // The intro text goes at the top and the "click Next" prompt at the bottom. The centre is
      // left empty.
      this.add(introLabel, BorderLayout.NORTH);
      this.add(textLabel, BorderLayout.SOUTH);
   }

   /**
   *Display help reference
   */
   public void help()
   {
      shell.launchHelp( "novellschema", "IDH_CrtAttribIntro" );
   }
}

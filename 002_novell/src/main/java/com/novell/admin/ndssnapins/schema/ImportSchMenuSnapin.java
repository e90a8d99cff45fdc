/*
 * Adds an "Import .SCH file" entry to the console's File menu for the NDS namespace. Clicking it
 * opens a SchFileDlg over the shell frame. initSnapin must run before any click, because
 * actionPerformed uses the shell it stores.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceScope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ImportSchMenuSnapin implements MenuSnapin, Registration, ActionListener {

   private Shell shell;
   /**
    * Created once per snapin and returned by every getMenuItems call, so actionPerformed can
    * recognise its clicks by identity.
    */
   private JMenuItem menuItem = new JMenuItem("Import .SCH file");

   private static final String SNAPIN_NAME = "Import .sch File";
   private static final String SNAPIN_DESCRIPTION = "Changes the schema based on info in a .sch file.";

   public ImportSchMenuSnapin() {
   }

   // Registration

   public RegistrationItem[] getRegistration() {
      // Scopes the registration to menu snapins in the NDS namespace only.
      NamespaceScope scope = new NamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name);
      RegistrationItem[] items = {
         new RegistrationItem(scope, this.getClass().getName())
         };
      return items;
   }

   // Snapin

   public String getSnapinName() {
      return SNAPIN_NAME;
   }

   public String getSnapinDescription() {
      return SNAPIN_DESCRIPTION;
   }

   public boolean initSnapin(InitSnapinInfo snapInInfo) {
      // The shell is kept so later clicks can use its frame as the dialog parent.
      shell = snapInInfo.getShell();
      return true;
   }

   public void shutdownSnapin() {
   }

   // MenuSnapin

   public JMenuItem[] getMenuItems() {
      JMenuItem[] items = { menuItem };
      menuItem.addActionListener(this);
      return items;
   }

   public String getMenuLocation() {
      return "File";
   }

   // ActionListener

   public void actionPerformed(ActionEvent e) {

      // Events from any other source are ignored.
      if (e.getSource() == menuItem) {
         SchFileDlg schFileDlg = new SchFileDlg(shell.getShellFrame());
         schFileDlg.setVisible(true);
      }
   }

}

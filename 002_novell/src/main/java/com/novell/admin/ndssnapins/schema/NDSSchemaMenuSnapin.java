/*
 * Adds a "Tools" menu entry for NDS objects that opens a schema viewer. On a click it takes the
 * first object in the menu context's selection and asks that object's namespace for its schema
 * definition. It then shows a SchemaDlg titled with the selection's root name. initSnapin must run
 * first, because actionPerformed reads the shell and context it stores. If the schema lookup
 * throws an SPIException, a message box shows the error instead.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * The NDSSchemaMenuSnapin class defines a class to display the NDS Schema, as a Menu item for NDS objects.
 */

public class NDSSchemaMenuSnapin implements MenuSnapin, Registration, ActionListener {

	private static final int NAMESPACE_EXCEPTION = 2;
	private MenuSnapinContext context;
	private Shell shell;

	public RegistrationItem[] getRegistration() {
		NamespaceScope scope = new NamespaceScope(Shell.SNAPIN_MENU, NDSNamespace.name);
		RegistrationItem[] items = { new RegistrationItem(scope, this.getClass().getName())};
		return items;
	}

	public void setInstanceData(Object context) {
	}

	public JMenuItem[] getMenuItems() {
		// The item text is looked up by key through schema.getString, then passed through
		// Loc.setText, which also receives the key's text.
		JMenuItem[] items = { new JMenuItem(schema.getString("schemaMenuSnapinKey"))};
		Loc.setText(items[0], schema.getString("schemaMenuSnapinKey"));
		items[0].addActionListener(this);
		return items;
	}

	public String getMenuLocation() {
		return "Tools";
	}

	public String getSnapinName() {
		return schema.getString("schemaMenuSnapinNameKey");
	}

	public String getSnapinDescription() {
		return schema.getString("schemaMenuSnapinDescriptionKey");
	}

	public boolean initSnapin(InitSnapinInfo snapInInfo) {
		shell = snapInInfo.getShell();
		// The cast relies on the console handing a menu snapin a MenuSnapinContext.
		context = (MenuSnapinContext)snapInInfo.getSnapinContext();
		return true;
	}

	public void shutdownSnapin() {}

	public void actionPerformed(ActionEvent e) {
		try {
			// The wait cursor covers the schema fetch and dialog construction, since both run on
			// the event thread.
			shell.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Only the first selected object is used; any further selections are ignored.
			ObjectEntry selectedObject = context.getObjectCollection().getFirstElement();
			// Registration limits this snapin to the NDS namespace, which the casts to
			// NDSNamespace and NDSSchemaDefinition rely on.
			AdminNamespace namespace = (NDSNamespace) selectedObject.getObjectType().getNamespace();
			SchemaDlg chooser = new SchemaDlg(shell.getShellFrame(), shell, selectedObject.getRoot().getName(), (NDSSchemaDefinition) namespace.getSchemaDefinition(selectedObject));
			chooser.show();
		}
		catch( SPIException exp) {
			// Shows the SPIException's details in a message box in place of the schema dialog.
			NMsgBox dlg = new NSPIExceptionMsgBox(shell, exp);
			dlg.setVisible( true );
		}
		// Runs after the dialog is shown or after an SPIException is reported, restoring the
		// default cursor.
		shell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}

/*
 * Fills in the abstract steps of SchemaListPage for class definitions. The names come from the
 * schema definition, Info opens the class manager dialog, Create runs a nine-page wizard, and
 * Delete is refused while the class has any subclass. The list page sorts, confirms and reloads;
 * these methods supply only the data, dialogs and messages.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NWizard;

import javax.swing.JFrame;

/**
 * The Classes page of the schema manager: the class manager (Info), the create-class wizard and
 * the deletion of a class no other class inherits from.
 */
class SchemaClassesPage extends SchemaListPage
{
	SchemaClassesPage(JFrame frame, Shell shell, NDSSchemaDefinition schemaDef)
	{
		super(frame, shell, schemaDef, "classListLabelFormatKey");
	}

	String[] getNames()
	{
		ClassDefinition[] defs = schemaDef.getClassDefinitions();
		String[] names = new String[defs.length];
		for (int i = 0; i < defs.length; i++)
			names[i] = defs[i].getName();
		return names;
	}

	void showInfo(String name) throws Exception
	{
		new ClassManagerDlg(frame, shell, name, schemaDef).setVisible(true);
	}

	boolean create()
	{
		NDSClassDefinition[] newClass = new NDSClassDefinition[1];
		NWizard wizard = new NWizard(frame, schema.getString("createClassWizardNameKey"), null, true);
		// Kept in a local so its outcome can be read after launch returns.
		CreateClassPage9 last = new CreateClassPage9(wizard, shell, newClass, schemaDef);
		// Building or adding the first four pages can throw SPIException. In that case the error
		// is shown and no wizard is launched, and false tells the list page not to reload.
		try
		{
			wizard.addPage(new CreateClassPage1(wizard, shell));
			wizard.addPage(new CreateClassPage2(wizard, newClass, schemaDef, shell));
			wizard.addPage(new CreateClassPage3(wizard, newClass, schemaDef, shell));
			wizard.addPage(new CreateClassPage4(wizard, newClass, shell));
		}
		catch (com.novell.admin.common.exceptions.SPIException e)
		{
			new com.novell.admin.common.ui.NSPIExceptionMsgBox(shell, e).setVisible(true);
			return false;
		}
		wizard.addPage(new CreateClassPage5(wizard, newClass, schemaDef, shell));
		wizard.addPage(new CreateClassPage6(wizard, newClass, schemaDef, shell));
		wizard.addPage(new CreateClassPage7(wizard, newClass, schemaDef, shell));
		wizard.addPage(new CreateClassPage8(wizard, newClass, schemaDef, shell));
		wizard.addPage(last);
		wizard.launch();
		return last.wasFinishSuccessful();
	}

	String inUseMessage(String name)
	{
		// A class with subclasses cannot be deleted; null lets deletion go on to confirmation.
		return schemaDef.getSubClasses(name).length > 0 ? schema.getString("classInUseErrorKey") : null;
	}

	void remove(String name) throws Exception
	{
		schemaDef.removeClassDefinition(name);
	}

	String deleteTitle()
	{
		return schema.getString("deleteClassTitleKey");
	}

	String deleteWarning()
	{
		return schema.getString("deleteClassWarningKey");
	}
}

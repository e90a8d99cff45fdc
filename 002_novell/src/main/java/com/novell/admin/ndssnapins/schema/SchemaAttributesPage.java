/*
 * Fills in the abstract steps of SchemaListPage for attribute definitions. The names come from the
 * schema definition, Info opens an attribute dialog, Create runs a five-page wizard, and Delete is
 * refused while any class definition still uses the attribute. SchemaListPage sorts the names and
 * reloads after a successful create or remove, so none of these methods refresh the list
 * themselves.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NWizard;

import javax.swing.JFrame;

/**
 * The Attributes page of the schema manager: attribute information, the create-attribute wizard
 * and the deletion of an attribute no class uses.
 */
class SchemaAttributesPage extends SchemaListPage
{
	SchemaAttributesPage(JFrame frame, Shell shell, NDSSchemaDefinition schemaDef)
	{
		super(frame, shell, schemaDef, "attributeListLabelFormatKey");
	}

	String[] getNames()
	{
		AttributeDefinition[] defs = schemaDef.getAttributeDefinitions();
		String[] names = new String[defs.length];
		for (int i = 0; i < defs.length; i++)
			names[i] = defs[i].getName();
		return names;
	}

	void showInfo(String name) throws Exception
	{
		new AttributeInfoDlg(frame, shell, name, schemaDef).setVisible(true);
	}

	boolean create()
	{
		// Every page after the first gets this same one-element array, so a definition any of them
		// puts in its slot is visible to the rest.
		NDSAttributeDefinition[] newAttr = new NDSAttributeDefinition[1];
		NWizard wizard = new NWizard(frame, schema.getString("createAttributeWizardNameKey"), null, true);
		// Kept in a local so its outcome can be read after launch returns.
		CreateAttribPage5 last = new CreateAttribPage5(wizard, shell, newAttr, schemaDef);
		wizard.addPage(new CreateAttribPage1(wizard, shell));
		wizard.addPage(new CreateAttribPage2(wizard, newAttr, schemaDef, shell));
		wizard.addPage(new CreateAttribPage3(wizard, newAttr, shell));
		wizard.addPage(new CreateAttribPage4(wizard, newAttr, shell));
		wizard.addPage(last);
		wizard.launch();
		// The list page reloads only when this is true.
		return last.wasFinishSuccessful();
	}

	String inUseMessage(String name)
	{
		// Any class using the attribute blocks deletion; null lets SchemaListPage go on to its
		// confirmation box.
		return schemaDef.getClassesUsingAttribute(name).length > 0 ? schema.getString("attrInUseErrorKey") : null;
	}

	void remove(String name) throws Exception
	{
		schemaDef.removeAttributeDefinition(name);
	}

	String deleteTitle()
	{
		return schema.getString("deleteAttrTitleKey");
	}

	String deleteWarning()
	{
		return schema.getString("deleteAttrWarningKey");
	}
}

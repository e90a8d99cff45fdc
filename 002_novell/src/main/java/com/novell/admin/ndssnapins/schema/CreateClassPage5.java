package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDualList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Wizard page where the user picks the new class's own mandatory attributes. Attributes inherited
 * from the chosen super classes are shown but cannot be moved.
 */
public class CreateClassPage5 extends NWizardPage
{
	private Shell shell;
	/**
	 * Error code passed to AdminError when the schema cannot be read.
	 */
	private static final int NAMESPACE_EXCEPTION 		=2;

	private NDualList dList;
	private Vector source = new Vector();
	private Vector target = new Vector();

	private NDSClassDefinition[] newClassDef;
	/**
	 * Keyed by attribute name. A name inherited from several super classes is stored once, and
	 * only the key is used.
	 */
	private Hashtable inheritedMandatory = new Hashtable();
	private Hashtable inheritedOptional = new Hashtable();

	private NDSSchemaDefinition schemaDef;

	public CreateClassPage5(NWizard wizard, NDSClassDefinition[] newClassDef, NDSSchemaDefinition schemaDef, Shell shell)
	{
		super(wizard);
		this.setLayout(new BorderLayout(0, 10));
		this.newClassDef = newClassDef;
		this.schemaDef = schemaDef;
		this.shell = shell;

		NWrapLabel intro = new NWrapLabel(schema.getString("createClassP5IntroKey"), true);
		NWrapLabel intro4 = new NWrapLabel(schema.getString("clickNextKey"), true);


		this.dList = new NDualList(source, target, schema.getString("availableAttribKey"), schema.getString("addTheseAttribKey"));
		this.dList.setName("List");


		this.add(intro, BorderLayout.NORTH);
		this.add(dList, BorderLayout.CENTER);
		this.add(intro4, BorderLayout.SOUTH);
	}


	/**
	 * The page is being activated, initialize it before it is shown
	 *
	 * @param nFwdBack indicates if the page is being activated by an event moving
	 * forward through the pages or moving backwards
	 * @return the value returned by the base page
	 */
	public int onActivate(int nFwdBack)
	{
		// 0 means the page is reached moving forward
		if (nFwdBack == 0)
		{
			try
			{
				// reset pending actions
				this.dList.clearLists();
				this.source.removeAllElements();
				this.target.removeAllElements();

				// clear the hashtable of inherited attributes
				this.inheritedMandatory.clear();
				this.inheritedOptional.clear();
				String errMsg = null;

				// get the inherited attributes
				String[] superClasses = this.newClassDef[0].getSuperClasses();
				// Inherited attributes are gathered from every super class chosen earlier in the
				// wizard.
				for (int x=0; x < superClasses.length; x++)
				{
					// the name of the super class
					String curSuperClass = superClasses[x];

					// get any inherited madatory definitions and save them
					AttributeDefinition[] attribs =	this.schemaDef.getMandatoryAttributes(curSuperClass);
					for (int y=0; y < attribs.length; y++)
						this.inheritedMandatory.put(attribs[y].getName(), attribs[y]);
					// get any inherited optional definitions and save them
					AttributeDefinition[] attribs2 = this.schemaDef.getOptionalAttributes(curSuperClass);
					for (int y=0; y < attribs2.length; y++)
						this.inheritedOptional.put(attribs2[y].getName(), attribs2[y]);
				}
				//  get any selected mandatory from the new class definition
				AttributeDefinition[] selectedMandatory = this.newClassDef[0].getMandatoryAttributes();

				// get the schema associcated with the selected server
				NDSSchemaDefinition schema = this.schemaDef;
				// get all the attributes defined in the schema
				AttributeDefinition[] allAttributes = schema.getAttributeDefinitions();
				// An inherited optional attribute is hidden entirely. Otherwise, a selected
				// mandatory attribute goes to the target enabled, an inherited mandatory one goes
				// to the target disabled, and everything else is available. The selected check
				// comes first, so a selected attribute that is also inherited stays movable.
				for (int x=0; x < allAttributes.length; x++)
				{
					AttributeDefinition current = allAttributes[x];
					// do not add the selected attribute if it has been inherited
					if (this.inheritedOptional.containsKey(current.getName()) == false)
					{
						// set up the visual element
						NListNode temp = new NListNode(current.getName());

						// attributes already selected go to the target
						if (Util.arrayContains(selectedMandatory, current) == true)
							this.target.addElement(temp);
						else
						{
							// if the attribute is inherited then do not let the user
							// select the attribute
							if (this.inheritedMandatory.containsKey(current.getName()) == true)
							{
								temp.setEnabled(false);
								this.target.addElement(temp);
							}
							// neither selected nor inherited, so it is available
							else
							{
								this.source.addElement(temp);
							}
						}
				}
			}

				// initialize the list information
				this.dList.addSourceNodes(this.source);
				this.dList.addTargetNodes(this.target);
				// refresh the visual list
				this.dList.refresh();

			}
			catch (NamespaceException e)
			{
				// A schema failure becomes an AdminError carrying this class name, and the page is
				// not activated.
				throw new AdminError(NAMESPACE_EXCEPTION, this.getClass().getName());
			}
		}
		return super.onActivate(nFwdBack);
	}
	public void help()
	{
		this.shell.launchHelp("novellschema", "IDH_CreateManAttrib");
	}

	public int nextPage()
	{
		String[] attribs = this.dList.getTargetItems();
		// storage for the captured attribute definitions
		Vector dmAttributes = new Vector(5, 5);
		// now set up our object definitions
		try
		{
			// get any items in the dual list target that are NOT inherited
			// these attributes will become the mandatory attributes for this type
			for (int x=0; x < attribs.length; x++)
			{
				String current = attribs[x];
				// if not one of the inherited, capture it
				if (this.inheritedMandatory.containsKey(current) == false)
					dmAttributes.addElement(((SchemaDefinition)this.schemaDef).getAttributeDefinition(current));
			}
		}
		catch (NamespaceException e)
		{
			e.printStackTrace();
			// Returns -1 without calling super.nextPage when an attribute definition cannot be
			// read.
			return -1;
		}

		// convert our storage to array form
		NDSAttributeDefinition[] finalAttributes = new NDSAttributeDefinition[dmAttributes.size()];
		dmAttributes.copyInto(finalAttributes);

		// create the class definition based upon the information captured
		// in the wizard along with all other information from the other
		// panels
		this.newClassDef[0] = new NDSClassDefinition(this.newClassDef[0].getName(),
				this.newClassDef[0].getClassFlags(), this.newClassDef[0].getContainmentClasses(),
				this.newClassDef[0].getSuperClasses(), finalAttributes, this.newClassDef[0].getNamingAttributes(),
				this.newClassDef[0].getOptionalAttributes(), this.newClassDef[0].getASN1Data());

		return super.nextPage();
	}

}

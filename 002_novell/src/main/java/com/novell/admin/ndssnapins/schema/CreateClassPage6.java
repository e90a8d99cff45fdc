package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Wizard page where the user picks the new class's own optional attributes. Inherited optional
 * ones are shown disabled.
 */
public class CreateClassPage6 extends NWizardPage implements ActionListener
{
	private Shell shell;
	private static final int NAMESPACE_EXCEPTION = 2;

	private NDualList dList;
	private Vector source = new Vector();
	private Vector target = new Vector();

	private NDSClassDefinition[] newClassDef;
	private Hashtable inheritedMandatory = new Hashtable();
	private Hashtable inheritedOptional = new Hashtable();

	private NDSSchemaDefinition schemaDef;

	public CreateClassPage6(NWizard wizard, NDSClassDefinition[] newClassDef, NDSSchemaDefinition schemaDef, Shell shell)
	{
		super(wizard);
		this.setLayout(new BorderLayout(0, 10));
		this.newClassDef = newClassDef;
		this.schemaDef = schemaDef;
		this.shell = shell;

		NWrapLabel intro = new NWrapLabel(schema.getString("createClassP6IntroKey"), true);
		NWrapLabel intro4 = new NWrapLabel(schema.getString("clickNextKey"), true);


		this.dList = new NDualList(source, target, schema.getString("availableAttribKey"), schema.getString("addTheseAttribKey"));
		this.dList.addActionListener(this);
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

				// get the inherited attributes
				String[] superClasses = this.newClassDef[0].getSuperClasses();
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
				//  get any selected optional and mandatory attributes
				AttributeDefinition[] selectedOptional = ((ClassDefinition)this.newClassDef[0]).getOptionalAttributes();
				AttributeDefinition[] selectedMandatory = ((ClassDefinition)this.newClassDef[0]).getMandatoryAttributes();

				// get the schema associcated with the selected server
				NDSSchemaDefinition schema = this.schemaDef;
				// get all the attributes defined in the schema
				AttributeDefinition[] allAttributes = schema.getAttributeDefinitions();
				// Inherited and selected mandatory attributes are hidden. Otherwise, a selected
				// optional attribute goes to the target enabled, an inherited optional one goes to
				// the target disabled, and everything else is available.
				for (int x=0; x < allAttributes.length; x++)
				{
					AttributeDefinition current = allAttributes[x];

					// do not show the attribute if it has already been selected to
					// be mandatory or is alread inherited
					if ((this.inheritedMandatory.containsKey(current.getName()) == false) &&
							(Util.arrayContains(selectedMandatory, current) == false))
					{
						// set up the visual element
						NListNode temp = new NListNode(current.getName());
						// attributes already selected go to the target
						if (Util.arrayContains(selectedOptional, current) == true)
							this.target.addElement(temp);
						else
						{
							// check to see if the attribute has already been selected as
							// inherited, if so set as disabled
							if (this.inheritedOptional.containsKey(current.getName()) == true)
							{
								temp.setEnabled(false);
								this.target.addElement(temp);
							}
							// neither selected nor inherited, so it is available
							else
								this.source.addElement(temp);
						}

					}
				}// for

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
		// Runs on every activation, backwards included, because the mandatory list may have
		// changed on the previous page.
		this.setNextButtonState();
		return super.onActivate(nFwdBack);
	}
	public void help()
	{
		this.shell.launchHelp("novellschema", "IDH_CreateOptAttrib");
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
			// these attributes will become the optional attributes for this type
			for (int x=0; x < attribs.length; x++)
			{
				String current = attribs[x];
				// if not one of the inherited, capture it
				if (this.inheritedOptional.containsKey(current) == false)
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
				this.newClassDef[0].getSuperClasses(),
				((ClassDefinition)this.newClassDef[0]).getMandatoryAttributes(), this.newClassDef[0].getNamingAttributes(),
				finalAttributes, this.newClassDef[0].getASN1Data());

		return super.nextPage();
	}
	/**
	 * Next is disabled only when the class has no mandatory attributes and the target list is
	 * empty. The target includes disabled inherited entries, so a single inherited optional
	 * attribute is enough to enable Next.
	 */
	private void setNextButtonState()
	{
		String[] attribs = this.dList.getTargetItems();
		// if there are no mandatory attributes for the class, we can let the
		// user proceed with at least one optional attribute
		if (((ClassDefinition)this.newClassDef[0]).getMandatoryAttributes().length == 0 &&
			attribs.length == 0)
			this.wizard.setNextButton(false);
		else
			this.wizard.setNextButton(true);
	}
	/**
	 * Fired by changes in the dual list, so the Next button follows the target contents.
	 */
	public void actionPerformed(ActionEvent e)
	{
		this.setNextButtonState();
	}
}

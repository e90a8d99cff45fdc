/*
 * Lets the user pick the super classes of a new class from every class in the schema, using a dual
 * list. On each forward activation the available side is refilled with all schema classes and the
 * chosen side is emptied. On Next, the chosen names replace the super classes in the shared
 * one-element definition array. For a class without the auxiliary flag, Next stays disabled until
 * at least one class is chosen.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDualList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class CreateClassPage3 extends NWizardPage implements ActionListener
{
	private Shell shell;
	private NDualList dList;
	/**
	 * Nodes handed to the dual list on activation; both are cleared and rebuilt on each forward
	 * visit.
	 */
	private Vector source = new Vector();
	private Vector target = new Vector();

	private NDSSchemaDefinition schemaDef;
	/**
	 * One-element holder shared with the other wizard pages; slot 0 is replaced with a new
	 * definition rather than changed in place, so every page holding this array sees the latest
	 * one.
	 */
	private NDSClassDefinition[] newClassDef;

	public CreateClassPage3(NWizard wizard, NDSClassDefinition[] newClassDef, NDSSchemaDefinition schemaDef, Shell shell)
	{
		super(wizard);
		this.setLayout(new BorderLayout(0, 10));
		this.newClassDef = newClassDef;
		this.schemaDef = schemaDef;
		this.shell = shell;

		NWrapLabel intro = new NWrapLabel(schema.getString("createClassP3IntroKey"), true);
		// Sizing is overridden so this wrapping label asks for 50 by 50 pixels; in the bottom
		// panel's NORTH slot that fixes its height at 50.
		NWrapLabel intro4 = new NWrapLabel(schema.getString("inheritanceInfoKey"), true)
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(50,50);
			}
			public Dimension getMinimumSize()
			{
				return getPreferredSize();
			}

		};
		NWrapLabel intro5 = new NWrapLabel(schema.getString("clickNextKey"), true);


		Vector temp = new Vector();
		Vector temp1 = new Vector();


		// Both sides start empty; onActivate fills them.
		dList = new NDualList(temp, temp1, schema.getString("availableClassesKey"), schema.getString("inheritFromKey"));

		// Lets actionPerformed recheck the Next button whenever items move between the lists.
		dList.addActionListener(this);
		dList.setName("List");

		JPanel bottom = new JPanel(new BorderLayout(20, 0));
		bottom.add(intro4, BorderLayout.NORTH);
		bottom.add(intro5, BorderLayout.SOUTH);

		this.add(intro, BorderLayout.NORTH);
		this.add(dList, BorderLayout.CENTER);
		this.add(bottom, BorderLayout.SOUTH);
	}
	public void help()
	{
		this.shell.launchHelp("novellschema", "IDH_CreateInherit");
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
			// reset pending actions
			this.dList.clearLists();
			// Clearing first stops nodes from piling up when the page is reached forward more than
			// once.
			this.source.removeAllElements();
			this.target.removeAllElements();
			ClassDefinition[] cd = this.schemaDef.getClassDefinitions();
			for (int x=0; x < cd.length; x++)
			{
				ClassDefinition cur = (NDSClassDefinition)cd[x];
				// The icon file name is the class name plus ".gif", for example "User" gives
				// "User.gif".
				ImageIcon icon = uicommon.getImageIcon(cur.getName()+".gif");
				NListNode temp = new NListNode(cur.getName(), icon);
				this.source.addElement(temp);
			}

			// initlaize the list information
			this.dList.addSourceNodes(this.source);
			// The target is always empty here, so earlier picks are dropped on a forward visit but
			// kept on a backward one, because this block is skipped.
			this.dList.addTargetNodes(this.target);
			// refresh the visual list
			this.dList.refresh();
		}
		// Runs in both directions, so the button matches the current list and flags.
		this.setNextButtonState();
		return super.onActivate(nFwdBack);
	}
	public int nextPage()
	{
		// The chosen display names are used directly as the super class names.
		String[] inheritedClasses = this.dList.getTargetItems();
		// Only the super classes are replaced; the lists chosen on later pages are carried over.
		this.newClassDef[0] = new NDSClassDefinition(this.newClassDef[0].getName(), this.newClassDef[0].getClassFlags(),
				this.newClassDef[0].getContainmentClasses(), inheritedClasses, this.newClassDef[0].getMandatoryAttributes(),
				this.newClassDef[0].getNamingAttributes(), this.newClassDef[0].getOptionalAttributes(), this.newClassDef[0].getASN1Data());
		return super.nextPage();
	}

	private void setNextButtonState()
	{
		// Flags are read from the current shared definition, so they reflect whatever was stored
		// before this call.
		NDSClassFlags flags = this.newClassDef[0].getClassFlags();
		// 0x20 is the auxiliary class flag
		if (!flags.isFlagSet(NDSClassFlags.AUXILARY_CLASS))
		{
			// With the auxiliary flag set, this block is skipped and the button is left as it was.
			if (this.dList.getTargetCount() == 0)
				this.wizard.setNextButton(false);
			else
				this.wizard.setNextButton(true);
		}
	}
	public void actionPerformed(ActionEvent e)
	{
		this.setNextButtonState();
	}


}

/*
 * Menu action that opens a details view of one object with trustee, inherited-rights and
 * effective-rights pages. It uses the first entry of the collection given at construction, or the
 * shell's current tree selection when that collection is null or empty.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class MenuActionListener implements ActionListener
{
	private Shell shell;
	private ObjectEntryCollection oec;

	public MenuActionListener(Shell shell, ObjectEntryCollection oec)
	{
		this.shell = shell;
		this.oec = oec;
	}

	public void actionPerformed(ActionEvent e)
	{
		NDSNamespace kns = (NDSNamespace)shell.getTreeSelectionNamespace();

		//Create a vector to hold the snapins we want
        Vector pSnapins = new Vector();

		//Instantiate the pageSnapin and add it to the vector
		pSnapins.addElement(new TrusteesPageSnapin());
		pSnapins.addElement(new InheritedRightsPageSnapin());

		// A null or empty collection falls back to whatever is selected in the tree.
		if (oec != null && !oec.hasNoElements())
		{

			// Each click builds new page snapins, so every details view gets its own instances and
			// state.
			shell.showDetails(new DefaultObjectEntryCollection(oec.getFirstElement()), new PageSnapin[] {new TrusteesPageSnapin(), new InheritedRightsPageSnapin(),
																											       new EffectiveRightsPageSnapin()}, false);
		}
		else
		{
			shell.showDetails(new DefaultObjectEntryCollection(shell.getTreeSelection()), new PageSnapin[] {new TrusteesPageSnapin(), new InheritedRightsPageSnapin(),
				               													      new EffectiveRightsPageSnapin()}, false);
		}
	}
}

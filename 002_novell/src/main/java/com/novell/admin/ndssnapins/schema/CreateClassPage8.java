package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDualList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

//Presents user with containment classes available for the new class

public class CreateClassPage8 extends NWizardPage implements
		java.awt.event.ActionListener {

	/**
	 * Single-slot array shared with the other wizard pages. nextPage replaces element 0 with the
	 * chosen containment.
	 */
	private Shell shell;
	private static final int NAMESPACE_EXCEPTION = 2;

	private NDualList dList;
	private JButton resetButton;
	private boolean listChanged = false;

	private boolean resetPushed = false;

	private NDSClassDefinition[] newClassDef;
	/**
	 * Inherited containment classes, keyed by name. Entries are cleared and added again on each
	 * rebuild.
	 */
	private Hashtable inheritedContainment = new Hashtable();
	private NDSSchemaDefinition schemaDef;
	private Vector source = new Vector();
	private Vector target = new Vector();

	public CreateClassPage8(NWizard wiz, NDSClassDefinition[] newClass,
			NDSSchemaDefinition sd, Shell shell) {
		super(wiz);

		setLayout(new BorderLayout(0, 10));
		newClassDef = newClass;
		schemaDef = sd;
		this.shell = shell;

		NWrapLabel intro = new NWrapLabel(
				schema.getString("createClassP8IntroKey"), true);
		NWrapLabel instruc = new NWrapLabel(
				schema.getString("clickNextKey"), true);
		NWrapLabel namingNoticeArea = new NWrapLabel(schema
				.getString("containmentNoticeKey"), true) {
			public Dimension getPreferredSize() {
				return new Dimension(50, 50);
			}

			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};

		//reset list button
		resetButton = new JButton(schema.getString("resetButtonKey"));
		Loc.setText(resetButton, schema.getString("resetButtonKey"));
		resetButton.addActionListener(this);
		resetButton.setEnabled(false);

		//list of nodes associated with the available classes
		Vector source = new Vector();

		//list of nodes associated with the classes other than the above
		Vector target = new Vector();

		dList = new NDualList(source, target, schema
				.getString("availableClassesKey"), schema
				.getString("useTheseClassesKey"));
		dList.addActionListener(this);

		resetButton.setName("Reset");
		dList.setName("List");

		JPanel LPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		LPanel.add(resetButton);

		JPanel dlistPanel = new JPanel(new BorderLayout());
		dlistPanel.add(dList, BorderLayout.CENTER);
		dlistPanel.add(LPanel, BorderLayout.SOUTH);

		JPanel notePanel = new JPanel(new BorderLayout());
		notePanel.add(namingNoticeArea, BorderLayout.NORTH);
		notePanel.add(instruc, BorderLayout.SOUTH);

		this.add(intro, BorderLayout.NORTH);
		this.add(dlistPanel, BorderLayout.CENTER);
		this.add(notePanel, BorderLayout.SOUTH);

	}

	/**
	 * The lists are rebuilt only when direction is 0. Classes chosen earlier start in the target
	 * unless a reset is running. Classes inherited from a superclass always start in the target.
	 */
	public int onActivate(int direction) {

		if (direction == 0) {
			try {
				//clear lists
				dList.clearLists();
				source.removeAllElements();
				target.removeAllElements();
				inheritedContainment.clear();

				//get containment from superclasses including their parents
				String[] superList = newClassDef[0].getSuperClasses();

				for (int i = 0; i < superList.length; i++) {
					ClassDefinition[] inheritedContainmentArray = schemaDef
							.getContainmentClasses(superList[i]);
					for (int j = 0; j < inheritedContainmentArray.length; j++) {
						inheritedContainment.put(
								inheritedContainmentArray[j].getName(),
								inheritedContainmentArray[j]);
					}

				}

				//get any previous selected classes
				String[] ccArray = newClassDef[0].getContainmentClasses();

				//get all classes from schema
				ClassDefinition[] classDefs = schemaDef.getClassDefinitions();

				for (int i = 0; i < classDefs.length; i++) {
					// Only classes with both flag 2 and flag 1 set are offered. The summary page
					// labels these as effective and container.
					NDSClassDefinition classDef = (NDSClassDefinition) classDefs[i];

					//loop through all classes, display only effective and containers

					if (classDef.getClassFlags().isFlagSet(NDSClassFlags.EFFECTIVE_CLASS)
							&& classDef.getClassFlags().isFlagSet(NDSClassFlags.CONTAINER_CLASS)
							) {
						//get object icon for class by appending file extension
						ImageIcon icon = uicommon
								.getImageIcon(classDef.getName()
										+ ".gif");
						// The icon file name is the class name plus ".gif", so a class "Foo" uses
						// "Foo.gif".
						NListNode nd = new NListNode(classDef.getName(), icon);

						if (Util.arrayContains(ccArray, classDef.getName())
								&& !resetPushed) {
							target.addElement(nd);
						}
						//if its inherited containment from superclass, then display in target
						else if (inheritedContainment.containsKey(classDef
								.getName())) {
							target.addElement(nd);
						}
						//add to Left side of dualList
						else {

							source.addElement(nd);

						}

					} //end of if

				}

				//if the new class is a container, offer it as a containment
				//class unless it is already selected
				if (newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.CONTAINER_CLASS)) {
					// The new class's own name only ever goes to the source side, never straight
					// into the target.
					String className = newClassDef[0].getName();
					ImageIcon icon = uicommon.getImageIcon(className
							+ ".gif");
					NListNode nd = new NListNode(className, icon);
					if (!Util.arrayContains(ccArray, className)) {
						source.addElement(nd);
					}

				}

				//display lists for user selection
				dList.addSourceNodes(source);
				dList.addTargetNodes(target);
				dList.refresh();

			} catch (NamespaceException ne) {
				throw new AdminError(NAMESPACE_EXCEPTION, this.getClass()
						.getName());
			}
		}

		return super.onActivate(direction);

	}

	public void help() {

		shell.launchHelp("novellschema", "IDH_CreateAttrib");
	}

	/**
	 * Reset rebuilds with resetPushed set, then clears it so later forward activations keep the
	 * earlier choices. Any other event comes from the dual list and counts as an edit.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == resetButton) {
			//reset list here
			resetPushed = true;
			onActivate(0);
			resetPushed = false;
			resetButton.setEnabled(false);
			listChanged = false;
		}
		//it wasn't the resetbutton but something was inserted or removed from list
		else {
			resetButton.setEnabled(true);
			listChanged = true;

		}

	}

	/**
	 * Unless the list was edited, newCC stays null and the rebuilt definition gets null
	 * containment. An effective class with an empty target list is rejected with -1.
	 */
	public int nextPage() {

		NMsgBox error = null;

		//get selected containment classes
		String[] newCC = null;

		boolean containmentIsZero = (dList.getTargetItems().length == 0);
		boolean isEffective = newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.EFFECTIVE_CLASS);
		// Both flags are computed up front, so the non-short-circuit & gives the same result as
		// &&.
		boolean noContainment = containmentIsZero & isEffective;

		//errors validation
		if (noContainment) {
			String text1 = schema.getString("invalidContainmentTitleKey");
			String text2 = schema.getString("mustHaveContainmentKey");
			error = new NMsgBox(super.wizard.getWizardParent(), text1, text2,
					1, null, null);
			error.show();
			return -1;
		}
		//user had made changes to attribute selection
		else if (listChanged) {
			// A target list holding only the new class's own name is rejected. The same name
			// alongside other classes is accepted.
			newCC = dList.getTargetItems();
			if ((newCC.length == 1)
					&& (newCC[0].equals(newClassDef[0].getName()))) {
				String text1 = schema.getString("invalidContainmentTitleKey");
				String text2 = schema.getString("containMoreThanSelfKey");
				error = new NMsgBox(super.wizard.getWizardParent(), text1,
						text2, 1, null, null);
				error.show();
				return -1;
			}
		}

		//else no new containment but the array in schemaDef must do

		//set containment classes
		newClassDef[0] = new NDSClassDefinition(newClassDef[0].getName(),
				newClassDef[0].getClassFlags(), newCC, newClassDef[0]
						.getSuperClasses(), newClassDef[0]
						.getMandatoryAttributes(), newClassDef[0]
						.getNamingAttributes(), newClassDef[0]
						.getOptionalAttributes(), newClassDef[0].getASN1Data());

		return super.nextPage();

	}

}

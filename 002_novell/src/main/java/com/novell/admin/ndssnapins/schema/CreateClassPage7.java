package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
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

import javax.swing.JButton;
import javax.swing.JPanel;

//Presents user with naming attributes available for the new class

public class CreateClassPage7 extends NWizardPage implements
		java.awt.event.ActionListener {

	/**
	 * Single-slot array shared with the other wizard pages. Replacing element 0 in nextPage is how
	 * the chosen naming attributes reach them.
	 */
	private Shell shell;
	private static final int NAMESPACE_EXCEPTION = 2;

	private NDualList dList;
	private JButton resetButton;
	private boolean listChanged = false;

	/**
	 * While true, a rebuild ignores the class's own earlier naming choices, so only inherited
	 * naming starts in the target list.
	 */
	private boolean resetPushed = false;

	/**
	 * Inherited naming attributes, keyed by name. Entries are cleared and refilled on each
	 * rebuild.
	 */
	private NDSClassDefinition[] newClassDef;
	private Hashtable inheritedNaming = new Hashtable();
	private NDSSchemaDefinition schemaDef;
	private Vector source = new Vector();
	private Vector target = new Vector();

	public CreateClassPage7(NWizard wiz, NDSClassDefinition[] newClass,
			NDSSchemaDefinition sd, Shell shell) {
		super(wiz);

		setLayout(new BorderLayout(0, 10));
		newClassDef = newClass;
		schemaDef = sd;
		this.shell = shell;

		NWrapLabel intro = new NWrapLabel(
				schema.getString("createClassP7IntroKey"), true);
		NWrapLabel instruc = new NWrapLabel(
				schema.getString("clickNextKey"), true);
		NWrapLabel namingNoticeArea = new NWrapLabel(schema
				.getString("namingNoticeKey"), true) {
			// Preferred and minimum size are both fixed at 50x50. In the NORTH slot BorderLayout
			// keeps the 50-pixel height and stretches the width.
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

		uicommon.getImage("s_unknowobj.gif");

		//list of nodes associated with the available attribs
		Vector source = new Vector();

		//list of nodes associated with the attribs other than the above
		Vector target = new Vector();

		dList = new NDualList(source, target, schema
				.getString("availableAttribKey"), schema
				.getString("addTheseAttribKey"));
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
	 * The lists are rebuilt only when direction is 0. For any other direction the user's current
	 * arrangement is kept. The empty-list check below runs on every activation, using the vectors
	 * from the last rebuild.
	 */
	public int onActivate(int direction) {

		if (direction == 0) {
			try {
				//clear lists
				dList.clearLists();
				source.removeAllElements();
				target.removeAllElements();
				inheritedNaming.clear();

				//mandatory and optional attributes from parents
				Hashtable manTree = new Hashtable();
				Hashtable optTree = new Hashtable();

				//get mandatory, optional and naming from superclasses including inherited
				//from parents of superclass
				String[] superList = newClassDef[0].getSuperClasses();

				// Superclass data is merged by attribute name, so an attribute reached through
				// several superclasses is stored once.
				for (int i = 0; i < superList.length; i++) {
					AttributeDefinition[] inheritedNamingArray = schemaDef
							.getNamingAttributes(superList[i]);
					for (int j = 0; j < inheritedNamingArray.length; j++) {
						inheritedNaming.put(inheritedNamingArray[j].getName(),
								inheritedNamingArray[j]);
					}

					AttributeDefinition[] parentMandatoryArray = schemaDef
							.getMandatoryAttributes(superList[i]);
					for (int j = 0; j < parentMandatoryArray.length; j++) {
						manTree.put(parentMandatoryArray[j].getName(),
								parentMandatoryArray[j]);
					}

					AttributeDefinition[] parentOptionalAr = schemaDef
							.getOptionalAttributes(superList[i]);
					for (int j = 0; j < parentOptionalAr.length; j++) {
						optTree.put(parentOptionalAr[j].getName(),
								parentOptionalAr[j]);
					}

				}

				//get any previous selected naming attribs
				AttributeDefinition[] namingAttrArray = newClassDef[0]
						.getNamingAttributes();

				//get all attributes from schema
				AttributeDefinition[] attribDefs = schemaDef
						.getAttributeDefinitions();

				for (int i = 0; i < attribDefs.length; i++) {
					NDSAttributeDefinition attribDef = (NDSAttributeDefinition) attribDefs[i];
					// Only attributes whose syntax allows naming are considered. Each lands in at
					// most one list, and ones tied to neither a superclass nor the class itself
					// are not shown at all.
					NDSSyntax syntax = (NDSSyntax) attribDef.getSyntax();
					//loop through all attribs and if naming, display
					if (syntax.isNaming()) {
						NListNode nd = new NListNode(attribDef.getName());
						// Earlier choices start in the target unless a reset is running.
						if (Util.arrayContains(namingAttrArray,
								(AttributeDefinition) attribDef)
								&& !resetPushed) {
							target.addElement(nd);
						}
						//if its inherited naming from superclass, then display in target
						else if (inheritedNaming.containsKey(attribDef
								.getName())) {
							// Inherited naming goes to the target even during a reset.
							target.addElement(nd);
						}
						//attribs that are mandatory or optional but not selected as naming
						// are offered in the source list
						else {
							//populate mandatory and optional lists
							AttributeDefinition[] attrs = newClassDef[0]
									.getOptionalAttributes();
							// manTree and optTree are checked with Hashtable.contains, which
							// searches values rather than keys. A match therefore depends on
							// AttributeDefinition equality with the stored definitions.
							AttributeDefinition[] man_attrs = newClassDef[0]
									.getMandatoryAttributes();
							//check if their in mandatory list inherited from superclasses
							if (manTree.contains(attribDef)) {
								source.addElement(nd);
							}
							//check if their in optional list inherited from superclasses
							else if (optTree.contains(attribDef)) {
								source.addElement(nd);
							}
							//check if their in the class's own optional or mandatory list
							else if (Util.arrayContains(attrs, attribDef)
									|| Util.arrayContains(man_attrs, attribDef))
								source.addElement(nd);
						}

					} //end of if

				} //end of for

				//display lists for user selection
				dList.addSourceNodes(source);
				dList.addTargetNodes(target);
				dList.refresh();

			} catch (NamespaceException ne) {
				throw new AdminError(NAMESPACE_EXCEPTION, this.getClass()
						.getName());
			}
		}

		// With nothing to choose from, an effective class (flag 2) gets an error and 6. Any other
		// class gets 9, and the base onActivate is skipped.
		if (source.size() == 0 && target.size() == 0) {
			//an effective class needs naming attributes to choose from

			if (newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.EFFECTIVE_CLASS)) {
				String text1 = schema.getString("invalidNamingTitleKey");
				String text2 = schema.getString("chooseAttrsForNamingKey");
				NMsgBox error = new NMsgBox(super.wizard.getWizardParent(),
						text1, text2, 1, null, null);
				error.show();
				return 6;
			} else
				return 9;
		}

		return super.onActivate(direction);
	}

	public void help() {
		shell.launchHelp("novellschema", "IDH_CreateNameAttrib");
	}

	/**
	 * Reset rebuilds with resetPushed set. It must be cleared right after, or later forward
	 * activations would also drop the earlier choices. Any other event comes from the dual list
	 * and counts as an edit.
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
	 * An effective class needs at least one naming attribute. Returning -1 keeps the user on this
	 * page.
	 */
	public int nextPage() {

		String[] selections = dList.getTargetItems();

		Vector availableNaming = new Vector(5, 5);
		AttributeDefinition nAttr = null;

		try {
			if ((selections.length == 0)
					&& (newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.EFFECTIVE_CLASS))) {
				String text1 = schema.getString("invalidNamingTitleKey");
				String text2 = schema.getString("mustHaveNamingKey");

				NMsgBox error = new NMsgBox(super.wizard.getWizardParent(),
						text1, text2, 1, null, null);
				error.show();
				return -1;
			}

			//user had made changes to attribute selection
			else if (listChanged) {
				for (int i = 0; i < selections.length; i++) {
					String name = selections[i];
					nAttr = schemaDef.getAttributeDefinition(name);

					availableNaming.addElement(nAttr);
				}
			}
		} catch (NamespaceException e) {
			throw new AdminError(NAMESPACE_EXCEPTION, this.getClass().getName());
		}

		// newNaming is empty unless the list was edited, because names are only looked up then. In
		// that case the class is rebuilt with no naming attributes. The definition is replaced,
		// not edited. Containment is carried over for CreateClassPage8, but an auxiliary class
		// skips that page and gets none.
		NDSAttributeDefinition[] newNaming = new NDSAttributeDefinition[availableNaming
				.size()];
		availableNaming.copyInto(newNaming);

		//set naming attributes
		newClassDef[0] = new NDSClassDefinition(newClassDef[0].getName(),
				newClassDef[0].getClassFlags(), newClassDef[0].getClassFlags()
						.isFlagSet(NDSClassFlags.AUXILARY_CLASS) ? null : newClassDef[0]
						.getContainmentClasses(), newClassDef[0]
						.getSuperClasses(), newClassDef[0]
						.getMandatoryAttributes(), newNaming, newClassDef[0]
						.getOptionalAttributes(), newClassDef[0].getASN1Data());

		newClassDef[0].getClassFlags();

		//if this is an auxilary class, skip containment page
		if (newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.AUXILARY_CLASS)) {
			// Flag 32 marks an auxiliary class, as the summary page labels it. 9 is returned in
			// place of the base nextPage.
			return 9;
		}

		return super.nextPage();

	}

}

/*
 * Shows a read-only text summary of the class definition held in the shared one-element array
 * newClassDef, and stores that definition in the schema when the wizard finishes. onActivate
 * clears and rebuilds the text each time the page is shown, appending captions and indented values
 * through showAttributeItems and showClassItems. finish writes index 0 through
 * schemaDef.putClassDefinition, restores the previous cursor on each exit path, and records
 * success for wasFinishSuccessful.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.beans.PropertyVetoException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Summary assistant panel and associated methods

public class CreateClassPage9 extends NWizardPage {

	/**
	 * Shared holder whose element 0 the earlier pages replace with a new definition rather than
	 * editing, so it is read fresh on every use here.
	 */
	private NDSClassDefinition[] newClassDef;

	private static final String indent = schema
			.getString("wizardSummaryIndent");
	private static final String newLine = new String("\n");
	private static final int NAMESPACE_EXCEPTION = 2;

	Shell shell;

	private JTextArea summary;
	private NDSSchemaDefinition schemaDef;

	/**
	 * Set true only after putClassDefinition returns normally; it stays false when finish returns
	 * false or throws.
	 */
	private boolean wasSuccessful = false;

	public CreateClassPage9(NWizard wiz, Shell shell,
			NDSClassDefinition[] newClass, NDSSchemaDefinition sd) {
		super(wiz);
		this.shell = shell;

		this.setLayout(new BorderLayout(0, 10));

		newClassDef = newClass;
		schemaDef = sd;

		NWrapLabel intro = new NWrapLabel(
				schema.getString("createClassP9IntroKey"), true);
		NWrapLabel instruc = new NWrapLabel(
				schema.getString("clickFinishClassKey"), true);

		// Asks for 25 rows and 1 column; the width comes from the BorderLayout center region,
		// which stretches the scroll pane.
		summary = new JTextArea("", 25, 1);
		summary.setEditable(false);
		summary.setName("Summary");

		JScrollPane sPane = new JScrollPane(summary);

		this.add(intro, BorderLayout.NORTH);
		this.add(sPane, BorderLayout.CENTER);
		this.add(instruc, BorderLayout.SOUTH);

	}

	public void help() {

		shell.launchHelp("novellschema", "IDH_CreateSummary");
	}

	public boolean wasFinishSuccessful() {
		return wasSuccessful;
	}

	public int onActivate(int direction) {

		// onActivate runs on every visit, so without clearing, going Back and then Next again
		// would append a second copy of the summary.
		summary.setText("");

		//name of class

		String caption = Loc.removeHotChar(schema
				.getString("classNameKey"));
		summary.append(caption + newLine);
		summary.append(indent + newClassDef[0].getName() + newLine);

		summary.append(newLine);

		//object id

		String asn1id = Loc.removeHotChar(schema
				.getString("asn1IDKey"));
		summary.append(asn1id + newLine);
		//if no asn1id, then leave blank
		if (newClassDef[0].getASN1Data() != null) {
			//ASNOne needs a byte array and getASN1Data() returns one
			ASNOne oid = new ASNOne(newClassDef[0].getASN1Data());
			// The trailing blank line sits inside this branch, so with no ASN.1 data the
			// inheritance caption follows the object-id caption directly.
			summary.append(indent + new String(oid.getOid()) + newLine);
			summary.append(newLine);
		}

		String[] superClasses = newClassDef[0].getSuperClasses();
		String superClassesCaption = schema
				.getString("inheritanceKey");
		showClassItems(superClassesCaption, superClasses);

		summary.append(newLine);

		//class flags

		summary.append(schema.getString("classFlags:Key") + newLine);

		String caption_flag = null;

		// Each flag is tested on its own, so zero to three flag lines can appear; an effective
		// container class, for example, gets two.
		if (newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.EFFECTIVE_CLASS)) {
			caption_flag = Loc.removeHotChar(schema
					.getString("effectiveClassKey"));
			summary.append(indent + caption_flag + newLine);
		}
		if (newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.CONTAINER_CLASS)) {
			caption_flag = Loc.removeHotChar(schema
					.getString("containerClassKey"));
			summary.append(indent + caption_flag + newLine);
		}
		if (newClassDef[0].getClassFlags().isFlagSet(NDSClassFlags.AUXILARY_CLASS)) {
			caption_flag = Loc.removeHotChar(schema
					.getString("auxilaryClassKey"));
			summary.append(indent + caption_flag + newLine);
		}

		summary.append(newLine);

		AttributeDefinition[] mandatory_attr = ((ClassDefinition) newClassDef[0])
				.getMandatoryAttributes();
		String mandatoryCaption = schema
				.getString("mandatoryAttribKey");
		showAttributeItems(mandatoryCaption, mandatory_attr);

		summary.append(newLine);

		AttributeDefinition[] optional_attr = ((ClassDefinition) newClassDef[0])
				.getOptionalAttributes();
		String optionalCaption = schema.getString("optionalAttribKey");
		showAttributeItems(optionalCaption, optional_attr);

		summary.append(newLine);

		AttributeDefinition[] naming_attr = ((ClassDefinition) newClassDef[0])
				.getNamingAttributes();
		String namingCaption = schema.getString("namingAttribKey");
		showAttributeItems(namingCaption, naming_attr);

		summary.append(newLine);

		String[] contByName_attr = ((ClassDefinition) newClassDef[0])
				.getContainmentClasses();
		String containmentCaption = schema
				.getString("containmentKey");
		showClassItems(containmentCaption, contByName_attr);

		summary.setCaretPosition(0); //need to scroll up

		return super.onActivate(direction);

	}

	/**
	 * Appends the caption, then one indented line per attribute name; an empty array produces only
	 * the caption.
	 */
	private void showAttributeItems(String caption,
			AttributeDefinition[] attributes) {
		summary.append(caption + newLine);
		for (int i = 0; i < attributes.length; i++)
			summary
					.append(indent + attributes[i].getName() + newLine);

	}

	/**
	 * Same layout as showAttributeItems, but for names already held as strings, such as
	 * superclasses and containment classes.
	 */
	private void showClassItems(String caption, String[] classes) {
		summary.append(caption + newLine);
		for (int i = 0; i < classes.length; i++) {
			summary.append(indent + classes[i] + newLine);
		}

	}

	/**
	 * A wait cursor is shown during the schema write; each handler restores the old cursor before
	 * reporting, and the NamespaceException path does so before rethrowing as AdminError.
	 */
	public boolean finish() {
		// add the new class definition to the schema

		Cursor oldCursor = super.wizard.getCursor();
		super.wizard.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try {
			schemaDef.putClassDefinition(newClassDef[0]);
			// Reached only when the write did not throw, so wasFinishSuccessful reports true only
			// for a stored definition.
			wasSuccessful = true;
		} catch (PropertyVetoException e) {
			super.wizard.setCursor(oldCursor);

			String caption = schema.getString("errorCaptionKey");
			new NMsgBox(super.wizard.getWizardParent(), caption, schema
					.getString("vetoExceptionError"), 3)
					.show();

			return false;
		} catch (NamespaceException ne) {
			super.wizard.setCursor(oldCursor);
			throw new AdminError(NAMESPACE_EXCEPTION, this.getClass().getName());
		} catch (SPIException spie) {
			super.wizard.setCursor(oldCursor);
			NMsgBox m = new NSPIExceptionMsgBox(shell, spie);
			m.setVisible(true);
			return false;
		} catch (Exception e) {
			super.wizard.setCursor(oldCursor);

			String caption = schema.getString("errorCaptionKey");
			new NMsgBox(super.wizard.getWizardParent(), caption, schema
					.getString("creationFailureErrorKey"), 1, null, null).show();

			return false;
		}

		// Normal path: the cursor is restored here because only the catch blocks restored it
		// earlier.
		super.wizard.setCursor(oldCursor);

		return true;
	}

}

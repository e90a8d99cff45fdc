/*
 * Final summary page of an attribute-creation wizard, built around the first element of the
 * attribute definition array. Each time the page is shown, onActivate rebuilds a read-only text
 * listing of that attribute's name, ASN.1 OID, syntax and set flags. finish then writes the same
 * definition into the schema definition, restoring the wizard cursor on every exit path. The
 * success flag it records is what wasFinishSuccessful reports afterwards.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeFlags;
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

public class CreateAttribPage5 extends NWizardPage
{
	private Shell shell;
	/**
	 * Only element 0 is ever read, so the array must be non-empty and its first entry filled in by
	 * earlier pages before this page activates.
	 */
	private NDSAttributeDefinition[] attribDef;
	private JTextArea summary = new JTextArea("", 25, 1);
	/**
	 * Set only after putAttributeDefinition returns without throwing; it stays false after any
	 * failed finish.
	 */
	private boolean wasSuccessful = false;
	private NDSSchemaDefinition schemaDef;
	/**
	 * Error code passed to AdminError when the namespace layer rejects the new attribute.
	 */
	private final static int NAMESPACE_EXCEPTION = 2;

	/**
	 * Wizard page 5 where we show the attribute summary information
	 * 
	 */
	public CreateAttribPage5(	NWizard wizard,
								Shell theShell,
								NDSAttributeDefinition[] attribDef,
								NDSSchemaDefinition schemaDef) 
	{
		super(wizard);

		shell = theShell;
		this.attribDef = attribDef;
		this.schemaDef = schemaDef;

		// set the layout
		this.setLayout(new BorderLayout(0, 10));

		// create the labels
		NWrapLabel intro = new NWrapLabel(schema.getString("createAttribP5IntroKey"), true);
		NWrapLabel finish = new NWrapLabel(schema.getString("clickFinishAttribKey"), true);

		// create the text area
		summary.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(summary);

		// set up the panel
		this.add(intro, BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
		this.add(finish, BorderLayout.SOUTH);
	}

	public void help()
	{
		shell.launchHelp("novellschema", "IDH_CrtAttribSummary");
	}

	public int onActivate(int direction) 
	{
		// Clearing first keeps repeated activations, such as Back then Next, from stacking
		// duplicate summaries.
		summary.setText("");
		
		String indent = schema.getString("wizardSummaryIndent");
		String newline = new String("\n");

		String labelName = Loc.removeHotChar( schema.getString("attributeNameKey") );
		summary.append(labelName + newline);
		summary.append(indent + attribDef[0].getName() + newline);

		summary.append(newline);

		labelName = Loc.removeHotChar( schema.getString("asn1IDKey") ); 
		summary.append(labelName + newline); 

		// When no ASN.1 data is present, the OID label is left with no value and no blank line
		// before the syntax label.
		if (attribDef[0].getASN1Data() != null) 
		{
			ASNOne asn = new ASNOne(attribDef[0].getASN1Data());
			summary.append(indent + new String(asn.getOid()) + newline);
			summary.append(newline);
		}

		labelName = Loc.removeHotChar( schema.getString("syntaxKey") ); 
		summary.append(labelName + newline); 
		summary.append(indent + attribDef[0].getSyntax() + newline);


		summary.append(newline);

		labelName = Loc.removeHotChar( schema.getString("attributeFlagsKey") );
		summary.append(labelName+ newline); 

		NDSAttributeFlags flags = 
			attribDef[0].getAttributeFlag();

		// output selected flags
		if (flags.isFlagSet(NDSAttributeFlags.SINGLE_VALUED)) 
		{
			labelName = Loc.removeHotChar( schema.getString("singleValuedKey") );
			summary.append(indent + labelName + newline);
		}

		if (flags.isFlagSet(NDSAttributeFlags.STRING)) 
		{
			labelName = Loc.removeHotChar( schema.getString("stringKey") );
			summary.append(indent + labelName + newline);
		}

		if (flags.isFlagSet(NDSAttributeFlags.SYNC_IMMEDIATE)) 
		{
			labelName = Loc.removeHotChar( schema.getString("synchronizeKey") );
			summary.append(indent + labelName + newline);
		}

		if (flags.isFlagSet(NDSAttributeFlags.PUBLIC_READ)) 
		{
			labelName = Loc.removeHotChar( schema.getString("publicReadKey") ); 
			summary.append(indent + labelName + newline); 
		}
			if (flags.isFlagSet(NDSAttributeFlags.WRITE_MANAGED)) 
		{
			labelName = Loc.removeHotChar( schema.getString("writeManagedKey") );
			summary.append(indent + labelName + newline); 
		}

		if (flags.isFlagSet(NDSAttributeFlags.PER_REPLICA)) 
		{
			labelName = Loc.removeHotChar( schema.getString("perReplicaKey") );
			summary.append(indent + labelName + newline); 
		}

		// For sized attributes the bounds are appended, so lower 1 and upper 64 display as
		// "(1...64)".
		if (flags.isFlagSet(NDSAttributeFlags.SIZED)) 
		{
			labelName = Loc.removeHotChar( schema.getString("sizedKey") );
			summary.append(indent + labelName + " (" + attribDef[0].getLowerBound() + "..." + attribDef[0].getUpperBound() + ")\n");
		}

		// Moves the caret back to the start so the scroll pane shows the top of the summary rather
		// than its end.
		summary.setCaretPosition(0);

		return super.onActivate(direction);
	}

	public boolean finish() 
	{
		// Set the cursor to hourglass
		Cursor oldcursor = super.wizard.getCursor();
		// The hourglass stays up while the definition is written, and each catch branch restores
		// the previous cursor before reporting.
		super.wizard.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try
		{
			schemaDef.putAttributeDefinition(attribDef[0]);
		}
		catch (PropertyVetoException pve) 
		{
			super.wizard.setCursor(oldcursor);
			NMsgBox box = new NMsgBox(super.wizard.getWizardParent(),
										schema.getString("errorCaptionKey"),
										schema.getString("vetoExceptionError"),
										3);
			box.show();
			return false;
		}
		catch (NamespaceException ne) 
		{
			super.wizard.setCursor(oldcursor);
			AdminError ae = new AdminError(CreateAttribPage5.NAMESPACE_EXCEPTION, this.getClass().getName());
			throw ae;
		}
		catch (SPIException spi)
		{
			super.wizard.setCursor(oldcursor);
			NMsgBox msgBox = new NSPIExceptionMsgBox(shell, spi);
			msgBox.setVisible(true);
			return false;
		}
		catch (Exception e) 
		{
			super.wizard.setCursor(oldcursor);
			NMsgBox box = new NMsgBox(super.wizard.getWizardParent(),
									  schema.getString("errorCaptionKey"),
									  schema.getString("creationFailureErrorKey"),
									  1,
									  null, null);
			box.show();
			return false;
		}

		wasSuccessful = true;

		// Set the wizard back to the previous cursor
		super.wizard.setCursor(oldcursor);

		return true;
	}
	
	public boolean wasFinishSuccessful()
	{
		return wasSuccessful;
	}
}

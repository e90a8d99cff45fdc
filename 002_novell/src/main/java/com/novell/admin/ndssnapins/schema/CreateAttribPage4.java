/*
 * Collects the flag and size-bound choices for a new directory attribute and folds them into a
 * fresh NDSAttributeDefinition. When activated with direction 0, onActivate reads the syntax of
 * attribDef[0], forces or frees the single-valued, string and sized boxes, and then enables the
 * bound fields to match the sized box. Toggling the sized box later reruns the same bound setup
 * through actionPerformed. nextPage packs the boxes into a bit mask, then parses and checks the
 * bounds. It then replaces attribDef[0] with a definition that keeps the old name, syntax and
 * ASN.1 data and adds the new flags and bounds.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeFlags;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CreateAttribPage4 extends NWizardPage implements ActionListener
{
	private Shell shell;
	/**
	 * Error code handed to AdminError when building the definition raises a NamespaceException.
	 */
	private final static int NAMESPACE_EXCEPTION = 2;
	private JCheckBox singleValueCheckBox;
	private JCheckBox stringCheckBox;
	private JCheckBox synchronizeCheckBox;
	private JCheckBox publicReadCheckBox;
	private JCheckBox writeCheckBox;
	private JCheckBox perReplicaCheckBox;
	private JCheckBox sizedCheckBox;
	private NIntTextField lowerTF;
	private NIntTextField upperTF;
	private JLabel lowerLabel;
	private JLabel upperLabel;

	/**
	 * One-slot holder: the syntax is read from index 0 and the rebuilt definition is written back
	 * there, so any holder of the same array sees the replacement made in nextPage.
	 */
	private NDSAttributeDefinition attribDef[] = null;

	/**
	 * Wizard page 4 where we collect the attribute flag information
	 * 
	 */
	public CreateAttribPage4(NWizard wizard,
							 NDSAttributeDefinition attribDef[],
							 Shell theShell) 
	{
		super(wizard);

		this.attribDef = attribDef;
		shell = theShell;
		singleValueCheckBox = new JCheckBox(schema.getString("singleValuedKey"));
		Loc.setText(singleValueCheckBox, schema.getString("singleValuedKey"));
		stringCheckBox = new JCheckBox(schema.getString("stringKey"));
		synchronizeCheckBox = new JCheckBox(schema.getString("synchronizeKey"));
		Loc.setText(synchronizeCheckBox, schema.getString("synchronizeKey"));
		publicReadCheckBox = new JCheckBox(schema.getString("publicReadKey"));
		Loc.setText(publicReadCheckBox, schema.getString("publicReadKey"));
		writeCheckBox = new JCheckBox(schema.getString("writeManagedKey"));
		Loc.setText(writeCheckBox, schema.getString("writeManagedKey"));
		perReplicaCheckBox = new JCheckBox(schema.getString("perReplicaKey"));
		Loc.setText(perReplicaCheckBox, schema.getString("perReplicaKey"));
		sizedCheckBox = new JCheckBox(schema.getString("sizedKey"));
		Loc.setText(sizedCheckBox, schema.getString("sizedKey"));
		lowerTF = new NIntTextField(20, -9999999L, 99999999L);
		upperTF = new NIntTextField(20, -9999999L, 99999999L);
		lowerLabel = new JLabel(schema.getString("lowerKey"));
		Loc.setText(lowerLabel, lowerTF, schema.getString("lowerKey"));
		upperLabel = new JLabel(schema.getString("upperKey"));
		Loc.setText(upperLabel, upperTF, schema.getString("upperKey"));

		layoutControls();
	}

	/**
	 * Builds a two-column panel between the intro text and the click-next text. The left column
	 * stacks four flag boxes; the right column holds the per-replica box above the sized box and
	 * its lower and upper fields.
	 */
	private void layoutControls()
	{
		setLayout(new BorderLayout(0, 30));

		// create the labels
		NWrapLabel intro = new NWrapLabel(schema.getString("createAttribP4IntroKey"), false);
		NWrapLabel next  = new NWrapLabel(schema.getString("clickNextKey"), true);

		// create the two columns
		JPanel cols = new JPanel(new GridLayout(1, 2, 10, 0));

		JPanel cbox1 = new JPanel(new NVerticalFlowLayout());
		cbox1.add(singleValueCheckBox);
		cbox1.add(synchronizeCheckBox);
		cbox1.add(publicReadCheckBox);
		cbox1.add(writeCheckBox);
		cols.add(cbox1); 

		JPanel cbox2 = new JPanel(new NVerticalFlowLayout());
		cbox2.add(perReplicaCheckBox);

		JPanel cpan = new JPanel(new BorderLayout(10, 1));
		cpan.add(sizedCheckBox, BorderLayout.NORTH);

		// An empty Canvas takes the west slot so that, with the 10-pixel gap, the bounds block
		// sits beside it under the sized box.
		cpan.add(new Canvas(), BorderLayout.WEST);

		JPanel bpan = new JPanel(new BorderLayout(0, 0));
		JPanel d1   = new JPanel(new BorderLayout(5, 0));
		d1.add(lowerLabel, BorderLayout.WEST);
		d1.add(lowerTF, BorderLayout.EAST);
		bpan.add(d1, BorderLayout.NORTH);
		// d1 is reused for the upper row; the lower row panel is already attached to bpan, so
		// reassigning the variable does not detach it.
		d1 = new JPanel(new BorderLayout(5, 0));
		d1.add(upperLabel, BorderLayout.WEST);
		d1.add(upperTF, BorderLayout.EAST);
		bpan.add(d1, BorderLayout.SOUTH);
		cpan.add(bpan, BorderLayout.EAST);
		cbox2.add(cpan);
		cols.add(cbox2);

		// wire up the listeners
		sizedCheckBox.addActionListener(this);

		// name the components
		singleValueCheckBox.setName("SingleValue");
		stringCheckBox.setName("String");
		synchronizeCheckBox.setName("Synchronize");
		publicReadCheckBox.setName("PublicRead");
		writeCheckBox.setName("Write");
		perReplicaCheckBox.setName("PerReplica");
		sizedCheckBox.setName("Sized");
		lowerTF.setName("Lower");
		upperTF.setName("Upper");

		// add them to the page
		this.add(intro, BorderLayout.NORTH);
		this.add(cols, BorderLayout.CENTER);
		this.add(next, BorderLayout.SOUTH);
	}

	/**
	 * Only direction 0 reapplies the syntax rules and the bound state. Any other direction leaves
	 * the user's earlier choices untouched before deferring to the base page.
	 */
	public int onActivate(int direction) 
	{
		if (direction == 0)
		{
			setupMandatoryChecks();

			setupBounds();
		}

		return super.onActivate(direction);
	}

	/**
	 * Rules keyed by the syntax name of attribDef[0], which must already be set. Nine syntaxes may
	 * be sized; any other syntax unchecks the sized box and empties both bound fields, so stale
	 * bounds are not submitted. Boolean, stream and counter force single-valued on and lock it;
	 * other syntaxes reset it to unchecked and free it.
	 */
	public void setupMandatoryChecks() 
	{
		String syntaxName = attribDef[0].getSyntax().getName();

		// size attribute
		if (syntaxName.equals(NDSSyntax.SYN_CE_STRING.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_CI_STRING.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_INTEGER.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_INTERVAL.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_NU_STRING.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_OCTET_STRING.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_PATH.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_PR_STRING.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_TEL_NUMBER.getName()))
		{
			sizedCheckBox.setEnabled(true);
		}
		else
		{
			sizedCheckBox.setEnabled(false);
			sizedCheckBox.setSelected(false);
			upperTF.setText("");
			lowerTF.setText("");
		}

		// single valued attribute
		if (syntaxName.equals(NDSSyntax.SYN_BOOLEAN.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_STREAM.getName()) ||
			syntaxName.equals(NDSSyntax.SYN_COUNTER.getName()))
		{
			singleValueCheckBox.setSelected(true);
			singleValueCheckBox.setEnabled(false);
		}
		else
		{
			singleValueCheckBox.setSelected(false);
			singleValueCheckBox.setEnabled(true);
		}

		// string attribute
		if (syntaxName.equals(NDSSyntax.SYN_CE_STRING.getName()) ||
				syntaxName.equals(NDSSyntax.SYN_CI_STRING.getName()) ||
				syntaxName.equals(NDSSyntax.SYN_NU_STRING.getName()) ||
				syntaxName.equals(NDSSyntax.SYN_PR_STRING.getName()) ||
				syntaxName.equals(NDSSyntax.SYN_TEL_NUMBER.getName()))
		{
			// The five string syntaxes get the string flag checked, and every other syntax has it
			// unchecked. The box is disabled in both branches, so the user never changes it and it
			// only follows the syntax.
			stringCheckBox.setSelected(true);
			stringCheckBox.setEnabled(false);
		}
		else
		{
			stringCheckBox.setSelected(false);
			stringCheckBox.setEnabled(false);
		}
	}

	/**
 	 * Set the enabled state and contents of the bounds input fields.
 	 */
	private void setupBounds() 
	{
		// Field and label enablement mirrors the sized box. Field text is left as is, so values
		// typed earlier reappear if the box is unchecked and then checked again.
		boolean enabled = sizedCheckBox.isSelected();

		lowerTF.setEnabled(enabled);
		upperTF.setEnabled(enabled);
		lowerLabel.setEnabled(enabled);
		upperLabel.setEnabled(enabled);

		lowerTF.repaint();
		upperTF.repaint();
		lowerLabel.repaint();
		upperLabel.repaint();
	}

	/**
	 * Flag bits: single-valued 0x1, sized 0x2, string 0x20, synchronize 0x40, public read 0x80,
	 * write managed 0x200, per replica 0x400. For example, single-valued plus public read gives
	 * 0x81. Both bounds stay 0 unless sized is checked.
	 */
	public int nextPage() 
	{
		int flags = 0;
		int lower = 0;
		int upper = 0;

		// get flags
		if (singleValueCheckBox.isSelected()) 
			flags |= 0x1;

		if (stringCheckBox.isSelected())
			flags |= 0x20;
		
		if (synchronizeCheckBox.isSelected())
			flags |= 0x40;
		
		if (publicReadCheckBox.isSelected()) 
			flags |= 0x80;

		if (writeCheckBox.isSelected()) 
			flags |= 0x200;

		if (perReplicaCheckBox.isSelected())
			flags |= 0x400;

		if (sizedCheckBox.isSelected()) 
			flags |= 0x2;

		// get bounds
		if (sizedCheckBox.isSelected()) 
		{
			// empty or unparsable fields are rejected
			try { lower = (new Integer(lowerTF.getText())).intValue(); }
			catch (NumberFormatException e) 
			{
				// Each validation failure shows the same bounds error, focuses the offending field
				// and returns -1 without touching attribDef[0].
				NMsgBox box = new NMsgBox(super.wizard.getWizardParent(),
									schema.getString("errorCaptionKey"),
									schema.getString("boundsErrorKey"),
									3, null, null);
				box.show();
				lowerTF.requestFocus();
				return -1;
			}

			try { upper = (new Integer(upperTF.getText())).intValue(); }
			catch (NumberFormatException e) 
			{
				NMsgBox box = new NMsgBox(super.wizard.getWizardParent(),
									schema.getString("errorCaptionKey"),
									schema.getString("boundsErrorKey"),
									3, null, null);
				box.show();
				upperTF.requestFocus();
				return -1;
			}

			// Reversed bounds are rejected unless upper is -1: lower 10 with upper 5 fails, while
			// lower 10 with upper -1 passes.
			if (lower > upper && upper != -1) 
			{
				NMsgBox box = new NMsgBox(super.wizard.getWizardParent(),
									schema.getString("errorCaptionKey"),
									schema.getString("boundsErrorKey"),
									3, null, null);
				box.show();
				lowerTF.requestFocus();
				return -1;
			}
		}

		try
		{
			// A new definition replaces index 0 instead of altering the old one; name, syntax and
			// ASN.1 data are carried over from the previous entry.
			attribDef[0] = new NDSAttributeDefinition(
				attribDef[0].getName(), 
				(NDSSyntax)((AttributeDefinition)attribDef[0]).getSyntax(), 
				new NDSAttributeFlags(flags), lower, upper, attribDef[0].getASN1Data());
		}
		catch(NamespaceException ne)
		{
			// The NamespaceException leaves nextPage as an AdminError with code 2 and this class
			// name, instead of a -1 return.
			AdminError ae = new AdminError(NAMESPACE_EXCEPTION, this.getClass().getName());
			throw ae;
		}

		return super.nextPage();
	}

	public void help()
	{
		shell.launchHelp("novellschema", "IDH_CreateAttribWizardAttribFlags");
	}

	/**
	 * Only the sized box is wired to this listener. Checking it enables the bounds and moves focus
	 * to the lower field; unchecking it only disables them.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		Object source = e.getSource();

		if (source == sizedCheckBox) 
		{
			setupBounds();

			if (sizedCheckBox.isSelected()) 
				lowerTF.requestFocus();
		}
	}
}

/*
 * Sets the type flags of the new class from three radio buttons and a container checkbox. The
 * auxiliary option is shown only when the selected tree entry is on a SKADS server. On Next, the
 * choices become a bitmask and slot 0 of the shared definition array is replaced, keeping its
 * other fields. Choosing auxiliary clears and disables the container checkbox.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CreateClassPage4 extends NWizardPage implements ActionListener
{
	private Shell shell;
	private NDSClassDefinition[] newClassDef;

	/**
	 * The auxiliary button is always built but is added to the group and panel only on a SKADS
	 * server. Elsewhere the user cannot select it, so isSelected stays false.
	 */
	private JRadioButton effectiveRadioButton, nonEffectiveRadioButton, auxilaryRadioButton;
	private JCheckBox containerCheckbox;
	private boolean isSKADSServer;


	public CreateClassPage4(NWizard wizard, NDSClassDefinition[] newClassDef, Shell shell) throws SPIException
	{
		super(wizard);
		this.setLayout(new BorderLayout(0, 10));
		this.setBackground(uicommon.bgColor);
		this.newClassDef = newClassDef;
		this.shell = shell;

		// Uses the entry selected in the console tree; an SPIException from the server check is
		// passed out of the constructor.
		ObjectEntry parentEntry = this.shell.getTreeSelection();
		this.isSKADSServer = ((NDSNamespace)parentEntry.getObjectType().getNamespace()).isSkadsServer(parentEntry);

		NWrapLabel intro = new NWrapLabel(schema.getString("createClassP4IntroKey"), true);
		NWrapLabel intro4 = new NWrapLabel(schema.getString("clickNextKey"), true);

		JPanel center = new JPanel(new GridLayout(3,1));

		ButtonGroup group = new ButtonGroup();
		// Effective starts selected, so Next with no clicks gives flags 0x02.
		this.effectiveRadioButton = new JRadioButton(schema.getString("effectiveClassKey"), true);
		Loc.setText(this.effectiveRadioButton, schema.getString("effectiveClassKey"));
		this.effectiveRadioButton.addActionListener(this);
		this.nonEffectiveRadioButton = new JRadioButton(schema.getString("nonEffectiveClassKey"));
		Loc.setText(this.nonEffectiveRadioButton, schema.getString("nonEffectiveClassKey"));
		this.nonEffectiveRadioButton.addActionListener(this);
		this.auxilaryRadioButton = new JRadioButton(schema.getString("auxilaryClassKey"));
		Loc.setText(this.auxilaryRadioButton, schema.getString("auxilaryClassKey"));
		this.auxilaryRadioButton.addActionListener(this);
		group.add(this.effectiveRadioButton);
		group.add(this.nonEffectiveRadioButton);
		// Kept out of the group when hidden, so the group's exclusive selection covers only the
		// shown buttons.
		if (this.isSKADSServer)
		{
			group.add(this.auxilaryRadioButton);
		}

		JPanel inner = new JPanel(new BorderLayout(0, 10));
		center.add(effectiveRadioButton);
		center.add(nonEffectiveRadioButton);
		if (this.isSKADSServer)
		{
			center.add(auxilaryRadioButton);
		}
		inner.add(center, BorderLayout.NORTH);

		JPanel bottom = new JPanel(new BorderLayout(20, 0));
		this.containerCheckbox = new JCheckBox(schema.getString("containerClassKey"));
		Loc.setText(this.containerCheckbox, schema.getString("containerClassKey"));
		bottom.add(containerCheckbox, BorderLayout.CENTER);
		inner.add(bottom, BorderLayout.CENTER);

		effectiveRadioButton.setName("Effective");
		nonEffectiveRadioButton.setName("NonEffective");
		auxilaryRadioButton.setName("Auxiliary");

		this.add(intro, BorderLayout.NORTH);
		this.add(inner, BorderLayout.CENTER);
		this.add(intro4, BorderLayout.SOUTH);

		// Brings the checkbox in line with the initial radio selection.
		this.enableButtons();
	}

	/**
	 * The page is being activated; nothing needs to be initialized here
	 *
	 * @param nFwdBack indicates if the page is being activated by an event moving
	 * forward through the pages or moving backwards
	 * @return the value returned by the base page
	 */
	public int onActivate(int nFwdBack)
	{
		// Nothing is reset, so radio and checkbox choices survive moving back and forth.
		return super.onActivate(nFwdBack);
	}
	public void help()
	{
		this.shell.launchHelp("novellschema", "IDH_CreateFlags");
	}

	public int nextPage()
	{
		// calculate the flags associated with the settings of the wizard
		// (0x02 effective, 0x20 auxiliary, 0x01 container)
		int flags = 0;
		// For example, effective plus container gives 0x02 | 0x01 = 0x03, non-effective plus
		// container gives 0x01, and auxiliary gives 0x20, since the checkbox is forced off.
		if (this.effectiveRadioButton.isSelected() == true)
			flags = flags | 0x02;
		else if (this.auxilaryRadioButton.isSelected() == true)
			flags = flags | 0x20;

		if (this.containerCheckbox.isSelected() == true)
			flags |= 0x01;

		NDSClassFlags newFlags = new NDSClassFlags(flags);
		// now create a new classdef with the flags set, keeping what later pages chose
		this.newClassDef[0] = new NDSClassDefinition(this.newClassDef[0].getName(), new NDSClassFlags(flags),
				this.newClassDef[0].getContainmentClasses(), this.newClassDef[0].getSuperClasses(),
				this.newClassDef[0].getMandatoryAttributes(), this.newClassDef[0].getNamingAttributes(),
				this.newClassDef[0].getOptionalAttributes(), this.newClassDef[0].getASN1Data());

		return super.nextPage();
	}
	public void actionPerformed(ActionEvent e)
	{
		// Only the radio buttons notify this listener; the checkbox itself has none.
		enableButtons();
	}

	private void enableButtons()
	{
		// Going back to another type re-enables the checkbox but does not restore an earlier tick.
		if (this.auxilaryRadioButton.isSelected() == true)
		{
			this.containerCheckbox.setSelected(false);
			this.containerCheckbox.setEnabled(false);
		}
		else
		{
			this.containerCheckbox.setEnabled(true);
		}
	}


}

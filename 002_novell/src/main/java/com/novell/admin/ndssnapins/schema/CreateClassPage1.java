/*
 * Introductory first page of the create-class wizard, showing the intro and click-next text and
 * opening its own help topic.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;

import java.awt.BorderLayout;

public class CreateClassPage1 extends NWizardPage
{
	private Shell shell;

	/**
	 * Wizard page 1 where we show an introduction
	 * 
	 */
	public CreateClassPage1(NWizard wizard, Shell theShell) 
	{
		super(wizard);

		shell = theShell;

		// set the layout
		this.setLayout(new BorderLayout(0, 10));

		// create the labels
		NWrapLabel intro = new NWrapLabel(schema.getString("createClassP1IntroKey"), false);
		NWrapLabel next  = new NWrapLabel(schema.getString("clickNextKey"), true);

		// set up the panel
		this.add(intro, BorderLayout.NORTH);
		this.add(next, BorderLayout.SOUTH);
	}

	 public void help()
	{
		shell.launchHelp("novellschema", "IDH_CreateIntro");
	}

	/**
	 * Fixed preferred size of 450 by 300 pixels, whatever the length of the label text.
	 */
	public java.awt.Dimension getPreferredSize()
	{
		return new java.awt.Dimension(450,300);
	}
}

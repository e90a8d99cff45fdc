/*
 * Collects the name and optional ASN.1 identifier for a new class and stores an initial
 * NDSClassDefinition in newClassDef[0]. Key events keep the Next button tied to a non-empty name
 * and keep the identifier field to digits and dots. nextPage rejects a name already in schemaDef
 * and converts the identifier through ASNOne. Only then does it build the definition, with zero
 * flags and null for the five remaining arguments.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.widgets.NWizardPage;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CreateClassPage2 extends NWizardPage implements KeyListener
{
	private Shell shell;
	private NSizedTextField name = new NSizedTextField(32);
	private NSizedTextField asn1TF = new NSizedTextField(128);
	private NDSClassDefinition[] newClassDef;
	private NDSSchemaDefinition  schemaDef;

	/**
	 * Wizard page 2 where we collect the class name and OID information
	 * 
	 */
	public CreateClassPage2(NWizard wizard, 
							NDSClassDefinition classDef[], 
							NDSSchemaDefinition schemaDef,
							Shell theShell) 
	{
		super(wizard);
		this.setLayout(new BorderLayout(0, 10));

		newClassDef = classDef;
		this.schemaDef = schemaDef;
		shell = theShell;

		this.add(new NWrapLabel(schema.getString("createClassP2IntroKey"), true), BorderLayout.NORTH);
		this.add(new NWrapLabel(schema.getString("clickNextKey"), true), BorderLayout.SOUTH);

		JPanel panel = new JPanel(new GridLayout(2, 1));
		JLabel l = new JLabel(schema.getString("classNameKey"));
		panel.add(l);
		name.addKeyListener(this);
		panel.add(name);
		Loc.setText(l, name, schema.getString("classNameKey"));

		JPanel p = new JPanel(new BorderLayout(0, 15));
		p.add(panel, BorderLayout.NORTH);

		JPanel panel2 = new JPanel(new GridLayout(2, 1));
		JLabel l2 = new JLabel(schema.getString("asn1IDKey"));
		panel2.add(l2);
		panel2.add(asn1TF);
		Loc.setText(l2, asn1TF, schema.getString("asn1IDKey"));
		asn1TF.addKeyListener(this);

		p.add(panel2, BorderLayout.SOUTH);

		// name the components
		name.setName("Name");
		asn1TF.setName("Asn1");
	
		JPanel cpan = new JPanel(new BorderLayout());
		cpan.add(p, BorderLayout.NORTH);
		this.add(cpan, BorderLayout.CENTER);
	}

	public void help()
	{
		shell.launchHelp("novellschema", "IDH_CreateName");
	}

	/**
	 * Next is enabled whenever the name field holds at least one character, including a name that
	 * is only spaces.
	 */
	private void setNextButtonState()
	{
		if (name.getText().length() != 0)
		{
			super.wizard.setNextButton(true);
		}
		else
		{
			super.wizard.setNextButton(false);
		}
	}

	/**
	 * Base activation runs first, then Next is re-evaluated, so a name kept from an earlier visit
	 * still enables it.
	 */
	public int onActivate(int direction)
	{
		int result = super.onActivate(direction);
		setNextButtonState();

		name.requestFocus();
		return result;
	}

	public int nextPage()
	{
		// Names are compared ignoring case, so user clashes with an existing User. A clash shows a
		// message and returns -1.
		ClassDefinition[] classDeflist =
								((SchemaDefinition)schemaDef).getClassDefinitions();
		for (int i = 0; i < classDeflist.length; i++)
		{
			if (((NDSClassDefinition)classDeflist[i]).getName().equalsIgnoreCase(
						name.getText()))
			{
					new NMsgBox(super.wizard.getWizardParent(),
						schema.getString("createClassKey"),
						schema.getString("classNameExistKey"),
						3, null, null).show();
				return -1;
			}
		}

		ASNOne oid = new ASNOne(asn1TF.getText());
		byte[] asn1;
		// Non-empty text must convert, and a null from getAsn1 is reported as an invalid
		// identifier. Empty text uses getNullAsn1 instead.
		if (asn1TF.getText().length() > 0)
		{
			asn1 = oid.getAsn1();
			if (asn1 == null)
			{
				new NMsgBox(super.wizard.getWizardParent(),
						schema.getString("createClassKey"),
						schema.getString("asn1IDInvalidKey"),
						3, null, null).show();
				return -1;
			}
		}
		else
		{
			asn1 = oid.getNullAsn1();
		}

		// newClassDef[0] is written only after both checks pass, so a rejected name or identifier
		// leaves the previous entry in place.
		newClassDef[0] = new NDSClassDefinition(name.getText(), 
												new NDSClassFlags(0), 
												null, null, null, null, null, 
												asn1);
		
		return super.nextPage();
	}

	// KeyListener interface requirement
	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * Only the name field drives the Next button; checking on key release sees the text after the
	 * key has taken effect.
	 */
	public void keyReleased(KeyEvent e)
	{
		Object source = e.getSource();

		if (source == name)
		{
			setNextButtonState();
		}
	}

	/**
	 * Typing filter for the identifier field: dots, digits and control characters such as
	 * backspace pass through. Any other key beeps and is consumed, so it never reaches the field.
	 */
	public void keyTyped(KeyEvent e)
	{
		Object source = e.getSource();

		if (source == asn1TF)
		{
			if (e.getKeyChar() == '.' ||
				Character.isDigit(e.getKeyChar()) ||
				Character.isISOControl(e.getKeyChar()))
				return;
			else
			{
				this.getToolkit().beep();
				e.consume();
			}
		}
	}
}

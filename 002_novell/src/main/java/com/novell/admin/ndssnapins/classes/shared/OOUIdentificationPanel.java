/*
 * Edits five attributes of an Organization or Organizational Unit: one multi-valued editor each
 * for other names, location, telephone and fax, and a text area for the description.
 * layoutControls must run before readData, because readData fills widgets that layoutControls
 * creates; it builds them once, locked where the user's rights forbid changes, and registers this
 * page so that edits mark the property book modified. readData fetches the attributes and fills
 * the widgets through AttributeReader. saveData writes only the modified widgets, creating an
 * attribute when readData found none. shutdownSnapin hands the attributes to AttributePage so that
 * it can stop listening to them.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.widgets.NSizedMved;
import com.novell.application.console.widgets.NSizedTextArea;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Identification page of Organization and Organizational Unit objects: other names (further
 * values of the naming attribute "O" or "OU"), description, location, telephone and fax numbers.
 */
public final class OOUIdentificationPanel extends AttributePage
{
	private static final String DESCRIPTION = "Description";
	private static final String L = "L";
	private static final String TELEPHONE_NUMBER = "Telephone Number";
	private static final String FAX_NUMBER = "Facsimile Telephone Number";

	/** "O" for an Organization, "OU" for an Organizational Unit. */
	private String nameAttribute;
	/**
	 * Set by the first layoutControls call so later calls do nothing; saveData also reads it to
	 * tell whether the widgets exist at all.
	 */
	private boolean laidOut;

	private NSizedMved otherNameMved;
	private NSizedMved locationMved;
	private NSizedMved telephoneMved;
	private NSizedMved faxNumberMved;
	private NSizedTextArea descriptionTA;

	private NDSObjectAttribute otherNameAttrib;
	private NDSObjectAttribute descriptionAttrib;
	private NDSObjectAttribute locationAttrib;
	private NDSObjectAttribute telephoneAttrib;
	private NDSObjectAttribute faxNumberAttrib;

	public OOUIdentificationPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObj)
	{
		// Passes zero, so attribs starts empty; shutdownSnapin replaces it with the five
		// attributes this page actually holds.
		super(info, pageSnapin, nsObj, 0);
		// Any object type whose name is not exactly "Organization" is treated as an Organizational
		// Unit.
		nameAttribute = nsObj.getObjectEntry().getObjectType().getName().equals("Organization") ? "O" : "OU";
	}

	/** The order fixes the index of each entry in rights. */
	public String[] getHandledAttributeNames()
	{
		// layoutControls calls canModify(0) to canModify(4) in this order, so the naming attribute
		// is index 0 and the fax number is index 4.
		return new String[] { nameAttribute, DESCRIPTION, L, TELEPHONE_NUMBER, FAX_NUMBER };
	}

	/**
	 * Builds one row: the label on the left, and the field on the right in a panel whose width is
	 * RIGHT_PANEL_WIDTH. A height of 0 selects RIGHT_PANEL_HEIGHT and any other value selects
	 * DESCRIPTION_HEIGHT, so the description row (called with 1) is taller.
	 */
	private JPanel row(String key, Component field, int height)
	{
		JLabel label = new JLabel();
		Loc.setText(label, field, shared.getString(key));
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.add(label, BorderLayout.WEST);
		JPanel sized = new JPanel(new BorderLayout());
		// These resources must be Integer objects; a missing key makes shared.getObject throw
		// AdminError, and any other type fails the cast.
		sized.setPreferredSize(new Dimension(((Integer)shared.getObject("RIGHT_PANEL_WIDTH")).intValue(),
			((Integer)shared.getObject(height == 0 ? "RIGHT_PANEL_HEIGHT" : "DESCRIPTION_HEIGHT")).intValue()));
		sized.add(field, BorderLayout.CENTER);
		panel.add(sized, BorderLayout.EAST);
		return panel;
	}

	protected void layoutControls()
	{
		if (laidOut)
			return;
		laidOut = true;
		otherNameMved = new NSizedMved(64);
		descriptionTA = new NSizedTextArea(1024);
		locationMved = new NSizedMved(128);
		telephoneMved = new NSizedMved(32);
		faxNumberMved = new NSizedMved(32);
		// canModify returns true while rights is still null, so every field stays editable unless
		// checkRights has already run.
		otherNameMved.setEditable(canModify(0));
		// When read-only, the description area also gets the common background colour, not just
		// the locked state.
		if (!canModify(1))
		{
			descriptionTA.setEditable(false);
			descriptionTA.setBackground(uicommon.bgColor);
		}
		locationMved.setEditable(canModify(2));
		telephoneMved.setEditable(canModify(3));
		faxNumberMved.setEditable(canModify(4));

		JPanel content = new JPanel(new NVerticalFlowLayout(true, 5));
		content.add(row("OTHER_NAME", otherNameMved, 0), "Left");
		// Only the description is wrapped in a scroll pane, and its height argument of 1 gives it
		// the taller size.
		content.add(row("DESCRIPTION", new JScrollPane(descriptionTA), 1), "Left");
		content.add(row("LOCATION", locationMved, 0), "Left");
		content.add(row("TELEPHONE", telephoneMved, 0), "Left");
		content.add(row("FAX_NUMBER", faxNumberMved, 0), "Left");
		add(content, BorderLayout.CENTER);

		otherNameMved.setName("OtherName");
		descriptionTA.setName("Description");
		locationMved.setName("Location");
		telephoneMved.setName("Telephone");
		faxNumberMved.setName("FaxNumber");
		// AttributePage.mvedChanged and keyPressed mark the book modified. The text area reports
		// only key presses, so a change made without the keyboard does not mark the book.
		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
		telephoneMved.addMvedListener(this);
		faxNumberMved.addMvedListener(this);
		descriptionTA.addKeyListener(this);
	}

	protected void readData()
	{
		// An attribute the object does not have is expected to come back null; saveData then
		// creates it instead of modifying it.
		otherNameAttrib = (NDSObjectAttribute)nsObj.getAttribute(nameAttribute);
		descriptionAttrib = (NDSObjectAttribute)nsObj.getAttribute(DESCRIPTION);
		locationAttrib = (NDSObjectAttribute)nsObj.getAttribute(L);
		telephoneAttrib = (NDSObjectAttribute)nsObj.getAttribute(TELEPHONE_NUMBER);
		faxNumberAttrib = (NDSObjectAttribute)nsObj.getAttribute(FAX_NUMBER);
		// Other names go through readMultiCN, which also receives nsObj, unlike the single-string
		// readers below.
		AttributeReader.readMultiCN(nsObj, otherNameAttrib, otherNameMved, this);
		AttributeReader.readStrAttr(descriptionAttrib, descriptionTA, this);
		AttributeReader.readStrAttr(locationAttrib, locationMved, this);
		AttributeReader.readStrAttr(telephoneAttrib, telephoneMved, this);
		AttributeReader.readFaxAttr(faxNumberAttrib, faxNumberMved, this);
		// Clearing the flags after filling means saveData writes only what the user changes from
		// here on.
		otherNameMved.setModified(false);
		locationMved.setModified(false);
		telephoneMved.setModified(false);
		faxNumberMved.setModified(false);
		descriptionTA.setModified(false);
	}

	/** Writes the modified fields; a field never read (page not shown) is left alone. */
	public boolean saveData()
	{
		// If the page was never laid out there are no widgets and nothing was edited, so the save
		// counts as successful.
		if (!laidOut)
			return true;
		try
		{
			if (otherNameMved.isModified())
			{
				// A missing naming attribute is created as a case-insensitive string; an existing
				// one is updated with modifyMultiCN.
				if (otherNameAttrib == null)
					otherNameAttrib = AttributeCreator.createStrAttr(nsObj, nameAttribute, otherNameMved, NDSSyntax.SYN_CI_STRING, this);
				else
					AttributeModifier.modifyMultiCN(nsObj, otherNameAttrib, otherNameMved);
				// Clearing the flag after each write stops a second save from writing the same
				// value again.
				otherNameMved.setModified(false);
			}
			if (descriptionTA.isModified())
			{
				if (descriptionAttrib == null)
					descriptionAttrib = AttributeCreator.createStrAttr(nsObj, DESCRIPTION, descriptionTA, NDSSyntax.SYN_CI_STRING, this);
				else
					AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
				descriptionTA.setModified(false);
			}
			if (locationMved.isModified())
			{
				if (locationAttrib == null)
					locationAttrib = AttributeCreator.createStrAttr(nsObj, L, locationMved, NDSSyntax.SYN_CI_STRING, this);
				else
					AttributeModifier.modifyStrAttr(locationAttrib, locationMved, NDSSyntax.SYN_CI_STRING);
				locationMved.setModified(false);
			}
			if (telephoneMved.isModified())
			{
				if (telephoneAttrib == null)
					telephoneAttrib = AttributeCreator.createStrAttr(nsObj, TELEPHONE_NUMBER, telephoneMved, NDSSyntax.SYN_TEL_NUMBER, this);
				else
					AttributeModifier.modifyStrAttr(telephoneAttrib, telephoneMved, NDSSyntax.SYN_TEL_NUMBER);
				telephoneMved.setModified(false);
			}
			if (faxNumberMved.isModified())
			{
				// The fax number has its own create and modify helpers, neither of which takes a
				// syntax.
				if (faxNumberAttrib == null)
					faxNumberAttrib = AttributeCreator.createFaxAttr(nsObj, faxNumberMved, this);
				else
					AttributeModifier.modifyFaxAttr(faxNumberAttrib, faxNumberMved);
				faxNumberMved.setModified(false);
			}
		}
		catch (SPIException ex)
		{
			// The first SPIException stops the remaining fields. Fields already written keep their
			// cleared flags, the error is shown, focus is restored, and false is returned.
			new NSPIExceptionMsgBox(shell, ex, shared.getString("DATA_NOT_SAVED")).setVisible(true);
			fixFocus();
			return false;
		}
		return true;
	}

	public void shutdownSnapin()
	{
		// Entries may be null for attributes that never existed; AttributePage.shutdownSnapin
		// skips nulls. Attributes created during saveData are included because the fields were
		// reassigned.
		attribs = new NDSObjectAttribute[] { otherNameAttrib, descriptionAttrib, locationAttrib, telephoneAttrib, faxNumberAttrib };
		super.shutdownSnapin();
	}
}

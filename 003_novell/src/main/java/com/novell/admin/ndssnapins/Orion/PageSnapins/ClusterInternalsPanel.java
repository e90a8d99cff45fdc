/*
 * Shows the "NCS:GIPC Config" stream attribute of a directory object in a scrolling text area and
 * writes edits back. checkRights fills the rights array, which layoutControls indexes to decide
 * whether the area is editable, so it must run first. readData loads the attribute, keeping null
 * when it is absent, and saveData then either modifies it or creates it. The key listener flags
 * the page as modified on the first key press, removes itself, and is re-added after each
 * successful save.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NTextArea;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JScrollPane;

/**
* This class contains an UI to set the "NCS:GIPC Config" internal settings attribute
* of an object class entry.
*/
public final class ClusterInternalsPanel extends AdminPage implements KeyListener
{
	/**
	 * Null when the object lacks the attribute; saveData then creates it and keeps the result.
	 */
	private NDSObjectAttribute internalSettingsAttrib;
	/**
	 * One entry per name from getHandledAttributeNames, so index 0 belongs to "NCS:GIPC Config".
	 */
	private Rights[] rights;
	private NTextArea internalSettingsTA;

	public ClusterInternalsPanel(InitSnapinInfo info, AdminPageSnapin adminSnapin, NSObject nsObject)
	{
		super(info, adminSnapin, nsObject);

		// Set layout manager
		setLayout(new BorderLayout(0, 10));
	}

	/* (non-Javadoc)
	 * @see com.novell.admin.common.snapins.AdminBaseSnapin#shutdownSnapin()
	 */
	public void shutdownSnapin()
	{
		// The attribute is null when it was absent on read, leaving no listener to detach.
		if(internalSettingsAttrib != null)
		{
			internalSettingsAttrib.removePropertyChangeListener(this);
		}
		super.shutdownSnapin();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent theEvent)
	{
		// Only the first key press needs to mark the property book modified, so the listener
		// removes itself to skip repeat calls.
		super.propertyBook.setModified(true, this.pageSnapin);
		internalSettingsTA.removeKeyListener(this);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent theEvent)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent theEvent)
	{
	}

	/* (non-Javadoc)
	 * @see com.novell.admin.common.ui.AdminPage#saveData()
	 */
	public boolean saveData()
	{
		try
		{
			// If the text was not changed, nothing is written and the save still succeeds.
			if (internalSettingsTA.isModified())
			{
				if (internalSettingsAttrib != null)
				{
					AttributeModifier.modifyStreamAttr(internalSettingsAttrib, internalSettingsTA);
				}
				else
				{
					// Keeping the created attribute makes a second save modify it instead of
					// creating it again.
					internalSettingsAttrib = 
						AttributeCreator.createStreamAttr(
										super.nsObj,
										"NCS:GIPC Config", //$NON-NLS-1$
										internalSettingsTA,
										this);
				}
			}
		} 
		catch (SPIException e)
		{
			NSPIExceptionMsgBox msgbox = new NSPIExceptionMsgBox(
					super.shell,
					e,
					OrionStrings.getString("ERROR_WRITING_INTERNAL_SETTINGS"));
			msgbox.setVisible(true);
			// A failed write reports false and leaves the key listener unarmed.
			return false;
		}

		// Removing before adding prevents a double registration and re-arms modification detection
		// for the next edit.
		internalSettingsTA.removeKeyListener(this);
		internalSettingsTA.addKeyListener(this);
		return true;
	}

	/* (non-Javadoc)
	 * @see com.novell.admin.common.ui.AdminPage#getHandledAttributeNames()
	 */
	public String[] getHandledAttributeNames()
	{
		// Array order sets the index of each entry in the rights array.
		String[] theAttributes = {"NCS:GIPC Config"}; //$NON-NLS-1$
		return theAttributes;
	}

	/* (non-Javadoc)
	 * @see com.novell.admin.common.ui.AdminPage#checkRights()
	 */
	protected void checkRights() throws SPIException
	{
		// Get the object's rights
		ObjectEntry objEntry = super.nsObj.getObjectEntry();
		NDSNamespace theNS = (NDSNamespace)objEntry.getObjectType().getNamespace();

		// Effective rights of the authenticated identity on each handled attribute of this object.
		rights =
			((AdminNamespace)theNS).getPropertyEffectiveRights(
                objEntry,
				((AuthenticationNamespace)theNS).getAuthenticatedIdentity(objEntry),
				getHandledAttributeNames());
	}

	/* (non-Javadoc)
	 * @see com.novell.admin.common.ui.AdminPage#layoutControls()
	 */
	protected void layoutControls()
	{
		// Create the internal settings text area, read-only without write rights
		internalSettingsTA = new NTextArea();
		internalSettingsTA.addKeyListener(this);
		// Without write rights the area is read-only, though it keeps the key listener.
		if(!rights[0].hasWriteRights())
		{
			internalSettingsTA.setEditable(false);
		}

		JScrollPane scrollPane =
		new JScrollPane(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS)
		{
			// Fixes the scroll pane's preferred size at 300 by 50, whatever the text length.
			public Dimension getPreferredSize()
			{
				return new Dimension(300, 50);
			}
			public float getAlignmentX()
			{
				return 0;
			}
		};
		scrollPane.getViewport().add(internalSettingsTA);
		add(scrollPane, BorderLayout.CENTER);
	}

	/* (non-Javadoc)
	 * @see com.novell.admin.common.ui.AdminPage#readData()
	 */
	protected void readData()
	{
		// Clearing first means an absent attribute shows an empty area rather than earlier text.
		internalSettingsTA.setText(""); //$NON-NLS-1$

		// Null here means the attribute is not set; saveData then takes the create path.
		internalSettingsAttrib = (NDSObjectAttribute)super.nsObj.getAttribute("NCS:GIPC Config"); //$NON-NLS-1$
		if (internalSettingsAttrib != null)
		{
			// Fill the "Internal Settings:" text area with the value
			// of the "NCS:GIPC Config" attribute
			try
			{
				AttributeReader.readStreamAttr(
                    internalSettingsAttrib,
					internalSettingsTA,
					this);

			} 
			catch (SPIException e1)
			{
				NSPIExceptionMsgBox msgbox = new NSPIExceptionMsgBox(
					super.shell,
					e1,
					OrionStrings.getString("ERROR_READING_INTERNAL_SETTINGS"));
				msgbox.setVisible(true);
			} 
			catch (IOException e2)
			{
				// Stream read failures get a plain message box with a generic title, unlike the
				// SPI error dialog above.
				NMsgBox msgBox =
					new NMsgBox(
						super.parentFrame,
						OrionStrings.getString("ERROR"),
						OrionStrings.getString("ERROR_READING_INTERNAL_SETTINGS"),
						3);
				msgBox.setVisible(true);
			}
		}
	}
}

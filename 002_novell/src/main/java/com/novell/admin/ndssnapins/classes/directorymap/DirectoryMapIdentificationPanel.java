package com.novell.admin.ndssnapins.classes.directorymap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributePage;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.PathFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NSizedMved;
import com.novell.application.console.widgets.NSizedTextArea;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Identification page of Directory Map objects: other names, the volume and path the map points
 * to ("Path"), location, department, organization and description. The page cannot be left with
 * a volume that is not a Volume object, or with a path and no volume.
 */
public final class DirectoryMapIdentificationPanel extends AttributePage
{
	/** Attribute names of the lists; the order fixes the index into rights. */
	private static final String[] NAMES = { "CN", "L", "OU", "O", "Description", "Path" };
	private static final String[] LABELS = { "OTHER_NAME", "LOCATION", "DEPARTMENT", "ORGANIZATION" };
	private static final String[] FIELDS = { "OtherName", "Location", "Department", "Organization" };

	private boolean laidOut;
	private NSizedMved[] mveds = new NSizedMved[4];
	private NSizedTextArea descriptionTA;
	private NSizedTextField volumeTF;
	private NTextField pathTF;

	public DirectoryMapIdentificationPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObj)
	{
		super(info, pageSnapin, nsObj, 6);
	}

	public String[] getHandledAttributeNames()
	{
		return NAMES.clone();
	}

	private JPanel row(String key, Component field, String height)
	{
		JLabel label = new JLabel();
		Loc.setText(label, field, directorymap.getString(key));
		JPanel sized = new JPanel(new BorderLayout());
		sized.setPreferredSize(new Dimension(((Integer)directorymap.getObject("RIGHT_PANEL_WIDTH")).intValue(),
			((Integer)directorymap.getObject(height)).intValue()));
		sized.add(field, BorderLayout.CENTER);
		JPanel row = new JPanel(new BorderLayout(10, 0));
		row.add(label, BorderLayout.WEST);
		row.add(sized, BorderLayout.EAST);
		return row;
	}

	protected void layoutControls()
	{
		if (laidOut)
			return;
		laidOut = true;
		JPanel content = new JPanel(new NVerticalFlowLayout(true, 5));
		for (int i = 0; i < mveds.length; i++)
		{
			mveds[i] = new NSizedMved(128);
			mveds[i].setEditable(canModify(i));
			mveds[i].setName(FIELDS[i]);
			mveds[i].addMvedListener(this);
			if (i == 1)
			{
				volumeTF = new NSizedTextField(256);
				pathTF = new NTextField();
				volumeTF.setEditable(canModify(5));
				pathTF.setEditable(canModify(5));
				volumeTF.setName("Volume");
				pathTF.setName("Path");
				volumeTF.addKeyListener(this);
				pathTF.addKeyListener(this);
				content.add(new JLabel(directorymap.getString("PATH_TITLE")), "Left");
				content.add(row("VOLUME", volumeTF, "RIGHT_PANEL_HEIGHT"), "Left");
				content.add(row("PATH", pathTF, "RIGHT_PANEL_HEIGHT"), "Left");
			}
			content.add(row(LABELS[i], mveds[i], "RIGHT_PANEL_HEIGHT"), "Left");
		}
		descriptionTA = new NSizedTextArea(1024);
		descriptionTA.setEditable(canModify(4));
		descriptionTA.setName("Description");
		descriptionTA.addKeyListener(this);
		content.add(row("DESCRIPTION", new JScrollPane(descriptionTA), "DESCRIPTION_HEIGHT"), "Left");
		add(content, BorderLayout.CENTER);
	}

	protected void readData()
	{
		for (int i = 0; i < NAMES.length; i++)
			attribs[i] = (NDSObjectAttribute)nsObj.getAttribute(NAMES[i]);
		AttributeReader.readMultiCN(nsObj, attribs[0], mveds[0], this);
		for (int i = 1; i < mveds.length; i++)
			AttributeReader.readStrAttr(attribs[i], mveds[i], this);
		AttributeReader.readStrAttr(attribs[4], descriptionTA, this);
		if (attribs[5] != null)
		{
			Enumeration e = ((ObjectAttribute)attribs[5]).getValueComponents();
			if (e.hasMoreElements())
			{
				PathFacade path = (PathFacade)((ValueList)e.nextElement()).createFacade();
				volumeTF.setText(path.getVolume());
				pathTF.setText(path.getPath());
			}
			attribs[5].addPropertyChangeListener(this);
		}
		for (int i = 0; i < mveds.length; i++)
			mveds[i].setModified(false);
		descriptionTA.setModified(false);
	}

	/**
	 * A volume must name a Volume object; a path needs a volume. Either failure keeps the page with
	 * the page's message.
	 */
	public boolean killActive()
	{
		if (laidOut && (volumeTF.isModified() || pathTF.isModified()))
		{
			String message = null;
			if (volumeTF.getText().length() == 0)
			{
				if (pathTF.getText().length() != 0)
					message = "INVALID_VOLUME_EMPTY";
			}
			else
			{
				ObjectEntry entry = nsObj.getObjectEntry();
				try
				{
					ObjectEntry volume = ((AdminNamespace)entry.getObjectType().getNamespace())
						.getObjectEntry(entry.getRoot(), volumeTF.getText());
					if (volume == null || !volume.getObjectType().getName().equals("Volume"))
						message = "INVALID_VOLUME";
				}
				catch (SPIException e)
				{
					message = "INVALID_VOLUME";
				}
			}
			if (message != null)
			{
				new NMsgBox(parentFrame, directorymap.getString("ERROR"), directorymap.getString(message), 3).setVisible(true);
				volumeTF.requestFocus();
				return false;
			}
		}
		return super.killActive();
	}

	public boolean saveData()
	{
		if (!laidOut)
			return true;
		try
		{
			for (int i = 0; i < mveds.length; i++)
			{
				if (!mveds[i].isModified())
					continue;
				if (attribs[i] == null)
					attribs[i] = AttributeCreator.createStrAttr(nsObj, NAMES[i], mveds[i], NDSSyntax.SYN_CI_STRING, this);
				else if (i == 0)
					AttributeModifier.modifyMultiCN(nsObj, attribs[i], mveds[i]);
				else
					AttributeModifier.modifyStrAttr(attribs[i], mveds[i], NDSSyntax.SYN_CI_STRING);
				mveds[i].setModified(false);
			}
			if (descriptionTA.isModified())
			{
				if (attribs[4] == null)
					attribs[4] = AttributeCreator.createStrAttr(nsObj, NAMES[4], descriptionTA, NDSSyntax.SYN_CI_STRING, this);
				else
					AttributeModifier.modifyStrAttr(attribs[4], descriptionTA, NDSSyntax.SYN_CI_STRING);
				descriptionTA.setModified(false);
			}
			if (volumeTF.isModified() || pathTF.isModified())
			{
				boolean add = attribs[5] == null;
				if (add)
					attribs[5] = new NDSObjectAttribute((NDSAttributeDefinition)((AdminNamespace)nsObj.getObjectEntry()
						.getObjectType().getNamespace()).getAttributeDefinition(nsObj.getObjectEntry(), NAMES[5]));
				((ObjectAttribute)attribs[5]).removeAllComponents();
				if (volumeTF.getText().length() != 0)
					((ObjectAttribute)attribs[5]).addComponent(PathFacade.createValueList(0, volumeTF.getText(), pathTF.getText()));
				if (add && volumeTF.getText().length() != 0)
				{
					nsObj.addAttribute(attribs[5]);
					attribs[5].addPropertyChangeListener(this);
				}
				else if (add)
					attribs[5] = null;
				volumeTF.setModified(false);
				pathTF.setModified(false);
			}
		}
		catch (SPIException ex)
		{
			new NSPIExceptionMsgBox(shell, ex, directorymap.getString("DATA_NOT_SAVED")).setVisible(true);
			fixFocus();
			return false;
		}
		catch (NamespaceException ex)
		{
			new NMsgBox(parentFrame, directorymap.getString("ERROR"), directorymap.getString("DATA_NOT_SAVED"), 3).setVisible(true);
			return false;
		}
		return true;
	}
}

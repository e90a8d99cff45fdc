package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page of the postal address: five single-valued fields and the six label lines. Copy to Label
 * puts street, post office box, city, state and zip code on the first five label lines.
 */
public final class PostalAddressPanel extends AttributePage implements ActionListener
{
	/** Attribute names of the fields, then the label; the order fixes the index into rights. */
	private static final String[] NAMES = { "SA", "Postal Office Box", "Physical Delivery Office Name", "S",
		"Postal Code", "Postal Address" };
	private static final String[] LABELS = { "STREET", "PO_BOX", "CITY", "STATE", "ZIP_CODE" };
	private static final String[] FIELDS = { "Street", "POBox", "City", "State", "ZipCode" };
	private static final int LABEL = 5;

	private boolean laidOut;
	private NSizedTextField[] fields = new NSizedTextField[5];
	private NTextField[] lines = new NTextField[6];
	private JButton copyButton;
	private boolean labelModified;

	public PostalAddressPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObj)
	{
		super(info, pageSnapin, nsObj, 6);
	}

	public String[] getHandledAttributeNames()
	{
		return NAMES.clone();
	}

	protected void layoutControls()
	{
		if (laidOut)
			return;
		laidOut = true;
		JPanel content = new JPanel(new NVerticalFlowLayout(true, 5));
		for (int i = 0; i < fields.length; i++)
		{
			fields[i] = new NSizedTextField(i == 4 ? 40 : 128);
			fields[i].setEditable(canModify(i));
			fields[i].setName(FIELDS[i]);
			fields[i].addKeyListener(this);
			JLabel label = new JLabel();
			Loc.setText(label, fields[i], shared.getString(LABELS[i]));
			JPanel row = new JPanel(new BorderLayout(10, 0));
			row.add(label, BorderLayout.WEST);
			row.add(fields[i], BorderLayout.CENTER);
			content.add(row, "Left");
		}
		JPanel label = new JPanel(new GridLayout(0, 1, 0, 2));
		label.setBorder(BorderFactory.createTitledBorder(shared.getString("MAILING_LABEL_INFO")));
		for (int i = 0; i < lines.length; i++)
		{
			lines[i] = new NTextField();
			lines[i].setEditable(canModify(LABEL));
			lines[i].setName("Line" + (i + 1));
			lines[i].addKeyListener(this);
			label.add(lines[i]);
		}
		copyButton = new JButton();
		Loc.setText(copyButton, shared.getString("COPY"));
		copyButton.setEnabled(canModify(LABEL));
		copyButton.addActionListener(this);
		content.add(label, "Left");
		content.add(copyButton, "Left");
		add(content, BorderLayout.CENTER);
	}

	protected void readData()
	{
		for (int i = 0; i < NAMES.length; i++)
			attribs[i] = (NDSObjectAttribute)nsObj.getAttribute(NAMES[i]);
		for (int i = 0; i < fields.length; i++)
		{
			AttributeReader.readStrAttr(attribs[i], fields[i], this);
			fields[i].setModified(false);
		}
		AttributeReader.readPostalAddrAttr(attribs[LABEL], lines[0], lines[1], lines[2], lines[3], lines[4], lines[5], this);
		labelModified = false;
	}

	/** Copy to Label: the five fields become the first five label lines, the last is cleared. */
	public void actionPerformed(ActionEvent e)
	{
		for (int i = 0; i < lines.length; i++)
			lines[i].setText(i < fields.length ? fields[i].getText() : "");
		labelModified = true;
		propertyBook.setModified(true, pageSnapin);
	}

	public boolean saveData()
	{
		if (!laidOut)
			return true;
		try
		{
			for (int i = 0; i < fields.length; i++)
			{
				if (!fields[i].isModified())
					continue;
				if (attribs[i] == null)
					attribs[i] = AttributeCreator.createStrAttr(nsObj, NAMES[i], fields[i], NDSSyntax.SYN_CI_STRING, this);
				else
					AttributeModifier.modifyStrAttr(attribs[i], fields[i], NDSSyntax.SYN_CI_STRING);
				fields[i].setModified(false);
			}
			for (int i = 0; i < lines.length; i++)
				labelModified |= lines[i].isModified();
			if (labelModified)
			{
				boolean add = attribs[LABEL] == null;
				if (add)
				{
					ObjectEntry entry = nsObj.getObjectEntry();
					attribs[LABEL] = new NDSObjectAttribute((NDSAttributeDefinition)((AdminNamespace)entry
						.getObjectType().getNamespace()).getAttributeDefinition(entry, NAMES[LABEL]));
				}
				AttributeModifier.modifyPostalAddrAttr(attribs[LABEL], lines[0], lines[1], lines[2], lines[3], lines[4], lines[5]);
				if (add)
				{
					nsObj.addAttribute(attribs[LABEL]);
					attribs[LABEL].addPropertyChangeListener(this);
				}
				for (int i = 0; i < lines.length; i++)
					lines[i].setModified(false);
				labelModified = false;
			}
		}
		catch (SPIException ex)
		{
			new NSPIExceptionMsgBox(shell, ex, shared.getString("DATA_NOT_SAVED")).setVisible(true);
			fixFocus();
			return false;
		}
		catch (NamespaceException ex)
		{
			new NMsgBox(parentFrame, shared.getString("ERROR"), shared.getString("DATA_NOT_SAVED"), 3).setVisible(true);
			return false;
		}
		return true;
	}
}

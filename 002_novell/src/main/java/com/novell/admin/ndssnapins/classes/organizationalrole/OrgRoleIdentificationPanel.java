package com.novell.admin.ndssnapins.classes.organizationalrole;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributePage;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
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
 * Identification page of Organizational Role objects: other names (further "CN" values), the
 * occupants of the role (distinguished names), description, location, department, telephone and
 * fax numbers.
 */
public final class OrgRoleIdentificationPanel extends AttributePage
{
    /** Attribute names; the order fixes the index into rights and into the lists below. */
    private static final String[] NAMES = { "CN", "Role Occupant", "L", "OU", "Telephone Number",
        "Facsimile Telephone Number", "Description" };
    private static final String[] LABELS = { "OTHER_NAME", "OCCUPANT", "LOCATION", "DEPARTMENT", "TELEPHONE", "FAX",
        "DESCRIPTION" };
    private static final String[] FIELDS = { "OtherName", "Occupant", "Location", "Department", "Telephone",
        "FaxNumber", "Description" };
    private static final NDSSyntax[] SYNTAX = { NDSSyntax.SYN_CI_STRING, NDSSyntax.SYN_DIST_NAME,
        NDSSyntax.SYN_CI_STRING, NDSSyntax.SYN_CI_STRING, NDSSyntax.SYN_TEL_NUMBER, null, NDSSyntax.SYN_CI_STRING };
    private static final int FAX = 5;

    private boolean laidOut;
    private NSizedMved[] mveds = new NSizedMved[6];
    private NSizedTextArea descriptionTA;

    public OrgRoleIdentificationPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObj)
    {
        super(info, pageSnapin, nsObj, 7);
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
        int width = ((Integer)OrgRole.getObject("RIGHT_PANEL_WIDTH")).intValue();
        JPanel content = new JPanel(new NVerticalFlowLayout(true, 5));
        descriptionTA = new NSizedTextArea(1024);
        for (int i = 0; i < NAMES.length; i++)
        {
            boolean modify = canModify(i);
            Component field;
            if (i < mveds.length)
            {
                mveds[i] = new NSizedMved(i == 1 ? 256 : 128);
                mveds[i].setEditable(modify);
                mveds[i].addMvedListener(this);
                field = mveds[i];
            }
            else
            {
                descriptionTA.setEditable(modify);
                descriptionTA.addKeyListener(this);
                field = new JScrollPane(descriptionTA);
            }
            (i < mveds.length ? (Component)mveds[i] : descriptionTA).setName(FIELDS[i]);
            JLabel label = new JLabel();
            Loc.setText(label, field, OrgRole.getString(LABELS[i]));
            JPanel sized = new JPanel(new BorderLayout());
            sized.setPreferredSize(new Dimension(width, ((Integer)OrgRole.getObject(
                i < mveds.length ? "RIGHT_PANEL_HEIGHT" : "DESCRIPTION_HEIGHT")).intValue()));
            sized.add(field, BorderLayout.CENTER);
            JPanel row = new JPanel(new BorderLayout(10, 0));
            row.add(label, BorderLayout.WEST);
            row.add(sized, BorderLayout.EAST);
            content.add(row, "Left");
        }
        add(content, BorderLayout.CENTER);
    }

    protected void readData()
    {
        for (int i = 0; i < NAMES.length; i++)
            attribs[i] = (NDSObjectAttribute)nsObj.getAttribute(NAMES[i]);
        AttributeReader.readMultiCN(nsObj, attribs[0], mveds[0], this);
        for (int i = 1; i < FAX; i++)
            AttributeReader.readStrAttr(attribs[i], mveds[i], this);
        AttributeReader.readFaxAttr(attribs[FAX], mveds[FAX], this);
        AttributeReader.readStrAttr(attribs[6], descriptionTA, this);
        for (int i = 0; i < mveds.length; i++)
            mveds[i].setModified(false);
        descriptionTA.setModified(false);
    }

    /** Writes the modified fields; nothing when the page was never shown. */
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
                    attribs[i] = i == FAX ? AttributeCreator.createFaxAttr(nsObj, mveds[i], this)
                        : AttributeCreator.createStrAttr(nsObj, NAMES[i], mveds[i], SYNTAX[i], this);
                else if (i == 0)
                    AttributeModifier.modifyMultiCN(nsObj, attribs[i], mveds[i]);
                else if (i == FAX)
                    AttributeModifier.modifyFaxAttr(attribs[i], mveds[i]);
                else
                    AttributeModifier.modifyStrAttr(attribs[i], mveds[i], SYNTAX[i]);
                mveds[i].setModified(false);
            }
            if (descriptionTA.isModified())
            {
                if (attribs[6] == null)
                    attribs[6] = AttributeCreator.createStrAttr(nsObj, NAMES[6], descriptionTA, SYNTAX[6], this);
                else
                    AttributeModifier.modifyStrAttr(attribs[6], descriptionTA, SYNTAX[6]);
                descriptionTA.setModified(false);
            }
        }
        catch (SPIException ex)
        {
            new NSPIExceptionMsgBox(shell, ex, OrgRole.getString("DATA_NOT_SAVED")).setVisible(true);
            fixFocus();
            return false;
        }
        return true;
    }
}

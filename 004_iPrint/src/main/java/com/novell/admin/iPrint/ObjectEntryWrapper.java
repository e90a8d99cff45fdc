package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Enumeration;

/**
 * A directory object seen by the logged-in user: its names, its tree and namespace, and the
 * user's rights on it.
 */
public class ObjectEntryWrapper
{
    protected ObjectEntry oe;
    protected NDSNamespace ns;

    private ObjectEntry treeOE = null;

    public ObjectEntryWrapper(ObjectEntry oe)
    {
        this.oe = oe;
        this.ns = (NDSNamespace) oe.getNamespace();
    }

    public ObjectEntryWrapper(ObjectEntry treeOE, ObjectEntry oe)
    {
        this(oe);
        this.treeOE = treeOE;
    }

    /** The object's dotted name without the tree: cn=P1.o=acme. */
    public String getObjectDN()
    {
        return ns.getUnrootedName(oe);
    }

    public ObjectEntry getObjectEntry()
    {
        return oe;
    }

    public NDSNamespace getNamespace()
    {
        return ns;
    }

    public ObjectEntry getTreeObjectEntry()
    {
        if (treeOE == null)
            treeOE = oe.getRoot();
        return treeOE;
    }

    /** The entry of the user logged in to the object's tree. */
    public ObjectEntry getUserObjectEntry() throws SPIException
    {
        return ns.getAuthenticatedIdentity(getTreeObjectEntry());
    }

    /** True when the logged-in user may modify the object (write rights on the entry). */
    public boolean isManager() throws iPrintException
    {
        try
        {
            return ns.getObjectEffectiveRights(oe, getUserObjectEntry()).hasWriteRights();
        }
        catch (SPIException e)
        {
            throw new iPrintException(e);
        }
    }

    /**
     * True when the logged-in user manages the object or is one of the values of its operator
     * role (iPrintPrinterOperatorRole).
     */
    public boolean isOperator() throws iPrintException
    {
        if (isManager())
            return true;
        try
        {
            String user = ns.getUnrootedName(getUserObjectEntry());
            ObjectAttribute role = ns.getDetails(oe).getAttribute("iPrintPrinterOperatorRole");
            Enumeration values = role == null ? null : role.getValueComponents();
            while (values != null && values.hasMoreElements())
                if (user.equalsIgnoreCase(String.valueOf(values.nextElement())))
                    return true;
            return false;
        }
        catch (SPIException e)
        {
            throw new iPrintException(e);
        }
    }
}

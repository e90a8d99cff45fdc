package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.FacadeParameterException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxValueStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * ValueList facade for ObjectACL values.
 */

public final class ObjectACLFacade extends ValueListFacade
{
    // IDs indicating an exception we can't recover from
    private static final int COMP_CREATE = 1;

    /**
     * Class constructor.
     *
     */
    public ObjectACLFacade(ValueList value)
         throws IncompatibleComponentException
    {
        super(value);

        // Identity comparison against the singleton syntax. Any other syntax is rejected.
        if (((ValueComponent)value).getSyntax() != NDSSyntax.SYN_OBJECT_ACL)
            throw new IncompatibleComponentException();
    }

    /**
     * Creates a new instance of this class with the specified values.
     *
     * @param protectedAttrName the protected attribute name
     * @param subjectName       the subject name
     * @param privileges        the object privileges
     *
     * @return a new ValueList object
     */
    public static ValueList createValueList(String protectedAttrName,
                                            String subjectName,
                                            long privileges)
    {
        Vector values;
        try
        {
            values = new Vector();
            // The two Strings must stay in this order. The strategy takes the first String as the
            // protected attribute name and the second as the subject, so swapping them swaps the
            // fields.
            values.addElement(protectedAttrName);
            values.addElement(subjectName);
            values.addElement(new Long(privileges));
            return (ValueList)((Syntax)NDSSyntax.SYN_OBJECT_ACL).createValueComponent(values);
        }
        catch (ComponentCreationException cce)
        {
            // Creation failure becomes an unchecked AdminError with code COMP_CREATE.
            throw new AdminError(COMP_CREATE,
                                 "com.novell.admin.ns.nds.ObjectACLFacade");
        }
    }

    /**
     * Return the protected attribute name attribute of this object.
     *
     * @return the protected attribute name
     */
    public String getProtectedAttrName()
    {
        // Indices 0, 1 and 2 follow ObjectACLStrategy's layout: protected attribute name, subject
        // name, privileges.
        return ((StringValue)super.valueList.getElementAt(0)).getValue();
    }

    /**
     * Return the subject name attribute of this object.
     *
     * @return the subject name
     *
     */
    public String getSubjectName()
    {
        return ((StringValue)super.valueList.getElementAt(1)).getValue();
    }

    /**
     * Return the privileges attribute of this object.
     *
     * @return the privileges
     *
     */
    public long getPrivileges()
    {
        return ( (LongValue)(Object)super.valueList.getElementAt(2)).getValue();
    }

    /**
     * Initialize and set the protected attribute name attribute of this object.
     *
     * @param protectedAttrName the new protected attribute name for this object
     */
    public void setProtectedAttrName(String protectedAttrName)
    {
        // Unlike setSubjectName, no syntax check is made before replacing.
        replaceStringValue(protectedAttrName, 0);
    }

    /**
     * Initialize and set the subject name attribute of this object.
     *
     * @param subjectName the new subject name for this object.
     */
    public void setSubjectName(String subjectName)
    {
        // The subject must pass the Distinguished Name strategy's canCreateValue check. Otherwise
        // FacadeParameterException is thrown and the stored value is left unchanged.
        Syntax sstemp = NDSSyntax.SYN_DIST_NAME;

        if (((SyntaxValueStrategy)sstemp.getStrategy()).canCreateValue(subjectName))
            replaceStringValue(subjectName, 1);
        else
            throw new FacadeParameterException();
    }

    /**
     * Initialize and set the privileges attribute of this object.
     *
     * @param privileges the new privileges for this object
     */
    public void setPrivileges(long privileges)
    {
        replaceLongValue(privileges, 2);
    }
}

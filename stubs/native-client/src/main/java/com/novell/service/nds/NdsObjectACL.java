/*
 * Stand-in for the directory client's value of syntax 17 (Object ACL).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsObjectACL extends NdsCompositeValue
{
    private final static boolean ci = true;
    private static String[] compositeIds = { "protectedAttrName", "subjectName", "privileges" };

    protected String protectedAttrName;
    protected String subjectName;
    protected long privileges;

    public NdsObjectACL(String protectedAttrName, String subjectName, long privileges)
    {
        super("Object ACL", 17, 1);
        this.protectedAttrName = protectedAttrName;
        this.subjectName = subjectName;
        this.privileges = privileges;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsObjectACL(String name, String protectedAttrName, String subjectName, long privileges)
    {
        this(protectedAttrName, subjectName, privileges);
        this.name = name;
    }

    public String getProtectedAttrName()
    {
        return protectedAttrName;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public long getPrivileges()
    {
        return privileges;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsObjectACL)) {
            return false;
        }
        NdsObjectACL o = (NdsObjectACL)obj;
        return (ci ? equalsIgnoreCase(this.protectedAttrName, o.protectedAttrName) : String.valueOf(this.protectedAttrName).equals(String.valueOf(o.protectedAttrName))) && (ci ? equalsIgnoreCase(this.subjectName, o.subjectName) : String.valueOf(this.subjectName).equals(String.valueOf(o.subjectName))) && this.privileges == o.privileges;
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("protectedAttrName")) {
            return new NdsCaseIgnoreString("protectedAttrName", this.protectedAttrName);
        }
        if (name.equalsIgnoreCase("subjectName")) {
            return new NdsCaseIgnoreString("subjectName", this.subjectName);
        }
        if (name.equalsIgnoreCase("privileges")) {
            return new NdsInteger("privileges", this.privileges);
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.protectedAttrName) + ";" + String.valueOf(this.subjectName) + ";" + String.valueOf(this.privileges);
    }
}

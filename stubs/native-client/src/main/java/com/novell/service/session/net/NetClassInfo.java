/*
 * Stand-in for the requester's class definition: flags, ASN.1 id and the five lists of names
 * (superclasses, containment, naming, mandatory and optional attributes).
 */
package com.novell.service.session.net;

import com.novell.service.nds.NdsClassDefinitionInfo;

public class NetClassInfo implements NdsClassDefinitionInfo
{
    String name;
    int type = 2;
    int classFlags;
    byte[] asn1 = new byte[0];
    String[] superClasses = new String[0];
    String[] containmentClasses = new String[0];
    String[] namingAttributes = new String[0];
    String[] mandatoryAttributes = new String[0];
    String[] optionalAttributes = new String[0];

    /** A definition to define: its flags and ASN.1 id (the lists go in a buffer). */
    public NetClassInfo(int classFlags, NetAsn1ID asn1)
    {
        this.classFlags = classFlags;
        this.asn1 = asn1 == null ? new byte[0] : asn1.getData();
    }

    NetClassInfo()
    {
    }

    public String getName()
    {
        return name;
    }

    /** The info type it was read with: 1 names, 2 full definitions, 3 flags only, 4 expanded. */
    public int getType()
    {
        return type;
    }

    public int getClassFlags()
    {
        return classFlags;
    }

    public String[] getSuperClasses()
    {
        return superClasses;
    }

    public String[] getContainmentClasses()
    {
        return containmentClasses;
    }

    public String[] getNamingAttributes()
    {
        return namingAttributes;
    }

    public String[] getMandatoryAttributes()
    {
        return mandatoryAttributes;
    }

    public String[] getOptionalAttributes()
    {
        return optionalAttributes;
    }

    public byte[] getASN1ID()
    {
        return asn1;
    }
}

package com.novell.service.ndssdk.jndi.ldap.ext;

/**
* This class holds LDAP DS's attribute rights. It is defined as
* follows:
* <BR>
* <CODE>
* AttributeRightsInfo = SEQUENCE {<BR>
*        attributeName OCTET STRING,<BR>
*        attributeRights BIT STRING }<BR>
* <BR>
* if the message flag is set, the following information is included:<BR>
*        attributeRights = COMPARE | READ | WRITE | SELF | 
* SUPERVISOR | INHERITCTRL<BR>
* <BR>
* BIT   Name              Description<BR>
*  0    COMPARE           if set this bit = allowed basic search and 
* compare<BR>
*  1    READ              if set this bit = read access (includes compare 
* and search)<BR>
*  2    WRITE             if set this bit = modification access<BR>
*  3    SELF              if set this bit = self modification<BR>
*  5    SUPERVISOR        if set this bit = grants all rights<BR>
*  6    INHERITCTRL       inheritance control<BR>
* </CODE>
*/
public final class LdapAttributeRights
    extends
        LdapRights
    implements
        LDAPDSConstants
{
    private String attrName = null;

    /**
     * The mask is stored as given, with no bits checked or cleared, so unknown bits stay in
     * getRights.
     */
    public LdapAttributeRights(int rights) {
        this.rights = rights;
    }

    /**
     * Rights of the named attribute, as the effective rights reply for that attribute gives them.
     */
    public LdapAttributeRights(int rights, String attrName) {
        this(rights);
        this.attrName = attrName;
    }

    /**
     *  Retrieves the name of the attribute whose rights this
     *     object represents.
     *   <P>
     *  An example of an attribute name is &quot;uid&quot;.
     *
     @return the name of the attribute.
     */
    public String getAttrName() {
        return attrName;
    }

    /**
     *  Returns whether the object has compare privs.
     *
     @return true if the object has compare privs; false otherwise.
     */
    public boolean hasCompare() {
        // Bit 0 (0x01). A mask of 0x03 makes both this and hasRead return true.
        return (getRights() & 0x01) != 0;
    }

    /**
     *  Returns whether the object has read privs.
     *
     @return true if the object has read privs; false otherwise.
     */
    public boolean hasRead() {
        return (getRights() & 0x02) != 0;
    }

    /**
     *  Returns whether the object has write privs.
     *
     @return true if the object has write privs; false otherwise.
     */
    public boolean hasWrite() {
        return (getRights() & 0x04) != 0;
    }

    /**
     *  Returns whether the object has self privs.
     *
     @return true if the object has self privs; false otherwise.
     */
    public boolean hasSelf() {
        return (getRights() & 0x08) != 0;
    }

    /**
     *  Returns whether the object has supervisor privs.
     *
     @return true if the object has supervisor privs; false otherwise.
     */
    public boolean hasSupervisor() {
        // Bit 5 (0x20), not bit 4. Attribute rights leave 0x10 untested, while LdapEntryRights
        // uses 0x10 for supervisor.
        return (getRights() & 0x20) != 0;
    }

    /**
     *  Returns whether the object has inheritCtl privs.
     *
     @return true if the object has inheritCtl privs; false otherwise.
     */
    public boolean hasInheritCtl() {
     // Bit 6 (0x40), the same position as inheritance control in LdapEntryRights.
     return (getRights() & 0x40) != 0;
    }

    /**
     *  Returns a string representation of this object. The string will
     *     contain the answers to the following queries: hasCompare, hasRead,
     *     hasWrite, hasSelf, hasSupervisor, and hasInheritCtl. The format of
     *     the string is not defined.
     *
     @return a non-null string.
     */
    public String toString() {
        // Each flag is tested on its own, so a set supervisor bit does not turn the others on. A
        // mask of 0x20 prints compare: false through self: false, supervisor: true.
        return "compare: " + hasCompare()
        + ", read: " + hasRead()
        + ", write: " + hasWrite()
        + ", self: " + hasSelf()
        + ", supervisor: " + hasSupervisor()
        + ", inherit_ctl: " + hasInheritCtl();
    }    
}

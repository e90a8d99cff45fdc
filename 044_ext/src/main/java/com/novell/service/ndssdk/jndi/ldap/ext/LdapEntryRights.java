package com.novell.service.ndssdk.jndi.ldap.ext;

/**
* This class holds LDAP Objects rights. It is defined as follows:
* <BR>
* <CODE>
* EntryRightsInfo = SEQUENCE {<BR>
*        entryRights BIT STRING }
*        <BR>        
*        if the message flag is set, the following information is included:
*        <BR>
*           entryRights = BROWSE | ADD | DELETE | RENAME | SUPERVISOR | INHERITCTRL
*        <BR>
*        BIT   Name              Description
*        <BR>
*         0    BROWSE            if set this bit = allowed to browse
*        <BR>
*         1    ADD               if set this bit = allowed to add entries
*        <BR>
*         2    DELETE            if set this bit = allowed to delete entries
*        <BR>
*         3    RENAME            if set this bit = allowed to rename entries
*        <BR>
*         4    SUPERVISOR        if set this bit = grants all rights
*        <BR>
*         6    INHERITCTRL       inheritance control
* </CODE>
*/
public final class LdapEntryRights
    extends
        LdapRights
    implements
        LDAPDSConstants
{
    /**
     * Stored unchanged. Bits outside the six tested below are kept but never reported.
     */
    public LdapEntryRights(int rights) {
        this.rights = rights;
    }

    /**
     *  Returns whether the object has browse privs.
     *
     @return true if the object has browse privs; false otherwise.
     */
    public boolean hasBrowse() {
        // Bit 0 (0x01).
        return (getRights() & 0x01) != 0;
    }

    /**
     *  Returns whether the object has add privs.
     *
     @return true if the object has add privs; false otherwise.
     */
    public boolean hasAdd() {
        return (getRights() & 0x02) != 0;
    }

    /**
     *  Returns whether the object has delete privs.
     *
     @return true if the object has delete privs; false otherwise.
     */
    public boolean hasDelete() {
        return (getRights() & 0x04) != 0;
    }

    /**
     *  Returns whether the object has rename privs.
     *
     @return true if the object has rename privs; false otherwise.
     */
    public boolean hasRename() {
        return (getRights() & 0x08) != 0;
    }

    /**
     *  Returns whether the object has supervisor privs.
     *
     @return true if the object has supervisor privs; false otherwise.
     */
    public boolean hasSupervisor() {
        // Bit 4 (0x10). The same mask means nothing in LdapAttributeRights, whose supervisor bit
        // is 0x20.
        return (getRights() & 0x10) != 0;
    }

    /**
     *  Returns whether the object has inheritCtl privs.
     *
     @return true if the object has inheritCtl privs; false otherwise.
     */
    public boolean hasInheritCtl() {
        // Bit 6 (0x40). Bit 5 is not tested for entries.
        return (getRights() & 0x40) != 0;
    }

    /**
     *  Returns a string representation of this object. The string will
     *     contain the answers to the following queries: hasBrowse, hasAdd,
     *     hasDelete, hasRename, hasSupervisor, and hasInheritCtl. The format
     *     of the string is not defined.
     *
     @return a non-null string.
     */
    public String toString() {
        // Flags are reported independently. A mask of 0x50 prints supervisor: true and
        // inherit_ctl: true, with the other four false.
        return "browse: " + hasBrowse()
        + ", add: " + hasAdd()
        + ", delete: " + hasDelete()
        + ", rename: " + hasRename()
        + ", supervisor: " + hasSupervisor()
        + ", inherit_ctl: " + hasInheritCtl();
    }
}

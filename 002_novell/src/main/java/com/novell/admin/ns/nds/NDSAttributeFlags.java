package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;

/** NDS specific Attribute flags.
 */
public final class NDSAttributeFlags implements Cloneable {

    /** The value is single-valued. */
    public static final int SINGLE_VALUED = 0x00000001;

    /** The value has upper and lower limits. */
    public static final int SIZED = 0x00000002;

    /** The attribute cannot be removed. */
    public static final int NONREMOVABLE = 0x00000004;

    /** Read only. */
    public static final int READ_ONLY = 0x00000008;

    /** Hidden. */
    public static final int HIDDEN = 0x00000010;

    /** String. */
    public static final int STRING = 0x00000020;

    /** DS Sync Immediate. */
    public static final int SYNC_IMMEDIATE = 0x00000040;

    /** Public read. */
    public static final int PUBLIC_READ = 0x00000080;

    /** Server read. */
    public static final int SERVER_READ = 0x00000100;

    /** Write manager managed. */
    public static final int WRITE_MANAGED = 0x00000200;

    /** Per replica. */
    public static final int PER_REPLICA = 0x00000400;

    /** Error code used if the clone method fails. */
    private static final int CLONE_NOT_SUPPORTED = 1;

    /** Flags bit mask. */
    private int flags = 0;


    /** Constructor providing the flags specified.

        @param flags  Indicates which optional components are supported by this Attribute.
     */
    public NDSAttributeFlags(int flags) {
        // Because flags starts at 0, the OR gives the same result as assigning the value directly.
        this.flags |= flags;
    }


    /** Returns a integer containing the attribute flags.

        @return  the flags bit mask
    */
    public int getFlags() {
        return this.flags;
    }


    /** <b>Override of Object class. </b>
        Compares two NDSAttributeFlags for equality.

        @param o  The object with which to compare.

        @return  true if objects are the same;  false otherwise.
    */
    public boolean equals(Object o) {

        if (o instanceof NDSAttributeFlags) {
            // Two flag objects are equal only when every bit matches.
            if (((NDSAttributeFlags)o).flags != this.flags)
                return false;
        }
        else
            return false;

        return true;
    }

    /** Tests whether the specified flag is set for this attribute.
        @param flag  One of the attribute's flags.

        @return <tt>true</tt> if the flag is set, <tt>false</tt> otherwise.
     */
    public boolean isFlagSet(int flag) {
        // A mask with several bits returns true if any one of them is set. For example,
        // isFlagSet(SIZED | HIDDEN) is true when only HIDDEN is set. A mask of 0 always gives
        // false.
        if ((flags & flag) == 0) {
            return false;
        }
        return true;
    }

    /**
    * Set the flag specified.
     * @param flag the flag to be set.
    */
    public void setFlag(int flag) {
        flags |= flag;
    }
    /**
    * Clear the flag specified.
     * @param flag the flag to be cleared.
    */
    public void clearFlag(int flag) {
        flags &= ~flag;
    }


    /**
     * Labels are listed alphabetically, which fixes the order of getStrings output. Bits not in
     * this table are never reported.
     */
    private static final AttrFlag[] attrFlagTable =
            { new AttrFlag(HIDDEN, "Hidden"),
              new AttrFlag(NONREMOVABLE, "Non-removable"),
              new AttrFlag(PER_REPLICA, "Per replica"),
              new AttrFlag(PUBLIC_READ, "Public Read"),
              new AttrFlag(READ_ONLY, "Read-only"),
              new AttrFlag(SERVER_READ, "Server Read"),
              new AttrFlag(SINGLE_VALUED, "Single valued"),
              new AttrFlag(SIZED, "Sized"),
              new AttrFlag(STRING, "String"),
              new AttrFlag(SYNC_IMMEDIATE, "Synchronize"),
              new AttrFlag(WRITE_MANAGED, "Write managed")
            };

    /**
    * Return an array of Strings for all the flags set in this object.
     * @param maxSize upper bound shown for the sized flag.
     * @param minSize lower bound shown for the sized flag.
     * @return A array of Strings.
    */
    public String[] getStrings(long maxSize, long minSize) {
        // spin through the table figuring out what flags are set
        int size = 0;
        // The first pass counts the set flags so the second pass can fill an array of exactly that
        // size.
        for (int i=0; i<attrFlagTable.length; i++) {
            if ((flags & attrFlagTable[i].flag) != 0)
                size++;
        }
        String[] the_flags = new String[size];
        int index = 0;
        for (int i=0; i<attrFlagTable.length; i++) {
            if ((flags & attrFlagTable[i].flag) != 0) {
                if (attrFlagTable[i].flag == NDSAttributeFlags.SIZED) {
                    // The range is written minimum first, even though maxSize is the first
                    // parameter. With minSize 1 and maxSize 64 the label is "Sized (1..64)".
                    the_flags[index++] = new String(attrFlagTable[i].string + " (" + minSize + ".." + maxSize + ")");
                }
                else {
                    the_flags[index++] = attrFlagTable[i].string;
                }
            }
        }

        return the_flags;
    }


    /**
    * Method inherited from java.lang.Object.
    */
    public Object clone() {

        try {
            // The only field is an int, so the copy made by super.clone() is fully independent.
            // The class implements Cloneable, so the catch exists only because the checked
            // exception must be handled.
            return (NDSAttributeFlags)super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new AdminError(CLONE_NOT_SUPPORTED, getClass());
        }
    }

    /** One row of the flag table: a flag bit and its label. */
    private static final class AttrFlag {
        final int flag;
        final String string;

        AttrFlag(int flag, String string) {
            this.flag = flag;
            this.string = string;
        }
    }
}

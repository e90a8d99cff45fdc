package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;

/** NDS specific Class flags.

 */
public final class NDSClassFlags implements Cloneable {

    /** The class is a container class. */
    public static final int CONTAINER_CLASS = 0x00000001;

    /** The class is an effective class */
    public static final int EFFECTIVE_CLASS = 0x00000002;

    /** The class cannot be removed. */
    public static final int NONREMOVABLE_CLASS = 0x00000004;

    /** Naming attributes are ambiguous. */
    public static final int AMBIGUOUS_NAMING = 0x00000008;

    /** Containment classes are ambiguous. */
    public static final int AMBIGUOUS_CONTAINMENT = 0x00000010;

    /** The class is an auxiliary class. */
    public static final int AUXILARY_CLASS = 0x00000020;

    /** Error code used if the clone method fails. */
    private static final int CLONE_NOT_SUPPORTED = 1;

    /** Flags bit mask. */
    private int flags = 0;


    /** Constructor providing the flags specified.

        @param flags  Indicates the flags for this class definition.
     */
    public NDSClassFlags(int flags) {
        // The bits are stored exactly as given.
        this.flags = flags;
    }


    /** Returns a integer containing the class flags.

        @return  the flags bit mask
    */
    public int getFlags() {
        return this.flags;
    }

    /** Tests whether the specified flag is set for this class.
        @param flag  One of the class's flags.

        @return <tt>true</tt> if the flag is set, <tt>false</tt> otherwise.
     */
    public boolean isFlagSet(int flag) {
        // A mask with several bits returns true if any one of them is set. A mask of 0 always
        // gives false.
        if ((flags & flag) == 0) {
            return false;
        }
        return true;
    }

    /** <b>Override of Object class. </b>
        Compares two NDSClassFlags for equality.

        @param o  The object with which to compare.

        @return  true if objects are the same;  false otherwise.
    */
    public boolean equals(Object o) {

        if (o instanceof NDSClassFlags) {
            // Two flag objects are equal only when every bit matches.
            if (((NDSClassFlags)o).getFlags() != this.getFlags()) {
                return false;
            }
        }
        else
            return false;

        return true;
    }


    /**
    * Method inherited from java.lang.Object.
    */
    public Object clone() {

        try {
            // The only field is an int, so the copy made by super.clone() is fully independent.
            return (NDSClassFlags)super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new AdminError(CLONE_NOT_SUPPORTED, getClass());
        }
    }

    /**
     * Entries follow ascending bit order, which fixes the order of getStrings output.
     */
    private static final ClassFlag[] classFlagTable =
            { new ClassFlag(NDSClassFlags.CONTAINER_CLASS, "Container"),
              new ClassFlag(NDSClassFlags.EFFECTIVE_CLASS, "Effective"),
              new ClassFlag(NDSClassFlags.NONREMOVABLE_CLASS, "Non-removable"),
              new ClassFlag(NDSClassFlags.AMBIGUOUS_NAMING, "Ambiguous Naming"),
              new ClassFlag(NDSClassFlags.AMBIGUOUS_CONTAINMENT, "Ambiguous Containment"),
              new ClassFlag(NDSClassFlags.AUXILARY_CLASS, "Auxilary")
            };

    /**
    * Return an array of Strings for all the flags set in this object.
     * @return A array of strings.
    */
    public String[] getStrings() {
        // spin through the table figuring out what flags are set
        int size = 0;
        // The first pass counts the set flags so the second pass fills an array of exactly that
        // size.
        for (int i=0; i<classFlagTable.length; i++) {
            if ((flags & classFlagTable[i].flag) != 0)
                size++;
        }
        String[] the_flags = new String[size];
        int index = 0;
        for (int i=0; i<classFlagTable.length; i++) {
            if ((flags & classFlagTable[i].flag) != 0)
                the_flags[index++] = classFlagTable[i].string;
        }

        return the_flags;
    }

    /** One row of the flag table: a flag bit and its label. */
    private static final class ClassFlag {
        final int flag;
        final String string;

        ClassFlag(int flag, String string) {
            this.flag = flag;
            this.string = string;
        }
    }
}

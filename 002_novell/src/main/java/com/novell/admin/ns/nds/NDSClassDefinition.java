package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;

import java.util.Enumeration;
import java.util.Vector;

/** A representation of NDS ClassDefinitions.
 */
public final class NDSClassDefinition extends ClassDefinition {

    /**  The names of the super classes of the Class Definition (empty if none). */
    private Vector superClassNames = null;

    /**  The NDS class flags. */
    private NDSClassFlags classFlags = null;

    /** The NDS ASN_1 bytes.  */
    private byte[] asn1Data = null;

    /** A boolean to say whether we have already expanded this class.
        Default is false.
    */
    private boolean expanded = false;

    /** Constructor intended for construction of NDSClassDefinitions.

        @param contName  The primary name of the Class Definition.
        @param flags     An NDSClassFlags object for this Class Definition.
        @param contains  The containment values for this Class Definition.
        @param superClasses The names of this Class Definition's super classes.
        @param mandat_attrs  The mandatory AttributeDefinitions for this Class Definition.
        @param optional_attrs   The optional AttributeDefinitions for this Class Definition.
        @param naming_attrs  The naming AttributeDefinitions for this Class Definition.
        @param asn1Data  The NDS ASN1 data for this Class Definition.
     */
    public NDSClassDefinition(String contName,
                            NDSClassFlags flags,
                            String[] contains,
                            String[] superClasses,
                            AttributeDefinition[] mandat_attrs,
                            AttributeDefinition[] optional_attrs,
                            AttributeDefinition[] naming_attrs,
                            byte[] asn1Data) {

        // The container, effective, nonremovable and auxiliary flags are passed to the superclass
        // as separate booleans. AMBIGUOUS_NAMING and AMBIGUOUS_CONTAINMENT exist only in
        // classFlags.
        super(contName,
              contains,
              mandat_attrs,
              optional_attrs,
              naming_attrs,
              flags.isFlagSet(NDSClassFlags.CONTAINER_CLASS),
              flags.isFlagSet(NDSClassFlags.EFFECTIVE_CLASS),
              flags.isFlagSet(NDSClassFlags.NONREMOVABLE_CLASS),
              flags.isFlagSet(NDSClassFlags.AUXILARY_CLASS)
             );

        // Calling the clone() method of NDSClassFlags will return
        // a NDSClassFlags object that should not throw a CloneNotSupportedException.
        this.classFlags = (NDSClassFlags)flags.clone();

        // If there was no NDS ASN1 data provided, let's just fill it with 0s.
        if(asn1Data == null) {
            // The ASN1 data always ends up exactly 32 bytes long.
            this.asn1Data = new byte[32];
            for(int x = 0; x < 32; x++) {
                this.asn1Data[x] = 0;
            }
        }
        // If it is not null but not 32 bytes long, cap it at 32 or pad it to 32, depending on which
        // direction it runs.
        else if(asn1Data.length != 32) {
            this.asn1Data = new byte[32];

            // Longer input keeps only its first 32 bytes.
            if(asn1Data.length > 32) {
                for(int x = 0; x < 32; x++) {
                    this.asn1Data[x] = asn1Data[x];
                }
            }
            else {
                // Shorter input is copied to the front and zero-padded. A 5-byte array fills
                // indexes 0 to 4, and indexes 5 to 31 become 0.
                int x = 0;
                for(; x < asn1Data.length; x++) {
                    this.asn1Data[x] = asn1Data[x];
                }
                for(int y = 0; y < (32 - asn1Data.length); y++) {
                    this.asn1Data[x++] = 0;
                }
            }
        }
        else {
            // An array of exactly 32 bytes is kept by reference, not copied.
            this.asn1Data = asn1Data;
        }

        // A null superClasses array gives an empty list, so later calls never see null. Names are
        // kept in the given order, including duplicates.
        if (superClasses != null) {
            this.superClassNames = new Vector(superClasses.length);
            for (int x = 0; x < superClasses.length; x++) {
                this.superClassNames.addElement(superClasses[x]);
            }
        }
        else
            this.superClassNames = new Vector();
    }

    /** Returns an array of super class names.
    @return An array of strings representing all of the super classes for this Class Definition.
    */
    public String[] getSuperClasses() {
        // A copy is returned so callers cannot change the stored list.
        String[] names = new String[superClassNames.size()];
        superClassNames.copyInto(names);
        return names;
    }

    /** Tests if this Class Definition is derived from another.
        @return <tt>true</tt> if name is a Super class of this Class Definition, <tt>false</tt> otherwise.
    */
    public boolean isInheritedFrom(String name) {
        // Only the names given to the constructor are checked, and matching uses String.equals, so
        // case matters.
        return superClassNames.contains(name);
    }

    /** Get the Class Definition flags.

        @return A NDSClassFlags object containing the collection of flags for this Class Definition.
    */
    public NDSClassFlags getClassFlags() {
        return (NDSClassFlags)classFlags.clone();
    }

    /** Get the NDS ASN_1 bytes for this Class Definition.

        @return The NDS ASN_1 bytes for this Class Definition.
     */
    public byte[] getASN1Data() {
        byte[] b_array = new byte[asn1Data.length];
        System.arraycopy(asn1Data, 0, b_array, 0, b_array.length);
        return b_array;
    }

   /**
    * Return whether this class has been expanded.
    @return <tt>true</tt> if the class has been expanded, <tt>false</tt> otherwise.
    */
    public boolean getExpanded() {
        return expanded;
    }
    /**
    * Set the value of expanded - true if all attributes have been read for this class, false otherwise.
    */
    public void setExpanded(boolean value) {
        // Only this method changes expanded, and equals ignores it.
        expanded = value;
    }

    /**
            <b>Override of Object class.</b>
            Compares two NDSClassDefinitions for equality.

            @return true if objects are the same and false if otherwise.
    */
    public boolean equals(Object o) {
        if (o==this) {
            return true;
        }
        if (o instanceof NDSClassDefinition) {
            NDSClassDefinition ncd=(NDSClassDefinition)o;
            // The superclass checks its fields first; this method then compares flag bits and
            // superclass names.
            if(!super.equals(o))
                return false;

            synchronized(NDSClassDefinition.class) {
                synchronized(this) {
                    // Order of superclass names is ignored. When the counts match, each name here
                    // must also appear in the other definition.
                    if((ncd.superClassNames.size()!=superClassNames.size()) || ncd.classFlags.getFlags()!=classFlags.getFlags())
                        return false;

                    Enumeration enu=superClassNames.elements();
                    while(enu.hasMoreElements()) {
                        String scn=(String)enu.nextElement();
                        if(!ncd.superClassNames.contains(scn))
                            return(false);
                    }
                }
            }

            return true;
        }
        return false;

   } // end of equals
}

package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;

/** A NDS definition acts as a factory creating the type of
  ObjectAttribute supported by a Namespace.
 */
public class NDSAttributeDefinition extends AttributeDefinition {

    /** The NDS specific flags for the attribute definition. */
    private NDSAttributeFlags attrFlags = null;

    /** The NDS ASN1 data for the attribute definition. If the parameter is null this contains an array
        filled with zeros.
     */
    private byte[] asn1Data;

    /** Primary constructor intended for construction of default NDSAttributeDefinition objects.

        @param  name  The name of the attribute definition.
        @param  syntax  The syntax associated with the attribute definition.
        @param  flags  The attribute flags.
        @param  lower  The lower bound for SIZED values.
        @param  upper  The upper bound for SIZED values.
        @param  asn1Data  The NDS ASN1 data for the attribute definition.

        @exception  NamespaceException  If parameters are invalid.
     */
    public NDSAttributeDefinition(String name,
                                  NDSSyntax syntax,
                                  NDSAttributeFlags flags,
                                  long lower,
                                  long upper,
                                  byte[] asn1Data)
                                 throws NamespaceException {

        // The superclass receives lower and upper before the SIZED flag is checked below.
        super(name, syntax, lower, upper);

        // If there was no NDS ASN1 data provided, let's just fill it with 0s.
        if (asn1Data == null) {
            // The ASN1 data always ends up exactly 32 bytes long.
            this.asn1Data = new byte[32];
            for (int x = 0; x < 32; x++) {
                this.asn1Data[x] = 0;
            }
        }

        // If it is not null but not 32 bytes long, cap it at 32 or pad it to 32,
        // depending on which direction it runs.
        else if (asn1Data.length != 32) {
            this.asn1Data = new byte[32];

            // Longer input is cut down to its first 32 bytes, so a 40-byte array loses bytes 32 to
            // 39.
            if (asn1Data.length > 32) {
                for (int x = 0; x < 32; x++) {
                    this.asn1Data[x] = asn1Data[x];
                }
            }
            else {
                // Shorter input is copied to the front and zero-padded. A 10-byte array fills
                // indexes 0 to 9, and indexes 10 to 31 become 0.
                int x = 0;
                for (; x < asn1Data.length; x++) {
                    this.asn1Data[x] = asn1Data[x];
                }
                for (int y = 0; y < (32 - asn1Data.length); y++) {
                    this.asn1Data[x++] = 0;
                }
            }
        }
        else {
            // An array of exactly 32 bytes is kept by reference, not copied.
            this.asn1Data = asn1Data;
        }

        // Calling the clone() method of NDSAttributeFlags will return
        // a NDSAttributeFlags object that should not throw a CloneNotSupportedException.
        this.attrFlags = (NDSAttributeFlags)flags.clone();

        // SIZED is allowed only when the syntax is sizable. Otherwise construction fails and sized
        // is never set.
        if (attrFlags.isFlagSet(NDSAttributeFlags.SIZED)) {
            if (syntax.isSizable()) {
                this.sized = true;
            }
            else {
                throw NDSNamespaceException.ATTRIBUTE_NOT_SIZEABLE;
            }
        }
        else {
            this.sized = false;
        }
    }

    /** Constructor intended for construction of default NDSAttributeDefinition objects.

        @param  name  The name of the attribute definition.
        @param  attrSyntaxType  The NDS syntax associated with the attribute definition.
        @param  attrFlags  The attribute flags.
        @param  lowerBound  The lower bound for SIZED values.
        @param  upperBound  The upper bound for SIZED values.
        @param  asn1Data  The NDS ASN1 data for the attribute definition.

        @exception  NamespaceException  If parameters are invalid.
     */
    public NDSAttributeDefinition(String name,
                                  int attrSyntaxType,
                                  int attrFlags,
                                  long lowerBound,
                                  long upperBound,
                                  byte[] asn1Data)
                                 throws NamespaceException {
        // The raw syntax id and flag bits are converted here, so the same padding and SIZED checks
        // apply as in the primary constructor.
        this(name,
             (NDSSyntax)NDSSyntax.getSyntax(attrSyntaxType),
             new NDSAttributeFlags(attrFlags),
             lowerBound,
             upperBound,
             asn1Data);
    }

    /**
            <b>Overide of Object class</b>
            Compares two NDSAttributeDefinition for equality.  Checks that the
            inherited fields and the attribute flags are equal.
            @param o Object with which to compare.
         @return true indicating that the objects are the same.  False indicates
                    that the objects are distinct.
    */
    public boolean equals(Object o) {
        if (o == this)
            return true;

        // Equality covers the inherited fields and the flag bits only; the ASN1 data is not
        // compared.
        if (o instanceof NDSAttributeDefinition) {
                NDSAttributeDefinition nad = (NDSAttributeDefinition)o;
                if(super.equals(o)
                            && attrFlags.equals(nad.attrFlags)
                     ){
                        return true;
                }
        }
        return false;
    } // end of equals

    /** Return <tt>true</tt> if the single value bit is set. */
    public final boolean isSingleValued() {
        return this.attrFlags.isFlagSet(NDSAttributeFlags.SINGLE_VALUED);
    }

    /** Return <tt>true</tt> if the hidden bit is set. */
    public final boolean isHidden() {
        return this.attrFlags.isFlagSet(NDSAttributeFlags.HIDDEN);
    }

    /** Return <tt>true</tt> if the read only bit is set. */
    public final boolean isReadOnly() {
        return this.attrFlags.isFlagSet(NDSAttributeFlags.READ_ONLY);
    }


    /** Return the attribute's complete attribute flags. */
    public final NDSAttributeFlags getAttributeFlag() {
        // A clone is returned so callers cannot change this definition's flags.
        return (NDSAttributeFlags)this.attrFlags.clone();
    }

    /** Return the attribute's ASN_1 bytes.
     */
    public final byte[] getASN1Data() {
        // A copy is returned so callers cannot change the stored bytes.
        byte[] b_array = new byte[this.asn1Data.length];
        System.arraycopy(this.asn1Data, 0, b_array, 0, b_array.length);
        return b_array;
    }

    /**Create a ObjectAttribute for this AttributeDefinition.

     <p>This is simply a factory method that returns an ObjectAttribute
        for this AttributeDefinition, holding one empty value component.
     @return Return a newly created ObjectAttribute.
    */
    public ObjectAttribute createAttribute() {

        ObjectAttribute objAttr = new NDSObjectAttribute(this);
        // If creating the value component fails, the attribute is still returned, but with no
        // component.
        try {
                objAttr.addComponent(this.getSyntax().createValueComponent());
            }catch(NamespaceException e){
            // ignored - the attribute is returned without a component
        }
        return objAttr;
    }


    public boolean isAberrant() {

        // Only the exact, case-sensitive name "Object Class" counts as aberrant.
        if (name.equals("Object Class"))
            return true;
        else
            return false;
    }

}

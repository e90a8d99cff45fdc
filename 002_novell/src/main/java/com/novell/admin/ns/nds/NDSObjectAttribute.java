package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;

/** NDS realization of a ObjectAttribute.
 */
public final class NDSObjectAttribute extends ObjectAttribute {

    /************************************************************************************
     *******************************    Public Constructors    **************************
     ***********************************************************************************/

    /** Create a empty NDSObjectAttribute based on a NDSAttributeDefinition.
        @param adef The NDSAttributeDefinition that this new ObjAttribute will be based on.
    */
    public NDSObjectAttribute(NDSAttributeDefinition adef) {
        // The definition is stored by the superclass, and getNDSAttributeDefinition later casts it
        // back.
        super(adef);
    }

    /** Create a NDSObjectAttribute with data based on a AttributeDefinition.
        @param adef The AttributeDefinition that this new ObjAttribute will based on.
        @param data The values to fill the ObjAttribute.
    */
    public NDSObjectAttribute(AttributeDefinition adef, ValueComponent[] data) {
        super(adef, data);
    }

    /** Return the attribute definition of this ObjectAttribute.
        @return NDSAttributeDefinition which defines this attribute.
    */
    public NDSAttributeDefinition getNDSAttributeDefinition(){
        // An instance built from a non-NDS definition fails this cast with a ClassCastException.
        return (NDSAttributeDefinition)super.getAttributeDefinition();
    }

}

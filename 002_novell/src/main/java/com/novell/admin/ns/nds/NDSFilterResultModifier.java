package com.novell.admin.ns.nds;

import com.novell.admin.ns.FilterResultModifier;

/** A FilterResultModifier to indicate to a search operation an NDS-specific behavior.
    */
public class NDSFilterResultModifier extends FilterResultModifier {

        /** Create a FilterResultModifier with the name and type.
            @param name The name of this modifier.
            @param type A type for this modifier.
            @param value if a active modifier.
            @see Filter
        */
        public NDSFilterResultModifier(String name, FilterResultModifier.Filter type, boolean value){
            // The name, type and value are passed through to the superclass unchanged.
            super(name, type, value);
        }

        /** Create a FilterResultModifier with the name, option and type.
            The option value is not used.
            @param name The name of this modifier.
            @param option The option value of this modifier.
            @param type A type for this modifier.
            @param value if a active modifier.
            @see Filter
        */
        public NDSFilterResultModifier(String name, int option, FilterResultModifier.Filter type, boolean value){
            // The option argument is dropped, so this builds the same modifier as the
            // three-argument constructor.
            super(name, type, value);
        }
}

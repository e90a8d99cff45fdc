package com.novell.admin.ns.nds;

import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;

/** A result modifier of the NDS namespace: sort, a filter (name and types) and whether the
    search goes into sub-containers.
 */
public class NDSResultModifier extends ResultModifier {

    /** @param name The name of this modifier.
        @param sortBy The sort key.
        @param sortOrder The sort order.
        @param filter The filter (name and object types).
        @param subSearch Whether sub-containers are searched too.
    */
    public NDSResultModifier(String name, int sortBy, int sortOrder, ResultModifierFilterEntry filter,
                             boolean subSearch) {
        super(name, sortBy, sortOrder, filter, subSearch);
    }
}

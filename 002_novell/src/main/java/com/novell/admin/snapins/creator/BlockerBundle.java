/*
 * Supplies, as a ListResourceBundle, a fixed table of Blocker values that
 * CreatorEngine.getFilteredEffectiveClasses loads by bundle name and checks one by one, dropping
 * every effective class that any entry blocks.
 */
package com.novell.admin.snapins.creator;

import java.util.ListResourceBundle;

/**
 * The Blockers that keep classes out of the Creator.
 */
public final class BlockerBundle extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The keys only make each entry reachable through the bundle, and their order does not matter;
     * a trailing '*', as in "NDPS*", is cut off by the Blocker constructor and turns the entry
     * into a prefix match on class names.
     */
    private static final Object[][] contents = {

        {"1", new Blocker("NDS", "Bindery Object", Blocker.CLASS)},
        {"2", new Blocker("NDS", "Bindery Queue", Blocker.CLASS)},
        {"3", new Blocker("NDS", "DM:Association", Blocker.ATTRIBUTE)},
        {"4", new Blocker("NDS", "NDPS*", Blocker.CLASS)},
        {"5", new Blocker("NDS", "Print Server", Blocker.CLASS)},
        {"6", new Blocker("NDS", "Printer", Blocker.CLASS)},
        {"7", new Blocker("com.novell.netwareFileSystem", "Deleted File", Blocker.CLASS)},
        {"8", new Blocker("NDS", "Queue", Blocker.CLASS)},
        {"9", new Blocker("NDS", "NLS*", Blocker.CLASS)},
        {"10", new Blocker("NDS", "IWS Domain", Blocker.CLASS)} 
        };
}

package com.novell.jcma;

import java.io.IOException;

/* Interface for router plugins */

interface RouterConfigPlugin {

    /* Returns the name the plugin is registered under */

    public String getRegisteredName();

    /**
     * Object already supplies toString, so listing it here adds no requirement for implementors.
     */
    public String toString();

    /* Writes the configuration out to the router */

    public void updateRouter() throws IOException;

    /* Imports the configuration from the router */

    public void importRouter() throws IOException;

    /* Reboots the router */

    public void rebootRouter() throws IOException;
}

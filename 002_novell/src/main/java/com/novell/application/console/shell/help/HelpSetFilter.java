package com.novell.application.console.shell.help;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This class is used as name filter for the help files.
 * True is returned for help set files (.hs) that lie in the help
 * directory, otherwise false is returned.
 */

class HelpSetFilter  implements FilenameFilter {

	private final HelpServer server;
    
    /**
     * Only names ending in ".hs" are accepted, and the check is case-sensitive. The directory must
     * also equal getPath ignoring case, so files in any other directory are rejected.
     */
    public boolean accept(File dir, String name) {

        if (name.endsWith(".hs") && dir.toString().equalsIgnoreCase(HelpServer.getPath(""))) {
            return true;
        } else {
            return false;
        }

    }

	HelpSetFilter( HelpServer owner ) {
		
		super();
		this.server = owner;
	}
    
}

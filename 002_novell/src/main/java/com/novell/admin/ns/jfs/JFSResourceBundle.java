/*
 * Supplies the display text for the Java filesystem and local volumes namespaces as key/value rows
 * returned by getContents, plus a fallback error message and the help set name.
 */
package com.novell.admin.ns.jfs;

import com.novell.admin.common.util.MessageLinkResourceBundle;

public final class JFSResourceBundle extends MessageLinkResourceBundle
{
    static final String HELP_DIR = "Novell_Mach1";

    public JFSResourceBundle()
    {
        super();
    }

    /**
     * Builds the text by appending, e.g. "42" gives "Unknown meaning for error number 42; Please
     * call tech support".
     */
    public String getUnknownErrorMessage(String error_number)
    {
        return new StringBuffer("Unknown meaning for error number ").append(error_number).append("; Please call tech support").toString();
    }

    public String getHelpSet()
    {
        return HELP_DIR;
    }

    /**
     * Returns the static array itself, not a copy, so all instances and callers share the same
     * rows.
     */
    public Object[][] getContents() { return contents;}

    // Display Strings.
    private static final Object[][] contents =
        {
          { "jfs1","Java Filesystem Namespace" },
          { "jfs2","Java.io.File based namespace." },
          { "lv1","Local Volumes Namespace" },
          { "lv2","Enumerates local volumes." },

          { "nso",  new String [] { "Unable to locate specified object.", "" }  },
          { "oae",  new String [] { "Object already exists.","" } },
          { "cmv",  new String [] { "Can't move volumes.", "" } },
          { "cmtf", new String [] { "Can't move to files.", ""} },
          { "mf",   new String [] { "The move operation failed.", "" } },
          { "df",   new String [] { "The Delete operation failed.", "" } },
          { "mkf",  new String [] { "The Make Directory operation failed.", ""} },
          { "cmtdt",new String [] { "Can't move this to a different type." } }
        };
}

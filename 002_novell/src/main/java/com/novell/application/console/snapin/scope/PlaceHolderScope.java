package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.snapin.Shell;

/**
 * Indicates that the associated interface can be accessed using
 * the dynamic snapin manager.
 *
 * @see Scope
 * @see ToolBar
 * @see PopupMenu
 * @see Menu
 *
 *
 */
public class PlaceHolderScope implements Scope
{
    private static final String keySuffix = "PHSK";

    private String namespaceUniqueId;
    private Object snapinType;
    private String scopeKey;
    
    /**
     * Returns the snapin type used by this scope, for example
     * SNAPIN_DYNAMIC.
     *
     * @return the snapin type used
     */
    public Object getSnapinType()
    {
        return snapinType;
    }

    /**
     * Instantiate a new PlaceHolderScope object with the snapin type and
     * namespace unique id.
     *
     * @param type the snapin type, such as SNAPIN_DYNAMIC
     * @param ns the namespace unique id
     */
    public PlaceHolderScope(Object type, String ns)
    {
        // Unlike the other scopes, this accepts only the dynamic and namespace types, again
        // compared by reference.
        ConsoleLog.assertValid(type == Shell.SNAPIN_DYNAMIC ||
                               type == Shell.SNAPIN_NAMESPACE,
                               "Cannot use given snapin type with this scope.");
        snapinType = type;
        namespaceUniqueId = ns;
        // The suffix has no separator: id "abc" gives "abcPHSK", and a null id gives "nullPHSK".
        scopeKey = new StringBuffer(String.valueOf(namespaceUniqueId)).append(keySuffix).toString();
    }

    /**
     * This method is used by the shell to uniquely identify this scope object.
     *
     * @return namespace unique ID + PHSK
     */
    public String getScopeKey()
    {
        return scopeKey;
    }

    /**
     * A user description of the scope, used in error or other messages.
     *
     * @return namespace unique ID
     */
    public String getScopeDescription()
    {
        // Returns the raw id, which is null when none was given, while the key reads "nullPHSK".
        return namespaceUniqueId;
    }

    /**
     * Used internally.
     *
     * @return namespace unique ID
     */
    public String getNamespaceUniqueID()
    {
        return namespaceUniqueId;
    }
}

package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.snapin.Shell;

/**
 * Indicates that the scope is tied to the namespace only.
 * No information beyond the namespace unique id is used
 *	when the associated snapin interface is used.
 *
 * @see com.novell.application.console.snapin.ToolBar
 * @see com.novell.application.console.snapin.PopupMenu
 * @see com.novell.application.console.snapin.Menu#supportsObjectEntry com.novell.application.console.snapin.Menu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.DisplayName
 * @see com.novell.application.console.snapin.DisplayIcon
 *
 *
 */
public class NamespaceScope implements Scope
{
    private static final String emptyKey = "";

    private String namespaceUniqueId;
    private Object snapinType;
    /**
     * Set once in the constructor and never rebuilt.
     */
    private String scopeKey;
    
    /**
     * Returns the snapin type used by this scope, for example
     * SNAPIN_MENU.
     *
     * @return  the scope snapin type
     */
    public Object getSnapinType()
    {
        return snapinType;
    }

    /**
     * Instantiate a new NamespaceScope object.
     *
     * @param snapinType the snapin type used
     * @param namespaceUniqueId the relevant namespaceUniqueId
     */
    public NamespaceScope(Object snapinType, String namespaceUniqueId)
    {
        // Refuses service, namespace and persistence types; the check compares references to the
        // Shell constants.
        ConsoleLog.assertValid(snapinType != Shell.SNAPIN_SERVICE
                && snapinType != Shell.SNAPIN_NAMESPACE
                && snapinType != Shell.SNAPIN_PERSISTENCE,
                "Cannot use given snapin type with this scope.");
        this.snapinType = snapinType;
        this.namespaceUniqueId = namespaceUniqueId;
        // The key is the bare id with no prefix or suffix, so a null id gives the key "null".
        scopeKey = String.valueOf(namespaceUniqueId);
    }

    /**
     * This method is used by the shell to uniquely identify this scope object. The key
     * is the namespace unique id because this scope represents no additional information.
     *
     * @return namespace unique ID string
     */
    public String getScopeKey()
    {
        return scopeKey;
    }

    /**
     * A helpful user description of the scope, used in error or other messages.
     *
     * @return the scope description (namespace unique id)
     */
    public String getScopeDescription()
    {
        // Returns the stored id itself, so a null id gives a null description while the key reads
        // "null".
        return namespaceUniqueId;
    }

    /**
     * @return  namespace unique ID
     */
    public String getNamespaceUniqueID()
    {
        return namespaceUniqueId;
    }
}

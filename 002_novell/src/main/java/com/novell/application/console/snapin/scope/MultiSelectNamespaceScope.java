package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.snapin.Shell;

/**
 * Uniquely identifies a namespace object.  The namespace unique id is used to
 * uniquely identify the object(s).
 *
 * For example, to determine if it should respond to the menu options or toolbar
 * buttons the PopupMenu, Menu, or ToolBar snapins use this class.  Generally,
 * you do this checking in the supportsObjectEntry() method of the snapins.
 *
 * @see com.novell.application.console.snapin.PopupMenu#supportsObjectEntry PopupMenu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.Menu#supportsObjectEntry Menu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.ToolBar#supportsObjectEntry ToolBar.supportsObjectEntry()
 *
 *
 */
public class MultiSelectNamespaceScope implements Scope
{
  /** Used internally */
	private static final String keySuffix = "@MS@";

	private Object snapinType;
	private String namespaceUniqueId;
	/**
	 * Fixed at construction; nothing can change the id after the key is built.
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
     * Instantiate a new MultiSelectNamespaceScope object.
     *
     * @param scopeSnapinType the snapin type used
     * @param namespaceUniqueId the namespaceUniqueId
     */
    public MultiSelectNamespaceScope(Object scopeSnapinType, String namespaceUniqueId)
    {
        // Service, namespace and persistence types are refused, compared by reference against the
        // Shell constants.
        ConsoleLog.assertValid(scopeSnapinType != Shell.SNAPIN_SERVICE
                && scopeSnapinType != Shell.SNAPIN_NAMESPACE
                && scopeSnapinType != Shell.SNAPIN_PERSISTENCE,
                "Cannot use given snapin type with this scope.");
        snapinType = scopeSnapinType;
        this.namespaceUniqueId = namespaceUniqueId;
        // Suffix form with the id first: "ns" gives "ns@MS@", and a null id gives "null@MS@".
        scopeKey = new StringBuffer(String.valueOf(namespaceUniqueId)).append(keySuffix).toString();
    }

    /** This method is used by the shell to uniquely identify
    *	this scope object. 
    * @return<code> NameSpaceUniqueID @MS@ </code>
    */	
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	* A helpful description of the scope.
         * User can use it for user error or messages.
	* @return NameSpaceUniqueID
	*/	
	public String getScopeDescription()
	{
		// Unlike the key, this returns the raw id, so it is null when the id was null.
		return namespaceUniqueId;
	}

	/**
	*	@return  NamespaceUniqueID
	*/	
	public String getNamespaceUniqueID()
	{
		return namespaceUniqueId;
	}
		
}

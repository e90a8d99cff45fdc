package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.Shell;

/**
 *	A NamespaceContainerTypesScope uniquely identifies the container objects in
 *  a Namespace. The namespace unique id is used to uniquely identify the object(s).<p>
 *
 *	The NamespaceContainerTypesScope is used by the PopupMenu, Menu, and ToolBar snapins to
 * 	determine whether it should respond to the menu options or toolbar button. This
 *	checking is most typically done in the supportsObjectEntry() method of the
 *	previously mentioned snapins.
 *
 * @see com.novell.application.console.snapin.PopupMenu#supportsObjectEntry PopupMenu.supportsObjectEntry(ObjectEntry, ObjectEntryCollection, Scope, Object)
 * @see com.novell.application.console.snapin.Menu#supportsObjectEntry Menu.supportsObjectEntry(ObjectEntry, ObjectEntryCollection, Scope, Object)
 * @see com.novell.application.console.snapin.ToolBar#supportsObjectEntry ToolBar.supportsObjectEntry(ObjectEntry, ObjectEntryCollection, Scope, Object)
 *
 * @see Scope
 */
public class NamespaceContainerTypesScope implements Scope
{
	private static final String keyPrefix = "NCTS$";

	private Object snapinType;
	private String namespaceUniqueId;
	/**
	 * The same id used with NamespaceLeafTypesScope yields a different key because the prefix
	 * differs.
	 */
	private String scopeKey;

	/**
	 * Instantiate a NamespaceContainerTypesScope object with the snapin type and namespace unique id.
	 *
	 * @param scopeSnapinType the type, such as SNAPIN_MENU
	 * @param namespaceUniqueId  the namespace unique id
	 */
	public NamespaceContainerTypesScope(Object scopeSnapinType, String namespaceUniqueId)
	{
		// Refuses service, namespace and persistence, plus the entry mapping, display name and
		// display icon types; comparisons are by reference.
		ConsoleLog.assertValid(scopeSnapinType != Shell.SNAPIN_SERVICE &&
				scopeSnapinType != Shell.SNAPIN_NAMESPACE &&
				scopeSnapinType != Shell.SNAPIN_MAP_OBJECTENTRY &&
				scopeSnapinType != Shell.SNAPIN_DISPLAYNAME &&
				scopeSnapinType != Shell.SNAPIN_DISPLAYICON &&
                                scopeSnapinType != Shell.SNAPIN_PERSISTENCE, "Cannot use given snapin type with this scope.");
		snapinType = scopeSnapinType;
		this.namespaceUniqueId = namespaceUniqueId;
		// Prefix form: "ns" gives "NCTS$ns", and append turns a null id into "NCTS$null".
		scopeKey = new StringBuffer(keyPrefix).append(namespaceUniqueId).toString();
	}

	/**
	* Called by the shell to uniquely identify
	*	this scope object. This key begins with "NCTS$".
	* @return keyPrefix + namespace unique ID
	*/
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	* A user-helpful description of the scope.
	* @return namespace unique ID + container
	*/
	public String getScopeDescription()
	{
		// The container word is looked up on each call rather than once at class load; a null id
		// prints as "null".
		return new String(new StringBuffer(String.valueOf(namespaceUniqueId)).append(" ").append(Resources.getString("ContainerString")).toString());
	}

	 /**
	 * Returns the snapin type used by this scope, for example,
	 * SNAPIN_MENU.
	 *
	 * @return the scopeSnapinType
	 */
	public Object getSnapinType()
	{
		return snapinType;
	}

	/**
	*	@return the namespaceUniqueID
	*/
	public String getNamespaceUniqueID()
	{
		return namespaceUniqueId;
	}
}

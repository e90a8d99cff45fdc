package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.Shell;

/**
 * Uniquely identifies the leaf objects (objects without children) in a Namespace.
 * Used to identify a namespace.
 *
 * For example, the ToolBar snapin uses it to
 * check if it should respond to the menu options or toolbar button.  This
 * checking is most typically done in the supportsObjectEntry() method of the
 * ToolBar snapin.
 *
 * @see com.novell.application.console.snapin.ToolBar#supportsObjectEntry ToolBar.supportsObjectEntry()
 * @see com.novell.application.console.snapin.PopupMenu#supportsObjectEntry PopupMenu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.Menu#supportsObjectEntry Menu.supportsObjectEntry()
 *
 *
 */
public class NamespaceLeafTypesScope implements Scope
{
  /** Used internally */
	private static final String keyPrefix = "NLTS$";

	private Object snapinType;
	private String namespaceUniqueId;
	/**
	 * Computed once in the constructor; the id cannot change afterward, so the key stays
	 * consistent with it.
	 */
	private String scopeKey;

	public NamespaceLeafTypesScope(Object type, String namespaceUniqueId)
	{
		// Refuses the same six types as NamespaceContainerTypesScope, comparing references to the
		// Shell constants.
		ConsoleLog.assertValid(type != Shell.SNAPIN_SERVICE &&
				type != Shell.SNAPIN_NAMESPACE &&
				type != Shell.SNAPIN_MAP_OBJECTENTRY &&
				type != Shell.SNAPIN_DISPLAYNAME &&
				type != Shell.SNAPIN_DISPLAYICON &&
                                type != Shell.SNAPIN_PERSISTENCE, "Cannot use given snapin type with this scope.");


		snapinType = type;
		this.namespaceUniqueId = namespaceUniqueId;
		// "ns" gives "NLTS$ns", and a null id gives "NLTS$null".
		scopeKey = new StringBuffer(keyPrefix).append(namespaceUniqueId).toString();
	}

	/**
	* Called by the shell to uniquely identify
	*	this scope object. This key begins with "NLTS$".
	* @return keyPrefix + namespace unique id
	*/
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	* A user-helpful description of the scope
	* @return namespace unique id + leaf string
	*/
	public String getScopeDescription()
	{
                // The leaf word is looked up on each call; a null id is printed as "null".
                return new String(new StringBuffer(String.valueOf(namespaceUniqueId)).append(" ").append(Resources.getString("LeafString")).toString());
	}

	/**
	 * Internal. Returns the snapin type used by this scope, for example,
	 * SNAPIN_MENU.
	 *
	 * @return the scopeSnapinType
	 */
	public Object getSnapinType()
	{
		return snapinType;
	}

	/**
	 * Internal.
	 */
	public String getNamespaceUniqueID()
	{
		return namespaceUniqueId; 
	}
}

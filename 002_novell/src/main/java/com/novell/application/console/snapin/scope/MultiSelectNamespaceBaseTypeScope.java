package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.snapin.Shell;

/**
 *	Uniquely identifies an id object that is owned by the
 *	same Namespace and base type of all of the selected objects.
 *	The namespace unique id and object type are used
 *	to uniquely identify the object(s).<p>
 *
 *	It can be used by the PopupMenu, Menu, and ToolBar snapins to determine whether
 * 	it should respond to the menu options or toolbar button. This
 *	checking is most typically done in the supportsObjectEntry()
 * 	method of the previously mentioned snapins.
 *
 * @see com.novell.application.console.snapin.PopupMenu#supportsObjectEntry PopupMenu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.Menu#supportsObjectEntry Menu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.ToolBar#supportsObjectEntry ToolBar.supportsObjectEntry()
 *
 *
 */
public class MultiSelectNamespaceBaseTypeScope implements Scope
{
  /**
   * Used internally.
   */
	private static final String keySeparator = "$MS$";

	private Object snapinType;
	/**
	 * Both values are stored as passed; the key below is derived from them once and never rebuilt.
	 */
	private String namespaceUniqueId, typeName;
	private String scopeKey;

	public MultiSelectNamespaceBaseTypeScope(Object type, String UniqueId, String objBaseTypeName)
	{
		// Only service, namespace and persistence types are refused, compared by reference against
		// the Shell constants.
		ConsoleLog.assertValid(type != Shell.SNAPIN_SERVICE &&
				type != Shell.SNAPIN_NAMESPACE &&
                                type != Shell.SNAPIN_PERSISTENCE, "Cannot use given snapin type with this scope.");
 		
		snapinType = type;
		namespaceUniqueId = UniqueId;
		typeName = objBaseTypeName;		
		// String.valueOf keeps a null id from failing. Id "ns" and type "User" give "ns$MS$User";
		// nulls appear as "null".
		scopeKey = new StringBuffer(String.valueOf(namespaceUniqueId)).append(keySeparator).append(objBaseTypeName).toString();
	}

	/**
	 * Return the scope key to be used by the shell to uniquely identify
	 *	this scope object.
	 *
	 * @return the namespace unique id, "$MS$" and the base type name
	 */
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	 * Returns the namespace unique id and base object type. It is helpful for customers to
	 * understand the scope.
	 *
	 * @return the namespace unique id and type name
	 */
	public String getScopeDescription()
	{
                // Same parts as the key, but joined by a single space, for display only.
                return new String(new StringBuffer(String.valueOf(namespaceUniqueId)).append(" ").append(typeName).toString());
	}

	/**
	 * Returns the snapin type used by this scope, for example,
	 * SNAPIN_MENU.
	 *
	 * @return the scope snapin type
	 */
	public Object getSnapinType()
	{
		return snapinType;
	}

	/**
	 * Allows functions that must know what namespace is being currently
	 *	navigated to, to have access to the current namespace unique id.
	 *
	 * @return the namespace unique id
	 */
	public String getNamespaceUniqueID()
	{
		return namespaceUniqueId;
	}

	/**
	 *	Allows functions that must know what namespace object
	 *	 currently has the selection to have access to the object's type
	 *  name.
	 *	@return the name of the type.
	 */
	public String getTypeName()
	{
		return typeName;
	}

}

package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.snapin.Shell;

/**
 * Uniquely identifies an object of the specified base type that is owned by
 * the same Namespace.  The namespace UniqueId and object type name are
 * used to uniquely identify the object.
 * <p>
 *
 * For example, the PopupMenu, Menu, and ToolBar snapins can use it to
 * check if they should respond to the menu options or toolbar button.  This
 * check is usually done in the supportsObjectEntry() method of the
 * snapin.
 *
 * @see com.novell.application.console.snapin.PopupMenu#supportsObjectEntry PopupMenu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.Menu#supportsObjectEntry Menu.supportsObjectEntry()
 * @see com.novell.application.console.snapin.ToolBar#supportsObjectEntry ToolBar.supportsObjectEntry()
 * @see com.novell.application.console.snapin.DisplayName#supportsScope DisplayName.supportsScope()
 * @see com.novell.application.console.snapin.DisplayIcon#supportsObjectEntry DisplayIcon.supportsObjectEntry()
 *
 *
 */
public class NamespaceTypeScope implements Scope
{
  /**
   * Used internally.
   */
	private static final String keySeparator = "$";

	private Object snapinType;
	/**
	 * Both values are kept as passed and used for the key, the description and the getters alike.
	 */
	private String namespaceUniqueId, typeName;
	private String scopeKey;

	public NamespaceTypeScope(Object type, String UniqueId, String objTypeName)
	{
		// Only service, namespace and persistence types are refused, by reference comparison.
		ConsoleLog.assertValid(type != Shell.SNAPIN_SERVICE &&
				type != Shell.SNAPIN_NAMESPACE &&
                                type != Shell.SNAPIN_PERSISTENCE, "Cannot use given snapin type with this scope.");

		snapinType = type;
		namespaceUniqueId = UniqueId;
		typeName = objTypeName;
		// Id "ns" and type "User" give "ns$User"; nulls appear as "null".
		scopeKey = new StringBuffer(String.valueOf(namespaceUniqueId)).append(keySeparator).append(objTypeName).toString();
	}

	/**
	 * This method is used by the shell to uniquely identify
	 *  this scope object.
	 * @return namespace UniqueId + $ + objTypeName
	 */
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	 * @return name space unique id and type name
	 */
	public String getScopeDescription()
	{
		// Same parts as the key, joined by a space instead of "$".
		return new String(new StringBuffer(String.valueOf(namespaceUniqueId)).append(" ").append(typeName).toString());
	}

	/**
	 * Returns the snapin type used by this scope, for example,
	 * SNAPIN_MENU.
	 * @return the scopeSnapinType
	 */
	public Object getSnapinType()
	{
		return snapinType;
	}

	/**
	 * @return the namespaceUniqueID
	 */
	public String getNamespaceUniqueID()
	{
		return namespaceUniqueId;
	}

	/**
	 * @return the objTypeName
	 */
	public String getTypeName()
	{
		return typeName;
	}
}

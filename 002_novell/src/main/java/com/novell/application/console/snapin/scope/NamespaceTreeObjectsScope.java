package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.Shell;

/**
 *	Used to indicate that the interface is tied to all
 *	objects of all types in a tree (namespace). It is used only
 *	by various snapin interfaces to be associated with one or
 *	more generic object entries in a tree.
 *
 *
 */
public class NamespaceTreeObjectsScope implements Scope
{
  /** Used internally */

	private static final String keyPrefix = "NTOS$";
	private static final String displayNameText = Resources.getString("GlobalNamespaceDisplayableNameKey", "Shell");

	Object snapinType;
	String namespace;
	String key;


  /**
   * Instantiate a new NamespaceTreeObjectsScope object with the
   * snapin type and namespace.
   *
   * @param type the snapin type
   * @param ns namespace
   */

	public NamespaceTreeObjectsScope(Object type, String ns)
	{
		// This scope refuses the widest set of types, including page, menu, toolbar, status bar
		// and popup menu; comparisons are by reference.
		ConsoleLog.assertValid(type != Shell.SNAPIN_PAGE &&
				type != Shell.SNAPIN_MENU &&
				type != Shell.SNAPIN_TOOLBARITEM &&
				type != Shell.SNAPIN_STATUSBARITEM &&
				type != Shell.SNAPIN_SERVICE &&
				type != Shell.SNAPIN_NAMESPACE &&
				type != Shell.SNAPIN_MAP_OBJECTENTRY &&
				type != Shell.SNAPIN_DISPLAYNAME &&
				type != Shell.SNAPIN_DISPLAYICON &&
				type != Shell.SNAPIN_POPUP_MENU &&
                                type != Shell.SNAPIN_PERSISTENCE, "Cannot use given snapin type with this scope.");

		snapinType = type;
		namespace = ns;
		// "ns" gives "NTOS$ns", and a null namespace gives "NTOS$null".
		key = new StringBuffer(keyPrefix).append(namespace).toString();
	}

	/**
	 * @return <code>Scope.getScopeKey()</code>
	 */
	public String getScopeKey()
	{
		return key;
	}

	/**
	*	@return namespace + space + tree objects string
	*/
	public String getScopeDescription()
	{
                // The tree objects word is looked up on each call; a null namespace prints as
                // "null".
                return new String(new StringBuffer(String.valueOf(namespace)).append(" ").append(Resources.getString("TreeObjectsString")).toString());

	}

	/**
	*	@return the scopeSnapinType
	*/
	public Object getSnapinType()
	{
		return snapinType;
	}

	/**
	*	@return the namespace unique ID
	*/
	public String getNamespaceUniqueID()
	{
		return namespace;
	}
}

package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.snapin.Shell;

/**
 *	A scope specified by a Namespace unique id and an additional view unique id.
 *
 *	To get the list of objects (an enumeration of IDs)
 *	that correspond to this scope, use the following code sample:
 *	<blockquote>
 *	<pre>
 *		resultModifier.getObjects(viewScope);
 *	</pre>
 *	</blockquote>
 *
 * @see com.novell.application.console.snapin.ResultModifier#getObjects ResultModifier.getObjects()
 *
 *
 */
public class NamespaceViewScope implements Scope
{
        /**
         *	Used internally.
         */
	private static final String keySeparator = "#";

	private Object snapinType;
	/**
	 * Both ids are stored as given, and the key is derived from them once.
	 */
	private String namespaceUniqueId, viewUniqueId;
	private String scopeKey;


	/**
	 * Instantiate a new NamespaceViewScope object with the snapin type,
	 * namespaceUniqueId, and viewUniqueId.
	 *
	 * @param type the snapin type, for example SNAPIN_MENU
	 * @param namespace the relevant namespaceUniqueId
	 * @param viewID the view unique id
	 */
	public NamespaceViewScope(Object type, String namespace, String viewID)
	{
		// Refuses page, view, service, namespace, entry mapping, display name, display icon and
		// persistence types; comparisons are by reference.
		ConsoleLog.assertValid(type != Shell.SNAPIN_PAGE &&
				type != Shell.SNAPIN_VIEW &&
				type != Shell.SNAPIN_SERVICE &&
				type != Shell.SNAPIN_NAMESPACE &&
				type != Shell.SNAPIN_MAP_OBJECTENTRY &&
				type != Shell.SNAPIN_DISPLAYNAME &&
				type != Shell.SNAPIN_DISPLAYICON &&
                                type != Shell.SNAPIN_PERSISTENCE, "Cannot use given snapin type with this scope.");
 		
		snapinType = type;
		namespaceUniqueId = namespace;
		viewUniqueId = viewID;
		// Id "ns" and view "v1" give "ns#v1"; a null view id appends "null".
		scopeKey = new StringBuffer(String.valueOf(namespaceUniqueId)).append(keySeparator).append(viewUniqueId).toString();
	}

	/**
	 * This method is used by the shell to uniquely identify
	 *	this scope object. The scope key is the namespace unique id concatenated with
	 *	a '#' and the view unique id.
	 *
	 * @return namespace unique id, concatenated with '#', concatenated with view unique id
	 */
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	 * Returns a string describing the scope.
	 *
	 * @return the scope description (namespace unique id, concatenated with space, concatenated with view unique id)
	 */
	public String getScopeDescription()
        {
                // Same parts as the key, joined by a space instead of "#".
                return new String(new StringBuffer(String.valueOf(namespaceUniqueId)).append(" ").append(viewUniqueId).toString());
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
	 * This method allows functions which must know what namespace is being
	 *	currently navigated to, to have access to the current namespace
         *	unique id.
	 *
	 * @return the scope unique id
	 */
	public String getNamespaceUniqueID()
	{
		return namespaceUniqueId;
	}

	/**
	 * Returns the view unique id.
	 *
	 * @return the scope view unique id
	 */
	public String getViewUniqueID()
	{
		return viewUniqueId;
	}
}

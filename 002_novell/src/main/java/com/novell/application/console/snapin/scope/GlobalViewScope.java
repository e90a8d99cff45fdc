package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.ConsoleLog;
import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.Shell;

/**
 *	A global scope identified by a view unique id.
 *
 *
 */
public class GlobalViewScope implements Scope
{
  /**
   * Used internally.
   */
	private static final String keyPrefix = "GVS$";
        /**
         * Resolved once at class load and shared by all instances.
         */
        private static final String displayNamePrefix = Resources.getString("GlobalNamespaceDisplayableNameKey", "Shell");

	private Object snapinType;
	private String viewUniqueId;
	private String scopeKey;


	/**
	 * Instantiate a new GlobalViewScope object with the specified snapin
	 * type and view unique id.
	 *
	 * @param type the snapin type used
	 * @param viewID the view unique id
	 */
	public GlobalViewScope(Object type, String viewID)
	{
		// Rejects these snapin types. The comparison is by reference, so only the Shell constants
		// themselves match.
		ConsoleLog.assertValid(type != Shell.SNAPIN_PAGE &&
				type != Shell.SNAPIN_VIEW &&
				type != Shell.SNAPIN_SERVICE &&
				type != Shell.SNAPIN_NAMESPACE &&
				type != Shell.SNAPIN_DISPLAYICON &&
				type != Shell.SNAPIN_DISPLAYNAME &&
				type != Shell.SNAPIN_MAP_OBJECTENTRY &&
                                type != Shell.SNAPIN_PERSISTENCE, "Cannot use given snapin type with this scope.");


		snapinType = type;
		viewUniqueId = viewID;
		// Built once here. For view id "v1" the key is "GVS$v1", and a null id gives "GVS$null".
		scopeKey = new StringBuffer(keyPrefix).append(viewID).toString();
	}

	/**
	 * This method is used by the shell to uniquely identify a scope
	 *	and its corresponding objects. This key begins with "GVS$".
	 *
	 * @return scope key prefix (GVS$) concatenated with the view unique id.
	 */
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	 * A user helpful description of the scope. It can be used in user
	 * errors or messages.
	 *
	 * @return the display name prefix concatenated with the view unique id
	 */
	public String getScopeDescription()
	{
		// The prefix, one space, then the view id; a null id is printed as "null".
		return new String(new StringBuffer(String.valueOf(displayNamePrefix)).append(" ").append(viewUniqueId).toString());
	}


    /**
     * Returns the snapin type used by this scope.
     *
     * @return the scope snapin type
     */
    public Object getSnapinType()
	{
		return snapinType;
	}



	/**
	 * Returns the view unique id of this scope.
	 *
	 * @return the view unique id.
	 */
	public String getViewUniqueID()
	{
		return viewUniqueId;
	}
}

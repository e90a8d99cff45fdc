package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.Shell;

/**
 *	 Used to reference a snapin that supports a Namespace multiselect Popup Menu.
 *   Used by the Console for this special Namespace multiselect menu case.
 *
 */

public class NamespaceMultiSelectPopupMenuScope implements Scope
{
  /**
   * Used internally.
   */
	private static final String keySuffix = "$NMSPMS";
  /**
   * Used internally.
   */
	private String namespaceUniqueId;

	/**
	 * Used internally.
	 * @param namespaceUniqueId  namespace unique id
	 */
	public NamespaceMultiSelectPopupMenuScope(String namespaceUniqueId)
	{
		this.namespaceUniqueId = namespaceUniqueId;
		// Suffix form: id "ns" gives "ns$NMSPMS", and String.valueOf makes a null id
		// "null$NMSPMS".
		scopeKey = new StringBuffer(String.valueOf(namespaceUniqueId)).append(keySuffix).toString();
	}

  /**
   * Used internally.
   */
	private Object snapinType = Shell.SNAPIN_POPUP_MENU;
	/**
	 * Used internally.
	 */
	private String scopeKey;

	/**
	 * Used internally.
	 */
	public String getScopeKey()
	{
		return scopeKey;
	}

	/**
	 * @return the namespace unique id followed by the multiselect string
	 */
	public String getScopeDescription()
	{
                // Looks up the multiselect word on each call; a null id prints as "null".
                return new String(new StringBuffer(String.valueOf(namespaceUniqueId)).append(" ").append(Resources.getString("MultiSelectString")).toString());
	}

	/**
	 * Used internally.
	 */
	public Object getSnapinType()
	{
		return snapinType;
	}

	/**
	 * Used internally.
	 */
	public String getNamespaceUniqueID()
	{
		return namespaceUniqueId;
	}
}

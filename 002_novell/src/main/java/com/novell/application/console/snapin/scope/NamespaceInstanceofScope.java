/*
 * Scope keyed by a namespace class name: the constructor builds the key once as "NIO$" followed by
 * the name, and the same name serves as the description.
 */
package com.novell.application.console.snapin.scope;

/**
 * The JavaInstance Scope class. Used internally.
 *
 */
public class NamespaceInstanceofScope implements Scope
{
		private static final String keyPrefix = "NIO$";

		private String namespaceClassName;
		private Object snapinType;
		private String scopeKey;

		public Object getSnapinType()
		{
			return snapinType;
		}

		/**
		 * No snapin type is rejected here; a null className gives the key "NIO$null".
		 */
		public NamespaceInstanceofScope(Object type, String className)
		{
			snapinType = type;
			namespaceClassName = className;
			scopeKey = new StringBuffer(keyPrefix).append(namespaceClassName).toString();
		}

	public String getScopeKey()
	{
		return scopeKey;
	}

	public String getScopeDescription()
	{
		return namespaceClassName;
	}

	public String getNamespaceClassName()
	{
		return namespaceClassName;
	}

}

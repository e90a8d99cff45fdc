package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.Resources;

/**
 * A global scope for the given snapin type.
 *
 * @see com.novell.application.console.snapin.Service Service
 *
 *
 */
public class GlobalScope implements Scope
{
    /**
     * Every GlobalScope shares this key whatever its snapin type; the type is kept separately.
     */
    private static final String scopeKeyValue = "GS";
    /**
     * Looked up once when the class loads, so all instances return the same text.
     */
    private static final String scopeDescriptionText = Resources.getString("GlobalNamespaceDisplayableNameKey", "Shell");

    Object snapinType;


    /**
     * Instantiate a new GlobalScope object with the specified snapin type.
     *
     * @param type the snapin type used
     */
    public GlobalScope(Object type)
    {
        // Unlike most other scopes, this constructor makes no snapin type check.
        snapinType = type;
    }

    /**
     * Return the scope key for this scope.
     *
     * @return the scope key (GS)
     */
    public String getScopeKey()
    {
        return scopeKeyValue;
    }

    /**
     * Return the display name for this scope.
     *
     * @return the scope description
     */
    public String getScopeDescription()
    {
        return scopeDescriptionText;
    }



    /**
     * Return the snapin type for this scope.
     *
     * @return the snapin type used
     */
    public Object getSnapinType()
    {
        return snapinType;
    }
}

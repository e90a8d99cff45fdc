package com.novell.application.console.snapin.scope;

import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.Shell;

/**
 * A preference scope for Page snapins.
 *
 *
 */
public class PreferenceScope implements Scope
{
    /**
     * Fixed for every instance, so all preference scopes share one key.
     */
    private static final String scopeKeyValue = "PS";
    /**
     * Looked up once when the class loads.
     */
    private static final String scopeDescriptionText = Resources.getString("PreferenceDisplayableNameKey", "Preference");

    /**
     * Creates a PreferenceScope object.
     */
    public PreferenceScope()
	{}

    /**
     * Used by the Console to uniquely identify this scope.
     *
     * @return the predefined scope key (PS)
     */
    public String getScopeKey()
    {
        return scopeKeyValue;
    }

    /**
     * The user description of this scope.
     *
     * @return scope description (Preference)
     */
    public String getScopeDescription()
    {
        return scopeDescriptionText;
    }

    /**
     * Returns the snapin type for this scope.
     *
     * @return the snapin type Shell.SNAPIN_PAGE
     */
    public Object getSnapinType()
    {
        // Always the page type; this scope stores no type of its own.
        return Shell.SNAPIN_PAGE;
    }
}

package com.novell.admin.ndssnapins.classes.shared;

/**
 * Property page listing the objects whose security the selected objects are equal to; a save also writes
 * "Equivalent To Me" of each object added or removed.
 */
public final class SecurityEqualsSnapin extends SecurityEquivalenceSnapin
{

    public SecurityEqualsSnapin()
    {
        super("SECURITY_EQUALS", "Security Equals", "SECURITY_EQUAL_TO", "securityequals");
    }
}

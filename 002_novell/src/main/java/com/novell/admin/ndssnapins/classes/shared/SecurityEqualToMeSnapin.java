package com.novell.admin.ndssnapins.classes.shared;

/**
 * Property page listing the objects that are security equal to the selected objects; a save also writes
 * "Security Equals" of each object added or removed.
 */
public final class SecurityEqualToMeSnapin extends SecurityEquivalenceSnapin
{

    public SecurityEqualToMeSnapin()
    {
        super("SECURITY_EQUAL_TO_ME", "Equivalent To Me", "SECURITY_EQUAL_TO_ME", "securityequaltome");
    }
}

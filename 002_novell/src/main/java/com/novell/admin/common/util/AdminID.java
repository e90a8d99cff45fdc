/*
 * Holds shared string constants and no behavior: identifiers of namespaces, identifiers of
 * placeholder nodes, and the display titles of property page tabs. Code elsewhere matches against
 * these exact strings, so changing a value changes every comparison or lookup that uses it.
 */
package com.novell.admin.common.util;

public class AdminID {

    /**
     * The admin and file system namespace identifiers are dotted, package-style names, while the
     * two short ones below are plain words.
     */
    public static final String NAMESPACE_ADMIN = "com.novell.admin.ns.AdminNamespace";
    
    public static final String NAMESPACE_NDS = "NDS";
    public static final String NAMESPACE_NETWARE = "NetWare";
    public static final String NAMESPACE_FS = "com.novell.netwareFileSystem";
	
	//Node IDs
	public static final String PLACEHOLDER_THE_NETWORK = "NovellTheNetwork";
	public static final String PLACEHOLDER_THE_COMPUTER = "NovellTheComputer";
	public static final String PLACEHOLDER_VOLUMES = "NovellVolumes";
	public static final String PLACEHOLDER_SHORTCUTS = "NovellServerShortcuts";

    ////// tab names
    public static final String PAGE_TAB_ACCOUNT_BALANCE="Account Balance";
    /**
     * Tab names are user-visible text with spaces and capitals, kept exactly as written.
     */
    public static final String PAGE_TAB_ADDRESS_RESTRICTIONS="Address Restrictions";
    public static final String PAGE_TAB_ENVIRONMENT="Environment";
    public static final String PAGE_TAB_GROUP_ID="Group Identification";
    public static final String PAGE_TAB_GROUP_MEMBERSHIP="Group Membership";
    public static final String PAGE_TAB_INTRUDER_DETECTION="Intruder Detection";
    public static final String PAGE_TAB_INTRUDER_LOCKOUT="Intruder Lockout";
    public static final String PAGE_TAB_LOGIN="Login";
    public static final String PAGE_TAB_MEMBERS="Members";
    public static final String PAGE_TAB_PASSWORD="Password";
    public static final String PAGE_TAB_POSTAL_ADDRESS="Postal Address";
    public static final String PAGE_TAB_SECURITY_EQUAL_TO="Security Equal To";
    public static final String PAGE_TAB_SEE_ALSO="See Also";

    
}

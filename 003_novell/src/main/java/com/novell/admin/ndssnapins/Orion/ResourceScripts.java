/*
 * Builds default load and unload script text for cluster resources. Each template has a pair of
 * methods that return fixed text: a header of the localized TEMPLATE_FOR string, a space and the
 * template name, followed by localized instructions and sample commands with placeholders such as
 * VOLUME and A.B.C.D for the user to edit. The volume pair fills real values into its commands
 * instead.
 */
package com.novell.admin.ndssnapins.Orion;

/**
 * Default load and unload scripts for resources and resource templates.
 *
 */
public final class ResourceScripts {

    /**
     * Template display names; each goes into the header line of its own template's two scripts,
     * right after the localized prefix and a space.
     */
    public static final String IP_SERVICE_TEMPLATE_NAME = "Generic IP Service";
    public static final String ORACLE_TEMPLATE_NAME = "Oracle Database Server";
    public static final String NETSCAPE_TEMPLATE_NAME = "Netscape Enterprise Server";
    public static final String GROUPWISE_TEMPLATE_NAME = "Groupwise Mail Server";
    public static final String DHCP_TEMPLATE_NAME = "DHCP Server";

    /**
     * Each sample command here begins with #, and the localized start command comes last, followed
     * by three newlines; the unload counterpart puts its stop command before the instructions
     * instead.
     */
    public static final String ipServiceLoadScript() {
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (IP_SERVICE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("# nss /activate=VOLUME\n").append
	    ("# mount VOLUME\n").append
	    ("# add secondary ipaddress A.B.C.D\n\n").append
	    (OrionStrings.getString("START_COMMAND")).append
	    ("\n\n\n").toString();
    }

    public static final String ipServiceUnloadScript() {
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (IP_SERVICE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("STOP_COMMAND")).append
	    ("\n\n\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("# del secondary ipaddress A.B.C.D\n").append
	    ("# dismount VOLUME /force\n").append
	    ("# nss /forcedeactivate=VOLUME\n").toString();
    }

    /**
     * Here the secondary address is added before the volume is activated and mounted, and a search
     * path on VOLUME is added before the two service commands.
     */
    public static final String oracleLoadScript() {
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (ORACLE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("add secondary ipaddress A.B.C.D\n").append
	    ("nss /activate=VOLUME\n").append
	    ("mount VOLUME\n").append
	    ("search add VOLUME:ORANW804\\NLM\n").append
	    ("oraload\n").append
	    ("orastart\n").toString();
    }

    /**
     * Stops and unloads the service before the volume is dismounted and deactivated, and removes
     * the secondary address last.
     */
    public static final String oracleUnloadScript(){
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (ORACLE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("orastop\n").append
	    ("oraunld\n").append
	    ("dismount VOLUME /force\n").append
	    ("nss /forcedeactivate=VOLUME\n").append
	    ("del secondary ipaddress A.B.C.D\n").toString();
    }


    public static final String netscapeLoadScript() {
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (NETSCAPE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("nss /activate=VOLUME\n").append
	    ("mount VOLUME\n").append
	    ("add secondary ipaddress A.B.C.D\n").append
	    ("nsweb\n").toString();
    }

    /**
     * The service is stopped first and the address removed last, whereas the IP service unload
     * script removes the address first.
     */
    public static final String netscapeUnloadScript(){
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (NETSCAPE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("nswebdn\n").append
	    ("dismount VOLUME /force\n").append
	    ("nss /forcedeactivate=VOLUME\n").append
	    ("del secondary ipaddress A.B.C.D\n").toString();
    }

    public static final String groupwiseLoadScript() {
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (GROUPWISE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("nss /activate=VOLUME\n").append
	    ("mount VOLUME\n").append
	    ("add secondary ipaddress A.B.C.D\n").append
	    ("grpwise\n").toString();
    }

    public static final String groupwiseUnloadScript(){
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (GROUPWISE_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("EDIT_INSTRUCTIONS")).append
	    ("unload gwmta\n").append
	    ("unload gwpoa\n").append
	    ("unload gwenn2\n").append
	    ("dismount VOLUME /force\n").append
	    ("nss /forcedeactivate=VOLUME\n").append
	    ("del secondary ipaddress A.B.C.D\n").toString();
    }

    /**
     * Uses its own edit-instruction key and a CLUSTER_START line with a placeholder distinguished
     * name in place of volume and address lines.
     */
    public static final String dhcpLoadScript() {
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (DHCP_TEMPLATE_NAME).append
	    ("\n\n").append
	    (OrionStrings.getString("DHCP_EDIT_INSTRUCTIONS")).append
	    ("CLUSTER_START DHCP CN=SERVER.O=ORG.T=TREE\n").append
	    ("dhcpsrvr\n").toString();
    }

    /**
     * Unlike the other unload scripts it carries no edit instructions, only the header and a
     * single unload command.
     */
    public static final String dhcpUnloadScript() {
	return
	    (new StringBuffer(String.valueOf(OrionStrings.getString("TEMPLATE_FOR")))).append
	    (" ").append
	    (DHCP_TEMPLATE_NAME).append
	    ("\n\n").append
	    ("unload dhcpsrvr\n").toString();
    }

    public static final String loadScript(String template) {	
	return "\n";
    }

    public static final String unloadScript(String template) {	
	return "\n";
    }

    /**
     * Example: volName VOL1, serverName srv1, serverIP X and volumeID 254 give nss /activate=VOL1,
     * mount VOL1 VOLID=254, trustmig VOL1 watch, NUDP ADD SRV1 X and add secondary ipaddress X,
     * each ended by \n. A null serverName throws NullPointerException; other nulls are appended as
     * the text null.
     */
    public static final String
	volumeLoadScript(String volName, String serverName, String serverIP, String volumeID) {

	return
	    (new StringBuffer("nss /activate=")).append(volName).append("\n").append
	    ("mount ").append(volName).append(" VOLID=").append(volumeID).append("\n").append
	    ("trustmig ").append(volName).append(" watch\n").append
	    ("NUDP ADD ").append(serverName.toUpperCase()).append(" ").append(serverIP).append("\n").append
	    ("add secondary ipaddress ").append(serverIP).append("\n").toString();
    }

    /**
     * Undoes the load steps in exact reverse order and needs no volume ID; the server name is
     * upper-cased the same way so the DEL line matches the ADD line.
     */
    public static final String
	volumeUnloadScript(String volName, String serverName, String serverIP) {

	return
	    (new StringBuffer("del secondary ipaddress ")).append(serverIP).append("\n").append
	    ("NUDP DEL ").append(serverName.toUpperCase()).append(" ").append(serverIP).append("\n").append
	    ("trustmig ").append(volName).append(" unwatch\n").append
	    ("dismount ").append(volName).append(" /force\n").append
	    ("nss /forcedeactivate=").append(volName).append("\n").toString();
    }

}

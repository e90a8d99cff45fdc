/*
 * Supplies the default-locale user interface text for a set of cluster administration snap-ins as
 * a table of string keys and their display strings, and hands it to the standard Java resource
 * bundle machinery. Calling code typically loads it through ResourceBundle.getBundle using this
 * class's fully qualified name, then asks for text by key with getString or getObject.
 * ListResourceBundle calls getContents to build its key lookup, so the static table is the only
 * state, shared by every instance. A key that is absent from the table makes a lookup fail with
 * MissingResourceException unless a parent bundle in the chain supplies it.
 */
package com.novell.admin.ndssnapins.Orion;

import java.util.ListResourceBundle;

/**
 * Because this class takes the base bundle name, ResourceBundle.getBundle falls back to it when no
 * locale-specific subclass named with a language or country suffix is found. A localized subclass
 * need only list the keys it translates, since missing keys are looked up in this parent. Keys
 * must stay identical across such subclasses, or lookups for a translated locale will miss and
 * drop through to this text.
 */
public class OrionStringsResourceBundle extends ListResourceBundle
{

    /**
     * The public no-argument constructor lets ResourceBundle.getBundle create the bundle by
     * reflection after loading the class by name. Removing it or narrowing its access would make
     * loading fail. It holds no state of its own, because all text lives in the static table.
     */
    public OrionStringsResourceBundle()
    {
    }

    /**
     * Overrides the abstract ListResourceBundle hook, which the base class calls to get its key
     * and value pairs. Each row must be a two-element array whose first element is a String key. A
     * row with another shape or a non-String key fails when the table is loaded into the lookup
     * map. If a key were listed twice, the later row would replace the earlier one in that map.
     */
    public Object[][] getContents()
    {
        // Returns the single static array on every call rather than a fresh copy, so all bundle
        // instances of this class read the same rows.
        return contents;
    }

    /**
     * The following strings are defined for the localization process.
     *
     * A string ending with _TIP describes a tooltip that appears when
     * the user hovers over a button or icon.
     */

    private static final Object[][] contents =
    {
    // Cluster Snapins Collection attributes (advertised to ConsoleOne)
        {"Snapin-Collection-Name",                 "NetWare Cluster Services"},
        {"Snapin-Collection-Description",          "Snapins for NetWare Cluster Services configuration and management."},
        {"Snapin-Collection-Copyright",            "Copyright (c) 1999-2000 Examplesoft, Inc.  All Rights Reserved."},
        {"Snapin-Collection-Vendor-Name",          "Examplesoft, Inc."},
        {"Snapin-Collection-Vendor-Address",       "100 Sample Street, Sampletown, ST  00000-0000"},
        {"Snapin-Collection-Vendor-Support-URL",   "http://support.examplesoft.example"},
        {"Snapin-Collection-Vendor-Support-Phone", "(555) 555-0100"},

    // HTML (Cluster State snapin report)
        {"HTML_NONE",                  "None"},
        {"HTML_STATE",                 "State"},
        {"HTML_NODES_AVAILABLE",       "Nodes Available:"},
        {"HTML_RESOURCES_AVAILABLE",   "Resources Available:"},
        {"HTML_PERCENT",               "%"},
        {"HTML_NODES",                 "Nodes"},
        {"HTML_RESOURCES",             "Resources"},
        {"HTML_NAME",                  "Name"},
        {"HTML_CONFIGURATION",         "Configuration"},
        {"HTML_QUORUM_TRIGGERS",       "Quorum Triggers"},
        {"HTML_VALUE",                 "Value"},
        {"HTML_PROTOCOL_SETTINGS",     "Protocol Settings"},
        {"HTML_YES",                   "Yes"},
        {"HTML_NO",                    "No"},
        {"HTML_ASSIGNED_NODES",        "Assigned Nodes"},
        {"HTML_LOAD_SCRIPT",           "Load Script"},
        {"HTML_UNLOAD_SCRIPT",         "Unload Script"},

    // Generic names
        {"YES",                               "Yes"},
        {"NO",                                "No"},
        {"CREATE",                            "Create"},
        {"CANCEL",                            "Cancel"},
        {"HELP",                              "Help"},
        {"SAVE",                              "Save"},

    // NetWare Volume Cluster Resource Snapin
        {"EDIT_INSTRUCTIONS",                 "# Edit the following lines to match the volume\n" +
                                              "# name and IP address chosen. Client and server\n" +
                                              "# software should be configured with the IP address\n" +
                                              "# of the service. Use << to pipe characters into\n" +
                                              "# any command that requires keyboard input.\n\n\n"},

        {"DHCP_EDIT_INSTRUCTIONS",            "# Edit the following line to match the fully\n" +
                                              "# distinguished name of the server (CN=SERVER...)\n" +
                                              "# where the DHCP software was first installed.\n\n\n"},

        {"TEMPLATE_FOR",                      "# Cluster Resource Template for"},
        {"START_COMMAND",                     "# Add commands to start the service here:"},
        {"STOP_COMMAND",                      "# Add commands to stop the service here:"},

    // Cluster Resource Manager menu (Tree view)
        {"CLUSTER_OBJECT_NAME",               "New Cluster Object"},
        {"CLUSTER_OBJECT_DESCRIPTION",        "Cluster Object"},
        {"VETOABLE_CLUSTER_OBJECT_NAME",      "Vetoable Cluster Object"},
        {"DEL_CLUSTER_RESOURCE",              "Delete Cluster Resource"},
        {"DEL_CLUSTER_VOLUME",                "Delete Cluster Volume"},

    // New -> NetWare Cluster
        {"NETWARE_CLUSTER_MENU",              "NetWare &Cluster..."},
        {"NETWARE_CLUSTER_NAME",              "New NetWare Cluster"},
        {"NETWARE_CLUSTER_DESCRIPTION",       "NetWare Cluster"},
        {"NEW_NETWARE_CLUSTER",               "New NetWare Cluster"},
        {"CLUSTER_NAME",                      "NetWare Cluster Name"},

    // New -> Cluster Resource...
        {"CLUSTER_RESOURCE_MENU",             "Cluster &Resource..."},
        {"CLUSTER_RESOURCE_NAME",             "New Cluster Resource"},
        {"CLUSTER_RESOURCE_DESCRIPTION",      "Cluster Resource"},
        {"NEW_CLUSTER_RESOURCE",              "New Cluster Resource"},
        {"RESOURCE_NAME",                     "Cluster Resource Name"},
        {"RESOURCE_TEMPLATE",                 "Create Resource Template"},
        {"INHERIT_TEMPLATE",                  "Inherit From Template"},

    // New -> Cluster Node
        {"CLUSTER_NODE_MENU",                 "Cluster &Node..."},
        {"CLUSTER_NODE_NAME",                 "New Cluster Node"},
        {"CLUSTER_NODE_DESCRIPTION",          "Cluster Node"},
        {"NEW_CLUSTER_NODE",                  "New Cluster Node"},
        {"NODE_NCP_SERVER",                   "NCP Server"},
        {"NODE_IP_ADDRESS",                   "IP Address"},

    // New -> Cluster Volume
        {"CLUSTER_VOLUME_MENU",               "Cluster &Volume..."},
        {"CLUSTER_VOLUME_NAME",               "New Cluster Volume"},
        {"CLUSTER_VOLUME_DESCRIPTION",        "Cluster Volume"},
        {"NEW_CLUSTER_VOLUME",                "New Cluster Volume"},
        {"VOLUME",                            "Volume"},
        {"VOLUME_IP_ADDRESS",                 "IP Address"},
        {"DEFINE_ADDITIONAL",                 "Define Additional Properties"},

    // Cluster Quorum Triggers Property page
        {"CLUSTER_QUORUM_PAGE_TAB",            "Quorum"},
        {"CLUSTER_QUORUM_PAGE_MENU",           "Cluster Quorum Triggers"},
        {"CLUSTER_QUORUM_PAGE_NAME",           "Quorum"},
        {"CLUSTER_QUORUM_PAGE_DESCRIPTION",    "Cluster Quorum"},
        {"QUORUM_TRIGGERS",                    "Triggers"},
        {"QUORUM_NODES",                       "Membership (#nodes)"},
        {"QUORUM_TIMEOUT",                     "Timeout (secs)"},

    // Cluster Protocol Settings Property page (Basic)
        {"CLUSTER_PROTOCOL_PAGE_TAB",          "Protocol"},
        {"CLUSTER_PROTOCOL_PAGE_MENU",         "Cluster Protocol Settings"},
        {"CLUSTER_PROTOCOL_PAGE_NAME",         "Protocol"},
        {"CLUSTER_PROTOCOL_PAGE_DESCRIPTION",  "Cluster Protocol"},
        {"CLUSTER_PROTOCOL",                   "Cluster Protocol"},
        {"HEARTBEAT",                          "Heartbeat (secs)"},
        {"TOLERANCE",                          "Tolerance (secs)"},
        {"MASTER_WATCHDOG",                    "Master Watchdog (secs)"},
        {"SLAVE_WATCHDOG",                     "Slave Watchdog (secs)"},
        {"MAX_RETRANSMITS",                    "Max Retransmits"},

    // Cluster Protocol Settings Property page (Internals)
        {"CLUSTER_INTERNALS_PAGE_TAB",         "Protocol"},
        {"CLUSTER_INTERNALS_PAGE_MENU",        "Cluster Protocol Internals"},
        {"CLUSTER_INTERNALS_PAGE_NAME",        "Internals"},
        {"CLUSTER_INTERNALS_PAGE_DESCRIPTION", "Cluster Internals"},

    // Cluster Port Property page
        {"CLUSTER_PORT_PAGE_TAB",              "Port"},
        {"CLUSTER_PORT_PAGE_MENU",             "Cluster Management TCP Port"},
        {"CLUSTER_PORT_PAGE_NAME",             "Port"},
        {"CLUSTER_PORT_PAGE_DESCRIPTION",      "Cluster Port"},
        {"PORT_NUMBER",                        "Number"},

    // Cluster Resource Configuration Property page
        {"RESOURCE_PROPERTIES",                "Resource Properties"},

    // Cluster Resource IP Address Property page
        {"IP_ADDRESS_PAGE_TAB",                "IP Address"},
        {"IP_ADDRESS_PAGE_MENU",               "Cluster Resource IP Address"},
        {"IP_ADDRESS_PAGE_NAME",               "IP Address"},
        {"IP_ADDRESS_PAGE_DESCRIPTION",        "Resource IP Address"},
        {"RESOURCE_IP_ADDRESS",                "Resource IP Address"},

    // Cluster Resource Load Script Property page
        {"LOAD_SCRIPT_PAGE_TAB",               "Load"},
        {"LOAD_SCRIPT_PAGE_MENU",              "Cluster Resource Load Script"},
        {"LOAD_SCRIPT_PAGE_NAME",              "Load"},
        {"LOAD_SCRIPT_PAGE_DESCRIPTION",       "Resource Load"},
        {"LOAD_SCRIPT",                        "Script"},
        {"LOAD_TIMEOUT",                       "Timeout (secs)"},

    // Cluster Resource Unload Script Property page
        {"UNLOAD_SCRIPT_PAGE_TAB",             "Unload"},
        {"UNLOAD_SCRIPT_PAGE_MENU",            "Cluster Resource Unload Script"},
        {"UNLOAD_SCRIPT_PAGE_NAME",            "Unload"},
        {"UNLOAD_SCRIPT_PAGE_DESCRIPTION",     "Resource Unload"},
        {"UNLOAD_SCRIPT",                      "Script"},
        {"UNLOAD_TIMEOUT",                     "Timeout (secs)"},

    // Cluster Resource Policies Property page
        {"RESOURCE_POLICIES_PAGE_TAB",         "Policies"},
        {"RESOURCE_POLICIES_PAGE_MENU",        "Cluster Resource Policies"},
        {"RESOURCE_POLICIES_PAGE_NAME",        "Policies"},
        {"RESOURCE_POLICIES_PAGE_DESCRIPTION", "Resource Policies"},
        {"IGNORE_QUORUM",                      "Ignore Quorum"},
        {"START_MODE",                         "Start Mode"},
        {"FAILOVER_MODE",                      "Failover Mode"},
        {"FAILBACK_MODE",                      "Failback Mode"},
        {"MANUAL_MODE",                        "Manual"},
        {"AUTO_MODE",                          "Auto"},
        {"DISABLE_MODE",                       "Disable"},

    // Cluster Resource Preferred Nodes Property page
        {"RESOURCE_NODES_PAGE_TAB",            "Nodes"},
        {"RESOURCE_NODES_PAGE_MENU",           "Cluster Resource Preferred Nodes"},
        {"RESOURCE_NODES_PAGE_NAME",           "Nodes"},
        {"RESOURCE_NODES_PAGE_DESCRIPTION",    "Resource Nodes"},
        {"RESOURCE_NODES",                     "Resource Nodes"},
        {"UNASSIGNED_NODES",                   "Unassigned"},
        {"ASSIGNED_NODES",                     "Assigned"},

    // Cluster Node Identification Property page
        {"CLUSTER_NODE_PAGE_TAB",              "Node"},
        {"CLUSTER_NODE_PAGE_MENU",             "Cluster Node Identification"},
        {"CLUSTER_NODE_PAGE_NAME",             "Node"},
        {"CLUSTER_NODE_PAGE_DESCRIPTION",      "Cluster Node"},
        {"CLUSTER_NODE",                       "Cluster Node"},
        {"NODE_NUMBER",                        "Number"},

    // View -> Cluster State
        {"CLUSTER_STATE_VIEW_MENU",            "Cluster State"},
        {"CLUSTER_STATE_VIEW_NAME",            "Cluster State"},
        {"CLUSTER_STATE_VIEW_DESCRIPTION",     "Cluster State"},
        {"CLUSTER_EPOCH",                      "Epoch"},
        {"CONNECTED",                          "Connected"},
        {"NOT_CONNECTED",                      "Not connected"},
        {"RESOURCE_TABLE_NAME",                "Cluster Resource"},
        {"RESOURCE_TABLE_STATE",               "State"},
        {"RESOURCE_TABLE_LOCATION",            "Location"},
        {"RESOURCE_TABLE_INCARNATION",         "#Lives"},
        {"EVENT_LOG_TIMESTAMP",                "Timestamp"},
        {"EVENT_LOG_NODE",                     "Node"},
        {"EVENT_LOG_RESOURCE",                 "Resource"},
        {"EVENT_LOG_EVENT",                    "Cluster Event"},
        {"RESOURCE_MANAGER",                   "Cluster Resource Manager"},
        {"RESOURCE_MANAGER_TIP",               "Click to start Resource Manager"},
        {"RESOURCE_MANAGER_WAIT_TIP",          "Please wait for resource to change state"},
        {"EVENT_LOG",                          "Event Log"},
        {"EVENT_LOG_TIP",                      "(Shift)-Click to order Column"},
        {"CLUSTER_REPORT",                     "HTML Report"},
        {"NODES_AVAILABLE",                    "Nodes Available (%)"},
        {"RESOURCES_AVAILABLE",                "Resources Available (%)"},

    // Cluster Resource Manager
        {"RESOURCE_STATE_OFFLINE",             "Offline"},
        {"RESOURCE_STATE_COMATOSE",            "Comatose"},
        {"RESOURCE_STATE_LOADING",             "Loading"},
        {"RESOURCE_STATE_UNLOADING",           "Unloading"},
        {"RESOURCE_STATE_RUNNING",             "Running"},
        {"RESOURCE_STATE_ALERT",               "Alert"},
        {"RESOURCE_STATE_UNASSIGNED",          "Unassigned"},
        {"RESOURCE_STATE_QUORUM_WAIT",         "Quorum Wait"},
        {"RESOURCE_STATE_NDS_SYNC",            "NDS Sync"},
        {"RESOURCE_START",                     "Start"},
        {"RESOURCE_FAILOVER",                  "Failover"},
        {"RESOURCE_FAILBACK",                  "Failback"},
        {"RESOURCE_ONLINE",                    "Online"},
        {"RESOURCE_OFFLINE",                   "Offline"},
        {"RESOURCE_MIGRATE",                   "Migrate"},
        {"RESOURCE_NOWHERE",                   ""},
        {"RESOURCE_ON",                        "on"},
        {"RESOURCE_FROM",                      "from"},
        {"RESOURCE_TO",                        "to"},
        {"RESOURCE_RUNNING_ON",                "running on"},
        {"RESOURCE_MIGRATION_TARGET",          "Migration Target"},

    // Cluster Event Log Messages
        {"NODE_JOINED",                        "Joined at epoch"},
        {"NODE_FAILED",                        "Failed at epoch"},
        {"NODE_LEFT",                          "Left at epoch"},
        {"NEW_MASTER",                         "New master at epoch"},
        {"ADMIN_ONLINE",                       "Administrative online"},
        {"ADMIN_OFFLINE",                      "Administrative offline"},
        {"ADMIN_MIGRATE_TO",                   "Administrative migrate to"},
        {"ALERT_EVENT",                        "Alert:"},
        {"ALERT_YES",                          "\"Yes\" response"},
        {"ALERT_NO",                           "\"No\" response"},

    // Cluster Error Messages
        {"ERROR",                              "Error"},
        {"INSUFFICIENT_RIGHTS",                "Insufficient Rights"},
        {"OBJECT_ALREADY_EXISTS",              "Object Already Exists"},
        {"ERROR_INVALID_NCP_SERVER",           "Invalid NCP Server"},
        {"ERROR_INVALID_RESOURCE_TEMPLATE",    "Invalid Resource Template"},
        {"ERROR_INVALID_IP_ADDRESS",           "Invalid IP Address"},

        {"DATA_NOT_SAVED",                     "Failed to save configuration data:\n" +
                                               "ConsoleOne may have lost its connection to NDS."},

        {"ERROR_TOO_MANY_NODES",               "Failed to add new cluster node:\n" +
                                               "The cluster already contains the maximum number of nodes."},

        {"ERROR_READING_RESOURCE_SCRIPT",      "An error occurred while reading the script:\n" +
                                               "The script may contain incorrect or partial data."},

        {"ERROR_WRITING_RESOURCE_SCRIPT",      "An error occurred while writing the script:\n" +
                                               "Some data may have not been saved."},

        {"ERROR_READING_INTERNAL_SETTINGS",    "An error occurred while reading the internal settings:\n" +
                                               "The internal settings may contain incorrect or partial data."},

        {"ERROR_WRITING_INTERNAL_SETTINGS",    "An error occurred while writing the internal settings:\n" +
                                               "Some data may have not been saved."},

        {"ERROR_READING_CLUSTER_PROPERTIES",   "An error occurred while reading cluster properties:\n" +
                                               "ConsoleOne may have lost its connection to NDS."},

        {"ERROR_READING_IP_ADDRESS",           "An error occurred while reading the IP address:\n" +
                                               "ConsoleOne may have lost its connection to NDS."},

        {"ERROR_READING_PREFERRED_NODES",      "An error occurred while reading preferred nodes:\n" +
                                               "ConsoleOne may have lost its connection to NDS."},

        {"ERROR_READING_VOLUME_NAME",          "An error occurred while reading the volume name:\n" +
                                               "ConsoleOne may have lost its connection to NDS."},

        {"WARN_RESTART_CLUSTER",               "You must shutdown, then restart all the nodes in\n" +
                                               "the cluster for this property change to take effect.\n"},

        {"WARN_RESOURCE_IS_ONLINE",            "The resource is marked online.\n" +
                                               "You must offline, then online the resource\n" +
                                               "for property changes to take effect.\n"},

        {"CONFIRM_ONLINE_OVERRIDE",            "The resource is marked online.\n" +
                                               "Ignore and complete operation anyway?\n"},

        {"ERROR_MIGRATION_TARGET",             "Cannot migrate resource:\n" +
                                               "Target node is not available."},

        {"ERROR_INVALID_VOLUME",               "Cannot cluster enable this volume:\n" +
                                               "It is not attached to a server in the cluster."},

        {"ERROR_NO_SYS_VOLUME",                "Cannot cluster enable SYS volume."},

        {"EXISTING_CLUSTER_VOLUME",            "Cannot cluster enable this volume:\n" +
                                               "It is already enabled for clustering.\n"},

        {"ERROR_TOO_MANY_VOLUMES",             "Failed to cluster enable volume:\n" +
                                               "The cluster already contains the maximum number of volumes."},

        {"ERROR_RENAMING_VOLUME",              "Successfully cluster enabled the volume but failed\n" +
                                               "to rename it. The most likely cause is the NDS master\n" +
                                               "replica server is down. The volume may be renamed\n" +
                                               "later, when the NDS master server becomes available.\n"},

        {"USE_INSTALL_TO_CREATE",              "Use the NetWare Cluster Services Install\n" +
                                               "to create a cluster object of this type.\n"},

        {"OPERATION_NOT_PERMITTED",            "Operation not permitted on this cluster object.\n"},

        {"VETOED_BECAUSE_ONLINE",              "The resource is marked online.\n" +
                                               "You must offline the resource first.\n"},

        {"OPERATION_VETOED",                   "Another snapin has vetoed this operation:\n" +
                                               "Some relationships may not have been set up correctly."}
    };
}

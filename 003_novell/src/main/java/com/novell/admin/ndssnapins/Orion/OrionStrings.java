/*
 * Turns the snap-in's text keys into localized strings held in a ResourceBundle. Every public
 * String constant is a key whose value is spelled the same as its name. Callers pass a key to
 * getString or getObject, which look it up in the bundle loaded once when the class initializes. A
 * key that is not in the bundle becomes an AdminError with code MISSING_RESOURCE instead of a
 * MissingResourceException. All members are static, and the public constructor makes an object
 * with no state.
 */
package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class OrionStrings
{
	/**
	 * This package name is the prefix of the bundle base name built below, which gives
	 * com.novell.admin.ndssnapins.Orion.OrionStringsResourceBundle, resolved for the default
	 * locale.
	 */
	public static final String NAME = new String("com.novell.admin.ndssnapins.Orion");
	/**
	 * The bundle is loaded once, in the static initializer. If no bundle of that name can be
	 * found, getBundle throws, and the first call to getString or getObject fails with
	 * ExceptionInInitializerError. Reading the String constants alone does not initialize the
	 * class.
	 */
	static final ResourceBundle res =
		ResourceBundle.getBundle(NAME + "." + "OrionStringsResourceBundle");
	/**
	 * Both lookup methods hand this error code to AdminError, and it is the only code this class
	 * raises.
	 */
	private static final int MISSING_RESOURCE = 1;

// GENERAL Orion constants ////////////////////////////////////////////////////
	public static final String HTML_NONE = "HTML_NONE";
	/**
	 * Each constant's value equals its identifier. Renaming a constant is harmless, but changing
	 * its string means the same key must exist in the bundle, or lookups throw AdminError.
	 */
	public static final String HTML_STATE = "HTML_STATE";

	/**
	 * The HTML_ keys are separate entries from the similar plain keys further down, such as
	 * NODES_AVAILABLE and RESOURCES_AVAILABLE. Each pair needs two entries in the bundle.
	 */
	public static final String HTML_NODES_AVAILABLE = "HTML_NODES_AVAILABLE";
	public static final String HTML_RESOURCES_AVAILABLE = "HTML_RESOURCES_AVAILABLE";
	public static final String HTML_PERCENT = "HTML_PERCENT";
	public static final String HTML_NODES = "HTML_NODES";
	public static final String HTML_RESOURCES = "HTML_RESOURCES";

	public static final String HTML_NAME = "HTML_NAME";
	public static final String HTML_CONFIGURATION = "HTML_CONFIGURATION";
	public static final String HTML_QUORUM_TRIGGERS = "HTML_QUORUM_TRIGGERS";
	public static final String HTML_VALUE = "HTML_VALUE";
	public static final String HTML_PROTOCOL_SETTINGS = "HTML_PROTOCOL_SETTINGS";
	public static final String HTML_YES = "HTML_YES";
	public static final String HTML_NO = "HTML_NO";
	public static final String HTML_ASSIGNED_NODES = "HTML_ASSIGNED_NODES";

	/**
	 * The load and unload script captions have HTML_ forms here and plain LOAD_SCRIPT and
	 * UNLOAD_SCRIPT keys on the script pages below. The two forms are looked up independently.
	 */
	public static final String HTML_LOAD_SCRIPT = "HTML_LOAD_SCRIPT";
	public static final String HTML_UNLOAD_SCRIPT = "HTML_UNLOAD_SCRIPT";

	/**
	 * YES and NO are separate keys from HTML_YES, HTML_NO, ALERT_YES and ALERT_NO, so each must be
	 * defined on its own in the bundle.
	 */
	public static final String YES = "YES";
	public static final String NO = "NO";
	public static final String CREATE = "CREATE";
	public static final String CANCEL = "CANCEL";
	public static final String HELP = "HELP";

	public static final String SAVE = "SAVE";
	public static final String EDIT_INSTRUCTIONS = "EDIT_INSTRUCTIONS";
	/**
	 * DHCP_EDIT_INSTRUCTIONS is its own bundle entry and not a variant of EDIT_INSTRUCTIONS that
	 * this class derives.
	 */
	public static final String DHCP_EDIT_INSTRUCTIONS = "DHCP_EDIT_INSTRUCTIONS";
	public static final String TEMPLATE_FOR = "TEMPLATE_FOR";
	public static final String START_COMMAND = "START_COMMAND";
	public static final String STOP_COMMAND = "STOP_COMMAND";

	public static final String CLUSTER_OBJECT_NAME = "CLUSTER_OBJECT_NAME";
	public static final String CLUSTER_OBJECT_DESCRIPTION = "CLUSTER_OBJECT_DESCRIPTION";

	/**
	 * This class returns these texts exactly as stored, so any formatting of the returned string
	 * is left to the caller.
	 */
	public static final String VETOABLE_CLUSTER_OBJECT_NAME = "VETOABLE_CLUSTER_OBJECT_NAME";
	public static final String DEL_CLUSTER_RESOURCE = "DEL_CLUSTER_RESOURCE";
	public static final String DEL_CLUSTER_VOLUME = "DEL_CLUSTER_VOLUME";

// Create "NetWare Cluster" Wizard constants //////////////////////////////////
	public static final String NETWARE_CLUSTER_MENU = "NETWARE_CLUSTER_MENU";
	/**
	 * Each wizard section follows the same MENU, NAME, DESCRIPTION and NEW_ pattern. Values must
	 * match bundle keys exactly, including case, because ResourceBundle lookup is case sensitive.
	 */
	public static final String NETWARE_CLUSTER_NAME = "NETWARE_CLUSTER_NAME";
	public static final String NETWARE_CLUSTER_DESCRIPTION = "NETWARE_CLUSTER_DESCRIPTION";
	public static final String NEW_NETWARE_CLUSTER = "NEW_NETWARE_CLUSTER";

// Create "Cluster Resource" Wizard constants /////////////////////////////////
	public static final String CLUSTER_NAME = "CLUSTER_NAME";
	/**
	 * CLUSTER_NAME sits in this section but is an ordinary key. Grouping the constants into
	 * sections has no effect on lookup, which goes through one flat bundle.
	 */
	public static final String CLUSTER_RESOURCE_MENU = "CLUSTER_RESOURCE_MENU";
	public static final String CLUSTER_RESOURCE_NAME = "CLUSTER_RESOURCE_NAME";
	public static final String CLUSTER_RESOURCE_DESCRIPTION = "CLUSTER_RESOURCE_DESCRIPTION";
	public static final String NEW_CLUSTER_RESOURCE = "NEW_CLUSTER_RESOURCE";
	public static final String RESOURCE_NAME = "RESOURCE_NAME";
	public static final String RESOURCE_TEMPLATE = "RESOURCE_TEMPLATE";
	public static final String INHERIT_TEMPLATE = "INHERIT_TEMPLATE";

// Create "Cluster Node" Wizard constants /////////////////////////////////////
	public static final String CLUSTER_NODE_MENU = "CLUSTER_NODE_MENU";
	public static final String CLUSTER_NODE_NAME = "CLUSTER_NODE_NAME";
	public static final String CLUSTER_NODE_DESCRIPTION = "CLUSTER_NODE_DESCRIPTION";
	public static final String NEW_CLUSTER_NODE = "NEW_CLUSTER_NODE";
	public static final String NODE_NCP_SERVER = "NODE_NCP_SERVER";
	public static final String NODE_IP_ADDRESS = "NODE_IP_ADDRESS";

// Create "Cluster Volume" Wizard constants ///////////////////////////////////
	public static final String CLUSTER_VOLUME_MENU = "CLUSTER_VOLUME_MENU";
	public static final String CLUSTER_VOLUME_NAME = "CLUSTER_VOLUME_NAME";
	public static final String CLUSTER_VOLUME_DESCRIPTION = "CLUSTER_VOLUME_DESCRIPTION";
	public static final String NEW_CLUSTER_VOLUME = "NEW_CLUSTER_VOLUME";
	public static final String VOLUME = "VOLUME";
	public static final String VOLUME_IP_ADDRESS = "VOLUME_IP_ADDRESS";
	public static final String DEFINE_ADDITIONAL = "DEFINE_ADDITIONAL";

// NetWare Cluster Quorum properties page constants ///////////////////////////
	public static final String CLUSTER_QUORUM_PAGE_TAB = "CLUSTER_QUORUM_PAGE_TAB";
	/**
	 * Each properties page defines TAB, MENU, NAME and DESCRIPTION keys, plus its own field
	 * labels. A new page needs those four keys both here and in the bundle.
	 */
	public static final String CLUSTER_QUORUM_PAGE_MENU = "CLUSTER_QUORUM_PAGE_MENU";
	public static final String CLUSTER_QUORUM_PAGE_NAME = "CLUSTER_QUORUM_PAGE_NAME";
	public static final String CLUSTER_QUORUM_PAGE_DESCRIPTION = "CLUSTER_QUORUM_PAGE_DESCRIPTION";
	public static final String QUORUM_TRIGGERS = "QUORUM_TRIGGERS";
	public static final String QUORUM_NODES = "QUORUM_NODES";
	public static final String QUORUM_TIMEOUT = "QUORUM_TIMEOUT";

// NetWare Cluster Protocol properties page constants //////////////////////////
	public static final String CLUSTER_PROTOCOL_PAGE_TAB = "CLUSTER_PROTOCOL_PAGE_TAB";
	public static final String CLUSTER_PROTOCOL_PAGE_MENU = "CLUSTER_PROTOCOL_PAGE_MENU";
	public static final String CLUSTER_PROTOCOL_PAGE_NAME = "CLUSTER_PROTOCOL_PAGE_NAME";
	public static final String CLUSTER_PROTOCOL_PAGE_DESCRIPTION = "CLUSTER_PROTOCOL_PAGE_DESCRIPTION";
	public static final String CLUSTER_PROTOCOL = "CLUSTER_PROTOCOL";
	public static final String HEARTBEAT = "HEARTBEAT";
	public static final String TOLERANCE = "TOLERANCE";
	public static final String MASTER_WATCHDOG = "MASTER_WATCHDOG";
	public static final String SLAVE_WATCHDOG = "SLAVE_WATCHDOG";
	public static final String MAX_RETRANSMITS = "MAX_RETRANSMITS";

// NetWare Cluster Internals properties page constants ////////////////////////
	public static final String CLUSTER_INTERNALS_PAGE_TAB = "CLUSTER_INTERNALS_PAGE_TAB";
	public static final String CLUSTER_INTERNALS_PAGE_MENU = "CLUSTER_INTERNALS_PAGE_MENU";
	public static final String CLUSTER_INTERNALS_PAGE_NAME = "CLUSTER_INTERNALS_PAGE_NAME";
	public static final String CLUSTER_INTERNALS_PAGE_DESCRIPTION = "CLUSTER_INTERNALS_PAGE_DESCRIPTION";

// NetWare Cluster Port properties page constants /////////////////////////////
	public static final String CLUSTER_PORT_PAGE_TAB = "CLUSTER_PORT_PAGE_TAB";
	public static final String CLUSTER_PORT_PAGE_MENU = "CLUSTER_PORT_PAGE_MENU";
	public static final String CLUSTER_PORT_PAGE_NAME = "CLUSTER_PORT_PAGE_NAME";
	public static final String CLUSTER_PORT_PAGE_DESCRIPTION = "CLUSTER_PORT_PAGE_DESCRIPTION";
	public static final String PORT_NUMBER = "PORT_NUMBER";

// Cluster Resource properties page constants /////////////////////////////////
	public static final String RESOURCE_PROPERTIES = "RESOURCE_PROPERTIES";

// Resource IP Address properties page constants ///////////////////////////////////
	public static final String IP_ADDRESS_PAGE_TAB = "IP_ADDRESS_PAGE_TAB";
	/**
	 * The Cluster Resource section just above has only RESOURCE_PROPERTIES, while this page has
	 * the full TAB, MENU, NAME and DESCRIPTION set.
	 */
	public static final String IP_ADDRESS_PAGE_MENU = "IP_ADDRESS_PAGE_MENU";
	public static final String IP_ADDRESS_PAGE_NAME = "IP_ADDRESS_PAGE_NAME";
	public static final String IP_ADDRESS_PAGE_DESCRIPTION = "IP_ADDRESS_PAGE_DESCRIPTION";
	public static final String RESOURCE_IP_ADDRESS = "RESOURCE_IP_ADDRESS";

// Cluster Resource Load Script properties page constants /////////////////////
	public static final String LOAD_SCRIPT_PAGE_TAB = "LOAD_SCRIPT_PAGE_TAB";
	public static final String LOAD_SCRIPT_PAGE_MENU = "LOAD_SCRIPT_PAGE_MENU";
	public static final String LOAD_SCRIPT_PAGE_NAME = "LOAD_SCRIPT_PAGE_NAME";
	public static final String LOAD_SCRIPT_PAGE_DESCRIPTION = "LOAD_SCRIPT_PAGE_DESCRIPTION";
	public static final String LOAD_SCRIPT = "LOAD_SCRIPT";
	/**
	 * Only the label text for the timeout comes from the bundle. No default number is stored here.
	 */
	public static final String LOAD_TIMEOUT = "LOAD_TIMEOUT";

// Cluster Resource Unload Script properties page constants ///////////////////
	public static final String UNLOAD_SCRIPT_PAGE_TAB = "UNLOAD_SCRIPT_PAGE_TAB";
	public static final String UNLOAD_SCRIPT_PAGE_MENU = "UNLOAD_SCRIPT_PAGE_MENU";
	public static final String UNLOAD_SCRIPT_PAGE_NAME = "UNLOAD_SCRIPT_PAGE_NAME";
	public static final String UNLOAD_SCRIPT_PAGE_DESCRIPTION = "UNLOAD_SCRIPT_PAGE_DESCRIPTION";
	public static final String UNLOAD_SCRIPT = "UNLOAD_SCRIPT";
	public static final String UNLOAD_TIMEOUT = "UNLOAD_TIMEOUT";

// Resource Policies properties page constants ////////////////////////////////
	public static final String RESOURCE_POLICIES_PAGE_TAB = "RESOURCE_POLICIES_PAGE_TAB";
	public static final String RESOURCE_POLICIES_PAGE_MENU = "RESOURCE_POLICIES_PAGE_MENU";
	public static final String RESOURCE_POLICIES_PAGE_NAME = "RESOURCE_POLICIES_PAGE_NAME";
	public static final String RESOURCE_POLICIES_PAGE_DESCRIPTION = "RESOURCE_POLICIES_PAGE_DESCRIPTION";
	public static final String IGNORE_QUORUM = "IGNORE_QUORUM";
	public static final String START_MODE = "START_MODE";
	public static final String FAILOVER_MODE = "FAILOVER_MODE";
	public static final String FAILBACK_MODE = "FAILBACK_MODE";
	public static final String MANUAL_MODE = "MANUAL_MODE";
	public static final String AUTO_MODE = "AUTO_MODE";
	public static final String DISABLE_MODE = "DISABLE_MODE";

// Resource Nodes properties page constants ///////////////////////////////////
	public static final String RESOURCE_NODES_PAGE_TAB = "RESOURCE_NODES_PAGE_TAB";
	public static final String RESOURCE_NODES_PAGE_MENU = "RESOURCE_NODES_PAGE_MENU";
	public static final String RESOURCE_NODES_PAGE_NAME = "RESOURCE_NODES_PAGE_NAME";
	public static final String RESOURCE_NODES_PAGE_DESCRIPTION = "RESOURCE_NODES_PAGE_DESCRIPTION";
	public static final String RESOURCE_NODES = "RESOURCE_NODES";
	public static final String UNASSIGNED_NODES = "UNASSIGNED_NODES";
	/**
	 * UNASSIGNED_NODES and ASSIGNED_NODES are distinct from HTML_ASSIGNED_NODES above, which is a
	 * separate bundle entry.
	 */
	public static final String ASSIGNED_NODES = "ASSIGNED_NODES";

// Cluster Node properties page constants /////////////////////////////////////
	public static final String CLUSTER_NODE_PAGE_TAB = "CLUSTER_NODE_PAGE_TAB";
	public static final String CLUSTER_NODE_PAGE_MENU = "CLUSTER_NODE_PAGE_MENU";
	public static final String CLUSTER_NODE_PAGE_NAME = "CLUSTER_NODE_PAGE_NAME";
	public static final String CLUSTER_NODE_PAGE_DESCRIPTION = "CLUSTER_NODE_PAGE_DESCRIPTION";
	public static final String CLUSTER_NODE = "CLUSTER_NODE";
	public static final String NODE_NUMBER = "NODE_NUMBER";

// Miscellaneous RMU view constants ///////////////////////////////////////////
	public static final String CLUSTER_STATE_VIEW_MENU = "CLUSTER_STATE_VIEW_MENU";
	public static final String CLUSTER_STATE_VIEW_NAME = "CLUSTER_STATE_VIEW_NAME";
	public static final String CLUSTER_STATE_VIEW_DESCRIPTION = "CLUSTER_STATE_VIEW_DESCRIPTION";
	public static final String CLUSTER_EPOCH = "CLUSTER_EPOCH";
	public static final String CONNECTED = "CONNECTED";
	public static final String NOT_CONNECTED = "NOT_CONNECTED";

	/**
	 * These are the column header keys for the resource table and the event log. Their order here
	 * sets no column order, because constants carry no ordering.
	 */
	public static final String RESOURCE_TABLE_NAME = "RESOURCE_TABLE_NAME";
	public static final String RESOURCE_TABLE_STATE = "RESOURCE_TABLE_STATE";
	public static final String RESOURCE_TABLE_LOCATION = "RESOURCE_TABLE_LOCATION";
	public static final String RESOURCE_TABLE_INCARNATION = "RESOURCE_TABLE_INCARNATION";
	public static final String EVENT_LOG_TIMESTAMP = "EVENT_LOG_TIMESTAMP";
	public static final String EVENT_LOG_NODE = "EVENT_LOG_NODE";
	public static final String EVENT_LOG_RESOURCE = "EVENT_LOG_RESOURCE";
	public static final String EVENT_LOG_EVENT = "EVENT_LOG_EVENT";

	public static final String RESOURCE_MANAGER = "RESOURCE_MANAGER";
	public static final String RESOURCE_MANAGER_TIP = "RESOURCE_MANAGER_TIP";
	/**
	 * RESOURCE_MANAGER_WAIT_TIP is a full entry of its own and not a suffix that this class adds
	 * to RESOURCE_MANAGER_TIP.
	 */
	public static final String RESOURCE_MANAGER_WAIT_TIP = "RESOURCE_MANAGER_WAIT_TIP";
	public static final String EVENT_LOG = "EVENT_LOG";
	public static final String EVENT_LOG_TIP = "EVENT_LOG_TIP";
	public static final String CLUSTER_REPORT = "CLUSTER_REPORT";
	public static final String NODES_AVAILABLE = "NODES_AVAILABLE";
	public static final String RESOURCES_AVAILABLE = "RESOURCES_AVAILABLE";

// Status and action strings //////////////////////////////////////////////////
	public static final String RESOURCE_STATE_OFFLINE = "RESOURCE_STATE_OFFLINE";
	/**
	 * The state keys are plain strings and not enum values, so the caller maps a state to one of
	 * these keys. A misspelled key fails only at lookup time, with AdminError.
	 */
	public static final String RESOURCE_STATE_COMATOSE	= "RESOURCE_STATE_COMATOSE";
	public static final String RESOURCE_STATE_LOADING = "RESOURCE_STATE_LOADING";
	public static final String RESOURCE_STATE_UNLOADING = "RESOURCE_STATE_UNLOADING";
	public static final String RESOURCE_STATE_RUNNING = "RESOURCE_STATE_RUNNING";
	public static final String RESOURCE_STATE_ALERT = "RESOURCE_STATE_ALERT";
	public static final String RESOURCE_STATE_UNASSIGNED = "RESOURCE_STATE_UNASSIGNED";
	public static final String RESOURCE_STATE_QUORUM_WAIT = "RESOURCE_STATE_QUORUM_WAIT";
	public static final String RESOURCE_STATE_NDS_SYNC = "RESOURCE_STATE_NDS_SYNC";
	public static final String RESOURCE_START = "RESOURCE_START";
	public static final String RESOURCE_FAILOVER = "RESOURCE_FAILOVER";
	public static final String RESOURCE_FAILBACK = "RESOURCE_FAILBACK";
	public static final String RESOURCE_ONLINE = "RESOURCE_ONLINE";
	public static final String RESOURCE_OFFLINE = "RESOURCE_OFFLINE";
	public static final String RESOURCE_MIGRATE = "RESOURCE_MIGRATE";
	public static final String RESOURCE_NOWHERE = "RESOURCE_NOWHERE";
	public static final String RESOURCE_ON = "RESOURCE_ON";
	public static final String RESOURCE_FROM = "RESOURCE_FROM";
	public static final String RESOURCE_TO = "RESOURCE_TO";
	public static final String RESOURCE_RUNNING_ON = "RESOURCE_RUNNING_ON";
	public static final String RESOURCE_MIGRATION_TARGET = "RESOURCE_MIGRATION_TARGET";

	/**
	 * Node and admin event keys share one flat namespace with the resource keys above. The NODE_,
	 * ADMIN_ and ALERT_ prefixes mean nothing to the lookup.
	 */
	public static final String NODE_JOINED = "NODE_JOINED";
	public static final String NODE_FAILED = "NODE_FAILED";
	public static final String NODE_LEFT = "NODE_LEFT";
	public static final String NEW_MASTER = "NEW_MASTER";
	public static final String ADMIN_ONLINE = "ADMIN_ONLINE";
	public static final String ADMIN_OFFLINE = "ADMIN_OFFLINE";
	public static final String ADMIN_MIGRATE_TO = "ADMIN_MIGRATE_TO";
	public static final String ALERT_EVENT = "ALERT_EVENT";
	public static final String ALERT_YES = "ALERT_YES";
	public static final String ALERT_NO = "ALERT_NO";

// Real Orion error strings ///////////////////////////////////////////////////
	public static final String ERROR = "ERROR";
	/**
	 * The error keys return message text only, and callers raise any error or dialog for them.
	 * This class throws only when the key itself is missing from the bundle.
	 */
	public static final String INSUFFICIENT_RIGHTS = "INSUFFICIENT_RIGHTS";
	public static final String OBJECT_ALREADY_EXISTS = "OBJECT_ALREADY_EXISTS";
	public static final String ERROR_INVALID_NCP_SERVER = "ERROR_INVALID_NCP_SERVER";
	public static final String ERROR_INVALID_RESOURCE_TEMPLATE = "ERROR_INVALID_RESOURCE_TEMPLATE";
	public static final String ERROR_INVALID_IP_ADDRESS = "ERROR_INVALID_IP_ADDRESS";
	public static final String DATA_NOT_SAVED = "DATA_NOT_SAVED";
	public static final String ERROR_TOO_MANY_NODES = "ERROR_TOO_MANY_NODES";
	public static final String ERROR_READING_RESOURCE_SCRIPT = "ERROR_READING_RESOURCE_SCRIPT";
	public static final String ERROR_WRITING_RESOURCE_SCRIPT = "ERROR_WRITING_RESOURCE_SCRIPT";
	public static final String ERROR_READING_INTERNAL_SETTINGS = "ERROR_READING_INTERNAL_SETTINGS";
	public static final String ERROR_WRITING_INTERNAL_SETTINGS = "ERROR_WRITING_INTERNAL_SETTINGS";
	public static final String ERROR_READING_CLUSTER_PROPERTIES = "ERROR_READING_CLUSTER_PROPERTIES";
	public static final String ERROR_READING_IP_ADDRESS = "ERROR_READING_IP_ADDRESS";
	public static final String ERROR_READING_PREFERRED_NODES = "ERROR_READING_PREFERRED_NODES";
	public static final String ERROR_READING_VOLUME_NAME = "ERROR_READING_VOLUME_NAME";
	/**
	 * The WARN_ and CONFIRM_ keys are looked up exactly like the error keys around them. Their
	 * prefixes carry no meaning to getString.
	 */
	public static final String WARN_RESTART_CLUSTER = "WARN_RESTART_CLUSTER";
	public static final String WARN_RESOURCE_IS_ONLINE = "WARN_RESOURCE_IS_ONLINE";
	public static final String CONFIRM_ONLINE_OVERRIDE = "CONFIRM_ONLINE_OVERRIDE";
	public static final String ERROR_MIGRATION_TARGET = "ERROR_MIGRATION_TARGET";
	public static final String ERROR_INVALID_VOLUME = "ERROR_INVALID_VOLUME";
	public static final String ERROR_NO_SYS_VOLUME = "ERROR_NO_SYS_VOLUME";
	public static final String EXISTING_CLUSTER_VOLUME = "EXISTING_CLUSTER_VOLUME";
	public static final String ERROR_TOO_MANY_VOLUMES = "ERROR_TOO_MANY_VOLUMES";
	public static final String ERROR_RENAMING_VOLUME = "ERROR_RENAMING_VOLUME";
	public static final String USE_INSTALL_TO_CREATE = "USE_INSTALL_TO_CREATE";

// Extended Orion error strings ///////////////////////////////////////////////
	public static final String OPERATION_NOT_PERMITTED = "OPERATION_NOT_PERMITTED";
	/**
	 * These keys are kept apart from the error section above but are looked up the same way,
	 * through getString.
	 */
	public static final String VETOED_BECAUSE_ONLINE = "VETOED_BECAUSE_ONLINE";
	public static final String OPERATION_VETOED = "OPERATION_VETOED";

	/**
	 * The constructor body is empty, and instances hold nothing because the bundle and keys are
	 * static.
	 */
	public OrionStrings()
	{
	}

	/**
	* Returns a resource string.
	*/
	public static String getString(String resourceKey)
	{
		// Returns the bundle's text for resourceKey, searching the parent bundles too. A null key
		// gives NullPointerException and a non-String value gives ClassCastException, and neither
		// is caught here.
		try
		{
			return res.getString(resourceKey);
		}
		catch (MissingResourceException msg)
		{
			// The error carries only the code and this class name, not resourceKey, so the missing
			// key cannot be read from the AdminError itself. The method declares no throws clause,
			// so AdminError is unchecked.
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.Orion.OrionStrings");
		}
	}

	/**
	* Returns a resource object.
	*/
	public static Object getObject(String resourceKey)
	{
		// This is the same lookup as getString without the String cast, for bundle entries that
		// hold other objects such as arrays, so ClassCastException cannot come from here.
		try
		{
			return res.getObject(resourceKey);
		}
		catch (MissingResourceException msg)
		{
			// A missing key maps to the same AdminError as in getString, so the error alone does
			// not show which of the two methods failed.
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.Orion.OrionStrings");
		}
	}
}

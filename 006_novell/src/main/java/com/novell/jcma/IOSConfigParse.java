/*
 * Converts a router's text configuration into LDAP directory entries, rebuilds configuration text
 * from those entries plus TWARE database policies, and drives the router over the inherited socket
 * telnetSock to load, save or reload it. PutFile splits the text into '!'-delimited sections and
 * writes interfaces, addresses and access lists as CIM entries. It stores a reduced copy in which
 * those parts are replaced by [NDSInterfaces], [NDSHostName] and [NDSAccessList] marker lines.
 * GetFile expands the markers through GetConfigFile and GetInterfaceConfig, adding access lists
 * and shaping commands built from policies, and caches the result per object name in the static
 * deviceConfig list. Fields such as accessListId, accessListConfig and the undo strings carry
 * state between the helpers during one generation pass.
 */
package com.novell.jcma;

import com.novell.den.CIM_LogicalElement;
import com.novell.den.CIM_NetworkAdapter;
import com.novell.den.CIM_NetworkElement;
import com.novell.den.CIM_NetworkingPolicy;
import com.novell.den.CIM_NetworkingPolicyAction;
import com.novell.den.CIM_NetworkingPolicyCondition;
import com.novell.den.CIM_PolicyElement;
import com.novell.den.CIM_Protocol;
import com.novell.den.CIM_Router;
import com.novell.den.CIM_TCPIP;
import com.novell.den.CIM_TimeOfDayValidity;
import com.ukiah.dbapi.APPENTITY;
import com.ukiah.dbapi.APP_GROUP_ENTITY;
import com.ukiah.dbapi.APP_GROUP_MEMBER;
import com.ukiah.dbapi.ENFORCEMENT_POINT;
import com.ukiah.dbapi.NATIVEAPP;
import com.ukiah.dbapi.TWARE_CLASS;
import com.ukiah.dbapi.TWARE_POLICY;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
 * Router plugin built on HWConfigParse, relying on the inherited ObjectName, LDAPServerAddress,
 * UserName, Password, AdminHost, telnetSock, connect and disconnect. The instance fields are
 * cleared only at the start of GetConfigFile or getQoSConfig, not by the smaller helpers that
 * append to them, so those helpers depend on running inside such a pass.
 */
public class IOSConfigParse extends HWConfigParse implements RouterConfigPlugin
{

	// Counter used to identify each policy element
	int PolicyElementNumber;

	// The next available IP access list
	int accessListId = 102;

	// history of undo commands for current config
	String undoAccessListString = new String("");

	// This is the QosGroupID number
	int QosGroupIdNum;

	/**
	 * Collects the access-list and priority-list text that AddAccessList builds during one
	 * GetConfigFile pass; GetConfigFile clears it first and appends it after the interface block.
	 */
	String accessListConfig = new String("");

	/**
	 * Receives the router's stored undo configuration at the start of GetConfigFile.
	 */
	String prvConfigUndo = new String("");

	/**
	 * Undo commands for the fair-queue, rate-limit and traffic-shape lines of the adapter being
	 * processed; getQoSConfig clears it per adapter and saves it on that adapter at the end.
	 */
	String undoTrafficShapeString = new String("");

	/**
	 * Static, so one cache is shared by every instance: one ConfigData entry pairing an object DN
	 * with its generated configuration, filled by GetFile and dropped per DN by updateRouter and
	 * importRouter.
	 */
	static Vector deviceConfig = new Vector();


	private void CreateTCPIPConfig(LDAPConnection ld, String tcp_line,
								   CIM_NetworkAdapter adapter, String qosinterface_dn)
		throws LDAPException {
		CIM_TCPIP tcpip = null;
		String dn = null;
		String dn_text = null;

		// Parse the line looking for address and subnetmask
		int next_space = tcp_line.indexOf(' ', 12);
		String addr = new StringBuffer("IP:").append(tcp_line.substring(12, next_space)).toString();
		String subnetmask = new StringBuffer("MASK:").append(tcp_line.substring(next_space+1)).toString();

		// Derive the dn from the address
		dn_text = new String("");
		dn_text = new StringBuffer(dn_text).append("cn=").toString();

		// substring(3) drops the 'IP:' prefix and dots become colons in the RDN;
		// isInterfacePresent rebuilds the same name when it looks an address up.
		dn_text = new StringBuffer(dn_text).append(addr.substring(3).replace('.', ':')).toString();

		dn = new StringBuffer(dn_text).append(",").append(qosinterface_dn).toString();

		// See if there is a secondary address - if there is, modify the addr string
		// to contain the secondary substring, and build a new dn

		if(tcp_line.indexOf("secondary") != -1)
		{
			// A secondary address keeps the same RDN but is tagged 'IP[S]:', which
			// getProtocolConfig reads back to emit the secondary keyword.
			addr = new StringBuffer("IP[S]:").append(tcp_line.substring(12, next_space)).toString();

			dn_text = new String("");
			dn_text = new StringBuffer(dn_text).append("cn=").toString();

			dn_text = new StringBuffer(dn_text).append(addr.substring(6).replace('.', ':')).toString();

			dn = new StringBuffer(dn_text).append(",").append(qosinterface_dn).toString();

			int sec_str = tcp_line.indexOf("secondary");
			// sec_str points at the 's' of 'secondary', so the mask is the text between the space
			// after the address and the space before that word.
			subnetmask = new StringBuffer("MASK:").append(tcp_line.substring(next_space+1, sec_str-1)).toString();
		}

		// Try to find this object in the directory
		try {
			// An existing entry is reused, so a repeated import overwrites its options; only
			// NO_SUCH_OBJECT leads to a fresh object, and any other LDAP error is reported and
			// rethrown.
			tcpip = new CIM_TCPIP(ld, dn);
		} catch (LDAPException e) {
			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				jcma.DisplayObject.DisplayException("Error finding TCPIP Object", e);
				throw e;
			}

			// It isn't there, so create it
			tcpip = new CIM_TCPIP();
		}
		// Set the data fields in the interface and write it out to the directory
		if(tcpip != null)
		{
			Vector  protocol_standard_options;
			protocol_standard_options = new Vector(2);
			protocol_standard_options.addElement((Object)addr);
			protocol_standard_options.addElement((Object)subnetmask);
			// The options vector is replaced as a whole, address first and mask second, so a
			// secondary tag disappears once the line no longer says secondary.
			tcpip.setProtocolStandardOptions(protocol_standard_options);
			tcpip.setHasProtocolStandardOptions("true");
			tcpip.Update();

			// The entry is written before its DN goes into the adapter's list, so the list refers
			// to an entry already in the directory.
			tcpip.writeToDirectory(ld, dn);

			Vector currentProtocols = adapter.getProtocols();
			// an interface imported before already names its address
			if(!currentProtocols.contains(dn))
				currentProtocols.addElement(dn);
			// Only the adapter object in memory changes here; CreateInterfaceConfig writes the
			// adapter after all lines of its section are read.
			adapter.setProtocols(currentProtocols);
		}

		jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("IP Address: ").append(addr).toString());
		jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Netmask: ").append(subnetmask).toString());

	}


	/**
	 * Writes a default CIM_TimeOfDayValidity entry named cn=always under the given container;
	 * every condition made by the two access-list parsers points its time-of-day reference at this
	 * DN. It is written again for each access-list entry, and a failure is only reported, not
	 * thrown.
	 */
	private void CreateAlways(LDAPConnection ld, String qosinterface_dn)
	{
		String dn = new StringBuffer("cn=always,").append(qosinterface_dn).toString();
		CIM_TimeOfDayValidity tod = new CIM_TimeOfDayValidity();

		try {
			tod.Update();
			tod.writeToDirectory(ld, dn);
		} catch (LDAPException e) {
			jcma.DisplayObject.DisplayException(new StringBuffer("Failed to create time Object (").append(dn).append(")").toString(), e);
		}
	}

	/**
	 * Records one ' ip access-group NAME DIR' line as a CIM_NetworkingPolicy entry and links its
	 * DN into the adapter's policy list. The name starts at offset 17, just past ' ip access-group
	 * '; for ' ip access-group 101 in' the entry is cn=101 under the container passed as
	 * qosinterface_dn, with name 101 and type in.
	 */
	private void CreatePolicyPlaceholder(LDAPConnection ld, String policy_line,
		CIM_NetworkAdapter adapter, String qosinterface_dn)
		throws LDAPException {
		String dn = null;
		String dn_text = null;
		int next_space;

		String policy_name = null;
		String policy_dir_flag = null;
		CIM_NetworkingPolicy network_policy;
		String policy_placeholder;

		// Create the value of the the dn variable

		next_space = policy_line.indexOf(' ', 17);

		dn_text = new String("");
		dn_text = new StringBuffer(dn_text).append("cn=").toString();

		dn_text = new StringBuffer(dn_text).append(policy_line.substring(17, next_space)).toString();

		dn = new String(new StringBuffer(dn_text).append(",").append(qosinterface_dn).toString());

		jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Adding Network Policy (").append(dn).append(") to Interface").toString());

		// Try to find this object in the directory
		try {
			network_policy = new CIM_NetworkingPolicy(ld, dn);
		} catch (LDAPException e) {
			// Only a policy missing from the directory gets these defaults: it starts disabled,
			// and a cn=NullPolicy policy element is created under the same container if that
			// element is absent.
			policy_placeholder = new String(new StringBuffer("cn=NullPolicy,").append(qosinterface_dn).toString());

			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				// Generate and error and bail on out of here
				jcma.DisplayObject.DisplayException("Error creating policy placeholder object", e);
				throw e;
			}

			// It isn't there, so create it
			network_policy = new CIM_NetworkingPolicy();
			network_policy.setPolicyEnabled("false");

			CIM_PolicyElement policy_element;

			try {
				policy_element = new CIM_PolicyElement(ld, policy_placeholder);
			} catch (LDAPException ee) {
				// Written once: the placeholder of an earlier policy has nothing to change
				policy_element = new CIM_PolicyElement();
				policy_element.Update();
				policy_element.writeToDirectory(ld, policy_placeholder);
			}
		}

		// Put the name and direction into the policy

		policy_name = policy_line.substring(17, policy_line.lastIndexOf(' '));
		// The direction is the text after the last space and the name runs from offset 17 up to
		// that space.
		policy_dir_flag = policy_line.substring(policy_line.lastIndexOf(' ')+1);

		jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Policy Name: ").append(policy_name).append(" Policy Direction:").append(policy_dir_flag).toString());

		// An existing entry keeps its enabled flag; each import overwrites only the name and type.
		network_policy.setPolicyName(policy_name);
		network_policy.setPolicyType(policy_dir_flag);


		network_policy.Update();

		network_policy.writeToDirectory(ld, dn);

		// The DN is added only when absent, so repeated imports of one interface do not duplicate
		// its policies.
		Vector  policyList = adapter.getPolicyList();
		if(!policyList.contains(dn))
			policyList.addElement(dn);
		adapter.setPolicyList(policyList);
	}

	/**
	 * Turns one 'interface NAME' section into a CIM_NetworkAdapter entry, sending each following
	 * line to the address, access-group or description handling and keeping other lines as the
	 * adapter's stored configuration. The adapter DN is added to the router's interface list in
	 * memory only; PutFile writes the router afterwards. The returned string stays empty, so
	 * CreateMasterConfig adds no text for the section beyond its marker.
	 */
	private String CreateInterfaceConfig(LDAPConnection ld,  // LDAP Connection
										   String interface_string,   // string to parse
										   CIM_Router router, String router_dn)
		throws LDAPException {

		String result = new String("");
		String e3_interface = new String("");
		CIM_NetworkAdapter adapter = null;
		String qosinterface_dn = null;
		String if_dn = null;
		String adapterConfig;
		int line_start, temp_line_end, line_end;

		// Get interface name from interface line
		e3_interface = interface_string.substring(10, interface_string.indexOf('\n'));

		// Build the adapter dn
		int ssIndex = router_dn.indexOf(",");
		// The QoS container replaces the first RDN of router_dn with ou=QoSInterface: for
		// ou=Net,o=Org it is ou=QoSInterface,o=Org.
		String serverString = router_dn.substring(ssIndex);
		qosinterface_dn = new StringBuffer("ou=QoSInterface").append(serverString).toString();

		// The section's first ' ip address' decides the adapter DN: an address already linked to
		// one of the router's adapters takes its name from isInterfacePresent, an unknown address
		// uses the interface name, and an interface with no address is named
		// device-name-interface-name after the router.
		String ipAddressA = getAddressFromConfig(interface_string);
		if(ipAddressA != null)
		{
			String homeInterface = isInterfacePresent(ld, router, ipAddressA,qosinterface_dn);

			if(homeInterface == null)
			{
				if_dn = new StringBuffer("cn=").append(e3_interface).append(",").append(qosinterface_dn).toString();
			}
			else
			{
				if_dn = new StringBuffer("cn=").append(homeInterface).append(",").append(qosinterface_dn).toString();
			}
		}
		else
		{
			if_dn = new StringBuffer("cn=").append(router.getDeviceName()).append("-").append(e3_interface).append(",").append(qosinterface_dn).toString();
		}


		jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Interface dn: ").append(if_dn).toString());

		// Try to find this object in the directory
		try {
			adapter = new CIM_NetworkAdapter(ld, if_dn);
		} catch (LDAPException e) {
			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				// Generate and error and bail on out of here
				jcma.DisplayObject.DisplayException("Error opening network adapter object", e);
				throw e;
			}

			// It isn't there, so create it
			adapter = new CIM_NetworkAdapter();
		}

		// It is there - make sure the name and enabled fields match
		if(adapter != null)
		{
			adapterConfig = new String("");
			// Each import resets availability to '1'; a ' shutdown' line sets it to '0', which
			// GetInterfaceConfig turns back into a trailing shutdown line.
			adapter.setName(e3_interface);
			adapter.setAvailability("1");

			// Move past the interface name to find attributes and policies
			line_start = interface_string.indexOf('\n') + 1;

			temp_line_end = 0;

			line_end = interface_string.indexOf('\n', line_start);

			// A line is read only when a newline follows it, so the section text must end in a
			// newline for its last line to be handled.
			while(line_end != -1)
			{
				String config_line = interface_string.substring(line_start, line_end);

				// Check to see if this is description line
				if(config_line.startsWith(" description"))
				{
					String description_string = null;
					// Offset 13 skips ' description ', so the rest of the line, spaces included,
					// becomes the description.
					description_string = config_line.substring(13);
					adapter.setDescription(description_string);
					jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Set Description to: ").append(description_string).toString());
				}
				// Check to see if ip addr line
				else if(config_line.startsWith(" ip address"))
				{
					CreateTCPIPConfig(ld, config_line, adapter, qosinterface_dn);
				}
				// Check to see if policy
				else if(config_line.startsWith(" ip access-group"))
				{
					// Access-group lines get the router's container rather than the QoS interface
					// container; in PutFile that is the same container where the access-list
					// parsers write the policy of the same name.
					CreatePolicyPlaceholder(ld, config_line, adapter, router_dn);
				}
				// else if this is not a 'no ip' command, need to keep it to write it back out to the router.
				else if(!config_line.startsWith(" no ip address"))
				{
					// Lines other than description, address and access-group are kept in order,
					// except ' no ip address' lines, which are dropped, and ' shutdown', which
					// only clears availability.
					if(config_line.startsWith(" shutdown"))
					{
						adapter.setAvailability("0");
					}
					else
					{
						adapterConfig = new StringBuffer(adapterConfig).append(config_line).append("\n").toString();
					}
				}
				temp_line_end = line_end;

				line_start = temp_line_end + 1;

				line_end = interface_string.indexOf('\n', line_start);
			}

			try
			{
				// The kept lines replace the stored configuration, and the adapter is written
				// before its DN joins the router's list, so a failed write leaves the list
				// unchanged.
				adapter.setConfiguration(adapterConfig);
				adapter.Update();
				adapter.writeToDirectory(ld, if_dn);
				Vector currentElements = ((CIM_NetworkElement)router).getInterfaceList();
				if(!currentElements.contains(if_dn))
					currentElements.addElement(new String(if_dn));
				((CIM_NetworkElement)router).setInterfaceList(currentElements);
			} catch (LDAPException e)
			{
				jcma.DisplayObject.DisplayException("Error writing interface object", e);
				throw e;
			}
		}

		return (result);

	}
	/**
	 * Writes a CIM_NetworkingPolicyAction whose traffic action and name are both the access-list
	 * verb, such as permit or deny; the parsers name it cn=verb, so all entries with one verb
	 * under one container share one action entry.
	 */
	private void CreateAccessListAction(LDAPConnection ld, String dn, 	// remainder of dn
													 String action)
		throws LDAPException {
		CIM_NetworkingPolicyAction policy_action = null;

		// Try to find this object in the directory
		try {
			policy_action = new CIM_NetworkingPolicyAction(ld, dn);
		} catch (LDAPException e) {
			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				// Generate and error and bail on out of here
				jcma.DisplayObject.DisplayException("Error creating network policy action", e);
				throw e;
			}

			// It isn't there, so create it
			policy_action = new CIM_NetworkingPolicyAction();
		}

		// It is there - make sure the name and enabled fields match
		if(policy_action != null)
		{
			policy_action.setTrafficAction(action);
			policy_action.setPolicyActionName(action);
			policy_action.Update();

			policy_action.writeToDirectory(ld, dn);
		}

	}


	/**
	 * Writes the match condition of one access-list entry: the protocol, source and destination as
	 * 'address mask' strings, and the time-of-day DN. The condition is named after its protocol,
	 * for example 'tcp Condition'.
	 */
	private void CreateAccessListCondition(LDAPConnection ld, 	// Active directory connection
													 String dn, 	// remainder of dn
													 String protocol,	// protocol type to stick
													 String addrA,
													 String maskA,
													 String addrB,
													 String maskB,
													 String tod)
		throws LDAPException {
		CIM_NetworkingPolicyCondition policy_condition = null;

		// Try to find this object in the directory
		try {
			policy_condition = new CIM_NetworkingPolicyCondition(ld, dn);
		} catch (LDAPException e) {
			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				// Generate and error and bail on out of here
				jcma.DisplayObject.DisplayException("Failed creating access list condition", e);
				throw e;
			}

			// It isn't there, so create it
			policy_condition = new CIM_NetworkingPolicyCondition();
		}

		// It is there - make sure the name and enabled fields match
		if(policy_condition != null)
		{
			policy_condition.setProtocolCondition(protocol);

			// The second address is the destination, the first one the source
			policy_condition.setDestDeviceConditionType("3");
			policy_condition.setDestinationDeviceCondition(new StringBuffer(addrB).append(" ").append(maskB).toString());

			policy_condition.setSourceDeviceConditionType("3");
			policy_condition.setSourceDeviceCondition(new StringBuffer(addrA).append(" ").append(maskA).toString());

			policy_condition.setTimeOfDayValidityRef(tod);

			String condition_name = new String("");
			condition_name = new StringBuffer(condition_name).append(protocol).append(" Condition").toString();

			policy_condition.setPolicyConditionName(condition_name);

			policy_condition.Update();
			policy_condition.writeToDirectory(ld, dn);
		}

	}


	/**
	 * Writes the CIM_PolicyElement that ties one action DN to one condition DN; AddPolicyElement
	 * then lists it under its policy.
	 */
	private void CreatePolicyElement(LDAPConnection ld, 	// Active directory connection
													 String dn, 	// remainder of dn
													 String action_dn,
													 String condition_dn)
		throws LDAPException {
		CIM_PolicyElement policy_element = null;

		// Try to find this object in the directory
		try {
			policy_element = new CIM_PolicyElement(ld, dn);
		} catch (LDAPException e) {
			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				// Generate and error and bail on out of here
				jcma.DisplayObject.DisplayException("Failed to create policy element", e);
				throw e;
			}

			// It isn't there, so create it
			policy_element = new CIM_PolicyElement();
		}

		if(policy_element != null)
		{
			policy_element.setAction(action_dn);

			policy_element.setCondition(condition_dn);

			policy_element.Update();
			policy_element.writeToDirectory(ld, dn);
		}

	}

	/**
	 * Finds or creates the policy cn=policy_name under dn, enables it with configuration method
	 * '1' and appends element_dn to its element set once. In PutFile this is the same entry
	 * CreatePolicyPlaceholder wrote disabled for an access-group line with that name, which
	 * becomes enabled here.
	 */
	private void AddPolicyElement(LDAPConnection ld, 	// Active directory connection
													 String policy_name, // net policy name
													 String dn, 	// remainder of dn
													 String element_dn)
		throws LDAPException {
		String policy_dn = new String("");
		CIM_NetworkingPolicy network_policy = null;

		policy_dn = new StringBuffer("cn=").append(policy_name).append(",").append(dn).toString();

		// Try to find this object in the directory
		try {
			network_policy = new CIM_NetworkingPolicy(ld, policy_dn);
		} catch (LDAPException e) {
			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				// Generate and error and bail on out of here
				jcma.DisplayObject.DisplayException("Failure adding policy element", e);
				throw e;
			}

			// It isn't there, so create it
			network_policy = new CIM_NetworkingPolicy();
		}

		if(network_policy != null)
		{

			Vector  currentElements = new Vector(0);
			network_policy.setPolicyEnabled("true");
			network_policy.setConfigurationMethod("1");
			network_policy.setPolicyName(policy_name);

			// The element set is taken as returned and set back, so elements stay in the order
			// their entries were parsed.
			currentElements = network_policy.getPolicyElementSet();
			// a list imported before already names its element
			if(!currentElements.contains(element_dn))
				currentElements.addElement(element_dn);
			network_policy.setPolicyElementSet(currentElements);

			network_policy.Update();
			network_policy.writeToDirectory(ld, policy_dn);
		}
	}


	private void CreateAccessListElement(LDAPConnection ld, 	// Active directory connection
													 String dn, 	// string for ou=policies
													 String access_string)
		throws LDAPException {

		int policy_start;
		int policy_end;
		int protocol_start;
		int protocol_end;

		String policy = null;
		String action = null;
		String protocol = null;
		String addressA = null;
		String addressB = null;
		String maskA = null;
		String maskB = null;

		int addr_start;

		// Get the access list name from the first line
		policy_start = access_string.indexOf(' ') + 1;
		policy_end = access_string.indexOf(' ', policy_start);
		// The list number is the second token, so 'access-list 101 permit tcp ...' fills policy
		// 101.
		policy = access_string.substring(policy_start, policy_end);

		int action_start = policy_end + 1;
		int action_end = access_string.indexOf(' ', action_start);
		action = access_string.substring(action_start, action_end);
		protocol_start = action_end + 1;
		// Extra spaces before the protocol are skipped; every other token boundary expects exactly
		// one space.
		while (access_string.charAt(protocol_start) == ' ')
		{
			protocol_start++;
		}
		// Get the protocol
		protocol_end = access_string.indexOf(' ', protocol_start);
		protocol = access_string.substring(protocol_start, protocol_end);
		// Get the source address
		addr_start = protocol_end+1;
		// The source token must be followed by a space; when the line ends after it, substring
		// throws StringIndexOutOfBoundsException, which CreateMasterConfig catches so the line is
		// skipped.
		protocol_end = access_string.indexOf(' ', addr_start);
		addressA = access_string.substring(addr_start, protocol_end);
		if(addressA.compareTo("any") == 0)
		{
			addressA = new String("0.0.0.0");
			maskA = new String("255.255.255.255");
		}
		else if(addressA.compareTo("host") == 0)
		{
			addr_start = protocol_end + 1;
			protocol_end = access_string.indexOf(' ', addr_start);
			addressA = access_string.substring(addr_start, protocol_end);
			maskA = new String("0.0.0.0");
		}
		else
		{
			addr_start = protocol_end + 1;
			protocol_end = access_string.indexOf(' ', addr_start);
			maskA = access_string.substring(addr_start, protocol_end);
		}
		addr_start = protocol_end + 1;
		protocol_end = access_string.indexOf(' ', addr_start);
		// The destination may be the last token, so a missing space here means the rest of the
		// line.
		if(protocol_end == -1)
			addressB = access_string.substring(addr_start);
		else
			addressB = access_string.substring(addr_start, protocol_end);
		if(addressB.compareTo("any") == 0)
		{
			addressB = new String("0.0.0.0");
			maskB = new String("255.255.255.255");
		}
		else if(addressB.compareTo("host") == 0)
		{
			addr_start = protocol_end + 1;
			protocol_end = access_string.indexOf(' ', addr_start);
			if(protocol_end == -1)
				addressB = access_string.substring(addr_start);
			else
				addressB = access_string.substring(addr_start, protocol_end);
			maskB = new String("0.0.0.0");
		}
		else
		{
			addr_start = protocol_end + 1;
			protocol_end = access_string.indexOf(' ', addr_start);
			if(protocol_end == -1)
				maskB = access_string.substring(addr_start);
			else
				maskB = access_string.substring(addr_start, protocol_end);
		}


		String policy_action = new String("");
		String policy_condition = new String("");
		String policy_element = new String("");
		String policy_tod = new String("");

		// The action is cn=verb, and the condition and element are cn=Condition-K and
		// cn=PolicyElement-K with K the current PolicyElementNumber, which then advances so the
		// next entry gets K+1.
		policy_action = new StringBuffer("cn=").append(action).append(",").append(dn).toString();
		policy_condition = new StringBuffer("cn=Condition-").append(PolicyElementNumber).append(",").append(dn).toString();
		policy_element = new StringBuffer("cn=PolicyElement-").append(PolicyElementNumber).append(",").append(dn).toString();
		policy_tod = new StringBuffer("cn=always,").append(dn).toString();
		PolicyElementNumber++;

		// The time-of-day entry is written before the condition that refers to it, and the action
		// and condition before the element that names them.
		CreateAlways(ld, dn);
		CreateAccessListAction(ld, policy_action, action);

		CreateAccessListCondition(ld, policy_condition,
									protocol,
									addressA, maskA,
									addressB, maskB,
									policy_tod);

		CreatePolicyElement(ld, policy_element,
									policy_action,
									policy_condition);
		AddPolicyElement(ld, policy, dn, policy_element);

	}

	/**
	 * Parses an 'ip access-list ... NAME' block joined by CreateMasterConfig: the header's last
	 * token is the policy name, and each following indented 'verb proto src dest' line is handled
	 * like a numbered entry. The block must end in a newline, which CreateMasterConfig appends,
	 * for its last entry to be read.
	 */
	private void CreateNamedAccessList(LDAPConnection ld, 	// Active directory conn.
													 String dn, 	// string for ou=policies
													 String access_list)
		throws LDAPException {

		int policy_start;
		int protocol_start;
		int protocol_end;

		String policy = null;
		String action = null;
		String protocol = null;
		String addressA = null;
		String addressB = null;
		String maskA = null;
		String maskB = null;
		String access_string = null;

		int access_list_line = 0;
		int access_list_lineend = access_list.indexOf('\n', access_list_line);

		// Grab the access list line and get policy name out of it
		access_string = access_list.substring(access_list_line, access_list_lineend);
		policy_start = access_string.lastIndexOf(' ');
		// For a header 'ip access-list extended web' the policy is web.
		policy = access_string.substring(policy_start+1);

		// Set up the next line to be parsed
		access_list_line = access_list_lineend + 1;
		access_list_lineend = access_list.indexOf('\n', access_list_line);

		int addr_start = 0;

		// While we're not done with the access list, parse each remaining line
		while(access_list_lineend != -1)
		{
			// The +1 drops one leading space of an indented entry, so ' permit tcp any any eq 80'
			// is read from 'permit'.
			access_string = access_list.substring(access_list_line + 1, access_list_lineend);
			int action_start = 0;
			protocol_start = access_string.indexOf(' ', action_start);
			action = access_string.substring(action_start, protocol_start);
			protocol_end = protocol_start + 1;
			// Runs of spaces between verb and protocol are skipped; the other tokens expect single
			// spaces.
			while (access_string.charAt(protocol_end) == ' ')
			{
				protocol_end++;
			}
			protocol_start = protocol_end;
			protocol_end = access_string.indexOf(' ', protocol_start);
			protocol = access_string.substring(protocol_start, protocol_end);
			addr_start = protocol_end + 1;
			protocol_end = access_string.indexOf(' ', addr_start);
			// Unlike the numbered parser, addr_start moves past each consumed token at once, so
			// after the mask it already points at the destination token.
			addressA = access_string.substring(addr_start, protocol_end);
			addr_start = protocol_end + 1;

			if(addressA.compareTo("any") == 0)
			{
				addressA = new String("0.0.0.0");
				maskA = new String("255.255.255.255");
			}
			else if(addressA.compareTo("host") == 0)
			{
				protocol_end = access_string.indexOf(' ', addr_start);
				addressA = access_string.substring(addr_start, protocol_end);
				addr_start = protocol_end + 1;
				maskA = new String("0.0.0.0");
			}
			else
			{
				protocol_end = access_string.indexOf(' ', addr_start);
				maskA = access_string.substring(addr_start, protocol_end);
				addr_start = protocol_end + 1;
			}
			protocol_end = access_string.indexOf(' ', addr_start);
			if(protocol_end == -1)
			{
				addressB = access_string.substring(addr_start);
			}
			else
			{
				addressB = access_string.substring(addr_start, protocol_end);
			}
			addr_start = protocol_end + 1;
			if(addressB.compareTo("any") == 0)
			{
				addressB = new String("0.0.0.0");
				maskB = new String("255.255.255.255");
			}
			else if(addressB.compareTo("host") == 0)
			{
				protocol_end = access_string.indexOf(' ', addr_start);
				if(protocol_end == -1)
				{
					addressB = access_string.substring(addr_start);
				}
				else
				{
					addressB = access_string.substring(addr_start, protocol_end);
				}
				addr_start = protocol_end + 1;
				maskB = new String("0.0.0.0");
			}
			else
			{
				protocol_end = access_string.indexOf(' ', addr_start);
				if(protocol_end == -1)
				{
					maskB = access_string.substring(addr_start);
				}
				else
				{
					maskB = access_string.substring(addr_start, protocol_end);
				}
				addr_start = protocol_end + 1;
			}

			jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Action: ").append(action).append(" Protocol: ").append(protocol).toString());
			jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Source: ").append(addressA).append("/").append(maskA).toString());
			jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Dest: ").append(addressB).append("/").append(maskB).toString());

			String policy_action = new String("");
			String policy_condition = new String("");
			String policy_element = new String("");
			String policy_tod = new String("");

			policy_action = new StringBuffer("cn=").append(action).append(",").append(dn).toString();
			// The counter is shared with CreateAccessListElement, so numbered and named entries of
			// one pass get distinct Condition-K and PolicyElement-K names.
			policy_condition = new StringBuffer("cn=Condition-").append(PolicyElementNumber).append(",").append(dn).toString();
			policy_element = new StringBuffer("cn=PolicyElement-").append(PolicyElementNumber).append(",").append(dn).toString();
			policy_tod = new StringBuffer("cn=always,").append(dn).toString();
			PolicyElementNumber++;

			CreateAlways(ld, dn);
			CreateAccessListAction(ld, policy_action, action);

			CreateAccessListCondition(ld, policy_condition,
										protocol,
										addressA, maskA,
										addressB, maskB,
										policy_tod);

			CreatePolicyElement(ld, policy_element,
										policy_action,
										policy_condition);
			AddPolicyElement(ld, policy, dn, policy_element);

			// The loop stops when no newline follows, which with the appended newline is right
			// after the last entry.
			access_list_line = access_list_lineend + 1;

			access_list_lineend = access_list.indexOf('\n', access_list_line);
		}


	}

	/**
	 * Splits a router's configuration text into sections ending at each '!', writes interfaces and
	 * access lists to the directory, and returns the reduced text with marker lines in their
	 * place. Lines starting with 'traffic-shape group' or 'priority-list' are dropped;
	 * GetConfigFile generates such commands from policies instead. The result ends with a '!' line
	 * and an 'end' line.
	 */
	private String CreateMasterConfig(LDAPConnection ld,  // LDAP Connection
										   String master_config,   // string to parse
										   CIM_Router router, String router_ou)
		throws LDAPException {

		int line_start, current_line_end;
		boolean interface_header = false;
		boolean aceess_list_header = false;
		String result = new String("");

		// Keep a raw copy of the configuration in the install directory
		String fileName = new StringBuffer(jcma.installDir).append(java.io.File.separator).toString();
		// The raw text goes to a file named after the router's admin IP address in
		// jcma.installDir; setLength(0) truncates it first so a shorter text leaves no old tail,
		// and write errors are ignored.
		fileName = new StringBuffer(fileName).append(router.getAdminIPAddress()).toString();
		try {
			RandomAccessFile out = new RandomAccessFile(fileName, "rw");
			out.setLength(0);
			out.writeBytes(master_config);
			out.close();
		} catch (IOException e) {
		}

		// Move past the comment to find next comment line
		line_start = master_config.indexOf('\n', master_config.indexOf('!')) + 1;

		// Reading starts on the line after the first '!', skipping any header text before it, and
		// each section runs up to the next '!' character.
		current_line_end = master_config.indexOf('!', line_start);

		// Loop through each comment section, processing it
		while(current_line_end != -1)
		{
			// Leading spaces are trimmed only to test the section's type; the generic branch below
			// copies the untrimmed section.
			String section = master_config.substring(line_start, current_line_end);
			int line_end = 0;
			while(line_end < section.length())
			{
				if(section.charAt(line_end) != ' ') break;
				line_end++;
			}
			String current_section = section.substring(line_end);

			if(current_section.startsWith("interface"))
			{
				// If we haven't put the interface    heading into the config file, do so now
				if(interface_header == false)
				{
					// The marker is emitted once, so all interfaces are rebuilt at the position of
					// the first interface section.
					result = new StringBuffer(result).append("!").append("\n").toString();
					result = new StringBuffer(result).append("[NDSInterfaces]").append("\n").toString();
					interface_header = true;
				}
				// Process interface data and return new config
				result = new StringBuffer(result).append(CreateInterfaceConfig(ld, current_section, router,router_ou)).toString();
			}
			else if(current_section.startsWith("hostname"))
			{
				// For a section 'hostname R1' followed by a newline, the name is R1, the text
				// between the first space and the first newline; it is stored on the router and
				// the line is replaced by the marker.
				String the_hostname = current_section.substring(current_section.indexOf(' ') + 1, current_section.indexOf('\n'));
				result = new StringBuffer(result).append("!").append("\n").toString();
				result = new StringBuffer(result).append("[NDSHostName]").append("\n").toString();
				((CIM_LogicalElement)router).setName(the_hostname);
			}
			else
			{
				// Other sections are copied line by line behind a '!' line, apart from the lines
				// filtered below.
				result = new StringBuffer(result).append("!").append("\n").toString();

				// Parse each line in the section, keeping everything but access lists and shaping commands
				int section_line_start = 0;
				int section_line_end = section.indexOf('\n');

				while (section_line_end != -1)
				{
					String line = section.substring(section_line_start, section_line_end);

					int i3 = 0;
					while(i3 < line.length())
					{
						if(line.charAt(i3) != ' ') break;
						i3++;
					}
					String check_str = line.substring(i3);

					// Numbered lists go to the directory instead of the text; the [NDSAccessList]
					// marker is written once for numbered and named lists together.
					if(check_str.startsWith("access-list"))
					{
						jcma.DisplayObject.DisplayTaskStatus("Found access-list");
						// A list the parser does not read (a standard list, a remark) is left out, as before
						try {
							// Only StringIndexOutOfBoundsException is caught, so an LDAPException
							// from the directory writes still ends the import.
							CreateAccessListElement(ld, router_ou, check_str);
						} catch (StringIndexOutOfBoundsException e) {
						}
						if(aceess_list_header == false)
						{
							result = new StringBuffer(result).append("!\n[NDSAccessList]").append("\n").append("!").append("\n").toString();
							aceess_list_header = true;
						}
					}
					else if(check_str.startsWith("ip access-list"))
					{
						String access_list_str = new String("");
						jcma.DisplayObject.DisplayTaskStatus("Found named access-list");
						// The named list's header and every following line that starts with a
						// space are joined with newlines into one block for CreateNamedAccessList.
						access_list_str = new StringBuffer(access_list_str).append(check_str).toString();

						// Skip the indented entries that belong to the named access list
						int access_list_last_end = section_line_end;
						int access_list_line_start = section_line_end + 1;
						int access_list_line_end = section.indexOf('\n', access_list_line_start);
						String check_str2 = section.substring(access_list_line_start, access_list_line_end);

						while(access_list_line_end != -1 && check_str2.startsWith(" "))
						{
							access_list_str = new StringBuffer(access_list_str).append("\n").append(check_str2).toString();
							access_list_last_end = access_list_line_end;
							access_list_line_start = access_list_line_end + 1;
							access_list_line_end = section.indexOf('\n', access_list_line_start);
							if(access_list_line_end != -1)
							{
								check_str2 = section.substring(access_list_line_start, access_list_line_end);
							}
						}

						access_list_str = new StringBuffer(access_list_str).append("\n").toString();
						try {
							CreateNamedAccessList(ld, router_ou, access_list_str);
						} catch (StringIndexOutOfBoundsException e) {
						}

						if(aceess_list_header == false)
						{
							result = new StringBuffer(result).append("!\n[NDSAccessList]").append("\n").append("!").append("\n").toString();
							aceess_list_header = true;
						}

						// The outer loop resumes after the last consumed entry, so the indented
						// entries are not copied again as ordinary lines.
						section_line_end = access_list_last_end;
					}
					else if(!check_str.startsWith("traffic-shape group") && !check_str.startsWith("priority-list"))
					{
						result = new StringBuffer(result).append(line).append("\n").toString();
					}

					section_line_start = section_line_end + 1;
					section_line_end = section.indexOf('\n', section_line_start);

				}

			}
			//  Get start of next section, and find its end
			line_start = master_config.indexOf('\n', current_line_end) + 1;
			// The next section starts on the line after the '!' that ended this one.
			current_line_end = master_config.indexOf('!', line_start);
		}
		result = new StringBuffer(result).append("!").append("\n").toString();
		result = new StringBuffer(result).append("end").append("\n").toString();
		return(result);

	}

	private String getProtocolConfig(LDAPConnection ld, String protocolDn)
	{
		String config = new String("");
		String addr = new String("");
		String netmask = new String("");
		boolean isSecondary = false;
		CIM_Protocol protocolObject = null;

		try {
			protocolObject = new CIM_Protocol(ld, protocolDn);
		} catch (LDAPException e){
			return(new String("no ip address\n"));
		}

		if(protocolObject != null)
		{
			Vector protocolOptions = null;

			protocolOptions = protocolObject.getProtocolStandardOptions();
			// Options are scanned in order and later ones win, so a second address option replaces
			// the first.
			for(int i = 0; i < protocolOptions.size(); i++)
			{
				String element = (String)protocolOptions.elementAt(i);
				if(element.startsWith("IP[S]:"))
				{
					addr = element.substring(6);
					isSecondary = true;
				}
				else
				{
					if(element.startsWith("IP:"))
						addr = element.substring(3);
					else if(element.startsWith("MASK:"))
						netmask = element.substring(5);
				}
			}
			if(isSecondary == false)
			{
				config = new StringBuffer("ip address ").append(addr).append(" ").append(netmask).append("\n").toString();
			}
			else
			{
				config = new StringBuffer("ip address ").append(addr).append(" ").append(netmask).append(" ").append("secondary").append(" \n").toString();
			}
		}

		return(config);

	}

	/**
	 * Returns true when any enforcement point of the policy names this interface through an
	 * interface-type point, or the router through a device-type point, comparing DNs without case;
	 * points of other types do not match.
	 */
	boolean isInterfacePEP(String routerDN, String interfaceDN, TWARE_POLICY policy)
	{
		ENFORCEMENT_POINT[] pep_array;
		pep_array = policy.getEnforcementPoints();
		for(int i = 0; i < policy.getnumEnforcementPoints(); i++)
		{
			String interfaceDN_PEP = jcma.dbapi.Trf_GetDN(pep_array[i].getUIId(), pep_array[i].getUIType());
			if(pep_array[i].isPEPTypeInterface())
			{
				if(interfaceDN_PEP.equalsIgnoreCase(interfaceDN))
				{
					return(true);
				}
			}
			else if(pep_array[i].isPEPTypeDevice())
			{
				if(interfaceDN_PEP.equalsIgnoreCase(routerDN))
				{
					return(true);
				}
			}
		}
		return(false);
	}

	/**
	 * Builds the QoS commands for one adapter from the policies that apply to it now, holding
	 * jcma.dbapiMutex while the policies are walked. The output starts with the adapter's undo
	 * commands from its previous pass, so they come before the new commands; the undo commands
	 * collected now in undoTrafficShapeString are saved on the adapter for the next pass.
	 */
	String getQoSConfig(CIM_Router router, CIM_NetworkAdapter adapter, boolean firstQos)
		throws LDAPException
	{
		String temp_config_string = new String("");

		TWARE_POLICY policy;

		policy = jcma.dbapi.Trf_GetFirstPolicyEntity();
		// The time is taken once, so every policy in this call is checked against the same moment.
		Date current_time = new Date(System.currentTimeMillis());

		try
		{
			jcma.dbapiMutex.acquire(Long.MAX_VALUE);
		} catch (InterruptedException ee) {}

		// Only the first QoS-capable adapter of a GetInterfaceConfig pass clears the ids; later
		// adapters reuse the ids the first one assigned. The cursor is rewound afterwards for the
		// main loop.
		if(firstQos == true)
		{
			// Clear the access list ids so they get assigned again
			while(policy != null)
			{
				TWARE_CLASS tware_class = getClassForPolicy(policy.getClassID());
				if(tware_class != null)
				{
					tware_class.setAccessListId(0);
				}
				policy = jcma.dbapi.Trf_GetNextPolicyEntity();

			}
			policy = jcma.dbapi.Trf_GetFirstPolicyEntity();
		}

		String undoConfig = adapter.getUndoConfig();
		if(undoConfig != null)
		{
			temp_config_string = new StringBuffer(temp_config_string).append(undoConfig).toString();
		}

		undoTrafficShapeString = new String("");

		while (policy != null)
		{
			if(isInterfacePEP(router.getDN(), adapter.getDN(), policy))
			{
				// Policies for this interface are also filtered by their effective time;
				// getPolicyConfig returns null for a policy it cannot render, and that policy adds
				// nothing.
				if(policy.getEffectiveTime().validateTime(current_time))
				{
					String config = getPolicyConfig(adapter, policy);
					if(config != null) temp_config_string = new StringBuffer(temp_config_string).append(config).toString();
				}
			}
			policy = jcma.dbapi.Trf_GetNextPolicyEntity();
		}

		// The undo text is set on the adapter object only; GetInterfaceConfig writes the adapter
		// afterwards.
		adapter.setUndoConfig(undoTrafficShapeString);

		jcma.dbapiMutex.release();

		return(temp_config_string);
	}

	/**
	 * Rebuilds the text of each interface listed on the router from the directory: an 'interface
	 * NAME' header, description, address lines, access-group lines, stored extra lines, QoS
	 * commands and, when availability is '0', a final shutdown line. Policy DNs of the
	 * access-group lines are added to qosPolicyList. Each adapter is written back, which also
	 * saves the undo commands set by getQoSConfig.
	 */
	private String GetInterfaceConfig(LDAPConnection ld,
														CIM_Router router, 		// top level device dn
														Vector qosPolicyList)
		throws LDAPException
	{
		String config = new String("");	// Local temp config string
		String config_string = new String("");	// Storage area for generated config
		Vector  currentElements;
		CIM_NetworkAdapter adapter;
		CIM_NetworkingPolicy policy;
		// True until the first adapter with QoS capabilities is handled, so class access list ids
		// are cleared once per pass.
		boolean firstQos = true;

		currentElements = ((CIM_NetworkElement)router).getInterfaceList();

		// Write interface info out to master file
		if(currentElements != null)
		{
			for(int i = 0; i < currentElements.size(); i++)
			{
				String interfaceDn = (String)currentElements.elementAt(i);
				// A listed DN with no readable adapter throws LDAPException out of the whole pass.
				adapter = new CIM_NetworkAdapter(ld, interfaceDn);

				if(adapter != null)
				{
					config = "";

					// Each interface block starts with a '!' line, the separator
					// CreateMasterConfig splits on when this text is imported again.
					config_string = new StringBuffer(config_string).append("!").append("\n").toString();
					config_string = new StringBuffer(config_string).append("interface ").append(adapter.getName()).append("\n").toString();

					// Build the description line and write it to the config string
					if(adapter.getDescription().compareTo("") != 0)
					{
						config = new StringBuffer("description ").append(adapter.getDescription()).append("\n").toString();
						config_string = new StringBuffer(config_string).append(config).toString();
					}

					Vector adapterProtocols = adapter.getProtocols();
					if(adapterProtocols.size() > 0)
					{
						for(int j=0; j<adapterProtocols.size(); j++)
						{
							config_string = new StringBuffer(config_string).append(getProtocolConfig(ld, (String)adapterProtocols.elementAt(j))).toString();
						}
					}
					else
					{
						// An adapter without protocol entries gets an explicit 'no ip address'
						// line.
						config_string = new StringBuffer(config_string).append("no ip address").append("\n").toString();
					}

					Vector currentPolicies = adapter.getPolicyList();

					if(currentPolicies.size() > 0)
					{
						for(int j=0; j<currentPolicies.size(); j++)
						{
							qosPolicyList.addElement(currentPolicies.elementAt(j));
							policy = new CIM_NetworkingPolicy(ld, (String)currentPolicies.elementAt(j));

							if(policy != null)
							{
								// A policy named 101 with type in yields 'ip access-group 101 in'.
								config_string = new StringBuffer(config_string).append("ip access-group ").toString();
								config_string = new StringBuffer(config_string).append(policy.getPolicyName()).toString();
								config_string = new StringBuffer(config_string).append(" ").toString();
								config_string = new StringBuffer(config_string).append(policy.getPolicyType()).toString();
								config_string = new StringBuffer(config_string).append("\n").toString();
							}
						}
					}

					if(adapter.getConfiguration() != null)
					{
						config_string = new StringBuffer(config_string).append(adapter.getConfiguration()).toString();
					}

					// Strip leading "no ip address" lines from the stored configuration
					int current_line_start = 0;
					String adapterConfig = adapter.getConfiguration();
					// Leading 'no ip address' lines are cut from the stored configuration before
					// the adapter is written back; everything from the first other line on is
					// kept. The text appended above was taken before this cut.
					int current_line_end = adapterConfig.indexOf("\n");

					while(current_line_end != -1)
					{
						String lineToCheck = adapterConfig.substring(current_line_start, current_line_end);
						if(lineToCheck.startsWith("no ip address") == false) break;
						current_line_start = current_line_end + 1;
						current_line_end = adapterConfig.indexOf("\n", current_line_start);
					}
					if(current_line_start != -1)
					{
						adapter.setConfiguration(adapterConfig.substring(current_line_start));
					}

					// Get the designer qos policies
					if(adapter.getQOSCapabilities() != null)
					{
						config_string = new StringBuffer(config_string).append(getQoSConfig(router, adapter, firstQos)).toString();
						firstQos = false;
					}

					// write it back out to the directory
					adapter.Update();
					adapter.writeToDirectory(ld, adapter.getMasterDN());

					// The shutdown line follows all other lines of the interface, QoS commands
					// included.
					if(adapter.getAvailability().compareTo("0") == 0)
					{
						config_string = new StringBuffer(config_string).append("shutdown").append("\n").toString();
					}
				}
			}
		}
		return(config_string);

	}

	private String isInterfacePresent(LDAPConnection ld, CIM_Router router, String ipAddressA, String qosinterface_ou)
		throws LDAPException {
		CIM_NetworkAdapter if_adapter = null;

		String protocol_dn = null;
		String dn_text = new String("");

		Vector interfaceList = ((CIM_NetworkElement)router).getInterfaceList();

		if(interfaceList != null)
		{
			for(int ssIndex = 0; ssIndex < interfaceList.size(); ssIndex++)
			{
				String interfaceDn = (String)interfaceList.elementAt(ssIndex);
				if_adapter = new CIM_NetworkAdapter(ld, interfaceDn);

				if(if_adapter != null)
				{

					dn_text = new String("");
					dn_text = new StringBuffer(dn_text).append("cn=").toString();

					dn_text = new StringBuffer(dn_text).append(ipAddressA.substring(0).replace('.', ':')).toString();

					protocol_dn = new StringBuffer(dn_text).append(",").append(qosinterface_ou).toString();

					Vector interfaceProtocol =  if_adapter.getProtocols();

					if(interfaceProtocol.size() > 0)
					{

						for(int k = 0; k < interfaceProtocol.size(); k++)
						{
							String intDn = (String)interfaceProtocol.elementAt(k);
							if(protocol_dn.equalsIgnoreCase(intDn))
							{
								// Found the ip address in an interface, return the interface name
								int iPlace = if_adapter.getDN().indexOf(".");
								if(iPlace == -1)
									return(if_adapter.getDN());
								return(if_adapter.getDN().substring(0,iPlace));
							}
						}
					}
				}
			}
		}
		return (null);

	} // End isInterfacePresent

	private String getAccessList(LDAPConnection ld, CIM_NetworkingPolicy policy)
		throws LDAPException
	{
		CIM_PolicyElement element;
		CIM_TimeOfDayValidity tod;
		CIM_NetworkingPolicyAction action;
		CIM_NetworkingPolicyCondition condition;

		String config = new String("");

		config = new StringBuffer(config).append( "no access-list ").toString();
		config = new StringBuffer(config).append( policy.getPolicyName()).toString();
		config = new StringBuffer(config).append( "\n").toString();

		Vector policy_elments = policy.getPolicyElementSet();

		for(int i = 0; i < policy_elments.size(); i++)
		{
			String dn = null;

			dn = (String)policy_elments.elementAt(i);
			element = new 	CIM_PolicyElement(ld, dn);
			if(element != null)
			{
				// Each element needs readable action, condition and time-of-day entries; any
				// missing one throws LDAPException out of the method.
				action = new CIM_NetworkingPolicyAction(ld, element.getAction());
				condition = new CIM_NetworkingPolicyCondition(ld, element.getCondition());

				tod = new CIM_TimeOfDayValidity(ld, condition.getTimeOfDayValidityRef());

				if(tod.isActive())
				{
					config = new StringBuffer(config).append( "access-list ").toString();
					config = new StringBuffer(config).append(policy.getPolicyName()).toString();

					config = new StringBuffer(config).append( " ").toString();
					config = new StringBuffer(config).append(action.getTrafficAction()).toString();
					config = new StringBuffer(config).append( " ").toString();
					config = new StringBuffer(config).append(condition.getProtocolCondition()).toString();
					config = new StringBuffer(config).append( " ").toString();
					config = new StringBuffer(config).append( condition.getSourceDeviceCondition()).toString();
					config = new StringBuffer(config).append( " ").toString();
					config = new StringBuffer(config).append( condition.getDestinationDeviceCondition()).toString();
					config = new StringBuffer(config).append( "\n").toString();
				}
				else
					jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Condition ").append(element.getCondition()).append(" is not active").toString());
			}
		}
		return(config);

	}

	/**
	 * Like getAccessList in named form: the list is removed with 'no ip access-list extended
	 * NAME', opened again, and each active element becomes an entry line indented by one space.
	 */
	private String getNamedAccessList(LDAPConnection ld, CIM_NetworkingPolicy policy)
		throws LDAPException
	{
		CIM_PolicyElement element;
		CIM_TimeOfDayValidity tod;
		CIM_NetworkingPolicyAction action;
		CIM_NetworkingPolicyCondition condition;

		String config = new String("");

		config = new StringBuffer(config).append("no ip access-list extended ").append(policy.getPolicyName()).append("\n").toString();
		Vector policy_elments = policy.getPolicyElementSet();
		config = new StringBuffer(config).append("ip access-list extended ").append(policy.getPolicyName()).append("\n").toString();

		for(int i = 0; i < policy_elments.size(); i++)
		{
			String dn = null;

			dn = (String)policy_elments.elementAt(i);
			element = new 	CIM_PolicyElement(ld, dn);
			if(element != null)
			{
				action = new CIM_NetworkingPolicyAction(ld, element.getAction());
				condition = new CIM_NetworkingPolicyCondition(ld, element.getCondition());

				tod = new CIM_TimeOfDayValidity(ld, condition.getTimeOfDayValidityRef());

				if(tod.isActive())
				{
					config = new StringBuffer(config).append(" ").toString();
					config = new StringBuffer(config).append(action.getTrafficAction()).toString();
					config = new StringBuffer(config).append(" ").toString();
					config = new StringBuffer(config).append(condition.getProtocolCondition()).toString();
					config = new StringBuffer(config).append(" ").toString();
					config = new StringBuffer(config).append(condition.getSourceDeviceCondition()).toString();
					config = new StringBuffer(config).append(" ").toString();
					config = new StringBuffer(config).append(condition.getDestinationDeviceCondition()).toString();
					config = new StringBuffer(config).append("\n").toString();
				}
				else
					jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Condition ").append(element.getCondition()).append(" is not active").toString());
			}
		}
		return(config);

	}

	/**
	 * Builds one numbered access-list line permitting traffic between two address and mask pairs
	 * with the given port text, and records 'no access-list N' in undoAccessListString. With isToS
	 * non-zero the line also matches a precedence: tosValue 13 gives 13 & 7 = 5. A non-null
	 * priority adds a priority-list numbered accessListId - 100, so list 102 goes with
	 * priority-list 2, plus its own undo line.
	 */
	String AddAccessList(int accessListId,String protocol,String src,String srcMask,
	String dest,String destMask, String port, int isToS, int tosValue, String priority)
	{
		String str = new String("");
		// Precedence is held in the low three bits
		int precValue = tosValue & 7;
		if(isToS == 0)
		{
			// The leading newline starts each list on a fresh line after whatever accessListConfig
			// already holds.
			str = new StringBuffer(str).append("\naccess-list ").append(accessListId).append(" permit ").toString();
			str = new StringBuffer(str).append(protocol).append(" ").append(src).append(" ").append(srcMask).append(" ").append(port).append(" ").append(dest).append(" ").append(destMask).append("\n").toString();
			undoAccessListString = new StringBuffer(undoAccessListString).append("no access-list ").append(accessListId).append("\n").toString();
		}
		else
		{
			str = new StringBuffer(str).append("\naccess-list ").append(accessListId).append(" permit ").toString();
			str = new StringBuffer(str).append(protocol).append(" ").append(src).append(" ").append(srcMask).append(" ").append(port).append(" ").append(dest).append(" ").append(destMask).append(" ").append("precedence ").append(precValue).append("\n").toString();
			undoAccessListString = new StringBuffer(undoAccessListString).append("no access-list ").append(accessListId).append("\n").toString();
		}

		if(priority != null)
		{
			str = new StringBuffer(str).append("priority-list ").append(accessListId - 100).append(" ").toString();
			str = new StringBuffer(str).append(" protocol ip ").toString();
			str = new StringBuffer(str).append(priority).append(" list ").append(accessListId).append("\n").toString();
			undoAccessListString = new StringBuffer(undoAccessListString).append("no priority-list ").append(accessListId - 100).append(" protocol ip ").append(priority).append(" list ").append(accessListId).append("\n").toString();
		}
		return(str);
	}

	/**
	 * Builds a 'traffic-shape group' line whose first value is linkSpeed * rateLimit * 10 and
	 * whose second is a hundredth of that, raised to at least 1000, and records the matching undo
	 * line. linkSpeed 1000 and rateLimit 50 give 500000 and 5000; linkSpeed 100 and rateLimit 5
	 * give 5000 and 50, raised to 1000. linkSpeed is long, so the products use long arithmetic.
	 */
	String AddRateLimitPolicy(int accessListId, long linkSpeed, String interfaceName, String priority, int rateLimit)
	{
		String temp_string = new String("");
		long percent = (long) (linkSpeed * rateLimit * 10 * 0.01);
		if(percent < 1000) percent = 1000;
		temp_string = new StringBuffer(temp_string).append("traffic-shape group ").append(accessListId).append(" ").append(linkSpeed * rateLimit * 10).append(" ").append(percent).append("\n").toString();
		undoTrafficShapeString = new StringBuffer(undoTrafficShapeString).append("no traffic-shape group ").append(accessListId).append("\n").toString();
		return(temp_string);
	}

	/**
	 * Builds a rate-limit line, input or output by the class direction, numbered by the
	 * accessListId field, with the policy's absolute limiting rate, two fixed 16384 values and
	 * exceed-action drop. The conform action is set-prec-transmit with the policy's precedence
	 * when precedence is in use, plain transmit otherwise; the undo line repeats the leading part
	 * with 'no'.
	 */
	String AddCARCommand(boolean isIncoming, long linkSpeed, TWARE_POLICY policy)
	{
		String temp_string = new String("");
		if(isIncoming)
		{
			temp_string = new StringBuffer(temp_string).append("rate-limit input ").toString();
			undoTrafficShapeString = new StringBuffer(undoTrafficShapeString).append("no rate-limit input ").toString();
		}
		else
		{
			temp_string = new StringBuffer(temp_string).append("rate-limit output ").toString();
			undoTrafficShapeString = new StringBuffer(undoTrafficShapeString).append("no rate-limit output ").toString();
		}

		int max_rate = policy.getDeviceAbsClassLimitingRate();
		undoTrafficShapeString = new StringBuffer(undoTrafficShapeString).append(accessListId).append(" ").append(max_rate).append(" ").append(16384).append(" ").append(16384).append("\n").toString();

		temp_string = new StringBuffer(temp_string).append(accessListId).append(" ").append(max_rate).append(" ").append(16384).append(" ").append(16384).append(" ").append(" conform-action ").toString();

		if(policy.getUsePrecedence() != 0)
			temp_string = new StringBuffer(temp_string).append("set-prec-transmit ").append(policy.getPrecedence()).append(" ").toString();
		else
			temp_string = new StringBuffer(temp_string).append(" transmit ").toString();

		return(new StringBuffer(temp_string).append(" exceed-action drop ").append("\n").toString());
	}

	/**
	 * Builds a fair-queue line for qos-group QosGroupIdNum - 1 with the policy's device weight and
	 * records the identical line prefixed by 'no' for undo.
	 */
	String AddWFQCommand(CIM_NetworkAdapter adapter, TWARE_POLICY policy)
	{
		String temp_string = new String("");

		temp_string = new StringBuffer(temp_string).append("fair-queue qos-group ").append(QosGroupIdNum - 1).append(" weight ").append(policy.getDeviceWgtWeight()).append("\n").toString();
		undoTrafficShapeString = new StringBuffer(undoTrafficShapeString).append("no fair-queue qos-group ").append(QosGroupIdNum - 1).append(" weight ").append(policy.getDeviceWgtWeight()).append("\n").toString();
		return(temp_string);
	}

	/**
	 * Walks jcma.dbapi's native applications from the first for appId; on a match it returns both
	 * ports and sets protocol[0] to the transport, otherwise it returns null and leaves protocol
	 * unchanged.
	 */
	short[] GetPortForStdApp(int appId, int[] protocol)
	{
		NATIVEAPP nativeapp;
		short[] ports = new short[2];
		nativeapp = (NATIVEAPP)jcma.dbapi.Trf_GetFirstApp();
		while(nativeapp != null)
		{
			if(nativeapp.MatchId(appId))
			{
				ports[0] = (short)nativeapp.GetPort0();
				ports[1] = (short)nativeapp.GetPort1();
				protocol[0] = nativeapp.getTransport();
				// FTP control port is mapped to the data port
				if(ports[0] == 21)
				{
					ports[0] = 20;
				}
				return(ports);
			}
			nativeapp = (NATIVEAPP)jcma.dbapi.Trf_GetNextApp();
		}

		return(null);

	}

	/**
	 * Returns the first class entity whose class ID equals classID, walking jcma.dbapi's classes
	 * from the first, or null when none matches.
	 */
	TWARE_CLASS getClassForPolicy(String classID)
	{
		TWARE_CLASS tware_class = null;

		tware_class = (TWARE_CLASS)jcma.dbapi.Trf_GetFirstClassEntity();
		while(tware_class != null)
		{
			if((tware_class.getClassID()).equals(classID))
			{
				// Found the class
				return(tware_class);
			}
			else
			{
				tware_class = (TWARE_CLASS)jcma.dbapi.Trf_GetNextClassEntity();
			}
		}
		return(null);
	}

	/**
	 * Resolves an application ID to ports and a protocol number: native applications first, then
	 * service entities. Returns null when neither has the ID, which makes getPolicyConfig try
	 * application groups.
	 */
	short[] getPortsForApp(int appId, int[] protocol)
	{
		APPENTITY appEntity;
		short[] portsToUse = GetPortForStdApp(appId, protocol);
		if(portsToUse != null) return(portsToUse);
		portsToUse = new short[2];

		appEntity = (APPENTITY)jcma.dbapi.Trf_GetFirstServiceEntity();
		while(appEntity != null)
		{
			// Group entities are skipped here; getPortsForAppGrp resolves group IDs.
			if(appEntity.isGrpOfApps() == true)
			{
				appEntity = (APPENTITY)jcma.dbapi.Trf_GetNextServiceEntity();
				continue;
			}

			if(appEntity.getId() == appId)
			{
				portsToUse[0] = (short)appEntity.getPort(0);
				portsToUse[1] = (short)appEntity.getPort(1);
				protocol[0] = appEntity.getProtocol();
				// 0 means UDP (17), anything else TCP (6)
				if(protocol[0] == 0)
				{
					protocol[0] = 17;
				}
				else
				{
					protocol[0] = 6;
				}
				return(portsToUse);
			}

			appEntity = (APPENTITY)jcma.dbapi.Trf_GetNextServiceEntity();
		}
		return(null);

	}

	/**
	 * Resolves an application group ID: it finds the group entity, reads the first group member,
	 * and uses the member's own ports for a custom member or the native application's ports
	 * otherwise. getNextPortsForAppGrp reads the next member, so this call starts each pass over a
	 * group's members.
	 */
	short[] getPortsForAppGrp(int appId, int[] protocol)
	{
		APP_GROUP_ENTITY app_group_entity;
		APP_GROUP_MEMBER app_group_member;
		short[] port_array;

		app_group_entity = (APP_GROUP_ENTITY)jcma.dbapi.Trf_GetFirstAppGrpEntity();
		while(app_group_entity != null)
		{
			if(app_group_entity.getEntityId() == appId)
			{
				app_group_member = (APP_GROUP_MEMBER)jcma.dbapi.Trf_GetFirstAppGrpMember();
				if(app_group_member.getIsCustom() != 0)
				{
					port_array = new short[2];
					port_array[0] = app_group_member.getPort(0);
					port_array[1] = app_group_member.getPort(1);
					protocol[0] = app_group_member.getProtocol();
					if(protocol[0] == 0)
					{
						protocol[0] = 17;
					}
					else
					{
						protocol[0] = 6;
					}
					return(port_array);
				}
				else
				{
					port_array = GetPortForStdApp(app_group_member.getAppId(), protocol);
					if(port_array == null)
					{
						return(null);
					}
					return(port_array);
				}
			}
			else
			{
				app_group_entity =(APP_GROUP_ENTITY)jcma.dbapi.Trf_GetNextAppGrpEntity();
			}
		}
		return(null);
	}

	/**
	 * Returns ports for the next group member from jcma.dbapi, or null when none is left, which
	 * getPolicyConfig uses to end its loop over members.
	 */
	short[] getNextPortsForAppGrp(int[] protocol)
	{
		APP_GROUP_MEMBER app_group_member;

		app_group_member = (APP_GROUP_MEMBER)jcma.dbapi.Trf_GetNextAppGrpMember();
		if(app_group_member == null)
		{
			return(null);
		}
		else
		{
			if(app_group_member.getIsCustom() == 1)
			{
				short[] port_array = new short[2];
				port_array[0] = app_group_member.getPort(0);
				port_array[1] = app_group_member.getPort(1);
				protocol[0] = app_group_member.getProtocol();
				if(protocol[0] == 0)
				{
					protocol[0] = 17;
				}
				else
				{
					protocol[0] = 6;
				}

				return(port_array);
			}
			else
			{
				// Found a standard service
				return(GetPortForStdApp(app_group_member.getAppId(), protocol));
			}
		}
	}

	/**
	 * Renders one policy for one adapter: it resolves the class, service ports, protocol and
	 * client and server addresses, then emits one access list and at most one shaping command for
	 * each client address, server address and group member combination. Access lists go to
	 * accessListConfig, and only for a class that had no id when the call began; the shaping
	 * commands are returned. It returns null when the class, service, a named address or the
	 * protocol cannot be resolved.
	 */
	private String getPolicyConfig(CIM_NetworkAdapter adapter, TWARE_POLICY policy)
	throws LDAPException
	{
		String value;
		String temp_config_string = new String("");

		StringBuffer access_address = new StringBuffer(20);
		StringBuffer access_mask = new StringBuffer(20);
		StringBuffer second_access_address = new StringBuffer(20);
		StringBuffer second_access_mask = new StringBuffer(20);
		User source;
		User destination;
		int src_user_count = 1;
		int dest_user_count = 1;
		int[] protocol_ref = new int[1];

		TWARE_CLASS temp_class = getClassForPolicy(policy.getClassID());
		if(temp_class == null)
		{
			jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Error : Class not found for policy ").append(policy.getPolicyName()).toString());
			return(null);
		}

		String routerInterfaceName = adapter.getName();

		policy.getPrecedence();
		policy.getUsePrecedence();

		// The classify-on-TOS flag and the TOS byte become AddAccessList's precedence match.
		int isToS = temp_class.getClassifyOnTOS();

		int txTos = temp_class.getTOSByte();
		// The policy formats its own priority level; the text is passed to AddAccessList and
		// AddRateLimitPolicy.
		String priority = policy.FormatPriorityForCisco((short)policy.getPriorityLevel());

		boolean isAppGroup = false;
		// An ID found among single applications wins; only otherwise is it tried as a group, and
		// isAppGroup then drives the member loop below.
		short[] portArray = getPortsForApp(temp_class.getAppEntityID(), protocol_ref);
		if(portArray == null)
		{
			portArray = getPortsForAppGrp(temp_class.getAppEntityID(), protocol_ref);
			if(portArray == null)
			{
				jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Error : no service with id ").append(temp_class.getAppEntityID()).toString());
				return(null);
			}
			isAppGroup = true;
		}

		// Get the source IP address information for the local interface
		value = temp_class.getClient().getClientAddr().getAddrMaskForCisco(access_address, access_mask);

		// The client address call fills access_address and access_mask and returns a key or null;
		// a key is looked up in jcma.userMap and expands to that entry's address list, and an
		// unknown key drops the policy.
		if(value != null)
		{
			source = jcma.userMap.GetUserEntry(value);
			if(source == null)
			{
				return(null);
			}
			else
			{
				src_user_count = source.getAddrCount();
			}
		}
		else
		{
			// With no user entry, the single pass of the loop below uses the address and mask the
			// call wrote.
			source = null;
		}
		// Get the destination IP address Info for the remote interface
		value = temp_class.getServer().getServerAddr().getAddrMaskForCisco(second_access_address, second_access_mask);

		if(value != null)
		{
			destination = jcma.userMap.GetUserEntry(value);
			if(destination == null)
			{
				return(null);
			}
			else
			{
				dest_user_count = destination.getAddrCount();
			}
		}
		else
		{
			destination = null;
		}

		String protocolType;

		// Set the protocol designator
		if(protocol_ref[0] == 6)
		{
			// Only 6 and 17 can be rendered, as tcp and udp; any other number drops the policy.
			protocolType = new String("tcp");
		}
		else if(protocol_ref[0] == 17)
		{
			protocolType = new String("udp");
		}
		else
		{
			jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Error : protocol type no supported ").append(temp_class.getProtocol()).toString());
			return(null);
		}


		int tmp_access_list_id = temp_class.getAccessListId();
		// A class with no id takes the current accessListId, so later policies or adapters using
		// this class in the same pass emit commands against the same lists without defining them
		// again. With two client addresses, one server and accessListId 102, lists 102 and 103 are
		// created and accessListId ends at 104; a later use sees id 102 and numbers its commands
		// 102 and 103 again.
		if((src_user_count != 0) && (dest_user_count != 0) && (tmp_access_list_id == 0))
		{
			// set access list id here
			temp_class.setAccessListId(accessListId);
		}

		boolean appGroupClass = isAppGroup;
		for(int i = 0; i < src_user_count; i++)
		{
			if(source != null)
			{
				access_address.setLength(0);
				access_address.append(source.getAddress(i));
				access_mask.setLength(0);
				access_mask.append(" 0.0.0.0");
			}

			for(int j = 0; j < dest_user_count; j++)
			{
				if(destination != null)
				{
					second_access_address.setLength(0);
					second_access_address.append(destination.getAddress(j));
					second_access_mask.setLength(0);
					second_access_mask.append(" 0.0.0.0");
				}

				// Each server address restarts the member loop from the saved flag; the previous
				// pass left portArray on the group's first member.
				isAppGroup = appGroupClass;
				// For an application group, repeat for each member's ports
				do
				{
					String portString;
					// A zero second port means one port: 80 and 0 give ' eq 80', while 6000 and
					// 6010 give ' range 6000 6010'.
					if(portArray[1] == 0)
						portString = new StringBuffer(" eq ").append(portArray[0]).toString();
					else
						portString = new StringBuffer(" range ").append(portArray[0]).append(" ").append(portArray[1]).toString();

					int acc_id;
					if(tmp_access_list_id == 0)
					{
						// The server-side address and mask are passed first, ahead of the port
						// text, and the client-side pair last.
						accessListConfig = new StringBuffer(accessListConfig).append(AddAccessList(accessListId,
													protocolType,
													second_access_address.toString(),
													second_access_mask.toString(),
													access_address.toString(),
													access_mask.toString(),
													portString, isToS, txTos, priority)).toString();
						acc_id = accessListId;
					}
					else
					{
						acc_id = tmp_access_list_id;
					}

					// Weighted fair queueing is chosen first, then AddCARCommand when the adapter
					// supportsCAR, then traffic shaping when supported and the policy sets a rate.
					if(policy.isWeight())
					{
						temp_config_string = new StringBuffer(temp_config_string).append(AddWFQCommand(adapter, policy)).toString();
					}
					else if(adapter.supportsCAR())
					{
						temp_config_string = new StringBuffer(temp_config_string).append(AddCARCommand(temp_class.isDirInbound(), adapter.getLinkSpeed(), policy)).toString();
					}
					else if(adapter.supportsRateLimit() && (policy.isRateLimitSpecified()))
					{
						temp_config_string = new StringBuffer(temp_config_string).append(AddRateLimitPolicy(acc_id, adapter.getLinkSpeed(), routerInterfaceName, priority, policy.getDeviceAbsClassLimitingRate())).toString();
					}

					// Increment the access list counter
					if(tmp_access_list_id == 0)
					{
						// Both counters advance once per combination, keeping the numbers in step
						// with the lists AddAccessList created for this class.
						accessListId++;
					}
					else
					{
						tmp_access_list_id++;
					}
					// For a group, the next member's ports are fetched; when none are left the
					// flag ends the do-while and the first member is loaded again for the next
					// server address. The protocol name follows the member, and an unsupported
					// number keeps the previous name.
					if(isAppGroup)
					{
						portArray = getNextPortsForAppGrp(protocol_ref);
						if(portArray == null)
						{
							isAppGroup = false;
							portArray = getPortsForAppGrp(temp_class.getAppEntityID(), protocol_ref);
						}

						if(protocol_ref[0] == 6)
						{
							protocolType = new String("tcp");
						}
						else if(protocol_ref[0] == 17)
						{
							protocolType = new String("udp");
						}
						else
						{
							jcma.DisplayObject.DisplayTaskStatus(new StringBuffer("Error : protocol type no supported ").append(temp_class.getProtocol()).toString());
						}
					}
				} while(isAppGroup);

			}

		}
		return (temp_config_string);

	}

	/**
	 * Rebuilds the full configuration text from the router's stored reduced text: ordinary
	 * sections are copied behind '!' lines, [NDSHostName] becomes a hostname line, [NDSAccessList]
	 * is dropped, and [NDSInterfaces] expands to the interface text, then the previous pass's undo
	 * commands, then the new access lists. With no interface marker that block is appended at the
	 * end. The router is written back at the end, storing the new undo string.
	 */
	private String GetConfigFile(LDAPConnection ld, CIM_Router router)
	throws LDAPException
	{
		String configString = new String("");

		Vector qosPolicyList = new Vector(0);

		boolean policies = false;

		int line_start_position;
		int line_end_position;
		String temp_string = null;

		temp_string = ((CIM_NetworkElement)router).getConfiguration();

		// Cleared per pass; getPolicyConfig and AddAccessList fill both during GetInterfaceConfig.
		accessListConfig = new String("");
		undoAccessListString = new String("");

		prvConfigUndo = router.getUndoConfig();

		// As in CreateMasterConfig, reading starts after the line holding the first '!' and each
		// section ends at the next '!'.
		line_start_position = temp_string.indexOf('\n', temp_string.indexOf('!')) + 1;

		line_end_position = temp_string.indexOf('!', line_start_position);

		while(line_end_position != -1)
		{
			String section_string = temp_string.substring(line_start_position, line_end_position);
			if(section_string.startsWith("[NDSInterfaces]"))
			{
				// GetInterfaceConfig must run before accessListConfig is appended, since it fills
				// it; the old undo commands are emitted before the new lists, so lists with reused
				// numbers are removed before they are defined again.
				configString = new StringBuffer(configString).append(GetInterfaceConfig(ld, router, qosPolicyList)).toString();
				if(router.getUndoConfig() != null)
				{
					configString = new StringBuffer(configString).append(router.getUndoConfig()).toString();
				}
				configString = new StringBuffer(configString).append(accessListConfig).toString();
				router.setUndoConfig(undoAccessListString);
				policies = true;
			}
			else if(section_string.startsWith("[NDSHostName]"))
			{
				configString = new StringBuffer(configString).append("!").append("\n").toString();
				configString = new StringBuffer(configString).append("hostname ").toString();
				// Uses the name CreateMasterConfig stored from the hostname section.
				configString = new StringBuffer(configString).append( ((CIM_LogicalElement)router).getName()).append("\n").toString();
			}
			else if(section_string.startsWith("[NDSAccessList]"))
			{
				// DO NOTHING WITH THESE - all will be written out with the interface config
			}
			else
			{
				configString = new StringBuffer(configString).append("!").append("\n").toString();
				configString = new StringBuffer(configString).append( section_string).toString();
			}
			line_start_position = temp_string.indexOf('\n', line_end_position);
			line_start_position++;
			line_end_position = temp_string.indexOf('!', line_start_position);

		}
		if(!policies)
		{
			configString = new StringBuffer(configString).append(GetInterfaceConfig(ld, router, qosPolicyList)).toString();
			if(router.getUndoConfig() != null)
			{
				configString = new StringBuffer(configString).append(router.getUndoConfig()).toString();
			}
			configString = new StringBuffer(configString).append(accessListConfig).toString();
			router.setUndoConfig(undoAccessListString);
		}
		configString = new StringBuffer(configString).append("!").append("\n").toString();
		configString = new StringBuffer(configString).append("end").append("\n").toString();
		// Only the masked copy goes to the status display; the returned text keeps the real
		// passwords.
		String parseString = parsePassword(configString);
		jcma.DisplayObject.DisplayTaskStatus(parseString);
		router.Update();
		router.writeToDirectory(ld, router.getMasterDN());
		return(configString);
	}

	/**
	 * Sends 'enable', waits for 'Password:', sends the password and reads until a '#' prompt,
	 * returning false if another 'Password:' prompt appears first. Reads block byte by byte, and a
	 * closed stream ends them with EOFException from DataInputStream.readByte.
	 */
	private boolean EnableUser(String enablePassword)
	throws IOException
	{
		jcma.DisplayObject.DisplayTaskStatus("Enabling IOS User");
		InputStream ins = telnetSock.getInputStream();
		OutputStream outs = telnetSock.getOutputStream();
		PrintStream outStream = new PrintStream(outs);
		DataInputStream inStream = new DataInputStream(ins);

		String buf_str = new String("");

		outStream.println("enable");

		buf_str = buf_str + (char)inStream.readByte();

		while(buf_str.indexOf("Password:") == -1)
		{
			buf_str = buf_str + (char)inStream.readByte();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		outStream.println(enablePassword);

		buf_str = new String("");

		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		// Read the response - if not a valid logon, a password query string will be returned
		while(buf_str.indexOf('#') == -1)
		{
			if(buf_str.indexOf("Password:") != -1)
			{
				jcma.DisplayObject.DisplayTaskStatus("Invalid enable password\n");
				return(false);
			}
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);
		return(true);
	}

	/**
	 * Waits for the session's first 'Password:' prompt, sends the given string, and reads until a
	 * '>' prompt; a second 'Password:' before that returns false. The callers pass the router's
	 * user name value.
	 */
	private boolean LoginUser(String username)
	throws IOException
	{

		jcma.DisplayObject.DisplayTaskStatus("Logging in IOS user");
		InputStream ins = telnetSock.getInputStream();
		OutputStream outs = telnetSock.getOutputStream();
		PrintStream outStream = new PrintStream(outs);
		DataInputStream inStream = new DataInputStream(ins);

		String buf_str = new String("");

		buf_str = buf_str + (char)inStream.readByte();

		while(buf_str.indexOf("Password:") == -1)
		{
			buf_str = buf_str + (char)inStream.readByte();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		outStream.println(username);

		buf_str = new String("");

		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		// Read the response - if not a valid logon, a password query string will be returned
		while(buf_str.indexOf('>') == -1)
		{
			if(buf_str.indexOf("Password:") != -1)
			{
				jcma.DisplayObject.DisplayTaskStatus("Invalid logon password \n");
				return(false);
			}
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);
		return(true);
	}

	/**
	 * Runs the 'config network' dialog: the first ']?' prompt gets an empty line, the second the
	 * TFTP host address, the third the file name, and '[confirm]' gets y. It then waits for a ']'
	 * or ')' and finally for a '#' prompt before returning.
	 */
	private void configNetwork(String ttftpAddr, String fileName)
	throws IOException
	{

		jcma.DisplayObject.DisplayTaskStatus("Issuing IOS config network");
		InputStream ins = telnetSock.getInputStream();
		OutputStream outs = telnetSock.getOutputStream();
		PrintStream outStream = new PrintStream(outs);
		DataInputStream inStream = new DataInputStream(ins);

		String buf_str = new String("");

		// Send "Config Network"
		outStream.println("config network");

		// Wait for the first query
		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		// Read the response
		while(buf_str.indexOf("]?") == -1)
		{
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		outStream.println("");

		// Wait for TFTP IP address query
		buf_str = new String("");
		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		// Read the response
		while(buf_str.indexOf("]?") == -1)
		{
			buf_str = buf_str + (char)inStream.readByte();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		// Send TFTP IP address
		outStream.println(ttftpAddr);

		// Wait for IOS filename query
		buf_str = new String("");
		buf_str = buf_str + (char)inStream.readByte();
		while(buf_str.indexOf("]?") == -1)
		{
			buf_str = buf_str + (char)inStream.readByte();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		// Enter directory and filename
		outStream.println(fileName);

		// Wait for end of update
		buf_str = buf_str + (char)inStream.readByte();
		while(buf_str.indexOf("[confirm]") == -1)
		{
			buf_str = buf_str + (char)inStream.readByte();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		outStream.println("y");
		// synchMutex is released as soon as the load is confirmed, before the result is read;
		// updateRouter relies on this call for the release on its normal path.
		jcma_UpdateRequest.synchMutex.release();


		// Detect the update complete string
		buf_str = new String("");


		while((buf_str.indexOf(']') == -1)
			   &&
			   (buf_str.indexOf(')') == -1))
		{
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}
		buf_str = new String("");

		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		while(buf_str.indexOf('#') == -1)
		{
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

	}

	/**
	 * Sends 'reload'; if the router asks '[yes/no]:' whether to save, it answers no and waits for
	 * '[confirm]', then confirms with y and reads one more line.
	 */
	private void reload()
	throws IOException
	{

		jcma.DisplayObject.DisplayTaskStatus("Issuing IOS reload command");
		InputStream ins = telnetSock.getInputStream();
		OutputStream outs = telnetSock.getOutputStream();
		PrintStream outStream = new PrintStream(outs);
		DataInputStream inStream = new DataInputStream(ins);

		String buf_str = new String("");

		outStream.println("reload");

		// Wait for the confirm or save query
		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		// Read the response
		while((buf_str.indexOf("[confirm]") == -1) && (buf_str.indexOf("[yes/no]:") == -1))
		{
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		if(buf_str.indexOf("[yes/no]:") != -1)
		{
			// Do not save the running configuration
			outStream.println("no");

			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

			// Read the response
			while(buf_str.indexOf("[confirm]") == -1)
			{
				buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
			}

		}

		outStream.println("y");

		// Absorb the rest of the line
		String rest_buf = new String(buf_str);
		rest_buf = new StringBuffer(rest_buf).append(inStream.readLine()).toString();

	}


	/**
	 * Runs the 'write network' dialog: the first ']?' prompt gets the TFTP host address, the
	 * second the file name, and '[confirm]' gets y; it then releases synchMutex and waits for a
	 * ']' or ')' without reading on to the next prompt.
	 */
	private void writeNetwork(String ttftpAddr, String fileName)
	throws IOException
	{

		InputStream ins = telnetSock.getInputStream();
		OutputStream outs = telnetSock.getOutputStream();
		PrintStream outStream = new PrintStream(outs);
		DataInputStream inStream = new DataInputStream(ins);

		String buf_str = new String("");

		// Send "Write Network"
		outStream.println("write network");

		// Wait for TFTP IP address query
		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		// Read the response
		while(buf_str.indexOf("]?") == -1)
		{
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		// Send TFTP IP address
		outStream.println(ttftpAddr);

		// Wait for IOS filename query
		buf_str = new String("");
		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();

		while(buf_str.indexOf("]?") == -1)
		{
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		// Enter directory and filename
		outStream.println(fileName);

		// Wait for end of update
		buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		while(buf_str.indexOf("[confirm]") == -1)
		{
			buf_str = new StringBuffer(buf_str).append((char)inStream.readByte()).toString();
		}

		jcma.DisplayObject.DisplayTaskStatus(buf_str);

		outStream.println("y");
		jcma_UpdateRequest.synchMutex.release();


		// Detect the update complete string
		String buf_detect = new String("");
		buf_detect = new StringBuffer(buf_detect).append((char)inStream.readByte()).toString();

		while((buf_detect.indexOf(']') == -1)
			   &&
			   (buf_detect.indexOf(')') == -1))
		{
			buf_detect = new StringBuffer(buf_detect).append((char)inStream.readByte()).toString();
		}

	}


public IOSConfigParse(){}

/**
 * Passes all six arguments unchanged to HWConfigParse.
 */
public IOSConfigParse(String the_name,
						   String the_ip_addr,
						   String ou,
						   String ldap_server,
						   String dn,
						   String password) {

	// Call constructor for super class with parameters passed to constructor
	//  for subclass
	super(the_name, the_ip_addr, ou, ldap_server, dn, password);

}


public String getRegisteredName() {
	return new String("Cisco");
}

public String toString() {
	return "Cisco IOS Based Router";
}

/**
 * Imports a router's configuration text: binds to the LDAP server on port 389 with UserName and
 * Password, loads or creates the router entry at ObjectName, lets CreateMasterConfig write the
 * interface and access-list entries, and stores the reduced text it returns as the router's
 * configuration. The connection is closed on success and before each rethrown error.
 */
public void PutFile(String master_config)
	throws LDAPException {

	LDAPConnection ld = new LDAPConnection();

	String router_ou;

		// The container is everything after the first comma, so cn=R1,ou=Net,o=Org gives
		// ou=Net,o=Org, where the access-list entries and cn=always are written.
		router_ou = ObjectName.substring(ObjectName.indexOf(',') + 1);

	jcma.DisplayObject.DisplayTaskStatus("IOS Put file");

		try {
			ld.connect(LDAPServerAddress, 389);
			ld.authenticate(UserName, Password);
		} catch (LDAPException e) {
			jcma.DisplayObject.DisplayException("Failed to connect to LDAP server: ", e);
			throw e;
		}

	CIM_Router router;

		try {
			router = new CIM_Router(ld, ObjectName);
		} catch (LDAPException e) {
			// Only a missing router entry is created fresh; any other error closes the connection
			// and is rethrown.
			if(e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
			{
				// Generate an error message and bail on out of here
				jcma.DisplayObject.DisplayException("Error opening router object", e);
				ld.disconnect();
				throw e;
			}

			// It isn't there, so create it
			router = new CIM_Router();
		}

	if(router != null)
	{

		try {
			router.setConfigurationParseClass("IOS11.2");
			router.setAdminIPAddress(AdminHost);
			((CIM_NetworkElement)router).setConfiguration(
																	 CreateMasterConfig(ld, master_config, router, router_ou));

			// Written after CreateMasterConfig, which added interface DNs and the hostname to the
			// router object in memory.
			router.Update();
			router.writeToDirectory(ld, ObjectName);

		} catch (LDAPException e)
		{
			jcma.DisplayObject.DisplayException("Error writing router object", e);
			ld.disconnect();
			throw e;
		}

	}
		ld.disconnect();
	}

	// Replace every password in the config with asterisks of the same length
	String parsePassword(String configString)
	{
		// Each 'password ' occurrence has its next word, up to a space, CR or LF, replaced by as
		// many asterisks, so 'enable password abc' followed by a newline becomes 'enable password
		// ***'. The search resumes after the masked word. A word must be followed by one of those
		// characters, or charAt throws StringIndexOutOfBoundsException; the texts built here end
		// in a newline.
		String return_string = new String(configString);
		int last_location = 0;
		int offset = "password ".length();
		int line_break = 0;
		while(line_break != -1)
		{
			line_break = return_string.indexOf("password ", last_location);
			if(line_break == -1)
				return(return_string);
			int temp_index = line_break + offset;
			int configStringLength = temp_index;
			char temp_char = return_string.charAt(configStringLength);
			while(temp_char != ' ' && temp_char != '\r' && temp_char != '\n')
			{
				configStringLength++;
				temp_char = return_string.charAt(configStringLength);
			}
			int pwd_string_len= return_string.substring(temp_index, configStringLength).length();
			String temp_string  = return_string.substring(0, temp_index);
			for(int k=0; k<pwd_string_len; k++)
			{
				temp_string = new StringBuffer(temp_string).append('*').toString();
			}
			return_string = new StringBuffer(temp_string).append(return_string.substring(configStringLength)).toString();
			last_location = configStringLength;

		}
		return(return_string);
	}


/**
 * Returns the full configuration for ObjectName from the static cache when present, otherwise
 * builds it with GetConfigFile, which also writes directory entries, and caches it. Either path
 * shows a password-masked copy in the status display. A router read failure is reported, the
 * connection closed and the LDAPException rethrown.
 */
public String GetFile()
	throws LDAPException {

	LDAPConnection ld = new LDAPConnection();

	String master_config = new String("");

	jcma.DisplayObject.DisplayTaskStatus("Get file");

		try {
			ld.connect(LDAPServerAddress, 389);
			ld.authenticate(UserName, Password);
		} catch (LDAPException e) {
			jcma.DisplayObject.DisplayException("Failed to connect to LDAP server", e);
			throw e;
		}

	CIM_Router router;

	try {
		// The entry read here is used only on a cache miss.
		router = new CIM_Router(ld, ObjectName);

	} catch (LDAPException e)
	{
		jcma.DisplayObject.DisplayException("Failed to read router object" + ObjectName, e);
		ld.disconnect();
		throw e;
	}

	// Get the device config information, from the cache if present

	master_config = getConfig(ObjectName);
	if(master_config == null)
	{
		try {
			master_config = GetConfigFile(ld, router);
		} catch (LDAPException e)
		{
			ld.disconnect();
			throw e;
		}
		insertElement(ObjectName, master_config );
	}
	else
	{
		String parseString = parsePassword(master_config);
		jcma.DisplayObject.DisplayTaskStatus(parseString);
	}

		ld.disconnect();
		return(master_config);
}


/**
 * Pushes the current configuration to the router: the cached copy is dropped so GetFile rebuilds
 * it, then the session logs in, enables and runs config network against this host's address and
 * the file name. A router whose stored configuration is 'Unused', compared without case, is not
 * contacted, and synchMutex is released on that path instead.
 */
public void updateRouter() throws IOException
{
	CIM_Router router = null;
	LDAPConnection ld = new LDAPConnection();

	try {
		ld.connect(LDAPServerAddress, 389);
		ld.authenticate(UserName, Password);
	} catch (LDAPException e) {
		jcma.DisplayObject.DisplayException("Failed to connect to LDAP server", e);
	}

	try {
		router = new CIM_Router(ld, ObjectName);
		ld.disconnect();
	} catch (LDAPException e)
	{
		jcma.DisplayObject.DisplayException("Failed to read router object" + ObjectName, e);
		try {
			ld.disconnect();
		} catch (LDAPException e2) {}
	}

	try {

		removeElement(ObjectName);
		try{
			GetFile();
		} catch (LDAPException e)
		{
			jcma.DisplayObject.DisplayException("LDAP Exception :", e);
			throw new IOException(e.toString());
		}

			if(((CIM_NetworkElement)router).getConfiguration().equalsIgnoreCase("Unused"))
			{
				jcma_UpdateRequest.synchMutex.release();
				return;
			}

			connect();

			// Log in to the router
			if(LoginUser(router.getRouterUserName()) == false)
			{
				disconnect();
				throw new IOException("Invalid logon password \n");
			}

			// The enable password is sent only after login succeeds; either failure disconnects
			// and throws IOException.
			if(EnableUser(router.getRouterPassword()) == false)
			{
				disconnect();
				throw new IOException("Invalid enable password \n");
			}

			String host_string, temp_string;
			// The socket's local address is the TFTP host given to the router, and the file name
			// is ObjectName up to its first comma, so cn=R1,ou=Net,o=Org gives cn=R1.
			host_string = telnetSock.getLocalAddress().getHostAddress();

			// The file name is the leading part of the object name

			int ip_offset = ObjectName.indexOf(',');

			temp_string = ObjectName.substring(0, ip_offset);

			// Issue the update
			configNetwork(host_string, temp_string);

			disconnect();

	} catch (IOException e)
	{
		jcma.DisplayObject.DisplayException("Error Updating Router", e);
		e.toString();
		throw e;
	}
}

/**
 * Logs in, enables and runs the write network dialog with this host's address and the same file
 * name rule as updateRouter. The cached configuration for ObjectName is dropped first, so the next
 * GetFile rebuilds it. A failed router read becomes an IOException.
 */
public void importRouter() throws IOException
{
	CIM_Router router = null;
	LDAPConnection ld = new LDAPConnection();

	try {
		ld.connect(LDAPServerAddress, 389);
		ld.authenticate(UserName, Password);
	} catch (LDAPException e) {
		jcma.DisplayObject.DisplayException("Failed to connect to server", e);
	}

	try {
		router = new CIM_Router(ld, ObjectName);
		ld.disconnect();
	} catch (LDAPException e)
	{
		jcma.DisplayObject.DisplayException("Failed to read " + ObjectName, e);
		try {
			ld.disconnect();
		} catch (LDAPException e2) {}
		throw new IOException("Failed to read " + ObjectName);
	}

	try {

		connect();
		// Log in to the router
		if(LoginUser(router.getRouterUserName()) == false)
		{
			disconnect();
			throw new IOException("Invalid logon password \n");
		}

			if(EnableUser(router.getRouterPassword()) == false)
			{
				disconnect();
				throw new IOException("Invalid enable password \n");
			}

		String host_string, temp_string;
		host_string = telnetSock.getLocalAddress().getHostAddress();

		// The file name is the leading part of the object name

		removeElement(ObjectName);
		// Same rule as updateRouter: the text before the first comma of ObjectName.
		int ip_offset = ObjectName.indexOf(',');
		temp_string = ObjectName.substring(0, ip_offset);

		// Issue the update
		writeNetwork(host_string, temp_string);

		disconnect();

	} catch (IOException e)
	{
		jcma.DisplayObject.DisplayException("Error Importing Router", e);
		e.toString();
		throw e;
	}
}

/**
 * Reads the router entry for its login values, logs in, enables and issues reload. IOExceptions
 * from the dialog propagate without the status report the other two operations add.
 */
public void rebootRouter() throws IOException
{
	CIM_Router router = null;
	LDAPConnection ld = new LDAPConnection();

	try {
		ld.connect(LDAPServerAddress, 389);
		ld.authenticate(UserName, Password);
	} catch (LDAPException e) {
		jcma.DisplayObject.DisplayException("Failed to connect to server", e);
	}

	try {
		router = new CIM_Router(ld, ObjectName);
		ld.disconnect();
	} catch (LDAPException e)
	{
		jcma.DisplayObject.DisplayException("Failed to read " + ObjectName, e);
		try {
			ld.disconnect();
		} catch (LDAPException e2) {}
		throw new IOException("Failed to read " + ObjectName);
	}

		connect();
		// Log in to the router
		if(LoginUser(router.getRouterUserName()) == false)
		{
			disconnect();
			throw new IOException("Invalid logon password \n");
		}

		if(EnableUser(router.getRouterPassword()) == false)
		{
			disconnect();
			throw new IOException("Invalid enable password \n");
		}

		reload();

		disconnect();
}


	String getAddressFromConfig(String line)
	{
		int lineStart = line.indexOf(10) +1;
		int lineEnd = line.indexOf(10, lineStart);
		while(lineEnd != -1)
		{
			String line2 = line.substring(lineStart, lineEnd);
			if(line2.startsWith(" ip address"))
			{
				int startA = 12;
				int endA = line2.indexOf(' ', startA);
				return(line2.substring(startA,endA));
			}
			lineStart = lineEnd + 1;
			lineEnd = line.indexOf(10, lineStart);
		}
		return(null);
	}

	/**
	 * Appends without checking for an existing entry; GetFile inserts only after getConfig missed.
	 */
	void insertElement(String dn, String config)
	{
		ConfigData element = new ConfigData(dn, config);
		deviceConfig.addElement(element);
	}

	/**
	 * Returns the configuration of the first entry whose DN equals dn without case, or null.
	 */
	String getConfig(String dn)
	{
		int size = deviceConfig.size();
		for(int i = 0; i < size; i++)
		{
			ConfigData element = (ConfigData)deviceConfig.elementAt(i);
			if(dn.equalsIgnoreCase(element.getDN()))
			{
				return(element.getConfig());
			}
		}
		return(null);
	}

	/**
	 * Removes only the first entry whose DN matches without case.
	 */
	void removeElement(String dn)
	{
		int size = deviceConfig.size();
		for(int i = 0; i < size; i++)
		{
			ConfigData element = (ConfigData)deviceConfig.elementAt(i);
			if(dn.equalsIgnoreCase(element.getDN()))
			{
				deviceConfig.removeElementAt(i);
				break;
			}
		}
	}

}

package com.novell.jcma;

import com.novell.den.CIM_NetworkAdapter;
import com.novell.den.CIM_Router;

import java.util.Date;
import java.util.Vector;

import netscape.ldap.LDAPConnection;

/**
 * One command for a router, as the console's router control page sends it to the agent
 * ("import:", "update:" or "reboot:", then the router object's DN and the user DN, each followed
 * by ':'), or as a scheduled task runs it. The router object names the plug-in (its configuration
 * parse class) and the router's admin address. While the plug-in talks to the router, its
 * configuration file is offered by the agent's TFTP server under the first part of the DN.
 */
public class jcma_UpdateRequest {

	/**
	 * Taken before a router session starts; the plug-in releases it as soon as the router has
	 * begun its transfer, and the request at the latest when the session ends.
	 */
	public static Mutex synchMutex = new Mutex();

	String command;
	String objectName;
	String userName;

	jcma_UpdateRequest(String command, String objectName, String userName) {
		this.command = command;
		this.objectName = objectName;
		this.userName = userName;
	}

	/**
	 * The request of a command line, or null when the line is not one.
	 */
	static jcma_UpdateRequest parse(String line) {
		if (line == null)
			return null;
		String[] fields = line.trim().split(":");
		if (fields.length < 3)
			return null;
		return new jcma_UpdateRequest(fields[0].trim().toLowerCase(), fields[1].trim(), fields[2].trim());
	}

	/**
	 * The TFTP file name of a router: the DN up to the first comma ("cn=r1,o=example" gives
	 * "cn=r1"), as the plug-ins name it to the router.
	 */
	static String fileName(String objectName) {
		int comma = objectName.indexOf(',');
		return comma == -1 ? objectName : objectName.substring(0, comma);
	}

	/**
	 * Runs the command and returns the line the console shows.
	 */
	String process() {
		String task = command + " " + objectName;
		Thread.currentThread().setName(task);
		jcma.DisplayObject.AddTask(task);
		try {
			String password = jcma.getPassword(userName);
			LDAPConnection ld = new LDAPConnection();
			ld.connect(jcma.getLDAPServer(), 389);
			CIM_Router router;
			try {
				ld.authenticate(userName, password);
				router = new CIM_Router(ld, objectName);
			} finally {
				ld.disconnect();
			}

			String type = router.getConfigurationParseClass();
			HWConfigParse plugin = jcma.createPlugin(type, objectName, userName, password,
				router.getAdminIPAddress());
			if (plugin == null)
				return "Error: no plug-in for router type \"" + type + "\"";

			String file = fileName(objectName);
			synchMutex.acquire(Long.MAX_VALUE);
			jcma.tftpPlugins.put(file, plugin);
			try {
				if (command.equals("import"))
					plugin.importRouter();
				else if (command.equals(jcmaTask.UPDATE)) {
					plugin.updateRouter();
					scheduleNextUpdate(plugin, password);
				}
				else if (command.equals("reboot"))
					plugin.rebootRouter();
				else
					return "Error: unknown command \"" + command + "\"";
			} finally {
				jcma.tftpPlugins.remove(file);
				synchMutex.release();
			}
			return "Completed " + command + " of " + objectName;
		} catch (Exception e) {
			jcma.DisplayObject.DisplayException(task + " failed", e);
			return "Error: " + e;
		} finally {
			jcma.DisplayObject.RemoveTask(task);
		}
	}

	/**
	 * The next time one of the router's policies (on any of its interfaces) starts or stops
	 * applying, the router is updated again.
	 */
	private void scheduleNextUpdate(HWConfigParse plugin, String password) throws Exception {
		LDAPConnection ld = new LDAPConnection();
		ld.connect(jcma.getLDAPServer(), 389);
		ld.authenticate(userName, password);
		try {
			Vector interfaces = new CIM_Router(ld, objectName).getInterfaceList();
			for (int i = 0; i < interfaces.size(); i++) {
				Vector policies = new CIM_NetworkAdapter(ld, (String) interfaces.elementAt(i)).getPolicyList();
				for (int j = 0; j < policies.size(); j++) {
					Date next = HWConfigParse.getNextPolicyDate(ld, (String) policies.elementAt(j));
					if (next != null)
						plugin.AddEventTime(next);
				}
			}
		} finally {
			ld.disconnect();
		}
		plugin.ScheduleNextEvent();
	}
}

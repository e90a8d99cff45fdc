package org.apache.jsp;

import java.util.Properties;

import com.novell.service.iPrint.ipp.IPPService;

import standin.printmanager.PrintManagerStandIn;

/**
 * The directory (with the print manager PSM.acme and the driver store IDS.acme), the print manager
 * stand-in serving them over HTTP on a free port, the manager configured and started there, and the
 * web admin host logged in as admin.
 */
class PrintServices implements AutoCloseable
{
	static final String ADMIN = "cn=admin,o=acme,dc=tree";
	final Directory directory = new Directory();
	final WebAdmin admin = new WebAdmin(true);
	final PrintManagerStandIn manager;
	final String uri;

	PrintServices() throws Exception
	{
		this(null);
	}

	/**
	 * With a key store: the stand-in on the ports the code's URIs name (HTTPS 443, HTTP 631) with that
	 * certificate, the directory server SRV.acme at 127.0.0.1 and no manager or driver store yet.
	 */
	PrintServices(java.nio.file.Path keystore) throws Exception
	{
		int port = keystore == null ? WebAdmin.freePort() : 631;
		uri = "http://localhost:" + port + "/ipps";
		Properties config = new Properties();
		config.setProperty("http.port", String.valueOf(port));
		config.setProperty("ldap.url", System.getProperty("nds.ldap.url"));
		if (keystore != null)
		{
			config.setProperty("keystore", keystore.toString());
			config.setProperty("storepass", "secret123");
		}
		manager = new PrintManagerStandIn(config);
		manager.start();
		if (keystore != null)
		{
			directory.server.add("dn: cn=SRV,o=acme,dc=tree", "objectClass: ndsNCPServer", "cn: SRV",
				"ndsNetworkAddress: 9#00007f000001");
			admin.post("username", "admin.acme", "password", "secret", "tree", Directory.TREE);
			return;
		}
		directory.server.add("dn: cn=IDS,o=acme,dc=tree", "objectClass: iPrintDriverStore", "cn: IDS",
			"iPrintDriverStoreIPPURI: http://localhost:" + port + "/ids", "ndsStatus: 1");
		directory.server.add("dn: cn=PSM,o=acme,dc=tree", "objectClass: iPrintManager", "cn: PSM",
			"iPrintManagerIPPURI: " + uri, "iPrintManagerIDS: cn=IDS,o=acme,dc=tree", "ndsStatus: 2");
		service().setConfig("localhost", "localhost", Directory.TREE, "CN=PSM.O=acme", "pw", "localhost", -1);
		service().startupService("localhost");
		admin.post("username", "admin.acme", "password", "secret", "tree", Directory.TREE);
	}

	IPPService service() throws Exception
	{
		return new IPPService(uri, ADMIN, "secret", Directory.TREE);
	}

	/** Launches a task of the plug-in (with its parameters) and returns its first page. */
	String launch(String taskId, String params) throws Exception
	{
		return admin.get("NPService=fw.LaunchService&NPAction=Launch&taskId=" + taskId.replace(' ', '+') + params).body();
	}

	/** Launches a task that acts on a print manager: the host asks for the manager first (the given fields), then the task shows its first page. */
	String launchOn(String taskId, String... chosen) throws Exception
	{
		return admin.submit(launch(taskId, ""), chosen);
	}

	/** Runs the create-printer wizard of the manager for a printer in acme and returns its last page. */
	String createPrinter(String name) throws Exception
	{
		String form = launch("iPrintX.Manager Create Printer", "&ManagerDN=PSM.acme");
		return admin.submit(form, "CreatePrinterName", name, "CreatePrinterContext", "acme",
			"CreatePrinterAddress", "10.0.0.7", "GatewayType", "GatewayTypeLPR", "LPRPrinterName", "PASSTHROUGH",
			"CreatePrinterLocation", "Hall", "CreatePrinterDescription", "Laser");
	}

	public void close() throws Exception
	{
		admin.close();
		manager.stop();
		directory.close();
	}
}

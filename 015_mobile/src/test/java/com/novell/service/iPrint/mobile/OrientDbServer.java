package com.novell.service.iPrint.mobile;

import com.orientechnologies.orient.core.config.OGlobalConfiguration;
import com.orientechnologies.orient.server.OServer;
import com.orientechnologies.orient.server.OServerMain;
import com.orientechnologies.orient.server.config.OServerConfiguration;
import com.orientechnologies.orient.server.config.OServerEntryConfiguration;
import com.orientechnologies.orient.server.config.OServerNetworkConfiguration;
import com.orientechnologies.orient.server.config.OServerNetworkListenerConfiguration;
import com.orientechnologies.orient.server.config.OServerNetworkProtocolConfiguration;
import com.orientechnologies.orient.server.config.OServerUserConfiguration;
import com.orientechnologies.orient.server.network.protocol.binary.ONetworkProtocolBinary;

import java.io.File;
import java.util.List;

/**
 * The database server the tools talk to: OrientDB's own server (orientdb-server from Maven
 * Central) on 127.0.0.1:2424, where "remote:localhost/..." points, with the root/root account the
 * tools log in with. Databases are kept under the folder given (default target/orientdb).
 * Used by the tests, and on its own as the start command of the database server.
 */
public class OrientDbServer {

	public static final int PORT = 2424;

	/** Starts the server on 127.0.0.1:port (016's tests start it on a free port). */
	public static OServer start(File home, int port) throws Exception {
		home.mkdirs();
		System.setProperty("ORIENTDB_HOME", home.getAbsolutePath());
		// one cluster per class instead of one per core: a new database gets its schema in seconds
		OGlobalConfiguration.CLASS_MINIMUM_CLUSTERS.setValue(1);
		OServerConfiguration cfg = new OServerConfiguration();
		cfg.network = new OServerNetworkConfiguration();
		cfg.network.protocols = List.of(new OServerNetworkProtocolConfiguration("binary",
				ONetworkProtocolBinary.class.getName()));
		OServerNetworkListenerConfiguration listener = new OServerNetworkListenerConfiguration();
		listener.ipAddress = "127.0.0.1";
		listener.portRange = String.valueOf(port);
		listener.protocol = "binary";
		cfg.network.listeners = List.of(listener);
		cfg.users = new OServerUserConfiguration[] { new OServerUserConfiguration("root", "root", "*") };
		cfg.properties = new OServerEntryConfiguration[] {
				new OServerEntryConfiguration("server.database.path", new File(home, "databases").getAbsolutePath()) };
		OServer server = OServerMain.create(false);
		server.startup(cfg);
		server.activate();
		return server;
	}

	public static void main(String[] args) throws Exception {
		OServer server = start(new File(args.length > 0 ? args[0] : "target/orientdb"), PORT);
		System.out.println("OrientDB server listening on 127.0.0.1:" + PORT + " (user root/root)");
		Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
		server.waitForShutdown();
	}
}

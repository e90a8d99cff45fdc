package com.novell.jcma;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import standin.network.RouterStandIn;

/**
 * Starts and stops the agent in the test JVM with the given settings, for tests outside its
 * package.
 */
public final class AgentControl {
	public static void start(Properties settings) throws Exception {
		jcma.start(settings);
	}

	/**
	 * The agent's settings for the directory at ldapServer (password secret): commands on commandPort, TFTP on a
	 * free port, no status window.
	 */
	public static Properties settings(String ldapServer, String commandPort) {
		Properties settings = new Properties();
		settings.setProperty("ldap.server", ldapServer);
		settings.setProperty("ldap.password", "secret");
		settings.setProperty("cma.port", commandPort);
		settings.setProperty("tftp.port", "0");
		settings.setProperty("display", "false");
		return settings;
	}

	/**
	 * Starts the router stand-in r1 (login password login-pw, enable password enable-pw) with the running
	 * configuration, kept in dir, and the started agent's TFTP port; null when the telnet port 23 cannot be opened.
	 */
	public static RouterStandIn router(Path dir, String runningConfig) throws IOException {
		Properties routerSettings = new Properties();
		routerSettings.setProperty("name", "r1");
		routerSettings.setProperty("password", "login-pw");
		routerSettings.setProperty("enable", "enable-pw");
		routerSettings.setProperty("tftp.port", Integer.toString(jcma.getTftpPort()));
		Path running = dir.resolve("running");
		Files.writeString(running, runningConfig);
		routerSettings.setProperty("config", running.toString());
		RouterStandIn router = new RouterStandIn(routerSettings);
		try {
			router.start();
		} catch (IOException e) {
			return null;
		}
		return router;
	}

	public static int tftpPort() {
		return jcma.getTftpPort();
	}

	public static void stop() {
		jcma.stop();
	}
}

package com.novell.jcma;

import java.util.Properties;

/**
 * Starts and stops the agent in the test JVM with the given settings, for tests outside its
 * package.
 */
public final class AgentControl {
	public static void start(Properties settings) throws Exception {
		jcma.start(settings);
	}

	public static int tftpPort() {
		return jcma.getTftpPort();
	}

	public static void stop() {
		jcma.stop();
	}
}

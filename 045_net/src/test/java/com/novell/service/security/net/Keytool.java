package com.novell.service.security.net;

import java.io.File;
import java.io.IOException;

/**
 * Key stores made with the JDK's keytool for the tests: server.p12 holds a self-signed RSA key for
 * localhost or a given name (alias "server", SHA1withRSA, which the ssl provider's signature check
 * knows), trust.p12 holds its certificate as a trusted entry. Passwords "changeit".
 */
public class Keytool
{
	public static final String PASSWORD = "changeit";

	public static File serverKeyStore(File dir) throws IOException, InterruptedException
	{
		return serverKeyStore(dir, "localhost");
	}

	public static File serverKeyStore(File dir, String commonName) throws IOException, InterruptedException
	{
		File keys = new File(dir, "server.p12");
		run("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-sigalg", "SHA1withRSA",
			"-dname", "CN=" + commonName, "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath());
		return keys;
	}

	public static File trustStore(File serverKeyStore) throws IOException, InterruptedException
	{
		File cert = new File(serverKeyStore.getParentFile(), "server.cer");
		File trust = new File(serverKeyStore.getParentFile(), "trust.p12");
		run("-exportcert", "-alias", "server", "-keystore", serverKeyStore.getPath(), "-file", cert.getPath());
		run("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(), "-storetype", "PKCS12",
			"-keystore", trust.getPath());
		return trust;
	}

	static void run(String... args) throws IOException, InterruptedException
	{
		String[] command = new String[args.length + 3];
		command[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, command, 1, args.length);
		command[args.length + 1] = "-storepass";
		command[args.length + 2] = PASSWORD;
		Process keytool = new ProcessBuilder(command).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (keytool.waitFor() != 0)
			throw new IOException("keytool " + args[0] + " failed");
	}
}

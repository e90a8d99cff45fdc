package com.novell.service.iPrint.cli;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the command line tool in a JVM of its own, as its start command does (it ends with
 * System.exit and keeps its options in static fields), with the given home directory (trust store)
 * and no console input. Keeps the exit status and the output.
 */
final class Cli {

	final int exit;
	final String out;

	private Cli(int exit, String out) {
		this.exit = exit;
		this.out = out;
	}

	static Cli run(Path home, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-XX:TieredStopAtLevel=1",
				"-Duser.home=" + home,
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				IPrintManCLI.class.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(home.toFile()).redirectErrorStream(true).start();
		process.getOutputStream().close();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new IllegalStateException("iprntman " + Arrays.toString(args) + " did not end");
		}
		return new Cli(process.exitValue(), out);
	}

	@Override
	public String toString() {
		return "exit " + exit + ":\n" + out;
	}
}

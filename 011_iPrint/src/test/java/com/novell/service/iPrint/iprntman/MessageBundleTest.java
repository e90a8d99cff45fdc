package com.novell.service.iPrint.iprntman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The classes that load "MessageBundle" in their static initialisers initialise, and every key
 * their code reads is in the bundle (a missing one fails only on the error path that reads it).
 */
class MessageBundleTest {

	@Test
	void bundleLoadsWithEveryKeyTheClassesRead() throws Exception {
		Map<String, ResourceBundle> bundles = Map.of("Printer", Printer.resourceBundle, "PSM", PSM.resourceBundle,
				"Pool", Pool.resourceBundle, "Profile", Profile.resourceBundle, "Ids", Ids.resourceBundle);
		Pattern read = Pattern.compile("resourceBundle\\s*\\.\\s*getString\\s*\\(\\s*\"([^\"]+)\"");
		int keys = 0;
		for (Map.Entry<String, ResourceBundle> e : bundles.entrySet()) {
			String source = Files.readString(Paths.get("src/main/java/com/novell/service/iPrint/iprntman", e.getKey() + ".java"));
			Matcher m = read.matcher(source);
			while (m.find()) {
				assertTrue(e.getValue().containsKey(m.group(1)), e.getKey() + " reads missing key " + m.group(1));
				keys++;
			}
		}
		assertTrue(keys > 40);
		assertEquals("The connection to host1 timed out.",
				java.text.MessageFormat.format(Profile.resourceBundle.getString("connectionTimeOutError"), "host1"));
	}
}

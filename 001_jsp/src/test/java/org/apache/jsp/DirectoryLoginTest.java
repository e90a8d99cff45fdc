package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The host logs the user in through the print services' login plug-in, which
 * authenticates the directory client's identity against the directory; a wrong password is refused.
 */
class DirectoryLoginTest
{
	@Test
	void loginThroughTheDirectory() throws Exception
	{
		try (Directory directory = new Directory(); WebAdmin admin = new WebAdmin(true))
		{
			assertTrue(admin.post("username", "admin.acme", "password", "wrong", "tree", Directory.TREE).body().contains("Login failed"));
			String home = admin.post("username", "admin.acme", "password", "secret", "tree", Directory.TREE).body();
			assertTrue(home.contains("Create Printer"), home);
		}
	}
}

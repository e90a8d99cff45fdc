/*
 * Logs an LDAP password identity in through the Authenticator against a directory server fixture
 * that runs for the whole class. The right password binds, and the wrong one throws LoginException
 * and leaves the identity without a binding.
 */
package com.novell.service.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.java.security.Authenticator;
import com.novell.java.security.LoginException;
import com.novell.service.DirectoryServerFixture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Login of an LDAP identity through the login framework (Authenticator, the requester's protocol,
 * a simple bind to the identity's server): the in-memory directory of the README's tree.
 */
class LdapIdentityLoginTest
{
	static DirectoryServerFixture fixture;

	@BeforeAll
	static void start() throws Exception
	{
		fixture = new DirectoryServerFixture();
	}

	@AfterAll
	static void stop()
	{
		fixture.stop();
	}

	static LdapPasswordIdentity identity(String password)
	{
		// Builds a new identity for the admin entry on the fixture's listening port on each call,
		// so the two tests share no binding.
		LdapPasswordIdentity id = new LdapPasswordIdentity("cn=admin,o=acme,dc=tree", "localhost",
			fixture.server().getListenPort(), 3, "simple", null, null);
		id.setPassword(new Password(password));
		return id;
	}

	@Test
	void rightPasswordBinds() throws Exception
	{
		LdapPasswordIdentity id = identity("secret");
		Authenticator.login(id);
		// A binding exists only after a successful login, and the status of its bind result is
		// expected to be zero.
		assertEquals(0, id.getBinding().getResult().status);
	}

	@Test
	void wrongPasswordIsRefused()
	{
		LdapPasswordIdentity id = identity("wrong");
		assertThrows(LoginException.class, () -> Authenticator.login(id));
		// A refused login leaves the identity with no binding at all, so getBinding returns null.
		assertEquals(null, id.getBinding());
	}
}

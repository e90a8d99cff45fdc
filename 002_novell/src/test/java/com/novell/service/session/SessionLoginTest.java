/*
 * Opens the tree session under the directory's initial session and logs a user in by password
 * through the Authenticator. It checks that the session becomes authenticated, that the identity
 * list shows the user, and that logout clears both. A wrong password and an unknown user each fail
 * with a LoginException whose cause is an NSIException carrying a completion code. A directory
 * server fixture runs for the whole class.
 */
package com.novell.service.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginException;
import com.novell.service.DirectoryServerFixture;
import com.novell.service.jncp.NSIException;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.NdsPasswordIdentity;
import com.novell.service.security.Password;
import com.novell.service.security.XplatIdentityScope;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Opening sessions and logging in as the admin namespace does: the tree session under the
 * directory's initial session, a password login through the authenticator, the identities it lists,
 * a refused wrong password, and logout.
 */
class SessionLoginTest {

  private static DirectoryServerFixture fixture;

  @BeforeAll
  static void start() throws Exception {
    fixture = new DirectoryServerFixture();
  }

  @AfterAll
  static void stop() {
    fixture.stop();
  }

  private static NdsIdentityScope tree() throws Exception {
    // Builds the fixture's tree scope nested inside the [NDS] scope, as a new object on each call.
    return new NdsIdentityScope(DirectoryServerFixture.TREE, new NdsIdentityScope("[NDS]"));
  }

  @Test
  void treeSessionLoginIdentitiesAndLogout() throws Exception {
    SessionManager manager = SessionManagerFactory.getSessionManager(new SessionEnv());
    // The initial session is found by its class name.
    Session initial = manager.findSession("com.novell.service.session.nds.NDSInitialSession");
    // The child session is named after the tree, and its SESSION_TYPE attribute reads TREE.
    Session tree = initial.getSession("acme_tree");
    assertEquals("TREE", tree.getAttributes(new String[] {"SESSION_TYPE"}).getValue("SESSION_TYPE"));
    // The session starts unauthenticated, so the check after login shows that the login changed
    // it.
    assertFalse(tree.isAuthenticated());

    NdsPasswordIdentity user = new NdsPasswordIdentity("jsmith.staff.acme", tree());
    user.setPassword(new Password("pw1"));
    Authenticator.login(user);
    assertTrue(tree.isAuthenticated());

    // Listing identities under the [NDS] scope returns only the user logged in, with the tree as
    // the name of its scope.
    Identity[] ids = Authenticator.getIdentities(new XplatIdentityScope("[NDS]"));
    assertEquals(1, ids.length);
    assertEquals("jsmith.staff.acme", ids[0].getName());
    assertEquals(DirectoryServerFixture.TREE, ids[0].getScope().getName());

    // Logout is passed a new identity with the same name and scope, not the object used to log in.
    Authenticator.logout(new NdsPasswordIdentity("jsmith.staff.acme", tree()));
    assertFalse(tree.isAuthenticated());
    // With the only identity logged out, the list under [NDS] is empty.
    assertEquals(0, Authenticator.getIdentities(new XplatIdentityScope("[NDS]")).length);
  }

  @Test
  void wrongPasswordAndUnknownUserAreRefused() throws Exception {
    NdsPasswordIdentity user = new NdsPasswordIdentity("CN=admin.O=acme", tree());
    user.setPassword(new Password("wrong"));
    LoginException e = assertThrows(LoginException.class, () -> Authenticator.login(user));
    // The completion code is read from the exception's cause. A wrong password and an unknown user
    // give different codes.
    assertEquals(-669, ((NSIException) e.getCause()).getCCode());

    NdsPasswordIdentity nobody = new NdsPasswordIdentity("nobody.acme", tree());
    nobody.setPassword(new Password("x"));
    e = assertThrows(LoginException.class, () -> Authenticator.login(nobody));
    assertEquals(-601, ((NSIException) e.getCause()).getCCode());
  }
}

/*
 * Builds an in-memory LDAP server with the repository's schema merged into the standard one, fills
 * a small tree, and starts listening on a free port. It then publishes the URL, base, tree name
 * and schema entry as nds.* system properties for the native client to find. login authenticates
 * the administrator and opens the tree through the NDS JNDI provider. logout ends the identity the
 * last login stored, and stop shuts the server down. The system properties stay set after stop, so
 * callers clear them.
 */
package com.novell.service;

import com.novell.java.security.Authenticator;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.NdsPasswordIdentity;
import com.novell.service.security.Password;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.schema.Schema;

import java.io.File;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * An in-memory LDAP server with the repository's directory schema (stubs/slapd/directory-schema.ldif)
 * and a small tree: organization acme with unit staff, the users admin (supervisor of the tree) and
 * jsmith, and a group ([Public] may browse);
 * the native-client stand-in is pointed at it through its settings.
 */
public final class DirectoryServerFixture {

  /**
   * Used as the identity scope, as the JNDI provider URL and as the nds.tree property, so all
   * three name the same tree.
   */
  public static final String TREE = "ACME_TREE";

  private final InMemoryDirectoryServer server;
  private NdsPasswordIdentity admin;

  public DirectoryServerFixture() throws Exception {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=tree");
    // A relative path, resolved against the working directory, so tests must run from a folder
    // beside stubs.
    File ldif = new File("../stubs/slapd/directory-schema.ldif");
    // getSchemaEntry returns a read-only entry; the duplicate is a modifiable copy that
    // setAttribute can change.
    Entry schema = Schema.mergeSchemas(Schema.getDefaultStandardSchema(), Schema.getSchema(ldif))
        .getSchemaEntry().duplicate();
    // Named to match the nds.ldap.schemaEntry value set below.
    schema.setAttribute("cn", "schema");
    config.setSchema(new Schema(schema));
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    // A bind account outside the tree, separate from the tree's own users and their userPassword
    // values.
    config.addAdditionalBindCredentials("cn=admin,cn=config", "secret");
    server = new InMemoryDirectoryServer(config);
    server.add("dn: dc=tree", "objectClass: domain", "objectClass: ndsObject", "dc: tree",
        "ndsACL: [Entry Rights]#[Public]#1", "ndsACL: [Entry Rights]#admin.acme#16");
    server.add("dn: o=acme,dc=tree", "objectClass: organization", "objectClass: ndsObject",
        "objectClass: ndsContainerProperties", "o: acme");
    server.add("dn: ou=staff,o=acme,dc=tree", "objectClass: organizationalUnit", "objectClass: ndsObject",
        "objectClass: ndsContainerProperties", "ou: staff");
    // Its password, "secret", is the one login uses.
    server.add("dn: cn=admin,o=acme,dc=tree", "objectClass: ndsUser", "objectClass: ndsObject", "cn: admin",
        "sn: Admin", "userPassword: secret");
    server.add("dn: cn=jsmith,ou=staff,o=acme,dc=tree", "objectClass: ndsUser", "objectClass: ndsObject",
        "cn: jsmith", "sn: Smith", "givenName: John", "telephoneNumber: 555-0100",
        "ndsLoginDisabled: FALSE", "userPassword: pw1");
    server.add("dn: cn=staffers,ou=staff,o=acme,dc=tree", "objectClass: ndsGroup", "objectClass: ndsObject",
        "cn: staffers", "member: cn=jsmith,ou=staff,o=acme,dc=tree");
    server.startListening();
    // Set only after startListening, because the free port is known only then. These are global
    // JVM properties that later tests in the same JVM also see.
    System.setProperty("nds.ldap.url", "ldap://localhost:" + server.getListenPort());
    System.setProperty("nds.ldap.base", "dc=tree");
    System.setProperty("nds.tree", TREE);
    System.setProperty("nds.ldap.schemaEntry", "cn=schema");
  }

  public InMemoryDirectoryServer server() {
    return server;
  }

  /**
   * Logs the administrator in by the given name and opens the tree through the JNDI provider as the
   * admin namespace does (NdsInitialContextFactory, provider URL = tree name).
   */
  public DirContext login(String name) throws Exception {
    // Kept in a field so logout ends the same identity. The scope places TREE inside the "[NDS]"
    // scope.
    admin = new NdsPasswordIdentity(name, new NdsIdentityScope(TREE, new NdsIdentityScope("[NDS]")));
    admin.setPassword(new Password("secret"));
    Authenticator.login(admin);
    Hashtable<String, Object> env = new Hashtable<>();
    // The provider URL is the tree name, as the admin namespace passes it.
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
    env.put(Context.PROVIDER_URL, TREE);
    return new InitialDirContext(env);
  }

  public void logout() throws Exception {
    Authenticator.logout(admin);
  }

  public void stop() {
    server.shutDown(true);
  }
}

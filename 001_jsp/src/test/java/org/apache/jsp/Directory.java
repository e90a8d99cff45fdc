package org.apache.jsp;

import java.io.File;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.schema.Schema;
import com.novell.service.session.xplat.DirectoryHost;
import com.novell.service.session.xplat.DirectorySchema;

/**
 * An in-memory LDAP server with the directory schema (stubs/slapd) and the print services and iPrint
 * schemas (stubs/webadmin), holding the organization acme and its admin (password "secret"); the directory
 * client's native stand-in is pointed at it.
 */
class Directory implements AutoCloseable
{
	static final String TREE = "ACME_TREE";
	final InMemoryDirectoryServer server;

	Directory() throws Exception
	{
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=tree");
		Entry schema = Schema.mergeSchemas(Schema.getDefaultStandardSchema(),
			Schema.getSchema(new File("../stubs/slapd/directory-schema.ldif")),
			Schema.getSchema(new File("../stubs/webadmin/ndps-schema.ldif")),
			Schema.getSchema(new File("../stubs/webadmin/iprint-schema.ldif"))).getSchemaEntry().duplicate();
		schema.setAttribute("cn", "schema");
		config.setSchema(new Schema(schema));
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		config.addAdditionalBindCredentials("cn=admin,cn=config", "secret");
		server = new InMemoryDirectoryServer(config);
		server.add("dn: dc=tree", "objectClass: domain", "objectClass: ndsObject", "dc: tree",
			"ndsACL: [Entry Rights]#[Public]#1", "ndsACL: [Entry Rights]#admin.acme#16");
		server.add("dn: o=acme,dc=tree", "objectClass: organization", "objectClass: ndsObject",
			"objectClass: ndsContainerProperties", "o: acme");
		server.add("dn: cn=admin,o=acme,dc=tree", "objectClass: ndsUser", "objectClass: ndsObject", "cn: admin",
			"sn: Admin", "userPassword: secret");
		server.startListening();
		System.setProperty("nds.ldap.url", "ldap://localhost:" + server.getListenPort());
		System.setProperty("nds.ldap.base", "dc=tree");
		System.setProperty("nds.tree", TREE);
		System.setProperty("nds.ldap.schemaEntry", "cn=schema");
		// the stand-in learns its binary (octet string) attributes from the schema: read it before the first login
		DirectorySchema.get(DirectoryHost.connect(null, null));
	}

	public void close()
	{
		server.shutDown(true);
	}
}

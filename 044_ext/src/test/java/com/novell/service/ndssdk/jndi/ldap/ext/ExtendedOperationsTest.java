package com.novell.service.ndssdk.jndi.ldap.ext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.directory.PartitionOperationsHandler;

/** Each extended operation through JNDI against the in-memory directory with the stand-in handler. */
class ExtendedOperationsTest
{
	static final String ROOT = "o=example", SALES = "ou=sales,o=example", LAB = "ou=lab,o=example";
	static final String SERVER1 = "cn=server1,o=example", SERVER2 = "cn=server2,o=example";

	InMemoryDirectoryServer server;
	LdapContext ctx;

	@BeforeEach
	void start() throws Exception
	{
		server = PartitionOperationsHandler.start();
		ctx = context(PartitionOperationsHandler.ADMIN);
	}

	@AfterEach
	void stop() throws Exception
	{
		ctx.close();
		server.shutDown(true);
	}

	LdapContext context(String principal) throws NamingException
	{
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + server.getListenPort());
		if (principal != null) {
			env.put(Context.SECURITY_PRINCIPAL, principal);
			env.put(Context.SECURITY_CREDENTIALS, PartitionOperationsHandler.PASSWORD);
		}
		return new InitialLdapContext(env, null);
	}

	ExtendedResponse send(ExtendedRequest request) throws NamingException
	{
		return ctx.extendedOperation(request);
	}

	List replicas(String server) throws Exception
	{
		return ((ListReplicasResponse) send(new ListReplicasRequest(server))).getReplicas();
	}

	List info(String server, String partition) throws Exception
	{
		return ((GetReplicaInfoResponse) send(new GetReplicaInfoRequest(server, partition))).getInfo();
	}

	int count(String partition) throws Exception
	{
		return ((PartitionEntryCountResponse) send(new PartitionEntryCountRequest(partition))).getEntryCount();
	}

	@Test
	void splitsAPartition() throws Exception
	{
		assertEquals("2.16.840.1.113719.1.27.100.4", send(new SplitPartitionRequest(SALES, 0)).getID());
		assertEquals(List.of(ROOT, SALES), replicas(SERVER1));
		assertThrows(NameAlreadyBoundException.class, () -> send(new CreateNamingContextRequest(SALES, 0)));
		assertThrows(NameNotFoundException.class, () -> send(new SplitPartitionRequest("ou=none," + ROOT, 0)));
		LdapContext anonymous = context(null);
		assertThrows(NoPermissionException.class, () -> anonymous.extendedOperation(new SplitPartitionRequest(LAB, 0)));
		anonymous.close();
	}

	@Test
	void mergesPartitions() throws Exception
	{
		send(new SplitPartitionRequest(SALES, 0));
		assertEquals("2.16.840.1.113719.1.27.100.6", send(new MergeNamingContextsRequest(SALES, 0)).getID());
		assertEquals(List.of(ROOT), replicas(SERVER1));
		assertThrows(OperationNotSupportedException.class, () -> send(new MergePartitionsRequest(ROOT, 0)));
	}

	@Test
	void addsAReplica() throws Exception
	{
		send(new AddReplicaRequest(ROOT, SERVER2, 1, 0));
		assertEquals("replicaType: 1", info(SERVER2, ROOT).get(6));
		assertThrows(NameAlreadyBoundException.class, () -> send(new AddReplicaRequest(ROOT, SERVER2, 1, 0)));
	}

	@Test
	void countsThePartitionsEntries() throws Exception
	{
		assertEquals(6, count(ROOT));
		send(new SplitPartitionRequest(SALES, 0));
		assertEquals(3, count(ROOT));
		assertEquals(3, ((PartitionEntryCountResponse) send(new NamingContextEntryCountRequest(SALES))).getEntryCount());
	}

	@Test
	void changesTheReplicaType() throws Exception
	{
		send(new ChangeReplicaTypeRequest(SERVER1, ROOT, 2, 0));
		assertEquals("replicaType: 2", info(SERVER1, ROOT).get(6));
		assertThrows(NameNotFoundException.class, () -> send(new ChangeReplicaTypeRequest(SERVER2, ROOT, 2, 0)));
	}

	@Test
	void readsReplicaInformation() throws Exception
	{
		assertEquals(List.of("partitionID: 1", "replicaState: 0", "modificationTime: 0", "purgeTime: 0",
			"localPartitionID: 1", "partitionDN: o=example", "replicaType: 0", "flags: 0"), info(SERVER1, ROOT));
	}

	@Test
	void listsReplicas() throws Exception
	{
		send(new SplitOrphanPartitionRequest(SERVER2, LAB));
		assertEquals(List.of(LAB), replicas(SERVER2));
		assertEquals(List.of(), replicas("cn=server3,o=example"));
	}

	@Test
	void synchronisesAPartition() throws Exception
	{
		assertEquals("2.16.840.1.113719.1.27.100.26", send(new PartitionSyncRequest(SERVER1, ROOT, 5)).getID());
		assertThrows(NameNotFoundException.class, () -> send(new NamingContextSyncRequest(SERVER2, ROOT, 0)));
	}

	@Test
	void abortsAPartitionOperation() throws Exception
	{
		assertEquals("2.16.840.1.113719.1.27.100.30", send(new AbortNamingContextOperationRequest(ROOT, 0)).getID());
	}

	@Test
	void readsTheBindDN() throws Exception
	{
		assertEquals("cn=admin", ((GetBindDNResponse) send(new GetBindDNRequest())).getBindDN());
		LdapContext anonymous = context(null);
		assertEquals("", ((GetBindDNResponse) anonymous.extendedOperation(new GetContextIdentityNameRequest())).getIdentityName());
		anonymous.close();
	}

	@Test
	void readsEffectiveRights() throws Exception
	{
		LdapRights entry = ((GetEffectiveRightsResponse) send(new GetEffectiveRightsRequest(SALES, "cn=admin", "[Entry Rights]"))).getRights();
		assertInstanceOf(LdapEntryRights.class, entry);
		assertTrue(((LdapEntryRights) entry).hasSupervisor());
		String alice = "cn=alice," + SALES;
		LdapAttributeRights mail = (LdapAttributeRights) ((GetEffectiveRightsResponse) send(
			new GetEffectiveRightsRequest(SALES, alice, "mail"))).getRights();
		assertTrue(mail.hasRead());
		assertFalse(mail.hasWrite());
		assertEquals("mail", mail.getAttrName());
		assertThrows(NameNotFoundException.class, () -> send(new GetEffectiveRightsRequest("ou=none," + ROOT, alice, "mail")));
	}

	@Test
	void readsTheReplicationFilter() throws Exception
	{
		assertEquals(List.of("Class: inetOrgPerson", "    Attribute: cn", "    Attribute: mail", "Class: groupOfNames",
			"    Attribute: member"), ((GetReplicationFilterResponse) send(new GetReplicationFilterRequest(SERVER1))).getFilters());
	}

	@Test
	void splitsAnOrphanPartition() throws Exception
	{
		assertEquals("2.16.840.1.113719.1.27.100.40", send(new SplitOrphanPartitionRequest(SERVER2, LAB)).getID());
		assertEquals("replicaType: 0", info(SERVER2, LAB).get(6));
		assertThrows(NameAlreadyBoundException.class, () -> send(new SplitOrphanPartitionRequest(SERVER2, ROOT)));
	}

	@Test
	void triggersBackgroundProcesses() throws Exception
	{
		for (int process = 1; process <= 6; process++) {
			TriggerBackgroundProcessRequest request = new TriggerBackgroundProcessRequest(process);
			String oid = request.getID();
			assertEquals(oid.substring(0, 27) + (Integer.parseInt(oid.substring(27)) + 1), send(request).getID());
		}
		assertThrows(NamingException.class, () -> new TriggerBackgroundProcessRequest(7));
	}
}

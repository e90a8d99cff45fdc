/*
 * Sends each extended operation once, in a dependent order, to an in-memory LDAP server bound as
 * admin, and prints the results. Sales is split first, so that the replica, count, sync, abort and
 * merge calls have a partition to work on. The replica is added before its type is changed, and
 * the merge comes last among the sales operations because it removes the partition. It then makes
 * an orphan partition, reads rights and the replication filter, triggers each background process,
 * and shows one refused merge. The finally block closes the context and stops the server even if
 * an operation throws.
 */
package com.novell.service.ndssdk.jndi.ldap.ext.example;

import com.novell.service.ndssdk.jndi.ldap.ext.AbortPartitionOperationRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.AddReplicaRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.ChangeReplicaTypeRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.GetBindDNRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.GetBindDNResponse;
import com.novell.service.ndssdk.jndi.ldap.ext.GetEffectiveRightsRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.GetEffectiveRightsResponse;
import com.novell.service.ndssdk.jndi.ldap.ext.GetReplicaInfoRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.GetReplicaInfoResponse;
import com.novell.service.ndssdk.jndi.ldap.ext.GetReplicationFilterRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.GetReplicationFilterResponse;
import com.novell.service.ndssdk.jndi.ldap.ext.ListReplicasRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.ListReplicasResponse;
import com.novell.service.ndssdk.jndi.ldap.ext.MergePartitionsRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.PartitionEntryCountRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.PartitionEntryCountResponse;
import com.novell.service.ndssdk.jndi.ldap.ext.PartitionSyncRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.SplitOrphanPartitionRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.SplitPartitionRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.TriggerBackgroundProcessRequest;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import org.junit.jupiter.api.Test;

import standin.directory.PartitionOperationsHandler;

/**
 * Example: each extended operation of the library, sent through JNDI to the in-memory directory
 * with the stand-in handler (stubs/ldap-ext), and one refused operation.
 * Run: mvn -B -pl 044_ext test -Dtest=ExtendedOperationsExample
 */
class ExtendedOperationsExample
{
	@Test
	void runEachOperation() throws Exception
	{
		// Starts the server on a free port; getListenPort supplies it for the URL.
		InMemoryDirectoryServer server = PartitionOperationsHandler.start();
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + server.getListenPort());
		// Binds as the handler's admin; anonymous binds are refused for operations such as split.
		env.put(Context.SECURITY_PRINCIPAL, PartitionOperationsHandler.ADMIN);
		env.put(Context.SECURITY_CREDENTIALS, PartitionOperationsHandler.PASSWORD);
		LdapContext ctx = new InitialLdapContext(env, null);
		String root = "o=example", sales = "ou=sales,o=example", lab = "ou=lab,o=example";
		String server1 = "cn=server1,o=example", server2 = "cn=server2,o=example";
		try {
			System.out.println("bind DN: " + ((GetBindDNResponse) ctx.extendedOperation(new GetBindDNRequest())).getBindDN());
			// Must run first: every later operation on sales needs it to be a partition.
			ctx.extendedOperation(new SplitPartitionRequest(sales, 0));
			System.out.println("split " + sales);
			ctx.extendedOperation(new AddReplicaRequest(sales, server2, 1, 0));
			// Needs the replica just added, because changing the type on a server without one is
			// refused as not found.
			ctx.extendedOperation(new ChangeReplicaTypeRequest(server2, sales, 2, 0));
			System.out.println("replica of " + sales + " on " + server2 + ": "
				+ ((GetReplicaInfoResponse) ctx.extendedOperation(new GetReplicaInfoRequest(server2, sales))).getInfo());
			System.out.println("replicas on " + server1 + ": "
				+ ((ListReplicasResponse) ctx.extendedOperation(new ListReplicasRequest(server1))).getReplicas());
			// Counted after the split, so the root no longer includes the entries under sales.
			System.out.println("entries in " + root + ": "
				+ ((PartitionEntryCountResponse) ctx.extendedOperation(new PartitionEntryCountRequest(root))).getEntryCount()
				+ ", in " + sales + ": "
				+ ((PartitionEntryCountResponse) ctx.extendedOperation(new PartitionEntryCountRequest(sales))).getEntryCount());
			ctx.extendedOperation(new PartitionSyncRequest(server1, sales, 0));
			ctx.extendedOperation(new AbortPartitionOperationRequest(sales, 0));
			// Last of the sales operations, because the merge folds sales back into the root.
			ctx.extendedOperation(new MergePartitionsRequest(sales, 0));
			System.out.println("synchronised, aborted and merged " + sales);
			ctx.extendedOperation(new SplitOrphanPartitionRequest(server2, lab));
			System.out.println("orphan partition " + lab + " on " + server2);
			System.out.println("rights of cn=admin on " + sales + ": " + ((GetEffectiveRightsResponse) ctx.extendedOperation(
				new GetEffectiveRightsRequest(sales, "cn=admin", "[Entry Rights]"))).getRights());
			System.out.println("replication filter of " + server1 + ": " + ((GetReplicationFilterResponse) ctx.extendedOperation(
				new GetReplicationFilterRequest(server1))).getFilters());
			// Covers every code from the bklinker constant to the skulker constant inclusive.
			for (int process = TriggerBackgroundProcessRequest.BACKGROUND_PROCESS_BKLINKER;
				process <= TriggerBackgroundProcessRequest.BACKGROUND_PROCESS_SKULKER; process++) {
				TriggerBackgroundProcessRequest trigger = new TriggerBackgroundProcessRequest(process);
				ctx.extendedOperation(trigger);
				System.out.println("triggered" + trigger.getBackgroundProcessName());
			}
			try {
				// The root partition cannot be merged, so this throws.
				// OperationNotSupportedException is a NamingException, which the catch below
				// handles.
				ctx.extendedOperation(new MergePartitionsRequest(root, 0));
			}
			catch (NamingException refused) {
				System.out.println("refused: merge of the root partition: " + refused);
			}
		}
		finally {
			ctx.close();
			server.shutDown(true);
		}
	}
}

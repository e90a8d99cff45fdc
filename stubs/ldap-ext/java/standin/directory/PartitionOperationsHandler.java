/*
 * Stand-in for the directory server's partition, replica and rights extended operations
 * (OIDs 2.16.840.1.113719.1.27.100.N), which no server here implements: a handler for UnboundID's
 * InMemoryDirectoryServer that keeps partitions and their replicas in memory, reads each request
 * value as the 044_ext request classes encode it (BER elements one after another) and answers with
 * the response OID N+1 and the value their response classes decode. Partition and replica
 * operations need the bind as the administrator; other binds are refused (insufficientAccessRights).
 */
package standin.directory;

import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;
import com.unboundid.asn1.ASN1StreamReader;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.ExtendedRequest;
import com.unboundid.ldap.sdk.ExtendedResult;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PartitionOperationsHandler extends InMemoryExtendedOperationHandler
{
	public static final String PREFIX = "2.16.840.1.113719.1.27.100.";
	static final int[] REQUESTS = { 3, 5, 7, 13, 15, 17, 19, 25, 29, 31, 33, 37, 39, 43, 47, 49, 51, 53, 55 };

	/** A partition: its id and its replicas, server DN -> {replica type, replica state}. */
	static final class Partition
	{
		int id;
		Map<DN, int[]> replicas = new LinkedHashMap<>();
	}

	final DN admin;
	final Map<DN, Partition> partitions = new LinkedHashMap<>();
	int nextid = 1;

	public static final String ROOT = "o=example", SERVER = "cn=server1,o=example", ADMIN = "cn=admin", PASSWORD = "secret";

	/**
	 * Starts an in-memory directory with this handler on 127.0.0.1 (ephemeral port): the root
	 * partition o=example (master replica on SERVER) with ou=sales and ou=lab, two users in ou=sales,
	 * and the administrator ADMIN / PASSWORD.
	 */
	public static InMemoryDirectoryServer start() throws Exception
	{
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(ROOT);
		config.addAdditionalBindCredentials(ADMIN, PASSWORD);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		config.addExtendedOperationHandler(new PartitionOperationsHandler(ROOT, SERVER, ADMIN));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.add("dn: " + ROOT, "objectClass: organization", "o: example");
		server.add("dn: " + SERVER, "objectClass: device", "cn: server1");
		for (String ou : new String[] { "sales", "lab" })
			server.add("dn: ou=" + ou + "," + ROOT, "objectClass: organizationalUnit", "ou: " + ou);
		for (String cn : new String[] { "alice", "bob" })
			server.add("dn: cn=" + cn + ",ou=sales," + ROOT, "objectClass: person", "cn: " + cn, "sn: " + cn);
		server.startListening();
		return server;
	}

	/** The root partition at rootDN holds a master replica on serverDN. */
	public PartitionOperationsHandler(String rootDN, String serverDN, String adminDN) throws LDAPException
	{
		admin = new DN(adminDN);
		partition(new DN(rootDN)).replicas.put(new DN(serverDN), new int[] { 0, 0 });
	}

	Partition partition(DN dn)
	{
		Partition p = new Partition();
		p.id = nextid++;
		partitions.put(dn, p);
		return p;
	}

	public String getExtendedOperationHandlerName()
	{
		return "partition operations stand-in";
	}

	public List<String> getSupportedExtendedRequestOIDs()
	{
		List<String> oids = new ArrayList<>();
		for (int n : REQUESTS)
			oids.add(PREFIX + n);
		return oids;
	}

	public synchronized ExtendedResult processExtendedOperation(InMemoryRequestHandler handler, int messageID,
		ExtendedRequest request)
	{
		int n = Integer.parseInt(request.getOID().substring(PREFIX.length()));
		try {
			List<ASN1Element> in = new ArrayList<>();
			if (request.getValue() != null) {
				ASN1StreamReader reader = new ASN1StreamReader(new ByteArrayInputStream(request.getValue().getValue()));
				for (ASN1Element e; (e = reader.readElement()) != null;)
					in.add(e);
			}
			DN bound = handler.getAuthenticatedDN();
			if (n != 31 && n != 33 && !admin.equals(bound))
				throw new LDAPException(ResultCode.INSUFFICIENT_ACCESS_RIGHTS, "needs the administrator's bind");
			ASN1Element[] out = answer(handler, n, in, bound);
			ByteArrayOutputStream value = new ByteArrayOutputStream();
			for (ASN1Element e : out)
				value.write(e.encode());
			return new ExtendedResult(messageID, ResultCode.SUCCESS, null, null, null, PREFIX + (n + 1),
				out.length == 0 ? null : new ASN1OctetString(value.toByteArray()), null);
		}
		catch (LDAPException e) {
			return new ExtendedResult(messageID, e.getResultCode(), e.getMessage(), null, null, PREFIX + (n + 1), null, null);
		}
		catch (IOException | RuntimeException e) {
			return new ExtendedResult(messageID, ResultCode.PROTOCOL_ERROR, "bad request value: " + e, null, null,
				PREFIX + (n + 1), null, null);
		}
	}

	static int integer(ASN1Element e) throws LDAPException
	{
		try {
			return ASN1Integer.decodeAsInteger(e).intValue();
		}
		catch (Exception x) {
			throw new LDAPException(ResultCode.PROTOCOL_ERROR, "INTEGER expected");
		}
	}

	static DN dn(ASN1Element e) throws LDAPException
	{
		return new DN(e.getValue().length == 0 ? "" : new ASN1OctetString(e.getValue()).stringValue());
	}

	Partition existing(DN dn) throws LDAPException
	{
		Partition p = partitions.get(dn);
		if (p == null)
			throw new LDAPException(ResultCode.NO_SUCH_OBJECT, dn + " is not a partition");
		return p;
	}

	int[] replica(DN server, DN dn) throws LDAPException
	{
		int[] r = existing(dn).replicas.get(server);
		if (r == null)
			throw new LDAPException(ResultCode.NO_SUCH_OBJECT, server + " holds no replica of " + dn);
		return r;
	}

	/** The nearest partition above dn (the one holding dn's entry before a split). */
	DN above(DN dn)
	{
		for (DN p = dn.getParent(); p != null; p = p.getParent())
			if (partitions.containsKey(p))
				return p;
		return null;
	}

	void newPartition(InMemoryRequestHandler handler, DN dn, Map<DN, int[]> replicas) throws LDAPException
	{
		if (handler.getEntry(dn) == null)
			throw new LDAPException(ResultCode.NO_SUCH_OBJECT, dn + " does not exist");
		if (partitions.containsKey(dn))
			throw new LDAPException(ResultCode.ENTRY_ALREADY_EXISTS, dn + " is already a partition");
		for (Map.Entry<DN, int[]> r : replicas.entrySet())
			partition(dn).replicas.put(r.getKey(), r.getValue().clone());
	}

	ASN1Element[] answer(InMemoryRequestHandler handler, int n, List<ASN1Element> in, DN bound) throws LDAPException
	{
		switch (n) {
		case 3: {	// split partition: flag, partition DN
			DN dn = dn(in.get(1)), parent = above(dn);
			if (parent == null)
				throw new LDAPException(ResultCode.NO_SUCH_OBJECT, dn + " is under no partition");
			newPartition(handler, dn, partitions.get(parent).replicas);
			return new ASN1Element[0];
		}
		case 5: {	// merge partitions: flag, partition DN (merged into the one above)
			DN dn = dn(in.get(1));
			existing(dn);
			if (above(dn) == null)
				throw new LDAPException(ResultCode.UNWILLING_TO_PERFORM, "the root partition has nothing to merge into");
			partitions.remove(dn);
			return new ASN1Element[0];
		}
		case 7: {	// add replica: flag, replica type, server DN, partition DN
			Partition p = existing(dn(in.get(3)));
			DN server = dn(in.get(2));
			if (p.replicas.containsKey(server))
				throw new LDAPException(ResultCode.ENTRY_ALREADY_EXISTS, server + " already holds a replica");
			p.replicas.put(server, new int[] { integer(in.get(1)), 0 });
			return new ASN1Element[0];
		}
		case 13: {	// partition entry count: partition DN
			DN dn = dn(in.get(0));
			existing(dn);
			int count = handler.countEntriesBelow(dn.toString());
			for (DN p : partitions.keySet())
				if (dn.equals(above(p)))
					count -= handler.countEntriesBelow(p.toString());
			return new ASN1Element[] { new ASN1Integer(count) };
		}
		case 15:	// change replica type: flag, replica type, server DN, partition DN
			replica(dn(in.get(2)), dn(in.get(3)))[0] = integer(in.get(1));
			return new ASN1Element[0];
		case 17: {	// replica information: server DN, partition DN
			DN dn = dn(in.get(1));
			int[] r = replica(dn(in.get(0)), dn);
			int id = partitions.get(dn).id;
			return new ASN1Element[] { new ASN1Integer(id), new ASN1Integer(r[1]), new ASN1Integer(0), new ASN1Integer(0),
				new ASN1Integer(id), new ASN1OctetString(dn.toString()), new ASN1Integer(r[0]), new ASN1Integer(0) };
		}
		case 19: {	// list replicas: server DN -> SEQUENCE OF partition DN
			DN server = dn(in.get(0));
			List<ASN1Element> names = new ArrayList<>();
			for (Map.Entry<DN, Partition> p : partitions.entrySet())
				if (p.getValue().replicas.containsKey(server))
					names.add(new ASN1OctetString(p.getKey().toString()));
			return new ASN1Element[] { new ASN1Sequence(names) };
		}
		case 25:	// partition sync: server DN, partition DN, delay
			replica(dn(in.get(0)), dn(in.get(1)));
			integer(in.get(2));
			return new ASN1Element[0];
		case 29:	// abort partition operation: flag, partition DN
			existing(dn(in.get(1)));
			return new ASN1Element[0];
		case 31:	// bind DN of this connection
			return new ASN1Element[] { new ASN1OctetString(bound == null ? "" : bound.toString()) };
		case 33: {	// effective rights: entry DN, trustee DN, attribute name ("[Entry Rights]" for the entry)
			DN entry = dn(in.get(0)), trustee = dn(in.get(1));
			if (handler.getEntry(entry) == null)
				throw new LDAPException(ResultCode.NO_SUCH_OBJECT, entry + " does not exist");
			boolean entryRights = "[Entry Rights]".equalsIgnoreCase(new ASN1OctetString(in.get(2).getValue()).stringValue());
			int rights = admin.equals(trustee) ? (entryRights ? 0x1F : 0x2F)
				: entry.equals(trustee) ? (entryRights ? 0x01 : 0x0B) : (entryRights ? 0x01 : 0x03);
			return new ASN1Element[] { new ASN1Integer(rights) };
		}
		case 37: {	// replication filter: server DN -> SEQUENCE OF { class, SEQUENCE OF attribute }
			DN server = dn(in.get(0));
			boolean holds = false;
			for (Partition p : partitions.values())
				holds |= p.replicas.containsKey(server);
			if (!holds)
				throw new LDAPException(ResultCode.NO_SUCH_OBJECT, server + " holds no replica");
			return new ASN1Element[] { new ASN1Sequence(
				new ASN1Sequence(new ASN1OctetString("inetOrgPerson"),
					new ASN1Sequence(new ASN1OctetString("cn"), new ASN1OctetString("mail"))),
				new ASN1Sequence(new ASN1OctetString("groupOfNames"), new ASN1Sequence(new ASN1OctetString("member")))) };
		}
		case 39:	// split orphan partition: server DN, partition DN (master replica on that server only)
			newPartition(handler, dn(in.get(1)), Map.of(dn(in.get(0)), new int[] { 0, 0 }));
			return new ASN1Element[0];
		default:	// trigger a background process: no value
			return new ASN1Element[0];
		}
	}
}

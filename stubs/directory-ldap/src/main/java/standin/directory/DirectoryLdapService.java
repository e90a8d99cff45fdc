/*
 * Stand-in for the directory's LDAP service as it answers clients that use the directory's own
 * names (the network model's LDAP back end, 006 com.novell.den, and its configuration agent
 * com.novell.jcma): an LDAP listener in front of the LDAP server that holds the console's directory
 * (slapd, see stubs/native-client), handing each request on over a connection of the client's own
 * (binds stay per client) and translating between the two spellings:
 *   attribute descriptions: the directory's name (X-NDS-NAME of the server's schema, "CIM:Configuration")
 *     <-> the LDAP name (cimConfiguration), in requests, filters, requested attributes and entries;
 *   object class values: the model's CIM_Router (a '_' where the directory's name has a space,
 *     'CIM Router') <-> the LDAP class cimRouter;
 *   DNs: the client's uid=r1,ou=routers,o=example <-> cn=r1,ou=routers,o=example,<nds.ldap.base>;
 *     a uid name part is resolved as the native-client stand-in resolves a typeless name (by the
 *     value of the entry's naming attribute);
 *   values of the attributes that name objects (NAME_ATTRIBUTES): the client's DN
 *     (cn=Ethernet0,ou=QoSInterface,o=example) <-> the console's dotted name
 *     (Ethernet0.QoSInterface.example);
 *   an empty value, which the server refuses (an LDAP string has at least one character), is
 *     left out.
 * Compare and rename are not handed on (the clients send neither).
 *
 * Start: java -cp <002_novell classes>:<UnboundID LDAP SDK> standin.directory.DirectoryLdapService
 * [name=value ...] with address (127.0.0.1) and port (1389) to listen on, and the native-client
 * stand-in's settings nds.ldap.url (ldap://localhost:389) and nds.ldap.base (dc=tree).
 */
package standin.directory;

import com.novell.service.session.xplat.DirectoryHost;
import com.novell.service.session.xplat.DirectorySchema;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.listener.LDAPListener;
import com.unboundid.ldap.listener.LDAPListenerClientConnection;
import com.unboundid.ldap.listener.LDAPListenerConfig;
import com.unboundid.ldap.listener.LDAPListenerRequestHandler;
import com.unboundid.ldap.listener.ProxyRequestHandler;
import com.unboundid.ldap.protocol.AddRequestProtocolOp;
import com.unboundid.ldap.protocol.BindRequestProtocolOp;
import com.unboundid.ldap.protocol.CompareRequestProtocolOp;
import com.unboundid.ldap.protocol.CompareResponseProtocolOp;
import com.unboundid.ldap.protocol.DeleteRequestProtocolOp;
import com.unboundid.ldap.protocol.ExtendedRequestProtocolOp;
import com.unboundid.ldap.protocol.LDAPMessage;
import com.unboundid.ldap.protocol.ModifyDNRequestProtocolOp;
import com.unboundid.ldap.protocol.ModifyDNResponseProtocolOp;
import com.unboundid.ldap.protocol.ModifyRequestProtocolOp;
import com.unboundid.ldap.protocol.SearchRequestProtocolOp;
import com.unboundid.ldap.protocol.SearchResultEntryProtocolOp;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.RDN;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SingleServerSet;
import com.unboundid.util.ObjectPair;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public final class DirectoryLdapService extends LDAPListenerRequestHandler {
	/** The directory's attributes whose values name objects. */
	static final List<String> NAME_ATTRIBUTES = Arrays.asList("CIM:InterfaceList", "CIM:Protocols",
		"CIM:PolicyList", "CIM:PolicyElementSet", "CIM:Condition", "CIM:Action", "CIM:TimeOfDayValidityRef",
		"novell:CMAObject");

	private final LDAPListenerRequestHandler server;
	/** Anonymous context of the schema and the name look-ups. */
	private final DirContext lookup;
	private final DirectorySchema schema;
	private final DN base;

	private DirectoryLdapService(LDAPListenerRequestHandler server, DirContext lookup) throws NamingException {
		this.server = server;
		this.lookup = lookup;
		this.schema = DirectorySchema.get(lookup);
		try {
			this.base = new DN(DirectoryHost.getBaseDN());
		} catch (LDAPException e) {
			throw new javax.naming.InvalidNameException(e.getMessage());
		}
	}

	/** Listens on the address and port (0: a free one), handing on to nds.ldap.url. */
	public static LDAPListener start(String address, int port) throws Exception {
		URI url = new URI(DirectoryHost.setting("nds.ldap.url", "ldap://localhost:389"));
		ProxyRequestHandler proxy = new ProxyRequestHandler(
			new SingleServerSet(url.getHost(), url.getPort() == -1 ? 389 : url.getPort()));
		LDAPListenerConfig config = new LDAPListenerConfig(port,
			new DirectoryLdapService(proxy, DirectoryHost.connect(null, null)));
		config.setListenAddress(InetAddress.getByName(address));
		LDAPListener listener = new LDAPListener(config);
		listener.startListening();
		return listener;
	}

	public static void main(String[] args) throws Exception {
		for (String a : args)
			System.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
		String address = System.getProperty("address", "127.0.0.1");
		LDAPListener listener = start(address, Integer.parseInt(System.getProperty("port", "1389")));
		System.out.println("directory LDAP service on " + address + ":" + listener.getListenPort() + " for "
			+ DirectoryHost.setting("nds.ldap.url", "ldap://localhost:389"));
		Thread.currentThread().join();
	}

	@Override
	public LDAPListenerRequestHandler newInstance(LDAPListenerClientConnection connection) throws LDAPException {
		final DirectoryLdapService client;
		try {
			client = new DirectoryLdapService(server.newInstance(connection), lookup);
		} catch (NamingException e) {
			throw new LDAPException(ResultCode.UNAVAILABLE, e.toString());
		}
		connection.addSearchEntryTransformer((id, entry, controls) -> new ObjectPair<>(
			new SearchResultEntryProtocolOp(client.toClientDN(entry.getDN()), client.toClient(entry.getAttributes())),
			controls));
		return client;
	}

	@Override
	public void closeInstance() {
		server.closeInstance();
	}

	@Override
	public LDAPMessage processBindRequest(int id, BindRequestProtocolOp request, List<Control> controls) {
		if (request.getCredentialsType() == BindRequestProtocolOp.CRED_TYPE_SIMPLE)
			request = new BindRequestProtocolOp(toServerDN(request.getBindDN()), request.getSimplePassword().getValue());
		return server.processBindRequest(id, request, controls);
	}

	@Override
	public LDAPMessage processSearchRequest(int id, SearchRequestProtocolOp request, List<Control> controls) {
		List<String> attributes = new ArrayList<>();
		for (String a : request.getAttributes())
			attributes.add(schema.ldapAttr(a));
		return server.processSearchRequest(id, new SearchRequestProtocolOp(toServerDN(request.getBaseDN()),
			request.getScope(), request.getDerefPolicy(), request.getSizeLimit(), request.getTimeLimit(),
			request.typesOnly(), toServer(request.getFilter()), attributes), controls);
	}

	@Override
	public LDAPMessage processAddRequest(int id, AddRequestProtocolOp request, List<Control> controls) {
		Entry entry = new Entry(toServerDN(request.getDN()));
		for (Attribute a : request.getAttributes()) {
			Attribute mapped = toServer(a);
			if (mapped.hasValue())
				entry.addAttribute(mapped);
		}
		// The directory gives a new entry the value of its name
		try {
			RDN rdn = entry.getParsedDN().getRDN();
			for (int i = 0; i < rdn.getAttributeNames().length; i++)
				entry.addAttribute(rdn.getAttributeNames()[i], rdn.getAttributeValues()[i]);
		} catch (LDAPException e) {
			// not a DN: the server answers
		}
		return server.processAddRequest(id, new AddRequestProtocolOp(entry.getDN(),
			new ArrayList<>(entry.getAttributes())), controls);
	}

	@Override
	public LDAPMessage processModifyRequest(int id, ModifyRequestProtocolOp request, List<Control> controls) {
		List<Modification> modifications = new ArrayList<>();
		for (Modification m : request.getModifications()) {
			Attribute a = toServer(m.getAttribute());
			modifications.add(new Modification(m.getModificationType(), a.getName(), a.getValueByteArrays()));
		}
		return server.processModifyRequest(id, new ModifyRequestProtocolOp(toServerDN(request.getDN()),
			modifications), controls);
	}

	@Override
	public LDAPMessage processDeleteRequest(int id, DeleteRequestProtocolOp request, List<Control> controls) {
		return server.processDeleteRequest(id, new DeleteRequestProtocolOp(toServerDN(request.getDN())), controls);
	}

	@Override
	public LDAPMessage processCompareRequest(int id, CompareRequestProtocolOp request, List<Control> controls) {
		return new LDAPMessage(id, new CompareResponseProtocolOp(ResultCode.UNWILLING_TO_PERFORM_INT_VALUE, null,
			"compare is not handed on", null));
	}

	@Override
	public LDAPMessage processModifyDNRequest(int id, ModifyDNRequestProtocolOp request, List<Control> controls) {
		return new LDAPMessage(id, new ModifyDNResponseProtocolOp(ResultCode.UNWILLING_TO_PERFORM_INT_VALUE, null,
			"rename is not handed on", null));
	}

	@Override
	public LDAPMessage processExtendedRequest(int id, ExtendedRequestProtocolOp request, List<Control> controls) {
		return server.processExtendedRequest(id, request, controls);
	}

	// ---------------------------------------------------------------- names

	/** The server's DN of a client's DN; one under the base already, or the root, stays. */
	String toServerDN(String dn) {
		DN parsed;
		try {
			parsed = new DN(dn);
		} catch (LDAPException e) {
			return dn;
		}
		if (parsed.isNullDN() || parsed.isDescendantOf(base, true))
			return dn;
		StringBuilder name = new StringBuilder();
		for (RDN rdn : parsed.getRDNs()) {
			if (name.length() > 0)
				name.append('.');
			String type = rdn.getAttributeNames()[0];
			if (!type.equalsIgnoreCase("uid"))
				name.append(type).append('=');
			name.append(rdn.getAttributeValues()[0].replace("\\", "\\\\").replace(".", "\\."));
		}
		try {
			synchronized (lookup) {
				return DirectoryHost.toDN(lookup, name.toString());
			}
		} catch (NamingException e) {
			// no such entry: the server answers for the DN as it is, under the base
			List<RDN> rdns = new ArrayList<>(parsed.getRDNs().length + base.getRDNs().length);
			rdns.addAll(Arrays.asList(parsed.getRDNs()));
			rdns.addAll(Arrays.asList(base.getRDNs()));
			return new DN(rdns).toString();
		}
	}

	/** The client's DN of a server's DN: the base is dropped. */
	String toClientDN(String dn) {
		try {
			DN parsed = new DN(dn);
			if (!parsed.isDescendantOf(base, false))
				return dn;
			RDN[] rdns = parsed.getRDNs();
			return new DN(Arrays.copyOf(rdns, rdns.length - base.getRDNs().length)).toString();
		} catch (LDAPException e) {
			return dn;
		}
	}

	/** True for the attributes whose values are mapped: object classes and names of objects. */
	private boolean mapsValues(String ldapName) {
		return ldapName.equalsIgnoreCase("objectClass") || NAME_ATTRIBUTES.contains(schema.dirAttr(ldapName));
	}

	/** An attribute of a client in the server's names and values; an empty value is none. */
	Attribute toServer(Attribute a) {
		String name = schema.ldapAttr(a.getName());
		boolean mapped = mapsValues(name);
		List<ASN1OctetString> values = new ArrayList<>();
		for (ASN1OctetString v : a.getRawValues())
			if (v.getValueLength() > 0)
				values.add(mapped ? new ASN1OctetString(toServerValue(name, v.stringValue())) : v);
		return new Attribute(name, values.toArray(new ASN1OctetString[0]));
	}

	private String toServerValue(String ldapName, String value) {
		if (ldapName.equalsIgnoreCase("objectClass")) {
			DirectorySchema.ClassDef c = schema.getClass(value.replace('_', ' '));
			return c == null ? value : c.ldapName;
		}
		if (value.indexOf('=') < 0)
			return value;
		try {
			return DirectoryHost.toName(toServerDN(new DN(value).toString()), true);
		} catch (LDAPException | NamingException e) {
			return value;
		}
	}

	/** The attributes of an entry of the server in the client's names and values. */
	List<Attribute> toClient(List<Attribute> attributes) {
		List<Attribute> result = new ArrayList<>();
		for (Attribute a : attributes) {
			DirectorySchema.AttrDef def = schema.getAttributeByLdapName(a.getName());
			String name = def != null && def.definition.contains("X-NDS-NAME") ? def.name : a.getName();
			if (mapsValues(a.getName())) {
				String[] values = a.getValues();
				for (int i = 0; i < values.length; i++)
					values[i] = toClientValue(a.getName(), values[i]);
				result.add(new Attribute(name, values));
			}
			else
				result.add(new Attribute(name, a.getRawValues()));
		}
		return result;
	}

	private String toClientValue(String ldapName, String value) {
		if (ldapName.equalsIgnoreCase("objectClass")) {
			DirectorySchema.ClassDef c = schema.getClassByLdapName(value);
			return c == null || !c.definition.contains("X-NDS-NAME") ? value : c.name.replace(' ', '_');
		}
		if (value.indexOf('=') >= 0)
			return value;
		try {
			synchronized (lookup) {
				return toClientDN(DirectoryHost.toDN(lookup, value));
			}
		} catch (NamingException e) {
			return value;
		}
	}

	/** A client's filter in the server's names and values. */
	Filter toServer(Filter f) {
		switch (f.getFilterType()) {
		case Filter.FILTER_TYPE_AND:
		case Filter.FILTER_TYPE_OR:
			List<Filter> components = new ArrayList<>();
			for (Filter c : f.getComponents())
				components.add(toServer(c));
			return f.getFilterType() == Filter.FILTER_TYPE_AND ? Filter.createANDFilter(components)
				: Filter.createORFilter(components);
		case Filter.FILTER_TYPE_NOT:
			return Filter.createNOTFilter(toServer(f.getNOTComponent()));
		case Filter.FILTER_TYPE_PRESENCE:
			return Filter.createPresenceFilter(schema.ldapAttr(f.getAttributeName()));
		case Filter.FILTER_TYPE_EQUALITY:
			String name = schema.ldapAttr(f.getAttributeName());
			return Filter.createEqualityFilter(name, mapsValues(name)
				? toServerValue(name, f.getAssertionValue()) : f.getAssertionValue());
		case Filter.FILTER_TYPE_SUBSTRING:
			return Filter.createSubstringFilter(schema.ldapAttr(f.getAttributeName()), f.getSubInitialString(),
				f.getSubAnyStrings(), f.getSubFinalString());
		case Filter.FILTER_TYPE_GREATER_OR_EQUAL:
			return Filter.createGreaterOrEqualFilter(schema.ldapAttr(f.getAttributeName()), f.getAssertionValueBytes());
		case Filter.FILTER_TYPE_LESS_OR_EQUAL:
			return Filter.createLessOrEqualFilter(schema.ldapAttr(f.getAttributeName()), f.getAssertionValueBytes());
		case Filter.FILTER_TYPE_APPROXIMATE_MATCH:
			return Filter.createApproximateMatchFilter(schema.ldapAttr(f.getAttributeName()),
				f.getAssertionValueBytes());
		default:
			return f;
		}
	}
}

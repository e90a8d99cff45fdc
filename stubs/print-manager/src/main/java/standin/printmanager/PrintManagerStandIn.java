/*
 * Stand-in for the print manager and driver store host that the print admin library (011) and its
 * command line (013) talk to; the real host is not available here. A small IPP server on HTTPS and
 * HTTP (ports 443 and 631, where the library's URIs point) that answers the vendor operation 0x401C
 * by its operation-name (managers, driver stores, printers, pools, banners, profiles, redirects,
 * walk-up job expiry), the driver store operations 0x401D-0x4021 and the standard printer and job
 * operations, and on the same ports the appliance's sign-in endpoint GET /auth. Everything is kept
 * in memory. Users are checked by a simple bind to the directory
 * (ldap.url); a wrong password gets HTTP 401. Bound as the calling user, it keeps the directory entries
 * up to date as the print manager does: the Status of a manager or driver store (2 running, 1 down) on
 * start and stop, and the manager's map of its printers (iPrintManagerPOtoPAidMap, "<printer DN>#<name>")
 * as printers are created, renamed and removed, where the directory's schema has those attributes. With
 * cups.url set, printers are also created in CUPS and plain printing (print, cancel, hold, release of
 * jobs) is passed on to it.
 *
 * Start: java -cp <jar> standin.printmanager.PrintManagerStandIn [name=value ...] with the names
 * bind (127.0.0.1), https.port (443), http.port (631), keystore, storepass (PKCS12 with the server
 * certificate), ldap.url (e.g. ldap://127.0.0.1:389), cups.url (e.g. http://127.0.0.1:8631),
 * cups.device (file:///dev/null), cups.ppd (ppd-name of the CUPS queues, e.g. drv:///sample.drv/generic.ppd;
 * none: raw queues), psm / ids (DNs of a print manager and a driver store that are
 * there and running from the start, as if made and started by the command line) and printers (names,
 * comma-separated, of printers of that manager in its container, there from the start, with a
 * gateway load string).
 */
package standin.printmanager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PrintManagerStandIn {

	static final int OK = 0, NOT_POSSIBLE = 0x404, NOT_FOUND = 0x406, EXISTS = 0x440,
			IN_USE = 0x441, NO_OBJECT = 0x500, NOT_SUPPORTED = 0x501, NOT_RUNNING = 0x502;

	/** Attributes answered with an integer, a boolean or an octet string whatever tag they were set with. */
	static final Set<String> INTEGERS = Set.of("printer-audit-flag", "direct-print-enabled", "security-enabled",
			"allow-driver-update", "uri-security-supported", "job-custom-banner-enabled", "copies", "queued-job-count",
			"jobs-processed-since-service", "jobs-processed-today", "profile-time", "banner-position", "banner-options");
	static final Set<String> BOOLEANS = Set.of("lpr-enabled", "printer-is-accepting-jobs", "job-operator-hold-default");

	/** A print manager or driver store known to the host, with the configuration set for it. */
	static final class Service {
		String dn, hostname, dsServer, tree, password;
		int dsPort = 524;
		boolean running;
		final List<Ipp.Attr> redirects = new ArrayList<>();
	}

	static final class Printer {
		/** entry: the printer's directory entry, found when it is created. */
		String name, dsName, entry, created = ZonedDateTime.now(ZoneOffset.UTC).toString();
		final Map<String, Ipp.Attr> attrs = new LinkedHashMap<>();
		int state = 3, processed;
		boolean accepting = true, shutdown;
		final List<Job> jobs = new ArrayList<>();
	}

	/** The manager's hidden printer that driver profiles are set up on (not listed among its printers). */
	static final String HIDDEN_PA = "iPrint-driver-profile-hiddenPA";
	final Printer hiddenPA = new Printer();
	{
		hiddenPA.name = HIDDEN_PA;
	}

	static final class Job {
		int id, state = 3, cupsId;
		String name, owner, format;
		byte[] data;
		long created = System.currentTimeMillis() / 1000;
	}

	/** Driver profiles, drivers (resources) and banners: attributes plus data. */
	static final class Item {
		final Map<String, Ipp.Attr> attrs = new LinkedHashMap<>();
		byte[] data = new byte[0];
	}

	final Properties config;
	final Map<String, Service> managers = new LinkedHashMap<>();
	final Map<String, Service> driverStores = new LinkedHashMap<>();
	final Map<String, Printer> printers = new LinkedHashMap<>();
	final Map<String, List<String>> pools = new LinkedHashMap<>();
	final Map<String, Item> banners = new LinkedHashMap<>();
	final List<Item> profiles = new ArrayList<>();
	final Map<String, Map<String, Item>> repositories = new LinkedHashMap<>();
	final Set<String> goodLogins = new HashSet<>();
	String defaultManager;
	boolean driverStoreRunning;
	/** The user and password of the request being handled: the directory is written with them. */
	private String[] caller;
	/** Hours a held walk-up job is kept. */
	int walkupExpiry = 24;
	int nextJobId = 1;
	private final List<ServerSocket> sockets = new ArrayList<>();
	private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "print-manager-request");
		t.setDaemon(true);
		return t;
	});

	public PrintManagerStandIn(Properties config) {
		this.config = config;
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		for (String arg : args)
			p.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		new PrintManagerStandIn(p).start();
		Thread.currentThread().join();
	}

	/** Opens the HTTPS port (when a keystore is given) and the HTTP port. */
	public void start() throws Exception {
		if (config.getProperty("ids") != null) {
			Service ids = driverStores.computeIfAbsent(typeless(config.getProperty("ids")), k -> new Service());
			ids.dn = ids.dsServer = config.getProperty("ids");
			driverStoreRunning = true;
		}
		if (config.getProperty("psm") != null) {
			defaultManager = typeless(config.getProperty("psm"));
			Service psm = managers.computeIfAbsent(defaultManager, k -> new Service());
			psm.dn = config.getProperty("psm");
			psm.hostname = "localhost";
			psm.running = true;
			for (String name : config.getProperty("printers", "").split(",")) {
				if (!name.isEmpty()) {
					Printer p = new Printer();
					p.name = name;
					p.dsName = "cn=" + name + config.getProperty("psm").substring(config.getProperty("psm").indexOf(','));
					p.attrs.put("gateway-command", new Ipp.Group(4).add(0x41, "gateway-command",
							"iprintgw PORT=LPR HOSTADDRESS=127.0.0.1 PRINTERNAME=" + name).attrs.get(0));
					printers.put(name, p);
					Cups.createPrinter(config, name);
				}
			}
		}
		InetAddress bind = InetAddress.getByName(config.getProperty("bind", "127.0.0.1"));
		if (config.getProperty("keystore") != null) {
			char[] pass = config.getProperty("storepass", "").toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(config.getProperty("keystore"))) {
				ks.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			sockets.add(ssl.getServerSocketFactory().createServerSocket(port("https.port", 443), 50, bind));
		}
		sockets.add(new ServerSocket(port("http.port", 631), 50, bind));
		for (ServerSocket socket : sockets) {
			Thread t = new Thread(() -> accept(socket), "print-manager");
			t.setDaemon(true);
			t.start();
		}
	}

	private int port(String name, int dflt) {
		return Integer.parseInt(config.getProperty(name, String.valueOf(dflt)));
	}

	public void stop() throws IOException {
		for (ServerSocket s : sockets)
			s.close();
		workers.shutdownNow();
	}

	private void accept(ServerSocket socket) {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				workers.execute(() -> connection(s));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** One HTTP request (POST, body chunked or with a length) and its reply; the connection is then closed. */
	private void connection(Socket socket) {
		try (socket) {
			socket.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(socket.getInputStream());
			String requestLine = line(in);
			Map<String, String> headers = new HashMap<>();
			for (String h = line(in); !h.isEmpty(); h = line(in))
				headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				for (int n = Integer.parseInt(line(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
					body.write(in.readNBytes(n));
					line(in);
				}
				while (!line(in).isEmpty())
					;
			} else {
				body.write(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))));
			}
			String auth = headers.get("authorization");
			String user = auth == null ? null : login(auth);
			OutputStream out = socket.getOutputStream();
			if (requestLine.startsWith("GET /auth ")) {
				authReply(out, user, auth);
				return;
			}
			Ipp request = Ipp.read(new ByteArrayInputStream(body.toByteArray()));
			// A driver's data (0x4020) is served without credentials: clients download drivers so (011 PrinterDriverInfo).
			if ((auth != null && user == null) || (auth == null && request.code >= 0x4000 && request.code != 0x4020)) {
				// The reason phrase is the one the library looks for ("Authorization").
				out.write(("HTTP/1.1 401 Authorization Required\r\nWWW-Authenticate: Basic realm=\"iPrint\"\r\n"
						+ "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				return;
			}
			Ipp reply = new Ipp();
			reply.version = request.version;
			reply.requestId = request.requestId;
			reply.groups.add(new Ipp.Group(1).add(0x47, "attributes-charset", "utf-8")
					.add(0x48, "attributes-natural-language", "en-us"));
			String host = headers.getOrDefault("host", "localhost").replaceFirst(":\\d+$", "");
			synchronized (this) {
				caller = user == null ? null : new String(Base64.getDecoder().decode(auth.substring(6).trim()),
						StandardCharsets.UTF_8).split(":", 2);
				reply.code = handle(request, reply, user, host);
			}
			reply.groups.removeIf(g -> g.tag != 1 && g.attrs.isEmpty());
			byte[] bytes = reply.write();
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/ipp\r\nContent-Length: " + bytes.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(bytes);
		} catch (IOException | RuntimeException e) {
			System.err.println("print manager stand-in: " + e);
		}
	}

	/**
	 * The appliance's sign-in endpoint GET /auth (Basic): 401 for a refused login, else the user's lines
	 * guid=, givenname=, sn= and dn="..." read from the directory entry with the user's own bind.
	 */
	private void authReply(OutputStream out, String user, String auth) throws IOException {
		String text = null;
		if (user != null) {
			String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
			Hashtable<String, String> env = new Hashtable<>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, config.getProperty("ldap.url", "ldap://127.0.0.1:389"));
			env.put(Context.SECURITY_PRINCIPAL, user);
			env.put(Context.SECURITY_CREDENTIALS, pair.substring(pair.indexOf(':') + 1));
			try {
				InitialDirContext ctx = new InitialDirContext(env);
				javax.naming.directory.Attributes a = ctx.getAttributes(user, new String[] { "entryUUID", "givenName", "sn" });
				ctx.close();
				text = "guid=" + value(a, "entryUUID") + "\ngivenname=" + value(a, "givenName") + "\nsn="
						+ value(a, "sn") + "\ndn=\"" + user + "\"\n";
			} catch (Exception e) {
				System.err.println("print manager stand-in: /auth " + e);
			}
		}
		byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		out.write(((text == null ? "HTTP/1.1 401 Unauthorized\r\n" : "HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n")
				+ "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
	}

	private static String value(javax.naming.directory.Attributes a, String id) throws javax.naming.NamingException {
		return a.get(id) == null ? "NotAvailable" : String.valueOf(a.get(id).get());
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0)
				throw new EOFException();
			if (c != '\r')
				sb.append((char) c);
		}
		return sb.toString();
	}

	/** Returns the user of a valid Basic authorization, checked by a bind to the directory. */
	private String login(String auth) {
		if (!auth.startsWith("Basic "))
			return null;
		String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
		int colon = pair.indexOf(':');
		if (colon <= 0 || colon == pair.length() - 1)
			return null;
		synchronized (goodLogins) {
			if (goodLogins.contains(pair))
				return pair.substring(0, colon);
		}
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, config.getProperty("ldap.url", "ldap://127.0.0.1:389"));
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, pair.substring(0, colon));
		env.put(Context.SECURITY_CREDENTIALS, pair.substring(colon + 1));
		try {
			new InitialDirContext(env).close();
		} catch (Exception e) {
			return null;
		}
		synchronized (goodLogins) {
			goodLogins.add(pair);
		}
		return pair.substring(0, colon);
	}

	/** Carries out one request, fills the reply groups and returns the status code. */
	int handle(Ipp rq, Ipp reply, String user, String host) {
		switch (rq.code) {
		case 0x401C:
			return management(rq, reply, host);
		case 0x401D:
			return addDriver(rq, reply, host);
		case 0x401E:
			return listObject(rq, reply, host);
		case 0x401F: {
			Item item = resource(rq.string("resource-uri"));
			repositories.values().forEach(repo -> repo.values().remove(item));
			return item == null ? NOT_FOUND : OK;
		}
		case 0x4020: {
			Item item = resource(rq.string("resource-uri"));
			if (item == null)
				return NOT_FOUND;
			reply.data = item.data;
			return OK;
		}
		case 0x4021:
			return getProfile(rq, reply);
		default:
			return printerOperation(rq, reply, user, host);
		}
	}

	// ---- print managers and driver stores (operation 0x401C) ----

	private int management(Ipp rq, Ipp reply, String host) {
		String op = rq.string("operation-name");
		boolean ids = rq.find("ids-uri") != null && !"list-psm-all".equals(op);
		String uri = ids ? rq.string("ids-uri") : rq.string("service-uri");
		Ipp.Group out = new Ipp.Group(4);
		reply.groups.add(out);
		if (ids)
			return driverStore(op, rq, out);
		Service psm = manager(uri);
		switch (op) {
		case "get-server-version":
			out.add(0x30, "server-version", "sysname=linux<release=standin<version=1");
			return OK;
		case "get-walkup-expiry":
			out.add(0x21, "walkup-expirytime", walkupExpiry);
			return OK;
		case "set-walkup-expiry":
			walkupExpiry = rq.find("walkup-expirytime").number(0);
			return OK;
		case "set-service-configuration": {
			String dn = typed(last(uri));
			Service s = managers.computeIfAbsent(typeless(dn), k -> new Service());
			configure(s, dn, rq, URI.create(uri.replace("//ipps", "/ipps")).getHost());
			if (defaultManager == null)
				defaultManager = typeless(dn);
			return OK;
		}
		case "get-default-service":
			if (defaultManager == null)
				return NO_OBJECT;
			out.add(0x41, "ds-object-name", managers.get(defaultManager).dn);
			return OK;
		case "list-psm-all":
			if (managers.isEmpty())
				return OK;
			out.add(0x41, "psm-object-name", managers.values().stream().map(s -> s.dn).toArray());
			return OK;
		case "query-service":
			for (Map.Entry<String, Service> e : managers.entrySet())
				if (e.getValue().running) {
					out.add(0x41, "ds-object-name", e.getKey());
					return OK;
				}
			return NOT_RUNNING;
		default:
		}
		if (psm == null)
			return NO_OBJECT;
		switch (op) {
		case "get-service-configuration":
			serviceConfiguration(psm, out);
			return OK;
		case "set-default-service":
			defaultManager = typeless(psm.dn);
			return OK;
		case "startup-service":
			for (Map.Entry<String, Service> e : managers.entrySet())
				if (e.getValue().running) {
					out.add(0x41, "ds-object-name", e.getKey());
					return NOT_POSSIBLE;
				}
			psm.running = true;
			write(psm.dn, "Status", DirContext.REPLACE_ATTRIBUTE, "2");
			return OK;
		case "shutdown-service":
			psm.running = false;
			write(psm.dn, "Status", DirContext.REPLACE_ATTRIBUTE, "1");
			return OK;
		case "delete-service-database":
			return OK;
		case "delete-service":
			managers.values().remove(psm);
			if (defaultManager != null && !managers.containsKey(defaultManager))
				defaultManager = managers.isEmpty() ? null : managers.keySet().iterator().next();
			return OK;
		case "get-service-attributes":
			out.attrs.addAll(psm.redirects);
			return OK;
		case "set-service-attributes":
			psm.redirects.clear();
			psm.redirects.addAll(rq.group(4) == null ? List.of() : rq.group(4).attrs);
			return OK;
		default:
		}
		if (!psm.running)
			return NOT_RUNNING;
		return printerManagement(psm, op, rq, reply, out, host);
	}

	private int driverStore(String op, Ipp rq, Ipp.Group out) {
		String dn = rq.string("ds-object-name");
		Service s = dn == null ? (driverStores.isEmpty() ? null : driverStores.values().iterator().next())
				: driverStores.get(typeless(typed(dn)));
		switch (op) {
		case "set-service-configuration":
			s = driverStores.computeIfAbsent(typeless(typed(dn)), k -> new Service());
			configure(s, typed(dn), rq, null);
			return OK;
		case "list-ids-all":
			if (!driverStores.isEmpty())
				out.add(0x41, "ds-object-name", driverStores.values().stream().map(d -> d.dn).toArray());
			return OK;
		case "query-service":
			out.add(0x21, "status-code", driverStoreRunning ? 1 : 0);
			return OK;
		case "startup-service":
			driverStoreRunning = true;
			write(s == null ? null : s.dn, "Status", DirContext.REPLACE_ATTRIBUTE, "2");
			return OK;
		case "shutdown-service":
			driverStoreRunning = false;
			write(s == null ? null : s.dn, "Status", DirContext.REPLACE_ATTRIBUTE, "1");
			return OK;
		default:
		}
		if (s == null)
			return NO_OBJECT;
		switch (op) {
		case "get-service-configuration":
			serviceConfiguration(s, out);
			out.add(0x42, "ds-server-name-alias", s.dsServer);
			return OK;
		case "delete-service":
			driverStores.values().remove(s);
			return OK;
		case "delete-service-database":
			return OK;
		default:
			return NOT_SUPPORTED;
		}
	}

	private void configure(Service s, String dn, Ipp rq, String hostname) {
		s.dn = dn;
		s.hostname = hostname != null ? hostname : rq.string("ds-server-name");
		s.dsServer = rq.string("ds-server-name");
		s.tree = rq.string("tree-name");
		s.password = rq.string("ds-object-password");
		if (rq.find("ds-server-port") != null)
			s.dsPort = rq.find("ds-server-port").number(0);
	}

	private void serviceConfiguration(Service s, Ipp.Group out) {
		out.add(0x42, "service-hostname", s.hostname).add(0x42, "tree-name", s.tree == null ? "" : s.tree)
				.add(0x41, "ds-object-password", s.password == null ? "" : s.password)
				.add(0x42, "ds-server-name", s.dsServer == null ? "" : s.dsServer).add(0x21, "ds-server-port", s.dsPort)
				.add(0x41, "ds-object-name", s.dn);
	}

	/** The manager a service URI names (its last segment), else the running or the default one. */
	private Service manager(String uri) {
		String name = last(uri);
		if (name != null && !name.equals("ipps"))
			return managers.get(typeless(typed(name)));
		for (Service s : managers.values())
			if (s.running)
				return s;
		return defaultManager == null ? null : managers.get(defaultManager);
	}

	// ---- printers, pools, banners and profiles of the running manager ----

	private int printerManagement(Service psm, String op, Ipp rq, Ipp reply, Ipp.Group out, String host) {
		String name = rq.string("printer-name");
		Printer p = name == null ? null : printers.get(name);
		switch (op) {
		case "create-printer": {
			if (p != null)
				return EXISTS;
			p = new Printer();
			p.name = name;
			p.dsName = rq.string("ds-object-name");
			setAttributes(p.attrs, rq);
			printers.put(name, p);
			Cups.createPrinter(config, name);
			map(psm, p, DirContext.ADD_ATTRIBUTE);
			return OK;
		}
		case "remove-printer":
			if (printers.remove(name) == null)
				return NOT_FOUND;
			map(psm, p, DirContext.REMOVE_ATTRIBUTE);
			pools.values().forEach(list -> list.remove(name));
			Cups.deletePrinter(config, name);
			return OK;
		case "rename-printer": {
			String newName = rq.string("new-printer-name");
			if (p == null)
				return NOT_FOUND;
			if (printers.containsKey(newName))
				return EXISTS;
			printers.remove(name);
			map(psm, p, DirContext.REMOVE_ATTRIBUTE);
			p.name = newName;
			p.dsName = p.dsName == null ? null : newName + p.dsName.substring(name.length());
			p.entry = null;
			printers.put(newName, p);
			map(psm, p, DirContext.ADD_ATTRIBUTE);
			return OK;
		}
		case "add-printer-object":
		case "remove-printer-object":
			return p == null ? NOT_FOUND : OK;
		case "list-printers": {
			List<String> wanted = requested(rq);
			for (Printer each : printers.values()) {
				Ipp.Group g = new Ipp.Group(4);
				printerAttributes(each, g, wanted, host);
				reply.groups.add(g);
			}
			return OK;
		}
		case "create-pool":
			if (pools.containsKey(rq.string("pool-name")))
				return EXISTS;
			pools.put(rq.string("pool-name"), new ArrayList<>());
			return OK;
		case "remove-pool":
			return pools.remove(rq.string("pool-name")) == null ? NOT_FOUND : OK;
		case "add-printer-to-pool":
		case "remove-printer-from-pool": {
			List<String> pool = pools.get(rq.string("pool-name"));
			if (pool == null || p == null)
				return NOT_FOUND;
			if (op.startsWith("add")) {
				for (List<String> other : pools.values())
					if (other.contains(name))
						return EXISTS;
				pool.add(name);
				return OK;
			}
			return pool.remove(name) ? OK : NOT_FOUND;
		}
		case "list-pools":
			for (Map.Entry<String, List<String>> e : pools.entrySet()) {
				Ipp.Group g = new Ipp.Group(4).add(0x42, "pool-name", e.getKey());
				if (!e.getValue().isEmpty())
					g.add(0x42, "printer-name", e.getValue().toArray());
				reply.groups.add(g);
			}
			return OK;
		case "create-banner":
		case "modify-banner": {
			String banner = rq.string("banner-name");
			if (op.startsWith("create") == banners.containsKey(banner))
				return op.startsWith("create") ? EXISTS : NOT_FOUND;
			Item item = new Item();
			item.attrs.put("banner-name", rq.find("banner-name"));
			setAttributes(item.attrs, rq);
			banners.put(banner, item);
			return OK;
		}
		case "remove-banner": {
			String banner = rq.string("banner-name");
			List<String> users = usersOf("banner-name", banner);
			if (!users.isEmpty()) {
				out.add(0x42, "printer-name", users.toArray());
				return IN_USE;
			}
			return banners.remove(banner) == null ? NOT_FOUND : OK;
		}
		case "list-banners":
			for (Item item : banners.values())
				reply.groups.add(group(item.attrs, null));
			return OK;
		case "create-profile":
		case "modify-profile": {
			Item item = profile(rq);
			if (op.startsWith("create") == (item != null))
				return op.startsWith("create") ? EXISTS : NOT_FOUND;
			if (item == null)
				profiles.add(item = new Item());
			for (String key : new String[] { "profile-name", "driver-profile-uri", "driver-profile-platform-os",
					"driver-profile-cpu" })
				item.attrs.put(key, rq.find(key));
			setAttributes(item.attrs, rq);
			item.data = rq.data;
			return OK;
		}
		case "remove-profile": {
			Item item = profile(rq);
			if (item == null)
				return NOT_FOUND;
			List<String> users = usersOf("profile-name", item.attrs.get("profile-name").string());
			if (!users.isEmpty()) {
				out.add(0x42, "printer-name", users.toArray());
				return IN_USE;
			}
			profiles.remove(item);
			return OK;
		}
		case "list-profiles":
			for (Item item : profiles) {
				Ipp.Group g = group(item.attrs, null);
				g.attrs.removeIf(a -> a.name.equals("driver-profile-platform-os"));
				reply.groups.add(g.add(0x21, "driver-profile-platform-os", osType(item)));
			}
			return OK;
		default:
			return NOT_SUPPORTED;
		}
	}

	/** The library's number for the platform of a profile (its ResourceOSType). */
	static int osType(Item profile) {
		Ipp.Attr os = profile.attrs.get("driver-profile-platform-os"), cpu = profile.attrs.get("driver-profile-cpu");
		boolean x64 = cpu != null && "x86-64".equals(cpu.string());
		switch (os == null ? "" : os.string()) {
		case "windows-95": return 2;
		case "linux-2.4": return 3;
		case "mac-os-x": return 5;
		case "windows-nt-4": return 7;
		case "windows-nt-5": return 8;
		case "windows-nt-5.1": return 10;
		case "windows-nt-6": return x64 ? 12 : 11;
		case "windows-nt-6.1": return x64 ? 31 : 30;
		case "windows-nt-6.2": return x64 ? 34 : 33;
		default: return -1;
		}
	}

	private Item profile(Ipp rq) {
		for (Item item : profiles)
			if (item.attrs.get("profile-name").string().equals(rq.string("profile-name"))
					&& String.valueOf(item.attrs.get("driver-profile-platform-os").string())
							.equals(rq.string("driver-profile-platform-os")))
				return item;
		return null;
	}

	private List<String> usersOf(String attr, String value) {
		List<String> users = new ArrayList<>();
		for (Printer p : printers.values())
			if (p.attrs.containsKey(attr) && p.attrs.get(attr).strings().contains(value))
				users.add(p.name);
		return users;
	}

	private static void setAttributes(Map<String, Ipp.Attr> attrs, Ipp rq) {
		for (Ipp.Group g : rq.groups)
			if (g.tag == 4)
				for (Ipp.Attr a : g.attrs)
					if (a.tag == 0x16 || a.tag == 0x13)
						attrs.remove(a.name);
					else
						attrs.put(a.name, a);
	}

	private static List<String> requested(Ipp rq) {
		Ipp.Attr a = rq.find("requested-attributes");
		// Only the keyword "all" widens the selection here. IPP's group keywords such as
		// "printer-description" are matched as plain attribute names, so they select nothing,
		// whereas standard IPP expands them to their attribute groups.
		return a == null || a.strings().contains("all") ? null : a.strings();
	}

	/** The attributes of a printer, those set on it and those the host keeps, with the tags the library reads. */
	private void printerAttributes(Printer p, Ipp.Group g, List<String> wanted, String host) {
		Map<String, Ipp.Attr> all = new LinkedHashMap<>(p.attrs);
		Ipp.Group own = new Ipp.Group(4).add(0x42, "printer-name", p.name).add(0x41, "ds-object-name", p.dsName)
				.add(0x23, "printer-state", p.state)
				.add(0x44, "printer-state-reasons", p.shutdown ? "shutdown" : p.state == 5 ? "paused" : "none")
				.add(0x22, "printer-is-accepting-jobs", p.accepting).add(0x45, "printer-ipp-uri", "ipp://" + host + "/ipp/" + p.name)
				.add(0x45, "printer-uri-supported", "ipp://" + host + "/ipp/" + p.name).add(0x41, "printer-date-created", p.created)
				.add(0x21, "queued-job-count", (int) p.jobs.stream().filter(j -> j.state < 7).count())
				.add(0x21, "jobs-processed-since-service", p.processed).add(0x21, "jobs-processed-today", p.processed)
				.add(0x23, "operations-supported", 0x02, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x10, 0x11, 0x13, 0x14,
						0x22, 0x23, 0x3C)
				.add(0x47, "charset-configured", "utf-8").add(0x47, "charset-supported", "utf-8")
				.add(0x48, "natural-language-configured", "en").add(0x49, "document-format-supported", "application/pdf",
						"image/urf", "application/octet-stream")
				.add(0x44, "urf-supported", "V1.4", "CP1", "W8", "RS300");
		if (!all.containsKey("copies"))
			own.add(0x21, "copies", 1);
		if (!driverStores.isEmpty())
			own.add(0x41, "printer-driver-store", dotted(driverStores.values().iterator().next().dn));
		for (Map.Entry<String, List<String>> e : pools.entrySet())
			if (e.getValue().contains(p.name))
				own.add(0x42, "pool-name", e.getKey());
		for (Ipp.Attr a : own.attrs)
			all.put(a.name, a);
		g.attrs.addAll(group(all, wanted).attrs);
	}

	/** Copies the wanted attributes (all when null), retagging integers, booleans and octet strings. */
	private static Ipp.Group group(Map<String, Ipp.Attr> attrs, List<String> wanted) {
		Ipp.Group g = new Ipp.Group(4);
		for (Ipp.Attr a : attrs.values()) {
			if (a == null || (wanted != null && !wanted.contains(a.name)))
				continue;
			int tag = INTEGERS.contains(a.name) ? 0x21 : BOOLEANS.contains(a.name) ? 0x22 : a.tag;
			if (tag == a.tag && tag != 0x21 && tag != 0x22) {
				g.attrs.add(a);
				continue;
			}
			Ipp.Attr copy = new Ipp.Attr(tag, a.name);
			for (int i = 0; i < a.values.size(); i++)
				copy.values.add(Ipp.encode(tag, a.number(i)));
			g.attrs.add(copy);
		}
		return g;
	}

	// ---- standard printer and job operations ----

	private int printerOperation(Ipp rq, Ipp reply, String user, String host) {
		String uri = rq.string("printer-uri");
		if (uri == null)
			uri = rq.string("service-uri");
		Printer p = uri == null ? null : printer(last(uri));
		if (p == null)
			return NOT_FOUND;
		Ipp.Attr jobId = rq.find("job-id");
		Job job = null;
		if (jobId != null) {
			for (Job j : p.jobs)
				if (j.id == jobId.number(0))
					job = j;
			if (job == null)
				return NOT_FOUND;
		}
		switch (rq.code) {
		case 0x0B: {
			Ipp.Group g = new Ipp.Group(4);
			printerAttributes(p, g, requested(rq), host);
			reply.groups.add(g);
			return OK;
		}
		case 0x13:
			setAttributes(p.attrs, rq);
			return OK;
		case 0x10:
		case 0x2A:
			p.state = 5;
			p.shutdown = rq.code == 0x2A;
			return OK;
		case 0x11:
		case 0x2B:
			p.state = 3;
			p.shutdown = false;
			return OK;
		case 0x22:
		case 0x23:
			p.accepting = rq.code == 0x22;
			return OK;
		case 0x02: {
			if (!p.accepting)
				return 0x506;
			job = new Job();
			job.id = nextJobId++;
			job.name = rq.string("job-name");
			job.owner = rq.string("requesting-user-name") != null ? rq.string("requesting-user-name") : user;
			job.format = rq.string("document-format");
			job.data = rq.data;
			p.jobs.add(job);
			job.cupsId = Cups.print(config, p.name, job);
			p.processed += job.cupsId > 0 ? 1 : 0;
			reply.groups.add(new Ipp.Group(2).add(0x21, "job-id", job.id).add(0x45, "job-uri",
					"ipp://" + host + "/ipp/" + p.name + "/" + job.id).add(0x23, "job-state", job.state));
			return OK;
		}
		// Get-Jobs here lists every job, pending or not, when which-jobs is "completed", and
		// otherwise lists the jobs whose state is below 7. Standard IPP differs: "completed"
		// returns only jobs in the completed, canceled or aborted states.
		case 0x0A:
			for (Job j : p.jobs)
				if (j.state < 7 || "completed".equals(rq.string("which-jobs")))
					reply.groups.add(jobGroup(j, 2, host, p));
			return OK;
		case 0x09:
			reply.groups.add(jobGroup(job, 4, host, p));
			return OK;
		// Cancel-Job always sets the job to canceled (7) and returns OK, even when the job is
		// already canceled. Standard IPP instead refuses a job that is already completed, canceled
		// or aborted with client-error-not-possible.
		case 0x08:
			job.state = 7;
			Cups.jobOperation(config, p.name, job, 0x08);
			return OK;
		// Hold-Job and Release-Job set the state to pending-held (4) or pending (3) whatever state
		// the job is in. Standard IPP refuses to release a job that is not pending-held, and to
		// hold a job that is not pending, with client-error-not-possible.
		case 0x0C:
		case 0x0D:
			job.state = rq.code == 0x0C ? 4 : 3;
			Cups.jobOperation(config, p.name, job, rq.code);
			return OK;
		// Restart-Job (0x0E), Promote-Job (0x30), Set-Job-Attributes (0x14) and Identify-Printer
		// (0x3C) each answer OK here but change no job and no printer. In standard IPP each of
		// these operations acts on the job or the printer.
		case 0x0E:
		case 0x30:
		case 0x14:
		case 0x3C:
			return OK;
		default:
			return NOT_SUPPORTED;
		}
	}

	private Ipp.Group jobGroup(Job j, int tag, String host, Printer p) {
		return new Ipp.Group(tag).add(0x21, "job-id", j.id).add(0x42, "job-name", j.name == null ? "" : j.name)
				.add(0x42, "job-originating-user-name", j.owner == null ? "" : j.owner).add(0x23, "job-state", j.state)
				.add(0x21, "job-k-octets", (j.data.length + 1023) / 1024).add(0x21, "job-k-octets-processed", 0)
				.add(0x21, "copies", 1).add(0x21, "time-at-creation", (int) j.created).add(0x21, "job-printer-up-time",
						(int) (System.currentTimeMillis() / 1000))
				.add(0x45, "job-uri", "ipp://" + host + "/ipp/" + p.name + "/" + j.id);
	}

	/** The printer a URI segment names; a typeless printer DN (name.container) names its first part. */
	private Printer printer(String segment) {
		if (segment == null)
			return null;
		if (HIDDEN_PA.equals(segment))
			return hiddenPA;
		Printer p = printers.get(segment);
		return p != null || segment.indexOf('.') < 0 ? p : printers.get(segment.substring(0, segment.indexOf('.')));
	}

	// ---- driver store: repositories and their drivers ----

	static final String[] REPOSITORIES = { "driver_windows-nt-4_x86-32_en", "driver_windows-nt-5_x86-32_en",
			"driver_windows-nt-5.1_x86-32_en", "driver_windows-nt-6_x86-32_en", "driver_windows-nt-6_x86-64_en",
			"driver_windows-nt-6.1_x86-32_en", "driver_windows-nt-6.1_x86-64_en", "driver_linux-2.4_x86-32_en",
			"driver_mac-os-x_noarch_en", "driver_windows-nt-6.2_x86-32_en", "driver_windows-nt-6.2_x86-64_en" };

	private int listObject(Ipp rq, Ipp reply, String host) {
		if (!driverStoreRunning)
			return NOT_RUNNING;
		boolean contained = "contained-objects".equals(rq.string("context"));
		List<String> wanted = requested(rq);
		String base = "ipp://" + host + "/ids/";
		if (rq.find("resource-uri") != null) {
			Item item = resource(rq.string("resource-uri"));
			if (item == null)
				return NOT_FOUND;
			reply.groups.add(retag(group(item.attrs, wanted), 0x0F));
		} else if (rq.find("repository-uri") != null) {
			String name = last(rq.string("repository-uri"));
			if (!contained) {
				reply.groups.add(new Ipp.Group(0x0E).add(0x42, "repository-name", name).add(0x45, "repository-uri",
						base + name));
				return OK;
			}
			for (String repo : REPOSITORIES)
				if (repo.equals(name) || "all".equals(name))
					for (Item item : repositories.getOrDefault(repo, Map.of()).values())
						reply.groups.add(retag(group(item.attrs, wanted), 0x0F));
		} else if (!contained) {
			reply.groups.add(new Ipp.Group(0x0D).add(0x44, "repository-subclasses-supported", "printer-driver")
					.add(0x22, "driver-store-accepting-pdes", true));
		} else {
			for (String repo : REPOSITORIES)
				reply.groups.add(new Ipp.Group(0x0E).add(0x42, "repository-name", repo).add(0x45, "repository-uri",
						base + repo));
		}
		return OK;
	}

	private static Ipp.Group retag(Ipp.Group g, int tag) {
		Ipp.Group copy = new Ipp.Group(tag);
		copy.attrs.addAll(g.attrs);
		return copy;
	}

	private int addDriver(Ipp rq, Ipp reply, String host) {
		String repo = last(rq.string("repository-uri"));
		if (!driverStoreRunning)
			return NOT_RUNNING;
		if (!Arrays.asList(REPOSITORIES).contains(repo))
			return NOT_FOUND;
		String file = rq.string("driver-client-file-name");
		if (file == null || file.isEmpty())
			file = driverName(rq.data);
		Item item = new Item();
		item.data = rq.data;
		String uri = "http://" + host + ":631/ids/" + repo + "/" + encode(file);
		item.attrs.put("driver-client-file-name", new Ipp.Group(0).add(0x41, "driver-client-file-name", file).get("driver-client-file-name"));
		Ipp.Group g = new Ipp.Group(0x0F).add(0x45, "resource-uri", uri).add(0x21, "resource-octets", rq.data.length)
				.add(0x41, "driver-version", "1.0").add(0x44, "driver-file-type", rq.string("driver-file-type") == null ? "printer-driver" : rq.string("driver-file-type"))
				.add(0x49, "driver-document-format", "application/octet-stream")
				.add(0x31, "date-time-at-add", dateTime(ZonedDateTime.now(ZoneOffset.UTC)));
		for (Ipp.Attr a : g.attrs)
			item.attrs.put(a.name, a);
		repositories.computeIfAbsent(repo, k -> new LinkedHashMap<>()).put(encode(file), item);
		reply.groups.add(new Ipp.Group(0x0F).add(0x45, "resource-uri", uri));
		return OK;
	}

	/** Name of an uploaded driver archive: the model name of its PPD, else its first file name. */
	static String driverName(byte[] zip) {
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			ZipEntry entry = in.getNextEntry();
			if (entry == null)
				return "driver";
			Matcher m = Pattern.compile("\\*ModelName:\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
			return m.find() ? m.group(1) : entry.getName().replaceFirst("\\.[^.]*$", "");
		} catch (IOException e) {
			return "driver";
		}
	}

	private Item resource(String uri) {
		if (uri == null)
			return null;
		String path = uri.replaceFirst("\\?.*$", "");
		// all after the repository is the name, which may hold a '/' of its own (the library's download sends it as it is)
		Matcher m = Pattern.compile("/([^/]+)/(.+)$").matcher(path.replaceFirst("^.*?/ids/", "/"));
		if (!m.find())
			return null;
		Map<String, Item> repo = repositories.get(m.group(1));
		return repo == null ? null : repo.get(encode(decode(m.group(2))));
	}

	private int getProfile(Ipp rq, Ipp reply) {
		Ipp.Attr query = rq.find("client-print-support-files-query");
		if (query == null)
			return NOT_FOUND;
		String name = null;
		for (String pair : query.string().split("[&<]"))
			if (pair.startsWith("profile-name="))
				name = decode(pair.substring(13));
		for (Item item : profiles)
			if (item.attrs.get("profile-name").string().equals(name)) {
				reply.data = item.data;
				return OK;
			}
		return NOT_FOUND;
	}

	// ---- the directory entries the print manager keeps ----

	/** Adds or removes the printer's value in its manager's map of printers. */
	private void map(Service psm, Printer p, int op) {
		if (psm == null || p.dsName == null)
			return;
		if (p.entry == null)
			p.entry = entry(p.dsName);
		if (p.entry != null)
			write(psm.dn, "iPrintManagerPOtoPAidMap", op, p.entry + "#" + p.name);
	}

	/** The directory bound as the caller; null without a caller. */
	private InitialDirContext directory() throws NamingException {
		if (caller == null)
			return null;
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, config.getProperty("ldap.url", "ldap://127.0.0.1:389"));
		env.put(Context.SECURITY_PRINCIPAL, caller[0]);
		env.put(Context.SECURITY_CREDENTIALS, caller[1]);
		return new InitialDirContext(env);
	}

	/**
	 * Changes an attribute (the one of the directory's schema with that name or X-NDS-NAME) of the entry of
	 * an object named as the library names it; nothing when the schema has no such attribute.
	 */
	private void write(String name, String attribute, int op, String value) {
		String dn = name == null ? null : entry(name);
		try {
			InitialDirContext ctx = dn == null ? null : directory();
			if (ctx == null)
				return;
			try {
				String subschema = String.valueOf(ctx.getAttributes("", new String[] { "subschemaSubentry" })
						.get("subschemaSubentry").get());
				NamingEnumeration<?> types = ctx.getAttributes(subschema, new String[] { "attributeTypes" })
						.get("attributeTypes").getAll();
				Pattern named = Pattern.compile("NAME '([^']+)'(.*X-NDS-NAME '" + Pattern.quote(attribute) + "')?");
				while (types.hasMore()) {
					Matcher m = named.matcher(String.valueOf(types.next()));
					if (m.find() && (m.group(2) != null || m.group(1).equalsIgnoreCase(attribute))) {
						ctx.modifyAttributes(dn, op, new BasicAttributes(m.group(1), value));
						return;
					}
				}
			} finally {
				ctx.close();
			}
		} catch (NamingException e) {
			System.err.println("print manager stand-in: " + attribute + " of " + dn + ": " + e);
		}
	}

	/**
	 * The directory entry of an object named as the library names it (typed "cn=PSM,o=org" or typeless
	 * "PSM.org"): the entry under a naming context of the directory whose name, less that context, it is.
	 */
	private String entry(String name) {
		String wanted = typeless(typed(name));
		try {
			InitialDirContext ctx = directory();
			if (ctx == null)
				return null;
			try {
				SearchControls scope = new SearchControls(SearchControls.SUBTREE_SCOPE, 0, 0, new String[0], false, false);
				NamingEnumeration<?> contexts = ctx.getAttributes("", new String[] { "namingContexts" }).get("namingContexts").getAll();
				while (contexts.hasMore()) {
					String base = String.valueOf(contexts.next());
					NamingEnumeration<SearchResult> found = ctx.search(base, "(cn={0})",
							new Object[] { wanted.replaceFirst("\\..*", "") }, scope);
					while (found.hasMore()) {
						String dn = found.next().getNameInNamespace();
						if (typeless(dn).equalsIgnoreCase(wanted) || typeless(dn).equalsIgnoreCase(wanted + "." + typeless(base)))
							return dn;
					}
				}
			} finally {
				ctx.close();
			}
		} catch (NamingException e) {
			System.err.println("print manager stand-in: entry of " + name + ": " + e);
		}
		return null;
	}

	// ---- names ----

	/** Last path segment of a URI, decoded; null for no URI. */
	static String last(String uri) {
		if (uri == null)
			return null;
		String path = uri.replaceFirst("\\?.*$", "");
		if (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		return decode(path.substring(path.lastIndexOf('/') + 1));
	}

	/** "cn=PSM.o=org" (dotted typed form the library sends) becomes "cn=PSM,o=org"; other names stay. */
	static String typed(String name) {
		return name == null ? null : name.replaceAll("\\.(?=[A-Za-z]+=)", ",");
	}

	/** "cn=IDS,o=org" becomes "cn=IDS.o=org", the typed form the library reads and sends. */
	static String dotted(String dn) {
		return dn.replaceAll(",(?=[A-Za-z]+=)", ".");
	}

	/** "cn=PSM,o=org" becomes "PSM.org"; a name without '=' stays. */
	static String typeless(String dn) {
		if (dn == null || dn.indexOf('=') < 0)
			return dn;
		StringBuilder sb = new StringBuilder();
		for (String rdn : dn.split(","))
			sb.append(sb.length() == 0 ? "" : ".").append(rdn.substring(rdn.indexOf('=') + 1));
		return sb.toString();
	}

	static String decode(String s) {
		return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	static String encode(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/** RFC 2579 DateAndTime, 11 octets. */
	static byte[] dateTime(ZonedDateTime t) {
		return ByteBuffer.allocate(11).putShort((short) t.getYear()).put((byte) t.getMonthValue())
				.put((byte) t.getDayOfMonth()).put((byte) t.getHour()).put((byte) t.getMinute()).put((byte) t.getSecond())
				.put((byte) 0).put((byte) '+').put((byte) 0).put((byte) 0).array();
	}

	/** Plain printing passed on to CUPS (cups.url); nothing happens without it. */
	static final class Cups {

		static void createPrinter(Properties config, String name) {
			Ipp rq = request(0x4003, config, name);
			rq.groups.add(new Ipp.Group(4).add(0x45, "device-uri", config.getProperty("cups.device", "file:///dev/null"))
					.add(0x22, "printer-is-accepting-jobs", true).add(0x23, "printer-state", 3));
			if (config.getProperty("cups.ppd") != null)
				rq.groups.get(1).add(0x42, "ppd-name", config.getProperty("cups.ppd"));
			send(config, "/admin/", rq);
		}

		static void deletePrinter(Properties config, String name) {
			send(config, "/admin/", request(0x4004, config, name));
		}

		static int print(Properties config, String name, Job job) {
			Ipp rq = request(0x02, config, name);
			rq.groups.get(0).add(0x42, "requesting-user-name", job.owner == null ? "anonymous" : job.owner.replaceAll("\\W", "_"))
					.add(0x42, "job-name", job.name == null ? "job" : job.name);
			if (job.format != null)
				rq.groups.get(0).add(0x49, "document-format", job.format);
			rq.data = job.data;
			Ipp reply = send(config, "/printers/" + name, rq);
			Ipp.Attr id = reply == null ? null : reply.find("job-id");
			return id == null ? 0 : id.number(0);
		}

		static void jobOperation(Properties config, String name, Job job, int code) {
			if (job.cupsId == 0)
				return;
			Ipp rq = request(code, config, name);
			rq.groups.get(0).add(0x21, "job-id", job.cupsId).add(0x42, "requesting-user-name", "root");
			send(config, "/printers/" + name, rq);
		}

		private static Ipp request(int code, Properties config, String name) {
			Ipp rq = new Ipp();
			rq.code = code;
			rq.requestId = 1;
			URI cups = URI.create(config.getProperty("cups.url", "http://127.0.0.1:8631"));
			rq.groups.add(new Ipp.Group(1).add(0x47, "attributes-charset", "utf-8")
					.add(0x48, "attributes-natural-language", "en-us")
					.add(0x45, "printer-uri", "ipp://" + cups.getHost() + ":" + cups.getPort() + "/printers/" + name));
			return rq;
		}

		private static Ipp send(Properties config, String path, Ipp rq) {
			if (config.getProperty("cups.url") == null)
				return null;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(config.getProperty("cups.url") + path).openConnection();
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/ipp");
				try (OutputStream out = c.getOutputStream()) {
					out.write(rq.write());
				}
				try (InputStream in = c.getInputStream()) {
					Ipp reply = Ipp.read(new ByteArrayInputStream(in.readAllBytes()));
					if (reply.code >= 0x400)
						System.err.println("CUPS answered 0x" + Integer.toHexString(reply.code) + " to 0x" + Integer.toHexString(rq.code));
					return reply;
				}
			} catch (IOException e) {
				System.err.println("CUPS not reached: " + e);
				return null;
			}
		}
	}
}

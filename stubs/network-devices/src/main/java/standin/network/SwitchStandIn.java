/*
 * Stand-in for a switch with a web interface that the configuration management agent (006
 * com.novell.jcma, plug-in CajunConfigParse) reads and sets over HTTP; no switch is available
 * here. It serves the pages the plug-in reads (system name, VLAN interfaces, modules and their
 * ports, the VLAN of each port), takes the requests it sends (port VLAN binding, the access rules
 * of /al/ip/dispout, reset) and keeps what it is sent. Requests without the Basic credentials of
 * the settings get 401. Each answer goes out in one write, as the plug-in reads only what has
 * arrived.
 *
 * Start: java -cp <002_novell classes> standin.network.SwitchStandIn [name=value ...] with address
 * (127.0.0.1), port (80; the router object's admin address is address:port), name (switch), user
 * and password (admin / admin), vlans ("VLAN1=10.1.0.1/255.255.0.0 ...") and ports ("1.1=VLAN1
 * 1.2=Default ...").
 */
package standin.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Serves a switch's admin web pages from in-memory state. The constructor parses the vlans and
 * ports settings into ordered maps. start runs one daemon accept thread that handles each
 * connection in turn. answer checks the Basic credentials before page reads or changes the state.
 * page and the getters are synchronized on the instance, and close ends the accept loop.
 */
public final class SwitchStandIn implements AutoCloseable {
	private final Properties settings;
	private final Map<String, String> vlans = new LinkedHashMap<>();
	private final Map<String, String> ports = new LinkedHashMap<>();
	private final List<String> rules = new ArrayList<>();
	private int resets;
	private ServerSocket server;

	public SwitchStandIn(Properties settings) {
		this.settings = settings;
		for (String v : settings.getProperty("vlans", "VLAN1=10.1.0.1/255.255.0.0").trim().split("\\s+"))
			vlans.put(v.substring(0, v.indexOf('=')), v.substring(v.indexOf('=') + 1));
		for (String p : settings.getProperty("ports", "1.1=VLAN1 1.2=Default").trim().split("\\s+"))
			ports.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
	}

	public int start() throws IOException {
		server = new ServerSocket(Integer.parseInt(settings.getProperty("port", "80")), 20,
			InetAddress.getByName(settings.getProperty("address", "127.0.0.1")));
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					answer(s);
				} catch (IOException e) {
					// closed, or the client went away
				}
			}
		}, "switch stand-in");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	/** The access rules of the last /al/ip/dispout request, as "cb=..&en=..&.." per rule. */
	public synchronized List<String> getRules() {
		return new ArrayList<>(rules);
	}

	public synchronized Map<String, String> getPortVlans() {
		return new LinkedHashMap<>(ports);
	}

	public synchronized int getResets() {
		return resets;
	}

	private void answer(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String request = in.readLine();
		if (request == null)
			return;
		String auth = "";
		for (String h; (h = in.readLine()) != null && !h.isEmpty();)
			if (h.toLowerCase().startsWith("authorization:"))
				auth = h.substring(h.indexOf(':') + 1).trim();
		String expected = "Basic " + Base64.getEncoder().encodeToString((settings.getProperty("user", "admin") + ":"
			+ settings.getProperty("password", "admin")).getBytes(StandardCharsets.ISO_8859_1));
		String target = request.split(" ")[1];
		String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
		String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
		// The header must equal "Basic " plus the encoded user:password exactly, so a scheme
		// written in other case is refused, while HTTP treats the scheme name case-insensitively.
		if (!auth.equals(expected)) {
			// The 401 goes out without a WWW-Authenticate header, which HTTP sends with that
			// status, so no challenge reaches the client.
			send(s.getOutputStream(), "401 Unauthorized", "<html><body>Unauthorized</body></html>\n");
			return;
		}
		String page = page(path, query);
		if (page == null)
			send(s.getOutputStream(), "404 Not Found", "<html><body>Not found</body></html>\n");
		else
			send(s.getOutputStream(), "200 OK", page);
	}

	private synchronized String page(String path, String query) {
		StringBuilder b = new StringBuilder("<html><body>\n");
		if (path.equals("/logopage/")) {
			b.append("<td>System: ").append(settings.getProperty("name", "switch")).append("</td>\n");
		} else if (path.equals("/l3/ip/gvlanint")) {
			for (Map.Entry<String, String> v : vlans.entrySet()) {
				String[] net = v.getValue().split("/");
				b.append("<select name=\"vln\">\n<option selected value=\"").append(v.getKey()).append("\">")
					.append(v.getKey()).append("</option>\n</select>\n<input name=\"net\" value=\"").append(net[0])
					.append("\">\n<input name=\"msk\" value=\"").append(net[1]).append("\">\n");
			}
		} else if (path.equals("/mods/stats/allmods")) {
			for (String slot : slots())
				b.append("<a href=\"/mods/stats/mod").append(slot).append("\">Module ").append(slot).append("</a>\n");
		} else if (path.startsWith("/mods/stats/mod")) {
			String slot = path.substring("/mods/stats/mod".length());
			for (String port : ports.keySet())
				if (port.startsWith(slot + "."))
					b.append("<a href=/switch/swportinv/slot").append(slot).append("/port")
						.append(port.substring(port.indexOf('.') + 1)).append(">").append(port).append("</a>\n");
		} else if (path.startsWith("/switch/swportinv/slot")) {
			String vlan = ports.get(port(path, "/switch/swportinv/slot"));
			if (vlan == null)
				return null;
			b.append("<option selected value=\"").append(vlan).append("\">").append(vlan).append("</option>\n");
		} else if (path.startsWith("/switch/swports/set/slot")) {
			String port = port(path, "/switch/swports/set/slot");
			for (String p : query.split("&"))
				if (p.startsWith("Port+VLAN=") || p.startsWith("Port VLAN="))
					ports.put(port, URLDecoder.decode(p.substring(p.indexOf('=') + 1), StandardCharsets.ISO_8859_1));
			b.append("Applied\n");
		} else if (path.equals("/al/ip/dispout")) {
			rules.clear();
			StringBuilder rule = new StringBuilder();
			for (String p : query.split("&")) {
				if (p.startsWith("aply="))
					break;
				rule.append(rule.length() == 0 ? "" : "&").append(p);
				if (p.startsWith("eor=")) {
					rules.add(rule.toString());
					rule.setLength(0);
				}
			}
			b.append("Applied\n");
		} else if (path.equals("/system/setreset")) {
			resets++;
			b.append("Resetting\n");
		} else {
			return null;
		}
		return b.append("</body></html>\n").toString();
	}

	private List<String> slots() {
		List<String> slots = new ArrayList<>();
		for (String port : ports.keySet()) {
			String slot = port.substring(0, port.indexOf('.'));
			if (!slots.contains(slot))
				slots.add(slot);
		}
		return slots;
	}

	/** "/prefix1/port2" gives "1.2". */
	private static String port(String path, String prefix) {
		String rest = path.substring(prefix.length());
		return rest.substring(0, rest.indexOf('/')) + "." + rest.substring(rest.indexOf("/port") + 5);
	}

	private static void send(OutputStream out, String status, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.ISO_8859_1);
		out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/html\r\nContent-Length: " + b.length
			+ "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	@Override
	public void close() throws IOException {
		if (server != null)
			server.close();
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		for (String a : args)
			settings.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
		SwitchStandIn sw = new SwitchStandIn(settings);
		System.out.println("switch stand-in on " + settings.getProperty("address", "127.0.0.1") + ":" + sw.start());
		Thread.currentThread().join();
	}
}

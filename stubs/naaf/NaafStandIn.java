// Stand-in of the advanced-authentication (NAAF) server that part 031 calls at https://<serverIp>/api/v1/:
// endpoints, endpoint sessions and the card logon (logon, do_logon, next), kept in memory. Users are
// found by card (the card id as the client sends it: byte pairs reversed, lower case).
// Run: java stubs/naaf/NaafStandIn.java port=8444 keystore=<PKCS12 file> password=<pw> card.<card id>=<user DN> ...
// (keytool -genkeypair -keyalg RSA -dname CN=localhost -storetype PKCS12 -keystore <file> -storepass <pw>).
// Prints "listening on <port>" when ready; port=0 takes a free port.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NaafStandIn {

	private final Map<String, String[]> endpoints = new HashMap<>(); // id -> name, secret
	private final Map<String, String> sessions = new HashMap<>(); // session id -> endpoint id
	private final Map<String, String> logons = new HashMap<>(); // logon process id -> card
	private final Map<String, String> cards = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Map<String, String> settings = new HashMap<>();
		for (String arg : args) {
			settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		NaafStandIn standIn = new NaafStandIn();
		settings.forEach((key, value) -> {
			if (key.startsWith("card.")) {
				standIn.cards.put(key.substring(5), value);
			}
		});
		char[] password = settings.get("password").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(settings.get("keystore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(settings.getOrDefault("port", "8444"))), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/api/v1/", exchange -> {
			try {
				standIn.handle(exchange);
			} catch (RuntimeException e) {
				reply(exchange, 500, "{\"status\":\"FAILED\",\"errors\":[{\"description\":\"" + e + "\"}]}");
			}
		});
		server.start();
		System.out.println("listening on " + server.getAddress().getPort());
	}

	private static String field(String json, String name) {
		Matcher value = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return value.find() ? value.group(1) : null;
	}

	private static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String endpoint(String id, String[] endpoint) {
		return "{\"id\":\"" + id + "\",\"name\":\"" + endpoint[0] + "\",\"secret\":\"" + endpoint[1]
				+ "\",\"is_enabled\":true}";
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring("/api/v1/".length()).split("/");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		boolean post = exchange.getRequestMethod().equals("POST");
		if (path[0].equals("endpoints") && path.length == 1 && post) {
			String name = field(body, "name");
			if (endpoints.values().stream().anyMatch(endpoint -> endpoint[0].equals(name))) {
				reply(exchange, 400, "{\"status\":\"FAILED\",\"errors\":[{\"description\":"
						+ "\"Cannot add endpoint (does the same name already exist?)\"}]}");
				return;
			}
			String id = UUID.randomUUID().toString().replace("-", "");
			endpoints.put(id, new String[] { name, UUID.randomUUID().toString().replace("-", "") });
			reply(exchange, 200, endpoint(id, endpoints.get(id)));
		} else if (path[0].equals("endpoints") && endpoints.containsKey(path[1])) {
			if (path.length == 2) {
				reply(exchange, 200, endpoint(path[1], endpoints.get(path[1])));
			} else if (path.length == 3 && post) {
				String session = UUID.randomUUID().toString().replace("-", "");
				sessions.put(session, path[1]);
				reply(exchange, 200, "{\"endpoint_session_id\":\"" + session + "\"}");
			} else {
				reply(exchange, sessions.containsKey(path[3]) ? 200 : 434, "{\"id\":\"" + path[3] + "\"}");
			}
		} else if (path[0].equals("logon") && post && sessions.containsKey(field(body, "endpoint_session_id"))) {
			if (path.length == 1) {
				String process = UUID.randomUUID().toString().replace("-", "");
				logons.put(process, field(body, "unit_id"));
				reply(exchange, 200, "{\"logon_process_id\":\"" + process + "\",\"status\":\"MORE_DATA\","
						+ "\"reason\":\"PROCESS_STARTED\",\"current_method\":\"CARD:1\",\"completed_methods\":[],"
						+ "\"chains\":[{\"name\":\"Card\",\"methods\":[\"CARD:1\"]}]}");
				return;
			}
			String card = field(body, "card_uid");
			String user = card != null && card.equals(logons.get(path[1])) ? cards.get(card) : null;
			if (user == null) {
				reply(exchange, 200, "{\"logon_process_id\":\"" + path[1] + "\",\"status\":\"FAILED\","
						+ "\"reason\":\"WRONG_CARD\",\"current_method\":\"CARD:1\",\"completed_methods\":[]}");
			} else {
				reply(exchange, 200, "{\"logon_process_id\":\"" + path[1] + "\",\"status\":\"OK\",\"reason\":\"\","
						+ "\"current_method\":\"CARD:1\",\"completed_methods\":[\"CARD:1\"],\"user_dn\":\"" + user
						+ "\",\"user_cn\":\"" + user.replaceAll("^[^=]*=([^,]*).*", "$1") + "\"}");
			}
		} else {
			reply(exchange, 404, "{\"status\":\"FAILED\",\"errors\":[{\"description\":\"Not found\"}]}");
		}
	}
}

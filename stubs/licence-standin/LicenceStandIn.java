/*
 * Stand-in of the licence service as the server's licence client (030 LicensingRestClient) reads it:
 * GET <base>/license answers {"features":[<feature names>]}, GET <base>/license/type answers
 * [<licence type names>], base = http://127.0.0.1:<port>/iprintlicense (the server's licensing.url).
 * Run: java LicenceStandIn.java [port=18084] [features=NAME,NAME,...] [types=ENTERPRISE]
 * (default features: every feature of the enterprise licence).
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LicenceStandIn {

	private static final String ALL = "PRINT_FROM_DESKTOP,REMOTE_RENDERER,EMAIL_PRINTING,PRINT_TO_WALKUP_FROM_DESKTOP,"
			+ "RELEASE_WALKUP_JOB_BROWSER,RELEASE_WALKUP_JOB_MOBILE_APP,PRINT_TO_AIRPRINT_PRINTER,"
			+ "PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP,PRINT_TO_WALKUP_PRINTER_USING_MOBILE_APP,PRINT_FROM_CHROMEBOOK,"
			+ "RELEASE_USING_AUTHSAAS,LEGACY_PRINTING";

	public static void main(String[] args) throws Exception {
		Map<String, String> settings = new HashMap<>();
		for (String arg : args) {
			settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		Map<String, String> answers = Map.of("/iprintlicense/license",
				"{\"features\":" + list(settings.getOrDefault("features", ALL)) + "}", "/iprintlicense/license/type",
				list(settings.getOrDefault("types", "ENTERPRISE")));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(settings.getOrDefault("port", "18084"))), 0);
		server.createContext("/iprintlicense/", exchange -> {
			String answer = answers.get(exchange.getRequestURI().getPath());
			byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("licence service stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/iprintlicense");
	}

	private static String list(String names) {
		return names.isEmpty() ? "[]" : "[\"" + String.join("\",\"", names.split(",")) + "\"]";
	}
}

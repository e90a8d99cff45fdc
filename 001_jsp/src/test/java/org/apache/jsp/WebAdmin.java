package org.apache.jsp;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;

import standin.webadmin.Launcher;

/**
 * The compiled pages served by the web admin framework stand-in on a free port, and a browser
 * session (cookies) talking to its dispatcher.
 */
class WebAdmin implements AutoCloseable
{
	final Tomcat tomcat;
	final String base;
	final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
		.followRedirects(HttpClient.Redirect.NORMAL).build();

	WebAdmin() throws Exception
	{
		System.setProperty("webadmin.authenticator", TestLogin.class.getName());
		System.setProperty("webadmin.namespace", "");
		tomcat = Launcher.start(0, new File[] { new File("../stubs/webadmin/webroot"), new File("src/main/webapp") },
			Files.createTempDirectory("webadmin").toFile());
		base = "http://localhost:" + tomcat.getConnector().getLocalPort() + Launcher.CONTEXT + "/servlet/webacc";
	}

	HttpResponse<String> get(String query) throws Exception
	{
		return http.send(HttpRequest.newBuilder(URI.create(base + "?" + query)).build(), HttpResponse.BodyHandlers.ofString());
	}

	HttpResponse<String> post(String... nameValues) throws Exception
	{
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2)
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
		return http.send(HttpRequest.newBuilder(URI.create(base)).header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
	}

	HttpResponse<String> login() throws Exception
	{
		return post("username", "admin.acme", "password", "secret", "tree", "TREE");
	}

	public void close() throws Exception
	{
		tomcat.stop();
		tomcat.destroy();
	}
}

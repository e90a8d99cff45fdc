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
		this(false);
	}

	/** With the directory: the print services' login plug-in and the directory namespace (the host's defaults). */
	WebAdmin(boolean directory) throws Exception
	{
		if (directory)
		{
			System.clearProperty("webadmin.authenticator");
			System.clearProperty("webadmin.namespace");
		}
		else
		{
			System.setProperty("webadmin.authenticator", TestLogin.class.getName());
			System.setProperty("webadmin.namespace", "");
		}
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

	/**
	 * Posts the page's first form as a browser would (its hidden and text fields, checked boxes and the selected
	 * options), with the given fields of that form set (as its user or its scripts set them): a name the form
	 * has no field of fails.
	 */
	String submit(String page, String... nameValues) throws Exception
	{
		String form = page.substring(0, page.toLowerCase().indexOf("</form>"));
		java.util.LinkedHashMap<String, String> fields = new java.util.LinkedHashMap<>();
		java.util.Set<String> names = new java.util.HashSet<>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)<(input|textarea)\\b[^>]*>").matcher(form);
		while (m.find())
		{
			String type = attr(m.group(), "type").toLowerCase();
			names.add(attr(m.group(), "name"));
			if (m.group(1).equalsIgnoreCase("input") && !type.matches("image|submit|button|reset|checkbox|radio|file")
				|| type.matches("checkbox|radio") && m.group().matches("(?is).*\\schecked\\b.*"))
				fields.put(attr(m.group(), "name"), type.matches("checkbox|radio") && !m.group().matches("(?is).*\\svalue\\s*=.*")
					? "on" : attr(m.group(), "value"));
		}
		m = java.util.regex.Pattern.compile("(?is)(<select[^>]*>)(.*?)</select>").matcher(form);
		while (m.find())
		{
			names.add(attr(m.group(1), "name"));
			java.util.regex.Matcher option = java.util.regex.Pattern.compile("(?is)<option[^>]*selected[^>]*>|<option[^>]*>").matcher(m.group(2));
			if (option.find())
				fields.put(attr(m.group(1), "name"), attr(option.group(), "value"));
		}
		for (int i = 0; i < nameValues.length; i += 2)
		{
			org.junit.jupiter.api.Assertions.assertTrue(names.contains(nameValues[i]), "the page has no field " + nameValues[i] + ": " + page);
			fields.put(nameValues[i], nameValues[i + 1]);
		}
		java.util.List<String> post = new java.util.ArrayList<>();
		fields.forEach((k, v) -> { post.add(k); post.add(v); });
		return post(post.toArray(new String[0])).body();
	}

	private static String attr(String tag, String name)
	{
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)\\s" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
		return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
	}

	/** A free port below 32768: the IPP library keeps port numbers in a short. */
	static int freePort()
	{
		for (int port = 20000 + new java.util.Random().nextInt(10000); ; port++)
			try (java.net.ServerSocket s = new java.net.ServerSocket(port))
			{
				return port;
			}
			catch (java.io.IOException e)
			{
				// taken, try the next one
			}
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

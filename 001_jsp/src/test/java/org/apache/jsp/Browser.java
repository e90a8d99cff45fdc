/*
 * Starts a headless Chromium with a temporary profile, finds its page target through the DevTools
 * HTTP list, and attaches a WebSocket to that page. Commands go out as JSON text with increasing
 * ids. The listener joins frame fragments and completes the pending future only for the reply to
 * the latest command. call is synchronized, so one command is in flight at a time. open navigates
 * and then polls readyState through eval. close stops the browser and its child processes before
 * deleting the profile.
 */
package org.apache.jsp;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Headless Chromium driven over its DevTools protocol: opens a page and evaluates script in it.
 * Available when the chromium binary is installed.
 */
class Browser implements AutoCloseable
{
	/**
	 * Tests check canExecute on this path before constructing a Browser, so they are skipped
	 * rather than failed when it is absent.
	 */
	static final File BINARY = new File("/usr/bin/chromium");

	private final Process process;
	private final Path profile;
	private final WebSocket socket;
	private int id;
	/**
	 * Replaced by each call; only the reply to the current id completes it.
	 */
	private CompletableFuture<String> reply;
	private final StringBuilder frame = new StringBuilder();

	Browser() throws Exception
	{
		profile = Files.createTempDirectory("chromium");
		// Port 0 lets Chromium choose a free port and write it to DevToolsActivePort in the
		// profile. Its output is discarded so that an unread pipe cannot fill.
		process = new ProcessBuilder(BINARY.getPath(), "--headless=new", "--no-sandbox", "--disable-gpu", "--remote-debugging-port=0",
			"--user-data-dir=" + profile, "about:blank").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		Path port = profile.resolve("DevToolsActivePort");
		// Waits at most 200 × 50 ms = 10 s. If the file never appears, reading it below throws.
		for (int i = 0; i < 200 && !Files.exists(port); i++)
			Thread.sleep(50);
		String list = "";
		// The first line of the port file is the port. The list is polled up to 100 times until it
		// names a page target.
		for (int i = 0; i < 100 && !list.contains("\"page\""); i++)
		{
			Thread.sleep(50);
			list = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:"
				+ Files.readAllLines(port).get(0) + "/json/list")).build(), HttpResponse.BodyHandlers.ofString()).body();
		}
		// Only a URL with /page/ in its path matches, not the browser target. If none was listed,
		// group(1) throws IllegalStateException.
		Matcher page = Pattern.compile("\"webSocketDebuggerUrl\"\\s*:\\s*\"(ws://[^\"]+/page/[^\"]+)\"").matcher(list);
		page.find();
		socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(page.group(1)), new WebSocket.Listener()
		{
			public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last)
			{
				frame.append(data);
				if (last)
				{
					String message = frame.toString();
					frame.setLength(0);
					// A reply is recognized only by starting exactly with the current id field.
					// Events and other messages are dropped.
					if (reply != null && message.startsWith("{\"id\":" + id + ","))
						reply.complete(message);
				}
				// Requests the next message; without it the WebSocket delivers no further text.
				ws.request(1);
				return null;
			}
		}).get(10, TimeUnit.SECONDS);
	}

	/**
	 * Waits up to 20 s for the reply, then throws TimeoutException. params is inserted as raw
	 * JSON.
	 */
	private synchronized String call(String method, String params) throws Exception
	{
		reply = new CompletableFuture<>();
		socket.sendText("{\"id\":" + (++id) + ",\"method\":\"" + method + "\",\"params\":" + params + "}", true);
		return reply.get(20, TimeUnit.SECONDS);
	}

	/** Loads the page and waits until it is complete. */
	void open(String url) throws Exception
	{
		call("Page.navigate", "{\"url\":\"" + url + "\"}");
		// The navigate reply can come before loading ends, so this polls up to 10 s. After that it
		// returns without error.
		for (int i = 0; i < 200 && !eval("document.readyState").contains("complete"); i++)
			Thread.sleep(50);
	}

	/** The value of the expression, as JSON text in the reply. */
	String eval(String expression) throws Exception
	{
		// Backslashes are escaped before quotes so the added escapes are not doubled; for example
		// a"b becomes a\"b.
		String json = expression.replace("\\", "\\\\").replace("\"", "\\\"");
		return call("Runtime.evaluate", "{\"expression\":\"" + json + "\",\"returnByValue\":true}");
	}

	public void close() throws Exception
	{
		socket.abort();
		// Gathered before the parent is destroyed, while it can still list them.
		List<ProcessHandle> children = process.descendants().toList();
		process.destroy();
		process.waitFor(10, TimeUnit.SECONDS);
		for (ProcessHandle child : children)
		{
			child.destroy();
			child.onExit().get(10, TimeUnit.SECONDS);
		}
		// Reverse order puts children before their parents, so each directory is empty when it is
		// deleted.
		for (Path p : Files.walk(profile).sorted((a, b) -> b.compareTo(a)).toList())
			p.toFile().delete();
	}
}

/*
 * Stand-in for a router that the configuration management agent (006 com.novell.jcma, plug-in
 * IOSConfigParse) drives; no router is available here. It answers the agent's command line session
 * on the telnet port (login password, enable, "config network", "write network", "reload") and
 * moves configurations with TFTP to and from the address the agent names: "config network" fetches
 * a file and keeps it as the running configuration (interface commands indented, as a router shows
 * them), "write network" stores the running
 * configuration. Every configuration it is sent is kept in order.
 *
 * Start: java -cp <002_novell classes> standin.network.RouterStandIn [name=value ...] with address
 * (127.0.0.1; the router object's admin address), port (23, where the plug-in connects), tftp.port
 * (69; the agent's TFTP port), name (router), password (login password: the router object's user
 * name), enable (enable password: the router object's password) and config (file with the running
 * configuration at start).
 */
package standin.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class RouterStandIn implements AutoCloseable {
	private final Properties settings;
	private final String name;
	private final List<String> received = new ArrayList<>();
	private String running;
	private int reloads;
	private ServerSocket server;

	public RouterStandIn(Properties settings) throws IOException {
		this.settings = settings;
		name = settings.getProperty("name", "router");
		running = settings.getProperty("config") == null ? "!\nhostname " + name + "\n!\nend\n"
			: new String(Files.readAllBytes(Paths.get(settings.getProperty("config"))), StandardCharsets.ISO_8859_1);
	}

	/** Listens and returns the port. */
	public int start() throws IOException {
		server = new ServerSocket(Integer.parseInt(settings.getProperty("port", "23")), 10,
			InetAddress.getByName(settings.getProperty("address", "127.0.0.1")));
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread session = new Thread(() -> session(s), "router session");
					session.setDaemon(true);
					session.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "router stand-in");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	public synchronized String getRunningConfig() {
		return running;
	}

	/** Top-level commands: they end an interface's block. */
	private static final String[] TOP_LEVEL = { "!", "end", "interface ", "hostname ", "version ", "ip route ",
		"access-list ", "priority-list ", "queue-list ", "custom-queue-list ", "router ", "line ", "enable ",
		"service ", "snmp-server ", "banner " };

	/**
	 * A configuration as the router shows it once it runs: the commands of an interface indented
	 * by one space under its "interface" line, whatever indentation it was sent with.
	 */
	static String shown(String config) {
		StringBuilder b = new StringBuilder();
		boolean inInterface = false;
		for (String line : config.split("\n", -1)) {
			String command = line.trim();
			boolean top = command.isEmpty();
			for (String t : TOP_LEVEL)
				top |= command.equals(t.trim()) || command.startsWith(t);
			if (top)
				inInterface = command.startsWith("interface ");
			b.append(inInterface && !top ? " " + command : line).append('\n');
		}
		return b.substring(0, b.length() - 1);
	}

	/** The configurations fetched with "config network", oldest first. */
	public synchronized List<String> getReceivedConfigs() {
		return new ArrayList<>(received);
	}

	public synchronized int getReloads() {
		return reloads;
	}

	private void session(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			say(out, "\r\n\r\nUser Access Verification\r\n\r\nPassword: ");
			for (int tries = 0; !settings.getProperty("password", "cisco").equals(line(in)); tries++) {
				if (tries == 2)
					return;
				say(out, "\r\n% Login invalid\r\n\r\nPassword: ");
			}
			String prompt = name + ">";
			while (true) {
				say(out, "\r\n" + prompt);
				String command = line(in);
				if (command == null || command.equals("exit") || command.equals("logout"))
					return;
				if (command.equals("enable")) {
					say(out, "Password: ");
					if (settings.getProperty("enable", "cisco").equals(line(in)))
						prompt = name + "#";
					else
						say(out, "\r\n% Access denied\r\nPassword: ");
				} else if (!prompt.endsWith("#") && !command.isEmpty()) {
					say(out, "% Invalid input detected\r\n");
				} else if (command.equals("config network")) {
					say(out, "Host or network configuration file [host]? ");
					line(in);
					say(out, "Address of remote host [255.255.255.255]? ");
					String host = line(in);
					say(out, "Name of configuration file [" + name + "-confg]? ");
					String file = line(in);
					say(out, "Configure using " + file + " from " + host + "? [confirm]");
					line(in);
					try {
						String config = fetch(host, file);
						synchronized (this) {
							running = shown(config);
							received.add(config);
						}
						say(out, "\r\nLoading " + file + " from " + host + " (via Ethernet0): !\r\n[OK - "
							+ config.length() + " bytes]\r\n");
					} catch (IOException e) {
						say(out, "\r\n%Error opening tftp://" + host + "/" + file + " (" + e.getMessage() + ")\r\n");
					}
				} else if (command.equals("write network")) {
					say(out, "Remote host []? ");
					String host = line(in);
					say(out, "Name of configuration file to write [" + name + "-confg]? ");
					String file = line(in);
					say(out, "Write file " + file + " on host " + host + "? [confirm]");
					line(in);
					say(out, "\r\nBuilding configuration...\r\n");
					try {
						store(host, file, getRunningConfig());
						say(out, "[OK]\r\n");
					} catch (IOException e) {
						say(out, "%Error writing tftp://" + host + "/" + file + " (" + e.getMessage() + ")\r\n");
					}
				} else if (command.equals("reload")) {
					say(out, "Proceed with reload? [confirm]");
					line(in);
					synchronized (this) {
						reloads++;
					}
					say(out, "\r\nReloading " + name + "\r\n");
					return;
				} else if (!command.isEmpty()) {
					say(out, "% Invalid input detected\r\n");
				}
			}
		} catch (IOException e) {
			// session ended
		}
	}

	private static void say(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	/** A line without its end, null at the end of the stream. */
	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			if (c != '\r')
				b.append((char) c);
		return c == -1 && b.length() == 0 ? null : b.toString();
	}

	// TFTP (RFC 1350), octet mode, one block in flight

	private DatagramSocket tftp(String host) throws IOException {
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(settings.getProperty("address", "127.0.0.1")));
		socket.setSoTimeout(5000);
		return socket;
	}

	private DatagramPacket request(int opcode, String host, String file) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0);
		b.write(opcode);
		b.write(file.getBytes(StandardCharsets.ISO_8859_1));
		b.write(0);
		b.write("octet".getBytes(StandardCharsets.ISO_8859_1));
		b.write(0);
		return new DatagramPacket(b.toByteArray(), b.size(), InetAddress.getByName(host),
			Integer.parseInt(settings.getProperty("tftp.port", "69")));
	}

	private static DatagramPacket receive(DatagramSocket socket) throws IOException {
		DatagramPacket p = new DatagramPacket(new byte[516], 516);
		socket.receive(p);
		if (p.getLength() >= 4 && p.getData()[1] == 5)
			throw new IOException("TFTP error " + new String(p.getData(), 4, p.getLength() - 4,
				StandardCharsets.ISO_8859_1).trim());
		return p;
	}

	private static int block(DatagramPacket p) {
		return ((p.getData()[2] & 0xff) << 8) | (p.getData()[3] & 0xff);
	}

	private String fetch(String host, String file) throws IOException {
		try (DatagramSocket socket = tftp(host)) {
			socket.send(request(1, host, file));
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			int expected = 1;
			while (true) {
				DatagramPacket p = receive(socket);
				int block = block(p);
				if (block == expected) {
					data.write(p.getData(), 4, p.getLength() - 4);
					expected++;
				}
				socket.send(new DatagramPacket(new byte[] { 0, 4, p.getData()[2], p.getData()[3] }, 4,
					p.getAddress(), p.getPort()));
				if (block == expected - 1 && p.getLength() < 516)
					return new String(data.toByteArray(), StandardCharsets.ISO_8859_1);
			}
		} catch (SocketTimeoutException e) {
			throw new IOException("Timed out");
		}
	}

	private void store(String host, String file, String config) throws IOException {
		byte[] bytes = config.getBytes(StandardCharsets.ISO_8859_1);
		try (DatagramSocket socket = tftp(host)) {
			socket.send(request(2, host, file));
			DatagramPacket ack = receive(socket);
			InetAddress peer = ack.getAddress();
			int port = ack.getPort();
			for (int block = 1, start = 0;; block++, start += 512) {
				int length = Math.min(512, bytes.length - start);
				byte[] packet = new byte[4 + length];
				packet[1] = 3;
				packet[2] = (byte) (block >> 8);
				packet[3] = (byte) block;
				System.arraycopy(bytes, start, packet, 4, length);
				for (int tries = 0;; tries++) {
					socket.send(new DatagramPacket(packet, packet.length, peer, port));
					try {
						if (block(receive(socket)) == (block & 0xffff))
							break;
					} catch (SocketTimeoutException e) {
						if (tries == 3)
							throw e;
					}
				}
				if (length < 512)
					return;
			}
		} catch (SocketTimeoutException e) {
			throw new IOException("Timed out");
		}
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
		RouterStandIn router = new RouterStandIn(settings);
		System.out.println("router stand-in " + router.name + " on " + settings.getProperty("address", "127.0.0.1")
			+ ":" + router.start());
		Thread.currentThread().join();
	}
}

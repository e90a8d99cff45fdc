package com.novell.jcma;

import com.ukiah.dbapi.DBAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The configuration management agent. It listens for the commands of the console's router control
 * page (import, update and reboot of a router, see jcma_UpdateRequest) and for user logons
 * ("logon:" or "logoff:", login name, dotted address), runs the plug-in of each router's type,
 * serves the routers' configuration files over TFTP, and runs the scheduled updates that start
 * or stop policies at their time of day.
 *
 * Start: jcma [install dir]; the settings are read from jcma.properties in the install directory
 * (default the working directory, or -Djcma.dir):
 *   ldap.server      directory host, "host" or "host:port" (localhost)
 *   ldap.user        user DN of scheduled updates (uid=admin,o=example)
 *   ldap.password    password of the users that send commands; password.<user DN> for one user
 *   cma.address      address the agent listens on and tells its plug-ins (127.0.0.1)
 *   cma.port         command port (8000, where the console sends)
 *   tftp.port        TFTP port (69, where routers fetch and store configurations)
 *   policy.db        policy database file (see com.ukiah.dbapi.DBAPI); none: no policies
 *   plugin.<type>    plug-in class for a configuration parse class, besides the built-in ones
 *   display          false: report on standard output instead of the status window
 */
public class jcma {

	public static jcmaDisplay DisplayObject = new jcmaDisplay(false);
	public static DBAPI dbapi = new DBAPI();
	public static Mutex dbapiMutex = new Mutex();
	public static String installDir = ".";
	public static UserMap userMap = new UserMap();

	/** Plug-ins by the TFTP file name of the router they work on. */
	static Hashtable tftpPlugins = new Hashtable();

	private static Properties settings = new Properties();
	private static ServerSocket commandSocket;
	private static DatagramSocket tftpSocket;
	private static Thread scheduler;
	private static final Vector pendingTasks = new Vector();

	private static final String[][] PLUGINS = {
		{ "Cisco", "com.novell.jcma.IOSConfigParse" },
		{ "IOS11.2", "com.novell.jcma.IOSConfigParse" },
		{ "Cajun", "com.novell.jcma.CajunConfigParse" },
		{ "ACCELAR", "com.novell.jcma.AccelarConfigParse" },
		{ "ACCELAR1000", "com.novell.jcma.AccelarConfigParse" } };

	public static void main(String[] args) throws Exception {
		installDir = args.length > 0 ? args[0] : System.getProperty("jcma.dir", ".");
		Properties s = new Properties();
		File file = new File(installDir, "jcma.properties");
		if (file.exists()) {
			FileInputStream in = new FileInputStream(file);
			s.load(in);
			in.close();
		}
		start(s);
		// start leaves daemon threads only: the agent serves until it is ended
		scheduler.join();
	}

	/**
	 * Opens the command port and the TFTP port and starts the scheduler.
	 */
	static synchronized void start(Properties s) throws IOException {
		settings = s;
		DisplayObject = new jcmaDisplay(!"false".equals(s.getProperty("display")));
		dbapi = s.getProperty("policy.db") == null ? new DBAPI() : new DBAPI(s.getProperty("policy.db"));
		InetAddress address = InetAddress.getByName(s.getProperty("cma.address", "127.0.0.1"));

		commandSocket = new ServerSocket(Integer.parseInt(s.getProperty("cma.port", "8000")), 50, address);
		tftpSocket = new DatagramSocket(Integer.parseInt(s.getProperty("tftp.port", "69")), address);
		daemon(new Runnable() { public void run() { listen(); } }, "Command listener").start();
		daemon(new Runnable() { public void run() { serveTftp(); } }, "TFTP server").start();
		scheduler = daemon(new Runnable() { public void run() { schedule(); } }, "Scheduler");
		scheduler.start();

		// The two permanent tasks
		DisplayObject.AddTask("Command listener " + commandSocket.getLocalPort());
		DisplayObject.AddTask("TFTP server " + tftpSocket.getLocalPort());
		for (int i = 0; i < PLUGINS.length; i += 1)
			DisplayObject.AddPlugin(PLUGINS[i][0] + " (" + PLUGINS[i][1] + ")");
		DisplayObject.DisplayGlobalStatus("Agent listening on " + address.getHostAddress() + ":"
			+ commandSocket.getLocalPort() + ", TFTP on port " + tftpSocket.getLocalPort());
	}

	/**
	 * Closes both ports and drops the scheduled tasks.
	 */
	static synchronized void stop() {
		try {
			commandSocket.close();
			tftpSocket.close();
			scheduler.interrupt();
		} catch (Exception e) {
			// not started
		}
		pendingTasks.removeAllElements();
	}

	static int getCommandPort() {
		return commandSocket.getLocalPort();
	}

	static int getTftpPort() {
		return tftpSocket.getLocalPort();
	}

	static String getLDAPServer() {
		return settings.getProperty("ldap.server", "localhost");
	}

	static String getPassword(String userName) {
		return settings.getProperty("password." + userName, settings.getProperty("ldap.password", ""));
	}

	/**
	 * The plug-in of a configuration parse class, working on one router; null for an unknown type.
	 */
	static HWConfigParse createPlugin(String type, String objectName, String userName,
			String password, String adminHost) throws Exception {
		String className = settings.getProperty("plugin." + type);
		for (int i = 0; className == null && i < PLUGINS.length; i++)
			if (PLUGINS[i][0].equalsIgnoreCase(type))
				className = PLUGINS[i][1];
		if (className == null)
			return null;
		Constructor ctor = Class.forName(className).getConstructor(new Class[] {
			String.class, String.class, String.class, String.class, String.class, String.class });
		return (HWConfigParse) ctor.newInstance(new Object[] { objectName, getLDAPServer(),
			userName, password, adminHost, settings.getProperty("cma.address", "127.0.0.1") });
	}

	/**
	 * Queues a task; a queued task of the same command for the same router is replaced.
	 */
	public static void addTask(jcmaTask task) {
		synchronized (pendingTasks) {
			for (int i = pendingTasks.size() - 1; i >= 0; i--) {
				jcmaTask old = (jcmaTask) pendingTasks.elementAt(i);
				if (old.getObjectName().equalsIgnoreCase(task.getObjectName())
						&& old.getCommand().equals(task.getCommand())) {
					pendingTasks.removeElementAt(i);
					DisplayObject.RemovePendingTask(old.toString());
				}
			}
			pendingTasks.addElement(task);
			pendingTasks.notifyAll();
		}
		DisplayObject.AddPendingTask(task.toString());
		DisplayObject.DisplayGlobalStatus("Scheduled " + task);
	}

	/** Tasks waiting for their time. */
	static jcmaTask[] getPendingTasks() {
		synchronized (pendingTasks) {
			jcmaTask[] tasks = new jcmaTask[pendingTasks.size()];
			pendingTasks.copyInto(tasks);
			return tasks;
		}
	}

	private static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	private static void listen() {
		while (!commandSocket.isClosed()) {
			final Socket connection;
			try {
				connection = commandSocket.accept();
			} catch (IOException e) {
				continue;
			}
			daemon(new Runnable() {
				public void run() {
					answer(connection);
				}
			}, "Request").start();
		}
	}

	private static void answer(Socket connection) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line = in.readLine();
			String reply;
			String[] fields = line == null ? new String[0] : line.split(":");
			if (fields.length >= 3 && (fields[0].equals("logon") || fields[0].equals("logoff"))) {
				int address = addressOf(fields[2]);
				if (fields[0].equals("logon"))
					userMap.logon(fields[1], address);
				else
					userMap.logoff(fields[1], address);
				reply = "OK";
			} else {
				jcma_UpdateRequest request = jcma_UpdateRequest.parse(line);
				reply = request == null ? "Error: bad request \"" + line + "\"" : request.process();
			}
			OutputStream out = connection.getOutputStream();
			out.write((reply + "\n").getBytes());
			out.flush();
		} catch (IOException e) {
			DisplayObject.DisplayException("Command connection failed", e);
		} finally {
			try {
				connection.close();
			} catch (IOException e) {
			}
		}
	}

	/** a.b.c.d as the user map keeps it: a in the high byte. */
	private static int addressOf(String dotted) {
		String[] parts = dotted.trim().split("\\.");
		int address = 0;
		for (int i = 0; i < 4; i++)
			address = (address << 8) | Integer.parseInt(parts[i]);
		return address;
	}

	private static void serveTftp() {
		while (!tftpSocket.isClosed()) {
			final TFTPreq request = new TFTPreq();
			try {
				request.receive(tftpSocket);
			} catch (IOException e) {
				continue;
			}
			daemon(new Runnable() {
				public void run() {
					transfer(request);
				}
			}, "TFTP " + request.getFilename()).start();
		}
	}

	/**
	 * One TFTP transfer, from a port of its own: a read request gets the plug-in's configuration
	 * (GetFile), the data of a write request goes to the plug-in (PutFile) before the last block
	 * is acknowledged.
	 */
	private static void transfer(TFTPreq request) {
		InetAddress host = request.getHost();
		int port = request.getPort();
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket(0, tftpSocket.getLocalAddress());
			RouterConfigTFTPPlugin plugin = (RouterConfigTFTPPlugin) tftpPlugins.get(request.getFilename());
			if (plugin == null) {
				new TFTPerror().sendError(socket, (short) 1, "File not found", host, port);
				return;
			}
			if (request.getOpcode() == 1) {
				String data = plugin.GetFile();
				short block = 1;
				int start = 0;
				String chunk;
				do {
					chunk = data.substring(start, Math.min(start + 512, data.length()));
					for (int tries = 0; tries < 5; tries++) {
						new TFTPdata().sendData(socket, chunk, block, host, port);
						if (new TFTPack().getAck(socket, block) == block)
							break;
					}
					start += 512;
					block++;
				} while (chunk.length() == 512);
			} else if (request.getOpcode() == 2) {
				StringBuffer data = new StringBuffer();
				short expected = 1;
				new TFTPack().sendAck(socket, (short) 0, host, port);
				while (true) {
					TFTPdata packet = new TFTPdata();
					packet.receive(socket);
					short block = packet.getBlockNum();
					String chunk = packet.getData();
					if (block == expected) {
						data.append(chunk);
						expected++;
						if (chunk.length() < 512) {
							plugin.PutFile(data.toString());
							new TFTPack().sendAck(socket, block, host, port);
							return;
						}
					}
					new TFTPack().sendAck(socket, block, host, port);
				}
			} else {
				new TFTPerror().sendError(socket, (short) 4, "Illegal TFTP operation", host, port);
			}
		} catch (Exception e) {
			DisplayObject.DisplayException("TFTP transfer of " + request.getFilename() + " failed", e);
			try {
				new TFTPerror().sendError(socket, (short) 0, e.toString(), host, port);
			} catch (Exception e2) {
			}
		} finally {
			if (socket != null)
				socket.close();
		}
	}

	/**
	 * Runs each queued task at its time.
	 */
	private static void schedule() {
		while (!Thread.currentThread().isInterrupted()) {
			jcmaTask due = null;
			synchronized (pendingTasks) {
				try {
					jcmaTask first = null;
					for (int i = 0; i < pendingTasks.size(); i++) {
						jcmaTask t = (jcmaTask) pendingTasks.elementAt(i);
						if (first == null || t.getTime().before(first.getTime()))
							first = t;
					}
					long wait = first == null ? 0 : first.getTime().getTime() - new Date().getTime();
					if (first == null)
						pendingTasks.wait();
					else if (wait > 0)
						pendingTasks.wait(wait);
					else {
						pendingTasks.removeElement(first);
						due = first;
					}
				} catch (InterruptedException e) {
					return;
				}
			}
			if (due != null) {
				final jcmaTask task = due;
				DisplayObject.RemovePendingTask(task.toString());
				daemon(new Runnable() {
					public void run() {
						String reply = new jcma_UpdateRequest(task.getCommand(), task.getObjectName(),
							settings.getProperty("ldap.user", "uid=admin,o=example")).process();
						DisplayObject.DisplayGlobalStatus("Scheduled " + task.getCommand() + ": " + reply);
					}
				}, "Scheduled task").start();
			}
		}
	}
}

/*
 * Stand-in for the management agent of a cluster's master node, the TCP peer of the cluster state
 * view of the console's cluster snap-ins (003 Orion); no cluster is available here. It speaks the
 * view's framing (com.novell.admin.ndssnapins.Orion.ViewSnapins.CmaMesg, so this folder is a source
 * root of the 002_novell module) and answers from a small cluster state kept in memory: nodes up,
 * the master, the epoch, and resources (state, node, lives). Resources the view names that the
 * settings do not list start offline.
 *
 *   view -> agent: VIEW_POLL, RESOURCE_INIT, RESOURCE_POLL, RESOURCE_ONLINE/OFFLINE/MIG, ALERT_REPLY,
 *                  KEEP_ALIVE
 *   agent -> view: VIEW_DATA "epoch master up...", DELTA_DATA "epoch 0 node J|F|L",
 *                  RESOURCE_DATA "row state [alert] node from/to lives", KEEP_ALIVE
 *
 * Start: java -cp <002_novell classes> standin.cluster.ClusterNodeStandIn [name=value ...] with
 * address (127.0.0.1; the NCS:Network Address of the master's node object), port (7023; the
 * cluster's NCS:Port Number), epoch (1), master (0), nodes (up node numbers, "0 1") and
 * resource.<name> = "running <node>" | "offline" | "alert <1|2|3> <node>". Lines on standard input
 * change the state as the nodes would: join N, leave N, fail N, alert <resource> <1|2|3>, quit.
 */
package standin.cluster;

import com.novell.admin.ndssnapins.Orion.ViewSnapins.CmaMesg;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public final class ClusterNodeStandIn implements AutoCloseable {
	// Resource states and alerts as the view reads them
	static final int OFFLINE = 1, LOADING = 3, UNLOADING = 4, RUNNING = 5, ALERT = 6;

	static final class Resource {
		int state = OFFLINE, alert, node = -1, fromTo = -1, lives;
	}

	/** One connected view: its resource rows by id. */
	final class View {
		final Socket socket;
		final DataOutputStream out;
		final Map<Integer, String> rows = new HashMap<>();

		View(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		void send(int type, String body) {
			try {
				CmaMesg.sendMesg(out, type, body);
			} catch (Exception e) {
				close(socket);
			}
		}
	}

	private final Properties settings;
	private final TreeSet<Integer> up = new TreeSet<>();
	private final Map<String, Resource> resources = new LinkedHashMap<>();
	private final List<View> views = new ArrayList<>();
	private int epoch, master;
	private ServerSocket server;

	public ClusterNodeStandIn(Properties settings) {
		this.settings = settings;
		epoch = Integer.parseInt(settings.getProperty("epoch", "1"));
		master = Integer.parseInt(settings.getProperty("master", "0"));
		for (String n : settings.getProperty("nodes", "0").trim().split("\\s+"))
			up.add(Integer.valueOf(n));
		up.add(master);
		for (String key : settings.stringPropertyNames()) {
			if (!key.startsWith("resource."))
				continue;
			String[] v = settings.getProperty(key).trim().split("\\s+");
			Resource r = new Resource();
			if (v[0].equals("running")) {
				r.state = RUNNING;
				r.node = Integer.parseInt(v[1]);
				r.lives = 1;
			} else if (v[0].equals("alert")) {
				r.state = ALERT;
				r.alert = Integer.parseInt(v[1]);
				r.node = Integer.parseInt(v[2]);
			}
			resources.put(key.substring("resource.".length()), r);
		}
	}

	/** Listens and returns the port (port=0 picks a free one). */
	public int start() throws IOException {
		server = new ServerSocket(Integer.parseInt(settings.getProperty("port", "7023")), 50,
			InetAddress.getByName(settings.getProperty("address", "127.0.0.1")));
		Thread t = new Thread(this::accept, "cluster stand-in");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				View view = new View(s);
				synchronized (this) {
					views.add(view);
				}
				Thread t = new Thread(() -> serve(view), "cluster stand-in view");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(View view) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(view.socket.getInputStream()));
			while (true) {
				CmaMesg m = new CmaMesg(in);
				String body = m.getBuffer() == null ? "" : m.getBuffer().replace("\0", "").trim();
				String[] f = body.isEmpty() ? new String[0] : body.split("\\s+", 2);
				handle(view, m.getMesgType(), f);
			}
		} catch (Exception e) {
			// view closed
		} finally {
			synchronized (this) {
				views.remove(view);
			}
			close(view.socket);
		}
	}

	private synchronized void handle(View view, int type, String[] f) {
		switch (type) {
		case CmaMesg.TYPE_VIEW_POLL:
			view.send(CmaMesg.TYPE_VIEW_DATA, viewData());
			break;
		case CmaMesg.TYPE_KEEP_ALIVE:
			view.send(CmaMesg.TYPE_KEEP_ALIVE, "");
			break;
		case CmaMesg.TYPE_RESOURCE_INIT:
			view.rows.put(Integer.valueOf(f[0]), f[1]);
			resources.putIfAbsent(f[1], new Resource());
			break;
		case CmaMesg.TYPE_RESOURCE_POLL:
			int row = Integer.parseInt(f[0]);
			if (view.rows.containsKey(row))
				view.send(CmaMesg.TYPE_RESOURCE_DATA, resourceData(row, resources.get(view.rows.get(row))));
			break;
		default:
			if (f.length == 0)
				return;
			String name = view.rows.get(Integer.valueOf(f[0]));
			Resource r = resources.get(name);
			if (r == null)
				return;
			String[] rest = f.length > 1 ? f[1].split("\\s+") : new String[0];
			if (type == CmaMesg.TYPE_RESOURCE_ONLINE && r.state != RUNNING && r.state != ALERT)
				bringUp(name, r, preferredNode(-1), r.node);
			else if (type == CmaMesg.TYPE_RESOURCE_OFFLINE && r.state != OFFLINE)
				takeDown(name, r);
			else if (type == CmaMesg.TYPE_RESOURCE_MIG && r.state == RUNNING
				&& up.contains(Integer.valueOf(rest[0]))) {
				int from = r.node;
				takeDown(name, r);
				bringUp(name, r, Integer.parseInt(rest[0]), from);
			} else if (type == CmaMesg.TYPE_ALERT_REPLY && r.state == ALERT) {
				// 0 answers yes: the start, failover or failback goes ahead; no stops a start or
				// failover and keeps a failback where it runs
				int at = r.alert == 3 ? r.fromTo : r.node;
				if (rest[0].equals("0"))
					bringUp(name, r, up.contains(at) ? at : preferredNode(-1), r.alert == 1 ? -1 : r.node);
				else if (r.alert == 3)
					bringUp(name, r, r.node, -1);
				else
					takeDown(name, r);
			}
		}
	}

	private String viewData() {
		StringBuilder b = new StringBuilder().append(epoch).append(' ').append(master);
		for (int n : up)
			if (n != master)
				b.append(' ').append(n);
		return b.toString();
	}

	private static String resourceData(int row, Resource r) {
		return row + " " + r.state + (r.state == ALERT ? " " + r.alert : "") + " " + r.node + " " + r.fromTo
			+ " " + r.lives;
	}

	private int preferredNode(int not) {
		for (int n : up)
			if (n != not)
				return n;
		return -1;
	}

	private void bringUp(String name, Resource r, int node, int from) {
		r.fromTo = from;
		r.node = node;
		r.state = LOADING;
		broadcast(name, r);
		r.state = RUNNING;
		r.lives++;
		broadcast(name, r);
	}

	private void takeDown(String name, Resource r) {
		r.state = UNLOADING;
		broadcast(name, r);
		r.state = OFFLINE;
		r.node = -1;
		r.fromTo = -1;
		broadcast(name, r);
	}

	private void broadcast(String name, Resource r) {
		for (View v : new ArrayList<>(views))
			for (Map.Entry<Integer, String> e : v.rows.entrySet())
				if (e.getValue().equals(name))
					v.send(CmaMesg.TYPE_RESOURCE_DATA, resourceData(e.getKey(), r));
	}

	/** A state change as the nodes would report it; see the header for the commands. */
	public synchronized void command(String line) {
		String[] f = line.trim().split("\\s+");
		if (f[0].equals("alert")) {
			Resource r = resources.get(f[1]);
			r.state = ALERT;
			r.alert = Integer.parseInt(f[2]);
			if (r.alert == 3)
				r.fromTo = preferredNode(r.node);
			broadcast(f[1], r);
			return;
		}
		int node = Integer.parseInt(f[1]);
		epoch++;
		String change = f[0].equals("join") ? "J" : f[0].equals("fail") ? "F" : "L";
		if (change.equals("J"))
			up.add(node);
		else
			up.remove(node);
		for (View v : new ArrayList<>(views))
			v.send(CmaMesg.TYPE_DELTA_DATA, epoch + " 0 " + node + " " + change);
		if (node == master && !up.isEmpty()) {
			master = up.first();
			for (View v : new ArrayList<>(views))
				v.send(CmaMesg.TYPE_VIEW_DATA, viewData());
		}
		// Resources of a node that went away fail over to the next node up
		if (!change.equals("J"))
			for (Map.Entry<String, Resource> e : resources.entrySet())
				if (e.getValue().state == RUNNING && e.getValue().node == node)
					bringUp(e.getKey(), e.getValue(), preferredNode(node), node);
	}

	@Override
	public void close() {
		close(server);
		synchronized (this) {
			for (View v : views)
				close(v.socket);
		}
	}

	private static void close(AutoCloseable c) {
		try {
			if (c != null)
				c.close();
		} catch (Exception e) {
			// already closed
		}
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		for (String a : args)
			settings.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
		ClusterNodeStandIn standIn = new ClusterNodeStandIn(settings);
		System.out.println("cluster stand-in on " + settings.getProperty("address", "127.0.0.1") + ":" + standIn.start());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit"))
			if (!line.trim().isEmpty())
				try {
					standIn.command(line);
				} catch (RuntimeException e) {
					System.out.println("? join N | leave N | fail N | alert <resource> <1|2|3> | quit");
				}
		// Without a terminal (end of input) it serves until it is killed
		if (line == null)
			Thread.currentThread().join();
		standIn.close();
	}
}

/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls: the Trf_GetFirst/Next walks over each kind of entity and the
 * directory name of an enforcement point. The entities come from a text file, one per line ('#'
 * starts a comment):
 *
 *   app <id> tcp|udp <port> [<last port>]        a well-known application
 *   service <id> tcp|udp <port> [<last port>]    an application defined in the database
 *   group <id> <member> ...                      members: app:<id> | tcp:<port>[-<last>] | udp:...
 *   class <id> app=<id> client=<end> server=<end> [tos=<byte>] [inbound]
 *                                                ends: any | host:<ip> | net:<ip>/<mask> | user:<login>
 *   policy <name> class=<id> pep=interface:<dn>[,device:<dn>...] [priority=0..3] [rate=<kbit/s>]
 *          [weight=<n>] [precedence=<n>] [time=HHmm-HHmm]
 *
 * Each walk keeps its own position, so a walk of one kind inside a walk of another is fine; the
 * caller serializes use (the agent's dbapiMutex).
 */
package com.ukiah.dbapi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBAPI {
	private final List<TWARE_POLICY> policies = new ArrayList<>();
	private final List<TWARE_CLASS> classes = new ArrayList<>();
	private final List<APPENTITY> services = new ArrayList<>();
	private final List<NATIVEAPP> apps = new ArrayList<>();
	private final List<APP_GROUP_ENTITY> groups = new ArrayList<>();
	private final List<String> dns = new ArrayList<>();
	private final Map<String, Integer> positions = new HashMap<>();
	private APP_GROUP_ENTITY currentGroup;

	/** An empty database. */
	public DBAPI() {
	}

	/** The database of the file (format above). */
	public DBAPI(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file))) {
			line = line.replaceAll("#.*", "").trim();
			if (!line.isEmpty())
				add(line.split("\\s+"));
		}
	}

	private void add(String[] f) {
		Map<String, String> opt = new HashMap<>();
		for (String s : f)
			opt.put(s.contains("=") ? s.substring(0, s.indexOf('=')) : s,
				s.contains("=") ? s.substring(s.indexOf('=') + 1) : "");
		switch (f[0]) {
		case "app":
			NATIVEAPP app = new NATIVEAPP();
			app.id = Integer.parseInt(f[1]);
			app.transport = f[2].equals("udp") ? 17 : 6;
			app.port0 = Integer.parseInt(f[3]);
			app.port1 = f.length > 4 ? Integer.parseInt(f[4]) : 0;
			apps.add(app);
			break;
		case "service":
			APPENTITY service = new APPENTITY();
			service.id = Integer.parseInt(f[1]);
			service.protocol = f[2].equals("udp") ? 0 : 1;
			service.ports[0] = Integer.parseInt(f[3]);
			service.ports[1] = f.length > 4 ? Integer.parseInt(f[4]) : 0;
			services.add(service);
			break;
		case "group":
			APP_GROUP_ENTITY group = new APP_GROUP_ENTITY();
			group.id = Integer.parseInt(f[1]);
			for (int i = 2; i < f.length; i++) {
				APP_GROUP_MEMBER m = new APP_GROUP_MEMBER();
				String[] p = f[i].split("[:-]");
				if (p[0].equals("app")) {
					m.appId = Integer.parseInt(p[1]);
				} else {
					m.custom = 1;
					m.protocol = p[0].equals("udp") ? 0 : 1;
					m.ports[0] = Short.parseShort(p[1]);
					m.ports[1] = p.length > 2 ? Short.parseShort(p[2]) : 0;
				}
				group.members.add(m);
			}
			groups.add(group);
			// A group is also a service entity, marked as a group of applications
			APPENTITY entity = new APPENTITY();
			entity.id = group.id;
			entity.group = true;
			services.add(entity);
			break;
		case "class":
			TWARE_CLASS c = new TWARE_CLASS();
			c.classId = f[1];
			c.appId = Integer.parseInt(opt.getOrDefault("app", "0"));
			end(c.client.address, opt.getOrDefault("client", "any"));
			end(c.server.address, opt.getOrDefault("server", "any"));
			if (opt.containsKey("tos")) {
				c.classifyOnTos = 1;
				c.tosByte = Integer.parseInt(opt.get("tos"));
			}
			c.inbound = opt.containsKey("inbound");
			classes.add(c);
			break;
		case "policy":
			TWARE_POLICY p = new TWARE_POLICY();
			p.name = f[1];
			p.classId = opt.get("class");
			p.priority = Integer.parseInt(opt.getOrDefault("priority", "-1"));
			p.rate = Integer.parseInt(opt.getOrDefault("rate", "0"));
			p.weight = Integer.parseInt(opt.getOrDefault("weight", "0"));
			if (opt.containsKey("precedence")) {
				p.usePrecedence = 1;
				p.precedence = Integer.parseInt(opt.get("precedence"));
			}
			if (opt.containsKey("time")) {
				String[] t = opt.get("time").split("-");
				p.time.from = Integer.parseInt(t[0].substring(0, 2)) * 60 + Integer.parseInt(t[0].substring(2));
				p.time.to = Integer.parseInt(t[1].substring(0, 2)) * 60 + Integer.parseInt(t[1].substring(2));
			}
			List<ENFORCEMENT_POINT> peps = new ArrayList<>();
			for (String pep : opt.getOrDefault("pep", "").split(",")) {
				if (pep.isEmpty())
					continue;
				ENFORCEMENT_POINT e = new ENFORCEMENT_POINT();
				e.uiType = pep.startsWith("device:") ? ENFORCEMENT_POINT.PEP_DEVICE : ENFORCEMENT_POINT.PEP_INTERFACE;
				dns.add(pep.substring(pep.indexOf(':') + 1));
				e.uiId = dns.size();
				peps.add(e);
			}
			p.peps = peps.toArray(new ENFORCEMENT_POINT[0]);
			policies.add(p);
			break;
		default:
			throw new IllegalArgumentException("unknown entity: " + f[0]);
		}
	}

	private static void end(ADDRESS a, String spec) {
		String[] p = spec.split(":", 2);
		a.kind = p[0];
		if (p[0].equals("user"))
			a.user = p[1];
		else if (p[0].equals("host"))
			a.addr = p[1];
		else if (p[0].equals("net")) {
			a.addr = p[1].substring(0, p[1].indexOf('/'));
			a.mask = p[1].substring(p[1].indexOf('/') + 1);
		}
	}

	private <T> T first(String walk, List<T> list) {
		positions.put(walk, 0);
		return next(walk, list);
	}

	private <T> T next(String walk, List<T> list) {
		int i = positions.getOrDefault(walk, list.size());
		positions.put(walk, i + 1);
		return i < list.size() ? list.get(i) : null;
	}

	public TWARE_POLICY Trf_GetFirstPolicyEntity() {
		return first("policy", policies);
	}

	public TWARE_POLICY Trf_GetNextPolicyEntity() {
		return next("policy", policies);
	}

	public TWARE_CLASS Trf_GetFirstClassEntity() {
		return first("class", classes);
	}

	public TWARE_CLASS Trf_GetNextClassEntity() {
		return next("class", classes);
	}

	public APPENTITY Trf_GetFirstServiceEntity() {
		return first("service", services);
	}

	public APPENTITY Trf_GetNextServiceEntity() {
		return next("service", services);
	}

	public NATIVEAPP Trf_GetFirstApp() {
		return first("app", apps);
	}

	public NATIVEAPP Trf_GetNextApp() {
		return next("app", apps);
	}

	public APP_GROUP_ENTITY Trf_GetFirstAppGrpEntity() {
		currentGroup = first("group", groups);
		return currentGroup;
	}

	public APP_GROUP_ENTITY Trf_GetNextAppGrpEntity() {
		currentGroup = next("group", groups);
		return currentGroup;
	}

	/** Members of the group the group walk is on. */
	public APP_GROUP_MEMBER Trf_GetFirstAppGrpMember() {
		return currentGroup == null ? null : first("member", currentGroup.members);
	}

	public APP_GROUP_MEMBER Trf_GetNextAppGrpMember() {
		return currentGroup == null ? null : next("member", currentGroup.members);
	}

	/** The directory name of an enforcement point. */
	public String Trf_GetDN(int uiId, int uiType) {
		return uiId >= 1 && uiId <= dns.size() ? dns.get(uiId - 1) : "";
	}
}

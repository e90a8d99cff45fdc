/*
 * Stand-in for what the install program (003 application/install, util.RemoteNLMProxy) finds on a
 * server: the server's module loader and its install agent, the server modules NIAGENT.NLM and
 * NISP.NLM that it copies to SYS:SYSTEM, loads and then drives through the NCP extension NIAGENT,
 * plus a product's own provider module (the cluster install's NCSPROXY.NLM, provider "Orion1").
 * No server runs here; the native-client stand-in's calls service (CallsServiceImpl) hands the
 * server's module and NCP extension calls on to this class.
 *
 * State per server (upper-case name): the modules loaded and the last broadcast message. A module
 * loads only when its file is in the server's SYS:SYSTEM folder (the stand-in volume folders of
 * NSIFileLocationImpl.getServerFile: nds.volumes for nds.server, nds.volumes.SRV for another).
 * NIAGENT.NLM, once loaded, registers the NCP extension NIAGENT; each provider answers only while
 * its module is loaded.
 *
 *   request: [n][provider id, n bytes][verb, 4 bytes big-endian][parameters]
 *   reply:   [provider code, 4 bytes][system code, 4 bytes][data]
 *   NIAGENT: PING -> PONG, LOAD_NLM name -> NLM_LOADED, UNLOAD_NLM name -> NLM_UNLOADED,
 *            DELETE_NISP -> NLM_DELETED (NISP.NLM unloaded and its file deleted)
 *   NISP:    PING -> PONG, IS_NLM_LOADED name -> 1 or 0, SPAWN_PROCESS "LOAD x" / "UNLOAD x",
 *            NIBROADCAST text, NISPREBOOT (every module is unloaded, as a restart does);
 *            the DOS partition verbs answer UNKNOWN_NISP_VERB (the stand-in server has none)
 *   Orion1:  PRINT_HELLO, GET_ORION_INFO (the server's version record, setting
 *            nds.server.version "5.1.4", with its storage and IP layers present, its address,
 *            setting nds.server.address.SRV, else nds.server.address "127.0.0.1", in 255.0.0.0, the
 *            cluster partition once made, and the shared devices every server sees, setting
 *            nds.shared.devices "NAME:MB;...", each with free space for a partition),
 *            CREATE_ORION_SBD "partObid mirrorObid" (makes the cluster partition in that free
 *            space), ORION_EDIT_NCF, TERMINATE_ORION -> 0
 */
package standin.install;

import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.NSIFileLocationImpl;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.DirectoryHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public final class InstallAgent
{
    /** The NCP extension the agent registers, and its number. */
    public static final String EXTENSION = "NIAGENT";
    public static final int EXTENSION_ID = 0x4E49;

    private static final int PING = 2, PONG = 3, LOAD_NLM = 1, UNLOAD_NLM = 4, NISPREBOOT = 5,
        DELETE_NISP = 6, NIBROADCAST = 7, SPAWN_PROCESS = 8, IS_NLM_LOADED = 9;
    private static final int NLM_LOADED = 3, NLM_UNLOADED = 4, UNKNOWN_NIAGENT_VERB = 6,
        UNKNOWN_NISP_VERB = 7, NLM_DELETED = 8, PROVIDER_NOT_REGISTERED = 0xEA05;
    private static final int GET_ORION_INFO = 5, CREATE_ORION_SBD = 6, ORION_END = 10;
    /** The free space the cluster partition was made in, or -1. */
    private static int sbdPartObid = -1;

    /** Server name to the names of its loaded modules (upper case). */
    private static Hashtable servers = new Hashtable();
    /** Server name to the last message broadcast on it. */
    public static Hashtable broadcasts = new Hashtable();

    private InstallAgent()
    {
    }

    private static synchronized Vector modules(String server)
    {
        Vector v = (Vector)servers.get(server.toUpperCase());
        if (v == null) {
            servers.put(server.toUpperCase(), v = new Vector());
        }
        return v;
    }

    private static String moduleName(String name)
    {
        String n = name.trim().toUpperCase();
        return n.endsWith(".NLM") ? n : n + ".NLM";
    }

    private static File moduleFile(String server, String name)
    {
        // the server's file names are not case-sensitive
        File f = NSIFileLocationImpl.getServerFile(server + "/SYS:system/" + name);
        return f == null ? null : FileLocation.resolve(f);
    }

    public static boolean isLoaded(String server, String name)
    {
        return modules(server).contains(moduleName(name));
    }

    /** Loads a module from the server's SYS:SYSTEM. */
    public static synchronized void load(String server, String name) throws SessionException
    {
        String n = moduleName(name);
        File f = moduleFile(server, n);
        if (f == null || !f.isFile()) {
            throw new SessionException("Module " + n + " not found in SYS:SYSTEM of " + server);
        }
        if (!modules(server).contains(n)) {
            modules(server).addElement(n);
        }
    }

    public static synchronized void unload(String server, String name) throws SessionException
    {
        if (!modules(server).removeElement(moduleName(name))) {
            throw new SessionException("Module " + moduleName(name) + " is not loaded on " + server);
        }
    }

    /** The NCP extensions registered on the server. */
    public static String[] extensions(String server)
    {
        return isLoaded(server, "NIAGENT") ? new String[] { EXTENSION } : new String[0];
    }

    /** The number of a registered extension, or -1. */
    public static int extensionId(String server, String name)
    {
        return EXTENSION.equalsIgnoreCase(name) && isLoaded(server, "NIAGENT") ? EXTENSION_ID : -1;
    }

    /** Answers a request to the extension NIAGENT of the server. */
    public static byte[] request(String server, int id, byte[] req) throws SessionException
    {
        if (id != EXTENSION_ID || !isLoaded(server, "NIAGENT")) {
            throw new SessionException("No NCP extension " + id + " on " + server);
        }
        String provider = new String(req, 1, req[0]);
        int at = 1 + req[0];
        int verb = ((req[at] & 0xFF) << 24) | ((req[at + 1] & 0xFF) << 16) | ((req[at + 2] & 0xFF) << 8) | (req[at + 3] & 0xFF);
        String param = new String(req, at + 4, req.length - at - 4);
        if (provider.equals("NIAGENT")) {
            switch (verb) {
            case PING:
                return reply(PONG, 0, null);
            case LOAD_NLM:
                try {
                    load(server, param);
                    return reply(NLM_LOADED, 0, null);
                }
                catch (SessionException e) {
                    return reply(1, 0, null);
                }
            case UNLOAD_NLM:
                return reply(modules(server).removeElement(moduleName(param)) ? NLM_UNLOADED : 5, 0, null);
            case DELETE_NISP:
                modules(server).removeElement("NISP.NLM");
                File f = moduleFile(server, "NISP.NLM");
                return reply(f != null && f.delete() ? NLM_DELETED : 0, 0, null);
            default:
                return reply(UNKNOWN_NIAGENT_VERB, 0, null);
            }
        }
        if (provider.equals("NISP") && isLoaded(server, "NISP")) {
            switch (verb) {
            case PING:
                return reply(PONG, 0, null);
            case IS_NLM_LOADED:
                return reply(isLoaded(server, param) ? 1 : 0, 0, null);
            case SPAWN_PROCESS:
                String[] cmd = param.trim().split("\\s+", 2);
                try {
                    if (cmd.length == 2 && cmd[0].equalsIgnoreCase("LOAD")) {
                        load(server, cmd[1]);
                    }
                    else if (cmd.length == 2 && cmd[0].equalsIgnoreCase("UNLOAD")) {
                        unload(server, cmd[1]);
                    }
                    return reply(0, 0, null);
                }
                catch (SessionException e) {
                    return reply(1, 0, null);
                }
            case NIBROADCAST:
                broadcasts.put(server.toUpperCase(), param);
                return reply(0, 0, null);
            case NISPREBOOT:
                modules(server).removeAllElements();
                return reply(0, 0, null);
            default:
                return reply(UNKNOWN_NISP_VERB, 0, null);
            }
        }
        if (provider.equals("Orion1") && isLoaded(server, "NCSPROXY")) {
            if (verb == CREATE_ORION_SBD) {
                sbdPartObid = (int)Long.parseLong(param.replace("\0", "").trim().split(" ")[0], 16);
            }
            if (verb != GET_ORION_INFO) {
                return reply(0, 0, null);
            }
            String[] v = DirectoryHost.setting("nds.server.version", "5.1.4").split("\\.");
            StringBuffer sb = new StringBuffer(hex(1));
            for (int i = 0; i < 3; i++) {
                sb.append(Integer.toHexString(0x100 | Integer.parseInt(v[i])).substring(1));
            }
            sb.append("11 ").append(hex(2));
            String[] ip = DirectoryHost.setting("nds.server.address." + server.toUpperCase(),
                DirectoryHost.setting("nds.server.address", "127.0.0.1")).split("\\.");
            // the address and mask as the server holds them, first byte lowest
            for (int i = 3; i >= 0; i--) {
                sb.append(Integer.toHexString(0x100 | Integer.parseInt(ip[i])).substring(1));
            }
            sb.append("000000ff ").append(hex(-1)).append(' ');
            String[] devices = DirectoryHost.setting("nds.shared.devices", "").split(";");
            if (sbdPartObid != -1) {
                // object ids: device n (from 1) is n, its free space 0x100 + n
                String d = devices[sbdPartObid - 0x101].split(":")[0];
                sb.append(hex(3)).append(hex(sbdPartObid - 0x100)).append(hex(sbdPartObid)).append(guid(d)).append(' ');
            }
            sb.append(hex(4));
            for (int i = 0; i < devices.length && devices[i].indexOf(':') > 0; i++) {
                String[] d = devices[i].split(":");
                sb.append(hex(i + 1)).append(hex(512)).append(hex(Integer.parseInt(d[1]) * 2048)).append(hex(0x101 + i))
                  .append(guid(d[0])).append(d[0]).append('\0');
            }
            sb.append(hex(-1)).append(' ').append(hex(ORION_END));
            return reply(0, 0, sb.toString().getBytes());
        }
        return reply(0, PROVIDER_NOT_REGISTERED, null);
    }

    /** A disk's id, the same on every server: four non-zero parts made from its name. */
    private static String guid(String disk)
    {
        int h = disk.hashCode() | 1;
        return hex(h) + hex(h ^ 0x11111111) + hex(h ^ 0x22222222) + hex(h ^ 0x44444444);
    }

    private static String hex(int n)
    {
        return Long.toHexString(0x100000000L | (n & 0xFFFFFFFFL)).substring(1);
    }

    private static byte[] reply(int providerCode, int sysCode, byte[] data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] codes = { providerCode, sysCode };
        for (int i = 0; i < 2; i++) {
            for (int s = 24; s >= 0; s -= 8) {
                out.write(codes[i] >>> s);
            }
        }
        if (data != null) {
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }
}

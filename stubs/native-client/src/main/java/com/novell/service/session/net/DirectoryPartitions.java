/*
 * Part of the stand-in for the native requester (stubs/native-client): the partitions of the
 * directory, kept as marks on its containers. A partition root is the tree root or a container
 * whose entry carries "Replica" (ndsReplica) values, one replica pointer per server that holds a
 * replica of the partition ("server#type#number#", the server's name typeless). The tree root's
 * partition, while it has no marks, has one master replica on the session's server (its object,
 * nds.serverObject); a change to its replicas, or a new partition below it, first writes that
 * replica as its mark. A new partition gets the replicas of the partition it is split from; a merged
 * one loses its marks. Each change also stamps the partition's "Synchronized Up To"
 * (ndsSynchronizedUpTo) with the time for every replica. Operations complete at once, so nothing is left to abort, and the replicas,
 * marks in one directory, are always in sync.
 */
package com.novell.service.session.net;

import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.NdsTimestamp;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.DirectoryHost;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapName;

final class DirectoryPartitions
{
    private final BasicNetService service;

    DirectoryPartitions(BasicNetService service)
    {
        this.service = service;
    }

    /** The typeless name of the root of the partition that holds the object ("[Root]" for the tree root's). */
    String root(String name) throws NamingException, SessionException
    {
        LdapName dn = new LdapName(service.dn(name));
        service.ldap().getAttributes(dn, new String[0]);
        for (; !isBase(dn); dn = (LdapName)dn.getPrefix(dn.size() - 1)) {
            if (!marks(dn).isEmpty()) {
                return typeless(dn);
            }
        }
        return "[Root]";
    }

    void split(String name) throws NamingException, SessionException
    {
        LdapName dn = new LdapName(service.dn(name));
        if (isBase(dn) || !marks(dn).isEmpty()) {
            throw BasicNetService.fail(name + " is a partition root already", BasicNetService.ERR_INVALID_REQUEST);
        }
        LdapName parent = new LdapName(service.dn(root(service.name(dn.getPrefix(dn.size() - 1).toString()))));
        List<NdsReplicaPointer> replicas = replicas(parent);
        write(parent, replicas);
        write(dn, replicas);
    }

    void join(String name) throws NamingException, SessionException
    {
        LdapName dn = rootDN(name);
        if (isBase(dn)) {
            throw BasicNetService.fail("the tree root's partition has no parent to join", BasicNetService.ERR_INVALID_REQUEST);
        }
        write(dn, new ArrayList<NdsReplicaPointer>());
    }

    void addReplica(String partition, String server, int type) throws NamingException, SessionException
    {
        LdapName dn = rootDN(partition);
        List<NdsReplicaPointer> replicas = replicas(dn);
        String s = service.removeAllTypes(server);
        int number = 0;
        for (NdsReplicaPointer r : replicas) {
            if (r.getServerName().equalsIgnoreCase(s)) {
                throw BasicNetService.fail(s + " holds a replica of " + partition, BasicNetService.ERR_ENTRY_ALREADY_EXISTS);
            }
            number = Math.max(number, r.getReplicaNumber());
        }
        service.dn(server);
        replicas.add(new NdsReplicaPointer(s, type, number + 1, new NdsNetAddress[0]));
        write(dn, replicas);
    }

    void removeReplica(String partition, String server) throws NamingException, SessionException
    {
        LdapName dn = rootDN(partition);
        List<NdsReplicaPointer> replicas = replicas(dn);
        replicas.remove(replicaOf(replicas, partition, server));
        write(dn, replicas);
    }

    /** A new master makes the old one a secondary (read/write) replica. */
    void changeType(String partition, String server, int type) throws NamingException, SessionException
    {
        LdapName dn = rootDN(partition);
        List<NdsReplicaPointer> replicas = replicas(dn);
        NdsReplicaPointer changed = replicaOf(replicas, partition, server);
        for (int i = 0; i < replicas.size(); i++) {
            NdsReplicaPointer r = replicas.get(i);
            int t = r == changed ? type : type == 0 && r.getReplicaType() == 0 ? 1 : r.getReplicaType();
            replicas.set(i, new NdsReplicaPointer(r.getServerName(), t, r.getReplicaNumber(), r.getReplicaAddressHint()));
        }
        write(dn, replicas);
    }

    private NdsReplicaPointer replicaOf(List<NdsReplicaPointer> replicas, String partition, String server)
        throws SessionException
    {
        String s = service.removeAllTypes(server);
        for (NdsReplicaPointer r : replicas) {
            if (r.getServerName().equalsIgnoreCase(s)) {
                return r;
            }
        }
        throw BasicNetService.fail(s + " holds no replica of " + partition, BasicNetService.ERR_NO_SUCH_ENTRY);
    }

    /** The entry of a partition root. */
    private LdapName rootDN(String partition) throws NamingException, SessionException
    {
        LdapName dn = new LdapName(service.dn(partition));
        if (!isBase(dn) && marks(dn).isEmpty()) {
            throw BasicNetService.fail(partition + " is no partition root", BasicNetService.ERR_INVALID_REQUEST);
        }
        return dn;
    }

    private List<String> marks(LdapName dn) throws NamingException, SessionException
    {
        List<String> marks = new ArrayList<String>();
        Attribute a = service.ldap().getAttributes(dn, new String[] { "ndsReplica" }).get("ndsReplica");
        for (NamingEnumeration e = a == null ? null : a.getAll(); e != null && e.hasMore();) {
            marks.add(String.valueOf(e.next()));
        }
        return marks;
    }

    private List<NdsReplicaPointer> replicas(LdapName dn) throws NamingException, SessionException
    {
        List<NdsReplicaPointer> replicas = new ArrayList<NdsReplicaPointer>();
        for (String mark : marks(dn)) {
            replicas.add((NdsReplicaPointer)LdapAttributeValueFactory.createValue(16, mark));
        }
        if (replicas.isEmpty() && isBase(dn)) {
            replicas.add(new NdsReplicaPointer(service.removeAllTypes(service.context.getServerDN()), 0, 1,
                                               new NdsNetAddress[0]));
        }
        return replicas;
    }

    private void write(LdapName dn, List<NdsReplicaPointer> replicas) throws NamingException, SessionException
    {
        BasicAttribute a = new BasicAttribute("ndsReplica");
        BasicAttribute synced = new BasicAttribute("ndsSynchronizedUpTo");
        int now = (int)(System.currentTimeMillis() / 1000);
        for (NdsReplicaPointer r : replicas) {
            a.add(LdapAttributeValueFactory.toString(r));
            synced.add(LdapAttributeValueFactory.toString(new NdsTimestamp(now, r.getReplicaNumber(), 0)));
        }
        service.ldap().modifyAttributes(dn, new ModificationItem[] { new ModificationItem(DirContext.REPLACE_ATTRIBUTE, a),
            new ModificationItem(DirContext.REPLACE_ATTRIBUTE, synced) });
    }

    private String typeless(LdapName dn) throws NamingException, SessionException
    {
        return service.removeAllTypes(service.name(dn.toString()));
    }

    private static boolean isBase(LdapName dn) throws NamingException
    {
        return dn.equals(new LdapName(DirectoryHost.getBaseDN()));
    }
}

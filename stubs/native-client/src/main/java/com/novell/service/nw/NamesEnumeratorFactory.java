/*
 * Part of the stand-in for the native requester (stubs/native-client): discovery of the trees
 * (type 30722) and servers (type 1024) on the network. Answers from the settings: the tree
 * nds.tree and the server nds.server the stand-in serves, and any more names listed in
 * nds.trees / nds.servers ("A;B").
 */
package com.novell.service.nw;

import com.novell.service.session.xplat.DirectoryHost;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

public final class NamesEnumeratorFactory
{
    public static final int TREES = 30722;
    public static final int SERVERS = 1024;

    private NamesEnumeratorFactory()
    {
    }

    public static Enumeration getNamesEnumerator(int type, Hashtable environment)
    {
        TreeSet names = new TreeSet();
        names.add(type == TREES ? DirectoryHost.getTreeName() : DirectoryHost.getServerName());
        StringTokenizer more = new StringTokenizer(DirectoryHost.setting(type == TREES ? "nds.trees" : "nds.servers", ""), ";");
        while (more.hasMoreTokens()) {
            names.add(more.nextToken().trim().toUpperCase());
        }
        return new Vector(names).elements();
    }
}

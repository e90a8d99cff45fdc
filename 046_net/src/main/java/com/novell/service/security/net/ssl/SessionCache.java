/*
 * Caches SSL session parameters by session ID, with size limits and a maximum age read from the
 * SSL properties at construction. Lookups and overflow handling invalidate any session whose
 * creation time is older than StaleTime. put() keeps the table near HighWaterMark: it first drops
 * stale sessions, then the least recently accessed ones, down toward LowWaterMark. findSessionId
 * picks a resumable session for a host, using the caller's cipher preference order.
 */
package com.novell.service.security.net.ssl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class SessionCache extends Hashtable {

    int HighWaterMark = 100;
    /**
     * With the default high mark of 100 this is 100 - 100/10 = 90.
     */
    int LowWaterMark = HighWaterMark - (HighWaterMark/10);
    long StaleTime = (100 * 1000);  // 100 seconds
    Object Delegator;

    /**
     * ssl.cache.low is read only when ssl.cache.high is set, and an empty or missing value means
     * 90% of the high mark. ssl.cache.maxtime is in seconds, so 300 becomes 300000 ms.
     */
    public SessionCache()
    {
        SSLProperties props = SSLProperties.getDefaults();
        String str = SSLProperties.getNullProperty(props, "ssl.cache.high");
        if ( str != null)
        {
            HighWaterMark = Integer.parseInt(str);
            str = SSLProperties.getNullProperty(props, "ssl.cache.low");
            if ((str != null) && (str.length() > 0))
                LowWaterMark = Integer.parseInt(str);
            else
                LowWaterMark = HighWaterMark - (HighWaterMark/10);
            if ((LowWaterMark > HighWaterMark) || (HighWaterMark < 0))
                throw new IllegalArgumentException("Invalid cache size range");
        }

        str = SSLProperties.getNullProperty(props, "ssl.cache.maxtime");
        if ( str != null)
            StaleTime = (Long.parseLong( str ) * 1000L);
    }

    /**
     * Stale sessions are gathered first and invalidated only after the enumeration has finished.
     */
    private void expellStaleSessions()
    {
        long minAccessTime = System.currentTimeMillis() - StaleTime;

        Vector vec = new Vector();
        for (Enumeration en = elements(); en.hasMoreElements(); )
        {
            SessionParams par = (SessionParams)en.nextElement();
            if (par.CreationTime < minAccessTime)
                vec.addElement(par);
        }
        for (int i = 0; i < vec.size(); i++)
            ((SessionParams)vec.elementAt(i)).invalidate();
    }

    /**
     * sa has one slot per offered cipher suite, and each slot keeps the most recently accessed
     * fresh session for this host that uses that suite. The first filled slot wins, so suites
     * earlier in the array are preferred. Returns null when nothing matches, and any stale match
     * triggers a full stale sweep.
     */
    synchronized byte[] findSessionId(String host, short[] ciphers)
    {
        SessionParams[] sa = new SessionParams[ciphers.length];
        boolean expungeStale = false;
        long minAccessTime = System.currentTimeMillis() - StaleTime;
        for (Enumeration en = elements(); en.hasMoreElements(); )
        {
            SessionParams p = (SessionParams)en.nextElement();
            if (p.PeerHost.equals(host))
            {
                if (p.CreationTime < minAccessTime)
                    expungeStale = true;
                else
                {
                    short cs = p.cipherSuite;
                    for (int i = 0; i < ciphers.length; i++)
                    {
                        if (cs == ciphers[i])
                        {
                            if (sa[i] == null)
                                sa[i] = p;
                            else if (p.AccessTime > sa[i].AccessTime)
                                sa[i] = p;
                        }
                    }
                }
            }
        }
        if (expungeStale)
            expellStaleSessions();
        for (int i = 0; i < sa.length; i++)
            if (sa[i] != null)
                return (sa[i].sessionID.id);

        return (null);
    }

    public SessionParams get(SessionID sessionID)
    {
        return getSession(sessionID);
    }

    public Enumeration getIds()
    {
        return (new SessionEnumerator(keys()));
    }

    /**
     * Returns null both when the ID is unknown and when the session's creation time is older than
     * StaleTime; in the second case the session is invalidated.
     */
    public SessionParams getSession(SessionID sessionID)
    {
        SessionParams p = (SessionParams)get((Object)sessionID);
        if (p != null)
        {
            long minAccessTime = System.currentTimeMillis() - StaleTime;
            if (p.CreationTime < minAccessTime)
            {
                synchronized(this)
                {
                    p.invalidate();
                    p = null;
                }
            }
        }
        return p;
    }

    public SessionParams getSession(byte[] sessionID)
    {
        return getSession(new SessionID(sessionID));
    }

    public synchronized Object put(Object key, Object val)
    {
        // A high mark of zero or less turns caching off: nothing is stored and null is returned.
        if (HighWaterMark > 0){
            Object result = super.put(key, val);
            int size = size();
            if (size > HighWaterMark)
            {
                expellStaleSessions();
                size = size();
                if (size > HighWaterMark)
                {
                    // times keeps the size-LowWaterMark smallest access times in ascending order,
                    // by insertion. With 101 entries and a low mark of 90, it keeps the 11 oldest.
                    // Its last element is the cutoff, and every session at or below it is
                    // invalidated, which can be more than 11 when times tie.
                    long[] times = new long[size - LowWaterMark];
                    for (int i = 0; i < times.length; i++)
                        times[i] = Long.MAX_VALUE;
                    for (Enumeration en = elements(); en.hasMoreElements(); )
                    {
                        long t = ((SessionParams)en.nextElement()).AccessTime;
                        for (int i = 0; i < times.length; i++)
                        {
                            if (t < times[i])
                            {
                                System.arraycopy(times, i,
                                                 times, i+1, times.length-i-1);
                                times[i] = t;
                                break;
                            }
                        }
                    }
                    long minimum = times[times.length-1];
                    Vector vec = new Vector();
                    for (Enumeration en = elements(); en.hasMoreElements(); )
                    {
                        SessionParams sp = (SessionParams)en.nextElement();
                        if (sp != null && sp.AccessTime <= minimum)
                            vec.addElement(sp);
                    }
                    for (int i = 0; i < vec.size(); i++)
                        ((SessionParams)vec.elementAt(i)).invalidate();
                }
            }
            return (result);
        } else
            return null;
    }
}

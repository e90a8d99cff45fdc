/*
 * Holds one session's negotiated values, which are the ID, peer certificate, cipher suite and
 * master secret. It also keeps the creation time, last access time and peer host, which
 * SessionCache uses for staleness, eviction and host lookup.
 */
package com.novell.service.security.net.ssl;

/**
 * This store holds the agreed upon parameters from the SSL-Negotiation
 */
class SessionParams
{
    public SessionID sessionID;
    public SSLCertificate peerCertificate;
    public short cipherSuite;
    public byte[] masterSecret;
    byte[] v2IV;
    boolean v2Session;
    Object Delegator;

    long CreationTime;
    long AccessTime;
    String PeerHost;

    public SessionParams()
    {
        // CreationTime decides staleness; AccessTime starts out equal to it and is moved forward
        // by touch, which affects eviction order and which session is preferred for resumption.
        CreationTime = AccessTime = System.currentTimeMillis();
    }

    public void invalidate()
    {
        // A session with no ID was never given a cache key, so there is nothing to remove.
        if (sessionID != null)
        {
            SSLParams.sessionCache.remove(sessionID);
        }
    }

    void setPeerHost(String host)
    {
        PeerHost = host;
    }

    void touch()
    {
        AccessTime = System.currentTimeMillis();
    }
}

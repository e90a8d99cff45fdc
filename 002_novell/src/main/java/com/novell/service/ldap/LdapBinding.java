/*
 * Opens a socket to an LDAP server and binds during construction. It then runs as a daemon thread
 * that reads incoming BER messages and hands each one to the pending request with the same message
 * id. Callers take an id from getMsgId, send through writeReq, which registers an LdapRequest in
 * pendingRequests before writing, and collect the answer with readReply. Bind replies are read
 * directly in ldapBind before the thread starts, so they never compete with run for the input
 * stream. cleanup abandons outstanding requests, sends an unbind, closes the socket and wakes any
 * waiters; it runs when the reader loop ends or on finalization.
 */
package com.novell.service.ldap;

import com.novell.service.security.LdapIdentity;
import com.novell.service.security.Password;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

/**
 * The connection between a client and an LDAP server.
 * <p>
 * The properties it needs to create itself are a host, port, user credentials,
 * and ldap version.
 */
public class LdapBinding extends Thread
{
    final static boolean debug = false;

    final static int dump = 0;

    /**
     * Host and port also label the trace tags and the messages of the exceptions this class
     * throws.
     */
    String host;

    int port;

    String name;

    int version;

    /**
     * Set only for an anonymous LDAP v3 connection, where no bind request is sent; ldapUnbind then
     * sends nothing.
     */
    boolean skippedBind = false;

    /**
     * When set, each request and reply written or read by this class is dumped here, prefixed with
     * traceTagOut or traceTagIn.
     */
    OutputStream traceFile;

    String traceTagIn;

    String traceTagOut;

    BufferedInputStream inStream;

    BufferedOutputStream outStream;

    Socket sock;

    /**
     * Message id counter shared by bind, getMsgId, abandon and unbind; each pre-increments it, so
     * the first id issued is 1.
     */
    int msgId;

    /**
     * Head of a singly linked list of requests awaiting replies; addLdapRequest pushes at the
     * head, so the newest request comes first.
     */
    LdapRequest pendingRequests;

    /**
     * Result of the last bind attempt, exposed through getResult.
     */
    LdapResult res; // used by bind

    /**
     * HMAC block size for MD5, in bytes; keys longer than this are hashed first.
     */
    static final int MD5_BLOCKSIZE = 64;

    /**
     * Lazily filled cache of String's Class, used as a parameter type when looking up createSocket
     * by reflection.
     */
    static Class stringClass;

    // new LdapBinding(identity, user, credential)
    public LdapBinding(LdapIdentity id, String name, Password cred) throws Exception
    {
        // Takes host, port, version, mechanism, socket factory and trace target from the identity
        // and the raw password, then delegates to the main constructor.
        this(id.getHost(), id.getPort(), name, cred.getRaw(), id.getVersion(), id.getMechanism(), id.getSocketFactory(), id.getTrace());
    }

    /**
     * Creates an authenticated binding to the host on the specified port. This
     * uses the authentication mechanism named.
     */
    LdapBinding(String host, int port, String name, String cred, int version, String mechanism, String socketFactory, Object trace) throws NamingException
    {

        this.host = host;
        this.port = port;
        this.name = name;
        // Tracing is enabled only when the trace object is an OutputStream; any other object is
        // ignored.
        if ((trace != null) && (trace instanceof OutputStream))
        {
            traceFile = (OutputStream) trace;
            traceTagIn = "<- " + host + ":" + port + "\n\n";
            traceTagOut = "-> " + host + ":" + port + "\n\n";
        }
        // version 32: try v3 first, fall back to v2 on protocol error
        if (version == 32)
        {
            this.version = 3;
        } else
        {
            this.version = version;
        }

        try
        {
            if (socketFactory != null)
            {
                // A named factory class must offer a static getDefault() and an instance method
                // createSocket(String, int); both are called by reflection, and the socket comes
                // from getDefault().createSocket(host, port).
                Class factoryClass = Class.forName(socketFactory);
                Object sf = factoryClass.getMethod("getDefault", null).invoke(null, null);
                sock = (Socket) factoryClass.getMethod("createSocket", new Class[]
                { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), int.class }).invoke(sf, new Object[]
                { host, new Integer(port) });
            } else
            {
                sock = new Socket(host, port);
            }
            inStream = new BufferedInputStream(sock.getInputStream());
            outStream = new BufferedOutputStream(sock.getOutputStream());
        } catch (java.lang.reflect.InvocationTargetException ite)
        {
            // An exception thrown inside getDefault or createSocket arrives wrapped, so its target
            // is unwrapped to make the CommunicationException report the real socket failure.
            Throwable targetException = ite.getTargetException();
            NamingException ne = new CommunicationException(host + ":" + port);
            ne.setRootCause(targetException);
            throw ne;

        } catch (Exception ex)
        {
            // Any other failure, such as an unknown factory class or a refused connection, becomes
            // a CommunicationException naming host:port.
            NamingException ne = new CommunicationException(host + ":" + port);
            ne.setRootCause(ex);
            throw ne;
        }

        // CRAM-MD5 starts with a bind that carries only the mechanism name; the server's challenge
        // returns in serverCreds and is answered below when the status is 14.
        if (mechanism.equalsIgnoreCase("CRAM-MD5"))
        {
            try
            {
                res = ldapBind(name, null, mechanism);
            } catch (IOException ioe)
            {
                NamingException ne = new CommunicationException("cram-md5: " + host + ":" + port);
                ne.setRootCause(ioe);
                throw ne;
            }
        } else if (mechanism.equalsIgnoreCase("none"))
        {
            // The condition holds for every requested version except 3, so 2 and 32 both send an
            // anonymous bind with a null DN; ldapBind encodes this.version, which is 3 when 32 was
            // requested.
            if (((version == 32) || (version == 2)) || (version != 3))
            {
                // ldap v2 bind
                try
                {
                    res = ldapBind(null, cred, mechanism);
                } catch (IOException ioe)
                {
                    NamingException ne = new CommunicationException("anonymous: " + host + ":" + port);
                    ne.setRootCause(ioe);
                    throw ne;
                }
            } else
            {
                // For v3 an anonymous session needs no bind request, so a successful result is
                // built locally.
                skippedBind = true; // for ldap v3
                res = new LdapResult();
                res.status = 0;
            }
        } else
        {// must be simple bind
            try
            {
                res = ldapBind(name, cred, mechanism);
            } catch (IOException ioe)
            {
                NamingException ne = new CommunicationException("simple: " + host + ":" + port);
                ne.setRootCause(ioe);
                throw ne;
            }
        }
        // Status values are standard LDAP result codes: 2 protocolError, 14 saslBindInProgress, 32
        // noSuchObject, 49 invalidCredentials.
        if (res.status != 0)
        {
            // A protocol error leads to a version 2 retry only when 32 was requested and only for
            // the none and simple mechanisms; the retry reuses this socket and sends name and cred
            // rather than a null DN.
            if ((res.status == 2) && (version == 32))
            {
                // Try v2 bind
                try
                {
                    if (mechanism.equalsIgnoreCase("none") || mechanism.equalsIgnoreCase("simple"))
                    {
                        res = null;
                        this.version = 2;
                        res = ldapBind(name, cred, mechanism);
                    }
                } catch (IOException ioe)
                {
                    NamingException ne = new CommunicationException(mechanism + ":" + host + ":" + port);
                    ne.setRootCause(ioe);
                    throw ne;
                }
            } else if (res.status == 14)
            {
                // SASL bind in progress: answer the server's challenge
                String response = processChallenge(res, cred, mechanism);
                // The reply to the challenge is the user name, a space and the hex digest, which
                // is the CRAM-MD5 response form.
                try
                {
                    res = ldapBind(name, name + " " + response, mechanism);
                } catch (IOException ioe)
                {
                    NamingException ne = new CommunicationException("challenge:" + host + ":" + port);
                    ne.setRootCause(ioe);
                    throw ne;
                }
            }
            // These checks also see the result of a v2 retry or a challenge response, because res
            // has been replaced by then.
            if (res.status == 32)
            {
                cleanup();
                throw new AuthenticationException("[LDAP: No Such Object]");
            }
            if (res.status == 49)
            {
                cleanup();
                throw new AuthenticationException("[LDAP: Invalid Credentials]");
            }
            if (res.status == 0)
            { // success; ok
                // we have a thread listening on this object,
                // hence, daemon should be true
                setDaemon(true);
                start();
            } else
            {
                // Any other failure code closes the connection without throwing, so the caller
                // must inspect getResult to detect it.
                cleanup();
            }
        } else
        {
            // Status 0 on the first bind: the reader thread starts at once, and as a daemon it
            // does not keep the JVM alive.
            setDaemon(true);
            start();
        }
    }

    public LdapResult getResult()
    {
        return res;
    }

    /**
     * Sets up authenticated state for the thread.
     */
    synchronized LdapResult ldapBind(String dn, String cred, String mechanism) throws IOException
    {

        // The bind is written and its reply read here, before run is started, so this reads the
        // input stream directly instead of going through pendingRequests.
        Ber ber = new Ber(1024);
        ber.init();
        int cmsgid = ++msgId; // get new msgid
        boolean v3 = version == 3;
        LdapResult res = new LdapResult(); // create new result

        // all the wrappers
        ber.beginSeq(48); // sequence
        ber.encodeInt(cmsgid);
        ber.beginSeq(96); // bind request
        ber.encodeInt(version);
        ber.encodeString(dn, v3);
        // SASL credentials are used only for CRAM-MD5 on v3; tag 163 is 0xA3, context tag 3,
        // holding the mechanism and, if present, the credentials. Otherwise cred is sent as simple
        // credentials under tag 128 (0x80).
        if (mechanism.equalsIgnoreCase("CRAM-MD5") && v3)
        {
            ber.beginSeq(163); // SASL credentials
            ber.encodeString(mechanism);
            if (cred != null)
            {
                ber.encodeString(cred);
            }
            ber.endSeq();
        } else
        {
            ber.encodeString(cred, 128, false); // simple credentials
        }
        ber.endSeq(); // bind
        ber.endSeq(); // sequence

        // The bind response is taken from a single read of at most 2048 bytes; only what that read
        // returns is parsed.
        byte[] retBuf = new byte[2048];

        if (traceFile != null)
        {
            ber.dumpBER(traceFile, traceTagOut);
        }
        outStream.write(ber.getBuf(), 0, ber.getDataLen());
        outStream.flush();
        int inlen = inStream.read(retBuf);

        // A read of 0 or 1 bytes, or end of stream (-1), falls to the else branch and is reported
        // as status 2.
        if (inlen > 1)
        {
            Ber retBer = new Ber(retBuf, inlen, 0);
            if (traceFile != null)
            {
                retBer.dumpBER(traceFile, traceTagIn, retBuf, 0, inlen);
            }
            retBer.parseSeq(null);
            // The reply id must equal the id just sent and the next tag must be 97 (0x61,
            // BindResponse); otherwise status 1 is returned without further parsing.
            int retMsgId = retBer.parseInt();

            // check msgId
            if (cmsgid != retMsgId)
            {
                res.status = 1;
            } else if (retBer.parseByte() != 97) // bind response
            {
                res.status = 1;
            } else
            {
                retBer.parseLength(); // used for choice processing
                res.status = retBer.parseEnumeration();
                res.matchedDN = retBer.parseString(v3);
                res.errorMessage = retBer.parseString(v3);
                // In v3 a trailing element tagged 163 (0xA3) holds referral URLs; they are
                // gathered into one Vector that is appended as a single element of res.referrals.
                if (v3 && (retBer.bytesLeft() > 0) && (retBer.peekByte() == 163))
                {
                    retBer.parseSeq(null);
                    Vector referrals = new Vector(4);
                    while (retBer.bytesLeft() > 0)
                    {
                        referrals.addElement(retBer.parseString(v3));
                    }
                    if (res.referrals == null) // lazy
                        res.referrals = new Vector(4);
                    res.referrals.addElement(referrals);
                }
                if (v3 && (retBer.bytesLeft() > 0) && (retBer.peekByte() == 135)) // server SASL credentials
                {
                    // The challenge bytes become a String in the platform default charset;
                    // processChallenge turns it back into bytes with getBytes.
                    byte[] raw_creds = retBer.parseOctetString(135, null);
                    res.serverCreds = new String(raw_creds);
                }
            }
        } else
        {
            // at most 1 byte read, therefore we assume that
            // the connection terminated abnormally.
            res.status = 2;
        }
        return res;
    }

    /**
     * Only CRAM-MD5 is answered: the digest is HMAC-MD5 keyed with the password over the server's
     * challenge, both as default-charset bytes.
     */
    private String processChallenge(LdapResult res, String passwd, String mechanism) throws NamingException
    {
        if (mechanism.equalsIgnoreCase("CRAM-MD5"))
        {
            try
            {
                return HMAC_MD5(passwd.getBytes(), res.serverCreds.getBytes());
            } catch (NoSuchAlgorithmException e)
            {
                throw new AuthenticationNotSupportedException("MD5 algorithm not available");
            }
        } else
        {
            // no sasl mechanism given
            throw new AuthenticationNotSupportedException("Unsupported mechanism: " + mechanism);
        }
    }

    /**
     * Computes MD5((K xor opad) || MD5((K xor ipad) || text)), with K the key zero-padded to 64
     * bytes, and returns the 16-byte result as 32 lowercase hex digits.
     */
    private String HMAC_MD5(byte[] key, byte[] text) throws NoSuchAlgorithmException
    {
        int i;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // if key is longer than MD5_BLOCKSIZE, run MD5 on the key
        if (key.length > MD5_BLOCKSIZE)
        {
            // A key over 64 bytes is replaced by its 16-byte MD5 digest, which is then zero-padded
            // like any short key.
            key = md5.digest(key);
        }

        byte[] ipad, opad;
        ipad = new byte[MD5_BLOCKSIZE];
        opad = new byte[MD5_BLOCKSIZE];
        // copy the key into the padding variables
        for (i = 0; i < MD5_BLOCKSIZE; i++)
        {
            if (i < key.length)
            {
                ipad[i] = key[i];
                opad[i] = key[i];
            } else
            {
                // pad the rest with 0's
                ipad[i] = 0x00;
                opad[i] = 0x00;
            }
        }

        // xor the key with the pads
        for (i = 0; i < MD5_BLOCKSIZE; i++)
        {
            // 0x36 and 0x5C are the fixed HMAC inner and outer pad bytes.
            ipad[i] ^= 0x36;
            opad[i] ^= 0x5C;
        }

        md5.update(ipad);
        md5.update(text);
        // digest() also resets md5, so the same instance computes the outer hash.
        byte[] inside = md5.digest();
        md5.update(opad);
        md5.update(inside);
        byte[] result = md5.digest();
        StringBuffer hash = new StringBuffer();
        for (i = 0; i < result.length; i++)
        {
            // Bytes below 0x10 get a leading zero so each byte yields two digits; 0x0a becomes
            // "0a", not "a".
            if ((result[i] & 0xff) < 0x10)
            {
                hash.append("0" + Integer.toHexString(result[i] & 0xff));
            } else
            {
                hash.append(Integer.toHexString(result[i] & 0xff));
            }
        }
        return hash.toString();
    }

    /**
     * Synchronized so concurrent callers never receive the same id.
     */
    synchronized int getMsgId()
    {
        return ++msgId;
    }

    /**
     * Writes a Ldap Request to the server
     */
    void writeReq(Ber ldapRequest, int msgId) throws IOException
    {
        LdapRequest req = new LdapRequest();
        req.ber = ldapRequest;
        req.msgId = msgId;
        // The request is registered before it is written, so run can find it by msgId even if the
        // reply arrives immediately; registering afterwards could let a fast reply be discarded.
        addLdapRequest(req);
        if (traceFile != null)
        {
            ldapRequest.dumpBER(traceFile, traceTagOut, ldapRequest.getBuf(), ldapRequest.getDataOffset(), ldapRequest.getDataLen());
        }
        // Writes only the encoded region, from getDataOffset for getDataLen bytes, not the whole
        // buffer.
        outStream.write(ldapRequest.getBuf(), ldapRequest.getDataOffset(), ldapRequest.getDataLen());
        outStream.flush();
    }

    /**
     * Reads a Ldap Reply from the server.
     *
     * If the reqId is not found in the list, it might be
     * that it was handled by another thread. We return null
     * and the caller is responsible for dealing with that.
     */
    Ber readReply(int reqId) throws IOException, ServiceUnavailableException
    {
        // Returns the reply attached by run; a null return while the socket is open means the id
        // is not pending here, and the caller must handle that.
        LdapRequest ldr = findLdapRequest(reqId);
        if (ldr == null)
        { // not found
            if (sock == null)
            {
                throw new ServiceUnavailableException(host + ":" + port);
            }
            return null;
        }
        Ber retBer = ldr.getReplyBer();
        // A missing reply once cleanup has cleared sock means the connection is gone, so it is
        // reported as ServiceUnavailableException instead of null.
        if ((retBer == null) && (sock == null))
        {
            throw new ServiceUnavailableException(host + ":" + port);
        }
        return retBer;
    }

    synchronized void addLdapRequest(LdapRequest req)
    {
        if (pendingRequests == null)
        {
            pendingRequests = req;
            req.next = null;
            return;
        }
        req.next = pendingRequests;
        pendingRequests = req;
    }

    /**
     * Linear search from the newest request; returns the first entry with that id, or null.
     */
    synchronized LdapRequest findLdapRequest(int msgId)
    {
        LdapRequest req = pendingRequests;
        while (req != null)
        {
            if (req.msgId == msgId)
                return req;
            req = req.next;
        }
        return null;
    }

    synchronized void destroyReq(int msgId)
    {
        LdapRequest req = pendingRequests, oldreq = null;
        while (req != null)
        {
            if (req.msgId == msgId)
            {
                if (oldreq != null)
                {
                    oldreq.next = req.next;
                } else
                {
                    pendingRequests = req.next;
                }
                // Clearing req.next also ends the loop, so only the first entry with that id is
                // unlinked.
                req.next = null;
            }
            oldreq = req;
            req = req.next;
        }
    }

    /**
     * Sends an LDAPAbandonRequest to the server.
     */
    void abandonReq(int abId)
    {
        // Nothing is sent for an id that is not pending.
        LdapRequest req = findLdapRequest(abId);
        if (req == null)
            return;
        Ber ldapRequest = new Ber(256);
        ldapRequest.init();
        // The abandon message takes its own id; the abandoned id is the payload under tag 80
        // (0x50, AbandonRequest).
        int cmsgid = ++msgId; // get new msgid
        try
        {
            ldapRequest.beginSeq(48); // sequence
            ldapRequest.encodeInt(cmsgid);
            ldapRequest.beginSeq(80); // abandon request
            ldapRequest.encodeInt(abId);
            ldapRequest.endSeq();
            ldapRequest.endSeq(); //Sequence
            if (traceFile != null)
            {
                ldapRequest.dumpBER(traceFile, traceTagOut, ldapRequest.getBuf(), ldapRequest.getDataOffset(), ldapRequest.getDataLen());
            }
            outStream.write(ldapRequest.getBuf(), ldapRequest.getDataOffset(), ldapRequest.getDataLen());
            outStream.flush();
            // The entry is removed only after a successful write; on IOException it stays listed
            // and the error is ignored.
            destroyReq(abId);
        } catch (IOException ignore)
        {
        }
    }

    synchronized void abandonOutstandingReqs()
    {
        // Abandons each listed request in turn and wakes the thread waiting on its ber;
        // pendingRequests is advanced each step, so the list is empty when the loop ends.
        LdapRequest req = pendingRequests;
        while (req != null)
        {
            // next is saved first because destroyReq, reached through abandonReq, clears req.next.
            LdapRequest next = req.next;
            abandonReq(req.msgId);
            synchronized (req.ber)
            { // tell waiting thread
                req.ber.notify();
            }
            req = pendingRequests = next;
        }
    }

    synchronized void ldapUnbind()
    {
        if (skippedBind)
            return; // skipped Bind
        Ber ext = new Ber(256);
        ext.init();
        int cmsgid = ++msgId; // get new msgid
        try
        {
            ext.beginSeq(48); // sequence
            ext.encodeInt(cmsgid);
            // The unbind request is primitive tag 66 (0x42) with zero length under a fresh message
            // id; write failures are ignored because the connection is being torn down.
            ext.encodeByte(66); // unbind request, no wrapper
            ext.encodeByte(0); // primitive
            ext.endSeq();//Sequence
            if (traceFile != null)
            {
                ext.dumpBER(traceFile, traceTagOut, ext.getBuf(), ext.getDataOffset(), ext.getDataLen());
            }
            outStream.write(ext.getBuf(), ext.getDataOffset(), ext.getDataLen());
            outStream.flush();
        } catch (IOException ignore)
        {
        }
    }

    /**
     * Cleans up.
     */
    protected void finalize()
    {
        cleanup();
    }

    /**
     * Disconnects and releases resources.
     */
    synchronized void cleanup()
    {
        // sock serves as the open flag: after the first cleanup it is null, so later calls from
        // run's finally block or finalize do nothing.
        if (sock != null)
        {
            try
            {
                // Abandon and unbind come first; the finally block still closes the socket if
                // either throws.
                abandonOutstandingReqs();
                ldapUnbind();
            } finally
            {
                try
                {
                    outStream.flush();
                    sock.close();
                } catch (IOException ignore)
                {
                }
                synchronized (this)
                {
                    // Wakes any thread still waiting on a listed request, then drops that
                    // request's ber reference.
                    LdapRequest req = pendingRequests;
                    while (req != null)
                    {
                        synchronized (req.ber)
                        {
                            req.ber.notify();
                            req.ber = null; // release references
                        }
                        req = req.next;
                    }
                }
                // readReply checks this null to report ServiceUnavailableException.
                sock = null;
            }
        }
    }

    /**
     * Continuously reads from the InputStream and notifies the appropriate
     * (matching msgId) LdapRequest object.
     */
    public void run()
    {
        // Loops until end of stream or an IOException, then cleanup runs in the finally block.
        int inMsgId = 0;
        try
        {
            while (true)
            {
                // read length of message
                byte[] inBuf = new byte[2048];
                int bytesread = 0;
                // Each message must start with 48 (0x30, SEQUENCE); any other byte is discarded
                // and the next one tried.
                if (inStream.read(inBuf, bytesread, 1) < 0)
                {
                    break;
                }
                if (inBuf[bytesread++] != 48) // sequence
                {
                    continue;
                }
                if (inStream.read(inBuf, bytesread, 1) < 0)
                {
                    break;
                }
                // The length byte is read signed, so long-form values are negative, yet the masks
                // still work: 0x82 gives -126, -126 & 0x80 is 0x80 and -126 & 0x7f is 2 length
                // octets.
                int len = inBuf[bytesread++];
                int indef_len = 0;
                boolean eof = false;
                if ((len & 0x80) == 0x80)
                {
                    len = len & 0x7f;
                    indef_len = 0;
                    // The length octets may arrive over several reads; adding nxt - 1 plus the
                    // loop's i++ advances i by exactly nxt.
                    for (int i = 0; i < len; i++)
                    {
                        int nxt = inStream.read(inBuf, bytesread + i, len - i);
                        if (nxt < 0)
                        {
                            eof = true;
                            break;
                        }
                        i += (nxt - 1);
                    }
                    if (eof)
                    {
                        break;
                    }

                    // Big-endian length: octets 0x01 0x2c give (1 << 8) + 44 = 300 content bytes.
                    for (int j = 0; j < len; j++)
                    {
                        indef_len = (indef_len << 8) + (inBuf[bytesread + j] & 0xff);
                    }
                    bytesread += len;
                } else
                {
                    indef_len = len;
                }

                // The 2048-byte buffer is replaced by an exact-size one when header plus content
                // would not fit, keeping the bytes already read.
                if ((bytesread + indef_len) > inBuf.length)
                {
                    byte[] nbuf = new byte[bytesread + indef_len];
                    System.arraycopy(inBuf, 0, nbuf, 0, bytesread);
                    inBuf = nbuf;
                }
                // Reads until every content byte arrives; at end of stream it stops early and the
                // partial message is still parsed.
                while (indef_len > 0)
                {
                    int nxt = inStream.read(inBuf, bytesread, indef_len);
                    if (nxt < 0)
                    {
                        break;
                    }
                    bytesread += nxt;
                    indef_len -= nxt;
                }
                // A message that fails to decode is skipped and reading continues with the next
                // one.
                try
                {
                    // lets parse msgid first
                    Ber inBer = new Ber(inBuf, bytesread, 0);
                    if (traceFile != null)
                    {
                        inBer.dumpBER(traceFile, traceTagIn, inBuf, 0, bytesread);
                    }
                    inBer.parseSeq(null);
                    inMsgId = inBer.parseInt();
                    inBer.init(); // start from beginning
                    // Replies whose id has no pending request are discarded.
                    LdapRequest req = findLdapRequest(inMsgId);
                    if (req != null)
                    {
                        req.addReplyBer(inBer);
                        // The waiting thread synchronizes on this same ber object, so notifying it
                        // here wakes that thread.
                        synchronized (req.ber)
                        { // tell waiting thread
                            req.ber.notify();
                        }
                    }
                } catch (Ber.DecodeException e)
                {
                }
            }
        } catch (IOException ignore)
        {
        } finally
        {
            cleanup();
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lookup can sit
     * inline in an expression.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

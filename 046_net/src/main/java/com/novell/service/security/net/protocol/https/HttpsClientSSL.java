/*
 * Opens HTTPS connections, either directly or through an HTTP proxy tunnel, and exposes the
 * negotiated TLS session. A static block reads the proxy host and port, an optional cipher-suite
 * list and a no-proxy host list from system properties once, when the class loads. doConnect uses
 * isNonProxyHost to choose between a tunnel and a direct socket, sends a CONNECT request via
 * doTunnelHandshake when tunnelling, then runs the TLS handshake and stores the session.
 * getCipherSuite and getServerCertificateChain read that stored session, so they depend on
 * doConnect having succeeded first.
 */
package com.novell.service.security.net.protocol.https;

import com.novell.service.security.net.ssl.SSLSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.security.cert.X509Certificate;

import sun.net.www.http.HttpClient;
import sun.net.www.protocol.http.HttpURLConnection;

final class HttpsClientSSL extends HttpsClient {
    /**
     * Set only after a completed handshake in doConnect, so it stays null until then.
     */
    private SSLSession Session;

    static int ProxyPort;

    static String ProxyHost;

    private static String[] CipherSuites;

    private static RegexpPool dontProxy;


    static {
        try {
            // The port, cipher-suite and no-proxy settings are read only when https.proxyHost is
            // set; without it those fields keep their defaults and doConnect always connects
            // directly.
            ProxyHost = getProperty("https.proxyHost");
            if (ProxyHost != null) {
                // Default to port 80 when unspecified
                String p = getProperty("https.proxyPort");
                if (p == null || p.length() <= 0)
                    ProxyPort = 80;
                else
                    ProxyPort = Integer.parseInt(p);

                String cipherSuites;
                if ((cipherSuites = getProperty("https.cipherSuites")) != null && cipherSuites.length() > 0) {
                    StringTokenizer tokenizer = new StringTokenizer(cipherSuites, ",");
                    // countTokens sizes the array exactly: for "A,B" it gets length 2 and receives
                    // A then B, with no trimming of spaces around the commas.
                    CipherSuites = new String[tokenizer.countTokens()];
                    int ctr = 0;

                    while (tokenizer.hasMoreTokens()) {
                        CipherSuites[ctr++] = tokenizer.nextToken();
                    }
                }

                // Setup dontProxy
                dontProxy = new RegexpPool();
                String nph;
                if ((nph = getProperty("http.nonProxyHosts")) != null) {
                    // Entries are separated by '|' and lowercased so that the lowercased host in
                    // isNonProxyHost can match them; the pool is created even when the property is
                    // absent, and then it stays empty.
                    StringTokenizer tokenizer = new StringTokenizer(nph, "|");

                    while (tokenizer.hasMoreTokens()) {
                        nph = tokenizer.nextToken().toLowerCase();
                        dontProxy.add(nph, new Boolean(true));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Unable to read proxy properties");
            // Any failure while reading disables proxying and the custom cipher list together, so
            // doConnect connects directly and uses the socket's default suites.
            ProxyHost = null;
            dontProxy = null;
            CipherSuites = null;
        }
    }


    protected boolean isNonProxyHost() {
        if (dontProxy == null)
            return false;

        // The host name is tried first, and only on a miss is it resolved and its numeric address
        // tried, so an address pattern can exclude a host that is given by name.
        if (dontProxy.match(url.getHost().toLowerCase()) != null)
            return true;
        else
            try {
                String hostAddress = InetAddress.getByName(url.getHost()).getHostAddress();
                if (dontProxy.match(hostAddress) != null)
                    return true;
            } catch (UnknownHostException uhe) {
            }

        // A host that cannot be resolved is treated as one to proxy.
        return false;
    }

    /*
     ** Returns the server's encoded X.509 certificate chain, or null on failure.
     */
    public byte[][] getServerCertificateChain() {
        try {
            // Before doConnect succeeds, Session is null; the resulting NullPointerException is
            // caught and reported as a null result.
            X509Certificate[] serverCertificateChain = Session.getPeerCertificateChain();

            // Each certificate becomes its encoded form at the same index, so the order of the
            // peer's chain is kept.
            byte[][] jsseChain = new byte[serverCertificateChain.length][];
            for (int i = 0; i < serverCertificateChain.length; i++) {
                jsseChain[i] = serverCertificateChain[i].getEncoded();
            }
            return jsseChain;
        } catch (Exception e) {
            return null;
        }
    }


    private static String getProperty(final String s) {
        try {
            // The plain read is tried first; the privileged retry below only helps when this
            // class's protection domain grants the read.
            return System.getProperty(s);
        } catch (SecurityException se) {
            // Retry with privileges; report the original failure if that fails too
            try {
                return (String) AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        return System.getProperty(s);
                    }
                });
            } catch (Throwable t) {
                // The caller sees the first SecurityException, not whatever the privileged attempt
                // threw.
                throw se;
            }
        }
    }


    public String getCipherSuite() {
        // Throws NullPointerException if called before doConnect has completed a handshake.
        return Session.getCipherSuite();
    }


    private void doTunnelHandshake(Socket tunnel, String host, int port)
            throws IOException {
        OutputStream out = tunnel.getOutputStream();
        // An HTTP/1.0 request line with no Host header, so the proxy is expected to answer with an
        // HTTP/1.0 status line.
        String msg = "CONNECT " + host + ":" + port
                + " HTTP/1.0\r\n" + "User-Agent: "
                + HttpURLConnection.userAgent + "\r\n\r\n";
        byte b[];
        try {
            b = msg.getBytes("ASCII7");
        } catch (UnsupportedEncodingException ignored) {
            /*
             * Fall back to the platform encoding.
             */
            b = msg.getBytes();
        }
        out.write(b);
        out.flush();
        /*
         * We need to store the reply so we can create a detailed
         * error message to the user.
         */
        byte[] reply = new byte[200];
        int replyLen = 0;
        int newlinesSeen = 0;
        boolean headerDone = false; /* Done on first newline */

        InputStream in = tunnel.getInputStream();

        // Consumes the proxy's whole header block. CR is skipped and any other byte resets the
        // count, so the loop stops at the first blank line: for "HTTP/1.0 200 OK" CR LF CR LF, the
        // count goes to 1 and then to 2, and the loop exits.
        while (newlinesSeen < 2) {
            int i = in.read();
            if (i < 0) {
                throw new IOException("Unexpected EOF from proxy");
            }
            if (i == '\n') {
                headerDone = true;
                ++newlinesSeen;
            } else if (i != '\r') {
                newlinesSeen = 0;
                // Only the status line is kept, capped at 200 bytes, for use in the error message.
                if (!headerDone && replyLen < reply.length) {
                    reply[replyLen++] = (byte) i;
                }
            }
        }

        /*
         * We asked for HTTP/1.0, so we should get that back.
         */
        String replyStr;
        try {
            replyStr = new String(reply, 0, replyLen, "ASCII7");
        } catch (UnsupportedEncodingException ignored) {
            replyStr = new String(reply, 0, replyLen);
        }
        /*
         * We really do want "HTTP/1.0 200" with the space.
         */
        if (!replyStr.startsWith("HTTP/1.0 200")) {
            throw new IOException("Proxy returns \"" + replyStr + "\"");
        }
    }


    protected Socket doConnect(String host, int port)
            throws UnknownHostException, IOException {
        // Create a factory
        SSLSocketFactory factory = new SSLSocketFactory();
        SSLSocket s;          // The actual connection to speak through

        // Tunnels only when a proxy is configured and the target host is not on the no-proxy list.
        if (ProxyHost != null && !isNonProxyHost()) {
            Socket tunnel = null;
            try {
                tunnel = new Socket(ProxyHost, ProxyPort);
                // Construct and send a CONNECT message
                doTunnelHandshake(tunnel, host, port);
                // The handshake has completed, need to create a factory around the tunnel
                SSLSocketFactory factory2 = new SSLSocketFactory();

                // Create a TLS socket layered over an existing socket
                s = (SSLSocket) factory2.createSocket(tunnel, url.getHost(), port, true);
                tunnel = null; // Prevent the finally block from closing the tunnel
            } catch (IOException e) {
                // Direct connection
                try {
                    // If the proxy is unreachable or refuses CONNECT, a direct connection is tried
                    // instead; the proxy's exception is rethrown only when that also fails.
                    s = (SSLSocket) factory.createSocket(host, port);
                } catch (IOException x) {
                    // Throw the original exception
                    throw e;
                }
            } finally {
                // Close the tunnel on error
                if (tunnel != null) {
                    try {
                        tunnel.close();
                    } catch (Throwable t) {
                    }
                }
            }
        } else {
            s = (SSLSocket) factory.createSocket(host, port);
        }

        // If setting the suites or the handshake throws, the finally closes the socket so that no
        // half-open connection is left behind, and Session keeps its previous value.
        boolean connected = false;
        try {
            if (CipherSuites != null)
                s.setEnabledCipherSuites(CipherSuites);

            // The handshake is forced here so that its failures surface from doConnect and the
            // session is ready at once.
            s.startHandshake();
            Session = s.getSession();
            connected = true;
        } finally {
            if (!connected) {
                try {
                    s.close();
                } catch (Throwable t) {
                }
            }
        }

        return s;
    }


    public HttpsClientSSL(URL url)
            throws IOException {
        super(url);
    }


    public HttpsClientSSL()
            throws IOException {
        // Targets the superclass's shared StaticURL.
        super(HttpsClient.StaticURL);
    }
}

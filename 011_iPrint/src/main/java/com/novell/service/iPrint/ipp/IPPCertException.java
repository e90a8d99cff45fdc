package com.novell.service.iPrint.ipp;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Random;

/**
 * This exception is thrown when a SSL certificate exception happens. This could be
 * thrown when the URL host does not match the certificate common name, or when the
 * certificate is untrusted.
 *
 * If an incomplete certificate chain is encountered, then this exception will still
 * be thrown, but the chain will only contain those certificates received from the server.
 * isTrusted() will return false in that case (because the chain isn't fully validated).
 *
 * NOTE: Every exception is stored under a random key until dontSave() is called.
 *       getThrownException(String) does not remove it.
 *
 * NOTE: Since the exception can be stored, it is possible to memory leak. The
 *       certificate chain has a pretty high memory overhead, so an unclosed printer
 *       could result in a lot of wasted memory. The recommended limit would be, if
 *       many printers are loaded at once, then the client should keep track of which
 *       ones failed and close any printers where the user clicks 'cancel'.
 *
 * NOTE: This class is thread safe.
 */
public class IPPCertException extends IPPException
{
    /**
     * SecureRandom makes each key unpredictable from earlier ones, so an ID cannot be worked out
     * to fetch a different exception.
     */
    private static Random rand = new SecureRandom();
    /**
     * Entries are held strongly, so an exception stays reachable until dontSave removes it.
     */
    private static HashMap thrownExceptions = new HashMap();

    String key = "";
    X509Certificate[] chain;
    boolean trusted;
    String hostname;
    IPPTrustManager tm;

    /**
     * Constructs the certificate exception with the certificate chain and a flag showing
     * if the whole chain has been trusted or not. The error messages and codes are built here.
     *
     * @param chain The certificate chain.
     * @param trusted True if the whole chain is trusted. False if CN does not match host, or if the chain isn't trusted.
     * @param hostname The host to compare the common name to (if trusted).
     * @param tm The trust manager associated with this exception.
     */
    public IPPCertException(X509Certificate[] chain, boolean trusted, String hostname, IPPTrustManager tm)
    {
        this.chain = chain;
        this.trusted = trusted;
        this.hostname = hostname;
        this.tm = tm;

        // Here trusted means the chain validated but the CN did not match the host. An empty chain
        // fails on chain[0] before the exception is registered.
        if (trusted) {
            errorMsg = "Certificate subject CN=" + IPPCertUtil.getDNPart(chain[0], "CN") + " does not match host address " + hostname;
            errorCode = IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH;
        }
        else {
            errorMsg = "Unknown certificate (subject CN=" + IPPCertUtil.getDNPart(chain[0], "CN") + ") encountered while connecting to host " + hostname;
            errorCode = IPPError.IPP_ERR_CERT_UNTRUSTED;
        }

        // Keep this exception in case it gets requested
        synchronized (thrownExceptions) {
            while (thrownExceptions.containsKey(key = newKey())); // Get a new key
            // The free-key search and the put run under one lock, so two constructors can never
            // claim the same key.
            thrownExceptions.put(key, this);
        }
    }

    /**
     * Gets the certificate chain.
     *
     * @return The certificate chain.
     */
    public X509Certificate[] getCertChain()
    {
        return chain;
    }

    /**
     * Returns true if the certificate chain itself is trusted (the URL host may not match CN).
     *
     * @return Whether the chain is trusted or not.
     */
    public boolean isTrusted()
    {
        return trusted;
    }

    /**
     * Gets the original URL host used in the URL.
     *
     * @return The URL hostname/ip address.
     */
    public String getHostname()
    {
        return hostname;
    }

    /**
     * Gets the trust manager associated with this certificate exception.
     *
     * @return The trust manager
     */
    public IPPTrustManager getTrustManager()
    {
        return tm;
    }

    /**
     * Gets a unique key for this exception.
     *
     * @return The key.
     */
    public String getID()
    {
        // The key is read under the lock because dontSave clears it under the same lock.
        synchronized(thrownExceptions) {
            return key;
        }
    }

    /**
     * Return an IPPCertException object stored under the given ID.
     *
     * @param key The key to find the exception with.
     * @return The IPPCertException object, or null if none exist.
     */
    public static IPPCertException getThrownException(String key)
    {
        // Returns null for a key that is unknown or has already been removed.
        synchronized (thrownExceptions) {
            return (IPPCertException)thrownExceptions.get(key);
        }
    }

    /**
     * Don't keep this exception around. Remove it from thrownExceptions.
     */
    public void dontSave()
    {
        // The key is cleared after removal, so getID no longer returns the old ID and a second
        // call does nothing.
        synchronized (thrownExceptions) {
            if (!key.equals("") && thrownExceptions.containsKey(key)) {
                thrownExceptions.remove(key);
                key = "";
            }
        }
    }

    /**
     * Get a new key for a certificate exception.
     *
     * @return A new random key to place it in the certificate exception table.
     */
    private static String newKey()
    {
        // Four 8-digit hex blocks give a 32-character key. A value like 0x1F is padded to 0000001F
        // so every key has the same length, while negative ints already print as 8 digits.
        String key = "";

        for (int i = 0; i < 4; i++) {
            String junk = Integer.toHexString(rand.nextInt());

            while (junk.length() < 8)
                junk = "0" + junk;

            key += junk;
        }

        return key;
    }
}

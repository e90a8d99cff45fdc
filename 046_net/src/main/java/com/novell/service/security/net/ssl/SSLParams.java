/*
 * Holds the settings that connections share: the cipher-suite list, whether to request client
 * certificates, the server and client certificates with their keys from the wallet, the
 * Diffie-Hellman group, and the class name of the notification handler. The Properties constructor
 * builds the defaults, while the copy constructor starts a per-connection set that shares the
 * source's objects but has no client certificate until setupClientCertificate picks one from the
 * wallet. sessionCache is static and therefore shared by every instance.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.SecureSocketNotification;

import java.io.IOException;
import java.math.BigInteger;
import java.security.Principal;
import java.util.Properties;

import sun.security.x509.X500Name;

/**
* Utility class not part of Sun's API.<p>
*
* Parameter blocks common to all connections.<p>
*/
class SSLParams {
    
    /* PROTECTED */
    
    protected boolean       SecuritySetting = true;
    protected boolean       requestClientCert = false;
    protected short[]       cipherSuites;
    protected SSLCertificate   serverCert;
    protected SSLCertificate   clientCert;
    // the 2048-bit group ffdhe2048 of RFC 7919
    protected BigInteger    dhModulus = new BigInteger("FFFFFFFFFFFFFFFFADF85458A2BB4A9AAFDC5620273D3CF1D8B9C583CE2D3695A9E13641146433FBCC939DCE249B3EF97D2FE363630C75D8F681B202AEC4617AD3DF1ED5D5FD65612433F51F5F066ED0856365553DED1AF3B557135E7F57C935984F0C70E0E68B77E2A689DAF3EFE8721DF158A136ADE73530ACCA4F483A797ABC0AB182B324FB61D108A94BB2C8E3FBB96ADAB760D7F4681D4F42A3DE394DF4AE56EDE76372BB190B07A7C8EE0A6D709E02FCE1CDF7E2ECC03404CD28342F619172FE9CE98583FF8E4F1232EEF28183C3FE3B1B4C6FAD733BB5FCBC2EC22005C58EF1837D1683B2C6F34A26C1B2EFFA886B423861285C97FFFFFFFFFFFFFFFF", 16),
                            dhGenerator = BigInteger.valueOf(2L);
    
    protected boolean       EnableSessionCreation = true;
    
    protected Wallet             Wallet_2;

    protected String             Notification;
    
    /**
     * Static, so a single cache serves every parameter set.
     */
    static SessionCache sessionCache = new SessionCache();
    
    /* package-private constructor */

    SSLParams(SSLParams src) {
        requestClientCert = src.requestClientCert;
        // Arrays and certificate objects are copied by reference, so a change inside cipherSuites
        // shows in both instances.
        cipherSuites = src.cipherSuites;
        serverCert   = src.serverCert;
        // Each copy chooses its own client certificate through setupClientCertificate.
        clientCert   = null;
        dhModulus    = src.dhModulus;
        dhGenerator  = src.dhGenerator;
        
        EnableSessionCreation = src.EnableSessionCreation;
        
        Wallet_2     = src.Wallet_2;
        Notification = src.Notification;
    }
    
    /* package-private constructor */
    
    SSLParams(Properties props) throws IOException {
        
        
        String s; // generic place to put property string.
        
        // Starts with the secure authenticated suites; setSecureMode can switch to the other list
        // later.
        cipherSuites = CipherSuiteMapper.getSecureAuthenticatedCiphers();
        
        s = props.getProperty("ssl.need_client_auth");
        // Only the exact string "true" turns on the client-certificate request; any other value,
        // or no value, leaves it false.
        if ((s != null) && s.equals("true"))
        requestClientCert = true;
        
        Wallet_2 = Wallet.get(props);
        
        // Map to the gui object if requested.

        if(SSLProperties.parseBooleanProperty(
        props.getProperty("ssl.client.gui"), false))
        {
            // If the GUI class is unavailable, fall back to the
            // default notification system.
            
            try
            {
                s = "com.novell.service.security.net.ssl.gui.GUINotify";
                // Only checks that the class can be loaded; any Throwable, including a linkage
                // error, leaves Notification null so the ssl.notification property is used
                // instead.
                Class.forName(s);
                Notification = s;
            } 
            catch (Throwable e)
            {
                Notification = null;
            }
        }

        // If the notification is not set, use the default
        
        if(Notification == null)
        Notification = SSLProperties.getNullProperty(props, "ssl.notification");
        
    }
    
    /* PUBLIC */
    
    public short[] getClientCipherSuites() {
        return cipherSuites;
    }
    
    /* PUBLIC */
    
    public BigInteger getDHGenerator() {
        return dhGenerator;
    }
    
    /* PUBLIC */
    
    public BigInteger getDHModulus() {
        return dhModulus;
    }
    
    /* package private */
    SecureSocketNotification getNotificationObject() {
        // Creates a new handler on every call through the no-argument constructor. Checked
        // failures become a RuntimeException naming the class, and null is returned when no class
        // is configured.
        if(Notification != null) {
            try {
                return (SecureSocketNotification)
                Class.forName(Notification).
                newInstance();
            } 
            catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new RuntimeException("Cannot get SecureSocketNotification '" +
                Notification + "' : " + ex.toString());
            }
        }
        return null;
    }
    
    /* PUBLIC */
    
    public boolean getRequestClientCert() {
        return requestClientCert;
    }
    
    /* PUBLIC */
    
    public short[] getServerCipherSuites() {
        // Keeps only the suites whose CipherSpec matches serverCert, skipping entries that
        // isCipherKind reports. r is sized for every suite and then trimmed to the n matches.
        // Example: four suites with two matches give a two-element array in the original order.
        int     n = 0;
        short[] r = new short[cipherSuites.length];
        
        for (int c = 0; c < cipherSuites.length; c++) {
            if (! CipherSpec.isCipherKind(cipherSuites[c])) {
                CipherSpec cs = new CipherSpec(cipherSuites[c]);
                
                if (cs.matches(serverCert))
                r[n++] = cipherSuites[c];
            }
        }
        
        short[] rv = new short[n];
        
        System.arraycopy(r, 0, rv, 0, n);
        
        return rv;
    }
    
    /* PUBLIC */
    
    public void setDHGenerator(BigInteger generator) {
        dhGenerator = generator;
    }
    
    /* PUBLIC */
    
    public void setDHModulus(BigInteger modulus) {
        dhModulus = modulus;
    }
    
    /* PUBLIC */
    
    public void setRequestClientCert(boolean requestClientCert) {
        this.requestClientCert = requestClientCert;
    }
    
    /* package */
    void setSecureMode(boolean secure) {
        // Replaces the whole suite list, so any other list set earlier is discarded.
        SecuritySetting = secure;
        if (SecuritySetting)
        cipherSuites = CipherSuiteMapper.getSecureAuthenticatedCiphers();
        else
        cipherSuites = CipherSuiteMapper.getInsecureAuthenticatedCiphers();
    }
    
    /*
    * Names of signers the peer accepts; the client key pair is
    * chosen from the wallet based on these.
    */
    /* package */
    synchronized void setupClientCertificate(X500Name[] names)
    throws IOException {
        // Each call replaces clientCert with whatever the wallet returns for the peer's names.
        clientCert = Wallet_2.getKeyPair((Principal[])names);
    }
    
    /* package */
    synchronized void setupServerCertificate() throws IOException {
        // Loads the server key pair only once, passing null instead of signer names; synchronized
        // so that concurrent callers do not both load it.
        if (serverCert == null)
        serverCert = Wallet_2.getKeyPair(null);
    }
    
}

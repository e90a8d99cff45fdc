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
    protected BigInteger    dhModulus = new BigInteger("120643146720241146742674304125842117998143805514448411061865279761243058990649481072105630130828388727635875191903594522667236243814198374174583764874551505977117158828808948871254284977481256982921449561013872693509294426425418748315498252459326106907106292694972398318898182271154478282562159489207828934059"),
                            dhGenerator = BigInteger.valueOf(4L);
    
    protected boolean       EnableSessionCreation = true;
    
    protected Wallet             Wallet_2;

    protected String             Notification;
    
    static SessionCache sessionCache = new SessionCache();
    
    /* package-private constructor */

    SSLParams(SSLParams src) {
        requestClientCert = src.requestClientCert;
        cipherSuites = src.cipherSuites;
        serverCert   = src.serverCert;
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
        
        cipherSuites = CipherSuiteMapper.getSecureAuthenticatedCiphers();
        
        s = props.getProperty("ssl.need_client_auth");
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
        clientCert = Wallet_2.getKeyPair((Principal[])names);
    }
    
    /* package */
    synchronized void setupServerCertificate() throws IOException {
        if (serverCert == null)
        serverCert = Wallet_2.getKeyPair(null);
    }
    
}

/*
 * Holds a certificate-chain handshake message. input parses the 24-bit length-prefixed DER list
 * into X509 objects, and output writes the same layout from cached encodings. After parsing,
 * verify extends the chain with signers found in the wallet and runs the private verify, which ORs
 * one bit per problem into a result code. It then decides, through the wallet and the notification
 * callback, whether to reject the chain, accept it, or add the end certificate to the wallet.
 * state must be set before input or verify, since both use its socket, parameters and notification
 * hooks.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.security.x509.X500Name;

/**
* Utility class not part of Sun's API.<p>
*
* Implements a specialized SSL V3 Certificate Handshake Message
* containing a list of X.509 certificates.<p>
*
* The canonical ordering for certs is ...  certificateList[0] is for
* a private key, and each other cert is a sign certificate for the
* previous one.  (Name-chaining. previous cert's subjectDN is the
* current one issuerDN.
*/
class SSLCertificate extends HandshakeMessage {
    
    /**
     * Index 0 is the end certificate, and each later entry is meant to sign the one before it;
     * verify may append signers from the wallet at the end.
     */
    public Vector                    certificateList;
    
    /* Verification flags that may still be accepted by the user. */
    private static final int NON_FATAL = 0x7fc0;
    
    /* Verification flags that are accepted without notification. */
    private static final int OK_NO_NOTIFICATION = 0x4000;

    
    public SSLState state;
    
    private PrivateKey privateKey;
    
    /**
     * Cached DER encodings, one per certificate, set by input or built once by getCertChainBytes
     * and not rebuilt after that, so signers that verify appends later are not part of output or
     * notifications.
     */
    private byte[][] CertData;
    
    /**
     * Subject name of entry 0, cached by getSubject on first use.
     */
    private String SubjectDN;
    
    public SSLCertificate() {
        this((SSLState)null);
    }
    
    public SSLCertificate(SSLState state) {
        super();
        
        this.state           = state;
        this.certificateList = new Vector();
    }
    
    SSLCertificate(PrivateKey pk) {
        this((SSLState)null);
        this.privateKey = pk;
    }
    
    /* PRIVATE */
    
    private static int checkValidity(X509 cert, boolean isCA) {
        // Expiry and not-yet-valid get different bits for the end certificate and for CA
        // certificates, so results for the whole chain can be ORed without losing which kind
        // failed.
        try {
            cert.checkValidity();
        } catch (CertificateExpiredException ex) {
            return (isCA) ? 0x200 : 0x80;
        } catch (CertificateNotYetValidException ex) {
            return (isCA) ? 0x400 : 0x100;
        }
        return 0;
    }
    
    /* PUBLIC */
    
    public String getAlgorithm() {
        return getBottomCert().getPublicKey().getAlgorithm();
    }
    
    /* PUBLIC */

    public X509 getBottomCert() {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException when the list is empty.
        return (X509)certificateList.elementAt(0);
    }
    
    /* package */
    byte[][] getCertChainBytes() {
        byte[][] data;
        
        // Returns null when nothing is cached and the list is empty; an encoding failure is
        // rethrown unchecked.
        if (CertData == null && certificateList.size() > 0) {
            data = new byte[certificateList.size()][];
            
            try {
                for (int i = 0; i < data.length; i++)
                data[i] = ((X509)certificateList.elementAt(i)).getEncoded();
            } catch (Exception ex) {
                throw new RuntimeException(ex.toString());
            }
            
            CertData = data;
        }
        return CertData;
    }
    
    /* PUBLIC */
    
    public PrivateKey getPrivateKey() {
        return privateKey;
    }
    
    /* PUBLIC */
    
    public PublicKey getPublicKey() throws IOException {
        return RSAPublicKey.getNovellKey(getBottomCert().getPublicKey());
    }
    
    /* package */
    String getSubject()
    {
        // Stays null while the list is empty, and is then looked up again on a later call.
        if (SubjectDN == null && certificateList.size() > 0) {
            SubjectDN = ((X509)certificateList.elementAt(0)).
            getSubjectDN().getName();
        }
        
        return SubjectDN;
    }
    
    
    public void input(InputStream i) throws IOException {
        // The first 24-bit field counts everything after itself (see output), so only the second,
        // the byte length of the certificate list, is used.
        Utils.input24bit(i);   /* Soak up length of cert list */
        
        byte[] data = new byte[Utils.input24bit(i)];
            Utils.inputByteArray(data, i);
            ByteArrayInputStream b = new ByteArrayInputStream(data);
            
            try {
                
                Vector certData = new Vector();
                
                try {
                    // Each entry is a 24-bit length followed by that many DER bytes; parsing ends
                    // when the buffered list is used up.
                    while (b.available() > 0) {
                        byte[] entry = new byte[Utils.input24bit(b)];
                        Utils.inputByteArray(entry, b);
                        certData.addElement(entry);
                    }
                } finally {
                    // The finally block keeps the entries read before a parse error, so the
                    // notification sent from the catch block still carries them.
                    CertData = new byte[certData.size()][];
                    certData.copyInto(CertData);
                }
    
                // Any encoding that X509 cannot parse goes to the catch block, which alerts,
                // aborts and notifies before rethrowing.
                for (int c = 0; c < CertData.length; c++) {
                    X509     entry = new X509(CertData[c]);
            
                    certificateList.addElement(entry);
                }
            } catch (Exception ex) {
                // fatal bad_certificate
                state.socket.sendAlert(2, 42);
                state.socket.abort();
                sendNotification(0x10000001);
                if (ex instanceof IOException)
                throw (IOException)ex;
                else
                throw new IOException(ex.toString());
            }
            // Runs only after the whole list has parsed; verify sends its own alert and aborts on
            // failure.
            verify();
        }
        
        private static void inputTag(ASN1Header h,
        InputStream s,
        int wantTag) throws IOException {
            h.input(s);
            if (h.tag != wantTag)
            throw new IOException("Wrong tag");
        }
        
        private static boolean isAfter(Date d1, Date d2) {
            // Compares at whole-second precision, so times differing only in milliseconds count as
            // equal. Example: 10.900 s and 10.100 s both become 10, so neither is after or before
            // the other.
            return (d1.getTime() / 1000 > d2.getTime() / 1000);
        }
        
        private static boolean isBefore(Date d1, Date d2) {
            return (d1.getTime() / 1000 < d2.getTime() / 1000);
        }
    
    public int length() {
        // Two 3-byte length fields, plus a 3-byte length and the DER length for each certificate.
        // Example: certificates of 800 and 600 bytes give 6 + 803 + 603 = 1412.
        int len = 3 + 3;
        
        for (Enumeration c = certificateList.elements(); c.hasMoreElements(); ) {
            X509 x    = (X509)c.nextElement();
            
            try {
                len += 3 + x.length();
            } 
            catch (Exception ex) {
                throw new RuntimeException(c.toString());
            }
        }
        
        return len;
    }
    
    public void output(OutputStream o) throws IOException {
        // With the example from length, this writes 1409 and then 1406, which counts the list
        // bytes alone.
        Utils.output24bit(length() - 3, o);  // not counting this 24 bits
        
        Utils.output24bit(length() - 6, o);
        
        byte data[][] = getCertChainBytes();
        
        for (int c = 0; c < data.length; c++) {
            Utils.output24bit(data[c].length, o);
            o.write(data[c]);
        }
    }
    
    /* PUBLIC */
    
    public X509 rootCA() {
        // The last element, which after verify may be a signer taken from the wallet rather than
        // one received from the peer.
        return (X509)certificateList.elementAt(certificateList.size() - 1);
    }
    
    /* package */
    int sendNotification(int code) {
        // The callback's return value is the decision code used by verify.
        return state.sendNotification(getSubject(), getCertChainBytes(), code);
    }
    
    public void setPrivateKey(PrivateKey privKey) throws IOException {
        this.privateKey = RSAPrivateKey.getNovellKey(privKey);
    }
    
    /* PRIVATE */
    
    private static void skipTag(ASN1Header h,
    InputStream s,
    int wantTag) throws IOException {
        // Reads a header that must carry wantTag, then skips its content.
        inputTag(h, s, wantTag);
        h.skipBody(s);
    }
    
    public String toString() {
        StringBuffer r = new StringBuffer();
        
        r.append(certificateList.size() + " certificate(s):\n");
        
        for (Enumeration e = certificateList.elements(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            r.append("  " + o + "\n");
        }
        
        return r.toString();
    }
    
    /* PUBLIC */
    public void verify() throws IOException {
        int  r;
        
        try {
            
            // An end certificate the wallet reports as accepted earlier skips every chain check.
            X509 end = (X509)certificateList.elementAt(0);
            
            if (state.params.Wallet_2.wasPreviouslyAccepted(end))
            return;
            
            X509 top = (X509)certificateList.elementAt(certificateList.size() - 1);
            
            /* If not self-signed, check for an available root certificate. */
            
            while (! new CertificateTag(top, true).
            equals(new CertificateTag(top, false))) {
                X509 root = state.params.Wallet_2.getSigner
                    ((X500Name) top.getIssuerDN(),
                top.getIssuerUniqueID());
                
                if (root == null)
                break;
                
                certificateList.addElement(root);
                top = root;
                }
                
                X509[] chain = new X509[certificateList.size()];
                
                certificateList.copyInto(chain);
                
                // r is the OR of the problem bits; 0 means every check passed.
                r = verify(chain);
                
                boolean writable = state.params.Wallet_2.isWritable();
                
                /* 0 = reject, 1 = accept, 2 = accept for session, 3 = remember */
                int what = 0;
                // A clean result accepts. Any bit outside NON_FATAL only notifies, with 0x10000000
                // added, and leaves what at 0. Otherwise a notifier, when available, decides, with
                // an extra flag if the wallet is not writable. Without a notifier, the chain
                // passes only when r is exactly OK_NO_NOTIFICATION. Example: r = 0x1000 lies
                // inside NON_FATAL and goes to the user, while r = 0x4 lies outside and is
                // rejected.
                if (r == 0)
                what  = 1;
                else if ((r & ~NON_FATAL) != 0)
                sendNotification(r | 0x10000000);
                else if (state.canSendNotification()) {
                    what = 0x40000000;
                    if (!writable)
                    what |= 0x80000000;
                    what  = sendNotification(r | what);
                }
                else {
                    if ((r & ~OK_NO_NOTIFICATION) == 0)
                    /* Only missing root in the chain. */
                    what = 1;
                }
                
                if (what == 0)
                throw new CertificateException("Untrusted certificate: "
                            + Integer.toHexString(r));
                else if (what == 2) {
                    // Both choices add the end certificate to the wallet: "accept for session"
                    // passes false, and "remember" passes whether the wallet is writable.
                    state.params.Wallet_2.addCertificate(chain[0], false);
                }
                else if (what == 3) {
                    state.params.Wallet_2.addCertificate(chain[0], writable);
                }
                
            } catch (Throwable ex) {
                // This is thrown when fatal errors occur.
                state.socket.sendAlert(2, 42);
                // Every failure, including the untrusted rejection above, alerts and aborts;
                // checked exceptions other than IOException are rethrown wrapped in an
                // IOException.
                state.socket.abort();
                if (ex instanceof IOException)
                throw (IOException)ex;
                else if (ex instanceof RuntimeException)
                throw (RuntimeException)ex;
                else if (ex instanceof Error)
                throw (Error)ex;
                else
                throw new IOException(ex.toString());
            }
        }
        
        /* PRIVATE */
        
        private int verify(X509[] chain) throws IOException {
            // Collects every problem instead of stopping at the first one: host-name match of the
            // end certificate, validity dates, the signature of each link, date nesting, issuer
            // and subject chaining, the top certificate's self-signature, v3 extensions, and
            // wallet trust.
            boolean version3 = false;
            int     r = 0;
            
            try {
                String name = ((X500Name)chain[0].getSubjectDN()).
                getCommonName().toLowerCase();
                String host    = state.socket.getExposedSocket().getInetAddress().
                getHostName().toLowerCase();
                
                if (name.startsWith("*.")) {
                    String suffix = name.substring(1);
                    if (!host.endsWith(suffix) ||
                    host.indexOf('.') != host.length() - suffix.length() ||
                    host.length() == suffix.length())
                    r |= 0x1000;
                }
                else if (!host.equals(name))
                r |= 0x1000;
            }catch (IOException ex) {
                // A host name that cannot be obtained sets the mismatch bit instead of failing.
                r |= 0x1000;
            }
            
            X509 prev = null, curr = null;
            
            // Only the end certificate's dates are checked here; the loop checks each CA with the
            // CA bits.
            r |= checkValidity(chain[0], false);
            for (int c = 0; c < chain.length; c++) {
                curr = chain[c];
                
                if (curr.getVersion() > 0)
                version3 = true;
                
                if (prev != null) {
                    r |= verifySignature(prev, curr);
                    r |= checkValidity(curr, true);
                    
                    // 0x800 is set at most once: a signer must become valid no later, and expire
                    // no earlier, than the certificate it signs. Example: a CA whose notBefore is
                    // a second after its child's sets 0x800.
                    if ((r & 0x800) == 0) {
                        if (isAfter(curr.getNotBefore(), prev.getNotBefore()))  {
                            r |= 0x800;
                        }
                        else if (isBefore(curr.getNotAfter(), prev.getNotAfter())) {
                            r |= 0x800;
                        }
                        
                    }
                    
                    /* Now verify issuer/subject fields. */
                    if (! (new CertificateTag(prev, false)).
                    equals(new CertificateTag(curr, true)))
                    r |= 4;
                }
                
                prev = curr;
            }
            
            // After the loop curr is the top certificate. A self-signed top has its own signature
            // verified; otherwise 0x4000 is set.
            if ((new CertificateTag(curr, false)).
            equals(new CertificateTag(curr, true)))
            r |= verifySignature(curr, curr);
            else
            r |= 0x4000;
            
            // Extensions are checked only when at least one certificate reports a version above 0.
            if (version3)
            r |= verifyExtensions(chain);
            
            if (! state.params.Wallet_2.isTrusted(chain))
            r |= 0x2000;
            
            return r;
        }
        
        /* PRIVATE */
        
        private static int verifyExtensions(X509[] chain) throws IOException {
            int res  = 0;
            
            {
                // Critical OIDs from all certificates are merged, so each is checked once for the
                // whole chain.
                Hashtable  ext = new Hashtable(11);
                /* Now check extensions. */
                for (int c = 0; c < chain.length; c++) {
                    String[] oids = chain[c].getCriticalExtensionOIDs();
                    if (oids != null)
                    for (int n = 0; n < oids.length; n++)
                    ext.put(oids[n], oids[n]);
                }
                
                for (Enumeration e = ext.keys(); e.hasMoreElements(); ) {
                    String oid = (String)e.nextElement();
                    
                    if (oid.equals("2.5.29.19")) {  // basic constraints
                        int last = -1;
                        // Walks from the top down to the first CA. Each path length must be
                        // present and strictly smaller than the one above it, and the end
                        // certificate must report -1; otherwise bit 8 is set. Example: 2 above 1
                        // passes, while 1 above 1 sets 8.
                        for (int c = chain.length - 1; c > 0; c--) {
			    int len = chain[c].getBasicConstraints();
                            if (last >= 0 && (len < 0 || len >= last)) {
                                res |= 8;
                                break;
                            }
                            last = len;
                        }
                        if (chain[0].getBasicConstraints() != -1)
                        res |= 8;
                    }
                    else if (oid.equals("2.5.29.15")) {  // key usage
                        // CAs need keyCertSign (index 5) and the end certificate needs
                        // keyEncipherment (index 2). A certificate without key usage passes, and
                        // the first failure ends the loop.
                        for (int c = 0; c < chain.length; c++) {
                            boolean[] usage = chain[c].getKeyUsage();
                            
                            if (usage != null) {
                                if (c > 0) {
                                /* X509v3 flag keyCertSign */
                                if (usage.length < 6 ||
                                !usage[5])
                                {
                                    res |= 0x10;
                                    break;
                                }
                                }
                                else
                                /* X509v3 flag keyEncipherment */
                                if (usage.length < 3 ||
                                !usage[2])
                                {
                                    res |= 0x10;
                                    break;
                                }
                            }
                        }
                    }
                    else if (!oid.equals("2.16.840.1.113719.1.9.4.1")) {
                        res |= 0x40;
                    }
                }
            }
            
            // For each certificate carrying this extension, the DER is walked header by header. It
            // passes an OCTET STRING wrapper and a SEQUENCE, skips an OCTET STRING, BOOLEAN,
            // PrintableString and IA5String, enters a second SEQUENCE, skips elements up to a
            // context-specific [2] header, skips an INTEGER, and reads the first content byte of a
            // BOOLEAN. A 0 byte sets 0x20, and an unexpected tag throws "Wrong tag".
            for (int c = 0; c < chain.length; c++) {
                byte[] data;
                
                data = chain[c].getExtensionValue("2.16.840.1.113719.1.9.4.1");
                if (data != null) {
                    InputStream s = new ByteArrayInputStream(data);
                    ASN1Header h = new ASN1Header();
                    
                    inputTag(h, s, 4);
                    inputTag(h, s, 16);
                    skipTag(h, s, 4);
                    skipTag(h, s, 1);
                    skipTag(h, s, 19);
                    skipTag(h, s, 22);
                    inputTag(h, s, 16);
                    while (true) {
                        h.input(s);
                        if (h.tagClass == 2 &&
                        h.tag   == 2)
                        break;
                        h.skipBody(s);
                    }
                    skipTag(h, s, 2);
                    inputTag(h, s, 1);
                    int i = s.read();
                    if (i == -1)
                    throw new EOFException();
                    
                    if  (i == 0)
                    res |= 0x20;
                }
            }
            
            return res;
        }
        
        /* PRIVATE */
        
        private static int verifySignature(X509 cert, X509 signer) throws IOException
        {
            // Returns 0 when the signer's key verifies cert's signature over its TBS bytes, and 2
            // otherwise. RSA keys use RSAMDSignature, and other keys use the platform Signature
            // named by the certificate's algorithm. An IOException propagates, while any other
            // failure, such as an unknown algorithm, counts as a bad signature.
            try {
                PublicKey pub = RSAPublicKey.getNovellKey
                    ( signer.getPublicKey());
                
                boolean   result = false;
                
                if (pub.getAlgorithm().equals("RSA"))  {
                    RSAMDSignature sig = new RSAMDSignature
                        ((RSAPublicKey)pub,
                    cert.getSignature(),
                    cert.getTBSCertificate());
                    
                    result = sig.verify();
                }
                else {
                    Signature sig = Signature.getInstance(cert.getSigAlgName());
                    
                    sig.initVerify(pub);
                    sig.update(cert.getTBSCertificate());
                    result = sig.verify(cert.getSignature());
                }
                return result ? 0 : 2;
            } catch (IOException ex) {
                throw ex;
            } catch (Exception ex) {
                return 2;
            }
        }
    }

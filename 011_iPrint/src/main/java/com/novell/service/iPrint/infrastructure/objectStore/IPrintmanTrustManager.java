/*
 * Keeps a JKS keystore file in the user's home directory as a set of trusted server certificates
 * and checks server chains against it. A single instance is shared through getInstance. Each
 * checkServerTrusted call records the offered chain, reloads the keystore from disk so
 * certificates added since are honoured, then delegates to a platform trust manager built over it.
 * installLastRecievedCertificate later takes that recorded chain, optionally asks on the console
 * for confirmation, adds each certificate as a trusted entry and writes the keystore back to the
 * same file.
 */
package com.novell.service.iPrint.infrastructure.objectStore;

import com.novell.service.iPrint.shared.IPrintUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Logger;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class IPrintmanTrustManager implements X509TrustManager{
    private static final char[] HEXDIGITS = "0123456789abcdef".toCharArray();

    String keyStorePath = IPrintUtil.getUserHomeDirectory()+System.getProperty("file.separator")+
    		"iPrintman.keystore";
    private X509TrustManager trustManager;
    /**
     * Chain from the most recent checkServerTrusted call, recorded even when the check fails; null
     * until the first check.
     */
    private X509Certificate[] certificateChain;
	final char[] keyStorePassword = "passphrase".toCharArray();
	private KeyStore keyStore;

    private static Logger logger = Logger.getLogger(
    		IPrintmanTrustManager.class.getName());
	private static IPrintmanTrustManager object;

    private IPrintmanTrustManager() throws KeyStoreException, 
										NoSuchAlgorithmException, 
										CertificateException, 
										IOException {
    	initTrustManager();
    	
    }
    /**
     * Rebuilds keyStore and then trustManager; trustManager is assigned only at the end, so if
     * loading throws, the previous trust manager stays in place.
     */
    private void initTrustManager() throws KeyStoreException, 
    										IOException, 
    										NoSuchAlgorithmException, 
    										CertificateException {
    	initKeyStore();
		TrustManagerFactory trustManagerFactory =
	            TrustManagerFactory.getInstance(
	                TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(keyStore);
		// The first manager from the default factory is cast to X509TrustManager; a
		// ClassCastException results if it is not one.
		trustManager =
	            (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    	
    }
    
    /**
     * Creates the instance on the first call only; later calls return it without reloading, and a
     * failed first construction leaves object null, so the next call tries again.
     */
    public static IPrintmanTrustManager getInstance() throws KeyStoreException, 
															NoSuchAlgorithmException, 
															CertificateException, 
															IOException {
    	if (object == null) {
    		object = new IPrintmanTrustManager();
    	}
    	return object;
    }


	private void initKeyStore() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
		keyStore = KeyStore.getInstance("JKS");
		FileInputStream is = null;
		try {
			is = new FileInputStream(keyStorePath);
		}
		catch(FileNotFoundException fe){
			logger.warning("Key Store file: " + keyStorePath + " not found");
			// This return does not skip the finally block: load still runs with is still null, so
			// a missing file ends as an empty, usable keystore rather than an exception.
			return;
		}finally{
			try {
			// A null stream initializes an empty keystore
			keyStore.load(is, keyStorePassword);
			} finally {
			if(is != null){
				IPrintUtil.closeIOStream(is);
			}
			}
		}
		
	}

    @Override
    public X509Certificate[] getAcceptedIssuers() {
    	return trustManager.getAcceptedIssuers();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    	trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    	// Stored before any check so that a rejected chain stays available for
    	// installLastRecievedCertificate.
    	certificateChain = chain;
    	// Reloads on every check so certificates installed meanwhile take effect. A reload failure
    	// of the three caught kinds is only logged and the check goes on with the current trust
    	// manager, while a CertificateException from the reload propagates.
    	try {
			initTrustManager();
		} catch (KeyStoreException e) {
			logger.severe("Error in reloading trustManager:"+e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			logger.severe("Error in reloading trustManager:"+e.getMessage());
		} catch (IOException e) {
			logger.severe("Error in reloading trustManager:"+e.getMessage());
		}
    	trustManager.checkServerTrusted(chain, authType);
    }

    public boolean installLastRecievedCertificate(String hostname, boolean acceptCert) {

        BufferedReader reader = null;
        OutputStream out = null;
        // There is nothing to install until a server chain has passed through checkServerTrusted.
        if (certificateChain  == null) {
            logger.severe("No certificate to install");
            return false;
        }
        try {
            reader = new BufferedReader(new InputStreamReader(
                    System.in, "UTF8"));
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // With acceptCert true the chain is added without being printed and without a prompt.
            if(!acceptCert) {
                printCertificateChain(sha1, md5);
                System.out.println("Do you want to add the certificate to trusted keystore (Y/N): ");
                String line = reader.readLine();
                // Only a trimmed, case-insensitive Y accepts. End of input (null) or any other
                // answer leaves the keystore untouched and returns false.
                if (line == null || line.trim().compareToIgnoreCase("Y") != 0) {
                    System.out.println("KeyStore not changed, " +
                            "certificate rejected!");
                    return false;
                }
            }

            // add certificate chain to keystore
            for (int index = 0; index < certificateChain.length; index++) {
                X509Certificate cert = certificateChain[index];
                // Alias is the subject DN plus the position in the chain; for example, subject
                // CN=printsrv at index 0 gives CN=printsrv-0. An existing trusted entry with the
                // same alias is replaced.
                String alias =cert.getSubjectX500Principal().getName()  + "-" + 
                		index;
                keyStore.setCertificateEntry(alias, cert);
                logger.info("Added certificate to keystore  using alias '" 
                		+ alias + "'");
            }

            // save KeyStore
            out = new FileOutputStream(keyStorePath);
            keyStore.store(out, keyStorePassword);
        } catch (IOException e) {
            logger.severe("Error in storing the certificate;"+e.getMessage());
            return false;
        } catch (KeyStoreException e) {
            logger.severe("Error in storing the certificate;"+e.getMessage());
            return false;
        } catch (NoSuchAlgorithmException e) {
            logger.severe("Error in storing the certificate;"+e.getMessage());
            return false;
        } catch (CertificateException e) {
            logger.severe("Error in storing the certificate;"+e.getMessage());
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // At least we tried..
            }
        }
        return true;
    }
    
    private void printCertificateChain(MessageDigest sha1, MessageDigest md5) 
    		throws CertificateEncodingException {
        for (int index = 0; index < certificateChain.length; index++) {
            X509Certificate cert = certificateChain[index];
            sha1.update(cert.getEncoded());
            md5.update(cert.getEncoded());
            System.out.println("Subject " + 
            		cert.getSubjectDN());
            System.out.println("Issuer  " + 
            		cert.getIssuerDN());
            System.out.println("md5     " + toHexString(md5.digest()) 
            		+ "\n");
          
        }
    }

    /**
     * Each byte becomes two lowercase hex digits and a space, hence capacity 3 per byte. Masking
     * with 0xff turns a negative byte such as -1 into 255, so it prints as "ff " instead of
     * indexing out of range.
     */
    private String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int b : bytes) {
            b &= 0xff;
            sb.append(HEXDIGITS[b >> 4]);
            sb.append(HEXDIGITS[b & 15]);
            sb.append(' ');
        }
        return sb.toString();
    }

	public X509Certificate[] getCertificateChain() {
		return certificateChain;
	}

}

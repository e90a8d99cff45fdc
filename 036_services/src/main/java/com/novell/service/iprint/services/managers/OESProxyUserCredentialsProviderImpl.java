/*
 * Supplies the local proxy user's credentials, caching them between calls. A cached pair is
 * checked by opening an authenticated LDAP connection, and a rejection for invalid credentials
 * clears it. When nothing is cached, the code opens a socket to the local CASA service, sends a
 * request byte, reads a length-prefixed byte stream, AES-decrypts it and splits the plaintext on
 * spaces into user name and password. Failures along this path are logged and returned as null
 * rather than thrown.
 */
package com.novell.service.iprint.services.managers;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.utils.CryptoUtils;
import com.novell.service.iprint.services.CASACredentialsProviderService;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("oesProxyUserProvider")
public class OESProxyUserCredentialsProviderImpl implements CASACredentialsProviderService {

    private final static String hostName = "127.0.0.1";
    private final static int CASA_SERVICE_PORT = 10507;
    private final static byte REQUEST_USERNAME = 0x01;
    private final static byte EOT_USERCREDS = 0x04;
    private final static String SALT = "CHANGE_ME_CASA_KEY";
    
    /**
     * Injected by Spring and used here only to test whether the cached credentials still bind.
     */
    @Autowired
    LDAPServiceUtils ldapServiceUtil;
    
    // credentials last read from CASA
    private AppCredential cachedCredentials;

    private Logger logger = Logger.getLogger(OESProxyUserCredentialsProviderImpl.class.getName());
    
    /**
     * Synchronized so that checking, clearing and refilling the shared cache happen as one step
     * per caller; returns null when CASA cannot supply credentials.
     */
    @Override
    public synchronized AppCredential getOESProxyUserCredentials() {
        try {
            // check to see if the cached user credentials are good, if not, generate them
            if (cachedCredentials != null) {
                // if no exceptions, the passwd is good and don't need to retrieve from CASA
                try {
                    HashMap<String, String> creds = new HashMap<String, String>();
                    creds.put("userName", cachedCredentials.getUsername());
                    creds.put("passWord", cachedCredentials.getPassword());
                    
                    // A successful bind proves the cached password is still accepted; the
                    // connection is closed at once because only the check matters.
                    LDAPConnection connection = ldapServiceUtil.getNonAnonymousLdapConnection(creds);
                    
                    connection.disconnect();
                } catch (LDAPException le) {
                    // Only an invalid-credentials result clears the cache; any other LDAP error
                    // leaves the cached pair in place and it is returned unchanged.
                    if (le.getResultCode() == LDAPException.INVALID_CREDENTIALS) {
                        cachedCredentials = null;
                    }
                }
            }
            
            // no cached credentials or the cached password was rejected: read them from CASA
            if (cachedCredentials == null) {
                HashMap<String, String> casaUser = getCASAUserDetails();
                if (casaUser == null) {
                    logger.warning("Exception getting oes proxy user !!!!");
                    return null;
                }
                // The map keys match those written by getCASAUserDetails, so a missing entry would
                // yield a null field.
                cachedCredentials = new AppCredential(casaUser.get("userName"), casaUser.get("passWord"), GlobalSettings.getLocalHostName());
            }                
        } catch (Exception e) {
            logger.warning("Exception getting oes proxy user !!!!");
            return null;
        }

        return cachedCredentials;
    }

    private HashMap<String, String> getCASAUserDetails(){
        try{
            HashMap<String, String> casaUserDetails = new HashMap<String, String>();
            
            String casaCreds = decryptUserNamePassword();
            if ( casaCreds == null ){
            	return null;
            }
            
            // The first space-separated token becomes the user name and the second the password;
            // any further tokens are ignored, and fewer than two tokens throw, which the catch
            // below turns into null.
            StringTokenizer tokenize = new StringTokenizer(casaCreds, " ");
                
            casaUserDetails.put("userName", tokenize.nextToken());
            casaUserDetails.put("passWord", tokenize.nextToken());
            
            return casaUserDetails;               
        } catch (Exception e) {
            logger.warning("Error getting casa creds " + e.getMessage());

            // failures are reported as null rather than thrown
            return null;
        }
    }
	
	// reads a length byte followed by the encrypted credentials from the local CASA service
	private String decryptUserNamePassword() throws Exception {
		
		Socket echoSocket = null;
		InputStream in = null; 
		try {
			echoSocket = new Socket("127.0.0.1", 10507);
			OutputStream out = echoSocket.getOutputStream();
			// The single request byte asks CASA for the credentials; the matching end byte is sent
			// in the finally block below.
			out.write(REQUEST_USERNAME);
			byte[] fromCASA = new byte[1024];
			StringBuilder builder = new StringBuilder();
			in = echoSocket.getInputStream();
			DataInputStream dis = new DataInputStream(in);
			// The first byte is a length that counts itself, so the loop starting at one reads one
			// byte fewer; for a length of 33, it reads 32 data bytes.
			int lengthOfInput = dis.readUnsignedByte();
			for ( int i = 1; i < lengthOfInput; i++ ){
				try {
						int byteOverStream = dis.readUnsignedByte();
						// Each byte is rendered as two hex digits, padding single digits with a
						// zero, so 0x0a becomes "0a" and the later hex decode restores the exact
						// bytes.
						String hexValue = Integer.toHexString(byteOverStream);
						if ( hexValue.length() == 1 ){
							builder.append("0");
							builder.append(hexValue);
						} else {
							builder.append(hexValue);
						}
				} catch (Exception e) {
					throw e;
				}
			}
			
			try{
				fromCASA = Hex.decodeHex(builder.toString().toCharArray());
				return decryptAES(fromCASA);
			} catch (DecoderException e){
				logger.warning("could not decode casa input ");
			} finally {
				// Runs whether decoding and decryption succeed or fail, so CASA is always told the
				// exchange is finished before the stream closes.
				out.write(EOT_USERCREDS);
				out.close();
			}
		} catch (IOException | GeneralSecurityException e) {
			throw e;
		} finally {
			Utils.closeIOStream(in);
			if ( echoSocket != null ){
				try{	
					echoSocket.close();
				} catch (Exception e ){
				}
			}
		}
		// Reached only when the hex decode failed and was logged.
		return null;
	}
	
	/* decrypt the password */
	String decryptAES(byte[] encryptedPassword) throws GeneralSecurityException {
		try{
			// The key bytes come from the iprint.credential.key system property, falling back to
			// the SALT constant; AES accepts only 16, 24 or 32 bytes, otherwise init throws
			// InvalidKeyException.
			byte[] key = CryptoUtils.getUTF8Bytes(System.getProperty("iprint.credential.key", SALT));
			// The IV is 16 zero bytes, matching the AES block size that CBC mode requires.
			byte[] iv = new byte[16];
			SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
			IvParameterSpec IV = new IvParameterSpec(iv);
	        String transform = "AES/CBC/PKCS5Padding";
	        Cipher decryptCipher = Cipher.getInstance(transform);
	        decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IV);
	        
	        // The decrypted bytes are turned into text using the platform default charset.
	        return new String(decryptCipher.doFinal(encryptedPassword));
		} catch (IllegalBlockSizeException | BadPaddingException |InvalidKeyException | 
													 InvalidAlgorithmParameterException |
													 NoSuchAlgorithmException | 
													 NoSuchPaddingException e){
			throw e;
		}
	}
}

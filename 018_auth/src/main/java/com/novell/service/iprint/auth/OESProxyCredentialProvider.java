/*
 * Fetches the local proxy user's name and password from a service on the loopback interface and
 * wraps them in an AppCredential. getOESProxyUserCredentials calls getOESProxyUserDetails, which
 * calls decryptUserNamePassword to read the encrypted reply over a socket and decryptAES to
 * decrypt it, then splits the plain text on a space into name and password. Every failure along
 * the way is logged and turned into a null result.
 */
package com.novell.service.iprint.auth;

import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.utils.CryptoUtils;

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

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Class will provide the oes user login credentials.
 * open a socket to connect to the ocs service program running on localhost.
 * once connected ocs will return a length byte followed by the encrypted
 * proxy user name and password, which are decrypted and returned.
 *
 */
@Component("oesProxyCredentialProvider")
public class OESProxyCredentialProvider
{

    protected static Logger logger = LoggerFactory.getLogger (OESProxyCredentialProvider.class);

    private static final String hostName = "127.0.0.1";
    private static final int OCS_SERVICE_PORT = 10507;
    /**
     * Single-byte protocol codes: REQUEST_USERNAME is sent to ask for the credentials, and
     * EOT_USERCREDS is sent once the reply has been handled.
     */
    private static final byte REQUEST_USERNAME = 1;
    private static final byte EOT_USERCREDS = 4;
    
    private static final String SALT = "REPLACE_WITH_OCS_AES_KEY" ;

    public OESProxyCredentialProvider ()
    {
    }
    /**
     * Create OESProxyUserCredentials object from user details
     * 
     * @return
     */
    public AppCredential getOESProxyUserCredentials ()
    {

        // Any exception, including a runtime one, ends in a null return, so callers must check for
        // null.
        try {
            HashMap<String, String> proxyUser;
            proxyUser = getOESProxyUserDetails ();
            if (proxyUser != null) {
                AppCredential appCredential = new AppCredential (
                        proxyUser.get("userName"), proxyUser.get("passWord" ), 
                        GlobalSettings.getLocalHostName());
                return appCredential;
            } else {
                logger.warn ("Error getting oes proxy user !!!!");
            }
        } catch (Exception ex) {
            logger.error ("Exception while getting OES proxy credentials ", ex);
        }

        return null;
    }
    
   
    /**
     * openSocket , gets username ,password from OCS through socket
     * if succeeds it will return map with key "userName" , "passWord"
     */
    private HashMap<String, String> getOESProxyUserDetails ()
    {
        try {
        	HashMap<String, String> proxyUserDetails = new HashMap<String, String>();
        	String proxyCreds = decryptUserNamePassword();
        	if (proxyCreds == null) {
        		return null;
        	}
        	// With the plain text "alice secret", the tokens are "alice" and "secret", and any
        	// further tokens are ignored. If there are fewer than two tokens, nextToken throws
        	// NoSuchElementException, which the catch below turns into null.
        	StringTokenizer tokenize = new StringTokenizer(proxyCreds, " ");
        	proxyUserDetails.put("userName",tokenize.nextToken());
        	proxyUserDetails.put("passWord",tokenize.nextToken());
        	return proxyUserDetails;

		} catch (Exception e) {
			logger.warn ("Error getting proxy creds "+e.getMessage());
		}
            return null;
    }
    
    private String decryptUserNamePassword () throws Exception
    {
        Socket echoSocket = null;
        InputStream in = null;
        OutputStream out = null;
    	try {
    		echoSocket = new Socket(hostName, OCS_SERVICE_PORT);
    		out = echoSocket.getOutputStream ();
    		out.write(REQUEST_USERNAME);
    		String userNamePassword ="";
    		byte[] fromOCS = new byte[1024];
    		StringBuilder builder = new StringBuilder();
    		in = echoSocket.getInputStream();
    		DataInputStream dis = new DataInputStream(in);

    		/* 
    		 * Read the length of the message (1 byte); the remaining
    		 * lengthOfInput - 1 bytes are collected as hex
    		 */
    		int lengthOfInput = dis.readUnsignedByte ();
    		// The length byte counts itself, so a value of 33 reads 32 payload bytes, and a value
    		// of 0 or 1 reads none.
    		for (int i=1; i < lengthOfInput; i++) {
    			try {
    				int byteOverStream = dis.readUnsignedByte ();
    				String hexValue = Integer.toHexString(byteOverStream);
    				// Each byte is padded to two hex digits so that decodeHex gets an even-length
    				// string. For example, 10 becomes "0a" rather than "a", so the hex round trip
    				// yields the same bytes that were read.
    				if ( hexValue.length() == 1 ) {
    					builder.append("0");
    					builder.append(hexValue);
    				} else {
    					builder.append(hexValue);
    				}    
    			} catch (Exception e) {
    				throw e;
    			}
    		}
    		try {
    			fromOCS =Hex.decodeHex(builder.toString().toCharArray());
    			userNamePassword = decryptAES(fromOCS);
    			return userNamePassword;
    		} catch (DecoderException e) {
    			logger.warn ("could not decode OCS input ");
    		} finally {
    			// The end-of-transmission byte is written after the decode attempt, whether it
    			// succeeds, fails to decode, or throws from decryptAES.
    			out.write(EOT_USERCREDS);
    		}

    	} catch (IOException | GeneralSecurityException e) {
    		throw e;
    	} finally {
    		Utils.closeIOStream(out);
    		Utils.closeIOStream(in);
    		if (echoSocket != null) 
    			try {
    				echoSocket.close();
    			} catch (Exception e) {}
    	}  	       
    	// This is reached only when the hex could not be decoded.
    	return null;
    }
    
    
    String decryptAES(byte[] encryptedPassword) throws GeneralSecurityException {
    		try {
    			// The key is the UTF-8 bytes of the iprint.credential.key system property, falling
    			// back to SALT. AES accepts only 16, 24 or 32 key bytes, and any other length
    			// makes init throw InvalidKeyException.
    			byte[] key  = CryptoUtils.getUTF8Bytes(System.getProperty ("iprint.credential.key", SALT));
    			// The IV is sixteen bytes long to match the AES block size. It is left at its
    			// default contents, so the service must encrypt with the same IV.
    			byte iv[] = new byte[16];
    			SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
    			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

    			String transform = "AES/CBC/PKCS5Padding";
    			Cipher decryptCipher = Cipher.getInstance(transform);
    			decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec , ivParameterSpec);
    			// The decrypted bytes are turned into a string with the platform's default
    			// charset. A bad key or corrupt data surfaces here as BadPaddingException or
    			// IllegalBlockSizeException.
    			return new String(decryptCipher.doFinal(encryptedPassword));
    		} catch (IllegalBlockSizeException  | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException e) {
    			throw e;
    		}
    }
}

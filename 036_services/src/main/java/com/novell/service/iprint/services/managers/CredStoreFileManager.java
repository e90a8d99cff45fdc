/*
 * Keeps a database password in a file whose path comes from the credstore.conf.filepath property,
 * stored as AES-encrypted, Base64-encoded bytes. getDatabasePassword reads the file through
 * getEncodedPassword, then decodes and decrypts it. If the file does not exist yet, a random
 * password is generated and written by saveCredentials first, so the first read creates the store.
 * isConfigured only checks whether the file exists. The injected Environment is the only shared
 * state, and the path is looked up again on every call.
 */
package com.novell.service.iprint.services.managers;

import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.utils.CryptoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component("credStoreFileManager")
public class CredStoreFileManager {
    /**
     * Property key, not a path; it is resolved with getRequiredProperty, which throws when the
     * property is missing.
     */
    private static final String CREDSTORE_FILE = "credstore.conf.filepath";
    private static final Logger logger = Logger.getLogger(CredStoreFileManager.class.getName());

    private final Environment env;

    @Autowired
    public CredStoreFileManager(final Environment env){
        this.env = env;
    }

    /**
     * Encrypts the UTF-8 bytes of the password with CryptoUtils.encryptAES, Base64-encodes them in
     * chunked form (the true flag splits output into lines) and writes them over the file; any
     * crypto or IO failure becomes a bare IOException.
     */
    private void saveCredentials(String databasePassword) throws IOException {
        File credFile = new File(env.getRequiredProperty(CREDSTORE_FILE));
        try (BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(credFile))) {
            // Encrypt the value of databasePassword
            byte[] encryptedPassword = CryptoUtils.encryptAES(databasePassword.getBytes("UTF-8"));

            // Encode databasePassword using base64
            byte[] base64EncodedData = Base64.encodeBase64(encryptedPassword, true);

             // Write the bytes to the credentials file
            writer.write(base64EncodedData);
        } catch (IOException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            logger.warning ("Exception while writing cred store");
            throw new IOException();
        }
    }

    /**
     * Reverses saveCredentials: Base64-decodes the file bytes, decrypts them with
     * CryptoUtils.decryptAES and builds a UTF-8 string. Decryption failures surface as
     * IOException, while an unsupported-encoding failure returns null.
     */
    public String getDatabasePassword() throws IOException {
        // read credentials
        byte[] credentials = getEncodedPassword();

        // decode credentials into bytes
        byte[] encryptedPassword = Base64.decodeBase64(credentials);
        //decrypt decoded value
        byte[] decryptedPassword = null;
        try {
            decryptedPassword = CryptoUtils.decryptAES(encryptedPassword);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            logger.warning ("Exception is " + e.getMessage());
            throw new IOException();
        }

        try {
            return new String(decryptedPassword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.warning("Cannot retrieve database password");
            return null;
        }
    }

    /**
     * Returns the raw file bytes, first creating the file with a fresh random password when it is
     * absent; a write failure there becomes an unchecked RuntimeException, not an IOException.
     */
    private byte[] getEncodedPassword() throws IOException {
        InputStream inputStream = null;
        try {
            byte[] credentials = null;
            String fileName = env.getRequiredProperty(CREDSTORE_FILE );
            File credFile = new File(fileName);

            if(!credFile.exists()){
                String password = CryptoUtils.getRandomPassword();
                try {
                    saveCredentials(password);
                } catch (IOException e) {
                    logger.warning ("Could not write database password ");
                    throw new RuntimeException();
                }
            }

            // The length is taken after the creation step, so it reflects a newly written file;
            // the cast keeps it in int range for the buffer.
            int length = (int)credFile.length();
            inputStream = new FileInputStream(fileName);
            BufferedInputStream reader =  new BufferedInputStream(inputStream);
            credentials = new byte[length];
            reader.read(credentials,0,length);
            reader.close();

            return credentials;
        } finally {
            // Runs on every exit, so the file stream is handed to Utils.closeIOStream even when
            // reading throws.
            Utils.closeIOStream(inputStream);
        }
    }

    /**
     * Reports only whether the credential file exists, without reading or checking its contents;
     * the boxed result is true or false, never null.
     */
    public Boolean isConfigured() throws IOException {
        String fileName = env.getRequiredProperty(CREDSTORE_FILE );
        File credFile = new File(fileName);

        if(!credFile.exists()){
            return false;
        }
        return true;
    }
}

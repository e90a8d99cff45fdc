/*
 * Gives lazily created, process-wide access to credentials read from a fixed configuration file.
 * The first getInstance call builds the single instance and loads the file. Later calls reuse that
 * instance, so this class never re-reads the file. The file holds Base64 text that decodes to an
 * XML properties document, and each lookup by key reads the loaded Properties directly.
 */
package com.novell.service.iprint.auth;

import com.novell.service.iprint.commons.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64InputStream;

public class CredStoreUtil 
{
	private static final Logger logger = Logger.getLogger(CredStoreUtil.class.getName());
	private static final String CREDENTIALS_FILE = "/etc/opt/novell/iprintmobile/conf/credstore.conf";
	private static CredStoreUtil credStoreInstance = null;
	private Properties properties;
	
    private CredStoreUtil ()
    {
        // Hide this.
    }
    

    /**
     * get single instance of CredStoreUtil 
     * @return
     */
    public synchronized static CredStoreUtil getInstance ()
    {
        // The method is synchronized, so concurrent first callers cannot build two instances or
        // see one before its properties are set.
        if (credStoreInstance == null) {
        	logger.fine("Loading Credstore configuration.");
            credStoreInstance = new CredStoreUtil();
            credStoreInstance.properties=credStoreInstance.loadCredStore();
        }
        
        return credStoreInstance;
    }
    
    /**
     * get Credential store's Value  for the given key 
     * @param key
     * @return
     */
    public String getValueFromCredStore (String key)
    {
        if (key != null)
            return properties.getProperty(key);
        return null;
    }
    
    /**
     * Load credential store file into Properties object
     * @return
     */
    private Properties loadCredStore ()
    {
        Properties properties = new Properties ();
        File credentialsFile = new File(CREDENTIALS_FILE);
        // A missing or unreadable file leaves the Properties empty, so every later lookup returns
        // null instead of failing.
        if (credentialsFile.exists()) {
        	
            FileInputStream fis = null;
            Base64InputStream input = null;
            
            try {
                fis = new FileInputStream (credentialsFile);
                // This stream decodes the Base64 as it is read, so loadFromXML receives the plain
                // XML.
                input = new Base64InputStream (fis);
                properties.loadFromXML(input);
            } catch (Exception e) {
            	logger.warning("Unable to load file: " + CREDENTIALS_FILE);
            	logger.warning("Unable to load file: " + e.getMessage());
            } finally {
                Utils.closeIOStream(fis);
                Utils.closeIOStream(input);
            }
        }
        return properties;
    }


}

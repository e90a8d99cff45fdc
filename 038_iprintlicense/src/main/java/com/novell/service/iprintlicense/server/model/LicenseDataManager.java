/*
 * Stores one serialized LicenseData per license index, in a file whose path comes from
 * LicenseUtils.getLicenseDataFile. The three accessors call getLicense and read the file again on
 * every call, so nothing is cached. save replaces the file by deleting it, creating it again and
 * writing the object, and delete removes it. A missing file reads as null, while read, write and
 * delete failures are logged and thrown as LicenseException.
 */
package com.novell.service.iprintlicense.server.model;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.utils.LicenseUtils;
import com.novell.service.iprintlicense.server.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("licenseDataManager")
public class LicenseDataManager {
	
	@Autowired
	private LicenseUtils licenseUtils;
	private static final Logger logger = LogManager.getLogger(LicenseDataManager.class.getName());
	
	
	/**
	 * When no data file exists, getLicense returns null and this call throws a
	 * NullPointerException.
	 */
	public String getLicenseExpirationDate(int licenseIndex) throws LicenseException {
	    return this.getLicense(licenseIndex).getLicenseExpiryDate();
	}

    /**
     * Unboxes the stored Boolean, so both a missing file and a null flag end in a
     * NullPointerException.
     */
    public boolean hasEvaluationStartedInDesktop(int licenseIndex) throws LicenseException {
        return this.getLicense(licenseIndex).isHasEvaluationStartedInDesktop();
    }
    
    public String getLicenseSignature(int licenseIndex) throws LicenseException {
	    return this.getLicense(licenseIndex).getLicenseSignature();
	}

    public LicenseData getLicense(int licenseIndex) throws LicenseException {
        
    	File licenseDataFile = new File(licenseUtils.getLicenseDataFile(licenseIndex));
        
       licenseDataFile.length();
       
        try {
        	
        try (ObjectInputStream reader = new ObjectInputStream(new FileInputStream(licenseDataFile))){
            LicenseData license = (LicenseData) reader.readObject();
            reader.close();
            return license;
        	}
        }
        catch (FileNotFoundException e) {
            // A missing file is not treated as an error: callers get null and must check for it.
            return null;
        }
        catch (ClassNotFoundException | IOException e) {
            // A class-not-found error and any stream or format error are all logged with message,
            // cause and stack trace, then rethrown as a plain LicenseException.
            logger.warn("Exception while reading license file " + e.getMessage() + e.getCause() + Arrays.toString(e.getStackTrace()));
            throw new LicenseException();
        }
    }
    
    /**
     * Check whether the user has accepted the expiry of the active license.
     * @return always false
     */
    public boolean hasUserAcceptedExpiry() {
        return false;
    }

    public void delete(int licenseIndex) throws LicenseException {
        File dataFile = new File(licenseUtils.getLicenseDataFile(licenseIndex));
        // File.delete also returns false when the file does not exist, so deleting an absent index
        // throws as well.
        if (!dataFile.delete()) {
            logger.warn("Failed to delete license file");
            throw new LicenseException("Failed to delete license file");
        }
    }

    public void save(LicenseData newLicense, int licenseIndex) throws LicenseException {
        FileOutputStream outputStream = null;
        File dataFile = new File(licenseUtils.getLicenseDataFile(licenseIndex));

        try {
            // The old file must go first, because createNewFile returns false when the file
            // already exists.
            if (dataFile.exists() && !dataFile.delete()) {
                logger.warn("Failed to delete license file");
                throw new LicenseException("Failed to delete license file");
            }

            if (dataFile.createNewFile()) {
                outputStream = new FileOutputStream(dataFile);
                ObjectOutputStream writer = new ObjectOutputStream(outputStream);
                writer.writeObject(newLicense);
                // Closing the writer also closes outputStream; if writeObject throws, the finally
                // block below handles outputStream instead.
                writer.close();
            }
            else {
                logger.warn("Failed to create license file");
                throw new LicenseException("Failed to create license file");
            }
        }
        catch (IOException ex) {
            logger.warn("Exception while writing license file " + ex.toString());
            throw new LicenseException();
        }
        finally {
        	// Runs on success and on failure; outputStream is still null here when the delete or
        	// create step failed.
        	Utils.closeIOStream(outputStream);
        }
    }
}

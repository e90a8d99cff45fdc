package com.novell.service.iprintlicense.server.rest;

import com.novell.service.iprintlicense.server.exceptions.BadLicenseException;
import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.LicenseManager;
import com.novell.service.iprintlicense.server.utils.LicenseUtils;

import java.io.File;
import java.text.ParseException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Implements license file delete.
 */
@Component("licenseDelete")
public class LicenseDelete {

    /** The class logger object. */
    private static final Logger logger = LogManager.getLogger(LicenseDelete.class.getName());
    /** License manager. */
    @Autowired
    @Lazy
    private LicenseManager licenseManager;
    /** License file path helper. */
    @Autowired
    private LicenseUtils licenseUtils;

    /**
     * delete license file and refresh the license context
     */
    public void deleteLicenseFile(int licenseIndex) throws LicenseException, BadLicenseException, ParseException {

        // The refresh runs even if neither file was removed, because deleteLicense only logs
        // delete failures.
        deleteLicense (licenseIndex);
        licenseManager.refreshLicenseContext(licenseIndex);
    }
    
    /**
     * Deletes the license file and the license data file for the
     * given license index, logging any failure.
     *
     * @throws LicenseException if failed
     */
    private void deleteLicense(int licenseIndex) throws LicenseException {
    	
    	
    	File file = new File(licenseUtils.getLicenseFile(licenseIndex));
        File dataFile = new File(licenseUtils.getLicenseDataFile(licenseIndex));

        // Failures are only logged, never thrown. A missing license file gives a warning, and the
        // data file is still tried.
        if((file.delete())){
    		logger.info("License File deleted  Index:" + licenseIndex);
    	}
    		else
        {
        		 logger.warn("Failed to delete license file  license index " + licenseIndex + "   : " + file);
        }
        
        // Removing the data file too means a later read of this index finds no stored data.
        if((dataFile.delete())) {
        	logger.info("License data file deleted");
        }
        else {
        	logger.warn("Failed to delete license data file");
        }
        
       
    }
}

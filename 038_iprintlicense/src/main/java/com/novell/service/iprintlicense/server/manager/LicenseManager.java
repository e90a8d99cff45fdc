package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.client.RestClient;
import com.novell.service.iprintlicense.server.exceptions.BadLicenseException;
import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.enums.LicenseFileIndex;
import com.novell.service.iprintlicense.server.utils.LicenseUtils;
import com.novell.service.iprintlicense.server.xml.NovellVibeLicense;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xml.sax.InputSource;

/**
 * This class loads the license files and keeps the valid licenses.
 */
@Service("licenseManager")
public class LicenseManager {

	private static final Logger logger = LogManager.getLogger(LicenseManager.class.getName());

	/**
	 * Indexed by license file position. A null entry keeps the slot of a missing license so the
	 * next license stays at its own index.
	 */
	private ArrayList<NovellVibeLicense> validLicenses;
	
	@Autowired
	private RestClient restClient;
	
	@Autowired
	private LicenseUtils licenseUtils;
	
	@Autowired
	private RawLicensesInfo rawLicenses;

	/**
	 * Constructor. Initializes the license list.
	 */
	public LicenseManager() {
		validLicenses = new ArrayList<>();
	}

	/**
	 * This method is used to unmarshal licenseMap file
	 * 
	 * @param licenseFile
	 *            licenseMap file
	 * @return Parsed NovellVibeLicense
	 * @throws BadLicenseException
	 *             throw if licenseMap file cannot be read or is tampered.
	 */
	private NovellVibeLicense unMarshalLicense(File licenseFile) throws LicenseException, BadLicenseException {
		NovellVibeLicense newLicense;
		try {
			// Both overloads parse the same way. A parse failure and a tampered license both
			// surface as BadLicenseException, with the cause only logged.
			JAXBContext jaxbContext = JAXBContext.newInstance(NovellVibeLicense.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			newLicense = (NovellVibeLicense) jaxbUnmarshaller.unmarshal(licenseFile);
		} catch (JAXBException e) {
			logger.warn("Exception occurred while reading licenseMap file " + e.getErrorCode() + e.getLocalizedMessage());
			throw new BadLicenseException();
		}
		// check if the received licenseMap is tampered or valid
		if (newLicense.isTampered()) {
			throw new BadLicenseException();
		}
		return newLicense;
	}

	/**
	 * This method is used to unmarshal a license xml string 
	 * 
	 * @param license
	 *            xml String
	 * @return NovellVibeLicense object
	 * @throws BadLicenseException
	 *             throw if the xml cannot be read or the license is tampered.
	 */
	public NovellVibeLicense unMarshalLicense(String license) throws LicenseException, BadLicenseException {
		NovellVibeLicense newLicense;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(NovellVibeLicense.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			newLicense = (NovellVibeLicense) jaxbUnmarshaller.unmarshal(new InputSource(new StringReader(license)));
		} catch (JAXBException e) {
			logger.warn("Exception occurred while reading licenseMap file " + e.getErrorCode() + e.getLocalizedMessage());
			throw new BadLicenseException();
		}
		// check if the received licenseMap is tampered or valid
		if (newLicense.isTampered()) {
			throw new BadLicenseException();
		}
		return newLicense;
	}


	/**
	 * Fills validLicenses in path order. With exactly two paths, the first slot is left null when
	 * its data file was never uploaded, so the second license still lands at index 1. A null path
	 * also leaves a null slot. A bad or tampered file throws and ends the loop, so later slots
	 * stay unfilled.
	 */
	private void initVibeLicenses() throws LicenseException, BadLicenseException {
		ArrayList<String> licenseFilePaths = licenseUtils.getLicenseFilePaths();
		for (int i = 0; i < licenseFilePaths.size(); i++) {
			if (licenseFilePaths.size() == 2 && i == 0 && (false == licenseUtils.isLicenseDataFileExists(LicenseFileIndex.LICENSE1.getValue()))) {
				logger.warn("License.xml not uploaded from UI. May be came from rpm install. Skipping this...");
				validLicenses.add(i, null);
				continue;
			}
			if (licenseFilePaths.get(i) != null) {
				File licenseFile = new File(licenseFilePaths.get(i));
				validLicenses.add(i, unMarshalLicense(licenseFile));
			} else {
				validLicenses.add(i, null);
			}
		}
	}

	public ArrayList<NovellVibeLicense> getValidLicenses() {
		return validLicenses;
	}
	
	/**
	 * This method is used to update the license context once a new valid licenseMap
	 * is uploaded.
	 * 
	 * @param newLicense
	 *            new license
	 * @param licenseIndex
	 *            index of the license
	 */
	public void refreshLicenseContext(NovellVibeLicense newLicense, int licenseIndex)
			throws LicenseException, BadLicenseException, ParseException {
		// When both slots exist, the index is replaced in place. Otherwise LICENSE1 is replaced
		// and any other index is inserted. Both set and add need the list to already reach that
		// index, or they throw IndexOutOfBoundsException.
		if (validLicenses.size() == 2) {
			validLicenses.set(licenseIndex, newLicense);
		} else {
			if (licenseIndex == LicenseFileIndex.LICENSE1.getValue()) {
				validLicenses.set(licenseIndex, newLicense);
			} else {
				validLicenses.add(licenseIndex, newLicense);
			}
		}
		
		// The raw licenses are rebuilt from the whole list before clients are notified, so a
		// notified client reads the new state.
		rawLicenses.initialize(validLicenses);
		restClient.notifyOnLicenseChange();
	}

	public void refreshLicenseContext(int licenseIndex)
			throws LicenseException, BadLicenseException, ParseException {
		// A slot with no loaded license (file absent or refused) has nothing to refresh: deleting it
		// answered 500 (IndexOutOfBounds on validLicenses) before this return.
		if (licenseIndex >= validLicenses.size() || validLicenses.get(licenseIndex) == null) {
			restClient.notifyOnLicenseChange();
			return;
		}
		// Removing LICENSE2 shrinks the list. LICENSE1 is only nulled, so a second license keeps
		// its index.
		if (licenseIndex == LicenseFileIndex.LICENSE2.getValue()) {
			validLicenses.remove(licenseIndex);
		}else {
			validLicenses.set(licenseIndex, null);
		}
		rawLicenses.deleteLicense(licenseIndex);
		restClient.notifyOnLicenseChange();
	}

	/**
	 * A bad license is only logged. Slots filled before it are kept and still handed to
	 * rawLicenses.
	 */
	public void postInit() throws LicenseException {
		try {
			initVibeLicenses();
		} catch (BadLicenseException e) {
			logger.warn("The licenseMap file is tampered or invalid. Will not use it.");
		}
		if (rawLicenses != null) {
			rawLicenses.initialize(validLicenses);
		} else {
			logger.info("Could not get latest licenseMap");
		}
		logger.info("Initialized licenseMap configuration");
	}
}

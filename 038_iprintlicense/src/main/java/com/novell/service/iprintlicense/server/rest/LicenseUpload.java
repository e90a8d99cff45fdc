package com.novell.service.iprintlicense.server.rest;

import com.novell.service.iprintlicense.server.exceptions.BadLicenseException;
import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.LicenseManager;
import com.novell.service.iprintlicense.server.utils.LicenseUtils;
import com.novell.service.iprintlicense.server.utils.Utils;
import com.novell.service.iprintlicense.server.xml.NovellVibeLicense;

import jakarta.xml.bind.DatatypeConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Implements license file upload.
 */
@Component("licenseUpload")
public class LicenseUpload {

	/** The class logger object. */
	private static final Logger logger = LogManager.getLogger(LicenseUpload.class.getName());

	/** License manager. */
	@Autowired
	@Lazy
	private LicenseManager licenseManager;

	/** License file path helper. */
	@Autowired
	private LicenseUtils licenseUtils;

	/**
	 * Writes an uploaded license to the license file location and
	 * triggers a refresh of the license context. Nothing is done if a
	 * valid license with the same signature already exists.
	 *
	 * @param licenseUploadData
	 *            : the file (as base64 data) to upload.
	 *
	 * @throws BadLicenseException
	 *             if the base64/xml data is invalid
	 * @throws LicenseException
	 *             if the file couldn't be written
	 */
	public void uploadLicenseFile(LicenseUploadData licenseUploadData) throws BadLicenseException, LicenseException {
		try {
			// getFileData must not be null. The logged length is of the base64 text, about four
			// thirds of the decoded size, e.g. 400 characters for 300 bytes.
			logger.info("incoming file size : " + licenseUploadData.getFileData().length());
			logger.info("Decoding input license data from base64 to byte array");
			byte[] decodedData = DatatypeConverter.parseBase64Binary(licenseUploadData.getFileData());

			// Decoded with the platform default charset.
			String newLicenseData = new String(decodedData);
			// Validate the license by deserializing it.
			NovellVibeLicense newLicense = licenseManager.unMarshalLicense(newLicenseData);
			// Duplicate check by signature: if the upload matches any currently valid license, it
			// returns without writing or refreshing, whatever index was requested.
			Iterator iterator = licenseManager.getValidLicenses().iterator();
			while (iterator.hasNext()) {
				NovellVibeLicense license = (NovellVibeLicense) iterator.next();
				// Null entries in the valid list are skipped. newLicense and its signature are
				// dereferenced without a check.
				if(license != null && newLicense.getNovellSignature().getSig().equals(license.getNovellSignature().getSig())) {
					return;
				}
			}
			
			// The file is written before the refresh, so if the refresh fails with ParseException
			// the new file stays on disk.
			writeLicenseFile(decodedData, licenseUploadData.getLicenseIndex());
			
			// Update application context with the new license
			licenseManager.refreshLicenseContext(newLicense, licenseUploadData.getLicenseIndex());

		} catch (IllegalStateException | IOException ex) {
			// IOException from writing and IllegalStateException both become LicenseException
			// without the cause.
			throw new LicenseException();
		} catch (ParseException ex) {
			logger.warn("Exception occurred while refreshing license context. " + ex.getMessage());
			throw new BadLicenseException();
		}
	}

	private void writeLicenseFile(byte[] decodedData, int licenseFileIndex) throws IOException, LicenseException {
		FileOutputStream fos = null;
		try {
			// Extract byte array to the file system
			File platformFile = new File(licenseUtils.getLicenseFile(licenseFileIndex));
			String filePath = platformFile.getAbsolutePath();
			logger.info("Opening license file.");
			// Truncates and overwrites any existing license file at this index.
			fos = new FileOutputStream(filePath);
			logger.info("Writing byte array to license file");
			fos.write(decodedData);
		} finally {
			Utils.closeIOStream(fos);
		}

	}
}

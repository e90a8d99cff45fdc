/*
 * Builds repository keys from OS types and pushes the generic PostScript and PCL driver packages
 * to the driver store. mobileConfigureDriverStore first calls zipPpdFiles to write one zip per PPD
 * file. It uploads both zips under credentials held in the shared CredentialStore and records the
 * resulting driver URIs in the data store. It retries after installing a server certificate, and
 * finally deletes the zips. Failures are logged and never thrown to the caller.
 */
package com.novell.service.iprint.core.drivers.utils;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.Driver;
import com.novell.service.iPrint.iprntman.IdsRepositoryName;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.iprntman.Profile;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DriverUtils {
    private static final Logger LOG = Logger.getLogger(DriverUtils.class.getName());

    /**
     * Driver names used both as the upload name and for the info lookup that returns each resource
     * URI.
     */
    private static final String DEFAULT_DRIVER = "Generic PostScript Printer Foomatic/Postscript (recommended)";
    private static final String DEFAULT_PCL_DRIVER = "Generic PCL 4 Printer Foomatic/laserjet (recommended)";

    /**
     * Written by zipPpdFiles and deleted at the end of mobileConfigureDriverStore.
     */
    private static final String DEFAULT_DRIVER_ZIP = GlobalSettings.DRIVER_SPOOL_DIRECTORY + "ps.zip";
    private static final String DEFAULT_PCL_DRIVER_ZIP = GlobalSettings.DRIVER_SPOOL_DIRECTORY + "pcl.zip";

    /**
     * Get drivers repository name
     * @param type
     * @return
     */
    public static String getDriverRepositoryName(ResourceOSType type) {

        // Key format is driver_<name>_<cpu>_en; a type named X with CPU Y gives "driver_X_Y_en".
        StringBuilder sb = new StringBuilder();
        sb.append("driver_");
        sb.append(type.getName());
        sb.append("_");
        sb.append(type.getCpu()); // cpu type
        sb.append("_");
        sb.append("en"); // lang
        return sb.toString();
    }

    /**
     * Takes the iprntman IdsRepositoryName, resolves its OS type through Profile and builds the
     * same key; iPrintException from the lookup reaches the caller.
     */
    public static String getDriverRepositoryName(IdsRepositoryName repo) throws iPrintException {
        return getDriverRepositoryName(new ResourceOSType(Profile.getOsType(repo.getName())));
    }

    public static void mobileConfigureDriverStore(StoreConfiguration idsdConfig, AppCredential edirCredential,
                                                  boolean setAsDefault) {

        // Returns before any zip is created, so nothing is uploaded or deleted.
        if (idsdConfig.isNotRunning()) {
            return;
        }

        Credential creds;
        // With the loop test retryCount <= 5, repeated certificate errors allow up to six attempts
        // (count 1 through 6).
        int retryCount = 1;
        boolean retry = false;

        // Prepare driver files for upload
        zipPpdFiles();

        do {
            if (retry) {
                retryCount++;
                retry = false;
            }

            try {

                // Set at the start of every attempt, including the first, before any connection to
                // the store.
                IPPHostnameVerifier.setKeyStorePathForIprintMan();

                //create a credential object
                creds = new Credential(idsdConfig.getHostAddress(), edirCredential.getUsername(),
                        edirCredential.getPassword(), idsdConfig.getHostAddress());

                // Store the credential
                CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

                // Both packages go to the LINUX repository on the store host and must be uploaded
                // before info can return their URIs.
                Driver driver = new Driver(idsdConfig.getHostAddress(), IdsRepositoryName.LINUX);
                driver.upload(Driver.ZIP_UPLOAD, DEFAULT_DRIVER_ZIP, DEFAULT_DRIVER);
                driver.upload(Driver.ZIP_UPLOAD, DEFAULT_PCL_DRIVER_ZIP, DEFAULT_PCL_DRIVER);

                String driverUri;
                PrinterDriverInfo printerDriverInfo = driver.info(DEFAULT_DRIVER);

                driverUri = printerDriverInfo.getResourceURI();

                // When true, only the PostScript URI is recorded, as the default; when false, the
                // PostScript URI and then the PCL URI are each passed to updateCupsDriver.
                if (setAsDefault) {
                    DataStoreFactory.getDataStore().setDefaultDriver(driverUri);
                } else {
                    DataStoreFactory.getDataStore().updateCupsDriver(driverUri);

                    printerDriverInfo = driver.info(DEFAULT_PCL_DRIVER);
                    driverUri = printerDriverInfo.getResourceURI();
                    DataStoreFactory.getDataStore().updateCupsDriver(driverUri);
                }

            } catch (iPrintException ex) {

                int libError = ex.getLibError();

                // Certificate errors: install the server certificate and retry
                if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {

                    // Set before the install so a successful install triggers another attempt.
                    retry = true;
                    String key = ex.getErrorInfo();

                    X509Certificate[] chain = ManageCertificates.getCertificate(key);

                    if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
                        ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
                                ManageCertificates.isHostNameVerified(), idsdConfig.getHostAddress(), ManageCertificates
                                        .isCertificateExpired(), ManageCertificates.isCertificateNotYetValid(), "passphrase");
                    } else {
                        // An untrusted or unverified chain ends the loop; the error is only
                        // logged.
                        retry = false;
                        LOG.warning(ex.getMessage());
                    }
                } else {
                    // Other library errors are logged and retry stays false, so the loop ends
                    // after this attempt.
                    LOG.warning(ex.getMessage());
                }
            } catch (IOException ioe) {
                LOG.warning(ioe.getMessage());
            } catch (NullPointerException npe) {
                LOG.warning(npe.getMessage());
            } finally {
                //clear the credentials from the credential store.
                CredentialStore.CREDENTIALSTORE.removeCredentials(idsdConfig.getHostAddress());
            }

        } while (retry && retryCount <= 5);

        // Runs whatever the loop outcome; deleteIfExists tolerates zips that were never written.
        try {
            File psFile = new File(DEFAULT_DRIVER_ZIP);
            File pclFile = new File(DEFAULT_PCL_DRIVER_ZIP);

            Files.deleteIfExists(psFile.toPath());
            Files.deleteIfExists(pclFile.toPath());
        } catch (IOException ioe) {
            LOG.warning(ioe.getMessage());
        }
    }

    /**
     * Writes each package as a zip holding one fixed-name PPD entry; a failure on the PostScript
     * zip is logged and the PCL zip is still attempted.
     */
    private static void zipPpdFiles() {

        //PS
        try (FileOutputStream psFileOutputStream = new FileOutputStream(DEFAULT_DRIVER_ZIP);
             FileInputStream psPpdInputStream = new FileInputStream(GlobalSettings.GENERIC_PS3_DRIVER);
             ZipOutputStream psZipOutputStream = new ZipOutputStream(psFileOutputStream)) {

            byte[] buffer = new byte[1024];

            // Add ZIP entry to output stream.
            ZipEntry zipEntry = new ZipEntry("default_driver.ppd");
            psZipOutputStream.putNextEntry(zipEntry);

            int bufferRead;
            // read returns -1 at end of stream, ending the copy; each pass moves up to 1024 bytes.
            while ((bufferRead = psPpdInputStream.read(buffer)) > 0) {
                psZipOutputStream.write(buffer, 0, bufferRead);
            }

            psZipOutputStream.closeEntry();
            // Closing here finishes the zip before try-with-resources closes the remaining
            // streams.
            psZipOutputStream.close();
        } catch (FileNotFoundException fnfe) {
            LOG.warning(fnfe.getMessage());
        } catch (IOException ioe) {
            LOG.warning(ioe.getMessage());
        }

        //PCL

    try (FileOutputStream psFileOutputStream = new FileOutputStream(DEFAULT_PCL_DRIVER_ZIP);
         FileInputStream psPpdInputStream = new FileInputStream(GlobalSettings.GENERIC_PCL_DRIVER);
         ZipOutputStream psZipOutputStream = new ZipOutputStream(psFileOutputStream)) {

        byte[] buffer = new byte[1024];

        // Add ZIP entry to output stream.
        ZipEntry zipEntry = new ZipEntry("default_pcl_driver.ppd");
        psZipOutputStream.putNextEntry(zipEntry);

        int bufferRead;
        // Same chunked copy as the PostScript zip, from the generic PCL PPD.
        while ((bufferRead = psPpdInputStream.read(buffer)) > 0) {
            psZipOutputStream.write(buffer, 0, bufferRead);
        }

        psZipOutputStream.closeEntry();
        psZipOutputStream.close();
    } catch (FileNotFoundException fnfe2) {
        LOG.warning(fnfe2.getMessage());
    } catch (IOException ioe2) {
        LOG.warning(ioe2.getMessage());
    }
}

}

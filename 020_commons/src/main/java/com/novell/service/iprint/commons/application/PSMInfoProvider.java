/*
 * Fetches Print Manager information for an eDirectory credential, installing server certificates
 * and retrying when the connection fails on trust. Each attempt replaces the stored credential for
 * the host in the shared CredentialStore and then asks a PSM bound to that host for its info.
 * Certificate errors set a retry flag and install the offending certificate before looping; other
 * library errors are translated into the commons exception types.
 */
package com.novell.service.iprint.commons.application;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.objectStore.IPrintmanTrustManager;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.iprntman.PSM;
import com.novell.service.iPrint.iprntman.PrintManagerInfo;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.InsufficientRightsException;
import com.novell.service.iprint.commons.exceptions.LicenseDeadlockException;
import com.novell.service.iprint.commons.exceptions.PSMException;

import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.logging.Logger;

public class PSMInfoProvider {

	private static final Logger logger = Logger.getLogger(PSMInfoProvider.class.getName());

	/**
	 * At most four attempts run: retryCount is 1 on the first pass and grows only when a retry
	 * follows, and the loop goes on while it is at most 3. Trace: failures asking to retry on
	 * passes 1, 2 and 3 lead to pass 4 with count 4; if that pass also asks to retry, the loop
	 * stops and null is returned because no info was obtained.
	 */
	public static PrintManagerInfo getPSMInfoFromIPrintMan(AppCredential edirCredential)
			throws LicenseDeadlockException, PSMException, InsufficientRightsException {

		int retryCount = 1;
		boolean retry = false;
		PrintManagerInfo printManagerInfo = null;

		String eDirHostName = edirCredential.getHostname();
		// A null or "localhost" hostname is replaced by the local host name; if that name cannot
		// be resolved, the credential keeps its old value.
		if (eDirHostName == null || eDirHostName.equalsIgnoreCase("localhost")) {
			try {
				String hostName = GlobalSettings.getLocalHostName();
				edirCredential.setHostname(hostName);
			} catch (UnknownHostException ex) {
			}
		}

		do {
			// retry is cleared here so that a successful attempt leaves it false and ends the
			// loop.
			if (retry) {
				retryCount++;
				retry = false;
			}

			try {
				// Old credentials for the host are removed before the new ones are stored, so each
				// attempt uses the current user name and password.
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getHostname());
				Credential creds = new Credential(edirCredential.getHostname(), edirCredential.getUsername(),
						edirCredential.getPassword(), edirCredential.getHostname());
				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

				// give a null context to the PSM
				PSM psm = new PSM(null, edirCredential.getHostname());
				printManagerInfo = psm.info();

			} catch (iPrintException ex) {
				int libError = ex.getLibError();
				// certificate related errors
				if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED
						|| libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
					boolean installCerts = true;

					// An untrusted certificate is always installed, but a mismatched one only when
					// GlobalSettings allows mismatched certificates; otherwise PSMException is
					// raised.
					if (libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH
							&& !GlobalSettings.isAcceptMismatchedCerts()) {
						installCerts = false;
					}
					if (installCerts) {
						retry = true;

						// point the keystore path to the iPrintMan store
						IPPHostnameVerifier.setKeyStorePathForIprintMan();
						// The exception's error info is the key used both to fetch the certificate
						// chain and to install it.
						String key = ex.getErrorInfo();
						X509Certificate[] chain = ManageCertificates.getCertificate(key);
						if (chain == null) {
							logger.warning("Unable to load Printer Manager configuration.");
							throw new RuntimeException(
									"Unable to load Printer Manager configuration." + ex.getMessage());
						}
						ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
								ManageCertificates.isHostNameVerified(), edirCredential.getHostname(),
								ManageCertificates.isCertificateExpired(),
								ManageCertificates.isCertificateNotYetValid(), "passphrase");
					} else {
						logger.warning("Unable to load Printer Manager configuration. Certificate host name mismatch. " + libError);
						throw new PSMException();
					}
				} else if (libError == 1281) {
					logger.warning("Either psm is waiting for mobile server to give license information or License has expired.");
					throw new LicenseDeadlockException();
				} else if (libError == iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS) {
					logger.warning("Insufficient rights to manage psm ");
					throw new InsufficientRightsException();
				} else {
					logger.warning("Unable to load Printer Manager configuration non certificate . " + libError);
					throw new PSMException();
				}
			} catch (LDAPCertException ex) {
				try {
					retry = true;
					// The RuntimeException thrown when installation fails is itself caught by the
					// handler below, which turns it into a PSMException with retry cleared.
					if (!IPrintmanTrustManager.getInstance().installLastRecievedCertificate(edirCredential.getHostname(),
							false)) {
						logger.warning(
								"LDAPCertException. InstallCert.installCert(server, port, passphrase, acceptCert) failed");
						retry = false;
						throw new RuntimeException("Unable to load Printer Manager configuration." + ex.getMessage());
					} else {
						logger.info("LDAPCertException. Certificate installed. Trying again.");
						retry = true;
					}
				} catch (Exception ex1) {
					// Only another LDAPCertException keeps the retry going; any other exception,
					// including the one thrown above, ends the loop.
					if (!(ex1 instanceof LDAPCertException)) {
						retry = false;
						logger.warning("Unable to load Printer Manager configuration last ." + ex1.getMessage());
						throw new PSMException("Unable to load Printer Manager configuration." + ex.getMessage());
					} else {
						logger.severe("LDAPCertException not handled.");
						retry = true;
					}
				}
			} catch (ObjectStoreException ex) {
				logger.warning("Unable to load Printer Manager configuration in object store ." + ex.getErrorCode()
						+ " : " + ex.getMessage());
				throw new RuntimeException("Unable to load Printer Manager configuration." + ex.getMessage());
			}
		} while (retry && retryCount <= 3);

		return printManagerInfo;
	}

}

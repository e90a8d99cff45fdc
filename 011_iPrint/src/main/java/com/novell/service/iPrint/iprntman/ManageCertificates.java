package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.ipp.IPPTrustManager;
import com.novell.service.iPrint.shared.IPPCredential;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All state here is static, so every caller in the process sees the flags set by the most recent
 * getCertificate call.
 */
public class ManageCertificates {
	private static Logger logger = Logger.getLogger("com.novell.service.iPrint.iprntman.ManageCertificates");	
	/**
	 * The expiry and not-yet-valid flags are cleared by each getCertificate call that finds its
	 * exception, and set to true only when that call's date check fails.
	 */
	private static boolean isCertificateExpired = false;
	private static boolean isCertificateNotYetValid = false;
	private static boolean isTrusted = false;
	private static boolean isHostNameVerified = false;
	private static final int CertificateExpiredException = 1;
	private static final int CertificateNotYetValidException = -1;
	/*
	 * get the isHostNameVerifiedValue
	 * @return returns boolean value
	 */
	public static boolean isHostNameVerified(){
		return isHostNameVerified;
	}
	/*
	 * set the isHostNameVerified
	 * @param boolean - passed as the hostLocked Exception occurs 
	 */
	private static void setHostNameVerified(boolean isHostNameVerified){
		ManageCertificates.isHostNameVerified = isHostNameVerified;
	}
	/*
	 * get the certificateExpired
	 * @return boolean value
	 */
	public static boolean isCertificateExpired() {
		return isCertificateExpired;
	}
	/*
	 * set the isCertificateExpired
	 * @param boolean - passed as CertificateExpired Exception value
	 */
	private static void setCertificateExpired(boolean isCertificateExpired) 
	{
		ManageCertificates.isCertificateExpired = isCertificateExpired;
	}
    /*
     * get the isCertificateNotYetValid
     * @return boolean value
     */
	public static boolean isCertificateNotYetValid() {
		return isCertificateNotYetValid;
	}
	/*
	 * set the isCertificateNotYetValid
	 * @param boolean - passed as CertificateNotYetValid Exception occurs 
	 */
	private static void setCertificateNotYetValid(
			boolean isCertificateNotYetValid) {
		ManageCertificates.isCertificateNotYetValid = isCertificateNotYetValid;
	}
	/*
	 * get the isTrusted value
	 * @return boolean value
	 */
	public static boolean isTrusted() {
		return isTrusted;
	}
	/*
	 * set the isTrusted
	 * @param boolean - passed as non trusted Exception value
	 */
	private static void setTrusted(boolean isTrusted) {
		ManageCertificates.isTrusted = isTrusted;
	
	}
	/*
	 * get the credential information
	 * @return IPPCredential built from the stored credentials
	 */
	private static IPPCredential getCredential(String hostAddress){
		logger.info("Entering with hostAddress : "+hostAddress);
		// The stored credential for hostAddress is dereferenced without a null check.
		Credential credInfo =  CredentialStore.CREDENTIALSTORE.getCredentials(hostAddress);
		String ldapUserDN = credInfo.getUserName();
		String userPW = credInfo.getPassword();
		String treeName = credInfo.getTreeName();
		IPPCredential cred = new IPPCredential(ldapUserDN, userPW, treeName); 
		logger.info("Exiting ");
		return cred;
		
	}	
		
	/*
	 * get the certificate information and set the state variables
	 * @return certificate
	 */
	public static X509Certificate[] getCertificate(String exceptionID){
		logger.info("Entering getCertificate with exceptionID : "+exceptionID);
		// The ID selects an IPPCertException recorded when it was thrown. An unknown ID returns
		// null and leaves all flags as they were.
		IPPCertException ce = IPPCertException.getThrownException(exceptionID);
		X509Certificate[] chain = null;
		if(ce != null){
			chain = ce.getCertChain();
			logger.info("chain retrieved (ce.getCertChain()) is : "+Arrays.toString(chain)+". chain[0] is : \n"+chain[0]);
			setCertificateExpired(false);
			setCertificateNotYetValid(false);
			try{
			// Only the leaf certificate's dates are checked, and only these two outcomes set a
			// flag to true.
			ce.getTrustManager().checkValidity(chain[0]);
			}catch (CertificateExpiredException e) {
				logger.warning("CertificateExpiredException occured.");
				setCertificateExpired(true);
			}catch (java.security.cert.CertificateNotYetValidException e) {
				logger.warning("CertificateNotYetValidException occured.");
				setCertificateNotYetValid(true);
			}
			setTrusted(ce.isTrusted());
			IPPHostnameVerifier hnv = new IPPHostnameVerifier(ce.getTrustManager().getUser(), ce.getTrustManager().getTree());
			// Hostname matching is also done against the leaf certificate only.
			setHostNameVerified(hnv.verify(ce.getHostname(), chain[0]));
			return chain;
		}else{
			logger.severe("ManageCertificates.getCertificate failed. Could not get Certificate.");
			return null;
		}
	}
	/*
	 * Trusts the certificate chain of the given exception and records the
	 * requested host and date exceptions
	 */
	public static boolean installCertificate(String exceptionID , boolean isCertTrusted, boolean isCertVerified, String hostAddress, boolean allowDateExpiredCert, boolean allowDateNotYetValid, String passphrase){
		IPPCertException ce = null;
		IPPHostnameVerifier hnv = null;
		try{
			ce = IPPCertException.getThrownException(exceptionID);
			Credential credential =  CredentialStore.CREDENTIALSTORE.getCredentials(ce.getHostname());
			hnv = new IPPHostnameVerifier(credential.getUserName(), credential.getTreeName());
			ce.getTrustManager();
			// The keystore password is set before the keystore path and before any trust is added,
			// so the keystore is opened with this passphrase.
			IPPTrustManager.setKsPasswordForIprintMan(passphrase);
			ce.getTrustManager().setKeyStorePathForIprintMan();
			IPPCredential cred = null;
			// This call refreshes the static flags as a side effect before they are logged below.
			X509Certificate[] chain = getCertificate(exceptionID);
			// A false isCertTrusted causes every certificate in the chain to be trusted, not only
			// the leaf.
			if(isCertTrusted == false && chain != null && chain.length > 0){
				logger.info("value of ManageCertificates.isTrusted is : "+isTrusted);
				logger.info("Trusting this Certificate.");
				for (int i = 0; i < chain.length; i++)
				{
					ce.getTrustManager().trustCert(chain[i], false);
					ce.getTrustManager().trustCert(chain[i], true);							
				}
				logger.info("deleteChainFlag = true. DeletingChain");
			}
			if(isCertVerified != true){
				logger.info("value of ManageCertificates.isHostNameVerified is : "+isHostNameVerified);
				logger.info("adding host to allowed hosts in keystore");
				cred = getCredential(hostAddress);
				// The allowed-host entry is recorded for the leaf certificate against the hostname
				// stored in the exception.
				if(chain != null)
				  hnv.addCert(credential.getUserName(), credential.getTreeName(), chain[0], ce.getHostname());
				else
					logger.warning("The value of chain might be null");
			}
			if(allowDateExpiredCert == true ){
				logger.info("value of ManageCertificates.isCertificateExpired is : "+isCertificateExpired);
				logger.info("allowing DateExpired Certificate");
				// Date exceptions are keyed by the leaf certificate and the literal "expired" or
				// "notyetvalid".
				if(chain != null)
					ce.getTrustManager().addDateException(chain[0], "expired");
				else
					logger.warning("The value of chain might be null");
			}
			if(allowDateNotYetValid == true ){
				logger.info("value of ManageCertificates.isCertificateNotYetValid is : "+isCertificateNotYetValid);
				logger.info("allowing DateNotYetValid Certificate.");
				if(chain != null)
					ce.getTrustManager().addDateException(chain[0], "notyetvalid");
				else
					logger.warning("The value of chain might be null");
			}
			
			// This is called only after every requested exception has been added.
			ce.dontSave();
			logger.info("ManageCertificates.installCertificate successfull.");
			return true;
		}catch (Exception e) {
			logger.log(Level.SEVERE,"ManageCertificates.installCertificate failed.",e);
			return false;
		}
	}
	
	
}

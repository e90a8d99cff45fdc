/*
 * Maps numeric message identifiers to localized strings and integers held in one resource bundle.
 * Callers pass one of the int constants. getStringResource loads the bundle on first use, trying
 * the default locale and then Locale.US, and looks up the number as its decimal string key.
 * getIntResource parses that same string, so numeric settings can live in the bundle alongside the
 * text. A failed lookup gives an empty string or zero rather than throwing.
 */
package com.novell.service.security.net.ssl.nls;

import java.util.Locale;
import java.util.ResourceBundle;

public class Resource {

	/**
	 * Each constant is a bundle key in numeric form. A number with no entry in the bundle comes
	 * back as an empty string from getStringResource and as zero from getIntResource.
	 */
	public final static int X509TabCaption			= 1;
	public final static int X509TabToolTip			= 2;
	public final static int PublicKeyTabCaption	       	= 3;
	public final static int PublicKeyTabToolTip 	= 4;
	public final static int UsageTabCaption			= 5;
	public final static int UsageTabToolTip			= 6;
	public final static int ExtensionsTabCaption 	= 7;
	public final static int ExtensionsTabToolTip	= 8;
	public final static int SecurityTabCaption		= 9;
	public final static int SecurityTabToolTip		= 10;
	public final static int NoCertificate			= 11;
	public final static int Subject					= 12;
	public final static int Issuer					= 13;
	public final static int Serial					= 14;
	public final static int EffectiveDate			= 15;
	public final static int ExpirationDate			= 16;
	public final static int SignatureAlgorithm 	= 18;
        public final static int LocalitySeparator		= 19;
	public final static int KeyType					= 20;
	public final static int KeySize					= 21;
	public final static int Exponent				= 22;
	public final static int Modulus					= 23;
	public final static int Y						= 24;
	public final static int PrincipalColumns		= 25;
	public final static int PrincipalRows			= 26;
	public final static int PublicKeyColumns		= 27;
	public final static int PublicKeyMaxLabelString	= 28;
	public final static int KeyUsageInfo			= 29;
	/**
	 * KeyUsageFirst and KeyUsageLast share their values with the first and last key-usage entries,
	 * so a loop from 30 to 38 inclusive visits all nine key-usage labels without naming each one.
	 */
	public final static int KeyUsageFirst			= 30;
	public final static int KeyUsageDigitalSignature	= 30;
	public final static int KeyUsageNonRepudiation 			= 31;
	public final static int KeyUsageKeyEncipherment			= 32;
	public final static int KeyUsageDataEncipherment		= 33;
	public final static int KeyUsageKeyAgreement			= 34;
	public final static int KeyUsageKeyCertSign 			= 35;
	public final static int KeyUsageCRLSign 			= 36;
	public final static int KeyUsageEncipherOnly			= 37;
	public final static int KeyUsageDecipherOnly			= 38;
	public final static int KeyUsageLast					= 38;
	public final static int KeyUsageNone			= 39;
	public final static int BasicConstraints		= 40;
	public final static int NotAvailable			= 41;
	public final static int NovellAttributeName 	= 42;
	public final static int NovellAttributeValue	= 43;
	public final static int KeyUsageName			= 44;
	public final static int KeyUsageValue			= 45;
	public final static int Yes						= 46;
	public final static int No						= 47;
	public final static int IssuerUniqueID			= 48;
	public final static int SubjectUniqueID			= 49;
	public final static int ExtensionNameText		= 50;
	public final static int ExtensionCriticalText	= 51;
	public final static int ExtensionValueText		= 52;
	public final static int ExtensionOIDText		= 53;
	public final static int ExtensionNameWidth		= 54;
	public final static int ExtensionCriticalWidth	= 55;
	public final static int ExtensionValueWidth		= 56;
	public final static int ExtensionOIDWidth		= 57;
	public final static int SubjectKeyIdentifier	= 58;
	public final static int AuthorityKeyIdentifier	= 59;
	public final static int SecurityAttributeText 	= 60;
	public final static int SecurityValueText 	 	= 61;
	public final static int SecurityAttributeWidth 	= 62;
	public final static int SecurityValueWidth 	 	= 63;
	public final static int ExtensionNotPresent	 	= 64;
	public final static int SecurityVersion			= 65;
	public final static int SecurityURI				= 66;
	public final static int SecuritySubscriberVerified = 67;
	public final static int ExtensionInvalid		= 68;
	public final static int SecurityTCSEC			= 69;
	public final static int SecurityITCSEC			= 70;
	public final static int SecurityCommonCriteria	= 71;
	public final static int SecurityUnknownCriteria	= 72;
	public final static int SecurityCriteriaListSeparator = 73;
	public final static int SecurityFIPS140			= 74;
	public final static int SecurityCertificateClass	= 75;
	public final static int SecurityInvalid			= 76;
	public final static int SecurityRootLabel = 77;
	public final static int SecurityRegistryLabel = 78;
	public final static int SecurityEnterpriseLabel = 79;
	public final static int SecurityCompusecQuality0 = 80;
	public final static int SecurityCompusecQuality1 = 81;
	public final static int SecurityCryptoQuality0 = 82;
	public final static int SecurityCryptoQuality1 = 83;
	public final static int SecurityKeyStorageQuality0 = 84;
	public final static int SecurityKeyStorageQuality1 = 85;
	public final static int SecurityEnforce0 = 86;
	public final static int SecurityEnforce1 = 87;
	public final static int True = 88;
	public final static int False = 89;
	public final static int UntrustedCertificateVerification = 90;
	public final static int ErrorCaption = 91;
	public final static int ErrorSaveCerts = 92;
	public final static int ViewerInfo = 94;
	public final static int CertViewerViewIssuer = 95;
	public final static int CertViewerBack = 96;
	public final static int CertViewerOK = 97;
	public final static int AcceptSession = 98;
	public final static int AcceptForever = 99;
	public final static int Reject = 100;

	/**
	 * Base name passed to ResourceBundle.getBundle, which resolves it to a locale-specific class
	 * or properties file in this package.
	 */
	private final static String ResourcePath = "com.novell.service.security.net.ssl.nls.resources";

	/**
	 * Stays null until the first lookup, and stays null if both load attempts fail.
	 */
	private static ResourceBundle Resources;
	/**
	 * Set before the load is attempted, so a failed load is not retried on later calls.
	 */
	private static boolean ResourcesLoaded = false;

	public static int getIntResource(int resourceNum)
	{
		// Zero is returned for a missing key, an empty string or text that is not a plain decimal
		// integer; for example "12" gives 12 while "12px" gives 0.
		int value = 0;
		String str = getStringResource(resourceNum);
		try
		{
			value = Integer.parseInt(str);
		}
		catch (Throwable ignored)
		{
		}
		return value;
	}
	public static String getStringResource(int resourceNum) {
		// The outer catch also swallows a failure of the Locale.US retry, leaving Resources null
		// so that every later lookup falls through to the empty string.
		try {
		    if ( !ResourcesLoaded ) {
                ResourcesLoaded = true;
                try
                {
                    // The default locale is tried first; if getBundle throws, for example a
                    // MissingResourceException, the inner catch retries with Locale.US.
                    Resources = ResourceBundle.getBundle(ResourcePath);
                }
                catch (Exception e)
                {
                    // Uh, oh. Let's retry with US
                    Resources = ResourceBundle.getBundle(ResourcePath, Locale.US);	
                }
            }
		}  catch( Exception e ) {} // Thanks- continue if you can
		try {
			// The key is the decimal text of the number, so Subject (12) looks up "12". A null
			// bundle or a missing key throws here, and the catch turns that into an empty string.
			return Resources.getString(String.valueOf(resourceNum));
		} catch (Exception e1) {
			return "";
		} 
	}
}

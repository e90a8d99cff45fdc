package com.novell.service.iPrint.ipp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Supporting static utility methods for the IPPCertException class.
 *
 * Java does not return the common name of the issuer, but it has a function
 * to get the issuer's DN, so this class extracts just the wanted part if one
 * exists. The same applies to the subject of the certificates.
 *
 */
public class IPPCertUtil
{
    /**
     * Gets the subject's part of the given distinguished name of the given certificate.
     * 
     * @see IPPCertUtil#getDNPart(X509Certificate, String, boolean)
     *
     * @param cert The certificate containing the given distinguished name.
     * @param part The part to retrieve. (CN, OU, E, O, L, ST, C, etc.)
     * @return The distinguished name's content, else an empty string if part not found.
     */
    public static String getDNPart(X509Certificate cert, String part)
    {
        return getDNPart(cert, part, false);
    }

    /**
     * Extracts the specified distinguished name's part from the certificate.
     * 
     * @see IPPCertUtil#getDNPart(X509Certificate, String)
     *
     * @param cert The certificate containing the given distinguished name.
     * @param part The part to retrieve. (CN, OU, E, O, L, ST, C, etc.)
     * @param issuer Whether to use the issuer's distinguished name.
     * @return The distinguished name's content, else an empty string if part not found.
     */
    public static String getDNPart(X509Certificate cert, String part, boolean issuer)
    {
        String dn;

        // getName() returns the DN in the provider's string form, and part labels must match the
        // labels it prints.
        if (issuer) // Use the issuer
            dn = cert.getIssuerDN().getName();
        else // Use the subject
            dn = cert.getSubjectDN().getName();

        // Split the dn into its parts and search for the part asked for
        String[] parts = dn.split("(?<!([^\\\\](\\\\\\\\){0,10}\\\\))\\,\\s*");
        // The split pattern breaks on a comma plus any following spaces, unless an odd run of up
        // to 21 backslashes escapes that comma. Java lookbehind needs a bounded length, hence the
        // limit. For example, "CN=a\,b, O=x" splits into "CN=a\,b" and "O=x".
        for (int i = 0; i < parts.length; i++) {
            // The limit of 2 keeps values that contain '=' whole. Labels are compared
            // case-insensitively, and the first match wins.
            String[] junk = parts[i].split("\\=",2);
            if (junk[0].equalsIgnoreCase(part))
                return junk[1];
        }
        return "";
    }

    /**
     * Get the subject's distinguished name of the given certificate.
     * 
     * @see IPPCertUtil#getDN(X509Certificate, boolean)
     *
     * @param cert The certficate with the distinguished name.
     * @return The distinguished name.
     */
    public static String getDN(X509Certificate cert)
    {
        return getDN(cert, false);
    }

    /**
     * Get the specified distinguished name of the certificate.
     * 
     * @see IPPCertUtil#getDN(X509Certificate)
     *
     * @param cert The certficate with the distinguished name.
     * @param issuer Whether to use the issuer's distinguished name.
     * @return The distinguished name.
     */
    public static String getDN(X509Certificate cert, boolean issuer)
    {
        String dn;

        if (issuer) // Use the issuer
            dn = cert.getIssuerDN().getName();
        else // Use the subject
            dn = cert.getSubjectDN().getName();

        return dn;
    }

    /**
     * Calculates the fingerprint of the encoded certificate.
     *
     * @param cert The certificate to retrieve the fingerprint for.
     * @param sha The fingerprint hash function (true for SHA-1, false for MD5).
     * @return The fingerprint, or null if there was an exception (unsupported alg, or bad cert).
     */
    public static String getCertFingerprint(X509Certificate cert, boolean sha)
    {
        MessageDigest md = null;
        byte[] bytes = null;

        try {
            if (sha)
                md = MessageDigest.getInstance("SHA-1");
            else
                md = MessageDigest.getInstance("MD5");
            
            // Hash the whole encoded certificate
            bytes = md.digest(cert.getEncoded());
            
            // Create the string representation
            StringBuffer fingerprint = new StringBuffer(sha ? 60 : 48);
            // OR-ing in 0x100 forces three hex digits, so substring(1,3) yields two zero-padded
            // ones: byte 0x0A gives "10a", then "0a". The buffer holds three characters per byte,
            // which is 60 for SHA-1's 20 bytes and 48 for MD5's 16.
            for (int i = 0; i < bytes.length; i++)
                fingerprint.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3) + ":");
            // This leaves 59 characters for SHA-1 and 47 for MD5.
            fingerprint.deleteCharAt(fingerprint.length() - 1); // Remove the last colon at the end
            return fingerprint.toString().toUpperCase();
        }
        catch (NoSuchAlgorithmException e) {}
        catch (CertificateEncodingException e) {}
        // Both checked exceptions end up here, so callers must handle null.
        return null;
    }

    /**
     * Calculates the fingerprints of the given certificate and makes a hash key for this printer
     * certificate. Good for iPrint to compare the current certificate with an older version of
     * the certificate.
     *
     * @param cert The certificate to get the fingerprint key for.
     * @return The MD5 fingerprint followed by the SHA-1 fingerprint, without colons.
     */
    public static String getCertHashKey(X509Certificate cert)
    {
        String key;
        
        try {
            // MD5 followed by SHA-1 gives 32 plus 40 hex digits, which is 72 characters once the
            // colons are removed.
            key = getCertFingerprint(cert, false) + getCertFingerprint(cert, true);
            return key.replaceAll(":", "");
        }
        catch (Exception e) {}
        return null;
    }
}

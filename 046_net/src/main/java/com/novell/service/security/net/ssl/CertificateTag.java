/*
 * Builds a hashable key that identifies a certificate by one of its names, subject or issuer,
 * together with the matching unique-ID bit string. Instances can also be built from a bare
 * principal and ID for lookups. The hash is taken from the principal's name string, and equality
 * compares the principals as X500Name values and then the ID bits.
 */
package com.novell.service.security.net.ssl;

import java.security.Principal;

import sun.security.x509.X500Name;

// CertificateTag is a class to uniquely identify a certificate.

class CertificateTag {

    /**
     * Set only by the constructors that take a certificate; the principal-based constructor leaves
     * it null.
     */
    private X509            Cert;
    private Principal       Principal;
    /**
     * May be null when the certificate carries no unique ID; equals treats a null here as matching
     * only another null.
     */
    private boolean[]       UniqueID;
    /**
     * Computed once from the principal name, so two tags with the same name always share a bucket
     * regardless of their unique IDs.
     */
    private int             Hash;

    
    public CertificateTag(X509 cert) {
        this(cert, true);
    }

    
    /**
     * When isForSubject is true the tag names the certificate's subject; when false it names the
     * issuer, so a child's issuer tag can equal its parent's subject tag.
     */
    public CertificateTag(X509 cert, boolean isForSubject) {
        Cert = cert;
        if (isForSubject) {
            Principal = Cert.getSubjectDN();
            UniqueID = Cert.getSubjectUniqueID();
        } else {
            Principal = Cert.getIssuerDN();
            UniqueID = Cert.getIssuerUniqueID();
        }
        Hash = Principal.getName().hashCode();
    }
    
    

    public CertificateTag(Principal p, boolean[] uniqueID) {
        Principal = p;
        UniqueID = uniqueID;
        Hash = Principal.getName().hashCode();
    }

    
    public boolean equals(Object o) {
        boolean b;
        
        b = o instanceof CertificateTag && ((X500Name) Principal).equals((X500Name) ((CertificateTag) o).Principal);
        if (!b) return false;
        
        boolean[] uniqueID = ((CertificateTag) o).UniqueID;
        
        // Both IDs absent counts as a match; one absent and one present does not.
        if (UniqueID == null)
            return uniqueID == null;
        
        if (uniqueID == null || uniqueID.length != UniqueID.length) 
            return false;
        
        // Compares bit by bit; the length check above guarantees both arrays have the same size
        // here.
        for (int i = 0; i < uniqueID.length; i++) {
            if (uniqueID[i] != UniqueID[i]) return false;
        }
        
        return true;
    }

    
    public int hashCode() {
        return Hash;
    }

}

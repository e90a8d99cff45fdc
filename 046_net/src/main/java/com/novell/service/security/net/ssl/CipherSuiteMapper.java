/*
 * Holds the supported cipher suites in preference order plus a name table indexed by suite value.
 * From these, the static initializer builds four suite lists once: all named suites, the
 * authenticated ones, the authenticated ones without encryption, and the authenticated ones with
 * encryption. Each suite is classified only by its name, which is tested for "WITH_NULL" and
 * "_anon_". The lookup methods convert between values and names in both directions and throw
 * IllegalArgumentException for anything the name table lacks.
 */
package com.novell.service.security.net.ssl;

/***
 * Maps cipher suite values to their names and groups them.
 *
 ****/

final class CipherSuiteMapper {

    /**
     * No instances are made; every member is static.
     */
    private CipherSuiteMapper() {
    }

    /**
     * Supported cipher suites in order of preference.
     */
    private static final short [] CipherSuitePriorityTable = new short [] {
        CipherSpec.SSL_RSA_WITH_RC4_128_MD5,
        CipherSpec.SSL_RSA_WITH_RC4_128_SHA,

        CipherSpec.SSL_RSA_WITH_3DES_EDE_CBC_SHA,

        CipherSpec.SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA,

        CipherSpec.SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA,

        CipherSpec.SSL_RSA_WITH_DES_CBC_SHA,

        CipherSpec.SSL_DHE_RSA_WITH_DES_CBC_SHA,

        CipherSpec.SSL_DHE_DSS_WITH_DES_CBC_SHA,

        CipherSpec.SSL_RSA_EXPORT_WITH_RC4_40_MD5,

        CipherSpec.SSL_RSA_EXPORT_WITH_DES_40_CBC_SHA,

        CipherSpec.SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA,

        CipherSpec.SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA,

        CipherSpec.SSL_DH_anon_WITH_RC4_128_MD5,

        CipherSpec.SSL_DH_anon_WITH_3DES_EDE_CBC_SHA,

        CipherSpec.SSL_DH_anon_WITH_DES_CBC_SHA,

        CipherSpec.SSL_DH_anon_EXPORT_WITH_RC4_40_MD5,

        CipherSpec.SSL_DH_anon_EXPORT_WITH_DES_40_CBC_SHA,

        CipherSpec.SSL_RSA_WITH_NULL_MD5,
        CipherSpec.SSL_RSA_WITH_NULL_SHA,

        CipherSpec.SSL_CK_RC4_128_WITH_MD5,
        CipherSpec.SSL_CK_RC4_128_EXPORT40_WITH_MD5,
    };

    /**
     * Indexed by suite value, so its order must follow the CipherSpec constants: slot 0x0004 holds
     * SSL_RSA_WITH_RC4_128_MD5, and any value with no supported suite, including 0, holds null.
     * Its length of 30 bounds shortToString and sizes the work arrays.
     */
    private static final String[] CipherNameMappingTable = new String[] {
        null, // zeroth value should be null
        "SSL_RSA_WITH_NULL_MD5",
        "SSL_RSA_WITH_NULL_SHA",
        "SSL_RSA_EXPORT_WITH_RC4_40_MD5",
        "SSL_RSA_WITH_RC4_128_MD5",
        "SSL_RSA_WITH_RC4_128_SHA",
        null,
        null,
        "SSL_RSA_EXPORT_WITH_DES_40_CBC_SHA",
        "SSL_RSA_WITH_DES_CBC_SHA",
        "SSL_RSA_WITH_3DES_EDE_CBC_SHA",
        null,
        null,
        null,
        null,
        null,
        null,
        "SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA",
        "SSL_DHE_DSS_WITH_DES_CBC_SHA",
        "SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA",
        "SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA",
        "SSL_DHE_RSA_WITH_DES_CBC_SHA",
        "SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA",
        "SSL_DH_anon_EXPORT_WITH_RC4_40_MD5",
        "SSL_DH_anon_WITH_RC4_128_MD5",
        "SSL_DH_anon_EXPORT_WITH_DES_40_CBC_SHA",
        "SSL_DH_anon_WITH_DES_CBC_SHA",
        "SSL_DH_anon_WITH_3DES_EDE_CBC_SHA",
        "SSL_CK_RC4_128_WITH_MD5",
        "SSL_CK_RC4_128_EXPORT40_WITH_MD5",
    };

    /**
     * Each list keeps the order of CipherSuitePriorityTable.
     */
    private static short [] AllCiphers;
    private static short [] SecureAuthenticatedCiphers;
    private static short [] InsecureCiphers;
    private static short [] AuthenticatedCiphers;

    static {
        // Sized to the name table as an upper bound, then trimmed to the counts found.
        short [] allCiphers = new short[CipherNameMappingTable.length];
        short [] saCiphers = new short[CipherNameMappingTable.length];
        short [] iCiphers = new short[CipherNameMappingTable.length];
        short [] aCiphers = new short[CipherNameMappingTable.length];
        int currentAc = 0;
        int currentInsc = 0;
        int currentC = 0;
        int currentAuthC = 0;

        for (int i = 0; i < CipherSuitePriorityTable.length; i++) {
            String tmp;
            short s = CipherSuitePriorityTable[i];
            // Zero and negative values are skipped, as are values whose name slot is null.
            if (s > 0)
                tmp = CipherNameMappingTable[s];
            else
                tmp = null; // safety check
            if (tmp == null)
                continue;
            allCiphers[currentAc++] = s;
            // non-null
            boolean nullCipher = (tmp.indexOf("WITH_NULL") > 0);
            boolean auth = !(tmp.indexOf("_anon_") >= 0);
            if (auth && nullCipher) {
                iCiphers[currentInsc++] = s;
            }
            if (auth && !nullCipher) {
                saCiphers[currentC++] = s;
            }
            if (auth) {
                aCiphers[currentAuthC++] = s;
            }
        }
        AllCiphers = new short[currentAc];
        System.arraycopy(allCiphers,0,AllCiphers,0,currentAc);
        SecureAuthenticatedCiphers = new short[currentC];
        System.arraycopy(saCiphers,0,SecureAuthenticatedCiphers,0,currentC);
        InsecureCiphers = new short[currentInsc];
        System.arraycopy(iCiphers,0,InsecureCiphers,0,currentInsc);
        AuthenticatedCiphers = new short[currentAuthC];
        System.arraycopy(aCiphers,0,AuthenticatedCiphers,0,currentAuthC);
    }

    /**
     * These getters return the shared static arrays themselves, so a caller that writes into one
     * changes it for every later caller.
     */
    static short[] getAllCiphers() {
        return AllCiphers;
    }

    static short[] getAuthenticatedCiphers() {
        return AuthenticatedCiphers;
    }

    static short[] getInsecureAuthenticatedCiphers() {
        return InsecureCiphers;
    }

    static short[] getSecureAuthenticatedCiphers() {
        return SecureAuthenticatedCiphers;
    }

    /**
     * True for any value not in InsecureCiphers, including anonymous suites and values with no
     * name at all.
     */
    static boolean isSecureCipher(short cipher) {

        for (int i = 0; i < InsecureCiphers.length; i++) {
            if (InsecureCiphers[i] == cipher)
                return false;
        }
        return true;
    }

    static String shortToString(short s) {

        // Example: 7 is in range but its slot is null, so it throws just as -1 or 30 do.
        if (s < 0 || s >= CipherNameMappingTable.length  ||
            CipherNameMappingTable[s]== null)
            throw new IllegalArgumentException(""+s + " not a valid cipher suite");

        return CipherNameMappingTable[s];
    }

    static String [] shortToString(short [] sArray) {

        String [] retArr = new String[sArray.length];

        for (int i = 0; i < sArray.length; i++) {
            retArr[i] = shortToString(sArray[i]);
        }
        return retArr;
    }

    static short stringToShort(String s) {
        // A linear search with an exact, case-sensitive match; a null name matches nothing and
        // throws.
        for (int i = 0; i < CipherNameMappingTable.length; i++) {
            if (CipherNameMappingTable[i] != null &&
                    CipherNameMappingTable[i].equals(s))
                return (short)i;
        }
        throw new IllegalArgumentException(""+s + " not a valid cipher suite");
    }

    static short [] stringToShort(String [] sArray) {

        // Throws on the first unknown name, so no partial result is returned.
        short [] retArr = new short[sArray.length];
        for (int i = 0; i < sArray.length; i++) {
            retArr[i] = stringToShort(sArray[i]);
        }
        return retArr;
    }
}

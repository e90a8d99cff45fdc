/*
 * Describes one cipher suite as a set of fields: the symmetric cipher object for each direction,
 * the MAC hash, the key and IV byte counts, the key exchange, the server certificate type and
 * whether the suite is for export. initialize chooses these values by comparing the suite value
 * against each constant in turn, and both constructors simply call it. Static helpers convert
 * between SSLv2 cipher kinds (ints with bits set in the third byte) and the pseudo suite values
 * from 0x001C up. They also filter suite lists by protocol and report whether the SSLv2 classes
 * could be loaded. The static initializer checks that once and also builds the MAC pad tables.
 */
package com.novell.service.security.net.ssl;

class CipherSpec {

    /**
     * Suite values as they appear on the wire; 0x0006, 0x0007 and 0x000B through 0x0010 have no
     * constant here.
     */
    public static final short SSL_NULL_WITH_NULL_NULL                 = 0x0000;
    public static final short SSL_RSA_WITH_NULL_MD5                   = 0x0001;
    public static final short SSL_RSA_WITH_NULL_SHA                   = 0x0002;
    public static final short SSL_RSA_EXPORT_WITH_RC4_40_MD5          = 0x0003; // export
    public static final short SSL_RSA_WITH_RC4_128_MD5                = 0x0004;
    public static final short SSL_RSA_WITH_RC4_128_SHA                = 0x0005;
    public static final short SSL_RSA_EXPORT_WITH_DES_40_CBC_SHA      = 0x0008; // export
    public static final short SSL_RSA_WITH_DES_CBC_SHA                = 0x0009;
    public static final short SSL_RSA_WITH_3DES_EDE_CBC_SHA           = 0x000A;
    public static final short SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA   = 0x0011; // export
    public static final short SSL_DHE_DSS_WITH_DES_CBC_SHA            = 0x0012;
    public static final short SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA       = 0x0013;
    public static final short SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA   = 0x0014; // export
    public static final short SSL_DHE_RSA_WITH_DES_CBC_SHA            = 0x0015;
    public static final short SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA       = 0x0016;
    public static final short SSL_DH_anon_EXPORT_WITH_RC4_40_MD5      = 0x0017; // export
    public static final short SSL_DH_anon_WITH_RC4_128_MD5            = 0x0018;
    public static final short SSL_DH_anon_EXPORT_WITH_DES_40_CBC_SHA  = 0x0019; // export
    public static final short SSL_DH_anon_WITH_DES_CBC_SHA            = 0x001A;
    public static final short SSL_DH_anon_WITH_3DES_EDE_CBC_SHA       = 0x001B;

    // Pseudo cipher specs standing for SSLv2 cipher kinds; they follow the
    // real cipher suite values.
    public static final short SSL_CK_RC4_128_WITH_MD5         = 0x001C;
    public static final short SSL_CK_RC4_128_EXPORT40_WITH_MD5= 0x001D;

    /**
     * Must equal the smallest pseudo value, because isCipherKind and both kind/spec conversions
     * treat every value at or above it as SSLv2 and index CipherKinds by the offset from it.
     */
    public static final short FirstPseudoCipher  = 0x001C;
    /**
     * SSLv2 kinds in the same order as the pseudo specs: entry i pairs with FirstPseudoCipher + i,
     * so 0x010080 pairs with 0x001C and 0x020080 with 0x001D.
     */
    public  static final int[] CipherKinds = {
        0x010080, 0x020080
    };
    
    /**
     * Holds the value passed to initialize, truncated to 16 bits.
     */
    public short cipherSuite;
    /**
     * initialize creates a new instance for each direction on every call, so the client and server
     * sides never share one cipher object.
     */
    public SymmetricCipher   clientCipher;
    public SymmetricCipher   serverCipher;
    public int      MACalgorithm;
    /**
     * Export suites set keyMaterial to 5 and expKeyMaterial higher (16 for RC4, 8 for DES); every
     * other suite sets the two equal.
     */
    public int      keyMaterial;
    public int      expKeyMaterial;
    /**
     * 8 for each CBC suite, 0 for RC4 and for the unencrypted suites.
     */
    public int      IVsize;
    public int      keyExchange;
    public int      serverCertType;
    public boolean  isExportable;

    /**
     * Set once in the static initializer and never changed afterward; false unless the SSLv2
     * implementation class loads.
     */
    private static boolean V2Available;

    // Supported values:

    // MACalgorithm
    public static final int NULL = 0, MD5 = 1, SHA = 2;

    // keyExchange and serverCertType
    public static final int ANON = 0, RSA = 1, DH = 2, DSA = 3;

    // hash output size, indexed by MACalgorithm
    public static final int[] hashSize = {0, 16, 20}; 

    /**
     * Indexed by MACalgorithm. Only the MD5 and SHA slots are filled, so pad1[NULL] and pad2[NULL]
     * stay null.
     */
    public static byte[][] pad1 = new byte[3][];   // set to 0x36
    public static byte[][] pad2 = new byte[3][];   // set to 0x5C
    
    static {
        // MD5 pads are 48 bytes and SHA pads 40 bytes, the SSLv3 MAC pad lengths for those hashes.
        pad1[MD5] = new byte[48];
        pad2[MD5] = new byte[48];
        Utils.setArray(pad1[MD5], (byte)0x36);
        Utils.setArray(pad2[MD5], (byte)0x5C);
        pad1[SHA] = new byte[40];
        pad2[SHA] = new byte[40];
        Utils.setArray(pad1[SHA], (byte)0x36);
        Utils.setArray(pad2[SHA], (byte)0x5C);
        try {
            // This only loads the class by name. Any Throwable, such as a missing class or a
            // linkage error, leaves V2Available false, and filterCipherSpecs then drops the SSLv2
            // specs.
            Class.forName("com.novell.service.security.net.ssl.SSLv2SocketImpl");
            V2Available = true;
        } catch (Throwable t) {
            // SSLv2 support is not present.
        }
    }
    
    public CipherSpec() {
        // Starts as SSL_NULL_WITH_NULL_NULL: null ciphers, no MAC and anonymous exchange.
        this((short)0);
    }

    public CipherSpec(int cipherSuite) {
        initialize(cipherSuite);
    }

    /*
     * Translations between SSLv2 cipher kinds and cipher specs.
     */
    static short cipherKindToCipherSpec(int ck) {
        // A set bit in the third byte marks an SSLv2 kind; other values are taken as SSLv3 suites.
        // Example: 0x020080 matches CipherKinds[1] and yields 0x001C + 1 = 0x001D, while an
        // unlisted kind such as 0x030080 yields -1.
        if ((ck & 0xFF0000) != 0) {
            for (int i = 0; i < CipherKinds.length; i++) {
                if (ck == CipherKinds[i]) {
                    return (short)(FirstPseudoCipher + i);
                }
            }
            return -1;
        }
        return (short)ck;
    }

    static int cipherSpecToCipherKind(short cs) {
        // Values below the first pseudo spec pass through unchanged. A pseudo spec indexes
        // CipherKinds by its offset, so 0x001C gives 0x010080.
        if (cs < FirstPseudoCipher) {
            return cs;
        }
        return CipherKinds[cs - FirstPseudoCipher];
    }

    /*
     * Filter cipher specs so only the V2 and/or V3 ciphers that are
     * enabled are included.
     */
    static short[] filterCipherSpecs(short[] cipherSpecs, 
            boolean cSSLv2, boolean cTLS) {
        // Only allow SSLv2 if we suppport it at all.
        cSSLv2 &= V2Available; 
        // With both kinds enabled nothing is filtered, and the caller's own array comes back, not
        // a copy.
        if (cSSLv2 && cTLS) {
            return cipherSpecs;
        }
        // Find how many of appropriate type.
        int count = 0;
        // The first pass counts matches so the result can be sized exactly. SSLv2 specs need
        // cSSLv2 and all other specs need cTLS.
        for (int i = 0; i < cipherSpecs.length; i++) {
            boolean isV2cs = isCipherKind(cipherSpecs[i]);
            if ((cSSLv2 && isV2cs) || (cTLS && !isV2cs)) {
                count++;
            }
        }
        // When nothing is dropped the input array itself is returned, so callers may get back the
        // same array they passed in.
        if (count == cipherSpecs.length) {
            return cipherSpecs;
        }
        // Else create new specs array with only appropriate type.
        short[] ret = new short[count];
        // The loop stops when j reaches count, which the first pass guarantees happens before i
        // passes the end. Example: {0x0004, 0x001C, 0x000A} with only cTLS gives count 2 and
        // returns {0x0004, 0x000A}; with neither flag, count is 0 and the result is an empty
        // array.
        for (int i = 0, j = 0; j < count; i++) {
            boolean isV2cs = isCipherKind(cipherSpecs[i]);
            if ((cSSLv2 && isV2cs) || (cTLS && !isV2cs)) {
                ret[j++] = cipherSpecs[i];
            }
        }
        return ret;
    }
    
    public void initialize(int cipherSuite) {

        // Stored first, so a value that no branch matches is still recorded, while every other
        // field keeps what it held before (zero or null on a new object).
        this.cipherSuite = (short)cipherSuite; 
        try {
            // Each branch sets the whole field set for one suite. The two SSLv2 pseudo values
            // share branches with the SSLv3 suites that use the same cipher and MAC.
            if (cipherSuite == SSL_NULL_WITH_NULL_NULL) {
                // A cipher suite which does not encrypt messages.
                isExportable     = true;
                MACalgorithm     = NULL;
                keyExchange      = ANON;
                serverCertType   = ANON;
                IVsize           = 0;
                keyMaterial      = 0;
                expKeyMaterial   = 0;
                clientCipher     = new NullCipher();
                serverCipher     = new NullCipher();
            } else if (cipherSuite == SSL_RSA_WITH_NULL_MD5) {
                // A cipher suite which does not encrypt messages.
                isExportable     = true;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = MD5;
                IVsize           = 0;
                keyMaterial      = 0;
                expKeyMaterial   = 0;
                clientCipher     = new NullCipher();
                serverCipher     = new NullCipher();
            } else if (cipherSuite == SSL_RSA_WITH_NULL_SHA) {
                // A cipher suite which does not encrypt messages.
                isExportable     = true;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = SHA;
                IVsize           = 0;
                keyMaterial      = 0;
                expKeyMaterial   = 0;
                clientCipher     = new NullCipher();
                serverCipher     = new NullCipher();
            } else if (cipherSuite == SSL_RSA_EXPORT_WITH_RC4_40_MD5
                        ||  cipherSuite == SSL_CK_RC4_128_EXPORT40_WITH_MD5) {
                // Export RC4 with MD5, also used for the SSLv2 export kind 0x001D: 5 secret key
                // bytes are expanded to a 16-byte RC4 key, and there is no IV.
                isExportable     = true;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = MD5;
                keyMaterial      = 5;
                expKeyMaterial   = 16;
                IVsize           = 0;
                clientCipher     = new RC4();
                serverCipher     = new RC4();
            } else if (cipherSuite == SSL_CK_RC4_128_WITH_MD5
                        ||  cipherSuite == SSL_RSA_WITH_RC4_128_MD5) {
                // Full-strength RC4 with MD5, shared with the SSLv2 pseudo spec 0x001C.
                isExportable     = false;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = MD5;
                keyMaterial      = 16;
                expKeyMaterial   = 16;
                IVsize           = 0;
                clientCipher     = new RC4();
                serverCipher     = new RC4();
            } else if (cipherSuite == SSL_RSA_WITH_RC4_128_SHA) {
                isExportable     = false;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = SHA;
                keyMaterial      = 16;
                expKeyMaterial   = 16;
                IVsize           = 0;
                clientCipher     = new RC4();
                serverCipher     = new RC4();
            } else if (cipherSuite == SSL_RSA_EXPORT_WITH_DES_40_CBC_SHA) {
                isExportable     = true;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = SHA;
                keyMaterial      = 5;
                expKeyMaterial   = 8;
                IVsize           = 8;
                // Each direction gets its own DES instance wrapped in CBC chaining; the 8-byte IV
                // matches the DES block size.
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_RSA_WITH_DES_CBC_SHA) {
                isExportable     = false;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = SHA;
                keyMaterial      = 8;
                expKeyMaterial   = 8;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_RSA_WITH_3DES_EDE_CBC_SHA) {
                isExportable     = false;
                serverCertType   = RSA;
                keyExchange      = RSA;
                MACalgorithm     = SHA;
                keyMaterial      = 24;
                expKeyMaterial   = 24;
                IVsize           = 8;
                // Triple DES in EDE form, built from three separate DES instances under one CBC
                // wrapper; the 24 key bytes cover three 8-byte DES keys.
                clientCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
                serverCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
            } else if (cipherSuite == SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA) {
                isExportable     = true;
                // Ephemeral DH suites record DH as the key exchange, while serverCertType names
                // the certificate the server signs with. That is RSA here, DSA for the DSS suites
                // and ANON for the anon suites.
                keyExchange      = DH;
                serverCertType   = RSA;
                MACalgorithm     = SHA;
                keyMaterial      = 5;
                expKeyMaterial   = 8;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_DHE_RSA_WITH_DES_CBC_SHA) {
                isExportable     = false;
                keyExchange      = DH;
                serverCertType   = RSA;
                MACalgorithm     = SHA;
                keyMaterial      = 8;
                expKeyMaterial   = 8;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA) {
                isExportable     = false;
                keyExchange      = DH;
                serverCertType   = RSA;
                MACalgorithm     = SHA;
                keyMaterial      = 24;
                expKeyMaterial   = 24;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
                serverCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
            } else if (cipherSuite == SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA) {
                isExportable     = true;
                keyExchange      = DH;
                serverCertType   = DSA;
                MACalgorithm     = SHA;
                keyMaterial      = 5;
                expKeyMaterial   = 8;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_DHE_DSS_WITH_DES_CBC_SHA) {
                isExportable     = false;
                keyExchange      = DH;
                serverCertType   = DSA;
                MACalgorithm     = SHA;
                keyMaterial      = 8;
                expKeyMaterial   = 8;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA) {
                isExportable     = false;
                keyExchange      = DH;
                serverCertType   = DSA;
                MACalgorithm     = SHA;
                keyMaterial      = 24;
                expKeyMaterial   = 24;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
                serverCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
            } else if (cipherSuite == SSL_DH_anon_EXPORT_WITH_RC4_40_MD5) {
                isExportable     = true;
                keyExchange      = DH;
                serverCertType   = ANON;
                MACalgorithm     = MD5;
                keyMaterial      = 5;
                expKeyMaterial   = 16;
                IVsize           = 0;
                clientCipher     = new RC4();
                serverCipher     = new RC4();
            } else if (cipherSuite == SSL_DH_anon_WITH_RC4_128_MD5) {
                isExportable     = false;
                keyExchange      = DH;
                serverCertType   = ANON;
                MACalgorithm     = MD5;
                keyMaterial      = 16;
                expKeyMaterial   = 16;
                IVsize           = 0;
                clientCipher     = new RC4();
                serverCipher     = new RC4();
            } else if (cipherSuite == SSL_DH_anon_EXPORT_WITH_DES_40_CBC_SHA) {
                isExportable     = true;
                keyExchange      = DH;
                serverCertType   = ANON;
                MACalgorithm     = SHA;
                keyMaterial      = 5;
                expKeyMaterial   = 8;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_DH_anon_WITH_DES_CBC_SHA) {
                isExportable     = false;
                keyExchange      = DH;
                serverCertType   = ANON;
                MACalgorithm     = SHA;
                keyMaterial      = 8;
                expKeyMaterial   = 8;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new DES());
                serverCipher     = new CipherCBC(new DES());
            } else if (cipherSuite == SSL_DH_anon_WITH_3DES_EDE_CBC_SHA) {
                isExportable     = false;
                keyExchange      = DH;
                serverCertType   = ANON;
                MACalgorithm     = SHA;
                keyMaterial      = 24;
                expKeyMaterial   = 24;
                IVsize           = 8;
                clientCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
                serverCipher     = new CipherCBC(new Cipher3EDE(new DES(), new DES(), new DES()));
            }
        } catch (CoderException e) {
        }
    }

    /**
     * Returns whether the cipher spec stands for an SSLv2 cipher kind.
     *
     */ 
    static boolean isCipherKind(int cipherSpec) {
        // Any value at or above 0x001C counts as SSLv2, including values beyond the two defined
        // pseudo specs; negative shorts count as SSLv3.
        if (cipherSpec >= FirstPseudoCipher) {
            return true;
        } 
        return false;
    }

    /*
     * Return whether we are linked with SSLv2 ciphers.
     */
    static boolean isV2Available() {
        return V2Available;
    }

    /*
     * Names the protocol versions in the JSSE way ("SSLv2", "SSLv3").
     */
    static String[] protocols(boolean v2, boolean v3) {
        // The order is fixed, with SSLv2 first when both flags are set; both false gives an empty
        // array.
        java.util.Vector names = new java.util.Vector();
        if (v2)
            names.addElement("SSLv2");
        if (v3)
            names.addElement("SSLv3");
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    public boolean  matches(SSLCertificate cert) {
        // ANON accepts any certificate, even null. RSA and DSA need a non-null certificate whose
        // algorithm string equals that name exactly, and a serverCertType of DH matches nothing.
        return ((serverCertType == ANON)
                    || ((serverCertType == RSA) && (cert != null) && cert.getAlgorithm().equals("RSA"))
                    || ((serverCertType == DSA) && (cert != null) && cert.getAlgorithm().equals("DSA")));
    }

    public String toString() {
        String nullStr = "NULL", anonStr = "ANON";
        String[] algorithmStr = { nullStr, "MD5", "SHA" };
    
        // These tables are indexed directly by field values, so their order must follow
        // NULL/MD5/SHA and ANON/RSA/DH/DSA. keyxStr stops at DH, which covers every keyExchange
        // value that initialize assigns.
        String[] keyxStr = { nullStr, "RSA", "DH" };
        String[] serverCertTypeStr = { anonStr, "RSA", "DH", "DSA" };
        
        StringBuffer ret = new StringBuffer();
        // Prints the suite in lowercase hex without padding, so 0x000A shows as 0xa.
        ret.append("cipherSuite = 0x").append(Integer.toString(cipherSuite, 16));
        ret.append(", clientCipher = ").append(clientCipher);
        ret.append(", serverCipher = ").append(serverCipher);
        ret.append(", MACalgorithm = ").append(algorithmStr[MACalgorithm]);
        ret.append(", keyMaterial = ").append(keyMaterial);
        ret.append(", expKeyMaterial = ").append(expKeyMaterial);
        ret.append(", IVsize = ").append(IVsize);
        ret.append(", keyExchange = ").append(keyxStr[keyExchange]);		
        ret.append(", serverCertType = ").append(serverCertTypeStr[serverCertType]);
        ret.append(", isExportable = ").append(isExportable);
        return ret.toString();
    }
}

/*
 * Keeps certificates in a Hashtable keyed by CertificateTag, each key mapping to an array of X509
 * ordered from the latest expiry date to the earliest. A composite Wallet built by get(Properties)
 * links a "sites" wallet and a "roots" wallet, which are cached in the static Wallets table under
 * their type and URL. Every certificate accepted through addCertificate(X509, boolean) is also
 * recorded in the shared static Session wallet. Trust checks try Session first, then sites, then
 * roots with signature-chain verification. Subclasses loaded by class name must override init, and
 * may override the persistence hook addCertificate(X509).
 */
package com.novell.service.security.net.ssl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Properties;

import sun.security.x509.X500Name;

class Wallet {

	private Wallet Sites;
	private Wallet Roots;
	protected Hashtable Certificates;

	private boolean ReadOnly;

    /**
     * Shared by every Wallet in the JVM, so a certificate accepted through one composite wallet is
     * also trusted through any other.
     */
    private static Wallet Session = new Wallet();
    /**
     * Maps "type::url" to an already initialised wallet, so each store is loaded once and then
     * shared.
     */
    private static Hashtable Wallets = new Hashtable();

    protected Wallet() {
        Certificates = new Hashtable();
    }

	private Wallet(Wallet sites, Wallet roots, boolean readOnly) {
		Certificates = new Hashtable();

		Sites = sites;
		Roots = roots;
		ReadOnly = readOnly;
	}

	/**
	 * Inserts x509 before the first entry that expires earlier, keeping the array latest-first.
	 * Example: expiries [300,100] plus 200 gives [300,200,100]. Ties go after existing entries
	 * because the test is strict, and duplicates are kept.
	 */
	synchronized void addCertificate(CertificateTag tag, X509 x509) {
		X509[] certs = (X509[]) Certificates.get(tag);
        if (certs != null) {
			X509[] tmp		= new X509[certs.length + 1];
			int		index	= 0;
			long	expires	= x509.getNotAfter().getTime();
			for (int ii = 0; ii < tmp.length; ii++) {
				// Once x509 is placed, ii runs one ahead of index, so this test cannot match
				// again.
				if ((ii == index) && ((index == certs.length)
								|| (expires > certs[index].getNotAfter().getTime()))) {
					tmp[ii] = x509;
				} else {
					tmp[ii] = certs[index++];
				}
			}
			Certificates.put(tag, tmp);
        } else {
			Certificates.put(tag, new X509[] { x509 });
		}
	}

	/**
	 * This method is intended to be over-ridden by sub-classes to add a 
	 * certificate to a persistent store.
	 * This default implementation performs nothing.
	 */
	protected void addCertificate(X509 x509)
				throws IOException {
	}

	/**
	 * Records x509 in this wallet and in Session. When twoLevels is set and a sites wallet exists,
	 * it also passes x509 to that wallet's persistence hook.
	 */
	synchronized void addCertificate(X509 x509, boolean twoLevels)
				throws IOException {
		CertificateTag tag = new CertificateTag(x509);
		addCertificate(tag, x509);
		Session.addCertificate(tag, x509);
		if (twoLevels && (Sites != null)) {
			Sites.addCertificate(x509);
		}
	}

	synchronized void addCertificateOnly(X509 x509) {
		addCertificate(new CertificateTag(x509), x509);
	}

	/**
	 * Returns null when walletURL is null or the literal "null". Otherwise it returns the cached
	 * wallet or creates one; an unknown type throws IllegalArgumentException.
	 */
	static synchronized Wallet get(
			String type, String walletURL, String walletPassword, 
			Properties properties, boolean isRoot)
				throws IOException {
		Wallet wallet = null;
		if ((walletURL != null) && !walletURL.equals("null")) {
			String key = new StringBuffer(String.valueOf(type)).append("::").append(walletURL).toString();
			if ((wallet = (Wallet) Wallets.get(key)) == null) {
                String  name = null;
                if (type.equals("certlist")) {
                    name = "com.novell.service.security.net.ssl.CertListWallet";
                } else {
                    if (type.equals("keystore")) {
                        name = "com.novell.service.security.net.ssl.KeyStoreWallet";
                    } else {
                        throw new IllegalArgumentException(
                            new StringBuffer("Wallet type '").append(type)
                                    .append("' not supported")
                                    .toString());
                    }
                }

                try {
                    wallet = (Wallet) Class.forName(name).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Cannot create wallet: " + e);
                }
				// init runs before caching, so a wallet whose init throws is never stored and is
				// retried on the next call.
				wallet.init(walletURL, walletPassword, properties, isRoot);
                Wallets.put(key, wallet);
			}
		}
		return wallet;
	}

	static Wallet get(Properties properties)
				throws IOException {
		SSLProperties.map(properties);

		Wallet sites = get(SSLProperties.get0Property(properties, "ssl.sitekeystore.type"),
								SSLProperties.getNullProperty(properties, "ssl.sitekeystore"),
								SSLProperties.getNullProperty(properties, "ssl.sitekeystore.password"),
								properties, false);
		Wallet roots = get(SSLProperties.get0Property(properties, "ssl.keystore.type"),
								SSLProperties.getNullProperty(properties, "ssl.keystore"),
								SSLProperties.getNullProperty(properties, "ssl.keystore.password"),
								properties, true);

		// A new composite is made on each call, but sites and roots come from the cache. Read-only
		// defaults to false.
		return new Wallet(sites, roots, SSLProperties.parseBooleanProperty(properties.getProperty("ssl.sitekeystore.readonly"), false));
	}

    synchronized Principal[] getAcceptedIssuers() {
        Principal   certs[] = null;
        if (Roots != null) {
            certs = Roots.getAcceptedIssuers();
        }
        return certs;
    }

    /**
     * Prefers a key pair from the roots wallet and falls back to the sites wallet. It returns null
     * if neither supplies one.
     */
    SSLCertificate getKeyPair(Principal[] acceptedIssuerDNs) {
        SSLCertificate  certificate = null;
        if (Roots != null) {
            certificate = Roots.getKeyPair(acceptedIssuerDNs);
        }
        if ((certificate == null) && (Sites != null)) {
            certificate = Sites.getKeyPair(acceptedIssuerDNs);
        }
		return certificate;
	}

	X509 getSigner(X500Name issuer, boolean[] uniqueID) {
        if (Roots != null) {
			CertificateTag	tag   = new CertificateTag((Principal) issuer, uniqueID);
			X509[]			certs = (X509[]) Roots.Certificates.get(tag);
			if (certs != null) {
				// The array is ordered latest-expiry first, so this picks the longest-lived
				// matching root.
				return certs[0];
			}
		}
		return null;
	}

	/**
	 * Resolution order: a parseable URL, then a classpath resource at the root, then the file
	 * path. A relative path is searched under user.home, user.dir and java.home/lib in turn. A
	 * SecurityException while doing this becomes FileNotFoundException.
	 */
	protected URL getURL(String walletURL, boolean mustExist)
				throws IOException {
		URL url = null;
		if (!walletURL.equals("null")) {
			try {
				url = new URL(walletURL);
			} catch (MalformedURLException e) {
				url = this.getClass().getResource("/" + walletURL);
                if (url == null) {
					try {
						File	file	= new File(walletURL);
						if (!file.isAbsolute()) {
							String[] dirs = { System.getProperty("user.home"),
									System.getProperty("user.dir"),
									new StringBuffer(String.valueOf(System.getProperty("java.home")))
											.append(File.separator)
											.append("lib")
											.toString() };
							int		ii = 0;
							do {
								file = new File(new StringBuffer(String.valueOf(dirs[ii++]))
														.append(File.separator)
														.append(walletURL)
														.toString());
							} while (!file.exists() && (ii < dirs.length));
							if (!file.exists()) {
								if (mustExist) {
									throw new FileNotFoundException(walletURL);
								} else {
									// When the file need not exist, user.home is chosen as its
									// location.
									file = new File(new StringBuffer(String.valueOf(dirs[0]))
														.append(File.separator)
														.append(walletURL)
														.toString());
								}
							}
						} else if (mustExist && !file.exists()) {
							throw new FileNotFoundException(walletURL);
						}
						url = new URL("file:" + file.getAbsolutePath());
					} catch (SecurityException se) {
						throw new FileNotFoundException(walletURL);
					}
				}
			}
		}
		return url;
	}

	// Over-ridden by sub-classes
	protected void init(String walletURL, String walletPassword, Properties properties, boolean isRoot)
				throws IOException {
		throw new IOException("Abstract");
	}

	/**
	 * Trusted only if an entry under the same tag has identical DER encoding. Any encoding failure
	 * yields false.
	 */
	boolean isTrusted(X509 x509) {
		CertificateTag	tag = new CertificateTag(x509);
		X509[] certs = (X509[]) Certificates.get(tag);
        if (certs == null) {
			return false;
        } else {
			try {
				byte[]  thisBytes = x509.getEncoded();
				for (int ii = 0; ii < certs.length; ii++) {
					if (MessageDigest.isEqual(thisBytes, certs[ii].getEncoded())) {
						return true;
					}
				}
			} catch (Exception e) {
				return false;
			}
			return false;
		}
	}

	/**
	 * certs[0] is the end certificate and must exist. Session and sites need an exact match on it.
	 * For roots, each position from the last down to 1 is tried as an anchor. Example: for [leaf,
	 * inter, root], ii=2 needs root in roots plus leaf verified by inter's key and inter by root's
	 * key. Since the loop stops above 0, a leaf alone in roots does not qualify here.
	 */
	boolean isTrusted(X509[] certs) {
		if (Session.isTrusted(certs[0])) {
			return true;
		} else if ((Sites != null) && Sites.isTrusted(certs[0])) {
			return true;
		} else if (Roots != null) {
			for (int ii = certs.length - 1; ii > 0; ii--) {
				if (Roots.isTrusted(certs[ii]) && isSignedChain(certs, ii)) {
					return true;
				}
			}
		} else {
            return false;
        }
		return false;
	}

	/**
	 * Checks that each of certs[0..top-1] is signed by the next certificate's public key. Any
	 * exception, including a failed signature, returns false.
	 */
	private static boolean isSignedChain(X509[] certs, int top) {
		try {
			for (int ii = 0; ii < top; ii++) {
				certs[ii].getJDK12().verify(certs[ii + 1].getPublicKey());
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	boolean isWritable() {
        // True only when this wallet is not read-only and a sites wallet exists that reports
        // itself writable.
        return (ReadOnly || (Sites == null) || !Sites.isWritable()) ? false : true;
    }

	boolean wasPreviouslyAccepted(X509 certificate) {
		return Session.isTrusted(certificate);
	}
}

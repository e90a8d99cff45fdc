/*
 * Implements an X509TrustManager that accepts a certificate chain only if the leaf passes a date
 * check and a certificate in one of several JKS keystores matches the chain or verifies one of its
 * links. Date failures can be waived per certificate through a per-user ".dateoverride" properties
 * file. A rejected server chain is stored in a static map under a random hex ID that is put into
 * the CertificateException message; getCertIDFromException reads that ID back so callers can fetch
 * the chain with getChain and add certificates with trustCert. Per-user files are named from a
 * "user,tree" key and guarded by one shared monitor per key. Store passwords come from a SHA
 * digest seeded by passKey, which the first constructor computes.
 */
package com.novell.service.iPrint.ipp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import javax.net.ssl.X509TrustManager;

/** Trust manager which checks certificate chains against the local certificate stores. */
public class IPPTrustManager implements X509TrustManager
{
  private static Logger logger = Logger.getLogger(IPPTrustManager.class.getName());
  /**
   * Digested once into passKey by the first constructor; password() depends on that digest, so
   * changing these bytes changes every derived store password and stores written earlier no longer
   * load with the new one.
   */
  private static byte[] passKeyPreDigest =
  {
    0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,0,0
  };

  /**
   * Stays null until a constructor computes the digest; it is read and written only while holding
   * passKeyMutex. If the digest fails, it stays null and the next constructor tries again.
   */
  private static byte[] passKey = null;

  /** Source of synchronization for passKey */
  public static final Object passKeyMutex = new Object();

  /** Character identity of directory separator (BSD vs Windows) */
  private static String sep = java.io.File.separator;
  /** Full path of the server specific certificate store directory */
  private static String storePath = java.lang.System.getProperty("catalina.base") + sep + "webapps" + sep + "nps" +
      sep + "portal" + sep + "modules" + sep + "iPrintX" + sep + "certstore" + sep;
  /** Full path and filename of the system Store */
  private static String sysStorePath = java.lang.System.getProperty("java.home") + sep + "lib" + sep + "security" +
      sep + "cacerts";
  /** Full path and filename of the novell Store */
  private static String novellStorePath = java.lang.System.getProperty("catalina.base") + sep + "conf" + sep +
      "cacerts";

  /**
   * First choice for the extra trust store in getAcceptedIssuers and isChainTrusted; it is opened
   * with the "changeit" password.
   */
  private static final String applianceKeyStorePath = sep + "vastorage" + sep + "conf" + sep + "certs" + sep + "keystore";
  /**
   * Opened only when the appliance keystore file is not found, so at most one of the two is ever
   * loaded.
   */
  private static final String oesKeyStorePath = sep + "etc" + sep + "opt" + sep + "novell" + sep + "iprintmobile" + sep + "certs" + sep + "keystore";

  /**
   * Default location of the iprntman store; setIprntmanStorePath can replace it. trustCert writes
   * here once storePathSetForIPrntMan is true.
   */
  private static String iprntmanStorePath = IPrintUtil.getUserHomeDirectory() + java.lang.System.getProperty("file.separator") +
  "iPrintman.keystore";
  /**
   * Directory that trustCert creates, if missing, before it writes the iprntman store.
   */
  private static String iprntmanCertStorePath = IPrintUtil.getUserHomeDirectory() + java.lang.System.getProperty("file.separator");
  /**
   * Written by Properties.store as the comment line at the top of every .dateoverride file.
   */
  private final static String propHeader = "Properties file to explicitly allow SSL connections to hosts whose certificates are not yet valid or have expired.";

  /**
   * key is "user,tree". It names the per-user files (storePath + key + suffix) and selects this
   * user's monitor in fileLocks.
   */
  private String user, tree, key;
  /**
   * Maps a random non-negative Integer ID to the CertChain of a rejected server chain. It is
   * guarded by synchronizing on the map itself. Entries leave only through deleteChain, so it
   * grows by one for each distinct rejected chain.
   */
  private static java.util.HashMap chains = new java.util.HashMap();
  private static Random rand = new Random();
  /** locks for each user on the cacerts and certStore keystore files */
  private static java.util.Map fileLocks = java.util.Collections.synchronizedMap(new java.util.HashMap());

  /** Is the keystore file  set by iPrintman client */
  private static boolean storePathSetForIPrntMan = false;

  /**
   * Password for the iprntman store, used by trustCert while storePathSetForIPrntMan is true. It
   * starts empty until setKsPasswordForIprintMan is called.
   */
  static private String ksPassword = "";

  /**
   * Builds the per-user key, registers its lock, and computes passKey once for all instances.
   * password() needs this state, so it must not run before a constructor.
   */
  public IPPTrustManager(String user, String tree)
  {
    this.user = user;
    this.tree = tree;
    key = user + "," + tree;

    // new String gives each key its own object. The literal "lock" is interned, so using it
    // directly would make every user share a single monitor.
    fileLocks.putIfAbsent(key, new String("lock"));

    synchronized(passKeyMutex) // lock forces update/access synch
    {
      if(passKey == null)
      {
        try
        {
          // "SHA" names SHA-1 in the standard JDK providers.
          MessageDigest sha = MessageDigest.getInstance("SHA");
          passKey = sha.digest(passKeyPreDigest);
        }
        catch (Exception e)
        {
          // On failure passKey stays null. password() then prints an error, and the next
          // constructor tries the digest again.
          System.out.println("IPPTrustManager: Error initializing password key digest");
        }
      }
    }
  }

  public static boolean isStorePathSetForIPrntMan() {
    return storePathSetForIPrntMan;
  }

  public static String getKsPasswordForIprintMan() {
    return ksPassword;
  }

  static public void setKsPasswordForIprintMan(String ksPassword) {
    IPPTrustManager.ksPassword = ksPassword;
  }

  static public String getIprntmanStorePath() {
    return iprntmanStorePath;
  }

  /**
   * The field is static, so the new path applies to every instance, for both reads in
   * isChainTrusted/getAcceptedIssuers and writes in trustCert.
   */
  static public void setIprntmanStorePath(String iprntmanStorePath) {
    IPPTrustManager.iprntmanStorePath = iprntmanStorePath;
  }

  /**
   * Returns the iPrintman key store path, which holds the trusted certs
   * used to validate server certificates once set by the iPrintman client.
   */
  public String getKeyStorePathForIprintMan() {
    return iprntmanStorePath;
  }

  /**
   * Points the static storePath, which all instances share, at the iprntman path. After this,
   * per-user filenames are built from that value, and trustCert writes straight to
   * iprntmanStorePath.
   */
  public void setKeyStorePathForIprintMan() {
    IPPTrustManager.storePath = iprntmanStorePath;
    storePathSetForIPrntMan = true;
  }

  /**
   * Sets the storePath back to the iPrintX trust store.
   */
  public void reSetStorePath () {
    // This must match the initializer of storePath so that both modes build the same per-user
    // filenames.
    IPPTrustManager.storePath = java.lang.System.getProperty("catalina.base") + sep + "webapps" + sep + "nps" +
    sep + "portal" + sep + "modules" + sep + "iPrintX" + sep + "certstore" + sep;

    storePathSetForIPrntMan = false;
  }

  /**
   * Check per chain.
   *
   * @param chain
   *          X509 certificate chain
   * @throws CertificateException
   *           Unspecified exception for failing check
   */
  public void checkClientTrusted(X509Certificate[] chain, String authType)
      throws CertificateException
  {
    // isChainValid runs first, so a leaf that fails the date check is rejected before any keystore
    // file is read.
    if (!(isChainValid(chain) && isChainTrusted(chain)))
      throw new CertificateException("Untrusted client certificate");
  }

  /**
   * Check per chain.
   *
   * @param chain
   *          X509 certificate chain
   * @throws CertificateException
   *           Unspecified exception for failing check
   */
  public void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException
  {
    boolean trusted = false;
    try {
      // Any exception during the checks counts as untrusted, so the chain is then recorded and
      // always reported with an ID.
      trusted = (isChainValid(chain) && isChainTrusted(chain));
    } catch (Exception e) {
      trusted = false;
    }
    if (!trusted) {
      CertChain newChain = new CertChain(chain);

      // The search and the insert run under one lock, so two threads that reject the same chain
      // get the same ID instead of two entries.
      synchronized (chains) {
        Iterator keyIter = chains.keySet().iterator();
        while (keyIter.hasNext()) {
          Integer key = (Integer) keyIter.next();
          // CertChain.equals compares the arrays element by element, so the same certificates in
          // the same order reuse the existing ID.
          if (((CertChain) chains.get(key)).equals(newChain)) {
            throw new CertificateException("Untrusted certificate (internal ID:"
                + Integer.toHexString(key.intValue()) + ")");
          }
        }

        // Draws IDs until one is unused and non-negative. A negative value such as -1 would print
        // as "ffffffff", which Integer.valueOf(s, 16) in getChain rejects as out of range.
        while (true) {
          Integer key = rand.nextInt();
          if (chains.containsKey(key)) {
            continue;
          }
          if (key.intValue() < 0) {
            continue;
          }

          chains.put(key, newChain);
          // This throw is the only way out of the loop. The message format must keep matching the
          // pattern in getCertIDFromException.
          throw new CertificateException("Untrusted certificate (internal ID:"
              + Integer.toHexString(key.intValue()) + ")");
        }
      }
    }
  }

  public String getUser() {
    return user;
  }

  public String getTree() {
    return tree;
  }

  /**
   * keyString is the hex ID from the exception message; for example, "1a2b" looks up key 6699. An
   * unknown ID returns an empty array, not null. Text that is not hex throws
   * NumberFormatException.
   */
  public X509Certificate[] getChain(String keyString)
      throws NumberFormatException {
    Integer key = Integer.valueOf(keyString, 16);

    synchronized (chains) {
      if (chains.containsKey(key)) {
        return ((CertChain) chains.get(key)).get();
      } else {
        return new X509Certificate[0];
      }
    }
  }

  /**
   * Removes the chain by its hex ID. It does nothing if the ID is absent and throws
   * NumberFormatException on text that is not hex.
   */
  public void deleteChain(String keyString) throws NumberFormatException {
    Integer key = Integer.valueOf(keyString, 16);

    synchronized (chains) {
      if (chains.containsKey(key)) {
        chains.remove(key);
      }
    }
  }

  /**
   * Matches chains by the string forms from Arrays.toString, not by CertChain.equals, and removes
   * every matching entry. It removes through the iterator so the key-set walk does not throw
   * ConcurrentModificationException.
   */
  public void deleteChain(X509Certificate[] chain) throws NumberFormatException {
    synchronized (chains) {
      Iterator keyIter = chains.keySet().iterator();
      while (keyIter.hasNext()) {
        Integer key = (Integer) keyIter.next();
        if (Arrays.toString(chain).equals(Arrays.toString(((CertChain) chains.get(key)).get()))) {
          keyIter.remove();
        }
      }
    }
  }

  /**
   * Loads the target JKS store, adds cert under a new alias unless the store already holds it, and
   * rewrites the whole file. In per-user mode, isCA picks ".castore", whose entries isChainTrusted
   * compares with every linked certificate. Otherwise it picks ".certstore", which is only
   * compared with the leaf. Every failure surfaces as IPPException.
   */
  public void trustCert(X509Certificate cert, boolean isCA) throws IPPException
  {
    try
    {
      KeyStore ks = KeyStore.getInstance("JKS");

      FileInputStream is = null;
      FileOutputStream os = null;
      String path = null;
      File storeDir = null;

      if (!isStorePathSetForIPrntMan()) {
        path = storePath + key + (isCA ? ".castore" : ".certstore");
        storeDir = new File(storePath);
        // mkdir creates only the last directory level, and its boolean result is not checked. A
        // missing parent makes the later FileOutputStream fail, and that failure is wrapped into
        // IPPException.
        if (!storeDir.exists())
          try {
            storeDir.mkdir();
          } catch (SecurityException se) {
            System.out.println("mkdir throws exception." + se);
          }
      } else {
        path = iprntmanStorePath;
        storeDir = new File(iprntmanCertStorePath);
        if (!storeDir.exists())
          try {
            storeDir.mkdir();
          } catch (SecurityException se) {
            System.out.println("mkdir throws exception." + se);
          }
      }

      // This is the same per-key monitor the readers use, so a read cannot overlap this
      // read-modify-write of the store file.
      synchronized(fileLocks.get(key))
      {
        try
        {
          is = new FileInputStream(path);
        }
        catch (FileNotFoundException e)
        {
          is = null;
        }

        try {
        // The password must match the one the file was stored with, or load throws IOException,
        // which becomes IPPException.
        if (isStorePathSetForIPrntMan()) {
           ks.load(is, getKsPasswordForIprintMan().toCharArray());
        } else {
           ks.load(is, password());
        }
        } finally {
        if (is != null) {
          com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(is);
        }
        }

        // The certificate is already present, so nothing is written.
        if (ks.getCertificateAlias(cert) != null) {
          return;
        }

        // Finds a free alias from the subject DN. For example, if "CN=printer" is taken, it tries
        // "CN=printer(1)", then "CN=printer(2)", and so on.
        int i = 0;
        String alias;
        do
        {
          alias = cert.getSubjectDN().getName()
              + (i == 0 ? "" : "(" + Integer.toString(i) + ")");
          i++;
        }
        while (ks.containsAlias(alias));

        ks.setCertificateEntry(alias, cert);

        try
        {
          // Opening the file truncates it, and the whole store, old entries plus the new one, is
          // written back.
          os = new FileOutputStream(path);

          if (isStorePathSetForIPrntMan()) {
            ks.store(os, getKsPasswordForIprintMan().toCharArray());
          } else {
            ks.store(os, password());
          }
        }
        catch( IOException ex )
        {
          logger.warning("IPPTrustManager:trustCert() - Failed to write to file "+path);
          throw ex;
        }
        finally
        {
          com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(os);
        }
      }
    }
    catch (Exception e) {
      // Every failure, including the write IOException rethrown above, is wrapped with the store
      // error code.
      throw new IPPException("Unable to add certificate to trusted certificate store", IPPError.IPP_ERR_CERT_STORE_EXCEPTION, e);
    }
  }


  /**
   * Returns every certificate from five stores: the appliance or OES store, the iprntman store,
   * the per-user .castore, the JRE cacerts and catalina.base/conf/cacerts. The per-user .certstore
   * is not included. Returns null when all five are empty or when a KeyStoreException or
   * CertificateException occurs.
   */
  public X509Certificate[] getAcceptedIssuers()
  {
    X509Certificate[] x509Certs = null;

    try
    {
      KeyStore iPrintKeyStore = KeyStore.getInstance("JKS");
      KeyStore  trustedCAs= KeyStore.getInstance("JKS");
      KeyStore systemKeyStore = KeyStore.getInstance("JKS");
      KeyStore novellKeyStore = KeyStore.getInstance("JKS");
      KeyStore iprintmanKeyStore = KeyStore.getInstance("JKS");

      FileInputStream caStream = null;
      FileInputStream sysKSStream = null;
      FileInputStream novellKSStream = null;
      FileInputStream iprintmanKSStream = null;
      FileInputStream iPrintKSStream = null;

      synchronized(fileLocks.get(key))
      {
        try {
          iPrintKSStream = new FileInputStream(applianceKeyStorePath);
        } catch (FileNotFoundException ex) {
          try {
            iPrintKSStream = new FileInputStream(oesKeyStorePath);
          } catch (FileNotFoundException ex2) {
            iPrintKSStream = null;
          }
        }

        try {
          iprintmanKSStream = new FileInputStream(iprntmanStorePath);
        } catch (FileNotFoundException e) {
          iprintmanKSStream = null;
        }

        try
        {
          caStream  = new FileInputStream(storePath + key + ".castore");
        }
        catch(FileNotFoundException e)
        {
          caStream = null;
        }

        try
        {
          sysKSStream = new FileInputStream(sysStorePath);
        }
        catch(FileNotFoundException e)
        {
           sysKSStream = null;
        }

        try
        {
          novellKSStream = new FileInputStream(novellStorePath);
        }
        catch(FileNotFoundException e)
        {
          novellKSStream = null;
        }


        // loadStore turns an IOException (bad password or bad data) into an empty store, so one
        // bad file does not hide the rest. A NoSuchAlgorithmException stops the remaining loads;
        // size() on a store that was never loaded then throws KeyStoreException, and the method
        // returns null.
        try {
          loadStore(trustedCAs, caStream, password());
          // A null password loads a JKS store without checking its integrity.
          loadStore(systemKeyStore, sysKSStream, null);
          loadStore(novellKeyStore, novellKSStream, null);
          loadStore(iprintmanKeyStore, iprintmanKSStream, "passphrase".toCharArray());
          loadStore(iPrintKeyStore, iPrintKSStream, "changeit".toCharArray());
        }
        catch(IOException e) {
          System.out.println("IPPTrustManager Error: got an exception." + e);
        } catch (NoSuchAlgorithmException e) {
          System.out.println("IPPTrustManager Error: got an exception." + e);
        } finally {
          if (caStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(caStream);
          }
          if (sysKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(sysKSStream);
          }
          if (novellKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(novellKSStream);
          }
          if (iprintmanKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(iprintmanKSStream);
          }
          if (iPrintKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(iPrintKSStream);
          }
        }
      }

      // The array is sized to the total entry count, so the shared index i below fills it exactly.
      int numberOfEntry = trustedCAs.size() + systemKeyStore.size() + novellKeyStore.size() + iprintmanKeyStore.size() + iPrintKeyStore.size();

      if (numberOfEntry > 0)
      {
        x509Certs = new X509Certificate[numberOfEntry];
        Enumeration aliases;
        String alias;
        int i = 0;

        // The five loops share i, so each store's certificates follow the previous store's
        // certificates in this fixed order.
        aliases = iPrintKeyStore.aliases();
        while (aliases.hasMoreElements())
        {
          alias = (String)aliases.nextElement();
          x509Certs[i] = (X509Certificate) iPrintKeyStore.getCertificate(alias);
          i++;
        }

        aliases = iprintmanKeyStore.aliases();
        while (aliases.hasMoreElements())
        {
          alias = (String)aliases.nextElement();
          x509Certs[i] = (X509Certificate) iprintmanKeyStore.getCertificate(alias);
          i++;
        }

        aliases = trustedCAs.aliases();
        while (aliases.hasMoreElements())
        {
          alias = (String)aliases.nextElement();
          x509Certs[i] = (X509Certificate) trustedCAs.getCertificate(alias);
          i++;
        }

        aliases = systemKeyStore.aliases();
        while (aliases.hasMoreElements())
        {
          alias = (String)aliases.nextElement();
          x509Certs[i] = (X509Certificate) systemKeyStore.getCertificate(alias);
          i++;
        }

        aliases = novellKeyStore.aliases();
        while (aliases.hasMoreElements())
        {
          alias = (String)aliases.nextElement();
          x509Certs[i] = (X509Certificate) novellKeyStore.getCertificate(alias);
          i++;
        }
      }
    }
    catch (KeyStoreException e) {
      System.out.println("IPPTrustManager Error: got an exception." + e);
      x509Certs = null;
    }
    catch (CertificateException e) {
      System.out.println("IPPTrustManager Error: got an exception." + e);
      x509Certs = null;
    }
    return x509Certs;
  }

  /**
   * First accepts the leaf if the per-user .certstore holds it exactly. Otherwise it walks the
   * linked part of the chain from the top down and compares each certificate with every entry of
   * five stores. A match is an equal certificate, a store subject DN equal to a SAN value with a
   * verifying signature, or a store subject DN equal to the issuer DN with a verifying signature.
   * An IOException during loading stops the remaining loads. A store left unloaded then throws
   * KeyStoreException, and the method returns false.
   */
  public boolean isChainTrusted(X509Certificate[] chain)
  {
    IPPError.printDebugString("=============CERTIFICATE CHAIN VALIDATION============");
    boolean trusted = false;

    if(chain == null) return false; // Precondition check
    if(chain.length == 0) return false;
    if(chain[0] == null) return false;

    IPPError.printDebugString("Server Certificate: " + chain[0].toString());
    try
    {
      KeyStore trustedCerts = KeyStore.getInstance("JKS");
      KeyStore  trustedCAs= KeyStore.getInstance("JKS");
      KeyStore systemKeyStore = KeyStore.getInstance("JKS");
      KeyStore novellKeyStore = KeyStore.getInstance("JKS");
      KeyStore iprintmanKeyStore = KeyStore.getInstance("JKS");
      KeyStore iPrintKeyStore = KeyStore.getInstance("JKS");

      FileInputStream certStream = null;
      FileInputStream caStream = null;
      FileInputStream sysKSStream = null;
      FileInputStream novellKSStream = null;
      FileInputStream iprintmanKSStream = null;
      FileInputStream iPrintKSStream = null;

      synchronized(fileLocks.get(key))
      {
        try {
          iPrintKSStream = new FileInputStream(applianceKeyStorePath);
        } catch (FileNotFoundException ex) {
          try {
            iPrintKSStream = new FileInputStream(oesKeyStorePath);
          } catch (FileNotFoundException ex2) {
            iPrintKSStream = null;
          }
        }

        try {
          iprintmanKSStream = new FileInputStream(iprntmanStorePath);
        } catch (FileNotFoundException e) {
          iprintmanKSStream = null;
        } catch (NullPointerException e) {
          iprintmanKSStream = null;
        }

        try
        {
          certStream = new FileInputStream(storePath + key+".certstore");
        }
        catch(FileNotFoundException e)
        {
           certStream = null;
        }

        try
        {
          caStream  = new FileInputStream(storePath + key + ".castore");
        }
        catch(FileNotFoundException e)
        {
           caStream = null;
        }

        try
        {
          sysKSStream = new FileInputStream(sysStorePath);
        }
        catch(FileNotFoundException e)
        {
           sysKSStream = null;
        }

        try
        {
          novellKSStream = new FileInputStream(novellStorePath);
        }
        catch(FileNotFoundException e)
        {
          novellKSStream = null;
        }

        try {
          trustedCerts.load(certStream,password());
          trustedCAs.load( caStream, password() );
          systemKeyStore.load(sysKSStream, null);
          novellKeyStore.load(novellKSStream, null);
          iprintmanKeyStore.load(iprintmanKSStream,"passphrase".toCharArray());
          iPrintKeyStore.load(iPrintKSStream, "changeit".toCharArray());
        }
        catch(IOException e) {
          System.out.println("IPPTrustManager Error: got an exception." + e);
        } catch (NoSuchAlgorithmException e) {
          System.out.println("IPPTrustManager Error: got an exception." + e);
        } finally {
          if (caStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(caStream);
          }
          if (certStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(certStream);
          }
          if (sysKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(sysKSStream);
          }
          if (novellKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(novellKSStream);
          }
          if (iprintmanKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(iprintmanKSStream);
          }
          if (iPrintKSStream != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(iPrintKSStream);
          }
        }
      }

      // An exact match of the leaf in the per-user .certstore is enough, so the chain walk below
      // is skipped.
      if ( trustedCerts.getCertificateAlias(chain[0]) != null)
      {
        trustedCerts.aliases();
        trusted = true;
      }

      // Example: for [leaf, inter, root], where the leaf verifies with inter's key and inter
      // verifies with root's key, linkedLength is 3 and i runs 2, 1, 0. If inter's key does not
      // verify the leaf, only the leaf is checked. Certificates after the first broken link are
      // never examined.
      for ( int i = linkedLength(chain) - 1; i >= 0; i-- )
      {
        if ( trusted ) break;

        // Each SAN entry is a two-element list of an Integer type and a value; index 1 is the name
        // compared below. A value of null means the certificate has no SAN extension.
        Collection<List<?>>
        san = chain[i].getSubjectAlternativeNames();

        // Stores are searched in this order. The !trusted condition stops the outer loop after the
        // first match, because each break only leaves an inner loop.
        KeyStore[] keystore = {trustedCAs, systemKeyStore, novellKeyStore, iprintmanKeyStore, iPrintKeyStore};
        for (int j = 0; j < keystore.length && !trusted; j++)
        {
          Enumeration aliases = keystore[j].aliases();
          while(aliases.hasMoreElements())
          {
            X509Certificate cert = (X509Certificate) keystore[j].getCertificate((String)aliases.nextElement());
            IPPError.printDebugString("Comparing with certificate: " + cert);
            if (cert.equals(chain[i]))
            {
              trusted = true;
              break;
            }

            if (san!= null){
              logger.info("Comparing subject alternate names.");
              Iterator it = san.iterator();

              while(it.hasNext()) {
                List<?> list = (List<?>) it.next();
                logger.info("COMPARING - " + cert.getSubjectDN().getName() + " WITH - : " + list.get(1));
                // The store certificate's subject DN string must equal a SAN value, ignoring case,
                // and must also verify chain[i]'s signature. A verify failure is logged, and the
                // remaining names are tried.
                if (cert.getSubjectDN().getName().equalsIgnoreCase(list.get(1).toString())) {
                  try {
                    chain[i].verify(cert.getPublicKey());
                    logger.info("MATCH FOUND");
                    trusted = true;
                    break;
                  } catch (GeneralSecurityException e) {
                    logger.severe("IPPTrustManager Error: got an exception." + e);
                  }
                }
              }
            } else {
              logger.info("Nothing to match for SAN.");
            }

            logger.info("cert.getSubjectDN(): " + cert.getSubjectDN());
            logger.info("chain[" + i + "].getIssuerDN(): " + chain[i].getIssuerDN());

            // Accepts a store certificate that names chain[i]'s issuer and whose public key
            // verifies its signature. A failed verify is logged, and the scan moves to the next
            // alias.
            if (cert.getSubjectDN().equals(chain[i].getIssuerDN()))
            {
              try {
                chain[i].verify(cert.getPublicKey());
                trusted = true;
                break;

              } catch (CertificateException e) {
                logger.severe("IPPTrustManager Error: got an exception." + e);
              } catch (NoSuchAlgorithmException e) {
                logger.severe("IPPTrustManager Error: got an exception." + e);
              } catch (InvalidKeyException e) {
                logger.severe("IPPTrustManager Error: got an exception." + e);
              } catch (NoSuchProviderException e) {
                logger.severe("IPPTrustManager Error: got an exception." + e);
              } catch (SignatureException e) {
                logger.severe("IPPTrustManager Error: got an exception." + e);
              }
            }
          }
        }
      }
    }
    catch (KeyStoreException e) {
      // getSubjectAlternativeNames reports parse errors as a CertificateException subclass. That,
      // or a store that was never loaded, ends the check as untrusted.
      e.printStackTrace();
      trusted = false;
    } catch (CertificateException e) {
      e.printStackTrace();
      trusted = false;
    }
    return trusted;
  }

  /**
   * Only the leaf's validity dates are checked, and only through checkValidity, so any stored date
   * overrides apply. The other certificates in the chain are not date-checked here.
   */
  public boolean isChainValid(X509Certificate[] chain)
  {
    if(chain == null) return false; // Precondition check
    if(chain.length == 0) return false;
    if(chain[0] == null) return false;

    // First check the most specific certificate for Not Yet Valid and Expired conditions
    try
    {
      checkValidity(chain[0]);
    }
    catch (Exception e)
    {
      return false;
    }
    return true;
  }

  /**
   * Recovers the ID from checkServerTrusted's message. For example,
   * "java.security.cert.CertificateException: Untrusted certificate (internal ID:1f3a)" yields
   * "1f3a". matches needs the whole toString on one line, because "." does not match a line break.
   * A non-matching string returns null.
   */
  public static String getCertIDFromException(Exception e)
  {
    if (e.toString().matches("^.*?Untrusted certificate \\(internal ID:[0-9a-fA-F]+\\).*$"))
    {
      String id = e.toString().replaceFirst("^.*?Untrusted certificate \\(internal ID:", "");

      // Cuts everything from the first non-hex character onward, which is the closing parenthesis
      // and any text after it.
      return id.replaceAll("[^0-9a-fA-F].*","");
    }
    else
    {
      return null;
    }
  }

  /**
   * Derives this user's store password by digesting passKey followed by the UTF-8 bytes of key.
   * The same key always yields the same password. If the digest or encoding fails, it returns an
   * empty array.
   */
  private char[] password()
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA");
      synchronized(passKeyMutex)
      {
       if(passKey == null)
         System.out.println("IPPTrustManager Error: Null Password Generation Digest");
       md.update(passKey);
      }

      // Digest bytes are decoded as UTF-8. Byte sequences that are not valid UTF-8 become
      // replacement characters, but the mapping is still deterministic, so stores reopen with the
      // same password.
      String result = new String(md.digest(key.getBytes("UTF8")),"UTF8");

      return result.toCharArray();
    }
    catch (NoSuchAlgorithmException e) {
      System.out.println("IPPTrustManager Error: got an exception." + e);
      return new char[0];
    } catch (UnsupportedEncodingException e) {
      System.out.println("IPPTrustManager Error: got an exception." + e);
      return new char[0];
    }
  }


  /**
   * On IOException, such as a wrong password or bad data, it re-initializes the store as empty so
   * later size() and aliases() calls still work. Other exceptions pass through to the caller.
   */
  private static void loadStore(KeyStore ks, FileInputStream in, char[] pw)
      throws IOException, NoSuchAlgorithmException, CertificateException
  {
    try {
      ks.load(in, pw);
    } catch (IOException e) {
      System.out.println("IPPTrustManager Error: got an exception." + e);
      ks.load(null, null);
    }
  }

  /**
   * Counts the leading certificates where each is signed by the next one. It stops at a null
   * entry, at the end of the array, or at the first verify failure. The result is at least 1,
   * which relies on the caller's check that chain[0] exists.
   */
  private static int linkedLength(X509Certificate[] chain)
  {
    int n = 1;
    while (n < chain.length && chain[n] != null) {
      try {
        chain[n - 1].verify(chain[n].getPublicKey());
      } catch (Exception e) {
        break;
      }
      n++;
    }
    return n;
  }

  /**
   * Gives a certificate array value equality and a value hash so that rejected chains can be
   * compared by content.
   */
  private static class CertChain
  {
    private X509Certificate[] certs;

    public CertChain(X509Certificate[] certs)
    {
      this.certs = certs;
    }

    public void set(X509Certificate[] certs)
    {
      this.certs = certs;
    }

    public X509Certificate[] get()
    {
      return certs;
    }

    public boolean equals(Object o)
    {
      // Arrays.equals compares each element with X509Certificate.equals, which compares the
      // encoded certificates.
      return (o instanceof CertChain) && Arrays.equals(certs, ((CertChain) o).certs);
    }

    public int hashCode()
    {
      return Arrays.hashCode(certs);
    }
  }

 /**
  * Checks the validity period of the certificate, allowing the stored date exceptions.
  *
  * @param cert
  * @throws java.security.cert.CertificateExpiredException
  * @throws java.security.cert.CertificateNotYetValidException
  */

  public void checkValidity(X509Certificate cert)
      throws java.security.cert.CertificateExpiredException,
      java.security.cert.CertificateNotYetValidException
  {
    // On a date failure, it looks up this certificate's overrides. The token "notyetvalid" waives
    // a not-yet-valid failure, and "expired" waives an expired one, ignoring case. Any other case
    // rethrows the original exception.
    try
    {
      cert.checkValidity();
    }
    catch (java.security.cert.CertificateNotYetValidException e)
    {
      try {
        String[] exceptions = getDateExceptions(cert);

        if (exceptions != null) {
          for (int i = 0; i < exceptions.length; i++) {
            if (exceptions[i].equalsIgnoreCase("notyetvalid")) {
              return;
            }
          }
        }
      }
      catch (Exception ex) {}

      throw e;
    }
    catch (java.security.cert.CertificateExpiredException e)
    {
      try {
        String[] exceptions = getDateExceptions(cert);

        if (exceptions != null) {
          for (int i = 0; i < exceptions.length; i++) {
            if (exceptions[i].equalsIgnoreCase("expired")) {
              return;
            }
          }
        }
      }
      catch (Exception ex) {}

      throw e;
    }
  }

  /**
   * Reads storePath + key + ".dateoverride" and returns the colon-separated tokens stored for this
   * certificate's hash key. For example, "expired:notyetvalid" gives two tokens. A missing file or
   * property returns null.
   */
  public String[] getDateExceptions(X509Certificate cert)
  {
    java.util.Properties dateExceptions = new java.util.Properties();
    FileInputStream is;
    // The local key is declared on the next line, so this expression still uses the field. The
    // lock below needs this.key for the same reason.
    String path = storePath + key + ".dateoverride";
    String key = IPPCertUtil.getCertHashKey(cert) + ".dateoverride";

    synchronized(fileLocks.get(this.key))
    {
      try
      {
        is = new FileInputStream(path);
      }
      catch(FileNotFoundException e)
      {
        is = null;
      }

      if (is != null)
      {
        try
        {
          dateExceptions.load(is);
        }
        catch (IOException e)
        {
          System.out.println("IOException occurred during dateExceptions.load(). " + e);
        }
        finally
        {
          try
          {
            is.close();
          }
          catch (IOException e)
          {
            System.out.println("IOException occurred during is.close(). "+e);
          }
        }
      }

      String dates = dateExceptions.getProperty(key);

      if (dates == null) return null;

      return dates.split(":");
    }
  }

  /**
   * Removes one token, ignoring case, from the certificate's override list and rewrites the file.
   * Example: "expired:notyetvalid" minus "EXPIRED" leaves "notyetvalid". If the file is missing, a
   * file holding only the header is written. The ".cert_dn" entry is left in place.
   */
  public void deleteDateException(X509Certificate cert, String exceptionPeriod)
  {
    try
    {
      java.util.Properties dateExceptions = new java.util.Properties();
      FileInputStream is = null;
      FileOutputStream os = null;
      String path = storePath + key +".dateoverride";
      String dekey = IPPCertUtil.getCertHashKey(cert) + ".dateoverride";
      String[] exceptionList;
      StringBuffer newlist = new StringBuffer(512);

      synchronized(fileLocks.get(key))
      {
        try
        {
          is = new FileInputStream(path);
        }
        catch(FileNotFoundException e)
        {
          is = null;
        }

        if (is != null)
        {
          try
          {
            dateExceptions.load(is);
          }
          catch (IOException e)
          {
            System.out.println("IOException occured during dateException.load()." + e);
          }
          finally
          {
            try
            {
              is.close();
            }
            catch (IOException e)
            {
              System.out.println("IOException occurred during is.close(). " + e);
            }
          }
        }

        int i = 0;
        String oldlist = dateExceptions.getProperty(dekey);

        if (oldlist != null)
        {
          exceptionList = oldlist.split(":");
          for (i = 0; i < exceptionList.length; i++)
          {
            if(!exceptionList[i].equalsIgnoreCase(exceptionPeriod))
            {
              if (newlist.length() == 0)
                newlist.append(exceptionList[i]);
              else
                newlist.append(":" + exceptionList[i]);
            }
          }
        }

        // No tokens remain, so the property is dropped by copying every other property into a
        // fresh Properties object.
        if (newlist.length() == 0)
        {
          java.util.Properties tmp = new java.util.Properties();
          Enumeration props = dateExceptions.propertyNames();
          while (props.hasMoreElements())
          {
            String propname = (String) props.nextElement();
            if (!dekey.equalsIgnoreCase(propname) && !dekey.equalsIgnoreCase(propname))
            {
              tmp.setProperty(propname, dateExceptions.getProperty(propname));
            }
          }
          dateExceptions = tmp;
        }
        else
        {
          dateExceptions.setProperty(dekey, newlist.toString());
        }

        // Opening the file truncates it. If it cannot be opened, the IOException reaches the outer
        // handler and is only printed.
        os = new FileOutputStream(path);
        try
        {
          dateExceptions.store(os, propHeader);
        }
        catch (IOException e)
        {
          System.out.println("IOException occurred during dateException.store(). " + e);
        }
        finally
        {
          try
          {
            os.close();
          }
          catch (IOException e)
          {
            System.out.println("IOException occurred during os.close(). "+e);
          }
        }
      }
    }
    catch (IOException e)
    {
      System.out.println("IPPTrustManager: got an exception. " + e);
    }
  }

  /**
   * Creates the store directory if needed, then appends exceptionPeriod to the certificate's
   * colon-separated list, unless it is already there ignoring case. Example: "notyetvalid" plus
   * "expired" gives "notyetvalid:expired". The subject DN is also recorded under ".cert_dn". Every
   * failure becomes IPPException.
   */
  public void addDateException(X509Certificate cert, String exceptionPeriod) throws IPPException
  {
    FileOutputStream os = null;
    try
    {
      java.util.Properties dateExceptions = new java.util.Properties();
      FileInputStream is = null;
      String path = storePath + key + ".dateoverride";

      File storeDir = new File(storePath);
      if(!storeDir.exists())
      {
        try{
          storeDir.mkdir();
        }
        catch(SecurityException se){
          System.out.println("IPPTrustManager Error: mkdir throws secutiry exception." + se);
        }
      }

      synchronized(fileLocks.get(key))
      {
        try
        {
          is = new FileInputStream(path);
        }
        catch(FileNotFoundException e)
        {
          is = null;
        }

        if (is != null)
        {
          try {
            dateExceptions.load(is);
          }
          catch (IOException e) {
            System.out.println("IPPTrustManager Error: dateExceptions.load() throws IOException."+e);
          } finally {
            try {
              is.close();
            } catch (IOException e) {
              System.out.println("IOException occurred during is.close(). " + e);
            }
          }
        }

        String[] exceptionList;
        String newlist;
        int i = 0;

        String oldlist = dateExceptions.getProperty(IPPCertUtil.getCertHashKey(cert)+".dateoverride");
        if (oldlist != null && oldlist.length() > 0)
        {
          exceptionList = oldlist.split(":");
          for (i = 0; i < exceptionList.length; i++)
          {
            if(exceptionList[i].equalsIgnoreCase(exceptionPeriod)) {
              // Returns without writing. The finally block still runs, but os is null at this
              // point, so nothing is closed.
              return;
            }
          }
          newlist = oldlist + ":" + exceptionPeriod;
        }
        else
        {
          newlist = exceptionPeriod;
        }

        dateExceptions.setProperty(IPPCertUtil.getCertHashKey(cert)+".dateoverride", newlist);
        // Stores the subject DN under the same hash key, which lets a reader of the file see which
        // certificate an override belongs to.
        dateExceptions.setProperty(IPPCertUtil.getCertHashKey(cert)+".cert_dn", cert.getSubjectDN().getName());

        os = new FileOutputStream(path);
        dateExceptions.store(os, propHeader);
      }
    }
    catch (IOException e) {
      System.out.println("IOException during dateException.store()" + e);
      throw new IPPException("Unable to set certificate store to allow for expired/notyetvalid certificates", IPPError.IPP_ERR_CERT_STORE_EXCEPTION, e);
    }
    catch (Exception e) {
      throw new IPPException("Unable to set certificate store to allow for expired/notyetvalid certificates", IPPError.IPP_ERR_CERT_STORE_EXCEPTION, e);
    }
    finally {
      // The stream is closed here, after the lock has been released, for both the success and
      // failure paths.
      try {
        if(os != null) os.close();
      } catch (IOException e) {
        System.out.println("IOException during os.close()" + e);
      }
    }
  }
}

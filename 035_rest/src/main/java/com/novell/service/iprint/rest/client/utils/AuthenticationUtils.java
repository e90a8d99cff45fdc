/*
 * Builds HTTPS connections to an authentication endpoint on the local machine, using either Basic
 * credentials or a card id header, and gives each one a TLS socket factory whose key and trust
 * material come from two keystores. Both getConnection overloads follow the same path: check the
 * input, build the URL from the canonical local host name, open the connection, add the header,
 * then call onSecureConn (which wraps getSslContext) and verifyHostname to attach the factory and
 * a host name check. The keystore paths and the shared password are static values read once from
 * GlobalSettings. Every failure reaches callers as a bare IOException, and the returned connection
 * has not yet sent a request.
 */
package com.novell.service.iprint.rest.client.utils;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.utils.CustomSslSocketFactory;
import com.novell.service.iprint.rest.client.exceptions.InvalidCertificateException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.codec.binary.Base64;

public class AuthenticationUtils {

    /**
     * These are read once when the class is initialised. Both keystores below are opened with the
     * single password in keyStorePasswd, and that password also unlocks the appliance keystore's
     * private keys.
     */
    private static final String javaKeyStorePath = GlobalSettings.getJavakeystorefile();
    private static final String applianceKeyStorePath = GlobalSettings.getKeyStoreFile();
    private static final String keyStorePasswd = GlobalSettings.getKeystorepasswd();
    private static final String AUTH_URI = "auth";
    private static final String IPRINT_AUTH_URI = "iprintauth/sync/auth/card";
    private static Logger logger = Logger.getLogger(AuthenticationUtils.class.getName());

    /**
     * Expects the map to hold userName and passWord. An empty map, a missing key, or a value that
     * is blank after trimming ends in a logged warning and an IOException. The untrimmed values
     * are what get encoded, so a password with surrounding spaces is sent with those spaces.
     */
    public static HttpsURLConnection getConnection(HashMap<String, String> userDetails) throws IOException {
        HttpsURLConnection httpsConnection = null;
        if(!userDetails.isEmpty()) {
            String userName = userDetails.get("userName");
            String passWord = userDetails.get("passWord");
            if ((userName == null || passWord == null) || (userName.trim().equals("") || passWord.trim().equals(""))) {
                logger.warning("Authentication request URL doesn't contain User information.");
                throw new IOException();
            }
            // The host is resolved again on each call. A failing local name lookup throws
            // UnknownHostException, an IOException, here outside the try block, so it reaches the
            // caller with its own message.
            String httpsUrl = "https://" + InetAddress.getLocalHost().getCanonicalHostName() + "/" + AUTH_URI;
            URL url = null;
            String userPassword = userName + ":" + passWord;

            try {
                url = new URL(httpsUrl);
                httpsConnection = (HttpsURLConnection) url.openConnection();
                // For userName a and passWord b, the bytes of a:b encode to YTpi, which gives the
                // header value Basic YTpi.
                byte[] encoded = Base64.encodeBase64(userPassword.getBytes("UTF8"));
                //Removing the carriage return and the newline character from the encoded user credential string.
                String basicAuth = "Basic " + new String(encoded).replaceAll("[\r\n]+", "");
                httpsConnection.setRequestProperty("Authorization", basicAuth);
                // TLS setup happens after the header is set but before any request, because the
                // socket factory must be in place before the connection opens. A keystore or
                // certificate failure is rethrown below as a plain IOException.
                SSLSocketFactory sslSocketFactory = onSecureConn();
                verifyHostname(httpsConnection, sslSocketFactory);
            } catch (IOException e) {
                logger.warning("Exception occured while creating authentication request for user: " + userName);
                throw new IOException();
            } catch (InvalidCertificateException ex) {
                throw new IOException();
            }
        } else {
            //User not found
            logger.warning("Authentication request URL doesn't contain User information.");
            throw new IOException();
        }
        return httpsConnection;
    }
    /**
     * Only a null card id is refused; an empty string passes and is sent as an empty CardId
     * header. The id travels in the CardId request header rather than in the URL, and the
     * connection is secured the same way as in the credential overload.
     */
    public static HttpsURLConnection getConnection(String cardId) throws IOException {
        HttpsURLConnection httpsConnection = null;
        if (cardId != null) {
            String httpsUrl = "https://" + InetAddress.getLocalHost().getCanonicalHostName() + "/" + IPRINT_AUTH_URI;
            URL url = null;
            try {
                url = new URL(httpsUrl);
                httpsConnection = (HttpsURLConnection) url.openConnection();
                httpsConnection.setRequestProperty("CardId", cardId);
                SSLSocketFactory sslSocketFactory = onSecureConn();
                verifyHostname(httpsConnection, sslSocketFactory);
            } catch(IOException exception) {
                logger.warning("Exception occured while authenticating using card id"+ exception.getMessage());
                throw new IOException();
            } catch (InvalidCertificateException ex) {
                throw new IOException();
            }
        } else {
            //User not found
            logger.warning("Authentication request URL doesn't contain User information.");
            throw new IOException();
        }
        return httpsConnection;
    }

    /**
     * Wraps the context from getSslContext in CustomSslSocketFactory. Any keystore or certificate
     * failure propagates as InvalidCertificateException.
     */
    public static SSLSocketFactory onSecureConn() throws InvalidCertificateException {
        SSLSocketFactory sslSocketFactory = null;
        SSLContext context = getSslContext();
        if(context != null)
            sslSocketFactory = new CustomSslSocketFactory(context);
        return  sslSocketFactory;
    }

    /**
     * Builds a TLS context whose client keys come only from the appliance keystore and whose trust
     * is the union of the appliance keystore and the JVM keystore. The JVM's default keystore type
     * and default algorithms are used throughout, and the protocol name comes from
     * GlobalSettings.getTlsVersion().
     */
    public static SSLContext getSslContext() throws InvalidCertificateException {
        SSLContext context = null;
        // This list is filled inside the try block and read later by the anonymous trust manager
        // during handshakes, so it is fully populated before context.init below.
        final List<X509TrustManager> trustManagers = new ArrayList<>();
        try {
            // Try-with-resources closes both streams whether loading succeeds or not. A missing
            // file at either path gives FileNotFoundException.
            try (FileInputStream jvmKeyStoreStream = new FileInputStream(javaKeyStorePath);
                 FileInputStream applianceKeyStoreStream = new FileInputStream(applianceKeyStorePath); ) {
                KeyStore jvmKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                KeyStore applianceKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A wrong password or a damaged file makes load throw IOException, which the catch
                // below turns into InvalidCertificateException.
                jvmKeyStore.load(jvmKeyStoreStream, keyStorePasswd.toCharArray());
                applianceKeyStore.load(applianceKeyStoreStream, keyStorePasswd.toCharArray());

                KeyManagerFactory applianceKeyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password is used to recover private keys, so an appliance key protected
                // by a different password raises UnrecoverableKeyException.
                applianceKeyManagerFactory.init(applianceKeyStore, keyStorePasswd.toCharArray());
                final KeyManager[] keyManager = applianceKeyManagerFactory.getKeyManagers();

                TrustManagerFactory applianceTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                TrustManagerFactory jvmTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

                applianceTrustManagerFactory.init(applianceKeyStore);
                jvmTrustManagerFactory.init(jvmKeyStore);

                // Appliance managers are added before JVM ones, and the composite tries them in
                // that order. Only X509TrustManager instances are kept.
                for (TrustManager managers : applianceTrustManagerFactory.getTrustManagers()) {
                    if (managers instanceof X509TrustManager) {
                        trustManagers.add((X509TrustManager) managers);
                    }
                }
                for (TrustManager managers : jvmTrustManagerFactory.getTrustManagers()) {
                    if (managers instanceof X509TrustManager) {
                        trustManagers.add((X509TrustManager) managers);
                    }
                }
                // Composite trust manager: a chain is accepted as soon as one delegate accepts it,
                // and rejected only after every delegate has thrown. With an empty delegate list,
                // every check fails at once with the final CertificateException.
                X509TrustManager[] trustManager = new X509TrustManager[]{new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        // Concatenates the issuers of all delegates in list order, so a
                        // certificate present in both keystores appears twice.
                        final List<X509Certificate> x509certificates = new ArrayList<X509Certificate>();
                        for (X509TrustManager trustManager : trustManagers) {
                            for (X509Certificate cert : trustManager.getAcceptedIssuers()) {
                                x509certificates.add(cert);
                            }
                        }
                        return x509certificates.toArray(new X509Certificate[x509certificates.size()]);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        // Each delegate's rejection is swallowed so the next one gets a chance.
                        // For example, a server chain signed by a CA that exists only in the JVM
                        // keystore fails the appliance delegate and then passes the JVM one.
                        for (X509TrustManager trustManager : trustManagers) {
                            try {
                                trustManager.checkServerTrusted(chain, authType);
                                return;
                            } catch (CertificateException e) {
                                // ignore as we check other certificates
                            }
                        }
                        throw new CertificateException("Valid Certificate not found in Truststore");
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        // Applies the same first-match rule as for server chains, this time to
                        // certificates presented by a client.
                        for (X509TrustManager trustManager : trustManagers) {
                            try {
                                trustManager.checkClientTrusted(chain, authType);
                                return;
                            } catch (CertificateException e) {
                                // ignore as we check other certificates
                            }
                        }
                        throw new CertificateException("Valid Certificate not found in Truststore");
                    }
                }};
                context = SSLContext.getInstance(GlobalSettings.getTlsVersion());
                // Passing null as the SecureRandom lets JSSE choose its default randomness source.
                context.init(keyManager, trustManager, null);
            }
        } catch(KeyStoreException ex) {
            logger.warning("Exception occured while establishing HttpsConnection"+ ex.getMessage());
            throw new InvalidCertificateException(ex.getMessage());
        } catch(FileNotFoundException ex) {
            logger.warning("Exception occured while establishing HttpsConnection"+ ex.getMessage());
            throw new InvalidCertificateException(ex.getMessage());
        } catch(NoSuchAlgorithmException ex) {
            logger.warning("Exception occured while establishing HttpsConnection"+ ex.getMessage());
            throw new InvalidCertificateException(ex.getMessage());
        } catch(CertificateException ex) {
            logger.warning("Exception occured while establishing HttpsConnection"+ ex.getMessage());
            throw new InvalidCertificateException(ex.getMessage());
        } catch(IOException ex) {
            logger.warning("Exception occured while establishing HttpsConnection"+ ex.getMessage());
            throw new InvalidCertificateException(ex.getMessage());
        } catch(KeyManagementException ex) {
            logger.warning("Exception occured while establishing HttpsConnection"+ ex.getMessage());
            throw new InvalidCertificateException(ex.getMessage());
        } catch(UnrecoverableKeyException ex){
            logger.warning("Exception occured while establishing HttpsConnection"+ ex.getMessage());
            throw new InvalidCertificateException(ex.getMessage());
        }
    return context;
    }

    /**
     * Only installs settings: it sets the socket factory and a host name verifier on the
     * connection, and the check itself runs later during the handshake. The verifier accepts the
     * exact, case-sensitive host string localhost without looking at the certificate's names, and
     * hands every other host to the JVM default verifier. The URLs above use the canonical host
     * name, so the localhost branch applies only when that name is literally localhost.
     */
    public static void verifyHostname(HttpsURLConnection con, SSLSocketFactory sslSocketFactory) {
        con.setSSLSocketFactory(sslSocketFactory);
        con.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                if (host.equals("localhost"))
                    return true;
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
            }
        });
    }
}

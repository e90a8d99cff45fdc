/*
 * Keeps an SSL wallet in a java.security.KeyStore read from a URL, and optionally writes new
 * trusted certificates back to a local file. init has to run first. It creates a key store of the
 * default type and loads it from the URL's stream, or leaves it empty when there is no stream. It
 * hands each trusted-certificate entry to the inherited addCertificateOnly and decides whether the
 * wallet may be written. addCertificate adds a certificate entry and rewrites the file. getKeyPair
 * chooses a private-key entry and builds an SSLCertificate from the converted key and its chain.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.ssl.nls.Resource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import sun.security.x509.X500Name;

class KeyStoreWallet extends Wallet
{
    /**
     * The field name obscures the type name, so KeyStore.getInstance and getDefaultType in init
     * are static calls made through this field, which works even while it is still null.
     */
    private KeyStore      KeyStore;

    /**
     * Location set by init and null when getURL gives none; its file part is the path that
     * addCertificate rewrites.
     */
    private URL           URL;

    /**
     * Used both to load and to store the key store; init marks the wallet read-only when it is
     * null.
     */
    private String        Password;

    /**
     * Taken from ssl.server.key.alias; when it is null, getKeyPair with null issuers returns null.
     */
    private String        KeyAlias;

    /**
     * Password for reading private-key entries; init falls back to the store password when the
     * configured one is empty.
     */
    private String        KeyPassword;

    private boolean IsReadOnly;

    public KeyStoreWallet()
    {
    }

    /**
     * Does nothing when read-only; any failure ends in an error dialog rather than an exception to
     * the caller.
     */
    protected synchronized void addCertificate( X509 cert )
    {
        if( !IsReadOnly )
        {
            String name;
            try
            {
                // If the subject DN is not an X500Name, the cast throws and the dialog is shown.
                X500Name dn = (X500Name)cert.getSubjectDN();
                name = dn.getCommonName();
                // With no common name, the whole DN text becomes the alias base.
                if( (name == null) || name.equals("") )  name = dn.getName();
                // Alias search: "Root" is tried first, then "Root-2", "Root-3"; if "Root" and
                // "Root-2" exist, the entry goes in as "Root-3". The loop ends only by return or
                // by exception.
                int i = 1;
                do
                {
                    String alias;
                    if( i == 1 ) alias = name;
                    else {
                        alias = new StringBuffer(String.valueOf(name)).append("-")
                                    .append(i).toString();
                    }
                    i++;
                    if( !KeyStore.containsAlias(alias) )
                    {
                        // The X509 is re-parsed through the SUN provider because
                        // setCertificateEntry needs a java.security.cert.Certificate.
                        CertificateFactory f =
                                    CertificateFactory.getInstance("X.509","SUN");
                        Certificate x509cert  =
                                        f.generateCertificate(
                                                new ByteArrayInputStream(cert.getEncoded()));
                        KeyStore.setCertificateEntry( alias, x509cert );
                        // Written to a copy beside the file (with the file's attributes) and
                        // moved over it once complete: a store that fails part way leaves the
                        // file as it was.
                        File file = new File(URL.getFile());
                        // When the file has no parent directory, createTempFile uses the default
                        // temporary directory.
                        File temp = File.createTempFile("keystore", null, file.getParentFile());
                        try
                        {
                            if( file.exists() )
                                Files.copy(file.toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING,
                                        StandardCopyOption.COPY_ATTRIBUTES);
                            OutputStream out = new FileOutputStream(temp);
                            try
                            {
                                // Password is non-null here because a null password makes init set
                                // IsReadOnly.
                                KeyStore.store( out, Password.toCharArray() );
                            }
                            finally
                            {
                                out.close();
                            }
                            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                        finally
                        {
                            // After a successful move the temp file is gone and this delete does
                            // nothing; after a failure it removes the partial copy.
                            temp.delete();
                        }
                        return ;
                    }
                } while( true );
            }
            catch( Exception e )
            {
                JOptionPane.showMessageDialog(null,
                                Resource.getStringResource(92),
                                Resource.getStringResource(91),
                                JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Gathers the subject DN of every certificate in every array of the inherited Certificates
     * table; duplicates are kept, and the result is an empty array when there are none.
     */
    synchronized Principal[] getAcceptedIssuers()
    {
        Vector list = new Vector();
        for( Enumeration e = Certificates.elements(); e.hasMoreElements(); )
        {
            X509[] certs = (X509[])e.nextElement();
            for( int i = 0; i < certs.length; i++ )
            {
                list.addElement(certs[i].getSubjectDN());
            }
        }
        Principal[] p = new Principal[list.size()];
        list.copyInto( p );
        return p;
    }

    /**
     * Returns null when the alias is not a key entry, when its issuer is not accepted, or when
     * anything throws; null issuers skip the issuer check.
     */
    private SSLCertificate getKeyPair( String alias, Principal[] issuers )
    {
        SSLCertificate sslcert = null;
        try
        {
            if( KeyStore.isKeyEntry(alias) )
            {
                if( issuers != null )
                {
                    // Only the first certificate of the entry is matched, by comparing its issuer
                    // DN with each accepted issuer.
                    Principal pri = ((X509Certificate)KeyStore.getCertificate(alias)).getIssuerDN();
                    boolean foundIssuer = false;
                    for( int i = 0; !foundIssuer && (i < issuers.length); i++ )
                        foundIssuer = pri.equals(issuers[i]);
                    if( !foundIssuer ) return( null );
                }
                // The key is read with KeyPassword and converted by RSAPrivateKey.getNovellKey
                // before it is wrapped.
                PrivateKey key = RSAPrivateKey.getNovellKey(
                                    (PrivateKey)KeyStore.getKey(
                                            alias,KeyPassword.toCharArray()));
                Certificate[] x509Certs = KeyStore.getCertificateChain(
                                                alias);
                sslcert = new SSLCertificate( key );
                for( int i = 0; i < x509Certs.length; i++ )
                    sslcert.certificateList.addElement(
                            new X509(x509Certs[i].getEncoded()));
            }
        }
        catch( Throwable e )
        {
            // The error is printed and null returned, so the caller's alias scan moves on to the
            // next entry.
            System.err.println("Cannot use key '" + alias + "' : " + e);
            sslcert = null;
        }
        return( sslcert );
    }

    /**
     * Example: KeyAlias "srv" issued by CA A while issuers is [B]; "srv" is rejected, and the
     * aliases are then scanned for a key entry issued by B.
     */
    synchronized SSLCertificate getKeyPair( Principal[] issuers )
    {
        SSLCertificate sslcert = null;
        if( issuers == null )
        {
            if( KeyAlias != null )
            {
                sslcert = getKeyPair( KeyAlias, null );
            }
            else {
                return( null );
            }
        }
        else
        {
            if( KeyAlias != null )
            {
                sslcert = getKeyPair( KeyAlias, issuers );
            }
            if( sslcert == null )
            {
                try
                {
                    // stop at the first key whose issuer is accepted
                    for( Enumeration e = KeyStore.aliases(); sslcert == null && e.hasMoreElements(); )
                    {
                        String alias = (String)e.nextElement();
                        if( KeyStore.isKeyEntry(alias) )
                        {
                            sslcert = getKeyPair( alias, issuers );
                        }
                    }
                }
                catch( KeyStoreException e )
                {
                    // aliases throws this only for an uninitialized store; it is rethrown
                    // unchecked.
                    throw new RuntimeException( e.toString() );
                }
            }
        }
        return( sslcert );
    }

    protected void init( String url, String pw, Properties config,
                    boolean isServer )
                throws IOException
    {
        IsReadOnly = false;
        Password = pw;
        KeyAlias = SSLProperties.getNullProperty(
                config,"ssl.server.key.alias");
        KeyPassword = SSLProperties.get0Property(
                config,"ssl.server.key.password");
        // Example: an empty ssl.server.key.password with store password "x" means keys are read
        // with "x".
        if( (KeyPassword.length() == 0) && (pw != null) )
            KeyPassword = pw;
        try
        {
            KeyStore = KeyStore.getInstance(
                    KeyStore.getDefaultType());
        }
        catch( final Exception e )
        {
            throwException(e);
        }
        InputStream is = null;
        try
        {
            URL = getURL(url, isServer);
            if (URL != null)
            {
                try
                {
                    is = URL.openStream();
                }
                catch( FileNotFoundException e1 )
                {
                    // A missing local file is tolerated and an empty store is loaded in its place,
                    // which addCertificate can later create; a missing remote resource is an
                    // error.
                    if (!URL.getProtocol().equals("file"))
                        throw e1;
                    else {
                        System.err.println("Cannot open: " + URL);
                    }
                }
            }
            try
            {
                // A null stream gives an empty store, and no password is passed in that case.
                KeyStore.load(is, (pw == null) || (is == null) ? null : pw
                        .toCharArray());
                for( Enumeration e = KeyStore.aliases(); e.hasMoreElements(); )
                {
                    String alias = (String)e.nextElement();
                    // Only trusted-certificate entries go to the base wallet; key entries stay in
                    // the key store for getKeyPair.
                    if(KeyStore.isCertificateEntry(alias))
                    {
                        addCertificateOnly(new X509(KeyStore.
                               getCertificate(alias).getEncoded()));
                    }
                }
            }
            catch( final Exception e )
            {
                throwException(e);
            }
        }
        finally
        {
            if( is != null ) {
                try
                {
                    // A failure to close is ignored so that it cannot replace the outcome of the
                    // load.
                    is.close();
                }
                catch (Exception ee)
                {
                }
            }
        }
        // Writable only for a file URL that was opened with a password.
        if( (URL == null) || !URL.getProtocol().equals("file") || (pw == null) )
        {
            IsReadOnly = true;
        }
    }

    boolean isWritable()
    {
        return( !IsReadOnly );
    }

    /**
     * IOException and RuntimeException pass through unchanged; any other exception becomes an
     * IOException carrying only its toString text.
     */
    protected static void throwException( Exception e )
            throws IOException
    {
        if( e instanceof IOException ) throw (IOException)e;
        if( e instanceof RuntimeException ) throw (RuntimeException)e;
        throw new IOException( e.toString() );
    }
}

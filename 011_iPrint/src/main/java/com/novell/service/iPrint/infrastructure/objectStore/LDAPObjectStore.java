/*
 * Wraps a JNDI LDAP directory context behind the ObjectStore interface and also resolves a user's
 * distinguished name through uid searches. The instance constructors fill an ldaps provider URL
 * template and point the JVM trust store at a keystore file in the user's home directory, creating
 * that file when it is missing. They then connect and turn connection failures into
 * LDAPCertException or ObjectStoreException; the instance methods forward bind, unbind, rename,
 * lookup, attribute and search calls to that one context. The static getDN reads iprntman.conf,
 * and optionally iprint_ssl.conf, into static fields, builds LDAP URLs with formLdapUrl and calls
 * performLDAPSearch per server and search base. Those static fields are shared by all instances
 * and calls and keep their values from one call to the next.
 */
package com.novell.service.iPrint.infrastructure.objectStore;

import com.novell.service.iPrint.shared.IPrintUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Each instance works through one DirContext, either passed in or opened by a constructor; every
 * ObjectStore method uses it, and searchinObjectScope closes it.
 */
public class LDAPObjectStore implements ObjectStore 
{
	private static final Logger logger =
	Logger.getLogger("LDAPObjectStore");
	
	/**
	 * JNDI provider factory used both for the instance connection and for the short-lived contexts
	 * opened in performLDAPSearch.
	 */
	private final static String initialContextFactory= "com.sun.jndi.ldap.LdapCtxFactory";
	/**
	 * Edited in place by the constructors at fixed character offsets: "server" sits at 8–14,
	 * "context" at 19–26 and "*" at 42–43. Any change to this text must move those offsets too.
	 */
	private final StringBuilder hostURL=new StringBuilder("ldaps://server:636/context???(objectClass=*)");
	private final static String securityAuthenticationType="simple";
	private final static String SECURITY_PROTOCOL="ssl";
	/**
	 * Passed as com.sun.jndi.ldap.connect.timeout, which is read in milliseconds, so a connect
	 * attempt waits at most 10 seconds.
	 */
	private final static String MAX_TIMEOUT="10000";
	/**
	 * Environment for this instance's InitialDirContext. The constructors fill it once, including
	 * the caller's login id and password.
	 */
	private final Hashtable<String, String> m_properties=new Hashtable<String, String>(5,0.75f);
	private DirContext dircontext;
	
    //Configuration file parameters
    
    private final static String FILE_PATH_SEPARATOR = System.getProperty("file.separator");
    
    /**
     * Ends with a separator so the file name can be appended directly when loading.
     */
    private final static String IPRINTMAN_CONF_DIR = FILE_PATH_SEPARATOR + "etc" + FILE_PATH_SEPARATOR + "opt" + 
        					FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprintmgmt" +
        					FILE_PATH_SEPARATOR + "conf" + FILE_PATH_SEPARATOR;
	private final static String iPrintmanconfFile   = "iprntman.conf";
	/**
	 * "yes" makes getDN use iprint_ssl.conf, and "no" makes it use the server settings from
	 * iprntman.conf. getDN sets it to "" when the SSL file or its AuthLDAPDNURL cannot be used,
	 * which routes to the final full-tree search on the caller's server.
	 */
	private static String useiPrintSSLConf = "no";
	/**
	 * Holds AuthLDAPDNURL with its surrounding quotes removed. A non-empty value takes priority
	 * over every other search setting in getDN.
	 */
	private static String AuthLDAPDNURL     = "";
	
	private final static String IPRINTSSL_CONF_DIR = FILE_PATH_SEPARATOR + "etc" + FILE_PATH_SEPARATOR + "opt" + 
		FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprint" +
		FILE_PATH_SEPARATOR + "httpd" + FILE_PATH_SEPARATOR + "conf" + FILE_PATH_SEPARATOR;;
	private final static String iPrintSSLconfFile   = "iprint_ssl.conf"; 

	private static String preferredLDAPServer      = "";
	/**
	 * Filled by splitting alternative-ldap-server-list on commas. Entries may keep spaces, which
	 * the later replaceAll("\\s","") on each URL removes.
	 */
	private static String[] alternateLDAPServers   = null;
    /**
     * formLdapUrl uses ldaps with LDAPSSLPort whenever it is non-empty, and plain ldap with
     * LDAPNonSSLPort only otherwise.
     */
    private static String LDAPSSLPort      = "636";
    private static String LDAPNonSSLPort   = "389";
   
	private static String[] SearchContexts_list  = null;
    /**
     * Maps each search base DN to its scope word in search_list order. When it is non-null, getDN
     * searches only these bases instead of the whole tree.
     */
    private static HashMap<String,String> SearchContextMapWithSearchDepth;
	
	/**
	 * Wraps an already opened context and skips the URL building, trust store and keystore steps.
	 */
	protected LDAPObjectStore(DirContext dircontext) throws NamingException
	{
		this.dircontext = dircontext;
	}
	
	// we try to get DN by LDAP Search. The following property list is taken care.
	// 1. Preferred and Alternate Servers
	// 2. SearchContexts_list
	// 3. AuthLDAPDNURL
    public static String getDN(String server,String context,String userName, String passWord)
            throws LDAPCertException, ObjectStoreException, NamingException 
	{
		// Ends as the DN of the single entry whose uid equals userName, or as null when nothing
		// matched, several matched, or no search completed. The context and passWord parameters
		// are not used by any search here.
		String userDN = null;
		
		// load properties file from iPrintman.conf
		Properties iPrintmanprop = loadiPrintmanPropertiesFile(IPRINTMAN_CONF_DIR,iPrintmanconfFile);
        // if properties file is empty, we just normal search in the default server provided by the user. 

		if (iPrintmanprop.isEmpty())
		{
		    logger.info("No Properties found in iPrintman conf file or conf file is not present.Using default LDAP search settings");
	    }
		else
		{
            // Only a non-empty iprntman.conf updates the mode. With an empty or missing file, the
            // static value from an earlier call stays; it starts as "no".
            useiPrintSSLConf = iPrintmanprop.getProperty("use-iprint-ssl-conf","no");
        }
        
        if (useiPrintSSLConf.equalsIgnoreCase("yes"))
        {
            // Read only in "yes" mode; an empty result covers both a missing file and a file with
            // no parsable keys.
            Properties iPrintSSLprop = loadiPrintSSLConfFile(IPRINTSSL_CONF_DIR, iPrintSSLconfFile);
            if (iPrintSSLprop.isEmpty())
            {
                logger.info("No Properties found in iPrintSSL conf file" + iPrintSSLconfFile + " or conf file is not present." +
                    "Using default LDAP search settings");
                // "" is neither "yes" nor "no", so getDN falls through to its last else branch.
                useiPrintSSLConf = "";
            }
            else
            {
                // Properties.load ends a key at the first whitespace, so an Apache-style line of
                // the form AuthLDAPDNURL "..." gives the quoted URL as the value. The regex then
                // strips one leading and one trailing double quote.
                AuthLDAPDNURL = iPrintSSLprop.getProperty("AuthLDAPDNURL");
                if (AuthLDAPDNURL != null)
                    AuthLDAPDNURL = AuthLDAPDNURL.replaceAll("^\"|\"$","");
                else
                {
                    logger.info("AuthLDAPDNURL property is not present in the iPrintSSL conf file " + iPrintSSLconfFile + "in" + IPRINTSSL_CONF_DIR +
                        "Using default LDAP search settings");
                    useiPrintSSLConf = "";
                }
            }
        }
        else
        {
            // getProperty returns null for missing keys. Missing ports take the default values.
            // Missing server or search lists leave values set by earlier
            // calls.
            preferredLDAPServer = iPrintmanprop.getProperty("preferred-server");
            if (iPrintmanprop.getProperty("alternative-ldap-server-list") != null)
                alternateLDAPServers = iPrintmanprop.getProperty("alternative-ldap-server-list").split(",");
	        // getProperty with a default returns "636" or "389" when the key is missing, so only
	        // an explicitly empty ldap-ssl-port makes formLdapUrl fall back to plain ldap.
	        LDAPSSLPort = iPrintmanprop.getProperty("ldap-ssl-port", "636");
	        LDAPNonSSLPort = iPrintmanprop.getProperty("ldap-port", "389");
	        if (iPrintmanprop.getProperty("search_list") != null)
	            SearchContexts_list = iPrintmanprop.getProperty("search_list").split(";");
	        // Rebuilt from whichever list is current, including one kept from an earlier call when
	        // this file has no search_list.
	        if (SearchContexts_list != null)
	        {
	            // For example, search_list "ou=a,o=x:nosubtree;ou=b,o=x:subtree" gives two
	            // entries, tried in that order by LDAPSearchWhenSearchContextIsPresent.
	            SearchContextMapWithSearchDepth = findIndividualSearchContexts(SearchContexts_list);
	        }
        }
        
        // if we are in different context other than the default base detinguished name, we will search for the user there.
        // if SearchContexts_list are not present, we will try the default context provided by the user
        // use-iprint-ssl-conf is checked first
        if (AuthLDAPDNURL != null && !AuthLDAPDNURL.isEmpty()) 
        {
            logger.info("Doing LDAP Search as per the AuthLDAPDNURL: " + AuthLDAPDNURL + " :present in the iprint_ssl conf file");
            // AuthLDAPDNURL holds the scheme, space separated servers and the search base with its options
            String ldaptype = AuthLDAPDNURL.substring(0,AuthLDAPDNURL.indexOf("://")+3);
            String serverURLs = AuthLDAPDNURL.substring(AuthLDAPDNURL.indexOf("://")+3,AuthLDAPDNURL.lastIndexOf("/"));
            String searchScope = AuthLDAPDNURL.substring(AuthLDAPDNURL.lastIndexOf("/"),AuthLDAPDNURL.length());
	        String[] serverArray = serverURLs.split(" ");
	        // Any exception moves on to the next server. The first search that completes, even one
	        // that finds nobody, ends the loop through the break.
	        for (String individualserver:serverArray)
	        {
                StringBuilder searchURL = new StringBuilder();
                String searchURLString = null;
                try
                {
                    searchURLString = searchURL.append(ldaptype).append(individualserver).append(searchScope).toString();
	                userDN = performLDAPSearch(userName, searchURLString, "subtree");
	            }
	            catch (Exception e)
	            {
	                logger.info("Exception Caught while doing LDAP Search as per the AuthLDAPDNURL: " + searchURLString + " present in the iprint_ssl conf file" +
	                    e.toString());
	                continue;
	            }
	            break;
	        }
	        // Reached when every listed server failed or found no match. A "ManyUsers" result is
	        // non-null and skips this fallback.
	        if (userDN == null) // AuthLDAPDNURL is given but user dn is null. Do default full search in the server provided by the user.
	        {
	            logger.info("Doing default LDAP search in full tree " + " in server:" + server);
                StringBuilder ldapURL = new StringBuilder();
	            ldapURL = formLdapUrl(server).append("/").append("???(objectClass=user)");                  
                // Not wrapped in a try, so a NamingException from this fallback propagates out of
                // getDN.
                userDN = performLDAPSearch(userName,ldapURL.toString().replaceAll("\\s",""),"subtree");
	        }
        }
        else if (useiPrintSSLConf.equalsIgnoreCase("no"))
        {
            if (preferredLDAPServer != null && !preferredLDAPServer.isEmpty())
            {
                // With a search list, only the listed bases are searched on the preferred server.
                // Scope comes from each entry, not from a whole-tree search.
                if (SearchContextMapWithSearchDepth != null && userDN == null) // User has provided the search list. So all search should happen in the preferred server provided in the conf file.
                {   
                    List<String> servers = new ArrayList<String>();
                    servers.add(preferredLDAPServer);
                    userDN = LDAPSearchWhenSearchContextIsPresent(servers,userName);
                }
                else // if search list is not provided then search the full tree in the preferred server
                {
                    logger.info("Doing LDAP Search in Server:" + preferredLDAPServer + "at full tree scope");
                    StringBuilder ldapURL = new StringBuilder();
                    try
                    {
	                    // Empty base DN after the slash, so the subtree search starts at the
	                    // server's root. The form follows the LDAP URL layout of base, attributes,
	                    // scope and filter, with the middle two left empty.
	                    ldapURL = formLdapUrl(preferredLDAPServer).append("/").append("???(objectClass=user)");
	                    userDN = performLDAPSearch(userName,ldapURL.toString().replaceAll("\\s",""),"subtree");
	                }
	                catch (CommunicationException e)
	                {
                        // CommunicationException is a subclass of NamingException and must be
                        // caught first. Both handlers only log, leaving userDN null so the
                        // alternate servers still get a turn.
                        logger.warning("CommunicationException caught during the operation" +e);
                    }
	                catch (NamingException e)
	                {
	                    logger.info("Caught Naming Exception during the LDAP operation " +e);
	                }
                }
                // Alternates run only when the preferred server gave null. A "ManyUsers" result
                // from the full-tree search is non-null and skips them.
                if (alternateLDAPServers != null && userDN == null)
                {
                    if (SearchContextMapWithSearchDepth != null) // If Searchlist is present, then we need to search only with the searchlist instead of full tree in alternate servers
                    {
                        // Arrays.asList wraps the static array as a fixed-size list, so the
                        // servers keep their configured order.
                        List<String> servers = Arrays.asList(alternateLDAPServers);
                        userDN = LDAPSearchWhenSearchContextIsPresent(servers,userName);
                    }
                    else // if Searchlist is not present, then we need to search in full tree scope in alternate servers
                    {
                        for (String alternateLDAPServer:alternateLDAPServers)
                        {
                            StringBuilder ldapURL = new StringBuilder();
                            ldapURL = formLdapUrl(alternateLDAPServer).append("/").append("???(objectClass=user)");                           
                            logger.info("Doing LDAP Search in Server:" + alternateLDAPServer + "at full tree scope");
                            try
                            {
                                userDN = performLDAPSearch(userName,ldapURL.toString().replaceAll("\\s",""),"subtree");
                            }
                            catch (NamingException e)
                            {
                                logger.info("Caught Exception during the LDAP operation in the server:" + alternateLDAPServer +e.getMessage());
                                logger.info("Continuing the LDAP operaion with the next server");
                                continue;
                            }
                            // Stops at the first non-null result, which includes "ManyUsers". A
                            // server that throws is skipped by the continue above.
                            if (userDN != null)
                                break;
                        }
                    }
                }    
                
            }
            else if (alternateLDAPServers != null) // if preferredLDAPServer is empty but alternateLDAPServers is present
            {
                // Same alternate-server logic as the preferred path, used when no preferred server
                // is configured.
                if (SearchContextMapWithSearchDepth != null) // If Searchlist is present, then we need to search only with the searchlist instead of full tree in alternate servers
                {
                    List<String> servers = Arrays.asList(alternateLDAPServers);
                    userDN = LDAPSearchWhenSearchContextIsPresent(servers,userName);
                }
                else
                {
                    for (String alternateLDAPServer:alternateLDAPServers)
                    {
                        StringBuilder ldapURL = new StringBuilder();
                        ldapURL = formLdapUrl(alternateLDAPServer).append("/").append("???(objectClass=user)");
                        logger.info("Doing LDAP Search in Server:" + alternateLDAPServer + "at full tree scope");
                        try
                        {
                            userDN = performLDAPSearch(userName,ldapURL.toString().replaceAll("\\s",""),"subtree");
                        }
                        catch  (NamingException e)
	                    {
                            logger.info("Caught Exception during the LDAP operation in the server:" + alternateLDAPServer +e.getMessage());
                            logger.info("Continuing the LDAP operaion with the next server");
                            continue;
                        }
                        if (userDN != null)
                            break;
                    }
                }
            }
            else // if preferredLDAPServer and alternateLDAPServers are empty, then we need to do LDAP operation again in preferred server (i.e) the server provided by the user
            {
                // Neither a preferred nor an alternate server is configured, so the server passed
                // by the caller is searched.
                if (SearchContextMapWithSearchDepth != null)
                {
                    List<String> servers = new ArrayList<String>();
                    servers.add(server);
                    userDN = LDAPSearchWhenSearchContextIsPresent(servers,userName);
                }
                else
                {
                    logger.info("Doing LDAP Search in Server:" + preferredLDAPServer +" at full tree scope");
                    StringBuilder ldapURL = new StringBuilder();
                    ldapURL = formLdapUrl(server).append("/").append("???(objectClass=user)");
	                try
	                {
	                    userDN = performLDAPSearch(userName,ldapURL.toString().replaceAll("\\s",""),"subtree");
	                }
	                catch (CommunicationException e) 
	                {
                        logger.warning("CommunicationException caught during the operation" +e);
                    }
	                catch (NamingException e)
	                {
	                    logger.info("Caught Exception during the LDAP operation " + e.getMessage());
	                    logger.info("Doing LDAP Search in Server:" + server +"at full tree scope");
	                }
                }
            }  
        }
        else // if use-iprint-ssl-conf is enabled but no AuthLDAPDNURL could be used
        {
            // Reached when the mode is not "no" and no AuthLDAPDNURL can be used. Exceptions from
            // this search propagate to the caller.
            StringBuilder ldapURL = new StringBuilder();
            ldapURL = formLdapUrl(server).append("/").append("???(objectClass=user)");                  
            logger.info("Doing LDAP Search in Server:" + server +"at full tree scope");
            userDN = performLDAPSearch(userName,ldapURL.toString().replaceAll("\\s",""),"subtree");
        }
        // performLDAPSearch marks several matches with the "ManyUsers" text. It is turned into
        // null here so callers never see it as a DN.
        if (userDN != null && userDN.equals("ManyUsers"))
            userDN = null;
        return userDN;
	}
	
	/**
	 * Assigns the static map through this, so it replaces the search list for every instance and
	 * for getDN. dircontext stays null for an instance built this way.
	 */
	protected LDAPObjectStore(HashMap<String,String> SearchContextMapWithSearchDepth)
	{
	    this.SearchContextMapWithSearchDepth = SearchContextMapWithSearchDepth;
	}
	
	public LDAPObjectStore(String server,String context,String loginId, String passWord) throws LDAPCertException, ObjectStoreException
	{
		hostURL.replace(19, 26, context);
	        hostURL.replace(8, 14, server);
			
	        logger.info("HostURL : " + hostURL);
            	m_properties.put(Context.INITIAL_CONTEXT_FACTORY,initialContextFactory);
            	m_properties.put(Context.PROVIDER_URL,hostURL.toString());
            	m_properties.put(Context.SECURITY_AUTHENTICATION, securityAuthenticationType);
            	m_properties.put(Context.SECURITY_PROTOCOL,SECURITY_PROTOCOL);
            	m_properties.put(Context.SECURITY_PRINCIPAL,loginId);
            	m_properties.put(Context.SECURITY_CREDENTIALS,passWord);
            	// JNDI obtains its SSL sockets from the named factory class instead of the default
            	// one.
            	m_properties.put("java.naming.ldap.factory.socket","com.novell.service.iPrint.infrastructure.objectStore.IPrintmanContextFactory");
		m_properties.put("com.sun.jndi.ldap.connect.timeout",MAX_TIMEOUT);

		// This is a JVM-wide system property, so it applies beyond this instance and this
		// connection.
		System.setProperty("javax.net.ssl.trustStore", 
			IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator") + "iPrintman.keystore");

		File iPrintManKeyStoreFile=new File(IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator")
                      						+ "iPrintman.keystore");
		
		// Writes an empty JKS store so that the trust store path names a loadable keystore. Every
		// failure here is only logged, and construction goes on to the connect attempt.
		if(!iPrintManKeyStoreFile.exists())
		{
			OutputStream out=null;
			try
			{
				KeyStore keyStore = KeyStore.getInstance("JKS");
				keyStore.load(null, "passphrase".toCharArray());
				out = new FileOutputStream(iPrintManKeyStoreFile);
				keyStore.store(out, "passphrase".toCharArray());
				logger.info("iPrintManKeyStoreFile did not exist previously. Successfully created an empty keyStore now.");
			}
			catch(KeyStoreException e)
			{
				logger.severe("Error in creating empty keystore;Reason:"+e.getLocalizedMessage());
			}
			catch(NoSuchAlgorithmException e)
			{
				logger.severe("Error in creating empty keystore;Reason:"+e.getLocalizedMessage());
			}
			catch(CertificateException e)
			{
				logger.severe("Error in creating empty keystore;Reason:"+e.getLocalizedMessage());
			}
			catch(IOException e)
			{
				logger.info("I/O error occurred during file creation.");
			}
			finally
			{
				try
				{
					if(out!=null)
					{
						out.close();
					}
				}catch(IOException e){}
			}
		}
		try
		{
			// The connect attempt. On failure, the exception's cause decides which exception type
			// the caller receives.
			dircontext = new InitialDirContext(m_properties);
		}
		catch(NamingException e)
        	{
			logger.warning("e.getMessage is : "+e.getMessage());
			logger.warning("e.getCause is : "+e.getCause());
			logger.warning("e.getRootCause() is :"+e.getRootCause());
			//Cleanup.
			deleteEmptyKeystorefile();
			        // SSLHandshakeException is tested before SSLException because it is a
			        // subclass. Both become LDAPCertException but are logged at different levels.
			        if(e.getCause() instanceof javax.net.ssl.SSLHandshakeException)
			{
				logger.log(Level.SEVERE,"EXCEPTION instance of javax.net.ssl.SSLHandshakeException",e);
				throw new LDAPCertException();
			} 
			else if(e.getCause() instanceof java.net.SocketException)
			{
				logger.log(Level.WARNING,"EXCEPTION instance of java.net.SocketException",e);
				throw new LDAPCertException();
			} 
			else if(e.getCause() instanceof java.security.NoSuchAlgorithmException)
			{
				logger.log(Level.WARNING," EXCEPTION instance of java.security.NoSuchAlgorithmException",e);
				throw new LDAPCertException();
			}
			else if(e.getCause() instanceof java.security.InvalidAlgorithmParameterException)
			{
				logger.log(Level.WARNING,"EXCEPTION instance of java.security.InvalidAlgorithmParameterException",e);
				throw new LDAPCertException();
			}
			else if(e.getCause() instanceof javax.net.ssl.SSLException)
			{
				logger.log(Level.WARNING," EXCEPTION instance of javax.net.ssl.SSLException",e);
				throw new LDAPCertException();
			}
			else if(e.getCause() instanceof javax.naming.AuthenticationException)
			{ 
				logger.log(Level.WARNING," EXCEPTION instance of javax.naming.AuthenticationException",e);
				// An AuthenticationException cause gets an ObjectStoreException carrying a set
				// error code, which separates it from the generic case below.
				ObjectStoreException ose = new ObjectStoreException(e);
				ose.setErrorCode(10485761);
				throw ose;
			} 
			else 
			{
				// Any other cause, including a null one, ends here as a plain
				// ObjectStoreException.
				logger.log(Level.SEVERE,"throw ObjectStoreException ",e);
				throw new ObjectStoreException(e);
			}
		}
	}
	/**
	 * Each map entry becomes a single-valued attribute. A null key or value throws
	 * NullPointerException from toString before any bind happens.
	 */
	public void createObject(String stringName, Object object, Map<String, String> map) throws ObjectStoreException
	{
		Iterator<Map.Entry<String, String>> iterator=map.entrySet().iterator();
		BasicAttributes basicattributes=new BasicAttributes();
		while(iterator.hasNext())
		{
			Map.Entry<String, String> entry=iterator.next();
			basicattributes.put(entry.getKey().toString(), entry.getValue().toString());
		}
		try
		{
			// JNDI bind fails with NameAlreadyBoundException when the name already exists. Like
			// every NamingException here, it is wrapped in ObjectStoreException.
			dircontext.bind(stringName, object,basicattributes);
		}
		catch(NamingException e)
		{
            logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
			throw new ObjectStoreException(e);
		}
	}
	
	public void createObject(String stringName, Object object, Attributes attrs) throws ObjectStoreException
	{		
		try
		{
			dircontext.bind(stringName, object, attrs);
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
			throw new ObjectStoreException(e);
		}
	}
	/**
	 * Success returns true and failure throws, so false is never returned.
	 */
	public boolean deleteObject(String dnName) throws ObjectStoreException 
	{
		try
		{
			dircontext.unbind(dnName);	
			return true;
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
			throw new ObjectStoreException(e);
		}
	}
	
	/**
	 * Unlike the other operations, a NamingException here reaches the caller unwrapped.
	 */
	public boolean renameObject(String existingFDN, String newFDN) throws ObjectStoreException, NamingException {
		dircontext.rename(existingFDN, newFDN);	
		
		return true;
	}
	
	/**
	 * Catches Exception rather than NamingException, so runtime errors from lookup are also
	 * wrapped in ObjectStoreException.
	 */
	public Object readObject(String stringName) throws ObjectStoreException
	{
		Object object=null;
		try
		{
			object=dircontext.lookup(stringName);
			return object;
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
			throw new ObjectStoreException(e);
		}
	}
	
	public Attributes getAttributes(String dnName) throws ObjectStoreException
	{
		try
		{
			return dircontext.getAttributes(dnName);
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
			throw new ObjectStoreException(e);
		}
	}
	/**
	 * Only the listed attribute ids are fetched; JNDI treats a null array as a request for all
	 * attributes.
	 */
	public Attributes getAttributes(String dnName, String[] attrIds) throws ObjectStoreException
	{
	    logger.log(Level.INFO,"Entering/Exiting with (dnName, attrIds) : " + dnName,attrIds );
		try
		{
			return dircontext.getAttributes(dnName, attrIds);
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
			throw new ObjectStoreException(e);
		}
	}
	/**
	 * REPLACE_ATTRIBUTE overwrites all values of each given attribute and creates the attribute
	 * when absent.
	 */
	@Override
	public boolean modifyAttributes(String name, Attributes attrs) throws ObjectStoreException 
	{
		try
		{
			dircontext.modifyAttributes(name, DirContext.REPLACE_ATTRIBUTE, attrs);
			return true;
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
		    throw new ObjectStoreException(e);
		}
	}
	
	/**
	 * ADD_ATTRIBUTE adds the given values to any existing ones.
	 */
	public boolean addAttributes(String name, Attributes attrs) throws ObjectStoreException 
	{
		try
		{
			dircontext.modifyAttributes(name, DirContext.ADD_ATTRIBUTE, attrs);
			return true;
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
		    throw new ObjectStoreException(e);
		}
	}

	/**
	 * REMOVE_ATTRIBUTE removes the given values, or the whole attribute when it carries no values.
	 */
	@Override
	public boolean removeAttributes(String name, Attributes attrs) throws ObjectStoreException
	{
		try
		{
			dircontext.modifyAttributes(name, DirContext.REMOVE_ATTRIBUTE, attrs);
			return true;
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
		    throw new ObjectStoreException(e);
		}
	}
	
	/**
	 * The context parameter is unused; base "" means the base DN from the provider URL. The value
	 * is passed as a filter argument, so JNDI escapes it and a value like "a*b" is matched
	 * literally.
	 */
	public Enumeration<SearchResult> search(String context,String attribute,String value) throws ObjectStoreException
	{
		SearchControls ctls = new SearchControls();
		ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		
		Enumeration<SearchResult> results;
		try
		{	
			// The returned enumeration is read lazily, so the caller must consume it while
			// dircontext is still open.
			results= dircontext.search("", attribute +"={0}", new Object[] {value}, ctls);
	
			return results;
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
		    logger.severe("cause" + e.getCause());
			throw new ObjectStoreException(e);
		}
	}

	/**
	 * Returns an empty Properties object, never null, when the file is missing or unreadable.
	 * getDN treats that the same as a file with no settings.
	 */
	private static Properties loadiPrintmanPropertiesFile(String confPath, String confFile) {
		Properties prop = new Properties();
		InputStream in = null;
		logger.info("The iPrintman conf path is " + confPath);
		try {
			in = new FileInputStream(confPath + confFile);
			prop.load(in);
		} catch (java.io.FileNotFoundException e) {
			logger.log(Level.WARNING, "File " + confFile
					+ " Not Found.",  e.getMessage());
		} catch (java.io.IOException e) {
			logger.log(Level.WARNING, "IO Error reading: "
					+ confPath,  e.getMessage());
		} finally {
			try {
				if (in != null)
					in.close();
				in = null;
			} catch (java.io.IOException e) {
				logger.warning("Exception occured while closing the stream. "
						+ e.getMessage());
			}
		}
		return prop;
	}

    /**
     * Same loading contract as loadiPrintmanPropertiesFile, used for iprint_ssl.conf.
     */
    private static Properties loadiPrintSSLConfFile(String confPath, String confFile) {
        Properties prop = new Properties();
        InputStream in = null;
        logger.info("The iPrintSSl conf path is " + confPath);
        try {
            in = new FileInputStream(confPath + confFile);
            prop.load(in);
        } catch (java.io.FileNotFoundException e) {
            logger.log(Level.WARNING, "File " + confFile
                    + " Not Found.",  e.getMessage());
        } catch (java.io.IOException e) {
            logger.log(Level.WARNING, "IO Error reading: "
                    + confPath,  e.getMessage());
        } finally {
            try {
                if (in != null)
                    in.close();
                in = null;
            } catch (java.io.IOException e) {
                logger.warning("Exception occured while closing the stream. "
                        + e.getMessage());
            }
        }
        return prop;
    }
    
    // This method takes searchlist in the following format:-
    // Search_list = "ou=users,o=novell:0;ou=users,ou=ipp,o=novell:subtree"
    // Converts it to HashMap, with Key being DN and Value being SearchScope
    private static LinkedHashMap<String,String> findIndividualSearchContexts(String[] SearchContexts_array)
    {
        // A LinkedHashMap keeps search_list order, so bases are searched in the order written. A
        // repeated DN keeps its first position but takes the later scope.
        LinkedHashMap<String,String> SearchContextMap = new LinkedHashMap<String,String>();
        for (String SearchContext:SearchContexts_array)
        {
            // Each entry needs a ':', or dn_array[1] throws ArrayIndexOutOfBoundsException. Only
            // the first two parts are used. Example: "ou=a,o=x:0" gives key "ou=a,o=x" and value
            // "0", which performLDAPSearch treats as subtree.
            String[] dn_array = SearchContext.split(":");
            SearchContextMap.put(dn_array[0],dn_array[1]);
        }
        return SearchContextMap;
    }
    
    /**
     * Opens its own DirContext for each call and searches for uid=userName. It returns the entry's
     * full DN for exactly one hit, "ManyUsers" for several and null for none. Connect and search
     * NamingExceptions go to the caller, which decides whether to try another server or base.
     */
    private static String performLDAPSearch(String userName, String contextProviderURL,
                                            String treeDepth) throws NamingException, LDAPCertException,ObjectStoreException
    {
        String userDN = null;   
        Hashtable<String,String> env = new Hashtable<String,String>();
		String ldapsecure = contextProviderURL.substring(0,contextProviderURL.indexOf(":"));
		String portNumber = contextProviderURL.substring(contextProviderURL.lastIndexOf(":")+1,contextProviderURL.lastIndexOf(":")+4);
		env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
		// A principal is set but no credentials are put in this environment.
		env.put(Context.SECURITY_PRINCIPAL, "cn="+userName);
		logger.info("The Context provider URL is " + contextProviderURL) ;
		env.put(Context.PROVIDER_URL,contextProviderURL);	    	
		
        // SSL settings and the keystore file check apply only when the scheme is ldaps and the
        // port text is "636".
        if (ldapsecure.equalsIgnoreCase("ldaps") && portNumber.equals("636"))
        {
		
		    env.put(Context.SECURITY_AUTHENTICATION, securityAuthenticationType);
			env.put(Context.SECURITY_PROTOCOL, SECURITY_PROTOCOL);
			System.setProperty("javax.net.ssl.trustStore", 
				IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator") + "iPrintman.keystore");
			File iPrintManKeyStoreFile=new File(IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator")
				        						+ "iPrintman.keystore");
			boolean fileExists = true;
			if(!iPrintManKeyStoreFile.exists())
			{
				try
				{
					// Creates a zero-length file rather than a keystore. deleteEmptyKeystorefile
					// later removes only files of that length.
					fileExists = iPrintManKeyStoreFile.createNewFile();
				}
				catch(IOException e)
				{
					logger.warning("I/O error occurred during file creation.");
				}
				catch(SecurityException e)
				{
					logger.warning("Security Manager exists. Unable to create new file.");
					logger.warning("Security Manager exists. Couldnot create a new file. "
							+ "Please create a new file with name : " + iPrintManKeyStoreFile.getName()
							+ " in the directory path :" + iPrintManKeyStoreFile.getPath());
				}
				if(fileExists)
				{
					logger.info("iPrintManKeyStoreFile did not exist previously. Successfully created an empty file now.");
				}
				else
				{
					logger.info("No iprntman keystore file exists with name : " + iPrintManKeyStoreFile.getName()
						+ " in the directory path :" + iPrintManKeyStoreFile.getPath());
					logger.info("new file creation failed. ");
				}
			}
		}
		DirContext ctx = new InitialDirContext(env);

        String[] attrIDs = {"sn","uid"};
		SearchControls ctls = new SearchControls();
		// Only "nosubtree", in any case, gives one-level scope. Any other scope word, such as
		// "subtree" or "0", searches the whole subtree.
		if (treeDepth.equalsIgnoreCase("nosubtree"))
        {
		    ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		}
		else
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		// Only sn and uid are returned. The DN itself comes from getNameInNamespace and needs no
		// attribute.
		ctls.setReturningAttributes(attrIDs);
		Enumeration<SearchResult> results = null;
		try
		{
            // the user name is passed as a filter argument so that it gets escaped
            results= ctx.search("", "uid={0}", new Object[] {userName}, ctls);
            // All results are drained into a list so the count can be checked before the context
            // is closed.
            List<SearchResult> result_list = Collections.list(results);
            if (result_list.size() == 1) {
            
            SearchResult sr1 = result_list.get(0);
            userDN = sr1.getNameInNamespace();
            }
            else if (result_list.size() > 1)
            {
                logger.warning("More than one user found with the same common name");
                userDN = "ManyUsers";
            }
            else if (result_list.size() == 0)
            {
                logger.info("No user found in " + contextProviderURL + " Searching in the next context");
                userDN = null;
            }
        }
        finally
        {
            try
            {
                // Closed in finally so the per-search context is released whether the search
                // returns or throws.
                ctx.close();
            }
            catch (NamingException e) 
            {
                logger.warning("Naming exception caught while closing the Dircontext" +e.toString());
            }
        }
        return userDN;
    }
    
    private static StringBuilder formLdapUrl(String server)
    {
        StringBuilder ldapURL = new StringBuilder();
        if (LDAPSSLPort != null && !LDAPSSLPort.isEmpty())
        {
            // Trying with ldaps if SSL port is present in conf or default
            ldapURL.append("ldaps://").append(server).append(":").append(LDAPSSLPort);
        }
        else if (LDAPNonSSLPort != null && !LDAPNonSSLPort.isEmpty())
        {               
            // Trying with non-ssl ldap if SSL port is not present in conf or default
            ldapURL.append("ldap://").append(server).append(":").append(LDAPNonSSLPort);
        }
        else 
        {
            // if both ssl and non-ssl port are empty or not present in the conf
            ldapURL.append("ldap://").append(server).append(":").append("389");
        }
        return ldapURL;   
    }
    
    /**
     * Tries every base of the static map on each server in turn. The first non-null result ends
     * the whole search. Callers must make sure the map is non-null before calling.
     */
    private static String LDAPSearchWhenSearchContextIsPresent(List<String> servers, String userName)
    throws ObjectStoreException,LDAPCertException
    {
        String userDN = null;
        for (String server:servers)
        {
            for (Map.Entry<String,String> SearchContextentry: SearchContextMapWithSearchDepth.entrySet())
            {
                // Spaces inside a DN become %20 before the caller's replaceAll("\\s","") strips
                // whitespace, so "ou=print users,o=x" survives as "ou=print%20users,o=x".
                StringBuilder ldapURL = formLdapUrl(server).append("/").append(SearchContextentry.getKey().trim().replace(" ", "%20")).append("???(objectClass=user)");
                try
                {   
                    logger.info("Doing LDAP Search in Server:" + server +" at context: "+ SearchContextentry.getKey() + " at scope:"+SearchContextentry.getValue());
                    userDN = performLDAPSearch(userName,ldapURL.toString().replaceAll("\\s",""),SearchContextentry.getValue());
                }
                catch (CommunicationException e)
                {
                    // An unreachable server makes its remaining bases pointless, so the break
                    // leaves the inner loop and the next server is tried.
                    logger.warning("CommunicationException caught during the operation. Please check if the server is reachable" +e);
                    break; // exit for loop and continue the search in the next server.
                }
                catch (NamingException e)
                {
                    // Other naming errors, such as a base missing on this server, skip only this
                    // base.
                    logger.info("The given search context:" + SearchContextentry.getKey() +" may not be present in the given Server:" + server + " Skipping it");
                    userDN = null;
                    continue;
                }
                if (userDN != null)
                {
                    // Several matches in one base end the search with null rather than trying
                    // further bases or servers.
                    if (userDN.equals("ManyUsers")) // if many users found with same common name in one context
                    {
                        userDN = null;
                    }
                    return userDN;
                }
            }
        }
        return userDN;
    }
    
    /**
     * The context parameter is unused. OBJECT_SCOPE tests the filter against the base entry alone,
     * returning only the one named attribute.
     */
    public Enumeration<SearchResult> searchinObjectScope(String context,String base, String filter,String returningAttribute) throws ObjectStoreException
	{	
		String[] userAttrList = {returningAttribute};
		logger.fine("The returning attribute is " + returningAttribute);
	    SearchControls ctls = new SearchControls();
		ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
		ctls.setReturningAttributes(userAttrList);
		logger.fine("Parameters are set to do the LDAP search");
		Enumeration<SearchResult> results;
		try
		{	
            results= dircontext.search(base, filter,ctls);
            logger.fine("The LDAP Search is complete . Returning results");
            return results;
		}
		catch(NamingException e)
		{
			logger.log(Level.SEVERE,"Exception:",e);
            throw new ObjectStoreException(e);
        }
        finally
        { 
            try
            {
                // Closes the instance's shared context in finally, on success or failure, so this
                // has to be the last operation on the instance.
                dircontext.close();  
            }
            catch (NamingException e) 
            {
                logger.warning("Naming exception caught while closing the Dircontext" +e.toString());
            }
        }
	}
    /**
     * Works like the four-argument constructor but also replaces the "*" in the filter with
     * objectclass.
     */
    public LDAPObjectStore(String server,String context,String loginId, String passWord,String objectclass) throws LDAPCertException, ObjectStoreException
	{
		// Replacements go from the highest offsets down so the earlier offsets stay valid.
		// Example: objectclass "user" turns "(objectClass=*)" into "(objectClass=user)" before the
		// context and server are filled in.
		hostURL.replace(42, 43, objectclass);
		hostURL.replace(19, 26, context);
	    hostURL.replace(8, 14, server);
			
	    logger.info("HostURL : " + hostURL);
        m_properties.put(Context.INITIAL_CONTEXT_FACTORY,initialContextFactory);
        m_properties.put(Context.PROVIDER_URL,hostURL.toString());
        m_properties.put(Context.SECURITY_AUTHENTICATION, securityAuthenticationType);

        m_properties.put(Context.SECURITY_PROTOCOL,SECURITY_PROTOCOL);
        m_properties.put(Context.SECURITY_PRINCIPAL,loginId);
        m_properties.put(Context.SECURITY_CREDENTIALS,passWord);
        m_properties.put("java.naming.ldap.factory.socket","com.novell.service.iPrint.infrastructure.objectStore.IPrintmanContextFactory");
        m_properties.put("com.sun.jndi.ldap.connect.timeout",MAX_TIMEOUT);

        System.setProperty("javax.net.ssl.trustStore", 
            IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator") + "iPrintman.keystore");

        File iPrintManKeyStoreFile=new File(IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator")
                                                + "iPrintman.keystore");
        boolean fileExists = true;
        // Unlike the four-argument constructor, this one creates a zero-length file instead of a
        // stored keystore, so a failed connect below lets deleteEmptyKeystorefile remove it.
        if(!iPrintManKeyStoreFile.exists())
        {
            try
            {
                fileExists = iPrintManKeyStoreFile.createNewFile();
            }
            catch(IOException e)
            {
                logger.info("I/O error occurred during file creation.");
            }
            catch(SecurityException e)
            {
                logger.info("Security Manager exists. Couldnot create a new file. "
                        + "Please create a new file with name : " + iPrintManKeyStoreFile.getName()
                        + " in the directory path :" + iPrintManKeyStoreFile.getPath());
            }
            if(fileExists)
            {
                logger.info("iPrintManKeyStoreFile did not exist previously. Successfully created an empty file now.");
            }
            else
            {
                logger.info("No iprntman keystore file exists with name : " + iPrintManKeyStoreFile.getName()
                    + " in the directory path :" + iPrintManKeyStoreFile.getPath());
                logger.info("new file creation failed. ");
            }
        }
        try
        {
            dircontext = new InitialDirContext(m_properties);
        }
        catch(NamingException e)
        {
            logger.warning("e.getMessage is : "+e.getMessage());
            logger.warning("e.getCause is : "+e.getCause());
            logger.warning("e.getRootCause() is :"+e.getRootCause());
            //Cleanup.
            deleteEmptyKeystorefile();
                    if(e.getCause() instanceof javax.net.ssl.SSLHandshakeException)
            {
                logger.log(Level.SEVERE,"EXCEPTION instance of javax.net.ssl.SSLHandshakeException",e);
                throw new LDAPCertException();
            } 
            else if(e.getCause() instanceof java.net.SocketException)
            {
                logger.log(Level.WARNING,"EXCEPTION instance of java.net.SocketException",e);
                throw new LDAPCertException();
            } 
            else if(e.getCause() instanceof java.security.NoSuchAlgorithmException)
            {
                logger.log(Level.WARNING," EXCEPTION instance of java.security.NoSuchAlgorithmException",e);
                throw new LDAPCertException();
            }
            else if(e.getCause() instanceof java.security.InvalidAlgorithmParameterException)
            {
                logger.log(Level.WARNING," EXCEPTION instance of java.security.InvalidAlgorithmParameterException",e);
                throw new LDAPCertException();
            }
            else if(e.getCause() instanceof javax.net.ssl.SSLException)
            {
                logger.log(Level.WARNING," EXCEPTION instance of javax.net.ssl.SSLException",e);
                throw new LDAPCertException();
            }
            else if(e.getCause() instanceof javax.naming.AuthenticationException)
            { 
                logger.log(Level.WARNING," EXCEPTION instance of javax.naming.AuthenticationException",e);
                ObjectStoreException ose = new ObjectStoreException(e);
                ose.setErrorCode(10485761);
                throw ose;
            } 
            else 
            {
                logger.log(Level.SEVERE,"throw ObjectStoreException ",e);
                throw new ObjectStoreException(e);
            }
        }
    }
    
    /**
     * Removes the keystore file only when it exists with length 0. A file holding stored keystore
     * data is kept.
     */
    public void deleteEmptyKeystorefile()
    {
    	 String keystorepath = 
                   IPrintUtil.getUserHomeDirectory()+System.getProperty("file.separator")+"iPrintman.keystore";
    	 File iPrintManKeyStoreFile = new File(keystorepath);
         if(iPrintManKeyStoreFile.exists() && iPrintManKeyStoreFile.length() == 0)
         {
    	      if(iPrintManKeyStoreFile.delete())
    	      {
    		     logger.info("Succesfully deleted empty keystore file");
    	      }
    	      else
    	      {
    		     logger.info("Not able to delete empty keystore file");
    	      }
         }
    }
}

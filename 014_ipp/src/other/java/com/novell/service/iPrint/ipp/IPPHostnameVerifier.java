/*
 * Decides whether a TLS peer certificate is acceptable for a requested host name. It also manages
 * a per-user, per-tree properties file listing hosts that are trusted for a given certificate even
 * though its CN does not match. The verify overloads convert each certificate form to
 * javax.security.cert and check in order: the CN, then a dotted IPv4 address, then the
 * trusted-host list from getTrustedHosts. addCert and deleteCert read, modify and rewrite the same
 * file, serialized on a per-key lock that the constructor creates. The file's directory comes from
 * the static storePath, which setKeyStorePathForIprintMan and reSetStorePath switch for every
 * instance at once.
 */
package com.novell.service.iPrint.ipp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

/**
 * Class which checks to see if the hostname of a server matches the common
 * name from an ssl certificate.  Hosts explicitly trusted for a certificate
 * are stored in a properties file per user and tree, keyed on the cert hash key.
 * 
 */
public class IPPHostnameVerifier implements HostnameVerifier 
{
	/**
	 * Maps each "user,tree" key to its lock object; entries are added under the map's own monitor
	 * and never removed.
	 */
	private static HashMap fileLocks = new HashMap();
	private static String user = null;
	private static String tree = null;
	private final String userTreeKey;
	private static String sep = File.separator;
	/**
	 * Ends with a separator so hostnamesFilePath can append the file name directly.
	 */
	private static String storePath = System.getProperty("catalina.base") + sep + "webapps" + sep + "nps"+ sep + "portal" +
	sep +"modules" + sep + "iPrintX" + sep + "certstore" + sep;

	private final static String propHeader = 
		"Properties file to explicitly allow SSL connections to hosts " +
		"whose certificate CN doesn't match the hostname.";

	private static String iprntmanStorePath  = System.getProperty("iPrintman.keystorepath");
	private static String iprntmanCertStorePath  = System.getProperty("iPrintman.certstorepath");
	/**
	 * Tells addCert which directory to create before writing.
	 */
	private static boolean storePathSetForIPrntMan = false;

	public IPPHostnameVerifier(String uid, String xuser)
	{
		user = uid;
		tree = xuser;
		// This key names both the lock and the file, so uid "u1" with tree "T" uses
		// "u1,T.hostnames". Each instance keeps its own copy of the key for its lookups.
		userTreeKey = uid + "," + xuser;
		synchronized (fileLocks)
		{
			if (!fileLocks.containsKey(userTreeKey))
			{

				// A new String gives each key a distinct lock object; an interned literal would
				// make every key share one monitor.
				fileLocks.put(userTreeKey, new String("lock"));
			}
		}
	}

	/**
	 * @return the iprntmanStorePath
	 */
	public static String getIprntmanStorePath() {
		return iprntmanStorePath;
	}


	/**
	 * @param iprntmanStorePath the iprntmanStorePath to set
	 */
	public static void setIprntmanStorePath(String iprntmanStorePath) {
		IPPHostnameVerifier.iprntmanStorePath = iprntmanStorePath;
	}

	public String getKeyStorePathForIprintMan()
	{
		return System.getProperty("iPrintman.keystorepath");
	}

	/**
	 * @return the storePathSetForIPrntMan
	 */
	public static boolean isStorePathSetForIPrntMan() {
		return storePathSetForIPrntMan;
	}


	/**
	 * Sets the store path to the iPrintman keystore path.
	 */
	public void setKeyStorePathForIprintMan() {
		// The field is static, so this redirects every verifier and the static addCert, not just
		// this instance.
		IPPHostnameVerifier.storePath = System.getProperty("iPrintman.keystorepath");
		storePathSetForIPrntMan = true;
	}


	/**
	 * Resets the store path to the default certstore location.
	 */
	public void reSetStorePath() {
		IPPHostnameVerifier.storePath =  System.getProperty("catalina.base") + sep + "webapps" + sep + "nps"+ sep + "portal" +
		sep +"modules" + sep + "iPrintX" + sep + "certstore" + sep;
		storePathSetForIPrntMan = false ;
	}


	/**
	 * File.getName keeps only the last path segment. A key whose file name contains directory
	 * parts, such as a uid with a separator, therefore fails the comparison and is rejected with
	 * IOException.
	 */
	private static String hostnamesFilePath(String key) throws IOException
	{
		String fileName = key + ".hostnames";
		if (!new File(fileName).getName().equals(fileName))
		{
			throw new IOException("Invalid certificate store name: " + key);
		}
		return storePath + fileName;
	}


	public boolean verify(String hostName, SSLSession session)
	{
		try
		{
			// Only the first certificate of the chain is checked. An empty chain or any other
			// failure yields false.
			javax.security.cert.X509Certificate[] certs = (javax.security.cert.X509Certificate[])session.getPeerCertificateChain();
			return verify(hostName,certs[0]);
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	public boolean verify(String hostName, java.security.cert.X509Certificate x_cert)
	{
		try
		{
			// Re-encoding into the javax.security.cert form lets both overloads share one CN and
			// trusted-host check.
			X509Certificate cert = X509Certificate.getInstance(x_cert.getEncoded());
			return verify(hostName,cert);
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	
	public boolean verify(String hostName, X509Certificate cert)
	{
		try
		{
			// A case-insensitive CN match accepts the host without reading the store file.
			String certCN = IPPCertUtil.getDNPart(cert, "CN");

			if (certCN.equalsIgnoreCase(hostName))
			{
				return true;
			}

			byte[] ipBytes = new byte[4];
			StringTokenizer st = new StringTokenizer(hostName, ".");
			int count = 0;
			while (st.hasMoreElements())
			{
				String ipStr = (String) st.nextElement();
				ipBytes[count++] = (byte)(Integer.parseInt(ipStr));
			}

			// Only a CN that is itself a dotted IPv4 address is compared, so no name lookup decides.
			if (count == 4 && certCN.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
			{
				InetAddress inetAddr = InetAddress.getByAddress(ipBytes);
				InetAddress[] inetAddrs = InetAddress.getAllByName(certCN);

				for (int j = 0; j < inetAddrs.length; j++)
				{
					if (inetAddr.equals(inetAddrs[j]))
					{
						// host info in cert matched ip address
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		
		// Null covers a missing file, no entry for this certificate, or a read failure; all three
		// reject the host.
		String[] hostnames = getTrustedHosts(cert);
		if (hostnames == null)
		{
			return false;
		}
		
		for (int i = 0; i < hostnames.length; i++)
		{
			if (hostnames[i].equalsIgnoreCase(hostName))
			{
				// hostname is trusted
				return true;
			}
		}

		return false;
	}
	
	
	public String[] getTrustedHosts(java.security.cert.X509Certificate x_cert)
	{
		X509Certificate cert = IPPCertUtil.convertCert(x_cert);
		return getTrustedHosts(cert);
	}

	public String[] getTrustedHosts(X509Certificate cert)
	{
		try
		{
			Properties props = new Properties();
			FileInputStream fis = null;
			String[] hostNames;
			
			// Uses the instance key, so lookups follow the uid and tree given to this constructor.
			String key = userTreeKey;
			String certKey = IPPCertUtil.getCertHashKey(cert);
			
			String filePath = hostnamesFilePath(key);
			String propKey = certKey + ".hostnames";
			
			// Holding the key's lock prevents reading a file that addCert or deleteCert is
			// rewriting in this JVM.
			synchronized (fileLocks.get(key))
			{
				try
				{
					fis = new FileInputStream(filePath);
				}
				catch (FileNotFoundException fnf)
				{
					fis = null;
				}
				if (fis != null)
				{
					try
					{
						props.load(fis);
					}
					finally
					{
						fis.close();
					}
				}

				String values = props.getProperty(propKey);
				if (values == null)
				{
					return null;
				}
				// A stored value "a:b" yields {"a","b"}.
				hostNames = values.split(":");
			}
			return hostNames;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public void deleteCert(java.security.cert.X509Certificate x_cert, String hostName)
	{
		X509Certificate cert = IPPCertUtil.convertCert(x_cert);
		
		deleteCert(cert,hostName);
	}
	
	public void deleteCert(X509Certificate cert, String hostName)
	{
		try
		{
			Properties props = new Properties();
			FileInputStream fis = null;
			FileOutputStream outF = null;
			String[] hosts;
			int pos = 0;
			
			String key = userTreeKey;
			String filePath = hostnamesFilePath(key);
			StringBuffer values = new StringBuffer(512);
			String certKey = IPPCertUtil.getCertHashKey(cert);
			
			String propKey = certKey + ".hostnames";
			String dnKey = certKey + ".cert_dn"; 
			
			synchronized (fileLocks.get(key))
			{
				try
				{
					fis = new FileInputStream(filePath);
				}
				catch (FileNotFoundException fnf)
				{
					fis = null;
				}

				if (fis != null)
				{
					try
					{
						props.load(fis);
					}
					finally
					{
						fis.close();
					}
				}

				// delete trusted host
				String oldValues = props.getProperty(propKey);
				if (oldValues != null)
				{
					// Rebuilds the list without hostName, compared case-insensitively. For
					// example, "a:b:c" minus "B" gives "a:c".
					hosts = oldValues.split(":");
					for (int i = 0; i < hosts.length; i++)
					{
						if (!hosts[i].equalsIgnoreCase(hostName))
						{
							if (values.length() == 0)
							{
								values.append(hosts[i]);
							}
							else
							{
								values.append(":" + hosts[i]);
							}
						}
					}
				}
				
				// remove dn key if there are not trusted hosts left for the certificate
				if (values.length() == 0)
				{
					// Runs when no hosts remain or the entry never existed. Copying every other
					// property drops both the host list and the DN entry; key comparison is
					// case-insensitive.
					Properties new_props = new Properties();
					Enumeration e = props.propertyNames();
					while (e.hasMoreElements())
					{
						String prop = (String) e.nextElement();
						if (!propKey.equalsIgnoreCase(prop) && !dnKey.equalsIgnoreCase(prop))
						{
							new_props.setProperty(prop, props.getProperty(prop));
						}
					}
					props = new_props;
				}
				else
				{
					props.setProperty(propKey, values.toString());
				}	
				
				// The whole file is rewritten even if nothing was removed, which creates it if it
				// was absent.
				outF = new FileOutputStream(filePath);
				try
				{
					props.store(outF, propHeader);
				}
				finally
				{
					outF.close();
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including I/O or a missing lock entry, surfaces as an unchecked
			// exception.
			throw new IllegalStateException("Unable to delete trusted host from certificate store", e);
		}
	}
	
	public static void addCert(String sslUser, String sslTree, java.security.cert.X509Certificate x_cert, String hostName)
		throws IPPException
	{
		X509Certificate cert = IPPCertUtil.convertCert(x_cert);
		
		addCert(sslUser,sslTree,cert,hostName);
	}
	
	public static void addCert(String sslUser, String sslTree, X509Certificate cert, String hostName)
		throws IPPException
	{
		try
		{
			String user = sslUser; 
			String tree = sslTree; 
			
			// Built from the arguments rather than an instance, so it names the same file and lock
			// as a verifier constructed with this user and tree.
			String key = user + "," + tree;
			Properties props = new Properties();
			FileInputStream fis = null;
			FileOutputStream outF = null;
			String[] hosts;
			String filePath = hostnamesFilePath(key);
			
			if(!isStorePathSetForIPrntMan())
			{
				File certStore = new File(storePath);
				if(!certStore.exists())
					certStore.mkdir();
			}
			else
			{
				File certStore = new File(iprntmanCertStorePath);
				if(!certStore.exists())
					certStore.mkdir();
			}

			// Throws if no verifier was ever constructed for this key; the catch below converts
			// that into IPPException.
			synchronized (fileLocks.get(key))
			{
				try
				{
					fis = new FileInputStream(filePath);
				}
				catch (FileNotFoundException fnf)
				{
					fis = null;
				}

				if (fis != null)
				{
					try
					{
						props.load(fis);
					}
					finally
					{
						fis.close();
					}
				}

				// get existing list of certs and hosts
				String certKey = IPPCertUtil.getCertHashKey(cert);
				String dnKey = certKey + ".cert_dn"; 
				String propKey = certKey + ".hostnames";
				
				String oldValues = props.getProperty(propKey);
				String newValues = null;
				// A missing or empty list becomes just the new host.
				if (oldValues == null || oldValues.length() <= 0)
				{
					// no existing values for the cert
					newValues = hostName;
				}
				else
				{
					// check for pre-existing host in the list
					hosts = oldValues.split(":");
					for (int i = 0; i < hosts.length; i++)
					{
						// A duplicate returns without rewriting the file; leaving the synchronized
						// block releases the lock.
						if (hosts[i].equalsIgnoreCase(hostName))
						{
							// already exists
							return;
						}
					}
					// For example, "a" plus host "b" stores "a:b".
					newValues = oldValues+":"+hostName;
				}
				
				props.setProperty(propKey,newValues);
				// The subject DN is rewritten on every add. deleteCert removes it together with
				// the last host.
				props.setProperty(dnKey,cert.getSubjectDN().getName());	
					
				outF = new FileOutputStream(filePath);
				try
				{
					props.store(outF, propHeader);
				}
				finally
				{
					outF.close();
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including directory, I/O or lock errors, is wrapped with the cause
			// attached.
			throw new IPPException("Unable to add trusted host to certificate store",
					327684,e);
		}
	}
	
}

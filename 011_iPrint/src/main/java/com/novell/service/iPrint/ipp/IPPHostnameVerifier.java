package com.novell.service.iPrint.ipp;

import com.novell.service.iPrint.iprntman.IprintManUtil;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Java's HTTPS client compares the "Common Name" CN attribute of the server certificate's 
 * subject with the hostname of the server and rejects the certificate if they don't match.
 * This verifier gracefully handles certificates whose CN does not match the server's hostname,
 * including hostnames the user has explicitly chosen to accept for a certificate.
 *  
*/
public class IPPHostnameVerifier implements HostnameVerifier 
{

	// Cache for File locks
	private static HashMap fileLocks = new HashMap();
    //	iPrint IP address user and tree values that can be complex Strings,
    //  so we can't really use them as a directory names.
	private String user = null;
	private String tree = null;
	private String key = null;
	private static String sep = File.separator;
    //  This is the REAL absolute file location of iPrint tomcat certstore directory.
	private static String storePath = System.getProperty("catalina.base") +
					sep + "webapps" + sep + "nps" + sep + "portal" +
					sep + "modules" + sep + "iPrintX" + sep + "certstore" + sep;
	private static final String propHeader = "Properties file to explicitly allow SSL " +
            "connections to hosts whose certificate CN doesn't match the hostname.";
    private static String iprntmanStorePath = IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator") + "iPrintman.keystore";
    private static String iprntmanCertStorePath = IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator");
    private static boolean storePathSetForIPrntMan = false;

		public IPPHostnameVerifier(String user, String tree) {
			 
			this.user = user;
			this.tree = tree;
			// String key is the filename (without the hostnames extension.)
			key = user + "," + tree;

			getLock(key);
		}

		private static Object getLock(String key) {
			synchronized (fileLocks) {
				Object lock = fileLocks.get(key);
				if (lock == null) {
					lock = new String("lock");
					fileLocks.put(key, lock);
				}
				return lock;
			}
		}

        /**
         * Returns the cert store path used for iPrintman.
         */
        public static String getIprntmanStorePath() {
                return iprntmanStorePath;
        }

        /**
         * This method is used to set user path for cert store
         * Here cert store path is different from default cert store path.
         */
        public static void setIprntmanStorePath(String iprntmanStorePath) {
            IPPHostnameVerifier.iprntmanStorePath = iprntmanStorePath;
        }

        public String getKeyStorePathForIprintMan() {
            return iprntmanStorePath;
        }


        /**
         * This method is used to confirm that callers wants cert store which is located at default user location.
         */
        public static boolean isStorePathSetForIPrntMan() {
            return storePathSetForIPrntMan;
        }

        /**
         * This method is used to set the cert store path, where these certs needs to store.
         */
        public static void setKeyStorePathForIprintMan() {
            storePath = iprntmanStorePath;
            storePathSetForIPrntMan = true;
        }

        /**
         * This method resets the cert store path to default tomcat cert store path.
         */
        public void reSetStorePath() {
            storePath = System.getProperty("catalina.base") +
					sep + "webapps" + sep + "nps" + sep + "portal" +
					sep + "modules" + sep + "iPrintX" + sep + "certstore" + sep;
            storePathSetForIPrntMan = false;
        }

        /**
		 * Called back by Java if hostname checking failed during an SSL handshake.
		 * Extracts the cert from the SSL handshake and compares against all allowed
		 * hostnames for that particular cert to see if they're acceptable.
		 * 
		 * @return true if "hostname" was deemed acceptable; otherwise false
		 */
		public boolean verify(String hostname, SSLSession session) {
			
			try {

				X509Certificate[] certs = (X509Certificate[]) session.getPeerCertificates();
				return verify(hostname, certs[0]);
				
			} catch (Exception e) {
				return false;
			}
				
		}
        
		
		// Checks the cert for 2 things:
		//  1) Is hostname (or its IP address) the same as the CN part of the certificate,
		//  2) Is hostname in the list of hostnames accepted for this certificate.  
		public boolean verify(String hostname, X509Certificate cert) {
			
			try {
				// Get CN value from certificate's subject.
				String CN = IPPCertUtil.getDNPart(cert,"CN");
				key = user + "," + hostname;

				//check hostnames are same.
				if (CN.equalsIgnoreCase(hostname))
					return true;
				else {
					//CN might be another hostname associated with the server.
					String currentHostName = IprintManUtil.getLocalHostName();
					// Only when hostname is this machine itself (loopback or one of its own addresses).
					if (CN.equalsIgnoreCase(currentHostName)) {
						InetAddress host = InetAddress.getByName(hostname);
						if (host.isLoopbackAddress() || NetworkInterface.getByInetAddress(host) != null)
							return true;
					} 
				}


				// the hostname may be an IP address that the CN gives in another form; only a CN that
				// is itself a dotted IPv4 address is compared, so no name lookup decides.
				int i;
				//split hostname into its parts to get the IP address bytes.
				StringTokenizer st = new StringTokenizer(hostname,".");
				byte[] bAddr = new byte[st.countTokens()];
				i = 0;
				while (st.hasMoreElements())
				{
					String s = (String) st.nextElement();
					bAddr[i++] = (byte) Integer.parseInt(s);
				}
				if (bAddr.length == 4 && CN.matches("\\d{1,3}(\\.\\d{1,3}){3}")) { 
					
					InetAddress requestedAddress = InetAddress.getByAddress(bAddr);
					// the address given in the CN
					InetAddress[] aInetAddrCert = InetAddress.getAllByName(CN);
	
					for(int j = 0; j< aInetAddrCert.length; j++) {
						InetAddress certAddr = aInetAddrCert[j];
						// if either any of the IP address matches, we have a match
						if (requestedAddress.equals(certAddr)) {
							return true;
						}
					}
				}

				
			} catch (NumberFormatException e1) {
				
			} catch (UnknownHostException e) {
			} catch (SocketException e) {
			}

			//  check to see if the user had previously chosen to accept this SSL certificate anyway
			//  by looking at the hostnames (list) for this certificate.
			//  The array returned contains all of the hostnames and IP addresses accepted for
			//  this certificate.  So we just check this list against the hostname for this connection.
			String[] hostlist = getTrustedHosts(cert);
			if (hostlist == null) {
			   return false;
		    } else {
				//check with the list, if matched return true.
		    	for(int i=0; i< hostlist.length; i++)
			    {
			    	
				    if (hostlist[i].equalsIgnoreCase(hostname))
				    {
					    return true;
				    }
			    }
		    }
			// previous host list does not contain this hostname or IP address so we return false and get out of here.
			return false;
		}

		/*****
		 * Return the list of allowed hostnames for this certificate, in an array.
		 * 
		 * @return null if no hostnames are stored for this certificate
		 */
		
		public String[] getTrustedHosts(X509Certificate cert) {
			try {
				Properties trustedhosts = new Properties();
				FileInputStream is = null;
				String path = "";
                                if (isStorePathSetForIPrntMan()) {
                                    path = iprntmanCertStorePath + key + ".hostnames";
                                } else {
                                    path = storePath + key + ".hostnames";
                                }
				String hnkey = IPPCertUtil.getCertHashKey(cert) + ".hostnames";

				// Lock the file 
				synchronized(getLock(key)) {
					try {
						is = new FileInputStream(path);
 					} catch (FileNotFoundException e) {
 						is = null;
					}
                    if ( is != null )
					{
						try
						{
							trustedhosts.load(is);
						}
						catch (IOException e) {
							System.out.println("Exception occured while reading " + path + "\n" + e);
						}
						finally {
							is.close();
						}
					}

					String hns = trustedhosts.getProperty(hnkey);
					if (hns == null)
						return null;
					else
						return(hns.split(":"));

				}// synchronized
				
				} // try
				catch (IOException e) {
					return null;
				}
	    }

		/*****
		 * Deletes a certificate-hostname entry.
		 * 
		 */

		public void deleteCert(X509Certificate cert, String hostname) {
			String key = user + "," + hostname;
			
			try {
				Properties trustedhosts = new Properties();
				FileInputStream is = null;
				FileOutputStream os = null;
				String path = "";
				if (isStorePathSetForIPrntMan()) {
					path = iprntmanCertStorePath + key + ".hostnames";
				} else {
					path = storePath + key + ".hostnames";
				}
				int i = 0;
				StringBuffer newlist = new StringBuffer(512);
				String hnkey = IPPCertUtil.getCertHashKey(cert) + ".hostnames";

				synchronized(getLock(key)) {
					
					// Read it
					try {
						is = new FileInputStream(path);
					} catch (FileNotFoundException e) {
						is = null;
					}
					if ( is != null )
					{
						try
						{
							trustedhosts.load(is);
						}
						catch (IOException e) {
							System.out.println("Exception occured while reading " + path + "\n" + e);
						}
						finally {
							is.close();
						}
					}
					String oldlist = trustedhosts.getProperty(hnkey);

					if (oldlist != null) {
						String[] hostlist = oldlist.split(":");
						
						for(i=0; i< hostlist.length; i++)
						{
							if (!hostlist[i].equalsIgnoreCase(hostname))
							{
								if (newlist.length() == 0)
									newlist.append(hostlist[i]);
								else
									newlist.append(":" + hostlist[i]);
							}
						}
					}

					// newlist is empty string then delete otherwise 
					// put the string again in properties file for key
					if (newlist.length() == 0)
					{
					    // create new properties and add elements except 
						//the one which needs to delete.
						Properties tmp = new Properties();
						for (Enumeration props = trustedhosts.propertyNames(); props.hasMoreElements();)
						{
							String propname = (String)props.nextElement();
							if (!hnkey.equalsIgnoreCase(propname))
								if (!hnkey.equalsIgnoreCase(propname))
									tmp.setProperty(propname,
										trustedhosts.getProperty(propname));
						}
						trustedhosts = tmp;
					}
					else {
						trustedhosts.setProperty(hnkey, newlist.toString());	
					}

					// write it back out
					os = new FileOutputStream(path);
					try
					{
						trustedhosts.store(os, propHeader);
						os.close();
					} 
					catch (IOException e) {
						System.out.println("Exception occured while reading " + path + "\n" + e);
						os.close();
						throw e;
					}
		
				}// synchronized
			}
			catch (IOException e) {
				throw new IllegalStateException("Unable to delete trusted host from certificate store", e);
			}
		}

		/*****
		 * Allows iPrint clients to accept an iPrint Server's server certificate, along with the
		 * exact hostname provided (i.e. if the URL is ipps://printserver.example/, then we pass
		 * "printserver.example" in as hostname, rather than the CN that's in the certificate.
		 * This is why we call this a "user exception" rather than just "accept cert." 
		 * 
		 */
		
		public static void addCert(String user, String tree, X509Certificate cert, String hostname) throws IPPException
		{
			// String key is the filename (without the hostnames extension.)
			String key = user + "," + hostname;
			
			Properties trustedhosts = new Properties();
			FileInputStream is = null;
			FileOutputStream os = null;
			String path = null;
            File storeDir = null;

			if (!isStorePathSetForIPrntMan()) {
               path = storePath + key + ".hostnames";
               storeDir = new File(storePath);
               if (!storeDir.exists()) {
                  try {
                      storeDir.mkdir();
                   } catch (SecurityException se) {
                       System.out.println("Exception occured while creating directory " + storePath + "\n" + se);
                   }
                }
            } else {
               path = iprntmanCertStorePath + key + ".hostnames";
               storeDir = new File(iprntmanCertStorePath);
               if (!storeDir.exists()) {
                  try {
                      storeDir.mkdir();
                   } catch (SecurityException se) {
                       System.out.println("Exception occured while creating directory " + iprntmanCertStorePath + "\n" + se);
                   }
                }
            }
	
			synchronized(getLock(key)) {
				// Read it
				try {
					is = new FileInputStream(path);
				} catch (FileNotFoundException e) {
					is = null;
				}
				if ( is != null )
				{
					try
					{
						trustedhosts.load(is);
					}
					catch (IOException e) {
						System.out.println("Exception occured while reading " + path + "\n" + e);
					}
					finally {
						try
						{
							is.close();
						} catch (IOException e2) {
							System.out.println("Exception occured while closing stream " + e2);
							e2.printStackTrace();
						}
					}
				}
				// see if the hostname is already in the  cert list.
				int i=0;
				String newlist;	
				String oldlist = trustedhosts.getProperty(IPPCertUtil.getCertHashKey(cert) + ".hostnames");
				if (oldlist == null || oldlist.length() <= 0) {
					// the list is empty for the hostnames.
					// create new hostname entry.
					newlist = hostname;
				} else {	
					String[] hostlist = oldlist.split(":");
				
					for(i=0; i< hostlist.length; i++)
					{
						if ((hostlist[i]).equalsIgnoreCase(hostname))
						{
							// it's in there and we don't want duplicates.
							return;
						}
					}
					newlist = trustedhosts.getProperty(IPPCertUtil.getCertHashKey(cert) + ".hostnames") + ":" + hostname;
				}
				trustedhosts.setProperty(IPPCertUtil.getCertHashKey(cert) + ".hostnames" , newlist);
				trustedhosts.setProperty(IPPCertUtil.getCertHashKey(cert) + ".cert_dn" , cert.getSubjectDN().getName());
				// write it back out
				try {
					os = new FileOutputStream(path);
				} catch (FileNotFoundException e3) {
					System.out.println("Exception occured while reading " + path + "\n" + e3);
                    throw new IPPException("FileNotFoundException occurred. " + storePath, e3);
                }

				try
				{
					trustedhosts.store(os, propHeader);
					os.close();
				}
				catch (IOException e4) {
					System.out.println("Exception occured while reading " + path + "\n" + e4);
					try
					{
						os.close();
					} catch (IOException e5) {
						System.out.println("Exception occured while closing stream " + e5);
					}
					throw new IPPException("IOException occurred. " + path, e4);
					
				}
			}
		}

}

/*
 * Manages one iPrint driver store (IDS): its directory entry through LDAPObjectStore, and its
 * running service through an IPPIDS client. create writes the entry with generated default
 * attributes and then configures the service; if configuration fails, it removes the entry again.
 * delete refuses while the entry names a customer; otherwise it stops the service, removes the
 * service and the entry, and starts the service again. Every service call first goes through
 * createIPPIDS, which builds the client once from objectURI, the typeless driverStoreFDN and cred,
 * and reuses it afterwards. status, info, list and listAll report state by probing the service or
 * by reading status attributes from a directory search.
 */
package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPObjectStore;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPIDS;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.IdsInfo;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;

public class Ids 
{
	/**
	 * Holds the result of the last status() probe.
	 */
	boolean active = false;
	protected IPPIDS ippIDS = null;
	protected String driverStoreFDN = null;
	protected String idsAddress = null;
	String objectURI = null;
	protected IPPCredential cred = null;
	iPrintAttrSetUtil idsAttrSetUtil;
	/**
	 * Attribute set that formDefaultIdsAttrSetUtil fills and create writes to the directory; two
	 * of the protected constructors replace it with a caller-supplied instance.
	 */
	iPrintAttrSetUtil defaultIdsAttrSetUtil = new iPrintAttrSetUtil();
	protected LDAPObjectStore ldapObjStore = null;
	Attributes idsAttrs = new BasicAttributes();
	String description = null;
	String idsVersion; 
	String associatedTypelessPsmFDN = null ;
	
	final String IDS_STATUS_START =  "OK";
	final String IDS_STATUS_STOP = "Stopped/No-Ids-Object";
	final String IDS_STATUS_UNKNOWN = "StatusUnknown";	
	/**
	 * Numeric values of the status attribute: formDefaultIdsAttrSetUtil writes IDS_ACTIVE for a
	 * new entry, and listAll maps 2 and 1 back to the start and stop strings.
	 */
	final Integer IDS_ACTIVE = 2;
	final Integer IDS_DOWN = 1;
	/**
	 * Used as the base context of every LDAPObjectStore built here, as the search base in listAll
	 * and as the context passed to setConfig.
	 */
	final String ROOT_CONTEXT = "";
	Integer defaultIdsStatus = IDS_ACTIVE;
	
	private static Logger logger = Logger.getLogger(Ids.class.getName());
	/**
	 * Loaded when the class is initialised; list() reads its no_ids_object message from it.
	 */
	public static final ResourceBundle resourceBundle = ResourceBundle.getBundle("MessageBundle");

	public Ids(String driverStoreFDN, String idsAddress) throws iPrintException
      {
        logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
        logger.info("driverStoreFDN is " + driverStoreFDN);
        logger.info("driverStoreAddress is " + idsAddress);
        this.driverStoreFDN = driverStoreFDN;
        this.idsAddress = idsAddress;
        this.objectURI = "ipp://" + idsAddress + "/ids";
        this.idsVersion = getIdsVersion();
        cred = getCredential();
    }

	/**
	 * The protected constructors take a ready credential, client or attribute set instead of
	 * reading the credential store; fields they are not given, such as objectURI and idsVersion,
	 * stay null.
	 */
	protected Ids()
	{
	}
	
	protected Ids(String idsAddress, IPPCredential cred, String driverStoreFDN)
	{
		this.idsAddress = idsAddress;
		this.cred = cred;
		this.driverStoreFDN = driverStoreFDN;
	}
	
	protected Ids(String idsAddress, IPPIDS ippIDS)
	{
		this.idsAddress = idsAddress;
		this.ippIDS = ippIDS;
	}

	protected Ids(String driverStoreFDN, IPPIDS ippIDS,
			IPPCredential cred, iPrintAttrSetUtil iPrintAttrSetUtilMock) 
	{
		this.ippIDS = ippIDS;
		this.driverStoreFDN = driverStoreFDN;
		this.cred = cred;
		this.defaultIdsAttrSetUtil = iPrintAttrSetUtilMock;
	}
	
	protected Ids(iPrintAttrSetUtil iPrintAttrSetUtilMock, IPPCredential cred) 
	{
		this. defaultIdsAttrSetUtil = iPrintAttrSetUtilMock;
		this.cred = cred;
	}

	/**
	 * Turns a comma-separated typed DN into a dot-separated typeless name by keeping the text
	 * after the first '=' of each segment. Example "cn=ids,ou=print,o=novell": the first pass
	 * keeps "ids", the second appends ".print", the loop ends with "o=novell" left over, and the
	 * tail adds ".novell", giving "ids.print.novell". Without a comma, "cn=ids" gives "ids", a
	 * name with no '=' is returned unchanged, and null gives null.
	 */
	private String converToTypeless(String typed)
	{
		logger.info("Entering with input = " + typed);
        String currentKeyValPair = "";
        String finalString = "";
        int indexOfComma = -1;
        int indexOfEquals = 0;
        int currentPos = 0;
        boolean firstFound = false;
        if(typed == null)
        {
        	return null;
        }
        else
        {
	        indexOfComma = typed.indexOf(",");
	        //if only name then typed object FDN is same as typeless Object FDN
	        if(-1 == indexOfComma)
	        {
	        	/*
				 * no comma in the string, dropping everything up to the first '='
				 */
	        	int indexOfEqls = typed.indexOf("=");
	        	if(indexOfEqls != -1)
	        	{
	        		return typed.substring(indexOfEqls+1);
	        	}
	        	else
	        	{
	        		return typed;
	        	}
	        }
	        else
	        {
		        while(-1 != indexOfComma)
		        {
		            currentKeyValPair = typed.substring(currentPos, indexOfComma);
		            indexOfComma++;
		            currentPos = indexOfComma;
		            indexOfEquals = currentKeyValPair.indexOf("=");
		            StringBuilder stringbuilder=new StringBuilder();
		            // The first segment starts the result without a leading dot; every later
		            // segment is appended after a dot.
		            if(!firstFound)
		            {
		                finalString += currentKeyValPair.substring(indexOfEquals+1) ;
		                firstFound =true;
		            }
		            else
		            {
		            stringbuilder.append(finalString);				
					stringbuilder.append(".");
					stringbuilder.append(currentKeyValPair.substring(indexOfEquals+1));
					finalString=stringbuilder.toString();
		            }
		            indexOfEquals = 0;  /* removing a possibility of increase of curr pos  beyond index comma*/
		            // The next comma is searched in the remaining text, so its index is relative
		            // and is shifted by currentPos to index into typed again.
		            currentKeyValPair = typed.substring(currentPos);
		            indexOfComma = currentKeyValPair.indexOf(",");
		            if(-1 != indexOfComma)
		                indexOfComma += currentPos;
		        }
		        // The last segment has no trailing comma, so the loop never consumes it and it is
		        // appended here; if it has no '=', indexOfEquals is -1 and the whole segment is
		        // kept.
		        indexOfEquals = currentKeyValPair.indexOf("=");
		        finalString += "." + typed.substring(currentPos + indexOfEquals + 1);
		        logger.info("Exiting with : "+ finalString);
		        return finalString;
	        }
        }
	}

	private String getIdsVersion() 
	{
		return "2.1.3";
	}

	private String getBaseDN() 
	{
		return "o=novell";
	}

	private String getAssociatedPSM() throws iPrintException
	{
		// Expects associatedTypelessPsmFDN to be set and to contain a dot; returns the text before
		// the first dot.
		int indexOfDot = associatedTypelessPsmFDN.indexOf(".");
		return associatedTypelessPsmFDN.substring(0,indexOfDot);
	}

    /**
     * Derives the IDS name from the typeless form of driverStoreFDN.
     * @return IDSName derived from the corresponding FDN
     */
	private String getIdsNameFrmDN() 
	{
		logger.info("Entering");
		String typeless = this.converToTypeless(driverStoreFDN);
		String result = null;
		logger.info("typeless string is : " + typeless);
		if(typeless == null)
			return null;
		int indexOfDot = typeless.indexOf(".");
		int indexOfEquals = typeless.indexOf("=");
		logger.info("indexOfDot is : " + indexOfDot + " ,indexOfEquals is : " + indexOfEquals);
		// converToTypeless output normally holds no '='. So for a multi-segment FDN the part
		// before the first dot is used as the name.
		if(indexOfDot != -1 )
		{
			if(indexOfEquals != -1)
			{
				result = typeless.substring(indexOfEquals+1,indexOfDot);
			}
			else
			{
				logger.info("Dotted name is passed ...");
				// For example "cn=ids,o=novell" becomes "ids.novell" and yields "ids".
				result = typeless.substring(0,indexOfDot);
			}
		}
		else
		{
			if(indexOfEquals != -1)
			{
				result = typeless.substring(indexOfEquals);
			}
			else
			{
				logger.info("Only Name is passed ...");
				// A single-segment FDN such as "cn=ids" is already reduced to "ids" and returned
				// whole.
				result = typeless;
			}
		}
		logger.info("Exiting with return value : " + result);
		return result;
	}
/**
 * 
 * @return IPPCredential
 * Reads the credentials from the credential store , by using the idsAddress (URL) passed , and 
 * returns the same
 */
	private IPPCredential getCredential() 
	{
		// Copies user name, password and tree name of the stored entry for idsAddress into an
		// IPPCredential; the public constructor relies on this to set cred.
		Credential credInfo = CredentialStore.CREDENTIALSTORE.getCredentials(idsAddress);
        return new IPPCredential(credInfo.getUserName(), credInfo.getPassword(),credInfo.getTreeName());
	}

/**
 * Creates an IPPIDS object with following parameters (from member variables )
 * ippUri 
 * driverstoreFDN,
 * userName
 * tree name
 * In the event if ippIDS , is already created then new object 
 * is not created and instead it is re-used 
 * @throws iPrintException
 */
	protected void createIPPIDS() throws iPrintException
	{
		logger.info("Entering");
		try 
		{
			logger.info("IPPIDS is created with following parameters :");
			logger.info("String ippUri is " + objectURI);
 			logger.info("String objectName is " + converToTypeless(driverStoreFDN));
			// cred must be non-null here even when ippIDS already exists, because its getters are
			// called for logging before the reuse check.
			logger.info("String username is " + cred.getLdapUserDN());
            logger.info("String tree is " + cred.getTreeName());
            
            // Because an existing client is reused, later changes to objectURI, driverStoreFDN or
            // cred do not reach it; construction failures surface as iPrintException.
            if(ippIDS == null)
            {
            	ippIDS = new IPPIDS(objectURI,  this.converToTypeless(driverStoreFDN), cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName(), Misc.getIPPClientConfig());
            }
		} 
		catch (IPPException e) 
		{
			logger.log(Level.WARNING, "IPPException caught, throwing iPrintException",e);
			throw new iPrintException(e);
		}
		logger.info("Exiting");
	}
/**
 * The IDS is considered running if one of its attributes can be listed
 * @throws iPrintException
 * @throws LDAPCertException
 */
	private boolean isDriverStoreRunning() throws iPrintException, LDAPCertException
    {
		try
		{
			logger.info("Entering"); 
            // Listing this one attribute serves only as a probe; the returned group is ignored.
            String[] requestedAttr = {"repository-subclasses-supported"};
            // A failure to build the client is thrown as iPrintException rather than reported as
            // not running.
            createIPPIDS();
            ippIDS.listObjectAttributes(requestedAttr);
            logger.info("Exiting with return as true");
            return true;
		}
		catch(IPPException e)
		{
			int ippError = e.getErrorCode();
			// Masks bits 16 to 19 of the code; 983040 is 0xF0000, so the third test holds only
			// when all four of those bits are set.
			int httpError = ippError & 0x000f0000;
			
			// Certificate problems are rethrown so the caller sees them instead of a stopped
			// status; any other IPP error here is taken to mean the service is not running.
			if((ippError == IPPError.IPP_ERR_CERT_UNTRUSTED) ||
					(ippError == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH) ||
					(httpError == 983040))
			{
				logger.info("Certificate Exception with ippError : " + ippError);
				throw new iPrintException(e);
			}
			else
			{
				logger.log(Level.INFO, "IPPException, returning false, Exiting", e);
				return false;
			}
		}
	}

    /**
     * Creates the driverstore object in the directory with the default attributes and configures the IDS
     * @param ndsAddress
     * @throws iPrintException
     * @throws LDAPCertException
     * @throws ObjectStoreException
     */
	public void create(String ndsAddress) throws iPrintException, LDAPCertException,  
											ObjectStoreException
	{
		logger.info("Entering with ndsAddress as : " + ndsAddress);
		// A null address falls back to the IDS host, both for the directory connection and for
		// setConfig.
		if(ndsAddress == null)
		{
			ndsAddress = idsAddress;
		}
		ldapObjStore = new LDAPObjectStore(ndsAddress, ROOT_CONTEXT,cred.getLdapUserDN(), cred.getUserPassword());
		// Must run before createObject: it generates the CN, ACL values and random password that
		// are written to the new entry.
		formDefaultIdsAttrSetUtil();
		Object iPrintDriverStore = null; 
		// setConfig below reads the generated password back from the same default attribute set,
		// so the entry and the service configuration share one password.
		ldapObjStore.createObject(driverStoreFDN, iPrintDriverStore, defaultIdsAttrSetUtil.getAttrSet());
		String ndsName = ndsAddress;
		// Keeps the type prefixes: "cn=ids,o=novell" becomes "cn=ids.o=novell", unlike the
		// converToTypeless output.
		String dotFormat = driverStoreFDN.replace(',', '.');
		createIPPIDS();
		
		String passwd = defaultIdsAttrSetUtil.getAttributeValueString(AttrId.USER_PASSWORD);
		try
		{
			/*
			 * username is passed in dot format: commas of driverStoreFDN are replaced with dots
			 */
			ippIDS.setConfig(ndsAddress, ROOT_CONTEXT, dotFormat, passwd,
					ndsName, 524);
		}
		catch(IPPCertException e)
		{
			// Both catch blocks delete the just-created directory entry before rethrowing, so a
			// failed configuration leaves no entry behind.
			logger.log(Level.SEVERE,"IPPCertException occured \n",e);
			// delete the IDS from directory
			ldapObjStore.deleteObject(driverStoreFDN);
			throw new iPrintException(e);
		}
		catch(IPPException e)
		{
			logger.log(Level.SEVERE,"IPPException occured, throwing iPrintException \n",e);
			logger.log(Level.SEVERE,"ippIDS.setConfig failed, deleting the edir object", e);
			// delete the IDS from directory
			ldapObjStore.deleteObject(driverStoreFDN);
			// Non-certificate failures carry the config-file-failure code, while certificate
			// failures keep the original IPP error.
			throw new iPrintException(iPrintErrors.iPRINT_EC_CONFIG_FILE_FAILURE, e);
		}
		logger.info("Ids [ " + driverStoreFDN +" ] creation successful. Exiting");
	}

/**
 * deletes the driverStoreObject from edirectory
 * The idcustomers corresponding to driverstoreFDN is retrieved first. If no entry for idscustomers
 * attribute , then this IDS can be removed 
 * @param ndsAddress
 * @throws iPrintException
 * @throws LDAPCertException
 * @throws ObjectStoreException
 * @throws NamingException
 */
	public void delete(String ndsAddress) throws iPrintException, LDAPCertException
		, ObjectStoreException, NamingException
	{
		logger.info("Entering with input - " +ndsAddress);
		if(ndsAddress == null)
			ndsAddress = idsAddress;
		try
		{
			String idsCustomer = null;
			String[] attrIds = new String[1];
			// Only the first value of the IDS customers attribute is read; any value at all blocks
			// deletion with iPRINT_OBJECT_IN_USE.
			attrIds[0] = AttrId.IDS_CUSTOMERS.getId();
			ldapObjStore = new LDAPObjectStore(ndsAddress, ROOT_CONTEXT,cred.getLdapUserDN(),cred.getUserPassword());
			Attributes attrs = ldapObjStore.getAttributes(driverStoreFDN, attrIds);
			if(attrs != null)
			{
				Attribute attr = attrs.get(AttrId.IDS_CUSTOMERS.getId());
				if(attr != null)
				{
					idsCustomer = (String) attr.get();
				}
				else
				{
					logger.info("Attribute (attrs.get()) returns null");
				}
			}
			else
			{
				logger.info("Attributes (ldapObjStore.getAttributes()) returns null");
			}
			if(idsCustomer != null)
			{
				logger.warning("Error: general error (IDS object " + driverStoreFDN + 
						" is being used by "+ idsCustomer + ")");
				String errorString =
						new String ("Error: general error (IDS object " + driverStoreFDN + 
							" is being used by "+ idsCustomer + ")");
				throw new iPrintException(iPrintErrors.iPRINT_OBJECT_IN_USE, errorString);
			}
			else
			{
				// The service is stopped, its service deleted, the directory entry removed, the
				// client's object name cleared, and the service started again. If deleteObject
				// throws, the service is already deleted and start is not reached.
				stop();
				createIPPIDS();
				ippIDS.deleteService();
				ldapObjStore.deleteObject(driverStoreFDN);
				ippIDS.setObjectName(null);
				start();
			}
		}
		catch(IPPException e)
		{
			logger.log(Level.WARNING, "IPPException caught, calling iPrintException ", e);
			throw new iPrintException(e);
		}
		logger.info(" Ids [ " + driverStoreFDN +" ] Deletion Successful. Exiting");
	}

	public IdsInfo info() throws LDAPCertException,iPrintException
	{
		logger.info("Entering");
		// The same fixed list is returned for every IDS; status() probes the service live, so
		// certificate errors propagate from here.
		String[] repositoryNamesSupported = {
				"driver_windows-nt-4_x86-32_en",
				"driver_windows-nt-5_x86-32_en"
				,"driver_windows-nt-5.1_x86-32_en"
				,"driver_windows-nt-6_x86-32_en"
				,"driver_windows-nt-6_x86-64_en"
				,"driver_windows-nt-6.1_x86-32_en"
				,"driver_windows-nt-6.1_x86-64_en"
				,"driver_linux-2.4_x86-32_en"
				,"driver_mac-os-x_noarch_en"
				,"driver_windows-nt-6.2_x86-32_en"
				,"driver_windows-nt-6.2_x86-64_en"
		};
		String status = status();
		IdsInfo idsInfo = new IdsInfo(status,repositoryNamesSupported,idsAddress,driverStoreFDN,cred.getTreeName());
		logger.info("Exiting");
		return idsInfo;
	}

	public IdsInfo[] listAll() throws iPrintException, LDAPCertException
			, NamingException, ObjectStoreException
	{
		logger.info("Entering");
        String[] repositoryNamesSupported = null;
        String addrOfIds = null, FDN=null;
        String idsEdirTree = null, idsStatus = null;
        Integer status = -1;
        SearchResult idsEnum;
        ArrayList<IdsInfo> idsInfos = new ArrayList<IdsInfo>();
        int iterator=0;

        // Connects to idsAddress and searches from the root context for entries whose objectClass
        // is iPrintDriverStore.
        ldapObjStore = new LDAPObjectStore(idsAddress, ROOT_CONTEXT,cred.getLdapUserDN(), cred.getUserPassword());
        Enumeration<SearchResult> idsObjEnum = ldapObjStore.search(ROOT_CONTEXT, "objectClass","iPrintDriverStore");
        if(null != idsObjEnum)
        {
		while(idsObjEnum.hasMoreElements()) 
		{
			FDN = null;
			status = -1;
            idsEnum = idsObjEnum.nextElement();
                    Attributes idsAttrs = idsEnum.getAttributes();
                    String strDump = idsAttrs.toString();
            logger.log(Level.INFO, "strDump of ids obj getAttributes",strDump);
                    Attribute attr = idsAttrs.get("cn");
                    // An entry without cn makes the whole call return null, discarding entries
                    // already collected.
                    if(attr == null)
                    {
                      logger.severe("CN cannot be null");
                      return null;
                    }

                    FDN = idsEnum.getName();
            logger.info("typedFDN is : " +  FDN);
            
                    attr = idsAttrs.get("status");
            			if (attr != null)
                    {
                    	// A status value that is not an integer throws NumberFormatException; a
                    	// missing one leaves -1, which maps to StatusUnknown.
                    	status=Integer.parseInt(attr.get().toString());
            }

	        if (status.compareTo(IDS_ACTIVE) == 0)
	                  	{
                    	idsStatus = this.IDS_STATUS_START;
	                  	}
	        else if (status.compareTo(IDS_DOWN) == 0)
                    {
                    	idsStatus = this.IDS_STATUS_STOP;
	        }
                    else
                    {
                      if(idsStatus != null)
	{
                    logger.severe("ids has StatusUnknown, status is : " + idsStatus.toString());
	}
	else 
	{ logger.warning("idsStatus might be null");}
	         idsStatus = this.IDS_STATUS_UNKNOWN;
                    }
         

         // Repository names, address and tree are never filled here, so each IdsInfo carries only
         // a status and the FDN.
         idsInfos.add(new IdsInfo(idsStatus,repositoryNamesSupported,addrOfIds,FDN,idsEdirTree));
         iterator++;

		}
		logger.fine("No of PSM found: "+iterator);
        // Returns null, not an empty array, when the search returns null or finds no entries.
        if(0 != iterator)
	{
          IdsInfo[] idsInfoList = new IdsInfo[idsInfos.size()];
          return idsInfos.toArray(idsInfoList);
        }
        	}
	return null;
	}

	public IdsInfo[] list() throws iPrintException, LDAPCertException, 
										NamingException, ObjectStoreException 
	{
		logger.info("Entering");
        String idsStatus = null;
        IdsInfo[] idsInfoList = null;
        String[] dnsName = null;
		try 
		{
			createIPPIDS();
			
			ippIDS.getIDSAll();
			
			dnsName = ippIDS.getAllIDSNames();
			// One status() probe of this IDS is applied to every listed name.
			idsStatus = status();
			// Null names leave idsInfoList null, and that null is returned.
			if(dnsName != null)
			{
			    int len = dnsName.length;
			    idsInfoList = new IdsInfo[len];
	
			    for(int index = 0; index< len; index++)
			    {
			            idsInfoList[index] = new IdsInfo(idsStatus,null,null,dnsName[index],null);
			    }
			    
			}
			else
			{
				logger.info(" dnsName is null ");
			}
		} 
		catch (IPPException e) 
		{
			logger.severe("IPPException caught, getconfig failed."+ e.getErrorMessage());
            // Error code 1280 is 0x500; together with "0x500" in the message, it is reported with
            // the localized no_ids_object text instead of the raw IPP error.
            if((e.getLocalizedMessage() != null) && (e.getLocalizedMessage().indexOf("0x500") != -1) && (e.getErrorCode() == 1280)){
                throw new  iPrintException(resourceBundle.getString("no_ids_object"));
            }

			throw new iPrintException(e);
		}
        return idsInfoList;
	}

	public void modify() throws iPrintException 
	{
		// Always throws; no attributes are changed.
		throw new iPrintException("IDS modify command is not under the scope of this phase");
	}

	public void start() throws iPrintException, ObjectStoreException, 
										LDAPCertException
	{
		logger.info("Entering");
		try
		{
			createIPPIDS();
			ippIDS.startupService(idsAddress);
		}
		catch (IPPException e)
		{
			logger.log(Level.SEVERE, "ippIDS.startupservice fails." +
					" IPPException caught, throwing iPrintException",e);
			throw new iPrintException(e);
		}
		logger.info("Exiting - Started ids( "+driverStoreFDN+" ) successfully");
	}
	
	public void stop() throws iPrintException, ObjectStoreException, 
										LDAPCertException
	{
		logger.info("Entering");
		try
		{
			createIPPIDS();
			// delete calls this first, so a failure here aborts delete before anything is removed.
			ippIDS.shutdownService(idsAddress);
			logger.info("Exiting - Stopped ids( "+driverStoreFDN+" ) successfully");
		}
		catch (IPPException e)
		{
			logger.log(Level.SEVERE, "IDS stop() failed, throwing iPrintException",e);
			throw new iPrintException(e);
		}
		logger.info("Exiting - Stopped ids and ids status updated successfully");
	}

	public String status() throws LDAPCertException, iPrintException
	{
		logger.info("Entering");
		// true maps to "OK" and false to "Stopped/No-Ids-Object"; certificate errors from the
		// probe are thrown instead.
		active = isDriverStoreRunning();
		if(active)
		{
			logger.info("Exiting with status as IDS_STATUS_START");
			return IDS_STATUS_START;
		}
		else if(!active)
		{
			logger.info("Exiting with status as IDS_STATUS_STOP");
            return IDS_STATUS_STOP;
		}
		else
		{
			logger.info("Exiting with status as IDS_STATUS_ERROR");
            return IDS_STATUS_UNKNOWN;
		}
	}
	
	public iPrintAttrSetUtil getAttributeSet(AttrId[] requestedAttrIDs) throws 
															iPrintException
	{
		logger.info("Entering");
		IPPAttributeGroup attrGroup = null;
		
		String[] attributeIDs = null;
		// A null request leaves attributeIDs null, and it is passed to listObjectAttributes as is.
		if(requestedAttrIDs != null)
		{
			attributeIDs = new String[requestedAttrIDs.length];
			for(int i = 0; i<requestedAttrIDs.length; i++)
			{
				attributeIDs[i] = requestedAttrIDs[i].getId();
			}
		}
		try
		{
			createIPPIDS();
			attrGroup = ippIDS.listObjectAttributes(attributeIDs);
		}
		catch (IPPException e) 
		{
			logger.log(Level.SEVERE, "caught IPPException, throwing iPrintException",e);
			throw new iPrintException(e);
		}
		
		iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrGroup);
		
		Attributes attrs = attrSetUtil.getAttrSet();
		// A group that yields no attribute set is reported as iPRINT_MOD_ATTRSET_NOT_RETRIEVED;
		// otherwise a new util is built over the extracted set.
		if(attrs == null)
		{
			logger.info("attrs are null");
			throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTRSET_NOT_RETRIEVED);
		}
		logger.info("Exiting");
		return new iPrintAttrSetUtil(attrs);
	}
	
	private String generateRandomPassword() 
	{
		int PASSWORD_LENGTH_MINIMUM = 10;
		int PASSWORD_LENGTH_MAXIMUM = 32;
		String sRet = "";
		Random random = new SecureRandom();
		// nextInt(22) yields 0 to 21, so the length is 10 to 31 characters.
		int length = PASSWORD_LENGTH_MINIMUM + random.nextInt(PASSWORD_LENGTH_MAXIMUM
								-PASSWORD_LENGTH_MINIMUM);
		StringBuilder stringbuilder=new StringBuilder();
		for (		int i = 0; length > i; i++) 
		{
			// nextInt(25) yields 0 to 24, so each character is a lowercase letter from 'a' (97) to
			// 'y' (121).
			stringbuilder.append((char)(97 + random.nextInt(25)));
		}
		sRet = stringbuilder.toString();
		return sRet;
	}

	public void formDefaultIdsAttrSetUtil() throws iPrintException
	{
		logger.info("Entering");
		/*
		 * default creation permissions :
		 * base security settings, added first
		 */
		String[] aclValueSet = {
			"2#entry#[Public]#networkAddress"
			,"16#subtree#" + driverStoreFDN + "#[Entry Rights]"
			,"16#subtree#" + cred.getLdapUserDN() + "#[Entry Rights]"
			,"3#entry#[Root]#iPrintDriverStoreIPPURI"
		};

		// The ACL values embed driverStoreFDN and the credential's LDAP user DN, and objectURI and
		// idsVersion are written as they stand, so all four must be set before this runs. Status
		// is written as "2", the IDS_ACTIVE value that listAll reads back as OK.
		defaultIdsAttrSetUtil.setAttributeValue(AttrId.IDS_IPPURI, objectURI);
		defaultIdsAttrSetUtil.setAttributeValue(AttrId.IDS_STATUS,  defaultIdsStatus.toString());
		defaultIdsAttrSetUtil.setAttributeValue(AttrId.IDS_VERSION, idsVersion);
		defaultIdsAttrSetUtil.setAttributeValue(AttrId.OBJECT_CLASS, new String("iPrintDriverStore"));
 		// The first ACL value is set and the other three are added to the same attribute.
 		defaultIdsAttrSetUtil.setAttributeValue(AttrId.IDS_ACL,  new String(aclValueSet[0]));
 		defaultIdsAttrSetUtil.addAttributeValue(AttrId.IDS_ACL, new String(aclValueSet[1]));
 		defaultIdsAttrSetUtil.addAttributeValue(AttrId.IDS_ACL, new String(aclValueSet[2]));
 		defaultIdsAttrSetUtil.addAttributeValue(AttrId.IDS_ACL, new String(aclValueSet[3]));
 		// The CN comes from the typeless FDN, e.g. "cn=ids,o=novell" gives "ids".
 		defaultIdsAttrSetUtil.addAttributeValue(AttrId.IDS_CN, this.getIdsNameFrmDN());
		
		// A new random password is generated on each call; create reads it back as USER_PASSWORD
		// for setConfig.
		String pass = generateRandomPassword();
 		defaultIdsAttrSetUtil.setAttributeValue(AttrId.USER_PASSWORD, pass);
		logger.info("Exiting");
	}

	/**
	 * 
	 * @param ndsAddress (ip address or DNS name of any NDS/edirectory server)
	 * @return boolean  true if the IDS driverstore entry already exists in the 
	 * edirectory else false
	 * @throws LDAPCertException
	 * @throws ObjectStoreException
	 */
	public boolean doesIdsFDNExist(String ndsAddress) throws LDAPCertException, ObjectStoreException
	{
		logger.info("Entering with arg : " + ndsAddress);
		if(ndsAddress == null)
		{
			ndsAddress = idsAddress;
		}
		ldapObjStore = new LDAPObjectStore(ndsAddress, ROOT_CONTEXT,cred.getLdapUserDN(), cred.getUserPassword());
		try
		{		
			Attributes attrs;
			// Existence is inferred only from a successful attribute read of driverStoreFDN.
			attrs= ldapObjStore.getAttributes(driverStoreFDN);
			logger.log(Level.INFO, "attributes are present: "+attrs.toString());
			logger.log(Level.INFO, "driverStoreFDN exists : "+ driverStoreFDN);
			return true;
		}
		catch(ObjectStoreException e)
		{
		    // Any ObjectStoreException, not only a missing entry, is reported as false.
		    logger.log(Level.SEVERE, "Exiting.IdsFDN does not exist. ObjectStoreException.",e); 
		    return false;
        }
	}
}

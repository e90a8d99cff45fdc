package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPDateTime;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPIDSRepository;
import com.novell.service.iPrint.ipp.IPPIDSResource;
import com.novell.service.iPrint.ipp.IPPValue;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.IPrintUtil;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class Driver provides services like list, upload, download, delete and info in order to manage drivers on 
 * a configured iPrint server.
 * */

public class Driver {
    private String reposName;
    private String name;
    private Integer size;
    private String version;
    private String URI;
    private String documentFormat;
    private String server;
    private Credential credInfo;
    private IPPCredential ippCreds;
    private ResourceOSType osType = null;
    private IPPIDSRepository repository;

    /**
     * 
     * public static fields containing flags for standard PPD file upload and zip file upload
     * 
     */
    public static int PPD_UPLOAD=1;
    public static int ZIP_UPLOAD=2;
    
   
    private static Logger logger = Logger.getLogger(Driver.class.getName());
    private static String hostFromDriverStoreIPPURI = null;
	
    
   
 
    /**
     * Sets the repository member directly
     * @param repository
     * 
     */
    
    protected Driver(IPPIDSRepository repository){
    	this.repository = repository;
    }
    
    protected Driver(Credential credInfo,String URI)
    {
    	this.credInfo = credInfo;
    	this.URI = URI;
    }
    
    
    /**
     * Constructor to create an object Driver 
     * 
     * 
     * @param server
     * Name of the server on which the printer destination resides
     * 
     * @param reposName
     * Name of the Repository. (Currently it can be all or osType)
     * 
     */

	 public Driver(String server, String reposName)throws iPrintException
    {
		// The logger is static, so this sets the level for every Driver instance.
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
    	logger.info("Entering with args(server,(osType)reposName) : "+server+" , "+ reposName);
 
    	this.reposName = reposName;
    	String tempReposName = null;
       	this.server = server;
    	credInfo = CredentialStore.CREDENTIALSTORE.getCredentials(this.server);
   	if(credInfo == null)
    	{ 		
    	    // When the store has no entry for this server, a placeholder with null user name and
    	    // password and the server as tree name is stored, then read back so credInfo is the
    	    // stored instance.
    	    Credential creds = new Credential(this.server,null,null,this.server);
    	    CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
    	    credInfo = CredentialStore.CREDENTIALSTORE.getCredentials(this.server);  		
    	}
    	ippCreds = new IPPCredential(credInfo.getUserName(),credInfo.getPassword(),credInfo.getTreeName());

    	if(reposName == null) 
    	{
    		logger.severe(" Repository Name is empty... continuing  ");
    	}
    	else
    	{
    		if ( reposName.indexOf("driver_") >= 0){
    			
    			// Everything after the first underscore names the OS and CPU; for example
    			// "driver_A_B_en" gives "A_B_en".
    			tempReposName = reposName.substring(reposName.indexOf("_")+1);
    			if (tempReposName != null){
    				osType = new ResourceOSType(Profile.getOsType(tempReposName));
    			}
    			URI = "ipp://"+this.server+"/ids/"+reposName;
    			}

    		else	
    		{
    			if(reposName.equalsIgnoreCase(IdsRepositoryName.ALL.getName()))
    			{
    				URI = new String("ipp://"+server+"/ids/all");
    				logger.fine("IPPUri. "+URI);
    			}
    			else
    			{
    				osType = new ResourceOSType(Profile.getOsType(reposName));
    				URI = new String("ipp://"+server+"/ids/driver_"+osType.getName()+"_"+osType.getCpu()+"_en");
    				logger.fine("IPPUri. "+URI);
    			}}
    	}

    	try
    	{
    		// URI stays null only when reposName is null; repository is then left unset, so list,
    		// delete, info and the delete helpers need a constructor call with a repository name.
    		if(URI!=null)
    		{
    			repository = new IPPIDSRepository(URI,ippCreds.getLdapUserDN(),ippCreds.getUserPassword(),ippCreds.getTreeName(),Misc.getIPPClientConfig());
    		}
    		else
    		{
    			logger.warning("The formed URI might be null:");
    		}
    	}
    	catch(IPPException e)
    	{
    		logger.severe("IPPException caught, new IPPIDSRepository Object creation failed.");
    		throw new iPrintException(e);
    	}
    	logger.info("this.URI is : "+URI);
    	logger.fine("Exiting");
    }


      public Driver(String server,IdsRepositoryName repoName)throws iPrintException{
    	  this(server,repoName.getName());
      }
      
      
    /**
     * Forms the DriverPathForURI based on the OS and the CPU
     * @param osType
     * OS type whose name and CPU form the path
     * 
     */
	

	public String getDriverPathForURI(ResourceOSType osType){
		
		logger.info(" Entering" );
    	
    	// Same path form the constructor uses when it builds a per-OS repository URI.
    	String driverPathForURI = new String("/driver_"+osType.getName()+"_"+osType.getCpu()+"_en");
    	logger.info("driver path for URI is "+driverPathForURI);
    	
    	return driverPathForURI; // driver URI Path 
    }
      
      
    /**
     * Delete Driver
     * This method  deletes a specified driver
     * 
     * @param driverName
     * Driver Name
     * 
     * @return
     * Returns zero if successful, 255 if the driver was not found
     * 
     */

    public int delete(String driverName)throws iPrintException
    {
    	logger.info(" Entering" );

    	try 
    	{  
    		int i=0;
    		PrinterDriverInfo[] printerDrivers = list();
    		// Only the first case-insensitive match is deleted. Any resource that list() cannot
    		// complete makes the delete fail with an exception instead of returning 255.
    		for(i=0;i<printerDrivers.length;i++)
    		{
    			if(driverName.compareToIgnoreCase(printerDrivers[i].getDriverName()) == 0)
    			{
    				logger.info("URI of the driver to delete: "+printerDrivers[i].getResourceURI());
    				
    				repository.deleteObject(printerDrivers[i].getResourceURI());

    				logger.info(" Exiting");
    				return 0;			
    			}
    		}	
    	}
    	catch(IPPException e)
    	{
    		logger.log(Level.SEVERE,"IPPException caught, throwing iPrintException", e );
    		throw new iPrintException(e);
    	}
    	logger.info(" Exiting");
    	return 255;
    }

    /**
     * Delete Driver key resource
     * This method deletes a specified driver resource
     * 
     * @param resourceUri
     * Driver resource uri
     * 
     *
     */    
    public void deleteDriverResource(String resourceUri) throws IPPException
    {
    	try
    	{
    		repository.deleteObject(resourceUri);
    	}
    	catch(IPPException ex )
    	{
    		throw ex;
    	}
    }

    /**
     * Delete PDE driver
     * This method  deletes a specified mac PDE driver
     * 
     * @param deletePde
     * Mac pde need to delete
     * 
     * @param pdeAssociation
     * Association print drivers
     */
    public void deleteMacPde(String deletePde,String[] pdeAssociation) throws IPPException
    {

    	try
    	{
         repository.deleteMacPdeObject(URI,deletePde,pdeAssociation);
        }

        catch(IPPException ex )
        {
        	throw ex;
        }

    }
    
    
    /**
     * List Drivers
     * This method lists all drivers available on a configured iPrint server on the specific OS.
     * 
     * 
     * @return
     * Returns an array of PrinterDriverInfo 
     */
     
    public PrinterDriverInfo[] list()throws iPrintException
    {
    	logger.info(" Entering");  

    	ArrayList resources = null; 
    	try {
			String[] attrIDs = {AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(),AttrId.RESOURCE_URI.getId(),AttrId.RESOURCE_OCTETS.getId(),AttrId.PROFILE_DRIVER_VERSION.getId(),AttrId.RESOURCE_DRIVER_FILE_TYPE.getId(),AttrId.RESOURCE_PDE_NAME.getId()};
			resources = repository.listResources(attrIDs);
		    	
				// Each element is one resource's attribute group; values of a multi-valued
				// attribute overwrite each other, so the last one wins.
				int numResources = resources.size();
				logger.info("numRes" + numResources);
				PrinterDriverInfo[] printerDriverInfos = new PrinterDriverInfo[numResources];

				for (int i=0; i < numResources; i++){

					String driverName = null;
					String driverURI = null;
					int size = 0;
           			String version = null;
					String temp = null;
					String driverType = null;
					String pdeName = null;

					IPPAttributeGroup myResourceAttrGroup = (IPPAttributeGroup)resources.get(i);			

					while(myResourceAttrGroup.hasNext()) {
						IPPAttribute ippAttribute = myResourceAttrGroup.next();
						String attributeName = ippAttribute.getName();
				
						while(ippAttribute.hasNext()) {
							IPPValue value = ippAttribute.next();
		
							if(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.equals(attributeName)) {
								driverName = (String)value.value;
							}

							if(AttrId.RESOURCE_URI.equals(attributeName)) {
								driverURI = (String)value.value;
							}

							if(AttrId.RESOURCE_OCTETS.equals(attributeName)) {
								size = (Integer)value.value;
							}

							if(AttrId.PROFILE_DRIVER_VERSION.equals(attributeName)) {
								version = (String)value.value;
							}

							if(AttrId.RESOURCE_DRIVER_FILE_TYPE.equals(attributeName)) {
								driverType = (String)value.value;
							}

							if(AttrId.RESOURCE_PDE_NAME.equals(attributeName)) {
								pdeName = (String)value.value;
							}
							
							logger.info(attributeName + ":" + value.value);
					    }
					}

					// In the "all" repository the OS type comes from each driver's URI
					if(reposName.equalsIgnoreCase(IdsRepositoryName.ALL.getName()) && driverURI != null){
						// This overwrites the instance's osType on every entry, so after list()
						// returns, osType holds the OS of the last driver listed.
						this.osType = getOsTypeFromUri(driverURI);
					}
					// One incomplete resource aborts the whole listing; no partial array is
					// returned.
					if(driverURI == null || driverName == null || osType == null){
						throw new iPrintException(iPrintErrors.iPRINT_DSTORE_INVALID_RESOURCE);
					}else{
						printerDriverInfos[i] = new PrinterDriverInfo(osType,driverURI,driverName,temp,size,temp,version,temp);
						printerDriverInfos[i].setDriverType(driverType);
						printerDriverInfos[i].setPdeName(pdeName);
					}
				}
		    	logger.info(" Exiting with printerDriverInfos");	
    		return printerDriverInfos;
    	} 
    	catch(IPPException e) 
    	{  
    		logger.severe(" IPPException caught, throwing iPrintException "); 
    		throw new iPrintException(e);
    	}
    }

    /**
     * upload printer driver
     * 
     * This method uploads a driver to printer-driver resource.
     * @param  uploadType
     * Type of the upload: PPD_UPLOAD or ZIP_UPLOAD
     * 
     * @param fileNameWithPath
     * PPD filename with path to be uploaded
     * 
     * @param driverName
     * The driver name which shows up in iPrint client printer list
     * 
     * @throws iPrintException
     * @throws IOException
     */
    public void upload(Integer uploadType,String fileNameWithPath, String driverName) throws iPrintException, IOException{
    	int count;

   		logger.info(" Entering with args(uploadType, fileNameWithPath, driverName) :"+uploadType+" , "+fileNameWithPath+" , "+driverName);
    	File inFile = new File(fileNameWithPath);
    	File uploadFile = null;

		ZipOutputStream out = null;
		BufferedInputStream in = null;
		FileInputStream inputStream = null;


		try {

			// uploadType is unboxed for these comparisons, so a null uploadType throws
			// NullPointerException.
			if (uploadType == this.ZIP_UPLOAD)
				uploadFile = inFile;
			else if (uploadType == this.PPD_UPLOAD) {

				/*
				 * 	Creating ZIP resource 
				 */
				String randomZipName = Misc.generateRandomPassword()+".zip";
				uploadFile = new File(randomZipName);
		
				// The PPD is wrapped in a single-entry zip with a random name in the working
				// directory; the entry name is the file name after the last platform separator.
				// This temporary zip is deleted after the upload whether it succeeds or fails,
				// while a ZIP_UPLOAD source file is never deleted.
				out = new ZipOutputStream(new BufferedOutputStream (new FileOutputStream (randomZipName)));
				byte[] data = new byte[1000];
				int lastSepPos =fileNameWithPath.lastIndexOf(System.getProperty("file.separator"));
				String fileName = fileNameWithPath.substring(lastSepPos+1);
				logger.info("fileNameWithPath:"+fileNameWithPath+",fileName:"+fileName);
		
				in = new BufferedInputStream(new FileInputStream(fileNameWithPath));
				out.putNextEntry(new ZipEntry(fileName));
					while ((count = in.read(data,0,1000)) != -1) {
						out.write(data, 0, count);
				}
				uploadFile = new File(randomZipName);
			}else{
				//Invalid upload type specified
				throw new iPrintException(iPrintErrors.iPRINT_OTHER_ERROR);
			}

			// Only the temporary zip made from a PPD is checked and removed here; if it cannot be
			// read, the upload stops with 42991632.
			if(uploadFile!= null && ! uploadFile.canRead() && uploadType != this.ZIP_UPLOAD){
				if(uploadFile.delete())	
					 logger.info("File deletion successful"+uploadFile.getAbsolutePath());
				else
					 logger.warning("File Deletion failed"+uploadFile.getAbsolutePath());
				 throw new iPrintException(42991632);
			}

   		} catch (FileNotFoundException fnfe) {
   			logger.warning("Caught FileNotFoundException:"+fnfe.getMessage());
   			discardTempZip(out, uploadFile, uploadType);
   			throw fnfe;
   		}
   		catch (IOException ioe) {
   			logger.warning("Caught IOException "+ioe.getMessage());
   			discardTempZip(out, uploadFile, uploadType);
   			throw ioe;
   	   	}
   		
   		finally {
   	   				try {
   	   					if (in != null)
   	   						in.close();
   	   				} catch (IOException ioe) {
   	   				}
   	   				try {	
   	   					if (out != null)
   	   						out.close();
   	   				} catch (IOException ioe) {
   	   				}
   	   	}
        /*
         * 
         *  Uploading ZIP resource 
         * 
         */
    	try{
    		inputStream = new FileInputStream(uploadFile);
    		String driver_client_file_name = "";
    		String resourceDir = "";
    		
    		// A null driverName gives an empty resource directory and client filename; otherwise
    		// the name serves as both.
    		if (driverName != null){
    			driver_client_file_name = driverName;
    			resourceDir = driverName;
    		}else{
    			driverName = "";
    		}
    		
    		logger.info("Constructor parameters(URI, treeName, resourceDir, driver_client_file_name)  of IPPIDSResource are : ");
    		logger.info(this.URI + ","+ credInfo.getTreeName() +","+ resourceDir +","+ driver_client_file_name);
    		// No call follows construction apart from reading the transaction id, so building this
    		// resource with the input stream is the upload step.
    		IPPIDSResource idsRes = 	new IPPIDSResource(this.URI, credInfo.getUserName(), credInfo.getPassword(), credInfo.getTreeName(), 
    				resourceDir, inputStream,"deflate","printer-driver", driver_client_file_name,Misc.getIPPClientConfig());
    		

    		logger.info("The created IIPIDSResource object is "+idsRes.getTransactionId());
    		
			if(uploadFile!= null && uploadType != this.ZIP_UPLOAD){
				if(uploadFile.delete())	
					logger.info("File deletion successful"+uploadFile.getAbsolutePath());
				else
					logger.warning("File Deletion failed "+uploadFile.getAbsolutePath());
            }
        }catch(IPPException e){
            logger.log(Level.SEVERE, "IPPException caught, throwing iPrintException", e );
            if(uploadFile!= null && uploadType != this.ZIP_UPLOAD){
				if(uploadFile.delete())	
					logger.info("File deletion successful"+uploadFile.getAbsolutePath());
				else
					logger.warning("File Deletion failed "+uploadFile.getAbsolutePath());
            }           
            throw new iPrintException(e);
        }finally{
    		if (inputStream != null )
    			inputStream.close();
    	}

    }

    /**
     * Download printer driver from the server
     * 
     * This method downloads printer driver from the server
     * @param  driverName
     * Name of the driver  to be dowloaded
     * 
     * @param toFile
     *  path to store driver
     * 
     * @throws iPrintException
     * @throws IOException
     */
    public void download(String driverName, String toFile) throws iPrintException, IOException
    {
    	logger.info(" Entering with args(driverName,toFile) : "+driverName+" , "+toFile);

    	InputStream driverData = null;
        File file = new File(toFile);
        // createNewFile returns false when the target exists, so an existing file is never
        // overwritten; the method throws 42991632 instead.
        boolean exist = file.createNewFile();
        FileOutputStream fop = null;
        
        if(driverName == null)
        	driverName = "";
        if(!exist)
        {
        	logger.severe("File already exists.");
        	throw new iPrintException(iPrintErrors.iPRINT_FILE_ALREADY_EXISTS);

        }
        else
        {
		  fop = new FileOutputStream(file);
		}

		// Only spaces are percent-encoded; the name is otherwise appended to the repository URI as
		// given, so "My Driver" becomes ".../My%20Driver".
		String escapedDriverName = driverName.replaceAll(" ", "%20");
		System.out.println("Driver Name: " + escapedDriverName);
		
	
    	String driverURI = this.URI + "/" + escapedDriverName;
    	
    	logger.info("driver URI:"+driverURI);
     	try { 
     		IPPIDSResource res = new IPPIDSResource(driverURI,credInfo.getUserName(), credInfo.getPassword(), credInfo.getTreeName(), Misc.getIPPClientConfig());
			driverData = res.getResourceData();
    		byte[] data = new byte[1024];
    		int len;

			// read returns -1 at end of stream and, with a non-empty buffer, never 0, so this
			// condition ends the copy at end of data.
			while((len = driverData.read(data)) > 0)
			{
				fop.write(data, 0, len);
			}
		} catch (IPPException e) {
			logger.log(Level.SEVERE,"IPPException caught, throwing iPrintException", e );
	    	// The partly written target is removed on an IPP failure so a retry can create it
	    	// again.
	    	if(file.delete())
	    		logger.info("Successfully deleted the file:"+file.getName());
	    	else
	    		logger.info("File deletion failed:"+file.getName());

	    	throw new iPrintException(e);
		} finally{
			if(driverData != null)
				driverData.close();
    		fop.close();
    	}
    }
    
    /**
     * Gets the driver information 
     * 
     * Get information of a specified driver properties on an iPrint server
     * @param driverName
     * Driver Name
     * 
     * @param repositoryName
     * Repository Name
     * 
     * @return
     * Returns a reference to PrinterDriverInfo object
     * @throws iPrintException
     */
	public PrinterDriverInfo info(String driverName, String repositoryName)throws iPrintException{

		logger.info("Entering with args " + driverName);
    	try{
    		
    		if(driverName == null)
        		driverName = "";
    	     
    		String driverURI = null;
    		String dateTimeAtAdd = null;
    		int size = 0;
    		String documentFormat= null;
    		String version = null;
    		String tempDriverName = null;
    		ArrayList resources = null;
    		PrinterDriverInfo printerDriverInfo = new PrinterDriverInfo(null,null,null);

    		String[] attrIDs = {AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(),AttrId.RESOURCE_URI.getId(),AttrId.PROFILE_DRIVER_VERSION.getId(),AttrId.RESOURCE_OCTETS.getId(),AttrId.RESOURCE_DATE_TIME_ADD.getId(),AttrId.RESOURCE_DRIVER_DOC_FORMAT.getId()};
    		resources = repository.listResources(attrIDs);
					
			int numResources = resources.size();
			logger.fine("numRes"+numResources);

			for (int i=0; i < numResources; i++){
				IPPAttributeGroup myResourceAttrGroup = (IPPAttributeGroup)resources.get(i);			
				size = 0;
				version = null;
				dateTimeAtAdd = null;
				documentFormat = null;
				while(myResourceAttrGroup.hasNext()){

					IPPAttribute ippAttribute = myResourceAttrGroup.next();
					String attributeName = ippAttribute.getName();

					while(ippAttribute.hasNext()){
						IPPValue value = ippAttribute.next();
		
						if(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.equals(attributeName)){
							tempDriverName = (String)value.value;
							// This break only leaves the value loop of the filename attribute; the
							// remaining attributes of a non-matching resource are still read into
							// driverURI, size and the others. The URI and filename locals also carry
							// over between resources, which is why the match test below compares driverName
							// again.
							if (! tempDriverName.equals(driverName))
								break;
						}

						if(AttrId.RESOURCE_URI.equals(attributeName)){
							driverURI = (String)value.value;
						}

						if(AttrId.RESOURCE_OCTETS.equals(attributeName)){
							size = (Integer)value.value;
						}
						
						if(AttrId.PROFILE_DRIVER_VERSION.equals(attributeName)){
							version = (String)value.value;
						}
						
						if(AttrId.RESOURCE_DATE_TIME_ADD.equals(attributeName)){
							IPPDateTime tempdateTimeAtAdd = null;
							tempdateTimeAtAdd  = (IPPDateTime)value.value;
							dateTimeAtAdd = Misc.ippTimeToDate(tempdateTimeAtAdd);
						}
						
						if(AttrId.RESOURCE_DRIVER_DOC_FORMAT.equals(attributeName)){
							documentFormat = (String)value.value;
						}
						
						logger.fine(attributeName + ":" + (value.value));
					}
				}

				// osType is set only by the constructor for an OS-specific repository; in the "all"
				// repository each resource's OS type comes from its URI. If neither gives one, the
				// resource raises iPrintException 13631489 before any name comparison.
				ResourceOSType resourceOsType = osType;
				if(reposName.equalsIgnoreCase(IdsRepositoryName.ALL.getName()) && driverURI != null){
					resourceOsType = getOsTypeFromUri(driverURI);
				}
				if(driverURI == null || tempDriverName == null || resourceOsType == null){
					throw new iPrintException(iPrintErrors.iPRINT_DSTORE_INVALID_RESOURCE);
				}else{
					// Matching here is exact and case-sensitive, while delete() matches
					// case-insensitively. If no resource matches, the empty PrinterDriverInfo
					// built above is returned rather than an error.
					if (driverName.equals(tempDriverName)){
						printerDriverInfo = new PrinterDriverInfo(resourceOsType,driverURI,driverName,dateTimeAtAdd,size,documentFormat,version,repositoryName);
						break;
					}
				}
			}
		logger.fine(" Exiting ");
   
		return printerDriverInfo;
		}catch(IPPException e){
    		logger.severe("IPPException caught, throwing iPrintException");
    		throw new iPrintException(e);
    	}
	}
	
	public PrinterDriverInfo info(String driverName)throws iPrintException
	{
		return info(driverName,reposName);
	}
	
	/**
	 * This method returns driver timeStamp in long format 
	 * @param driverInfo
	 * @return timeStamp
	 * @throws ParseException 
	 */
	
	public long getDriverTimestamp(PrinterDriverInfo driverInfo) throws ParseException
	{
		// The driver's add time must match this pattern exactly, including a zone name; otherwise
		// parse throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
		long timeStamp = 0;
		String DateTimeAtAdd = null; 
		DateTimeAtAdd = driverInfo.getDateTimeAtAdd();
		Date date = sdf.parse(DateTimeAtAdd);
		timeStamp = date.getTime();
		logger.info("driver timeStamp is "+timeStamp);
		return timeStamp;
	}
  

    private void discardTempZip(ZipOutputStream out, File uploadFile, Integer uploadType) {
		IPrintUtil.closeIOStream(out);
		if (uploadFile != null && uploadType != ZIP_UPLOAD) {
			if (uploadFile.delete())
				logger.info("File deletion successful"+uploadFile.getAbsolutePath());
			else
				logger.warning("File Deletion failed "+uploadFile.getAbsolutePath());
		}
	}

    private ResourceOSType getOsTypeFromUri(String driverURI) throws iPrintException{
		// The URI must contain "driver_" with a "/" somewhere after it; the OS key is the text
		// between, so ".../ids/driver_A_B_en/x" gives "A_B_en". Without a later "/", substring
		// throws StringIndexOutOfBoundsException.
		int driverIndex = driverURI.indexOf("driver_");	
		int fromIndex = driverIndex + "driver_".length();
		String driverStr = driverURI.substring(fromIndex,driverURI.indexOf("/", driverIndex));
		return new ResourceOSType(Profile.getOsType(driverStr));	
	}
}

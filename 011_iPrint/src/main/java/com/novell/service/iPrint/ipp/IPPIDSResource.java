package com.novell.service.iPrint.ipp;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Client for one resource on the IDS. One constructor also creates a resource in a repository and
 * then points this object at it.
 */
public class IPPIDSResource extends IPP
{
	String ippUri;
	IPPUri uri;
	IPPHttp httpRef;
	/**
	 * When set, it is sent as requesting-user-name in every request, even without a password.
	 */
	private String username;
	
	/**
	 * Constructor - Creates a Resource object with the specified IPP URI and
	 * a default IPPClientConfig object.
	 * 
	 * @param ippUri
	 *            the IPP URI of a resource to which subsequent operations will
	 *            be performed
	 * @throws IPPException
	 */
	public IPPIDSResource(String ippUri) throws IPPException
	{
		this(ippUri, null, null, null, new IPPClientConfig());
	};

	/**
	 * Constructor - Creates a Resource object with the specified IPP URI,
	 * credentials and tree, and a default IPPClientConfig object.
	 * 
	 * @param ippUri
	 *            the IPP URI of a resource to which subsequent operations will
	 *            be performed
	 * @param username
	 * @param password
	 * @param tree
	 * @throws IPPException
	 */
	public IPPIDSResource(String ippUri, String username, String password, String tree) throws IPPException
	{
		this(ippUri, username, password, tree, new IPPClientConfig());
	};

	/**
	 * Constructor - Creates a Resource object with the specified IPP URI and
	 * using the specified configuration object to connect to the resource.
	 * 
	 * All subsequent communication with the object will use the parameters
	 * specified in the configuration object.
	 * 
	 * Authentication is requested only when both username and password are
	 * given.
	 * 
	 * @param ippUri
	 *            the IPP URI of a resource to which subsequent operations will
	 *            be performed
	 * @param username
	 * @param password
	 * @param tree
	 * @param ippConf
	 *            the IPPClientConfig object
	 * @throws IPPException
	 */
	public IPPIDSResource(String ippUri, String username, String password, String tree, IPPClientConfig ippConf) throws IPPException
	{
		this.ippUri = ippUri;
		uri = new IPPUri(ippUri, (username != null && password != null));
		httpRef = new IPPHttp(uri, username, password, tree, ippConf );
		this.username = username;
	};

       
	/**
	 * This is used to create a resource on the IDS, using a default
	 * IPPClientConfig object.
	 * 
	 * @param resourceDirectory
	 * @param driverData
	 * @param driverCompression
	 * @param driverFileType
	 * @param driverClientFileName
	 * 
	 */
	public IPPIDSResource( String ippUri, String username, String password, String tree, String resourceDirectory, InputStream driverData,
						   String driverCompression, String driverFileType, String driverClientFileName ) throws IPPException
	{
		this(ippUri, username, password, tree, resourceDirectory, driverData, driverCompression, driverFileType, driverClientFileName, new IPPClientConfig());
	};

	/**
	 * This is used to create a resource on the IDS.
	 *
	 * The driver data is sent to the repository given by ippUri. When the
	 * repository returns the URI of the new resource, this object is pointed
	 * at that resource.
	 * 
	 * @param resourceDirectory
	 * @param driverData
	 * @param driverCompression
	 * @param driverFileType
	 * @param driverClientFileName
	 * 
	 */
	
	public IPPIDSResource( String ippUri, String username, String password, String tree, String resourceDirectory, InputStream driverData,
             String driverCompression, String driverFileType, String driverClientFileName, IPPClientConfig ippConfig ) throws IPPException
	{
		// Here ippUri names the repository that receives the driver data, not the resource.
		uri = new IPPUri(ippUri);
		httpRef = new IPPHttp(uri, username, password, tree, ippConfig );
		this.username = username;
		
		// sendDataRequest sends the driver data after the IPP attributes, in the same request.
		BufferedInputStream bufferedInputStream = new BufferedInputStream(driverData);
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();
		
		IPPError.printDebugString("======== OPERATION_NOVELL_ADD_OBJECT ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_ADD_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "repository-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-compression", driverCompression);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-file-type", driverFileType);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-client-file-name", driverClientFileName);
		// Every driver attribute goes out with tag 66 (name). The repository's addObject uses 68
		// for compression, file type and client file name.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "resource-directory", resourceDirectory);
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		
		httpRef.sendDataRequest(ippRqst, bufferedInputStream);

		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.getResourceData - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}
		
		// Each group with delimiter tag 15 that holds a resource-uri re-points this object. When
		// there are several such groups, the last one wins.
		for( int i = 0; i < attrSet.attrGroupPtr.size(); i++)
		{
			
			IPPAttributeGroup attrGroup = (IPPAttributeGroup) attrSet.attrGroupPtr
					.get(i);
			if (attrGroup.delimiterTag == IPP.DELIMITER_RESOURCE_ATTR_TAG)
			{
				IPPAttribute attr = attrGroup.findAttributeInGroup("resource-uri");
				if( attr != null && attr.hasNext() )
				{
					String position;
					IPPValue val = attr.next();
					// Type 8 holds an IPPStringWithLang, whose text is used; type 4 holds a plain
					// String. Any other type disconnects and ends construction with an exception.
					if( val.type == IPPValue.STRING_WITH_LANG_VALUE )
						position = ((IPPStringWithLang)(val.value)).text;
					else if( val.type == IPPValue.TEXT_VALUE )
						position = (String) (val.value);
					else
					{
		                IPPError.printDebugString("Disconnecting");
		                httpRef.disconnect();
						throw new IPPException("Unexpected value type on \"resource-uri\" attribute", IPPError.IPP_ERR_UNEXPECTED_VALUE_TYPE);
					}

		            IPPError.printDebugString("New Resource created with URI: " +position);
		            IPPError.printDebugString("Disconnecting");
					// Closed before httpRef is replaced, because the old object can no longer be
					// reached to disconnect it.
					httpRef.disconnect();
					uri = new IPPUri(position);
					this.ippUri = position;
					// Later operations talk to the new resource with the same credentials and
					// configuration.
					httpRef = new IPPHttp(uri, username, password, tree, ippConfig );
				}
				else
				{
					IPPError.printDebugString("Disconnecting");
					httpRef.disconnect();
				}
			}
		}
	}
	
	/**
	 * Returns the first attribute group of the resource, or null if there is none.
	 * 
	 * @param attributeNames
	 * @return IPPAttributeGroup
	 * @throws IPPException
	 */
	public IPPAttributeGroup listObjectAttributes( String[] attributeNames )
		throws IPPException
	{
		// Delegates to listObjectsAttributes and takes its first group with delimiter tag 15.
		ArrayList tmpArrayList = listObjectsAttributes(attributeNames);
		if( tmpArrayList == null || tmpArrayList.size() == 0 )
			return null;
		
		return (IPPAttributeGroup) tmpArrayList.get(0);
	}

	/**
	 * Requests the attributes of the resource. If attributeNames is null or
	 * empty, all attributes are requested.
	 * 
	 * @param attributeNames
	 * @return ArrayList
	 * @throws IPPException
	 */
	public ArrayList listObjectsAttributes( String[] attributeNames ) throws IPPException
	{
		ArrayList result = new ArrayList();
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();           // Create IPP request
		
		IPPError.printDebugString("======== OPERATION_LIST_RESOURCE_ATTRS ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_LIST_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		// Resource requests address the object with resource-uri, where repository requests use
		// repository-uri.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "resource-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "context", "this");
        if( attributeNames != null && attributeNames.length != 0 )
        {
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", attributeNames[0] );
		   	for( int i = 1; i < attributeNames.length; i++ )
        	{
		    	ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, attributeNames[i]);
        	}
        }
        else
        {
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", "all");
        }

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		
		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.listObjectsAttributes - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}
		
		for( int i = 0; i < attrSet.attrGroupPtr.size(); i++)
		{
			// The list is empty, never null, when no group has delimiter tag 15.
			if( ((IPPAttributeGroup) attrSet.attrGroupPtr.get(i)).delimiterTag == IPP.DELIMITER_RESOURCE_ATTR_TAG )
			{
				result.add(attrSet.attrGroupPtr.get(i));
			}
		}
		
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return result;
	}
	
	/**
	 * Returns the InputStream carrying the resource data; the connection is
	 * left open for reading it.
	 * @throws IPPException
	 * @return InputStream
	 */
	public InputStream getResourceData() throws IPPException
	{
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();
		
		IPPError.printDebugString("======== OPERATION_GET_RESOURCE_DATA ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_GET_DATA);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "resource-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		
		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			// The attribute groups are read first so that httpRef.inStream is left at the resource
			// data that follows them.
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.getResourceData - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}
		
		// The returned stream belongs to httpRef, so disconnecting here would cut it off.
		IPPError.printDebugString("Not Disconnecting");
		return httpRef.inStream;
	}
	
	/**
	 * Associates a PPD with an existing PDE on the IDS.
	 * 
	 * @param ipp
	 * @param ppd
	 * @param pdeAssociated
	 * @throws IPPException
	 */
	public void associatePPDtoPDE(String ipp, String ppd, String pdeAssociated) throws IPPException
	{
		IPPAttributeSet attrSet = new IPPAttributeSet();
		String ppdURI = IPPUri.encode(ipp.replaceFirst("ipp", "http")
				+ "/" + ppd);

		IPPRequest ippRqst = new IPPRequest();
		
		IPPError.printDebugString("======== OPERATION_NOVELL_DELETE_OBJECT ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		// 16422 (0x4026) lies in the vendor-specific operation range.
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_ASSOCIATE_MAC_PPD);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		// Two resource-uri attributes are sent, in this order: this object's URI first, then the
		// PPD's.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "resource-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "resource-uri", ppdURI);
		
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,"driver-pde-file-name",pdeAssociated);
		
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.deleteObject - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}
		
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}
	


}

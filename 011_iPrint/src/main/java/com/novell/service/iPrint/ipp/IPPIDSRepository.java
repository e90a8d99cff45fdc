/*
 * Builds and sends Novell-specific IPP operations to one driver repository: reading the
 * repository's own attributes, listing its contained resources, testing a flag across the reply
 * groups, and adding or deleting objects. Every method writes its request in the same order:
 * version, operation code, transaction id, the operation-attribute tag, charset, language,
 * repository-uri, an optional requesting-user-name, its own attributes, then the end tag. It then
 * sends the request through the shared httpRef and reads the reply into an IPPAttributeSet. Some
 * methods then filter the reply groups by delimiter tag. After a successful read, each method
 * calls disconnect on httpRef.
 */
package com.novell.service.iPrint.ipp;

import java.io.OutputStream;
import java.util.ArrayList;

public class IPPIDSRepository extends IPP
{
	/**
	 * Raw URI string, set once by the constructor and written as repository-uri in every request.
	 */
	String ippUri;
	/**
	 * Parsed form of ippUri; its authentication flag is fixed when the object is built.
	 */
	IPPUri uri;
	/**
	 * One connection helper used by every operation in turn: send, read the reply, then
	 * disconnect.
	 */
	IPPHttp httpRef;
	/**
	 * When null, no requesting-user-name attribute is written to any request.
	 */
	private String username;
	
	/**
	 * Constructor - Creates a Repository object with the specified IPP URI and
	 * a default IPPClientConfig object.
	 * 
	 * @param ippUri
	 *            the IPP URI of a repository which will be contacted in all
	 *            subsequent operations
	 * @throws IPPException
	 */
	public IPPIDSRepository(String ippUri) throws IPPException
	{
		// Null credentials and tree give an unauthenticated URI.
		this(ippUri, null, null, null, new IPPClientConfig());
	}

	/**
	 * Constructor - Creates a Repository object with the specified IPP URI,
	 * credentials and tree, and a default IPPClientConfig object.
	 * 
	 * @param ippUri
	 *            the IPP URI of a repository which will be contacted in all
	 *            subsequent operations
	 * @param username
	 * @param password
	 * @param tree
	 * @throws IPPException
	 */
	public IPPIDSRepository(String ippUri, String username, String password, String tree) throws IPPException
	{
		this(ippUri, username, password, tree, new IPPClientConfig());
	}

	/**
	 * Constructor - Creates a Repository object with the specified IPP URI and
	 * using the specified configuration object.
	 * <p>
	 * All subsequent communication with the object will use the parameters
	 * specified in the configuration object.
	 * <p>
	 * Authentication is requested only when both username and password are
	 * given.
	 * 
	 * @param ippUri
	 *            the IPP URI
	 * @param username
	 * @param password
	 * @param tree
	 * @param ippConf
	 *            the IPPClientConfig object
	 * @throws IPPException
	 */
	public IPPIDSRepository(String ippUri, String username, String password, String tree, IPPClientConfig ippConf) throws IPPException
	{
		this.ippUri = ippUri;
		// With a username but a null password the flag is false, yet the username is still stored
		// and sent as requesting-user-name.
		uri = new IPPUri(ippUri, (username != null && password != null));
		httpRef = new IPPHttp(uri, username, password, tree, ippConf);
		this.username = username;
	}
	
	/**
	 * Requests the attributes of the repository itself. If attributeNames is
	 * null or empty, all attributes are requested.
	 * 
	 * @param attributeNames
	 * @return IPPAttributeGroup
	 * @throws IPPException
	 */
	public IPPAttributeGroup listObjectsAttributes(String[] attributeNames) throws IPPException
	{
		IPPAttributeGroup result = null;
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();           // Create IPP request
		
		IPPError.printDebugString("======== OPERATION_LIST_REPOSITORY_ATTRS ========");
		// The version and operation code are written as shorts, then the transaction id as an int;
		// the tag byte after them opens the operation group.
		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_LIST_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		// Charset and natural language come first in the operation group, before repository-uri
		// and the operation's own attributes.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "repository-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		
		// The "this" context asks for the repository's own attributes, not those of the objects it
		// contains.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "context", "this");
        if( attributeNames != null && attributeNames.length != 0 )
        {
        	// The first name opens the attribute and the rest are appended as extra values of it,
        	// so {"a","b","c"} gives one requested-attributes with three values.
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

		// The end tag closes the attribute section, so no attribute may be added after it.
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		
		// The request carries no document data; compare the data-carrying send used when a
		// resource is created.
		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			// On a read failure readAttributes has closed the connection; it is logged and rethrown.
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.listObjectsAttributes - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		// Groups are scanned in reply order and the first one tagged as repository attributes is
		// returned; if none has that tag, the method returns null.
		for( int i = 0; i < attrSet.attrGroupPtr.size(); i++)
		{
			if( ((IPPAttributeGroup) attrSet.attrGroupPtr.get(i)).delimiterTag == IPP.DELIMITER_REPOSITORY_ATTR_TAG )
			{
				result = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
				break;
			}
		}
		
		// Disconnect is reached only when the read succeeded.
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return result;
	}

	/**
	 * Sends the same request as listObjectsAttributes except for the "contained-objects" context,
	 * and returns a list with every group tagged as resource attributes, in reply order; the list
	 * is empty when none match.
	 */
	public ArrayList listResources(String[] attributeNames) throws IPPException
	{
		ArrayList result = new ArrayList();
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest(); // Create IPP request
	
		IPPError.printDebugString("======== OPERATION_LIST_RESOURCES ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_LIST_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "repository-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		
		// Asks for the objects held in the repository rather than the repository itself.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "context", "contained-objects");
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
			String error = "IPPIDSResource.listResources - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		// Unlike the single-group search in listObjectsAttributes, this loop keeps every matching
		// group.
		for( int i = 0; i < attrSet.attrGroupPtr.size(); i++)
		{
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
	 * Returns true if any contained resource has attributeName set to "1".
	 * 
	 * @param attributeName
	 * @return boolean
	 * @throws IPPException
	 */
	public boolean getPdeSupport(String attributeName) throws IPPException
	{
		IPPRequest ippRqst = new IPPRequest(); // Create IPP request
		IPPAttributeSet attrSet = new IPPAttributeSet();
		boolean isPdeSupported = false;
		
		IPPError.printDebugString("======== OPERATION_LIST_RESOURCES ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_LIST_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "repository-uri", ippUri);
		
		// All attributes are always requested. Here requested-attributes comes before
		// requesting-user-name and context.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", "all");
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "context", "contained-objects");
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.listResources - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		// Every reply group is checked, whatever its tag, and the loop does not stop early. Once
		// the result is true it stays true, so values "0", "1", "0" across three groups give true.
		for( int i = 0; i < attrSet.attrGroupPtr.size(); i++)
		{
			IPPAttribute attr = ((IPPAttributeGroup) attrSet.attrGroupPtr.get(i)).findAttributeInGroup(attributeName);
			if( attr != null )
			{
				// Only the first value of the attribute is compared, as text.
				String value = (attr.next()).value.toString();
				if( value.equalsIgnoreCase("1") )
					isPdeSupported = true;
			}
		}
		
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return isPdeSupported;
	}

	/**
	 * OPERATION_ADD_OBJECT adds an object to the specified repository.
	 * 
	 * @param resourceName
	 * @param resourceFilePath
	 * @param driverCompression
	 * @param driverFileType
	 * @param driverClientFileName
	 * @param data
	 */
	public void addObject( String resourceName, String resourceFilePath, String driverCompression, String driverFileType, String driverClientFileName, OutputStream data )
		throws IPPException
	{
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();
		
		IPPError.printDebugString("======== OPERATION_ADD_OBJECT ========");
		// The add and delete operations are sent as version 1.1; the list requests use 1.0.
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_ADD_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "repository-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		
		// The resource name and the file path use name and text types; the three driver fields are
		// sent as keywords.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "resource-name", resourceName);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_TEXT_NO_LANG, "resource-file-path", resourceFilePath);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "driver-compression", driverCompression);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "driver-file-type", driverFileType);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "driver-client-file-name", driverClientFileName);

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			// The reply is read but its groups are not inspected; only a read failure reaches the
			// caller.
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.addObject - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}
		
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}
	
	/**
	 * OPERATION_NOVELL_DELETE_OBJECT deletes an object from the specified repository.
	 * 
	 * @param resourceUri
	 * @throws IPPException
	 */
	public void deleteObject( String resourceUri )
		throws IPPException
	{
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();
		
		IPPError.printDebugString("======== OPERATION_NOVELL_DELETE_OBJECT ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_DELETE_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "repository-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		
		// resource-uri names the object to remove; repository-uri still comes from the field.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "resource-uri", resourceUri);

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
	
	/**
	 * OPERATION_NOVELL_DELETE_OBJECT deletes a Mac PDE from the specified repository,
	 * passing the PPDs associated with it.
	 * 
	 * @param repositoryURI
	 * @param deletePde
	 * @param pdeAssociation
	 * @throws IPPException
	 */
	public void deleteMacPdeObject( String repositoryURI, String deletePde, String[] pdeAssociation )
		throws IPPException
	{
		IPPAttributeSet attrSet = new IPPAttributeSet();
		String deletePdeURI = IPPUri.encode(repositoryURI.replaceFirst("ipp", "http") + "/" + deletePde);
			
		IPPRequest ippRqst = new IPPRequest();
		
		IPPError.printDebugString("======== OPERATION_NOVELL_DELETE_OBJECT ========");
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_DELETE_OBJECT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "repository-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "resource-uri", deletePdeURI);
		
		// A null or empty association array adds no driver-ppds-associated attribute.
		if (pdeAssociation != null && pdeAssociation.length != 0)
		{
			boolean associationAdded = false;
			// A first entry equal to a single space is skipped, and the next entry opens the
			// attribute instead.
			if (! ((pdeAssociation[0]).equals(" ") || (pdeAssociation[0]).equals(" ")))
			{
					ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-ppds-associated", pdeAssociation[0]);
					associationAdded = true;
			}
			
			if (pdeAssociation.length > 1)
			{
				// Later entries become extra values once the attribute is open; otherwise the
				// first of them opens it. They are not checked for a space, so {" ", "a", "b"}
				// sends the values "a" and "b", while {" "} sends nothing.
				for (int i=1; i<pdeAssociation.length; i++)
				{
					if (associationAdded)
						ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, pdeAssociation[i]);
					else
					{
						ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-ppds-associated", pdeAssociation[i]);
						associationAdded = true;
					}
				}
			}
		}
		
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");
		try
		{
			// As in deleteObject, the reply groups are ignored after a successful read.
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

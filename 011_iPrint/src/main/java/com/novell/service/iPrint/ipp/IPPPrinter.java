/*
 * Wraps one IPP printer, given by its URI, and turns each printer operation into a binary IPP
 * request sent over a shared IPPHttp connection. Constructors unpack optional credentials and
 * build the IPPUri and IPPHttp handles once, and every operation method reuses them. Each
 * operation writes the request header, an operation-attributes group and an end tag, sends it,
 * reads the response into an IPPAttributeSet, and disconnects. getDriverData is the exception: it
 * first runs a printer-attributes lookup through getClientSupportFilesInfo, then sends a second
 * request and returns the still-open input stream instead of disconnecting. Calls on one instance
 * should not overlap, because they share the one connection object.
 */
package com.novell.service.iPrint.ipp;

import com.novell.service.iPrint.shared.IPPCredential;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Allows the user to perform operation specific to an IPP Printer object.
 */
public class IPPPrinter extends IPP
{

	//Printer states
	public final static int PSTATE_IDLE				= 3;
	/**
	 * Together with PSTATE_IDLE these match the printer-state enum values of IPP (idle 3,
	 * processing 4, stopped 5), so a printer-state integer read from a response can be compared
	 * with them directly.
	 */
	public final static int PSTATE_PROCESSING		= 4;
	public final static int PSTATE_STOPPED			= 5;
	//Printer states reasons severity
	public final static int PSTATE_SEVERITY_NONE	= 0;
	/**
	 * Severity codes run from 0 (none) to 3 (report), each distinct.
	 */
	public final static int PSTATE_SEVERITY_ERROR	= 1;
	public final static int PSTATE_SEVERITY_WARNING	= 2;
	public final static int PSTATE_SEVERITY_REPORT	= 3;
	//Printer states reasons
	public final static int PSTATE_NO_ERROR					= 0;
	public final static int PSTATE_OTHER_ERROR				= 1;
	public final static int PSTATE_MEDIA_NEEDED				= 2;
	public final static int PSTATE_MEDIA_JAM				= 3;
	public final static int PSTATE_MOVING_TO_PAUSED			= 4;
	public final static int PSTATE_PAUSED					= 5;
	public final static int PSTATE_SHUTDOWN					= 6;
	public final static int PSTATE_CONNECTING				= 7;
	public final static int PSTATE_TIMED_OUT				= 8;
	public final static int PSTATE_STOPPING					= 9;
	public final static int PSTATE_STOPPED_PARTLY			= 10;
	public final static int PSTATE_TONER_LOW				= 11;
	public final static int PSTATE_TONER_EMPTY				= 12;
	public final static int PSTATE_SPOOL_AREA_FULL			= 13;
	public final static int PSTATE_COVER_OPEN				= 14;
	public final static int PSTATE_INTERLOCK_OPEN			= 15;
	public final static int PSTATE_DOOR_OPEN				= 16;
	public final static int PSTATE_INPUT_TRAY_MISSING		= 17;
	public final static int PSTATE_MEDIA_LOW				= 18;
	public final static int PSTATE_MEDIA_EMPTY				= 19;
	public final static int PSTATE_OUTPUT_TRAY_MISSING		= 20;
	public final static int PSTATE_OUTPUT_AREA_ALMOST_FULL	= 21;
	public final static int PSTATE_OUTPUT_AREA_FULL			= 22;
	public final static int PSTATE_MARKER_SUPPLY_LOW		= 23;
	public final static int PSTATE_MARKER_SUPPLY_EMPTY		= 24;
	public final static int PSTATE_MARKER_WASTE_ALOST_FULL	= 25;
	public final static int PSTATE_MARKER_WASTE_FULL		= 26;
	public final static int PSTATE_FUSER_OVER_TEMP			= 27;
	public final static int PSTATE_FUSER_UNDER_TEMP			= 28;
	public final static int PSTATE_OPC_NEAR_EOL				= 29;
	public final static int PSTATE_OPC_LIFE_OVER			= 30;
	public final static int PSTATE_DEVELOPER_LOW			= 31;
	public final static int PSTATE_DEVELOPER_EMPTY			= 32;
	public final static int PSTATE_INTRPTR_RES_UNAVAILABLE	= 33;
	/**
	 * IPP URI of the Printer
	 */
	String				ippUri;
	/**
	 * Holds the handle of the HTTP connection to the IPP printer
	 */
	IPPHttp           httpRef;
	/**
	 * Holds the handle of the IPP URI of the IPP Printer
	 */
	IPPUri            uri;
	/**
	 * Requesting user of the operation.
	 */
	String				requestingUser;
	/**
	 * Holds the username used for basic authentication
	 */
	String				username;

	/**
	 * Constructor does not support authentication
	 */
	public IPPPrinter(String ippUri) throws IPPException
	{
		// Passes null for user, password and tree, so the IPPUri is built without authentication
		// and requests carry no requesting-user-name attribute.
		this(ippUri, null, null, null, new IPPClientConfig());
	}

	/**
	 * Constructor basic auth
	 */
	public IPPPrinter(String ippUri,
					  String username,
					  String password,
					  String tree) throws IPPException
	{
		// No auth token can be given on this path; the five-argument constructor passes null for
		// it to init.
		this(ippUri, username, password, tree, new IPPClientConfig());
	}

	/**
	 * Constructor basic auth
	 */
	public IPPPrinter(String ippUri,
					  String username,
					  String password,
					  String tree,
                      IPPClientConfig ippConf) throws IPPException
	{
		// The auth-token argument is fixed to null here, so among the constructors only the
		// IPPCredential one can supply a token.
		init(ippUri, username, password, null, tree, ippConf);
	}

	/**
	 * Constructor basic auth
	 */
	public IPPPrinter(String ippUri,
					  String username,
					  String password,
					  String tree,
                      IPPClientConfig ippConf,
					  String requestingUser) throws IPPException
	{
		this(ippUri, username, password, tree, ippConf);
		// Assigned after the delegated constructor has run, so IPPUri and IPPHttp are built
		// without it.
		this.requestingUser = requestingUser;
	}

	
	/**
	 * Constructor taking the credentials (user, password, auth token and tree)
	 * from an IPPCredential.
	 * @param ippUri
	 */
	public IPPPrinter(String ippUri,
					  IPPCredential ippCreds,
                      IPPClientConfig ippConf,
					  String requestingUser) throws IPPException
	{
		// Set before init; init never touches this field, so the order does not change its value.
		this.requestingUser = requestingUser;
		init(ippUri, ippCreds, ippConf);
	}

	
	/**
	 * Adapter from an IPPCredential to the string-based init: reads the four credential fields and
	 * forwards them, with a null credential behaving like the no-auth constructor.
	 */
	private void init(String ippUri,
					  IPPCredential ippCreds,
                      IPPClientConfig ippConf) throws IPPException
	{
		//Unpack the credential fields; values not in use stay null.
		this.ippUri = ippUri;

		String userName, password, authToken, tree;
		// The chained assignment starts all four at null, so a null ippCreds forwards four nulls
		// and the printer is used without authentication.
		userName = password = authToken = tree = null;
		if (ippCreds != null)
		{
			userName = ippCreds.getLdapUserDN();
			password = ippCreds.getUserPassword();
			authToken = ippCreds.getAuthToken();
			tree = ippCreds.getTreeName();
		}
		
		// ippUri was already stored above, and the overload stores it again, so the field is the
		// same either way.
		init(ippUri, userName, password, authToken, tree, ippConf);
	}


	private void init(String ippUri, 
					  String username, 
					  String password,
					  String authToken,
					  String tree,
                      IPPClientConfig ippConf) throws IPPException
	{
		// The flag is true when a full user/password pair or an auth token is present. For
		// example, user "u" with a null password and no token gives false, while a token alone
		// gives true.
		uri = new IPPUri(ippUri, ((username != null && password != null) || (authToken != null)) );
		httpRef = new IPPHttp(uri, username, password, authToken, tree, ippConf);

		// Stored only after both handles are built; if either constructor throws, the fields stay
		// unset. Every operation method checks this field to decide whether to send
		// requesting-user-name.
		this.username = username;
		this.ippUri = ippUri;
	}
	
	/**
	 * Pause an IPP Printer.
	 *
	 */
	public void pausePrinter() throws IPPException
	{
		// The response is read only to confirm success; its attributes are not returned, so the
		// call succeeds when readAttributes does not throw.
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_PAUSE_PRINTER ========");

		// IPP message header: version as a short, operation id as a short, then the request id as
		// an int. The server echoes the request id in its response.
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_PAUSE_PRINTER);
		ippRqst.addInt(getTransactionId());

		// IPP requires attributes-charset first and attributes-natural-language second in the
		// operation group, so these two adds must stay ahead of printer-uri.
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		// Left out when no user name was given, for example with the single-argument constructor.
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
		}
		// The end tag closes the attribute list; no document data follows for this operation.
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			// The response is read before disconnecting. On failure readAttributes closes the
			// connection, and the exception is logged and rethrown.
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPPrinter.pausePrinter - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		// Reached only when readAttributes returned normally; on failure the rethrow leaves the
		// method before this line.
		httpRef.disconnect();
	}

	/**
	 * Resume an IPP Printer.
	 *
	 */
	public void resumePrinter() throws IPPException
	{
		// Same message layout and cycle as pausePrinter; only the operation code differs.
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_RESUME_PRINTER ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_RESUME_PRINTER);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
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
			String error = "IPPPrinter.resumePrinter - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Enable an IPP Printer.
	 *
	 */
	public void enablePrinter() throws IPPException
	{
		// Same layout as pausePrinter with the enable-printer operation code.
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_ENABLE_PRINTER ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_ENABLE_PRINTER);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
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
			String error = "IPPPrinter.enablePrinter - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Disable an IPP Printer.
	 *
	 */
	public void disablePrinter() throws IPPException
	{
		// Same layout as pausePrinter with the disable-printer operation code.
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_DISABLE_PRINTER ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_DISABLE_PRINTER);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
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
			String error = "IPPPrinter.disablePrinter - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Shutdown an IPP Printer.
	 *
	 */
	public void shutdownPrinter() throws IPPException
	{
		// Same layout as pausePrinter with the shutdown-printer operation code.
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SHUTDOWN_PRINTER ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_SHUTDOWN_PRINTER);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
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
			String error = "IPPPrinter.shutdownPrinter - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

	}

	/**
	 * Startup/Restart an IPP Printer.
	 *
	 */
	public void startupPrinter() throws IPPException
	{
		// Same layout as pausePrinter with the startup-printer operation code.
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_STARTUP_PRINTER ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_STARTUP_PRINTER);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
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
			String error = "IPPPrinter.startupPrinter - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

	}
	/**
	 * List the object's attributes.
	 *
	 * @param requestedAttributes  List of attributes to request. If null, then all attributes are requested
	 *
	 * @return IPPAttributeGroup database containing the object attributes and values, null if there is none.
	 */
	public IPPAttributeGroup listObjectAttributes(String[] requestedAttributes) throws IPPException
	{
		ArrayList tmpArrayList;
		IPPAttributeGroup tmpAttrGroup = null;


		// Performs a full get-printer-attributes round trip, including disconnect, with no
		// support-files filter.
		tmpArrayList = listObjectsAttributes(requestedAttributes);
		if (tmpArrayList != null)
		{
			// An empty list gives a null return; otherwise only the first printer group is
			// returned and any later groups are dropped.
			if (tmpArrayList.size() != 0)
			{
				tmpAttrGroup = (IPPAttributeGroup) tmpArrayList.get(0);
			}
		}

		return (tmpAttrGroup);
	}

	/**
	 * List the IPP Printer's attributes.
	 *
	 * @param requestedAttributes  List of attributes to request. If null, then all attributes are requested
	 *
	 * @return list of IPPAttributeGroup containing the printer attributes and values.
	 */
	public ArrayList listObjectsAttributes(String[] requestedAttributes) throws IPPException
	{
		// A null filter means client-print-support-files-filter is not added to the request.
		return listObjectsAttributes(requestedAttributes, null);
	}

	/**
	 * List the IPP Printer's attributes with support for filter
	 *
	 * @param requestedAttributes  List of attributes to request. If null, then all attributes are requested
	 * @param supportFilesFilter  Filter for client-support-files-filter attribute. If null this attribute is not requested.
	 *
	 * @return list of IPPAttributeGroup containing the printer attributes and values.
	 */
	public ArrayList listObjectsAttributes(String[] requestedAttributes, String supportFilesFilter) throws IPPException
	{
		ArrayList result = new ArrayList();
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_GET_PRT_ATTRS ========");

		// This request is tagged version 1.0, while the printer-control operations above use 1.1.
		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_GET_PRT_ATTRS);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
		}
		if (supportFilesFilter != null)
		{
			try
			{
				// The byte count, not the character count, is passed as the value length, since
				// UTF-8 uses several bytes for some characters; a filter "é=1" is 3 characters but
				// 4 bytes.
				byte[] utf8Filter = supportFilesFilter.getBytes("UTF8");
				ippRqst.addOctetAttribute((byte) IPP.OCTETSTRING_UNSPECIFIEDFORMAT,
						"client-print-support-files-filter",
						utf8Filter, (short)utf8Filter.length);
			}
			catch (UnsupportedEncodingException e)
			{
				throw new IPPException(
						"Unable to create client-print-support-files-filter: string not valid UTF8",
						IPPError.IPP_ERR_INVALID_UTF8_STRING, e);
			}
		}
		// A null array and an empty array are treated alike: the single keyword "all" is
		// requested.
		if ((requestedAttributes == null) || (requestedAttributes.length == 0))
		{
 			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD,
									"requested-attributes",
									"all");
		}
		else
		{
			// The first name starts the requested-attributes attribute and later names are added
			// as extra values of it. For example, {"printer-state","printer-name"} gives one
			// attribute holding two keywords.
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD,
									"requested-attributes",
									requestedAttributes[0]);

 			for (int i = 1; i < requestedAttributes.length; i++)
 			{
 				ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, requestedAttributes[i]);
 			}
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
			String error = "IPPPrinter.listObjectAttributes - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		//Keep only the printer attribute groups
		IPPAttributeGroup attrGroup;
		// The response also holds an operation-attributes group, which is dropped; a reply with
		// one operation group and one printer group yields a list of size 1.
		for (int j=0; j < attrSet.attrGroupPtr.size(); j++)
		{
			attrGroup = (IPPAttributeGroup) attrSet.attrGroupPtr.get(j);
			if (attrGroup.delimiterTag == IPP.DELIMITER_PRINTER_ATTR_TAG)
			{
				result.add(attrSet.attrGroupPtr.get(j));
			}
		}

		IPPError.printDebugString("Disconnecting");
		// Disconnect happens only after filtering, and only on the success path.
		httpRef.disconnect();

		return (result);
	}

	/**
	 * Sets the printers attributes.
	 *
	 * @param attrGroup  set of attributes and values to configure the printer.
	 */
	public void setObjectsAttributes(IPPAttributeGroup attrGroup) throws IPPException
	{
		// The response is read only to confirm success and is not returned.
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SET_PRT_ATTRS ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_SET_PRINTER_ATTRIBUTES);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
		}
		// Rewinds the group's iterator so that addPrinterAttributes starts from the group's first
		// attribute, even if the caller walked the group before.
		attrGroup.resetIterator();
		// The caller's attributes are written after the operation attributes and before the end
		// tag, inside the same operation-attributes group.
		IPPPrinterAttribute.addPrinterAttributes(attrGroup, ippRqst);
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPPrinter.setObjectAttributes - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

	}
	/**
	 * Display job information for jobs on the Print Server
	 * (a.k.a. Novell specific listjobs Operation).
	 *
	 * @param limit               total number of jobs returned. Return all jobs if value is 0
	 * @param requestedAttributes list of attributes to request for each job
	 * @param completedJobs       if true, list the completed jobs
	 * @param myJobs              if true, return set of job id's that the user specifies in requesting-user-name attribute
	 *                            or across all job owners if the requesting-user-name is not specified.
	 *
	 * @return                 list of IPPAttributeGroup containing the job attributes and values.
	 */
	public ArrayList listJobs(int limit,
									  String [] requestedAttributes,
									  boolean completedJobs,
									  boolean myJobs) throws IPPException
	{
		// Same send, read and disconnect cycle as listObjectsAttributes, but it keeps job groups
		// instead of printer groups.
		ArrayList result = new ArrayList();
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_OPERATION_NOVELL_LIST_JOBS ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_GETJOBS);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		// The target URI is sent as service-uri, not printer-uri as in the other operations.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"service-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
		}
		
		// The limit attribute is sent only for positive values, so 0 or a negative number requests
		// every job.
		if (limit > 0)
		{
			ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER,
									"limit",
									limit);
		}
		// Unlike listObjectsAttributes, no "all" keyword is sent when the array is null or empty;
		// the attribute is simply left out.
		if (requestedAttributes != null && requestedAttributes.length != 0)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD,
									"requested-attributes",
									requestedAttributes[0]);

 			for (int i = 1; i < requestedAttributes.length; i++)
 			{
 				ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, requestedAttributes[i]);
 			}
		}
		if (myJobs)
		{
			// Sent only when true; false sends nothing rather than an explicit false value.
			ippRqst.addIntegerAttribute((byte) IPP.INTEGER_BOOLEAN,
									"myJobs",
									Boolean.TRUE);
		}
		// Only completed jobs are asked for explicitly; otherwise which-jobs is omitted.
		if (completedJobs)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD,
									"which-jobs",
									"completed");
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
			String error = "IPPJobs.listJobs - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPAttributeGroup attrGroup;
		// Each job in the reply arrives as its own job-attributes group, so the result has one
		// entry per job returned.
		for (int j=0; j < attrSet.attrGroupPtr.size(); j++)
		{
			attrGroup = (IPPAttributeGroup) attrSet.attrGroupPtr.get(j);
			if (attrGroup.delimiterTag == IPP.DELIMITER_JOB_ATTR_TAG)
			{
				result.add(attrSet.attrGroupPtr.get(j));
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return(result);
	}

	
	/**
	 * Asks the printer which client support files match this client and returns their description
	 * as a key/value map. The filter is a chain of key=value pairs, each ending in '<'; os "win"
	 * and cpu "x86" give
	 * "uri-scheme=ipp<os-type=win<cpu-type=x86<natural-language=en-us<compression=deflate<".
	 */
	public Map getClientSupportFilesInfo(String os, String cpu)
		throws IPPException
	{
		/*Build the filter to include requested client's data*/
		String filter = "uri-scheme=ipp<os-type=" + os +
				"<cpu-type=" + cpu +
				"<natural-language=en-us<compression=deflate<";
		
		// This is a full round trip that disconnects before returning, so the connection is closed
		// again when this method continues.
		ArrayList clientFilesAttrSet = listObjectsAttributes(
				new String[] {"client-print-support-files-supported"},
				filter);
		
		IPPAttribute clientFilesInfo = null;
		// The loop stops at the first printer group that has the attribute, and only that
		// attribute is used.
		for (int i = 0; i < clientFilesAttrSet.size(); i++)
		{
			clientFilesInfo =
					((IPPAttributeGroup)clientFilesAttrSet.get(i)).
					findAttributeInGroup("client-print-support-files-supported");
			if (clientFilesInfo != null)
			{
				break;
			}
		}
		
		String [] parts;
		try
		{
			// Only the first value of the attribute is decoded. It is split on '<' followed by any
			// spaces, so "a=1< b=2<" gives {"a=1", "b=2"}, since String.split drops trailing empty
			// strings.
			parts = new String((byte[])clientFilesInfo.next().value,
					"UTF8").split("< *");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IPPException(
					"Unable to create string for client-print-support-files-supported attribute: string not valid UTF8",
					IPPError.IPP_ERR_INVALID_UTF8_STRING, e);
		}
		
		HashMap result = new HashMap();
		for (int i = 0; i < parts.length; ++i)
		{
			// Skips empty parts, such as the one a leading '<' produces.
			if (parts[i].length() == 0)
				continue;
			
			// Splitting at the first '=' only keeps values that contain '='; "uri=x?y=1" gives key
			// "uri" and value "x?y=1".
			String [] keyVal = parts[i].split("=", 2);
			if (keyVal.length == 2)
			{
				// Parts with no '=' are dropped, and a repeated key keeps the later value, because
				// HashMap.put replaces it.
				result.put(keyVal[0], keyVal[1]);
			}
		}
		
		return result;
	}


	/**
	 * Gets data for a requested driver
	 * 
	 * @param os  operating system type of the client
	 * @param cpu cpu type of the client
	 * 
	 */
	public InputStream getDriverData(String os, String cpu) throws IPPException
	{
		IPPAttributeSet attrSet = new IPPAttributeSet();

		// Runs the lookup round trip first; it disconnects before the second request below is sent
		// on the same httpRef.
		Map dataMap = getClientSupportFilesInfo(os, cpu);		
		
		/*Keep the query part after the first '?' of the uri value*/
		String [] tmp = ((String)dataMap.get("uri")).split("\\?", 2);
		// Keeps only what follows the first '?'. For a uri value "x?os=w&v=2", the split gives
		// {"x", "os=w&v=2"} and q is "os=w&v=2".
		String q = tmp[1];
		
		IPPRequest ippRqst = new IPPRequest();
		IPPError.printDebugString("======== OPERATION_GET_PRINTER_DRIVER ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_GET_CLIENT_PRT_SUPPORT_FILES);
		ippRqst.addInt(getTransactionId());

		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
								"attributes-charset",
								"utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
								"attributes-natural-language",
								"en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI,
								"printer-uri",
								ippUri);
		if (username != null)
		{
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG,
									"requesting-user-name",
									username);
		}
		
		try
		{
			String query = q + "<file-date-time=" + (String)dataMap.get("file-date-time");
			byte [] utf8query = query.getBytes("UTF8");
			// As with the filter, the encoded byte count is passed as the value length.
			ippRqst.addOctetAttribute((byte) IPP.OCTETSTRING_UNSPECIFIEDFORMAT,
					"client-print-support-files-query",
					utf8query, (short)utf8query.length);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IPPException(
					"Unable to create client-print-support-files-filter: string not valid UTF8",
					IPPError.IPP_ERR_INVALID_UTF8_STRING, e);
		}

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			// Reads the attribute part of the response. On failure the exception is rethrown and
			// the stream is never returned.
			attrSet.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			String error = "IPPIDSResource.getResourceData - readAttributes FAILED";
			IPPError.printDebugString(error);
			throw e;
		}

		IPPError.printDebugString("Not Disconnecting");
		// The connection is left open: the returned stream follows the response attributes that
		// were just read, and the caller reads the data after them. Closing the connection is up
		// to the caller, and this instance should not run another operation until that is done.
		return httpRef.inStream;
	}

}

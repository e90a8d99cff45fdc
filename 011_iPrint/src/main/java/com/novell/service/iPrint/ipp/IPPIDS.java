package com.novell.service.iPrint.ipp;

import java.util.ArrayList;

/**
 * <p>
 * The base class for executing Novell iPrint
 * IPPIDS functions.
 * It is an extension of IPP.
 * </p>
 * 
 */

public class IPPIDS extends IPP {

  
  /**
   * Port sent by setConfig when the caller passes a negative port.
   */
  static final int defaultDSPort = 524;
  /**
   * When null, every request leaves out requesting-user-name.
   */
  private String username;
  String ippUri;
  IPPUri uri;
  IPPHttp httpRef;

  /**
   * objectName comes from the constructor or setObjectName and is sent as ds-object-name. The
   * fields below it are filled only by getConfig, setConfig or getIDSAll, so they read as null or
   * 0 until one of those has run.
   */
  String objectName;
  String treeName;
  String objectPassword;
  String directoryServerName;
  String[] directoryServerAlias;
  String[] allIDSNames;
  int directoryServerPort;

  /**
   * Constructs an IPPIDS object based on given name
   * 
   * @param   name IPP URI
   * @exception  IPPException Thrown for an ipp error
   */
  public IPPIDS(String name) throws IPPException
  {
    // No object name, credentials or tree name, and a default client configuration. Requests from
    // such an instance carry no requesting-user-name, and any ds-object-name they send is null.
    this(name, null, null, null, null, new IPPClientConfig());
  }
  
  /**
   * Constructs an IPPIDS object based on given name,
   * object name, user name, password and tree name
   * 
   * @param   name IPP URI
   * @param  objectName NDS distinguished object name
   * @param  username username to communicate with the server
   * @param  password password to communicate with the server
   * @param  treeName NDS tree name
   * @exception  IPPException Thrown for an ipp error
   */
  public IPPIDS(String name, String objectName, String username, String password, String treeName)
      throws IPPException
  {
      this(name, objectName, username, password, treeName, new IPPClientConfig());
  }
  /**
   * Constructs an IPPIDS object based on given name,
   * object name, user name, password, tree name and client configuration
   * 
   * @param   name IPP URI
   * @param  objectName NDS distinguished object name
   * @param  username username to communicate with the server
   * @param  password password to communicate with the server
   * @param  treeName NDS tree name
   * @param  ippConf client configuration
   * @exception  IPPException Thrown for an ipp error
   */
  public IPPIDS(String name, String objectName, String username, String password, String treeName, IPPClientConfig ippConf)
      throws IPPException
  {
    // The raw string is sent as ids-uri in every request. The parsed form is used here only to
    // open the HTTP side.
    ippUri = name;
    uri = new IPPUri(name);
    // Password and tree name go only to the HTTP layer. Of the credentials, only username is kept
    // on this object.
    httpRef = new IPPHttp(uri, username, password, treeName, ippConf);
    this.objectName = objectName;
    this.username = username;
  }

  /** Returns the object name. 
    
   @return NDS distinguished object name
   */
   public String getObjectName(){
     return objectName;
   }
   
  /** Sets the object name. 
  
   
  @param  objectName NDS distinguished object name
   
  */
  public void setObjectName(String objectName){
    this.objectName = objectName;
  }
  
  /** Returns the attributes of an NDS object. 
   
   @param  requestAttrs NDS object attribute names
   @return the values stored in the object's attributes
   */
   public IPPAttributeGroup listObjectAttributes(String [] requestAttrs)
       throws IPPException   
   {
    // Stays null when no reply group has delimiter tag 13, so callers must handle a null return.
    IPPAttributeGroup attrGroup = null;
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_NOVELL_LIST_IDS_ATTRS ========");

    // Header is IPP version, operation code and request id. This operation code is shared with
    // listRepositories, and the "context" keyword below tells the two apart.
    ippRqst.addShort((short)IPP.IPP_VERSION_1_0);
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_LIST_OBJECT);
    ippRqst.addInt(this.getTransactionId());
    
    // Opens the operation attributes group. IPP requires attributes-charset first and
    // attributes-natural-language second, so keep these two lines in this order.
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	// The user name is optional and is left out entirely when null.
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

	//
	// Specify the object attributes
	//

	ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD,"context", "this");
	
	// A null or empty array asks for "all" attributes rather than none.
	if (requestAttrs == null || requestAttrs.length == 0)
		{
		ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", "all");
		}
	else
		{
		// The first name starts the attribute. The rest are added as extra values of that same
		// attribute, so nothing may be added between this line and the loop.
		ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", requestAttrs[0]);
		for (int i = 1; i < requestAttrs.length; i++)
	 		ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_KEYWORD, requestAttrs[i]);
		}

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   // If sending throws, the exception reaches the caller and the disconnect below is not
   // reached. A read failure disconnects before it is rethrown.
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.listObjectAttributes     - readAttributes FAILED");
      throw e;
   }
   // Only the first group with delimiter tag 13 is returned, and any later matching groups are
   // ignored.
   for (int n = 0; n < attrSet.attrGroupPtr.size(); n++) 
   {
   if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).delimiterTag == IPP.DELIMITER_IDS_ATTR_TAG)
      {
      attrGroup = (IPPAttributeGroup)attrSet.attrGroupPtr.get(n);
      break;
      }
   } 
	 IPPError.printDebugString("Disconnecting");
	 // Each operation opens and closes its own exchange, so methods can be called in any order.
	 httpRef.disconnect();
  return attrGroup;
   }
   
  /** Returns the information on each contained object. 
   
   @param subclass optional repository subclass to restrict the listing to
   @param requestAttrs attribute names to include in the response
   @return Arraylist of attribute groups containing object information (NDS object names and attributes)
   */
   public ArrayList listRepositories(String subclass, String [] requestAttrs)
       throws IPPException   
   {
    // Returned empty, never null, when no reply group has delimiter tag 14.
    ArrayList objects = new ArrayList();
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_NOVELL_LIST_OBJECT ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_0);
    // Same operation code as listObjectAttributes. Context "contained-objects" below asks for the
    // children rather than the object itself.
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_LIST_OBJECT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

	//
	// Specify the object attributes
	//

	ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD,"context", "contained-objects");
	
	// A null or empty array asks for "all" attributes.
	if (requestAttrs == null || requestAttrs.length == 0)
		{
		ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", "all");
		}
	else
		{
		// Extra names must follow directly so they attach to this attribute as additional values.
		ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", requestAttrs[0]);
		for (int i = 1; i < requestAttrs.length; i++)
	 		ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_KEYWORD, requestAttrs[i]);
		}

	// The subclass filter is sent only when given, and a null subclass lists all kinds.
	if ( subclass != null )
	 ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "repository-subclass", subclass);
	
	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.listRepositories      - readAttributes FAILED");
      throw e;
   }
   // Every group with delimiter tag 14 is kept, in the order the reply gave them.
   for (int n = 0; n < attrSet.attrGroupPtr.size(); n++) 
   {
   if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).delimiterTag == IPP.DELIMITER_REPOSITORY_ATTR_TAG)
      {
      objects.add((IPPAttributeGroup)attrSet.attrGroupPtr.get(n));
      }
   } 
	 IPPError.printDebugString("Disconnecting");
	 httpRef.disconnect();
  return objects;
   }
   
  /** Adds an NDS object. 
   
   @param objName the name of the NDS object to add
   @param repPath valid object types
   @param repSubclass valid subclass for the object type specified
   */
   public void addObject(String objName, String repPath, String repSubclass)
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_ADD_OBJECT ========");

    // Uses its own operation code, and no operation-name keyword is sent.
    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_ADD_OBJECT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

	// All three values are sent unconditionally, unlike the optional attributes in the list
	// operations.
	ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "repository-name", objName);
	ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_TEXT_NO_LANG, "repository-path", repPath);
	ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "repository-subclass", repSubclass);
	
	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back...");
   // The reply contents are discarded, so only an IPPException from reading reaches the caller.
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.addObject - readAttributes FAILED");
      throw e;
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
  /** Deletes an NDS object. 
   
   @param uri the repository URI of the object to delete
   */
   public void deleteObject(String uri)
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_DELETE_OBJECT ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_DELETE_OBJECT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

	// Here uri is the String parameter, which hides the IPPUri field of the same name.
	ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "repository-uri", uri);
	
	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back...");
   // The reply contents are discarded, so only an IPPException from reading reaches the caller.
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.deleteObject - readAttributes FAILED");
      throw e;
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
  
  /** Returns the name of the iPrint tree. 
   
   @return the NDS tree name
   */
   public String getTreeName(){
     return treeName;
   }
   
  /** Returns a Directory Services ds-object-password. 
   
   @return ds-object-password
   */
   public String getObjectPassword(){
     return objectPassword;
   }
   
  /** Returns a Directory Services ds-server-name. 
   
   @return ds-server-name
   */
   public String getDirectoryServerName(){
     return directoryServerName;
   }
  
  /** Returns a Directory Services ds-server-name-alias. 
   
   @return ds-server-name-alias value array
  */
   public String[] getDirectoryServerAlias(){
     return directoryServerAlias;
   }
   
  /** Returns a Directory Services ds-object-name values. 
   
   @return ds-object-name
   */
   public String[] getAllIDSNames(){
     return allIDSNames;
   }
   
   /*
    * Returns a Directory Services ds-server-port. 
    *  @return ds-server-port
    */
   public int getDirectoryServerPort(){
     return directoryServerPort;
   }
   
  /** Reads an iPrint Directory Service instance configuration. 
    *
  * @param fromDSAddress optional server to reference instead of the default one
    */
   public void getConfig(String fromDSAddress)
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_IDS_GET_SERVICE_CONFIG ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    // This operation code is shared by every configuration and service call in this class. The
    // "operation-name" keyword is what selects the action.
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
    
    // Sends the objectName field, not a parameter, so set it through the constructor or
    // setObjectName first.
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-object-name", objectName);
	 
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "operation-name", "get-service-configuration");

    // When null, the server is not told which DS server to use.
    if ( fromDSAddress != null ) 
		ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-server-name", fromDSAddress);

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.getConfig - readAttributes FAILED");
      throw e;
   }
   // Every group is scanned. If two groups carry the same attribute, the later one overwrites the
   // earlier. An attribute missing from all groups leaves its field at the previous value.
   for (int n = 0; n < attrSet.attrGroupPtr.size(); n++) 
   {
      IPPAttribute attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).findAttributeInGroup("tree-name");
      if ( attr != null ) {
          // Only the first value of each single-valued attribute is used.
          IPPValue value = attr.next();
          treeName = value.value.toString();
      }
      attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).findAttributeInGroup("ds-object-password");
      if ( attr != null ) {
          IPPValue value = attr.next();
          objectPassword = value.value.toString();
      }
      attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).findAttributeInGroup("ds-server-name");
      if ( attr != null ) {
          IPPValue value = attr.next();
          directoryServerName = value.value.toString();
      }
      attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).findAttributeInGroup("ds-server-port");
      if ( attr != null ) {
        IPPValue portValue = attr.next();
        // The port value must be an Integer, or the cast throws ClassCastException.
        directoryServerPort = ((Integer) portValue.value).intValue();
      }
      attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).findAttributeInGroup("ds-server-name-alias");
      // The array is sized to the value count, and the first value is taken before the loop. For
      // example, three aliases fill slots 0, 1 and 2.
      if ( attr != null && attr.size() > 0 ) {
          directoryServerAlias = new String[attr.size()];
          int n1 = 0;
          IPPValue value = attr.next();
          directoryServerAlias[n1++] = value.value.toString();
          for (; attr.hasNext(); n1++) 
          {
              value = attr.next();
              directoryServerAlias[n1] = value.value.toString();
          } 
      }
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
/**  Reads the names of all iPrint Directory Services instances. 
   *
   */
   public void getIDSAll()
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_LIST_ALL_IDS ========");

    // Same shared operation code, selected by "list-ids-all". No ds-object-name is sent.
    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
    
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "operation-name", "list-ids-all");

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.getIDSAll - readAttributes FAILED");
      throw e;
   }
   // If several groups carry ds-object-name, the last one wins. allIDSNames keeps its old value
   // when no group carries it.
   for (int n = 0; n < attrSet.attrGroupPtr.size(); n++) 
   {
   IPPAttribute attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).findAttributeInGroup("ds-object-name");
   if ( attr != null && attr.size() > 0 ) {
         // Sized to the value count, with the first value taken before the loop fills the rest.
         allIDSNames = new String[attr.size()];
         int i = 0;
         IPPValue value = attr.next();
         allIDSNames[i++] = value.value.toString();
         for (; attr.hasNext(); i++)  {
             value = attr.next();
             allIDSNames[i] = value.value.toString();
         } 
   }
   } 
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
  /** Sets the configuration of a Directory Service iPrint instance. 
   
   @param fromDSAddress the DS server address
   @param treeName name of the Novell EDirectory tree, required
   @param dsObjectName distinguished object name of the ids instance, required 
   @param dsObjectPw password of the ids object name, required
   @param dsName name of the server requesting the configuration of service,required
   @param dsPort DS server port; a negative value selects the default port
   */
   public void setConfig(String fromDSAddress, String treeName, String dsObjectName, String dsObjectPw, String dsName, int dsPort) 
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_IDS_SET_SERVICE_CONFIG ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    // Same shared operation code, selected by "set-service-configuration".
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
    
    // Uses the dsObjectName parameter, not the objectName field, and does not change that field.
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-object-name", dsObjectName); 

    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD,"operation-name","set-service-configuration"); 

    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG,"ds-server-name", fromDSAddress);
	 
    // A negative port sends the default instead. For example, -1 sends 524 while 0 is sent as 0.
    ippRqst.addIntegerAttribute((byte)IPP.INTEGER_INTEGER, "ds-server-port", dsPort < 0 ? defaultDSPort : dsPort);
    
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG,"tree-name",treeName);

    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_TEXT_NO_LANG, "ds-object-password", dsObjectPw, true);

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.readConfig - readAttributes FAILED");
      throw e;
   }
   // Local fields are updated only after the reply is read without an exception. A failure leaves
   // the previous values in place.
   this.treeName = treeName;
   objectPassword = dsObjectPw;
   this.directoryServerName = dsName;
   this.directoryServerPort = dsPort < 0 ? defaultDSPort : dsPort;
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
  /** Shuts down an iPrint instance hosted at the server address. 
   
   @param fromDSAddress the iPrint server to shutdown
   */
   public void shutdownService(String fromDSAddress)
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_IDS_SHUTDOWN-SERVICE ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    // Same shared operation code, selected by "shutdown-service".
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
    
    // Sends the objectName field.
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-object-name", objectName);
	 
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "operation-name", "shutdown-service");

    // Optional. When null, no ds-server-name is sent.
    if ( fromDSAddress != null ) 
		ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-server-name", fromDSAddress);

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.shutdownService - readAttributes FAILED");
      throw e;
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
  /** Starts a Directory Services iPrint instance hosted at the server address. 
   
   @param fromDSAddress the iPrint server to start
   */
   public void startupService(String fromDSAddress)
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_IDS_STARTUP-SERVICE ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    // Same shared operation code, selected by "startup-service".
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
    
    // Sends the objectName field.
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-object-name", objectName);
	 
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "operation-name", "startup-service");

    if ( fromDSAddress != null ) 
		ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-server-name", fromDSAddress);

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.startupService  - readAttributes FAILED");
      throw e;
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
/**  Deletes a Directory Services iPrint instance. 
    *
    */
   public void deleteService()
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_IDS_DELETE_SERVICE ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    // Same shared operation code, selected by "delete-service". Here operation-name is added
    // before ds-object-name.
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
    
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "operation-name", "delete-service");
    
    // Sends the objectName field.
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "ds-object-name", objectName);

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.deleteService   - readAttributes FAILED");
      throw e;
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
/**  Deletes the Directory Services iPrint instance database. 
    *
    */
   public void deleteServiceDatabase()
   throws IPPException  
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_DELETE_IDS_DATABASE ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    // Same shared operation code, selected by "delete-service-database".
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
    
    // Sends the objectName field.
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "ds-object-name", objectName);
    
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "operation-name", "delete-service-database");

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.deleteServiceDatabase    - readAttributes FAILED");
      throw e;
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   }
   
  /** Returns a Directory Services status-code.
   @return int status of the ids instance (0 if none was returned)
   
   @throws IPPException thrown for an IPP error
  */
   public int query()
   throws IPPException   
   {
    IPPAttributeSet  attrSet = new IPPAttributeSet();
    IPPRequest ippRqst = new IPPRequest();
    IPPError.printDebugString("======== OPERATION_QUERY_SERVICE ========");

    ippRqst.addShort((short)IPP.IPP_VERSION_1_1);
    // Same shared operation code, selected by "query-service".
    ippRqst.addShort((short)IPP.OPERATION_NOVELL_MGMT);
    ippRqst.addInt(this.getTransactionId());
    
    ippRqst.addByte((byte)IPP.DELIMITER_OPERATION_ATTR_TAG);
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    // Target for the operation: the IDS URI
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
    
    ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, "operation-name", "query-service");
    
	if (username != null)
            ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

	 /*---------------------------------------------------------------
	  * Indicate the end of data transmission.
	  *---------------------------------------------------------------*/
	 ippRqst.addByte((byte)IPP.DELIMITER_END_OF_ATTR_TAG);
	 
	 /*---------------------------------------------------------------
	  * Let's send our request....
	  *---------------------------------------------------------------*/
	 httpRef.sendSimpleRequest(ippRqst);
	 
   /*---------------------------------------------------------------
    * Read the attributes from the response.
    *  also know as a response attribute set.
    *---------------------------------------------------------------*/
   IPPError.printDebugString("Ready to get results back... ");
   try {
      attrSet.readAttributes(httpRef);
   } catch (IPPException e) {
      IPPError.printDebugString("IPPIDS.setObjectAttributes     - readAttributes FAILED");
      throw e;
   }
   for (int n = 0; n < attrSet.attrGroupPtr.size(); n++) 
   {
      // Returns the first non-null status-code value found, searching groups in reply order.
      IPPAttribute attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(n)).findAttributeInGroup("status-code");
      if ( attr != null ) {
       while (attr.hasNext()) 
       {
         IPPValue value = attr.next();
         if ( value.value != null ) {
           // The early return must disconnect itself, because the disconnect after the loop is not
           // reached from here.
           IPPError.printDebugString("Disconnecting");
           httpRef.disconnect();
           // The status value must be an Integer, or the cast throws ClassCastException.
           return ((Integer)value.value).intValue();
         }
       }
      }
   }
   IPPError.printDebugString("Disconnecting");
   httpRef.disconnect();
   // Reached when no status-code value was present, so a returned 0 cannot be told apart from a
   // real status of 0.
   return 0;
  }
}

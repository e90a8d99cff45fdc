/*
 * Builds and sends service-management requests in the binary IPP message layout and interprets
 * their replies. A typical method writes the version, an operation code, a transaction id and an
 * operation-attributes group. That group holds the charset, the language, a target URI, the
 * optional requesting-user-name, an operation-name keyword and the method's own arguments, and is
 * closed by the end tag. The method then calls sendSimpleRequest, readAttributes and disconnect on
 * the shared httpRef, in that order. Most list methods return the reply groups tagged with the
 * printer-group delimiter, while the configuration readers copy first attribute values into fields
 * that the getters expose. setConfig rewrites ippUri and replaces httpRef, so later calls go to
 * the new URI; when readAttributes throws, the methods rethrow without reaching their disconnect,
 * and getProfileData never disconnects but returns the connection's input stream.
 */
package com.novell.service.iPrint.ipp;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Client for service-level operations. Each public method builds one request, sends it over
 * httpRef, reads the reply into a fresh attribute set and disconnects. If readAttributes throws,
 * the connection is closed before the exception leaves the method.
 * getProfileData alone returns with the connection open. The configuration fields are filled only
 * by getConfig, getDefault, getAllPSM and setConfig, and read null until then (the port reads
 * 524).
 */
public class IPPService extends IPP {
    /**
     * Starting value of directoryServerPort, and the value setConfig sends and stores in place of
     * any negative port: setConfig called with port -1 sends 524 as ds-server-port and leaves
     * directoryServerPort at 524.
     */
    static final int defaultDSPort = 524;
    
    /**
     * Target URI string written into most requests, under service-uri, ids-uri in getAllPSM and
     * printer-uri in getProfileData. listPrintersOld sends no URI, and setConfig sends one derived
     * from it. Once setConfig has rewritten it, the new value stays for all later calls, even if
     * that setConfig request then fails.
     */
    String ippUri;
    /**
     * Parsed form of ippUri; the constructor and setConfig rebuild it together with ippUri, and
     * setConfig reads its protocol, port and path to derive the URI it sends.
     */
    IPPUri uri;
    /**
     * Single connection object that every request passes through: sendSimpleRequest writes the
     * request, readAttributes consumes the reply from it, and disconnect ends the exchange. Only
     * the constructor and setConfig assign it, and getProfileData hands out its inStream.
     */
    IPPHttp httpRef;
    /**
     * Kept so that setConfig can build a replacement IPPHttp with the same client configuration
     * after it changes the URI.
     */
    IPPClientConfig ippConf;

    /**
     * Filled only by getConfig from service-hostname; setConfig takes a hostname argument but only
     * uses it to build the request URI and does not store it here.
     */
    String serviceHostname;
    /**
     * Set by getConfig from tree-name, or by setConfig after its reply reads without error. It is
     * separate from the tree field, which holds the constructor argument used for connections.
     */
    String treeName;
    /**
     * getConfig reads it from ds-object-password; setConfig stores the value it has just sent,
     * once the reply was read without error.
     */
    String objectPassword;
    /**
     * getConfig fills it from ds-server-name. setConfig stores its directoryServerName parameter
     * here, but the ds-server-name it sends is its directoryServerAddr parameter, so the two can
     * differ.
     */
    String directoryServerName;
    /**
     * Filled from the ds-object-name attribute by getConfig and by getDefault; setConfig leaves it
     * as it was.
     */
    String dsObjName;
    /**
     * Starts at defaultDSPort; getConfig overwrites it from ds-server-port, whose value must be an
     * Integer for the cast there to succeed.
     */
    int directoryServerPort;
    /**
     * Replaced as a whole array by getAllPSM; it stays null until then and is left unchanged by a
     * reply that has no non-empty psm-object-name attribute.
     */
    String[] allPsmNames;
    /**
     * Passed to every IPPHttp this class builds and also sent as requesting-user-name; when it is
     * null, every builder leaves that attribute out of the request.
     */
    private String username;
    /**
     * Only forwarded to IPPHttp, by the constructor and again when setConfig rebuilds the
     * connection; no request body carries it.
     */
    private String password;
    /**
     * Also only forwarded to IPPHttp. It is distinct from the tree-name attribute, which setConfig
     * takes as a separate argument.
     */
    private String tree;
    
    /**
     * Same as the five-argument form, with a newly created IPPClientConfig as the client
     * configuration.
     */
    public IPPService(String ippUri, String username, String password, String tree) throws IPPException {
      this(ippUri, username, password, tree, new IPPClientConfig());
    }
    
    /**
     * Parses ippUri before building the connection, because IPPHttp is constructed from the parsed
     * IPPUri. Any IPPException from either step propagates out of the constructor, so no instance
     * is produced.
     */
    public IPPService(String ippUri, String username, String password, String tree, IPPClientConfig ippConf) throws IPPException {
        this.ippUri = ippUri;
        uri = new IPPUri(ippUri);
        httpRef = new IPPHttp(uri, username, password, tree, ippConf);
        // Gives getDirectoryServerPort its default value before any configuration call has been
        // made.
        directoryServerPort = defaultDSPort;
        this.username = username;
        this.password = password;
        this.tree = tree;
        this.ippConf = ippConf;
    }
    
    /**
     * Sends shutdown-service to the service URI. directoryServerAddr is optional; when it is null,
     * no ds-server-name goes out. attrSet is read only so that an error reply surfaces as an
     * exception, and nothing from the reply is kept.
     */
    public void shutdownService(String directoryServerAddr) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_SHUTDOWN-SERVICE ========");
        
        // IPP fixes the message header layout: a 2-byte version, a 2-byte operation id and a
        // 4-byte request id, followed by the first group tag. Every builder here writes these
        // three fields first and in this order.
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        // Opens the operation-attributes group; every attribute added until the next delimiter
        // byte belongs to it.
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        // IPP requires attributes-charset and then attributes-natural-language to be the first two
        // operation attributes, so every builder writes this pair right after the group tag.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        // All management requests share one operation code, so the URI names the service being
        // managed and the operation-name keyword below selects the action.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
        // Selects the action on the server side; the header operation code alone does not
        // distinguish shutdown from startup or any other management call.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "shutdown-service");
        
        // Appended after operation-name, and only for a non-null argument.
        if (directoryServerAddr != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-server-name", directoryServerAddr);
        
        // Closes the attribute groups; the server reads nothing further for this request, since no
        // document data follows here.
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
        
        // The request must be fully built before this call, and the reply is read from the same
        // httpRef right after, so these two calls cannot be reordered.
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.shutdownService - readAttributes FAILED";
            IPPError.printDebugString(error);
            // Rethrown without running the disconnect below; the connection is only closed after a
            // reply that read without error.
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }
    
    /**
     * Builds the same request as shutdownService with the startup-service keyword. It differs only
     * in how it translates a failed reply, replacing the message of error code 1028.
     */
    public void startupService(String directoryServerAddr) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_STARTUP-SERVICE ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
       
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "startup-service");
        
        if (directoryServerAddr != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-server-name", directoryServerAddr);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            // When readAttributes throws, attrSet may still hold the groups that were parsed
            // before the throw, and the 1028 branch depends on that.
            attrSet.readAttributes(httpRef);
        } catch (IPPCertException e) {
          // Listed before the general branch so that an IPPCertException is passed on unchanged
          // and never has its message replaced by the 1028 handling.
          throw e;
        } catch (IPPException e) {
            // If the object was not found (1028), report the ds-object-name
            // returned in the response.
            if (e.getErrorCode() == 1028) {		
    			// This scan only finds something if readAttributes stored the response groups in
    			// attrSet before it threw. The first ds-object-name value found becomes the
    			// exception message; with none, the message is "unknown". Either way the code
    			// stays 1028.
    			for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
    				IPPAttributeGroup attrGroup = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
    				IPPAttribute attr = attrGroup.findAttributeInGroup("ds-object-name");
    				if (attr != null) {
        		        IPPValue val = attr.next();
        		        if (val != null) {
        		        	// val.value is cast to String, so the reply's ds-object-name value
        		        	// must carry a string for this to succeed; groups are searched in
        		        	// reply order.
        		        	throw new IPPException((String)val.value, 1028);
        		        }
    				}
    			}
    			throw new IPPException("unknown", 1028);
            }
            else 
            {
                // Every other error code is rethrown as it was; unlike the other methods, this
                // path prints no debug line.
                throw e;
            }
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Creates a printer from printerName and printerObjectName, sent as printer-name and
     * ds-object-name. printerAttributes is optional; when present, IPPPrinterAttribute writes its
     * contents into the request after ds-object-name and before the end tag.
     */
    public void createPrinter(String printerName, String printerObjectName, IPPAttributeGroup printerAttributes) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_CREATE-PRINTER ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "create-printer");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "printer-name", printerName);
        // printerObjectName travels as ds-object-name, next to the printer-name sent above.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-object-name", printerObjectName);
        // Adding printer attributes during printer creation
        if (printerAttributes != null)
            IPPPrinterAttribute.addPrinterAttributes(printerAttributes, ippRqst);
        
        // Written after the optional printer attributes, so whatever addPrinterAttributes appended
        // is part of the request the server parses.
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.createPrinter - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }
    
    /**
     * Sends remove-printer with printer-name as the only identifying argument; the reply is used
     * only to detect an error.
     */
    public void removePrinter(String printerName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_REMOVE-PRINTER ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "remove-printer");
        
        // Only the printer name identifies the target here, whereas removePrinterObject also sends
        // ds-object-name.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "printer-name", printerName);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.removePrinter - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Sends add-printer-object with the same printer-name and ds-object-name pair that
     * createPrinter uses, but with no optional printer attributes.
     */
    public void addPrinterObject(String printerName, String printerObjectName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_ADD-PRINTER-OBJECT ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "add-printer-object");
        // printer-name comes before ds-object-name, the same order that createPrinter and
        // removePrinterObject use.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "printer-name", printerName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-object-name", printerObjectName);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.addPrinterObject - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Counterpart of addPrinterObject: the same two identifying attributes, with the
     * remove-printer-object keyword.
     */
    public void removePrinterObject(String printerName, String printerObjectName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_REMOVE-PRINTER-OBJECT ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "remove-printer-object");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "printer-name", printerName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-object-name", printerObjectName);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.removePrinterObject - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Sends create-pool carrying the pool name as pool-name; no printers are attached by this
     * call.
     */
    public void createPool(String poolName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_CREATE-POOL ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "create-pool");        
        // pool-name is the only argument this request carries beyond the common operation
        // attributes.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "pool-name", poolName);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.createPool - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Counterpart of createPool; it identifies the pool by pool-name alone.
     */
    public void removePool(String poolName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_REMOVE-POOL ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "remove-pool");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "pool-name", poolName);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.removePool - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Sends add-printer-to-pool with pool-name followed by printer-name, in the same order as the
     * parameters.
     */
    public void addPrinterToPool(String poolName, String printerName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_ADD-PRINTER-TO-POOL ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "add-printer-to-pool");
        // Both names go into the operation group; the server gets no separate printer group for
        // the member.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "pool-name", poolName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "printer-name", printerName);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.addPrinterToPool - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Mirror of addPrinterToPool that uses the remove-printer-from-pool keyword with the same two
     * attributes.
     */
    public void removePrinterFromPool(String poolName, String printerName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_REMOVE-PRINTER-FROM-POOL ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "remove-printer-from-pool");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "pool-name", poolName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "printer-name", printerName);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.removePrinterFromPool - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * This method will return an ArrayList of IPPAttributeGroup Objects
     * Each IPPAttributeGroup Object represents a printer.
     * 
     * @param requestedAttributes Requested Attributes that are specified in query list
     * @return ArrayList of IPPAttributeGroups
     * @throws IPPException
     */
    public ArrayList listPrinters(String[] requestedAttributes) throws IPPException {
        // Receives only the reply groups tagged with the printer-group delimiter, so the operation
        // group is never part of the result; a reply with no such group gives an empty list.
        ArrayList result = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_OPERATION_NOVELL_LIST_PRINTERS ========");
                                  
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "list-printers");
        
        // A null or empty array still requests one attribute, printer-name, so each returned group
        // carries at least what identifies the printer.
        if (requestedAttributes == null || requestedAttributes.length == 0) {
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", "printer-name");
        } else {
        	// The first name opens requested-attributes, and the loop adds each further name as
        	// another value of that same attribute: {"a","b","c"} becomes one requested-attributes
        	// with a, then b and c as additional values.
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", requestedAttributes[0]);
            for (int i = 1 ; i < requestedAttributes.length ; i++) {
            	ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, requestedAttributes[i]);            		
            }
        }
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.listPrinters - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }

        // Collect every printer group returned after the operation group.
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
            // The group objects are taken from attrSet as they are, so callers receive the parsed
            // groups themselves.
            if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == IPP.DELIMITER_PRINTER_ATTR_TAG)
                result.add(attrSet.attrGroupPtr.get(i));
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
        return result;
    }
    /**
     * Obsolete version of listPrinters
     * @return ArrayList
     * @throws IPPException
     */
    public ArrayList listPrintersOld() throws IPPException {
        // Uses its own operation code instead of the shared management code, so the request
        // carries no service-uri and no operation-name. It returns every reply group without
        // filtering by tag.
        ArrayList result = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_OPERATION_NOVELL_LIST_PRINTERS ========");
                                  
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        // With this operation code the server needs no operation-name keyword, which is why none
        // is added below.
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_LIST_PRINTERS);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        
        // Only add the requesting-user-name if the interface passes a value for it.
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);       
        
        // A fixed keyword value, and the only attribute besides charset, language and the optional
        // user name.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "ipp-server", "ippSrvr");
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.listPrinters - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        
        // No delimiter-tag filter here, unlike listPrinters, so the operation-attributes group of
        // the reply is included in the list as well.
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++)
            result.add(attrSet.attrGroupPtr.get(i));
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
        return result;
    }
    
    /**
     * This method will return an ArrayList of IPPAttributeGroup Objects
     * Each IPPAttributeGroup Object represents a pool.
     * 
     * @return ArrayList of IPPAttributeGroups
     * @throws IPPException
     */
    public ArrayList listPools() throws IPPException {
        // Builds a list-pools request with no requested-attributes; the reply groups are filtered
        // by the same printer-group tag that listPrinters uses.
        ArrayList result = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_LIST-POOLS ========");
                                  
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "list-pools");
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.listPools - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }

        // The pool groups follow the operation group. This loop collects them.
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
            // A reply with only an operation group gives an empty list, not null.
            if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == IPP.DELIMITER_PRINTER_ATTR_TAG)
                result.add(attrSet.attrGroupPtr.get(i));
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
        return result;
    }    
    
    /**
     * Null until getConfig has read a service-hostname attribute.
     */
    public String getServiceHostname() {
    	return serviceHostname;
    }
    
    public String getTreeName() {
    	// Holds whatever getConfig or setConfig last stored; it is null before either has run.
    	return treeName;
    }
    
    public String getObjectPassword() {
    	return objectPassword;
    }
    
    /**
     * Filled by getConfig or getDefault from ds-object-name.
     */
    public String getDSObjName() {
    	return dsObjName;
    }
    
    public String getDirectoryServerName() {
    	return directoryServerName;
    }
    
    /**
     * Reads 524 until getConfig or setConfig changes it.
     */
    public int getDirectoryServerPort() {
    	return directoryServerPort;
    }
    
    /**
     * Returns the field's array itself, so a caller's changes to it are seen by later callers
     * until getAllPSM replaces the array.
     */
    public String[] getAllPsmNames() {
    	return allPsmNames;
    }
    
    /**
     * Reads the service configuration into the fields. It scans every reply group for six
     * attributes and takes the first value of each one found. A later group overwrites a value
     * from an earlier group, and an attribute absent from the reply leaves its field unchanged.
     */
    public void getConfig() throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_GET_SERVICE_CONFIG ========");
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "get-service-configuration");
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.getConfig - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }

        // Pick up the configuration values from every returned group.
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
        	// Each lookup restarts from the same group i; findAttributeInGroup returns null when
        	// that group lacks the attribute, which skips the assignment.
        	IPPAttribute attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("service-hostname");
        	if (attr != null)
        		serviceHostname = attr.next().value.toString();
        	
        	attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("tree-name");
        	if (attr != null)
        		treeName = attr.next().value.toString();
        	
        	attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-object-password");
        	if (attr != null)
        		objectPassword = attr.next().value.toString();
        	
        	attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-server-name");
        	if (attr != null)
        		directoryServerName = attr.next().value.toString();
        	
        	attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-server-port");
        	if (attr != null)
        		directoryServerPort = ((Integer)attr.next().value).intValue();

        	attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-object-name");
        	if (attr != null)
        		dsObjName = attr.next().value.toString();     	
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Fetches the names under psm-object-name into allPsmNames with list-psm-all. The URI goes out
     * as ids-uri rather than service-uri, and no other field is touched.
     */
    public void getAllPSM() throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_IDS_GET_SERVICE_CONFIG ========");
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "ids-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "list-psm-all");
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            IPPError.printDebugString("IPPService getAllPSM() - readAttributes FAILED");
            throw e;
        }

        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
        	IPPAttribute attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("psm-object-name");
        	
        	// The size check comes before allocation, so a present but empty attribute leaves
        	// allPsmNames as it was instead of installing a zero-length array.
        	if (attr != null && attr.size() > 0) {
        		int idx = 0;
        		// A new array is made for each matching group, so when several groups carry
        		// psm-object-name, the last one wins.
        		allPsmNames = new String[attr.size()];
        		// The first value is taken before the loop, and the loop fills the remaining
        		// slots: three values a, b and c give a length-3 array holding a at index 0, then
        		// b and c filled by the loop.
        		allPsmNames[idx++] = attr.next().value.toString();
        		while (attr.hasNext()) {
        			allPsmNames[idx] = attr.next().value.toString();
        			// The debug line is printed only for indexes 1 onward, because index 0 was
        			// filled before the loop.
        			IPPError.printDebugString(" psmNames[" + idx + "] : " + allPsmNames[idx]);
        			idx++;
        		}
        	}
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }  
    
    /**
     * Sends set-service-configuration and then stores the values it sent. Before building the
     * request, it points the object at objectName by rewriting ippUri and replacing httpRef.
     * serviceHostname only shapes the URI, and directoryServerName is stored without being sent.
     */
    public void setConfig(String serviceHostname, String directoryServerAddr, String treeName, 
        String objectName, String objectPassword, String directoryServerName, int directoryServerPort)
            throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        
        // Keeps everything up to and including the last '/' and appends the encoded objectName: a
        // URI ending in "/svc/old" with objectName "new" ends in "/svc/" plus
        // IPPUri.encode("new"). With no '/', lastIndexOf gives -1, so substring(0, 0) drops the
        // whole string.
        ippUri = ippUri.substring(0, ippUri.lastIndexOf('/')+1) + IPPUri.encode(objectName);
        uri = new IPPUri(ippUri);
        // Same protocol and path as the new uri, with the host replaced by serviceHostname. A port
        // is appended only when fullURL has an explicit one, which is the case getPort() == -1
        // excludes.
        IPPUri svcUri = new IPPUri(uri.fullURL.getProtocol() + "://" +
                serviceHostname + (uri.fullURL.getPort() == -1 ? "" : (":" + uri.port)) +
                "/" + uri.fullURL.getPath());
        
        // The old connection object is replaced before anything is sent, so even if this request
        // fails, later calls go through the new httpRef and the rewritten URI.
        httpRef = new IPPHttp(uri, username, password, tree, ippConf);
        
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_SET_SERVICE_CONFIG ========");
                                  
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        // The only builder that sends a host other than the one httpRef connects to, because the
        // service URI here carries serviceHostname.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", svcUri.fullURL.toString());
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "set-service-configuration");
        
        // The directoryServerAddr parameter, not directoryServerName, is what the server receives
        // as ds-server-name.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "ds-server-name", directoryServerAddr);
        
        // A negative port falls back to the default directory server port
        ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "ds-server-port", directoryServerPort < 0 ? defaultDSPort : directoryServerPort);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "tree-name", treeName);
       
        // Uses the text tag and the extra boolean argument; every other string attribute here goes
        // through the shorter overload.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_TEXT_NO_LANG, "ds-object-password", objectPassword, true);
       
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.setConfig - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        
        // These four fields change only after the reply was read without error. serviceHostname
        // and dsObjName are left as they were. A negative port is stored as the default sent.
        this.treeName = treeName;
        this.objectPassword = objectPassword;
        this.directoryServerName = directoryServerName;
        this.directoryServerPort = directoryServerPort < 0 ? defaultDSPort : directoryServerPort;
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
  
    /**
     * Sends set-default-service with no arguments beyond the common operation attributes; an error
     * reply surfaces as an exception, and nothing is stored.
     */
    public void setDefault() throws IPPException {
    	IPPAttributeSet attrSet = new IPPAttributeSet();
    	IPPRequest ippRqst = new IPPRequest();
    	IPPError.printDebugString("======== OPERATION_SET_DEFAULT_SERVICE ========");
    	
    	ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
    	ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
    	ippRqst.addInt(getTransactionId());
    	ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
    	
    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

    	// The target is identified only by service-uri.
    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "set-default-service");
    	
    	ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
    	
    	httpRef.sendSimpleRequest(ippRqst);
    	IPPError.printDebugString("Ready to get results back... ");
    	try {
    		attrSet.readAttributes(httpRef);
    	} catch (IPPException e) {
    		String error = "IPPService.setDefault - readAttributes FAILED";
    		IPPError.printDebugString(error);
    		throw e;
    	}

    	IPPError.printDebugString("Disconnecting");
    	httpRef.disconnect();
    }
    
    /**
     * Sends get-default-service and copies the first ds-object-name value into dsObjName. When
     * several groups carry it, the last one wins; with none, dsObjName is left as it was.
     */
    public void getDefault() throws IPPException {
    	IPPAttributeSet attrSet = new IPPAttributeSet();
    	IPPRequest ippRqst = new IPPRequest();
    	IPPError.printDebugString("======== OPERATION_GET_DEFAULT_SERVICE ========");
    	
    	ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
    	ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
    	ippRqst.addInt(getTransactionId());
    	ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
    	
    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

    	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "get-default-service");
    	
    	ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
    	
    	httpRef.sendSimpleRequest(ippRqst);
    	IPPError.printDebugString("Ready to get results back... ");
    	try {
    		attrSet.readAttributes(httpRef);
    	} catch (IPPException e) {
    		String error = "IPPService.setDefault - readAttributes FAILED";
    		IPPError.printDebugString(error);
    		throw e;
    	}

        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
        	IPPAttribute attr = ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-object-name");
        	// attr.next() supplies the first value of the attribute; any further values are
        	// ignored.
        	if (attr != null)
        		dsObjName = attr.next().value.toString();     	
        }
    	IPPError.printDebugString("Disconnecting");
    	httpRef.disconnect();
    }

    /**
     * Sends delete-service to the service URI; only whether readAttributes throws matters to the
     * caller.
     */
    public void deleteService() throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_DELETE_SERVICE ========");
                                   
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        // The keyword is the only part that differs from deleteServiceDatabase.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "delete-service");
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.deleteService - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    } 

    /**
     * Same request shape as deleteService, but with the delete-service-database keyword.
     */
    public void deleteServiceDatabase() throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_DELETE_SERVICE_DATABASE ========");
                                   
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "delete-service-database");
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.deleteServiceDatabase - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * This method is the same as listObjectsAttributes(String[]), except it
     * returns only the first object in the list.  If the list is empty,
     * null will be returned. 
     * @param requestedAttributes
     * @return IPPAttributeGroup
     * @throws IPPException
     */
    public IPPAttributeGroup listObjectAttributes(String[] requestedAttributes) throws IPPException {
    	
        // Stays null unless listObjectsAttributes returned at least one printer-tagged group.
        IPPAttributeGroup attrGroup = null;

        // Makes a full network round trip through listObjectsAttributes, so this method has the
        // same connection behavior on errors.
        ArrayList tmpArrayList = listObjectsAttributes(requestedAttributes);
        
        if (tmpArrayList != null && tmpArrayList.size() != 0)
        	attrGroup = (IPPAttributeGroup)tmpArrayList.get(0);
        
        return attrGroup;
    }

    /**
     * This method will return the attributes specified for the service objects,
     * returning all attributes if none are specified.
     * @param requestedAttributes
     * @return ArrayList of IPPAttributeGroups
     * @throws IPPException
     */
    public ArrayList listObjectsAttributes(String[] requestedAttributes) throws IPPException {
        // Sends get-service-attributes and returns the printer-tagged reply groups. When no names
        // are given, it asks for the keyword "all".
        ArrayList result = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_GET_SERVICE_ATTRS ========");
                                   
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        // Here operation-name precedes requesting-user-name, unlike most of the other builders.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "get-service-attributes");
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
        // Both null and new String[0] lead to a single requested-attributes value, all.
        if (requestedAttributes == null || requestedAttributes.length == 0) {
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", "all");
        } else {
        	// Further names become extra values of the same attribute, as in listPrinters.
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", requestedAttributes[0]);
            for (int i = 1 ; i < requestedAttributes.length ; i++) {
            	ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, requestedAttributes[i]);            		
            }
        }
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.listObjectAttributes - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }

        // Any other groups, such as the reply's operation group, are dropped from the result.
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
            if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == IPP.DELIMITER_PRINTER_ATTR_TAG)
                result.add(attrSet.attrGroupPtr.get(i));
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
        return result;
    }    


    /**
     * This method will set the values in the passed in attribute group
     * @param attrGroup
     * @throws IPPException
     */
    public void setObjectAttributes(IPPAttributeGroup attrGroup) throws IPPException {
        // Sends the attributes of attrGroup with set-service-attributes. attrGroup is dereferenced
        // unconditionally, so it must not be null.
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_SET_SERVICE_ATTRS ========");
                                   
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "set-service-attributes");
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
	    // Rewinds the group's iterator first, so addServiceAttributes starts at the first
	    // attribute even if the caller has already walked the group.
	    attrGroup.resetIterator();
	    IPPServiceAttribute.addServiceAttributes(attrGroup, ippRqst);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.setObjectAttributes - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    
    /**
     * This method will query the service database and return the dn of the
     * object that is currently providing the service
     * @throws IPPException
     */
    public String query() throws IPPException {
        // Sends query-service and returns the first non-null ds-object-name value in reply order,
        // or null when there is none. The connection is closed on both return paths.
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_QUERY_SERVICE ========");
                                   
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "query-service");
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.setObjectAttributes - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }

	    for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
	    	IPPAttribute attr;
	    	IPPAttributeGroup attrGroup = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
	    	if (null != (attr = attrGroup.findAttributeInGroup("ds-object-name"))) {
	    		// Walks every value of the attribute and skips null ones, where startupService
	    		// looks only at the first value.
	    		while (attr.hasNext()) {	    			
	    			IPPValue ippValue = attr.next();
	    			if (ippValue.value != null) {
    			        IPPError.printDebugString("Disconnecting");
    			        // Disconnects before the early return; otherwise that path would leave the
    			        // connection open, because the disconnect at the end would not run.
    			        httpRef.disconnect();
	    				return (String)ippValue.value;
	    			}
	    		}
	    	}
	    }

        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
	    // Reached when no group held a non-null ds-object-name value, including a reply with no
	    // groups at all.
	    return null;	     
    }    
    
    /*****************************************************************************
     * 
     *    BANNER SERVICE SUPPORT 
     * 
     ****************************************************************************/
    
    public void createBanner(String bannerName, int position, Integer[] options) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_CREATE-BANNER ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "create-banner");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "banner-name", bannerName);
        // This tag byte ends the operation group and starts a printer group, so the two integer
        // attributes below belong to it.
        ippRqst.addByte((byte) IPP.DELIMITER_PRINTER_ATTR_TAG);
        ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "banner-position", position);
        // banner-options is always written: a null or empty options array passes null as its
        // value, and otherwise the first element opens the attribute.
        if (options == null || options.length == 0) {
        	ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "banner-options", null);
        } else {
        	ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "banner-options", options[0]);
        } 
        // The null test in the loop condition is needed because the loop runs for every call;
        // options {4, 7, 9} send 4 as the first value, then 7 and 9 as additional values.
        for (int i = 1 ; options != null && i < options.length ; i++) {
        	ippRqst.addAdditionalIntegerValue((byte) IPP.INTEGER_INTEGER, options[i]);            		
        }
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.createBanner - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }
    
    /**
     * Sends remove-banner by banner-name. For error code 1089, it replaces the message with the
     * printer names the reply listed.
     */
    public void removeBanner(String bannerName) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_REMOVE-BANNER ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "remove-banner");        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "banner-name", bannerName);     
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
        	// Banner still in use: report the printers that use it
        	if (e.getErrorCode() == 1089) {
        		// Walks the groups that readAttributes stored before it threw, and stops at the
        		// first group whose printer-name yields a non-empty message.
        		for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
    				IPPAttributeGroup attrGroup = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
    				IPPAttribute attr = attrGroup.findAttributeInGroup("printer-name");
    				if (attr != null) {
    					IPPValue val;
    					StringBuffer msg = new StringBuffer();
    					// Appends each value and adds a separator only while more values remain:
    					// values A then B give "A, B". The loop also stops at a null value.
    					while (attr.hasNext() && (val = attr.next()) != null) {
    		        		msg.append((String)val.value);
    		        		if (attr.hasNext()) {
    		        			msg.append(", ");
    		        		}
    		        	}
    		        	// An empty buffer means this group's printer-name gave no usable value, so
    		        	// the search moves on to the next group.
    		        	if (msg.length() > 0) {
    		        		throw new IPPException(msg.toString(), 1089);
    		        	}
    				}
        		}
        		// Used when no group produced a name; the error code stays 1089.
        		throw new IPPException("unknown", 1089);
    		}

        	// Reached for any code other than 1089; that exception is logged and rethrown
        	// unchanged.
        	String error = "IPPService.removeBanner - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    

    /**
     * Same request layout as createBanner with the modify-banner keyword: banner-name in the
     * operation group, position and options in the printer group.
     */
    public void modifyBanner(String bannerName, int position, Integer[] options) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_MODIFY-BANNER ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "modify-banner");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "banner-name", bannerName);        
        // Starts the printer group; position and options go there, exactly as in createBanner.
        ippRqst.addByte((byte) IPP.DELIMITER_PRINTER_ATTR_TAG);
        ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "banner-position", position);
        if (options == null || options.length == 0) {
        	ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "banner-options", null);
        } else {
        	ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "banner-options", options[0]);
        } 
        // Values after the first become additional banner-options values, and a null options array
        // skips this loop.
        for (int i = 1 ; options != null && i < options.length ; i++) {
        	ippRqst.addAdditionalIntegerValue((byte) IPP.INTEGER_INTEGER, options[i]);            		
        }
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.modifyBanner - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Sends list-banners with no requested-attributes and returns only the printer-tagged groups.
     */
    public ArrayList listBanners() throws IPPException {
        ArrayList result = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_list-banners ========");
                                  
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        // The end tag follows the keyword directly, since this request has no arguments.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "list-banners");
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.listBanners - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }

        // The banner attribute groups are returned after the operation group.
        // This loop collects them.
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
            if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == IPP.DELIMITER_PRINTER_ATTR_TAG)
                result.add(attrSet.attrGroupPtr.get(i));
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
        return result;
    }    

    /*****************************************************************************
     * 
     *    PROFILE SERVICE SUPPORT 
     * 
     ****************************************************************************/
    
    public void createProfile(String profileName, String driverName, String platform, 
    		String cpuType, String keyName, byte[] data, int profileTime) throws IPPException {
    	// Passes data.length as the length and null as printerModel, so no profile-printer-model
    	// is sent. A null data throws NullPointerException before any request is built.
    	createProfile(profileName, driverName, platform, cpuType, keyName, data, data.length, profileTime, null);
    }
    
    /**
     * Creates a profile from identifying attributes in the operation group, keyName, time and an
     * optional model in a printer group, and the raw bytes appended after the end tag.
     */
    public void createProfile(String profileName, String driverName, String platform, 
    		String cpuType, String keyName, byte[] data, int dataLen, int profileTime, String printerModel) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_CREATE-PROFILE ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "create-profile");

        // These four attributes identify the profile, and removeProfile and modifyProfile send the
        // same four in the same order.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "profile-name", profileName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-uri", driverName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-platform-os", platform);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-cpu", cpuType);
        // Opens the printer group that holds profile-keyname, profile-time and the optional
        // profile-printer-model.
        ippRqst.addByte((byte) IPP.DELIMITER_PRINTER_ATTR_TAG);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "profile-keyname", keyName);
        ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "profile-time", profileTime);
        if (printerModel != null) {
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "profile-printer-model", printerModel);
        }
        // The profile bytes are appended after this tag, with dataLen cast to short. Lengths from
        // 32768 up wrap negative: 40000 becomes -25536.
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        // The profile data follows the end tag
        ippRqst.addOctetString(data, (short)dataLen);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.createProfile - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }

    /**
     * Sends remove-profile with the same four identifying attributes as createProfile. For error
     * code 1089, it builds a message from printer names as removeBanner does.
     */
    public void removeProfile(String profileName, String driverName, String platform, String cpuType) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_REMOVE-PROFILE ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "remove-profile");        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "profile-name", profileName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-uri", driverName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-platform-os", platform);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-cpu", cpuType);
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
        	// Profile still in use: report the printers that use it
        	if (e.getErrorCode() == 1089) {
        		// Same scan as in removeBanner: the first group that yields a non-empty
        		// printer-name list supplies the new message, and "unknown" is the fallback.
        		for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
    				IPPAttributeGroup attrGroup = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
    				IPPAttribute attr = attrGroup.findAttributeInGroup("printer-name");
    				if (attr != null) {
    					IPPValue val;
    					StringBuffer msg = new StringBuffer();
    					// Names are joined with ", " in reply order, and a null value ends the
    					// loop.
    					while (attr.hasNext() && (val = attr.next()) != null) {
    		        		msg.append((String)val.value);
    		        		if (attr.hasNext()) {
    		        			msg.append(", ");
    		        		}
    		        	}
    		        	if (msg.length() > 0) {
    		        		throw new IPPException(msg.toString(), 1089);
    		        	}
    				}
        		}
        		throw new IPPException("unknown", 1089);
    		}

        	// Codes other than 1089 are logged and rethrown as they arrived.
        	String error = "IPPService.removeProfile - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }    
    
    /**
     * Shorter form that sends all of data and no printer model; data must be non-null because its
     * length is read here.
     */
    public void modifyProfile(String profileName, String driverName, String platform, 
            String cpuType, byte[] data, int profileTime) throws IPPException {
    	modifyProfile(profileName, driverName, platform, cpuType, data, data.length, profileTime, null);
    }
  
    /**
     * Same layout as createProfile but with the modify-profile keyword and no profile-keyname. The
     * printer group holds profile-time and the optional model, and the bytes follow the end tag.
     */
    public void modifyProfile(String profileName, String driverName, String platform, 
            String cpuType, byte[] data, int dataLen, int profileTime, String printerModel) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_MODIFY-PROFILE ========");
        
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "modify-profile");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "profile-name", profileName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-uri", driverName);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-platform-os", platform);
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "driver-profile-cpu", cpuType);
        // Opens the printer group for profile-time and profile-printer-model.
        ippRqst.addByte((byte) IPP.DELIMITER_PRINTER_ATTR_TAG);
        ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "profile-time", profileTime);
        if (printerModel != null) {
        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "profile-printer-model", printerModel);
        }
        // The profile bytes follow this tag with their length cast to short, exactly as in
        // createProfile.
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        // The profile data follows the end tag
        ippRqst.addOctetString(data, (short)dataLen);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.modifyProfile - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
    }
    
    /**
     * Sends list-profiles with a fixed list of five requested attributes and returns the
     * printer-tagged reply groups.
     */
    public ArrayList listProfiles() throws IPPException {
        ArrayList result = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_LIST-PROFILES ========");
                                  
        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "list-profiles");
        // profile-name opens the multi-valued requested-attributes, and the four lines after it
        // add driver-profile-uri, driver-profile-platform-os, profile-time and
        // profile-printer-model as further values.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "requested-attributes", "profile-name");
        ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, "driver-profile-uri");
        ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, "driver-profile-platform-os");
        ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, "profile-time");
        ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_KEYWORD, "profile-printer-model");
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
       
        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.listProfiles - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }

        // The profile attribute groups are returned after the operation group.
        // This loop collects them.
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
            // Only groups with the printer-group tag are kept, so the reply's operation group is
            // left out.
            if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == IPP.DELIMITER_PRINTER_ATTR_TAG)
                result.add(attrSet.attrGroupPtr.get(i));
        }
        
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
        return result;
    }    

    /**
     * Requests one profile's data with its own operation code, addressed by printer-uri. It
     * returns the open connection's input stream, positioned after the attributes that
     * readAttributes consumed.
     */
    public InputStream getProfileData(String profileName, String driverURL, String driverName, int osType) throws IPPException {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_GET_RESOURCE_DATA ========");

        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_GET_PROFILE);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        // The URI goes out as printer-uri here, where the management calls use service-uri.
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", ippUri);

        // The arguments are inserted as given, with no encoding: osType 3, driverURL u, driverName
        // d and profileName p give "id=3&inf=u&name=d&time=0&profile-name=p&profile-time=0<"
        // followed by the fixed file-date-time text.
        String queryString = "id=" + osType + "&" + "inf=" + driverURL + "&" + "name=" + driverName +
            "&" + "time=0&" + "profile-name=" + profileName + "&" + "profile-time=0<" + "file-date-time=1970-01-01T00:00:00Z";
        
        // Sent as an octet-string attribute rather than a text attribute, carrying the whole query
        // as one value.
        ippRqst.addOctetAttribute((byte) IPP.OCTETSTRING_UNSPECIFIEDFORMAT, "client-print-support-files-query", queryString);
       
    	
        // requesting-user-name comes after the query attribute here; in most other builders it
        // precedes operation-specific attributes.
        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);

        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPIDSResource.getResourceData - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        // The connection stays open; the caller reads the data from the stream
        IPPError.printDebugString("Not Disconnecting");
        // This is the same httpRef that every other method sends through, so the caller should
        // finish with the stream before the next call on this instance.
        return httpRef.inStream;
    }        
    
    /**
     * Sends get-server-version and parses the first non-null server-version value into Properties.
     * A reply without one gives an empty Properties object.
     */
    public Properties getServerVersion() throws IPPException {
        Properties result = new Properties();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ippRqst = new IPPRequest();
        IPPError.printDebugString("======== OPERATION_GET-SERVER-VERSION ========");

        ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
        ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
        ippRqst.addInt(getTransactionId());
        ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);

        if (username != null)
            ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
        
        ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "get-server-version");
        
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

        httpRef.sendSimpleRequest(ippRqst);
        IPPError.printDebugString("Ready to get results back... ");
        try {
            attrSet.readAttributes(httpRef);
        } catch (IPPException e) {
            String error = "IPPService.getServerVersion - readAttributes FAILED";
            IPPError.printDebugString(error);
            throw e;
        }
        for (int i = 0 ; i < attrSet.attrGroupPtr.size(); i++) {
        	IPPAttribute attr;
        	IPPAttributeGroup attrGroup = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
        	if (null != (attr = attrGroup.findAttributeInGroup("server-version"))) {
        		// Only the first value of the attribute in each group is examined.
        		IPPValue ippValue = attr.next();
        		if (ippValue.value != null) {
		            IPPError.printDebugString("Disconnecting");
		            // The connection is closed before decoding, so the encoding failure below
		            // leaves through a path that has already disconnected.
		            httpRef.disconnect();
		            String sysVer;
		            try
		            {
		            	// The value must be a byte array, and it is decoded with the UTF8 charset
		            	// name that Java accepts for UTF-8.
		            	sysVer= new String((byte[])ippValue.value, "UTF8");
		            }
		            catch(UnsupportedEncodingException e)
		            {
		            	throw new IPPException("Unsupported Encoding Exception occurred." + e);
		            }
		            // The version string is a '<'-separated list of name=value pairs
		            String elements[];
            		String nameValuePair[];
            		// Pairs split on '<' and then on '=': "a=1<b<c=2=3" sets a to "1" and b to the
            		// empty string, and drops c=2=3 because it splits into three parts.
            		elements = sysVer.split("<");
            		for (int j = 0 ; j < elements.length ; j++) {
            			nameValuePair = elements[j].split("=");
            			if (nameValuePair.length == 2)
            				result.setProperty(nameValuePair[0], nameValuePair[1]);
            			else if (nameValuePair.length == 1)
            				result.setProperty(nameValuePair[0],"");
            		}
            		// Only the first matching group is parsed; groups after it are ignored.
            		break;
        		}
        	}
        }
        IPPError.printDebugString("Disconnecting");
        httpRef.disconnect();
        return result;
    }        
    
	/**
	 * Renames a printer by sending new-printer-name, followed by printer-name holding the current
	 * name.
	 */
	public void renamePrinter(String existingPrintername, String newPrintername) throws IPPException
	{
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_RENAME_PRINTER ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_NOVELL_MGMT);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET, "attributes-charset", "utf-8");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG, "attributes-natural-language", "en-us");
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "service-uri", ippUri);
		if (username != null)
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", username);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_KEYWORD, "operation-name", "rename-printer");
		// The new name is written before the existing one; the parameter order of the method is
		// the reverse.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "new-printer-name", newPrintername);
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "printer-name", existingPrintername);

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);
		IPPError.printDebugString("Ready to get results back... ");
		try {
		    attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
		    String error = "IPPPrinter.renamePrinter - readAttributes FAILED";
		    IPPError.printDebugString(error);
		    throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}
}

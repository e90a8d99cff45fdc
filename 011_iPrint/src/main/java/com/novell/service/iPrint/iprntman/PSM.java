/*
 * Manages a print manager by combining IPP requests to its server with LDAP directory edits. The
 * public constructor looks up stored credentials for the server and binds an IPPService to a URL
 * built from the manager's name in dotted typeless form. Every operation first checks whether that
 * name is known. If PSMName is null, reCreateIPPStack finds the running or default manager,
 * rebuilds the URL and service, and records the name in psmFDN. Create, delete, info and the list
 * methods each open a new LDAPObjectStore, while the other operations only send IPP requests. The
 * redirect methods read and rewrite four parallel multi-valued attributes that must stay the same
 * length.
 */
package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPObjectStore;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStore;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPClientConfig;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPUri;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.PrinterRedirect;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;

/**
 * This class allows a user to perform various manageability operations on a
 * Print Manager
 */
public class PSM {
    /**
     * Typed distinguished name of the manager object, e.g. cn=PM1,ou=Sales,o=Org. When it is null,
     * start, stop, list, info and infoforPSM call reCreateIPPStack first so that it is discovered
     * and filled in.
     */
    protected String PSMName = null;

    /**
     * IPP client bound to ippURI. Manager requests go through it, and reCreateIPPStack replaces it
     * when the URI changes.
     */
    protected IPPService ippService;

    /**
     * Host name or address that goes into the IPP URLs, and the LDAP host used when no directory
     * server argument is given.
     */
    protected String server;

    /**
     * Dotted form of PSMName produced by converToTypeless, e.g. PM1.Sales.Org. It is the last path
     * segment of ippURI, and status compares it with the running manager's name.
     */
    private String typelessPSMName;

    /**
     * Directory server passed to startup and shutdown requests. It starts null unless a
     * constructor sets it, and start, create and getPasswordFromConfigFile fill it from the
     * manager's config or the server field.
     */
    protected String useDirectoryServer = null;

    /**
     * IPP endpoint URL, stored in the manager object by create as iPrintManagerIPPURI.
     */
    private String ippURI;

    /**
     * Credentials read from the credential store by the public two-string constructor; only their
     * three fields are copied into ippCreds.
     */
    private Credential credInfo;

    /**
     * User DN, password and tree used both for IPP requests and for LDAP binds.
     */
    protected IPPCredential ippCreds;

    /**
     * Last name returned by ippService.query(), or null when no manager answered. list shortens it
     * to its first dotted component.
     */
    private String runningPSMName = null;

    /**
     * Directory connection, rebuilt at the start of create, delete, listAll, list, info and
     * infoforPSM, so it holds whichever server the last of these used.
     */
    protected ObjectStore objectStore;

    private static final Logger log = Logger.getLogger(PSM.class.getName());

    /**
     * IPP error code that query raises when no manager is running. start, status, list and
     * reCreateIPPStack treat it as an ordinary "not running" answer rather than a failure.
     */
    private static final int iPRINT_MANAGER_NOT_RUNNING = 0x502;

    /**
     * The instance resourceBundle
     */
     public static final ResourceBundle resourceBundle = 
    	 ResourceBundle.getBundle("MessageBundle");
    
    /**
     * Manager name recorded by reCreateIPPStack or given to the one-string constructor, and
     * returned by getRunningPSMFDN.
     */
    private String psmFDN = null;

    /**
     * Optional location, set only by the four-argument constructor and written as attribute l by
     * create when not null.
     */
    private String location;

    /**
     * Optional description, set only by the four-argument constructor and written by create when
     * not null.
     */
    private String description;

    /**
     * Leaves server and ippCreds null, so the methods that build a directory store or call
     * reCreateIPPStack need one of the other constructors.
     */
    protected PSM(IPPService ippService, String PSMName, String useDirectoryServer) {
        this.ippService = ippService;
        this.PSMName = PSMName;
        this.useDirectoryServer = useDirectoryServer;
    }

    protected PSM(String typelessPSMName, IPPService ippService) {
        this.ippService = ippService;
        this.typelessPSMName = typelessPSMName;
    }

    /**
     * The same value goes into both server and useDirectoryServer, so IPP URLs and startup
     * requests use one host.
     */
    protected PSM(IPPCredential ippCreds, String PSMName, String useDirectoryServer, String typelessPSMName,
            IPPService ippService) {
        this.ippCreds = ippCreds;
        this.server = useDirectoryServer;
        this.useDirectoryServer = useDirectoryServer;
        this.PSMName = PSMName;
        this.typelessPSMName = typelessPSMName;
        this.ippService = ippService;
    }

    /**
     * Leaves PSMName and ippService null. list, info and infoforPSM therefore go through
     * reCreateIPPStack, which builds the service from the base URL on this server.
     */
    public PSM(String server, IPPCredential ippCreds) {
        this.ippCreds = ippCreds;
        this.server = server;
    }

    /**
     * This is to support service() call which doesn't need any params
     * @param ippService
     */
    protected PSM(IPPService ippService) {
        this.ippService = ippService;
    }

    /**
     * Only psmFDN is set, so this instance can report getRunningPSMFDN but holds no service or
     * credentials.
     */
    protected PSM(String psmFDN) {
        this.psmFDN = psmFDN;
    }

    /**
     * Constructs a Print Manager object.
     * @param PSMName
     *            Name of the Print Manager object. This is a distinguished
     *            name, however it does not need to be fully qualified.
     * @param serverNameOrAddress
     *            Server hosting the Print Manager; its stored credentials
     *            are used for authentication
     * @exception iPrintException
     */
    public PSM(String PSMName, String serverNameOrAddress) throws iPrintException {

        // The logger is static, so this level change affects every instance, not just this one.
        log.setLevel(IPrintManLogMessageFormatter.getNewLevel());
        log.info("PSM Name: " + PSMName + ", server: " + serverNameOrAddress);
        this.PSMName = PSMName;
        this.server = serverNameOrAddress;
        // Credentials are looked up by the server string exactly as passed in, so the same host
        // written in another form is a different key.
        credInfo = CredentialStore.CREDENTIALSTORE.getCredentials(this.server);
        ippCreds = new IPPCredential(credInfo.getUserName(), credInfo.getPassword(), credInfo.getTreeName());
        typelessPSMName = converToTypeless(PSMName);
        if (null != typelessPSMName) {
            ippURI = "https://" + serverNameOrAddress + "/ipps/" + typelessPSMName;
        }
        else {
            ippURI = "https://" + serverNameOrAddress + "/ipps";
        }
        try {
            ippService = new IPPService(ippURI, ippCreds.getLdapUserDN(), ippCreds.getUserPassword(), ippCreds
                    .getTreeName(), Misc.getIPPClientConfig());
        }
        catch (IPPException e) {
            throw new iPrintException(e);
        }
    }
    
    /**
     * Runs the two-argument constructor first, so lookup and service setup happen before location
     * and description are stored for create.
     */
    public PSM(String PSMName, String serverNameOrAddress, String location,String description) throws iPrintException {

        this(PSMName, serverNameOrAddress);
        this.location = location;
        this.description = description;
    } 
    
    /**
     * Joins the values of a comma-separated key=value name with dots and drops the keys. Tracing
     * cn=PM1,ou=Sales,o=Org: the loop takes PM1, then appends Sales, and the tail after the loop
     * adds Org, giving PM1.Sales.Org. Null returns null.
     */
    private String converToTypeless(String typed) {
        log.info("Entering. input param is : " + typed);
        String currentKeyValPair = "";
        String finalString = "";
        int indexOfComma = 0;
        int indexOfEquals = 0;
        int currentPos = 0;
        boolean firstFound = false;
        if (null == typed) {
            log.warning("Exiting. Returning null");
            return null;
        }
        indexOfComma = typed.indexOf(",");
        // A name with no comma is returned as is, so PM1.Sales.Org and cn=PM1 both pass through
        // unchanged, the latter keeping its cn= prefix.
        if (-1 == indexOfComma) {
            log.info("Exiting. Already typeless. Returning typed : " + typed);
            return typed;
        }

        // indexOfComma is kept as an absolute position in typed: the search runs on the remaining
        // substring and currentPos is added back, so the next substring call cuts the right
        // component.
        while (-1 != indexOfComma) {
            /*
             * The string will be of the format : cn=value1,ou=value2,o=value3.
             * Get first set of value from the string.
             */
            currentKeyValPair = typed.substring(currentPos, indexOfComma);
            indexOfComma++;
            currentPos = indexOfComma;
            indexOfEquals = currentKeyValPair.indexOf("=");
            StringBuilder stringbuilder = new StringBuilder();
            if (!firstFound) {
                finalString += currentKeyValPair.substring(indexOfEquals + 1);
                firstFound = true;
            }
            else {
                stringbuilder.append(finalString);
                stringbuilder.append(".");
                stringbuilder.append(currentKeyValPair.substring(indexOfEquals + 1));
                finalString = stringbuilder.toString();
            }
            indexOfEquals = 0;
            currentKeyValPair = typed.substring(currentPos);
            indexOfComma = currentKeyValPair.indexOf(",");
            if (-1 != indexOfComma) {
                indexOfComma = indexOfComma + currentPos;
            }
        }
        // The last component has no trailing comma and so is never handled in the loop; it is
        // appended here after its own '=' is skipped.
        indexOfEquals = currentKeyValPair.indexOf("=");
        finalString += "." + typed.substring(currentPos + indexOfEquals + 1);
        
        log.info("Exiting.Returning finalString : " + finalString);
        return finalString;
    }

    /**
     * Rebuilds the URL and service for this manager. When PSMName converts to a typeless name,
     * only ippURI is refreshed in this method. When it does not, the full discovery branch below
     * builds a new service.
     */
    protected void reCreateIPPStack() throws iPrintException, IPPException {
        typelessPSMName = converToTypeless(PSMName);
        // PSMName null means converToTypeless returned null, which is the case the constructors
        // without a name produce.
        if (null != typelessPSMName) {
            ippURI = "https://" + this.server + "/ipps/" + typelessPSMName;
        }
        else {
            ippURI = "https://" + this.server + "/ipps";
            // First service is bound to the base /ipps URL with no manager segment, only so that
            // query and getDefault can be asked which manager to use.
            ippService = new IPPService(ippURI, ippCreds.getLdapUserDN(), ippCreds.getUserPassword(), ippCreds
                    .getTreeName(), Misc.getIPPClientConfig());
            try {
                runningPSMName = ippService.query();
            }
            catch (IPPException e) {
                int ippError = e.getErrorCode();

                // Any IPP error other than "not running" is passed on; "not running" falls through
                // to the default-manager lookup.
                if (iPRINT_MANAGER_NOT_RUNNING != ippError) {
                    throw new iPrintException(e);
                }
                else {
                    runningPSMName = null;
                }
            }
            // A running manager wins over the default. Its typeless name drives the URL, and
            // PSMName is cleared so it is read back in typed form from the service config below.
            if (null != runningPSMName) {
                typelessPSMName = runningPSMName;
                PSMName = null;
            }
            else {
                // create the PSM Name again.
                try {
                    // With nothing running, the domain default manager name is used. A failure
                    // here ends the rebuild with no new service created.
                    this.PSMName = this.getDefault();
                    log.info("GetDefaut PSMName returned: " + this.PSMName);
                    typelessPSMName = converToTypeless(PSMName);
                }
                catch (iPrintException e) {
                    // If getDefault fails, the rebuild stops and the failure goes to the caller.
                    log.warning("GetDefault hit an exception!!!");
                    log.log(Level.SEVERE, "Exception:", e);
                    throw e;
                }
            }
            this.ippURI = "https://" + this.server + "/ipps/" + typelessPSMName;
            this.ippService = new IPPService(ippURI, ippCreds.getLdapUserDN(), ippCreds.getUserPassword(), ippCreds
                    .getTreeName(), Misc.getIPPClientConfig());
            // Only the running-manager path leaves PSMName null. getConfig must run before
            // getDSObjName so the object name is read from the fresh config.
            if (this.PSMName == null) {
                log.fine("Getting the PSM Name using getDSObj");
                ippService.getConfig();
                this.PSMName = ippService.getDSObjName();
                log.fine("PSMName: " + this.PSMName);
            }
        }
        // Records the final name for getRunningPSMFDN on both branches.
        setPSMFDNtoFindIPPIDSURI(this.PSMName);
        log.info("PSMName: " + this.PSMName + " ippURI: " + this.ippURI);
    }

    /**
     * Returns the object password from the service config and, as a side effect, caches the
     * directory server name. The config is fetched only while useDirectoryServer is unknown, so a
     * later call relies on a getConfig made earlier on the same service.
     */
    protected String getPasswordFromConfigFile() throws iPrintException {

        if (useDirectoryServer == null) {
            try {
                ippService.getConfig();
                useDirectoryServer = ippService.getDirectoryServerName();
            }
            catch (IPPException e) {
                log.log(Level.SEVERE, "Exception:", e);
                throw new iPrintException(e);
            }
        }
        return ippService.getObjectPassword();
    }

    /**
     * Starts the Print Manager
     * @exception iPrintException
     */
    public void start(String use_directory_server) throws iPrintException {
        // Refuses to start while any manager is running, whatever its name, because query reports
        // whichever one is active. It then makes this manager the default before sending the
        // startup request.
        String alreadyRunningMgrName = null;
        log.info("Entering start " + use_directory_server);
        try {
            try {
                alreadyRunningMgrName = ippService.query();
            }
            catch (IPPException e) {
                /**
                 * The Call to query will throw an exception, if there is no pm
                 * running, rather than returning null
                 */

                if (e.getErrorCode() != iPRINT_MANAGER_NOT_RUNNING) {
                    throw new iPrintException(e);
                }
                log.fine("No manager running, ignoring the exception");
            }

            // A name returned by query means another or the same manager is active, and start
            // stops here with that name in the error.
            if (null != alreadyRunningMgrName) {
                log.warning("Manager " + alreadyRunningMgrName + " running.");
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING, alreadyRunningMgrName);
            }
            // Discovers the name and rebuilds the service so that setDefault and startup target a
            // specific manager URL.
            if (PSMName == null) {
                log.fine("no PSM name to use trying to recreate IPP objects");
                reCreateIPPStack();
            }

            setDefault();

            // getConfig must precede getDirectoryServerName on the branch below, which reads the
            // directory server from that config.
            ippService.getConfig();
            // Choice order for the directory server is argument, then field, then the value from
            // config. In the last case the value is cached in the field for later stop calls.
            if ((use_directory_server == null) && (useDirectoryServer == null)) {
                useDirectoryServer = ippService.getDirectoryServerName();
                ippService.startupService(useDirectoryServer);
            }
            else {
                ippService.startupService(use_directory_server != null ? use_directory_server : useDirectoryServer);
            }
        }
        catch (IPPException e) {
            log.log(Level.SEVERE, "Exception:", e);
            throw new iPrintException(e);
        }
    }

    /**
     * Stops the Print Manager
     * @exception iPrintException
     */
    public void stop(String use_directory_server) throws iPrintException {
        // Needs a named service as start does. Without an argument it passes useDirectoryServer,
        // which stays null if nothing has filled it.
        try {
            if (null == PSMName) {
                reCreateIPPStack();
            }
            if (use_directory_server == null) {
                ippService.shutdownService(useDirectoryServer);
            }
            else {
                ippService.shutdownService(use_directory_server);
            }
        }
        catch (IPPException e) {
            log.log(Level.SEVERE, "Exception:", e);
            throw new iPrintException(e);
        }
    }

    /**
     * Checks the status of the print manager.
     * @return
     * @exception iPrintException
     */
    public boolean status() throws iPrintException {
        // Returns true only if a manager answers and, when this object has a typeless name, that
        // name matches ignoring case. For example PM1.Org matches pm1.org. With no typeless name,
        // any running manager counts.
        try {
            // It isn't sufficient to simply check if a print manager
            // is running.
            // We must also check that the name matches.

            runningPSMName = ippService.query();
            log.info("runningPSMName, typelessPSM are : " + runningPSMName + " , " + typelessPSMName);
            if (null == runningPSMName) { // nothing running
                return false;
            }
            else if (typelessPSMName == null) {
                return true; // only running print manager
            }
            else if (typelessPSMName.compareToIgnoreCase(runningPSMName) != 0) { // this PSM isn't running
                return false;
            }
            else {
                return true;
            }
           
        }
        catch (IPPException e) {
            int ippError = e.getErrorCode();

            // "Not running" still triggers getDefault, which only logs its value here. If it
            // fails, its iPrintException reaches the caller instead of false.
            if (iPRINT_MANAGER_NOT_RUNNING == ippError) {
                log.info("PSM not running");
                String defaultPSM = this.getDefault();
                log.info("defaultPSM is " + defaultPSM);
                return false;
            }
            else {
                log.log(Level.SEVERE, "Exception:", e);
                throw new iPrintException(e);
            }
            
        }
    }

    /**
     * Creates a Print Manager Object.
     * @param idsName
     *            The driver store the Print Manager uses.
     * @param use_directory_server
     *            The directory server to use, or null for the default one.
     * @exception iPrintException
     * @throws ObjectStoreException
     * @throws LDAPCertException
     */

    public void create(String idsName, String use_directory_server) throws iPrintException, LDAPCertException,
            ObjectStoreException {
        // Makes the manager object in the directory, registers it with the driver store idsName,
        // then pushes its name and a new password to the service. The directory changes are undone
        // if either later step fails.
        String dsServer;
        if (null != use_directory_server) {
            dsServer = use_directory_server;
        }
        else {
            dsServer = this.server;
        }
        // A fresh connection per call; the bind uses the stored user DN and password against the
        // chosen directory server.
        objectStore = new LDAPObjectStore(dsServer, "", this.ippCreds.getLdapUserDN(), this.ippCreds.getUserPassword());
        BasicAttributes attrs = new BasicAttributes();
        Integer status = 1;// changing status to string.
        // Database file path is the fixed directory plus the typeless name and .psm, e.g.
        // PM1.Org.psm for cn=PM1,o=Org.
        String managerDBPath = "/var/opt/novell/iprint/" + typelessPSMName + ".psm";
        attrs.put(new BasicAttribute("objectClass", "iPrintManager"));
        attrs.put(new BasicAttribute("status", status.toString()));
        attrs.put(new BasicAttribute("iPrintManagerIPPURI", ippURI));
        attrs.put(new BasicAttribute("iPrintManagerDBPath", managerDBPath));
        attrs.put(new BasicAttribute("iPrintManagerIDS", idsName));
        // ACL is multi-valued: the constructor value and each add become separate values built
        // from the manager's DN and the caller's DN.
        BasicAttribute acl = new BasicAttribute("ACL", "16#subtree#" + this.PSMName + "#[Entry Rights]");
        acl.add("3#entry#[Root]#iPrintManagerIPPURI");
        acl.add("16#entry#" + ippCreds.getLdapUserDN() + "#[Entry Rights]");
        attrs.put(acl);
        if( this.location != null ) {
            attrs.put(new BasicAttribute("l", this.location));
        }
        if( this.description != null ) {
        	attrs.put(new BasicAttribute("description", this.description));
        }
        // Same random password goes into the object's userPassword and into setConfig, so the
        // service can authenticate as the object it manages.
        String pass = Misc.generateRandomPassword();
        attrs.put(new BasicAttribute("userPassword", pass));

        log.fine("Calling create Object");
        // all locations are null for now.
        objectStore.createObject(this.PSMName, null, attrs);
        // register the PSM as a customer of the driver store
        Attributes idsAttrs = new BasicAttributes();
        idsAttrs.put(new BasicAttribute("iPrintDriverStoreCustomers", this.PSMName));
        // Registration adds this manager's DN to the driver store's customers attribute. If it
        // fails, the newly created object is deleted so that no unregistered manager object is
        // left.
        try {
            objectStore.addAttributes(idsName, idsAttrs);
        }
        catch (ObjectStoreException e) {
            log.severe("Failed to add the PSM to the DriverStoreCustomers");
            objectStore.deleteObject(PSMName);
            throw e;
        }

        // When neither a directory server argument nor a stored one exists, the server field is
        // used for both.
        if ((null == use_directory_server) && (null == this.useDirectoryServer)) {
            this.useDirectoryServer = this.server;
            use_directory_server = this.useDirectoryServer;
        }

        // Commas become dots but the keys stay, so cn=PM1,o=Org is sent as cn=PM1.o=Org, unlike
        // the typeless PM1.Org.
        String dottedFDN = this.PSMName.replace(',', '.');
        try {
            log.fine("Doing the set config, dirServer:" + this.useDirectoryServer + ", PSM:" + dottedFDN);
            ippService.setConfig(this.server, use_directory_server, "", dottedFDN, pass, use_directory_server, -1);
        }
        catch (IPPException e) {
            /*
             * setConfig failed need to cleanup the objects that created when
             * this method is finished
             */
            log.severe("PSM setConfig failed, deleting the edir objects");
            log.log(Level.SEVERE, "Exception:", e);
            // Rollback reverses the two directory writes in reverse order. Cleanup errors are only
            // logged, so the caller always receives the setConfig failure.
            try {
                objectStore.removeAttributes(idsName, idsAttrs);
                objectStore.deleteObject(PSMName);
                log.warning("Deleted the psm object: (" + PSMName + " ) created in eDir as psm-create failed in IPPRequest.");
            }
            catch (Exception eIgnored) {
                log.severe("Failed to cleanup");
                log.log(Level.SEVERE, "Generic Exception:", eIgnored);
            }
            throw new iPrintException(e);
        }

    }

    /**
     * Deletes a Print Manager Object.
     * @throws NamingException
     * @exception iPrintException
     */
    public void delete(String use_directory_server) throws iPrintException, ObjectStoreException,
            LDAPCertException, NamingException {

        // Stops the manager if it is running, deletes every printer agent object listed in its map
        // attribute, asks the service to drop its database and itself, then removes the manager
        // object.
        String dsServer;
        if (null != use_directory_server) {
            dsServer = use_directory_server;
        }
        else {
            dsServer = this.server;
        }
        objectStore = new LDAPObjectStore(dsServer, "", this.ippCreds.getLdapUserDN(), this.ippCreds.getUserPassword());
        
        // status compares names, so a different running manager is not stopped here.
        if (true == this.status()) {
            this.stop(use_directory_server);
        }
        String[] attrIds = { "iPrintManagerPOtoPAidMap" };
        Attributes attrs = objectStore.getAttributes(PSMName, attrIds);
        int FDNEndPos;
        if (attrs != null) {
        	Attribute attr = attrs.get("iPrintManagerPOtoPAidMap");
        	if (attr != null) {
	            NamingEnumeration<String> allPANames = (NamingEnumeration<String>) attr.getAll();
	            while (allPANames.hasMoreElements()) {
	                String PANameWithUID = allPANames.nextElement();
	                // Each map value holds a DN followed by '#' and an id. For cn=P1,o=Org#17 the
	                // object cn=P1,o=Org is deleted.
	                FDNEndPos = PANameWithUID.indexOf((int) '#');
	                String PAName = PANameWithUID.substring(0, FDNEndPos);
	                System.out.println("Deleting PA: " + PAName);
	                objectStore.deleteObject(PAName);
	            }
        	}
        	else {
        		log.info("Attribute (attrs.get()) returns null");
        	}
        }
        else {
	    	log.info("Attributes (ldapObjStore.getAttributes()) returns null");
        }
        // Failures of the two IPP deletes are only logged, so the directory object below is still
        // removed.
        try{
            this.ippService.deleteServiceDatabase();
            this.ippService.deleteService();

        }catch(Exception e){
            //Just log the exception. Not using this exception to thow back.
            log.severe("IPP request for deleteService Failed");
            log.log(Level.SEVERE, "Exception:", e);
        }

        objectStore.deleteObject(PSMName);
    }

    /**
     * Modifies a Print Manager Object.
     */
    public void modify() {
    }

    /**
     * List all the Print Manager objects found in the directory. The
     * information to list includes the name, whether it is running and
     * whether it is the default Print Manager.
     * @return
     * @throws iPrintException 
     * @throws LDAPCertException 
     * @throws ObjectStoreException 
     * @throws NamingException 
     */
    public PrintManagerInfo[] listAll() throws LDAPCertException, ObjectStoreException, NamingException, iPrintException {
    	// Lists every directory object of class iPrintManager visible from the root of
    	// this.server, marks each as running when its status attribute is 2, and flags the one
    	// whose cn matches the default manager.
    	log.fine("Inside PSM.list()");
    	Enumeration<SearchResult> psmObjEnum;
		ArrayList<PrintManagerInfo> pmInfoList = new ArrayList<PrintManagerInfo>();
    	
    	String typedCN = null;
    	String typelessCN = null;
		String status = null;
		boolean isRunning = false;
		int iterator = 0;
		String defaultPSM = null;
        String defaultPSMcn = null;
        
		objectStore = new LDAPObjectStore(this.server, "", this.ippCreds.getLdapUserDN(), this.ippCreds.getUserPassword());
		
		// Empty base plus objectClass filter searches the whole tree reachable from the bind.
		psmObjEnum = objectStore.search("", "objectClass", "iPrintManager");
		try {
            // A missing default is logged and not fatal; defaultPSMcn then stays null and no entry
            // is flagged.
            defaultPSM = this.getDefault();
            log.fine("default Returned " + defaultPSM);
            defaultPSM = converToTypeless(defaultPSM);
            if (defaultPSM != null) {
                // Only the first dotted component is kept: the default cn=PM1,ou=Sales,o=Org
                // becomes PM1.Sales.Org, then PM1.
                int dotPos = defaultPSM.indexOf(".");
                defaultPSMcn = (dotPos == -1) ? defaultPSM : defaultPSM.substring(0, dotPos);
            }
        }
        catch (iPrintException e) {
            log.warning("No Default PSM found?");
            log.severe(String.valueOf(e.getCause()));
            log.log(Level.SEVERE, "Exception:", e);
        }
		// defaultPSMcn is the first component of the default PSM's typeless name.
		if (null != psmObjEnum) {
			while (psmObjEnum.hasMoreElements()) {
		    	typedCN = null;
		    	typelessCN = null;
		    	status = null;
				isRunning = false;
				SearchResult psmEnum = psmObjEnum.nextElement();
				Attributes psmAttrs = psmEnum.getAttributes();
				Attribute attr = null;
				psmAttrs.toString();
				attr = psmAttrs.get("cn");
				if (attr == null) {
					log.severe("CN cannot be null");
					throw new iPrintException("Error: CN attribute in PSM Object cannot be null");
				}
				else {
					// cn is the bare common name used for the default match, while the search
					// result name is the typed name shown to the user.
					typelessCN = (String) attr.get();
					typedCN = psmEnum.getName();
					log.info("typedCN is : " + typedCN);
				}
				
				// Status is stored as a string, matching the string form create writes.
				attr = psmAttrs.get("status");
			    status = (String) attr.get();
					// a status value of 2 means running
					if (status != null)
						isRunning = status.equalsIgnoreCase("2");

				PrintManagerInfo pmInfo = new PrintManagerInfo(typedCN, isRunning, null, null, null, null);
				// Match is on cn alone and case-sensitive, so two managers with cn PM1 in
				// different containers would both be flagged.
				if (defaultPSMcn != null )
				{
					if (typelessCN.compareTo(defaultPSMcn) == 0)
						pmInfo.setIsDefault(true);
				}
				
				pmInfoList .add( pmInfo);
				iterator++;
			}
			log.fine("No of PSM found: " + iterator);
			// An empty search returns null rather than an empty array.
			if (0 != iterator) {
				PrintManagerInfo[] result = new  PrintManagerInfo[pmInfoList.size()];
				  return pmInfoList.toArray(result);
			}
		}
		else {
			log.fine("NULL result");
		}
		return null;
    }


    /**
     * Lists the managers the IPP service reports rather than those in the directory search.
     * Running status comes from query and the default flag from getDefault. An IPPException from
     * discovery or getAllPSM is logged and returns null.
     */
    public PrintManagerInfo[] list() throws LDAPCertException, ObjectStoreException, NamingException, iPrintException {
    	log.fine("Inside PSM.list()");
    	PrintManagerInfo[] psmInfoList = null;
    	try {
    		
    		objectStore = new LDAPObjectStore(this.server, "", this.ippCreds.getLdapUserDN(), this.ippCreds
                    .getUserPassword());
    		String psmStatus = null;
    		boolean isRunning = false;
    		boolean isActive = false;
    		int initialPos = 0;
    		String[] psmNames = null;
    		String defaultPSM = null;
    		String tempPsmName = null;
    	
    		if(null == this.PSMName) {
    			this.reCreateIPPStack();
    		}
    		// Unlike listAll, a getDefault failure here ends the call with an iPrintException.
    		defaultPSM = this.getDefault();
    		ippService.getAllPSM();
    		psmNames = ippService.getAllPsmNames();
    		
    		try {
            runningPSMName = ippService.query();
            if( null != runningPSMName) {
            	// A running name PM1.Sales.Org is cut to PM1 so it can be compared with the cn
            	// part of each typed name below.
            	runningPSMName = runningPSMName.substring(initialPos,runningPSMName.indexOf("."));
            }
            }
            catch (IPPException e) {
               
                if (iPRINT_MANAGER_NOT_RUNNING == e.getErrorCode()) {
                    log.info("PSM not running");
                }
                else {
                    throw new iPrintException(e);
                }
            }
    		
			if( psmNames != null) { 
				int len = psmNames.length;
				psmInfoList = new PrintManagerInfo[len];
				for(int index=0; index<len; index++) {
					isRunning = false; 
					if(null != runningPSMName) { 
						// The value between the first '=' and the first ',' of cn=PM1,o=Org is
						// PM1, which is compared case-sensitively with the shortened running name.
						tempPsmName = psmNames[index].substring(psmNames[index].indexOf("=")+1, psmNames[index].indexOf(","));
						if(runningPSMName.compareTo(tempPsmName) == 0)
							isRunning = true;
					} 
					psmInfoList[index] = new PrintManagerInfo(psmNames[index],isRunning,null,null,null,null);
		    		// Default is matched by exact equality of the full typed names, not by cn as
		    		// listAll does.
		    		if( defaultPSM != null){
		    			if( psmNames[index].compareTo(defaultPSM) == 0 ) 
		    				psmInfoList[index].setIsDefault(true);
		    		}
				} 
			}
    	}
    	catch (IPPException e) {
	          log.warning("getAllPSM hit an exception. \n Cause : " + e.getCause());
	          log.log(Level.SEVERE, "IPPException: ",e);
	      }
    	return psmInfoList;
    }

    /**
     * Printer redirect implementation for Set and Remove operations.
     * A null IppUri removes the redirect set for paName.
     * @throws NamingException
     * @throws IPPException
     * @throws iPrintException
     */
    public void redirectPrinters(String paName, String IppUri) throws NamingException, IPPException, iPrintException, NullPointerException {

        // Sets, with a non-null IppUri, or removes, with a null IppUri, the redirect of printer
        // paName. It validates the request, then rewrites all four redirect attributes together
        // through the service. Surrounding double quotes on either argument are removed first.
        String oldName = null;
        String newUrl = null;

        //correct the arguments if needed
        if (paName.charAt(0) == '"' && paName.charAt(paName.length() - 1) == '"') {
            oldName = paName.substring(1, paName.length() - 1);
        }
        else {
            oldName = paName;
        }

        if (IppUri != null) {
        if (IppUri.charAt(0) == '"' && IppUri.charAt(IppUri.length() - 1) == '"') {
            IppUri = IppUri.substring(1, IppUri.length() - 1);
        }
 
            if (IppUri.split("/").length == 1 && IppUri != null) {
                newUrl = "ipp://" + server + "/ipp/" + IppUri;
            }
            else {
                newUrl = IppUri;
            }
            System.out.println();
                //validate the IppUri
            String regex = "ipp://[A-Za-z0-9._-]+/ipp/[ A-Za-z0-9 ._-]+";
            Pattern check = Pattern.compile(regex);
            Matcher matcher = check.matcher(newUrl);
            if (!matcher.matches()) {
                String errorMsg = "Error: Invalid format of the target printer. The format is ipp://<printer_address>/ipp/<printer_name>";
                log.severe(errorMsg);
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
            }

            // Both printers are probed over IPP; a null from validateUrl means no answer, and each
            // combination of missing printers gets its own message.
            String sourceValid = validateUrl("ipp://" + server  + "/ipp/" + oldName);
            String destValid = validateUrl(newUrl);

            if (sourceValid == null && destValid != null) {
                String errorMsg = "The source printer " + oldName + " does not exist";
                log.severe(errorMsg);
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
            }

            else if (sourceValid != null && destValid == null) {
                String errorMsg = "The target printer " + IppUri + " does not exist";
                log.severe(errorMsg);
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
            }
            else if (sourceValid == null && destValid == null) {
                String errorMsg = "Both the printer agents entered " + oldName + " and " + IppUri + " do not exist";
                log.severe(errorMsg);
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
            }

            else if (("ipp://" + server + "/ipp/" + oldName).equals(newUrl)) {
                String errorMsg = "Error: Cannot set redirects as both the arguments entered refer to the same printer agent.";
                log.severe(errorMsg);
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
            }
            
        }

        // Four ids, read together, hold for each index the printer name, target URL, last access
        // time and deletion time.
        String[] attrIds = { AttrId.PRINTER_REDIRECT_NAME.getId(), AttrId.PRINTER_REDIRECT_URL.getId(), AttrId.PRINTER_REDIRECT_TIME_ACCESSED.getId(), AttrId.PRINTER_REDIRECT_TIME_DELETED.getId() };

        IPPAttributeGroup attrGroup = null;
        attrGroup = ippService.listObjectAttributes(attrIds);

        //if the remove operation is carried out on a empty list, then
        if (attrGroup == null && IppUri == null) {
            String errorMsg = "Error: Cannot do remove operation. The 'printer redirects' list is empty. \nNOTE: Use command --redirect-list to get the list of redirects.";
            log.severe(errorMsg);
            throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
        }

        iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrGroup);
        //attributes from the exiisting list from the LDAP object
        int size = 0;
        Attribute printerNameAttr = null;
        Attribute redirectUrlAttr = null;
        Attribute timeAccessedAttr = null;
        Attribute timeDeletedAttr = null;
        
        if (attrGroup != null) {
            try {
                printerNameAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_NAME);
                redirectUrlAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_URL);
                timeAccessedAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_TIME_ACCESSED);
                timeDeletedAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_TIME_DELETED);
            }
            catch (iPrintException e) {
                String errorMsg = "\niPrintLib-> Some printer redirect attrs are null.";
                
                log.severe(errorMsg);
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
            }

            // The four attributes are parallel arrays, so unequal sizes mean index i would not
            // describe one redirect.
            if ((size = printerNameAttr.size()) != redirectUrlAttr.size() || size != timeAccessedAttr.size() || size != timeDeletedAttr.size()) {
                String errorMsg = "\niPrintLib-> Printer redirect attributes are not the same size.";
                log.severe(errorMsg);
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, errorMsg);
            }
        }
        
        //the new(temp) attributes which will be used to set the actual LDAP object.
        Attributes attrSet2 = new BasicAttributes();

        // The true flag makes the attributes ordered, so the index-based add calls below keep
        // positions aligned across all four.
        Attribute printerNameAttr2 = new BasicAttribute(AttrId.PRINTER_REDIRECT_NAME.getId(), true);
        Attribute redirectUrlAttr2 = new BasicAttribute(AttrId.PRINTER_REDIRECT_URL.getId(), true);
        Attribute timeAccessedAttr2 = new BasicAttribute(AttrId.PRINTER_REDIRECT_TIME_ACCESSED.getId(), true);
        Attribute timeDeletedAttr2 = new BasicAttribute(AttrId.PRINTER_REDIRECT_TIME_DELETED.getId(), true);

        attrSet2.put(printerNameAttr2);
        attrSet2.put(redirectUrlAttr2);
        attrSet2.put(timeAccessedAttr2);
        attrSet2.put(timeDeletedAttr2);

        boolean overwrite = false;
        // Copies the existing entries into the new attributes; nothing changes in the service
        // until setObjectAttributes.
        for (int i = 0; i < size; i++) {
            try {
                // Removal skips every entry named oldName and shifts later ones down one index.
                // For names A,B,C removing B gives A at 0 and C at 1. A name not in the list
                // leaves every entry copied.
                if (IppUri == null) {
                   
                    if (((String)printerNameAttr.get(i)).equals(oldName)) {
                        overwrite = true;
                    }
                    else if(overwrite == false){
                        printerNameAttr2.add(i, (String) printerNameAttr.get(i));
                        redirectUrlAttr2.add(i, (String) redirectUrlAttr.get(i));
                        timeAccessedAttr2.add(i, timeAccessedAttr.get(i));
                        timeDeletedAttr2.add(i, timeDeletedAttr.get(i));
                       }
                    else {
                        printerNameAttr2.add(i - 1, (String) printerNameAttr.get(i));
                        redirectUrlAttr2.add(i - 1, (String) redirectUrlAttr.get(i));
                        timeAccessedAttr2.add(i - 1, timeAccessedAttr.get(i));
                        timeDeletedAttr2.add(i - 1, timeDeletedAttr.get(i));
                    }
                }
                else {
                	// For a set, names and times are kept and only the URL of matching entries is
                	// replaced, so existing access and deletion times survive.
                	printerNameAttr2.add(i, (String) printerNameAttr.get(i));
                    if ((oldName).equals((String) printerNameAttr.get(i))) {
                        redirectUrlAttr2.add(i, newUrl);
                        timeAccessedAttr2.add(i, timeAccessedAttr.get(i));
                        timeDeletedAttr2.add(i, timeDeletedAttr.get(i));
                        overwrite = true;
                    }
                    else {
                        redirectUrlAttr2.add(i, (String) redirectUrlAttr.get(i));
                        timeAccessedAttr2.add(i, timeAccessedAttr.get(i));
                        timeDeletedAttr2.add(i, timeDeletedAttr.get(i));
                        
                    }
                }
            }

            catch (Exception e) {
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR);
            }
        }

        // For a set, when no existing entry matched, or the list was empty, oldName is appended at
        // index size with both time values 0.
        if (IppUri != null && (overwrite == false || size==0)) {
                printerNameAttr2.add(size, oldName);
                redirectUrlAttr2.add(size, newUrl);
                timeAccessedAttr2.add(size, 0);
                timeDeletedAttr2.add(size, 0);
        }
        
        // Writes the rebuilt four attributes back in one request, replacing the previous redirect
        // list.
        iPrintAttrSetUtil attrSetUtil2 = new iPrintAttrSetUtil(attrSet2);
        IPPAttributeGroup attrGroup2 = attrSetUtil2.getAttrGroup();
        ippService.setObjectAttributes(attrGroup2);
        if (IppUri == null)
            log.info("Successfully removed the 'printer redirect' that was set for " + oldName);
        else
            log.info("Successfully redirected the printer " + oldName + " to the printer " + IppUri);

    }
    
    /**
     * Check for a valid ipp uri
     *
     * @param newUrl
     * @return
     */
    public String validateUrl(String newUrl) {

        // Probes an IPP printer URL without credentials for its printer-ipp-uri and returns that
        // value. A null return covers a null input, no attributes, no such attribute or any
        // IPPException, so callers treat null as "printer not found".
        try {
            IPPClientConfig ippConf = new IPPClientConfig();
            ippConf.setUserAgent("Novell iPrint Client - v04.26.00");

            if (newUrl == null) {
                return null;
            }
            IPPPrinter printer = new IPPPrinter(newUrl, null, null, null, ippConf);
            IPPAttributeGroup attrs = printer.listObjectAttributes(new String[] { "printer-ipp-uri" });
            if (attrs == null) {
                return null;
            }
            IPPAttribute attr = attrs.findAttributeInGroup("printer-ipp-uri");
            if (attr == null) {
                return null;
            }
            else {
                String uriString = IPPUri.decode((String) attr.next().value);
                if (!uriString.startsWith("uri=")) {
                    return uriString;
                }
                else {
                    return uriString.substring(4);
                }
            }
        }
        catch (IPPException e) {
            System.out.println("URL did not validate. Exception: " + e.toString());
            System.out.println("Error Code: " + e.getErrorCode());
        }
        return null;
    }

    /**
     * Sorts the list in Ascending order according to the fully distinguished Printer names. returns the redirected printers list inside the Arraylist.
     *
     * @return
     * @throws iPrintException
     * @throws NullPointerException
     *             The Contents of the list are from class PrinterRedirect. This class provides getter methods to get the details of the list of redirected printers.
     */

    public ArrayList getRedirectedPrintersList() throws iPrintException, NullPointerException {
        // Reads the four parallel redirect attributes and returns PrinterRedirect entries sorted
        // by printer name. An empty list is returned when the service reports none.
        ArrayList redirectedPAList = new ArrayList();
        String[] attrIds = { AttrId.PRINTER_REDIRECT_NAME.getId(), AttrId.PRINTER_REDIRECT_URL.getId(), AttrId.PRINTER_REDIRECT_TIME_ACCESSED.getId(), AttrId.PRINTER_REDIRECT_TIME_DELETED.getId() };

        IPPAttributeGroup attrGroup;
        try {
            attrGroup = ippService.listObjectAttributes(attrIds);
        }
        catch (Exception e) {
            throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR);
        }
        if (attrGroup != null && attrGroup.attrs.size() > 0) {
            iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrGroup);

            Attribute printerNameAttr = null;
            Attribute redirectUrlAttr = null;
            Attribute timeAccessedAttr = null;
            Attribute timeDeletedAttr = null;
            int size = 0;
            if (attrGroup != null) {
                try {
                    printerNameAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_NAME);
                    redirectUrlAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_URL);
                    timeAccessedAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_TIME_ACCESSED);
                    timeDeletedAttr = attrSetUtil.getAttribute(AttrId.PRINTER_REDIRECT_TIME_DELETED);
                    // Inside the try so that a size mismatch, like a missing attribute, is logged
                    // by the catch below before it is rethrown.
                    if ((size = printerNameAttr.size()) != redirectUrlAttr.size() || size != timeAccessedAttr.size() || size != timeDeletedAttr.size()) {
                        String message = "iPrintLib -> Printer redirect attributes are not the same size.";
                        log.severe(message);
                        throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR, message);
                    }
                }
                catch (iPrintException ex) {
                    log.severe("\niPrintLib-> Some printer redirect attrs are null." + ex.getMessage());
                    throw ex;
                }
            }

            int i = 0;
            while (i < size) {
                try {
                    String printerName = (String) printerNameAttr.get(i);
                    String redirectUrl = (String) redirectUrlAttr.get(i);
                    Integer timeAccessed = (Integer) timeAccessedAttr.get(i);
                    Integer timeDeleted = (Integer) timeDeletedAttr.get(i);

                    int index;
                    // Insertion sort: each entry goes before the first existing one with a larger
                    // name. Names read as C, A, B give C, then A,C, then A,B,C. Equal names keep
                    // their read order.
                    for (index = 0; index < redirectedPAList.size(); index++) {
                         PrinterRedirect redir = (PrinterRedirect) redirectedPAList.get(index);
                        if (printerName.compareTo(redir.getPrinterName()) < 0) {
                             break;
                        }
                    }
                    // URL is decoded here, and the deletion time comes before the access time in
                    // the PrinterRedirect constructor's arguments.
                    redirectedPAList.add(index, new PrinterRedirect(printerName, IPPUri.decode(redirectUrl), timeDeleted, timeAccessed));

                    i++;
                }
                catch (Exception e) {
                    throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR);
                }
            }

            return redirectedPAList;
        }
        else {
            log.info("The Printer Redirects list is empty");
            return redirectedPAList;
        }
    }

    /**
     * prints the redirected printers list provided by the method getRedirectedPrintersList()
     *
     * @throws NamingException
     * @throws IPPException
     * @throws iPrintException
     * @throws NullPointerException
     */
    public void listRedirectedPrinters() throws NamingException, IPPException, iPrintException, NullPointerException {
        // Output order is the sorted order from getRedirectedPrintersList.
        ArrayList redirectedPAlist = getRedirectedPrintersList();

        System.out.println("\nPRINTER AGENT NAME" + "    -->    " + "REDIRECTED IPP URI \n");
        int i = 0;
        while (i < redirectedPAlist.size()) {

            try {
                System.out.println(((PrinterRedirect) redirectedPAlist.get(i)).getPrinterName() + " -->  " + ((PrinterRedirect) redirectedPAlist.get(i)).getUrl());
                i++;
            }
            catch (Exception e) {
                throw new iPrintException(iPrintErrors.iPRINT_MANAGER_INVALID_PRINTER_REDIR);
            }
        }

    }

    /**
     * Get information about a Print Manager. The Information to retrieve
     * includes status, host-name, directory server and port, driver store,
     * version, description, location and Number of Printer Objects.
     * @return
     * @exception iPrintException
     * @throws ObjectStoreException
     * @throws LDAPCertException
     */
    public PrintManagerInfo info() throws iPrintException, LDAPCertException, ObjectStoreException {
        // Builds a PrintManagerInfo from the service config: running state, directory port and
        // server, and host. It then adds driver store, version, description, location, printer
        // count and the default flag from the manager's directory object.
        log.info("Inside PSM.info()");
    	PrintManagerInfo pmInfo = null;
    	try {
    		objectStore = new LDAPObjectStore(this.server, "", this.ippCreds.getLdapUserDN(), this.ippCreds
        			                                              .getUserPassword());
        	if (null == this.PSMName) {
        		this.reCreateIPPStack();
        	}
            // getConfig must come first because the port, server and host getters below read from
            // it.
            ippService.getConfig();
        	pmInfo = new PrintManagerInfo(PSMName, this.status(), "", this.ippService
        			.getDirectoryServerPort(), this.ippService.getDirectoryServerName(), this.ippService
        			.getServiceHostname() );
        	if (this.PSMName != null) {
        		String[] readAttributes = { "iPrintManagerIDS", "Version", "Description", "iPrintManagerPOtoPAidMap", "l"};
        		Attributes idsAttrs = objectStore.getAttributes(PSMName, readAttributes);
        		// The driver store attribute is read without a null check, unlike version,
        		// description and location, which fall back to empty or unset.
        		Attribute ids = idsAttrs.get("iPrintManagerIDS");
        		pmInfo.setDriverStore((String) ids.get());
        		Attribute version = idsAttrs.get("Version");
        		Attribute paList = idsAttrs.get("iPrintManagerPOtoPAidMap");
        		Attribute desc = idsAttrs.get("Description");
        		Attribute loc = idsAttrs.get("l");
        		if (version != null) {
        			pmInfo.setVersion((String) version.get());
        		}
        		if (desc != null) {
        			pmInfo.setDescription((String) desc.get());
        		} else {
        			pmInfo.setDescription("");
        		}
        		if (loc != null) {
        			pmInfo.setLocation((String) loc.get());
        		} else {
        			pmInfo.setLocation("");
        		}
        		
        		// Printer total is the number of values in the agent map, the same attribute
        		// delete walks to remove agents.
        		int printerAgents = 0;
        		if (paList != null) {
        			printerAgents = paList.size();
        		}
        		pmInfo.setNumberPrintersTotal(printerAgents);     		
        		// Default flag compares full typed names ignoring case, so cn=PM1,o=Org matches
        		// CN=pm1,O=org.
        		String defaultPSM = this.getDefault();
            	if(defaultPSM != null){
            		if(PSMName.equalsIgnoreCase(defaultPSM)){
            			pmInfo.setIsDefault(true);
            		}
            	}
        	}
        	return pmInfo;
    	}
		catch (IPPException ippEx) {
			log.severe("IPP Exception Caught");
			log.log(Level.SEVERE, "Uncaught exception", new Exception(ippEx));
			
			// Only an IPP error whose code is 0x500 and whose message also contains 0x500 is
			// turned into the localized no_psm_object message.
			if(ippEx.getLocalizedMessage()!=null && ippEx.getLocalizedMessage().indexOf("0x500")!= -1 && ippEx.getErrorCode() == 0x500 ){
                throw new iPrintException(resourceBundle.getString("no_psm_object"));
            }
			
			iPrintException eCasted = new iPrintException(ippEx);
			log.severe("IPP Exception Caught" + eCasted.getLibError());
			throw new iPrintException(ippEx);
		}
		catch (NamingException ex) {
			// A directory read failure is logged and returns whatever info was built so far, or
			// null if none.
			log.log(Level.SEVERE, "Uncaught exception", new Exception(ex));
			if (null != pmInfo)
				return pmInfo;
			else return null;
		}
	}

    /**
     * Get the Print Manager Properties of a Print Manager. The properties to
     * retrieve include Version, General, Notification, Resolution,
     * Configuration Summary, Rights and List of Print Objects (in the Print
     * Domain associated with the Print Manager object).
     */
    public void propertyInfo() {
    }

    /**
     * This sets this Print Manager as the default Print Manager for this domain
     * @exception iPrintException
     */
    public void setDefault() throws iPrintException {
        // Sends the set-default request through the current service, so the service must already
        // point at this manager's URL.
        try {
            ippService.setDefault();
        }
        catch (IPPException e) {
            throw new iPrintException(e);
        }

    }

    /**
     * This gets the default Print Manager for this domain.
     * @return
     * @exception iPrintException
     */
    public String getDefault() throws iPrintException {
        // getDefault fills the service's state, and getDSObjName then reads the default manager's
        // object name from it.
        try {
            ippService.getDefault();
            String defaultPSM = ippService.getDSObjName();
            log.info("defaultPSM is : " + defaultPSM);
            return defaultPSM;
        }
        catch (IPPException e) {
        	log.log(Level.SEVERE, "GetDefault FAILED", e);
        	String defaultPSM = null;
        	// Error messages are matched by text: one containing Authorization or 0x500 becomes
        	// the matching localized message, checked in that order. Anything else is wrapped
        	// unchanged.
        	if(e.getLocalizedMessage()!= null && e.getLocalizedMessage().indexOf("Authorization")!=-1 ){
                throw new iPrintException(resourceBundle.getString("authorization_invalid"));
        	}
        	if(e.getLocalizedMessage()!= null && e.getLocalizedMessage().indexOf("0x500")!=-1 ){
                throw new iPrintException(resourceBundle.getString("no_psm_object"));
        	}
            iPrintException eCasted = new iPrintException(e);
            log.severe("IPP Exception Caught" + eCasted.getLibError());
            throw new iPrintException(e);
        }
    }

    /**
     * Grant Rights to other users.
     */
    public void grantManager() {
    }

    /**
     * Revoke Rights to other users.
     */
    public void revokeManager() {
    }

    /**
     * Defragment the database associated with the Print Manager. This option is
     * only valid if the caller is associated with enterprise database
     * technology.
     */
    public void defragDatabase() {
    }

    /**
     * Reset the password of the Print Manager object.
     */
    public void resetPassword() {
    }

    /**
     * Import attributes from an XML data file and create printer objects with
     * the attributes
     */
    public void xmlImport() {
    }

    /**
     * This method sets the psmFDN with the passed parameter
     *
     * @param runningpsmFDN
     */
    private void setPSMFDNtoFindIPPIDSURI(String runningpsmFDN) {
        // Called from reCreateIPPStack with the final PSMName, which may still be null if
        // discovery produced none.
        log.info("In setPSMFDNtoFindIPPIDSURI method. The runningpsmFDNis  " + runningpsmFDN);
        this.psmFDN = runningpsmFDN;
    }

    /**
     * This method returns FDN of the running PSM
     *
     * @return
     */
    public String getRunningPSMFDN() {
        // Returns null until reCreateIPPStack runs or the one-string constructor supplies a value.
        log.info("In getRunningPSMFDN method this.psmFDN is " + this.psmFDN);
        return this.psmFDN;
    }
    
    /**
     * Only prepares state: opens the directory connection and, when the name is unknown, discovers
     * it through reCreateIPPStack, so getRunningPSMFDN can be read afterwards.
     */
    public void infoforPSM() throws iPrintException, LDAPCertException, ObjectStoreException {
        log.info("Inside PSM.infoforPSM()");
        try {
            objectStore = new LDAPObjectStore(this.server, "", this.ippCreds.getLdapUserDN(), this.ippCreds
                    .getUserPassword());
            if (null == this.PSMName) {
                this.reCreateIPPStack();
            }
        }
        catch (IPPException ippEx) {
            log.severe("IPP Exception Caught");
            log.log(Level.SEVERE, "Uncaught exception", new Exception(ippEx));
            iPrintException eCasted = new iPrintException(ippEx);
            log.severe("IPP Exception Caught" + eCasted.getLibError());
            throw new iPrintException(ippEx);
        }

        log.info("Exiting PSM.infoforPSM()");
    }
}

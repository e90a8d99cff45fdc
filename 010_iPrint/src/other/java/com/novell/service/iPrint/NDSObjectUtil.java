/*
 * Creates and deletes iPrint printer objects in an NDS directory, and reads single attribute
 * values from printer, manager, driver store and container entries. Every directory call goes
 * through the shared ns field, and most directory failures are turned into an iPrintException that
 * carries a numeric code. createPrinter builds the printer's attributes and a six-entry ACL,
 * creates the entry, and then adds two more ACEs in two separate updates, deleting the new entry
 * when an update fails. The lookup methods resolve a DN relative to a context entry and check its
 * class name. The address helpers turn a Network Address value or an IPP URI into a host string.
 */
package com.novell.service.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 *          General utility class for interacting with the NDS object being 
 *          managed by this object.
 *
 */
public class NDSObjectUtil
{
    /**
     * Namespace handle set once by the constructor and used by every directory call below; no
     * method checks it for null, so a null namespace fails with a NullPointerException at its
     * first use.
     */
    NDSNamespace ns;
    
    public NDSObjectUtil(NDSNamespace ns)
    {
        this.ns = ns;
    }
    
    /**
     * Creates the printer under container ocEntry in three separate directory writes: ns.create
     * with the initial attributes, then two ns.update calls that each append one ACE. A null
     * paName makes getBytes throw a NullPointerException inside the creation try, and the general
     * catch there wraps it in an iPrintException.
     */
    protected void createPrinter(ObjectEntry ocEntry, String printerName,
            String printerManagerName, String ippURI, String paName,
            String location, String description)
        throws iPrintException
    {
        // The printer DN is the printer name, a dot, then this unrooted container name; for
        // example printer "P1" under container "Sales.Acme" gives "P1.Sales.Acme".
        String ocName = ns.getUnrootedName(ocEntry); // get the 
                    // unrooted named of the context container
        
        String printerDN = printerName + "." + ocName;
        
        Debug.println("\niPrintLib-> Create Printer DN: " + printerDN);
        
        // Both variables are assigned only inside the try below, and its catch always throws, so
        // both hold values whenever the code after the try runs.
        String unrootedAuthName;
        NDSSchemaDefinition ocSchema;
        
        try
        {
            // Identity of the user creating the printer
            ObjectEntry authID = ns.getAuthenticatedIdentity(ocEntry);
            
            // This unrooted identity becomes the trustee of three ACEs below: entry rights, the
            // operator role and the user role.
            unrootedAuthName = ns.getUnrootedName(authID);
            
            Debug.println("iPrintLib-> Create Printer User DN: " +
                    unrootedAuthName);
            
            // Used to create attributes below
            ocSchema =
                (NDSSchemaDefinition)ns.getSchemaDefinition(ocEntry);
        }
        catch (SPIException spie)
        {
            spie.printStackTrace();
            // Nothing has been written to the directory yet, so this failure needs no cleanup.
            throw new iPrintException(spie);
        }
    
        // Create value components for printer attributes
        ValueComponent[] ocValues = new ValueComponent[1];
        // Each attribute gets a one-element value array except the ACL, which takes the six
        // initial ACEs; addedAclValue is reused for each ACE appended after creation.
        ValueComponent[] iPrintPrinterOperatorRoleValue = new ValueComponent[1];
        ValueComponent[] iPrintPrinterUserRoleValue = new ValueComponent[1];
        ValueComponent[] cnValue = new ValueComponent[1];
        ValueComponent[] aclValue = new ValueComponent[6];//6 ACE's defined below
        ValueComponent[] addedAclValue = new ValueComponent[1];
        ValueComponent[] paNameValue = new ValueComponent[1];
        ValueComponent[] printerManagerValue = new ValueComponent[1];
        ValueComponent[] ippURIValue = new ValueComponent[1];
        
        // Set values for printer attributes
        StringValue ocObjectClassValue = new StringValue(
            NDSSyntax.SYN_CLASS_NAME, "iPrintPrinter");
        // Both role attributes get the same text value; the ACEs below name these same attribute
        // names as the attribute they protect.
        StringValue ocOperatorRoleValue = new StringValue(
            NDSSyntax.SYN_CI_STRING, "any trustee of this attribute");
        StringValue ocUserRoleValue = new StringValue(
            NDSSyntax.SYN_CI_STRING, "any trustee of this attribute");
        StringValue ocCNValue = new StringValue(
            NDSSyntax.SYN_CI_STRING, printerName);
        // The manager value uses distinguished-name syntax, while CN, the role values and the IPP
        // URI use case-insensitive string syntax.
        StringValue ocPrinterManagerValue = new StringValue(
            NDSSyntax.SYN_DIST_NAME, printerManagerName);
        StringValue ocIPPURIValue = new StringValue(
            NDSSyntax.SYN_CI_STRING, ippURI);
        
        ocValues[0] = ocObjectClassValue;
        iPrintPrinterOperatorRoleValue[0] = ocOperatorRoleValue;
        iPrintPrinterUserRoleValue[0] = ocUserRoleValue;
        cnValue[0] = ocCNValue;
        printerManagerValue[0] = ocPrinterManagerValue;
        ippURIValue[0] = ocIPPURIValue;
        
        // Constants for ACL
        final int OBJECT_CREATE_AND_DELETE_RIGHT = 0x00000010;
        final int ROOT_OBJECT_READ_ALL_ATTR_VALUE_RIGHTS = 0x00000001;
        final int ROOT_OBJECT_COMPARE_RIGHT = 0x00000001;
        final int ROOT_OBJECT_WRITE_RIGHT = 0x00000002;
        final int OBJECT_READ_ALL_ATTR_RIGHTS = 0x00000008;
        
        // ACE for the printer manager on the printer object
        Vector printerManagerACL = new Vector();
        // Every ACE vector holds three elements in this order: the protected attribute name or a
        // bracketed rights keyword, the trustee name, and a Long rights mask; each is passed in
        // that form to SYN_OBJECT_ACL.createValueComponent.
        printerManagerACL.addElement("[Entry Rights]");
        printerManagerACL.addElement(printerManagerName);
        Long rights = new Long(OBJECT_CREATE_AND_DELETE_RIGHT);
        printerManagerACL.addElement(rights);
        
        Debug.println("iPrintLib-> Create Printer Manager DN: " +
                printerManagerName);
        
        // Read all attributes for [Root] so that management utility can read them
        Vector rootAllACL = new Vector();
        rootAllACL.addElement("[All Attributes Rights]");
        rootAllACL.addElement("[Root]");
        // The mask is the OR of two constants, 0x1 | 0x2 = 0x3.
        rootAllACL.addElement(new Long(ROOT_OBJECT_COMPARE_RIGHT | ROOT_OBJECT_WRITE_RIGHT));
        
        // Entry rights for [Root] on the printer object
        Vector rootEntryACL = new Vector();
        rootEntryACL.addElement("[Entry Rights]");
        rootEntryACL.addElement("[Root]");
        rootEntryACL.addElement(new Long(ROOT_OBJECT_READ_ALL_ATTR_VALUE_RIGHTS));
        
        // Printer user role for the context container
        Vector printerUserCreatorACL = new Vector();
        printerUserCreatorACL.addElement("iPrintPrinterUserRole");
        // The trustee here is the container itself rather than a user.
        printerUserCreatorACL.addElement(ocName);
        rights = new Long(OBJECT_READ_ALL_ATTR_RIGHTS);
        printerUserCreatorACL.addElement(rights);
        
        // Entry rights for the authenticated user
        Vector printerUserManagerACL = new Vector();
        printerUserManagerACL.addElement("[Entry Rights]");
        printerUserManagerACL.addElement(unrootedAuthName);
        rights = new Long(OBJECT_CREATE_AND_DELETE_RIGHT);
        printerUserManagerACL.addElement(rights);
        
        // Printer operator role for the authenticated user
        Vector operatorAuthACL = new Vector();
        operatorAuthACL.addElement("iPrintPrinterOperatorRole");
        operatorAuthACL.addElement(unrootedAuthName);
        operatorAuthACL.addElement(new Long(OBJECT_READ_ALL_ATTR_RIGHTS));
        
        // Printer user role for the authenticated user
        Vector userAuthACL = new Vector();
        userAuthACL.addElement("iPrintPrinterUserRole");
        userAuthACL.addElement(unrootedAuthName);
        userAuthACL.addElement(new Long(OBJECT_READ_ALL_ATTR_RIGHTS));
        
        // Entry rights for the printer object itself
        Vector printerSelfACL = new Vector();
        printerSelfACL.addElement("[Entry Rights]");
        // This ACE names the new printer's own DN as trustee; it is not among the initial six and
        // is applied only after ns.create has succeeded.
        printerSelfACL.addElement(printerDN);
        printerSelfACL.addElement(new Long(OBJECT_CREATE_AND_DELETE_RIGHT));
        
        NDSObjectAttribute acl;
        NSObject newPrinter;
        
        // Create the NSObject
        try
        {
            // Set ACL's
            aclValue[0] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(printerManagerACL);
            aclValue[1] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(rootAllACL);
            aclValue[2] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(rootEntryACL);
            aclValue[3] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(printerUserCreatorACL);
            aclValue[4] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(operatorAuthACL);
            aclValue[5] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(userAuthACL);
                    
            // The name is stored as UTF-8 bytes.
            paNameValue[0] = NDSSyntax.SYN_OCTET_STRING.
                            createValueComponent(paName.getBytes("UTF8"));
            
            Debug.println("iPrintLib-> Create Printer PA NAME: " +
                    paName + "\n");
            
            // Attribute definitions come from the container's schema definition fetched earlier;
            // each NDSObjectAttribute pairs one definition with its value array.
            NDSObjectAttribute ocObjectClass =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("Object Class"),
                    ocValues);
            NDSObjectAttribute iPrintOp =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("iPrintPrinterOperatorRole"),
                     iPrintPrinterOperatorRoleValue);

            // Set Ops for user

            NDSObjectAttribute iPrintUser =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("iPrintPrinterUserRole"),
                     iPrintPrinterUserRoleValue);

            NDSObjectAttribute cn =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("CN"), cnValue);
                    
            acl =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("ACL"), aclValue);
                    
            NDSObjectAttribute paNameObj =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("iPrintPrinterPAName"),
                    paNameValue);
                    
            NDSObjectAttribute mgr =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("iPrintPrinterManager"),
                    printerManagerValue);
                    
            NDSObjectAttribute ipp_uri =
                new NDSObjectAttribute(
                    ocSchema.getAttributeDefinition("iPrintPrinterIPPURI"),
                    ippURIValue);
                
            // acl is also kept in a local variable so that the later steps can append components
            // to it after the object exists.
            Vector attributes = new Vector();
            attributes.addElement(ocObjectClass);
            attributes.addElement(iPrintOp);
            attributes.addElement(iPrintUser);
            attributes.addElement(cn);
            attributes.addElement(acl);
            attributes.addElement(paNameObj);
            attributes.addElement(mgr);
            attributes.addElement(ipp_uri);
            
            // matches("") is true only for the empty string, so a null or empty location is left
            // out, while a whitespace-only value such as " " is still stored.
            if (location != null && !location.matches(""))
            {
                ValueComponent[] values = new ValueComponent[1];
                
                values[0] = new StringValue(NDSSyntax.SYN_CI_STRING, location);
                
                attributes.addElement(new NDSObjectAttribute(
                        ocSchema.getAttributeDefinition("L"), values));
            }
            
            // Same rule as location: null or exactly empty skips the Description attribute.
            if (description != null && !description.matches(""))
            {
                ValueComponent[] values = new ValueComponent[1];
                
                values[0] = new StringValue(NDSSyntax.SYN_CI_STRING, description);
                
                attributes.addElement(new NDSObjectAttribute(
                        ocSchema.getAttributeDefinition("Description"), values));
            }
            
            // ocEntry is reassigned here from the container to the new printer's own entry, so the
            // cleanup calls to ns.delete(ocEntry) further down remove the printer, not the
            // container.
            ocEntry =
                ns.createObjectEntry(ocEntry, printerName, "iPrintPrinter");
            
            newPrinter =
                ns.createNSObject(ocEntry, attributes);
            
            // Until this call returns, nothing exists in the directory, so failures anywhere in
            // this try need no cleanup.
            ns.create(newPrinter);
        }
            catch (UniqueSPIException use)
            {
                // Two directory error codes are mapped to fixed iPrintException codes without
                // printing a trace; any other code wraps the whole exception.
                switch (use.getErrorCode()) {
                case -672:
                        throw new iPrintException(10485782);
                        
                case -606: 
                        // Name Already Used 
                        throw new iPrintException(10485777);
                default:
                        use.printStackTrace();
                        throw new iPrintException(use);
               		}
            }
         catch (Exception e)
         {
            // Catches the remaining failures from this try, such as UnsupportedEncodingException
            // from getBytes or errors while building value components.
            e.printStackTrace();
            throw new iPrintException(e);
         }
                
         // Add the remaining ACEs once the object exists
         
         try 
         {
            // First post-create step: append the printer's self ACE to acl and write it with
            // ns.update. On failure the printer is deleted, and any error from that delete is
            // ignored so that the update error is the one rethrown.
            addedAclValue[0] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(printerSelfACL);
            
            acl.addComponents(addedAclValue);
            ns.update(newPrinter);
         }
         catch (Exception err) 
         {
             err.printStackTrace();
             // Try to clean up 
             try
             {
                 ns.delete(ocEntry);
             }
             catch (Exception er) { }
             
             throw new iPrintException(err);
         }
    
         try
         {
            // addedAclValue is reused; its single slot now holds the authenticated user's
            // entry-rights ACE instead of the self ACE.
            addedAclValue[0] = NDSSyntax.SYN_OBJECT_ACL.
                            createValueComponent(printerUserManagerACL);
            
            acl.addComponents(addedAclValue);
            ns.update(newPrinter);
         }
         catch (Exception err) 
         {
             if (err instanceof UniqueSPIException) 
             {
                 // Only error -614 from this second update returns normally without deleting
                 // anything; every other failure, including exceptions that are not
                 // UniqueSPIException, deletes the printer and rethrows.
                 if (((UniqueSPIException)err).getErrorCode() == -614)
                 {
                     // Error -614 is tolerated; the printer stays in place
                     return;
                 }
             }
             
             err.printStackTrace();
             // Try to clean up 
             try
             {
                 ns.delete(ocEntry);
             }
             catch (Exception er) { }
             
             throw new iPrintException(err);
         }

    }
    
    // Delete a printer object, looking it up by DN when no entry is given
    protected void deletePrinter(String printerDN, ObjectEntry printerOCEntry)
        throws iPrintException
    {
        // When printerOCEntry is supplied, printerDN is not used at all; a failure in either the
        // lookup or the delete is wrapped in iPrintException.
        try
        {
            if (printerOCEntry == null)
                printerOCEntry = ns.getObjectEntry(printerDN);
            
            ns.delete(printerOCEntry);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            throw new iPrintException(e);
        }
    }
    
    /**
     * Reads the first IPP URI value of a manager, printer or driver store entry. The attribute
     * name depends on the object's class name: for example, an "iPrintPrinter" entry reads
     * "iPrintPrinterIPPURI".
     */
    public String getIPPURI(ObjectEntry ppObjectEntry)
        throws iPrintException
    {
        ObjectAttribute ippURIAttribute = null;
        String attrName = "iPrintDriverStoreIPPURI";
        
        try
        {
            // The driver store attribute name stays in place for every class other than the two
            // checked below.
            String objTypeName = ppObjectEntry.getObjectType().getName();
            
            if (objTypeName.compareTo("iPrintManager") == 0)
                attrName = "iPrintManagerIPPURI";
            else if (objTypeName.compareTo("iPrintPrinter") == 0)
                attrName = "iPrintPrinterIPPURI";
            
            ippURIAttribute = ns.getAttribute(ppObjectEntry, attrName);
        }
        catch (SPIException spie)
        {
            spie.printStackTrace();
            
            throw new iPrintException(10485778);
        }
        
        // When the attribute is present, only its first value is returned; a present but empty
        // attribute falls through to the final throw.
        if (ippURIAttribute != null)
        {
            Enumeration components = ippURIAttribute.getValueComponents();
            
            if (components != null && components.hasMoreElements())
                return ((StringValue)components.nextElement()).getValue();
        }
        else
        {
            // Attribute not returned: check whether we lack read rights to it
            try
            {
                // Effective rights are checked on this attribute of this object for the identity
                // authenticated at the tree root. Missing read rights raise their own code, while
                // having read rights falls through to the "does not exist" error.
                ObjectEntry rootID = ns.getAuthenticatedIdentity(ppObjectEntry.getRoot());
                
                NDSPropertyRights ppR =
                    (NDSPropertyRights)ns.getPropertyEffectiveRights(ppObjectEntry, rootID, attrName);
                
                if (!ppR.hasReadRights())
                    throw new iPrintException(10485782);
            }
            catch (SPIException spie)
            {
                spie.printStackTrace();
            
                throw new iPrintException(10485778);
            }
        }
        
        // Reached when the attribute is empty, or when it is absent although the identity has read
        // rights.
        throw new iPrintException(10485778,
                "IPP URI does not exist on NDS object: " + ns.getUnrootedName(ppObjectEntry));
    }
    
    public String getAddressFromIPPURI(String ippURI)
    {
        int addressIndex = ippURI.indexOf('/'); // index of start of address
        
        addressIndex += 2; // move index past the "//" after the scheme
        
        int endIndex = ippURI.indexOf('/', addressIndex); // end of address string
        
        return ippURI.substring(addressIndex, endIndex); // return extracted address
    }
    
    // get the iPrintPrinter NDS object's network address
    public String getNetworkAddress(ObjectEntry ppObjectEntry)
        throws iPrintException
    {
        // A read failure is only printed and is treated like a missing attribute, so it ends in
        // the same exception as finding no usable value.
        ObjectAttribute printerNetworkAddress = null;
        
        try
        {
            printerNetworkAddress =
                ns.getAttribute(ppObjectEntry, "Network Address");
        }
        catch (SPIException spie)
        {
            spie.printStackTrace(); // just let program keep going
        }
        
        if (printerNetworkAddress != null)
        {
            Enumeration values = printerNetworkAddress.getValueComponents();
            
            if (values != null)
            {
                // Values are scanned in order and the first one of a matching type with at least
                // four bytes wins; values that cannot be wrapped as NetAddressFacade are skipped.
                while (values.hasMoreElements())
                {
                    NetAddressFacade netAddress;
                    
                    try
                    {
                        netAddress =
                            new NetAddressFacade((ValueList) values.nextElement());
                    }
                    catch (IncompatibleComponentException ice)
                    {
                        ice.printStackTrace();
                        
                        continue;
                    }
                    
                    // Only address types 9 and 1 carry an IP address
                    if (netAddress.getAddressType() == 9L ||
                            netAddress.getAddressType() == 1L)
                    {
                        byte[] address = netAddress.getAddress();
                        
                        // At least four bytes are required, and only the last four are used, as
                        // the IPv4 octets. Leading bytes are ignored.
                        if (address != null && address.length >= 4)
                        {
                            StringBuffer stringbuf = new StringBuffer();
                            
                            int i = address.length;
                            int j = address.length;
                            
                            j--; i--;
                            stringbuf.insert(0, Integer.toString(address[i] & 0xFF));
                            i--;
                            stringbuf.insert(0, '.');
                            stringbuf.insert(0, Integer.toString(address[i] & 0xFF));
                            j--; i--;
                            stringbuf.insert(0, '.');
                            stringbuf.insert(0, Integer.toString(address[i] & 0xFF));
                            j--; i--;
                            stringbuf.insert(0, '.');
                            stringbuf.insert(0, Integer.toString(address[i] & 0xFF));
                            
                            return new String(stringbuf);
                        }
                    }
                }
            }
        }
        
        throw new iPrintException(10485779);
    }
    
    // This method returns the DNS name for the NDS objects Network Address
    // or the IP address if the DNS names is not found - If no address is 
    // found then an exception is thrown
    public String getNetworkDNSAddress(ObjectEntry objEntry) throws iPrintException
    {
    	// Any iPrintException from getNetworkAddress propagates unchanged, so this method fails
    	// exactly when no IPv4 address can be read.
    	String dnsName = null;
    	
    	// Get the address of the NDS object first
    	String address = getNetworkAddress(objEntry);
    	
    	// Get the DNS name if the address is in fact an IP address
    	try
		{
		    // For a dotted IPv4 literal getByName does no name lookup; getCanonicalHostName does a
		    // reverse lookup and returns the textual IP when none succeeds, so dnsName stays null
		    // only when getByName throws.
		    InetAddress inetAddress = InetAddress.getByName(address);
		    
		    dnsName = inetAddress.getCanonicalHostName();
		}
		catch (UnknownHostException uhe)
		{
			// The failure is written to standard output, and the method still returns the raw
			// address.
			System.out.println("Error getting host name for object: " + uhe.toString());
		}
		
		if (dnsName != null)
            return dnsName;
        else
            // Fall back to the raw address
            return address;
    }
    
//*****************************************************************************
//*****************************************************************************
// Get the printer Agent Name from the printer object
//*****************************************************************************
    public String getPrinterAgentName(ObjectEntry ppObjectEntry)
        throws iPrintException
    {
        // Reads the first value of the octet-string attribute that createPrinter writes as UTF-8
        // bytes and decodes it back into a String.
        ObjectAttribute paName = null;
        String pa_name = null;
        
        try
        {
            paName = ns.getAttribute(ppObjectEntry,"iPrintPrinterPAName");
        }
        catch (SPIException spie)
        {
            // Just catch this and let function be handled like the attribute is not 
            // present in system
        }
        
        if (paName != null)
        {
            Enumeration components = paName.getValueComponents();

            if (components != null && components.hasMoreElements())
            {
                byte[] value = ((HexValue)components.nextElement()).getValue();
                // decode the octet string as UTF-8
                try
                {
                    pa_name = new String(value,"UTF8");
                    // trim strips leading and trailing characters up to U+0020, including NUL
                    // padding; a value made only of such characters becomes "" and is returned
                    // rather than treated as missing.
                    pa_name = pa_name.trim();
                }
                catch (UnsupportedEncodingException uee)
                {
                    pa_name = null;
                }
            }
        }
        
        if(pa_name == null)
        {
            // The same code covers an absent attribute, a read failure, an empty value list and a
            // decode failure.
            throw new iPrintException(11534340);
        }
        else
        {
            return pa_name;
        }
    }
    
    //*****************************************************************************
    //*****************************************************************************
    // Get the driver store name from the manager object
    //*****************************************************************************
    public String getManagerDriverStore(ObjectEntry pmObjectEntry)
        throws iPrintException
    {
        // Returns the first string value of the manager's driver store attribute; a read failure,
        // an empty list or a null value all end in the same exception.
        ObjectAttribute mgrIDS = null;
        String d_store = null;
        
        try
        {
            mgrIDS = ns.getAttribute(pmObjectEntry,"iPrintManagerIDS");
        }
        catch (SPIException spie)
        {
            // Handled like the attribute is not present
        }
        
        if (mgrIDS != null)
        {
            Enumeration components = mgrIDS.getValueComponents();

            if (components != null && components.hasMoreElements())
            {
                StringValue value = ((StringValue)components.nextElement());
                
                if(value != null)
                    d_store = value.getValue();
            }
        }
        
        if(d_store == null)
        {
            throw new iPrintException(12582913);
        }
        else
        {
            return d_store;
        }
    }

    /**
     * Returns the manager DN that createPrinter stores on a printer, using the same pattern: first
     * value, and every failure is treated as absent.
     */
    public String getPrinterManager(ObjectEntry ppObjectEntry) throws iPrintException
    {
        ObjectAttribute printerManager = null;
        String pManager = null;
        
        try
        {
            printerManager =
                ns.getAttribute(ppObjectEntry,"iPrintPrinterManager");
        }
        catch (SPIException spie)
        {
            // Just catch this and let function be handled like the attribute is not 
            // present in system
        }
        
        if (printerManager != null)
        {
            Enumeration components = printerManager.getValueComponents();

            if (components != null && components.hasMoreElements())
            {
                StringValue sValue =
                    ((StringValue)components.nextElement());
                
                if ( sValue != null )
                    pManager = sValue.getValue();
            }
        }
    
        if (pManager == null)
        {
            throw new iPrintException(11534337);
        }
        else
        {
            return pManager;
        }
    }
    //*****************************************************************************
    //*****************************************************************************
    // Get the object entry for a container object using its dn
    
    public ObjectEntry getContextObjectEntry(ObjectEntry ppContextEntry, String ctxDN)
        throws iPrintException
    {
        // ctxDN is resolved relative to ppContextEntry; unlike the other lookups, this one keeps
        // the SPIException as the cause.
        ObjectEntry objEntry = null;
        
        try
        {
            objEntry = ns.getObjectEntry(ppContextEntry, ctxDN);
        }
        catch (SPIException spie)
        {
            throw new iPrintException(10485761, spie);
        }
        
        String objString = objEntry.getObjectType().getName();
    
        // Validate we have been passed a container object - an ou or an org
        if (objString.compareTo("Organization") != 0)
        {
            if (objString.compareTo("Organizational Unit") != 0)
            {
                throw new iPrintException(10485766);
            }
        }
    
        return objEntry;
    }
    
    
    /**
     * All four class-checked lookups from here on share one pattern: resolve the DN relative to
     * the context, pass only the DN on lookup failure, then require one exact class name with a
     * separate code for a mismatch.
     */
    public ObjectEntry getPrinterObjectEntry(ObjectEntry ppContextEntry, String printerDN)
        throws iPrintException
    {
        ObjectEntry objEntry = null;
        
        try
        {
            objEntry = ns.getObjectEntry(ppContextEntry, printerDN);
        }
        catch (SPIException spie)
        {    
            // The original SPIException is dropped; only the DN goes into the new exception.
            throw new iPrintException(10485764,  printerDN);
        }
        
        String objString = objEntry.getObjectType().getName();
        
        // Validate we have been passed a printer object.
        if (objString.compareTo("iPrintPrinter") != 0)
        {
            throw new iPrintException(10485769, printerDN);
        }
        
        return objEntry;
    }
//*****************************************************************************
//*****************************************************************************
    public ObjectEntry getDriverStoreObjectEntry(ObjectEntry ppContextEntry, String driverStoreDN)
        throws iPrintException
    {
        // Requires class "iPrintDriverStore".
        ObjectEntry objEntry = null;
        
        try
        {
            objEntry = ns.getObjectEntry(ppContextEntry, driverStoreDN);
        }
        catch (SPIException spie)
        {    
            throw new iPrintException(10485762,  driverStoreDN);
        }
        
        String objString = objEntry.getObjectType().getName();
    
        // Validate we have been passed a driver store object.
        if (objString.compareTo("iPrintDriverStore") != 0)
        {
            throw new iPrintException(10485767,  driverStoreDN);
        }
        
        return objEntry;
    }
//*****************************************************************************
//*****************************************************************************
    public ObjectEntry getServerObjectEntry(ObjectEntry ppContextEntry, String serverDN)
        throws iPrintException
    {
        // Requires class "NCP Server".
        ObjectEntry objEntry = null;
        
        try
        {
            objEntry = ns.getObjectEntry(ppContextEntry, serverDN);
        }
        catch (SPIException spie)
        {
            throw new iPrintException(10485765,  serverDN);
        }
        
        String objString = objEntry.getObjectType().getName();
    
        // Validate we have been passed a server object.
        if (objString.compareTo("NCP Server") != 0)
        {
            throw new iPrintException(10485776, serverDN);
        }
        
        return objEntry;
    }
//*****************************************************************************
//*****************************************************************************
    public ObjectEntry getManagerObjectEntry(ObjectEntry ppContextEntry, String managerDN)
        throws iPrintException
    {
        // Requires class "iPrintManager".
        ObjectEntry objEntry = null;
        
        try
        {
            objEntry = ns.getObjectEntry(ppContextEntry, managerDN);
        }
        catch (SPIException spie)
        {
            throw new iPrintException(10485763,  managerDN);
        }
        
        String objString = objEntry.getObjectType().getName();
    
        // Validate we have been passed a manager object.
        if (objString.compareTo("iPrintManager") != 0)
        {
            throw new iPrintException(10485768, managerDN);
        }
            
        return objEntry;
    }
//*****************************************************************************
//*****************************************************************************
    public int getStatus(ObjectEntry ppObjectEntry)
        throws iPrintException
    {
        // Returns the first Status value narrowed from long to int, which keeps only its low 32
        // bits; a read failure or an empty or missing attribute throws with the attribute name.
        ObjectAttribute status = null;
        
        try
        {
            status = ns.getAttribute(ppObjectEntry,"Status");
        }
        catch (SPIException spie)
        {
            // Just catch this and let function be handled like the attribute is not 
            // present in system
        }
        
        if (status != null)
        {
            Enumeration components = status.getValueComponents();

            if (components != null && components.hasMoreElements())
            {
                long value = ((LongValue)components.nextElement()).getValue();
                
                return (int)value;
            }
        }
        
        throw new iPrintException(10485780, "Status");
    }
//*****************************************************************************
//*****************************************************************************
    public String getTreeName(ObjectEntry ppObjectEntry)
    {
        // Strips at most one dot from each end of the root entry's name; for example ".ACME_TREE."
        // gives "ACME_TREE".
        ObjectEntry rootEntry = ppObjectEntry.getRoot();
        String treeName;
        
        treeName = rootEntry.getName();
        
        if (treeName.startsWith("."))
            treeName = treeName.substring(1); // remove the leading '.'
        if (treeName.endsWith("."))
            treeName = treeName.substring(0, treeName.length() - 1); // remove the trailing '.'
        
        return treeName;
    }
//*****************************************************************************
//*****************************************************************************
    public String generateRandomPassword()
    {
        // Length is 10 + nextInt(22), so 10 to 31 characters; each character code is 97 +
        // nextInt(25), so it ranges from 97 to 121.
        String password = new String();
        SecureRandom rand = new SecureRandom();
        
        int numberChar = 10 + rand.nextInt(22);
        
        for(int i = 0; numberChar > i; i++)
        {
            int charValue = 97 + rand.nextInt(25);
            char c =(char) charValue;
            password += c;
        }            
        
        return password;
    }
    
    public boolean isIPAddress(String address)
    {
    	String[] numbers = address.split("\\.");
    	
    	if (numbers.length != 4)
    		return false;
    	else
    	{
    		for (int i = 0; i < numbers.length; i++)
    		{
    			try
    			{
    				Integer number = new Integer(numbers[i]);
    				
    				if (number.intValue() < 0 || number.intValue() > 255)
    					return false;
    			}
    			catch (NumberFormatException nfe)
    			{
    				return false;
    			}
    		}
    	}
    	
    	return true;
    }
}

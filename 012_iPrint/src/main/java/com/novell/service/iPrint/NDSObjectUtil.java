/*
 * Wraps one directory namespace with helpers for iPrint objects. It creates and deletes printer
 * objects. It finds printer, manager, driver store, server and container entries by relative name
 * and checks their class. It reads single attributes such as the IPP URI, agent name, manager,
 * status and network address. Directory lookups and updates go through the namespace handed to the
 * constructor, the only shared state. Most readers take the first value of an attribute and turn a
 * missing or empty attribute into an iPrintException with a specific error code. createPrinter
 * creates the object first, then grants more ACL entries in two retried updates, and deletes the
 * object if they keep failing.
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
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * Utility class for various operations on NDS data, entries, and objects
 */
public class NDSObjectUtil
{
    /**
     * Namespace that every directory read, create, update and delete in this class goes through;
     * it is set by the constructor and not reassigned anywhere in this class.
     */
    NDSNamespace    ns;

    /**
     * Attempts allowed for each of the two ACL updates in createPrinter: up to five update calls,
     * with a one-second sleep after each failed attempt except the last.
     */
    public static final int MAX_TRIES = 5;

    /**
     * Constructor
     */
    public NDSObjectUtil(NDSNamespace ns)
    {
        this.ns = ns;
    }

    /**************************************************************************************************
     * PRINTER Specific Methods
     ***************************/

    /**
     * Create iPrint Printer Object in NDS
     * 
     * @param se
     *            container object entry for the new printer
     * @param PrinterName
     *            Name of the new printer object
     * @param ManagerDN
     *            FQDN of the manager object
     * @param PrinterURI
     *            IPP URI for the printer
     * @param PAName
     *            Printer agent name
     * @param PrinterLocation
     *            String for printer location L=
     * @param PrinterDescription
     *            String for printer description Description=
     * 
     * @throws iPrintException
     *             if any errors
     */
    protected void createPrinter(  ObjectEntry se,
                                String PrinterName,
                                String ManagerDN,
                                String PrinterURI,
                                String PAName,
                                String PrinterLocation,
                                String PrinterDescription
                                                ) throws iPrintException
    {
        ObjectEntry             newObjectEntry;
        NSObject                newObject;
        NDSObjectAttribute      aclattr;
        String                  newDN;
        String                  context;
        int                     i;
        ObjectEntry             cpe;
        String                  cpeDS;
        NDSSchemaDefinition     def;

        // Unrooted name of the parent container. It is the suffix of the new DN and the trustee
        // context of one ACL entry; for example, PrinterName "P1" under "Sales.Org" gives newDN
        // "P1.Sales.Org".
        context = ns.getUnrootedName(se);
        newDN = PrinterName + "." + context;
        Debug.println("\niPrintLib-> Create Printer DN: " + newDN);

        try
        {
            // Looks up the identity logged in on this entry's connection so its unrooted name,
            // cpeDS, can be named as trustee in later ACL entries. The schema definition supplies
            // every attribute definition used below. A failure here stops the method before
            // anything is created.
            cpe = ns.getAuthenticatedIdentity( se );
            String logUser = ns.getUnrootedName(cpe);
            Debug.println("iPrintLib-> Create Printer User DN: " + logUser);
            cpeDS = logUser;
            def = (NDSSchemaDefinition)ns.getSchemaDefinition(se);
        }
        catch (SPIException e)
        {
            e.printStackTrace();
            throw new iPrintException( e );
        }

        // Each one-element array holds the single value of one attribute. aclcomps holds the six
        // ACL values set below, and newaclcomps is reused by both later ACL updates.
        ValueComponent[] objectcomps = new ValueComponent[1];
        ValueComponent[] operatorcomps = new ValueComponent[1];
        ValueComponent[] usercomps = new ValueComponent[1];
        ValueComponent[] cncomps = new ValueComponent[1];
        ValueComponent[] aclcomps = new ValueComponent[6];
        ValueComponent[] newaclcomps = new ValueComponent[1];
        ValueComponent[] paNameComps = new ValueComponent[1];
        ValueComponent[] managerComps = new ValueComponent[1];
        ValueComponent[] ippUriComps = new ValueComponent[1];        

        // Both role attributes get the same fixed text value, CN repeats the printer name, and the
        // manager is stored with the distinguished-name syntax rather than as plain text.
        StringValue objectClass = new StringValue(NDSSyntax.SYN_CLASS_NAME, "iPrintPrinter");
        StringValue operator = new StringValue(NDSSyntax.SYN_CI_STRING, "any trustee of this attribute");
        StringValue user = new StringValue(NDSSyntax.SYN_CI_STRING, "any trustee of this attribute");
        StringValue cn = new StringValue(NDSSyntax.SYN_CI_STRING, PrinterName);
        StringValue manager = new StringValue(NDSSyntax.SYN_DIST_NAME, ManagerDN);
        StringValue ippUri = new StringValue(NDSSyntax.SYN_CI_STRING, PrinterURI);
        
        objectcomps[0] = objectClass;
        operatorcomps[0] = operator;
        usercomps[0] = user;
        cncomps[0] = cn;
        managerComps[0] = manager;
        ippUriComps[0] = ippUri;

        /*
         * Rights for the iPrintPrinterOperator and iPrintPrinterUser roles
         * are listed at the end of the ACL.
         */
        long suprights = 0, allattrights = 0, selfrights = 0, viewerrights = 0;
        // Rights are plain numeric masks passed straight into the ACL values; allattrights works
        // out to 1|2 = 3.
        viewerrights = 1;
        selfrights = 16;
        allattrights = 1 | 2;
        suprights = 8;

        // Each ACL vector has three elements in this order: the protected attribute or a bracketed
        // pseudo-name, the trustee name, and the rights as a Long. This first entry gives the
        // manager selfrights on the entry.
        Vector allRights = new Vector();
        allRights.addElement( "[Entry Rights]" );
        allRights.addElement( ManagerDN );
        allRights.addElement( new Long( selfrights ) );
        Debug.println("iPrintLib-> Create Printer Manager DN: " + ManagerDN);

        Vector allattrs = new Vector();
        allattrs.addElement( "[All Attributes Rights]" );
        allattrs.addElement("[Root]");
        allattrs.addElement( new Long( allattrights ) );

        Vector root = new Vector();
        root.addElement( "[Entry Rights]" );
        root.addElement("[Root]");
        root.addElement( new Long( viewerrights ) );

        // This user-role entry names the parent container as trustee, while the two role entries
        // below name the creating identity.
        Vector operatorRights = new Vector();
        operatorRights.addElement("iPrintPrinterUserRole");
        operatorRights.addElement(context);
        operatorRights.addElement( new Long( suprights ) );

        // Built here but added only by the second update loop, after the object exists.
        Vector allUserRights = new Vector();
        allUserRights.addElement( "[Entry Rights]" );
        allUserRights.addElement(cpeDS);
        allUserRights.addElement( new Long( selfrights ) );

        Vector allOperatorRights = new Vector();
        allOperatorRights.addElement("iPrintPrinterOperatorRole");
        allOperatorRights.addElement(cpeDS);
        allOperatorRights.addElement( new Long( suprights ) );

        Vector allPrinterOperatorRights = new Vector();
        allPrinterOperatorRights.addElement("iPrintPrinterUserRole");
        allPrinterOperatorRights.addElement(cpeDS);
        allPrinterOperatorRights.addElement( new Long( suprights ) );

        // Names the new object itself as trustee. It is added in the first update loop after
        // creation, not in the initial attribute list.
        Vector newRights = new Vector();
        newRights.addElement( "[Entry Rights]" );
        newRights.addElement( newDN );
        newRights.addElement( new Long( selfrights ) );

        try
        {
            // The six entries are fixed at creation in this order; the two extra entries are
            // appended later to the same ACL attribute.
            aclcomps[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( allRights );
            aclcomps[1] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( allattrs );
            aclcomps[2] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( root );
            aclcomps[3] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( operatorRights );
            aclcomps[4] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( allOperatorRights );
            aclcomps[5] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( allPrinterOperatorRights );

            // Encoded as UTF8, the form getPrinterAgentName decodes.
            paNameComps[0] = NDSSyntax.SYN_OCTET_STRING.createValueComponent( PAName.getBytes("UTF8") );
            Debug.println("iPrintLib-> Create Printer PA NAME: " + PAName + "\n");

            // Each attribute definition is looked up by its exact schema name and wraps the
            // matching component array built above.
            NDSObjectAttribute ocattr = new NDSObjectAttribute(def.getAttributeDefinition("Object Class"), objectcomps);
            NDSObjectAttribute operatorattr = new NDSObjectAttribute(def.getAttributeDefinition("iPrintPrinterOperatorRole"),
                    operatorcomps);
            NDSObjectAttribute userattr = new NDSObjectAttribute(def.getAttributeDefinition("iPrintPrinterUserRole"), usercomps);
            NDSObjectAttribute cnattr = new NDSObjectAttribute(def.getAttributeDefinition("CN"), cncomps);
            aclattr = new NDSObjectAttribute(def.getAttributeDefinition("ACL"), aclcomps);
            NDSObjectAttribute nameattr = new NDSObjectAttribute(def.getAttributeDefinition("iPrintPrinterPAName"), paNameComps);
            NDSObjectAttribute managerattr = new NDSObjectAttribute(def.getAttributeDefinition("iPrintPrinterManager"), managerComps);
            NDSObjectAttribute ipputriattr = new NDSObjectAttribute(def.getAttributeDefinition("iPrintPrinterIPPURI"), ippUriComps);

            // Create a vector to hold the valid attributes
            Vector attrs = new Vector();
            attrs.addElement(ocattr);
            attrs.addElement(operatorattr);
            attrs.addElement(userattr);
            attrs.addElement(cnattr);
            attrs.addElement(aclattr);
            attrs.addElement(nameattr);
            attrs.addElement(managerattr);
            attrs.addElement(ipputriattr);

            // matches("") is true only for the empty string, so the location is stored only when
            // it is non-null and non-empty; a string of spaces is still stored.
            if( ( PrinterLocation != null ) && ( !PrinterLocation.matches( "" ) ) )
            {
                ValueComponent[] comps = new ValueComponent[1];
                StringValue pl = new StringValue( NDSSyntax.SYN_CI_STRING, PrinterLocation );
                comps[0] = pl;
                NDSObjectAttribute lattr = new NDSObjectAttribute( def.getAttributeDefinition( "L" ), comps );
                attrs.addElement( lattr );
            }

            // Same rule as for the location, stored in the Description attribute.
            if( ( PrinterDescription != null ) && ( !PrinterDescription.matches( "" ) ) )
            {
                ValueComponent[] comps = new ValueComponent[1];
                StringValue pd = new StringValue( NDSSyntax.SYN_CI_STRING, PrinterDescription );
                comps[0] = pd;
                NDSObjectAttribute lattr = new NDSObjectAttribute( def.getAttributeDefinition( "Description" ), comps );
                attrs.addElement( lattr );
            }

            // The entry is built under the container with the printer name and class, and the
            // NSObject binds the attribute list to it. ns.create writes it. newObject and
            // newObjectEntry are kept for the ACL updates and for deletion on failure.
            newObjectEntry = ns.createObjectEntry( se, PrinterName, "iPrintPrinter");
            newObject = ns.createNSObject( newObjectEntry, attrs, 0L );

            // Create Printer
            ns.create( newObject );
        }
        catch (UniqueSPIException e)
        {
            // Two directory error codes map to specific iPrint errors; any other code is printed
            // and wrapped as is.
            switch ( e.getErrorCode() )
            {
                case -672:
                    throw new iPrintException( iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS );
                case -606:
                    throw new iPrintException( iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS );
                default:
                    e.printStackTrace();
                    throw new iPrintException( e );
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new iPrintException( e );
        }

        // Add entry rights for the printer object itself, then for the creating user
        for (i = 1; i <= MAX_TRIES; i++)
        {
            try
            {
                // The self entry is appended only on the first pass, so a retry resends the
                // attribute without adding the value twice. Each pass calls update once, and the
                // loop exits on the first success.
                if (i == 1)
                {
                    newaclcomps[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(newRights);
                    aclattr.addComponents(newaclcomps);
                }
                ns.update(newObject);
                break;
            }
            catch (Exception e)
            {
                // On the last failed attempt the printer is deleted and the update error is
                // thrown. An error from the delete itself is ignored, so the caller sees the
                // update failure.
                if (i == MAX_TRIES)
                {
                    e.printStackTrace();
                    try
                    {
                        ns.delete(newObjectEntry);
                    }
                    catch (Exception e1)
                    {
                    }
                    throw new iPrintException( e );
                }
                Debug.println("Exception occurred while modifying ACL (self) for Printer Object, retrying " + i + "...: " + e.getMessage());
                // An interrupted sleep is ignored, and the next attempt starts at once.
                try
                {
                    Thread.sleep(1000); // Sleep 1 second
                }
                catch (Exception e1)
                {
                }
            }
        }

        // Second loop with the same shape: on its first pass it appends the creating identity's
        // entry rights, then retries the update as above.
        for (i = 1; i <= MAX_TRIES; i++)
        {
            try
            {
                if (i == 1)
                {
                    newaclcomps[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(allUserRights);
                    aclattr.addComponents(newaclcomps);
                }
                ns.update(newObject);
                break;
            }
            catch (Exception e)
            {
                // Error -614 ends the retries without failing
                if (e instanceof UniqueSPIException)
                {
                    // This check runs before the last-try test, so the code stops the loop on any
                    // attempt and keeps the printer.
                    UniqueSPIException un = (UniqueSPIException) e;
                    if (un.getErrorCode() == -614)
                    {
                        break;
                    }
                }
                if (i == MAX_TRIES)
                {
                    e.printStackTrace();
                    try
                    {
                        ns.delete(newObjectEntry);
                    }
                    catch (Exception e1)
                    {
                    }
                    throw new iPrintException( e );
                }
                Debug.println("Exception occurred while modifying ACL (user) for Printer Object, retrying " + i + "...: " + e.getMessage());
                try
                {
                    Thread.sleep(1000); // Sleep 1 second
                }
                catch (Exception e1)
                {
                }
            }
        }
    }

    /**
     * The DN is resolved only when no entry is passed, so a given entry wins over the DN. Any
     * failure, including the lookup, is printed and wrapped.
     */
    protected void deletePrinter(String PrinterObjectDN, ObjectEntry printerObjectEntry) throws iPrintException
    {
        try
        {
            if (printerObjectEntry == null)
            {
                printerObjectEntry = ns.getObjectEntry( PrinterObjectDN );
            }
            ns.delete( printerObjectEntry );
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new iPrintException( e );
        }
    } // End deletePrinter

    public String getIPPURI(ObjectEntry se) throws iPrintException
    {
        ObjectAttribute oa;
        String uriAttr;

        try
        {
            // Picks the URI attribute from the entry's class name. iPrintManager and iPrintPrinter
            // have their own attributes, and every other class is read as a driver store.
            String seClass = se.getObjectType().getName();
            if (seClass.compareTo("iPrintManager") == 0)
            {
                uriAttr = "iPrintManagerIPPURI";
            }
            else if (seClass.compareTo("iPrintPrinter") == 0)
            {
                uriAttr = "iPrintPrinterIPPURI";
            }
            else
            {
                uriAttr = "iPrintDriverStoreIPPURI";
            }
            oa = ns.getAttribute(se, uriAttr);
        }
        catch (SPIException e)
        {
            e.printStackTrace();
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_NO_IPP_URL );
        }
        if (oa != null)
        {
            Enumeration comps = oa.getValueComponents();
            if ((comps != null) && (comps.hasMoreElements()))
            {
                // Only the first value is returned; an attribute with no values falls through to
                // the final not-found error.
                StringValue val = (StringValue) comps.nextElement();
                return val.getValue();
            }
        }
        else
        {
            // No attribute: check whether the authenticated identity may read it
            try
            {
                // getAttribute gave no attribute, which may mean it is unset or unreadable. The
                // effective rights of the tree root's logged-in identity on this one attribute
                // tell the two cases apart; with read rights the method falls through to the
                // not-found error naming the object.
                ObjectEntry authObj = null;
                authObj = ns.getAuthenticatedIdentity(se.getRoot());
                NDSPropertyRights rights = (NDSPropertyRights) ns.getPropertyEffectiveRights(se, authObj, new String[] {uriAttr})[0];
                if (rights.hasReadRights() == false)
                {
                    throw new iPrintException( iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS ); // no access rights to read the value
                }
            }
            catch (SPIException e)
            {
                e.printStackTrace();
                throw new iPrintException( iPrintErrors.iPRINT_eDIR_NO_IPP_URL );
            }
        }
        throw new iPrintException( iPrintErrors.iPRINT_eDIR_NO_IPP_URL, "IPP URI does not exist on NDS object: " + ns.getUnrootedName( se ) );
    }

    public String getAddressFromIPPURI(String ippuri)
    {
        int begin = ippuri.indexOf('/') + 2; // Skip first two '//'
        int end = ippuri.indexOf('/', begin);

        return ippuri.substring(begin, end);
    }

    /**
     * Returns the network address of the server hosting an object
     * 
     * @param se
     *            Object's entry
     * @return network IP address Requires Connection to involved NDS Server
     */
    public String getNetworkAddress(ObjectEntry se) throws iPrintException
    {
        ObjectAttribute nsoa = null;

        try
        {
            nsoa = ns.getAttribute( se, "Network Address" );
        }
        catch ( SPIException e )
        {
            // A read error is only printed; it is then handled like a missing attribute and ends
            // in NO_NET_ADDRESS.
            e.printStackTrace();
        } // try

        if (nsoa != null)
        {
            NetAddressFacade naf;
            Enumeration comps = nsoa.getValueComponents();

            if (comps != null)
            {
                while (comps.hasMoreElements())
                {
                    try
                    {
                        // Each value is a list wrapped in a NetAddressFacade; a value that cannot
                        // be wrapped is printed and skipped.
                        naf = new NetAddressFacade((ValueList) comps.nextElement());
                    }
                    catch (IncompatibleComponentException e)
                    {
                        e.printStackTrace();
                        continue;
                    }
                    // Only address types 9 and 1 are read; any other value is skipped and the scan
                    // moves to the next one.
                    if ((naf.getAddressType() != 9L) && (naf.getAddressType() != 1L))
                    {
                        continue;
                    }
                    else
                    {
                        byte[] addr = naf.getAddress();
                        // At least four bytes are required; the last four are read. Shorter values
                        // are skipped.
                        if ((addr == null) || (addr.length < 4))
                        {
                            continue;
                        }
                        StringBuffer dest = new StringBuffer();
                        int buflen = addr.length - 1;
                        dest.insert(0, Integer.toString(0xFF & addr[buflen--]));
                        dest.insert(0, '.');
                        dest.insert(0, Integer.toString(0xFF & addr[buflen--]));
                        dest.insert(0, '.');
                        dest.insert(0, Integer.toString(0xFF & addr[buflen--]));
                        dest.insert(0, '.');
                        dest.insert(0, Integer.toString(0xFF & addr[buflen--]));

                        // we return the string with the address
                        return new String(dest);
                    }
                } // while enumeration
            } // if comp
        } // if network address

        // Reached when the attribute is absent or unreadable, or when no value gives a usable
        // address of at least four bytes.
        throw new iPrintException( iPrintErrors.iPRINT_eDIR_NO_NET_ADDRESS );
    }

    /**
     * Returns the network DNS address of the server hosting an object
     * 
     * @param se
     *            Object's entry
     * @return the canonical host name, or the IP address if the canonical name cannot be
     *         found. Requires Connection to involved NDS Server
     */
    public String getNetworkDNSAddress(ObjectEntry se) throws iPrintException
    {
        String canonicalHostName = null;
        // Any error from getNetworkAddress propagates; name resolution is tried only on its dotted
        // result.
        String addr = getNetworkAddress(se);
        try
        {
            // getByName on a dotted IP string parses it without a lookup. getCanonicalHostName
            // then does the reverse lookup and, per the JDK, returns the IP text itself when no
            // name is found.
            InetAddress inetAddr = InetAddress.getByName(addr);
            canonicalHostName = inetAddr.getCanonicalHostName();
        }
        catch (UnknownHostException e)
        {
            // An address that cannot be parsed is printed, and the dotted address is returned
            // instead.
            System.out.println("Error getting host name for object: " + e.toString());
        }
        if (canonicalHostName != null)
        {
            return canonicalHostName;
        }
        return addr;
    }

    public String getPrinterAgentName(ObjectEntry se) throws iPrintException
    {
        ObjectAttribute oa = null;
        String paName = null;

        try
        {
            // A read error is swallowed here and reported below as a printer without an agent, the
            // same as a missing or empty attribute.
            oa = ns.getAttribute( se, "iPrintPrinterPAName" );
        }
        catch (SPIException e)
        {
        }
        if (oa != null)
        {
            Enumeration comps = oa.getValueComponents();
            if ((comps != null) && (comps.hasMoreElements()))
            {
                // Read as raw octets, the syntax createPrinter stores the agent name in.
                HexValue val = (HexValue) comps.nextElement();
                byte[] bytes = val.getValue();
                // decode as UTF8 and strip trailing nulls
                try
                {
                    // trim removes every character up to U+0020 from both ends, so leading spaces
                    // or control characters go as well.
                    paName = new String(bytes, "UTF8").trim();
                }
                catch (UnsupportedEncodingException e)
                {
                    paName = null;
                }
            }
        }
        if (paName == null)
        {
            throw new iPrintException( iPrintErrors.iPRINT_PRINTER_WITHOUT_AN_AGENT );
        }
        return paName;
    }

    public String getManagerDriverStore(ObjectEntry se) throws iPrintException
    {
        ObjectAttribute oa = null;
        String ids = null;

        try
        {
            // A read error, a missing attribute, an attribute with no values and a null first
            // value all end in MANAGER_WITHOUT_A_DSTORE.
            oa = ns.getAttribute(se, "iPrintManagerIDS");
        }
        catch (SPIException e)
        {
        }

        if (oa != null)
        {
            Enumeration e = oa.getValueComponents();
            if ((e != null) && (e.hasMoreElements()))
            {
                StringValue val = (StringValue) e.nextElement();
                if (val != null)
                {
                    ids = val.getValue();
                }
            }
        }
        if (ids == null)
        {
            throw new iPrintException( iPrintErrors.iPRINT_MANAGER_WITHOUT_A_DSTORE );
        }
        return ids;
    }

    public String getPrinterManager(ObjectEntry se) throws iPrintException
    {
        ObjectAttribute oa = null;
        String manager = null;

        try
        {
            // Same pattern as the driver-store reader: every way of finding no value ends in
            // PRINTER_WITHOUT_A_MANAGER, and only the first value is used.
            oa = ns.getAttribute( se, "iPrintPrinterManager" );
        }
        catch (SPIException e)
        {
        }
        if (oa != null)
        {
            Enumeration e = oa.getValueComponents();
            if ((e != null) && (e.hasMoreElements()))
            {
                StringValue val = (StringValue) e.nextElement();
                if (val != null)
                {
                    manager = val.getValue();
                }
            }
        }
        if (manager == null)
        {
            throw new iPrintException( iPrintErrors.iPRINT_PRINTER_WITHOUT_A_MANAGER );
        }
        return manager;
    }

    /**
     * Get the object entry of the container (O or OU) specified by ContainerDN
     * 
     * @param se
     *            the branch of NDS to look for the container
     * @param ContainerDN
     *            RELATIVE form of the container object
     * 
     * @return ObjectEntry of the container object
     */
    public ObjectEntry getContextObjectEntry(ObjectEntry se, String ContainerDN) throws iPrintException
    {
        ObjectEntry rv;
        try
        {
            rv = ns.getObjectEntry(se, ContainerDN);
        }
        catch (SPIException e)
        {
            // Only this finder keeps the lookup exception as the cause; the finders below pass the
            // DN instead.
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_CONTAINER_NOT_FOUND, e );
        }
        // Class names are compared exactly. Only Organization and Organizational Unit pass, and
        // every other class is rejected as not a container.
        String objectClassName = rv.getObjectType().getName();
        if ((objectClassName.compareTo("Organization") != 0) && (objectClassName.compareTo("Organizational Unit") != 0))
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_DN_NOT_A_CONTAINER );
        }
        return rv;
    }

    public ObjectEntry getPrinterObjectEntry(ObjectEntry se, String PrinterDn) throws iPrintException
    {
        ObjectEntry pe;
        try
        {
            // Resolves PrinterDn relative to se; "not found" and "wrong class" give different
            // error codes, each carrying the DN.
            pe = ns.getObjectEntry(se, PrinterDn);
        }
        catch (SPIException e)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_PRINTER_NOT_FOUND, PrinterDn );
        }
        String objectClassName = pe.getObjectType().getName();
        if (objectClassName.compareTo("iPrintPrinter") != 0)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_DN_NOT_A_PRINTER, PrinterDn );
        }
        return pe;
    }

    /**************************************************************************************************
     * Driver Store Specific Methods
     ****************************/

    public ObjectEntry getDriverStoreObjectEntry(ObjectEntry se, String DriverStoreDN) throws iPrintException
    {
        ObjectEntry dse;
        try
        {
            dse = ns.getObjectEntry(se, DriverStoreDN);
        }
        catch (SPIException e)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_DRIVERSTORE_NOT_FOUND, DriverStoreDN );
        }
        // Only an exact iPrintDriverStore class passes, with the same not-found versus wrong-class
        // split as the printer lookup.
        String objectClassName = dse.getObjectType().getName();
        if (objectClassName.compareTo("iPrintDriverStore") != 0)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_DN_NOT_A_DRIVERSTORE, DriverStoreDN );
        }
        return dse;
    }

    /**************************************************************************************************
     * NCP Server Specific Methods
     ******************************/

    /**
     * Get the object entry of the NCP server specified by ServerDN
     * 
     * @param se
     *            the branch of NDS to look for the server
     * @param ServerDN
     *            RELATIVE form of server object
     * 
     * @return ObjectEntry of the server object
     */
    public ObjectEntry getServerObjectEntry(ObjectEntry se, String ServerDN) throws iPrintException
    {
        ObjectEntry rv;

        try
        {
            rv = ns.getObjectEntry(se, ServerDN); // Get server object entry
        }
        catch (SPIException e)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_SERVER_NOT_FOUND, ServerDN );
        }

        String objectClassName = rv.getObjectType().getName();
        // Only objects of class NCP Server pass; the DN is attached to both errors.
        if (objectClassName.compareTo( "NCP Server" ) != 0)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_DN_NOT_A_SERVER, ServerDN );
        }
        return rv;

    }

    public ObjectEntry getManagerObjectEntry(ObjectEntry se, String ManagerDN) throws iPrintException
    {
        ObjectEntry rv;
        try
        {
            rv = ns.getObjectEntry(se, ManagerDN);
        }
        catch (SPIException e)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_MANAGER_NOT_FOUND, ManagerDN );
        }

        String objectClassName = rv.getObjectType().getName();
        // Only iPrintManager objects pass, the class whose own URI attribute getIPPURI picks.
        if (objectClassName.compareTo("iPrintManager") != 0)
        {
            throw new iPrintException( iPrintErrors.iPRINT_eDIR_DN_NOT_A_MANAGER, ManagerDN );

        }
        return rv;

    }

    public int getStatus(ObjectEntry se) throws iPrintException
    {
        ObjectAttribute oa = null;
        try
        {
            oa = ns.getAttribute(se, "Status");
        }
        catch (SPIException e)
        {
        }
        if (oa != null)
        {
            Enumeration comps = oa.getValueComponents();
            if ((comps != null) && (comps.hasMoreElements()))
            {
                // The first Status value is read as a LongValue and narrowed to int, so a value
                // outside the int range wraps. A read error is swallowed and reported, like a
                // missing or empty attribute, as ATTR_NOT_FOUND naming Status.
                LongValue val = (LongValue) comps.nextElement();
                return (int) val.getValue();
            }
        }
        throw new iPrintException( iPrintErrors.iPRINT_eDIR_ATTR_NOT_FOUND, "Status" );
    }

    public String getTreeName( ObjectEntry e )
    {
        String tree;

        // Strips at most one leading and one trailing dot from the root entry's name; for example,
        // ".TREE." becomes "TREE", and inner dots are kept.
        tree = e.getRoot().getName();

        if( tree.startsWith( "." ) )
            tree = tree.substring( 1 );

        if( tree.endsWith( "." ) )
            tree = tree.substring( 0, tree.length() - 1 );

        return tree;
    }

    /************************************************************************
     * Utility Methods
     ****************************/

    // Generate a random 10 - 31 character password -- lower case letters only
    public String generateRandomPassword()
    {
        String seed = new String();
        Random r = new SecureRandom();
        int len = 10;
        // nextInt(22) returns 0..21, so the length is 10..31.
        len += r.nextInt(22); // provide password length of 10-31 characters
        for (int i = 0; len > i; i++)
        {
            // Each character is 'a' plus an offset from nextInt(25), which is 0 to 24.
            int ch = 'a' + r.nextInt(25);
            char chc = (char) ch;
            seed = seed + chc;
        }

        return seed;
    }

    /**
     * Determine if a string is an IP address
     * 
     * @param s
     * @return whether or not string is an IP address
     */
    public boolean isIPAddress(String s)
    {
        String[] tmp = s.split("\\.");
        if (tmp.length != 4)
        {
            return false;
        }
        for (int i = 0; i < tmp.length; i++)
        {
            try
            {
                // Each part must parse as an int in 0..255. "010" parses as 10 and is accepted,
                // while an empty part, as in "1..2.3", throws NumberFormatException and gives
                // false.
                Integer n = new Integer(tmp[i]);
                if (n.intValue() < 0 || n.intValue() > 255)
                {
                    return false;
                }
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }
        return true;
    }
}

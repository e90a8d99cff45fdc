package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.rights.eDirRightsObject;
import com.novell.service.iPrint.NDSObjectUtil;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

// Wrapper class for com.novell.admin.ns.NSObject
public class NSObjectWrapper extends ObjectEntryWrapper
{
    /**
     * The in-memory directory object that all reads and edits go through. Edits made by the save
     * methods reach the namespace only when updateNSObject is called.
     */
    private NSObject nsObject;

    /**
     * Created on first use by getNDSObjectUtil and reused for the life of this wrapper.
     */
    private NDSObjectUtil ndsObjectUtil = null;

    /**
     * Cached list of formatted network address strings. A null or empty list makes
     * getNetworkAddress read the attribute again.
     */
    private ArrayList networkAddress = null;

    private static final String NETWORK_ADDRESS = "Network Address";

    private static final String HOST_DEVICE = "Host Device";

    /***************************************************************************
     * NSObjectWrapper Constructor (1). Creates a new NSObjectWrapper from an
     * existing NSObject.
     * 
     * @nsObject The existing nsObject.
     **************************************************************************/
    public NSObjectWrapper(NSObject nsObject)
    {
        // The object's own entry is passed to the superclass, so nsObject must not be null.
        super(nsObject.getObjectEntry());
        this.nsObject = nsObject;
    }

    /***************************************************************************
     * NSObjectWrapper Constructor (2). Uses the ObjectEntry to retrieve details
     * and creates a new NSObjectWrapper.
     * 
     * @param oe The ObjectEntry whose details are retrieved.
     **************************************************************************/
    public NSObjectWrapper(ObjectEntry oe) throws SPIException
    {
        super(oe);
        // The details are loaded during construction, so a lookup failure surfaces as an
        // SPIException from the constructor.
        this.nsObject = ns.getDetails(oe);
    }

    /***************************************************************************
     * Returns the nsObject.
     **************************************************************************/
    public NSObject getNSObject()
    {
        return nsObject;
    }

    /***************************************************************************
     * Sets the nsObject.
     **************************************************************************/
    public void setNSObject(NSObject nsObject)
    {
        this.nsObject = nsObject;
    }

    /***************************************************************************
     * Refreshes the nsObject by retrieving details from the namespace.
     **************************************************************************/
    public void refreshNSObject() throws SPIException
    {
        // Replaces the object wholesale, which discards any edits not yet sent by updateNSObject.
        this.nsObject = ns.getDetails(oe);
    }

    /***************************************************************************
     * Updates the namespace with changes to the nsObject.
     **************************************************************************/
    public void updateNSObject() throws SPIException, SnapinVetoException
    {
        // Sends every pending edit made on nsObject, not only the most recent one.
        ns.update(nsObject);
    }

    /***************************************************************************
     * Retrieves the ObjectAttribute named by the string attribute, from the
     * nsObject. Use to get the first attribute value for an attribute. For
     * multi-valued string attributes (attributes with value components), use
     * the readStringAttributes method instead.
     * 
     * @param attrName
     *            The name of the attribute (ie. "Printer Name").
     **************************************************************************/
    public Object getAttributeValue(String attrName) throws iPrintException
    {
        ValueComponent vc;
        Enumeration values;
        
        // This method either returns a component or throws; it never returns null. The checks
        // below only run when no value is present, and they decide which failure code is reported.
        ObjectAttribute attr = nsObject.getAttribute(attrName);
        if (attr != null)
        {
            values = attr.getValueComponents();
            if (values != null && values.hasMoreElements())
            {
                // Only the first component is returned. Any further values of a multi-valued
                // attribute are ignored.
                vc = (ValueComponent) values.nextElement();
                return vc;
            }
        }

        // An attribute that has no value and is not optional for this object is reported as not
        // being in the schema.
        if (!nsObject.isAttributeOptional(attrName))
        {
            System.out.println("NSObjectWrapper.getAttributeValue: Attribute "
                    + "Not In Schema: " + attrName);
            throw new iPrintException(iPrintErrors.iPRINT_eDIR_ATTR_NOT_IN_SCHEMA, attrName);
        }

        try
        {
            // The attribute returned from the above call does not necessarily
            // mean the user has rights to read it...unless there is a value
            // assigned to it.
            NDSPropertyRights attInfo = (NDSPropertyRights) ns
                    .getPropertyEffectiveRights(oe, this.getUserObjectEntry(),
                            new String[] {attrName})[0];
            // The rights checked here are those of the logged-in user, not those of this object.
            if (!attInfo.hasReadRights())
            {
                System.out
                        .println("NSObjectWrapper.getAttributeValue: User does"
                                + " not have read rights to: " + attrName);
                throw new iPrintException(iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS, attrName);
            }
        }
        catch (SPIException e)
        {
            // give them the benefit of doubt...they may not have no value, but
            // may have rights to a valued attribute
        }

        // This really only occurs if the attribute was found in the schema, but
        // was not a part of the nsObject (there is no value for it), and they
        // have rights to read it.
        System.out.println("NSObjectWrapper.getAttributeValue: Attribute "
                + "Not Found: " + attrName);
        // Reached when the attribute is optional and has no value, and the user either has read
        // rights or the rights lookup failed.
        throw new iPrintException(iPrintErrors.iPRINT_eDIR_ATTR_NOT_FOUND, attrName);
    }

    /***************************************************************************
     * Returns the long value as a long, from the long attribute named by the
     * string attribute in the nsObject. Attribute must be a "long" type.
     * 
     * @param attribute
     *            The name of the long attribute (ie. "Printer Name").
     **************************************************************************/
    public long readLongAttribute(String attribute) throws iPrintException
    {
        // A non-long attribute throws ClassCastException, not iPrintException.
        return ((LongValue) getAttributeValue(attribute)).getValue();
    }

    /***************************************************************************
     * Returns the boolean value as a boolean, from the boolean attribute named
     * by the string attribute in the nsObject. Attribute must be a "boolean"
     * type.
     * 
     * @param attribute
     *            The name of the boolean attribute (ie. "Printer Name").
     **************************************************************************/
    public boolean readBooleanAttribute(String attribute)
            throws iPrintException
    {
        return ((BooleanValue) getAttributeValue(attribute)).getValue();
    }

    /***************************************************************************
     * Returns the string value as a String, from the string attribute named by
     * the string attribute in the nsObject. Attribute must be a "string" value.
     * For string attributes that can be multi-values
     * (getAttributeDefinition().isSingleValued() == false), use the
     * readStringAttributes method instead.
     * 
     * @param attribute
     *            The name of the string attribute (ie. "Printer Name").
     **************************************************************************/
    public String readStringAttribute(String attribute)
    {
        String temp = null;

            try
            {
                // Every iPrintException case (not in schema, no rights, no value) becomes null. A
                // wrong value type still throws ClassCastException.
                StringValue sv = (StringValue) getAttributeValue(attribute);
                temp = sv.getValue();
            }
            catch (iPrintException e)
            {
                return null;
            }
        return temp;
    }

    /***************************************************************************
     * For a multi-valued string attribute this will read the value components
     * and return a StringList.
     * 
     * @attribute The name of an the attribute for which to retrieve the values.
     **************************************************************************/
    public StringList readStringAttributes(String attribute)
    {
        ObjectAttribute attr;
        Enumeration values;
        ValueComponent vc;

        StringList attlist = new StringList();

        // A missing attribute yields an empty list, never null.
        attr = nsObject.getAttribute(attribute);
        if (attr != null)
        {
            values = attr.getValueComponents();
            if (values != null)
            {
                while (values.hasMoreElements())
                {
                    vc = (ValueComponent) values.nextElement();
                    // Every component must be a StringValue, or the cast throws.
                    String value = ((StringValue) vc).getValue();

                    attlist.add(value);
                }
            }
        }
        return attlist;
    }

    /***************************************************************************
     * Read the hex string attribute.
     * 
     * @attribute The hex string attribute.
     **************************************************************************/
    public String readHexStringAttribute(String attribute)
    {
        try
        {
            HexValue hv = (HexValue) getAttributeValue(attribute);
            byte[] val = hv.getValue();
            // The bytes are decoded as UTF-8 and surrounding whitespace is trimmed. Any failure,
            // including a missing attribute or a wrong type, returns null.
            return new String(val, "UTF8").trim();
        }
        catch (Exception e)
        {
            // return null if an error occurs
            return null;
        }
    }

    /**
     * Sets the result string as either the DNS name of the server or the IP
     * address of the server. The request string - networkURL will be set to
     * "https://server_name" followed by the given url if a DNS name exists for
     * the server, otherwise it will use the IP address of the server.
     * 
     * @param request
     *            The HttpServletRequest to set the attribute on.
     * @param isHTTPS
     *            Boolean that is true if HTTPS is to be used.
     * @param url
     *            The path appended after the server address.
     * 
     */
    public void setResultWithDNSOrIPAddress(HttpServletRequest request,
            boolean isHTTPS, String url)
    {
        // Entries are cast to String and matched on their "IP: " or "DNS: " prefix. Entries with
        // neither prefix are skipped.
        ArrayList networkAddresses = getNetworkAddress();
        int naSize = networkAddresses.size();

        // get the DNS name or IP address of this server
        String serverAddress = null;
        // A later IP entry overwrites an earlier one, and the first DNS entry wins and stops the
        // scan. For example, ["IP: a", "IP: b"] gives "b", while ["IP: a", "DNS: srv"] gives
        // "srv".
        for (int na = 0; na < naSize; na++)
        {
            String tempAdd = (String) networkAddresses.get(na);
            if (tempAdd.startsWith("IP: "))
            {
                serverAddress = tempAdd.substring(4);
            }
            else if (tempAdd.startsWith("DNS: "))
            {
                serverAddress = tempAdd.substring(5);
                break;
            }
        }

        // When no usable entry exists, the request is left untouched and "networkURL" is not set.
        if (serverAddress != null)
        {
            String linkStr = null;
            if (isHTTPS)
            {
                linkStr = "https://";
            }
            else
            {
                linkStr = "http://";
            }
            request.setAttribute("networkURL", linkStr + serverAddress + url);
        }
    }

    /**
     * Returns an ArrayList of strings that contain the iPrint Server DNS and IP
     * ip addresses. If the they exist. If the DNS name can not be resolved only
     * the DNS name will be returned. The format of the entry is as follows:
     * 
     * "IP: xx.xx.xx.xx" "DNS: server_name"
     * 
     * @return An ArrayList String list of the network addresses for the passed
     *         in object entry.
     */
    public ArrayList getIdentPageAddressesFromURI() throws iPrintException
    {
        // This should be at most one IP and one DNS entry.
        ArrayList retAddr = new ArrayList(2);

        String serverAddress = getAddressFromURI();
        // Anything that is not an IP address is treated as a DNS name. It is listed first and then
        // resolved.
        if (!getNDSObjectUtil().isIPAddress(serverAddress))
        {
            retAddr.add("DNS: " + serverAddress);
            try
            {
                // This can block on a DNS lookup.
                InetAddress server = InetAddress.getByName(serverAddress);
                serverAddress = server.getHostAddress();
            }
            catch (UnknownHostException e)
            {
                // An unresolvable name yields only the DNS entry.
                return retAddr;
            }
        }

        // When the URI already holds an IP address, the result is that single IP entry.
        retAddr.add("IP: " + serverAddress);

        return retAddr;
    }

    /**
     * Gets the DNS or IP address from the Printer Agents IPP URI.
     * 
     * @return String the address of the iPrint Server, either IP or DNS.
     */
    public String getAddressFromURI() throws iPrintException
    {
        String ippuri = getNDSObjectUtil().getIPPURI(getObjectEntry());
        return getNDSObjectUtil().getAddressFromIPPURI(ippuri);
    }

    /**
     * Gets the NDSObjectUtil used by this NSObjectWrapper.
     * 
     * @return NDSObjectUtil the ndsObjectUtil interface.
     */
    public NDSObjectUtil getNDSObjectUtil()
    {
        // The utility is created once per wrapper and bound to this wrapper's namespace.
        if (ndsObjectUtil == null)
        {
            ndsObjectUtil = new NDSObjectUtil(getNamespace());
        }
        return ndsObjectUtil;
    }

    /**
     * Gets the Network Address attribute from the Printer Agent or the Printer
     * Manager object. This is necessary to get the Printer Agents host device
     * name. This reads the Network Address attribute the first time for this
     * object and stores it in an ArrayList for future reference.
     * 
     * @return ArrayList An ArratList of Strings that contain the DNS or IP
     *         addresses for each of the objects(Printer Agent or Print Manager)
     *         network addresses.
     */
    public ArrayList getNetworkAddress()
    {
        // An object with no addresses leaves the list empty, so the attribute is read again on
        // every call.
        if (networkAddress == null || networkAddress.isEmpty())
        {
            networkAddress = readNetworkAddressAttribute();
        }
        return networkAddress;
    }

    /***************************************************************************
     * Reads the Network Address attribute from the Printer Agents object
     * 
     * @return ArrayList The list of network addresses for this printer
     **************************************************************************/
    private ArrayList readNetworkAddressAttribute()
    {
        NetAddressFacade nafacade = null;
        ObjectAttribute attr;
        byte[] add = null;

        attr = nsObject.getAttribute(NETWORK_ADDRESS);
        // The field is assigned here as well as returned, so the cache is replaced even if reading
        // stops early.
        networkAddress = new ArrayList();

        if (attr != null)
        {
            Enumeration values = attr.getValueComponents();
            if (values != null)
            {
                while (values.hasMoreElements())
                {
                    try
                    {
                        // Values that cannot be wrapped are logged and skipped.
                        nafacade = new NetAddressFacade(
                                (ValueList) values.nextElement());
                    }
                    catch (IncompatibleComponentException e)
                    {
                        System.out
                                .println("IncompatibleComponent exception in get network address");
                        continue;
                    }

                    // IP addresses are placed at the front of the list
                    if (nafacade.getAddressType() == 9
                            || nafacade.getAddressType() == 1)
                    {
                        // Inserting at index 0 puts IP entries ahead of all others, in reverse of
                        // the order read. For example, reading IP a, other x, IP b gives ["IP: b",
                        // "IP: a", x].
                        add = nafacade.getAddress();
                        String parsedAd = iPrintUtil.parseAddress(add);
                        String entry = "IP: " + parsedAd;
                        networkAddress.add(0, entry);
                    }
                    else
                    {
                        // Other entries are appended in the order read, with no prefix added here.
                        String parsedAd = nafacade.getAddressString();
                        networkAddress.add(parsedAd);
                    }
                }
            }
        }
        return networkAddress;
    }

    /**
     * Saves a single-valued attribute. Use this method for attributes
     * containing a single attribute value component only. For multi-valued
     * attributes use saveMVAttribute.
     * 
     * @param attribute
     *            The string name of the attribute for which to save a value.
     * @param value
     *            The string value to save to the attribute.
     * 
     */
    public ObjectAttribute saveAttribute(String attribute, String value)
            throws SPIException, ComponentCreationException, NamespaceException
    {
        return saveAttribute(attribute, value, false);
    }

    /**
     * Saves a multi-valued attribute. Use this method for attributes
     * containing multiple attribute value components.
     * 
     * @param attribute
     *            The string name of the attribute for which to save a value.
     * @param value
     *            The string value to save to the attribute.
     */
    public ObjectAttribute saveMVAttribute(String attribute, String value)
            throws SPIException, ComponentCreationException, NamespaceException
    {
        return saveAttribute(attribute, value, true);
    }

    /**
     * Saves the attribute. If the attribute does not exist it is added. If the
     * attribute value does not exist (empty) it is removed.
     * 
     * @param attribute
     *            The attribute name to save the given value to.
     * @param value
     *            The string value to save.
     * 
     */
    private ObjectAttribute saveAttribute(String attribute, String value,
            boolean multiValue) throws SPIException, ComponentCreationException,
            NamespaceException
    {
        ObjectAttribute ob = nsObject.getAttribute(attribute);
        // When the attribute is absent and the value is empty, nothing changes and null is
        // returned.
        if (ob != null || (value != null && value.length() != 0))
        {
            if (ob == null)
            {
                NDSAttributeDefinition ad = (NDSAttributeDefinition) ns
                        .getAttributeDefinition(oe, attribute);
                NDSSyntax st = (NDSSyntax) ad.getSyntax();

                // need a new attribute. some attributes (such as multi-
                // valued) support adding without any components. others
                // need to be initialized with at least one empty
                // component. setting up the component with a single space
                // can hinder the other case (since it cannot be
                // verified). I know what to expect, but cannot tell
                // what sort of attribute this is (multi-valued or not).
                // so an empty value is set to "initialize" the attribute.
                ob = new NDSObjectAttribute(ad);
                // The placeholder component is needed because some attributes cannot be added
                // without a component.
                ob.addComponent(st.createValueComponent(" "));
                nsObject.addAttribute(ob);
                ob.removeAllComponents();
            }

            // Single-valued saves drop every component. A multi-valued save appends to the
            // existing values.
            if (!multiValue)
                ob.removeAllComponents();

            // A null or empty value deletes the whole attribute, including every existing value of
            // a multi-valued attribute, and returns null.
            if (value != null && value.length() != 0)
            {
                // The component is built from the attribute's own syntax, so the string must be
                // valid for that syntax.
                ValueComponent vc = ((NDSSyntax) ob.getAttributeDefinition()
                        .getSyntax()).createValueComponent(value);
                ob.addComponent(vc);
            }
            else
            {
                // if the value is empty the attribute should be removed.
                nsObject.deleteAttribute(attribute);
                ob = null;
            }
        }
        return ob;
    }

    /**
     * Saves an interger attribute.
     * 
     * @param attributeName
     *            The attribute name of the integer attribute.
     * @param value
     *            The integer to save as the attribute value.
     */
    public void saveIntegerAttribute(String attributeName, int value)
            throws SPIException, ComponentCreationException, NamespaceException
    {
        ObjectAttribute ob = nsObject.getAttribute(attributeName);
        // The int is widened to long and stored with integer syntax.
        LongValue myLong = new LongValue(NDSSyntax.SYN_INTEGER, (long) value);
        // Unlike saveAttribute, there is no delete path. The stored value is always replaced by
        // exactly one component.
        if (ob == null)
        {
            AttributeDefinition ad = ns.getAttributeDefinition(oe,
                    attributeName);
            ObjectAttribute newOa = new NDSObjectAttribute(ad,
                    new ValueComponent[]
                    {
                    myLong });
            nsObject.addAttribute(newOa);
        }
        else
        {
            ob.removeAllComponents();
            ob.addComponent(myLong);
        }
    }

    /**
     * Checks to determine if the current object has read rights to the given
     * attribute. If the object (user) does not have read rights, it grants the
     * user read rights. Returns true if the user is given or already has read
     * rights to the attribute.
     * 
     * @param attributeName
     *            The attribute name to grant rights to.
     */
    public boolean checkAndGrantUserRightsToAttr(String attributeName)
    {
        NDSPropertyRights ndsr = null;

        try
        {
            // check to see if the user has rights already
            ndsr = (NDSPropertyRights) ns.getPropertyEffectiveRights(oe, oe,
                    new String[] {attributeName})[0];
            if (!ndsr.hasReadRights())
            {
                System.out.println(" Object '" + getObjectDN()
                        + "' does not have read rights to attribute: "
                        + attributeName);

                eDirRightsObject o = new eDirRightsObject(nsObject);
                // This object's DN is made a trustee of the attribute. The rights value passed
                // here is used as given.
                o.setPropertyRights(attributeName, getObjectDN(), 0x43, 0);
                // The grant is written immediately. This also sends any other pending edits on
                // nsObject.
                updateNSObject();

                System.out
                        .println("\tRights granted - Added trustee to object for attribute: "
                                + attributeName);
            }
        }
        catch (Exception e)
        {
            System.out
                    .println("Exception occurred in checkUsersRightsToAttr: '"
                            + attributeName + "'.\n" + e.toString());
            // Any failure, whether in the check or in the grant, returns false. True means the
            // rights already existed or the grant was saved.
            return false;
        }
        return true;
    }

}

/*
 * Creates and maintains cluster objects in an NDS directory through the admin namespace API:
 * cluster containers, cluster nodes, resources, volume resources and resource templates. Each
 * create method collects NDSObjectAttribute values in a Vector, always starting with Object Class
 * and CN, and then calls createObjectEntry, createNSObject and create in that order. Node numbers
 * and volume slots are chosen by scanning the existing children of the parent and taking a free
 * bit in a BitSet. Resource state lives in an integer bit field read and written through
 * NIntTextField widgets, with a separate revision counter. updateCicpConfig rebuilds the cluster's
 * text configuration from its attributes and node children, and createNode calls it after adding a
 * node.
 */
package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.common.exceptions.AdminException;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NTextArea;

import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * All members are static and there are no fields besides constants, so every method works only on
 * the ObjectEntry or NSObject it is given and on the namespace reached through that entry's object
 * type.
 */
public final class OrionNds {

    /**
     * The resource mode is one integer with independent bit fields, each tested by masking: bit 0
     * is online or offline, bit 1 is manual or automatic start, bit 2 is manual or automatic
     * failover, and bits 3 and 4 (mask 0x18) select failback auto, manual or disabled. For
     * example, an online resource with manual start and failback disabled is 0x01 | 0x02 | 0x10 =
     * 0x13.
     */
    public static final int ORION_RESOURCE_MODE_ONOFF_MASK          = 0x01;
    public static final int ORION_RESOURCE_MODE_OFFLINE             = 0x00;
    public static final int ORION_RESOURCE_MODE_ONLINE              = 0x01;

    public static final int ORION_RESOURCE_MODE_START_MASK          = 0x02;
    public static final int ORION_RESOURCE_MODE_START_AUTO          = 0x00;
    public static final int ORION_RESOURCE_MODE_START_MANUAL        = 0x02;

    public static final int ORION_RESOURCE_MODE_FAILOVER_MASK       = 0x04;
    public static final int ORION_RESOURCE_MODE_FAILOVER_AUTO       = 0x00;
    public static final int ORION_RESOURCE_MODE_FAILOVER_MANUAL     = 0x04;

    /**
     * The failback field is two bits wide, so it must be compared after masking with 0x18 and not
     * by testing a single bit; 0x08 and 0x10 are distinct settings and 0x18 is not defined here.
     */
    public static final int ORION_RESOURCE_MODE_FAILBACK_MASK       = 0x18;
    public static final int ORION_RESOURCE_MODE_FAILBACK_AUTO       = 0x00;
    public static final int ORION_RESOURCE_MODE_FAILBACK_MANUAL     = 0x08;
    public static final int ORION_RESOURCE_MODE_FAILBACK_DISABLE    = 0x10;
    /**
     * The default mode 0x10 means offline, automatic start, automatic failover and failback
     * disabled, because every other field is zero.
     */
    public static final int ORION_RESOURCE_MODE_DEFAULT = ORION_RESOURCE_MODE_FAILBACK_DISABLE;

    /**
     * Class names are compared with ObjectType.getName() when scanning children, so these strings
     * must match the schema class names exactly.
     */
    public static final String ORION_CLUSTER_NODE_CLASSNAME = "NCS:NCP Server";
    public static final String ORION_NETWARE_CLUSTER_CLASSNAME = "NCS:NetWare Cluster";
    public static final String ORION_CLUSTER_RESOURCE_CLASSNAME = "NCS:Cluster Resource";
    public static final String ORION_RESOURCE_TEMPLATE_CLASSNAME = "NCS:Resource Template";
    public static final String ORION_VOLUME_RESOURCE_CLASSNAME = "NCS:Volume Resource";

    /**
     * Attribute names are passed to getAttributeDefinition when building new objects and to
     * NSObject.getAttribute when reading existing ones.
     */
    public static final String ORION_VOLUME_ATTRNAME = "NCS:Volume";
    public static final String ORION_NCP_SERVER_ATTRNAME = "NCS:NCP Server";
    public static final String ORION_NETWARE_CLUSTER_ATTRNAME = "NCS:NetWare Cluster";
    public static final String ORION_REVISION_ATTRNAME = "NCS:Revision";
    public static final String ORION_NETWORK_ADDRESS_ATTRNAME = "NCS:Network Address";
    public static final String ORION_PORT_NUMBER_ATTRNAME = "NCS:Port Number";
    public static final String ORION_CICP_CONFIG_ATTRNAME = "NCS:GIPC Config";
    public static final String ORION_CICP_NODE_NUMBER_ATTRNAME = "NCS:GIPC Node Number";
    public static final String ORION_CICP_HEARTBEAT_ATTRNAME = "NCS:GIPC Heartbeat";
    public static final String ORION_CICP_TOLERANCE_ATTRNAME = "NCS:GIPC Tolerance";
    public static final String ORION_CICP_MASTER_WATCHDOG_ATTRNAME = "NCS:GIPC Master Watchdog";
    public static final String ORION_CICP_SLAVE_WATCHDOG_ATTRNAME = "NCS:GIPC Slave Watchdog";
    public static final String ORION_CICP_MAX_RETRANSMITS_ATTRNAME = "NCS:GIPC Max Retransmits";
    public static final String ORION_CRM_QUORUM_ATTRNAME = "NCS:CRM Quorum";
    public static final String ORION_CRM_IGNORE_QUORUM_ATTRNAME = "NCS:CRM Ignore Quorum";
    public static final String ORION_CRM_QUORUM_TIMEOUT_ATTRNAME = "NCS:CRM Quorum Timeout";
    public static final String ORION_CRM_LOAD_SCRIPT_ATTRNAME =  "NCS:CRM Load Script";
    public static final String ORION_CRM_LOAD_TIMEOUT_ATTRNAME =  "NCS:CRM Load Timeout";
    public static final String ORION_CRM_UNLOAD_SCRIPT_ATTRNAME =  "NCS:CRM Unload Script";
    public static final String ORION_CRM_UNLOAD_TIMEOUT_ATTRNAME =  "NCS:CRM Unload Timeout";
    public static final String ORION_CRM_PREFERRED_NODES_ATTRNAME =  "NCS:CRM Preferred Nodes";
    /**
     * The policy and unused mode names hold the same strings as the failover and failback mode
     * names, so reading or writing through either name touches the same directory attribute.
     */
    public static final String ORION_CRM_POLICY_MODES_ATTRNAME =  "NCS:CRM Failover Mode";
    public static final String ORION_CRM_UNUSED_MODES_ATTRNAME =  "NCS:CRM Failback Mode";
    public static final String ORION_CRM_FAILOVER_MODE_ATTRNAME =  "NCS:CRM Failover Mode";
    public static final String ORION_CRM_FAILBACK_MODE_ATTRNAME =  "NCS:CRM Failback Mode";

    /**
     * Gives a new resource a random starting revision; a negative random value is negated before
     * it is returned.
     */
    public static final int genRevision()
    {
        int revision = new Random().nextInt();

        if (revision < 0) {
            revision = -revision;
        }

        return(revision);
    }

    /**
     * Builds a new cluster container under parent with a fixed set of starting values: revision
     * 200, port number 7023, quorum 1, quorum timeout 60, heartbeat 1, tolerance 8, master
     * watchdog 1, slave watchdog 8 and max retransmits 30. After the container exists it adds five
     * resource templates beneath it, each with its own load and unload script.
     */
    public static final ObjectEntry createCluster(ObjectEntry parent, String clusterName)
        throws AdminException, SnapinException, SnapinVetoException
    {
        Vector attributes = new Vector();
        ObjectAttribute objattr;
        // One array slot is reused for every attribute; values[0] is set just before each
        // NDSObjectAttribute is built from it.
        ValueComponent[] values = new ValueComponent[1];

        // Every attribute definition is looked up through the parent entry, since the new cluster
        // does not exist yet when the Vector is filled.
        AdminNamespace namespace = (NDSNamespace) parent.getObjectType().getNamespace();
        NDSAttributeDefinition attrdef = (NDSAttributeDefinition)
                namespace.getAttributeDefinition(parent, "Object Class");
        values[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(ORION_NETWARE_CLUSTER_CLASSNAME);
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, "CN");
        values[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(clusterName);
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_REVISION_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(200));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_PORT_NUMBER_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(7023));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_QUORUM_ATTRNAME);
        // The quorum starts at 1 and is later overwritten with the node count by updateCicpConfig
        // once nodes with IP addresses exist.
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(1));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_QUORUM_TIMEOUT_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(60));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);


        // The timing values below are stored as plain integers; updateCicpConfig multiplies the
        // heartbeat, tolerance and both watchdogs by 1,000,000 when it writes them to the
        // configuration text, so a heartbeat of 1 becomes 1000000.
        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CICP_HEARTBEAT_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(1));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CICP_TOLERANCE_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(8));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CICP_MASTER_WATCHDOG_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(1));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CICP_SLAVE_WATCHDOG_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(8));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CICP_MAX_RETRANSMITS_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(30));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        try {
            ObjectEntry cluster_node = namespace.createObjectEntry(parent, clusterName, ORION_NETWARE_CLUSTER_CLASSNAME);
            // The attribute Vector is turned into an NSObject for the new entry and written with
            // create; the templates below need the container to exist first because they use
            // cluster_node as their parent.
            NSObject obj = namespace.createNSObject(cluster_node, attributes, 0);
            namespace.create(obj);

            // Templates go through the five-argument createResource, so each gets timeouts of 600,
            // the default mode 0x10, failback 0 and the standard 0..31 preferred node list. If one
            // of these calls fails, the cluster and any templates already made stay in the
            // directory.
            createResource(cluster_node, "Generic IP Service", ORION_RESOURCE_TEMPLATE_CLASSNAME, ResourceScripts.ipServiceLoadScript(), ResourceScripts.ipServiceUnloadScript());
            createResource(cluster_node, "Oracle Database Server", ORION_RESOURCE_TEMPLATE_CLASSNAME, ResourceScripts.oracleLoadScript(), ResourceScripts.oracleUnloadScript());
            createResource(cluster_node, "Netscape Enterprise Server", ORION_RESOURCE_TEMPLATE_CLASSNAME, ResourceScripts.netscapeLoadScript(), ResourceScripts.netscapeUnloadScript());
            createResource(cluster_node, "Groupwise Mail Server", ORION_RESOURCE_TEMPLATE_CLASSNAME, ResourceScripts.groupwiseLoadScript(), ResourceScripts.groupwiseUnloadScript());
            createResource(cluster_node, "DHCP Server", ORION_RESOURCE_TEMPLATE_CLASSNAME, ResourceScripts.dhcpLoadScript(), ResourceScripts.dhcpUnloadScript());

            return(cluster_node);
        }
        catch (SPIException e) {
            // Only SPIException is logged before being rethrown; other AdminException,
            // SnapinException or SnapinVetoException failures pass straight to the caller.
            System.out.println(e.getLocalizedMessage());
            throw e;
        }
    }


    /**
     * Creates a resource under parent whose settings are copied from an existing template entry,
     * with a new CN and a freshly generated revision. When clusterResource is true the new object
     * gets the template class, otherwise it gets the cluster resource class.
     */
    public static final ObjectEntry createResourceFromTemplate(ObjectEntry parent, ObjectEntry template, String resourceName, boolean clusterResource)
        throws AdminException, SnapinException, SnapinVetoException
    {
        ObjectAttribute objattr;
        ValueComponent[] values = new ValueComponent[1];
        Vector attributes = new Vector();
        NDSObjectAttribute ndsattr;
        String resourceType;

        if (clusterResource) {
            resourceType = ORION_RESOURCE_TEMPLATE_CLASSNAME;
        } else {
            resourceType = ORION_CLUSTER_RESOURCE_CLASSNAME;
        }
        AdminNamespace namespace = (NDSNamespace) parent.getObjectType().getNamespace();
        // The template's full attribute set is read once with getDetails; the attribute objects
        // taken from it are added to the new object's list as they are, not rebuilt.
        NSObject templateObj = namespace.getDetails(template);
        NDSAttributeDefinition attrdef = (NDSAttributeDefinition)
                namespace.getAttributeDefinition(parent, "Object Class");
        values[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(resourceType);
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, "CN");
        values[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(resourceName);
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_REVISION_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(genRevision()));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        // These seven attributes are copied from the template by name: ignore quorum, both
        // timeouts, failover mode, failback mode and both scripts. getAttribute is not checked for
        // null here, unlike the preferred nodes attribute below.
        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_IGNORE_QUORUM_ATTRNAME);
        attributes.addElement(ndsattr);
        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_LOAD_TIMEOUT_ATTRNAME);
        attributes.addElement(ndsattr);
        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_UNLOAD_TIMEOUT_ATTRNAME);
        attributes.addElement(ndsattr);
        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_FAILOVER_MODE_ATTRNAME);
        attributes.addElement(ndsattr);
        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_FAILBACK_MODE_ATTRNAME);
        attributes.addElement(ndsattr);
        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_LOAD_SCRIPT_ATTRNAME);
        attributes.addElement(ndsattr);
        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_UNLOAD_SCRIPT_ATTRNAME);
        attributes.addElement(ndsattr);

        ndsattr = (NDSObjectAttribute) templateObj.getAttribute(ORION_CRM_PREFERRED_NODES_ATTRNAME);
        // A template without a preferred nodes list gets the default 32-byte list 0, 1, ..., 31,
        // the same value createResource builds.
        if (ndsattr == null) {
            byte[] extensions = new byte[32];
            for (int i = 0; i < 32; i++) {
                extensions[i] = (new Integer(i)).byteValue();
            }

            attrdef = (NDSAttributeDefinition)
                namespace.getAttributeDefinition(parent, ORION_CRM_PREFERRED_NODES_ATTRNAME);
            values[0] = NDSSyntax.SYN_OCTET_STRING.createValueComponent(extensions);
            ndsattr = new NDSObjectAttribute(attrdef, values);
        }
        attributes.addElement(ndsattr);

        // The new entry is created with resourceType, so the object class written above and the
        // class of the directory entry agree.
        ObjectEntry cluster_node = namespace.createObjectEntry(parent, resourceName, resourceType);
        NSObject obj = namespace.createNSObject(cluster_node, attributes, 0);
        namespace.create(obj);
        return(cluster_node);
    }

    /**
     * Convenience form of createResource that supplies defaults: load and unload timeouts of 600,
     * failover mode ORION_RESOURCE_MODE_DEFAULT (0x10), failback mode 0, ignoreQuorum false, and a
     * preferred nodes list of bytes 0 through 31.
     */
    public static final ObjectEntry createResource(ObjectEntry parent, String resourceName, String resourceType, String loadScript, String unloadScript)
        throws AdminException, SnapinException, SnapinVetoException
    {
        NDSNamespace namespace = (NDSNamespace) parent.getObjectType().getNamespace();
        byte[] extensions = new byte[32];

        // Each byte i holds the value i, so the list is 0x00, 0x01, ..., 0x1F; it fits in a byte
        // without sign problems because 31 is below 128.
        for (int i = 0; i < 32; i++) {
            extensions[i] = (new Integer(i)).byteValue();
        }

        return(createResource(parent, resourceName, resourceType, loadScript, unloadScript, 600, 600, ORION_RESOURCE_MODE_DEFAULT, 0, extensions, false));
    }

    /**
     * Creates a volume resource whose slot number is chosen from 2 to 254 by scanning the parent's
     * existing volume resources. The slot is passed both to the load script text and to
     * createResource as the failback mode.
     */
    public static final ObjectEntry createVolumeResource(ObjectEntry parent, String resourceName, String volumeName, String ncpServerDN, String ndsVolumeName)
        throws AdminException, SnapinException, SnapinVetoException, TooManyVolumesException
    {
        String resourceType = ORION_VOLUME_RESOURCE_CLASSNAME;
        LongValue resourceCode;
        int freeSlot;
        byte[] extensions = new byte[32];
        NDSNamespace namespace = (NDSNamespace)parent.getObjectType().getNamespace();
        // Bits 0..254 record slots already in use; any value outside 0 to 254 read from a child
        // still sets its bit but is never chosen.
        BitSet usedSlots = new BitSet(255);

        // Volume resources keep their slot number in the failback mode attribute
        for (ObjectEntryEnumeration e = namespace.getChildren(parent); e.hasMoreElements();) {
            ObjectEntry node = e.next();
            if (node.getObjectType().getName().equals(ORION_VOLUME_RESOURCE_CLASSNAME)) {
                NDSObjectAttribute crmMode = (NDSObjectAttribute)
                    namespace.getDetails(node).getAttribute(ORION_CRM_FAILBACK_MODE_ATTRNAME);
                // Only the first value of each child's failback mode attribute is read; a volume
                // resource lacking that attribute would make getAttribute return null before
                // getValueComponents is reached.
                resourceCode = (LongValue)
                    crmMode.getValueComponents().nextElement();
                usedSlots.set(resourceCode.getLongValue().intValue());
            }
        }

        for (int i = 0; i < 32; i++) {
            extensions[i] = (new Integer(i)).byteValue();
        }

        // Takes the highest free slot, searching downward from 254 and stopping before 1. For
        // example, with slots 254 and 253 in use the loop breaks at 252; if every slot from 2 to
        // 254 is used, the loop ends with freeSlot equal to 1.
        for (freeSlot = 254; freeSlot > 1; freeSlot--) {
            if (usedSlots.get(freeSlot)) {
                continue;
            } else {
                break;
            }
        }

        // A freeSlot of 1 is only reached when no slot in 2..254 is free, so it signals that the
        // container is full rather than being a real slot.
        if (freeSlot == 1) {
            throw new TooManyVolumesException();
        }

        // The slot is sent to the load script as a decimal string; the unload script does not take
        // it.
        String loadScript = ResourceScripts.volumeLoadScript(volumeName, ncpServerDN, ndsVolumeName, Integer.toString(freeSlot));
        String unloadScript = ResourceScripts.volumeUnloadScript(volumeName, ncpServerDN, ndsVolumeName);

        // The chosen slot goes in as the failbackMode argument, which is how later scans find it
        // in the failback mode attribute.
        return(createResource(parent, resourceName, resourceType, loadScript, unloadScript, 600, 600, ORION_RESOURCE_MODE_DEFAULT, freeSlot, extensions, false));
    }

    /**
     * Builds and creates a resource entry with every setting given by the caller: class, CN, a
     * random revision, ignore quorum, both timeouts, failover and failback modes, optional scripts
     * and the preferred nodes octet string. Both script arguments must be non-null, because their
     * lengths are read.
     */
    public static final ObjectEntry createResource(ObjectEntry parent,
                                             String resourceName,
                                             String resourceType,
                                             String loadScript,
                                             String unloadScript,
                                             int loadTimeout,
                                             int unloadTimeout,
                                             int failoverMode,
                                             int failbackMode,
                                             byte[] extensions,
                                             boolean ignoreQuorum
                                             )
        throws AdminException, SnapinException, SnapinVetoException
    {
        Vector attributes = new Vector();
        ObjectAttribute objattr;
        ValueComponent[] values = new ValueComponent[1];

        AdminNamespace namespace = (NDSNamespace) parent.getObjectType().getNamespace();
        NDSAttributeDefinition attrdef = (NDSAttributeDefinition)
                namespace.getAttributeDefinition(parent, "Object Class");
        values[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(resourceType);
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, "CN");
        values[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(resourceName);
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_REVISION_ATTRNAME);
        // Each new resource gets a random revision from genRevision; incResourceRevision and
        // setResourceOnline later read or change it.
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(genRevision()));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_IGNORE_QUORUM_ATTRNAME);
        values[0] = NDSSyntax.SYN_BOOLEAN.createValueComponent(new Boolean(ignoreQuorum));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_LOAD_TIMEOUT_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(loadTimeout));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_UNLOAD_TIMEOUT_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(unloadTimeout));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_FAILOVER_MODE_ATTRNAME);
        // The failoverMode argument is the whole mode bit field described by the
        // ORION_RESOURCE_MODE constants, including the online bit that isResourceOnline and
        // setResourceOnline use.
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(failoverMode));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_FAILBACK_MODE_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(failbackMode));
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        // An empty script leaves out the attribute entirely instead of storing an empty stream, so
        // a resource made with "" has no load script attribute at all.
        if (loadScript.length() != 0) {
            attrdef = (NDSAttributeDefinition)
               namespace.getAttributeDefinition(parent, ORION_CRM_LOAD_SCRIPT_ATTRNAME);
            // Script text is stored with stream syntax, so it is wrapped in a
            // ResourceScriptStreamFactory rather than passed as a string value.
            ResourceScriptStreamFactory rsf = new ResourceScriptStreamFactory(loadScript);
            values[0] = NDSSyntax.SYN_STREAM.createValueComponent(rsf);
            objattr = new NDSObjectAttribute(attrdef, values);
            attributes.addElement(objattr);
        }

        if (unloadScript.length() != 0) {
            attrdef = (NDSAttributeDefinition)
               namespace.getAttributeDefinition(parent, ORION_CRM_UNLOAD_SCRIPT_ATTRNAME);
            ResourceScriptStreamFactory rsf = new ResourceScriptStreamFactory(unloadScript);
            values[0] = NDSSyntax.SYN_STREAM.createValueComponent(rsf);
            objattr = new NDSObjectAttribute(attrdef, values);
            attributes.addElement(objattr);
        }

        attrdef = (NDSAttributeDefinition)
            namespace.getAttributeDefinition(parent, ORION_CRM_PREFERRED_NODES_ATTRNAME);

        // The extensions array is stored unchanged as the preferred nodes octet string; callers in
        // this class always pass 32 bytes.
        values[0] = NDSSyntax.SYN_OCTET_STRING.createValueComponent(extensions);
        objattr = new NDSObjectAttribute(attrdef, values);
        attributes.addElement(objattr);

        ObjectEntry cluster_resource = namespace.createObjectEntry(parent, resourceName, resourceType);
        NSObject obj = namespace.createNSObject(cluster_resource, attributes, 0);
        namespace.create(obj);
        return(cluster_resource);
    }

    /**
     * Reads the mode bit field from the failover mode attribute and reports whether bit 0 is set.
     * For example, a mode of 0x11 gives true and 0x10 gives false. A missing attribute also gives
     * false, and the mode is printed in binary to standard output each time.
     */
    public static final boolean isResourceOnline(NSObject resourceObject)
    {
        // The NIntTextField and stub listener serve only as a holder that AttributeReader fills;
        // the widget's range spans every int so no stored mode is refused.
        NIntTextField intField = new NIntTextField(1, Integer.MIN_VALUE, Integer.MAX_VALUE);
        StubPropertyChangeListener listener = new StubPropertyChangeListener();
        NDSObjectAttribute objattr = (NDSObjectAttribute)
            resourceObject.getAttribute(ORION_CRM_FAILOVER_MODE_ATTRNAME);

        if (objattr != null) {
            AttributeReader.readInteger(objattr, intField, listener);
            System.out.println("isResourceOnline: modes = " + Integer.toBinaryString(intField.getIntValue()));
            if ((intField.getIntValue() & ORION_RESOURCE_MODE_ONOFF_MASK) == ORION_RESOURCE_MODE_ONLINE) {
                return(true);
            }
        }
        return(false);
    }

    /**
     * Fetches the entry's current attributes with getDetails and checks them with the NSObject
     * form, so each call reads from the directory again.
     */
    public static final boolean isResourceOnline(ObjectEntry resourceEntry)
        throws SPIException, SnapinVetoException
    {
        AdminNamespace namespace = (NDSNamespace)resourceEntry.getObjectType().getNamespace();
        NSObject resourceObject = namespace.getDetails(resourceEntry);
        return(isResourceOnline(resourceObject));
    }

    /**
     * Sets or clears bit 0 of the failover mode field, leaving every other mode bit as it was,
     * writes the object back and returns the revision read from the same in-memory object after
     * the update. For example, mode 0x10 with trueValue true becomes 0x11 (17), and 0x11 with
     * false becomes 0x10 (16).
     */
    public static final int setResourceOnline(ObjectEntry resourceEntry, boolean trueValue)
        throws SPIException, SnapinVetoException
    {
        NIntTextField intField = new NIntTextField(1, Integer.MIN_VALUE, Integer.MAX_VALUE);
        int policyModes;

        AdminNamespace namespace = (NDSNamespace)resourceEntry.getObjectType().getNamespace();
        NSObject resourceObject = namespace.getDetails(resourceEntry);

        StubPropertyChangeListener listener = new StubPropertyChangeListener();
        NDSObjectAttribute objattr = (NDSObjectAttribute)resourceObject.getAttribute(ORION_CRM_FAILOVER_MODE_ATTRNAME);
        AttributeReader.readInteger(objattr, intField, listener);

        // Clearing the online bit first makes both branches start from the same value, so only the
        // true branch has to add the bit back.
        policyModes = (intField.getIntValue()) & ~ORION_RESOURCE_MODE_ONOFF_MASK;

        if (trueValue) {
            policyModes |= (ORION_RESOURCE_MODE_ONLINE & ORION_RESOURCE_MODE_ONOFF_MASK);
            intField.setText(Integer.toString(policyModes));

        } else {
            intField.setText(Integer.toString(policyModes));
        }

        // The new value is copied from the text field into the attribute, and update then writes
        // the whole resource object back to the directory.
        AttributeModifier.modifyInteger(objattr, intField, NDSSyntax.SYN_INTEGER);
        namespace.update(resourceObject);

        // The revision is read from resourceObject as it stood after update, without another
        // getDetails call, so it reflects this object's copy and not a fresh read.
        objattr = (NDSObjectAttribute) resourceObject.getAttribute(ORION_REVISION_ATTRNAME);
        AttributeReader.readInteger(objattr, intField, listener);

        return(intField.getIntValue());

    }

    /**
     * Reads the revision attribute through getDetails into a field ranged from 0 up to
     * Integer.MAX_VALUE and returns its value.
     */
    public static final int getResourceRevision(ObjectEntry resourceEntry)
        throws SPIException, SnapinVetoException
    {
        NIntTextField intField = new NIntTextField(1, 0, Integer.MAX_VALUE);

        AdminNamespace namespace = (NDSNamespace)resourceEntry.getObjectType().getNamespace();
        NSObject resourceObject = namespace.getDetails(resourceEntry);

        StubPropertyChangeListener listener = new StubPropertyChangeListener();
        NDSObjectAttribute objattr = (NDSObjectAttribute) resourceObject.getAttribute(ORION_REVISION_ATTRNAME);
        AttributeReader.readInteger(objattr, intField, listener);

        return(intField.getIntValue());
    }

    /**
     * Increments the revision in the given NSObject, wrapping Integer.MAX_VALUE around to 0, and
     * returns the new number. The change is made only in resourceObject; no update is called here,
     * so it reaches the directory only when the caller passes that object to namespace.update.
     */
    public static final int incResourceRevision(NSObject resourceObject)
        throws SPIException
    {
        NIntTextField intField = new NIntTextField(1, 0, Integer.MAX_VALUE);
        StubPropertyChangeListener listener = new StubPropertyChangeListener();
        NDSObjectAttribute objattr = (NDSObjectAttribute) resourceObject.getAttribute(ORION_REVISION_ATTRNAME);
        AttributeReader.readInteger(objattr, intField, listener);

        int revision = intField.getIntValue();
        if (revision == Integer.MAX_VALUE) {
            revision = 0;
        } else {
            revision++;
        }

        intField.setText(Integer.toString(revision));

        AttributeModifier.modifyInteger(objattr, intField, NDSSyntax.SYN_INTEGER);

        return(revision);
    }

    /**
     * Regenerates the cluster's text configuration from the cluster's GUID, its timing attributes
     * and each node child with an IP network address, then stores it in the config stream
     * attribute. When nodes are found the quorum is also set to the node count, and all changes
     * are written by the single update at the end.
     */
    public static void updateCicpConfig(ObjectEntry clusterObject)
        throws AdminException, SnapinException, SnapinVetoException {
        int nodeCount = 0;
        NTextArea cicpConfig = new NTextArea();
        cicpConfig.setText("# CICP Protocol Parameters\n" + "# Generated by Orion GUI at " + new Date().toString() + "\n\n");

        AdminNamespace namespace = (NDSNamespace) clusterObject.getObjectType().getNamespace();
        NSObject ndsObject = namespace.getDetails(clusterObject);
        NDSObjectAttribute objattr = (NDSObjectAttribute) ndsObject.getAttribute
                ("GUID");
        Enumeration values = objattr.getValueComponents();
        HexValue guid = (HexValue) values.nextElement();
        byte[] octets = guid.getValue();
        // The cluster id is the first four GUID bytes taken as a little-endian int. For example,
        // bytes 0x01, 0x02, 0x03, 0x04 give 0x04030201, which is 67305985; a fourth byte of 0x80
        // or above gives a negative id.
        int networkID = (octets[0] & 0xff) + ((octets[1] & 0xff) << 8) + ((octets[2] & 0xff) << 16) + ((octets[3] & 0xff) << 24);
        cicpConfig.append("panning clusterid " + Integer.toString(networkID) +  "\n\n");

        objattr = (NDSObjectAttribute) ndsObject.getAttribute
            (ORION_CICP_HEARTBEAT_ATTRNAME);
        values = objattr.getValueComponents();
        LongValue longval = (LongValue) values.nextElement();
        int heartbeat = longval.getLongValue().intValue();
        // Stored timing values are multiplied by 1,000,000 when written to the text, so a
        // heartbeat of 1 is written as 1000000; stored values above 2147 go past the int range in
        // this product and wrap.
        int units = 1000000;
        cicpConfig.append("heartbeat rate_usecs " + Integer.toString(heartbeat*units) + "\n");

        objattr = (NDSObjectAttribute) ndsObject.getAttribute
            (ORION_CICP_TOLERANCE_ATTRNAME);
        values = objattr.getValueComponents();
        longval = (LongValue) values.nextElement();
        int tolerance = longval.getLongValue().intValue();
        cicpConfig.append("censustaker tolerance " + Integer.toString(tolerance*units) + "\n");

        objattr = (NDSObjectAttribute) ndsObject.getAttribute
            (ORION_CICP_MASTER_WATCHDOG_ATTRNAME);
        values = objattr.getValueComponents();
        longval = (LongValue) values.nextElement();
        int master_watchdog = longval.getLongValue().intValue();
        cicpConfig.append("sequencer master_watchdog " + Integer.toString(master_watchdog*units) + "\n");

        objattr = (NDSObjectAttribute) ndsObject.getAttribute
            (ORION_CICP_SLAVE_WATCHDOG_ATTRNAME);
        values = objattr.getValueComponents();
        longval = (LongValue) values.nextElement();
        int slave_watchdog = longval.getLongValue().intValue();
        cicpConfig.append("sequencer slave_watchdog " + Integer.toString(slave_watchdog*units) + "\n");

        objattr = (NDSObjectAttribute) ndsObject.getAttribute
            (ORION_CICP_MAX_RETRANSMITS_ATTRNAME);
        values = objattr.getValueComponents();
        longval = (LongValue) values.nextElement();
        int max_retransmits = longval.getLongValue().intValue();
        // The retransmit count is written as stored, without the microsecond factor used for the
        // four timing values above.
        cicpConfig.append("sequencer retrans_max " + Integer.toString(max_retransmits) + "\n");

        cicpConfig.append("\n# Node number + IP address mapping table\n\n");

        for (ObjectEntryEnumeration e = namespace.getChildren
                 (clusterObject); e.hasMoreElements();) {
            ObjectEntry entry = e.next();
            // Only children of the node class count; for each one, just the first value of its
            // network address is examined.
            if (entry.getObjectType().getName().equals(ORION_CLUSTER_NODE_CLASSNAME)) {
                NSObject nodeObject = namespace.getDetails(entry);

                objattr = (NDSObjectAttribute) nodeObject.getAttribute
                (ORION_NETWORK_ADDRESS_ATTRNAME);
                if (objattr != null) {
                    values = objattr.getValueComponents();
                    ValueList list = (ValueList) values.nextElement();
                    NetAddressFacade ipaddr = (NetAddressFacade) list.createFacade();
                    String addressStr = ipaddr.getAddressString();
                    // Nodes count only when the address string starts with the four-character "IP:
                    // " prefix. The line written is "nodeid", the address with that prefix removed
                    // by substring(4), and the node number, separated by spaces.
                    if (addressStr.startsWith("IP: ")) {
                        nodeCount += 1;
                        objattr = (NDSObjectAttribute) nodeObject.getAttribute
                        (ORION_CICP_NODE_NUMBER_ATTRNAME);
                        values = objattr.getValueComponents();
                        longval = (LongValue) values.nextElement();
                        cicpConfig.append("nodeid " + addressStr.substring(4,
                        addressStr.length()) + " " + longval.getLongValue().
                        toString() + "\n");
                    }
                }
            }
        }
        // With no qualifying nodes a comment line is written instead of mapping lines, and the
        // quorum is left untouched further down.
        if (nodeCount == 0) {
            cicpConfig.append("# No node objects found in cluster container!\n");
        }
        cicpConfig.append("\n# End of CICP Protocol Parameters\n\n");

        objattr = (NDSObjectAttribute) ndsObject.getAttribute
            (ORION_CICP_CONFIG_ATTRNAME);
        // The config attribute is modified in place if the cluster already has one and created
        // otherwise; either way the change stays in ndsObject until the update below.
        if (objattr != null) {
            AttributeModifier.modifyStreamAttr(objattr, cicpConfig);
        } else {
            AttributeCreator.createStreamAttr(ndsObject, ORION_CICP_CONFIG_ATTRNAME,
                cicpConfig, new StubPropertyChangeListener());
        }

        if (nodeCount > 0) {
            // The quorum field is limited to 1 through 32 and is set to the number of nodes that
            // have an IP address, so three such nodes give a quorum of 3.
            NIntTextField intField = new NIntTextField(5, 1, 32);
            intField.setText(Integer.toString(nodeCount));
            objattr = (NDSObjectAttribute) ndsObject.getAttribute
                (ORION_CRM_QUORUM_ATTRNAME);
            if (objattr != null) {
                AttributeModifier.modifyInteger(objattr, intField, NDSSyntax.SYN_INTEGER);
            } else {
                StubPropertyChangeListener listener = new StubPropertyChangeListener();
                AttributeCreator.createInteger(ndsObject, ORION_CRM_QUORUM_ATTRNAME, intField, NDSSyntax.SYN_INTEGER, listener);
            }
        }
        namespace.update(ndsObject);
    }

    /**
     * Adds a node entry for an NCP server object under the cluster, giving it the lowest free node
     * number from 0 to 31. Then it points the server object at the cluster, waits, and rebuilds
     * the cluster configuration so the new node's address appears there.
     */
    public static final ObjectEntry createNode(ObjectEntry clusterObject,
                                               ObjectEntry ncpObject,
                                               byte[] ipAddress)
        throws AdminException, SnapinException, SnapinVetoException, TooManyNodesException
    {
        Vector valueSet = new Vector();
        NDSObjectAttribute objattr;
        NDSAttributeDefinition attrdef;
        String name;
        ValueComponent[] values = new ValueComponent[1];
        NDSNamespace namespace = (NDSNamespace) clusterObject.getObjectType().getNamespace();
        BitSet usedSlots = new BitSet(32);

        // Each node child's first node number value sets a bit; a node lacking that attribute
        // would make getAttribute return null before its values are read.
        for (ObjectEntryEnumeration e = namespace.getChildren
                 (clusterObject); e.hasMoreElements();) {
            ObjectEntry entry = e.next();
            if (entry.getObjectType().getName().equals
            (ORION_CLUSTER_NODE_CLASSNAME)) {
                NSObject ndsObject = namespace.getDetails(entry);
                NDSObjectAttribute objattr2 = (NDSObjectAttribute) ndsObject.getAttribute
                (ORION_CICP_NODE_NUMBER_ATTRNAME);
                Enumeration values2 = objattr2.getValueComponents();
                LongValue node_number = (LongValue) values2.nextElement();
                int i = node_number.getLongValue().intValue();
                usedSlots.set(i);
            }
        }
        int freeSlot;
        // Takes the lowest unused number. For example, with nodes 0, 1 and 3 present the loop
        // stops at 2; if all of 0..31 are in use it runs to 32.
        for (freeSlot = 0; freeSlot < 32; freeSlot++) {
            if (usedSlots.get(freeSlot)) {
                continue;
            } else {
                break;
            }
        }
        if (freeSlot == 32) {
            throw new TooManyNodesException();
        }

        // The node takes the NCP server object's name as its CN, so two servers with the same name
        // cannot both join the same cluster container.
        name = ncpObject.getName();

        attrdef = (NDSAttributeDefinition)namespace.getAttributeDefinition(clusterObject, "Object Class");
        values[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(ORION_CLUSTER_NODE_CLASSNAME);
        objattr = new NDSObjectAttribute(attrdef, values);
        valueSet.addElement(objattr);

        attrdef = (NDSAttributeDefinition)namespace.getAttributeDefinition(clusterObject, "CN");
        values[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(name);
        objattr = new NDSObjectAttribute(attrdef, values);
        valueSet.addElement(objattr);

        attrdef = (NDSAttributeDefinition)namespace.getAttributeDefinition(clusterObject, ORION_CICP_NODE_NUMBER_ATTRNAME);
        values[0] = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(freeSlot));
        objattr = new NDSObjectAttribute(attrdef, values);
        valueSet.addElement(objattr);

        attrdef = (NDSAttributeDefinition)namespace.getAttributeDefinition(clusterObject, ORION_NCP_SERVER_ATTRNAME);
        // The server and cluster references are stored as distinguished names from
        // getUnrootedName.
        values[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(namespace.getUnrootedName(ncpObject));
        objattr = new NDSObjectAttribute(attrdef, values);
        valueSet.addElement(objattr);

        attrdef = (NDSAttributeDefinition)namespace.getAttributeDefinition(clusterObject, ORION_NETWORK_ADDRESS_ATTRNAME);
        objattr = new NDSObjectAttribute(attrdef);
        // The network address is built directly as a value list by
        // NetAddressFacade.createValueList with the given bytes, then added to an attribute
        // created without values.
        objattr.addComponent(NetAddressFacade.createValueList(1, ipAddress));
        valueSet.addElement(objattr);

        try {
            ObjectEntry clusterNode = namespace.createObjectEntry(clusterObject, name, ORION_CLUSTER_NODE_CLASSNAME);
            NSObject obj = namespace.createNSObject(clusterNode, valueSet, 0);
            namespace.create(obj);

            NSObject ncpServer = namespace.getDetails(ncpObject);
            objattr = (NDSObjectAttribute) ncpServer.getAttribute(ORION_NETWARE_CLUSTER_ATTRNAME);

            values[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(namespace.getUnrootedName(clusterObject));
            // The server's cluster attribute is replaced so it holds only this cluster's name; any
            // earlier cluster reference on the server is removed.
            if (objattr != null) {
                objattr.removeAllComponents();
                objattr.addComponent(values[0]);
            } else {
                attrdef = (NDSAttributeDefinition)namespace.getAttributeDefinition(clusterObject, ORION_NETWARE_CLUSTER_ATTRNAME);
                objattr = new NDSObjectAttribute(attrdef, values);
                ncpServer.addAttribute(objattr);
            }

            namespace.update(ncpServer);

            // The thread pauses for ten seconds before the config rebuild, and any exception from
            // the sleep, including an interruption, is ignored so the rebuild still runs.
            try {
                Thread.currentThread();
                Thread.sleep(10000);
            } catch (Exception e) {
            }
            // The config rebuild scans the cluster's children again, so the node created above is
            // counted in the node list and the quorum.
            updateCicpConfig(clusterObject);
            return(clusterNode);
        }
        catch (SPIException e) {
            // As in createCluster, only SPIException is printed before it is rethrown; the node
            // entry may already exist when a later step fails.
            System.out.println(e.getLocalizedMessage());
            throw e;
        }
    }
}

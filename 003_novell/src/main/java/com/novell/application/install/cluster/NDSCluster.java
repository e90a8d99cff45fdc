package com.novell.application.install.cluster;

import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides methods for manipulating an NCS cluster
 */
public class NDSCluster
{
	NDSNamespace ns;
	ObjectEntry oe;
	Vector nodeVector;
	
	{
		nodeVector = new Vector();
	}
	
	NDSCluster(NDSNamespace ns, ObjectEntry oe)
	{
		this.ns = ns;
		this.oe = oe;
	}
	
	/**
	 * Collects children whose type name is exactly "NCS:NCP Server". The array is empty if there
	 * are none.
	 */
	public NDSClusterNode[] getNodes()
		throws Exception
	{
		// need to look at each object in the cluster container
		nodeVector.removeAllElements();
		ObjectEntryEnumeration oee = ((AdminNamespace)ns).getChildren(oe);
		ObjectEntry child = null;
		while ((child = oee.next()) != null)
		{
			System.out.println("ClusterAccessor.getExistingCluster: child " + child);
			
			String otName = child.getObjectType().getName();
			
			if (otName.equals("NCS:NCP Server"))
			{
				// will have to instantiate an NDSClusterNode object and add it to the Vector
				NDSClusterNode node = new NDSClusterNode(this.ns, child);
				nodeVector.addElement(node);
			}	
		}
		NDSClusterNode nodes[] = new NDSClusterNode[nodeVector.size()];
		for (int i=0; i < nodes.length; i++)
		{
			nodes[i] = (NDSClusterNode)(nodeVector.elementAt(i));
		}
		return nodes;
	}
	
	/**
	 * This method invokes OrionNds.createNode() to add the specified node
	 * to this cluster.
	 * 
	 * @param clusterNode ClusterNode
	 * @throws Exception
	 */
	public void addNodeToCluster(ClusterNode clusterNode)
		throws Exception
	{
		// The int is split low byte first, with byte i taken from bits i*8 to i*8+7. So 0x0100007F
		// gives 7F 00 00 01, the same order in which NDSClusterNode.getIPAddress rebuilds it.
		byte[] ipAddressArray = new byte[4];
		ObjectEntry peEntry = null;
		peEntry = ((AdminNamespace)ns).getObjectEntry(clusterNode.ncpServerContainer);
			
		for (int i = 0; i < ipAddressArray.length; i++)
		{
			ipAddressArray[i] = (byte)((clusterNode.ipAddressSelected >> (i * 8)) & (0xff));
			// Bytes are signed, so values above 127 print as negative.
			System.out.println(Integer.toString((int)(ipAddressArray[i])));
		}
		
		try
		{
			OrionNds.createNode(oe, peEntry, ipAddressArray);
		}
		catch (Exception e)
		{
			throw (e);
		}	
	}
	
	/**
	 * This method adds the server currently being installed as a trustee
	 * to the cluster object
	 * 
	 * @param clusterNode ClusterNode
	 * @throws Exception
	 */
	public void addNCPServerAsTrusteeToCluster(ClusterNode clusterNode)
		throws Exception
	{
		try
		{
			// lookup server by its container name
			ObjectEntry server = null;
			server = ((AdminNamespace)ns).getObjectEntry(clusterNode.ncpServerContainer);
			NDSSchemaDefinition schema = (NDSSchemaDefinition)((AdminNamespace)ns).getSchemaDefinition(oe);
	
			NSObject nso = ((AdminNamespace)ns).getDetails(oe);
			
			ValueComponent[] values = new ValueComponent[1];
			System.out.println("Ready to createValueList for ACL in ObjectACLFacade");
			// 16 is the rights mask granted on [Entry Rights]
			values[0] = ObjectACLFacade.createValueList("[Entry Rights]", clusterNode.ncpServerContext, 16L);
			ObjectAttribute attribute = nso.getAttribute("ACL");
			System.out.println("Ready to modify/add ACL = " + attribute);
			// There are three cases: no ACL, so one is created; an ACL without this trustee, so
			// the value is appended; or the trustee is already present, so the method returns
			// without an update and repeated calls add no duplicate.
			if (attribute == null)
			{
				attribute = new NDSObjectAttribute( (NDSAttributeDefinition)schema.getAttributeDefinition("ACL"),
										   values);
				System.out.println("Created ACL");
				// add the attribute to the nso
				nso.addAttribute(attribute);
			}
			else if (!parseForTrustee(clusterNode.ncpServerContext, attribute))
			{
				attribute.addComponents(values);
				System.out.println("Modified existing ACL");
			}
			else
			{
				return;
			}
			((AdminNamespace)ns).update(nso);
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * This method parses through the values of the cluster 
	 * object's ACL attribute to see if any exists for the current node.
	 * 
	 * @param trustee String
	 * @param attribute ObjectAttribute
	 * @return boolean
	 */
	private boolean parseForTrustee(String trustee, ObjectAttribute attribute)
	{
		// Trustees are matched by subject name only, case-insensitively. The rights granted are
		// not compared.
		for (Enumeration values = attribute.getValueComponents(); values.hasMoreElements(); )
		{
			ValueList vl = (ValueList)values.nextElement();
			ObjectACLFacade df = (ObjectACLFacade) vl.createFacade();
			String trusteeName = df.getSubjectName();
			System.out.println("Parse for Trustee: " + trusteeName);
			if (trustee.equalsIgnoreCase(trusteeName))
			{
				return true;
			}
		}
		return false;
	}
}

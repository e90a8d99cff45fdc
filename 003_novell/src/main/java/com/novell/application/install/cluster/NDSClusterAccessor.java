package com.novell.application.install.cluster;

import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.ObjectEntry;

/**
 * Provides methods for navigating and attaching to an NDS cluster
 */
public class NDSClusterAccessor
{
	NDSNamespace ns;
	
	/**
	 * Creates an instance of the NDSClusterAccessor class
	 * 
	 * @exception Exception
	 */
	public NDSClusterAccessor()
		throws Exception
	{
		if (ns == null)
		{
			// The field has no initializer, so construction always creates the namespace. The
			// later null checks only matter if ns is cleared afterwards.
			ns = new NDSNamespaceImpl();
		}
	}

	// Look up tree entry
	boolean isTreeAccessible(String treeName)
	{
		boolean rc = true;
	
		try
		{
			// The tree root is addressed as "tree/". Any exception from the lookup counts as
			// inaccessible.
			String name = treeName + "/";
			ObjectEntry treeEntry = ((AdminNamespace)ns).getObjectEntry(name);
		}
		catch (Exception e)
		{
			rc = false;
		}
	
		return rc;
	}
	// Look up an object entry in the tree
	boolean isObjectAccessible(String treeName,String Name)
	{
		boolean rc = true;
	
		try
		{
			String name = treeName + "/"+Name;
			ObjectEntry treeEntry = ((AdminNamespace)ns).getObjectEntry(name);
		}
		catch (Exception e)
		{
			rc = false;
		}
	
		return rc;
	}
	
	/**
	 * Returns true when the root lookup and the class definition lookup both complete without
	 * throwing. The returned definition is not inspected.
	 */
	boolean hasSchema(String treeName)
	{
		try
		{
			String name;
			ObjectEntry treeEntry;
			name = treeName + "/";
			treeEntry = ((AdminNamespace)ns).getObjectEntry(name);
		
			SchemaDefinition sd = ((AdminNamespace)ns).getSchemaDefinition(treeEntry);
			System.out.println("NCS:NetWare Cluster");
		
			ClassDefinition cd = sd.getClassDefinition("NCS:NetWare Cluster");
			System.out.println("Found schema.");
							
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	* This method looks up an existing NCS cluster.  If the object is not
	* an NCS cluster, or cannot be looked up, an exception is thrown.
	* If the cluster does exist, an NDSCluster object is returned.
	*
	* @param treeName String
	* @param clusterName String
	* @return NDSCluster
	*/
	NDSCluster getExistingCluster(String treeName, String clusterName) throws Exception
	{
	// lookup cluster object only
		try
		{
			
			if (ns == null)
			{
				ns = new NDSNamespaceImpl();
				System.out.println("Set ns in getExistingCluster");
			}
			{
				System.out.println(treeName+"/"+clusterName);
				ObjectEntry objEntry = ((AdminNamespace)ns).getObjectEntry(treeName+"/"+clusterName);
				
				System.out.println("NDSClusterAccessor.getExistingCluster: objEntry " + objEntry);
				
				// send error message and exit if we can't find the Class
				NSObject nsobj = ((AdminNamespace)ns).getDetails(objEntry);
				ClassDefinition[] cDefs = nsobj.getClassDefinitions();
				boolean foundClass = false;
				// Any of the object's class definitions may match, compared case-insensitively.
				for (int i=0; i < cDefs.length; i++)
				{
					if (cDefs[i].getName().equalsIgnoreCase("NCS:NetWare Cluster"))
					{
						foundClass = true;
						break;
					}
				}
				if (!foundClass)
				{	
					String strs[] = new String[2];
					strs[0] = clusterName;
					strs[1] = "NCS:NetWare Cluster";
					// This rejects an object that exists but is not a cluster, naming both the
					// object and the expected class.
					throw new Exception(Installer.getMessage("NDSClusterAccessor.ClassDoesntMatch", strs));
				}
				else
				{
					return new NDSCluster(ns, objEntry);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			throw e;
		}
	}
	
	NDSCluster createNetWareClusterObject(String clusterFQN, String treeName, String context)
		throws Exception
	{
		try
		{
			if (ns == null)
			{
				ns = new NDSNamespaceImpl();
			}
			ObjectEntry clusterContainer = null;
			String name = treeName + "/" + context;
			clusterContainer = ((AdminNamespace)ns).getObjectEntry(name);
			System.out.println("NDSClusterAccessor.createNetWareClusterObject: checking for existence");
			// try to add cluster, if it exists, send error message
			if (((AdminNamespace)ns).doesExist(clusterContainer, clusterFQN))
			{
				String strs[] = new String[2];
				strs[0] = clusterFQN;
				strs[1] = context;
				throw new Exception(Installer.getMessage("NDSClusterAccessor.ObjectAlreadyExists", strs));
			}
	
			ObjectEntry cl = OrionNds.createCluster(clusterContainer, clusterFQN);
			return new NDSCluster(ns, cl);
	
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("NDSClusterAccessor.createNetWareClusterObject: exception thrown " + e.getMessage());
			throw e;
		}
	}
	
	// Is check done to see if the selected object is a server
	boolean isServerObjectAccessible(String messageString )
	{
		boolean rc = true;
		String temptype;
		try
		{
			ObjectEntry treeEntry = ((AdminNamespace)ns).getObjectEntry(messageString);
			temptype = treeEntry.getObjectType().getName();
			
			// The type name must be exactly "NCP Server", with case-sensitive matching.
			if(temptype.equals("NCP Server"))
				rc=true;
			else
				rc=false;
		}
		catch (Exception E)
		{
			rc = false;
		}
		return rc;
	}
	
	// Check to see if the selected server is already a member of a different cluster
	boolean isServerNotMemberOfAnyCluster(String clusterNodeName)
	{
		boolean rc = true;
		ObjectEntry oe = null;
		NDSObjectAttribute attr = null;
		
		try
		{
			oe = ((AdminNamespace)ns).getObjectEntry(clusterNodeName);
			// Any value for this attribute marks the server as a member. A failed lookup also
			// returns false, so an unreadable server is treated as a member.
			attr = (NDSObjectAttribute)((AdminNamespace)ns).getDetails(oe).getAttribute("NCS:NetWare Cluster");
			
			if (attr==null)
			rc=true;
			else 
			rc=false;
			
		}
		catch (Exception E)
		{
			rc = false;
		}
		return rc;
	}
}

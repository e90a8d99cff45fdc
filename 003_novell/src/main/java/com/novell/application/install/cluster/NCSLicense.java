/*
 * Assigns the license certificates being installed to the servers of a cluster, and drops the ones
 * that are not needed. It finds the Installer profile node, resets each ClusterNode's license
 * flags and checks once for an organization license (MLA) from the first node's container. It then
 * gives base-server and cluster-node certificates to new nodes in list order. When no MLA was
 * found, it reports new nodes still lacking a license, and finally removes the collected unneeded
 * certificates from the getCertificates list.
 */
package com.novell.application.install.cluster;

import com.novell.application.install.Driver;
import com.novell.application.install.NLSLicense;
import com.novell.application.install.Profile;
import com.novell.application.install.ProfileException;
import com.novell.application.install.util.InstallRuntimeException;
import com.novell.application.install.util.NLSCertificateFormat;

import java.util.Enumeration;
import java.util.Vector;

public class NCSLicense
	extends NLSLicense
{
	static final long serialVersionUID = 3263458521450136106L;
	/**
	 * Looked up from the shipping profile; its clusterNodeList, clusterTreeName and
	 * clusterContextName drive every assignment below.
	 */
	Installer installer;
	String nodeID;
	/**
	 * Shared cursor reused by every loop in checkForNeededCertificates; afterwards it holds
	 * whichever node was handled last.
	 */
	ClusterNode cNode;

	public boolean checkForNeededCertificates()
	{
		boolean firstNodeInCluster = true;
		boolean hasMLA = false;
		System.out.println("License File Assignments");
		
		// Get the Installer Object Profile Node.
		nodeID = new String("Novell:ClusterProduct:1.0.0");
		try
		{
			installer = (Installer)Profile.findNode(Driver.getInstance().getShippingProfile(), nodeID);
			System.out.println("clusterLicensePath "+installer.clusterLicensePath);
		}
		catch (ProfileException pE)
		{
			System.out.println("Could not find Installer Node");
			throw new InstallRuntimeException();
		}
		
		
		// Go through each server, label it Server not having Orion license and without Cluster License.
		for (Enumeration e = installer.clusterNodeList.elements(); e.hasMoreElements();)
		{
			cNode = (ClusterNode)e.nextElement();
			// Flags are cleared on every node so a repeated run starts fresh; the assignment loops
			// below set them again.
			cNode.hasServerLicense=false;
			cNode.hasOrionLicense=false;
			if (firstNodeInCluster==true)
			{
				// The MLA check is done once, against the first node's container
				firstNodeInCluster=false;
				String tempName = cNode.ncpServerContainer;
				int trimIndex = tempName.indexOf('.');
				// Drops everything up to and including the first '.', e.g. "SRV1.sales.acme"
				// becomes "sales.acme"; with no '.', indexOf gives -1 and the whole name is kept.
				String tempName2 = tempName.substring(trimIndex + 1);
				String tempname3 = "Novell+NetWare 5 Server+510";
				hasMLA = hasMLA(installer.clusterTreeName, tempName2);
				hasMLA = hasMLA || hasMLA(installer.clusterTreeName, tempName2, tempname3);
				System.out.println("isMLA = " + hasMLA);
			}
		}

		
		Enumeration baseLicenseNodes;
		Enumeration clusterLicenseNodes;
		Vector certificates = getCertificates();
		// Unneeded certificates are collected here and removed only after the loop, so removal
		// does not shift the indexes the loop still uses.
		Vector deleteEntries = new Vector();
		int i;
		
		// Two cursors over the same node list that are never reset: each certificate continues
		// where the previous one of its kind stopped, and cluster-node and numbered cluster-server
		// certificates share the second cursor.
		baseLicenseNodes = installer.clusterNodeList.elements();
		clusterLicenseNodes = installer.clusterNodeList.elements();

		// Certificate assignments
		for (i=0; i < certificates.size(); i++)
		{
			NLSCertificateFormat certificate;
			certificate = (NLSCertificateFormat)certificates.elementAt(i);
			String ProductName = certificate.getProductName();
			System.out.println("Product Name "+ProductName);
			String ProductVersion = certificate.getVersion();
			System.out.println("Product Version "+ProductVersion);
			if (ProductName.equalsIgnoreCase(Installer.getMessage("NCSLicense.ServerBaseLicense")))
			{
				// Add Server Base License Upgrade if Organization Certificate is not present
				if (!hasMLA)
				{
				// Skips existing nodes and nodes already holding a server license; if the cursor
				// runs out, the certificate stays in the list unassigned.
				while (baseLicenseNodes.hasMoreElements())
				{
					cNode = (ClusterNode)baseLicenseNodes.nextElement();
					if (cNode.isExisting!=true)
					{
						if (cNode.hasServerLicense!=true)
						{
							this.setTreeName(installer.clusterTreeName);
							int trimIndex = cNode.ncpServerContainer.indexOf('/');
							int trimIndex2 = cNode.ncpServerContainer.indexOf('.');
							// For a container such as "TREE/SRV1.sales", the context becomes
							// "sales" (after the first '.') and the file server assignment
							// "SRV1.sales" (after the first '/').
							certificate.setContext(cNode.ncpServerContainer.substring(trimIndex2 + 1));
							certificate.setFileServerAssignment(cNode.ncpServerContainer.substring(trimIndex + 1));
							cNode.hasServerLicense=true;
							System.out.println("Added Server Base License Upgrade for " + cNode.ncpServerName + " at " + installer.clusterTreeName + "/" + cNode.ncpServerContainer.substring(trimIndex+1));
							// Add flag to delete server version if this is not an existing cluster
							this.flagLicensesForDeletion(installer.clusterTreeName, 
								cNode.ncpServerContainer.substring(trimIndex2 + 1),
								cNode.ncpServerName,
								"Novell",
								Installer.getMessage("NCSLicense.ServerBaseLicense"),
								ProductVersion);
							// Add flag to delete connections if this is not an existing cluster.
							this.flagLicensesForDeletion(installer.clusterTreeName, 
								cNode.ncpServerContainer.substring(trimIndex2 + 1),
								cNode.ncpServerName,
								"Novell",
								"NetWare 5 Conn SCL",
								ProductVersion);
							break;
						}
					}
				}
				}
				else
				{
					// With an MLA present, base-server certificates are not needed and are
					// dropped.
					deleteEntries.addElement(certificates.elementAt(i));
				}
			}
			else if (ProductName.equalsIgnoreCase(Installer.getMessage("NCSLicense.ConnectionLicense")))
			{
				// Add connection certificate in organization certificate was not found.
				if (!hasMLA)
				{
					this.setTreeName(installer.clusterTreeName);
					certificate.setContext(installer.clusterContextName);
					System.out.println("Added Cluster User Access License at " + installer.clusterTreeName + "/" + installer.clusterContextName);
				}
				else
					deleteEntries.addElement(certificates.elementAt(i));
			}
			else if (ProductName.equalsIgnoreCase(Installer.getMessage("NCSLicense.ClusterNodeLicense")))
			{
				while (clusterLicenseNodes.hasMoreElements())
				{
					cNode = (ClusterNode)clusterLicenseNodes.nextElement();
					if (cNode.isExisting!=true)
					{
						if (cNode.hasOrionLicense!=true)
						{
							this.setTreeName(installer.clusterTreeName);
							int trimIndex = cNode.ncpServerContainer.indexOf('/');
							// This certificate takes the cluster's context, not the server's; it
							// is assigned regardless of hasMLA and is never dropped.
							certificate.setContext(installer.clusterContextName);
							certificate.setFileServerAssignment(cNode.ncpServerContainer.substring(trimIndex + 1));
							cNode.hasOrionLicense=true;
							System.out.println("Added Cluster Server License for " + cNode.ncpServerName + " at " + installer.clusterTreeName + "/" + installer.clusterContextName);
							break;
						}
					}
				}
				
			}
			else
			{
				boolean deleteEntry = true;
				// Any other product is kept only if its name matches "NetWare 5 Cluster Server 1"
				// through "32", ignoring case; e.g. "netware 5 cluster server 4" is kept and given
				// to the next new node without a cluster license.
				for (int j = 1; j <= 32; j++)
				{
					if (ProductName.equalsIgnoreCase("NetWare 5 Cluster Server "+Integer.toString(j)))
					{
						deleteEntry = false;
						while (clusterLicenseNodes.hasMoreElements())
						{
							cNode = (ClusterNode)clusterLicenseNodes.nextElement();
							if (cNode.isExisting!=true)
							{
								if (cNode.hasOrionLicense!=true)
								{
									// This model sets only the tree and cluster context, with no
									// file server assignment.
									this.setTreeName(installer.clusterTreeName);
									certificate.setContext(installer.clusterContextName);
									cNode.hasOrionLicense=true;
									System.out.println("Added Cluster Server License (New Model) for " + cNode.ncpServerName + " at " + installer.clusterTreeName + "/" + installer.clusterContextName);
									break;
								}
							}
						}
						break;
					}
				} 
				if (deleteEntry)
				{
					deleteEntries.addElement(certificates.elementAt(i));
				}
				
			}
		}

		// Warnings are shown only without an MLA; each new node can raise up to two, one per
		// missing kind.
		if (!hasMLA)
		{
			for(Enumeration en = installer.clusterNodeList.elements(); en.hasMoreElements(); )
			{
				cNode = (ClusterNode)en.nextElement();
				if (!cNode.isExisting)
				{
					if (!cNode.hasOrionLicense)
					{
						String strs[] = new String[2];
						strs[0] = cNode.ncpServerName;
						strs[1] = Installer.getMessage("NCSLicense.ClusterNodeLicense");
						String tempString = Installer.getMessage("NCSLicense.MissingLicense", strs);
						installer.displayErrorMessage("NCSLicense.MissingLicenseTitle", tempString);
						System.out.println("Server "+cNode.ncpServerName+" does not have a cluster license.");
					}
					if (!cNode.hasServerLicense)
					{
						String strs[] = new String[2];
						strs[0] = cNode.ncpServerName;
						strs[1] = Installer.getMessage("NCSLicense.ServerBaseLicense");
						String tempString = Installer.getMessage("NCSLicense.MissingLicense", strs);
						installer.displayErrorMessage("NCSLicense.MissingLicenseTitle", tempString);
						System.out.println("Server "+cNode.ncpServerName+" does not have a cluster license.");
					}
				}
			}
		}
		
		for (int j=0; j < deleteEntries.size(); j++)
		{
			certificates.removeElement(deleteEntries.elementAt(j));
		}
		certificates.trimToSize();
		
		return (true);
	}
}

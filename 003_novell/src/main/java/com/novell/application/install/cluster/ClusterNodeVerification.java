package com.novell.application.install.cluster;

import java.util.Vector;

/**
 * Checks a cluster node's server version and collects the node's
 * IP addresses and subnet masks.
 */
public class ClusterNodeVerification
{
  /* Reference */
  Installer installer;
  /**
   * Entries copied from the node's list that passed the subnet filter in getIPAddressList.
   */
  Vector ipInfoSelected = new Vector();

  /**
   * Constructor.
   * 
   * @param parent Reference to the cluster installer object.
   */
  public ClusterNodeVerification(Installer parent)
  {
    installer = parent;
  }

  /**
   * Check whether the node has a valid server version.
   * 
   * @param node ClusterNode
   * @return boolean
   */
  public boolean getNCPserverVersion(ClusterNode node)
  {
    if(node.isValidServerVersion == false)
      return false;
    else
      return true;
  }

  /**
   * Retrieve IP Address list for the cluster.
   * 
   * @param node ClusterNode
   * @return String[]
   */
  public String[] getIPAddressList(ClusterNode node)
  {
    /* Get list of IP Address and subnet masks */

    ClusterIPInfo clusterIpInfo;

    System.out.println("V Size = " + Integer.toString(node.ipInfoList.size()));

    ipInfoSelected.removeAllElements();

    for(int v = 0; v < node.ipInfoList.size(); v++)
    {
      // A fresh object per entry, so the node's own ipInfoList elements are never put into
      // ipInfoSelected.
      clusterIpInfo = new ClusterIPInfo();
      clusterIpInfo.ipAddress = ((ClusterIPInfo) node.ipInfoList.elementAt(v)).ipAddress;
      clusterIpInfo.subnetMask = ((ClusterIPInfo) node.ipInfoList.elementAt(v)).subnetMask;

      if(installer.clusterSubnetMaskFlag == false)
      {
        ipInfoSelected.addElement(clusterIpInfo);
      }
      else // add only if equals with correct mask.
      {
        // Keep the address only if its mask equals the cluster mask and its network part matches
        // the cluster subnet: the address with bits 0xFFFFFF00 gives 0xAB1234FF & 0xFFFFFF00 =
        // 0xAB123400, which must equal clusterIPSubnet.
        if((installer.clusterSubnetMask == clusterIpInfo.subnetMask) && (installer.clusterIPSubnet == (clusterIpInfo.ipAddress & clusterIpInfo.subnetMask)))
        {
          ipInfoSelected.addElement(clusterIpInfo);
        }
      }
    }

    /* Put Addr and mask in string array to return. */
    String[] ipAddrArray = new String[ipInfoSelected.size()];
    String[] subnetMaskArray = new String[ipInfoSelected.size()];

    for(int v = 0; v < ipInfoSelected.size(); v++)
    {
      ipAddrArray[v] = convertIPAddrToString(((ClusterIPInfo) ipInfoSelected.elementAt(v)).ipAddress);
      subnetMaskArray[v] = convertIPAddrToString(((ClusterIPInfo) ipInfoSelected.elementAt(v)).subnetMask);
      System.out.println("IP Address " + ipAddrArray[v]);
      System.out.println("Subnet Mask " + subnetMaskArray[v]);
    }
    return ipAddrArray;
  }

  public static String convertIPAddrToString(int ipAddress)
  {
    String ipAddrString = new String();
    Integer ipInteger = new Integer(ipAddress);
    int[] ipBytes = new int[4];

    ipBytes[0] = ipAddress & 0xff;
    ipBytes[1] = (ipAddress >> 8) & 0xff;
    ipBytes[2] = (ipAddress >> 16) & 0xff;
    ipBytes[3] = (ipAddress >> 24) & 0xff;

    ipAddrString +=
      (Integer.toString(ipBytes[0]) + "." +
        Integer.toString(ipBytes[1]) + "." +
        Integer.toString(ipBytes[2]) + "." +
        Integer.toString(ipBytes[3]));

    return ipAddrString;
  }
}

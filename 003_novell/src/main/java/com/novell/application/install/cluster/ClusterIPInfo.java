/*
 * Holds one IP address and subnet mask as signed 32-bit ints filled in by ClusterNode.
 */
package com.novell.application.install.cluster;

public class ClusterIPInfo
{
	int ipAddress;
	int subnetMask;
}

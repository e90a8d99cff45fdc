/*
 * Holds shared constants (node and resource limits, a help set name, a menu location string and
 * GIF icon file names) and one helper, getIcon, that turns an icon file name into a Swing Icon.
 * getIcon finds the file under a fixed classpath folder through the caller's class and loads it
 * with the default AWT toolkit. It then blocks until loading finishes, and returns null if the
 * file is not found or the wait is interrupted. Callers are expected to pass one of the icon name
 * constants.
 */
package com.novell.admin.ndssnapins.Orion;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class OrionShared
{
	// Orion shared constants
	public static final int ORION_PRODUCT_VERSION = 200;
	public static final int ORION_MAX_NUMBER_OF_NODES = 32;
	public static final int ORION_MAX_CLUSTER_VOLUME_ID = 254;
	public static final int ORION_MAX_NODE_NAME_LENGTH = 64;
	public static final int ORION_MAX_RESOURCE_NAME_LENGTH = 64;

	public static final String HELP_SET_NAME = "novellcs";
	public static final String ORION_MENU_LOCATION = "File%New%%Cluster";

	public static final String ORION_NETWARE_CLUSTER_ICON_16 = "NetWareCluster16x16.gif";
	public static final String ORION_NETWARE_CLUSTER_ICON_24 = "NetWareCluster24x24.gif";
	public static final String ORION_CLUSTER_NODE_ICON_16 = "ClusterNode16x16.gif";
	public static final String ORION_CLUSTER_NODE_ICON_24 = "ClusterNode24x24.gif";
	public static final String ORION_CLUSTER_RESOURCE_ICON_16 = "ClusterResource16x16.gif";
	public static final String ORION_CLUSTER_RESOURCE_ICON_24 = "ClusterResource24x24.gif";
	public static final String ORION_RESOURCE_TEMPLATE_ICON_16 = "ResourceTemplate16x16.gif";
	public static final String ORION_VOLUME_RESOURCE_ICON_16 = "VolumeResource16x16.gif";
	public static final String ORION_VOLUME_RESOURCE_ICON_24 = "VolumeResource24x24.gif";
	public static final String ORION_CLUSTER_TEST_ICON_24 = "ClusterTest24x24.gif";

	public static final String ORION_NODE_STATE_OKAY_ICON = "NodeOkay.gif";
	public static final String ORION_NODE_STATE_FAILED_ICON = "NodeFailed.gif";
	public static final String ORION_NODE_STATE_UNKNOWN_ICON = "NodeUnknown.gif";
	public static final String ORION_NODE_STATE_MASTER_ICON = "NodeMaster.gif";

	public static final String ORION_RESOURCE_STATE_BLANK_ICON = "ResourceBlank.gif";
	public static final String ORION_RESOURCE_STATE_ALERT_ICON = "ResourceAlert.gif";
	public static final String ORION_RESOURCE_STATE_RUNNING_ICON = "ResourceRunning.gif";

	/**
	 * The leading slash makes getResource look from the classpath root, not from the package of
	 * the source object's class.
	 */
	private static final String ORION_ICON_IMAGE_PATH = "/com/novell/admin/ndssnapins/Orion/Images/";

	// Orion shared class methods
	public static Icon getIcon(Object source, Component observer, String iconName)
	{
		Image iconImage = null;
		// Only the class of source is used, for its resource lookup; a null source throws
		// NullPointerException here.
		URL iconURL = source.getClass().getResource(ORION_ICON_IMAGE_PATH + iconName);
		if (iconURL != null)
		{
			// Load resource specified by iconName
			iconImage = Toolkit.getDefaultToolkit().getImage(iconURL);
			// The observer is the component the MediaTracker reports to; waitForAll blocks the
			// calling thread until the image with tracker ID 1 has finished loading or failed.
			MediaTracker imageTracker = new MediaTracker(observer);
			imageTracker.addImage(iconImage, 1);
			try { imageTracker.waitForAll(); }
			catch (InterruptedException ie)
			{
				System.err.println("Error loading Orion icon image from JAR file");
				return(null);
			}
		}
		else
		{
			System.err.println("Error loading Orion icon image from JAR file");
			return(null);
		}

		if (iconImage != null)
		{
			return(new ImageIcon(iconImage));
		}
		else
			return(null);
	}

}

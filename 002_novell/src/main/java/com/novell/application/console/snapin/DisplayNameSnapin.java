package com.novell.application.console.snapin;

/**
 * A Snapin that supplies display names for object entries.
 */
public interface DisplayNameSnapin extends Snapin
{
	/**
	 * Gets the String to be displayed for a specified object entry in the
	 * namespace specified by namespaceName.
	 * @param namespaceName the name of the namespace to which the ObjectEntry belongs.
	 * @param key the unique identifer for an object entry in the specified namespace.
	 * @return the display String
	 */
	public String getDisplayName(String namespaceName, String key);

	/**
	 * Gets the String to be displayed for a specified object entry in the
	 * namespace specified by the object entry.
	 * @param entry the unique identifer for an object entry for which a String is requested.
	 * @return the display String
	 */
	public String getDisplayName(ObjectEntry entry);
}

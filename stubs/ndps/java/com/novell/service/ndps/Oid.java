/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * An object identifier of an attribute or object class; getString() is the id attributes are
 * keyed by.
 */
package com.novell.service.ndps;

public class Oid
{
	public static final Oid NDPS_ATT_DRIVER_PROFILE_DATA = new Oid("driver-profile-data");
	public static final Oid NDPS_ATT_DRIVER_PROFILE_KEYNAME = new Oid("driver-profile-keyname");
	public static final Oid NDPS_ATT_DRIVER_PROFILE_TIME = new Oid("driver-profile-time");
	public static final Oid NDPS_ATT_IPP_ENABLED = new Oid("ipp-enabled");
	public static final Oid NDPS_ATT_IPP_SECURITY_CONFIGED = new Oid("ipp-security-configured");
	public static final Oid NDPS_ATT_PRINTER_DRIVER_PROFILE = new Oid("printer-driver-profile");
	public static final Oid NDPS_ATT_PRT_CUR_RESOURCE_SERV = new Oid("printer-current-resource-service");
	public static final Oid NDPS_ATT_PRT_PRIM_RESOURCE_SVC = new Oid("printer-primary-resource-service");
	public static final Oid NDPS_ATT_PRT_RESOURCE_PRT_ID = new Oid("printer-resource-printer-id");
	public static final Oid NDPS_ATT_SERVER_VERSION = new Oid("server-version");
	public static final Oid NDPS_OC_DRIVER_PROFILE = new Oid("driver-profile");
	public static final Oid NDPS_OC_MANAGER = new Oid("manager");

	private final String id;

	public Oid(String id)
	{
		this.id = id;
	}

	public Oid(Oid oid)
	{
		this.id = oid.id;
	}

	public String getString()
	{
		return id;
	}

	public boolean equals(Object other)
	{
		return other instanceof Oid && ((Oid) other).id.equals(id);
	}

	public int hashCode()
	{
		return id.hashCode();
	}

	public String toString()
	{
		return id;
	}
}

/*
 * Tests DriverProfileWrapper against managers from the print service factory, each created with a
 * chosen server version in a system property. The tests cover the version check and its failure
 * messages, resolving the broker and the error when it is missing, storing profiles and reading
 * them back sorted with or without data, and setting or clearing the driver profile on the
 * manager. RequestContext supplies the task context and collects the attributes the wrapper
 * writes.
 */
package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import org.junit.jupiter.api.Test;

/**
 * The driver profile rules of a print manager: the server version the profiles need, the broker
 * they use, how profiles are stored and read back, and the hidden printer agent's settings.
 */
class DriverProfileWrapperTest
{
	/**
	 * Incremented for each manager so every test works on a distinct manager name.
	 */
	private static int managers;

	/** A new manager reporting the given server version. */
	private static NDPSManager manager(String version)
	{
		// The version is set only while the manager is created and cleared in finally, so it does
		// not carry over to the next manager.
		System.setProperty("ndps.serverVersion", version);
		try
		{
			return new NDPSObjectFactory(null).createNDPSManager("PSM" + (++managers) + ".print.acme");
		}
		finally
		{
			System.clearProperty("ndps.serverVersion");
		}
	}

	@Test
	void profilesNeedServerVersion5_70_2() throws Exception
	{
		// Checks the boundary version and two higher ones; the version is passed as the assertion
		// message so a failure shows which one failed.
		for (String version : new String[] { "5.70.2", "5.71.0", "6.0.0" })
			assertTrue(new DriverProfileWrapper(manager(version)).checkServerVersion(new RequestContext()), version);

		RequestContext context = new RequestContext();
		assertFalse(new DriverProfileWrapper(manager("5.70.1")).checkServerVersion(context));
		String body = (String) context.attributes.get("GeneralMsg.MsgBody");
		// A too-old manager yields a body naming both the reported version and the required one
		// written as 5.70.02.
		assertTrue(body.contains("5.70.1") && body.contains("5.70.02"), body);
		assertEquals("fatal", context.attributes.get("GeneralMsg.Mode"));

		NDPSManager noVersion = manager("5.70.2");
		BasicAttributes remove = new BasicAttributes();
		remove.put(new BasicAttribute(Oid.NDPS_ATT_SERVER_VERSION.getString()));
		noVersion.modifyAttrs(Oid.NDPS_OC_MANAGER, null, 3, remove);
		context = new RequestContext();
		// Once the version attribute is removed, the check still fails, but with the
		// NewerManagerRequired text instead of the version comparison.
		assertFalse(new DriverProfileWrapper(noVersion).checkServerVersion(context));
		assertEquals(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NewerManagerRequired", context),
			context.attributes.get("GeneralMsg.MsgBody"));
	}

	@Test
	void brokerIsTheManagersPrimaryResourceService()
	{
		NDPSManager manager = manager("5.70.2");
		assertEquals("Broker.print.acme", new DriverProfileWrapper(manager).getBrokerDN());

		BasicAttributes remove = new BasicAttributes();
		remove.put(new BasicAttribute(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString()));
		manager.modifyAttrs(Oid.NDPS_OC_MANAGER, null, 3, remove);
		// With the primary resource service attribute removed, getBrokerDN throws an NDPSException
		// whose completion code is checked exactly.
		assertEquals(0x110005, assertThrows(NDPSException.class, () -> new DriverProfileWrapper(manager).getBrokerDN()).getCCode());
	}

	/** A profile as the create task stores it: settings, driver key name and time in seconds. */
	private static void store(NDPSManager manager, ResourceOSType os, String driver, String name, String hexSettings, int time)
	{
		Attributes attrs = new BasicAttributes();
		// The settings arrive as hex text, so "0a0bff" is stored as the three bytes that are
		// compared again at the end of the next test.
		attrs.put(Oid.NDPS_ATT_DRIVER_PROFILE_DATA.getString(), eMFrameUtils.hexStringToByteArray(hexSettings));
		attrs.put(Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME.getString(), driver + " key");
		attrs.put(Oid.NDPS_ATT_DRIVER_PROFILE_TIME.getString(), Integer.valueOf(time));
		manager.createMODObject(Oid.NDPS_OC_DRIVER_PROFILE, new ObjIdent_DriverProfileId(new DriverProfileId(os, driver, name)), false, attrs);
	}

	@Test
	void profilesAreReadBackSortedPerOperatingSystem() throws Exception
	{
		NDPSManager manager = manager("5.70.2");
		store(manager, ResourceOSType.WINDOWS_XP, "hp/lj.inf", "Tray 2", "0a0bff", 1000);
		store(manager, ResourceOSType.WINDOWS_XP, "hp/lj.inf", "Duplex", "01", 2000);
		store(manager, ResourceOSType.WINDOWS_2000, "hp/lj.inf", "Color", "02", 3000);
		// A name differing from an existing one only in case, on the same OS, is refused even
		// under another driver path.
		assertThrows(NDPSException.class, () -> store(manager, ResourceOSType.WINDOWS_XP, "x/y.inf", "duplex", "03", 1));

		// Asks for one OS without data: the two XP profiles come back ordered by name, with Duplex
		// before Tray 2, and the Windows 2000 one is left out.
		DriverProfile[] xp = new DriverProfileWrapper(manager).getProfiles(true, ResourceOSType.WINDOWS_XP.getType(), false);
		assertEquals(2, xp.length);
		assertEquals("Duplex", xp[0].getProfileName());
		assertEquals("Tray 2", xp[1].getProfileName());
		assertEquals("hp/lj.inf key", xp[1].getKeyName());
		assertEquals("hp/lj.inf", xp[1].getDriverPath());
		assertEquals(ResourceOSType.WINDOWS_XP.getType(), xp[1].getOSType().getType());
		assertEquals(1000, xp[1].getTime());
		// Profile data stays null when the data flag is false.
		assertNull(xp[1].getProfileData());

		DriverProfileWrapper all = new DriverProfileWrapper(manager);
		// With no OS filter and data requested, all three come back ordered Color, Duplex, Tray 2,
		// so index 2 holds the Tray 2 settings.
		DriverProfile[] profiles = all.getProfiles(false, 0, true);
		assertEquals(3, profiles.length);
		assertArrayEquals(new byte[] { 0x0a, 0x0b, (byte) 0xff }, profiles[2].getProfileData());
	}

	@Test
	void hiddenPrinterAgentGetsTheDriverAndProfile() throws Exception
	{
		NDPSManager manager = manager("5.70.2");
		DriverProfileWrapper wrapper = new DriverProfileWrapper(manager);
		ResourcePrinterId driver = new ResourcePrinterId(ResourceOSType.WINDOWS_XP, "LaserJet", "HP", "hp/lj.inf");
		DriverProfileId profile = new DriverProfileId(ResourceOSType.WINDOWS_XP, "hp/lj.inf", "Duplex");

		wrapper.setHiddenPAAttrs(driver, profile);
		Attributes attrs = manager.getAttributeSet(Oid.NDPS_OC_MANAGER, null, null);
		assertEquals(driver, attrs.get(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString()).get());
		assertEquals(profile, attrs.get(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE.getString()).get());

		// A null profile removes the profile attribute from the manager and leaves the driver id
		// in place.
		wrapper.setHiddenPAAttrs(driver, null);
		attrs = manager.getAttributeSet(Oid.NDPS_OC_MANAGER, null, null);
		assertNull(attrs.get(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE.getString()));
		assertEquals(driver, attrs.get(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString()).get());
	}
}

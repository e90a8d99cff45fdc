/*
 * Checks that ResourceOSType maps numeric codes to a name and a CPU and back again, and that an
 * unknown name is refused with a completion code.
 */
package com.novell.service.ndps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * The client OS types of printer drivers: codes, names and CPUs both ways.
 */
class ResourceOSTypeTest
{
	@Test
	void codesAndNamesMapBothWays()
	{
		assertEquals("windows-nt-5.1", new ResourceOSType(10).getName());
		assertEquals("x86-64", new ResourceOSType(12).getCpu());
		assertEquals("noarch", new ResourceOSType(5).getCpu());
		assertEquals("", new ResourceOSType(4).getName());
		// The same name gives different codes by CPU: windows-nt-6 with x86-32 is 11, with noarch
		// it is 12, yet code 12 reads back its CPU as x86-64.
		assertEquals(11, new ResourceOSType("windows-nt-6", "x86-32").getType());
		assertEquals(12, new ResourceOSType("windows-nt-6", "noarch").getType());
		assertEquals(3, new ResourceOSType("linux-2.4", "x86-32").getType());
		assertEquals(ResourceOSType.WINDOWS_XP.getType(), new ResourceOSType(ResourceOSType.WINDOWS_XP.getName(), "x86-32").getType());
	}

	@Test
	void unknownNameIsRefusedWithItsCode()
	{
		// The refusal comes from the constructor and carries its completion code in the exception,
		// read with getCCode.
		NDPSException e = assertThrows(NDPSException.class, () -> new ResourceOSType("windows-3.1", "x86-32"));
		assertEquals(0xA0001, e.getCCode());
	}
}

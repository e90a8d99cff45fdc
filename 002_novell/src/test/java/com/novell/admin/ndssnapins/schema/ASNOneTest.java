package com.novell.admin.ndssnapins.schema;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The ASN.1 identifiers the schema manager shows and the create wizards take: dotted object
 * identifiers to and from their BER encoding, text that is no identifier refused.
 */
class ASNOneTest
{
	@Test
	void dottedIdentifiersAndTheirEncoding()
	{
		byte[] ber = { 6, 10, 0x2b, 6, 1, 4, 1, (byte) 0x81, (byte) 0xfe, 0x19, 2, 3 };
		assertArrayEquals(ber, new ASNOne("1.3.6.1.4.1.32537.2.3").getAsn1());
		assertEquals("1.3.6.1.4.1.32537.2.3", new ASNOne(ber).getOid());
		assertEquals("2.5.6.5", new ASNOne(new ASNOne("2.5.6.5").getAsn1()).getOid());
		assertNull(new ASNOne("1.x.2").getAsn1());
		assertNull(new ASNOne("1.40").getAsn1());
		assertEquals("", new ASNOne(new ASNOne("").getNullAsn1()).getOid());
	}
}

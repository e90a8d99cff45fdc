/*
 * Checks the BER bytes the extended requests put in their values and the decoding of response
 * values, without any server. Requests are compared as spaced hex through the two hex helpers.
 * Responses are built straight from hex byte arrays with the suffixes under PREFIX, and their
 * decoded lists, counts and rights are compared. Short input, empty names, a missing SEQUENCE and
 * a response built with the request's own OID cover the error and empty cases.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.HexFormat;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;

import org.junit.jupiter.api.Test;

/** The BER values the requests send and the responses read. */
class BerEncodingTest
{
	/**
	 * Common OID prefix. Requests and responses differ only in the trailing number, which the
	 * tests append or parse back.
	 */
	static final String PREFIX = "2.16.840.1.113719.1.27.100.";

	/**
	 * Spaces are stripped so literals can be written byte by byte. parseHex throws
	 * IllegalArgumentException on an odd digit count or a non-hex character.
	 */
	static byte[] hex(String s)
	{
		return HexFormat.of().parseHex(s.replace(" ", ""));
	}

	/**
	 * Single spaces between bytes, so results compare directly with the spaced literals.
	 */
	static String hex(byte[] b)
	{
		return HexFormat.ofDelimiter(" ").formatHex(b);
	}

	@Test
	void requestsAreElementsInSequenceWithoutAnEnvelope()
	{
		// INTEGER flag, then OCTET STRING DN ("o=x" is 6f 3d 78)
		assertEquals("02 01 02 04 03 6f 3d 78", hex(new SplitPartitionRequest("o=x", 2).getEncodedValue()));
		// 02 01 01 is the INTEGER flag 1, and 02 01 00 below is flag 0.
		assertEquals("02 01 01 04 03 6f 3d 78", hex(new MergePartitionsRequest("o=x", 1).getEncodedValue()));
		assertEquals("02 01 00 04 03 6f 3d 78", hex(new AbortPartitionOperationRequest("o=x", 0).getEncodedValue()));
		// flag, replica type, server DN, partition DN
		assertEquals("02 01 00 02 01 03 04 03 63 3d 73 04 03 6f 3d 78",
			hex(new AddReplicaRequest("o=x", "c=s", 3, 0).getEncodedValue()));
		// Same bytes as AddReplicaRequest although this constructor takes the server DN first.
		// Both therefore encode flag, type, server DN, partition DN in that order.
		assertEquals("02 01 00 02 01 03 04 03 63 3d 73 04 03 6f 3d 78",
			hex(new ChangeReplicaTypeRequest("c=s", "o=x", 3, 0).getEncodedValue()));
		// server DN, partition DN, delay
		assertEquals("04 03 63 3d 73 04 03 6f 3d 78 02 01 05", hex(new PartitionSyncRequest("c=s", "o=x", 5).getEncodedValue()));
		assertEquals("04 03 63 3d 73 04 03 6f 3d 78", hex(new GetReplicaInfoRequest("c=s", "o=x").getEncodedValue()));
		assertEquals("04 03 63 3d 73 04 03 6f 3d 78", hex(new SplitOrphanPartitionRequest("c=s", "o=x").getEncodedValue()));
		assertEquals("04 03 6f 3d 78", hex(new PartitionEntryCountRequest("o=x").getEncodedValue()));
		assertEquals("04 03 63 3d 73", hex(new ListReplicasRequest("c=s").getEncodedValue()));
		assertEquals("04 03 63 3d 73", hex(new GetReplicationFilterRequest("c=s").getEncodedValue()));
		assertEquals("04 03 6f 3d 78 04 03 63 3d 73 04 01 61",
			hex(new GetEffectiveRightsRequest("o=x", "c=s", "a").getEncodedValue()));
		// UTF-8 strings, multi-byte lengths
		assertEquals("04 02 c3 a9", hex(new ListReplicasRequest("\u00e9").getEncodedValue()));
		// 200 bytes exceed the 127 that fit a short-form length, so BER uses 81 (one length byte
		// follows) then c8 = 200. Only the first eight characters, tag and length, are compared.
		assertEquals("04 81 c8", hex(new ListReplicasRequest("x".repeat(200)).getEncodedValue()).substring(0, 8));
	}

	@Test
	void requestsWithoutParametersSendAnEmptyValue() throws NamingException
	{
		// A request with no parameters carries no bytes at all, not an empty SEQUENCE.
		assertEquals(0, new GetBindDNRequest().getEncodedValue().length);
		assertEquals(0, new TriggerBackgroundProcessRequest(TriggerBackgroundProcessRequest.BACKGROUND_PROCESS_JANITOR).getEncodedValue().length);
	}

	@Test
	void responsesAreCheckedAgainstTheRequestOID()
	{
		List<ExtendedRequest> requests = List.of(new SplitPartitionRequest(), new MergePartitionsRequest(), new AddReplicaRequest(),
			new PartitionEntryCountRequest(), new ChangeReplicaTypeRequest(), new GetReplicaInfoRequest(), new ListReplicasRequest(),
			new PartitionSyncRequest(), new AbortPartitionOperationRequest(), new GetBindDNRequest(), new GetEffectiveRightsRequest(),
			new GetReplicationFilterRequest(), new SplitOrphanPartitionRequest());
		for (ExtendedRequest request : requests) {
			// parseInt also asserts that each request OID ends in a number after PREFIX.
			int n = Integer.parseInt(request.getID().substring(PREFIX.length()));
			// PREFIX + n rebuilds the request's own OID, unlike the response suffixes used below
			// (18, 20, 38…), so every response is expected to refuse it. The request ID serves as
			// the failure message.
			assertThrows(NamingException.class, () -> request.createExtendedResponse(PREFIX + n, new byte[0], 0, 0), request.getID());
		}
	}

	@Test
	void decodesReplicaInformation() throws Exception
	{
		// Eight elements in a row with no SEQUENCE, read in order into the labelled lines. For
		// example, 02 02 01 00 is INTEGER 0x0100 = 256, which becomes modificationTime.
		byte[] value = hex("02 01 07 02 01 01 02 02 01 00 02 01 00 02 01 07 04 03 6f 3d 78 02 01 02 02 01 00");
		GetReplicaInfoResponse response = (GetReplicaInfoResponse) new GetReplicaInfoRequest()
			.createExtendedResponse(PREFIX + 18, value, 0, value.length);
		assertEquals(List.of("partitionID: 7", "replicaState: 1", "modificationTime: 256", "purgeTime: 0",
			"localPartitionID: 7", "partitionDN: o=x", "replicaType: 2", "flags: 0"), response.getInfo());
		// Only two of the eight elements are present. The lambda covers both creation and getInfo,
		// so the IOException may come from either.
		byte[] shortValue = hex("02 01 07 02 01 01");
		assertThrows(IOException.class, () -> ((GetReplicaInfoResponse) new GetReplicaInfoRequest()
			.createExtendedResponse(PREFIX + 18, shortValue, 0, shortValue.length)).getInfo());
	}

	@Test
	void decodesReplicaListsSkippingEmptyNames() throws Exception
	{
		// SEQUENCE of length 9 holding three OCTET STRINGs. The two with length 00 are dropped
		// from the list.
		byte[] value = hex("30 09 04 03 6f 3d 78 04 00 04 00");
		assertEquals(List.of("o=x"), new ListReplicasResponse(PREFIX + 20, value, 0, value.length).getReplicas());
		byte[] notASequence = hex("04 03 6f 3d 78");
		// A value that does not open with a SEQUENCE tag gives an empty list, not an exception.
		assertEquals(List.of(), new ListReplicasResponse(PREFIX + 20, notASequence, 0, notASequence.length).getReplicas());
	}

	@Test
	void decodesReplicationFilters() throws Exception
	{
		// { { "c", { "a", "b" } } }
		byte[] value = hex("30 0e 30 0c 04 01 63 30 06 04 01 61 04 01 62");
		// Each class line is followed by its attributes, indented by four spaces.
		assertEquals(List.of("Class: c", "    Attribute: a", "    Attribute: b"),
			new GetReplicationFilterResponse(PREFIX + 38, value, 0, value.length).getFilters());
	}

	@Test
	void decodesCountsBindDNsAndRights() throws Exception
	{
		// INTEGER 01 2c = 0x012c = 300.
		assertEquals(300, new PartitionEntryCountResponse(PREFIX + 14, hex("02 02 01 2c"), 0, 4).getEntryCount());
		assertEquals("cn=a", new GetBindDNResponse(PREFIX + 32, hex("04 04 63 6e 3d 61"), 0, 6).getBindDN());
		// The attribute argument picks the class: the bracketed entry-rights name gives
		// LdapEntryRights whatever the value.
		assertInstanceOf(LdapEntryRights.class, new GetEffectiveRightsResponse(PREFIX + 34, hex("02 01 50"), 0, 3, "[entry rights]").getRights());
		LdapRights rights = new GetEffectiveRightsResponse(PREFIX + 34, hex("02 01 20"), 0, 3, "cn").getRights();
		// With value 0x20, only supervisor is set in this listing; every other flag reads false.
		assertEquals("compare: false, read: false, write: false, self: false, supervisor: true, inherit_ctl: false", rights.toString());
		// getEncodedValue hands back the same bytes the response was built from.
		assertArrayEquals(hex("02 01 20"), new GetEffectiveRightsResponse(PREFIX + 34, hex("02 01 20"), 0, 3, "cn").getEncodedValue());
	}
}

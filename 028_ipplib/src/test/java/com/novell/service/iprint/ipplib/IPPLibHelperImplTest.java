package com.novell.service.iprint.ipplib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.attribute.keywords.WhichJobs;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.attribute.types.IPPIntOrRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.attribute.types.IPPStringWithLang;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.utils.IPPAttributesMetaData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class IPPLibHelperImplTest {

	private final IPPLibHelper lib = IPPLibHelperImpl.getInstance();

	private static void add(IPPAttributeGroup grp, String name, IPPValueTag tag, IPPValueObj... values) throws Exception {
		IPPAttribute attr = grp.createAttribute(name, IPPValueTag.getByteValueOfValueTag(tag));
		for (IPPValueObj v : values)
			attr.addAttributeValue(v);
	}

	/** Wire form of a ...WithLanguage value (RFC 8010 3.9). */
	private static byte[] withLang(String lang, String text) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(lang.length());
		d.writeBytes(lang);
		d.writeShort(text.length());
		d.writeBytes(text);
		return b.toByteArray();
	}

	private static void attr(DataOutputStream d, int tag, String name, byte[] value) throws Exception {
		d.writeByte(tag);
		d.writeShort(name.length());
		d.writeBytes(name);
		d.writeShort(value.length);
		d.write(value);
	}

	private static List<IPPValueObj> list(Object... values) {
		List<IPPValueObj> l = new LinkedList<>();
		for (Object v : values)
			l.add(v instanceof Integer ? new IPPValueObj((int) v) : new IPPValueObj((String) v));
		return l;
	}

	@Test
	void encodesRequestAndDecodesItBack() throws Exception {
		IPPRequest req = new IPPRequest();
		req.setVersion(IPPVersion.VERSION_2_0);
		req.setOperation(IPPOperationTag.PRINT_JOB);
		req.setRequestId(7);
		IPPAttributeGroup op = req.createGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		add(op, "attributes-charset", IPPValueTag.CHARACTERSTRING_CHARSET, new IPPValueObj("utf-8"));
		add(op, "attributes-natural-language", IPPValueTag.CHARACTERSTRING_NATURAL_LANG, new IPPValueObj("en"));
		add(op, "printer-uri", IPPValueTag.CHARACTERSTRING_URI, new IPPValueObj("ipp://localhost/printers/p1"));
		add(op, "job-name", IPPValueTag.OCTETSTRING_NAME_WITH_LANG, new IPPValueObj(new IPPStringWithLang(withLang("fr", "rapport"))));

		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT-05:30"));
		cal.clear();
		cal.set(2024, Calendar.MARCH, 15, 13, 30, 45);
		cal.set(Calendar.MILLISECOND, 500);
		LinkedHashMap<String, Object> size = new LinkedHashMap<>();
		size.put("x-dimension", list(21000));
		size.put("y-dimension", list(29700));
		LinkedHashMap<String, Object> members = new LinkedHashMap<>();
		members.put("media-size", size);
		members.put("media-type", list("stationery"));
		HashMap<String, IPPValueTag> types = new HashMap<>();
		types.put("x-dimension", IPPValueTag.INTEGER_INTEGER);
		types.put("y-dimension", IPPValueTag.INTEGER_INTEGER);
		types.put("media-type", IPPValueTag.CHARACTERSTRING_KEYWORD);

		IPPAttributeGroup job = req.createGroup(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG);
		add(job, "copies", IPPValueTag.INTEGER_INTEGER, new IPPValueObj(2));
		add(job, "page-ranges", IPPValueTag.OCTETSTRING_RANGEOFINTEGER, new IPPValueObj(new IPPRange(1, 3)), new IPPValueObj(new IPPRange(5, 5)));
		add(job, "job-hold-until-time", IPPValueTag.OCTETSTRING_DATETIME, new IPPValueObj(new IPPDateTime(cal)));
		add(job, "media-col", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION, new IPPValueObj(new IPPCollection(members, types)));
		req.setData(ByteBuffer.wrap("%!PS".getBytes()));

		byte[] packet = lib.convertToIPPPacket(req);
		// header: version 2.0, print-job, request-id 7, then the operation group
		assertArrayEquals(new byte[] { 2, 0, 0, 2, 0, 0, 0, 7, 1 }, Arrays.copyOf(packet, 9));

		IPPRequest back = (IPPRequest) lib.convertToIPPRequest(new ByteArrayInputStream(packet));
		assertEquals(IPPOperationTag.PRINT_JOB, back.getOperation());
		assertEquals(7, back.getRequestId());
		IPPStringWithLang jobName = AttributeConversionHelper.convertToIPPStringWithLang(
				back.getAttributeValue(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, "job-name"));
		assertEquals("fr", jobName.getLanguage());
		assertEquals("rapport", jobName.getText());
		assertEquals(2, back.getAttributeValue(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, "copies").get(0).getValue());
		List<IPPValueObj> ranges = back.getAttributeValue(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, "page-ranges");
		assertEquals("1-3 5-5", ranges.get(0).getValue() + " " + ranges.get(1).getValue());
		IPPDateTime when = AttributeConversionHelper.convertToDateTime(
				back.getAttributeValue(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, "job-hold-until-time"));
		assertEquals("2024-03-15 13:30:45", String.format("%d-%02d-%02d %d:%d:%d", when.getYear(), when.getMonth(),
				when.getDay(), when.getHour(), when.getMinute(), when.getSecond()));
		// RFC 2579 dateTime: 2024-03-15 13:30:45.5 -05:30
		byte[] dateTime = { 0x07, (byte) 0xE8, 3, 15, 13, 30, 45, 5, '-', 5, 30 };
		assertArrayEquals(dateTime, when.getBytes());
		IPPCollection col = (IPPCollection) back.getAttributeValue(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, "media-col").get(0).getValue();
		Map<?, ?> backSize = (Map<?, ?>) col.getValue().get("media-size");
		assertEquals(29700, ((IPPValueObj) ((List<?>) backSize.get("y-dimension")).get(0)).getValue());
		assertEquals("stationery", ((IPPValueObj) ((List<?>) col.getValue().get("media-type")).get(0)).getValue());
		assertEquals("%!PS", new String(back.getData().array()));

		// the decoded request encodes to the same bytes
		assertArrayEquals(packet, lib.convertToIPPPacket(back));
	}

	/** A Get-Printer-Attributes response laid out byte by byte as RFC 8010 gives it. */
	private static byte[] response() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.write(new byte[] { 2, 0, 0, 0, 0, 0, 0, 42, 1 });
		attr(d, 0x47, "attributes-charset", "utf-8".getBytes());
		attr(d, 0x48, "attributes-natural-language", "en".getBytes());
		attr(d, 0x35, "status-message", withLang("en", "ok"));
		d.writeByte(4);
		attr(d, 0x42, "printer-name", "p1".getBytes());
		attr(d, 0x23, "printer-state", new byte[] { 0, 0, 0, 3 });
		attr(d, 0x31, "printer-current-time", new byte[] { 0x07, (byte) 0xE8, 12, 31, 23, 59, 58, 0, '+', 1, 0 });
		attr(d, 0x32, "printer-resolution-default", new byte[] { 0, 0, 2, 0x58, 0, 0, 2, 0x58, 3 });
		attr(d, 0x44, "sides-supported", "one-sided".getBytes());
		attr(d, 0x44, "", "two-sided-long-edge".getBytes());
		attr(d, 0x22, "color-supported", new byte[] { 1 });
		attr(d, 0x33, "copies-supported", new byte[] { 0, 0, 0, 1, 0, 0, 3, (byte) 0xE7 });
		attr(d, 0x13, "printer-alert", new byte[0]);
		d.writeByte(3);
		return b.toByteArray();
	}

	@Test
	void decodesResponse() throws Exception {
		IPPResponse res = (IPPResponse) lib.convertToIPPResponse(new ByteArrayInputStream(response()));
		assertEquals(0, res.getStatusCode());
		assertEquals(42, res.getRequestId());
		IPPAttributeGroupTag op = IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG;
		IPPAttributeGroupTag printer = IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG;
		assertEquals("ok [en]", res.getAttributeValue(op, "status-message").get(0).getValue().toString());
		assertEquals("p1", res.getAttributeValue(printer, "printer-name").get(0).getValue());
		assertEquals(3, res.getAttributeValue(printer, "printer-state").get(0).getValue());
		IPPDateTime now = AttributeConversionHelper.convertToDateTime(res.getAttributeValue(printer, "printer-current-time"));
		assertEquals("2024-12-31T23:59:58.0+0100", now.toString());
		IPPResolution dpi = (IPPResolution) res.getAttributeValue(printer, "printer-resolution-default").get(0).getValue();
		assertEquals(600, dpi.getCrossFeed());
		assertEquals(Arrays.asList("one-sided", "two-sided-long-edge"), res.getAttribute(printer, "sides-supported").getIteratedAttributeValues());
		assertEquals(true, res.getAttributeValue(printer, "color-supported").get(0).getValue());
		IPPIntOrRange copies = AttributeConversionHelper.convertToListIntOrRange(res.getAttributeValue(printer, "copies-supported")).get(0);
		assertEquals(IPPValueTag.OCTETSTRING_RANGEOFINTEGER, copies.getType());
		assertEquals(999, ((IPPRange) copies.getValue().getValue()).getMax());
		assertTrue(res.getAttributeValue(printer, "printer-alert").isEmpty());
		assertNull(res.getData());
		// ipp-versions-supported as CUPS answers it: versions without a constant are left out
		assertEquals(Arrays.asList(IPPVersion.VERSION_1_1, IPPVersion.VERSION_2_0),
				AttributeConversionHelper.convertToListIppVersions(list("1.1", "2.0", "2.2")));
	}

	@Test
	void refusesMalformedMessages() throws Exception {
		byte[] ok = response();
		// truncated inside the printer-current-time value
		assertThrows(IPPException.class, () -> lib.convertToIPPResponse(new ByteArrayInputStream(Arrays.copyOf(ok, 170))));
		// an undefined value tag (0x7f) in place of attributes-charset's
		byte[] badValue = ok.clone();
		badValue[9] = 0x7f;
		assertThrows(IPPException.class, () -> lib.convertToIPPResponse(new ByteArrayInputStream(badValue)));
	}

	@Test
	void decodesNestedCollectionsAndLongValuesWithLanguage() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.write(new byte[] { 2, 0, 0, 2, 0, 0, 0, 9, 1 });
		attr(d, 0x47, "attributes-charset", "utf-8".getBytes());
		attr(d, 0x48, "attributes-natural-language", "en".getBytes());
		String longName = "quarterly-report-of-the-north-east-region-for-the-board-meeting.pdf";
		attr(d, 0x36, "job-name", withLang("en", longName));
		d.writeByte(2);
		// overrides { media-col { media-size { y-dimension } media-info } pages }
		attr(d, 0x34, "overrides", new byte[0]);
		attr(d, 0x4A, "", "media-col".getBytes());
		attr(d, 0x34, "", new byte[0]);
		attr(d, 0x4A, "", "media-size".getBytes());
		attr(d, 0x34, "", new byte[0]);
		attr(d, 0x4A, "", "y-dimension".getBytes());
		attr(d, 0x21, "", new byte[] { 0, 0, 0x74, 0x04 });
		attr(d, 0x37, "", new byte[0]);
		attr(d, 0x4A, "", "media-info".getBytes());
		attr(d, 0x35, "", withLang("en", longName));
		attr(d, 0x37, "", new byte[0]);
		attr(d, 0x4A, "", "pages".getBytes());
		attr(d, 0x33, "", new byte[] { 0, 0, 0, 1, 0, 0, 0, 1 });
		attr(d, 0x37, "", new byte[0]);
		// finishings-col { punching { punching-locations 10 20 } }
		attr(d, 0x34, "finishings-col", new byte[0]);
		attr(d, 0x4A, "", "punching".getBytes());
		attr(d, 0x34, "", new byte[0]);
		attr(d, 0x4A, "", "punching-locations".getBytes());
		attr(d, 0x21, "", new byte[] { 0, 0, 0, 10 });
		attr(d, 0x21, "", new byte[] { 0, 0, 0, 20 });
		attr(d, 0x37, "", new byte[0]);
		attr(d, 0x37, "", new byte[0]);
		d.writeByte(3);

		IPPRequest req = (IPPRequest) lib.convertToIPPRequest(new ByteArrayInputStream(b.toByteArray()));
		assertEquals(longName, ((IPPStringWithLang) req.getAttributeValue(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, "job-name").get(0).getValue()).getText());
		IPPAttributeGroupTag job = IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG;
		Map<?, ?> overrides = ((IPPCollection) req.getAttributeValue(job, "overrides").get(0).getValue()).getValue();
		assertEquals(Arrays.asList("media-col", "pages"), new LinkedList<>(overrides.keySet()));
		Map<?, ?> mediaCol = (Map<?, ?>) overrides.get("media-col");
		assertEquals(Arrays.asList("media-size", "media-info"), new LinkedList<>(mediaCol.keySet()));
		assertEquals(Arrays.asList(10, 20), AttributeConversionHelper.convertToListFinishingsCol(
				req.getAttributeValue(job, "finishings-col")).get(0).getPunching().getPunchingLocation());
	}

	@Test
	void readsDocumentDataThatArrivesInParts() throws Exception {
		IPPRequest req = new IPPRequest();
		req.setVersion(IPPVersion.VERSION_1_1);
		req.setOperation(IPPOperationTag.PRINT_JOB);
		req.setRequestId(3);
		IPPAttributeGroup op = req.createGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		add(op, "attributes-charset", IPPValueTag.CHARACTERSTRING_CHARSET, new IPPValueObj("utf-8"));
		req.setData(ByteBuffer.wrap("%!PS-Adobe-3.0 showpage".getBytes()));
		byte[] packet = lib.convertToIPPPacket(req);
		// as from a network: the document's last bytes have not arrived when the attributes are read
		int part = packet.length - 10;
		InputStream in = new SequenceInputStream(new ByteArrayInputStream(packet, 0, part),
				new ByteArrayInputStream(packet, part, packet.length - part));
		IPPRequest back = (IPPRequest) lib.convertToIPPRequest(in);
		assertEquals("%!PS-Adobe-3.0 showpage", new String(back.getData().array()));
	}

	@Test
	void sendsOnlyTheDocumentBytesBetweenPositionAndLimit() throws Exception {
		IPPRequest req = new IPPRequest();
		req.setVersion(IPPVersion.VERSION_1_1);
		req.setOperation(IPPOperationTag.PRINT_JOB);
		req.setRequestId(4);
		req.createGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		ByteBuffer data = ByteBuffer.allocate(64);
		data.put("%!PS-Adobe-3.0 showpage".getBytes()).flip();
		req.setData(data);
		IPPRequest back = (IPPRequest) lib.convertToIPPRequest(new ByteArrayInputStream(lib.convertToIPPPacket(req)));
		assertEquals("%!PS-Adobe-3.0 showpage", new String(back.getData().array()));
	}

	@Test
	void answersANewerVersionWithTheHighestSupported() throws Exception {
		// a Get-Printer-Attributes request of version 3.0
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.write(new byte[] { 3, 0, 0, 0x0B, 0, 0, 0, 1, 1 });
		attr(d, 0x47, "attributes-charset", "utf-8".getBytes());
		d.writeByte(3);
		IPPRequest req = (IPPRequest) lib.convertToIPPRequest(new ByteArrayInputStream(b.toByteArray()));
		assertEquals(IPPVersion.VERSION_2_0, IPPVersion.getClosestIPPVersion(req.getVersion()));
	}

	@Test
	void readsAndSendsPendingHeldWhichJobs() throws Exception {
		assertEquals(WhichJobs.PENDING_HELD, AttributeConversionHelper.convertToWhichJobs(list("pending-held")));
		assertEquals("pending-held", WhichJobs.PENDING_HELD.getValue());
	}

	@Test
	void namesAttributesWithHyphens() throws Exception {
		IPPAttributesMetaData meta = IPPAttributesMetaData.getInstance();
		assertTrue(meta.getJobTemplateAttributes(IPPVersion.VERSION_2_0).contains("print-scaling"));
		assertEquals("print-scaling", meta.getIppAttributeName("printScaling"));
		// "all" requests every name of the version: none is underscored
		assertTrue(meta.getAllAttributesByVersion(IPPVersion.VERSION_2_0).stream().noneMatch(n -> n.contains("_")));
	}

	@Test
	void listsOrientationRequestedAsAJobTemplateAttribute() throws Exception {
		assertTrue(IPPAttributesMetaData.getInstance().getJobTemplateAttributes(IPPVersion.VERSION_1_1).contains("orientation-requested"));
	}
}

package com.novell.service.iprint.components.model.ipp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.ipplib.IPPLibHelperImpl;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPVersion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.URI;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

import org.junit.jupiter.api.Test;

/**
 * The IPP model objects as the server fills them from requests it parses and printers it keeps.
 */
class IPPModelTest {

	private static void attr(DataOutputStream d, int tag, String name, byte[] value) throws Exception {
		d.writeByte(tag);
		d.writeShort(name.length());
		d.writeBytes(name);
		d.writeShort(value.length);
		d.write(value);
	}

	@Test
	void managementRequestKeepsItsAttributes() throws Exception {
		// the server-management request as IPrintServerManagementReqBuilder sends it to the print manager
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		d.writeShort(0x0200);
		d.writeShort(0x401C);
		d.writeInt(1);
		d.writeByte(0x01);
		attr(d, 0x47, "attributes-charset", "utf-8".getBytes());
		attr(d, 0x48, "attributes-natural-language", "en".getBytes());
		attr(d, 0x45, "printer-uri", "ipp://localhost/ipps/psm".getBytes());
		attr(d, 0x42, "operation-name", "set-walkup-expiry".getBytes());
		attr(d, 0x21, "walkup-expirytime", new byte[] { 0, 0, 0, 48 });
		d.writeByte(0x03);
		IPPRequest request = (IPPRequest) IPPLibHelperImpl.getInstance()
				.convertToIPPRequest(new ByteArrayInputStream(bytes.toByteArray()));

		IPrintServerMgmtOpAttributes management = new IPPRequestBean(request).getOperationAttributes()
				.getIprintMgmtOpAttributes();
		assertEquals("set-walkup-expiry", management.getOperationName());
		assertEquals(48, management.getWalkupExpirytime());
	}

	/** A job whose job-uri is held as a URI object. */
	public static class UriJob implements IPPModelObject {
		public URI getJobUri() {
			return URI.create("ipp://localhost/ipp/p1/7");
		}

		@Override
		public Object getIPPBean() {
			return this;
		}

		@Override
		public IPPVersion getIppVersion() {
			return IPPVersion.VERSION_2_0;
		}

		@Override
		public void setIppVersion(IPPVersion ippVersion) {
		}
	}

	@Test
	void uriValueIsAnsweredAsItsText() throws Exception {
		DynaBean bean = (DynaBean) new IPPDynaObject(List.of("job-uri"), new IPPModelObject[] { new UriJob() }).getIPPBean();
		assertEquals("ipp://localhost/ipp/p1/7", bean.get("jobUri"));
	}

	@Test
	void laterSupportedLanguageIsSupported() {
		IPPPrinter printer = new IPPPrinter();
		printer.setGeneratedNaturalLanguageSupported(List.of("fr", "en"));
		assertTrue(printer.isNaturalLanguageSupported("en-US"));
	}
}

package com.novell.service.iprint.rest.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.model.email.EmailSettings;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class PrinterDtoJsonTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	void printerJsonCarriesEveryFlagBothWays() throws Exception {
		PrinterDto printer = new PrinterDto();
		printer.setName("lab");
		printer.setShowToPublic(true);
		printer.setEnableWebUpload(false);
		printer.setTransferredFromWindows(true);
		printer.setmDnsEnabled(true);
		printer.setTags(Set.of("floor1"));
		EmailSettings mail = new EmailSettings();
		mail.setEmailAddress("lab@example.org");
		printer.setEmailSettings(mail);

		JsonNode json = mapper.readTree(mapper.writeValueAsString(printer));
		assertTrue(json.get("showToPublic").asBoolean());
		assertFalse(json.get("enableWebUpload").asBoolean());
		assertTrue(json.get("transferredFromWindows").asBoolean());
		assertTrue(json.get("mDnsEnabled").asBoolean());
		assertEquals("lab@example.org", json.get("emailSettings").get("emailAddress").asText());

		PrinterDto read = mapper.readValue(
				"{\"name\":\"lab\",\"showToPublic\":true,\"mDnsEnabled\":false,\"walkupEnabled\":true}", PrinterDto.class);
		assertTrue(read.isShowToPublic());
		assertFalse(read.getmDnsEnabled());
		assertTrue(read.getWalkupEnabled());
		assertNull(read.getSecure());
		// a create request that does not ask to overwrite does not overwrite
		assertFalse(read.getOverwriteExistingPrinter());
	}

	@Test
	void operationStatusFromFailure() {
		OperationStatusDto missing = new OperationStatusDto("lab");
		missing.setOperationStatusInfo(new EntityNotFoundException("Printer lab not found."));
		assertEquals(HttpStatus.NOT_FOUND, HttpStatus.valueOf(missing.getHttpStatus()));
		assertEquals("Printer lab not found.", missing.getStatusMessage());

		OperationStatusDto failed = new OperationStatusDto("lab");
		failed.setOperationStatusInfo(new IllegalStateException());
		assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, HttpStatus.valueOf(failed.getHttpStatus()));
		assertEquals("IllegalStateException", failed.getStatusMessage());

		failed.setOperationStatusInfo(HttpStatus.OK);
		assertEquals(200, failed.getHttpStatus());
		assertEquals("OK", failed.getStatusMessage());
	}
}

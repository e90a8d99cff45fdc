/*
 * Runs the real walk-up job listing against a fake Gateway. The jobsOf helper builds a Spring
 * context around that Gateway, the request builder factory and the UserResourceManager, places the
 * manager into a UserResourceServiceImpl by reflection, and calls getUserJobsFromWalkupPrinters.
 * WalkupStore passes the outgoing request through encode and decode to capture it, records the
 * target URL, and answers with prebuilt IPP bytes. One test checks how a Get-Jobs answer maps onto
 * JobDto JSON; the other checks that an error status yields an empty list.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.gateway.Gateway;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPLibHelperImpl;
import com.novell.service.iprint.ipplib.IPPObject;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.jobmanagement.users.UserResourceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.hc.client5.http.auth.Credentials;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * GET /users/{username}/jobs: the held jobs of the walk-up store (IPP Get-Jobs, my-jobs) become
 * the JobDto list of the answer.
 */
class UserWalkupJobsTest {

    /** The walk-up store on the wire: decodes what the server sends and answers with fixed bytes. */
    static class WalkupStore implements Gateway {
        /**
         * answer must be set before the service is called; received and url are filled in by
         * sendRequest.
         */
        byte[] answer;
        IPPRequest received;
        String url;

        @Override
        public Object sendRequest(Object request, String protocolUrl, boolean ssl, boolean allowCerts) throws IPPGatewayException {
            try {
                IPPLibHelperImpl lib = IPPLibHelperImpl.getInstance();
                // Encoding and then decoding proves the built request survives its wire form, and
                // gives the test a plain IPPRequest to inspect. Any codec failure surfaces as
                // IPPGatewayException.
                received = (IPPRequest) lib.convertToIPPRequest(new ByteArrayInputStream(lib.convertToIPPPacket((IPPObject) request)));
                url = protocolUrl;
                return lib.convertToIPPResponse(new ByteArrayInputStream(answer));
            } catch (Exception e) {
                throw new IPPGatewayException(e);
            }
        }

        @Override
        public Object sendRequest(Object request, String protocolUrl, boolean ssl, Credentials credentials) {
            // Only the first overload records and answers; a call through either of these two
            // throws and so fails the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object sendRequest(Object request, String protocolUrl, boolean ssl, Credentials credentials, String authToken) {
            throw new UnsupportedOperationException();
        }
    }

    private static void attribute(DataOutputStream out, int tag, String name, byte[] value) throws IOException {
        out.writeByte(tag);
        // The length comes from String.length and the bytes from US-ASCII, so the two agree only
        // for ASCII names.
        out.writeShort(name.length());
        out.write(name.getBytes(StandardCharsets.US_ASCII));
        out.writeShort(value.length);
        out.write(value);
    }

    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] integer(int value) {
        // Big-endian, as IPP integers are: 17 becomes 00 00 00 11.
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static byte[] getJobsAnswer(int expiry) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Version 1.1, status 0 (successful-ok), request id 1, then the operation group.
        out.writeShort(0x0101);
        out.writeShort(0x0000);
        out.writeInt(1);
        out.writeByte(0x01);
        attribute(out, 0x47, "attributes-charset", text("utf-8"));
        attribute(out, 0x48, "attributes-natural-language", text("en"));
        // Group tag 0x02 starts the job attributes. 0x21 is integer, 0x42 name, 0x45 uri, 0x23
        // enum and 0x41 text.
        out.writeByte(0x02);
        attribute(out, 0x21, "job-id", integer(17));
        attribute(out, 0x42, "job-name", text("report.pdf"));
        attribute(out, 0x45, "job-uri", text("ipp://localhost:631/ipp/Walkup-17"));
        attribute(out, 0x23, "job-state", integer(4));
        attribute(out, 0x41, "job-state-message", text("held"));
        attribute(out, 0x21, "time-at-creation", integer(1700000000));
        attribute(out, 0x21, "job-k-octets", integer(12));
        // The expiry time is sent as absolute seconds; the service is expected to turn it into the
        // seconds remaining.
        attribute(out, 0x21, "job-expiry-time", integer(expiry));
        out.writeByte(0x03);
        return bytes.toByteArray();
    }

    /** The service with its manager wired by Spring to the given store. */
    private static List<JobDto> jobsOf(WalkupStore store, String user) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The supplier returns this very object, so the test can read received and url from it
            // after the call.
            context.registerBean(Gateway.class, () -> store);
            context.register(IPPRequestBuilderFactory.class, UserResourceManager.class);
            context.refresh();
            UserResourceServiceImpl service = new UserResourceServiceImpl();
            // The service object is not created by the context, so its private manager field is
            // set by reflection.
            Field manager = UserResourceServiceImpl.class.getDeclaredField("userResMgr");
            manager.setAccessible(true);
            manager.set(service, context.getBean(UserResourceManager.class));
            return service.getUserJobsFromWalkupPrinters(user);
        }
    }

    @Test
    void heldJobsBecomeJobDtos() throws Exception {
        WalkupStore store = new WalkupStore();
        // 600 seconds from now, measured in epoch seconds as the answer carries them.
        int expiry = (int) (System.currentTimeMillis() / 1000) + 600;
        store.answer = getJobsAnswer(expiry);
        List<JobDto> jobs = jobsOf(store, "jdoe");

        // The service must address the walk-up printer URI itself, not the job URI that appears in
        // the answer.
        assertEquals("ipp://localhost:631/ipp", store.url);
        assertEquals(IPPOperationTag.GET_JOBS, store.received.getOperation());
        assertEquals("jdoe", store.received.getAttributeValue(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG,
                "requesting-user-name").get(0).getValue());

        assertEquals(1, jobs.size());
        JsonNode job = new ObjectMapper().readTree(new ObjectMapper().writeValueAsString(jobs.get(0)));
        assertEquals(17, job.get("jobId").asInt());
        assertEquals("report.pdf", job.get("name").asText());
        assertEquals("ipp://localhost:631/ipp/Walkup-17", job.get("uri").asText());
        // The job-state enum value 4 comes through as the text "4".
        assertEquals("4", job.get("state").asText());
        assertEquals("held", job.get("stateReasons").asText());
        assertEquals(12, job.get("size").asInt());
        assertEquals(1700000000, job.get("submittedTime").asInt());
        int left = job.get("expiryTime").asInt();
        // Allows up to ten seconds to pass between building the answer and the service computing
        // the time left.
        assertTrue(left > 590 && left <= 600, "seconds left: " + left);
        // Neither field is filled from the answer, so NON_NULL leaves both out of the JSON.
        assertTrue(!job.has("owner") && !job.has("spoolPath"));
    }

    @Test
    void aRejectedPrinterUriGivesNoJobs() throws Exception {
        WalkupStore store = new WalkupStore();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0x0101);
        // Status 0x0406, client-error-not-found, with only the operation group; the service must
        // return an empty list rather than throw.
        out.writeShort(0x0406);
        out.writeInt(1);
        out.writeByte(0x01);
        attribute(out, 0x47, "attributes-charset", text("utf-8"));
        attribute(out, 0x48, "attributes-natural-language", text("en"));
        out.writeByte(0x03);
        store.answer = bytes.toByteArray();
        assertTrue(jobsOf(store, "jdoe").isEmpty());
    }
}

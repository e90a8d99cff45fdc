package com.novell.service.iprint.chromePrint.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.chromePrint.cdd.beans.MediaSizeOption;
import com.novell.service.iprint.chromePrint.cjt.beans.CloudJobTicket;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * POST /cloud/printer answers the printer's IPP attributes as CDD JSON; POST /cloud/submit reads
 * the page ranges of the CJT ticket.
 */
class IppToCddConverterTest {

    private final ObjectMapper mapper = new ObjectMapper();

    private JsonNode cdd(IPPPrinter ippPrinter) throws Exception {
        return mapper.readTree(mapper.writeValueAsString(new IppToCddConverter().getCddFromIPPPrinter(ippPrinter)));
    }

    @Test
    void capabilitiesOfAPrinterBecomeCdd() throws Exception {
        IPPPrinter ippPrinter = new IPPPrinter();
        ippPrinter.setColorSupported(true);
        ippPrinter.setSidesSupported(Arrays.asList("one-sided", "two-sided-long-edge", "unknown-sides"));
        ippPrinter.setSidesDefault("two-sided-long-edge");
        ippPrinter.setOrientationRequestedSupported(Arrays.asList("portrait", "landscape", "reverse_portrait"));
        ippPrinter.setOrientationRequestedDefault("landscape");
        ippPrinter.setCopiesDefault(2);
        ippPrinter.setCopiesSupported(new IPPRange(1, 99));
        ippPrinter.setPageRangesSupported(true);

        JsonNode json = cdd(ippPrinter);
        assertEquals("1.0", json.get("version").asText());
        JsonNode printer = json.get("printer");
        assertEquals("application/pdf", printer.get("supported_content_type").get(0).get("content_type").asText());
        assertEquals("STANDARD_COLOR", printer.get("color").get("option").get(0).get("type").asText());
        assertEquals("STANDARD_MONOCHROME", printer.get("color").get("option").get(1).get("type").asText());

        JsonNode duplex = printer.get("duplex").get("option");
        assertEquals(2, duplex.size());
        for (JsonNode option : duplex) {
            assertEquals(option.get("type").asText().equals("LONG_EDGE"), option.get("is_default").asBoolean());
        }

        JsonNode orientation = printer.get("page_orientation").get("option");
        assertEquals(2, orientation.size());
        assertEquals("PORTRAIT", orientation.get(0).get("type").asText());
        assertFalse(orientation.get(0).get("is_default").asBoolean());
        assertEquals("LANDSCAPE", orientation.get(1).get("type").asText());
        assertTrue(orientation.get(1).get("is_default").asBoolean());

        assertEquals(2, printer.get("copies").get("default").asInt());
        assertEquals(99, printer.get("copies").get("max").asInt());
        JsonNode interval = printer.get("page_range").get("interval").get(0);
        assertEquals(1, interval.get("start").asInt());
        assertEquals(Integer.MAX_VALUE, interval.get("end").asInt());
        assertFalse(printer.has("media_size"));
    }

    @Test
    void printerWithoutOptionsGetsTheFallbacks() throws Exception {
        IPPPrinter ippPrinter = new IPPPrinter();
        ippPrinter.setColorSupported(false);
        ippPrinter.setOrientationRequestedSupported(Arrays.asList("reverse_landscape"));

        JsonNode printer = cdd(ippPrinter).get("printer");
        assertEquals(1, printer.get("color").get("option").size());
        assertEquals("STANDARD_MONOCHROME", printer.get("color").get("option").get(0).get("type").asText());
        assertFalse(printer.has("duplex"));
        JsonNode orientation = printer.get("page_orientation").get("option");
        assertEquals(1, orientation.size());
        assertEquals("AUTO", orientation.get(0).get("type").asText());
        assertTrue(orientation.get(0).get("is_default").asBoolean());
        assertEquals(1, printer.get("copies").get("default").asInt());
        assertEquals(1, printer.get("copies").get("max").asInt());
        assertFalse(printer.has("page_range"));
    }

    @Test
    void defaultMediaSizeIsMarkedLikeTheOtherOptions() throws Exception {
        MediaSizeOption option = new MediaSizeOption();
        option.setDefault(true);
        assertTrue(mapper.valueToTree(option).get("is_default").asBoolean());
    }

    @Test
    void ticketPageRangesBecomeAPageRangeText() throws Exception {
        CloudJobTicket ticket = mapper.readValue(
                "{\"version\":\"1.0\",\"print\":{\"page_range\":{\"interval\":[{\"start\":1,\"end\":3},{\"start\":7}]}}}",
                CloudJobTicket.class);
        assertEquals("1-3,7-", ticket.print.pageRange.toString());
    }
}

/*
 * Extends the Telemetry counters with a service label and a creation time for JSON output through
 * Jackson. The class annotations drop three inherited counters from JSON in both directions and
 * fix the order of the remaining keys, with OESService first and timestamp second.
 */
package com.novell.service.iprint.components.model.telemetry;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.Instant;

@JsonIgnoreProperties(value = {"airPrintCapablePrinters", "mdnsEnabledPrinters", "remoteDriverStore"})
@JsonPropertyOrder(value = {"OESService","timestamp","totalPrinters", "mobileEnabledPrinters", "securePrinters", "totalWalkupPrinters", "mobileEnabledWalkupPrinters",
        "ippPrinters","remoteRenderers", "secureRemoteRenderers", "nonSecureRemoteRenderers", "globalEmailConfigured", "privateEmailConfigured",
        "directPrinterEnabled","auditEnabledPrinters","accountingEnabledPrinters","lprEnabledPrinters", "azureConfigured"})
public class OESTelemetry extends Telemetry {
    @JsonProperty(value = "OESService")
    private String OESService = "iPrintAdvanced";

    private long timestamp;

    public OESTelemetry() {
        // Epoch seconds, not milliseconds. When Jackson deserializes, this construction time
        // remains unless the JSON carries a timestamp value for the setter.
        long unixTimestamp = Instant.now().getEpochSecond();
        this.timestamp = unixTimestamp;
    }

    @JsonProperty(value = "OESService")
    public String getOESService() {
        return OESService;
    }
    @JsonProperty(value = "OESService")
    public void setOESService(String OESService) {
        this.OESService = OESService;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

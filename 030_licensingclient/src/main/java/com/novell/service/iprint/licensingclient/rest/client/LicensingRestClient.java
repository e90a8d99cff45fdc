package com.novell.service.iprint.licensingclient.rest.client;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.licensingclient.rest.client.proxy.FeaturesProxy;
import com.novell.service.iprint.licensingclient.rest.client.proxy.FeaturesSetProxy;
import com.novell.service.iprint.licensingclient.rest.client.proxy.LicenseTypesListProxy;
import com.novell.service.iprint.licensingclient.rest.client.proxy.LicenseTypesProxy;
import com.novell.service.iprint.licensingclient.rest.exceptions.LicensingRestException;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * Reads the features and license types from the license web app, whose base URL is the
 * licensing.url setting (e.g. https://localhost:18083/iprintlicense). Never returns null: a failed
 * or empty answer throws LicensingRestException.
 */
@Component("licensingRestClient")
public class LicensingRestClient {

    private static final String LICENSING_URL = "licensing.url";

    @Autowired
    private Environment env;

    private final RestTemplate restTemplate = new RestTemplate();

    // The service may send license types this client does not know (e.g. PRINTER): read as null.
    private final ObjectMapper mapper = new ObjectMapper()
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);

    /**
     * The service sends no feature set while no license is loaded: that is NO_FEATURE.
     */
    public EnumSet<FeaturesProxy> getFeatures() throws LicensingRestException {
        EnumSet<FeaturesProxy> features = get("/license", FeaturesSetProxy.class).getFeatures();
        return features != null ? features : EnumSet.of(FeaturesProxy.NO_FEATURE);
    }

    public List<LicenseTypesProxy> getLicenseTypes() throws LicensingRestException {
        return get("/license/type", LicenseTypesListProxy.class);
    }

    private <T> T get(String path, Class<T> type) throws LicensingRestException {
        T result;
        try {
            String body = restTemplate.getForObject(env.getRequiredProperty(LICENSING_URL) + path, String.class);
            result = mapper.readValue(body, type);
        } catch (RuntimeException | IOException e) {
            throw new LicensingRestException("Could not read " + path + " from the license service", e);
        }
        if (result == null) {
            throw new LicensingRestException("No answer on " + path + " from the license service");
        }
        return result;
    }
}

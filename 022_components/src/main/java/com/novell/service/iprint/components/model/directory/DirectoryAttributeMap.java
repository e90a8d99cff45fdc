package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entry of a directory server's attribute map, as sent in JSON. The server reads none of its
 * members, so every property is kept as given and written back unchanged.
 */
public class DirectoryAttributeMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, Object> properties = new LinkedHashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return properties;
    }

    @JsonAnySetter
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

}

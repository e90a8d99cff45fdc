/*
 * Jackson-mapped pair of a name and a list of method strings, written with name before methods.
 * Any null field is left out of the JSON. Each getter and setter carries the same @JsonProperty
 * name as its field.
 */
package com.novell.service.iprint.naaf.rest.dtos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "name",
    "methods"
})
public class Chain {

    @JsonProperty("name")
    private String name;
    // Starts null, so no methods key is written until a list is set; the getter returns the stored
    // list itself.
    @JsonProperty("methods")
    private List<String> methods = null;

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("methods")
    public List<String> getMethods() {
        return methods;
    }

    @JsonProperty("methods")
    public void setMethods(List<String> methods) {
        this.methods = methods;
    }
}

package com.novell.service.iprint.rest.proxy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One converter of a renderer machine, as the renderer reports it. The server reads none of its
 * properties, so unknown ones are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Format {

}

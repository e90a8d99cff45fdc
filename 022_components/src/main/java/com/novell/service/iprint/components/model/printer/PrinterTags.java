/*
 * A persisted set of tag strings, keyed by an @Id with a @Version counter. Both of those are
 * hidden from JSON, so the JSON form carries only the tags.
 */
package com.novell.service.iprint.components.model.printer;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Persisted set of the tags that can be given to printers.
 */
public class PrinterTags implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@JsonIgnore
	private String id;
	@Version
	@JsonIgnore
	private Long version;

	/**
	 * A HashSet, so duplicates collapse and insertion order is lost. getTags returns the live set,
	 * so changes through it persist with this object.
	 */
	private Set<String> tags = new HashSet<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}
}

/*
 * A persisted settings record with one flag, keyed by @Id and guarded by a Long @Version counter
 * for optimistic locking.
 */
package com.novell.service.iprint.components.model.walkup;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Persisted walk-up settings: with restrictedRelease a held job may not be released to another
 * printer.
 */
public class WalkupConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	@Version
	private Long version;

	/**
	 * A primitive boolean, so a newly created record starts false and leaves release unrestricted.
	 */
	private boolean restrictedRelease;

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

	public boolean isRestrictedRelease() {
		return restrictedRelease;
	}

	public void setRestrictedRelease(boolean restrictedRelease) {
		this.restrictedRelease = restrictedRelease;
	}
}

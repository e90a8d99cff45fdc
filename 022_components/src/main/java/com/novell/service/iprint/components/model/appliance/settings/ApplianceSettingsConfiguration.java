/*
 * A persisted settings record with one flag, keyed by @Id and guarded by a Long @Version counter
 * for optimistic locking.
 */
package com.novell.service.iprint.components.model.appliance.settings;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Persisted client settings of the appliance: whether downloading the client is restricted.
 */
public class ApplianceSettingsConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	@Version
	private Long version;

	/**
	 * A primitive boolean, so a new record starts false and leaves client download unrestricted.
	 */
	private boolean restrictClientDownload;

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

	public boolean isRestrictClientDownload() {
		return restrictClientDownload;
	}

	public void setRestrictClientDownload(boolean restrictClientDownload) {
		this.restrictClientDownload = restrictClientDownload;
	}
}

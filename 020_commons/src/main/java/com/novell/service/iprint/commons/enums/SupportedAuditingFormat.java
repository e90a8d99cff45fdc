/*
 * Auditing file formats keyed by MIME type, with NOT_SUPPORTED as the result for anything else.
 */
package com.novell.service.iprint.commons.enums;

public enum SupportedAuditingFormat {
    URF("image/urf"), JPEG("image/jpeg"), PDF("application/pdf"), NOT_SUPPORTED("not-supported");
	String fileType;

	SupportedAuditingFormat(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * The MIME string must match exactly; "image/png" or null gives NOT_SUPPORTED.
	 */
	public static SupportedAuditingFormat getFormatByName(String fileType) {
		for (SupportedAuditingFormat auditingFormat : SupportedAuditingFormat.values()) {
			if (auditingFormat.getValue().equals(fileType)) {
				return auditingFormat;
			}
		}
		return NOT_SUPPORTED;
	}
	
	public String getValue() {
		return this.fileType;
	}
}

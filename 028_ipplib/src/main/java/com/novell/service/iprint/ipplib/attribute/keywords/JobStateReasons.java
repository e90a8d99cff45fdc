/*
 * Maps job state reason keywords to constants. getJobStateReasonsByName scans the constants in
 * declaration order and returns the one whose keyword equals the input exactly, or UNKNOWN when
 * none does. getValue returns the keyword that KeywordMarshaler exposes. As declared, every
 * keyword is distinct, so at most one constant can match any input.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum JobStateReasons implements KeywordMarshaler {

	NONE("none"),
	JOB_INCOMING("job-incoming"),
	JOB_DATA_INSUFFICIENT("job-data-insufficient"),
	DOCUMENT_ACCESS_ERROR("document-access-error"),
	SUBMISSION_INTERRUPTED("submission-interrupted"),
	JOB_OUTGOING("job-outgoing"),
	JOB_HOLD_UNTIL_SPECIFIED("job-hold-until-specified"),
	RESOURCES_ARE_NOT_READY("resources-are-not-ready"),
	PRINTER_STOPPED_PARTLY("printer-stopped-partly"),
	PRINTER_STOPPED("printer-stopped"),
	JOB_INTERPRETING("job-interpreting"),
	JOB_QUEUED("job-queued"),
	JOB_TRANSFORMING("job-transforming"),
	JOB_QUEUED_FOR_MARKER("job-queued-for-marker"),
	JOB_PRINTING("job-printing"),
	JOB_CANCELED_BY_USER("job-canceled-by-user"),
	JOB_CANCELED_BY_OPERATOR("job-canceled-by-operator"),
	JOB_CANCELED_AT_DEVICE("job-canceled-at-device"),
	ABORTED_BY_SYSTEM("aborted-by-system"),
	UNSUPPORTED_COMPRESSION("unsupported-compression"),
	COMPRESSION_ERROR("compression-error"),
	UNSUPPORTED_DOCUMENT_FORMAT("unsupported-document-format"),
	DOCUMENT_FORMAT_ERROR("document-format-error"),
	DOCUMENT_UNPRINTABLE_ERROR("document-unprintable-error"),
	PROCESSING_TO_STOP_POINT("processing-to-stop-point"),
	SERVICE_OFF_LINE("service-off-line"),
	/**
	 * The constant name JOB_COMPLETED_SUCESSFULLY stands as is; the keyword it matches and returns
	 * is "job-completed-successfully".
	 */
	JOB_COMPLETED_SUCESSFULLY("job-completed-successfully"),
	JOB_COMPLETED_WITH_WARNINGS("job-completed-with-warnings"),
	JOB_COMPLETED_WITH_ERRORS("job-completed-with-errors"),
	JOB_RESTARTABLE("job-restartable"),
	QUEUED_IN_DEVICE("queued-in-device"),
	/**
	 * UNKNOWN is the lookup's fallback and also matches the input "unknown".
	 */
	UNKNOWN("unknown");

	private String value;

	JobStateReasons(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static JobStateReasons getJobStateReasonsByName(String svalue) {
        JobStateReasons[] values = JobStateReasons.values();
        for (JobStateReasons jobreason : values) {
            // Case-sensitive and whole-string: "printer-stopped" gives PRINTER_STOPPED, not
            // PRINTER_STOPPED_PARTLY, while "job-canceled" or null gives UNKNOWN.
            if (jobreason.getValue().equals(svalue)) {
                return jobreason;
            }
        }
        return JobStateReasons.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces this constant's keyword, which getValue and the lookup then read.
	 */
	public void setJobStateReasons(String value) {
		this.value = value;
	}


}

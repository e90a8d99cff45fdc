package com.novell.service.iprint.components.model.email;

/**
 * This enum provides the different phases of job execution process
 */
public enum JobPhase {

    /**
     * Declaration order fixes ordinal() and compareTo, so reordering the constants changes both.
     */
    JOB_NOT_COMPLETED, JOB_RETENTION, JOB_HISTORY, JOB_REMOVAL;
}

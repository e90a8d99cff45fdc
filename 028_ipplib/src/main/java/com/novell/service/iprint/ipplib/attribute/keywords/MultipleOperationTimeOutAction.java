/*
 * Maps the abort-job, hold-job and process-job keywords to constants.
 * getMultipleOperationTimeOutActionByName resolves them, and getValue returns them for
 * KeywordMarshaler.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum MultipleOperationTimeOutAction implements KeywordMarshaler {

	ABORT_JOB("abort-job"),
	HOLD_JOB("hold-job"),
	PROCESS_JOB("process-job"),
	UNKNOWN("unknown");

	private String value;

	MultipleOperationTimeOutAction(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static MultipleOperationTimeOutAction getMultipleOperationTimeOutActionByName(String svalue) {
        MultipleOperationTimeOutAction[] values = MultipleOperationTimeOutAction.values();
        for (MultipleOperationTimeOutAction actions : values) {
            // Exact, case-sensitive match: "hold-job" gives HOLD_JOB, while "hold", "HOLD-JOB" or
            // null gives UNKNOWN.
            if (actions.getValue().equals(svalue)) {
                return actions;
            }
        }
        return MultipleOperationTimeOutAction.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces this constant's keyword, so the lookup and getValue see the new text from then on.
	 */
	public void setMultipleOperationTimeOutAction(String value) {
		this.value = value;
	}


}

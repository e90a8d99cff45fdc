package com.novell.admin.ndscommon.events;

import java.util.EventObject;

//Event class to tell changing from resetting of time widgets

public class TimeSelectorEvent extends EventObject {
	public static final int CHANGED = 1;
	public static final int RESET = 2;

	/**
	 * Either CHANGED or RESET. The constructor does not check the value.
	 */
	private int type;

	public TimeSelectorEvent (Object src, int type) {
		super(src);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}

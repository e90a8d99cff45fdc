package com.novell.admin.ndscommon.events;

import java.util.EventListener;

// Listener told when the time widgets are changed or reset

public interface TimeSelectorListener extends EventListener {
	public void timeSelectorChanged(TimeSelectorEvent tse);
}

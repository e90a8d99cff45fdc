package com.novell.application.console.snapin;

import com.novell.application.console.shell.D;

import java.util.EventObject;

/**
 * Event issued when an events occurs on the Shell.  ShellEvent objects
 * carry a collection of ObjectEntries, an event id and the focus state.
 *
 * @see ShellListener
 */

public class ShellEvent extends EventObject
{
	public final static int SELECTION_CHANGE = 5;  // new selection made

	// -- Focus states
	public final static int FOCUS_STATE_TREE = 1; 
	public final static int FOCUS_STATE_VIEW = 2; 

	private ObjectEntryCollection objectCollection;

	private int id;
	private int focusState;
public ShellEvent(ObjectEntryCollection oc, int _id, int _focusState)
{
	// EventObject rejects a null source with IllegalArgumentException, so oc must be non-null.
	super(oc);
	// Only tree or view focus is allowed. Shell.FOCUS_NONE (0) fails this check.
	D.assertTrue(_focusState == FOCUS_STATE_TREE || 
			 _focusState == FOCUS_STATE_VIEW, 
			"ShellEvent:constructor " + 
			"focus parameter must be FOCUS_STATE_TREE or " +
			"FOCUS_STATE_VIEW");
	objectCollection = oc;
	// The id is not checked, so any int is stored, not only SELECTION_CHANGE.
	id = _id;
	focusState = _focusState;
}


/**
 * Gets the event id, such as SELECTION_CHANGE.
 *
 * @return id
 */

public int getID()
{
	return id;
}


/**
 * get the focus state when this ShellEvent was was triggered.
 *
 * @return FOCUS_STATE
 */

public int getFocusState()
{
	return focusState;
}


/**
 * The objectCollection property is set when the constructor is called.
 *
 * @return objectCollection
 */

public ObjectEntryCollection getObjectCollection()
{
	return objectCollection;
}

}

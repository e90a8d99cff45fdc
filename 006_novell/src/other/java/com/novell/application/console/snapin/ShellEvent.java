package com.novell.application.console.snapin;

import java.util.EventObject;

/**
  * This represents events passed between the shell and a Snapin or the other direction.
  *
  * @see Snapin
  */
public class ShellEvent extends EventObject
{

	/**
	  * Event type indicating a selection change.
	  */
	public final static int SELECTION_CHANGE = 5;

	/**
	  * Denotes that the focus is within the tree.
	  */
	public final static int FOCUS_STATE_TREE = 1;

	/**
	  * Denotes that the focus is within the view
	  */
	public final static int FOCUS_STATE_VIEW = 2;

	/**
	 * The same collection is also held as the EventObject source.
	 */
	private ObjectEntryCollection fObjectCollection;
	private int fID;
	private int fFocus;

	/**
	  * Constructs an instance of this event.
	  *
	  * @param objects The <code>ObjectEntryCollection</code> that this event occurred on.
	  * @param id The id for this event.
	  * @param focus The focus that this event is occuring at. It must be FOCUS_STATE_TREE or
	  * FOCUS_STATE_VIEW.
	  */
	public ShellEvent(ObjectEntryCollection objects, int id, int focus)
	{
		// EventObject rejects a null source with IllegalArgumentException, so a null collection
		// fails here.
		super(objects);
		// Focus must be FOCUS_STATE_TREE or FOCUS_STATE_VIEW. There is no "none" focus for this
		// event. The id is not checked.
		Debug.assert__3((focus == FOCUS_STATE_TREE) || (focus == FOCUS_STATE_VIEW),
			"ShellEvent:constructor focus parameter must be FOCUS_STATE_TREE or FOCUS_STATE_VIEW");
		this.fObjectCollection = objects;
		this.fID = id;
		this.fFocus = focus;
	}


	/**
	  * Gets the id associated with this event.
	  *
	  * @return The <code>int</code> literal value.
	  */
	public int getID()
	{ return fID; }


	/**
	  * Gets the focus associated with this event.
	  *
	  * @return The <code>int</code> literal value.
	  */
	public int getFocusState()
	{ return fFocus; }


	/**
	  * Returns the ObjectCollection that this event happened on.
	  *
	  * @return The <code>ObjectEntryCollection</code> this object occurred on.
	  */
	public ObjectEntryCollection getObjectCollection()
	{ return fObjectCollection; }
}

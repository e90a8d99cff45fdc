package com.novell.application.console.snapin;

import java.util.EventObject;

/**
  * This represents selection events passed between the shell and a Snapin.
  *
  * @see Snapin
  */
public class ShellSelectionEvent extends EventObject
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
	private ObjectEntryCollection m_objectCollection;
	private int m_id;
	private int m_focus;

	/**
	  * Constructs an instance of this event.
	  *
	  * @param source The <code>ObjectEntryCollection</code> that this selection event occurred on.
	  * @param id The id for this event.
	  * @param focus The focus that this event is occuring at. It must be FOCUS_STATE_TREE or
	  * FOCUS_STATE_VIEW.
	  */
	public ShellSelectionEvent(ObjectEntryCollection source, int id, int focus)
	{
		// EventObject rejects a null source with IllegalArgumentException, so a null collection
		// fails here.
		super(source);
		// Focus must be FOCUS_STATE_TREE or FOCUS_STATE_VIEW. There is no "none" focus for this
		// event. The id is not checked.
		Debug.assert__3((focus == FOCUS_STATE_TREE) || (focus == FOCUS_STATE_VIEW),
			"ShellSelectionEvent:constructor focus parameter must be FOCUS_STATE_TREE or FOCUS_STATE_VIEW");
		m_objectCollection = source;
		m_id = id;
		m_focus = focus;
	}


	/**
	  * Gets the id associated with this event.
	  *
	  * @return The <code>int</code> literal value.
	  */
	public int getID()
	{ return m_id; }


	/**
	  * Gets the focus associated with this event.
	  *
	  * @return The <code>int</code> literal value.
	  */
	public int getFocusState()
	{ return m_focus; }


	/**
	  * Returns the ObjectCollection that this selection happened on.
	  *
	  * @return The <code>ObjectEntryCollection</code> this object occurred on.
	  */
	public ObjectEntryCollection getObjectCollection()
	{ return m_objectCollection; }
}

/*
 * Abstract Swing panel that a subclass fills in to collect the attributes of a new object and to
 * hook into its creation. Validity changes, create requests and cancel requests are forwarded to
 * every registered CreatorSnapinListener. Listeners can be added only from inside this package,
 * and each panel keeps its own list, so the protected notifiers reach the listeners in the order
 * they were added.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.objectspace.jgl.Array;

import javax.swing.JPanel;

public abstract class CreatorSnapinPanel extends JPanel implements CreatorSnapin
{
	private Array listeners = new Array();
	public static final String TYPE = "Creator Snapin Panel Type";

	public abstract void layoutControls();

	public abstract String[] getHandledAttributeNames();

	public abstract ObjectAttribute[] getAttributes();

	public abstract boolean canCreate();

	public abstract void onPostCreate(ObjectEntry oe);

	public abstract void onNameSet(String s);

	public abstract String getSnapinName();

	public abstract String getSnapinDescription();

	public abstract boolean initSnapin(InitSnapinInfo info);

	public abstract void shutdownSnapin();

	/**
	 * The panel passes itself along, so a listener that serves several panels can tell which one
	 * changed validity.
	 */
	protected void setOKButtonEnabled(boolean state)
	{
		if (listeners.size() > 0)
			for (int i = 0; i < listeners.size(); ++i)
				((CreatorSnapinListener)listeners.at(i)).setAttributesValid(state, this);
	}

	protected void create()
	{
		if (listeners.size() > 0)
			for (int i = 0; i < listeners.size(); ++i)
				((CreatorSnapinListener)listeners.at(i)).create();
	}

	protected void cancel()
	{
		if (listeners.size() > 0)
			for (int i = 0; i < listeners.size(); ++i)
				((CreatorSnapinListener)listeners.at(i)).cancel();
	}

	/**
	 * A listener that is already in the list (by contains) is not added again, so registering
	 * twice does not cause duplicate notifications.
	 */
	void addCreatorSnapinListener(CreatorSnapinListener csl)
	{
		if (!listeners.contains(csl))
			listeners.add(csl);
	}
}

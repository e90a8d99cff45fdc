package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.widgets.NListNode;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * This is the custom ValueComponentNode class.
 */
public final class ValueComponentNode extends NListNode
{
  	/**
  	 * Construct a list node, Assigns values.
	 */
	public ValueComponentNode( final String theString, final Image theImage,
											final ValueComponent theVC )
	{
		// The image is wrapped in an icon, and the node shows it beside the text.
		super( theString, new ImageIcon( theImage ) );
		vc = theVC;
	}
	/**
	 * Construct a list node, Assigns values.
	 */
	public ValueComponentNode(final String theString, final ValueComponent theVC)
	{
		// A node made this way has only text and no icon.
		super( theString );
		vc = theVC;
	}
    /**
    * Returns the value component represented by the node.
	*/
	public ValueComponent getValueComponent()
	{
		return vc;
	}

	/**
	 * Holds the reference given to the constructor. Nothing in this class changes it afterward.
	 */
	private ValueComponent vc;

} // ValueComponentNode

package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.ui.uicommon;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The checkbox is an image label followed by a text label. Besides checked and unchecked it can
 * show a grayed "not an assignment" look and two disabled looks.
 */
public class TriStateCheckBox extends JPanel implements MouseListener, ItemSelectable
{
	private Vector itemListeners;
	private boolean state;         //default is false;
	private boolean enabled;       //default is true;
	private boolean assignment;    //default is true;
	private JLabel temp;           //The text next to the checkbox
	private JLabel current;		   //The image of the checkbox is a JLabel that displays an icon

	private static Image grayed; 
	private static Image disabledChecked;
	private static Image disabledUnchecked;
	private static Image checked;
	private static Image unchecked;

	public TriStateCheckBox( String theLabel )
	{
		super( new BorderLayout( 2, 0 ) );

		// The images are static but reloaded by every constructor. display() tolerates any of them
		// being null.
		grayed = uicommon.getCachedImage( "RightsGrayed.gif" );
		checked = uicommon.getCachedImage( "RightsChecked.gif" );
		unchecked = uicommon.getCachedImage( "RightsUnchecked.gif" );
		disabledChecked = uicommon.getCachedImage( "RightsDisabledChecked.gif" );
		disabledUnchecked = uicommon.getCachedImage( "RightsDisabledUnchecked.gif" );

		temp = new JLabel( theLabel );
		current = new JLabel( new ImageIcon( unchecked ) );

		enabled = true;
		assignment = true;
		state = false;

		temp.addMouseListener(this);
		current.addMouseListener(this);

		display();
		return;
	}

	public void display()
	{
		// The old image label is discarded below. The listener moves to the new label so clicks
		// keep working.
		current.removeMouseListener( this );
		removeAll();
		// Precedence: disabled images override grayed, and grayed overrides checked or unchecked.
		// A null image keeps the earlier choice, starting from disabledUnchecked.
		Image displayImage = disabledUnchecked;
		//first find out which image to use.  It is either checked/unchecked, but defaults
		//to disabled
		if ( enabled )
		{
			if ( state )
			{
				if ( checked != null )
				{
					displayImage = checked;
				}
			}
			else
			{
				if ( unchecked != null )
				{
					displayImage = unchecked;
				}
			}
		}
		// Checkbox is not an assignment, show it grayed
		if ( !assignment )
		{
			if ( grayed != null )
				displayImage = grayed;
		}
		//if the checkbox is disabled, it shows the disabled checked or
		//disabled unchecked image.
		if ( !enabled )
		{
			if ( state )
			{
				if ( disabledChecked != null )
					displayImage = disabledChecked;
			}
			else
			{
				if ( disabledUnchecked != null )
					displayImage = disabledUnchecked;
			}
		}
		current = new JLabel( new ImageIcon( displayImage ) );
		add( current, BorderLayout.WEST );
		current.addMouseListener( this );
		add( temp, BorderLayout.CENTER );
		validate();
		return;
	}

	public boolean isselected()
	{
		return( state );
	}

	public void setselected( boolean flag )
	{
		// Setting the current value again redraws nothing and notifies no one.
		if ( state == flag )
		{
			return;
		}
		state = flag;
		display();
		if ( itemListeners != null )// true if there are listeners
		{
			Enumeration e = itemListeners.elements();
			while ( e.hasMoreElements() )
			{
				// The event carries no item or state, so listeners must read isselected() for the
				// new value.
				ItemEvent item = new ItemEvent( ( ItemSelectable )this,
						0,
						null,0 );
				( ( ItemListener )e.nextElement() ).itemStateChanged( item );
			}
			return;
		}

		return;
	}

	public boolean isenabled()
	{
		return( enabled );
	}

	public void setenabled( boolean flag )
	{
		if ( enabled != flag )
		{
			enabled = flag;
			display();
		}
		return;
	}

	public boolean isassignment()
	{
		return assignment;
	}

	public void setassignment( boolean flag )
	{
		// On a disabled box the assignment cannot change; the call is ignored.
		if ( enabled == true )
		{
			if ( assignment != flag )
			{
				assignment = flag;
				display();
			}
		}
	}

	public void addItemListener( ItemListener l )
	{
		if ( itemListeners == null )
		{
			itemListeners = new Vector();
		}
		// Adding the same listener twice has no effect.
		if ( !itemListeners.contains( l ) )
		{
			itemListeners.addElement( l );
		}
		return;
	}

	public synchronized void removeItemListener( ItemListener l )
	{
		if ( itemListeners != null )
		{
			if ( itemListeners.contains( l ) )
			{
				itemListeners.removeElement( l );
			}
		}
		return;
	}

	public Object[] getSelectedObjects()
	{
		if (state)
		{
			Object[] list = new Object[1];
			list[0] = this;
			return (list);
		}
		// Unchecked returns null rather than an empty array.
		return (null);
	}

	//
	//      mouse listeners
	//
	public void mouseClicked( MouseEvent e )
	{
		//if the checkbox is enabled then the user can change the status
		if ( enabled )
		{
			//if the checkbox is not an assignment, then when the user clicks the checkbox
			//it becomes assigned and checked
			if ( !assignment )
			{
				// A grayed click always ends checked and assigned. If it was already checked,
				// setselected fires no event and only the redraw from setassignment happens.
				setselected( true );
				setassignment( true );
				return;
			}
			//Here the checkbox is both assigned and checked; the user wants to uncheck it
			if ( state )
			{
				setselected( false );
				return;
			}
			setselected( true );
		}
		return;
	}

	public void mouseEntered( MouseEvent e ) {}

	public void mouseExited ( MouseEvent e ) {}

	public void mousePressed( MouseEvent e ) {}

	public void mouseReleased( MouseEvent e ) {}

}

/*
 * Pairs a check box with an arrow icon to its left, switching between two arrow images as the box
 * is checked and unchecked. The panel listens to its own inner check box and rebuilds its layout
 * on each change. It then passes the change on to its own registered listeners with the panel as
 * the event source, so callers can treat the whole panel as one selectable item.
 */
package com.novell.application.console.widgets;

import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class NArrowCheckBox extends JPanel implements ItemListener, ItemSelectable
{
    static boolean initialized;
    
	private JCheckBox checkBox;
    
    // label with down arrow image on it
    private JLabel arrowLabel;
    
    //The selected image for the arrow
    private Image downArrowImage;

	//The default image for the arrow
	private Image downArrowLineImage;
	
	//The list of listeners for arrow checkbox events
	private Vector itemListeners;
	
	private static final String downArrowImageName = "downArrow.gif";
	private static final String downArrowLineImageName = "downArrowLine.gif";
    
    public NArrowCheckBox(String label, boolean selected)
    {

        super(new BorderLayout(2,0));
		
		//We consider a panel with an arrow and a checkbox.  The arrow
    	//updates itself based on whether the check box is checked

		checkBox = new JCheckBox(label, selected);

        //Localize the label
        Loc.setText(checkBox, label);

        checkBox.setHorizontalAlignment(SwingConstants.LEFT);
 		
		//Get the images
		downArrowImage = widgets.getImage(downArrowImageName);
		downArrowLineImage = widgets.getImage(downArrowLineImageName);

		//Initialize the arrow
		setArrowImage();
        
		checkBox.addItemListener(this);
		setSelected(selected);
    }
    
    public NArrowCheckBox(String label, boolean selected, String colorKey)
    {
        this(label,selected);
        // The color under colorKey is applied to the panel and to the inner check box alike.
        setBackground(UIManager.getColor(colorKey));
        checkBox.setBackground(UIManager.getColor(colorKey));
    }

	public void setArrowImage()
	{
		Image arrowImage;
		
		// Clearing and re-adding the children each time replaces the old arrow label instead of
		// stacking a second one. If either image failed to load, only the check box is shown, with
		// no arrow column.
		this.removeAll();

		if (downArrowImage == null || downArrowLineImage == null)
		{
			add(checkBox, BorderLayout.CENTER);
			validate();
			return;
		}
		
		if (checkBox.isSelected())
			arrowImage = downArrowImage;
	    else
	    	arrowImage = downArrowLineImage;
	    	
	    arrowLabel = new JLabel(new ImageIcon(arrowImage));
		add(arrowLabel, BorderLayout.WEST);
		add(checkBox, BorderLayout.CENTER);
		validate();
	}
	
	public void setSelected(boolean select)
	{
		checkBox.setSelected(select);
	}
	
	public boolean isSelected()
	{
		return checkBox.isSelected();
	}
	
    public void itemStateChanged(ItemEvent ie)
    {
    	
    	// Only changes of the inner check box redraw the arrow and are forwarded.
    	if (ie.getSource() != checkBox)
    		return;

        setArrowImage();

		if (itemListeners != null)
		{
			Enumeration enu = itemListeners.elements();
			
			while (enu.hasMoreElements())
			{
				// A fresh event is built for each listener, with this panel as the source and the
				// ID, item and state change of the original.
				ItemEvent ite = new ItemEvent(this, ie.getID(), ie.getItem(), ie.getStateChange());
				((ItemListener)enu.nextElement()).itemStateChanged(ite);
			}
		}	
	}

	/**
	 * Returns a one-element array holding this panel while checked, and null while unchecked.
	 */
	public Object[] getSelectedObjects()
	{
		if (checkBox.isSelected())
		{
			Object[] sel = new Object[1];
			sel[0] = this;
			return sel;
		}
		else
			return null;			
	}

	public void addItemListener(ItemListener l)
	{
		// The listener list is created lazily, and a listener already present is not added twice,
		// so each one is notified once per change.
		if (itemListeners == null)
        {
            itemListeners = new Vector();
        }

		if (!itemListeners.contains(l))
			itemListeners.addElement(l);
	}

	public synchronized void removeItemListener(ItemListener l)
	{
		if (itemListeners != null)
		{
			if (itemListeners.contains(l))
				itemListeners.removeElement(l);			
		}
	}

	/**
	 * Enabling and disabling act only on the inner check box, and isEnabled reports the check
	 * box's state rather than the panel's.
	 */
	public void setEnabled(boolean enable)
	{
		checkBox.setEnabled(enable);
	}

	public boolean isEnabled()
	{
		return checkBox.isEnabled();
	}
    

}

package com.novell.application.console.util.vlist;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** 
 * A panel containing four buttons: a pair of arrow buttons for first
 * and last entry navigation and a pair of block buttons for 
 * previous and next block navigation.  The buttons are composed
 * as follows.  
 *
 * <pre> The scrollbar is comprised of the following underlying
 * components
 *
 *     ---------------------               The entire scrollbar
 *     I  I-------------- I  I
 *     I  IL-I R-I LB RB I  I
 *     I  I-------------- I  I
 *     ---------------------
 *
 *        Where:
 *              L - First entry (left arrow) button
 *              R - Last entry (right arrow) button
 *              LB - Previous Block button
 *              RB - Next Block button
 * </pre>
 *
 */
public class BListScrollBar extends JComponent
{
    /**
     * The terminal buttons sit at the ends, and the two block buttons share the centre.
     */
    BListTerminalButton westButton = new BListTerminalButton(SwingConstants.WEST);
    BListTerminalButton eastButton = new BListTerminalButton(SwingConstants.EAST);
    
    BListBlockButton leftBlockButton = new BListBlockButton(SwingConstants.WEST);
    BListBlockButton rightBlockButton = new BListBlockButton(SwingConstants.EAST);
    
    JPanel blockPanel = new JPanel();
    
    /**
     * Initializes the scrollbar and adds the buttons to the panel.
     */
    public BListScrollBar()
    {
        // Add the buttons to the scroll bar
        setLayout(new BorderLayout());
        
        // These strings are BorderLayout constraint names.
        add("West", westButton);
        add("East", eastButton);
        add("Center", blockPanel);
        
        // GridLayout gives each block button half of the centre width.
        blockPanel.setLayout(new GridLayout(1,2));
        blockPanel.add(leftBlockButton);
        blockPanel.add(rightBlockButton);
        
        // Each listener only forwards its own constant to fireAdjustment.
        westButton.addActionListener(new FirstEntryListener (this));
        eastButton.addActionListener(new LastEntryListener (this));
        
        leftBlockButton.addActionListener(new PreviousBlockListener (this));
        rightBlockButton.addActionListener(new NextBlockListener (this));
    }
    
    /** Called by the host BList when the entry enumeration reaches the
     * start of global entries.
     * @param status  the status of the arrow buttons. If <b>true</b> 
     * then the start of the global entries has been reached.
     */
    public void setAtStartOfList(boolean status)
    {
        // The backward terminal and block buttons are enabled and disabled together.
        westButton.setEnabled(!status);
        leftBlockButton.setEnabled(!status);
    }
    
    /** Called by the host BList when the entry enumeration reaches the
     * end of global entries.
     * @param status  the status of the arrow buttons. If <b>true</b> 
     * then the end of the global entries has been reached.
     */
    public void setAtEndOfList(boolean status)
    {
        eastButton.setEnabled(!status);
        rightBlockButton.setEnabled(!status);
    }
    
    /**
     * Returns the minimum size of this canvas. The minimum size
     * is required to paint the contents with default block length.
     *
     * @return The minimum size of this canvas.
     */
    public Dimension getMinimumSize()
    {
        Dimension prefSize = getPreferredSize();
        
        // The width can shrink to 5, while the height stays at the preferred height.
        return new Dimension(5, prefSize.height);    
    }
    
    /**
     * Returns the maximum size of this component. The maximum size
     * is returned as 32767 in horizontal direction and the preferred
     * height in vertical direction.
     *
     * @return The maximum size of this canvas.
     */
    public Dimension getMaximumSize()
    {
        Dimension prefSize = getPreferredSize();
        
        // The height is pinned to the preferred height so layouts never stretch the bar
        // vertically. The width is limited to Short.MAX_VALUE.
        return new Dimension(Short.MAX_VALUE, prefSize.height);
    }
    
    /**
     * Registers <i>label</i> as a listener to BListAdjustement events
     * that this scrollbar produces.
     *
     * @param label  The object that wants to listen to BListAdjustment events
     * produced by this ScrollBar.
     *
     * @see com.novell.application.console.util.vlist.BListAdjustmentListener
     * @see com.novell.application.console.util.vlist.BListAdjustmentEvent
     */
    public void addBListAdjustmentListener(BListAdjustmentListener label)
    {
        // listenerList is the EventListenerList inherited from JComponent. Adding the same
        // listener twice means it is notified twice.
        listenerList.add(BListAdjustmentListener.class, label);
    }
    
    /**
     * Removes the listener from the scrollbar's listener list.
     *
     * @param label  The object that listens to BListAdjustement events.
     *
     * @see com.novell.application.console.util.vlist.BListAdjustmentListener
     * @see com.novell.application.console.util.vlist.BListAdjustmentEvent
     */
    public void removeBListAdjustmentListener(BListAdjustmentListener label)
    {
        listenerList.remove(BListAdjustmentListener.class, label);
    }
    
    protected void fireAdjustment(int type)
    {
        // The array holds class and listener in pairs, hence the step of 2.
        Object[] l = listenerList.getListenerList();
        BListAdjustmentEvent e = null;
        // Walking from the end notifies the most recently added listener first.
        for(int i = l.length - 2; i >= 0; i -= 2)
        {
            if(l[i] == BListAdjustmentListener.class)
            {
                // One event is created lazily and shared by all listeners; none is made if nobody
                // listens.
                if(e == null)
                    e = new BListAdjustmentEvent(this, type);
                ((BListAdjustmentListener)l[i + 1]).adjustmentMade(e);
            }
        }
    }
}

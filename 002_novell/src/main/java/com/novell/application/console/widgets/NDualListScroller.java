/*
 * Shows two string lists next to each other, each under its own title, and keeps them in step so
 * that rows at the same position line up. Vertical scrolling is driven from the left list only:
 * the right pane never shows a vertical bar, and moves to the left bar's value. Horizontal
 * scrolling and single selections are copied in both directions through the adjustment and
 * selection listeners registered in the constructor. Titles and items can be set at construction
 * or later through the setters.
 */
package com.novell.application.console.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Class to display two lists of items side by side with their own attached scrollbar
 */

public class NDualListScroller extends JPanel
    implements AdjustmentListener, ListSelectionListener
{
    public NDualListScroller()
    {
        // A one-row, two-column grid gives the left and right panels equal widths.
        super(new GridLayout(1, 2, 0, 0));
        this.leftList = new NList();
        this.leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.leftList.getList().addListSelectionListener(this);
        // The left pane always shows its vertical bar, since it is the only vertical control for
        // both lists.
        this.leftScroll = new JScrollPane(this.leftList,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.leftVerticalBar = leftScroll.getVerticalScrollBar();
        this.leftVerticalBar.addAdjustmentListener(this);
        this.leftHorizontalBar = leftScroll.getHorizontalScrollBar();
        this.leftHorizontalBar.addAdjustmentListener(this);

        this.rightList = new NList();
        this.rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.rightList.getList().addListSelectionListener(this);
		// With no vertical bar of its own, the right list scrolls only when the left bar's value
		// is copied onto it.
		this.rightScroll = new JScrollPane(this.rightList,
                JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // The right vertical bar is kept only as the target of that copy; no listener is added to
        // it.
        this.rightVerticalBar = rightScroll.getVerticalScrollBar();
        this.rightHorizontalBar = rightScroll.getHorizontalScrollBar();
        this.rightHorizontalBar.addAdjustmentListener(this);
        
        JPanel leftPanel = new JPanel(new BorderLayout(0, 1));
        this.leftTitle = new JLabel("");
        leftPanel.add(this.leftTitle, BorderLayout.NORTH);
        leftPanel.add(this.leftScroll, BorderLayout.CENTER);
        this.add(leftPanel);
        
        JPanel rightPanel = new JPanel(new BorderLayout(0, 1));
        this.rightTitle = new JLabel("");
        rightPanel.add(this.rightTitle, BorderLayout.NORTH);
        rightPanel.add(this.rightScroll, BorderLayout.CENTER);
        this.add(rightPanel);
    }
    
    public NDualListScroller(String[] leftItems, String leftTitle, String[] rightItems, String rightTitle)
    {
        this();
        setLeftItems(leftItems);
        setRightItems(rightItems);
        this.leftTitle.setText(leftTitle);
        this.rightTitle.setText(rightTitle);
    }
    
    public void setLeftItems(String[] items)
    {
        // Existing nodes are removed before the new ones are added, so this replaces the list; a
        // null array throws at items.length.
        this.leftList.removeAllNodes();
        for(int i = 0; i < items.length; i++)
            this.leftList.addNode(items[i]);
    }
    
    public void appendLeftList(String item)
    {
        this.leftList.addNode(item);
    }
    
    public void setRightItems(String[] items)
    {
        // Existing right nodes are cleared first; a null array throws.
        this.rightList.removeAllNodes();
        for(int i = 0; i < items.length; i++)
            this.rightList.addNode(items[i]);
    }
    
    public void appendRightList(String item)
    {
        this.rightList.addNode(item);
    }
    
    public void setLeftTitle(String title)
    {
        this.leftTitle.setText(title);
    }
    
    public void setRightTitle(String title)
    {
        this.rightTitle.setText(title);
    }

    /**
     * Only the two lists are enabled or disabled; the titles and this panel's own enabled state
     * are left as they are.
     */
    public void setEnabled(boolean isEnabled)
    {
        this.leftList.setEnabled(isEnabled);
        this.rightList.setEnabled(isEnabled);
    }

    public Dimension getMinimumSize()
    {
        // A fixed 600 by 300, whatever the contents; getPreferredSize returns the same value.
        return new Dimension(600, 300);
    }
    
    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }
    
    /** Keeps the scroll positions of the two lists in step.
    */
    public void adjustmentValueChanged(AdjustmentEvent event)
    {
        Object source = event.getSource();
        // Vertical copying goes only from left to right, while horizontal copying runs both ways.
        if(source == this.leftVerticalBar)
                this.rightVerticalBar.setValue(this.leftVerticalBar.getValue());
        else if(source == this.leftHorizontalBar)
                this.rightHorizontalBar.setValue(this.leftHorizontalBar.getValue());
        else if(source == this.rightHorizontalBar)
                this.leftHorizontalBar.setValue(this.rightHorizontalBar.getValue());
    }
    
    /** Keeps the selections of the two lists in step.
    */
    public void valueChanged(ListSelectionEvent event)
    {
        Object source = event.getSource();
        // Compares against getList() because that inner component, not the NList itself, is where
        // the listener was added; the index is copied as is, so choosing row 3 on one side selects
        // row 3 on the other.
        if(source == this.leftList.getList())
                this.rightList.setSelectedIndex(this.leftList.getSelectedIndex());
        else if(source == this.rightList.getList())
                this.leftList.setSelectedIndex(this.rightList.getSelectedIndex());
    }
    
    private NList leftList;
    private JLabel leftTitle;
    private JScrollPane leftScroll;
    private JScrollBar leftVerticalBar;
    private JScrollBar leftHorizontalBar;

    private NList rightList;
    private JLabel rightTitle;
    private JScrollPane rightScroll;
    private JScrollBar rightVerticalBar;
    private JScrollBar rightHorizontalBar;
    
    private boolean syncing = false;
}

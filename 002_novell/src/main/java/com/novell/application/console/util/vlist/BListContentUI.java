package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.IndexedObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.VirtualObjectEntryEnumeration;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.CellRendererPane;
import javax.swing.event.ListSelectionListener;

/**
 * Content UI that lays out the entries of a virtual list in columns, each
 * column filled from top to bottom.
 */
public class BListContentUI implements VListContentUI, BListAdjustmentListener
{
    /**
     * The <code>VListContentPanel</code> associated with this content UI.
     */
    private VListContentPanel contentPanel;
    
    /**
     * The <code>BListDataModel</code> to which this UI binds.
     */
    private BListDataModel dataModel;
    
    /**
     * The <code>DefaultSListSelectionModel</code> to which this UI is bound.
     */
    private DefaultSListSelectionModel selectionModel;
    
    /**
     * The <code>BListScrollBar</code> which is bound to this UI.
     */
    BListScrollBar scrollBar;
    
    /**
     * The number of rows that are currently visible.
     */
    int rowCount;
    
    /**
     * The number of columns that are currently visible.
     */
    int columnCount;
    
    /**
     * The number of full columns that are currently visible. If the most
     * recently calculated receiving size of the content panel is not an exact
     * multiple of the entry widths, then the last column will not be a full
     * column. The fullColumnCount will thus always be less than or equal to the
     * columnCount.
     */
    int fullColumnCount;
    
    /**
     * Whether the visible metrics are dirty.
     */
    boolean metricsDirty;
    
    /**
     * Whether we are at the start of the list.
     */
    boolean atStartOfList;
    
    /**
     * Whether we are at the end of the list.
     */
    boolean atEndOfList;

    /**
     * The entries currently laid out on screen, column by column.
     */
    ObjectEntry[] visibleEntries;
    
    /**
     * A local <code>CellRendererPane</code> used to paint content onto the
     * content panel.
     */
    CellRendererPane cellRendererPane;

    /**
     * Local reference to the activity indicator of the data model, which must
     * be updated when changing the model or moving within the model.
     */
    long activityIndicator;

    /**
     * Constructs a content UI.
     */
    public BListContentUI()
    {
        cellRendererPane = new CellRendererPane();
        // Starts at -1 and is replaced by the value from setActivityIndicatorDifferent in setModel
        // before any refill compares it with the model.
        activityIndicator = -1;
        selectionModel = new DefaultSListSelectionModel();
        metricsDirty = false;
        atStartOfList = false;
        atEndOfList = false;
        scrollBar =  new BListScrollBar();
        
        // The selection listener repaints only the on-screen cells whose selection changed, via
        // quickPaint.
        selectionModel.addListSelectionListener(new BListContentUI$SelectionListener(this));
        // Scroll bar clicks come back through adjustmentMade, which moves the data model and
        // refreshes the screen.
        scrollBar.addBListAdjustmentListener(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    //VListContentUI implementation
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Cleans up any resources that must be explicitly freed when this content
     * UI is no longer in use.
     */
    public void cleanUp()
    {
        //detach the scroll bar
        if (contentPanel != null)
        {
            // The content panel's parent must be a VList; any other parent makes this cast throw
            // ClassCastException.
            VList v = (VList) contentPanel.getParent();
            v.detachScrollBar(scrollBar);
        }
    }
    
    /**
     * Attaches this <code>VListContentUI</code> to the provided
     * <code>VListContentPanel</code>.
     * 
     * @param comp the <code>VListContentPanel</code> to which this UI should
     * attach.
     */
    public void setComponent(VListContentPanel comp)
    {
        contentPanel = comp;
    }

    /**
     * Sets the underlying <code>ObjectEntryEnumeration</code> to use to
     * populate the list with entries.  The <code>ObjectEntryEnumeration</code>
     * should be one of the following types:
     * <ul>
     * <li><code>IndexedObjectEntryEnumeration</code> 
     * <li><code>VirtualObjectEntryEnumeration</code> 
     * </ul>
     *
     * @param enumeration the model to populate the list with entries.
     */
    public void setModel(ObjectEntryEnumeration enumeration)
    {
        contentPanel.setBusy(true);
        // Each call builds a fresh data model, so setComponent must already have been called for
        // getShell to be reachable.
        dataModel = new BListDataModel(enumeration, contentPanel.getShell());
        
        // Global entries held by the panel are carried into the new model; null means there are
        // none to add.
        ObjectEntry globals[] = contentPanel.getGlobalEntries();
        if (globals != null)
        {
            dataModel.setGlobalEntries(globals);
        }
        
        // updateVisibleEntries skips its refill while the model's indicator matches this local
        // copy, so the stored value is replaced here when the model is swapped.
        activityIndicator = dataModel.setActivityIndicatorDifferent();

        // Entry sizes are set before metrics are marked dirty because the row and column counts
        // are derived from the entry width and height.
        initEntrySizes();
        metricsDirty = true;
        contentPanel.invalidate();
        contentPanel.repaint();
        contentPanel.setBusy(false);
    }

    /**
     * Checks whether the underlying data of the <code>VList</code> is empty.
     *
     * @return <code>true</code> if the underlying data of the
     * <code>VList</code> has no data and <code>false</code> otherwise.
     */
    public boolean isModelEmpty()
    {
        if (dataModel == null)
            return true;
        
        // Each probe is undone right away so the model's position is unchanged. The backward probe
        // covers a cursor already at the end. The list is empty only when neither direction yields
        // an entry.
        if (dataModel.next() != null)
        {
            dataModel.previous();
            return false;
        }
        if (dataModel.previous() != null)
        {
            dataModel.next();
            return false;
        }
        
        return true;
    }

    /**
     * Returns the number of <code>ObjectEntry</code> items in the list box. If
     * an error occurs or the enumeration is not an
     * <code>IndexedObjectEntryEnumeration</code> or
     * <code>VirtualObjectEntryEnumeration</code>, -1 is returned.
     * 
     * @return if the list contains <code>ObjectEntry</code> items, then the
     * number of items.  Otherwise, -1.
     */
    public int getCount()
    {
        int count = -1;
        // setModel must have run first; with no data model this throws. A SnapinException from
        // getCount leaves the result at -1.
        ObjectEntryEnumeration enumer = dataModel.getBaseModel();
        try
        {
            if (enumer instanceof IndexedObjectEntryEnumeration)
                count = ((IndexedObjectEntryEnumeration) enumer).getCount();
            else if (enumer instanceof VirtualObjectEntryEnumeration)
                count = ((VirtualObjectEntryEnumeration) enumer).getCount();
        }
        catch (SnapinException e)
        {
            //no action needed
        }
        return count;
    }

    /**
     * Inserts the globals at the top of the list, moves to the first entry
     * and clears the selection.
     * 
     * @param globalEntries an array containing the global entries to add to
     * the top of the list.
     */
    public void setGlobalEntries(ObjectEntry[] globalEntries)
    {
        dataModel.setGlobalEntries(globalEntries);
        // Moving to the first entry brings the newly inserted globals onto the screen.
        dataModel.moveFirst();
        clearSelection();
        
        metricsDirty = true;
        contentPanel.invalidate();
        contentPanel.repaint();
    }

    /**
     * Uses the item hit-test to determine the item at the specified physical
     * screen location.
     * 
     * @param location the screen position to check for <code>ObjectEntry</code>.
     *
     * @return if the position is a valid <code>ObjectEntry</code>, then the
     * item. Otherwise null.
     */
    public ObjectEntry locationToObject(Point location)
    {
        // The object is null for points above, left of or below the grid, and for cells past the
        // last entry.
        return getEntryInfoAt(location.x, location.y).getObject();
    }

    /**
     * Sets the selection mode for the <code>VList</code> instance.
     * <code>ListSelectionModel</code> specifies the valid selection mode
     * values.
     *
     * @param selectionMode an integer specifying one of the following
     *        selection modes:
     *        <ul>
     *        <li> <code>ListSelectionModel.SINGLE_SELECTION</code>
     *        <li> <code>ListSelectionModel.SINGLE_INTERVAL_SELECTION</code>
     *        <li> <code>ListSelectionModel.MULTIPLE_INTERVAL_SELECTION</code>
     *        </ul>
     *
     * @see javax.swing.ListSelectionModel
     */
    public void setSelectionMode(int selectionMode)
    {
        selectionModel.setSelectionMode(selectionMode);
    }

    /**
     * Returns the current selection mode for the <code>VList</code> instance.
     *
     * @see javax.swing.ListSelectionModel
     *
     * @return The current selection mode.
     */
    public int getSelectionMode()
    {
        return selectionModel.getSelectionMode();
    }

    /**
     * Marks the entry metrics as changed so that they are recalculated on the
     * next paint.
     */
    public void entryMetricsChanged()
    {
        metricsDirty = true;
        contentPanel.invalidate();
        contentPanel.repaint();
    }

    /**
     * Registers a listener to receive notification when a <code>VList</code>
     * selection changes.
     *
     * @param x The listener to receive notification.
     */
    public synchronized void addListSelectionListener(ListSelectionListener x)
    {
        selectionModel.addListSelectionListener(x);
    }

    /**
     * Removes a listener that is currently receiving notification when a
     * <code>VList</code> selection changes.
     *
     * @param x The listener to remove.
     */
    public synchronized void removeListSelectionListener(ListSelectionListener x)
    {
        selectionModel.removeListSelectionListener(x);
    }

    /**
     * Returns the selected <code>ObjectEntry</code> for the
     * <code>VList</code> object.
     *
     * @return the selected <code>ObjectEntry</code> object or null if nothing
     *         is selected.
     */
    public ObjectEntry getSelectedObject()
    {
        return selectionModel.getFirstSelectedEntry();
    }

    /**
     * Returns an <code>ObjectEntryCollection</code> containing the objects that
     * are selected.
     *
     * @return the selected <code>ObjectEntry</code> objects.
     */
    public ObjectEntryCollection getSelectedObjects()
    {
        ObjectEntry[] entries = selectionModel.getSelectedEntries();
        return new DefaultObjectEntryCollection(entries);
    }

    /**
     * Selects a single object in the <code>VList</code> object.
     *
     * @param obj the <code>ObjectEntry</code> object which to select.
     */
    public void setSelectedObject(ObjectEntry obj)
    {
        selectionModel.setSelectedEntry(obj);
    }

    /**
     * Selects a set of objects in the <code>VList</code> object.
     *
     * @param objects an <code>ObjectEntryCollection</code> containing the
     * <code>ObjectEntry</code> objects to select.
     */
    public void setSelectedObjects(ObjectEntryCollection objects)
    {
        boolean firstInSelection = true;
        ObjectEntryEnumeration selObjs = objects.elements();
        while (selObjs.hasMoreElements())
        {
            ObjectEntry obj = selObjs.next();
            if (firstInSelection)
            {
                selectionModel.setSelectedEntry(obj);
                firstInSelection = false;
            }
            else
            {
                selectionModel.addSelectedEntry(obj);
            }
        }
    }

    /**
     * Adds a set of objects in the <code>VList</code> object to the selected
     * set.
     *
     * @param objects an <code>ObjectEntryCollection</code> containing the
     * <code>ObjectEntry</code> objects to select.
     */
    public void addSelectedObjects(ObjectEntryCollection objects)
    {
        ObjectEntryEnumeration selObjs = objects.elements();
        while (selObjs.hasMoreElements())
        {
            ObjectEntry obj = selObjs.next();
            selectionModel.addSelectedEntry(obj);
        }
    }

    /**
     * Called to force the specified object to be visible with minimal scrolling.
     *
     * @param object the object that should be visible.
     */
    public void ensureObjectIsVisible(ObjectEntry object)
    {
        scrollToObject(object);
        contentPanel.invalidate();
        contentPanel.repaint();
    }

    /**
     * Clears the current selection.
     */
    public void clearSelection()
    {
        selectionModel.clearSelection();
    }

    /**
     * Not supported by this UI; does nothing.
     */
    public void selectAll()
    {
    }

    /**
     * Not supported by this UI; does nothing.
     *
     * @param index the index from the beginning of the <code>VList</code>.
     */
    public void moveTo(int index)
    {
    }

    /**
     * Forces the <code>VList</code> object to jump to data starting with the
     * specified name.
     * 
     * @param name a <code>String</code> indicating what data to scroll to.
     */
    public void moveTo(String name)
    {
        contentPanel.setBusy(true);

        // When no entry matches, getCurrent is null and neither the selection nor the window
        // changes.
        dataModel.moveTo(name);

        ObjectEntry current = dataModel.getCurrent();
        if (current != null)
        {
            setSelectedObject(current);
            
            // The flags come from the last refill, before this move. Centring is skipped only when
            // both are set, that is, when the whole list fitted on one screen.
            if (!atStartOfList || !atEndOfList)
            {
                //we want "name" to be near the center of the window
                int initialOffset;
                // With 10 rows and 3 full columns the offset is 15: column 1, row 5. With 4 full
                // columns it is 20 + 5 = 25: column 2, row 5. With no full column it is 5, halfway
                // down the partial column.
                if (fullColumnCount == 0)
                {
                    //half the size of the last incomplete column
                    initialOffset = rowCount / 2;
                }
                else
                {
                    //works for both even and odd # of full columns
                    initialOffset = (rowCount * fullColumnCount) / 2;
                    
                    //if even # of full columns, push entry over 
                    if (fullColumnCount % 2 == 0)
                    {
                        initialOffset += rowCount / 2;
                    }
                }
    
                // Shifting the window left by initialOffset entries places the target about that
                // far into the screen.
                dataModel.moveModelLeft(initialOffset);
                contentPanel.invalidate();
                contentPanel.repaint();
            }
        }
        
        contentPanel.setBusy(false);
    }

    /**
     * Repaints the given area of the content panel.
     *
     * @param r the rectangle to be painted
     */
    public void quickPaint(Rectangle r)
    {
        // getGraphics returns null while the panel is not displayable, and then nothing is
        // painted. Otherwise the cells are drawn at once, outside the normal repaint cycle.
        Graphics g = contentPanel.getGraphics();
        if (g != null)
        {
            // The clip keeps paintContent from drawing outside r, so only the affected cells
            // change on screen.
            g.clipRect(r.x, r.y, r.width, r.height);
            try
            {
                paintContent(g);
            }
            finally
            {
                g.dispose();
            }
        }
    }

    /**
     * Describes the visual appearance of the list of entries of a
     * <code>VListContentPanel</code>.
     * 
     * @param g a graphics context on which to paint the list of entries.
     */
    public void paintContent(Graphics g)
    {
        Rectangle paintRect = g.getClipBounds();

        // Metrics are recomputed lazily, at paint time. Dimensions come before the block size
        // because the block size is derived from the row and column counts.
        if (metricsDirty)
        {
            updateDimensions();
            updateBlockSize();
            metricsDirty = false;
        }
        // This returns early unless the model moved, so calling it on every paint costs only a
        // comparison.
        updateVisibleEntries();
        // The scroll bar is updated after the entries because it reads atStartOfList, atEndOfList
        // and visibleEntries. It may also recompute rowCount and columnCount.
        updateScrollBar();
        
        int currentEntryIndex = 0;
        int curX = contentPanel.getContentUITopLeftX();
        int curY = contentPanel.getContentUITopLeftY();
        int entryWidth = contentPanel.getEntryWidth();
        int entryHeight = contentPanel.getEntryHeight();
        
        //for each column, paint each entry
        for (int x = 0; x < columnCount; x++)
        {
            // Cells are laid out column by column: with 4 rows, column 1 row 2 is index 6. The
            // length check below covers slots past the entries filled, including counts that
            // updateScrollBar has just changed.
            for (int y = 0; y < rowCount; y++)
            {
                Rectangle r = new Rectangle(curX, curY, entryWidth, entryHeight);
                if (visibleEntries.length > currentEntryIndex &&
                    visibleEntries[currentEntryIndex] != null)
                {
                    // Only entries that meet the clip are rendered. Empty slots are always cleared
                    // to the background.
                    if (r.intersects(paintRect))
                        paintEntry(g, r, visibleEntries[currentEntryIndex]);
                }
                else
                {
                    g.setColor(contentPanel.getBackground());
                    g.fillRect(r.x, r.y, r.width, r.height);
                }
                
                curY += entryHeight;
                currentEntryIndex += 1;
            }
            
            curX += entryWidth;
            curY = contentPanel.getContentUITopLeftY();
        }
        
        //filler for empty space below the last row
        int height = entryHeight * rowCount;
        // rowCount is truncated, so a partial row at the bottom is never laid out. With a content
        // height of 100 and entries 30 high there are 3 rows and a 10-pixel strip filled here.
        if (height < contentPanel.getContentUIHeight())
        {
            g.setColor(contentPanel.getBackground());
            g.fillRect(contentPanel.getContentUITopLeftX(),
                       height + contentPanel.getContentUITopLeftY(),
                       contentPanel.getContentUIWidth(),
                       contentPanel.getContentUIHeight() - height);
        }
    }

    protected void paintEntry(Graphics g, Rectangle r, ObjectEntry entry)
    {
        // The anchor is the most recently selected entry. With focus, only the anchor is drawn as
        // the focused cell. Without focus, every selected cell is passed cellHasFocus.
        final ObjectEntry anchor = selectionModel.getLastSelectedEntry();
        final boolean hasFocus = contentPanel.doesListHaveFocus();
        final boolean cellHasFocus;
        if (hasFocus)
            cellHasFocus = anchor != null && anchor.equals(entry);
        else
            cellHasFocus = selectionModel.isSelected(entry);
        final boolean displaySelOnlyWhenHasFocus =
            contentPanel.getDisplaySelectionOnlyIfFocus();

        final boolean selected;
        if (displaySelOnlyWhenHasFocus)
            selected = hasFocus ? selectionModel.isSelected(entry) : false;
        else
            selected = selectionModel.isSelected(entry);
        
        // This UI keeps no absolute index for entries, so -1 is passed as the index.
        Component rendComp =
            contentPanel.getCellRenderer().getVListCellRendererComponent(
                entry,
                -1,
                selected,
                cellHasFocus,
                contentPanel.getDisplayNameForObject(entry),
                contentPanel.getDisplayIconForObject(entry));
        // The final true has the renderer component validated before it is painted at r.
        cellRendererPane.paintComponent(g,
                                        rendComp,
                                        null,
                                        r.x,
                                        r.y,
                                        r.width,
                                        r.height,
                                        true);

    }

    /**
     * Move the entry window and fill <code>visibleEntries</code> with entries
     * from the virtual index to the amount of entries needed to fill the
     * screen based on the column and row count.
     */
    private void updateVisibleEntries()
    {
        boolean endOfEnumeration = false;
        
        // No refill happens while the model's indicator equals the stored copy. Anything that
        // moves the window must change the model's indicator, or force a difference as setModel
        // and onComponentResized do.
        if (dataModel.sameActivityIndicator(activityIndicator))
            return;
        
        atStartOfList = false;
        atEndOfList = false;
        
        // With no rows nothing fits, and both flags are set so that updateScrollBar detaches the
        // scroll bar.
        if (rowCount == 0)
        {
            atStartOfList = true;
            atEndOfList = true;
            visibleEntries = new ObjectEntry[0];
            return;
        }
        
        // This probes one entry back to learn whether the window begins at the first entry, and
        // steps forward again to undo the probe. The model's cursor is expected to sit just before
        // the first visible entry.
        if (dataModel.previous() == null)
            atStartOfList = true;
        else
            dataModel.next();
        
        // There is one slot per cell, including the partial column. For example, 4 columns of 10
        // rows gives 40 slots.
        visibleEntries = new ObjectEntry[columnCount * rowCount];
        for (int i = 0; i < (columnCount * rowCount); i++)
        {
            visibleEntries[i] = dataModel.next();
            // The array is cut at the first null, so its length is the number of entries read. For
            // example, if 23 entries remain, the length is 23 and no null is stored.
            if (visibleEntries[i] == null)
            {
                endOfEnumeration = true;
                ObjectEntry[] smaller = new ObjectEntry[i];
                for (int j = 0; j < i; j++)
                    smaller[j] = visibleEntries[j];
                visibleEntries = smaller;
                break;
            }
        }
        
        //in normal circumstances, we should see if we are at the end
        //of the entire list by trying to get one more entry
        if (!endOfEnumeration)
        {
            // When the screen filled exactly, one more probe tells whether anything follows. The
            // step is undone if an entry is found.
            if (dataModel.next() != null)
                dataModel.previous();
            else
                endOfEnumeration = true;
        }
        
        if (endOfEnumeration)
        {
            //at the end only if the entries do not reach past the full columns
            int threshold = (fullColumnCount * rowCount);
            // With 10 rows and 3 full columns the threshold is 30, so lengths up to 31 count as
            // the end. With no full column, the first column's length is used.
            if (threshold == 0) threshold = rowCount;
            if ((visibleEntries.length - 1) <= threshold)
                atEndOfList = true;
        }
        
        // The model steps back once for each stored entry, so the cursor returns to the start of
        // the window and the next refill reads the same entries.
        for (int i = 0; i < visibleEntries.length; i++)
            dataModel.previous();
        
        // The indicator is recorded so that later paints skip the refill until the model moves
        // again.
        activityIndicator = dataModel.getActivityIndicator();
    }

    ///////////////////////////////////////////////////////////////////////////
    //Arrow / navigation keys
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Performs an up-arrow action.
     */
    public void onUpArrow()
    {
        ObjectEntry anchor = getSelectedObject();
        // getSelectedObject returns the first selected entry; with nothing selected, the arrow
        // keys do nothing.
        if (anchor == null)
            return;
        
        BListContentUI$ListEntryInfo anchorInfo = getEntryInfo(anchor);
        if (anchorInfo.getScreenIndex() != -1)
        {
            // Because the layout is column-major, index - 1 wraps from the top of a column to the
            // bottom of the one before it. At index 0 the window moves back one column, which puts
            // the old first entry at index rowCount; its predecessor then sits at rowCount - 1.
            if (anchorInfo.getScreenIndex() >= 1)
                selectionModel.setSelectedEntry(
                    visibleEntries[anchorInfo.getScreenIndex() - 1]);
            else if (anchorInfo.getScreenIndex() == 0 && !atStartOfList)
            {
                //we need to scroll up one row to display previous entry
                dataModel.moveModelLeft(rowCount);
                // The refill is done explicitly so that visibleEntries reflects the shifted window
                // before it is indexed.
                updateVisibleEntries();
                selectionModel.setSelectedEntry(visibleEntries[rowCount - 1]);
                metricsDirty = true;
                contentPanel.invalidate();
                contentPanel.repaint();
            }
        }
        else
        {
            // The model is scrolled to the last selected entry, which differs from the anchor when
            // several entries are selected. The entry returned by previous() becomes the
            // selection, and next() restores the cursor.
            scrollToObject(selectionModel.getLastSelectedEntry());
            ObjectEntry newAnchor = dataModel.previous();
            if (newAnchor != null)
            {
                dataModel.next(); //restore data model iterator
                selectionModel.setSelectedEntry(newAnchor);
                ensureObjectIsVisible(newAnchor);
            }
        }
    }

    /**
     * Performs a down-arrow action.
     */
    public void onDownArrow()
    {
        ObjectEntry anchor = getSelectedObject();
        if (anchor == null)
            return;
        
        BListContentUI$ListEntryInfo anchorInfo = getEntryInfo(anchor);
        if (anchorInfo.getScreenIndex() != -1)
        {
            if (visibleEntries.length - 1 > anchorInfo.getScreenIndex())
            {
                //if there is an entry below on screen, move to it
                ObjectEntry newSel = visibleEntries[anchorInfo.getScreenIndex() + 1];
                // The next entry lies in the partial last column, so the window moves one column
                // to bring it fully into view. The first-column test stops scrolling when only a
                // partial column exists, since then no index counts as being in the full columns.
                if (!isIndexInVisibleArea(anchorInfo.getScreenIndex() + 1) &&
                    !isIndexInFirstColumn(anchorInfo.getScreenIndex() + 1))
                {
                    //moving into the partial last column, scroll by one column
                    dataModel.moveModelRight(rowCount);
                    contentPanel.invalidate();
                    contentPanel.repaint();
                }
                
                selectionModel.setSelectedEntry(newSel);
            }
            else if (visibleEntries.length - 1 == anchorInfo.getScreenIndex())
            {
                //last selectable entry is on screen, see if we can get more
                //entries by scrolling down
                ObjectEntry[] nextScreen =
                    dataModel.peekAtModelRightEntries(rowCount, visibleEntries.length);
                // The peeked entries are searched for the anchor. If it is absent, the first
                // peeked entry is selected; if it is present, the entry after it is selected.
                if (nextScreen == null || nextScreen.length == 0)
                    return;
                
                //if we are currently on the last entry in the list,
                //then we shouldn't try to move on
                int anchorNextIdx =
                    indexOfEntry(nextScreen, anchor);
                // The anchor is the only entry left, so there is nothing after it to select.
                if (anchorNextIdx == 0 && nextScreen.length == 1)
                    return;
                
                dataModel.moveModelRight(rowCount);
                if (anchorNextIdx == -1)
                    selectionModel.setSelectedEntry(nextScreen[0]);
                else
                    selectionModel.setSelectedEntry(nextScreen[anchorNextIdx + 1]);
                contentPanel.invalidate();
                contentPanel.repaint();
            }
            else
            {
                scrollToObject(selectionModel.getLastSelectedEntry());
                
                //try to advance by two entries
                ObjectEntry[] anchorAndPeek = new ObjectEntry[2];
                anchorAndPeek[0] = dataModel.next();
                anchorAndPeek[1] = dataModel.next();
                
                if (anchorAndPeek[0] == null) //no selection made
                    return;
                if (anchorAndPeek[1] == null) //selection made, but no more entries
                {
                    selectionModel.setSelectedEntry(anchorAndPeek[0]);
                    ensureObjectIsVisible(anchorAndPeek[0]);
                    return;
                }
                dataModel.previous();
                
                selectionModel.setSelectedEntry(anchorAndPeek[1]);
                ensureObjectIsVisible(anchorAndPeek[1]);
            }
        }
    }

    /**
     * Performs a right-arrow action.
     */
    public void onRightArrow()
    {
        ObjectEntry anchor = getSelectedObject();
        if (anchor == null)
            return;
        
        BListContentUI$ListEntryInfo anchorInfo = getEntryInfo(anchor);
        if (anchorInfo.getScreenIndex() != -1)
        {
            //if there is an entry to the right, move that direction
            //a right arrow at the last screen entry will not do anything
            int newScreenIndex = anchorInfo.getScreenIndex() + rowCount;

            int targetSlot = 0;
            // The target is stepped back one column at a time until it falls in the full columns
            // or the first column, counting the columns to scroll. For example, with 10 rows and 2
            // full columns, index 15 gives 25, then 15 with targetSlot 1.
            while (!isIndexInFirstColumn(newScreenIndex) &&
                !isIndexInVisibleArea(newScreenIndex))
            {
                newScreenIndex -= rowCount;
                targetSlot += 1;
            }
            
            // The target is already in the full columns. A target past the last entry selects
            // nothing.
            if (targetSlot == 0)
            {
                //ordinary case: in fact right means right
                if (newScreenIndex < visibleEntries.length)
                    selectionModel.setSelectedEntry(
                        visibleEntries[newScreenIndex]);
                return;
            }
            
            //otherwise, we need to scroll to the number of columns equal to
            //targetSlot to find the entry specified by newScreenIndex on the
            //next screen
            ObjectEntry[] nextScreen = dataModel.peekAtModelRightEntries(
                rowCount * columnCount,
                rowCount * targetSlot);
            // After moving targetSlot columns, the target sits at newScreenIndex of the peeked
            // screen. If fewer entries exist, nothing moves.
            if (nextScreen == null || newScreenIndex >= nextScreen.length)
                return;

            dataModel.moveModelRight(rowCount * targetSlot);
            // The refill brings visibleEntries in line with the moved window. The selection itself
            // is taken from the peeked array.
            updateVisibleEntries();
            metricsDirty = true;
            contentPanel.invalidate();
            contentPanel.repaint();
            selectionModel.setSelectedEntry(nextScreen[newScreenIndex]);
        }
        else
        {
            scrollToObject(selectionModel.getLastSelectedEntry());
            
            //try to advance by one column plus one entry
            ObjectEntry[] nextRow =
                dataModel.peekAtModelRightEntries(rowCount + 1, 0);
            // Up to rowCount + 1 entries are peeked. The window moves by however many came back,
            // and the last of them is selected, so near the end of the list the final entry is
            // chosen.
            if (nextRow == null || nextRow.length == 0)
            {
                return;
            }
            dataModel.moveModelRight(nextRow.length);
            selectionModel.setSelectedEntry(nextRow[nextRow.length - 1]);
            ensureObjectIsVisible(nextRow[nextRow.length - 1]);
        }
    }

    /**
     * Performs a left-arrow action.
     */
    public void onLeftArrow()
    {
        ObjectEntry anchor = getSelectedObject();
        if (anchor == null)
            return;
        
        //if we are in the first column, we need to scroll left, otherwise
        //we can just select the entry at the same row in the previous column
        BListContentUI$ListEntryInfo anchorInfo = getEntryInfo(anchor);
        if (anchorInfo.getScreenIndex() != -1)
        {
            // This selects the same row of the previous column.
            if (!isIndexInFirstColumn(anchorInfo.getScreenIndex()))
            {
                selectionModel.setSelectedEntry(
                    visibleEntries[anchorInfo.getScreenIndex() - rowCount]);
            }
            else
            {
                ObjectEntry[] prevScreen =
                    dataModel.peekAtModelLeftEntries(rowCount, 0);
                // The window moves back by as many entries as precede it, at most one column. With
                // fewer than rowCount before it, the shift is shorter, and the entry at the
                // anchor's screen index is not in the anchor's row.
                if (prevScreen == null || prevScreen.length == 0)
                    return;

                dataModel.moveModelLeft(prevScreen.length);
                updateVisibleEntries();
                selectionModel.setSelectedEntry(
                    visibleEntries[anchorInfo.getScreenIndex()]);
                metricsDirty = true;
                contentPanel.invalidate();
                contentPanel.repaint();
            }
        }
        else
        {
            scrollToObject(selectionModel.getLastSelectedEntry());
            
            //try to move back by one column
            ObjectEntry[] prevRow =
                dataModel.peekAtModelLeftEntries(rowCount, 0);
            if (prevRow == null || prevRow.length == 0)
            {
                return;
            }
            dataModel.moveModelLeft(prevRow.length);
            selectionModel.setSelectedEntry(prevRow[0]);
            ensureObjectIsVisible(prevRow[0]);
        }
    }

    /**
     * Not supported by this UI; does nothing.
     */
    public void onShiftUpArrow()
    {
    }

    /**
     * Not supported by this UI; does nothing.
     */
    public void onShiftDownArrow()
    {
    }

    ///////////////////////////////////////////////////////////////////////////
    //Helper functions for dealing with combination of rows and columns 
    //and forward / backward functionality
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Recalculates row and column count based on contentUI size.
     */
    private void updateDimensions()
    {
        int width = contentPanel.getEntryWidth();
        int height = contentPanel.getEntryHeight();
        
        // Entry width and height must be positive, since they are divisors here. Integer division
        // drops a partial row, which paintContent fills with background.
        rowCount = contentPanel.getContentUIHeight() / height;
        if (rowCount < 0) rowCount = 0;
        columnCount = contentPanel.getContentUIWidth() / width;
        if (columnCount < 0) columnCount = 0;
        
        //e.g. columnCount = 3 & width=29 & contentPanel.getContentUIWidth() = 90
        //suppose: 3 * 29 != 90  then fullColumnCount = 3, columnCount = 4
        //suppose: 3 * 30 == 90  then fullColumnCount = 3, columnCount = 3
        fullColumnCount = columnCount;
        // A zero content width gives 0 columns and no partial column, because 0 * width equals 0.
        if (columnCount * width != contentPanel.getContentUIWidth())
            ++columnCount;
    }

    /**
     * Adjusts the scroll bar based on whether the list is at its start or end,
     * and attaches or detaches it.
     */
    private void updateScrollBar()
    {
        if (atStartOfList)
        {
            // The start flag takes precedence: when both flags are set, the scroll bar is told
            // only that it is at the start.
            scrollBar.setAtStartOfList(true);
            scrollBar.setAtEndOfList(false);
        }
        else if (atEndOfList && visibleEntries.length != 0 &&
                  (isEntryInVisibleArea(
                      visibleEntries[visibleEntries.length - 1])
                   || isEntryInFirstColumn(
                      visibleEntries[visibleEntries.length - 1])))
        {
            // The end is shown only when the last visible entry lies in the full columns or the
            // first column, so no further scroll is needed to see it whole.
            scrollBar.setAtStartOfList(false);
            scrollBar.setAtEndOfList(true);
        }
        else
        {
            scrollBar.setAtStartOfList(false);
            scrollBar.setAtEndOfList(false);
        }
        
        VList v = (VList) contentPanel.getParent();
        boolean attached;
        // When both flags are set, the whole list fits on one screen and the scroll bar is
        // removed.
        if (atStartOfList && atEndOfList)
        {
            attached = v.detachScrollBar(scrollBar);
        }
        else
        {
            attached = v.attachScrollBar(scrollBar);
        }
        
        //the scroll bar attachment changed, so the available area changed too
        if (attached)
        {
            // Only the row and column counts are recomputed here. The block size keeps its value
            // until metrics are next marked dirty.
            updateDimensions();
            contentPanel.invalidate();
            contentPanel.repaint();
        }
    }

    /**
     * Whether the end of the list is reached and the entries extend past the
     * full columns.
     *
     * @return <code>true</code> if at the end of the list and there are more
     * entries than fit in the full columns; <code>false</code> otherwise.
     */
    private boolean hasMoreEntries()
    {
        if (!atEndOfList)
            return false;

        if (visibleEntries.length > fullColumnCount * rowCount)
            return true;
        else
            return false;
    }

    private boolean scrollToObject(ObjectEntry entry)
    {
        // The entry is located by its display name, not by identity, through the model's moveTo.
        return dataModel.moveTo(contentPanel.getDisplayNameForObject(entry));
    }

    /**
     * Gets the entry information for the specified point.
     * @param x the x location
     * @param y the y location
     * @return the entry information for x,y; its screen index is -1 if no
     * entry is there
     */
    private BListContentUI$ListEntryInfo getEntryInfoAt(int x, int y)
    {
        int col=0;
        int ww = 0;
        int row = 0;
        int hh = 0;
        
        int xInc = contentPanel.getEntryWidth();
        int yInc = contentPanel.getEntryHeight();
        
        // There is no right-hand bound check: a column past the last one yields an index of at
        // least columnCount * rowCount, and the length test below rejects it.
        if (x < contentPanel.getContentUITopLeftX() ||
            y < contentPanel.getContentUITopLeftY() ||
            y > contentPanel.getContentUITopLeftY() + rowCount * yInc)
        {
            return new BListContentUI$ListEntryInfo(this, null, 0, 0, 0, 0, -1);
        }
        
        // A pixel on a boundary belongs to the cell on its left or above. With the left edge at 0
        // and entries 50 wide, x = 50 is column 0 and x = 51 is column 1.
        ww += xInc + contentPanel.getContentUITopLeftX();
        while (x > ww)
        {
            ww += xInc;
            col += 1;
        }

        hh += yInc + contentPanel.getContentUITopLeftY();
        while (y > hh)
        {
            hh += yInc;
            row += 1;
        }

        // The column-major index: with 10 rows, column 2 row 3 is index 23.
        int i = col * rowCount + row;
        if (i >= visibleEntries.length)
            return new BListContentUI$ListEntryInfo(this, null, 0, 0, 0, 0, -1);

        int rw = col * xInc + contentPanel.getContentUITopLeftX();
        int rh = row * yInc + contentPanel.getContentUITopLeftY();
        
        BListContentUI$ListEntryInfo ed = new BListContentUI$ListEntryInfo(this,
            visibleEntries[i], rw, rh, xInc, yInc, i);
        return ed;
    }

    /**
     * Returns the index of <code>target</code> within <code>entries</code>.
     *
     * @param entries the array of entries to search for <code>target</code>.
     * @param target the entry to find.
     * @return the index of <code>target</code> within <code>entries</code>,
     * or -1 if not found.
     */
    private int indexOfEntry(ObjectEntry[] entries, ObjectEntry target)
    {
        int anchorNextIdx = -1;
        if (entries != null)
        {
            for (int i = 0; i < entries.length; i++)
            {
                // Entries are matched with equals, so target must be non-null. A null array yields
                // -1.
                if (target.equals(entries[i]))
                {
                    anchorNextIdx = i;
                    break;
                }
            }
        }
        return anchorNextIdx;
    }

    /**
     * Finds the entry data for <code>entry</code> among currently visible
     * entries. If not found, return position information set to 0, a null
     * object and a screen index of -1.
     *
     * @param entry the object to find.
     * @return the entry data for <code>entry</code>.
     */
    final BListContentUI$ListEntryInfo getEntryInfo(ObjectEntry entry)
    {
        int xInc = contentPanel.getEntryWidth();
        int yInc = contentPanel.getEntryHeight();
        int i = -1;
        
        i = indexOfEntry(visibleEntries, entry);
        if (i == -1)
            return new BListContentUI$ListEntryInfo(this, null, 0, 0, 0, 0, -1);
        
        //compute the column and row of the found entry
        int rowIdx = i;
        // This inverts the column-major index: with 10 rows, i = 23 gives column 2, row 3.
        int col = rowIdx / rowCount;
        int row = rowIdx - (col * rowCount);
        int rx = col * xInc + contentPanel.getContentUITopLeftX();
        int ry = row * yInc + contentPanel.getContentUITopLeftY();
        BListContentUI$ListEntryInfo ed = new BListContentUI$ListEntryInfo(this, entry, rx, ry, xInc, yInc, i);
        return ed;
    }

    /**
     * Determines whether the specified entry is displayed in the first column.
     *
     * @param entry the object to check. If it cannot be found, false is
     * returned.
     *
     * @return <code>true</code> if the entry is displayed in the first column;
     * <code>false</code> otherwise.
     */
    private boolean isEntryInFirstColumn(ObjectEntry entry)
    {
        BListContentUI$ListEntryInfo info = getEntryInfo(entry);
        if (info.getScreenIndex() != -1)
            return isIndexInFirstColumn(info.getScreenIndex());
        else
            return false;
    }

    /**
     * Determines whether the specified entry is displayed in the last column.
     *
     * @param entry the object to check. If it cannot be found, false is
     * returned.
     *
     * @return <code>true</code> if the entry is displayed in the last column;
     * <code>false</code> otherwise.
     */
    private boolean isEntryInLastColumn(ObjectEntry entry)
    {
        BListContentUI$ListEntryInfo info = getEntryInfo(entry);
        if (info.getScreenIndex() != -1)
            return isIndexInLastColumn(info.getScreenIndex());
        else
            return false;
    }

    /**
     * Determines whether the specified entry is displayed in the first column
     * on the screen.
     *
     * @param info the entry to check
     *
     * @return the result of <code>isIndexInFirstColumn</code> for the entry's
     * screen index.
     */
    private boolean isInfoInFirstColumn(BListContentUI$ListEntryInfo info)
    {
        return isIndexInFirstColumn(info.getScreenIndex());
    }

    /**
     * Determines whether the specified entry is displayed in the last column
     * on the screen.
     *
     * @param info the entry to check
     *
     * @return the result of <code>isIndexInLastColumn</code> for the entry's
     * screen index.
     */
    private boolean isInfoInLastColumn(BListContentUI$ListEntryInfo info)
    {
        return isIndexInLastColumn(info.getScreenIndex());
    }

    /**
     * Whether the index is in the first column on the screen.
     *
     * @param index
     *
     * @return <code>true</code> if the index is in the first column on the
     *         screen or is negative; <code>false</code> otherwise.
     */
    private boolean isIndexInFirstColumn(int index)
    {
        // A negative index, including -1 for an entry not on screen, counts as first column.
        if (index >= rowCount)
            return false;

        return true;
    }

    /**
     * Whether the index is in the last column on the screen.
     *
     * @param index
     *
     * @return <code>true</code> if the index is in the last column on the
     *         screen or lies beyond it; <code>false</code> otherwise or if
     *         there are no columns.
     */
    private boolean isIndexInLastColumn(int index)
    {
        // An index past the grid also counts as last column.
        if (columnCount == 0)
            return false;

        if (index < ((columnCount - 1) * rowCount))
            return false;
        
        return true;
    }

    /**
     * Whether <code>entry</code> is shown within the full columns.
     *
     * @param entry the entry to search for.
     *
     * @return <code>true</code> if <code>entry</code> is shown within the full
     * columns of the screen; <code>false</code> otherwise.
     */
    private boolean isEntryInVisibleArea(ObjectEntry entry)
    {
        BListContentUI$ListEntryInfo info = getEntryInfo(entry);
        if (info.getScreenIndex() != -1)
            return isInfoInVisibleArea(info);
        else
            return false;
    }

    /**
     * Whether the provided entry is shown within the full columns.
     *
     * @param entryInfo the <code>BListContentUI$ListEntryInfo</code> to check.
     *
     * @return <code>true</code> if the provided entry is shown within the full
     * columns of the screen; <code>false</code> otherwise.
     */
    private boolean isInfoInVisibleArea(BListContentUI$ListEntryInfo entryInfo)
    {
        return isIndexInVisibleArea(entryInfo.getScreenIndex());
    }

    /**
     * Whether <code>index</code> lies within the full columns.
     *
     * @param index the index to check.
     *
     * @return <code>true</code> if <code>index</code> lies before the end of
     *         the full columns; <code>false</code> otherwise.
     */
    private boolean isIndexInVisibleArea(int index)
    {
        // With no full column, every index of 0 or more is outside the visible area. -1 is inside.
        if (index >= (rowCount * fullColumnCount))
            return false;
        
        return true;
    }

    /**
     * Uses up to the first five entries of the model to hint at an appropriate
     * entry width and height for the content panel.
     */
    private void initEntrySizes()
    {
        //get up to five entries from model
        ObjectEntry[] initialEntries = new ObjectEntry[5];
        // Fewer than five are taken from a short model, and none from an empty one.
        for (int i = 0; i < 5; i++)
        {
            initialEntries[i] = dataModel.next();
            if (initialEntries[i] == null)
            {
                ObjectEntry[] smaller = new ObjectEntry[i];
                for (int j = 0; j < i; j++)
                    smaller[j] = initialEntries[j];
                initialEntries = smaller;
                break;
            }
        }
        
        //move back to beginning of model
        for (int i = 0; i < initialEntries.length; i++)
            dataModel.previous();
        
        //use entries to configure content panel
        contentPanel.setEntryHeightFromEntries(initialEntries);
        // The model steps back once per entry read, so the cursor is where it was before the sizes
        // were measured.
        contentPanel.setEntryWidthFromEntries(initialEntries);
    }

    /**
     * Updates the underlying <code>BListDataModel</code> block size depending on
     * the number of rows and columns.
     */
    private void updateBlockSize()
    {
        //one full screen
        int fullScreen = (columnCount * rowCount);

        //plus two extra entries
        int finalBlockSize = fullScreen + 2;

        // For example, 4 columns of 10 rows gives a block size of 42.
        dataModel.setBlockSize(finalBlockSize);
    }

    ///////////////////////////////////////////////////////////////////////////
    //ComponentListener methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Adjusts the scrollbar and entry window when the content panel size is
     * changed.
     */
    public void onComponentResized(ComponentEvent event)
    {
        contentPanel.setBusy(true);

        //force column / row recalculation
        updateDimensions();
        updateBlockSize();
        // The row and column counts changed, so the indicator is forced different to make the
        // refill below run.
        activityIndicator = dataModel.setActivityIndicatorDifferent();
        updateVisibleEntries();
        
        //everything fits on one screen, so start from the first entry
        if (atStartOfList && atEndOfList)
        {
            // Everything fits on one screen, so the window is reset to start at the first entry.
            dataModel.moveFirst();
        }
        
        updateScrollBar();
        contentPanel.invalidate();
        contentPanel.repaint();
        contentPanel.setBusy(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    //FocusListener methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Repaints selected entries because selection painting behavior is
     * different depending on whether the UI currently has focus.
     */
    public void onFocusGained(FocusEvent event)
    {
        repaintSelectedEntries();
    }

    /**
     * Repaints selected entries because selection painting behavior is
     * different depending on whether the UI currently has focus.
     */
    public void onFocusLost(FocusEvent event)
    {
        repaintSelectedEntries();
    }

    /**
     * Silently repaints all entries associated with the currently selected
     * entries.
     */
    protected void repaintSelectedEntries()
    {
        // Only selected entries on screen are redrawn, immediately, through quickPaint.
        if (visibleEntries == null || visibleEntries.length == 0)
            return;
        
        for (int i = 0; i < visibleEntries.length; i++)
        {
            if (visibleEntries[i] == null)
                continue;
            if (selectionModel.isSelected(visibleEntries[i]))
            {
                BListContentUI$ListEntryInfo info = getEntryInfo(visibleEntries[i]);
                if (info.getScreenIndex() != -1)
                {
                    Rectangle r = info.getRect();
                    if (r != null)
                        quickPaint(r);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //MouseListener methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Handles MouseEvent.MOUSE_PRESSED events.  Does nothing if the cell
     * width is undergoing adjustment.
     * 
     * @param event the <code>MouseEvent</code> to process.
     */
    public void onMousePressed(MouseEvent event)
    {
        if (contentPanel.isCellWidthAdjustmentActive())
            return;
        
        BListContentUI$ListEntryInfo mouseInfo = getEntryInfoAt(event.getX(), event.getY());
        ObjectEntry mouseEvtObj = mouseInfo.getObject();
        
        if (mouseEvtObj == null)
            return;

        // The first selected entry anchors a shift-click range.
        ObjectEntry selectionAnchor = selectionModel.getFirstSelectedEntry();
        //a right-click on a selected entry keeps the selection
        boolean possibleDrag = ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0 &&
            selectionModel.isSelected(mouseEvtObj));
        
        // A right-click on an entry that is already selected changes nothing. A right-click on an
        // unselected entry selects it alone.
        if (!possibleDrag)
        {
            if (event.isControlDown()) //ctrl-click
            {
                if (selectionModel.isSelected(mouseEvtObj))
                    selectionModel.removeSelectedEntry(mouseEvtObj);
                else
                    selectionModel.addSelectedEntry(mouseEvtObj);
            }
            else if (event.isShiftDown() && selectionAnchor != null) 
            {
                //shift-click: select the range between anchor and click
                BListContentUI$ListEntryInfo anchor = getEntryInfo(selectionAnchor);
                int current = mouseInfo.getScreenIndex();
                
                //if either is not on screen, don't do anything
                if (anchor.getScreenIndex() == -1 || current == -1)
                {
                    return;
                }
                
                int l;
                int r;
                if (anchor.getScreenIndex() > current)
                {
                    l = current;
                    r = anchor.getScreenIndex();
                }
                else
                {
                    l = anchor.getScreenIndex();
                    r = current;
                }
                // The range is inclusive and follows column-major order, wrapping across columns.
                // With 10 rows, anchor 3 and click 12 give the 10 entries from 3 through 12.
                ObjectEntry[] rangeObjs = new ObjectEntry[r - l + 1];
                for (int x = 0; x < rangeObjs.length; x++)
                {
                    rangeObjs[x] = visibleEntries[l + x];
                }
                selectionModel.addSelectedEntries(rangeObjs);
            }
            else
            {
                selectionModel.setSelectedEntry(mouseEvtObj);
            }
        }
    }

    public void onMouseReleased(MouseEvent event)
    {
    }

    public void onMouseDragged(MouseEvent event)
    {
    }

    public void onMouseMoved(MouseEvent event)
    {
    }

    ///////////////////////////////////////////////////////////////////////////
    //BListAdjustmentListener help with scrolling
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Moves the <code>BListDataModel</code> the appropriate direction and
     * number of rows or columns and paints up to a screen-forward of data.
     * 
     * @param evt the event object describing the scroll need.
     */
    public void adjustmentMade(BListAdjustmentEvent evt)
    {
        contentPanel.setBusy(true);
        // Other type values move nothing but still refresh the screen.
        if (evt.getType() == 1)
        {
            //to the start of the list
            dataModel.moveFirst();
        }
        else if (evt.getType() == 2)
        {
            //to the end of the list
            dataModel.moveLast();
            
            //always want end of list scrolling to have the final entry,
            //partial column or not, in the lower right corner of
            //the content panel
            int numMoves =
                (fullColumnCount * rowCount);
            // With 10 rows and 3 full columns, the window moves back 29 from the last entry,
            // leaving it at index 29, the bottom of the third full column. With no full column it
            // moves back 9, to the bottom of the first column.
            if (numMoves == 0)
            {
                //partial column, but we still always want end of list scrolling
                //to place the last entry in the corner
                numMoves = rowCount;
            }
            // One is taken off because the last entry fills a slot itself. With zero rows the
            // count stays 0 rather than going negative.
            if (numMoves >= 1)
                numMoves -= 1;
            
            dataModel.moveModelLeft(numMoves);
        }
        else if (evt.getType() == 3)
        {
            //forward by one column
            dataModel.moveModelRight(rowCount);
        }
        else if (evt.getType() == 4)
        {
            //back by one column
            dataModel.moveModelLeft(rowCount);
        }
        
        updateVisibleEntries();
        updateScrollBar();
        contentPanel.invalidate();
        contentPanel.repaint();
        
        contentPanel.setBusy(false);
    }
}

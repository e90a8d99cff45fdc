package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.BoundedRangeModel;
import javax.swing.CellRendererPane;
import javax.swing.JScrollBar;
import javax.swing.event.ListSelectionListener;

/**
 * Shows entries in column-major order, so screen index = column * visibleRows + row. The
 * horizontal scroll bar's value is a position in the data model, and each unit step scrolls one
 * column of visibleRows entries.
 */
public class SListContentUI implements VListContentUI, AdjustmentListener
{
   private VListContentPanel panel;
   private SListCachedDataModel dataModel;
   private DefaultSListSelectionModel selectionModel = new DefaultSListSelectionModel();
   
   JScrollBar scrollBar = new JScrollBar(Adjustable.HORIZONTAL);
   /**
    * Starts true so the first updateScrollBar resets the range model even when its value already
    * matches.
    */
   boolean scrollModelDirty = true;
   /**
    * Last scroll value acted on; adjustmentValueChanged compares against it to spot repeats and
    * single-unit steps.
    */
   int lastScrollValue;

   /**
    * visibleRows counts only rows that fit whole. visibleColumns includes a trailing partial
    * column and fullColumns does not. For example, width 250 and entry width 100 give fullColumns
    * 2 and visibleColumns 3.
    */
   int visibleRows;
   int visibleColumns;
   int fullColumns;
   
   boolean layoutDirty = false;
   /**
    * Raised while updateScrollBar rewrites the range model, so those changes are not taken as user
    * scrolling.
    */
   boolean ignoreAdjustment = false;
   /**
    * True while the thumb is pressed; adjustments are ignored until release sends one event.
    */
   boolean scrollDragging = false;

   /**
    * Position of the last entry. A scroll value equal to it means jump to the end.
    */
   int scrollMaximum = 1;
   
   ObjectEntry[] visibleEntries;
   CellRendererPane rendererPane = new CellRendererPane();
   
   // state tracker
   boolean atStart = false;
   /**
    * Both true means the whole list fits, and the scroll bar is detached.
    */
   boolean atEnd = false;

   /**
    * refreshVisibleEntries returns early while the model reports this same indicator. Anything
    * that needs a refetch must first make it different.
    */
   long activityIndicator = -1;
   

   
   // construction
   public SListContentUI()
   {
      // add scroll bar listener
      scrollBar.addAdjustmentListener(this);
      
      // mouse listener for scroll bar, monitoring thumb dragging
      scrollBar.addMouseListener(new SListContentUI$ScrollBarMouseListener(this));
      
      // listener to track selection changes
      selectionModel.addListSelectionListener(new SListContentUI$SelectionListener(this));
   }


   // interface methods
   public void cleanUp()
   {
      // The parent is assumed to be a VList; see also updateScrollBar.
      if (panel != null)
         ((VList)panel.getParent()).detachScrollBar(scrollBar);
   }
   
   public void setComponent(VListContentPanel panel)
   {
      this.panel = panel;
   }
   
   /**
    * Needs setComponent first. Global entries are set before moveFirst, and the height is sampled
    * at the first position. The new indicator makes the next paint refetch.
    */
   public void setModel(ObjectEntryEnumeration objects)
   {
      // set up model
      dataModel = new SListCachedDataModel(objects,panel.getShell());
      
      // set any global entries
      ObjectEntry[] globalEntries = panel.getGlobalEntries();
      if(globalEntries != null)
      {
         dataModel.setGlobalEntries(globalEntries);
      }
      
      // get last item position     
      scrollMaximum = dataModel.getLastEntryPosition();
      
      // set new indicator
      activityIndicator = dataModel.setActivityIndicatorDifferent();
      
      // move to start
      dataModel.moveFirst();
      
      // force layout update
      layoutDirty = true;
      
      // measure entry height based on current items
      measureEntryHeight();
      
      panel.invalidate();
      panel.repaint();
   }
   
   /**
    * The cursor may sit past the last entry, so one step back is also checked. Position is
    * restored only when that step found an entry.
    */
   public boolean isModelEmpty()
   {
      if (dataModel == null)
         return true;

      // check at current position
      if (dataModel.getCurrent() != null)
         return false;
         
      // check for an entry before the current position
      ObjectEntry[] prev = dataModel.getPrev(1);
      if (prev == null || prev.length == 0 || prev[0] == null)
         return true;
      
      // restore position
      dataModel.getNext(1);
      return false;
   }
   
   public int getCount()
   {
      // -1 means no model has been set.
      int count = -1;
      
      if (dataModel != null)
         count = dataModel.getCount();
      
      return count;
   }

   /**
    * Needs setModel to have run first, since dataModel is used directly.
    */
   public void setGlobalEntries(ObjectEntry[] globalEntries)
   {
      dataModel.setGlobalEntries(globalEntries);
      dataModel.moveFirst();
      clearSelection();
      layoutDirty = true;
      panel.invalidate();
      panel.repaint();
   }

   public ObjectEntry locationToObject(Point location)
   {
      // The object is null when the point hits no entry.
      return entryInfoAt(location.x, location.y).getObject();
   }

   public void setSelectionMode(int mode)
   {
      selectionModel.setSelectionMode(mode);
   }  
   public int getSelectionMode()
   {
      return selectionModel.getSelectionMode();
   }


   public void entryMetricsChanged()
   {
      // set new indicator
      activityIndicator = dataModel.setActivityIndicatorDifferent();
      
      // update state
      layoutDirty = true;
      panel.invalidate();
      panel.repaint();
   }


   public synchronized void addListSelectionListener(ListSelectionListener listener)
   {
      selectionModel.addListSelectionListener(listener);
   }
   
   public synchronized void removeListSelectionListener(ListSelectionListener listener)
   {
      selectionModel.removeListSelectionListener(listener);
   }


   public ObjectEntry getSelectedObject()
   {
      return selectionModel.getFirstSelectedEntry();
   }
   
   public ObjectEntryCollection getSelectedObjects()
   {
      ObjectEntry[] entries = selectionModel.getSelectedEntries();
      return new DefaultObjectEntryCollection(entries);
   }
   
   public void setSelectedObject(ObjectEntry object)
   {
      selectionModel.setSelectedEntry(object);
   }
   
   /**
    * The first entry replaces the selection and the rest are added. An empty collection leaves the
    * selection as it was.
    */
   public void setSelectedObjects(ObjectEntryCollection objects)
   {
      boolean first = true;
      
      ObjectEntryEnumeration enumeration = objects.elements();
      while(enumeration.hasMoreElements())
      {
         ObjectEntry entry = enumeration.next();

         // first one sets selection
         if (first)
         {
            selectionModel.setSelectedEntry(entry);
            first = false;
         }
         else
         {
            // rest add to selection
            selectionModel.addSelectedEntry(entry);
         }
      }
   }
   
   public void addSelectedObjects(ObjectEntryCollection objects)
   {
      ObjectEntryEnumeration enumeration = objects.elements();
      while(enumeration.hasMoreElements())
      {
         ObjectEntry entry = enumeration.next();
         selectionModel.addSelectedEntry(entry);
      }
   }
   
   
   public void ensureObjectIsVisible(ObjectEntry object)
   {
      moveCursorToEntry(object);
      panel.invalidate();
      panel.repaint();
   }
 
   public void clearSelection()
   {
      selectionModel.clearSelection();
   }
   
   public void selectAll()
   {
   }
   
   
   /**
    * Selection changes only when an entry exists at the index; the window is refetched at the next
    * layout.
    */
   public void moveTo(int index)
   {
      // move to position
      dataModel.moveTo(index);
      
      // check for result
      ObjectEntry obj = dataModel.getCurrent();
      if (obj != null)
      {
         // update selection
         setSelectedObject(obj);
      }
   }
   
   public void moveTo(String name)
   {
      panel.setBusy(true);

      // move to name
      dataModel.moveTo(name);
      
      // grab selection
      ObjectEntry obj = dataModel.getCurrent();
      if (obj != null)
      {
         // set selection
         setSelectedObject(obj);
         
         // Recentres unless the whole list already fits.
         if (!atStart || !atEnd)
         {
            // and refetch data precentered
            int moveLeftCount = 0;
            
            // Backs up so the found entry lands mid-window. With 10 rows and 3 full columns it
            // backs up 15, putting the entry at index 15, the middle of column 2. With 2 full
            // columns it backs up 10 + 5 = 15. With no full column it backs up 5.
            if (fullColumns == 0)
            {
               // no full column
               moveLeftCount = visibleRows / 2;
            }
            else
            {
               // move left the number of items in visible full columns
               moveLeftCount = (visibleRows * fullColumns / 2);
               
               // if even number of full columns, add half a column
               if (fullColumns % 2 == 0)
                  moveLeftCount += (visibleRows / 2);
            }
            
            // move left appropriate amount
            if (moveLeftCount != 0)
               dataModel.getPrev(moveLeftCount);
            
            // refresh visible entries
            refreshVisibleEntries();
            
            // reset scroll bar
            updateScrollBar();
                        
            // paint self
            panel.invalidate();
            panel.repaint();
            
            // save scroll state
            lastScrollValue = scrollBar.getValue();
         }
      }

      // all done
      panel.setBusy(false);
   }
   
   /**
    * Paints outside the normal paint cycle. getGraphics returns null when the panel cannot be
    * drawn, and the clip limits painting to the cell.
    */
   public void quickPaint(Rectangle cellRect)
   {
      // get reference to graphics context
      Graphics g = panel.getGraphics();
      if (g != null)
      {
         // set clip rectangle
         g.clipRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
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
    * Layout steps run in order: the grid size feeds the block size and the fetch, and the fetch
    * sets atStart/atEnd, which updateScrollBar reads.
    */
   public void paintContent(Graphics g)
   {
      // paint visible list entries
      Rectangle clipRect = g.getClipBounds(); 

      // update layout if dirty
      if (layoutDirty)
      {
         computeGridSize();
         updateBlockSize();
         refreshVisibleEntries();
         updateScrollBar();
         layoutDirty = false;
      }

      //  grab metrics information from panel
      int screenIndex = 0;
      int startScreenLeft = panel.getContentUITopLeftX();
      int startScreenTop = panel.getContentUITopLeftY();
      int entryW = panel.getEntryWidth();
      int entryH = panel.getEntryHeight();

      // start at top left
      int screenLeft = startScreenLeft;
      int screenTop = startScreenTop;

      // walk columns
      for (int col = 0; col < visibleColumns; col++)
      {
         // walk down one column
         for (int row = 0; row < visibleRows; row++)
         {
            // compute current rectangle
            Rectangle entryRect = new Rectangle(screenLeft, screenTop, entryW, entryH);

            // check if any entries
            if (visibleEntries.length <= screenIndex || visibleEntries[screenIndex] == null)
            {
               // fill in rectangle with background
               g.setColor(panel.getBackground());
               g.fillRect(entryRect.x, entryRect.y, entryRect.width, entryRect.height);
            }
            else
            {
               // only bother if this rectangle intersects clipping region
               if (entryRect.intersects(clipRect))
               {
                  // paint this entry
                  paintEntry(g, entryRect,visibleEntries[screenIndex]);
               }
            }
            
            // move down
            screenTop += entryH;
            screenIndex++;
         }

         // move to next column
         screenLeft += entryW;
         
         // and back to top
         screenTop = startScreenTop;
      }
      
      // paint any unused space at the bottom
      int entryHeightUsed = entryH * visibleRows;
      // Only whole rows are laid out, so the leftover strip is cleared. For example, height 105
      // with entry height 20 uses 100 and fills the last 5 pixels.
      if (entryHeightUsed < panel.getContentUIHeight())
      {
         g.setColor(panel.getBackground());
         g.fillRect (panel.getContentUITopLeftX(), entryHeightUsed+panel.getContentUITopLeftY(), panel.getContentUIWidth(),  panel.getContentUIHeight() - entryHeightUsed);
      }
   }

   protected void paintEntry(Graphics g, Rectangle entryRect, ObjectEntry entry)
   {
      // determine state of this cell
      ObjectEntry lastSelected = selectionModel.getLastSelectedEntry();
      boolean hasFocus  = panel.doesListHaveFocus();
      boolean isLead = false;
      boolean isSelected = false;
      
      // With focus, only the last selected entry is the lead. Without focus, every selected entry
      // is drawn as lead.
      if (hasFocus)
         isLead = lastSelected != null && lastSelected.equals(entry);
      else
         isLead = selectionModel.isSelected(entry);
      
      if (panel.getDisplaySelectionOnlyIfFocus())
         isSelected = hasFocus && selectionModel.isSelected(entry);
      else
         isSelected = selectionModel.isSelected(entry);

      // get appropriate renderer and configure
      Component rendererComp = panel.getCellRenderer().getVListCellRendererComponent(
                          entry, -1, isSelected, isLead,
                          panel.getDisplayNameForObject(entry),
                          panel.getDisplayIconForObject(entry));

      // paint there
      rendererPane.paintComponent(g, rendererComp, null, entryRect.x, entryRect.y, entryRect.width, entryRect.height, true);
   }

   /**
    * Fills visibleEntries from the cursor and sets atStart/atEnd. The cursor is left at the first
    * visible entry.
    */
   private void refreshVisibleEntries()
   {
      // check state
      if (dataModel.sameActivityIndicator(activityIndicator))
         return;
         
      atStart = false;
      atEnd = false;

      // No rows means nothing fits. The indicator is not recorded here, so the next call runs
      // again.
      if (visibleRows == 0)
      {
         visibleEntries = new ObjectEntry[0];
         atStart = true;
         atEnd = true;
         return;
      }
      
      // walk backwards one
      ObjectEntry[] prev = dataModel.getPrev(1);
      if (prev == null || prev.length == 0 || prev[0] == null)
         atStart = true;
      else
         dataModel.getNext(1);

      // grab entries
      boolean reachedEnd = false;
      // A short fetch means the end was reached. A full one is probed one further and then stepped
      // back.
      visibleEntries = dataModel.getNext(visibleColumns * visibleRows);
      if (visibleEntries.length != visibleColumns * visibleRows)
         reachedEnd = true;
      else
      {
         // try to advance one more
         ObjectEntry[] npos = dataModel.getNext(1);
         if (npos == null || npos.length == 0 || npos[0] == null)
            reachedEnd = true;
         else
            dataModel.getPrev(1);
      }

      if (reachedEnd)
      {
         // The end counts only when the last fetched entry is at or before the first
         // partial-column slot. For example, with 10 rows and 2 full columns that slot is 20: 21
         // entries set atEnd, but 25 do not. With no full column the limit is visibleRows.
         int index = fullColumns * visibleRows;
         if (index == 0)
            index = visibleRows;
            
         // check if at end by visible count
         if (visibleEntries.length-1 <= index)
            atEnd = true;
      }
      
      // restore position
      dataModel.moveLeft (visibleEntries.length);

      // update activity indicator
      activityIndicator = dataModel.getActivityIndicator();
   }


   // key handling methods
   public void onUpArrow()
   {
      // get lead selected
      ObjectEntry lastSelected = getSelectedObject();
      if (lastSelected != null)
      {
         SListContentUI$ListEntryInfo info = entryInfoFor(lastSelected);
         // Up from a screen index above 0 selects the previous index, which wraps to the bottom of
         // the previous column.
         if (info.getScreenIndex() != -1 && info.getScreenIndex() >= 1)
         {
            // move up one in screen index
            selectionModel.setSelectedEntry(visibleEntries[info.getScreenIndex()-1]);
         }
         else if (info.getScreenIndex() == 0)
         {
            // At the top-left slot, the list looks one column left. Nothing happens when the only
            // entry found is the selection itself.
            ObjectEntry[] moveto = dataModel.peekAtLeftEntries(visibleRows, 0);
            if (moveto != null && moveto.length != 0)
            {
               int index = indexOfEntry(moveto, lastSelected);
               
               if (index != 0 || moveto.length != 1)
               {
                  // walk one column
                  dataModel.moveLeft (visibleRows);
                  
                  // If the selection is not among the peeked entries, the last of them is
                  // selected.
                  if (index == -1)
                     selectionModel.setSelectedEntry(moveto[moveto.length-1]);
                  else
                     selectionModel.setSelectedEntry(moveto[index-1]);
                     
                  // relayout
                  layoutDirty = true;
                  panel.invalidate();
                  panel.repaint();
                  
                  // save scroll state
                  lastScrollValue = dataModel.getCurrentPosition();
               }
            }
         }
         else // not in current window
         {
            // move cursor to last selection since not visible
            moveCursorToEntry(selectionModel.getLastSelectedEntry());
            
            ObjectEntry[] prev = dataModel.peekAtLeftEntries(1,0);
            if (prev != null && prev.length != 0)
            {
               dataModel.moveRight(1);
               selectionModel.setSelectedEntry(prev[0]);
               ensureObjectIsVisible(prev[0]);
            }
         }
      }
   }
   
   
   public void onDownArrow()
   {
      // get lead selected
      ObjectEntry lastSelected = getSelectedObject();
      if (lastSelected != null)
      {
         SListContentUI$ListEntryInfo info = entryInfoFor(lastSelected);
         if (info.getScreenIndex() != -1)
         {
            if ((visibleEntries.length-1) > info.getScreenIndex()) // visible index is zero based while length is 1 based
            {
               // move down one in screen index
               ObjectEntry entry = visibleEntries[info.getScreenIndex()+1];
               
               // next entry lies in the partial column: scroll one column
               if (!isFullyVisibleIndex(info.getScreenIndex()+1) &&
                   !isFirstColumn(info.getScreenIndex()+1))
               {
                  // walk one column
                  dataModel.moveRight (visibleRows);
                  
                  // relayout
                  layoutDirty = true;
                  panel.invalidate();
                  panel.repaint();
                  
                  // save scroll state
                  lastScrollValue = dataModel.getCurrentPosition();
               }
               
               selectionModel.setSelectedEntry(entry);
            }
            else if ((visibleEntries.length - 1) == info.getScreenIndex())
            {
               // current position is in the last index.
               ObjectEntry[] moveto = dataModel.peekAtRightEntries(visibleRows, visibleEntries.length);
               if (moveto != null && moveto.length != 0)
               {
                  int index = indexOfEntry(moveto, lastSelected);
                  
                  if (index != 0 || moveto.length != 1)
                  {
                     // walk one column
                     dataModel.moveRight (visibleRows);
                     
                     if (index == -1)
                        selectionModel.setSelectedEntry(moveto[0]);
                     else
                        selectionModel.setSelectedEntry(moveto[index+1]);
                        
                     // relayout
                     layoutDirty = true;
                     panel.invalidate();
                     panel.repaint();
                     
                     // save scroll state
                     lastScrollValue = dataModel.getCurrentPosition();
                  }
               }
            }
            else // cursor isn't visible
            {
               // move cursor to last selection since not visible
               moveCursorToEntry(selectionModel.getLastSelectedEntry());
               
               // need to fetch two entries
               ObjectEntry[] next = dataModel.peekAtRightEntries(2, 0);
               if (next != null && next.length != 0)
               {
                  if (next.length == 2)
                  {
                     dataModel.moveRight(1);
                     selectionModel.setSelectedEntry(next[1]);
                     ensureObjectIsVisible(next[1]);
                  }
                  else if (next.length == 1)
                  {
                     // at end of list
                     selectionModel.setSelectedEntry(next[0]);
                     ensureObjectIsVisible(next[0]);
                  }
               }
            }
         }
      }
   }

   public void onLeftArrow()
   {
      // get current selection, if any
      ObjectEntry curr = getSelectedObject();
      if (curr != null)
      {
         SListContentUI$ListEntryInfo info = entryInfoFor(curr);
         if (info.getScreenIndex() != -1)
         {
            // One column left is one column of entries back, at the same row.
            if (!isFirstColumn(info.getScreenIndex()))
            {
               // somewhere else in other columns
               selectionModel.setSelectedEntry(visibleEntries[info.getScreenIndex()-visibleRows]);
            }
            else
            {
               // in first visible column
               ObjectEntry[] entries = dataModel.peekAtLeftEntries(visibleRows, 0);
               if (entries != null && entries.length != 0)
               {
                  dataModel.moveLeft (entries.length);
                  refreshVisibleEntries();
                  
                  // set equivalent row in first column
                  selectionModel.setSelectedEntry(visibleEntries[info.getScreenIndex()]);
                  
                  layoutDirty = true;
                  panel.invalidate();
                  panel.repaint();
                  
                  // save scroll state
                  lastScrollValue = dataModel.getCurrentPosition();
               }
            }
         }
         else
         {
            // not in list
            moveCursorToEntry(selectionModel.getLastSelectedEntry());
            ObjectEntry[] left = dataModel.peekAtLeftEntries(visibleRows, 0);
            if (left != null && left.length != 0)
            {
               // Selects the first of up to one column of entries peeked before the cursor.
               dataModel.moveLeft(left.length);
               selectionModel.setSelectedEntry(left[0]);
               ensureObjectIsVisible(left[0]);
            }
         }
      }
   }

   
   public void onRightArrow()
   {
      ObjectEntry lastSelected = getSelectedObject();
      if (lastSelected != null)
      {
         SListContentUI$ListEntryInfo info = entryInfoFor(lastSelected);
         if (info.getScreenIndex() != -1)
         {
            // in current window
            int nextIndex = info.getScreenIndex() + visibleRows;
            int selectedInCol = 0;
            
            // step back whole columns until the index is in the first or a fully visible column
            while (!isFirstColumn(nextIndex) && !isFullyVisibleIndex(nextIndex))
            {
               nextIndex -= visibleRows;
               selectedInCol++;
            }
            
            // check if in currently visible window
            if (selectedInCol == 0)
            {
               // following selection is visible
               if (nextIndex < visibleEntries.length)
                  selectionModel.setSelectedEntry(visibleEntries[nextIndex]);
            }
            else
            {
               // fetch the window after scrolling the needed columns
               ObjectEntry[] prev = dataModel.peekAtRightEntries(visibleRows*visibleColumns, visibleRows*selectedInCol);
               // Nothing happens if the window after scrolling is too short to hold the target
               // index.
               if (prev != null && nextIndex < prev.length)
               {
                  dataModel.moveRight (visibleRows*selectedInCol);
                  refreshVisibleEntries();
                  
                  // relayout
                  layoutDirty = true;
                  panel.invalidate();
                  panel.repaint();
                  
                  // save scroll state
                  lastScrollValue = dataModel.getCurrentPosition();
                  
                  // select in the new window
                  selectionModel.setSelectedEntry(prev[nextIndex]);
               }
            }
         }
         else
         {
            // not in list
            moveCursorToEntry(selectionModel.getLastSelectedEntry());
            ObjectEntry[] rightEntries = dataModel.peekAtRightEntries(visibleRows+1, 0);
            if (rightEntries != null && rightEntries.length != 0)
            {
               dataModel.moveRight(rightEntries.length);
               // The last peeked entry is selected, so fewer than a full column ahead still moves
               // to the final one.
               selectionModel.setSelectedEntry(rightEntries[rightEntries.length-1]);
               ensureObjectIsVisible(rightEntries[rightEntries.length-1]);
            }
         }
      }
   }

   public void onShiftUpArrow()
   {
   }
   public void onShiftDownArrow()
   {
   }



   /**
    * helper methods
    */
   private void computeGridSize()
   {
      int entryW = panel.getEntryWidth();
      int entryH = panel.getEntryHeight();

      // how many rows can completely fit
      visibleRows = panel.getContentUIHeight() / entryH;
      if (visibleRows < 0)
         visibleRows = 0;
         
      // how many columns can fit
      visibleColumns = panel.getContentUIWidth() / entryW;
      if (visibleColumns < 0)
         visibleColumns = 0;
         
      // if the last column vertically has a partial column
      fullColumns = visibleColumns;
      if (visibleColumns * entryW != panel.getContentUIWidth())
         visibleColumns++;
   }
   
   
   private void updateScrollBar()
   {
      // sync model state
      int curPos = dataModel.getCurrentPosition();
      // Position 0 while the model is not at its first entry shows as 1, so the thumb does not
      // claim the very start.
      if (curPos == 0)
      {
         if (!dataModel.atFirst())
            curPos = 1;
      }
      else
      {
         // check if at very end
         if (atEnd)
         {
            if (visibleEntries.length != 0)
            {
               ObjectEntry lastVisible = visibleEntries[visibleEntries.length-1];
            
               // The thumb reaches the maximum only when the list's last entry is actually shown
               // whole, or sits in the first column.
               if (isFullyVisible(lastVisible) ||
                   isInFirstColumn(lastVisible))
               {
                  // last item is exact thumb position
                  curPos = scrollMaximum;
               }
            }
         }
      }
      
      // check if need to reset values
      BoundedRangeModel brm = scrollBar.getModel();
      // The model is rebuilt with extent 0, so the value can reach scrollMaximum, which
      // adjustmentValueChanged reads as jump-to-end. The previous ignore flag is restored so
      // nested calls keep the outer state.
      if (scrollModelDirty || brm.getValue() != curPos)
      {
         // reset model
         scrollModelDirty = false;
         
         // fix ignore flags
         boolean prevIgnore = ignoreAdjustment;
         ignoreAdjustment = true;
         
         // reset settings
         brm.setValue(0);
         brm.setMinimum(0);
         brm.setMaximum(scrollMaximum);
         brm.setExtent(0);
         brm.setValue(curPos);
         
         // Unit and block steps are both 1; adjustmentValueChanged turns a ±1 change into one
         // column.
         scrollBar.setUnitIncrement (1);
         scrollBar.setBlockIncrement (1);
         
         // reset state
         ignoreAdjustment = prevIgnore;
         
         scrollBar.setModel(brm);
      }
      
      boolean changed = false;
      
      // determine what to do
      VList p = (VList)panel.getParent();
      // Attaching or detaching the bar changes the content area, so the grid is recomputed when
      // either actually happened.
      if (atStart && atEnd)
      {
         // detach
         changed = p.detachScrollBar(scrollBar);
      }
      else
      {
         // attach
         changed = p.attachScrollBar(scrollBar);
      }
      
      // may need to update display
      if (changed)
      {
         computeGridSize();
         panel.invalidate();
         panel.repaint();
      }
   }
   
   
   private int moveCursorToEntry(ObjectEntry cursor)
   {
      // Finds the entry by display name, not by identity.
      return dataModel.moveTo(panel.getDisplayNameForObject(cursor));
   }

 
   
   
   // find the entry at a screen location
   private SListContentUI$ListEntryInfo entryInfoAt(int x, int y)
   {
      int col = 0;
      int row = 0;
      
      // grab extents
      int entryW = panel.getEntryWidth();
      int entryH = panel.getEntryHeight();
      
      // check if within extents
      if (x >= panel.getContentUITopLeftX() && y >= panel.getContentUITopLeftY() && y <= panel.getContentUITopLeftY()+(visibleRows*entryH))
      {
         // find column
         int colMax = entryW + panel.getContentUITopLeftX();
         // A pixel exactly on a boundary belongs to the left cell. With entry width 100 and left
         // edge 0, x = 100 gives column 0 and x = 101 gives column 1.
         while (x > colMax)
         {
            // move 1 column
            colMax += entryW;
            col++;
         }
         
         // find row
         int rowMax = entryH + panel.getContentUITopLeftY();
         while (y > rowMax)
         {
            // move 1 row
            rowMax += entryH;
            row++;
         }
         
         // determine index
         int newindex = col * visibleRows + row;
         // A miss returns an info with a null object and index -1, never null, so callers can read
         // it directly.
         if (newindex >= visibleEntries.length)
            return new SListContentUI$ListEntryInfo(this, null, 0, 0, 0, 0, -1);
   
         int entryLeft = col * entryW + panel.getContentUITopLeftX();
         int entryTop = row * entryH + panel.getContentUITopLeftY();
         return new SListContentUI$ListEntryInfo(this, visibleEntries[newindex], entryLeft,entryTop,entryW,entryH, newindex);
      }

      // no hit
      return new SListContentUI$ListEntryInfo(this, null, 0, 0, 0, 0, -1);
   }
   
   /**
    * Returns the first match, or -1 when there is none or the list is null. The entry must not be
    * null, since equals is called on it.
    */
   private int indexOfEntry(ObjectEntry[] list, ObjectEntry entry)
   {
      int index = -1;
      
      if (list != null)
      {
         for (int i = 0; i < list.length; i++)
         {
            if (entry.equals(list[i]))
            {
               index = i;
               break;
            }
         }
      }

      return index;
   }
   
   /**
    * Package access so the selection listener can locate cells. A miss gives a null object and
    * index -1.
    */
   final SListContentUI$ListEntryInfo entryInfoFor(ObjectEntry entry)
   {
      int entryW = panel.getEntryWidth();
      int entryH = panel.getEntryHeight();
      
      // find Entry in list
      int index = indexOfEntry(visibleEntries, entry);
      if (index == -1)
         return new SListContentUI$ListEntryInfo(this, null, 0, 0, 0, 0, -1);
      
      // get current position
      int position = index;

      // compute column
      int col = position / visibleRows;

      // compute row by removing column
      int row = position - (col * visibleRows);

      // column left
      int entryLeft = col * entryW + panel.getContentUITopLeftX();
      
      // row top
      int entryTop = row * entryH + panel.getContentUITopLeftY();
      
      // return Entry information
      return new SListContentUI$ListEntryInfo(this, entry, entryLeft,entryTop,entryW,entryH,index);
   }
   
   private boolean isInFirstColumn(ObjectEntry entry)
   {
      SListContentUI$ListEntryInfo info = entryInfoFor(entry);
      if (info.getScreenIndex() != -1)
         return isFirstColumn(info.getScreenIndex());
      return false;
   }
   
   private boolean isInLastColumn(ObjectEntry entry)
   {
      SListContentUI$ListEntryInfo info = entryInfoFor(entry);
      if (info.getScreenIndex() != -1)
         return isLastColumn(info.getScreenIndex());
      return false;
   }
   
   private boolean isInFirstColumn(SListContentUI$ListEntryInfo info)
   {
      return isFirstColumn(info.getScreenIndex());
   }
   
   private boolean isInLastColumn(SListContentUI$ListEntryInfo info)
   {
      return isLastColumn(info.getScreenIndex());
   }

   private boolean isFirstColumn(int index)
   {
      if (index >= visibleRows)
         return false;
      else
         return true;
   }
   
   /**
    * Counts the partial column as the last column.
    */
   private boolean isLastColumn(int index)
   {
      // no columns at all
      if (visibleColumns == 0)
         return false;
         
      if (index < ((visibleColumns - 1) * visibleRows))
         return false;
      else
         return true;
   }
   
   private boolean isFullyVisible(ObjectEntry entry)
   {
      SListContentUI$ListEntryInfo info = entryInfoFor(entry);
      
      // check if exists in current view
      if (info.getScreenIndex() == -1)
         return false;
      
      return isFullyVisible(info);
   }
   
   private boolean isFullyVisible(SListContentUI$ListEntryInfo info)
   {
      return isFullyVisibleIndex(info.getScreenIndex());
   }

   /**
    * With no full column, no index is fully visible.
    */
   private boolean isFullyVisibleIndex(int index)
   {
      // determine if in the partial column
      if (index >= (visibleRows * fullColumns))
         return false;
         
      return true;
   }
   
   
   /**
    * Grid size plus 2; for example, 10 rows × 3 columns gives a block size of 32.
    */
   private void updateBlockSize()
   {
      // make block size a little bigger
      // to be sure not to miss some items
      dataModel.setBlockSize((visibleColumns * visibleRows)+2);
   }
   
   /**
    * Samples up to 5 entries, then steps back by however many came, so the cursor is unchanged.
    */
   private void measureEntryHeight()
   {
      // sample the first few entries, then restore position
      ObjectEntry[] next = dataModel.getNext(5);
      dataModel.getPrev(next.length);
      panel.setEntryHeightFromEntries(next);
   }

   


   /**
    * event handling methods
    */
   public void onComponentResized(ComponentEvent e)
   {
      // The grid comes before the block size and the fetch. The indicator is forced different so
      // the fetch is not skipped.
      panel.setBusy(true);
      
      // update model size
      computeGridSize();
      updateBlockSize();
      
      // update activity
      activityIndicator = dataModel.setActivityIndicatorDifferent();
      refreshVisibleEntries();
      
      // if we were previously at both ends, fix
      if (atStart && atEnd)
         dataModel.moveFirst();
      
      // fix scroll bar
      updateScrollBar();
      // Saved after the bar is reset, so its new value is not read as user scrolling.
      lastScrollValue = scrollBar.getValue();
      
      panel.invalidate();
      panel.repaint();
      panel.setBusy(false);
   }

   public void onFocusGained(FocusEvent e)
   {
      // Focus changes how selected cells and the lead are drawn, so only selected visible cells
      // are repainted.
      repaintSelectedEntries();
   }
   
   public void onFocusLost(FocusEvent e)
   {
      repaintSelectedEntries();
   }

   protected void repaintSelectedEntries()
   {
      if (visibleEntries == null || visibleEntries.length == 0)
         return;
         
      // paint all selected items
      for (int i = 0; i < visibleEntries.length; i++)
      {
         // check if this entry is visible and selected
         if (visibleEntries[i] != null && selectionModel.isSelected(visibleEntries[i]))
         {
            // determine location
            SListContentUI$ListEntryInfo info = entryInfoFor(visibleEntries[i]);
            if (info.getScreenIndex() != -1)
            {
               // quick paint
               Rectangle cellRect = info.getRect();
               if (cellRect != null)
                  quickPaint(cellRect);
            }
         }
      }
   }


   
   public void onMousePressed(MouseEvent e)
   {
      // check if other state
      if (panel.isCellWidthAdjustmentActive())
         return;
   
      // get current
      SListContentUI$ListEntryInfo info = entryInfoAt(e.getX(),e.getY());
      ObjectEntry nextSelect = info.getObject();

      // check if valid entry was selected
      if (nextSelect == null)
      {
         return;
      }

      // first selected
      ObjectEntry fullyFocused = selectionModel.getFirstSelectedEntry();


      // check if right button
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
         // check if already selected
         if (selectionModel.isSelected(nextSelect))
            return;
      }

      
      // check extended selection
      if (e.isControlDown())
      {
         // toggle  entrys 
         if (selectionModel.isSelected(nextSelect))
            selectionModel.removeSelectedEntry(nextSelect);
         else
            selectionModel.addSelectedEntry(nextSelect);
         
         // done
         return;
      }
      else if (e.isShiftDown() && fullyFocused != null)
      {

         // Shift adds the range between the first selected entry and the click, without clearing.
         // Nothing happens unless both are on screen.
         int focusIndex = entryInfoFor(fullyFocused).getScreenIndex();
         int selectIndex = info.getScreenIndex();
      
         // select range from last selection to new position
         if (focusIndex != -1 && selectIndex != -1)
         {
            int start = 0;
            int last = 0;
            
            if (focusIndex > selectIndex)
            {
               start = selectIndex;
               last = focusIndex;
            }
            else
            {
               start = focusIndex;
               last = selectIndex;
            }
            
            // build array
            ObjectEntry[] addList = new ObjectEntry[ (last-start)+1 ];
            for (int i = 0; i < (last-start)+1; i++)
            {
               addList[i] = visibleEntries[start+i];
            }
            
            // add to lists
            selectionModel.addSelectedEntries(addList);
            
            // done
            return;
         }
      }
      else
      {
         // set new selection
         selectionModel.setSelectedEntry(nextSelect);
      }
      
   }
   
   
   public void onMouseReleased(MouseEvent e)
   {
   }
   
   public void onMouseDragged(MouseEvent e)
   {
   }
   
   public void onMouseMoved(MouseEvent e)
   {
   }

   public void adjustmentValueChanged(AdjustmentEvent evt)
   {
      // check if ignoring
      if (ignoreAdjustment || scrollDragging)
         return;
         
      if (lastScrollValue == evt.getValue())
         return;
         
      // set busy
      panel.setBusy(true);
      
      // handle changes
      if (evt.getValue() == scrollMaximum)
      {
         // at end: jump to last entry
         dataModel.moveLast();
         
         // find number of items to backup to get a full window
         int movePrev = 0;
         
         // grab total visible blocks and offset by one
         if (visibleRows > 0 && fullColumns > 0)
            movePrev = (visibleRows * fullColumns) - 1;
         else if (visibleRows > 0)
            movePrev = visibleRows - 1;
            
         // do the move
         dataModel.moveLeft(movePrev);
      }
      else if (lastScrollValue + 1 == evt.getValue())
      {
         // single unit increment forward
         dataModel.moveRight (visibleRows);
      }
      else if (lastScrollValue - 1 == evt.getValue())
      {
         // single unit decrement back
         dataModel.moveLeft (visibleRows);
      }
      else
      {
         // set new value        
         dataModel.moveTo(evt.getValue());
      }
      
      // grab new visible entries
      refreshVisibleEntries();
      
      // reset scroll bar
      updateScrollBar();

      // save scroll state
      lastScrollValue = scrollBar.getValue();

      // paint self
      panel.invalidate();
      panel.repaint();

      // reset cursor
      panel.setBusy(false);
   }
}

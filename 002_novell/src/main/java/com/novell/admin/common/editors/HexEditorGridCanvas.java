package com.novell.admin.common.editors;

import com.novell.admin.common.exceptions.AdminError;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public abstract class HexEditorGridCanvas extends Canvas
                                   implements KeyListener, MouseListener, FocusListener
{

   // Constructor
   public HexEditorGridCanvas(HexEditorBuffer buffer, HexEditorDisplayPanel displayPanel, boolean focus)
   {
      this.buffer = buffer;
      bufferSize = buffer.getSize();
      lastBufferSize = bufferSize;
      this.displayPanel = displayPanel;
      this.focus = focus;
      dirtyFlag = false;  // sets our dirty flag to know whether to dispatch dataChanged

      // Add listeners
      addKeyListener(this);
      addMouseListener(this);
      addFocusListener(this);

      // Define and create our BlinkingCursor thread
      BlinkingCursor blinkingCursor = new BlinkingCursor();
      // The thread is created here but not started. setNewCursorPosition starts a fresh one only
      // when the buffer is empty or a click has set startBlinkingCursor.
      blinkingCursorThread = new Thread(blinkingCursor);
      blinkingCursorThread.setDaemon(true);
   }
   /**
    * This methods sets focus to our canvas that has initiated
    * @param FocusEvent fe
    */
   public void focusGained(FocusEvent fe)
   {
      focus = true;
      if (canvasType() == HEX_CANVAS)
      {
         ((HexEditorEditPanel) this.getParent().getParent()).setCanvasFocus(HEX_CANVAS);
      }
      else if (canvasType() == ASCII_CANVAS)
      {
         ((HexEditorEditPanel) this.getParent().getParent()).setCanvasFocus(ASCII_CANVAS);
      }
   }

   /**
    * This method lets us know that we've lost focus of this component
    * @param FocusEvent fe
    */
   public void focusLost(FocusEvent fe)
   {
      // clears current cursor, resets focus, and kills blinking cursor
      clearOldCursorPosition( col * cellWidth, row * cellHeight, getCursorOffset());
      focus = false;

      if (blinkingCursorThread.isAlive())
      {
         blinkingCursorThread.stop();
         repaint();
      }
   }

   // is called when the user presses a key on the keyboard.  In this class we determine what kind of key the user
   // has hit and proceed accordingly.  If a valid key is pressed for the particular canvas then otherKey is called
   // which contains the code for handling keyboard input.  If an invalid character is pressed it does not show up
   // in the canvas.
   public void keyPressed(KeyEvent ke)
   {
      // We must first determine the type of key that is being pressed, and set the global
      // member currentVK to that key.
      currentVK = ke.getKeyCode();
      keyEvent = ke;

      // If we have a non-navigator key and it is not a modified key we continue to handle
      // keyboard input  -OR-  we have a modified key
      if ((!isNavigateKey() && ke.isActionKey()) || ke.isControlDown() || ke.isAltDown())
      {
         if (currentVK == KeyEvent.VK_F1)
         {
            help();
         }
      }
      // else we handle it!
      else
      {
         switch (currentVK)
         {
            case KeyEvent.VK_PAGE_UP:
               pageUpKey();
               break;

            case KeyEvent.VK_PAGE_DOWN:
               pageDownKey();
               break;

            case KeyEvent.VK_BACK_SPACE:
               // The size is captured before the edit so that the dataChanged test in bkspKey,
               // insert and delKey can tell whether the size changed.
               lastBufferSize = bufferSize;
               bkspKey();
               break;

            case KeyEvent.VK_END:
               endKey();
               break;

            case KeyEvent.VK_UP:
               upArrowKey();
               break;

            case KeyEvent.VK_DOWN:
               downArrowKey();
               break;

            case KeyEvent.VK_LEFT:
               leftArrowKey();
               break;

            case KeyEvent.VK_RIGHT:
               rightArrowKey();
               break;

            case KeyEvent.VK_HOME:
               homeKey();
               break;

            case KeyEvent.VK_INSERT:
               lastBufferSize = bufferSize;
               insertKey();
               break;

            // Shift, Tab, Enter and Escape do nothing on press. Enter and Escape act on release in
            // keyReleased, so that a key press does not fire them twice.
            case KeyEvent.VK_SHIFT:

            case KeyEvent.VK_TAB:

            case KeyEvent.VK_ENTER:

            case KeyEvent.VK_ESCAPE:
               break;

            case KeyEvent.VK_DELETE:
               lastBufferSize = bufferSize;
               delKey();
               break;

            default: // This base is to handle all other key presses, valid or not
               if (isValid(ke.getKeyChar()))
               {
                  otherKey(ke.getKeyChar());
               }
               else
               {
                  // can't type this character so don't create event
                  ke.consume();
               }
         }
      }
   }

   // is called when the key I just hit is released.  This code for this method is specific to the ASCII and Hex Canvas.
   // Since this method is automatically called regardless of whether a keyPressed or keyClicked message was created
   // careful attention must be given to enter and escape keys in this method.
   public void keyReleased(KeyEvent ke)
   {
      // dispatch codes 1 and 2 are sent on release of Enter and Escape. Code 3 is the dataChanged
      // code and code 6 is help.
      switch (ke.getKeyCode())
      {  // if enter key is released
         case KeyEvent.VK_ENTER:
            // pass to editor ENTER KEY RELEASED
            ((HexEditorEditPanel) this.getParent().getParent()).getEditor().dispatch(EditorEvent.EDITOR_ENTER_KEY);
            break;

         // if escape key is released
         case KeyEvent.VK_ESCAPE:
            // pass to editor ESCAPE KEY RELEASED
            ((HexEditorEditPanel) this.getParent().getParent()).getEditor().dispatch(EditorEvent.EDITOR_ESCAPE_KEY);
            break;
      }
   }

   /**
    * This method is called when the mouse is pressed on the canvas
    * @param MouseEvent mouseEvent
    */
   public void mousePressed(MouseEvent mouseEvent)
   {
      int xPos = mouseEvent.getX();
      int yPos = mouseEvent.getY();
      // This is the click's row in the viewport. The sum below is the byte offset under the click.
      int yViewPort = yPos / cellHeight;

      // clears current cursor
      clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());

      // determine where the mouse was clicked and set the cursor accordingly.  In essence, clicking the mouse clicks the
      // cursor to place *if* a byte resides at that address.

      // If we clicked somewhere after the bufferSize, but within a row that contains data
      if ((yViewPort * columns + (xPos / cellWidth) + index) > bufferSize - 1)
      {
         // if we are in insert mode then we need to have a blinking cursor, thus we set startBlinkingCursor to true since
         // in insert mode allows you to start a cursor in the end of the buffer, as in this case since it is valid
         // and insert mode allows for insertions
         if (displayPanel.insertMode())
         {
            startBlinkingCursor = true;
         }

         // start cursor at very last byte
         int offset = (bufferSize - 1);
         // if we have absolutely no data, move cursor to HOME position
         if (bufferSize == 0)
         {
            col = 0;
            row = 0;
            // start cursor at last byte nibble
            setNewCursorPosition(col, row, 0, UPPER_NIBBLE);
         }
         // else if our data size is not such that we have enough bytes to fill the last row...
         else if ( (bufferSize % columns) > 0 )
         {
            // set to last cursor position possible
            col = (bufferSize % columns) - 1;
            // Example with 16 columns and index 0: bufferSize 37 gives col 4 and row (37-1-4)/16 =
            // 2, which is offset 36. Insert mode moves this to col 5, offset 37.
            row = (bufferSize - 1 - col - index) / columns;

            if (displayPanel.insertMode())
            {
               col++;
               offset++;

               // If the last byte fills the end of a row, the append position wraps to column 0 of
               // the next row.
               if (col == columns)
               {
                  col = 0;
                  row++;
               }
            }

            // start cursor at last byte nibble
            setNewCursorPosition((col * cellWidth),(row * cellHeight), offset, UPPER_NIBBLE);
         }
         else  // data size is such that we fill the entire last row...
         {
            // set to last cursor position possible
            col = columns - 1;
            // Example: bufferSize 32 gives col 15 and row (32-1-15)/16 = 1. Insert mode moves to
            // col 0, row 2, offset 32.
            row = (bufferSize - 1 - col - index) / columns;

            if (displayPanel.insertMode())
            {
               col = 0;
               row++;
               offset++;
            }

            // start cursor at last byte nibble
            setNewCursorPosition((col * cellWidth),(row * cellHeight), offset, UPPER_NIBBLE);
         }
      }
      else if ((xPos / cellWidth) < columns)
      {
         // our cursor position becomes the place where we clicked
         col = xPos / cellWidth;
         row = yPos / cellHeight;
         // put cursor at location clicked
         setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
      }

      // Used for when focus is outside our editor but on the HexEditor container itself
      requestFocus();
   }

   // these methods are not used, but are required since this canvas implements the KeyListener and
   // MouseListener interfaces
   public void keyTyped(KeyEvent ke) { }

   public void mouseClicked(MouseEvent me) { }

   public void mouseEntered(MouseEvent me) { }

   public void mouseExited(MouseEvent me) { }

   public void mouseReleased(MouseEvent me) { }

   // override the paint method of a canvas
   public void paint(Graphics g)
   {
      // The local copy pins the first offset for this whole draw, even if this.index changes
      // during it.
      int index = this.index;
      Rectangle r = getBounds();

      // gi and image are created in setBounds, so paint depends on setBounds having run first.
      gi.setColor(getBackground());
      gi.fillRect(0,0,r.width,r.height);
      gi.setColor(getForeground());

      // Using individual Graphic canvases we draw to the image and later copy the image
      // to the screen visible Graphic component
      drawGrid(index);

      // this creates a smooth transition so that our characters don't flicker while
      // we are repainting.
      g.setFont(font);
      // The whole frame is copied from the back buffer in one call, so no half-drawn grid reaches
      // the screen.
      g.drawImage( image, 0, 0, this);

      if (this.focus)
      {
         resetCursor();
      }

      // get focus on start up for Hex Canvas
      if ((canvasType() == HEX_CANVAS) && (!firstPaint))
      {
         requestFocus();
         resetCursor();
         firstPaint = true;
      }
   }

   // setting the boundaries implies that some kind of values for the canvas has changed.  We must
   // recalculate the cursor width, and the height of a potential cell.  Back buffering is set up in
   // this method as well.
   public synchronized void setBounds(int x, int y, int width, int height)
   {
      // inform my super that setBounds is being executed
      super.setBounds(x, y, width, height);

      Dimension d = getSize();

      // create new image for internal buffering of this component
      image = createImage(d.width, d.height);
      // this will act as the graphic for double buffering
      gi = image.getGraphics();

      // note: the font size that is drawn must be able to fit within the width of the page
      if ( Toolkit.getDefaultToolkit().getScreenSize().width < ResAccess.getInt( "HEX_FONT_CUTOFF"))
         font = (Font) ResAccess.getObject( "HEX_CANVAS_FONT_SMALL");
      else
         font = (Font) ResAccess.getObject( "HEX_CANVAS_FONT_LARGE");

      // allows us to access the font metrics of the screen device on which this component is displayed
      fm = gi.getFontMetrics(font);
      // set the font on the back buffer
      gi.setFont(font);

      // I need to determine which character has a maximum width to fit my cell such that the cell can hold any character
      // passed to it
      int maxWidth = 0;
      int i = 0;
      // The widest character decides the cell width, so any character fits in a cell.
      int[] widths = fm.getWidths();
      for (i = 0; i < widths.length; i++)
      {
         if (widths[i] >= maxWidth)
            maxWidth = widths[i];
      }

      cellWidth = calculateCellWidth(maxWidth);

      // cellHeight is same for ASCII or HEX
      cellHeight = (fm.getMaxAscent() * 2);

      // the cursor width depends on the canvas type, its height is one and a half times the maximum ascent
      cursorWidth = calculateCursorWidth(maxWidth);
      cursorHeight = fm.getMaxAscent() + (fm.getMaxAscent() / 2);

      blinkingCursorWidth = cursorWidth;
      blinkingCursorHeight = cursorHeight;

      // get number of complete rows that will fit in view port
      viewPortRows = d.height / cellHeight;

      // if there is a remainder in the last row and we have reached maximum capacity of the view port, that is
      // to say we cannot scroll down anymore
      if ( ((index + (columns * viewPortRows)) > bufferSize) && ((columns * viewPortRows) < bufferSize) )
      {
         if ( (bufferSize % columns) > 0 )
         {
            // this assures that the last row is the last row *if* we resized the view port
            index = bufferSize - (columns * viewPortRows) + (columns - (bufferSize % columns));
         }
         // if there is no remainder, in other words bufferSize is a multiple of columns, then we dont need to do the
         // calculation we did for the case when there was a remainder
         else
         {
            index = bufferSize - (columns * viewPortRows);
         }
      }

      // Used for when focus is outside our editor but on the HexEditor container itself
      if (canvasType() == HEX_CANVAS)
      {
         // Focus is requested only once, on the first layout, and not on every resize.
         if (!initialFocusSet)
         {
            requestFocus();
            initialFocusSet = true;
         }
      }
   }

   // our implementation is similar to the implementation we use in a TextArea or TextField
   // our update method will show our characters without flicker by drawing the image n the
   // graphic context (the graphics) and then displaying all in one shot
   public void update(Graphics g)
   {
      // This overrides Component.update, which would clear the canvas before painting. The back
      // buffer already covers the whole area, so skipping the clear avoids flicker.
      paint(g);
   }

   // This method is used to actually draw the blinking cursor.  We draw it in the foreground color or erase it
   // with the background color at the last cursor coordinates.
   void blinkCursor(boolean drawingCursor)
   {
      Graphics g = getGraphics();
      Color oldColor = g.getColor();

      // provide synchronization for redrawing the cursor in a thread safe manner
      synchronized (this)
      {
         if ( drawingCursor )
         {
            // renderer our cursor to the field
            if (canvasType() == ASCII_CANVAS)
            {
               // Same geometry as setNewCursorPosition and clearOldCursorPosition, so an erase
               // covers exactly the box that was drawn.
               g.fillRect(xBlinkingCursor, yBlinkingCursor + (cellHeight/6), blinkingCursorWidth, blinkingCursorHeight);
            }

            if (canvasType() == HEX_CANVAS)
            {
               g.fillRect( (xBlinkingCursor - 2) + (cellWidth/4), yBlinkingCursor + (cellHeight/6),
                           blinkingCursorWidth, blinkingCursorHeight);
            }

         }
         else // drawingCursor is false
         {
            // set color to canvas background so that we render the cursor essentially invisible
            g.setColor(getBackground());

            // renderer our cursor to the field
            if (canvasType() == ASCII_CANVAS)
            {
               g.fillRect(xBlinkingCursor, yBlinkingCursor + (cellHeight/6), blinkingCursorWidth, blinkingCursorHeight);
            }

            if (canvasType() == HEX_CANVAS)
            {
               g.fillRect( (xBlinkingCursor - 2) + (cellWidth/4), yBlinkingCursor + (cellHeight/6),
                           blinkingCursorWidth, blinkingCursorHeight);
            }

         }
         // restore old color of canvas
         g.setColor(oldColor);
         g.dispose();
      }
   }

   /**
    * Get the size of our buffer we are currently viewing
    *
	* @return bufferSize
	*/
	int getBufferSize()
	{
      return(bufferSize);
   }

   // set when the other canvas of this editor has changed the size of the shared buffer
   void setBufferSize(int size)
   {
      bufferSize = size;
   }

   // return the value of how many columns we are currently showing in our canvas
   int getColumns()
      { return(columns); }

   /**
    * The cursor's byte offset in the whole buffer. For example, with 16 columns, index 32, row 2
    * and col 5, the offset is 2*16 + 5 + 32 = 69. An offset equal to bufferSize is the append
    * position just past the last byte.
    */
   int getCursorOffset()
   {
      // addend (row * columns) for how many rows we have to travel in our viewport in relation to index
      // addend (col) for how many columns we are over from the left of viewport
      // addend (index) for how many bytes from 0 in the buffer that we have scrolled
      return( (row * columns) + col + index);
   }

   // returns our current font metrics
   FontMetrics getFontMetrics()
   {
      return(fm);
   }

   // return the viewPortRows
   int getViewPortRows()
   {
      return(viewPortRows);
   }

   /**
    * provide an interface for the use of killing the blinking cursor when we dismiss the editor
    */
   void killBlinkingCursor()
   {
      if (blinkingCursorThread.isAlive())
         blinkingCursorThread.stop();
   }

   // provide an interface to set focus on this component
   void setEditorFocus()
   {
      requestFocus();
   }

   /**
    * updateViewPort keeps our ascii and hex canvases in sync.  When the scroller moves, the index is sent to the
    * corresponding canvases using this method.  If through movement of the cursor the viewport needs to scroll in
    * order to see the next bytes, additionally this method is used.
    * @param state - 1 down, 2 up, 3 page up, 4 page down, 5 thumb drag
    * @param index - only used with the thumb drag case to move to that specific row boundary
    */
   void updateViewPort(int state, int index)
   {
      boolean repainting = true;

      // case for which we will determine how to update our viewPort
      switch (state)
      {
         // case when the scroller has moved down one
         case 1:
            // if true then we need to update to scroll down
            if ( this.index <= (bufferSize - viewPortRows * columns) )
            {
               this.index += columns;
            }
            else // else we dont need to update
            {
               repainting = false;
            }
            break;

         // case when the scroller has moved up one
         case 2:
            // if true then we need to update by scrolling up
            if (this.index >= columns)
            {
               this.index -= columns;
            }
            else // else we dont need to update
            {
               repainting = false;
            }
            break;

         // case when the scroller has paged up one whole page
         case 3:
            // if true then we need to update by scrolling up one page
            if (this.index > 0)
            {
               // if we are able to scroll up an entire page then we do so
               if ((this.index - (columns * viewPortRows)) >= 0)
               {
                  // Paging up never goes below 0. A partial last page jumps straight to the top.
                  this.index -= (columns * viewPortRows);
               }
               else
               {
                  // trying to scroll up one page would require our index to go negative
                  // therefore we set our index to 0
                  this.index = 0;
               }
            }
            else // else we dont need to update
            {
               repainting = false;
            }
            break;

         // case when the scroller has paged down one whole page
         case 4:
            // if we are not completely at the end of the buffer then we look to see if we can scroll an entire page
            if ( (this.index + (columns * viewPortRows)) < bufferSize)
            {
               // if we are able to scroll down an entire page then we do so
               if ( ((this.index + (columns * viewPortRows)) + (columns * viewPortRows)) < bufferSize)
               {
                  this.index += (columns * viewPortRows);
               }
               else if ( (columns * viewPortRows) < bufferSize)
               {
                  // trying to scroll down one page would bring us past the end of the bufferSize
                  // therefore we set our index so that the last row of data is the last row of the viewport.
                  if ( (bufferSize % columns) > 0)
                  {
                     this.index = bufferSize - (columns * viewPortRows) + (columns - (bufferSize % columns));
                  }
                  else
                  {
                     this.index = bufferSize - (columns * viewPortRows);
                  }
               }
            }
            else // else our index is at the maxIndex already
            {
               repainting = false;
            }
            break;

         // case when We have moved the thumb on the scroller bar and must update
         case 5:
            // our index is for the position of a value on the scroll bar when it is treated relative the current
            // maximum value of our scroll bar
            if ( (index >= 0) && (index < bufferSize / columns) )
            {
               this.index = index * columns;
            }
            else // our scroller value is out bounds of our buffer size thus it is a bad index and cannot be updated
            {
               repainting = false;
            }
            break;
      }

      // Test whether we are repainting our canvases thus having a need to keep both in sync
      if (repainting)
      {
         // as we are scrolling our purpose is to make sure our canvases are in sync.
         // Since Hex and Ascii canvases are showing the same number of rows we have
         // no problem putting them in sync
         repaint();
      }
   }

   /**
    * This code is the code we execute when the backspace key is pressed and we are *not* in readMode
    */
   private void bkspKey()
   {
      // we don't need to do anything here if we are in readMode and cannot insert anyway or for that matter, can't
      // do anything else in the editor whatsoever when in readMode
      if ( (buffer instanceof ResizeableHexEditorBuffer) && ( !displayPanel.readMode() ))
      {
         // need to remove a character so we must move the cursor back to the previous position and subtract 1 from
         // bufferSize
         if (getCursorOffset() > 0)
         {
            // The removed byte is the one before the cursor, so the cursor moves back by one.
            if (bufferSize > 0)
            {
               // Resizeable buffer size must be treated as such
               ResizeableHexEditorBuffer buffer = (ResizeableHexEditorBuffer) this.buffer;
               // we that the previous cursor address and remove that byte
               buffer.removeElementAt(getCursorOffset() - 1);
               // deal with buffer size
               bufferSize = buffer.getSize();
               displayPanel.updateDataSizeField( bufferSize );
               ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValues(buffer.getSize());
               ((HexEditorEditPanel) this.getParent().getParent()).setAddressCanvasBufferSize(buffer.getSize());

               // if we should move to the last column of the previous row
               if ( (col == 0) && (row != 0) )
               {
                  col = columns - 1;
                  row--;
                  ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
               }
               // if we should move last column because we are at col 0 and row 0 but we can scroll up in our viewport to get
               // the previous row
               else if ( (col == 0) && (row == 0) )
               {
                  col = columns - 1;
                  // scroll up one row
                  ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(2);
                  ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(2);
               }
               // else we just move back one column
               else
               {
                  col--;
                  ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
               }

               // if we are supposed to call dataChanged
               if ( !dirtyFlag && (lastBufferSize != bufferSize) )
               {
                  ((HexEditorEditPanel) this.getParent().getParent()).getEditor().dispatch(EditorEvent.EDITOR_DIRTY);
                  dirtyFlag = true;
               }
            }
         }
      }
   }

   /**
    * Called to clear the last Cursor position when we change created a new cursor.  This method does not apply to
    * the BLINKING CURSOR since that method is asynchronous and the graphic the blinkCursor method is different
    * than the graphic in this paint method.
    */
   private void clearOldCursorPosition(int xCursorOff, int yCursorOff, int charOffset)
   {
      // get the graphic for the canvas (our visible screen component)
      Graphics g = getGraphics();

      if (g != null)
      {
         Color oldColor = g.getColor();

         // set the color to that of our canvas so that we essentially clear out any other cursor at a position
         g.setColor( getBackground() );

         if (canvasType() == HEX_CANVAS)
         {
            // clear the cursor
            g.fillRect((xCursorOff - 2) + (cellWidth/4), yCursorOff + (cellHeight/6), cursorWidth, cursorHeight);
         }
         else
         {
            g.fillRect(xCursorOff, yCursorOff + (cellHeight/6), cursorWidth, cursorHeight);
         }

         // prior to leaving method restore old color that was in use
         g.setColor(oldColor);

         // Here we must redraw our char at the charOffset specified either in the Hex or Ascii canvas.  We do this because:
         // Assume you move the cursor in either of the canvases.  If you don't redraw the character string you
         // can potentially erase a character unknowing - leaving you with a blank space very possible unknown if you
         // view the blank char in the other canvas.
         drawChar( xCursorOff, yCursorOff + cellHeight, charOffset, g, BOTH_NIBBLES);
         g.dispose();
      }
   }

   /**
    * delKey - this code is the code we execute when the DEL key is pressed and we are *not* in readMode
    */
   private void delKey()
   {
      // we don't need to do anything here if we are in readMode and cannot insert anyway or for that matter, can't
      // do anything else in the editor whatsoever when in readMode
      if ( (buffer instanceof ResizeableHexEditorBuffer) && ( !displayPanel.readMode() ))
      {
         ResizeableHexEditorBuffer buffer = (ResizeableHexEditorBuffer) this.buffer;
         if ( (buffer.getSize() > 0) && (getCursorOffset() < bufferSize) )
         {
            // we that the previous cursor address and remove that byte
            buffer.removeElementAt(getCursorOffset());
            // deal with buffer size
            bufferSize = buffer.getSize();
            displayPanel.updateDataSizeField( bufferSize );
            ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValues(buffer.getSize());
            ((HexEditorEditPanel) this.getParent().getParent()).setAddressCanvasBufferSize(buffer.getSize());

            // Our viewport will be at the last row but only one element exist.  Fix our index variable and col to
            // accommodate this
            if ( (buffer.getSize() == index) && (buffer.getSize() != 0) )
            {
               // our col to the last column
               col = columns - 1;
               // scroll up one row
               ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(2);
               ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(2);
            }
            // we have deleted the entry that was at the end of the buffer, so the cursor moves back to the new
            // last entry, possibly on the previous row
            else if ( (getCursorOffset() == bufferSize) && (bufferSize != 0) )
            {
               if ( (buffer.getSize() % columns) > 0 )
               {
                  col = (buffer.getSize() % columns) - 1;
               }
               // we are at the very last column
               else
               {
                  col = columns - 1;
                  row--;
               }
               ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
            }
            else
            {
               ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
            }

            // if we are supposed to call dataChanged
            if ( !dirtyFlag && (lastBufferSize != bufferSize) )
            {
               ((HexEditorEditPanel) this.getParent().getParent()).getEditor().dispatch(EditorEvent.EDITOR_DIRTY);
               dirtyFlag = true;
            }

            // in this case we need to reset our mode to be insert mode since we have an empty byte array
            if ( (buffer.getSize() == 0) && (displayPanel.typeoverMode() ))
            {
               displayPanel.setMode( "Insert" );
            }
         }
      }
   }

   /**
    * This method will move the cursor down one row.  If the cursor will stay within our viewPortRows we simply move
    * the cursor.  Otherwise we must update our viewPort and the HexEditorScroller.
    */
   private void downArrowKey()
   {
      // first check index
      if ( ((row + 1) * columns + index) < bufferSize)
      {
         // the cursor is at the last visible row of the viewPort and we have data below us in our buffer to be shown
         if (row == viewPortRows - 1)
         {
            // Moving down would pass the last byte, so the column is clamped to the last byte on
            // the final partial row.
            if (getCursorOffset() + columns > (bufferSize - 1))
            {
               col = (bufferSize % columns) - 1;
            }
            // scroll down one row
            ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(1);
            ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(1);
         }
         // the cursor will move down and not scroll the viewPort
         else
         {
            // if our cursor position is greater than or equal to the length of the array, we must move
            // to last line of file, last character
            if ( (((row + 1) * columns) + col + index) >= bufferSize)
            {
               clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());
               // move cursor alone one vertical offset
               row++;
               if ( (bufferSize % columns) > 0 )
               {
                  col = (bufferSize % columns) - 1;
               }
               else
               {
                  col = columns - 1;
               }
               setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
            }
            else
            {
               clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());
               // move cursor alone one vertical offset
               row++;
               // init cursor to new position
               setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
            }
         }
      }
   }

   /**
    * This method draws the character on the screen at a specified buffer offset.  We can draw the character form the
    * HEX canvas or ASCII canvas.  If the offset is greater than or equal to the buffer size or less than zero we have
    * an invalid initialization value for offset so we just don't draw anything as it is a bad offset.
    * @param xCursor - x location for the drawing of the char
    * @param yCursor - y location for the drawing of the char
    * @param charOffset - the offset in our buffer
    * @param graph - the graphic context with which we draw
    * @param nibble - nibble value to determine where (upper or lower) nibble we should display.  Value validation is
    *                 left to the caller.
    */
   private void drawChar( int xCursor, int yCursor, int charOffset, Graphics graph, int nibble)
   {
      // make sure the graphic context draws with our font
      graph.setFont( font);

      // character buffer passed to drawChars
      char buffer[];

      // our index must be one less than the bufferSize to illustrate that we are checking within our preexisting buffer
      if ( (charOffset < bufferSize) && (charOffset >= 0))
      {
         // do only what should should happen if we are on a Hex Canvas
         if ( canvasType() == HEX_CANVAS )
         {
            // the string buffer to draw must be large enough to contain both Upper and Lower Nibbles of the current
            // byte in question
            buffer = new char[2];
            int charCode = ((Integer)this.buffer.getElementAt(charOffset)).intValue();
            int bufferInt = new Integer( charCode ).intValue();
            // Values 0 to 255 print as one or two lower-case hex digits. For example, 10 gives
            // "a", which is drawn as "0A".
            String intInput = Integer.toString(bufferInt, 16);
            // a single hex digit is padded with a leading zero
            if (intInput.toUpperCase().length() < 2)
            {
               buffer[0] = '0';
               buffer[1] = intInput.toUpperCase().charAt(0);
            }
            // characters were input fine
            else
            {
               buffer[0] = intInput.toUpperCase().charAt(0);
               buffer[1] = intInput.toUpperCase().charAt(1);
            }

            // draw the entire byte without a nibble marker
            if ( nibble == BOTH_NIBBLES)
            {
               // Text is drawn at cellHeight/3 above the bottom of the cell. For example, a
               // 24-pixel cell puts the text baseline at pixel 16.
               graph.drawChars( buffer, 0, 2, xCursor + (cellWidth/4), yCursor - (cellHeight/3));
            }
            else if (nibble == UPPER_NIBBLE)
            {
               graph.drawChars( buffer, 0, 2, xCursor + (cellWidth/4), yCursor - (cellHeight/3));
               // cell width over 4 delta so that we can see how the cursor moves!
               graph.drawString("_", xCursor + (cellWidth/4), yCursor - (cellHeight/3));
            }
            // this case is for when we are already over the lowerNibble on our canvas...
            else
            {
               graph.drawChars( buffer, 0, 2, xCursor + (cellWidth/4), yCursor - (cellHeight/3));
               // cell width over 4 delta so that we can see how the cursor moves!
               graph.drawString("_", xCursor + (cellWidth/3) + (cellWidth/4), yCursor - (cellHeight/3));
            }
         } // end of if Hex Canvas
         else
         {
            buffer = new char[1];

            // potential scenario where we need to print a period because we do not have a printable ASCII value
            if ( ( ((Integer)this.buffer.getElementAt(charOffset)).intValue() > 126) ||
                 ( ((Integer)this.buffer.getElementAt(charOffset)).intValue() < 32) )
            {
               buffer[0] = '.';
            }
            else
            {
               buffer[0] = (char) ((Integer)this.buffer.getElementAt(charOffset)).intValue();
            }
            graph.drawChars( buffer, 0, 1, xCursor, yCursor - (cellHeight/3));

         } // end of else ASCII Canvas
      }
   }

   /**
    * drawGrid draws the character grid based on the index value.  We move thorough our viewport and draw both the
    * Hex and Ascii canvases.
    */
   private void drawGrid(int index)
   {
      int xCell = 0;
      // yCell starts at the bottom of the first row, because drawChar measures upward from the y
      // it is given.
      int yCell = cellHeight;
      int colIndex;
      int rowIndex;

      for (rowIndex = 0; rowIndex < viewPortRows; rowIndex++)
      {
         // go through the columns and print if we exist within our bounds
         for (colIndex = 0; colIndex < columns; colIndex++)
         {
            // draw the hex char that corresponds with the offset + index if it is in bounds
            drawChar( xCell, yCell, index, gi, BOTH_NIBBLES);
            // move to the next cell
            xCell += cellWidth;
            index++;
         }
         xCell = 0;
         yCell += cellHeight;
      }
   }

   // endKey command we put our cusor at the end of the row or at the end of the existing bytes, whichever comes first
   private void endKey()
   {
      // clear old cursor position
      clearOldCursorPosition( col * cellWidth, row * cellHeight, getCursorOffset());
      // If a full row of data remains from this row's first byte, End goes to the last column.
      // Otherwise it goes to the last byte. For example, bufferSize 37 on row 2 with index 0 goes
      // to col 4.
      if ( (row * columns) + index + columns <= bufferSize)
      {
         col = columns - 1;
      }
      else
      {
         col = (bufferSize % columns) - 1;
      }
      // set new cursor at col andrRow position
      setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
   }

   // each editor has a cursor position that is our reference point for showing our cursor position
   private void homeKey()
   {
      // clear old cursor position
      clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());
      // position of col again moved back to zero cell of viewport
      col = 0;
      // set new cursor at col andrRow position
      setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
   }

   /**
    * This method inserts an Integer object that is passed to the method.  If we are currently inside buffer bounds
    * then we insert ourselves at that location.  If we are outside bounds but at the bufferSize then we are not
    * attempting to replace a byte but rather add a new byte so we use addElement.  When the lower nibble is being
    * entered the value at the offset is set instead.
    * @param obtainedValue - in the instance of a Hex Canvas this will be the hex value for the current nibble;
    *                        in the case of the ASCII Canvas this value will be an integer that represents an ASCII
    *                        character.
    * @param charOffset - the placement (offset) of the byte according to cursor that is being inserted
    * @return false if the buffer is not resizeable or the offset is out of bounds
    */
   private synchronized boolean insert(Integer obtainedValue, int charOffset)
   {
      boolean success = false;

      // we must first make sure we have an editor that is resizeable and then we can proceed
      if ( (buffer instanceof ResizeableHexEditorBuffer) && (charOffset <= bufferSize) && (charOffset >= 0) )
      {
         ResizeableHexEditorBuffer buffer = (ResizeableHexEditorBuffer) this.buffer;

         // The capacity check runs only when a new byte may be added. A lower-nibble edit only
         // changes an existing byte, so it is allowed when the buffer is full.
         if (buffer.isSized() && (hexNibble == UPPER_NIBBLE))
         {
            // see if we have reached capacity
            if ( buffer.getSize() >= buffer.bufferCapacity())
            {
               // beep to let the user know that he should make his objects smaller
               getToolkit().beep();
               // flag that says we have reached our capacity.  This is set to false if we see that we add something
               // to the buffer later on and the capacity is no longer reached - e.g. the user deleted a byte from an
               // editor that previously was at capacity.
               capacityReached = true;

               // return true as we have simply reached a point where we cannot enter more data into our editor
               return(true);
            }
            else  // made false because capacity is not reached and we know insert can now happen again
            {
               capacityReached = false;
            }
         }

         // if we are inserting within the bounds of our buffer....
         if ( charOffset < bufferSize)
         {
            // the upper nibble inserts a new byte, the lower nibble sets the value of the existing one
            if (hexNibble == UPPER_NIBBLE)
            {
               // The first key of a hex byte inserts a new byte with the upper digit. The second
               // key overwrites that same byte with both digits.
               buffer.insertElementAt(obtainedValue, charOffset);
            }
            else
            {
               // we are not interested in adding another byte to the buffer because we are just changing a value
               // that is at an offset in our buffer.  We are just essentially a dumb hex editor
               buffer.setElementAt(obtainedValue, charOffset);
            }
            bufferSize = buffer.getSize();
            displayPanel.updateDataSizeField(bufferSize);

            success = true;
         }
         else // we are inserting at end of our buffer
         {
            if ( charOffset == bufferSize)
            {
               // adds a byte to the very end
               if (hexNibble == UPPER_NIBBLE)
               {
                  // Only the upper nibble may append at bufferSize. After the append, bufferSize
                  // has grown, so the lower nibble lands in the branch above.
                  buffer.addElement( obtainedValue);
               }
               else
               {
                  // we are not interested in adding another byte to the buffer because we are just changing a value
                  // that is at an offset in our buffer.  We are just essentially a dumb hex editor
                  buffer.setElementAt(obtainedValue, charOffset);
               }
               bufferSize = buffer.getSize();
               displayPanel.updateDataSizeField(bufferSize);

               success = true;
            }
         }

         // if we are supposed to call dataChanged
         if ( !dirtyFlag && (lastBufferSize != bufferSize) )
         {
            ((HexEditorEditPanel) this.getParent().getParent()).getEditor().dispatch(EditorEvent.EDITOR_DIRTY);
            dirtyFlag = true;
         }
      }
      return(success);
   }

   /**
    * This method toggles from the insert mode and type over mode.  It only does so when the cursor is on an
    * existing byte and, on the hex canvas, on the upper nibble.
    */
   private void insertKey()
   {
      // Switching mode is only allowed between whole bytes on an existing byte. It is not allowed
      // in the middle of a hex byte, or at the append position, where type-over has nothing to
      // overwrite.
      if ( ((canvasType() == HEX_CANVAS) && (hexNibble == UPPER_NIBBLE)) || (canvasType() == ASCII_CANVAS) )
      {
         if (getCursorOffset() < bufferSize)
         {
            displayPanel.updateModeField();
         }
      }
   }

   // this call occurs when we hit an special key (page up/down, end, home, arrows, insert) so
   // that we don't write text and spaces over the already written text and spaces
   private boolean isNavigateKey()
   {
      // These keys move the cursor or switch mode and never write data.
      switch (currentVK)
      {
         case KeyEvent.VK_PAGE_UP:
         case KeyEvent.VK_PAGE_DOWN:
         case KeyEvent.VK_END:
         case KeyEvent.VK_UP:
         case KeyEvent.VK_DOWN:
         case KeyEvent.VK_LEFT:
         case KeyEvent.VK_RIGHT:
         case KeyEvent.VK_HOME:
         case KeyEvent.VK_INSERT:
            return (true);

         default:
            return (false);
      }
   }

   /**
    * This method is used to determine if the canvas is either a HEX Canvas or an ASCII Canvas.
    * @return the type of canvas as defined by the editor
    */
   abstract int canvasType();

   /**
    * This method calculates the value used for cellWidth depending on what kind of canvas is requesting it.
    * @param maxWidth - the maximum character width from our font metrics
    * @return the value of the cellWidth
    */
   abstract int calculateCellWidth(int maxWidth);

   /**
    * calculateCursorWidth - This method returns the value of the cursorWidth based on the type of canvas the implementer is
    * @param maxWidth - the maximum character width from our font metrics
    * @return the value of the cursorWidth
    */
   abstract int calculateCursorWidth(int maxWidth);

   /**
    * Determines whether the typed character may be entered on this canvas.
    *
    * @param valueRequested is the character value we are interested in obtaining from the keyboard.
    * @return true if the character is valid for this canvas
    */
   abstract boolean isValid(char valueRequested);

   /**
    * This method converts the key char the user types into the buffer Integer object that is inserted into the editor.
    * @param c the character the user typed
    * @return the converted Integer object corresponding to the key char typed
    */
   private Integer keyToBufferObject(char c)
   {
      Integer value = null;

      // perform conversion that corresponds with the canvas type
      if ( canvasType() == HEX_CANVAS )
      {
         String nibbleValue = String.valueOf( Character.toUpperCase(c));

         // we are dealing with the upper nibble of a byte
         if (hexNibble == UPPER_NIBBLE)
         {
            // The upper nibble alone makes a new byte with a zero low digit. For example, typing
            // 'A' gives "A0" = 160.
            value = new Integer( Integer.valueOf(nibbleValue.concat("0"), 16));
         }
         // we are dealing with the lower nibble of a byte
         else
         {
            String intInput;
            char[] buffer = new char[1];

            // our cursor address has to be less than the bufferSize as we cannot be adding more than 1 nibble at a time
            if (getCursorOffset() < bufferSize)
            {
               int charCode = ((Integer)this.buffer.getElementAt(getCursorOffset())).intValue();
               int bufferInt = new Integer( charCode ).intValue();

               // The existing byte is printed in lower-case hex and its first digit is kept. For
               // example, existing 0xA0 with typed '7' gives "a7" = 167. A value below 16 prints
               // as one digit, so '0' is used instead.
               intInput = Integer.toString(bufferInt, 16);
               if (intInput.length() < 2)
               {
                  buffer[0] = '0';
               }
               else
               {
                  buffer[0] = intInput.charAt(0);
               }
            }
            else  // else we are trying to insert something really bad that we don't want to have happen
            {
               // A lower nibble needs an existing byte to take its upper digit from. A cursor at
               // or past bufferSize cannot supply one.
               throw new AdminError(HexEditorGridCanvas.BAD_OFFSET, getClass());
            }

            // our value is the combined value in the event we are actually adding the lower nibble to an already existing
            // byte that we are setting with the user request
            value = new Integer( Integer.valueOf( String.valueOf(buffer[0]).concat(nibbleValue), 16) );
         }
      }
      else
      {
         // The ASCII canvas stores the character code itself as the byte value.
         value = new Integer(c);
      }

      return(value);
   }

   /**
    * leftArrowKey - this method will move the cursor left one character.
    */
   private void leftArrowKey()
   {
      // if our cursor is at 0
      if (getCursorOffset() != 0)
      {
         // we should move back to the last column from the previous row if possible
         if ( (col == 0) && (row != 0) )
         {
            clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());
            // our last column
            col = columns - 1;
            row--;
            setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
         }
         // or if necessary we must scroll up to get to the previous row
         else if ( (col == 0) && (row == 0) )
         {
            // cursor is moved to the far right post scroll
            col = columns - 1;
            ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(2);
            ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(2);
         }
         else
         {
            clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());
            col--;
            setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
         }
      }
   }

   /**
    * This method handles the case when the key pressed is any other key than the keys with special meaning.
    * The keys that fall into this category can write to the ascii and hex canvas.
    */
   private synchronized void otherKey(char keyChar)
   {
      // reset the flag that tells whether typeOver already repainted the canvases
      canvasesHaveBeenRepainted = false;

      // if we are supposed to be insert mode then we need to try and insert a new byte at the cursor offset
      if (displayPanel.insertMode())
      {
         // here we call our insert method passing it the value of the tyoed object as well as the offset in our
         // buffer at which we want to insert into
         if ( !insert( keyToBufferObject(keyChar), getCursorOffset() ) )
         {
            // insert returns false only for a non-resizeable buffer or an offset outside
            // 0..bufferSize.
            throw new AdminError(HexEditorGridCanvas.BAD_INSERT, getClass());
         }
      }
      // else if we are type over mode try to type the character at cursor offset
      else if (displayPanel.typeoverMode())
      {
         // here we call our typeover method passing it the value of the typed object as well as the offset in our
         // buffer at which we want to convert into
         if ( !typeOver( keyToBufferObject(keyChar), getCursorOffset() ) )
         {
            throw new AdminError(HexEditorGridCanvas.BAD_TYPE_OVER, getClass());
         }
      }

      // the canvases are only updated if we are not in readMode, have not been repainted already, and an insert
      // did not fail because the capacity was reached
      if ( !displayPanel.readMode() &&
           !canvasesHaveBeenRepainted &&
           !(capacityReached && displayPanel.insertMode()) )
      {
         // update modified scroller bounds since buffer size might have changed due to insertion of byte or setting
         // of a byte that previously did not exist.
         ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValues(bufferSize);
         ((HexEditorEditPanel) this.getParent().getParent()).setAddressCanvasBufferSize(bufferSize);

         // if we are in this case it means we are at the last column and last row of our viewport and wish to
         // scroll down thus updating our viewport, and repaint canvases
         if ( (((col == (columns - 1)) && (row == (viewPortRows - 1))) && (canvasType() == ASCII_CANVAS)) ||
              (((col == (columns - 1)) && (row == (viewPortRows - 1))) && (canvasType() == HEX_CANVAS) && (hexNibble == LOWER_NIBBLE)))
         {
            // we've reached the far end of the viewport so our column is reset and the viewport scrolls down one row
            col = 0;
            ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(1);
            ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(1);
         }
         // we are at the end of the row and move to the start of the next row of the viewport
         else if ( (((col == (columns - 1)) && (row != (viewPortRows - 1))) && (canvasType() == ASCII_CANVAS)) ||
                    (((col == (columns - 1)) && (row != (viewPortRows - 1))) && (canvasType() == HEX_CANVAS) && (hexNibble == LOWER_NIBBLE)) )
         {
            col = 0;
            row++;
            ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
         }
         else if ( ((col != (columns - 1)) && (canvasType() == ASCII_CANVAS)) ||
                   ((col != (columns - 1)) && (canvasType() == HEX_CANVAS) && (hexNibble == LOWER_NIBBLE)) )
         {
            // move to the next column
            col++;
            ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
         }
         else
         {
            ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
         }

         // adjust nibble for next time we enter a value - that is to say we need to change our value so that the next
         // character we enter modifies the upper nibble vs the lower nibble we are modifying now
         if ( (hexNibble == UPPER_NIBBLE) && (canvasType() == HEX_CANVAS) )
         {
            hexNibble = LOWER_NIBBLE;
         }
         else if ( (hexNibble == LOWER_NIBBLE) && (canvasType() == HEX_CANVAS) )
         {
               hexNibble = UPPER_NIBBLE;
         }
      }
   }

   /**
    * This method will move the viewport down one page.  If the cursor then lies past the end of the buffer it is
    * moved back onto the last row of data.
    */
   private void pageDownKey()
   {
      ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(4);
      ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(4);

      // make sure we place our cursor at the proper location on the final row for which we have
      if ( getCursorOffset() > bufferSize - 1 )
      {
         col = (bufferSize % columns) - 1;

         // must clear our old cursor so that we keep our canvases in sync, especially when we scroll only one page
         // meaning that we cant really tell we've scrolled
         clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());

         // determine the new cursor position based on this lastCursorPosition and index
         setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
      }
   }

   /**
    * If there is a viewPort that has exited above where our current viewPort resides we need to scroll up one to reach that
    * viewport.  If there is no viewport the last viewport is already being displayed and so we ignore the pgUp
    */
   private void pageUpKey()
   {
      // we cannot scroll our viewport to a point lower than zero and so we should rather stay put
      ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(3);
      ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(3);
   }

   // This call is made when the canvas is painted.  The cursor is drawn again at its current
   // position, on the lower nibble if the hex canvas is in the middle of entering a byte and the
   // last key was not a delete or backspace, otherwise on the upper nibble.
   private void resetCursor()
   {
      // the lower nibble only applies to the hex canvas
      if ( (hexNibble == LOWER_NIBBLE) && (canvasType() == HEX_CANVAS) &&
           (currentVK != KeyEvent.VK_DELETE) && (currentVK != KeyEvent.VK_BACK_SPACE) )
      {
         // 0 is the value of LOWER_NIBBLE. The cursor stays on the second digit while a hex byte
         // is half entered.
         setNewCursorPosition( (col * cellWidth), (row * cellHeight), getCursorOffset(), 0);
      }
      else
      {
         // This is strictly greater than, so the append position (offset == bufferSize) keeps its
         // column. Only a cursor further out is pulled back onto the last partial row.
         if ( getCursorOffset() > bufferSize)
         {
            col = (bufferSize % columns) - 1;
         }

         // determine the new cursor position based on this lastCursorPosition and index
         setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
      }
   }

   // The rightArrowKey moves the cursor to the right one byte
   private void rightArrowKey()
   {
      // Right moves only onto an existing byte, so it never reaches the append position.
      if (getCursorOffset() < bufferSize - 1)
      {
         // move our cursor to the very left of the next row if we are at the rightmost point on our screen
         if ( (col == columns - 1) && (row != viewPortRows - 1) )
         {
            clearOldCursorPosition(col * cellWidth, row * cellHeight, getCursorOffset());
            // col gets back to zero, row gets moved diagonally down one position
            col = 0;
            row++;

            setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
         }
         // we have to scroll down to get to the next row
         else if ( (col == columns - 1) && (row == viewPortRows - 1) )
         {
            col = 0;
            ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(1);
            ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(1);
         }
         else
         {
            clearOldCursorPosition( col * cellWidth, row * cellHeight, getCursorOffset());
            // col moved right one position
            col++;
            setNewCursorPosition((col * cellWidth),(row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
         }
      }
   }

   /**
    * This method will render the actual cursor on the screen given the x and y coordinates for which the cursor
    * needs to be rendered at, and starts or stops the blinking cursor thread as needed.
    */
   private void setNewCursorPosition(int newXCursor, int newYCursor, int charOffset, int nibble)
   {
      // our graphics context for the screen
      Graphics g = getGraphics();

      // get old color so we can reset that when we are done
      Color oldColor = g.getColor();

      // update the offset cursor
      hexNibble = nibble;
      xBlinkingCursor = newXCursor;
      yBlinkingCursor = newYCursor;
      // update the editor field displaying our new offset we've created
      displayPanel.updateOffsetField(charOffset);

      // render the new cursor position
      if ( canvasType() == ASCII_CANVAS)
      {
         // The cursor is a filled box. The character is then drawn over it in the background
         // color, so the byte under the cursor shows inverted.
         g.fillRect(newXCursor, newYCursor + (cellHeight/6), cursorWidth, cursorHeight);
         // set color to background color to draw our character (background color is highlighted to show as inverse)
         g.setColor( getBackground() );
         // draw char in an inverse highlighted color
         drawChar( newXCursor, newYCursor + cellHeight, charOffset, g, nibble);
         // restore the old color
         g.setColor(oldColor);
      }
      else // if we are on the hex canvas
      {
         if ( nibble == UPPER_NIBBLE)
         {
            // This x offset matches the x used for the hex digits in drawChar (xCursor +
            // cellWidth/4). The extra -2 widens the box slightly to the left of the first digit.
            g.fillRect((newXCursor - 2) + (cellWidth/4), newYCursor + (cellHeight/6), cursorWidth, cursorHeight);
            // set color to background color to draw our character (background color is highlighted to show as inverse)
            g.setColor( getBackground() );
            // draw char in an inverse highlighted color
            drawChar( newXCursor, newYCursor + cellHeight, charOffset, g, UPPER_NIBBLE);
            // restore the old color
            g.setColor(oldColor);
         }
         else // lowerNibble cursor calculations
         {
            g.fillRect((newXCursor - 2) + (cellWidth/4), newYCursor + (cellHeight/6), cursorWidth, cursorHeight);
            // set color to background color to draw our character (background color is highlighted to show as inverse)
            g.setColor( getBackground() );
            // draw char in an inverse highlighted color
            drawChar( newXCursor, newYCursor + cellHeight, charOffset, g, LOWER_NIBBLE);
            // restore the old color
            g.setColor(oldColor);
         }
      }
      g.dispose();

      // the cursor is no longer meant to blink so we must stop the blinking thread
      if ((!startBlinkingCursor) && (blinkingCursorThread.isAlive()))
      {
         // Stopping the thread can leave the cursor drawn in its "on" state, so the repaint below
         // redraws the cell.
         blinkingCursorThread.stop();
         repaint();
      }

      // if we are an empty buffer, that is to say an empty editor, we need to make sure we always start a blinking cursor
      if ( ((bufferSize == 0) || (startBlinkingCursor))  && (!blinkingCursorThread.isAlive()))
      {
         BlinkingCursor blinkingCursor = new BlinkingCursor();

         // A new Thread is required because a thread that has been stopped, or has already run,
         // cannot be restarted.
         blinkingCursorThread = new Thread(blinkingCursor);
         blinkingCursorThread.setDaemon(true);
         blinkingCursorThread.start();
      }

      // reset flag now that we are out of insert mode
      startBlinkingCursor = false;
   }

   /**
    * This method is <b>only</b> used to set the value for a value that already exists in the buffer.  It returns
    * <code>false</code> when the parameter <code>charOffset</code> is <b>outside</b> of the index bounds.
    *
    * @param Integer obtainedValue - note that this is an Integer object in order for this code to work with either the
    *                                Hex or ASCII canvas.
    * @return true/false - true if the value was set, false if the offset is outside the buffer.
    */
   private synchronized boolean typeOver(Integer obtainedValue, int charOffset)
   {
      boolean success = false;

      // we must typeover an element and that element must exist whether we are on the Hex Canvas or the ASCII
      // Canvas.
      if ( (charOffset < bufferSize) && (charOffset >= 0) )
      {
         // The buffer does not need to be resizeable, because only an existing element is
         // replaced.
         buffer.setElementAt(obtainedValue, charOffset);

         // if we are on the ASCII Canvas and are at the last element, or if we are on the
         // Hex Canvas at the last element and on its lower nibble
         if ( ((canvasType() == ASCII_CANVAS) && (charOffset == bufferSize - 1)) ||
              ((canvasType() == HEX_CANVAS) && (charOffset == bufferSize - 1) && (hexNibble == LOWER_NIBBLE)) )
         {
            // we have reached the end of the buffer and cannot access anything past that, so the cursor stays on
            // the last byte and goes back to the upper nibble
            hexNibble = UPPER_NIBBLE;
            ((HexEditorEditPanel) this.getParent().getParent()).repaintCanvases();
            // know we have repainted our canvases
            canvasesHaveBeenRepainted = true;
         }

         // if we are supposed to call dataChanged
         if ( !dirtyFlag )
         {
            ((HexEditorEditPanel) this.getParent().getParent()).getEditor().dispatch(EditorEvent.EDITOR_DIRTY);
            dirtyFlag = true;
         }

         success = true;
      }

      return(success);
   }

   /**
    * The upArrowKey moves the cursor up one row, or scrolls up one row if our row is at the 0 location.
    */
   private void upArrowKey()
   {
      // first check the index
      if (getCursorOffset() >= columns)
      {
         // in this case, the viewport has to scroll up one row
         if (row == 0)
         {
            ((HexEditorEditPanel) this.getParent().getParent()).updateViewPorts(2);
            ((HexEditorEditPanel) this.getParent().getParent()).setScrollerValue(2);
         }
         else
         {
            clearOldCursorPosition( col * cellWidth, row * cellHeight, getCursorOffset());
            row--;
            setNewCursorPosition( (col * cellWidth), (row * cellHeight), getCursorOffset(), UPPER_NIBBLE);
         }
      }
   }

   /**
    * requests help from the editor
    */
   private void help()
   {
      ((HexEditorEditPanel) this.getParent().getParent()).getEditor().dispatch(EditorEvent.EDITOR_F1_KEY);
   }

   /**
    * Runs on its own daemon thread and redraws the cursor directly on screen, outside paint. A
    * stopped Thread cannot be started again, so each blink period needs a new BlinkingCursor and a
    * new Thread.
    */
   private class BlinkingCursor implements Runnable
   {
      public void run()
      {
         // The loop has no exit of its own. It ends only when the thread is stopped through
         // blinkingCursorThread.stop(). An interrupt is swallowed below and the loop keeps going.
         while (true)
         {
            // draw and erase the cursor every half second
            synchronized(this)
            {
               // The lock held around this block belongs to the BlinkingCursor instance, not to
               // the canvas. blinkCursor takes the canvas lock itself for each draw.
               try
               {
                  blinkCursor(true);

                  // Draws for 500 ms and then erases for 500 ms, giving one full blink per second.
                  Thread.sleep(500);

                  blinkCursor(false);

                  Thread.sleep(500);
               }
               catch (InterruptedException e) { }
            }
         }
      }
   }

   // member variables that are used in conjunction with each instance
   private int columns = 16;
   /**
    * Both values are cell positions inside the viewport, not pixels. They are multiplied by
    * cellWidth and cellHeight for drawing.
    */
   private int row; // the current row of the cursor in the viewport
   private int col; // the current column of the cursor in the viewport
   /**
    * index is the buffer offset shown in the top-left cell. Every path that assigns it keeps it a
    * multiple of columns, starting from 0, so (row * columns) + col + index gives a byte offset.
    */
   private int index; // Our index which is used as an offset to jump to the next viewpoort
   private int xBlinkingCursor;
   private int yBlinkingCursor;
   private HexEditorDisplayPanel displayPanel;
   private HexEditorBuffer buffer;
   /**
    * bufferSize belongs to this editor's buffer. A size change made by an edit in one canvas is
    * passed to the other canvas of the same editor through setAddressCanvasBufferSize.
    */
   private int bufferSize;
   private int lastBufferSize;
   private Image image;
   private Font font;
   private FontMetrics fm;
   private Graphics gi;
   private boolean focus;
   /**
    * The hex canvas starts every byte on the upper nibble.
    */
   private int hexNibble = UPPER_NIBBLE;
   private int currentVK;
   private KeyEvent keyEvent;
   private Thread blinkingCursorThread;
   private boolean startBlinkingCursor = false;
   private boolean initialFocusSet = false;
   private int blinkingCursorWidth;
   private int blinkingCursorHeight;
   private boolean canvasesHaveBeenRepainted;
   // flag that says we have reached our capacity.  This is set to false if we see that we add something to the
   // buffer later on and its capacity is no longer reached - e.g. the user deleted a byte from an editor that
   // previously was at capacity.
   private boolean capacityReached = false;

   /**
    * Set once the hex canvas has taken focus on its first paint.
    */
   private boolean firstPaint = false;

   // set once the data changed event has been dispatched
   private boolean dirtyFlag;

   // cell and cursor dimensions and the number of visible rows
   private int cellHeight;
   private int cellWidth;
   private int cursorHeight;
   private int cursorWidth;
   private int viewPortRows;

   // static fields used so we know what type of canvas we are
   static final int HEX_CANVAS = 1;
   static final int ASCII_CANVAS = 2;

   // the BOTH_NIBBLES are for when we are off a graphics Component and need to draw
   // the character again from offset that is passed around
   private static final int LOWER_NIBBLE = 0;
   /**
    * resetCursor passes the literal 0 for LOWER_NIBBLE, so these values must not be changed
    * independently.
    */
   private static final int UPPER_NIBBLE = 1;
   private static final int BOTH_NIBBLES = 2;

   private static final int BAD_INSERT = 1;
   private static final int BAD_TYPE_OVER = 2;
   private static final int BAD_OFFSET = 3;
}

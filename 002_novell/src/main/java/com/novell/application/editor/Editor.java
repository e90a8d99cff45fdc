/*
 * Implements a line-based text editor as one AWT component. Lines come from a Document, addressed
 * as 1-based lines and 0-based columns, and inserted text is wrapped at charsPerLine characters.
 * Lines are drawn into an off-screen back-buffer image, and a separate caret image is copied on
 * top. Key and mouse handlers turn input into calls on the MacroEngine, or directly on the caret,
 * selection and editing methods here, which rewrite lines through remove-then-insert pairs on the
 * Document. The caret (line, col, axisCol), the selection bounds with their origin anchor, and the
 * pixel metrics are shared fields; setZoom must run before any painting or column arithmetic
 * because it fills charWidth, lineHeight and the positions derived from them. Redrawing is
 * two-step: paint(null) rebuilds the back buffer, then repaint lets update/paint(g) copy it to the
 * screen and add the caret.
 */
package com.novell.application.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.UIManager;

/**
 * An AWT Component that handles its own mouse, key, resize and drag events; the constructor
 * registers it for all four kinds, so all input reaches the handlers near the end of the class.
 */
final class Editor extends Component implements MouseListener, KeyListener,  // Interface for handling key events.
   ComponentListener, MouseMotionListener
{
   //----------------------------------------------------------------------
   //
   // Fields
   //
   //----------------------------------------------------------------------

   // Constants:
   private final static int NETWARE_COMMENTS = 0,
                            C_COMMENTS = 1 ;

   private static String endStar,
                         beginStar;

   static { endStar = beginStar = "*/"; }

   // Associated Objects:
   static Cursor cursor;
   /**
    * Comment, margin-rule and ruled-line colours come from Res, and background and text come from
    * the look-and-feel list defaults. Line numbers and the caret reuse the text colour captured
    * when the fields are initialised; the selection colour is a fixed RGB value.
    */
   private Color
            marginLineColor = Res.getColor("MARGIN_LINE_COLOR"),
            commentColor = Res.getColor("COMMENT_COLOR"),
            selectColor = new Color(0xccccff),
            lineColor = Res.getColor("LINE_COLOR"),
            backgroundColor = UIManager.getColor("List.background"),
            textColor = UIManager.getColor("List.foreground"),
            lineNumColor = textColor,
            caretColor = textColor;

   /**
    * view supplies the scroll positions (getVPos/getHPos, counted in lines and columns), the menu
    * panel and the Document; most key commands go through engine rather than straight into the
    * methods here.
    */
   private View view;
   private MacroEngine engine;
   /**
    * Set from view.getDocument() in init; every text read and write goes through it, with lines
    * numbered from 1.
    */
   private Document doc;

   // Booleans:
   boolean dirty;
   /**
    * insertMode chooses between the engine's insertText and insertTextOver for typed keys.
    * repaintCurrentLineOnly is a one-shot flag that paint consumes and clears. imagesDirty makes
    * the next paint rebuild all cached images. halfChar is written by getPosImpl and selects the
    * half-width caret.
    */
   private boolean insertMode = true,
                   selectOn,
                   showLines = true,
                   showNums = true,
                   highlightComments,
                   repaintCurrentLineOnly,
                   lastSearchCase,
                   imagesDirty = true,
                   halfChar,
                   fullVersion = true,
                   readOnly;

   // Strings:
   private String lastSearchText;

   // Integers:
   int charWidth;
   /**
    * lineWidth is the thickness of the ruled lines and is recomputed by setZoom, so each text row
    * takes lineHeight + lineWidth pixels. line is 1-based and col 0-based; axisCol is the column
    * remembered across vertical moves. startSelect and endSelect are the ordered, inclusive
    * selection bounds that updateUI derives from the origin anchor and the caret.
    */
   private int lineWidth = Res.getInt("LINE_WIDTH"),
               charsPerLine,
               numMarginChars = Res.getInt("MARGIN_WIDTH_IN_CHARS"),
               tabbing = Res.getInt("CHARS_PER_TAB"),
               imageHeight,
               imageWidth,
               maxDescent,
               fullWidth,
               lineHeight,
               zoom = 100,
               margin,
               preferredWidth,
               caretHeight,
               marginLinePos,
               startTextPos,
               yPos,
               originSelectLine, // This is the position where the user started the selection.
               originSelectCol, // This may not be the left or most top position of the selection.
               startSelectCol,
               startSelectLine,
               endSelectCol,
               endSelectLine,
               line = 1,
               col,
               axisCol,
               clickX, // The x and y values where user originally clicked.
               clickY;

   // Image Objects:
   private Image
            linesImage,
            backImage,
            marginLineImage,
            fullLineSelectImage,
            partialLineSelectImage,
            caretImage,
            halfCaretImage; // This is the normal caret, however it is only one-half char wide.

   // Concrete Objects:
   FontMetrics metrics;

   //----------------------------------------------------------------------
   //
   // Constructor
   //
   //----------------------------------------------------------------------

   Editor(View theView,
          MacroEngine theEngine,
          boolean viewFullVersion, boolean isReadOnly)
   {
      view = theView;
      engine = theEngine;
      fullVersion = viewFullVersion;
      readOnly = isReadOnly;

      // Called before init, which reads the document back with view.getDocument().
      view.newDoc();

      // setZoom creates the font and derives charWidth, lineHeight, lineWidth and the pixel
      // positions that every later column and row calculation divides by.
      setZoom(100);
      init();

      // A read-only editor swaps in its own background colour before it is applied below and used
      // by paint.
      if (isReadOnly)
         backgroundColor = Res.getColor("READONLY_BACKGROUND_COLOR");

      addMouseListener(this);
      addMouseMotionListener(this);
      addKeyListener(this);
      addComponentListener(this);

      setBackground(backgroundColor);

   } // constructor

   //----------------------------------------------------------------------
   //
   // Methods
   //
   //----------------------------------------------------------------------

   // Package access methods:
   void init()
   {
      col = line = 0; // Put caret at top.
      line = 1;

      // Stores the component's current cursor in the shared static field.
      cursor = getCursor();

      // Disable menus as appropriate:
      view.getPanel().enableSave(false);
      // A fresh document starts clean, with no selection and no search history, so save, copy/cut
      // and find-again all start disabled.
      view.getPanel().enableCopyCut(false);
      view.getPanel().enableFindAgain(false);

      doc = view.getDocument();

      // charsPerLine is the document's line capacity; insertText wraps at it and caret moves stop
      // short of it.
      charsPerLine = doc.getCharsPerLine();

      // Clears any selection, repaints, and syncs the copy/cut and undo/redo menu states with the
      // engine.
      setSelectOff();

   } // init()

   int getCol()
   {
      return col;
   }

   int getLine()
   {
      return line;
   }

   int getStartSelectCol()
   {
      return startSelectCol;
   }

   int getStartSelectLine()
   {
      return startSelectLine;
   }

   int getEndSelectCol()
   {
      return endSelectCol;
   }

   int getEndSelectLine()
   {
      return endSelectLine;
   }

   int getNumMarginChars()
   {
      return numMarginChars;
   }

   /**
    * Pixel position of the caret's cell; as a side effect, getPosImpl updates halfChar for the
    * next caret draw.
    */
   Point getPos()
   {
      return getPosImpl(line, col);
   }

   int getNumVisibleCols()
   {
      // Integer division, so a partly visible last column is not counted; charWidth is non-zero
      // only after setZoom.
      return getSize().width / charWidth;
   }

   int getNumVisibleLines()
   {
      // Each row is lineHeight text pixels plus lineWidth rule pixels; for example, a 300-pixel
      // height with lineHeight 18 and lineWidth 2 gives 300 / 20 = 15 lines.
      return getSize().height / (lineHeight + lineWidth);
   }

   int getZoom()
   {
      return zoom;
   }

   View getView()
   {
      return view;
   }

   String getChar()
   {
      String str = doc.getText(line);

      // Returns null when the line is missing or the caret is at or past its end (the append
      // position); otherwise it returns the single character under the caret.
      if (str == null || col > str.length() - 1)
         return null;

      return String.valueOf(str.charAt(col));
   }

   String getPrevChar()
   {
      // At column 0, the previous line's last character counts only when that line is exactly
      // charsPerLine long, meaning filled to capacity; a shorter previous line yields null.
      if (col > 0)
         return String.valueOf(doc.getText(line).charAt(col - 1));
      else if (line > 1)
      {
         String str = doc.getText(line - 1);

         if (str == null)
            return null;

         if (str.length() == charsPerLine)
            return String.valueOf(str.charAt(str.length() - 1));

         return null;
      }

      return null;

   } // getPrevChar()

   String getSelectionRange()
   {
      // Packs the four ordered selection bounds into a string through Util.makeDataSet.
      return Util.makeDataSet(startSelectCol, startSelectLine, endSelectCol, endSelectLine);
   }

   String getSelectedText()
   {
      String sel = "",
         str = "",
         str1;

      if (startSelectLine != endSelectLine)
      {
         // Multi-line selection:

         int m = startSelectLine;

         for (; m <= endSelectLine; m++)
         {
            str = doc.getText(m);

            // Missing lines count as empty, so blank lines inside the selection still contribute
            // their newline.
            if (str == null)
               str = "";

            if (m == startSelectLine)
               str = str.substring(startSelectCol);

            if (m != endSelectLine)
               sel += str + "\n";
            else
            { 
               // The min clamps an end column that lies past the line's text, so the substring
               // cannot run off the end.
               sel += str.substring(0, Math.min(str.length(), endSelectCol + 1));

               // When the selection stops on the last character, the line break counts as selected
               // too; this matches deleteCharsImpl, which joins the following line in that case.
               if (endSelectCol == str.length() - 1) // Selection right to end of line.
                  sel += "\n";
            }
         }

         return sel;
      }

      // Single-line selection:

      str = doc.getText(startSelectLine);

      // Single-line case: characters startSelectCol to endSelectCol inclusive, with the end
      // clamped to the line length; an empty or missing line gives null rather than an empty
      // string.
      if (str != null && str.length() > 0)
      {
         if (endSelectCol + 1 > str.length())
            sel =  str.substring(startSelectCol, str.length());
         else
            sel = str.substring(startSelectCol, endSelectCol + 1);
      }
      else
         return null;

      return sel;

   } // getSelectedText()

   String getClipboardContents()
   {
      // Reads the system clipboard's current contents as a string; any exception while doing so,
      // including non-text contents, beeps and yields null, which paste treats as nothing to
      // insert.
      Transferable cb = getToolkit().getSystemClipboard().getContents(this);
      String str = "";

      try
      {
         return (String)cb.getTransferData(DataFlavor.stringFlavor);
      }
      catch (Exception e)
      {
         getToolkit().beep();
         return null;
      }

   } // getClipboardContents()

   String getRestOfLine()
   {
      // Text from the caret to the end of the line, or null for a missing line.
      String str = doc.getText(line);

      if (str == null)
         return null;

      return str.substring(col);

   } // getRestOfLine()

   boolean isDirty()
   {
      return dirty;
   }

   boolean isSelectOn()
   {
      return selectOn;
   }

   boolean isLinesShowing()
   {
      return showLines;
   }

   boolean isCommentsHighlighted()
   {
      return highlightComments;
   }

   boolean isNumbersShowing()
   {
      return showNums;
   }

   private boolean isLineVisible(int line)
   {
      // The visible range is [vPos, vPos + getNumVisibleLines()), in document lines.
      int vPos = view.getVPos();

      if (line < vPos)
         return false;

      if (line < vPos + getNumVisibleLines())
         return true;

      return false;

   } // isLineVisible()

   private boolean isColVisible(int col)
   {
      // The same test done horizontally, with hPos as the first visible column.
      int hPos = view.getHPos();

      if (col < hPos)
         return false;

      if (col < hPos + getNumVisibleCols())
         return true;

      return false;

   } // isColVisible()

   void setLinesOn()
   {
      // Re-running setZoom at the current zoom recomputes the metrics, marks the cached images
      // dirty and repaints, so the ruled lines and the selection image heights follow the new
      // setting.
      if (!showLines)
      {
         showLines = true;
         setZoom(zoom); // To do linespace calculations.
      }
   }

   void setLinesOff()
   {
      if (showLines)
      {
         showLines = false;
         setZoom(zoom); // To do linespace calculations.
      }
   }

   void setLineNumsOn()
   {
      if (!showNums)
      {
         // The margin width is restored from the resource before setZoom recomputes the text start
         // position.
         setNumMargin(Res.getInt("MARGIN_WIDTH_IN_CHARS"));
         showNums = true;
         setZoom(zoom); // To do linespace calculations.
      }
   }

   void setLineNumsOff()
   {
      if (showNums)
      {
         // A zero-character margin moves the text to the left edge; paint also stops drawing
         // numbers once showNums is false.
         setNumMargin(0);
         showNums = false;
         setZoom(zoom);
      }
   }

   void setNumMargin(int num)
   {
      // Text starts one pixel after the number margin, and the margin rule sits lineWidth pixels
      // left of that. For example, charWidth 8, 5 margin chars, margin 0 and lineWidth 2 give
      // startTextPos 41 and marginLinePos 38.
      numMarginChars = num;
      startTextPos = charWidth * numMarginChars + 1 + margin;
      fullWidth = charWidth * (charsPerLine + numMarginChars);
      marginLinePos = charWidth * numMarginChars + margin - lineWidth;

      updateUI();

   } // setNumMargin()

   void setCommentHighlightOn()
   {
      if (!highlightComments)
      {
         highlightComments = true;

         smoothRepaint();
      }
   }

   void setCommentHighlightOff()
   {
      if (highlightComments)
      {
         highlightComments = false;

         smoothRepaint();
      }
   }

   void setDirty(boolean flag)
   {
      // The Save menu item is enabled exactly while the document is marked dirty.
      if (flag)
      {
         dirty = true;
         view.getPanel().enableSave(true);
      }
      else
      {
         dirty = false;
         view.getPanel().enableSave(false);
      }
   }

   void setPos(int col, int line)
   {
      // The line is set first so that setCol clamps against the new line's length; setCol also
      // makes the new column the axisCol for later vertical moves.
      setLine(line);
      setCol(col);

      // A selection needs a full back-buffer redraw. repaintCaret then runs updateUI and, because
      // the selection is still on, redraws again with the recomputed bounds.
      if (selectOn)
      {
         smoothRepaint();
         repaintCaret();
      }
      else
         repaintCaret();

   } // setPos()

   void setZoom(int newZoom)
   {
      Font font = Res.getFont("DEFAULT_EDITOR_FONT");
      int size = font.getSize();
      int zoomVal;
      double doubleSize;

      // Zoom is floored at 26 percent; there is no upper bound.
      zoomVal = Math.max(26, newZoom);

      // Font size grows by 1.5 points per whole 15 percent above 100, using integer division that
      // truncates toward zero. For example, base size 12 at zoom 200 gives 12 + (100 / 15) * 1.5 =
      // 21, and at zoom 26, -74 / 15 = -4 gives 6.
      doubleSize = size + ((Math.max(zoomVal, 1) - 100) / 15) * 1.5;

      view.getPanel().updateZoomUI();

      zoom = zoomVal;

      setFont(new Font(font.getName(), font.getStyle(), (int) doubleSize));

      metrics = getFontMetrics(getFont());

      // charWidth is the widest glyph width and serves as the fixed column cell for scrolling,
      // margins and click mapping; caret and selection x positions use measured string widths
      // instead.
      charWidth = Util.getFontMaxCharWidth(metrics);

      maxDescent = metrics.getMaxDescent();
      // Two extra pixels of leading per row on top of the font height.
      lineHeight = metrics.getHeight() + 2;
      preferredWidth = charWidth * (charsPerLine + numMarginChars);
      startTextPos = charWidth * numMarginChars + 1 + margin;
      fullWidth = charWidth * (charsPerLine + numMarginChars);
      // Rule thickness grows by one pixel per 14 points of font size; for example, a 21-point font
      // gives 1 + 1 = 2.
      lineWidth = 1 + getFont().getSize() / 14;
      marginLinePos = charWidth * numMarginChars + margin - lineWidth;

      // Set caret height based on zoom amount:

      if (zoomVal < 150)
         caretHeight = 2;
      else if (zoomVal > 84 && zoomVal < 150)
         caretHeight = 2;
      else if (zoomVal > 149 && zoomVal < 200)
         caretHeight = 3;
      else if (zoomVal > 199 && zoomVal < 300)
         caretHeight = 4;
      else if (zoomVal > 299 && zoomVal < 600)
         caretHeight = 5;
      else
         caretHeight = 7;

      // The caret height chosen above steps from 2 pixels below 150 percent to 3 up to 199, 4 up
      // to 299, 5 up to 599 and 7 from 600. Marking the images dirty makes the next paint rebuild
      // the back buffer, caret and rule images at the new sizes.
      imagesDirty = true;

      // The scrollbars depend on the new rows and columns per page, and the caret may have moved
      // off-screen at the new scale.
      view.updateScrollbars();

      view.ensureCaretVisible(col, line);

      // Now, make the draw happen:
      smoothRepaint();
      // Takes keyboard focus so that keyPressed receives the next keys.
      requestFocus();

      // Give the view the new zoom value:
      view.syncZoom(zoomVal);

   } // setZoom()

   void ensureCaretVisible()
   {
      view.ensureCaretVisible(col, line);
   }

   boolean tabLeft()
   {
      boolean endOfDoc = true;

      if (!decrementCol(tabbing))
      {
         endOfDoc = moveEndPrevLine();

         repaintCaret();
      }
      else
         repaintCaretCurrentLineOnly();

      axisCol = col;

      return endOfDoc;

   } // tabLeft()

   boolean tabRight()
   {
      boolean endOfDoc = true;
      String str = "";

      for (int m = 0; m < tabbing; m++)
         str += " ";

      // Inserts tabbing spaces at the caret and moves past them through insertText, so the spaces
      // may wrap onto the next line when the line is near charsPerLine. Always returns true.
      insertText(str, true);

      updateUI();
      smoothRepaint();

      axisCol = col;

      return endOfDoc;

   } // tabRight()

   boolean tabRightOver()
   {
      boolean endOfDoc = true;

      // An overtype tab only moves the caret. incrementCol with lineEnd false will not go past the
      // last character, so near the end of the line the engine moves the caret to the start of the
      // next line.
      if (!incrementCol(tabbing, false))
         endOfDoc = engine.moveBeginNextLine();

      repaintCaret();

      return endOfDoc;

   } // tabRightOver()

   void undoRightTabFiller() // Removes the spaces inserted by a right tab.
   {
      // Each delete removes the character at the caret (or the selection), so this takes back
      // tabbing characters; in overtype mode tabRightOver inserted none, so nothing is removed.
      if (insertMode)
         for (int m = 0; m < tabbing; m++)
            delete();
   }

   boolean movePageUp()
   {
      boolean endOfDoc;

      view.scrollPageUp();

      endOfDoc = changeLine(-getNumVisibleLines());

      repaintCaret();

      return endOfDoc;

   } // movePageUp()

   boolean movePageDown()
   {
      boolean endOfDoc;

      view.scrollPageDown();

      endOfDoc = changeLine(getNumVisibleLines());

      repaintCaret();

      return endOfDoc;

   } // movePageDown()

   /**
    * Splits the line at the caret, moving the right part onto a new line below with the caret at
    * its start.
    */
   void enter()
   {
      chopTextToNextLine();
      setDirty(true);
      repaintCaret();
   }

   // Caret Moving Methods:

   boolean movePrevWord()
   {
      boolean endOfDoc = true;

      // movePrevWordImpl fails only at column 0 or on a missing line. In that case a horizontally
      // scrolled view is first reset to column 0; otherwise the caret goes to the end of the
      // previous line, and false is returned only when no previous line exists.
      if (!movePrevWordImpl())
      {
         if (view.getHPos() == 0)
         {
            endOfDoc = moveEndPrevLine();

            repaintCaret();
         }
         else if (view.getHPos() != 0)
         {
            view.setHScrollPos(0);

            smoothRepaint();
         }
         else
            repaintCaretCurrentLineOnly();
      }
      else
         repaintCaretCurrentLineOnly();

      axisCol = col;

      return endOfDoc;

   } // movePrevWord()

   boolean moveNextWord()
   {
      boolean endOfDoc = true;

      // moveNextWordImpl fails only at the end of the line or on a missing line; the caret then
      // goes to the start of the next line, and any horizontal scroll is reset.
      if (!moveNextWordImpl())
      {
         endOfDoc = moveBeginNextLine();

         if (view.getHPos() != 0)
         {
            view.setHScrollPos(0);

            smoothRepaint();
         }
         else
            repaintCaretCurrentLineOnly();
      }
      else
         repaintCaretCurrentLineOnly();

      axisCol = col;

      return endOfDoc;

   } // moveNextWord()

   boolean moveLeft(int spaces)
   {
      boolean endOfDoc = true;

      // Steps one character at a time. A single step that stays on the line repaints just that row
      // and returns early. At column 0 a scrolled view scrolls one column left instead of moving
      // the caret; otherwise the caret wraps to the end of the previous line.
      for (int m = 0; m < spaces; m++)
      {
         if (!movePrevChar())
         {
            int hPos = view.getHPos();

            if (hPos == 0)
               moveEndPrevLine();
            else
            {
               view.setHScrollPos(Math.max(hPos - 1, 0));

               smoothRepaint();
            }
         }
         else if (spaces == 1)
         {
            repaintCaretCurrentLineOnly();

            return endOfDoc;
         }
      }

      repaintCaret();

      return endOfDoc;

   } // moveLeft()

   boolean moveRight(int spaces)
   {
      boolean endOfDoc = true;

      // moveNextChar(true) lets the caret reach the append position one past the last character,
      // but not column charsPerLine; when it cannot move, the caret wraps to the next line's
      // start. The returned flag reflects the last wrap attempt: it is false when the caret could
      // not move past the last line, which insertText uses to append a new line.
      for (int m = 0; m < spaces; m++) // Inserting could put the next char beyond charsPerLine.
      {
         if (!moveNextChar(true))
            endOfDoc = moveBeginNextLine();
         else if (spaces == 1)
         {
            repaintCaretCurrentLineOnly();

            return endOfDoc;
         }
      }

      repaintCaret();

      return endOfDoc;

   } // moveRight()

   boolean moveUp(int lines)
   {
      boolean endOfDoc;

      // changeLine clamps the move to the document and puts the caret at axisCol or the line
      // length, whichever is smaller.
      endOfDoc = changeLine(-lines);

      repaintCaret();

      return endOfDoc;

   } // moveUp()

   boolean moveDown(int lines)
   {
      boolean endOfDoc;

      endOfDoc = changeLine(lines);

      repaintCaret();

      return endOfDoc;

   } // moveDown()

   void moveBeginLine()
   {
      col = 0;

      // Scrolling back to column 0 needs a full redraw; otherwise only the caret row is repainted.
      if (view.getHPos() != 0)
      {
         view.setHScrollPos(0);

         updateUI();
         smoothRepaint();
      }
      else
         repaintCaretCurrentLineOnly();

      axisCol = col;

   } // moveBegLine()

   void moveEndLine()
   {
      String str = doc.getText(line);

      // An empty line puts the caret at 0. A line ending in a space puts it on that space;
      // otherwise it goes to the append position after the last character. Both are capped at
      // charsPerLine - 1: for example, a full 80-character line without a trailing space at
      // charsPerLine 80 gives column 79.
      if (str == null || str.length() == 0)
         col = 0;
      else
         if (str.charAt(str.length() - 1) == ' ')
            col = Math.min(charsPerLine - 1, str.length() - 1);
         else
            col = Math.min(charsPerLine - 1, str.length());


      axisCol = col;

      repaintCaretCurrentLineOnly();

   } // moveEndLine()

   void moveBeginDoc()
   {
      line = 1;
      col = 0;
      axisCol = col;

      if (view.getHPos() != 0)
      {
         view.setHScrollPos(0);

         smoothRepaint();
      }

      repaintCaret();

   } // moveBegDoc()

   void moveEndDoc()
   {
      String str = doc.getText(doc.getNumLines());

      // The last line's length, capped at charsPerLine - 1, gives the append position on it.
      line = doc.getNumLines();

      if (str == null)
         col = 0;
      else
         col = Math.min(charsPerLine - 1, str.length());

      axisCol = col;

      repaintCaret();

   } // moveEndDoc()

   boolean moveBeginNextLine()
   {
      boolean endOfDoc = false;

      // Moves only when a following line exists, and the return value tells whether it moved; the
      // horizontal scroll and axisCol are reset either way.
      if (line < doc.getNumLines())
      {
         line++;
         col = 0;
         endOfDoc = true;
      }

      if (view.getHPos() != 0)
      {
         view.setHScrollPos(0);
         smoothRepaint();
      }
      else
         repaintCaret();

      axisCol = col;

      return endOfDoc;

   } // moveBeginNextLine()

   boolean moveEndPrevLine()
   {
      String str;

      boolean endOfDoc = false;

      if (line > 1)
      {
         line--;

         str = doc.getText(line);

         if (str == null)
            col = 0;
         else
            col = Math.min(charsPerLine - 1, str.length());

         endOfDoc = true;
      }

      axisCol = col;

      repaintCaret();

      return endOfDoc;

   } // moveEndPrevLine()

   // Editing Methods:

   boolean delete()
   {
      String str = "";
      int spacesToRemove = 1;

      // With a selection, the whole range is removed, the caret goes to its start, and the method
      // returns true.
      if (selectOn)
      {
         deleteChars(startSelectLine, startSelectCol, endSelectLine, endSelectCol);
         setSelectOff();
         setDirty(true);
         updateUI();
         smoothRepaint();
         view.updateScrollbars();
      }
      else
      {
         // deleteChar removes the character under the caret or, when the caret is at or past the
         // end of the line, pulls the next line up into the remaining room.
         boolean charRemoved = deleteChar();

         // Fallback when no character was reported removed: an empty current line is dropped and
         // the caret moves to the end of the previous line.
         if (!charRemoved) // line removed:
         {
            str = doc.getText(line);

            if (str == null || str.length() == 0)
            {
               deleteCurrentLine();

               charRemoved = moveEndPrevLine();

               setDirty(true);
               smoothRepaint();
               view.updateScrollbars();
            }
         }
         else
            smoothRepaintCurrentLineOnly();

         return charRemoved;
      }

      return true;

   } // delete()

   boolean deletePrevChar()
   {
      String str = "",
             str1 = null;

      // movePrevChar moves left one column when possible; the deleteChar in the else branch then
      // removes the character now under the caret.
      if (!movePrevChar()) // If at the beginning of the line.
      {
         if (line > 1)
         {
            str = doc.getText(line - 1);

            if (str == null || str.length() == 0)
            {
               deleteLine(line - 1);

               moveEndPrevLine();
               moveBeginLine();
            }
            else
            {
               str = doc.getText(line);

               // An empty current line is removed and the caret goes to the end of the previous
               // line.
               if (str == null || str.length() == 0)
               {
                  deleteLine(line);

                  moveEndPrevLine();
               }
               else
               {
                  // Otherwise the caret moves to the end of the previous line, where deleteChar
                  // pulls the current line up as far as charsPerLine allows.
                  moveEndPrevLine();
                  deleteChar();
               }
            }

            Point pos = getPos();

            updateUI();
            // Repaints from one row above the caret's new row down to the bottom, since every line
            // below may have shifted.
            smoothRepaint(0, pos.y - lineHeight, imageWidth, imageHeight - pos.y);

            setDirty(true);
         }
         else
            return false;
      }
      else
      {
         // The caret has already moved left here; deleteChar removes the character now at the
         // caret.
         repaintCaret();
         deleteChar();
         setDirty(true);
         updateUI();
         smoothRepaintCurrentLineOnly();
      }

      return true;

   } // deletePrevChar()

   void deleteEndLine()
   {
      String 
              str,
              str1 = null;

      str = doc.getText(line);

      if (str != null)
      {
         // Replaces the line with the part left of the caret; for example, "hello" with the caret
         // at 2 becomes "he".
         doc.removeText(line);

         doc.insertText(line, str.substring(0, col));

         Point pos = getPos();

         // Repaints from the caret cell rightwards and downwards.
         smoothRepaint(pos.x, pos.y, imageWidth - pos.x, imageHeight - pos.y);
         view.updateScrollbars();
         setDirty(true);
      }

   } // deleteEndLine()

   private void deleteCurrentLine()
   {
      String s = null;

      // Removing a line shifts every later line up by one, so the repaint covers the caret row and
      // everything below it.
      doc.removeText(line);

      Point pos = getPos();

      smoothRepaintLineDown();
      view.updateScrollbars();

   } // deleteCurrentLine()

   void copy()
   {
      // The StringSelection serves as both the contents and the clipboard owner.
      StringSelection data = new StringSelection(getSelectedText());

      getToolkit().getSystemClipboard().setContents(data, data);

   } // copy()

   void cut()
   {
      StringSelection data = new StringSelection(getSelectedText());

      getToolkit().getSystemClipboard().setContents(data, data);

      // delete removes the selected range; the selection is then cleared and the menus refreshed.
      delete();
      setSelectOff();

   } // cut()

   boolean paste()
   {
      String str = getClipboardContents();

      if (str == null)
         return false;

      // Each tab is replaced with spaces through Util.replaceCharWithSpaces, and the next search
      // resumes from the same index.
      int n = str.indexOf('\t');

      // Replace tabs with spaces:

      while (n != -1)
      {
         str = Util.replaceCharWithSpaces(str, n, tabbing);

         n = str.indexOf('\t', n);
      }

      // CRLF pairs and lone CRs become LF, the only line break insertText splits on.
      String str1 = str.replace("\r\n", "\n").replace('\r', '\n');

      if (selectOn) // Assume this is a paste over scenario.
      {
         // The selection is deleted through the engine before the clipboard text is inserted at
         // the caret.
         engine.deleteSelection();
         setSelectOff();
      }

      // insertText splits the text at newlines and at charsPerLine and moves the caret past it.
      insertText(str1, true);

      return true;

   } // paste()

   // Selecting Methods:

   void selectWord()
   {
      String str = doc.getText(line);

      // Nothing is selected on an empty line, past the end of the line, or when the caret is on a
      // space.
      if (str == null || str.length() < 1)
         return;

      if (col > str.length() - 1)
         return;

      if (str.charAt(col) == ' ')
         return;

      // A word is the run of non-space characters around the caret; lastIndexOf gives -1 when no
      // space precedes it, so begCol + 1 is 0. For example, "foo bar" with the caret at 5 gives
      // begCol 3 and endCol 7, selecting columns 4 to 6, "bar".
      int begCol = str.lastIndexOf(" ", col),
          endCol = str.indexOf(" ", col);

      if (endCol == -1)
         endCol = str.length();

      engine.select(begCol + 1, line, endCol - 1, line);

   } // selectWord()

   void select(int startCol, int startLine, int endCol, int endLine)
   {
      // Sets the ordered bounds directly; the anchor is the start, so moving the caret afterwards
      // extends the selection from there.
      startSelectCol = startCol;
      startSelectLine = startLine;
      endSelectCol = endCol;
      endSelectLine = endLine;
      originSelectLine = startSelectLine;
      originSelectCol = startSelectCol;
      selectOn = true;

      smoothRepaint();

   } // select()

   void selectWithCaret(int startCol, int startLine, int endCol, int endLine, int col, int line)
   {
      startSelectCol = startCol;
      startSelectLine = startLine;
      endSelectCol = endCol;
      endSelectLine = endLine;

      // When the caret sits at the start, the anchor is the far end; updateUI treats
      // originSelectCol as one past the last selected column, hence endSelectCol + 1. For example,
      // columns 2 to 5 with the caret at 2 give anchor 6, and moving left to 1 then yields columns
      // 1 to 5.
      if (col == startCol)
      {
         originSelectLine = endSelectLine;
         originSelectCol = endSelectCol + 1;
      }
      else
      {
         originSelectLine = startSelectLine;
         originSelectCol = startSelectCol;
      }

      this.col = col;
      this.line = line;
      selectOn = true;

      smoothRepaint();

   } // selectWithCaret()

   void selectLine()
   {
      String str = doc.getText(line);

      // Empty or missing lines are not selected; otherwise columns 0 to the last character are
      // selected, anchored at column 0.
      if (str == null || str.length() < 1)
         return;

      selectOn = true;
      originSelectCol = 0;
      startSelectCol = 0;
      originSelectLine = line;
      startSelectLine = line;
      endSelectCol = str.length() - 1;
      endSelectLine = line;

      smoothRepaint();

   } // selectLine()

   void selectAll()
   {
      startSelectLine = 1;
      endSelectLine = doc.getNumLines();
      startSelectCol = 0;
      endSelectCol = charsPerLine - 1;
      String lastLine = doc.getText(endSelectLine);
      endSelectCol = Math.min(lastLine == null ? -1 : lastLine.length() - 1, endSelectCol);
      endSelectCol = Math.max(0, endSelectCol);

      selectOn = true;

      view.getPanel().enableCopyCut(true);

      smoothRepaint();

   } // selectAll()

   void setSelectOn()
   {
      // Starts a selection anchored at the caret; start and end equal the caret until updateUI
      // stretches them as the caret moves.
      selectOn = true;
      originSelectCol = startSelectCol = endSelectCol = col;
      originSelectLine = startSelectLine = endSelectLine = line;

      view.getPanel().enableCopyCut(true);

      smoothRepaint();

   } // setSelectOn()

   void setSelectOff()
   {
      // Besides disabling copy/cut, this syncs the undo and redo items with the engine's stacks.
      selectOn = false;

      smoothRepaint();

      view.getPanel().enableCopyCut(false);
      view.getPanel().enableUndo(engine.undoHasItems());
      view.getPanel().enableRedo(engine.redoHasItems());

   } // setSelectOff()

   // Find Methods:

   boolean find(String str, boolean matchCase)
   {
      boolean status;

      // Find Again is enabled on the first search only; the text and case flag are kept for
      // findAgain.
      if (lastSearchText == null)
         view.getPanel().enableFindAgain(true);

      lastSearchText = str;
      lastSearchCase = matchCase;

      status = findImpl(str, matchCase);

      return status;

   } // find()

   boolean findAgain()
   {
      // With no earlier search, lastSearchText is null and findImpl returns false without beeping.
      return findImpl(lastSearchText, lastSearchCase);
   }

   // Inserting Methods:

   boolean insertText(String text, boolean shouldMove)
   {
      // Splices the text into the caret line: appended when the caret is at or past the end,
      // inserted at col otherwise.
      String str = doc.getText(line),
             str1 = text,
             str2;

      Point pos = getPos();

      int skipLines = 0,
          curLine = line,
          numLines = 0,
          start = 0;

      if (str == null)
         str = "";

      if (col >= str.length())
         str2 = str + str1;
      else
         str2 = str.substring(0, col) + str1 + str.substring(col);

      // The old line is removed first; the result is re-inserted as one line, or split across
      // several starting at the same number.
      doc.removeText(line);

      // Splitting is only needed when the result exceeds charsPerLine or contains a newline.
      if (str2.length() > charsPerLine || str2.indexOf('\n') != -1)
      {
         int max;
         String aLine;
         int hardEnterPos;

         do
         {
            // Each pass takes the next chunk, up to the next '\n' and at most charsPerLine
            // characters, and inserts it at the next line. For example, charsPerLine 5 and
            // "ab\ncdefghi" give "ab" (start 3), "cdefg" (start 8) and "hi" (start 11, which ends
            // the loop).
            hardEnterPos = str2.indexOf('\n', start);

            if (hardEnterPos == -1) // Didn't find a hard line return.
            {
               if (hardEnterPos == -1) // End of line.
               {
                  aLine = str2.substring(start);

                  max = Math.min(charsPerLine, aLine.length());

                  aLine = aLine.substring(0, max);

                  doc.insertText(line + skipLines++, aLine);
               }
               else
               {
                  aLine = str2.substring(start);

                  max = Math.min(Math.min(charsPerLine, aLine.length()), hardEnterPos - start);

                  aLine = aLine.substring(0, max);

                  doc.insertText(line + skipLines++, aLine);

                  start++; // Skip the hard line return.
                  numLines++; // indicate a hard line return.
               }
            }
            else // Found a hard line return.
            {
               aLine = str2.substring(start);

               max = Math.min(Math.min(charsPerLine, aLine.length()), hardEnterPos - start);

               aLine = aLine.substring(0, max);

               doc.insertText(line + skipLines++, aLine);
            }

            // A chunk shorter than charsPerLine ended at a '\n' or at the end of the text, so one
            // more index is skipped, while a full chunk continues directly. If the text ends
            // exactly on a full chunk, start equals the length and one more pass inserts an empty
            // line; for example, "abcdef" at charsPerLine 3 gives "abc", "def" and "".
            start += max;

            if (max < charsPerLine)
               start++;

         } while (start <= str2.length());

         // Repaints from the caret row down, since later lines were shifted by the extra inserts.
         smoothRepaint(0, pos.y, imageWidth - pos.x, imageHeight - pos.y);
      }
      else
      {
         doc.insertText(line, str2);
         smoothRepaintCurrentLineOnly();
      }

      // The line count may have grown, so the scrollbars are refreshed.
      view.updateScrollbars();

      setDirty(true);

      if (shouldMove)
      {
         // The caret walks right one step per inserted character, wrapping at line ends, so each
         // '\n' costs one step as the move to the next line. If a wrap fails on the last line, a
         // new empty line is appended and the caret moves onto it.
         if (!moveRight(str1.length() - numLines))
            insertNewLine();
      }

      return true;

   } // insertText()

   boolean insertNewLine()
   {
      // Adds an empty line below the caret line and moves the caret to its start.
      doc.insertText(line + 1, "");

      moveBeginNextLine();

      return true;

   } // insertNewLine()

   /**
    * Splices and splits the text the same way as insertText, but leaves the caret where it is.
    */
   boolean insertTextUndo(String text)
   {
      String str = doc.getText(line),
             str1 = text,
             str2 = text;

      Point pos = getPos();

      int skipLines = 0,
          curLine = line,
          numLines = 0,
          start = 0;

      boolean removeIt = false;

      if (str == null)
         str = "";

      if (str.equals(" ")) // A single-space line keeps the text as given.
         removeIt = false;
      else if (col >= str.length())
         str2 = str + str1;
      else
      {
         int retPos = str1.lastIndexOf('\n');

         if (retPos != -1 && retPos == str1.length() - 1) // Text ends with a line return.
            str2 = str.substring(0, col) + str1 + str.substring(col);
         else
            str2 = str.substring(0, col) + str1 + str.substring(col);
      }

      doc.removeText(line);

      if (removeIt)
         doc.removeText(line);

      // The split loop below matches insertText's, with the same chunking and the same trailing
      // empty line when the text ends on a full chunk.
      if (str2.length() > charsPerLine || str2.indexOf('\n') != -1)
      {
         int max;
         String aLine;
         int hardEnterPos;

         do
         {
            hardEnterPos = str2.indexOf('\n', start);

            if (hardEnterPos == -1) // Didn't find a hard line return.
            {
               if (hardEnterPos == -1) // End of line.
               {
                  aLine = str2.substring(start);

                  max = Math.min(charsPerLine, aLine.length());

                  aLine = aLine.substring(0, max);

                  doc.insertText(line + skipLines++, aLine);
               }
               else
               {
                  aLine = str2.substring(start);

                  max = Math.min(Math.min(charsPerLine, aLine.length()), hardEnterPos - start);

                  aLine = aLine.substring(0, max);

                  doc.insertText(line + skipLines++, aLine);

                  start++; // Skip the hard line return.
                  numLines++; // indicate a hard line return.
               }
            }
            else // Found a hard line return.
            {
               aLine = str2.substring(start);

               max = Math.min(Math.min(charsPerLine, aLine.length()), hardEnterPos - start);

               aLine = aLine.substring(0, max);

               doc.insertText(line + skipLines++, aLine);
            }

            start += max;

            if (max < charsPerLine)
               start++;

         } while (start <= str2.length());

         smoothRepaint(0, pos.y, imageWidth - pos.x, imageHeight - pos.y);
      }
      else
      {
         doc.insertText(line, str2);

         smoothRepaintCurrentLineOnly();
      }

      view.updateScrollbars();

      setDirty(true);

      return true;

   } // insertTextUndo()

   /**
    * Overwrites one character per loop pass. keyPressed passes single characters, so each
    * successful replace advances the caret by exactly one, and the document is marked dirty only
    * if at least one replace succeeded.
    */
   boolean insertTextOver(String str)
   {
      boolean status = false;

      for (int m = 0; m < str.length(); m++)
         if (replaceCharImpl(str.charAt(m)))
         {
            status = true;

            moveRight(str.length()); // To get the caret in the right position.

            smoothRepaintCurrentLineOnly();

        }

      if (status)
         setDirty(true);

      return status;

   } // insertTextOver()

   //----------------------------------------------------------------------
   //
   // Private Methods
   //
   //----------------------------------------------------------------------

   private Point getPosImpl(int line, int col)
   {
      Point pos = new Point();
      int x, y, stringWidth = 0;
      char clump = ' ';
      String str;

      // Row y is the distance from the first visible line in row pitch; x starts at the text
      // origin in whole cells, shifted by the horizontal scroll.
      y = (line - view.getVPos()) * (lineHeight + lineWidth);
      x = (numMarginChars - view.getHPos()) * charWidth;

      str = doc.getText(line);

      if (str != null && str.length() > 0)
      {
         // A column past the text is pulled back to the last character before measuring.
         if (col > str.length())
            col = str.length() - 1;

         // x adds the measured width of the text left of the caret, so proportional glyphs are
         // positioned exactly. For example, charWidth 10, a 5-character margin, no scroll and "ab"
         // measuring 14 pixels give x = 50 + 14 = 64.
         stringWidth = metrics.stringWidth(str.substring(0, col));

         // Determine if current char is a normal or fractional char:

         clump = str.charAt(Math.max(0, Math.min(str.length() - 1, col)));

         // A caret character narrower or wider than the cell sets halfChar, which makes paint draw
         // the half-width caret.
         if (metrics.charWidth(clump) != charWidth)
            halfChar = true;
         else
            halfChar = false;
      }
      else
         halfChar = false;

      pos.x = x + stringWidth;
      pos.y = y;

      return pos;

   } // getPosImpl()

   private boolean findImpl(String str, boolean matchCase)
   {
      // First, look at the remaining chars on this line:
      int curLine = line,
          start = 0,
          lastLine = 0,
          index;
      // Searches from the caret to the end of the current line, then the following lines from top
      // to bottom; the search does not wrap to the start of the document.
      String str1 = doc.getText(curLine);

      if (str == null)
         return false;

      // Case-insensitive matching lowercases both the pattern and each line.
      if (!matchCase)
         str = str.toLowerCase();

      if (str1 != null)
      {
         str1 = str1.substring(col);

         if (!matchCase)
            index = str1.toLowerCase().indexOf(str);
         else
            index = str1.indexOf(str);

         // On a hit, the caret is put on the match, a selection anchored there starts, and moving
         // right by the pattern length stretches the selection over the match.
         if (index != -1)
         {
            setPos(index + col, curLine);
            setSelectOn();
            moveRight(str.length()); // Select the found text.
            return true;
         }

         // On the last line, lastLine trims the loop bound so the current line is not searched
         // again from column 0.
         if (curLine == doc.getNumLines())
            lastLine = 1;
      }

      // Now, start at next line evaluating the rest of the lines:

      start = Math.min(curLine + 1, doc.getNumLines());

      for (int m = start; m <= doc.getNumLines() - lastLine; m++)
      {
         String str2 = doc.getText(m);

         if (str2 != null)
         {
            if (!matchCase)
               index = str2.toLowerCase().indexOf(str);
            else
               index = str2.indexOf(str);

            if (index != -1)
            {
               setPos(index, m);
               setSelectOn();
               moveRight(str.length());
               return true;
            }

         } // if
      }

      // Beeps when no later match exists.
      getToolkit().beep();

      return false;

   } // findImpl()

   private void handleShiftState(InputEvent evt, boolean shadesOffSelect)
   {
      // Shift starts a selection anchored at the caret if none is active; without Shift, an active
      // selection is cleared only when shadesOffSelect is true.
      if (evt.isShiftDown())
      {
         if (!selectOn)
            engine.setSelectOn();
      }
      else if (shadesOffSelect && selectOn)
         engine.setSelectOff();

   } // handleShiftState()

   private boolean movePrevChar()
   {
      return decrementCol(1);
   }

   private boolean moveNextChar(boolean endLine)
   {
      return incrementCol(1, endLine);
   }

   private boolean movePrevWordImpl()
   {
      // Moves to the start of the current word or, from a word's start or from white space, to the
      // start of the preceding word; returns false only for a missing line or column 0.
      String str = doc.getText(line);
      int space = 32, prevSpace = 32; // Space character codes.

      if (str == null)
      {
         col = 0;
         return false;
      }

      int len = str.length();
      char clump;
      char prevclump;
      int tCol = col;

      if (col == 0)
         return false;

      // A one-character line can only move to column 0.
      if (len - 1 == 0)
      {
         col = 0;
         return true;
      }

      if (col > len - 1)
      {
         col = len - 1; // Set to end of line.
         tCol = col;
      }

      clump = str.charAt(col); // Store the char at the caret.

      // From column 1 the previous word necessarily starts at 0.
      if (col == 1)
         tCol = 0;
      else
      {
         prevclump = str.charAt(col - 1); // Store the char before the caret.

         // Next, determine if there is a word nearby:

         if (clump == space || prevclump == prevSpace) // If in white space.
         {
            if (clump != space) // If not exactly at start of a word.
               tCol = col - 1; // Drop kick the position back by one space for looking.

            for (;;) // Go left through white space to the end of preceding word.
            {
               if (tCol < 0)
               {
                  tCol = 0;
                  break;
               }

               if (str.charAt(tCol) != ' ')
                  break;

               tCol--;
            } // for
         }
      }

      // lastIndexOf finds the space before the word containing tCol, and the column after that
      // space is the word start. For example, in "foo  bar", column 7 finds the space at 4 and
      // gives 5; from column 5 the skip back over the spaces reaches 2, no space precedes it, and
      // the result is 0.
      if (tCol != 0) // If not at beginning of line.
      { 
         tCol = str.lastIndexOf(" ", tCol); // Go left to nearest space.

         if (tCol == -1) // if not found.
            tCol = 0;
         else
            tCol++; // Position directly on next char.
      }

      setCol(tCol);

      return true;

   } // movePrevWordImpl()

   private boolean moveNextWordImpl()
   {
      boolean ok = true;
      String s = doc.getText(line);

      if (s == null)
      {
         col = 0;

         return false;
      }

      int spaceIndex;
      int length = s.length();
      char envColor,
           backScanColor;

      // Moves to the first non-space after the next space at or after the caret, or to the end of
      // the line when no space follows. For example, "foo  bar" from column 1 finds the space at 3
      // and skips to 5. Fails only at the append position or on a missing line.
      spaceIndex = s.indexOf(" ", col);

      if (col == length)
         return false;
      else
      {
         if (spaceIndex != -1) // If found a space.
         {
            spaceIndex++; // Put pos one past space.

            while (true)
            {
               if (spaceIndex > length - 1)
               {
                  spaceIndex = length; // Set to end of line.
                  break;
               }

               if (s.charAt(spaceIndex) != ' ')
                  break;

               spaceIndex++;

            } // while

         }
         else
            spaceIndex = length; // Go to the end of the line automatically.
      }

      setCol(spaceIndex);

      return ok;

   } // moveNextWordImpl()

   private boolean replaceChar(char c)
   {
      // Replaces the character at the caret and repaints only its row.
      boolean status = replaceCharImpl(c);

      smoothRepaintCurrentLineOnly();

      return status;

   } // replaceChar()

   private boolean replaceCharImpl(char c)
   {
      boolean status = true;
      String str = doc.getText(line),
             str1 = "", str2 = "";
      int len = 0, insLen = 0;

      if (str == null)
         str = "";

      len = str.length();

      // Past charsPerLine, the replacement moves to the next line's start and retries there; on
      // the last line it fails.
      if (col >= charsPerLine)
      {
         if (!moveBeginNextLine())
            return false;

         return replaceCharImpl(c);
      }
      else if (col >= len)
      {
         // At or past the end of the line, the character is appended.
         str1 = str + c; // Append at the end of the line.

         doc.removeText(line);
         doc.insertText(line, str1);
      }
      else
      {
         // Otherwise the character at col is swapped: the left part, then the new character, then
         // whatever followed the old one. For example, "abc" at column 1 with 'X' gives "aXc".
         str1 = str.substring(0, col);

         if (str1 == null)
            str1 = String.valueOf(c);
         else
            str1 += c;

         if (col + 1 > len - 1)
            ; // Nothing follows the replaced char.
         else
         {
            str2 = str.substring(col + 1);
            str1 += str2;
         }

         doc.removeText(line);
         doc.insertText(line, str1);
      }

      return true;

   } // replaceCharImpl()

   private boolean deleteChar()
   {
      boolean[] lineChanged = new boolean[1];
      lineChanged[0] = false;

      // lineChanged is an out-parameter: the impl sets it when lines were joined or removed, so
      // the repaint covers the rest of the view rather than one row.
      boolean status = deleteCharImpl(lineChanged);

      if (status)
      {
         setDirty(true);

         if (lineChanged[0])
            smoothRepaintLineDown();
         else
            smoothRepaintCurrentLineOnly();
      }

      return status;

   } // deleteChar()

   private boolean deleteCharImpl(boolean[] lineChanged)
   {
      String str = doc.getText(line),
             str1 = "";

      // Empty or missing current line: the next line's text is moved into this slot and its old
      // slot is removed, so the empty line disappears.
      if (str == null || str.length() == 0)
      {
         str1 = doc.getText(line + 1);
         doc.removeText(line);
         doc.insertText(line, str1);
         doc.removeText(line + 1);

         lineChanged[0] = true;

         return true;
      }

      // A one-character line is blanked here; the general path below then computes the same empty
      // result.
      if (str.length() == 1)
      {
         doc.removeText(line);
         doc.insertText(line, "");
      }

      String str2 = "";
      int remainder = 0,
          rLen = str.length(),
          cLen = str.length();

      // remainder is the free room on this line, used when joining the next line.
      remainder = charsPerLine - cLen;

      if (col >= cLen)
      {
         // Case 1: Start char to delete is beyond chars in line. Definitely a concatenation.
         // Case 2: Not last line. Attempt to concat the scrubbed next line to this one.

         if (line == doc.getNumLines()) // Last line.
            return true;

         // Note: We know this is Case 2, to be here.

         str1 = doc.getText(line + 1);

         // An empty next line is simply removed, which is how the line break after this text gets
         // deleted.
         if (str1 == null || str1.length() == 0)
         {
            doc.removeText(line + 1);

            lineChanged[0] = true;

            return true; // No char deleted in this case.
         }
         else
         {
            cLen = str1.length();

            str2 = "";

            // If the whole next line fits, it is appended and removed; otherwise only remainder
            // characters move up and the rest stays below. For example, charsPerLine 10, "abcdef"
            // (remainder 4) and a next line "ghijkl" give "abcdefghij" and "kl".
            if (cLen <= remainder)
            {
               str2 = str + str1; // Concat.
               doc.removeText(line);
               doc.insertText(line, str2);
               doc.removeText(line + 1);
            }
            else
            {
               str2 = str + str1.substring(0, remainder);
               doc.removeText(line);
               doc.insertText(line, str2);
               str2 = str1.substring(remainder, cLen);
               doc.removeText(line + 1);
               doc.insertText(line + 1, str2);
            }

            if (lineChanged != null)
               lineChanged[0] = true;
         } // else
      }
      else
      {
         // Delete char in current line.

         if (col > 0)
            str2 = str.substring(0, col);

         // The character at col is dropped by joining the text to its left with the text after it.
         if (col + 1 <= rLen - 1)
         {
            str1 = str.substring(col + 1);
            str2 += str1;
         }

         int numLines = doc.getNumLines();

         if (numLines == 1 && str2.length() == 0)
            return true; // The only line is kept in the document, now empty.

         doc.removeText(line);

         doc.insertText(line, str2);

      }

      return true;

   } // deleteCharImpl()

   private void deleteLine(int lineToRemove)
   {
      String str = null;
      int spacesToRemove = 1;

      if (line > 1)
      {
         doc.removeText(lineToRemove);
      }

      Point pos = getPos();

      smoothRepaint(pos.x, pos.y, imageWidth - pos.x, imageHeight - pos.y);
      view.updateScrollbars();

   } // deleteLine()

   private boolean deleteChars(int startLine, int startCol, int endLine, int endCol)
   {
      boolean[] lineChanged = new boolean[1];
      boolean lineMerge = false;
      String str = null;
      lineChanged[0] = false;

      boolean status = deleteCharsImpl(startLine, startCol, endLine, endCol, lineChanged);

      // Now, update UI:

      if (status)
      {
         // A join or line removal repaints from the caret row down; otherwise only the caret row
         // is repainted, from the caret rightwards.
         if (lineChanged[0])
         {
            updateUI();
            smoothRepaintLineDown();
         }
         else
         {
            Point pos = getPos();
            updateUI();
            smoothRepaint(pos.x, pos.y, imageWidth - pos.x, lineHeight - lineWidth);
         }
      }

      return status;

   } // deleteChars()

   private boolean deleteCharsImpl(int startLine, int startCol, int endLine, int endCol,
                                   boolean[] lineChanged)
   {
      String 
              str,
              str1,
              str2 = "";

      int spaceIndex;
      int length = 0;
      boolean multiLine = false;
      boolean lastCharRemoved = false;
      int curLine = startLine;
      int m;

      // Removes the ordered range from (startCol, startLine) to (endCol, endLine) inclusive and
      // leaves the caret at its start.
      str = doc.getText(startLine);

      if (startLine != endLine)
      {
         multiLine = true;

         // The first line is removed entirely when it is empty or selected from column 0, so later
         // lines move up into startLine. Otherwise it is cut back to the text left of startCol,
         // and curLine steps past it.
         if (str == null || str.length() == 0)
            doc.removeText(startLine);
         else
         {
            if (startCol == 0)
            {
               // Remove whole line:

               doc.removeText(startLine);
            }
            else
            {
               // Remove right side of caret.

               str2 = str.substring(0, startCol);

               doc.removeText(startLine); // Remove whole line.
               doc.insertText(startLine, str2); // Put left side back in the line at startLine.

               curLine++;
            }
         }

         // Remove whole lines between startLine and endLine:

         for (m = 0; m < endLine - startLine - 1; m++)
            doc.removeText(curLine); // Note: Don't increment curLine. When a line is removed the subsequent line moves into it.

         // curLine now holds the selection's last line, whatever happened to the first.
         str1 = doc.getText(curLine);

         if (str1 == null || str1.length() == 0)
            doc.removeText(curLine);
         else
         {
            // A selection ending on the last character empties the line and sets lastCharRemoved,
            // so the line break is removed afterwards as well.
            if (endCol == str1.length() - 1)
            {
               doc.removeText(curLine);
               doc.insertText(curLine, null);
               lastCharRemoved = true;
            }
            else
            {
               // An end column of -1 keeps the whole last line; otherwise only the text after
               // endCol stays.
               if (endCol == -1)
                  str2 = str1;
               else
                  str2 = str1.substring(Math.min(endCol + 1, str1.length()));

               doc.removeText(curLine);
               doc.insertText(curLine, str2); // This is the last line copy. Put it back.
            }
         }

         if (lineChanged != null)
            lineChanged[0] = true;
      }
      else // startLine == endLine:
      {
         if (str != null && str.length() != 0)
         {
            if (str.length() - 1 == endCol) // If last character of selection is at end of line.
               lastCharRemoved = true;

            length = str.length();
            // Single-line case: the text before startCol is joined with the text after endCol.
            str2 = str.substring(0, startCol);

            if (col <= length - 1)
            {
               str1 = str.substring(endCol + 1); // Concat the right side of the selection end back onto the left side.
               str2 += str1;
            }

            doc.removeText(line);
            doc.insertText(line, str2);
         }
         else
         {
            // An empty line in the selection is removed unless it is the document's only line.
            if (doc.getNumLines() > 1)
               doc.removeText(line); // Remove entire line.
         }
      }

      // The selection is cleared before the caret moves to the range start, where any following
      // join operates.
      setSelectOff();

      col = startCol;
      line = startLine;

      // With lastCharRemoved set, the caret sits at the end of the remaining text on its line, so
      // deleting there pulls the following line up and removes the line break that was selected.
      if (lastCharRemoved)
      {
         if (multiLine)
            deleteChar();  // Remove the new return for this line.
         else
            engine.deleteChar();
      }

      return true;

   } // deleteCharsImpl()

   private void chopTextToNextLine()
   {
      String str1 = "", str2 = "";

      // The part of the line from the caret onward moves to a new line below; when there is none,
      // the whole line stays and the new line is empty.
      str2 = doc.getTextAt(line, col);

      if (str2 == null)
      {
         str2 = "";

         str1 = doc.getTextAt(line, 0); // For copying up a whole line.
      }
      else
         str1 = doc.getTextAt(line, 0, col);

      doc.removeText(line);
      doc.insertText(line, str1);
      doc.insertText(line + 1, str2);

      // The caret follows to the start of the new line, and the view scrolls fully left.
      moveBeginNextLine();
      view.setHScrollPos(0);
      smoothRepaint();

   } // chopTextToNextLine()

   void setCharsPerLine(int chars)
   {
      charsPerLine = chars;
   }

   private void setLine(int lineNum)
   {
      String str = null;
      int length = 0;

      // Clamps to the last line and ignores zero or negative numbers. The column is then capped at
      // the new line's length, and axisCol is restored when it fits; for example, axisCol 10
      // carried through a 4-character line (col 4) onto a 20-character line gives col 10.
      if (lineNum > doc.getNumLines())
         lineNum = doc.getNumLines();

      if (lineNum > 0)
      {
         line = lineNum;

         str = doc.getText(lineNum);

         if (str == null)
         {
            col = 0;
            return;
         }
         else
            length = str.length();

         if (col > length)
            col = length;
         else if (col < axisCol && axisCol <= length)
            col = axisCol;
      }

   } // setLine()

   private void setCol(int c)
   {
      // Clamps to [0, line length], the append position included, and records the result as
      // axisCol.
      String str = doc.getText(line);
      int length = 0;

      if (str == null)
         col = 0;
      else
      {
         col = Math.min(c, str.length()); 
         col = Math.max(col, 0);
      }

      axisCol = col;

   } // setCol()

   private boolean changeLine(int lineNumber)
   {
      int prevLine;
      String str1 = "";
      int length = 0;
      prevLine = line;

      if (lineNumber < 0) // Going up.
      {
         if (line + lineNumber < 1)
            line = 1;
         else
            line = line + lineNumber;
      }
      else if (lineNumber > 0) // Going down.
      {
         if (line + lineNumber > doc.getNumLines())
            line = doc.getNumLines();
         else
            line = line + lineNumber;
      }
      else
         return false;

      // The column returns to axisCol when the line is long enough, and to the line's length
      // otherwise.
      str1 = doc.getText(line);

      if (str1 == null)
         col = 0;
      else
      {
         length = str1.length();

         if (length < axisCol)
            col = length;
         else
            col = axisCol;
      }

      // True only when the caret line really changed, so callers can tell when a move hit the
      // document edge.
      if (prevLine != line)
         return true;
      else
         return false;

   } // changeLine()

   private boolean decrementCol(int num)
   {
      boolean status = false;

      if (doc.getText(line) == null)
         return false;

      // Moves all num columns or none; for example, col 2 with num 4 fails and leaves the caret in
      // place.
      if (num > 0 && col - num >= 0)
      {
         col -= num;
         axisCol = col;
         status = true;
      }

      return status;

   } // decrementCol()

   private boolean incrementCol(int num, boolean lineEnd)
   {
      boolean status = false;
      String str = doc.getText(line);

      if (str == null)
         return false;

      if (num > 0)
      {
         int length;

         // lineEnd allows the append position at str.length(), as long as it stays below
         // charsPerLine; both branches apply the same limit. For example, "abc" at charsPerLine 80
         // lets col reach 3 but not 4.
         if (lineEnd)
         {
            if (str.length() > 0 && str.charAt(str.length() - 1) == ' ')
            {
               if (col + num <= str.length() && col + num < charsPerLine)
               { // Let user type over white space.
                 col += num;
                 axisCol = col;
                 status = true;
               }
            }
            else
               if (col + num <= str.length() && col + num < charsPerLine)
               { // Let user type past end (append).
                  col += num;
                  axisCol = col;
                  status = true;
               }
         }
         else // Don't allow move past end of string.
         {
            // Without lineEnd, the caret stops on the last character, str.length() - 1.
            if (col + num <= str.length() - 1)
            {
               col += num;
               axisCol = col;
               status = true;
            }
         }
      }

      return status;

   } // incrementCol()

   void updateUI()
   {
      view.updateScrollbars();
      view.ensureCaretVisible(col, line);

      if (selectOn) // Need to watch this in case shift key is held.
      {
         String str = doc.getText(line);

         // Rebuilds the ordered bounds from the anchor and the caret, excluding the caret's own
         // cell. Moving right on the anchor line from anchor column 2 to 6 selects columns 2 to 5;
         // moving before the anchor selects from the caret to originSelectCol - 1. With the caret
         // back on the anchor cell, the bounds are left as they were.
         if (line < originSelectLine) // Moving up.
         {
            startSelectLine = line;
            endSelectLine = originSelectLine;
            endSelectCol = originSelectCol - 1;
            startSelectCol = col;
         }
         else if (line > originSelectLine) // Moving down.
         {
            startSelectLine = originSelectLine;
            endSelectLine = line;
            startSelectCol = originSelectCol;
            endSelectCol = col - 1;
         }
         else if (col < originSelectCol) // Moving left in selected area.
         {
            endSelectLine = startSelectLine = line;
            endSelectCol = originSelectCol - 1;
            startSelectCol = col;

            // Clamped so the start does not pass the last character.
            if (str != null)
               startSelectCol = Math.min(str.length() - 1, col);
         }
         else if (col > originSelectCol) // Moving right.
         {
            endSelectLine = startSelectLine = line;
            startSelectCol = originSelectCol;

            // Clamped to the last character when the caret sits on the append position.
            if (str != null)
               endSelectCol = Math.min(str.length() - 1, col - 1);
         }
      }

   } // updateUI()

   void smoothRepaint()
   {
      // paint(null) redraws the full back buffer without a Graphics, so no caret is drawn; repaint
      // then schedules update, whose paint(g) copies the buffer and draws the caret.
      paint(null);
      repaint(0, 0, imageWidth, imageHeight);

   } // smoothRepaint()

   void smoothRepaint(int x, int y, int width, int height)
   {
      paint(null);
      repaint(x, y, width, height);

   } // smoothRepaint()

   void smoothRepaintCurrentLineOnly()
   {
      // The flag makes paint redraw only the caret's row into the back buffer; the repaint area
      // extends below the row to cover the caret image.
      repaintCurrentLineOnly = true;

      paint(null);

      // Also repaint caret:

      Point pos = getPos();

      repaint(pos.x, pos.y, imageWidth - pos.x, lineHeight + lineWidth + 7);

   } // smoothRepaintCurrentLineOnly()

   void smoothRepaintLineDown()
   {
      // updateUI runs first so the caret position and selection are current before the caret's row
      // is measured.
      updateUI();

   // Repaint the current line and all lines below:

      Point pos = getPos();

      smoothRepaint(0, pos.y, imageWidth, imageHeight - pos.y);
      view.updateScrollbars();

   } // smoothRepaintLineDown()

   void repaintCaret()
   {
      // Without a selection the back buffer is unchanged, so a plain repaint just moves the caret;
      // with one, the selection may have changed and needs a full redraw.
      updateUI();

      if (selectOn)
         smoothRepaint();
      else
         super.repaint();

   } // repaintCaret()

   void repaintCaretCurrentLineOnly()
   {
      updateUI();

      if (selectOn)
      {
         // With a selection, the row is redrawn in the buffer and a band around it repainted;
         // otherwise only the caret band below the text row is refreshed.
         paint(null);
         repaint(0, getPos().y + (lineWidth * 2) - 1, imageWidth, lineHeight + lineWidth + 3);
      }
      else
         super.repaint(0, getPos().y + lineHeight + lineWidth - 2,
                       imageWidth, lineHeight - lineWidth + 2);
   }

   // Component methods:

   public void update(Graphics g)
   {
      // Routes update straight to paint, which copies the back buffer.
      paint(g);
   }

   public void paint(Graphics g1)
   {
      Graphics g, g2, g3, g4, g5, g6;
      // Vertical caret offset from the top of the caret's row: the row pitch minus 2 at up to 100
      // percent, the full pitch above 100, and the pitch plus 2 at exactly 300. For example,
      // lineHeight 18 and lineWidth 2 give 18 at 100 percent.
      int offset = lineHeight + lineWidth - 2;

      if (zoom == 300)
         offset = lineHeight + lineWidth + 2;
      else if (zoom > 100)
         offset = lineHeight + lineWidth;

      // The horizontal scroll, converted to a negative pixel shift for everything drawn.
      int hPos = -(view.getHPos() * charWidth);

      // The starting baseline y; each drawn row adds one row pitch before drawing.
      yPos = margin + (lineWidth * 3 - 5); // Base y.

      if (zoom == 100)
         yPos++;

      // Only draw what is necessary:

      if (repaintCurrentLineOnly) // When user is typing just repaint the current line.
      {
         // One-row mode: only the caret's row in the back buffer is cleared and redrawn, selection
         // cells first and then the text; the screen is updated by the repaint that follows.
         g2 = backImage.getGraphics();
         g2.setColor(backgroundColor);

         yPos += (line - view.getVPos() + 1) * (lineHeight + lineWidth);

         // Clear the current line for text to be drawn on:

         g2.fillRect(Math.max(0, startTextPos - view.getHPos() * charWidth),
                     yPos - lineHeight + lineWidth + 1,
                     imageWidth, lineHeight - lineWidth);

         String str = doc.getText(line);

         g2.setFont(getFont());

         // Each selected column gets one partialLineSelectImage stamped at its cell position.
         if (selectOn && (line >= startSelectLine && line <= endSelectLine))
            for (int n = startSelectCol; n < endSelectCol + 1; n++) // Draw the half char selections:
               g2.drawImage(partialLineSelectImage, hPos + (startTextPos + n
                            * charWidth), yPos - lineHeight + lineWidth, this);

         if (!highlightComments)
         {
            g2.setColor(textColor);

            if (str == null)
               str = "";

            g2.drawString(str, startTextPos + hPos, yPos - maxDescent);
         }
         else
            paintDecoratedText(g2, str, line, 0, hPos + startTextPos, yPos - maxDescent);

         // Cleared so that the next paint does a normal redraw.
         repaintCurrentLineOnly = false;

         g2.dispose();

         return;
      }

      // Rebuilds every cached image at the current size and zoom: the back buffer, the full and
      // half carets, the ruled-line sheet, the margin rule and the two selection images.
      if (imagesDirty)
      {
         boolean resetCaretColors = false;

         Dimension d = getSize();

         imageHeight = d.height;
         // The width never exceeds the preferred text width, and painting is skipped while the
         // component has no size yet.
         imageWidth = Math.min(preferredWidth, d.width);

         if (imageHeight <= 0 || imageWidth <= 0)
            return;

         if (backImage != null)
            backImage.flush();

         backImage = createImage(imageWidth, imageHeight);

         // createImage returns null while the component is not displayable, so painting stops
         // there.
         if (backImage == null)
            return;

         if (caretImage != null)
         {
            caretImage.flush();

            if (halfCaretImage != null)
               halfCaretImage.flush();
         }
         else
            resetCaretColors = true;

         // The caret images are solid bars charWidth and charWidth / 2 pixels wide and caretHeight
         // tall.
         caretImage = createImage(charWidth, caretHeight);
         halfCaretImage = createImage(charWidth / 2, caretHeight);

         if (caretImage != null)
         {
            Graphics caretGraphics = caretImage.getGraphics();

            caretGraphics.setColor(caretColor);

            for (int m = 0; m < caretHeight; m++)
               caretGraphics.drawLine(0, m, charWidth, m);

            caretGraphics.dispose();
         }

         if (halfCaretImage != null)
         {
            Graphics halfCaretGraphics = halfCaretImage.getGraphics();

            halfCaretGraphics.setColor(caretColor);

            for (int m = 0; m < caretHeight; m++)
               halfCaretGraphics.drawLine(0, m, charWidth / 2, m);

            halfCaretGraphics.dispose();
         }

         if (linesImage != null)
            linesImage.flush();

         linesImage = createImage(imageWidth, imageHeight);

         Graphics linesGraphics = linesImage.getGraphics();

         linesGraphics.setColor(backgroundColor);
         linesGraphics.fillRect(0, 0, imageWidth, imageHeight);
         linesGraphics.setColor(lineColor);

         // One rule is drawn per row pitch down the whole height, offset up from each baseline.
         yPos = margin;

         int oldYpos = lineHeight - maxDescent + 4;

         while (true)
         {
            yPos += (lineHeight + lineWidth);

            if (yPos > imageHeight)
               break;

            linesGraphics.fillRect(margin, yPos - oldYpos, imageWidth, lineWidth);
         }

         linesGraphics.dispose();

         if (marginLineImage != null)
            marginLineImage.flush();

         marginLineImage = createImage(lineWidth, imageHeight);

         Graphics marginGraphics = marginLineImage.getGraphics();

         marginGraphics.setColor(marginLineColor);
         marginGraphics.fillRect(0, 0, lineWidth, imageHeight);
         marginGraphics.dispose();

         if (fullLineSelectImage != null)
            fullLineSelectImage.flush();
            
         if (partialLineSelectImage != null)
            partialLineSelectImage.flush();

         int selectHeight = 0;

         // The selection height leaves room for the rule when lines are shown.
         if (showLines)
            selectHeight = lineHeight - lineWidth - 1;
         else
            selectHeight = lineHeight + lineWidth;

         fullLineSelectImage = createImage(imageWidth, selectHeight);

         Graphics fullSelectGraphics = fullLineSelectImage.getGraphics();

         fullSelectGraphics.setColor(selectColor);
         fullSelectGraphics.fillRect(0, 0, imageWidth, selectHeight);
         fullSelectGraphics.dispose();

         // Partial image is for marking half char selections:

         int strike = 0;

         if ((charWidth % 2) > 0) // charWidth is odd.
            strike = 1;

         // Half a cell, rounded up; for example, charWidth 9 gives 5.
         partialLineSelectImage = createImage(charWidth / 2 + strike, selectHeight);

         Graphics partialSelectGraphics = partialLineSelectImage.getGraphics();

         partialSelectGraphics.setColor(selectColor);
         partialSelectGraphics.fillRect(0, 0, charWidth, selectHeight);
         partialSelectGraphics.dispose();

         imagesDirty = false;

         // On the very first build there was no caret image yet, so setZoom runs again, marking
         // the images dirty and repainting; the next pass finds caretImage set and does not
         // recurse further.
         if (resetCaretColors)
            setZoom(zoom);
      }
      else if (g1 != null)
      {
         // Draw the caret:

         Point pos = getPos();

         // When the images are current and a Graphics is given, the back buffer is just copied and
         // the caret drawn on top; full redraws happen only through paint(null) or right after a
         // rebuild.
         g1.drawImage(backImage, 0, 0, this);

         if (halfChar)
            g1.drawImage(halfCaretImage, pos.x + 1, pos.y + offset, this);
         else
            g1.drawImage(caretImage, pos.x + 1, pos.y + offset, this);

         return;
      }

   // Draw the background:

      g2 = backImage.getGraphics();

      // Full redraw: the background first, then the rules and the margin rule when lines are
      // shown.
      g2.setColor(backgroundColor);
      g2.fillRect(0, 0, imageWidth, imageHeight);

      if (showLines)
      {
         g2.drawImage(linesImage, 0, 0, this);
         g2.drawImage(marginLineImage, hPos + marginLinePos, 0, this);
      }

      if (doc != null)
      {
         int selectHeight;
         boolean something = true;

         String str,
                str1;

         Dimension d = getSize();

         yPos = margin + (lineWidth * 3 - 5); // Base y.

         if (zoom == 100)
            yPos++;

         g2.setColor(textColor);

         // The last drawn line is the smaller of the document's last line and the last visible
         // row.
         int endLine = Math.min(doc.getNumLines() + 1, view.getVPos() + getNumVisibleLines());

         for (int m = view.getVPos(); m < endLine; m++) // Put view.getVPos() as starting point here.
         {
            yPos += (lineHeight + lineWidth);
            str = doc.getText(m);
            g2.setFont(getFont());

            // Missing lines inside the selection still get a full-width highlight, so multi-line
            // selections have no gaps.
            if (str == null)
            {
               // Draw the selection anyway for blank lines.

               if (selectOn && (m >= startSelectLine && m < endSelectLine))
                  g2.drawImage(fullLineSelectImage, Math.max(0, hPos + startTextPos), yPos - lineHeight + lineWidth, this);
            }
            else
            {
               if (selectOn)
               {
                  int strike = 0;

                  if (showLines)
                     selectHeight = lineHeight - lineWidth - 1;
                  else
                     selectHeight = lineHeight + lineWidth;

                  // The start row is highlighted from startSelectCol, to endSelectCol on a
                  // one-line selection or to the right edge otherwise; middle rows are highlighted
                  // fully, and the end row from the text start through endSelectCol.
                  if (m == startSelectLine)
                  {
                     if (startSelectLine == endSelectLine)
                        drawSelection(g2, hPos, yPos, selectHeight, startSelectLine, startSelectCol, endSelectCol + 1);
                     else
                        drawSelectionToEnd(g2, hPos, yPos, selectHeight, startSelectLine, startSelectCol);
                  }
                  else if (m > startSelectLine && m < endSelectLine)
                     g2.drawImage(fullLineSelectImage, Math.max(0, hPos + startTextPos), yPos - lineHeight + lineWidth, this);
                  else if (m == endSelectLine)
                     drawSelectionFromBegin(g2, hPos, yPos, selectHeight, endSelectLine, endSelectCol);
               }

               if (!highlightComments)
               {
                  g2.setColor(textColor);
                  g2.drawString(str, hPos + startTextPos, yPos - maxDescent);
               }
               else
                  paintDecoratedText(g2, str, m, 0, hPos + startTextPos, yPos - maxDescent);
            }

            // Line numbers sit in the margin and scroll horizontally with the text.
            if (showNums)
            {
               str1 = Integer.toString(m);
               g2.setColor(lineNumColor);
               g2.drawString(str1, margin + hPos, yPos - maxDescent);
            }
         }
      }

      g2.dispose();

      // Now, finally get the caret on top of everything:

      if (g1 != null)
      {
         // The caret is drawn last, directly on the screen graphics, so it never becomes part of
         // the back buffer.
         Point pos = getPos();

         if (halfChar)
            g1.drawImage(halfCaretImage, pos.x + 1, pos.y + offset, this);
         else
            g1.drawImage(caretImage, pos.x + 1, pos.y + offset, this);
      }

   } // paint()

   private void drawSelection(Graphics g, int hPos,
                              int y, int height, int line,
                              int startCol, int endCol)
   {
      String str = doc.getText(line);
      String str1 = str;
      int colorStart = 0;
      int stringWidth = 0;

      // The highlight starts at the measured width of the text before startCol and is as wide as
      // the selected substring.
      colorStart = getPixelXPos(startCol, line);

      if (str != null && str.length() > 1)
      {
         int max = Math.max(0, Math.min(str.length(), endCol));

         if (max <= startCol) // If trying to select 'into' the line returns.
            return;

         str = str.substring(startCol, max);
         stringWidth = metrics.stringWidth(str);
      }
      else if (str != null && str.length() == 1)
      {
         if (col != 0)
         {
            colorStart = 0;
            stringWidth = metrics.stringWidth(str);
         }
      }

      g.setColor(selectColor);

      g.fillRect(hPos + startTextPos + colorStart, yPos - lineHeight + lineWidth, stringWidth, height);

   } // drawSelection()

   private void drawSelectionToEnd(Graphics g, int hPos,
                                   int y, int height, int line,
                                   int startCol)
   {
      String str = doc.getText(line);
      String str1 = str;
      int colorStart = 0;
      int stringWidth = 0;

      colorStart = getPixelXPos(startCol, line);

      int startPos = hPos + startTextPos + colorStart;

      g.setColor(selectColor);

      // When the start is scrolled off the left edge, the prebuilt full-row image is used;
      // otherwise a rectangle runs to the component's right edge.
      if (startPos <= 0)
         g.drawImage(fullLineSelectImage, Math.max(0, hPos + startTextPos), yPos - lineHeight + lineWidth, this);
      else
         g.fillRect(startPos, yPos - lineHeight + lineWidth, getSize().width - startPos, height);

   } // drawSelectionToEnd()

   private void drawSelectionFromBegin(Graphics g, int hPos, int y,
                                       int height, int line, int endCol)
   {
      String str = doc.getText(line);
      String str1 = str;
      int colorStart = 0;

      // The width covers the text up to and including endCol; for example, endCol 3 measures the
      // first 4 characters.
      colorStart = getPixelXPos(endCol + 1, line);

      g.setColor(selectColor);

      g.fillRect(hPos + startTextPos, yPos - lineHeight + lineWidth, colorStart, height);

   } // drawSelectionFromBegin()

   private int getPixelXPos(int selectStart, int line)
   {
      String str = doc.getText(line);
      String str1 = str;
      int colorStart = 0;

      selectStart--;

      // Returns the pixel width of the first selectStart characters, clamped to the line length;
      // the decrement and the later +1 cancel out for positive starts. For example, "hello" with 2
      // measures "he". Empty or missing lines give 0, and so does a start of 0, apart from the
      // one-character case below.
      if (str != null && str.length() > 0)
      {
         String substring;

         if (selectStart > -1)
         {
            selectStart = Math.max(0, Math.min(str.length(), selectStart + 1));
            str = str.substring(0, selectStart);
            colorStart = metrics.stringWidth(str);
         }
         else if (selectStart == -1 && str.length() == 1) // Indexing workaround.
         {
            if (col != 0)
            {
               str = str.substring(0, 1);
               colorStart = metrics.stringWidth(str);
            }
         }
      }
      return colorStart;

   } // getPixelXPos()

   private void paintDecoratedText(Graphics g, String str, int line, int startCol,
                                   int hPos, int yPos)
   {
      if (str == null)
         return;

      boolean isolatedComment = true;
      int commentPos = -1;
      char cmtPrefix;
      int slashPos = -1;
      String str2 = str.toLowerCase();
      // Whole-line comments come first: the earliest of "rem ", ";" or "#" (matched after
      // lowercasing, so "REM " also counts), as picked by Util.getValidMin, colours the whole line
      // when only spaces precede it.
      int pos = Util.getValidMin(str2.indexOf("rem ", startCol), str2.indexOf(";", startCol), str2.indexOf("#", startCol));

      if ( pos != -1 )
      {
         str2 = str.substring(0, pos);

         for (int m = 0; m < str2.length(); m++)
            if (str2.charAt(m) != ' ')
               isolatedComment = false;

         if (isolatedComment)
         {
            g.setColor(commentColor);
            g.drawString(str, hPos + startCol * charWidth, yPos);
            return;
         }
      }

      // Except for document type 1, "//" starts a comment that runs to the end of the line.
      if (doc.getDocType() != 1)
      {
         pos = str.indexOf("//", startCol);
      
         if (pos != -1)
         {
            int beginQuotePos, endQuotePos;

            beginQuotePos = str.lastIndexOf("\"", pos);

            if (beginQuotePos != -1)
                endQuotePos = str.indexOf("\"", beginQuotePos + 1);
            else
                endQuotePos = -1;

            // A "//" between the nearest preceding quote and the quote after it counts as string
            // content, as in print "a//b", and the line is drawn plain.
            if (beginQuotePos != -1 && endQuotePos != -1 &&
               beginQuotePos < pos && pos < endQuotePos) // Comment symbol is inside a quote.
            {
               str2 = str.substring(startCol); // Draw all text as a string.

               g.setColor(textColor);
               g.drawString(str2, hPos + startCol * charWidth, yPos);
               return;
            }

            if (pos > 0)
            {
               cmtPrefix = str.charAt(pos - 1);

               if (cmtPrefix == ':' || cmtPrefix == '.')
               {
                  str2 = str.substring(startCol); // Draw all text as a string.

                  g.setColor(textColor);
                  g.drawString(str2, hPos + startCol * charWidth, yPos);
                  return;
               }
            }

            // Text before the marker is drawn in the text colour, and the comment is placed at
            // that text's measured width.
            str2 = str.substring(startCol, pos); // Draw the comment with comment color, but first draw
            g.setColor(textColor);                 // non-commented text.

            g.drawString(str2, hPos + startCol * charWidth, yPos);

            int offset = metrics.stringWidth(str2); // The comment starts after the non-commented text.

            str2 = str.substring(pos); // Draw the C comment:

            g.setColor(commentColor);
            g.drawString(str2, hPos + offset, yPos);
         }
         else
         {
            str2 = str.substring(startCol); // Draw all text as a string.

            g.setColor(textColor);
            g.drawString(str2, hPos + startCol * charWidth, yPos);
            return;

         } // else
      }
      else
      {
         str2 = str.substring(startCol); // Draw all text as a string.

         g.setColor(textColor);
         g.drawString(str2, hPos + startCol * charWidth, yPos);
         return;
      }

   } // paintDecoratedText()

   // Key Events:

   public void keyReleased(KeyEvent kEvt) { }

   public void keyTyped(KeyEvent e) { }

   public void keyPressed(KeyEvent kEvt)
   {
      // Keys are refused with a beep while the view disallows editing; the find, goto, macro and
      // open shortcuts below switch editing off before opening their dialogs.
      if (!view.isOKToEdit())
      {
         getToolkit().beep();
         return;
      }

      if (doc == null)
         return;

      switch (kEvt.getKeyCode())
      {

      // Arrow keys:
         case KeyEvent.VK_UP :

            // Arrows with Shift extend or start a selection; without Shift, any selection is
            // cleared before the move.
            handleShiftState(kEvt, true);
            engine.moveUp(1);

            break;
         case KeyEvent.VK_DOWN :

            handleShiftState(kEvt, true);
            engine.moveDown(1);

            break;
         case KeyEvent.VK_LEFT :

            if (kEvt.isControlDown())
            {
               handleShiftState(kEvt, true);
               engine.movePrevWord();
            }
            else
            {
               handleShiftState(kEvt, true);
               engine.moveLeft(1);
            }

            break;
         case KeyEvent.VK_RIGHT :

            if (kEvt.isControlDown())
            {
               handleShiftState(kEvt, true);
               engine.moveNextWord();
            }
            else
            {
               handleShiftState(kEvt, true);
               engine.moveRight(1);
            }

            break;

      // Editing keys:
         case KeyEvent.VK_ENTER :

            // In read-only or overtype mode, Enter only moves the caret to the next line's start.
            if (!readOnly && insertMode)
            {
               handleShiftState(kEvt, true);
               engine.enter();
            }
            else
            {
               handleShiftState(kEvt, true);
               engine.moveBeginNextLine();
            }

            break;
         case KeyEvent.VK_BACK_SPACE :

            // Backspace removes the selection when there is one, and otherwise the character
            // before the caret.
            if (!readOnly)
            {
               if (isSelectOn())
                  engine.deleteSelection();
               else
                  engine.deletePrevChar();
            }
            else
               break;

            break;
         case KeyEvent.VK_DELETE :

            if (readOnly)
               break;

            // Ctrl+Delete removes from the caret to the end of the line.
            if (kEvt.isControlDown())
               engine.deleteEndLine();
            else if (isSelectOn())
               engine.deleteSelection();
            else
               engine.deleteChar();

            break;
         case KeyEvent.VK_INSERT :

            // Insert toggles between inserting and overtyping and updates the panel's mode label.
            insertMode = !insertMode;
            view.getPanel().setInsertLabel(insertMode);

            break;
         case KeyEvent.VK_F3 : // Find again.

            engine.findAgain();
            break;

      // Selecting keys:
         case KeyEvent.VK_HOME :

            handleShiftState(kEvt, true);

            if (kEvt.isControlDown())
               engine.moveBeginDoc();
            else
               engine.moveBeginLine();

            break;
         case KeyEvent.VK_END :

            handleShiftState(kEvt, true);

            if (kEvt.isControlDown())
               engine.moveEndDoc();
            else
               engine.moveEndLine();

            break;
         case KeyEvent.VK_ESCAPE :

            setSelectOff();
            break;
         case KeyEvent.VK_PAGE_UP :

            handleShiftState(kEvt, true);
            engine.movePageUp();

            break;
         case KeyEvent.VK_PAGE_DOWN :

            handleShiftState(kEvt, true);
            engine.movePageDown();

            break;
         case KeyEvent.VK_TAB :

            // Shift+Tab moves the caret left without touching the selection. Plain Tab inserts
            // spaces in insert mode and clears the selection; in overtype or read-only mode it
            // only moves the caret and keeps the selection.
            if (kEvt.isShiftDown())
               engine.tabLeft();
            else
               if (!readOnly && insertMode)
               {
                  handleShiftState(kEvt, true);
                  engine.tabRight();
               }
               else
               {
                  handleShiftState(kEvt, false);
                  engine.tabRightOver();
               }

            kEvt.consume(); // Stop focus switching.

            break;
         default : // Do control keys.
            if (kEvt.isControlDown())
               switch (kEvt.getKeyCode())
               {

               // Selecting keys:
                  case KeyEvent.VK_A :
                     engine.selectAll();
                     break;

               // Editing keys:
                  case KeyEvent.VK_X :

                     if (selectOn && !readOnly)
                        engine.cut();
                     break;
                  case KeyEvent.VK_V :

                     if (!readOnly)
                        engine.paste();
                     break;
                  case KeyEvent.VK_C :

                     if (selectOn)
                        engine.copy();
                     break;
                  case KeyEvent.VK_Z :

                     if (readOnly)
                        break;

                     if (kEvt.isShiftDown())
                        engine.redo();
                     else
                        engine.undo();

                     break;

               // General keys:
                  case KeyEvent.VK_F :

                     // Editing is switched off before each dialog opens, so keys typed in the
                     // meantime are refused.
                     view.setOkToEdit(false);
                     engine.findDlg();

                     break;
                  case KeyEvent.VK_G :

                     view.setOkToEdit(false);
                     engine.gotoDlg();
                     break;
                  case KeyEvent.VK_M :

                     if (fullVersion)
                     {
                        view.setOkToEdit(false);
                        engine.macroDlg();
                     }
                     break;
                  case KeyEvent.VK_O :
                     if (fullVersion)
                     {
                        view.setOkToEdit(false);
                        engine.openDlg();
                     }
                     break;
                  case KeyEvent.VK_S :

                     // Ctrl+S saves only a dirty, writable document.
                     if (dirty && !readOnly)
                        view.save(false);
                     break;
               } // switch ControlDown()

            else // Do regular Ascii keys.
            {
               // Characters rejected by Util.isValidCharacter are consumed; Alt combinations and
               // read-only editors type nothing.
               if (!Util.isValidCharacter(kEvt.getKeyChar()))
                  kEvt.consume(); // Stop focus switching.
               else if (!readOnly && !kEvt.isAltDown())
               {
                  if (selectOn) // Replace the selection with the new char:
                  {
                     engine.deleteSelection();
                     setSelectOff();
                     engine.insertText(String.valueOf(kEvt.getKeyChar()));
                  }
                  else
                  {
                     // insertMode picks between inserting and overtyping the character.
                     if (insertMode)
                        engine.insertText(String.valueOf(kEvt.getKeyChar()));
                     else
                        engine.insertTextOver(String.valueOf(kEvt.getKeyChar()));
                  }
               }
            } // else
            break;
      } // switch

   } // keyPressed()

   // Mouse Events:

   public void mouseClicked(MouseEvent mEvt) { }

   public void mouseEntered(MouseEvent mEvt) { }

   public void mouseExited(MouseEvent mEvt) { }

   public void mouseReleased(MouseEvent mEvt) { }

   public void mousePressed(MouseEvent mEvt)
   {
      String str;
      int start = 0,
          end = 0;

      // A click takes focus so that later keys arrive here.
      requestFocus();

      if (view.getDocument() == null)
         return;

      // Shift-click keeps or starts a selection; a plain click clears one.
      handleShiftState(mEvt, true);

      Point pos = mEvt.getPoint();
      // The row under the pointer is the pixel y divided by the row pitch, plus the first visible
      // line.
      int absLine = view.getVPos() + pos.y / (lineHeight + lineWidth);
      Component panel = view.getFrame(); // Note: Frame or document panel.
      Cursor cursor = panel.getCursor();

      // The wait cursor is shown on the frame while getRealCurrentCol measures the line.
      panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      int absCol = getRealCurrentCol(pos, absLine);

      panel.setCursor(cursor);

      if (absCol >= charsPerLine) // User clicked on a slop char.
         absCol = charsPerLine - 1;

      // The caret moves through the engine and is then kept in view.
      engine.setPos(absCol, absLine);
      view.ensureCaretVisible(col, line);

      if (selectOn)
      {
         // Shift-click stretches the selection from its anchor to the new caret through updateUI;
         // a plain click drops the selection.
         if (mEvt.isShiftDown())
         {
            updateUI();

            smoothRepaint();
         }
         else
            setSelectOff();
      }

   // Multiclicks select text:

      if (mEvt.getClickCount() == 2)
         selectWord();
      else  if (mEvt.getClickCount() == 3)
         selectLine();
      else if (mEvt.getClickCount() == 4)
           selectAll();

   // Save pos when user clicks so on drag the selection will pop:

      clickX = absCol;
      // The click cell is kept so that mouseDragged can tell when the pointer first leaves it.
      clickY = absLine;

   } // mousePressed()

   public void mouseMoved(MouseEvent mEvt) { }

   public void mouseDragged(MouseEvent mEvt)
   {
      Point pos = mEvt.getPoint();
      int currentCol = col;

      // Note: The code below moves in synch with the mouse.

      int currentLine = view.getVPos() + pos.y / (lineHeight + lineWidth);
      int absCol = getRealCurrentCol(pos, currentLine);

      currentLine = Math.max(1, currentLine);
      absCol = Math.max(0, absCol);

      String str = doc.getText(currentLine);

      if (str != null && str.length() > 0)
         absCol = Math.min(absCol, str.length());

      // While selecting, the bounds are swapped as the pointer crosses to the left of or above the
      // start, then setPos moves the caret; its repaintCaret runs updateUI, which recomputes the
      // bounds from the anchor and the new caret.
      if (selectOn) // User is currently selecting text.
      {
         if (currentLine == startSelectLine)
         {
            if (absCol < startSelectCol) // When moving left on same line.
            {
              endSelectCol = startSelectCol; // Switch the markings over.
              startSelectCol = absCol;
            }
         }
         else if (currentLine < startSelectLine) // When moving up.
         {
            endSelectLine = startSelectLine; // Switch the markings over.
            startSelectLine = currentLine;
         }
         else // No condition for down or right motion since automatic IF they get here.
         {
            endSelectLine = currentLine;
            endSelectCol = absCol;
         }

         if (currentCol == 0 && absCol == 0) // Keep scrolling left.
         {
            int hPos = view.getHPos();

            view.setHScrollPos(Math.max(hPos - 1, 0));
         }
         else
            setPos(absCol, currentLine);
      }
      else
         // If the user clicked somewhere and moved the mouse, start a selection just beyond the original click:
         if (absCol != clickX || currentLine != clickY)
         {
            // Once the pointer leaves the click cell, a selection anchored at the caret starts,
            // and the caret is put back on the click cell.
            setSelectOn(); // User has moved the mouse. Indicate this.

            endSelectCol = absCol;
            endSelectLine = currentLine;

            setPos(clickX, clickY);
         }

   } // mouseDragged()

   private int getRealCurrentCol(Point pos, int line)
   {
   // Note: Use float to store the actual value, but typecast to pixel int when doing lookups:

      float offset = (float)pos.x / charWidth;

      int absCol = 0;
      // The pointer's x in cell units, plus the scroll and minus the margin cells, gives a text x
      // that is turned back into pixels; the column is the number of leading characters whose
      // measured width stays within it. For example, charWidth 10, 5 margin cells, no scroll and x
      // 83 give 3.3 cells and 33 pixels; with 10-pixel glyphs "abcd" measures 40, so the column is
      // 3.
      float absColTemp = view.getHPos() + offset - numMarginChars;
      int colorLen = 0;
      int compare;
      String str1;
      String str = doc.getText(line);  

      if (str != null && str.length() > 0)
      {
         compare = (int)(absColTemp * charWidth);
         colorLen = metrics.stringWidth(str);

         // A text x exactly at the line's full width maps to the append position.
         if (colorLen == compare)
            absCol = str.length();
         else
         {
            String curStr = "";
            String prevStr = "";

            for (int m = 0; m < str.length(); m++)
            {
               curStr +=  str.charAt(m);
               colorLen = metrics.stringWidth(curStr);

               if (colorLen > compare)
               {
                  curStr = prevStr;
                  break;
               }

               prevStr = curStr;
            }

            absCol = curStr.length();
         }
      }

      // The column is never past the line length; empty or missing lines give 0, and a click in
      // the margin gives a negative text x and therefore column 0.
      return absCol;

   } // getRealCurrentCol()

   // Component Events:

   public void componentMoved(ComponentEvent e) { }

   public void componentShown(ComponentEvent e) { }

   public void componentHidden(ComponentEvent e) { }

   public void componentResized(ComponentEvent e)
   {
      // A new size changes the rows and columns per page and the image sizes, so the images are
      // rebuilt on the next paint.
      view.updateScrollbars();

      imagesDirty = true;

      updateUI();

      smoothRepaint();

   } // componentResized()

} // class

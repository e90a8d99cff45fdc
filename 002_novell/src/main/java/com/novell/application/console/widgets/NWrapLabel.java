/*
 * Paints a string as a multi-line label, breaking lines at whitespace, after configured
 * word-connector characters, or in the middle of a word when nothing else fits, and treating
 * newline characters as hard breaks. getPreferredSize picks one of three width modes: a single
 * unwrapped line, a fixed pixel width, or the widest newline-separated segment capped at a number
 * of widest characters. It sets the height by counting lines through layoutLines with no Graphics.
 * paint calls layoutLines with a Graphics, which renders the lines once into an off-screen image
 * and then copies that image to the screen. Every setter that changes appearance discards the
 * image, so the next paint renders it again.
 */
package com.novell.application.console.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class NWrapLabel extends JComponent {
  private FontMetrics metrics;
  private String text = "";
  /**
   * Kept equal to text.length() by init and setText; the wrapping loops use it as their bound.
   */
  private int textLength;
  /**
   * When positive, fixes the wrap width in pixels instead of deriving it from widthInChars;
   * free-flow mode ignores it.
   */
  private int widthInPixels;
  /**
   * Maximum line width, counted in copies of the configured widest character, which computeWidth
   * uses as an upper limit.
   */
  private int widthInChars = widgets.getInt( "MsgBoxMaxWidestCharsPerLineKey" );
  private Font font;
  /**
   * When true, the preferred size is one line as wide as the whole string.
   */
  private boolean freeFlow = false;
  private Color foreground = Color.black;
  private Color background;
  /**
   * Blank space added on every side inside the border; the rendered image is drawn offset by it.
   */
  private int margin;
  /**
   * Sums of the top and bottom, and the left and right, border insets, refreshed by
   * getPreferredSize and read by layoutLines.
   */
  private int borderVertical;
  private int borderHorizontal;

  /**
   * Off-screen rendering of the lines; null means the next paint must rebuild it.
   */
  private Image buffer;
  /**
   * Set once the text has been drawn into the buffer, so later paints only copy the image.
   */
  private boolean bufferComplete;

  /**
   * Create a wrapping label using the text string specified.
   *
   * @param str the text to display
   */
  public NWrapLabel(String str) {
      init( str, false );
  }

  public NWrapLabel(String str, boolean isFreeFlow) {
      init( str, isFreeFlow );
  }

  public void setForeground( Color c ) {
      if ( c != null ) {
          flushBuffer();
          foreground = c;
          repaint();
      }
  }

  public void setBackground( Color c ) {
      if ( c != null ) {
          flushBuffer();
          NWrapLabel.this.background = c;
          repaint();
      }
  }

  /**
   * The margin is only replaced when m is positive, so passing 0 keeps the current margin while
   * the border still changes.
   */
  public void setBorder( Border b, int m ) {
      if ( m > 0 ) {
          margin = m;
      }
      flushBuffer();
      super.setBorder( b );
      repaint();
  }

  public void setText( String str ) {
      if ( str != null ) {
          flushBuffer();
          text = str;
          textLength = str.length();
          repaint();
      }
  }

  /**
   * Clearing widthInPixels lets the character limit decide the width again; values of zero or less
   * are ignored.
   */
  public void setWidthInChars( int rev ) {
      if ( rev > 0 ) {
          flushBuffer();
          widthInPixels = 0;
          widthInChars = rev;
          revalidate();
          repaint();
          layout();
      }
  }

  public void setWidthInPixels( int rev ) {
      if ( rev > 0 ) {
          flushBuffer();
          widthInPixels = rev;
          revalidate();
          repaint();
          layout();
      }
  }

  /**
   * Both settings drop any fixed pixel width, and turning free flow off restores the configured
   * default character limit.
   */
  public void setFreeFlow( boolean isFreeFlow ) {
      flushBuffer();
      widthInPixels = 0;
      freeFlow = isFreeFlow;
      if ( ! isFreeFlow ) {
          widthInChars = widgets.getInt( "MsgBoxMaxWidestCharsPerLineKey" );
      }
      revalidate();
      repaint();
      layout();
  }

  public void setFont( Font f ) {
      super.setFont( f );
      flushBuffer();
      font = f;
      metrics = getFontMetrics( font );
      repaint();
  }

  public void setMargin( int m ) {
      if ( m > 0 ) {
          flushBuffer();
          margin = m;
          repaint();
      }
  }

  public Dimension getPreferredSize() {
      Dimension size = new Dimension();
      Border border = getBorder();
      if ( border != null ) {
          Insets insets = border.getBorderInsets( this );
          // Border sizes are kept in fields that layoutLines also reads. Without a border they
          // are 0.
          borderVertical = insets.top + insets.bottom;
          borderHorizontal = insets.left + insets.right;
      }
      else {
          borderVertical = 0;
          borderHorizontal = 0;
      }

      // Example: with margin 4, border insets of 2 on each side and 3 lines at a font height of
      // 15, either wrapped mode gives a height of 45 + 8 + 4 = 57.
      if ( freeFlow ) {
          size.width = metrics.stringWidth( text ) + (margin * 2) + borderHorizontal;
          size.height = metrics.getHeight() + ( margin * 2 ) + borderVertical;
      }
      else if ( widthInPixels > 0 ) {
          size.width = widthInPixels + ( margin * 2 ) + borderHorizontal;
          size.height = (layoutLines( null ) * metrics.getHeight()) + ( margin * 2 ) + borderVertical;
      }
      else {
          size.width = computeWidth() + ( margin * 2 ) + borderHorizontal;
          size.height = (layoutLines( null ) * metrics.getHeight()) + ( margin * 2 ) + borderVertical;
      }
      return size;
  }

  /**
   * Returns the width of the widest newline-separated segment, but never more than the width of
   * widthInChars copies of the widest-character string; empty text gives 0.
   */
  private int computeWidth() {
      String str = text;
      int posSrc = 0;
      int widthMax = 0;
      int widthPixels;
      int lineIndex = 0;
      String widestChar = "";

      int len = str.length();
      if ( len == 0 ) {
          return 0;
      }
      //upper limit: the configured number of widest characters
      for ( int i = 0; i < widthInChars; i++ ) {
          widestChar += widgets.getString( "WidestCharacterKey" );
      }
      widthPixels = metrics.stringWidth( widestChar );

      //find the maximum line width of existing characters
      int posIndex = findNewline( posSrc );
      if ( posIndex >= 0 ) {
          while ( posIndex >= 0 ) {
              widthMax = Math.max( measureSubstring( str, posSrc, posIndex ), widthMax );
              posSrc = posIndex + 1;
              // A newline at the very end of the text leaves no trailing segment to measure, so
              // the loop returns here.
              if ( posSrc > textLength - 1 ) {
                  return Math.min( widthMax, widthPixels );
              }
              posIndex = findNewline( posSrc );
          }
          widthMax = Math.max( measureSubstring( str, posSrc, textLength ), widthMax );
      }
      else {
          widthMax = Math.max( measureSubstring( text, posSrc, textLength ), widthMax );
      }

      return Math.min( widthMax, widthPixels );
  }

  /**
   * Returns -1 when no such newline remains; a newline at index 0 always counts, and an escaped
   * one restarts the search just past it.
   */
  private int findNewline( int pos ) {
      char c;
      int last;
      int cur;
      char slash = 92;

      //find the next newline that is not preceded by a backslash
      while ( (cur = text.indexOf( 10, pos ) ) != -1 ) {
          //if first char in the string is a newline then return it
          if ( cur == 0 ) {
              return cur;
          }
          //a newline not preceded by a backslash ends the line
          c = text.charAt( cur - 1 );
          if ( c != slash ) {
              return cur;
          }
          pos = cur + 1;
      }

      return -1;
  }

  private int measureSubstring( String str, int posSrc, int posIndex ) {
      return metrics.stringWidth( str.substring( posSrc, posIndex ) );
  }


  /**
   * With a null Graphics it only counts lines for sizing; otherwise it also draws them into the
   * buffer and copies the buffer to the screen at (margin, margin). Returns the line count, which
   * is 0 for empty text.
   */
  private synchronized int layoutLines( Graphics graph ) {
      Dimension size = getSize();
      String line = "";
      int posSrcLine[] = new int[1];
      // Each line's baseline is its bottom y minus this maximum descent.
      int ascent = metrics.getMaxDescent();
      int height = metrics.getHeight();
      int y = 0;
      int lineIndex = 0;
      Graphics g = null;

      //reduce the size avail for displaying lines
      if ( size.width < 1) {
          if ( widthInPixels > 0 ) {
              size.width = widthInPixels;
          }
          else {
              size.width = computeWidth();
          }
      }
      else {
          size.width -= ( margin * 2 ) + borderHorizontal;
      }
      // A buffer whose size no longer matches the component's current size is discarded and
      // rebuilt below.
      if ( (graph != null) && ( buffer != null )
              && ( ( buffer.getWidth( null ) != size.width - margin )
                   || ( buffer.getHeight( null ) != size.height - (margin * 2) - borderVertical ) ) ) {
          flushBuffer();
      }
      if ( (graph != null) && ( buffer == null ) ) {
          bufferComplete = false;
          buffer = createImage( size.width - margin,
                                size.height - (margin * 2) - borderVertical );
          g = buffer.getGraphics();
          g.setColor( background );
          g.fillRect( 0, 0, size.width - borderHorizontal, size.height - margin - borderVertical );
          g.setFont( font );
          g.setColor( foreground );
      }

      int posSource = 0;
      // Each pass takes one line from nextLine, which writes the start index of the following line
      // into posSrcLine[0].
      while ( posSource < textLength ) {
        lineIndex += 1;
        line = nextLine( size.width, posSource, posSrcLine, graph );
        if ( line == null ) {
          break;
        }
        posSource = posSrcLine[0];
        y += height;
        // Once the buffer is complete, the lines are still walked so that the count stays right,
        // but they are not drawn again.
        if( ( graph != null ) && ( ! bufferComplete ) ) {
            g.drawString( line, 0, y - ascent );
        }
      }

      if ( graph != null ) {
          if ( ! bufferComplete ) {
              g.dispose();
              bufferComplete = true;
          }
          graph.drawImage( buffer, margin, margin, this );
      }
      return lineIndex;
  }

  /**
   * Returns the text from posSource up to the point where it must break to stay within maxWidth
   * pixels, and stores the next line's start in posSrcLine[0]. Example: if maxWidth fits five
   * characters and the text is "ab cdefg", then "ab cde" is too wide at 'e' and the last space is
   * at 2, so the line is "ab " and the next one starts at 3.
   */
  private String nextLine( int maxWidth, int posSource, int posSrcLine[], Graphics graph) {
      char c;
      int posIndex = posSource;
      String nextLine = null;
      String wordBreak = "";
      int wordLen = 0;
      int lastWordEnd = -1;
      int lastLineEnd = -1;
      int addAfterWrap = 0;
      boolean forceBreak = false;

      //return on empty input
      if ( text.length() == 0 ) {
          return "";
      }

      while ( posIndex < textLength ) {
          c = text.charAt( posIndex );

          switch ( c ) {
            case ' ':
            case '\t': //remember the last whitespace as a possible break
                lastLineEnd = posIndex;
                break;
            case '\n': //hard line break after line delimiter
                lastLineEnd = posIndex;
                forceBreak = true;
                break;
            default:
                nextLine = text.substring( posSource, posIndex + 1 );
                if ( metrics.stringWidth( nextLine ) > maxWidth ) {
                    forceBreak = true; //line is too wide
                    break;
                }
                else if ( isWordConnector( c ) ) {
                    lastWordEnd = posIndex;
                }
                break;
          }

          //trim the string if it extends beyond drawable area
          if ( forceBreak == true ) {
              // When the breaking character is itself whitespace or a newline, it is dropped: the
              // line ends before it and the next line starts after it.
              if ( (" \t\n").indexOf( c ) != -1 ) {
                  posSrcLine[0] = posIndex + 1;
                  posIndex -= 1;
              }
              else if ( lastWordEnd > lastLineEnd ) { //break after the last word connector
                  posSrcLine[0] = lastWordEnd + 1;
                  posIndex = lastWordEnd;
              }
              //otherwise break after the last whitespace
              else if ( lastLineEnd > 0 ) {
                  posSrcLine[0] = lastLineEnd + 1;
                  posIndex = lastLineEnd;
              }
              else { //there isnt a space for a huge number of chars, so break and continue
                  posSrcLine[0] = posIndex;
                  posIndex = posIndex - 1;
              }
              if ( posIndex < textLength ) {
                  nextLine = text.substring( posSource, posIndex + 1 );
              }
              return nextLine;
          }
          posIndex += 1;
      }

      //line does fit
      posSrcLine[0] = posIndex + 1;
      if ( posIndex - 1 < textLength ) {
          nextLine = text.substring( posSource, posIndex );
      }

      return nextLine;
  }

  //check whether the character is in the list of word connector delimiters
  private boolean isWordConnector( char c ) {
      // The connector characters come from the configured string under this key, which is looked
      // up again on every call.
      if ( widgets.getString( "WordConnectorDelimeterKey" ).indexOf( c) >= 0 ) {
          return true;
      }
      return false;
  }


  public void paint( Graphics g ) {
      super.paint( g );
      layoutLines( g );
  }

  public void update( Graphics g ) {
      paint( g );
  }

  /**
   * setFont also stores the font and its metrics; the background defaults to that of a newly
   * created JLabel.
   */
  private void init( String str, boolean isFreeFlow ) {
      textLength = str.length();
      text = str;
      freeFlow = isFreeFlow;
      Font f = widgets.getFont( "MsgBoxMsgFontKey" );
      setFont( f );
      metrics = getFontMetrics( f );

      background = (new JLabel()).getBackground();
  }

  /**
   * Releases the image's resources and clears the reference, so the next layoutLines call with a
   * Graphics creates a fresh image.
   */
  private void flushBuffer() {
      if ( buffer != null ) {
          buffer.flush();
      }
      buffer = null;
  }
}

/*
 * A trace window that shows lines added through write in a text area, with buttons to print, hide
 * or close it. Printing splits the text at newlines and draws each line down the page, starting a
 * new page when the next line would pass the shortened page height. Each page gets a bold rule and
 * a page-number footer. setVisible centers the window on its first showing; on later showings it
 * keeps the window where it is on screen.
 */
package com.novell.admin.common.util;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * The Trace window to display debug information within the Console.
 */
public class TraceWindow extends Frame {
	
	private TextArea text;
	/**
	 * -1 means the window has never been shown, so setVisible centers it instead of reading its
	 * current location.
	 */
	private int windowPosX = -1;
	private int windowPosY = -1;

	public TraceWindow() {
		super( "Trace" );
		Button     btnPrint = new Button( "Print..." );
		Button     btnHide = new Button( "Hide" );
		Button     btnClose = new Button( "Close" );
		Panel	   pnl = new Panel();
		
		pnl.setBackground( SystemColor.control );
		pnl.add( btnPrint );
		pnl.add( btnHide );
		pnl.add( btnClose );

		setLayout( new BorderLayout() );
		add( "Center", text = new TextArea( 10, 10 ) );
		add( "South", pnl );
		setSize( 600, 300 );
		setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
		
		// Without this mask, processEvent would not receive the window-closing event unless a
		// window listener were registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		btnHide.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// This goes through the overridden setVisible, which returns early when hiding, so
				// the text is kept and the window can be shown again.
				setVisible( false );
			}
		} );
		
		btnClose.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				dispose();
				D.window = null;
			}
		} );
		
		btnPrint.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				PrintJob	job = getToolkit().getPrintJob( TraceWindow.this, "Debug", null );			
				// The print job is null when the user cancels the print dialog
				if (job != null) {
					Dimension dim = job.getPageDimension();
					// Takes 200 from the page height the job reports. Footers are drawn below
					// dim.height, offset by lineHeight and lineNumY.
					dim.height -= 200;
					Graphics  g = job.getGraphics();
					String	  txt = text.getText();
					String	  str = "";
					Font	  plain = new Font( "Dialog", Font.PLAIN, 18 );
					Font	  bold = new Font( "Dialog", Font.BOLD, 18 );
					FontMetrics fm = getFontMetrics( plain );
					int 	  lineMaxDescent = fm.getMaxDescent();
					int		  lineHeight = fm.getHeight();
					int		  curPos = 0;
					int		  lastPos = 0;
					int 	  lineY = 0;
					int		  page = 1;
					int		  lineNumX = 300;
					int 	  lineNumY = 100;	// Vertical offset of the printed text
					int		  lineCountX = 25;  // Left margin of the printed text
					int		  lineHeightAdjust = 5;
					
					// Render the page
					if (g != null) {
						g.setFont( plain );
						
						// A line is printed only once its newline is found; write always appends
						// one, so any text after the last newline is not drawn.
						while ((curPos = txt.indexOf( "\n", curPos )) != -1) {
							lineY += lineHeight;
							
							// Enough lines on the page...
							if (lineY+lineHeight > dim.height) {
								g.setFont( bold );
								// For example, with dim.height 592 after the cut and lineHeight
								// 20, the rule runs from y=707 (592+20+100-5) to y=712, and the
								// page label sits at y=732.
								g.drawLine( lineCountX, dim.height+lineHeight+lineNumY-lineHeightAdjust, dim.width-lineCountX+lineNumX, dim.height+lineHeight+lineNumY );
								g.drawString( "Page: "+page, lineCountX, dim.height+lineHeight*2+lineNumY );
								g.setFont( plain );
								// Disposing the page graphics ends that page, and the next
								// getGraphics call starts a new one.
								g.dispose();
								g = job.getGraphics();
								g.setFont( plain );
								lineY = 0;
								page++;
							}
							
							// The substring stops before the newline; a trailing '\r' from CRLF
							// text and any tabs become single spaces.
							str = txt.substring( lastPos, curPos);
							str=str.replace('\t', ' ');
							str=str.replace('\r', ' ');
							str=str.replace('\n', ' ');
							// lineY marks the bottom of the line, so the maximum descent is
							// subtracted to keep descenders above it.
							g.drawString( str, lineCountX, lineY - lineMaxDescent + lineNumY );
							// Moving past the newline makes the next indexOf search start after
							// it, and the next line starts there.
							curPos++;
							lastPos = curPos;
						}
						// The last page gets its footer here, even when it holds no lines.
						g.setFont( bold );
						g.drawLine( lineCountX, dim.height+lineHeight+lineNumY-lineHeightAdjust, dim.width-lineCountX+lineNumX, dim.height+lineHeight+lineNumY );
						g.drawString( "Page: "+page, lineCountX, dim.height+lineHeight*2+lineNumY );
						g.dispose();
						job.end();
					}
				}
			}
		} );
	}
	
	public void write( String s ) {
		text.append( s+"\n" );
	}
	
	protected void processEvent( AWTEvent e ) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
			D.window = null;
		}
		super.processEvent(e);
	}

	public void setVisible( boolean visible ) {
		Rectangle		boundsRect = new Rectangle();
		Dimension		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Hiding needs nothing more than the superclass call, so the method returns right after
		// it.
		super.setVisible( visible );

		if (!visible)
			return;
		
		boundsRect.setBounds(0,0,screenSize.width,screenSize.height);

		//on the initially open of the window ...center it else
		// set it to the users position
		if (windowPosX == -1) {
			// On a 1280-wide screen with the 600-wide window, (1280-600)/2 = 340; the min call
			// stops the window's right edge from going past the screen.
			windowPosX = Math.max(0,boundsRect.x + (boundsRect.width - getSize().width) / 2);
			windowPosX = Math.min(windowPosX,screenSize.width - getSize().width);
		} else {
			// On later showings the current screen location is read back, so a position the user
			// chose is kept.
			windowPosX = getLocationOnScreen().x;
		}

		if (windowPosY == -1) {
			windowPosY = Math.max(0,boundsRect.y + (boundsRect.height - getSize().height) / 2);
			windowPosY = Math.min(windowPosY,screenSize.height - getSize().height);
		} else {
			windowPosY = getLocationOnScreen().y;
		}

		setLocation (windowPosX,windowPosY );
	}
}

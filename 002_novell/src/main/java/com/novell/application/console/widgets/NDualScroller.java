package com.novell.application.console.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Display two side-by-side scrollable text areas.<br>
 *
 */
public class NDualScroller extends JPanel
    implements AdjustmentListener
{
    private JTextArea leftArea;
    private JScrollPane leftScroller;
    private JScrollBar leftVerticalBar;
    private JScrollBar leftHorizontalBar;
    private JTextArea rightArea;
    private JScrollPane rightScroller;
    private JScrollBar rightVerticalBar;
    private JScrollBar rightHorizontalBar;
    private boolean editable = false;
    
    
    /**
     * Create a dual textarea to display text.
     */
    public NDualScroller()
    {
        // One row, two columns: GridLayout gives each scroll pane an equal half of the panel's
        // width.
        super( new GridLayout( 1, 2, 0, 0 ) );
        leftArea = new JTextArea();
        // Only the left pane shows a vertical bar. It drives both panes, so the right pane's bar
        // is hidden but still used as a sync target.
        leftScroller = new JScrollPane( leftArea, 
            ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		leftVerticalBar = leftScroller.getVerticalScrollBar();
		leftVerticalBar.addAdjustmentListener( this );
		leftHorizontalBar = leftScroller.getHorizontalScrollBar();
		leftHorizontalBar.addAdjustmentListener( this );
        
        rightArea = new JTextArea();
        rightScroller = new JScrollPane( rightArea, 
            ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, 
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		// The right vertical bar gets no listener. It only follows the left one and never leads.
		rightVerticalBar = rightScroller.getVerticalScrollBar();
		rightHorizontalBar = rightScroller.getHorizontalScrollBar();
		// Horizontal bars are linked both ways. Setting a bar to the value it already holds fires
		// no further event, so the echo between the two ends after one round.
		rightHorizontalBar.addAdjustmentListener( this );
        
        add( leftScroller );
        add( rightScroller );
        // The editable flag set here also decides the colours chosen in paint.
        setEditable( false );
    }

    /**
     * Create a dual text area with the given strings.
     * @param leftString - text to be displayed in a textarea on the left
     * @param rightString - text to be displayed in a textarea on the right
     */
    public NDualScroller( String leftString, String rightString )
    {
        this();		// Call the default constructor.
        setLeftText( leftString );
        setRightText( rightString );
    }

    /**
     * Create a dual text area with the contents of the given files.
     * @param leftFile - file to be displayed in a textarea on the left
     * @param rightFile - file to be displayed in a textarea on the right
     * @exception java.io.FileNotFoundException if <code>leftFile</code>
     * or <code>rightFile</code> cannot be opened
     * @exception java.io.IOException if <code>leftFile</code>
     * or <code>rightFile</code> cannot be read
     */
    public NDualScroller( File leftFile, File rightFile )
        throws FileNotFoundException, IOException
    {
        this();		// Call the default constructor.
        // The left file is read first. If that fails, the right file is never opened and the
        // exception leaves the constructor.
        setLeftText( readFile( leftFile ) );
        setRightText( readFile( rightFile ) );
    }
    
    /**
     * Replace the text in the left text area with the given <code>
     * String</code>.
     * @param leftData - new string with which to replace the left text
     */
    public void setLeftText( String leftData )
    {
        leftArea.setText( leftData );
    }

    /**
     * Append the given <code>String</code> to the text in the left
     * text area.
     * @param leftDataAdd - new string to append to the left text
     */
    public void appendLeftText( String leftDataAdd )
    {
        leftArea.append( leftDataAdd );
    }
    
    /**
     * Replace the text in the right text area with the given <code>
     * String</code>.
     * @param rightData - new string with which to replace the right text
     */
    public void setRightText( String rightData )
    {
        rightArea.setText( rightData );
    }

    /**
     * Append the given <code>String</code> to the text in the right
     * text area.
     * @param rightDataAdd - new string to append to the right text
     */
    public void appendRightText( String rightDataAdd )
    {
        rightArea.append( rightDataAdd );
    }
    
    /**
     * Set the editable status of the dual scroller.
     * @param editStatus - true if the dual scroller is to be editable
     */
    public void setEditable( boolean editStatus )
    {
        leftArea.setEditable( editStatus );
        rightArea.setEditable( editStatus );
        editable = editStatus;
    }
    
    /**
     * Set the enabled status of the dual scroller.
     * @param status - true if the textareas in the dual scroller are
     * to be enabled
     */
    public void setEnabled( boolean status )
    {
        leftArea.setEnabled( status );
        rightArea.setEnabled( status );
    }
    
    /**
     * Get the minimum size of the dual scroller.
     */
    public Dimension getMinimumSize()
    {
        // Fixed at 600 by 300 pixels whatever the text; the preferred size returns the same.
        return new Dimension( 600, 300 );
    }
    
    /**
     * Get the preferred size of the dual scroller.
     */
    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }
    
    /**
     * Paint the dual scroller.
     */
    public void paint( Graphics g )
    {
        // Colours are picked on every paint from the editable flag, so setEditable needs no colour
        // code of its own.
        if ( !editable )
        {
            leftArea.setBackground( widgets.bgColor );
            leftArea.setForeground( SystemColor.controlText );
            rightArea.setBackground( widgets.bgColor );
            rightArea.setForeground( SystemColor.controlText );
        }
        else
        {
            leftArea.setBackground( SystemColor.window );
            leftArea.setForeground( SystemColor.windowText );
            rightArea.setBackground( SystemColor.window );
            rightArea.setForeground( SystemColor.windowText );
        }
        super.paint( g );
    }
    
    /**
     * Handle an <code>AdjustmentEvent</code> to synchronize the
     * scrollbars of the two text areas.
     */
    public void adjustmentValueChanged( AdjustmentEvent adjustmentEvent )
    {
        Object adjustmentSource = adjustmentEvent.getSource();
        if ( adjustmentSource == leftVerticalBar )
        {
            // setValue is clamped to the right bar's range, so when the right text is shorter its
            // view stops at its last line while the left keeps scrolling.
            rightVerticalBar.setValue( leftVerticalBar.getValue() );
            return;
        }
        if ( adjustmentSource == leftHorizontalBar )
        {
            rightHorizontalBar.setValue(leftHorizontalBar.getValue());
            return;
        }
        if ( adjustmentSource == rightHorizontalBar )
        {
            leftHorizontalBar.setValue( rightHorizontalBar.getValue() );
            return;
        }
    }
    
    /**
     * Read a text from a disk-based file and return the contents
     * in the form of a string.
     * @param textFile - file to be read
     * @exception java.io.FileNotFoundException if the file cannot
     * be opened
     * @exception java.io.IOException if the file cannot be read
     */
    private String readFile( File textFile )
        throws FileNotFoundException, IOException
    {
        StringBuffer fileStringBuffer = new StringBuffer();
        BufferedReader fileReader = new BufferedReader(
            new FileReader( textFile ) );
        String textLine;
        try
        {
            while ( ( textLine = fileReader.readLine() ) != null )
            {
                // readLine strips the line terminator, so each line gets exactly one "\n": CRLF files
                // come back with LF only, a last line without a newline gains one, and an empty file
                // gives "".
                fileStringBuffer.append( new StringBuffer( textLine ).append(
                    "\n" ).toString() );
            }
        }
        finally
        {
            fileReader.close();
        }
        return fileStringBuffer.toString();
    }
}

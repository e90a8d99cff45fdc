package com.novell.application.console.widgets;

import java.awt.Graphics;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This component is the ConsoleOne standard for multi-line text entry.  It should
 * always be used in preference to JTextArea.
 */

public class NTextArea
    extends JTextArea
    implements DocumentListener
{
    /**
     * Set by any document change and cleared by setText, so text set by code does not count as an
     * edit.
     */
    private boolean modified = false;
    private boolean fontApplied = false;

    /**
     * Creates an empty text area with line wrapping enabled.
     * @see javax.swing.text.Document
     */
    public NTextArea()
    {
        super();
        // The listener is attached to a document created here.
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        doc.addDocumentListener(this);
        setLineWrap(true);
        this.fontApplied = false;
    }

    /**
     * Creates a text area with the specified document model, and defaults
     * for all of the other arguments.
     * @param  doc      the document model
     */
    public NTextArea(Document doc)
    {
        super(doc);
        // The listener is attached to the caller's document, so edits through any other component
        // sharing it also set this flag.
        doc.addDocumentListener(this);
        setLineWrap(true);
        this.fontApplied = false;
    }

    /**
     * Creates a text area with the specified number of
     * columns and rows.
     * @param  rows     the number of rows >= 0
     * @param  columns  the number of columns >= 0 
     */
    public NTextArea(int rows, int columns)
    {
        super(rows,columns);
        Document doc = new PlainDocument();
        setDocument(doc);
        doc.addDocumentListener(this);
        setLineWrap(true);
        this.fontApplied = false;
    }

    /**
     * Creates a text area with the specified text displayed,
     * and defaults for all of the other arguments.
     * @param   text   the text to be displayed, or null
     */
    public NTextArea(String text)
    {
        super("");
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        // Text is set before the listener is attached, so the initial text leaves the area
        // unmodified.
        setText(text);
        doc.addDocumentListener(this);
        setLineWrap(true);
        this.fontApplied = false;
    }

    /**
     * Creates a text area with the specified text and number
     * of columns and rows.
     * @param      text text to be displayed, or null 
     * @param      rows the number of rows >= 0
     * @param      columns the number of columns >= 0
     */
    public NTextArea(String text, int rows , int columns)
    {
        super("",rows,columns);
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        setText(text);
        doc.addDocumentListener(this);
        setLineWrap(true);
        this.fontApplied = false;
    }

    public boolean isManagingFocus()
    {
        return( false );
    }

    public void paint(Graphics g)
    {
        if( fontApplied == false )
        {
            // The font is copied from the enclosing frame on the first paint only, because the
            // frame is looked up only once the area is painted. Later frame font changes are not
            // followed.
            this.setFont( widgets.getFrame(this).getFont() );
            fontApplied = true;
        }
        super.paint(g);
    }

    /**
     * Sets the text of this text area and clears the modified flag.
     * @param  text   the new text to be set
     */

    public void setText(String text)
    {
        // super.setText fires document events that set the flag. Clearing it afterwards is what
        // makes code-set text unmodified; reversing the order would leave it set.
        super.setText(text);
        setModified(false);
    }

    /**
     * Returns a boolean indicating whether or not the text area has been
     * modified since the modified flag was last cleared.
     * @return      true if modified; false otherwise
     */
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Sets the modified flag indicating whether or not the text area has been
     * modified.
     * @param      mod new value of the flag
     */
    public void setModified( boolean mod )
    {
        modified = mod;
    }

    /** 
     * Sets the modified flag when the document's attributes change.
     * @param      e event describing the change
     */
    public void changedUpdate(DocumentEvent e)
    {
        // Attribute changes count even with zero length, unlike NTextField.
        modified = true;
    }

    /**
     * Sets the modified flag when text is inserted into the document.
     * @param      e      event describing the change
     */
    public void insertUpdate(DocumentEvent e)
    {
        modified = true;
    }

    /**
     * Sets the modified flag when text is removed from the document.
     * @see   DocumentListener 
     * @param      e      event describing the change
     */
    public void removeUpdate(DocumentEvent e)
    {
        modified = true;
    }
}

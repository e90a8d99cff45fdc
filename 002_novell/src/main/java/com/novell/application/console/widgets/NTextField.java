package com.novell.application.console.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.PlainDocument;

/**
 * This component is the ConsoleOne standard for single-line text entry. It should
 * always be used in preference to JTextField.
 */

public class NTextField
    extends JTextField
    implements DocumentListener
{
    /**
     * -1 means no minimum in that dimension; only the Dimension constructor changes it.
     */
    private    Dimension minSize = new Dimension( -1, -1);
    private    boolean   modified = false;
    private    boolean   caretInitialized = false;
    private    boolean   readOnlyBackground = true;

    /**
     * Creates an empty text field.
     */
    public NTextField()
    {
        super();
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        doc.addDocumentListener(this);
    }

    /**
     * Creates a text field with the specified text.
     * @param      text      text to display, or null
     */
    public NTextField(String text)
    {
        super("");
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        // Text is set after the document swap and before the listener is attached, so constructing
        // with text leaves the field unmodified.
        setText(text);
        doc.addDocumentListener(this);
    }

    /**
     * Creates a text field with the specified text
     * and number of columns.
     * @param      text      the text to display, or null
     * @param      columns   number of columns >= 0
     */
    public NTextField(String text,int columns)
    {
        super("",columns);
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        setText(text);
        doc.addDocumentListener(this);
    }

    /**
     * Creates an empty text field with the specified number
     * of columns.
     * @param      columns   number of columns >= 0
     */
    public NTextField(int columns)
    {
        super(columns);
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        doc.addDocumentListener(this);
    }

    /**
     * Creates an empty text field with the specified minimum preferred size.
     * @param   size      java.awt.Dimension
     */
    public NTextField(Dimension size)
    {
        super();
        // Copies the values; a null size throws NullPointerException.
        minSize.setSize(size);
        AbstractDocument doc = new PlainDocument();
        setDocument(doc);
        doc.addDocumentListener(this);
    }

    /**
     * Sets whether the background turns gray when the text field
     * is not editable.  It defaults to gray.
     * @param      makeGray  if true, the background turns gray on non-editable text
     */
    public void changeBackgroundColor(boolean makeGray)
    {
        readOnlyBackground = makeGray;
    }

    /**
     * Returns the preferred size, enlarged to the size given at construction if any.
     * @return      java.awt.Dimension 
     */
    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        // Only enlarges. For example, preferred 120x20 with minimum 200x-1 gives 200x20.
        if (minSize.width >= 0)
        {
            d.width = Math.max(d.width, minSize.width);
        }
        if (minSize.height >= 0)
        {
            d.height = Math.max(d.height, minSize.height);
        }
        return d;
    }

    /**
     * Sets the colors according to the editable state, paints the text field
     * and moves the caret to the start on the first paint.
     * @param      g java.awt.Graphics
     * @see JTextField
     */
    public void paint(Graphics g)
    {
        // Colors are chosen on every paint, so they follow setEditable. Read-only fields use
        // widgets.bgColor unless changeBackgroundColor(false) was called.
        if( (isEditable() == false)   &&    readOnlyBackground )
        {
            setBackground( widgets.bgColor );
            setForeground( SystemColor.controlText );
        }
        else
        {
            setBackground( SystemColor.window );
            setForeground( SystemColor.windowText );
        }
        super.paint(g);
        // Only on the first paint, so the initial text shows from its start.
        if (!caretInitialized)
        {
            caretInitialized = true;
            setCaretPosition(0);
        }
    }

    /**
     * Returns the length of the text less its selected part, which a typed character replaces.
     * For example, "255" with "55" selected gives 1.
     * @return      the number of characters that stay when the selection is typed over
     */
    public int getUnselectedTextLength()
    {
        return getText().length() - (getSelectionEnd() - getSelectionStart());
    }

    /**
     * Sets the text of this text field and clears the modified flag.
     * @param      text     new text to be set
     * @see                 #getText
     */
    public void setText( String text )
    {
        // The replace fires document events that set the flag, so it is cleared after
        // super.setText, not before.
        super.setText(text);
        setModified(false);
    }

    /**
     * Returns a boolean indicating whether or not this text field
     * has been modified since the modified flag was last cleared.
     * @return     true if modified; false otherwise
     * @see        #setModified
     */
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Sets the modified flag indicating whether or not this text field
     * has been modified.
     * @param      mod
     */
    public void setModified( boolean mod )
    {
        modified = mod;
    }

    /**
     * Sets the modified flag when a non-empty attribute change occurs.
     * @param      e   event describing the change
     * @see DocumentListener for more information
     */
    public void changedUpdate(DocumentEvent e)
    {
        // Zero-length changes do not count as edits.
        if (e.getLength() > 0)
        {
            modified = true;
        }
    }

    /**
     * Sets the modified flag when text is inserted into the document.
     * @param      e   event describing the change
     * @see DocumentListener for more information
     */
    public void insertUpdate(DocumentEvent e)
    {
        if (e.getLength() > 0)
        {
            modified = true;
        }
    }

    /**
     * Sets the modified flag when text is removed from the document.
     * @param      e   event describing the change
     * @see DocumentListener for more information
     */
    public void removeUpdate(DocumentEvent e)
    {
        if (e.getLength() > 0)
        {
            modified = true;
        }
    }
}

/*
 * Shows a date-time attribute value in a non-editable text field, beside a button that opens a
 * modal date-time dialog. The calendar field holds the chosen time; on OK the dialog's calendar
 * replaces it, but only when the attribute is not read-only. After that, setEditorValue rewrites
 * the text and fires one dirty event if the text changed. Enter in the field dispatches a value
 * built from the calendar in whole seconds, and Escape dispatches the stored value. Enter on the
 * button opens the dialog just as a click does. createEditor builds the working instance through
 * the private constructor, which requires a DateValue.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDateTimeDlg;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;

/*****************************************************************************
**
	Purpose:				Get a date and time from the user.
				
	Public Interfaces:		(only those which are inherited from ValueEditor)
			none
			
****************************************************************************/
public final class DateTimeValueEditor extends ValueEditor implements  ActionListener, KeyListener {
   /**
    * Display only: typing is blocked in the constructor, and its text changes only through
    * setEditorValue.
    */
   private NTextField editor;
   private EButton extendedEditorButton;
   /**
    * Formatted text of the calendar as it stood before the latest dialog OK; setEditorValue
    * compares the new text with it to decide on the dirty event.
    */
   private String lastValue;
   private boolean dirtyFlag;
   private DateFormat dateTimeFormat;
   /**
    * The current chosen time, replaced by the dialog's calendar on OK and read by getEditorValue
    * and the Enter handler.
    */
   private Calendar calendar;
	private Object classRef;

    private Shell shell;
    //==========================================================================
    //= Constants
    //==========================================================================
	private static final int MINIMUM_EDITOR_WIDTH = 15;
	private static final int MAX_BYTE_VALUE = 0xff ;
    private static final int BAD_INTEGER_OBJ = 1;
	
    //**************************************************************************
    //* EButton
    //**************************************************************************
	private static class EButton extends JButton {
		private DateTimeValueEditor owner;
		private Font font;
		
		EButton(DateTimeValueEditor w, String label) {
			super(label);
			this.owner = w;
			this.owner = w;
			Font prev = this.getFont();
			font = new Font(prev.getName(), Font.BOLD, prev.getSize());
			this.setFont(font);
		}

		public Dimension getPreferredSize() {
			// The height follows the text field so the two line up, and the width is the bold
			// label text plus the button's insets. The editor field must exist before this is
			// called, which the constructor's order ensures.
			Dimension d = owner.editor.getPreferredSize();
			int w = owner.editor.getFontMetrics(font).stringWidth(ResAccess.getString("EXTENDED_CHAR"))
				+ getInsets().left + getInsets().right;
			return new Dimension(w, d.height);
		}
	}
	
	/**
	 * Empty constructor.
	 */
	public DateTimeValueEditor() {
		classRef = this;
	}
	
    //**************************************************************************
    //* Constructor            PRIVATE
    //*
    //* Initializes the instance.
    //**************************************************************************
    private DateTimeValueEditor(AttributeDefinition attrDef, ValueComponent value, Shell shell ) 
	{
        super( attrDef, value );
        this.shell = shell;
		classRef = this;

		String buttonLabel = ResAccess.getString("EXTENDED_CHAR");
		dirtyFlag = false;
		
        //--> the value must be a DateValue
        if ( (value instanceof DateValue) == false )
            throw new AdminError(BAD_INTEGER_OBJ, this.getClass());

        // Set up the panel
        this.setLayout(new BorderLayout(3, 0));
		
		// The calendar and the format both use the default time zone, so the formatted text
		// matches the time the dialog shows.
		calendar = Calendar.getInstance(TimeZone.getDefault());
		Date updatedTime = new Date(((DateValue)value).getMillis());
		calendar.setTime(updatedTime);
		dateTimeFormat = DateFormat.getDateTimeInstance(
			DateFormat.LONG,DateFormat.LONG);
		dateTimeFormat.setTimeZone(TimeZone.getDefault());
		lastValue = dateTimeFormat.format(calendar.getTime());

        // Create the text component
		editor = new NTextField();
		// The first text comes from DateValue.toString, while later updates use dateTimeFormat, so
		// the two texts can be formatted differently.
		editor.setText(((DateValue)value).toString());
		editor.addKeyListener(this);
		this.add(editor, BorderLayout.CENTER);
		
		extendedEditorButton = new EButton(this, buttonLabel);
		extendedEditorButton.addActionListener((ActionListener)this);
		extendedEditorButton.addKeyListener(this);
		this.add(extendedEditorButton, BorderLayout.EAST);
		
		// With the field not editable, the button and the dialog are the only way to change the
		// time.
		editor.setEditable(false);
		editor.setBackground(uicommon.bgColor);
		editor.setName("Date");
		extendedEditorButton.setName("Browse");
	}

	public boolean canClose(ValueComponent val) {
		return true;
	}
	
	public boolean isValid() {
		return true;
	}
	
    public void actionPerformed(ActionEvent e)
    {
		if (e.getSource() == extendedEditorButton) {
			NDateTimeDlg dateTimeDlg;
			dateTimeDlg = new NDateTimeDlg(uicommon.getFrame(this), calendar);
			// launch blocks until the dialog closes and returns the id of the button that closed
			// it.
			int inputVal = dateTimeDlg.launch();    // show modal dialog
			this.setEditorFocus();
			if (inputVal == NDateTimeDlg.ID_OK) { // user clicked OK
				// lastValue is taken before the calendar is replaced, so it holds the old time for
				// the dirty comparison in setEditorValue.
				lastValue = dateTimeFormat.format(calendar.getTime());
				if (!this.getAttributeDef().isReadOnly())
				{
					calendar = dateTimeDlg.getCalendar();
					setEditorValue();
				}
			}
		}
	}
	
    protected ValueEditor createEditor(AttributeDefinition attrDef,
        ValueComponent value, ObjectEntry objEntry, Shell shell) {
            return new DateTimeValueEditor(attrDef, value, shell);
    }
	
   //**************************************************************************
   //* init                      INHERITED (Public)
   //*
   //* Initialize the editor with the values from the ValueComponent
   //**************************************************************************
    public void init() {
        // No-op: the field and calendar are filled only in the constructor.
        return;
    }
	
    public void keyPressed(KeyEvent e) {}
	
	public void keyReleased(KeyEvent e) {
		if (e.getSource() == editor) {
			switch(e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					ValueComponent val = null;
					try {
						val = this.getValueComponent()
							.getSyntax()
							.createValueComponent(new Long( calendar.getTime().getTime()/1000 ));
                    	EditorEvent myevent = new EditorEvent(EditorEvent.EDITOR_ENTER_KEY, classRef, val);
						this.getDispatcher().dispatch(myevent);
						break;
					} catch (ComponentCreationException exc) {								
						NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this), 
							  ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
							ResAccess.getString("COMPONENT_CREATION_EXCEPTION"), 
							3 );
						msgBox.setVisible(true); 
						this.setEditorFocus();
						break;
					}
            
				case KeyEvent.VK_ESCAPE:
					// Escape returns the value the editor was built with and ignores any time
					// chosen in the dialog.
					val = this.getValueComponent();
                	EditorEvent myevent = new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY, classRef, val);
					this.getDispatcher().dispatch(myevent);
					break;
	        
				default:
					break;
			}
		} else if (e.getSource() == this.extendedEditorButton && e.getKeyCode() == KeyEvent.VK_ENTER) {
			NDateTimeDlg dateTimeDlg;
			dateTimeDlg = new NDateTimeDlg(uicommon.getFrame(this), calendar);
			int inputVal = dateTimeDlg.launch();    // show modal dialog
			this.setEditorFocus();
			if (inputVal == NDateTimeDlg.ID_OK) { // user clicked OK
				lastValue = dateTimeFormat.format(calendar.getTime());
				if (!this.getAttributeDef().isReadOnly())
				{
					calendar = dateTimeDlg.getCalendar();
					setEditorValue();
				}
			}
		}
    }
	
	public void keyTyped(KeyEvent e) {}

    public ValueComponent getEditorValue() throws ComponentCreationException {
        // Uses the same seconds conversion as the Enter handler, so both produce the same value
        // for the same calendar.
        return this.getValueComponent()
        	.getSyntax().createValueComponent(new Long( calendar.getTime().getTime()/1000 ));
    }
	
    public void setReadOnlyMode (boolean enable) { 
    	// Does nothing: the button stays usable, and read-only attributes are handled by the
    	// isReadOnly checks instead.
    	return;
    }

    protected void setEditorFocus() {
        editor.requestFocus();
    }
	
	private void setEditorValue() {
		// Guards again against read-only attributes, even though both callers check this before
		// calling.
		if(this.getAttributeDef().isReadOnly())
		{
			return;
		}
		editor.setText(dateTimeFormat.format(calendar.getTime()));
		// Fires at most once per editor. Picking the same time again yields text equal to
		// lastValue, so no event is sent.
		if (!dirtyFlag && !lastValue.equals(editor.getText())) {
			EditorEvent event = new EditorEvent(EditorEvent.EDITOR_DIRTY, classRef);
			getDispatcher().dispatch(event);
			dirtyFlag = true;  // only fire once.
		}
	}

}

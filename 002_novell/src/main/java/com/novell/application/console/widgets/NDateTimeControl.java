package com.novell.application.console.widgets;

import com.novell.application.console.widgets.events.TimeControlEvent;
import com.novell.application.console.widgets.events.TimeControlListener;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel pairing a read-only text field with a button that opens a date/time dialog; the Calendar
 * holds the value and the text is redrawn from it.
 */
public class NDateTimeControl extends JPanel implements ActionListener, FocusListener {
    // Internal text field used for textual representation of date/time value
    private NTextField textField;
    // Calendar button that causes the date/time dialog to be launched
    private JButton calendarButton;
    // Internal representation of date/time
    private Calendar calendar;
    // Cached instance of DateFormat
    private DateFormat dateFormat;
    // Maximum year to allow
    private int maxYear = 2037;
    // Minimum year to allow
    private int minYear = 1970;
    // Vector of listeners
    private Vector timeControlListeners;
    // Internal flag for the control's modified property
    private boolean modified;
    /**
     * Starts true, matching the child components, until setEnabled is called; paint uses it to
     * choose the text field's background.
     */
    private boolean enabled = true;

    private Component owner;

    /**
     * The caller's Calendar is kept by reference, not copied, and initialize sets its SECOND field
     * to 0.
     */
    public NDateTimeControl(Calendar calendar, Component parent) {
        this.calendar = calendar;
        owner = parent;
        initialize();
    }

    public NDateTimeControl(long milliseconds, Component parent) {
        owner = parent;
        calendar = Calendar.getInstance(java.util.TimeZone.getDefault());
        calendar.setTime(new Date(milliseconds));
        initialize();
    }

    public NDateTimeControl(Date date, Component parent) {
        calendar = Calendar.getInstance(java.util.TimeZone.getDefault());
        owner = parent;
        calendar.setTime(date);
        initialize();
    }

    public NDateTimeControl(Component parent) {
        owner = parent;
        calendar = Calendar.getInstance(java.util.TimeZone.getDefault());
        initialize();
    }

    public void requestFocus() {
        calendarButton.requestFocus();
    }

    public boolean isModified() {
        return (modified);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void paint(Graphics g) {
        textField.changeBackgroundColor(!enabled);
        super.paint(g);
    }

    /**
     * Reads the calendar directly and, unlike getCalendar and getDate, does not parse pending text
     * first.
     */
    public long getMilliSeconds() {
        return (calendar.getTime().getTime());
    }

    public Calendar getCalendar() {
        // Parse failures are swallowed, so unparsable text leaves the previous calendar value in
        // place.
        try {
            commitText();
        } catch (ParseException e) {
            // Do nothing here
        }
        return (calendar);
    }

    /**
     * Replaces the calendar without refreshing the text field; call reset to show the new value.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public Date getDate() {
        try {
            commitText();
        } catch (ParseException e) {
            // Do nothing here
        }
        return (calendar.getTime());
    }

    /**
     * Changes the calendar but not the text field; reset shows the new value.
     */
    public void setDate(Date date) {
        calendar.setTime(date);
    }

    /**
     * Sets the maximum selectable year (2037 is the default).
     * A value of -1 leaves the dialog's own maximum in place.
     */
    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    /**
     * Retrieves the maximum selectable year (2037 is the default).
     */
    public int getMaxYear() {
        return (maxYear);
    }

    /**
     * Sets the minimum selectable year (1970 is the default).
     * A value of -1 leaves the dialog's own minimum in place.
     */
    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    /**
     * Retrieves the minimum selectable year (1970 is the default).
     */
    public int getMinYear() {
        return (minYear);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        textField.setEnabled(enabled);
        calendarButton.setEnabled(enabled);
        repaint();
    }

    public boolean isEnabled() {
        return (enabled);
    }

    /**
     * Appends the current value in long format as a sample, then selects and focuses the field so
     * the text can be retyped.
     */
    public void displayError() {
        String text = widgets.getString("timeDateFormatErrorMessageKey");
        text = text + "\n\n" + dateFormat.format(calendar.getTime());
        NMsgBox errorBox = new NMsgBox(widgets.getFrame(this),
                widgets.getString("timeDateFormatErrorCaptionKey"),
                text,
                3);
        // Beep the system
        Toolkit toolkit = getToolkit();
        toolkit.beep();
        errorBox.setVisible(true);
        textField.selectAll();
        textField.requestFocus();
    }

    /**
     * Only checks that the text parses; the min and max years are not applied here.
     */
    public boolean isDataValid() {
        try {
            dateFormat.parse(textField.getText()); // validate input
            return true;
        } catch (ParseException ex) {
            return (false);
        }
    }

    /**
     * Clears only the display; the calendar keeps its value, and reset restores the text from it.
     */
    public void clear() {
        textField.setText("");
    }

    public void reset() {
        updateText();
    }

    /**
     * Adds a <code>TimeControlListener</code> to the listener list.
     */
    public void addTimeControlListener(TimeControlListener l) {
        // Duplicates are ignored, so each listener is notified once per change.
        if (!timeControlListeners.contains(l)) {
            timeControlListeners.addElement(l);
        }
    }

    /**
     * Removes a <code>TimeControlListener</code> from the listener list.
     */
    public void removeTimeControlListener(TimeControlListener l) {
        if (timeControlListeners.contains(l)) {
            timeControlListeners.removeElement(l);
        }
    }


    public void focusLost(FocusEvent e) {
        if (e.getSource() == textField) {
            // Only edited text is parsed, so a plain focus change never overwrites the calendar.
            if (textField.isModified()) {
                try {
                    commitText();
                } catch (ParseException ex) {
                    // Do nothing here
                }
            }
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == calendarButton) {
            // Launch the date/time dialog
            NDateTimeDlg n = new NDateTimeDlg(owner, calendar);
            // Set the maximum year to allow
            if (maxYear != -1) {
                n.setMaxYear(maxYear);
            }
            // Set the minimum year to allow
            if (minYear != -1) {
                n.setMinYear(minYear);
            }
            // A return of 1 is the only result that applies the dialog's calendar; any other
            // leaves the value unchanged.
            int ret = n.launch();
            // Focus returns to the owner whatever the dialog returned.
            owner.requestFocus();
            if (ret == 1) {
                // Update the internal calendar object
                calendar = n.getCalendar();
                // Update text in text field to reflect new date/time
                updateText();
                // Notify listeners that we've changed
                fireTimeControlChanged();

                // Set after listeners run, so a listener calling isModified still sees the earlier
                // flag.
                modified = true;
            }
        }
    }

    private void updateText() {

        // Update text in the text field
        textField.setText(dateFormat.format(calendar.getTime()));
    }

    // Sets <code>calendar</code> based on <code>textField</code> contents
    private void commitText() throws ParseException {
        // Parses only when the text field reports an edit; the field is created non-editable, so
        // usually nothing changes here.
        if (textField.isModified()) {
            setDate(dateFormat.parse(textField.getText()));
        }
    }

    /**
     * Every constructor calls this last, so calendar must already be set; dateFormat must exist
     * before updateText formats it.
     */
    private void initialize() {
        // Create the Vector here so don't have to check for null
        timeControlListeners = new java.util.Vector();

        // Set initial state of modified property
        this.modified = false;

        // Set the layout style used to arrange the components
        setLayout(new BorderLayout(5, 0));
        // Obtain a DateFormat instance that can display/parse date/time in long style
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
        // Set cached TimeZone instance for DateFormat
        dateFormat.setTimeZone(TimeZone.getDefault());
        // Set 'second' value to 0
        calendar.set(Calendar.SECOND, 0);
        // Create the internal text field with read-only access
        textField = new NTextField(25);
        // Read-only, so dates change through the dialog and the text only mirrors the calendar.
        textField.setEditable(false);
        // Initialize text field contents
        updateText();
        // Change text field's background color to "disabled" appearance
        textField.changeBackgroundColor(false);
        // Add this object as a FocusListener for internal text field
        textField.addFocusListener(this);

        // Create the button that triggers the date/time dialog display
        calendarButton = new IconButton(widgets.getImageIcon("DateTime.gif"));
        // Add this object as an ActionListener for button
        calendarButton.addActionListener(this);

        // Add components to this component using border layout manager
        add(textField, BorderLayout.CENTER);
        // In EAST the button keeps its preferred width while the text field takes the remaining
        // space.
        add(calendarButton, BorderLayout.EAST);
    }

    /**
     * Notify all listeners that have registered interest for notification
     * on this event type.  The listener list is processed first to last.
     */
    private void fireTimeControlChanged() {
        // Create the event object
        TimeControlEvent e = new TimeControlEvent(this);
        // Process the listeners first to last, notifying those
        // that are interested in this event
        for (int i = 0; i < timeControlListeners.size(); i++) {
            ((TimeControlListener) timeControlListeners.elementAt(i)).timeControlChanged(e);
        }
    }

}

/*
 * Shows a modal dialog for picking a date and time, working on a clone of the caller's Calendar so
 * the caller's object is never modified. A month combo, a year field with arrow buttons, a grid of
 * day cells and a time field with hour and minute arrows all feed one shared Calendar. refreshDays
 * rebuilds the day grid whenever the month or year changes. actionPerformed routes every control's
 * events and sets result. Callers must use launch() rather than show(), then read getCalendar()
 * and check the returned ID_OK or ID_CANCEL.
 */
package com.novell.application.console.widgets;

import com.novell.application.console.shell.ShellStubs;
import com.novell.application.console.testing.C1Hooks;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicArrowButton;

public class NDateTimeDlg extends NDialog
   implements ActionListener, KeyListener, FocusListener
{
   private Component parent;
   private JComboBox monthCombo;
   private NIntTextField yearField;
   private NTextField timeField;
   private YearArrowButton yearUpButton;
   private YearArrowButton yearDownButton;
   private TimeArrowButton hourUpButton;
   private TimeArrowButton hourDownButton;
   private TimeArrowButton minuteUpButton;
   private TimeArrowButton minuteDownButton;
   private JButton cancelButton;
   /**
    * Package-visible, as is day, so other classes in this package can enable OK or change the
    * selected day.
    */
   JButton okButton;
   private JButton helpButton;

   /**
    * Stays -1 unless OK or Cancel sets it, so launch returns -1 if the dialog closes some other
    * way.
    */
   int result = -1;
   public static final int ID_CANCEL = 0;
   public static final int ID_OK = 1;
   
   private NTitledPanel dayPanel;
   private JPanel daysGrid;
   /**
    * Selected day of month, 1-based; it indexes dayCells as day - 1, and refreshDays clamps it to
    * the current month's length.
    */
   int day;
   private String[] monthNames;
   private int[] daysInMonth;
   private String[] weekdayNames;
   DayCell[] dayCells;
   
   
   /**
    * Kept untouched so Cancel can rebuild the working calendar from it.
    */
   private Calendar originalCalendar;
   private Calendar calendar;
   /**
    * A value of -1 for either bound removes that limit in isValidYear and updateYearButtons.
    */
   private int maxYear = 2037;
   private int minYear = 1970;
   private DateFormat timeFormat;

   public NDateTimeDlg(Component parent, Calendar c)
   {
      super(parent, widgets.getString("NDateTimeDlgCaptionKey"), true);
      this.parent = parent;

      // The working copy is a clone, so arrow buttons and typing never change the caller's
      // Calendar; getCalendar returns this copy.
      originalCalendar = c;
	  this.calendar = (Calendar)c.clone();
      day = calendar.get(Calendar.DAY_OF_MONTH);

      timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
      timeFormat.setTimeZone(TimeZone.getDefault());

      monthNames = new String[] { widgets.getString("JanuaryKey"), widgets.getString("FebruaryKey"),
                                  widgets.getString("MarchKey"), widgets.getString("AprilKey"),
                                  widgets.getString("MayKey"), widgets.getString("JuneKey"),
                                  widgets.getString("JulyKey"), widgets.getString("AugustKey"),
                                  widgets.getString("SeptemberKey"), widgets.getString("OctoberKey"),
                                  widgets.getString("NovemberKey"), widgets.getString("DecemberKey") };

      // February is listed as 28; refreshDays swaps in 29 for leap years.
      daysInMonth = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

      weekdayNames = new String[] { widgets.getString("sundayCharKey"), widgets.getString("mondayCharKey"),
		                            widgets.getString("tuesdayCharKey"), widgets.getString("wednesdayCharKey"),
                                    widgets.getString("thursdayCharKey"), widgets.getString("fridayCharKey"),
                                    widgets.getString("saturdayCharKey")};

      // buildLayout reads calendar, monthNames and weekdayNames, so it must run after they are
      // set.
      buildLayout();
      setResizable(false);
      pack();
      setSize((Dimension)widgets.getObject("NDateTimeDlgSizeKey"));
      setName("NDateTimeDlg");
      C1Hooks.registerWindow(this);
   }


   public void setMaxYear(int y)
   {
      maxYear = y;
   }


   public int getMaxYear()
   {
      return maxYear;
   }


   public void setMinYear(int y)
   {
      minYear = y;
   }


   public int getMinYear()
   {
      return minYear;
   }


   // Adds a 10 pixel margin on every side
   public Insets getInsets()
   {
      Insets insets = super.getInsets();
      return new Insets(insets.top + 10, insets.left + 10, insets.bottom + 10, insets.right + 10);
   }


   /*
    * Overridden to prohibit clients from calling it; launch() must be used instead.
    */
   public void show()
   {
      // Intentionally not calling super.show() here!!
      throw new RuntimeException("PROGRAMMING ERROR, Use method launch() not show() in NDateTimeDlg.java");
   }


   /**
    * Focus goes to the current day's cell before showing, which needs dayCells to have been filled
    * by buildLayout. After super.show() returns, result holds whatever the button handlers set.
    */
   public int launch()
   {
   	  // Set initial keyboard focus to the selected day
   	  dayCells[day - 1].requestFocus();

      super.show();
   	  return result;
   }


   public Calendar getCalendar()
   {
   	  return calendar;
   }


   public void focusLost(FocusEvent e)
   {
      // Year text field
      if (e.getSource() == yearField && yearField.isModified())
      {
         // Don't accept the value as complete if the text is shorter than four digits
         if (yearField.getText().length() < 4)
         {
         	// Restore previous (valid) year value to the text field
            yearField.setIntValue(calendar.get(Calendar.YEAR));
         	// The calendar's year is left as it was, because refreshDays is skipped on this path.
         	return;
         }

      	 // Example with the default bounds 1970 to 2037: typing 2040 beeps and restores the
      	 // calendar's year.
      	 if (!isValidYear(yearField.getIntValue()))
         {
         	getToolkit().beep();
   	     	yearField.setIntValue(calendar.get(Calendar.YEAR));         	
         	return;
         }

		 // Only a complete, in-range year reaches here; the button states and day grid are
		 // updated, and refreshDays also writes the new year into calendar.
		 updateYearButtons();
		 refreshDays();
      }
   }


   public void focusGained(FocusEvent e)
   {
   }


   // Handles events from the year and time text fields
   public void keyTyped(KeyEvent e)
   {
   	  // Any typed key in the year or time field counts as a change, even if the text ends up the
   	  // same.
   	  okButton.setEnabled(true);
   }


   public void keyPressed(KeyEvent e)
   {
   }


   // Handles events from the time text field
   public void keyReleased(KeyEvent e)
   {
   	  if (e.getSource() == timeField)
   	  {
   		  try
   		  {
    		  // Parsing on every key release keeps calendar's hour and minute in step with valid
    		  // text. Only those two fields are copied from the parsed value, so the selected date
    		  // is kept. Partial or invalid text is ignored here and is checked again when OK is
    		  // pressed.
    		  Date date = timeFormat.parse(timeField.getText());
    		  Calendar c = (Calendar)calendar.clone();
    		  c.setTime(date);
    		  calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
    		  calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
   		  }
   		  catch (ParseException pe) {}
   	  }
   }

    
   protected void help()
   {
      ShellStubs.launchHelp("novellcommon", "datetimeselector");
   }


   public void actionPerformed(ActionEvent e)
   {
       Object source = e.getSource();

       if (source == yearUpButton)
       {
           // Example: with maxYear 2037 and the field at 2037, 2038 fails the check and the click
           // only beeps.
           if (isValidYear(yearField.getIntValue() + 1))
           {
               yearField.setIntValue(yearField.getIntValue() + 1);
               updateYearButtons();
               okButton.setEnabled(true);
               refreshDays();
           }
           else
           {
               getToolkit().beep();
           }
       }
       else if (source == yearDownButton)
       {
           if (isValidYear(yearField.getIntValue() - 1))
           {
               yearField.setIntValue(yearField.getIntValue() - 1);
               updateYearButtons();
               okButton.setEnabled(true);
               refreshDays();
           }
           else
           {
               getToolkit().beep();
           }
       }
       else if (source == hourUpButton)
       {
		   // roll changes only the hour and wraps it, so 23:00 goes to 00:00 on the same day
		   // rather than the next day. The minute buttons below wrap 59 to 0 the same way, without
		   // touching the hour.
		   calendar.roll(Calendar.HOUR_OF_DAY, true);
		   updateTimeField();
		   okButton.setEnabled(true);
       }
       else if (source == hourDownButton)
       {
		   calendar.roll(Calendar.HOUR_OF_DAY, false);
		   updateTimeField();
		   okButton.setEnabled(true);
       }
       else if (source == minuteUpButton)
       {
		   calendar.roll(Calendar.MINUTE, true);
		   updateTimeField();
		   okButton.setEnabled(true);
       }
       else if (source == minuteDownButton)
       {
		   calendar.roll(Calendar.MINUTE, false);
		   updateTimeField();
		   okButton.setEnabled(true);
	   }
       else if (source == monthCombo)
	   {
		   // refreshDays reads the new month index and re-clamps day, for example 31 in January
		   // becomes 28 in February 1999.
		   okButton.setEnabled(true);
		   refreshDays();
	   }
	   else if (source == cancelButton)
	   {
		   result = ID_CANCEL;
		   // The working calendar is reset, so getCalendar after Cancel gives the caller's
		   // original values.
		   calendar = (Calendar)originalCalendar.clone();
           dispose();
       }
       else if (source == helpButton)
       {
           help();
       }
	   else if (source == okButton)
	   {
		   int month = monthCombo.getSelectedIndex();
           int year = yearField.getIntValue();
		   
		   // Year, month and day are written together here because refreshDays left the calendar's
		   // day of month at 1.
		   calendar.set(year, month, day);

		   if (timeField.isModified())
		   {
			   // See if the user manually changed the time field. If valid, set the calendar value.
			   // If not valid, display an error message.
			   try
			   {
    			   // The time is parsed again in case the last key release held text that did not
    			   // parse.
    			   Date date = timeFormat.parse(timeField.getText());
    			   Calendar c = (Calendar)calendar.clone();
    			   c.setTime(date);
    			   calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
    			   calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));

				   result = ID_OK;
				   dispose();
			   }
			   catch (ParseException pe)
			   {
				   String msg = widgets.getString("timeFormatErrorMessageKey");
				   // The message shows the current time in the expected format as an example; the
				   // dialog stays open and result is not set.
				   msg = msg + "\n\n" + timeFormat.format((calendar.getTime()));
				   NMsgBox msgBox = new NMsgBox(parent, widgets.getString("timeFormatErrorCaptionKey"), msg, 3);
                   getToolkit().beep();
				   msgBox.setVisible(true);
				   
				   timeField.selectAll();
				   timeField.requestFocus();
			   }
		   }
		   else
		   {
			   result = ID_OK;
   			   dispose();
		   }
       }

	   // Every event, including Cancel and OK after dispose(), is also passed on to NDialog's
	   // handler.
	   super.actionPerformed(e);
   }


   private void updateTimeField()
   {
	   // Formats with the SHORT locale time style, so the text matches what timeFormat.parse
	   // accepts.
	   timeField.setText(timeFormat.format(calendar.getTime()));
   }


   private void updateYearButtons()
   {
   	  // Checks only for equality with the bounds. Example: minYear 1970 and the field at 1970
   	  // disables the down button, and the early return leaves the up button as the first block set
   	  // it.
   	  int i = yearField.getIntValue();

   	  // If edge of range specified, disable appropriate button
   	  if (maxYear != -1)
   	  {
   		  if (i == maxYear)
   		  {
   			  yearUpButton.setEnabled(false);
   		  }
   		  else
   		  {
		      yearUpButton.setEnabled(true);
   		  }
   	  }

	  if (minYear != -1)
	  {
   		  if (i == minYear)
   		  {
   			  yearDownButton.setEnabled(false);
   			  return;
   		  }

   		  yearDownButton.setEnabled(true);
   	  }
   }


   private void buildLayout()
   {
   	  // Content pane: date and time controls in the centre, buttons to the south.
   	  getContentPane().setLayout(new BorderLayout(0, 10));

      Container panel1 = new JPanel(new BorderLayout(0, 10));

	  // The month/year controls
	  Container monthYearPanel = new JPanel(new BorderLayout(20, 0));

	  // The month
	  Container monthPanel = new JPanel(new BorderLayout(0, 3));

      monthCombo = new JComboBox();
      monthCombo.setRenderer(new MonthCellRenderer(this));
      monthCombo.setMaximumRowCount(6);
      for (int i=0; i<12; i++)
      {
         monthCombo.addItem(new JLabel(monthNames[i]));
      }
      // The initial month is selected before this dialog is added as a listener, so no action
      // event reaches actionPerformed while okButton is still null.
      monthCombo.setSelectedIndex(calendar.get(Calendar.MONTH));
      monthCombo.setFont(getFont());
      monthCombo.addActionListener(this);
      monthCombo.setName("Month");

      JLabel l1 = new JLabel();
      Loc.setText(l1, monthCombo, widgets.getString("monthKey"));
      monthPanel.add(l1, BorderLayout.NORTH);
      monthPanel.add(monthCombo, BorderLayout.CENTER);

	  // The year
      yearField = new NIntTextField(6, minYear, maxYear);
      yearField.setIntValue(calendar.get(Calendar.YEAR));
      yearField.addFocusListener(this);
      yearField.addKeyListener(this);
      yearField.setName("YearTextField");

      yearUpButton = new YearArrowButton(this, BasicArrowButton.NORTH);
      yearUpButton.setName("YearUP");
      yearUpButton.addActionListener(this);
      yearDownButton = new YearArrowButton(this, BasicArrowButton.SOUTH);
      yearDownButton.addActionListener(this);
      yearDownButton.setName("YearDown");

      Container yearSpinnerButtons = new JPanel(new BorderLayout(0, 0));
      yearSpinnerButtons.add(yearUpButton, BorderLayout.NORTH);
      yearSpinnerButtons.add(yearDownButton, BorderLayout.SOUTH);

      JLabel l2 = new JLabel();
      Loc.setText(l2, yearField, widgets.getString("yearKey"));

	  Container yearPanel = new JPanel(new BorderLayout(0, 3));
	  yearPanel.add(l2, BorderLayout.NORTH);
      yearPanel.add(yearField, BorderLayout.CENTER);
      yearPanel.add(yearSpinnerButtons, BorderLayout.EAST);

	  monthYearPanel.add(monthPanel, BorderLayout.CENTER);
	  monthYearPanel.add(yearPanel, BorderLayout.EAST);
      
      panel1.add(monthYearPanel, BorderLayout.NORTH);
	  
	  // The days panel, holds the weekday headers and the day cells
	  daysGrid = new JPanel(new GridLayout(0, 7));

	  dayPanel = new NTitledPanel(widgets.getString("dayKey"), new BorderLayout());
	  
	  // Fill the days grid for the current month
      refreshDays();

	  dayPanel.add(daysGrid, BorderLayout.CENTER);
      panel1.add(dayPanel, BorderLayout.CENTER);

	  // The time panel
	  Container timePanel = new NTitledPanel(widgets.getString("timeKey"), new BorderLayout(0, 1));
      
	  timeField = new NTextField(15);
      timeField.addKeyListener(this);
      timeField.setName("TimeTextField");
	  // timeField is created after the day grid; refreshDays does not use it.
	  updateTimeField();

	  // The time controls
	  Container timeControlsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	  hourUpButton = new TimeArrowButton(this, "DoubleRightArrow.gif");
      hourUpButton.addActionListener(this);
      hourUpButton.setName("HourUpButton");
      hourDownButton = new TimeArrowButton(this, "DoubleLeftArrow.gif");
      hourDownButton.addActionListener(this);
      hourDownButton.setName("HourDownButton");
      minuteUpButton = new TimeArrowButton(this, "RightArrow.gif");
      minuteUpButton.addActionListener(this);
      minuteUpButton.setName("MinuteUpButton");
      minuteDownButton = new TimeArrowButton(this, "LeftArrow.gif");
      minuteDownButton.addActionListener(this);
      minuteDownButton.setName("MinuteDownButton");

	  // Left to right: hour down, minute down, the time text, minute up, hour up.
	  timeControlsPanel.add(hourDownButton);
	  timeControlsPanel.add(minuteDownButton);
	  timeControlsPanel.add(timeField);
	  timeControlsPanel.add(minuteUpButton);
	  timeControlsPanel.add(hourUpButton);

	  timePanel.add(timeControlsPanel, BorderLayout.CENTER);
	  panel1.add(timePanel, BorderLayout.SOUTH);

      getContentPane().add(panel1, BorderLayout.CENTER);

      // The SOUTH section which houses the three buttons
      Container southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      Container buttonPanel = new JPanel(new GridLayout(1, 3, 5, 0));

      okButton = new OkButton(widgets.getString("okKey"));
      okButton.addActionListener(this);
      // OK starts disabled and is enabled by the first change made through any control or key.
      okButton.setEnabled(false);
      okButton.setName("OK");
      buttonPanel.add(okButton);

      cancelButton = new CancelButton(widgets.getString("cancelKey"));
      cancelButton.addActionListener(this);
      cancelButton.setName("Cancel");
      buttonPanel.add(cancelButton);

      helpButton = new HelpButton();
      Loc.setText(helpButton, widgets.getString("helpKey"));
      helpButton.addActionListener(this);
      helpButton.setName("Help");
      buttonPanel.add(helpButton);

      southPanel.add(buttonPanel);
      getContentPane().add(southPanel, BorderLayout.SOUTH);

      // Handles the window-close button through a separate listener object.
      addWindowListener(new WindowCloseListener(this));
   }


   private void refreshDays()
   {
	  // Old headers, blanks and cells are dropped so the grid can be rebuilt from scratch for the
	  // new month.
	  daysGrid.removeAll();

	  int month = monthCombo.getSelectedIndex();
	  int year = yearField.getIntValue();

	  // Set calendar year and month from field values
  	  calendar.set(year, month, 1);

      // Calculate number of days in this month
	  int numDays;
					
	  // Check for leap year: February in a Gregorian leap year
	  if (month == 1 && year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))
	  {
 		 numDays = 29;
  	  }
	  else
	  {
		 numDays = daysInMonth[month];
	  }

      // Build the weekday headers
	  int firstDayOfWeek = calendar.getFirstDayOfWeek();
	  // Headers start at the locale's first weekday. Example: with Monday (2) first, this loop
	  // adds Monday to Saturday and the loop below adds Sunday last.
	  for (int i = firstDayOfWeek - 1; i < 7; i++)
	  {
		 daysGrid.add(new WeekdayHeader(this, weekdayNames[i]));
	  }
	  
	  if (firstDayOfWeek != Calendar.SUNDAY)
	  {
	  	for (int i = 0; i < firstDayOfWeek - 1; i++)
	  	{
			daysGrid.add(new WeekdayHeader(this, weekdayNames[i]));
	  	}
	  }
	  
	  // Pad the first week on the left with blank panels as needed
	  int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
	  // Example: with Sunday (1) first and the 1st on Wednesday (4), i runs 0 to 2 and adds three
	  // blanks.
	  for (int i = 0; i < (dayOfWeek - firstDayOfWeek + 7) % 7; i++)
	  {
		 daysGrid.add(new WeekdayHeader(this, ""));
	  }
	  
	  // A new array replaces the old one, so cells from before the refresh are no longer
	  // referenced here.
	  dayCells = new DayCell[numDays]; 

      // Fill in the days of the month
	  for (int i = 0; i < numDays; i++)
	  {
		 dayCells[i] = new DayCell(this, i + 1);
		 daysGrid.add(dayCells[i]);
	  }
	  
	  // Make sure 28, 29, 30 in a given month gets initialized to valid default day
	  if (day > numDays)
	  {
		  day = numDays;
	  }

	  // Highlight the selected day
	  dayCells[day - 1].activate();

	   // Needed because children were removed and added after the grid was already shown.
	   daysGrid.validate();
	   daysGrid.repaint();
   }


   /**
    * Example: minYear 1970 and maxYear -1 reject 1969 but accept any later year.
    */
   private boolean isValidYear(int i)
   {
   	  // Passing -1 for min/max values says year is not restricted on that side
      if (maxYear == -1 && minYear == -1)
      {
         return true;
      }

	  if (maxYear != -1 && i > maxYear)
	  {
		  return false;
	  }

	  if (minYear != -1 && i < minYear)
	  {
		  return false;
	  }

	  return true;
   }
}

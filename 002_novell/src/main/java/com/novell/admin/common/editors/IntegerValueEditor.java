package com.novell.admin.common.editors;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.Value;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.JTextComponent;

public final class IntegerValueEditor extends ValueEditor
                                      implements ActionListener,
                                                 KeyListener 
{
	/**
	 * This class represents a scroller button that is small in size.
	 */
	private static class MiniArrowButton extends BasicArrowButton
	{	
		private IntegerValueEditor owner;
		/**
		 * MiniArrowButton
		 * @param owner
		 * @param direction
		 */
		MiniArrowButton(IntegerValueEditor owner, int direction)
		{
			super(direction);
			this.owner = owner;
		}
		/*
		  getPreferredSize
		  @see javax.swing.JComponent#getPreferredSize()
		 */
		public Dimension getPreferredSize()
		{
			Dimension d = super.getPreferredSize();
			// Scales the default arrow size to seven eighths, e.g. 16x16 becomes 14x14 when
			// integer division truncates.
			return new Dimension((d.width * 7)/8, (d.height * 7)/8 );
		}
	}
   /**
    * This class represents an edit field for the integer value editor. The controlls will be
	* setup in such a way that no illegal digits can be added, and no information is lost
    */
	private static class EditorTextField extends NTextField implements KeyListener, FocusListener
	{
		private IntegerValueEditor	owner;
		private long				upperLimit; /* if property has no upper limit, this will be set to MAX_VALUE */
		private long				lowerLimit; /* if property has no lower limit, this will be set to MIN_VALUE */
		private String 				lastValidEntry;
		/**
		 * This text field will modify itself and the user can never erase or add chars that would
		 * make the contents of this field left within a valid number range or be an invalid entry. 
		 * Much of this class' logic will only work when a base class is enfored on the editor, and 
		 * in this case it will always be base 10
		 * @param widthChars
		 */
		EditorTextField(IntegerValueEditor owner, String initialText, int widthChars, long lowerLimit, long upperLimit)
		{
			super(initialText, widthChars);
			this.owner = owner;
			lastValidEntry = "";
			lastValidEntry = initialText;
			this.lowerLimit = lowerLimit;
			this.upperLimit = upperLimit;
			addKeyListener(this);
			addFocusListener(this);
		}
		/**
		 * Sets the focus to this component
		 */
		void setTheFocus()
		{
			requestFocus();
		}
		/**
		 * Implementation of DocumentListener interface
		 * @param e The event fired by this method
		 */
		public void changedUpdate(DocumentEvent e) {}

		/**
		 * Implementation of DocumentListener interface.
		 *
		 * @param e The event fired by this method
		 */
		public void removeUpdate(DocumentEvent e)
		{
			super.removeUpdate(e);
			// adjust() sets microScrollerWasHit before it changes the text and checks validity
			// itself, so this check is skipped to avoid running validation twice.
			if(!owner.microScrollerWasHit)
			{
				try
				{
					long availableInt = 0;
					// An empty field counts as 0 for the bound check. Text that does not parse,
					// such as a lone "-", only beeps and leaves the valid flag unchanged.
					if (this.getText().length() == 0)
						availableInt = 0;
					else
						availableInt = Long.valueOf(this.getText()).longValue();

					// Only the lower bound is checked while typing, with -1 meaning no lower
					// bound. The valid and invalid events fire only when the state flips.
					if ((availableInt < owner.lowerBound) && (owner.lowerBound != -1))
					{
						if (owner.editorValid)
						{
							// Tell anyone listening that the editor is in an invalid state
							EditorEvent e1 = new EditorEvent(EditorEvent.EDITOR_INVALID, owner.classDef);
							owner.getDispatcher().dispatch(e1);
							owner.editorValid = false;
						}
					}
					else if (!owner.editorValid)
					{
						// Tell anyone listening that the editor is in a valid state
						EditorEvent e1 = new EditorEvent(EditorEvent.EDITOR_VALID, owner.classDef);
						owner.getDispatcher().dispatch(e1);
						owner.editorValid = true;
					}

					// The dirty event is dispatched at most once per editor, because dirtyFlag is
					// never cleared here.
					if (!owner.dirtyFlag)
					{
						// Only mark the dirty flag if there was actually data there
						if (isModified())
						{
							// Notify anyone listening that the syntax editor is now dirty
							EditorEvent e1 = new EditorEvent( EditorEvent.EDITOR_DIRTY, owner.classDef );
							owner.getDispatcher().dispatch( e1 );
							owner.dirtyFlag = true;
						}
					}
				}
				catch (NumberFormatException ex)
				{
					// the field does not hold a valid number
					getToolkit().beep();
				}
			}
		}

		/**
		 * Implementation of DocumentListener interface.
		 *
		 * @param e The event fired by this method
		 */
		public void insertUpdate(DocumentEvent e)
		{
			super.insertUpdate(e);
			if(!owner.microScrollerWasHit)        /* if the microscroller is used the auto-validation checking is omitted */
			{
				try
				{
					long availableInt = 0;
					if (this.getText().length() == 0)
						availableInt = 0;
					else
						availableInt = Long.valueOf(this.getText()).longValue();

					if ((availableInt < owner.lowerBound) && (owner.lowerBound != -1))
					{
						if (owner.editorValid)
						{
							// Tell anyone listening that the editor is in an invalid state
							EditorEvent e1 = new EditorEvent(EditorEvent.EDITOR_INVALID, owner.classDef);
							owner.getDispatcher().dispatch(e1);
							owner.editorValid = false;
						}
					}
					else if (!owner.editorValid)
					{
						// Tell anyone listening that the editor is in a valid state
						EditorEvent e1 = new EditorEvent(EditorEvent.EDITOR_VALID, owner.classDef);
						owner.getDispatcher().dispatch(e1);
						owner.editorValid = true;
					}

					if (!owner.dirtyFlag)
					{
						// Only mark the dirty flag if there was actually data there
						if (isModified())
						{
							// Notify anyone listening that the syntax editor is now dirty
							EditorEvent e1 = new EditorEvent( EditorEvent.EDITOR_DIRTY, owner.classDef );
							owner.getDispatcher().dispatch( e1 );
							owner.dirtyFlag = true;
						}
					}
				}
				catch(NumberFormatException ex)
				{
					// the field does not hold a valid number
					getToolkit().beep();
				}
			}
		}

		/**
		 * Checks if the string contained in the text field has a valid value for this particular editor.
		 */
		public boolean isDataValid()
		{
			long val;
			try
			{
				val = getLongValue();
			}
			catch (Exception e)
			{
				return false;
			}
			// An upper limit of -1 means unbounded, but the lower limit has no such exemption.
			if (val < lowerLimit || (val > upperLimit && upperLimit != -1))
				return false;

			return true;
		}

		/**
		 * Returns the integers represented by the contents of the text field.
		 * The value returned by the definition will be used to set up the number base and
		 * number of digits
		 * @return The long value held by this editor
		 */
		public long getLongValue()
		{
			return Long.valueOf(this.getText()).longValue();
		}
		/**
		 * Returns the integers represented by the contents of the text field. 
		 * The value returned by the definition will be used to set up the number base and 
		 * number of digits
		 * @return The int value held by this editor
		 */
		public int getIntValue()
		{
			// This throws NumberFormatException for values outside the int range, even when they
			// are within the long limits.
			return Integer.valueOf(this.getText()).intValue();
		}
		/**
		 * Sets the given long value to the text field
		 * @param value The long value held by this editor
		 */
		public void setLongValue(long value)
		{
			setText(Long.toString(value));
		}
		/**
		 * Sets the given int value to the text field
		 * @param value The int value held by this editor
		 */
		public void setIntValue(int value)
		{
			setText(Integer.toString(value));
		}

		/**
		 * Implementation of JTextComponent
		 * @param t The string to be displayed
		 * @see javax.swing.text.JTextComponent#getText()
		 * @see javax.swing.text.JTextComponent#setText(String)
		 */
		public void setText(String t)
		{
			// Every programmatic change also becomes the restore point used by keyTyped, including
			// the restore itself and init().
			super.setText(t);
			lastValidEntry = t;
		}

	   	/**
   	 	* Displays an error message
	   	 */
		public void displayError()
		{
			getToolkit().beep();
			String s = MessageFormat.format(uicommon.getString("invalidEntryPatternKey"), 
							new Object[]{Long.toString(lowerLimit), Long.toString(upperLimit)});
			NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this),
			                                                 uicommon.getString("invalidEntryKey"),
			                                                 s,
															 3);
			msgBox.setVisible(true);
			requestFocus();
		}

		/**
		 * Determines whether strings entered are valid.
		 * This is invoked when a key is typed but not released.
		 * @param e The KeyEvent object being passed around.
		 */
		public void keyTyped(KeyEvent e)
		{
			boolean selectionOccurred=false;
			char ch = e.getKeyChar();
			// The selection test comes before the digit check because a typed character replaces a
			// selection, so the future text cannot be built by simple insertion; range checks are
			// skipped while a selection exists.
			int keyCode = e.getKeyCode();
			int caretPosition = this.getCaretPosition();
			String fieldText = this.getText();
			String selectedText = this.getSelectedText();
			if(selectedText != null && selectedText.length()!=0)
				selectionOccurred = true; //do not assume selection even if length is 0 

			if (Character.isDigit(ch))
			{                
				// An empty field skips the check, so the first digit typed is never range-tested
				// here.
				if (fieldText.length() > 0 && selectionOccurred!=true)
				{
					long availableInt = 0;

					// A digit placed before an existing leading '-' would not parse, so it is
					// rejected without a dialog.
					if (caretPosition==0 && fieldText.charAt(0) == '-')
					{
						//if a new number is inserted at the beginning 
						//but a '-' already exists before it.
						// Then just ignore the new digit
						getToolkit().beep();
						e.consume();
					}
					else
					{
						try
						{
							// Builds the text as it would be after the key. With limits 0..100,
							// text "10" and caret at 2, typing '5' gives "105", which is above
							// 100, so the key is consumed.
							String fieldFuture =    fieldText.substring(0,caretPosition) 
													+ ch 
													+ fieldText.substring(caretPosition, fieldText.length());

							availableInt = Long.valueOf(fieldFuture).longValue();
							// The lower limit is enforced only when it is zero or negative. With a
							// positive minimum such as 10, the first digit "1" is below 10 and
							// must still be allowed so the user can reach 10. An upper limit of -1
							// means no upper limit.
							if ((availableInt < lowerLimit && lowerLimit <= 0) || (availableInt > upperLimit && upperLimit != -1))
							{
								displayError();
								e.consume();        //this key is invalid - may not be added into the field
							}
						}
						catch (Exception x)
						{
							//if the above conversion fails the attempted value is illegal. NumberFormatException thrown.
							displayError();
							e.consume();
						}
					}
				}
			}
			else if (e.isActionKey())
			{
				//accept Action keys without question
				//but they should not enter the data behind the second test, else there will be exceptions
			}
			else //field now receiving non digit chars
			{
				if (ch == '-')
				{
					// The sign is accepted only at position 0, so that the text stays parseable by
					// Long.valueOf.
					if (caretPosition != 0)
					{
						//cannot accept sign if not located at the beginnning. This would give an integer parsing exception
						getToolkit().beep();
						e.consume();
					}
					else
					{
						//must be on position 0
						//the minus has first prio as thus has some bearing on the subsequent parsing 
						if (lowerLimit >= 0) //negative entrys not possible
						{
							displayError();
							e.consume();
						}
					}
				}
				else if (!Character.isISOControl(ch))
				{
					getToolkit().beep();
					e.consume();
				}
				else if (Character.isISOControl(ch))   //any other non printable key (like arrows) as long as value is in range
				{
					if (fieldText.length() > 0 && selectionOccurred!=true)
					{
						// A lone "-" is a legitimate partial entry that does not parse, so it is
						// left alone rather than reverted.
						if (!fieldText.equals("-")) //this also implies field is 1 char big!!
						{
							try
							{
								long availableInt = Long.valueOf(fieldText).longValue();
								// Control keys such as backspace can leave text outside the range.
								// In that case the field is restored to the text recorded after
								// the last released key.
								if ((availableInt < lowerLimit && lowerLimit <= 0) || (availableInt > upperLimit && upperLimit != -1))
								{
									// an invalid value has somehow gotten into the field
									// This test is necessary because not all controls will protect me from invalid entries.
									getToolkit().beep();
									e.consume();   //this key cannot be added into the field
									setText(lastValidEntry);
								}
							}
							catch (Exception x)
							{
								//if the above conversion fails the attempted value is illegal. NumberFormatException thrown.
								// an invalid value has somehow gotten into the field
								getToolkit().beep();
								e.consume();
								setText(lastValidEntry);
							}
						}
					}
				}
			}
			setModified(true);
		}
	   	public void keyReleased(KeyEvent e)
		{
			// Records the text after every key, so a later restore always returns to the state
			// left by the previous keystroke.
			lastValidEntry = getText();
		}
		public void keyPressed(KeyEvent e){}
		/**
		* If the value shown is a lone minus, we wash this rending the value sane again
		*/
		public void focusLost(FocusEvent e)
		{
			// A lone "-" cannot be converted, so it is cleared when the field loses focus rather
			// than left behind.
			String fieldText = getText();
			if(fieldText.equals("-")) //extremely boundary case
				setText("");
		}
		public void focusGained(FocusEvent e){}
	}

  public IntegerValueEditor()
  {
  }

  /** 
  * Builds the text field and the up/down scroller buttons for the given attribute value.
  */
  private IntegerValueEditor(AttributeDefinition attribDef, ValueComponent component)
  {
	  super(attribDef, component);
	  isSized = false;
	  lowerBound = Long.MIN_VALUE;
	  upperBound = Long.MAX_VALUE;
	  dirtyFlag=false;
	  microScrollerWasHit = false;
	  readOnly = false; //set later
 	  lastValue = ((LongValue) component).toString();
	  editorValid = false;

	  if (!(component instanceof LongValue))
	  {
		  // This is not likely to happen unless we make a programming error.  Bad integer object.
		  throw new AdminError(BAD_INTEGER_OBJ, getClass());
	  }
	  long lVal = ((LongValue) component).getLongValue();
	  String textToShow = ((LongValue)component).toString();  
	  if(attribDef.isSized())
	  {
		  lowerBound = attribDef.getLowerBound();
		  upperBound = attribDef.getUpperBound();
		  
		  if(upperBound > Long.MAX_VALUE || lowerBound < Long.MIN_VALUE) //cannot set numerically!
		  {
			  upperBound= Long.MAX_VALUE;
			  lowerBound= Long.MIN_VALUE;
		  }
		  // A stored value below the lower bound is shown as the lower bound. A value above the
		  // upper bound is shown unchanged.
		  if(lVal < lowerBound)
			  textToShow = Long.toString(lowerBound);

		  editor = new EditorTextField(this, textToShow, MINIMUM_EDITOR_WIDTH, lowerBound, upperBound);

		  // -1 is treated as "no bound" on either side. The initial valid flag is computed from
		  // the shown text against whichever bounds are real.
		  if (lowerBound == -1 && upperBound == -1)
		  {
			  // This error shouldn't occur - there is no bounds
			  // but there is no marker specifying that, and but we are sized?
			  // This code will try to prevent false invalid edits when this occurs.
			  editorValid = true;
		  }
		  else if (lowerBound != -1 && upperBound == -1)
		  {
			  // Sized, but with only a lower boundary
			  if (Long.valueOf(((JTextComponent)editor).getText()).longValue() >= lowerBound)
				 editorValid = true;
		  }
		  else if (lowerBound == -1 && upperBound != -1)
		  {
			  // Sized, but with only a top boundary
			  if (Long.valueOf(((JTextComponent)editor).getText()).longValue() <= upperBound)
				 editorValid = true;
		  }
		  else //both upper and lower are set numerically
		  {
			  if (Long.valueOf(((JTextComponent)editor).getText()).longValue() >= lowerBound &&
				  Long.valueOf(((JTextComponent)editor).getText()).longValue() <= upperBound)
				  editorValid = true;
		  }
		  isSized = true;
	  }
	  else //unsized SINT editor
	  {
		  // Without sizing, the limits stay at Long.MIN_VALUE and Long.MAX_VALUE, so the field
		  // accepts any long.
		  editor = new EditorTextField(this, textToShow, MINIMUM_EDITOR_WIDTH, lowerBound, upperBound);
		  // There is no bound on the value, so it is valid.
		  editorValid = true;
	  } 
	  this.setLayout(new BorderLayout(3,0));
	  ((Component)editor).addKeyListener(this);
	  upBtn = new MiniArrowButton(this, BasicArrowButton.NORTH); 
	  upBtn.addActionListener(this);
	  dnBtn = new MiniArrowButton(this, BasicArrowButton.SOUTH); 
	  dnBtn.addActionListener(this);
	  JPanel p = new JPanel(new BorderLayout());
	  btnPanel = new JPanel(new GridLayout(2,1));
	  btnPanel.setBorder(new EmptyBorder(0,0,0,4));//from the right edge
	  p.add(BorderLayout.CENTER, editor);
	  btnPanel.add(upBtn);
	  btnPanel.add(dnBtn);
	  this.add(BorderLayout.CENTER, p);
	  this.add(BorderLayout.EAST, btnPanel);
	  if(attribDef.isReadOnly())
	  {
		((JTextComponent)editor).setEditable(false);
		((JComponent)editor).setBackground(uicommon.bgColor);
		readOnly = true;
	  }
	editor.setName("IntegerEditor");
	upBtn.setName("Up");
	dnBtn.setName("Down");
  }
  
  public void setBackground(Color col)
  {
	  super.setBackground(col);
	  if(btnPanel != null)
	  {
		  btnPanel.setBackground(col);
	  }
  }
  
  public Dimension getPreferredSize()
  {
    Dimension pDim = super.getPreferredSize();
    Dimension eDim = editor.getPreferredSize();
    // Keeps the height of the text field so the stacked arrow buttons do not make the row taller.
    return(new Dimension(pDim.width, eDim.height));
  }

  public boolean isValid()
  {
	return editorValid;
  }
  
  public void actionPerformed(ActionEvent e)
  {
	  // lastValue is captured before adjust() runs, so adjust can tell whether the button changed
	  // the text and whether to send the dirty event.
	  lastValue = ((JTextComponent)editor).getText();
	  if (e.getSource() == upBtn)
	  {
		  // Don't adjust the number if the values are read only
		  if (!readOnly)
			  adjust(KeyEvent.VK_UP);
	  }
	  else if (e.getSource() == dnBtn)
	  {
		  // Don't adjust the number if the values are read only
		  if (!readOnly)
			  adjust(KeyEvent.VK_DOWN);
	  }
  }
  public ValueComponent getEditorValue() throws ComponentCreationException
  {
		return getValueComponent().getSyntax().createValueComponent(((JTextComponent)editor).getText());
  }
  public void init()
  {
	// Resets the text from the stored value. Through the setText override, this also resets the
	// restore point.
	editor.setText(((LongValue)getValueComponent()).toString());
  }

  public void keyPressed(KeyEvent e)
  {
	switch(e.getKeyCode())
	{
		case KeyEvent.VK_ESCAPE :
		{
				// Escape dispatches a cancel event carrying the original value component, not the
				// edited text.
				EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY, classDef, getValueComponent());
			   // We need to signal to cancel the editor
			   getDispatcher().dispatch(ev);
		}
		break;
		case KeyEvent.VK_ENTER :
		{
			// Enter is consumed so it does not also act on the surrounding dialog. The close event
			// carries the newly built value only when canClose accepts it.
			e.consume();
			try
			{
				// Make sure we are within the permitted range
				ValueComponent val = getValueComponent().getSyntax().createValueComponent(((JTextComponent)editor).getText());
				if(canClose(val))
				{
					EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_ENTER_KEY, classDef, val);
			   		// We need to signal to close the editor
			   		getDispatcher().dispatch(ev);
				}
				else
					setEditorFocus();
			}
			catch (ComponentCreationException ex)
			{
				NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this),
			                                                 ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
			                                                 ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
															 3);
				msgBox.setVisible(true);
				setEditorFocus();
			}
		}
		break;
		case KeyEvent.VK_UP:
		{
			// Don't adjust the number if the values are read only
			if (!readOnly)
				adjust(KeyEvent.VK_UP);
		}
		break;
		case KeyEvent.VK_DOWN:
		{
			// Don't adjust the number if the values are read only
			if (!readOnly)
				adjust(KeyEvent.VK_DOWN);
		}
		break;
		default:
	}
  }
  public void keyTyped(KeyEvent e){}
  public void keyReleased(KeyEvent e)
  {
	// The matching release of Enter is consumed as well.
	if (e.getKeyCode() == KeyEvent.VK_ENTER)
		e.consume();
  }
  public void setReadOnlyMode(boolean b)
  {
	// Has no effect when the attribute itself is read-only, so such a field can never be made
	// editable here.
	if(!getAttributeDef().isReadOnly())
	{
		if(b == true)
		{
			((JTextComponent)editor).setEditable(false);
			((JComponent)editor).setBackground(uicommon.bgColor);
		}
		else
			((JTextComponent)editor).setEditable(true);
		readOnly = b;
	}
  }
  protected ValueEditor createEditor(AttributeDefinition definition, ValueComponent component, ObjectEntry entry, Shell console)
  {
	return new IntegerValueEditor(definition, component);
  }

  // Sets the focus to the editor that handles this value type
  protected void setEditorFocus()
  {
	editor.setTheFocus();
  }

  /**
   * Adjusts the value of the integer text depending on what key was used
   * @param keyCode Hold the KeyEvent.VK_UP or the KeyEvent.VK_DOWN values. If the key is invalid
   * nothing happens
   */
  private void adjust(int keyCode)
  {
	  // This must be set before the setText calls below and cleared at the end, so the document
	  // listeners skip validation during the step.
	  microScrollerWasHit=true; 
	  if (((JTextComponent)editor).getText().length() == 0)
	  {
		// An empty field becomes "0" on either arrow, without a step.
		editor.setText("0");
	  }
	  else
	  {
		  if (keyCode == KeyEvent.VK_UP)
		  {
			try {
				long availableInt = Long.valueOf(((JTextComponent)editor).getText()).longValue();
				// stop at the upper bound
				if (availableInt >= upperBound && upperBound != -1)
				{
					getToolkit().beep();    //at max bound.
				}
				else
				{
					editor.setText(Long.toString(++availableInt));
					((JTextComponent)editor).setCaretPosition(((JTextComponent)editor).getText().length());
				}
			}
			catch (NumberFormatException ex)
			{
				// A developer error occured
				// Up arrow pressed, the editor value was incorrect
				getToolkit().beep();
			}
		  }
		  else if (keyCode == KeyEvent.VK_DOWN)
		  {
			try
			{
				long availableInt = Long.valueOf(((JTextComponent)editor).getText()).longValue();
				if (availableInt <= lowerBound && lowerBound != -1)
				{
					getToolkit().beep();
				}
				else
				{
					editor.setText(Long.toString(--availableInt));
					((JTextComponent)editor).setCaretPosition(((JTextComponent)editor).getText().length());
				}
			}
			catch (NumberFormatException ex) {}
			
		  }
		  try
		  {
			  // Re-runs the lower-bound validity check here, because the document listeners were
			  // bypassed for this change.
			  long availableInt = Long.valueOf(((JTextComponent)editor).getText()).longValue();
			  if ((availableInt < lowerBound) && (lowerBound != -1))
			  {
				  if (editorValid)
				  {
					// Tell anyone listening that the editor is in an invalid state
					EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_INVALID, classDef);
					getDispatcher().dispatch(ev);
					editorValid = false;
				  }
			  }
			  else if (!editorValid)
			  {
				// Tell anyone listening that the editor is in a valid state
				EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_VALID, classDef);
				getDispatcher().dispatch(ev);
				editorValid = true;
			  }
		  }
		  catch (NumberFormatException ex) {}
	  }

	  // This runs for the empty-field case too, so turning "" into "0" marks the editor dirty.
	  if (!dirtyFlag && !lastValue.equals(((JTextComponent)editor).getText()))
	  {
		  // Notify anyone listening that the syntax editor is now dirty
		  EditorEvent ev = new EditorEvent(EditorEvent.EDITOR_DIRTY, classDef);
		  getDispatcher().dispatch(ev);
		  dirtyFlag = true;
		 
	  }
	  microScrollerWasHit=false;
  }
  /**
   * canClose here tests for correct bounds.
   * @param val - the data value that this value editor offers to close with
   * @return true if within bounds, and otherwise false.
   */
  public boolean canClose(ValueComponent val)
  {
	  // Empty text and a lone "-" cannot become a value, so they are refused before the bounds
	  // check.
	  if (((JTextComponent)editor).getText().length() == 0 || ((JTextComponent)editor).getText().equals("-"))
	  {
  			NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this),
			                                                 ResAccess.getString("MESSAGE_BOX_ERR"),
			                                                 ResAccess.getString("VALUE_OUT_OF_BOUNDS"),
															 3);
			msgBox.setVisible(true);
			return false;
	  }
	  if (getAttributeDef().isSized() && !((Value)val).isWithinBounds(lowerBound, upperBound))
			{
				String low = "";
				String high = "";
				new Long(lowerBound);
				low = Long.toString(lowerBound, 10);
				new Long(upperBound);
				high = Long.toString(upperBound, 10);
				// An upper bound of -1 below the lower bound is shown as "none" in the message
				// instead of as -1.
				if ((upperBound == -1) && (upperBound < lowerBound))
					high = ResAccess.getString("ATTR_BOUNDS_NONE");
				String msg = ResAccess.getString("VALUE_OUT_OF_BOUNDS") +
				   			 ResAccess.getString("ATTR_BOUNDS_LOWER") +
				   			 low +
				   			 ResAccess.getString("ATTR_BOUNDS_SEPARATOR") +
				   			 ResAccess.getString("ATTR_BOUNDS_UPPER") +
				   			 high +
				   			 ResAccess.getString("ATTR_BOUNDS_END");
                NMsgBox msgBox = new NMsgBox(uicommon.getFrame(this),
			                                                 ResAccess.getString("MESSAGE_BOX_ERR"),
			                                                 msg,
															 3);
				msgBox.setVisible(true);
				return false;
			}
		return true;
  }

  /**
   * This editor instance is used as the source object of every EditorEvent it dispatches.
   */
  private Object classDef = this;
  private EditorTextField editor;
  private MiniArrowButton upBtn;
  private MiniArrowButton dnBtn;
  private JPanel btnPanel;
  private long lowerBound;
  private long upperBound;
  private boolean isSized;
  private boolean dirtyFlag;
  private String lastValue;
  private boolean editorValid;
  private boolean microScrollerWasHit;
  private boolean readOnly;
  private static final int MINIMUM_EDITOR_WIDTH = 15;
  //errors
  private static final int BAD_INTEGER_OBJ = 1;
  
}

/*
 * Edits a boolean attribute value through an AWT Choice that holds the true and false labels,
 * added in that order. createEditor builds the working instance through the private constructor.
 * That constructor rejects any value that is not a BooleanValue and selects the label matching it.
 * The nested EComboBox handles its own keys and reports through the owner's dispatcher: Enter
 * sends a value built from the selected label, Escape sends the stored value, and Up or Down pick
 * true or false. The owner's dirtyFlag is shared with EComboBox so that the dirty event fires only
 * once.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/*****************************************************************************
**
	Purpose:                Editor for boolean values.
				
	Public Interfaces:      (only those which are inherited from ValueEditor)
			none
			
****************************************************************************/
public final class BooleanValueEditor extends ValueEditor {
   /**
    * Two items, with the true label at index 0 and the false label at index 1; the Up and Down
    * handling in EComboBox relies on that order.
    */
   private EComboBox editor;
   private boolean initComplete;
   private String lastValue;
   /**
    * Set by EComboBox on the first Up or Down that changes the selection; once it is true, no
    * further dirty events are sent from this editor.
    */
   protected boolean dirtyFlag;
   private boolean readOnly;
    //**************************************************************************
    //* EComboBox
    //*
    //* 
    //**************************************************************************
	
	private static class EComboBox extends Choice implements KeyListener {
		private BooleanValueEditor owner;
		
		EComboBox(BooleanValueEditor me) {
			super();
			owner = me;
			this.owner = me;
			this.addKeyListener(this);         
		}
                                     
			/**
			 * Every event built here goes to the owner's dispatcher with owner.classRef as its
			 * source, so listeners see the editor rather than the choice.
			 */
			public void keyPressed(KeyEvent e) {
				switch(e.getKeyCode()) {
					case KeyEvent.VK_ENTER:
						ValueComponent val = null;
						try {
							// The selected label string is parsed by the attribute's syntax. If
							// that fails, the catch shows an error box and returns focus to the
							// choice without dispatching anything.
							val = owner.getValueComponent().getSyntax()
								.createValueComponent(this.getSelectedItem());
                        	EditorEvent myevent = new EditorEvent(EditorEvent.EDITOR_ENTER_KEY,
                        		owner.classRef,val);
                        	owner.getDispatcher().dispatch(myevent);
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
				// Escape carries the value the editor was created with, not the current selection.
				EditorEvent myevent = new EditorEvent(EditorEvent.EDITOR_ESCAPE_KEY,
					owner.classRef,
					owner.getValueComponent());
				owner.getDispatcher().dispatch(myevent);
				break;
				
			case KeyEvent.VK_UP:
				// Dirty is sent only on a move from false (index 1) to true; pressing Up while
				// true is already selected sends nothing, but select(0) still runs.
				if(!owner.dirtyFlag && getSelectedIndex()==1) {
					EditorEvent myevent2 = new EditorEvent(EditorEvent.EDITOR_DIRTY,
							owner.classRef);
					owner.getDispatcher().dispatch(myevent2);
					owner.dirtyFlag = true;
				}
				this.select(0);
				break;
				
			case KeyEvent.VK_DOWN:
				// Mirror of Up: dirty is sent only on a true-to-false move, and then false is
				// selected.
				if (!owner.dirtyFlag && getSelectedIndex()==0) {
					EditorEvent myevent3 = new EditorEvent(EditorEvent.EDITOR_DIRTY,
							owner.classRef);
					owner.getDispatcher().dispatch(myevent3);
					owner.dirtyFlag = true;
				}
				this.select(1);
				break;
				
			default:
				break;
			}
		}
	    
		public void keyReleased(KeyEvent e) {}
		public void keyTyped(KeyEvent e) {}
		
		void setEditorFocus() {
			this.requestFocus();
		}
	} // end private class EComboBox
	
	/**
	 * Empty constructor.
	 */
	public BooleanValueEditor() {
	}
    //==========================================================================
    //= Local Data
    //==========================================================================
	private Object classRef = this;         //so we can use this in the event
    //==========================================================================
    //= Constants
    //==========================================================================
    private static final int BAD_BOOLEAN_OBJ = 1;
    
    public boolean isValid() {
    	return true;
    }
    
    public boolean canClose (ValueComponent val) {
    	return true;
    }
    
   //**************************************************************************
   //* Constructor            PRIVATE
   //*
   //* 
   //**************************************************************************
    private BooleanValueEditor(AttributeDefinition attrDef, 
        ValueComponent value )
    {

        super( attrDef, value );
        //--> the value must be a BooleanValue
        if ( !(value instanceof BooleanValue) ) 
            throw new AdminError(BAD_BOOLEAN_OBJ, this.getClass());
        initComplete = false;
        dirtyFlag = false;
        readOnly = false;
        
        this.setLayout(new BorderLayout());
        editor = new EComboBox(this);             
		editor.addItem(ResAccess.getString("TRUE_CHOICE"));
		editor.addItem(ResAccess.getString("FALSE_CHOICE"));      	
      	// lastValue records the label chosen here, matching the stored boolean.
      	if(((BooleanValue)value).getValue())
		{
			editor.select(ResAccess.getString("TRUE_CHOICE"));
			lastValue = ResAccess.getString("TRUE_CHOICE");
		}
      	else
		{
			editor.select(ResAccess.getString("FALSE_CHOICE"));
			lastValue = ResAccess.getString("FALSE_CHOICE");
		}
        this.add(editor, BorderLayout.CENTER);      
		editor.setName("BooleanEditor");
		// if the schema attribute is read only, then
		// set the editor not enabled.
		if(attrDef.isReadOnly())
		{
			// A schema read-only attribute leaves the choice disabled; setReadOnlyMode checks the
			// same flag and then does nothing.
			editor.setEnabled(false);
			readOnly = true;
		}
        initComplete = true;
        
        editor.requestFocus();
    }
	
    public ValueComponent getEditorValue() throws ComponentCreationException {
	    ValueComponent valComp = this.getValueComponent();
        // Builds a fresh value from the selected label each call and throws
        // ComponentCreationException when the syntax rejects the label.
        return valComp.getSyntax().createValueComponent(this.editor.getSelectedItem());
    }

   //**************************************************************************
   //* init                      INHERITED (Public)
   //*
   //* Initialize the editor with the values from the ValueComponent
   //**************************************************************************
    public void init() {
	    // Resets only the selection from the stored value; dirtyFlag and lastValue keep their
	    // current state.
	    if (((BooleanValue)getValueComponent()).getValue()) {
        	editor.select(ResAccess.getString("TRUE_CHOICE"));
	    } else {
        	editor.select(ResAccess.getString("FALSE_CHOICE"));
	    }
    }

    public void setReadOnlyMode (boolean enable) {
    	// Has no effect on attributes that are read-only in the schema, so a caller cannot enable
    	// their choice.
    	if(!this.getAttributeDef().isReadOnly())
    	{
    		if (enable)
        		editor.setEnabled(false);
    		else
        		editor.setEnabled(true);
        	this.readOnly = enable;
       	}
    }

    /**
     * Factory that reaches the private constructor; the object entry and shell are not passed on.
     */
    protected ValueEditor createEditor(AttributeDefinition attrDef,
        ValueComponent value, ObjectEntry objEntry, Shell shell) {
            return new BooleanValueEditor(attrDef, value);
    }
	 
    protected void setEditorFocus() {
        editor.setEditorFocus();
    }
}

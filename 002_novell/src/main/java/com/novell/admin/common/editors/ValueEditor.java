package com.novell.admin.common.editors;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * A ValueEditor is an interface for the standard mechanism to allow end users
 * to edit the value for an attribute.
 */
public abstract class ValueEditor
   extends JPanel
   implements FocusListener
{
   // Dispatcher for events that fire off the editor (e.g. tabbing out,
   // escape key, gaining focus etc...
   private EditorEventDispatcher editorDispatcher;
   private AttributeDefinition attributeDef;
   private ValueComponent valueComponent;

   /**
    * Constructor used when instances are created through newInstance().
    * This constructor does nothing.
    */
   protected ValueEditor()
   {
       // The ValueComponent and AttributeDefinition are set through the
       // createEditor() call.
   }

    /**
     * Creates the editor for the given attribute definition and value.
     *
     * @param attributeDef The definition of the attribute whose value will be
     * edited.<p>
     *
     * @param value An instance of {@link ValueComponent}.
     *
     * @see ValueEditor#createEditor
     */
   protected ValueEditor(AttributeDefinition attributeDef, ValueComponent value)
   {
       // Only this constructor registers the focus listener and sets the white background. An
       // instance made by the no-argument constructor has neither.
       this.attributeDef = attributeDef;
       this.valueComponent = value;

       // Initialize the focus behavior.
       addFocusListener (this);

       setBackground(Color.white);
   }

    /**
     * Returns a ValueEditor for the specified ValueComponent.<p>
     *
     * @param attributeDef The definition of the attribute whose value will be edited.<p>
     *
     * @param value An instance of {@link ValueComponent}.<p>
     *
     * @return An instance of a <code>ValueEditor</code>.
     */
    protected abstract ValueEditor createEditor(AttributeDefinition attributeDef, ValueComponent value,
                                          ObjectEntry entry, Shell shell);


    /**
     * Provides post-construction initialization for this instance of
     * {@link ValueEditor}.
     */
    public abstract void init();

   /**
    * Method used to indicate that it is possible to close the editor.  For
    * instance, the logic for any final edits could be performed here (e.g.
    * see whether those edits can be converted to a ValueComponent and/or
    * verified as a valid value for an attribute).
    *
    * @return true if it is valid to close the editor, false otherwise.
    */
    public abstract boolean canClose( ValueComponent value);

    /**
     * Returns the value entered by the user in the edit component; this value
     * can be NULL if the user left the value component's GUI with no value.
     *
     * @return The representation of the value entered.
     *
     * @throws ComponentCreationException If the value of the attribute that the editor
     * represents is illegal.
     */
    public abstract ValueComponent getEditorValue() throws ComponentCreationException;

   /**
    * Sets whether the editor is in nonmodifiable mode.
    *
    * @param nonModifiable is true if the editor is in nonmodifiable mode.
    *
    */
   public abstract void setReadOnlyMode (boolean nonModifiable);

   /**
    * Method used to determine whether the value for an attribute
    * entered in the edit component is currently valid.
    *
    * @return true if the value entered is valid, false otherwise.
    */
   public abstract boolean isValid ();

   /**
    * Lays out the editor's components whenever it is placed. The container's own validation asks
    * isValid(), which an editor answers for its value, so an editor holding a valid value would
    * stay unlaid (its field of zero width).
    */
   public void setBounds(int x, int y, int width, int height)
   {
       super.setBounds(x, y, width, height);
       synchronized (getTreeLock())
       {
           doLayout();
           for (int i = 0; i < getComponentCount(); i++)
               getComponent(i).validate();
       }
   }

    /**
     * Sets the focus in the particular implementation editor.
     */
    protected abstract void setEditorFocus();

   /**
    * Focus landing on the panel itself is passed on to the concrete editor through setEditorFocus.
    */
   public void focusGained(FocusEvent e)
   {
      setEditorFocus();
   }

   public void focusLost(FocusEvent e)
   {
   }

   /**
    * Instantiates the named editor class and creates the editor from it.
    * Returns null if the editor could not be created for a reason other
    * than a missing class.
    */
   public static ValueEditor editorFactory( AttributeDefinition attributeDef,
                                            ValueComponent value,
                                            String editorClassName, final ObjectEntry obj, final Shell shell)
      throws ValueEditorException
   {
      Class newClass = null;
      ValueEditor editor = null;

      try
      {
         // The named class needs an accessible no-argument constructor. That throwaway instance
         // only serves to call createEditor, whose result is what gets returned.
         newClass = Class.forName(editorClassName);
         editor = (ValueEditor) newClass.newInstance();
         editor = editor.createEditor(attributeDef, value, obj, shell);
      }
      catch( Exception e)
      {
          // Only a missing class reaches the caller as an exception. Instantiation failures, a
          // class that is not a ValueEditor, or an exception from createEditor all yield null, so
          // callers must check for null.
          if (e instanceof java.lang.ClassNotFoundException)
          {
              String msg = ResAccess.getString("CLASS_LOCATION_EXCEPTION");

              throw new ValueEditorException(msg);
          }

          // Other exceptions are ignored.
          return null;
      }

      return editor;
   }


   public ValueComponent getValueComponent()
   {
      return valueComponent;
   }

   /**
    * Method to add a EditorEventListener to the dispatcher.
    */
   public void addEditorListener(EditorListener editorListener)
   {
      if (editorDispatcher == null)
      {
         editorDispatcher = new EditorEventDispatcher();
      }
      editorDispatcher.addListener(editorListener);
   }

   /**
    * Null until the first addEditorListener call.
    */
   public EditorEventDispatcher getDispatcher()
   {
      return editorDispatcher;
   }

   public AttributeDefinition getAttributeDef()
   {
      return attributeDef;
   }
    /**
    * Removes the <code>EditorListener</code>.
    */
   public void removeEditorListener(EditorListener editorListener)
   {
      if (editorDispatcher != null)
      {
         editorDispatcher.removeListener(editorListener);
      }
   }

   public void setValueComponent(ValueComponent value)
   {
      valueComponent = value;
   }

}

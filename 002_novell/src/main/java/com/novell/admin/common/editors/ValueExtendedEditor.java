package com.novell.admin.common.editors;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueComponent;

import javax.swing.JPanel;

/**
 * An interface for the mechanism to allow end users to edit the value for
 * an attribute through an "extended" editor (i.e. an editor that
 * is invoked by action of the user via a "more" type button).
 */
public abstract class ValueExtendedEditor
   extends JPanel
{
   private AttributeDefinition attributeDef;
   private ValueComponent valueComponent;

   // Dispatcher for events that fire off the dialog (e.g. tabbing out,
   // escape key, gaining focus etc...
   private EditorEventDispatcher dispatcher;

   /**
    * This constructor initializes the launcher component with the argument.
    *
    * @param attributeDef the attribute definition for this editor.
    *
    * @param valueComponent the value component for this editor.
    */
   protected ValueExtendedEditor(AttributeDefinition attributeDef,
                                 ValueComponent valueComponent)
   {
      // Unlike ValueEditor, this class registers no focus listener, so setEditorFocus runs only
      // where a subclass or caller invokes it.
      this.attributeDef = attributeDef;
      this.valueComponent = valueComponent;
   }

   /**
    * Method used to indicate that it is possible to close the editor.  For
    * instance, the logic for any final edits could be performed here (e.g.
    * see whether those edits can be converted to a ValueComponent and/or
    * verified as a valid value for an attribute).
    *
    * @return true if it is valid to close the editor, false if is not.
    */
   protected abstract boolean canClose();

    /**
     * Returns the value entered by the user in the secondary editor.  This
     * value may not conform to all of the requirements for creating a value
     * component (i.e. not all attributes must be set).
     *
     * @return The auxiliary value component for this editor; this can be null if
     * the user made no choice in the auxiliary dialog.
     *
     * @throws ComponentCreationException If the representation in the auxiliary
     * dialog cannot returned as a value component for the auxiliary dialog.
     */
    public abstract ValueComponent getSelectedEditorValue()
        throws ComponentCreationException;

    /**
     * Sets the focus in the particular implementation editor.
     */
    protected abstract void setEditorFocus();

    /** Returns the help set for this editor. */
    public abstract String getHelpSet();

    /** Returns the help ID for this editor. */
    public abstract String getHelpID();

    /**
     * A convenience method for obtaining the attribute definition for this editor.
     *
     * @return the attribute definition.
     */
   public AttributeDefinition getAttributeDef()
   {
      return attributeDef;
   }

    /**
     * A convenience method for obtaining the value component for this editor;
     * the value component for this editor should be used to set the appropriate
     * attributes in the GUI.  It is not acceptable for the caller to change
     * the value in the ValueComponent.
     *
     * @return the value component for this editor.
     */
   public ValueComponent getValueComponent()
   {
      return valueComponent;
   }

   /**
    * Method to add a EditorEventListener to the dispatcher.
    */
   protected void addEditorListener(EditorListener editorListener)
   {
      // The dispatcher is created with the first listener and never discarded. Removing every
      // listener leaves an empty dispatcher rather than null.
      if (dispatcher == null)
      {
         dispatcher = new EditorEventDispatcher();
      }
      dispatcher.addListener(editorListener);
   }

   /**
    * Returns null until addEditorListener has been called once, so subclasses that fire events
    * must check for null.
    */
   protected EditorEventDispatcher getDispatcher()
   {
      return dispatcher;
   }

   /**
    * Removes the <code>EditorListener</code>.
    */
   protected void removeEditorListener(EditorListener editorListener)
   {
      // Removing a listener before any was added does nothing.
      if (dispatcher != null)
      {
         dispatcher.removeListener(editorListener);
      }
   }
}

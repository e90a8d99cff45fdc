/*
 * Carries an editor notification: an integer id, normally one of the constants below, the
 * component that raised it as the EventObject source, and optionally a ValueComponent. Editors in
 * this package create these and hand them to an EditorEventDispatcher, and listeners branch on
 * getID().
 */
package com.novell.admin.common.editors;

import com.novell.admin.ns.ValueComponent;

import java.util.EventObject;

public class EditorEvent extends EventObject
{

   /**
    * Nothing checks that an id passed to the constructors is one of these values.
    */
   public final static int EDITOR_ENTER_KEY            = 1;
   public final static int EDITOR_ESCAPE_KEY           = 2;
   public final static int EDITOR_DIRTY                = 3;
   public final static int EDITOR_VALID                =  4;
   public final static int EDITOR_INVALID              =  5;
   public final static int EDITOR_F1_KEY               =  6;

   private int id;
   private ValueComponent valueComponent;

   public EditorEvent( int id, Object source )
   {
      super( source );
      this.id = id;
   }


   /**
    * The two-argument constructor leaves getValueComponent() returning null.
    */
   public EditorEvent( int id, Object source, ValueComponent valueComponent )
   {
      this( id, source );
      this.valueComponent = valueComponent;
   }


   public int getID()
   {
      return id;
   }
   public ValueComponent getValueComponent()
   {
      return valueComponent;
   }
}

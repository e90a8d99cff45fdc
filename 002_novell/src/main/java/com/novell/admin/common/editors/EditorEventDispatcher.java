package com.novell.admin.common.editors;

import java.util.Vector;

/**
 * Keeps the listeners of an editor and hands each EditorEvent to all of them, in the order they
 * were added.
 */
public class EditorEventDispatcher
{
   private Vector listeners = new Vector();

   public synchronized void addListener( EditorListener listener )
   {
      if ( !listeners.contains( listener ) )
         listeners.addElement( listener );
   }

   public synchronized void removeListener( EditorListener listener )
   {
      listeners.removeElement( listener );
   }

   /**
    * A listener may remove itself while the event is handed on, so a copy of the list is walked.
    */
   public void dispatch( EditorEvent event )
   {
      Vector copy;
      synchronized ( this )
      {
         copy = (Vector) listeners.clone();
      }
      for ( int i = 0; i < copy.size(); i++ )
         ( (EditorListener) copy.elementAt( i ) ).processEditorEvent( event );
   }
}

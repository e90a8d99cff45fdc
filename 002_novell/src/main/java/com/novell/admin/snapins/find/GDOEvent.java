package com.novell.admin.snapins.find;

import java.util.EventObject;

/**
 * <p>
 * A GDOEvent is an object that is used to communicate whenever
 * an AND or OR operator is selected.
 * </p>
 *
 */
public class 	GDOEvent extends EventObject
{
   /**
    * A GDOEvent type of GDO_EVENT_AND indicates that an AND
    * conjunction operator has been selected.
    */
   public static final int GDO_EVENT_AND = 0;

   /**
    * A GDOEvent type of GDO_EVENT_OR indicates that an OR
    * conjunction operator has been selected.
    */
   public static final int GDO_EVENT_OR = 1;

   //	type of event
   private int type;

   /**
    * Construct a GDOEvent object with reference to the source
    * the event occurred on and the type of event that occurred
    */
   public GDOEvent( Object source, int type )
   {
      super( source );
      // The type is stored unchecked, so values other than GDO_EVENT_AND and GDO_EVENT_OR reach
      // getType unchanged.
      this.type = type;
   }

   /**
    * Return the type of event
    */
   public int getType()
   {
      return type;
   }
}

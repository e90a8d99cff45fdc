/*
 * Shell event that carries an ObjectEntryCollection to listeners, which read it back through
 * getObjectEntryCollection.
 */
package com.novell.admin.common.events;

import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.SnapinEvent;

public class MODSnapinEvent extends SnapinEvent
{
   private ObjectEntryCollection oeCollection;

   /**
    * AdminPageSnapin subscribes to this name when several objects are selected at once.
    */
   public static final String EVENT_NAME = "MOD_SNAPIN_EVENT";

   public MODSnapinEvent(Object parent, ObjectEntryCollection coll)
   {
      super(parent, EVENT_NAME);
      oeCollection = coll;
   }

   public ObjectEntryCollection getObjectEntryCollection()
   {
      return oeCollection;
   }
}

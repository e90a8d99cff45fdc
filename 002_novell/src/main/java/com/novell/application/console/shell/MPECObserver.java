/*
 * Keeps a process-wide record of the object entries shown in open property books. The single
 * instance registers itself with the main shell when the class initializes. Each init event adds
 * the book's non-null entries and increments the counter, each shutdown removes them and
 * decrements it, and existsOE checks membership.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PropertyBookEvent;
import com.novell.application.console.snapin.PropertyBookListener;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.util.Hashtable;
import java.util.Vector;

public final class MPECObserver implements PropertyBookListener
{
  private int mpecCounter;
  private Hashtable unusedTable = new Hashtable();
  private Vector observedEntries = new Vector();

  private static MPECObserver instance = new MPECObserver();

  private MPECObserver()
  {
    MainShell.getInstance().addPropertyBookListener( this);
  }

  public static final MPECObserver getInstance()
  {
    return instance;
  }

  /**
   * Number of init events minus shutdown events received so far.
   */
  public int getMPECCntr()
  {
    return mpecCounter;
  }

  public void propertyBookInit( PropertyBookEvent event) 
  {
    ObjectEntry oe;
    // Assumes the event source is a PageSnapinContext; any other source throws ClassCastException.
    PageSnapinContext psc = (PageSnapinContext)event.getSource();
     
    ObjectEntryCollection oec = psc.getObjectCollection();
    if( oec.hasNoElements() == false)
    {
      ObjectEntryEnumeration oee = oec.elements();
      while( oee.hasMoreElements())
      {
        oe = oee.next();
        if( null != oe)
        {
          observedEntries.addElement( oe);
        }
      }
    }
    mpecCounter++;
  }

  public void propertyBookShutdown( PropertyBookEvent event)
  {
    ObjectEntry oe;
    PageSnapinContext psc = (PageSnapinContext)event.getSource();     

    ObjectEntryCollection oec = psc.getObjectCollection();
    if( oec.hasNoElements() == false)
    {
      ObjectEntryEnumeration oee = oec.elements();
      while( oee.hasMoreElements())
      {
        oe = oee.next();
        if( null != oe)
        {
          // removeElement drops one equal occurrence, so an entry open in two books stays listed
          // until both close.
          observedEntries.removeElement( oe);
        }
      }
    }
    mpecCounter--;
  }

  public boolean existsOE( ObjectEntry oe)
  {
    return (observedEntries.contains( oe));
  }


}

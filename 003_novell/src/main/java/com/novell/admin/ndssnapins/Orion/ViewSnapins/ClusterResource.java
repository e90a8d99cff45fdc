/*
 * Holds the client-side view of one cluster resource: the directory entry it came from, its
 * revision as read through OrionNds, and a state, an alert code and location strings that callers
 * set as status arrives. The state codes index the resourceStates name table, and the two
 * predicates group states into ones still in progress and ones that have settled. reset clears the
 * status fields but keeps the entry and the revision.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;

public class ClusterResource
{
  public static final int STATE_UNKNOWN = 0;

  public static final int STATE_OFFLINE = 1;

  public static final int STATE_COMATOSE = 2;

  public static final int STATE_LOADING = 3;

  public static final int STATE_UNLOADING = 4;

  public static final int STATE_RUNNING = 5;

  public static final int STATE_ALERT = 6;

  public static final int STATE_UNASSIGNED = 7;

  public static final int STATE_QUORUM_WAIT = 8;

  public static final int STATE_NDS_SYNC = 9;

  public static final int ALERT_ACK = 0;

  public static final int ALERT_START = 1;

  public static final int ALERT_FAILOVER = 2;

  public static final int ALERT_FAILBACK = 3;

  private ObjectEntry oe;

  private int revision;

  private int state = STATE_UNKNOWN;

  private int alert;

  private String location = "";

  private String fromToLocation = "";

  private String incarnation = "";

  /**
   * Display names indexed by state code; index 0, STATE_UNKNOWN, maps to an empty string.
   */
  private static final String[] resourceStates =
  { "",
    OrionStrings.getString("RESOURCE_STATE_OFFLINE"),
    OrionStrings.getString("RESOURCE_STATE_COMATOSE"),
    OrionStrings.getString("RESOURCE_STATE_LOADING"),
    OrionStrings.getString("RESOURCE_STATE_UNLOADING"),
    OrionStrings.getString("RESOURCE_STATE_RUNNING"),
    OrionStrings.getString("RESOURCE_STATE_ALERT"),
    OrionStrings.getString("RESOURCE_STATE_UNASSIGNED"),
    OrionStrings.getString("RESOURCE_STATE_QUORUM_WAIT"),
    OrionStrings.getString("RESOURCE_STATE_NDS_SYNC") };

  /**
   * Reads the revision during construction, so a failed directory lookup stops the object from
   * being created.
   */
  public ClusterResource(ObjectEntry theEntry) throws SPIException, SnapinVetoException
  {
    oe = theEntry;
    ndsRevision();
  } // end constructor

  public void reset()
  {
    state = STATE_UNKNOWN;
    alert = 0;
    location = "";
    fromToLocation = "";
    incarnation = "";
  }

  public ObjectEntry getObjectEntry()
  {
    return oe;
  }

  public String getName()
  {
    return oe.getName();
  }

  public void setState(int theState)
  {
    state = theState;
  }

  public int getState()
  {
    return state;
  }

  /**
   * Looks up the name by state code, so state must be in 0 to 9; for example, state 5 gives the
   * RESOURCE_STATE_RUNNING string.
   */
  public String getStateName()
  {
    return resourceStates[state];
  }

  /**
   * Recording an alert also forces the state to STATE_ALERT, so getStateName then reports the
   * alert state.
   */
  public void setAlert(int theAlert)
  {
    state = STATE_ALERT;
    alert = theAlert;
  }

  public int getAlert()
  {
    return alert;
  }

  public void setLocation(String theLocation)
  {
    location = theLocation;
  }

  public String getLocation()
  {
    return location;
  }

  public void setFromToLocation(String theFromToLocation)
  {
    fromToLocation = theFromToLocation;
  }

  public String getFromToLocation()
  {
    return fromToLocation;
  }

  public void setIncarnation(String theIncarnation)
  {
    incarnation = theIncarnation;
  }

  public String getIncarnation()
  {
    return incarnation;
  }

  // True while the resource is loading, unloading, or waiting on quorum
  // or NDS sync.
  public boolean isNonInterruptable()
  {
    return state == STATE_LOADING ||
           state == STATE_UNLOADING ||
           state == STATE_QUORUM_WAIT ||
           state == STATE_NDS_SYNC;
  }

  /**
   * STATE_ALERT and STATE_UNKNOWN count as neither terminal nor non-interruptable.
   */
  public boolean isTerminalState()
  {
    return state == STATE_OFFLINE || 
           state == STATE_COMATOSE || 
           state == STATE_RUNNING ||
           state == STATE_UNASSIGNED;
  }

  // REVISION CODE
  public int getRevision()
  {
    return revision;
  }

  /**
   * Fetches the current revision from the directory, stores it for getRevision and returns it.
   */
  public int ndsRevision() throws SPIException, SnapinVetoException
  {
    revision = OrionNds.getResourceRevision(oe);
    return revision;
  }

} // end class ClusterResource

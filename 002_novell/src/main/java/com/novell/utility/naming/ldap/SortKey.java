package com.novell.utility.naming.ldap;

import java.io.Serializable;

/** 
 * This class represent the type of sorting to be done on a list
 * of LDAP entries.
 */

// SortKey is a javabean describing an attribute sort key.
public class SortKey implements Serializable {

  private String attributeID;
  /**
   * When true, the order is descending. isAscending reports the opposite of this flag.
   */
  private boolean reverse;
  private String matchingID;

  /* 
   * Constructs a SortKey with the default ordering for the
   * matching rule associated with the named attribute.
   */
  public SortKey( String attrID ) {
  	// For example, new SortKey("cn") is ascending and has a null matching rule.
  	this(attrID, false, null);
  }

  /* 
   * Constructs a SortKey with the given direction, using the
   * matching rule associated with the named attribute.
   */
  public SortKey( String attrID, boolean reverseOrder ) {
  	this(attrID, reverseOrder, null);
  }

  /*
   * Constructs a SortKey with the ordering as defined by the 
   * respective ordering string parameters for the matching rule
   * associated with the named attribute.
   */
  public SortKey( String attrID, boolean reverseOrder, String orderingRule ) {
    attributeID = attrID;
    reverse = reverseOrder;
    // A null or empty ordering rule is left out when the key is encoded.
    matchingID = orderingRule;
  }

  // Returns the attribute ID used to order List.
  public String getAttributeID() {
    return attributeID;
  }

  // Returns true if the order is ascending 
  public boolean isAscending() {
    if(reverse) {
      return false;
    }
    else {
      return true;
    }
  }

  // Returns the matching rules ID used to determine the ordering of List.
  public String getMatchingRule() {
    return matchingID;
  }

  /**
   * Returns the string representation of this SortKey.
   */
  public String toString() {
    // The Ascending field prints the negation of reverse.
    return new StringBuffer("Attribute ID: ").append(attributeID)
        .append(", Ascending: ").append(reverse?"false ":"true ")
        .append(", matchingRule: ").append(matchingID).toString();
  }
}

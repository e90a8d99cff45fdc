/*
 * Builds response controls on top of BasicControl; they are non-critical unless the three-argument
 * constructor is given true.
 */
package com.novell.utility.naming.ldap;

/** 
 * A basic, non-critical by default, response control.
 */

public class BasicResponseControl extends BasicControl {

  public BasicResponseControl(String id) {
    super(id, false);
  }
  
  /**
   * The sort and virtual list response controls use this form, so they are always non-critical.
   */
  public BasicResponseControl(String id, byte[] value) {
    super(id, false, value);
  }
  
  public BasicResponseControl(String id, boolean criticality, byte[] value) {
    super(id, criticality, value);
  }
 
}

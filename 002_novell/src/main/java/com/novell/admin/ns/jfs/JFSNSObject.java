/*
 * Passes an object entry, its attribute vector and a token unchanged to NSObject, adding no
 * behaviour.
 */
package com.novell.admin.ns.jfs;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

public class JFSNSObject extends NSObject {

  public JFSNSObject(ObjectEntry obj, Vector attributes, long token) {
    super( obj, attributes, token );
  }
}

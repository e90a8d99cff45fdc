package com.novell.utility.naming.ldap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.naming.NamingException;

/**
 * A control factory.
 */
public class ListControlFactory extends ControlFactory {

  // Table of internal supported controls.
  private Properties controlNames = new Properties();

  // Fill the hashtable with internal supported controls.
  protected ListControlFactory() {
    // Internal builtin supported controls
    controlNames.put(SortResponseControl.ID,
                     "com.novell.utility.naming.ldap.SortResponseControl");
    // Each key is a control ID and each value is the name of the class built for it.
    controlNames.put(VirtualListResponseControl.ID,
                     "com.novell.utility.naming.ldap.VirtualListResponseControl");
  }

  /**
   * Attempts to create a control given its control object.
   * @param ctl An non-null control object.
   * @return null if unable to create a control.
   * @exception NamingException If an error occurs creating the control.
   */
  public Control getControlInstance(Control ctl) 
    throws NamingException {

    String className;

    // Find the name of the class
    if( (className = controlNames.getProperty(ctl.getID())) == null ) {
      // Controls whose ID is not in the table are left for other factories to handle.
      return null;
    }

    // Construct an instance of the class passing the control value
    byte[] value = ctl.getEncodedValue();
    // The target class must have a public constructor that takes a byte array.
    Class[] paramTypes = { value.getClass() };

    try {
      Class cl = Class.forName(className);
      Constructor cntr = cl.getConstructor(paramTypes);
      Object[] args = { value };
      return (Control) cntr.newInstance(args);
    } 
    catch (Throwable e) {
      Throwable realException = e;
      // Errors thrown inside the constructor, such as decode failures, arrive wrapped, so they are
      // unwrapped first.
      if(realException instanceof InvocationTargetException ) {
        InvocationTargetException cntrException = (InvocationTargetException) e;
        realException = cntrException.getTargetException();
      }
      if(realException instanceof NamingException ) {
        NamingException namingException = (NamingException)realException;
        // A NamingException from the constructor is rethrown as it is.
        throw namingException;
      }

      // Any other failure, including class loading or constructor lookup, is wrapped with the
      // original as its root cause.
      NamingException e2 = new NamingException();
      e2.setRootCause(realException);
      throw e2;
    }
  }
}

package com.novell.utility.naming.ldap;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.NamingException;

/** 
 * Abstract class for creating instances of a control implementation.
 */

public abstract class ControlFactory {
  
  // Constructs a control factory.
  protected ControlFactory() {}

  // Attempts to create a control given its control object.
  public abstract Control getControlInstance(Control control)
    throws NamingException;

  // Static method to create a control using the control factories listed
  // in the environment or, failing that, in the system properties.
  public static Control getControlInstance(Control control,
        Hashtable environment) throws NamingException {
    String controlFactoryClasses = null;
    String propertyName = LdapContext.CONTROL_FACTORIES;

    // A value in the environment takes precedence over the system property of the same name.
    if (environment != null) {
      controlFactoryClasses = (String)environment.get(propertyName);
    }

    if (controlFactoryClasses == null) {
      try {
        // If reading the system property is not permitted, the property is treated as unset.
        controlFactoryClasses = System.getProperty(propertyName);
      } catch (SecurityException e) {}
    }
    if (controlFactoryClasses == null) {
      // When neither source names any factories, the original control is returned unchanged.
      return control;
    }

    Object answer = null;
    Control newControl = null;
    // Factory class names are separated by colons and are tried in order.
    StringTokenizer parser = new StringTokenizer(controlFactoryClasses, ":");
    String className;

    // The first factory to return a non-null control ends the loop. Classes that cannot be loaded
    // or instantiated are skipped.
    while (newControl == null && parser.hasMoreTokens()) {
      className = parser.nextToken();
      try {
        answer = Class.forName(className).newInstance();
      }
      catch (ClassNotFoundException e) {
        continue;
      }
      catch (InstantiationException e) {
        continue;
      }
      catch (IllegalAccessException e) {
        continue;
      }

      // Found an instance of a ControlFactory, so call getControlInstance()
      // and see if it handles this control object.
      newControl = ((ControlFactory)answer).getControlInstance(control);
    }

    // If no factory handled the control, the original control is returned unchanged.
    return (newControl != null) ? newControl : control;
  }
}

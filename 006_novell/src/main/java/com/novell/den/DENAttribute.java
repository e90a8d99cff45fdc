/*
 * Holds one attribute's name with an ordered list of values that callers can add to, replace, read
 * back or turn into an LDAPAttribute for writing.
 */
package com.novell.den;

import java.util.Vector;

import netscape.ldap.LDAPAttribute;

public class DENAttribute 
{
  protected String attributeName;
  protected Vector values;
  
  public DENAttribute(String name) 
  { 
      attributeName = name;
      values = new Vector(0);
  }
  public DENAttribute(String name, String value) 
  { 
      attributeName = name;
      values = new Vector(1);
      values.addElement(value);
  }
	
  public String getAttributeName()
  {
      return attributeName;
  }
  
  public LDAPAttribute getLDAPAttribute()
  {
      LDAPAttribute attr = new LDAPAttribute(attributeName);
    
      if(values == null || values.isEmpty())
        return attr;
      
      // Each value is cast to String, so a non-String element added through a Vector throws
      // ClassCastException here.
      for(int i = 0; i< values.size(); i++)
      {
         attr.addValue((String)values.elementAt(i));
      }
      return attr;
   }
   
  public void addValue(String s) 
  { 
     values.addElement(s); 
  }

  public void addValue(Vector sa)
  { 
     for(int i=0; i<sa.size(); i++)
     {
        values.addElement(sa.elementAt(i));
     }  
  }

  public void replaceValue(String s) 
  { 
      values.removeAllElements();
      values.addElement(s);
  }
  
   public void replaceValue(Vector sa)
  { 
     values.removeAllElements();
    
     for(int i=0; i<sa.size(); i++)
     {
        values.addElement(sa.elementAt(i));
     }  
  }
	 
  public String toString() 
  { 
      if(values == null || values.isEmpty())
        return new String("");
	  
      // Only the first of several values is returned; toVector gives them all.
      return (String)values.firstElement();
  }
  
  public Vector  toVector()
  {
      return (Vector)values.clone();
  }
}

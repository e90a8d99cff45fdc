package com.novell.utility.naming.directory;

import com.novell.service.rfc1960.SearchStringComponent;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * One attribute of a context whose value is a fixed interface type read from and written to the
 * server (volume information, trustees, restrictions...): the context builds its attribute sets
 * from these and hands attribute changes on to them.
 */
public interface StaticAttributeValue
{
  /** The attribute id. */
  public String getID();

  /** Reads the value(s) from the server into an attribute. */
  public Attribute buildAttribute() throws NamingException;

  /** The value as its interface type, read when called. */
  public Object getStaticInterface();

  /** Adds the values of attr. */
  public void addAttribute(Attribute attr) throws NamingException;

  /** Replaces with the values of attr. */
  public void modifyAttribute(Attribute attr) throws NamingException;

  /** Removes the values of attr. */
  public void deleteAttribute(Attribute attr) throws NamingException;

  /** Whether the value matches an item of a search filter. */
  public boolean compare(SearchStringComponent comp) throws NamingException;
}

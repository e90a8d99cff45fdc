package com.novell.utility.naming.directory;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

/**
 * A set of attributes (BasicAttributes), case-ignoring or not.
 */
public class NAttributes extends BasicAttributes
{
  public NAttributes()
  {
    super();
  }

  public NAttributes(boolean ignoreCase)
  {
    super(ignoreCase);
  }

  /** Case-ignoring attributes holding one attribute of one value. */
  public NAttributes(String attrID, Object val)
  {
    super(true);
    put(attrID, val);
  }

  /** A copy of the attributes, case-ignoring when they are. */
  public NAttributes(Attributes attrs)
  {
    super(attrs.isCaseIgnored());
    for (javax.naming.NamingEnumeration e = attrs.getAll(); e.hasMoreElements(); ) {
      put((javax.naming.directory.Attribute)((javax.naming.directory.Attribute)e.nextElement()).clone());
    }
  }
}

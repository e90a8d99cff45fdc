package com.novell.application.install;

import java.io.Serializable;

/**
 * Attribute description of a node class. The last two values are the attribute's default and
 * its description, either of which may be null.
 */
public class ClassInfo implements ClassInfoProxy, Serializable
{
  static final long serialVersionUID = 1L;

  String name;
  Class type;
  Object defaultValue;
  Object description;

  public ClassInfo(String name, Class type)
  {
    this(name, type, null, null);
  }

  public ClassInfo(String name, Class type, Object defaultValue, Object description)
  {
    this.name = name;
    this.type = type;
    this.defaultValue = defaultValue;
    this.description = description;
  }

  public String getName()
  {
    return name;
  }

  public Class getType()
  {
    return type;
  }

  public Object getDefaultValue()
  {
    return defaultValue;
  }
}

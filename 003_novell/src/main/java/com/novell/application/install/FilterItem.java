package com.novell.application.install;

import java.io.Serializable;

/**
 * A condition nodes can carry, e.g. "LangID4" for the English files. The driver selects the
 * filter of the install's language; a node with filters is processed only when one of its
 * filters is selected. Nodes share filter objects, so a profile holds each filter once.
 */
public class FilterItem extends InstallObject implements Serializable
{
  static final long serialVersionUID = 1L;

  String name;
  TranslatableString description;
  boolean isSelected;

  static final ClassInfo[] attributeList = {
    new ClassInfo("name", String.class),
    new ClassInfo("description", TranslatableString.class)};

  public FilterItem()
  {
  }

  public FilterItem(String name, String description)
  {
    this.name = name;
    this.description = new TranslatableString(description);
  }

  protected ClassInfo[] attributes()
  {
    return attributeList;
  }

  public Object getAttribute(String attr)
  {
    if (attr.equals("name"))
      return name;
    if (attr.equals("description"))
      return description;
    return null;
  }

  public void setAttribute(String attr, Object value)
  {
    if (attr.equals("name"))
      name = (String) value;
    else if (attr.equals("description"))
      description = (TranslatableString) value;
  }

  public String getName()
  {
    return name;
  }

  public boolean isSelected()
  {
    return isSelected;
  }

  public void setIsSelected(boolean selected)
  {
    isSelected = selected;
  }

  public String getNodeID()
  {
    return name;
  }
}

package com.novell.application.install;

import com.novell.application.install.util.PropertiesMsgFile;

import java.io.Serializable;

/**
 * Text that is looked up in a message file when shown. A value of the form "$File:key" is the
 * message "key" of the message file "File" in the current display language; any other value is
 * shown as it is.
 */
public class TranslatableString implements Serializable
{
  static final long serialVersionUID = 1L;

  String message;

  public TranslatableString(String message)
  {
    this.message = message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getRawMessage()
  {
    return message;
  }

  public String getMessage()
  {
    if (message == null || !message.startsWith("$"))
      return message;
    int colon = message.indexOf(':');
    if (colon < 0)
      return message;
    String key = message.substring(colon + 1);
    return new PropertiesMsgFile(message.substring(1, colon)).getMessage(key, key);
  }

  public String toString()
  {
    return getMessage();
  }
}

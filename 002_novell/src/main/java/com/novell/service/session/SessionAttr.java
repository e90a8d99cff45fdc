package com.novell.service.session;

/**
 * One named attribute of a session (for example SESSION_TYPE = "TREE").
 */
public class SessionAttr
{
	private String name;
	private Object value;

	public SessionAttr(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Same as getName.
	 */
	public String getSessionAttrId()
	{
		return name;
	}

	public Object getValue()
	{
		return value;
	}

	public String toString()
	{
		return name + "=" + value;
	}
}

/*
 * Holds display and state data for one named entry: an image, a name, a class name, an
 * authentication flag, a container flag and an integer container type. Each field has its own
 * getter and setter, with no checks or derived values.
 */
package com.novell.application.install.util;

import java.awt.Image;

public class BRObject
{
	private Image img;
	private String name;
	private boolean isAuthenticated;
	private boolean isContainer;
	private String className;
	private int containerType;

	/**
	 * Leaves every field at the Java default: null name, image and class name, false flags, and a
	 * container type of zero.
	 */
	BRObject()
	{
	}

	BRObject(String name)
	{
		this.name =name;
	}

	public String getName()
	{
		return this.name;
	}
	public void setName(String name)
	{
		this.name = name;
	}

	public Image getImage()
	{
		return this.img;
	}
	public void setImage(Image img)
	{
		this.img = img;
	}

	public boolean isAuthenticated()
	{
		return isAuthenticated;
	}
	public void setAuthenticated(boolean isAuthenticated)
	{
		this.isAuthenticated = isAuthenticated;
	}

	public boolean isContainer()
	{
		return isContainer;
	}
	public void setContainer(boolean isContainer)
	{
		this.isContainer = isContainer;
	}

	public String getClassName()
	{
		return className;
	}
	public void setClassName(String className)
	{
		this.className = className;
	}

	public int getContainerType()
	{
		return containerType;
	}
	/**
	 * Any int is accepted.
	 */
	public void setContainerType(int containerType)
	{
		this.containerType = containerType;
	}
}

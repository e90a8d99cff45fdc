package com.novell.admin.common.ui;

import java.awt.Image;
import java.security.InvalidParameterException;
import java.util.Hashtable;

/**
 * class to cache images by name.
 */
public class ImageCache
{	
	private Hashtable cache;
	private int maxElements;

	public ImageCache() {
		this(20);
	}
	/**
	 * The capacity only sizes the initial table. The cache grows without limit and never evicts.
	 */
	public ImageCache(int capacity)
	{
		cache = new Hashtable(capacity);
	}
	/**
	 * finds the image
	 */
	public final Image find(String imageToFind)
	{
		// Returns null for a name that was never added or has been removed.
		return (Image) cache.get(imageToFind);
	}
	/**
	 * adds the image under the given name
	 */
	public final void add(Image image, String imageName)
	{
		if(image==null)throw new InvalidParameterException("ImageCache.add(): image cannot be null");
		if(imageName==null)throw new InvalidParameterException("ImageCache.add(): image name cannot be null");

		// Adding under an existing name replaces the earlier image.
		cache.put(imageName, image);
	}
	/**
	 * removes the image with the given name
	 */
	public final void remove(String imageName)
	{
		if(imageName==null)throw new InvalidParameterException("ImageCache.add(): image name cannot be null");

		cache.remove(imageName);
	}
}

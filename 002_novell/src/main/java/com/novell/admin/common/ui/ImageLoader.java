package com.novell.admin.common.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.net.URL;

/**
 * image object reader that loads images from resources below a base location.
 */
public class ImageLoader
{
	private final String imageLocationString;

	public ImageLoader(String imageLocationString) { 
		this.imageLocationString = imageLocationString;
	}

	/**
	 * not to be constructed without a location
	 */		
	private ImageLoader() { 
		this.imageLocationString = null;
	}
	/**
	 * loads the image without waiting for it to be prepared
	 */
	public Image getAsync(String imageName)
	{
		return getImpl(imageName, false);
	}
	/**
	 * loads the image and waits until it is prepared
	 */
	public Image get(String imageName)
	{
		return getImpl(imageName, true);
	}

	/**
	 * shared implementation; returns null if the image cannot be loaded
	 */
	private Image getImpl(String rawImageName, boolean synchronous)
	{
		Image image;
		// Colons become underscores, so "a:b" and "a_b" load the same resource.
		String imageName = rawImageName.replace(':', '_');

		// The name is appended directly, so the location must end with its own separator.
		String imageLocString = new String(imageLocationString+imageName);
		
		try
		{
			// Any failure, such as a missing resource or content that is not an ImageProducer,
			// ends in the null return below.
			URL url = getClass().getResource(imageLocString);
			image = Toolkit.getDefaultToolkit().createImage((ImageProducer)url.getContent());
		}
		catch (Exception invalidImageException)
		{
			return null;
		}
		if(synchronous)
		{
			ImageObserver simpleObserver =
				new ImageObserver()
				{
					public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
					{
						// Returning false on ERROR or ABORT asks for no further updates on this
						// image.
						if ((infoflags & (ERROR | ABORT)) > 0) return false;
						return true;
					}
				};

			// Polls every 15 ms until prepareImage reports the image fully prepared, or until
			// the image reports an error or abort. An interrupt
			// is swallowed and polling goes on.
			while(image != null && Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, simpleObserver) == false)
			{
				if ((Toolkit.getDefaultToolkit().checkImage(image, -1, -1, null) & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
					break;
				try {
					// wait for the image to be prepared
					Thread.sleep(15);
				}
				catch(InterruptedException interruptedexception)
				{
	
				}
			}
		}
		
		return image;		
	}
}

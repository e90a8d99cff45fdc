/*
 * Loads images from class-path resources under a fixed base path, either returning at once or
 * blocking until loading ends. Both get and getAsync go through loadImage, which differ only in
 * whether it waits; the name is resolved against resourceClass, so that class must be set for any
 * lookup to succeed.
 */
package com.novell.application.console.widgets;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

public class NImageLoader
{
    private final String basePath;
	private Class resourceClass;
    
    public NImageLoader( String basePath, Class resourceClass )
    {
        this.basePath = basePath;
		this.resourceClass = resourceClass;
    }
    
    private NImageLoader()
    {
        basePath = null;
    }
    
    public Image getAsync(String name)
    {
        return loadImage(name, false);
    }

    public Image get(String name)
    {
        return loadImage(name, true);
    }
    
    private Image loadImage(String name, boolean wait)
    {
        Image image = null;
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Colons in the name become underscores, so basePath "img/" with name "a:b.gif" resolves
        // "img/a_b.gif".
        String fullName = basePath + name.replace(':', '_');
        try
        {
			URL resource = resourceClass.getResource( fullName );
            image = tk.getImage( resource );
        }
        catch ( Exception e )
        {
            // Any failure while locating or creating the image yields null rather than an
            // exception.
            return null;
        }
        if ( wait )
        {
            ImageLoadObserver observer = new ImageLoadObserver();
            // prepareImage returns true only once the whole image is loaded; until then this polls
            // every 15 ms, and stops when the image reports an error or abort. The -1, -1 asks for
            // the unscaled image.
            while ( image != null && !tk.prepareImage ( image, -1, -1, observer ))
            {
                // On error or abort the loop ends and the possibly incomplete image is still
                // returned.
                if ( ( tk.checkImage( image, -1, -1, null ) & ( ImageObserver.ERROR | ImageObserver.ABORT ) ) != 0 )
                    break;
                try
                {
                    // An interrupt does not end the wait; polling simply continues.
                    Thread.sleep( 15 );
                }
                catch ( InterruptedException e )
                {
                    // ignore
                }
            }
        }
        return image;
    }
}

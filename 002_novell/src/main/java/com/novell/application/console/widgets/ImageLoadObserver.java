package com.novell.application.console.widgets;

import java.awt.Image;
import java.awt.image.ImageObserver;

final class ImageLoadObserver implements ImageObserver
{
    public boolean imageUpdate( Image image, int flags, int x, int y,
        int width, int height )
    {
        // Stop receiving updates once loading failed or was aborted.
        if ( (flags & (ImageObserver.ERROR | ImageObserver.ABORT )) > 0 )
        {
            return false;
        }
        // Returning true keeps updates coming while the image is still loading.
        return true;
    }
}

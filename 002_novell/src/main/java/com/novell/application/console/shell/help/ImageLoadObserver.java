/*
 * Tells the toolkit to stop sending image updates once the ERROR or ABORT flag is set, and to keep
 * sending them otherwise.
 */
package com.novell.application.console.shell.help;

import java.awt.Image;
import java.awt.image.ImageObserver;

final class ImageLoadObserver implements ImageObserver
{
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        if ((infoflags & (ImageObserver.ERROR | ImageObserver.ABORT)) > 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}

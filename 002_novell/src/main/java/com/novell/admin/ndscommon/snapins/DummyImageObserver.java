package com.novell.admin.ndscommon.snapins;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An image observer that wants no further updates: the icons are drawn once they are loaded.
 */
class DummyImageObserver implements ImageObserver
{
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        return false;
    }
}

package com.novell.application.editor;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.net.URL;

// Creates a Canvas with an image to display.
class FixedGraphicsPanel extends Canvas
{
   private Image image;
   private int width;
   private int height;
   /**
    * Static, so the four-argument constructor changes the loading mode for every later getImage
    * call, including the frame icon.
    */
   private static boolean async;         // Flag indicating asynchronous loading

   FixedGraphicsPanel(String fileName, int width, int height)
   {
      this.width = width;
      this.height = height;

      image = getImage(this, fileName);
   }
   
   // Sets the shared asynchronous loading flag before loading the image.
   FixedGraphicsPanel(String fileName, int width, int height, boolean async)
   {
      this.width = width;
      this.height = height;
      FixedGraphicsPanel.async = async;

      image = getImage(this, fileName);
   }
   
   FixedGraphicsPanel(String fileName)
   {
      image = getImage(this, fileName);
      if (image != null)
      {
         width = image.getWidth(this);
         height = image.getHeight(this);
      }
   }

   // static getImage method for all panels to get their images
   // via getResource.
   static Image getImage(Object callingObj, String fileName)
   {
      String imageFile = "/com/novell/application/editor/images/"
            + fileName;
      URL url = null;
      Image image = null;

      // The path is absolute, so callingObj's package does not matter. Any failure, including a
      // missing resource, makes this method return null.
      url = callingObj.getClass().getResource(imageFile);

      try
      {
         image = Toolkit.getDefaultToolkit().createImage((ImageProducer) url.getContent());
      }
      catch (Exception e)
      {
         return null;
      }

      if (async == false)
      {
         ImageObserver imageObserver;
         imageObserver = new ImageObserver()
         {
            public boolean imageUpdate(Image image,int infoflags,int x,int y,
                  int width,int height)
            {
               // Returning false tells the toolkit to stop sending updates after an error or
               // abort.
               if ( (infoflags & (ImageObserver.ERROR | ImageObserver.ABORT)) > 0)
               {
                  return false;
               }
               else
               {
                  return true;
               }
            }
         };

         // In synchronous mode this blocks, polling every 15 ms, until prepareImage reports the
         // image fully prepared, or until the image reports an error or abort.
         while (image != null)
         {
            // prepareImage returns true once the image is fully prepared.
            if (Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, imageObserver) == true)
               break;
            if ((Toolkit.getDefaultToolkit().checkImage(image, -1, -1, null) & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
               break;
   
            try
            {
               Thread.sleep(15);
            }
            catch (InterruptedException e)
            {
            }
         }
      }

      return image;
   }

   public void paint(Graphics g)
   {
      if (image != null)
      {
         g.drawImage(image, 0, 0, width, height, this);
      }
   }

    // Overriden Component method
    public Dimension minimumSize()
    {
        // The size is the given width and height, whatever the image's own size.
        return new Dimension(width, height);
    }

    // Overriden Component method
    public Dimension preferredSize()
    {
        return minimumSize();
    }
}

package com.novell.admin.jfssnapins;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Provides operations on the graphic canvas element of 
 * Java File Services (JFS).
 *
 */
public class JFSGraphicCanvas 
	extends Canvas 
{
	//fields
	/**
	 * The image drawn on the canvas.
	 */
	private Image image;
	
	/**
	 * Contains the height and width of the resource.
	 */
	private Dimension size;

	/**
	 * Initializes a new JFSGraphicCanvas instance using the passed-in
	 * name for the loaded resource image and sets the canvas size with
	 * the passed in height and width.
	 *
	 * @param imageName - the name of the image describes the resource
	 * characteristics.
	 * @param canvasSize - the height and width of the resource.
	 */
	public JFSGraphicCanvas( String imageName, Dimension canvasSize )
	{
		// The size comes from the caller, not the image; paint scales the image to it.
		size = canvasSize;
		image = Res.getImage(this, imageName, false);
	}
	
	/**
	 * Initializes a new JFSGraphicCanvas instance using the passed-in
	 * name for the loaded resource image and sets the canvas size with
	 * the passed in height and width.
         *
         * @param imageName - the name of the image describes the resource
         * characteristics.
         * @param canvasSize - the height and width of the resource.
         * @param clipRightEdge - passed on to the image loader.
         */
        public JFSGraphicCanvas( String imageName, Dimension canvasSize, boolean clipRightEdge )
        {
                size = canvasSize;
                // clipRightEdge is only passed through to Res.getImage; this class does not act on
                // it.
                image = Res.getImage(this, imageName, clipRightEdge);
        }
	
	/**
	 * Initializes a new JFSGraphicCanvas instance using the passed-in
	 * name for the loaded resource image and sets the canvas size using 
	 * the height and width of the image.
	 *
	 * @param imageName - the name of the image describes the resource
	 * characteristics.
	 */
	public JFSGraphicCanvas( String imageName )
	{
		image = Res.getImage(this, imageName, false);
		
		// The size is read from the image once, at construction. If the image is not yet loaded,
		// Image.getWidth and getHeight return -1.
		size = new Dimension( image.getWidth(this), image.getHeight(this) );
	}	

	/**
	 * Paints the Java File Services image.
	 *
	 * @param graphic - the graphic environment for the image.
	 */
	public void paint(Graphics graphic ) 
	{
		if( image != null )
		{
			// The image is stretched to the stored size rather than drawn at its natural size.
			graphic.drawImage( image, 0, 0, size.width, size.height, this );
		}
	}

	/**
	 * Provides the size of the graphic Canvas image.
	 *
	 * @return The size of the JFSGraphicsCanvas image.
	 */
	Dimension getCanvasSize() 
	{
		return size; 
	}

	/**
	 * Provides the Java File Services (JFS) image size.
	 *
	 * @return The size of the JFSGraphicsCanvas image.
	 */
	public Dimension minimumSize() 
	{ 
		// Minimum and preferred sizes are the same, so layouts keep the canvas at a fixed size.
		// The field itself is returned, not a copy.
		return size; 
	}
	
	/**
	 * Provides the Java File Services (JFS) image size.
	 *
	 * @return The size of the JFSGraphicsCanvas image.
	 */
	public Dimension preferredSize() 
	{ 
		return minimumSize(); 
	}

	/**
	 * Releases the resources held by the image.
	 */
	public void flush() 
	{
		// Guarded because Res.getImage's result is only null-checked here and in paint.
		if (image != null)
		{
			image.flush();
		}
	}
}

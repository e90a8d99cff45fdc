/*
 * Small component that draws an ImageIcon's image scaled to 16 by 16 pixels at its top-left corner
 * and reports that same fixed preferred size.
 */
package com.novell.admin.snapins.creator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class GraphicsPanel extends JComponent
{
	private Dimension size;
	private Image image;

	public GraphicsPanel(ImageIcon icon)
	{
		super();
		image = icon.getImage();

		size = new Dimension((int)IMAGE_WIDTH, (int)IMAGE_HEIGHT);
	}

	/**
	 * Calls paint directly and skips the default background clear.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		if (image != null)
		{
			g.drawImage(image, 0, 0, (int)IMAGE_WIDTH, (int)IMAGE_HEIGHT, this);
		}
	}

	public Dimension getPreferredSize()
	{
		return size;
	}

	static int gap = 4;
	private static final double IMAGE_WIDTH = 16.0;
	private static final double IMAGE_HEIGHT = 16.0;
}

package com.novell.application.console.shell;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

/**
 * The start-up window: the splash image with a line of progress text below.
 */
public class SplashScreen extends JWindow
{
	private final JLabel imageLabel;
	private final JLabel textLabel = new JLabel(" ");

	public SplashScreen(Frame owner, Image image)
	{
		super(owner);
		imageLabel = new JLabel(new ImageIcon(image));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(imageLabel, BorderLayout.CENTER);
		getContentPane().add(textLabel, BorderLayout.SOUTH);
		getRootPane().setBorder(new LineBorder(java.awt.Color.gray));
		pack();
		if (getWidth() < 300)
			setSize(300, getHeight());
		Utilities.centerWindow(this);
	}

	public void addText(String text)
	{
		textLabel.setText(text);
		textLabel.paintImmediately(textLabel.getVisibleRect());
	}

	/** Drops the image once loading starts. */
	public void clearIconPanel()
	{
		imageLabel.setIcon(null);
	}

	/** Hides and frees the window; calling it again does nothing. */
	public void kill()
	{
		if (isDisplayable())
		{
			setVisible(false);
			dispose();
		}
	}
}

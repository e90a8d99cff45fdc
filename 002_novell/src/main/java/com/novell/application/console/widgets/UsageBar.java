package com.novell.application.console.widgets;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
  The usage bar graph or gauge
  */
class UsageBar extends JComponent
{
	private final NBarChartPanel panel; 
	private float percent;
	private final int barHeight;

	public UsageBar(NBarChartPanel owner)
	{
		super();
		panel = owner;
		barHeight = 20;
		reCalculate();
	}
		
	// Must be called after every change of used or total
	public void reCalculate()
	{
		// Truncated to a whole percent: used 37.5 of 100 gives 37. With a total of 0, the cast
		// gives 0 for 0/0 and Long.MAX_VALUE otherwise.
		percent = (long) (panel.used / panel.total * 100);
	}
	
	public Dimension getPreferredSize()
	{
		// The width follows the current size, so only the 20-pixel height is really a preference.
		return new Dimension(getSize().width, barHeight);
	}

	public void paint(Graphics g)
	{
		// draw frame
		g.drawRect(0, 0, getSize().width - 1, barHeight - 1);
		// Clear the inside of the frame
		g.setColor(panel.barBackground);
		g.fillRect(1, 1, getSize().width - 2, barHeight - 2);
		// Draw the fill
		g.setColor(panel.usedColor);
		
		// derive the width of the fill (slightly more tricky than normal) 1) As
		// a fraction of the whole  
		float fillPercent = percent / 100;
		// 2) As a number of pixels
		int fillWidth = (int) (getSize().width * fillPercent);
		// fillWidth cannot be greater than maxWidth
		// careful with that 1 pixel each side
		if (fillWidth > getSize().width - 2) 
		{
	    	fillWidth = getSize().width - 2;
		}
	
		// draw the fill
		g.fillRect(1, 1, new Long(fillWidth).intValue(), barHeight - 2);
		return;
	}
}

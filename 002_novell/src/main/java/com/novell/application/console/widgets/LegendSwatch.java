package com.novell.application.console.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
  Color swatch for the bar chart legend
  */
class LegendSwatch extends JComponent
{
	private final NBarChartPanel owner;
	private Color color;

	public LegendSwatch(NBarChartPanel owner, Color color)
	{
		super();
		this.owner = owner;
		this.color = color;
	}

	/**
	 * A fixed 18x10 size keeps all legend rows lined up.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(18, 10);
	}

	//transparent unless a color has been set as the legend color
	public void paint(Graphics g)
	{
		// A null color draws neither frame nor fill, leaving an empty slot.
		if (color != null)
		{
			g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
			g.setColor(color);
			g.fillRect(1, 1, getSize().width - 2, getSize().height - 2);
		}
		else
			super.paint(g);
	}
}

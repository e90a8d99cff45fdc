/*
 * Builds a titled panel for one device that shows its used share as a filled pie with a
 * percentage, plus total and available figures below. The constructor puts two label rows in the
 * south and passes Total and Used to the nested PieChart. PieChart works out its sweep angle and
 * whole percentage once, when it is built, and each repaint reuses those values.
 */
package com.novell.admin.fssnapins;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
*	Class to draw the Pie Chart
*/
public class PieChartPanel extends JPanel
{
   private int used;
   private int total;

   private static class PieChart extends Component
   {
      private Color fillColor;
      private long  totalUsed;
      private int WIDTH;
      private PieChartPanel owner;
      private long  totalUsedAngle;

      public PieChart(PieChartPanel Owner, int Total, int Used, Color Color)
      {
	owner = Owner;
	owner =Owner;
	WIDTH = 60;

	fillColor = Color;
	// Long arithmetic keeps 360 times Used from overflowing int; for example, Used 25 and Total
	// 100 give 90 degrees. A Total of zero throws ArithmeticException here.
	totalUsedAngle = (360L * Used) / Total;
	// The float ratio is truncated, so Used 1 and Total 3 give 33.
	totalUsed = (long)(((float)Used/Total)*100);
      }

      public void paint(Graphics graphic)
      {
	graphic.setColor(fillColor);
	graphic.drawOval(0, 0, WIDTH, WIDTH);
	// A start of -270 degrees is the same as 90, the top of the circle, and a positive sweep runs
	// counterclockwise from there.
	graphic.fillArc(0, 0, WIDTH+1, WIDTH+1, -270, (int)totalUsedAngle);

	graphic.setColor(Color.black);
	graphic.setFont(new Font(getFont().getName(), Font.BOLD, 15));
	// The percentage is drawn to the right of the pie, 10 pixels past its width.
	graphic.drawString((new Long(totalUsed)).toString() + "%",WIDTH+10, 15);
      }

      public Dimension getPreferredSize()
      {
	return new Dimension(WIDTH, WIDTH);
      }
   }

   public PieChartPanel(String Device, int Total, int Used, String Unit, Color Color)
   {
      super();

      this.setLayout(new BorderLayout(0, 10));
      this.setBorder(new TitledBorder(new EtchedBorder(), Device));

	//Display the stats
	JPanel stats = new JPanel(new BorderLayout(0, 2));

	JPanel internalPanel;

	// Total
	internalPanel = new JPanel(new BorderLayout(20, 0));
	internalPanel.add(new JLabel("Total:"), BorderLayout.WEST);

	internalPanel.add(new JLabel((new Integer(Total)).toString()+ " " + Unit),
					 BorderLayout.EAST);
	stats.add(internalPanel, BorderLayout.NORTH);

	// Available space
	internalPanel = new JPanel(new BorderLayout(20, 0));
	internalPanel.add(new JLabel("Available:"), BorderLayout.WEST);

	// Available is Total minus Used, in the same unit.
	internalPanel.add( new JLabel((new Integer(Total-Used)).toString() +
				  " " + Unit ), BorderLayout.EAST);
	stats.add(internalPanel, BorderLayout.SOUTH);

	//Add the stats and PieChart to the panel
	this.add(stats, BorderLayout.SOUTH);
      this.add(new PieChart(this, Total, Used, Color), BorderLayout.CENTER);
   }

   public Insets getInsets()
   {
      // These fixed insets are returned in place of the ones the border would give.
      return new Insets(30, 15, 15,  15);
   }
}

/*
 * Shows a used-versus-total quantity as a horizontal gauge above three text rows for the total,
 * used and available amounts. Each row has a color swatch and a value formatted to at most two
 * decimals, followed by the unit string. UsageBar reads the package-visible total, used, usedColor
 * and barBackground fields directly and caches its fill percentage. For that reason every setter
 * routes through updateLabels, which refreshes the text and then makes the gauge recompute and
 * repaint.
 */
package com.novell.application.console.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NBarChartPanel extends NTitledPanel
{
	/**
	 * UsageBar reads these fields directly when it recomputes its fill, so change them through the
	 * setters to keep the gauge in step.
	 */
	float total;
	float used;
	private String units;
	Color usedColor;

    // The gauge
    private UsageBar bar;
    
	// Color for the unused portion of the bar
	final Color barBackground = Color.white;

 
    private JLabel totalLabel;
    private JLabel usedLabel;

    private JLabel availableLabel;

    public NBarChartPanel(String title, float aTotal, float aUsed, String
			   aUnits, Color color) 
    {
        super(title);
        total = aTotal;
        used = aUsed;
        units = aUnits;
        usedColor = color;
        
        this.setLayout(new BorderLayout(0, 3));
		// Allows at most two fraction digits, so a total of 12.3456 is shown as 12.35 followed by
		// the units.
		NumberFormat fmt = NumberFormat.getNumberInstance();
		fmt.setMaximumFractionDigits(2);

        // ************ The gauge portion of the panel

        bar = new UsageBar(this);
        add(bar, BorderLayout.NORTH);

        // ************** The following code builds and lays out the three
        // lines of data below the gauge, plus any required labels
        
        //outer panel
        JPanel outerPanel = new JPanel(new GridLayout(3,1,0,5));

        // * The following sections are the 3 lines
        // * Total
        JPanel subPanel = new JPanel(new BorderLayout(10, 0));
        // Container.add returns the component it was given, so the swatch itself lands in the west
        // slot, not the throwaway JPanel. The total row passes a null color, which leaves its
        // swatch unpainted.
        subPanel.add(new JPanel().add(new LegendSwatch(this, null)), BorderLayout.WEST);
        JPanel temp = new JPanel(new BorderLayout(50, 0));
        temp.add(new JLabel(widgets.getString("totalKey")), BorderLayout.WEST);
        totalLabel = new JLabel(fmt.format(total) + " " + units);
        totalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        temp.add(totalLabel, BorderLayout.EAST);
        subPanel.add(temp, BorderLayout.CENTER);
        outerPanel.add(subPanel);

        // Used
        subPanel = new JPanel(new BorderLayout(10, 0));
        subPanel.add(new JPanel().add(new LegendSwatch(this, color)), BorderLayout.WEST);
        temp = new JPanel(new BorderLayout(50, 0));
        temp.add(new JLabel(widgets.getString("usedKey")), 
		 BorderLayout.WEST);
        usedLabel = new JLabel(fmt.format(used) + " " + units);
        usedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        temp.add(usedLabel, BorderLayout.EAST);
        subPanel.add(temp, BorderLayout.CENTER);
        outerPanel.add(subPanel);

        // Available
        subPanel = new JPanel(new BorderLayout(10, 0));
        // White matches barBackground, which UsageBar uses for the unfilled part of the gauge.
        subPanel.add(new JPanel().add(new LegendSwatch(this, Color.white)), BorderLayout.WEST);
        temp = new JPanel(new BorderLayout(50, 0));
        temp.add(new JLabel(widgets.getString("availableKey")), 
		 BorderLayout.WEST);
        // Available is derived, not stored: with a total of 100 and used of 37.5 it reads 62.5.
        availableLabel = new JLabel(fmt.format(total - used) + " " + units);
        availableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        temp.add(availableLabel, BorderLayout.EAST);
        subPanel.add(temp, BorderLayout.CENTER);
        outerPanel.add(subPanel);
        
        //add the outer panel
        this.add(outerPanel, BorderLayout.SOUTH);
    }

    /**
     * 
     * @param newtotal The total value of the bar
     */
    public void setTotal(float newtotal) 
    {
        total=newtotal;
        updateLabels();
    }
    
    /**
     * 
     * @param newused The used value of the bar
     */
    public void setUsed(float newused) 
    {
        used=newused;
        updateLabels();
    }

    /**
     * 
     * @param newunits The string identifying the units
     */
    public void setUnits(String newunits) 
    {
        units=newunits;
        updateLabels();
    }


    /**
     * Builds a new formatter and rewrites all three labels from the current fields, so a single
     * call after any change keeps total, used and available consistent.
     */
    private void updateLabels() 
    {
		NumberFormat fmt = NumberFormat.getNumberInstance();
		fmt.setMaximumFractionDigits(2);
     
		totalLabel.setText(fmt.format(total) + " " + units);  
		usedLabel.setText(fmt.format(used) + " " + units);  
		availableLabel.setText(fmt.format(total-used) + " " + units);  
        // UsageBar caches its percent, so it must recompute before repainting or it would draw the
        // old fill. The percent is truncated to a whole number, so used 37.9 of a total of 100
        // fills 37 percent.
        bar.reCalculate();
        bar.repaint();
        
        return;
    }

}

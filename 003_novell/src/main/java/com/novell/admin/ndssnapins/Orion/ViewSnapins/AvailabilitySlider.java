package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.application.console.widgets.NTitledPanel;

import java.awt.BorderLayout;

import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * The cluster availability slider.
 */

public class AvailabilitySlider extends NTitledPanel
{
    private JSlider slider;
    private int units;
    private int maxUnits;

    /**
     * Constructor.
     */
    public AvailabilitySlider( String title, int units )
    {
	super( title, new BorderLayout() );
	// The constructor's units argument is the maximum, not the starting value; it must be set
	// before setUnits divides by it.
	maxUnits = units;
	slider = new JSlider();
	slider.setOrientation( SwingConstants.HORIZONTAL );
	slider.setPaintTicks( true );
	slider.setMajorTickSpacing( 20 );
	slider.setMinorTickSpacing( 5 );
	slider.setPaintLabels( true );
	// Disabled so the slider only displays the value and cannot be dragged.
	slider.setEnabled( false );
	add( slider, BorderLayout.NORTH );
	setUnits( 0 );
    }

    /**
     * Set the current units; the slider shows them as a percentage
     * of the maximum.
     */
    public void setUnits( int units )
    {
	this.units = units;

	// A zero maximum shows 0% instead of throwing ArithmeticException. Integer division truncates:
	// 3 of 8 units gives 300 / 8 = 37. 100 * units must fit in an int.
	if ( maxUnits == 0 )
	  slider.setValue( 0 );
	else
	  slider.setValue( 100 * this.units / maxUnits );
    }

    /**
     * Get the current units.
     *
     * @return Current units.
     */
    public int getUnits()
    {
	return units;
    }

    /**
     * Get the maximum number of units.
     *
     * @return Maximum units.
     */
    public int getMaxUnits()
    {
	return maxUnits;
    }

    /**
     * Get the availability percentage.
     *
     * @return Availability percentage.
     */
    public int getValue()
    {
	return slider.getValue();
    }
}

package com.novell.application.console.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The row layout of the address editors: one row at preferred sizes with the gap between, at the
 * left or centred, the components at the top or in the middle of the row.
 */
class RowLayoutTest
{
	static Component box(int width, int height)
	{
		JPanel box = new JPanel();
		box.setPreferredSize(new Dimension(width, height));
		return box;
	}

	@Test
	void rowsSitLeftOrCentredWithTheirComponentsAtTopOrMiddle()
	{
		JPanel centred = new JPanel(new NRowLayout(Orientation.CENTER, Orientation.CENTER, 5));
		centred.add(box(20, 10));
		centred.add(box(30, 20));
		assertEquals(new Dimension(55, 20), centred.getPreferredSize());
		centred.setSize(155, 40);
		centred.doLayout();
		assertEquals(new Rectangle(50, 15, 20, 10), centred.getComponent(0).getBounds());
		assertEquals(new Rectangle(75, 10, 30, 20), centred.getComponent(1).getBounds());

		JPanel left = new JPanel(new NRowLayout(Orientation.LEFT, Orientation.TOP, 5));
		left.add(box(20, 10));
		left.add(box(30, 20));
		left.setSize(155, 40);
		left.doLayout();
		assertEquals(new Rectangle(0, 0, 20, 10), left.getComponent(0).getBounds());
		assertEquals(new Rectangle(25, 0, 30, 20), left.getComponent(1).getBounds());
	}
}

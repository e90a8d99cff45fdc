/*
 * A FlowLayout variant that sizes every visible component to one shared width, the widest
 * preferred width plus twice internalPadX, and to its own preferred height plus twice
 * internalPadY, then wraps them into rows inside external pads and the container insets.
 * layoutContainer first finds the shared width, then sizes each component and collects rows,
 * calling layoutRow for each full row and once more for the last, and layoutRow shifts the row for
 * the alignment and centres each component vertically. preferredLayoutSize reports the size of a
 * single row. The pad values can come from widgets.getInt lookups or constructor arguments and can
 * be changed through setters.
 */
package com.novell.application.console.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class NUniformFlowLayout extends FlowLayout {
	private int externalPadLeft;
	private int externalPadRight; 
	private int externalPadTop; 
	private int externalPadBottom; 
	private int internalPadX; 
	private int internalPadY;

	public NUniformFlowLayout() {
		super();
		externalPadLeft = widgets.getInt("ButtonLeftExternalPadKey");
		externalPadRight = widgets.getInt("ButtonRightExternalPadKey");
		externalPadTop = widgets.getInt("ButtonTopExternalPadKey");
		externalPadBottom = widgets.getInt("ButtonBottomExternalPadKey");
		internalPadX = widgets.getInt("ButtonXInternalPadKey");
		internalPadY = widgets.getInt("ButtonYInternalPadKey");
	}

        /**
         * Uses pX for both left and right pads and pY for both top and bottom pads.
         */
        public NUniformFlowLayout(int pX, int pY, int pXpdX, int pXpdY) {
                super();
		externalPadRight = pX;
		externalPadLeft = pX;
		externalPadBottom = pY;
		externalPadTop = pY;
		internalPadX = pXpdX;
		internalPadY = pXpdY;
	}

    public NUniformFlowLayout(int pL, int pR, int pT, int pB, int pXpdX, int pXpdY) {
        super();
        externalPadLeft = pL;
        externalPadRight = pR;
        externalPadTop = pT;
        externalPadBottom = pB;
        internalPadX = pXpdX;
        internalPadY = pXpdY;
    }

	/**
	 * Computes the width as if every visible component sits in one row: preferred widths 60 and 80
	 * with internalPadX 5 give a shared width of 90, and with an hgap of 5 two components need 90
	 * + 5 + 90 = 185 plus pads and insets.
	 */
	public Dimension preferredLayoutSize(Container target) {
		Dimension d = new Dimension(0,0);
		Dimension pref = null;
		Component m = null;
		Insets insets = target.getInsets();
		int nmembers = target.getComponentCount();
		int hGap = getHgap();
		getVgap();
		boolean firstVisible = true;

		int maxWidth = 0;

		for (int i = 0; i < nmembers; i++) {
			m = target.getComponent(i);
			if (m.isVisible()) {
				maxWidth = Math.max(maxWidth, m.getPreferredSize().width);
			}
		}
		maxWidth += (internalPadX*2);

		for (int i = 0; i < nmembers; i++) {
			m = target.getComponent(i);
			if (m.isVisible()) {
				pref = m.getPreferredSize();
				// Height is the tallest visible component's preferred height plus twice
				// internalPadY.
				d.height = Math.max(d.height,pref.height + (internalPadY*2));
				d.width += (firstVisible ? 0 : hGap) + maxWidth;
				firstVisible = false;
			}
		}
		d.width += (externalPadLeft + externalPadRight + insets.left + insets.right);
		d.height += (externalPadTop + externalPadBottom + insets.top + insets.bottom);

		return d;
	}

    	public void layoutContainer(Container target) {
		Insets insets = target.getInsets();
		Dimension targetSize = target.getSize();
		Component m;
		Dimension pref;
		int hGap = getHgap();
		int vGap = getVgap();
		// Available width excludes only the insets; the external pads are counted inside rowWidth
		// instead, which starts at externalPadLeft.
		int hAvail = targetSize.width - (insets.left + insets.right);
 
		int nmembers = target.getComponentCount();
		int y = insets.top + externalPadTop;
		int rowHeight = 0;
		int rowWidth = externalPadLeft;
		int start = 0;
		int maxWidth = 0;

		/* Determine largest width */
		for (int i = 0; i < nmembers; i++) {
			m = target.getComponent(i);
			if (m.isVisible()) {
				maxWidth = Math.max(maxWidth, m.getPreferredSize().width);
			}
		}
		maxWidth += (internalPadX*2);

		/* Determine layout */

		for (int i = 0; i < nmembers; i++) {
			m = target.getComponent(i);
			if (m.isVisible()) {
				pref = m.getPreferredSize();
				// Each component is sized before placement because layoutRow reads the size back
				// with getSize.
				m.setSize(maxWidth, pref.height + (internalPadY*2));

				// A row wraps only once it already holds a component, so a component wider than
				// the container still gets a row of its own rather than looping.
				if ((rowWidth != externalPadLeft) && (rowWidth + maxWidth > hAvail)) {
					// The avail argument is the leftover horizontal space in the finished row,
					// which layoutRow uses for centre or right alignment.
					layoutRow(target,insets.left + externalPadLeft,y,hAvail - rowWidth - externalPadRight,rowHeight,start,i);
					rowWidth = maxWidth + externalPadLeft;
					y += vGap + rowHeight;
					rowHeight = pref.height + (internalPadY*2);
					// The component that did not fit becomes the first of the next row.
					start = i;
				}
				else {
					// The gap goes in only between components, never before the first one in a
					// row.
					if (rowWidth > externalPadLeft) {
						rowWidth += hGap;
					}

					rowWidth += maxWidth;
					rowHeight = Math.max(rowHeight,pref.height + (internalPadY*2));
				}
			}
		}

		/* Layout last row */

		rowWidth += externalPadRight;
		// rowWidth now includes the right pad, so the last row's leftover space is computed the
		// same way as for earlier rows.
		layoutRow(target,insets.left + externalPadLeft,y,hAvail - rowWidth,rowHeight,start,nmembers);
	}

	/**
	 * Places components start up to, but not including, last; with CENTER the row shifts by half
	 * the leftover space, 40 giving 20, with RIGHT by all of it, and any other alignment value
	 * leaves it at x.
	 */
	private void layoutRow(Container target,int x,int y,int avail,int rowHeight,int start,int last) {
		Component m;
		Dimension dim;
		int align = getAlignment();
		int hGap = getHgap();

		switch (align) {
		case CENTER:
			x += (avail / 2);
			break;
		case RIGHT:
			x += avail;
			break;
		default:
			break;
		}

		for (int i = start; i < last; i++) {
			m = target.getComponent(i);
			dim = m.getSize();
			if (m.isVisible()) {
				// Centres each component in the row: a 24-pixel component in a 30-pixel row is
				// placed 3 pixels down.
				m.setLocation(x,y + ((rowHeight - dim.height) / 2));
				x += hGap + dim.width;
			}
		}
	}

	/** 
	  * Get the external pad size
	  */
	public int getExternalPadLeft() {
		return externalPadLeft;
	}
	public int getExternalPadRight() {
		return externalPadRight;
	}
	public int getExternalPadTop() {
		return externalPadTop;
	}
	public int getExternalPadBottom() {
		return externalPadBottom;
	}

	/** 
	  * Get the internal pad size
	  */
	public int getInternalPadX() {
		return internalPadX;
	}
	public int getInternalPadY() {
		return internalPadY;
	}

	/**
	  * Set the external pad size
	  */
	public void setExternalPadLeft(int pPad){
		// Pad changes are only stored here; they take effect at the container's next layout pass.
		externalPadLeft = pPad;
	}
	public void setExternalPadRight(int pPad){
		externalPadRight = pPad;
	}
	public void setExternalPadTop(int pPad){
		externalPadTop = pPad;
	}
	public void setExternalPadBottom(int pPad){
		externalPadBottom = pPad;
	}

	/**
	  * Set the internal pad size
	  */
	public void setInternalPadX(int pPad){
		internalPadX = pPad;
	}
	public void setInternalPadY(int pPad){
		internalPadY = pPad;
	}
}

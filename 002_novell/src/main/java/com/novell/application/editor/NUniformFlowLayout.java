package com.novell.application.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * This layout manager will provide components in equal sized rectangular
 * constraints. This differs from BoxLayout which packs components tightly.
 * The result is that similar components will align vertically as well as
 * horizontally.
 */


public class NUniformFlowLayout extends FlowLayout
{
	/**
	 * An hgap of -1 makes neighbouring cells overlap by one pixel.
	 */
	public NUniformFlowLayout()
	{
		super();
		this.setAlignment(FlowLayout.LEFT);
		this.setHgap(-1);
		this.setVgap(0);
	}
	
    /**
     * Single-row size: every visible cell is as wide as the widest preferred width plus
     * 2*internalPadX. Example: widths 20, 30, 25, height 20, default pads, hgap -1 give 3*30-2 =
     * 88 by 20+2+5 = 27.
     */
    public Dimension preferredLayoutSize(Container target) {
		Dimension dim = new Dimension(0, 0);
		Dimension compSize = null;
		Component m = null;
		Insets insets = target.getInsets();
		int nmembers = target.getComponentCount();
		int hgap = getHgap();
		int vgap = getVgap();
		int spcCompRecWidth = 0;
		int spcCompHeight = 0;
		boolean firstVisible = true;

		// Determine width of the widest component (spcCompRecWidth)
		for (int i=0; i < nmembers; i++)
		{
			m = target.getComponent(i);
			if (m.isVisible())
			{
				compSize = m.getPreferredSize();
				spcCompRecWidth = Math.max(spcCompRecWidth, compSize.width);
			}//if
		}//for
		//Factor in the horizontal padding size
		spcCompRecWidth = spcCompRecWidth + (internalPadX * 2);

		//
		// Go through the components',  find the maximum height and figure out
		// how wide the container should be.  The height of row is hight of tallest
		// component.  The width of the row is the width of the sum of all components.
		//
		for (int i=0 ; i < nmembers; i++)
		{
			m = target.getComponent(i);
			if (m.isVisible())
			{
				compSize = m.getPreferredSize();
				spcCompHeight = compSize.height;
				dim.height = Math.max(dim.height , spcCompHeight + (internalPadY * 2));
				
				if (firstVisible == false)
				{
					dim.width += hgap;
				}//if
				firstVisible = false;
				dim.width +=  spcCompRecWidth;
			}//if
		}//for
		dim.width += externalPadLeft + externalPadRight;
		dim.width += insets.left + insets.right;
		dim.height += externalPadTop + externalPadBottom;
		dim.height += insets.top + insets.bottom;
		return dim;
	}//public Dimension preferredLayoutSize(Container target)

    /**
     * Wraps components into rows of uniform-width cells. Each row is as tall as its tallest padded
     * component.
     */
    public void layoutContainer(Container target) {
		Insets insets = target.getInsets();
		Dimension containerSize = target.getSize();
		Dimension compSize = null;
		Component m;
		int maxComponentHeight = 0;
		int hgap = getHgap();
		int vgap = getVgap();
		int availableWidth = containerSize.width - (insets.left + insets.right);
		int nmembers = target.getComponentCount();
		int containerBoundWidth = externalPadLeft;		
		int nextCompStartPositionX = containerBoundWidth;
		int nextCompStartPositionY = insets.top + externalPadTop;
		int maxCompHeight = 0;
		int maxCompWidth = 0;
		int startingIndex = 0;
		int completedLineTotalWidth = 0;
		int spcCompRecWidth = 0;

		// Determine the Rectangular Width
		for (int i=0; i < nmembers; i++)
		{
			m = target.getComponent(i);
			if (m.isVisible())
			{
				compSize = m.getPreferredSize();
				maxCompWidth = Math.max(maxCompWidth, compSize.width);
			}//if
		}//for
		//Factor in the horizontal padding size
		spcCompRecWidth = maxCompWidth + (internalPadX * 2);

		//
		// Determine the starting position and size of each component
		//
		for (int i=0 ; i < nmembers; i++)
		{
			//
			// Find the next component and set its size to the uniform
			// rectangle width and its padded preferred height.
			m = target.getComponent(i);
			if (m.isVisible())
			{
				compSize = m.getPreferredSize();
				maxCompHeight = compSize.height;
				// Size is set here because positionComponents reads getSize, not the preferred
				// size.
				m.setSize(spcCompRecWidth, maxCompHeight + (internalPadY * 2));

				//
				// If the next available whole RECTANGLE will not fit then position
				// the previous components and start the next line
				//
				if ((containerBoundWidth != nextCompStartPositionX) && 
					((nextCompStartPositionX + spcCompRecWidth) > availableWidth))
				{
					// Places the finished row, components startingIndex up to but not including i.
					// The leftover width drives alignment.
					positionComponents(target, insets.left + externalPadLeft, 
									   nextCompStartPositionY, (availableWidth - nextCompStartPositionX - externalPadRight), 
									   maxComponentHeight, startingIndex, i);
					// The component that caused the wrap opens the new row, so x is already past
					// it and the row height starts from its padded height.
					nextCompStartPositionX = containerBoundWidth + spcCompRecWidth;
					nextCompStartPositionY += vgap + maxComponentHeight;
					//reset row variables
					maxComponentHeight = maxCompHeight + (internalPadY * 2);
					startingIndex = i;
				
				}//if line wrap
				else
				{
					//don't add the hgap to the first component in a line
					if (nextCompStartPositionX > containerBoundWidth)
					{
						nextCompStartPositionX += hgap;
					}//if
					nextCompStartPositionX += spcCompRecWidth;
					//
					// If  we exceed the maximum height of all the columns on
					// this line then increase the maximum height of this row
					//
					maxComponentHeight = Math.max(maxComponentHeight, compSize.height + (internalPadY * 2));
				}//else	
			}//if	
		}//for each components
		// Leftover width for the last row also subtracts externalPadRight.
		completedLineTotalWidth = nextCompStartPositionX + externalPadRight;

		// Position the last line of widgets they need to be align based on
		// the alignment property
		positionComponents(target, insets.left + externalPadLeft, 
						   nextCompStartPositionY, 
						   (availableWidth - completedLineTotalWidth), 
						   maxComponentHeight, startingIndex, nmembers);
	}//public void layoutContainer(Container target)

	/**
	 * CENTER shifts a row by half its leftover width and RIGHT by all of it. Each component is
	 * centred vertically. For example, a row height of 24 and a component height of 20 give a y
	 * offset of 2.
	 */
	private void positionComponents(Container target, int containerBoundWidth,
								    int nextComponentStartPositionY, int containerWidth, int spcCompHeight, 
								    int startingIndex, int currentEndingIndex)
	{
		int alignment = getAlignment();
		int hgap = getHgap();
		Component m = null;
		Dimension compSize = null;
		int nextComponenetStartPositionX = containerBoundWidth;
		int availableEmptySpaceWidth = containerWidth;

		switch(alignment)
		{
		case FlowLayout.LEFT:
			 // containerBoundWidth is already the correct offset.
			break;
	    
		case FlowLayout.CENTER:
			nextComponenetStartPositionX += availableEmptySpaceWidth / 2;
			break;
		case FlowLayout.RIGHT:
			nextComponenetStartPositionX += availableEmptySpaceWidth;
			break;
		default:
			break;
		}//switch

		for (int i = startingIndex ; i < currentEndingIndex; i++)
		{
			m = target.getComponent(i);
			compSize = m.getSize();
			if (m.isVisible())
			{
				m.setLocation(nextComponenetStartPositionX, 
							  nextComponentStartPositionY + (spcCompHeight - compSize.height) / 2);
				nextComponenetStartPositionX += hgap + compSize.width;
			}//if
		}//for
	}//private void positionComponents	


	// External and internal padding
	public int getExternalPadLeft() {return externalPadLeft;}
	public int getExternalPadRight() {return externalPadRight;}
	public int getExternalPadTop() {return externalPadTop;}
	public int getExternalPadBottom() {return externalPadBottom;}
	public int getInternalPadX() {return internalPadX;}
	public int getInternalPadY() {return internalPadY;}
	public void setExternalPadLeft(int value) {externalPadLeft = value;}
	public void setExternalPadRight(int value) {externalPadRight = value;}
	public void setExternalPadTop(int value) {externalPadTop = value;}
	public void setExternalPadBottom(int value) {externalPadBottom = value;}
	public void setInternalPadX(int value) {internalPadX = value;}
	public void setInternalPadY(int value) {internalPadY = value;}
	
	/**
	 * By default there is 5 pixels below the rows and 1 pixel above and below each component.
	 */
	private int externalPadLeft = 0;
	private int	externalPadRight = 0;
	private int	externalPadTop = 0;
	private int	externalPadBottom = 5;
	private int	internalPadX = 0;
	private int internalPadY = 1;
}

package com.novell.application.editor;

import com.objectspace.jgl.adapters.VectorArray;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * Stacks components top to bottom in the order they were added. The preferred size is cached and
 * recomputed only when the dirty flag is set, which happens on add, remove and invalidateLayout.
 * The setters leave the cache as it is until the container is invalidated.
 */
public class NVerticalFlowLayout implements LayoutManager2, Serializable
{
	/** Flag for left alignment of a component */
	public static final String LEFT = "Left";
	/** Flag for right alignment of a component */
	public static final String RIGHT	= "Right";		
	/** Default flag for center alignment of a component */
	public static final String CENTER = "Center";				

	/** Vector of (component, alignment) pairs */
	private VectorArray	components;					
	/** If true, all components will have have same width, the width of the widest component */
	private boolean uniformWidths;		
	/** vertical gap (in pixels) between components */
	private int vGap;
	/** Padding (in pixels) between left edge of layout component and all the components inside */
	private int externalPadLeft;
	/** Padding (in pixels) between right edge of layout component and all the components inside */
	private int externalPadRight;
	/** Padding (in pixels) between top edge of layout component and first component */
	private int externalPadTop;
	/** Padding (in pixels) between bottom edge of layout component and last component */
	private int externalPadBottom;
	/** space between margin and text in a component */
	private int internalPadX;	
	/** space between margin and text in a component */
	private int internalPadY;	
	/** width, in pixels, of the widest component in the layout */
	private int widestWidth;				
	/** preferred size of the layout */
	private Dimension preferredSize;		

	/**
	  Class for attaching an alignment property to a component
	 */
	private class AlignedComponent
	{
		Component comp;	// Component
		String alignment; 	// Alignment
		
		public AlignedComponent(Component comp, String alignment)
		{
			this.comp = comp;
			this.alignment = alignment;
		}

		public Component getComponent()
		{
			return comp;
		}
		
		public String getAlignment()
		{
			return alignment;
		}
	}
	
	/**
	 * True if the layout is out of date. It starts true, as no size is computed yet: the creator
	 * dialog (File > New) asks the preferred size of a snap-in panel to which no component was
	 * added through this layout, which failed on the uncomputed size (NullPointerException) when
	 * it started false.
	 */
	private boolean dirty = true;

	/**
	 * Creates a new Layout with default gap and padding; all components
	 * will have the width of the widest component.
	 */
	public NVerticalFlowLayout()
	{
		super();
		uniformWidths = true;
		vGap = 5;	
		externalPadLeft = 5;
		externalPadRight = 5;
		externalPadTop = 5;
		externalPadBottom = 5;
		internalPadX = 0;
		internalPadY = 0;
		components = new VectorArray();
	}

	/**
	 * Creates a Layout.
	 * @param uniformWidths All components will have the width of the widest component if this is true
	 * @param vGap Vertical spacing in pixels between components.
	 */
	public NVerticalFlowLayout(boolean uniformWidths, int vGap)
	{
		// The external and internal pads are not assigned here, so they stay 0. The no-argument
		// constructor uses 5.
		this.uniformWidths = uniformWidths;
		this.vGap = vGap;
		components = new VectorArray();
	}

	///////////////////////////////////////////////////////////////////////////
	// Implementation of LayoutManager interface.
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Adds the specified component with the specified name
	 * to the layout. Will throw java.lang.IllegalArgumentException
	 * if layout does not know how to handle the constraint.
	 * @param constraint One of CENTER, LEFT or RIGHT; null means CENTER.
	 * @param comp Component to be added.
	 */
	public void addLayoutComponent(String constraint, Component comp)
	{
		if (comp == null)
			throw new IllegalArgumentException("Cannot add component: component is null.");

		// A null constraint is stored as CENTER, so getAlignment never returns null.
		if (constraint == null)
			constraint = CENTER;
		
		// The match is exact and case-sensitive: "left" is rejected and "Left" is accepted.
		if (!constraint.equals(CENTER) && !constraint.equals(LEFT) && !constraint.equals(RIGHT))
			throw new IllegalArgumentException("Cannot add component: constraint is invalid.");

		AlignedComponent acomp = new AlignedComponent(comp, constraint);
		components.add(acomp);
		dirty = true;
	}
	
	/**
	 * Removes the specified component from the layout.
	 * @param comp Component to be removed.
	 */
	public void removeLayoutComponent(Component comp)
	{
		if (comp == null)
			throw new IllegalArgumentException("Cannot remove component: component is null.");
			
		Enumeration enumeration = components.elements();
		if (enumeration == null)
			return;
		
		AlignedComponent acomp;
		while (enumeration.hasMoreElements())
		{
			acomp = (AlignedComponent)enumeration.nextElement();
			// Matching is by identity, and only the first matching entry is removed. If a
			// component was added twice, one entry remains. The break also stops the enumeration
			// right after the vector is modified.
			if (comp == acomp.getComponent())
			{
				components.remove(acomp);
				dirty = true;
				break;
			}
		}
	}

	/**
	 * Determines the minimum size of the target container
	 * using this layout manager. Container must already have Layout set with it.
	 * @param parent Container to lay out.
	 * @return Minumum size.
	 */
	public Dimension minimumLayoutSize(Container parent)
	{	
		// The minimum is the preferred size, computed from the components and insets.
		return preferredLayoutSize(parent);
	}
    
	/**
	 * Determines the preferred size of the target container
	 * using this layout manager. Container must already have Layout set with it.
	 * @param parent Container to lay out.
	 * @return Preferred size.
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		AlignedComponent acomp;	
		Insets insets = parent.getInsets();
		
		if (!dirty)
		{
			// A fresh Dimension is returned on every call, so callers cannot alter the cached
			// preferredSize.
			return new Dimension(preferredSize.width + insets.left + insets.right,
								preferredSize.height + insets.bottom + insets.top);
		}
		
		widestWidth = 0;							// Initialize to minimum width
		int totalComponentHeight = 0;			// Total height of all components
		Component comp;							// Temporary component
		int compWidth = 0;						// Temporary for component width
		
		Enumeration enumeration = components.elements();
		if (enumeration != null)
		{
			while (enumeration.hasMoreElements())
			{
				acomp = (AlignedComponent)enumeration.nextElement();
				comp = acomp.getComponent();
				
				// widestWidth is also read by layoutContainer for uniform widths and for RIGHT and
				// CENTER offsets, so it must be recomputed here before layout.
				compWidth = comp.getPreferredSize().width;
				
				if (compWidth > widestWidth)
					widestWidth = compWidth;				// Keep track of largest width

				// Add up component heights and gaps between components
				totalComponentHeight += comp.getPreferredSize().height+
									internalPadY*2+vGap;
			}

			// For a widest width of 100 with left and right pads of 5 and internalPadX 0, the
			// cached width is 110. Insets are not included here.
			preferredSize = new Dimension(widestWidth+externalPadLeft+externalPadRight+internalPadX*2, 
														totalComponentHeight+externalPadTop+externalPadBottom);
			dirty = false;
		}
		
		// The cached size excludes the insets; they are added to a copy
		return new Dimension(preferredSize.width + insets.left + insets.right,
							preferredSize.height + insets.bottom + insets.top);
	}
	
	/**
	 * Lays out the container in the specified panel.
	 * @param parent Container to lay out.
	 */
	public void layoutContainer(Container parent)
	{
		AlignedComponent acomp;	
		// x positions below start from externalPadLeft plus insets.left.
		int targetY = externalPadTop;		// position to place next component
		int compWidth;							// temporary for component widths
		int compHeight;						// temporary for component height
		String align;							// component alignment
		Component comp;						// temporary for component

		// Refreshes widestWidth before it is used. If the layout is not dirty, the cached value
		// from the last computation is used.
		if (dirty)							
			preferredLayoutSize(parent);	// Update cached values
		
		Insets insets = parent.getInsets();
		targetY += insets.top;
		
		// Begin layout the components
		Enumeration enumeration = components.elements();
		if (enumeration == null)
			return;
			
		while (enumeration.hasMoreElements())
		{
			acomp = (AlignedComponent)enumeration.nextElement();
			comp = acomp.getComponent();
			align = acomp.getAlignment();
						
			// The height includes internalPadY on both sides, matching the per-component sum in
			// preferredLayoutSize.
			compHeight = comp.getPreferredSize().height + internalPadY*2;
			// With uniform widths, alignment is ignored. Every component gets the same width and
			// the same left edge.
			if (uniformWidths)
			{
				compWidth = widestWidth + internalPadX*2;
				comp.setLocation(externalPadLeft + insets.left, targetY);
			}
			else
			{
				compWidth = comp.getPreferredSize().width;
					// For a widest width of 100, a component width of 60 and a left pad of 5: LEFT
					// puts x at 5, RIGHT at 45, and CENTER at 5 + 50 - 30 = 25, each plus insets.left.
					// Odd widths truncate each half separately.
					if (align.equals(LEFT))
						comp.setLocation(externalPadLeft + insets.left, targetY);
					else if (align.equals(RIGHT))
						comp.setLocation(externalPadLeft + insets.left + 
										widestWidth-compWidth, targetY);
					else
						comp.setLocation(externalPadLeft + insets.left + widestWidth/2 - compWidth/2, targetY);
			}

			// Size this component...
			comp.setSize(compWidth, compHeight);
			// Advances by the same height plus gap that preferredLayoutSize summed, so the stack
			// fills the preferred height.
			targetY += compHeight+vGap;
		}
	}

	/** 
	 * Flag whether or not widths are made to be the same as the widest component
	 * so components in the same layout will always be the same width
	 */
	public boolean areWidthsUniform()
	{
		return uniformWidths;
	}

	/** 
	 * The amount of vertical space between components
	 */
	public int getVerticalGap()
	{
		return vGap;
	}

	/** 
	 * The amount of padding on the left side of this layout component
	 */
	public int getExternalPadLeft()
	{
		return externalPadLeft;
	}

	/** 
	 * The amount of padding on the right side of this layout component
	 */
	public int getExternalPadRight()
	{
		return externalPadRight;
	}

	/** 
	 * The amount of padding on the top edge of this layout component
	 */
	public int getExternalPadTop()
	{
		return externalPadTop;
	}
	
	/** 
	 * The amount of padding on the bottom edge of this layout component
	 */
	public int getExternalPadBottom()
	{
		return externalPadBottom;
	}

	/** 
	 * The amount of x dir padding between the edge and text within a component
	 */
	public int getInternalPadX()
	{
		return internalPadX;
	}

	/** 
	 * The amount of y dir padding between the edge and text within a component
	 */
	public int getInternalPadY()
	{
		return internalPadY;
	}

	/** Make all components in this layout the same width as the widest component
	 */
	public void setUniformWidths(boolean uniformWidths)
	{
		this.uniformWidths = uniformWidths;
	}

	/** 
	 * The amount of vertical space between components
	 */
	public void setVerticalGap(int vGap)
	{
		this.vGap = vGap;
	}

	/** 
	 * The amount of padding on the left side of this layout component
	 */
	public void setExternalPadLeft(int externalPadLeft)
	{
		this.externalPadLeft = externalPadLeft;
	}

	/** 
	 * The amount of padding on the right side of this layout component
	 */
	public void setExternalPadRight(int externalPadRight)
	{
		this.externalPadRight = externalPadRight;
	}

	/** 
	 * The amount of padding on the top edge of this layout component
	 */
	public void setExternalPadTop(int externalPadTop)
	{
		this.externalPadTop = externalPadTop;
	}
	
	/** 
	 * The amount of padding on the bottom edge of this layout component
	 */
	public void setExternalPadBottom(int externalPadBottom)
	{
		this.externalPadBottom = externalPadBottom;
	}

	/** 
	 * The amount of x dir padding between the edge and text within a component
	 */
	public void setInternalPadX(int internalPadX)
	{
		this.internalPadX = internalPadX;
	}

	/** 
	 * The amount of y dir padding between the edge and text within a component
	 */
	public void setInternalPadY(int internalPadY)
	{
		this.internalPadY = internalPadY;
	}

	///////////////////////////////////////////////////////////////////////////
	// Implementation of LayoutManager2 interface.
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Adds the specified component using an Object identifier
	 * @param comp Component to be added.
	 * @param constraints One of CENTER, LEFT or RIGHT, or null.
	 */
	public void addLayoutComponent(Component comp, Object constraints)
	{
		if (constraints != null && !(constraints instanceof String))
			throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
		// Only a String or null reaches the string overload. Its checks for a null component and
		// an unknown alignment still apply.
		addLayoutComponent((String)constraints, comp);
	}


	/** Returns the maximum size of the layout given the components 
	 * contained in a parent container
	 */
	public Dimension maximumLayoutSize(Container target)
	{
		// The layout imposes no upper bound on the container's size.
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * 0.5 means centered on this axis.
	 */
	public float getLayoutAlignmentX(Container target)
	{
		// 	Assume that there no "alignment point" defined for all layout components
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		// 	Assume that there no "alignment point" defined for all layout components
		return 0.5f;
	}
	
	/** 
	 * Invalidates the layout, indicating that if the layout 
	 * manager has cached information it should be discarded 
	 */
	public void invalidateLayout(Container target)
	{
		dirty = true;
	}
}

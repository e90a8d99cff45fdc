/*
 * Places two side-by-side lists, each with a label above it, and up to two buttons stacked in the
 * gap between them. Components are registered under one of six string constraints into fixed
 * slots, and the size and layout methods read those slots directly. Both lists and both labels
 * must be added before any size or layout call, because they are used without null checks; only
 * the two buttons may be absent.
 */
package com.novell.application.console.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class NDualListLayout implements LayoutManager
{
    /** Call this with the proper constants to add components
     *  with the addLayoutComponent method
     */

    public static String LEFTLABEL = "leftlabel";
    public static String RIGHTLABEL = "rightlabel";
    public static String LEFTLIST = "leftlist";
    public static String RIGHTLIST = "rightlist";
    public static String TOPBUTTON = "toplist";
    public static String BOTTOMBUTTON = "bottomlist";

    public NDualListLayout()
    {
    }

    /** Add component.  Should have a constraint with one of the 
     *  constants defined above.
     */

    public void addLayoutComponent(
        String name,
        Component comp)
    {
        // Rejects a null component up front, so a slot is never filled with null by adding;
        // clearing a slot happens only through removeLayoutComponent.
        if (comp == null)
        {
            throw new IllegalArgumentException("cannot add to layout: null component: " + name);
        }

        // A null name is rejected here, before the equals checks, with the same unknown-constraint
        // message as an unmatched name.
        if (name == null)
        {
            throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + name);
        }

        // Adding again under a name already used simply overwrites that slot's reference; the
        // earlier component stays in the container but is no longer positioned by this layout.
        if (LEFTLIST.equals(name))
        {
            leftListComponent = comp;
        }
        else if (RIGHTLIST.equals(name))
        {
            rightListComponent = comp;
        }
        else if (TOPBUTTON.equals(name))
        {
            topButtonComponent = comp;
        }
        else if (BOTTOMBUTTON.equals(name))
        {
            bottomButtonComponent = comp;
        }
        else if (LEFTLABEL.equals(name))
        {
            leftLabelComponent = comp;
        }
        else if (RIGHTLABEL.equals(name))
        {
            rightLabelComponent = comp;
        }
        else
        {
            throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + name);
        }
    }

    /** Remove the component from whichever slot holds it.
     */

    public void removeLayoutComponent(
        Component comp)
    {
        // Matches by identity, not equals, and clears only the first slot that holds the
        // component; a component this layout never saw leaves every slot unchanged.
        if (comp == leftListComponent)
        {
            leftListComponent = null;
        }
        else if (comp == rightListComponent)
        {
            rightListComponent = null;
        }
        else if (comp == topButtonComponent)
        {
            topButtonComponent = null;
        }
        else if (comp == bottomButtonComponent)
        {
            bottomButtonComponent = null;
        }
        else if (comp == leftLabelComponent)
        {
            leftLabelComponent = null;
        }
        else if (comp == rightLabelComponent)
        {
            rightLabelComponent = null;
        }
    }
    /** Impl of java.awt.LayoutManager
     *  preferred size
     */

    public Dimension preferredLayoutSize(Container parent)
    {            
        // Calculate preferred sizes
        Dimension ltb = topButtonComponent == null ? 
                      new Dimension() :
                      topButtonComponent.getPreferredSize();
        // A missing button counts as a zero Dimension, so it adds nothing to the width sum below.
        Dimension lbb = bottomButtonComponent == null ?
                      new Dimension() :
                      bottomButtonComponent.getPreferredSize();
        Dimension lll = leftListComponent.getPreferredSize();
        Dimension rll = rightListComponent.getPreferredSize();
        Dimension lll2 = leftLabelComponent.getPreferredSize();
        Dimension rll2 = rightLabelComponent.getPreferredSize();

        int              width = 0;
        int              height = 0;

        // Width is both button widths added together plus, for each side, the wider of its list
        // and its label; e.g. buttons 80 and 60, left list 150 with label 40, right list 120 with
        // label 130 gives 80+60+150+130 = 420.
        width = ( ltb.width + lbb.width
                    + Math.max( lll.width, lll2.width )
                    + Math.max( rll.width, rll2.width ) );

        // Calculate the height
        height = Math.max( lll.height, rll.height );

        return new Dimension( width, height );
    }

    /** Impl of java.awt.LayoutManager
     *  minimum size
     */

    public Dimension minimumLayoutSize(Container parent)
    {            
        // Calculate minimum sizes
        Dimension ltb = topButtonComponent == null ? 
                      new Dimension() :
                      topButtonComponent.getMinimumSize();
        Dimension lbb = bottomButtonComponent == null ?
                      new Dimension() :
                      bottomButtonComponent.getMinimumSize();
        Dimension lll = leftListComponent.getMinimumSize();
        Dimension rll = rightListComponent.getMinimumSize();
        // Labels use their preferred size here, while lists and buttons use their minimum sizes.
        Dimension lll2 = leftLabelComponent.getPreferredSize();
        Dimension rll2 = rightLabelComponent.getPreferredSize();


        int              width = 0;
        int              height = 0;

        width = ( ltb.width + lbb.width
                    + Math.max( lll.width, lll2.width )
                    + Math.max( rll.width, rll2.width ) );

        // Calculate the height
        height = Math.max( lll.height, rll.height );

        return new Dimension( width, height );
    }

    /** Impl of java.awt.LayoutManager
     *  layout the container
     *  <br> - set the bounds of the labels
     *  <br> - set the bounds of the left list
     *  <br> - set the bounds of the right list
     *  <br> - set the bounds of the buttons
     */

    public void layoutContainer(Container parent)
    {
        Dimension   topButton;
        Dimension   bottomButton;
        Dimension   leftLabel;
        Dimension   rightLabel;

        // Calculate preferred sizes
        topButton = topButtonComponent == null ?
                      new Dimension() :
                      topButtonComponent.getPreferredSize();
        bottomButton = bottomButtonComponent == null ?
                      new Dimension() :
                      bottomButtonComponent.getPreferredSize();
        leftLabel = leftLabelComponent.getPreferredSize();
        rightLabel = rightLabelComponent.getPreferredSize();

        int              top;
        int              left;
        int              right;
        int              centerWidth;
        int              availHeight;

        // Calculate all of the bounds for the containers
        Insets           i;

        i = parent.getInsets();

        top = i.top;
        parent.getSize();
        left = i.left;
        right = parent.getSize().width - i.right;
        centerWidth = parent.getSize().width - (i.left + i.right);
        availHeight = parent.getSize().height - (i.top + i.bottom);

        int              buttonWidth = 0;

        // Both buttons get the width of the wider one, so they line up as a single centred column.
        buttonWidth = Math.max( topButton.width, bottomButton.width );

        int              listWidth = 0;

        // Each list gets half of what is left after the button column and a 10-pixel gap; e.g.
        // width 400 with no insets and buttonWidth 80 gives (400 - 90) / 2 = 155, so the left list
        // covers 0..155 and the right list 245..400.
        listWidth = ((centerWidth - (10 + buttonWidth)) / 2);

        // Set the bounds of the labels
        int              labelHeight;

        // Both lists start below the taller label, so they stay level even when the labels differ
        // in height.
        labelHeight = Math.max(leftLabel.height, rightLabel.height);
        leftLabelComponent.setBounds( left, top,
            listWidth, leftLabel.height );
        // The right label and right list are anchored to the right inner edge, so any odd pixel
        // from the halving ends up in the middle gap.
        rightLabelComponent.setBounds( right - listWidth, top,
            listWidth, rightLabel.height );

        // Set the bound of the left list
        leftListComponent.setBounds( left, top + labelHeight,
            listWidth, availHeight - labelHeight );

        // Set the bounds of the right list
        rightListComponent.setBounds( right - listWidth, top + labelHeight, 
            listWidth, availHeight - labelHeight );

        int          buttonTab = 0;

        // buttonTab is the height of the button stack: both buttons plus 10 pixels between them.
        buttonTab = topButton.height 
                    + bottomButton.height + 10;

        if ( topButtonComponent != null )
        {
            // With the numbers above, x = (400 - 80 + 1) / 2 = 160, leaving 5 pixels to each list;
            // with labelHeight 20, availHeight 300 and two 25-pixel buttons, y = 20 + (300 - 60) /
            // 2 = 140.
            topButtonComponent.setBounds(
                left + ((centerWidth - buttonWidth + 1) / 2),
                labelHeight + ((availHeight - buttonTab) / 2),
                buttonWidth,
                topButton.height );
        }
        if ( bottomButtonComponent != null )
        {
            // The bottom button sits 10 pixels under the top one, e.g. 140 + 25 + 10 = 175; if the
            // top button is absent its height counts as zero.
            bottomButtonComponent.setBounds(
                left + ((centerWidth - buttonWidth + 1) / 2),
                labelHeight + ((availHeight - buttonTab) / 2) + topButton.height + 10,
                buttonWidth,
                bottomButton.height );
        }
    }
    
    /** data members
     */
    private Component            leftLabelComponent;
    /**
     * Each slot holds at most one component, filled only by addLayoutComponent and cleared only by
     * removeLayoutComponent.
     */
    private Component            rightLabelComponent;
    private Component            rightListComponent;
    private Component            leftListComponent;
    private Component            topButtonComponent;
    private Component            bottomButtonComponent;
    
}

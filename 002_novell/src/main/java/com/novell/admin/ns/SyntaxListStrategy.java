/*
 * Gives list values ordered-sequence behaviour. Insert and remove are always refused and no
 * syntaxes are offered for adding. The string form joins component strings up to a size limit.
 * Equality and ordering walk both lists in step while holding both lists' monitors, and bounds
 * checks never succeed. Subclasses supply value creation and the facade.
 */
package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Structure sequence of values with order significance.
 **/
public abstract class SyntaxListStrategy implements SyntaxStrategy
{

    public Vector getAddableSyntaxes( ValueList obj )
    {
        // An empty Vector means no syntax is offered for adding elements to the list.
        return new Vector();
    }

    public boolean canInsertComponent( ValueList obj0, ValueComponent obj1 )
    {
        // Returns false for any list and component, so this strategy never allows insertion;
        // removal below is refused the same way.
        return false;
    }

    public boolean canRemoveComponent( ValueList obj0, ValueComponent obj1 )
    {
        return false;
    }

    public String toString( ValueComponent obj )
    {
        if( obj instanceof ValueList )
        {
            ValueList vList   = (ValueList)obj;
            StringBuffer strBuffer = new StringBuffer();
            Enumeration   vEnum   = vList.getComponents();
            while( vEnum.hasMoreElements() )
            {
                strBuffer.append( vEnum.nextElement().toString() );
                // The limit is checked after appending, so the result can overshoot it by up to
                // one component's string: with a limit of 256 and components of 200 characters
                // each, the loop stops at 400 characters.
                if( strBuffer.length()>=TOSTRING_LIMIT )
                    break;
            }
            return new String( strBuffer );
        }
        else
            return obj.toString();
    }

    public boolean equals( ValueComponent a, ValueComponent b )
    {
        if( a instanceof ValueList )
        {
            // Syntaxes are compared by reference, so lists whose syntax objects differ are unequal
            // without their components being inspected.
            if( a.getSyntax() != b.getSyntax() )
                return false;
            else
            {
                ValueList aList = (ValueList)a;
                ValueList bList = (ValueList)b;
                // The two lists are locked in one order, whichever is passed first, so that two
                // threads comparing the same pair the other way round cannot wait on each other.
                boolean aFirst = System.identityHashCode(aList) <= System.identityHashCode(bList);
                synchronized(aFirst ? aList : bList)
                {
                synchronized(aFirst ? bList : aList)
                {
                    // Counts are checked first so the step-by-step loop below never calls
                    // nextElement on bEnum past its end.
                    if( aList.getComponentCount() != bList.getComponentCount() )
                        return false;
                    
                    // Get equivalent Enumeration objects for comparison
                    Enumeration aEnum = aList.getComponents();
                    Enumeration bEnum = bList.getComponents();
                    while( aEnum.hasMoreElements() )
                    {
                        // Each pair is compared with the component's own equals, and the first
                        // mismatch ends the walk.
                        if( ( (ValueComponent)aEnum.nextElement()).equals
                          ( (ValueComponent)bEnum.nextElement() ) == false )
                            return false;
                    }
                }
                }
                return true;
            }
        }
        else
            throw new AdminError( BAD_EQUAL_OBJ, getClass() );
    }

    public long compare( ValueComponent a, ValueComponent b )
    {
        if( !(a instanceof ValueList) || !(b instanceof ValueList) )
            throw new AdminError( BAD_COMPARE_OBJ, getClass() );
        
        else if( a.getSyntax() != b.getSyntax() )
        {
            // Lists of different syntaxes are ordered by syntax id difference: ids 5 and 3 give 2,
            // placing a after b.
            return a.getSyntax().getId() - b.getSyntax().getId();
        }
        else
        {
            ValueList aList = (ValueList)a;
            ValueList bList = (ValueList)b;
            // Locked in the same order as in equals.
            boolean aFirst = System.identityHashCode(aList) <= System.identityHashCode(bList);
            synchronized(aFirst ? aList : bList)
            {
            synchronized(aFirst ? bList : aList)
            {
                Enumeration aEnum = aList.getComponents();
                Enumeration bEnum = bList.getComponents();
                // The walk stops at the end of the shorter list, and the first nonzero component
                // comparison decides the order.
                while( aEnum.hasMoreElements() && bEnum.hasMoreElements() )
                {
                    long cmp = ( (ValueComponent)aEnum.nextElement()).compareTo
                               ( (ValueComponent)bEnum.nextElement() );
                    if( cmp != 0L )
                        return cmp;
                }
                
                // This is reached only when one list is a prefix of the other, so the count
                // difference decides. For example, 2 against 3 components gives -1 and the shorter
                // list sorts first, while identical lists give 0.
                return aList.getComponentCount() - bList.getComponentCount();
            }
            }
        }
    }
    
    /**
     * Creates a facade object through which the list value can be viewed.
     * 
     * @return facade of the object (eg. Vector)
     */
    public abstract Object createFacade( ValueComponent obj )
    throws IncompatibleComponentException;
    
    public boolean isWithinBounds( ValueComponent a, long lower, long upper )
    {
        if( a instanceof ValueList )
        {
            // A list has no numeric range, so any ValueList is reported as out of bounds. Any
            // other component raises AdminError.
            return false;
        }
        else
            throw new AdminError( BAD_BOUNDS_OBJ, getClass() );
    }

    public abstract ValueComponent createValueComponent();

    public abstract ValueComponent createValueComponent( Object obj )
    throws ComponentCreationException;
    
    /**
     * Maximum length gathered by toString
     */
    protected static final int TOSTRING_LIMIT = 256;
    /**
     * Constants for exceptions
     */
    private static final int BAD_EQUAL_OBJ  = 1;
    private static final int BAD_COMPARE_OBJ= 2;
    private static final int BAD_BOUNDS_OBJ = 3;
}

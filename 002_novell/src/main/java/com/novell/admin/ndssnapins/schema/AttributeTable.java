/*
 * Displays schema attributes in a single-selection table whose rows are three-element arrays: a
 * label with the attribute name and an icon, a mandatory flag and a naming flag. addNode builds
 * such a row and hands it to the table's model, and getSelectedAttribute reads the name back from
 * the selected row. sort reorders the model's row vector with a JGL sort driven by SortPredicate,
 * then repaints. SortPredicate orders rows by name, icon, mandatory flag or naming flag, and falls
 * back to the name on ties.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.ns.AttributeDefinition;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.adapters.VectorArray;
import com.objectspace.jgl.algorithms.Sorting;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

//===========================================================================================
class AttributeTable extends JTable
{

    //=======================================================================================
    final class SortPredicate implements BinaryPredicate {
        /**
         * One of CLASS, NAME, MANDATORY or NAMING; any other value makes execute return false for
         * every pair, which leaves all rows tied.
         */
        private int sortType;

        //-----------------------------------------------------------------------------------
        public SortPredicate( int type )
        {
            sortType = type;
        }

        //-----------------------------------------------------------------------------------
        public boolean execute( java.lang.Object first, java.lang.Object second)
        {
           // Returns true when first must come before second; both arguments are row arrays built
           // by addNode.
           String value1, value2;
           Object[] obj1 = ( Object[])first;
           Object[] obj2 = ( Object[])second;
           if( sortType == NAME )
           {
               return sortRowByName( obj1, obj2 );
           }
           else if( sortType == CLASS )
           {
               // CLASS rows are ordered by the string form of each label's icon, so rows with
               // equal icon strings group together and are then ordered by name.
               value1 = ((JLabel)obj1[0]).getIcon().toString();
               value2 = ((JLabel)obj2[0]).getIcon().toString();

               int rc = value1.compareTo(value2);
               if( rc == 0 )
                   return sortRowByName( obj1, obj2 );
               else if( rc < 0 ) 
                   return true;
               else 
                   return false;
           }
           else if( sortType == MANDATORY )
           {
               // Rows with the mandatory flag set come first: true against false returns true,
               // false against true returns false, and equal flags fall back to name.
               boolean bool1 = ((Boolean)obj1[1]).booleanValue();
               boolean bool2 = ((Boolean)obj2[1]).booleanValue();
               // sort on name if equal, otherwise true before false
               if( bool1 == bool2 )
                   return sortRowByName( obj1, obj2 );
               else
                   return bool1;
           }
           else if( sortType == NAMING )
           {
               // compare the next two...
               boolean bool1 = ((Boolean)obj1[2]).booleanValue();
               // The naming flag at index 2 is compared the same way, with set flags first.
               boolean bool2 = ((Boolean)obj2[2]).booleanValue();
               if( bool1 == bool2 )
                   return sortRowByName( obj1, obj2 );
               else
                   return bool1;
           }
           return false;
        }

        /**
         * Strict less-than on the label texts using String.compareTo, which is case-sensitive.
         * Equal names return false, and Zeta sorts before alpha because Z has a lower character
         * code than a.
         */
        private final boolean sortRowByName( Object obj1[], Object obj2[])
        {
               String value1, value2;
               value1 = ((JLabel)obj1[0]).getText();
               value2 = ((JLabel)obj2[0]).getText();

               if((value1.compareTo(value2)) >= 0) 
                   return false;
               else
                   return true;
        }
   }

    //=======================================================================================
    public AttributeTable()
    {
        // The model is created here and handed to JTable; its column names must match the header
        // strings looked up below, or getColumn throws IllegalArgumentException.
        super(new AttributeTableModel());
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sizeColumnsToFit( true );

        TableColumn column = getColumn(
                                           schema.getString(
                                           "attributeColumnHeaderKey"));
        // The name column uses NameRenderer and is kept at least 65 pixels wide.
        column.setCellRenderer(new NameRenderer());
        column.setMinWidth(65);

        column = getColumn(schema.getString( "mandatoryColumnHeaderKey") );
        // Both flag columns use BooleanRenderer.
        column.setCellRenderer(new BooleanRenderer());
        
        column = getColumn(schema.getString( "namingColumnHeaderKey") );
        column.setCellRenderer(new BooleanRenderer());
    }

    /**
     * Initialized right after the superclass constructor returns, so it holds the same
     * AttributeTableModel passed to super.
     */
    private AttributeTableModel model = ( AttributeTableModel ) getModel();

    /**
     * Sort keys for sort. They are not column indexes: the name sits in column 0 while NAME is 1,
     * and CLASS sorts by icon.
     */
    static final int CLASS = 0;
    static final int NAME = 1;
    static final int MANDATORY = 2;
    static final int NAMING = 3;

    //=======================================================================================
    public void sort( int type )
    {
        // The model's row vector is sorted through a VectorArray adapter using the chosen
        // predicate; repaint then redraws the table.
        Vector vector = model.getDataVector();
        VectorArray arrv = new VectorArray(vector);
        SortPredicate sp = new SortPredicate(type);
        Sorting.sort(arrv, sp);
        repaint();
    }

    //=======================================================================================
    public String getSelectedAttribute()
    {
        // The selected row index is used directly as an index into the model's row vector; -1
        // means nothing is selected and yields null.
        int index = getSelectedRow();
        if( index >=0 )
        {
            Object[] obj = (Object[])model.getDataVector().elementAt( index );
            if( obj != null )
                return (( JLabel)obj[0]).getText();
        }
        return null;
    }
    
    //=======================================================================================
    public void addNode( AttributeDefinition attr, 
                         boolean mandatory,
                         boolean naming,
                         Icon icon )
   {
        // The row layout matches what SortPredicate reads: label at 0, mandatory flag at 1, naming
        // flag at 2.
        Object[] obj = new Object[3];
        JLabel label = new JLabel( attr.getName(), icon, SwingConstants.LEFT );
        obj[0] = label;
        obj[1] = new Boolean( mandatory );
        obj[2] = new Boolean( naming );
        model.addRow( obj );
    }

    //=======================================================================================
    public void removeAllNodes()
    {
        // Clearing is left to the model; repaint redraws the emptied table.
        model.removeAllNodes();
        repaint();
    }

}; // end class AttributeTable

//===========================================================================================

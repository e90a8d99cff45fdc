/*
 * Draws a Boolean table cell as a centered check mark icon, shown only for true, in the list's
 * selection colors or its normal colors. The same label instance is set up again and returned for
 * each cell.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.ui.uicommon;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

//===========================================================================================
class BooleanRenderer extends JLabel implements TableCellRenderer
{

    //=======================================================================================
    public BooleanRenderer()
    {
        super();
        this.setHorizontalAlignment( SwingConstants.CENTER );
    }

    //=======================================================================================
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int col)
    {
        // For a non-null value, selected rows use the white check and other rows the plain check;
        // a false value or a missing image clears the icon.
        if( value != null)
        {
            ImageIcon icon = null;

            if( isSelected )
                icon = uicommon.getImageIcon( "whiteCheck.gif" );
            else
                icon = uicommon.getImageIcon( "check.gif" );

            if( icon != null && ( ( Boolean )value).booleanValue() )
                this.setIcon( icon );
            else
                this.setIcon( null );
        }

        // JLabel is not opaque by default, so without this its background color would not be
        // painted.
        this.setOpaque(true );
        if( true == isSelected )
        {
            // The colors come from the look and feel's list entries, so selected and unselected
            // cells match list styling.
            this.setForeground(UIManager.getColor("List.selectionForeground") );
            this.setBackground( UIManager.getColor( "List.selectionBackground" ) );
        }
        else
        {
            this.setForeground( UIManager.getColor( "List.foreground" ) );
            this.setBackground( UIManager.getColor( "List.background" ) );
        }
        return this;
    }
}; // end class BooleanRenderer

//===========================================================================================

/*
 * Lets the keyboard jump a combo box to the first entry whose label text begins with the typed
 * character, comparing both sides in upper case.
 */
package com.novell.admin.snapins.find;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class CBSelectionManager implements JComboBox.KeySelectionManager
{
    public void CBSelectionManager()
    {
        return;
    }

    /**
     * Returns the index of the first label starting with the given key,
     * ignoring case, or -1 if none matches.
     */
    public int selectionForKey(char key, ComboBoxModel model)
    {
        int compareValue = -1;
        String compString;
        for(int index = 0;(index< model.getSize());index++)
        {
            // Every model element must be a JLabel, or this cast throws; upper-casing here and on
            // the key makes typing 'b' match a label such as "Bindery".
            compString = ((JLabel)model.getElementAt(index)).getText().toUpperCase();
            char tmpc[] = new char[1];
            tmpc[0]=key;
            String keyString = new String(tmpc);
            if (compString.startsWith(keyString.toUpperCase()))
            {
                compareValue = index;
                break;
            }
        }
        return compareValue;
    }
}

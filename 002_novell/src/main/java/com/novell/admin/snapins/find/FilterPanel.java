/*
 * Builds a Swing panel where the user enters a name filter and checks object types for a search,
 * and reads both choices back. The constructor keeps the shell and result modifier and copies the
 * modifier's filter entries. Then init takes the shell's tree selection, initClassList turns that
 * selection's namespace object types into check-box nodes, and layoutControls puts those nodes in
 * a scrolled list under a name text field. This order matters: the type list needs the tree
 * selection, and the layout reads the filled node vector. The mouse and key handlers keep the
 * "[All types(*)]" row and the individual types exclusive and pass Enter and Escape on.
 */
package com.novell.admin.snapins.find;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.widgets.NCheckBoxList;
import com.novell.application.console.widgets.NCheckBoxListNode;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.objectspace.jgl.adapters.ObjectArray;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessString;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

public class FilterPanel extends JPanel implements MouseListener, KeyListener
{
	/**
	 * A type named exactly this is left out of the check-box list.
	 */
	private static final String ALIAS_STR = "Alias";
	
	/**
	 * Width in pixels shared by the name field and the type list's scroll pane.
	 */
	public static final int COMPONENT_WIDTH = 250;
	public static final int COMPONENT_HEIGHT = 21;
     
	private Shell shell;
    private ResultModifier		resultModifier;
    /**
     * Stays null when no result modifier is given; only element 0 is ever read, to preset both
     * controls.
     */
    private ResultModifierFilterEntry[] filterEntries;
    private ObjectEntry  objectEntry;

    private NSizedTextField     findTF;
 
    private NCheckBoxList	  	cbList;
    /**
     * Check-box nodes built by initClassList and handed to cbList in layoutControls; it stays
     * empty when there is no tree selection or the object types can't be read.
     */
    private Vector 				classListV;

    public FilterPanel(Shell shell, ResultModifier resultModifier)
    {
        this.shell = shell;
        this.resultModifier = resultModifier;
        if (this.resultModifier != null)
        {
            this.filterEntries = resultModifier.getFilters();
        }        
    	init();
    	initClassList();
    	layoutControls();
    }


  /**
   * Fixed margins: 5 at the top, 10 on the left, none at the bottom and 15 on the right.
   */
  public Insets getInsets()
  {
    return new Insets(5,10,0,15);
  }


    private void init()
    {
    	// The vector must exist before initClassList adds nodes to it.
    	this.classListV = new Vector(50);
                
    	// The selected tree object decides which namespace's object types fill the list; with no
    	// selection the list stays empty.
    	objectEntry = shell.getTreeSelection();
    }


    /**
    * This method builds the UI.
    */
    private void layoutControls()
    {   
        JPanel panel = new JPanel(new NVerticalFlowLayout(true, 7));
        JPanel twoColPanel = new JPanel(new BorderLayout());
        
        String nameFilter;
        // With no modifier or no filter entries the field shows "*"; otherwise only the first
        // filter entry's name filter is shown.
        if ((resultModifier == null) || (filterEntries == null) || (filterEntries.length == 0))
        {
            nameFilter = "*";
        }
        else 
        {
            nameFilter = filterEntries[0].getNameFilter();
        }

        // The preferred size is overridden so the field is always 250 by 21, whatever its text.
        findTF = new NSizedTextField(nameFilter, 64) {
            public Dimension getPreferredSize()
            {
                return new Dimension(COMPONENT_WIDTH, COMPONENT_HEIGHT);
            }
        };
        findTF.setEditable(true);
        
        JLabel findL = new JLabel();
        twoColPanel.add(findL, BorderLayout.NORTH);
        twoColPanel.add(findTF, BorderLayout.SOUTH);
        Loc.setText(findL, findTF, find.getString("nameKey"));

        // Class Filter object information
        JPanel twoColClassPanel = new JPanel(new BorderLayout());
        JLabel classL = new JLabel();
        twoColClassPanel.add(classL, BorderLayout.NORTH);
        cbList = new NCheckBoxList();
        // A fixed 250 by 200 preferred size keeps the list height steady however many types there
        // are.
        JScrollPane jsp = new JScrollPane(cbList) {
            public Dimension getPreferredSize()
            {
                return new Dimension(COMPONENT_WIDTH, 200);
            }
        };
        // The nodes are already built, so the list opens with the preset check states.
        cbList.addElements(classListV);

        twoColClassPanel.add(jsp, BorderLayout.SOUTH);        
        Loc.setText(classL, cbList, find.getString("objectTypeKey"));

        findTF.setName("Find");
        cbList.setName("List");

        // Add controls to the panel
        panel.add(twoColPanel);

        panel.add(twoColClassPanel);
        
        this.add(panel);

        // Add listeners for UI elements
        cbList.addMouseListener(this);
        // Only the text field gets the key listener, so Enter and Escape are passed on only while
        // it has focus.
        findTF.addKeyListener(this);
    }
    
     /**
    *This method initializes the classList object with classType information
    */
    private void initClassList()
    {
		// Stays null unless the modifier has at least one filter entry; null means no type is
		// preset as checked.
		String[] tempClassFilter = null;
		
		if ((resultModifier == null) || (filterEntries == null) || (filterEntries.length == 0))
		{
			// do nothing.
		}
		else
		{
			tempClassFilter = filterEntries[0].getTypeFilter();
		}

        if (objectEntry != null)
        {  
            ObjectType[] objectType = null;
            // Get classtypes from server
            try 
            {
            	// A SnapinException is swallowed, so objectType stays null and the list gets no
            	// rows at all, not even the all-types row.
            	objectType = objectEntry.getNamespace().getObjectTypes(objectEntry);
            	
            } catch (SnapinException exception) { }
  
            if (objectType != null)
            {
                String[] classTypes = new String[objectType.length];
                for (int i = 0; i < objectType.length; i++)
                {
					classTypes[i] = objectType[i].getName();
                }
                
                // Sort object types names from the server
                ObjectArray oArray = new ObjectArray(classTypes);
                // Names are sorted in ascending string order before any nodes are added, so rows
                // after the all-types row appear alphabetically.
                Sorting.sort(oArray, new LessString());
				boolean defaultSelection = false;

				// The all-types row starts checked with no modifier, or with filter entries but no
				// type filter (this includes an empty entry array). A modifier whose getFilters
				// returned null leaves it unchecked.
				if (resultModifier == null)
				{
					defaultSelection = true;
				}
				else if ((filterEntries != null) && (tempClassFilter == null))
				{
					defaultSelection = true;
				}
				
     			// Row 0 is always the all-types entry; mouseReleased relies on that index.
     			classListV.addElement(new NCheckBoxListNode("[All types(*)]", defaultSelection));

				boolean isAliasPresent = false;
                for (int iRow = 0; iRow < oArray.size(); iRow++)                  
                {	
                	// The flag means only the first "Alias" is dropped; a second identical name
                	// would still be added.
                	if ((isAliasPresent == false) && (ALIAS_STR.equals(oArray.at(iRow))))
                	{
						// do nothing. We dont need to add "Alias" to the list.
						isAliasPresent = true;
                	}
                	else
                	{
						boolean matchFound = false;

						// This holds whenever resultModifier is null, because filterEntries is
						// only set from a non-null modifier; every type row then starts unchecked.
						if ((resultModifier == null) && (filterEntries == null))
						{
							matchFound = false;
							classListV.addElement(new NCheckBoxListNode((String)oArray.at(iRow), matchFound));									
						}
						else
						{
							matchFound = false;

							if (tempClassFilter != null)
							{
								for (int traverse = 0; traverse < tempClassFilter.length; traverse++)
								{
									// Exact, case-sensitive match: a type filter of {"User"}
									// checks the "User" row but not "user".
									if ((tempClassFilter[traverse].equals(oArray.at(iRow))))
									{
										matchFound = true;
										break;
									}
								}
							}
							
							classListV.addElement(new NCheckBoxListNode((String)oArray.at(iRow), matchFound));									
						}
                	}
                } // for
		    } // objectType != null
		} // objectEntry != null
     }
    
     /**
    * Get what the user entered in the filter text box.
    */
    public String getNameFilter()
    {
        // Returns the field text as typed, including the preset "*" if the user left it.
        return ((JTextComponent)findTF).getText();
    }

    /**
    * Get the selected class types the user choose from the filter dialog box.
    */
    public String[] getSelectedTypeFilter()
    {
        String[] typeFilter;
        Vector vec = cbList.getCheckedNodes();
        typeFilter = new String[vec.size()];

        for (int i=0; i < vec.size(); i++)
        {
            // The all-types row is returned like any other, so checking only it gives {"[All
            // types(*)]"}; checking nothing gives an empty array.
            typeFilter[i] = ((NCheckBoxListNode)vec.elementAt(i)).getText();
         }
        return typeFilter;
    }
    
      /**
    * A mouse event handler.
    */
    public void mouseEntered(MouseEvent e){}

    /**
    * A mouse event handler.
    */
    public void mouseExited(MouseEvent e){}

    /**
    * A mouse event handler.
    */
    public void mousePressed(MouseEvent e){}

    /**
    * A mouse event handler.
    * Keeps the "All types" entry and the individual types mutually exclusive.
    */
    public void mouseReleased(MouseEvent e)
    {
        if (e.getSource() == cbList)
        {
			// The selected index is taken as the row that was just clicked.
			int iSelectedRow = ((JList)cbList).getSelectedIndex();

			if (iSelectedRow != -1)
			{	
                Vector vALL = cbList.getAllNodes();
                Vector vSelected = cbList.getCheckedNodes();

                // Unchecking an individual type changes nothing else, even if that leaves no row
                // checked.
                if ((iSelectedRow != 0) && 
                	(!((NCheckBoxListNode)vALL.elementAt(iSelectedRow)).isChecked()))						
                {
                    return;
                }

                if (iSelectedRow == 0) // "All Type" is selected.
                {
                    // set all others to be unchecked
                    NCheckBoxListNode node = (NCheckBoxListNode)vALL.elementAt(iSelectedRow);
                	if (node.isChecked())
                	{
                		// The loop starts at index 1 of the checked nodes, so the first checked
                		// node is left alone and every later checked type is cleared.
                		for (int i = 1; i < vSelected.size(); i++)
                		{
             				((NCheckBoxListNode)vSelected.elementAt(i)).setChecked(false);   					
                		}
                	}
                	else
                	{
                		// Unchecking the all-types row while nothing else is checked re-checks it
                		// at once.
                		if (vSelected.size() == 0)
                		{
                			node.setChecked(true);	
                		}
                	}
				}
				else
				{
    				// Checking a type clears a checked all-types row: with All checked, clicking
    				// "User" leaves only "User" checked.
    				NCheckBoxListNode tNode = (NCheckBoxListNode)vALL.elementAt(0);
    				if (vSelected.size() == 0)
    				{
    					tNode.setChecked(true);
    				}
    				else if (tNode.isChecked())
    				{    					
    					tNode.setChecked(false);
    				}						
				}
				
				// The panel is repainted so the check boxes changed in code show at once.
				repaint();
			}
		}
    }

    /**
    *A mouse event handler. Do nothing here.
    */
    public void mouseClicked(MouseEvent e) { }



    /**
    * A key event handler.
    * Forwards released Enter and Escape keys to this panel.
    */
    public void keyReleased(KeyEvent ke)
    {
        int keyVal = ke.getKeyCode();
        if ((keyVal == ke.VK_ENTER) || (keyVal == ke.VK_ESCAPE))
        {
            // processKeyEvent hands the event to this panel's own key listeners, so a container
            // that listens on the panel can react to Enter or Escape typed in the name field.
            this.processKeyEvent(ke);
        }
    }

    /**
    *A required key event handler. Do nothing here.
    */
    public void keyTyped(KeyEvent ke) { }

    /**
    * A required key event handler. Do nothing here.
    */
    public void keyPressed(KeyEvent ke) { }

}

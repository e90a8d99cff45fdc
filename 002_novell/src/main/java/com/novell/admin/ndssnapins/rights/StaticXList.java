/*
 * Shows a column of marker labels, each an "X" or blank, beside a column of components the caller
 * supplies. Two parallel jgl Arrays hold the components and their markers, and position i in one
 * pairs with position i in the other. addItems, setMark and clearAllMarks only change those arrays
 * and then call reAddItemsToPanels, which rebuilds both grid panels so the rows stay aligned.
 */
package com.novell.admin.ndssnapins.rights;

import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StaticXList extends JPanel {

    static class XLabel extends JLabel {
        
        private StaticXList owner;
        
        public XLabel(StaticXList owner, String mark) {
            super(mark);
            this.owner = owner;
        }
        
        public XLabel(StaticXList owner, String mark, int vertical_align) {
            super(mark, vertical_align);
            this.owner = owner;
        }
        
        // sized as if it showed the dummy text, so blank and marked labels line up
        public Dimension getPreferredSize() {
            String theText = getText();
            // The real text is swapped out only around the super call and then put back, so the
            // label keeps showing its own text.
            setText(dummy);
            Dimension preferredSize = super.getPreferredSize();
            setText(theText);
            return preferredSize;
        }
        
        public Dimension getMinimumSize() {
            String theText = getText();
            setText(dummy);
            Dimension minimumSize = super.getMinimumSize();
            setText(theText);
            return minimumSize; 
        }
    }
    
    private static String blank = " ";
    private static String mark = "X";
    
    protected static String dummy = "XX";
    
    public StaticXList() {
        // Field initializers run before this body, so markPanel already exists here even though
        // its declaration comes later.
        super(new BorderLayout(5, 0), false);
        
        markPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        labelPanel = new JPanel();
        
        add(markPanel, BorderLayout.WEST);
        add(labelPanel, BorderLayout.CENTER);

    }
    
    private Array labelArray = new Array();
    private Array markArray = new Array();
    private JPanel markPanel = new JPanel();
    private JPanel labelPanel;
        
    public void addItems(Vector theItems) {
        for (Enumeration e = theItems.elements(); e.hasMoreElements() ;) {
            Object o = e.nextElement();
            // Items that are not Components are skipped, and each kept item gets a blank marker at
            // the same index, so the two arrays stay the same length.
            if (o instanceof Component) {
            	labelArray.add(o);
            	markArray.add(new XLabel(this, blank));
            }
        }
        reAddItemsToPanels();
    }
    
    
    public void reAddItemsToPanels() {
        int loop;
        int labelArraySize = labelArray.size();
        
        markPanel.removeAll();
        labelPanel.removeAll();
        
        // Both grids have one column, one row per item and equal gaps, so marker i sits beside
        // component i. With zero items the row count is 0, which GridLayout accepts because the
        // column count is 1.
        labelPanel.setLayout(new java.awt.GridLayout(labelArraySize, 1, 5, 5));
        markPanel.setLayout(new java.awt.GridLayout(labelArraySize, 1, 5, 5));
        
        for (loop = 0; loop < labelArraySize; loop++) {
        	markPanel.add((Component)markArray.at(loop));
        	labelPanel.add((Component)labelArray.at(loop));
        }
        
        validate();
        return;
    }
    
    public void setMark(Component compTag, boolean mark) {
    	// Components that were never added are ignored. If a component was added twice, indexOf
    	// finds its first position, so only that row's marker changes.
    	if (labelArray.contains(compTag)) {
    		XLabel marker;
    		if (mark) {
    			marker = new XLabel(this, StaticXList.mark, JLabel.CENTER);
    		} else {
    			marker = new XLabel(this, blank);
    		}
    		// The old XLabel is replaced by a new one rather than having its text changed, and the
    		// rebuild puts the new label into the panel.
    		markArray.put(labelArray.indexOf(compTag), marker);
    		reAddItemsToPanels();
    	}
    }
        
    public void clearAllMarks() {
        for (int i = 0; i < markArray.size(); i++){
        	markArray.put(i, new XLabel(this, blank));
        }
        reAddItemsToPanels();
    }
    
}

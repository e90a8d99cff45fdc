/*
 * Declares the operations a presenter for VListContentPanel supplies, grouped as follows. Setup
 * binds it to a panel and an ObjectEntryEnumeration model. Queries report the entry count and
 * whether the model is empty, and map a Point to an entry. Selection methods read, replace, extend
 * and clear selected entries and notify ListSelectionListeners. Painting and entry-metrics methods
 * redraw the content. Handlers take arrow keys and the panel's resize, focus and mouse events.
 * Only the signatures appear here, so each implementation decides how these steps depend on one
 * another.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.ListSelectionListener;

/**
 *  VListContentUI provides the interface definition for the UI
 *  presenter object used by the VListContentPanel object.
 */
 
public interface VListContentUI
{
    public void cleanUp();
    
    public void setComponent( VListContentPanel component );
    
    public void setModel( ObjectEntryEnumeration model );
    
    public boolean isModelEmpty();
    
    public int getCount();
    
    public ObjectEntry locationToObject( Point p );
    
    public void addListSelectionListener( ListSelectionListener l );

    public void removeListSelectionListener( ListSelectionListener l );
    
    public ObjectEntry getSelectedObject();
    
    public ObjectEntryCollection getSelectedObjects();
    
    public void setSelectedObjects( ObjectEntryCollection objects );
    
    public void addSelectedObjects( ObjectEntryCollection objects );
    
    public void clearSelection();
    
    public void selectAll();
    
    public void ensureObjectIsVisible( ObjectEntry target );
    
    public void setSelectionMode( int mode );
        
    /**
     * The two moveTo overloads take either a single first letter as an int or a whole name; the
     * status bar's type-down Enter key hands its typed text to the panel's moveTo(String).
     */
    public void moveTo( int firstLetter );
    
    public void moveTo( String name );
    
    public void setGlobalEntries( ObjectEntry[] globalEntries );
    
    public int getSelectionMode();

    public void paintContent( Graphics g );
    
    public void entryMetricsChanged();
    
    public void onUpArrow();
    
    public void onDownArrow();
    
    public void onLeftArrow();
    
    public void onRightArrow();
    
    public void onShiftUpArrow();
    
    public void onShiftDownArrow();
    
    
    /**
     * The handlers receive the raw AWT event objects, so an implementation reads coordinates,
     * modifiers or focus details from them directly.
     */
    public void onComponentResized( ComponentEvent e );
    
    public void onFocusGained( FocusEvent e );
    
    public void onFocusLost( FocusEvent e );
    
    public void onMousePressed( MouseEvent e );
    
    public void onMouseReleased( MouseEvent e );
    
    public void onMouseDragged( MouseEvent e );
    
    public void onMouseMoved( MouseEvent e );
}

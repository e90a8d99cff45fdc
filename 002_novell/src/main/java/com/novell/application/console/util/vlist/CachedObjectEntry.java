/*
 * Pairs an ObjectEntry with a display name and icon and a completion flag. complete fetches both
 * values from the given VListContentPanel and sets the flag, while markComplete only sets the
 * flag, so callers can test isComplete before running the lookups again.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import javax.swing.Icon;

public class CachedObjectEntry {

    private ObjectEntry objectEntry;
    private String displayName;
    private Icon icon;
    private boolean completed = false;   

    public CachedObjectEntry(ObjectEntry objectEntry) {
        this.objectEntry = objectEntry;
    }
    
    /**
     * Supplying a name and icon here still leaves completed false; only complete or markComplete
     * set it.
     */
    public CachedObjectEntry(ObjectEntry objectEntry, String displayName, Icon icon) {
        this.objectEntry = objectEntry;
        this.displayName = displayName;
        this.icon = icon;
    }
    
    public void setObjectEntry( ObjectEntry objectEntry ) {
        this.objectEntry = objectEntry;
    }    
    
    public ObjectEntry getObjectEntry() {
        return objectEntry;
    }
    
    public void setDisplayName( String displayName ) {
        this.displayName = displayName;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setIcon( Icon icon ) {
        this.icon = icon;
    }
    
    public Icon getIcon() {
        return icon;
    }
    
    public boolean isComplete() {
        return completed;
    }
    
    public void markComplete() {
        completed = true;
    }
    
    /**
     * Overwrites any name or icon given earlier, even when the panel returns null.
     */
    public void complete(VListContentPanel parent) {
        displayName = parent.getDisplayNameForObject( objectEntry );
        icon = parent.getDisplayIconForObject( objectEntry );
        completed = true;
    }
}

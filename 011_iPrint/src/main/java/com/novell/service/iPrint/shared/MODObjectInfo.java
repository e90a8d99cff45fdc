/*
 * Pairs an object name with an Attributes set and returns both as the same references that were
 * passed to the constructor.
 */
package com.novell.service.iPrint.shared;

import javax.naming.directory.Attributes;

public class MODObjectInfo {
    private String objectName;
    private Attributes attrSet;
    
    public MODObjectInfo(String name, Attributes attSet) {
        objectName = name;
        attrSet = attSet;
    }
    
    public String getName() { return objectName; }
    public Attributes getAttributeSet() { return attrSet; }
    
}

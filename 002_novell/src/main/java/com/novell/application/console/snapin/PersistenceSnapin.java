package com.novell.application.console.snapin;

/**
 *
 * Namespace snapins and extension snapins implement this interface
 * to maintain their own persistent data.
 * </p>
 * 
 * @see NamespaceSnapin
 * @see ExtensionSnapin
 */
public interface PersistenceSnapin extends Snapin
{
    /** 
     * Sets a snapin-specific property that is to be persisted.
     *  
     * @param key        Is the property key to set.
     * @param value      Is the value for the supplied key.
     */
    public void setProperty(String key, String value);

    /**
     * Returns a property based on the value of the key.
     * 
     * @param key      Is the key to associate with the property.
     * @return Returns the value specified for the property.
     */
    public String getProperty(String key);

    /** 
     * Removes a property, that is the key and its supplied value.
     * 
     * @param key        Specifies the key to be used to reference the value.
     */
    public void removeProperty(String key);

    /**
     * Finishes persistence operations, saving the managed data.
     */
    public void save();

  }

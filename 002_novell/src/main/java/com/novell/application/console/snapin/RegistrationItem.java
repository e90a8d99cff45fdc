package com.novell.application.console.snapin;

import com.novell.application.console.shell.D;
import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class RegistrationItem is a helper class provided to the Shell 
 * and namespace and view snapins.  The class aids in keeping track of 
 * the unique IDs of snapins and in creating the registered snapins.
 * </p>
 *
 * @see         NamespaceSnapin
 * @see         ViewSnapin
 * @see         InvisibleSnapin
 * @see         RegistrationTemplate
 * @see         Snapin
 */
public final class RegistrationItem implements Serializable
  {
    private Scope scope;

    private String className;

    private Object instanceData;

    private String uniqueID;

    private String registrarName;

    private transient String snapinName;
    private transient String snapinDescription;
    private transient boolean namesLoaded = false;
    private transient ClassLoader classLoader;
    private transient Snapin snapin;
    private transient boolean ownsSnapin = false;
    /**
     * These transient fields are rebuilt in readObject, because deserialization runs no field
     * initializers.
     */
    private transient Array trackedSnapins = new Array ();

    /**
     * This cache is static and shared by every item, keyed by uniqueID. It holds dynamic snapins
     * that initialized successfully and reuses them across items.
     */
    private static Hashtable dynamicCache = new Hashtable();

    // handle the situation where this object is deserialized
    private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
      {
        // After the serialized fields are read, the transient state is reset. trackedSnapins in
        // particular needs a fresh Array because getSnapins adds to it.
        in.defaultReadObject();  // get the real values
        // these values might not be set until the snapin is going to be loaded
        snapinName = null;
        snapinDescription = null;
        namesLoaded = false;
        classLoader = null;
        snapin = null;
        ownsSnapin = false;
        trackedSnapins = new Array ();
        
      }

    /**
     * Template constructor.
     * @param scope The scope supplied by the namespace implementer.  
     * @param className A string representing the class name that
     * is used for registration.
     */
    public RegistrationItem(Scope scope, String className) 
    {
        this(scope, className, null);
    }
    
    /**
     * Invisible constructor.
     * @param scope The scope supplied by the snapin implementer.
     * @param className A string representing the interface that
     * is used for registration.
     */
    public RegistrationItem(Scope scope, String className, Object instanceData)
    {
        this.scope = scope;
        this.className = className;
        this.instanceData = instanceData;
        // The ID joins the class name with the string form of the instance data. Class "Foo" with
        // null data gives "Foonull". Equal IDs share one dynamic cache entry.
        uniqueID = new String(className + instanceData);
    }
    
    /**
     * The scope that is being used.
     * @return <tt>Scope</tt>
     */
    public Scope getScope()
    { 
        return scope;
    }
    
    /**
     * The class name that is specified in the scope.
     * @return class name
     */
    public String getClassName()
    {
        return className;
    }

    /** 
     * Sets the registrar name.
     */
    public void setRegistrarName(String str)
    {
        registrarName = str;
    }    
    
    /** 
     * Returns the registrar name.
     */
    public String getRegistrarName()
    {
        return registrarName;
    }
    
    /** 
     * The returned Hashtable contains the keys of the unique IDs and the 
     * values of the initialized dynamic snapins.
     *
     * @return unique ID - Snapin objects
     */
    public static Hashtable getDynamicCache()
    {
        return dynamicCache;
    }

    /**
     * Returns the instance data, if any, supplied by the instance data supplier.
     * 
     * @return the instance data
     * @see Template#setInstanceData(java.lang.Object)
     */
    public Object getInstanceData()
    {
        return instanceData;
    }
    
    /**
     * Returns the unique ID for the registered <tt>Template</tt>. 
     * The unique ID is built from the class name and the instance data.
     * 
     * @return The unique ID.
     */
    public String getUniqueID()
    {
        return uniqueID;
    }
    
    /**
     * Clears the cached snapin, shutting it down first if this item
     * initialized it.
     */
    public void clearCache()
    {
        if ( snapin != null)
        {
            // Only a snapin that this item initialized with tracking is shut down. An untracked
            // held instance is just dropped, and dynamic snapins stay in the shared cache.
            if( ownsSnapin)
            {
                try
                {
                    snapin.shutdownSnapin();
                }
                catch (Exception e)
                {
                    D.reportSnapinError(e);
                }
            }
            
            ownsSnapin = false;
            snapin = null;
        }
    }
    
    /**
     * Shuts down and clears the list of snapins that were initialized
     * by getSnapins() with tracking turned on.
     */
    public void shutdownTrackedSnapins()
    {
        if (trackedSnapins == null)
            return;
            
        Snapin snapin = null;
        Enumeration enumeration = trackedSnapins.elements();
        while (enumeration.hasMoreElements() == true)
        {
            snapin = (Snapin)enumeration.nextElement();
            // A failing shutdown is reported and the loop continues, so the remaining snapins
            // still shut down before the list is cleared.
            try
            {
                snapin.shutdownSnapin();
            }
            catch (Exception e)
            {
                D.reportSnapinError(e);
            }
        }
        
        trackedSnapins.clear();
    }
    
    /**
     * Set the ClassLoader for intantiating the Snapin.
     * 
     * @param loader the ClassLoader that is used for loading the Jar
     */
    public void setClassLoader(ClassLoader loader)
    {
        classLoader = loader;
    }    
        
    /**
     * Private helper method used (directly or indirectly) to create
     * a new instance of this snapin.
     * If a dynamic instance of this snapin is cached, that instance
     * is returned instead.
     *
     * @return The instance of this Snapin
     */
    private Snapin loadSnapin()
    {
        Snapin newSnapin = null;
        // check the hash table for a dynamic instance of this snapin
        if ((newSnapin = (Snapin) dynamicCache.get(uniqueID)) == null)
        {
            if (classLoader == null)
            {
                // With no loader set, the loader that loaded this class is used.
                classLoader = getClass().getClassLoader();
            }

            try
            {
                // try to instantiate it using newInstance
                Class cl = classLoader.loadClass(className);
                newSnapin = (Snapin) cl.newInstance();
            }
            catch (NoSuchMethodError e)
            {
                D.out ("NoSuchMethodError while loading snapin " + className + " - " + e);
            }
            catch(ClassNotFoundException e)
            {
                try
                {
                    // try to instantiate it using instantiate
                    newSnapin = (Snapin) Beans.instantiate(classLoader, className);
                }
                catch (Exception ex)
                {
                    D.out ("Exception while loading snapin " + className + " - " + ex);
                }
                catch (NoSuchMethodError nsm)
                {
                    D.out ("NoSuchMethodError while loading snapin " + className + " - " + nsm);
                }
            }
            catch(InstantiationException e)
            {
                D.out ("InstantiationException while loading snapin " + className + " - " + e);
            }
            catch(IllegalAccessException e)
            {
                D.out ("IllegalAccessException while loading snapin " + className + " - " + e);
            }
        }

        // Instance data is reapplied on every load, including to a shared cached dynamic instance.
        if (newSnapin instanceof Template)
        {
            ((Template) newSnapin).setInstanceData(instanceData);
        }

        if (namesLoaded == false)
        {
            // The flag is set before the snapin is queried, so a snapin whose name calls fail is
            // not asked again. If loading produced null, the calls fail and the fallbacks below
            // apply.
            namesLoaded = true;
            try
            {
                snapinName = newSnapin.getSnapinName();
            }
            catch (Exception e)
            {
                D.reportSnapinError(e);
            }
            if (snapinName == null)
            {
                snapinName = uniqueID;
            }

            try
            {
                snapinDescription=newSnapin.getSnapinDescription();
            }
            catch (Exception e)
            {
                D.reportSnapinError(e);
            }
            if (snapinDescription == null)
            {
                snapinDescription = 
                    new String(Resources.getString("NoDescriptionString"));
            }
        }

        // This may return null when every way of creating the snapin failed.
        return newSnapin;
    }

    /**
     * Private helper method used (directly or indirectly) to get
     * an instance of this snapin.
     * A dynamic snapin is initialized and put in the dynamic cache
     * the first time. Snapins of view, display and menu types are cached
     * in this item.
     *
     * @param <code>initInfo</code>  A parameter block passed to a newly
     *   created snapin when tracking is requested.
     * @return An instance of this snapin (either direct or dynamic)
     */
    private Snapin activateSnapin(InitSnapinInfo initInfo)
    {
        Snapin activeSnapin = null;

        if (snapin == null)
            activeSnapin = loadSnapin();
        else
            activeSnapin = snapin;

        if (activeSnapin != null)
        {
            Object snapinType = scope.getSnapinType();
            // A dynamic snapin is initialized once, with a dynamic-type InitSnapinInfo from the
            // main shell. On failed init it is not cached, so the next call tries again.
            if (activeSnapin instanceof DynamicSnapin &&
                dynamicCache.containsKey(uniqueID) == false)
            {
                if (activeSnapin.initSnapin(
                  new InitSnapinInfo (MainShell.getInstance (), Shell.SNAPIN_DYNAMIC)) 
                  != true)
                {
                    return null;
                }
                dynamicCache.put(uniqueID, activeSnapin);
            }

            // Only snapins of these types are held in this item. Others are loaded anew on each
            // call.
            if (snapinType.equals(Shell.SNAPIN_VIEW) ||
                snapinType.equals(Shell.SNAPIN_MAP_OBJECTENTRY) ||
                snapinType.equals(Shell.SNAPIN_DISPLAYICON) ||
                snapinType.equals(Shell.SNAPIN_DISPLAYNAME) ||
                snapinType.equals(Shell.SNAPIN_TOOLBARITEM) ||
                snapinType.equals(Shell.SNAPIN_STATUSBARITEM) ||
                snapinType.equals(Shell.SNAPIN_MENU) ||
                snapinType.equals(Shell.SNAPIN_MAP_OBJECTENTRY))
            {
                // Dynamic snapins are not held here because they already live in the shared cache.
                if ((snapin == null || ownsSnapin == false) && 
                    (activeSnapin instanceof DynamicSnapin) == false)
                {
                    if (initInfo != null)
                    {
                        // With tracking, this item initializes the snapin and owns it, so
                        // clearCache will shut it down. Without tracking, it is held uninitialized
                        // and not owned.
                        if (initInfo.getTracking() == true)
                        {
                            try
                            {
                                if (activeSnapin.initSnapin(initInfo) != true)
                                {
                                    return null;
                                }
                                snapin = activeSnapin;
                                ownsSnapin = true;
                            }
                            catch (Exception inite)
                            {
                                D.reportSnapinError(inite);
                                return null;
                            }
                        }
                        else
                            snapin = activeSnapin;
                    }
                    else
                        snapin = activeSnapin;
                }
            }            
        }

        return activeSnapin;
    }
    
    /**
     * Used by the Shell and other system components to determine whether 
     * or not this instance of the snapin has any snapins of its type 
     * that can be created. 
     * <p>
     *
     * For a dynamic snapin the dynamic snapin is asked. 
     * This test does not actually add the snapin.
     *
     * @param initInfo The init information of the caller, or <b>null</b>.
     * @return <b>True</b> if the snapin exists, otherwise <b>false</b>.
     */
    public boolean checkSnapins(InitSnapinInfo initInfo)
    {
        boolean snapinExists = true;

        Snapin activeSnapin = null;
        // A snapin that cannot be activated counts as absent. A non-dynamic one that activates
        // counts as present.
        if ((activeSnapin = activateSnapin(initInfo)) == null)
            return false;

        scope.getSnapinType();
        if (activeSnapin instanceof DynamicSnapin)
        {
            SnapinContext psec = null;
            if (initInfo != null)
            {
                psec = initInfo.getSnapinContext();
            }
            snapinExists =((DynamicSnapin)activeSnapin).doSnapinsExist(scope,psec);
        }
        
        return snapinExists;
    }

    /** 
     * Instantiates snapins of the type defined in the scope and 
     * returns the snapin references. The snapins are initialized and
     * tracked only if <tt>initInfo</tt> requests tracking.
     *
     * @param initInfo The init information of the caller, or <b>null</b>.
     * @return The created or existing snapins.
     */
    public Snapin[] getSnapins(InitSnapinInfo initInfo)
    {
        // Callers get an empty array rather than null on failure. If the dynamic snapin throws,
        // this empty array is returned.
        Snapin[] newSnapins = new Snapin[0];
        Snapin activeSnapin = null;

        scope.getSnapinType();
        if ((activeSnapin = activateSnapin(initInfo)) == null)
            return newSnapins;
            
        boolean isDynamicSnapin = false;
        if (activeSnapin instanceof DynamicSnapin)
        {
            isDynamicSnapin = true;

            try
            {
                SnapinContext psec = null;
                if (initInfo != null)
                {
                    psec = initInfo.getSnapinContext();
                }
                
                newSnapins =((DynamicSnapin)activeSnapin).getSnapins(scope, psec);
                
                if (newSnapins == null)
                {
                    newSnapins = new Snapin[0];
                }
            }
            catch (Exception e)
            {
                D.reportSnapinError(e);
            }
        }
        else
        {
            //send back the activeSnapin.
            newSnapins = new Snapin[1];
            newSnapins[0] = activeSnapin;
        }
        
        if (initInfo != null && initInfo.getTracking() == true)
        {
            // The snapins tracked by the previous call are shut down first, so only the latest set
            // stays tracked.
            shutdownTrackedSnapins();
            // A snapin held by this item is not initialized or tracked here. It was handled in
            // activateSnapin and is released through clearCache.
            if (snapin == null || isDynamicSnapin)
            {
                // The snapin should be added to the list of
                // snapins to shutdown.
                for (int i = 0; i < newSnapins.length; i++)
                {
                    D.assertTrue (newSnapins[i] != null);
                    if (newSnapins[i] != null)
                    {
                        try
                        {
                            if (newSnapins[i].initSnapin(initInfo) == true)
                            {
                                trackedSnapins.add(newSnapins[i]);
                            }
                            else
                            {
                                // A snapin that fails to initialize leaves a null slot in the
                                // returned array. The length stays the same, so callers must skip
                                // nulls.
                                newSnapins[i] = null;
                            }
                        }
                        catch (Exception inite)
                        {
                            D.reportSnapinError(inite);
                            newSnapins[i] = null;
                        }
                    }
                }
            }
        }
            
        return newSnapins;
    }

    /**
     * Method to get the internal name of the snapin.
     * If the snapin gives no name, the unique ID is used.
     * 
     * @return name of the snapin.
     * @see Snapin#getSnapinName()
     */
    public String getSnapinName()
    {
        if (namesLoaded == false)
        {
            // This may create a snapin just to read its name. The instance is discarded and not
            // held by this item.
            loadSnapin();
        }
        return snapinName;
    }

    /**
     * Method to get the internal description of the snapin.
     * If the snapin gives no description, a default text is used.
     * 
     * @return description of the snapin.
     * @see Snapin#getSnapinDescription()
     */
    public String getSnapinDescription()
    {
        if (namesLoaded == false)
        {
            loadSnapin();
        }
        return snapinDescription;
    }

    /**
     * Save the name of the snapin.
     * By saving the name associated with a given RegistrationItem, 
     * getSnapinName() does not need to load the snapin.
     *
     * @param snapinName the name of the snapin.
     * @see Snapin#getSnapinName()
     * @see #getSnapinName
     */
    public void setSnapinName(String snapinName)
    {
        // Setting either the name or the description marks both as loaded. After only this call,
        // getSnapinDescription returns its current value without loading the snapin.
        this.namesLoaded = true;
        this.snapinName = snapinName;
    }

    /**
     * Save the description of the snapin.
     * By saving the description associated with a given RegistrationItem, 
     * getSnapinDescription() does not need to load the snapin.
     *
     * @param snapinDescription the description of the snapin.
     * @see Snapin#getSnapinDescription()
     * @see #getSnapinDescription
     */
    public void setSnapinDescription(String snapinDescription)
    {
        this.namesLoaded = true;
        this.snapinDescription = snapinDescription;
    }
}

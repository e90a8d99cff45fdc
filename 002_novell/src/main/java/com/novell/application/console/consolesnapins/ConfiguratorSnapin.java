package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.Registry;
import com.novell.application.console.shell.RegistryContainer;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.util.Enumeration;

/**
**
** <p>DynamicSnapin that creates one configurator snapin for every
** RegistryContainer registered for the shell's snapin types.</p>
**/
public class ConfiguratorSnapin implements DynamicSnapin
{
	private String snapinName;
	private String snapinDescription;


	public ConfiguratorSnapin()
	{
		snapinName = new String( "Dynamic Configurator Snapin" );
		snapinDescription = new String( " Used to create Dynamic Configurator PageSnapins" );
	}


	/**
	 * <p>Create the snapins that will be installed into the shell.</p>
	 *
	 * @param  scope      The Scope within which to install the snapins.
	 * @param  context  	The snapin context.
	 *
	 * @return  The Snapins that should be installed within the Scope.
	 */
	public Snapin[] getSnapins( Scope scope, SnapinContext context )
	{
		// Snapins from all twelve types are gathered here first, because the count is unknown
		// until every type's containers have been enumerated.
		Array snapins = new Array();
		// This call order sets the order of the returned array. Each type's containers stay
		// together, in the order the registry enumerates them.
		addPageSnapins( Shell.SNAPIN_PAGE, snapins );
		addPageSnapins( Shell.SNAPIN_VIEW, snapins );
		addPageSnapins( Shell.SNAPIN_MENU, snapins );
		addPageSnapins( Shell.SNAPIN_TOOLBARITEM, snapins );
		addPageSnapins( Shell.SNAPIN_STATUSBARITEM, snapins );
		addPageSnapins( Shell.SNAPIN_SERVICE, snapins );
		addPageSnapins( Shell.SNAPIN_NAMESPACE, snapins );
		addPageSnapins( Shell.SNAPIN_MAP_OBJECTENTRY, snapins );
		addPageSnapins( Shell.SNAPIN_DISPLAYNAME, snapins );
		addPageSnapins( Shell.SNAPIN_DISPLAYICON, snapins );
		addPageSnapins( Shell.SNAPIN_POPUP_MENU, snapins );
		addPageSnapins( Shell.SNAPIN_PERSISTENCE, snapins );

		// The interface needs a typed Snapin[]. The result is empty when no type has registered
		// containers.
		Snapin[] snaps = new Snapin[snapins.size()];
		for( int i=0; i<snapins.size(); i++ )
		{
			snaps[i] = (Snapin)snapins.at( i );
		}

		return snaps;
	}


	/**
	 * <p>Test to see if any snapin should be installed.  Always true.</p>
	 */
	public boolean doSnapinsExist( Scope scope, SnapinContext context )
	{
		// This returns true even when no containers are registered, in which case getSnapins
		// returns an empty array.
		return true;
	}


	/**
	 * <p>Adds snapins to an array where snapins respresent
	 * RegistryContainers, and related type of data.</p>
	 */
	private void addPageSnapins( Object snapinType, Array snapinArray )
	{
		ConfiguratorPageSnapin snapin = null;
		RegistryContainer container = null;
		Enumeration containers = Registry.getRegistryContainers( snapinType );

		// A type with no registered containers may yield null, so it contributes nothing.
		if ( containers != null )
		{
			while (containers.hasMoreElements())
			{
				container = (RegistryContainer)containers.nextElement();
				// Each container gets its own ConfiguratorPageSnapin. A container that is
				// enumerated twice yields two snapins.
				snapin = new ConfiguratorPageSnapin();
				snapin.setInstanceData( container );
				snapinArray.add( snapin );
			}
		}
	}


	public String getSnapinName()
	{
		return snapinName;
	}


	public String getSnapinDescription()
	{
		return snapinDescription;
	}


	/**
	 * Nothing to initialize.
	 */
	public boolean initSnapin( InitSnapinInfo info )
	{
		return true;
	}


	/**
	 * Nothing to clean up.
	 */
	public void shutdownSnapin()
	{
	}
}

package com.novell.admin.ndssnapins.rights;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;

import javax.swing.JMenuItem;

/**
 * Adds one item to the console's File menu. Selecting it passes the shell and the current object
 * collection to MenuActionListener.
 */
public class TrusteesMenuSnapin implements MenuSnapin
{

	Shell shell;

	/**
	 * These strings are read once, when the class loads, from the rights resources.
	 */
	private static final String 			snapin_name = new String( rights.getString("trusteesMenuSanpinNameKey") );
	private static final String 			snapin_description = new String( rights.getString("trusteesMenuSnapinDescKey") );

	private static final String 			menuLocation = "File";
	private static final String             mnemonic = new String( rights.getString( "trusteesMenuSnapinMnemonicKey" ) );
	private MenuSnapinContext context;				// the context we are to work off of...

	public TrusteesMenuSnapin(){}

	//called by the shell to pass in any data specific
	//to this instance of the snapin.
	public void setInstanceData(Object data){ return; } //required by interface - not used

	//called so the snapin can return the menu items
	//that it would like added to the menu
	public JMenuItem[] getMenuItems()
	{

		JMenuItem[] mis = new JMenuItem[1];

		//the menu item to be returned and put on the File menu of the Shell UI
		mis[0] = new JMenuItem( rights.getString("objectTrusteesItemKey"), mnemonic.charAt( 0 ) );

		//add a listener to the menu item to get notified when it is selected
		mis[0].addActionListener( new com.novell.admin.ndssnapins.rights.MenuActionListener( shell, context.getObjectCollection() ) );

		return(mis);
	}

	//where the menu items should be added to the menubar
	public String getMenuLocation()
	{
		return(menuLocation);
	}

	public String getSnapinName()
	{
		return(snapin_name);
	}

	public String getSnapinDescription()
	{
		return( snapin_description );
	}

	public boolean initSnapin( InitSnapinInfo isi )
	{
		shell = isi.getShell();
		context = (com.novell.application.console.snapin.context.MenuSnapinContext)isi.getSnapinContext();
		return(true);
	}

	public void shutdownSnapin(){ return; }
}

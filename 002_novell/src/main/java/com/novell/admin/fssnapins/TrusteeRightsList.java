package com.novell.admin.fssnapins;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.fs.TrusteeFacade;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.widgets.NList;
import com.objectspace.jgl.HashSet;

import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class TrusteeRightsList extends NList
{
	private FSObjectAttribute obj;
  	private JScrollPane trusteePane;
	private HashSet dirtyList;
	private int type;

	public TrusteeRightsList( FSObjectAttribute attr )
	{
		super();
		obj = attr;

		dirtyList = new HashSet();
		trusteePane = null;

	 	setBorder (BorderFactory.createEmptyBorder(5,5,5,5));
	}

	public void setScrollPane(JScrollPane sp)
	{
  		trusteePane = sp;
	}

	// Fill in a TrusteeRightsList for a Filesystem Object
	public void fill( ObjectEntry node )
	{
		// trustee's consist of a Name and Rights
		AdminNamespace ns;
		ValueComponent vc = null;
		TrusteeFacade facade;

		// Get an Enumeration of the individual trustees
		Enumeration e = obj.getValueComponents();

		// Get the DN of the parent
		String nodeDN = node.getRoot().getName();

		// Get the context for the namespace that can be used
		// to formulate the DN of new NDS objects
		ns = (NDSNamespace)node.getObjectType().getNamespace();

		while( e.hasMoreElements() )
		{
			vc = (ValueComponent)e.nextElement();

			// Get the trustee facade
			facade = (TrusteeFacade)((ValueList)vc).createFacade();

		   	// Convert the trusteefacade to a Node Rights and add it to the list
			String trustee;
	  		try
	 		{
	 			ObjectEntry entry;

			 	// Construct the DN of the trustee and get the object from the namespace
	 			String objDN = nodeDN + "/" + facade.getName();
	 			entry = ns.getObjectEntry( objDN );
			 	// The object type name becomes the trustee type, which TrusteeRightsNode uses to
			 	// pick its icon.
			 	trustee = entry.getObjectType().getName();
	  		}
	  		catch(SnapinException ex)
	  		{
				// If the lookup fails, the trustee is still listed, with the "User" type.
				trustee="User";
			}
			addTrusteeNode (facade.getName(),trustee,
			               (int)facade.getRights(), vc);
		}

	 	// Validation and sorting happen only if setScrollPane was called before fill.
	 	if ( trusteePane != null )
  		{
			trusteePane.validate();
	 		sort();
	  	}

   	}

  	public void addTrusteeNode( String name, String trustee,
								int rights, ValueComponent vc )
	{
	 	FileSystemRights driRights = new FileSystemRights( rights );
	 	addNode( new TrusteeRightsNode( name, trustee, driRights, vc ) );
	}

  	public void refresh()
  	{
 	 	// setScrollPane must have been called first, or trusteePane is null here.
 	 	trusteePane.repaint();
  	}

	public HashSet getDirtyList()
	{
		return dirtyList;
	}

	/**
	 * dirtyList is a set, so dirtying the same node twice keeps one entry.
	 */
	public void itemDirtied( TrusteeRightsNode trn )
	{
		dirtyList.add( trn );
	}

	public void removeDirtiedItem( TrusteeRightsNode trn )
	{
		dirtyList.remove( trn );
	}

	/**
	 * The list counts as dirty while at least one node remains in dirtyList.
	 */
	public boolean isDirty()
	{
		// If the dirty list is empty, then the contents of the list
		// have not changed, otherwise it has.
		if( dirtyList.isEmpty() == true )
		{
			return false;
		}
		return true;
	}
}

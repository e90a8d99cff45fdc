package com.novell.admin.snapins.creator;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.objectspace.jgl.Array;

import java.awt.Frame;

/**
 * This class stores objects that are frequently referenced in other classes, rather than
 * constantly recreate them.
 * 
 */
public final class CreatorInfo
{
	/**
	 * The parent of the newly created object.
	 */
	private ObjectEntry parentOE;

	/**
	 * The namespace the parent OE belongs to.
	 */
	private AdminNamespace ns;

	/**
	 * The Shell frame.
	 */
	private Frame frame;

	/**
	 * The Schema Definition.
	 */
	private SchemaDefinition schemaDef;

	/**
	 * The class definition of the parent OE.
	 */
	private ClassDefinition parentClassDef;

	private ClassDefinition newClassDef;
	
	private ObjectEntry newOE;

	private Shell shell;

	private static final int NAMESPACE_EXCEPTION = 1;

	public CreatorInfo(Shell shell, ObjectEntry parentOE, String newClassDefName) throws SPIException
	{
		// The frame is captured once here, so later lookups return this same frame.
		frame = shell.getShellFrame();
		this.shell = shell;

		// Must run before the class lookup below, because it sets schemaDef. A class name can only
		// be resolved when the parent's namespace is an AdminNamespace, since schemaDef is set
		// only then.
		setParentOE(parentOE);

		// The class definition name is optional; without it newClassDef stays null
		if (newClassDefName != null)
		{
			try
			{
				this.newClassDef = schemaDef.getClassDefinition(newClassDefName);
			} 
			catch (NamespaceException e)
			{
				// Namespace failures are reported as AdminError with the NAMESPACE_EXCEPTION code.
				// SPIException passes through unchanged.
				throw new AdminError(NAMESPACE_EXCEPTION, this.getClass());
			}
		}

	}

	/**
	 * @return Returns the parentOE.
	 */
	public ObjectEntry getParentOE()
	{
		return parentOE;
	}

	/**
	 * @param parentOE The parentOE to set.
	 */
	public void setParentOE(ObjectEntry parentOE) throws SPIException
	{
		// Assigned before the namespace check, so parentOE always changes even when the method
		// returns early.
		this.parentOE = parentOE;

		// Get the namespace to which the OE belongs
		NamespaceSnapin tns = this.parentOE.getObjectType().getNamespace();
		if (!(tns instanceof AdminNamespace))
		{
			// For any other namespace type, ns, parentClassDef and schemaDef keep their previous
			// values (null on first call).
			return;
		}
		this.ns = (AdminNamespace)tns;

		// Get the parentClassDef
		try
		{
			parentClassDef = ns.getClassDefinition(parentOE, 
					parentOE.getObjectType().getName());
		} 
		catch (NamespaceException e2)
		{
			throw new AdminError(NAMESPACE_EXCEPTION, this.getClass());
		} 
		catch (SPIException e)
		{
			throw e;
		} 

		// Get the schemaDef
		try
		{
			this.schemaDef = ns.getSchemaDefinition(parentOE);
		} 
		catch (SPIException e1)
		{
			throw e1;
		} 

	}

	/**
	 * Gets the parent OE together with the OEs it is mapped to.
	 */
	public ObjectEntry[] getAllOEs()
	{
		Array theOEs = new Array();

		// The parent is always at index 0. For example, a parent with two mapped entries gives an
		// array of three.
		theOEs.add(parentOE);

		try
		{
			ObjectEntry[] tmpArray = shell.mapObjectEntry(parentOE);

			for (int i=0;i<tmpArray.length;i++)
			{
				theOEs.add(tmpArray[i]);
			}		
		} 
		catch (SnapinException e)
		{
			// no mapped entries; only the parent is returned
		}

		ObjectEntry[] oes = new ObjectEntry[theOEs.size()];
		
		for(int i=0; i < theOEs.size(); i++)
			oes[i] = (ObjectEntry)theOEs.at(i);

		return oes;
	}


	/**
	 * @return Returns the namespace.
	 */
	public AdminNamespace getNamespace()
	{
		return this.ns;
	}

	/**
	 * @return Returns the frame.
	 */
	public Frame getFrame()
	{
		return this.frame;
	}

	/**
	 * @return Returns the shell.
	 */
	public Shell getShell()
	{
		return this.shell;
	}

	/**
	 * @return Returns the schemaDef.
	 */
	public SchemaDefinition getSchemaDef()
	{
		return this.schemaDef;
	}

	public void setNewClassDef(ClassDefinition newClassDef)
	{
		if (this.newClassDef == null)
		{
			this.newClassDef = newClassDef;
		}
		else if (!this.newClassDef.equals(newClassDef))
		{			
			this.newClassDef = newClassDef;	
		}
	}

	/**
	 * @return Returns the newClassDef.
	 */
	public ClassDefinition getNewClassDef()
	{
		return newClassDef;
	}   

	/**
	 * @return Returns the ParentClassDef
	 */
	public ClassDefinition getParentClassDef()
	{
		return this.parentClassDef;
	}

	/**
	 * @param newOE The newOE to set.
	 */
	public void setNewOE(ObjectEntry newOE)
	{
		this.newOE = newOE;
	}

	/**
	 * @return Returns the newOE.
	 */
	public ObjectEntry getNewOE()
	{
		return newOE;
	}
}

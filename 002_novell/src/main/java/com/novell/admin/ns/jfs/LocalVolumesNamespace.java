/*
 * Presents the local drives to a console shell as a flat list of volume objects. initSnapin must
 * run before getInitialObjectEntries, because it sets the netwareOS flag that decides whether any
 * volumes are listed at all. Volume names come from probing drive letters, with the file system
 * roots as a fallback. Every entry and type query shares the single volumeOT object type, and
 * every child query throws NotAContainerException, so nothing is ever listed below a volume.
 */
package com.novell.admin.ns.jfs;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.NotAContainerException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;

import java.io.File;
import java.util.Vector;

/**
 * class LocalVolumesNamespace
 * ----------------------------------------------
 *
 * Description
 * -----------
 * Namespace snapin that implements NamespaceSnapin and presents
 * the local drives as volume objects.
 *
 * ----------------------------------------------
 */
 
//------------------------------------------------------------------------
public class LocalVolumesNamespace implements NamespaceSnapin
{
	/**
	 * Also serves as the snapin's unique ID, returned by getUniqueID.
	 */
	public final static String name = "com.novell.LocalVolumesNamespace";
	/**
	 * Name of the only object type this namespace creates.
	 */
	public final static String volumeClassName = "Volume";
	
	// Object type for volumes
	private final ObjectType volumeOT = new ObjectType(volumeClassName, this, false);

	// internal
	private Shell    shell;
	/**
	 * Set in initSnapin; while false, getInitialObjectEntries probes the local file system.
	 */
	private boolean  netwareOS;
	
	//------------------------------------------------------------------------
	public String getUniqueID ()
	{
		return name;
	}
	
	//------------------------------------------------------------------------
	public String getSnapinName()
	{
		return new String(JFSRes.getString("lv1"));
	}
	//------------------------------------------------------------------------
	public String getSnapinDescription()
	{
		return new String(JFSRes.getString("lv2"));
	}
	//------------------------------------------------------------------------
	
	public boolean initSnapin(InitSnapinInfo info)
	{
		this.shell = info.getShell();
		// Only the "Ne" prefix of the os.name property is tested, so any OS name starting with it
		// counts.
		this.netwareOS = System.getProperty("os.name").startsWith("Ne");
		return true;
	}
	
	//------------------------------------------------------------------------
	public void shutdownSnapin()
	{
	}

	public ObjectEntry[] getInitialObjectEntries()
	{
		Vector tmp = new Vector(10);
		File drive;
		String dstr;
		StringBuffer roots;
		
		// On that OS no volumes are listed, so the shell shows an empty namespace.
		if (netwareOS)
			return new ObjectEntry[0];
		else
		{

			// Probe drive letters C: through Z:
			for (int i=2; i<26; i++)
			{
				// 65 is the ASCII code of 'A', so i=2 gives 'C' and i=25 gives 'Z'; for example,
				// i=2 builds the string "C:".
				char ch = (char) (65 + i);
				roots = new StringBuffer(3);
				roots.append(ch);
				roots.append(":");
				dstr = roots.toString();
				drive = new File (dstr);
				// Only letters whose root exists become volumes, so missing drives are skipped.
				if (drive.exists())
					tmp.addElement(dstr);
			}
			// Where no drive letter exists (Unix), the file system roots are the volumes, e.g. "/".
			if (tmp.isEmpty())
			{
				File[] fsRoots = File.listRoots();
				for (int i = 0; i < fsRoots.length; i++)
					tmp.addElement(fsRoots[i].getPath());
			}
			// Build an entry for each drive found.
			ObjectEntry[] rv = new ObjectEntry[tmp.size()];
			// Entries keep the order the names were found: drive letters from C upward, or the
			// listRoots order.
			for (int i=0; i<rv.length; i++)
				rv[i] = new ObjectEntry((String) tmp.elementAt(i), volumeOT);
			return rv;
		}
	}
	
	//------------------------------------------------------------------------
	public ObjectEntry getObjectEntry(String absoluteName)
	{
		// Any name becomes a volume entry; the name is not checked against the file system.
		return new ObjectEntry(absoluteName, volumeOT);
	}
	//------------------------------------------------------------------------
	public String getFullName(ObjectEntry object)
	{
		return object.getName();
	}
	//------------------------------------------------------------------------
	public ObjectType[] getObjectTypes(ObjectEntry object)
	{
		return new ObjectType[] { volumeOT };
	}
	
	//------------------------------------------------------------------------
	public ObjectEntryEnumeration getChildren(ObjectEntry object)
									throws NotAContainerException
	{
				// Volumes are not browsable containers here, so every call ends in this exception.
				throw new NotAContainerException();
	} 
	//------------------------------------------------------------------------
	public ObjectEntryEnumeration getChildren(ObjectEntry object,
              ResultModifier  resultModifier) throws NotAContainerException
	{
		throw new NotAContainerException();
	}
	//------------------------------------------------------------------------
	public ObjectEntryEnumeration getChildContainers(ObjectEntry object,
             ResultModifier resultModifier) throws NotAContainerException
	{
	   // Delegates to getChildren, so it throws the same NotAContainerException.
	   return getChildren(object, resultModifier);
	}
}

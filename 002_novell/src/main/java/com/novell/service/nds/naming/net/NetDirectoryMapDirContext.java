package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.NdsPath;
import com.novell.service.nds.naming.NdsName;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.spi.NamingManager;

/************************************************************************
 *
 * NetDirectoryMapDirContext is a DirContext implementation of an
 * NDS Directory Map object.
 *
 * @see NetDirContext
 ***********************************************************************/

public class NetDirectoryMapDirContext extends NetDirContext {
	/**
	 * The cached file system object. It is null both before first use and after a failed attempt,
	 * so getNNSP tries again on its next call.
	 */
	private Object nnsp;

	/*******************************************************************
	 * Constructor
	 *
	 * @param name distinguished name of this object
	 * @param objInfo the objinfo of this object
	 * @param environment JNDI hashtable info
	 ******************************************************************/
	protected NetDirectoryMapDirContext(String name, NdsObjectInfo objInfo, NetEnvironment environment) throws NamingException {
		super(name, objInfo, environment);
	}

	/*******************************************************************
	 * Get the name of the server on which this directory map resides.
	 *******************************************************************/
	private String getServerName() throws NamingException {
		String s = getHostServer();
		// The server name is the last component of the typeless form of the Host Server DN.
		Name nm = ((NdsName)nameParser.parse(s)).getTypelessName();
		return nm.get(nm.size() - 1);
	}

	/*******************************************************************
	 * Get the DN of the server where the map is located
	 *
	 * @return DN
	 *******************************************************************/
	private String getHostServer() throws NamingException {
		String[] ret = {"Host Server"};

		// Requires the map to carry a Host Server value, and only the first value is used.
		Attribute a = getAttributes("", ret).get("Host Server");

		return ((NdsDistinguishedName)a.getAll().nextElement()).getDistinguishedName();
	}

	/*******************************************************************
	 * Get the name of the host resource.
	 *******************************************************************/
	private String getHostResourceName() throws Exception {
		NetContextFactory ncf = new NetContextFactory();
		// The Path volume name must resolve to a NetVolumeDirContext, meaning its base class is
		// mapped to "Volume" in the factory table, or the cast fails.
		NetVolumeDirContext vol = (NetVolumeDirContext)ncf.getContextInstance(getVolumeName(), environment);
		return vol.getHostResourceName();
	}

	/*******************************************************************
	 * Get the DN of the volume where the map is located
	 *
	 * @return DN
	 *******************************************************************/
	private String getVolumeName() throws NamingException {
		String[] ret = {"Path"};

		Attribute a = getAttributes("", ret).get("Path");

		return ((NdsPath)a.getAll().nextElement()).getVolumeName();
	}

	/*******************************************************************
	 * Get the path to the map
	 *
	 * @return path
	 *******************************************************************/
	private String getPath() throws NamingException {
		String[] ret = {"Path"};

		Attribute a = getAttributes("", ret).get("Path");

		return ((NdsPath)a.getAll().nextElement()).getPath();
	}

	/*******************************************************************
	 * Get the file system object the map points to, created on first
	 * use; null if it cannot be created.
	 *******************************************************************/
	protected Object getNNSP() throws NamingException {
		if (nnsp == null) {

			try {
				StringBuffer sb = new StringBuffer(1024);
				ReferenceFactory refFac = (ReferenceFactory)
					(Class.forName("com.novell.service.file.nw.naming.ReferenceFactoryImpl").newInstance());

				// The provider URL is built as server/host resource/path from the map's Host
				// Server and Path values.
				Hashtable info = environment.getEnvironment();
				sb.append(getServerName());
				sb.append("/");
				sb.append(getHostResourceName());
				sb.append("/");
				sb.append(getPath());

				info.put(Context.PROVIDER_URL, new String(sb));

				// Any failure on the way, including a missing attribute or an absent
				// ReferenceFactoryImpl class, leaves nnsp null.
				nnsp = NamingManager.getObjectInstance(refFac.createReference(info), null, null, info);

			} catch (Exception e) {
				nnsp = null;
			}
		}

		return nnsp;
	}
}

package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.directory.Attribute;
import javax.naming.spi.NamingManager;

/**
 * Volume object context; nnsp caches the file system context reached through this volume.
 */
public class NetVolumeDirContext extends NetDirContext
{
    private Object nnsp;

    /**
     * Construct a new Directory context with the name <em>reference</em>,
     * NDS object information <em>info</em>, and environment <em>env</em>.
     *
     * @param reference the name of this context relative to the root of the
     *    tree that this context is in.
     * @param info the NDS information about the object for this context.
     * @param env the JNDI environment properties for the context.
     * @throws NamingException there is an error initializing the context.
     */
    protected NetVolumeDirContext(String reference, NdsObjectInfo info, NetEnvironment env)
        throws NamingException
    {
        super(reference, info, env);
    }

    /**
     * Uses only the last component of the typeless host server name, so the server's containers
     * are dropped.
     */
    private String getServerName()
        throws NamingException
    {
        NdsName hostServer = (NdsName) nameParser.parse(getHostServer());
        Name serverName = hostServer.getTypelessName();
        return serverName.get(serverName.size() - 1);
    }

    private String getHostServer()
        throws NamingException
    {
        // Only this one attribute is requested, and only its first value is used.
        String[] attrName = { "Host Server" };
        Attribute hostServer = getAttributes("", attrName).get("Host Server");
        NdsDistinguishedName hostServerName = (NdsDistinguishedName) hostServer.getAll().nextElement();
        return hostServerName.getDistinguishedName();
    }

    /**
     * Returns the first value of "Host Resource Name", which becomes the volume part of the
     * provider URL built in getNNSP.
     */
    String getHostResourceName()
        throws NamingException
    {
        String[] attrName = { "Host Resource Name" };
        Attribute hostResourceName = getAttributes("", attrName).get("Host Resource Name");
        NdsCaseIgnoreString hostResourceNameString = (NdsCaseIgnoreString) hostResourceName.getAll().nextElement();
        return hostResourceNameString.getCaseIgnoreString();
    }

    /**
     * Lazily resolves the file system context of this volume ("server/volume");
     * returns null if it cannot be created.
     */
    protected Object getNNSP()
        throws NamingException
    {
        // A failed attempt leaves nnsp null, so every later call tries again.
        if (nnsp == null) {
            try {
                StringBuffer serverVolume = new StringBuffer(1024);
                ReferenceFactory fct;

                // The factory is loaded by name at run time, so its class only needs to be present
                // when this method runs.
                fct = (ReferenceFactory) Class.forName(
                    "com.novell.service.file.nw.naming.ReferenceFactoryImpl").newInstance();

                Hashtable env = environment.getEnvironment();
                // Builds "server/volume", for example "SRV1" and "VOL1" give "SRV1/VOL1".
                serverVolume.append(getServerName());
                serverVolume.append("/");
                serverVolume.append(getHostResourceName());
                env.put("java.naming.provider.url",
                        new String(serverVolume));
                Reference ref = fct.createReference(env);

                // Any failure here or above is swallowed, and null is returned.
                nnsp = NamingManager.getObjectInstance(ref, null, null, env);
            }
            catch (Exception e)
            {
            }
        }
        return nnsp;
    }
}

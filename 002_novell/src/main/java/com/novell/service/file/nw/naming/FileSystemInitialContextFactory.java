package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.calls.FileServer;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
* FileSystemInitialContextFactory
* Makes the initial context of a server's file system from the provider URL
* "server[/volume[/folder.../entry]]" ('\' also separates; a volume may carry
* its name space as "volume+NS"): the context of the entry the URL names, or
* for the server alone the context listing its volumes.
*/

public class FileSystemInitialContextFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable environment) throws NamingException
    {
        String url = (String)environment.get(Context.PROVIDER_URL);
        StringTokenizer names = new StringTokenizer(url == null ? "" : url.replace('\\', '/'), "/");
        if (names.countTokens() < 1) {
            throw new NameNotFoundException("no server in " + url);
        }
        String server = names.nextToken();
        if (!names.hasMoreTokens()) {
            if (!FileServer.isServer(server)) {
                throw new NameNotFoundException(server);
            }
            return new FileSystemInitialDirContext(new FSEnvironment(environment, server.toUpperCase()));
        }
        String volume = names.nextToken();
        String nameSpace = "DOS";
        int plus = volume.indexOf('+');
        if (plus > 0) {
            nameSpace = volume.substring(plus + 1);
            volume = volume.substring(0, plus);
        }
        if (!FileServer.isServer(server) || FileServer.getVolumeRoot(volume) == null) {
            throw new NameNotFoundException(server + "/" + volume);
        }
        FSEnvironment env = new FSEnvironment(environment, server.toUpperCase());
        env.setNSandVolume(nameSpace, volume.toUpperCase());
        Context context = (Context)ContextFactoryImpl.getContextInstance(null, null, env, ContextFactoryImpl.ENTRY_TYPE);
        while (names.hasMoreTokens()) {
            context = (Context)context.lookup(names.nextToken());
        }
        return context;
    }
}

/*
 * Creates JNDI contexts for partition-related names by classifying each name and instantiating the
 * matching context class reflectively. getObjectInstance accepts a String or CompoundName and
 * passes it to getContextInstance. getContextInstance parses the name with the shared partition
 * parser and picks a tag in getBaseClass, checking with the server that the partition or replica
 * exists. It then looks up that tag's class name in the static table and calls the class's (Name,
 * NetEnvironment) constructor. Server errors and reflection errors reach the caller as
 * NamingException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.NdsPartitionNameParser;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetService;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * A context factory for creating partition related contexts.
 */
public final class PartitionContextFactory
    implements ContextFactory
{
    /**
     * A single static parser serves every call. It parses names both to count components in
     * getBaseClass and to build the constructor argument.
     */
    private static NameParser parser = new NdsPartitionNameParser();

    /**
     * Maps each tag returned by getBaseClass to a fully qualified context class name. It is filled
     * once by the static block below and only read afterwards.
     */
    private static Properties netContexts = new Properties();

    private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

    /*
     * Mapping of partition context types to context class names.
     */
    static {
        netContexts.put("Partition Root",
                        "com.novell.service.nds.naming.net.NetPartitionRootContext");
        netContexts.put("Partition",
                        "com.novell.service.nds.naming.net.NetPartitionDirContext");
        netContexts.put("Replica",
                        "com.novell.service.nds.naming.net.NetReplicaDirContext");
    }

    /**
     * Get an instance of a partition context.  The <em>refInfo</em>
     * parameter contains the partition related name.
     *
     * @return The context that was found, or null if <em>refInfo</em> is
     *    neither a String nor a CompoundName.
     */
    public Object getObjectInstance(Object refInfo,
                                    Name name, Context nameCtx,
                                    Hashtable environment)
        throws Exception
    {
        // The Hashtable is wrapped before dispatch. Because the wrapper is already a
        // NetEnvironment, getEnvironmentInstance later passes it through without wrapping it
        // again.
        NetEnvironment newEnv = new NetEnvironment(environment);

        if (refInfo instanceof String) {
            return getContextInstance((String) refInfo, newEnv); 
        }
        if (refInfo instanceof CompoundName) {
            return getContextInstance(refInfo.toString(), newEnv); 
        }
        // Any other refInfo type, including null, yields null instead of an exception.
        return null;
    }

    /**
     * Return an instance of a partition related context.
     *
     * @param name Contains the partition related name.
     * @param environment The JNDI properties of the new context.
     *
     * @return The newly created context.
     */
    public Context getContextInstance(String name, Environment environment)
        throws NamingException
    {
        NetEnvironment newEnv = getEnvironmentInstance(environment);
        // Example: a name that parses to one component whose server partition root equals itself
        // yields "Partition", which then maps to NetPartitionDirContext.
        String className = getBaseClass(name, newEnv);
        return getContextInstance(name, className, newEnv);
    }

    /**
     * mapTag is a table key such as "Replica", not a class name. getClassName translates it to a
     * class name, so it must be a String present in netContexts.
     */
    public Context getContextInstance(String name, Object mapTag, Environment environment)
        throws NamingException
    {
        NetEnvironment newEnv = getEnvironmentInstance(environment);

        try {
            Class parameterTypes[] = new Class[2];
            Object initArgs[] = new Object[2];
            Class parentClass = Class.forName(getClassName((String) mapTag));

            parameterTypes[0] = Class.forName("javax.naming.Name");
            parameterTypes[1] = Class.forName(
                "com.novell.service.nds.naming.net.NetEnvironment");
            // The target class must declare a constructor taking exactly (Name, NetEnvironment).
            // getDeclaredConstructor also finds non-public constructors.
            Constructor parentConstructor = parentClass.getDeclaredConstructor(
                parameterTypes);
            // The name is parsed again here, so the context receives a parsed Name rather than the
            // raw string.
            initArgs[0] = parser.parse(name);
            initArgs[1] = newEnv;
            return (Context) parentConstructor.newInstance(initArgs);
        }
        catch (ClassNotFoundException e) {
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (SecurityException e) {
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (NoSuchMethodException e) {
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (InstantiationException e) {
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (IllegalAccessException e) {
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (IllegalArgumentException e) {
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (InvocationTargetException e) {
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
    }

    public Context getContextInstance(Object mapTag)
        throws NamingException
    {
        // Only the name-based forms are supported, because a tag alone gives no name to build the
        // context from.
        throw new OperationNotSupportedException();
    }

    public String getClassName(Object mapTag)
    {
        // Returns null for a tag that is not in the table.
        return netContexts.getProperty((String) mapTag);
    }

    private String getBaseClass(String name, NetEnvironment environment)
        throws NamingException
    {
        Name partitionName = parser.parse(name);

        // The component count picks the kind of context. An empty name (0 components) is the
        // partition root container with no server check, 1 component is a partition, and 2
        // components are a replica. Any other count, or a failed existence check, raises
        // NameNotFoundException.
        switch (partitionName.size()) {
        case 0:
            return "Partition Root";
        case 1:
            // The original string is checked, not the parsed component, so the server sees the
            // name exactly as given.
            if (partitionExists(name, environment.getService())) {
                return "Partition";
            }
            else {
                throw new NameNotFoundException();
            }
        case 2:
            // Index 0 is the partition and index 1 is the replica, so the argument order is
            // swapped relative to the name.
            if (replicaExists(partitionName.get(1), partitionName.get(0), 
                environment)) {
                return "Replica";
            }
            else {
                throw new NameNotFoundException();
            }
        default:
            throw new NameNotFoundException();
        }
    }

    private boolean partitionExists(String partitionRoot, NetService service)
        throws NamingException
    {
        try {
            StringBuffer partitionName = new StringBuffer();
            service.getPartitionRoot(partitionRoot, partitionName);
            // A name counts as a partition only when the server reports it as its own partition
            // root, compared ignoring case. A name that lies below some root returns false.
            return partitionRoot.equalsIgnoreCase(new String(partitionName));
        }
        catch (NSIException e) {
            // NSIException is mapped by the shared exception factory, while SessionException is
            // wrapped as root cause in a plain NamingException.
            throw exceptionFactory.getNamingException(e);
        }
        catch (SessionException se) {
            NamingException e = new NamingException();
            e.setRootCause(se);
            throw e;
        }
    }

    private boolean replicaExists(String replica, String partitionName, 
        NetEnvironment environment)
        throws NamingException
    {
        NameClassPair nc = null;
        // Scans the partition's replicas one by one and stops at the first exact match. Unlike
        // partitionExists, this comparison is case-sensitive.
        NetReplicaNameClassEnumerator netEnum =
            new NetReplicaNameClassEnumerator(environment, partitionName);

        while (netEnum.hasMore()) {
            nc = (NameClassPair) netEnum.next();
            if (replica.equals(nc.getName())) {
                return true;
            }
        }
        return false;
    }

    private NetEnvironment getEnvironmentInstance(Environment environment)
        throws NamingException
    {
        // A NetEnvironment is returned as-is, so the created context shares it with the caller.
        // Any other Environment is wrapped in a new one.
        if (environment instanceof NetEnvironment) {
            return (NetEnvironment) environment;
        }
        else {
            return new NetEnvironment(environment);
        }
    }
}

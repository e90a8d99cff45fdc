/*
 * Exposes one schema syntax definition as a read-only directory context whose attributes are ID
 * and Flags. getAttrItems asks the server for the syntax named by the last component of this
 * context's name and wraps its id and flags as NdsInteger attributes. Both schema_modifyAttributes
 * methods always report that the operation is not supported. Server errors become
 * NamingExceptions, with NSIExceptions mapped by a shared exception factory.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.SchemaSyntax;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetIterationHandle;
import com.novell.service.session.net.NetService;
import com.novell.service.session.net.NetSyntaxInfo;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.ModificationItem;

/**
 * Provides access to attributes of syntax definitions.
 * This attribute set includes <code>ID</code> and <code>Flags</code>.
 */
public class NetSyntaxDefinitionDirContext
    extends NetSchemaDefinitionDirContext
    implements SchemaSyntax {

    /**
     * The attribute IDs this context offers, in the same order and spelling that getAttrItems uses
     * as keys.
     */
    private static Vector syntaxItemsAttrIDs = new Vector();
    static {
        syntaxItemsAttrIDs.addElement("ID");
        syntaxItemsAttrIDs.addElement("Flags");
    }
    private static NdsNamingExceptionFactory exceptionFactory =
        new NdsNamingExceptionFactory();

    protected String atomicName;

    protected NetSyntaxDefinitionDirContext(String distinguishedName,
											String rootName,
											NetEnvironment environment)
    throws NamingException {
        super(distinguishedName, rootName, environment);
        Name n = getNameInstance();
        // atomicName starts as the last component of the name, and getAttrItems may later cut it
        // down.
        atomicName = n.get(n.size() - 1);
    }

	protected void schema_modifyAttributes(ModificationItem[] mods,
										   Continuation continuation)
    throws NamingException {
        continuation.setError(this, "");
        throw continuation.fillInException(
            new OperationNotSupportedException());
    }

	protected void schema_modifyAttributes(int operation, Attributes attr,
										   Continuation continuation)
    throws NamingException {
        continuation.setError(this, "");
        throw continuation.fillInException(
            new OperationNotSupportedException());
    }

    /**
     * Reads the definition from the server on each call and returns a table keyed by upper-case
     * attribute ID, holding one BasicAttribute each.
     */
    protected Hashtable getAttrItems()
    throws NamingException {
        Hashtable hashOfItems = new Hashtable();
        NetService service = environment.getService();
        NetIterationHandle iterationHandle = new NetIterationHandle(service,
            40);
		try {
			NetBuffer buffer =
				new NetBuffer(service,
							  40,
							  64512);
			NetBuffer syntaxInfo = new NetBuffer(service);

            int loc;

            // A "type=value" component is cut to its value. The field itself changes, so later
            // calls see the shorter name and find no '='.
            if ((loc = atomicName.indexOf('=')) != -1) {
                 atomicName = atomicName.substring(loc+1);
            }

			// Only this one syntax name is requested, and only the first definition in the reply
			// is read into nwsi.
			buffer.putSyntaxName(atomicName);
			service.readSyntaxes(1,
							     false,
							     buffer.getHandle(),
							     iterationHandle,
							     syntaxInfo.getHandle());
			syntaxInfo.getSyntaxCount();

			StringBuffer syntaxName = new StringBuffer();
			NetSyntaxInfo nwsi = new NetSyntaxInfo();
			syntaxInfo.getSyntaxDef(syntaxName, nwsi);

			BasicAttribute attr = null;

            attr = new BasicAttribute("ID",
                                      new NdsInteger(nwsi.getID()));
            // Keys are upper-cased so that lookups can match attribute IDs without regard to case.
            hashOfItems.put("ID".toUpperCase(), attr);

            attr = new BasicAttribute("Flags",
                                      new NdsInteger(nwsi.getFlags()));
            hashOfItems.put("Flags".toUpperCase(), attr);

            return hashOfItems;
        } catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        } catch (SessionException se) {
            NamingException ne = new NamingException();
            ne.setRootCause(se);
            throw ne;
        }
    }
}

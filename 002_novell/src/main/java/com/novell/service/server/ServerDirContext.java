/*
 * Exposes one server as a read-only JNDI directory context on the toolkit's component context, and
 * also offers direct server calls. The constructor reads a Session from the environment and fills
 * two tables: child bindings holding references to three sub-namespaces, and server attribute
 * values keyed by upper-case ID. Each c_ operation handles the empty name itself and otherwise
 * hands the name to resolveNext, which resolves a child through c_lookup and lets the Continuation
 * carry the operation on. Binding changes at any name, and attribute changes on this context
 * itself, are refused through notSupported. Searches test an RFC 1960 filter against the attribute
 * table and yield at most this context. The remaining methods forward NLM loading and server date
 * and time to a CallsService taken from the session, converting any failure to NSIException.
 */
package com.novell.service.server;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.FlatNameParser;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.SearchEnumerator;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.novell.utility.naming.spi.ReferenceFactory;
import com.sun.jndi.toolkit.ComponentDirContext;
import com.sun.jndi.toolkit.Continuation;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.NamingManager;

public class ServerDirContext extends ComponentDirContext implements
        Referenceable, NWServer {

    // a name parser for this class
    //
    private FlatNameParser parser;

    // the schema object for this class
    //
    private ServerSchemaContext schema;

    // the hashtable for environment
    //
    private Hashtable environment;

    // the bindings for this context
    //
    private Hashtable bindings = new Hashtable();

    // StaticAttributeValue objects
    //
    private Hashtable attributeValues = new Hashtable();

    // the session put into the Context
    //
    private Session session;

    /**
     * Domain name read from the session at construction; it seeds the schema and the name parser
     * and is returned as this context's name in the namespace.
     */
    private String serverName;

    protected ServerDirContext(Hashtable env) throws NamingException,
            SessionException, java.rmi.RemoteException {
        ReferenceFactory factory;
        StaticAttributeValue value;

        // initialize the session
        //
        session = (Session) env.get("com.novell.service.naming.session");

        // The caller's table is kept, not copied, so addToEnvironment and removeFromEnvironment
        // change it in place; a Session must be present under the session key, since the next line
        // dereferences it at once.
        this.environment = env;
        this.serverName = session.getDomainName();

        // The schema depends on serverName, so it can only be built after the session has been
        // read.
        this.schema = new ServerSchemaContext(true, serverName);

        // Initialize bindings
        //
        Hashtable env2 = (Hashtable) environment.clone();

        // Each child reference is built from env2, a clone taken here, using the factory of that
        // sub-namespace; its key is the plain string that c_lookup later compares with
        // name.toString().
        factory = new com.novell.service.bindery.ReferenceFactoryImpl();
        bindings.put(ServerStrings.BINDERY, factory.createReference(env2));

        factory = new com.novell.service.ncpext.ReferenceFactoryImpl();
        bindings.put(ServerStrings.NCPEXTENSIONS, factory.createReference(env2));

        factory = new com.novell.service.file.nw.naming.ReferenceFactoryImpl();
        bindings.put(ServerStrings.FILE, factory.createReference(env2));

        // Initialize attributes
        //
        value = new ServerVersionsImpl(session);
        // IDs are stored upper-cased so c_getAttributes and searchObject can look them up
        // case-insensitively; an implementation whose ID equals an earlier one would replace it in
        // the table.
        attributeValues.put(value.getID().toUpperCase(), value);

        value = new ServerDescriptionImpl(session);
        attributeValues.put(value.getID().toUpperCase(), value);

        value = new ServerCountsImpl(session);
        attributeValues.put(value.getID().toUpperCase(), value);

        value = new ServerDiagnosticsImpl(session);
        attributeValues.put(value.getID().toUpperCase(), value);

        value = new ServerLoginStatusImpl(session);
        attributeValues.put(value.getID().toUpperCase(), value);
    }

    protected Object c_lookup(Name name, Continuation cont)
            throws NamingException {
        // An empty name refers to this context itself.
        //
        if (name.isEmpty()) {
            cont.setSuccess();
            return this;
        }

        try {
            Object result;

            // Look up the child binding, resolving references.
            //
            result = bindings.get(name.toString());
            // The binding key is the whole name as one string; a Reference found there is turned
            // into a live object through NamingManager with a copy of this context's environment.
            if (result instanceof Reference) {
                result = NamingManager.getObjectInstance(result, null, null,
                        this.getEnvironment());
            }

            if (result == null) {
                throw new NameNotFoundException();
            }

            cont.setSuccess();
            return result;
        } catch (Exception e) {
            // Any failure, the NameNotFoundException above or an error from the object factory
            // alike, becomes a new NameNotFoundException carrying the original as root cause,
            // after the continuation records this context and the name.
            cont.setError(this, name);

            NamingException ne = new NameNotFoundException();
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        }
    }

    protected Object c_lookupLink(Name name, Continuation cont)
            throws NamingException {
        // Delegates unchanged, so a Reference is resolved just as in lookup rather than returned
        // as is.
        return c_lookup(name, cont);
    }

    protected NamingEnumeration c_list(Name name, Continuation cont)
            throws NamingException {
        if (name.isEmpty()) {
            cont.setSuccess();
            // A non-empty name is handed to the child through resolveNext; the null it returns is
            // not the answer, which the toolkit takes from the continuation.
            return new ServerNameClassEnumerator(bindings);
        }

        // Otherwise, get the child object and continue the operation.
        //
        return (NamingEnumeration) resolveNext(name, cont);
    }

    protected NamingEnumeration c_listBindings(Name name, Continuation cont)
            throws NamingException {
        if (name.isEmpty()) {
            cont.setSuccess();
            // Unlike c_list, the enumerator also receives the environment table itself, not a
            // clone.
            return new ServerBindingEnumerator(bindings, environment);
        }

        // Otherwise, get the child object and continue the operation.
        //
        return (NamingEnumeration) resolveNext(name, cont);
    }

    protected void c_bind(Name name, Object value, Continuation cont)
            throws NamingException {
        // Every name, empty or not, is refused; rebind, unbind, rename, destroy and both create
        // variants behave the same way.
        notSupported(name, cont);
    }

    protected void c_rebind(Name name, Object value, Continuation cont)
            throws NamingException {
        notSupported(name, cont);
    }

    protected void c_unbind(Name name, Continuation cont)
            throws NamingException {
        notSupported(name, cont);
    }

    protected void c_rename(Name oldName, Name newName, Continuation cont)
            throws NamingException {
        notSupported(oldName, cont);
    }

    protected void c_destroySubcontext(Name name, Continuation cont)
            throws NamingException {
        notSupported(name, cont);
    }

    protected Context c_createSubcontext(Name name, Continuation cont)
            throws NamingException {
        // The cast never runs, because notSupported always throws.
        return (Context) notSupported(name, cont);
    }

    protected NameParser c_getNameParser(Name name, Continuation cont)
            throws NamingException {
        if (name.isEmpty()) {
            if (parser == null) {
                // Created on the first request for the empty name and cached, so later calls get
                // the same parser instance.
                parser = new FlatNameParser("server+" + serverName);
            }
            return parser;
        } else {
            // Otherwise, get the child object and continue the operation.
            //
            return (NameParser) resolveNext(name, cont);
        }
    }

    public Object addToEnvironment(java.lang.String property, java.lang.Object value)
            throws NamingException {
        // Edits the table shared with whoever created this context; the child references were
        // built from a clone taken in the constructor.
        return environment.put(property, value);
    }

    public Object removeFromEnvironment(java.lang.String property)
            throws NamingException {
        return environment.remove(property);
    }

    public Hashtable getEnvironment() throws NamingException {
        // A shallow clone, so callers cannot add or remove entries of this context's table, though
        // the values themselves are shared.
        return (Hashtable) environment.clone();
    }

    protected DirContext c_createSubcontext(Name name, Attributes attrs,
            Continuation cont) throws NamingException {
        return (DirContext) notSupported(name, cont);
    }

    protected Attributes c_getAttributes(Name name, String attrIds[],
            Continuation cont) throws NamingException {
        StaticAttributeValue attrVal;

        if (name.isEmpty()) {
            Attributes attrs = new NAttributes(true);

            // Create a new attribute set
            //
            if (attrIds == null) {
                // A null ID array asks for every attribute in the table; each entry contributes
                // the result of its buildAttribute.
                Enumeration values = attributeValues.elements();

                while (values.hasMoreElements()) {
                    attrs.put(((StaticAttributeValue) values.nextElement())
                            .buildAttribute());
                }
            } else {
                // Requested IDs are upper-cased to match the stored keys; unknown IDs are skipped
                // silently, so an empty array or only unknown IDs yield an empty set rather than
                // an error.
                for (int i = 0; i < attrIds.length; i++) {
                    if ((attrVal = (StaticAttributeValue) attributeValues
                            .get(attrIds[i].toUpperCase())) != null) {
                        attrs.put(attrVal.buildAttribute());
                    }
                }
            }

            cont.setSuccess();
            return attrs;
        }

        // Otherwise, get the child object and continue the operation.
        //
        return (Attributes) resolveNext(name, cont);
    }

    protected void c_modifyAttributes(Name name, int mod_op, Attributes attrs,
            Continuation cont) throws NamingException {
        // Attributes of this context itself cannot be changed; for a non-empty name the change is
        // carried on to the child.
        if (name.isEmpty()) {
            notSupported(name, cont);
            return;
        }

        // Otherwise, get the child object and continue the operation.
        //
        resolveNext(name, cont);
    }

    protected void c_modifyAttributes(Name name, ModificationItem mods[],
            Continuation cont) throws NamingException {
        if (name.isEmpty()) {
            notSupported(name, cont);
            return;
        }

        // Otherwise, get the child object and continue the operation.
        //
        resolveNext(name, cont);
    }

    protected void c_bind(Name name, Object value, Attributes attrs,
            Continuation cont) throws NamingException {
        notSupported(name, cont);
    }

    protected void c_rebind(Name name, Object value, Attributes attrs,
            Continuation cont) throws NamingException {
        notSupported(name, cont);
    }

    protected NamingEnumeration c_search(Name name, Attributes attrs,
            java.lang.String[] attrIds, Continuation cont)
            throws NamingException {
        // No matching is done against the given attribute set: the empty name always gets an empty
        // enumeration.
        if (name.isEmpty()) {
            cont.setSuccess();
            return new SearchEnumerator();
        }

        return (NamingEnumeration) resolveNext(name, cont);
    }

    protected NamingEnumeration c_search(Name name, java.lang.String filterExpr,
            Object[] filterArgs, SearchControls cons, Continuation cont)
            throws NamingException {
        if (!name.isEmpty()) {
            return (NamingEnumeration) resolveNext(name, cont);
        }

        // A null SearchControls or ONELEVEL_SCOPE returns an empty result before the filter is
        // parsed, so even a malformed filter raises no error then; OBJECT_SCOPE and SUBTREE_SCOPE
        // both test only this context.
        try {
            // Without controls or with a one-level scope, nothing is searched.
            //
            if ((cons == null) || (cons.getSearchScope() == SearchControls.ONELEVEL_SCOPE)) {
                cont.setSuccess();
                return new SearchEnumerator();
            }

            // Compile the filter expression
            //
            Rfc1960Parser parser = new Rfc1960Parser(filterExpr);
            // Holds at most one entry, this context, when the filter matches.
            Vector result = new Vector();

            SearchResult obj = searchObject(parser, cons, filterArgs);

            if (obj != null) {
                result.addElement(obj);
            }

            cont.setSuccess();
            return new SearchEnumerator(result);
        } catch (IllegalArgumentException e) {
            cont.setError(this, name);

            NamingException ne = new InvalidSearchFilterException();
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            cont.setError(this, name);
            throw cont.fillInException(e);
        }
    }

    protected NamingEnumeration c_search(Name name, java.lang.String filterExpr,
            SearchControls cons, Continuation cont) throws NamingException {
        if (name.isEmpty()) {
            // Delegates to the five-argument form with null filter arguments.
            return c_search(name, filterExpr, null, cons, cont);
        }
        // Otherwise, pass it along
        //
        return (NamingEnumeration) resolveNext(name, cont);
    }

    protected DirContext c_getSchema(Name name, Continuation cont)
            throws NamingException {
        if (name.isEmpty()) {
            cont.setSuccess();
            // The same schema object built in the constructor is returned on every call.
            return this.schema;
        }

        return (DirContext) resolveNext(name, cont);
    }

    protected DirContext c_getSchemaClassDefinition(Name name, Continuation cont)
            throws NamingException {
        // For the empty name, return ClassDefinition/ServerDirContext
        // from the schema.
        //
        if (name.isEmpty()) {
            cont.setSuccess();
            // Two lookups descend first into the schema's class-definition context and then to the
            // entry for this context's class.
            return (DirContext) ((DirContext) schema
                    .lookup(ServerStrings.CLASS_DEFINITION))
                    .lookup(ServerStrings.SERVERDIRCONTEXT);
        }

        // Otherwise, pass it along.
        //
        return (DirContext) resolveNext(name, cont);
    }

    public void close() throws NamingException {
        // no op
    }

    public String getNameInNamespace() {
        return serverName;
    }

    public Reference getReference() {
        try {
            // This package's factory, not one of the three child factories, builds the reference
            // from the live environment table; getReference declares no checked exception, so a
            // NamingException is rethrown wrapped in RuntimeException.
            ReferenceFactoryImpl factory = new ReferenceFactoryImpl();
            return factory.createReference(this.environment);
        } catch (NamingException e) {
            throw new RuntimeException(e);
        }
    }

    private Object resolveNext(Name name, Continuation cont)
            throws NamingException {
        // c_lookup resolves the full name or throws; setContinue then asks the toolkit to repeat
        // the current operation on the resolved object, and the returned null is never used as the
        // result.
        Object obj = c_lookup(name, cont);

        if (obj != null) {
            cont.setContinue(obj, name, this);
        }
        return null;
    }

    /**
     * Always throws after marking the error on the continuation; the Object return type only lets
     * callers such as c_createSubcontext use it in a return statement.
     */
    private Object notSupported(Name name, Continuation cont)
            throws NamingException {
        // Report an error
        //
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    private SearchResult searchObject(Rfc1960Parser parser,
            SearchControls controls, Object[] args) throws NamingException {
        try {
            // Each filter component is tested against the attribute with its ID, and the outcome
            // is handed back so the parser can combine the components; one naming an attribute
            // this server lacks counts as false. On an overall match the result is this context
            // with an empty relative name, the object itself only if the controls request it, and
            // the attributes picked by the controls' returning IDs, all of them when that array is
            // null.
            while (parser.hasMoreElements()) {
                boolean result = false;
                SearchStringComponent comp = parser.next();
                StaticAttributeValue attr = (StaticAttributeValue) attributeValues
                        .get(comp.getAttributeId().toUpperCase());

                // Check to see if argument replacement is needed
                //
                if (attr != null) {
                    // A component written with an argument placeholder takes its operand from args
                    // at the parser's index; an index beyond args raises
                    // ArrayIndexOutOfBoundsException, reported below as
                    // InvalidSearchFilterException.
                    if (comp.operandReplacement()) {
                        comp.setReplacementObject(args[comp
                                .getReplacementIndex()]);
                    }

                    result = attr.compare(comp);
                }

                parser.setCompareResult(comp, result);
            }

            // If the parser compared false then this does not match
            //
            if (!parser.compared()) {
                return null;
            }

            // Return the matching object
            //
            return new SearchResult("", this.getClass().getName(),
                    controls.getReturningObjFlag() ? this : null,
                    getAttributes("", controls.getReturningAttributes()));
        } catch (java.lang.ArrayIndexOutOfBoundsException e) {
            throw new InvalidSearchFilterException();
        }
    }

    /**
     * The CallsService is fetched from the session by its service key on each call; any exception,
     * including a failed lookup or cast, is converted by NSIExceptionBuilder.
     */
    public void loadNLM(String fileName) throws NSIException {
        try {
            ((CallsService) session
                    .getService("com.novell.service.session.xplat.CallsService.4461766964")).loadNLM(fileName);
        } catch (Exception e) {
            throw NSIExceptionBuilder.build(e);
        }
    }

    /**
     * Same service lookup and error conversion as loadNLM, with the unload call.
     */
    public void unloadNLM(String fileName) throws NSIException {
        try {
            ((CallsService) session
                    .getService("com.novell.service.session.xplat.CallsService.4461766964")).unloadNLM(fileName);
        } catch (Exception e) {
            throw NSIExceptionBuilder.build(e);
        }
    }

    /** Retrieves the server's current date and time. */
    public Calendar getTime() throws NSIException {
        try {
            // The service fills slot 0 of this one-element array with raw bytes read in this
            // order: year offset from 1900, month 1 to 12, day, hour, minute, second.
            Object[] timeBytes = new Object[1];

            ((CallsService) session
                    .getService("com.novell.service.session.xplat.CallsService.4461766964"))
                    .getFileServerDateAndTime(timeBytes);

            byte[] bytes = (byte[]) timeBytes[0];

            // Starts from the current local time; the set call below overwrites year through
            // second, but the millisecond field keeps its current value.
            Calendar retVal = Calendar.getInstance();
            // Server months run from 1 to 12 while Calendar counts from JANUARY as 0, so the
            // switch maps, for example, 3 to MARCH, which is 2.
            int m = bytes[1];

            switch (m) {
                case 1:
                    m = Calendar.JANUARY;
                    break;

                case 2:
                    m = Calendar.FEBRUARY;
                    break;

                case 3:
                    m = Calendar.MARCH;
                    break;

                case 4:
                    m = Calendar.APRIL;
                    break;

                case 5:
                    m = Calendar.MAY;
                    break;

                case 6:
                    m = Calendar.JUNE;
                    break;

                case 7:
                    m = Calendar.JULY;
                    break;

                case 8:
                    m = Calendar.AUGUST;
                    break;

                case 9:
                    m = Calendar.SEPTEMBER;
                    break;

                case 10:
                    m = Calendar.OCTOBER;
                    break;

                case 11:
                    m = Calendar.NOVEMBER;
                    break;

                case 12:
                    m = Calendar.DECEMBER;
                    break;
            }

            // The year byte is read unsigned and added to 1900, so 99 gives 1999 and 105 gives
            // 2005; day through second are passed as the signed byte values.
            retVal.set((bytes[0] & 0xFF) + 1900, m, bytes[2], bytes[3], bytes[4],
                    bytes[5]);

            return retVal;
        } catch (Exception e) {
            throw NSIExceptionBuilder.build(e);
        }
    }

    /** Sets the server's current date and time. */
    public void setTime(java.util.Calendar calendar) throws NSIException {
        try {
            int temp = calendar.get(Calendar.YEAR);

            // Only years 1980 to 2079 are accepted, so the offset sent after subtracting 1900 lies
            // between 80 and 179; other years fail with the builder's numeric error code.
            if ((temp < 1980) || (temp > 2079)) {
                throw NSIExceptionBuilder.build(34870);
            }

            temp -= 1900;

            int month = calendar.get(Calendar.MONTH);

            // Inverse of the mapping in getTime: Calendar.MARCH, which is 2, is sent as 3.
            switch (month) {
                case Calendar.JANUARY:
                    month = 1;
                    break;

                case Calendar.FEBRUARY:
                    month = 2;
                    break;

                case Calendar.MARCH:
                    month = 3;
                    break;

                case Calendar.APRIL:
                    month = 4;
                    break;

                case Calendar.MAY:
                    month = 5;
                    break;

                case Calendar.JUNE:
                    month = 6;
                    break;

                case Calendar.JULY:
                    month = 7;
                    break;

                case Calendar.AUGUST:
                    month = 8;
                    break;

                case Calendar.SEPTEMBER:
                    month = 9;
                    break;

                case Calendar.OCTOBER:
                    month = 10;
                    break;

                case Calendar.NOVEMBER:
                    month = 11;
                    break;

                case Calendar.DECEMBER:
                    month = 12;
                    break;
            }

            ((CallsService) session
                    .getService("com.novell.service.session.xplat.CallsService.4461766964"))
                    .setFileServerDateAndTime(temp, month, calendar
                            .get(Calendar.DAY_OF_MONTH), calendar
                            .get(Calendar.HOUR_OF_DAY), calendar
                            .get(Calendar.MINUTE), calendar
                            .get(Calendar.SECOND));
        } catch (Exception e) {
            // Every failure, including the NSIException from the year check above, passes through
            // NSIExceptionBuilder.build before leaving the method.
            throw NSIExceptionBuilder.build(e);
        }
    }
}

package com.novell.admin.ns.nds;

import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxStrategy;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains definitions for the syntaxes an NDS&reg; attribute
 * can have.
 */
public final class NDSSyntax extends Syntax
{
    /**
     * The three flags are set only by the private constructor and never change afterwards.
     */
    private boolean singleValued;
    private boolean sizable;
    private boolean naming;

    /**
     * Must stay declared above the constants: static fields initialize in textual order, and each
     * constructor call below adds to this Vector, so declaring it later leaves it null and class
     * initialization fails.
     */
    private static Vector sSyntaxes = new Vector();

    /** An attribute of Back Link syntax cannot be modified. */
    public static final NDSSyntax SYN_BACK_LINK = new NDSSyntax("Back Link",
                                            new BackLinkStrategy(),
                                            23,
                                            false,
                                            false,
                                            false);
    /**
    * A Boolean syntax is used for attributes that can have only the values
    * TRUE or FALSE.
    */
    public static final NDSSyntax SYN_BOOLEAN = new NDSSyntax("Boolean",
                                            new BooleanStrategy(),
                                            7,
                                            true,
                                            false,
                                            false);
    /** Case Exact String is used in searching or schema extensions. */
    public static final NDSSyntax SYN_CE_STRING = new NDSSyntax("Case Exact String",
                                            new CaseExactStrategy(),
                                            2,
                                            false,
                                            true,
                                            true);                                     
    /** Case Ignore List is used in searching or schema extensions. */
    public static final NDSSyntax SYN_CI_LIST = new NDSSyntax("Case Ignore List",
                                            new CaseIgnoreListStrategy(),
                                            6,
                                            false,
                                            false,
                                            false);                                        
    /** Case Ignore String is the most common syntax in directory services. */
    public static final NDSSyntax SYN_CI_STRING = new NDSSyntax("Case Ignore String",
                                            new CaseIgnoreStrategy(),
                                            3,
                                            false,
                                            true,
                                            true);                                         
    /** A class name is the name of a class in an NDS class hierarchy. */
    public static final NDSSyntax SYN_CLASS_NAME = new NDSSyntax("Class Name",
                                            new ClassNameStrategy(),
                                            20,
                                            false,
                                            false,
                                            false);                                         
    /** An attribute of Counter syntax cannot be modified. */
    public static final NDSSyntax SYN_COUNTER = new NDSSyntax("Counter",
                                            new CounterStrategy(),
                                            22,
                                            true,
                                            false,
                                            false);                                            
    /**
    * A Distinguished Name value is used to store one or more
    * distinguished names.
    */
    public static final NDSSyntax SYN_DIST_NAME = new NDSSyntax("Distinguished Name",
                                            new DistinguishedNameStrategy(),
                                            1,
                                            false,
                                            false,
                                            false);                                        
    /** An Email Address value is used in attributes such as the Email Address. */
    public static final NDSSyntax SYN_EMAIL_ADDRESS = new NDSSyntax("EMail Address",
                                            new EmailAddressStrategy(),
                                            14,
                                            false,
                                            false,
                                            false);                                            
    /**
    * A Facsimile Telephone Number value is used to store an X.500 facsimile
    * telephone number.
    */
    public static final NDSSyntax SYN_FAX_NUMBER = new NDSSyntax("Facsimile Telephone Number",
                                            new FaxNumberStrategy(),
                                            11,
                                            false,
                                            false,
                                            false);                                        
    /** An attribute of Hold syntax cannot be modified. */
    public static final NDSSyntax SYN_HOLD = new NDSSyntax("Hold",
                                            new HoldStrategy(),
                                            26,
                                            false,
                                            false,
                                            false);                                            
    /**
    * An Integer value can be used to represent very long integers, such as
    * Accounting Balance.
    */
    public static final NDSSyntax SYN_INTEGER = new NDSSyntax("Integer",
                                            new IntegerStrategy(),
                                            8,
                                            false,
                                            true,
                                            false);                                            
    /** An attribute of Interval syntax cannot be modified. */
    public static final NDSSyntax SYN_INTERVAL = new NDSSyntax("Interval",
                                            new IntervalStrategy(),
                                            27,
                                            false,
                                            true,
                                            false);                                            
    /** A Net Address value is used to store a network address. */
    public static final NDSSyntax SYN_NET_ADDRESS = new NDSSyntax("Net Address",
                                            new NetAddressStrategy(),
                                            12,
                                            false,
                                            false,
                                            false);                                            

    /** Numeric String is used in searching or schema extensions. */
    public static final NDSSyntax SYN_NU_STRING = new NDSSyntax("Numeric String",
                                            new NumericStringStrategy(),
                                            5,
                                            false,
                                            true,
                                            true);                                         
    /**
    * An Object ACL value is used to store an Access Control List (ACL) for
    * an object.
    */
    public static final NDSSyntax SYN_OBJECT_ACL = new NDSSyntax("Object ACL",
                                            new ObjectACLStrategy(),
                                            17,
                                            false,
                                            false,
                                            false);                                        
    /** An Octet List value is used by an application for attribute values. */
    public static final NDSSyntax SYN_OCTET_LIST = new NDSSyntax("Octet List",
                                            new OctetListStrategy(),
                                            13,
                                            false,
                                            false,
                                            false);                                            
    /** An Octet String value is used by an application for attribute values. */
    public static final NDSSyntax SYN_OCTET_STRING = new NDSSyntax("Octet String",
                                            new OctetStringStrategy(),
                                            9,
                                            false,
                                            true,
                                            false);                                            
    /**
    * The Path syntax includes both a local volume object and a complete
    * path name.
    */
    public static final NDSSyntax SYN_PATH = new NDSSyntax("Path",
                                            new PathStrategy(),
                                            15,
                                            false,
                                            true,
                                            false);                                            
    /**
    * Postal Address is a list of strings that might look like 1234 Any Way,
    * Some City, SC, USA 99999-9999.
    */
    public static final NDSSyntax SYN_PO_ADDRESS = new NDSSyntax("Postal Address",
                                            new PostalAddressStrategy(),
                                            18,
                                            false,
                                            false,
                                            false);                                            
    /** Printable String is used in searching or schema extensions. */
    public static final NDSSyntax SYN_PR_STRING = new NDSSyntax("Printable String",
                                            new PrintableStringStrategy(),
                                            4,
                                            false,
                                            true,
                                            true);                                     
    /** A Replica Pointer value is used to store information about each replica. */
    public static final NDSSyntax SYN_REPLICA_POINTER = new NDSSyntax("Replica Pointer",
                                            new ReplicaPointerStrategy(),
                                            16,
                                            false,
                                            false,
                                            false);                                        
    /** A Stream value can store sounds, image files, or any other binary file. */
    public static final NDSSyntax SYN_STREAM = new NDSSyntax("Stream",
                                            new NDSStreamStrategy(),
                                            21,
                                            true,
                                            false,
                                            false);                                            
    /** A Telephone Number value is used to store an X.500 telephone number. */
    public static final NDSSyntax SYN_TEL_NUMBER = new NDSSyntax("Telephone Number",
                                            new TelephoneNumberStrategy(),
                                            10,
                                            false,
                                            true,
                                            true);                                        
    /**
    * The Time syntax is used for attributes that contain only a time value, such
    * as Login Time.
    */
    public static final NDSSyntax SYN_TIME = new NDSSyntax("Time",
                                            new TimeStrategy(),
                                            24,
                                            false,
                                            false,
                                            false);                                            
    /** A Timestamp value is a string representation of the time. */
    public static final NDSSyntax SYN_TIMESTAMP = new NDSSyntax("Timestamp",
                                            new TimeStampStrategy(),
                                            19,
                                            false,
                                            false,
                                            false);                                            
    /** A Typed Name value is used to store a named reference to a network address. */
    public static final NDSSyntax SYN_TYPED_NAME = new NDSSyntax("Typed Name",
                                            new TypedNameStrategy(),
                                            25,
                                            false,
                                            false,
                                            false);                                        
    /**
    * An attribute of Unknown syntax cannot be modified. Attributes of unknown
    * syntax are created by applications.
    */
    public static final NDSSyntax SYN_UNKNOWN = new NDSSyntax("Unknown",
                                            new UnknownStrategy(),
                                            0,
                                            false,
                                            false,
                                            false);

    /**
     * Determines whether or not an attribute of this syntax can be used for
     * naming.
     *
     * @return <code>true</code> if the attribute can be a name value
     *
     * @see Attribute#isNaming
     */
    public boolean isNaming()
    {
        return naming;
    }

    /**
     * Determines whether or not the attribute can have only a single value.
     *
     * @return <code>true</code> if the attribute can only have a single value
     */
    public boolean isSingleValued()
    {
        return singleValued;
    }

    /**
     * Determines whether attributes of this syntax have a maximum length.
     *
     * @see Attribute#getMaxValueLength
     *
     * @return <code>true</code> if attributes of this syntax have a maximum
     * length.
     */
    public boolean isSizable()
    {
        return sizable;
    }

    /**
     * Returns a syntax object that corresponds to the syntax code that is
     * passed in.
     *
     * @param code the syntax code that identifies a syntax
     *
     * @return the instance of Syntax that corresponds to the code that was
     * passed in, or <code>null</code> if there isn't any Syntax that fits.
     */
    public static Syntax getSyntax(int code)
    {
        // Linear scan in declaration order. The ids declared here cover 0 through 27 once each, so
        // getSyntax(7) gives SYN_BOOLEAN and getSyntax(28) or any negative code gives null.
        Enumeration e = sSyntaxes.elements();
        Syntax syntax;

        while (e.hasMoreElements())
        {
            syntax = (Syntax)e.nextElement();

            if (syntax.getId() == code)
                return syntax;
        }

        return null;
    }

    /**
     * Returns a list of all known syntaxes.
     *
     * @return an enumeration of all the syntaxes known to the system
     */
    public static Enumeration getSyntaxes()
    {
        // Registration happens only during class initialization, so after that the enumeration
        // walks a fixed set.
        return sSyntaxes.elements();
    }

    /**
     * Returns the number of syntaxes known to the system.
     *
     * @return the number of syntaxes in the system
     */
    public static int getSyntaxCount()
    {
        // After class initialization this is 28, one per constant above.
        return sSyntaxes.size();
    }

    /**
     * Private, so the only instances are the constants declared above. Each one registers itself,
     * so the registry holds exactly those, in declaration order.
     */
    private NDSSyntax(String name,
                      SyntaxStrategy strategy,
                      int id,
                      boolean singleValued,
                      boolean sizable,
                      boolean naming)
    {
        // The name, strategy and id pass to Syntax. getSyntax later compares getId() against the
        // id given here.
        super(name, strategy, id);

        this.singleValued = singleValued;
        this.sizable = sizable;
        this.naming = naming;

        // Registration happens as each constant is built. Registry order therefore follows field
        // order, and getSyntax returns the first match.
        sSyntaxes.addElement(this);
    }
}

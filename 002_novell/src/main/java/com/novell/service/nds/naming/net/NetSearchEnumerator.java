/*
 * Runs a directory search through a NetService and returns its results as a JNDI NamingEnumeration
 * of SearchResult objects. One constructor turns a set of Attributes into equality filter tokens
 * joined by AND. The other parses a parenthesized string filter with a StreamTokenizer, through
 * parseFilter, parseFilterComp, parseFilterList and parseRfc1778Value, each of which appends
 * tokens to ndsFilter. Both constructors end the token stream, write it into filterBuffer and
 * fetch the first result, so the search starts during construction. next then hands out one
 * buffered object at a time, refilling objectInfo through updateObjectInfo while the iteration
 * handle reports more, and merging neighbouring objects that compare approximately equal.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.net.NetAttributeValue;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetIterationHandle;
import com.novell.service.session.net.NetService;
import com.novell.service.toolkit.jcl.NWInteger;
import com.novell.utility.naming.spi.ContextFactory;

import java.util.Enumeration;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This class implements an enumerator for search operations, driven either
 * by a set of matching attributes or by an RFC 1778 style string filter.
 */
class NetSearchEnumerator
    implements NamingEnumeration, NdsNamingEnumeratorWrappable {

    /**
     * Name of the object the search starts from; it is passed unchanged to every service.search
     * call.
     */
    private String objectName;

    /**
     * A clone of the environment given to the constructor, taken in both constructors; it is
     * handed to each SearchObject and to the context factory.
     */
    private NetEnvironment environment;
    private NetService service;
    /**
     * Set only by the string-filter constructor; parseFilterComp uses it to read the syntax ID of
     * any attribute other than name and baseclass.
     */
    private DirContext schemaContext;

    /**
     * Result buffer that service.search fills; its object count sets objectCount, and each
     * SearchObject is built from it.
     */
    private NetBuffer objectInfo;
    /**
     * Holds the encoded filter once the constructor calls putFilter; its handle goes to every
     * search call.
     */
    private NetBuffer filterBuffer;
    /**
     * Stays null when all attributes or no attributes are requested, and 0 is then passed as the
     * handle to search.
     */
    private NetBuffer attrNames;

    /**
     * Collects filter tokens in the order the parse or attribute walk emits them; token 0 closes
     * the stream before it is written to filterBuffer.
     */
    private NetFilter ndsFilter;

    /**
     * Values referenced by {n} placeholders in the string filter, where n is an index into this
     * array.
     */
    private Object[] filterArgs;

    /**
     * Carries the search position between service.search calls; moreIterations tells whether
     * another batch can be requested.
     */
    private NetIterationHandle iterationHandle;
    /**
     * The attribute constructor leaves this default; the string-filter constructor replaces it
     * with the scope from the SearchControls.
     */
    private int scope = SearchControls.ONELEVEL_SCOPE;
    private boolean retObj = false;
    private boolean searchAliases = true;
    /**
     * True only when the requested attribute-name array is null; false both for an empty array and
     * for a list of names.
     */
    private boolean allAttrs;

    private int countObjectsToSearch;
    private NWInteger countObjectsSearched;

    private int entriesLeft;

    private int parmIdx;

    /**
     * The scanner used for parsing the RFC1778 filter.
     */
    private java.io.StreamTokenizer rfc;

    /**
     * Builds the Context placed in each SearchResult when the returning-object flag is set.
     */
    private ContextFactory factory = new NetContextFactory();

    /**
     * Remaining number of results allowed; next decrements it, and hasMoreElements stops once it
     * reaches 0, but only when sized is true.
     */
    private long countLimit;
    private boolean sized;

    /**
     * Objects in objectInfo that have not yet been turned into SearchObjects; it is decremented
     * once per SearchObject built.
     */
    private int objectCount;
    /**
     * One-result lookahead: hasMoreElements tests it, and next compares it with the current result
     * to decide whether to merge them.
     */
    private SearchObject nextSearchObject;

    /**
     * Creates a new enumeration of the objects that match the given
     * attributes.
     *
     * @param name The object at which the search starts.
     * @param environment The NWDSEnvironment information object.
     * @param attr The attributes the objects must match.
     * @param attributeNames An unbounded array of the attributes to return.
     */
    public NetSearchEnumerator(String name,
                               NetEnvironment environment,
                               Attributes attr,
                               String[] attributeNames)
    throws NamingException {
        objectName = name;
        this.environment = (NetEnvironment) environment.clone();
        service = environment.getService();
        try {
            iterationHandle = new NetIterationHandle(service, 6);
            countObjectsSearched = new NWInteger();
            // The batch size from the environment sets how large each result buffer is.
            objectInfo = new NetBuffer(service, environment.getBatchSize());

            filterBuffer =
                new NetBuffer(service,
							  28,
							  environment.getBatchSize());
            ndsFilter = new NetFilter(service);

            // A null array means every attribute is returned, an empty array means none, and any
            // names are written into attrNames.
            if (attributeNames == null) {
                allAttrs = true;
            } else if (attributeNames.length == 0) {
                /* an empty array indicates no attributes are returned */
				allAttrs = false;
            } else {
                allAttrs = false;
                attrNames =
                    new NetBuffer(service,
                                  6,
                                  environment.getBatchSize());
                for (int j=0; j<attributeNames.length; j++) {
                    attrNames.putAttributeName(attributeNames[j]);
                }
            }

            // Example: for cn with values a and b, and sn with value c, the tokens are cn = a AND
            // cn = b AND sn = c. attrDone puts an AND between attributes and valueDone puts one
            // between values.
            if (attr != null && attr.size() > 0) {
                boolean attrDone = true;
                // This local shadows the allAttrs field; it only iterates the given attributes.
                NamingEnumeration allAttrs = attr.getAll();
                while (allAttrs.hasMoreElements()) {
                    Attribute currAttr = (Attribute) allAttrs.next();
                    if (currAttr.size() > 0) {
                        boolean valueDone = true;
                        if (attrDone == false) {
                            ndsFilter.addFilterToken(2); // AND
                        }
                        Enumeration values = currAttr.getAll();
                        while (values.hasMoreElements()) {
                            NdsAttributeValue attrValue =
								(NdsAttributeValue) values.nextElement();
							NetAttributeValue currValue;
                            // Values that are not already in Net form are converted so that toByte
                            // and getNdsSyntaxId are available.
                            if (attrValue instanceof NetAttributeValue) {
                                currValue = (NetAttributeValue) attrValue;
                            } else {
                                currValue =
                                    NetAttributeValueFactory.createValue(
                                    attrValue);
                            }
                            if (valueDone == false) {
                                ndsFilter.addFilterToken(2); // AND
                            }
                            ndsFilter.addFilterToken(14, // attribute name
                                                     currAttr.getID(),
                                                     currValue.getNdsSyntaxId());
                            ndsFilter.addFilterToken(7); // equals
                            ndsFilter.addFilterToken(6, // attribute value
                                                     currValue.toByte(),
                                                     currValue.getNdsSyntaxId());
                            valueDone = false;
                        }
                        attrDone = false;
                    } else {
                        // An attribute with no values is rejected, and the catch below wraps the
                        // error in a NamingException.
                        throw new InvalidAttributeValueException();
                    }
                }
             } else {
                // With no attributes to match, the filter becomes a base-class token with the
                // value "*" and syntax 20.
                ndsFilter.addFilterToken(17); // base class
                ndsFilter.addFilterToken(14,
                                         "*",
                                         20);
            }

            // The end token must follow every other token before putFilter writes the stream into
            // filterBuffer.
            ndsFilter.addFilterToken(0); // end of filter
            ndsFilter.putFilter(filterBuffer);
            // Fetching the first result here means hasMoreElements is correct before the first
            // next, and search failures surface from the constructor.
            nextSearchObject = getFirstSearchObject();
        } catch (Exception e) {
            // Every failure, NamingException included, is rethrown as a new NamingException with
            // the original as its root cause.
            NamingException e_ = new NamingException();
            e_.setRootCause(e);
            throw e_;
        }
    }

    /**
     * Creates a new enumeration of NDS objects that match the RFC1778
     * filter.
     *
     * @param name The object at which the search starts.
     * @param schemaContext The DirContext for retrieving the attribute
     * descriptions for the filter.
     * @param environment The NWDSEnvironment information object.
     * @param filterText The RFC1778 filter.
     * @param filterArgs An unbounded array of filter arguments.
     * @param cons The SearchControls information about the search.
     */
    public NetSearchEnumerator(String name, DirContext schemaContext,
                               NetEnvironment environment,
                               String filterText, Object[] filterArgs,
                               SearchControls cons)
    throws NamingException {
        objectName = name;
        this.environment = (NetEnvironment) environment.clone();
        service = environment.getService();
        this.schemaContext = schemaContext;

        if (cons == null) {
            // Missing controls fall back to the SearchControls defaults.
            cons = new SearchControls();
        }

        try {
            iterationHandle = new NetIterationHandle(service, 6);
            countObjectsSearched = new NWInteger();
            this.filterArgs = filterArgs;

            objectInfo = new NetBuffer(service, environment.getBatchSize());

            // A count limit of 0 means no limit, so sized stays false and countLimit is never
            // checked.
            countLimit = cons.getCountLimit();
            if (countLimit != 0) {
                sized = true;
            } else {
                sized = false;
            }

            // The controls' dereference-links flag decides whether aliases are followed during the
            // search.
            searchAliases = cons.getDerefLinkFlag();

            String[] attributeNames = cons.getReturningAttributes();
            if (attributeNames == null) {
                allAttrs = true;
            } else if (attributeNames.length == 0) {
                /* an empty array indicates no attributes are returned */
				allAttrs = false;
            } else {
                allAttrs = false;
                attrNames =
                    new NetBuffer(service,
                                  6,
                                  environment.getBatchSize());
                for (int j=0; j<attributeNames.length; j++) {
                    attrNames.putAttributeName(attributeNames[j]);
                }
            }

            // OBJECT, ONELEVEL and SUBTREE map to 0, 1 and 2; any other value is passed through
            // unchanged.
            scope = cons.getSearchScope();
            if (scope == SearchControls.OBJECT_SCOPE) {
                scope = 0;
            } else	if (scope == SearchControls.ONELEVEL_SCOPE) {
                scope = 1;
            } else if (scope == SearchControls.SUBTREE_SCOPE) {
                scope = 2;
            }

            retObj = cons.getReturningObjFlag();

            // resetSyntax makes every character ordinary. Control characters and space are then
            // whitespace, and letters, digits, ':', '-', '_', '.' and the range '@' to 'z' (which
            // includes the backslash) are word characters. The parentheses and the characters & |
            // ! = < > ~ { } each stay single tokens.
            rfc = new java.io.StreamTokenizer(
                new java.io.StringReader(filterText));
            rfc.resetSyntax();
            rfc.whitespaceChars(0, ' ');
            rfc.wordChars('@', 'z');
            rfc.wordChars('0', '9');
            rfc.wordChars(':', ':');
            rfc.wordChars('-', '-');
            rfc.wordChars('_', '_');
            // Space is also made a word character: leading spaces are still skipped, but spaces
            // inside a word continue it. "(cn=John Smith)" therefore yields '(', "cn", '=', "John
            // Smith", ')', which is why attribute names are trimmed.
            rfc.wordChars(' ', ' ');
            rfc.wordChars('.', '.');

            filterBuffer =
                new NetBuffer(service,
							  28,
							  environment.getBatchSize());
            ndsFilter = new NetFilter(service);
            // Parsing only appends tokens to ndsFilter; the end token is added afterwards.
            parseFilter();

            ndsFilter.addFilterToken(0); // end of filter
            ndsFilter.putFilter(filterBuffer);

            nextSearchObject = getFirstSearchObject();
        } catch (Exception e) {
            NamingException e_ = new NamingException();
            e_.setRootCause(e);
            throw e_;
        }
    }

    /**
     * Parse the entire filter.
     */
    private void parseFilter() throws InvalidSearchFilterException,
                                        NamingException {
        try {
            // A filter must open with '('; parseFilterComp then consumes everything up to and
            // including its matching ')'.
            if (rfc.nextToken() != '(') {
                throw new InvalidSearchFilterException();
            }
        } catch (java.io.IOException ioe) {
            // An I/O error from the string reader becomes a plain NamingException.
            throw new NamingException();
        }

        parseFilterComp();
    }

    /**
     * Parse the subfilter.
     */
    private void parseFilterComp()
    throws InvalidSearchFilterException, NamingException {
        try {
            // The first token decides the form: a word starts a simple comparison, while '&', '|'
            // and '!' start composite filters.
            int token = rfc.nextToken();
            String attrName = null;
            NetAttributeValue attrValue = null;
            int matchType = 0;
            int tokenType = -1;

            if (token == java.io.StreamTokenizer.TT_WORD) { // ATTRIBUTE NAME
                // The name is trimmed because spaces are word characters and can trail it.
                attrName = rfc.sval.trim();
                // "name" uses syntax 1 and "baseclass" uses syntax 20. Any other attribute's
                // syntax comes from the first value of "Syntax ID" on the schema entry
                // "<attr>.SC=Attributes".
                if (attrName.equalsIgnoreCase("name")) {
                    tokenType = 1;
                } else if (attrName.equalsIgnoreCase("baseclass")) {
                    tokenType = 20;
                } else {
					tokenType = ((NdsInteger) schemaContext.getAttributes(
						attrName + ".SC=Attributes").get("Syntax ID")
						.getAll().nextElement()).intValue();
                }
            } else if (token == '&') { // AND LIST
               // The list parser consumes the list's items and its closing ')', so nothing more is
               // read here.
               parseFilterList(2);
               return;
            } else if (token == '|') { // OR LIST
               parseFilterList(1);
               return;
            } else if (token == '!') { // FILTER NOT
               // Token 3 negates the nested filter that follows. parseFilter reads that filter's
               // own parentheses, and this method then expects the ')' that closes the negation.
               ndsFilter.addFilterToken(3);
               parseFilter();
               if (rfc.nextToken() != ')') {
                    throw new InvalidSearchFilterException();
               }
               return;
            }
            // The operator after the attribute name; ">=", "<=" and "~=" arrive as two tokens
            // each.
            token = rfc.nextToken();
            if (token == '>') {	// GREATER OR EQUAL
               int prevChar = rfc.nextToken();
               if (prevChar != '=') {
                    throw new InvalidSearchFilterException();
               }
               matchType = 8;
			   attrValue = parseRfc1778Value(tokenType);
            } else if (token == '<') { // LESS OR EQUAL
               int prevChar = rfc.nextToken();
               if (prevChar != '=') {
                    throw new InvalidSearchFilterException();
               }
               matchType = 9;
			   attrValue = parseRfc1778Value(tokenType);
            } else if (token == '~') { // APPROXIMATELY EQUALS
               int prevChar = rfc.nextToken();
               if (prevChar != '=') {
                    throw new InvalidSearchFilterException();
               }
               matchType = 10;
			   attrValue = parseRfc1778Value(tokenType);
            } else if (token == '=') { // EQUALS
               rfc.wordChars('*', '*');
               token = rfc.nextToken();
               if ((token == java.io.StreamTokenizer.TT_WORD) &&
						rfc.sval.equals("*")) {
                   matchType = 15; // PRESENT
                   // The presence form has no value, so its ')' is consumed here; every other form
                   // has ')' consumed by parseRfc1778Value.
                   int prevChar = rfc.nextToken();
                   if (prevChar != ')') {
                       throw new InvalidSearchFilterException();
                   }
               } else {
                   // The token is pushed back so parseRfc1778Value reads the value from its start.
                   rfc.pushBack();
                   matchType = 7;
				   attrValue = parseRfc1778Value(tokenType);
               }
               rfc.ordinaryChar('*');
            } else {
               throw new InvalidSearchFilterException();
            }

            if (attrName.equalsIgnoreCase("name")) {
               // A name comparison emits token 16 followed by the distinguished name. If the
               // parsed value is not an NdsDistinguishedName, the cast throws and the catch below
               // substitutes the no-match filter.
               ndsFilter.addFilterToken(16);
			   if (matchType == 15) {
				   ndsFilter.addFilterToken(14,
											"*",
                                            tokenType);
               } else {
				   ndsFilter.addFilterToken(14,
											((NdsDistinguishedName) attrValue)
											.getDistinguishedName(),
                                            tokenType);
               }
            } else if (attrName.equalsIgnoreCase("baseclass")) {
               // A baseclass comparison emits token 17 followed by the class name, with the same
               // cast fallback as the name case.
               ndsFilter.addFilterToken(17);
			   if (matchType == 15) {
				   ndsFilter.addFilterToken(14,
											"*",
                                            tokenType);
               } else {
				   ndsFilter.addFilterToken(14,
											((NdsClassName) attrValue)
											.getClassName(),
                                            tokenType);
               }
            } else {
			   if (matchType == 15) {
				   // Presence is token 15 followed by the attribute name, with no operator or
				   // value.
				   ndsFilter.addFilterToken(15);
                   ndsFilter.addFilterToken(14,
											attrName,
                                            tokenType);
               } else {
				   // A general comparison is emitted as attribute name, match operator (7, 8, 9 or
				   // 10) and the value's bytes, all tagged with the attribute's syntax.
				   ndsFilter.addFilterToken(14,
											attrName,
                                            tokenType);
                   ndsFilter.addFilterToken(matchType);
                   ndsFilter.addFilterToken(
										6,
										attrValue.toByte(),
                                        tokenType);
               }
            }
        } catch (java.io.IOException ioe) {
            // I/O errors are not recovered from and abort the whole parse.
            throw new NamingException();
       } catch (Exception e) {
            // On a bad subfilter, read the rest of it through its ')', so that an enclosing list
            // goes on with its next item, and add "Object Class not present", which matches no
            // object.
            try {
               // rfc.ttype is the last token read; if it is already ')' nothing more is skipped.
               while (rfc.ttype != ')' && rfc.ttype != java.io.StreamTokenizer.TT_EOF) {
                   rfc.nextToken();
               }
               ndsFilter.addFilterToken(3);
               ndsFilter.addFilterToken(15);
               ndsFilter.addFilterToken(14,
										"Object Class",
                                        20);
            } catch (Exception e2) {
                throw new NamingException();
            }
        }
    }

    /**
     * Parse a list of subfilters.
     */
    private void parseFilterList(int op)
    throws InvalidSearchFilterException, NamingException {
        boolean first = true;
        try {
            // Tokens 4 and 5 bracket the list, and op (2 for AND, 1 for OR) goes between items.
            // Example: "(&(a=1)(b=2))" gives 4, a-filter, 2, b-filter, 5.
            ndsFilter.addFilterToken(4); // opening parenthesis
            // The loop ends on the first token that is not '(', and that token is consumed; in a
            // well-formed list it is the list's ')'.
            while (rfc.nextToken() == '(') {
                if (!first) {
                     ndsFilter.addFilterToken(op);
                }
                parseFilterComp();
                first = false;
            }
            ndsFilter.addFilterToken(5); // closing parenthesis
        } catch (Exception e) {
            // Any failure inside the list is reported as a plain NamingException without a root
            // cause.
            throw new NamingException();
        }
    }

    /**
     * Maps an ASCII hex digit to its value, for example 'c' (0x63) to 12 and 'F' to 15, and
     * returns -1 for any other byte.
     */
    private static int hexchar2int( byte b )
    {
        if (b >= 0x30 && b <= 0x39) return b - 0x30;
        if (b >= 0x41 && b <= 0x46) return b - 0x41 + 10;
        if (b >= 0x61 && b <= 0x66) return b - 0x61 + 10;
        return -1;
    }

    /**
     * Unescape a filter value containing backslash-hex escapes.
     * @param filter A byte array representing an escaped filter value.
     * @param startPos Where from in filter to start unescaping.
     * @param endPos Where from in filter value to stop unescaping.
     * @return the unescaped filter.
     */
    private static String unescapeFilterValue( byte[] filter, int startPos,
                                               int endPos )
    throws NamingException {
        // useLookaheadByte means a backslash is pending. useLookaheadByteValue means the next byte
        // is the first of the two hex digits.
        boolean useLookaheadByte = false;
        boolean useLookaheadByteValue = false;

        // The output can never be longer than the input, so this buffer is sized to the input
        // range and trimmed at the end.
        byte[] answer = new byte[endPos-startPos];
        int curPos = 0;

        for (int i = startPos; i < endPos; i++) {
            byte b = filter[i];
            if (useLookaheadByte) {
                int er = 0;
                int val = 0;
                er = hexchar2int( b );
                if (er < 0) {
                    // A non-hex first digit drops the backslash and copies the byte literally, so
                    // "\q" becomes "q". A non-hex second digit is an error.
                    if (useLookaheadByteValue == false) {
                        throw new InvalidSearchFilterException("invalid" +
                            " escape sequence: " + filter);
                    } else {
                        useLookaheadByte = false; // the dirty escape hack
                        answer[curPos++] = b;
                        continue;
                    }
                }
                if (useLookaheadByteValue) {
                    val = hexchar2int( b );
                    // The first digit fills the high nibble at curPos without advancing. The
                    // second digit ORs in the low nibble and advances, so "a\2ab" becomes the
                    // bytes a, 0x2a, b, that is "a*b".
                    answer[curPos] = (byte) ((val & 0x0ff) << 4);
                    useLookaheadByteValue = false;
                } else {
                     val = hexchar2int( b );
                    answer[curPos++] |= (byte) (val&0x0f);
                    useLookaheadByte = false;
                }
                continue;
            }
            switch (b) {
                case '\\':
                    useLookaheadByte = true;
                    useLookaheadByteValue = true;
                    break;
                default:
                    answer[curPos++] = b;
                    break;
            }

        }
        byte[] retval = new byte[curPos];
        System.arraycopy(answer, 0, retval, 0, curPos);

        // Bytes are decoded with the platform default charset, the same charset getBytes used on
        // the value in parseRfc1778Value.
        return new String( retval );
    }

    private NetAttributeValue parseRfc1778Value(int tokenType)
    throws InvalidSearchFilterException, NamingException {
        NetAttributeValue attrValue = null;
        NdsAttributeValue ndsAttrValue = null;
        try {
            // A value is either literal text running up to ')', or a {n} placeholder that selects
            // filterArgs[n].
            rfc.nextToken();
            if (rfc.ttype != '{') {
                boolean gotToken = true;
                rfc.pushBack();
                StringBuffer obtainedValue = new StringBuffer();
                // Words and ordinary characters are concatenated until ')' is consumed or end of
                // input is reached; end of input is pushed back. Whitespace between tokens is
                // dropped.
                while (gotToken) {
                    rfc.nextToken();
                    switch (rfc.ttype) {
                        case java.io.StreamTokenizer.TT_WORD:
                            obtainedValue.append(rfc.sval);
                            break;
                        case java.io.StreamTokenizer.TT_EOF:
                            rfc.pushBack();
                            gotToken = false;
                            break;
                        case ')':
                            gotToken = false;
                            break;
                        default:
                            obtainedValue.append((char) rfc.ttype);
                            break;
                    }
                }

				byte[] valueBytes = obtainedValue.toString().getBytes();
				// The unescaped text is turned into a value of the syntax chosen in
				// parseFilterComp.
				ndsAttrValue = LdapAttributeValueFactory.createValue(tokenType,
				  unescapeFilterValue(valueBytes, 0, valueBytes.length));
            } else {
                rfc.nextToken();
                try {
                    // The index is read as a word because digits are word characters. A
                    // non-numeric or out-of-range index is reported as an invalid filter.
                    int position = Integer.parseInt(rfc.sval);
                    ndsAttrValue = (NdsAttributeValue) filterArgs[position];
                } catch (ArrayIndexOutOfBoundsException e) {
                    NamingException e_ = new InvalidSearchFilterException();
                    e_.setRootCause(e);
                    throw e_;
                } catch (NumberFormatException nfe) {
                    NamingException e_ = new InvalidSearchFilterException();
                    e_.setRootCause(nfe);
                    throw e_;
                }
                // A placeholder must be followed by '}' and then the ')' that closes the
                // subfilter.
                if (rfc.nextToken() != '}') {
                    throw new InvalidSearchFilterException();
                }
                if (rfc.nextToken() != ')') {
                    throw new InvalidSearchFilterException();
                }
            }
            // Values not already in Net form are converted so the filter code can call toByte on
            // them.
            if (ndsAttrValue instanceof NetAttributeValue) {
                    attrValue = (NetAttributeValue) ndsAttrValue;
            } else {
                    attrValue =
                        NetAttributeValueFactory.
						createValue(ndsAttrValue);
            }
        } catch (Exception e) {
            // Every failure here becomes a plain NamingException. parseFilterComp catches it and
            // replaces the subfilter with the no-match filter.
            throw new NamingException();
        }
        return attrValue;
    }

    /**
     * Checks to see if more search results exist. Once as many results
     * have been returned as the count limit given in the SearchControls,
     * this method returns false.
     *
     * @see java.util.Enumeration.hasMoreElements
     */
    public boolean hasMoreElements() {
        // Once a count limit has been used up this returns false, even if more results are
        // buffered or available from the service.
        if (sized && countLimit <= 0) {
            return false;
        }

        if (nextSearchObject != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks to see if more search results exist.
     */
    public boolean hasMore() throws NamingException {
        return hasMoreElements();
    }

    private int updateObjectInfo()
    throws NSIException {
        // service.search is called again while a call returns zero objects and the iteration
        // handle reports more. The result is the count from the last call, which is 0 only when
        // the search is exhausted.
        int newCount = 0;
        try {
            do {
                service.search(objectName, scope, searchAliases,
							   filterBuffer.getHandle(),
							   1,
                               allAttrs,
                               (attrNames != null ? attrNames.getHandle() : 0),
							   iterationHandle,
                               countObjectsToSearch,
							   countObjectsSearched,
							   objectInfo.getHandle());
                newCount = objectInfo.getObjectCount();
            } while (newCount == 0 && iterationHandle.moreIterations());
        } catch (SessionException se) {
             // A session failure is wrapped in an NSIException with the original as its root
             // cause.
             NSIException nsi = new NSIException();
             nsi.setRootCause(se);
             throw nsi;
        }
        return newCount;
    }

    private SearchObject getFirstSearchObject()
    throws NamingException, NSIException {
        // objectCount is set from the buffer and then decremented for the SearchObject built here;
        // null means the search matched nothing.
        objectCount = updateObjectInfo();
        if (objectCount == 0) {
            return null;
        }
        objectCount--;
        return new SearchObject(objectInfo, environment);
    }

    private SearchObject getNextSearchObject()
    throws NamingException, NSIException {
        // Only when the current buffer is used up is another batch requested; null is returned
        // once the handle reports no more iterations.
        while (objectCount == 0) {
            if (iterationHandle.moreIterations()) {
                objectCount = updateObjectInfo();
            } else {
                return null;
            }
        }
        objectCount--;
        return new SearchObject(objectInfo, environment);
    }

    public Object nextElement() {
        return next();
    }

    public Object next() {
        if (!hasMoreElements()) {
            throw (new java.util.NoSuchElementException());
        }
        try {
            Context obj = null;

            // The lookahead is advanced before returning, so hasMoreElements always reflects the
            // result after this one.
            SearchObject currentSearchObject = nextSearchObject;
            nextSearchObject = getNextSearchObject();
            // Following results that equalsApproximate treats as the same object have their
            // attributes merged into this result and are not returned separately.
            while (currentSearchObject.equalsApproximate(nextSearchObject)) {
                currentSearchObject.mergeAttributes(
                    nextSearchObject.getAttributes());
                nextSearchObject = getNextSearchObject();
            }

            // Without the returning-object flag the SearchResult carries a null object; the
            // attribute constructor never sets this flag.
            if (retObj) {
                obj = factory.
                    getContextInstance(currentSearchObject.getName(),
                                     currentSearchObject.getNdsObjectInfo(),
                                     environment);
            }
            // The limit is decremented after merging, so a merged result counts as one.
            if (sized) {
                countLimit -= 1;
            }
            // The base class is used as the result's class name, and the name is flagged as not
            // relative.
            SearchResult result =
                new SearchResult(currentSearchObject.getName(),
						 currentSearchObject.getNdsObjectInfo().getBaseClass(),
                         obj,
                         currentSearchObject.getAttributes(),
                         false);
            return (Object)result;
        } catch (NSIException nsie) {
            throw new java.util.NoSuchElementException();
        } catch (NamingException e) {
            throw new java.util.NoSuchElementException();
        }
    }

    public void close() throws NamingException {
    }
}

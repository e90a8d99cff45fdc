package com.novell.service.session.spi;

import com.novell.service.session.SessionException;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Service provider interface class that maintains a collection of 
 *  <code>Session's</code> and their respective names. 
 */

public class Children {
    /**
     *  When true, <code>checkIntegrity</code> makes sure the session list and 
     *  the name list keep the same size, rebuilding the names if they don't.
     */
    private final static boolean ROBUST = true;  


    /**
     *  Vector to hold references to <code>Session's</code>.
     */
    Vector children;


    /**
     *  Vector to hold references to <code>Session's</code> names.
     */
    Vector childrenNames;


    /**
     *  Full parameter constructor.
     *
     *@param  capacity    Capacity to initialize to internally.
     *@param  increment   Increment used for expanding internal capacity.
     */
    public Children(int capacity, int increment) {    
        // Both lists are sized alike because they are parallel: the name at index i always belongs
        // to the session at index i, and every method that changes one list changes the other at
        // the same index.
        children = new Vector(capacity, increment);
        childrenNames = new Vector(capacity, increment);
    }

    /**
     *  Constructor with an increment of 1.
     *
     *@param  capacity    Capacity to initialize to internally.
     */
    public Children(int capacity) {
        // With an increment of 1, a full list grows by one slot per add.
        this(capacity, 1); 
    }


    /**
     *  No-argument constructor. 
     *
     */
    public Children() {    
        // Starts with no capacity, so the first add already grows both lists.
        this(0, 1);
    }


    /**
     *  Adds the specified object as the last component of this vector under name equivalent to <code>Session.getDomainName()</code>.
     *
     *@param  as                          <code>Session</code> to be added to the end of this object.
     *@exception  SessionException  if the domain name cannot be read or the 
     *      integrity check fails.
     */
    public final synchronized void addChild(SessionImpl as) throws SessionException {
        // The name is the session's domain name at the moment of adding; it is not refreshed later
        // unless rebuild runs.
        addChild(as, as.getDomainName());
    }


    /**
     *  Adds the specified object as the last component of this vector under the given name.
     *
     *@param  as                  <code>Session</code> to be added to the end of this object.
     *@param  domainName  String to be added to <code>childrenNames</code> as <code>Session</code> <code>as</code> name.
     *@exception  SessionException  if the integrity check fails and cannot 
     *      be restored.
     */
    public final synchronized void addChild(SessionImpl as, String 
            domainName) throws SessionException {
        // The check runs before adding so that a mismatch is repaired first; otherwise the new
        // pair would land at different indexes in the two lists.
        checkIntegrity();
        children.addElement(as);
        childrenNames.addElement(domainName);
    }


    /**
     *  Checks if the specified <code>Session</code> is a member of this object.
     *
     *@param  as  <code>Session</code> to check is a member.
     *@return     <code>true</code> if this is a member; <code>false</code> otherwise
     */
    public synchronized boolean contains(SessionImpl as) throws SessionException {
        // No integrity check here, because only the session list is read and the names are derived
        // from it.
        return children.contains(as);
    }


    /**
     *  Checks if the String, childName, is a member of <code>childrenNames</code>.
     *
     *@param  childName  String to check is a member.
     *@return              <code>true</code> if this is a member; <code>false</code> otherwise
     *@exception  throws SessionException if integrity check fails and cannot be restored.
     *@see         #checkIntegrity
     */
    public synchronized boolean contains(String childName) throws SessionException {
        // The check may rebuild the names from the sessions before searching, so a name given
        // explicitly can be replaced by the session's domain name.
        checkIntegrity();
        return childrenNames.contains(childName);
    }


    /**
     *  Returns the <code>Session</code> object at the supplied index.
     *
     *@param  index  index of the <code>Session</code> object to return.
     *@return        the <code>Session</code> object at the supplied index.
     */
    public final synchronized SessionImpl sessionAt(int index) throws SessionException {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return (SessionImpl)children.elementAt(index);
    }


    /**
     *  Returns the name, represented by a String, of the 
     *  <code>Session</code> object at the supplied index.
     *
     *@param  index  index of a <code>Session</code> name to return.
     *@return        the name of the <code>Session</code> object at the supplied index.
     */
    public final synchronized String nameAt(int index) throws SessionException {
        checkIntegrity();
        return (String)childrenNames.elementAt(index);
    }


    /**
     *  Returns an enumeration of the children, stored as
     *  <code>Session's</code>, of this object.
     *
     *@return    an enumeration of the components of this object.
     */
    public final synchronized Enumeration sessions() throws SessionException {
        // The enumeration reads the live list, so adds and removals made while it is in use change
        // what it returns.
        return children.elements();
    }


    /**
     *  Returns an enumeration of the children names, stored as
     *  Strings, of this object.
     *
     *@return     an enumeration of the children names stored in this object.
     */
    public final synchronized Enumeration names() throws SessionException {
        checkIntegrity();
        return childrenNames.elements();
    }


    /**
     *  Increases the capacity of this vector.
     *
     *@param  mincap  the desired minimum capacity
     */
    public final synchronized void ensureCapacity(int mincap) throws SessionException {
        checkIntegrity();
        children.ensureCapacity(mincap);
        childrenNames.ensureCapacity(mincap);
    }


    /**
     *  Returns the first <code>Session</code> component of this object.
     *
     *@return     the first <code>Session</code> component of this object.
     */
    public final synchronized SessionImpl firstSession() throws SessionException {
        // Throws NoSuchElementException when there are no children.
        return (SessionImpl)children.firstElement();
    }


    /**
     *  Returns the first name component of this object.
     *
     *@return     the first name component of this object.
     */
    public final synchronized String firstName() throws SessionException {
        checkIntegrity();
        return (String)childrenNames.firstElement();
    }


    /**
     *  Searches for the first occurence of the given argument, testing for 
     *  equality using the <tt>equals</tt> method.
     *
     *@param  elem  <code>Session</code> component to search for.
     *@return       the index of the first occurrence of the argument in this object, equivalent to <code>Session.equals(as)</code>; 
     *      that is, the smallest value <tt>i</tt> for which : <tt>as.equals(sessionAt(i))</tt>is <code>true</code>; returns <tt>-1</tt> if the object is not found.
     *@see         Session#equals(java.lang.Object)
     */
    public final int indexOf(SessionImpl elem) throws SessionException {
        return children.indexOf(elem);
    }


    /**
     *  Searches for the first occurence of the String <code>elem</code> in childrenNames, testing for equality using 
     *  the <tt>equals</tt> method of String.
     *
     *@param  elem  String component to search for.
     *@return        index of the first occurrence of <code>elem</code> in this objects <code>childrenNames</code>.
     *      returns <tt>-1</tt> if the object is not found.
     *@exception  SessionException  if integrity cannot be confirmed and integrity check fails.
     *@see         String#equals(java.lang.Object)
     */
    public final int indexOf(String elem) throws SessionException {
        checkIntegrity();
        return childrenNames.indexOf(elem);
    }


    /**
     *  Searches for the first occurence of the given argument, beginning the
     *  search at index, and testing for
     *  equality using the <tt>equals</tt> method.
     *
     *@param  elem        a <code>Session</code> used for identity comparison.
     *@param  index       the index to start searching from.
     *@return             the index of the first occurrence of the object
     *      argument in this object at position <tt>index</tt> or later in this object; returns <tt>-1</tt> if the object is not found.
     *@exception IndexOutOfBoundsException  indicates that the <tt>index</tt> argument is wrong.
     *@see                 Session#equals(java.lang.Object)
     */
    public final synchronized int indexOf(SessionImpl elem, int index) throws SessionException {
        // A negative start index throws IndexOutOfBoundsException.
        return children.indexOf(elem, index);
    }


    /**
     * Searches for the first occurence of the String <code>elem</code> in childrenNames, beginning the search at index, and testing for equality using
     * the <tt>equals</tt> method of String.
     *
     * @param elem   <code>String</code> used for identity comparison.
     * @param index  the index to start searching from.
     * @return       the index of the first occurrence of the object
     *		         argument in this object at position <tt>index</tt> or later in
     *		         this object; returns <tt>-1</tt> if the object is not found.
     * @see          String#equals(java.lang.Object)
     */
    public final synchronized int indexOf(String elem, int index) throws SessionException {
        checkIntegrity();              
        return childrenNames.indexOf(elem, index);
    }


    /**
     *  Inserts the <code>Session</code>, <code>as</code>, as a component at <code>index</code> of this vector.
     *
     *@param  as           the <code>Session</code> to insert.
     *@param  name         String to be inserted into <code>Children.childrenNames</code>
     *@param  index        index at which to insert, index >= 0
     *@exception ArrayIndexOutOfBoundsException 
     *          thrown if index < 0 or index > size.
     */
    public final synchronized void insertSessionAt(SessionImpl as, String name, int index) throws SessionException {
        // Both inserts use the same index, so the pair stays aligned; index == size appends.
        checkIntegrity();
        children.insertElementAt(as, index);
        childrenNames.insertElementAt(name, index);
    }


    /**
     *  Tests if this object has no components.
     *
     *@return    <code>true</code> if and only if this object has no components, that is, its size is zero; <code>false</code> otherwise.
     */
    public final synchronized boolean isEmpty() {
        return children.isEmpty();
    }


    /**
     *  Returns the last <code>Session</code> component of the vector.
     *
     *@return  last <code>Session</code> component of the vector.
     */
    public final synchronized SessionImpl lastSession() throws SessionException {
        return (SessionImpl)children.lastElement();
    }


    /**
     *  Returns the last name component of this object.
     *
     *@return  last name component of the vector.
     */
    public final synchronized String lastName() throws SessionException {
        checkIntegrity();
        return (String)childrenNames.lastElement();
    }


    /**
     *  Searches backwards for the specified object, starting from the
     *  specified index, and returns an index to it.
     *
     *@param  elem  a <code>Session</code> that identifies the component to be searched for.
     *@param  index    the index to start searching backwards from.
     *@return          the index of the last occurrence of <code>elem</code> in the vector at position less than or equal to <code>index</code>;
     *      that is, the largest value <tt>i</tt> for which { <code>elem.equals(children.elementAt(i))</code> is <code>true</code> and <tt>i &lt;= index</tt> }
     *@see        java.util.Vector#lastIndexOf(java.lang.Object, int)
     */
    public final synchronized int lastIndexOf(SessionImpl elem, int index) {
        return children.lastIndexOf(elem, index);
    }


    /**
     *  Searches backwards for the specified String <code>elem</code>, starting from the specified index, and returns an index to it.
     *
     *@param  elem  String that identifies the component to be searched for.
     *@param  index    the index to start searching backwards from.
     *@return          the index of the last occurrence of the <code>Session</code> with the name <code>elem</code> in the vector at position less than or equal to <code>index</code> in the vector; that is, 
     *			   the largest value <tt>i</tt> for which : { <code>elem.equals(childrenNames.elementAt(i))</code> is <code>true</code> and <tt>i &lt;= index</tt> }
     *@see        String#equals
     */
    public final synchronized int lastIndexOf(String elem, int index) throws SessionException {
        checkIntegrity();
        return childrenNames.lastIndexOf(elem, index);
    }


    /**
     *  Deletes all components from this vector.
     */
    public final synchronized void removeAllChildren() throws SessionException {
        // No check is needed, since clearing both lists leaves them equal in size.
        children.removeAllElements();
        childrenNames.removeAllElements();
    }


    /**
     *  Removes the first (lowest-indexed) occurrence of the <code>Session</code> in the vector.
     *
     *@param  as  the Session to be removed from the vector, if present.
     *@return     true if the argument was a component of this vector; false
     *      otherwise.
     */
    public final synchronized boolean removeChild(SessionImpl as) throws SessionException {
        int index = indexOf(as);
        // True when the session was found, and therefore removed.
        boolean inserted = (index == -1) ? false : true;
        if (inserted)
            removeChildAt(index);
        return inserted;
    }


    /**
     *  Removes the first (lowest-indexed) occurrence of the string in the vector.
     *
     *@param  name name of the <code>Session</code> component to be removed.
     *@return        true if the argument was a component of this vector; false
     *      otherwise.
     */
    public final synchronized boolean removeChild(String name) throws SessionException {
        checkIntegrity();
        int index = indexOf(name);
        boolean inserted = (index == -1) ? false : true;
        if (inserted)
            removeChildAt(index);
        return inserted;
    }


    /**
     *  Deletes the component at the specified index.
     *
     *@param  index               the index of the object to remove.
     *@exception  ArrayIndexOutOfBoundsException  if the index was invalid.
     */
    public final synchronized void removeChildAt(int index) throws SessionException {
        // The check comes first so that index names the same pair in both lists before either
        // removal.
        checkIntegrity();
        children.removeElementAt(index);
        childrenNames.removeElementAt(index);
    }


    /**
     *  Sets the component at the specified <code>index</code> of this vector to be the specified object.
     *
     *@param  as         <code>Session</code> the object to use for replacement.
     *@param  index  index into the array of children.
     *@exception  java.lang.ArrayIndexOutOfBoundsException if the index was invalid
     */
    public final synchronized void setChildAt(SessionImpl as, int index) {             
        // Only the session changes, so its slot keeps the old name; the sizes still match, so
        // checkIntegrity will not rebuild that name.
        children.setElementAt(as, index);
    }


    /**
     *  Sets the component at the specified <code>index</code> of this vector to be the specified object.
     *
     *@param  name  the object to use for replacement.
     *@param  index  index into the array of names.
     *@exception  java.lang.ArrayIndexOutOfBoundsException if the index was invalid
     */
    public final synchronized void setChildAt(String name, int index) throws SessionException {
        checkIntegrity();
        // Only the name changes; the session at that index stays as it was.
        childrenNames.setElementAt(name, index);
    }


    /**
     *  Sets the size of this object.
     *
     *@param  newsize  The size to set
     */
    public final synchronized void setSize(int newsize) throws SessionException {
        checkIntegrity();
        // Growing fills the new slots with null in both lists; a later rebuild would then call
        // getDomainName on null.
        children.setSize(newsize);
        childrenNames.setSize(newsize);
    }


    /**
     *  Returns a string representation of this object.
     *
     *@return    a string representation of this object.
     */
    public final synchronized String toString() {
        // Gives the two lists side by side, for example "[s1, s2] : [a, b]".
        return children.toString() + " : " + childrenNames.toString();
    }


    /**
     *  Trims the capacity of this object to be the vector's current size.
     *  An application can use this operation to minimize the storage of this 
     *  object.
     */
    public final synchronized void trimToSize() throws SessionException {
        checkIntegrity();
        children.trimToSize();
        childrenNames.trimToSize();
    }


    /**
     *  Returns the number of components in this object.
     *
     *@return    the number of components in this object.
     */
    public final synchronized int size() throws SessionException {
        return children.size();
    }


    /**
     *  Checks to consistency with this classes requirements. Ensures 
     *  that any children objects have names associated with them.
     *
     */
    public final synchronized void checkIntegrity() throws SessionException {
        // ROBUST is a constant, so when it is false the whole check is left out and the lists are
        // never compared.
        if (ROBUST) {
            // Only the sizes are compared; lists of equal length whose names differ from the
            // sessions' domain names are kept as they are.
            if (children.size() != childrenNames.size()) {
                rebuild();
                // Rebuild adds one name per session, so this is reached only when the sizes still
                // differ after it.
                if (children.size() != childrenNames.size()) {
                    throw new SessionException("Children elements mismatched");
                }
            }
        }        
    }        

    /**
     *  Rebuild array of names corresponding to the objects array.  
     *
     */
    public final synchronized void rebuild() throws SessionException {        
        // The names are cleared first. If getDomainName throws partway through, the name list is
        // left shorter than the session list, so the next check rebuilds again.
        childrenNames.removeAllElements();
        Enumeration ss = children.elements();
        while (ss.hasMoreElements()) {
            SessionImpl as = (SessionImpl)ss.nextElement();
            // Every name becomes the session's current domain name, replacing any name passed to
            // addChild or setChildAt.
            childrenNames.addElement(as.getDomainName());
        }
    }


    /**
     *  Returns the <code>Session</code> that has a domainName equal to the 
     *  name argument, but only among its children.
     *
     *@param  name domain name to search by.
     *@return <code>Session</code> or null if nothing was found.
     *@exception SessionException  if thrown by initial call to check integrity.
     */
    public final synchronized SessionImpl get(String name) throws SessionException {
        checkIntegrity();
        SessionImpl ns = null;
        // Only the first session with this name is returned; later children under the same name
        // cannot be reached by name.
        int index = indexOf(name);        
        if (index != -1) {
            ns = sessionAt(index);
        }
        return ns;
    }


    /**
     *  Returns the <code>String</code> found to be associated with the as.
     *
     *@param  as essential <code>Session</code>
     *@return <code>String</code> or null if nothing was found.
     *@exception SessionException  if thrown by initial call to check integrity.
     */     
    public final synchronized String get(SessionImpl as) throws SessionException {
		checkIntegrity();
        String name = null;
        int index = indexOf(as);
        if (index != -1) {
            // nameAt runs the integrity check again before reading.
            name = nameAt(index);
		}
		return name;
	}


}

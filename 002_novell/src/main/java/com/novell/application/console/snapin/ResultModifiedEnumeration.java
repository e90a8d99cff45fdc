package com.novell.application.console.snapin;

import java.util.NoSuchElementException;

/**
 * Class <tt>ResultModifiedEnumeration</tt> is an <tt>ObjectEntryEnumeration
 * </tt> that uses the result's <tt>ResultModifier</tt> to filter the items 
 * of a source enumeration.  Items are output only if they meet the 
 * filter criteria. 
 */
public class ResultModifiedEnumeration implements ObjectEntryEnumeration
{
    private ObjectEntryEnumeration source;
    private ResultModifier modifier;
    /**
     * This holds one accepted entry read ahead, from hasMoreElements until next hands it out.
     */
    private ObjectEntry nextEntry;

    /**
     * Constructs an enumeration that filters a source with the
     * filters of a modifier. 
     * 
     * @param source	Source is the enumeration that is 
     *					generating all the elements from the viewable namespace.
     *					This support class is used to filter against that 
     *					enumeration and only provide the elements requested.
     * @param modifier	Modifier supplies the filters that are applied 
     *					to the enumeration.
     */
    public ResultModifiedEnumeration(ObjectEntryEnumeration source, ResultModifier modifier)
    {
        this.source = source;
        this.modifier = modifier;
    }

    /** 
     * Returns whether more elements are accepted by the modifier.
     * 
     * @return boolean A Boolean quantity that is <b>true</b> if there are more data 
     * elements to report back to the calling method through the enumeration.
     * Otherwise, <b>false</b>.  If <b>true</b>, use the method nextElement to get 
     * the element.   
     */
    public boolean hasMoreElements()  
    {
        // This may consume source entries to find an accepted one. Repeated calls do not advance,
        // because the found entry is held.
        return lookAhead();
    }

    /**
     * Fetches the next element to be provided with the enumeration.
     * 
     * The software application can use the hasMoreElements method to 
     * check if there are any more elements 
     * and then fetch the elements one by one through this method.
     * 
     * @return Object The next element.
     */
    public Object nextElement()
    {
        return next();
    }

    /** 
     * Fetches the next entry as an <tt>ObjectEntry</tt>. This is 
     * the same as nextElement.
     * 
     * @return ObjectEntry The next ObjectEntry.
     */
    public ObjectEntry next()
    {
        // If no accepted entry remains, NoSuchElementException is thrown.
        if (lookAhead() == false)
        {
            throw new NoSuchElementException();
        }
        ObjectEntry foo = nextEntry;
        // The held entry is cleared so the next look-ahead pulls a fresh one from the source.
        nextEntry = null;
        return foo;
    }

    /**
     * Reads ahead from the source.
     * 
     * @return boolean <b>true</b> if an accepted entry is available.
     */
    boolean lookAhead()
    {
        if (nextEntry != null)
        {
            // something cached
            return true;
        }
        // A null source acts as an empty enumeration.
        if (source == null)
        {
            return false;
        }
        if (source.hasMoreElements() == false)
        {
            return false;
        }

        //pull them off until someone is accepted or the source runs out
        ObjectEntry foo = null;
        boolean rejected = false;
        boolean sourceExhausted = false;
        // Rejected entries are dropped for good. The loop stops at the first accepted entry or
        // when the source runs out.
        do
        {
            foo = source.next();
            rejected = (accept(foo) == false);
            // The last source entry was rejected, so nothing is held and false is returned.
            if ((rejected == true) && (source.hasMoreElements() == false))
            {
                // the source ran out before we could fill the gap
                sourceExhausted = true;
            }
        } 
        while ((rejected == true) && (source.hasMoreElements() == true));
        
        if (sourceExhausted)
        {
            return false;
        }
        
        nextEntry = foo;
        return true;
    }

    /**
     *  Returns whether the entry is accepted by any of the filters.
     *
     * @param foo ObjectEntry
     * @return boolean A Boolean quantity that is <b>true</b> if the entry is accepted.
     */
    boolean accept(ObjectEntry foo)
    {
        ResultModifierFilterEntry[] fileNames =  null;
        // With no modifier, or a modifier with no filters, every entry is accepted. Otherwise one
        // matching filter is enough.
        if (null != modifier)
            fileNames = modifier.getFilters();
        
        if (fileNames == null || fileNames.length == 0)
            return true;
        
        for (int i = 0; i < fileNames.length; i++)
        {
            if (acceptWithThisFilter(foo, fileNames[i]) == true)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A Boolean value indicating that the Filter Entry was accepted.
     *
     * @param foo ObjectEntry
     * @param fileName ResultModifierFilterEntry
     * @return boolean A Boolean quantity that is <b>true</b> if the Filter Entry is accepted.
     * The object is specified by fileName.
     */
    boolean acceptWithThisFilter(ObjectEntry foo,
                                 ResultModifierFilterEntry fileName)
    {
        //does the type match?
        boolean typeMatches = false;
        // A NullPointerException anywhere in the type check counts as a type match.
        try
        {
            String[] acceptedSubTypes = fileName.getTypeFilter();
            if (acceptedSubTypes == null || acceptedSubTypes.length == 0)
                typeMatches = true;
            else
            {
                //what filter desc. of types does it match?
                for (int i = 0; i < acceptedSubTypes.length; i++)
                {
                    // Type names are compared case-sensitively, while names are compared ignoring
                    // case below.
                    if (foo.getObjectType().getName().
                      equals(acceptedSubTypes[i]) == true)
                    {
                        typeMatches = true;
                        break;
                    }
                }
            }
        }
        catch (NullPointerException npe)
        {
            typeMatches = true;   //no type desc. means we accept all
        }

        //does the name match?
        String name = foo.getName();

        //match the name to the glob filter
        String namePattern = null;
        if (modifier != null)
            namePattern = fileName.getNameFilter();
        if (namePattern != null)
        {
            namePattern = namePattern.trim();
            // A blank pattern becomes "*" and matches every name.
            if (namePattern.length() == 0)
                namePattern = "*";
                
            //no globbing - the name is compared as it is
            if (namePattern.lastIndexOf("*") != -1)
            {
                if (namePattern.equals("*") || globMatches(namePattern, name))
                {
                    //the user only provided an *, or the glob covers the name - get it all
                    name = namePattern;
                }
                else
                {
                    // a name shorter than the pattern's fixed part cannot match
                    if (name.length() < namePattern.length() - 1)
                        return false;

                    char[] chars;
                    if (namePattern.lastIndexOf("*") ==
                         namePattern.length() - 1)
                    {
                        //student.* - pass the glob but lop off that last *
                        name = name.substring(0, namePattern.lastIndexOf("*"));
                        name += "*";
                        chars = new char[name.length ()];
                        name.getChars(0, name.length () - 1, chars, 0);
                        name = new String(chars);                        
                    }
                    else
                    {
                        //glob inside the pattern - start from the whole name
                        chars = new char[name.length()];
                        name.getChars(0, name.length(), chars, 0);
                        name = new String(chars);
                    }
                    
                    // count the *'s after the first character
                    int ptr = 0;
                    int cnt = 0;
                    while (ptr != -1)
                    {
                        ptr = namePattern.indexOf("*", ptr + 1);
                        if (ptr != -1)
                            cnt++;
                    }
                    int[] index = new int[cnt];
                    ptr = 0;
                    for (int i = 0; i < cnt; i++)
                    {
                        ptr = namePattern.indexOf("*", ptr + 1);
                        index[i] = ptr; 
                    }
                    
                    for (int i = 0; i < index.length; i++)
                    {
                        chars[index[i]] = '*';
                    }
                    name = new String(chars);
                }
            }
        }
        // An entry passes a filter only when both its type and its name match. A null name pattern
        // matches every name.
        boolean nameMatches = false;
        if (namePattern == null)
            nameMatches = true;
        else
            nameMatches = namePattern.equalsIgnoreCase(name); 

        //do the type and name match as expected?
        if ((typeMatches == true) && (nameMatches == true))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the text matches the glob pattern, where each * stands for any run of
     * characters. Characters are compared ignoring case.
     */
    private static boolean globMatches(String pattern, String text)
    {
        int p = 0, t = 0, star = -1, mark = 0;
        while (t < text.length())
        {
            if (p < pattern.length() && pattern.charAt(p) == '*')
            {
                star = p++;
                mark = t;
            }
            else if (p < pattern.length() && pattern.regionMatches(true, p, text, t, 1))
            {
                p++;
                t++;
            }
            else if (star != -1)
            {
                p = star + 1;
                t = ++mark;
            }
            else
                return false;
        }
        while (p < pattern.length() && pattern.charAt(p) == '*')
            p++;
        return p == pattern.length();
    }
}

/*
 * Presents a directory listing as a list that can be positioned: callers jump to an absolute
 * position or to a name, then page backwards or forwards by row counts. Positioning works through
 * the inherited cache and server-side iterator: moveTo places the iterator, then
 * centerCacheAroundPosition empties the cache and refills it from the wire so the target sits
 * inside it, with desiredIndex marking the target within the cache. The iteratorAtEnd flag records
 * whether the iterator stands after the cached block or at its start, and each wire read uses it
 * to reposition before reading. Paging methods delegate to the inherited getNextElements and turn
 * a run-out listing into an empty result.
 */
package com.novell.admin.ns.nds.jndi;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.VirtualObjectEntryEnumeration;
import com.novell.service.jncp.NDSException;
import com.novell.service.jncp.NSIException;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Built from an existing browser enumeration, which is passed to the superclass constructor and
 * also kept in a field.
 */
public class VirtualObjectEntryEnumerationImpl extends BrowserObjectEntryEnumerationImpl implements Enumeration, VirtualObjectEntryEnumeration
{
    private BrowserObjectEntryEnumerationImpl browserEnumeration;
    /**
     * Position that centerCacheAroundPosition treats specially by filling the cache backwards from
     * it, so the target ends the cache; getLastEntryPosition also reports it.
     */
    private static final int lastEntryPosition = 1000;

    public VirtualObjectEntryEnumerationImpl(BrowserObjectEntryEnumerationImpl browserEnumeration ) throws NSIException, NamingException
    {
        super( browserEnumeration);
        this.browserEnumeration = browserEnumeration;
        // Records the iterator's current position as the cache's last position, or 0 if the
        // iterator cannot report one.
        super.childOECache.setLastPosition(getPosition());

    }

    public int moveTo( int iPosition ) throws SnapinException 
    {
        // Position 0 with a cache that already starts at 0 needs no reload.

        if((iPosition == 0 && super.childOECache.getFirstPosition() == 0))
        {
            super.desiredIndex = super.childOECache.getFirstIndex();
            return iPosition;
        }

        long walltime = System.currentTimeMillis() ;
        // Moves the iterator to the requested position, clears desiredIndex, and marks the
        // iterator as standing after the cache so the next forward read does not skip ahead first.
        super.iterator.setPosition(iPosition, 0);
        super.desiredIndex = 0;
        super.iteratorAtEnd = true;

        walltime = System.currentTimeMillis() ;   

        // The position the iterator actually reached is used from here on and returned, so it can
        // differ from iPosition.
        int geniIndex = getPosition();

        try 
        {
            // Read before the cache is emptied, with desiredIndex now 0; the -2 that
            // getCurrentPosition reports for 1001 is turned back into 1001, so the comparison in
            // centerCacheAroundPosition never finds it below a target up to 1001 and picks the
            // backward layout.
            int iCurrentIndex = getCurrentPosition();
            if( -2 == iCurrentIndex)
                iCurrentIndex = 1001;

            centerCacheAroundPosition(geniIndex, iCurrentIndex);
        }
        catch( Exception spe ) { throw resolveSPIException( spe ); }

        return geniIndex;
    }

    public int moveTo( String name ) throws SnapinException 
    {
        int rc = 0;
        long walltime = System.currentTimeMillis() ;
        // Same flow as moveTo(int), except that the iterator is positioned by a value of the Name
        // attribute.
        super.iterator.setPosition("Name", name, 0);
        super.desiredIndex = 0;
        super.iteratorAtEnd = true;

        walltime = System.currentTimeMillis() ;

        int geniIndex = getPosition();
        try
        {
            int iCurrentIndex = getCurrentPosition();
            if( -2 == iCurrentIndex)
                iCurrentIndex = 1001;
            centerCacheAroundPosition(geniIndex, iCurrentIndex);
        }
        catch( Exception spe ) 
        {
            throw resolveSPIException( spe ); 
        }
        // After centering, desiredIndex is stepped back one entry for any position above 0; at
        // position 0 it stays where centering put it.
        if(geniIndex > 0)
            super.desiredIndex--;
        return geniIndex;
    }


    /**
     * Pages backwards by up to rows entries and returns how many arrived; a listing that has run
     * out gives 0 instead of an exception, and other failures become a SnapinException through
     * resolveSPIException.
     */
    public int moveLeft( int rows ) throws com.novell.application.console.snapin.SnapinException
    {
        ObjectEntry[] rc = null;
        try {
            rc = getNextElements( rows, true );
        }
        catch( NoSuchElementException nse ) 
        { 
            rc = new ObjectEntry[ 0 ]; 
        }
        catch( Exception spe ) {  throw resolveSPIException( spe ); }

        return rc.length;
    }

    /**
     * Forward counterpart of moveLeft, with the same 0 result at the end of the listing.
     */
    public int moveRight( int rows ) throws com.novell.application.console.snapin.SnapinException
    {

        ObjectEntry[] rc = null;
        try { rc = getNextElements( rows, false ); }
        catch( NoSuchElementException nse ) 
        { rc = new ObjectEntry[ 0 ]; }
        catch( Exception spe ) { throw resolveSPIException( spe ); }

        return rc.length;
    }

    /**
     * Returns the next entries going forward, or an empty array when none remain.
     */
    public ObjectEntry[] getNext( int rows ) throws SnapinException
    {
        ObjectEntry[] rc = null;
        try {
            rc = getNextElements( rows, false );
        }
        catch( NoSuchElementException nse ) 
        { rc = new ObjectEntry[ 0 ]; 
        }catch( Exception spe ) { throw resolveSPIException( spe ); }
        return rc;
    }

    /**
     * Returns the entries before the current point, or an empty array when none remain.
     */
    public ObjectEntry[] getPrev( int rows ) throws SnapinException
    {
        ObjectEntry[] rc = null;
        try 
        {
            rc = getNextElements( rows, true );
        }
        catch( NoSuchElementException nse ) 
        { 
            rc = new ObjectEntry[ 0 ]; 
        }
        catch( Exception spe ) {  throw resolveSPIException( spe ); }
        return rc;
    }

    /*
     * This method returns the current position; 1001 from the cache is reported as -2.
     *
     */


    public int getCurrentPosition()
    {

        // The cache maps desiredIndex, an index inside the cached block, to its position in the
        // listing.
        int rc = super.childOECache.getPosition( desiredIndex);
        if( rc == 1001 )
        {
            rc = -2;
        }  
        return rc;
    }

    /*
     * Get the array count
     */
    int getCount(int count)
    {
        // Passes count to the iterator's count call, with 0 and false as the other arguments, and
        // returns its answer unchanged.
        return super.iterator.count( 0, count, false);
    }

    public int getLastEntryPosition() 
    {
        return lastEntryPosition;
    }

    private void centerCacheAroundPosition( int geniIndex, int iCurrentIndex) throws NamingException
    {
        // Any cached block is discarded first, so each branch below loads a fresh block of up to
        // cacheSize entries from wherever it leaves the iterator.
        long walltime = System.currentTimeMillis();
        // Zap the cache
        super.childOECache.reset (new Object[0], 0, 0);

        /*
         * There are four conditions here:
         *
         * 1) new index==0. call getnext to load the cache. 
         * 2) new index==lastEntryPosition. skip back a cache's worth and call getnext
         *		to load the cache
         * 3) If the current index < new index. The user is going forwards,
         *		skip back two fifths of the cache and call getnext to load it
         * 4) else the user is going backwards, skip back three fifths of the cache
         *		and call getnext to load it.
         *		
         */
        if( geniIndex == 0)
        {
            try 
            {
                // The iterator already sits at position 0, so a forward load puts the first entry
                // at the head of the cache.
                getNextElementsFromWireAndCache( super.cacheSize, false );
            }
            catch( NoSuchElementException nse )
            {
                // Nothing to load; leave the cache empty
            }
            super.desiredIndex = super.childOECache.getFirstIndex();
        }
        else if( geniIndex == lastEntryPosition)
        {
            try 
            {
                walltime = System.currentTimeMillis();

                // Skipping 1 - cacheSize steps back cacheSize - 1 entries, e.g. cacheSize 50 gives
                // skip(-49), so the following read of 50 rows can end on the target, which
                // desiredIndex then marks as the cache's last index.
                int skipCount = 1 - super.cacheSize;        	
                super.iterator.skip( skipCount, 0);
                getNextElementsFromWireAndCache( super.cacheSize, false );
            }
            catch( NoSuchElementException nse )
            {
                // Nothing to load; leave the cache empty
            }
            super.desiredIndex = super.childOECache.getLastIndex();
        }
        else if( iCurrentIndex < geniIndex)
        {
            int skipped;
            // Preset so the index formula still has a value if the skip throws; the target lands
            // about two fifths into the cache, leaving more room ahead for a user moving forwards.
            skipped = -super.entryTwoFifthsSlice;
            try 
            {
                walltime = System.currentTimeMillis();
                skipped = super.iterator.skip(-super.entryTwoFifthsSlice, 0);
                getNextElementsFromWireAndCache( super.cacheSize, false );
            }
            catch( NoSuchElementException nse )
            {
                // Nothing to load; leave the cache empty
            }
            // Reduces to 1 - skipped: with entryTwoFifthsSlice 40 and a skip returning -40 it is
            // 41, while a shorter skip near the start, say -10, gives 11, so desiredIndex follows
            // how far the iterator really moved back.
            super.desiredIndex = super.entryTwoFifthsSlice - (super.entryTwoFifthsSlice+ skipped)+1;
        }
        else
        {
            int skipped;
            // Backward moves leave three fifths of the cache before the target, giving more room
            // for further paging back.
            skipped = -super.entryThreeFifthsSlice;
            try 
            {
                walltime = System.currentTimeMillis();
                skipped = super.iterator.skip(-super.entryThreeFifthsSlice, 0);
                getNextElementsFromWireAndCache( super.cacheSize, false );
            }
            catch( NoSuchElementException nse )
            {
                // Nothing to load; leave the cache empty
            }
            // Same 1 - skipped rule, e.g. entryThreeFifthsSlice 60 and skipped -60 give 61.
            super.desiredIndex = super.entryThreeFifthsSlice - (super.entryThreeFifthsSlice+ skipped)+1;
        }
        walltime = System.currentTimeMillis();
    }

    /**********************************************************************
     * Reads rows from the wire before or after the current cache and
     * adds them to the local cache
     *
     **********************************************************************/  
    protected synchronized ObjectEntry[] getNextElementsFromWireAndCache(int rows, boolean bPreviousF) throws NoSuchElementException, NSIException, NamingException 
    {
        long lStartTimeTemp = System.currentTimeMillis();
        NamingEnumeration ne = null;
        Vector ObjectEntries = new java.util.Vector();
        int iStartPosition = 1; 
        try 
        {
            if( bPreviousF )
            {
                // A backward read must start from the cache's first entry, so an iterator standing
                // after the cache is first moved back by the cache size.
                if( super.iteratorAtEnd )
                {
                    lStartTimeTemp = System.currentTimeMillis();
                    super.iterator.skip( -super.childOECache.getSize(), 0);
                }
                super.iteratorAtEnd = false;
                lStartTimeTemp = System.currentTimeMillis();
                // The position before the read becomes one bound of the block that is prepended.
                iStartPosition = this.getPosition();	


                lStartTimeTemp = System.currentTimeMillis();
                ne = super.iterator.previous( rows, 0 );
            }
            else
            {
                // Mirror case: a forward read must start after the cache's last entry, so an
                // iterator standing at its start is moved forward by the cache size.
                if( !super.iteratorAtEnd )
                {
                    lStartTimeTemp = System.currentTimeMillis();
                    super.iterator.skip( super.childOECache.getSize(), 0 );
                }
                super.iteratorAtEnd = true;
                lStartTimeTemp = System.currentTimeMillis();
                iStartPosition = this.getPosition();
                lStartTimeTemp = System.currentTimeMillis();
                ne = super.iterator.next( rows, 0 );
            }
        } 
        catch( com.novell.service.jncp.NDSException nsie ) 
        {

            // Only these two completion codes count as running out of entries; any other
            // NDSException propagates unchanged.
            if( nsie.getCCode()    == -764
                    || nsie.getCCode() == -765 ) 
            {               
                throw new NoSuchElementException();
            } 
            else 
            {
                throw nsie;
            }
        }
        // If they asked for and received 0 rows, bail
        Vector attrs = crackTheEntries( ne);
        ObjectEntry[] entries = new ObjectEntry[attrs.size()];
        attrs.copyInto(entries);
        if( entries.length == 0)
        {
            throw new NoSuchElementException();
        }
        else
        {


            if (bPreviousF == true)
            {	
                // Rows read backwards go in front of the cache, bounded by the position after the
                // read and the one recorded before it.
                super.childOECache.prepend(entries, this.getPosition(), iStartPosition);
            }
            else
            {
                // After a forward read the iterator stands one past the last row, so the block
                // ends at the position minus one, clamped to 0; e.g. reading from 20 until the
                // iterator reports 30 records 20 through 29.
                int iEndPosition = (this.getPosition())-1;
                if (iEndPosition < 0)
                {
                    iEndPosition = 0;
                }
                // An empty cache, as left by centerCacheAroundPosition, is replaced outright
                // instead of appended to.
                if( super.childOECache.getSize()!=0)
                {
                    super.childOECache.append(entries, iStartPosition, iEndPosition);
                }
                else
                {
                    super.childOECache.reset(entries, iStartPosition, iEndPosition);
                }

            }
        }
        lStartTimeTemp = System.currentTimeMillis();

        return entries;
    }		

    private int getPosition()
    {
        int rc=0;
        // Falls back to 0 when the iterator cannot report a position.
        try
        {
            rc = super.iterator.getPosition(0);
        }
        catch(Exception e)
        {
            rc = 0;
        }
        return rc;

    }
}

/*
 * The exception holds a list of LDAP referrals and hands them out one at a time through a cursor,
 * chaining further referral exceptions behind it through nextRefEx. getReferralContext builds a
 * context for the current referral with the hop count raised by one, and passes a pending skip
 * request to only that one context. Once the name is marked resolved, the exception ignores its
 * own list and only the chain counts. setReferralInfo must run before hasMoreReferrals,
 * skipReferral or appendUnprocessedReferrals read the list while the name is unresolved.
 */
package com.novell.service.ldap;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;

public class LdapReferralException extends javax.naming.ReferralException {
    private int handleReferrals = 2;
    private Vector referrals;
    /**
     * Index of the next referral that getNextReferral hands out; getReferralInfo reads it without
     * moving it.
     */
    private int nextReferral;
    private Hashtable envprops;
    private String nextName;
    private boolean foundEntry = false;
    private boolean continuationRef = false;
    private boolean skipThisReferral = false;
    /**
     * Head of a chain of further exceptions whose referrals follow once this list is used up or
     * the name is resolved.
     */
    LdapReferralException nextRefEx;
    private int hopCount = 1;

    public LdapReferralException(Name resolvedName, Object resolvedObj,
            Name remainingName, String explanation, Hashtable envprops,
            String nextName) {
        super(explanation);
        setResolvedName(resolvedName);
        setResolvedObj(resolvedObj);
        setRemainingName(remainingName);
        this.envprops = envprops;
        this.nextName = nextName;
    }

    public LdapReferralException(Name resolvedName, Object resolvedObj,
            Name remainingName) {
        setResolvedName(resolvedName);
        setResolvedObj(resolvedObj);
        setRemainingName(remainingName);
    }

    public LdapReferralException(String explanation) {

        super(explanation);
    }

    public LdapReferralException() {

        super();
    }

    public Context getReferralContext() throws NamingException {
        LdapReferralContext context = new LdapReferralContext(this, envprops,
                nextName, skipThisReferral);
        context.setHopCount(hopCount + 1); // increment the hopcount
        // The skip flag affects only the first context made after skipReferral, so clearing it
        // lets later calls build normal contexts.
        if (skipThisReferral) {
            skipThisReferral = false;
        }
        return context;
    }

    public Context getReferralContext(Hashtable env) throws NamingException {
        LdapReferralContext context = new LdapReferralContext(this, env,
                nextName, skipThisReferral);
        context.setHopCount(hopCount + 1);
        if (skipThisReferral) {
            skipThisReferral = false; // note first context for this ex skipped
        }
        return context;
    }

    public Object getReferralInfo() {
        if ((referrals != null) && (nextReferral < referrals.size())) {
            return (referrals.elementAt(nextReferral));
        }
        return null;
    }

    public void setReferralInfo(Vector referrals, boolean continuationRef) {
        this.referrals = referrals;
        this.continuationRef = continuationRef;
    }

    public String getNextReferral() throws javax.naming.ReferralException {
        if ((!foundEntry) && (referrals != null)
                && (nextReferral < referrals.size())) {
            // The post-increment returns the current referral and advances the cursor: with two
            // referrals and cursor 0, it returns the first and leaves the cursor at 1.
            return ((String) referrals.elementAt(nextReferral++));
        }
        if (nextRefEx != null) {
            // When this list is exhausted or the name is resolved, throwing the chained exception
            // passes the caller on to its referrals.
            throw (nextRefEx);
        }
        return null;
    }

    /**
     * builds up a chain of unProcessedReferrals
     */
    public LdapReferralException appendUnprocessedReferrals(
            LdapReferralException nextRefEx) {
        if (!nextRefEx.hasMoreReferrals()) {
            return this;
        }
        // While this exception still has unread referrals it stays the head, and the new exception
        // goes in front of the existing chain so it is tried right after this list.
        if (!foundEntry && (nextReferral < referrals.size())) {
            if (this.nextRefEx == null) {
                this.nextRefEx = nextRefEx;
            } else {
                nextRefEx.nextRefEx = this.nextRefEx;
                this.nextRefEx = nextRefEx;
            }
            return this;
        }
        // This exception has nothing left, so the new one becomes the head and inherits the old
        // chain.
        if (this.nextRefEx != null) {
            nextRefEx.nextRefEx = this.nextRefEx;
        }
        return nextRefEx;
    }

    public boolean hasMoreReferrals() {
        if (foundEntry) {
            if (nextRefEx == null) {
                return false;
            }
            return true;
        }
        if ((nextReferral >= referrals.size()) && (nextRefEx == null)) {
            return false;
        }
        return true;
    }

    public boolean skipReferral() {
        skipThisReferral = true;
        if (foundEntry) {
            if (nextRefEx == null) {
                return false;
            }
            return true;
        }
        // The check looks one ahead because the current referral is being skipped: with three
        // referrals and cursor 2, 2+1>=3, so nothing remains unless there is a chain.
        if ((nextReferral + 1 >= referrals.size()) && (nextRefEx == null)) {
            return false;
        }
        return true;
    }

    public int getHandleReferrals() {
        return handleReferrals;
    }

    public void setHandleReferrals(int handleReferrals) {
        this.handleReferrals = handleReferrals;
    }

    public int getHopCount() {
        return hopCount;
    }

    public void setHopCount(int hopCount) {
        this.hopCount = hopCount;
    }

    public void setNameResolved(boolean foundEntry) {
        this.foundEntry = foundEntry;
    }

    public boolean isNameResolved() {
        return foundEntry;
    }

    public boolean isContinuationReference() {
        return continuationRef;
    }
}

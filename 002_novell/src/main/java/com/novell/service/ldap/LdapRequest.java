package com.novell.service.ldap;

/**
 * Each request can create a list of elements where each element
 * will usually contain a complete reply packet.  Each element
 * except for final element has a next field.
 */
class LdapRequest {

	LdapRequest next;
	Ber ber;
	int msgId;
	private Ber replyBer;
	
    synchronized void addReplyBer( Ber ber ) {
        // Appends at the tail by walking the whole list, so replies are read back in arrival
        // order.
        Ber lastBer = null;
        Ber tmp = replyBer;
        while( tmp != null ) {
            lastBer = tmp;
            tmp = tmp.next;
        }
        if( lastBer != null ) {
            lastBer.next = ber;
        } else {
            replyBer = ber;
        }
	}

    /**
     * Removes and returns the oldest reply, or null when none is queued.
     */
    synchronized Ber getReplyBer() {
        Ber tmp = replyBer;
        if( replyBer != null ) {
            replyBer = replyBer.next;
        }
        return( tmp );
    }
}

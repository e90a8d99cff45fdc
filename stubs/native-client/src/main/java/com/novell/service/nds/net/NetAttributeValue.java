/*
 * Stand-in for the directory client's value in the form the requester sends it: the value and
 * its bytes (here the UTF-8 of its string form).
 */
package com.novell.service.nds.net;

import com.novell.service.nds.NdsAttributeValue;

public interface NetAttributeValue extends NdsAttributeValue
{
    public byte[] toByte();
}

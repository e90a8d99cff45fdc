package com.novell.service.nw;

import java.util.Hashtable;

/**
 *  Lists the names of the trees found on the network.
 */

class NetWareTreesNameClassEnumerator extends NetWareServersNameClassEnumerator
{
	public NetWareTreesNameClassEnumerator(Hashtable environment)
	{
		super(30722, environment);
	}
}

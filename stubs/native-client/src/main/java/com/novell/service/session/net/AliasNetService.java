/*
 * Stand-in for the requester's directory service that works on alias objects themselves (it
 * does not follow them); the stand-in never follows aliases, so it is the basic service.
 */
package com.novell.service.session.net;

import com.novell.service.session.xplat.NDSContext;

public class AliasNetService extends BasicNetService
{
    public AliasNetService(NDSContext context)
    {
        super(context);
    }
}

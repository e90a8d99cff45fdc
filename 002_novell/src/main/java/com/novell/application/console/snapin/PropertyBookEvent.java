package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.PageSnapinContext;

import java.util.EventObject;

/**
 * This class holds the context and action of a property book event.
 */
public class PropertyBookEvent extends EventObject
{
    private PageSnapinContext context;
    private int action;
  
    // Snapin actions.
    public final static int PROPERTYBOOK_INIT   = 1;
    /**
     * These action codes are passed to the constructor, which does not check the value.
     */
    public final static int PROPERTYBOOK_SHUTDOWN = 2;

    /**
     * This constructor sets the <tt>Context</tt> and <tt>Action</tt>.
     * @param context The precreated <tt>Context</tt>.
     * @param action A snapin action code.
     */
    public PropertyBookEvent ( PageSnapinContext context, int action )
    {
        // The context becomes the event source, so getSource returns the same context.
        super( context );
        this.context = context;
        this.action = action;
    }
    
    /**
     * Returns the code representing the snapin action requested.
     * @returns Returns a snapin action code.
     */
    public int getAction() 
    { 
        return action; 
    }
}

package com.novell.service.iPrint.ipp;

/**
 * Defines the configuration details for a IPPClient instance.
 * There's only one thing to edit: the User-Agent.
 */
public class IPPClientConfig
{
    private static final String defaultUserAgent = "Novell iManager: iPrint management";
    /**
     * Each instance starts from the shared default. setUserAgent accepts any string, including
     * null, and getUserAgent returns it unchanged.
     */
    private String userAgent = defaultUserAgent;

    public void setUserAgent(String newUserAgent)
    {
        userAgent = newUserAgent;
    }
    
    public void resetUserAgent(String newUserAgent)
    {
        userAgent = defaultUserAgent; 
    }
    
    public String getUserAgent()
    {
        return userAgent;
    }
}

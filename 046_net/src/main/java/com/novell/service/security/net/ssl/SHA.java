package com.novell.service.security.net.ssl;

/**
 * SHA-1 hashing, handed on to the platform's SHA-1 digest.
 */
class SHA extends JCEDigest
{
    public SHA()
    {
        super();
    }

    public void init()
    {
        init("SHA-1");
    }
}

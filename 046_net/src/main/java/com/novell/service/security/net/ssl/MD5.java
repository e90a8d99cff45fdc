package com.novell.service.security.net.ssl;

/**
 * MD5 hashing, handed on to the platform's MD5 digest.
 */
class MD5 extends JCEDigest
{
    public MD5()
    {
        super();
    }

    public void init()
    {
        init("MD5");
    }
}

/*
 * Fixed limits and a domestic flag for the package's ciphers, kept as static constants with no
 * behaviour of their own.
 */
package com.novell.service.security.net.ssl;

/*=========================================================================
|  CLASS:   Policy:
|
|  PURPOSE: Holds crypto policy common to all providers.
|
*-------------------------------------------------------------------*/
final class Policy {

/*=========================================================================
| VARIABLES
*-------------------------------------------------------------------*/

    final static boolean       Domestic                     = true;
    /**
     * Static final primitives are inlined wherever they are read, so changing one needs its
     * readers recompiled.
     */
    final static int           MaxSymmetricKeyLength        = 1024;
    final static int           MaxAsymetricKeyLength        = 2048;
    final static int           MaxDHKeyLength               = 2048;

}

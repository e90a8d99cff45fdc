/*
 * Contract for objects that read and write themselves on byte streams and report their length.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

interface Streamable
{
   void input( InputStream is ) throws IOException;

   int length();

   void output( OutputStream os ) throws IOException;
}

package com.novell.service.iprint.ipplib.io;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class ByteArrayOutStream
    extends ByteArrayOutputStream
{
  // Trims the internal buffer to the written size and hands it out directly
  public byte[] toByteArray()
  {
    // Locks the stream as ByteArrayOutputStream's own write methods do, so buf and count are read
    // together. The caller receives the stream's own array, not a copy, with length exactly count.
    synchronized (this) {
      shrink(count);
      return buf;
    }
  }

  private void shrink(int newBufferSize)
  {
    buf = Arrays.copyOf(buf, newBufferSize);
  }
}

package com.novell.service.security.net.nssl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketImpl;

/*
 * This stream extends FileOutputStream to implement a SocketOutputStream. 
 * Note that this class should <b>NOT</b> be public.
 */

class SASSocketOutputStream extends FileOutputStream {

	private SocketImpl impl;
	private byte temp[] = new byte[1];

	SASSocketOutputStream(SocketImpl i) throws IOException {
		// The descriptor only satisfies FileOutputStream; every write goes through socketWrite.
		super(((SecureSocketImpl) i).getFileDescriptor());
		impl = i;
	}

	public void close() throws IOException {
		
		/*
		 * Ask the SocketImpl to close us,
		 * instead of calling our parent's close()
		 * function.
		 */
		
		((SecureSocketImpl) impl).close();
	}

	private void socketWrite(byte b[], int off, int len) throws IOException {
		SASSocketImpl dimpl = ((SecureSocketImpl)impl).getImpl();
		// A null inner impl is reported as a closed socket.
		if (dimpl == null)
			throw new SocketException("Socket closed");
		dimpl.socketWrite(b, off, len);
	}

	/**
	 * Left empty so finalization does not close the socket's descriptor.
	 */
	protected void finalize() {}

	public void write(int b) throws IOException {
		temp[0] = (byte) b;
		socketWrite(temp, 0, 1);
	}

	public void write(byte b[]) throws IOException {
		socketWrite(b, 0, b.length);
	}

	public void write(byte b[], int off, int len) throws IOException {
		socketWrite(b, off, len);
	}

}

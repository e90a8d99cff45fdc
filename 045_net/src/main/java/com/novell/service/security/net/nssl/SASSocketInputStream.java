package com.novell.service.security.net.nssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketImpl;

/**
 * This stream extends FileInputStream to implement a SocketInputStream. Note
 * that this class should <b>NOT</b> be public.
 * 
 */
class SASSocketInputStream extends FileInputStream {
	
	/**
	 * The Socket implementation what we belong to.
	 */
	private SocketImpl impl;

	/**
	 * EOF flag. Once set the stream cannot be used.
	 */
	private boolean eof;

	/**
	 * Creates a new SocketInputStream. Can only be called by a Socket. This
	 * method needs to hang on to the owner Socket so that the fd will not be
	 * closed.
	 */
	SASSocketInputStream(SocketImpl i) throws IOException {
		// The descriptor only satisfies FileInputStream. Reads, available and skip all go through
		// the socket impl instead.
		super(((SecureSocketImpl) i).getFileDescriptor());
		impl = i;
	}

	/**
	 * Returns the number of bytes available before you would need to block.
	 */
	public int available() throws IOException {
		return ((SecureSocketImpl) impl).available();
	}

	/**
	 * Closes the stream.
	 */

	public void close() throws IOException {
		
		// Ask the SocketImpl to close us, instead of calling our
		// superclass's close() function.
		
		((SecureSocketImpl) impl).close();
	}

	/**
	 * Left empty so finalization does not close the descriptor the socket still owns.
	 */
	protected void finalize() {
	}

	//
	// returns -1 if EOF is reached.
	//
	
	private byte temp[] = new byte[1];

	public int read() throws IOException {
		if (eof) {
			return -1;
		}
		int n = read(temp, 0, 1);
		if (n <= 0) {
			return -1;
		}
		return temp[0] & 0xff;
	}

	public int read(byte b[]) throws IOException {
		return read(b, 0, b.length);
	}

	public int read(byte b[], int off, int len) throws IOException {

		if (eof) {
			return -1;
		}

		int n = socketRead(b, off, len);
		// A result of 0 or less from the socket sets eof for good. Later reads return -1 without
		// touching the socket.
		if (n <= 0) {
			eof = true;
			return -1;
		}
		return n;
	}

	public long skip(long numbytes) throws IOException {
		if (numbytes <= 0) {
			return 0;
		}
		long n = numbytes;
		// Drains through a buffer of at most 1024 bytes, e.g. skipping 3000 reads 1024, 1024 and
		// 952. Returns fewer if end of stream comes first.
		int buflen = (int) Math.min(1024, n);
		byte data[] = new byte[buflen];
		while (n > 0) {
			int r = read(data, 0, (int) Math.min((long) buflen, n));
			if (r < 0) {
				break;
			}
			n -= r;
		}
		return numbytes - n;
	}
	
	/**
	 * Performs a read() operation on the high-level Sockets API.
	 * 
	 * @param b
	 *            the byte array to read the data into
	 * @param off
	 *            the starting offset into the byte array
	 * @param len
	 *            the number of bytes to read
	 * @return the actual number of bytes read
	 */
	private int socketRead(byte[] b, int off, int len) throws IOException {
		SASSocketImpl dimpl = ((SecureSocketImpl)impl).getImpl();
		// A null inner impl is reported as a closed socket.
		if (dimpl == null)
			throw new SocketException("Socket closed");
		// Each read uses the socket's timeout value at the time of the call.
		return dimpl.socketRead(((SecureSocketImpl)impl).timeout, b, off, len);
	}

}

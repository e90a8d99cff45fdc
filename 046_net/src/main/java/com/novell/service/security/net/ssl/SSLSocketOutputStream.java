package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.OutputStream;

// ----------------------------------------
// Output stream that sends application data through an SSLSocketImpl.
// ----------------------------------------
class SSLSocketOutputStream extends OutputStream {
	protected SSLSocketImpl socket;
	protected final int maxChunk = 0x4000; // Maximum 16K chunk size.

	SSLSocketOutputStream(SSLSocketImpl O) {
		socket = O;
	}

	/**
	 * Writes a single byte.
	 * 
	 * @exception IOException
	 *                - thrown by send
	 */
	public synchronized void write(int b) throws IOException {
		byte[] A = new byte[1];
		A[0] = (byte) b;
		write(A, 0, 1);
	} // write(b)

	/**
	 * Writes the data in chunks of at most maxChunk bytes.
	 * 
	 * @exception IOException
	 *                - thrown by send
	 */
	public synchronized void write(byte[] AppData, int Offset, int Length)
			throws IOException {
		try {
			// Break the data into 16K pieces.
			while (Length > 0) {
				// Example: Length 40000 is sent as 16384, 16384 and then 7232 bytes.
				int BytesToSend = Length < maxChunk ? Length : maxChunk;
				socket.sendData(AppData, Offset, BytesToSend);
				// Advancing by a full chunk after the last partial piece is harmless, since Length
				// then drops to zero or below and the loop ends.
				Offset += maxChunk;
				Length -= maxChunk;
			}

		} catch (IOException ex) {
			// A failed send aborts the whole connection before the error is rethrown.
			socket.abort(); // Ensure socket is aborted on write error.
			throw ex;
		}
	} // write()
} // End SSLSocketOutputStream

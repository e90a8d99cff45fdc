/*
 * Holds one plaintext record as a content type, a protocol version and a fragment, and reads and
 * writes it in the layout type, version, two-byte fragment length, then the fragment bytes.
 * Constructors that take a byte array copy a slice of it into a new fragment; those given an
 * SSLCompressed or SSLCiphertext reuse the fields of an SSLCompressed built from it. input
 * replaces the fragment with one read from the stream, and length() reports the size that output
 * writes.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class SSLPlaintext implements Streamable {
	public ContentType type;
    public ProtocolVersion version;
	public byte[] fragment;
	
	public SSLPlaintext(int contentType, ProtocolVersion protocolVersion, byte[] fragment) {
		this(contentType, protocolVersion, fragment, 0, fragment.length);
	}
	
	public SSLPlaintext(int contentType, ProtocolVersion protocolVersion, byte[] data, int offset,
					int len) {
		type = new ContentType(contentType);
        version = protocolVersion;
		fragment = new byte[len];
		// Copying into a new array means later writes to the caller's buffer leave this record
		// unchanged.
		System.arraycopy(data, offset, fragment, 0, len);
	}
	
	public SSLPlaintext(int contentType, byte[] fragment) {
		this(contentType, new ProtocolVersion(), fragment, 0, fragment.length);
	}
	
	public SSLPlaintext(int contentType, byte[] data, int offset, int len) {
		this(contentType, new ProtocolVersion(), data, offset, len);
	}
	
	public SSLPlaintext(com.novell.service.security.net.ssl.SSLCiphertext ciphertext) {
		this(new SSLCompressed(ciphertext));
	}
	
	public SSLPlaintext(SSLCompressed compressed) {
		type = compressed.type;
        version = compressed.version;
		    // The fragment array reference is taken over from the compressed record, not copied.
		    fragment = compressed.fragment;
	}
	
	public SSLPlaintext(byte[] data) {
		this(23, new ProtocolVersion(), data, 0, data.length);
	}
	
	public SSLPlaintext(byte[] data, int offset, int len) {
		this(23, new ProtocolVersion(), data, offset, len);
	}
	
	public void input(InputStream in) throws IOException {
		type.input(in);
        version.input(in);
		int i = Utils.inputShort(in);
		// A fragment above 16384 bytes is refused before any array is allocated, so a bad length
		// cannot force a large allocation.
		if (i > 16384)
			throw new IOException("fragment longer than 2^14 bytes");
		fragment = new byte[i];
		Utils.inputByteArray(fragment, in);
	}
	
	public int length() {
        // The 2 counts the length prefix written by output; a 100-byte fragment gives
        // type.length() + version.length() + 102.
        return type.length() + version.length() + 2 + fragment.length;
    }
	
	public void output(OutputStream out) throws IOException {
		type.output(out);
		version.output(out);
		Utils.outputShort((short) fragment.length, out);
		out.write(fragment);
	}
	
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer("Type ");
		stringbuffer.append(type.toString());
		stringbuffer.append(", version ");
		stringbuffer.append(version.toString());
		stringbuffer.append(", length=");
		stringbuffer.append(fragment.length);
		stringbuffer.append(", contents=\n");
		stringbuffer.append(Utils.toHexString(fragment));
		return stringbuffer.toString();
	}
}

/*
 * Decodes a byte buffer into replica sync fields in a single constructor pass and exposes them
 * through getters, with two setters that let callers overwrite the sync time and the replica
 * number afterwards.
 */
package com.novell.service.nds.naming.net;

import com.novell.java.io.EndianInputStream;

import java.io.IOException;

public class NetReplicaSyncInfo {
	protected int statusFlags;
	protected int lastSyncTime;
	protected int replicaNumber;
	protected int errorCode;
	protected String serverName;
	protected String entryName;
	protected int lastAttemptedSyncTime;

	public NetReplicaSyncInfo(byte[] bytes) throws IOException {
		int skipValLen;

		EndianInputStream stream = new EndianInputStream(bytes);

		// This int, the four bytes after it and the next int are read and discarded; they only
		// move the stream forward to the status flags.
		stream.readLoHiInt();

		stream.skipBytes(4);

		stream.readLoHiInt();

		statusFlags = stream.readLoHiInt();
		lastSyncTime = stream.readLoHiInt();
		replicaNumber = stream.readLoHiInt();
		errorCode = stream.readLoHiInt();
		skipValLen = stream.readLoHiInt();
		// The server name is read only when the preceding value is positive; otherwise it stays
		// null.
		if (skipValLen > 0) {
			serverName = stream.readLoHiChars();
		}

		stream.readLoHiInt();
		entryName = stream.readLoHiChars();

		// This is a copy taken at construction, so a later setLastSyncTime call does not change
		// it.
		lastAttemptedSyncTime = lastSyncTime;
	}

	public int getStatusFlags() {
		return statusFlags;
	}

	public int getLastSyncTime() {
		return lastSyncTime;
	}

	public int getReplicaNumber() {
		return replicaNumber;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getServerName() {
		return serverName;
	}

	public String getEntryName() {
		return entryName;
	}

	public int getLastAttemptedSyncTime() {
		return lastAttemptedSyncTime;
	}

	public void setLastSyncTime(int v) {
		lastSyncTime = v;
	}

	public void setReplicaNumber(int v) {
		replicaNumber = v;
	}
} /* End class NetReplicaSyncInfo */

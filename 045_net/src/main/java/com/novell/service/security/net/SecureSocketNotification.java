package com.novell.service.security.net;

import java.net.Socket;
import java.util.Properties;

/**
 * SecureSocketNotification is the abstract class whose notification method is
 * called when the secure session encounters an error or an event that needs
 * the user's attention. The returned value tells the secure session how to
 * proceed.
 * 
 */	

public abstract class SecureSocketNotification
{

	/* Certificate errors */
	public final static int CERTERR_INVALID_CERTIFICATE = 0x00000001;
	/**
	 * Certificate errors occupy the low 16 bits, one bit each, so several can be reported
	 * together.
	 */
	public final static int CERTERR_INVALID_SIGNATURE = 0x00000002;
	public final static int CERTERR_ILLEGAL_NAMING = 0x00000004;
	public final static int CERTERR_ILLEGAL_BASIC_CONSTRAINTS = 0x00000008;
	public final static int CERTERR_ILLEGAL_KEY_USAGE = 0x00000010;
	public final static int CERTERR_ILLEGAL_NOVELL_SECURITY_ATTRIBUTES = 0x00000020;
	public final static int CERTERR_UNKNOWN_CRITICAL_EXTENSION = 0x00000040;
	public final static int CERTERR_EXPIRED = 0x00000080;
	public final static int CERTERR_NOT_EFFECTIVE = 0x00000100;
	public final static int CERTERR_SIGNER_EXPIRED = 0x00000200;
	public final static int CERTERR_SIGNER_NOT_EFFECTIVE = 0x00000400;
	public final static int CERTERR_SUBORDINATE_VALIDITY = 0x00000800;
	public final static int CERTERR_CERTIFICATE_NAME = 0x00001000;
	public final static int CERTERR_NOT_TRUSTED = 0x00002000;
	public final static int CERTERR_NO_ROOT = 0x00004000;
	public final static int CERTERR_OTHER = 0x00008000;
	/**
	 * This is the OR of all sixteen certificate bits, for masking an event down to its certificate
	 * errors.
	 */
	public final static int CERTERR_ALL = 0x0000ffff;

	/* Protocol Errors */
	public final static int PROTERR_NO_CIPHERS_IN_COMMON = 0x00010000;
	/**
	 * Protocol errors use bits 16 to 21, clear of the certificate bits.
	 */
	public final static int PROTERR_FATAL_ALERT = 0x00020000;
	public final static int PROTERR_BAD_MAC = 0x00040000;
	public final static int PROTERR_PEER_CLOSED = 0x00080000;
	public final static int PROTERR_OTHER = 0x00100000;
	public final static int PROTERR_VERIFICATION_FAILURE = 0x00200000;
	/**
	 * This is the OR of the six protocol bits.
	 */
	public final static int PROTERR_ALL = 0x003f0000;

	/* Notification Events */
	public final static int EVENT_FATAL_NOTIFICATION = 0x10000000;
	/**
	 * Events use bits 28 to 30 and can be combined with error bits in one value.
	 */
	public final static int EVENT_AUTH_NOTIFICATION = 0x20000000;
	public final static int EVENT_TRUST_DECISION_REQUEST = 0x40000000;

	/* Notification Flags */
	public final static int FLAG_KEYSTORE_READONLY = 0x80000000;

	/* Trust Decisions */
	public final static int TRUST_REJECT = 0x0000;
	/**
	 * Trust decisions are plain values 0 to 3, not bits; ACCEPT_PERSISTENT equals ACCEPT |
	 * ACCEPT_SESSION, so compare with ==.
	 */
	public final static int TRUST_ACCEPT = 0x0001;
	public final static int TRUST_ACCEPT_SESSION = 0x0002;
	public final static int TRUST_ACCEPT_PERSISTENT = 0x0003;

	public SecureSocketNotification()
	{
	}

	/**
	 * This method is called to notify the user of a error or event that
	 * occurred in the secure connection establishment.
         *
	 * @param event bitfield specifing the 	error or event that occurred
	 */
	public abstract int notification(int event); 

	/* Details of the connection the notification refers to */
	public Properties sockProps;
	/**
	 * Details of the connection the notification refers to.
	 */
	public byte[][] certificateChain;
	public String subjectDN;
	public byte[] sessionID;
	public String cipherSuite;
	public Socket socket;
}

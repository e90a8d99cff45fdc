/*
 * Turns an error reported by the native SAS layer into a Java SocketException whose subclass
 * depends on the failing component. It holds three codes: the overall error, the component number
 * and that component's own error code. exception() picks the exception class by component, and
 * WinSock codes get a second mapping onto java.net exception types. The static block loads the
 * native library before jSAS_ReturnLastError can be called.
 */
package com.novell.service.security.net.nssl;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;

class SASError {
	static {
		SecureSocketImpl.loadLibrary();
	}

	/**
	 * Component numbers 0 to 9; NAAM, SCM and JVM have no case in exception() and fall to its
	 * default.
	 */
	private static final int SAS_COMPONENT_SAS = 0;
	private static final int SAS_COMPONENT_OS = 1;
	private static final int SAS_COMPONENT_NDS = 2;
	private static final int SAS_COMPONENT_SSL = 3;
	private static final int SAS_COMPONENT_WINSOCK = 4;
	private static final int SAS_COMPONENT_SOCKET = 5;
	private static final int SAS_COMPONENT_CRN = 6;
	private static final int SAS_COMPONENT_NAAM = 7;
	private static final int SAS_COMPONENT_SCM = 8;
	private static final int SAS_COMPONENT_JVM = 9;
	
	private int error;
	private int component;
	private int cerror;
	/**
	 * Starts empty rather than null because exception() copies it with new String. The second
	 * constructor must therefore not pass null.
	 */
	private String errorMsg = "";
	
	/**
	 * The int returned by the native call is not used here.
	 */
	SASError(int id) {
		jSAS_ReturnLastError(id);
	}

	SASError(int id, String s) {
		jSAS_ReturnLastError(id);
		errorMsg = s;
	}
	
	/**
	 * Stores the three codes exactly as given.
	 */
	SASError(int e, int c, int ce) {
		error = new Integer(e).intValue();
		component = new Integer(c).intValue();
		cerror = new Integer(ce).intValue();
		
	}

	int	getCerror() {
		return cerror;
	}
	
	int	getComponent() {
		return component;
	}
	
	public SocketException exception() {
		String s = new String(errorMsg);
		
		// Example: component 0 and cerror -5 with message "connect" give "connect <Error code :
		// -5, MEMORY_ERROR>". SASComponentException indexes its name table by the negated code; a
		// code outside the table gets just ">".
		switch (component) {
			case SAS_COMPONENT_SAS: {
				return new SASComponentException(s, cerror);
			}

			case SAS_COMPONENT_OS: {
				return new OSComponentException(s, cerror);
			}
				
			case SAS_COMPONENT_NDS: {
				return new NDSComponentException(s, cerror);
			}
			
			case SAS_COMPONENT_SSL: {
				return new SSLComponentException(s, cerror);
			}
			
			case SAS_COMPONENT_WINSOCK: {
				// The message passed in always already ends in " Error Code: " plus the code.
				return WinSockException(cerror,
								new StringBuffer().append(s).append(" Error Code: ").append(cerror).toString());
			}
			
			case SAS_COMPONENT_SOCKET: {
				return new SocketComponentException(s, cerror);
			}
				
			case SAS_COMPONENT_CRN: {
				return new CRNComponentException(s, cerror);
			}
			
			// Covers components 7, 8 and 9 and any other value. For example, error 1, component 9
			// and cerror -5 give "SASErrorStatus:(1 9 -5)".
			default : {
				String es = "SASErrorStatus:(";
				es += error + " ";
				es += component + " ";
				es += cerror + ")";
				return  new UnknownComponentException(es);
			}

		}//end of switch
		
	}
	
	/**
	 * Maps a WinSock code to the closest java.net type. Address-in-use and address-not-available
	 * become BindException, and refused becomes ConnectException. Host unreachable and timed out
	 * become NoRouteToHostException; the rest become plain SocketException. For example, 10061 is
	 * WSABASEERR+61, which is connection refused.
	 */
	private SocketException WinSockException(int cerror, String s) {
		String str = " SU";
		switch (cerror)
		{
			case WSAENOTSOCK :
				{
					str = "Descriptor not a socket";
					return new SocketException(str);
				}
			case WSAEPROTOTYPE:
				{
					str = "Invalid protocol type";
					return new SocketException(str);
				}
			case WSAEADDRINUSE: 
				{
					str = "Address in use";
					return new BindException(str);
				}
			case WSAEADDRNOTAVAIL:
				{
					str = "Cannot assign requested address";
					return new BindException(str);
				} 
			case WSAECONNREFUSED: 
				{
					str = "Connection refused";
					return new ConnectException(str);
				} 
			case WSAECONNRESET :
				{
					str = "Connection reset by peer";
					return new SocketException(str);
				}
			case WSAEHOSTDOWN: 
				{
					str = "Host down";
					return new SocketException(str);
			}
			case WSAEHOSTUNREACH:
				{
					str = "Host unreachable";
					return new NoRouteToHostException(str);
				}
			case WSAEISCONN:
				{
					str = "Already connected";
					return new SocketException(str);
				} 
			case WSAENOTCONN: 
				{
					str = "Not connected";
					return new SocketException(str);
				}
			case WSAETIMEDOUT: 
				{
					str = "Operation timed out";
					return new NoRouteToHostException(str);
				} 
			case WSAESHUTDOWN:
 				{
					str = "Connection shutdown";
					return new SocketException(str);
				}
 				/* Inappropriate for Java Sockets. */
 				case WSAENOPROTOOPT:
				// The six protocol, option and family "not supported" codes (10042 to 10047) all
				// share one message.
				case WSAEPROTONOSUPPORT: 
				case WSAESOCKTNOSUPPORT:
				case WSAEOPNOTSUPP: 
				case WSAEPFNOSUPPORT:
				case WSAEAFNOSUPPORT:
 				{
					str = "Option sas by protocol"; 
					return new SocketException(str);
				} 
				default: 
				{
					// An unlisted code keeps the caller's message, or a generic one if that
					// message is empty.
					str = (s.equals("")) ?  "Socket error occurred" : s;
					return new SocketException(str);				
				}
		}
	}

	private native int jSAS_ReturnLastError(int LastSASError);

	
//	WinSock Error Codes
 
	private final static int WSABASEERR		=	10000;
	/**
	 * Each value is an offset from WSABASEERR, so WSAENOTSOCK is 10038.
	 */
	private final static int WSAENOTSOCK		=	(WSABASEERR+38);
	private final static int WSAEPROTOTYPE		=	(WSABASEERR+41);
	private final static int WSAENOPROTOOPT		=	(WSABASEERR+42);
	private final static int WSAEPROTONOSUPPORT	=	(WSABASEERR+43);
	private final static int WSAESOCKTNOSUPPORT	=	(WSABASEERR+44);
	private final static int WSAEOPNOTSUPP		=	(WSABASEERR+45);
	private final static int WSAEPFNOSUPPORT	=	(WSABASEERR+46);
	private final static int WSAEAFNOSUPPORT	=	(WSABASEERR+47);
	private final static int WSAEADDRINUSE		=	(WSABASEERR+48);
	private final static int WSAEADDRNOTAVAIL	=	(WSABASEERR+49);
	private final static int WSAECONNRESET		=	(WSABASEERR+54);
	private final static int WSAEISCONN		=	(WSABASEERR+56);
	private final static int WSAENOTCONN		=	(WSABASEERR+57);
	private final static int WSAESHUTDOWN		=	(WSABASEERR+58);
	private final static int WSAETIMEDOUT		=	(WSABASEERR+60);
	private final static int WSAECONNREFUSED	=	(WSABASEERR+61);
	private final static int WSAEHOSTDOWN		=	(WSABASEERR+64);
	private final static int WSAEHOSTUNREACH	=	(WSABASEERR+65);
}

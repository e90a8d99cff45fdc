package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;
import java.util.Vector;

import javax.naming.NamingException;

/**
* ListReplicasResponse - Handles the response to a ListReplicasRequest.
* The response has the form -
* <p>
*	ListReplicas Response = {
*
*			replicas SEQUENCE OF OCTET STRING
*	}
*
*
*/
public class ListReplicasResponse extends LDAPExtendedResponse {

    // decoded replica names, accumulated across calls to getReplicas
    private Vector replicas = new Vector(1,1);

   /**
    * Constructor for ListReplicasResponse.
    */
    ListReplicasResponse(String id,
                     	 byte[] berValue,
                     	 int offset,
                     	 int length)
                      throws NamingException {
        super(id, berValue, offset, length);
    }

   /**
    * Called when extended operation succeeded to retrieve the list of
    * replicas.
    */
    public Vector getReplicas() throws IOException {
        byte[] bytes;
        int[] end = new int[1];
        int tmp;

        // retrieve the BER value of the response
        BerDecoder ber = getBerValue();

	try {
            // Parsing happens only if the first tag has the constructed bit (0x20) set. Otherwise
            // the vector comes back unchanged, possibly empty.
            if ((ber.peekByte() & 0x20) != 0) {
		// Steps into the outer SEQUENCE; its length is not used.
		ber.parseSeq(end);
		while (ber.bytesLeft() > 0) {
                    // Returns the next tag and puts its content length in end[0]. Only tag 0x04,
                    // an OCTET STRING, is decoded.
                    tmp = ber.parseSeq(end);
		    if (tmp == 0x04) {
                        bytes = decodeOctetString(ber, end);
			// Zero-length names are dropped. Bytes become text decoded as UTF-8.
			if (end[0] != 0)
                            replicas.addElement(new String(bytes, 0, end[0], "UTF8"));
		    }
		}
	     }
	}
        catch (java.io.IOException ex) {
            // The original exception is kept only as message text.
            throw (new java.io.IOException("BerDecoder error: " + ex.toString()));
        }

	return(replicas);
    }

    /**
    * Decode an octet string in the Ber buffer.
    */
    private byte[] decodeOctetString(BerDecoder ber, int[] len) throws IOException {
        int i;
        // len[0] is the content length read from the element header, and exactly that many bytes
        // are consumed.
        byte[] bytes = new byte[len[0]];

        for (i = 0; i < len[0]; i++)
            bytes[i] = (byte)ber.parseByte();

        return (bytes);
    }
}

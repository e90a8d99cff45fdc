/*
 * Supplies English names for protocol, replica-state and replica-type codes, plus a dialog font,
 * several NDS error messages and one entry made of two strings, all under short prefixed keys.
 * Apart from the table, it builds fallback text for an error number that has no entry and names a
 * help set.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.util.MessageLinkResourceBundle;

import java.awt.Font;

public class NDSResourceBundle extends MessageLinkResourceBundle
{
        public Object[][] getContents()
        {
                return contents;
        }

        /**
         * Joins a fixed prefix, the given number text and a fixed suffix. For example, nbr "123"
         * gives the prefix, then 123, then the support-provider sentence. A null nbr is appended
         * as the four letters "null".
         */
        public String getUnknownErrorMessage(String nbr)
        {
            StringBuffer msg = new StringBuffer("Unknown meaning for error number ");
            msg.append(nbr);
            msg.append("; Please call a Novell support provider");
            return msg.toString();
        }
        /**
         * Returns the same constant help-set name on every call, whatever is in the table.
         */
        public String getHelpSet()
        {
                 return "NOVELL_AUTHERRORS";
        }

        /**
         * Keys are grouped by prefix with numbered suffixes. df1 holds a bold 12-point logical
         * Dialog font and spi11 a two-element String array rather than a plain string, so any code
         * reading those two keys must expect those types.
         */
        private static final Object[][] contents =
        {
                // protocol names
                {"s1", "IPX"},
                {"s2", "IP"},
                {"s3", "SDLC"},
                {"s4", "Ethernet/Tokenring"},
                {"s5", "OSI"},
                {"s6", "Appletalk"},
                {"s7", "UDP"},
                {"s8", "TCP"},

                // for the replicaStates
                {"rs1", "join"},
                {"rs2", "locked"},
                {"rs3", "move"},
                {"rs4", "on"},
                {"rs5", "new"},
                {"rs6", "split"},
                {"rs7", "transition on"},
                {"rs8", "transition move"},
                {"rs9", "transition split"},
                {"rs10", "dying"},
                {"rs11", "change type"},
                {"rs12", "count"},
                {"rs13", "unknown"},

                //for the replicaTypes
                {"rt1", "Master"},
                {"rt2", "Read-Write"},
                {"rt3", "Read-Only"},
                {"rt4", "Sub-Reference"},
                {"rt5", "Unknown"},

                {"df1", new Font("Dialog", Font.BOLD, 12)},

                // some error message
                {"em1", "The context handel is not an instance of the expected context."},
                {"em2", "Cannot find the partition root."},
                {"em3", "The container is not a partition."},
                {"spi11", new String[]{"Create Tokens cancelled.",""}}
        };
}

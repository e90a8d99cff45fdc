/*
 * Holds one SSL 3.0 alert and reads or writes it as its two bytes, level then description, with
 * toString giving a readable text.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An SSL 3.0 alert: a level (1 warning, 2 fatal) and a description.
 */
class Alert implements Streamable {

    public int level;

    public int description;

    public Alert() {
    }

    public Alert(int level, int description) {
        this.level = level;
        this.description = description;
    }

    public void input(InputStream in) throws IOException {
        // Both bytes are masked to 0 to 255, so a byte above 127 is not stored as a negative
        // number.
        level = Utils.inputByte(in) & 0xff;
        description = Utils.inputByte(in) & 0xff;
    }

    public int length() {
        return 2;
    }

    public void output(OutputStream out) throws IOException {
        out.write(level);
        out.write(description);
    }

    public String toString() {
        String name;
        // Names the SSL 3.0 descriptions and shows any other code by number; any level but 2 reads
        // as warning, so level 2 with description 20 gives fatal bad_record_mac.
        switch (description) {
        case 0:   name = "close_notify"; break;
        case 10:  name = "unexpected_message"; break;
        case 20:  name = "bad_record_mac"; break;
        case 30:  name = "decompression_failure"; break;
        case 40:  name = "handshake_failure"; break;
        case 41:  name = "no_certificate"; break;
        case 42:  name = "bad_certificate"; break;
        case 43:  name = "unsupported_certificate"; break;
        case 44:  name = "certificate_revoked"; break;
        case 45:  name = "certificate_expired"; break;
        case 46:  name = "certificate_unknown"; break;
        case 47:  name = "illegal_parameter"; break;
        default:  name = "alert " + description;
        }
        return (level == 2 ? "fatal " : "warning ") + name;
    }
}

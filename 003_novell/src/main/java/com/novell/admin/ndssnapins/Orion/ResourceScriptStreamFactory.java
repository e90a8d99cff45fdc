package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.ns.InputStreamFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Class used to feed resource scripts to SPI.
 *
 * Every line feed that is not already preceded by a carriage return
 * gets a carriage return inserted before it, so the script ends up
 * with CR LF line endings.
 *
 */
final class ResourceScriptStreamFactory
    implements InputStreamFactory {

    private String script;


    public ResourceScriptStreamFactory(String script) {
        byte raw[] = script.getBytes();
        // Worst case every byte is a line feed that needs a carriage return, so twice the input
        // length always fits; the unused tail stays zero bytes.
        byte translated[] = new byte[raw.length * 2];
        byte linefeed = Byte.valueOf("0A", 16).byteValue();
        byte carriageReturn = Byte.valueOf("0D", 16).byteValue();
        boolean putCR = false;
        int currentTranslatedIndex = 0;

        for (int i = 0; i < raw.length; i++) {

            if ((raw[i] == linefeed) && (!putCR)) {
                translated[currentTranslatedIndex] = carriageReturn;
                currentTranslatedIndex++;
            }

            translated[currentTranslatedIndex] = raw[i];
            currentTranslatedIndex += 1;

            // putCR records whether the previous byte was a carriage return, so an existing CR LF
            // pair is not doubled: "a\nb" becomes "a\r\nb", while "a\r\nb" is kept as is.
            if (raw[i] == carriageReturn) {
                putCR = true;
            }
            else {
                putCR = false;
            }
        }

        // trim() drops the trailing zero padding, but it also strips leading and trailing
        // whitespace, including the script's final line ending.
        this.script = new String(translated).trim();
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(this.script.getBytes());
    }

}

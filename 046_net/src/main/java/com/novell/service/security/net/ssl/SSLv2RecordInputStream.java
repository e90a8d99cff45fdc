package com.novell.service.security.net.ssl;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

//
// This class represents input stream of SSL V2 records. Each record is read
// as a whole and decrypted before any of its data is returned.
//
class SSLv2RecordInputStream extends FilterInputStream
{
        private SSLv2SocketImpl SocketImpl; // associated socket
        private byte[] Buffer; // data buffer
        private int Count; // current index into the data

        //
        // Constructor for SSLv2RecordInputStream
        //
        SSLv2RecordInputStream(SSLv2SocketImpl sockImpl, InputStream in)
        {
                super(in);
                SocketImpl = sockImpl;
        }

        //
        // This method returns number of bytes available in the stream
        //
        synchronized public int available()
        {
                if (Buffer == null)
                        return 0;
                return Buffer.length - Count;
        }

        //
        // This method fills the buffer with data. It returns true if it was
        // successful and false otherwise.
        //
        private boolean getData()
                throws IOException
        {
                // This loop handles possibility that buffer length could be
                // zero.
                while (Buffer == null || Count >= Buffer.length) {
                        Buffer = getRecord();
                        if (Buffer == null)
                                return false; // connection terminated prematurely
                        Count = 0;
                }

                return true; // success
        }

        //
        // This method reads one record from the input stream
        //
        byte[] getRecord()
                throws IOException
        {
                // The header holds the record length in two bytes, followed
                // by a padding byte unless the high bit of the first is set
                int controlByte = in.read();
                if (controlByte == -1)
                        return null; // indicate close of connection to the caller

                byte lengthByte = Utils.inputByte(in);
                byte padding;
                int length;
                if ((controlByte & 0x80) != 0) {
                        // Two-byte header - no padding
                        padding = 0;
                } else {
                        if ((controlByte & 0x40) != 0)
                                throw new IOException("Security escape received");
                        padding = Utils.inputByte(in);
                }
                length = (controlByte & 0x7F) << 8 | lengthByte & 0xFF;
                // get data from the stream
                byte[] buffer = new byte[length];
                Utils.inputByteArray(buffer, in);

                return SocketImpl.decrypt(buffer, padding);
        }
        
        //
        // This method returns false all the time because mark/reset
        // are not supported here
        //
        public boolean markSupported()
        {
                return false;
        }

        //
        // This method reads one byte from the stream
        //
        synchronized public int read()
                throws IOException
        {
                if (!getData())
                        return -1; // no more data - connection terminated by peer

                return Buffer[Count++] & 0xFF;
        }

        //
        // This method reads up to dest.length bytes from the stream
        //
        synchronized public int read(byte[] dest)
                throws IOException
        {
                return read(dest, 0, dest.length);
        }

        //
        // This method reads up to length bytes from the stream
        //
        synchronized public int read(byte[] dest, int offset, int length)
                throws IOException
        {
                if (length <= 0)
                        return 0;

                if (!getData())
                        return -1; // no more data - connection terminated by peer

                if (length > Buffer.length - Count)
                        length = Buffer.length - Count;

                System.arraycopy(Buffer, Count, dest, offset, length);
                Count += length;

                return length;
        }
}

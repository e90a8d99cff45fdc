package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.jncp.cal.DeviceAccessJNI;
import com.novell.service.session.SessionException;

/**
 * Thin wrapper over DeviceAccessJNI. Each native call returns 0 on success, and any other code
 * becomes a SessionException through NSIExceptionBuilder.
 */
public class DeviceAccessServiceImpl
    implements DeviceAccessService {
    private static final boolean DEBUG = false;
    private static final boolean S_DEBUG = false;

    public DeviceAccessServiceImpl()
	throws SessionException
    {
    }

    /**
     * Closes an open handle.
     *
     * @param handle The device to close.
     *
     * @throws com.novell.service.session.SessionException
     */
    public void close(int handle)
	throws SessionException
    {
        int errCode = DeviceAccessJNI.JDAClose(handle);
        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
    }

    /**
     * Flush the internal buffer.
     *
     * @param handle The device to flush.
     *
     * @throws com.novell.service.session.SessionException
     */
    public void flush(int handle)
	throws SessionException
    {
        int errCode = DeviceAccessJNI.JDAFlush(handle);
        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
    }

    /**
     * Returns the length of a IDevice.
     *
     * @param handle The device to query.
     *
     * @return The length of the IDevice.
     *
     * @throws com.novell.service.session.SessionException
     */
    public int getLength(int handle)
	throws SessionException
    {
        // The native call writes the length into this one-element array. It is read only after a
        // zero return code.
        int retval[] = new int[1];
        int errCode = DeviceAccessJNI.JDAGetLength(handle, retval);
        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
        return retval[0];
    }

    /**
     * Sets the length of a IDevice.
     *
     * @param handle The device to change.
     * @param newLength The new length of the IDevice.
     *
     * @throws com.novell.service.session.SessionException
     */
    public void setLength(int handle, int newLength)
	throws SessionException
    {
        int errCode = DeviceAccessJNI.JDASetLength(handle, newLength);
        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
    }

    /**
     * Gets the file position of the next read or write operation.
     *
     * @param handle The device to query.
     *
     * @return The file position.
     *
     * @throws com.novell.service.session.SessionException
     */
    public int getPosition(int handle)
	throws SessionException
    {
        // Same out-parameter pattern as getLength: the position is valid only when the call
        // returned 0.
        int retval[] = new int[1];
        int errCode = DeviceAccessJNI.JDAGetPosition(handle, retval);
        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
        return retval[0];
    }

    /**
     * Sets the file position of the next read or write operation.
     *
     * @param handle The device to change.
     * @param newFilePos The new file position.
     * @param fpms The file positioning mode of the new file position
     * (seek position).
     *
     * @throws com.novell.service.session.SessionException
     */
    public void setPosition(int handle, int newFilePos, int fpms)
	throws SessionException
    {
        // fpms is passed through unchanged; its values are interpreted on the native side.
        int errCode = DeviceAccessJNI.JDASetPosition(handle,
						     newFilePos,
						     fpms);
        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
    }

    /**
     * Reads the device to a Java byte array.
     *
     * @param handle The device to read.
     * @param len The maximum length to read.
     *
     * @return The Java byte array.
     *
     * @throws com.novell.service.session.SessionException
     */
    public byte[] read(int handle, int len)
	throws SessionException
    {
        // The native call stores the array it read in retbuf[0]. That array can be shorter than
        // len, since len is only the maximum.
        byte retbuf[][] = new byte[1][];
        int errCode = DeviceAccessJNI.JDARead(handle, len, retbuf);
        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
        return retbuf[0];
    }

    /**
     * Write a Java byte array to the device.
     *
     * @param handle The device to write to.
     * @param buf The source Java byte array.
     *
     * @throws com.novell.service.session.SessionException
     */
    public void write(int handle, byte[] buf)
	throws SessionException
    {
        int errCode = DeviceAccessJNI.JDAWrite(handle, buf);

        if (0 != errCode) {
            throw NSIExceptionBuilder.build(errCode);
        }
    }
}

package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

/**
 * Access to an open device (a stream of a directory object) by its handle: the operations
 * DeviceAccessServiceImpl carries out through DeviceAccessJNI.
 */
public interface DeviceAccessService extends SessionService
{
    public void close(int handle) throws SessionException;

    public void flush(int handle) throws SessionException;

    public int getLength(int handle) throws SessionException;

    public void setLength(int handle, int newLength) throws SessionException;

    public int getPosition(int handle) throws SessionException;

    public void setPosition(int handle, int newFilePos, int fpms) throws SessionException;

    public byte[] read(int handle, int len) throws SessionException;

    public void write(int handle, byte[] buf) throws SessionException;
}

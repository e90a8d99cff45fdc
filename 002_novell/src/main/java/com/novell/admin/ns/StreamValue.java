package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Encapsulates byte stream values.
 **/
public final class StreamValue extends Value implements Cloneable
{

    private InputStreamFactory streamFactory;

    /**
     * Constructs a byte stream value based on the specified InputStreamFactory definition.
     *
     * @param i the syntax of the value
     * @param isf the InputStreamFactory definition of the value
     **/
    public StreamValue( Syntax i, InputStreamFactory isf )
    {
        super( i );
        streamFactory = isf;
    }

    /**
     * Returns the byte stream value as a raw InputStream.
     *
     * <p><strong>Uses method(s):</strong>
     * <ul>
     * <li>{@link InputStreamFactory#getInputStream() InputStreamFactory.getInputStream()}
     * </ul>
     *
     * @return the value of the stream information
     *
     * @throws IOException
     * @throws SPIException
     **/
    public InputStream getValue() throws java.io.IOException, SPIException
    {
        // Each call goes back to the factory; StreamStrategy.toString closes the stream it gets
        // here.
        return streamFactory.getInputStream();
    }

    /**
     * Returns a definition that produces the raw byte stream.
     *
     * @return the byte stream
     **/
    public InputStreamFactory getStreamFactory()
    {
        return streamFactory;
    }

    /**
     * Returns the value of the stream. Each stream is unique; therefore, the
     * value returned is the object.
     *
     * @return the object
     **/
    public Object getKey()
    {
        // This is an identity key, so two stream values never share a key, even when they share
        // one factory.
        return this;
    }

}

package com.novell.admin.common.editors;

import com.objectspace.jgl.Array;

/*
 * An implementation of HexEditorBuffer which uses
 * a JGL Array as its aggregation.
 */
public final class HexEditorByteBuffer implements ResizeableHexEditorBuffer 
{
	/* The object containing the actual data */
	private Array buffer = new Array();

	/* A boolean denoting if this is a sized attribute data, and thus has
	 * a buffer limit size. */
	private boolean isSized;

	/* The sized limit of the ByteBuffer */
	private int capacity;

    /**
     * Encapsulate an array of bytes in a ByteBuffer.  ByteBuffer
     * is a resizeable buffer.
     *
     * @param bytes byte[] The bytes wanted for the buffer.
     * @param sized boolean Whether this data is sized
     * @param cap int The capacity this data cannot be larger than.
     */
	public HexEditorByteBuffer(byte[] bytes, boolean sized, int cap) 
	{
		// Reserves room for twice the initial byte count before any inserts are made.
		this.buffer.ensureCapacity(bytes.length * 2);
		this.isSized = sized;
		this.capacity = cap;
		for (int i=0; i < bytes.length; i++) 
		{
			int b = bytes[i];
			// Java bytes are signed, so each one is stored as an unsigned Integer from 0 to 255;
			// -1 becomes 255 and -128 becomes 128.
			if (b < 0) 
			{
				b += 256;
			}
			this.buffer.add(new Integer(b));
		}
	}

    /**
     * Add an element to the end of this buffer.
     *
     * @param elt Object the value of the data, usually an
     *            Integer
     */
	public void addElement(Object elt) 
	{
		// Neither add nor insert checks the sized limit; the limit is only reported through
		// isSized and bufferCapacity.
		this.buffer.add(elt);
	}
	
     /**
      * Get the sized limit of this buffer.
      */
	public int bufferCapacity() 
	{
		return this.capacity;
	}
	
     /**
      * Get the element in the buffer at the specified
      * element number.  Element number starts at 0.
      *
      * @param pos int The element number.
      */
	public Object getElementAt(int pos) 
	{
		return this.buffer.at(pos);
	}
	
     /**
      * Insert an element into ths buffer at the position
      * specified.
      *
      * @param elt Object The value of the object to insert.
      * @param pos int The position to insert at.
      */
	public void insertElementAt(Object elt, int pos) 
	{
		this.buffer.insert(pos, elt);
	}
	
     /**
      * Denotes if this buffer is sized.
      *
      * @return boolean Whether or not this buffer is sized
      */
	public boolean isSized() 
	{
		return this.isSized;
	}
	
    /**
     * Remove an element from the buffer.  
     *
     * @param pos int The element number to remove.
     */
	public void removeElementAt(int pos) 
	{
		this.buffer.remove(pos);
	}
	
    /**
     * Set a value of an element in the buffer.
     *
     * @param elt Object The value of the object to set
     * @param pos The position of the object to set.
     */
	public void setElementAt(Object elt, int pos) 
	{
		this.buffer.put(pos, elt);
	}
	
    /**
     * Get the size of this buffer.
     *
     * @return int The size of the buffer.
     */
	public int getSize() 
	{
		return this.buffer.size();
	}

    /**
     * Return this buffer as a byte array.
     *
     * @return byte[] and array of bytes representing
     * the buffer.
     */
	public byte[] toByteArray() 
	{
		byte[] arr = new byte[this.buffer.size()];
		for (int i=0; i < this.buffer.size(); i++) 
		{
			// Every element must be an Integer, or the cast throws. The narrowing cast keeps the
			// low 8 bits, so 255 becomes -1 and 256 becomes 0.
			arr[i] = (byte) ((Integer) this.buffer.at(i)).intValue();
		}
		return arr;
	}
}

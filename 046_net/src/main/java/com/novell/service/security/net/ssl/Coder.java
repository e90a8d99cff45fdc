package com.novell.service.security.net.ssl;

/**
 * The <code>Coder</code> represents a general coding algorithm
 * that can be used to code binary data into a different
 * representation and back again. It is not necessarily
 * suitable for use in a secure capacity; check documentation
 * on the individual representation.
 */
abstract class Coder {

  /** Constructor for BLOCK coders */
  public Coder() throws CoderException {
    initialize();
  }

  /** Returns the canonical name of this algorithm. */
  public abstract String algName();

  /**
   * Returns the block size in bytes of this coder. Stream and block coders
   * should return their block size. Note that this may be different than the
   * size of a "chunk" of data. For example, a stream cipher might have block
   * size of 1 byte, but return plaintext data in 128-byte chunks.
   * @return block size in bytes. **/
  public abstract int blockSize();

  /**
   * Create a byte array from the specified byte array representing 
     encoded data.
   */
  public byte[] decode(byte[] buf) throws CoderException {
    return decode( buf, 0, buf.length );
  }

  /**
   * Create a byte array from the specified byte array representing 
     encoded data.
   */
  public byte[] decode(byte[] b, int offset, int length) throws CoderException
  {

    byte[] op_block = new byte[length];

    int blockSize =  blockSize();
    byte[] a_decodedBlock = new byte[blockSize];
    byte[] b_decodedBlock = new byte[blockSize];

    System.arraycopy(b, offset, op_block, 0, length);

    if (op_block.length % blockSize != 0)
     throw new CoderException("Data size is not a multiple of block size");

    byte[] results = new byte[op_block.length];

    for (int offset2=0; offset2<op_block.length; offset2+=blockSize) {
	   System.arraycopy(op_block, offset2, a_decodedBlock, 0, blockSize);
      System.arraycopy(
                       this.decodeOp(a_decodedBlock), 0,
                       results, offset2, blockSize
                      );
    }
    return results;
  }

  /**
   * Decode the specified block, returning the decoded block.  
     Size of a_decodedBlock will be equal to blockSize.
   */
  public abstract byte[] decodeOp(byte[] a_decodedBlock) throws CoderException;

  /**
   * Create a byte array from the specified byte array by encoding
     its data.
   */
  public byte[] encode(byte[] buf) throws CoderException {
    return encode(buf, 0, buf.length);
  }

  /**
   * Create a byte array from the specified byte array by encoding
     its data.
   */
  public byte[] encode(byte[] b, int offset, int length) throws CoderException
  {

    byte[] op_block = new byte[length];

    int blockSize =  blockSize();
    byte[] a_encodedBlock = new byte[blockSize];
    byte[] b_encodedBlock = new byte[blockSize];

    System.arraycopy(b, offset, op_block, 0, length);

    if (op_block.length % blockSize != 0)
      throw new CoderException("Data size is not a multiple of block size");

    byte[] results = new byte[op_block.length];

    for (int offset2=0; offset2<op_block.length; offset2+=blockSize) {
	   System.arraycopy(op_block, offset2, a_encodedBlock, 0, blockSize);
                 System.arraycopy(
                       this.encodeOp(a_encodedBlock), 0,
                       results, offset2, blockSize
                      );
    }
    return results;
  }

  /** Encode the specified block, returning the encoded block.  Size of a_encodedBlock
   * will be equal to blockSize.
   */
  public abstract byte[] encodeOp(byte[] a_encodedBlock) throws CoderException;

  /** Initialize this coder. This is where any just-in-time resources
   * can be allocated. Generally, this method can be called more than
   * once to rekey the algorithm. Implementors: this initialization
   * sequence must include actually setting the key (or similar
   * construct).
   */
  public abstract void initialize() throws CoderException;

  /** Set the block size. If the algorithm doesn't use blocks, it shouldn't
   * do anything in this method.
   */
 public void setBlockSize (int sz) {}
}

/*
 * Provides a block cipher skeleton. Subclasses supply the block size and the single-block
 * encryptOp and decryptOp, and this class slices the input, checks or applies padding and runs
 * those operations block by block. Keys are kept both as Key objects and as their encoded bytes,
 * which eraseKeys zeroes.
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

abstract class Cipher extends Coder {
    
    
    protected Key encryptionKey;
    

    protected Key decryptionKey;


    protected Padding padding = null;


    /**
     * Filled from the key's encoding in setEncryptionKey; eraseKeys overwrites it in place.
     */
    protected byte[] encryptionKeyBytes;


    protected byte[] decryptionKeyBytes;


    /**
     * Calls the abstract initialize before any subclass field initializers or constructor bodies
     * run, so subclass initialize methods must cope with their own fields still being null.
     */
    public Cipher() throws CoderException {
        initialize();
    }
    
    
    public abstract int blockSize();

    
    public byte[] decodeOp(byte[] input) throws CipherException {
        return decryptOp(input);
    }

    
    public byte[] decrypt(byte[] input) throws CipherException {
        return decrypt(input, 0, input.length);
    }


    public byte[] decrypt(byte[] input, int offset, int length) throws CipherException {
        return decrypt(input, offset, length, false);
    }


    /**
     * Works on a copy of input[offset..offset+length), so the caller's array is never changed;
     * e.g. with 8-byte blocks a length of 24 runs three decryptOp calls and a length of 20 throws.
     */
    public byte[] decrypt(byte[] input, int offset, int length, boolean stripPad) throws CipherException {
        byte[] data;
        byte[] output;
        int blkSize = blockSize();
        
        data = new byte[length];
        
        System.arraycopy(input, offset, data, 0, length);
        
        if (data.length % blkSize != 0) throw new CipherException("Data size is not a multiple of block size");
        
        output = new byte[data.length];
        
        for (int i = 0; i < data.length; i += blkSize) {
            decryptOp(data, i, output, i);
        }
        
        return stripPad ? unpad(output) : output;
    }


    public byte[] decrypt(byte[] input, boolean stripPad) throws CipherException {
        return decrypt(input, 0, input.length, stripPad);
    }


    /**
     * Hands the whole array to one decryptOp call at position 0, writing into an output of the
     * same length.
     */
    public byte[] decryptOp(byte[] input) throws CipherException {
        byte[] output;
        
        output = new byte[input.length];
        
        decryptOp(input, 0, output, 0);
        
        return output;
    }

    
    public abstract void decryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException; 
    
    
    public byte[] encodeOp(byte[] input) throws CipherException {
        return encryptOp(input);
    }


    public byte[] encrypt(byte[] input) throws CipherException {
        return encrypt(input, 0, input.length);
    }


    public byte[] encrypt(byte[] input, int offset, int length) throws CipherException {
        return encrypt(input, offset, length, false);
    }


    /**
     * Pads the copied slice before encrypting, so the output can be longer than length; with no
     * Padding set the length must already be a multiple of the block size.
     */
    public byte[] encrypt(byte[] input, int offset, int length, boolean stripPad) throws CipherException {
        byte[] data;
        byte[] output;
        int blkSize = blockSize();
        
        data = new byte[length];
        
        System.arraycopy(input, offset, data, 0, length);
        
        data = pad(data);
        output = new byte[data.length];
        
        for (int i = 0; i < data.length; i += blkSize) {
            encryptOp(data, i, output, i);
        }
        
        return output;
    }
    
    
    public byte[] encrypt(byte[] input, boolean stripPad) throws CipherException {
        return encrypt(input, 0, input.length, stripPad);
    }
    
    
    public byte[] encryptOp(byte[] input) throws CipherException {
        byte[] output;
        
        output = new byte[input.length];
        
        encryptOp(input, 0, output, 0);
        
        return output;
    }

    
    public abstract void encryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException;

    
    /**
     * Zeroes the encoded key bytes held here.
     */
    public void eraseKeys() {
        Utils.setArray(encryptionKeyBytes, (byte) 0x00);
        Utils.setArray(decryptionKeyBytes, (byte) 0x00);
    }
    
    
    protected void finalize() {
        eraseKeys();
    }
    
    
    public abstract void generateKeys(RandomBitsSource randomSource, int keySize);
    
    
    public Key getDecryptionKey() {
        return decryptionKey;
    }
    
    
    public Key getEncryptionKey() {
        return encryptionKey;
    }
    
    
    public Padding getPadding() {
        return padding;
    }
    
    
    public void initialize() throws CipherException {
        initialize(null, 0);
    }

    
    public abstract void initialize(RandomBitsSource randomSrc, int keySize) throws CipherException;
    

    /**
     * With a Padding object the data is extended to a block multiple; without one it is returned
     * unchanged only if already aligned.
     */
    public byte[] pad(byte[] input) throws CipherException {
        if (padding != null) {
            return padding.pad(input, blockSize());
        } else {
            if (input.length % blockSize() == 0) {
                return input;
            } else throw new CipherException("Data size is not a multiple of block size");
        }
    }
    
    
    /**
     * Skips re-encoding when the very same Key object is passed again; any other key, even an
     * equal one, replaces the stored bytes.
     */
    public void setDecryptionKey(Key key) {
        if (decryptionKey == key);
        else {
            decryptionKey = key;
            this.decryptionKeyBytes = decryptionKey.getEncoded();
        }
    }
    
    
    public void setEncryptionKey(Key key) {
        if (encryptionKey == key);
        else {
            encryptionKey = key;
            encryptionKeyBytes = encryptionKey.getEncoded();
        }
    }
    
    
    public void setPadding(Padding padding) {
        this.padding = padding;
    }
    
    
    public byte[] unpad(byte[] input) throws CipherException {
        if (padding != null) {
            return padding.unpad(input);
        } else {
            if (input.length % blockSize() == 0) {
                return input;
            } else throw new CipherException("Data size is not a multiple of block size");
        }
    }

}

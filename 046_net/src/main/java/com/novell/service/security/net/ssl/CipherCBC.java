/*
 * Wraps a block cipher in cipher-block chaining, keeping the chaining value in IV and overwriting
 * it after each block. encryptOp and decryptOp each handle one block of blockSize() bytes, so
 * blocks must be passed in order. A cipher must be supplied, by constructor or setCipher, before
 * other methods. The IV must come from the constructor, setIV or generateKey.
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

class CipherCBC extends SymmetricCipher {
    
    
    protected SymmetricCipher cipher;
    
    
    /**
     * Chaining value, whose length must equal the wrapped cipher's block size; it is stored by
     * reference, so a caller's array passed in is overwritten as blocks are processed.
     */
    protected byte[] IV;
    
    
    public CipherCBC() throws CoderException {}
    
    
    public CipherCBC(SymmetricCipher cipher) throws CoderException {
        this.cipher = cipher;
    }


    public CipherCBC(SymmetricCipher cipher, byte[] IV) throws CoderException {
        this.cipher = cipher;
        this.IV = IV;
        
        if (this.IV.length != this.cipher.blockSize()) throw new CoderException(
            "IV length is not equal to block size");
    }
    
    
    public String algName() {
        return this.cipher.algName() + "-CBC";
    }
    
    
    public int blockSize() {
        return this.cipher.blockSize();
    }


    public void decryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException {
        // The ciphertext block is saved first because output may be the same array as input; it
        // becomes the next IV.
        byte[] next = new byte[this.IV.length];
        System.arraycopy(input, inputPos, next, 0, this.IV.length);
        
        this.cipher.decryptOp(input, inputPos, output, outputPos);
        
        for (int i = 0; i < this.IV.length; i++) {
            output[outputPos + i] ^= this.IV[i];
        }
        
        System.arraycopy(next, 0, this.IV, 0, this.IV.length);
    }
    

    public void encryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException {
        for (int i = 0; i < this.IV.length; i++) {
            // IV now holds the plaintext XOR the previous chaining value; with 8-byte blocks the
            // first block is P1 XOR IV0.
            this.IV[i] = (byte) (input[inputPos + i] ^ this.IV[i]);
        }
        
        this.cipher.encryptOp(this.IV, 0, output, outputPos);
        
        // The ciphertext becomes the chaining value for the next block.
        System.arraycopy(output, outputPos, this.IV, 0, this.IV.length);
    }

    
    public void generateKey(RandomBitsSource randomSrc, int keySize) {
        this.cipher.generateKey(randomSrc, keySize);
        // A fresh random IV of one block is drawn from the same source as the key.
        this.IV = new byte[this.cipher.blockSize()];
        randomSrc.randomBytes(this.IV);
    }

    
    public SymmetricCipher getCipher() {
        return this.cipher;
    }
    
    
    public byte[] getIV() {
        // Returns the live chaining array, which changes with every block processed.
        return this.IV;
    }
    
    
    public void initialize(RandomBitsSource randomSrc, int keySize) {}


    public void setCipher(SymmetricCipher cipher) {
        this.cipher = cipher;
    }


    public void setIV(byte[] IV) throws CipherException {
        // The IV is stored before the check, so a wrong length still replaces it before the
        // exception.
        this.IV = IV;
        
        if (this.cipher.blockSize() == this.IV.length);
        else throw new CipherException("IV length is not equal to block size");
    }


    public void setKey(Key key) {
        // The key goes to both the base class and the wrapped cipher, which does the block work.
        super.setKey(key);
        
        this.cipher.setKey(key);
    }
    
    
    public String toString() {
        return "CBC(" + this.cipher + ", IV = " + Utils.toHexString(this.IV) + ")";
    }
    
}

/*
 * Chains three block ciphers of equal block size into an encrypt-decrypt-encrypt triple cipher.
 * Encryption runs cipher1 forward, cipher2 backward and cipher3 forward, and decryption undoes
 * these in reverse order. Intermediate blocks go through two scratch buffers owned by the
 * instance, so one instance must not process two blocks at once.
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

final class Cipher3EDE extends SymmetricCipher {
    
    
    protected SymmetricCipher cipher1;

    
    protected SymmetricCipher cipher2;

    
    protected SymmetricCipher cipher3;
    
    
    /**
     * Scratch block holding the first stage's result; reused on every call.
     */
    protected byte[] buf1;
    
    
    protected byte[] buf2;
    
    
    public Cipher3EDE(SymmetricCipher cipher1, SymmetricCipher cipher2, SymmetricCipher cipher3) throws CoderException {
        this.cipher1 = cipher1;
        this.cipher2 = cipher2;
        this.cipher3 = cipher3;
        
        // All three block sizes must match, because one pair of scratch buffers of cipher1's block
        // size is shared by every stage.
        if (this.cipher1.blockSize() == this.cipher2.blockSize() && this.cipher2.blockSize() == this.cipher3.blockSize());
        else throw new CipherException("Ciphers have different block sizes: " + this.cipher1
            + ", " + this.cipher2 + ", " + this.cipher3);
        
        buf1 = new byte[this.cipher1.blockSize()];
        buf2 = new byte[this.cipher1.blockSize()];
    }

    
    public String algName() {
        return this.cipher1.algName() + "-3EDE";
    }
    
    
    public int blockSize() {
        return this.cipher1.blockSize();
    }

    
    public void decryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException {        
        // Reverses encryptOp exactly: cipher3 decrypts first, cipher2 encrypts, cipher1 decrypts
        // last.
        this.cipher3.decryptOp(input, inputPos, this.buf1, 0);
        this.cipher2.encryptOp(this.buf1, 0, this.buf2, 0);
        this.cipher1.decryptOp(this.buf2, 0, output, outputPos);
    }
    

    public void encryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException {
        this.cipher1.encryptOp(input, inputPos, this.buf1, 0);
        this.cipher2.decryptOp(this.buf1, 0, this.buf2, 0);
        this.cipher3.encryptOp(this.buf2, 0, output, outputPos);
    }
    

    public void generateKey(RandomBitsSource randomSrc, int keySize) {
        this.cipher1.generateKey(randomSrc, keySize);
        this.cipher2.generateKey(randomSrc, keySize);
        this.cipher3.generateKey(randomSrc, keySize);

    }
    

    /**
     * cipher1 is null when the Cipher constructor calls this before the fields are assigned, so
     * that early call is skipped.
     */
    public void initialize(RandomBitsSource randomSrc, int keySize) throws CipherException {
        if (this.cipher1 != null) {
            this.cipher1.initialize(randomSrc, keySize);
            this.cipher2.initialize(randomSrc, keySize);
            this.cipher3.initialize(randomSrc, keySize);
        }
    }
    
    
    /**
     * Splits encryptionKeyBytes into three equal thirds, k1, k2 and k3, one per stage; e.g. 24
     * bytes give 8-byte keys at offsets 0, 8 and 16. With a length not divisible by 3, the
     * trailing remainder bytes are ignored.
     */
    public void setKey(Key key) {
        super.setKey(key);
        
        byte[] k1 = new byte[this.encryptionKeyBytes.length / 3];
        byte[] k2 = new byte[k1.length];
        byte[] k3 = new byte[k1.length];
        
        System.arraycopy(this.encryptionKeyBytes, 0, k1, 0, k1.length);
        System.arraycopy(this.encryptionKeyBytes, k1.length, k2, 0, k1.length);
        System.arraycopy(this.encryptionKeyBytes, 2 * k1.length, k3, 0, k1.length);
        
        this.cipher1.setKey(new SymmetricKey(k1));
        this.cipher2.setKey(new SymmetricKey(k2));
        this.cipher3.setKey(new SymmetricKey(k3));
    }
    

    public String toString() {
        return "3EDE(" + this.cipher1 + ", " + this.cipher2 + ", " + this.cipher3 + ")";
    }

}

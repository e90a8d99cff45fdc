/*
 * Builds, sends and checks the handshake message in which the client proves it holds its
 * certificate's private key. The constructor derives MD5 and SHA digests from the handshake hashes
 * and master secret in state. When sending, length() or output() calls computeSigBytes lazily to
 * sign those digests. When receiving, input() reads the signature and checks it against the same
 * digests with the certificate's public key, so state.masterSecret, both handshake hashes and
 * state.clientCert must be set before construction.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

class CertificateVerify extends HandshakeMessage {
    

    SSLState state;

    
    /**
     * Outer MD5 digest; its 16 bytes are the first part of what the RSA signature covers.
     */
    MD5 md5;
    
    
    /**
     * Inner MD5 over the handshake hash, the master secret and a 48-byte 0x36 pad; its digest
     * feeds md5.
     */
    MD5 innerMd5;


    SHA sha;


    /**
     * Inner SHA digest; besides feeding sha, the DSA path reuses it directly.
     */
    SHA innerSha;
    
    
    /**
     * Signature as sent or received; null until computed or read, which length() and output() test
     * to compute it lazily.
     */
    byte[] sigBytes;
    
    
    public CertificateVerify(SSLState state) {
        this.state = state;

        // Compute MD5 signature hashes
        {
            // MD5 pads are 48 bytes and SHA pads 40; the inner pad byte is 0x36 and the outer
            // 0x5c.
            byte[] ipad = new byte[48];
            byte[] opad = new byte[48];

            Utils.setArray(ipad, (byte) 0x36);
            Utils.setArray(opad, (byte) 0x5c);

            // The inner hash starts from a clone of the handshake MD5 in state rather than from
            // state's own object.
            innerMd5 = (MD5) this.state.md5Handshake.clone();
            md5 = new MD5();

            innerMd5.update(this.state.masterSecret);
            innerMd5.update(ipad);
            innerMd5.computeCurrent();

            md5.update(this.state.masterSecret);
            md5.update(opad);
            // The outer hash chains the 16-byte inner digest after the master secret and outer
            // pad.
            md5.update(innerMd5.digestBits);
            md5.computeCurrent();
        }

        // Compute SHA signature hashes
        {
            byte[] ipad = new byte[40];
            byte[] opad = new byte[40];

            Utils.setArray(ipad, (byte) 0x36);
            Utils.setArray(opad, (byte) 0x5c);

            innerSha = (SHA) this.state.shaHandshake.clone();
            sha = new SHA();

            innerSha.update(this.state.masterSecret);
            innerSha.update(ipad);
            innerSha.computeCurrent();

            sha.update(this.state.masterSecret);
            sha.update(opad);
            sha.update(innerSha.digestBits);
            sha.computeCurrent();
        }
    }

    
    void computeSigBytes() throws IOException {
        try {
            PrivateKey key;

            // A missing key fails on getAlgorithm and ends in the IOException below.
            key = state.clientCert.getPrivateKey();
            
            if (key.getAlgorithm().equals("RSA")) {
                RSApkcs1 signature = new RSApkcs1(RSApkcs1.SIGNATURE);

                signature.setEncryptionKey((RSAPrivateKey) key);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 36-byte input, 16 MD5 bytes then 20 SHA bytes, the layout input() expects after
                // decryption.
                baos.write(md5.digestBits);
                baos.write(sha.digestBits);

                sigBytes = signature.encrypt(baos.toByteArray());
            } else if (key.getAlgorithm().equals("DSA")) {
                byte[] opad = new byte[40];

                Utils.setArray(opad, (byte) 0x5c);

                // The DSA Signature hashes its input with SHA-1 itself, so feeding it the outer
                // SHA's input signs the same digest held in sha.
                java.security.Signature sig = java.security.Signature.getInstance("DSA");

                sig.initSign(key);
                sig.update(state.masterSecret);
                sig.update(opad);
                sig.update(innerSha.digestBits);

                sigBytes = sig.sign();
            } else throw new AuthenticationException("Unknown signature algorithm " + key.getAlgorithm());
        } catch (Exception e) {
            // Every failure, including an unknown algorithm, surfaces as an IOException carrying
            // the cause's text.
            throw new IOException(e.toString());
        }
    }


    public void input(InputStream is) throws IOException {
        // The 24-bit body length is read and discarded; only the 2-byte signature length sizes the
        // read.
        Utils.input24bit(is);

        int sigLen = Utils.inputShort(is);

        sigBytes = new byte[sigLen];

        Utils.inputByteArray(sigBytes, is);

        try {
            PublicKey key = state.clientCert.getPublicKey();

            if (key.getAlgorithm().equals("RSA")) {
                RSApkcs1 signature = new RSApkcs1(RSApkcs1.SIGNATURE);

                signature.setDecryptionKey((RSAPublicKey) key);

                byte[] decryptedSig = signature.decrypt(sigBytes);

                // A valid RSA block decrypts to exactly 36 bytes, 16 for MD5 plus 20 for SHA.
                if (decryptedSig == null || decryptedSig.length != 16 + 20)
                    throw new CipherException("Invalid signature");

                ByteArrayInputStream bais = new ByteArrayInputStream(decryptedSig);

                byte[] md5digest = new byte[16];
                byte[] shadigest = new byte[20];

                Utils.inputByteArray(md5digest, bais);
                Utils.inputByteArray(shadigest, bais);

                if (md5.isEqual(md5digest) && sha.isEqual(shadigest));
                else throw new CipherException("Invalid signature");
            } else if (key.getAlgorithm().equals("DSA")) {
                byte[] opad = new byte[40];

                Utils.setArray(opad, (byte) 0x5c);

                java.security.Signature sig = java.security.Signature.getInstance("DSA");

                // Verification rebuilds the same input the DSA signer used: master secret, 0x5c
                // pad, inner SHA digest.
                sig.initVerify(key);
                sig.update(state.masterSecret);
                sig.update(opad);
                sig.update(innerSha.digestBits);

                if (sig.verify(sigBytes));
                else throw new CipherException("Invalid signature");
            } else throw new AuthenticationException("Unknown signature algorithm " + key.getAlgorithm());
        } catch (Exception e) {
            // fatal handshake_failure alert
            state.socket.sendAlert(2, 40);
            state.socket.abort();
            throw new IOException(e.toString());
        }
    }

    
    /**
     * Five header bytes: a 24-bit body length plus a 16-bit signature length. If signing fails,
     * the trace is printed and 5 is returned.
     */
    public int length() {
        if (sigBytes == null) {
            try {
                computeSigBytes();
            } catch (IOException e) {
                e.printStackTrace();
                return 5;
            }
        }
        
        return 5 + sigBytes.length;
    }
    

    public void output(OutputStream os) throws IOException {
        if (sigBytes == null) {
            computeSigBytes();
        }
        
        // The body length excludes its own 3 bytes: a 128-byte signature gives length() 133 and
        // writes 130.
        Utils.output24bit(length() - 3, os);

        Utils.outputShort((short) sigBytes.length, os);

        os.write(sigBytes);
    }


    public String toString() {
        return "MD5 = " + md5 + ", SHA = " + sha;
    }

}

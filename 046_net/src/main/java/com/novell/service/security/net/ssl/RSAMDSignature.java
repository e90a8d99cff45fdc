/*
 * Verifies RSA signatures that carry a digest in an ASN.1 DigestInfo. The constructors store the
 * keys and set up an RSApkcs1 coder in signature mode. verifyEx then decrypts signatureBytes with
 * the public key, reads the digest algorithm and the digest value, hashes document with the
 * matching digest and compares the two. Only the three-argument public-key constructor supplies
 * both the signature and the document that verify needs.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class RSAMDSignature extends Signature {

    public RSAMDSignature() {
        super();
    }

    public RSAMDSignature(RSAPublicKey aKey) {
        this();
        publicKey = aKey;
        try {
            cipher = new RSApkcs1(RSApkcs1.SIGNATURE);
        } catch (CoderException e) {}
        // The public key is the decryption key, so verifyEx recovers the encoded digest by
        // decrypting the signature.
        cipher.setDecryptionKey(publicKey);
    }

    public RSAMDSignature(RSAPublicKey aPublicKey, RSAPrivateKey aPrivateKey) {
        this();
        publicKey = aPublicKey;
        privateKey = aPrivateKey;
        try {
            cipher = new RSApkcs1(RSApkcs1.SIGNATURE);
        } catch (CoderException e) {}
        cipher.setEncryptionKey(privateKey);
        cipher.setDecryptionKey(publicKey);
    }

    public RSAMDSignature(RSAPublicKey aKey, byte[] aSignature,
      byte[] aDocument) {
        this(aKey);
        signatureBytes = aSignature;
        document = aDocument;
    }

    public RSAMDSignature(RSAPublicKey aPublicKey, RSAPrivateKey aPrivateKey,
      byte[] aDocument) throws CipherException {
        this(aPublicKey, aPrivateKey);
        document = aDocument;
        sign();
    }

    public String algName() {
        return "RSA_with_MD";
    }

    public byte[] sign() {
        return new byte[0];
    }

    public boolean verify() throws AuthenticationException, CipherException {
        // With a null OID, verifyEx takes the digest algorithm from the OID inside the decrypted
        // signature.
        return verifyEx(null);
    }

    public boolean verifyEx(int[] OID) throws AuthenticationException,
      CipherException {
        boolean result = false;
        try {
            ByteArrayInputStream source =
              new ByteArrayInputStream(cipher.decrypt(signatureBytes));
            ASN1Header header = new ASN1Header();
            // These three reads step into the outer SEQUENCE, then the algorithm SEQUENCE, then
            // the OID header; only the OID body is then read or skipped.
            header.input(source);
            header.input(source);
            header.input(source);
            // An OID from the caller replaces the encoded one, whose body is skipped unread.
            if (OID == null)
                OID = ASN1Utils.inputASN1ObjectID(header, source);
            else
                header.skipBody(source);
            header.input(source);
            // The parameters must be an ASN.1 NULL (tag 5) with an empty body.
            if (header.tag != 5 || header.readBody(source).length != 0)
                throw new CipherException("Invalid digest algorithm parameters");
            header.input(source);
            if (header.tag != 4)
                throw new CipherException("Invalid digest encoding");
            byte[] signature = header.readBody(source);
            // Bytes left after the digest OCTET STRING mean the block holds more than one
            // DigestInfo, so it is rejected.
            if (source.available() != 0)
                throw new CipherException("Invalid digest encoding");
            MessageDigest digest;
            // The SHA1-with-RSA OID picks SHA only on an exact match. Otherwise the OID must be
            // rsaID followed by 2 and a digest number, so rsaID, 2, 5 selects MD5 and rsaID, 2, 2
            // selects MD2.
            if (ASN1Utils.SHA1withRSAID_Signature.length == OID.length &&
              ASN1Utils.isPrefix(ASN1Utils.SHA1withRSAID_Signature, OID))
                digest = new SHA();
            else if (ASN1Utils.isPrefix(ASN1Utils.rsaID, OID)) {
                if (OID[ASN1Utils.rsaID.length] != 2)
                    throw new CipherException("Unknown digest algorithm");
                switch(OID[ASN1Utils.rsaID.length + 1]) {
                case 2:
                    digest = new MD2();
                    break;
                case 5:
                    digest = new MD5();
                    break;
                default:
                    throw new AuthenticationException("Unsupported MD" +
                      OID[OID.length - 1]);
                }
            }
            else
                throw new CipherException("Unknown digest algorithm");
            digest.update(document);
            digest.computeCurrent();
            // A digest mismatch leaves result false instead of throwing; only malformed encodings
            // and unknown algorithms throw.
            if (digest.isEqual(signature))
                result = true;
        }
        catch(IOException e) {
            throw new CipherException(e.toString());
        }
        return result;
    }

    protected RSAPrivateKey privateKey;
    protected RSAPublicKey publicKey;

}

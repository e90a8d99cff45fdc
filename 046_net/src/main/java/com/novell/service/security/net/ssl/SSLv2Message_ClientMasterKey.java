/*
 * Builds the body of an SSL v2 client master key message. Random secret key material, clear key
 * material and an IV are drawn from the caller's random source. The secret part is RSA-encrypted
 * with a PKCS#1 block under the server certificate's public key. The message is a type byte, a
 * 24-bit cipher kind, three 16-bit lengths, then the clear bytes, ciphertext and IV. The combined
 * master key is kept in MasterKey.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//
// This class represents "client_master_key" message in the SSL V2 protocol.
//
class SSLv2Message_ClientMasterKey extends SSLv2Message
{
        byte[] SecretKeyMaterial;
        byte[] ClearKeyMaterial;
        byte[] IV;
        byte[] MasterKey;

        SSLv2Message_ClientMasterKey(
                        RandomBitsSource rng, X509 serverCert, CipherSpec cs)
                throws IOException
        {
                byte[] encryptedKeyMaterial;

                // Generate keys, IV and encrypt secret key material
                SecretKeyMaterial = randomByteArray(rng, cs.keyMaterial);
                // The clear length is the export key size minus the secret size. For example, 16
                // and 5 give 11 clear bytes; equal sizes give an empty array.
                ClearKeyMaterial = randomByteArray(rng,
                                cs.expKeyMaterial - cs.keyMaterial);
                IV = randomByteArray(rng, cs.IVsize);

                // The master key is the clear bytes followed by the secret bytes. With no clear
                // material, MasterKey is the same array as SecretKeyMaterial.
                if (ClearKeyMaterial.length > 0) {
                        MasterKey = new byte[SecretKeyMaterial.length +
                                             ClearKeyMaterial.length];
                        System.arraycopy(ClearKeyMaterial, 0, MasterKey, 0,
                                         ClearKeyMaterial.length);
                        System.arraycopy(SecretKeyMaterial, 0, MasterKey,
                                         ClearKeyMaterial.length,
                                         SecretKeyMaterial.length);
                } else
                        MasterKey = SecretKeyMaterial;

                // Do RSA encryption with PKCS#1 block
                try {
                        RSApkcs1 rsa;

                        rsa = new RSApkcs1(RSApkcs1.DATA);
                        rsa.initialize(rng, 0);
                        rsa.setEncryptionKey(RSAPublicKey.getNovellKey(
                                serverCert.getPublicKey()));
                        // Only the secret part is encrypted; the clear part and the IV go out
                        // unencrypted.
                        encryptedKeyMaterial = rsa.encrypt(SecretKeyMaterial);
                } catch (CoderException e) {
                        // Coder failures surface as an IOException carrying the exception's text.
                        throw new IOException(e.toString());
                }

                // Output the message
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                
                out.write(SSL_MT_CLIENT_MASTER_KEY);
                Utils.output24bit(CipherSpec.cipherSpecToCipherKind(cs.cipherSuite),
                                  out);
                // The three lengths appear in the same order as the fields written after them.
                Utils.outputShort((short) ClearKeyMaterial.length, out);
                Utils.outputShort((short) encryptedKeyMaterial.length, out);
                Utils.outputShort((short) IV.length, out);
                out.write(ClearKeyMaterial);
                out.write(encryptedKeyMaterial);
                out.write(IV);
                Content = out.toByteArray();
        }        
}

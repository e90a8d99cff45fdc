package com.novell.service.security.net.ssl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

class ClientKeyExchange extends HandshakeMessage {

  /** The SSL session state */
  public SSLState state;

  /** My temporary, one-time public key (sent to server) */
  public Biguint gx;

  /** My half of the finite field Diffie-Hellman key exchange */
  public DiffieHellman dh;

  /** The server's temporary public key (from ServerKeyExchange) */
  public ServerKeyExchange skx;

  /** This exchange's one-time key */
  public BigInteger k;

  /** The pre_master_secret as described in the SSL specification. */
  public byte[] pms;

  /** The server's certificate */
  public SSLCertificate serverCert;

  /** The pre_master_secret in encrypted form. */
  public byte[] encryptedPMS;

  public ClientKeyExchange(SSLCertificate c, RandomBitsSource rand, SSLState s)
    throws IOException {
    this.state = s;
    this.serverCert = c;

    if (rand != null) {
      byte[] b = new byte[46]; // client pms sans version #: 48 - 2 bytes
      rand.randomBytes(b);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      try {
        new ProtocolVersion().output(bos);
        bos.write(b);
      }
      catch (IOException e) {
      }
      pms = bos.toByteArray();
      RSApkcs1 rsa;
      try {
        rsa = new RSApkcs1( RSApkcs1.DATA );
        rsa.initialize(rand, 0);
	if (serverCert.state.skx == null) {
          // no temporary key; use certificate key
          rsa.setEncryptionKey(serverCert.getPublicKey());
	} else {
          // use temporary key
          rsa.setEncryptionKey(serverCert.state.skx.getPublicKey());
	}
        encryptedPMS = rsa.encrypt(pms);
      }
      catch (CoderException e) {
        throw new IOException(e.toString());
      }
    }
  }

  public ClientKeyExchange(SSLCertificate c, SSLState s) throws IOException {
    this(c, null, s);
  }

  public ClientKeyExchange(ServerKeyExchange new_skx, RandomBitsSource rand, SSLState s)
  {
    this.state = s;
    this.skx = new_skx;

    if (rand != null) {
      dh = new DiffieHellman(skx.p.val, skx.g.val, rand);
      gx = new Biguint( dh.myValue() );
      k = dh.getKey(skx.gx.val);
    } else {
      gx = new Biguint();
    }
  }

  public ClientKeyExchange(ServerKeyExchange skx, SSLState s) {
    this(skx, null, s);
  }

  public void erasePMS() {
    if (skx != null) {
      k = BigInteger.valueOf((long)0);
    } else {
      Utils.setArray(pms, (byte)0);
    }
  }

  public void input(InputStream in) throws IOException {
    int dataLen;
      
    dataLen = Utils.input24bit(in);

    if (skx != null)
    {   // Diffie Hellman
      gx.input(in);
      k = skx.dh.getKey(gx.val);
    }
    else
    {     // RSApkcs1
      encryptedPMS = new byte[dataLen];
      Utils.inputByteArray(encryptedPMS, in);

      try {
        RSApkcs1 rsa = new RSApkcs1( RSApkcs1.DATA );
	if (state.tempKey != null) {
          // use temporary key
          rsa.setDecryptionKey(state.tempKey);
	} else {
          // no temporary key; use certificate key
          rsa.setDecryptionKey((RSAPrivateKey)serverCert.getPrivateKey());
	}
        pms = rsa.decrypt(encryptedPMS);
      }
      catch (CoderException ce) {
        // continue with a random pre_master_secret; the handshake fails at Finished
        pms = state.rng.randomBytes(new byte[48]);
      }
    }
  }

  public int length() {
    return (3 +
      (skx != null ? gx.length() : encryptedPMS.length));
  }

  public void output(OutputStream out) throws IOException {
    Utils.output24bit(length()-3, out);
    if (skx != null)
      gx.output(out);
    else
      out.write(encryptedPMS);
  }

  /** Returns pre_master_secret as described in SSL specification. */
  public byte[] preMasterSecret() {
    if (skx != null)
      return new Biguint(k).toByteArray();
    else
      {
        byte[] newpms = new byte[pms.length];
        System.arraycopy(pms,0,newpms,0,pms.length);
        return newpms;
      }
  }

  public String toString() {
    if (skx != null)
      return "gx = "+gx+", dh = "+dh+", skx = {"+skx+"}, k = "+k;
    else
      return "pms = "+Utils.toHexString(pms);
  }
}

package com.novell.service.security.net.ssl;

import java.math.BigInteger;

class RSApkcs1
	extends Cipher {

	static final int DATA = 1;
	static final int SIGNATURE = 2;

	/** Constructs an object. */
	public RSApkcs1(int usage)
		throws CoderException {
		Usage = usage;
		}

	/** @return String logical name. */
	public String algName() { return "RSA PKCS1"; }

	/** Returns 0, this cipher is for keys so block size is not fixed. */
	public int blockSize() { return 0; }

	/** Decrypt a byte array using a decryption key. */
	public byte[] decrypt(byte[] clearText) throws CipherException {
		RSAKey key = (RSAKey)decryptionKey;
		int keyLength = Utils.length(key.modulus);
		// If data is not keyLength long then see if it is zero padded
		if (clearText.length != keyLength) {
			boolean goodLength = false;
			// Verify that only zero's padding exists
			if (clearText.length > keyLength) {
				goodLength = true;
				for (int i = clearText.length - keyLength - 1; goodLength && i >= 0; i--) {
					if (clearText[i] != 0)
						goodLength = false;
				}
			}
			if (!goodLength)
				throw new CipherException("Incorrect block length");
		}
		BigInteger encrypted = new BigInteger(1, clearText);
		if (encrypted.compareTo(key.modulus) >= 0)
			throw new CipherException("Encrypted data is greater than the modulus");
		byte[] tempBytes = Utils.toByteArray(new RSA(key).performOp(encrypted));
		byte[] decrypted = new byte[keyLength];
		int index = 0;
		// Pad data on LSI if size is too small
		for (; index < keyLength - tempBytes.length; index++)
			decrypted[index] = 0;
		for (int i = 0; i < tempBytes.length; i++, index++)
			decrypted[index] = tempBytes[i];
		if ((decrypted[0] != 0) ||
		  (decrypted[1] != 1 && decrypted[1] != 2))
			throw new CipherException("Incorrect encrypted block");
		index = 2;
		switch(decrypted[1]) {
		case 0x01:
			if (key.isPublic()) {
			   while (index < keyLength && (decrypted[index] & 0xFF) == 0xFF) index++; // strip the F bytes
			} else {
				throw new CipherException("Incorrect encrypted block");
			}
			break;
		case 0x02:
			if (!key.isPublic()) {
			   while (index < keyLength && decrypted[index] != 0) index++; // strip non-zero bytes
			} else {
				throw new CipherException("Incorrect encrypted block");
			}
			break;
		}

		// Padding string must be at least 8 bytes long and followed by a zero byte
		if (index < 10 || index >= keyLength || decrypted[index] != 0)
			throw new CipherException("Incorrect encrypted block");
		tempBytes = new byte[keyLength - ++index];
		System.arraycopy(decrypted, index, tempBytes, 0, tempBytes.length);
		return tempBytes;
		}

	/**
	 * Illustrates incorrect use of this Cipher by applications.
	 * Throws a CipherException exception.
	 *
	 * @param  x         input byte array.
	 * @param  offset    offset into the input array where input starts.
	 * @param  y         resultant byte array.
	 * @param  yOffset   offset into the y array where the resultant bytes
	 *                   are placed.
	 */
	public void decryptOp(
		byte[] x,
		int offset,
		byte[] y,
		int yOffset)
		throws CipherException
		{
		throw new CipherException("decryptOp illegally used with RSApkcs1");
		}

	/** Encrypt a byte array using an encryption key. */
	public byte[] encrypt(byte[] clearText) throws CipherException {
		RSAKey key = (RSAKey)encryptionKey;
		int keyLength = Utils.length(key.modulus);
		if (clearText.length > keyLength - 11)
			throw new CipherException("Data too long");
		byte[] temp = new byte[keyLength];
		temp[0] = 0;
		temp[1] = (byte)(key.isPublic() ? 2 : 1);
		for (int i = 2; i < keyLength - 1 - clearText.length; i++) {
		    if (temp[1] != 1) {
				byte value = rbs.randomByte();
				while (value == 0)
					value = rbs.randomByte();
				temp[i] = value;
			}
			else {
				temp[i] = -1;
			}
		}
		temp[keyLength - 1 - clearText.length] = 0;
		System.arraycopy(clearText, 0, temp, keyLength - clearText.length,
		  clearText.length);
		BigInteger value = java.math.BigInteger.valueOf(0);
		try {
			value = new BigInteger(1, temp);
		}
		catch(NumberFormatException e) {
		}
		byte[] encrypted = Utils.toByteArray(new RSA(key).performOp(value));
		// Verify that data is block length
		if (encrypted.length != keyLength) {
			// Pad data on LSI if size is too small
			byte[] resultBytes = new byte[keyLength];
			// Pad buffer with zero bytes
			for (int i = 0; i < keyLength - encrypted.length; i++)
				resultBytes[i] = 0;
			// Transfer data to buffer
			System.arraycopy(encrypted, 0, resultBytes,
			  keyLength - encrypted.length, encrypted.length);
			encrypted = resultBytes;
		}
		return encrypted;
		}

	/**
	 * Illustrates incorrect use of this Cipher by applications.
	 * Throws a CipherException exception.
	 *
	 * @param  x         input byte array.
	 * @param  offset    offset into the x array where the input bytes
	 *                   are retrieved.
	 * @param  y         resultant byte array.
	 * @param  yOffset   offset into the y array where the result bytes
	 *                   are placed.
	 */
	public void encryptOp(
		byte[] x,
		int offset,
		byte[] y,
		int yOffset)
		throws CipherException
		{
		throw new CipherException("encryptOp illegally used with RSApkcs1");
		}

	/**
	 * Does nothing.
	 *
	 * @param  source     source of random bits.
	 * @param  blockSize  block size of keys.
	 */
	public void generateKeys(
		RandomBitsSource source,
		int blockSize)
		{
		}

	/**
	 * Initialize an RSApkcs1 object.
	 */
	public void initialize(
		RandomBitsSource source, int none)
		{
		rbs = source;
		}

	protected RandomBitsSource rbs;

	private int Usage;

	}

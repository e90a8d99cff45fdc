/*
 * Turns a subclass's randomByte into a java.util.Random: randomBytes fills arrays byte by byte,
 * and next packs four bytes into a word.
 */
package com.novell.service.security.net.ssl;

abstract class RandomBitsSource
	extends java.util.Random
	{

	public int entropy()
		{
		return 0;
		}

	abstract public byte randomByte();

	synchronized public int next(int numBits)
		{
		byte[] bytes = new byte[4];
		randomBytes(bytes);
		int result = Utils.bytesToWord(bytes[0], bytes[1], bytes[2], bytes[3]);
		// Keeps the top numBits bits; for numBits 8 this shifts right by 24.
		result >>>= 32 - numBits;
		return result;
		}

	synchronized public byte[] randomBytes(byte[] byteArray)
		{
		for (int i = 0; i < byteArray.length; i++)
			byteArray[i] = randomByte();
		return byteArray;
		}

	abstract public void seed(byte[] seedBytes);

	}

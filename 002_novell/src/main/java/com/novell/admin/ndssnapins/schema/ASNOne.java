package com.novell.admin.ndssnapins.schema;

import java.io.ByteArrayOutputStream;

/**
 * The ASN.1 identifier of a schema class or attribute: an object identifier, BER encoded (tag 6,
 * length, contents), converted to and from its dotted text.
 */
class ASNOne
{
	private String oid = "";
	private byte[] asn1;

	ASNOne(byte[] data)
	{
		asn1 = data;
		if (data == null || data.length < 3 || data[0] != 6 || (data[1] & 0xff) != data.length - 2)
			return;
		StringBuffer b = new StringBuffer();
		long value = 0;
		for (int i = 2; i < data.length; i++)
		{
			value = (value << 7) | (data[i] & 0x7f);
			if ((data[i] & 0x80) == 0)
			{
				if (b.length() == 0)
				{
					int first = (int)Math.min(value / 40, 2);
					b.append(first).append('.').append(value - 40 * first);
				}
				else
					b.append('.').append(value);
				value = 0;
			}
		}
		oid = b.toString();
	}

	ASNOne(String oid)
	{
		this.oid = oid == null ? "" : oid.trim();
		asn1 = encode(this.oid);
	}

	/** The dotted text; empty when there is no identifier. */
	String getOid()
	{
		return oid;
	}

	/** The BER encoding of the dotted text, or null when the text is not an identifier. */
	byte[] getAsn1()
	{
		return asn1;
	}

	/** The encoding of an absent identifier: the ASN.1 NULL. */
	byte[] getNullAsn1()
	{
		return new byte[] { 5, 0 };
	}

	private static byte[] encode(String text)
	{
		String[] parts = text.split("\\.");
		if (parts.length < 2)
			return null;
		long[] arcs = new long[parts.length];
		try
		{
			for (int i = 0; i < parts.length; i++)
			{
				arcs[i] = Long.parseLong(parts[i]);
				if (arcs[i] < 0)
					return null;
			}
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		if (arcs[0] > 2 || (arcs[0] < 2 && arcs[1] > 39))
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1; i < arcs.length; i++)
		{
			long v = i == 1 ? arcs[0] * 40 + arcs[1] : arcs[i];
			int n = 0;
			for (long t = v >> 7; t != 0; t >>= 7)
				n++;
			for (int k = n; k >= 0; k--)
				out.write((int)((v >> (7 * k)) & 0x7f) | (k > 0 ? 0x80 : 0));
		}
		byte[] contents = out.toByteArray();
		if (contents.length > 127)
			return null;
		byte[] result = new byte[contents.length + 2];
		result[0] = 6;
		result[1] = (byte)contents.length;
		System.arraycopy(contents, 0, result, 2, contents.length);
		return result;
	}
}

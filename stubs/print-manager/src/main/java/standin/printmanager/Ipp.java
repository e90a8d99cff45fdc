/*
 * Part of the print manager stand-in (see PrintManagerStandIn): one IPP message (RFC 8010 encoding),
 * read from and written to a stream. Values are kept as raw bytes with their value tag; data after the
 * end-of-attributes tag is the document, profile or driver archive.
 */
package standin.printmanager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses and builds IPP messages: read fills the version, operation or status code, request id and
 * groups from a stream and keeps the rest as data, and write emits them in the same order. find,
 * string and group look attributes up by name or group tag. Values stay raw bytes: encode turns
 * booleans, integers and strings into them by value tag, and Attr.number and Attr.string decode
 * them back.
 */
final class Ipp {

	/** One attribute: value tag, name and raw values (an additional value keeps the first tag). */
	static final class Attr {
		final int tag;
		final String name;
		final List<byte[]> values = new ArrayList<>();

		Attr(int tag, String name) {
			this.tag = tag;
			this.name = name;
		}

		String string() {
			return values.isEmpty() ? null : new String(values.get(0), StandardCharsets.UTF_8);
		}

		List<String> strings() {
			List<String> list = new ArrayList<>();
			for (byte[] v : values)
				list.add(new String(v, StandardCharsets.UTF_8));
			return list;
		}

		/** Integer, enum or boolean value as a number; text values "true"/"yes" count as 1. */
		int number(int index) {
			byte[] v = values.get(index);
			if (tag == 0x21 || tag == 0x23 || tag == 0x22) {
				int n = 0;
				for (byte b : v)
					n = (n << 8) | (b & 0xFF);
				return v.length == 1 ? v[0] : n;
			}
			String s = new String(v, StandardCharsets.UTF_8).trim();
			return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") ? 1 : s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
		}
	}

	/** One attribute group with its delimiter tag. */
	static final class Group {
		final int tag;
		final List<Attr> attrs = new ArrayList<>();

		Group(int tag) {
			this.tag = tag;
		}

		Attr get(String name) {
			for (Attr a : attrs)
				if (a.name.equals(name))
					return a;
			return null;
		}

		Group add(int tag, String name, Object... values) {
			Attr a = new Attr(tag, name);
			for (Object v : values)
				a.values.add(encode(tag, v));
			if (values.length == 0)
				a.values.add(new byte[0]);
			attrs.add(a);
			return this;
		}
	}

	int version = 0x0101;
	int code;
	int requestId;
	final List<Group> groups = new ArrayList<>();
	byte[] data = new byte[0];

	static byte[] encode(int tag, Object v) {
		if (v instanceof byte[])
			return (byte[]) v;
		if (v instanceof Boolean)
			return new byte[] { (byte) ((Boolean) v ? 1 : 0) };
		if (v instanceof Integer)
			return tag == 0x22 ? new byte[] { (byte) (((Integer) v) != 0 ? 1 : 0) }
					: ByteBuffer.allocate(4).putInt((Integer) v).array();
		return String.valueOf(v).getBytes(StandardCharsets.UTF_8);
	}

	static Ipp read(InputStream in) throws IOException {
		DataInputStream d = new DataInputStream(in);
		Ipp m = new Ipp();
		m.version = d.readUnsignedShort();
		m.code = d.readUnsignedShort();
		m.requestId = d.readInt();
		Group group = null;
		Attr last = null;
		for (int tag = d.readUnsignedByte(); tag != 0x03; tag = d.readUnsignedByte()) {
			if (tag < 0x10) {
				group = new Group(tag);
				m.groups.add(group);
				continue;
			}
			byte[] name = new byte[d.readUnsignedShort()];
			d.readFully(name);
			byte[] value = new byte[d.readUnsignedShort()];
			d.readFully(value);
			if (name.length == 0 && last != null) {
				last.values.add(value);
			} else {
				last = new Attr(tag, new String(name, StandardCharsets.UTF_8));
				last.values.add(value);
				group.attrs.add(last);
			}
		}
		m.data = in.readAllBytes();
		return m;
	}

	byte[] write() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteBuffer head = ByteBuffer.allocate(8).putShort((short) version).putShort((short) code).putInt(requestId);
		out.writeBytes(head.array());
		for (Group g : groups) {
			out.write(g.tag);
			for (Attr a : g.attrs) {
				for (int i = 0; i < a.values.size(); i++) {
					byte[] name = i == 0 ? a.name.getBytes(StandardCharsets.UTF_8) : new byte[0];
					byte[] value = a.values.get(i);
					out.write(a.tag);
					out.writeBytes(ByteBuffer.allocate(2).putShort((short) name.length).array());
					out.writeBytes(name);
					out.writeBytes(ByteBuffer.allocate(2).putShort((short) value.length).array());
					out.writeBytes(value);
				}
			}
		}
		out.write(0x03);
		out.writeBytes(data);
		return out.toByteArray();
	}

	/** First attribute of this name in any group. */
	Attr find(String name) {
		for (Group g : groups) {
			Attr a = g.get(name);
			if (a != null)
				return a;
		}
		return null;
	}

	String string(String name) {
		Attr a = find(name);
		return a == null ? null : a.string();
	}

	Group group(int tag) {
		for (Group g : groups)
			if (g.tag == tag)
				return g;
		return null;
	}
}

package com.novell.service.iprint.ipplib.attribute.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.novell.service.iprint.ipplib.IPPUtility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A textWithLanguage or nameWithLanguage value: a natural language and a text in it.
 */
public class IPPStringWithLang implements Serializable {

	private static final long serialVersionUID = -7262209862740377164L;

	@Id
	private String rid;

	@Version
	private Long versionStr;

	private String language;
	private String text;

	public IPPStringWithLang() {
	}

	/**
	 * Reads the wire form: a 2-byte language length, the language, a 2-byte text length, the
	 * text. Both strings are decoded with the platform default charset. Lengths that run past the
	 * array throw IndexOutOfBoundsException.
	 */
	public IPPStringWithLang(byte[] value) {
		int langLen = IPPUtility.convertToShort(value[0], value[1]) & 0xFFFF;
		this.language = new String(value, 2, langLen);
		int textLen = IPPUtility.convertToShort(value[2 + langLen], value[3 + langLen]) & 0xFFFF;
		this.text = new String(value, 4 + langLen, textLen);
	}

	@JsonIgnore
	public byte[] getBytes() throws IOException {

		// Writes the layout the byte[] constructor reads. For example, "en" and "hi" give
		// 00 02 65 6E 00 02 68 69.
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);) {

			byte[] lang = language.getBytes();
			byte[] txt = text.getBytes();
			dos.writeShort(lang.length);
			dos.write(lang);
			dos.writeShort(txt.length);
			dos.write(txt);

			dos.flush();

			return baos.toByteArray();
		}
	}

	public String getLanguage() {
		return language;
	}

	public String getText() {
		return text;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	@Override
	public String toString() {
		return this.text + " [" + this.language + "]";
	}
}

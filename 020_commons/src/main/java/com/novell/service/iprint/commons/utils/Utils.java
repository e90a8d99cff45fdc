/*
 * Static helpers for a print-service module: closing streams and HTTP connections, turning a
 * comma-separated "cn=" style name into a dotted form, Blowfish encryption with hex conversion,
 * writing to the system log through an external command, and keeping a service-status properties
 * file. Decryption of a renderer id chains the helpers: hex text goes through convertToByteArray,
 * then decryptUsingBlowfish with the class key, then UTF-8 decoding. The two one-argument Blowfish
 * methods share the private Key field, so data encrypted by one must be decrypted with the same
 * key string. The status file is shared state that storeServiceStatus reads and rewrites as a
 * whole.
 */
package com.novell.service.iprint.commons.utils;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.ServiceType;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.message.StatusLine;

public class Utils {
	
	public static final String USERNAME = "userName";
	public static final String PASSWORD = "passWord";
	public static final String ATTR_OBJECT_CLASS = "objectClass";
	public static final String ATTR_CN = "CN";
	public static final String ATTR_STATUS = "Status";
	public static final String ATTR_ACL = "ACL";
	public static final String ATTR_IPRINT_PRINT_MANAGER = "iPrintPrinterManager";
	public static final String IPRINT_MOBILE_SCHEMA_NAME = "iPrintMobileServer";
	public static final String IPRINT_MOBILE_SEARCH_FILTER = "(objectclass="+IPRINT_MOBILE_SCHEMA_NAME+")"; // Based on the schema name.

	private static Logger logger = Logger.getLogger(Utils.class.getName());
	private static String SALT = "SALT_PLACEHOLDER";
	/**
	 * Default key for the one-argument Blowfish methods; only its first 16 characters are used,
	 * because longer keys are cut to 16 before use.
	 */
	private static String Key = "KEY_PLACEHOLDER" + SALT;

	private static final String EMAIL_SERVICE = "email_service";
	
	/**
	 * Split on whitespace by writeMessageToSystemLog into the program name and its arguments, so
	 * the trailing space here has no effect.
	 */
	private static String loggerCommandTemplate = "logger -t iPrint_Mobile_Service ";

	/**
	 * Each constant carries a one-character text code, "1" for STARTED and "2" for STOPPED, read
	 * through getStatus.
	 */
	public enum STATUS {
		STARTED("1"), STOPPED("2");

		String status;

		private STATUS(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}
	}
	
	/**
	 * Null-tolerant close that logs an IOException rather than throwing it, so it can be called in
	 * finally blocks and on streams that are already closed.
	 */
	public static void closeIOStream(Closeable stream) {
		try {
			if(stream != null)
			stream.close();
		} catch (IOException e) {
			logger.warning("Exception occured while closing the stream. "+ e.getMessage());
		}
	}

	public static void closeConnection(HttpURLConnection connection) {
		if (connection != null) {
			connection.disconnect();
		}
	}

	/**
	 * Returns whole seconds since the JVM started, not milliseconds: both times are truncated to
	 * seconds before subtracting, e.g. start 1000500 ms and now 1003200 ms give 1003 - 1000 = 3.
	 */
	public static int serviceCurrentTimeMillis() {
		RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
		long startTime = runtimeBean.getStartTime() / 1000;
		long currentTime = System.currentTimeMillis() / 1000;
		return (int) (currentTime - startTime);
	}

	/**
	 * This function will convert type full name to typeless name
	 * 
	 * @param typefulName
	 * @return
	 */
	public static String convertToTypelessName(String typefulName) {
		if (null == typefulName || typefulName.isEmpty()) {
			return null;
		}
		// Lowercasing first makes the "cn=" search case-insensitive, and the result is lowercase
		// too.
		typefulName = typefulName.toLowerCase();
		StringBuilder name = new StringBuilder();
		int firstCommaIndex = typefulName.indexOf(',');
		if (firstCommaIndex == -1) {
			logger.warning("Invalid Cn based notation without comma" + typefulName);
			return null;
		}
		int cnIndex = typefulName.indexOf("cn=");
		if (cnIndex == -1) {
			logger.warning("cn name not found in " + typefulName);
			return null;
		}
		// The common name runs from just after "cn=" to the first comma; only dots inside it are
		// escaped, so they are not read as separators in the dotted result.
		String cnName = typefulName.substring((cnIndex + 3), firstCommaIndex);
		if (null != cnName) {
			if (cnName.contains(".")) {
				cnName = cnName.replace(".", "\\.");
			}
			name.append(cnName);
		}
		// Walks the rest of the name: each comma adds a '.', and only characters after an '=' are
		// copied, so attribute types are dropped. Example: "CN=Printer1,OU=Sales,O=Acme" becomes
		// "printer1.sales.acme".
		boolean startReading = Boolean.FALSE;
		for (int i = firstCommaIndex; i < typefulName.length(); i++) {
			char character = typefulName.charAt(i);
			if (character == '=') {
				startReading = Boolean.TRUE;
			} else if (character == ',') {
				startReading = Boolean.FALSE;
				name.append('.');
			} else if (startReading) {
				name.append(character);
			}
		}
		String typeless = name.toString();
		//replace space with %20
		typeless = typeless.replaceAll(" ", "%20");
		return typeless;
	}


	/**
	 * This method will encrypt the supplied data with the default key using Blowfish encryption algorithm 
	 * @param inputData
	 * @return byte[] encrypted data
	 * @throws java.security.InvalidKeyException 
	 * @throws java.security.NoSuchAlgorithmException 
	 * @throws javax.crypto.NoSuchPaddingException 
	 * @throws javax.crypto.IllegalBlockSizeException 
	 * @throws javax.crypto.BadPaddingException 
	 * @throws java.io.UnsupportedEncodingException 
	 */

	public static byte[] encryptUsingBlowfish(byte[] inputData) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return encryptUsingBlowfish(Key, inputData); 
	}

	/**
	 * Keys longer than 16 characters are cut to their first 16, then encoded as UTF-8, so
	 * non-ASCII characters can still give more than 16 key bytes. The cipher uses the provider's
	 * default mode and padding for "Blowfish".
	 */
	public static byte[] encryptUsingBlowfish(String Key, byte[] inputData) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		String truncatedKey;

		if (Key.length() > 16) {
			truncatedKey = Key.substring(0, 16);
		} else {
			truncatedKey = Key;
		}
		logger.fine("Key length - " + Key.length() + ", truncatedKey length - " + truncatedKey.length());
		byte[] KeyData = truncatedKey.getBytes("UTF8");

		SecretKeySpec KS = new SecretKeySpec(KeyData, "Blowfish"); 
		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.ENCRYPT_MODE, KS); 
		return cipher.doFinal(inputData);
	}

	/**
	 * This method will decrypt the supplied data with the default key using Blowfish decryption algorithm 
	 * @param encryptedData
	 * @return byte[] decrypted data
	 * @throws java.security.InvalidKeyException 
	 * @throws java.security.NoSuchAlgorithmException 
	 * @throws javax.crypto.NoSuchPaddingException 
	 * @throws javax.crypto.IllegalBlockSizeException 
	 * @throws javax.crypto.BadPaddingException 
	 * @throws java.io.UnsupportedEncodingException 
	 */
	public static byte[] decryptUsingBlowfish(byte[] encryptedData) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return decryptUsingBlowfish(Key, encryptedData);
	}

	/**
	 * Must use the same key string and the same cutting rule as encryptUsingBlowfish, or doFinal
	 * fails or returns different bytes.
	 */
	public static byte[] decryptUsingBlowfish(String Key, byte[] encryptedData) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		String truncatedKey;

		if (Key.length() > 16) {
			truncatedKey = Key.substring(0, 16);
		} else {
			truncatedKey = Key;
		}
		logger.fine("Key length - " + Key.length() + ", truncatedKey length - " + truncatedKey.length());

		byte[] KeyData = truncatedKey.getBytes("UTF8");
		SecretKeySpec KS = new SecretKeySpec(KeyData, "Blowfish"); 
		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.DECRYPT_MODE, KS); 
		return cipher.doFinal(encryptedData);
	}
	/**
	 * This method will convert byte[] to equivalent upper case hex String data
	 * @param byteArrayData
	 * @return
	 */
	public static String convertToString(byte[] byteArrayData) {
		// Each byte is masked to 0-255 and padded to two hex digits, so the output is always twice
		// the input length; e.g. bytes 5 and -1 give "05FF".
		int i = 0;
		StringBuffer stringBuffer = new StringBuffer(byteArrayData.length * 2);
		for (i = 0; i < byteArrayData.length; i++) {
			int temp = byteArrayData[i] & 0xff;
			if (temp < 0x10) {
				stringBuffer.append('0');
			}
			stringBuffer.append(Integer.toHexString(temp));
		}

		return stringBuffer.toString().toUpperCase();
	}

	/**
	 * This method will convert hex String to equivalent byte[] data
	 * @param hexString
	 * @return
	 */

	public static byte[] convertToByteArray(String hexString) {
		// Reads two hex characters per byte; with an odd length the last character is ignored,
		// e.g. "0A1" gives one byte, 0x0A. Characters that are not hex make parseInt throw
		// NumberFormatException.
		byte[] byteArray = new byte[hexString.length() / 2];
		for (int i = 0; i < byteArray.length; i++) {
			int index = i * 2;
			int temp = Integer.parseInt(hexString.substring(index, index + 2), 16);
			byteArray[i] = (byte) temp;
		}
		return byteArray;
	}

	/**
	 * This method will decrypt the supplied renderer id
	 */
	public static String decryptRendererID(String encryptedRendererID) {
		// Returns null on any failure, including bad hex text or a wrong key, because every
		// exception type, including the final catch of Exception, is logged and swallowed.
		try {
			return new String(decryptUsingBlowfish(convertToByteArray(encryptedRendererID)), "UTF8");
		} catch (InvalidKeyException e) {
			logger.log(Level.SEVERE, "Failed to decrypt the renderer id.", e);
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			logger.log(Level.SEVERE, "Failed to decrypt the renderer id.", e);
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			logger.log(Level.SEVERE, "Failed to decrypt the renderer id.", e);
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			logger.log(Level.SEVERE, "Failed to decrypt the renderer id.", e);
			e.printStackTrace();
		} catch (BadPaddingException e) {
			logger.log(Level.SEVERE, "Failed to decrypt the renderer id.", e);
			e.printStackTrace();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Failed to decrypt the renderer id.", e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * This function will write log messages to system logs
	 * @param message
	 */
	public static void writeMessageToSystemLog(String message) {
		// Builds the argument array directly, so no shell parses the message; "--" ends option
		// parsing, so a message starting with "-" is logged as text. A null message is logged as
		// "null".
		String[] templateArgs = loggerCommandTemplate.trim().split("\\s+");
		String[] messageToSystemLogs = Arrays.copyOf(templateArgs, templateArgs.length + 2);
		messageToSystemLogs[templateArgs.length] = "--";
		messageToSystemLogs[templateArgs.length + 1] = String.valueOf(message);
		try {
			Process process = Runtime.getRuntime().exec(messageToSystemLogs);
			// Blocks until the logger command exits so that its exit code can be checked.
			process.waitFor();
			if (process.exitValue() != 0)
				logger.warning("Error occured while writing to system log " + message);

		} catch (IOException e) {
			logger.warning("IO exception occurred while writing to system logs " + e.getMessage());
		} catch (InterruptedException e) {
			logger.warning("Process execution has been interrupted " + e.getMessage());
		}
	}

	/**
	 * Synchronized so that two calls in this JVM cannot interleave their read and rewrite of the
	 * status file and lose an update.
	 */
	public synchronized static void storeServiceStatus(ServiceType service, boolean status) {
		File file = new File(GlobalSettings.getServiceStatusFile());
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				logger.warning("Could not create the service status file " + file.getAbsolutePath() + " : " + e.getMessage());
				logger.warning("Failed to log the email service status as: " + status);
				return;
			}
		}
		FileInputStream fin = null;
		FileOutputStream fos = null;
		try {
			fin = new FileInputStream(file);
			Properties props = new Properties();
			props.load(fin);

			// The input stream must be closed and all properties loaded before the output stream
			// is opened, because opening FileOutputStream truncates the file. The finally block
			// closes fin again, which closeIOStream allows.
			closeIOStream(fin);
			fos = new FileOutputStream(file);
			// Only ServiceType.EMAIL is stored, as "true" or "false" under email_service; for any
			// other type the existing properties are still written back unchanged.
			if (service == ServiceType.EMAIL) {
				props.setProperty(EMAIL_SERVICE, Boolean.toString(status));
			} else {
				logger.warning("Cannot update service status. Invalid service type: " + service);
			}
			props.store(fos, null);
		} catch (FileNotFoundException e) {
			logger.warning("Failed to log the email service status as: " + status);
			logger.warning("Exception occurred: " + e.getMessage());
			return;
		} catch (IOException e) {
			logger.warning("Failed to log the email service status as: " + status);
			logger.warning("Exception occurred: " + e.getMessage());
			return;
		} finally {
			closeIOStream(fin);
			closeIOStream(fos);
		}
	}
	
	/**
	 * Builds a StatusLine holding the response's protocol version, status code and reason phrase.
	 */
	public static StatusLine statusLineOf (HttpResponse  httpResponse) {
		return new StatusLine(httpResponse);
		
	}
	
	public static String extractFileName(String filePath) {
		if (filePath != null && !filePath.isEmpty()) {
			// Backslashes are turned into slashes so Windows and Unix paths split alike, e.g.
			// "C:\dir\a.txt" gives "a.txt". When there is no slash or the path ends in one, the
			// whole path is returned with backslashes already replaced; null or empty input gives
			// null.
			filePath = filePath.replace("\\", "/");
			int lastSlashIndex = filePath.lastIndexOf((int)'/');
			if (lastSlashIndex >= 0 && lastSlashIndex < filePath.length() - 1) {
				return filePath.substring(lastSlashIndex + 1);
			} else { // No slash, or slash at the end. Return the name as it is.
				return filePath;
			}
		}
		return null;
	}
	
}

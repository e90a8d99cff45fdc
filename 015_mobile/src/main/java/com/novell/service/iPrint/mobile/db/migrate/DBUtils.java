/*
 * Rebuilds printer, CUPS driver, renderer, user, e-mail settings and global configuration model
 * objects from '='-delimited export files and serialized user blobs in a fixed temporary
 * directory. processConversion reads each table through parseCSVFile into id-keyed maps or lists,
 * then applies the two-column mapping files to link those objects together, and stores the results
 * in instance fields that the getters return. A missing file gives an empty table, so that part of
 * the result stays empty or null. The getters return null until processConversion has run.
 */
package com.novell.service.iPrint.mobile.db.migrate;

import com.novell.service.iprint.commons.enums.AccessProtocol;
import com.novell.service.iprint.commons.enums.MediaType;
import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.components.model.email.User;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBUtils {
	/**
	 * Every input path below is built from this absolute directory, so the exports must be placed
	 * there before conversion.
	 */
	private static final String TEMPDIR = "/tmp/";
	private static final String PRINTER_CSV = TEMPDIR + "printers.csv";
	private static final String EMAIL_SETTINGS_CSV = TEMPDIR
			+ "email_settings.csv";
	private static final String CUPS_PRINTER_DRIVER_CSV = TEMPDIR
			+ "cups_printer_driver.csv";
	private static final String RENDERERS_CSV = TEMPDIR + "renderers.csv";
	private static final String PRINTING_OPTION_CSV = TEMPDIR
			+ "printing_options.csv";
	private static final String GLOBAL_CONFIGURATION_CSV = TEMPDIR
			+ "global_configuration.csv";
	private static final String WALKUP_PRINTERS_CSV = TEMPDIR
			+ "walkup_compatible_printers.csv";
	private static final String CUPS_DRIVERS_PRINTER_CSV = TEMPDIR
			+ "cups_drivers_printers.csv";
	private static final String PRINTER_EMAIL_SETTINGS_CSV = TEMPDIR
			+ "printer_email_settings.csv";
	private static final String GLOBAL_EMAIL_SETTINGS_CSV = TEMPDIR
			+ "global_email_settings.csv";

	/**
	 * These fields are filled only by processConversion; until it runs, each getter returns null.
	 */
	private Map<Integer, Printer> printerMap;
	private Map<Integer, CupsDriver> cupsDriverMap;
	private GlobalConfiguration globalConfiguration;
	private List<Renderer> renderers;
	private List<User> users;

	public DBUtils() {
	}

	/**
	 * Loads the base tables first, because the mapping passes below look up printers, drivers and
	 * e-mail settings by id in the maps built here. An unparsable number or enum name in any file
	 * throws out of this method, leaving later fields unset.
	 */
	public void processConversion() throws IOException {
		printerMap = getPrintersMap();
		cupsDriverMap = getCupsDriversMap();
		globalConfiguration = getGlobalConfigurationStub();
		renderers = getRendererMap();
		users = getUserMap();

		// Printing options are attached only when both files produced a row; otherwise the global
		// configuration keeps whatever it had, or stays null.
		PrintingOptions printingOptions = getPrintingOptionsStub();
		if (printingOptions != null && globalConfiguration != null) {
			globalConfiguration.setPrintingOptions(printingOptions);
		}

		Map<Integer, EmailSettings> emailSettingsMap = getEmailSettingsMap();

		// Only the first row of this mapping is used, and only its first column, as an e-mail
		// settings id; any further rows are ignored.
		List<List<Integer>> globalEmailMappingTable = getMapping(GLOBAL_EMAIL_SETTINGS_CSV);
		if (globalEmailMappingTable != null
				&& !globalEmailMappingTable.isEmpty()) {
			Iterator<List<Integer>> iterator = globalEmailMappingTable
					.iterator();

			if (iterator.hasNext()) {
				List<Integer> mapping = iterator.next();

				if (emailSettingsMap != null && !emailSettingsMap.isEmpty()) {
					EmailSettings emailSettings = emailSettingsMap.get(mapping
							.get(0));

					if (emailSettings != null && globalConfiguration != null) {
						// The id is cleared before the settings are attached. The map hands out
						// the same instance to every lookup, so the global configuration and any
						// printer mapped to the same id share one object.
						emailSettings.setId(null);
						globalConfiguration.setEmailSettings(emailSettings);
					}
				}
			}
		}

		// Each row is printer id followed by a compatible printer id, for example "4=9" adds 9 to
		// printer 4. Rows whose printer is not in printerMap are skipped.
		List<List<Integer>> walkupMappingTable = getMapping(WALKUP_PRINTERS_CSV);
		Iterator<List<Integer>> iterator = walkupMappingTable.iterator();
		while (iterator.hasNext()) {
			List<Integer> mapping = iterator.next();
			Printer printer = printerMap.get(mapping.get(0));
			if (printer != null) {
				printer.addCompatiblePrinter(mapping.get(1));
			}
		}

		// Here column 0 is the CUPS driver id and column 1 the printer id added to that driver.
		List<List<Integer>> cupsDriver2PrinterMappingTable = getMapping(CUPS_DRIVERS_PRINTER_CSV);
		Iterator<List<Integer>> iterator1 = cupsDriver2PrinterMappingTable
				.iterator();
		while (iterator1.hasNext()) {
			List<Integer> mapping = iterator1.next();
			CupsDriver cupsDriver = cupsDriverMap.get(mapping.get(0));
			if (cupsDriver != null) {
				cupsDriver.addCupsDriverPrinterId(mapping.get(1));
			}
		}

		// The column order is reversed from the walkup file: column 0 is the e-mail settings id,
		// and column 1 the printer id.
		List<List<Integer>> printerEmailSettingMappingTable = getMapping(PRINTER_EMAIL_SETTINGS_CSV);
		Iterator<List<Integer>> iterator2 = printerEmailSettingMappingTable
				.iterator();
		while (iterator2.hasNext()) {
			List<Integer> mapping = iterator2.next();
			Printer printer = printerMap.get(mapping.get(1));
			if (printer != null) {
				EmailSettings emailSettings = emailSettingsMap.get(mapping
						.get(0));
				if (emailSettings != null) {
					// A printer linked to settings is marked e-mail enabled even if getPrintersMap
					// left it disabled because it is secure.
					printer.setEmailEnabled(true);
					emailSettings.setId(null);
					printer.setEmailSettings(emailSettings);
				}
			}
		}
	}

	/**
	 * Returns the live map, so changes by callers are seen by later calls.
	 */
	public Map<Integer, Printer> getPrinters() {
		return printerMap;
	}

	public Map<Integer, CupsDriver> getCupsDrivers() {
		return cupsDriverMap;
	}

	public List<Renderer> getRenderers() {
		return renderers;
	}

	public List<User> getUsers() {
		return users;
	}

	public GlobalConfiguration getGlobalConfiguration() {
		return globalConfiguration;
	}

	/**
	 * Utility method for parsing the specified CSV file.
	 * 
	 * @param fileName
	 * @return List<List<String>>
	 * @throws IOException
	 */
	private List<List<String>> parseCSVFile(String fileName) throws IOException {
		File file = new File(fileName);
		List<List<String>> fileAsList = new ArrayList<List<String>>();

		if (!file.exists()) {
			return fileAsList;
		}

		// Despite the CSV name, fields are separated by '='. For example "12=Lobby=1" becomes
		// ["12","Lobby","1"].
		String cvsDelimiter = "=";
		try (BufferedReader bufferedReader = new BufferedReader(new FileReader(
				fileName));) {

			// split
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// String.split drops trailing empty fields, so "5=abc=" yields only two columns,
				// and a reader expecting more then hits NoSuchElementException from its iterator.
				String[] attributes = line.split(cvsDelimiter);
				// Arrays.asList gives a fixed-size list backed by the array, so rows cannot later
				// be grown or shrunk.
				List<String> attributesAsList = Arrays.asList(attributes);
				fileAsList.add(attributesAsList);
			}
		}

		return fileAsList;
	}

	/**
	 * Utility method for replacing '\N' (NULL in the exports) with a Java
	 * null value.
	 * 
	 * @param rawString
	 * @return String
	 */
	private String escapeNull(String rawString) {
		// The comparison ignores case, so the two-character text "\n" is also treated as null, and
		// a null input stays null.
		return (rawString == null || rawString.equalsIgnoreCase("\\N")) ? null
				: rawString;
	}

	/**
	 * Expects exactly this column order: id, name, default flag, geo location, mobile flag,
	 * primary printer, walkup flag, uuid, uri, secure flag, PSM host, host uri, mDNS flag. Numeric
	 * flags mean true when nonzero. Duplicate ids keep the last row.
	 */
	private Map<Integer, Printer> getPrintersMap() throws IOException {
		Map<Integer, Printer> printers = new HashMap<Integer, Printer>();
		List<List<String>> rows = parseCSVFile(PRINTER_CSV);
		if (rows != null && !rows.isEmpty()) {
			Iterator<List<String>> rowIterator = rows.iterator();
			while (rowIterator.hasNext()) {
				List<String> columns = rowIterator.next();
				if (columns != null && !columns.isEmpty()) {
					Iterator<String> columnIterator = columns.iterator();
					Printer printer = new Printer();
					// The id column is not passed through escapeNull, so a "\N" here throws
					// NumberFormatException.
					printer.setPrinterId(Integer.parseInt(columnIterator.next()));
					printer.setName(escapeNull(columnIterator.next()));
					printer.setDefaultPrinter(Integer.parseInt(columnIterator
							.next()) != 0);
					printer.setGeoLocation(escapeNull(columnIterator.next()));
					// The mobile flag is held back until the secure flag is read, because e-mail
					// enablement depends on both.
					boolean mobileEnabled = Integer.parseInt(columnIterator
							.next()) != 0;
					printer.setPrimaryPrinter(escapeNull(columnIterator.next()));
					printer.setWalkupEnabled(Integer.parseInt(columnIterator
							.next()) != 0);
					printer.setUuid(escapeNull(columnIterator.next()));
					printer.setUri(escapeNull(columnIterator.next()));
					printer.setSecure(Integer.parseInt(columnIterator.next()) != 0);
					printer.setPsmHostAddress(escapeNull(columnIterator.next()));
					printer.setHostUri(escapeNull(columnIterator.next()));
					printer.setmDnsPublished(Integer.parseInt(columnIterator
							.next()) != 0);

					// For example mobile=1 and secure=0 give a mobile and e-mail enabled printer,
					// while mobile=1 and secure=1 give mobile only. With mobile=0 neither setter
					// is called.
					if (mobileEnabled) {
						printer.setMobileEnabled(true);
						if (!printer.isSecure()) {
							printer.setEmailEnabled(true);
						}
					}

					printers.put(printer.getPrinterId(), printer);
				}
			}
		}
		return printers;
	}

	private List<User> getUserMap() throws IOException {
		List<User> users = new ArrayList<User>();
		File dirPath = new File(TEMPDIR);
		// Every file in the directory whose name ends in ".blob", in any case, is treated as one
		// serialized user. listFiles returns null if the directory cannot be read, which yields an
		// empty list.
		File[] files = dirPath.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(".blob");
			}
		});

		if (files != null && files.length > 0) {
			for (File file : files) {
				// The buffer is sized from the file length and filled by one read call.
				byte[] fileStream = new byte[(int) file.length()];
				try (FileInputStream fileInputStream = new FileInputStream(file)) {
					fileInputStream.read(fileStream);
					// deserialize returns null when the blob cannot be read, and that null is
					// added to the list as is.
					User user = deserialize(fileStream);
					users.add(user);
				}
			}
		}

		return users;
	}

	/**
	 * Columns are id, default flag, last-updated timestamp, name, timestamp, uri. The timestamps
	 * are parsed as longs.
	 */
	private Map<Integer, CupsDriver> getCupsDriversMap() throws IOException {
		Map<Integer, CupsDriver> cupsDrivers = new HashMap<Integer, CupsDriver>();
		List<List<String>> rows = parseCSVFile(CUPS_PRINTER_DRIVER_CSV);
		if (rows != null && !rows.isEmpty()) {
			Iterator<List<String>> rowIterator = rows.iterator();
			while (rowIterator.hasNext()) {
				List<String> columns = rowIterator.next();
				if (columns != null && !columns.isEmpty()) {
					Iterator<String> columnIterator = columns.iterator();
					CupsDriver cupsDriver = new CupsDriver();
					cupsDriver.setId(escapeNull(columnIterator.next()));
					cupsDriver.setDefaultDriver(Integer.parseInt(columnIterator
							.next()) != 0);
					cupsDriver.setLastUpdatedTimestamp(Long
							.parseLong(columnIterator.next()));
					cupsDriver.setName(escapeNull(columnIterator.next()));
					cupsDriver.setTimestamp(Long.parseLong(columnIterator
							.next()));
					cupsDriver.setUri(escapeNull(columnIterator.next()));
					// The map key is the string id parsed back to an int, so a "\N" id becomes
					// null and parseInt throws NumberFormatException.
					cupsDrivers.put(Integer.parseInt(cupsDriver.getId()),
							cupsDriver);
				}
			}
		}
		return cupsDrivers;
	}

	private Map<Integer, EmailSettings> getEmailSettingsMap() throws IOException {
		Map<Integer, EmailSettings> emailSettingsMap = new HashMap<Integer, EmailSettings>();
		List<List<String>> rows = parseCSVFile(EMAIL_SETTINGS_CSV);
		if (rows != null && !rows.isEmpty()) {
			Iterator<List<String>> rowIterator = rows.iterator();
			while (rowIterator.hasNext()) {
				List<String> columns = rowIterator.next();
				// Rows with any column count other than eight are skipped silently rather than
				// rejected.
				if ((columns != null) && (!columns.isEmpty())
						&& (columns.size() == 8)) {
					Iterator<String> columnIterator = columns.iterator();
					EmailSettings emailSettings = new EmailSettings();
					emailSettings.setId(columnIterator.next());
					// valueOf needs the exact enum constant name and throws
					// IllegalArgumentException otherwise. The id, access method and address
					// columns are not passed through escapeNull.
					emailSettings.setEmailAccessMethod(AccessProtocol
							.valueOf(columnIterator.next()));
					emailSettings.setEmailAddress(columnIterator.next());
					emailSettings.setEnabled(Integer.parseInt(columnIterator
							.next()) != 0);
					emailSettings.setIncomingMailServer(escapeNull(columnIterator
							.next()));
					emailSettings.setOutgoingMailServer(escapeNull(columnIterator
							.next()));
					// The password is passed through escapeNull but not charset-qualified, so
					// the bytes use the platform default charset.
					String password = escapeNull(columnIterator.next());
					emailSettings.setPassword(password == null ? null : password.getBytes());
					emailSettings
							.setUserName(escapeNull(columnIterator.next()));
					emailSettingsMap
							.put(Integer.parseInt(emailSettings.getId()),
									emailSettings);
				}
			}
		}
		return emailSettingsMap;
	}

	/**
	 * Each row gives a pair [first, second] of ints, and any columns past the second are ignored.
	 * A one-column row throws NoSuchElementException, and a non-numeric value throws
	 * NumberFormatException.
	 */
	private List<List<Integer>> getMapping(String fileName) throws IOException {
		List<List<Integer>> mapList = new ArrayList<List<Integer>>();
		List<List<String>> rows = parseCSVFile(fileName);
		if (rows != null && !rows.isEmpty()) {
			Iterator<List<String>> rowIterator = rows.iterator();
			while (rowIterator.hasNext()) {
				List<String> columns = rowIterator.next();
				if (columns != null && !columns.isEmpty()) {
					Iterator<String> columnIterator = columns.iterator();
					List<Integer> mapping = new ArrayList<Integer>();
					mapping.add(Integer.parseInt(columnIterator.next()));
					mapping.add(Integer.parseInt(columnIterator.next()));
					mapList.add(mapping);
				}
			}
		}
		return mapList;
	}

	/**
	 * Builds a list, not a map, so renderer order follows the file and duplicates are kept.
	 */
	private List<Renderer> getRendererMap() throws IOException {
		List<Renderer> rendererMap = new ArrayList<Renderer>();
		List<List<String>> rows = parseCSVFile(RENDERERS_CSV);
		if (rows != null && !rows.isEmpty()) {
			Iterator<List<String>> rowIterator = rows.iterator();
			while (rowIterator.hasNext()) {
				List<String> columns = rowIterator.next();
				if (columns != null && !columns.isEmpty()) {
					Iterator<String> columnIterator = columns.iterator();
					Renderer renderer = new Renderer();
					// The first column is skipped, so the exported row id never reaches the
					// Renderer.
					columnIterator.next();
					renderer.setDefaultDriver(escapeNull(columnIterator.next()));
					renderer.setHostName(escapeNull(columnIterator.next()));
					renderer.setIpAddress(escapeNull(columnIterator.next()));
					renderer.setLastHeartBeat(Long.parseLong(columnIterator
							.next()));
					renderer.setName(escapeNull(columnIterator.next()));
					renderer.setPort(escapeNull(columnIterator.next()));
					// escapeNull runs before valueOf, so a "\N" state passes null to Enum.valueOf,
					// which throws NullPointerException.
					renderer.setRendererState(RendererState
							.valueOf(escapeNull(columnIterator.next())));
					renderer.setSecure(Integer
							.parseInt(columnIterator.next()) != 0);
					renderer.setSupportedFormats(escapeNull(columnIterator
							.next()));
					renderer.setUuid(escapeNull(columnIterator.next()));
					renderer.setVersion(escapeNull(columnIterator.next()));
					rendererMap.add(renderer);
				}
			}
		}
		return rendererMap;
	}

	/**
	 * Reads only the first row and returns null when the file is missing or empty.
	 */
	private PrintingOptions getPrintingOptionsStub() throws IOException {
		PrintingOptions printingOptions = null;
		List<List<String>> rows = parseCSVFile(PRINTING_OPTION_CSV);
		if (rows != null && !rows.isEmpty()) {
			Iterator<List<String>> rowIterator = rows.iterator();
			if (rowIterator.hasNext()) {
				List<String> columns = rowIterator.next();
				if (columns != null && !columns.isEmpty()) {
					printingOptions = new PrintingOptions();
					Iterator<String> columnIterator = columns.iterator();
					// The first column is skipped. The rest are color, convert-to-pdf, copies,
					// duplex, landscape, media type, page range and print-mail-body, in that
					// order.
					columnIterator.next();
					printingOptions.setColor(Integer.parseInt(columnIterator
							.next()) != 0);
					printingOptions.setConvert2pdf(Integer
							.parseInt(columnIterator.next()) != 0);
					printingOptions.setCopies(Integer.parseInt(columnIterator
							.next()));
					printingOptions.setDuplex(Integer.parseInt(columnIterator
							.next()) != 0);
					printingOptions.setLandscapeMode(Integer
							.parseInt(columnIterator.next()) != 0);
					// The media type is not passed through escapeNull, so it must be an exact
					// MediaType constant name.
					printingOptions.setMediaType(MediaType.valueOf(columnIterator.next()));
					printingOptions.setPageRange(escapeNull(columnIterator
							.next()));
					printingOptions.setPrintMailBody(Integer
							.parseInt(columnIterator.next()) != 0);
				}
			}
		}
		return printingOptions;
	}

	/**
	 * Like the printing options, only the first row counts, and the result is null when there is
	 * no row.
	 */
	private GlobalConfiguration getGlobalConfigurationStub() throws IOException {
		GlobalConfiguration globalConfiguration = null;
		List<List<String>> rows = parseCSVFile(GLOBAL_CONFIGURATION_CSV);
		if (rows != null && !rows.isEmpty()) {
			Iterator<List<String>> rowIterator = rows.iterator();
			if (rowIterator.hasNext()) {
				List<String> columns = rowIterator.next();
				if (columns != null && !columns.isEmpty()) {
					Iterator<String> columnIterator = columns.iterator();
					globalConfiguration = new GlobalConfiguration();
					// The first column is skipped, then driver id, e-mail flag and secure-renderer
					// flag are read.
					columnIterator.next();
					globalConfiguration.setDriverId(escapeNull(columnIterator
							.next()));
					globalConfiguration.setEmailEnabled(Integer
							.parseInt(columnIterator.next()) != 0);
					globalConfiguration.setSecureRenderer(Integer
							.parseInt(columnIterator.next()) != 0);
				}
			}
		}
		return globalConfiguration;
	}

	/**
	 * Method to deserialize our User object from a serialized blob.
	 * 
	 * @param userInfo
	 * @return User instance
	 */
	private User deserialize(byte[] userInfo) {
		User user = null;
		com.novell.service.iPrint.mobile.domain.bean.User blobedUser = null;
		// The stream is subclassed so that each class named in the blob is checked by
		// isAllowedClass before it is loaded.
		try (ByteArrayInputStream byteStream = new ByteArrayInputStream(userInfo);
				ObjectInputStream objectInputStream = new ObjectInputStream(
						byteStream) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						// A rejected name throws InvalidClassException, which the catch below
						// absorbs, so the method returns null.
						if (!isAllowedClass(desc.getName())) {
							throw new InvalidClassException(desc.getName(),
									"Unsupported class");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						// Dynamic proxy classes are refused outright, whatever interfaces they
						// list.
						throw new InvalidClassException("Unsupported proxy class");
					}
				};) {
			// Only three fields are carried over from the serialized bean: default printer id,
			// e-mail address list, and the bean's id, which becomes the user name.
			blobedUser = (com.novell.service.iPrint.mobile.domain.bean.User) objectInputStream
					.readObject();
			if (blobedUser != null) {
				user = new User();
				user.setDefaultPrinter(blobedUser.getDefaultPrinterId());
				user.setEmailAddresses(blobedUser.getEmailAddressList());
				user.setName(blobedUser.getId());
			}
		} catch (IOException | ClassNotFoundException cne) {
		}
		// Null when the blob was empty, unreadable, held a rejected class, or held a null object.
		return user;
	}

	/**
	 * Leading '[' markers are stripped to find the element type. For example "[[I" reduces to "I",
	 * a primitive array, and is allowed. "[Ljava.lang.String;" reduces to java.lang.String, whose
	 * package is java.lang, so it is allowed too.
	 */
	private static boolean isAllowedClass(String className) {
		String name = className;
		boolean array = false;
		while (name.startsWith("[")) {
			name = name.substring(1);
			array = true;
		}
		if (array) {
			// After stripping, a one-character name is a primitive element code, so any primitive
			// array passes.
			if (name.length() == 1) {
				return true;
			}
			// Only array descriptors are unwrapped, so a plain class name is compared as given.
			if (name.startsWith("L") && name.endsWith(";")) {
				name = name.substring(1, name.length() - 1);
			}
		}
		int dot = name.lastIndexOf('.');
		String pkg = dot < 0 ? "" : name.substring(0, dot);
		// The java.lang and java.util checks match those exact packages only, so
		// java.util.concurrent classes are refused. The application prefix is a startsWith test
		// and admits every subpackage under it. A name with no dot has package "" and passes only
		// through the prefix test.
		return pkg.equals("java.lang") || pkg.equals("java.util")
				|| name.startsWith("com.novell.service.iPrint.mobile.");
	}
}

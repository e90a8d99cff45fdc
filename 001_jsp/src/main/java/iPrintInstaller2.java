import com.novell.imanage.iPrint.iPrintFileUtil;
import com.novell.nps.authentication.PortalConnection;
import com.novell.nps.serviceProviders.PortalModuleInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class iPrintInstaller2 implements PortalModuleInstaller {
	public final static String PROPERTY_SYSTEM_OS_NAME = "os.name";
	public final static String OS_NAME_NETWARE = "NetWare";
	public final static String OS_NAME_WINDOWS = "Windows";

	private PortalConnection m_portalConn = null;
	private File m_fArchiveFile = null;
	private iPrintFileUtil fileUtil = null;
	

	public void init(PortalConnection conn) {
		m_portalConn = conn;
		System.out.println("iPrint-iManager: Init");
	}

	public Object getData(int key, Locale locale) {
		return null;
	}

	public void setData(int key, Object data) {
		// The cast runs before the key is checked, so data must be a non-null File for every key.
		File f = (File)data;
		System.out.println("iPrint-iManager: setData: "+f.getAbsolutePath()+"");
		switch (key) {
			// key of the installation package archive
			case 513:
				m_fArchiveFile = f;
				break;
		}
	}

	public void preInstall() {
		System.out.println("iPrint-iManager: pre-install");
	}

	public void postInstall() {
		System.out.println("iPrint-iManager: post-install");
		// The archive must have been set through setData with key 513 first; otherwise opening it
		// fails and the error is only printed.
		platformCopy();
	}

	public void errorInstall(Exception e) {
	}

	public void preFilesInstall() {
	}

	public void postFilesInstall() {
	}

	public void errorFilesInstall(Exception e) {
	}

	public void preGadgetInstall(File fArchive, String pid, String version) {
	}

	public void postGadgetInstall(File fArchive, String pid, String version) {
	}

	public void errorGadgetInstall(Exception e, File fArchive, String pid, String version) {
	}

	public void preUninstall() {
	}

	public void postUninstall() {
	}

	public void errorUninstall(Exception e) {
	}

	public void preFilesUninstall() {
	}

	public void postFilesUninstall() {
	}

	public void errorFilesUninstall(Exception e) {
	}

	public void preGadgetUninstall(File fArchive, String pid, String version) {
	}

	public void postGadgetUninstall(File fArchive, String pid, String version) {
	}

	public void errorGadgetUninstall(Exception e, File fArchive, String pid, String version) {
	}

	private void platformCopy() {
		// Extracts the platform specific parts of the archive into the system directories.

		String os_name = System.getProperty(PROPERTY_SYSTEM_OS_NAME);

		if (os_name.startsWith(OS_NAME_NETWARE)) {

			try {
				// Each step opens its own ZipFile, and the first failure skips the remaining steps
				// and the notice; the error is only printed, not rethrown.
				extractArchive("installnlm", new File("/System"));
				extractArchive("System", new File("/System"));
				extractArchive("public", new File("/public"));
				System.out.println("\n---------------------------------------------------------------------\nThe iPrint plugin has been updated with newer NLMs.\nUnload DPLSV386.NLM and any dependencies, then restart your webserver.");
			}
			catch (Exception e) {
				System.out.println("iPrint-iManager: Exception in ZipUtils: " + e.toString());
			}

		}
		else if (os_name.startsWith(OS_NAME_WINDOWS)) {
			try {
				System.out.println("iPrint-iManager: platformCopy - Windows");
				// This relative path resolves against the process working directory.
				extractArchive("windows", new File("../bin/windows/java/bin"));
				// Only an os.name equal to "Windows 2000", ignoring case, uses the winnt
				// directory.
				if (os_name.compareToIgnoreCase("Windows 2000") == 0) {
					extractArchive("public", new File("c:/winnt/system32"));
				}
				else {
					extractArchive("public", new File("c:/windows/system32"));
				}
			}
			catch (Exception e) {
				System.out.println("iPrint-iManager: Exception in ZipUtils for windows: " + e.toString());
			}
		}

	}

	private void extractArchive(String fileDir, File destDir) throws IOException {
		ZipFile zip = new ZipFile(m_fArchiveFile);
		try {
			extract(zip, fileDir, destDir);
		}
		finally {
			zip.close();
		}
	}

	/**
	 * Unpacks all files located beneath the specified zip dir into the specified
	 * local directory.
	 *
	 * @param destDir
	 *            String naming the local directory.
	 * @param fileDir
	 *            String representing the directory in the zip file to be
	 *            extracted.
	 */
	private void extract(ZipFile zipFile, String fileDir, String destDir) throws IOException {
		extract(zipFile, fileDir, new File(destDir));
	}

	/**
	 * Unpacks all files located beneath the specified zip dir into the specified
	 * local directory. If no destination is specified, the files are exploded
	 * below the current directory.
	 *
	 * @param destDir
	 *            File representing the local directory.
	 * @param fileDir
	 *            String representing the directory in the zip file to be
	 *            extracted.
	 */
	private void extract(ZipFile zipFile, String fileDir, File destDir) throws IOException {
		for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
			ZipEntry next = (ZipEntry)entries.nextElement();
			if (next.getName().startsWith(fileDir)) {
				if (next.isDirectory()) {
					// Only the part after fileDir is kept, so "System/a.nlm" with fileDir "System"
					// lands at destDir/a.nlm.
					File dirToCreate = resolveEntry(destDir, next.getName().substring(fileDir.length()));
					dirToCreate.mkdirs();
				}
				else {
					File fileToCreate = resolveEntry(destDir, next.getName().substring(fileDir.length()));
					extractFile(zipFile, next, fileToCreate);
				}
			}
		}
	}

	/**
	 * Resolves a zip entry path against the destination directory and makes
	 * sure the result stays within that directory.
	 */
	private File resolveEntry(File destDir, String entryPath) throws IOException {
		File target = new File(destDir, entryPath);
		// Canonical paths are compared so that ".." segments and links are resolved before the
		// containment check.
		String basePath = destDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// The separator is appended so a sibling such as "/System2" cannot pass as inside
		// "/System"; the exact base path is still allowed, as "installnlm/" leaves "/", which
		// resolves to destDir itself.
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryPath);
		}
		return target;
	}

	/**
	 * Unpacks a specific file located in a zip directory into a local file.
	 *
	 * @param destFile
	 *            File representing the local destination file.
	 * @param filename
	 *            String representing the fully-qualified zip entry filename to
	 *            be extracted.
	 */
	private File extractFile(ZipFile zipFile, String filename, File destFile) throws IOException {
		ZipEntry entry = zipFile.getEntry(filename);
		return extractFile(zipFile, entry, destFile);
	}

	public File extractFile(ZipFile zipFile, ZipEntry entry, File destFile) throws IOException {
		InputStream is = null;

		is = zipFile.getInputStream(entry);
		File outputFile = null;

		try {
			outputFile = writeFile(is, destFile);
		}
		finally {
			is.close();
		}

		// The entry time is applied after writing, because writing the file resets its
		// modification time.
		outputFile.setLastModified(entry.getTime());
		return outputFile;
	}

	/**
	 * Reads a file entry from the zip file as a string, decoded as UTF-8.
	 *
	 * @param zipFile
	 *            ZipFile containing the entry.
	 * @param entry
	 *            ZipEntry representing the zip entry to be read.
	 */
	private String readEntry(ZipFile zipFile, ZipEntry entry) throws IOException {
		StringBuffer sb = new StringBuffer();
		InputStream is = zipFile.getInputStream(entry);
		byte[] buffer = new byte[4096];
		int sz = -1;
		while (-1 != (sz = is.read(buffer))) {
			String entryValue = new String(buffer, 0, sz, "UTF-8");
			sb.append(entryValue);
		}
		return sb.toString();
	}

	/**
	 * Create a file from the specified InputStream at the specified location.
	 *
	 * @param is
	 *            InputStream representing the source stream.
	 * @param outputFile
	 *            File representing local file to be created.
	 */
	private File writeFile(InputStream is, File outputFile) throws IOException {
		FileOutputStream fos = null;

		{
			// Missing parent directories are created, since file entries may come before, or
			// without, their directory entries.
			if (!outputFile.getParentFile().exists()) {

				outputFile.getParentFile().mkdirs();

			}

			try {
				fos = new FileOutputStream(outputFile);
			}
			catch (IOException ioe) {
				// Verify from the error if this is a netware readOnly file
				if (outputFile.exists()) {
					if (!outputFile.canWrite()) {
						System.out.println("File is read only - changing to writeable: " + outputFile.getName());
						// The helper is created on first use and reused for later files.
						if (fileUtil == null) {
							fileUtil = new iPrintFileUtil();
						}
						fileUtil.setNetwareFileToWriteable(outputFile.getPath());
						// If this second open fails, the exception propagates to the caller.
						fos = new FileOutputStream(outputFile);
					}
					else {
						throw ioe;
					}
				}
				else {
					throw ioe;
				}
			}
			byte[] buffer = new byte[4096];
			// The stream is copied in 4096-byte chunks until read returns -1.
			try {
				int sz = is.read(buffer);
				while (sz != -1) {
					fos.write(buffer, 0, sz);
					sz = is.read(buffer);
				}
				fos.flush();
			}
			finally {
				fos.close();
			}
		}

		return outputFile;
	}

}

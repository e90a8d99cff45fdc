package com.novell.admin.iPrint;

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

/**
 * Provides an implementation for the methods defined in the PortalModuleInstaller interface.
 */

public class iPrintLinuxInstaller implements PortalModuleInstaller
{
    public static final String PROPERTY_SYSTEM_OS_NAME = "os.name";
    public static final String OS_NAME_NETWARE = "NetWare";
    public static final String OS_NAME_WINDOWS = "Windows";

    private PortalConnection m_portalConn = null;
    private File m_fArchiveFile = null;

    public void init(PortalConnection portalConnection)
    {
        m_portalConn =  portalConnection;

        System.out.println("iPrint-iManager (Linux plugin): Init");
    }

    /**
     * Returns to iManager any additional data it may require to run installation tasks.
     * @param type The type of data required.
     * @param locale The locale of the request.
     * @return Always null.
     */
    public Object getData(int type, Locale locale)
    {
        // No installation data is supplied for any type or locale.
        return null;
    }

    /**
     * Passes 'data' to this installer.
     * @param type The type of data contained in object.
     * @param object The data object (the archive file) to be used by the installer.
     */
    public void setData(int type, Object object)
    {
        // The cast happens before the type check, so a non-File object fails for every type. Only
        // type 513 is stored and all other types are ignored.
        File fLocalArchiveFile = (File) object;
        System.out.println("iPrint-iManager (Linux plugin): setData: " + fLocalArchiveFile.getAbsolutePath());
        switch (type)
        {
            // archive file of the module
            case 513: this.m_fArchiveFile = fLocalArchiveFile;
        }
    }

    public void preInstall()
    {
        System.out.println("iPrint-iManager (Linux plugin): pre-install");
    }

    /**
     * Method executed after the files have been installed.
     */
    public void postInstall()
    {
        // check for a windows or netware install; only then the non-Linux files are extracted.
        String sOsName = System.getProperty(PROPERTY_SYSTEM_OS_NAME);

        System.out.println("iPrint-iManager (Linux plugin): post-install OS: " + sOsName);

        // Only Windows and NetWare get the "nonLinux" files; any other os.name extracts nothing.
        // The destination paths are relative, so they resolve against the process working
        // directory.
        if (sOsName.startsWith(OS_NAME_WINDOWS))
        {
            // only update the Plugin directory
            try
            {
            // Failures here, including an entry rejected by entryDestination, are only logged, so
            // an extraction exception never escapes postInstall. The archive must already have
            // been set by setData with type 513.
            ZipFile zip = new ZipFile(this.m_fArchiveFile);
            try
            {
                extract(zip, "nonLinux", new File("../tomcat/webapps/nps/portal/modules/iPrintX/install"));
            }
            finally
            {
                zip.close();
            }
            }
            catch (Exception e)
            {
                System.out.println("iPrint-iManager: Exception in ZipUtils for windows: " + e.toString());
            }
        }
        else if (sOsName.startsWith(OS_NAME_NETWARE))
        {
                try
                {
                // Same extraction as the Windows branch, with a path relative to a different
                // working directory layout.
                ZipFile zip = new ZipFile(this.m_fArchiveFile);
                try
                {
                    extract(zip, "nonLinux", new File("webapps/nps/portal/modules/iPrintX/install"));
                }
                finally
                {
                    zip.close();
                }
                }
                catch (Exception e)
                {
                    System.out.println("iPrint-iManager: Exception in ZipUtils for netware: " + e.toString());
                }
        }
    }

    /**
     * Extracts files from a ZIP file.
     * @param zip ZIP file handler to be processed.
     * @param sRootEntry Entry in the ZIP file. All contents will be extracted to the destination directory.
     * @param sDestinationPath Destination directory for the extracted files.
     * @throws IOException If there's a problem accessing/reading the ZIP file.
     */
    private void extract(final ZipFile zip, final String sRootEntry, final String sDestinationPath) throws IOException
    {
        extract(zip, sRootEntry, new File(sDestinationPath));
    }

    /**
     * Extracts files from a ZIP file.
     * @param zip ZIP file handler to be processed.
     * @param sRootEntry Entry in the ZIP file. All contents will be extracted to the destination directory.
     * @param fDestinationPath Destination directory for the extracted files.
     * @throws IOException If there's a problem accessing/reading the ZIP file.
     */
    private void extract(final ZipFile zip, final String sRootEntry, final File fDestinationPath) throws IOException
    {
        Enumeration entries = zip.entries();
        while (entries.hasMoreElements())
        {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            // Matching is by plain name prefix, and the prefix is then cut off. For example,
            // "nonLinux/a/b.jsp" becomes "/a/b.jsp", which File(parent, child) places under the
            // destination directory.
            if (zipEntry.getName().startsWith(sRootEntry))
            {
                if (zipEntry.isDirectory())
                {
                    // make directory
                    File dest = entryDestination(fDestinationPath, zipEntry.getName().substring(sRootEntry.length()));
                    // mkdirs also creates any missing parents; an existing directory is left as
                    // is.
                    dest.mkdirs();
                }
                else
                {
                    // copy file
                    extractFile(zip, zipEntry, entryDestination(fDestinationPath, zipEntry.getName().substring(sRootEntry.length())));
                }
            }
        }
    }

    /**
     * Resolves the destination of a ZIP entry below the destination directory.
     * @param fDestinationPath Destination directory for the extracted files.
     * @param sRelativeName Entry name relative to the root entry.
     * @return File The destination file or directory for the entry.
     * @throws IOException If the entry resolves to a location outside the destination directory.
     */
    private File entryDestination(final File fDestinationPath, final String sRelativeName) throws IOException
    {
        // Canonical paths resolve "..", "." and symlinks, so an entry such as "nonLinux/../../x"
        // resolves above the destination and is rejected with IOException before anything is
        // written.
        File dest = new File(fDestinationPath, sRelativeName);
        String sBase = fDestinationPath.getCanonicalPath();
        String sDest = dest.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/opt/install2" from passing as inside
        // "/opt/install"; it is added only when the base does not already end with one, as a
        // filesystem root does.
        String sPrefix = sBase.endsWith(File.separator) ? sBase : sBase + File.separator;
        // Equality is allowed so the root entry itself (e.g. "nonLinux/", relative name "/") maps
        // onto the destination directory.
        if (!sDest.equals(sBase) && !sDest.startsWith(sPrefix))
        {
            throw new IOException("Entry is outside of the destination directory: " + sRelativeName);
        }
        return dest;
    }

    /**
     * Extracts entry file from the ZIP file.
     * @param zip ZIP file handler to be processed.
     * @param sZipEntry Entry to be extracted.
     * @param fDestinationFile Destination file for the entry.
     * @return File The File resulting from the entry extraction.
     * @throws IOException If there's a problem accessing/reading the ZIP file.
     */
    private File extractFile(final ZipFile zip, final String sZipEntry, final File fDestinationFile) throws IOException
    {
        // Looks the entry up by its full name inside the archive.
        ZipEntry ze=zip.getEntry(sZipEntry);
        return extractFile(zip, ze, fDestinationFile);
    }

    /**
     * Extracts entry file from the ZIP file.
     * @param zip ZIP file handler to be processed.
     * @param ze Entry to be extracted.
     * @param fDestinationFile Destination file for the entry.
     * @return File The File resulting from the entry extraction.
     * @throws IOException If there's a problem accessing/reading the ZIP file.
     */
    public File extractFile(final ZipFile zip, final ZipEntry ze, final File fDestinationFile) throws IOException
    {
        InputStream is = zip.getInputStream(ze);
        File f=writeFile(is, fDestinationFile);
        // The timestamp is set only after writeFile has closed the stream, so the write does not
        // overwrite the entry's modification time.
        f.setLastModified(ze.getTime());
        return f;
    }

    /**
     * Reads a zip entry.
     * @param zipFile Zip file pointer to read the entry from.
     * @param zipEntry Zip Entry to be read.
     * @throws IOException If there is unforeseen problem with file reading.
     */
    private String readEntry(final ZipFile zipFile, final ZipEntry zipEntry) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        InputStream in = zipFile.getInputStream(zipEntry);
        byte[] b = new byte[4096];
        int numread;
        while (-1 != (numread = in.read(b)))
        {
            sb.append(new String(b, 0, numread, "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Writes (saves) 'in' contents into the file 'fFile'.
     * @param in inputstream to save.
     * @param fFile File to save the contents to.
     * @throws IOException If there is unforeseen problem with dest.
     */
    private File writeFile(final InputStream in, final File fFile) throws IOException
    {
        FileOutputStream out = null;
        // Entries can arrive before their directory entry or with none, so missing parent
        // directories are created here.
        if (!fFile.getParentFile().exists())
        {
            fFile.getParentFile().mkdirs();
        }
        try
        {
            out = new FileOutputStream(fFile);
        }
        catch (IOException e)
        {
            // The retry happens only for an existing file that is not writable. A second failure
            // from the retry propagates, and every other open failure is rethrown unchanged.
            if (fFile.exists())
            {
                // change to writeable and try again
                if (!fFile.canWrite())
                {
                    System.out.println("File is read only - changing to writeable: " + fFile.getName());
                    fFile.setWritable(true);
                    out = new FileOutputStream(fFile);
                }
                else
                {
                    throw e;
                }
            }
            else
            {
                throw e; // serious io exception otherwise
            }
        }
        byte[] buf  = new byte[4096];

        int numread;
        // read returns -1 only at end of stream; each pass writes exactly the numread bytes
        // received.
        try
        {
            numread = in.read(buf);
            while (numread != -1)
            {
                out.write(buf,0,numread);
                numread=in.read(buf);
            }

            out.flush();
        }
        finally
        {
            out.close();
        }

        return fFile;
    }

    public void errorInstall(Exception e) {}
    public void preFilesInstall() {}
    public void postFilesInstall() {}
    public void errorFilesInstall(Exception e) {}
    public void preGadgetInstall(File file, String string, String string1) {}
    public void postGadgetInstall(File file, String string, String string1) {}
    public void errorGadgetInstall(Exception e, File file, String string, String string1) {}

    public void preUninstall() {}
    public void postUninstall() {}
    public void errorUninstall(Exception e) {}
    public void preFilesUninstall() {}
    public void postFilesUninstall() {}
    public void errorFilesUninstall(Exception e) {}
    public void preGadgetUninstall(File file, String string, String string1) {}
    public void postGadgetUninstall(File file, String string, String string1) {}
    public void errorGadgetUninstall(Exception e, File file, String string, String string1) {}
}

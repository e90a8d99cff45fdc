package com.novell.application.install.util;

import com.novell.application.install.DirectoryFileGroup;
import com.novell.application.install.InstallStatus;
import com.novell.application.install.ZipFileGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;
import java.util.Date;

/**
 * Copies files between locations and counts the copied bytes on the status bar.
 * The copy methods return 0 when done, 1 when the user cancelled on the status window and
 * 4 on an error; getState then tells the failed step.
 */
public class CopyEngine
{
	// steps of a copy from a folder
	public static final int INVALID_PARAMETER = 1;
	public static final int DEST_OPEN = 2;
	public static final int SOURCE_READ = 3;
	public static final int DEST_WRITE = 4;
	public static final int DEST_CLOSE = 5;
	// steps of a copy out of an archive (one more step: creating the folder)
	public static final int ZIP_INVALID_PARAMETER = 1;
	public static final int ZIP_CREATE_DIR = 2;
	public static final int ZIP_DEST_OPEN = 3;
	public static final int ZIP_SOURCE_READ = 4;
	public static final int ZIP_DEST_WRITE = 5;
	public static final int ZIP_DEST_CLOSE = 6;

	/** Passed as overwrite: a newer destination file is kept. */
	public static final int KEEP_NEWER = 0;
	/** Passed as overwrite: every file is replaced. */
	public static final int OVERWRITE_ALL = 1;

	int state;
	int dataCnt;
	String destinationFile;

	public CopyEngine()
	{
	}

	public int getState()
	{
		return state;
	}

	/** Bytes counted on the status bar since the last setDataCnt. */
	public int getDataCnt()
	{
		return dataCnt;
	}

	public void setDataCnt(int count)
	{
		dataCnt = count;
	}

	public String getDestinationFile()
	{
		return destinationFile;
	}

	/** Copies fileName from the folder fromPath to the folder toPath; returns 0 when done. */
	public int copy(String fileName, String fromPath, String toPath) throws InstallException
	{
		FileLocation to = new FileLocation(toPath);
		to.validate(false, true);
		return copy(new FileLocation(fromPath), to, fileName, fileName);
	}

	/**
	 * Copies sourceName of the folder sourcePath to destName of the folder destPath, keeping a
	 * newer destination file when overwrite is KEEP_NEWER; create makes a missing destination
	 * folder, move deletes the source after the copy. Returns 0 when done.
	 */
	public int copy(String sourceName, String destName, String sourcePath, String destPath,
									int overwrite, boolean create, boolean move) throws InstallException
	{
		FileLocation from = new FileLocation(sourcePath);
		FileLocation to = new FileLocation(destPath);
		to.validate(false, create);
		StreamMetaData md = from.getStreamMetaData(sourceName);
		InputStream is = from.getInputStream(sourceName);
		if (md == null || is == null)
		{
			state = SOURCE_READ;
			return 4;
		}
		int rc;
		try
		{
			rc = copy(from, to, is, destName, md.getStreamSize(), null, md.getStreamDateAndTime(),
								md.getStreamAttributes(), null, overwrite);
		}
		finally
		{
			close(is);
		}
		if (rc == 0 && move)
			from.unlink(sourceName);
		return rc;
	}

	/** Copies sourceName of source to destName of dest, replacing it; returns 0 when done. */
	public int copy(FileLocation source, FileLocation dest, String sourceName, String destName,
									long size, InstallStatus status, Date date, BitSet attributes,
									DirectoryFileGroup group) throws InstallException
	{
		InputStream is = source.getInputStream(sourceName);
		if (is == null)
		{
			state = SOURCE_READ;
			return 4;
		}
		try
		{
			return copy(source, dest, is, destName, size, status, date, attributes, group, OVERWRITE_ALL);
		}
		finally
		{
			close(is);
		}
	}

	/** Copies sourceName of source to destName of dest; returns 0 when done. */
	public int copy(FileLocation source, FileLocation dest, String sourceName, String destName)
	{
		InputStream is = null;
		try
		{
			is = source.getInputStream(sourceName);
		}
		catch (InstallException e)
		{
			is = null;
		}
		if (is == null)
		{
			state = SOURCE_READ;
			return 4;
		}
		try
		{
			return copyStream(dest, is, destName, null, null, null, 0, false) ? 0 : 4;
		}
		finally
		{
			close(is);
		}
	}

	/**
	 * Copies one file of a folder group. With overwrite KEEP_NEWER a destination file newer than
	 * date is left as it is.
	 */
	public int copy(FileLocation source, FileLocation dest, InputStream is, String name, long size,
									InstallStatus status, Date date, BitSet attributes, DirectoryFileGroup group,
									int overwrite)
	{
		if (dest == null || is == null || name == null)
		{
			state = INVALID_PARAMETER;
			return 4;
		}
		if (cancelled(status))
			return 1;
		if (keepNewer(dest, name, date, overwrite))
		{
			count(status, size);
			return 0;
		}
		return copyStream(dest, is, name, status, date, attributes, 0, false) ? 0 : 4;
	}

	/**
	 * Copies the current entry of an archive into the folder dir (relative to dest) as name.
	 * A folder entry only creates the folder.
	 */
	public int copy(FileLocation source, FileLocation dest, java.util.zip.ZipInputStream zis,
									String dir, String name, long size, InstallStatus status, Date date,
									BitSet attributes, boolean isDir, ZipFileGroup group, int overwrite)
	{
		if (dest == null || zis == null)
		{
			state = ZIP_INVALID_PARAMETER;
			return 4;
		}
		if (cancelled(status))
			return 1;
		String root = dest.getPath();
		try
		{
			FileLocation target = new FileLocation(root);
			if (dir != null && !dir.equals(""))
				target.append(dir);
			if (isDir)
				target.append(name);
			destinationFile = target.getPath();
			try
			{
				target.validate(false, true);
			}
			catch (InstallException e)
			{
				state = ZIP_CREATE_DIR;
				return 4;
			}
			if (isDir)
				return 0;
			if (keepNewer(target, name, date, overwrite))
			{
				count(status, size);
				return 0;
			}
			return copyStream(target, zis, name, status, date, attributes, 1, true) ? 0 : 4;
		}
		finally
		{
			dest.setPath(root);
		}
	}

	boolean cancelled(InstallStatus status)
	{
		return status != null && status.getCancelStatus() != 0;
	}

	boolean keepNewer(FileLocation dest, String name, Date date, int overwrite)
	{
		if (overwrite != KEEP_NEWER || date == null)
			return false;
		StreamMetaData md = dest.getStreamMetaData(name);
		return md != null && md.getStreamDateAndTime().after(date);
	}

	void count(InstallStatus status, long bytes)
	{
		if (status != null && bytes > 0)
		{
			status.incrementStatus((int) bytes);
			dataCnt += (int) bytes;
		}
	}

	/**
	 * Writes is to dest/name. step adds 1 to the step numbers for archive copies; keepOpen leaves
	 * is open (an archive stream goes on with its next entry).
	 */
	boolean copyStream(FileLocation dest, InputStream is, String name, InstallStatus status,
										 Date date, BitSet attributes, int step, boolean keepOpen)
	{
		File target = new File(dest.getPath(), name);
		destinationFile = target.getPath();
		state = 0;
		if (target.exists() && !target.canWrite())
			target.setWritable(true);
		OutputStream os;
		try
		{
			os = dest.getOutputStream(name);
		}
		catch (IOException e)
		{
			state = DEST_OPEN + step;
			return false;
		}
		byte[] buffer = new byte[8192];
		try
		{
			while (true)
			{
				int n;
				try
				{
					n = is.read(buffer);
				}
				catch (IOException e)
				{
					state = SOURCE_READ + step;
					return false;
				}
				if (n < 0)
					break;
				try
				{
					os.write(buffer, 0, n);
				}
				catch (IOException e)
				{
					state = DEST_WRITE + step;
					return false;
				}
				count(status, n);
			}
		}
		finally
		{
			try
			{
				os.close();
			}
			catch (IOException e)
			{
				state = DEST_CLOSE + step;
			}
		}
		if (state == DEST_CLOSE + step)
			return false;
		if (date != null)
			target.setLastModified(date.getTime());
		// bit 0 of the attributes is the read-only flag
		if (attributes != null && attributes.get(0))
			target.setWritable(false);
		state = 0;
		return true;
	}

	static void close(InputStream is)
	{
		try
		{
			is.close();
		}
		catch (IOException e)
		{
		}
	}
}

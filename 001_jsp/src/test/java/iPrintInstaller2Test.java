import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The plug-in's install hook as the portal calls it on this machine (not Windows, not NetWare):
 * the archive is taken, and nothing of it is copied into system directories.
 */
class iPrintInstaller2Test
{
	@Test
	void installOnThisPlatformCopiesNothing() throws Exception
	{
		File archive = Files.createTempFile("module", ".zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive)))
		{
			for (String entry : new String[] { "public/iprint.ini", "windows/iprint.dll", "installnlm/iprint.nlm" })
			{
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(entry.getBytes());
			}
		}
		iPrintInstaller2 installer = new iPrintInstaller2();
		installer.init(null);
		assertNull(installer.getData(513, null));
		installer.setData(513, archive);
		installer.preInstall();
		installer.postInstall();
		assertFalse(new File("/public/iprint.ini").exists());
		assertFalse(new File("/System/iprint.nlm").exists());
		assertFalse(new File("../bin/windows/java/bin/iprint.dll").exists());
		assertThrows(ClassCastException.class, () -> installer.setData(513, archive.getPath()));
		archive.delete();
	}
}

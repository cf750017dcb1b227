/*
 * Unpacks every entry of a zip archive under an output directory and rejects entries whose
 * resolved path leaves it. Each file is streamed in 1 KB chunks. Any I/O failure stops the loop,
 * clears the name list and closes the archive. The caller then gets an empty string, but files
 * already written stay on disk.
 */
package com.draretro.metabase.server.resolveUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
	// Returns the names of the extracted files joined by commas.
	public static String extractZip(File zipFile, File outFileDir) {
		ZipFile zipF = null;
		boolean found = false;

		StringBuilder items = new StringBuilder();
		try {
			zipF = new ZipFile(zipFile);
			Enumeration<ZipEntry> e = (Enumeration<ZipEntry>) zipF.entries();
			outFileDir.mkdirs();
			while (e.hasMoreElements()) {
				ZipEntry entry = e.nextElement();
				String name = entry.getName();
				InputStream in = null;
				FileOutputStream out = null;
				try {
					if (entry.isDirectory()) {
						// Directory entry names end with '/', which is stripped, so "img/" becomes
						// "img".
						name = name.substring(0, name.length() - 1);
						File dir = new File(outFileDir.getPath() + File.separator + name);
						checkInsideDir(outFileDir, dir);
						dir.mkdirs();
					} else {
						File outFile = new File(outFileDir.getPath() + File.separator + entry.getName());
						checkInsideDir(outFileDir, outFile);
						// Parent directories are created even when the archive has no separate
						// directory entries; for example, "a/b/c.png" needs "a/b".
						int pos = name.lastIndexOf("/");
						if (pos != -1) {
							File dir = new File(outFileDir.getPath() + File.separator + name.substring(0, pos));
							checkInsideDir(outFileDir, dir);
							dir.mkdirs();
						}
						// A comma goes before every name except the first, because found becomes
						// true only after a file has been fully copied.
						if (found) {
							items.append(",");
						}
						// Only the last path component is listed, so "a/x.txt" and "b/x.txt" both
						// appear as "x.txt".
						items.append(outFile.getName());
						in = zipF.getInputStream(entry);
						out = new FileOutputStream(outFile);
						byte[] buffer = new byte[1024];
						int numRead = -1;
						while ((numRead = in.read(buffer)) != -1) {
							out.write(buffer, 0, numRead);
						}
						out.flush();
						found = true;
					}
				} catch (IOException ioex) {
					ioex.printStackTrace();
					// Rethrowing sends control to the outer catch after the streams close, which
					// skips all remaining entries.
					throw new IOException("解压失败：" + ioex.toString());
				} finally {
					if (in != null)
						try {
							in.close();
						} catch (IOException e2) {
						}
					if (out != null)
						try {
							out.close();
						} catch (IOException e2) {
						}
				}
			}
		} catch (IOException ioex) {
			ioex.printStackTrace();
			items.setLength(0); // a failed extraction lists nothing
		} finally {
			if (zipF != null) {
				try {
					zipF.close();
				} catch (IOException e) {
				}
			}
		}
		return items.toString();
	}

	private static void checkInsideDir(File outFileDir, File target) throws IOException {
		// Both paths are canonicalized, so ".." segments and symlinks are resolved before
		// comparing.
		File base = new File(outFileDir.getPath() + File.separator).getCanonicalFile();
		File resolved = target.getCanonicalFile();
		String basePath = base.getPath();
		// The trailing separator stops a sibling such as "out2" from passing as inside "out".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// The target may equal the base itself, as with a "./" directory entry.
		if (!resolved.equals(base) && !resolved.getPath().startsWith(basePath)) {
			throw new IOException("Entry is outside the target directory: " + target.getPath());
		}
	}

}

/*
 * Finds the app's generated resource ids by name through reflection and extracts zip archives to
 * disk. Each get method loads the matching nested R class of the Context's package once, caches it
 * in a static field and reads the named static int field, answering 0 on any failure. Both
 * decompress methods walk the zip's entries, create any parent directories, pass every target path
 * through resolveEntry so nothing lands outside the destination, and copy each file's bytes. An
 * IOException anywhere ends the walk and empties the result.
 */
package com.draretro.metabase;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Resources {
	/**
	 * Caches for the nested R classes; each stays null until its getter first loads it, and a
	 * failed load leaves it null so the next call tries again.
	 */
	static Class idClass;
	static Class attrClass;
	static Class layoutClass;
	static Class drawableClass;
	static Class stringClass;
	static Class styleClass;

	public Resources() {
	};

	/**
	 * Loads the package's R$attr class on first use and returns the static int field called name;
	 * a missing class or field is printed and gives 0, which Android never assigns as a resource
	 * id.
	 */
	public static int getAttr(Context c, String name) {
		if (attrClass == null) {
			try {
				attrClass = Class.forName(c.getPackageName() + ".R$attr");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (attrClass != null) {
			try {
				// The fields are static, so the object passed to getInt is ignored.
				return attrClass.getField(name).getInt(attrClass);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Same lookup against R$drawable, but any exception in the field read gives 0, not only the
	 * three reflection exceptions the other getters catch.
	 */
	public static int getDrawable(Context c, String name) {
		if (drawableClass == null) {
			try {
				drawableClass = Class.forName(c.getPackageName() + ".R$drawable");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (drawableClass != null) {
			try {
				return drawableClass.getField(name).getInt(drawableClass);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Same lazy lookup against R$id; getId(c, "title") reads the field R.id.title of the app's own
	 * package.
	 */
	public static int getId(Context c, String name) {
		if (idClass == null) {
			try {
				idClass = Class.forName(c.getPackageName() + ".R$id");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (idClass != null) {
			try {
				return idClass.getField(name).getInt(idClass);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static int getLayout(Context c, String name) {
		if (layoutClass == null) {
			try {
				layoutClass = Class.forName(c.getPackageName() + ".R$layout");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (layoutClass != null) {
			try {
				return layoutClass.getField(name).getInt(layoutClass);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static int getString(Context c, String name) {
		if (stringClass == null) {
			try {
				stringClass = Class.forName(c.getPackageName() + ".R$string");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (stringClass != null) {
			try {
				return stringClass.getField(name).getInt(stringClass);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static int getStyle(Context c, String name) {
		if (styleClass == null) {
			try {
				styleClass = Class.forName(c.getPackageName() + ".R$style");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (styleClass != null) {
			try {
				return styleClass.getField(name).getInt(styleClass);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	// Extracts the archive next to itself and returns the created files and directories.
	public List decompress(File file) {
		// Entries are resolved against the archive's parent directory, and each directory and file
		// is added in entry order, a file before its bytes are written.
		List files = new ArrayList();

		InputStream is = null;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(file);
			Enumeration e = zipfile.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				String zipEntryName = entry.getName();
				String dest = file.getParentFile().getPath();
				File f = null;
				if (entry.isDirectory()) {
					// Directory entry names end in '/', so the last character is dropped: "img/"
					// becomes "img".
					String name = zipEntryName.substring(0,
							zipEntryName.length() - 1);
					f = resolveEntry(dest, name);
					f.mkdirs();
					files.add(f);
				} else {
					// For "img/a.png" the index is 3 and "img" is created first, since an archive
					// need not list directory entries before their files.
					int index = zipEntryName.lastIndexOf("/");
					if (index != -1) {
						File parentDir = resolveEntry(dest, zipEntryName
										.substring(0, index));
						parentDir.mkdirs();
					}
					f = resolveEntry(dest, entry.getName());

					files.add(f);

					is = null;
					FileOutputStream fos = null;
					try {
						is = zipfile.getInputStream(entry);
						fos = new FileOutputStream(f);
						// Copies in 1 KB chunks and writes only the c bytes the last read filled.
						byte[] bytes = new byte[1024];
						int c;
						while ((c = is.read(bytes)) != -1) {
							fos.write(bytes, 0, c);
						}
						fos.flush();
					} catch (IOException e1) {
						e1.printStackTrace();
						// Rethrown so the outer catch ends the whole extraction rather than
						// skipping this entry.
						throw new IOException(e1.toString());
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e2) {
							}
						}
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e2) {
							}
						}
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			files.clear(); // a failed extraction lists nothing
		} finally {
			// The archive is closed on success and failure alike; an error while closing is
			// ignored.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
				}
			}
		}

		return files;
	}

	// Extracts the archive into fpath and returns the extracted file names, comma separated.
	public static String decompress(File file, File fpath) {

		InputStream is = null;
		// Unlike the instance version, entries are placed under fpath and only file names are
		// reported.
		String dest = fpath.getPath();
		ZipFile zipfile = null;
		StringBuilder files = new StringBuilder();
		boolean hasFiles = false;
		try {
			zipfile = new ZipFile(file);
			Enumeration e = zipfile.entries();
			
			// The target directory is made only after the archive opened, so an unreadable archive
			// creates nothing.
			fpath.mkdirs();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				String zipEntryName = entry.getName();
				File f = null;
				if (entry.isDirectory()) {
					String name = zipEntryName.substring(0,
							zipEntryName.length() - 1);
					f = resolveEntry(dest, name);
					f.mkdirs();
					// Directory entries are created but neither listed nor copied.
					continue;
				} else {
					int index = zipEntryName.lastIndexOf("/");
					if (index != -1) {
						File parentDir = resolveEntry(dest, zipEntryName
										.substring(0, index));
						parentDir.mkdirs();
					}
					f = resolveEntry(dest, entry.getName());
					
					// hasFiles puts a comma before every name but the first; entries "img/",
					// "img/a.png" and "b.txt" give "a.png,b.txt", since getName drops the
					// directory part.
					if (hasFiles) {
						files.append(",");
					}
					files.append(f.getName());
					hasFiles = true;
				}

				is = null;
				FileOutputStream fos = null;
				try {
					is = zipfile.getInputStream(entry);
					fos = new FileOutputStream(f);
					byte[] bytes = new byte[1024];
					int c;
					while ((c = is.read(bytes)) != -1) {
						fos.write(bytes, 0, c);
					}
					fos.flush();
				} catch (IOException e1) {
					e1.printStackTrace();

					// Rethrown so the outer catch clears the list and stops at this entry.
					throw new IOException(e1.toString());
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e2) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e2) {
						}
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			files.setLength(0); // a failed extraction lists nothing
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
				}
			}
		}

		return files.toString();
	}
	
	// Builds the target file for an archive entry and keeps it inside dest.
	private static File resolveEntry(String dest, String name) throws IOException {
		// The canonical form of dest resolves "..", "." and links, so both paths can be compared
		// as plain strings.
		String base = new File(dest + File.separator).getCanonicalPath();
		// The trailing separator keeps a sibling such as "/data/outside" from passing a prefix
		// check meant for "/data/out"; a root base already ends in one.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		File f = new File(dest + File.separator + name);
		String path = f.getCanonicalPath();
		// With dest "/data/out", the entry "../x" resolves to "/data/x", fails both tests and
		// throws, which aborts the caller's extraction; a path equal to the base itself is
		// allowed.
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + name);
		}
		return f;
	}

	// Only opens the bundled archive and reads its first entry.
	public static void unzip(Context context) {
		InputStream fis = null;
		ZipInputStream input = null;
		try {
			fis = context.getAssets().open("data.zip");
			input = new ZipInputStream(fis);
			input.getNextEntry().isDirectory();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Only the outer stream is closed when it exists, since closing a ZipInputStream
				// also closes the asset stream it wraps.
				if (input != null) {
					input.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
	}
}

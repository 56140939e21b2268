package com.cynedor.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Utilities for working with files and directories.
 */
public class FileUtils {
	
	/**
	 * Copy A to B.
	 * @param finputA
	 * @param foutputB
	 * @throws IOException
	 */
	public static void copyFile(String finputA, String foutputB) throws IOException {
		try {
			LogConfig.appLogger.debug(strings[23]+finputA+strings[17]+foutputB+"");
			LogConfig.appLogger.debug(strings[0]+finputA);
			File inputA;
			inputA = new File(finputA);
			if (!inputA.exists() || !inputA.isFile()) {
				throw new FileNotFoundException();
			}
			LogConfig.appLogger.debug(strings[32]+foutputB);
			File outputB;
			outputB = new File(foutputB);
			if (inputA.getCanonicalPath().equals(outputB.getCanonicalPath())) {
				LogConfig.appLogger.debug(strings[12]+outputB.getCanonicalPath());
				return;
			}
			if (outputB.exists()) {
				outputB.delete();
			}
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(inputA));
			FileOutputStream fos = new FileOutputStream(outputB);
			byte[] buf = new byte[2048];
			int c;
			while ((c = in.read(buf)) != -1) {
				fos.write(buf,0,c);
			}
			in.close();
			LogConfig.appLogger.debug(strings[28]+finputA);
			fos.close();
			LogConfig.appLogger.debug(strings[24]+foutputB);
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		} catch (IOException ex) {
			LogConfig.appLogger.debug(ex,ex);
			throw ex;
		}
	}
	
	/**
	 * Copy the contents of inputDirA to outputDirB.
	 * @param finputDirA
	 * @param foutputDirB
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void copyDirectory(String finputDirA, String foutputDirB) throws IOException {
		try {
			LogConfig.appLogger.debug(strings[31]+finputDirA+strings[17]+foutputDirB+"");
			LogConfig.appLogger.debug(strings[9]+finputDirA);
			File inputDirA;
			inputDirA = new File(finputDirA);		
			if (!inputDirA.exists() || !inputDirA.isDirectory()) {
				throw new FileNotFoundException();
			}
			
			LogConfig.appLogger.debug(strings[5]+foutputDirB);
			File outputDirB;
			outputDirB = new File(foutputDirB);
			if (inputDirA.getCanonicalPath().equals(outputDirB.getCanonicalPath())) {
				LogConfig.appLogger.debug(strings[12]+outputDirB.getCanonicalPath());
				return;
			}
			if ( (outputDirB.exists() == true) && (!outputDirB.isDirectory())) {
				// exists but not a directory
				throw new FileNotFoundException();
			}
			copyRecursive(inputDirA,outputDirB);
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		} catch (IOException ex) {
			LogConfig.appLogger.debug(ex,ex);
			throw ex;
		}
	}
	
	/**
	 * Recursively copy the contents of inputA to outputB.  
	 * @param inputA
	 * @param outputB
	 * @throws IOException
	 */
	public static void copyRecursive(File inputA, File outputB) throws IOException {
		try {
			LogConfig.appLogger.debug(strings[21]+inputA.getAbsolutePath()+strings[22]+outputB.getAbsolutePath()+"");
			
			// copy the input to the output
			if (inputA.isDirectory()) {
				// create the output directory (todo verify success)
				if (!outputB.exists()) {
					outputB.mkdirs();
				}
				// copy each child content to the new directory
				String[] children = inputA.list();
				for (String child : children) {
					copyRecursive(new File(inputA,child),new File(outputB,child));			
				}
				return;
			}
			InputStream in = new FileInputStream(inputA);
			OutputStream out = new FileOutputStream(outputB);
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			throw e;
		}
	}
	
	/**
	 * Move B to C.
	 * @param finputB 
	 * @param foutputC
	 * @throws IOException
	 */
	public static void moveFile(String finputB, String foutputC) throws IOException {
		try {
			LogConfig.appLogger.debug(strings[13]+finputB+strings[17]+foutputC+"");
			LogConfig.appLogger.debug(strings[26]+finputB);
			File inputB;
			inputB = new File(finputB);
			
			if (!inputB.exists() || !inputB.isFile()) {
				throw new FileNotFoundException(strings[20]+finputB+""+foutputC+strings[11]);
			}
			LogConfig.appLogger.debug(strings[3]+foutputC);
			File outputC = new File(foutputC);
			if (inputB.getCanonicalPath().equals(outputC.getCanonicalPath())) {
				LogConfig.appLogger.debug(strings[4]+outputC.getCanonicalPath());
				throw new IOException(strings[18]+finputB+""+foutputC+strings[14]);
			}
			// if there is anything where the output should be, try to delete it
			if (outputC.exists() && !outputC.delete()) {
				throw new IOException(strings[18]+finputB+""+foutputC+strings[2]);
			}
			
			boolean moved = inputB.renameTo(outputC);
			if (!moved) {
				throw new IOException(strings[18]+finputB+""+foutputC+strings[29]);
			}
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		} catch (IOException ex) {
			LogConfig.appLogger.debug(ex,ex);
			throw ex;
		}
	}

	/**
	 * Read A and return the bytes
	 * @param finputA
	 * @return byte[]
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static byte[] readBytes(String finputA) throws FileNotFoundException, IOException {
		return readBytes(new File(finputA));
	}
	
	/**
	 * Read A and return the bytes
	 * @param inputA
	 * @return byte[]
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static byte[] readBytes(File inputA) throws FileNotFoundException, IOException {
		try {
			LogConfig.appLogger.debug(strings[34]+inputA.getAbsolutePath());
			if (!inputA.exists() || !inputA.isFile()) {
				throw new FileNotFoundException();
			}
			int len = (int)inputA.length();
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(inputA));
			byte[] buf;
			buf = new byte[len];
			in.read(buf);
			in.close();
			return buf;
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		} catch (IOException ex) {
			throw ex;
		}
	}
	
	/**
	 * Write the given bytes to the named file, replacing any existing file.
	 * @param foutputA
	 * @param buf
	 * @throws Exception
	 */
	public static void writeBytes(String foutputA, byte[] buf) throws Exception {
		LogConfig.appLogger.debug(strings[8]+foutputA);
		File outputA;
		outputA = new File(foutputA);
		if (outputA.exists() && !outputA.isFile()) {
			throw new IOException();
		}
		deleteFile(foutputA);
		FileOutputStream fos = new FileOutputStream(outputA);
		fos.write(buf);
		fos.close();
	}

	/**
	 * Delete file A
	 * @param ffileA
	 * @return true if successful or the file did not exist
	 */
	public static boolean deleteFile(String ffileA) {
		File fileA;
		fileA = new File(ffileA);
		return deleteFile(fileA);
	}
	
	/**
	 * Delete file A
	 * @param fileA
	 * @return true if successful or the file did not exist
	 */
	public static boolean deleteFile(File fileA) {
		LogConfig.appLogger.debug(strings[10]+fileA+"");
		boolean exists = fileA.exists();
		if (exists) {
			return fileA.delete();
		}
		return true;
	}
	
	/**
	 * Delete a directory by recursively deleting its contents
	 * @param dirA
	 * @return true if the directory was deleted
	 */
	public static boolean deleteDirectory(File dirA) { 
		if (!dirA.isDirectory()) { 
			return false; 
		}
		File[] files = dirA.listFiles();
		for (int i = 0; i < files.length; i++) { 
			if (files[i].isDirectory()) {
				if (!deleteDirectory(files[i])) { 
					return false; 
				}
			}else {
				if (!files[i].delete()) { 
					return false; 
				}
			}
		}
		return(dirA.delete());
	}
	
	/**
	 * Create the given directory.
	 * @param dirA
	 * @return true if the directory was created, false if the directory was not created or already existed
	 */
	public static boolean makeDirectory(File dirA) {
		LogConfig.appLogger.debug(strings[16]+dirA+"");
		boolean mkdir = dirA.mkdir();
		if (!mkdir) {
			LogConfig.appLogger.debug(strings[25]+dirA+"");
			return false;
		}
		return true;
	}
	
	/**
	 * List the files in the named directory.
	 * @param fdirA
	 * @return String[]
	 * @throws IOException
	 */
	public static String[] listFiles(String fdirA) throws IOException {
		try {
			LogConfig.appLogger.debug(strings[15]+fdirA+"");
			File dir;
			dir = new File(fdirA);
			if (!dir.exists() || !dir.isDirectory()) {
				throw new FileNotFoundException();
			}
			return dir.list();
		} catch (IOException ex) {
			LogConfig.appLogger.debug(ex,ex);
			throw ex;
		}
	}

	/**
	 * Count the lines in the given text file.
	 * @param finputA
	 * @return int
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static int countLines(String finputA) throws FileNotFoundException, IOException {
		try {
			LogConfig.appLogger.debug(strings[30]+finputA);
			File fileA = new File(finputA);
			if (!fileA.exists() || !fileA.isFile()) {
				throw new FileNotFoundException();
			}
			FileInputStream fis = new FileInputStream(fileA);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line;
			int lines=0;
			while ((line=br.readLine()) != null) {
				lines++;
			}
			br.close();
			return lines;
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		} catch (IOException ex) {
			throw ex;
		}
	}
	
	/**
	 * Concatenate the given base and child using the system path separator.  If
	 * the base already has the separator at its end, it is not added again; a
	 * null base is treated as empty.
	 * @param base
	 * @param child
	 * @return string
	 */
	public static String joinPath(String base, String child) {
		String sep = System.getProperty(strings[35]);
		if (base==null) {
			base = "";
		} else if (!base.endsWith(sep)) {
			base += sep;
		}
		if (child==null) {
			return base;
		}
		if (child.startsWith(sep)) {
			child = child.substring(1);
		}
		return base + child;
	}
	
	/**
	 * Convert the separators in the given path to the system file separator.
	 * @param path
	 * @return string with the system file separator, or an empty string for a blank path
	 */
	public static String toPlatformSeparators(String path) {
		String result;
		result = path;
		if (TextUtil.isBlank(path)) {
			result = "";
		} else {
			String sep = System.getProperty(strings[35]);
			result = result.replace("/", sep);
		}
		return result;
	}
	
	/**
	 * Change the line separators in the given string to the local line separator.
	 * @param str
	 * @return string with platform-specific line separators
	 */
	public static String toLineSeparators(String str) {
		String result;
		result = str;
		if (TextUtil.isBlank(str)) {
			result = "";
		} else {
			String sep = System.getProperty(strings[6]);
			String lf = "";
			if (sep.equals("\n")) {
				lf = "\r\n";
			} else {
				lf = "\n";
			}
			result = result.replace(lf, sep);
		}
		return result;
	}

	/**
	 * Ensure that the given name has the given suffix.
	 * @param finame
	 * @param extension
	 * @return the name, ending with the suffix
	 */
	public static String ensureSuffix(String finame, String extension) {
		if (finame.toLowerCase().endsWith("."+extension.toLowerCase())) {
			return finame;
		} 
		return finame + "."+extension;
	}
	
	/**
	 * Get the canonical path for the given fully-qualified path, if it exists, or
	 * return the given path.
	 * @param path
	 * @return the canonical path, or the given path
	 */
	public static String canonicalPath(String path) {
		String result = path;
		try {
			File f; f = new File(path);
			if (f.exists()) {
				result=f.getCanonicalPath();
			}
		} catch (Exception ignore) {			
		}
		return result;
	}
	
	/**
	 * Get a path that is relative to the configured base directory from the given path, using '/' as the path delimiter.
	 * @param path
	 * @return the relative path, or the given path if it does not exist or is not below the base directory
	 */
	public static String relativePath(String path) {
		String result = path;
		try {
			File f; f = new File(path);
			if (!f.exists()) {
				return result;
			}
			String np; np = f.getCanonicalPath();
			String spath; spath = Settings.getInstance().getString(strings[27]);
			String rp; rp = new File(spath).getCanonicalPath();
			if (!np.startsWith(rp)) {
				return result;
			}
			result=np.substring(rp.length()+1).replace('\\','/');
		} catch (Exception ignore) {			
		}
		return result;
	}
	
	/**
	 * Replace characters which are not valid in file or directory names.
	 * @param s
	 * @return the sanitized name
	 */
	public static String sanitize(String s) {
		String u = s;
		int i;
		i = -1;
		while ( (i=u.indexOf("/")) != -1){
			u = u.substring(0,i)+"_"+u.substring(i+1);
		}
		while ( (i=u.indexOf("\\")) != -1){
			u = u.substring(0,i)+"_"+u.substring(i+1);
		}
		while ( (i=u.indexOf(":")) != -1){
			u = u.substring(0,i)+"_"+u.substring(i+1);
		}
		while ( (i=u.indexOf("*")) != -1){
			u = u.substring(0,i)+"_"+u.substring(i+1);
		}
		while ( (i=u.indexOf("?")) != -1){
			u = u.substring(0,i)+"_"+u.substring(i+1);
		}
		while ( (i=u.indexOf("\"")) != -1){
			u = u.substring(0,i)+"_"+u.substring(i+1);
		}
		return u;
	}

    /**
     * Gets the parent directory of the given directory, or the given file itself if it is
     * {@code null}, not a directory, or has no parent.
     * @param file
     * @return parent directory, or the given file
     */
    public static File parentDirectory(File file) {
        if (file==null || !file.isDirectory()) {
            return file;
        }
        String cPath;
        try {
            cPath = file.getCanonicalPath();
        } catch (IOException ex) {
            return file;
        }
        int i;
        i = cPath.lastIndexOf(File.separator);
        if (i==-1) {
            return file;
        }
        String aPath = cPath.substring(0, i).trim();
        File aParent = new File(aPath);
        return aParent;
    }

    /**
     * Return true if this is a system file or directory (this is based on a heuristic of the filename and is not 100%)
     * @param f
     * @return true if the path looks like a system path
     */
	public static boolean isSystemFile(File f) {
		boolean result = false;
		String fAbsPath = f.getAbsolutePath().toLowerCase();
		if (fAbsPath.indexOf(strings[19]) != -1) {
			result = true;
		} else if (fAbsPath.indexOf(strings[36]) != -1) {
			result = true;
		} else if (fAbsPath.indexOf(strings[7]) != -1) {
			result = true;
		} else if (fAbsPath.indexOf(strings[33]) != -1) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Return the BOM value for the given file.
	 * @param file
	 * @return 3 for a UTF-8 BOM, 1 for UTF-16LE, 2 for UTF-16BE, 0 otherwise
	 */
	public static int detectBom(File file) {
		if (!file.exists() || !file.isFile()) {
			return 0;
		}
		try {
			LogConfig.appLogger.debug(strings[1]+file.getAbsolutePath());
			FileInputStream fis = new FileInputStream(file);
			int b1 = fis.read();
			int b2 = fis.read();
			int b3 = fis.read();
			fis.close();
			if (b1 == 0xEF && b2 == 0xBB && b3 == 0xBF) {
				return 3;
			}
			if (b1 == 0xFF && b2 == 0xFE) {
				return 1;
			}
			if (b1 == 0xFE && b2 == 0xFF) {
				return 2;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}

	private static final String[] strings;

	// decode the string table used by this class
	static {
		String[] decoded = new String[37];
		int count = 0;
		String data = "\u0013\u000cw\n\u0018e!p\ni\u0003\u0004\u007ff6\nk\u0016K+\u001f\u0002\u0006f\u0017\u0018e!p\u0017o\u0016Qi?$\u0006'\u001c\u0003o#\"Cj\u0012\u0003`f?\u0005' pKs\u001b\u0014+)<\u0007'\u0015\u0018g#p\u0000f\u001dV\u007ff2\u0006'\u0017\u0014g#$\u0006cZ\n\u001d\u000cq\u001a\u001flf$\u000c'\u000b\u0003\u0002j\u0016Qm/<\u0006=S\u000f\u001f\u0016s\u0003\u0004\u007ff6\u000ck\u0017\u0014y|p\u000e<\ni\u0016_x# \u0002u\u0012\u0005d4\t$\u000br\u001e\u0013xh4\u0001\u0008\u0007\u0011n\u0007\u0018e!p\u000e\u0019\rw\u0006\u0005+ ?\u000fc\u0016\u00031f\t\u0014\u0006k\u0016\u0005b(7C\u000fpKi\u001cQx33\u000b'\u0015\u0018g#y\u001f\u0019\rw\u0006\u0005+'>\u0007'\u001c\u0004\u007f6%\u0017'\u0012\u0003nf$\u000bbS\u0002j+5Y'\u0007\u001d\u000cq\u001a\u001flf\u000cpKt\u0012\u001cnf6\nk\u0016X\u0008\u001c\nt\u0007\u0018e!p";
		int dataLength = "\u0013\u000cw\n\u0018e!p\ni\u0003\u0004\u007ff6\nk\u0016K+\u001f\u0002\u0006f\u0017\u0018e!p\u0017o\u0016Qi?$\u0006'\u001c\u0003o#\"Cj\u0012\u0003`f?\u0005' pKs\u001b\u0014+)<\u0007'\u0015\u0018g#p\u0000f\u001dV\u007ff2\u0006'\u0017\u0014g#$\u0006cZ\n\u001d\u000cq\u001a\u001flf$\u000c'\u000b\u0003\u0002j\u0016Qm/<\u0006=S\u000f\u001f\u0016s\u0003\u0004\u007ff6\u000ck\u0017\u0014y|p\u000e<\ni\u0016_x# \u0002u\u0012\u0005d4\t$\u000br\u001e\u0013xh4\u0001\u0008\u0007\u0011n\u0007\u0018e!p\u000e\u0019\rw\u0006\u0005+ ?\u000fc\u0016\u00031f\t\u0014\u0006k\u0016\u0005b(7C\u000fpKi\u001cQx33\u000b'\u0015\u0018g#y\u001f\u0019\rw\u0006\u0005+'>\u0007'\u001c\u0004\u007f6%\u0017'\u0012\u0003nf$\u000bbS\u0002j+5Y'\u0007\u001d\u000cq\u001a\u001flf\u000cpKt\u0012\u001cnf6\nk\u0016X\u0008\u001c\nt\u0007\u0018e!p".length();
		char chunkLength = '\u0014';
		int pos = -1;
		outer:
		while (true) {
			int key = 28;
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 76;
							break;
						case 1:
							mask = 127;
							break;
						case 2:
							mask = 27;
							break;
						case 3:
							mask = 111;
							break;
						case 4:
							mask = 109;
							break;
						case 5:
							mask = 23;
							break;
						default:
							mask = 90;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				if (stage == 0) {
					decoded[count++] = value;
					if ((pos += chunkLength) >= dataLength) {
						break outer;
					}
					chunkLength = data.charAt(pos);
				} else {
					decoded[count++] = value;
					if ((pos += chunkLength) < dataLength) {
						chunkLength = data.charAt(pos);
						continue outer;
					}
					data = "\u000e\u0011\u007f\t\u000c\u007fu%\u001fx\u0004\u0007ju\u0004c\u0004{@\u000c\u0000\u0011z\u000e\rlu.\u001fb\u0005B\u000b'\u0015g\u000b\u0016w%m\u0019z\t\u000c\u0000\u0011z\u000e\rlu.\u001fb\u0005B\u0008\u0000\u001fd\u0019\u000bv2c\u0004c\u0004{@\u0008\u0000\u001fd\u0019\u000bv2c\u0006\u0014\u0002{\u0014\u00078\u0011\u0005\u001fx\u0004\u0007ju-\u001f`@\u000fy1&J4\u000c\n\u001ed\u0015\u001683*\u001cqZB\u000e'\u0019f\u0005\u0001l:1\t:\u0002\u0003k0\u0005\u0011\u0015u\u0004B\u0012cXf\u0005\u000cy8*\u001es@\u0004y</\u0015pI\u0012\u0000\u001fa\u000e\u0016q;$Px\t\u000c}&c\u001fr@\u000f\u0000\u001fd\u0019\u000bv2c\u0016{\u000c\u0006}'c\r\u000c\u0005`\u0010\u0017lu%\u0019x\u0005X8\tm\u0014g?\u0011l:1\u0015\u0008\u0011\u0015u\u0004\u000bv2c\u000e%\u0019x\u0005Lk03\u0011f\u0001\u0016w'\u000cg\u0002q\u0003\u001b{9&^v\t\u000c";
					dataLength = "\u000e\u0011\u007f\t\u000c\u007fu%\u001fx\u0004\u0007ju\u0004c\u0004{@\u000c\u0000\u0011z\u000e\rlu.\u001fb\u0005B\u000b'\u0015g\u000b\u0016w%m\u0019z\t\u000c\u0000\u0011z\u000e\rlu.\u001fb\u0005B\u0008\u0000\u001fd\u0019\u000bv2c\u0004c\u0004{@\u0008\u0000\u001fd\u0019\u000bv2c\u0006\u0014\u0002{\u0014\u00078\u0011\u0005\u001fx\u0004\u0007ju-\u001f`@\u000fy1&J4\u000c\n\u001ed\u0015\u001683*\u001cqZB\u000e'\u0019f\u0005\u0001l:1\t:\u0002\u0003k0\u0005\u0011\u0015u\u0004B\u0012cXf\u0005\u000cy8*\u001es@\u0004y</\u0015pI\u0012\u0000\u001fa\u000e\u0016q;$Px\t\u000c}&c\u001fr@\u000f\u0000\u001fd\u0019\u000bv2c\u0016{\u000c\u0006}'c\r\u000c\u0005`\u0010\u0017lu%\u0019x\u0005X8\tm\u0014g?\u0011l:1\u0015\u0008\u0011\u0015u\u0004\u000bv2c\u000e%\u0019x\u0005Lk03\u0011f\u0001\u0016w'\u000cg\u0002q\u0003\u001b{9&^v\t\u000c".length();
					chunkLength = '\u000e';
					pos = -1;
				}
				key = 15;
				pos++;
				chunk = data.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
		strings = decoded;
	}
}

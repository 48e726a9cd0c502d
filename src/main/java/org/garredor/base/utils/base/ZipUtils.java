/*
 * Creates, extracts and lists ZIP archives through static helpers built on java.util.zip and on
 * org.apache.tools.zip. Writing goes through zipFile, which opens an archive stream and hands it
 * to the recursive zip helper. That helper walks a file tree, adds entries under a chosen root
 * name and can keep only files whose names end with a given suffix. The extractors deCompress,
 * unZip and unZipByWeb loop over the entries, check each target path with isWithin against the
 * destination, then create directories or copy the file bytes. Most public methods print a stack
 * trace on I/O errors rather than throwing them.
 */
package org.garredor.base.utils.base;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 描述:压缩文件和解压缩文件的方法
 */
public class ZipUtils {
	/**
	 * Archives a fixed source path under a fixed entry root with an empty suffix, which matches
	 * every file name, and prints any failure.
	 */
	public static void main(String[] args) {
		try {
			zipFile("D:/fy.zip","D:/11","src/dir","");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述:显示使用 zip 压缩的例子<br>
	 * 返回类型: 使用说明文本<br>
	 */
	public static String displayUsage() {
		// The same text is both printed to standard output and returned to the caller.
		StringBuffer sbDisplayUsage = new StringBuffer();
		sbDisplayUsage.append("Usage:ZipCompress [-c] zipfile.zip filename1 filenam2 ......\n");
		sbDisplayUsage.append("                  将文件filename1 filenam2 ......压缩至文件zipfile.zip\n");
		sbDisplayUsage.append("Usage:ZipCompress [-d] zipfile.zip decompressDir\n");
		sbDisplayUsage.append("                  将文件zipfile.zip解压缩到目录decompressDir下\n");
		sbDisplayUsage.append("Usage:ZipCompress [-l] zipfile.zip\n");
		sbDisplayUsage.append("                  显示压缩文件zipfile.zip中的内容信息\n");
		System.out.println(sbDisplayUsage);
		return sbDisplayUsage.toString();
	}

	/**
	 * 描述:输入一个文件名称数组 输出一个zip文件名称<br>
	 */
	public static void compress(String[] strInFilename, String strOutFilename) {
		try {
			// 生成的ZIP文件名为strOutFilename
			FileOutputStream fosOut = new FileOutputStream(strOutFilename);
			// The Adler32 checksum is updated with every archive byte as it passes through to the
			// file.
			CheckedOutputStream csum = new CheckedOutputStream(fosOut, new Adler32());
			// 得到 ZipOutputStream 对象
			ZipOutputStream zosOut = new ZipOutputStream(new BufferedOutputStream(csum));
			// Each entry is named by the path string exactly as given, so an absolute input path
			// gives an entry name with its directories included.
			for (int i = 0; i < strInFilename.length; i++) {
				System.out.println("Writing file:" + strInFilename[i]);
				BufferedInputStream brIn = new BufferedInputStream(new FileInputStream(strInFilename[i]));
				// 将文件名称strInFilename[i]加入到zip结构中
				zosOut.putNextEntry(new ZipEntry(strInFilename[i]));
				int c;
				// 读取文件内容，并写到zip结构中
				while ((c = brIn.read()) != -1) {
					zosOut.write(c);
				}
				brIn.close();
			}
			// Closing the outermost stream writes the ZIP central directory and closes the
			// buffered, checksum and file streams beneath it.
			zosOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述:列出目录下的文件和子目录<br>
	 */
	public static void compress(File fileDir, String strOutFilename) {
		// Collects the names of the immediate children of fileDir and prints each one, labelled as
		// a file or a directory; children that are neither are skipped.
		ArrayList dfArrayList = new ArrayList();
		// 获取目录下的所有文件
		File[] list = fileDir.listFiles();
		// 分别取得每一个File，记录其名称
		for (int i = 0; i < list.length; i++) {
			// 如果是文件
			if (list[i].isFile()) {
				dfArrayList.add(list[i].getName());
				System.out.println("File " + list[i].getName());
			} // end if
				// 如果是目录
			else if (list[i].isDirectory()) {
				dfArrayList.add(list[i].getName());
				System.out.println("Directory " + list[i].getName());
			} // end if
		} // end for
	}

	/**
	 * 描述:解压缩一个zip文件<br>
	 * 
	 */
	public static void deCompress(String strZipFilename, String deCompressFilePath) {
		try {
			FileInputStream fisIn = new FileInputStream(strZipFilename);
			CheckedInputStream csumi = new CheckedInputStream(fisIn, new Adler32());
			ZipInputStream zisIn = new ZipInputStream(new BufferedInputStream(csumi));
			ZipEntry ze;
			String zipEntryName = "";
			File fileDecompressPath = new File(deCompressFilePath);
			if (!fileDecompressPath.exists()) {
				fileDecompressPath.mkdirs();
			}
			// 如果到了结尾，退出
			while ((ze = zisIn.getNextEntry()) != null) {
				zipEntryName = ze.getName();
				// A separator is appended so that isWithin takes the destination directory itself
				// as the base; entries that resolve outside it, such as "../x", are skipped
				// silently.
				if (!isWithin(deCompressFilePath + File.separator, deCompressFilePath + File.separator + zipEntryName)) {
					continue;
				}
				if (ze.isDirectory()) {
					// Directory entry names end in "/", so the last character is dropped for
					// display.
					System.out.println("Directory：" + File.separator + zipEntryName.substring(0, zipEntryName.length() - 1));
					System.out.println(deCompressFilePath + zipEntryName.substring(0, zipEntryName.length() - 1));
					File file = new File(deCompressFilePath + File.separator + zipEntryName);
					file.mkdirs();
				} else {
					System.out.println("File：" + zipEntryName);
					System.out.println("    ：" + deCompressFilePath + File.separator + zipEntryName);
					// Parent directories are created here because an archive may hold "a/b.txt"
					// with no separate "a/" entry.
					new File(deCompressFilePath + File.separator + zipEntryName).getParentFile().mkdirs();
					BufferedOutputStream brOut = new BufferedOutputStream(new FileOutputStream(deCompressFilePath + File.separator + zipEntryName));
					int x;
					// Copies one byte at a time until the current entry is exhausted; getNextEntry
					// then moves on to the next entry.
					while ((x = zisIn.read()) != -1) {
						brOut.write(x);
					}
					brOut.close();
				}
			}
			zisIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述:显示zip文件内容信息<br>
	 * 参数名称 参数描述<br>
	 * file 要显示信息的zip文件<br>
	 * 返回 ------ 文件信息 <br>
	 */
	public static String listZipfileInformation(File file) {
		StringBuffer strInformation = new StringBuffer();
		try {
			// Names are read as GB2312, unless the entry is marked as UTF-8.
			ZipFile zf = new ZipFile(file, java.nio.charset.Charset.forName("GB2312"));
			Enumeration e = zf.entries();
			while (e.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) e.nextElement();
				String sName = ze.getName();
				// Each file adds the line "File:name<TAB>compressed<TAB>size<TAB>date"; a
				// directory entry adds only the text "Directory:". The sizes come from ZipEntry,
				// which reports -1 when a size is unknown.
				strInformation.append(ze.isDirectory()?"Directory:"
								: ("File:" +sName
										+ "\t" + ze.getCompressedSize() + "\t"
										+ ze.getSize() 
										+ "\t" + new Date(ze.getTime()).toString()
										+ "\n"));
			}
			zf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the archive cannot be opened or read, the text gathered so far is returned, which may
		// be empty.
		return strInformation.toString();
	}

	/**
	 * 描述:显示zip文件内容信息<br>
	 * 参数名称 参数描述<br>
	 * strZipFilename 要显示信息的zip文件名称<br>
	 * 返回 ------ 文件信息 <br>
	 */
	public static String listZipfileInformation(String strZipFilename) {
		StringBuffer strInformation = new StringBuffer();
		try {
			// The same name decoding as the File overload, so both produce identical listings.
			ZipFile zf = new ZipFile(strZipFilename, java.nio.charset.Charset.forName("GB2312"));
			Enumeration e = zf.entries();
			while (e.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) e.nextElement();
				String sName = ze.getName();
				strInformation.append(ze.isDirectory() 
						? "Directory:"
						: ("File:" +sName
								+ "\t" + ze.getCompressedSize() + "\t"
								+ ze.getSize() 
								+ "\t" + new Date(ze.getTime()).toString()
								+ "\n"));
			}
			zf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strInformation.toString();
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public static void unZip(String srcfile, String destDir) {
		File file = new File(srcfile);
		// Delegates to the File overload, so the same destDir rules apply.
		unZip(file,destDir);
	}
	@SuppressWarnings({ "unchecked", "deprecation" })
	public static void unZip(File file, String destDir) {
		BufferedInputStream is = null;
		FileOutputStream foutput = null;
		org.apache.tools.zip.ZipFile zipfile = null;
		// Entry data is copied in 5120-byte chunks, and each write uses only the len bytes just
		// read.
		byte[] b = new byte[5 * 1024];
		try {
			zipfile = new org.apache.tools.zip.ZipFile(file);
			Enumeration e = zipfile.getEntries();
			while (e.hasMoreElements()) {
				org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) e.nextElement();
				String entryName = entry.getName();
				// The destination is plain concatenation, so destDir needs a trailing separator.
				// With destDir "/out/", the entry "a/b.txt" maps to "/out/a/b.txt", and "../x" is
				// skipped.
				if (!isWithin(destDir, destDir + entryName)) {
					continue;
				}
				if (entryName.endsWith("/") ) 
				{ // 目录直接建
					FileUtils.createAbsoluteDir(destDir + entryName);
				} 
				else 
				{
					FileUtils.delFile(destDir+ entryName);
					FileUtils.createAbsoluteDir(destDir+ entryName);
					foutput = new FileOutputStream(destDir + entryName);
					is = new BufferedInputStream(zipfile.getInputStream(entry));
					int len ;
					while ((len = is.read(b)) != -1) {
						foutput.write(b, 0, len);
					}
					foutput.flush();
					is.close();
					foutput.close();
				}
			}
			zipfile.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the archive and any open streams are closed, and the entries already
			// extracted stay on disk.
			org.apache.tools.zip.ZipFile.closeQuietly(zipfile);
			try {
				if (is != null) is.close();
				if (foutput != null) foutput.close();
			} catch (Exception ex) {
				ex.toString();
			}
		}
	}

	public static void unZipByWeb(String srcfile, String destDir) {
		BufferedInputStream is = null;
		FileOutputStream foutput = null;
		org.apache.tools.zip.ZipFile zipfile = null;
		byte[] b = new byte[5 * 1024];
		try {
			zipfile = new org.apache.tools.zip.ZipFile(srcfile);
			Enumeration e = zipfile.getEntries();
			while (e.hasMoreElements()) {
				org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) e.nextElement();
				String entryName = entry.getName();
				if (entryName != null) {
					String endsuf = "";
					if (entryName.endsWith("/")) {
						endsuf = "/";
					}
					// 对路径的每一段做URL编码
					String[] ss = entryName.split("/");
					StringBuffer tmpBuf = new StringBuffer();
					for (String string : ss) {
						tmpBuf.append(URLEncoder.encode(string.trim(), "UTF-8"));
						tmpBuf.append("/");
					}
					entryName = tmpBuf.toString();
					if (entryName.equals("")){
						continue;
					}
					entryName = entryName.substring(0, entryName.length()-1) + endsuf;
				}

				// URLEncoder leaves "." unchanged, so ".." segments survive encoding and this
				// check is still what keeps entries inside destDir.
				if (!isWithin(destDir, destDir + entryName)) {
					continue;
				}
				if (entryName.endsWith("/")) { // 目录直接建
					FileUtils.createAbsoluteDir(destDir + entryName);
				} else {
					FileUtils.delFile(destDir + entryName);
					FileUtils.createAbsoluteDir(destDir + entryName);
					foutput = new FileOutputStream(destDir + entryName);
					is = new BufferedInputStream(zipfile.getInputStream(entry));
					int len = 0;
					while ((len = is.read(b)) != -1) {
						foutput.write(b, 0, len);
					}
					foutput.flush();
					is.close();
					foutput.close();
				}
			}
			zipfile.close();
		} catch (Exception e) {
			e.printStackTrace();
			org.apache.tools.zip.ZipFile.closeQuietly(zipfile);
			try {
				if (is != null) {
					is.close();
				}
				if (foutput != null) {
					foutput.close();
				}
			} catch (Exception ex) {
				ex.toString();
			}
		}
	}

	private static boolean isWithin(String prefix, String path) throws IOException {
		// Appending "_" and taking the parent gives the directory that prefix names when it ends
		// in a separator. "/out/" becomes "/out/_" and then "/out", but "/out" becomes "/out_" and
		// then "/". Canonical forms resolve ".." and symbolic links.
		File base = new File(prefix + "_").getAbsoluteFile().getParentFile().getCanonicalFile();
		File target = new File(path).getCanonicalFile();
		// Path.startsWith compares whole name elements, so "/outx/f" does not count as inside
		// "/out".
		return target.toPath().startsWith(base.toPath());
	}

	/**
	 * a.jpg -> a.jpg c:\files-> files
	 */
	@SuppressWarnings("deprecation")
	private static void zip(org.apache.tools.zip.ZipOutputStream out, File f, String base, String suffix) throws Exception {
		// A missing source adds no entries and raises no error.
		if(!f.exists())
		{
			return;
		}
		if (f.isDirectory()) {
			File[] fl = f.listFiles();
			// A directory always gets its own entry, even when the suffix filter leaves it empty.
			// With base "src" and child "a.txt", the entries are "src/" and "src/a.txt".
			out.putNextEntry(new org.apache.tools.zip.ZipEntry(base + "/"));
			// An empty base keeps children at the top level with no leading slash, though the
			// directory's own entry is then "/".
			base = base.length() == 0 ? "" : base + "/";
			for (int i = 0; i < fl.length; i++) {
				zip(out, fl[i], base + fl[i].getName(), suffix);
			}
		} else { //只压缩指定的格式的文件
			// A null suffix disables filtering. An empty suffix also accepts every file, because
			// any name ends with "".
			if(suffix!=null && !f.getName().endsWith(suffix)){
				return;
			}
			// The entry name is the relative path built up by the recursion, not the file's path
			// on disk.
			out.putNextEntry(new org.apache.tools.zip.ZipEntry(base));
			FileInputStream in = new FileInputStream(f);
			int b;
			System.out.println(base);
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			in.close();
		}
	}

	/**
	 * 压缩文件 zipFileName
	 */
	@SuppressWarnings("deprecation")
	public static void zipFile(String zipFileName, String srcPath, String srcRoot, String suffix) throws Throwable {
		File zipFileHandler  = new File(zipFileName);
		File srcFile = new File(srcPath);
		if(!zipFileHandler.exists()){
			// The file is created if missing; FileOutputStream then truncates any existing
			// content.
			zipFileHandler.createNewFile();
		}
		org.apache.tools.zip.ZipOutputStream out = new org.apache.tools.zip.ZipOutputStream(new FileOutputStream(zipFileHandler));
		try {
			zip(out, srcFile, srcRoot, suffix);
		} finally {
			out.close();
		}
	}
	public static void zipFile(String zipFileName, String srcPath, String srcRoot) throws Throwable {
		// A null suffix archives every file under srcPath.
		zipFile(zipFileName, srcPath, srcRoot, null);
	}
}

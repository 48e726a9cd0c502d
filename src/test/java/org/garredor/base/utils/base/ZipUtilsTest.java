/*
 * Builds a small tree with text and log files, a nested folder, a name containing a space and an
 * empty folder. It zips the tree with and without a suffix filter, lists it and unpacks it in
 * three ways, and compresses named files. The last test checks that an entry pointing above the
 * target folder is not written.
 */
package org.garredor.base.utils.base;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

public class ZipUtilsTest {
	private File dir;
	private File src;

	/**
	 * Writes UTF-8 text under src, creating parent folders first.
	 */
	private File write(String name, String text) throws Exception {
		File file = new File(src, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Before
	public void makeFiles() throws Exception {
		dir = Files.createTempDirectory("zip").toFile();
		src = new File(dir, "src");
		write("a.txt", "alpha");
		write("b.log", "beta");
		write("sub/c.txt", "gamma");
		write("d e.txt", "delta");
		// The empty folder checks that directory entries survive zipping and unpacking.
		new File(src, "empty").mkdirs();
	}

	@Test
	public void zipsListsAndUnzipsUnderTheTargetFolder() throws Throwable {
		String txtZip = dir + "/txt.zip";
		// Entries are prefixed with root and only .txt files are kept, so b.log is missing from
		// the listing.
		ZipUtils.zipFile(txtZip, src.getPath(), "root", ".txt");
		String listing = ZipUtils.listZipfileInformation(new File(txtZip));
		assertTrue(listing, listing.contains("File:root/sub/c.txt\t") && listing.contains("File:root/d e.txt\t"));
		assertFalse(listing, listing.contains("b.log"));
		// The first listed entry is a directory line.
		assertTrue(listing, listing.startsWith("Directory:"));

		String allZip = dir + "/all.zip";
		ZipUtils.zipFile(allZip, src.getPath(), "root");
		// The File and path overloads give the same listing.
		assertEquals(ZipUtils.listZipfileInformation(new File(allZip)), ZipUtils.listZipfileInformation(allZip));
		// Entries are restored under out/ with their root prefix, including the empty folder.
		ZipUtils.unZip(allZip, dir + "/out/");
		assertEquals("gamma", read(new File(dir, "out/root/sub/c.txt")));
		assertEquals("beta", read(new File(dir, "out/root/b.log")));
		assertTrue(new File(dir, "out/root/empty").isDirectory());

		ZipUtils.unZipByWeb(allZip, dir + "/web/");
		// unZipByWeb writes a space in a name as +, so "d e.txt" becomes "d+e.txt".
		assertEquals("delta", read(new File(dir, "web/root/d+e.txt")));
		assertTrue(new File(dir, "web/root/empty").isDirectory());

		// deCompress is given a target without a trailing slash and still places entries under it.
		ZipUtils.deCompress(allZip, dir + "/plain");
		assertEquals("alpha", read(new File(dir, "plain/root/a.txt")));
	}

	@Test
	public void compressesNamedFilesAndListsAFolder() throws Exception {
		String a = new File(src, "a.txt").getPath();
		String b = new File(src, "b.log").getPath();
		String zip = dir + "/named.zip";
		// compress stores each file under the full path it was given, so the listing and the
		// unpacked copy both use that path.
		ZipUtils.compress(new String[] { a, b }, zip);
		String listing = ZipUtils.listZipfileInformation(zip);
		assertTrue(listing, listing.contains("File:" + a + "\t"));
		assertTrue(listing, listing.contains("File:" + b + "\t"));
		ZipUtils.deCompress(zip, dir + "/named");
		// The unpacked file sits at the target, plus a separator, plus the full source path.
		assertEquals("alpha", read(new File(dir + "/named" + File.separator + a)));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// compress on a folder prints each child to System.out; output is captured here and
		// System.out is restored in finally.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ZipUtils.compress(src, dir + "/unused.zip");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("File a.txt"));
		assertTrue(printed.toString("UTF-8").contains("Directory sub"));
		assertTrue(ZipUtils.displayUsage().contains("Usage:ZipCompress [-d] zipfile.zip decompressDir"));
	}

	@Test
	public void unZipSkipsEntriesLeavingTheTargetFolder() throws Exception {
		String zip = dir + "/slip.zip";
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// "../evil.txt" would land in dir, outside safe/; unZip must skip it while still writing
		// good.txt.
		out.putNextEntry(new ZipEntry("../evil.txt"));
		out.write(1);
		out.putNextEntry(new ZipEntry("good.txt"));
		out.write(2);
		out.close();
		ZipUtils.unZip(zip, dir + "/safe/");
		assertTrue(new File(dir, "safe/good.txt").exists());
		assertFalse(new File(dir, "evil.txt").exists());
	}
}

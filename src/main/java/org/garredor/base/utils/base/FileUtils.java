/*
 * File-system helpers: create the parent folders of a path, or delete one file.
 */
package org.garredor.base.utils.base;

import java.io.File;

public class FileUtils {

	/**
	 * 建立路径中最后一个"/"之前的各级目录
	 */
	public static void createAbsoluteDir(String path) {
		int end = path.lastIndexOf("/");
		// end > 0 skips a path with no slash, and also "/x", whose only folder is the root.
		if (end > 0) {
			new File(path.substring(0, end)).mkdirs();
		}
	}

	public static void delFile(String path) {
		new File(path).delete();
	}
}

/*
 * Declares three overloads that write texts onto an image from a source path into a target path,
 * taking per-text settings as parallel arrays or one options object.
 */
package org.garredor.base.utils.base.gifUtils;

public interface GraphicsTextService {
	abstract int WriteTextToImage(String source, String target, int[] size, Object[] texts, Object[] fonts,
			Object[] styles, Object[] sizes, Object[] colors, Object[] xs, Object[] ys);

	abstract int WriteTextToImage(String source, String target, int[] size, Object[] texts, Object[] fonts,
			Object[] styles, Object[] sizes, Object[] colors, Object[] xs, Object[] ys, Object[] extras);

	abstract int WriteTextToImage(String source, String target, int[] size, Object[] texts, Object options);
}

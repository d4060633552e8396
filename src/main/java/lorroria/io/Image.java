/*
 * Loads an image file into memory, turns it upright from its EXIF orientation, scales it and
 * writes the result out. The constructor reads the pixels once and keeps the source file, because
 * rotate reads the orientation tag again from that file's bytes rather than from the pixels. When
 * rotate acts, and on every resize, the in-memory image is replaced by a new RGB copy, so the
 * calls apply in the order made. saveAs picks the encoder from the output name's extension.
 */
package lorroria.io;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * An image read from a file, rotated and resized in memory and saved to a file
 * (JPEG with the output quality, or the format the file extension names).
 */
public class Image {

	private File file;
	private BufferedImage image;
	/**
	 * JPEG quality from 0 to 1, used only when saveAs ends up in the JPEG writer.
	 */
	private float outputQuality = 0.85f;

	public Image(File file) throws IOException {
		this.file = file;
		image = ImageIO.read(file);
		// ImageIO.read returns null when no installed reader knows the format, so that case
		// becomes an exception here.
		if (image == null) {
			throw new IOException("Unsupported image format: " + file);
		}
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * Turns the image upright as its EXIF orientation tag says.
	 */
	public void rotate() throws IOException {
		// The tag comes from the file on disk, not from the current pixels, so calling rotate
		// twice turns the image twice.
		int orientation = readOrientation();
		int w = getWidth();
		int h = getHeight();
		AffineTransform t = new AffineTransform();
		if (orientation == 3) {
			t.rotate(Math.PI, w / 2.0, h / 2.0);
		} else if (orientation == 6) {
			// The quarter turn maps (x, y) to (-y, x) and the translation adds h, giving (h - y,
			// x); a 400×300 image lands in a 300×400 canvas.
			t.translate(h, 0);
			t.rotate(Math.PI / 2);
		} else if (orientation == 8) {
			// Here (x, y) maps to (y, w - x), which also fits the swapped canvas.
			t.translate(0, w);
			t.rotate(-Math.PI / 2);
		} else {
			return;
		}
		boolean turned = orientation != 3;
		// Quarter turns swap width and height; TYPE_INT_RGB drops any alpha channel.
		BufferedImage rotated = new BufferedImage(turned ? h : w, turned ? w : h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rotated.createGraphics();
		g.drawImage(image, t, null);
		g.dispose();
		image = rotated;
	}

	public void resize(int width, int height, boolean keepRatio) {
		if (keepRatio) {
			double scale = Math.min((double)width / getWidth(), (double)height / getHeight());
			// Example: 4000×3000 into 800×800 gives scale 0.2 and 800×600. The max(1, …) keeps a
			// very thin image from rounding a side down to 0, which BufferedImage rejects.
			width = Math.max(1, (int)Math.round(getWidth() * scale));
			height = Math.max(1, (int)Math.round(getHeight() * scale));
		}
		BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = resized.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		image = resized;
	}

	public void setOutputQuality(float quality) {
		outputQuality = quality;
	}

	public void saveAs(File output) throws IOException {
		if (output.getParentFile() != null) {
			output.getParentFile().mkdirs();
		}
		String name = output.getName();
		// Example: photo.PNG gives png; a name without a dot is treated as jpg.
		String format = name.lastIndexOf('.') != -1 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
		if (!format.equals("jpg") && !format.equals("jpeg")) {
			// ImageIO.write returns false when no writer handles the format, and the code then
			// falls through and writes JPEG bytes under the given name.
			if (ImageIO.write(image, format, output)) {
				return;
			}
		}
		Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
		ImageWriter writer = (ImageWriter)writers.next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(outputQuality);
		// Deleting first keeps a longer earlier file from leaving trailing bytes after the new
		// data.
		output.delete();
		ImageOutputStream out = ImageIO.createImageOutputStream(output);
		try {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
		} finally {
			out.close();
			writer.dispose();
		}
	}

	/**
	 * Reads the orientation tag (0x0112) of the EXIF block of a JPEG file; 1 when there is none.
	 */
	private int readOrientation() throws IOException {
		// Only the first 64 KiB are searched, so an EXIF block starting later is not found and 1
		// is returned.
		byte[] head = new byte[65536];
		int n = 0;
		InputStream in = new FileInputStream(file);
		try {
			int r;
			while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
				n += r;
			}
		} finally {
			in.close();
		}
		int pos = 2;
		// Walks the JPEG segments after the FF D8 start marker. Each segment holds FF, a marker
		// byte and a big-endian length that counts itself but not the two marker bytes, hence the
		// step of 2 + length. Non-JPEG files fail the first-two-bytes test and give 1.
		while (pos + 4 < n && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[pos] & 0xFF) == 0xFF) {
			int marker = head[pos + 1] & 0xFF;
			int length = ((head[pos + 2] & 0xFF) << 8) | (head[pos + 3] & 0xFF);
			if (marker == 0xE1 && pos + 10 < n && new String(head, pos + 4, 4, "ISO-8859-1").equals("Exif")) {
				int tiff = pos + 10;
				boolean little = head[tiff] == 'I';
				int ifd = tiff + readInt(head, tiff + 4, 4, little);
				int entries = readInt(head, ifd, 2, little);
				// Each directory entry is 12 bytes after a 2-byte count, with the tag at +0 and
				// the value at +8. The bound keeps every whole entry inside the bytes read.
				for (int i = 0; i < entries && ifd + 14 + i * 12 <= n; i++) {
					int entry = ifd + 2 + i * 12;
					if (readInt(head, entry, 2, little) == 0x0112) {
						return readInt(head, entry + 8, 2, little);
					}
				}
				return 1;
			}
			pos += 2 + length;
		}
		return 1;
	}

	/**
	 * Reads the bytes most significant first, and with little the indices run backwards: bytes 12
	 * 01 read as little-endian give 0x0112.
	 */
	private static int readInt(byte[] b, int off, int size, boolean little) {
		int v = 0;
		for (int i = 0; i < size; i++) {
			int by = b[off + (little ? size - 1 - i : i)] & 0xFF;
			v = (v << 8) | by;
		}
		return v;
	}
}

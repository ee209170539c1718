/*
 * Static helpers for local file work: copying a file byte for byte, reading a file into a Base64
 * string and decoding Base64 back to bytes, rendering each PDF page to an image file, re-encoding
 * an image into another ImageIO format, writing text to a Writer, saving an image, and normalising
 * path separators. The methods share no state beyond the logger and don't depend on one another.
 * Most of them catch the I/O error, log it and return normally, so callers can only detect failure
 * where a value comes back (null from the Base64 reader, false from writeFile).
 */
package in.oblaro.academia.server.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.tools.imageio.ImageIOUtil;

public class FileUtils {

	private static final Logger logger = LogManager.getLogger(FileUtils.class);

	/**
	 * Blank paths are rejected before anything is opened. The source is opened first, so a missing
	 * source leaves the destination untouched, while an existing destination file is overwritten.
	 */
	public static void copyfiles(String sourceFilePath, String destfilePath) {
		if (StringUtils.isBlank(sourceFilePath) || StringUtils.isBlank(destfilePath)) {
			throw new IllegalArgumentException("Source or destination file path should not be blank");
		}
		FileInputStream sourceFile = null;
		FileOutputStream destFile = null;
		try {
			sourceFile = new FileInputStream(sourceFilePath);
			destFile = new FileOutputStream(destfilePath);
			IOUtils.copy(sourceFile, destFile);
		} catch (IOException e) {
			logger.error("Error on copying files " + e);
		} finally {
			IOUtils.closeQuietly(sourceFile);
			IOUtils.closeQuietly(destFile);
		}
	}

	
	/**
	 * Returns null for a blank path or on any read error. Otherwise the file goes into a buffer
	 * sized from its length and is encoded as one Base64 string.
	 */
	public static String convertInToBase64String(String filePath) {
		String imageString = null;
		if (!StringUtils.isBlank(filePath)) {
			FileInputStream fileInputStream = null;
			try {
				File file = new File(filePath);
				fileInputStream = new FileInputStream(file);
				byte imageData[] = new byte[(int) file.length()];
				fileInputStream.read(imageData);
				imageString = Base64.encodeBase64String(imageData);
			} catch (Exception e) {
				logger.error(filePath + "not found ");
			} finally {
				IOUtils.closeQuietly(fileInputStream);
			}
		}
		return imageString;
	}

	/**
	 * Renders every page at 100 DPI in RGB. Page 0 goes to imageFilePath and later pages go to
	 * numbered siblings from pageFilePath, with ImageIOUtil choosing the image format from the
	 * file extension. On an error, pages already written stay on disk.
	 */
	public static void convertPdfToImage(String pdfFilePath, String imageFilePath) {
		PDDocument document = null;
		try {
			document = PDDocument.load(new File(pdfFilePath));
			PDFRenderer pdfRenderer = new PDFRenderer(document);
			for (int page = 0; page < document.getNumberOfPages(); ++page) {
				BufferedImage bim = pdfRenderer.renderImageWithDPI(page, 100, ImageType.RGB);
				ImageIOUtil.writeImage(bim, pageFilePath(imageFilePath, page), 100);
			}
			document.close();
		} catch (IOException e) {
			logger.error("Error in convertPdfToImage", e);
		} finally {
			if (document != null) {
				try {
					document.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The first page keeps the given path; later pages get "-N" (1-based) before the extension.
	 */
	private static String pageFilePath(String imageFilePath, int page) {
		if (page == 0) {
			return imageFilePath;
		}
		int dot = imageFilePath.lastIndexOf('.');
		int sep = Math.max(imageFilePath.lastIndexOf('/'), imageFilePath.lastIndexOf(File.separatorChar));
		// A dot before the last separator is not an extension. Example: "out/scan.png" at page 2
		// gives "out/scan-3.png", but "out.v1/scan" at page 1 gives "out.v1/scan-2".
		if (dot <= sep) {
			return imageFilePath + "-" + (page + 1);
		}
		return imageFilePath.substring(0, dot) + "-" + (page + 1) + imageFilePath.substring(dot);
	}

	/**
	 * format is an ImageIO format name such as "png". The whole input image is decoded with
	 * ImageIO.read and re-encoded into outputPath.
	 */
	public static void convertFormat(String inputPath, String outputPath, String format) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = new FileInputStream(inputPath);
			outputStream = new FileOutputStream(outputPath);
			BufferedImage inputImage = ImageIO.read(inputStream);
			ImageIO.write(inputImage, format, outputStream);
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
			logger.error("Error in convertPdfToImage", e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Closing the BufferedWriter also closes the writer passed in, so the caller can't use that
	 * writer afterwards. Returns false only when an IOException is thrown.
	 */
	public static Boolean writeFile(String content, Writer writer) {
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(writer);
			bufferedWriter.write(content);
			bufferedWriter.flush();
			bufferedWriter.close();
			return true;
		} catch (IOException e) {
			logger.error("Error in file writting ", e);
			return false;
		}
	}

	/**
	 * The image must be a BufferedImage, since any other kind fails at the cast with an uncaught
	 * ClassCastException. The output format follows the path's extension.
	 */
	public static void saveImage(Image image, String toFilePath) {
		try {
			BufferedImage bim = (BufferedImage) image;
			ImageIOUtil.writeImage(bim, toFilePath, 100);
		} catch (IOException e) {
			logger.error("Error in convertPdfToImage", e);
		}
	}

	/**
	 * Blank or null input yields an empty array rather than null.
	 */
	public static byte[] convertToByte(String base64String) {
		if(!StringUtils.isBlank(base64String)) {
			return Base64.decodeBase64(base64String);
		}
		return new byte[0];
	}
	
	public static String fixFilePath(String inputPath) {
		// Collapses each run of slashes or backslashes into one forward slash, so
		// "C:\data\\img//a.png" becomes "C:/data/img/a.png". A null input throws.
		return inputPath.replaceAll("[\\\\/]+", "/");
	}
}

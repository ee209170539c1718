/*
 * Extracts a zip file into a destination directory and returns a folder name read from the
 * archive's first entry, or an empty string when none applies. unzip creates the destination, one
 * level only, when the injected FileHandler reports it missing. It then streams each entry in
 * order, creating directories and writing files through extractFile. Any exception raised while
 * reading the archive surfaces as AcademiaApplicationException.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.beans.factory.annotation.Autowired;

public class UnzipUtility {
	private static final int BUFFER_SIZE = 4096;

	@Autowired
	private FileHandler fileHandler;

	public String unzip(String zipFilePath, String destDirectory) throws IOException {
		String zipFolderName = "";

		File destDir = null;
		try {
			destDir = new File(destDirectory);
		}
		catch (Exception exception) {
			throw new AcademiaApplicationException();
		}

		if (!fileHandler.isFileExists(destDir)) {
			destDir.mkdir();
		}

		try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {
			ZipEntry entry = zipIn.getNextEntry();
			// Only the first entry sets the folder name at this point. For a file entry such as
			// reports/sub/a.csv, the name becomes reports/sub and that directory is created up
			// front so its files can be written.
			if (entry != null) {
				String str = entry.toString();
				if (str.contains("/") && str.contains(".")) {
					String folderName = str.substring(0, str.lastIndexOf("/"));
					String filePath = destDirectory + File.separator + folderName;
					File dir = new File(filePath);
					dir.mkdir();
					zipFolderName = folderName;
				}
			}

			boolean isNotGetFolderName = true;
			// iterates over entries in the zip file
			while (entry != null) {
				String filePath = destDirectory + File.separator + entry.getName();
				// reject entries that would resolve outside the destination directory
				if (!new File(filePath).getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
					throw new AcademiaApplicationException();
				}
				// On the first loop pass, a directory entry such as reports/ replaces the name,
				// trailing slash kept. After that pass the flag stays false, so later entries
				// never change it.
				if (isNotGetFolderName && entry.isDirectory()) {
					zipFolderName = entry.getName();
					isNotGetFolderName = false;
				}
				else {
					isNotGetFolderName = false;
				}

				if (!entry.isDirectory()) {
					// if the entry is a file, extract it
					extractFile(zipIn, filePath);
				}
				else {
					// if the entry is a directory, make the directory
					File dir = new File(filePath);
					dir.mkdir();
				}
				zipIn.closeEntry();
				entry = zipIn.getNextEntry();
			}
		}
		catch (Exception exception) {
			throw new AcademiaApplicationException();
		}

		return zipFolderName;
	}

	/**
	 * Copies the rest of the current entry until read returns -1 at the entry's end. The file's
	 * parent directory must already exist.
	 */
	private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
			byte[] bytesIn = new byte[BUFFER_SIZE];
			int read = 0;
			while ((read = zipIn.read(bytesIn)) != -1) {
				bos.write(bytesIn, 0, read);
			}
		}
	}
}

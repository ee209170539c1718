/*
 * Stores, reads, copies, moves and deletes documents either on a remote file share or on the local
 * disk, chosen per call by whether the azure.storage setting equals "yes" ignoring case. Local
 * reads fall back to a cold-storage directory when cold migration is enabled and the file is
 * missing from the hot tree. Each cold read bumps a Redis counter keyed by the cold path, and the
 * fifth read copies the file back to hot storage and clears the counter. Local writes first check
 * the leading bytes against per-extension signatures, and text types are judged by their share of
 * printable characters. The main read, write and transfer operations are synchronized on this
 * bean, so calls through one instance run one at a time.
 */
package in.oblaro.academia.server.file.handler.impl;

import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.document.service.impl.AzureStorageFileShareServiceUtils;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.FileHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class LocalFileHandler implements FileHandler {

	private static final String FILE_CONTENT_DOES_NOT_MATCH_EXPECTED_TYPE_FOR_EXTENSION = "File content does not match expected type for extension: ";
	/**
	 * Performs every remote-share operation; it is only reached when isAzureShare is "yes".
	 */
	@Autowired
	AzureStorageFileShareServiceUtils azureStorageFileShareServiceUtils;

	/**
	 * Compared with "yes" ignoring case at the start of each share-aware operation; a null value
	 * here would make those comparisons throw NullPointerException.
	 */
	@Value("${azure.storage}")
	private String isAzureShare;

	/**
	 * Directory where storeCompressedImage writes its compress.<ext> file.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Hot base directory. Most cold mappings use its parent, not the directory itself, as the root
	 * that is swapped for coldPath; readAndGetFileSize swaps mainPath itself.
	 */
	@Value("${document.constant.base.dir}")
	private String mainPath;

	/**
	 * Cold-storage root; a hot path maps to coldPath plus the part of the path after the parent of
	 * mainPath.
	 */
	@Value("${document.storage.cold.path}")
	private String coldPath;

	/**
	 * Boxed flag read through Boolean.TRUE.equals, so a null value behaves as disabled.
	 */
	@Value("${document.storage.cold.migration.enabled}")
	private Boolean coldMigrationEnabled;

	/**
	 * Holds the per-cold-file read counters; the key is the cold path string and the value is a
	 * decimal count.
	 */
	@Autowired
	@Qualifier("stringRedisTemplate")
	private StringRedisTemplate redisTemplate;
	private static final Logger LOGGER = LogManager.getLogger("ColdStorageMigration");

	public LocalFileHandler() {
		// Loads azure.storage from azure-storage.properties in the loader's output directory; a
		// missing or unreadable file only prints the stack trace and leaves the field unset at
		// this point.
		Properties propertiesEntity=new Properties();
		Path PROPERTIES_PATH=AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("azure-storage.properties");
		try (InputStream input =Files.newInputStream(PROPERTIES_PATH)){
			propertiesEntity.load(input);
			this.isAzureShare=propertiesEntity.getProperty("azure.storage");
		}catch (IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Return byte array of the file from the path which is provided
	 */
	@Override
	public synchronized byte[] read(String path) {
	    // Normalizes separators, then either downloads the whole file from the share into memory
	    // or reads it locally through getFileByteArray, which may serve it from cold storage. Any
	    // failure, including a missing file, is rethrown as FileOperationException carrying the
	    // path.
	    try {
	    	path = fixFilePath(path);
	        if (isAzureShare.equalsIgnoreCase("yes")) {
	            ByteArrayOutputStream downloadFileFormAzureFileShare = azureStorageFileShareServiceUtils.downloadFileFormAzureFileShare(path);
	            return downloadFileFormAzureFileShare.toByteArray();
	        }

	        return getFileByteArray(path);

	    } catch (Exception e) {
	        throw new FileOperationException("Error while Reading file from path : " + path, e);
	    }
	}

	/**
	 * Create file from the byte array at the path which is provided
	 * 
	 * @param path
	 * @param data
	 */
	@Override
	public synchronized void write(String path, byte[] data) {
	    // Only the local branch validates content; share uploads are sent without a signature
	    // check. The extension is the text after the last dot, so "report.PDF" gives "PDF", which
	    // the check lowercases to "pdf", and the data must then start with a configured pdf
	    // signature.
	    try {
	    	 path = fixFilePath(path);
	        if (isAzureShare.equalsIgnoreCase("yes")) {
	            azureStorageFileShareServiceUtils.createDirAndSubDirIfNotPresentInAzureAndUploadContentWithByteArray(path, data);
	        } else {
	            File file = new File(path);
	            String extension = getFileExtension(path);
	            // Validate content
	            if (!isFileContentValid(data, extension)) {
	                throw new FileOperationException(FILE_CONTENT_DOES_NOT_MATCH_EXPECTED_TYPE_FOR_EXTENSION + extension);
	            }
	            // Commons IO creates missing parent directories before writing and replaces any
	            // existing file.
	            FileUtils.writeByteArrayToFile(file, data);
	        }

	    } catch (Exception e) {
	        throw new FileOperationException("Error while writing file to path : " + path, e);
	    }
	}

	/**
	 * Create file from the InpuStream object at the path which is provided
	 * 
	 * @param path
	 * @param is
	 */
	@Override
	public synchronized String writeInputStream(String path, InputStream is) {
	    // The stream is fully buffered into memory before validation, so the whole upload is read
	    // even when it is then rejected. Returns the normalized local path, or whatever the share
	    // upload returns.
	    try {
	    	 path = fixFilePath(path);
	        if (isAzureShare.equalsIgnoreCase("yes")) {
	            return azureStorageFileShareServiceUtils.createDirAndSubDirIfNotPresentInAzureAndUploadContentWithInputStream(path, is);
	        } else {
	            File file = new File(path);
	            String extension = getFileExtension(path);
	            byte[] data = IOUtils.toByteArray(is);
	            // Validate content
	            if (!isFileContentValid(data, extension)) {
	                throw new FileOperationException(FILE_CONTENT_DOES_NOT_MATCH_EXPECTED_TYPE_FOR_EXTENSION + extension);
	            }
	            FileUtils.writeByteArrayToFile(file, data);
	            return path; // Return the path after successfully writing the file
	        }

	    } catch (Exception e) {
	        throw new FileOperationException("Error while writing file to path : " + path, e);
	    }
	}

	/**
	 * Copy file from the source path to destination path
	 * 
	 * @param srcPath
	 * @param destPath
	 */
	@Override
	public synchronized void copy(String srcPath, String destPath) {
		// The source is normalized and passed through getFilePath, which may redirect it to its
		// cold copy and, on the fifth cold access, move it back to hot storage first; the
		// destination is used as given. copyFile with true keeps the source's last-modified time.
		try {
			srcPath = fixFilePath(srcPath);
			srcPath = getFilePath(srcPath);
			File srcFile = new File(srcPath);
			File destFile = new File(destPath);
			LOGGER.info("source file path :: {}",srcFile);
			LOGGER.info("destination file path :: {}",destFile);
			if(isAzureShare.equalsIgnoreCase("yes")) {
				azureStorageFileShareServiceUtils.copyFileInShare(srcPath, destPath);
			}else {
				FileUtils.copyFile(srcFile, destFile, true);
			}

		} catch (Exception e) {
			throw new FileOperationException("Error while Copying file from path : " + srcPath + " to path: " + destPath, e);
		}
	}

	/**
	 * Move file from the source path to destination path
	 * 
	 * @param srcPath
	 * @param destPath
	 */
	@Override
	public synchronized void move(String srcPath, String destPath) {
	    // Works on the local filesystem regardless of the share setting and normalizes neither
	    // path. The source is found with resolveFileLocation, so a cold-only file is moved
	    // straight from cold storage to the hot destination without touching its Redis counter.
	    try {
	        File actualSrc = resolveFileLocation(srcPath);
	        if (actualSrc == null) {
	            throw new FileOperationException("Source file not found (hot/cold): " + srcPath);
	        }
	        File hotDestFile = new File(destPath);
	        File parent = hotDestFile.getParentFile();
	        if (parent != null) {
	            parent.mkdirs(); // ensure destination dir exists
	        }
	        // Commons IO moveFile fails if the destination already exists, and that failure is
	        // wrapped below.
	        FileUtils.moveFile(actualSrc, hotDestFile);

	    } catch (Exception e) {
	        throw new FileOperationException("Error while Moving file from path : " + srcPath + " to path: " + destPath, e);
	    }
	}


	/**
	 * Delete file from the path which is provided
	 * 
	 * @param path
	 */
	@Override
	public synchronized void delete(String path) {
	    // A file missing from both hot and cold storage is only logged, so deleting an absent path
	    // returns normally. Only the resolved copy is removed; the Redis counter keyed by the cold
	    // path is left as it is.
	    try {
	        path = fixFilePath(path);

	        if (isAzureShare.equalsIgnoreCase("yes")) {
	            azureStorageFileShareServiceUtils.deleteFileFromAzureShare(path);
	        } else {
	            File actual = resolveFileLocation(path);

	            if (actual == null) {
	                LOGGER.info("Delete: File not found in hot or cold storage for {}", path);
	            } else {
	                Files.deleteIfExists(actual.toPath());
	                LOGGER.info("Deleted file: {}", actual.getAbsolutePath());
	            }
	        }

	    } catch (Exception e) {
	        throw new FileOperationException("Error while Deleting file at path : " + path, e);
	    }
	}

	/**
	 * Return byte array of the file from the path which is provided
	 * 
	 * @param path
	 */
	@Override
	public synchronized byte[] readLocalFile(String path) {
		// Ignores the share setting and always reads the local disk, still falling back to cold
		// storage through getFileByteArray.
		try {
			path = fixFilePath(path);
			return getFileByteArray(path);

		} catch (Exception e) {
			throw new FileOperationException("Error while Reading file from path : " + path, e);
		}
	}

	/**
	 * Create file from the byte array at the path which is provided
	 * 
	 * @param path
	 * @param data
	 */
	@Override
	public synchronized String writeToLocalFile(String path, byte[] data) {
		// Same validation and write as the local branch of write, but returns the normalized path
		// so callers such as syncImageAzureToLocal can use it.
		try {
			path = fixFilePath(path);
			File file = new File(path);
			String extension = getFileExtension(path);
			// Validate content
			if (!isFileContentValid(data, extension)) {
				throw new FileOperationException(FILE_CONTENT_DOES_NOT_MATCH_EXPECTED_TYPE_FOR_EXTENSION + extension);
			}
			FileUtils.writeByteArrayToFile(file, data);
			return path;

		} catch (Exception e) {
			throw new FileOperationException("Error while writing file to path : " + path, e);
		}
	}

	/**
	 * Returns the size in bytes as a Double. On the share the whole file is downloaded just to
	 * count its bytes. Locally the path is not normalized, and the cold fallback replaces every
	 * occurrence of mainPath with coldPath: with mainPath /data/docs and coldPath /cold,
	 * /data/docs/a.pdf becomes /cold/a.pdf. Cold lookups here leave the Redis counter alone, and a
	 * file in neither place fails inside sizeOf and is wrapped.
	 */
	@Override
	public synchronized Double readAndGetFileSize(String path) {
	    try {
	        if (isAzureShare.equalsIgnoreCase("yes")) {
	            ByteArrayOutputStream downloadFileFormAzureFileShare =
	                    azureStorageFileShareServiceUtils.downloadFileFormAzureFileShare(path);
	            LOGGER.info("In readAndGetFileSize :: {}", path);
	            return (double) downloadFileFormAzureFileShare.size();
	        }

	        File file = new File(path);

	        //  If cold migration enabled and file not found in hot, check cold
	        if (Boolean.TRUE.equals(coldMigrationEnabled)
	                && !Files.exists(file.getAbsoluteFile().toPath())) {

	            String coldPathStr = path.replace(mainPath, coldPath);
	            File coldFile = new File(coldPathStr);

	            if (Files.exists(coldFile.getAbsoluteFile().toPath())) {
	                return (double) FileUtils.sizeOf(coldFile);
	            }
	        }
	        return (double) FileUtils.sizeOf(file);
	    } catch (Exception e) {
	        throw new FileOperationException("Error while Reading file from path : " + path, e);
	    }
	}

	/**
	 * On the share a generated URL is returned. Locally it returns the absolute path of the hot or
	 * cold copy, or the input path unchanged when neither exists, so callers get a string even for
	 * missing files.
	 */
	@Override
	public synchronized String getdownloadurl(String path) {
	    try {
	        if (isAzureShare.equalsIgnoreCase("yes")) {
	            return azureStorageFileShareServiceUtils.generateDownloadUrl(path);
	        }
	        File actual = resolveFileLocation(path);
	        if (actual == null || !actual.exists()) {
	            return path;
	        }
	        return actual.getAbsolutePath();

	    } catch (Exception e) {
	        throw new FileOperationException("Error while Reading file from path : " + path, e);
	    }
	}

	/**
	 * Not synchronized, and every call writes to the same tempDir/compress.<ext> name, so a later
	 * call with the same extension replaces the earlier file. Any extension other than png, jpg or
	 * jpeg is written as JPEG, so "gif" becomes compress.jpg.
	 */
	@Override
	public File storeCompressedImage(BufferedImage image, String extension) {
		try{
			extension = extension.toLowerCase();
			if(!(extension.equals("png") || extension.equals("jpg") || extension.equals("jpeg"))) {
				extension = "jpg";
			}

			File compressedImageFile = new File(tempDir + File.separator + "compress." + extension);
			// PNG is written with ImageIO defaults; JPEG goes through an explicit writer so that
			// the quality can be set.
			if (extension.equals("png")) {
				ImageIO.write(image, "png", compressedImageFile);
			} else {
				OutputStream os = new FileOutputStream(compressedImageFile);
				// Get an ImageWriter for JPG
				Iterator < ImageWriter > writers = ImageIO.getImageWritersByFormatName("jpg");
				// next() throws NoSuchElementException if no JPEG writer is registered, and that
				// is wrapped below.
				ImageWriter writer = writers.next();
				// Prepare output stream
				ImageOutputStream ios = ImageIO.createImageOutputStream(os);
				writer.setOutput(ios);
				// Set compression
				ImageWriteParam param = writer.getDefaultWriteParam();
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionQuality(0.5f); // 0 (low) to 1 (high)
				// Write image with compression
				writer.write(null, new IIOImage(image, null, null), param);
				// Cleanup
				os.close();
				ios.close();
				writer.dispose();
			}
			String filePath = compressedImageFile.getPath();
			// In local mode the temp file itself is the result. In share mode its bytes are also
			// uploaded through write under the same path string, and the local file is still
			// returned.
			if (!isAzureShare.equalsIgnoreCase("yes")) {
				return compressedImageFile;
			}
			
			// Read the file into a byte array
			byte[] fileContent = Files.readAllBytes(compressedImageFile.toPath());
			 write(filePath, fileContent);
			 
			 return compressedImageFile;
		} catch (Exception e) {
		      throw new FileOperationException("Error while Reading file from path : " + e);
		}
	}

	/**
	 * Sync the file from the Azure to the local machine
	 * 
	 * @return
	 */
	@Override
	public synchronized String syncImageAzureToLocal(String path) {
		// With the share enabled and a path not already containing the local temp prefix, the file
		// is downloaded and written under that prefix plus the normalized path. This passes the
		// same signature check as writeToLocalFile. Otherwise the path is normalized and resolved
		// through getFilePath, which may return the cold copy.
		try {

		    if (isAzureShare.equalsIgnoreCase("yes") && path != null && !path.contains("opt/oblaro")) {
                ByteArrayOutputStream downloadFileFormAzureFileShare =
                    	azureStorageFileShareServiceUtils.downloadFileFormAzureFileShare(path);

                byte[] data = downloadFileFormAzureFileShare.toByteArray();

                String fixFilePath = fixFilePath(path);
                return writeToLocalFile("opt/oblaro/temp/" + fixFilePath, data);
            }
			String fixFilePath = fixFilePath(path);
			return getFilePath(fixFilePath);
		} catch (Exception e) {
			throw new FileOperationException("Error while Reading file from path : " + path, e);
		}
	}

	/**
	 * Check whether the file exists in the directory or not
	 */
	@Override
	public Boolean isFileExists(String path){
		// Blank or null paths count as absent; otherwise the hot path is checked first, and cold
		// storage only when the hot file is missing.
		if (path == null || path.trim().isEmpty()) {
			return false;
		}
		File file = new File(path);
		return file.exists() || whetherFileExistsInColdStorage(path);
	}

	/**
	 * Check whether the file exists in the directory or not
	 */
	@Override
	public Boolean isFileExists(File file) {
		// Same rule as the String overload, using the File's path for the cold lookup.
		if (file == null) {
			return false;
		}
		return file.exists() || whetherFileExistsInColdStorage(file.getPath());
	}

	/**
	 * Check whether the file exists in the directory or not
	 */
	@Override
	public Boolean isFileExists(Path path) {
		// Checks with Files.exists, then maps path.toString() into cold storage.
		if (path == null) {
			return false;
		}
		return Files.exists(path) || whetherFileExistsInColdStorage(path.toString());
	}

	/**
	 * Checks whether the file exists in the cold storage or not
	 * @param path
	 * @return
	 */
	private Boolean whetherFileExistsInColdStorage(String path) {
		// Builds the cold twin by relativizing against the normalized parent of mainPath. With
		// mainPath /data/docs and coldPath /cold, /data/docs/x/a.pdf gives the relative path
		// docs/x/a.pdf and the cold path /cold/docs/x/a.pdf. Paths outside that parent, invalid
		// paths and any exception all count as not found.
		if (Boolean.TRUE.equals(coldMigrationEnabled) && path != null) {
			try {
				Path hotPath = Paths.get(path).normalize();

				// Reconstruct base path (go up one more directory)
				Path hotBasePath = Paths.get(mainPath).getParent().normalize();

				Path coldBasePath = Paths.get(coldPath).normalize();

				// Ensure path starts with hot base path
				if (!hotPath.startsWith(hotBasePath)) {
					return false;
				}

				// Extract relative path
				Path relativePath = hotBasePath.relativize(hotPath);

				// Build cold equivalent path
				Path coldFilePath = coldBasePath.resolve(relativePath);

				return Files.exists(coldFilePath);

			} catch (Exception e) {
				// invalid path or something unexpected
				return false;
			}
		}

		return false;
	}

	/**
	 * The cold lookup here works on strings: the path must begin with the parent of mainPath,
	 * whose length is cut off and the rest appended to coldPath. With parent /data and coldPath
	 * /cold, /data/docs/a.pdf maps to /cold/docs/a.pdf. A path shorter than that prefix throws
	 * StringIndexOutOfBoundsException, which callers wrap.
	 */
	private byte[] getFileByteArray(String path) throws IOException {
	    File file = new File(path);
	    if (Boolean.TRUE.equals(coldMigrationEnabled) 
	            && !Files.exists(file.toPath())) {
	    	LOGGER.info("****************Main**********************");
	    	String currentPath = new File(mainPath).getParent();
	    	LOGGER.info("coldMigrationEnabled :: {}", coldMigrationEnabled);
	    	LOGGER.info("currentPath :: {}", currentPath);
	    	LOGGER.info("coldPath :: {}", coldPath);
	            // Replace local root with cold storage root
	            String relativePath = path.substring(currentPath.length());
	            String coldPathStr = coldPath + relativePath;
	            File coldFile = new File(coldPathStr);
	            LOGGER.info("Checking cold path :: {}", coldFile.getAbsolutePath());
	            if (Files.exists(coldFile.toPath())) {
	            	LOGGER.info("Cold file found :: {}", coldFile.getAbsolutePath());
	            	// Each cold read counts in Redis. Starting from no key, reads one to four
	            	// return the cold bytes, and the fifth triggers the move back and then reads
	            	// the hot copy.
	            	int counter = updateInRedisAndGetCounter(coldPathStr);
	            	if (counter >= 5) {
	                    // Move back to original (hot) path
	                    File hotFile = new File(path);
		            		try {
		            			// Ensure parent directory exists
		            			moveBackToHotStorage(hotFile, coldFile, coldPathStr);
		                    return FileUtils.readFileToByteArray(hotFile); // Read from local now
		                } catch (IOException e) {
		                	LOGGER.error("Failed to move file back to hot storage :: {}", hotFile.getAbsolutePath(), e);
		                	throw e;
	                    }
	                }
	                // Served from cold storage without moving it.
	                return FileUtils.readFileToByteArray(coldFile);
	            } else {
	            	LOGGER.info("File Not Found in Cold Storage :: {}", path); 
	            	LOGGER.info("**************************************");
	            }
	        }
	        // Hot read. It is also reached when the cold copy is missing, so a file in neither
	        // place fails here with the hot path in the error.
	        return FileUtils.readFileToByteArray(file);
	    }
	/**
	 * Returns a path to read from rather than bytes: the input if the hot file exists, else the
	 * cold copy's absolute path when present, else the input unchanged. It uses the same
	 * prefix-cut mapping and Redis counting as getFileByteArray, so path lookups and byte reads
	 * share one counter per cold file.
	 */
	private String getFilePath(String path) throws IOException {
	    File file = new File(path);
	    
	    if (file.exists()) {
	        return path;
	    }
	    
	    if (Boolean.TRUE.equals(coldMigrationEnabled)) {
	    	LOGGER.info("****************Sync**********************");
	    	String currentPath = new File(mainPath).getParent();
	    	LOGGER.info("Sync coldMigrationEnabled :: {}", coldMigrationEnabled);
	    	LOGGER.info("Sync currentPath :: {}", currentPath);
	    	LOGGER.info("Sync coldPath :: {}", coldPath);
	            // Replace local root with cold storage root
	            String relativePath = path.substring(currentPath.length());
	            String coldPathStr = coldPath + relativePath;
	            File coldFile = new File(coldPathStr);
	            LOGGER.info("Sync Checking cold path :: {}", coldFile.getAbsolutePath());
	            if (Files.exists(coldFile.toPath())) {
	            	LOGGER.info("Sync Cold file found :: {}", coldFile.getAbsolutePath());
	            	int counter = updateInRedisAndGetCounter(coldPathStr);
	            	if (counter >= 5) {
	                    // Move back to original (hot) path
	                    File hotFile = new File(path);
		            		try {
		            			// Ensure parent directory exists
		            			moveBackToHotStorage(hotFile, coldFile, coldPathStr);
		            			 return coldFile.getAbsolutePath();
		                } catch (IOException e) {
		                	LOGGER.error("Sync Failed to move file back to hot storage :: {}", hotFile.getAbsolutePath(), e);
		                	throw e;
	                    }
	                }
		            return coldFile.getAbsolutePath();
	            } else {
		            	LOGGER.info("Sync File Not Found in Cold Storage :: {}", path); 
	            }
	        }
	        return path;
	}
	/**
	 * Reads the value, then sets it. An absent or empty key counts as 0, so the first read stores
	 * 1; a non-numeric stored value makes parseInt throw.
	 */
	private int updateInRedisAndGetCounter(String coldPathStr) {
		String redisCounterValue = redisTemplate.opsForValue().get(coldPathStr);
		int counter = getCounter(redisCounterValue);
		counter++;
		LOGGER.info("Read from Cold Counter :: {} : coldPathStr :: {}", counter, coldPathStr);
		redisTemplate.opsForValue().set(coldPathStr, String.valueOf(counter));
		return counter;				
	}
	/**
	 * Copies rather than moves, so the cold file is removed only after verifyAndDelete sees equal
	 * sizes. The counter key is deleted in either case, so a file kept in cold storage after a
	 * mismatch starts counting again from zero.
	 */
	private void moveBackToHotStorage(File hotFile, File coldFile, String coldPathStr) throws IOException {
		Files.createDirectories(hotFile.getParentFile().toPath());
		Files.copy(coldFile.toPath(), hotFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		LOGGER.info("Copy back to hot storage :: {}", hotFile.getAbsolutePath());
		verifyAndDelete(coldFile.toPath(), hotFile.toPath());
		redisTemplate.delete(coldPathStr);
		LOGGER.info("Reset redis counter after move");
	}
	private int getCounter(String redisCounterValue) {
		return (redisCounterValue != null && !redisCounterValue.isEmpty()) ? Integer.parseInt(redisCounterValue) : 0;
	}
	/**
	 * Compares byte counts only; on a mismatch both copies stay and nothing is thrown.
	 */
	private void verifyAndDelete(Path sourcePath, Path targetPath) throws IOException {
		long sourceSize = Files.size(sourcePath);
		long targetSize = Files.size(targetPath);
		LOGGER.info("sourceSize :: {} : targetSize :: {}", sourceSize, targetSize);
		if (sourceSize == targetSize) {
			Files.delete(sourcePath);
			LOGGER.info("Moved safely: {}", sourcePath);
		} else {
			LOGGER.info("Size mismatch! Skipping delete for: {}", sourcePath);
		}
	}
	/**
	 * Maps a lowercased extension to the byte prefixes accepted for it, and any one matching
	 * prefix is enough. A later put under a key already present replaces the earlier array, so
	 * only the last entry per key is used. txt, csv and xml carry a single zero-length array and
	 * are judged by isTextExtension and isMostlyText instead.
	 */
	private static final Map<String, byte[][]> FILE_SIGNATURES = new HashMap<>();

	static {
	    FILE_SIGNATURES.put("jpg", new byte[][] {
	        { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF } // JPEG
	    });
	    FILE_SIGNATURES.put("jpeg", new byte[][] {
	        { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF } // JPEG
	    	});
	    FILE_SIGNATURES.put("png", new byte[][] {
	        { (byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A } // PNG
	    });
	    FILE_SIGNATURES.put("gif", new byte[][] {
	        { 'G', 'I', 'F', '8', '7', 'a' }, { 'G', 'I', 'F', '8', '9', 'a' } // GIF
	    });
	    FILE_SIGNATURES.put("bmp", new byte[][] {
	        { 'B', 'M' } // BMP
	    });
	    FILE_SIGNATURES.put("pdf", new byte[][] {
	        { '%', 'P', 'D', 'F' } // PDF
	    });
	    FILE_SIGNATURES.put("doc", new byte[][] {
	        { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 } // OLE2 (Word 97-2003)
	    });
	    FILE_SIGNATURES.put("", new byte[][] {
	           
	    });
	    FILE_SIGNATURES.put("", new byte[][] {
	    	});
	    FILE_SIGNATURES.put("", new byte[][] {
		    });
	    FILE_SIGNATURES.put("", new byte[][] {
		    });
	    FILE_SIGNATURES.put("zip", new byte[][] {
	        { 'P', 'K', 0x03, 0x04 }, { 'P', 'K', 0x05, 0x06 }, { 'P', 'K', 0x07, 0x08 } // ZIP
	    });
	    FILE_SIGNATURES.put("", new byte[][] {
	    	});
	    	FILE_SIGNATURES.put("txt", new byte[][] {
	    	    new byte[0] // plain text has no signature
	    	});
	    	FILE_SIGNATURES.put("csv", new byte[][] {
	    	    new byte[0] // csv has no signature
	    	});
	    	FILE_SIGNATURES.put("xml", new byte[][] {
	    	    new byte[0] // xml has no fixed binary signature
	    	});
	    FILE_SIGNATURES.put("", new byte[][] {
	    	    new byte[0]
	    	});
	    FILE_SIGNATURES.put("", new byte[][] {
	    	    new byte[0]
	    	});
	}
	/**
	 * Byte prefixes that reject text-typed content outright, checked before the listed binary
	 * formats.
	 */
	private static final byte[][] FORBIDDEN_SIGNATURES = new byte[][] {
	};

	/**
	 * Unknown extensions fail. Text extensions fail if the bytes start with the first zip, pdf,
	 * jpg, png or doc signature, and otherwise need more than 90% printable bytes among their
	 * first 512. Other extensions pass when the data starts with any of their prefixes; prefixes
	 * longer than the data are skipped.
	 */
	private boolean isFileContentValid(byte[] fileBytes, String extension) {
		if (extension == null || fileBytes == null) return false;
		
		// Prints the first eight bytes to standard output on every check; copyOf pads short data
		// with zeros.
		System.out.println(Arrays.toString(Arrays.copyOf(fileBytes, 8)));
		
		extension = extension.toLowerCase();
	    byte[][] signatures = FILE_SIGNATURES.get(extension);
	    if (signatures == null) return false;

	    if (isTextExtension(extension)) {
	        for (byte[] forbidden : FORBIDDEN_SIGNATURES) {
	            if (startsWithSignature(fileBytes, forbidden)) return false;
	        }
	        if (startsWithSignature(fileBytes, firstSignature("zip"))
	        		|| startsWithSignature(fileBytes, firstSignature("pdf"))
	        		|| startsWithSignature(fileBytes, firstSignature("jpg"))
	        		|| startsWithSignature(fileBytes, firstSignature("png"))
	        		|| startsWithSignature(fileBytes, firstSignature("doc")) ) return false;
	        return isMostlyText(fileBytes);
	    }

	    for (byte[] sig : signatures) {
	        if (fileBytes.length >= sig.length) {
	            boolean match = true;
	            for (int i = 0; i < sig.length; i++) {
	                if (fileBytes[i] != sig[i]) { match = false; break; }
	            }
	            if (match) return true;
	        }
	    }
	    return false;
	}

	/**
	 * Consumes up to 512 bytes with a single read, which may return fewer than the stream holds,
	 * so a short first chunk is judged alone and the stream is left after those bytes. Binary
	 * prefixes are checked against bytesRead, while the text-side signature checks look at the
	 * full 512-byte buffer, whose unread tail is zero.
	 */
	public boolean isFileContentValid(String extension, InputStream inputStream) throws IOException {
	    if (extension == null || inputStream == null) return false;

	    extension = extension.toLowerCase();
	    byte[][] signatures = FILE_SIGNATURES.get(extension);
	    if (signatures == null) return false;

	    // read only first 512 bytes
	    byte[] header = new byte[512];
	    int bytesRead = inputStream.read(header, 0, header.length);

	    if (bytesRead <= 0) return false;
	    
	    if (isTextExtension(extension)) {
	        for (byte[] forbidden : FORBIDDEN_SIGNATURES) {
	            if (startsWithSignature(header, forbidden)) return false;
	        }
	        if (startsWithSignature(header, firstSignature("zip"))
	        		|| startsWithSignature(header, firstSignature("pdf"))
	        		|| startsWithSignature(header, firstSignature("jpg"))
	        		|| startsWithSignature(header, firstSignature("png"))
	        		|| startsWithSignature(header, firstSignature("doc")) ) return false;
	        return isMostlyText(header, bytesRead);
	    }

	    for (byte[] sig : signatures) {
	        if (bytesRead >= sig.length) {
	            boolean match = true;
	            for (int i = 0; i < sig.length; i++) {
	                if (header[i] != sig[i]) { match = false; break; }
	            }
	            if (match) return true;
	        }
	    }
	    return false;
	}

	// first configured signature of an extension, or null when none is configured
	private byte[] firstSignature(String extension) {
	    byte[][] signatures = FILE_SIGNATURES.get(extension);
	    return (signatures != null && signatures.length > 0) ? signatures[0] : null;
	}

	// helper for only first N bytes
	private boolean isMostlyText(byte[] bytes, int length) {
	    int printable = 0;
	    int total = Math.min(length, 512);
	    for (int i = 0; i < total; i++) {
	        byte b = bytes[i];
	        if (b == 0x09 || b == 0x0A || b == 0x0D || (b >= 0x20 && b <= 0x7E)) {
	            printable++;
	        }
	    }
	    return ((double) printable / total) > 0.9;
	}
	
	/**
	 * Same rule over the array's first 512 bytes; empty data gives 0/0, which is NaN, so the
	 * comparison is false.
	 */
	private boolean isMostlyText(byte[] bytes) {
		int printable = 0;
		int total = Math.min(bytes.length, 512);
		for (int i = 0; i < total; i++) {
			byte b = bytes[i];
			if (b == 0x09 || b == 0x0A || b == 0x0D || (b >= 0x20 && b <= 0x7E)) {
				printable++;
			}
		}
		return ((double) printable / total) > 0.9;
	}

	/**
	 * Text after the last dot with its case kept, so "a.tar.gz" gives "gz". A path without a dot,
	 * or one ending in a dot, gives an empty string.
	 */
	private String getFileExtension(String path) {
	    if (path == null || !path.contains(".")) return "";
	    return path.substring(path.lastIndexOf('.') + 1);
	}
	/**
	 * Expects a lowercased extension, as both validators pass it; "TXT" would not match here.
	 */
	private boolean isTextExtension(String ext) {
	    return ext.equals("txt")
	        || ext.equals("csv")
	        || ext.equals("xml")
	        || ext.equals("")
	        || ext.equals("");
	}
	private boolean startsWithSignature(byte[] data, byte[] sig) {
	    // A null or zero-length signature never matches, so a null from firstSignature or a text
	    // type's empty prefix is treated as no match.
	    if (sig == null || sig.length == 0) return false;
	    if (data.length < sig.length) return false;
	    for (int i = 0; i < sig.length; i++) {
	        if (data[i] != sig[i]) return false;
	    }
	    return true;
	}
	/**
	 * Turns every backslash into a forward slash, because the regex "\\\\" matches one literal
	 * backslash, so a\b\c.pdf becomes a/b/c.pdf. A null input throws NullPointerException.
	 */
	public static String fixFilePath(String inputPath) {
        return inputPath.replaceAll("\\\\", "/");
    }
	
	/**
	 * Checks the hot path first, then uses the same prefix-cut cold mapping as getFileByteArray
	 * without touching the Redis counter, and returns null when neither exists. Not synchronized;
	 * move, delete and getdownloadurl rely on it.
	 */
	@Override
	public File resolveFileLocation(String hotPath) {

	    File hotFile = new File(hotPath);
	    if (Files.exists(hotFile.toPath())) {
	        return hotFile;
	    }

	    if (Boolean.TRUE.equals(coldMigrationEnabled)) {

	        String currentPath = new File(mainPath).getParent();
	        String relativePath = hotPath.substring(currentPath.length());
	        String coldPathStr = coldPath + relativePath;

	        File coldFile = new File(coldPathStr);
	        if (Files.exists(coldFile.toPath())) {
	        	return coldFile;
	        }
	    }

	    return null;
	}
}

/*
 * Wraps one Azure file share, configured from azure-storage.properties, in helpers that create
 * directory chains, create and fill files, download, copy, delete and sign read URLs. Every method
 * goes through the single shareClient built in the constructor, so all paths are relative to that
 * share's root. Uploads follow a fixed order: directories are created one level at a time, then
 * createFile sizes the file and uploadRange writes the bytes from offset zero. Storage errors are
 * mostly printed and swallowed, so callers get a path or stream back even when the service call
 * failed.
 */
package in.oblaro.academia.server.document.service.impl;

import com.azure.storage.common.StorageSharedKeyCredential;
import com.azure.storage.file.share.ShareClient;
import com.azure.storage.file.share.ShareClientBuilder;
import com.azure.storage.file.share.ShareDirectoryClient;
import com.azure.storage.file.share.ShareFileClient;
import com.azure.storage.file.share.models.ShareStorageException;
import com.azure.storage.file.share.sas.ShareSasPermission;
import com.azure.storage.file.share.sas.ShareServiceSasSignatureValues;

import in.oblaro.academia.server.config.AcademiaPropertiesLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AzureStorageFileShareServiceUtils {

	/**
	 * Account name, connection string and share name come from the properties file, not from
	 * Spring, and stay null if that file cannot be read.
	 */
	private String ACCOUNT_NAME;
	private String CONNECTION_STRING;

	private String shareName;
	/**
	 * Injected by Spring after the constructor runs, so it is available only to methods called
	 * later, such as generateDownloadUrl.
	 */
	@Value("${azure.accountKey}")
	private String accountKey;

	ShareClient shareClient;

	/**
	 * An IOException while reading the properties is only printed; construction then goes on and
	 * builds the client from whatever fields were set, possibly null.
	 */
	public AzureStorageFileShareServiceUtils() {

		Properties propertiesEntity = new Properties();
		Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("azure-storage.properties");
		try (InputStream input = Files.newInputStream(path)) {
			propertiesEntity.load(input);

			ACCOUNT_NAME = propertiesEntity.getProperty("azure.accountName");
			CONNECTION_STRING = propertiesEntity.getProperty("azure.connectionString");
			shareName = propertiesEntity.getProperty("azure.shareName");

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		String shareURL = String.format("https://%s.file.core.windows.net", ACCOUNT_NAME);
		shareClient = new ShareClientBuilder().endpoint(shareURL).connectionString(CONNECTION_STRING)
				.shareName(shareName).buildClient();
	}

	/**
	 * Creates every segment except the last, which is taken as the file name, and returns the
	 * input unchanged. For "a/b/c.pdf" it creates "a" at the share root, then "b" inside "a/", and
	 * leaves "c.pdf" alone.
	 */
	public String createDirectoryAndSubDirectoryIfNotPresentInAzure(String directoryPath) {
		String[] directoryPathArray = directoryPath.split("/");

		StringBuilder parentDirectory = new StringBuilder();
		for (int i = 0; i < directoryPathArray.length - 1; i++) {
			String currentDirectory = directoryPathArray[i];

			// The first segment has no parent, so it is created from the share client; later ones
			// are created through the client of the path built so far.
			if (i == 0) {
				shareClient.createDirectoryIfNotExists(currentDirectory);
			} else {
				ShareDirectoryClient directoryClient = shareClient.getDirectoryClient(parentDirectory.toString());
				directoryClient.createSubdirectoryIfNotExists(currentDirectory);
			}
			// The trailing slash keeps parentDirectory a usable prefix for the next level, e.g.
			// "a/" then "a/b/".
			parentDirectory.append(currentDirectory).append("/");
		}
		return directoryPath;
	}

	/**
	 * Only reserves a file of data.length bytes; the bytes themselves are not written here, which
	 * writeFileInAzureFileShare does afterwards.
	 */
	public String createBlankFileInAzureFileShare(String filePath, byte[] data) {
		ShareFileClient file = shareClient.createFile(filePath, data.length);
		return file.getFilePath();
	}

	/**
	 * Writes data at offset zero of an existing file, so the file must already be at least
	 * data.length bytes long, as createBlankFileInAzureFileShare makes it. A ShareStorageException
	 * is printed and the path is still returned.
	 */
	public String writeFileInAzureFileShare(String filePath, byte[] data) throws IOException {
		ShareFileClient fileClient = shareClient.getFileClient(filePath);

		try (InputStream uploadData = new ByteArrayInputStream(data)) {
			fileClient.uploadRange(uploadData, data.length);
		} catch (ShareStorageException e) {
			System.out.println("Failed to upload the data. Reasons: " + e.getMessage());
		}
		return filePath;
	}

	/**
	 * Reads the whole stream into memory first because uploadRange needs the length up front; the
	 * caller's stream is not closed here.
	 */
	public String writeFileInAzureFileShareFromInputStream(String filePath, InputStream inputStream) throws IOException {
		ShareFileClient fileClient = shareClient.getFileClient(filePath);
		byte[] content = IOUtils.toByteArray(inputStream);

		try (InputStream uploadData = new ByteArrayInputStream(content)) {
			fileClient.uploadRange(uploadData, content.length);
		} catch (ShareStorageException e) {
			System.out.println("Failed to upload the data. Reasons: " + e.getMessage());
		}
		return filePath;
	}

	/**
	 * Backslashes and runs of slashes in the path are collapsed to single forward slashes before
	 * lookup. Any failure is printed, and the returned stream holds whatever was written before
	 * it, possibly nothing.
	 */
	public ByteArrayOutputStream downloadFileFormAzureFileShare(String filePath) {
		String newFilePath = fixFilePath(filePath);
		ShareFileClient fileClient = shareClient.getFileClient(newFilePath);
		System.out.println("In Azure Storage File new File Path : "+newFilePath);
		// Download the file's content.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			fileClient.download(stream);
		} catch (Throwable throwable) {
			System.err.printf("Downloading failed with exception. Message: %s%n"+filePath, throwable.getMessage());
		}
		return stream;
	}

	/**
	 * Creates the directory chain for directoryPath and uploads the stream as the file named by
	 * its last segment. Returns the built path, or "" if anything threw before that path was set.
	 */
	public String createDirAndSubDirIfNotPresentInAzureAndUploadContentWithInputStream(String directoryPath,
			InputStream inputStream) {
		String returnPath = "";
		try {
			// Split the directoryPath by "/"
			String[] directoryPathArray = directoryPath.split("/");
			// Trim empty strings (caused by leading slash)
			directoryPathArray = Arrays.stream(directoryPathArray).filter(StringUtils::isNotBlank)
					.toArray(String[]::new);

			List<String> directoryPathList = new ArrayList<>();

			// A path with no forward slash comes back from split as the input object itself, so
			// the identity check sends it to backslash splitting; e.g. a\b\c.pdf gives [a, b,
			// c.pdf].
			if (directoryPathArray.length == 1 && directoryPathArray[0] == directoryPath) {

				StringTokenizer st = new StringTokenizer(directoryPath, "\\");
				while (st.hasMoreTokens()) {
					String str = st.nextToken();
					if (StringUtils.isNotBlank(str)) {
						directoryPathList.add(str);
					}
				}
			}
			// Forward-slash paths, and any path that gave no backslash tokens, fall back to the
			// split array with stray backslashes stripped in place; Arrays.asList views that same
			// array.
			if(directoryPathList.isEmpty()) {
				removeBackslashes(directoryPathArray);
				directoryPathList = Arrays.asList(directoryPathArray);}

			System.err.println("directoryPathList :"+directoryPathList.toString());

			StringBuilder parentDirectory = new StringBuilder();
			// Directories are created for all segments but the last, which is appended as the file
			// name; for [a, b, c.pdf] the path grows "a", "a/b", "a/b/c.pdf". A single segment
			// yields "/c.pdf".
			for (int i = 0; i < directoryPathList.size(); i++) {
				String currentDirectory = directoryPathList.get(i);

				if (directoryPathList.size() - 1 != i) {
					if (i == 0) {
						shareClient.createDirectoryIfNotExists(currentDirectory);
						parentDirectory.append(currentDirectory);
					} else {
						ShareDirectoryClient directoryClient = shareClient.getDirectoryClient(parentDirectory.toString());
						directoryClient.createSubdirectoryIfNotExists(currentDirectory);
						parentDirectory.append("/").append(currentDirectory);
					}

				} else {
					parentDirectory.append("/").append(currentDirectory);
				}
			}

			// The stream is read only after the directories exist, and in full, because createFile
			// needs the length first.
			byte[] content = IOUtils.toByteArray(inputStream);
			InputStream uploadData = new ByteArrayInputStream(content);
			returnPath = parentDirectory.toString();

			// createFile sizes the file to the content length, then uploadRange fills it from
			// offset zero.
			shareClient.createFile(parentDirectory.toString(), content.length);
			ShareFileClient fileClient = shareClient.getFileClient(parentDirectory.toString());
			try {
				fileClient.uploadRange(uploadData, content.length);
			} catch (ShareStorageException e) {
				System.out.println("Failed to upload the data. Reasons: " + e.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnPath;
	}
	
	/**
	 * Same directory-and-upload sequence as the stream variant, but segments are neither filtered
	 * for blanks nor stripped of backslashes, and the input path is returned rather than the built
	 * one. An upload ShareStorageException is printed, not thrown.
	 */
	public String createDirAndSubDirIfNotPresentInAzureAndUploadContentWithByteArray(String directoryPath, byte[] content) throws IOException {
	    String[] directoryPathArray = directoryPath.split("/");

	    List<String> directoryPathList = new ArrayList<>();
	    if (directoryPathArray.length == 1 && directoryPathArray[0] == directoryPath) {
	        StringTokenizer st = new StringTokenizer(directoryPath, "\\");
	        while (st.hasMoreTokens()) {
	            directoryPathList.add(st.nextToken());
	        }
	    }
	    if(directoryPathList.isEmpty()) {
	        directoryPathList = Arrays.asList(directoryPathArray);
	    }

	    StringBuilder parentDirectory = new StringBuilder();
	    for (int i = 0; i < directoryPathList.size(); i++) {
	        String currentDirectory = directoryPathList.get(i);
	        if (directoryPathList.size() - 1 != i) {
	            if (i == 0) {
	                shareClient.createDirectoryIfNotExists(currentDirectory);
	                parentDirectory.append(currentDirectory);
	            } else {
	                ShareDirectoryClient directoryClient = shareClient.getDirectoryClient(parentDirectory.toString());
	                directoryClient.createSubdirectoryIfNotExists(currentDirectory);
	                parentDirectory.append("/").append(currentDirectory);
	            }
	        } else {
	            parentDirectory.append("/").append(currentDirectory);
	        }
	    }

	    InputStream uploadData = new ByteArrayInputStream(content);
	    shareClient.createFile(parentDirectory.toString(), content.length);
	    ShareFileClient fileClient = shareClient.getFileClient(parentDirectory.toString());
	    try {
	        fileClient.uploadRange(uploadData, content.length);
	    } catch (ShareStorageException e) {
	        System.out.println("Failed to upload the data. Reasons: " + e.getMessage());
	    }

	    return directoryPath;
	}

	
	/**
	 * Builds a read-only SAS URL valid from now for 24 hours, signed with the shared account key.
	 * filePath is used as given, without the separator cleanup done for downloads.
	 */
	public String generateDownloadUrl(String filePath) {
		String fileUrl = String.format("https://%s.file.core.windows.net/%s/%s", ACCOUNT_NAME, shareName, filePath);

		StorageSharedKeyCredential credential = new StorageSharedKeyCredential(ACCOUNT_NAME, accountKey);

		OffsetDateTime expiryTime = OffsetDateTime.now().plusHours(24); 

		ShareSasPermission permission = new ShareSasPermission().setReadPermission(true);

		ShareServiceSasSignatureValues values = new ShareServiceSasSignatureValues(expiryTime, permission)
				.setStartTime(OffsetDateTime.now())
				.setShareName(shareName)
				.setFilePath(filePath);

		String generateSas = values.generateSasQueryParameters(credential).encode();

		return fileUrl + "?" + generateSas;
	}

	/**
	 * Copies by downloading into memory and re-uploading to destPath. Download errors are caught
	 * inside downloadFileFormAzureFileShare, so only an IOException from the upload step makes
	 * this return the other status string.
	 */
	public String copyFileInShare(String srcPath, String destPath) {
		ByteArrayOutputStream downloadFileFormAzureFileShare = downloadFileFormAzureFileShare(srcPath);
		try {
			createDirAndSubDirIfNotPresentInAzureAndUploadContentWithByteArray(destPath, downloadFileFormAzureFileShare.toByteArray());
			return "success";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "failuer";
	}
	
	/**
	 * Every exception, not just a missing file, is reported as "not found" and swallowed.
	 */
	public void deleteFileFromAzureShare(String filePath) {
		try {
		ShareFileClient fileClient = shareClient.getFileClient(filePath);
		fileClient.delete();
		} catch (Exception e) {
			System.out.println("File not found to delete at path : "+filePath);
		}
	}

	/**
	 * Mutates the caller's array in place, e.g. b\ becomes b.
	 */
	private static void removeBackslashes(String[] array) {
        for (int i = 0; i < array.length; i++) {
            array[i] = array[i].replace("\\", "");
        }
    }
	private static String removeBackslashesFromString(String input) {
        return input.replace("\\", "");
    }
	
    /**
     * The regex collapses any run of backslashes and slashes, so a\\b//c becomes a/b/c.
     */
    private static String fixFilePath(String inputPath) {
        // Replace backslashes and multiple consecutive forward slashes with a single forward slash
        return inputPath.replaceAll("[\\\\/]+", "/");
    }
}

/*
 * Maps a stored photo path to its icon variant and, when remote storage is switched on, to a
 * download URL. The file name gets "_icon" inserted before its extension. On every call,
 * azure-storage.properties under AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH is read again.
 * Only when its azure.storage entry equals "yes", ignoring case, is the value replaced by the URL
 * that LocalFileHandler builds for "images" plus the slash-normalised icon path. Otherwise the
 * original value is returned.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.file.handler.impl.LocalFileHandler;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;

public class PhotoUrlFormatter implements ResultFormatter, DataFormatter{

	@Value("${document.constant.image.dir}")
    private String imageDir;

	/**
	 * Supplied through the constructor; builds the download URL when remote storage is on.
	 */
	private final LocalFileHandler localFileHandler;

	public PhotoUrlFormatter(LocalFileHandler localFileHandler) {
        this.localFileHandler = localFileHandler;
    }

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{
		if(value!= null) {
			try {
				String fileName=getFileNameWithoutExtension(value.toString());
				String fileExt=getFileExtension(value.toString());
				// For "docs/photo.jpg" this gives "photo_icon.jpg"; a name without extension such
				// as "photo" gives "photo_icon.".
				String newFileName=fileName+"_icon."+fileExt;

				String updatedPath = updateFileName(value.toString(), newFileName);
				
				Properties propertiesEntity = new Properties();
			    Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("azure-storage.properties"); 
			    try (InputStream stream = Files.newInputStream(path)) {
					propertiesEntity.load(stream);
					String isAzureShare = propertiesEntity.getProperty("azure.storage");
					if (isAzureShare.equalsIgnoreCase("yes")) {
						value = localFileHandler.getdownloadurl("images"+fixFilePath(updatedPath));
					}
			    }
			} catch (Exception e) {
				// Any failure, such as a missing properties file or entry, is printed here and the
				// incoming value is returned as is.
				e.printStackTrace();
			}
			
		} 
		return value;
	}

    private static String getFileName(String filePath) {
        Path path = Paths.get(filePath);
        return path.getFileName().toString();
    }
            
    /**
     * resolveSibling keeps the parent directories, so "docs/photo.jpg" with "photo_icon.jpg"
     * becomes "docs/photo_icon.jpg", written with the platform separator.
     */
    private static String updateFileName(String filePath, String newFileName) {
            Path path = Paths.get(filePath);
            Path updatedPath = path.resolveSibling(newFileName);
            return updatedPath.toString();
    }
    private static String getFileExtension(String filePath) {
            Path path = Paths.get(filePath);
            String fileName = path.getFileName().toString();
            // Only the last dot counts, so "a.tar.gz" gives the extension "gz" here and the base
            // name "a.tar" below.
            int lastDotIndex = fileName.lastIndexOf('.');
            if (lastDotIndex == -1) {
                return ""; // No extension found
            }
            return fileName.substring(lastDotIndex + 1);
        }
    
    private static String getFileNameWithoutExtension(String filePath) {
        Path path = Paths.get(filePath);
        String fileName = path.getFileName().toString();
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex == -1) {
            return fileName; // No extension found, return the original file name
        }
        return fileName.substring(0, lastDotIndex);
    }

	/**
	 * A Windows-style path such as a\b\c comes out as a/b/c.
	 */
	private static String fixFilePath(String inputPath) {
        // Replace any sequence of backslashes or forward slashes with a single forward slash
        return inputPath.replaceAll("[\\\\/]+", "/");
	}

    

}

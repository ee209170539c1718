package in.oblaro.academia.server.file.handler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;

/**
 * Storage operations addressed by string paths or URLs, with existence checks for String, File and
 * Path.
 */
public interface FileHandler {

  /**
   * Read entire content as byte array.
   * 
   * @param path
   *          of input file
   * @return byte array of the file content
   */
  byte[] read(String path);

  /**
   * Write content to a particular file path
   * 
   * @param path
   *          outpath to write the content
   * @param content
   *          to be written as file.
   */
  void write(String path, byte[] content);

  /**
   * The first argument is the source and the second the destination, for both copy and move.
   */
  void copy(String source, String destination);

  void move(String source, String destination);

  void delete(String path);

  byte[] readLocalFile(String imagepath);

  String writeToLocalFile(String path, byte[] content);

  String writeInputStream(String tempdestpath, InputStream is);

  /**
   * Returns a boxed Double, so callers unboxing it must handle null.
   */
  Double readAndGetFileSize(String fileid);

  String getdownloadurl(String imageUrl);

  File storeCompressedImage(BufferedImage image, String finalPath);

  String syncImageAzureToLocal(String sourceFile);
  
  Boolean isFileExists(String path);
  
  Boolean isFileExists(File file);
  
  Boolean isFileExists(Path path);
  
  File resolveFileLocation(String fileUrl);

}

/*
 * Static checks on local paths: isEmpty is true only for an existing zero-byte regular file;
 * isValidFile needs an existing, readable path that isEmpty rejects.
 */
package in.oblaro.academia.server.cas.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileInspector {

    public static boolean isEmpty(Path path) {
        try {
            return path != null && Files.isRegularFile(path) && Files.size(path) == 0;
        } catch (IOException e) {
            System.err.println("Error checking file size: " + e.getMessage());
            // A size-read error counts as not empty, so isValidFile can still accept that path.
            return false;
        }
    }

    public static boolean isValidFile(Path path) {
        return path != null && Files.exists(path) && Files.isReadable(path) && !isEmpty(path);
    }

}

package in.oblaro.academia.server.util.log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Writes an exception with its stack trace to a file of its own, named after the failing job
 * and the time ({@code <filename>.log}), in the directory of the system property
 * {@code academia.log.dir} (default {@code logs}). Written from its caller: the original class
 * is not in the project.
 */
public final class CustomLogger {

	private CustomLogger() {
	}

	public static void logMessage(String filename, Exception exception) throws IOException {
		Path directory = Paths.get(System.getProperty("academia.log.dir", "logs"));
		Files.createDirectories(directory);
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		Files.write(directory.resolve(filename + ".log"), stackTrace.toString().getBytes(StandardCharsets.UTF_8));
	}
}

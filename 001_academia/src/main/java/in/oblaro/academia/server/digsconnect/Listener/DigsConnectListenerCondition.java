/*
 * Decides at Spring startup whether the queue listener bean is registered. It reads two property
 * files directly from the directory named by the ACADEMIA_PROPERTIES environment variable, not
 * from the Spring environment. matches delegates to readPropertyValue, which returns the text
 * "true" only when the job-server file sets isJobTomcat to 1 and the integration file enables
 * DigsConnect; any other outcome, errors included, yields "false".
 */
package in.oblaro.academia.server.digsconnect.Listener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class DigsConnectListenerCondition implements Condition {
	public static final Path OUTPUT_DIRECTORY_PATH = Paths.get(System.getenv("ACADEMIA_PROPERTIES"));
    public static final String PROPERTY_FILE_NAME = "quartz-tomcat.properties"; 
    public static final String PROPERTY_VALUE = "isJobTomcat";
    public static final String PROPERTY_FILE_NAME_OTHER = "digsconnect_integration.properties"; 
    public static final String PROPERTY_VALUE_OTHER = "academia.digsconnect.integration.enabled";
    
    public String readPropertyValue() {
		List<File> files = null;
		List<File> filesOther = null;
		Properties prop1 = new Properties();
		Properties prop2 = new Properties();
		try {
			// The directory is listed once per file name. Matching is on the end of the full path,
			// and when several entries match, the first one listed is used.
			try (Stream<Path> listing = Files.list(OUTPUT_DIRECTORY_PATH)) {
				files = listing.map(Path::toFile)
						.filter(f -> f.toString().endsWith(PROPERTY_FILE_NAME)).filter(File::isFile)
						.collect(Collectors.toList());
			}
			
			try (Stream<Path> listingOther = Files.list(OUTPUT_DIRECTORY_PATH)) {
				filesOther = listingOther.map(Path::toFile)
						.filter(f -> f.toString().endsWith(PROPERTY_FILE_NAME_OTHER)).filter(File::isFile)
						.collect(Collectors.toList());
			}
			
			// With no matching file, get(0) throws; the outer catch prints the error and the
			// method returns "false".
			File file = files.get(0);
			File fileOther = filesOther.get(0);
			
			try (InputStream is1 = new FileInputStream(file);InputStream is2 = new FileInputStream(fileOther);) {
				prop1.load(is1);
				prop2.load(is2);
				// Both checks are exact, case-sensitive string comparisons, so "TRUE" or "01"
				// leave the listener off. A missing key throws and also ends in "false".
				if(prop1.getProperty(PROPERTY_VALUE).equals("1") && prop2.getProperty(PROPERTY_VALUE_OTHER).equals("true"))
					return "true";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "false";
	}

	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		return Boolean.parseBoolean(readPropertyValue());
	}

}

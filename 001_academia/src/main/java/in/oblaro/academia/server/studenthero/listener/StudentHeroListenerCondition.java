/*
 * Decides whether the StudentHero queue listener is created. It looks in the directory named by
 * the ACADEMIA_PROPERTIES environment variable for a Quartz Tomcat properties file and a
 * StudentHero integration file. It answers true only when the first has isJobTomcat=1 and the
 * second has studenthero.isactive=yes. Any failure counts as false.
 */
package in.oblaro.academia.server.studenthero.listener;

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
import org.springframework.stereotype.Component;

@Component("studentHeroListenerCondition")
public class StudentHeroListenerCondition implements Condition {

   /**
    * Read once when the class loads; if the variable is unset, Paths.get(null) throws and the
    * class fails to initialise.
    */
   public static final Path OUTPUT_DIRECTORY_PATH =
            Paths.get(System.getenv("ACADEMIA_PROPERTIES"));

	public static final String PROPERTY_FILE_NAME = "quartz-tomcat.properties";
	public static final String PROPERTY_VALUE = "isJobTomcat";

	public static final String PROPERTY_FILE_NAME_OTHER = "studenthero-integration.properties";
	public static final String PROPERTY_VALUE_OTHER = "studenthero.isactive";

    public String readPropertyValue() {

        List<File> files = null, files_other = null;
        File prop,prop_other;
        Properties properties = new Properties();
        Properties properties_other = new Properties();
        try {
            // Matches on the end of the full path string, so a file such as
            // old-quartz-tomcat.properties also qualifies; the listing order is not defined.
            try (Stream<Path> listing = Files.list(OUTPUT_DIRECTORY_PATH)) {
                files = listing
                    .map(Path::toFile)
                    .filter(path -> path.toString().endsWith(PROPERTY_FILE_NAME))
                    .filter(File::isFile)
                    .collect(Collectors.toList());
            }
            try (Stream<Path> listing_other = Files.list(OUTPUT_DIRECTORY_PATH)) {
                files_other = listing_other
                    .map(Path::toFile)
                    .filter(path -> path.toString().endsWith(PROPERTY_FILE_NAME_OTHER))
                    .filter(File::isFile)
                    .collect(Collectors.toList());
            }

            // With no matching file, get(0) throws IndexOutOfBoundsException, which the outer
            // catch turns into "false".
            prop = files.get(0);
            prop_other = files_other.get(0);
              try (InputStream input = new FileInputStream(prop)) {
                  try (InputStream input_other = new FileInputStream(prop_other)) {
                  // load both properties files
                  properties.load(input);
                  properties_other.load(input_other);

                  // active only on the job tomcat with the integration switched on
                  return (properties.getProperty(PROPERTY_VALUE).equals("1") &&
                          properties_other.getProperty(PROPERTY_VALUE_OTHER).equals("yes")) ?  "true" : "false";
                  } catch (Exception ex) {
                  ex.printStackTrace();
                  return "false";
                  }
              } catch (Exception ex) {
               ex.printStackTrace();
               return "false";
               }
        } catch (Exception ex) {
               ex.printStackTrace();
               return "false";
            }
    }

    @Override
    public boolean matches(ConditionContext context,
            AnnotatedTypeMetadata metadata) {

        // Only the string "true" parses to true, so every error path disables the listener.
        return (Boolean.parseBoolean(readPropertyValue()));
    }
}

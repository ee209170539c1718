package in.oblaro.academia.server.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

/**
 * The folder that holds the application's .properties files, named by the ACADEMIA_PROPERTIES
 * environment variable, like the listener conditions and jobs that read it themselves. Declared
 * as a bean, it also resolves ${...} placeholders from every .properties file in that folder.
 */
public class AcademiaPropertiesLoader extends PropertySourcesPlaceholderConfigurer {

	public static final Path OUTPUT_DIRECTORY_PATH = Paths.get(System.getenv("ACADEMIA_PROPERTIES"));

	public AcademiaPropertiesLoader() throws IOException {
		List<Resource> locations = new ArrayList<>();
		try (Stream<Path> files = Files.list(OUTPUT_DIRECTORY_PATH)) {
			files.filter(path -> path.toString().endsWith(".properties")).filter(Files::isRegularFile).sorted()
					.forEach(path -> locations.add(new FileSystemResource(path.toFile())));
		}
		setLocations(locations.toArray(new Resource[locations.size()]));
	}
}

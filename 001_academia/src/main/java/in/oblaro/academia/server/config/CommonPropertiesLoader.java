package in.oblaro.academia.server.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Settings read outside Spring (jobs, helpers, static fields): common.properties in the
 * ACADEMIA_PROPERTIES folder, loaded once on first use.
 */
public final class CommonPropertiesLoader {

	private static final Logger LOG = LogManager.getLogger(CommonPropertiesLoader.class);

	public static final String PROPERTY_FILE_NAME = "common.properties";

	private static volatile CommonPropertiesLoader instance;

	private final Properties properties = new Properties();

	private CommonPropertiesLoader() {
		Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve(PROPERTY_FILE_NAME);
		try (InputStream input = Files.newInputStream(path)) {
			properties.load(input);
		} catch (IOException e) {
			LOG.error("Cannot read " + path, e);
		}
	}

	public static CommonPropertiesLoader getInstance() {
		if (instance == null) {
			synchronized (CommonPropertiesLoader.class) {
				if (instance == null) {
					instance = new CommonPropertiesLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * The value of the key, or null when common.properties lacks it.
	 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}

package in.oblaro.academia.server.util;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Spring condition for the queue listeners of the node that runs jobs: it matches only when
 * quartz-tomcat.properties in the ACADEMIA_PROPERTIES directory says isJobTomcat=1 (the
 * LimeSurvey listeners also need their own flag: RabbitListenerEnabledForLimeSurveyCondition).
 */
public class RabbitListenerEnabledCondition implements Condition {

	public static final String PROPERTY_FILE_NAME = "quartz-tomcat.properties";
	public static final String PROPERTY_VALUE = "isJobTomcat";

	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		String folder = System.getenv("ACADEMIA_PROPERTIES");
		if (folder == null) {
			return false;
		}
		Path path = Paths.get(folder, PROPERTY_FILE_NAME);
		Properties properties = new Properties();
		try (InputStream input = Files.newInputStream(path)) {
			properties.load(input);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return "1".equals(properties.getProperty(PROPERTY_VALUE));
	}
}

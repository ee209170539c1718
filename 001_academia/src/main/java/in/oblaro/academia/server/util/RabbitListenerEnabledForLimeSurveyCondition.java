/*
 * A Spring condition that matches only when two property files in the directory named by the
 * ACADEMIA_PROPERTIES environment variable agree: the quartz-tomcat file must have isJobTomcat
 * equal to "1", and the limesurvey file must have the survey flag equal to "true".
 * readPropertyValue lists the directory once for each file name and loads the first match of each.
 * It returns the answer as the string "true" or "false", which matches parses. Exceptions raised
 * inside readPropertyValue are printed and end in "false".
 */
package in.oblaro.academia.server.util;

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

public class RabbitListenerEnabledForLimeSurveyCondition implements Condition {
	/**
	 * Resolved once, when the class is loaded, from the environment rather than from Spring
	 * properties.
	 */
	public static final Path OUTPUT_DIRECTORY_PATH = Paths.get(System.getenv("ACADEMIA_PROPERTIES"));
	public static final String PROPERTY_FILE_NAME = "quartz-tomcat.properties";
	public static final String PROPERTY_VALUE = "isJobTomcat";
	public static final String PROPERTY_FILE_NAME_OTHER = "limesurvey_integration.properties";
	public static final String PROPERTY_VALUE_OTHER = "erp.event.driven.survey.enable";
	public String readPropertyValue() {
		List<File> propFiles = null;
		List<File> otherPropFiles = null;
		Properties properties = new Properties();
		Properties otherProperties = new Properties();
		try {
			try (Stream<Path> files = Files.list(OUTPUT_DIRECTORY_PATH)) {
				propFiles = files.map(Path::toFile)
						.filter(path -> path.toString().endsWith(PROPERTY_FILE_NAME)).filter(File::isFile)
						.collect(Collectors.toList());
			}
			try (Stream<Path> otherFiles = Files.list(OUTPUT_DIRECTORY_PATH)) {
				otherPropFiles = otherFiles.map(Path::toFile)
						.filter(path -> path.toString().endsWith(PROPERTY_FILE_NAME_OTHER)).filter(File::isFile)
						.collect(Collectors.toList());
			}
			// An empty match list makes get(0) throw, and the outermost catch turns that into
			// "false". With several matching names, the file picked depends on the listing order,
			// which Files.list does not specify.
			File propFile = propFiles.get(0);
			File otherPropFile = otherPropFiles.get(0);
			try (InputStream input = new FileInputStream(propFile)) {
				try (InputStream otherInput = new FileInputStream(otherPropFile)) {
					properties.load(input);
					otherProperties.load(otherInput);
			        // A missing key yields null, so equals throws and the catch below yields
			        // "false". The comparison is case-sensitive: isJobTomcat=1 with the flag set
			        // to TRUE gives "false".
			        return (properties.getProperty(PROPERTY_VALUE).equals("1") && otherProperties.getProperty(PROPERTY_VALUE_OTHER).equals("true") ) ? "true" : "false";
			    } catch (Exception o) {
			    	o.printStackTrace();
			    }
		    } catch (Exception i) {
		    	i.printStackTrace();
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "false";
	}

	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		// Boolean.parseBoolean is true only for "true", ignoring case, so every failure path above
		// counts as no match.
		return Boolean.parseBoolean(readPropertyValue());
	}
}

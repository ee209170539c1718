package in.oblaro.academia.server.config;

import org.springframework.context.EmbeddedValueResolverAware;
import org.springframework.stereotype.Component;
import org.springframework.util.StringValueResolver;

/**
 * The value of a setting whose key is known only at run time (a document root named in a row, for
 * example), from the same settings the @Value fields read (AcademiaPropertiesLoader: every
 * *.properties file of the ACADEMIA_PROPERTIES folder).
 */
@Component("academiaPropertiesFetcher")
public class AcademiaPropertiesFetcher implements EmbeddedValueResolverAware {

	private StringValueResolver resolver;

	@Override
	public void setEmbeddedValueResolver(StringValueResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * The setting's value, or null when no settings file holds the key.
	 */
	public String getDynamicPropertyValue(String key) {
		try {
			return resolver.resolveStringValue("${" + key + "}");
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}

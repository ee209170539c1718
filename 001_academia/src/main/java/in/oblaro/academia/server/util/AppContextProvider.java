package in.oblaro.academia.server.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Gives code that Spring does not create (the security filters) the beans of the server's
 * application context by type, once the context has started.
 */
@Component
public class AppContextProvider implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		setContext(context);
	}

	private static void setContext(ApplicationContext context) {
		applicationContext = context;
	}

	/**
	 * The one bean of this type; throws when there is none or more than one.
	 */
	public static <T> T getBean(Class<T> type) {
		return applicationContext.getBean(type);
	}
}

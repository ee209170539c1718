package in.oblaro.academia.server.security;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Records where the web application's "resources" folder lies on disk, for code that builds file
 * paths without a request at hand (reports, marksheets, jobs). Classes that copy RESOURCE_PATH
 * into static fields read it when they load, so this listener must come before the Spring context
 * loader in web.xml.
 */
public class ContextListener implements ServletContextListener {

	/**
	 * Real path of the web application's "resources" folder; null until the context starts.
	 */
	public static String RESOURCE_PATH;

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		RESOURCE_PATH = servletContextEvent.getServletContext().getRealPath("resources");
	}

	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}
}

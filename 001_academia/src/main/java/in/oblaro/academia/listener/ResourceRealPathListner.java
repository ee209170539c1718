/*
 * Servlet context listener whose startup and shutdown callbacks are both empty, so registering it
 * changes nothing.
 */
package in.oblaro.academia.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ResourceRealPathListner implements ServletContextListener {

	@Override
	public void contextDestroyed(ServletContextEvent arg0) {

		
	}

	@Override
	public void contextInitialized(ServletContextEvent arg0) {

		
	}
	
}

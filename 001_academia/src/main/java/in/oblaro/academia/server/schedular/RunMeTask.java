/*
 * Serializable task whose single action, printMe, logs the current date and time through its Log4j
 * logger.
 */
package in.oblaro.academia.server.schedular;

import java.io.Serializable;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RunMeTask implements Serializable {

	private Logger LOGGER = LogManager.getLogger(RunMeTask.class);
	
	private static final long serialVersionUID = 1L;


	public void printMe() {
		LOGGER.info("Task executed on : " + new Date());
	}
}

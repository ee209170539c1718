/*
 * Quartz job that logs a message followed by the timeout value on each run. The timeout is an int
 * set through its setter, so it stays 0 if never supplied.
 */
package in.oblaro.academia.server.schedular;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class SimpleJob extends QuartzJobBean {

	private Logger LOGGER = LogManager.getLogger(RunMeJob.class);
	private int timeout;
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}



	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		LOGGER.info("JOB executed"+ timeout);
	
	}

}

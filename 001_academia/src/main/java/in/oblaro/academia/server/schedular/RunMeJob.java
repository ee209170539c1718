/*
 * Quartz job that, on each run, calls the injected RunMeTask to log the current time and then logs
 * the contextData string. Both values come in through setters, which QuartzJobBean fills from the
 * job data map before executing.
 */
package in.oblaro.academia.server.schedular;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class RunMeJob extends QuartzJobBean {

	private Logger LOGGER = LogManager.getLogger(RunMeJob.class);
	private RunMeTask runMeTask;
	private String contextData;

	public void setRunMeTask(RunMeTask runMeTask) {
		this.runMeTask = runMeTask;
	}
	
	public void setContextData(String contextData) {
		this.contextData = contextData;
	}

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		runMeTask.printMe();
		LOGGER.info("  contextData : "+this.contextData);
	}

}

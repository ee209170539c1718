/*
 * Starts the Quartz scheduler on the instance configured as the job server, after asking the
 * triggers service to update misfiring triggers.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import org.quartz.SchedulerException;
import org.quartz.impl.StdScheduler;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("pauseJobHelper")
public class PauseJobHelper {
	@Value("${jobsTobePaused}")
	private String jobNamesToBePaused;

	@Value("${isJobTomcat}")
	private String isJobTomcat;
	/**
	 * Updates misfiring triggers and starts the scheduler when this instance is
	 * configured as the job server.
	 */
	public  void startSchedular() {
		try {
			// Both beans are fetched from the application context by id at call time instead of
			// being injected.
			QrtzTriggersService qrtzTriggersService = (QrtzTriggersService) ServerApplicationContextUtil
					.getBeanById("qrtzTriggersService");
			StdScheduler stdScheduler = (StdScheduler) ServerApplicationContextUtil.getBeanById("stdScheduler");
			// Only the value "1", in any case, starts the scheduler; otherwise nothing happens. A
			// SchedulerException is printed and the scheduler stays unstarted.
			if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("1")) {
				qrtzTriggersService.updateMisfiringForTrigger();
				stdScheduler.start();
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	}
}

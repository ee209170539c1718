/*
 * On each run, when the Blackboard integration properties report active as "yes" (in any letter
 * case), asks BlackBoardService to process user inactivity under this job's name; otherwise it
 * only logs that the integration is inactive. Start, completion and failure go through the
 * inherited job-log methods, and a caught exception is also printed to standard error.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.blackboard.service.BlackBoardService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class UserInActiveInBlackboardJob extends AbstractAcademiaJob {

	/**
	 * Uses the named logger of the create-and-update Blackboard users job, so both jobs write to
	 * that logger.
	 */
	private final static Logger JOB_LOGGER = LogManager.getLogger("CreateAndUpdateUsersInBlackboardLogger");
	/**
	 * These static references are reassigned from the application context on every run and shared
	 * by all instances of the class.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static BlackboardApiIntegrationProperties blackboardApiIntegrationProperties;

	private static BlackBoardService blackBoardService;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		// Bean and job-name lookups happen before the try block, so a failure here is not written
		// to the job log.
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");

		blackboardApiIntegrationProperties = (BlackboardApiIntegrationProperties) ServerApplicationContextUtil
				.getBeanById("blackboardApiIntegrationProperties");

		blackBoardService = (BlackBoardService) ServerApplicationContextUtil.getBeanById("blackBoardService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {

			JOB_LOGGER.info("User Inactivity in Blackboard Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// A null value from getActive throws inside the try block and is handled by
			// logJobException.
			if (blackboardApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
				blackBoardService.proccesUserInActiveInBlackBoard(jobName);
			} else {
				JOB_LOGGER.info("blackboard User Inactivity in Blackboard Job Completed with status blackboard inactive");

			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}

	}
}

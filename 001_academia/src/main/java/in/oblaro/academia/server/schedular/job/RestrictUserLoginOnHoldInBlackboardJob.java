/*
 * Runs as a Quartz job that cannot overlap with itself and passes on-hold user restrictions to
 * Blackboard. Each run looks up its services from the Spring application context and opens a job
 * log entry. It then reads the last recorded start time of the job, using the current time when
 * there is none. Only when the Blackboard integration flag is "yes" does it hand that time to the
 * Blackboard service. The log entry is marked complete afterwards, and failures are logged,
 * recorded and rethrown.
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
public class RestrictUserLoginOnHoldInBlackboardJob extends AbstractAcademiaJob {

	/**
	 * Output goes to the Log4j logger with this fixed name, so it lands wherever that logger is
	 * configured.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("CreateAndUpdateUsersInBlackboardLogger");
	/**
	 * These static references are reassigned from the application context at the start of every
	 * execution and hold no other state between runs.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static BlackboardApiIntegrationProperties blackboardApiIntegrationProperties;
	private static BlackBoardService blackBoardService;

	/**
	 * Core method executed by the Quartz scheduler to perform the job operations.
	 * @param context The job execution context provided by Quartz.
	 * @throws JobExecutionException If an error occurs during job execution.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Captured once so that the start entry and the completion entry carry the same timestamp.
		Date startDate = new Date();
		AcademiaJobDetailLogs academiaJobDetailLogs = null;
		String jobClassName = getClass().getName();
		// Stays null if the failure happens before the name lookup, which the catch block checks
		// for.
		String jobName = null;
		try {
			qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
					.getBeanById("qrtzJobDetailsService");
			academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
					.getBeanById("academiaJobDetailLogsService");
			blackboardApiIntegrationProperties = (BlackboardApiIntegrationProperties) ServerApplicationContextUtil
					.getBeanById("blackboardApiIntegrationProperties");
			blackBoardService = (BlackBoardService) ServerApplicationContextUtil.getBeanById("blackBoardService");
			// The name is looked up in the scheduler's job records by this class's fully qualified
			// name, and the log entries are filed under it.
			jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
			academiaJobDetailLogs = new AcademiaJobDetailLogs();
			JOB_LOGGER.info("restrictUserLoginOnHoldInBlackboardJob Job started on : {}", startDate);
			// The returned entry replaces the fresh one, and that returned instance is the one
			// marked complete later.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			Date lastActivity = academiaJobDetailLogsService
					.findLastStartTimeOfJobByName("Restrict User Login on Hold in Blackboard");
			// With no earlier start on record, the current time is passed to the service.
			if (lastActivity == null) {
				lastActivity = new Date();
			}
			// A null or any other value than "yes", in any letter case, takes the inactive branch.
			if ("yes".equalsIgnoreCase(blackboardApiIntegrationProperties.getActive())) {
				// The service's string result is only written to the log.
				String proccesUserPushInBlackBoard = blackBoardService.proccesHoldOnUserInBlackBoard(lastActivity,
						null);
				JOB_LOGGER.info("blackboard restrictUserLoginOnHoldInBlackboardJob Job Completed with result: {}",
						proccesUserPushInBlackBoard);
			} else {
				JOB_LOGGER.info(
						"blackboard restrictUserLoginOnHoldInBlackboardJob Job Completed with status: {}",
						"blackboard inactive");
			}
			// Reached in both branches, so a run with the integration inactive is still logged as
			// completed.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			JOB_LOGGER.error(
					"Exception occurred while executing RestrictUserLoginOnHoldInBlackboardJob: ",
					exception);
			// The failure goes on the started log entry under the job name when there is one, else
			// on a fresh entry under the class name. It is then rethrown so Quartz records the
			// execution as failed.
			logJobException(startDate, jobName != null ? jobName : jobClassName, exception,
					academiaJobDetailLogs != null ? academiaJobDetailLogs : new AcademiaJobDetailLogs());
			throw new JobExecutionException("Job execution failed", exception);
		}

	}
}

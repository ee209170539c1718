/*
 * Pushes courses and then course sections to Canvas on a schedule when the Canvas integration is
 * switched on, and records each run in the job detail log. A run gets its service beans from the
 * application context and opens a log record. It then reads a cut-off time from the log service
 * and calls the course push, followed by the section push, passing each the run's start time and
 * that cut-off. At the end it closes the log record; if any exception occurs, it is recorded
 * against the same record instead.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.canvas.service.CanvasService;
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

// the @DisallowConcurrentExecution tells Quartz to not execute multiple instances of the this job concurrently. 
// If a job execution is triggered before the finishing of the previous execution, the second instance will wait for the previous execution to finish.
@DisallowConcurrentExecution
@Component
public class CreateCourseAndCourseSectionInCanvasJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("CreateCourseAndCourseSectionInCanvasLogger");
	
	/**
	 * Static holders that every run refreshes from the application context.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService = null;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService = null;
	private static CanvasIntegrationProperties canvasIntegrationProperties = null;
	private static CanvasService canvasService = null;
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		canvasIntegrationProperties = (CanvasIntegrationProperties) ServerApplicationContextUtil.getBeanById("canvasIntegrationProperties");
		canvasService = (CanvasService) ServerApplicationContextUtil.getBeanById("canvasService");

		// Log entries are keyed by the scheduler's configured name for this class; this lookup
		// runs before the try, so a failure here is not logged through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			JOB_LOGGER.info("CreateCourseAndCourseSectionInCanvas Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// Cut-off given to both pushes; when the log service has none for this name, the
			// current time is used.
			Date lastActivity = academiaJobDetailLogsService
					.findLastStartTimeOfJobByName("Create Course And Course Section In Canvas");
			if (lastActivity == null) {
				lastActivity = new Date();
			}

			// Case-insensitive match on "yes"; any other value skips both pushes, but the run is
			// still logged as completed.
			if (canvasIntegrationProperties.getCanvasActive().equalsIgnoreCase("yes")) {
				JOB_LOGGER.info("CreateCourseAndCourseSectionInCanvas Job Course Push flow Started");
				// Courses are pushed before sections, and both calls receive the same start time
				// and cut-off.
				canvasService.proccesCoursePushInCanvas(startDate, lastActivity);
				
				JOB_LOGGER.info("CreateCourseAndCourseSectionInCanvas Job Course Section Push flow Started");
				canvasService.proccesCourseSectionPushInCanvas(startDate, lastActivity);
			}
			else {
				JOB_LOGGER.info("CreateCourseAndCourseSectionInCanvas Job Completed with status canvas inactive");
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch(Exception exception) {
			// The exception is recorded but not rethrown, so the scheduler sees the run as ended
			// normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
		
	}

}

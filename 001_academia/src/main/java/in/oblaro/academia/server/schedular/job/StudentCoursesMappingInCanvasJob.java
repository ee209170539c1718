/*
 * Scheduled Quartz job that, when the Canvas integration is switched on, hands the student course
 * mapping work to CanvasService, passing this run's start time and the latest recorded start time
 * for the job. Service beans are looked up from the application context into static fields at the
 * start of each run. The inherited logExecutedJobs and logJobException helpers record the run's
 * start and then its completion or failure on one log entry.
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

/**
 * Quartz does not run two executions of this job detail at the same time.
 */
@DisallowConcurrentExecution
@Component
public class StudentCoursesMappingInCanvasJob extends AbstractAcademiaJob {
	private static final Logger JOB_LOGGER = LogManager.getLogger("StudentCoursesMappingInCanvasLogger");
	
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static CanvasIntegrationProperties canvasIntegrationProperties;
	
	private static CanvasService canvasService;
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		// These lookups and the job name lookup below run outside the try block, so an exception
		// thrown here is not recorded by logJobException.
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		canvasIntegrationProperties =  (CanvasIntegrationProperties) ServerApplicationContextUtil.getBeanById("canvasIntegrationProperties");
		canvasService= (CanvasService) ServerApplicationContextUtil.getBeanById("canvasService");
		
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {
			JOB_LOGGER.info("StudentCoursesMappingInCanvas Job started on : " + startDate);
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// Latest recorded start time under this job name; the current time is used when none
			// exists.
			Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Student Courses Mapping In Canvas");
			if( lastActivity == null ) {
				lastActivity = new Date();
			}
			
			// The comparison ignores case, so any casing of "yes" enables the push; other values
			// only log and complete.
			if(canvasIntegrationProperties.getCanvasActive().equalsIgnoreCase("yes")){
				JOB_LOGGER.info("StudentCoursesMappingInCanvas Job Course Push flow Started");
				// Receives both the moment this run began and the lastActivity value found above.
				canvasService.proccesStudentCoursesMappingInCanvas(startDate, lastActivity);
			}else {
				JOB_LOGGER.info("StudentCoursesMappingInCanvas Job Completed with status canvas inactive");
			}
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			
		} catch (Exception exception) {
			this.logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
		
	}

}

/*
 * Quartz job that runs the survey service's scheduled send once per run, bracketed by start and
 * completion records in the base class's job log.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AcademiaLimeSurveyService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is in progress, so overlapping runs
 * cannot send the same surveys twice.
 */
@DisallowConcurrentExecution
public class AcademiaSendSurveyJob extends AbstractAcademiaJob {
	
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");
	private static QrtzJobDetailsService qrtzJobDetailsService;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		// Get class name and job name
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The name comes from the scheduler's stored entry for this class and labels both log
		// records.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// This lookup and the name lookup happen before the try, so a failure here escapes without
		// a job log record.
		AcademiaLimeSurveyService academiaLimeSurveyService = (AcademiaLimeSurveyService)ServerApplicationContextUtil.getBeanById("academiaLimeSurveyService");
		try {
			JOB_LOGGER.info("Academia LimeSurvey Job started on : " + startDate);
			//set job execution logs
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			//method call for send survey
			academiaLimeSurveyService.sendScheduledSurvey();
			JOB_LOGGER.info("Academia LimeSurvey Job Completed ");
			//set job execution logs
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// An exception from the send skips the completion log call, is recorded against the
			// start entity instead, and is not rethrown.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
}

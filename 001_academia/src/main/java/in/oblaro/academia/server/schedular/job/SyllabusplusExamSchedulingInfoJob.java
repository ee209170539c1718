/*
 * Quartz job that builds the exam-scheduling CSV by passing the configured output path and its own
 * start time to the exam scheduling service. Each collaborator is fetched by bean id from the
 * application context on every run, not injected. A start entry is written through the inherited
 * logExecutedJobs before the work and a completion entry after it, both keyed by the job name. On
 * any failure logJobException records it instead.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SyllabusplusExamSchedulingInfoService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job again while an earlier run of the same job detail is still
 * executing.
 */
@DisallowConcurrentExecution
public class SyllabusplusExamSchedulingInfoJob extends AbstractAcademiaJob{
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	/**
	 * Static, but reassigned from the context at the start of every run, so it always holds the
	 * current bean.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static SyllabusplusExamSchedulingProperties syllabusplusExamSchedulingProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is looked up by this class's fully qualified name. This call sits outside
		// the try, so an exception here leaves executeInternal with no failure entry logged.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		SyllabusplusExamSchedulingInfoService syllabusplusExamSchedulingInfoService = (SyllabusplusExamSchedulingInfoService) ServerApplicationContextUtil.getBeanById("syllabusplusExamSchedulingInfoService");
		
		try {
			JOB_LOGGER.info("Syllabusplus Exam Schedule Information Job started on : " + startDate);

			// The log object returned here replaces the fresh one and is then passed to both the
			// completion call and logJobException.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName,
					false, academiaJobDetailLogs, true, context);

			// Bean id must match the @Service name on SyllabusplusExamSchedulingProperties.
			syllabusplusExamSchedulingProperties = (SyllabusplusExamSchedulingProperties) ServerApplicationContextUtil
					.getBeanById("syllabusplusExamSchedulingProperties");
			// Uses the same startDate as the log entries for this run.
			syllabusplusExamSchedulingInfoService.generateExamSchedulingInfoCSV(syllabusplusExamSchedulingProperties.getSyllabusfilepath(), startDate);

			JOB_LOGGER.info("Syllabusplus Exam Schedule Information Job Completed ");

			logExecutedJobs(startDate, jobName, true,
					academiaJobDetailLogs, false);
			

		} catch (Exception exception) {
			// The failure is logged and its stack trace printed, but nothing is rethrown, so
			// Quartz sees the run as finished normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}

		
	}

}

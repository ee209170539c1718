/*
 * Quartz job that writes the student exam-scheduling CSV. It reads the output path from the
 * student properties bean and passes it with the run's start time to
 * generateExamSchedulingStudentInfoCSV on the shared exam scheduling service. Collaborators are
 * looked up by bean id on each run. The work is bracketed by start and completion entries from
 * logExecutedJobs, and logJobException records any failure.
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
 * Quartz will not overlap runs of the same job detail.
 */
@DisallowConcurrentExecution
public class SyllabusplusExamSchedulingStudentInfoJob extends AbstractAcademiaJob{
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	private static QrtzJobDetailsService qrtzJobDetailsService;
	/**
	 * Static field, refreshed from the context on every run before it is read.
	 */
	private static SyllabusplusExamSchedulingStudentProperties syllabusplusExamSchedulingStudentProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This lookup by fully qualified class name runs before the try, so a failure here is not
		// recorded through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		SyllabusplusExamSchedulingInfoService syllabusplusExamSchedulingInfoService = (SyllabusplusExamSchedulingInfoService) ServerApplicationContextUtil.getBeanById("syllabusplusExamSchedulingInfoService");
		try {
			JOB_LOGGER.info("Syllabusplus Exam Schedule Information Job started on : " + startDate);

			// Keep the returned log object. The completion call and the failure handler both
			// receive it.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName,
					false, academiaJobDetailLogs, true, context);

			// Id must equal the @Service name on SyllabusplusExamSchedulingStudentProperties.
			syllabusplusExamSchedulingStudentProperties = (SyllabusplusExamSchedulingStudentProperties) ServerApplicationContextUtil
					.getBeanById("syllabusplusExamSchedulingStudentProperties");
			// Same service as the exam-scheduling job, but the student variant of the CSV
			// generator.
			syllabusplusExamSchedulingInfoService.generateExamSchedulingStudentInfoCSV(syllabusplusExamSchedulingStudentProperties.getSyllabusfilepath(), startDate);

			JOB_LOGGER.info("Syllabusplus Exam Schedule Information Job Completed ");

			logExecutedJobs(startDate, jobName, true,
					academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// The exception is swallowed after logging, so Quartz does not see the run as failed.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

}

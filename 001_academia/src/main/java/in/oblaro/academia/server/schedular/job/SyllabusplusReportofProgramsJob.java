/*
 * Quartz job that writes the offered-courses-in-program-batch CSV by calling
 * generateOfferedCoursesInProgramBatchInfoCSV with the report path and the run's start time.
 * Unlike the other jobs here, it runs the generator before writing the start entry through
 * logExecutedJobs. So if generation throws, logJobException receives the fresh, never-logged
 * AcademiaJobDetailLogs object.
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
 * Quartz will not overlap runs of this job detail.
 */
@DisallowConcurrentExecution
public class SyllabusplusReportofProgramsJob extends AbstractAcademiaJob{
	
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	private static QrtzJobDetailsService qrtzJobDetailsService;
	/**
	 * Static, refreshed from the context each run before it is read.
	 */
	private static SyllabusplusReportOfProgramsProperties syllabusplusReportOfProgramsProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Lookup by class name happens outside the try, so errors here are not logged through
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		SyllabusplusExamSchedulingInfoService syllabusplusExamSchedulingInfoService = (SyllabusplusExamSchedulingInfoService) ServerApplicationContextUtil.getBeanById("syllabusplusExamSchedulingInfoService");
		
		try {
			JOB_LOGGER.info("Syllabusplus Exam Schedule Information Job started on : " + startDate);

			// The id must match the @Service name on SyllabusplusReportOfProgramsProperties.
			syllabusplusReportOfProgramsProperties = (SyllabusplusReportOfProgramsProperties) ServerApplicationContextUtil
					.getBeanById("syllabusplusReportOfProgramsProperties");
			syllabusplusExamSchedulingInfoService.generateOfferedCoursesInProgramBatchInfoCSV(syllabusplusReportOfProgramsProperties.getSyllabusplusreportofprogramsfilepath(), startDate);
			
			// The start entry is written only after the CSV call returns normally, and the
			// completion entry follows straight after.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName,
					false, academiaJobDetailLogs, true, context);

			JOB_LOGGER.info("Syllabusplus Exam Schedule Information Job Completed ");

			logExecutedJobs(startDate, jobName, true,
					academiaJobDetailLogs, false);
			

		} catch (Exception exception) {
			// On failure this receives the unlogged log object created above, and the exception is
			// not rethrown to Quartz.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

}

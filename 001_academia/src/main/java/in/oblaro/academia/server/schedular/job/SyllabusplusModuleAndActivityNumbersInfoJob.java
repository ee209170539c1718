/*
 * Quartz job that produces the module and activity numbers output. It calls
 * generateSyllabusplusModuleAndActivityNumbersInfoUEF on the exam scheduling service with the path
 * from its properties bean and the run's start time. Beans are resolved by id on every run. Start
 * and completion entries are logged via logExecutedJobs, and a thrown exception goes to
 * logJobException.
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
 * Quartz will not start a second run while one is still in progress.
 */
@DisallowConcurrentExecution
public class SyllabusplusModuleAndActivityNumbersInfoJob extends AbstractAcademiaJob{
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	private static QrtzJobDetailsService qrtzJobDetailsService;
	/**
	 * Static, but overwritten from the context each run before use.
	 */
	private static SyllabusplusModuleAndActivityNumbersProperties syllabusplusModuleAndActivityNumbersProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The name is resolved from the stored job details by class name. This happens outside the
		// try, so an error here is never passed to logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		// The same service bean id as the exam-scheduling jobs; this job calls a different
		// generator on it.
		SyllabusplusExamSchedulingInfoService syllabusplusExamSchedulingInfoService = (SyllabusplusExamSchedulingInfoService) ServerApplicationContextUtil.getBeanById("syllabusplusExamSchedulingInfoService");
		try {
			JOB_LOGGER.info("Syllabusplus Module And Activity Numbers Information Job started on : " + startDate);

			// The returned log object is what the completion entry and the failure handler both
			// use.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName,
					false, academiaJobDetailLogs, true, context);

			// The id must match the @Service name on
			// SyllabusplusModuleAndActivityNumbersProperties.
			syllabusplusModuleAndActivityNumbersProperties = (SyllabusplusModuleAndActivityNumbersProperties) ServerApplicationContextUtil
					.getBeanById("syllabusplusModuleAndActivityNumbersProperties");
			syllabusplusExamSchedulingInfoService.generateSyllabusplusModuleAndActivityNumbersInfoUEF(syllabusplusModuleAndActivityNumbersProperties.getSyllabusfilepath(), startDate);

			JOB_LOGGER.info("Syllabusplus Module And Activity Numbers Information Job Completed ");

			logExecutedJobs(startDate, jobName, true,
					academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// The failure is recorded and its stack trace printed without rethrowing, so the
			// scheduler treats the run as complete.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

}

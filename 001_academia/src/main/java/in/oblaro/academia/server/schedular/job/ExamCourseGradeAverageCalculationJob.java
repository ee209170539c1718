/*
 * Scheduled job that starts course grade average calculation through ExaminationResultService. It
 * passes a time value read from the key-value configuration row that matches this job's name. The
 * bean lookups, the job-name lookup and the configuration read all happen before the try block, so
 * failures there propagate to Quartz and are not recorded through logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ExamCourseGradeAverageCalculationJob extends AbstractAcademiaJob {
	
	/**
	 * Uses the shared JobsErrorDetailLogger, so this job's entries are told apart only by their
	 * message text.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil
				.getBeanById("keyValueDetailsService");
		// The result can be null when no configuration row exists for this job name, and that case
		// is handled at the service call below.
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Exam Course Grade Average Calculation Job started on : "+startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			ExaminationResultService examinationResultService = (ExaminationResultService) ServerApplicationContextUtil
					.getBeanById("examinationResultService");
			// With no configuration row the service gets null instead of a time value, so the job
			// still runs and the service decides how to treat the missing value.
			examinationResultService.findAllCourseForAverageCalculation(keyValueDetails != null?keyValueDetails.getTimeValue():null);
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}

/*
 * Writes a start entry to the job log, prints one line to standard output, and closes the same
 * entry. Any exception goes to logJobException with that entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class HomeworkAssignmentPenaltyMarksCalculationJob extends AbstractAcademiaJob {
	/**
	 * This is the bean id used by getQrtzJobDetailsService to fetch the job-details service from
	 * the application context.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		// Obtained before the try, so a failure here or in the job-name lookup is not passed to
		// logJobException.
		QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();
		String jobClassName = this.getClass().getName();
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			System.out.println("Just For Testing");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}


	/**
	 * Looks the bean up anew from the application context on each call instead of caching it in a
	 * field.
	 */
	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService)ServerApplicationContextUtil
				.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
	}
}

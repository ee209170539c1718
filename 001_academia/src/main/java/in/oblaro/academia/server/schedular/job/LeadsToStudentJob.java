/*
 * Runs as a Quartz job that only records its start and completion in the job log and, in between,
 * writes two debug lines with the current time; no lead or student data is read or changed. A
 * failure in either log call is passed to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not run two firings of this job detail at once.
 */
@DisallowConcurrentExecution
public class LeadsToStudentJob extends AbstractAcademiaJob {

	private static final Logger logger = LogManager.getLogger(LeadsToStudentJob.class);
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// Both timestamps are taken back to back, so the logged start and end times are nearly
			// the same.
			Date dt= new Date(System.currentTimeMillis());
			logger.debug("Start time: "+dt.toString());
			Date edt= new Date(System.currentTimeMillis());
			logger.debug("End time: "+edt.toString());
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception e) {
			// The exception is recorded in the job log, not rethrown.
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}
}

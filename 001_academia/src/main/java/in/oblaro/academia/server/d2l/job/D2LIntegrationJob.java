/*
 * A Quartz job that runs the D2L integration service's generateD2LCSVFile once per trigger. Around
 * that call it records the run's start and its completion or failure in the Academia job log,
 * labelled with the scheduler's job name for this class.
 */
package in.oblaro.academia.server.d2l.job;

import in.oblaro.academia.server.d2l.service.D2LIntegrationService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class D2LIntegrationJob extends AbstractAcademiaJob {
	private static final Logger D2L_LOGGER = LogManager.getLogger("D2LIntegrationLogger");
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The same start time is passed to all three job-log calls so their entries line up.
		Date startDate = new Date();
		String jobClassName=this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService=(QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The job name is resolved from this class's name before the try block, so a failed lookup
		// is not caught by the handler below.
		String jobName=qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		D2L_LOGGER.info("D2LIntegration Job Started On:- "+new Date());
		try {
			academiaJobDetailLogs=this.logExecutedJobs(startDate,jobName, false, academiaJobDetailLogs, true, context);
			D2LIntegrationService db2lintegrationService=(D2LIntegrationService)ServerApplicationContextUtil.getBeanById("d2lintegrationService");
			D2L_LOGGER.info("CALLING generateD2LCSVFile Method ");
			db2lintegrationService.generateD2LCSVFile();
			D2L_LOGGER.info("COMPLETED generateD2LCSVFile Method Execution");
			// Completion is logged only when CSV generation returns normally.
			this.logExecutedJobs(startDate,jobName, true, academiaJobDetailLogs, false);
		}catch(Exception exception) {
			// An exception from the service is recorded against the log entity created at the
			// start and is not rethrown to Quartz.
			this.logJobException(startDate,jobName, exception, academiaJobDetailLogs);
		}
	}

}

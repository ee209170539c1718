/*
 * Quartz job that runs the SAGE export: it resolves its own configured name from its class name,
 * records a start entry in the job log, hands the work to the SAGE integration service, then
 * records completion. An exception raised inside the try block is caught and recorded against the
 * log entry rather than thrown back to Quartz.
 */
package in.oblaro.academia.server.sage.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.sage.service.SAGEIntegrationService;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start another run of this job detail while one is still executing.
 */
@DisallowConcurrentExecution
public class SAGEIntegrationJob extends AbstractAcademiaJob {

	private static final Logger SAGE_LOGGER = LogManager.getLogger("SAGEIntegrationLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This lookup runs before the try block, so an exception here is not passed to
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		SAGE_LOGGER.info("SAGEIntegration Job Started On:- " + new Date());
		try {
			// Later calls receive the entry returned here instead of the empty placeholder.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			 SAGEIntegrationService sageintegrationService = (SAGEIntegrationService) ServerApplicationContextUtil
			 .getBeanById("sageintegrationService");
			 SAGE_LOGGER.info("CALLING generateSAGECSVFile Method ");
			 sageintegrationService.generateSAGECSVFile(jobName);
			 SAGE_LOGGER.info("COMPLETED generateSAGECSVFile Method Execution");
			
			// Reached only if generateSAGECSVFile returns without throwing.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// If the first logExecutedJobs call itself fails, the entry passed here is still the
			// empty object created above.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

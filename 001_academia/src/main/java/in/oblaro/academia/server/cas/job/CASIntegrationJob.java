/*
 * Runs the CAS integration as a Quartz job: it looks up the job's configured name by its class
 * name, records a job log entry, hands all the work to the casIntegrationService bean, then
 * records completion. Any exception from the logging or integration steps goes to logJobException
 * instead of being rethrown.
 */
package in.oblaro.academia.server.cas.job;

import in.oblaro.academia.server.cas.service.CASIntegrationService;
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

/**
 * Quartz will not run two instances of this job's JobDetail at the same time.
 */
@DisallowConcurrentExecution
public class CASIntegrationJob extends AbstractAcademiaJob {
	private static final Logger CAS_LOGGER = LogManager.getLogger("CASIntegrationLogger");
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException
	{
		Date startDate		= new Date();
		String jobClassName	= this.getClass().getName().toString();
		
		QrtzJobDetailsService qrtzJobDetailsService	 = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// Both bean lookups run before the try block, so a failure here reaches Quartz rather than
		// logJobException.
		String jobName										 = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// Starts non-null so the catch block has an entry to pass even if the first logging call
		// throws.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		CAS_LOGGER.info("Academia CAS Integration Job Started On:- "+new Date());
		try {
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, false, (academiaJobDetailLogs), true, context);
			CASIntegrationService casIntegrationService = (CASIntegrationService) ServerApplicationContextUtil.getBeanById("casIntegrationService");
			
			CAS_LOGGER.info("CALLING generateCASCSVFile Method ");
			casIntegrationService.processCASIntegration();
			
			CAS_LOGGER.info("Academia CAS Integration Job Completed On:- "+new Date());
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}catch(Exception exception) {
			this.logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
	}

}

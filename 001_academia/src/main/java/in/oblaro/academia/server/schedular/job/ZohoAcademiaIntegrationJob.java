/*
 * When the Zoho properties report active as "yes", authenticates with Zoho and uses the returned
 * token to fetch leads and create records from them. It then asks for records to reprocess and
 * runs the Zoho processes on any it gets. A failed authentication is only logged. The run is
 * bracketed by the inherited job-log calls, and a caught exception is also printed to standard
 * error.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.zoho.service.ZohoService;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class ZohoAcademiaIntegrationJob extends AbstractAcademiaJob {

	private final static Logger JOB_LOGGER = LogManager.getLogger("ZohoAcademiaIntegrationLogger");
	/**
	 * Static references reassigned from the application context on every run and shared across
	 * instances.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static ZohoService zohoService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static ZohoProperties zohoProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		zohoService = (ZohoService) ServerApplicationContextUtil.getBeanById("zohoService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		zohoProperties = (ZohoProperties) ServerApplicationContextUtil.getBeanById("zohoProperties");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {

			JOB_LOGGER.info("Zoho Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// A null value from getActive throws here and is caught by the handler below.
			if (zohoProperties.getActive().equalsIgnoreCase("yes")) {

				String acessToken = zohoService.authenticateZoho();
				// The token doubles as a status: a case-insensitive match with this literal means
				// authentication failed, and the literal is what gets logged.
				if (!("Failuer".equalsIgnoreCase(acessToken))) {
					// The lookup uses the name the job is registered under (quartz-jobs.xml), the
					// jobName its runs are logged by. When no earlier start is found, the current
					// time is used instead.
					Date lastActivity = academiaJobDetailLogsService
							.findLastStartTimeOfJobByName("Zoho Academia Integration");
					if (lastActivity == null) {
						lastActivity = new Date();
					}

					// Leads are fetched relative to the last recorded start, or relative to now
					// when none exists.
					zohoService.zohoLeadFatchAndCreate(acessToken, lastActivity);
					// A null result skips processing. An empty list is still passed to
					// executeZohoProcesses.
					List<ZohoLead> filterdLead = zohoService.getRecordForReprocess(null);
					if (filterdLead != null) {
						zohoService.executeZohoProcesses(filterdLead);
					}

				} else {
					JOB_LOGGER.info("ZohoAcademiaIntegrationJob : " + acessToken);
				}

				JOB_LOGGER.info("Zoho Job Completed ");
			} else {
				JOB_LOGGER.info("Zoho Job Completed with status zoho inactive");

			}
			// Reached only when no exception was thrown, including when authentication failed or
			// the integration was inactive.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}

	}
}

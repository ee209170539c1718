/*
 * Writes one start entry to the job log, then asks GenerateCSVService to generate a CSV. It passes
 * the time value stored in KeyValueDetails under this job's name, or null if no entry exists. The
 * same log entry is then closed on success, or handed to logJobException on failure.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.service.GenerateCSVService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
@SuppressWarnings("unchecked")
public class GenerateCSVAndPutAtClientLocationJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		
		KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil.getBeanById("keyValueDetailsService");
		// Both this lookup and the job-name lookup run before the try, so a failure in either one
		// escapes executeInternal without being logged.
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The entry returned here is the one passed to both later log calls.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			GenerateCSVService generateCSVService = (GenerateCSVService) ServerApplicationContextUtil.getBeanById("generateCSVService");
			// When no KeyValueDetails is stored for this job name, generateCSV receives null
			// instead of a time value.
			generateCSVService.generateCSV(keyValueDetails!= null ? keyValueDetails.getTimeValue():null);
			
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// The failure is recorded on this run's job log entry and mailed. The job's trigger
			// time is not advanced, so the next run starts again from the last successful one.
			exception.printStackTrace();
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
	}
}

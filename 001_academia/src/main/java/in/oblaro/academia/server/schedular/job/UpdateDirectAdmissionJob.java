/*
 * Scheduled Quartz job that runs the inherited executeAdmissionJob for the DIRECT_ADMISSION
 * application status, between two logExecutedJobs calls that share one log entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job definition again while a run of it is still in progress.
 */
@DisallowConcurrentExecution
public class UpdateDirectAdmissionJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {
		
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName  = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		
		AcademiaJobDetailLogs academiaJobDetailLogs =new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs( startDateTime, jobName,
					  false , academiaJobDetailLogs, true, context);
			
			// Only JobExecutionException is caught below. Any unchecked exception from this call
			// or from the logging calls leaves executeInternal without reaching logJobException.
			executeAdmissionJob(ApplicationStatus.DIRECT_ADMISSION);
			
			logExecutedJobs(startDateTime, jobName, 
					true, academiaJobDetailLogs, false);
		} catch (JobExecutionException exception) {
		
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
			
	}
			
}

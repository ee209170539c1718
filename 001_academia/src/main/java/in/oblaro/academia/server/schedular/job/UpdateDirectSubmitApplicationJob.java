/*
 * Scheduled Quartz job that runs the inherited executeApplicationJob with the form-submit end date
 * field and the DIRECT_SUBMISSION_TOKEN_GENERATED status, between two logExecutedJobs calls that
 * share one log entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.constants.ApplicationJobFieldsConstant;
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
public class UpdateDirectSubmitApplicationJob extends AbstractAcademiaJob {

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
			
			// Only JobExecutionException is handled below. Any unchecked exception raised here
			// leaves the method without logJobException recording it.
			executeApplicationJob(ApplicationJobFieldsConstant.APPLICATION_FORM_SUBMIT_END_DATE, ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			
			logExecutedJobs(startDateTime, jobName, 
					true, academiaJobDetailLogs, false);
		} catch (JobExecutionException exception) {
		
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
			
	}
}

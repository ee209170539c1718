/*
 * Quartz job that calls the inherited executeApplicationJob with the submit end-date field
 * constant and APPLIED status, between the start and end log calls.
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
 * Runs the application job for applications in APPLIED status against the application form submit end date.
 */

@DisallowConcurrentExecution
public class UpdateAppliedAndNotSubmittedApplicationJob extends AbstractAcademiaJob {

	/**
	 * There is no throws clause, so a JobExecutionException from the calls below has to be handled
	 * inside this method.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) {

		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = ((QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService"));
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, Boolean.FALSE, academiaJobDetailLogs, Boolean.TRUE, context);
			// This job adds only logging around the base-class call.
			executeApplicationJob(ApplicationJobFieldsConstant.APPLICATION_FORM_SUBMIT_END_DATE,ApplicationStatus.APPLIED);
			logExecutedJobs(startDateTime, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);

		} catch (JobExecutionException exception) {
			// Only JobExecutionException is caught; a runtime exception leaves executeInternal
			// without passing through logJobException, and the end log is skipped.
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}
}

/*
 * Quartz job that sets every posting returned by getPublishedJobWithTillDate to UNPUBLISHED and
 * saves them in one updateAll call. No start log is written, so the fresh AcademiaJobDetailLogs
 * object is what the end log or exception log receives.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.service.EmployeeJobPostingService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class UnpublishEmployeeJobPosting extends AbstractAcademiaJob {
	
	
	/**
	 * Assigned from the application context at the start of each run instead of being injected.
	 */
	EmployeeJobPostingService employeeJobPostingService;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = ((QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService"));
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			employeeJobPostingService = (EmployeeJobPostingService) ServerApplicationContextUtil.getBeanById("employeeJobPostingService");
			
			List<EmployeeJobPosting> employeeJobPosting = employeeJobPostingService.getPublishedJobWithTillDate();
			
			// A null or empty result skips the update, but the end log is still written.
			if(employeeJobPosting!=null && !employeeJobPosting.isEmpty()) {
				employeeJobPosting.forEach(jobPosting -> jobPosting.setPublishStatus(EmployeeJobPublishStatusEnum.UNPUBLISHED));
				employeeJobPostingService.updateAll(employeeJobPosting);
			}
			
			logExecutedJobs(startDate, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
		}
		catch (Exception exception) {
			// The exception is logged and not rethrown.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

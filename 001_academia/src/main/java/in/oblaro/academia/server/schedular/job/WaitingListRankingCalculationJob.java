/*
 * On each run, asks the applicant hostel requirement service to calculate waiting-list ranks,
 * passing null as its only argument. The run is bracketed by the inherited job-log calls, and any
 * exception is recorded through logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not start overlapping executions of this job detail.
 */
@DisallowConcurrentExecution
public class WaitingListRankingCalculationJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			// Unlike most jobs here, the opening log call uses the overload without the execution
			// context.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);
			ApplicantHostelRequirementService applicantHostelRequirementService = (ApplicantHostelRequirementService) ServerApplicationContextUtil
					.getBeanById("applicantHostelRequirementService");
			// The service decides what a null argument selects.
			applicantHostelRequirementService.calculateRankForWaitingList(null);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}
}

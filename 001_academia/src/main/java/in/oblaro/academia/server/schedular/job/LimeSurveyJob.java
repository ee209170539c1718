/*
 * Quartz job that hands its configured job name to the survey master service to fetch the survey
 * list, with the same start, success and failure logging used by the other jobs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SurveyMasterService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class LimeSurveyJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The returned log entity replaces the empty one built just above, and both the
			// closing call and the catch use it; if this call throws, the catch still holds the
			// fresh instance.
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,
					true, context);
			SurveyMasterService surveyMasterService = ServerApplicationContextUtil.getBeanById("surveyMasterService");
			// The resolved job name is passed straight through to the service.
			surveyMasterService.getLimeSurveyList(jobName);
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}

	}

}

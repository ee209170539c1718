/*
 * Quartz job whose run writes a start entry and then a completion entry to the job log through the
 * helpers inherited from AbstractAcademiaJob.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;

/**
 * Quartz does not start this job while another run of the same job detail is still executing.
 */
@DisallowConcurrentExecution
public class ApplyHoldsJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDateTime = new Date();

		RedisTokenStore tokenstore = (RedisTokenStore) ServerApplicationContextUtil.getBeanById("tokenStore");
		AcademiaHelper academiaHelper = (AcademiaHelper) ServerApplicationContextUtil.getBeanById("academiaHelper");

		// Finding job class name
		String jobClassName = this.getClass().getName().toString();

		// Finding Job name with the help of jobclassName
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		// Resolved before any try block, so a failed lookup propagates out of executeInternal.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		// Create logs of Executed Jobs
		academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);

		// The start log call comes before this try, so an exception from it leaves executeInternal
		// instead of reaching logJobException; only the completion update is covered.
		try {

			// Update jobDetailsLogs
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// Records the failure against the entry returned by the start call.
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);

		}

	}

}

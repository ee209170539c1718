/*
 * Runs as a non-concurrent Quartz job. It fetches the tokenStore and academiaHelper beans from the
 * Spring context, looks up its job name from its class name, and records a start entry and then a
 * completion entry through AbstractAcademiaJob.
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

@DisallowConcurrentExecution
public class RemoveHoldsJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		Date startDateTime = new Date();

	
        // The cast needs the tokenStore bean to be a RedisTokenStore; any other type makes this
        // line throw ClassCastException before a log entry exists.
        RedisTokenStore tokenstore = (RedisTokenStore) ServerApplicationContextUtil.getBeanById("tokenStore");
        AcademiaHelper academiaHelper = (AcademiaHelper) ServerApplicationContextUtil.getBeanById("academiaHelper");
        

        String jobClassName = this.getClass().getName().toString();


		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs logDetail = new AcademiaJobDetailLogs();

		// The start entry is written before the try block, so an exception here is not passed to
		// logJobException.
		logDetail = logExecutedJobs(startDateTime, jobName, false, logDetail, true, jobExecutionContext);
		try {


			logExecutedJobs(startDateTime, jobName, true, logDetail, false);

		} catch (Exception e) {

			logJobException(startDateTime, jobName, e, logDetail);
		}

	}

}

/*
 * Scheduled Quartz job that resolves its job name and then makes the opening and closing
 * logExecutedJobs calls back to back, with no work between them, so a run consists only of these
 * log calls.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class UpdateEvaluationGroupStatusJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
			
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The name is resolved outside the try, so a failure here is not passed to
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
			
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {
			
			// The returned entry goes straight to the closing call, and to logJobException if
			// either call throws.
			academiaJobDetailLogs = logExecutedJobs( startDate, jobName,
					  false , academiaJobDetailLogs, true, context);
			
			logExecutedJobs(startDate, jobName, 
					true, academiaJobDetailLogs, false);
			
		} catch (Exception exception) {
			
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}

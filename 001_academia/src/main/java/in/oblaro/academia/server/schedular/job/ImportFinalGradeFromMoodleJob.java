/*
 * Records a start entry in the job log and calls
 * AcademiaMoodleIntegration.importFinalGradeFromMoodle with the job name. It then closes the same
 * entry, or passes it with any exception to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.moodle.AcademiaMoodleIntegration;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ImportFinalGradeFromMoodleJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException{
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The name comes from the Quartz job details for this class. It is looked up before the
		// try, so a failure here is not logged through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			AcademiaMoodleIntegration academiaMoodleIntegration = (AcademiaMoodleIntegration)ServerApplicationContextUtil.getBeanById("academiaMoodleIntegration");
			// The job name is passed through to the integration, which receives the same value the
			// job log uses.
			academiaMoodleIntegration.importFinalGradeFromMoodle(jobName);
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			
		}catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
	}
}

package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.moodle.AcademiaMoodleIntegration;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

// the @DisallowConcurrentExecution tells Quartz to not execute multiple instances of the this job concurrently. 
// If a job execution is triggered before the finishing of the previous execution, the second instance will wait for the previous execution to finish.
@DisallowConcurrentExecution
public class CreateCourseCategoriesInMoodleJob extends AbstractAcademiaJob {

	/**
	 * Unlike its sibling jobs, this class keeps no logger or static services and passes jobName to
	 * the Moodle integration.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);

			// The integration bean is fetched inside the try, so a failed lookup is recorded by
			// logJobException.
			AcademiaMoodleIntegration academiaMoodleIntegration = (AcademiaMoodleIntegration) ServerApplicationContextUtil.getBeanById("academiaMoodleIntegration");
			academiaMoodleIntegration.createProgramBatchPeriodCourseVarInMoodle(jobName);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// The exception is only recorded. It is not printed or rethrown.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);

		}
	}
}

/*
 * Runs the Moodle integration call that creates student and faculty course mappings, wrapped in
 * the usual run record: opened before the call, completed after it, or marked failed on exception.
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

/**
 * Prevents overlapping runs of this job detail.
 */
@DisallowConcurrentExecution
public class CourseMappingInMoodleJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try { 
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			AcademiaMoodleIntegration academiaMoodleIntegration = (AcademiaMoodleIntegration)ServerApplicationContextUtil.getBeanById("academiaMoodleIntegration");
			// The job name is passed to the integration, so the integration receives the name
			// resolved for this job class.
			academiaMoodleIntegration.createStudentFacultyCourseMappingInMoodle(jobName);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}catch(Exception exception) {
			// The exception is recorded against the run record and swallowed, so the scheduler
			// sees a normal finish.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

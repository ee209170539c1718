/*
 * Quartz job that records its run, then hands the whole sync to createCatGroupCourseVarInMoodle on
 * the academiaMoodleIntegration bean, passing the job name looked up for this class. A failure in
 * that call is caught and recorded through logJobException, and the closing logExecutedJobs call
 * is then skipped.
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
 * This job syncs the Category/Group/Course/Variant data to Moodle.
 * 
 */

@DisallowConcurrentExecution
public class CategoryGroupCourseVariantInMoodleJob extends AbstractAcademiaJob {
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService	qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// This is resolved before the try, so a failed lookup is not recorded as a job failure.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate,jobName,false,academiaJobDetailLogs, true,context);
			// The integration bean is fetched after the start is recorded, so a failed lookup here
			// is logged as a job failure.
			AcademiaMoodleIntegration academiaMoodleIntegration = (AcademiaMoodleIntegration) ServerApplicationContextUtil.getBeanById("academiaMoodleIntegration");
			academiaMoodleIntegration.createCatGroupCourseVarInMoodle(jobName);
			logExecutedJobs(startDate,jobName,true,academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

/*
 * Scheduled Quartz job that calls FacultyAttendanceDashboardFacultyWiseService.updateDashboards
 * once per run, between two logExecutedJobs calls that share one log entry, and passes any
 * exception to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.FacultyAttendanceDashboardFacultyWiseService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job definition again while a run of it is still in progress.
 */
@DisallowConcurrentExecution
public class UpdateFacultyAttendanceDashboardJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
	
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The name is resolved before the try, so a failure in this lookup leaves the method
		// without reaching logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {
			
			academiaJobDetailLogs = logExecutedJobs( startDate, jobName,
					  false , academiaJobDetailLogs, true, context);
			 
			// The service is looked up inside the try, so a missing bean is caught and logged just
			// like a failure of updateDashboards, and the closing log call then does not run.
			FacultyAttendanceDashboardFacultyWiseService facultyAttendanceDashboardFacultyWiseService =
					(FacultyAttendanceDashboardFacultyWiseService) ServerApplicationContextUtil
					.getBeanById("facultyAttendanceDashboardFacultyWiseService");
			
			facultyAttendanceDashboardFacultyWiseService.updateDashboards();
			
			logExecutedJobs(startDate, jobName, 
					true, academiaJobDetailLogs, false);
			
		} catch (Exception exception) {
			
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			
		}
	}
	

}

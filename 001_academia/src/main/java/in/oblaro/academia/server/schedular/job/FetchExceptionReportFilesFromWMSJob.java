/*
 * Runs as a Quartz job, never alongside another instance of itself, that tells the student service
 * to fetch exception report files from WMS. It writes start and completion log entries around the
 * call. An exception from the start log or from the fetch goes through logJobException and is
 * swallowed, so executeInternal returns normally.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class FetchExceptionReportFilesFromWMSJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		// The job name is resolved before the try block, so a failed lookup escapes the job and
		// nothing is logged for the run.
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs,true,context);
			StudentService studentService =(StudentService) ServerApplicationContextUtil.getBeanById("studentService");
			// No value from the job context reaches this call, so the scheduler's job data cannot
			// change what is fetched.
			studentService.fetchExceptionRportFilesFromWMS();
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs,false);
		} catch (Exception exception) {

			logJobException(startDate, jobName, exception, academiaJobDetailLogs);

		}
			
	}
	
}

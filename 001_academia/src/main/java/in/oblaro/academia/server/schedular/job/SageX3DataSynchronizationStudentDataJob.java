/*
 * Sends student records to a SageX3 student endpoint on a Quartz schedule. The job resolves its
 * name from the class name and requests an access token. It then uses the start time of the first
 * job log entry for that name as the cutoff passed to StudentService. Each returned record is
 * serialized with Gson, wrapped under a Student key and posted, and the token is refreshed
 * whenever its stored expiry has passed. The run is closed in the job log as completed, or as
 * failed with the caught exception.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.StudentSageX3Model;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz starts no second run of the same job detail while one is still executing.
 */
@DisallowConcurrentExecution
@Component
public class SageX3DataSynchronizationStudentDataJob extends AbstractAcademiaJob {	
	private static final Logger JOB_LOGGER = LogManager.getLogger("FinanceDataforSageX3");
	private static QrtzJobDetailsService qrtzJobDetailsService;	
	/**
	 * Like the other static services, this is replaced from the application context on every run.
	 */
	private static StudentService studentService;	
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static SageX3DataProperties sageX3DataProperties;	

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		sageX3DataProperties = (SageX3DataProperties) ServerApplicationContextUtil.getBeanById("sageX3DataProperties");
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		Date startDateTime = null;
		// This runs outside the try block, so a failed lookup reaches Quartz without a job log
		// entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {

			JOB_LOGGER.info("Job started on : " + startDate);
		    // The token is requested before the run flag is checked, so a token request is made
		    // even when the job is disabled. A failure there is logged as a job exception.
		    Date tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
			String accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
			List<AcademiaJobDetailLogs> latestJobDetails = academiaJobDetailLogsService.findLatestJobDetailsByName(jobName);
			if (latestJobDetails != null && !latestJobDetails.isEmpty()) {
				// The cutoff stays null when there are no earlier log entries.
				startDateTime = latestJobDetails.get(0).getStartDateTime();
			}	

			// Requires a non-null setting equal to "yes" in any case. Anything else logs a hint
			// and goes straight to the completion log.
			if (null != sageX3DataProperties.getIsJobToRun() && sageX3DataProperties.getIsJobToRun().equalsIgnoreCase("yes")) {
				
				List<StudentSageX3Model> studentPersonalDetailList = studentService.findStudentSageX3Data(startDateTime);		
				
				Gson gson = new Gson();
				// Opens the log record before any post, and the returned record is the one closed
				// or failed later.
				academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);

				if (CollectionUtils.isNotEmpty(studentPersonalDetailList)) {
					for(StudentSageX3Model student : studentPersonalDetailList)
						{					
						// Checked before each record, so a long batch switches to a new token part
						// way through.
						if(Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {
							JOB_LOGGER.info("[StudentPersonalDetail] :: New Access Token creating... : ");
							 tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
							 accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
							}
						String json = gson.toJson(student);	
						// A serialized body X becomes {"Student":X}.
						String temp = "{\"Student\":" + json + "}";	
						JOB_LOGGER.info("Student Request Json : " + temp);

						// This job posts through postSageX3Request, which returns a String,
						// instead of getResponse. The reply is only logged.
						String programResponse = sageX3DataProperties.postSageX3Request(sageX3DataProperties.getStudentURL(), temp, accessToken);
						JOB_LOGGER.info("Student data response : " + programResponse);		
						}
				}	
			} else {
				JOB_LOGGER.info("please make isJobRun entry in property file");
			}				
			// Reached on both branches of the flag check.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);			
		} catch (Exception exception) {
			// A failure in any post stops the remaining records and is recorded against the opened
			// log record.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}	
}

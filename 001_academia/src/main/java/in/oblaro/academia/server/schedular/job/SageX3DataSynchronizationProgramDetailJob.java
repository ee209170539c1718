/*
 * Pushes student academic program records to a SageX3 endpoint as a scheduled Quartz job. Each run
 * looks up its job name from its own class name and takes the start time of the first job log
 * entry for that name as the cutoff. It then fetches program records from the enrollment service
 * and posts each one wrapped under an AcademicProgram key. A log record opened before the loop is
 * passed back when the run is marked complete or failed.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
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
public class SageX3DataSynchronizationProgramDetailJob extends AbstractAcademiaJob {
	/**
	 * Uses the same logger name as the student and invoice error jobs.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("FinanceDataforSageX3");
	/**
	 * These static fields are not injected; they are reassigned from the application context at
	 * the start of every run.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static SageX3DataProperties sageX3DataProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		sageX3DataProperties = (SageX3DataProperties) ServerApplicationContextUtil.getBeanById("sageX3DataProperties");
		academiaJobDetailLogsService=(AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		StudentCourseEnrollmentService studentCourseEnrollmentService=(StudentCourseEnrollmentService) ServerApplicationContextUtil.getBeanById("studentCourseEnrollmentService");
		Date startDateTime = null;
		// This runs before the try block, so a failure in the job name lookup goes to Quartz
		// without a job log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();		
		try {
			
			// The constant on the left makes the match case-insensitive and lets a null setting
			// simply skip the sync. The completion log below still runs on both branches.
			if ("Yes".equalsIgnoreCase(sageX3DataProperties.getIsJobToRun())) {
				JOB_LOGGER.info("SageX3DataSynchronizationProgramDetailJob started on : " + startDate);
				// The expiry is read before a token is requested. Before every post the loop
				// compares it with the clock and refreshes both once it has passed.
				Date tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
				String accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
				
				List<AcademiaJobDetailLogs> latestJobDetails = academiaJobDetailLogsService.findLatestJobDetailsByName(jobName);	
				if (latestJobDetails != null && !latestJobDetails.isEmpty()) {
				 // Only the first entry is used as the cutoff. With no earlier log entries the
				 // cutoff stays null when passed to the service.
				 startDateTime = latestJobDetails.get(0).getStartDateTime();
				}
				List<AcademicProgramIntegrationModel> studentAcademicProgramDetail = studentCourseEnrollmentService.getStudentAcademicProgramDetail(startDateTime,null,null);
				Gson gson = new Gson();
				// Opens the run's log record before any post. The returned record replaces the
				// local one and is the record the completion or exception log later receives.
				academiaJobDetailLogs=logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

				if (CollectionUtils.isNotEmpty(studentAcademicProgramDetail)) {
					for (AcademicProgramIntegrationModel action : studentAcademicProgramDetail) {
								
								if(Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {
									JOB_LOGGER.info("[StudentAcademicProgramDetail] :: New Access Token creating... : ");
									 tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
									 accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
									}
								
								    
								    String json = gson.toJson(action);
									// A serialized body X becomes {"AcademicProgram":X}.
									String temp = "{\"AcademicProgram\":" + json + "}";
									JOB_LOGGER.info("AcademicProgram Request Json : " + temp);
									
									// The response is only logged, so no reply changes the loop or
									// the job status.
									StringBuilder programResponse = sageX3DataProperties.getResponse(sageX3DataProperties.getAcademicProgramURL(), temp, accessToken);
									JOB_LOGGER.info("AcademicProgram data response : " + programResponse);
								}						
								}						
			
			}

			// Marks the run finished with the record opened above. When the job is disabled, that
			// record is still the fresh instance created before the try.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Any exception, including one from a single post, ends the loop and is recorded
			// against the same log record.
			logJobException(startDate, jobName, exception,academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

}

/*
 * Runs as a Quartz job that sends four kinds of records to remote endpoints, but only when the
 * configured isJobToRun value is "yes": student invoices, hostel details, student personal data
 * and academic program enrollments. Each record is serialized with Gson, wrapped under a fixed key
 * and posted through sageX3DataProperties with an access token. The token is regenerated whenever
 * isTokenExpire reports that the tracked expiry time has passed. The previous run's start time,
 * read from the job log, is passed to every fetch. Each run is recorded with logExecutedJobs at
 * its start and at its end, and any exception is recorded with logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;

import in.oblaro.academia.common.wsentity.HostelDetailData;
import in.oblaro.academia.common.wsentity.StudentInvoice;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.StudentSageX3Model;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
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
 * Quartz never runs two instances of the same job detail at once, so a run cannot overlap with
 * another run of this job.
 */
@DisallowConcurrentExecution
@Component
public class SageX3DataSynchronizationJob extends AbstractAcademiaJob {
	
	/**
	 * The other two jobs in this package write to this same named logger.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("FinanceDataforSageX3");
	/**
	 * These services are looked up from the application context at the start of each run rather
	 * than injected. Because they are static, they keep the last run's beans.
	 */
	private static BillHeaderService billHeaderService;
	private static HostelRoomAllotmentService hostelRoomAllotmentService;
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static StudentService studentService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static SageX3DataProperties sageX3DataProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		// The runtime class name is the key used to find this job's configured name in the Quartz
		// job details.
		String jobClassName = SageX3DataSynchronizationJob.this.getClass().getName().toString();
		sageX3DataProperties = (SageX3DataProperties) ServerApplicationContextUtil.getBeanById("sageX3DataProperties");
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
		hostelRoomAllotmentService = (HostelRoomAllotmentService) ServerApplicationContextUtil.getBeanById("hostelRoomAllotmentService");
		studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
				.getBeanById("studentCourseEnrollmentService");
		Date startDateTime = null;
		// This lookup runs before the try block, so if it throws, the exception leaves the method
		// and no failure entry is written to the job log.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// This blank entry is replaced by the one logExecutedJobs returns. If an exception comes
		// before that, logJobException receives the blank entry.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			JOB_LOGGER.info("Job started on : " + startDate);
			// The start entry is written before the isJobToRun check, so a run is recorded even
			// when the switch is off.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// The comparison is case-sensitive, so "Yes" skips the sync. A null value throws here
			// and is reported through logJobException.
			if (sageX3DataProperties.getIsJobToRun().equals("yes")) {
				Date tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
				String accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
				List<AcademiaJobDetailLogs> latestJobDetails = academiaJobDetailLogsService.findLatestJobDetailsByName(jobName);
				// The newest entry is this run's own, logged above; the one before it is the previous
				// run. With no earlier entry, startDateTime stays null and that null is passed to
				// every fetch below.
				if (latestJobDetails != null && latestJobDetails.size() > 1)
					startDateTime = latestJobDetails.get(1).getStartDateTime();
				// All four lists are fetched before any record is posted. These two lists are
				// iterated without a null check, while the last two are guarded with isNotEmpty.
				List<StudentInvoice> wstudentInvoiceDetails = billHeaderService.fetchStudentInvoiceDetailsForSageX3(startDateTime, null); 
				List<HostelDetailData> hostelDetailDataList = hostelRoomAllotmentService.findAllHostelDetailDataForSageX3(startDateTime, null);
				List<StudentSageX3Model> studentPersonalDetailList = studentService.findStudentSageX3Data(startDateTime); 
				List<AcademicProgramIntegrationModel> studentAcademicProgramDetail = studentCourseEnrollmentService.getStudentAcademicProgramDetail(startDateTime, null, null);
				Gson gson = new Gson();
				for (StudentInvoice studentInvoice : wstudentInvoiceDetails) {
					// The expiry check comes before each post. Refreshing both tokenExpireTime and
					// accessToken together keeps the check tied to the token in use.
					if (Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {
						JOB_LOGGER.info("[StudentInvoice] New Access Token Creating ... : ");
						tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
						accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
					}
                    // Gson leaves out null fields by default, so clearing billHeaderId keeps it
                    // out of the request body. This changes the fetched object itself.
                    studentInvoice.setBillHeaderId(null);
                    String json = gson.toJson(studentInvoice);
                    // For example, an invoice that serializes to {"a":1} is sent as
                    // {"StudentInvoice":{"a":1}}.
                    String temp = "{\"StudentInvoice\":" + json + "}";
                    JOB_LOGGER.info("Student Invoice Request Json : " + temp);
					StringBuilder studentInvoceResponse = sageX3DataProperties.getResponse(sageX3DataProperties.getStudentInvoiceURL(), temp, accessToken); 
					// The response is only logged. Nothing here inspects its content.
					JOB_LOGGER.info("Student Invoice response : " + studentInvoceResponse);
				}
				for (HostelDetailData hostelDetailData : hostelDetailDataList) {
					if (Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {
						JOB_LOGGER.info("[HostelDetailData] New Access Token Creating... : ");
						tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
						accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
					}
					String json = gson.toJson(hostelDetailData);
                    String temp = "{\"Hostel\":" + json + "}";
                    JOB_LOGGER.info("Hostel Request Json : " + temp);
					StringBuilder hostelResponse = sageX3DataProperties.getResponse(sageX3DataProperties.getHostelURL(), temp, accessToken); 
					JOB_LOGGER.info("Hostel response : " + hostelResponse);				
				}
				// isNotEmpty is false for both a null list and an empty list, so either one skips
				// the loop.
				if (CollectionUtils.isNotEmpty(studentPersonalDetailList)) {
					for (StudentSageX3Model student : studentPersonalDetailList) {
						if (Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {
							JOB_LOGGER.info("[StudentPersonalDetail] :: New Access Token creating... : ");
							tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
							accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
						}
						String json = gson.toJson(student);
						String temp = "{\"Student\":" + json + "}";
						JOB_LOGGER.info("Student Request Json : " + temp);
						StringBuilder programResponse = sageX3DataProperties.getResponse(sageX3DataProperties.getStudentURL(), temp, accessToken);
						JOB_LOGGER.info("Student data response : " + programResponse);
					}
				}
				if (CollectionUtils.isNotEmpty(studentAcademicProgramDetail)) {
					for (AcademicProgramIntegrationModel action : studentAcademicProgramDetail) {
						if (Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {
							JOB_LOGGER.info("[StudentAcademicProgramDetail] :: New Access Token creating... : ");
							tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
							accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
						}
						String json = gson.toJson(action);
						String temp = "{\"AcademicProgram\":" + json + "}";
						JOB_LOGGER.info("AcademicProgram Request Json : " + temp);
						StringBuilder programResponse = sageX3DataProperties.getResponse(sageX3DataProperties.getAcademicProgramURL(), temp, accessToken);
						JOB_LOGGER.info("AcademicProgram data response : " + programResponse);
					}
				}
			}
			// The completion entry is written whether or not the switch was "yes".
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// An exception stops every record that has not yet been posted. Because it is not
			// rethrown, Quartz treats the run as finished normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
}

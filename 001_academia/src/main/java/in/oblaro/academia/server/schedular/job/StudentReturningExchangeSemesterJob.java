/*
 * Quartz job that fetches the student journeys selected by
 * findAllStudentDetailforExchSemReturnningJob, hands them to the journey service to process, and
 * publishes a status event for the admissions it returns. Each run records a job log entry before
 * the work and again after it, or goes through logJobException if a step inside the try throws.
 * @DisallowConcurrentExecution keeps Quartz from overlapping runs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class StudentReturningExchangeSemesterJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		final String jobClassName = getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is resolved before the try block, so a failure here propagates out of
		// executeInternal instead of reaching logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Student Returning Exchange Semester Job started on : " + startDate);
			// The record returned here replaces the placeholder and is the one passed to the
			// closing logExecutedJobs call or to logJobException.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");

			List<StudentJourney> allExchangeSemesterServiceRequests = studentJourneyService
					.findAllStudentDetailforExchSemReturnningJob();

			// With no journeys, the processing call and the event are skipped, but the run is
			// still logged as finished.
			if (allExchangeSemesterServiceRequests != null && !allExchangeSemesterServiceRequests.isEmpty()) {
				Set<Long> admissionIds = studentJourneyService
						.executeExchangeSemesterStudentReturningRequest(allExchangeSemesterServiceRequests);
				if (admissionIds != null && !admissionIds.isEmpty()) {
					LOGGER.info("Total Admission Ids Count : " + admissionIds.size());
					// The event is sent on a new thread, so the job records completion without
					// waiting for it, and an exception thrown there does not reach the catch
					// below; the set is copied because the service takes a list.
					new Thread(() -> {
						admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<>(admissionIds),
								"CREATE_UPDATED_STUDENT_STATUS_EVENT");
					}).start();
				}

			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

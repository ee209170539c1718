/*
 * Quartz job that applies pending leave-of-absence service requests, then marks admissions
 * inactive for student journeys that are due for it, and publishes one status event covering every
 * admission either step returned. Both service calls return admission ids, and these are merged
 * into one set. An id returned by both steps is therefore sent only once. The event is raised on a
 * separate thread after the set is built, so the job's success entry does not wait for it. A start
 * entry is written first and is later updated with success, or replaced by an exception entry if
 * any step throws.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.LeaveOfAbsenceServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job definition while one is still executing, so the
 * request and inactivation steps of two runs never interleave.
 */
@DisallowConcurrentExecution
public class StudentLeaveOfAbsenceJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The name written into every job-log entry is looked up from this class's fully qualified
		// name.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {

			LOGGER.info("Student Leave Of Absence Job started on : " + startDate);
			// The object returned here is passed to the success or exception logging call at the
			// end of the run.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			LeaveOfAbsenceServiceRequestService leaveOfAbseneceServiceRequestService = (LeaveOfAbsenceServiceRequestService) ServerApplicationContextUtil
					.getBeanById("leaveOfAbsenceServiceRequestService");

			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");

			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");

			// Get all service requests for student leave of absence:
			List<LeaveOfAbsenceModel> allServiceLeaveOfAbsenceRequests = leaveOfAbseneceServiceRequestService
					.getAllStudentLeaveOfAbseneceRequest();

			// A set, so an admission id produced by both steps below is published only once.
			Set<Long> admissionIds = new HashSet<>();

			if (allServiceLeaveOfAbsenceRequests != null && !allServiceLeaveOfAbsenceRequests.isEmpty()) {

				admissionIds.addAll(studentJourneyService
						.executeLeaveOfAbsenceServiceRequest(allServiceLeaveOfAbsenceRequests));
			}

			// This step runs even when there were no requests, so journeys already due for
			// inactivation are handled on every run.
			List<StudentJourney> list = studentJourneyService.getLeaveOfAbsenceForInactive();

			if (list != null && !list.isEmpty()) {
				admissionIds.addAll(studentJourneyService.inactiveAdmissionForLeaveOfAbsence(list));
			}

			if (admissionIds != null && !admissionIds.isEmpty()) {
				List<Long> adIds = new ArrayList<>(admissionIds);
				// The event runs on its own thread over a copied list. An exception thrown there
				// is not caught by this method's catch block and does not change the job log.
				new Thread(() -> {
					admissionService.admissionAndStudentInactiveSqsEvent(adIds,
							"CREATE_UPDATED_STUDENT_STATUS_EVENT");
				}).start();
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

/*
 * Quartz job that updates the active status of debarred students through the journey service and
 * closes the matching service requests. It walks the temporary terminations returned by
 * findDebarredStudents and loads each one's debarment service request. It then asks the journey
 * service to update the student's active status. On success it marks the termination COMPLETED,
 * moves the service request to the "completed" status and collects the admission id; the collected
 * ids go out in one event on a separate thread. The run is logged at start and finish, or through
 * logJobException if a step throws, and Quartz does not overlap runs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.JobStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.RequestStatusService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.TemporaryTerminationService;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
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

@DisallowConcurrentExecution
public class StudentRevokeDebarmentJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		final String jobClassName = getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Resolved before the try, so a lookup failure escapes executeInternal instead of being
		// logged as a job exception.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Student Revoke Debarment Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			TemporaryTerminationService temporaryTerminationService = (TemporaryTerminationService) ServerApplicationContextUtil
					.getBeanById("temporaryTerminationService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			StudentService studentService = (StudentService) ServerApplicationContextUtil
					.getBeanById("studentService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");
			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");
			DebarmentServiceRequestService debarmentServiceRequestService = (DebarmentServiceRequestService) ServerApplicationContextUtil
					.getBeanById("debarmentServiceRequestService");
			ServiceRequestService serviceRequestService = (ServiceRequestService) ServerApplicationContextUtil
					.getBeanById("serviceRequestService");
			RequestStatusService requestStatusService = (RequestStatusService) ServerApplicationContextUtil
					.getBeanById("requestStatusService");
			List<TemporaryTermination> debarredStudents = temporaryTerminationService.findDebarredStudents();
			// A set, so an admission reached through several terminations appears only once in the
			// event.
			Set<Long> admissionIds = new HashSet<>();
			for (TemporaryTermination temporaryTermination : debarredStudents) {
				// Each termination is expected to carry a service request; its id is used to load
				// the debarment-specific request.
				Long requestId = temporaryTermination.getServiceRequest().getId();
				DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService.findById(requestId);
				Admission admission = debarmentServiceRequest.getDetail().getAdmission();
				// A student whose admission is already active is skipped, and its termination and
				// request are left unchanged. When there is no admission the request is still
				// processed, but no id is collected for it.
				if (admission != null && admission.getActiveStatus()) {
					continue;
				}
				Boolean flag = studentJourneyService
						.updateActiveStatusForEligibleDebarmentStudent(debarmentServiceRequest.getDetail());
				// flag is a Boolean unboxed here; only a true result closes the termination and
				// the request, and a false one leaves both as they were.
				if (flag) {
					temporaryTermination.setJobStatus(JobStatus.COMPLETED);
					temporaryTerminationService.update(temporaryTermination);
					// The debarment request is itself a ServiceRequest, so its id is used directly
					// to set the shared request status.
					ServiceRequest serviceRequest = debarmentServiceRequest;
					// The "completed" status is looked up again for each student whose update
					// succeeded.
					final RequestStatus requestStatus = requestStatusService
							.findStatusByItemCode("completed", null);
					serviceRequestService.updateServiceRequest(serviceRequest.getId(), requestStatus);
					if (admission != null) {
						admissionIds.add(admission.getId());
					}
				}
			}
			if (admissionIds != null && !admissionIds.isEmpty()) {
				LOGGER.info("Total Admission Ids Count : " + admissionIds.size());
				// Published once after the loop and on its own thread, so the completion log does
				// not wait on the event and errors raised there are not caught below.
				new Thread(() -> {
					admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<>(admissionIds),
							"CREATE_UPDATED_STUDENT_STATUS_EVENT");
				}).start();
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

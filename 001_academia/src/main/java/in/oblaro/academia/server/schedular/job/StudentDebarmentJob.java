/*
 * Applies debarments that have come due, as a Quartz job. It loads the eligible
 * temporary-termination records and looks up each one's debarment request. When a request is due,
 * the admission is made inactive either through a matching student journey or, if none is found,
 * by closing the current program-batch record and marking the admission inactive as debarred.
 * Carried-out records are marked executed, and dated requests move to the completed status;
 * request ids of records that failed or are not yet due are collected so the final pass marks only
 * the other not-executed records as failed. Admission ids touched during the run are sent together
 * as one student-status event.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.JobStatus;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.RequestStatusService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.TemporaryTerminationService;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.SimpleDateFormat;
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
 * Quartz does not start a second run of this job detail while one is still running, so overlapping
 * triggers do not work the same eligible records at once.
 */
@DisallowConcurrentExecution
public class StudentDebarmentJob extends AbstractAcademiaJob {
	
	/**
	 * Named logger shared with StudentJourneyTransferJob rather than a logger named after this
	 * class.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
	
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is resolved from this class's name and keys the job log entries written at
		// start, at completion and on failure.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// A set, because the same admission can be reached by more than one eligible record. It is
		// declared outside the try so that the catch can still send the status event for the
		// admissions deactivated before a failure.
		Set<Long> admissionIds = new HashSet<Long>();
		
		try {
			LOGGER.info("Student Debarment Job started on : " + startDate);

			// Writes the start entry and returns the log entity that the completion call and
			// logJobException later update.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			TemporaryTerminationService temporaryTerminationService = ServerApplicationContextUtil
					.getBeanById("temporaryTerminationService");

			AdmissionService admissionService = ServerApplicationContextUtil.getBeanById("admissionService");

			ServiceRequestService serviceRequestService = ServerApplicationContextUtil
					.getBeanById("serviceRequestService");

			RequestStatusService requestStatusService = ServerApplicationContextUtil
					.getBeanById("requestStatusService");

			StudentService studentService = ServerApplicationContextUtil.getBeanById("studentService");

			ExecutionDetailService executionDetailService = ServerApplicationContextUtil
					.getBeanById("executionDetailService");

			DebarmentServiceRequestService debarmentServiceRequestService = ServerApplicationContextUtil
					.getBeanById("debarmentServiceRequestService");

			StudentJourneyService studentJourneyService = ServerApplicationContextUtil
					.getBeanById("studentJourneyService");
			ProgramBatchStudentService programBatchStudentService = ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");

			List<TemporaryTermination> eligibleDebarmentStudents = temporaryTerminationService
					.findEligibleDebarmentStudents();

			// Request ids of debarments that could not be completed in this run
			List<Long> requestIds = new ArrayList<Long>();

			LOGGER.info("Eligible Debarment Students Total count : " + eligibleDebarmentStudents.size());
			
			// Each record passes through two independent blocks: one gated on fromDate, and one
			// that runs when no academic term is skipped and fromDate is null or already due.
			for (TemporaryTermination debarment : eligibleDebarmentStudents) {

				// The service request id doubles as the debarment request id; the request's detail
				// carries the fromDate, the term-skip and unenroll flags, the academic term and
				// the admission read below.
				Long requestId = debarment.getServiceRequest().getId();

				DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService.findById(requestId);

				// Taken once per record, so every due check for this record compares against the
				// same instant: a fromDate of yesterday gives compareTo <= 0 and is due, while one
				// of tomorrow gives > 0 and is not.
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				if (debarmentServiceRequest.getDetail().getFromDate() != null) {
					String debarmentfromDate = sdf.format(debarmentServiceRequest.getDetail().getFromDate());
					String currentDate = sdf.format(date);
					// Term-skip path: only when fromDate is due and the skip flag is set is the
					// journey looked up by academic term and admission, with program and batch
					// passed as null.
					if (debarmentServiceRequest.getDetail().getFromDate().compareTo(date) <= 0
							&& debarmentServiceRequest.getDetail().getWhetherAcademicTermSkip()) {
							StudentJourney journey = studentJourneyService.findStudentJouneryByProgramAndBatchAndAcademicTermId(
									null, null,
									debarmentServiceRequest.getDetail().getAcademicTerm().getId(),
									debarmentServiceRequest.getDetail().getAdmission().getId());

							if (journey != null) {
								// The journey-based inactivation reports success through the flag;
								// only on true is the record marked executed and its admission id
								// queued for the status event.
								Boolean flag = studentJourneyService.inactiveAdmissionDebarment(journey);

								if (flag) {
									debarment.setIsCompletionProcessed(true);
									debarment.setJobStatus(JobStatus.EXECUTED);
									temporaryTerminationService.update(debarment);
									admissionIds.add(journey.getAdmission().getId());
								} else {
									// Keep the request id of a debarment that could not be completed
									requestIds.add(debarment.getServiceRequest().getId());
								}
							} else {
								// Without a journey, the admission's current program-batch record
								// is closed instead: exit date set to now, no longer the current
								// period or section, and the period marked completed.
								ProgramBatchStudent programBatchStudent=programBatchStudentService.findCurrentRecordByAdmissionId(debarment.getAdmission().getId());
								if(programBatchStudent != null) {
									programBatchStudent.setExitDate(new Date());
									programBatchStudent.setIsCurrentPeriod(false);
									programBatchStudent.setIsCurrentSection(false);
									programBatchStudent.setIsPeriodCompleted(true);
									
									Admission admission = admissionService
											.findAdmissionById(debarment.getAdmission().getId());

									// The admission is saved as inactive with reason DEBARRED
									// before the program-batch record and the debarment record are
									// saved.
									admission.setActiveStatus(false);
									admission.setInactiveReasonCode(AdmissionInactiveReason.DEBARRED);
									admissionService.update(admission);
									admissionIds.add(admission.getId());
									programBatchStudentService.update(programBatchStudent);
									debarment.setIsCompletionProcessed(true);
									debarment.setJobStatus(JobStatus.EXECUTED);
									temporaryTerminationService.update(debarment);
								} else {
									// Keep the request id of a debarment that could not be completed
									requestIds.add(debarment.getServiceRequest().getId());
								}
							}
					}
					// Unenrolment depends only on fromDate being present and the unenroll flag, so
					// it runs in every pass that reaches this record, whether or not fromDate is
					// due.
					if (debarmentServiceRequest.getDetail().getWhetherUnenrollFromCourses()) {
						// Both ternary branches pass the same value, so the call receives the
						// term's id as it is.
						debarmentServiceRequestService.unEnrollStudentFromCourseVarient(
								debarment.getAdmission().getId(),
								debarmentServiceRequest.getDetail().getAcademicTerm().getId() != null
										? debarmentServiceRequest.getDetail().getAcademicTerm().getId()
										: null);
					}

				}
				// Runs whenever no academic term is skipped and fromDate is null or already due.
				if (!debarmentServiceRequest.getDetail().getWhetherAcademicTermSkip()
						&& (debarmentServiceRequest.getDetail().getFromDate() == null
								|| debarmentServiceRequest.getDetail().getFromDate().compareTo(date) <= 0)) {

					// Non-skip path: the journey is found from the admission alone, with no
					// academic term.
					StudentJourney journey = studentJourneyService.getDebarmentForInactive(
							debarmentServiceRequest.getDetail().getAdmission().getId());

					if (journey != null) {
						Boolean flag = studentJourneyService.inactiveAdmissionDebarment(journey);

						if (flag) {
							debarment.setIsCompletionProcessed(true);
							debarment.setJobStatus(JobStatus.EXECUTED);
							temporaryTerminationService.update(debarment);
							admissionIds.add(journey.getAdmission().getId());
						} else {
							// Keep the request id of a debarment that could not be completed
							requestIds.add(debarment.getServiceRequest().getId());
						}

					} else {
						ProgramBatchStudent programBatchStudent=programBatchStudentService.findCurrentRecordByAdmissionId(debarment.getAdmission().getId());
						if(programBatchStudent != null) {
							programBatchStudent.setExitDate(new Date());
							programBatchStudent.setIsCurrentPeriod(false);
							programBatchStudent.setIsCurrentSection(false);
							programBatchStudent.setIsPeriodCompleted(true);
							Admission admission = admissionService
									.findAdmissionById(debarment.getAdmission().getId());
							admission.setActiveStatus(false);
							admission.setInactiveReasonCode(AdmissionInactiveReason.DEBARRED);
							admissionService.update(admission);
							admissionIds.add(admission.getId());
							programBatchStudentService.update(programBatchStudent);
							debarment.setIsCompletionProcessed(true);
							debarment.setJobStatus(JobStatus.EXECUTED);
							temporaryTerminationService.update(debarment);
						} else {
							// Keep the request id of a debarment that could not be completed
							requestIds.add(debarment.getServiceRequest().getId());
						}
					}
					
					// Only on the journey path, once the admission is handled, a student whose
					// admission count is 0 is deactivated with reason TEMPORARY_TERMINATION; the
					// path without a journey leaves the student as is.
					if(journey != null) {
						Long admissionCount = admissionService.findCountOfAdmissionByStudentId(journey.getStudent().getId());
						
						if(admissionCount == 0) {
							Student student = journey.getStudent();
							student.setStatus(false);
							student.setInactiveReasonCode(UserInactiveReason.TEMPORARY_TERMINATION);
							studentService.update(student);
						}
					}
				}
				// update service status once the debarment has been carried out
				if (debarmentServiceRequest.getDetail().getFromDate() != null) {
					// Boolean.TRUE.equals treats a null completion flag as false. Only records
					// with a fromDate reach this status update, so an executed record with no
					// fromDate keeps its request status here.
					if (Boolean.TRUE.equals(debarment.getIsCompletionProcessed())) {
						ServiceRequest serviceRequest = debarment.getServiceRequest();
						// The completed status is looked up by item code for each completed
						// record, inside the loop.
						RequestStatus requestStatus = requestStatusService.findStatusByItemCode("completed", null);
						serviceRequestService.updateServiceRequest(serviceRequest.getId(), requestStatus);
					} else if (debarmentServiceRequest.getDetail().getFromDate().compareTo(date) > 0) {
						// Keep the request id of a debarment that is not yet due
						requestIds.add(requestId);
					}
				}
			}
			
			// Mark not executed records as failed, except those whose request ids were collected above
			List<TemporaryTermination> notExecutedRecords = temporaryTerminationService.findNotExecutedRecords();
			
			// Example: record A is not yet due, so its request id is in requestIds, and record B
			// was never collected; A keeps its status and B is marked FAILED_TO_EXECUTE.
			for(TemporaryTermination temporaryTermination : notExecutedRecords) {
				DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService
						.findById(temporaryTermination.getServiceRequest().getId());
				if(!requestIds.contains(temporaryTermination.getServiceRequest().getId())) {
					temporaryTermination.setJobStatus(JobStatus.FAILED_TO_EXECUTE);
				}
			}
			// updateAll saves the whole list, including records whose status was left unchanged.
			temporaryTerminationService.updateAll(notExecutedRecords);
			
			if (admissionIds != null && !admissionIds.isEmpty()) {
				// The thread uses this copy, so clearing the set next does not empty it; the clear
				// stops the catch from sending the same ids again if the completion log call
				// fails.
				List<Long> ad = new ArrayList<Long>(admissionIds);
				// The status event runs on its own thread, so the job records completion without
				// waiting for it, and an error in it never reaches the catch below.
				new Thread(() ->
					admissionService.admissionAndStudentInactiveSqsEvent(
							ad, "CREATE_UPDATED_STUDENT_STATUS_EVENT")
				).start();
				admissionIds.clear();
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception e) {
			// Any exception stops the remaining records and skips the failure marking. Records
			// already updated in this run stay updated, and their status event is sent here,
			// before logJobException.
			if (!admissionIds.isEmpty()) {
				// Wrapped in its own try so that a failing status event is only logged and
				// logJobException still runs.
				try {
					AdmissionService admissionService = ServerApplicationContextUtil.getBeanById("admissionService");
					admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<Long>(admissionIds),
							"CREATE_UPDATED_STUDENT_STATUS_EVENT");
				} catch (Exception statusEventException) {
					LOGGER.error("Student debarment status event failed", statusEventException);
				}
			}
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}

	/**
	 * Builds a closure record for a service request. It loads the request's existing execution
	 * detail and sets the closure reason found by code, a Staff holding only the assignee's id,
	 * the current date and a remark. It returns the detail without saving it.
	 */
	private ExecutionDetail populateExecutionDetail(ServiceRequest serviceRequest) {
		ClosureReasonService closureReasonService = ServerApplicationContextUtil
				.getBeanById("closureReasonService");
		ExecutionDetailService executionDetailService = ServerApplicationContextUtil
				.getBeanById("executionDetailService");
		ExecutionDetail executionDetails = executionDetailService
				.findExecutionDetailByServiceRequestId(serviceRequest.getId());
		ClosureReason closureReason = closureReasonService.findByReasonCode("Auto closed by system");
		Staff user = new Staff();
		user.setId(serviceRequest.getAssignee().getId());
		executionDetails.setUser(user);
		executionDetails.setClosureReason(closureReason);
		executionDetails.setServiceRequest(serviceRequest);
		executionDetails.setExecutionDate(new Date());
		executionDetails.setRemarks("Closed Successfully");
		return executionDetails;
	}

}

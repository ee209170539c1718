/*
 * Spring service for debarment service requests: it creates them, closes them when their execution
 * is recorded, and reads them back with related records. Creation re-points the request at the
 * batch and period found in the student journey, persists it through the inherited ID-generating
 * create, stores its document and may bill it. Closing needs the completion step done or skipped.
 * When the IsStudentJourneyImplemented drop-down entry exists, it also checks withdrawal and
 * earlier debarment or leave-of-absence requests, then marks the term's journey record suspended
 * or as leave of absence. Lookups run in read-only transactions and the writing methods in
 * read-write ones that join any caller transaction.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DebarmentRequestDetailMultipleReasonDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.StudentJourneySettingService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.DebarmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name debarmentServiceRequestService; ID generation and persistence
 * come from GenericIDGenServiceImpl, which reaches storage through getBaseDAO.
 */
@Service(value = "debarmentServiceRequestService")
public class DebarmentServiceRequestServiceImpl extends GenericIDGenServiceImpl<DebarmentServiceRequest> implements DebarmentServiceRequestService {

	@Autowired
	@Qualifier("debarmentServiceRequestDAO")
	private DebarmentServiceRequestDAO debarmentServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	@Qualifier("debarmentRequestDetailMultipleReasonDAO")
	private DebarmentRequestDetailMultipleReasonDAO debarmentRequestDetailMultipleReasonDAO;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private StudentJourneySettingService studentJourneySettingService;

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Package-private constructor; Spring instantiates the bean through it.
	 */
	DebarmentServiceRequestServiceImpl() {
		super();
	}

	/**
	 * Supplies the DAO that the inherited generic create and find operations use, so they act on
	 * DebarmentServiceRequest rows.
	 */
	@Override
	public GenericIDGenDAO<DebarmentServiceRequest, Long> getBaseDAO() {
		return debarmentServiceRequestDAO;
	}

	/**
	 * Expects the detail, its admission and its academic term to be set, because the journey
	 * lookup reads their ids directly. The program batch period may be null and is then passed on
	 * as null. Returns the id produced by the inherited create.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(DebarmentServiceRequest debarmentServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {

		DebarmentRequestDetail debarmentRequestDetail = debarmentServiceRequest.getDetail();

		Long academicTermId = debarmentRequestDetail.getAcademicTerm() != null ? debarmentRequestDetail.getAcademicTerm().getId() : null;

		Long programId = debarmentRequestDetail.getProgram() != null ? debarmentRequestDetail.getProgram().getId() : null;

		Long admissionId = debarmentRequestDetail.getAdmission() != null ? debarmentRequestDetail.getAdmission().getId() : null;

		// Finds the student's journey entry for this admission, period and term; a null result
		// leaves the batch and period given by the caller unchanged.
		WSStudentJourneyModel wsStudentJourneyModel = studentJorneyDAO.findStudentJourneyForDebarmentLOARequest(debarmentServiceRequest.getDetail().getAdmission().getId(),
				debarmentServiceRequest.getDetail().getProgramBatchPeriodConfiguration() != null ? debarmentServiceRequest.getDetail().getProgramBatchPeriodConfiguration().getId() : null,
				debarmentServiceRequest.getDetail().getAcademicTerm().getId());

		if (wsStudentJourneyModel != null) {
			// Point the detail at the batch and period found in the student journey
			Batch batch = new Batch();
			// The new objects carry only the journey's ids, so the detail is re-pointed without
			// loading the batch or period.
			batch.setId(wsStudentJourneyModel.getBatchId());

			ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			batchPeriodConfiguration.setId(wsStudentJourneyModel.getPeriodId());

			debarmentServiceRequest.getDetail().setBatch(batch);
			debarmentServiceRequest.getDetail().setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
		}

		// The id is set on the entity so that the document save and bill generation below see the
		// persisted request.
		Long id = super.create(debarmentServiceRequest);
		debarmentServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(debarmentServiceRequest);

		// Bill upon creation when billing is set for request submission
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, debarmentServiceRequest);
		}

		return id;
	}

	/**
	 * Closes a debarment request once its execution is recorded and returns the id of the updated
	 * execution detail. It throws complete_completion_process unless the completion process was
	 * done or skipped, and that check comes before any journey validation.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {

		Long requestId = executionDetail.getServiceRequest().getId();

		// The request is reloaded by the id on the execution detail, so its state comes from
		// storage, not from the caller's object.
		DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestDAO.findById(requestId);

		ServiceRequest serviceRequest = debarmentServiceRequest.getDetail().getServiceRequest();

		RequestStatus requestStatus = serviceRequest.getRequestStatus();

		Admission admission = debarmentServiceRequest.getDetail().getAdmission();

		debarmentServiceRequest.getDetail().getAcademicTerm();

		// Starts with only the request's own admission; with student-journey handling on, this set
		// is replaced by every admission linked through exchange semesters.
		Set<Long> admissionIds = new HashSet<>();
		if (admission != null && admission.getId() != null) {
			admissionIds.add(admission.getId());
		}

		// Set below to the admission of the first non-exchange journey record and passed into the
		// leave-of-absence journey update.
		Long regularAlAdmId = null;

		// The presence of this drop-down entry switches on every student-journey check and update
		// below; without it the request is just closed and the execution detail saved.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");

		if (!debarmentServiceRequest.getDetail().getWhetherCompleted() && !debarmentServiceRequest.getDetail().getWhetherCompletionProcessSkip()) {
			throw new AcademiaApplicationException("complete_completion_process", ErrorCodeEnum.GENERIC_ERROR);
		}

		if (dropDown != null) {
			// Debarment and leave-of-absence requests already raised for the admission, used to
			// find journey terms that carry a request.
			List<DebarmentRequestDetail> alreadyRaisedserviceRequest = serviceRequestDAO.findAllDebarmentRaiseRequestByAdmissiobId(admission.getId(), null);
			List<LeaveOfAbsenceRequestDetail> LOARaisedserviceRequest = serviceRequestDAO.findAllRaiseRequestByAdmissionAndStudentId(admission.getId());
			admissionIds = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(admission.getId(), debarmentServiceRequest.getRequester().getId(), "EXCHANGE_SEMESTER");

			List<StudentJourney> studentJourneyLists = studentJourneyService.findByAdmissionIds(new ArrayList<>(admissionIds));

			// Requires a journey record for the request's term; Optional.get below throws
			// NoSuchElementException when none matches.
			Optional<StudentJourney> matchingRecord = studentJourneyLists.stream()
					.filter(record -> Objects.equals(record.getAcademicTerm().getId(), debarmentServiceRequest.getDetail().getAcademicTerm().getId())).
					findFirst();

			int currentRecordIndex = studentJourneyLists.indexOf(matchingRecord.get());
			// Terms from the matching record to the end of the list: with four records and the
			// match at index 1, the terms of records 1, 2 and 3 are checked for a withdrawal
			// request.
			List<Long> academicTermIds = studentJourneyLists.subList(currentRecordIndex, studentJourneyLists.size()).stream()
					.map(record -> record.getAcademicTerm().getId())
					.collect(Collectors.toList());

			Boolean isWithdrawRequestExist = serviceRequestDAO.findByAdmIdesAndAcademicTermId(
					debarmentServiceRequest.getDetail().getAdmission().getId(),
					academicTermIds);
			// A withdrawal request on the current or a later term blocks the close, checked before
			// the earlier-request rule.
			if (isWithdrawRequestExist != null && isWithdrawRequestExist) {
				throw new AcademiaApplicationException("PLEASE_CHECK_PROGRAM_WITHDRAWN_REQUEST", ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else if (alreadyRaisedserviceRequest != null && !alreadyRaisedserviceRequest.isEmpty()) {
				Optional<Long> matchingId = studentJourneyLists.stream()
						.filter(record -> Objects.equals(record.getAcademicTerm().getId(), debarmentServiceRequest.getDetail().getAcademicTerm().getId()))
						.map(StudentJourney::getId)   // Extract the ID
						.findFirst();
				// Journey ids whose term has a raised debarment request, with those having a
				// raised leave-of-absence request added below; duplicates do not matter since only
				// a comparison follows.
				List<Long> lesserIds = studentJourneyLists.stream()

						.filter(sjAcademicTermId -> alreadyRaisedserviceRequest.stream()
								.anyMatch(term -> Objects.equals(term.getAcademicTerm().getId(), sjAcademicTermId.getAcademicTerm().getId()))
						).
						map(StudentJourney::getId).collect(Collectors.toList());

				lesserIds.addAll(
						studentJourneyLists.stream()

								.filter(sjAcademicTermId -> LOARaisedserviceRequest.stream()
										.anyMatch(term -> Objects.equals(term.getAcademicTerm().getId(), sjAcademicTermId.getAcademicTerm().getId()))
								).
								map(StudentJourney::getId).collect(Collectors.toList())
				);
				Long matchingStdJourneyId = matchingId.orElse(null);
				// This rule runs only when at least one debarment request was found. A smaller
				// journey id is taken as an earlier term: current journey id 12 with a request on
				// journey id 9 throws, while 12 and 15 pass. The request's own term gives an equal
				// id and does not block.
				if (matchingStdJourneyId != null && !lesserIds.isEmpty()) {
					if (lesserIds.stream().anyMatch(id -> id < matchingStdJourneyId))
						throw new AcademiaApplicationException("PLEASE_CLOSE_EARLIER_DEBARMENT_OR_LOA_REQUEST", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}


			}
		}


		// Closing happens only after every validation has passed, so a thrown validation leaves
		// the stage and status as they were.
		debarmentServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus1 = new RequestStatus();
		// The status is a reference built from the CLOSED enum id, not a loaded row.
		requestStatus1.setId(ServiceRequestStatusEnum.CLOSED.getId());

		debarmentServiceRequest.setRequestStatus(requestStatus1);
		debarmentServiceRequestDAO.update(debarmentServiceRequest);


		// Journey records of every linked admission, loaded after the close to pick the regular
		// admission.
		List<StudentJourney> studentJourny = new ArrayList<>();
		if (dropDown != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				studentJourny = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admissionIds));
			}

			if (!studentJourny.isEmpty() && dropDown != null) {

				// Takes the first record whose period status is not the exchange-semester code;
				// regularAlAdmId stays null if every record is an exchange semester.
				for (StudentJourney record : studentJourny) {
					if (!record.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())) {
						regularAlAdmId = record.getAdmission().getId();
						break;
					}
				}

				// A skipped academic term turns the debarred term into a leave-of-absence period
				// with a suspended result; otherwise the term is only marked suspended.
				if (debarmentServiceRequest.getDetail().getWhetherAcademicTermSkip()) {
					// The period is passed as null so the lookup goes by admission and term alone.
					WSStudentJourneyModel wsStudentJourneyModel = studentJorneyDAO.findStudentJourneyForDebarmentLOARequest(debarmentServiceRequest.getDetail().getAdmission().getId(),
							null,
							debarmentServiceRequest.getDetail().getAcademicTerm().getId());
					if (wsStudentJourneyModel != null) {
						wsStudentJourneyModel.setProgramCode(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName());
						wsStudentJourneyModel.setPeriodStatus(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName());
						wsStudentJourneyModel.setResultStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue());
						wsStudentJourneyModel.setRegularAlAdmId(regularAlAdmId);

						// The journey is performed first, then the stored record for the same
						// period is reloaded and overwritten so its flags show leave of absence
						// and no enrolment.
						studentJourneyService.performStudentJourney(wsStudentJourneyModel);
						StudentJourney studentJourney = studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodId(debarmentServiceRequest.getDetail().getAdmission().getId(), wsStudentJourneyModel.getPeriodId());
						studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName());
						studentJourney.setResultStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue());
						studentJourney.setIsLeaveOfAbsencePeriod(true);
						studentJourney.setIsPeriodEnrolled(false);
						List<StudentJourney> studentJourneyList = new ArrayList<>();
						studentJourneyList.add(studentJourney);
						if (studentJourneyList != null && !studentJourneyList.isEmpty()) {
							studentJourneyService.updateStudentJounreyForTerminationImpact(studentJourneyList);
						}

					}

				} else {
					WSStudentJourneyModel wsStudentJourneyModel = studentJorneyDAO.findStudentJourneyForDebarmentLOARequest(debarmentServiceRequest.getDetail().getAdmission().getId(),
							null,
							debarmentServiceRequest.getDetail().getAcademicTerm().getId());
					if (wsStudentJourneyModel != null) {
						// Here the record is updated straight through the DAO, without
						// performStudentJourney.
						StudentJourney studentJourney = studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodId(debarmentServiceRequest.getDetail().getAdmission().getId(), wsStudentJourneyModel.getPeriodId());
						studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeName());
						studentJourney.setResultStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue());
						studentJourney.setIsLeaveOfAbsencePeriod(false);
						studentJourney.setIsPeriodEnrolled(false);
						studentJorneyDAO.update(studentJourney);
					}
				}
			}
		}


		// The admission date is copied from the request's admission onto the execution detail
		// before it is saved.
		executionDetail.setAdmissionDate(debarmentServiceRequest.getDetail().getAdmission().getAdmissionDate());
		ExecutionDetail update = executionDetailDAO.update(executionDetail);

		return update.getId();
	}

	/**
	 * True only when both fromDate and toDate fall within startDate to endDate, bounds included:
	 * 5–10 inside 1–10 is true, 5–11 is false. A null argument throws NullPointerException.
	 */
	public static boolean isDateBetween(Date fromDate, Date toDate, Date startDate, Date endDate) {
		return fromDate.compareTo(startDate) >= 0 &&
				fromDate.compareTo(endDate) <= 0 &&
				toDate.compareTo(startDate) >= 0 &&
				toDate.compareTo(endDate) <= 0;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void unEnrollStudentFromCourseVarient(Long admissionId, Long academicTermId) {

		List<ProgramBatchCourseDetail> lstOfProgramBatchCourseDetail = programBatchCourseDetailsDAO.findAllEnrollments(admissionId, academicTermId);
		List<Long> periodIds = new ArrayList<>();

		lstOfProgramBatchCourseDetail.forEach(proBatchCourseDetail -> {
			// Each period id is collected once; rows without a period are still de-enrolled but
			// add no id.
			if (proBatchCourseDetail.getProgramBatchPeriodConfiguration() != null && !periodIds.contains(proBatchCourseDetail.getProgramBatchPeriodConfiguration().getId()))
				periodIds.add(proBatchCourseDetail.getProgramBatchPeriodConfiguration().getId());
			proBatchCourseDetail.setWhetherDeEnrolled(true);
			proBatchCourseDetail.setWhetherEnrolled(false);
		});
		if (lstOfProgramBatchCourseDetail != null && !lstOfProgramBatchCourseDetail.isEmpty()) {
			programBatchCourseDetailsDAO.updateAll(lstOfProgramBatchCourseDetail);
		}
		List<StudentCourseEnrollment> enrollmentLst = studentCourseEnrollmentDAO.findSCEDetailsByAdmissionIdAndPeriodIdList(admissionId, periodIds);
		// Each enrolment gets the current time as its exit date.
		enrollmentLst.forEach(enrollModel -> enrollModel.setExitDate(new Date()));
		if (enrollmentLst != null && !enrollmentLst.isEmpty()) {
			studentCourseEnrollmentDAO.updateAll(enrollmentLst);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DebarmentServiceRequest findByRequestId(Long requestId) {

		DebarmentServiceRequest debarmentServiceRequest =
				debarmentServiceRequestDAO.findByRequestId(requestId);

		Long settingId = debarmentServiceRequest.getServiceRequestSetting().getId();

		List<DebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReasonLst = debarmentRequestDetailMultipleReasonDAO.findByDebarmentRequestDetailId(debarmentServiceRequest.getDetail().getId());

		// Reasons are set on the detail only when at least one is found; otherwise what the loaded
		// detail already holds stays.
		Set<DebarmentRequestDetailMultipleReason> setOfDebartmentReqMulReason = new HashSet<>();
		if (debarmentRequestDetailMultipleReasonLst != null && !debarmentRequestDetailMultipleReasonLst.isEmpty()) {
			debarmentRequestDetailMultipleReasonLst.forEach(multiReason -> {
				setOfDebartmentReqMulReason.add(multiReason);
			});
		}
		if (setOfDebartmentReqMulReason != null && !setOfDebartmentReqMulReason.isEmpty()) {
			debarmentServiceRequest.getDetail().setDebarmentRequestDetailMultipleReason(setOfDebartmentReqMulReason);
		}

		ServiceRequestSetting serviceRequestSetting =
				serviceRequestSettingDAO.findBySettingId(settingId);

		debarmentServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// Approvals and follow-ups are copied into new sets, which drop entries equal under the
		// entities' equality.
		debarmentServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		debarmentServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return debarmentServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DebarmentServiceRequest findDebarmentRequestById(Long debarmentRequestId) {
		return debarmentServiceRequestDAO.findDebarmentRequestById(debarmentRequestId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DebarmentServiceRequest findByServiceRequestId(Long serviceRequestId) {

		DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestDAO.findByServiceRequestId(serviceRequestId);

		return debarmentServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LeaveOfAbsenceModel> getStudentStudentDebarmentRequest() {
		return debarmentServiceRequestDAO.getStudentStudentDebarmentRequest();
	}

	@Override
	public Boolean isLOAOrDebartmentRequestAvailableForStudent(Long programId, Long admissionId, Long academicTermId, Boolean isDebartment) {
		if (!isDebartment) {
			// LEAVE_OF_ABSENCE
			Boolean loaRequest = debarmentServiceRequestDAO.findDebarmentServiceRequestIsExist(programId, null, admissionId, null);
			if (loaRequest) {
				throw new AcademiaApplicationException("Debarment_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else {
			// DEBARMENT
			Boolean debarmentRequest = debarmentServiceRequestDAO.findLOARequestIsExist(programId, null, admissionId, null);
			if (debarmentRequest) {
				throw new AcademiaApplicationException("leave_of_absence_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return true;
	}
}

package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation for managing {@link StudentJourney} entities. Provides
 * methods to create, update, delete, and retrieve student journey data.
 * 
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl
		extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private StudentTransferServiceRequestDAO studentTransferServiceRequestDAO;

	@Autowired
	private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;


	/**
	 * Copies transaction versions from journeys being deleted onto journeys being created in the
	 * same academic term. When leave-of-absence audit records are given, it then sets the journeys
	 * of term atId to the second-highest stored version. The create list is changed in place and
	 * returned.
	 */
	public List<StudentJourney> manageTransectionVersionInCancellation(List<StudentJourneyAuditDetail> journeyAuditDetailsLOA,
			List<StudentJourney> studentJourneyListForCreate, List<StudentJourney> studentJourneyListForDelete, Long atId) {

		// Only deleted journeys with one of these statuses and a non-null version pass their
		// version on.
		List<String> targetStatuses = Arrays.asList(
				PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName(),
				PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName(),
				PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName(),
				PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName()
		);

		// Step 1: Build a version map
		Map<AcademicTerm, Integer> academicTermToVersionMap = studentJourneyListForDelete.stream()
				.filter(journey -> targetStatuses.contains(journey.getPeriodStatus())
						&& journey.getTransectionVersion() != null)
				.collect(Collectors.toMap(
						StudentJourney::getAcademicTerm,
						StudentJourney::getTransectionVersion,
						(version1, version2) -> version1 // keep the first version on duplicate keys
				));

		// Step 2: Assign versions to new journeys
		studentJourneyListForCreate.forEach(journey -> {
			if (academicTermToVersionMap.containsKey(journey.getAcademicTerm())) {
				journey.setTransectionVersion(academicTermToVersionMap.get(journey.getAcademicTerm()));
			}
		});
		if(journeyAuditDetailsLOA != null && !journeyAuditDetailsLOA.isEmpty()) {
			List<Long> admissionIds = journeyAuditDetailsLOA.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toList());
			// Exchange-semester admissions are added for the student of the first record only, so
			// all records are expected to belong to that student.
			admissionIds.addAll(new ArrayList<>(getMultupleAdmissionIdsFromStudentJourney(null, journeyAuditDetailsLOA.get(0).getStudent().getId(), "EXCHANGE_SEMESTER")));
			List<String> periodStatus = journeyAuditDetailsLOA.stream().map(StudentJourneyAuditDetail::getPeriodStatus).collect(Collectors.toList());
			List<Long> academicTermIds = journeyAuditDetailsLOA.stream().map(record -> record.getAcademicTerm().getId()).collect(Collectors.toList());
			List<String> transectionCodeList = periodStatus.stream().map(PeriodStatusForStudentJourneyEnum::fromCodeNameToValue).collect(Collectors.toList());
			// The AtomicInteger holds the value for the lambda below, which cannot assign a local
			// variable; it starts at 0.
			AtomicInteger secondMaxVersion = new AtomicInteger();
			Map<String, Integer> academicTermTransectionVersionMap = studentJourneyAuditDetailDao.
					findTransectionVersionByAdmIdsAndAcademicTermAndPeriodStatus(admissionIds, academicTermIds,
							transectionCodeList);
			if(academicTermTransectionVersionMap != null && !academicTermTransectionVersionMap.isEmpty()){
				List<Integer> versionList = academicTermTransectionVersionMap.values().stream()
						.sorted(Comparator.reverseOrder())
						.collect(Collectors.toList());
				if(!versionList.isEmpty()) {
					// Values are sorted in descending order and the second entry is taken, or the
					// only entry when there is just one. Versions 7, 5 and 3 give 5, and 7 and 7
					// give 7. The map is non-empty here, so the list always has an entry.
					secondMaxVersion.set(versionList.size() > 1 ? versionList.get(1) : versionList.get(0));
				}
				// This overrides the version copied in step 2 for journeys in term atId. Journeys
				// with no term or another term keep theirs, and a null atId matches none.
				studentJourneyListForCreate.forEach(studentJourney -> {
					if(studentJourney.getAcademicTerm()!=null &&
							studentJourney.getAcademicTerm().getId().equals(atId)){
						studentJourney.setTransectionVersion(secondMaxVersion.get());
					}
				});
			}
		}
		return studentJourneyListForCreate;
	}

	/**
	 * Finds academic terms associated with a student.
	 *
	 * @param studentId the student's ID
	 * @return list of matching academic terms
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAcademicTermByStudentId(Long studentId) {

		return studentJorneyDAO.findAcademicTermByStudentId(studentId);
	}

	/**
	 * Finds academy locations associated with a student's academic term.
	 *
	 * @param academicTermId the academic term ID
	 * @param studentId      the student's ID
	 * @return list of academy locations as name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAcademyLocationByacademicTermId(Long academicTermId, Long studentId) {
		NameValueModel nameValueModel;
		List<NameValueModel> alList = new ArrayList<>();
		List<NameValueModel> academyLocationLst = studentJorneyDAO.findAcademyLocationByacademicTermId(academicTermId, studentId);
		if (academyLocationLst != null && !academyLocationLst.isEmpty()) {
			for (NameValueModel model : academyLocationLst) {
				nameValueModel = new NameValueModel();
				nameValueModel.setId(model.getId());
				// Value and code are joined by one space, so value "A" with code "B" gives "A B".
				// The returned list is empty, never null, when nothing is found.
				nameValueModel.setValue(model.getValue() + " " + model.getCode());
				alList.add(nameValueModel);
			}
		}
		return alList;
	}

	/**
	 * Finds programs associated with a student's academic term and academy location.
	 *
	 * @param academicTermId    the academic term ID
	 * @param studentId         the student's ID
	 * @param academyLocationId the academy location ID
	 * @param serviceRequestId  the transfer service request ID, or null
	 * @return list of programs as WS name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findStudentProgramByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long academyLocationId, Long serviceRequestId) {
		List<Long> alLst = new ArrayList<>();
		alLst.add(academyLocationId);
		Map<Long,Long> programAndAdmissionId = new HashMap<>();
		List<ProgramBatchStudent> programBatchStudentLst = null;
		List<WSNameValue> programLst = new ArrayList<>();
		if(serviceRequestId != null) {
			// With a request, only the from program of that transfer is returned, and the term and
			// location are ignored.
			StudentTransferServiceRequest serviceRequest = studentTransferServiceRequestDAO.findByRequestId(serviceRequestId);
			StudentTransferRequestDetail detail = serviceRequest.getDetail();
			programAndAdmissionId.put(detail.getFromProgram().getId(), detail.getFromAdmission().getId());
			WSNameValue model = new WSNameValue();
			model.setId(detail.getFromProgram().getId());
			model.setValue(detail.getFromProgram().getProgramName());
			programLst.add(model);
		}else {
			programBatchStudentLst = programBatchStudentDAO.findByInactiveStudent(studentId, alLst, true, null);
			// When a program appears in several rows, the admission of the last one wins.
			programBatchStudentLst.forEach(programModel ->
					programAndAdmissionId.put(programModel.getBatch().getProgram().getId(),
							programModel.getAdmission().getId())
			);
			programLst = studentJorneyDAO.findStudentProgramByAcademicTermAndStudentId(academicTermId,studentId);
		}


		for (WSNameValue model : programLst) {
			// The sequence field carries the program's admission id, or 0 when none is mapped.
			// Integer.valueOf throws NumberFormatException for an id above Integer.MAX_VALUE.
			model.setSequence(Integer.valueOf(programAndAdmissionId.get(model.getId()) != null ? programAndAdmissionId.get(model.getId()).toString() : "0"));
		}
		return programLst;
	}

	/**
	 * Finds batches associated with a student's journey for a given academic term and program.
	 *
	 * @param academicTermId the academic term ID
	 * @param studentId      the student's ID
	 * @param programId      the program ID
	 * @param serviceRequestId the transfer service request ID, or null
	 * @return list of batches as WS name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findStudentJouneryBatchByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long programId, Long serviceRequestId) {
		List<WSNameValue> batchLst = new ArrayList<>();
		if(serviceRequestId != null) {
			// With a request, only the from batch of that transfer is returned, and the term and
			// program are ignored.
			StudentTransferServiceRequest serviceRequest = studentTransferServiceRequestDAO.findByRequestId(serviceRequestId);
			StudentTransferRequestDetail detail = serviceRequest.getDetail();
			WSNameValue model = new WSNameValue();
			model.setId(detail.getFromBatch().getId());
			model.setValue(detail.getFromBatch().getBatchName());
			batchLst.add(model);
		}else {
			batchLst = studentJorneyDAO.findStudentJouneryBatchByAcademicTermAndStudentId(academicTermId,studentId,programId);
		}
		return batchLst;
	}

	/**
	 * Finds periods associated with a student's journey for a given academic term, program, and batch.
	 *
	 * @param academicTermId the academic term ID
	 * @param studentId      the student's ID
	 * @param programId      the program ID
	 * @param batchId        the batch ID
	 * @param serviceRequestId the transfer service request ID, or null
	 * @return list of periods as WS name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findStudentJouneryPeriodByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long programId, Long batchId, Long serviceRequestId) {

		List<WSNameValue> periodLst = new ArrayList<>();
		if(serviceRequestId != null) {
			// With a request, only the from period of that transfer is returned, and the term,
			// program and batch are ignored.
			StudentTransferServiceRequest serviceRequest = studentTransferServiceRequestDAO.findByRequestId(serviceRequestId);
			StudentTransferRequestDetail detail = serviceRequest.getDetail();
			WSNameValue model = new WSNameValue();
			model.setId(detail.getFromPeriodId().getId());
			model.setValue(detail.getFromPeriodId().getProgramPeriodName());
			periodLst.add(model);
		}else {
			periodLst = studentJorneyDAO.findStudentJouneryPeriodByAcademicTermAndStudentId(academicTermId,studentId,programId,batchId);
		}
		return periodLst;
	}

	/**
	 * Updates student journey details based on the provided student transfer models.
	 * Marks other enrolled periods as completed, re-enrolls the transfer period and
	 * assigns the new admission from that period onwards.
	 *
	 * @param lstOfStudentModel list of student transfer models with updated batch/program/period details
	 * @return true if the list was not empty, false otherwise
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean updateStudentJouneryByAcademicTermAndAdmissionId(List<StudentTransferModel> lstOfStudentModel) {
		if (lstOfStudentModel != null && !lstOfStudentModel.isEmpty()) {
			lstOfStudentModel.forEach(model -> {
				Long fromProgram = model.getFromProgramId();
				Long fromBatche = model.getFromBatchId();
				Long toBatche = model.getToBatchId();
				Long toPeriodId = model.getToProgBatchPeriodConfigId();
				Long toProgram = model.getToProgramId();
				Long toAdmission = model.getToAdmissionId();
				Long fromAcademicTeam = null;
				Long fromPeriodId = null;
				List<StudentJourney> studentList = null;
				if (model.getAcademicTermId() != null) {
					fromAcademicTeam = model.getAcademicTermId();
				}
				if (model.getToAdmissionId() == null) {
					toAdmission = model.getFromAdmissionId();
				}
				Long fromAdmissionIds = model.getFromAdmissionId();

				List<Long> admIds = new ArrayList<>(getMultupleAdmissionIdsFromStudentJourney(fromAdmissionIds, model.getStudentId(), "EXCHANGE_SEMESTER"));

				if (fromAcademicTeam != null) {
					// Journeys are loaded only when an academic term is given; without one,
					// studentList stays null and this model changes nothing. The period of the
					// first journey found in the term becomes the from period.
					studentList = studentJorneyDAO.findByAdmissionIds(admIds);
					for (StudentJourney studentJourney : studentList) {
						if (studentJourney.getAcademicTerm().getId().equals(fromAcademicTeam)) {
							fromPeriodId = studentJourney.getPeriod().getId();
							break;
						}
					}
				}

				List<StudentJourney> studentJouneryLst = new ArrayList<>();
				Boolean flag = false;
				if (studentList != null && !studentList.isEmpty()) {
					// The new admission is looked up by student, target batch and target period,
					// not taken from toAdmission.
					Long newAdmissionId = programBatchStudentDAO
							.findCurrentProgramBatchByAdmissionId(studentList.get(0).getStudent().getId(), toBatche, toPeriodId);
					Admission admission = admissionDAO.findById(newAdmissionId);

					for (StudentJourney studentJounery : studentList) {
						if (studentJounery.getResultStatus().equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())
								&& !studentJounery.getPeriod().getId().equals(fromPeriodId)) {
							studentJounery.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
						}

						// Once the first journey in the from period is reached, the flag stays
						// set. That journey and every later one in list order get the new
						// admission, while earlier ones keep their old admission. If no journey
						// matched the from term, fromPeriodId is null: no row sets the flag, and
						// every enrolled row is marked completed.
						if (studentJounery.getPeriod().getId().equals(fromPeriodId)) { 
							// marker to find actual from Element to fill new Admission in studentjourney
							studentJounery.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
							flag = true;
						}
						if (flag) {
							studentJounery.setAdmission(admission);
						}
						studentJouneryLst.add(studentJounery);
					}
					studentJorneyDAO.updateAll(studentJouneryLst);
				}
			});
			// True whenever the list is non-empty, even when no journey was updated.
			return true;
		}
		return false;
	}

	/**
	 * Finds student journey entries for an admission, program and batch.
	 * The period and student IDs are not used in the lookup.
	 *
	 * @param programId      the program ID
	 * @param batchId        the batch ID
	 * @param periodId       the period ID
	 * @param studentId      the student's ID
	 * @param admissionId    the admission ID
	 * @param isPreEnrolled  true if pre-enrolled, false if enrolled
	 * @return list of student journeys
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findStudentJouneryByAcademicTermAndAdmissionId(Long programId, Long batchId,
			Long periodId, Long studentId, Long admissionId,Boolean isPreEnrolled) {
		return studentJorneyDAO.findStudentJouneryByAcademicTermAndAdmissionId(programId,batchId,null,null,admissionId, isPreEnrolled);
	}

	/**
	 * Decides whether a service request of serviceType may be raised; serviceType must not be
	 * null. "StudentTransfer", "ProgramTransfer" and "ExchangeSemester", compared without case,
	 * set the flags passed to the journey lookup.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isAllowedToCreateServiceRequest(Long admissionId, Long studentId, String serviceType) {
		Boolean isAllowed = true;
		Boolean isStudentTransfer = false;
		Boolean isProgramTransfer = false;
		Boolean isExchangeSemester = false;
		Long tempStudentId = null;
		Long tempAdmissionId = null;
		if (serviceType.equalsIgnoreCase("StudentTransfer")) {
			isStudentTransfer = true;
		} else if (serviceType.equalsIgnoreCase("ProgramTransfer")) {
			isProgramTransfer = true;
		}
		if (serviceType.equalsIgnoreCase("ExchangeSemester")) {
			isExchangeSemester = true;
		}
		List<String> serviceTypes = new ArrayList<String>();
		serviceTypes.add("PROGRAM_TRANSFER");
		serviceTypes.add("EXCHANGE_SEMESTER");
		serviceTypes.add("LEAVE_OF_ABSENCE");
		serviceTypes.add("STUDENT_TRANSFER");
		serviceTypes.add("DEBARMENT");

		for (String type : serviceTypes) {
			// Returns at the first request type the student is not eligible for; later types are
			// not queried.
			isAllowed = serviceRequestDAO.isStudentEligibleToRaiseRequest(studentId, type);
			if (!isAllowed) {
				return isAllowed;
			}
		}
		for (String periodStatus : getPeriodStatusOFStudentJourny()) {
			// transfer and exchange statuses are looked up by student, the others by admission
			if (PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName().equalsIgnoreCase(periodStatus)
					|| PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName().equalsIgnoreCase(periodStatus)
					|| PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName().equalsIgnoreCase(periodStatus)) {
				tempStudentId = studentId;
				tempAdmissionId = null;
			} else {
				tempStudentId = null;
				tempAdmissionId = admissionId;
			}
			List<Long> periodIds = studentJorneyDAO.getStudentJournyByPeriodStatus(tempAdmissionId, tempStudentId,
					periodStatus, isStudentTransfer, isProgramTransfer, isExchangeSemester);

			if (periodIds != null && !periodIds.isEmpty()) {
				List<NameValueModel> pBSEnrolmentList = programBatchStudentDAO
						.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId, periodIds,
								false);
				// Only ADD_ENROLLMENT and STUDENT_TRANSFER are checked further; for other statuses
				// the periods are fetched but do not change the result. The periods pass when the
				// count returned with flag false equals the period count, or when that count plus
				// the count with flag true does. With three periods, one false row and two true
				// rows pass. With no false rows, the true rows alone must cover every period, and
				// no rows at all block the request.
				if (periodStatus.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.ADD_ENROLLMENT.getCodeName())) {
					if (pBSEnrolmentList != null && !pBSEnrolmentList.isEmpty()) {
						isAllowed = pBSEnrolmentList.size() == periodIds.size();
						if (!isAllowed) {
							List<NameValueModel> pBSEnrolmentListenroll = programBatchStudentDAO
									.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
											periodIds, true);
							if (pBSEnrolmentListenroll != null && !pBSEnrolmentListenroll.isEmpty()) {
								pBSEnrolmentListenroll.addAll(pBSEnrolmentList);
								isAllowed = pBSEnrolmentListenroll.size() == periodIds.size();
								if (!isAllowed) {
									isAllowed = false;
									break;
								}
							}
						}
					} else {
						List<NameValueModel> pBSEnrolmentListenrolled = programBatchStudentDAO
								.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
										periodIds, true);
						if (pBSEnrolmentListenrolled != null && !pBSEnrolmentListenrolled.isEmpty()) {
							isAllowed = pBSEnrolmentListenrolled.size() == periodIds.size();
							if (!isAllowed) {
								isAllowed = false;
								break;
							}
						} else {
							isAllowed = false;
							break;
						}
					}
				} else if (periodStatus.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())) {
					if (pBSEnrolmentList != null && !pBSEnrolmentList.isEmpty()) {
						isAllowed = pBSEnrolmentList.size() == periodIds.size();
						if (!isAllowed) {
							List<NameValueModel> pBSEnrolmentListenroll = programBatchStudentDAO
									.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
											periodIds, true);
							if (pBSEnrolmentListenroll != null && !pBSEnrolmentListenroll.isEmpty()) {
								pBSEnrolmentListenroll.addAll(pBSEnrolmentList);
								isAllowed = pBSEnrolmentListenroll.size() == periodIds.size();
								if (!isAllowed) {
									isAllowed = false;
									break;
								}
							}
						}
					} else {
						List<NameValueModel> pBSEnrolmentListenrolled = programBatchStudentDAO
								.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
										periodIds, true);
						if (pBSEnrolmentListenrolled != null && !pBSEnrolmentListenrolled.isEmpty()) {
							isAllowed = pBSEnrolmentListenrolled.size() == periodIds.size();
							if (!isAllowed) {
								isAllowed = false;
								break;
							}
						} else {
							isAllowed = false;
							break;
						}
					}
				}
			}
		}
		return isAllowed;
	}

	/**
	 * Returns a list of period status codes used in student journey validation.
	 *
	 * @return list of period status names
	 */
	public List<String> getPeriodStatusOFStudentJourny() {
		List<String> periodStatus = new ArrayList<>();
		periodStatus.add(PeriodStatusForStudentJourneyEnum.OUT_OF_SEQUENCE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName());
		periodStatus.add(PromotionStatus.RETAKE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.DEFERRED_RETAKE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.ADD_ENROLLMENT.getCodeName());
		return periodStatus;
	}

}

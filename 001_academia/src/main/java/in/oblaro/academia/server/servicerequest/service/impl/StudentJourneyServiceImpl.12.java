package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.impl.ExchangeSemesterServiceRequestDaoImpl;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DeepCopyUtil;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student journey records: conflict checks before raising service requests, undoing
 * transfers, and exchange-semester validation.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private ServiceRequestDAO serviceRequestDAO;
	
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	
	@Autowired
	private ExchangeSemesterServiceRequestDaoImpl exchangeSemesterServiceRequestDaoImpl;

	/*
	 * Returns the type of an existing conflicting service request for the
	 * student from the given period onwards, or an empty string if none.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String isAllowedToRaiseServiceRequest(Long admissionId, Long studentId, Long fromProgramId, Long programId,
	        Long fromPeriodId, String type) {

	    Boolean isAllowed = false;

	    Set<Long> admids = new HashSet<>();

	    admids = getMultupleAdmissionIdsFromStudentJourney(admissionId, studentId, "EXCHANGE_SEMESTER");
	    admids.add(admissionId);

	    List<StudentJourney> journeyList = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admids));

	    // For Debarment the caller passes an academic term id in fromPeriodId. It is replaced with
	    // the period id of the first journey record in that term. If no record matches, the value
	    // is left as given.
	    if (type.equalsIgnoreCase("Debarment")) {
	        for (StudentJourney sj : journeyList) {
	            if (sj.getAcademicTerm().getId().equals(fromPeriodId)) {
	                fromPeriodId = sj.getPeriod().getId();
	                break;
	            }
	        }
	    }

	    // For Termination, completed and exempt records are ignored. If none are left,
	    // fromPeriodId is not changed.
	    if (type.equalsIgnoreCase("Termination")) {

	        List<StudentJourney> studentJourney = journeyList.stream()
	            .filter(record -> !record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()) && !record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue()))
	            .collect(Collectors.toList());

	        if (studentJourney != null && !studentJourney.isEmpty()) {

	            // A pending transfer is a record marked PROGRAM_TRANSFER whose result is not yet
	            // "Enrolled". Finding one ends the check at once, before any request lookup.
	            isAllowed = studentJourney.stream().anyMatch(sJ -> {
	                String status = sJ.getPeriodStatus();
	                return "PROGRAM_TRANSFER".equals(status) && !sJ.getResultStatus().equals("Enrolled");
	            });

	            if(isAllowed) {
	            	return "PROGRAM_TRANSFER";
	            }

	            ProgramBatchStudent programBatchStudent = null;

	            // The start point becomes the student's current program batch period. The active
	            // admission is tried first, then the inactive one.
	            programBatchStudent = programBatchStudentDAO.findByAdmissionAndPeriod(admissionId, null);

	            if (programBatchStudent == null) {
	                programBatchStudent = programBatchStudentDAO.findByInactiveAdmissionAndPeriod(admissionId, null);
	            }

	            fromPeriodId = programBatchStudent.getProgramBatchPeriodConfiguration().getId();
	        }
	    }

	    if (type.equalsIgnoreCase("Program Transfer")) {

	        // This removes completed records from journeyList itself, not from a copy. The index
	        // search and the later PROGRAM_TRANSFER check then see only the remaining records.
	        journeyList.removeIf(record ->
	            record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue())
	        );

	        for (StudentJourney sj : journeyList) {
	            if (sj.getAcademicTerm().getId().equals(fromPeriodId)) {
	                fromPeriodId = sj.getPeriod().getId();
	                break;
	            }
	        }

	    }

	    // The order of the DAO result matters. The first record whose period, or whose
	    // from-period, equals fromPeriodId marks the start, and only records from there on feed
	    // the period-based checks.
	    Integer currentIndex = null;

	    for (int i = 0; i < journeyList.size(); i++) {
	        if (journeyList.get(i).getPeriod().getId().equals(fromPeriodId) ||
	            (journeyList.get(i).getFromPeriodId() != null && journeyList.get(i).getFromPeriodId().getId().equals(fromPeriodId))) {
	            currentIndex = i;
	            break;
	        }
	    }


	    // No record at or after the requested period means there is nothing to conflict with.
	    if (currentIndex == null) {
	        return "";
	    }

	    // This is a view backed by journeyList. The three id sets are collected eagerly, before
	    // the removeIf further down changes journeyList. Reading subList after that change would
	    // throw ConcurrentModificationException.
	    List<StudentJourney> subList = journeyList.subList(currentIndex, journeyList.size());

	    Set<Long> periodIds = subList.stream().map(record -> record.getPeriod().getId()).collect(Collectors.toSet());
	    Set<Long> admissionIds = subList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
	    Set<Long> programIds = subList.stream().map(record -> record.getProgram().getId()).collect(Collectors.toSet());

	    // The checks run in this order, and the first type that finds a conflict is returned. A
	    // student with both a student transfer and an exchange request gets "STUDENT_TRANSFER".
	    List<String> types = Arrays.asList("STUDENT_TRANSFER", "EXCHANGE_SEMESTER", "PROGRAM_TRANSFER");
	    for (String requestType : types) {

	        // Program transfer checks the whole journey, not only the records from the start
	        // index. It matches requests by academic term ids rather than period ids.
	        if(requestType.equals("PROGRAM_TRANSFER")) {
	        	admissionIds = journeyList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
	    	    programIds = journeyList.stream().map(record -> record.getProgram().getId()).collect(Collectors.toSet());

	        	Set<Long> academicTermIds = journeyList.stream().map(record -> record.getAcademicTerm().getId()).collect(Collectors.toSet());
	            isAllowed = serviceRequestDAO.findByStudentIdAndProgramIdAndPeriodId(new ArrayList<>(admissionIds), studentId, new ArrayList<>(programIds), new ArrayList<>(academicTermIds), requestType);	
		        // When no request is stored, journey records already marked as a pending program
		        // transfer still count as a conflict.
		        if (!isAllowed) {
		            journeyList.removeIf(record ->
		                    record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue())
		            );
		            isAllowed = journeyList.stream().anyMatch(studentJourney1 -> {
		                String status = studentJourney1.getPeriodStatus();
		                return "PROGRAM_TRANSFER".equals(status) && !studentJourney1.getResultStatus().equals("Enrolled");
		            });
		        }
	        } else {
	            isAllowed = serviceRequestDAO.findByStudentIdAndProgramIdAndPeriodId(new ArrayList<>(admissionIds), studentId, new ArrayList<>(programIds), new ArrayList<>(periodIds), requestType);

	        }

	        if (isAllowed) {
	            return requestType;
	        }
	    }

	    return "";
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void setStudentJourneyAttributes() {
		studentJorneyDAO.setStudentJourneyAttributes();
	}

	/**
	 * Moves the student back from the admission that holds the request's academic term to the
	 * request's admission. It reactivates or creates that admission's program batch student row
	 * and marks the other admission inactive with reason TRANSFER. It throws when no journey
	 * record exists for the term.
	 */
	public ProgramBatchStudent updateAndDeleteProgramBatchStudentAndAdmission(ServiceRequestsDetailModel stdTransferRequestDetails,
			List<StudentJourney> studentJourney, List<StudentJourneyAuditDetail> auditDetails, String type) {
	
		ProgramBatchStudent programBatchstudents = null;

		Optional<AbstractMap.SimpleEntry<Long, Long>> admissionPeriodPair = studentJourney.stream().filter(record -> record.getAcademicTerm().getId().equals(stdTransferRequestDetails.getAcademicTermId()))
	            .map(record -> new AbstractMap.SimpleEntry<>(record.getAdmission().getId(), record.getPeriod().getId()))
	            .findFirst();

		if (admissionPeriodPair.isPresent()) {
			Map.Entry<Long, Long> pair = admissionPeriodPair.get();
		    Long currentpPbsAdmissionId = pair.getKey();
		    Long currentPbsPeriodId = pair.getValue();
		    List<ProgramBatchCourseDetail> programBatchCourseDeatils = programBatchCourseDetailsDAO.getProgramBatchCourseDeatilByAdmissionIds(Arrays.asList(currentpPbsAdmissionId), Arrays.asList(currentPbsPeriodId));

		    ProgramBatchStudent pBSForDelete = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(currentpPbsAdmissionId, currentPbsPeriodId, true);

		    // The row is closed only when no course details exist for that admission and period.
		    // Rows that already have courses stay current.
		    if (pBSForDelete != null && (programBatchCourseDeatils == null || programBatchCourseDeatils.isEmpty())) {
			    pBSForDelete.setIsCurrentPeriod(Boolean.FALSE);
			    pBSForDelete.setIsCurrentSection(Boolean.FALSE);
			    pBSForDelete.setIsPeriodCompleted(Boolean.TRUE);
			    pBSForDelete.setExitDate(new Date());
			    programBatchStudentDAO.update(pBSForDelete);
			}

		    // Uses the request's from-period when set, otherwise its period.
		    programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(stdTransferRequestDetails.getAdmissionId(), stdTransferRequestDetails.getFromPeriodId() != null ? stdTransferRequestDetails.getFromPeriodId() : stdTransferRequestDetails.getPeriodId(), Boolean.FALSE);
		    
		    if (programBatchstudents != null) {
	            programBatchstudents.setIsCurrentPeriod(Boolean.TRUE);
	            programBatchstudents.setIsCurrentSection(Boolean.TRUE);
	            programBatchstudents.setIsPeriodCompleted(Boolean.FALSE);
	            programBatchstudents.setExitDate(null);
	            programBatchStudentDAO.update(programBatchstudents);

	            Admission admission = programBatchstudents.getAdmission();
	            admission.setActiveStatus(Boolean.TRUE);
	            admission.setInactiveReasonCode(null);
	            admissionDAO.update(admission);

	            Admission currentAdmission = admissionDAO.findById(currentpPbsAdmissionId);
	            currentAdmission.setActiveStatus(Boolean.FALSE);
	            currentAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
	            admissionDAO.update(currentAdmission);
	            
	            return programBatchstudents;
	        } else {
	            Admission admission = admissionDAO.findById(stdTransferRequestDetails.getAdmissionId());
	            admission.setActiveStatus(Boolean.TRUE);
	            admission.setInactiveReasonCode(null);
	            admissionDAO.update(admission);
	            
	            // With no from-period, the period comes from the first audit detail in the
	            // request's academic term whose period status is not EXEMPT. It is null if there
	            // is none.
	            Long Id =  stdTransferRequestDetails.getFromPeriodId() != null ? stdTransferRequestDetails.getFromPeriodId() : auditDetails.stream()
	                    .filter(detail -> detail.getAcademicTerm().getId().equals(stdTransferRequestDetails.getAcademicTermId())
	                                      && !detail.getPeriodStatus().equalsIgnoreCase("EXEMPT"))
	                    .map(detail -> detail.getPeriod().getId())
	                    .findFirst().orElse(null);
	            
	            ProgramBatchPeriodConfiguration exchangedPeriod = programBatchPeriodConfigurationDAO.findById(Id);
	            if(exchangedPeriod != null) {
		            ProgramBatchStudent pBSForExchangePeriod = new ProgramBatchStudent();
		            // Takes the first seat configuration of the batch; with several, the
		            // collection's iteration order decides which. No configuration at all raises a
		            // validation error.
		            ProgramBatchSeatConfiguration progBatchSeatConfig = exchangedPeriod.getBatch().getProgBatchSeatConfigs().stream().findFirst().orElse(null);
		            if(progBatchSeatConfig != null) {
			            pBSForExchangePeriod.setProgramBatchSeatConfiguration(progBatchSeatConfig);
			            pBSForExchangePeriod.setAdmission(admission);
			            pBSForExchangePeriod.setProgramBatchPeriodConfiguration(exchangedPeriod);
			            pBSForExchangePeriod.setBatch(exchangedPeriod.getBatch());
			            pBSForExchangePeriod.setIsCurrentPeriod(Boolean.TRUE);
			            pBSForExchangePeriod.setIsCurrentSection(Boolean.TRUE);
			            pBSForExchangePeriod.setIsPeriodCompleted(Boolean.FALSE);
			            pBSForExchangePeriod.setEntryDate(new Date());
			            pBSForExchangePeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			            pBSForExchangePeriod.setRequestApprovedDate(new Date());
			            programBatchStudentDAO.create(pBSForExchangePeriod);
			            
			            // The admission that held the academic term is the one being left, so it
			            // is deactivated with reason TRANSFER.
			            Admission currentAdmission = admissionDAO.findById(currentpPbsAdmissionId);
			            currentAdmission.setActiveStatus(false);
			            currentAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			            admissionDAO.update(currentAdmission);
			            
			            return pBSForExchangePeriod;
		            }else {
		            	throw new AcademiaApplicationException("Seat Type Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);
		            }
	            }
	            return null;
	        }
		} else {
		    throw new AcademiaApplicationException("CAN_NOT_CENCEL_THIS_SERVICE_REQUEST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentJourneyModel> findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(String studentCode, String academyLoc,
			String progCode, String progName, String batch, String period, String AcademicTerm) {
		return studentJorneyDAO.findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(studentCode, academyLoc, progCode, progName, batch, period,
				AcademicTerm);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSStudentJourneyModel findStudentJourneyForDebarmentLOARequest(Long admissionId, Long periodId, Long acadmicTerm) {
		return studentJorneyDAO.findStudentJourneyForDebarmentLOARequest(admissionId, periodId, acadmicTerm);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findByAdmissionIdAtId(Long admissionId, Long academicTermId) {
		return studentJorneyDAO.findByAdmissionIdAtId(admissionId, academicTermId);
	}
	
	/**
	 * Throws when an exchange request already exists for these admissions and periods, or when any
	 * record already has exchange-semester status. A null or empty list passes without a check.
	 * The student id is taken from the first record.
	 */
	public void validateIsExchangeAvailableForFutureSem(List<StudentJourney> studentjourneyList){
		if(studentjourneyList != null && !studentjourneyList.isEmpty()) {
			Set<Long> periodIds = studentjourneyList.stream().map(record -> record.getPeriod().getId()).collect(Collectors.toSet());
			Long studentId = studentjourneyList.stream().map(record -> record.getStudent().getId()).findFirst().orElse(null);
		    Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
		    Boolean isServiceRequestExist=exchangeSemesterServiceRequestDaoImpl.findRequestByAdmIdsAndPeriodIds(admissionIds, periodIds,studentId);
		    if((isServiceRequestExist != null && isServiceRequestExist)||
		    		studentjourneyList.stream().anyMatch(record -> record.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()))) {
		    	throw new AcademiaApplicationException("ACTION_CANNOT_PERFORMED_EXCHANGE_REQUEST_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
		    }
		}
	}
		
	/**
	 * Copies the added-status details of each existing record onto every new record in the same
	 * academic term. It skips matches whose academic term id equals sjId. A later match replaces
	 * the set written by an earlier one, because the setter overwrites it.
	 */
	public void processAddedStatus(List<StudentJourney> newStudentJourneyPeriodList,List<StudentJourney> studentJourneyList,Long sjId) {
		if(newStudentJourneyPeriodList != null && !newStudentJourneyPeriodList.isEmpty()) {
			newStudentJourneyPeriodList.forEach(toList ->{
				studentJourneyList.forEach(fromList ->{
					if(fromList.getAcademicTerm().getId().equals(toList.getAcademicTerm().getId()) && !fromList.getAcademicTerm().getId().equals(sjId)) {
						Set<StudentJourneyAddedStatusDetails> journeyAddedStatus =fromList.getStudentJourneyAddedStatusDetails();
						// Deep copies are re-pointed to the new record, so the source record keeps
						// its own detail rows.
						List<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = DeepCopyUtil.copyEntityList(new ArrayList<>(journeyAddedStatus), StudentJourneyAddedStatusDetails.class);
						studentJourneyAddedStatusDetails.forEach(record -> record.setStudentJourney(toList));
						toList.setStudentJourneyAddedStatusDetails(new HashSet<>(studentJourneyAddedStatusDetails));
					}
				});
			});
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean validateIsExchangeAvailableFromTermination(Long studentId,List<StudentJourney> studentjourneyList){
		if(studentjourneyList != null && !studentjourneyList.isEmpty()) {
			Long loggedInLocation = academiaHelper.getLoggedInAcademyLocationId();
			List<StudentJourney> exchangeList = studentjourneyList.stream()
		            .filter(record -> record.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()) && !record.getResultStatus().equalsIgnoreCase("Completed")).collect(Collectors.toList());
		    
		    Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
			Boolean isServiceRequestExist=exchangeSemesterServiceRequestDaoImpl.findExchangeRequestByAdmissionAndStudentId(admissionIds,studentId);
		    if(isServiceRequestExist != null && isServiceRequestExist) {
		    	return true;
		    	}
		   // Compares primitive values, because == on two Long objects compares references.
		   boolean conditionMet = exchangeList.stream().anyMatch(exchange -> exchange.getAcademyLocation().getId().longValue() != loggedInLocation.longValue());
		    if (conditionMet) {
	        	return true;
	        	}
		}
	    return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentDetailByStudentId(Long studentId) {
		return studentJorneyDAO.findAllStudentDetailByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAcademicTermByStudentIdAndLocationId(Long studentId, Long academyLocationId, Boolean isEditRequest) {
		return studentJorneyDAO.findAcademicTermByStudentIdAndLocationId(studentId, academyLocationId, isEditRequest);
	}

}

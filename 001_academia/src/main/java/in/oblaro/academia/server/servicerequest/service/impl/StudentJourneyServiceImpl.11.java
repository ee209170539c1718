package in.oblaro.academia.server.servicerequest.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgressionPanelDecisionForGridModel;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSStudentPromotionPenal;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodActivityDateDetailsDao;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgressionPanelDecisionDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ExchangeSemesterServiceRequestDao;
import in.oblaro.academia.server.servicerequest.dao.LeaveOfAbsenceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds student journey views and links admissions across programs. Every method runs in a
 * read-only transaction except updateStudentJourneyByIds, which writes.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {


	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	 @Autowired
	 private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	 @Autowired
	 private ServiceRequestDAO serviceRequestDAO;
	 
	 @Autowired
	 private StudentTransferServiceRequestDAO studentTransferServiceRequestDAO;

	    @Autowired
    	private ExchangeSemesterServiceRequestDao exchangeSemesterServiceRequestDao;
	    
	    @Autowired
	    private ProgramBatchPeriodActivityDateDetailsDao programBatchPeriodActivityDateDetailsDao;
	    
	    @Autowired
	    private ProgressionPanelDecisionDAO progressionPanelDecisionDAO;
	    
	    @Autowired
	    private LeaveOfAbsenceServiceRequestDAO leaveOfAbsenceServiceRequestDAO;
	     
	    @Autowired
		private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;
	    
	    @Autowired
	    private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;
	    
	    @Autowired
	    private  EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentJourneyModel> findActiveProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long studentId,
			Long admissionId, Long programId, Long batchId, Long serviceRequestId, String serviceRequestType) {
		List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm = new ArrayList<>();
		// When a service request id is given, the term, student, program and batch filters are
		// ignored. Any type other than LEAVE_OF_ABSENCE, including a null type, reads exchange
		// semester details.
		if ((serviceRequestId != null && serviceRequestType != null
				&& serviceRequestType.equals("LEAVE_OF_ABSENCE"))) {
			findProgramBatchPeriodByAcadmicTerm = leaveOfAbsenceServiceRequestDAO
					.findRequestDetailForServiceRequest(serviceRequestId);
		} else if (serviceRequestId != null) {
			findProgramBatchPeriodByAcadmicTerm = exchangeSemesterServiceRequestDao
					.findRequestDetailForServiceRequest(serviceRequestId);
		} else {
			findProgramBatchPeriodByAcadmicTerm = studentJorneyDAO.findActiveProgramBatchPeriodByAcadmicTerm(
					academicTermId, studentId, admissionId, programId, batchId);
		}
		return findProgramBatchPeriodByAcadmicTerm;
	}

	/*
	 * This Function checks if the current date is within the configured semester
	 * dates of the period
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean validateSemesterDatesForPeriodEnrollment(Long periodId, String category) {

		List<ProgramBatchPeriodActivityDateDetails> semesterDateDetails = programBatchPeriodActivityDateDetailsDao
				.validateSemesterDatesForPeriodEnrollment(periodId, "Promotion");

		// Only the first "Promotion" activity row is checked, and only its start date. There is no
		// end-date limit on this path.
		if (semesterDateDetails != null && !semesterDateDetails.isEmpty()) {
			Date today = new Date();
			Optional<ProgramBatchPeriodActivityDateDetails> firstDetail = semesterDateDetails.stream().findFirst();
			return firstDetail.map(detail -> {
				Date startDate = detail.getStartDate();
				if (startDate == null) {
					return false;
				}
				// Check if today's date is on or after the start date
				boolean isValid = (startDate.compareTo(today) <= 0);
				return isValid;
			}).orElse(false);

		} else {
			NameValueModel periodstartEndDate = programBatchPeriodConfigurationDAO.findStartEndDateByPeriodId(periodId);
			if (periodstartEndDate == null) {
				// Returns null, not false, when the period has no configured dates, so callers can
				// tell "not configured" apart from "outside the dates".
				return null;
			} else {
				Date today = new Date();

				// Format today's date
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String formattedDate = formatter.format(today);

				Date formmatedTodaysDate;
				try {
					formmatedTodaysDate = formatter.parse(formattedDate);
				} catch (Exception e) {
					return false;
				}

				// Get start & end dates from the database
				Date startDate = periodstartEndDate.getFromDate();
				Date endDate = periodstartEndDate.getTillDate();
				if (startDate == null) {
					return false;
				}

				boolean isValid = (startDate.compareTo(formmatedTodaysDate) <= 0
						&& endDate.compareTo(formmatedTodaysDate) >= 0);
				return isValid;

			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentPromotionPenal> getPromotionPenalData(Long academyLocationId, Long programId, Long periodId,
			Long promotionStatus, Long academicTermId, Long studentId, Boolean isFromPromotion, String enrollmentStatus,
			String periodStatus, String progressionStatus, Boolean isNonPanelStudent, Long progressionPanelId,
			DataListCriteria dataListCriteria) {

		List<WSStudentPromotionPenal> promotionPanelList = studentJorneyDAO.getPromotionPenalData(academyLocationId,
				programId, periodId, promotionStatus, academicTermId, studentId, isFromPromotion, enrollmentStatus,
				periodStatus, progressionStatus, isNonPanelStudent, progressionPanelId, dataListCriteria);

		List<Long> admissionIds = promotionPanelList.stream().map(promotionData -> promotionData.getAdmissionId())
				.collect(Collectors.toList());

		Set<Long> periodIds = promotionPanelList.stream().map(promotionData -> promotionData.getPeriodId())
				.collect(Collectors.toSet());

		List<ProgressionPanelDecisionForGridModel> progressionDecision = progressionPanelDecisionDAO
				.findProgressionPanelDecisionByAdmissionIds(admissionIds, periodIds);

		Map<Long, Long> appliedHold = manageHoldCategoryMappingDAO.findByAllHoldByAdmissionIds(admissionIds,
				new ArrayList<Long>(periodIds));

		// The admission ids can repeat when one admission has several period rows, so they are
		// passed as a set here.
		Map<Long, Double> ectsCreditMap = evaluationPlanRankDAO
				.findSumOfECTSByAdmissionAndPeriodbyIds(new HashSet<Long>(admissionIds), periodIds);

		// The key is admission and period joined by a dash. Admission 12 in period 7 gives "12-7".
		// If two decisions share a key, the first one read is kept.
		Map<String, ProgressionPanelDecisionForGridModel> decisionMap = progressionDecision.stream()
				.filter(d -> d.getAdmissionId() != null && d.getProgramBatchPeriodConfigurationId() != null)
				.collect(Collectors.toMap(d -> d.getAdmissionId() + "-" + d.getProgramBatchPeriodConfigurationId(), d -> d,
						(d1, d2) -> d1));

		promotionPanelList.stream().forEach(promotionData -> {
			Long admissionId = promotionData.getAdmissionId();
			Long perId = promotionData.getPeriodId();
			
			// Hold counts and ECTS sums are looked up by admission only, not by period. A row
			// keeps its default when its admission is absent from a map.
			if (appliedHold != null) {
				 Long holdCount = appliedHold.get(admissionId);
				    if (holdCount != null) {
				        promotionData.setHoldCount(holdCount);
				    }
			}
			if (ectsCreditMap != null && !ectsCreditMap.isEmpty() && ectsCreditMap.containsKey(promotionData.getAdmissionId())) {
				promotionData.setEctsCredit(ectsCreditMap.get(promotionData.getAdmissionId()));
			}

			ProgressionPanelDecisionForGridModel decision = decisionMap.get(admissionId + "-" + perId);
			if (decision != null) {
				// A drafted decision replaces SPA, earned credit and ECTS with their projected
				// values. This runs after the ECTS map is applied, so a projected ECTS value wins
				// over the summed one.
				if ("Drafted".equalsIgnoreCase(decision.getProgressionValue())) {

					if (decision.getProjectedSpa() != null) {
						promotionData.setAverageSpa(decision.getProjectedSpa().floatValue());
					}
					if (decision.getProjectedEarnedCredit() != null) {
						promotionData.setObtainedCredit(decision.getProjectedEarnedCredit().floatValue());
					}
					 if (decision.getProjectedECTSCredit() != null) {
						 promotionData.setEctsCredit(decision.getProjectedECTSCredit());
					    }
				}

				promotionData.setProgressionStatusId(decision.getId());
				promotionData.setDecision(decision.getDecision());
				promotionData.setProgressionStatus(decision.getProgressionValue());
				promotionData.setTemplate(decision.getTemplate() != null ? decision.getTemplate() : null);
				promotionData.setRemark(decision.getRemark() != null ? decision.getRemark() : null);
				promotionData.setMarksheetJobId(decision.getMarksheetJobId());
				promotionData.setCompleteButtonStatus(decision.getCompleteButtonStatus());
				promotionData.setIsReverted(decision.getIsReverted());
			}

			// Rows with no decision, or a decision with no progression value, are shown as
			// "Pending".
			if (promotionData.getProgressionStatus() == null) {
				promotionData.setProgressionStatus("Pending");
			}
		});

		return promotionPanelList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> getMultupleAdmissionIdsFromStudentJourney(Long admissionId, Long studentId, String type) {

		Set<Long> admissionIds = new HashSet<Long>();
		Set<Long> programIds = new HashSet<Long>();

		Long programId = programBatchStudentDAO.findProgramIdByAdmissionIdd(admissionId);
		programIds.add(programId);
		// Exchange semester links count only when the type matches, ignoring case. Program and
		// student transfers always count.
		if (type.equalsIgnoreCase("EXCHANGE_SEMESTER")) {
			List<ServiceRequestsDetailModel> exchangeSemRequestDetail = serviceRequestDAO
					.findExchangeSemRequestDetailByAdmId(studentId);
			if (!exchangeSemRequestDetail.isEmpty()) {
				// The first pass adds both ends of every request that starts or ends at the
				// starting program.
				exchangeSemRequestDetail.stream()
						.filter(detail -> detail.getFromProgramId().equals(programId)
								|| detail.getProgramId().equals(programId))
						.forEach(detail -> {
							programIds.add(detail.getFromProgramId());
							programIds.add(detail.getProgramId());
						});
				// The second pass follows one more hop, and it reads requests in list order. With
				// program 1 and requests 1->2, 2->3, 3->4, the first pass gives {1,2}. The second
				// pass then adds 3 and, because 3->4 comes later in the list, 4. If 3->4 came
				// before 2->3, program 4 would not be added.
				exchangeSemRequestDetail.stream()
						.filter(detail -> programIds.contains(detail.getFromProgramId()))
						.forEach(detail -> programIds.add(detail.getProgramId()));
			}
		}
		// This first lookup uses the starting program plus any programs found through exchange
		// semester requests. Program transfers are added after it and only reach the second
		// lookup.
		admissionIds = new HashSet<Long>(
				studentJorneyDAO.findAdmIdStudentDetailByStudentIdAndProgramId(studentId, programIds));
		List<ServiceRequestsDetailModel> programTransferDetail = programTransferServiceRequestDAO
				.findProgramTransferRequestDetailByAdmId(null, null, studentId);
		if (!programTransferDetail.isEmpty()) {
			programTransferDetail.stream()
			.filter(detail -> detail.getFromProgramId().equals(programId)
						|| detail.getProgramId().equals(programId))
				.forEach(detail -> {
					programIds.add(detail.getFromProgramId());
					programIds.add(detail.getProgramId());
				});
			programTransferDetail.stream()
					.filter(detail -> programIds.contains(detail.getFromProgramId()))
					.forEach(detail -> programIds.add(detail.getProgramId()));
		}
		admissionIds.addAll(new HashSet<Long>(
				studentJorneyDAO.findAdmIdStudentDetailByStudentIdAndProgramId(studentId, programIds)));
		List<ServiceRequestsDetailModel> studentTransferDetail = studentTransferServiceRequestDAO
				.findStudentTransferRequestDetailByAdmId(null, null, studentId);
		if (!studentTransferDetail.isEmpty()) {
			studentTransferDetail.stream()
			.filter(detail -> detail.getFromProgramId().equals(programId)
						|| detail.getProgramId().equals(programId))
				.forEach(detail -> {
					programIds.add(detail.getFromProgramId());
					programIds.add(detail.getProgramId());
				});
			studentTransferDetail.stream()
					.filter(detail -> programIds.contains(detail.getFromProgramId()))
					.forEach(detail -> programIds.add(detail.getProgramId()));
		}

		// Student transfer programs reach only this lookup. The expanded program set accumulates
		// over all three request kinds, so this query sees all of them.
		admissionIds.addAll(
				new HashSet<Long>(programBatchStudentDAO.findAdmissionIdsByStudentIdAndProgramIds(studentId, programIds)));
		if (admissionIds != null && !admissionIds.isEmpty()) {
			return admissionIds;
		}
		return new HashSet<Long>();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademicTerm> findAcademicTermByStudentId(Long programId, Long studentId, Boolean isEditRequest) {
		return studentJorneyDAO.findAcademicTermByStudentId(programId, studentId, isEditRequest);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSStudentJourneyModel findStudentJourneyUpcomingPeriod(Long admissionId, Long studentId, Long periodId) {
		List<StudentJourney> studentJourney = studentJorneyDAO.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
		// Finds the position of the given period in the admission's journey list. The next entry
		// in that list is treated as the upcoming period, so the list order decides the result.
		OptionalInt indexOpt = IntStream.range(0, studentJourney.size()).filter(i -> studentJourney.get(i).getPeriod().getId().equals(periodId)).findFirst();
		WSStudentJourneyModel wsStudentJourneyModel = null;
		try {
			// If the period is not in the list, or it is the last entry, the lookup throws. The
			// catch then returns null.
			StudentJourney studentJourney2 = studentJourney.get(indexOpt.getAsInt() + 1);
			if (studentJourney2 != null) {
				wsStudentJourneyModel = new WSStudentJourneyModel();
				wsStudentJourneyModel.setAcademicLocationName(studentJourney2.getAcademyLocation().getAcademyLocationName());
				wsStudentJourneyModel.setAdmissionId(studentJourney2.getAdmission().getId());
				wsStudentJourneyModel.setId(studentJourney2.getId());
				wsStudentJourneyModel.setPeriodStatus(studentJourney2.getPeriodStatus());
				wsStudentJourneyModel.setAcademicTermCode(studentJourney2.getAcademicTerm().getCode());
				wsStudentJourneyModel.setStudentId(studentJourney2.getStudent().getId());
				// Campus is optional, so the campus name is set only when the whole chain is
				// present. Every other related entity is read without a check.
				if(studentJourney2.getAcademyLocationCampus() !=null  && studentJourney2.getAcademyLocationCampus().getCampus()!=null && studentJourney2.getAcademyLocationCampus().getCampus().getName()!=null) {
					wsStudentJourneyModel.setCampusName(studentJourney2.getAcademyLocationCampus().getCampus().getName());
				}
				wsStudentJourneyModel.setProgramName(studentJourney2.getProgram().getProgramName());
				wsStudentJourneyModel.setBatchName(studentJourney2.getBatch().getBatchName());
				wsStudentJourneyModel.setPeriodName(studentJourney2.getPeriod().getPrintName());
				wsStudentJourneyModel.setResultStatus(studentJourney2.getResultStatus());
			}
			return wsStudentJourneyModel;
		} catch (Exception e) {
			return wsStudentJourneyModel;
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public StudentJourney findStudentJouneryByProgramAndBatchAndAcademicTermId(Long programId, Long batchId,
			Long academicTermId, Long admissionId) {
		return studentJorneyDAO.findStudentJouneryByProgramAndBatchAndAcademicTermId(programId,batchId,academicTermId,admissionId);
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<StudentJourney> findByAdmissionIds(List<Long> admIds) {
		return studentJorneyDAO.findByAdmissionIds(admIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public String updateStudentJourneyByIds(List<Long> Ids) {
		return studentJorneyDAO.updateStudentJourneyByIds(Ids);
	}

}

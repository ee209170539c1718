package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentEnroll;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.dao.PaymentTermDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.impl.RegistrationTermSetupDetailDAOImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program batch student records: promotion status updates and admission inactivation.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService{
	
	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;

	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	RegistrationTermSetupDetailDAOImpl registrationTermSetupDetailDAO;

	@Autowired
	PromotionDAO promotionDAO;

	@Autowired
	private UserService userService;
	
	@Autowired
	private PaymentTermDAO paymentTermDAO;
	
	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Applies the requested promotion status and payment term to each program batch student. It
	 * then adds yearly period enrollments, raises late-admission bills and fires the follow-up
	 * events. Null or empty input does nothing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateProgramBatchSudentStatusWithPaymentTerm(List<WSStudentEnroll> wsStudentEnrolls) {
		if(wsStudentEnrolls != null && !wsStudentEnrolls.isEmpty()) {
			Set<Long> pbIds = new HashSet<>();
			List<Long> requestRecivedIds = new ArrayList<>();
			List<Long> enrolledIds = new ArrayList<>();
			paymentTermDAO.findDefaultPaymentTerm();
			// Keyed by program batch student id; two entries with the same id make toMap throw
			// IllegalStateException before anything is saved.
			Map<Long, WSStudentEnroll> paramMap = wsStudentEnrolls.stream()
	                .collect(Collectors.toMap(WSStudentEnroll::getProgramBatchStudentId, Function.identity()));
			// Retrieve all ProgramBatchStudent entities using ids.
			List<Long> pbsIds = new ArrayList<>(paramMap.keySet());
			List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pbsIds);
			// Precondition: at least one record must be found, and all records are taken to share
			// the period of the first one; that period drives the yearly registration setup for
			// every student in the list.
			Long periodId = programBatchStudents.get(0).getProgramBatchPeriodConfiguration().getId();
			Map returnMap = programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(periodId);
			boolean isyearlyFlag = false;
			Long registrationTermSetupDetailId=null;
			if (returnMap != null && !returnMap.isEmpty()) {
				registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");
				List<WSTermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetailDAO.getTermWiseRegistrationRules(registrationTermSetupDetailId);
				// True only when some rule's text contains the yearly phrase and that rule is
				// marked mandatory.
				isyearlyFlag = termWiseRegistrationRules.stream().anyMatch(rule ->
						rule.getRegistrationRule().contains("Yearly Registrations Applicable") && rule.getWhetherMandatory());
			}
			// Get the ID of the logged-in user
			Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
			// When the security context has no user, approval is recorded against user id 1.
			User approvedBy = new User();
			if (approvedById != null) {
				approvedBy.setId(approvedById);
			}else {
				approvedBy.setId(1L);
			}
			List<NameValueModel> defaultPaymentTermList = new ArrayList<>();
			for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
				PromotionEnrollmentStatus enrollmentStatus = null;
				if(paramMap.containsKey(programBatchStudent.getId())) {
					WSStudentEnroll wsStudentEnroll = paramMap.get(programBatchStudent.getId());
					if(wsStudentEnroll.getPromotionStatus() != null) {
						enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(wsStudentEnroll.getPromotionStatus());
					}
					 // An explicit payment term in the request wins. Otherwise the first term from
					 // this lookup is used. If neither exists, the stored term stays.
					 defaultPaymentTermList = paymentTermDAO.findPaymentTermByPBSId(programBatchStudent.getId());
					if(wsStudentEnroll.getPaymentTermId()!=null) {
						PaymentTerm paymentTerm = new PaymentTerm();
						paymentTerm.setId(wsStudentEnroll.getPaymentTermId());
						programBatchStudent.setPaymentTerm(paymentTerm);
					}else if(defaultPaymentTermList != null && wsStudentEnroll.getPaymentTermId() == null && !defaultPaymentTermList.isEmpty()) {
						PaymentTerm paymentTerm = new PaymentTerm();
						paymentTerm.setId(defaultPaymentTermList.get(0).getId());
						programBatchStudent.setPaymentTerm(paymentTerm);
					}
				}
				// The request status always replaces the stored one, so an entry without a status
				// clears it. Any earlier rejection and remark are wiped in every case.
				programBatchStudent.setPromotionEnrollmentStatus(enrollmentStatus);
				programBatchStudent.setRejectedBy(null);
				programBatchStudent.setRejectedDate(null);
				programBatchStudent.setRemark(null);
				if(enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.REQUEST_RECEIVED)) {
					programBatchStudent.setRequestReceivedDate(new Date());
					requestRecivedIds.add(programBatchStudent.getId());
				}else if(enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.ENROLLED)) {
					// ENROLLED records stamp the approval date every time this runs.
					enrolledIds.add(programBatchStudent.getAdmission().getId());
					programBatchStudent.setRequestApprovedDate(new Date());
					// An existing approver is kept; only the first approval records who approved.
					if(programBatchStudent.getApprovedBy() == null)
						programBatchStudent.setApprovedBy(approvedBy);
				}
				if (returnMap != null && !returnMap.isEmpty()) {

					Long batchId = (Long) returnMap.get("batchId");
					Long periodYearId = (Long) returnMap.get("periodYearId");
					Boolean whetherOptionalPeriod = (Boolean) returnMap.get("whetherOptionalPeriod");
					// Period enrollments are added only for a non-optional period with a known
					// period year, a setup detail, and a mandatory yearly registration rule.
					if (whetherOptionalPeriod != null && !whetherOptionalPeriod && periodYearId != null && registrationTermSetupDetailId!=null && isyearlyFlag ) {
						List<Long> periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId, periodYearId, registrationTermSetupDetailId);
						if (periodIds != null && !periodIds.isEmpty()) {
							Long studentId = programBatchStudent.getAdmission().getStudent().getId();
							Long admissionId = programBatchStudent.getAdmission().getId();
							// Periods the student already holds are skipped. For each remaining
							// period in the year one IN_PROGRESS record is created, so rerunning
							// this adds no duplicates.
							List<Long> requestedPeriodIds = studentPeriodEnrollmentService.findPeriodIdByAdmissionAndPeriod(null, studentId, periodIds);
							List<StudentPeriodEnrollment> studentPeriodEnrollmentList = new ArrayList<>(periodIds.size());
							for (Long id : periodIds) {
								if (!requestedPeriodIds.contains(id)) {
									StudentPeriodEnrollment studentPeriodEnrollment = new StudentPeriodEnrollment();
									Student student = new Student();
									student.setId(studentId);
									studentPeriodEnrollment.setStudent(student);
									ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
									period.setId(id);
									studentPeriodEnrollment.setPeriod(period);
									Admission admission = new Admission();
									admission.setId(admissionId);
									studentPeriodEnrollment.setAdmission(admission);
									studentPeriodEnrollment.setStatus(PeriodEnrollmentStatus.IN_PROGRESS);
									studentPeriodEnrollmentList.add(studentPeriodEnrollment);
								}
							}
							if (!studentPeriodEnrollmentList.isEmpty()) {
								studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentList);
							}
						}
					}
				}
			}
			// Statuses and payment terms are saved before billing. pbIds is built afterwards from
			// the final statuses, so it holds only ENROLLED records.
			programBatchStudentDAO.updateAll(programBatchStudents);
			if(programBatchStudents != null) {
				programBatchStudents.forEach(o->{
					if(o.getPromotionEnrollmentStatus() != null && o.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.ENROLLED)) {
						pbIds.add(o.getId());
					}
				});
			}
			// With credit fee mapping enabled, generate bills for late admission students,
			// skipping records promoted within the same academic term.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			Organization organization = academyLocation.getAcademy().getOrganization();
			// The organization comes from the logged-in academy location. Credit fee mapping
			// selects this branch; the branch below handles the case without it.
			if(organization.getWhetherCreditFeeMappingConfig()) {
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					Boolean Flag = Boolean.TRUE;
					// A promotion whose from and to records sit in the same academic term sets
					// Flag to false, so no late-admission bill is raised for it.
					Promotion promotion = promotionDAO.findRecordBytoRecordPBSId(programBatchStudent.getId());
					if (promotion != null && promotion.getFromRecord() != null && promotion.getToRecord() != null) {
						ProgramBatchStudent fromPBS = promotion.getFromRecord();
						ProgramBatchStudent toPBS = promotion.getToRecord();

						if (fromPBS.getProgramBatchPeriodConfiguration().getAcademicTerm()
								.equals(toPBS.getProgramBatchPeriodConfiguration().getAcademicTerm())) {
							Flag = Boolean.FALSE;
						}
					}
					if(Flag) {
						// Billing runs only while no bill header is linked. Every qualifying stage
						// in the list creates its own bill, and the header stored last is the one
						// kept.
						if(programBatchStudent.getBillHeader() == null) {
							List<WSFeePlanRuleStage> wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(programBatchStudent.getProgramBatchSeatConfiguration().getId());
							wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage->{
								if(wSFeePlanRuleStage != null) {
									if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()!= null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()){
										// Bills are raised only for ENROLLED or REQUEST_RECEIVED
										// records.
										if(programBatchStudent.getPromotionEnrollmentStatus() != null 
												&& (PromotionEnrollmentStatus.ENROLLED.equals(programBatchStudent.getPromotionEnrollmentStatus())
														|| PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(programBatchStudent.getPromotionEnrollmentStatus()))) {
											
											Long studentId = programBatchStudent.getAdmission().getStudent().getId();
											Long billId = billHeaderService.CreateBillForLatePeriodErollment(programBatchStudent.getProgramBatchSeatConfiguration().getId(),
													studentId, wsFeePlanRuleStage.getFeePlanId(), new Date());
											// Only a positive bill id is linked back and saved; a
											// null or non-positive id leaves the record unbilled.
											if(billId!=null && billId > 0L) {
											BillHeader findBillById = billHeaderService.findById(billId);
											programBatchStudent.setBillHeader(findBillById);
											programBatchStudentDAO.update(programBatchStudent);
											}
											
										}
									}
								}
								
							});
						}
					}
				}
			} 
			
			// Without credit fee mapping, generate bills for late admission students using the
			// fee plan mapping at period level when enabled, otherwise the seat configuration mapping.
			if(organization.getWhetherCreditFeeMappingConfig() == false) { 
				if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
					programBatchStudents.forEach(pbs->{
						List<WSFeePlanRuleStage> wSFeePlanRuleStageList = new ArrayList<>();
						if(pbs.getBillHeader() == null) {
							// A null period-level mapping flag counts as false, which selects the
							// seat configuration lookup.
							Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null
									? false : organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
							if(mappingAtPeriodLevel) {
								// Period-level mapping narrows the fee plan stages to this
								// student's seat configuration and period.
								wSFeePlanRuleStageList = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(pbs.getProgramBatchSeatConfiguration().getId(), pbs.getProgramBatchPeriodConfiguration().getId());
							}else {
								wSFeePlanRuleStageList = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
							}
							wSFeePlanRuleStageList.stream().forEach(wsFeePlanRuleStage->{
								if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()){
									if(pbs.getPromotionEnrollmentStatus() != null 
											&& (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus())
													|| PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus()))) {
										
										Long studentId = pbs.getAdmission().getStudent().getId();
										Long billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(),
												studentId, wsFeePlanRuleStage.getFeePlanId(), new Date());
										if(billId!=null && billId > 0L) {
										BillHeader findBillById = billHeaderService.findById(billId);
										pbs.setBillHeader(findBillById);
										programBatchStudentDAO.update(pbs);
										}
										
									}
								}
								
							});
						}
					});
				}
				
			}
			// Period enrollment follow-up runs only when at least one record ended up ENROLLED.
			if(pbIds != null && !pbIds.isEmpty()) {
				findStudentPeriodEnrollment(null, pbIds, "PERIOD_ENROLLMENT");
			}
			if(!requestRecivedIds.isEmpty()) {
				// Pre-authorization events run on their own thread, outside this method's
				// transaction, so the thread may start before the status updates above are
				// committed.
				new Thread(()->{
					requestRecivedIds.stream().forEach(requestRecivedId->{
						Object[] contextData = {requestRecivedId};
						userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
					});
				}).start();
			}
			
			// Push newly enrolled students to Freshsales
			try {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] approveAdmission triggered for Freshsales");
				// The catch only covers creating and starting the thread; failures inside the push
				// are not logged here. pbIds may be empty at this point.
				Thread thread = new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null ,pbIds));
				thread.start();
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] approveAdmission Exception occured while processing the application:: ",e);
			}
		}
		// Returned for every input, including null or empty lists.
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllStudentBatches(Long studentId, Long admissionId, Boolean onlyCurrentRecords,
			Long periodId,String query) {
		
		return programBatchStudentDAO.findAllStudentBatches(studentId, admissionId, onlyCurrentRecords, periodId,query);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findCurrentProgramBatchPeriodByAdmissionIds(List<Long> addmissionId) {
		return programBatchStudentDAO.findCurrentProgramBatchPeriodByAdmissionIds(addmissionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean inActiveAdmisison(String admissionsIds , String studentIds) {
		List<Long> admissionIdList = new ArrayList<Long>();
		List<Long> studentIdList = new ArrayList<Long>();
		// Both id strings must be non-blank or nothing changes and false is returned. Only the
		// admission ids are parsed.
		if(StringUtils.isNotBlank(admissionsIds) && StringUtils.isNotBlank(studentIds)) {
			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionsIds));
			// Fetch all enrollments for the provided admissions
	        List<WSStudentCourseEnrollments> enrollments = studentCourseEnrollmentDAO.getStudentCourseEnrollmentForUnenrollAndDeenroll(
	                null, admissionIdList);

	        // Prepare data for future deEnrollments
	        List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
	        List<WSStudentCourseEnrollments> deEnrollmentFutureCourses = null;

	        // Create periodAddmissionIdsMap
	        Map<Long, List<Long>> periodAddmissionIdsMap = new HashMap<>();
	        // Groups admission ids by period so future enrollments can be fetched with one query
	        // per period.
	        for (WSStudentCourseEnrollments enrollment : enrollments) {
	            // Populate the periodAddmissionIdsMap
	            if (!periodAddmissionIdsMap.containsKey(enrollment.getProgramBatchPeriodConfigurationId())) {
	                List<Long> adIds = new ArrayList<>();
	                adIds.add(enrollment.getAdmissionId());
	                periodAddmissionIdsMap.put(enrollment.getProgramBatchPeriodConfigurationId(), adIds);
	            } else {
	                periodAddmissionIdsMap.get(enrollment.getProgramBatchPeriodConfigurationId()).add(enrollment.getAdmissionId());
	            }

	            enrollment.setReason("Student Inactive");
	            deEnrollments.add(enrollment);
	        }

	        // Fetch future enrollments in the same period
	        for (Map.Entry<Long, List<Long>> entry : periodAddmissionIdsMap.entrySet()) {
	            // Enrollments with no period id are de-enrolled but do not get a future-enrollment
	            // lookup.
	            if (entry.getKey() != null && !entry.getValue().isEmpty()) {
	                 deEnrollmentFutureCourses = studentCourseEnrollmentDAO.getFutureStudentCourseEnrollmentForUnenrollAndDeenroll(
	                        entry.getKey(), entry.getValue());
	                if (deEnrollmentFutureCourses != null && !deEnrollmentFutureCourses.isEmpty()) {
	                    deEnrollmentFutureCourses.stream().forEach(action -> {
	                        action.setReason("Student Inactive");
	                        deEnrollments.add(action);
	                    });
	                }
	            }
	        }

	        // Perform deEnrollments if needed
	        if (deEnrollments.size() > 0) {
	            studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments, true, false, "Student Inactive", null);
	        }

	        // Inactivate admissions
	        Map<Admission, ProgramBatchStudent> resultMap = programBatchStudentDAO.AdmissionToInactiveWithAudit(admissionIdList);
	        List<Admission> adm = new ArrayList<>();
	        List<User> students = new ArrayList<>();
	        List<ProgramBatchStudent> pbstd = new ArrayList<>();
	        resultMap.entrySet().stream().forEach(entry -> {
	            Admission admission = entry.getKey();
	            User userObj = admission.getStudent();
	            // Read before this admission is flagged inactive. Exactly one active admission
	            // turns the user's status off; any other count, including zero, sets it on.
	            List<Long> admissionSizeCheck = admissionService.getActiveAdmissionsByStudentId(userObj.getId());
	            ProgramBatchStudent pbs = entry.getValue();
	            admission.setActiveStatus(false);
	            // The admission's inactive reason is always PROGRAM_PROMOTION, even though the
	            // course de-enrollment reason says "Student Inactive".
	            admission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
	            pbs.setExitDate(new Date());
	            pbs.setIsPeriodCompleted(true);
	            adm.add(admission);
	            pbstd.add(pbs);
	            if (admissionSizeCheck.size() == 1) {
	                userObj.setStatus(false);
	            } else {
	                userObj.setStatus(true);
	            }
	            students.add(userObj);
	        });

	        // Admissions, program batch students and users are saved in this order within the same
	        // transaction.
	        admissionService.updateAll(adm);
	        programBatchStudentDAO.updateAll(pbstd);
	        userService.updateAll(students);

	        return true;
		}
		return false;
	}

}

package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBatchAngularPortal;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSMyCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfigurationAngularPortal;
import in.oblaro.academia.common.wsentity.WSStudentSection;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.dao.PaymentTermDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.impl.RegistrationTermSetupDetailDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program-batch-student records. It groups enrollment rows for the portal and runs the
 * approve/enroll flow, which covers period enrollment, payment terms, late-admission bills and
 * course enrollment.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {

	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	RegistrationTermSetupDetailDAOImpl registrationTermSetupDetailDAO;

	@Autowired
	private PaymentTermDAO paymentTermDAO;

	@Autowired
	private OrganizationService organizationService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSMyCourseAngularPortal> findProgramBatchStudentByAdmissionIdsForAngularPortal(
			Set<Long> admissionIds, Boolean isCurrentPeriod, Boolean fromDocument) {

		// Builds one entry per program and batch from the DAO rows. A null or empty result returns
		// an empty list instead of null.
		List<ProgramBatchStudentAPIModel> models = programBatchStudentDAO
				.findProgramBatchStudentByAdmissionIdsForAngularPortal(admissionIds, isCurrentPeriod, fromDocument);

		// LinkedHashMap keeps program/batch entries in the order the DAO rows first produce them.
		Map<String, WSMyCourseAngularPortal> groupedMap = new LinkedHashMap<>();
		// Tracks program_batch_period keys so each period is added to its program/batch entry only
		// once, however many section rows it has.
		Map<String, String> periodMap = new HashMap<>();
		if(models!=null && !models.isEmpty()) {
		models.forEach(programBatchStudentAPIModel -> {
			String key = programBatchStudentAPIModel.getProgramId() + "_" + programBatchStudentAPIModel.getBatchId();
			String key2 = programBatchStudentAPIModel.getProgramId() + "_" + programBatchStudentAPIModel.getBatchId()
					+ "_" + programBatchStudentAPIModel.getPeriodId();

			// Portal-level fields such as admission, location, status and seat type come from the
			// first row seen for a program/batch. Later rows for the same key do not change them.
			WSMyCourseAngularPortal wsMyCourseAngularPortal = groupedMap.computeIfAbsent(key, k -> {
				WSMyCourseAngularPortal portal = new WSMyCourseAngularPortal();
				WSProgramAngularPortal program = new WSProgramAngularPortal();
				program.setId(programBatchStudentAPIModel.getProgramId());
				program.setProgramCode(programBatchStudentAPIModel.getProgramCode());
				program.setProgramValue(programBatchStudentAPIModel.getProgramName());

				WSBatchAngularPortal batch = new WSBatchAngularPortal();
				batch.setId(programBatchStudentAPIModel.getBatchId());
				batch.setBatchCode(programBatchStudentAPIModel.getBatchName());
				batch.setBatchValue(programBatchStudentAPIModel.getBatchPrintName());

				portal.setProgram(program);
				portal.setBatch(batch);
				portal.setPeriod(new ArrayList<>());
				portal.setAdmissionId(programBatchStudentAPIModel.getAdmissionId());
				portal.setAcademyLocationId(programBatchStudentAPIModel.getAcademyLocationId());
				portal.setAcademyLocationName(programBatchStudentAPIModel.getAcademyLocationName());
				portal.setStudentStatusCode(programBatchStudentAPIModel.getStudentStatusCode());
				portal.setProgramGroupId(programBatchStudentAPIModel.getProgramGroupId());	
				portal.setProgBatchSeatTypeId(programBatchStudentAPIModel.getProgBatchSeatTypeId());
				return portal;
			});

			if (!periodMap.containsKey(key2)) {
				WSProgramBatchPeriodConfigurationAngularPortal period = new WSProgramBatchPeriodConfigurationAngularPortal();
				period.setId(programBatchStudentAPIModel.getPeriodId());
				period.setPeriodCode(programBatchStudentAPIModel.getProgramPeriodName());
				period.setPeriodValue(programBatchStudentAPIModel.getPeriodPrintName());
				period.setIsCurrentPeriodOfProgram(programBatchStudentAPIModel.getIsCurrentPeriodOfProgram());
				wsMyCourseAngularPortal.getPeriod().add(period);
				periodMap.put(key2, key2);
			}

			// Every row adds one section. A row that repeats a section under the same period adds
			// it again.
			WSStudentSection section = new WSStudentSection();
			section.setId(programBatchStudentAPIModel.getSectionId());
			section.setSection(programBatchStudentAPIModel.getSection());
			section.setIsCurrentSection(programBatchStudentAPIModel.getIsCurrentSection());

			// Match period via streaming and add section
			wsMyCourseAngularPortal.getPeriod().stream().forEach(p -> {
				if (p.getId().equals(programBatchStudentAPIModel.getPeriodId())) {
					p.getSection().add(section); // no duplicate handling here
				}
			});

		});

		return new ArrayList<>(groupedMap.values());}
		else
		{
			return new ArrayList<>();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findLastSemByAdmissionIds(Long admissionId) {
		return programBatchStudentDAO.findLastSemByAdmissionIds(admissionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object approveOrEnrollProgramBatchStudentsForResponsivePortal(String programBatchStudentIds, String status,
			Long periodId, Long studentId, Long portalId, Long paymentTermId, Long admissionId,
			String isPeriodEnrollmentEventTrigger, Boolean isResponsivePortal, List<WSEnrollment> userCourses,
			List<Long> enrollmentPeriodIds, Long progBatchSeatConfigId, Boolean checkConflict,
			Boolean timeTableClashValidationRequired, Boolean examTimeClashValidationRequired,
			List<OnlineCourseEnrollment> list, Boolean sectionCapacityValidationRequired) {
		Set<Long> pbsIds = new HashSet<>();

		List<Long> pBSIds = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
		List<NameValueModel> defaultPaymentTermList = new ArrayList<>();
		// Period enrollment events fire by default. Only a case-insensitive "no" turns them off. A
		// null or blank value keeps them on.
		Boolean isPeriodEnrollmentEventTriggerFlag = Boolean.TRUE;
		if (StringUtils.isNotBlank(isPeriodEnrollmentEventTrigger)) {
			if (isPeriodEnrollmentEventTrigger.equals("NO") || isPeriodEnrollmentEventTrigger.equals("No")
					|| isPeriodEnrollmentEventTrigger.equals("no") || isPeriodEnrollmentEventTrigger.equals("nO")) {
				isPeriodEnrollmentEventTriggerFlag = Boolean.FALSE;
			}
		}
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pBSIds);
		// Creates missing period enrollments for the rest of the period year. This runs only for
		// portalId 3 or 7 with a periodId given.
		if (portalId != null && periodId != null && (portalId == 3 || portalId == 7)) {
			Map returnMap = programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(periodId);
			if (returnMap != null && !returnMap.isEmpty()) {
				Long batchId = (Long) returnMap.get("batchId");
				Long periodYearId = (Long) returnMap.get("periodYearId");
				Long registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");

				List<WSTermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetailDAO
						.getTermWiseRegistrationRules(registrationTermSetupDetailId);

				// Yearly registration applies only when a rule containing "Yearly Registrations
				// Applicable" is also marked mandatory.
				boolean isyearlyFlag = termWiseRegistrationRules.stream().anyMatch(
						rule -> rule.getRegistrationRule().contains("Yearly Registrations Applicable") && rule.getWhetherMandatory());
				Boolean whetherOptionalPeriod = (Boolean) returnMap.get("whetherOptionalPeriod");
				// The extra period enrollments are created only for a non-optional period that has
				// a period year and setup detail, and only when yearly registration is mandatory.
				if (whetherOptionalPeriod != null && !whetherOptionalPeriod && periodYearId != null
						&& registrationTermSetupDetailId != null && isyearlyFlag) {

					List<Long> periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId,
							periodYearId, registrationTermSetupDetailId);
					// If no periods match the setup detail, it retries with the setup detail left
					// out so periods of the same year are still found.
					if (periodIds.isEmpty()) {
						periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId,
								periodYearId, null);
					}
					// Skip periods the student already has an enrollment record for
					if (periodIds != null && !periodIds.isEmpty()) {
						// Looks up periods the student is already enrolled in, by student rather
						// than admission. These are skipped below, so no duplicate enrollment
						// records are created.
						List<Long> requestedPeriodIds = studentPeriodEnrollmentService
								.findPeriodIdByAdmissionAndPeriod(null, studentId, periodIds);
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

								Admission admission1 = new Admission();
								admission1.setId(admissionId);
								studentPeriodEnrollment.setAdmission(admission1);
								if (paymentTermId != null) {
									PaymentTerm paymentTerm = new PaymentTerm();
									paymentTerm.setId(paymentTermId);

									// On the responsive portal, the payment term is set only on
									// periods where checkAcademicTermMatch(periodId, id) holds.
									// Other portals get it on every new period enrollment.
									if (isResponsivePortal && checkAcademicTermMatch(periodId, id)) {
										studentPeriodEnrollment.setPaymentTerm(paymentTerm);
									} else if (!isResponsivePortal) {
										studentPeriodEnrollment.setPaymentTerm(paymentTerm);
									}
								}
								// "ENROLLED" in any case maps to IN_PROGRESS. Any other status
								// maps to REQUEST_RECEIVED.
								studentPeriodEnrollment.setStatus(status.equalsIgnoreCase("ENROLLED")
										? PeriodEnrollmentStatus.IN_PROGRESS
										: PeriodEnrollmentStatus.REQUEST_RECEIVED);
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
		// A null status leaves enrollmentStatus null, and that null is still written onto every
		// record below.
		PromotionEnrollmentStatus enrollmentStatus = null;
		if (status != null) {
			enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
		}
		// Falls back to user id 1 as approver when the security context has no user.
		Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
		User approvedBy = new User();
		if (approvedById != null) {
			approvedBy.setId(approvedById);
		} else {
			approvedBy.setId(1L);
		}
		//Approve the Program Batch Student
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			// Clears rejection details so a previously rejected record is reopened under the new
			// status.
			programBatchStudent.setPromotionEnrollmentStatus(enrollmentStatus);
			programBatchStudent.setRejectedBy(null);
			programBatchStudent.setRejectedDate(null);
			programBatchStudent.setRemark(null);
			// An explicit paymentTermId wins. Otherwise the first default term found for the
			// record is used. With neither, the existing payment term is kept.
			defaultPaymentTermList = paymentTermDAO.findPaymentTermByPBSId(programBatchStudent.getId());
			if (paymentTermId != null) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(paymentTermId);
				programBatchStudent.setPaymentTerm(paymentTerm);
			} else if (defaultPaymentTermList != null && paymentTermId==null && !defaultPaymentTermList.isEmpty()) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(defaultPaymentTermList.get(0).getId());
				programBatchStudent.setPaymentTerm(paymentTerm);
			}
			if (PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestReceivedDate(new Date());
			} else if (PromotionEnrollmentStatus.ENROLLED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestApprovedDate(new Date());
				programBatchStudent.setApprovedBy(approvedBy);
			}
			if (enrollmentStatus != null) {
				if (enrollmentStatus.equals(PromotionEnrollmentStatus.REQUEST_RECEIVED)) {
					// The pre-authorization event is raised once per record in REQUEST_RECEIVED,
					// before the records are saved.
					Object[] contextData = { programBatchStudent.getId() };
					// For Pre-authorization
					userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
				}
			}
		}

		// Records are saved before the bill step, because that step reloads them by id.
		programBatchStudentDAO.updateAll(programBatchStudents);
		
		//For StudentPeriodEnrollment.
		if(programBatchStudents != null)
		{
			// Only records now ENROLLED get the period enrollment event below.
			programBatchStudents.forEach(o->{
				if(o.getPromotionEnrollmentStatus()!= null && o.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.ENROLLED))
				{
					pbsIds.add(o.getId());
				}
			});
		}
		
		if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
			programBatchStudents.forEach(pbs->{
				// A bill is generated only when the organization does not map fee plans at period
				// level. In that case the stage list stays empty and nothing is created.
				if(pbs.getBillHeader()==null) {  //Bill has not been created for this PBS, so a new bill is created
					List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
					Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false : organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
					if(!mappingAtPeriodLevel) {
						wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
					}
					// Each stage flagged to generate bills for late admission creates its own
					// bill. When several stages match, the record ends up linked to the last bill
					// created.
					wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
						if (wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()!=null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()) {
							// Bills are generated only for records in ENROLLED or REQUEST_RECEIVED
							// status.
							if ((pbs.getPromotionEnrollmentStatus() != null
									&& (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus())))) {
								Long stdId = pbs.getAdmission().getStudent().getId();
								Long billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(), stdId,
										wsFeePlanRuleStage.getFeePlanId(), new Date());
								// A null or non-positive bill id means no bill was created, and
								// the record keeps its current bill link.
								if(billId!=null && billId>0L) {
									BillHeader findBillById = billHeaderService.findById(billId);

									Long programBatchStudentId = pbs.getId();
									ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(programBatchStudentId);
									
									// Setting Bill Details to ProgramBatchStudent
									programBatchStudent.setBillHeader(findBillById);
									programBatchStudentDAO.update(programBatchStudent);
								}
							}
						}
					});
				}
				
				//If any Bill of PBS found with cancelled status then new bill will generate
				if(pbs.getBillHeader() != null) {     //BillHeader already Available
					BillHeader alreadyAvailableBillId = billHeaderService.findById(pbs.getBillHeader().getId());
					if(alreadyAvailableBillId.getBillStatus().equals(BillStatus.CANCELLED)) {   // Is Bill Cancelled
						List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
						Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false : organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
						if(!mappingAtPeriodLevel) {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
						}
						wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
							if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm())
							{
								if ((pbs.getPromotionEnrollmentStatus() != null
										&& (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus())))) {
									Long stdId = pbs.getAdmission().getStudent().getId();
									Long billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(), stdId,
											wsFeePlanRuleStage.getFeePlanId(), new Date());
									if(billId!=null && billId>0L) {
										BillHeader findBillById = billHeaderService.findById(billId);

										Long programBatchStudentId = pbs.getId();
										ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(programBatchStudentId);
										
										// Setting Bill Details to ProgramBatchStudent
										programBatchStudent.setBillHeader(findBillById);
										programBatchStudentDAO.update(programBatchStudent);
									}
								}
							}
						});		
					}
				}
				
			});
		}
		
		// Raises the period enrollment event only when at least one record is ENROLLED and the
		// trigger flag was not set to "no".
		if (pbsIds != null && !pbsIds.isEmpty() && isPeriodEnrollmentEventTriggerFlag) {
			findStudentPeriodEnrollment(null, pbsIds, "PERIOD_ENROLLMENT");
		}
		
		// Course enrollment always runs, even when no records were found or approved. Its result
		// is the method's return value.
		return studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortalPayU(userCourses, admissionId,
				enrollmentPeriodIds, studentId, progBatchSeatConfigId, checkConflict,
				timeTableClashValidationRequired, null, list, sectionCapacityValidationRequired);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> getStudentListByPeriodaAndSection(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long periodId, Long sectionId, List<Long> sectionIds, Boolean studentStatus) {
		return programBatchStudentDAO.getStudentListByPeriodaAndSection(dataListCriteria, programId, batchId, periodId, sectionId,sectionIds, null, studentStatus, false,null);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByInactiveStudentNew(Long studentId, List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long admissionId) {
		return programBatchStudentDAO.findByInactiveStudentNew(studentId, academyLocationIds, onlyCurrentRecords, admissionId);
	}

}

/*
 * Completes period enrollment for a chunk of promotion requests in three stages per item. First
 * the program-batch-student row is marked ENROLLED, its rejection fields are cleared, a default
 * payment term and an approver are set, and the row is updated. Next, for a non-optional period
 * under a mandatory yearly registration rule, IN_PROGRESS period enrollments are created for the
 * other periods of the same period year that the student does not already have. Then a
 * late-admission bill is generated if no bill is linked or the linked bill is cancelled. After the
 * loop, the updated rows can be pushed to an integration queue.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSStudentPeriodEnrollment;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.PaymentTermDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The dependencies are injected into fields, so this writer must be created as a Spring bean.
 */
public class WSStudentPeriodEnrollmentsWriter implements ItemWriter<WSStudentPeriodEnrollment> {

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private PaymentTermDAO paymentTermDAO;

	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	/**
	 * This named logger is separate from any class logger, so integration messages go wherever
	 * that name is configured to write.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private OrganizationService organizationService;

	@Override
	@SuppressWarnings("rawtypes")
	public void write(List<? extends WSStudentPeriodEnrollment> items) throws Exception {

		// The cache is keyed by period id and lasts for one write call. With three items for
		// period 7, the rules DAO is called once and the cached list is reused twice.
		Map<Long, List<WSTermWiseRegistrationRules>> registrationSetupCacheByPeriod = new HashMap<>();
		List<WSTermWiseRegistrationRules> termWiseRegistrationRules = new ArrayList<>();
		List<NameValueModel> defaultPaymentTermList = new ArrayList<>();
		// This collects the ids of rows updated in the first stage. An item whose pbsId finds no
		// row is left out, so it is never pushed to the integration queue.
		Set<Long> pbsIds = new HashSet<>();

		if(items != null && !items.isEmpty()) {
			for(WSStudentPeriodEnrollment list : items) {
				// If no row is found, the first and third stages are skipped, but the
				// period-expansion stage still runs for the item.
				ProgramBatchStudent programBatchStudent = this.programBatchStudentDAO.findById(list.getPbsId());

				if(programBatchStudent != null) {
					pbsIds.add(programBatchStudent.getId());
					programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					programBatchStudent.setRejectedBy(null);
					programBatchStudent.setRejectedDate(null);
					programBatchStudent.setRemark(null);

					// Only the first returned term's id is used, set as an id-only PaymentTerm
					// reference. A null or empty list leaves the row's payment term unchanged.
					defaultPaymentTermList = this.paymentTermDAO.findPaymentTermByPBSId(programBatchStudent.getId());
					if(defaultPaymentTermList != null && !defaultPaymentTermList.isEmpty()) {
						PaymentTerm paymentTerm = new PaymentTerm();
						paymentTerm.setId(defaultPaymentTermList.get(0).getId());
						programBatchStudent.setPaymentTerm(paymentTerm);
					}

					// When the security context has no user id, such as in a job run without a
					// logged-in user, approval is recorded against user id 1.
					Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
					User approvedBy = new User();

					if(approvedById != null) {
						approvedBy.setId(approvedById);
					}else {
						approvedBy.setId(1L);
					}

					programBatchStudent.setRequestApprovedDate(new Date());
					programBatchStudent.setApprovedBy(approvedBy);
					// The row is updated before the bill stage, which reloads it by id before
					// linking a new bill.
					this.programBatchStudentDAO.update(programBatchStudent);

				}
				// The keys batchId, periodYearId, registrationTermSetupDetailId and
				// whetherOptionalPeriod are read by name and cast to Long or Boolean. A null or
				// empty map skips the expansion stage.
				Map returnMap = this.programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(list.getPeriodId());

				if(returnMap != null && !returnMap.isEmpty()) {
					Long batchId = (Long) returnMap.get("batchId");
					Long periodYearId = (Long) returnMap.get("periodYearId");
					Long registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");

					// Only the first item of a period reaches the DAO. Later items for that period
					// reuse the cached rules.
					if(!registrationSetupCacheByPeriod.containsKey(list.getPeriodId())) {
						termWiseRegistrationRules = this.registrationTermSetupDetailDAO.getTermWiseRegistrationRules(registrationTermSetupDetailId);
						registrationSetupCacheByPeriod.put(list.getPeriodId(), termWiseRegistrationRules);
					}else {
						termWiseRegistrationRules = registrationSetupCacheByPeriod.get(list.getPeriodId());
					}

					// A rule counts only if its text contains the phrase and it is also flagged
					// mandatory. One such rule is enough.
					boolean isyearlyFlag = termWiseRegistrationRules.stream()
							.anyMatch(rule -> rule.getRegistrationRule().contains("Yearly Registrations Applicable") && rule.getWhetherMandatory());

					Boolean whetherOptionalPeriod = (Boolean) returnMap.get("whetherOptionalPeriod");

					// All five conditions must hold. A null whetherOptionalPeriod flag also skips
					// expansion.
					if(whetherOptionalPeriod != null && !whetherOptionalPeriod && periodYearId != null && registrationTermSetupDetailId != null && isyearlyFlag) {
						List<Long> periodIds = this.programBatchPeriodConfigurationService.findIdsByPeriodYear(list.getPeriodId(), batchId, periodYearId, registrationTermSetupDetailId);

						if (periodIds != null && !periodIds.isEmpty()) {
							// The admission argument is passed as null, so the lookup goes by
							// student and the candidate periods. Example: periodIds {10, 11, 12}
							// with {10} returned creates rows only for 11 and 12.
							List<Long> requestedPeriodIds = this.studentPeriodEnrollmentService.findPeriodIdByAdmissionAndPeriod(null, list.getStudentId(), periodIds);
							List<StudentPeriodEnrollment> studentPeriodEnrollmentList = new ArrayList<>(periodIds.size());
							for (Long id : periodIds) {
								if (!requestedPeriodIds.contains(id)) {
									// The new enrollment holds only id references for student,
									// period and admission. These come from the item, not from the
									// loaded row.
									StudentPeriodEnrollment studentPeriodEnrollment = new StudentPeriodEnrollment();

									Student student = new Student();
									student.setId(list.getStudentId());
									studentPeriodEnrollment.setStudent(student);

									ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
									period.setId(id);
									studentPeriodEnrollment.setPeriod(period);

									Admission admission = new Admission();
									admission.setId(list.getAdmissionId());
									studentPeriodEnrollment.setAdmission(admission);

									studentPeriodEnrollment.setStatus(PeriodEnrollmentStatus.IN_PROGRESS);
									studentPeriodEnrollmentList.add(studentPeriodEnrollment);
								}
							}
							// createAll is called only if at least one period is missing.
							if(!studentPeriodEnrollmentList.isEmpty()) {
								this.studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentList);
							}
						}
					}
				}

				if(programBatchStudent != null) {
					if(programBatchStudent.getBillHeader() == null) {
						List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<>();
						// A null organization flag is treated as false. True looks up fee plan
						// stages by seat configuration and period configuration, and false by seat
						// configuration alone.
						Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel()==null ? false : organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
						if(mappingAtPeriodLevel) {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(programBatchStudent.getProgramBatchSeatConfiguration().getId(),programBatchStudent.getProgramBatchPeriodConfiguration().getId());
						}else {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(programBatchStudent.getProgramBatchSeatConfiguration().getId());
						}

						// A bill is made for each stage whose late-admission flag is true,
						// provided the row status is ENROLLED or REQUEST_RECEIVED. Stage one has
						// already set ENROLLED on this object, so only the stage flag decides.
						wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage ->{
							if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() !=null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() 
									&& programBatchStudent.getPromotionEnrollmentStatus() != null && (PromotionEnrollmentStatus.ENROLLED.equals(programBatchStudent.getPromotionEnrollmentStatus()) 
									|| PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(programBatchStudent.getPromotionEnrollmentStatus()))) {
								// call the method for Bill Generation
								Long stdId = programBatchStudent.getAdmission().getStudent().getId();
								// A returned id above zero counts as a created bill. The row is
								// reloaded and linked to it, so when several stages match, each
								// creates a bill and the last one linked remains.
								Long billId = billHeaderService.CreateBillForLatePeriodErollment(programBatchStudent.getProgramBatchSeatConfiguration().getId(), stdId,wsFeePlanRuleStage.getFeePlanId(),new Date());
								if(billId != null && billId > 0L) {
									BillHeader findBillById = this.billHeaderService.findById(billId);
									Long programBatchStudentId = programBatchStudent.getId();
									ProgramBatchStudent programBatchStudentUpdate = this.programBatchStudentDAO.findById(programBatchStudentId);
									programBatchStudentUpdate.setBillHeader(findBillById);
									this.programBatchStudentDAO.update(programBatchStudentUpdate);
								}
							}
						});

					}
					// This check reads the bill on the in-memory row, not on the reloaded copy
					// updated in the lambda above.
					if(programBatchStudent.getBillHeader() != null) {
						BillHeader alreadyAvailableBillId = this.billHeaderService.findById(programBatchStudent.getBillHeader().getId());
						// Only a CANCELLED bill leads to regeneration. Any other status keeps the
						// linked bill as it is.
						if(alreadyAvailableBillId.getBillStatus().equals(BillStatus.CANCELLED)) {
							List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<>();
							// Boolean.TRUE.equals treats a null flag as false, the same as the
							// ternary in the branch above.
							if(Boolean.TRUE.equals(organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel())) {
								wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(programBatchStudent.getProgramBatchSeatConfiguration().getId(),programBatchStudent.getProgramBatchPeriodConfiguration().getId());
							}else {
								wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(programBatchStudent.getProgramBatchSeatConfiguration().getId());
							}

							// call the method for Bill Generation
							wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage ->{
								// The same stage and status rule as the no-bill branch applies.
								// Each matching stage creates a bill and relinks the row.
								if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() !=null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() 
										&& programBatchStudent.getPromotionEnrollmentStatus() != null && (PromotionEnrollmentStatus.ENROLLED.equals(programBatchStudent.getPromotionEnrollmentStatus()) 
										|| PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(programBatchStudent.getPromotionEnrollmentStatus()))) {
									// call the method for Bill Generation
									Long stdId = programBatchStudent.getAdmission().getStudent().getId();
									Long billId = billHeaderService.CreateBillForLatePeriodErollment(programBatchStudent.getProgramBatchSeatConfiguration().getId(), stdId,wsFeePlanRuleStage.getFeePlanId(),new Date());
									if(billId != null && billId > 0L) {
										BillHeader findBillById = this.billHeaderService.findById(billId);
										Long programBatchStudentId = programBatchStudent.getId();
										ProgramBatchStudent programBatchStudentUpdate = this.programBatchStudentDAO.findById(programBatchStudentId);
										programBatchStudentUpdate.setBillHeader(findBillById);
										this.programBatchStudentDAO.update(programBatchStudentUpdate);
									}
								}
							});
						}
					}
				}
			}
			// Exceptions from the integration push are caught and logged, so they do not propagate
			// out of write once the enrollment updates are done.
			try {
				// The property is compared to "true" ignoring case. Any other value, including
				// null, skips the push.
				if ("true".equalsIgnoreCase(this.academiaFreshsalesIntegrationProperties.getStudentIntegrationEnabled())) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] WSApplicationWriter triggered for Freshsales");
					// Student data is fetched for all the collected row ids at once, and each
					// resulting model is queued separately.
					List<AcademiaFreshsalesStudentModel> studentData = programBatchStudentService.findStudentDataForFreshsales(null, pbsIds);
					for (AcademiaFreshsalesStudentModel studentModel : studentData) {
						academiaFreshsalesIntegrationService.pushToApplicationQueue(studentModel);
					}
				}
			}catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] ApplicantCreationWriter Exception occured while processing the application:: ", e);
			}
		}
	}
}

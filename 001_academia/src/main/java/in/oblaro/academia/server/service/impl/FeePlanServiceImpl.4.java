package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.FeePlanStagesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.model.StudentInstallmentModel;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeRelatedRequestDetailService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

	@Autowired
	@Qualifier("feePlanDAO")
	private FeePlanDAO feePlanDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;
	
	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private FeeRelatedRequestDetailService feeRelatedRequestDetailService;

	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void changeFeePlanStatus(Date currentDate,JobExecutionContext context) {
		// Progress for this trigger is reset to "0.0" before any plan is touched, so anything
		// polling the shared map sees the run as started even when the query finds nothing.
		Singleton.getMap().put(context.getTrigger().getKey().getName(),Double.toString(0));
		List<FeePlan> feePlans = feePlanDAO.changeFeePlanStatus(currentDate);
		int i=0;
		// Every returned plan is set INACTIVE and updated inside the same REQUIRED transaction.
		for (FeePlan feePlan : feePlans) {
			feePlan.setFeePlanStatus(FeePlanStatus.INACTIVE);
			feePlanDAO.update(feePlan);
			i++;
			// Integer division runs before widening to Double, so 1 of 3 plans stores "33.0" and 2
			// of 3 stores "66.0". With an empty list the loop never runs, so there is no division
			// by zero.
			Singleton.getMap().put(context.getTrigger().getKey().getName(),
					new Double(i*100/feePlans.size()).toString());
		}
		// Always ends at "100.0", including when no plan was found.
		Singleton.getMap().put(context.getTrigger().getKey().getName(),Double.toString(100));
	}

	// ===============Fee Plan stages==========================

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanId(Long feePlanId) {
		return feePlanDAO.cureentFeePlanStageByFeePlanId(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> allFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		return feePlanDAO.allFeePlanStages(programBatchSeatConfigId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllRepetitionFeePlanDetails(Long courseId, Long programBatchSeatConfigId) {
		return feePlanDAO.findAllRepetitionFeePlanDetails(courseId, programBatchSeatConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollmentModel> findAllStudentCourseEnrollmentDetails() {
		// These literals are the type and stage names the DAO query filters on.
		final String feePlanType = "Courses";
		final String stageName = "Course enrollment";
		return feePlanDAO.findAllStudentCourseEnrollmentDetails(feePlanType, stageName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Currency findCurrencyByfeeSatgeHeadConfigId(Long feeSatgeHeadConfigId) {
		return feePlanDAO.findCurrencyByfeeSatgeHeadConfigId(feeSatgeHeadConfigId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long copyDataFromFeePlanSubmissionToFeeRequest() {
		String feePlanType = "Program";
		// Program schedules are copied before course schedules. The id returned is whatever the
		// course pass returns: the last request it created, or 0 when it creates none, whatever
		// the program pass did.
		Long feeRequestId = copyProgramFeePlanScheduleDetailsInFeeRequest(feePlanType);
		String courseFeePlanType = "Courses";
		feeRequestId = copyCourseFeePlanScheduleDetailsInFeeRequest(courseFeePlanType);
		return feeRequestId;
	}

	/**
	 * Creates one fee request per installment row of each student's rule stage. Each request
	 * carries exactly one installment. Afterwards the student's persons-covered row is marked
	 * posted, even when it had no installment rows. Returns the id of the last request created, or
	 * 0.
	 */
	private Long copyProgramFeePlanScheduleDetailsInFeeRequest(String feePlanType) {
		Long feeRequestId = 0l;
		List<StudentInstallmentModel> studentInstallmentModels = feePlanDAO
				.findAllSpecificPersonStudentDetails(feePlanType);
		for (StudentInstallmentModel studentInstallmentModel : studentInstallmentModels) {
			List<FeeInstallmentDetailModel> feeInstallmentDetailModels = feeStageHeadConfigurationService
					.findFeeHeadInstallmentDetails(studentInstallmentModel.getFeePlanRuleStageId());
			for (FeeInstallmentDetailModel feeInstallmentDetailModel : feeInstallmentDetailModels) {
				FeeRelatedRequestDetail feeRelatedRequestDetail = new FeeRelatedRequestDetail();
				// Only the id is set on these new instances; they serve as references for the
				// request.
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				feeStageHeadConfiguration.setId(feeInstallmentDetailModel.getFeeStageHeadConfigId());
				feeRelatedRequestDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				Student student = new Student();
				student.setId(studentInstallmentModel.getStudentId());
				feeRelatedRequestDetail.setStudent(student);
				feeRelatedRequestDetail.setWaiverAmountRequested(0.0);
				feeRelatedRequestDetail.setRequestDate(new Date());
				feeRelatedRequestDetail.setRequestFor(RequestFor.STUDENT);
				feeRelatedRequestDetail.setCategory(FeeRelatedCategory.INSTALLMENT);
				feeRelatedRequestDetail.setStatus(ServiceRequestStage.INITIATED);
				feeRelatedRequestDetail.setFeeRequestAgainst(FeeRequestAgainst.FUTURE_BILLING);

				FeePlanSubmissionSchedule feePlanSubmissionSchedule = new FeePlanSubmissionSchedule();
				// The schedule is loaded through the DAO here, while the course pass attaches an
				// id-only reference.
				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO
						.findAllfeeShedule(feeInstallmentDetailModel.getFeePlanSubmissionScheduleId());
				feeRelatedRequestDetail.setFeePlanSubmissionSchedule(feePlanSubmissionSchedule);
				Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail.getInstallmentDetails();
				final Date installmentDate;
				// The due date counts from the program enrollment date when the basis is
				// PROGRAM_ENROLLMENT or null, and from the fee plan enrollment date for any other
				// value.
				if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() != null) {
					if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() == EffectiveEnrollmentDate.PROGRAM_ENROLLMENT) {
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(
								feeInstallmentDetailModel.getNoOfDays(),
								studentInstallmentModel.getProgramErollmentDate());
					} else {
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(
								feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getFeePlanErollmentDate());
					}
				} else {
					installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(),
							studentInstallmentModel.getProgramErollmentDate());
				}
				InstallmentDetail installmentDetail = new InstallmentDetail();
				installmentDetail.setInstallmentDueDate(installmentDate);
				installmentDetail.setAmount(feeInstallmentDetailModel.getAmount());
				// Installments are created already APPROVED and not yet billed.
				installmentDetail.setStatus(ApprovalStatus.APPROVED);
				installmentDetail.setWhetherBillGenerated(false);
				installmentDetails.add(installmentDetail);
				// Every installment in the set gets its link back to this request before the
				// request is saved.
				for (InstallmentDetail installDetail : installmentDetails) {
					installDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
				}
				feeRequestId = feeRelatedRequestDetailService.create(feeRelatedRequestDetail);
			}
			// The posted flag is set only after all of this student's requests have been created
			// in this transaction.
			FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO
					.findById(studentInstallmentModel.getFeePlanPersonCoveredId());
			feePlanPersonsCovered.setWhetherInstallmentPosted(true);
			feePlanPersonsCoveredDAO.update(feePlanPersonsCovered);
		}
		return feeRequestId;
	}

	private Long copyCourseFeePlanScheduleDetailsInFeeRequest(String courseFeePlanType) {
		Long feeRequestId = 0l;
		List<StudentInstallmentModel> studentInstallmentModels = feePlanDAO
				.findAllSpecificPersonStudentDetails(courseFeePlanType);
		for (StudentInstallmentModel studentInstallmentModel : studentInstallmentModels) {
			List<FeeInstallmentDetailModel> feeInstallmentDetailModels = feeStageHeadConfigurationService
					.findFeeHeadInstallmentDetails(studentInstallmentModel.getFeePlanRuleStageId());
			for (FeeInstallmentDetailModel feeInstallmentDetailModel : feeInstallmentDetailModels) {
				FeeRelatedRequestDetail feeRelatedRequestDetail = new FeeRelatedRequestDetail();
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				feeStageHeadConfiguration.setId(feeInstallmentDetailModel.getFeeStageHeadConfigId());
				feeRelatedRequestDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				Student student = new Student();
				student.setId(studentInstallmentModel.getStudentId());
				feeRelatedRequestDetail.setStudent(student);
				feeRelatedRequestDetail.setWaiverAmountRequested(0.0);
				feeRelatedRequestDetail.setRequestDate(new Date());
				feeRelatedRequestDetail.setRequestFor(RequestFor.STUDENT);
				feeRelatedRequestDetail.setCategory(FeeRelatedCategory.INSTALLMENT);
				feeRelatedRequestDetail.setStatus(ServiceRequestStage.INITIATED);
				feeRelatedRequestDetail.setFeeRequestAgainst(FeeRequestAgainst.FUTURE_BILLING);

				FeePlanSubmissionSchedule feePlanSubmissionSchedule = new FeePlanSubmissionSchedule();
				feePlanSubmissionSchedule.setId(feeInstallmentDetailModel.getFeePlanSubmissionScheduleId());
				feeRelatedRequestDetail.setFeePlanSubmissionSchedule(feePlanSubmissionSchedule);
				Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail.getInstallmentDetails();

				// Course installments always count from the course enrollment date;
				// EffectiveEnrollmentDate is not consulted here.
				final Date installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(),
						studentInstallmentModel.getCourseErollmentDate());
				InstallmentDetail installmentDetail = new InstallmentDetail();
				installmentDetail.setInstallmentDueDate(installmentDate);
				installmentDetail.setAmount(feeInstallmentDetailModel.getAmount());
				installmentDetail.setStatus(ApprovalStatus.APPROVED);
				installmentDetail.setWhetherBillGenerated(false);
				installmentDetails.add(installmentDetail);
				for (InstallmentDetail installDetail : installmentDetails) {
					installDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
				}
				feeRequestId = feeRelatedRequestDetailService.create(feeRelatedRequestDetail);
			}
			FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO
					.findById(studentInstallmentModel.getFeePlanPersonCoveredId());
			feePlanPersonsCovered.setWhetherInstallmentPosted(true);
			feePlanPersonsCoveredDAO.update(feePlanPersonsCovered);
		}
		return feeRequestId;
	}

	/**
	 * Returns the enrollment instant moved by noOfDays calendar days in the default time zone,
	 * keeping the time of day. Day 28 of a 31-day month plus 5 lands on day 2 of the next month. A
	 * negative count moves earlier, and a null count leaves the date unchanged. Calendar.setTime
	 * throws NullPointerException for a null date.
	 */
	private Date calculatingNoOfDaysAndEnrollmentDate(Integer noOfDays, Date enrollmentDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(enrollmentDate);
		if (noOfDays != null) {
			c.add(Calendar.DATE, noOfDays);
		}
		Date installmentDate = c.getTime();
		return installmentDate;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllFeePlansForAccountConfiguration(Long acadmyLocationId) {
		return feePlanDAO.findAllFeePlansForAccountConfiguration(acadmyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getAllServiceIdsByProgramBatchSeatConfigId(Long programBatchSeatConfigId,
			Long feePlanId, String applicableFor) {
		return feePlanDAO.getAllServiceIdsByProgramBatchSeatConfigId(programBatchSeatConfigId, feePlanId,
				applicableFor);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(Long programBatchSeatConfigId,
			Long feePlanId) {
		return feePlanDAO.findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(programBatchSeatConfigId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanStagesModel> allProgramFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		return feePlanDAO.allProgramFeePlanStages(programBatchSeatConfigId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanStagesModel> cureentFeePlanStageAndSelectionStagesByFeePlanId(Long feePlanId) {
		return feePlanDAO.cureentFeePlanStageAndSelectionStagesByFeePlanId(feePlanId);
	}

	// =======================fetching fee plan for Scholarship===============
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long updateScholarshipFeePlan(Long scholarshipId, Double amount) {
		// When the scholarship already has a fee plan, only its name and its stage head amount are
		// rewritten. Otherwise a plan is assembled with one rule, one rule stage and one stage
		// head configuration.
		FeePlan feePlan = feePlanDAO.findByScholarshipFeePlan(scholarshipId);
		if (feePlan != null) {
			String scholarshipName = feePlan.getScholarship().getScholarshipName();
			String ScholarshipCode = feePlan.getScholarship().getScholarshipCode();
			// The name is the code and the name joined by a slash: code "S1" and name "Merit" give
			// "S1/Merit".
			feePlan.setFeePlanName(ScholarshipCode + "/" + scholarshipName);
			feePlanDAO.update(feePlan);
			FeeStageHeadConfiguration configuration = feeStageHeadConfigurationDAO
					.getScholarshipFeeAmount(feePlan.getId());
			// Overwrites the amount on the single configuration the DAO returns for this plan.
			configuration.setFeeAmount(amount);
			feeStageHeadConfigurationDAO.update(configuration);
					
		} else {
			String scholarshipCode = feePlan.getScholarship().getScholarshipCode();
			String scholarshpName = feePlan.getScholarship().getScholarshipName();
			feePlan.setFeePlanName(scholarshipCode + "/" + scholarshpName);
			feePlan.setFeePlanId(scholarshipCode);
			FeePlanType feePlanType = new FeePlanType();
			feePlanType.setId(3l);
			feePlan.setFeePlanType(feePlanType);
			feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
			feePlan.setMappingStatus(MappingStatus.UNMAPPED);
			Scholarship scholarship = new Scholarship();
			scholarship.setId(scholarshipId);
			feePlan.setScholarship(scholarship);
			Set<FeePlanRule> feePlanRules = feePlan.getFeePlanRules();
			FeePlanRule feePlanRule = new FeePlanRule();// set fee plan rule...
			feePlanRule.setFeeRuleDesc("ForAll");
			feePlanRule.setRule("rule");
			feePlanRule.setStatus(SequenceStatus.ACTIVE);
			feePlanRule.setFeePlanSequence(1);
			feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
			feePlanRule.setDocumentRequired(false);

			feePlanRules.add(feePlanRule);

			// Each child gets its parent link before the single create at the end; only the plan
			// itself is handed to the DAO.
			for (FeePlanRule rule : feePlanRules) {
				rule.setFeePlan(feePlan);
			}
			Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
			FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();// set fee plan stages...
			FeeStageMaster feePlanStage = new FeeStageMaster();
			feePlanStage.setId(9l);
			feePlanRuleStage.setFeePlanStage(feePlanStage);
			feePlanRuleStage.setStatus('Y');
			feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
			feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);

			feePlanRuleStages.add(feePlanRuleStage);

			for (FeePlanRuleStage ruleStage : feePlanRuleStages) {
				ruleStage.setFeePlanRule(feePlanRule);
			}
			String feeHeadName="Scholarship";
			// An existing head named "Scholarship" is reused when the lookup returns a positive
			// id. Otherwise one is created first, and its new id is put on the head used below.
			Long feeHeadId=feeHeadService.findFeeHeadIdByFeeHeadName(feeHeadName);
			FeeHead feeHead = new FeeHead();
			if(feeHeadId>0) {
			 feeHead.setId(feeHeadId); //setting scholarship fee head
			}else {
				feeHead.setFeeHeadName("Scholarship");
				feeHead.setFeeHeadStatus(true);
				feeHead.setWhetherDependentFeeHead(false);
				feeHead.setWhetherDiscountFeeHead(false);
				feeHead.setWhetherLateFeeHead(false);
				feeHead.setWhetherNormalFeeHead(true);
				feeHead.setWhetherParentFeeHead(false);
				feeHeadId=feeHeadService.create(feeHead);
				feeHead.setId(feeHeadId); //setting scholarship fee head
			}
			
			
			// The configuration is attached to the rule stage built above, which completes the
			// chain plan, rule, stage, configuration.
			Set<FeeStageHeadConfiguration> feeStageHeadConfigurations = feePlanRuleStage
					.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
					
			FeeStageHeadConfiguration configuration = new FeeStageHeadConfiguration();//setting fee stage head configuration
			configuration.setFeeHead(feeHead);//setting scholarship fee head
			configuration.setFeeAmount(amount);      //setting fee amount
			configuration.setWhetherSplitPayment(false);
			configuration.setWhetherInstallPostDated(false);
			configuration.setWhetherRefundAvailable(true);
			configuration.setAmountType(AmountType.FIXED_AMOUNT);
			configuration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
			configuration.setNoOfFeePayment(1);
			configuration.setWhetherProrataBilling(true);
			
			User user = new User();
			user.setId(1l);
			configuration.setLastUpdatedBy(user);
			feeStageHeadConfigurations.add(configuration);
			
			// Same parent-link step as for the rules and stages, run over every configuration in
			// the set.
			for(FeeStageHeadConfiguration feeStageHeadConfiguration :feeStageHeadConfigurations){
				feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
			}
									
			feePlanDAO.create(feePlan);
		}
		return feePlan.getId();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllActiveStudentsForServiceFeePlan(Long feePlanId, Long studentId) {
		List<Long> studentIds = new ArrayList<Long>();
		List<FeePlan> list = feePlanDAO.findAllActiveStudentsForServiceFeePlan(feePlanId, studentId);
		// store data in temp object
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			studentIds.add(id);
		}
		return studentIds;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllProgramAndServiceFeePlans() {
		// Only plans of these two type names are fetched.
		List<String> feePlanTpyes =new ArrayList<String>();
		feePlanTpyes.add("Program");
		feePlanTpyes.add("Services");
		return feePlanDAO.findAllProgramAndServiceFeePlans(feePlanTpyes);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(List<Long> academyLocationIds, Long serviceTypeId) {
		return feePlanDAO.findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(academyLocationIds, serviceTypeId);
	}
}

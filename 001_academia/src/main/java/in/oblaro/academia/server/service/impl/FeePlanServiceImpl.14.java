package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.StudentInstallmentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeRelatedRequestDetailService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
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
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private FeeRelatedRequestDetailService feeRelatedRequestDetailService;
	
	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllServiceTypeFeePlans() {

		// Only plans of type "Services" are requested.
		List<String> feePlanTpyes = new ArrayList<>();

		feePlanTpyes.add("Services");

		return feePlanDAO.findAllServiceTypeFeePlans(feePlanTpyes);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCurrency> findAllActiveCurrencyWSCurrency(){
		List<Currency> currencies=feePlanDAO.findAllActiveCurrency();
		return currencies.stream().map(currency->{
			// Id and name are copied explicitly after mapping, so both are always filled whatever
			// the mapper configuration does with them.
			WSCurrency value=mapper.map(currency, WSCurrency.class);
			value.setId(currency.getId());
			value.setName(currency.getName());
			return value;
		}).collect(Collectors.toList());
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void copyDataFromFeePlanSubmissionToFeeRequestOptimized() {

		Long feeRequestId = 0l;
		
		List<StudentInstallmentModel> studentInstallmentModels = feePlanDAO.findAllSpecificPersonStudentDetailsOptimized();

		for (StudentInstallmentModel studentInstallmentModel : studentInstallmentModels) {

			List<FeeInstallmentDetailModel> feeInstallmentDetailModels = feeStageHeadConfigurationService
					.findFeeHeadInstallmentDetails(studentInstallmentModel.getFeePlanRuleStageId());

			for (FeeInstallmentDetailModel feeInstallmentDetailModel : feeInstallmentDetailModels) {

				FeeRelatedRequestDetail feeRelatedRequestDetail = new FeeRelatedRequestDetail();

				// Only the id is set, so this object serves as a reference to an existing
				// configuration row rather than a new record.
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();

				feeStageHeadConfiguration.setId(feeInstallmentDetailModel.getFeeStageHeadConfigId());

				feeRelatedRequestDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

				// Same as above: only the student id is filled in.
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

				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findAllfeeShedule(feeInstallmentDetailModel.getFeePlanSubmissionScheduleId());

				feeRelatedRequestDetail.setFeePlanSubmissionSchedule(feePlanSubmissionSchedule);

				// The new request's installment set must already be non-null, because the
				// installment is added to it directly.
				Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail
						.getInstallmentDetails();

				Date installmentDate;

				// The due date counts from the program enrollment date unless the fee plan enrollment date is configured
				if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() != null) {
					
					// Any effective date other than PROGRAM_ENROLLMENT counts from the fee plan
					// enrollment date; a null value falls back to the program enrollment date.
					if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() == EffectiveEnrollmentDate.PROGRAM_ENROLLMENT) {
						
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getProgramErollmentDate());
						
					} else {
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getFeePlanErollmentDate());

					}

				} else {

					installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getProgramErollmentDate());

				}
				
				InstallmentDetail installmentDetail = new InstallmentDetail();

				installmentDetail.setInstallmentDueDate(installmentDate);

				installmentDetail.setAmount(feeInstallmentDetailModel.getAmount());

				installmentDetail.setStatus(ApprovalStatus.APPROVED);
				
				// Installments start approved but unbilled, with no waiver requested on the parent
				// request.
				installmentDetail.setWhetherBillGenerated(false);

				// Each request carries exactly one installment, one per fee head installment
				// configuration returned for the rule stage.
				installmentDetails.add(installmentDetail);
				
				// Sets the back-reference from every installment to its owning request before the
				// create call, so the children are saved against this request.
				for (InstallmentDetail installDetail : installmentDetails) {

					installDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
				
				}

				feeRequestId = feeRelatedRequestDetailService.create(feeRelatedRequestDetail);
			}

			// The covered person is flagged only after all of this student's installment requests
			// are created, so a student whose loop fails is not marked as posted.
			FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO.findById(studentInstallmentModel.getFeePlanPersonCoveredId());
			feePlanPersonsCovered.setWhetherInstallmentPosted(true);
			feePlanPersonsCoveredDAO.update(feePlanPersonsCovered);
			
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findFeePlansByCourseRepFeeDefinationIds(List<Long> repIds) {
		return feePlanDAO.findFeePlansByCourseRepFeeDefinationIds(repIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllFeePlanForModuleFeeDef(Long feePlanTypeId, Long currencyId, Long academyLocationId, Boolean isModouleFeeDef, String query) {
		// Only an explicit FALSE returns early; a null flag is still passed on to the query.
		if (Boolean.FALSE.equals(isModouleFeeDef))
			return new ArrayList<>();

		List<WSFeePlan> allFeePlans = feePlanDAO.findAllFeePlanForModuleFeeDef(feePlanTypeId, currencyId, academyLocationId, isModouleFeeDef, query);

		List<WSNameValue> returnList = allFeePlans.stream().map(wsFeePlan -> {
			WSNameValue returnModel = new WSNameValue();
			returnModel.setId(wsFeePlan.getId());
			returnModel.setValue(wsFeePlan.getFeePlanName());
			// The code joins the plan id and name with '#', e.g. id "FP01" and name "Tuition" give
			// "FP01#Tuition".
			returnModel.setCode(wsFeePlan.getFeePlanId()+"#"+wsFeePlan.getFeePlanName());
			return returnModel;
		}).collect(Collectors.toList());
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCourseIdByFeePlanId(Long feePlanId) {
		return feePlanDAO.findCourseIdByFeePlanId(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlan findByFeePlanId(String feePlanId) {
		return this.feePlanDAO.findByFeePlanId(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> findAmountforBacklogAndAdditional(List<Long> courseId, Long paymentTermId, Long periodId, String stageName, Long secondId) {
		// Keyed by course id; if two rows share a course, the later row's amount overwrites the
		// earlier one.
		Map<Long, Double> courseFeeMap = new HashMap<>();
		List<FeePlanModel> feeModel = this.feePlanDAO.findAmountforBacklogAndAdditional(null, courseId, paymentTermId, periodId, stageName, secondId);
		for (FeePlanModel model : feeModel) {
			courseFeeMap.put(model.getCourseId(), model.getFeeAmount());
		}
		return courseFeeMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findFeePlanIdByCourseFeeDefId(Long courseFeeDefinationId, String feePlanName) {
		return feePlanDAO.findFeePlanIdByCourseFeeDefId(courseFeeDefinationId, feePlanName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCFDId(Long cfdId) {
		return this.feePlanDAO.findByCFDId(cfdId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCRFDId(Long crfdId) {
		return this.feePlanDAO.findByCRFDId(crfdId);
	}

	@Override
	@Transactional
	public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptence(Long studentId, String billedUserType,
			String feePlanType, Long programBatchSeatConfigId, Long progBatchPeriodConfigId, String stageName) {

		List<FeePlanRuleStage> feePlanRuleStages = this.feePlanRuleStageService
				.findAllFeeplanruleByFeeplanRulestage(programBatchSeatConfigId, progBatchPeriodConfigId, feePlanType, stageName);
		
		FeePlanRuleStage feePlanRuleStage = null;
		
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels;
		
		// With matching rule stages, one is chosen for this student and its id narrows both the
		// configuration lookup and the bill generation; without them both run with a null rule
		// stage id.
		if(feePlanRuleStages.size()>0) {
			feePlanRuleStage = this.identifyFeePlanRuleStage(feePlanRuleStages,studentId);
			
			feeStageHeadConfigurationModels=this.feeStageHeadConfigurationDAO
					.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, 
							studentId, feePlanType, programBatchSeatConfigId, feePlanRuleStage.getId(),progBatchPeriodConfigId);
			
		}else {
			feeStageHeadConfigurationModels=this.feeStageHeadConfigurationDAO
					.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, 
							studentId, feePlanType, programBatchSeatConfigId, null,progBatchPeriodConfigId);
		}

		// Stays 0 when no head configuration matches; otherwise only the id from the last
		// generated bill is returned.
		Long billHeaderId = 0L;

		Long billForId = null;

		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;

		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		String paymentStageName = stageName;

		String billFor = billedUserType;

		for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {

			Long feePlanId = configurationModel.getFeeplanId();

			// "Student" maps to 1 and "Applicant" to 2, ignoring case; any other or blank user
			// type leaves billForId null.
			if (StringUtils.isNotBlank(billedUserType)) {

				if (billedUserType.equalsIgnoreCase("Student")) {

					billForId = 1L;

				} else if (billedUserType.equalsIgnoreCase("Applicant")) {

					billForId = 2L;

				}

			}

			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);

			autoBillingParameterUtils.setProgramBatchPeriodConfigId(progBatchPeriodConfigId);

			if (feePlanRuleStage!=null) {

				billHeaderId = billHeaderService.generateBills(feePlanId, feePlanRuleStage.getId(), null, paymentStageName,
						raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null,
						null, null, null, autoBillingParameterUtils, null, null);

			} else {

				billHeaderId = this.billHeaderService.generateBills(feePlanId, null, null, paymentStageName,
						raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null,
						null, null, null, autoBillingParameterUtils, null, null);

			}

		}

		return billHeaderId;

	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllApplicationFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		return feePlanDAO.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, isRefundable);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findFeePlanBySeatTypeIdsForApplication(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		return feePlanDAO.findFeePlanBySeatTypeIdsForApplication(programBatchSeatConfigurationIds, isRefundable);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(
			List<Long> programBatchSeatConfigurationIds, Boolean isRefundable) {
		return feePlanDAO.findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(programBatchSeatConfigurationIds,
				isRefundable);
	}

}

package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.PaymentTermLayoutStatus;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentRegistration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanRuleModel;
import in.oblaro.academia.server.model.ParentFeePlanSelectionModel;
import in.oblaro.academia.server.model.ParentPaymentChoiceModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentRegistrationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends
		GenericServiceImpl<ParentPaymentTermSettings> implements
		ParentPaymentTermsService {

	@Autowired
	@Qualifier("parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;
	
	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;
	
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private StudentRegistrationService studentRegistrationService;
	
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigService;

	@Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;

	/**
	 * Works out the layout status and the registration-done flag of the current term, using the
	 * stored parent setting, the fee plan's new-student window and the student's registration
	 * period.
	 */
	private PaymentTermModel currentPaymentTerm(PaymentTermModel paymentTermModel, FeePlanRule feePlanRule,
			List<FeePlanPersonsCovered> personCoveredList) {

		StudentRegistration studentRegistration = studentRegistrationService
				.findStartRegeistrationDetailBystudentIdAndintakeYearId(
						paymentTermModel.getStudentId(), paymentTermModel.getIntakeYearId());

		ParentPaymentTermSettings model = parentPaymentTermsDAO
				.isNextPaymentTermAvailable(paymentTermModel);

		// An existing parent setting decides the status ahead of any fee-plan dates. REJECTED maps
		// to UNAVAILABLE and PENDING maps to DONE.
		if (model != null) {
			if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.REJECTED)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
			} else if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.PENDING)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.DONE);
			} else if ((DAOUtil.CurrentDate().compareTo(
					model.getFeePlanId().getNewRegisteredStudentStartDate()) >= 0)
					&& (DAOUtil.CurrentDate().compareTo(
							model.getFeePlanId()
									.getNewRegisteredStudentEndDate()) <= 0) || (studentRegistration != null &&
									(studentRegistration.getStartRegistrationDate().before(DAOUtil.CurrentDate()) || 
											studentRegistration.getStartRegistrationDate().equals(DAOUtil.CurrentDate())) && 
											(studentRegistration.getEndRegistrationDate().after(DAOUtil.CurrentDate()) ||
													studentRegistration.getEndRegistrationDate().equals(DAOUtil.CurrentDate())))) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

				// Only APPROVED marks registration as done here. Any other status reaching this
				// branch leaves the flag as it came in.
				if (model.getApprovalStatus().equals(
						PaymentTermSettingsStatus.APPROVED))
					paymentTermModel.setWhetherRegistrationDone(true);
			}
		} else {
			// A fee plan missing either new-student date makes the term UNAVAILABLE without
			// checking the registration.
			if(feePlanRule.getFeePlan().getNewRegisteredStudentStartDate() != null && feePlanRule.getFeePlan().getNewRegisteredStudentEndDate() != null){
			if ((DAOUtil.CurrentDate().compareTo(
					feePlanRule.getFeePlan().getNewRegisteredStudentStartDate()) >= 0)
					&& (DAOUtil.CurrentDate().compareTo(
							feePlanRule.getFeePlan()
									.getNewRegisteredStudentEndDate()) <= 0)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

				// Registration counts as done when anyone is already covered by the rule or the
				// parent has made an entry for this seat configuration. A null list counts as
				// empty.
				if ((personCoveredList != null && !personCoveredList.isEmpty()) || (isEntryDonebyParentForNextPeriod(
						paymentTermModel.getProgramBatchSeatConfigId(),
						paymentTermModel.getTempStudentId()))) {
					paymentTermModel.setWhetherRegistrationDone(true);
				} else {
					paymentTermModel.setWhetherRegistrationDone(false);
				}

			} else {
				// Outside the fee plan's window: fall back to the student's own registration period
				if (studentRegistration != null) {
					// A registration that is outside its window, or has a missing date, leaves the
					// status as it was passed in.
					if ((studentRegistration.getStartRegistrationDate() != null && studentRegistration.getEndRegistrationDate() != null) &&
							(DAOUtil.CurrentDate().compareTo(
									studentRegistration.getStartRegistrationDate()) >= 0)
							&& (DAOUtil.CurrentDate().compareTo(
									studentRegistration.getEndRegistrationDate()) <= 0)) {
						paymentTermModel
								.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

						if ((personCoveredList != null && !personCoveredList.isEmpty()) || (isEntryDonebyParentForNextPeriod(
								paymentTermModel.getProgramBatchSeatConfigId(),
								paymentTermModel.getTempStudentId()))) {
							paymentTermModel.setWhetherRegistrationDone(true);
						} else {
							paymentTermModel.setWhetherRegistrationDone(false);
						}

					}
				}
				else
					paymentTermModel
					.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
			}
			}
			else
				paymentTermModel
				.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
		}
		return paymentTermModel;
	}

	/**
	 * Same decision as for the current term, but it uses the fee plan's new-payment-term window.
	 * The parent-entry check here is made against the succeeding seat configuration.
	 */
	private PaymentTermModel nextPaymentTerm(PaymentTermModel paymentTermModel, FeePlanRule feePlanRule) {

		FeeStageHeadConfiguration feeStageHeadConfig = null;
		ProgramBatchSeatConfiguration succeedingpbst = null;

		ParentPaymentTermSettings model = parentPaymentTermsDAO
				.isNextPaymentTermAvailable(paymentTermModel);

		List<ProgramBatchSeatConfigurationModel> programBatchSeatConfigurationModels = studentService
				.findCurrentProgramBatchSeatByStudentId(paymentTermModel
						.getTempStudentId());

		if (programBatchSeatConfigurationModels != null && !programBatchSeatConfigurationModels.isEmpty()) {
			// Only the first current seat configuration is used to find the succeeding one.
			ProgramBatchSeatConfigurationModel configuration = programBatchSeatConfigurationModels
					.get(0);

			succeedingpbst = programBatchSeatConfigService
					.findSucceedingProgramBatchSeatConfigByPBST(configuration.getProgramBatchSeatConfigId());

		}

		if (model != null) {
			// When a parent setting exists, the rule, amount, installment and period come from
			// that setting's stage, not from the feePlanRule argument.
			paymentTermModel.setFeePlanRuleId(model.getFeeRuleId().getId());
			paymentTermModel.setFeePlanRuleName(model.getFeeRuleId()
					.getFeePlanRule().getFeeRuleDesc());

			FeePlanRuleStage feePlanRuleStage = model.getFeeRuleId();

			if (feePlanRuleStage != null) {
				// Only the first head configuration of the stage is used for the amount, the count
				// and the period.
				feeStageHeadConfig = feePlanRuleStage
						.getFeeStageHeadConfigurationsForFeePlanRuleStageId()
						.iterator().next();
			} 

			if (feeStageHeadConfig != null) {
				paymentTermModel.setFeeStageHeadConfigId(feeStageHeadConfig.getId());
				paymentTermModel.setTotalAmount(feeStageHeadConfig
						.getFeeAmount());
				Double amount = feeStageHeadConfig.getFeeAmount();
				Integer i = feeStageHeadConfig.getNoOfFeePayment();
				// This is Double over Integer, so the result is floating-point. For example, 1500
				// over 3 payments gives 500.0.
				paymentTermModel.setInstallmentAmount(amount/i);
				paymentTermModel.setPaymentPeriod(feeStageHeadConfig
						.getPaymentPeriod());
			}

			if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.REJECTED)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
			}

			if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.PENDING)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.DONE);
			} else {
				if ((DAOUtil.CurrentDate().compareTo(
						model.getFeePlanId().getNewPaymentTermStartDate()) >= 0)
						&& (DAOUtil.CurrentDate().compareTo(
								model.getFeePlanId()
										.getNewPaymentTermEndDate()) <= 0)) {
					paymentTermModel
							.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);
				}
			}
		} else {
			// A fee plan missing either payment-term date makes the term UNAVAILABLE.
			if (feePlanRule.getFeePlan().getNewPaymentTermStartDate() != null && feePlanRule.getFeePlan().getNewPaymentTermEndDate() != null) {
				if ((DAOUtil.CurrentDate().compareTo(
						feePlanRule.getFeePlan().getNewPaymentTermStartDate()) >= 0)
						&& (DAOUtil.CurrentDate().compareTo(
								feePlanRule.getFeePlan()
										.getNewPaymentTermEndDate()) <= 0)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

				if (isEntryDonebyParentForNextPeriod(succeedingpbst.getId(), paymentTermModel.getTempStudentId()))
					paymentTermModel.setWhetherRegistrationDone(true);
				else
					paymentTermModel.setWhetherRegistrationDone(false);
				
			} else {
				
					StudentRegistration studentRegistration = studentRegistrationService
						.findStartRegeistrationDetailBystudentIdAndintakeYearId(
								paymentTermModel.getTempStudentId(), paymentTermModel.getIntakeYearId());
				
					if (studentRegistration != null) {
						if ((studentRegistration.getStartRegistrationDate() != null && studentRegistration.getEndRegistrationDate() != null) &&
								(DAOUtil.CurrentDate().compareTo(
										studentRegistration.getStartRegistrationDate()) >= 0)
								&& (DAOUtil.CurrentDate().compareTo(
										studentRegistration.getEndRegistrationDate()) <= 0)) {
							paymentTermModel
							.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);
							
							if(isEntryDonebyParentForNextPeriod(succeedingpbst.getId(), paymentTermModel.getTempStudentId()))
								paymentTermModel.setWhetherRegistrationDone(true);
							else
								paymentTermModel.setWhetherRegistrationDone(false);
						}
					}
					else
						paymentTermModel
								.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
				}
			}
			else
				paymentTermModel
				.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
		}
		return paymentTermModel;
	}

	/**
	 * Read-only; it joins the caller's transaction if there is one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isEntryDonebyParentForNextPeriod(Long pbsId, Long studentId) {
		return parentPaymentTermsDAO.isEntryDonebyParentForNextPeriod(pbsId, studentId);
	}

	

	/**
	 * Builds the parent's choice model for the succeeding seat configuration. It holds one
	 * selection model per fee plan, listing that plan's rules with amounts and installments.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ParentPaymentChoiceModel findSpecificPersonTypeFeeRulesForStudent(Long studentId, Long succeedingPBSTId) {
		ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService
				.findBatchByProgramBatchSeatConfigId(succeedingPBSTId);

		IntakeYear intakeYear = batchSeatConfiguration.getBatch()
				.getIntakeYear();

		Student student = studentService.findById(studentId);
		List<FeePlanRuleStage> fprs = feePlanRuleStageDAO.findIfStudentCoveredInFeePlanRule(studentId);
		
		// An empty default lets the prefix check below run when the student is not covered by any
		// rule.
		String feeRuleDesc = "";
		if(fprs != null && !fprs.isEmpty()){
			// When the student is covered by several rule stages, only the first one's description
			// is used.
			feeRuleDesc = fprs.get(0).getFeePlanRule().getFeeRuleDesc();
		}
		
		// Prefix of the rule the student is already covered by, used to mark matching program rules as viewable
		String[] frd =  null;
		
		if(!feeRuleDesc.isEmpty() && feeRuleDesc.contains("-")){
			frd = feeRuleDesc.split("-");
		}
		
		List<FeePlanRule> feePlanRuleslist = feePlanRuleDAO.findAllSpecificRuleByProgramBatchSeatType(succeedingPBSTId);

		// The location name comes from the logged-in user's academy location.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService
				.findById(academyLocationId);

		String studentName = "";

		studentName = student.getPerson().getFullName();

		// LinkedHashSet keeps the DAO's order, which fixes the order of plans and rules in the
		// result, and it drops duplicate rules before removeFeePlanRules runs.
		Set<FeePlanRule> feePlanRules = new LinkedHashSet<FeePlanRule>(feePlanRuleslist);

		removeFeePlanRules(feePlanRules);
		ParentFeePlanSelectionModel localModel;
		ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();
		paymentParentPaymentChoiceModel.setStudentId(studentId);
		paymentParentPaymentChoiceModel
				.setNextAcademicYear(intakeYear.getValue());
		paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration
				.getBatch().getProgram().getProgramName());
		paymentParentPaymentChoiceModel.setNextPBSId(succeedingPBSTId);
		paymentParentPaymentChoiceModel.setStudentName(studentName);
		paymentParentPaymentChoiceModel.setAcadLocationName(academyLocation
				.getDisplayName());

		// Rules grouped by fee plan id; the first rule of a plan creates its selection model
		Map<Long,List<FeePlanRule>> map= new HashMap<>();

		for (FeePlanRule rule : feePlanRules) {
			Long feePlanId = rule.getFeePlan().getId();

			// The first rule seen for a plan creates its selection model. Later rules take the
			// else branch and are appended to that model.
			if (map.get(feePlanId) == null) {
				localModel = new ParentFeePlanSelectionModel();

				localModel.setFeePlanId(feePlanId);
				localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
				localModel.setCurrencyCode(rule.getFeePlan().getCurrency()
						.getCurrencyCode());
				localModel.setFeePlanType(rule.getFeePlan().getFeePlanType()
						.getFeePlanType());

				FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
				
				if(rule.getFeePlan().getFeePlanType()
						.getFeePlanType().equals("Program") && frd != null){
					// Only the text before the first "-" of the covered rule is compared. For
					// example, "Grade5-Annual" gives "Grade5", so every Program rule starting with
					// "Grade5" becomes viewable.
					if(rule.getFeeRuleDesc().startsWith(frd[0]))
						feePlanRuleModel.setIsView(Boolean.TRUE);
						
				}
				
				feePlanRuleModel.setFeePlanRuleId(rule.getId());
				feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());

				Set<FeePlanRuleStage> feePlanRuleStage = rule
						.getFeePlanRuleStages();

				Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;

				// Only the first stage of the rule and its first head configuration supply the
				// amount, the id and the period.
				if (feePlanRuleStage != null && !feePlanRuleStage.isEmpty()) {
					feeStageHeadConfig = feePlanRuleStage.iterator().next()
							.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
				}

				if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
					feePlanRuleModel.setTotalAmount(feeStageHeadConfig
							.iterator().next().getFeeAmount());
					Double amount = feeStageHeadConfig
							.iterator().next().getFeeAmount();
					Integer i =  feeStageHeadConfig
							.iterator().next().getNoOfFeePayment();
					feePlanRuleModel.setFeeStageHeadConfigId(feeStageHeadConfig.iterator().next().getId());
					feePlanRuleModel.setPaymentPeriod(PaymentPeriod.fromCodeNametoString(feeStageHeadConfig.iterator().next().getPaymentPeriod().getCodeName()));
					// A single payment gets no per-month figure. For example, 1200 over 12
					// payments gives 100.
					if(i > 1)
						feePlanRuleModel.setInstallmentPerMonth(amount/i);
				}

				// Service plans are optional, so they get an extra "Not Required" choice
				if (rule.getFeePlan().getFeePlanType().getFeePlanType()
						.equals("Services")) {
					// The "Not Required" entry uses id 0 and is added before the plan's first real
					// rule, so it is listed first. It is added once per Services plan, because
					// this branch runs only for a plan's first rule.
					FeePlanRuleModel feePlanRuleModel1 = new FeePlanRuleModel();
					feePlanRuleModel1.setFeePlanRuleName("Not Required");
					feePlanRuleModel1.setFeePlanRuleId(0L);
					localModel.getFeePlanRules().add(feePlanRuleModel1);
				}

				localModel.getFeePlanRules().add(feePlanRuleModel);

				if (rule.getFeePlan().getFeePlanType().getFeePlanType()
						.equals("Program")) {
					// When several Program-type plans are returned, the last one processed sets
					// this id.
					paymentParentPaymentChoiceModel
							.setFeePlanIdOfProgramType(rule.getFeePlan().getId());
				}

				paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels().add(localModel);

				// Only the map's keys are read, to detect the first rule of each plan.
				List<FeePlanRule> listFeePlanRules = new ArrayList<FeePlanRule>();

				listFeePlanRules.add(rule);

				map.put(feePlanId, listFeePlanRules);
			} else {
				List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
				listFeePlanRules.add(rule);

				List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels();

				FeePlanRuleModel feePlanRuleModel;

				// The map allows only one selection model per fee plan, so this loop adds each
				// later rule to exactly that plan's model.
				for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
					if (feePlanId.equals(model.getFeePlanId())) {

						List<FeePlanRuleModel> feePlanRuleModels = model
								.getFeePlanRules();

						feePlanRuleModel = new FeePlanRuleModel();
						
						if(rule.getFeePlan().getFeePlanType()
								.getFeePlanType().equals("Program") && frd != null){
							if(rule.getFeeRuleDesc().startsWith(frd[0]))
								feePlanRuleModel.setIsView(Boolean.TRUE);
								
						}
						
						feePlanRuleModel.setFeePlanRuleId(rule.getId());
						feePlanRuleModel.setFeePlanRuleName(rule
								.getFeeRuleDesc());

						Set<FeePlanRuleStage> feePlanRuleStage = rule
								.getFeePlanRuleStages();

						Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;

						if (feePlanRuleStage != null
								&& !feePlanRuleStage.isEmpty()) {
							feeStageHeadConfig = feePlanRuleStage.iterator()
									.next()
									.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						}

						if (feeStageHeadConfig != null
								&& !feeStageHeadConfig.isEmpty()) {
							feePlanRuleModel.setTotalAmount(feeStageHeadConfig
									.iterator().next().getFeeAmount());
							feePlanRuleModel.setFeeStageHeadConfigId(feeStageHeadConfig.iterator().next().getId());
							feePlanRuleModel.setPaymentPeriod(PaymentPeriod.fromCodeNametoString(feeStageHeadConfig.iterator().next().getPaymentPeriod().getCodeName()));
							Double amount = feeStageHeadConfig
									.iterator().next().getFeeAmount();
							Integer i =  feeStageHeadConfig
									.iterator().next().getNoOfFeePayment();
							if(i > 1)
								feePlanRuleModel.setInstallmentPerMonth(amount/i);
						}

						feePlanRuleModels.add(feePlanRuleModel);
					}
				}
			}
		}
	return paymentParentPaymentChoiceModel;

	}
}

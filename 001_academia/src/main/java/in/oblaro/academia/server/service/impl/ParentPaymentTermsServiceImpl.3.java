package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.FeePlanRuleModel;
import in.oblaro.academia.server.model.ParentFeePlanSelectionModel;
import in.oblaro.academia.server.model.ParentPaymentChoiceModel;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class builds the parent fee plan choice screens and, for promoted students, turns saved
 * choices into fee plan coverage.
 */
@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {

	@Autowired
	@Qualifier("parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonCoveredService;

    private static final Logger JOB_LOGGER = LogManager.getLogger("AutoEnrolledStudentInPersonCoveredJob");
	// Drops rules whose selection period ended before yesterday.
	public void removeFeePlanRules(Set<FeePlanRule> feePlanRules) {
		Set<FeePlanRule> temp = new LinkedHashSet<FeePlanRule>(0);
		Date previousDayDate = new Date();
		// This means now minus one day, keeping the time of day. Day 0 rolls back into the
		// previous month, so the 1st gives the last day of that month. Rules with a null till date
		// are always kept.
		previousDayDate.setDate(previousDayDate.getDate() - 1);
		feePlanRules.stream().forEach(fpr -> {
			if (fpr.getSelectionTillDate() != null) {
				if (fpr.getSelectionTillDate().before(previousDayDate)) {
					temp.add(fpr);
				}
			}

		});
		// Matches are gathered first and removed afterwards, because removing from the set while
		// streaming over it would fail during iteration.
		feePlanRules.removeAll(temp);

	}
	/**
	 * This lists the still-selectable rules of the current seat configuration, grouped per fee
	 * plan, together with any choice the parent has already saved.
	 */
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYear(Long studentId, Long currentPBSTId) {
		ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService.findBatchByProgramBatchSeatConfigId(currentPBSTId);
		IntakeYear intakeYear = batchSeatConfiguration.getBatch().getIntakeYear();
		List<FeePlanRule> feePlanRuleslist = feePlanRuleDAO.findAllSpecificRuleByProgramBatchSeatType(currentPBSTId);
		// The LinkedHashSet keeps the order the rules were loaded in, so the fee plans appear in
		// that order.
		Set<FeePlanRule> feePlanRules = new LinkedHashSet<FeePlanRule>(feePlanRuleslist);
		removeFeePlanRules(feePlanRules);
		ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();
		paymentParentPaymentChoiceModel.setStudentId(studentId);
		paymentParentPaymentChoiceModel.setNextAcademicYear(intakeYear.getValue());
		paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration.getBatch().getProgram().getProgramName());
		// The map only records which fee plans already have a selection model; its lists are never
		// read back in this method.
		Map<Long, List<FeePlanRule>> map = new HashMap<>();
		for (FeePlanRule rule : feePlanRules) {
			Long feePlanId = rule.getFeePlan().getId();
			if (map.get(feePlanId) == null) {
				ParentFeePlanSelectionModel localModel = new ParentFeePlanSelectionModel();
				localModel.setFeePlanId(feePlanId);
				localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
				localModel.setCurrencyCode(rule.getFeePlan().getCurrency().getCurrencyCode());
				localModel.setFeePlanType(rule.getFeePlan().getFeePlanType().getFeePlanType());
				FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
				feePlanRuleModel.setFeePlanRuleId(rule.getId());
				feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
				ParentPaymentTermSettings ppts =parentPaymentTermsDAO.findPaymentTermSettingsByStudentIdAndFeePlanIdAndPBSTId(studentId, feePlanId, currentPBSTId);
				if (ppts != null) {
					// A saved setting with no fee rule means the parent opted out. It is shown as
					// "Not Required" with id 0, the same id the next-year view uses.
					if (ppts.getFeeRuleId() == null) {
						localModel.setFeeRuleNameOnlyForEditAndView("Not Required");
						localModel.setFeeRuleIdOnlyForEditAndView(Long.valueOf(0));
					} else {
						FeePlanRule feeplanrule = feePlanRuleDAO
								.findById(ppts.getFeeRuleId().getFeePlanRule().getId());
						localModel.setFeeRuleNameOnlyForEditAndView(feeplanrule.getFeeRuleDesc());
						localModel.setFeeRuleIdOnlyForEditAndView(feeplanrule.getId());
					}
				}
				localModel.getFeePlanRules().add(feePlanRuleModel);
				paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels().add(localModel);
				List<FeePlanRule> listFeePlanRules = new ArrayList<>();
				listFeePlanRules.add(rule);
				map.put(feePlanId, listFeePlanRules);
			} else {
				List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
				listFeePlanRules.add(rule);
				List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels();
				for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
					if (feePlanId.equals(model.getFeePlanId())) {
						List<FeePlanRuleModel> feePlanRuleModels = model.getFeePlanRules();
						FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
						feePlanRuleModel.setFeePlanRuleId(rule.getId());
						feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
						feePlanRuleModels.add(feePlanRuleModel);
					}
					ParentPaymentTermSettings ppts=parentPaymentTermsDAO.findPaymentTermSettingsByStudentIdAndFeePlanIdAndPBSTId(studentId, model.getFeePlanId(), currentPBSTId);

					if (ppts != null) {
						if (ppts.getFeeRuleId() == null) {
							model.setFeeRuleNameOnlyForEditAndView("Not Required");
							model.setFeeRuleIdOnlyForEditAndView(Long.valueOf(0));
						} else {
							FeePlanRule feeplanrule = feePlanRuleDAO
									.findById(ppts.getFeeRuleId().getFeePlanRule().getId());
							model.setFeeRuleNameOnlyForEditAndView(feeplanrule.getFeeRuleDesc());
							model.setFeeRuleIdOnlyForEditAndView(feeplanrule.getId());
						}
					}
				}
			}

		}
		return paymentParentPaymentChoiceModel;
	}

	/**
	 * Only the parent's saved choices for the next seat configuration are listed here, not every
	 * rule of that configuration.
	 */
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public ParentPaymentChoiceModel findPaymentTermSettingsForNextYear(Long studentId, Long nextPBSId) {
		ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService.findBatchByProgramBatchSeatConfigId(nextPBSId);
		IntakeYear intakeYear = batchSeatConfiguration.getBatch().getIntakeYear();
		List<ParentPaymentTermSettings> parentPaymentTermSettingsChoices = parentPaymentTermsDAO
				.findByStudentAndNextPBSCId(studentId, nextPBSId);
		List<FeePlanRule> feePlanRuleslist=new ArrayList<FeePlanRule>(0);
		for(ParentPaymentTermSettings parentPaymentTermSetting : parentPaymentTermSettingsChoices) {
			if(parentPaymentTermSetting.getFeeRuleId()!=null) {
				FeePlanRule feePlanRule = parentPaymentTermSetting.getFeeRuleId().getFeePlanRule();
				feePlanRuleslist.add(feePlanRule);
			}else {
				// An opted-out choice becomes an unsaved placeholder rule with id 0, tied to the
				// choice's fee plan, so it is grouped like a real rule.
				FeePlanRule feePlanRule=new FeePlanRule();
				feePlanRule.setId(0L);
				feePlanRule.setFeeRuleDesc("Not Required");
				feePlanRule.setFeePlan(parentPaymentTermSetting.getFeePlanId());
				feePlanRuleslist.add(feePlanRule);
			}
		}
		Set<FeePlanRule> feePlanRules = new LinkedHashSet<FeePlanRule>(feePlanRuleslist);
		ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();
		paymentParentPaymentChoiceModel.setStudentId(studentId);
		paymentParentPaymentChoiceModel.setNextAcademicYear(intakeYear.getValue());
		paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration.getBatch().getProgram().getProgramName());
		Map<Long, List<FeePlanRule>> map = new HashMap<>();
		for (FeePlanRule rule : feePlanRules) {
			Long feePlanId = rule.getFeePlan().getId();
			if (map.get(feePlanId) == null) {
				ParentFeePlanSelectionModel localModel = new ParentFeePlanSelectionModel();
				localModel.setFeePlanId(feePlanId);
				localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
				localModel.setCurrencyCode(rule.getFeePlan().getCurrency().getCurrencyCode());
				localModel.setFeePlanType(rule.getFeePlan().getFeePlanType().getFeePlanType());
				FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
				feePlanRuleModel.setFeePlanRuleId(rule.getId());
				feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
				// The edit/view fields take the first saved rule seen for this fee plan.
				localModel.setFeeRuleNameOnlyForEditAndView(rule.getFeeRuleDesc());
				localModel.setFeeRuleIdOnlyForEditAndView(rule.getId());
				localModel.getFeePlanRules().add(feePlanRuleModel);
				paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels().add(localModel);
				List<FeePlanRule> listFeePlanRules = new ArrayList<>();
				// Services plans get an extra "Not Required" option with id 0 next to a real saved
				// rule. When the saved choice is already the placeholder, it is not added twice.
				if (rule.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
					FeePlanRuleModel feePlanRuleModel1 = new FeePlanRuleModel();
					if (rule.getId() != 0) {
						feePlanRuleModel1.setFeePlanRuleName("Not Required");
						feePlanRuleModel1.setFeePlanRuleId(0L);
						localModel.getFeePlanRules().add(feePlanRuleModel1);
					}

				}
				listFeePlanRules.add(rule);
				map.put(feePlanId, listFeePlanRules);
			} else {
				List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
				listFeePlanRules.add(rule);
				List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels();
				for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
					if (feePlanId.equals(model.getFeePlanId())) {
						List<FeePlanRuleModel> feePlanRuleModels = model.getFeePlanRules();
						FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
						feePlanRuleModel.setFeePlanRuleId(rule.getId());
						feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
						feePlanRuleModels.add(feePlanRuleModel);
					}
				}
			}

		}
		return paymentParentPaymentChoiceModel;
	}

	/**
	 * This handles pending parent settings: a promoted student is enrolled under the chosen rule
	 * and the setting is marked approved.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean findAndUpdateStudentStatusForParentSettings() {
		Boolean value = false;
		List<Long> studentIds = new ArrayList<Long>();
		Map<Long, Long> batchSeatConfigurations = new HashMap<Long, Long>();
		List<ParentPaymentTermSettings> list = parentPaymentTermsDAO.findAllParentPaymentSettingsForPendingStatus(null);
		for (ParentPaymentTermSettings pm : list) {
			studentIds.add(pm.getStudentId().getId());
		}

		// The current seat lookup runs only when pending rows exist. Otherwise the map stays empty
		// and no student matches.
		if (studentIds != null && studentIds.isEmpty() == false) {
			JOB_LOGGER.info("Student Ids picked for the CurrentProgramBatchSeatType:" + studentIds.toString());
			batchSeatConfigurations = parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(studentIds);
		}
		for (ParentPaymentTermSettings local : list) {
			Long nextpbsc = local.getNextPBSId().getId();
			JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
			// The saved next-grade seat configuration must match the student's current one,
			// meaning the promotion has happened; students missing from the map never match and
			// stay pending for a later run.
			if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId())) ) {
				JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
				JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
				FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
				feePlanPersonsCovered.setStudent(local.getStudentId());
				feePlanPersonsCovered.setUser(local.getStudentId());
				// A pending setting is expected to carry a fee rule here, because it becomes the
				// rule the student is enrolled under.
				feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
				feePlanPersonsCovered.setWhetherInstallmentPosted(false);
				feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
				feePlanPersonsCovered.setJoinDate(new Date());
				// A new covered person starts with join sequence 0 and no installments posted, so
				// installments are still to be generated.
				feePlanPersonsCovered.setJoinSequence(0l);
				feePlanPersonCoveredService.create(feePlanPersonsCovered);
				JOB_LOGGER.info("student is saved succesfully in "+local.getFeeRuleId().getFeePlanRule().getId()+" and studentId is "+local.getStudentId().getId() );
				local.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
			} else {
				JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
			}
		}
		JOB_LOGGER.info("Parent Payment Status updated with Approved");
		// Every pending row is written back, including those left unchanged. Because this runs in
		// one transaction, an exception from any create rolls back all enrolments and approvals
		// from this run.
		parentPaymentTermsDAO.updateAll(list);
		value = true;
		// This returns true whenever the loop completes; failures surface as exceptions rather
		// than false.
		return value;
	}

}

package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.SponsorshipInstallmentDAO;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.rules.SelectionStageBillGenerationRule;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Fee plan lookups are delegated to FeePlanDAO. The class also generates bills for the selection
 * stage and for sponsored students on a billing date.
 */
@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

	@Autowired
	@Qualifier("feePlanDAO")
	private FeePlanDAO feePlanDAO;

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private SponsorshipAwardedItemService sponsorshipAwardedItemService;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private SponsorshipInstallmentDAO sponsorshipInstallmentDAO;

	@Autowired
	private SelectionStageBillGenerationRule selectionStageBillGenerationRule;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findSpecificPersonFeePlanRules(Long feePlanId, Date billingDate) {

		FeePlanRule feePlanRule = this.feePlanRuleDAO.findFeeRuleByDescAndFeePlanId(null, feePlanId);

		List<FeeSpecificLinkType> feeSpecificLinkTypes = new ArrayList<>(0);

		// The three named rules also bring in RULE_BASED links, and every plan gets
		// SPECIFIC_PERSON links. The rule found for the plan is dereferenced directly, so it must
		// not be null.
		if (null != feePlanRule.getRule()
				&& (feePlanRule.getRule().equals("INTERNATIONAL_STUDENTS_FEES_SUNSHINE")
						|| feePlanRule.getRule().equals("NATIONAL_VENUES_FEE_RULE")
						|| feePlanRule.getRule().equals("INTERNATIONAL_VENUES_FEE_RULE"))) {
			feeSpecificLinkTypes.add(FeeSpecificLinkType.RULE_BASED);
		}

		feeSpecificLinkTypes.add(FeeSpecificLinkType.SPECIFIC_PERSON);

		// The query is limited to the "Course execution" stage and to the link types gathered
		// above.
		List<FeePlanRule> feePlanRules = this.feePlanRuleDAO.findByFeePlanAndStage(feePlanId,
				"Course execution", feeSpecificLinkTypes, billingDate);

		List<Long> feePlanRuleIds = new ArrayList<>(0);

		// the DAO query returns rule ids, despite the declared element type
		Iterator it = feePlanRules.iterator();
		// Every element must be a Long, or the cast throws ClassCastException.
		while (it.hasNext()) {
			Long id = (Long) it.next();
			feePlanRuleIds.add(id);
		}

		return feePlanRuleIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findNormalFeePlanRules(Long feePlanId, Date billingDate) {

		FeePlanRule feePlanRule = this.feePlanRuleDAO.findFeeRuleByDescAndFeePlanId(null, feePlanId);

		List<FeeSpecificLinkType> feeSpecificLinkTypes = new ArrayList<>(0);

		// This uses the same rule set as findSpecificPersonFeePlanRules, but pairs it with
		// NOT_APPLICABLE links instead of SPECIFIC_PERSON.
		if (null != feePlanRule.getRule()
				&& (feePlanRule.getRule().equals("INTERNATIONAL_STUDENTS_FEES_SUNSHINE")
						|| feePlanRule.getRule().equals("NATIONAL_VENUES_FEE_RULE")
						|| feePlanRule.getRule().equals("INTERNATIONAL_VENUES_FEE_RULE"))) {
			feeSpecificLinkTypes.add(FeeSpecificLinkType.RULE_BASED);
		}

		feeSpecificLinkTypes.add(FeeSpecificLinkType.NOT_APPLICABLE);

		List<FeePlanRule> feePlanRules = this.feePlanRuleDAO.findByFeePlanAndStage(feePlanId,
				"Course execution", feeSpecificLinkTypes, billingDate);

		List<Long> feePlanRuleIds = new ArrayList<>(0);

		// the DAO query returns rule ids, despite the declared element type
		Iterator it = feePlanRules.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			feePlanRuleIds.add(id);
		}

		return feePlanRuleIds;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> findSpecificStudentForProgramFeePlan(Long feePlanId, Long studentId, Date billingDate,
			List<Long> feePlanRuleIds) {
		List<Long> studentIds = new ArrayList<>();
		List<FeePlan> list = this.feePlanDAO.findSpecificStudentForProgramFeePlan(feePlanId, studentId,
				billingDate, feePlanRuleIds);
		// the DAO query returns student ids, despite the declared element type
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			studentIds.add(id);
		}
		return studentIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteria(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId,
			Long programId, Long batchId) {
		return this.feePlanDAO.getFeeDetailsbyCriteria(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtility(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId,
																Long programId, Long batchId) {
		return this.feePlanDAO.getFeeDetailsbyCriteriaForImportUtility(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtilityUpdate(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId,
																				  Long programId, Long batchId) {
		return this.feePlanDAO.getFeeDetailsbyCriteriaForImportUtilityUpdate(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getpersonCoveredSID(Long feePlanId) {
		return this.feePlanDAO.getpersonCoveredSID(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getStudentsFromFeePlan(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long pbstId, Long intakeId) {
		return this.feePlanDAO.getStudentsFromFeePlan(alIds, feePlanTypeId, feePlanId, pbstId, intakeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getbatch(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId) {
		return this.feePlanDAO.getbatch(alIds, feePlanTypeId, feePlanId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getSeatType(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId, Long batchId) {
		return this.feePlanDAO.getSeatType(alIds, feePlanTypeId, feePlanId, programId, batchId);
	}

	@Override
	@Transactional(readOnly = false)
	public Long generateBillForSelectionStage(Long applicationId, String billedUserType, String feePlanType, Long programBatchSeatConfigId, String stageName,Long feePlanId,Long feePlanRuleStageId, Long applicationProgramStageId) {
		// Both branches below overwrite this value, so 0 is never returned on its own account.
		Long billHeaderId = 0L;
		Long billForId = null;
		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = billedUserType;
		AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
		autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
		autoBillingParameterUtils.setApplicationProgramStageId(applicationProgramStageId);
		// Only "Applicant", in any letter case, sets bill-for id 2. Any other user type leaves it
		// null.
		if (billedUserType.equalsIgnoreCase("Applicant")) {
			billForId = 2l;
		}
		FeePlanRule feePlanRule = this.feePlanRuleDAO.findByFeePlanRuleStageId(feePlanRuleStageId);

		if(feePlanRule.getRule()!=null){
			Boolean whetherToCreateMultipleBills = Boolean.FALSE;
			List<ApplicationRequiredDocuments> documents = applicationRequiredDocumentsDAO.findDocumentByApplicationId(applicationId);
			List<FeeStageHeadConfiguration> feeStageHeadConfigs = new ArrayList<FeeStageHeadConfiguration>(0);
			Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();

			// Heads are gathered from every stage of the rule, not only from the stage named by
			// feePlanRuleStageId.
			for(FeePlanRuleStage feePlanRuleStage : feePlanRuleStages){
				feeStageHeadConfigs.addAll(feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId());
			}
			// The rule runs against the gathered heads and the application's documents. Only heads
			// whose includeForBill flag is true afterwards are billed.
			selectionStageBillGenerationRule.executeRule(feePlanRule.getRule(), feeStageHeadConfigs,
					documents);
			List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
			for(FeeStageHeadConfiguration head : feeStageHeadConfigs){
				if(head.getIncludeForBill()){
					feeStageHeadConfigIds.add(head.getId());
				}
			}
			// When no head qualifies, a zero-amount bill is still raised, so every branch assigns
			// a bill header id.
			if(!feeStageHeadConfigIds.isEmpty()){
				billHeaderId = this.billHeaderService.generateBills(feePlanId, feePlanRuleStageId, null, stageName, raiseBillType, applicationId,
						billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, feeStageHeadConfigIds, null, null, null, autoBillingParameterUtils, null,null);
			}else{
				billHeaderId = this.billHeaderService.generateBillForZeroAmount(feePlanId, raiseBillType, applicationId,
						billFor, raiseBillCategory, billForId,autoBillingParameterUtils);
			}
		}else{
			// Without a rule, the head config id list is passed as null.
			billHeaderId = this.billHeaderService.generateBills(feePlanId, feePlanRuleStageId, null, stageName, raiseBillType, applicationId,
					billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null, autoBillingParameterUtils, null,null);
		}
		return billHeaderId;
	}

	@Override
	@Transactional(readOnly = false)
	public Map<AutoBillGenerationEnum, List<Long>> autoGenerateBillsForSponsors(Date billingDate, Long feePlanId1) {

		List<Long> sponsorInstallmentIds = new ArrayList<>(0);

		List<Long> billHeaderIdsForMessaging = new ArrayList<>(0);

		// These are the awarded items due for billing on billingDate under feePlanId1. Each row
		// drives the sponsor and student bills below.
		List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = this.sponsorshipAwardedItemService
				.sponsorShipAwardedItemBillingForBillingDate(billingDate, feePlanId1);

		List<Long> sponsorStudentIds = new ArrayList<>();

		List<Long> feeStageHeadConfigIds = new ArrayList<>();

		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;

		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		String billFor = null;

		Long billForId = null;

		Long sponsorId = null;

		Long sponsorStudentId = null;

		// MultiValueMap keeps every value put under a key in a collection, an ArrayList by
		// default, which the casts to List below rely on. Duplicate values are kept.
		MultiMap sponsorStudentFeeHeadMap = new MultiValueMap();

		MultiMap sponsorStudentFeeRuleStageMap = new MultiValueMap();

		for (SponsorshipAwardedItemDetails details : sponsorshipAwardedItemDetails) {

			Double sponsoredAmount = details.getBillableAmountForSponsor();

			Double studentAmount = details.getBillableAmountForStudent();

			sponsorId = details.getSponsorId();

			sponsorStudentId = details.getStudentId();

			sponsorStudentFeeHeadMap.put(sponsorStudentId, details.getFeeStageHeadConfigId());

			sponsorStudentFeeRuleStageMap.put(sponsorStudentId, details.getFeePlanRuleStageId());

			// One row can yield two bills: the sponsor's share goes to the sponsor with bill-for
			// id 3, and the student's share goes to the student with bill-for id 1.
			if (sponsorId != null) {
				billFor = "Sponsor";
				billForId = 3l;

				Long billHeaderId = this.billHeaderService.generateBillsForAutoBilling(details.getFeePlanId(), null, details.getFeeHeadId(), null,
						raiseBillType, sponsorId, billFor, sponsoredAmount, details.getFeePlanType(), raiseBillCategory, null, null, billForId, billingDate, null, null, sponsorStudentId, details.getSponsorshipInstallmentId(),null,true);
				billHeaderIdsForMessaging.add(billHeaderId);

			}

			if (sponsorStudentId != null) {
				billFor = "Student";
				billForId = 1l;
				Long billHeaderId = this.billHeaderService.generateBillsForAutoBilling(details.getFeePlanId(), null, details.getFeeHeadId(), null,
						raiseBillType, sponsorStudentId, billFor, studentAmount, details.getFeePlanType(), raiseBillCategory, null, null, billForId, billingDate, null, null, null, null,null,true);
				billHeaderIdsForMessaging.add(billHeaderId);
			}
			sponsorInstallmentIds.add(details.getSponsorshipInstallmentId());
		}

		// bill the student for fee heads of the rule stages that no sponsorship covers
		Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
		// Each key is a student seen in the sponsorship rows. The values collected for that
		// student decide which fee heads were already billed in the loop above.
		for (Long id : allSponsorStudent) {
			List<Long> sponsorStudentFeePlanRuleStages = (List<Long>) sponsorStudentFeeRuleStageMap.get(id);

			List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();

			for (Long feePlanRuleStageId : sponsorStudentFeePlanRuleStages) {
				allFeeStageHeadConfigs = this.feeStageHeadConfigurationService.findAllExistingFeeHeads(feePlanRuleStageId, false);
			}

			for (FeeStageHeadConfiguration feeStageHeadConfiguration : allFeeStageHeadConfigs) {
				List<Long> s = (List<Long>) sponsorStudentFeeHeadMap.get(id);
				// A head that one of this student's sponsorship rows already referenced is
				// skipped, so the student is not billed for it a second time.
				if (!s.contains(feeStageHeadConfiguration.getId())) {
					FeeStageHeadConfiguration configuration = this.feeStageHeadConfigurationDAO
							.findById(feeStageHeadConfiguration.getId());
					Long feePlanId = this.feeStageHeadConfigurationDAO
							.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
					billFor = "Student";
					billForId = 1l;

					// Only top-level heads are billed here, and heads with a parent fee head get
					// no bill of their own. The amount is passed as null and the fee plan type as
					// "Program".
					if (configuration.getParentFeeHead() == null) {
						Long billHeaderId = this.billHeaderService.generateBillsForAutoBilling(feePlanId, null,
								configuration.getFeeHead().getId(), null, raiseBillType, id, billFor, null,
								"Program", raiseBillCategory, null, null, billForId,
								billingDate, null, null, null, null,null,true);
						billHeaderIdsForMessaging.add(billHeaderId);
					}
				}
			}
		}

		List<SponsorshipInstallment> sponsorshipInstallments = new ArrayList<>(0);

		// The installment query runs only when at least one row was billed.
		if (!sponsorInstallmentIds.isEmpty()) {
			sponsorshipInstallments = this.sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
		}

		// Installments are flagged as billed only after every bill above has been raised, within
		// this method's transaction.
		if (!sponsorshipInstallments.isEmpty()) {
			for (SponsorshipInstallment s : sponsorshipInstallments) {
				s.setWhetherBillingDone(Boolean.TRUE);
			}
			this.sponsorshipInstallmentDAO.updateAll(sponsorshipInstallments);
		}

		// A second query, separate from the billing query, supplies the ids returned to the
		// caller. Head config ids are kept as returned, including duplicates, while rows without a
		// student are left out of the student list.
		List<SponsorshipAwardedItemDetails> sponAwardedItemDetails = this.sponsorshipAwardedItemService
				.sponsorshipAwardedItemsForBillingDate(billingDate, feePlanId1);

		for (SponsorshipAwardedItemDetails details : sponAwardedItemDetails) {
			feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
			sponsorStudentId = details.getStudentId();
			if (sponsorStudentId != null) {
				sponsorStudentIds.add(sponsorStudentId);
			}
		}

		// The result holds three lists keyed by AutoBillGenerationEnum: head config ids, student
		// ids, and the id of every bill header raised above for messaging.
		Map<AutoBillGenerationEnum, List<Long>> map = new HashMap<AutoBillGenerationEnum, List<Long>>(0);

		map.put(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS, feeStageHeadConfigIds);
		map.put(AutoBillGenerationEnum.SPONSORSTUDENTIDS, sponsorStudentIds);
		map.put(AutoBillGenerationEnum.BILLHEADERIDS, billHeaderIdsForMessaging);
		return map;
	}

}

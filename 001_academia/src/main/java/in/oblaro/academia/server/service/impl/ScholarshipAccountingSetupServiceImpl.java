/*
 * Creates, updates, lists, reads and deletes scholarship accounting setups. It also keeps the
 * fee-plan records that back a setup in step with it. On create, the setup is saved first. If the
 * scholarship has a fee plan, a fee plan rule named after the accounting year is then made, and a
 * rule stage is found or made for it. For cost-centre and POET setups, zero-amount fee head
 * configurations are added to that stage and linked back to the setup's detail row. Update reuses
 * the rule and stage stored on the old setup instead of making new ones, and then runs the same
 * fee head step in update mode.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.BasedTypeEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetup;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetupModel;
import in.oblaro.academia.server.dao.CostCentreDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.POETMasterDetailsDAO;
import in.oblaro.academia.server.dao.ScholarshipAccountingCostCentrePoetDetailsDAO;
import in.oblaro.academia.server.dao.ScholarshipAccountingSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.entity.AllowedScholarship;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.POETMasterDetails;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.ScholarshipAccountingSetupService;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipRaiseRequestService;
import in.oblaro.academia.server.service.ScholarshipService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Most operations run inside the caller's transaction, so the setup write and the fee plan rule,
 * stage and head writes commit or roll back together.
 */
@Service("scholarshipAccountingSetupService")
public class ScholarshipAccountingSetupServiceImpl extends GenericServiceImpl<ScholarshipAccountingSetup> implements ScholarshipAccountingSetupService {

	@Autowired
	@Qualifier("scholarshipAccountingSetupDAO")
	private ScholarshipAccountingSetupDAO scholarshipAccountingSetupDAO;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private ScholarshipAccountingCostCentrePoetDetailsDAO scholarshipAccountingCostCentrePoetDetailsDAO;

	@Autowired
	FeePlanRuleStageDAO feePlanRuleStageDAO;

	@Autowired
	ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;

	@Autowired
	ScholarshipRaiseRequestService scholarshipRaiseRequestService;

	@Autowired
	ScholarshipAwardeeListSetupService scholarshipAwardeeListSetupService;

	@Autowired
	POETMasterDetailsDAO poetMasterDetailsDAO;

	@Autowired
	CostCentreDAO costCentreDAO;
	
	@Autowired
	private ScholarshipDAO scholarshipDAO;


	ScholarshipAccountingSetupServiceImpl() {
		super();
	}

	/**
	 * Used as the first fee head sequence on an empty stage and as the grouping sequence of every
	 * head this class creates.
	 */
	private static final Long ONE = 1L;
	/**
	 * Points the generic base service at the setup DAO, so inherited operations act on scholarship
	 * accounting setups.
	 */
	@Override
	public GenericDAO<ScholarshipAccountingSetup, Long> getBaseDAO() {

		return scholarshipAccountingSetupDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createScholarshipAccountingSetup(WSScholarshipAccountingSetup wsScholarshipAccountingSetup) {
		// For POET setups, contract details or fund sources whose id is null are replaced by null
		// before mapping, so the mapped entity holds no reference without an id. Each detail must
		// carry both objects, because their ids are read without a null check.
		if(wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.POET)) {
			Set<WSScholarshipAccountingCostCentrePoetDetails> poetDetailsSet = wsScholarshipAccountingSetup.getScholarshipAccountingCostCentrePoetDetails();
			poetDetailsSet.forEach(detail -> {
				 Long contractDetailsId = detail.getPoetMasterContractDetails().getId();
				 Long fundSourceId = detail.getPoetMasterContractFundSource().getId();
				 if (contractDetailsId == null) {
					 detail.setPoetMasterContractDetails(null);
				 }
				 if (fundSourceId == null) {
					 detail.setPoetMasterContractFundSource(null);
				 }
			});
		}
		Long scholarshipAccountingSetupId = 0L;
		ScholarshipAccountingSetup scholarshipAccountingSetup = mapper.map(wsScholarshipAccountingSetup, ScholarshipAccountingSetup.class);
		// The scholarship is loaded from the store rather than taken from the mapped object,
		// because its fee plan decides whether any fee plan records are built below.
		Scholarship scholarship = scholarshipService.findById(scholarshipAccountingSetup.getScholarship().getId());
		Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostcentrePoetSet = scholarshipAccountingSetup.getScholarshipAccountingCostCentrePoetDetails();

		// Only cost-centre and POET setups point their detail rows back at the parent, so those
		// rows are saved with the setup.
		if (wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.COST_CENTRE) || wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.POET)) {
			scholarshipAccountingCostcentrePoetSet.stream().forEach(model -> model.setScholarshipAccountingSetup(scholarshipAccountingSetup));
		}
		Set<AllowedScholarship> allowedScholarship = scholarshipAccountingSetup.getAllowedScholarship();
		// A null or empty allowed-scholarship set is stored as null. A non-empty set gets each
		// element's back-reference set to this setup before the create call.
		if(Optional.ofNullable(allowedScholarship).orElse(Collections.emptySet()).isEmpty()) {
			scholarshipAccountingSetup.setAllowedScholarship(null);
		}else {
			allowedScholarship.stream().forEach(action -> action.setScholarshipAccountingSetup(scholarshipAccountingSetup));
		}
		// The setup is created before the fee plan work, so its generated id can be used to look
		// up the detail rows in the fee head step.
		scholarshipAccountingSetupId = scholarshipAccountingSetupDAO.create(scholarshipAccountingSetup);
		FeePlanRule feePlanRule = new FeePlanRule();

		// With no fee plan on the scholarship, only the setup itself is saved and its id is
		// returned.
		if (scholarship.getFeePlan() != null) {
			FeePlan feepPlanForScholarship = scholarship.getFeePlan();
			FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
			WSNameValue accountingYear = wsScholarshipAccountingSetup.getAccountingYear();
			// The accounting year's display value becomes the rule description. For cost-centre
			// and POET setups a matching existing description makes this call throw, which rolls
			// back the setup created above.
			feePlanRule = feeRuleCreationForBursary(feepPlanForScholarship, accountingYear.getValue(), wsScholarshipAccountingSetup.getBasedType());
			if (null != feePlanRule) {
				FeeStageMaster feeStageMaster = new FeeStageMaster();
				// The stage master is referenced only by this fixed id; nothing else about it is
				// loaded.
				feeStageMaster.setId(9L);
				feePlanRuleStage = feePlanRuleStageCreationForBursary(feePlanRule, feeStageMaster);
				// The rule and stage are attached to the setup object after its create call, on
				// the same instance the DAO received.
				scholarshipAccountingSetup.setFeePlanRule(feePlanRule);
				scholarshipAccountingSetup.setFeePlanRuleStage(feePlanRuleStage);

			}
			// Fee heads are added only for cost-centre and POET setups. A dynamic setup gets a
			// rule and stage but no heads here.
			if((wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.COST_CENTRE)
					|| wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.POET)) && feePlanRuleStage != null) {
				feeStageHeadCreationForBursary(feePlanRuleStage, scholarshipAccountingCostcentrePoetSet, scholarshipAccountingSetupId, 
						wsScholarshipAccountingSetup.getBasedType(), Boolean.FALSE);
			}
		}
		return scholarshipAccountingSetupId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateScholarshipAccountingSetup(WSScholarshipAccountingSetup wsScholarshipAccountingSetup) {
		
		// Same null-id cleanup as on create, so POET references without an id are dropped before
		// mapping.
		if(wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.POET)) {
			Set<WSScholarshipAccountingCostCentrePoetDetails> poetDetailsSet = wsScholarshipAccountingSetup.getScholarshipAccountingCostCentrePoetDetails();
			poetDetailsSet.forEach(detail -> {
				 Long contractDetailsId = detail.getPoetMasterContractDetails().getId();
				 Long fundSourceId = detail.getPoetMasterContractFundSource().getId();
				 if (contractDetailsId == null) {
					 detail.setPoetMasterContractDetails(null);
				 }
				 if (fundSourceId == null) {
					 detail.setPoetMasterContractFundSource(null);
				 }
			});
		}
		ScholarshipAccountingSetup scholarshipAccountingSetup = mapper.map(wsScholarshipAccountingSetup, ScholarshipAccountingSetup.class);
		// The stored setup is read to carry over its fee plan rule and stage, which the incoming
		// web entity does not supply.
		ScholarshipAccountingSetup scholarshipAccountingSetupOld = scholarshipAccountingSetupDAO.findById(wsScholarshipAccountingSetup.getId());
		Scholarship scholarship = scholarshipService.findById(scholarshipAccountingSetup.getScholarship().getId());
		Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostcentrePoetSet = scholarshipAccountingSetup.getScholarshipAccountingCostCentrePoetDetails();

		if (wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.COST_CENTRE) || wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.POET)) {
			scholarshipAccountingCostcentrePoetSet.stream().forEach(model -> model.setScholarshipAccountingSetup(scholarshipAccountingSetup));
		}

		// The budget must stay strictly above the credit note amount already raised for this
		// accounting year and scholarship. For example, with 400 already raised, a budget of 400
		// throws, and a budget of 500 sets the balance to 100. When no amount comes back, the
		// balance is left as it was mapped from the request.
		Double amount = scholarshipAwardeeListSetupService.findCreditNoteAmount(scholarshipAccountingSetup.getAccountingYear().getId(), scholarshipAccountingSetup.getScholarship().getId());
		if (amount != null && wsScholarshipAccountingSetup.getScholarshipBudgetAmount() <= amount) {
			throw new AcademiaApplicationException("Amount Should not be Less than already generated credit note amount", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else if (amount != null && wsScholarshipAccountingSetup.getScholarshipBudgetAmount() > amount) {
			scholarshipAccountingSetup.setScholarshipBalanceAmount(wsScholarshipAccountingSetup.getScholarshipBudgetAmount() - amount);
		}

		// Rule and stage are copied from the old record, so an update never creates new fee plan
		// rules or stages.
		scholarshipAccountingSetup.setFeePlanRule(scholarshipAccountingSetupOld.getFeePlanRule());
		scholarshipAccountingSetup.setFeePlanRuleStage(scholarshipAccountingSetupOld.getFeePlanRuleStage());
		// Existing allowed-scholarship rows for this setup are removed before the update, so the
		// incoming set replaces them instead of being added to them.
		scholarshipDAO.deleteAllAllowedSchAccSetupId(scholarshipAccountingSetup.getId());
		Set<AllowedScholarship> allowedScholarship = scholarshipAccountingSetup.getAllowedScholarship();
		if(Optional.ofNullable(allowedScholarship).orElse(Collections.emptySet()).isEmpty()) {
			scholarshipAccountingSetup.setAllowedScholarship(null);
		}else {
			allowedScholarship.stream().forEach(action -> action.setScholarshipAccountingSetup(scholarshipAccountingSetup));
		}
		scholarshipAccountingSetupDAO.update(scholarshipAccountingSetup);
			if(scholarship.getFeePlan() != null) {
				// Head sync on update needs both a fee plan on the scholarship and a stage stored
				// on the old setup. It passes true so the details are looked up by the detail
				// row's POET or cost centre id.
				if((wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.COST_CENTRE)
						|| wsScholarshipAccountingSetup.getBasedType().equals(BasedTypeEnum.POET)) && 
						scholarshipAccountingSetupOld.getFeePlanRuleStage() != null) {
					feeStageHeadCreationForBursary(scholarshipAccountingSetupOld.getFeePlanRuleStage(),
							scholarshipAccountingCostcentrePoetSet, scholarshipAccountingSetup.getId(),
							wsScholarshipAccountingSetup.getBasedType(), Boolean.TRUE);
				}

			}
		return "SUCCESS";
	}

	/**
	 * Adds the setup's fee heads to the stage and links the setup's first detail row to the
	 * resulting head configuration. Every update in the loop targets that same first row, so the
	 * configuration handled last is the one it ends up linked to.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void feeStageHeadCreationForBursary(FeePlanRuleStage feePlanRuleStage,Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostcentrePoetSet,
			Long scholarshipAccountingSetupId, BasedTypeEnum basedTypeEnum, Boolean isUpdate) {
		List<WSScholarshipAccountingCostCentrePoetDetails> accountingCostCenterAndPoetDetails = new ArrayList<>(0);
		// Only the first detail row is used. In update mode its POET master or cost centre id
		// drives the lookup, and in every mode it is the row that gets the configuration link.
		ScholarshipAccountingCostCentrePoetDetails childEntity = scholarshipAccountingCostcentrePoetSet.stream().findFirst().orElse(null);
		// POET setups read POET details and all other types read cost centre details. On create
		// the lookup is by setup id; on update it is by the child row's POET master or cost centre
		// id.
		if (basedTypeEnum.equals(BasedTypeEnum.POET)) {
			if (isUpdate) {
				accountingCostCenterAndPoetDetails = poetMasterDetailsDAO.getScholarshipAccountingPOETDetail(childEntity.getPoetMasterDetails().getId());
			} else {
				accountingCostCenterAndPoetDetails = scholarshipAccountingSetupDAO.getScholarshipAccountingPOETDetail(scholarshipAccountingSetupId);
			}
		} else {
			if (isUpdate) {
				accountingCostCenterAndPoetDetails = costCentreDAO.getScholarshipAccountingCostCentreDetail(childEntity.getCostCentre().getId());
			} else {
				accountingCostCenterAndPoetDetails = scholarshipAccountingSetupDAO
						.getScholarshipAccountingCostcenterDetail(scholarshipAccountingSetupId);
			}		
		}
		// Numbering starts at 1, or after the highest sequence already on the stage, and counts
		// up for each head created in this call.
		Long feeHeadSequence = ONE;
		// The fee head ids already on the stage decide, per detail, whether a new configuration is
		// created or an existing one is linked.
		List<FeeStageHeadConfiguration> existingFeeHeads = feeStageHeadConfigurationDAO
				.findAllFeeStageHeadConfigurationByFeePlanRuleStageId(feePlanRuleStage.getId());
		Set<Long> existingFeeHeadIds = new HashSet<Long>();
		existingFeeHeads.stream().forEach(head -> existingFeeHeadIds.add(head.getFeeHead().getId()));
		// Ends at one above the highest non-null sequence, whatever the list order. Sequences 1
		// and 3 give 4, and sequences 3 then 1 also give 4. A stage with no sequences keeps 1.
		for (FeeStageHeadConfiguration head : existingFeeHeads) {
			if (head.getFeeHeadSequence() != null && head.getFeeHeadSequence() >= feeHeadSequence) {
				feeHeadSequence = head.getFeeHeadSequence() + 1;
			}
		}
		for (WSScholarshipAccountingCostCentrePoetDetails detail : accountingCostCenterAndPoetDetails) {
			// The existing-id set is built once before the loop and is not changed inside it.
			if (!existingFeeHeadIds.contains(detail.getFeeHeadId())) {
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				// The stage is reloaded through the stage service rather than reusing the passed
				// object, which on create may be an id-only stub.
				feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStageService.findById(feePlanRuleStage.getId()));
				FeeHead feeHead = new FeeHead();
				feeHead.setId(detail.getFeeHeadId());
				feeStageHeadConfiguration.setFeeHead(feeHead);
				// New heads start at amount 0, one-time, fixed amount, with every option flag off.
				feeStageHeadConfiguration.setFeeAmount((0.0));
				feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
				feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
				feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
				feeStageHeadConfiguration.setWhetherInstallPostDated(Boolean.FALSE);
				feeStageHeadConfiguration.setWhetherRefundAvailable(Boolean.FALSE);
				feeStageHeadConfiguration.setWhetherProrataBilling(Boolean.FALSE);
				feeStageHeadConfiguration.setWhetherGroupingFeeHead(Boolean.FALSE);
				feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
				// Cost centre and POET links are set only from ids the detail actually carries, as
				// id-only references.
				if (detail.getCostCentreId() != null) {
				CostCentre costCentre = new CostCentre();
				costCentre.setId(detail.getCostCentreId());
				feeStageHeadConfiguration.setCostCentre(costCentre);
				}
				if (detail.getPoetMasterDetailId() != null) {
				POETMasterDetails poetMasterDetails = new POETMasterDetails();
				poetMasterDetails.setId(detail.getPoetMasterDetailId());
				feeStageHeadConfiguration.setPoetMasterDetails(poetMasterDetails);
				}
				// The sequence moves up only when a head is created, so linked existing heads do
				// not use up numbers.
				feeHeadSequence++;
				Long feeStageHeadConfigId = feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
				// The child row is reloaded and the new configuration read back by its generated
				// id before the two are linked.
				ScholarshipAccountingCostCentrePoetDetails accountingCostCenterAndPoetDetail = scholarshipAccountingCostCentrePoetDetailsDAO.findById(childEntity.getId());
				FeeStageHeadConfiguration fshConfig =feeStageHeadConfigurationDAO.findById(feeStageHeadConfigId);
				accountingCostCenterAndPoetDetail.setFeeStageHeadConfiguration(fshConfig);
				scholarshipAccountingCostCentrePoetDetailsDAO.update(accountingCostCenterAndPoetDetail);

			} else {
				// For a fee head already on the stage, the existing configuration id is looked up
				// by fee head plus the child's cost centre and POET master ids, each passed as
				// null when absent. An id-only reference to it is then stored on the child row.
				if (detail.getFeeHeadId() != null) {
					ScholarshipAccountingCostCentrePoetDetails accountingCostCenterAndPoetDetail = scholarshipAccountingCostCentrePoetDetailsDAO
							.findById(childEntity.getId());
					Long feeStageHeadConfigId = feeStageHeadConfigurationDAO.findFeeStageHeadConfigId(detail.getFeeHeadId(),
							childEntity.getCostCentre() != null ? childEntity.getCostCentre().getId() : null,
							childEntity.getPoetMasterDetails() != null ? childEntity.getPoetMasterDetails().getId() : null);
					FeeStageHeadConfiguration fshConfig = new FeeStageHeadConfiguration();
					fshConfig.setId(feeStageHeadConfigId);
					accountingCostCenterAndPoetDetail.setFeeStageHeadConfiguration(fshConfig);
					scholarshipAccountingCostCentrePoetDetailsDAO.update(accountingCostCenterAndPoetDetail);
				}
			}
		}
	}

	/**
	 * Builds the fee plan rule for an accounting year. Its sequence is 1 plus the number of
	 * existing rules with an id, so two existing rules give sequence 3. Types other than cost
	 * centre, POET and dynamic return null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public FeePlanRule feeRuleCreationForBursary(FeePlan feePlan, String accountingYear, BasedTypeEnum basedType) {
		// Cost-centre and POET types refuse a second rule for the same accounting year and throw a
		// validation exception as soon as a matching description is found.
		if(basedType.equals(BasedTypeEnum.COST_CENTRE) || basedType.equals(BasedTypeEnum.POET)) {
			FeePlanRule feePlanRule = new FeePlanRule();
			List<FeePlanRule> feePlanRules = feePlanRuleDAO.findAllRuleByFeePlanId(feePlan.getId());
			AtomicInteger count = new AtomicInteger(1);
			if (!feePlanRules.isEmpty()) {
				feePlanRules.stream().forEach(feeRule -> {
					if(feeRule.getId() != null)
						count.incrementAndGet();
					if(feeRule.getFeeRuleDesc().equals(accountingYear)) {
						throw new AcademiaApplicationException("Fee Plan Rule Already Extis Can't Process Ahead", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				});
			}
			Integer newCount = count.get();
			feePlanRule.setFeePlan(feePlan);
			feePlanRule.setFeeRuleDesc(accountingYear);
			feePlanRule.setFeePlanSequence(newCount);
			feePlanRule.setStatus(SequenceStatus.ACTIVE);
			feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.SPECIFIC_PERSON);
			feePlanRule.setDocumentRequired(Boolean.FALSE);
			feePlanRule.setWhetherPaymentAtBillLevel(Boolean.FALSE);
			feePlanRule.setWhetherPaymentAtBillLevelMobile(Boolean.FALSE);
			feePlanRule.setWhetherOLPaymentAvailable(Boolean.TRUE);
			feePlanRule.setAllowPartialPayment(Boolean.FALSE);
			feePlanRule.setWhetherPaymentBlockAtBillDate(Boolean.FALSE);
			// Every rule made here uses the same defaults: online payment on, a 15-day due period
			// for the payment block, and the other payment and billing options off.
			feePlanRule.setDueDaysForPaymentBlock(15L);
			feePlanRule.setWhetherMandatoryToPay(Boolean.FALSE);
			feePlanRule.setAllowPartialPaymentMobileApp(Boolean.FALSE);
			feePlanRule.setIsHostelFee(Boolean.FALSE);
			feePlanRule.setIsCourseWiseExamFee(Boolean.FALSE);
			feePlanRule.setBillingApplicableOnCheckIn(Boolean.FALSE);
			feePlanRule.setWhetherProrataBilling(Boolean.FALSE);
			feePlanRuleService.create(feePlanRule);
			return feePlanRule;
		}
		// The dynamic type reuses a rule whose description matches the year. In that case it
		// returns a rule holding only that id and creates nothing.
		if(basedType.equals(BasedTypeEnum.DYNAMIC)) {
			FeePlanRule feePlanRule = new FeePlanRule();
			List<FeePlanRule> feePlanRules = feePlanRuleDAO.findAllRuleByFeePlanId(feePlan.getId());
			AtomicInteger count = new AtomicInteger(1);
			if (!feePlanRules.isEmpty()) {
				feePlanRules.stream().forEach(feeRule -> {
					if(feeRule.getId() != null)
						count.incrementAndGet();
					if(feeRule.getFeeRuleDesc().equals(accountingYear)) {
						feePlanRule.setId(feeRule.getId());
					}
				});
			}
			Integer newCount = count.get();
			// A rule is created only when no existing rule matched the accounting year. The
			// sequence is still counted from all existing rules.
			if(feePlanRule.getId() == null) {
			feePlanRule.setFeePlan(feePlan);
			feePlanRule.setFeeRuleDesc(accountingYear);
			feePlanRule.setFeePlanSequence(newCount);
			feePlanRule.setStatus(SequenceStatus.ACTIVE);
			feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.SPECIFIC_PERSON);
			feePlanRule.setDocumentRequired(Boolean.FALSE);
			feePlanRule.setWhetherPaymentAtBillLevel(Boolean.FALSE);
			feePlanRule.setWhetherPaymentAtBillLevelMobile(Boolean.FALSE);
			feePlanRule.setWhetherOLPaymentAvailable(Boolean.TRUE);
			feePlanRule.setAllowPartialPayment(Boolean.FALSE);
			feePlanRule.setWhetherPaymentBlockAtBillDate(Boolean.FALSE);
			feePlanRule.setDueDaysForPaymentBlock(15L);
			feePlanRule.setWhetherMandatoryToPay(Boolean.FALSE);
			feePlanRule.setAllowPartialPaymentMobileApp(Boolean.FALSE);
			feePlanRule.setIsHostelFee(Boolean.FALSE);
			feePlanRule.setIsCourseWiseExamFee(Boolean.FALSE);
			feePlanRule.setBillingApplicableOnCheckIn(Boolean.FALSE);
			feePlanRule.setWhetherProrataBilling(Boolean.FALSE);
			feePlanRuleService.create(feePlanRule);
			}
			return feePlanRule;
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public FeePlanRuleStage feePlanRuleStageCreationForBursary(FeePlanRule feePlanRule, FeeStageMaster feeStageMaster) {
		FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();	
		List<NameValueModel> feePlanRuleStages = feePlanRuleStageDAO.findAllRepetitionFeePlanStages(feePlanRule.getId());
		if(!feePlanRuleStages.isEmpty()) {
			feePlanRuleStage.setId((feePlanRuleStages.get(0).getId()));
			return feePlanRuleStage;
		}
		// A new stage is built on the given stage master with status 'Y', no courses, bills
		// generated for the payment schedule, and the other options off.
		feePlanRuleStage.setFeePlanRule(feePlanRule);
		feePlanRuleStage.setFeePlanStage(feeStageMaster);
		feePlanRuleStage.setStatus('Y');
		feePlanRuleStage.setWhetherSingleBillForMultiSponsors(Boolean.FALSE);
		feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(Boolean.FALSE);
		feePlanRuleStage.setNoOfCourses(0);
		feePlanRuleStage.setWhetherGenerateBillForPaymentSchedule(Boolean.TRUE);
		feePlanRuleStage.setWhetherGenerateBillAtStudentCourseEnrollment(Boolean.FALSE);
		feePlanRuleStage.setWhetherConsiderRegAdminDateForDueDate(Boolean.FALSE);
		feePlanRuleStageService.create(feePlanRuleStage);
		return feePlanRuleStage;

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public GridData<WSScholarshipAccountingSetupModel> findScholarshipAccountingSetupByScholarShip(Long page, int limit, String sort,
			Long scholarshipId) {
		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
    	// The page uses the sort, page number and page size set on the criteria.
    	List<WSScholarshipAccountingSetupModel> scholarshipAccountingSetupList = scholarshipAccountingSetupDAO.findScholarshipAccountingSetupByScholarShip(dataListCriteria, scholarshipId);
		// The total is the size of a second, unpaged result from the same query, called with null
		// criteria.
		Long totalCount = (long) scholarshipAccountingSetupDAO.findScholarshipAccountingSetupByScholarShip(null, scholarshipId) .size();

		return new GridData<WSScholarshipAccountingSetupModel>(page, totalCount, scholarshipAccountingSetupList, limit);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deleteScholarshipAccountingSetup(Long id) {
		ScholarshipAccountingSetup scholarshipAccountingSetup = scholarshipAccountingSetupDAO.findById(id);
		Long scholarshipId = scholarshipAccountingSetup.getScholarship().getId();
		Long accountingYearId = scholarshipAccountingSetup.getAccountingYear().getId();
		// The rule is captured before the setup is deleted, so it can still be removed afterwards.
		FeePlanRule feePlanRule = scholarshipAccountingSetup.getFeePlanRule();
		if(scholarshipNominateOrAwardService.nominateAwardDataExistByScholarshipIdAndAccountingYearId(scholarshipId, accountingYearId))
			return "dependency exists";
		else if (scholarshipRaiseRequestService.scholarshipRaiseRequestByScholarshipIdAndAccountingYearId(scholarshipId, accountingYearId))
			return "dependency exists";
		else {
		// Allowed-scholarship rows are removed first, then the setup, then the fee plan rule it
		// referenced.
		scholarshipDAO.deleteAllAllowedSchAccSetupId(scholarshipAccountingSetup.getId());
		scholarshipAccountingSetupDAO.delete(scholarshipAccountingSetup);
		feePlanRuleDAO.delete(feePlanRule);
		return "Success";
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findAccoutingSetupAlreadyExist(Long scholarshipId, Long accountingYearId) {
		// Whatever string the DAO gives for this scholarship and accounting year pair is returned
		// unchanged.
		return scholarshipAccountingSetupDAO.findAccoutingSetupAlreadyExist(scholarshipId, accountingYearId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSScholarshipAccountingSetup findScholarShipAccountingSetupById(Long id) {
		// The stored entity is mapped back to the web form, so callers receive the same shape that
		// create and update accept.
		ScholarshipAccountingSetup scholarshipAccountingSetup = scholarshipAccountingSetupDAO.findScholarShipAccountingSetupById(id);
		return mapper.map(scholarshipAccountingSetup, WSScholarshipAccountingSetup.class);
	}
}

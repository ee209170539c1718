/*
 * Manages fee plan rules and keeps the owning fee plan in step with them: creating, updating or
 * deactivating a rule sets that plan's status to PENDING in the same transaction. Most methods are
 * read-only lookups that pass their arguments straight to FeePlanRuleDAO. A few first adjust those
 * arguments from organization settings or admission data. The largest path, copyFeePlanRule,
 * clones a source rule's whole tree in ordered passes. It keeps maps from old to new ids so each
 * pass can attach its copies to the parents created by the pass before, all joining the caller's
 * transaction where one exists.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * A Service used for CRUD operation in table FeePlanRule
 * 
 */
@Service("feePlanRuleService")
public class FeePlanRuleServiceImpl extends GenericServiceImpl<FeePlanRule> implements FeePlanRuleService {

	/**
	 * Serves both the rule lookups in this class and getBaseDAO; the qualifier selects the bean
	 * registered under this name.
	 */
	@Autowired
	@Qualifier("feePlanRuleDAO")
	private FeePlanRuleDAO feePlanRuleDAO;

	/**
	 * Read only by findAllSequencesByFeePlanIdAndStageId, to turn an admission id into a student
	 * id.
	 */
	@Autowired
	private AdmissionDAO admissionDAO;

	/**
	 * Used by saveFeePlanRuleDetails and delete to load and re-save the owning plan when they mark
	 * it PENDING.
	 */
	@Autowired
	private FeePlanDAO feePlanDAO;
	
	/**
	 * Used by update, in place of feePlanDAO, to load and save the owning plan.
	 */
	@Autowired
	private FeePlanService feePlanService;

	/**
	 * Together with the next four services, used by copyFeePlanRule to read the source rule's
	 * stages, stage head configurations, dependant heads, discounts and submission schedules, and
	 * to create their copies.
	 */
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private FeeDependantHeadConfigService feeDependantHeadConfigService;
	
	@Autowired
	private FeeDiscountService feeDiscountService;
	
	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;

	/**
	 * Consulted for the organization-wide flag that decides whether specific-person rule lookups
	 * filter by period.
	 */
	@Autowired
	private OrganizationService organizationService;

	/**
	 * Package-private no-argument constructor; Spring sets the annotated fields after
	 * construction.
	 */
	FeePlanRuleServiceImpl() {
		// Empty Constructor
	}

	/**
	 * BaseDAO Method for getting GenericDAO of FeePlanRule.
	 */
	@Override
	public GenericDAO<FeePlanRule, Long> getBaseDAO() {
		// Supplies feePlanRuleDAO as the GenericDAO for FeePlanRule with Long ids, through the
		// getBaseDAO override declared for GenericServiceImpl.
		return feePlanRuleDAO;
	}

	/** Method to create new fee plan rule Details and if created new fee plan rule details
	 * then set fee plan status pending.
	 * @param feePlanRule
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveFeePlanRuleDetails(FeePlanRule feePlanRule) {
		// The rule must already reference its fee plan; a null plan here throws
		// NullPointerException before anything is written.
		Long feePlanId = feePlanRule.getFeePlan().getId();
		String feePlanRulesDesc = feePlanRule.getFeeRuleDesc();
		// Fetches the plan's rules that the DAO matches for this description. The loop below
		// counts only exact, case-sensitive matches as duplicates.
		List<FeePlanRule> feePlanRuleDesList = feePlanRuleDAO.findFeePlanRuleByFeePlanId(feePlanId,feePlanRulesDesc);
		for (FeePlanRule rules : feePlanRuleDesList) {
			if (rules.getFeeRuleDesc().equals(feePlanRule.getFeeRuleDesc())) {
				// A duplicate is reported through the return value rather than an exception, so
				// nothing is created and the plan status is left alone. Callers must tell this
				// text apart from a numeric id string.
				return "FeeRuleDesc Not Unique";
			}
		}
		// The insert happens before the plan is touched. Both run in one transaction, so a runtime
		// exception in the plan update rolls back the new rule too.
		Long id = feePlanRuleDAO.create(feePlanRule);
		// The new id is returned as text, e.g. id 57 gives "57", sharing the String return type
		// with the duplicate message.
		String seqId = String.valueOf(id);
		// The plan is reloaded by id rather than taken from the incoming rule, so the status
		// change lands on the persisted plan.
		FeePlan feePlan = feePlanDAO.findById(feePlanId);
		// Any new rule puts the plan back into PENDING, whatever status it held before.
		feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
		feePlanDAO.update(feePlan);
		return seqId;
	}

	/** Method to find FeePlanRule by 
	 * @param dataListCriteria,feePlanId
	 * @return
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteria(DataListCriteria dataListCriteria, Long feePlanId) {
		// Passes null as the stage id so rules are not narrowed to one stage;
		// findAllSequencesByFeePlanIdAndStageId calls the same DAO query with a stage.
		return feePlanRuleDAO.findByCriteria(dataListCriteria, feePlanId,null);
	}

	/** Method to get max sequence in fee plan rule and add 1 in this.
	 * @param  feePlanId
	 * @return feePlanSequence
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getFeePlanSequence(Long feePlanId) {
		// The DAO supplies the current highest sequence for the plan, and the next sequence is one
		// more, e.g. a maximum of 4 returns 5.
		Integer feePlanSequence = feePlanRuleDAO.getFeePlanSequence(feePlanId);
		return feePlanSequence = feePlanSequence + 1;
	}

	/** Method to find total record count by fee plan id
	 * @param feePlanId
	 * @return
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalRecordCountByFeePlanId(Long feePlanId) {
		return feePlanRuleDAO.findTotalRecordCountByFeePlanId(feePlanId);
	}
	
	/** Method to find all sequence by FeePlanId and stageId
	 * @param feePlanId,stageId,admissionId
	 * @return
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findAllSequencesByFeePlanIdAndStageId(Long feePlanId, Long stageId, Long admissionId) {
		// Runs the listing query with no paging criteria but restricted to the given stage, giving
		// one map per rule.
		List<Map> list = feePlanRuleDAO.findByCriteria(null, feePlanId, stageId);
		List<Long> feePlanRuleIds = new ArrayList<>(list.size());
		for (Map map : list) {
			// Each row's "feePlanRuleId" value is cast to Long, so the DAO must store Long values
			// under that key or this throws ClassCastException. The ids keep the row order.
			feePlanRuleIds.add((Long) map.get("feePlanRuleId"));
		}
		// The admission is reduced to its student so the second query can select sequences for
		// that student among the collected rule ids.
		Long studentId = admissionDAO.findStudentIdByAdmissionId(admissionId);
		return feePlanRuleDAO.findAllSequencesByFeePlanIdAndStageId(studentId, feePlanRuleIds);
	}

	/** Fee plan rule details update and if fee plan rule details Updated
	 * then update fee plan status set to pending.
	 * @param feePlanRule
	 * @return FeePlanRule
	 */
	@Override
	@Transactional
	public FeePlanRule update(FeePlanRule feePlanRule) throws ValidationException {
		// The owning plan is marked PENDING before the rule itself is written. Both happen in one
		// transaction, so a runtime exception from either undoes both.
		Long feePlaId = feePlanRule.getFeePlan().getId();
		FeePlan feePlan = feePlanService.findById(feePlaId);
		feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
		feePlanService.update(feePlan);
		return feePlanRuleDAO.update(feePlanRule);
	}

	/** Marks the fee plan rule with the given id inactive
	 * and sets the fee plan status to pending.
	 * @param id
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// This is a soft delete: the row is kept and only its status changes to INACTIVE.
		FeePlanRule feePlanRule = feePlanRuleDAO.findById(id);
		feePlanRule.setStatus(SequenceStatus.INACTIVE);
		feePlanRuleDAO.update(feePlanRule);
		// The plan is reloaded by id through the DAO and set to PENDING, as in save and update
		// when a rule changes.
		FeePlan feePlan = feePlanDAO.findById(feePlanRule.getFeePlan().getId());
		feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
		feePlanDAO.update(feePlan);
	}

	/** Method to find all sequence by FeePlanId and notCallFromRepition
	 * @param feePlanId
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlanRule> findAllSequencesByFeePlanId(Long feePlanId, String notCallFromRepition) {
		return feePlanRuleDAO.findAllSequencesByFeePlanId(feePlanId, notCallFromRepition);
	}

	/** Method to find fee plan rule for account configuration by feePlanId
	 * @param feePlanId
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlanRule> findFeePlanRuleForAccountConfiguration(Long feePlanId) {
		return feePlanRuleDAO.findFeePlanRuleForAccountConfiguration(feePlanId);
	}

	/** Method to find Fee Specfic LinType by feePlanRulestageId and studentId
	 * @param feePlanRulestageId,studentId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FeePlanRule findFeeSpecficLinType(Long feePlanRulestageId, Long studentId) {
		return feePlanRuleDAO.findFeeSpecficLinType(feePlanRulestageId, studentId);
	}
	
	

	/**
	 * Creates the given rule and copies the stages, stage head configurations (with their
	 * late fee and discount heads), dependant heads, discounts and, if asked, the submission
	 * schedules of the rule it inherits from.
	 */
	@Override
	@Transactional
	public Long copyFeePlanRule(FeePlanRule feePlanRule, Boolean isCopySchedule) {
		// Holds the id of the most recently created stage copy; only the map entries filled from
		// it are read later.
		Long generatedFeePlanRuleStageId = 0L;
		// Old-to-new id maps: each pass records the ids it creates so the next pass can find the
		// new parent for children of an old parent. feePlanRuleMap only ever holds the one source
		// rule.
		Map<Long, Long> feePlanRuleMap = new HashMap<Long,Long>();
		Map<Long, Long> feePlanRuleStageMap = new HashMap<Long,Long>();
		Map<Long, Long> feeStageHeadConfigurationMap = new HashMap<Long,Long>();
		Map<Long, Long> feeDependentHeadConfigurationMap = new HashMap<Long,Long>();
		Map<Long, Long> feeDiscountMap = new HashMap<Long,Long>();
		// The incoming rule must point at the rule it is copied from, because that source id keys
		// every lookup below. A missing source reference throws NullPointerException here, before
		// anything is created.
		Long InheritFeePlanRuleId = feePlanRule.getFeePlanRule().getId();
		
		// Child collections are cleared before the insert so the new rule is created bare. Its
		// stages and their contents are rebuilt from the source by the passes below rather than
		// carried over from the incoming object.
		feePlanRule.setFeePlanRuleStages(null);
		feePlanRule.setFeeRuleDocuments(null);
		feePlanRule.setFeePlanPersonsCovereds(null);
		feePlanRule.setFeePlanRuleCustomFieldDatas(null);
		
		Long generatedFeePlanRuleId = feePlanRuleDAO.create(feePlanRule);

		// Maps the source rule id to the new rule id, e.g. {12 -> 40}.
		feePlanRuleMap.put(InheritFeePlanRuleId, generatedFeePlanRuleId);

		// Runs once, for the single source rule; each of its stages is copied in turn.
		for (Long oldValue : feePlanRuleMap.keySet()) {
			List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService
					.findStagesByFeePlanRuleId(String.valueOf(oldValue));
			for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
				// Each stage is duplicated with DAOUtil, then its id is cleared so create inserts
				// a new row instead of targeting the source stage.
				FeePlanRuleStage feePlanRuleStageNew = DAOUtil.getCopyOfInstance(feePlanRuleStage);
				Long oldFeePlanRuleStageId = feePlanRuleStage.getId();
				feePlanRuleStageNew.setId(null);
				// Links to head configurations, control plan details and hostel room types are
				// dropped. Head configurations are recreated in the next pass; the others are not
				// copied.
				feePlanRuleStageNew.setFeeStageHeadConfigurationsForFeePlanRuleStageId(null);
				feePlanRuleStageNew.setFeePlanRule(null);
				feePlanRuleStageNew.setConfigurationControlPlanDetails(null);
				feePlanRuleStageNew.setHostelRoomTypes(null);
				// A bare FeePlanRule holding only the new id is enough to set the foreign key,
				// e.g. the stage is tied to rule 40 without loading it.
				FeePlanRule feePlanRule2 = new FeePlanRule();
				feePlanRule2.setId(feePlanRuleMap.get(oldValue));
				feePlanRuleStageNew.setFeePlanRule(feePlanRule2);
				// An empty set replaces the source's scholarship accounting entries, so the new
				// stage starts with none.
				feePlanRuleStageNew.setScholarshipAccountingSetup(new HashSet<>(0));
				
				generatedFeePlanRuleStageId = feePlanRuleStageService.create(feePlanRuleStageNew);
				// Records old stage to new stage, e.g. {101 -> 205, 102 -> 206}; the head
				// configuration passes use this to re-home their copies.
				feePlanRuleStageMap.put(oldFeePlanRuleStageId, generatedFeePlanRuleStageId);
			}
		}
		
		// Second pass: head configurations are copied per old stage only after every stage exists,
		// since each copy needs its new stage id from feePlanRuleStageMap.
		for (Long oldStageId : feePlanRuleStageMap.keySet()) {
			List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService
					.findAllFeeStageHeadConfigurationByFeePlanRuleStageId(oldStageId);
			for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurations) {
				Long oldFeeStageHeadConfigId = feeStageHeadConfiguration.getId();
				FeeStageHeadConfiguration feeStageHeadConfigurationNew = DAOUtil
						.getCopyOfInstance(feeStageHeadConfiguration);
				// Clearing the id makes create insert a new row. The collections cleared below
				// (installments, schedules, discounts, late fees, payments, refunds, dependant
				// heads and others) belong to the source configuration and are kept off the copy.
				feeStageHeadConfigurationNew.setId(null);
				feeStageHeadConfigurationNew.setBillFeeInstallments(null);
				feeStageHeadConfigurationNew.setFeePlanSubmissionSchedules(null);
				feeStageHeadConfigurationNew.setFeeDiscounts(null);
				feeStageHeadConfigurationNew.setLateFees(null);
				feeStageHeadConfigurationNew.setFeeConfigurationModes(null);
				feeStageHeadConfigurationNew.setFeeRefunds(null);
				feeStageHeadConfigurationNew.setFeePayments(null);
				feeStageHeadConfigurationNew.setFeeDependantHeadConfig(null);
				feeStageHeadConfigurationNew.setFeeStageHeadConfigurationCustomFieldDatas(null);
				feeStageHeadConfigurationNew.setBillFeePlanRuleStages(null);
				feeStageHeadConfigurationNew.setFeeRelatedRequestDetail(null);
				feeStageHeadConfigurationNew.setFeePlanTypeStages(null);
				feeStageHeadConfigurationNew.setExamLateFeeConfig(null);		
				
				// A stub stage carrying only the new stage id, e.g. old stage 101 becomes 205.
				FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
				feePlanRuleStage.setId(feePlanRuleStageMap.get(oldStageId));	
				feeStageHeadConfigurationNew.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
			

				// The new configuration id is used three ways: as owner of the copied schedules,
				// as parent of the copied late fee heads, and as the map value read by the later
				// discount head, dependant head and discount passes.
				Long generatedFeeStageHeadConfigId = feeStageHeadConfigurationService
						.create(feeStageHeadConfigurationNew);
				
				// isCopySchedule is unboxed here, so it must not be null. When it is true, each
				// schedule of the source configuration is rebuilt field by field and attached to
				// the new configuration.
				if(isCopySchedule) {
					// Looked up by the source configuration's id, the same value as
					// oldFeeStageHeadConfigId.
					List<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = feePlanSubmissionScheduleService.findAllByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
					for (FeePlanSubmissionSchedule feePlanSubmissionSchedule : feePlanSubmissionSchedules) {
						// A fresh entity rather than a DAOUtil copy, so only the fields set below
						// carry over; the id and any unlisted links stay unset.
						FeePlanSubmissionSchedule newfeePlanSubmissionSchedule = new FeePlanSubmissionSchedule();
						FeeStageHeadConfiguration newFeeStageHeadConfig = new FeeStageHeadConfiguration();
						newFeeStageHeadConfig.setId(generatedFeeStageHeadConfigId);
						newfeePlanSubmissionSchedule.setFeeStageHeadConfiguration(newFeeStageHeadConfig);
						newfeePlanSubmissionSchedule.setPaymentPeriod(feePlanSubmissionSchedule.getPaymentPeriod());
						newfeePlanSubmissionSchedule.setBillingDate(feePlanSubmissionSchedule.getBillingDate());
						newfeePlanSubmissionSchedule.setBillingMonth(feePlanSubmissionSchedule.getBillingMonth());
						newfeePlanSubmissionSchedule.setDueDays(feePlanSubmissionSchedule.getDueDays());
						newfeePlanSubmissionSchedule.setDueDate(feePlanSubmissionSchedule.getDueDate());
						newfeePlanSubmissionSchedule.setAmount(feePlanSubmissionSchedule.getAmount());
						newfeePlanSubmissionSchedule.setSequence(feePlanSubmissionSchedule.getSequence());
						newfeePlanSubmissionSchedule.setCoverageStartDate(feePlanSubmissionSchedule.getCoverageStartDate());
						newfeePlanSubmissionSchedule.setCoverageEndDate(feePlanSubmissionSchedule.getCoverageEndDate());
						newfeePlanSubmissionSchedule.setProgramBatchPeriodConfig(feePlanSubmissionSchedule.getProgramBatchPeriodConfig());
						newfeePlanSubmissionSchedule.setBillingType(feePlanSubmissionSchedule.getBillingType());
						newfeePlanSubmissionSchedule.setParticipantsFeeBillFor(feePlanSubmissionSchedule.getParticipantsFeeBillFor());
						newfeePlanSubmissionSchedule.setNoOfSession(feePlanSubmissionSchedule.getNoOfSession());
						newfeePlanSubmissionSchedule.setNoOfDays(feePlanSubmissionSchedule.getNoOfDays());
						newfeePlanSubmissionSchedule.setPeriodType(feePlanSubmissionSchedule.getPeriodType());
						newfeePlanSubmissionSchedule.setNoOfMonth(feePlanSubmissionSchedule.getNoOfMonth());
						newfeePlanSubmissionSchedule.setConfiguredParticipants(feePlanSubmissionSchedule.getConfiguredParticipants());
						newfeePlanSubmissionSchedule.setMonthSequence(feePlanSubmissionSchedule.getMonthSequence());
						newfeePlanSubmissionSchedule.setPeriodStartDate(feePlanSubmissionSchedule.getPeriodStartDate());
						newfeePlanSubmissionSchedule.setLastBilledDate(feePlanSubmissionSchedule.getLastBilledDate());
						newfeePlanSubmissionSchedule.setSessionBillFor(feePlanSubmissionSchedule.getSessionBillFor());
						newfeePlanSubmissionSchedule.setLastUpdatedBy(feePlanSubmissionSchedule.getLastUpdatedBy());
						// The copy keeps the source's last-updated-by value but takes the current
						// time as its update stamp.
						newfeePlanSubmissionSchedule.setLastUpdate(new Date());
						feePlanSubmissionScheduleService.create(newfeePlanSubmissionSchedule);
					}
				}
				
				
				
				// Late fee heads are stored as head configurations whose parent is the source
				// configuration, and they are found through that parent link.
				List<FeeStageHeadConfiguration> lateFeeStageHeadConfigs = feeStageHeadConfigurationService.findLateFeeHeadbyParentId(oldFeeStageHeadConfigId);
				// One stage stub with the new stage id is built per source configuration and
				// shared by all its late fee copies.
				FeePlanRuleStage feePlanRuleStageNew = new FeePlanRuleStage();
				feePlanRuleStageNew.setId(feePlanRuleStageMap.get(oldStageId));
				for (FeeStageHeadConfiguration lateFeeStageHeadConfig : lateFeeStageHeadConfigs) {
					// Built from an empty entity rather than a DAOUtil copy, so only the fields
					// set below carry over; the id stays unset and create inserts a new row.
					FeeStageHeadConfiguration feeStageHeadConfigurationForLateFee = new FeeStageHeadConfiguration();
					FeeStageHeadConfiguration parentFeeHead = new FeeStageHeadConfiguration();
					// The parent is the configuration just created, so a late fee head under
					// source 300 ends up under its copy, say 510.
					parentFeeHead.setId(generatedFeeStageHeadConfigId);
					FeeHead feeHead = new FeeHead();
					// The fee head is referenced by id through a bare FeeHead; the head itself is
					// shared, not copied.
					feeHead.setId(lateFeeStageHeadConfig.getFeeHead().getId());
					feeStageHeadConfigurationForLateFee.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStageNew);
					feeStageHeadConfigurationForLateFee.setFeeHead(feeHead);
					feeStageHeadConfigurationForLateFee.setFeeAmount(lateFeeStageHeadConfig.getFeeAmount());
					feeStageHeadConfigurationForLateFee.setPaymentPeriod(lateFeeStageHeadConfig.getPaymentPeriod());
					feeStageHeadConfigurationForLateFee.setWhetherInstallPostDated(lateFeeStageHeadConfig.getWhetherInstallPostDated());
					feeStageHeadConfigurationForLateFee.setRemark(lateFeeStageHeadConfig.getRemark());
					feeStageHeadConfigurationForLateFee.setWhetherRefundAvailable(lateFeeStageHeadConfig.getWhetherRefundAvailable());
					feeStageHeadConfigurationForLateFee.setRefundableNature(lateFeeStageHeadConfig.getRefundableNature());
					feeStageHeadConfigurationForLateFee.setLateFeeType(lateFeeStageHeadConfig.getLateFeeType());
					feeStageHeadConfigurationForLateFee.setWhetherLateFee(lateFeeStageHeadConfig.getWhetherLateFee());
					feeStageHeadConfigurationForLateFee.setLateFeePeriodicity(lateFeeStageHeadConfig.getLateFeePeriodicity());
					feeStageHeadConfigurationForLateFee.setLateFeeAmount(lateFeeStageHeadConfig.getLateFeeAmount());
					feeStageHeadConfigurationForLateFee.setLateFeePercentage(lateFeeStageHeadConfig.getLateFeePercentage());
					feeStageHeadConfigurationForLateFee.setMaximumLateFeeAmount(lateFeeStageHeadConfig.getMaximumLateFeeAmount());
					feeStageHeadConfigurationForLateFee.setRuleApplicable(lateFeeStageHeadConfig.getRuleApplicable());	
					feeStageHeadConfigurationForLateFee.setLateFeeHead(lateFeeStageHeadConfig.getLateFeeHead());
					feeStageHeadConfigurationForLateFee.setAmountType(lateFeeStageHeadConfig.getAmountType());
					feeStageHeadConfigurationForLateFee.setFeeHeadForPercentage(lateFeeStageHeadConfig.getFeeHeadForPercentage());
					feeStageHeadConfigurationForLateFee.setFeeHeadPercentageValue(lateFeeStageHeadConfig.getFeeHeadPercentageValue());
					feeStageHeadConfigurationForLateFee.setFormulaForPercentage(lateFeeStageHeadConfig.getFormulaForPercentage());
					feeStageHeadConfigurationForLateFee.setNoOfFeePayment(lateFeeStageHeadConfig.getNoOfFeePayment());
					feeStageHeadConfigurationForLateFee.setWhetherProrataBilling(lateFeeStageHeadConfig.getWhetherProrataBilling());
					feeStageHeadConfigurationForLateFee.setProrataPeriod(lateFeeStageHeadConfig.getProrataPeriod());
					feeStageHeadConfigurationForLateFee.setDiscountType(lateFeeStageHeadConfig.getDiscountType());
					feeStageHeadConfigurationForLateFee.setWhetherSplitPayment(lateFeeStageHeadConfig.getWhetherSplitPayment());
					feeStageHeadConfigurationForLateFee.setFeeHeadSequence(lateFeeStageHeadConfig.getFeeHeadSequence());
					feeStageHeadConfigurationForLateFee.setParentFeeHead(parentFeeHead);
					feeStageHeadConfigurationForLateFee.setEffectiveEnrollmentDate(lateFeeStageHeadConfig.getEffectiveEnrollmentDate());
					feeStageHeadConfigurationForLateFee.setWhetherPayableDiscount(lateFeeStageHeadConfig.getWhetherPayableDiscount());
					feeStageHeadConfigurationForLateFee.setPayableDiscountFeehead(lateFeeStageHeadConfig.getPayableDiscountFeehead());
					feeStageHeadConfigurationForLateFee.setCostCentre(lateFeeStageHeadConfig.getCostCentre());
					feeStageHeadConfigurationForLateFee.setWhetherGroupingFeeHead(lateFeeStageHeadConfig.getWhetherGroupingFeeHead());
					feeStageHeadConfigurationForLateFee.setGroupingFeeHead(lateFeeStageHeadConfig.getGroupingFeeHead());
					feeStageHeadConfigurationForLateFee.setGroupingFeeHeadSequence(lateFeeStageHeadConfig.getGroupingFeeHeadSequence());
					feeStageHeadConfigurationForLateFee.setIsActive(lateFeeStageHeadConfig.getIsActive());
					// As with schedules, the stamp is reset to now while last-updated-by is taken
					// from the source.
					feeStageHeadConfigurationForLateFee.setLastUpdate(new Date());
					feeStageHeadConfigurationForLateFee.setLastUpdatedBy(lateFeeStageHeadConfig.getLastUpdatedBy());	
					feeStageHeadConfigurationForLateFee.setFeeStageHeadConfigDayWise(lateFeeStageHeadConfig.getFeeStageHeadConfigDayWise());
					
					feeStageHeadConfigurationService.create(feeStageHeadConfigurationForLateFee);
				}
				// Late fee copies are not entered in this map; only the main configuration is,
				// e.g. {300 -> 510}. The following passes therefore look for discount heads,
				// dependant heads and discounts under main configurations only.
				feeStageHeadConfigurationMap.put(oldFeeStageHeadConfigId, generatedFeeStageHeadConfigId);
			}
		}
		
		// Third pass: discount heads, which are also head configurations with a parent, are copied
		// for each old main configuration.
		for (Long oldStageHeadConfigId : feeStageHeadConfigurationMap.keySet()) {
			List<Long> feeStageHeadConfigurationsIds = new ArrayList<Long>();
			// The lookup takes a list of parent ids; here it always holds the single old
			// configuration.
			feeStageHeadConfigurationsIds.add(oldStageHeadConfigId);
			List<FeeStageHeadConfiguration> feeStageHeadConfig = feeStageHeadConfigurationService.findDiscountHeadByParentIds(feeStageHeadConfigurationsIds);
			for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfig) {
				FeeStageHeadConfiguration feeStageHeadConfigurationNew = DAOUtil
						.getCopyOfInstance(feeStageHeadConfiguration);
				feeStageHeadConfigurationNew.setId(null);
				feeStageHeadConfigurationNew.setBillFeeInstallments(null);
				feeStageHeadConfigurationNew.setFeePlanSubmissionSchedules(null);
				feeStageHeadConfigurationNew.setFeeDiscounts(null);
				feeStageHeadConfigurationNew.setLateFees(null);
				feeStageHeadConfigurationNew.setFeeConfigurationModes(null);
				feeStageHeadConfigurationNew.setFeeRefunds(null);
				feeStageHeadConfigurationNew.setFeePayments(null);
				feeStageHeadConfigurationNew.setFeeDependantHeadConfig(null);
				feeStageHeadConfigurationNew.setFeeStageHeadConfigurationCustomFieldDatas(null);
				feeStageHeadConfigurationNew.setBillFeePlanRuleStages(null);
				feeStageHeadConfigurationNew.setFeeRelatedRequestDetail(null);
				feeStageHeadConfigurationNew.setFeePlanTypeStages(null);
				feeStageHeadConfigurationNew.setExamLateFeeConfig(null);
				
				FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
				// The stage is re-pointed by looking up the discount head's own old stage id in
				// feePlanRuleStageMap, since the DAOUtil copy still refers to the source stage.
				feePlanRuleStage.setId(feePlanRuleStageMap.get(feeStageHeadConfigurationNew.getFeePlanRuleStageByFeePlanRuleStageId().getId()));	
				feeStageHeadConfigurationNew.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
				
				FeeStageHeadConfiguration feeStageHeadConfigurationParent = new FeeStageHeadConfiguration();
				// The parent becomes the new copy of the main configuration, e.g. a discount head
				// under 300 is attached to 510.
				feeStageHeadConfigurationParent.setId(feeStageHeadConfigurationMap.get(oldStageHeadConfigId));
				feeStageHeadConfigurationNew.setParentFeeHead(feeStageHeadConfigurationParent);
			
				feeStageHeadConfigurationService.create(feeStageHeadConfigurationNew);				
			}
		}
		
		// Fourth pass: dependant head configurations and discounts of each old main configuration
		// are copied onto its new counterpart.
		for (Long oldFeeStageHeadConfigId : feeStageHeadConfigurationMap.keySet()) {
			List<FeeDependantHeadConfig> dependantHeadConfigs = feeDependantHeadConfigService.findAllByFeeStageHeadConfigId(oldFeeStageHeadConfigId);
			for (FeeDependantHeadConfig feeDependantHeadConfig : dependantHeadConfigs) {
				Long oldFeeDependantHeadConfigId = feeDependantHeadConfig.getId();
				FeeDependantHeadConfig feeDependantHeadConfigNew = DAOUtil.getCopyOfInstance(feeDependantHeadConfig);		
				feeDependantHeadConfigNew.setId(null);
				// Bill dependant details are dropped so the copy carries none of the source's
				// billing links.
				feeDependantHeadConfigNew.setBillDependantDetails(null);
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				feeStageHeadConfiguration.setId(feeStageHeadConfigurationMap.get(oldFeeStageHeadConfigId));
				// Points the copy at the new configuration taken from
				// feeStageHeadConfigurationMap.
				feeDependantHeadConfigNew.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				
				
				Long generatedFeeDependantHeadConfigId = feeDependantHeadConfigService.create(feeDependantHeadConfigNew);
				// Old-to-new dependant head ids are recorded here, and discount ids below; the
				// method returns without reading either map.
				feeDependentHeadConfigurationMap.put(oldFeeDependantHeadConfigId, generatedFeeDependantHeadConfigId);
			}
			
			List<FeeDiscount> feeDiscounts =  feeDiscountService.findAllFeeDiscountsByFeeStageHeadConfigId(oldFeeStageHeadConfigId);
			for (FeeDiscount feeDiscount : feeDiscounts) {
				Long oldFeeDiscountId = feeDiscount.getId();
				FeeDiscount feeDiscountNew = DAOUtil.getCopyOfInstance(feeDiscount);
				feeDiscountNew.setId(null);
				// The source configuration link is cleared and then replaced with a stub for the
				// new configuration, so the discount is saved under the copy.
				feeDiscountNew.setFeeStageHeadConfiguration(null);
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration(); 
				feeStageHeadConfiguration.setId(feeStageHeadConfigurationMap.get(oldFeeStageHeadConfigId));
				feeDiscountNew.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				Long generatedFeeDiscountId = feeDiscountService.create(feeDiscountNew);
				feeDiscountMap.put(oldFeeDiscountId, generatedFeeDiscountId);	
			}
		}		
		// Returns the constant 1 once every pass finishes, rather than a generated id.
		return 1L;
	}

	/** Method find fee Rule By Desc and FeePlanId
	 * @param feeplanruleFromFS,feePlanId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findFeeRuleByDescAndFeePlanId(String feeplanruleFromFS, Long feePlanId) {
	
		return feePlanRuleDAO.findFeeRuleByDescAndFeePlanId(feeplanruleFromFS,feePlanId);
	}

	/** Method to find whether bill is generated for feePlanRuleId
	 * @param feePlaRuleId
	 * @return Boolean
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhetherBillIsGeneratedForFeePlanRuleByFeePlanId(Long feePlaRuleId) {
		
		return feePlanRuleDAO.findWhetherBillIsGeneratedForFeePlanRuleByFeePlanId(feePlaRuleId);
	}

	/** Method to find fee Plan Rule By feeStageHeadConfig
	 * @param feeStageHeadConfigurationId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findFeePlanRuleByFeeStageHeadConfig(Long feeStageHeadConfigurationId) {
		
		return feePlanRuleDAO.findFeePlanRuleByFeeStageHeadConfig(feeStageHeadConfigurationId);
	}

	/** Method to find All Installment Fee Rules by progBatchSeatId
	 * @param progBatchSeatId
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findAllInstallmentFeeRules(Long progBatchSeatId) {
		return feePlanRuleDAO.findAllInstallmentFeeRules(progBatchSeatId);
	}

	/** Method to find All SpecificPerson
	 * @param progBatchSeatId,progBatchPeriodId
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findAllSpecificPersonFeeRules(Long progBatchSeatId, Long progBatchPeriodId) {
		// The organization setting decides the filter: rules are narrowed to the given period only
		// when its flag is true.
		Organization organization = organizationService.findOrganization();
		Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
		// Boolean.TRUE.equals treats a null flag as false. With period 7, a null or false flag
		// passes null, while a true flag passes 7.
		Long periodId = Boolean.TRUE.equals(mappingAtPeriodLevel) ? progBatchPeriodId : null;
		return feePlanRuleDAO.findAllSpecificPersonFeeRules(progBatchSeatId, periodId);
	}
	
	/** Method to find FeeRuleByDescription
	 * @param feeId,feeRuleDesc,progBatchSeatId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule getFeeRuleByDescription(String feeId, String feeRuleDesc, Long progBatchSeatId) {
		return feePlanRuleDAO.getFeeRuleByDescription(feeId, feeRuleDesc, progBatchSeatId);
	}

	/** Method to find All Specific person rules by feePlanId
	 * @param pbstId,feePlanTypeId,feePlanId,alIds,feePlanNameOrCode
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findAllSpecificRulesByFeePlan(Long pbstId, Long feePlanTypeId, Long feePlanId,
			List<Long> alIds, String feePlanNameOrCode) {
		return feePlanRuleDAO.findAllSpecificRulesByFeePlan(pbstId, feePlanTypeId, feePlanId, alIds, feePlanNameOrCode);
	}

	/** Method to find All Course Service Specific rules by feePlanId
	 * @param pbstId,feePlanTypeId,feePlanId,alIds
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findAllCourseServiceSpecificRulesByFeePlan(Long pbstId, Long feePlanTypeId,
			Long feePlanId, List<Long> alIds) {
		return feePlanRuleDAO.findAllCourseServiceSpecificRulesByFeePlan(pbstId, feePlanTypeId, feePlanId, alIds);
	}

	/** Method to find SpecificRuleByFeePlan
	 * @param feePlanId
	 * @return List<Long>
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Long> findSpecificRuleByFeePlan(Long feePlanId) {
		List<Long> feePlanRuleIds = new ArrayList<>();
		// The result is walked with a raw iterator and each element is cast to Long. The DAO query
		// must therefore yield ids at runtime despite its declared element type, or the cast
		// throws ClassCastException.
		List<FeePlanRule> list = feePlanRuleDAO.findSpecificRuleByFeePlan(feePlanId);
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			feePlanRuleIds.add(id);
		}
		return feePlanRuleIds;
	}
	/** Method to find SpecificRuleByFeePlan
	 * @param feePlanId
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true)
	public List<FeePlanRule> findSpecificFeePlanRuleByFeePlan(Long feePlanId) {
	// Delegates to the DAO's Ppts variant, returning full rule entities rather than the id list of
	// findSpecificRuleByFeePlan.
	return feePlanRuleDAO.findSpecificRuleByFeePlanForPpts(feePlanId);
	}

	/** Method to find FeePlanRule by feeStageHeadConfigIds
	 * @param feeStageHeadConfigIds
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true)
	public FeePlanRule findFeePlanRuleByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds) {
	return feePlanRuleDAO.findFeePlanRuleByFeeStageHeadConfigIds(feeStageHeadConfigIds);
	}

	/** Method to find All Specific person rules by seatTypeIds
	 * @param seatTypeIDList
	 * @return List<NameValueModel>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSpecificPersonFeeRulesBySeatTypeIds(List<Long> seatTypeIDList) {
		return feePlanRuleDAO.findAllSpecificPersonFeeRulesBySeatTypeIds(seatTypeIDList);
	}

	/** Method to find rules unique in fee plan
	 * @param feePlanRule
	 * @return Boolean
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isRuleUnique(FeePlanRule feePlanRule) {
		Long feePlanId = feePlanRule.getFeePlan().getId();
		// Fetches rule rows for the plan; each is a map whose "feeRuleDesc" entry is collected
		// below.
		List<Map> feePlanRules = feePlanRuleDAO.checkRuleUniqueness(feePlanId);
		List<String> feeRuleDescs = new ArrayList<>();
		for (Map map : feePlanRules) {
			String feeRuleDesc = (String) map.get("feeRuleDesc");
			feeRuleDescs.add(feeRuleDesc);
		}
		// Counts exact, case-sensitive matches of the candidate's description among the plan's
		// rules; no rows gives 0 and the rule is unique.
		long count = 0;
		if (!feeRuleDescs.isEmpty()) {
			for (String feeRuleDesc : feeRuleDescs) {
				if (feeRuleDesc.equals(feePlanRule.getFeeRuleDesc())) {
					count++;
				}
			}
		}
		// A single match is still accepted, as when the rule being checked is itself among the
		// rows; only two or more make it non-unique. E.g. ["A","A","B"] with candidate "A" gives
		// count 2 and false, while ["A","B"] gives 1 and true.
		if (count > 1) {
			return false;
		} else {
			return true;
		}
	}
	
	/** Method to find whetherRuleNameIs Unique In Fee Plan
	 * @param feePlanRule
	 * @return Boolean
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherRuleNameIsUniqueInFeePlan(FeePlanRule feePlanRule) {
	return feePlanRuleDAO.whetherRuleNameIsUniqueInFeePlan(feePlanRule);
	}

	/** Method to find Hostel Transport Fee Plan Rules 
	 * @param feePlanId
	 * @return List<Map>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findHostelTransportFeePlanRules(Long feePlanId) {
		return feePlanRuleDAO.findHostelTransportFeePlanRules(feePlanId);
	}

	/** Method to find All PlanRule By FeePlanIds
	 * @param feePlanTypeId,planIds
	 * @return List<Map>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllPlanRuleByFeePlanIds(Long feePlanTypeId, List<Long> planIds) {
		return feePlanRuleDAO.findAllPlanRuleByFeePlanIds(feePlanTypeId, planIds);
	}

	/** Method to find Rules By PlanId And FeePlanType
	 * @param feePlanId
	 * @param feePlanRuleIds
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findRulesByFeePlanIdandFeePlanType(Long feePlanId, List<Long> feePlanRuleIds) {
		return feePlanRuleDAO.findRulesByFeePlanIdandFeePlanType(feePlanId, feePlanRuleIds);
	}

	/** Method to find FeePlanRule By FeePlanRule Desc
	 * @param feePlanRuleDesc
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String feePlanRuleDesc) {
		return feePlanRuleDAO.findFeePlanRuleByFeePlanRuleDesc(feePlanRuleDesc);
	}

	/** Method to find FeePlanRule By FeePlanRule Desc And Plan Name
	 * @param feePlanRuleDesc,planName
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String feePlanRuleDesc, String planName) {
		return feePlanRuleDAO.findFeePlanRuleByFeePlanRuleDesc(feePlanRuleDesc, planName);
	}

	/** Method to find whetherPaymentGroupAndTerm Available In FeePlan
	 * @param feePlanId
	 * @param paymentGroupId
	 * @param paymentTermId
	 * @return Boolean
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherPaymentGroupAndTermAvailable(Long feePlanId, Long paymentGroupId, Long paymentTermId) {
		return feePlanRuleDAO.whetherPaymentGroupAndTermAvailableInFeePlan(feePlanId, paymentGroupId, paymentTermId);
	}

	/** Method to find Fee Rules By PaymentGroup And TermId
	 * @param paymentGroup
	 * @param paymentTerm
	 * @param pbstId
	 * @param courseIds
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findFeeRulesByPaymentGroupAndTermId(Long paymentGroup, Long paymentTerm, Long pbstId, List<Long> courseIds) {
		
		return feePlanRuleDAO.findFeeRulesByPaymentGroupAndTermId(paymentGroup, paymentTerm, pbstId,courseIds);
	}

	/** Method to find For Repetation Stage
	 * @param enrollmentNumber
	 * @param periodId
	 * @param courseId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findForRepetationStage(Integer enrollmentNumber, Long periodId, Long courseId) {
		return feePlanRuleDAO.findForRepetationStage(enrollmentNumber, periodId, courseId);
	}

	/** update Fee Plan Rule Online Req By CourseFeeDefinationId
	 * @param courseFeeDefination
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateFeePlanRuleOnlineReqByCourseFeeDefinationId(CourseFeeDefination courseFeeDefination) {
	
		Long courseFeeDefinationId = courseFeeDefination.getId();
		// The rules the DAO returns for this course fee definition are the ones updated below.
		List<FeePlanRule> feePlanRules = feePlanRuleDAO.updateFeePlanRuleOnlineReqByCourseFeeDefinationId(courseFeeDefinationId);
		
		// Six online and partial payment flags are copied onto each returned rule. No save call
		// follows, so the changes reach the database only if these rules are managed entities
		// flushed when the transaction commits.
		feePlanRules.forEach(model -> {
			model.setWhetherOLPaymentAvailable(courseFeeDefination.getWhetherOLPaymentAvailable());
        	model.setWhetherPaymentAtBillLevel(courseFeeDefination.getWhetherPaymentAtBillLevel());
        	model.setAllowPartialPayment(courseFeeDefination.getAllowPartialPayment());
        	model.setAllowPartialPaymentMobileApp(courseFeeDefination.getAllowPartialPaymentMobileApp());
        	model.setWhetherPaymentAtBillLevelMobile(courseFeeDefination.getWhetherPaymentAtBillLevelMobile());
        	model.setWhetherMandatoryToPay(courseFeeDefination.getWhetherMandatoryToPay());
		});
	
	
	}

	/** Method to find All SpecificRules by feePlanId
	 * @param pbstId,feePlanTypeId,feePlanId,alIds,feePlanNameOrCode
	 * @return List<FeePlanPersonImportModel>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> findAllSpecificRules(Long pbstId, Long feePlanTypeId, Long feePlanId,
		List<Long> alIds, String feePlanNameOrCode) {
		return feePlanRuleDAO.findAllSpecificRules(pbstId, feePlanTypeId, feePlanId, alIds, feePlanNameOrCode);
	}

	/** Method to find fee Plan Rule By CourseId and SeatConfigId and PaymentTerm
	 * @param courseId,progBatchSeatConfigId,paymentTermId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long courseId,
			Long progBatchSeatConfigId, Long paymentTermId) {
		return feePlanRuleDAO.findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(courseId,
			progBatchSeatConfigId, paymentTermId);
	}

	/** Method to find Repeat Fee Plan Rule By CourseId and SeatConfigId and PaymentTerm
	 * @param courseId,progBatchSeatConfigId,paymentTermId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findRepeatFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long courseId,
			Long progBatchSeatConfigId, Long paymentTermId) {
		return feePlanRuleDAO.findRepeatFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(courseId,
			progBatchSeatConfigId, paymentTermId);
	}

	/** Method to find FeePlanRule By FeePlanId
	 * @param id
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findRuleIdByFeePlanId(Long id) {
		return feePlanRuleDAO.findRuleIdByFeePlanId(id);
	}

	/** Method to find FeePlanRule By FeePlanRuleStageId
	 * @param feePlanRulestageId
	 * @return FeePlanRule
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRule findFeePlanRuleByFeePlanRuleStageId(Long feePlanRulestageId) {
		return feePlanRuleDAO.findFeePlanRuleByFeePlanRuleStageId(feePlanRulestageId);
	}

	/** Method to find FeePlanRule By PaymentGroupId And PaymentTermId
	 * @param paymentGroupId,paymentTermId
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findFeePlanRulesByPaymentGroupIdAndPaymentTermId(Long paymentGroupId, Long paymentTermId) {
		return feePlanRuleDAO.findFeePlanRulesByPaymentGroupIdAndPaymentTermId(paymentGroupId, paymentTermId);
	}

	/** Method to find All FeePlanRule By FeePlanId
	 * @param feePlanId
	 * @return List<Map>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlanRuleByFeePlanId(Long feePlanId) {
		return feePlanRuleDAO.findAllFeePlanRuleByFeePlanId(feePlanId);
	}

	/**
	 * Method to find All FeePlanRule By FeePlanId and default stageId
	 * @param feePlanId
	 * @return List<Map>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlanRuleByFeePlanIdDefaultStage(Long feePlanId) {
		return feePlanRuleDAO.findAllFeePlanRuleByFeePlanIdDefaultStage(feePlanId);
	}

	/** Method to find All FeePlanRules By FeePlanId
	 * @param feePlanId
	 * @return List<FeePlanRule>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findAllFeePlanRulesByFeePlanId(Long feePlanId) {
		return feePlanRuleDAO.findAllFeePlanRulesByFeePlanId(feePlanId);
	}

	/**
	 * Same lookup as findFeeRulesByPaymentGroupAndTermId with an added enrollment course status;
	 * all arguments go to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(Long paymentGroup,
			Long paymentTerm, Long pbstId, List<Long> courseIds, String enrollCourseStatus) {
		
		return feePlanRuleDAO.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup, paymentTerm, pbstId, courseIds, enrollCourseStatus);
	}
	
	/**
	 * Find NameValues by FeePlanIds
	 * 
	 * @param feePlanIds
	 * @return
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<Long, List<WSNameValue>> findNameValueByfeePlanIds(List<Long> feePlanIds) {

		List<WSNameValue> list = feePlanRuleDAO.findNameValueByfeePlanIds(feePlanIds);
		if (list != null && !list.isEmpty()) {

			// Groups the pairs by category id, e.g. items with categories 3, 3 and 8 give {3 ->
			// two items, 8 -> one item}. A null category id would make groupingBy throw
			// NullPointerException.
			return list.stream().collect(Collectors.groupingBy(WSNameValue::getCategoryId));
		}
		// Callers get null, not an empty map, when the DAO returns null or no rows.
		return null;
	}
	/**
	 * Find FeePlanRules by FeePlanId and Rule Sequence
	 * 
	 * @param id
	 * @param ruleSeq
	 * @return  
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public WSFeePlanRule findFeePlanRulesByFeePlanIdAndSequence(Long id, Integer ruleSeq) {
		return feePlanRuleDAO.findFeePlanRulesByFeePlanIdAndSequence(id, ruleSeq);
	}
	
	/**
	 * Find All Specific Person Fee Rules by ProgramBatchSeatId, Period and FeePlanRule Desc
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED) 
	public FeePlanRule findAllSpecificPersonFeeRulesByDesc(Long progBatchSeatId, Long progBatchPeriodId, String feePlanRuleDesc) {
		Organization organization = organizationService.findOrganization();
		Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
		// Same period rule as findAllSpecificPersonFeeRules: the period filter applies only when
		// the organization flag is true, and a null flag counts as false.
		Long periodId = Boolean.TRUE.equals(mappingAtPeriodLevel) ? progBatchPeriodId : null;
		return feePlanRuleDAO.findAllSpecificPersonFeeRulesByDesc(progBatchSeatId, periodId, feePlanRuleDesc);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFeePlanRuleForBillTemplateById(Long id) {
		// Passes the id to the DAO unchanged; the keys of the returned row maps are defined by the
		// DAO query.
		return feePlanRuleDAO.findFeePlanRuleForBillTemplateById(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCostCenterIdByFeePlanRuleId(List<Long> feePlanRuleIds) {
		// The DAO resolves a single cost centre id for the whole list of rule ids, as the Long
		// return type shows.
		return feePlanRuleDAO.findCostCenterIdByFeePlanRuleId(feePlanRuleIds);
	}

}

/*
 * Reads fee plan rules and related data for the server's fee handling. Each public method builds a
 * fresh Hibernate Criteria, over FeePlanRule except for one method that starts from BillHeader,
 * and returns entities, single ids, Booleans or projected rows. Most queries join the same
 * association paths through the shared string constants: the plan, its type, academy locations and
 * status fields, and the rule's stages with their fee stage and stage head configurations. They
 * then add fixed filters such as a MAPPED, ACTIVE plan and an ACTIVE rule, plus optional filters
 * that are skipped when an argument is null. Projected queries hand DAOUtil a map of property
 * paths and output names, and the rows come back as maps or beans such as NameValueModel,
 * WSNameValue and WSFeePlanRule. The class keeps no fields besides string constants, and findById
 * is reused inside whetherRuleNameIsUniqueInFeePlan.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class FeePlanRuleDAOImpl.
 *
 */
@Repository(value = "feePlanRuleDAO")
public class FeePlanRuleDAOImpl extends GenericDAOImpl<FeePlanRule, Long> implements FeePlanRuleDAO {

	/** The Constant FEE_PLAN. */
	private static final String FEE_PLAN = "feePlan";

	/** The Constant CURRENCY. */
	private static final String CURRENCY = "currency";

	/** The Constant FP_CURRENCY. */
	private static final String FP_CURRENCY = "feePlan.currency";

	/** The Constant FEE_PLAN_RULE_STAGES. */
	private static final String FEE_PLAN_RULE_STAGES = "feePlanRuleStages";

	/** The Constant FP_RULE_STAGE_FP_STAGE. */
	private static final String FP_RULE_STAGE_FP_STAGE = "feePlanRuleStages.feePlanStage";

	/** The Constant FP_STAGE. */
	private static final String FP_STAGE = "feePlanStage";

	/** The Constant FEE_RULE_DESC. */
	private static final String FEE_RULE_DESC = "feeRuleDesc";

	/** The Constant FP_STAGE_STAGENAME. */
	private static final String FP_STAGE_STAGENAME = "feePlanStage.stageName";

	/** The Constant FEE_SPEC_LINK_TYPE. */
	private static final String FEE_SPEC_LINK_TYPE = "feeSpecificLinkType";

	/** The Constant FP_PERSON_COVERED. */
	private static final String FP_PERSON_COVERED = "feePlanPersonsCovereds";

	/** The Constant FP_PERSON_COVERED_USER. */
	private static final String FP_PERSON_COVERED_USER = "feePlanPersonsCovereds.user";

	/** The Constant FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID. */
	private static final String FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID = "feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId";

	/** The Constant FP_FPTYPE. */
	private static final String FP_FPTYPE = "feePlan.feePlanType";

	/** The Constant FPTYPE. */
	private static final String FPTYPE = "feePlanType";

	/** The Constant FP_FPACADEMY_LOCATIONS. */
	private static final String FP_FPACADEMY_LOCATIONS = "feePlan.feePlanAcademyLocations";

	/** The Constant FPACADEMY_LOCATIONS. */
	private static final String FPACADEMY_LOCATIONS = "feePlanAcademyLocations";

	/** The Constant FEE_STAGE_HEAD. */
	private static final String FEE_STAGE_HEAD = "feeStageHead";

	/** The Constant FP_ACADEMYLOC_P_B_S_CONFIG_ID. */
	private static final String FP_ACADEMYLOC_P_B_S_CONFIG_ID = "feePlanAcademyLocations.programBatchSeatConfiguration.id";

	/** The Constant FP_ACADEMYLOC_P_B_P_CONFIG_ID. */
	private static final String FP_ACADEMYLOC_P_B_P_CONFIG_ID = "feePlanAcademyLocations.progBatchPeriodConfig.id";

	/** The Constant COURSE_EXECUTION. */
	private static final String COURSE_EXECUTION = "Course execution";

	/** The Constant PROGRAM. */
	private static final String PROGRAM = "Program";

	/** The Constant FP_MAPPING_STATUS. */
	private static final String FP_MAPPING_STATUS = "feePlan.mappingStatus";

	/** The Constant FP_FP_STATUS. */
	private static final String FP_FP_STATUS = "feePlan.feePlanStatus";

	/** The Constant F_S_H_PARENT_F_H. */
	private static final String F_S_H_PARENT_F_H = "feeStageHead.parentFeeHead";

	/** The Constant USER_ID. */
	private static final String USER_ID = "user.id";

	/** The Constant F_P_T_FEE_PLAN_TYPE. */
	private static final String F_P_T_FEE_PLAN_TYPE = "feePlanType.feePlanType";

	/** The Constant PAYMENT_TERM. */
	private static final String PAYMENT_TERM = "paymentTerm";

	/** The Constant PAYMENT_GROUP. */
	private static final String PAYMENT_GROUP = "paymentGroup";

	/**
	 * Instantiates a new fee plan rule DAO impl.
	 */
	public FeePlanRuleDAOImpl() {
		// Binds this DAO to the FeePlanRule entity through the GenericDAOImpl constructor.
		super(FeePlanRule.class);
	}

	/**
	 * Find by id.
	 *
	 * @param feePlanRuleId the id
	 * @return the fee plan rule
	 */
	@Override
	public FeePlanRule findById(Long feePlanRuleId) {
		// Loads one rule in a single query with these associations joined: its plan, plan type,
		// currency and plan billings; its rule documents and their documents; its stages with
		// their fee stage and selection stage; its feePlanRule association; and its payment group
		// and payment term. Every join is left outer, so a rule that lacks any of these still
		// comes back.
		Criteria criteria = getCriteria(FeePlanRule.class);

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_CURRENCY, CURRENCY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanBillings", "feePlanBillings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleDocuments", "feeRuleDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleDocuments.documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", feePlanRuleId));

		// The collection joins can put the same rule on several rows. uniqueResult accepts that as
		// long as every row resolves to the same rule instance, and it returns null when the id
		// matches nothing.
		return (FeePlanRule) criteria.uniqueResult();
	}

	/**
	 * Gets the fee plan sequence.
	 *
	 * @param planId the plan id
	 * @return the fee plan sequence
	 */
	@Override
	public Integer getFeePlanSequence(Long planId) {
		Integer feePlanSequence = 0;
		Criteria criteria = getCriteria(FeePlanRule.class);

		criteria.add(Restrictions.eq("feePlan.id", planId));
		try {
			// The max projection yields null when the plan has no rules, so intValue throws and
			// the catch returns 0. Example: rules with sequences 1, 2 and 5 give 5; a plan with no
			// rules gives 0. Any other failure of this query is thrown to the caller.
			feePlanSequence = ((Number) criteria.setProjection(Projections.max("feePlanSequence")).uniqueResult())
					.intValue();
		} catch (NullPointerException ne) {
			return feePlanSequence;
		}
		return feePlanSequence;
	}

	/**
	 * Check rule uniqueness.
	 *
	 * @param planId the plan id
	 * @return the list
	 */
	@Override
	public List<Map> checkRuleUniqueness(Long planId) {
		// Lists the description of every rule in the given plan, so a caller can compare a new
		// description against them. Nothing is deduplicated: two rules with the same text give two
		// rows.
		Criteria criteria = getCriteria(FeePlanRule.class);

		criteria.add(Restrictions.eq("feePlan.id", planId));
		// Only feeRuleDesc is put in the map, so each returned row carries just that value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);

		return criteria.list();
	}

	/**
	 * Find fee plan rules by fee plan id.
	 *
	 * @param planId         the planId
	 * @param feePlanRuleDes the fee plan rule description
	 * @return the list
	 */
	@Override
	public List<FeePlanRule> findFeePlanRuleByFeePlanId(Long planId, String feePlanRuleDes) {
		// Returns the rules of one plan whose description equals feePlanRuleDes exactly. An empty
		// list means no rule in that plan uses the text.
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("feePlan.id", planId));
		criteria.add(Restrictions.eq(FEE_RULE_DESC, feePlanRuleDes));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		// Only feeRuleDesc is projected, so the returned FeePlanRule beans have just that field
		// filled and no id.
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanRule.class);

		return executeCriteria(criteria);
	}

	/**
	 * Find by criteria.
	 *
	 * @param dataListCriteria the data list criteria
	 * @param planId1          the plan id 1
	 * @param id               the id
	 * @return the list
	 */
	@Override
	public List<Map> findByCriteria(DataListCriteria dataListCriteria, Long planId1, Long id) {
		// Builds the rule listing of one plan. Each result is a map of rule, stage, plan, payment
		// group, payment term and course fee definition fields, optionally narrowed to one fee
		// stage and paged.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		// Stages are joined under the alias stages and their fee stage under feePlanStage, so
		// feePlanStage.id and feePlanStage.stageName below refer to that second join.
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages.feePlanStage", FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseRepetitionFeeDefination", "courseFeeRep", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDef", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlan.id", planId1));
		// A null id leaves all stages in. Otherwise only rows whose stage points at that fee stage
		// id are kept, and a rule without such a stage drops out even though the join is outer.
		if (id != null) {

			criteria.add(Restrictions.eq("feePlanStage.id", id));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each entry pairs a property path with the name it takes in the result. For example,
		// paymentGroup.name becomes paymentGroupName and feePlan.feePlanId becomes
		// generatedFeePlanId.
		projections.put("id", "feePlanRuleId");
		projections.put("stages.id", "feePlanRuleStageId");
		projections.put("stages.feePlanStage.id", "feePlanStageId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		projections.put("feePlanSequence", "feePlanSequence");
		projections.put("documentRequired", "documentRequired");
		projections.put("status", "status");
		projections.put(FEE_SPEC_LINK_TYPE, FEE_SPEC_LINK_TYPE);
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlan.feePlanId", "generatedFeePlanId");
		projections.put("paymentGroup.name", "paymentGroupName");
		projections.put("paymentTerm.name", "paymentTermName");
		projections.put("billingApplicableOnCheckIn", "billingApplicableOnCheckIn");
		projections.put("courseFeeRep.id", "courseFeeRepId");
		projections.put("courseFeeDef.id", "courseFeeDefinitionId");
		projections.put("rule", "rule");

		ProjectionList proList = Projections.projectionList();
		// The grouped rule id goes into the same ProjectionList that DAOUtil.createProjection
		// receives together with the mapped properties.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);
		// Paging settings are applied only when dataListCriteria is given; a null value returns
		// every matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}

		return executeCriteria(criteria);

	}

	/**
	 * Find total record count by fee plan id.
	 *
	 * @param planId the plan id
	 * @return the total record count
	 */
	@Override
	public Long findTotalRecordCountByFeePlanId(Long planId) {
		// Counts rows of the rule-to-stage outer join for one plan, not distinct rules. Example: a
		// plan where rule A has three stages and rule B has none counts 3 + 1 = 4.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlan.id", planId));

		// A count without grouping always yields one row, 0 when nothing matches, so longValue
		// always has a number to read here.
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();

		return totalCount;
	}

	/**
	 * Find the given rules linked to the student, falling back to the given rules
	 * that are not linked to any person.
	 *
	 * @param studentId      the student (user) id
	 * @param feePlanRulelId the fee plan rule ids
	 * @return the list
	 */
	@Override
	public List<FeePlanRule> findAllSequencesByFeePlanIdAndStageId(Long studentId, List<Long> feePlanRulelId) {
		// Picks, from the candidate rule ids, those tied to this student, and otherwise those tied
		// to nobody. Example: with candidates 10 and 11 and the student covered only by 11 as a
		// specific-person rule, the result is [11]. If the student is covered by neither, the
		// second query returns whichever of 10 and 11 have link type NOT_APPLICABLE.
		Criteria criteria = getCriteria();
		List<FeePlanRule> feePlanRules = new ArrayList<>();

		// Persons covered are joined, and their user under the alias user, so USER_ID compares the
		// covered person's user id with studentId.
		criteria.createAlias(FP_PERSON_COVERED, FP_PERSON_COVERED, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED_USER, "user", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(USER_ID, studentId));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));

		criteria.add(Restrictions.in("id", feePlanRulelId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");

		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		// The results are beans carrying only id and feeRuleDesc.
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanRule.class);

		feePlanRules = executeCriteria(criteria);

		// The fallback runs only when no specific-person rule matched the student. It has no
		// student filter at all.
		if (feePlanRules.size() == 0) {
			Criteria criteria1 = getCriteria();
			criteria1.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.NOT_APPLICABLE));
			criteria1.add(Restrictions.in("id", feePlanRulelId));

			Map<String, String> projections1 = DAOUtil.getProjectionInstance();

			projections1.put("id", "id");

			projections1.put(FEE_RULE_DESC, FEE_RULE_DESC);

			DAOUtil.transformResultListToBeanClass(criteria1, projections1, FeePlanRule.class);

			return executeCriteria(criteria1);

		} else {
			return feePlanRules;
		}

	}

	/**
	 * Returns the plan id of one rule by projecting feePlan.id. The rule must exist: with no
	 * match, uniqueResult is null and longValue throws a NullPointerException.
	 * getFeePlanIdByFeePlanRuleId returns -1 in that case instead.
	 */
	@Override
	public Long findFeePlanIdBySequence(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", feePlanRuleId));

		Long feePlanId = ((Number) criteria.setProjection(Projections.property("feePlan.id")).uniqueResult()).longValue();

		return feePlanId;

	}

	/**
	 * Find all sequences by fee plan id.
	 *
	 * @param planId              the plan id
	 * @param notCallFromRepition the flag
	 * @return the list
	 */
	@Override
	public List<FeePlanRule> findAllSequencesByFeePlanId(Long planId, String notCallFromRepition) {
		// Lists a plan's rules whose link type is anything but NOT_APPLICABLE, as beans with id,
		// feeRuleDesc and feePlanSequence filled.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlan.id", planId)));
		criteria.add(Restrictions.ne(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.ne(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.NOT_APPLICABLE));
		// Any flag other than Yes, in any case, limits the result to rules with a Repetition
		// stage; Yes keeps every stage. For example, "yes" returns every non-NOT_APPLICABLE rule,
		// while "No" returns only the Repetition ones. A null flag throws a NullPointerException
		// here.
		if (!notCallFromRepition.equalsIgnoreCase("Yes")) {
			criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, "Repetition"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		projections.put("feePlanSequence", "feePlanSequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanRule.class);
		return executeCriteria(criteria);
	}

	/**
	 * Find fee plan rule for account configuration.
	 *
	 * @param feePlanId the fee plan id
	 * @return the list
	 */
	@Override
	public List<FeePlanRule> findFeePlanRuleForAccountConfiguration(Long feePlanId) {
		// Returns the plan's rules as beans with id, description, sequence, prorata billing flag
		// and selection till date filled. No association is aliased, so feePlan.id is read through
		// the rule's own plan reference.
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq(FEE_PLAN + ".id", feePlanId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		projections.put("feePlanSequence", "feePlanSequence");
		projections.put("whetherProrataBilling", "whetherProrataBilling");
		projections.put("selectionTillDate", "selectionTillDate");

		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, FeePlanRule.class);

		return executeCriteria(criteria);
	}

	/**
	 * Find fee specfic lin type.
	 *
	 * @param feePlanRulestageId the fee plan rulestage id
	 * @return the fee plan rule
	 */
	@Override
	public FeePlanRule findFeeSpecficLinType(Long feePlanRulestageId, Long studentId) {
		// Finds the rule that owns a given rule stage and returns it as a bean exposing only id
		// and feeSpecificLinkType.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED, FP_PERSON_COVERED, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRulestageId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put(FEE_SPEC_LINK_TYPE, FEE_SPEC_LINK_TYPE);
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, FeePlanRule.class);

		// Returns null when no stage has this id.
		return (FeePlanRule) criteria.uniqueResult();
	}

	/**
	 * Find fee rule by desc and fee plan ID
	 *
	 * @param feePlanRuleDesc the fee plan rule description
	 * @param feePlanId       the fee plan id
	 */
	@Override
	public FeePlanRule findFeeRuleByDescAndFeePlanId(String feePlanRuleDesc, Long feePlanId) {
		Criteria criteria = getCriteria(FeePlanRule.class);

		criteria.add(Restrictions.eq("feePlan.id", feePlanId));

		// A null description skips the description filter, so the call then returns some rule of
		// the plan.
		if (null != feePlanRuleDesc) {
			criteria.add(Restrictions.eq(FEE_RULE_DESC, feePlanRuleDesc));
		}
		// Keeping one row stops uniqueResult from throwing when several rules match. With no order
		// set, which of them comes back is not fixed.
		criteria.setMaxResults(1);
		return (FeePlanRule) criteria.uniqueResult();
	}

	/**
	 * Find whether bill is generated for fee plan rule by fee plan id.
	 *
	 * @param feePlanRuleId the fee plan rule id
	 * @return true if a bill exists for the rule
	 */
	@Override
	public Boolean findWhetherBillIsGeneratedForFeePlanRuleByFeePlanId(Long feePlanRuleId) {
		// Starts from BillHeader and walks from bill rule stages to their stage head
		// configuration, then to the rule stage it belongs to, and then to that stage's rule. The
		// result is true when at least one bill header reaches the given rule this way, and false
		// otherwise.
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));

		// The whole list of matching headers is fetched, and only its size is used.
		List<BillHeader> listOfBillHeaders = criteria.list();

		if (listOfBillHeaders.size() == 0)
			return false;

		return true;

	}

	/**
	 * Find fee plan rule by fee stage head configuration.
	 *
	 * @param feeStageHeadConfigurationId the fee stage head configuration id
	 * @return the fee plan rule
	 */

	@Override
	public FeePlanRule findFeePlanRuleByFeeStageHeadConfig(Long feeStageHeadConfigurationId) {
		Criteria criteria = getCriteria();

		// Inner joins drop rules without stages or stage head configurations; such rules could not
		// match the configuration id anyway.
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.INNER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, "feeStageHeadConfigurations", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("feeStageHeadConfigurations.id", feeStageHeadConfigurationId));
		// At most one row is read, so a rule reached through repeated rows still returns one
		// result. The result is null when no configuration has this id.
		criteria.setMaxResults(1);

		return (FeePlanRule) criteria.uniqueResult();

	}

	@Override
	public List<FeePlanRule> findAllInstallmentFeeRules(Long progBatchSeatId) {
		// Returns full rule entities for one program batch seat configuration that meet every
		// condition here: a Course execution stage, plan type Program, specific-person linking, a
		// stage head configuration with the INSTALLMENTS payment period, and a MAPPED, ACTIVE
		// plan.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		// The stage head configurations are joined under the alias feeStageHead, which is why the
		// payment period filter reads feeStageHead.paymentPeriod.
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, progBatchSeatId));
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));
		criteria.add(Restrictions.eq("feePlanType." + FPTYPE, PROGRAM));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feeStageHead.paymentPeriod", PaymentPeriod.INSTALLMENTS));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));

		// No distinct transform is set, so a rule that matches on several stage or configuration
		// rows can appear more than once in the list.
		return executeCriteria(criteria);

	}

	/**
	 * Find fee plan rules by fee plan and stage.
	 *
	 * @param planId         the plan id
	 * @param stageName      the stage name
	 * @param spectypeList   the fee specific link types
	 * @param schedulingDate the scheduling date
	 * @return the list
	 */

	@Override
	public List<FeePlanRule> findByFeePlanAndStage(Long planId, String stageName,
			List<FeeSpecificLinkType> spectypeList, Date schedulingDate) {
		// Selects ACTIVE rules of MAPPED, ACTIVE plans, narrowed by each optional argument that is
		// given: link types, stage name, plan id and the billing date of a submission schedule.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHead.feePlanSubmissionSchedules", "feePlanSubmissionSchedules",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		// A null or empty spectypeList adds no link type filter, so every link type passes.
		if (spectypeList != null && !spectypeList.isEmpty()) {
			criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, spectypeList));
		}
		if (stageName != null) {
			criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, stageName));
		}

		if (planId != null) {
			criteria.add(Restrictions.eq("feePlan.id", planId));
		}
		// Submission schedules hang off the stage head configurations, so a rule passes when any
		// of its schedules has this billing date.
		if (schedulingDate != null) {
			criteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", schedulingDate));
		}
		ProjectionList proList = Projections.projectionList();
		// The projection is the grouped rule id alone, which gives one row per distinct rule id.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}

	/**
	 * Returns ACTIVE specific-person or rule-based rules of MAPPED, ACTIVE Program plans. Each
	 * rule must have a Course execution stage and a stage flagged to generate bills for the
	 * payment schedule.
	 */
	@Override
	public List<FeePlanRule> findAllSpecificPersonFeeRules(Long progBatchSeatId, Long progBatchPeriodId) {
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);
		// The flag is tested on the joined stage rows, so a rule passes if any of its stages has
		// it set.
		criteria.add(Restrictions.eq("feePlanRuleStages" + ".whetherGenerateBillForPaymentSchedule", Boolean.TRUE));

		// Optional.ofNullable skips each filter when its id is null. With both ids null, rules of
		// every seat and period configuration come back.
		Optional.ofNullable(progBatchSeatId)
				.ifPresent(id -> criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, id)));
		Optional.ofNullable(progBatchPeriodId)
				.ifPresent(id -> criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_P_CONFIG_ID, id)));
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));
		criteria.add(Restrictions.eq("feePlanType." + FPTYPE, PROGRAM));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));

		// The joins to locations, stages and configurations repeat rules. DISTINCT_ROOT_ENTITY
		// folds them in memory into one entry per rule.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	/**
	 * Looks up one rule by plan code, rule description and program batch seat configuration id.
	 * The plan code is compared with feePlan.feePlanId, the plan's code string, not its numeric
	 * id.
	 */
	@Override
	public FeePlanRule getFeeRuleByDescription(String feeCode, String feeRuleDesc, Long programBatchSeatConfigurationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
				programBatchSeatConfigurationId));
		criteria.add(Restrictions.eq(FEE_RULE_DESC, feeRuleDesc));
		criteria.add(Restrictions.eq("feePlan.feePlanId", feeCode));

		// uniqueResult returns null when nothing matches and throws if the filters match two
		// different rules. Rows repeated through academy locations for the same rule are accepted.
		return (FeePlanRule) criteria.uniqueResult();
	}

	/**
	 * Searches ACTIVE specific-person or rule-based rules of MAPPED, ACTIVE plans. Each argument
	 * adds a filter only when given: plan id, plan type id, seat configuration id, academy
	 * location ids, and a name-or-code text.
	 */
	@Override
	public List<FeePlanRule> findAllSpecificRulesByFeePlan(Long pbstId, Long feePlanTypeId, Long feePlanId,
			List<Long> alIds, String feePlanNameOrCode) {

		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);

		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		}
		if (feePlanTypeId != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}

		if (pbstId != null) {
			criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, pbstId));
		}
		if (alIds != null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
		}
		// The text matches case-insensitively anywhere inside either the plan code or the plan
		// name. For example, "ab" matches a code "FP-AB-1" or a name "Lab fees". An empty string
		// adds no filter.
		if (feePlanNameOrCode != null && !feePlanNameOrCode.isEmpty()) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.ilike("feePlan.feePlanId", "%" + feePlanNameOrCode + "%"))
					.add(Restrictions.ilike("feePlan.feePlanName", "%" + feePlanNameOrCode + "%")));
		}

		// Distinct root entities mean each rule appears once, however many locations, stages or
		// configurations matched.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	/**
	 * Finds ACTIVE specific-person or rule-based rules with a Course execution stage in MAPPED,
	 * ACTIVE plans, either for one plan or, when planId is null, for all plans.
	 */
	@Override
	public List<FeePlanRule> findSpecificRuleByFeePlan(Long planId) {
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);
		if (planId != null) {
			criteria.add(Restrictions.eq("feePlan.id", planId));
		}

		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));

		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));

		ProjectionList proList = Projections.projectionList();
		// Only the rule id is projected, and it is grouped, so there is one row per distinct rule.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	/**
	 * Does the same lookup as findFeePlanRuleByFeeStageHeadConfig but for any of several
	 * configuration ids. When the ids belong to different rules, only one row is kept, and with no
	 * order set it may come from any of them.
	 */
	@Override
	public FeePlanRule findFeePlanRuleByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigurationIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.INNER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, "feeStageHeadConfigurations", JoinType.INNER_JOIN);

		criteria.add(Restrictions.in("feeStageHeadConfigurations.id", feeStageHeadConfigurationIds));
		criteria.setMaxResults(1);

		return (FeePlanRule) criteria.uniqueResult();
	}

	/**
	 * Lists NameValueModel entries that tie each rule to its plan and seat configuration, for
	 * Program plans with a Course execution stage. Seat configuration ids narrow the list when
	 * given; otherwise every seat configuration is included.
	 */
	@Override
	public List<NameValueModel> findAllSpecificPersonFeeRulesBySeatTypeIds(List<Long> seatTypeIDList) {
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);

		if (seatTypeIDList != null && !seatTypeIDList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", seatTypeIDList));
		}

		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));
		criteria.add(Restrictions.eq(F_P_T_FEE_PLAN_TYPE, PROGRAM));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		// Result fields: id holds the plan id, not the rule id; code holds the plan code; secondId
		// holds the seat configuration id; and value holds the rule description.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan" + ".id", "id");
		projections.put("feePlan" + ".feePlanId", "code");
		projections.put("programBatchSeatConfiguration" + ".id", "secondId");
		projections.put(FEE_RULE_DESC, "value");

		ProjectionList proList = Projections.projectionList();
		// The rule id is the grouping column and is passed to DAOUtil together with the map.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns TRUE when some other rule in the same plan already has this rule's description, and
	 * FALSE when no other rule does.
	 */
	@Override
	public Boolean whetherRuleNameIsUniqueInFeePlan(FeePlanRule feePlanRule) {
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(FEE_RULE_DESC, feePlanRule.getFeeRuleDesc()));
		// The rule itself is excluded by id, so an unchanged description on the same rule is not
		// counted.
		criteria.add(Restrictions.ne("id", feePlanRule.getId()));
		// The plan is read from the stored rule through findById, not from the passed object, so
		// the rule must already exist. For an unknown id, findById returns null and this line
		// throws a NullPointerException.
		criteria.add(Restrictions.eq(FEE_PLAN + ".id", findById(feePlanRule.getId()).getFeePlan().getId()));

		List<FeePlanRule> feePlanRules = executeCriteria(criteria);

		if (!feePlanRules.isEmpty()) {

			return Boolean.TRUE;

		} else {
			return Boolean.FALSE;

		}
	}

	/**
	 * Find host trans plan rules by plan id.
	 *
	 * @param planId1          the plan id 1
	 * @return the list
	 */
	@Override
	public List<Map> findHostelTransportFeePlanRules(Long planId1) {
		// Lists, as maps, the rules of ACTIVE plans whose plan type id is 3, optionally for a
		// single plan. The keys include feePlanRuleId, description, sequence, document flag,
		// status, link type and plan fields.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		// The plan type is matched by its numeric id 3, not by its name.
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		if (planId1 != null) {
			criteria.add(Restrictions.eq("feePlan.id", planId1));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanRuleId");
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		projections.put("feePlanSequence", "feePlanSequence");
		projections.put("documentRequired", "documentRequired");
		projections.put("status", "status");
		projections.put(FEE_SPEC_LINK_TYPE, FEE_SPEC_LINK_TYPE);
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlan.feePlanId", "generatedFeePlanId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanRule> findRulesForTermBillGenerationByProgBatchSeatTypeId(List<Long> progBatchSeatConfigIds) {
		// Loads full rules for term billing, with these joined: plan, persons covered with
		// students, currency, type and academy locations; stages with their stage head
		// configurations and submission schedules; and the stages' fee stage. Only ACTIVE rules of
		// MAPPED, ACTIVE plans are kept.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED, FP_PERSON_COVERED, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_CURRENCY, CURRENCY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, "feeStageHeadConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigs.feePlanSubmissionSchedules", "feePlanSubmissionSchedules",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		// NOT_APPLICABLE is admitted here as well, unlike the specific-rule searches, which allow
		// only SPECIFIC_PERSON and RULE_BASED.
		typeList.add(FeeSpecificLinkType.NOT_APPLICABLE);
		typeList.add(FeeSpecificLinkType.RULE_BASED);

		// Null or empty ids leave every seat configuration in.
		if (progBatchSeatConfigIds != null && !progBatchSeatConfigIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", progBatchSeatConfigIds));
		}

		// Stages are filtered on fee stage id 6 or 9, compared as plain numeric ids through the
		// feeStageMaster alias.
		List<Long> feeStageMasterIds = new ArrayList<>(0);
		feeStageMasterIds.add(6L);
		feeStageMasterIds.add(9L);
		criteria.add(Restrictions.in("feeStageMaster.id", feeStageMasterIds));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));

		// DISTINCT_ROOT_ENTITY folds the many joined rows back into one entry per rule.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanRule> findAllCourseServiceSpecificRulesByFeePlan(Long pbstId, Long feePlanTypeId, Long feePlanId,
			List<Long> alIds) {

		// Applies the same filters as findAllSpecificRulesByFeePlan without the name-or-code
		// search. It adds the requirement that some stage is flagged to generate bills for the
		// payment schedule.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);
		criteria.add(Restrictions.eq("feePlanRuleStages" + ".whetherGenerateBillForPaymentSchedule", Boolean.TRUE));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		}

		if (feePlanTypeId != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}

		if (pbstId != null) {
			criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, pbstId));
		}
		if (alIds != null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
		}

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	@Override
	public Long findFeePlanRuleIdByFeePlanRuleName(String feePlanRuleDesc) {
		// Returns the id of the first rule with this exact description across all plans. With no
		// order set, the choice among several matches is not fixed, and no match makes get(0)
		// throw an IndexOutOfBoundsException.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.add(Restrictions.eq(FEE_RULE_DESC, feePlanRuleDesc));
		FeePlanRule feePlanRule = (FeePlanRule) executeCriteria(criteria).get(0);
		return feePlanRule.getId();
	}

	@Override
	public FeePlanRule findAllSpecificProgramRuleByStudentId(PaymentTermModel paymentTermModel) {

		// Finds the specific-person rule with the highest id at the model's seat configuration.
		// The rule's plan must be a MAPPED, ACTIVE Program plan, and the rule needs a Course
		// execution stage. The student and plan filters apply only when the model carries those
		// ids.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_CURRENCY, CURRENCY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED, FP_PERSON_COVERED, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED_USER, "user", JoinType.LEFT_OUTER_JOIN);

		if (paymentTermModel.getStudentId() != null) {
			criteria.add(Restrictions.eq(USER_ID, paymentTermModel.getStudentId()));
		}
		if (paymentTermModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq(FEE_PLAN + ".id", paymentTermModel.getFeePlanId()));
		}

		// Unlike the student and plan filters, the seat configuration filter has no null check and
		// is always added.
		criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, paymentTermModel.getProgramBatchSeatConfigId()));
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));
		criteria.add(Restrictions.eq(F_P_T_FEE_PLAN_TYPE, PROGRAM));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		// Only stage head configurations without a parent fee head count, so a rule whose matching
		// configurations all have parents is left out.
		criteria.add(Restrictions.isNull(F_S_H_PARENT_F_H));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		// Ordering by id descending and keeping one row returns the rule with the largest id; for
		// example, matches with ids 12 and 40 give 40.
		criteria.addOrder(Order.desc("id"));

		criteria.setMaxResults(1);
		return (FeePlanRule) criteria.uniqueResult();

	}

	@Override
	public List<FeePlanRule> findAllSpecificRulesByStudentId(Long studentId, Long pbstId) {

		// Applies the same filters as findAllSpecificProgramRuleByStudentId, with student and seat
		// configuration both required, and returns every match instead of one.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_CURRENCY, CURRENCY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED, FP_PERSON_COVERED, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED_USER, "user", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(USER_ID, studentId));
		criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, pbstId));
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));
		criteria.add(Restrictions.eq(F_P_T_FEE_PLAN_TYPE, PROGRAM));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.isNull(F_S_H_PARENT_F_H));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		// Results are sorted ascending by the plan type's feePlanType text. No distinct transform
		// is set, so a rule may repeat once per matching joined row.
		criteria.addOrder(Order.asc("feePlanType." + FPTYPE));

		return executeCriteria(criteria);

	}

	@Override
	public List<FeePlanRule> findAllSpecificRuleByProgramBatchSeatType(Long progBatchSeatId) {

		// Lists ACTIVE specific-person rules of MAPPED, ACTIVE plans at one seat configuration
		// whose matching stage head configurations have no parent fee head. Student, stage name
		// and plan type are not filtered; the plan type is used only for ordering.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_CURRENCY, CURRENCY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED, FP_PERSON_COVERED, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED_USER, "user", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, progBatchSeatId));

		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.isNull(F_S_H_PARENT_F_H));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));

		criteria.addOrder(Order.asc("feePlanType." + FPTYPE));

		return executeCriteria(criteria);

	}

	@Override
	public FeePlanRule findByFeePlanRuleStageId(Long feePlanRuleStageId) {

		// Returns the rule that owns a given rule stage, with its stage head configurations and
		// their fee heads joined. DISTINCT_ROOT_ENTITY folds the repeated rows into one rule
		// before uniqueResult checks them, and null comes back for an unknown stage id.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (FeePlanRule) criteria.uniqueResult();
	}

	@Override
	public List<Map> findAllPlanRuleByFeePlanIds(Long planId, List<Long> planIds1) {
		// Returns rule listing maps across several plans, like findByCriteria but without payment
		// fields, course fields or paging.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages.feePlanStage", FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		// Null or empty planIds1 adds no filter, so rules of every plan are returned.
		if (planIds1 != null && !planIds1.isEmpty())
			criteria.add(Restrictions.in("feePlan.id", planIds1));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanRuleId");
		projections.put("stages.id", "feePlanRuleStageId");
		projections.put("stages.feePlanStage.id", "feePlanStageId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		projections.put("feePlanSequence", "feePlanSequence");
		projections.put("documentRequired", "documentRequired");
		projections.put("status", "status");
		projections.put(FEE_SPEC_LINK_TYPE, FEE_SPEC_LINK_TYPE);

		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlan.feePlanId", "generatedFeePlanId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanRule> findSpecificRuleByFeePlanForPpts(Long planId) {
		// Works the same as findSpecificRuleByFeePlan except that any stage name is accepted. The
		// result is one row per distinct rule id.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);
		if (planId != null) {
			criteria.add(Restrictions.eq("feePlan.id", planId));
		}

		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanRule> findAllSpecificRulesByFeePlanId(Long feePlanid) {
		// Returns every specific-person rule of one plan as full entities, without checking the
		// status of the rule or the plan.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq(FEE_PLAN + ".id", feePlanid));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanRule> findRulesByFeePlanIdandFeePlanType(Long feePlanid, List<Long> feePlanRuleIds) {
		// Loads full rules with stages, stage head configurations, fee stages and submission
		// schedules joined. The plan id and the rule id list each filter only when not null, and
		// DISTINCT_ROOT_ENTITY keeps one entry per rule.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_STAGE_HEAD + ".feePlanSubmissionSchedules", "feePlanSubmissionSchedules",
				JoinType.LEFT_OUTER_JOIN);
		if (feePlanid != null)
			criteria.add(Restrictions.eq("feePlan.id", feePlanid));
		if (feePlanRuleIds != null)
			criteria.add(Restrictions.in("id", feePlanRuleIds));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String feePlanRuleDesc) {
		// Returns the first rule in any plan whose description equals the argument, or null when
		// none does. With no order set, which of several matches is first is not fixed.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(FEE_RULE_DESC, feePlanRuleDesc));
		List<FeePlanRule> feePlanRules = executeCriteria(criteria);
		if (!feePlanRules.isEmpty()) {

			return feePlanRules.get(0);

		} else {
			return null;
		}

	}

	@Override
	public FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String feePlanRuleDesc, String planName) {
		// Narrows the description match to a plan with exactly this name. At most one row is read,
		// and the result is null when nothing matches.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(FEE_RULE_DESC, feePlanRuleDesc));
		criteria.add(Restrictions.eq("feePlan" + ".feePlanName", planName));
		criteria.setMaxResults(1);
		return (FeePlanRule) criteria.uniqueResult();
	}

	@Override
	public List<FeePlanRule> findForProrataBillingDone(Long studentId, Long progBatchSeatId) {

		// Lists, as full entities, the specific-person rules with prorata billing switched on that
		// cover this student at this seat configuration. Plan and rule status are not checked.
		Criteria criteria = getCriteria();
		criteria.createAlias(FP_PERSON_COVERED, FP_PERSON_COVERED, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_PERSON_COVERED_USER, "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_CURRENCY, CURRENCY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(USER_ID, studentId));
		criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, progBatchSeatId));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("whetherProrataBilling", Boolean.TRUE));

		return executeCriteria(criteria);
	}

	@Override
	public Boolean whetherPaymentGroupAndTermAvailableInFeePlan(Long feePlanId, Long paymentGroupId, Long paymentTermId) {
		// Returns true when any rule matches all the given filters among plan, payment group and
		// payment term. Each null argument drops its filter, so with all three null the answer is
		// true whenever any rule exists.
		Criteria criteria = getCriteria();
		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);

		if (paymentGroupId != null)
			criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		if (paymentTermId != null)
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		if (feePlanId != null)
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		List<FeePlanRule> listOfFeePlanRules = criteria.list();

		if (listOfFeePlanRules.size() == 0)
			return false;
		else
			return true;

	}

	@Override
	public List<FeePlanRule> findFeeRulesByPaymentGroupAndTermId(Long paymentGroupId, Long paymentTermId,
			Long programBatchSeatConfigId, List<Long> courseIds) {
		// Lists ACTIVE specific-person rules of MAPPED, ACTIVE plans, filtered by the rule's
		// payment group and term, seat configuration and course ids, each used only when given.
		// DISTINCT_ROOT_ENTITY keeps one entry per rule.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// Seat configuration and course are both reached through the plan's academy locations, so
		// the same location row must satisfy both filters.
		criteria.createAlias(FPACADEMY_LOCATIONS + ".course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);

		if (paymentGroupId != null)
			criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		if (paymentTermId != null)
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		if (programBatchSeatConfigId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));

		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanRule> findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(Long paymentGroupId, Long paymentTermId, Long programBatchSeatConfigId, List<Long> courseIds, String enrollCourseStatus) {
		// Works like findFeeRulesByPaymentGroupAndTermId with stages also joined, but sets no
		// distinct transform, so a rule may repeat once per matching row.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);

		if (paymentGroupId != null)
			criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		if (paymentTermId != null)
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		if (programBatchSeatConfigId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));

		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));

		// A non-null enrollCourseStatus is used as a stage name and also requires that stage's fee
		// plan type id to be 4. With null, stages are not filtered at all.
		if(enrollCourseStatus!=null) {
			criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, enrollCourseStatus));
			criteria.add(Restrictions.eq("feePlanStage.feePlanType."+"id", 4l));
		}
			
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));

		return executeCriteria(criteria);
	}

	@Override
	public Long getFeePlanIdByFeePlanRuleId(Long feePlanRuleId) {
		// Returns the plan id of a rule, or -1 when no rule matches.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		// A null rule id adds no filter, so whichever row comes first decides the plan id
		// returned.
		if (feePlanRuleId != null) {
			criteria.add(Restrictions.eq("id", feePlanRuleId));
		}
		criteria.setProjection(Projections.property("feePlan.id"));
		// At most one row is read, so the list below has size 0 or 1.
		criteria.setMaxResults(1);

		List<Long> userIdList = criteria.list();
		if (userIdList.size() == 1) {
			return userIdList.get(0);
		}
		return -1L;

	}

	@Override
	public FeePlanRule findForRepetationStage(Integer enrollmentSequence, Long feeAccountingPeriodId, Long courseId) {

		// Returns the first ACTIVE rule of a MAPPED, ACTIVE plan matching the given enrollment
		// number, accounting period and course, each used only when not null. The result is null
		// when nothing matches.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The period is reached through the seat configuration's batch, so feeAccountingPeriodId
		// is compared with the ids of that batch's period configurations.
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		if (enrollmentSequence != null)
			criteria.add(Restrictions.eq("enrollmentNumber", enrollmentSequence));
		if (feeAccountingPeriodId != null)
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", feeAccountingPeriodId));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		List<FeePlanRule> feePlanRules = executeCriteria(criteria);
		if (!feePlanRules.isEmpty() && feePlanRules.size() >= 1) {
			return feePlanRules.get(0);
		} else {
			return null;
		}

	}

	@Override
	public List<FeePlanRule> updateFeePlanRuleOnlineReqByCourseFeeDefinationId(Long COurseFeeDefinationId) {

		// Only reads: it returns the rules whose plan links to this course fee definition, or
		// every rule when the id is null. No rule is changed here.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN + ".courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);

		if (COurseFeeDefinationId != null) {
			criteria.add(Restrictions.eq("courseFeeDefination" + ".id", COurseFeeDefinationId));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanPersonImportModel> findAllSpecificRules(Long pbstId, Long feePlanTypeId, Long feePlanId,
															   List<Long> alIds, String feePlanNameOrCode) {

		// Applies the same filters as findAllCourseServiceSpecificRulesByFeePlan plus the
		// name-or-code search of findAllSpecificRulesByFeePlan, but projects the result into
		// import models instead of entities.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);
		criteria.add(Restrictions.eq("feePlanRuleStages" + ".whetherGenerateBillForPaymentSchedule", Boolean.TRUE));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		}
		if (feePlanTypeId != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}

		if (pbstId != null) {
			criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, pbstId));
		}
		if (alIds != null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
		}
		if (feePlanNameOrCode != null && !feePlanNameOrCode.isEmpty()) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.ilike("feePlan.feePlanId", "%" + feePlanNameOrCode + "%"))
					.add(Restrictions.ilike("feePlan.feePlanName", "%" + feePlanNameOrCode + "%")));
		}

		// Model fields: feePlanId receives the plan code string, feePlanRule the rule description,
		// and pbstId the academy location's seat configuration id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan" + ".feePlanId", "feePlanId");
		projections.put(FEE_RULE_DESC, "feePlanRule");
		projections.put("feePlanAcademyLocations" + ".programBatchSeatConfiguration" + ".id", "pbstId");

        DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public FeePlanRule findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long courseId, Long progBatchSeatConfigId, Long paymentTermId) {
		// Returns the first specific-person rule with a Course enrollment stage in a MAPPED,
		// ACTIVE plan for the given course, seat configuration and payment term. Each null
		// argument drops its filter, and the rule's own status is not checked.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);

		if (paymentTermId != null)
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		if (progBatchSeatConfigId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatConfigId));

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, "Course enrollment"));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		
		// Rows are unordered and not made distinct, so when several rules match, which one comes
		// first is not fixed.
		List<FeePlanRule> feePlanRules = executeCriteria(criteria);
		if (!feePlanRules.isEmpty() && feePlanRules.size() >= 1) {
			return feePlanRules.get(0);
		} else {
			return null;
		}

	}

	@Override
	public FeePlanRule findRepeatFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long courseId,
			Long progBatchSeatConfigId, Long paymentTermId) {
		// Does the same lookup as findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId but for
		// the Repetition stage, returning the first match or null.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FPACADEMY_LOCATIONS + ".course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);

		if (paymentTermId != null)
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		if (progBatchSeatConfigId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatConfigId));

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, "Repetition"));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq(FEE_SPEC_LINK_TYPE, FeeSpecificLinkType.SPECIFIC_PERSON));
		
		List<FeePlanRule> feePlanRules = executeCriteria(criteria);
		if (!feePlanRules.isEmpty() && feePlanRules.size() >= 1) {
			return feePlanRules.get(0);
		} else {
			return null;
		}

	}
	
	/**
	 * Returns a whole rule of the given plan, not just its id.
	 */
	@Override
	public FeePlanRule findRuleIdByFeePlanId(Long id) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		
		if(id!=null) {
			criteria.add(Restrictions.eq(FEE_PLAN + ".id", id));
		}
		
		// With a null id no filter is added. When more than one rule matches, only one row is
		// kept, and with no order set which rule that is is not fixed.
		criteria.setMaxResults(1);
		return (FeePlanRule) criteria.uniqueResult();
		
		
	}
	
	/**
	 * Runs the same query as findByFeePlanRuleStageId: the rule that owns this rule stage, as one
	 * distinct entity, or null.
	 */
	@Override
	public FeePlanRule findFeePlanRuleByFeePlanRuleStageId(Long feePlanRulestageId) {
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRulestageId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (FeePlanRule) criteria.uniqueResult();
	}
	
	@Override
	public List<FeePlanRule> findFeePlanRulesByPaymentGroupIdAndPaymentTermId(Long paymentGroupId, Long paymentTermId) {
		
		// Matches payment group and term on the stage head configurations, through their
		// paymentGroupId and paymentTermId associations, not on the rule's own paymentGroup and
		// paymentTerm used by other methods.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN_RULE_STAGES,"feePlanRuleStage" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feeStageHeadConfig.paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentGroupId.id", paymentGroupId));
		criteria.add(Restrictions.eq("paymentTermId.id", paymentTermId));
	
		// Both ids are always applied. No distinct transform is set, so a rule with several
		// matching configurations appears once per match.
		return executeCriteria(criteria);		
	}
	
	@Override
	public List<Map> findAllFeePlanRuleByFeePlanId(Long planId1) {
		// Gives a map for each ACTIVE rule of a plan that has a Course execution stage, holding
		// feePlanRuleId, description, sequence and feeAmount.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages" + ".feePlanStage", FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages" + ".feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", planId1));
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanRuleId");
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		projections.put("feePlanSequence", "feePlanSequence");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		// feeAmount is the sum over the stage head configurations of the rule's Course execution
		// stages; configurations of 1000 and 250 give 1250. A stage with no configuration adds
		// only nulls, so if no configuration exists the rule's feeAmount is null.
		proList.add(Projections.sum("feeStageHeadConfiguration.feeAmount"), "feeAmount");

		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAllFeePlanRuleByFeePlanIdDefaultStage(Long planId1) {
		// Computes the same per-rule fee total as findAllFeePlanRuleByFeePlanId, but over stages
		// named Default stage.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages" + ".feePlanStage", FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages" + ".feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", planId1));
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, "Default stage"));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanRuleId");
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);
		projections.put("feePlanSequence", "feePlanSequence");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.sum("feeStageHeadConfiguration.feeAmount"), "feeAmount");

		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}


	@Override
	public List<FeePlanRule> findAllRuleByFeePlanId(Long feePlanId) {
	
		// Returns the full rules of one plan, or every rule when feePlanId is null, without status
		// checks.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		
	 if(feePlanId!=null)
		criteria.add(Restrictions.eq(FEE_PLAN + ".id", feePlanId));
	return criteria.list();
		
	}

	@Override
	public List<FeePlanRule> findAllFeePlanRulesByFeePlanId(Long feePlanId) {
		// Returns, as full entities, the ACTIVE rules of a plan whose plan is MAPPED. The plan's
		// own status is not checked.
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(FEE_PLAN + ".id",feePlanId));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		ProjectionList projections = Projections.projectionList();
		projections.add(Projections.property("id"), "feePlanRuleId");
		projections.add(Projections.property("rule"), "rule");
		projections.add(Projections.groupProperty("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findNameValueByfeePlanIds(List<Long> categoryIds) {
		// Builds WSNameValue entries for the ACTIVE rules of the given plans. id is the rule id,
		// categoryId the plan id, sequence the rule sequence, and itemValue the description.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages.feePlanStage", FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseRepetitionFeeDefination", "courseFeeRep", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDef", JoinType.LEFT_OUTER_JOIN);
		
		// An empty id list becomes the always-false SQL 1=0, so the query returns no rows instead
		// of building an in clause with no values. A null list throws a NullPointerException on
		// isEmpty.
		criteria.add(categoryIds.isEmpty() ? Restrictions.sqlRestriction("1=0")
				: Restrictions.in("feePlan.id", categoryIds));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlan.id", "categoryId");
		projections.put("feePlanSequence", "sequence");
		projections.put(FEE_RULE_DESC, "itemValue");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public WSFeePlanRule findFeePlanRulesByFeePlanIdAndSequence(Long id, Integer ruleSeq) {
		// Fetches the ACTIVE rule with a given sequence number in a plan, as a WSFeePlanRule bean,
		// or null when there is none.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages.feePlanStage", FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseRepetitionFeeDefination", "courseFeeRep", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDef", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("feePlan.id",id));
		criteria.add(Restrictions.eq("feePlanSequence", ruleSeq));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
 
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The plan id is placed in the bean's dueDays field; feePlanSequence and feeRuleDesc keep
		// their own names.
		projections.put("feePlan.id", "dueDays");
		projections.put("feePlanSequence", "feePlanSequence");
		projections.put("feeRuleDesc", "feeRuleDesc");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeePlanRule.class);

		// Grouping on the rule id gives one bean per rule, so uniqueResult throws when two rules
		// in the plan share the sequence.
		return (WSFeePlanRule) criteria.uniqueResult();

	}

	@Override
	public FeePlanRule findAllSpecificPersonFeeRulesByDesc(Long pbstId, Long planId, String feeRuleDesc) {
		// Finds one rule by description among rules that meet the same filters as
		// findAllSpecificPersonFeeRules.
		Criteria criteria = getCriteria();

		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPTYPE, FPTYPE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_FPACADEMY_LOCATIONS, FPACADEMY_LOCATIONS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, FEE_PLAN_RULE_STAGES, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, FEE_STAGE_HEAD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);

		List<FeeSpecificLinkType> typeList = new ArrayList<>(0);
		typeList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		typeList.add(FeeSpecificLinkType.RULE_BASED);
		criteria.add(Restrictions.eq("feePlanRuleStages" + ".whetherGenerateBillForPaymentSchedule", Boolean.TRUE));
		// The description matches case-insensitively but in full: "Tuition" matches "tuition" but
		// not "Tuition fee".
		criteria.add(Restrictions.ilike("feeRuleDesc", feeRuleDesc, MatchMode.EXACT));

		Optional.ofNullable(pbstId)
				.ifPresent(id -> criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_S_CONFIG_ID, id)));
		// The planId argument, when given, is compared with the academy location's
		// progBatchPeriodConfig id.
		Optional.ofNullable(planId)
				.ifPresent(id -> criteria.add(Restrictions.eq(FP_ACADEMYLOC_P_B_P_CONFIG_ID, id)));
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, COURSE_EXECUTION));
		criteria.add(Restrictions.eq("feePlanType." + FPTYPE, PROGRAM));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.in(FEE_SPEC_LINK_TYPE, typeList));
		criteria.add(Restrictions.eq(FP_MAPPING_STATUS, MappingStatus.MAPPED));
		criteria.add(Restrictions.eq(FP_FP_STATUS, FeePlanStatus.ACTIVE));

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// The limit applies to SQL rows before the distinct transform, so a single row is read,
		// and uniqueResult returns that rule or null.
		criteria.setMaxResults(1);
		return (FeePlanRule) criteria.uniqueResult();
	}

	@Override
	public List<Map> findFeePlanRuleForBillTemplateById(Long id) {
		// Maps each ACTIVE rule of a plan to its stage id, fee stage id, stage name and
		// description, grouped on the rule id.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stages.feePlanStage", FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_GROUP, PAYMENT_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PAYMENT_TERM, PAYMENT_TERM, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseRepetitionFeeDefination", "courseFeeRep", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDef", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlan.id", id));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanRuleId");
		projections.put("stages.id", "feePlanRuleStageId");
		projections.put("stages.feePlanStage.id", "feePlanStageId");
		projections.put(FP_STAGE + ".stageName", "stageName");
		projections.put(FEE_RULE_DESC, FEE_RULE_DESC);

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	public Long findCostCenterIdByFeePlanRuleId(List<Long> feePlanRuleIds) {
		// Returns one cost centre id used by the stage head configurations of the given rules'
		// Course enrollment stages, or null when none of them has a cost centre.
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias(FEE_PLAN_RULE_STAGES, "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
	
		criteria.createAlias(FP_RULE_STAGE_HEAD_CONFIG_4_FPRSID, "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FP_RULE_STAGE_FP_STAGE, FP_STAGE, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq(FP_STAGE_STAGENAME, "Course enrollment"));
		criteria.add(Restrictions.in( "id",feePlanRuleIds));
		criteria.add(Restrictions.isNotNull( "costCentre.id"));
		// Grouping on the cost centre id makes each row a distinct id. With the limit of one and
		// no order set, which id is returned among several is not fixed.
		criteria.setProjection(Projections.groupProperty("costCentre.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("costCentre.id", "costCenterId");
		criteria.setMaxResults(1);
		
		return (Long) criteria.uniqueResult();

	}

}

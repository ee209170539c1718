package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over fee stage head configurations. Most methods project into model
 * beans rather than returning entities.
 */
@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

	@Override
	public List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByPlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		// The joins are outer, but the fee plan id filter keeps only rows whose chain reaches a
		// plan with that id.
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		return executeCriteria(criteria);
	}

	@Override
	public Map<String, Long> findHeadsNameByFeePlanRuleId() {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanName", "Intellimali"));
		// Only configurations without a parent fee head, i.e. top-level heads, are mapped.
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> data = executeCriteria(criteria);
		// Keyed by head name. If two configurations share a head name, the later row overwrites
		// the earlier id.
		Map mappedData = new HashMap<>();
		data.forEach(row -> {
			mappedData.put((String) row.get("feeHeadName"), (Long) row.get("id"));
		});
		return mappedData;
	}

	@Override
	public Long findFeeStageHeadConfigId(Long feeHeadId, Long costCentreId, Long poetMasterDetailId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
		// A cost centre id takes precedence. The poet master detail id is used only when the cost
		// centre id is null.
		if (costCentreId != null) {
			criteria.add(Restrictions.eq("costCentre.id", costCentreId));
		} else {
			criteria.add(Restrictions.eq("poetMasterDetails.id", poetMasterDetailId));
		}
		// Limiting to one row keeps uniqueResult from failing when several configurations match.
		// Null is returned when none match.
		criteria.setMaxResults(1);
		return (Long) criteria.setProjection(Projections.property("id")).uniqueResult();
	}

	@Override
	public Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIdsPatch(List<Long> studentId, Long billId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.programBatchSeatConfig", "pbst", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		// Bills in CANCELLED status are excluded by a NOT IN over this single-element list.
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.CANCELLED);

		criteria.add(Restrictions.not(Restrictions.in("billHeader.billStatus", billStatus)));
		// Only fee plans whose type id is 2 are considered.
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.in("student.id", studentId));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		criteria.add(Restrictions.eq("refundDrool", "SU_PROGRAM_FEES_REFUND_RULE"));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("billHeader.id", billId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		// Several aliases do not match their source. feeHeadId receives the program batch seat
		// config id, stageId the bill header id, remark the refund rule name and iauId the academy
		// location id. Callers read these bean fields with those meanings.
		projections.put("billFeePlanRuleStages.feeAmount", "feeAmount");// Actual Bill Amount
		projections.put("billFeePlanRuleStages.discountAmount", "feeDiscountAmount");
		projections.put("billFeePlanRuleStages.adjustedAmount", "feeAdjustedAmount");
		projections.put("pbst.id", "feeHeadId");// Program Batch Seat Id
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		projections.put("billHeader.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");

		ProjectionList projectionList = Projections.projectionList();
		// The list handed to DAOUtil already holds a group-by on the configuration id.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

		List<FeeStageHeadConfigurationModel> feeStageHeadConfigList = executeCriteria(criteria);
		Map<Long, List<FeeStageHeadConfigurationModel>> newMap = new HashMap<>();
		// Groups the rows by student id. Within each student's list, rows keep the order the query
		// returned them in.
		feeStageHeadConfigList.stream().forEach(action -> {
			if (newMap.containsKey(action.getStudentId())) {
				List<FeeStageHeadConfigurationModel> list = newMap.get(action.getStudentId());
				list.add(action);
			} else {
				List<FeeStageHeadConfigurationModel> newList = new ArrayList<>();
				newList.add(action);
				newMap.put(action.getStudentId(), newList);
			}
		});
		return newMap;
	}

	@Override
	public List<WSNameValueModel> findFeeHeadAndAmountByProgramIdPatch(Long billId) {

		// Only bill stages whose grouping head name is one of these exact strings are returned.
		List<String> FeeHeadNames = Arrays.asList("Study FEES", "MODULE COST", "PROGRAM COST", "Cost of Program", "Study Fees Payable", "Study Fees");

		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The alias "feeHead" is bound to the grouping fee head, not to the configuration's own
		// feeHead. The name filter below therefore matches grouping heads.
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// A null billId leaves the bill unrestricted, so matching stages from every bill are
		// returned.
		if (billId != null) {
			criteria.add(Restrictions.eq("billHeader.id", billId));
		}
		criteria.add(Restrictions.in("feeHead.feeHeadName", FeeHeadNames));
		ProjectionList projectionList = Projections.projectionList();
		// The aliases must match WSNameValueModel property names, because aliasToBean sets them by
		// name.
		projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
		projectionList.add(Projections.property("feeAmount"), "doubleValue");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanModel> findAmountforLevyFees(Long pbstId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		// A null pbstId leaves the program batch seat config unrestricted.
		if (pbstId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		// Only top-level heads, those without a parent fee head, are returned.
		criteria.add(Restrictions.isNull("parentFeeHead"));
		// Rows are ordered by fee plan id so entries of the same plan come together.
		criteria.addOrder(Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		// Only stages flagged to generate bills for late admission are included.
		criteria.add(Restrictions.eq("feePlanRuleStages.whetherGeneratebillsForStdLateAdm", Boolean.TRUE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		// A null visibility flag counts as visible.
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("paymentTerm.name", "paymentTerm");
		projections.put("id", "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeAmount", "feeAmount");
		projections.put("feePlan.id", "feeplanId");
		projections.put("feePlanAcademyLocations.course.id", "courseId");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria dataListCriteria, Long feePlanId,
			String stageName, Long studentId, String billedUserType, Long id, String feePlanType, Long programBatchSeatConfigId,
			Long feePlanRuleStageId, Long progBatchPeriodConfigId) {
		List<FeeStageHeadConfigurationModel> list = new ArrayList<>();
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "personCovered", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "headConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("headConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("headConfig.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		// The student filter applies only when no fee plan type name is given. When a type name is
		// given, the plan type filter below replaces it.
		if (StringUtils.isBlank(feePlanType)) {
			criteria.add(Restrictions.eq("personCovered.user.id", studentId));
		}
		if (StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (programBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
		}
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.progBatchPeriodConfig.id", progBatchPeriodConfigId));
		}
		// The billed user type is compared without regard to case, and only "Student" or
		// "Applicant" adds a filter. Any other value, or a null id, leaves the person filter
		// unset.
		if (id != null && StringUtils.isNotBlank(billedUserType)) {
			if (billedUserType.equalsIgnoreCase("Student")) {
				criteria.add(Restrictions.eq("personCovered.user.id", id));
			} else if (billedUserType.equalsIgnoreCase("Applicant")) {
				criteria.add(Restrictions.eq("personCovered.applicant.id", id));
			}
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeplanId");
		projections.put("feePlanName", "feePlanName");
		projections.put("billHeader.billNo", "billNo");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feePlanRuleStages.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("headConfig.paymentPeriod", "paymentPeriod");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("courseFeeDefination.id", "courseFeeDefinitionId");
		projections.put("courseRepetitionFeeDefination.id", "courseFeeRepId");
		ProjectionList projectionList = Projections.projectionList();
		// One row per fee plan rule, with the head amounts under it summed. For example, a rule
		// whose heads carry 100 and 50 yields a single row with feeAmount 150.
		projectionList.add(Projections.groupProperty("feePlanRules.id"));
		projectionList.add(Projections.sum("headConfig.feeAmount"), "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

		// Pagination is added only when a DataListCriteria is supplied; otherwise all grouped rows
		// are returned.
		if (dataListCriteria != null) {
			// Populate criteria with pagination parameters
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		list = executeCriteria(criteria);
		// When the person-specific query finds nothing, this second query is run instead. It has
		// no persons-covered join, so studentId, id and billedUserType are ignored here. It has no
		// course fee definition joins either, so courseFeeDefinitionId and courseFeeRepId stay
		// unset in its rows. Pagination is applied to whichever query produces the returned list.
		if (list.size() == 0) {
			Criteria criteria2 = getCriteria(FeePlan.class);
			criteria2.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);

			criteria2.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "headConfig",
					JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("headConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("headConfig.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
			if (feePlanId != null) {
				criteria2.add(Restrictions.eq("id", feePlanId));
			}
			if (StringUtils.isNotBlank(stageName)) {
				criteria2.add(Restrictions.eq("feePlanStage.stageName", stageName));
			}
			criteria2.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
			criteria2.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
			// A given rule stage id restricts to that stage and to RULE_BASED rules; without it,
			// only NOT_APPLICABLE rules qualify.
			if (feePlanRuleStageId != null) {
				criteria2.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
				criteria2.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.RULE_BASED));
			} else {
				criteria2.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
			}
			if (StringUtils.isNotBlank(feePlanType)) {
				criteria2.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
			}
			if (programBatchSeatConfigId != null) {
				criteria2.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
			}
			if (progBatchPeriodConfigId != null) {
				criteria2.add(Restrictions.eq("feePlanAcademyLocations.progBatchPeriodConfig.id", progBatchPeriodConfigId));
			}

			Map<String, String> projections2 = DAOUtil.getProjectionInstance();
			projections2.put("id", "feeplanId");
			projections2.put("feePlanName", "feePlanName");
			projections2.put("billHeader.billNo", "billNo");
			projections2.put("feePlanStage.stageName", "stageName");
			projections2.put("feePlanRules.feePlanSequence", "feePlanSequence");
			projections2.put("feeHead.id", "feeHeadId");
			projections2.put("feePlanRuleStages.id", "stageId");
			projections2.put("feeHead.feeHeadName", "feeHeadName");
			projections2.put("headConfig.paymentPeriod", "paymentPeriod");
			projections2.put("feePlanRules.id", "feePlanRuleId");
			ProjectionList projectionList2 = Projections.projectionList();
			projectionList2.add(Projections.groupProperty("feePlanRules.id"));
			projectionList2.add(Projections.sum("headConfig.feeAmount"), "feeAmount");
			DAOUtil.transformResultListToBeanClass(criteria2, projections2, projectionList2, FeeStageHeadConfigurationModel.class);

			if (dataListCriteria != null) {
				// Populate criteria with pagination parameters
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria2);
			}
			list = executeCriteria(criteria2);
		}

		return list;

	}

	@Override
	public List<Long> findIdsByBillId(List<Long> billIds) {
		// Returning early avoids building an IN clause over an empty or null list. The caller gets
		// an immutable empty list.
		if (billIds == null || billIds.isEmpty()) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("billFeePlanRuleStages.billHeader.id", billIds));
		// Distinct, because a configuration linked to several bill stages of the given bills would
		// otherwise appear once per stage.
		criteria.setProjection(Projections.distinct(Projections.property("id")));

		return executeCriteria(criteria);
	}

}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Fee plan DAO implementation: query methods that look up fee plans, their rules and
 * stages, and related application and fee data.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

	@Override
	public MultiMap findAllAdmissionApplicationDetailsByWithoutFeePlanConsolidated(List<String> stageName,
			String feePlanType, List<Long> applicationId) {	
		Criteria criteria = getCriteria(Application.class);
		// Outer joins keep applications that have no form, program or person, with those projected
		// fields left null.
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "applicationPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no id filter, so every application is returned.
		if (CollectionUtils.isNotEmpty(applicationId)) {
			criteria.add(Restrictions.in("id", applicationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.id", "seatTypeId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("id", "applicationId");
		projections.put("applicationPerson.printName", "printName");
		projections.put("code", "applicationCode");
		projections.put("seatType.seatName", "seatName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("applicationForm.token", "token");
		projections.put("applicationPrograms.id", "applicationProgramId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionApplicationListingDetails.class);

		List<AdmissionApplicationListingDetails> list = executeCriteria(criteria );
		// Keyed by application id, with one value per joined application program row. An
		// application with two programs maps to two detail objects.
		MultiMap map = new MultiValueMap( );
		list.forEach(a->map.put(a.getApplicationId(), a)); 
		return map;
	}

	@Override
	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIds(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		// The Boolean is unboxed here, so callers must pass a non-null value. Filtering on the
		// left-joined head configurations keeps only plans with at least one refundable head
		// configuration.
		if(isRefundable) {
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		// Unlike the optional filters elsewhere, this one is always applied.
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		List<Long> feePlanTypeIds = new ArrayList<>(0);
		feePlanTypeIds.add(Long.valueOf(2L));
		feePlanTypeIds.add(Long.valueOf(3L));
		List<String> stageNames = new ArrayList<>(0);
		stageNames.add("Default stage");
		stageNames.add("Course execution");
		criteria.add(Restrictions.in("feePlanType.id", feePlanTypeIds));
		criteria.add(Restrictions.in("feePlanStage.stageName", stageNames));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		// The collection joins return one row per matching rule stage and location. This collapses
		// them in memory so each fee plan appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, WSApplicationPortalFee> findAmountByPBSTAndStageByIds(Set<Long> programBatchSeatIds,
			String stageName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		// Only active rules that are not linked to a specific fee entity contribute amounts.
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatIds));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeId");
		projections.put("currency.currencyCode", "currencyValue");
		projections.put("currency.id", "currencyId");

		// Amounts and discounts are summed per rule stage and seat configuration pair. The
		// projections above supply the other bean properties.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "amount");
		projectionList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSApplicationPortalFee.class);

		List<WSApplicationPortalFee> list = executeCriteria(criteria);

		Map<Long, WSApplicationPortalFee> map = new HashMap<>();
		// Several rows can share a seat configuration because the query also groups by rule stage.
		// Each put replaces the earlier entry, so only the last row returned for a seat
		// configuration is kept.
		list.forEach(a -> {
			WSApplicationPortalFee fee = map.put(a.getProgramBatchSeatTypeId(), a);
		});
		return map;
	}

	@Override
	public Long isDuplicateFeePlanName(Long id, String feePlanName) {
		Criteria criteria = getCriteria();
		// When updating an existing plan, it is excluded so its own name does not count as a
		// duplicate. A null id checks against all plans.
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		criteria.add(Restrictions.eq("feePlanName", feePlanName));
		criteria.setProjection(Projections.rowCount());
		// Returns the number of other plans with this name. 0 means the name is free.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public FeePlan findFeePlanByFeePlanName(String feePlanName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlanName", feePlanName));
		List<FeePlan> feePlans = executeCriteria(criteria);
		// With no ordering, any one of several plans sharing the name may be returned. Returns
		// null when none match.
		if (!feePlans.isEmpty()) {
			return feePlans.get(0);
		}
		return null;
	}
 

	@Override
	public Map<Long, FeePlan> findForStudentCourseEnrollmentAutoBillingJob() {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanBillings", "feePlanBillings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		// Only hidden plans qualify here, while the listing methods treat a null isVisible as
		// visible.
		criteria.add(Restrictions.eq("isVisible", false));
		criteria.add(Restrictions.eq("feePlanType.id", 4l));
		criteria.add(Restrictions.eq("feePlanBillings.billingDone", false));
		// The billing date must be strictly earlier than the current time, and that billing must
		// not be done yet.
		criteria.add(Restrictions.lt("feePlanBillings.dateOfBilling", new Date()));
		List<FeePlan> listOfMap = executeCriteria(criteria);
		// The billing join can repeat a plan once per pending billing. Keying by id keeps each
		// plan once.
		Map<Long, FeePlan> coursefeePlan = new HashMap<>(0);
		for(FeePlan map : listOfMap) {
			coursefeePlan.put(map.getId(), map);
		}
		return coursefeePlan;
	}

	@Override
	public List<Map> findAllFeePlansNames(Long feePlanTypeId, List<Long> feePlanIds, Long logggedInAL) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		if (feePlanTypeId != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if (feePlanIds != null && !feePlanIds.isEmpty()) {
			criteria.add(Restrictions.in("id", feePlanIds));
		}
		// For a logged-in location, a plan is listed if it is linked to that location or not
		// mapped to any location at all.
		if(logggedInAL != null) {
			criteria.add(	Restrictions.disjunction()
					.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", logggedInAL))
					.add(Restrictions.eq("mappingStatus", MappingStatus.UNMAPPED))
					);
		}
		// A null isVisible is treated as visible.
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanId", "feePlanId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllFeePlanWithPendingAndValidFormDatePassed() {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.PENDING));
		// Plans without a start date are never picked. Those starting exactly now are included.
		criteria.add(Restrictions.isNotNull("validFrom"));
		criteria.add(Restrictions.le("validFrom", new Date()));
		// No distinct transformer is set, so a plan with several rule stages or head
		// configurations may appear more than once.
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllCourseFeePlansByProgBatchSeatType(List<Long> coursesIds, List<Long> pbstIds,Boolean isRefundable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		// The Boolean is unboxed, so it must be non-null. When true, only plans with a refundable
		// head configuration remain.
		if(isRefundable) {
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		// A null or empty list adds no course filter. The same holds for the seat configuration
		// ids below.
		if(coursesIds != null && !coursesIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", coursesIds));
		}
		if(pbstIds != null && !pbstIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		}
		
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course enrollment"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		// The joined collections repeat each plan once per matching row. This keeps one instance
		// per plan.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanDetailModel> findApplicationFeePlanByPBSTIdAndALId(Long pbstId, Long alId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "fpal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fpal.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fpal.programBatchSeatConfiguration", "pbsc", JoinType.LEFT_OUTER_JOIN);
		// Both ids are compared with eq, so a plan must be linked to this exact location and seat
		// configuration through the same academy location row.
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("pbsc.id", pbstId));
		criteria.add(Restrictions.eq("feePlanType.id", 1L));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("currency.id", "currencyId");
		projections.put("feePlanStage.id", "feePlanStageId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("id", "feePlanId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanDetailModel.class);
		return executeCriteria(criteria);
	}

}

package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.BillGenerationModel;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over fee plans. Several methods project rows into flat model beans
 * instead of returning loaded entities.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {
	@Override
	public FeePlan findApplicationFeePlanByPBSTId(Long pbstId) {
		Criteria criteria = getCriteria();
		// These are inner joins. A plan missing a currency, type or seat configuration link never
		// matches.
		criteria.createAlias("currency", "currency");
		criteria.createAlias("feePlanType", "fpt");
		criteria.createAlias("feePlanAcademyLocations", "fpal");
		criteria.createAlias("fpal.programBatchSeatConfiguration", "pbsc");
		criteria.add(Restrictions.eq("pbsc.id", pbstId));
		criteria.add(Restrictions.eq("fpt.feePlanType", "Application"));
		List<FeePlan> feePlans = executeCriteria(criteria);
		// Only the first match is returned and no ordering is set, so with several matches the
		// choice is not fixed. The method returns null when nothing matches.
		if (!feePlans.isEmpty()) {
			return feePlans.get(0);
		}
		return null;
	}

	@Override
	public List<FeePlan> findApplicationFeePlanByPBSTIdForSunshine(Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency");
		criteria.createAlias("feePlanType", "fpt");
		criteria.createAlias("feePlanAcademyLocations", "fpal");
		criteria.createAlias("fpal.programBatchSeatConfiguration", "pbsc");
		criteria.add(Restrictions.eq("pbsc.id", pbstId));
		criteria.add(Restrictions.eq("fpt.feePlanType", "Application"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	@Override
	public List<BillGenerationModel> findBillGenerationModel(String stageName, String feePlanType, Long applicationId, Long programBatchSeatConfigurationId, List<Long> feeplanRuleStageIds) {
		Criteria criteria = getCriteria();
		// Outer joins keep plans that lack related rows. Equality restrictions on joined aliases
		// further down still drop rows where that join found nothing, for example
		// feePlanRules.status.
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list adds no filter at all; it does not mean "match none". The same
		// holds for the blank string and null id filters below.
		if(CollectionUtils.isNotEmpty(feeplanRuleStageIds))
			criteria.add(Restrictions.in("feePlanRuleStages.id", feeplanRuleStageIds));
		
		if(StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		
		if (StringUtils.isNotBlank(stageName))
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		if (applicationId != null)
			criteria.add(Restrictions.eq("application.id", applicationId));

		if (programBatchSeatConfigurationId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		

		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)));
		// Only active rules count, independent of the plan's own status.
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		// A null visibility flag is treated as visible.
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("application.id", "applicationId");
		projections.put("feePlanId", "feePlanId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanStage.id", "feeStageId");
		projections.put("feeStageHeadConfig.feeAmount", "feeHeadAmount");
		
		ProjectionList projectionList = Projections.projectionList();
		
		// Grouping by fee stage head configuration id gives one row per configuration. This
		// collapses the repeats that the application joins would otherwise produce.
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, BillGenerationModel.class);
		
		return executeCriteria(criteria);
	}	
	
	@Override
	public List<FeePlanDetailModel> findAllFeePlanDetailsByStudentIdProbatchseat(Long programBatchSeatConfigId, Long studentId, Long programId, Long batchId,
			Long AcademyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feeHead.feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Student and seat configuration are always applied. Program, batch and location filters
		// are added only when given.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(AcademyLocationId != null) {
			criteria.add(Restrictions.eq("admissions.academyLocation.id", AcademyLocationId));
		}
		
		// Only the current section and period enrolment, an active admission, and a student that
		// is active, not deleted and without an inactive reason code are matched.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));	
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The plan's business number is exposed as feePlanNo here, not feePlanId.
		projections.put("feePlanId", "feePlanNo");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanRules.feeRuleDesc", "feeRuleDesc");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		// The amount comes from all configurations of the fee head, reached through the fee head.
		// It is not limited to the configuration tied to this rule stage.
		projections.put("feeStageHeadConfigurations.feeAmount", "feeAmount");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanDetailModel.class);
		
		return executeCriteria(criteria);
	}
	@Override
	public List<FeePlan> findAllCourseFeePlanNames(Long id, Long feePlanTypeId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));	
		// Only course plans with a course execution stage and an active status qualify.
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanType.feePlanType", "Courses"));
		
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		projection.put("id", "id");
		projection.put("feePlanName", "feePlanName");
		
		// The returned FeePlan objects are built from id and feePlanName only.
		DAOUtil.transformResultListToBeanClass(criteria, projection, FeePlan.class);
		
		return executeCriteria(criteria);
	}
	@Override
	public MultiMap findAllAdmissionApplicationDetailsConsolidated(List<String> stageName, String feePlanType, List<Long> applicationIds,Set<Long> feePlanRuleIds,Set<Long> feeStageHeadConfigIds) {

		Criteria criteria = getCriteria();
		// These aliases use the default inner join, so a plan needs a location, rule, rule stage,
		// fee head, batch, seat type, program and academy location to appear. The application side
		// is outer joined, so plans with no applications still return rows.
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations");
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("feePlanRules", "feePlanRules");
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages");
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage",JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig");
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead");
		criteria.createAlias("feePlanType", "feePlanType");
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("application.applicationForm","applicationForm",JoinType.LEFT_OUTER_JOIN);

		if(StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		
		if (CollectionUtils.isNotEmpty(stageName))
			criteria.add(Restrictions.in("feePlanStage.stageName", stageName));
		
		if(CollectionUtils.isNotEmpty(applicationIds))
			criteria.add(Restrictions.in("application.id", applicationIds));
		// Rows are ordered by applicant print name. Inside each multimap key, rows keep this
		// order.
		criteria.addOrder(Order.asc("person.printName"));
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE)));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "feeId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("application.id", "applicationId");
		projections.put("person.printName", "printName");
		projections.put("application.code", "applicationCode");
		projections.put("feePlanName","feePlanName");
		projections.put("seatType.seatName","seatName");
		projections.put("feePlanId","feePlanId");
		projections.put("feePlanType.feePlanType","feePlanType");
		projections.put("feePlanStage.stageName","stageName");
		projections.put("feePlanStage.id","feeStageId");
		projections.put("academyLocation.academyName","academyName");
		projections.put("academyLocation.locationName","locationName");
		projections.put("program.programNameToBePrint","programNameToBePrint");
		projections.put("batch.batchName","batchName");
		
		projections.put("applicationForm.token", "token");
		projections.put("feePlanRules.id","feePlanRuleId");
		projections.put("feePlanRules.feePlanSequence","feePlanSequence");
		projections.put("feeHead.feeHeadName","feeHeadName");
		projections.put("applicationPrograms.id","applicationProgramId");
		
		ProjectionList projectionList = Projections.projectionList();
		
		// Fee head amounts are summed within each group. Only application, seat configuration and
		// stage name are grouped here, so all heads of one stage for one application collapse into
		// a single total.
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		projectionList.add(Projections.groupProperty("application.id"));
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		projectionList.add(Projections.groupProperty("feePlanStage.stageName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdmissionApplicationListingDetails.class);
		
		List<AdmissionApplicationListingDetails> details = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		for(AdmissionApplicationListingDetails a : details) {
		
			// Rows are keyed as applicationId_applicationProgramId, for example "15_7".
			// MultiValueMap keeps every row under a key in a collection, so one application
			// program gets all its stage rows. A row with no application joins in as "null_null".
			map.put(a.getApplicationId()+"_"+a.getApplicationProgramId(), a);
			// The caller's two sets are filled as a side effect. They must be non-null and
			// mutable, and they collect ids from every returned row.
			feeStageHeadConfigIds.add(a.getFeeStageHeadConfigId());
			feePlanRuleIds.add(a.getFeePlanRuleId());
		}
		return map;
	}
	
	@Override
	public Map<String, ApplicationFeeDetails> findApplicantReceiptAmountByApplicantIds(List<Long> appplicantIds,Set<Long> feeStageHeadConfigIds) {
		Criteria criteria = getCriteria(ApplicationFeeDetails.class);

		criteria.createAlias("applicationFeePlanDetails", "applicationFeePlanDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		

		// Receipts are looked up for the given applications, restricted to the stage head
		// configurations collected by the consolidated query.
		criteria.add(Restrictions.in("application.id",appplicantIds));
		criteria.add(Restrictions.in("applicationFeePlanDetails.feeStageHeadConfiguration.id",feeStageHeadConfigIds));
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by id yields one row per fee detail record.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		
		projection.put("id","id");
		projection.put("receiptHeader.amount", "feeAmount");
		projection.put("application.id", "applicationId");
		projection.put("applicationFeePlanDetails.feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projection.put("receiptHeader.receiptNo", "receiptNo");
		DAOUtil.transformResultListToBeanClass(criteria, projection, projectionList, ApplicationFeeDetails.class);
		Map<String,ApplicationFeeDetails> map = new HashMap<>();
		List<ApplicationFeeDetails> feeDetails = executeCriteria(criteria);
		
		for(ApplicationFeeDetails details : feeDetails)
			map.put(details.getApplicationId().toString()+"_"+details.getFeeStageHeadConfigId().toString(),details);
		
		return map;
	}

	@Override
	public Map<Long, FeePlan> findByIds(List<Long> feePlanIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", feePlanIds));
		Map<Long, FeePlan> map = new HashMap<>();
		
		List<FeePlan> feePlans = executeCriteria(criteria);
		
		// Plans are keyed by id. A duplicate id in the result would replace the earlier entry.
		feePlans.forEach(a -> {
			FeePlan plan = map.put(a.getId(), a);
		});
		return map;
	}
}

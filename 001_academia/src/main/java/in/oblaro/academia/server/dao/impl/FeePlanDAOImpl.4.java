package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantFeePlanDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over FeePlan. Most of them treat a null isVisible the same as TRUE,
 * so rows saved without the flag stay visible.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {
	@Override
	public List<FeePlan> findAllRepetitionFeePlanDetails(Long courseId, Long programBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		// The eq restrictions below on these aliases discard rows with no match, so these outer
		// joins behave as inner joins for the result.
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
				.add(Restrictions.eq("course.id", courseId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("feePlanStage.stageName", "Repetition"))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

		// Each entry maps a property path to the bean field it fills. Only id, feePlanName and
		// feePlanId are set on the returned FeePlan objects.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanId", "feePlanId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlan.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsHeadWise(
			DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token,
			Long applicationId, String applicantName, String code, String receiptNo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationProgram",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		// The application id sits in the join's ON clause rather than in WHERE. Fee details are
		// limited to this application, and stages with no such details still come through with
		// null receipt fields.
		criteria.createAlias("feePlanStage.applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("applicationFeeDetails.application.id", applicationId));
		criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		// A null or blank filter argument adds no restriction. The same applies to token,
		// applicantName, code and receiptNo below.
		if (StringUtils.isNotBlank(feePlanType))
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));

		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		// The order is by the joined person, so rows with no application have a null printName and
		// sort by the database's null ordering.
		criteria.addOrder(Order.asc("person.printName"));

		if (StringUtils.isNotBlank(token))
			criteria.add(Restrictions.eq("applicationForm.token", token));
		if (applicationId != null)
			criteria.add(Restrictions.eq("application.id", applicationId));
		// A conjunction with a single term is the same as the plain eq.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)));

		// MatchMode.ANYWHERE wraps the value as %value%, so "ram" matches "Sriram" and "Ramesh".
		if (StringUtils.isNotBlank(applicantName))
			criteria.add(Restrictions.like("person.printName", applicantName, MatchMode.ANYWHERE));

		if (StringUtils.isNotBlank(code))
			criteria.add(Restrictions.like("application.code", code, MatchMode.ANYWHERE));

		if (StringUtils.isNotBlank(receiptNo))
			criteria.add(Restrictions.like("receiptHeader.receiptNo", receiptNo, MatchMode.ANYWHERE));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("application.id", "applicationId");
		projections.put("person.printName", "printName");
		projections.put("application.code", "applicationCode");
		projections.put("feePlanName", "feePlanName");
		projections.put("seatType.seatName", "seatName");
		projections.put("feePlanId", "feePlanId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanStage.id", "feeStageId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("applicationForm.token", "token");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("currency.id", "currencyId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		ProjectionList projectionList = Projections.projectionList();
		// Adds GROUP BY on the head configuration id, so that id is meant to identify one output
		// row.
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);
		// Pagination is added only when criteria are supplied. With null, every grouped row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantFeePlanDetailsModel> findAllApplicantFeePlanDetails(DataListCriteria dataListCriteria,
			String programBatchSeatConfigId, List<String> feeStageMasters, List<Long> applicantIds) {
		Criteria criteria = getCriteria();
		List<Long> list = new ArrayList<Long>();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		// Only ACTIVE plans that are MAPPED and have a rule stage named in feeStageMasters are
		// included.
		criteria.add(
				Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
						.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
						.add(Restrictions.in("feePlanStage.stageName", feeStageMasters)));

		if (StringUtils.isNotBlank(programBatchSeatConfigId)) {
			// Splits a comma-separated id string, e.g. "12,15" gives [12, 15]. A space or an empty
			// middle segment ("12, 15", "12,,15") makes new Long throw NumberFormatException. A
			// trailing comma is dropped by split.
			for (String s : programBatchSeatConfigId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", list));
		}
		// Applied with no null or empty check, as is the stage-name list above.
		criteria.add(Restrictions.in("application.id", applicantIds));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanName", "feePlanName");
		projections.put("id", "feePlanId");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("feePlanRules.feeRuleDesc", "sequenceRuleDesc");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		ProjectionList projectionList = Projections.projectionList();
		// Groups by rule id, giving one row per fee plan rule together with its plan, location and
		// batch fields.
		projectionList.add(Projections.groupProperty("feePlanRules.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ApplicantFeePlanDetailsModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long totalCountApplicantFeePlanDetails(Long applicantId, List<String> feeStageMasters, List<Long> programBatchSeatConfigIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		// Unlike the other filters, this one is always added. A null applicantId is passed
		// straight to eq.
		criteria.add(Restrictions.eq("applicationPrograms.application.id", applicantId));
		// A null or empty list leaves every seat configuration of the applicant's programs in the
		// count.
		if(programBatchSeatConfigIdList != null && !programBatchSeatConfigIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIdList));
		}
		ProjectionList proList = Projections.projectionList();
		// The joins to rules and stages, and the ACTIVE, MAPPED and visibility filters, are
		// applied only when stage names are given. Without them, plans of any status or visibility
		// that match the applicant are counted.
		if (feeStageMasters != null && feeStageMasters.size() > 0) {
			criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			criteria.add(
					Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
							.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
							.add(Restrictions.in("feePlanStage.stageName", feeStageMasters)).add(Restrictions
									.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

			proList.add(Projections.groupProperty("feePlanRules.id"));
		}
		proList.add(Projections.rowCount());
		criteria.setProjection(proList);
		// The result is the number of rows returned, not the rowCount figure. When grouped by rule
		// id, this is the number of distinct fee plan rules matched.
		Long totalCount = Long.valueOf(criteria.list().size());
		return totalCount;
	}

	@Override
	public Long findFeeHeadCountByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		// The chain plan, rules, rule stages, head configurations reaches each fee head amount
		// defined for the plan.
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "stages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.add(Restrictions.eq("id", feePlanId));
		// COUNT on the head configuration id skips the nulls produced by the outer joins. Rules or
		// stages with no head configuration add nothing, and an unknown or hidden plan gives 0
		// rather than null.
		Long totalCount = ((Number) criteria.setProjection(Projections.count("stages.id")).uniqueResult()).longValue();
		return totalCount;
	}

	@Override
	public List<FeePlan> changeFeePlanStatus(Date currentDate) {
		Criteria criteria = getCriteria();
		// Only reads. It returns ACTIVE, visible plans whose validTill is strictly before
		// currentDate. A plan whose validTill equals currentDate, or is null, is not returned.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.lt("validTill", currentDate))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));
		return executeCriteria(criteria);
	}

	@Override
	public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsByWithoutFeePlan(
			DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token,
			Long applicationId, String applicantName, String code, String receiptNo) {
		// Queries Application, not FeePlan, so applications are listed whether or not any fee plan
		// is linked. Person is aliased as applicationPerson here, not person as in the head-wise
		// listing.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "applicationPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(token))
			criteria.add(Restrictions.eq("applicationForm.token", token));
		if (applicationId != null)
			criteria.add(Restrictions.eq("id", applicationId));
		if (StringUtils.isNotBlank(applicantName))
			criteria.add(Restrictions.like("applicationPerson.printName", applicantName, MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(code))
			criteria.add(Restrictions.like("code", code, MatchMode.ANYWHERE));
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
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		// Each rule stage yields one row, so a stage used by several rules of the plan appears
		// once per rule.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("id", feePlanId))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Stage id and name are written into FeeStageMaster beans. No other field is filled.
		projections.put("feePlanStage.id", "id");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageMaster> allFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		// Stages of the other ACTIVE, visible plans on the same seat configuration; ne excludes
		// the given plan itself.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only the stage id is filled, and a stage shared by several plans or rules comes back
		// once per occurrence.
		projections.put("feePlanStage.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);
		return executeCriteria(criteria);
	}
}

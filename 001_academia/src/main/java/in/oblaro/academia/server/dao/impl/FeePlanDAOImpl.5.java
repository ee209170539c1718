package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.FeePlanStagesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.model.StudentInstallmentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings({ "rawtypes", "unchecked" })
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

	@Override
	public List<StudentCourseEnrollmentModel> findAllStudentCourseEnrollmentDetails(String feePlanType,
			String stageName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		// Although the joins are left outer, the equality checks on feePlanType and stageName drop
		// any plan with no matching type or stage. Only active, mapped, visible plans remain.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
				.add(Restrictions.eq("feePlanStage.stageName", stageName))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanAcademyLocations.programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("feePlanAcademyLocations.course.id", "courseId");
		// No grouping is applied, so a location repeats once for each rule stage that carries the
		// requested stage name.
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentCourseEnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Currency findCurrencyByfeeSatgeHeadConfigId(Long feeSatgeHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeSatgeHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeSatgeHeadConfig.id", feeSatgeHeadConfigId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("currency.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, Currency.class);
		// uniqueResult returns null when no row matches and throws when more than one row matches.
		// Only the currency id is projected, so nothing else is filled from this query.
		return (Currency) criteria.uniqueResult();
	}

	@Override
	public List<StudentInstallmentModel> findAllSpecificPersonStudentDetails(String feePlanType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		feeSpecificLinkList.add(FeeSpecificLinkType.RULE_BASED);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
				.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList))
				.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE))
				.add(Restrictions.eq("feePlanStage.stageName", "Course execution"))
				.add(Restrictions.eq("feePlanRuleStages.whetherGenerateBillForPaymentSchedule", true))
				.add(Restrictions.eq("feePlanPersonsCovereds.feePersonIdType", FeePersonIdType.STUDENT))
				.add(Restrictions.eq("feePlanPersonsCovereds.whetherInstallmentPosted", false))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("admissions.admissionDate", "programErollmentDate");
		projections.put("studentCourseEnrollments.enrollmentDate", "courseErollmentDate");
		projections.put("feePlanPersonsCovereds.id", "feePlanPersonCoveredId");
		projections.put("feePlanPersonsCovereds.joinDate", "feePlanErollmentDate");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on student.id is passed with the field projections so that each student appears
		// once.
		projectionList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentInstallmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllFeePlansForAccountConfiguration(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		// Plans are matched through their academy locations. A plan mapped to several locations is
		// returned once for each matching location row.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getAllServiceIdsByProgramBatchSeatConfigId(Long programBatchSeatConfigId,
			Long feePlanId, String applicableFor) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("applicableFor", applicableFor))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each row carries only the serviceId, placed in the id field of NameValueModel.
		projections.put("serviceId.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(Long programBatchSeatConfigId,
			Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each row carries only the course id of a matching plan. Rows repeat for each joined
		// location and rule stage.
		projections.put("course.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanStagesModel> allProgramFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Stage and selection-stage ids of other active plans on the same configuration. The plan
		// given by feePlanId is left out by the ne check above.
		projections.put("feePlanStage.id", "feeStageMasterId");
		projections.put("feePlanRuleStages.selectionStage.id", "selectionProcessId");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanStagesModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanStagesModel> cureentFeePlanStageAndSelectionStagesByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		// Unlike allProgramFeePlanStages, this matches the given plan itself, and noOfCourses is
		// also returned for each rule stage.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("id", feePlanId))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "feeStageMasterId");
		projections.put("feePlanRuleStages.selectionStage.id", "selectionProcessId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRuleStages.noOfCourses", "noOfCourses");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanStagesModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public FeePlan findByScholarshipFeePlan(Long scholarshipId) {
		Criteria criteria = getCriteria();
		// No status or mapping filter applies here, so inactive plans linked to the scholarship
		// also match. uniqueResult throws if more than one visible plan is linked.
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return (FeePlan) criteria.uniqueResult();
	}

	@Override
	public List<FeePlan> findAllActiveStudentsForServiceFeePlan(Long feePlanId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// With a null feePlanId the id filter is skipped and students covered by any visible plan
		// are returned.
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		// Only students whose status is true are returned. Covered persons with no student fail
		// this check and are dropped.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		// With this projection each element of the returned list is a student id value, not a
		// FeePlan, even though the method declares List<FeePlan>.
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllProgramAndServiceFeePlans(List<String> feePlanTpyes) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		// Plans whose type name is in the given list. Only active, mapped, visible plans are
		// returned.
		criteria.add(Restrictions.in("feePlanType.feePlanType", feePlanTpyes));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllProgramAndServiceFeePlansByFeePlanTypeId(Long feePlanTypeId,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		// A null or empty location list applies no location filter, so plans at every location are
		// returned.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", academyLocationIds));
		}
		// feePlanTypeId must not be null, because comparing it with 2 unboxes the Long. Type 2 is
		// matched on the "Course execution" stage and every other type on "Default stage".
		if (feePlanTypeId == 2) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		}
		else {
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Default stage"));
		}

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllProgramBatchSeatTypesByFeeId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// With a null feePlanId, configurations from every visible plan are returned.
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		// Each element of the returned list is a programBatchSeatConfiguration id, one per
		// distinct configuration, not a FeePlan.
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllActiveStudentsByProgramBatchSeatType(List<Long> programbatchSeatTypeList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Only configurations in the given list match. Joined admissions with no student, or with
		// an inactive student, are dropped by the status check below.
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programbatchSeatTypeList));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		// Each element of the returned list is a distinct student id, not a FeePlan.
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}
}

/*
 * Queries and bulk-updates CourseVariantTypeMapping rows, each of which ties an evaluation plan
 * level-one item (a "type") to a course-level evaluation type, a program-level one, or both. Most
 * finders start from getCriteria, create join aliases, add one restriction per non-null argument
 * (so every filter is ANDed and a null argument means "no filter"), then run executeCriteria. The
 * report-style finders fill a DAOUtil projection map (property path to bean property name) and let
 * DAOUtil turn the rows into model beans. Several finders scope rows to the logged-in academy
 * location through AcademiaHelper unless a host-faculty flag or an explicit location overrides it.
 * The delete and status-change methods run bulk statements on the current session, so entities
 * already loaded in that session are not refreshed by them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under this bean name; getCriteria, executeCriteria and
 * getCrntSession used below are inherited from GenericDAOImpl.
 */
@Repository("courseVariantTypeMappingDAO")
public class CourseVariantTypeMappingDAOImpl extends GenericDAOImpl<CourseVariantTypeMapping, Long> implements CourseVariantTypeMappingDAO {
	
	/**
	 * Used only to read the logged-in academy location id for location scoping.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	public CourseVariantTypeMappingDAOImpl() {
		// Hands the entity class to the generic base so its shared operations target
		// CourseVariantTypeMapping.
		super(CourseVariantTypeMapping.class);
	}
	
	@Override
	public List<CourseVariantTypeMapping> findEvalTypeById(Long typeId, Long evaluationTypeCourseId, Long evaluationTypeProgramId, Long sectionId, Long courseVariantId, Long courseId, Long periodId, Boolean isAcademic, List<Long> courseIds, Boolean remarkAsHostFaculty) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		if (isAcademic != null && isAcademic) {
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
			criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		} else {
			criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram");
			criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			// A null flag counts as false, so the location filter applies unless host-faculty
			// remarking is explicitly requested.
			if(remarkAsHostFaculty==null || !remarkAsHostFaculty) {
				criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			}
		}
		if (typeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
		}
		if (evaluationTypeCourseId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
		}
		if (evaluationTypeProgramId != null) {
			criteria.add(Restrictions.eq("evaluationTypeProgram.id", evaluationTypeProgramId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
		}
		// The same periodId is read differently per mode: the course-level type's period in
		// academic mode, the program batch period configuration id otherwise.
		if (periodId != null) {
			if (isAcademic != null && isAcademic) {
				criteria.add(Restrictions.eq("evaluationTypeCourse.period.id", periodId));
			} else {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
		}
		// courseId wins over courseIds: with courseId 5 and courseIds [7, 8] only course 5 is
		// matched; an empty or null list adds no filter.
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		} else if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
		}
		return this.executeCriteria(criteria);
	}
	
	@Override
	public void deleteLevelOneByCriteria(Set<Long> TypeIds) {
		String hql1 = "DELETE FROM CourseVariantTypeMapping a WHERE a.evaluationPlanLevelOne.id in( :typeIds)";
		Query query1 = this.getCrntSession().createQuery(hql1);
		query1.setParameterList("typeIds", TypeIds);
		query1.executeUpdate();
	}
	
	@Override
	public void deleteTypes(Object object, List<Long> typeCourseIds) {
		String hql = "DELETE FROM CourseVariantTypeMapping WHERE evaluationTypeCourse.id in (:typeCourseIds)";
		Query query = this.getCrntSession().createQuery(hql);
		query.setParameterList("typeCourseIds", typeCourseIds);
		query.executeUpdate();
	}
	
	@Override
	public Boolean findAllTypeLevelStatus(Long evaluationPlanId, Long courseId, Long courseVariantId, Long evaluationPlanLeveLOneId, Long sectionId, Boolean isRemarkLevel, OrganizationLevelRemarkModel organizationLevelRemarkModel) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		// Location scoping happens only when courseId is given: no remark model means the
		// logged-in location via the program, a model with a location id means the course
		// variant's location, and a model without one adds no location filter.
		if (courseId != null) {
			criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			if(organizationLevelRemarkModel==null) {
				criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			}else if (organizationLevelRemarkModel.getAcademyLocationId()!=null){
				criteria.add(Restrictions.eq("courseVariant.academyLocation.id",organizationLevelRemarkModel.getAcademyLocationId()));
			}
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanLeveLOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLeveLOneId));
		}
		// For "OTHER" plans the program chain is joined under otherBatch and otherProgram so these
		// aliases cannot collide with batch and program created in the course branch above.
		if(organizationLevelRemarkModel!=null && StringUtils.equalsIgnoreCase(organizationLevelRemarkModel.getEvaluationplanTypeValue(),"OTHER")){
			criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
			// The logged-in location restriction on the program side is added only when
			// remark-as-host-faculty is false.
			if(organizationLevelRemarkModel.getRemarkAsHostFaculty().equals(false)){
				criteria.add(Restrictions.eq("otherProgram.academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
			}
			if(sectionId!=null){
				criteria.add(Restrictions.eq("evaluationTypeProgram.section.id",sectionId));
			}
		}
		if (isRemarkLevel == null) {
			criteria.add(Restrictions.eq("remarkStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		}
		// The whole matching list is fetched and only its emptiness decides the result.
		if (!this.executeCriteria(criteria).isEmpty()) {
			return true;
		}
		return false;
	}
	
	@Override
	public List<Long> findEvalType(Long periodId, String name) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			// The one periodId is compared against both period kinds, so a mapping matches if
			// either side carries that id.
			criteria.add(Restrictions.or(Restrictions.eq("period.id", periodId), Restrictions.eq("programBatchPeriodConfiguration.id", periodId)));
		}
		if (name != null) {
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
			// Case-insensitive substring match on the level name, so "mid" matches "Midterm"; the
			// level-one join is created only when a name is given.
			criteria.add(Restrictions.ilike("evaluationPlanLevelOne.levelName", name, MatchMode.ANYWHERE));
		}
		criteria.setProjection(Projections.distinct(Projections.property("evaluationPlanLevelOne.id")));
		return this.executeCriteria(criteria);
	}
	
	@Override
	public List<EvaluationPlanCoursesReportModel> findEvaluationTypeCoursesReportData(Long academicTermId, Long academyLocationId) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		// Joining the plan's location collection yields one row per linked location when
		// academyLocationId is null, so a plan linked to two locations appears twice.
		criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations");
		criteria.createAlias("evaluationPlanAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("evaluationPlan.academicTerm", "academicTerm");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// programBatchCourseParams is a collection join as well, so each matching params row
		// yields its own report row carrying its courseCredits.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
		// Each key is a property path through the aliases above and each value the
		// EvaluationPlanCoursesReportModel property it fills.
		projections.put("evaluationPlan.id", "planId");
		projections.put("evaluationPlan.printNameInMarksheet", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.id", "typeId");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "levelName");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "levelMinMarksOrGrade");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "levelMaxMarksOrGrade");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCodeToBePrinted");
		projections.put("course.nameToBePrinted", "courseNameToBePrinted");
		projections.put("programBatchCourseParams.courseCredits", "courseCredits");
		
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchNameToBePrint");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodNameToBePrint");
		projections.put("program.programSequence", "programSeq");
		// Sort order: program sequence, program name, batch, period, course code, then type id,
		// giving a stable layout for the report.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("batch.printName"));
		criteria.addOrder(Order.asc("period.printName"));
		criteria.addOrder(Order.asc("course.courseCodeToBePrinted"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanCoursesReportModel.class);
		return this.executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> findSumOfAllTypeMinMax(Long periodId, Long batchId) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (batchId != null) {
			// Batch is filtered through the period's batch, so only course-level mappings tied to
			// a period can match.
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		projections.put("evaluationPlan.id", "id");
		proList.add(Projections.sum("evaluationPlanLevelOne.minMarksOrGrade"), "value");
		proList.add(Projections.sum("evaluationPlanLevelOne.maxMarksOrGrade"), "code");
		// The grouping column has no alias, unlike the sums and the plan id mapped into
		// NameValueModel.
		proList.add(Projections.groupProperty("evaluationTypeCourse.courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}
	
	@Override
	public void changeHierarchyStatusForAcademicsByPlanId(Long planId, String status) {
		// The inequality on status leaves rows already at the target status untouched.
		String hql = "UPDATE course_variant_type_mapping as this join evaluation_type_course etc on etc.id=this.evaluationTypeCourseId     join evaluation_plan plan on plan.id=etc.evaluationPlanId SET this.status= (:status)    where plan.id=(:planId) and this.status<>(:status)";
		Query query = this.getCrntSession().createSQLQuery(hql);
		query.setString("status", status);
		query.setParameter("planId", planId);
		query.executeUpdate();
	}
	
	@Override
	public void changeHierarchyStatusForOtherByPlanId(Long planId, String status) {
		String hql = "UPDATE course_variant_type_mapping as this join evaluation_type_program etp on etp.id=this.evaluationTypeProgramId  join evaluation_plan plan on plan.id=etp.evaluationPlanId SET this.status= (:status)  where plan.id=(:planId) and this.status<>(:status)";
		Query query = this.getCrntSession().createSQLQuery(hql);
		query.setString("status", status);
		query.setParameter("planId", planId);
		query.executeUpdate();
	}
	
	@Override
	public List<NameValueModel> findTypeLevelRemark(Long academyLocationId, Long admissionId, List<Long> courseIds, String evaluationType, Long sectionId, Long evaluationPlanId, Long evaluationLevelOneId, Long academicTermId) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.section.id", sectionId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationLevelOneId));
		}
		// Mapping into NameValueModel: secondId is the plan id, id the type id, longValue the
		// course variant id and value the mapping's status column.
		projections.put("evaluationPlan.id", "secondId");
		projections.put("evaluationPlanLevelOne.id", "id");
		projections.put("courseVariant.id", "longValue");
		projections.put("status", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}
	
	@Override
	public List<CourseVariantTypeMapping> findBytypeAndTypeCourseId(Long typeId, Long evaluationTypeCourseId) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		
		if (typeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
		}
		if (evaluationTypeCourseId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
		}
		return this.executeCriteria(criteria);
	}
	
	@Override
	public List<CourseVariantTypeMapping> findAllTypeForUpdateStatus(Long evaluationPlanId, Long typeId, List<Long> courseIds, Long programId, Long batchId, Long periodId, Collection<Long> academyLocationIds, Long academicTermId, Long selectedId, String level) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		// level must be non-null and decides what selectedId means: "type" (exact case) filters by
		// type id, "plan" (any case) by plan id, any other value ignores selectedId.
		if (level.equals("type")) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
		} else if (level.equalsIgnoreCase("plan")) {
			criteria.add(Restrictions.eq("evaluationPlan.id", selectedId));
		}
		// This is ANDed with the selectedId filter, so when level is "plan" both plan ids must be
		// equal for rows to match.
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (typeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			// The course alias is created only here, when course ids are supplied, so unfiltered
			// queries skip that join.
			criteria.createAlias("courseVariant.course", "course");
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		return this.executeCriteria(criteria);
	}
	
	@Override
	public List<Long> findAllTypeIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIds, Collection<Long> academyLocationIds, Long selectedId, String level) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		if (level.equals("type")) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
		} else if (level.equalsIgnoreCase("plan")) {
			criteria.add(Restrictions.eq("evaluationPlan.id", selectedId));
		}
		if (model.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
		}
		if (model.getTypeId() != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", model.getTypeId()));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.createAlias("courseVariant.course", "course");
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (model.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", model.getProgramId()));
		}
		if (model.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
		}
		if (model.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (model.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
		}
		// Skips mappings already at the target status, compared case-insensitively, so an event
		// status "PUBLISHED" excludes rows stored as "published".
		criteria.add(Restrictions.ne("this.status", model.getEventStatus()).ignoreCase());
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CourseVariantTypeMapping> findByTypeAndTypeCourseIds(Collection<Long> typeIds,
			Collection<Long> evaluationTypeCourseIds) {
		Criteria criteria = this.getCriteria(CourseVariantTypeMapping.class);
		if (CollectionUtils.isNotEmpty(typeIds)) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id",typeIds));
		}

		if (CollectionUtils.isNotEmpty(evaluationTypeCourseIds)) {
			criteria.add(Restrictions.in("evaluationTypeCourse.id",evaluationTypeCourseIds));
		}

		return this.executeCriteria(criteria);
	}
}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchCourseParamModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Queries ProgramBatchCourseParam rows with Hibernate Criteria. In the search methods a null or
 * empty filter argument adds no restriction, so that filter matches everything.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteria(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, String name,
			List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// This condition is on a left-joined column, so params without a course are dropped as
		// well as deleted courses.
		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		// 1 Academy Location
		if (academyLocationId != null) {
			// Joining a course's academy locations can repeat a course once per location. The
			// grouping on course.id below collapses these repeats.
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLocationId));
		}
		// 2 Program
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// 3 Batch
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// 3 Batch
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// 5 Period
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// 6 Section
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// 4 Terms
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseCodeName", "courseCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "value");
		// Case-insensitive substring match on either the variant code or the course code.
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("course.courseCodeName"));
		// Grouping on course.id gives one result row per course, even when several variants,
		// periods or sections match.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findMappingByVariantId(Long courseVariantId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// Limiting to one row stops uniqueResult from failing when a variant is mapped more than
		// once. There is no ordering, so which mapping comes back is not fixed. Null is returned
		// when none match.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> getCourseVariantBasedOnSection(Long sectionId, Set<Long> courseIds, Boolean mandatoryOnly) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("section.id", sectionId));
		if(courseIds != null && !courseIds.isEmpty()) {
			// With course ids given, the result holds every mandatory param plus the optional ones
			// for those courses, and mandatoryOnly is ignored.
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.eq("whetherOptional", false)));

		} else if(mandatoryOnly != null && mandatoryOnly) {
			criteria.add(Restrictions.eq("whetherOptional", false));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllUpdatedOrInsertedAfter(Date dt) {
		Criteria criteria = getCriteria();
		// Inner joins drop params that lack a section, a period or a course.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("section.period", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		criteria.add(Restrictions.eq("whetherOptional", false));
		// Only the program's current period whose enrollment last date has not passed. The check
		// against new Date() also compares time of day.
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		// A null date applies no lower bound on parameterizationDate.
		if (dt != null) {
			criteria.add(Restrictions.ge("parameterizationDate", dt));
		}
		criteria.add(Restrictions.ge("programBatchPeriodConfiguration.enrollmentLastDate", new Date()));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("programBatchPeriodConfiguration"),"programBatchPeriodConfiguration");
		projectionList.add(Projections.property("section"),"section");
		// One row per section. Each returned bean carries only its period and section, and no
		// other fields are filled.
		projectionList.add(Projections.groupProperty("section.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(ProgramBatchCourseParam.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationTypeCourseModel> findAllByEvaluationPlanId(Long evaluationPlanId, Long academicTermId,  String searchText, DataListCriteria dataListCriteria, Set<Long> accessableCourseIds, List<Long> locations, Long courseId, Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// These aliases use inner joins, so params missing any of these associations never appear.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("section", "section");
		criteria.createAlias("course", "course");
		// The join condition keeps only evaluation type courses that point back to this param. The
		// isNull check below then keeps only params that have no such row.
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN, Restrictions.isNotNull("evaluationTypeCourses.programBatchCourseParam"));
		// Together with the conditional join above, this returns only params not yet linked to any
		// evaluation type course.
		criteria.add(Restrictions.isNull("evaluationTypeCourses.programBatchCourseParam"));

		if(accessableCourseIds != null && !accessableCourseIds.isEmpty()) {
			// Access is granted when either the course itself or its parent course is in the
			// accessible set.
			criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id", accessableCourseIds), Restrictions.in("course.id", accessableCourseIds)));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId), Restrictions.eq("course.id", courseId)));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		// The plan may be attached to the course or to its parent course. Left joins let either
		// path match.
		if(evaluationPlanId != null) {
			criteria.createAlias("course.evaluationPlanCourses", "evaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanCourses.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("parentCourse.evaluationPlanCourses", "parentEvaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("parentEvaluationPlanCourses.evaluationPlan", "parentEvaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("parentEvaluationPlan.id", evaluationPlanId), Restrictions.eq("evaluationPlan.id", evaluationPlanId)));
		}
		if (StringUtils.isNotBlank(searchText)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
					.add(Restrictions.ilike("course.courseCodeName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("courseVariant.courseVariantCode", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programCode", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("batch.printName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("period.programPeriodName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("period.printName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("academyLocation.academyLocationName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("section.sectionCode", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.nameToBePrinted", searchText, MatchMode.ANYWHERE))
					;
			criteria.add(nameDisjunction);
		}
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		projections.put("program.programCode", "programCode");
		projections.put("section.id", "sectionId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("id", "programBatchCourseParamId");
		// One row per variant and period pair. The section and id columns come from one of the
		// grouped rows.
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		// Sorted by location first, then variant, course, program, batch, period and section.
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodName"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationTypeCourseModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists params with a section that are not yet referenced by any EvaluationTypeCourse,
	 * optionally narrowed by variant and period ids.
	 */
	@Override
	public List<ProgramBatchCourseParamModel> findAllUnMappedCV(List<Long> courseVariantIdList, List<Long> periodIdList) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationTypeCourse.class);
		detachedCriteria.setProjection(Projections.property("programBatchCourseParam.id"));
		if(courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
			detachedCriteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}
		if(periodIdList != null && !periodIdList.isEmpty()) {
			detachedCriteria.add(Restrictions.in("period.id", periodIdList));
		}
		Criteria criteria1 = getCriteria(ProgramBatchCourseParam.class);
		
		criteria1.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("programBatchPeriodConfiguration","pbpc",JoinType.LEFT_OUTER_JOIN);
		if(courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
			criteria1.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}
		if(periodIdList != null && !periodIdList.isEmpty()) {
			criteria1.add(Restrictions.in("pbpc.id", periodIdList));
		}
		// Excludes params already referenced by an EvaluationTypeCourse. The subquery uses the
		// same variant and period filters, so with empty lists it covers every
		// EvaluationTypeCourse row.
		criteria1.add(Property.forName("id").notIn(detachedCriteria));
		// Section is left-joined, so this is what drops params that have no section.
		criteria1.add(Restrictions.isNotNull("section.id"));
		criteria1.setProjection(Projections.projectionList()
				.add(Projections.property("id"), "programBatchCourseParamId")
				.add(Projections.property("courseVariant.id"), "courseVariantId")
				.add(Projections.property("section.id"), "sectionId")
				.add(Projections.property("pbpc.id"), "periodId")
				.add(Projections.property("course.id"), "courseId")
				);
		criteria1.setResultTransformer(Transformers.aliasToBean(ProgramBatchCourseParamModel.class));
		return criteria1.list();
	}

	@Override
	public ProgramBatchCourseParam findCourseVariant(Long courseId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		// No row limit here, so uniqueResult fails if more than one param matches the course,
		// period and section. It returns null when none match.
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	/**
	 * Each null argument drops its filter. With all three null the first row of any param is
	 * returned.
	 */
	@Override
	public ProgramBatchCourseParam findPBCPByCourseVariantId(Long courseVariantId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllPBCPByIds(List<Long> courseVariantIds, List<Long> periodIds, List<Long> sectionIds) {
		Criteria criteria = getCriteria();
		// All three lists are applied without the null or empty checks used elsewhere, so callers
		// must supply each one.
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		criteria.add(Restrictions.in("section.id", sectionIds));
		// Duplicate root entities are removed in memory after the query.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findCourseVariantByCourseVariantCode(String courseVariantFromFS, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// Exact, case-sensitive match on the variant code.
		criteria.add(Restrictions.eq("courseVariant.courseVariantCode", courseVariantFromFS));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllCourseVariantsByPBPSwise(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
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
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Only mandatory params of courses assigned by program batch section.
		criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		criteria.add(Restrictions.eq("whetherOptional", false));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getAssosiatedSectionIds(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		// Distinct section ids of courses assigned by course section within the period.
		criteria.setProjection(Projections.distinct(Projections.property("section.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllProgramByCourseId(List<Long> academyLocationIdList, Long courseId, String programName, Long intakeYearId, Long academicTermId, Long programCategoryId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(programName)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("program.programName", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programCode", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if(courseId != null) {
			// course.id is the foreign key on the param itself, so no course alias is needed.
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			// This alias is created only when filtering by academic term, so the join is not added
			// otherwise.
			criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if(programCategoryId != null) {
			// This alias is likewise joined only when filtering by program category.
			criteria.createAlias("program.programCategory","programCategory",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		criteria.addOrder(Order.asc("program.programCode"));
		// One row per program, ordered by program code, even when many courses or batches match.
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Criteria queries over ProgramBatchCourseParam that select eligible courses and variants, look up
 * parameterization for timetables and transfer credit, and count course offerings.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends
		GenericDAOImpl<ProgramBatchCourseParam, Long> implements
		ProgramBatchCourseParamameterDAO {

	@Override
	public List<NameValueModel> findAllEligibleCourse(Long evaluationPlanId,
			Long academinTermId, String name,
			Collection<Long> accessableCourseIds,
			Collection<Long> academyLocationIds) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		DetachedCriteria detachedCriteria = getEvalTypeCourseDetachedCriteria();
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("section", "section");
		criteria.createAlias("course", "course");
		if (!CollectionUtils.isEmpty(accessableCourseIds)) {
			// A row passes if its course, or that course's parent, is accessible, so child courses
			// of an accessible course are included. A null or empty collection means no
			// restriction.
			criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id", accessableCourseIds), 
							Restrictions.in("course.id", accessableCourseIds)));
		}
		if (academinTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academinTermId));
		}
		if (!CollectionUtils.isEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id",academyLocationIds));
		}
		if(evaluationPlanId != null){
			// Outer joins are needed so that a course with no parent, or with no plan of its own,
			// is still kept; the plan may be attached either to the course or to its parent. These
			// joins can yield several rows per parameter, and the group on course.id collapses
			// them.
			criteria.createAlias("course.evaluationPlanCourses", "evaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanCourses.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("parentCourse.evaluationPlanCourses", "parentEvaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("parentEvaluationPlanCourses.evaluationPlan", "parentEvaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(
					Restrictions.eq("parentEvaluationPlan.id", evaluationPlanId),
					Restrictions.eq("evaluationPlan.id", evaluationPlanId)));
		}
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Case-insensitive substring match on code, name or printed name.
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		// Grouping on course.id returns one entry per course, even when many batches, sections or
		// plan joins yield the same course.
		proList.add(Projections.groupProperty("course.id"));
		// Drops every parameter row already referenced by an evaluation type course, so only rows
		// not yet assigned to an evaluation type are offered.
		criteria.add(Property.forName("id").notIn(detachedCriteria));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllEligibleCourseVariants(
			Long evaluationPlanId, Long academicTermId, String name,
			Collection<Long> accessableCourseIds,
			Collection<Long> academyLocationIds, Long courseId) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		DetachedCriteria detachedCriteria = getEvalTypeCourseDetachedCriteria();
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("course", "course");
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}
		if (!CollectionUtils.isEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id",academyLocationIds));
		}
		// A given courseId replaces both the accessible-course filter and the evaluation plan
		// filter; those parameters are then ignored.
		if(courseId != null){
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}else{
			if (!CollectionUtils.isEmpty(accessableCourseIds)) {
				criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id", accessableCourseIds), 
								Restrictions.in("course.id", accessableCourseIds)));
			}
			if(evaluationPlanId != null){
				criteria.createAlias("course.evaluationPlanCourses", "evaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationPlanCourses.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("parentCourse.evaluationPlanCourses", "parentEvaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("parentEvaluationPlanCourses.evaluationPlan", "parentEvaluationPlan", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.or(
						Restrictions.eq("parentEvaluationPlan.id", evaluationPlanId),
						Restrictions.eq("evaluationPlan.id", evaluationPlanId)));
			}
		}
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// like is used here rather than ilike, so case handling follows the database. Codes
			// match anywhere in the text; course names match only as a prefix.
			nameDisjunction.add(Restrictions.like("course.courseCodeName", name,MatchMode.ANYWHERE))
						   .add(Restrictions.like("courseVariant.courseVariantCode", name,MatchMode.ANYWHERE))
						   .add(Restrictions.like("course.courseName", name, MatchMode.START))
						   .add(Restrictions.like("course.nameToBePrinted", name, MatchMode.START));
			criteria.add(nameDisjunction);
		}
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		// Grouping on courseVariant.id returns one entry per variant.
		proList.add(Projections.groupProperty("courseVariant.id"));
		criteria.add(Property.forName("id").notIn(detachedCriteria));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the subquery of parameter ids that are already linked from an EvaluationTypeCourse,
	 * for use in NOT IN filters.
	 */
	private DetachedCriteria getEvalTypeCourseDetachedCriteria() {
		DetachedCriteria detachedCriteria = DetachedCriteria
				.forClass(EvaluationTypeCourse.class);
		detachedCriteria.setProjection(Projections
				.property("programBatchCourseParam.id"));
		// Null ids must be filtered out of the subquery: under SQL rules a NOT IN list holding a
		// single NULL matches no row at all, which would empty both course searches.
		detachedCriteria.add(Restrictions
				.isNotNull("programBatchCourseParam.id"));
		return detachedCriteria;
	}

	@Override
	public List<WSNameValue> getCourseVariantIdAndOfferdType(Long sectionId, Set<Long> courseIds, Boolean mandatoryOnly) {
		
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("section.id", sectionId));
		
		// When course ids are given, the result is the chosen courses plus every mandatory course
		// of the section, and mandatoryOnly is not consulted. mandatoryOnly matters only without
		// course ids, and a null value counts as false.
		if(courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),Restrictions.eq("whetherOptional", false)));
		else if (mandatoryOnly != null && mandatoryOnly ) {
			criteria.add(Restrictions.eq("whetherOptional", false));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id","id");
		// The optional flag is returned in the activeStatus field.
		projections.put("whetherOptional", "activeStatus");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSApplicantTransferCreditRequest> getAllMappedCourseByProgramBatchId(
			Long programId, Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		// With both ids null, every mapped course of every program and batch is returned.
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("course.courseMarksGrades", "courseType");
		projections.put("lastUpdate", "lastUpdate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicantTransferCreditRequest.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(
			Long academicTermId, Long batchId, Long periodId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.calendar", "calendar");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm",
				"academicTerm");
		criteria.createAlias("courseVariant", "courseVariant");
		// Inner joins to faculties drop parameters that have no faculty assigned. No grouping is
		// applied, so a variant taught by two faculties appears as two rows.
		criteria.createAlias("programBatchCourseFacultys",
				"programBatchCourseFacultys");
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId");
		criteria.createAlias("course", "course");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("calendar.id", "secondId");
		projections.put("courseVariant.courseVariantCode", "secondValue");
		projections.put("courseVariant.id", "longValue");
		projections.put("course.courseName", "value");
		projections.put("course.courseCode", "code");
		// The faculty code is carried in the emailAddress field.
		projections.put("facultyId.code", "emailAddress");
		projections.put("facultyId.printName", "printName");
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.isNotNull("facultyId.id"));
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		// Only regular course-section offerings are listed.
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		criteria.addOrder(Order.asc("course.courseName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public WSExtendedTimeTable findParameterizationByCVCodeAndFacultyCode(
			Long batchId,String courseVarientCode, String facultyCode) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.calendar", "calendar");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("section", "section");
		criteria.createAlias("programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm",
				"academicTerm");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("programBatchCourseFacultys",
				"programBatchCourseFacultys");
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId");
		criteria.createAlias("course", "course");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("calendar.id", "calendarId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.id", "courseVariantid");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("facultyId.id", "facultyId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("section.id", "sectionId");
		projections.put("programBatchPeriodConfiguration.programPeriodStart", "programPeriodStart");
		projections.put("programBatchPeriodConfiguration.programPeriodEnd", "programPeriodEnd");
		
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// A null or empty code skips the variant filter. For the faculty filter only null skips
		// it; an empty faculty code is still compared.
		if (courseVarientCode != null && !courseVarientCode.isEmpty())
			criteria.add(Restrictions.eq("courseVariant.courseVariantCode",courseVarientCode));
		if (facultyCode != null)
			criteria.add(Restrictions.eq("facultyId.code", facultyCode));
		criteria.add(Restrictions.isNotNull("facultyId.id"));
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		criteria.add(Restrictions.eq("course.assignSectionType",
				"CourseSection"));
		criteria.addOrder(Order.asc("course.courseName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSExtendedTimeTable.class);
		// Several faculty or section rows can match one variant code, and uniqueResult throws on
		// more than one row, so the result is capped at the first row in course-name order; null
		// comes back when nothing matches.
		criteria.setMaxResults(1);
		return (WSExtendedTimeTable) criteria.uniqueResult();
	}
	
	/**
	 * For transfer credit
	 */
	@Override
	public List<ProgramBatchCourseParam> findParamForTransferCredit(
			Long courseVariantId, Long sectionId) 
	{
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// Both ids are required. If either is missing, an empty list is returned and no query is
		// run.
		if(courseVariantId != null && sectionId !=null)
		{
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			criteria.add(Restrictions.eq("section.id", sectionId));
			return executeCriteria(criteria);
		}
		else
		{
			return new ArrayList<>();
		}
	}
  
  @Override
	public Long duplicateCourseCheck(Long courseID,Long periodID ,Long secID) {
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.eq("course.id", courseID));
			// Without a period the count covers the course in that section across all periods.
			if(periodID!=null)
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodID));
			criteria.add(Restrictions.eq("section.id", secID));
			
			criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Long checkCourseOfferdInOtherPeriodCount(Long courseId, Long batchId,
			Long programPeriodNameId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// programPeriodNameId controls two filters: only non-repeatable courses are counted, and
		// the given period is excluded. When it is null, every offering of the course or its child
		// courses is counted, whether repeatable or not.
		if(programPeriodNameId != null)
			criteria.add(Restrictions.eq("course.whetherRepeatable", false));
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if(programPeriodNameId != null)
			criteria.add(Restrictions.ne("programBatchPeriodConfiguration.id", programPeriodNameId));
		criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("course.parentCourse.id", courseId)));
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Long findAllMandatoryCourses(Long batchId, Long periodId,
			Long sectionId, String sectionType) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Sections are reached through the period, not through the parameter's own section, so
		// sectionId matches any section of the period. Because of this join, a count without
		// sectionId counts each parameter once per section of its period: one mandatory course in
		// a period with three sections gives 3.
		criteria.createAlias("period.sectionses", "sectionses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherOptional", Boolean.FALSE));
		// "ALL" in any letter case skips the section type filter; any other value, null included,
		// is used as an equality filter.
		if(!new String("ALL").equalsIgnoreCase(sectionType))
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("sectionses.id", sectionId));
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}
  
  /**
         * {@inheritDoc}
         */
	@Override
	public List<ProgramBatchCourseParam> findAllParamByCourseVariantAndPeriod(
			Collection<Long> courseVariantIds, Collection<Long> sectionIds, Collection<Long> periodIds) {
		// With all three filters empty the query would return every parameter row, so an empty
		// list is returned instead.
		if(isNullOrEmpty(courseVariantIds) && isNullOrEmpty(periodIds) && isNullOrEmpty(sectionIds)) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
		  criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
		  criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Callers receive a read-only list.
		return Collections.unmodifiableList(executeCriteria(criteria));
	}
	
	/**
	* Check whether collection is null or empty.
	* @param col
	* @return true if collection is null or empty, otherwise false.
	*/
	private boolean isNullOrEmpty(Collection<?> col) {
		return col == null || col.isEmpty();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllParamDataForLegacy(
			Collection<Long> academyLocationIds, Collection<Long> programIds,
			Collection<Long> batchIds, Collection<Long> periodIds,
			Collection<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("course", "course");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// Only variants whose code contains "Default", in any letter case, are included; each null
		// or empty id collection leaves that filter out.
		criteria.add(Restrictions.ilike("courseVariant.courseVariantCode", "Default", MatchMode.ANYWHERE));
		
		if(academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		if(programIds != null && !programIds.isEmpty())
			criteria.add(Restrictions.in("program.id", programIds));
		if(batchIds != null && !batchIds.isEmpty())
			criteria.add(Restrictions.in("batch.id", batchIds));
		if(periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		if(courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));
		return executeCriteria(criteria);
	}
}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseVariantIntegrationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over ProgramBatchCourseParam and the enrollments tied to it. Methods that
 * project into beans or maps rely on the alias names below matching the target property or key
 * names.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	@Override
	public List<Long> findAllBacklogCoursesIds(Long academicTermId, Long programId, Long batchId, List<Long> periodIds, Long sectionId, String courseName, Long selectedCourseId, Long admissionId, Boolean allowRepeatCourses) {
		// completed periods of the student in this program, other than the current one
		DetachedCriteria studentPeriodCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
		studentPeriodCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		studentPeriodCriteria.add(Restrictions.eq("admission.id", admissionId));
		studentPeriodCriteria.add(Restrictions.eq("batch.program.id", programId));
		studentPeriodCriteria.add(Restrictions.eq("isPeriodCompleted", true));
		// The first element of periodIds is taken as the current period and left out, so periodIds
		// must hold at least one element; a null or empty list throws before any query runs.
		studentPeriodCriteria.add(Restrictions.ne("programBatchPeriodConfiguration.id", periodIds.get(0)));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("programBatchPeriodConfiguration.id"));
		studentPeriodCriteria.setProjection(proList);

		Criteria enrollmentCriteria = getCriteria(StudentCourseEnrollment.class);
		enrollmentCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		enrollmentCriteria.add(Restrictions.eq("admission.id", admissionId));
		// With repeats allowed, only enrollments marked as failed count as backlog. Otherwise only
		// enrollments with no pass or fail result recorded count.
		if (Boolean.TRUE.equals(allowRepeatCourses)) {
			enrollmentCriteria.add(Restrictions.eq("whetherPassed", false));
		} else {
			enrollmentCriteria.add(Restrictions.isNull("whetherPassed"));
		}
		// Enrollments are restricted to periods the student has already completed, as selected by
		// the subquery above.
		enrollmentCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(studentPeriodCriteria));
		// Each course id appears once even when the student was enrolled in several of its
		// variants or periods.
		enrollmentCriteria.setProjection(Projections.distinct(Projections.property("courseVariant.course.id")));
		enrollmentCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(enrollmentCriteria);
	}



	@Override
	public List<ProgramBatchCourseParam> findSQSCourseVariantById(List<Long> ids, List<Long> courseVariantIds, List<String> sectionCodes, List<Long> courseIds, List<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// Outer joins keep params that lack a period, section, variant or any of the course
		// details. The aliases batch, section and course are also the ones the filters below use.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "courseComponentses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponentses.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDepartments.department", "cdepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDepartments.subDepartment", "cSubDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.metaCourseOne", "metaCourseOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.metaCourseTwo", "metaCourseTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.metaCourseThree", "metaCourseThree", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.academicTerm", "academicTerm1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses.academyLocation", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseMultipleLanguages", "courseMultipleLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseMultipleLanguage.multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);

		// Each filter below is skipped only when its list is null. A non-null list always adds an
		// IN restriction.
		if(ids != null) {
			criteria.add(Restrictions.in("id", ids));
		}

		if(courseVariantIds != null) {
			criteria.add(Restrictions.in("courseVariantses.id", courseVariantIds));
		}

		if(sectionCodes != null) {
			criteria.add(Restrictions.in("section.sectionCode", sectionCodes));
		}

		if(courseIds != null) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		
		if (batchIds != null) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		return executeCriteria(criteria);
	}


	@Override
	public List<CourseVariantIntegrationModel> getCourseVariantList(String courseCode, Long programIntakePeriodId, String intakeYear) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// The inner join drops params with no course. The other joins are outer, so missing
		// details come back as null fields.
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.subjectType", "parentSubjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// Joining the language collections yields one result row per course language, and likewise
		// per parent-course language.
		criteria.createAlias("course.courseMultipleLanguages", "courseMultipleLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseMultipleLanguage.multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("parentCourse.courseMultipleLanguages", "parentCourseMultipleLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseMultipleLanguage.multiLanguage", "parentMultiLanguage", JoinType.LEFT_OUTER_JOIN);
		
		
		if (StringUtils.isNotBlank(courseCode)) {
			// The code matches either the course itself or its parent course. parentCourse is
			// outer-joined so that courses without a parent still qualify.
			criteria.add(Restrictions.or(Restrictions.eq("course.courseCode", courseCode), Restrictions.eq("parentCourse.courseCode", courseCode)));
		}
		if (programIntakePeriodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", programIntakePeriodId));
		}
		if (StringUtils.isNotBlank(intakeYear)) {
			criteria.add(Restrictions.eq("intakeYear.value", intakeYear));
		}

		// Each value is the property name on CourseVariantIntegrationModel that receives the
		// column. Renaming one on either side breaks the mapping.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paramId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariantses.courseVariantCode", "courseVariantCode");
		projections.put("course.courseNameLanguageOne", "courseNameEng");
		projections.put("course.courseNameLanguageTwo", "courseNameAfr");
		projections.put("course.courseNameLanguageThree", "courseNameXho");		
		projections.put("componentType.componentType", "componentType");
		projections.put("componentType.abbreviation", "componentTypeAbbreviation");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.alternateName", "sectionName");
		projections.put("academicTerm.code", "sectionAcademicTermCode");
		projections.put("academicTerm.value", "sectionAcademicTermValue");
		projections.put("subjectType.code", "courseTypeCode");
		projections.put("subjectType.value", "courseTypeValue");
		projections.put("multiLanguage.itemValue", "language");
		
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseNameLanguageOne", "parentCourseNameEng");
		projections.put("parentCourse.courseNameLanguageTwo", "parentCourseNameAfr");
		projections.put("parentCourse.courseNameLanguageThree", "parentCourseNameXho");	
		projections.put("parentMultiLanguage.itemValue", "parentCourseLanguage");
		projections.put("parentSubjectType.code", "parentCourseTypeCode");
		projections.put("parentSubjectType.value", "parentCourseTypeValue");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseVariantIntegrationModel.class);
		return executeCriteria(criteria);
	}



	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIds(List<Long> batchId, List<Long> periodIds, List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// An empty batch or course list means no filter on that field, while periodIds is filtered
		// whenever it is non-null.
		if (null!= batchId && !batchId.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchId));
		}
		if (null!= periodIds) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (null!= courseIds && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// Only regular courses carry billing credits here.
		criteria.add(Restrictions.eq("whetherRegularCourse", Boolean.TRUE));

		Map<String, String> projections = new HashMap<>();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("billingCreditHours", "billingCreditHours");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);

		List<Map> map = executeCriteria(criteria);
		Map<Long, Map> billingcrdtMap = new HashMap<>();
		map.stream().forEach(row -> {
			// Rows without billing credit hours get no entry at all, so a missing key can mean
			// either no matching course or no credits set.
			if (row.get("billingCreditHours") != null) {
				Map periodCredits = new HashMap<>();
				periodCredits.put(row.get("periodId"), row.get("billingCreditHours"));

				// key is the course id digits followed by the period id digits
				String str = String.valueOf(((Long)row.get("courseId"))) + String.valueOf(((Long)row.get("periodId")));
				// Rows whose courseId or periodId is not a Long fail on the casts above. The parse
				// throws NumberFormatException once the joined digits exceed the long range.
				Long courseIdPerId = Long.parseLong(str);

				// Each value map holds the single period-to-credits entry of one row. When two
				// rows give the same key, the later row replaces the earlier one.
				billingcrdtMap.put(courseIdPerId, periodCredits);
			}
		});

		return billingcrdtMap;
	}
	
	@Override
	public ProgramBatchCourseParam findAllDetailsByCVIDAndPeriodID(Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if(periodId !=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Limiting to one row keeps uniqueResult from throwing when several params share the
		// variant, for example when periodId is null. With no ordering, which match comes back is
		// not fixed. Null is returned when nothing matches.
		criteria.setMaxResults(1);
		return  (ProgramBatchCourseParam) criteria.uniqueResult();
	}



	@Override
	public List<WSAdditionalCourse> findAdditionalCourses(List<Long> periodIds, Long academicTermId, String name, Long admissionid, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// Inner joins drop params without a variant, course, period, academic term or section.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// courses that are regular in the given periods are excluded
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		if(periodIds !=null && !periodIds.isEmpty()){
			subQuery.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
			subQuery.add(Restrictions.eq("whetherRegularCourse", true));
		}
		ProjectionList subQueryProjectionList = Projections.projectionList();
		subQueryProjectionList.add(Projections.property("course.id"));
		subQuery.setProjection(subQueryProjectionList);
		
		// Variants flagged for transfer credits are never offered as additional courses.
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		criteria.add(Property.forName("course.id").notIn(subQuery));

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// The search is case-insensitive and matches the text anywhere in either the course
			// name or the course code.
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVarientId");
		projections.put("courseVariant.courseVariantCode", "courseVarientCode");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("course.assignSectionType", "assignSectionType");
		projections.put("section.id", "sectionId");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("academicTerm.id", "academicTermId");
		// Grouping on the variant id gives one result per course variant.
		proList.add(Projections.groupProperty("courseVariant.id"));

		// Pagination is applied only when criteria are given; otherwise every matching variant is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdditionalCourse.class);

		return executeCriteria(criteria);
	}



	@Override
	public List<Long> findAdditionalCourseIds(List<Long> periodIds, Long academicTermId, String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// courses that are regular in the given periods are excluded
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		if(periodIds !=null && !periodIds.isEmpty()){
			subQuery.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
			subQuery.add(Restrictions.eq("whetherRegularCourse", true));
		}
		ProjectionList subQueryProjectionList = Projections.projectionList();
		subQueryProjectionList.add(Projections.property("course.id"));
		subQuery.setProjection(subQueryProjectionList);

		// Same filters as findAdditionalCourses, so the ids here line up with the courses that
		// method lists.
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		criteria.add(Property.forName("course.id").notIn(subQuery));

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Grouping on course id returns each course once, however many variants or sections match.
		criteria.setProjection(Projections.groupProperty("course.id"));
		return executeCriteria(criteria);
	}



}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long>
		implements ProgramBatchCourseParamameterDAO {

	/**
	 * Lists the batch's course parameters for every period before periodSequence, which is a
	 * strict less-than. For example, periodSequence 3 returns periods 1 and 2 only.
	 */
	@Override
	public List<TransferCreditParamModel> findParameterizationForTransferCredit(Long batchId, Integer periodSequence) {

		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// The joins are outer, but these conditions on course, batch and period columns drop rows
		// where those associations are missing. Only courses with the "CourseSection" section type
		// are kept.
		criteria.add(Restrictions.eq("course.whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.lt("programBatchPeriodConfiguration.programPeriodSeq", periodSequence));

		ProjectionList proList = Projections.projectionList();
		// Each key is a property path on the query and each value is the matching property name on
		// the result bean.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("id", "id");
		projections.put("batch.id", "batchId");
		projections.put("section.id", "sectionId");
		projections.put("courseVariant.whetherTransferCredits", "whetherTransferCredits");
		projections.put("calendar.id", "calendarId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
		projections.put("courseVariant.courseVariantShortDescription", "courseVariantShortDescription");
		projections.put("courseVariant.courseStatus", "courseStatus");
		projections.put("courseVariant.courseVariantStatus", "courseVariantStatus");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.sectionRule", "sectionRule");
		projections.put("section.alternateName", "alternateName");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("whetherOptional", "whetherOptional");//Handled Optional Course
		projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TransferCreditParamModel.class);
		return executeCriteria(criteria);
	}



	/**
	 * Reads the parameterized credits as offeredCredit and the cut-off as value for one course
	 * variant. A null periodId matches the variant in any period.
	 */
	@Override
	public NameValueModel getCourseCreditAndCutOffMarks(Long courseVarientId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Several parameters can match, and with no ordering the row returned is arbitrary.
		// Without this limit uniqueResult throws on more than one row. Returns null when nothing
		// matches.
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proLists = Projections.projectionList();
		projections.put("courseCredits", "offeredCredit");
		projections.put("courseCutOff", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proLists, NameValueModel.class);

		return (NameValueModel) criteria.uniqueResult();

	}

	/**
	 * Returns the course variants that each given admission is still enrolled in (exitDate null)
	 * for the period. Only variants the batch has parameterized for that period are counted.
	 */
	@Override
	public Map<Long, Set<Long>> findAllCourseVariantsByPeriodsAndBatchId(Long batchId, Long periodId,
			Set<Long> admissionIds, List<Long> cvIds) {
		// Build the subquery to get all required course variants
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		subQuery.add(Restrictions.eq("batch.id", batchId));
		subQuery.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		// Projects the variant association, so the in-comparison below is against the variant's
		// id.
		subQuery.setProjection(Projections.property("courseVariant"));

		// Build the main criteria
		Criteria criteria3 = getCriteria(StudentCourseEnrollment.class);
		criteria3.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria3.createAlias("programBatchPeriodConfiguration", "period");
		criteria3.createAlias("courseVariant", "cvids");

		// Configure projections to return only the necessary fields
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("admission.id"), "admissionId");
		projectionList.add(Projections.property("cvids.id"), "courseVariantId");
		criteria3.setProjection(projectionList);

		// Add restrictions
		criteria3.add(Property.forName("cvids.id").in(subQuery));
		criteria3.add(Restrictions.eq("period.id", periodId));
		criteria3.add(Restrictions.in("admission.id", admissionIds));

		// Enrollments with an exit date are left out, so only current registrations count.
		criteria3.add(Restrictions.isNull("exitDate"));

		// Execute the criteria and get the result

		List<Object[]> results = criteria3.list();

		// Map to store admission IDs and their course variant IDs
		Map<Long, Set<Long>> admissionToVariants = new HashMap<>();

		// Process the results
		for (Object[] row : results) {
			// The row order follows the projection list: index 0 is the admission id and index 1
			// is the variant id.
			Long admId = (Long) row[0];
			Long variantId = (Long) row[1];
			// Admissions with no matching enrollment get no entry in the map. Duplicate rows
			// collapse in the set, so each variant appears once per admission.
			admissionToVariants
					.computeIfAbsent(admId, k -> new HashSet<>())
					.add(variantId);
		}
		

		return admissionToVariants;
	}


	/**
	 * A null periodId or a null or empty id list leaves that filter off. With both off, every
	 * parameter's variant and grade type is returned.
	 */
	@Override
	public List<Map> findGradeTypeByPeriodAndCourseVariant(List<Long> courseVariantIds, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseGradeType", "courseGradeType");
		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	/**
	 * Each null argument drops its filter, so with all three null this returns any single
	 * parameter. Returns null when nothing matches.
	 */
	@Override
	public ProgramBatchCourseParam findParamByCourseVariantAndPeriodId(Long courseVariantId, Long periodId,
			Long sectionId) {
		Criteria criteria = getCriteria();
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// The limit keeps uniqueResult from throwing when several parameters match. The row chosen
		// is not ordered.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	/**
	 * Joins the course, its parent course and component, and the batch and program with the
	 * parameter. Returns null when the id is absent.
	 */
	@Override
	public ProgramBatchCourseParam findProgramBatchParamById(Long paramId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", paramId));
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	/**
	 * Counts enrollments of the variant in the given period, whatever their exit date or result.
	 */
	@Override
	public Long getCourseVarientCount(Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		// The count passes through int, so it is exact only up to Integer.MAX_VALUE.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * The id is the parameter's own key, so at most one row matches. Returns null when it is
	 * absent.
	 */
	@Override
	public ProgramBatchCourseParam findCourseVariantAndSectionById(Long id) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

    /**
     * Matches a course either directly or through its parent course, so passing a parent id also
     * returns the variants of its child courses.
     */
    @Override
    public List<CourseVariant> findByCourseIdAndAcademicTermId(Long academicTermId, List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if(academicTermId !=null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if(courseIds !=null && !courseIds.isEmpty()) {
            criteria.add( Restrictions.or(Restrictions.in("course.id", courseIds),
                    Restrictions.in("course.parentCourse.id", courseIds)));
        }
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.course", "course");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseVariant.class);
		// No distinct projection is applied, so a variant parameterized in several periods or
		// sections can appear more than once.
		return criteria.list();
    }

	/**
	 * Returns the distinct course ids among the given courses that are parameterized in the batch.
	 * A null batchId or null list leaves that filter off.
	 */
	@Override
	public List<Long> findParamRequisiteCouresByIds(Long batchId, List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
	
		if (batchId != null ) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(courseIds != null) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		criteria.setProjection(Projections.distinct(Projections.property("course.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Only regular courses are returned. Inner joins drop parameters with no variant, course,
	 * batch or period.
	 */
	@Override
	public List<PeriodBasicModel> checkIsImprovementApplicable(Long batchId, List<Long> periodIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		criteria.add(Restrictions.eq("whetherRegularCourse", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proLists = Projections.projectionList();
		// The variant id goes into courseGroupId and the improvement/re-appear flag into
		// whetherPassed on the result model.
		projections.put("courseVariant.id", "courseGroupId");
		projections.put("course.id", "courseId");
		projections.put("isGradeImprovementReAppear", "whetherPassed");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proLists, PeriodBasicModel.class);

		return criteria.list();
	}

	@Override
	public List<Map> findAlllBacklogCoursesByStudentIdForTransfered(Long studentId, Long programId, Boolean isPartTime,
                                                                  Long selectedCourseId, Long academicTermId) {
		List<Map> mapList = new ArrayList<>();
 		// The student's own periods: periods of this student's inactive admissions that are marked
 		// completed and have an exit date. The same subquery is reused below, once with in and
 		// once with notIn.
 		DetachedCriteria studentPeriodCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
		studentPeriodCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		studentPeriodCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		studentPeriodCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		studentPeriodCriteria.add(Restrictions.eq("student.id", studentId));
		studentPeriodCriteria.add(Restrictions.eq("admission.activeStatus", false));
		studentPeriodCriteria.add(Restrictions.eq("isPeriodCompleted", true));
		studentPeriodCriteria.add(Restrictions.isNotNull("exitDate"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("programBatchPeriodConfiguration.id"));
		studentPeriodCriteria.setProjection(proList);

		// Courses the student was enrolled in during those periods with both whetherPassed and
		// whetherFailed set, meaning a result was recorded.
		DetachedCriteria courseVariantCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		courseVariantCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		courseVariantCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		courseVariantCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		courseVariantCriteria.add(Restrictions.eq("student.id", studentId));
		courseVariantCriteria.add(Restrictions.eq("admission.activeStatus", false));
		courseVariantCriteria.add(Restrictions.isNotNull("whetherPassed"));
		courseVariantCriteria.add(Restrictions.isNotNull("whetherFailed"));
		courseVariantCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(studentPeriodCriteria));
		ProjectionList proList1 = Projections.projectionList();
		proList1.add(Projections.property("courseVariant.course.id"));
		courseVariantCriteria.setProjection(proList1);

		// Backlog courses: regular courses offered in the student's own periods that have no
		// recorded result for the student.
		DetachedCriteria paramCriteria = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		paramCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		ProjectionList proList2 = Projections.projectionList();
		proList2.add(Projections.property("course.id"));
		paramCriteria.add(Property.forName("course.id").notIn(courseVariantCriteria));
		paramCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(studentPeriodCriteria));
		paramCriteria.add(Restrictions.eq("whetherRegularCourse", true));
		paramCriteria.setProjection(proList2);

		Criteria criteria22 = getCriteria(ProgramBatchCourseParam.class);
		criteria22.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria22.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		criteria22.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria22.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria22.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// Inner joins drop parameters without a section, variant, course, batch, period or
		// academic term. Component, parent course and component type are optional.
		criteria22.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria22.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria22.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria22.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria22.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);

		// The date is taken when the method runs, so a batch starting later that day is left out.
		criteria22.add(Restrictions.le("batch.startDate", new Date()));
		criteria22.add(Restrictions.eq("batch.batchPartTime", isPartTime));
		criteria22.add(Restrictions.eq("program.id", programId));
		criteria22.add(Restrictions.eq("academicTerm.id", academicTermId));
		// Offerings are taken from periods outside the student's own, in the given academic term,
		// for batches of the same program and part-time flag that started on or before the time of
		// the call. Only courses from the backlog set are kept.
		criteria22.add(Property.forName("programBatchPeriodConfiguration.id").notIn(studentPeriodCriteria));
		criteria22.add(Property.forName("course.id").in(paramCriteria));

		if (selectedCourseId != null) {
			criteria22.add(Restrictions.eq("course.id", selectedCourseId));
		}

		criteria22.add(Restrictions.eq("whetherRegularCourse", true));
		// Transfer-credit variants are never offered here.
		criteria22.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");//CourseVariant
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");//CourseVariant
		projections.put("course.courseCode", "courseCode");//Course
		projections.put("course.courseName", "courseName");//Course
		projections.put("course.courseCredits", "courseCredits");//Course
		projections.put("course.courseMaxMark", "courseMaxMark");//Course
		projections.put("course.assignSectionType", "sectionType");//Course
		projections.put("course.id", "courseId");
		projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
		projections.put("parentCourse.courseCredits", "parentCourseCredits");
		projections.put("parentCourse.sectionAtComponentLevel", "parentSectionAtComponentLevel");
		projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");

		projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
		projections.put("section.id", "sectionId");
		projections.put("section.isShowOnCourseRegistration","isShowOnCourseRegistration");
		projections.put("section.maxCapacity","maxCapacity");
		projections.put("section.minCapacity","minCapacity");
		projections.put("componentType.id","componentTypeId");

		projections.put("course.parentCourse.id", "courseId");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("whetherOptional", "whetherOptional");//Handled Optional Course
		projections.put("courseCredits", "paramCourseCredits");
		projections.put("midtermGrade", "midtermGrade");
		projections.put("whetherRegularCourse", "whetherRegularCourse");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("id","paramId");

		DAOUtil.createProjection(criteria22, projections);
		mapList.addAll( criteria22.list());
		return  mapList;
	}

}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository for ProgramBatchCourseParam rows. Several queries also read ProgramCourse,
 * course-group, specialization and enrollment entities and return alias-keyed maps instead of
 * entities.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	public ProgramBatchCourseParamameterDAOImpl() {
		super(ProgramBatchCourseParam.class);
	}

	/**
	 * Lists the course parameter rows of one course, with variant, period, section, course, batch,
	 * program and category joined for the caller. A null batchId means rows from every batch.
	 */
	@Override
	public List<ProgramBatchCourseParam> findAllAssignCourseVariantsPeriodsSections(DataListCriteria dataListCriteria,
																					Long batchId, Long courseId, Long componentId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);

		// With a component, courseId is read as the parent course, so the rows returned belong to
		// that parent's component courses. Without one, courseId must match the course itself.
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(Restrictions.eq("course.component.id", componentId));
		} else criteria.add(Restrictions.eq("course.id", courseId));

		if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));

		if (dataListCriteria != null) DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/**
	 * Returns one map per grouped row. Grouping is always by course variant and, only when
	 * periodId is null, also by period, so those rows are not merged across periods. batchId is
	 * always applied as a filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findAllAssingCoursesFromProgramCourseGroups(DataListCriteria dataListCriteria, Long batchId, Long periodId, String sectionType, Boolean whetherOptional,Long facultyId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.add(Restrictions.eq("batch.id", batchId));

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		// Group names are read both from the course and from its parent course, so a component
		// course can show the group its parent belongs to. Either name may be null because all
		// these joins are outer joins.
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseGroupsCourse", "courseGroupsCourse2", JoinType.LEFT_OUTER_JOIN);


		criteria.createAlias("courseGroupsCourse1.courseGroup", "courseGroup1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse2.courseGroup", "courseGroup2", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// Each faculty assignment joins one row per faculty entry. The variant grouping passed to
		// createProjection below goes with these joins.
		criteria.createAlias("programBatchCourseFacultys", "pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty",JoinType.LEFT_OUTER_JOIN);

		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("courseVariant.id"));


		// A fixed period needs no grouping by period; with no period, the period id is added to
		// the grouping.
		if (periodId != null) criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		else projList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

		if (StringUtils.isNotBlank(sectionType))
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		if (whetherOptional != null)
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		// A faculty matches as either the main or the alternate faculty of an assignment.
		if(facultyId!=null)
		{
			criteria.add(Restrictions.or(Restrictions.eq("faculty.id",facultyId),
					Restrictions.eq("alternateFaculty.id",facultyId)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("courseGroup1.groupName", "courseGroupName1");
		projections.put("courseGroup2.groupName", "courseGroupName2");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.assignSectionType", "assignSectionType");
		projections.put("section.sectionCode", "sectionName");
		projections.put("faculty.printName","faculty");
		projections.put("alternateFaculty.printName","alternateFaculty");
		projections.put("minSectionEnrollment","minSectionEnrollment");
		projections.put("maxSectionEnrollment","maxSectionEnrollment");
		projections.put("whetherRegularCourse","whetherRegularCourse");
		projections.put("courseSequence","courseSequence");
		DAOUtil.createProjection(criteria, projections, projList);
		if (dataListCriteria != null) DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the course list from two queries and appends the second result to the first. Pass 1
	 * covers courses sectioned by program batch and requires the given sectionId. Pass 2 covers
	 * courses sectioned per course and does not filter on section. admissionId and
	 * specializationId take no part in the query.
	 */
	@Override
	public List<Map> findCoumpulsoryOrOptionalCourses(DataListCriteria dataListCriteria, Long batchId, Long admissionId, Long periodId, Long courseGroupId, Long specializationId, Long sectionId, Boolean whetherOptional) {

		List<Map> mapList = new ArrayList<>();
		// With no course group, courses come from the batch's ProgramCourse rows whose optional
		// flag equals whetherOptional.
		if (courseGroupId == null) {

			for (int i = 1; i < 3; i++) {

				Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

				criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

				Map<String, String> projections = DAOUtil.getProjectionInstance();

				DetachedCriteria subquery = DetachedCriteria.forClass(ProgramCourse.class);
				subquery.add(Restrictions.eq("batch.id", batchId));
				subquery.add(Restrictions.eq("whetherOptional", whetherOptional));

				ProjectionList proList = Projections.projectionList();
				// Projects the course association, which is compared with course.id, so only
				// parameter rows for courses in this batch's program courses pass.
				proList.add(Projections.property("course"));

				subquery.setProjection(proList);

				criteria.add(Restrictions.eq("batch.id", batchId));
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
				criteria.add(Property.forName("course.id").in(subquery));

				if (i == 2) criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				if (i == 1) {
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				}

				projections.put("courseVariant.id", "courseVariantId");
				projections.put("courseVariant.courseVariantCode", "courseVariantCode");
				projections.put("course.courseCode", "courseCode");
				projections.put("course.courseName", "courseName");
				projections.put("course.courseCredits", "courseCredits");
				projections.put("course.courseMaxMark", "courseMaxMark");
				projections.put("course.assignSectionType", "sectionType");
				projections.put("course.id", "courseId");
				projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
				projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
				projections.put("section.id", "sectionId");
				projections.put("section.maxCapacity", "maxCapacity");
				projections.put("section.minCapacity", "minCapacity");

				DAOUtil.createProjection(criteria, projections);
				// Paging is applied to each pass on its own. The combined list can therefore hold
				// up to two pages' worth of rows.
				if (dataListCriteria != null) DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

				mapList.addAll(criteria.list());
			}


		} else for (int i = 1; i < 3; i++) {

			DetachedCriteria programCourseGroupSubquery = DetachedCriteria.forClass(ProgramCourseGroup.class);
			programCourseGroupSubquery.add(Restrictions.eq("batch.id", batchId));
			programCourseGroupSubquery.add(Restrictions.eq("courseGroup.id", courseGroupId));

			ProjectionList programCourseGroupProjectionList = Projections.projectionList();
			programCourseGroupProjectionList.add(Projections.property("courseGroup"));

			programCourseGroupSubquery.setProjection(programCourseGroupProjectionList);

			DetachedCriteria courseGroupCourseSubquery = DetachedCriteria.forClass(CourseGroupsCourse.class);
			// Optional is the reverse of mandatory here. whetherOptional must be non-null in this
			// branch, because negating a null Boolean throws a NullPointerException on unboxing.
			courseGroupCourseSubquery.add(Restrictions.eq("whetherMandatory", !whetherOptional));
			// Limits the group to one linked to this batch through ProgramCourseGroup. If the
			// group is not linked, no courses are returned.
			courseGroupCourseSubquery.add(Property.forName("courseGroup.id").in(programCourseGroupSubquery));

			ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
			courseGroupCourseProjectionList.add(Projections.property("course"));

			courseGroupCourseSubquery.setProjection(courseGroupCourseProjectionList);

			Criteria groupCriteria = getCriteria(ProgramBatchCourseParam.class);

			groupCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			groupCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			groupCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

			groupCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			groupCriteria.add(Property.forName("course.id").in(courseGroupCourseSubquery));

			if (i == 2) groupCriteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
			if (i == 1) {
				groupCriteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
				groupCriteria.add(Restrictions.eq("section.id", sectionId));
			}

			Map<String, String> projections = new HashMap<>();
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.id", "courseId");
			projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
			projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
			projections.put("section.id", "sectionId");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");

			DAOUtil.createProjection(groupCriteria, projections);
			mapList.addAll(groupCriteria.list());
		}

		return mapList;
	}

	/**
	 * Returns nodes for one tree tab. A null batchId always gives an empty list. Otherwise tabName
	 * must be non-null, since it is upper-cased before the switch.
	 */
	@Override
	public List<Map> findTreeStructureDetails(Long batchId, Long courseGroupId, Long specializationId, String tabName) {
		if (batchId != null) {
			Criteria programCourseGroupCriteria = getCriteria(ProgramCourseGroup.class);
			Criteria programBatchCourseSpecialCriteria = getCriteria(ProgramBatchCourseSpecial.class);
			Criteria specializationGroupCriteria = getCriteria(SpecializationGroup.class);

			Map<String, String> courseGroupProjection = getCourseGroupProjection();
			Map<String, String> specializationProjection = getSpecializationProjection();

			// The match ignores case. Any tab name that is not listed falls through to the batch's
			// specializations.
			switch (tabName.toUpperCase()) {
                case "COURSEGROUP":
                    findCourseGroups(programCourseGroupCriteria, batchId, courseGroupProjection);
                    return programCourseGroupCriteria.list();

                case "AUDITGROUP":
                    findAuditGroups(programCourseGroupCriteria, batchId, courseGroupProjection);
                    return programCourseGroupCriteria.list();

                case "SPECIALIZATIONGROUP":
                    // This tab filters only on specializationId, so batchId does not narrow the
                    // groups.
                    findSpecializationGroups(specializationId, specializationGroupCriteria, courseGroupProjection);
                    return specializationGroupCriteria.list();
                default:
                    findSpecializations(batchId, programBatchCourseSpecialCriteria, specializationProjection);
                    return programBatchCourseSpecialCriteria.list();
            }
		}
		return new ArrayList<>();
	}

	private Map<String, String> getCourseGroupProjection() {
		Map<String, String> courseGroupProjection = DAOUtil.getProjectionInstance();
		courseGroupProjection.put("courseGroup.id", "courseGroupId");
		courseGroupProjection.put("courseGroup.groupName", "courseGroupName");
		return courseGroupProjection;
	}

	private Map<String, String> getSpecializationProjection() {
		Map<String, String> specializationProjection = DAOUtil.getProjectionInstance();
		specializationProjection.put("specialization.id", "specializationId");
		specializationProjection.put("specialization.specializationName", "specializationName");
		return specializationProjection;
	}

	private void findCourseGroups(Criteria programCourseGroupCriteria, Long batchId, Map<String, String> courseGroupProjection) {
		// createAlias without a join type is an inner join, so only rows that have a course group
		// are returned.
		programCourseGroupCriteria.createAlias("courseGroup", "courseGroup");
		programCourseGroupCriteria.add(Restrictions.eq("batch.id", batchId));
		programCourseGroupCriteria.add(Restrictions.eq("courseGroup.whetherRegularGroup", true));
		DAOUtil.createProjection(programCourseGroupCriteria, courseGroupProjection);
	}

	private void findAuditGroups(Criteria programCourseGroupCriteria, Long batchId, Map<String, String> courseGroupProjection) {
		programCourseGroupCriteria.createAlias("courseGroup", "courseGroup");
		programCourseGroupCriteria.add(Restrictions.eq("batch.id", batchId));
		programCourseGroupCriteria.add(Restrictions.eq("courseGroup.whetherAuditGroup", true));
		DAOUtil.createProjection(programCourseGroupCriteria, courseGroupProjection);
	}

	private void findSpecializationGroups(Long specializationId, Criteria specializationGroupCriteria, Map<String, String> courseGroupProjection) {
		specializationGroupCriteria.createAlias("courseGroup", "courseGroup");
		specializationGroupCriteria.add(Restrictions.eq("specialization.id", specializationId));
		DAOUtil.createProjection(specializationGroupCriteria, courseGroupProjection);
	}

	private void findSpecializations(Long batchId, Criteria programBatchCourseSpecialCriteria, Map<String, String> specializationProjection) {
		programBatchCourseSpecialCriteria.createAlias("specialization", "specialization");
		programBatchCourseSpecialCriteria.add(Restrictions.eq("batch.id", batchId));
		DAOUtil.createProjection(programBatchCourseSpecialCriteria, specializationProjection);
	}

	@Override
	public List<Map> getTotalEnrolledStudentInTheCourseVariants() {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"), "courseVariantId");
		projectionList.add(Projections.rowCount(), "noOfEnrolledStudents");

		criteria.setProjection(projectionList).setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		return criteria.list();
	}

	@Override
	public Map getTotalEnrolledStudentInTheCourseVariants(Long variantId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", variantId));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"), "courseVariantId");
		projectionList.add(Projections.rowCount(), "noOfEnrolledStudents");

		criteria.setProjection(projectionList).setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		return (Map) criteria.uniqueResult();
	}

	@Override
	public List<Map> getTotalEnrolledStudentInTheCourseVariants(List<Long> variantList) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Property.forName("courseVariant.id").in(variantList));
		criteria.add(Restrictions.isNull("exitDate"));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"), "courseVariantId");
		projectionList.add(Projections.rowCount(), "noOfEnrolledStudents");

		criteria.setProjection(projectionList).setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

		return criteria.list();
	}

	/**
	 * A null periodId returns the admission's request status across all periods.
	 */
	@Override
	public List<Map> getCourseRequestStatus(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		// The output keys differ from the entity properties: whetherRequirementReceived is
		// returned as whetherRequested and whetherEnrolled as whetherApproved.
		projections.put("whetherRequirementReceived", "whetherRequested");
		projections.put("whetherRejected", "whetherRejected");
		projections.put("whetherEnrolled", "whetherApproved");
		projections.put("whetherDeEnrolled", "whetherDeEnrolled");

		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * A null periodId returns completion flags for every period of the admission, one map per
	 * enrollment row.
	 */
	@Override
	public List<Map> getCourseCompletionStatus(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("whetherCompleted", "whetherCompleted");

		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

}

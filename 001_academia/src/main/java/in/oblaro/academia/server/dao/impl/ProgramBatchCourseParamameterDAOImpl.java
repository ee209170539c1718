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
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import java.util.LinkedHashMap;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.common.model.SectionPeriodModel;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.Date;
import java.util.Set;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.ProgramBatchCourseParamModel;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.CourseEnrollmentSearchModel;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import java.util.stream.Collectors;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.model.ParameterizationModel;
import java.util.Collections;
import org.hibernate.SQLQuery;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.FloatType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.server.model.CourseVariantIntegrationModel;
import in.oblaro.academia.common.wsentity.WSModule;
import org.springframework.util.CollectionUtils;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import java.util.HashSet;
import org.hibernate.criterion.Projection;
import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import java.util.Collection;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTable;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;

/**
 * Repository for ProgramBatchCourseParam rows. Several queries also read ProgramCourse,
 * course-group, specialization and enrollment entities and return alias-keyed maps instead of
 * entities.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	/**
	 * Supplies the logged-in and accessible academy locations used to scope the enrollment search.
	 */
	/**
	 * Supplies the programs a user may access and the logged-in academy location, which narrow
	 * some queries below.
	 */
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


// DAO that holds the finder queries for program batch course parameters, built with the
// criteria helpers inherited from GenericDAOImpl.

	@Override
	public List<ProgramBatchCourseParam> findAllProgramBatchCourseDetails(Long batchId, Long periodId, Long sectionId, List<Long> sectionIdList, String sectionType,
		String qry, List<Long> academyLocationIds) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Joining the sections collection gives one SQL row per section of the period.
		criteria.createAlias("period.sectionses", "sectionses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseCategory", "parentCourseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.subjectType", "parentSubjectType", JoinType.LEFT_OUTER_JOIN);	

		// Any value other than ALL, case ignored, filters on the course's assignSectionType; a
		// null sectionType is not ALL, so it also adds that filter.
		if (!new String("ALL").equalsIgnoreCase(sectionType)) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("sectionses.id", sectionId));
		}
		// sectionId and sectionIdList both apply when both are given, so a row must satisfy both.
		if (sectionIdList != null && !sectionIdList.isEmpty()) {
			criteria.add(Restrictions.in("sectionses.id", sectionIdList));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// The program alias is created only here because only this filter needs it.
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// Matches course name or code containing qry anywhere, case ignored; null skips the
		// search.
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", qry, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("course.courseCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAllSectionsByCourseVariantID(List<Long> courseVariantIds, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		// Both filters always apply here, unlike the optional filters of the other finders.
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Keys are property paths and values the aliases each result map is keyed by.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.minCapacity", "minCapacity");
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("courseVariant.id", "courseVariantId");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * For each variant set up in the given batch and period, lists the other periods of the same
	 * batch that use that variant, ordered by variant id.
	 */
	@Override
	public List<Map> findAllOtherPeriodsForAllVariants(Long batchId, Long periodId) {
		// Add subquery
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		subQuery.add(Restrictions.eq("batch.id", batchId));
		subQuery.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		ProjectionList subQueryProjectionList = Projections.projectionList();
		// Projecting the association compares its key with courseVariant.id in the outer query.
		subQueryProjectionList.add(Projections.property("courseVariant"));
		subQuery.setProjection(subQueryProjectionList);

		Criteria periodCriteria = getCriteria();
		// An inner join, so rows without a period configuration are dropped.
		periodCriteria.createAlias("programBatchPeriodConfiguration", "period");
		periodCriteria.add(Restrictions.eq("batch.id", batchId));
		periodCriteria.add(Property.forName("courseVariant.id").in(subQuery));

		periodCriteria.addOrder(Order.asc("courseVariant.id"));
		// Excludes the given period so only the other periods remain.
		periodCriteria.add(Restrictions.ne("period.id", periodId));

		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.programPeriodName", "periodName");
		DAOUtil.createProjection(periodCriteria, projections);
		return periodCriteria.list();
	}

	@Override
	public List<Map> findAllOtherPeriodsForCourse(Long batchId, Long periodId, Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// Like findAllOtherPeriodsForAllVariants, but for one course and returning only period
		// names.
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.ne("period.id", periodId));
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("period.programPeriodName", "periodName");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllSectionsByPeriodIdAndCourseId(Long periodId, Long courseId, Boolean wheatherSchool) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// Always limited to the logged-in academy location; with periodId and courseId both null,
		// every parameter in that location is returned.
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllCourseListByPeriod(Long periodId, Long sectionId, Long batchId, Long facultyId, String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// These four joins are inner, so rows missing a period, batch, intake year or program
		// never appear; the joins below are outer.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A parameter with several faculty rows yields one SQL row per faculty before grouping.
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		// Plain like, so case handling follows the database collation, unlike the ilike search in
		// findAllProgramBatchCourseDetails.
		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE))
				.add(Restrictions.like("course.courseShortName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", name, MatchMode.ANYWHERE))
				.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Each row is an Object[] in this order; the index comments mark positions that callers
		// read, so inserting or removing an entry shifts every later index.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("course.id")); // 0
		proList.add(Projections.property("course.nameToBePrinted"));
		proList.add(Projections.property("courseVariant.id")); // 2
		proList.add(Projections.property("course.courseCode")); // 3
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("section.id")); // 5
		proList.add(Projections.property("course.courseCredits")); // 6
		proList.add(Projections.property("course.sectionAtComponentLevel"));
		proList.add(Projections.property("whetherOptional"));
		proList.add(Projections.property("facultyId.printName")); // 9
		proList.add(Projections.property("course.includeinPromotion"));
		proList.add(Projections.property("course.courseShortName"));
		proList.add(Projections.property("course.courseCodeToBePrinted"));
		proList.add(Projections.property("subjectType.value")); // 13
		proList.add(Projections.property("course.courseGradeType"));
		proList.add(Projections.property("course.courseMarksGrades"));
		proList.add(Projections.property("programBatchPeriodConfiguration.printName"));
		proList.add(Projections.property("batch.printName")); // 17
		proList.add(Projections.property("program.programNameToBePrint"));
		proList.add(Projections.property("intakeYear.value"));
		// Groups the rows by variant id and appends that id again as the last element, index 20.
		proList.add(Projections.groupProperty("courseVariant.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// Limiting to one row stops uniqueResult throwing when several parameters share the
		// variant; with no ordering, which row comes back is up to the database, and none gives
		// null.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllDetailsByCourseVariantIdAndAL(Long courseVariantId, List<Long> academyLocationIds, Boolean isEligible) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// With locations given, both the course's academy locations and the program's location
		// must be in the list.
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// Only whether isEligible is null matters; true and false both drop parameters already
		// referenced by an EvaluationTypeCourse.
		if (isEligible != null) {
			DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationTypeCourse.class);
			detachedCriteria.setProjection(Projections.property("programBatchCourseParam.id"));
			// Keeps nulls out of the NOT IN list, since one SQL NULL there would make the outer
			// query return no rows.
			detachedCriteria.add(Restrictions.isNotNull("programBatchCourseParam.id"));
			criteria.add(Property.forName("id").notIn(detachedCriteria));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findCourseVariantId(Long sectionId, Long periodId, Long courseId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		// Rows are Object[] {parameter id, variant id, variant code}; the projection takes effect
		// only once set below.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.id"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			// Matches the course itself or any course whose parent is that course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		criteria.setProjection(proList);

		return criteria.list();
	}

/**
 * DAO for ProgramBatchCourseParam. Its finders return rows as maps keyed by projection alias
 * rather than as entities.
 */

	/**
	 * Returns one map per matching ProgramBatchCourseParam row, keyed by the projection aliases
	 * below. It covers the batch's program courses and course-group courses, plus their direct
	 * child courses, limited to the given period.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findAllCourses(Long batchId, Long periodId, Long sectionId, String courseName, Boolean whetherOptional) {
		// Rows from all four passes are appended in pass order with no de-duplication.
		List<Map> mapList = new ArrayList<Map>();
		// Passes 1 and 2 read the program's own courses, passes 3 and 4 the courses of the batch's course groups.
		int i = 1;
		while(i<3) {
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			// Outer joins keep parameter rows that have no variant, section, component or parent
			// course. Those columns come back null.
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			Map<String,String> projections;
			projections = DAOUtil.getProjectionInstance();
			Criteria subquery = getCriteria(ProgramCourse.class);
			subquery.add(Restrictions.eq("batch.id", batchId));
			subquery.add(Restrictions.eq("whetherOptional", whetherOptional));
			ProjectionList  proList=Projections.projectionList();
			proList.add(Projections.property("course.id"));
			subquery.setProjection(proList);
			List<Long> parentCourseIdList = subquery.list();
			
			List<Long> childCourseList = new ArrayList<Long>();
			if(parentCourseIdList!=null&&!parentCourseIdList.isEmpty()){
				Criteria childCourseListCriteria = getCriteria(Course.class);
				// Children are taken one level deep. A course whose parent is a program course is
				// included, but a child of that child is not.
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList) );
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id") );
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}
			List<Long> courseIdList = new ArrayList<Long>();
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);
			
			criteria.add(Restrictions.eq("batch.id", batchId));
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			criteria.add(Property.forName("course.id").in(courseIdList) );
			// Pass 2 returns course-section courses whatever sectionId is. Section-specific rows
			// come only from pass 1.
			if(i==2){
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				if(courseName != null){
					// This uses like, not ilike, so case matching follows the database collation.
					// The searches in findAllCoursesOfBatch use ilike instead.
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			// With a sectionId, pass 1 returns only program-batch-section courses in that section.
			// Without one, it falls back to course-section courses.
			if(i==1){
				if(sectionId!=null){
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				}
				else{
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
				if(courseName != null){
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.id", "courseId");
			projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode", "parentCourseCode");
			projections.put("parentCourse.courseName", "parentCourseName");
			projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
			projections.put("parentCourse.courseCredits", "parentCourseCredits");
			projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
			projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
			projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
			projections.put("section.id", "sectionId");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("componentType.id", "componentTypeId");
			projections.put("course.parentCourse.id", "courseId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			
			DAOUtil.createProjection(criteria, projections);
			// The counter must advance before the emptiness check. Moving it inside the if would
			// loop forever once a pass finds no course ids.
			i++;
			// An empty IN list would render as "in ()", which most databases reject. So the query
			// is built every pass but only run when at least one course id was found.
			if(courseIdList.size() != 0){
				mapList.addAll(criteria.list());
			}
		}
		while(i<5){
			// This stays a detached subquery and runs inside the SQL of the CourseGroupsCourse
			// query rather than as a separate round trip.
			DetachedCriteria programCourseGroupSubquery = DetachedCriteria.forClass(ProgramCourseGroup.class);
			programCourseGroupSubquery.add(Restrictions.eq("batch.id", batchId));
			ProjectionList programCourseGroupProjectionList = Projections.projectionList();
			// Projecting the association "courseGroup" yields its id, which is what the IN on
			// "courseGroup.id" compares against.
			programCourseGroupProjectionList.add(Projections.property("courseGroup"));
			programCourseGroupSubquery.setProjection(programCourseGroupProjectionList);
			Criteria courseGroupCourseSubquery = getCriteria(CourseGroupsCourse.class);
			courseGroupCourseSubquery.add(Property.forName("courseGroup.id").in(programCourseGroupSubquery) );
			// whetherOptional must not be null here, because the negation unboxes it. Group
			// courses are picked by the inverse flag, so asking for optional courses returns the
			// non-mandatory courses of the batch's groups.
			courseGroupCourseSubquery.add(Restrictions.eq("whetherMandatory",!whetherOptional) );
			ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
			courseGroupCourseProjectionList.add(Projections.property("course.id"));
			courseGroupCourseSubquery.setProjection(courseGroupCourseProjectionList);
			List<Long> parentCourseIdList = courseGroupCourseSubquery.list();
			
			List<Long> childCourseList = new ArrayList<Long>();
			if(parentCourseIdList!=null&&!parentCourseIdList.isEmpty()){
				Criteria childCourseListCriteria = getCriteria(Course.class);
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList) );
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id") );
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}
			List<Long> courseIdList = new ArrayList<Long>();
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);
			
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			criteria.add(Property.forName("course.id").in(courseIdList) );
			if(i==4){
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				if(courseName != null){
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			if(i==3){
				if(sectionId !=null){
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				}
				else{
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
				if(courseName != null){
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			Map<String,String> projections = new HashMap<String, String>();
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.id", "courseId");
			projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode", "parentCourseCode");
			projections.put("parentCourse.courseName", "parentCourseName");
			projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
			projections.put("parentCourse.courseCredits", "parentCourseCredits");
			projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
			projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
			projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
			projections.put("section.id", "sectionId");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("componentType.id", "componentTypeId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			DAOUtil.createProjection(criteria, projections);
			i++;
			// Same rule as the first loop: the pass counter has already advanced, and the query
			// runs only for a non-empty id list.
			if(courseIdList.size() != 0){
				mapList.addAll(criteria.list());
			}
		}
		return mapList;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findAllCoursesOfBatch(Long batchId,Long periodId, String sectionType, String name,Long sectionId,Long programId,Long intakeYearId,Long academicTermId){
		List<Map> courseList= new ArrayList<Map>();
		// Without a period, courses come from ProgramCourse and the batch's course groups. With
		// one, they come from the parameter rows of that period.
		if(periodId==null){
			
			Criteria programCourseCriteria = getCriteria(ProgramCourse.class);
			programCourseCriteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
			
			// A null batchId drops the batch filter, so program courses of every batch are
			// returned.
			if(batchId!=null){
				programCourseCriteria.add(Restrictions.eq("batch.id", batchId));
			}
			if(sectionType!=null){
				programCourseCriteria.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			
			Map<String, String> programCourseProjection=new HashMap<>();
			programCourseProjection.put("course.id", "courseId");
			programCourseProjection.put("course.courseCode","courseCode");
			programCourseProjection.put("course.courseName","courseName");
			programCourseProjection.put("course.courseCodeName","courseCodeName");
			programCourseProjection.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			
			// isNotBlank skips null, empty and whitespace-only names, so they add no filter.
			if(StringUtils.isNotBlank(name)){
				// A one-member disjunction matches exactly as the ilike alone would:
				// case-insensitive, anywhere in courseCodeName. For example, "bio" matches "BIO101
				// Biology".
				Disjunction nameDisjunction=Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCodeName",name,MatchMode.ANYWHERE));
				programCourseCriteria.add(nameDisjunction);
			}
			
			DAOUtil.createProjection(programCourseCriteria, programCourseProjection);
			// Each list() call runs the query again. An empty result adds nothing.
			if(programCourseCriteria.list()!=null && programCourseCriteria.list().size()!=0){
				courseList.addAll(programCourseCriteria.list());
			}
			
			// The two halves are appended without de-duplication, so a course that is both a
			// program course and a group course appears twice.
			DetachedCriteria programCourseGroupCriteria=DetachedCriteria.forClass(ProgramCourseGroup.class);
			if(batchId!=null){
				programCourseGroupCriteria.add(Restrictions.eq("batch.id", batchId));
			}
			// programId narrows only the course-group half. Program courses are filtered by batch
			// alone.
			if(programId!=null){
				programCourseGroupCriteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
				programCourseGroupCriteria.add(Restrictions.eq("batch.program.id", programId));
			}
			programCourseGroupCriteria.setProjection(Projections.property("courseGroup"));
			
			Criteria courseGroupCourseCriteria=getCriteria(CourseGroupsCourse.class);
			courseGroupCourseCriteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
			
			if(sectionType!=null){
				courseGroupCourseCriteria.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			
			courseGroupCourseCriteria.add(Property.forName("courseGroup.id").in(programCourseGroupCriteria));
			
			Map<String, String> courseGroupCourseProjection=new HashMap<>();
			courseGroupCourseProjection.put("course.id", "courseId");
			courseGroupCourseProjection.put("course.courseCode","courseCode");
			courseGroupCourseProjection.put("course.courseName","courseName");
			courseGroupCourseProjection.put("course.courseCodeName","courseCodeName");
			courseGroupCourseProjection.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			
			if(StringUtils.isNotBlank(name)){
				Disjunction nameDisjunction=Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCodeName",name,MatchMode.ANYWHERE));
				courseGroupCourseCriteria.add(nameDisjunction);
			}
			
			DAOUtil.createProjection(courseGroupCourseCriteria, courseGroupCourseProjection);
			if(courseGroupCourseCriteria.list()!=null && courseGroupCourseCriteria.list().size()!=0){
				courseList.addAll(courseGroupCourseCriteria.list());
			}
			
		}else{
			
			Criteria criteria = getCriteria();
			criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
			if(sectionType!=null){
				criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId ));
			if(sectionId!=null){
				// sectionId only narrows the period branch. The branch without a period ignores
				// it.
				criteria.add(Restrictions.eq("section.id", sectionId ));
			}
			
			ProjectionList projectionList= Projections.projectionList();
			projectionList.add(Projections.distinct(Projections.property("course")));
			
			Map<String, String> projections=new HashMap<>();
			
			projections.put("course.id", "courseId");
			projections.put("course.courseCode","courseCode");
			projections.put("course.courseName","courseName");
			projections.put("course.courseCodeName","courseCodeName");
			projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode","parentCourseCode");
			projections.put("parentCourse.courseName","parentCourseName");
			projections.put("parentCourse.courseCodeName","parentCourseCodeName");
			projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
			
			projections.put("batch.id", "batchId");
			
			
			if(StringUtils.isNotBlank(name)){
				Disjunction nameDisjunction=Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCodeName",name,MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			DAOUtil.createProjection(criteria, projections,projectionList);
			courseList.addAll(criteria.list());	
		}
		
		return courseList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findCourseGroupMappings(Long batchId,String courseGroupTermCode) {
		// Lists course-to-group mappings of a batch. A mapping with no group keeps null group
		// fields because of the outer join.
		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		if(courseGroupTermCode!=null){
			// The code is wrapped in % by hand, so a % or _ inside courseGroupTermCode also acts
			// as a wildcard.
			criteria.add(Restrictions.like("courseGroup.code", "%"+courseGroupTermCode+"%"));
		}
		Map<String, String> projections=new HashMap<>();
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("course.id","courseId");
		projections.put("courseGroup.groupName","courseGroupName");
		ProjectionList projectionList=Projections.projectionList();
		// course.id is projected twice, so every row carries the same value under both courseId
		// and parentCourseId.
		projectionList.add(Projections.property("course.id"), "parentCourseId");
		DAOUtil.createProjection(criteria, projections,projectionList);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findCourseGroupDetails(Long batchId, Long periodId, Long admissionId) {
		// Starts from the batch's ProgramCourseGroup rows, so byPassRule is read per batch-group
		// link while the limits come from the group itself.
		Criteria criteria=getCriteria(ProgramCourseGroup.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupAffiliation", "courseGroup.courseGroupAffiliation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupCriteria", "courseGroup.courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		// Joining the group's courses gives one row per group-course pair, with the group limits
		// repeated on each. Because the join is outer, a group with no courses still yields one
		// row with a null courseId.
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections=new HashMap<>();
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("courseGroup.minCourses","minCourses");
		projections.put("courseGroup.maxCourses","maxCourses");
		projections.put("courseGroup.optionalMaxCourses","optionalMaxCourses");
		projections.put("courseGroup.optionalMinCourses","optionalMinCourses");
		projections.put("courseGroup.maxCredits","maxCredits");
		projections.put("courseGroup.minCredits","minCredits");
		projections.put("courseGroup.minCourseEnrollment","minCourseEnrollment");
		projections.put("courseGroup.maxCourseEnrollment","maxCourseEnrollment");
		projections.put("courseGroup.groupName","groupName");
		projections.put("course.id","courseId");
		projections.put("byPassRule","byPassRule");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

/**
 * DAO that queries program batch course parameters: sections, course variants,
 * programs and course offerings.
 */

	@Override
	public Map<Long,Float> findCompletedCoursesOfGroup(Long batchId,Long periodId,Long admissionId,Boolean whetherMandatory) {
		Map<Long,Float> courseList = new HashMap<>();
        // The two subqueries give every course in any course group mapped to the batch, limited to
        // groups' mandatory or optional courses by whetherMandatory.
        DetachedCriteria groupSubQuery = DetachedCriteria.forClass(ProgramCourseGroup.class);
        groupSubQuery.add(Restrictions.eq("batch.id" , batchId));
        groupSubQuery.setProjection(Projections.property("courseGroup"));
        DetachedCriteria courseSubQuery = DetachedCriteria.forClass(CourseGroupsCourse.class);
        courseSubQuery.add(Restrictions.eq("whetherMandatory" , whetherMandatory));
        courseSubQuery.add(Property.forName("courseGroup.id").in(groupSubQuery));
        courseSubQuery.setProjection(Projections.property("course"));

        Criteria enrollmentCriteria = getCriteria(StudentCourseEnrollment.class);
        // Outer joins keep enrollments whose variant has no parent course; the restriction below
        // still drops those matching neither id.
        enrollmentCriteria.createAlias("courseVariant", "courseVariant" , JoinType.LEFT_OUTER_JOIN);
        enrollmentCriteria.createAlias("courseVariant.course", "course" , JoinType.LEFT_OUTER_JOIN);
        enrollmentCriteria.createAlias("course.parentCourse", "parentCourse" , JoinType.LEFT_OUTER_JOIN);
        enrollmentCriteria.add(Restrictions.eq("admission.id" , admissionId));
        enrollmentCriteria.add(Restrictions.eq("whetherCompleted" , true));
        // An enrollment qualifies when its own course or that course's parent is in the group, so
        // enrollments in child courses count toward the parent.
        enrollmentCriteria.add(Restrictions.or(Property.forName("course.id").in(courseSubQuery),Property.forName("parentCourse.id").in(courseSubQuery)));
        ProjectionList  projectionList = Projections.projectionList();
        // Grouping on course.id folds repeated completed enrollments of one student in the same
        // course into one row.
        projectionList.add(Projections.groupProperty("course.id"));
        projectionList.add(Projections.countDistinct("course.id"),"count");
        Map<String, String> projections = new HashMap<>();
        projections.put("course.id", "courseId");
        projections.put("course.courseCredits", "credits");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourse.courseCredits", "parentCourseCredits");
        DAOUtil.createProjection(enrollmentCriteria, projections, projectionList);
        List<Map> mapList = enrollmentCriteria.list();
        for(Map map : mapList) {
        	// A row with a parent course is keyed by the parent's id and carries the parent's
        	// credits, so completed child courses under one parent count once. For example,
        	// completed children 11 and 12 under parent 10 give the single entry 10 with the
        	// parent's credits. The first row seen for a key is kept.
        	if(map.get("parentCourseId") != null && null == courseList.get(map.get("parentCourseId"))) {
        		courseList.put((Long) map.get("parentCourseId"),(Float)map.get("parentCourseCredits"));
        	}else if(map.get("parentCourseId") == null && null == courseList.get(map.get("courseId"))){
        		courseList.put((Long)map.get("courseId"),(Float)map.get("credits"));
        	}
        }
        return courseList;
        
    }

	@Override
	public List<Map> findAllProgramBatchCourseDetailsForAbsentees(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// The period restriction below keeps only rows that have a period, even though the join is
		// an outer join.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		// Sorting by section id keeps the rows of each section together. There is one row per
		// parameter, so a section can appear more than once.
		criteria.addOrder(Order.asc("section.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<Map> findAllCoursesMappedToProgram(Long batchId, List<Long> idList, String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// When both batchId and idList are given, both restrictions apply together.
		if (idList != null && idList.size()!=0) {
			criteria.add(Restrictions.in("batch.id", idList));
		}
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on course.id keeps one row per course even when it is offered in several
		// periods or sections.
		projectionList.add(Projections.groupProperty("course.id"),"courseId");
		Map<String, String>  projections = new HashMap<>();
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.courseName","courseName");
		projections.put("course.courseCode","courseCode");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("programBatchPeriodConfiguration.isCurrentPeriodOfProgram","currentPeriod");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq","periodSeq");
		projections.put("programBatchPeriodConfiguration.id","periodId");
		projections.put("batch.id","batchId");
		// A null qry skips the text filter. Otherwise the text may appear anywhere,
		// case-insensitively, in the course's or its parent's name or code.
		if(qry !=  null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("parentCourse.courseName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("parentCourse.courseCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findBySection(Long sectionId) {
		Criteria criteria = getCriteria();
		// Inner joins drop parameter rows that have no section, no course variant, or a variant
		// without a course.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("section.id", sectionId));
		// Ordering by id keeps the list stable across calls.
		criteria.addOrder(Order.asc("id"));
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findCoursesForEnrollment(Long sectionId, Set<Long> courses, Boolean onlyMandatory, Boolean onlyPBS) {		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The parent course alias and the course filter apply only for a non-empty set. A null or
		// empty set leaves course ids unfiltered. A match on the course or on its parent both
		// count.
		if(courses!=null && courses.size() != 0) {
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.in("course.id", courses), Restrictions.in("parentCourse.id", courses)));
		}
		// This join has no join type, so it is inner and only rows with a period configuration
		// remain, which the current-period filter needs anyway.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
		// A null flag counts as false here, so the filter applies only when the flag is TRUE.
		if (Boolean.TRUE.equals(onlyPBS))
			criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		
		if (Boolean.TRUE.equals(onlyMandatory))
			criteria.add(Restrictions.eq("whetherOptional", false));
				
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> duplicateCheck(Long courseId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("course.id", courseId));
		// A null periodId checks for duplicates across all periods of the section.
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllByBatchId(Long batchId,String orderBy) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// Only "asc" or "desc", in any case, sets an order. Any other value, including null,
		// returns rows in database order.
		if(orderBy != null && orderBy.equalsIgnoreCase("asc")) {
			criteria.addOrder(Order.asc("id"));
		}else if(orderBy != null && orderBy.equalsIgnoreCase("desc")) {
			criteria.addOrder(Order.desc("id"));
		}
		criteria.add(Restrictions.eq("batch.id", batchId));	
		return  criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findSectionsByVariants(List<Long> courseVariantIdList, Boolean wheatherSchool) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no variant filter, so every parameter row matches unless
		// the school filter narrows it.
		if(courseVariantIdList != null && courseVariantIdList.size() != 0){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}
		// A null flag is treated as false, so rows from every academy location are returned.
		if(wheatherSchool != null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findSectionModelByVariantIds(List<Long> courseVariantIds, Boolean wheatherSchool) {
		Criteria criteria = getCriteria();
		// These are inner joins, so only rows that have both a section and a variant are returned.
		criteria.createAlias("section", "section");
		criteria.createAlias("courseVariant", "courseVariant");
		if(courseVariantIds != null && !courseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(wheatherSchool != null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		projections.put("section.alternateName", "code");
		ProjectionList proList = Projections.projectionList();
		// Grouping on section.id returns each section once even when several of the given variants
		// share it.
		proList.add(Projections.groupProperty("section.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getSectionList(Long variantId) {
		Criteria paramCriteria = getCriteria(ProgramBatchCourseParam.class);
		paramCriteria.add(Restrictions.eq("courseVariant.id",variantId));
		// uniqueResult throws when more than one parameter row has this variant. No row gives an
		// empty list rather than null.
		ProgramBatchCourseParam param = (ProgramBatchCourseParam) paramCriteria.uniqueResult();
		if (param == null){
			return new ArrayList<>();
		}
		
		ProgramBatchPeriodConfiguration period = param.getProgramBatchPeriodConfiguration();
		CourseVariant courseVariant = param.getCourseVariant();
		// A parameter row found by variant id is expected to have a variant, period and section;
		// the getters below dereference them without checks.
		Course course = courseVariant.getCourse();
	
		Criteria sectionCriteria = getCriteria();
		sectionCriteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		sectionCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The query takes the other sections offering the same course in the same period, leaving
		// out the section of the given variant.
		sectionCriteria.add(Restrictions.eq("course.id", course.getId()));
		sectionCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", period.getId()));
		sectionCriteria.add(Restrictions.ne("section.id", param.getSection().getId()));
		Map<String,String> projections = new HashMap<>();
		projections.put("section.id","sectionId");
		projections.put("section.sectionCode","sectionCode");
		projections.put("courseVariant.id","courseVariantId");
		DAOUtil.createProjection(sectionCriteria,projections);
		return  sectionCriteria.list();
	}

	@Override
	public List<SectionPeriodModel> findSectionPeriodByVourseIds(List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.id"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		criteria.add(Restrictions.in("course.id",courseIds));
		criteria.setProjection(proList);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, SectionPeriodModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllProgramsByCourseVariantIds(List<Long> courseVariantIds,String name) {
		Criteria criteria =  getCriteria(ProgramBatchCourseParam.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		projections.put("program.id","id");
		projections.put("program.programName","value");
		projections.put("program.programCode","code");
		criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
		// Programs are sorted by their sequence, and programs with the same sequence are sorted by
		// name.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		Disjunction disjunction = Restrictions.disjunction();
		// Neither a null name nor an empty name adds a text filter.
		if (name != null && !name.equalsIgnoreCase("")){
			disjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE)).
					add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE));
					criteria.add(disjunction);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> checkCourseOfferdInOtherPeriod(List<Long> courseIds,Long batchId,Long programPeriodNameId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		// With a period id, only non-repeatable courses offered in a period other than that one
		// are returned. Without it, every offering in the batch matches.
		if (programPeriodNameId != null)
		criteria.add(Restrictions.eq("course.whetherRepeatable",false));
		if (batchId != null)
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (programPeriodNameId != null)
		criteria.add(Restrictions.ne("programBatchPeriodConfiguration.id", programPeriodNameId));
		// A course counts as offered when its own id or its parent's id is in courseIds.
		criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds) , Restrictions.in("course.parentCourse.id",courseIds)));
		return criteria.list();
	}

	@Override
	public List<Map> checkOfferingsOfCourseAfterDate(Course course) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component","component",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType","componentType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id",course.getId()));
		// Only periods that start strictly after the current time count. The program is reached
		// through the period's batch, not through the parameter's batch.
		criteria.add(Restrictions.gt("programBatchPeriodConfiguration.programPeriodStart",new Date()));
		// Results are limited to the academy location of the logged-in user.
		criteria.add(Restrictions.eq("program.academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("course.courseCode","courseCode");
		projections.put("course.courseName","courseName");
		projections.put("course.courseCredits","courseCredits");
		projections.put("course.courseMaxMark","courseMaxMark");
		projections.put("course.assignSectionType","sectionType");
		projections.put("course.id","courseId");
        projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
		projections.put("parentCourse.id","parentCourseId");
		projections.put("parentCourse.courseCode","parentCourseCode");
		projections.put("parentCourse.courseName","parentCourseName");
		projections.put("parentCourse.whetherCourseExemption","parentWhetherCourseExemptionPossible");
		projections.put("parentCourse.courseCredits","parentCourseCredits");
		projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
		projections.put("course.whetherCourseExemption","whetherCourseExemptionPossible");
		projections.put("section.studentCourseEnrollmentCriteria","studentCourseEnrollmentCriteria");
		projections.put("section.id","sectionId");
		projections.put("section.maxCapacity","maxCapacity");
		projections.put("section.minCapacity","minCapacity");
		projections.put("componentType.id","componentTypeId");
		projections.put("course.parentCourse.id","courseId");
		projections.put("courseCredits","paramCourseCredits");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

/**
 * Queries ProgramBatchCourseParam rows with Hibernate Criteria. In the search methods a null or
 * empty filter argument adds no restriction, so that filter matches everything.
 */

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

/**
 * Criteria queries over ProgramBatchCourseParam. Across these methods a null filter argument means
 * that filter is not applied.
 */

	@Override
	public List<ProgramBatchCourseParam> findAllBySectionId(Long courseSectionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The section filter is always applied, while the period filter is optional.
		criteria.add(Restrictions.eq("section.id", courseSectionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findParameterizationForCourseVariant(Long programId, Long batchId, Long periodId,
			Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		// The regular-course flag is always applied, while each id filter is skipped when null.
		// uniqueResult returns null on no match and throws when more than one row matches, so
		// callers must narrow the filters enough to leave at most one row.
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> findCourseVariantIds(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("courseVariant", "courseVariant");

		// Only id and courseVariant are projected into the beans, so every other field of the
		// returned params is left unset.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchCourseParam.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllParams(Long courseVariantId, List<Long> batchIdList) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// A null or empty batch list applies no batch filter, returning params from all batches of
		// the variant.
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllCourseVariantByfilters(Long programId, Long batchId, Long periodId, List<Long> courseId,
			Long sectionId, List<Long> academyLocationIds, Long componentId, Long facultyId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// Inner joins drop params lacking a batch, program, period or academic term, even when no
		// filter on them is given.
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (courseId != null && courseId.size() > 0) {
			if (!courseId.isEmpty()) {
				criteria.add(Restrictions.in("course.id", courseId));
			}
		}

		// Results always come only from periods flagged as the program's current one.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		// Grouping on the variant id returns each variant id once, as a plain Long list rather
		// than entities.
		criteria.setProjection(Projections.groupProperty("courseVariant.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> getParameterizationDetails(Long courseId, Long facultyId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// Faculty joins are left outer so params without faculty still appear unless a faculty id
		// is given.
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(courseId != null)	{
			 // A course id matches the course itself and any course whose parent is that course.
			 criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseEnrollmentSearchModel> courseEnrollmentScreenSearch(Set<Long> programIds, Long batchId,
			Long periodId, Set<Long> courseIds, Long variantId, String qry, Boolean whetherOptional, Long intakeYearId,
			Long academicTermId, Long facultyId, Long sectionId, Boolean whetherPBS, Boolean whetherSchool) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// In this method the course alias is the variant's course, not the param's own course
		// property, so course filters and projections follow the variant.
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "faculties", JoinType.LEFT_OUTER_JOIN);

		if (programIds != null) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseIds != null) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (variantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("course.courseName", qry, MatchMode.ANYWHERE));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		} 
		// Only an explicit false narrows results to the logged-in academy location. Null or true
		// applies the accessible-location list to both the program and the course variant.
		if (whetherSchool != null && !whetherSchool) {
			criteria.add(Restrictions.eq("program.academyLocation.id", this.academiaHelper.getLoggedInAcademyLocationId()));
		} else {
			criteria.add(Restrictions.in("program.academyLocation.id",
					this.academiaHelper.getAllAccesibleAcademyLocations()));
			criteria.add(Restrictions.in("courseVariant.academyLocation.id",
					this.academiaHelper.getAllAccesibleAcademyLocations()));
		}
		if (whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}
		if (facultyId != null) {
			// A param is kept when the faculty is either the primary or the alternate on any
			// linked faculty row. The join yields one row per link, so several matching links can
			// repeat the param.
			criteria.add(Restrictions.or(Restrictions.eq("faculties.facultyId.id", facultyId),
					Restrictions.eq("faculties.alternateFacultyId.id", facultyId)));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		// Null and false both fall to the CourseSection type. The match ignores case, unlike the
		// exact matches in the other methods.
		if (Boolean.TRUE.equals(whetherPBS)) {
			criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection").ignoreCase());
		} else {
			criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection").ignoreCase());
		}

		// This drops rows without a section, so the left join on section acts as an inner join for
		// the results.
		criteria.add(Restrictions.isNotNull("section.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("period.programPeriodName", "periodName");

		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");

		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.minCapacity", "minCapacity");
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("minSectionEnrollment", "minEnrollment");
		projections.put("maxSectionEnrollment", "maxEnrollment");

		projections.put("whetherOptional", "courseType");
		projections.put("course.assignSectionType", "sectionType");

		projections.put("courseCredits", "courseCredits");
		projections.put("id", "paramId");
		projections.put("whetherRegularCourse", "whetherRegularCourse");

		// Rows are ordered by program sequence, with program name breaking ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEnrollmentSearchModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findProgramBatchCourseParam(Long sectionId, Long variantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		// Capping the result at one row makes uniqueResult return the first match instead of
		// throwing when several params share a section and variant. No order is set, so which row
		// that is stays unfixed.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> getFacultyBySection(Long sectionId, Long courseId) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

		// This is an exact, case-sensitive match, unlike the ignoreCase match in the enrollment
		// search.
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("section.id", sectionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("facultyId.id", "id");
		projections.put("facultyId.code", "code");
		projections.put("facultyId.printName", "value");

		// Grouping on print name and code collapses the same faculty linked through several param
		// rows into one entry.
		proList.add(Projections.groupProperty("facultyId.printName"));
		proList.add(Projections.groupProperty("facultyId.code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> getCourseVariantBasedOnPeriod(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));

		return executeCriteria(criteria);

	}

	@Override
	public List<Course> getAllCBSCoursesByAcademyLocationId(Long academyLocationId, Date jobLastRunTimestamp) {

		// Subquery: ids of courses parameterized in a current period of their program
		DetachedCriteria query = DetachedCriteria.forClass(ProgramBatchCourseParam.class);

		query.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		query.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));

		query.setProjection(Projections.property("course.id"));

		Criteria criteria3 = getCriteria(Course.class);

		criteria3.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria3.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLocationId));

		criteria3.add(Restrictions.eq("assignSectionType", "CourseSection"));

		// Only courses changed at or after the last job run are returned, which makes each run
		// incremental.
		criteria3.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));

		// The subquery keeps only courses parameterized in a period flagged as the program's
		// current one.
		criteria3.add(Property.forName("id").in(query));

		// The left join to course academy locations can repeat a course once per location row, so
		// results are collapsed to distinct Course entities.
		criteria3.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria3);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllCourseForPBSTemplate(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, Long courseVariantId) {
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
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		return executeCriteria(criteria);
	}

/**
 * Queries on ProgramBatchCourseParam, the record that ties a course (or course variant) to a
 * batch, period configuration and section. Most methods join outward from it and project selected
 * columns into maps or beans.
 */

    /**
     * This for faculty.  and current period of program  and program which screen load
     * @param academyLocationIds
     * @param facultyId
     * @param name
     * @param sectionType
     * @param batchId
     * @param periodId
     * @param academicTermId
     * @param isCurrentPeriod
     * @param courseCategoryId
     * @param programId
     * @return List<Course>
     */
    @Override
    public List<Course> findAllAssignedCourseByPeriodId(List<Long> academyLocationIds, Long facultyId, String name, String sectionType, Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod,
            Long courseCategoryId, Long programId) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

        // These inner joins drop any param that lacks a batch, period, course, program or academy
        // location.
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        // The parent course is outer joined, so courses without a parent are kept. The category
        // filter below reads the parent's category through it.
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // Faculty links are outer joined so courses with no faculty still appear. Once facultyId
        // is given, the equality on faculty.id drops those null rows, and only courses taught by
        // that faculty remain.
        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "al", JoinType.INNER_JOIN);

        // A null sectionType or "ALL" in any letter case means no filter on the section type.
        if (sectionType != null && !new String("ALL").equalsIgnoreCase(sectionType)) {
            criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        // A null or empty list means no location filter, rather than an empty IN clause.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("al.id", academyLocationIds));
        }
        if (courseCategoryId != null) {
            Disjunction nameDisjunction2 = Restrictions.disjunction();
            // The category matches either on the course or on its parent course. The parent is
            // outer joined, so a course with no parent is tested on its own category only.
            nameDisjunction2.add(Restrictions.eq("course.courseCategory.id", courseCategoryId)).add(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId));
            criteria.add(nameDisjunction2);
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (name != null && !name.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // Any non-null isCurrentPeriod, true or false, drops this filter, so only a null value
        // limits the list to the program's current period.
        if (isCurrentPeriod == null) {// Not send from UI
            // right now we are
            // showing course of
            // current period only
            criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        }
        // Soft-deleted courses are never listed.
        criteria.add(Restrictions.eq("course.whetherDeleted", false));

        criteria.addOrder(Order.asc("course.courseCode"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.id", "id");
        projections.put("course.parentCourse", "parentCourse");
        projections.put("course.assignSectionType", "assignSectionType");
        projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");

        //IMPORTANT:-Used for filter duplicate
        ProjectionList proList = Projections.projectionList();
        // The faculty join gives one row per faculty link, and one course can sit in several
        // params, so the same course repeats. Grouping on course.id alone returns it once.
        proList.add(Projections.groupProperty("course.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);

        return executeCriteria(criteria);
    }

    /**
     * This method has been used to find all program batch section,program batch course facluty
     * @param programId
     * @param batchId
     * @param periodId
     * @param sectionId
     * @return
     */
    @Override
    public List<Map> findByCriteriaPBSImportUtility(Long programId, Long batchId, Long periodId, Long sectionId) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // Every join here is outer. Filters further down decide which null sides survive.
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);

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
        // The outer joins on course and period still behave like inner joins here. These equality
        // checks reject rows where the course or period is null. Only courses sectioned per
        // program batch are returned.
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
        criteria.add(Restrictions.eq("course.whetherDeleted", false));
        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        ProjectionList proList = Projections.projectionList();

        // The primary sort is on the param id, so the faculty rows of one param stay together.
        criteria.addOrder(Order.asc("id"));
        criteria.addOrder(Order.asc("program.programNameToBePrint"));
        criteria.addOrder(Order.asc("batch.batchName"));
        criteria.addOrder(Order.asc("period.programPeriodName"));
        criteria.addOrder(Order.asc("section.sectionCode"));
        criteria.addOrder(Order.asc("course.courseName"));

        Map<String, String> projections = new HashMap<>();

        projections.put("id", "id");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        // Each faculty link of a param yields its own row, carrying its primary and alternate
        // faculty. A param with no faculty gives one row with these keys null.
        projections.put("programBatchCourseFacultys.id", "programBatchCourseFacultyId");
        projections.put("facultyId.id", "facultyId");
        projections.put("facultyId.code", "facultyCode");
        projections.put("alternateFacultyId.id", "alternateFacultyId");
        projections.put("alternateFacultyId.code", "alternatFacultyCode");
        projections.put("facultyId.printName", "facultyName");
        projections.put("alternateFacultyId.printName", "alternateFacultyName");
        projections.put("course.id", "courseId");
        projections.put("component.id", "componentId");
        projections.put("course.parentCourse.id", "parentCourseId");

        DAOUtil.createProjection(criteria, projections, proList);
        return criteria.list();
    }

    /**
     * This method has been used to find all course based section,program batch course faculty
     * @param academyLocationId
     * @param courseId
     * @param componentId
     * @param sectionId
     * @param batchIds
     * @param courseIds
     * @param variantIds
     * @return
     */
    @Override
    public List<Map> findByCriteriaCBSImportUtility(Long academyLocationId, Long courseId, Long componentId, Long sectionId, List<Long> batchIds, List<Long> courseIds, List<Long> variantIds) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);

        // The batch and program aliases are made only when a location is given. The batchIds
        // filter below uses the batch's own id, which the root entity's association provides
        // either way.
        if (academyLocationId != null) {
            criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }

        if (courseId != null) {
            // This matches the course itself or any course whose parent is that course. Filtering
            // on a parent id therefore also brings back its child courses.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
        }
        if (componentId != null) {
            criteria.add(Restrictions.eq("course.component.id", componentId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // batchIds, courseIds and variantIds must not be null, since isEmpty is called on them
        // directly. An empty list means no filter on that field.
        if (!batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        if (!courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (!variantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", variantIds));
        }
        // This is the course-section counterpart of the program batch section import. Only courses
        // with the "CourseSection" type are returned, from the program's current period.
        criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
        criteria.add(Restrictions.eq("course.whetherDeleted", false));
        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        ProjectionList proList = Projections.projectionList();

        criteria.addOrder(Order.asc("course.courseName"));
        criteria.addOrder(Order.asc("section.sectionCode"));

        Map<String, String> projections = new HashMap<>();

        projections.put("id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("programBatchCourseFacultys.id", "programBatchCourseFacultyId");
        projections.put("facultyId.id", "facultyId");
        projections.put("facultyId.code", "facultyCode");
        projections.put("alternateFacultyId.id", "alternateFacultyId");
        projections.put("alternateFacultyId.code", "alternatFacultyCode");
        projections.put("facultyId.printName", "facultyName");
        projections.put("alternateFacultyId.printName", "alternateFacultyName");
        projections.put("component.id", "componentId");
        projections.put("course.parentCourse.id", "parentCourseId");

        DAOUtil.createProjection(criteria, projections, proList);
        return criteria.list();
    }

    /**
     * This Method used to return all Course Of Particular Program,Program Session and Semester
     * @param programId
     * @param batchId
     * @param periodId
     * @param name
     * @return
     */
    @Override
    public List<NameValueModel> findAllCoursesByProgramAndOthers(Long programId, Long batchId, Long periodId, String name) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Only top-level courses are listed; child courses with a parent are excluded.
        criteria.add(Restrictions.isNull("course.parentCourse.id"));
        projections.put("course.id", "id");
        projections.put("course.courseCode", "code");
        projections.put("course.nameToBePrinted", "value");
        // Grouping on printed name and code returns one row per distinct pair. A course offered in
        // several sections or batches is listed once.
        proList.add(Projections.groupProperty("course.nameToBePrinted"));
        proList.add(Projections.groupProperty("course.courseCode"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * This Method used to return Particular Section Based on Program and Batch List
     * @param programIds
     * @param batchId
     * @param periodId
     * @return
     */
    @Override
    public List<NameValueModel> findAllSections(List<Long> programIds, Long batchId, Long periodId) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // A null or empty program list means programs are not filtered.
        if (programIds != null && programIds.size() > 0) {
            criteria.add(Restrictions.in("program.id", programIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        projections.put("section.id", "id");
        // Each NameValueModel carries only the section id.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * This method used to find all period based on program and batch id.
     * @param programIds
     * @param batchIds
     * @return
     */
    @Override
    public List<Map> findAllPeriodByProgramAndBatch(List<Long> programIds, List<Long> batchIds) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // A null list means no filter on that side.
        if (programIds != null) {
            criteria.add(Restrictions.in("program.id", programIds));
        }
        if (batchIds != null) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        projections.put("period.id", "periodId");

        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    /**
     * @param batchId
     * @param periodIdList
     * @param courseMarkGradeType
     * @param dataListCriteria
     * @return List<WSTCCourseModel>
     */
    @Override
    public List<WSTCCourseModel> findAllAvailableAndOptedCourse(Long batchId, List<Long> periodIdList, String courseMarkGradeType, DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // The batch's own course list is outer joined. Each entry in it can add a row for the same
        // param.
        criteria.createAlias("batch.batchCourses", "batchCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
            // Both the param's batch and its period configuration's batch must equal batchId. A
            // param whose period belongs to another batch is dropped.
            criteria.add(Restrictions.eq("period.batch.id", batchId));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }
        // A null or empty grade type means no filter.
        if (courseMarkGradeType != null && !courseMarkGradeType.isEmpty()) {
            criteria.add(Restrictions.eq("course.courseMarksGrades", courseMarkGradeType));
        }

        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.courseGradeType", "courseGradeType");
        // The parent values come from the outer-joined parent course. They are null for a course
        // with no parent.
        projections.put("parentCourse.courseGradeType", "parentCourseGradeType");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("course.courseMarksGrades", "courseMarksGrades");
        projections.put("course.courseMaxMark", "courseMaxMark");
        projections.put("parentCourse.courseMaxMark", "parentCourseMaxMark");
        projections.put("course.assignSectionType", "sectionType");
        projections.put("section.id", "sectionId");
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("id", "id");

        // Pagination is applied only when criteria are passed. Without them the whole list is
        // returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Periods are sorted by name, not by their configured sequence.
        criteria.addOrder(Order.asc("period.programPeriodName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSTCCourseModel.class);

        return executeCriteria(criteria);
    }

    /**
     * This method is used to find program batch period configuration Id by course group course ids.
     * @param courseGroupCoursesIds
     * @param batchId 
     * @return {@link List}
     */
    @Override
    public List<Map> findPeriodsOfCourses(Set<Long> courseGroupCoursesIds, Long batchId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

        if (courseGroupCoursesIds != null) {
            // This matches the listed courses and also any child course whose parent is in the
            // set. A null set means no course filter.
            criteria.add(Restrictions.or(Restrictions.in("parentCourse.id", courseGroupCoursesIds), Restrictions.in("course.id", courseGroupCoursesIds)));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "courseId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("course.assignSectionType", "assignSectionType");

        ProjectionList projList = Projections.projectionList();
        // Rows are grouped on the period configuration id, giving at most one row per period of
        // the matching courses.
        projList.add(org.hibernate.criterion.Projections.groupProperty("programBatchPeriodConfiguration.id"));

        DAOUtil.createProjection(criteria, projections, projList);

        return executeCriteria(criteria);
    }

    /*
     * Fetches the non specialized / open courses of the section in the current period of the program.
     */
    @Override
    public List<ProgramBatchCourseParam> findNonSpecializedCoursesForEnrollment(Long sectionId, Set<Long> courseIds, Boolean onlyMandatory, Boolean onlyPBS) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (courseIds != null && courseIds.size() != 0) {
            // Courses in courseIds are excluded. A null or empty set excludes nothing.
            criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
        }

        // This is an inner join, unlike the others here. A param with no period configuration is
        // never returned.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        // Boolean.TRUE.equals treats a null flag as false, so null means the filter is not
        // applied.
        if (Boolean.TRUE.equals(onlyPBS)) {
            criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
        }
        if (Boolean.TRUE.equals(onlyMandatory)) {
            criteria.add(Restrictions.eq("whetherOptional", false));
        }

        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
        criteria.add(Restrictions.eq("section.id", sectionId));
        return executeCriteria(criteria);
    }

    /**
     * Finds the params of one course, variant and section for transfer credit, optionally within
     * one batch.
     */
    @Override
    public List<ProgramBatchCourseParam> findProgramBatchCourseParamForTransferCredit(Long batchId, Long courseId, Long courseVarientId, Long sectionId, Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // Unlike batchId, the course, section and variant conditions are always added, whatever
        // the value passed.
        criteria.add(Restrictions.eq("course.id", courseId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        return executeCriteria(criteria);
    }

// Data-access methods that build and run criteria queries for
// program batch course parameters: section enrolments, evaluation course lookups,
// course registration lists, registration request status and duplicate checks.
// Criteria creation and execution helpers come from the superclass GenericDAOImpl.

	@Override
	public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// findAllBySection로 수강생들의 정보를 criteria 작성
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// section.id 일치 필터
		criteria.add(Restrictions.eq("section.id", sectionId));
		// whetherOptional가 false 필터(선택과목 제외)
		criteria.add(Restrictions.eq("whetherOptional", false));
		// assignSectionType가 ProgramBatchSection인 항목 필터
		criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		// exitDate가 null인 항목 필터
		criteria.add(Restrictions.isNull("exitDate"));
		// 수강생 정보를 반환
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllCourseForEvaluationBasicDetail(String qry, Long academyLocationId) {
//		학생의 성적을 평가하기 위한 기본 데이터를 검색하기 위한 수강과목의 정보를 검색 처리한다
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// whetherDeleted 가 false 조건
		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// An empty query string is treated like null and applies no name filter.
		if (qry != null && !qry.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// null 값이 아닐 경우 like 조건
			nameDisjunction.add(Restrictions.like("course.courseCodeName", qry, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// 결과 정렬 처리
		criteria.addOrder(Order.asc("course.courseCodeName"));
		// Fields of NameValueModel are reused for course data: value holds the code-name, code the
		// grade type, itemValue the marks/grades setting and secondId the parent course id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.courseGradeType", "code");
		projections.put("course.courseMarksGrades", "itemValue");
		projections.put("course.parentCourse.id", "secondId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	// ProgramBatchCourseParameter 학생들이 수강하는 과목을 criteria로 작성해서 반환하는 함수
	@Override
	public List<Map> findAllCoursesForRegistration(Long batchId, List<Long> periodIds, Long sectionId, String courseName, boolean whetherOptional, Long selectedCourseId) {
		// 파라미터로 배치아이디,기간아이디,섹션아이디,과목이름,선택과목여부,수강과목아이디로 criteria 작성해서 반환
		List<Map> mapList = new ArrayList<>();
		// Passes 1 and 2 use the batch's ProgramCourse rows as candidates. Pass 1 takes program
		// batch sections matching sectionId, or course-level sections when sectionId is null. Pass
		// 2 always takes course-level sections. Rows from all four passes are appended to one list
		// and repeats are not removed.
		for (int i = 1; i < 3; i++) {
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			// Faculty assignments are outer-joined. A param with several faculty members yields
			// one row per member, each with its own facultyName, and a param without faculty still
			// yields one row.
			criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			// This lookup runs at once and its ids are held in memory, then sent back as the IN
			// list on the main query.
			Criteria subquery = getCriteria(ProgramCourse.class);
			// 파라미터 batch.id 조건
			subquery.add(Restrictions.eq("batch.id", batchId));
			// 선택과목 여부 whetherOptional field 조건
			subquery.add(Restrictions.eq("whetherOptional", whetherOptional));
			// 과목 id 선택 by projection
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.property("course.id"));
			subquery.setProjection(proList);
			// select course_id from ProgramCourse where batch_id = batchId and whetherOptional = whetherOptional -- Step1
			List<Long> parentCourseIdList = subquery.list();
			List<Long> childCourseList = new ArrayList<>();
			// Child courses of each candidate are added so that courses offered under a parent
			// course are also listed. Example: ProgramCourse yields [10, 20] and course 10 has
			// children 11 and 12, giving courseIdList [10, 20, 11, 12].
			if (parentCourseIdList != null && parentCourseIdList.size() != 0) {
				Criteria childCourseListCriteria = getCriteria(Course.class);
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList));
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id"));
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}
			// parentCourse의 id 와 childCourse의 id 합쳐서 List. step2
			List<Long> courseIdList = new ArrayList<>();
			// Parent and child ids may overlap, and a repeated id in the IN list does not change
			// the result.
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);


			criteria.add(Restrictions.eq("batch.id", batchId));
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
			// Only null skips the name filter. An empty string becomes "%%", which matches any row
			// where one of the five name fields is non-null. MatchMode.ANYWHERE wraps the text, so
			// "math" is matched as "%math%".
			if (courseName != null) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseShortName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("whetherRegularCourse", true));
			// Comparing a column of the outer-joined variant to false also rejects params with no
			// course variant, since a null value never equals false.
			criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
			// selectedCourseId narrows the result within courseIdList. A selected course outside
			// the batch's candidates returns no rows.
			if (selectedCourseId != null) {
				criteria.add(Restrictions.eq("course.id", selectedCourseId));
			}
			criteria.add(Property.forName("course.id").in(courseIdList));
			if (i == 2) {
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
			}
			if (i == 1) {
				if (sectionId != null) {
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				} else {
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
			}
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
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
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
			projections.put("componentType.id", "componentTypeId");
			projections.put("course.parentCourse.id", "courseId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
			projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			projections.put("midtermGrade", "midtermGrade");
			projections.put("billingCreditHours", "billingCreditHours");
			projections.put("whetherOptional", "whetherOptional");
			projections.put("id", "paramId");
			projections.put("faculty.printName", "facultyName");
			DAOUtil.createProjection(criteria, projections);
			// The query runs only when at least one candidate course id exists, so an empty IN
			// list is never sent. A pass with no candidates adds nothing.
			if (courseIdList.size() != 0) {
				mapList.addAll(criteria.list());
			}
		}
		// Passes 3 and 4 take their candidate courses from the course groups attached to the batch
		// instead of from ProgramCourse. whetherMandatory is matched against the inverse of
		// whetherOptional, so an optional request picks non-mandatory group courses and a
		// non-optional request picks mandatory ones.
		for (int i = 3; i < 5; i++) {
			// This DetachedCriteria is never run on its own. It is embedded as an SQL subquery in
			// the CourseGroupsCourse lookup below.
			DetachedCriteria programCourseGroupSubquery = DetachedCriteria.forClass(ProgramCourseGroup.class);
			programCourseGroupSubquery.add(Restrictions.eq("batch.id", batchId));
			// projection to get the list of CourseGroup IDs
			ProjectionList programCourseGroupProjectionList = Projections.projectionList();
			programCourseGroupProjectionList.add(Projections.property("courseGroup"));
			programCourseGroupSubquery.setProjection(programCourseGroupProjectionList);
			// Filter CourseGroupsCourse entities by the batch's course groups and whetherMandatory.
			Criteria courseGroupCourseSubquery = getCriteria(CourseGroupsCourse.class);
			courseGroupCourseSubquery.add(Property.forName("courseGroup.id").in(programCourseGroupSubquery));
			courseGroupCourseSubquery.add(Restrictions.eq("whetherMandatory", !whetherOptional));
			// projection to get the list of course IDs
			ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
			courseGroupCourseProjectionList.add(Projections.property("course.id"));
			courseGroupCourseSubquery.setProjection(courseGroupCourseProjectionList);
			List<Long> parentCourseIdList = courseGroupCourseSubquery.list();

			List<Long> childCourseList = new ArrayList<>();
			if (parentCourseIdList != null && parentCourseIdList.size() != 0) {
				Criteria childCourseListCriteria = getCriteria(Course.class);
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList));
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id"));
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}

			List<Long> courseIdList = new ArrayList<>();
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
			// These rows are not filtered on batch.id as in passes 1 and 2. The batch only enters
			// through the course-group lookup that produced courseIdList.
			criteria.add(Property.forName("course.id").in(courseIdList));
			if (courseName != null) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseShortName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			// course Id 조건
			if (selectedCourseId != null) {
				criteria.add(Restrictions.eq("course.id", selectedCourseId));
			}
			if (i == 4) {
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
			}
			if (i == 3) {
				if (sectionId != null) {
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				} else {
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
			}
			criteria.add(Restrictions.eq("whetherRegularCourse", true));
			criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));

			Map<String, String> projections = new HashMap<>();
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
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
			projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("componentType.id", "componentTypeId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
			projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			projections.put("midtermGrade", "midtermGrade");
			projections.put("whetherOptional", "whetherOptional");
			projections.put("id", "paramId");
			DAOUtil.createProjection(criteria, projections);
			if (courseIdList.size() != 0) {
				mapList.addAll(criteria.list());
			}
		}
		return mapList;
	}

	@Override
	public List<Map> getCourseRequestStatusForRegistration(List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// These inner joins drop detail rows that have no period, admission or section, even
		// though section is joined here and never projected.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("examCenterName", "examCenterName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

// Filter by periodIds
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}

// Filter by admissionId
		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.addOrder(Order.desc("id"));

// Projection using ProjectionList
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("courseVariant.id"), "courseVariantId");
		projectionList.add(Projections.property("course.id"), "courseId");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.id"), "periodId");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"), "periodName");
		projectionList.add(Projections.property("whetherRequirementReceived"), "whetherRequested");
		projectionList.add(Projections.property("whetherRejected"), "whetherRejected");
		projectionList.add(Projections.property("whetherEnrolled"), "whetherApproved");
		projectionList.add(Projections.property("whetherDeEnrolled"), "whetherDeEnrolled");
		projectionList.add(Projections.property("examCenterName.id"), "examCenterId");
		projectionList.add(Projections.property("examCenterName.value"), "examCenterName");
		projectionList.add(Projections.property("courseGroupId"), "EnrolledCourseGroupId");
		projectionList.add(Projections.property("whetherOptional"), "whetherOptional");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodSeq"), "programPeriodSeq");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		List<Map> results = criteria.list();

// Distinct based on composite key: courseVariantId + periodId + sectionId, keeping the first row
		List<Map> distinctResults = results.stream().collect(Collectors.collectingAndThen(Collectors.toMap(r -> r.get("courseVariantId") + "_" + r.get("periodId") + "_" + r.get("sectionId"),  // composite key
				r -> r, (r1, r2) -> r1), m -> new ArrayList<>(m.values())));

		return distinctResults;
	}

	@Override
	public Integer duplicateParameterCheck(Long courseId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("course.id", courseId));
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		return criteria.list().size();
	}

	@Override
	public Integer checkParamCourseOfferdInOtherPeriod(Long courseId, Long batchId, Long programPeriodNameId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		if (programPeriodNameId != null) {
			criteria.add(Restrictions.eq("course.whetherRepeatable", false));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programPeriodNameId != null) {
			criteria.add(Restrictions.ne("programBatchPeriodConfiguration.id", programPeriodNameId));
		}

		criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		return criteria.list().size();
	}

	@Override
	public List<Boolean> findAllProgramBatchParamCourseDetails(Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Add projection to select only the 'whetherOptional' property
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("whetherOptional"));
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

    /**
     * Returns course parameters, optionally narrowed by course variant, period and current-period
     * flag; a null or empty collection applies no filter for that field.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(List<Long> periodIds, Set<Long> courseVariantIds, Boolean isCurrentPeriod)
    {
        Criteria criteria = getCriteria();
        // Left joins keep parameters with no period or variant, but any restriction on those
        // aliases below drops such rows again.
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (courseVariantIds != null && !courseVariantIds.isEmpty())
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        if(periodIds!=null && !periodIds.isEmpty())
            criteria.add(Restrictions.in("period.id", periodIds));
        // Only an explicit TRUE restricts to the program's current period; null and false both
        // return parameters for all periods.
        if (Boolean.TRUE.equals(isCurrentPeriod))
            criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        return executeCriteria(criteria);
    }

    /**
     * Builds one map per distinct course matched by the optional filters, with the course's own
     * fields and its parent course's fields under the aliases below.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Map> findAllCoursesOfBatchAndAcademicTerm(Long batchId, Long periodId, String sectionType, String name, Long sectionId, Long academicTermId, List<Long> academyLocationIds) {

        List<Map> courseList = new ArrayList<>();
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);




        if (sectionType != null)
            criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        if (periodId != null)
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        if (academicTermId != null)
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("al.id", academyLocationIds));
        }
        if(sectionId!=null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Distinct on the course keeps several parameter rows for the same course from repeating
        // it in the result.
        projectionList.add(Projections.distinct(Projections.property("course")));

        Map<String, String> projections = new HashMap<>();
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourse.courseCode", "parentCourseCode");
        projections.put("parentCourse.courseName", "parentCourseName");
        projections.put("parentCourse.courseCodeName", "parentCourseCodeName");
        projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");

        // A blank name adds no filter; otherwise the name is matched case-insensitively anywhere
        // inside courseCodeName.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);

        }
        DAOUtil.createProjection(criteria, projections, projectionList);

        courseList.addAll(criteria.list());

        return courseList;

    }

    /**
     * Lists parameter rows for the batch and periods, limited to courses mapped to the batch and
     * their child courses, as maps keyed by the aliases below.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Map> getParamterizedCourse(Long batchId, List<Long> periodIds,Long sectionId) {
        List<Map> mapList = new ArrayList<>();
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // This is a left join over a collection, so a parameter with two faculty rows comes back
        // twice, once per faculty name, and one with none comes back once with a null name.
        criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // courses mapped to the batch, plus their child courses
        Criteria subquery = getCriteria(ProgramCourse.class);
        // This runs as its own query, so the mapped course ids are loaded into memory before the
        // main criteria is built.
        subquery.add(Restrictions.eq("batch.id", batchId));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("course.id"));
        subquery.setProjection(proList);
        List<Long> parentCourseIdList = subquery.list();
        List<Long> childCourseList = new ArrayList<>();
        // The child lookup runs only when the batch has mapped courses, so it never executes with
        // an empty IN list.
        if (parentCourseIdList != null && parentCourseIdList.size() != 0) {
            Criteria childCourseListCriteria = getCriteria(Course.class);
            childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList));
            ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
            childCourseListCriteriaProjectionList.add(Projections.property("id"));
            childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
            childCourseList = childCourseListCriteria.list();
        }
        List<Long> courseIdList = new ArrayList<>();
        // Only one level of children is added. For example, parents [10, 11] with children [20]
        // give [10, 11, 20], and a child of 20 would not be included.
        courseIdList.addAll(parentCourseIdList);
        courseIdList.addAll(childCourseList);
        // Unlike the optional filters in the other methods, batch and period restrictions are
        // always applied here.
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        criteria.add(Property.forName("course.id").in(courseIdList));

        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("course.courseMaxMark", "courseMaxMark");
        projections.put("course.assignSectionType", "sectionType");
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
        projections.put("section.maxCapacity", "maxCapacity");
        projections.put("section.minCapacity", "minCapacity");
        projections.put("componentType.id", "componentTypeId");
        projections.put("course.parentCourse.id", "courseId");
        projections.put("batch.id", "batchId");
        projections.put("program.id", "programId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
        projections.put("maxSectionEnrollment", "maxSectionEnrollment");
        projections.put("courseCredits", "paramCourseCredits");
        projections.put("faculty.printName", "facultyName");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("canStudentWithdraw", "canStudentWithdraw");
        projections.put("id", "parameterizedId");


        DAOUtil.createProjection(criteria, projections);
        // The query runs only when at least one course id was found; otherwise an empty list is
        // returned and the IN clause on an empty list is never sent.
        if (courseIdList.size() != 0) {
            mapList.addAll(criteria.list());
        }


        return mapList;
    }

    /**
     * Returns null when no row matches or when maxSectionEnrollment is null. uniqueResult throws
     * if the variant and period match more than one row.
     */
    @Override
    public Long getMaxSectionEnrollCapacity(Long courseVariantId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("maxSectionEnrollment"));
        criteria.setProjection(projectionList);
        // The column is read as Integer and widened, so 30 is returned as 30L.
        Integer count = (Integer) criteria.uniqueResult();
        if (count != null) {
            return Long.valueOf(count);
        }
        return null;
    }

    @Override
    public Long getTotalMandatoryCourses(List<Long> periodIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        criteria.add(Restrictions.eq("whetherOptional", false));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        // Going through Number avoids depending on the exact numeric type the row count projection
        // returns. A count query always yields one row, so this is not null.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.distinct(Projections.rowCount()))
                .uniqueResult()).intValue();
        return Long.valueOf((long) totalRecord.intValue());

    }

    /**
     * Returns the course of one parameter in the section and period, or null if none. With no
     * ordering, which match is chosen is not fixed when several share the section and period.
     */
    @Override
    public Long findCourseIdUsingSectionAndPeriodId(Long sectionId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        criteria.setProjection(Projections.property("course.id"));
        // Capping at one row lets uniqueResult return instead of throwing when several parameters
        // match.
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns one map per course variant that matches the optional filters, ordered by course
     * code.
     */
    @Override
    public List<Map> getCourseVariantForAttendance(List<Long> academyLocationIds, Long facultyId, String name, String sectionType, Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);

        // "ALL", in any letter case, works like null and applies no section-type filter.
        if (sectionType != null && !new String("ALL").equalsIgnoreCase(sectionType))
            criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        if (periodId != null)
            criteria.add(Restrictions.eq("period.id", periodId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (facultyId != null)
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        if (academyLocationIds != null && !academyLocationIds.isEmpty())
            criteria.add(Restrictions.in("al.id", academyLocationIds));
        // The academic term join is added only when filtering on it, so unfiltered queries don't
        // carry the extra join.
        if (academicTermId != null) {
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (name != null && !name.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // A null flag restricts to the current period. Any non-null value, true or false, lifts
        // the restriction. This is the opposite default from
        // findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod.
        if (isCurrentPeriod == null)
            criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        // Deleted courses are always excluded, whatever other filters are given.
        criteria.add(Restrictions.eq("course.whetherDeleted", false));
        criteria.addOrder(Order.asc("course.courseCode"));
        List<Map> courseList = new ArrayList<>();
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by variant collapses the extra rows from the faculty join into one row per
        // course variant.
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        Map<String, String> projections = new HashMap<>();
        projections.put("course.id", "id");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("courseVariant.id", "courseVariantId");
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);

        }

        DAOUtil.createProjection(criteria, projections, projectionList);
        courseList.addAll(criteria.list());
        return courseList;
    }

    @Override
    public List<NameValueModel> findCourseParamByCourseVariant(Long courseVariantId, List<Long> periodIds, List<Long> sectionIds) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // Each filter is skipped only on null. A non-null empty list is still passed to the IN
        // restriction.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (periodIds != null) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (sectionIds != null) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseVariant.id", "id");
        projections.put("programBatchPeriodConfiguration.id", "secondId");
        projections.put("section.id", "longValue");
        projections.put("courseCredits", "floatValue");

        ProjectionList proList = Projections.projectionList();
        // Each row becomes a NameValueModel: id is the course variant, secondId the period,
        // longValue the section and floatValue the parameter's course credits.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public Map findCourseVariantEnrollmentCriteria(Long courseVariantId, Long periodId)
    {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // Inner joins drop parameters that have no course or no section. uniqueResult expects at
        // most one such row for the variant and period and throws if there are more.
        criteria.createAlias("course","course", JoinType.INNER_JOIN);
        criteria.createAlias("section","section", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<>();
        projections.put("whetherOptional","whetherOptional");
        projections.put("course.assignSectionType","assignSectionType");
        projections.put("course.id","courseId");
        projections.put("section.maxCapacity","maxCapacity");
        projections.put("maxSectionEnrollment","maxSectionEnrollment");
        DAOUtil.createProjection(criteria, projections, projectionList);
        return (Map) criteria.uniqueResult();
    }

    @Override
    public ProgramBatchCourseParam getAcademicTermByCourseVariant(Long facultyId,Long courseVariantId,Long academyLocationId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // These default inner joins return only parameters that have a period with an academic
        // term, a variant and at least one faculty row.
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("programBatchCourseFacultys", "pbcf");
        criteria.createAlias("pbcf.facultyId", "faculty");
        criteria.createAlias("period.academicTerm","academicTerm");
        if (facultyId != null)
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        if (courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
        // Any match is taken; with no ordering, which parameter is returned among several is not
        // fixed. Null means none matched.
        criteria.setMaxResults(1);
        return (ProgramBatchCourseParam) criteria.uniqueResult();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Map> findAllParameterisedCourses(Long batchId, Long periodId, String sectionType, String name, Long sectionId, Long academicTermId, List<Long> academyLocationIds, Long programId, Long intakeYearId, Boolean courseType, List<Long> programIds) {
        Criteria criteria = getCriteria();
        // Inner joins exclude parameters that lack a period, variant, course, batch or program.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));

            // Course access is resolved across all given locations. If none are accessible, an
            // empty list is returned without querying and without building an empty IN clause.
            Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
            if ((courseIds == null) || (courseIds.size() <= 0))
                return new ArrayList<>();

            // A course passes if it, or its parent course, is accessible, so child courses of
            // accessible parents are kept.
            Disjunction courseDisjunction = Restrictions.disjunction();
            courseDisjunction.add(Restrictions.in("course.id", courseIds));
            courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
            criteria.add(courseDisjunction);
        }
        if (sectionType != null) {
            criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        // When both programId and programIds are given, the two restrictions are ANDed, so
        // programId must also be in programIds.
        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        // courseType is compared with whetherOptional: true returns optional courses only, false
        // returns mandatory courses only.
        if (courseType != null) {
            criteria.add(Restrictions.eq("whetherOptional", courseType));
        }
        if(sectionId!=null)
            criteria.add(Restrictions.eq("section.id", sectionId));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.distinct(Projections.property("course")));

        Map<String, String> projections = new HashMap<>();
        projectionList.add(Projections.groupProperty("course.id"));
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("course.component.id", "componentId");
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        ProjectionList proList = Projections.projectionList();

        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

/**
 * DAO implementation for program batch course parameters.
 */

    /*
     * (non-Javadoc)
     *
     * @see in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO#
     * findAvailableFacultiesForSubstitute(java.lang.Long, java.lang.Long,
     * java.lang.Long, java.lang.String)
     */
    @Override
    public List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long academyLocationId, Long courseId, Long courseVariantId, String name) {

        // Period ids where the course or variant is taught. Each filter is optional, and with all
        // three null every period qualifies.
        DetachedCriteria periodSubQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
        if (academyLocationId != null) {
            periodSubQuery.createAlias("batch", "batch", JoinType.INNER_JOIN);
            periodSubQuery.createAlias("batch.program", "program", JoinType.INNER_JOIN);
            periodSubQuery.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
            periodSubQuery.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (courseId != null) {
            periodSubQuery.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            periodSubQuery.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        ProjectionList periodList = Projections.projectionList();

        periodList.add(Projections.property("programBatchPeriodConfiguration.id"));

        periodSubQuery.setProjection(periodList);

        Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
        // Inner joins drop params with no faculty assigned.
        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
        criteria.createAlias("pbcf.facultyId", "faculty", JoinType.INNER_JOIN);

        criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodSubQuery));
        criteria.add(Restrictions.eq("faculty.status", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("faculty.id", "facultyId");
        projections.put("faculty.firstName", "firstName");
        projections.put("faculty.lastName", "lastName");
        // Null and empty names both skip the filter. Otherwise a faculty matches on a substring of
        // either the first or the last name.
        if (name != null && !name.isEmpty()) {

            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("faculty.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.like("faculty.lastName", name, MatchMode.ANYWHERE));

            criteria.add(nameDisjunction);
        }
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by faculty id is passed to createProjection, so a faculty assigned to several
        // params in those periods appears once.
        projectionList.add(Projections.groupProperty("faculty.id"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /*
     * (non-Javadoc)
     *
     * @see in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO#
     * findCourseVariantForSubstitute(java.lang.Long, java.lang.Long,
     * java.lang.Long, java.lang.Long, java.lang.Long)
     */
    @Override
    public List<Map<String, Object>> findCourseVariantForSubstitute(Long academyLocationId, Long courseId, Long courseVariantId, Long facultyId, Long substituteFacultyId) {

        DetachedCriteria periodSubQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
        if (academyLocationId != null) {
            periodSubQuery.createAlias("batch", "batch", JoinType.INNER_JOIN);
            periodSubQuery.createAlias("batch.program", "program", JoinType.INNER_JOIN);
            periodSubQuery.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
            periodSubQuery.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // courseId takes precedence; courseVariantId is used only when courseId is null.
        if (courseId != null) {
            periodSubQuery.add(Restrictions.eq("course.id", courseId));
        } else {
            periodSubQuery.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        ProjectionList periodList = Projections.projectionList();

        periodList.add(Projections.property("programBatchPeriodConfiguration.id"));

        periodSubQuery.setProjection(periodList);

        Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);

        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        // Left join, so courses without a component are still listed with a null componentId.
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodSubQuery));
        // With no substitute chosen, only variants taught by facultyId are listed. Once a
        // substitute is given, variants of every faculty in the matching periods are listed.
        if (substituteFacultyId == null) {
            criteria.add(Restrictions.eq("pbcf.facultyId.id", facultyId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseVariant.id", "id");
        projections.put("courseVariant.courseVariantCode", "value");
        projections.put("section.id", "sectionId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("component.id", "componentId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("batch.id", "batchId");
        projections.put("course.assignSectionType", "assignSectionType");
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by variant id lists each variant once, even when it is offered in several
        // matching periods.
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);

    }

    /*
     * (non-Javadoc)
     *
     * @see in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO#
     * findAllBacklogCoursesForRegistration(java.lang.Long, java.lang.Long,
     * java.lang.Long, java.util.List, java.lang.Long, java.lang.String,
     * java.lang.Long, java.lang.Long, java.lang.Boolean, java.lang.Boolean,
     * java.lang.Long)
     */
    @Override
    public List<Map> findAllBacklogCoursesForRegistration(Long academicTermId, Long programId, Long batchId, List<Long> periodIds, Long sectionId, String courseName, Long selectedCourseId,
                                                          Long admissionId, Boolean allowRepeatCourses, Boolean isPartTime, Long studentResponsivePoratlPaymentTermId) {

        List<Map> mapList = new ArrayList<Map>();
        // Period ids this admission has completed in the program. They are the source of backlog
        // courses, and negated they filter the offered periods.
        DetachedCriteria studentPeriodCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
        studentPeriodCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

        studentPeriodCriteria.add(Restrictions.eq("admission.id", admissionId));
        studentPeriodCriteria.add(Restrictions.eq("batch.program.id", programId));

        studentPeriodCriteria.add(Restrictions.eq("isPeriodCompleted", true));
        // Periods named in periodIds are dropped from the completed set, so they supply no backlog
        // courses. The filter is skipped when the list is empty, because an empty IN list is not
        // valid SQL.
        if (periodIds != null && !periodIds.isEmpty()) {
            studentPeriodCriteria.add(Restrictions.not(Restrictions.in("programBatchPeriodConfiguration.id", periodIds)));
        }
        ProjectionList proList = Projections.projectionList();

        proList.add(Projections.property("programBatchPeriodConfiguration.id"));

        studentPeriodCriteria.setProjection(proList);

        DetachedCriteria courseVariantCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
        courseVariantCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        courseVariantCriteria.add(Restrictions.eq("admission.id", admissionId));

        // Enrolled courses that are left out of the result
        if (Boolean.TRUE.equals(allowRepeatCourses)) {
            courseVariantCriteria.add(Restrictions.or(Restrictions.eq("marksObtained", "DG"), Restrictions.eq("marksObtained", "I"), Restrictions.eq("whetherPassed", true)));
        } else {
            courseVariantCriteria.add(Restrictions.isNotNull("whetherPassed"));
        }
        courseVariantCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(studentPeriodCriteria));

        ProjectionList proList1 = Projections.projectionList();
        proList1.add(Projections.property("courseVariant.course.id"));
        courseVariantCriteria.setProjection(proList1);

        DetachedCriteria paramCriteria = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
        paramCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        ProjectionList proList2 = Projections.projectionList();
        proList2.add(Projections.property("course.id"));

        paramCriteria.add(Property.forName("course.id").notIn(courseVariantCriteria));
        paramCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(studentPeriodCriteria));
        paramCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        // Only an explicit FALSE adds the regular-course and same-batch filters. A null
        // allowRepeatCourses skips them and also skips the repeat join below, while the other
        // subqueries treat null the same as false.
        if (Boolean.FALSE.equals(allowRepeatCourses)) {
            paramCriteria.add(Restrictions.eq("whetherRegularCourse", true));
        }
        // Transfer-credit variants never count as backlog courses, matching the same filter on the
        // result query.
        paramCriteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
        if (Boolean.FALSE.equals(allowRepeatCourses)) {
            paramCriteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (Boolean.TRUE.equals(allowRepeatCourses)) {
            // The join condition ties each enrollment to the param's own period. In repeat mode,
            // only courses this admission took in that same period with a recorded result are
            // offered.
            paramCriteria.createAlias("courseVariant.studentCourseEnrollments", "sce", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "sce.programBatchPeriodConfiguration.id")));
            paramCriteria.add(Restrictions.isNotNull("sce.whetherPassed"));
            paramCriteria.add(Restrictions.eq("sce.admission.id", admissionId));
        }
        paramCriteria.setProjection(proList2);

        List<Long> parameterizedCourseIds = null;
        if (Boolean.TRUE.equals(allowRepeatCourses)) {

            // Course ids of every failed enrollment for this admission, across all periods and
            // terms.
            List<Long> enrolledCourseIds = getCriteria(StudentCourseEnrollment.class).createAlias("courseVariant", "cv").add(Restrictions.eq("admission.id", admissionId))
                    .add(Restrictions.eq("whetherFailed", true)).setProjection(Projections.property("cv.course.id")).list();

            if (enrolledCourseIds != null && !enrolledCourseIds.isEmpty()) {

                // Keeps only the failed courses this program offers in the requested term, from a
                // started batch with the same part-time flag as the result query below.
                parameterizedCourseIds = getCriteria(ProgramBatchCourseParam.class).createAlias("course", "course").createAlias("programBatchPeriodConfiguration", "period")
                        .createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm").createAlias("batch", "batch").createAlias("batch.program", "program")
                        .add(Restrictions.in("course.id", enrolledCourseIds)).add(Restrictions.eq("academicTerm.id", academicTermId)).add(Restrictions.le("batch.startDate", new Date()))
                        .add(Restrictions.eq("batch.batchPartTime", isPartTime)).add(Restrictions.eq("program.id", programId)).setProjection(Projections.property("course.id")).list();


            }
        }

        DetachedCriteria equilanceCriteria = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
        equilanceCriteria.createAlias("course", "course", JoinType.INNER_JOIN);
        equilanceCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        equilanceCriteria.createAlias("course.courseEquivalence", "courseEquivalence", JoinType.INNER_JOIN);
        equilanceCriteria.add(Restrictions.eq("courseEquivalence.courseEquivalenceAlias", "Equivalence"));

        ProjectionList proList3 = Projections.projectionList();
        proList3.add(Projections.property("courseEquivalence.equivalenceCourseId.id"));

        equilanceCriteria.add(Property.forName("course.id").notIn(courseVariantCriteria));

        // In repeat mode, failed courses that the program offers again directly in this term are
        // kept out of the equivalence lookup. This keeps them from also being offered through an
        // equivalent.
        if (parameterizedCourseIds != null && !parameterizedCourseIds.isEmpty()) {
            equilanceCriteria.add(Restrictions.not(Restrictions.in("course.id", parameterizedCourseIds)));
        }
        equilanceCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(studentPeriodCriteria));
        equilanceCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        if (Boolean.TRUE.equals(allowRepeatCourses)) {
            // This is the same period-matched join as in the backlog subquery. Here it also
            // requires a recorded failure flag and enableRepeat on the equivalence.
            equilanceCriteria.createAlias("courseVariant.studentCourseEnrollments", "scen", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "scen.programBatchPeriodConfiguration.id")));
            equilanceCriteria.add(Restrictions.eq("scen.admission.id", admissionId));
            equilanceCriteria.add(Restrictions.isNotNull("scen.whetherFailed"));
            equilanceCriteria.add(Restrictions.eq("courseEquivalence.enableRepeat", true));
        } else {
            equilanceCriteria.add(Restrictions.eq("courseEquivalence.enableBacklog", true));
        }
        equilanceCriteria.setProjection(proList3);

        Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        // Left joins keep params with no component, parent course or faculty; their projected
        // columns come back null.
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);

        // Only batches that have already started, with the same part-time flag as requested.
        criteria.add(Restrictions.le("batch.startDate", new Date()));
        criteria.add(Restrictions.eq("batch.batchPartTime", isPartTime));

        criteria.add(Restrictions.eq("program.id", programId));

        // Offer only periods the student has not completed. Periods passed in periodIds were left
        // out of the completed set, so they count as open here.
        criteria.add(Property.forName("programBatchPeriodConfiguration.id").notIn(studentPeriodCriteria));
        // A course qualifies when it is a backlog course itself, is named as the equivalent of
        // one, or has a parent course named as an equivalent.
        criteria.add(Restrictions.or(Property.forName("course.id").in(paramCriteria), Property.forName("course.id").in(equilanceCriteria),
                Property.forName("parentCourse.id").in(equilanceCriteria)));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Only null skips the name filter; an empty string still adds the five LIKE clauses.
        if (courseName != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("course.courseShortName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // The payment term id only acts as a switch here. When it is present, only sections shown
        // on course registration are offered.
        if (studentResponsivePoratlPaymentTermId != null) {
            criteria.add(Restrictions.eq("section.isShowOnCourseRegistration", true));
        }
        if (selectedCourseId != null) {
            criteria.add(Restrictions.eq("course.id", selectedCourseId));
        }
        criteria.add(Restrictions.eq("whetherRegularCourse", true));
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));

        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("course.courseMaxMark", "courseMaxMark");
        projections.put("course.assignSectionType", "sectionType");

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
        projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
        projections.put("section.maxCapacity", "maxCapacity");
        projections.put("section.minCapacity", "minCapacity");
        projections.put("componentType.id", "componentTypeId");
        projections.put("course.parentCourse.id", "courseId");

        projections.put("batch.id", "batchId");
        projections.put("batch.programBatchSeq", "programBatchSeq");
        projections.put("program.id", "programId");

        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");

        projections.put("whetherOptional", "whetherOptional");
        projections.put("courseCredits", "paramCourseCredits");

        projections.put("midtermGrade", "midtermGrade");
        projections.put("whetherRegularCourse", "whetherRegularCourse");
        projections.put("billingCreditHours", "billingCreditHours");
        projections.put("id", "paramId");
        projections.put("faculty.printName", "facultyName");
        DAOUtil.createProjection(criteria, projections);
        mapList.addAll(criteria.list());
        return mapList;
    }

	/**
	 * Returns one map per matching parameterization row, keyed by the aliases below.
	 * allowRepeatCourses has three states. True selects Repeat enrollments, false selects Backlog,
	 * and null selects Regular or Additional ones. periodIds is applied to both subqueries and to
	 * the main query.
	 */
	@Override
	public List<Map> findAllCoursesWhichEnrolledInNonRegulerOrRegulerParameterization(Long programId, Long batchId, List<Long> periodIds, Long admissionId, Boolean allowRepeatCourses) {
		List<Map> mapList = new ArrayList<>();
		DetachedCriteria courseVariantCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		courseVariantCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		
		courseVariantCriteria.add(Restrictions.eq("admission.id", admissionId));
		courseVariantCriteria.add(Restrictions.isNull("exitDate"));
		// Both subqueries must use the same status branch. Otherwise the variant set and the
		// section set would come from different enrollments.
		if(allowRepeatCourses != null && allowRepeatCourses) {
			courseVariantCriteria.add(Restrictions.eq("enrollCourseStatus", "Repeat"));
		} else if(allowRepeatCourses != null && !allowRepeatCourses) {
			courseVariantCriteria.add(Restrictions.eq("enrollCourseStatus", "Backlog"));
		} else if(allowRepeatCourses == null) {
			courseVariantCriteria.add(Restrictions.or(Restrictions.eq("enrollCourseStatus", "Regular"), Restrictions.eq("enrollCourseStatus", "Additional")));
		}
		
		// Only the student's active section counts. Enrollments with an exit date are already
		// excluded above.
		courseVariantCriteria.add(Restrictions.eq("isCurrentSection", true));
		courseVariantCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		ProjectionList courseVariantProjection = Projections.projectionList();
		courseVariantProjection.add(Projections.property("courseVariant.id"));
		courseVariantCriteria.setProjection(courseVariantProjection);

		// Sections of the student's current enrollments in the course variants found above
		DetachedCriteria sectionIdCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		sectionIdCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		
		sectionIdCriteria.add(Restrictions.eq("admission.id", admissionId));
		sectionIdCriteria.add(Restrictions.isNull("exitDate"));
		if(allowRepeatCourses != null && allowRepeatCourses) {
			sectionIdCriteria.add(Restrictions.eq("enrollCourseStatus", "Repeat"));
		} else if(allowRepeatCourses != null && !allowRepeatCourses) {
			sectionIdCriteria.add(Restrictions.eq("enrollCourseStatus", "Backlog"));
		} else if(allowRepeatCourses == null) {
			sectionIdCriteria.add(Restrictions.or(Restrictions.eq("enrollCourseStatus", "Regular"), Restrictions.eq("enrollCourseStatus", "Additional")));
		}
		
		sectionIdCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		sectionIdCriteria.add(Restrictions.eq("isCurrentSection", true));
		// This limits sections to those the student holds in the variants found above. A section
		// is then matched together with its own variant, not with any variant in the period.
		sectionIdCriteria.add(Property.forName("courseVariant.id").in(courseVariantCriteria));
		ProjectionList sectionProjection = Projections.projectionList();
		sectionProjection.add(Projections.property("section.id"));
		sectionIdCriteria.setProjection(sectionProjection);
		
		Criteria mainCriteria = getCriteria(ProgramBatchCourseParam.class);
		mainCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		mainCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		mainCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		mainCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		mainCriteria.createAlias("section", "section", JoinType.INNER_JOIN);
		mainCriteria.createAlias("course", "course", JoinType.INNER_JOIN);
		mainCriteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		mainCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		mainCriteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		// The faculty join is left outer, so a parameterization with no faculty still appears,
		// with a null facultyName. One with several faculty appears once per faculty.
		mainCriteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		mainCriteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		// The childCourses alias exists only in repeat mode. The childCoursesId projection below
		// must keep the same condition, or it would point at an undefined alias. The join yields
		// one row per child course.
		if(allowRepeatCourses != null && allowRepeatCourses)
			mainCriteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
			
		if(programId != null) {
			mainCriteria.add(Restrictions.eq("program.id", programId));
		}
		mainCriteria.add(Restrictions.eq("batch.id", batchId));
		mainCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		// The section and variant of each row must both come from the student's own current
		// enrollments.
		mainCriteria.add(Property.forName("section.id").in(sectionIdCriteria));
		mainCriteria.add(Property.forName("courseVariant.id").in(courseVariantCriteria));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// Exclude "Transfer Credits" parameterizations
		mainCriteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false)); 
		
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseMaxMark", "courseMaxMark");
		projections.put("course.assignSectionType", "sectionType");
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
		projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("section.minCapacity", "minCapacity");
		projections.put("componentType.id", "componentTypeId");
		projections.put("course.parentCourse.id", "courseId");
		
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("courseCredits", "paramCourseCredits");
		projections.put("midtermGrade", "midtermGrade");
		projections.put("whetherRegularCourse", "whetherRegularCourse");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("id", "paramId");
		projections.put("faculty.printName", "facultyName");
		if(allowRepeatCourses != null && allowRepeatCourses)
			projections.put("childCourses.id", "childCoursesId");
		DAOUtil.createProjection(mainCriteria, projections);
		// The list is a fresh copy, so callers may modify it without touching the criteria result.
		mapList.addAll(mainCriteria.list());
		return mapList;
	}

	/**
	 * Each null argument drops its filter. With every argument null, all parameterizations are
	 * returned.
	 */
	@Override
	public List<Long> findAllCourseVariantMappedInBatchAndPeriod(Long periodId, Long sectionId, Long courseVariantId, Long batchId, Long CourseId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(CourseId != null) {
			criteria.add(Restrictions.eq("course.id", CourseId));
		}
		return  executeCriteria(criteria);
	}

	/**
	 * True when at least one parameterization matches. A null argument drops its filter, so (null,
	 * null) is true whenever any row exists.
	 */
	@Override
	public Boolean checkCourseParamAlreadyExist(Long periodId, Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		List<ProgramBatchCourseParam> records = executeCriteria(criteria);
		return !records.isEmpty();
	}

	@Override
	public List<PeriodBasicModel> findAllCourseByProgramBatchId(Long programId, Long batchId) {
		Criteria criteria =getCriteria(ProgramCourse.class);
		criteria.createAlias("programCoursePeriod","programCoursePeriod",JoinType.INNER_JOIN);
		criteria.createAlias("programCoursePeriod.period","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","course",JoinType.INNER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.programRelatedCourse","relatedCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup","courseGroup",JoinType.LEFT_OUTER_JOIN);

		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName","periodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.nameToBePrinted", "coursePrintName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("relatedCourse.courseBySecCourseId.id", "relatedCourse");
		projections.put("courseGroup.id","courseGroupId");
		projections.put("course.sectionAtComponentLevel","hasChildCourses");
		// The order is by programPeriodSeq, not by period id, so periods follow their configured
		// sequence.
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.nameToBePrinted"));
		
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,PeriodBasicModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Counts the distinct (course, period) pairs among regular-course parameterizations. For
	 * example, course 7 in period 1 under two sections, plus course 7 in period 2, counts as 2.
	 * Each filter that is null, or an empty periodIds list, is skipped. whetherOptional null
	 * counts optional and mandatory courses alike.
	 */
	@Override 
	public Integer findAllCoursesForRegistration(Long programId, Long batchId, List<Long> periodIds, Boolean whetherOptional)
	{
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		ProjectionList proList = Projections.projectionList();
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		if(whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// The count is the number of grouped rows loaded into memory, not an SQL COUNT.
		return criteria.list().size();
	}

	@Override
	public Boolean isRegularCourse(Long periodId, Long courseVariantId)
	{
		// True only when at least one matching row has whetherRegularCourse set.
		boolean b = false;
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		List<ProgramBatchCourseParam> records = executeCriteria(criteria);
		if(records.size() > 0 ) {
			b = true;
		}
		return b;
	}

	@Override
	public List<Long> findAllCourseVariantsByFilters(Long programId, Long batchId, Long periodId, List<Long> courseId, Long sectionId, List<Long> academyLocationIds, Long componentId, Long facultyId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		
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
		
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// The filter reads the id of the program's academy location directly, so no extra
			// alias is created for it.
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if(courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}

		// Grouping returns each course variant id once, even when it is parameterized in several
		// sections or periods.
		criteria.setProjection(Projections.groupProperty("courseVariant.id"));
		return executeCriteria(criteria);
	}

	// Results are sorted by period id
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteriaForObeSortByPeriodId(
			Long academyLocationId, 
			Long programId, 
			Long batchId,
			Long periodId, 
			Long sectionId, 
			String name, List<Long> periodIds) {

		Criteria criteria = getCriteria();
		// Every join here is left outer. Even so, the whetherDeleted filter below drops rows with
		// no course, since a null never equals false.
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		// A course linked to several academy locations multiplies rows here. The grouping on
		// course.id below brings them back to one.
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		if(academyLocationId!=null)
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id",academyLocationId));
		if(programId!=null)
			criteria.add(Restrictions.eq("program.id",programId));
		if(batchId!=null)
			criteria.add(Restrictions.eq("batch.id",batchId));
		if(batchId!=null)
			criteria.add(Restrictions.eq("batch.id",batchId));
		if(periodId!=null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		if(sectionId!=null)
			criteria.add(Restrictions.eq("section.id",sectionId));
		if(periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));

		ProjectionList proList = Projections.projectionList();
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseCodeName", "courseCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("programBatchPeriodConfiguration.id", "secondId");
		projections.put("programBatchPeriodConfiguration.printName", "secondValue");

		// A blank or null name applies no text filter. Otherwise a row matches when the variant
		// code or the course code name contains the text, ignoring case.
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
			.add(Restrictions.ilike("courseVariant.courseVariantCode", name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCodeName", name,MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		// Sorting is by period id, not by programPeriodSeq, so the order follows id values rather
		// than the configured sequence.
		criteria.addOrder(Order.asc("programBatchPeriodConfiguration.id"));
		// Only course.id is grouped, so the result holds one row per course even when it has
		// several variants or periods.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findCourseParameterByPeriod(Long periodId){
		Criteria criteria =getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		
		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  executeCriteria(criteria);
	}

/**
 * Hibernate DAO for ProgramBatchCourseParam rows. Most filters apply only when the argument is
 * non-null and, for lists, non-empty. So a missing filter widens the result instead of emptying
 * it.
 */

    @Override
    public List<ProgramBatchCourseParam> findParameterizationByCriteria(List<Long> academyLocationIdList, Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Long departmentId, Long subDeptId, Long courseCategory) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join while the others are outer. A param whose batch has no program is
        // dropped even when no location filter is passed.
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // The parent course's departments are joined so that a child course also matches the
        // department or sub-department of its parent.
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));

            // Location is restricted twice: by the location column and by the programs the helper
            // reports as accessible there. If the helper gives none, nothing can match, so the
            // query is skipped and an empty list is returned.
            List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
            if (programIds == null || programIds.isEmpty()) {
                return Collections.emptyList();
            } else {
                criteria.add(Restrictions.in("program.id", programIds));
            }
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIdList));
        }
        if (departmentId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId),
                    Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        if (subDeptId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.subDepartment.id", subDeptId),
                    Restrictions.eq("parentCourseDepartments.subDepartment.id", subDeptId)));
        }
        if (courseCategory != null) {
            criteria.add(Restrictions.eq("course.courseCategory.id", courseCategory));
        }
        // The one-to-many course department joins return one row per department match. This
        // collapses them back to one ProgramBatchCourseParam per entity in memory.
        criteria.setResultTransformer(org.hibernate.Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<ParameterizationModel> getCourseParameterization(Long periodId, String sectionType) {
        // Native SQL. A param row is kept only if its course, or that course's parent, is a
        // program course of the same batch with isOfferedYearly true. Its course must also have
        // assignSectionType 'CourseSection'. The OR in the join can match both the course and its
        // parent, which is why the select is distinct.
        StringBuffer buffer = new StringBuffer();
        buffer.append("select distinct param.id as id,param.programBatchId as batchId,param.courseId as courseId").
                append("\n,param.courseVarientId as courseVariantId,param.sectionId as sectionId,").
                append("\nparam.progBatchPeriodConfigId as periodId,param.whetherCourseRepeatable as whetherCourseRepeatable,").
                append("\nparam.courseEvaluationTotal as courseEvaluationTotal,param.whetherPrimary as whetherPrimary,").
                append("\nparam.minSectionEnrollment as minSectionEnrollment,param.maxSectionEnrollment as maxSectionEnrollment ,").
                append("\nparam.whetherStudentSelectionOption as whetherStudentSelectionOption,param.enrollmentCriteria").
                append("\n  as enrollmentCriteria,param.ceasingLastDate as ceasingLastDate,").
                append("\nparam.canStudentWithdraw as canStudentWithdraw ,param.approverId as approverId").
                append("\n,param.whetherOptional as whetherOptional,param.courseMarksGrades as courseMarksGrades").
                append("\n,param.courseGradeType as courseGradeType,param.courseCutOff as courseCutOff").
                append("\n,param.courseMaxMark as courseMaxMark,param.courseCredits as courseCredits").
                append("\n,param.isEnrollmentBasedOnCourseCategory as isEnrollmentBasedOnCourseCategory,\n param.whetherRegularCourse as whetherRegularCourse").
                append("\n from program_batch_course_param  param").
                append("\njoin courses co on co.id=param.courseId").
                append("\njoin program_courses pc on (pc.courseId=param.courseId \nor pc.courseId=co.parentCourseId) ").
                append("\nand param.programBatchId=pc.programBatchId where pc.isOfferedYearly=true and co.assignSectionType='CourseSection' ");
        // The named parameter is appended and bound under the same null check. Changing one
        // without the other leaves a parameter unbound or unknown. A null periodId returns every
        // period.
        if (periodId != null) {
            buffer.append(" and param.progBatchPeriodConfigId =:").
                    append("periodId");
        }
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        if (periodId != null) {
            query.setParameter("periodId", periodId);
        }
        // Once scalars are declared, only these aliases are returned. Each name must match a SQL
        // alias and a ParameterizationModel property, because aliasToBean sets the properties by
        // alias.
        query.addScalar("batchId", LongType.INSTANCE);
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("periodId", LongType.INSTANCE);
        query.addScalar("whetherCourseRepeatable", BooleanType.INSTANCE);
        query.addScalar("courseEvaluationTotal", IntegerType.INSTANCE);
        query.addScalar("whetherPrimary", BooleanType.INSTANCE);
        query.addScalar("minSectionEnrollment", IntegerType.INSTANCE);
        query.addScalar("maxSectionEnrollment", IntegerType.INSTANCE);
        query.addScalar("whetherStudentSelectionOption", BooleanType.INSTANCE);
        query.addScalar("enrollmentCriteria", StringType.INSTANCE);
        query.addScalar("ceasingLastDate", DateType.INSTANCE);
        query.addScalar("canStudentWithdraw", BooleanType.INSTANCE);
        query.addScalar("approverId", LongType.INSTANCE);
        query.addScalar("whetherOptional", BooleanType.INSTANCE);
        query.addScalar("courseMarksGrades", StringType.INSTANCE);
        query.addScalar("courseGradeType", StringType.INSTANCE);
        query.addScalar("courseCutOff", StringType.INSTANCE);
        query.addScalar("courseMaxMark", StringType.INSTANCE);
        query.addScalar("courseCredits", FloatType.INSTANCE);
        query.addScalar("isEnrollmentBasedOnCourseCategory", BooleanType.INSTANCE);
        query.addScalar("whetherRegularCourse", BooleanType.INSTANCE);
        query.setResultTransformer(Transformers.aliasToBean(ParameterizationModel.class));
        return executeHQLSelectQuery(query);
    }

    @Override
    public List<Map> getIsOfferedYearlyCourses(Long batchId) {
        Criteria criteria = getCriteria(ProgramCourse.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("isOfferedYearly", "isOfferedYearly");
        ProjectionList projectionList = Projections.projectionList();
        // course.id is also projected under the alias parentCourseId and handed to
        // createProjection together with the map.
        projectionList.add(Projections.property("course.id"), "parentCourseId");
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    @Override
    public List<ProgramBatchCourseParam> getParameterizationDetailBySelection(Long courseId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("course.parentCourse.id", courseId)));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> isProgramBatchCourseParamExistByPeriodId(List<Long> periodIdList) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // Unlike the other methods, only null skips the filter. An empty list is still passed to
        // the in-restriction.
        if (periodIdList != null) {

            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
        }
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    @Override
    public List<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTerm(List<Long> acaademyLocationIdList, List<Long> acaademicTermIdList, List<Long> courseIdList, String qry, String courseName) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // The inner join on sections drops params whose variant has no section. Because it goes
        // through courseVariant, it also drops params with no variant, despite the outer join
        // above.
        criteria.createAlias("courseVariant.sections", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        // The course is reached through the variant, not through the param's own course. Course
        // filters and names therefore refer to the variant's course.
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        if (acaademyLocationIdList != null && !acaademyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", acaademyLocationIdList));
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIdList));
            // Grouping depends on which filters are given. Course ids with terms groups per
            // variant. Terms alone groups per course and term. With no terms there is no grouping,
            // so you get one row per param and section.
            if (acaademicTermIdList != null && !acaademicTermIdList.isEmpty()) {
                criteria.add(Restrictions.in("academicTerm.id", acaademicTermIdList));
                proList.add(Projections.groupProperty("courseVariant.id"));
            }
        } else if (acaademicTermIdList != null && !acaademicTermIdList.isEmpty()) {
            criteria.add(Restrictions.in("academicTerm.id", acaademicTermIdList));
            proList.add(Projections.groupProperty("course.id"));
            proList.add(Projections.groupProperty("academicTerm.id"));
        }
        // Null skips the filter. An empty string still adds a case-insensitive '%%' match, which
        // accepts any non-null code.
        if (qry != null) {
            criteria.add(Restrictions.ilike("courseVariant.courseVariantCode", qry, MatchMode.ANYWHERE));
        }
        if (courseName != null) {
            criteria.add(Restrictions.ilike("course.courseCodeName", courseName, MatchMode.ANYWHERE));
        }
        projections.put("courseVariant.id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("section.id", "sectionId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseVariantList.class);
        return executeCriteria(criteria);
    }

    @Override
    public WSCourseVariantList findProgramBatchCourseParamDataByCourseVariantId(Long coursevariantId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.sections", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        if (coursevariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", coursevariantId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "section");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseVariantList.class);
        // A variant can have several params and sections. Without this limit, uniqueResult would
        // throw on more than one row. No order is set, so which row comes back is not fixed. With
        // no match the result is null.
        criteria.setMaxResults(1);
        return (WSCourseVariantList) criteria.uniqueResult();
    }

    @Override
    public List<AcademicTerm> findAcademicTermByFacultyAndAcademyLocation(List<Long> academyLocationIdList, Long facultyId) {
        // These aliases use the default inner join. Only params with a period, batch, program,
        // section, faculty assignment and section term count. The term comes from the section, not
        // from the period.
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("section", "section");
        // Reaching the faculty through programBatchCourseFacultys gives one row per assigned
        // faculty.
        criteria.createAlias("programBatchCourseFacultys", "pbcf");
        criteria.createAlias("pbcf.facultyId", "faculty");
        criteria.createAlias("section.academicTerm", "academicTerm");
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {

            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academicTerm.id", "id");
        projections.put("academicTerm.code", "code");
        projections.put("academicTerm.value", "value");
        projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
        projections.put("academicTerm.sequence", "sequence");
        // Grouping by term id lists each term once, however many params or faculty rows point to
        // it.
        proList.add(Projections.groupProperty("academicTerm.id"));
        criteria.addOrder(Order.desc("academicTerm.value"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
        return executeCriteria(criteria);

    }

    @Override
    public List<Map> findAllCoursesByAcademicTermAndFaculty(Long academicTermId, Long facultyId, List<Long> batchIdList, String name) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
        criteria.createAlias("pbcf.facultyId", "faculty", JoinType.INNER_JOIN);
        criteria.createAlias("section.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.distinct(Projections.property("course")));
        Map<String, String> projections = new HashMap<String, String>();
        projectionList.add(Projections.groupProperty("course.id"));
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("course.component.id", "componentId");

        // isNotBlank means a whitespace-only name adds no filter.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSCourseVariant> findAllCourseVariantByCourseAndAcademicTerm(List<Long> courseIdList, 
            Long academicTermId, Long facultyId, List<Long> batchIdList, String name) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
        criteria.createAlias("pbcf.facultyId", "faculty", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN);

        if (courseIdList != null && !courseIdList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIdList));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        // An empty name skips the filter, but a whitespace-only name still filters, unlike the
        // blank check used for courses.
        if (name != null && !name.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // This uses like, not ilike as the other name searches do, so case matching follows
            // the database. A variant matches on either its code or its description.
            nameDisjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseVariant.courseVariantDescription", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "id");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("courseVariant.course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseVariant.class);
        return executeCriteria(criteria);
    }

/**
 * Criteria-based queries over ProgramBatchCourseParam. Unless a method says otherwise, a null or
 * empty filter argument adds no restriction, so it widens the result rather than emptying it.
 */

    /**
     * Default createAlias joins are inner joins, so params with no section or no assigned faculty
     * never appear here, even when facultyId is null.
     */
    @Override
    public List<AcademicTerm> findAcademicTermByFacultyIdAndAcademyLocationId(List<Long> academyLocationIdList, Long facultyId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("section", "section");
        criteria.createAlias("programBatchCourseFacultys", "pbcf");
        criteria.createAlias("pbcf.facultyId", "faculty");
        // The term here comes from the section, while the PBS mapping queries take it from the
        // period.
        criteria.createAlias("section.academicTerm", "academicTerm");

        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }

        // Grouping by term id gives each term once, however many params and faculty rows share it.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academicTerm.id", "id");
        projections.put("academicTerm.code", "code");
        projections.put("academicTerm.value", "value");
        projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
        proList.add(Projections.groupProperty("academicTerm.id"));
        // Terms are listed by value, highest first.
        criteria.addOrder(Order.desc("academicTerm.value"));
        DAOUtil.transformResultListToBeanClass(criteria,
                projections, proList, AcademicTerm.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists the terms of program-batch-section courses, optionally only those a given faculty
     * teaches.
     */
    @Override
    public List<AcademicTerm> findAcademicTermForPBSSessionTopicMapping(List<Long> academyLocationIdList, Long facultyId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        // The faculty joins are added only when filtering by faculty, because joining the faculty
        // collection repeats a param once per assigned faculty.
        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        // Only courses whose sections are assigned per program batch count here, unlike the
        // "CourseSection" courses in getCBSCourseVariantIdList.
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academicTerm.id", "id");
        projections.put("academicTerm.code", "code");
        projections.put("academicTerm.value", "value");
        projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
        projections.put("academicTerm.sequence", "sequence");
        proList.add(Projections.groupProperty("academicTerm.id"));
        criteria.addOrder(Order.desc("academicTerm.value"));
        DAOUtil.transformResultListToBeanClass(criteria,
                projections, proList, AcademicTerm.class);

        return executeCriteria(criteria);
    }

    /**
     * With both sets null or empty, every param is returned.
     */
    @Override
    public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamByCouseVariantIds(Set<Long> periodIds,
                                                                                         Set<Long> courseVariantIds, Boolean isCurrentPeriod) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        return executeCriteria(criteria);
    }

    /**
     * Lists batches for PBS mapping as NameValueModel with id = batch id, code = program name and
     * value = batch name.
     */
    @Override
    public List<NameValueModel> findProgramBatchForPBSSessionTopicMapping(List<Long> academyLocationIdList,
                                                                          Long academicTermId, String programName, Long facultyId) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        
        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));

        // A blank or whitespace-only name adds no filter. Otherwise the text may appear anywhere
        // in the program name or the batch name. This uses like, not the ilike used for course
        // names.
        if (programName != null && !programName.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        // The accessible-program list is fetched with the same location list. If it is null or
        // empty, the method returns an empty list without querying, even when every other filter
        // would match.
        List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);

        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));

            final Map<String, String> projections = DAOUtil.getProjectionInstance();
            ProjectionList proList = Projections.projectionList();
            projections.put("batch.id", "id");
            projections.put("program.programName", "code");
            projections.put("batch.batchName", "value");

            criteria.setProjection(Projections.groupProperty("batch.id"));
            // Programs are ordered by their sequence, and within a program the batch with the
            // latest start date comes first.
            criteria.addOrder(Order.asc("program.programSequence"));
            criteria.addOrder(Order.desc("batch.startDate"));
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

            return executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    /**
     * Returns one map per course, keyed id, value, code, parentCourseId and componentId. Only
     * program-batch-section courses in the given term, periods, batches and faculty are included.
     */
    @Override
    public List<Map> findAllCoursesForPBSSessionTopicMapping(Long academicTermId, List<Long> batchIdList,
                                                             List<Long> periodIdList, Long facultyId, String name) {

        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));

        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.distinct(Projections.property("course")));
        Map<String, String> projections = new HashMap<String, String>();
        projectionList.add(Projections.groupProperty("course.id"));
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("course.component.id", "componentId");

        // The course name match ignores case and may appear anywhere in courseCodeName. A blank
        // name adds no filter.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, proList);

        return executeCriteria(criteria);
    }

    /**
     * Lists the periods that hold program-batch-section courses, as id, name (value) and sequence.
     */
    @Override
    public List<NameValueModel> findAllPeriodsForPBSSessionTopicMapping(Long academicTermId,
                                                                        List<Long> batchIdList, Long facultyId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        // Periods come back in program period sequence order.
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.distinct(Projections.property("period")));
        Map<String, String> projections = new HashMap<String, String>();
        projectionList.add(Projections.groupProperty("period.id"));
        projections.put("period.id", "id");
        projections.put("period.programPeriodName", "value");
        projections.put("period.programPeriodSeq", "sequence");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the id, parent course id and credits of every course in the period except the listed
     * variants. A null or empty list excludes nothing.
     */
    @Override
    public List<NameValueModel> findCreditForOtherCourses(List<Long> courseVariantIds, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("courseVariant.id", courseVariantIds)));
        }
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("course.id", "id");
        projections.put("course.parentCourse.id","secondId");
        projections.put("courseCredits", "floatValue");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the distinct variant ids of "CourseSection" courses that match the optional batch,
     * period, course, section, location and term filters.
     */
    @Override
    public List<Long> getCBSCourseVariantIdList(List<Long> batchIds, List<Long> periodIds,
            List<Long> courseIds, List<Long> sectionIds, Long academyLocationId, Long academicTermId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (courseIds != null && courseIds.size() > 0 && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        // Grouping on the variant id makes each id appear once, even when several params share it.
        criteria.setProjection(Projections.groupProperty("courseVariant.id"));

        return executeCriteria(criteria);
    }

    /**
     * Maps each variant id to its course sequence.
     */
    @Override
    public List<NameValueModel> findCourseSequenceByCourseVariantIds(Set<Long> courseVariantIds) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Unlike the other filters, a null or empty set here returns an empty list without
        // querying, instead of returning every param.
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
            final Map<String, String> projections = new HashMap<>();
            projections.put("courseVariant.id", "id");
            projections.put("courseSequence", "sequence");
            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

    /**
     * Lists sections (id, code, alternate name) for the given batches, periods and courses.
     */
    @Override
    public List<NameValueModel> findParameterizedCourseSections(List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, String qry, final String courseMarksGrades) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN); 
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN); 
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }

        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }

        if (courseIdList != null && courseIdList.size() > 0 && !courseIdList.isEmpty()) {  
            criteria.add(Restrictions.in("course.id", courseIdList));
        }
        
        if (courseMarksGrades != null && !courseMarksGrades.isEmpty()) {
            criteria.add(Restrictions.eq("course.courseMarksGrades", courseMarksGrades));
        }

        // The query text may match anywhere in the section code or the alternate name.
        if (qry != null && !qry.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("section.sectionCode", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("section.alternateName", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // This filter always applies, whatever the other arguments are. It limits sections to
        // variants of the logged-in user's academy location.
        criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        final Map<String, String> projections = new HashMap<>();

        projections.put("section.id", "id");
        projections.put("section.sectionCode", "value");
        projections.put("section.alternateName", "code");

        ProjectionList proList = Projections.projectionList();
        // Grouping on the section id returns each section once across its params.
        proList.add(Projections.groupProperty("section.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Map<Long,ProgramBatchCourseParam> findByCourseIdBatchIds(Long courseId,Set<Long> batchIds) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN); 
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        
        // A course id also matches its child courses, so params of both the course and its
        // children are returned.
        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("course.parentCourse.id", courseId)));
        }
        
        // Only null skips this filter. A non-null set is always applied.
        if (batchIds != null) {
            criteria.add(Restrictions.in("batch.id",batchIds));
        }
        
        List<ProgramBatchCourseParam> list = executeCriteria(criteria);
        
        Map<Long,ProgramBatchCourseParam> map = new HashMap<>(0);
      
        // keyed by batch id; a later param for the same batch replaces the earlier one
        list.forEach((model) -> {
            ProgramBatchCourseParam param = map.put(model.getBatch().getId(), model);
        });
        
        return map;
    }

    /**
     * Unlike the rest of this class, this query runs over StudentCourseEnrollment. All of its
     * joins are inner, so an enrollment missing any of these links is left out.
     */
    @Override
    public List<NameValueModel> getStudentsDetailFromCodeAndCourseCode(String courseCode , String nationalId , Long locationId , String educationDepartmentProgramCode){
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");

        // Each filter is skipped only for null. An empty string is still compared as a value.
        if (courseCode != null) {
            criteria.add(Restrictions.eq("course.courseCodeToBePrinted", courseCode));
        }

        if (nationalId != null) {
            criteria.add(Restrictions.eq("person.nationalID", nationalId));
        }

        if (locationId != null) {
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", locationId));
        }

        if (educationDepartmentProgramCode != null) {
            criteria.add(Restrictions.eq("program.educationDepartmentProgramCode", educationDepartmentProgramCode));
        }

        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();

        // In each row, secondId holds the variant id, longValue the admission id,
        // programBatchStudentId the program id and secondValue the person's print name.
        projections.put("courseVariant.id", "secondId");
        projections.put("admission.id", "longValue");
        projections.put("program.id", "programBatchStudentId");
        projections.put("person.printName", "secondValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        
        return executeCriteria(criteria);
    }

    /**
     * Either id may be null, and then that filter is not applied.
     */
    @Override
    public ProgramBatchCourseParam getProgramBatchCourseParam(Long periodId, Long courseVariantId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        // Capping at one row keeps uniqueResult from throwing when several params match. With no
        // ordering, which match is returned is not fixed. The result is null when nothing matches.
        criteria.setMaxResults(1);
        return (ProgramBatchCourseParam)criteria.uniqueResult();
    }

/**
 * Criteria queries over ProgramBatchCourseParam and the enrollments tied to it. Methods that
 * project into beans or maps rely on the alias names below matching the target property or key
 * names.
 */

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

/**
 * Hibernate Criteria queries over ProgramBatchCourseParam, registered as the
 * programBatchCourseParamameterDAO bean. Most lookups join course variant, course, period
 * configuration and section as inner joins. Rows missing any of these are never returned.
 */

	/**
	 * Lists optional, non-transfer-credit course offerings as WSAdditionalCourse beans, narrowed
	 * by period, academic term and name when those are given.
	 */
	@Override
	public List<WSAdditionalCourse> findOptionalAdditionalCourses(List<Long> periodIds, Long academicTermId,
			String name, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherOptional", true));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		// Null or empty periodIds means rows from every period are considered.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			// The name matches case-insensitively anywhere in either the course name or the course
			// code. A null name applies no text filter.
			Disjunction nameDisjunction = Restrictions.disjunction();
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
		// The variant grouping is handed to DAOUtil together with the column map when the result
		// is shaped into WSAdditionalCourse.
		proList.add(Projections.groupProperty("courseVariant.id"));
		// Pagination is applied only when criteria are supplied. Otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdditionalCourse.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct ids of optional, non-transfer-credit courses, excluding courseIds and
	 * narrowed by period, term and name when given.
	 */
	@Override
	public List<Long> findOptionalAdditionalCourseIds(List<Long> periodIds, Long academicTermId, List<Long> courseIds,
			String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherOptional", true));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		// courseIds lists courses to leave out. Null or empty excludes nothing.
		if (!CollectionUtils.isEmpty(courseIds)) {
			criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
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
		proList.add(Projections.groupProperty("courseVariant.id"));
		// This projection replaces anything set earlier, so the result is the distinct course ids
		// of the matching rows, one per course.
		criteria.setProjection(Projections.groupProperty("course.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Lists non-regular, non-transfer-credit offerings in the program's current period as
	 * WSAdditionalCourse beans.
	 */
	@Override
	public List<WSAdditionalCourse> findAdditionalCoursesAdded(Long academicTermId, String name,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// Only rows in the program's current period and not marked as regular courses are listed
		// here.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.eq("whetherRegularCourse", false));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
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
		proList.add(Projections.groupProperty("courseVariant.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdditionalCourse.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAdditionalCoursesAdded(Long academicTermId, List<Long> courseIds, String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.eq("whetherRegularCourse", false));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Courses already in courseIds are left out. Null or empty excludes nothing.
		if (!CollectionUtils.isEmpty(courseIds)) {
			criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Grouping by course.id returns each matching course id once, even when the course appears
		// in several variants, periods or sections.
		criteria.setProjection(Projections.groupProperty("course.id"));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findPBCPByCourseVariantAndPeriodId(Long courseVariantId, Long periodId,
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
		criteria.add(Restrictions.eq("whetherRegularCourse", false));

		// Limiting to one row keeps uniqueResult from throwing when several rows match. The result
		// is null when nothing matches. Each null argument drops its filter, so with all three
		// null this returns any one non-regular row.
		return (ProgramBatchCourseParam) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Returns one map per additional enrollment row with course, parent course, section, batch,
	 * program and period details. The keys are the aliases given below.
	 */
	@Override
	public List<Map> getAdditionalEnrolledCourse(Long admissionId, Long batchId, List<Long> periodIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.INNER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		// Component, parent course and component type are outer-joined so courses without them are
		// still returned. Their projected columns come back null.
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A null periodIds skips the period filter. A non-null list is always applied.
		if (periodIds != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Only enrollments whose status is exactly "Additional" count. Regular enrollments of the
		// same variant are excluded.
		criteria.add(Restrictions.eq("studentCourseEnrollments.enrollCourseStatus", "Additional"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseMaxMark", "courseMaxMark");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.id", "courseId");
		projections.put("studentCourseEnrollments.whetherOptional", "whetherOptional");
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
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("section.minCapacity", "minCapacity");
		projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
		projections.put("componentType.id", "componentTypeId");
		projections.put("course.parentCourse.id", "courseId");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("program.programSequence", "programSequence");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("maxSectionEnrollment", "maxSectionEnrollment");
		projections.put("courseCredits", "paramCourseCredits");
		projections.put("midtermGrade", "midtermGrade");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("id", "paramId");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public ProgramBatchCourseParam findAllDetailsByCourseVariantIdAndPeriodId(Long courseVariantId, Long PeriodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", PeriodId));
		// At most one row is fetched, so uniqueResult returns the first match or null. Unlike
		// findPBCPByCourseVariantAndPeriodId, regular and non-regular rows are both eligible.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<WSModule> findSucceedingProgramCourseByCourseId(Long courseId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// The subquery collects the succeeding program (program.program) of every program whose
		// batch carries the course or one of its child courses. Programs with no succeeding
		// program are dropped by the isNotNull check.
		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		subquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
		subquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		subquery.createAlias("program.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("course", "course", JoinType.INNER_JOIN);
		subquery.add(Restrictions.isNotNull("succeedingProgram.id"));
		// With a null courseId the subquery is not narrowed, so every program that has a
		// succeeding program qualifies.
		if (courseId != null) {
			subquery.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		// Specify projections using ProjectionList
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("succeedingProgram.id"));

		// Set the projection to the DetachedCriteria query
		subquery.setProjection(proList);
		// Only top-level courses are returned, never child courses, even though the subquery also
		// matches by parent course.
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		// Rows whose batch has no program cannot satisfy this IN test, so the left join on program
		// does not add rows without a program.
		criteria.add(Property.forName("program.id").in(subquery));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proLists = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("course.courseCode", "moduleDesc");
		projections.put("course.courseName", "moduleName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proLists, WSModule.class);

		return executeCriteria(criteria);
	}

	/**
	 * Builds billing credit hours for non-regular offerings, keyed by a number formed from course
	 * id and period id.
	 */
	@Override
	public Map<Long, Map> findBillingCreditsByBatchPeriodAdditionalCourse(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// Null or empty batch and course lists leave those dimensions unfiltered. A null periodIds
		// skips the period filter, while a non-null list is always applied.
		if (null != batchId && !batchId.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchId));
		}
		if (null != periodIds) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (null != courseIds && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// This lookup is fixed to non-regular rows. The payment-term variant below leaves that
		// choice to its caller.
		criteria.add(Restrictions.eq("whetherRegularCourse", Boolean.FALSE));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("billingCreditHours", "billingCreditHours");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);
		Map<Long, Map> billingcrdtMap = new HashMap<Long, Map>();
		map.stream().forEach(map1 -> {
			if (map1.get("billingCreditHours") != null) {
				Map m = new HashMap<>();
				m.put(map1.get("periodId"), map1.get("billingCreditHours"));
				// The key is the decimal digits of courseId followed by those of periodId, parsed
				// back as a Long. For example, courseId 12 and periodId 345 give "12345" and so
				// the key 12345. If the joined digits exceed the Long range, parseLong throws
				// NumberFormatException and the whole call fails.
				String str = (String.valueOf((Long) map1.get("courseId")) + String.valueOf((Long) map1.get("periodId")));
				Long courseIdPerId = Long.parseLong(str);
				// Each value is a one-entry map from periodId to billingCreditHours. A later row
				// with the same key replaces the earlier one, and rows with null
				// billingCreditHours never get an entry.
				billingcrdtMap.put(courseIdPerId, m);
			}
		});

		return billingcrdtMap;
	}

	/**
	 * Like the method above, but the regular-course flag and course variant are optional filters.
	 */
	@Override
	public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds, Boolean whetherRegularCourse, Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if (null != batchId && !batchId.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchId));
		}
		if (null != periodIds) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (null != courseIds && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// A null courseVariantId leaves variants unfiltered.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// A null flag includes both regular and non-regular rows.
		if (whetherRegularCourse != null) {
			criteria.add(Restrictions.eq("whetherRegularCourse", whetherRegularCourse));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("billingCreditHours", "billingCreditHours");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);
		Map<Long, Map> billingcrdtMap = new HashMap<Long, Map>();
		map.stream().forEach(map1 -> {
			if (map1.get("billingCreditHours") != null) {
				Map m = new HashMap<>();
				m.put(map1.get("periodId"), map1.get("billingCreditHours"));
				// Same key as the additional-course variant: courseId 12 and periodId 345 give
				// 12345. If the joined digits do not fit in a Long, NumberFormatException is
				// thrown.
				String str = (String.valueOf((Long) map1.get("courseId")) + String.valueOf((Long) map1.get("periodId")));
				Long courseIdPerId = Long.parseLong(str);
				// A later row with an equal key overwrites the earlier entry. Rows without
				// billingCreditHours are skipped above.
				billingcrdtMap.put(courseIdPerId, m);
			}
		});
		return billingcrdtMap;
	}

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

/**
 * Criteria queries over ProgramBatchCourseParam and related enrollment and program-course
 * entities. Most filters are applied only when their argument is non-null and, for lists,
 * non-empty, so omitting one widens the result instead of emptying it.
 */

    /**
     * Lists optional, non-transfer-credit course variants as WSAdditionalCourse beans. A null term
     * spans all terms. A blank name applies no text filter.
     */
    @Override
    public List<WSAdditionalCourse> findAllCourseVariantsByAcademicTerm(Long academicTermId, String courseName) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        // The section join is inner, so optional params with no section are never offered.
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("whetherOptional", true));
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (courseName != null && !courseName.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // The text is matched case-insensitively against either the course name or the course
            // code.
            nameDisjunction.add(Restrictions.ilike("course.courseName", courseName, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", courseName, MatchMode.ANYWHERE));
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
        // Grouping on the variant id is meant to give one row per course variant even when it is
        // configured for several sections or periods.
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdditionalCourse.class);
        return executeCriteria(criteria);
    }

    /**
     * Applies the same filters as findAllCourseVariantsByAcademicTerm, but returns course ids. The
     * two must stay aligned or the ids will not match the listed variants.
     */
    @Override
    public List<Long> findAllCourseIdsByAcademicTerm(Long academicTermId, List<Long> courseIds, String courseName) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("whetherOptional", true));
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (!CollectionUtils.isEmpty(courseIds)) {
            // Courses in courseIds are excluded. A null or empty list skips the NOT IN instead of
            // sending an empty IN clause.
            criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
        }
        if (courseName != null && !courseName.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("course.courseName", courseName, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // Grouping on the course id returns each course once, even when it has several optional
        // variants.
        criteria.setProjection(Projections.groupProperty("course.id"));
        return executeCriteria(criteria);
    }

    /**
     * Returns one map per course, keyed id, value, code, parentCourseId and componentId, for the
     * section-transfer screen. Every list filter is skipped when null or empty.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<Map> getAllParameterisedCoursesForSectionTransfer(List<Long> programIdsList, List<Long> batchIdsList, List<Long> periodIdList, String sectionType,
                                                                  String name, Long academicTermId, List<Long> academyLocationIdList) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);


        if (sectionType != null) {
            criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
        }
        if (programIdsList != null && !programIdsList.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIdsList));
        }
        if (batchIdsList != null && !batchIdsList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdsList));
        }
        if (academicTermId != null) {
            // The term is compared through the period configuration's own foreign key, so no
            // separate academicTerm alias is created.
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.distinct(Projections.property("course")));
        Map<String, String> projections = new HashMap<>();
        projectionList.add(Projections.groupProperty("course.id"));
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("course.component.id", "componentId");
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Matches the combined code-and-name property, so a search hits either part.
            nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }


        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    /**
     * Ids of courses the student has passed in any period except those in periodIds. A null
     * studentId drops the student filter and covers all students.
     */
    @Override
    public List<Long> findAllPassedCoursesIdsForTransferdStudent(Long studentId, List<Long> periodIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("programBatchPeriodConfiguration.id", periodIds)));
        }
        criteria.add(Restrictions.eq("whetherPassed", true));
        criteria.setProjection(Projections.distinct(Projections.property("course.id")));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Ids of courses with a failed enrollment outside periodIds, leaving out courseIds. Passing
     * the passed-course ids from the method above with the same periods yields courses that were
     * failed and never passed there.
     */
    @Override
    public List<Long> findAllRepeatCoursesIdsForTransferdStudent(List<Long> courseIds, Long studentId, List<Long> periodIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("programBatchPeriodConfiguration.id", periodIds)));
        }
        criteria.add(Restrictions.eq("whetherPassed", false));
        criteria.setProjection(Projections.distinct(Projections.property("course.id")));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * The academy location filter is always applied, unlike the optional batch, program and period
     * filters. Results are NameValueModel beans with value, code and id.
     */
    @Override
    public List<NameValueModel> findCoursesByPeriodBatchAndProgram(Long batchId, Long programId, Long periodId, Long academyLocationId, String courseName) {
        Criteria criteria = getCriteria(ProgramCourse.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
        // The join condition keeps only params whose batch equals this program course's batch, so
        // params of other batches sharing the course are not joined.
        criteria.createAlias("course.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN,
                Restrictions.or(Restrictions.eqProperty("this.batch.id", "pbcp.batch.id")));
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // This uses like, not ilike as the other name searches do, so case sensitivity follows the
        // database collation. A non-null empty string matches every course with a name, because
        // ANYWHERE wraps it in wildcards.
        if (courseName != null) {
            criteria.add(Restrictions.disjunction().add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.nameToBePrinted", "value");
        projections.put("course.courseCodeToBePrinted", "code");
        projections.put("course.id", "id");
        // Ordering on the id after the name keeps courses with equal printed names in a stable
        // order.
        criteria.addOrder(Order.asc("course.nameToBePrinted"));
        criteria.addOrder(Order.asc("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Course offering rows for the given periods and batches, one per course variant through the
     * grouping below. Null or empty lists leave that filter out.
     */
    @Override
    public List<ProgramBatchCourseParam> findAllCourseListByPeriodsAndBatchIds(List<Long> periodIds, List<Long> batchIds) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // These joins default to inner, so params lacking a period configuration, batch, intake
        // year or program are dropped.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.intakeYear", "intakeYear");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // The faculty joins are outer, so course params with no faculty still appear, with a null
        // printName at position 9.
        criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        // Callers read each Object[] row by position, so the numbered order below must be kept
        // when adding or removing columns.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("course.id")); // 0
        proList.add(Projections.property("course.nameToBePrinted")); // 1
        proList.add(Projections.property("courseVariant.id")); // 2
        proList.add(Projections.property("course.courseCode")); // 3
        proList.add(Projections.property("courseVariant.courseVariantCode")); // 4
        proList.add(Projections.property("section.id")); // 5
        proList.add(Projections.property("course.courseCredits")); // 6
        proList.add(Projections.property("course.sectionAtComponentLevel")); // 7
        proList.add(Projections.property("whetherOptional")); // 8
        proList.add(Projections.property("facultyId.printName")); // 9
        proList.add(Projections.property("course.includeinPromotion")); // 10
        proList.add(Projections.property("course.courseShortName")); // 11
        proList.add(Projections.property("course.courseCodeToBePrinted")); // 12
        proList.add(Projections.property("subjectType.value")); // 13
        proList.add(Projections.property("course.courseGradeType")); // 14
        proList.add(Projections.property("course.courseMarksGrades")); // 15
        proList.add(Projections.property("programBatchPeriodConfiguration.printName")); // 16
        proList.add(Projections.property("batch.printName")); // 17
        proList.add(Projections.property("program.programNameToBePrint")); // 18
        proList.add(Projections.property("intakeYear.value")); // 19

        proList.add(Projections.groupProperty("courseVariant.id"));

        criteria.setProjection(proList);
        return executeCriteria(criteria);
    }

    /**
     * Distinct course ids for one batch, term and period year. All three filters are always added.
     */
    @Override
    public List<Long> findCourseIdsByBatchAcademicTermAndPeriodYear(Long batchId, Long academicTermId, Long periodYearId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        ProjectionList projList = Projections.projectionList();
        projList.add(Projections.groupProperty("courseVariant.id"));
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        criteria.add(Restrictions.eq("periodYear.id", periodYearId));
        criteria.setProjection(Projections.distinct(Projections.property("course.id")));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns whole entities. The period configuration and batch joins are inner, so params
     * missing either are dropped. With both arguments null, every param is returned.
     */
    @Override
    public List<ProgramBatchCourseParam> findAllofferedCourses(Long periodId, Long batchId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch");
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        return criteria.list();
    }

    /**
     * Looks up the param for a variant in a period. The section and regular-course flag narrow it
     * only when given.
     */
    @Override
    public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId, Long periodId, Long sectionId, Boolean whetherRegularCourse) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
            // The regular-course flag is only checked when a section is given. Without a section,
            // regular and other params for the variant and period can both match.
            if (whetherRegularCourse != null) {
                criteria.add(Restrictions.eq("whetherRegularCourse", whetherRegularCourse));
            }
        }
        // Without this limit uniqueResult would throw when several params share the variant,
        // period and section. With it, one arbitrary row is returned, since no order is set, and
        // null is returned when nothing matches.
        criteria.setMaxResults(1);
        return (ProgramBatchCourseParam) criteria.uniqueResult();
    }

    /**
     * Returns only the id of the first matching param, or null when none match.
     */
    @Override
    public Long findProgramBatchCourseParamId(Long courseVariantId, Long periodId, Long sectionId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        criteria.setMaxResults(1);
        Projection projection = Projections.property("id");
        criteria.setProjection(projection);
        return (Long) criteria.uniqueResult();
    }

    /**
     * Either filter may be null. With both null, the first param found is returned, in no fixed
     * order.
     */
    @Override
    public ProgramBatchCourseParam findOfferedCreditByPeriodAndCVId(Long periodId, Long courseVariantId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        criteria.setMaxResults(1);
        return (ProgramBatchCourseParam) criteria.uniqueResult();
    }

	@Override
	public List<WSCourseIdCodeName> findAllCoursesByFacultyAndAcademicTerm(Long atId, Long alId, List<Long> facultyId, String name
			, List<Long> batchIds, List<Long> periodId, List<Long> academicTermId) {
		// Lists the distinct courses taught in the matching batch/period parameter rows. A null or
		// empty filter argument adds no restriction.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Program is reached through batch, so this inner join drops any parameter row whose batch
		// is null, even though batch itself is left-joined.
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// This is a collection join, so each parameter row is repeated once per faculty
		// assignment. A row with no assignment still appears once, with null faculty values.
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("course.id"));

		// A course matches if the lecturer is either the main or the alternate faculty on any of
		// its assignments.
		if (facultyId != null && !facultyId.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("faculty.id", facultyId),
					Restrictions.in("alternateFaculty.id", facultyId)));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}

		// This is a substring match on either the course name or the course code name.
		if(name != null) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE))
					);
		}
		// When both atId and academicTermId are given, both restrictions apply, so the term must
		// equal atId and also be in academicTermId.
		if(atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if(academicTermId != null && !academicTermId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if(alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}

		// Keys are paths built on the aliases created above, so every alias a key uses must stay
		// defined.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id","id");
		projections.put("course.courseName" ,"courseName" );
		projections.put("course.courseCode" ,"courseCode" );

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSCourseIdCodeName.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per parameter and faculty assignment for the lecturer costing grid. Null or
	 * empty filters are skipped.
	 */
	@Override
	public List<WSLecturerCostingDefModel> findLecturerCostDefGridData(Long alId, Long atId ,List<Long> facultyList,
			List<Long> courseList, List<Long> courseVariantList, List<Long> batchIds, List<Long> periodId) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// This is a left join, so rows whose period has no academic term are still returned when
		// atId is null.
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		if (atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if (alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}
		if (facultyList != null && !facultyList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("faculty.id", facultyList),
					Restrictions.in("alternateFaculty.id", facultyList)));
		}
		// A course id also matches rows whose course is a child of that id, which lets a parent
		// course select its children.
		if (courseList != null && !courseList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseList),
					Restrictions.in("course.parentCourse.id", courseList)));
		}
		if (courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("faculty.id", "facultyId"); 
		projections.put("faculty.printName", "facultyName");
		projections.put("alternateFaculty.id","alterNateFacultyId");
		projections.put("alternateFaculty.printName","alterNateFacultyName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantName");
		projections.put("batch.id", "batchId");			
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSLecturerCostingDefModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * If all three collections are null or empty, no restriction is added and every parameter row
	 * is returned.
	 */
	@Override
	public List<ProgramBatchCourseParam> findPBCPByCourseVariantIds(Collection<Long> courseVariantIds, Collection<Long> periodIds, Collection<Long> sectionIds){
		Criteria criteria = getCriteria();

		if (!CollectionUtils.isEmpty(courseVariantIds))	{
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (!CollectionUtils.isEmpty(periodIds))	{
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds))	{
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns null rather than an empty list when no period ids are given, so callers must check
	 * for null.
	 */
	@Override
	public List<NameValueModel> findPeriodYearByPeriod(Collection<Long> periodIds){

		if (CollectionUtils.isEmpty(periodIds))	{
			return null;
		}

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// This uses the default inner join, so periods without a period year are left out of the
		// result.
		criteria.createAlias("periodYear", "periodYear");
		criteria.add(Restrictions.in("id", periodIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("periodYear.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Packs the parameter data into the generic NameValueModel fields. Only the referenced ids are
	 * read, so no aliases are needed for courseVariant, programBatchPeriodConfiguration or
	 * section.
	 */
	@Override
	public List<NameValueModel> findParamByCourseVariantIds(Collection<Long> courseVariantIds, Collection<Long> periodIds, Collection<Long> sectionIds){
		Criteria criteria = getCriteria();

		if (!CollectionUtils.isEmpty(courseVariantIds))	{
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (!CollectionUtils.isEmpty(periodIds))	{
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds))	{
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// Field mapping: secondId holds the course variant, longValue the period,
		// programBatchStudentId the section, floatValue the credits and value the grade type.
		projections.put("courseVariant.id", "secondId");
		projections.put("programBatchPeriodConfiguration.id", "longValue");
		projections.put("section.id", "programBatchStudentId");
		projections.put("courseCredits", "floatValue");
		projections.put("courseGradeType", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This uses the same joins and filters as findLecturerCostDefGridData. The row id goes to
	 * parametrizationId, and course ids, names and codes plus both faculty codes are added.
	 */
	@Override
	public List<LecturerCostingDefModel> findBulkDataForCourseCosting(Long alId, Long atId, List<Long> facultyList, List<Long> courseList,
			List<Long> courseVariantList, List<Long> batchIds, List<Long> periodId) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		if (atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if(alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}
		if (facultyList != null && !facultyList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("faculty.id", facultyList),
					Restrictions.in("alternateFaculty.id", facultyList)));
		}
		if (courseList != null && !courseList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseList),
					Restrictions.in("course.parentCourse.id", courseList)));
		}
		if (courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "parametrizationId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("faculty.id", "facultyId"); 
		projections.put("faculty.printName", "facultyName");
		projections.put("alternateFaculty.id","alterNateFacultyId");
		projections.put("alternateFaculty.printName","alterNateFacultyName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantName");
		projections.put("batch.id", "batchId");			
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName" ,"courseName" );
		projections.put("course.courseCode" ,"courseCode" );
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("faculty.code", "facultyCode");
		projections.put("alternateFaculty.code", "alternateFacultyCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LecturerCostingDefModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Resolves a single parameter row from display values, such as those read from an import row.
	 * Every text filter is an exact match, and a null or empty value skips that filter.
	 */
	@Override
	public LecturerCostingDefModel findLCDModelForCourseCostingMapper(Long alId, Long atId,
			String courseCode, String couseName, String courseVariantName, String facultyName,
			String programCode, String batchName, String periodName) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		if (atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if(alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}
		// The code matches either the course itself or its parent course. The name filter below
		// does the same.
		if (courseCode != null && !courseCode.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.eq("course.courseCode", courseCode),
					Restrictions.eq("parentCourse.courseCode", courseCode)));
		}
		if (couseName != null && !couseName.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.eq("course.courseName", couseName),
					Restrictions.eq("parentCourse.courseName", couseName)));
		}
		if (courseVariantName!= null && !courseVariantName.isEmpty()) {
			criteria.add(Restrictions.eq("courseVariant.courseVariantCode", courseVariantName));
		}
		if (programCode != null && !programCode.isEmpty()) {
			criteria.add(Restrictions.eq("program.programCode", programCode));
		}
		// The faculty name matches either the main or the alternate faculty print name.
		if (facultyName != null && !facultyName.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.eq("faculty.printName", facultyName),
					Restrictions.eq("alternateFaculty.printName", facultyName)));
		}
		if (batchName != null && !batchName.isEmpty()) {
			criteria.add(Restrictions.eq("batch.batchName", batchName));
		}
		if (periodName != null && !periodName.isEmpty()) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.programPeriodName", periodName));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "parametrizationId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("faculty.id", "facultyId"); 
		projections.put("faculty.printName", "facultyName");
		projections.put("alternateFaculty.id","alterNateFacultyId");
		projections.put("alternateFaculty.printName","alterNateFacultyName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantName");
		projections.put("batch.id", "batchId");			
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName" ,"courseName" );
		projections.put("course.courseCode" ,"courseCode" );
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");


		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,LecturerCostingDefModel.class);
		// uniqueResult returns null when nothing matches and throws when more than one row
		// remains, so the filters must narrow the result to one row.
		return (LecturerCostingDefModel) criteria.uniqueResult();

	}

/**
 * Criteria queries over ProgramBatchCourseParam that select eligible courses and variants, look up
 * parameterization for timetables and transfer credit, and count course offerings.
 */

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

/**
 * Hibernate Criteria queries over ProgramBatchCourseParam rows. Filter arguments that are null, or
 * empty collections, add no restriction unless a method says otherwise.
 */

	@Override
	public WSEnrollmentCourseSearchModel findProgramBatchParamDtailsById(Long paramId) {
		// Left outer joins keep the param row even when it has no variant, course, parent course
		// or component; those ids then come back null.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", paramId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("component.id", "componentId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSEnrollmentCourseSearchModel.class);

		// uniqueResult throws when more than one row comes back, so the row limit keeps it to at
		// most one. A missing id yields null.
		criteria.setMaxResults(1);
		return (WSEnrollmentCourseSearchModel) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> findParamGradeTypeByCourseVariantIds(Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds) {
		Criteria criteria = getCriteria();
		// Each empty or null set drops its filter, so passing all three empty returns every param
		// row.
		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllParamsByCourseIds(List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch");
		// createAlias without a join type is an inner join, so params lacking a batch, course,
		// variant or period are never returned.
		criteria.createAlias("course", "course");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		// A null or empty course list means no course filter, which returns all params that have
		// every joined association.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> findAllGradeMappedWithParameterization(Set<Long> courseVariantIds, Set<Long> periodIds) {
		// With no variant and no period filter this would scan every graded param, so an empty
		// list is returned instead.
		if (isNullOrEmpty(courseVariantIds) && isNullOrEmpty(periodIds)) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		// Only params that carry a grade type are reported.
		criteria.add(Restrictions.isNotNull("courseGradeType"));

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("courseVariant.id", "id");
		// The period id is carried in NameValueModel's academyLocationId property, and callers
		// read it from there.
		projections.put("period.id", "academyLocationId");

		projections.put("courseGradeType", "value");
		// The group-by names variant and period, aiming at one grade type per variant and period
		// pair.
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodModel> findParameterizationByCriteriaModel(List<Long> academyLocationIdList, Long academicTermId,
																			 List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Long departmentId, Long subDeptId, Long courseCategory) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The inner join on program drops params without a batch or program, even though batch
		// itself is left-joined.
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// These collection joins produce one row per department link of the course and of its
		// parent, so a param can appear more than once.
		criteria.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));

			// restrict to the programs the user may access at these locations
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			// No accessible program means nothing may be shown. Returning early also keeps an
			// empty IN list out of the query.
			if (programIds == null || programIds.isEmpty()) {
				return Collections.emptyList();
			}
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}

		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		if (departmentId != null) {
			// A course matches when either its own department link or its parent course's link
			// names the department.
			criteria.add(Restrictions.or(
					Restrictions.eq("courseDepartments.department.id", departmentId),
					Restrictions.eq("parentCourseDepartments.department.id", departmentId))
			);
		}

		if (subDeptId != null) {
			// The sub-department is matched the same way, against the course or its parent.
			criteria.add(Restrictions.or(
					Restrictions.eq("courseDepartments.subDepartment.id", subDeptId),
					Restrictions.eq("parentCourseDepartments.subDepartment.id", subDeptId))
			);
		}
		if (courseCategory != null) {
			criteria.add(Restrictions.eq("course.courseCategory.id", courseCategory));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programBatchCourseParamId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "PeriodName");
		projections.put("courseMarksGrades", "courseMarksGrades");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("courseCutOff", "courseCutOff");
		projections.put("courseMaxMark", "courseMaxMark");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVariantId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<Long> isProgramBatchCourseParamExistOptimize(List<Long> periodIdList) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		// A null list means all periods.
		if (periodIdList != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}

		// Grouping returns each period id once. Periods with no params do not appear, so the
		// result lists which periods have parameterization.
		criteria.setProjection(Projections.groupProperty("programBatchPeriodConfiguration.id"));

		return executeCriteria(criteria);

	}

	@Override
	public List<AssessmentSchedulesModel> findCourseDetails(Long academyLocationId, Long programId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// As above, the inner join on program excludes params without a batch or program.
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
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

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCredits", "moduleCredits");
		projections.put("courseNQFLevel.itemValue", "nqfLevel");
		projections.put("course.isLMSCourses", "ilmsModule");
		projections.put("course.courseName", "courseName");
		projections.put("period.id", "periodId");
		// The group-by is on course id, aiming at one row per course.
		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentSchedulesModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllCoursesForMapping(Long academyLocationId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Course code, name and id fill WSNameValue's code, value and id.
		projections.put("course.courseCode", "code");
		projections.put("course.courseName", "value");
		projections.put("course.id", "id");

		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllCourseVariantForExamBLock(Long academyLocationId, Long academicTermId, Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Variant code and description fill code and value.
		projections.put("courseVariant.courseVariantCode", "code");
		projections.put("courseVariant.courseVariantDescription", "value");
		projections.put("courseVariant.id", "id");

		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllProgramBatchPeriodForExamBLock(Long academyLocationId, Long academicTermId, Long courseId, Long courseVariantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Program print name goes to code, batch print name to value and period print name to
		// itemValue, with the period id as id.
		projections.put("program.programNameToBePrint", "code");
		projections.put("batch.printName", "value");
		projections.put("period.printName", "itemValue");
		projections.put("period.id", "id");

		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}
}

/*
 * Runs Hibernate Criteria queries over the rows that link a course to a course group. Depending on
 * the method, it returns the link entities, projected course ids, row counts, or flat model
 * objects. Each method builds a new Criteria, joins the associations it needs through createAlias,
 * and adds one equality or IN restriction for each filter argument that is present. It then lists
 * the rows, reads a single result, or passes a map of property paths to target names to DAOUtil so
 * the rows fill a model class. Two methods start from other entities: getCourseCreditGrade from
 * ProgramBatchCourseParam and getCourseGroupByCourseIds from EvaluationPlanRank.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.CourseCreditGradeModel;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered with Spring under the bean name courseGroupsCourseDAO, with the generic base typed to
 * CourseGroupsCourse entities keyed by Long.
 */
@Repository("courseGroupsCourseDAO")
public class CourseGroupsCourseDAOImpl extends GenericDAOImpl<CourseGroupsCourse, Long> implements CourseGroupsCourseDAO {

    /**
     * Passes the entity class up to GenericDAOImpl, which binds the inherited helpers to
     * CourseGroupsCourse.
     */
    public CourseGroupsCourseDAOImpl() {
        super(CourseGroupsCourse.class);
    }

    @Override
    public List<CourseGroupsCourse> findByCriteria(DataListCriteria dataListCriteria, Long courseGroupId) {
        // Every join here is a left outer join, so a link is still returned when its course has no
        // department, sub-department, category, user or meta courses. Those associations are
        // simply empty on the result.
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.courseGroupCriteria", "courseGroup.courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.courseGroupAffiliation", "courseGroup.courseGroupAffiliation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.metaCourseOne", "metaCourseOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.metaCourseTwo", "metaCourseTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.metaCourseThree", "metaCourseThree", JoinType.LEFT_OUTER_JOIN);
        // The only filter is the group id, so the result is every link of that one group.
        criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        return criteria.list();
    }

    @Override
    public List<CourseGroupsCourse> findDataByCriteria(Long courseGroupId) {
        // Uses the same group filter as findByCriteria but joins only the group and the course,
        // giving a lighter query.
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        return criteria.list();
    }

    @Override
    public List<Long> findAllProgramCourses(Long batchId) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        // createAlias without a join type makes an inner join, so only links whose group is
        // attached to at least one program batch survive. With a null batchId, every such batch
        // qualifies.
        criteria.createAlias("courseGroup", "courseGroup");
        criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups");
        criteria.createAlias("programCourseGroups.batch", "batch");
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // course.id is read from the link's own foreign key. The distinct projection folds a
        // course reached through several groups or batches into one id: course 7 in groups 1 and 2
        // of batch 3 yields [7].
        criteria.setProjection(Projections.distinct(Projections.property("course.id")));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public List<CourseGroupsCourse> findCourseGroupCourseByCourseIdsAndCourseGroupIds(List<Long> courseGroupIds, List<Long> programCourses) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        // courseGroupIds goes straight into an IN restriction, so the caller must supply a list.
        criteria.add(Restrictions.in("courseGroup.id", courseGroupIds));
        // A null list, or a list whose first entry is 0, means no course filter is applied.
        // Otherwise only links to the listed course ids are kept.
        if (programCourses != null && programCourses.get(0) != 0) {
            criteria.add(Restrictions.in("course.id", programCourses));
        }
        return criteria.list();
    }

    @Override
    public List<Long> findCourseGroupCourseByCourseGroupIds(List<Long> courseGroupIds) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("courseGroup.id", courseGroupIds));
        // Projects one course id per matching link row, so a course that sits in two of the given
        // groups appears twice.
        criteria.setProjection(Projections.property("course.id"));
        return criteria.list();
    }

    @Override
    public List<Long> findAllCourseIdsOfCourseGroup(List<Long> courseGroupIds) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        // Restricts to the given group ids before projecting each matching link's course id.
        criteria.add(Restrictions.in("courseGroup.id", courseGroupIds));
        criteria.setProjection(Projections.property("course.id"));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public List<Course> findAllCoursesOfProgramCourseGroups(Long batchId) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        // Unlike findAllProgramCourses, every join here is inner and batchId is always applied.
        // The projection returns whole Course entities, one per matching link and batch path.
        criteria.createAlias("courseGroup", "courseGroup");
        criteria.createAlias("course", "course");
        criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups");
        criteria.createAlias("programCourseGroups.batch", "batch");
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.setProjection(Projections.property("course"));
        return criteria.list();
    }

    @Override
    public List<CourseGroupsCourse> findCourseOfCourseGroup(Long id) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        // Filters on the link's own primary key, so the list holds at most one entity.
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public List<CourseGroupsCourse> findByPrograms(List<Long> programIds) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // The IN test on the batch's program foreign key drops links that have no batch, even
        // though the joins are left outer.
        criteria.add(Restrictions.in("batch.program.id", programIds));
        return criteria.list();
    }

    @Override
    public List<CourseGroupsCourse> findAllSpecializedCourses(Long sectionId) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        // The join chain walks from the link's group through its specialization groups and
        // specializations to the batch course specials. From there it reaches their batch, its
        // period configurations, and the sections of those periods, so a link can be matched to a
        // section.
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.specializationGroups", "specializationGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("specializationGroups.specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("specialization.programBatchCourseSpecials", "programBatchCourseSpecials", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseSpecials.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodConfigs.sectionses", "sectionses", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("sectionses.id", sectionId));
        // Keeps only courses whose assignSectionType is the literal ProgramBatchSection, and only
        // links flagged mandatory.
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
        criteria.add(Restrictions.eq("whetherMandatory", true));
        // The one-to-many joins can reach the same link along several paths. DISTINCT_ROOT_ENTITY
        // collapses those duplicates back to one entity per link.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseGroupAssociateModel> getCourseGroupAssciated(Long courseId, Long academyLocationId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        // A course offered at several academy locations yields one row per location unless
        // academyLocationId narrows the rows to one location.
        criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);


        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLocationId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Each entry pairs a property path with the CourseGroupAssociateModel property it fills.
        projections.put("course.courseName", "courseName");
        projections.put("courseGroup.code", "courseGroupCode");
        projections.put("courseGroup.id", "courseGroupId");
        projections.put("whetherMandatory", "whetherOptional");
        projections.put("courseGroup.groupName", "courseGroupName");
        projections.put("courseGroup.code", "code");

        criteria.setProjection(Projections.groupProperty("course.id"));
        criteria.setProjection(Projections.groupProperty("courseGroup.id"));
        // Ordering by group id gives pagination a fixed sequence to page through.
        criteria.addOrder(Order.asc("courseGroup.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseGroupAssociateModel.class);
        // Paging is applied only when criteria are supplied; with null, every row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseCreditGradeModel> getCourseCreditGrade(Long courseId, String academyLocationIds, Long academicTermId, Long courseDepartmentId, Long programCategoryId, Long programId, Long batchId, Long periodId, DataListCriteria dataListCriteria) {
        // The query starts from ProgramBatchCourseParam rows. Because of the inner joins, a row
        // missing a batch, program, category, course, department, period, academic term, location
        // or variant is dropped. Faculty and course departments are left outer joins, so a row
        // with no faculty is kept with a null faculty, and a row with two faculty appears twice.
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFaculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.department", "department", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchCourseFaculty.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
        // DAOUtil turns the location id string into a list of Long ids, which is then matched with
        // IN. A null or empty string skips this filter.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            List<Long> alIds = new ArrayList<Long>();
            if (academyLocationIds != null && !"".trim().equals(academyLocationIds)) {
                alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
            }

            criteria.add(Restrictions.in("academyLocation.id", alIds));
        }
        if (courseId != null) {
            // Matches the course itself or any course whose parentCourse is that course. For
            // example, courseId 10 returns rows for course 10 and for each of its child courses.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
        }
        // Each remaining filter is applied only when its argument is non-null, and all applied
        // filters are combined with AND.
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (courseDepartmentId != null) {
            criteria.add(Restrictions.eq("department.id", courseDepartmentId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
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
        // Each property path maps to a CourseCreditGradeModel property name. For example, the
        // row's own id becomes programBatchCourseParamId, and the faculty's print name becomes
        // faculty.
        Map<String, String> projections = new HashMap<String, String>();

        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
        projections.put("courseCredits", "courseCredit");
        projections.put("courseGradeType", "courseGradeType");
        projections.put("courseCutOff", "courseCutOff");
        projections.put("courseMaxMark", "courseMaxMark");
        projections.put("courseMarksGrades", "courseMarksGrades");
        projections.put("facultyId.printName", "faculty");
        projections.put("id", "programBatchCourseParamId");
        projections.put("courseSequence", "courseSequence");
        projections.put("weightGPA", "weightGPA");
        // Rows are sorted by program name, then batch name, then grade type, then variant
        // description.
        criteria.addOrder(Order.asc("program.programName"));
        criteria.addOrder(Order.asc("batch.batchName"));
        criteria.addOrder(Order.asc("courseGradeType"));
        criteria.addOrder(Order.asc("courseVariant.courseVariantDescription"));

        // The bean transform is set before paging, so each page holds already-mapped models.
        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseCreditGradeModel.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findCourseGroupCourseCountByCourseIds(List<Long> courseIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        // Only links whose group is marked as a regular group are counted.
        criteria.add(Restrictions.eq("courseGroup.whetherRegularGroup", true));
        // A null or empty id list applies no course filter, so counts come back for every course.
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Rows are grouped by course id, with the row count stored under the alias id.
        // ALIAS_TO_ENTITY_MAP turns each row into a map: a course 5 that sits in three regular
        // groups gives {courseId=5, id=3}.
        projectionList.add(Projections.groupProperty("course.id"), "courseId");
        projectionList.add(Projections.rowCount(), "id");
        criteria.setProjection(projectionList).setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
        return criteria.list();
    }

    @Override
    public Integer mappedCoursesCount(Long courseGroupId, Boolean whetheMandatory) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        // The inner join excludes links with no group. A null argument skips its filter, so with
        // both arguments null this counts every link that has a group.
        criteria.createAlias("courseGroup", "courseGroup", JoinType.INNER_JOIN);
        if (courseGroupId != null) {
            criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        }
        if (whetheMandatory != null) {
            criteria.add(Restrictions.eq("whetherMandatory", whetheMandatory));
        }
        // The row count comes back as a Number and is narrowed to int.
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }

    @Override
    public CourseGroupsCourse findCourseGroupCourseByCourseIdAndGroupId(Long courseId, Long courseGroupId) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseGroupId != null) {
            criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        }
        // uniqueResult returns null when nothing matches and throws when more than one row
        // matches. More than one row can match when either argument is null and that filter is
        // skipped.
        return (CourseGroupsCourse) criteria.uniqueResult();
    }

    @Override
    public List<CourseGroupsCourse> findCourseGroupCourseByCourseId(Long courseId, Long batchId) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        // The group-to-batch joins are left outer. Without a batchId, a link whose group belongs
        // to several batches comes back once per batch association.
        criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        return criteria.list();
    }

    @Override
    public List<CourseGroupsCourse> findCourseGroupCourseByCourseGroupId(Long courseGroupId) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        // A null group id skips the filter and returns every link.
        if (courseGroupId != null) {
            criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        }
        return criteria.list();
    }

    @Override
    public List<NameValueModel> getCourseGroupForKCU(Long courseId) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);

        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        // Only groups flagged isThisRecessTerm are considered.
        criteria.add(Restrictions.eq("courseGroup.isThisRecessTerm", true));
        if (courseId != null) {
            // A courseId matches both the course itself and its child courses through
            // parentCourse.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
        }

        Map<String, String> projections = new HashMap<String, String>();
        // The values fill NameValueModel properties: course name to secondValue, course id to id,
        // group name to printName, and group code to code.
        projections.put("course.courseName", "secondValue");
        projections.put("course.id", "id");
        projections.put("courseGroup.groupName", "printName");
        projections.put("courseGroup.code", "code");

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Long getCountOfProgramCoursesByBatchId(Long batchId) {
        // Inner joins keep only groups attached to a batch. The count is of link rows, not
        // distinct courses, so a course in two of the batch's groups counts twice.
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup");
        criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups");
        criteria.createAlias("programCourseGroups.batch", "batch");
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        criteria.setProjection(Projections.rowCount());
        // The row count is cast directly to Long, and a null batchId counts across all batches.
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> getCourseGroupByCourseIds(Set<Long> periodIds, Long studentId) {
        // The query starts from EvaluationPlanRank. The extra condition on
        // programBatchCourseParams keeps only period parameters for the same course as the rank's
        // course variant. The condition on programCourseGroups keeps only batch group links whose
        // group actually contains that course.
        Criteria criteria = getCriteria(EvaluationPlanRank.class)
                .createAlias("period", "period")
                .createAlias("period.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN, Restrictions.eqProperty("course.id", "programBatchCourseParams.course.id"))
                .createAlias("programBatchCourseParams.batch", "batch")
                .createAlias("courseVariant", "courseVariant")
                .createAlias("courseVariant.course", "course")
                .createAlias("course.courseGroupsCourse", "courseGroupsCourse")
                .createAlias("courseGroupsCourse.courseGroup", "courseGroup")
                .createAlias("batch.programCourseGroups", "programCourseGroups", JoinType.INNER_JOIN, Restrictions.eqProperty("programCourseGroups.courseGroup.id", "courseGroup.id"));

        // The admission join is added only when filtering by student, so without a studentId,
        // ranks of all students are returned.
        if (studentId != null) {
            criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        // A null or empty period set applies no period filter.
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        Map<String, String> projections = new HashMap<String, String>();
        // Each row fills a NameValueModel: the parameter's period configuration id goes to id, the
        // course id to secondId, grade to value, and gradePoint to secondDoubleValue.
        projections.put("programBatchCourseParams.programBatchPeriodConfiguration.id", "id");
        projections.put("course.id", "secondId");
        projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
        projections.put("grade", "value");
        projections.put("gradePoint", "secondDoubleValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

}

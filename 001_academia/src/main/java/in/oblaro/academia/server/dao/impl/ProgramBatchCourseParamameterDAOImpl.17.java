package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Criteria queries over ProgramBatchCourseParam and related enrollment and program-course
 * entities. Most filters are applied only when their argument is non-null and, for lists,
 * non-empty, so omitting one widens the result instead of emptying it.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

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

}

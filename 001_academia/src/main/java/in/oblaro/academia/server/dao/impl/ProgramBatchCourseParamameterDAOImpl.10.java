package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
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
 * DAO implementation for program batch course parameters.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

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
}

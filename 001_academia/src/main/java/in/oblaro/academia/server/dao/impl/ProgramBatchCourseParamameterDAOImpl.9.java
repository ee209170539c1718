package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {
    @Autowired
    private AcademiaHelper academiaHelper;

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


}

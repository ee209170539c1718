package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSParameterizedCourseDetail;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over Course and related entities. Most methods project selected
 * properties into a result bean through DAOUtil instead of returning entities.
 */
@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {


    @Autowired
    private AcademiaHelper academiaHelper;


    @Override
    public List<NameValueModel> findCourseByVariantId(List<Long> varientIds, Long varientId) {
        final Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

        // The list filter and the single-id filter are ANDed when both are given. When neither is
        // given, every parameter row's course is returned.
        if (varientIds != null && varientIds.size() != 0) {
            criteria.add(Restrictions.in("courseVariant.id", varientIds));
        }
        if (varientId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", varientId));
        }
        // Map keys are entity property paths and values are the NameValueModel fields they fill:
        // id, code and value.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "id");
        projections.put("course.courseCode", "code");
        projections.put("course.courseName", "value");

        ProjectionList proList = Projections.projectionList();
        // Grouping on course.id returns each course once, even when it is reached through several
        // ProgramBatchCourseParam rows or variants.
        proList.add(Projections.groupProperty("course.id"));

        // The property map and the grouping projection go to DAOUtil, which shapes each result row
        // as a NameValueModel.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }



    @Override
    public List<NameValueModel> getChildCoursesByDepartmentId(Long departmentId, String courseName, String academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

        // Any one of these filters switches the scope from the current academy location's
        // accessible courses to courses attached to matching programs, batches, periods or terms.
        // The helper set is used only when all of them are absent.
        if ( (academyLocationIds != null && !academyLocationIds.isEmpty()) || programId != null|| batchId != null || periodId != null || academicTermId != null) {
            DetachedCriteria programCourseIds = DetachedCriteria.forClass(ProgramCourse.class);
            // The batch and program joins are inner, so ProgramCourse rows lacking either never
            // contribute a course id.
            programCourseIds.createAlias("batch", "batch", JoinType.INNER_JOIN);
            programCourseIds.createAlias("batch.program", "program", JoinType.INNER_JOIN);
            // The period joins are left outer so that ProgramCourse rows without a period still
            // count when no period or term is given. A periodId or academicTermId filter then
            // keeps only rows whose period is present.
            programCourseIds.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
            programCourseIds.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
            if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
                programCourseIds.add(Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
            }
            if (programId != null) {
                programCourseIds.add(Restrictions.eq("program.id", programId));
            }
            if (batchId != null) {
                programCourseIds.add(Restrictions.eq("batch.id", batchId));
            }
            if (periodId != null) {
                programCourseIds.add(Restrictions.eq("period.id", periodId));
            }
            if (academicTermId != null) {
                programCourseIds.add(Restrictions.eq("period.academicTerm.id", academicTermId));
            }
            programCourseIds.setProjection(Projections.property("course.id"));
            Disjunction nameDisjunction = Restrictions.disjunction();
            // A course qualifies if it or its parent appears in the ProgramCourse subquery, so
            // child courses of a matching program course are returned even when they have no
            // ProgramCourse row of their own.
            nameDisjunction.add(Property.forName("id").in(programCourseIds)).add(Property.forName("parentCourse.id").in(programCourseIds));
            criteria.add(nameDisjunction);
        } else {
            Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
            // An empty or null accessible set returns an empty list at once, rather than building
            // an IN restriction over no ids.
            if (courseIds == null || courseIds.isEmpty()) {
                return new ArrayList<NameValueModel>();
            }
            // Null entries are dropped so that the IN lists below hold only real course ids.
            courseIds.remove(null);
            criteria.add(Restrictions.or(Restrictions.in("id", courseIds), Restrictions.in("parentCourse.id", courseIds)));
        }

        // Courses sectioned at component level are excluded from this list.
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        if (departmentId != null) {
            // The department can match either the course's own departments or its parent's,
            // through the two separately aliased joins.
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId), Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        // Plain like is used here, so case sensitivity follows the database collation, unlike the
        // ilike search in findAllOpenSectionCourses.
        if (courseName != null && !courseName.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.addOrder(Order.asc("courseName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseCode", "code");
        projections.put("courseName", "value");
        // The component id is carried in secondId, so callers can read it alongside the course id,
        // code and name.
        projections.put("component.id", "secondId");

        ProjectionList proList = Projections.projectionList();
        // Grouping on id collapses the repeated rows that the one-to-many department joins produce
        // when a course or its parent has several departments.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }



    @Override
    public List<WSParameterizedCourseDetail> getCourseDetailsAndPeriodDetailsByPeriodID(Long periodId, Boolean isPublishInCatalogue) {

        final Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);

        //parent course
        criteria.createAlias("parentCourse.courseNQFLevel", "parentCourseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseCESMCode", "parentCourseCESMCode", JoinType.LEFT_OUTER_JOIN);

        // A periodId of 0 is treated the same as null, meaning no period filter.
        if (periodId != null && periodId != 0){
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (isPublishInCatalogue != null){
            // The catalogue flag matches if either the course or its parent carries the requested
            // value. A null flag means no catalogue filter.
            criteria.add(Restrictions.or(Restrictions.eq("course.isPublishInCatalogue",isPublishInCatalogue), Restrictions.eq("parentCourse.isPublishInCatalogue", isPublishInCatalogue )));
        }


        // Keys are aliased property paths, including the parent-course aliases; values are
        // WSParameterizedCourseDetail field names.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "courseId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("course.courseName", "courseName");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("courseCredits", "courseCredits");
        projections.put("course.courseShortDescription", "courseShortDescription");
        projections.put("parentCourse.courseShortDescription", "parentCourseShortDescription");
        projections.put("period.id", "periodId");
        projections.put("batch.id", "batchId");
        projections.put("courseCESMCode.courseCESMValue", "courseCESMValue");
        projections.put("courseNQFLevel.itemValue", "courseNQFLevelValue");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.isPublishInCatalogue", "isPublishInCatalogue");
        projections.put("course.modulePrerequisite", "modulePrerequisite");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.academy.id", "academyId");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.location.id", "locationId");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("programCategory.id", "programCategoryId");
        projections.put("programCategory.categoryName", "programCategoryName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programGroup.groupName", "programGroupName");
        projections.put("departmentByProgramDepartmentId.id", "departmentId");
        projections.put("departmentByProgramDepartmentId.deptName", "departmentName");
        projections.put("program.id", "programId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("period.id", "periodId");
        projections.put("period.printName", "periodName");

        ///for parent course
        projections.put("parentCourse.isPublishInCatalogue", "parentIsPublishInCatalogue");
        projections.put("parentCourse.modulePrerequisite", "parentModulePrerequisite");
        projections.put("parentCourseCESMCode.courseCESMValue", "parentCourseCESMValue");
        projections.put("parentCourseNQFLevel.itemValue", "parentCourseNQFLevelValue");

        // No group projection is added here, so each ProgramBatchCourseParam row yields one
        // detail. The same course can therefore appear once per period and batch it is configured
        // in.
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSParameterizedCourseDetail.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> getAccessibleChildCourseIds(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if ((academyLocationIds != null && !academyLocationIds.isEmpty()) || programId != null|| batchId != null || periodId != null || academicTermId != null) {
            DetachedCriteria programCourseIds = DetachedCriteria.forClass(ProgramCourse.class);
            programCourseIds.createAlias("batch", "batch", JoinType.INNER_JOIN);
            programCourseIds.createAlias("batch.program", "program", JoinType.INNER_JOIN);
            programCourseIds.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
            programCourseIds.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
            if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
                programCourseIds.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
            }
            if (programId != null) {
                programCourseIds.add(Restrictions.eq("program.id", programId));
            }
            if (batchId != null) {
                programCourseIds.add(Restrictions.eq("batch.id", batchId));
            }
            if (periodId != null) {
                programCourseIds.add(Restrictions.eq("period.id", periodId));
            }
            if (academicTermId != null) {
                programCourseIds.add(Restrictions.eq("period.academicTerm.id", academicTermId));
            }

            programCourseIds.setProjection(Projections.property("course.id"));
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Property.forName("id").in(programCourseIds)).add(Property.forName("parentCourse.id").in(programCourseIds));
            criteria.add(nameDisjunction);
        } else {
            Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
            if (courseIds == null || courseIds.isEmpty()) {
                return new ArrayList<Long>();
            }
            courseIds.remove(null);
            criteria.add(Restrictions.or(Restrictions.in("id", courseIds), Restrictions.in("parentCourse.id", courseIds)));
        }
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        criteria.addOrder(Order.asc("courseName"));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        // The result is only course ids, ordered by courseName. The parentCourse join is needed
        // only for the parentCourse.id restriction.
        criteria.setProjection(Projections.property("id"));
        List<Long> ids = executeCriteria(criteria);
        return ids;

    }


    @Override
    public List<NameValueModel>  findAllOpenSectionCourses(List<Long> academyLocationIds, String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry, Long academicTermId) {

        String courseGradeTypeId = null;
        // "MARK" or "M", in any case, maps to "M". Every other value, including null, maps to "G",
        // so a grade-type filter is always applied below.
        if (courseGradeType != null && (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
            courseGradeTypeId = "M";
        } else {
            courseGradeTypeId = "G";
        }

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        // Matching is case-insensitive here. An empty qry wraps to a pattern that matches every
        // course.
        if (qry != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("courseName", qry, MatchMode.ANYWHERE)).add(Restrictions.ilike("courseCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        // These joins are inner and are added only when a term is given. That restricts the result
        // to courses linked through a program course to a period in that term, with one row per
        // such link, since no grouping is applied.
        if (academicTermId != null) {
            criteria.createAlias("programCourses", "programCourses", JoinType.INNER_JOIN);
            criteria.createAlias("programCourses.programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
            criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }

        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        if (courseGradeTypeId != null && courseGradeTypeId != "") {
            criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
        }
        if (courseCategory != null) {
            criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
        }
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (departmentId != null) {
            // Department and sub-department each accept a match on the course itself or on its
            // parent course.
            criteria.add(Restrictions.or(Restrictions.eq("department.id", departmentId), Restrictions.eq("parentCourse.department.id", departmentId)));
        }
        if (subDeptId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("subDepartment.id", subDeptId), Restrictions.eq("parentCourse.subDepartment.id", subDeptId)));
        }
        if (assignSectionType != null) {
            criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
        }

        criteria.addOrder(Order.asc("courseCodeName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseName", "value");
        projections.put("courseCode", "code");
        // The parent course id is carried in secondId; it is null for courses without a parent.
        projections.put("parentCourse.id", "secondId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }


    @Override
    public Integer checkDependencyExitOrNot(Long courseCESMId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("courseCESMCode.id", courseCESMId));
        // A row count of courses referencing this CESM code; zero means no course depends on it.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord;
    }

    @Override
    public List<NameValueModel> getChildUserALCoursesByDepartmentId(Long departmentId, String courseName, List<Long> academyLocationIds, Long courseId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseAcademyLocations", "parentCourseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

        // Academy location matches either the course's own locations or its parent's.
        if (academyLocationIds != null) {
            criteria.add(Restrictions.or(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds), Restrictions.in("parentCourseAcademyLocations.academyLocation.id", academyLocationIds)));
        }

        if (departmentId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId), Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        if (courseName != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseName", "value");
        projections.put("courseCode", "code");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }

}

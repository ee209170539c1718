package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCourseModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.model.CourseIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SUCourseEventModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Course data access implementation. Looks up courses, batch courses and
 * dependent courses through Hibernate criteria.
 */
@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements
        CourseDAO {

    /**
     * Loads one course by id as an SUCourseEventModel with its department, type, category,
     * coordinator, CESM, NQF and meta-course labels resolved. Returns null when no course has this
     * id.
     */
    @Override
    public SUCourseEventModel findSQSCourseById(Long id) {


        // Every association is joined as a left outer join, so a course missing any optional link
        // is still found and that link's projected fields stay null.
        Criteria courseCriteria = getCriteria(Course.class);
        courseCriteria.createAlias("department", "department",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("subDepartment", "subDepartment",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseVariantses.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseCategory", "courseCategory",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("subjectType", "subjectType",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("parentCourse", "parentCourse",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria
                .createAlias("courseDepartments", "courseDepartments",
                        JoinType.LEFT_OUTER_JOIN).createAlias(
                "courseDepartments.department", "cdepartment",
                JoinType.LEFT_OUTER_JOIN).createAlias(
                "courseDepartments.subDepartment", "cSubDepartment",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseNQFLevel", "courseNQFLevel",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseCESMCode", "courseCESMCode",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("metaCourseOne", "metaCourseOne",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("metaCourseTwo", "metaCourseTwo",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("metaCourseThree", "metaCourseThree",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseAcademyLocations", "courseAcademyLocations",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseMultipleLanguages", "courseMultipleLanguage",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseMultipleLanguage.multiLanguage", "multiLanguage",
                JoinType.LEFT_OUTER_JOIN);

        courseCriteria.add(Restrictions.eq("id", id));


        // Keys are property paths on the aliases created above. Values name the SUCourseEventModel
        // properties they fill.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseCode", "courseCode");
        projections.put("courseCodeName", "courseSubjectCode");
        projections.put("courseNameLanguageOne", "courseNameEng");
        projections.put("courseNameLanguageTwo", "courseNameAfr");
        projections.put("courseNameLanguageThree", "courseNameXho");
        projections.put("nameToBePrintedLanguageOne", "coursePrintNameEng");
        projections.put("nameToBePrintedLanguageTwo", "coursePrintNameAfr");
        projections.put("nameToBePrintedLanguageThree", "coursePrintNameXho");
        projections.put("courseShortNameLanguageOne", "courseShortNameEng");
        projections.put("courseShortNameLanguageTwo", "courseShortNameAfr");
        projections.put("courseShortNameLanguageThree", "courseShortNameXho");
        projections.put("subjectType.code", "courseTypeCode");
        projections.put("subjectType.value", "courseTypeValue");
        projections.put("courseCredits", "courseCredits");
        projections.put("courseShortDescription", "courseShortDescEng");
        projections.put("courseShortDescriptionInOtherLanguage", "courseShortDescAfr");
        projections.put("courseShortDescriptionInOtherLanguage", "courseShortDescXho");
        projections.put("department.shortCode", "courseDepartmentCode");
        projections.put("department.deptName", "courseDepartmentName");
        projections.put("courseCESMCode.courseCESMId", "courseCESMCode");
        projections.put("courseCESMCode.courseCESMValue", "courseCESMValue");
        projections.put("courseNQFLevel.itemCode", "courseNQFLevel");
        projections.put("courseCategory.categoryName", "courseCategoryCode");
        projections.put("courseCategory.categoryName", "courseCategoryValue");
        projections.put("user.printName", "courseCoordinatorPrintName");
        projections.put("metaCourseOne.itemCode", "metaCourse1Code");
        projections.put("metaCourseOne.itemValue", "metaCourse1Value");
        projections.put("metaCourseTwo.itemCode", "metaCourse2Code");
        projections.put("metaCourseTwo.itemValue", "metaCourse2Value");
        projections.put("metaCourseThree.itemCode", "metaCourse3Code");
        projections.put("metaCourseThree.itemValue", "metaCourse3Value");

        DAOUtil.transformResultListToBeanClass(courseCriteria, projections,
                SUCourseEventModel.class);
        return (SUCourseEventModel) courseCriteria.uniqueResult();
    }

    /**
     * Lists the courses attached to batches, filtered by calendar, program, batch, academy
     * location, section type and, optionally, academic term. The result is projected into
     * WSCourseModel rows.
     */
    @Override
    public List<WSCourseModel> findBatchCourseByCalendarId(
            Long calendarId, String sectionType, String name,
            Long academyLocationId, Long academicTermId, Long programId,
            Long batchId) {
        Criteria batchCourseCriteria = getCriteria(BatchCourse.class);
        batchCourseCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        batchCourseCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        batchCourseCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        batchCourseCriteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        // sectionType is dereferenced here, so a null value throws before any filter applies. Only
        // "CourseSection" with a term id takes this branch.
        if (sectionType.equals("CourseSection") && academicTermId != null) {
            batchCourseCriteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
            // A section can hang off the course's own variants or off a child course's variants,
            // so a row matches when either path reaches the requested term. Criteria allows one
            // alias per association path, so the two chains use separate names (courseVariantses
            // and courseVariantses2).
            batchCourseCriteria.add(Restrictions.disjunction()
                    .add(Restrictions.eq("academicTerm2.id", academicTermId)).add(Restrictions.eq("academicTerm.id", academicTermId)));
        } else {
            // The same section joins as above, without a term restriction. As outer joins they
            // keep courses that have no sections.
            if (sectionType.equals("CourseSection") && academicTermId == null) {
                batchCourseCriteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
            } else if (academicTermId != null) {
                batchCourseCriteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs",
                        JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
            }
        }

        // The calendar, program and batch filters apply only when their id is non-null.
        if (calendarId != null) {
            batchCourseCriteria.add(Restrictions.eq("batch.calendar.id",
                    calendarId));
        }

        if (programId != null) {
            batchCourseCriteria
                    .add(Restrictions.eq("program.id", programId));
        }

        if (batchId != null) {
            batchCourseCriteria
                    .add(Restrictions.eq("batch.id", batchId));
        }

        batchCourseCriteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        // Soft-deleted courses are excluded.
        batchCourseCriteria.add(Restrictions.eq("course.whetherDeleted", false));
        // Only top-level courses are returned. Child courses reach the result only through their
        // parent's sections.
        batchCourseCriteria.add(Restrictions.isNull("course.parentCourse.id"));
        batchCourseCriteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        // A null or empty name skips this filter. Otherwise the name is matched case-insensitively
        // anywhere in courseCodeName.
        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            batchCourseCriteria.add(disjunction);
        }

        Map<String, String> projectionArgs = new HashMap<String, String>();
        projectionArgs.put("course.id", "courseId");
        projectionArgs.put("course.courseCode", "courseCode");
        projectionArgs.put("course.courseName", "courseName");
        projectionArgs.put("course.courseCodeName", "courseCodeName");

        ProjectionList projList = Projections.projectionList();

        // Grouping on course.id collapses the rows that the one-to-many joins to child courses,
        // variants and sections multiply, so each course id comes back once.
        projList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(batchCourseCriteria, projectionArgs,
                WSCourseModel.class, projList);

        return executeCriteria(batchCourseCriteria);
    }

    /**
     * Lists non-deleted courses that are not sectioned at component level, as id/value/code rows.
     * The optional filters are location, department, name or code, grade mode, and exclusion of
     * the current course.
     */
    @Override
    public List<NameValueModel> getChilduserALCoursesByMarkGrades(
            Long departmentId, String courseName, List<Long> userAlIds,
            Long currentCourseId, String marksGrades) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        // The parent aliases let a child course qualify through its parent's academy locations or
        // departments when it has none of its own.
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseAcademyLocations", "parentCourseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

        // A null list skips the location filter. Otherwise either the course's or its parent's
        // location must be in the list.
        if (userAlIds != null) {
            criteria.add(Restrictions.or(Restrictions.in("courseAcademyLocations.academyLocation.id",
                    userAlIds), Restrictions.in("parentCourseAcademyLocations.academyLocation.id", userAlIds)));
        }
        if (departmentId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id",
                    departmentId), Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        // This uses like, not ilike, so whether case matters depends on the database collation.
        // The term is matched anywhere in either the name or the code.
        if (courseName != null) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        // This excludes the course the caller is working on from its own candidate list.
        if (currentCourseId != null) {
            criteria.add(Restrictions.ne("id", currentCourseId));
        }

        // Any value other than "M", in any case, selects "G". A null value applies no marks/grades
        // filter.
        if (marksGrades != null) {
            if (marksGrades.equalsIgnoreCase("M")) {
                criteria.add(Restrictions.eq("courseMarksGrades", "M"));
            } else {
                criteria.add(Restrictions.eq("courseMarksGrades", "G"));
            }
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Courses sectioned at component level are left out.
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));

        Map<String, String> projectionArgs = DAOUtil.getProjectionInstance();
        projectionArgs.put("id", "id");
        projectionArgs.put("courseName", "value");
        projectionArgs.put("courseCode", "code");
        projectionArgs.put("courseGradeType", "courseGradeType");
        ProjectionList projList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projectionArgs,
                projList, NameValueModel.class);
        return executeCriteria(criteria);
    }


    /**
     * Lists top-level courses with their labels, optionally narrowed by exact course code and by
     * department ids, as CourseIntegrationModel rows.
     */
    @Override
    public List<CourseIntegrationModel> getCourseList(String courseCode, List<Long> departments) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.subjectType", "parentSubjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseOne", "metaCourseOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseTwo", "metaCourseTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseThree", "metaCourseThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        // Only top-level courses are listed.
        criteria.add(Restrictions.isNull("parentCourse.id"));
        // A blank or whitespace-only code is treated as absent and does not narrow the result.
        if (StringUtils.isNotBlank(courseCode)) {
            criteria.add(Restrictions.eq("courseCode", courseCode));
        }

        // Department joins are added only when filtering by department, so unfiltered queries
        // avoid the extra rows these collections produce. A course matches if its own departments
        // or its parent's include any listed id.
        if (departments != null && !departments.isEmpty()) {
            criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

            criteria.createAlias("parentCourseDepartments.department", "pdepartment", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("courseDepartments.department", "cdepartment", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Property.forName("cdepartment.id").in(departments), Property.forName("pdepartment.id").in(departments)));

        }

        // The projected values carry the same field names that findSQSCourseById uses, plus the
        // parent fields and courseId.
        Map<String, String> projectionArgs = DAOUtil.getProjectionInstance();
        projectionArgs.put("courseCode", "courseCode");
        projectionArgs.put("courseNameLanguageOne", "courseNameEng");
        projectionArgs.put("courseNameLanguageTwo", "courseNameAfr");
        projectionArgs.put("courseNameLanguageThree", "courseNameXho");
        projectionArgs.put("nameToBePrintedLanguageOne", "coursePrintNameEng");
        projectionArgs.put("nameToBePrintedLanguageTwo", "coursePrintNameAfr");
        projectionArgs.put("nameToBePrintedLanguageThree", "coursePrintNameXho");
        projectionArgs.put("courseShortNameLanguageOne", "courseShortNameEng");
        projectionArgs.put("courseShortNameLanguageTwo", "courseShortNameAfr");
        projectionArgs.put("courseShortNameLanguageThree", "courseShortNameXho");
        projectionArgs.put("subjectType.code", "courseTypeCode");
        projectionArgs.put("subjectType.value", "courseTypeValue");
        projectionArgs.put("courseCredits", "courseCredits");
        projectionArgs.put("courseShortDescription", "courseShortDescEng");
        projectionArgs.put("parentCourse.id", "parentCourseId");
        projectionArgs.put("id", "courseId");
        projectionArgs.put("parentCourse.courseNameLanguageOne", "parentCourseNameEng");
        projectionArgs.put("parentCourse.courseNameLanguageTwo", "parentCourseNameAfr");
        projectionArgs.put("parentCourse.courseNameLanguageThree", "parentCourseNameXho");
        projectionArgs.put("parentCourse.nameToBePrintedLanguageOne", "parentCoursePrintNameEng");
        projectionArgs.put("parentCourse.nameToBePrintedLanguageTwo", "parentCoursePrintNameAfr");
        projectionArgs.put("parentCourse.nameToBePrintedLanguageThree", "parentCoursePrintNameXho");
        projectionArgs.put("parentCourse.courseShortNameLanguageOne", "parentCourseShortNameEng");
        projectionArgs.put("parentCourse.courseShortNameLanguageTwo", "parentCourseShortNameAfr");
        projectionArgs.put("parentCourse.courseShortNameLanguageThree", "parentCourseShortNameXho");
        projectionArgs.put("parentCourse.courseShortDescription", "parentCourseShortDescEng");
        projectionArgs.put("parentSubjectType.code", "parentCourseTypeCode");
        projectionArgs.put("parentSubjectType.value", "parentCourseTypeValue");
        projectionArgs.put("courseShortDescriptionInOtherLanguage", "courseShortDescAfr");
        projectionArgs.put("courseShortDescriptionInOtherLanguage", "courseShortDescXho");
        projectionArgs.put("department.shortCode", "courseDepartmentCode");
        projectionArgs.put("department.deptName", "courseDepartmentName");
        projectionArgs.put("courseCESMCode.courseCESMId", "courseCESMCode");
        projectionArgs.put("courseCESMCode.courseCESMValue", "courseCESMValue");
        projectionArgs.put("courseNQFLevel.itemCode", "courseNQFLevel");
        projectionArgs.put("courseCategory.categoryName", "courseCategoryCode");
        projectionArgs.put("courseCategory.categoryName", "courseCategoryValue");
        projectionArgs.put("user.printName", "courseCoordinatorPrintName");
        projectionArgs.put("metaCourseOne.itemCode", "metaCourse1Code");
        projectionArgs.put("metaCourseOne.itemValue", "metaCourse1Value");
        projectionArgs.put("metaCourseTwo.itemCode", "metaCourse2Code");
        projectionArgs.put("metaCourseTwo.itemValue", "metaCourse2Value");
        projectionArgs.put("metaCourseThree.itemCode", "metaCourse3Code");
        projectionArgs.put("metaCourseThree.itemValue", "metaCourse3Value");

        ProjectionList projList = Projections.projectionList();
        // Grouping on id returns one row per course even when the department joins match a course
        // more than once.
        projList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projectionArgs,
                projList, CourseIntegrationModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Looks up only the name and code of one course. With a null id no restriction is added, and
     * uniqueResult then throws once more than one course exists. When no course matches, the
     * result is null.
     */
    @Override
    public Course findDependentCourseByIds(Long ids) {
        Criteria criteria = getCriteria(Course.class);

        if (ids != null) {
            criteria.add(Restrictions.eq("id", ids));

        }

        Map<String, String> projectionArgs = DAOUtil.getProjectionInstance();
        projectionArgs.put("courseName", "courseName");
        projectionArgs.put("courseCode", "courseCode");
        ProjectionList projList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projectionArgs, projList, Course.class);
        return (Course) criteria.uniqueResult();
    }
}

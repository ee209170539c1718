package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Queries on ProgramBatchCourseParam, the record that ties a course (or course variant) to a
 * batch, period configuration and section. Most methods join outward from it and project selected
 * columns into maps or beans.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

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
}

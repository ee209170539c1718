/*
 * Builds and runs Hibernate Criteria queries that list, count, look up and delete the links
 * between evaluation plans and courses, starting either from EvaluationPlanCourses rows or from
 * EvaluationTypeCourse rows. Most methods open a Criteria on one root, create aliases for the
 * joins their arguments need, and add a restriction only for an argument that is non-null or
 * non-empty, so leaving an argument out widens the result. Most list methods then fill a map of
 * property path to result alias plus a group-by projection and hand both to DAOUtil with a bean
 * class before executeCriteria runs the query. The class declares no fields, so calls share no
 * state and need no set order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this under the bean name evaluationPlanCoursesDAO. The generic base is bound to
 * EvaluationPlanCourses with Long keys, yet several queries below open their Criteria on
 * EvaluationTypeCourse, so the root differs from method to method and each property path must be
 * read against that method's own root.
 */
@Repository("evaluationPlanCoursesDAO")
public class EvaluationPlanCoursesDAOImpl extends GenericDAOImpl<EvaluationPlanCourses, Long> implements EvaluationPlanCoursesDAO {

    /**
     * Fixes the base class's entity type to EvaluationPlanCourses; there are no arguments, so
     * Spring can create the bean directly.
     */
    public EvaluationPlanCoursesDAOImpl() {
        super(EvaluationPlanCourses.class);
    }

    /**
     * Returns one grid row per course mapped to a plan, for a paged list. The left outer joins
     * keep plan-course rows even without a matching plan or course, and the join to course
     * variants can repeat a course once per variant, which the group-by on course.id collapses.
     * gridTotalCount applies the same filters and counts distinct course ids, so the two must
     * change together or the pager total will not match the pages.
     */
    @Override
    public List<WSEvaluationPlanCourses> gridData(Long evaluationPlanId, Long courseVariantId, List<Long> locations, String name,
                                                  DataListCriteria dataListCriteria, List<Long> courseIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            // A listed id matches the course itself or any course whose parent it is: with
            // courseIds [10], course 10 and its sub course 12 both appear.
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), (Restrictions.in("course.parentCourse.id", courseIds))));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // The course-location join is created only here, so when no locations are given a course
        // is not repeated once per location.
        if (locations != null && !locations.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", locations));
        }
        // Null and the empty string skip the search, while whitespace-only text is still searched,
        // unlike the isNotBlank checks in other methods. The text is matched anywhere in name,
        // code or print name, ignoring case.
        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        // Sorting descending on the primary flag puts primary courses ahead of the others, then
        // course code orders the rest, so a plan's primary course leads the first page.
        criteria.addOrder(Order.desc("isPrimaryCourse"));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Paging is applied only when a DataListCriteria is given; with null the whole filtered
        // list comes back.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Each key is a property path on the root or on an alias, and each value is the name it is
        // returned under for WSEvaluationPlanCourses.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("course.courseMarksGrades", "markingType");
        // Grouping on course.id gives one row per course however many variant or location rows the
        // joins produce for it.
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEvaluationPlanCourses.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists the courses that have evaluation type-course rows, as id, parent id, code and
     * code-name, for selection lists. It starts from EvaluationTypeCourse, reaches the course
     * through the row's course variant and the batch through the row's period; these four aliases
     * are inner joins, so rows lacking a variant, course, period or batch never appear. With every
     * optional argument null, each course that has a type-course row is listed once, ordered by
     * code-name.
     */
    @Override
    public List<NameValueModel> findAllCourses(Long evaluationPlanId, Long courseVariantId, List<Long> locations, String name, Long facultyId, Long batchId, Long periodId, Long programId, Long academicTermId, Long departmentId, Boolean whetherChildCourse, Set<Long> accessibleCourseIds) {
        Criteria criteria = getCriteria(EvaluationTypeCourse.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        /* Keep only sub courses or courses without sub courses */
        if (Boolean.TRUE.equals(whetherChildCourse)) {
            // Boolean.TRUE.equals treats null like false. Example: parent 20 with sub courses 21
            // and 22, plus stand-alone course 30, leaves 21, 22 and 30; 20 is dropped because it
            // has children.
            criteria.add(Restrictions.or(Restrictions.isNotNull("course.parentCourse"), Restrictions.isEmpty("course.childCourses")));
        }

        // The program alias is created only when filtering by program, since nothing else here
        // needs batch.program.
        if (programId != null) {
            criteria.createAlias("batch.program", "program");
            criteria.add(Restrictions.eq("program.id", programId));
        }if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            // evaluationPlan is not aliased in this method; the path compares the plan key held on
            // the type-course row itself, so no join to the plan table is made.
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (locations != null && !locations.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", locations));
        }
        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        if (facultyId != null) {
            // The faculty chain goes from the variant through its batch-course parameters (an
            // inner join) to their faculty assignments; a course can match through several
            // parameter rows, and the group-by on course.id later folds those into one row.
            criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("facultyId.id", facultyId));
        }
        if (departmentId != null) {
            criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("department.id", departmentId));
        }
        // CollectionUtils.isEmpty is true for null as well, so a null or empty set means no access
        // limit, not an empty result. Example: set {20} keeps course 20 and its sub course 21.
        if(!CollectionUtils.isEmpty(accessibleCourseIds)) {
            /* Match the accessible course itself or any of its sub courses */
            criteria.add(Restrictions.or(Restrictions.in("course.id", accessibleCourseIds), Restrictions.in("course.parentCourse.id",accessibleCourseIds)));
          }

        // secondId carries the parent course id, null for a top-level course, so callers can tell
        // sub courses from their parents.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "id");
        projections.put("course.parentCourse.id", "secondId");
        projections.put("course.courseCode", "code");
        projections.put("course.courseCodeName", "value");
        proList.add(Projections.groupProperty("course.id"));
        // Ordering on courseCodeName, the same field returned as value, sorts the list by what it
        // displays.
        criteria.addOrder(Order.asc("course.courseCodeName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Loads whole plan-course entities for the given plans and courses; a null or empty list
     * leaves that filter out, so two empty lists return every plan-course. Unlike the grid
     * queries, course ids here match only the course itself, not its sub courses.
     * DISTINCT_ROOT_ENTITY removes repeated entities from the returned list in memory.
     */
    @Override
    public List<EvaluationPlanCourses> FindByCourseAndPlanIds(List<Long> courseIds, List<Long> evaluationPlanIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        criteria.addOrder(Order.desc("isPrimaryCourse"));
        criteria.addOrder(Order.asc("course.courseCode"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
/*
*   - whetherDynamicPlan : filters plans on their dynamic scheme flag
*   - completionStatus : keeps only plans in PENDING or MARK_TO_GRADE_TRANFORMED status
* */
    @Override
    public List<NameValueModel> findAllPlans(String evaluationPlantype, String evaluationStage, Long academyLocationId, Long courseVariantId, String evaluationPlanNumber, Long courseId, List<Long> academyLocationIds, Long facultyId, Boolean whetherDynamicPlan, Boolean completionStatus, Long programId, Long batchId, Long periodId, Long sectionId, Long academicTermId) {
        // Lists plans reachable from type-course rows as id, number, dynamic-scheme flag and
        // whetherTotalEventWeightageC returned as isBoardingSchool, one entry per plan through the
        // group-by on evaluationPlan.id. The evaluationPlan alias is an inner join, so type-course
        // rows without a plan never contribute. Joins to variant, course, faculty, batch and
        // program are created only when a filter needs them.
        Criteria criteria = getCriteria(EvaluationTypeCourse.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("evaluationPlan", "evaluationPlan");
        // A non-empty list wins over the single id: with academyLocationId 5 and
        // academyLocationIds [2, 3] the filter is IN (2, 3); with the list null it becomes IN (5).
        // The plan-location alias is an inner join, so once this applies a plan with no location
        // rows drops out.
        if (academyLocationId != null || CollectionUtils.isNotEmpty(academyLocationIds)) {
            criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations").add(Restrictions.in("evaluationPlanAcademyLocations.academyLocation.id", CollectionUtils.isNotEmpty(academyLocationIds) ? academyLocationIds : Collections.singletonList(academyLocationId)));
        }
        // Stage and type compare by equality ignoring case; isNotBlank means null, empty and
        // whitespace-only text all skip the filter.
        if (StringUtils.isNotBlank(evaluationStage)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage).ignoreCase());
        }
        if (StringUtils.isNotBlank(evaluationPlantype)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlantype).ignoreCase());
        }
        if (StringUtils.isNotBlank(evaluationPlanNumber)) {
            // Restrictions.like is used here, not ilike, so case handling follows the database's
            // LIKE, whereas findAllPlansForPlmm searches the plan number with ilike.
            criteria.add(Restrictions.like("evaluationPlan.evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
        }
        // Only a non-null flag filters: TRUE keeps dynamic-scheme plans, FALSE keeps the rest,
        // null keeps both.
        if(whetherDynamicPlan!=null){
            criteria.add(Restrictions.eq("evaluationPlan.whetherDynamicScheme",whetherDynamicPlan));
        }
        // completionStatus works as an on switch: FALSE and null add nothing, so FALSE does not
        // select plans in other statuses.
        if(completionStatus!=null && completionStatus){
            criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.status", "PENDING"),Restrictions.eq("evaluationPlan.status", "MARK_TO_GRADE_TRANFORMED")));
        }
        if(periodId!=null){
            // Period and section are matched on the keys held on the type-course row, so an id
            // match needs no join to those tables.
            criteria.add(Restrictions.eq("period.id",periodId));
        }if(sectionId!=null){
             criteria.add(Restrictions.eq("section.id",sectionId));
        }if(academicTermId!=null){
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id",academicTermId));
        }

        // The three filters below share the courseVariant alias, so it is created once under a
        // single check; creating the same alias twice makes Hibernate reject the query.
        if (courseVariantId != null || courseId != null || facultyId != null) {
            criteria.createAlias("courseVariant", "courseVariant");
            if (courseVariantId != null) {
                criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
            }
            if (courseId != null) {
                // Matches type-courses on the course itself or on any of its sub courses: courseId
                // 20 also finds plans used by sub course 21 of 20.
                criteria.createAlias("courseVariant.course", "course").add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
            }
            if (facultyId != null) {
                criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
                criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("facultyId.id", facultyId));
            }
        }

        // Period, batch and program are joined together whenever program or batch is given,
        // because the batch is reached only through the row's period.
        if(programId != null || batchId != null){
            criteria.createAlias("period","period");
            criteria.createAlias("period.batch","batch");
            criteria.createAlias("batch.program","program");
            if(programId != null) {
                criteria.add(Restrictions.eq("program.id", programId));
            }
            if(batchId != null) {
                criteria.add(Restrictions.eq("batch.id", batchId));
            }
        }

        projections.put("evaluationPlan.id", "id");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        projections.put("evaluationPlan.whetherDynamicScheme", "check");
        projections.put("evaluationPlan.whetherTotalEventWeightageC", "isBoardingSchool");

        // Grouping on the plan id gives one entry per plan even when many type-course, variant or
        // faculty rows point at it.
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }


    /**
     * Lists top-level courses mapped to plans, as id, name and code; the isNull check on
     * course.parentCourse.id always applies, so sub courses never appear. Location ids filter
     * through the plan's locations, not the course's, so a course shows for a location whenever
     * its plan is offered there.
     */
    @Override
    public List<NameValueModel> findAllCoursesContainingInPlan(Long evaluationPlanId, List<Long> academyLocationIds, String name) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNull("course.parentCourse.id"));

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "id");
        projections.put("course.courseName", "value");
        projections.put("course.courseCode", "code");
        criteria.addOrder(Order.asc("course.courseCode"));
        // Grouping on course.id gives one row per course even when several plans or plan-location
        // rows match it.
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Returns whole plan-course entities for one plan, narrowed to listed courses and to courses
     * offered at the given locations; course ids match only the course itself. The plan is matched
     * through the key on the plan-course row, with no join to the plan table. The location join
     * can repeat a plan-course once per matching location, and DISTINCT_ROOT_ENTITY folds those
     * repeats into one entity in memory.
     */
    @Override
    public List<EvaluationPlanCourses> findAllCourse(Long evaluationPlanId, List<Long> courseIds, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id",  evaluationPlanId));
        }

        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Counts, per plan, how many distinct courses it maps, with the plan id in id and the count in
     * longValue, ordered by plan id. Example: plan 7 maps courses 10 and 11, and course 11 matches
     * two locations; countDistinct still gives 2 for plan 7. Course ids match a course or its sub
     * courses, as in gridData.
     */
    @Override
    public List<NameValueModel> findAllCourseForGrid(List<Long> evaluationPlanIds, Set<Long> courseIds, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        }

        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), (Restrictions.in("course.parentCourse.id", courseIds))));
        }

        // With locations, both the course and its plan must be linked to one of them: a course
        // offered at location 4 in a plan offered only at location 5 is kept for [4, 5] but left
        // out for [4].
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            // The plan alias is created only in this branch; the plan filter, projection and
            // ordering outside it use the plan key on the plan-course row.
            criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds));
            criteria.add(Restrictions.in("evaluationPlanAcademyLocations.academyLocation.id", academyLocationIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("evaluationPlan.id", "id");
        criteria.addOrder(Order.asc("evaluationPlan.id"));
        proList.add(Projections.alias(Projections.countDistinct("course.id"), "longValue"));
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Counts what gridData pages through, taking the same filters under other names: mappedAL for
     * locations and courseName for the search text. It ignores paging, so the result is the total
     * the pager needs.
     */
    @Override
    public Long gridTotalCount(Long evaluationPlanId, Long courseVariantId, List<Long> mappedAL, String courseName,List<Long> courseIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), (Restrictions.in("course.parentCourse.id", courseIds))));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (mappedAL != null && !mappedAL.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", mappedAL));
        }
        if (courseName != null && !courseName.equalsIgnoreCase("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseName", courseName, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", courseName, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted", courseName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // countDistinct on the course id matches the per-course grouping in gridData and keeps the
        // variant and location joins from multiplying the total. One course joined to three
        // variants counts once.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("course.id")).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Removes every plan-course row of one plan with a single HQL bulk delete. A bulk delete runs
     * directly in the database: it does not cascade to associations and does not update
     * EvaluationPlanCourses objects already loaded in the session, so such objects go stale. A
     * null id binds as SQL NULL, which equals nothing, so no rows are deleted.
     */
    @Override
    public void deleteEvaluationPlanCourseByEPId(Long evaluationPlanId) {
        String hql = "DELETE FROM EvaluationPlanCourses a WHERE a.evaluationPlan.id= :evaluationPlanId";
        Query query = this.getCrntSession().createQuery(hql);
        query.setParameter("evaluationPlanId", evaluationPlanId);
        // The row count returned by executeUpdate is dropped, so callers cannot tell how many rows
        // were removed.
        query.executeUpdate();
    }

    /**
     * Lists courses reachable from type-course rows with their parent id and courseGradeType,
     * returned as WSCodeValueModel. The variant and course aliases are inner joins, so type-course
     * rows without either never show. At most 200 grouped rows come back, taken in code-name
     * order.
     */
    @Override
    public List<WSCodeValueModel> findAllCoursesAndCourseGradeTypeByPlanId(Long evaluationPlanId, Long courseVariantId, List<Long> locations, String name, Long facultyId, Long batchId, Long periodId) {
        Criteria criteria = getCriteria(EvaluationTypeCourse.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // Faculty is matched on the key held in the faculty assignment row, with no join to the
        // faculty table, unlike findAllCourses which joins facultyId. The batch-course parameter
        // join is inner, so courses without parameters drop out when filtering by faculty.
        if (facultyId != null) {
            criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
        }
        if (periodId != null) {
            // this is the Criteria name for the root type-course row, so the period filter uses
            // the row's own period key without a join.
            criteria.add(Restrictions.eq("this.period.id", periodId));
        }
        if (batchId != null) {
            // The period alias is created only for the batch filter, since the period id check
            // above needs no join.
            criteria.createAlias("this.period", "period");
            criteria.add(Restrictions.eq("period.batch.id", batchId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (locations != null && !locations.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", locations));
        }
        if (StringUtils.isNotBlank(name)) {
            // Name and print name must start with the text while the code may contain it anywhere,
            // and like leaves case handling to the database. Example: text 101 matches code CS101,
            // but a name only if the name begins with 101.
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.like("course.courseName", name, MatchMode.START)).add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", name, MatchMode.START));
            criteria.add(disjunction);
        }
        // Caps the result at 200 rows; the cap applies to the grouped, code-name ordered query, so
        // courses past the 200th are cut off.
        criteria.setMaxResults(200);
        projections.put("course.id", "id");
        projections.put("course.parentCourse.id", "parentId");
        projections.put("course.courseGradeType", "code");
        projections.put("course.courseCodeName", "value");
        proList.add(Projections.groupProperty("course.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCodeValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Grouping on the plan-course id makes each plan-course row its own result, with its id in
     * secondId and the newest first.
     */
    @Override
    public List<NameValueModel> findAllPlansByCourseId(Long courseId, Long academyLocationId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        // courseId matches a plan-course on that course or on a course that has courseId as a
        // child: a plan-course on course 10, whose child is 12, is found for courseId 12.
        // findAllPlansByCourseIds matches the other direction, plan-courses on sub courses of the
        // given ids.
        if (courseId != null) {
            criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
            // The childCourses left join repeats a plan-course once per child; grouping on the
            // plan-course id below folds the repeats back.
            criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("childCourses.id", courseId)));
        }
        if (academicTermId != null) {
            criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (academyLocationId != null) {
            // The plan-location join is created only here, so without a location the plan's
            // location rows do not multiply the results.
            criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.id", "id");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        projections.put("evaluationPlan.whetherDynamicScheme", "check");
        projections.put("id", "secondId");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.desc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists plans that have type-course rows, one entry per plan, with an EvaluationPlanCourses id
     * in secondId and results sorted by plan number. All joins here are left outer joins, so a
     * missing variant or location does not by itself drop a plan, but each filter still needs a
     * matching row.
     */
    @Override
    public List<NameValueModel> findAllPlansByTypeCourseId(Long courseId, Long academyLocationId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationTypeCourse.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The plan-location join is created even with no location filter and can repeat a plan per
        // location; the group-by on plan id folds these back.
        criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
        }
        if (courseId != null) {
            // The extra restriction becomes part of this join's ON clause, so it keeps only the
            // plan-course rows for courseId without dropping plans that lack one; for those,
            // secondId is null. Example: plan 3 with plan-courses for courses 10 and 11, asked for
            // 10, joins only the row for course 10.
            criteria.createAlias("evaluationPlan.evaluationPlanCourses", "evaluationPlanCourses", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("evaluationPlanCourses.course.id", courseId));
            // The type-course's own course must be courseId or a sub course of it, so a plan is
            // listed only if it has type-course rows in that course family.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
        } else {
            // With no course given, every plan-course of the plan is joined, so secondId comes
            // from one of the plan's plan-course rows.
            criteria.createAlias("evaluationPlan.evaluationPlanCourses", "evaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
        }

        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("evaluationPlan.id", "id");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        projections.put("evaluationPlan.whetherDynamicScheme", "check");
        projections.put("evaluationPlanCourses.id", "secondId");
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Loads plan-course entities belonging to either evaluationPlanCopyFromId or
     * createdEvaluationPlan, leaving out those for courseId. All three arguments are applied
     * without null checks, so callers pass all three. DISTINCT_ROOT_ENTITY removes repeated
     * entities from the list.
     */
    @Override
    public List<EvaluationPlanCourses> findAllPlanCourseByPlanId(Long evaluationPlanCopyFromId, Long createdEvaluationPlan, Long courseId) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        // Example: plans 4 and 9 each mapping courses 10 and 11, with courseId 10, return the two
        // rows for course 11.
        criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.id", evaluationPlanCopyFromId), Restrictions.eq("evaluationPlan.id", createdEvaluationPlan)));
        criteria.add(Restrictions.not(Restrictions.eq("course.id", courseId)));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns just the course ids mapped to a plan, one per course, narrowed by the locations a
     * course is offered at and by accessible course ids. The plan and course aliases are inner
     * joins, so plan-courses lacking either are skipped.
     */
    @Override
    public List<Long> findAllCourses(Long evaluationPlanId,List<Long> academyLocationIds, Set<Long> accessibleCourseIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("course", "course");
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds));
        }
        // A null or empty set means no access filter; otherwise a course passes if it or its
        // parent is in the set.
        if(!CollectionUtils.isEmpty(accessibleCourseIds)) {
            criteria.add(Restrictions.or(Restrictions.in("course.id", accessibleCourseIds), Restrictions.in("course.parentCourse.id",accessibleCourseIds)));
        }
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("course.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        // The projection is set directly instead of through DAOUtil, so each result is a bare
        // course id rather than a bean; distinct over the group-by yields each id once.
        criteria.setProjection(Projections.distinct(proList));
        return executeCriteria(criteria);

    }

    /**
     * Finds the primary course of a plan as id, code-name and courseGradeType. setMaxResults(1)
     * lets uniqueResult return one match even when several plan-courses are flagged primary, and
     * null when none is. No order is set, so which match comes back is left to the database. With
     * evalPlanId null the plan filter is dropped and a primary course of any plan may be returned.
     */
    @Override
    public WSNameValue findPrimaryCourseByPlanId(Long evalPlanId) {

        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("course", "course");
        if(evalPlanId !=null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
        }
        criteria.add(Restrictions.eq("isPrimaryCourse", true));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseGradeType", "code");
        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.createProjection(criteria, projections, projectionList);
        criteria.setMaxResults(1);
        // aliasToBean fills WSNameValue properties named like the result aliases, so the map
        // values id, value and code must exist there as properties.
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Lists plan entries per plan-course for several courses, with the plan-course id in secondId
     * and the newest plan-course first. A listed id matches the course itself or a course whose
     * parent is listed, so the plans of sub courses come along. Unlike findAllPlansByCourseId,
     * DAOUtil gets no projection list here, so this method adds no group-by.
     */
    @Override
    public List<NameValueModel> findAllPlansByCourseIds(List<Long> courseIds, Long academyLocationId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("parentCourse.id", courseIds)));
        }
        if (academicTermId != null) {
            criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (academyLocationId != null) {
            criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.id", "id");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        projections.put("evaluationPlan.whetherDynamicScheme", "check");
        projections.put("id", "secondId");
        criteria.addOrder(Order.desc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a plan's courses for a paged grid, like gridData but without the variant join and with
     * isPrimaryCourse in each row. Locations must match both the course and its plan, as in
     * findAllCourseForGrid. Primary courses sort first, then by course code.
     */
    @Override
    public List<WSEvaluationPlanCourses> getMappedCourses(String name, Long evaluationPlanId, List<Long> locations, DataListCriteria dataListCriteria, List<Long> courseIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), (Restrictions.in("course.parentCourse.id", courseIds))));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (locations != null && !locations.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", locations));
            criteria.add(Restrictions.in("evaluationPlanAcademyLocations.academyLocation.id", locations));
        }

        criteria.addOrder(Order.desc("isPrimaryCourse"));
        criteria.addOrder(Order.asc("course.courseCode"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Only null skips this filter; an empty name becomes like %% on name and code, which keeps
        // every row whose name or code is not null. The search covers name and code only, not
        // print name, and like leaves case handling to the database.
        if (name != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("course.courseMarksGrades", "markingType");
        projections.put("isPrimaryCourse", "isPrimaryCourse");
        // Grouping on course.id collapses the rows repeated by the two location joins into one per
        // course.
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEvaluationPlanCourses.class);
        return executeCriteria(criteria);
    }

    /*
    * Get Primary Course by course Id and Evaluation plan id
    * */
    @Override
    public WSNameValue findPrimaryCourseByPlanIdNew(Long evalPlanId,Long courseId) {

        // Narrows the primary-course lookup to one course and also returns courseMarksGrades as
        // itemValue. There is no row cap here, so at most one primary plan-course may match: with
        // several, uniqueResult throws, and with none it returns null. A null evalPlanId or
        // courseId drops that filter and widens the match.
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("course", "course");
        if(evalPlanId !=null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
        }if(courseId !=null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        criteria.add(Restrictions.eq("isPrimaryCourse", true));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseGradeType", "code");
        projections.put("course.courseMarksGrades", "itemValue");


        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.createProjection(criteria, projections, projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Lists courses on type-course rows, reaching batch and period configuration through the
     * variant's batch-course parameters rather than through the row's own period as the
     * ten-argument overload does. These aliases are inner joins, so a variant without parameters,
     * batch or period configuration is left out.
     */
    @Override
    public List<NameValueModel> findAllCoursesByPlan(Long evaluationPlanId, Long location, Long academicTermId, Long programId, Long batchId, Long periodId, String qry) {
        Criteria criteria = getCriteria(EvaluationTypeCourse.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.batch", "batch");
        criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

        if (programId != null) {
            criteria.createAlias("batch.program", "program");
            criteria.add(Restrictions.eq("program.id", programId));
        }if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }if (academicTermId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // Null or empty qry skips the search; otherwise the text is matched anywhere in name, code
        // or print name, ignoring case.
        if(qry != null && !qry.equalsIgnoreCase("")){
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseName",qry,MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode",qry,MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted",qry,MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "id");
        projections.put("course.parentCourse.id", "secondId");
        projections.put("course.courseCode", "code");
        projections.put("course.courseCodeName", "value");
        // One row per course after grouping, even when a course has several parameter rows or
        // plans.
        proList.add(Projections.groupProperty("course.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Same course list as the twelve-argument findAllCourses, reached through each type-course
     * row's own period and batch, but without location or accessible-course filters. Results are
     * ordered by code-name and grouped to one row per course.
     */
    @Override
    public List<NameValueModel> findAllCoursesByPlan(Long evaluationPlanId, Long courseVariantId, String name, Long facultyId, Long batchId, Long periodId, Long programId, Long academicTermId, Long departmentId, Boolean whetherChildCourse) {

        Criteria criteria = getCriteria(EvaluationTypeCourse.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        /* Keep only sub courses or courses without sub courses */
        if (Boolean.TRUE.equals(whetherChildCourse)) {
            // Boolean.TRUE.equals treats null like false. Example: TRUE with parent 20 and sub
            // course 21 lists 21 but not 20.
            criteria.add(Restrictions.or(Restrictions.isNotNull("course.parentCourse"), Restrictions.isEmpty("course.childCourses")));
        }

        if (programId != null) {
            criteria.createAlias("batch.program", "program");
            criteria.add(Restrictions.eq("program.id", programId));
        }if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        if (facultyId != null) {
            // The parameter join is inner and the faculty joins are left outer, but the equality
            // on facultyId.id then keeps only rows that reach that faculty.
            criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("facultyId.id", facultyId));
        }
        if (departmentId != null) {
            criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("department.id", departmentId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "id");
        projections.put("course.parentCourse.id", "secondId");
        projections.put("course.courseCode", "code");
        projections.put("course.courseCodeName", "value");
        proList.add(Projections.groupProperty("course.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Lists plans from type-course rows as id, number, dynamic flag and isBoardingSchool, one per
     * plan, sorted by plan number. The variant, course, batch and program aliases are inner joins
     * created whether or not a filter is given, so only rows linked through their period to a
     * batch and program count; section, period and plan locations are left joins.
     */
    @Override
    public List<NameValueModel> findAllPlansForPlmm(String evaluationPlantype, Long academyLocationId, String evaluationPlanNumber, Long programId, Long batchId, Long periodId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationTypeCourse.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
        }

        // Type matches ignoring case, and the plan number below is a case-insensitive partial
        // match through ilike.
        if(evaluationPlantype!=null && !evaluationPlantype.equalsIgnoreCase("")){
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlantype).ignoreCase());
        }


        if(evaluationPlanNumber!=null && !evaluationPlanNumber.equalsIgnoreCase("")) {
            criteria.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
        }


        if(programId!=null){
            criteria.add(Restrictions.eq("program.id",programId));
        }if(batchId!=null){
            criteria.add(Restrictions.eq("batch.id",batchId));
        }if(periodId!=null){
            criteria.add(Restrictions.eq("period.id",periodId));
        }if(academicTermId!=null){
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id",academicTermId));
        }

        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("evaluationPlan.id", "id");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        projections.put("evaluationPlan.whetherDynamicScheme", "check");
        projections.put("evaluationPlan.whetherTotalEventWeightageC", "isBoardingSchool");
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Loads plan-course entities by plan number rather than plan id, optionally narrowed to course
     * ids that match only the course itself. A null or empty collection drops its filter, so both
     * empty return every plan-course. No ordering is set, so row order is left to the database.
     */
    @Override
	  public List<EvaluationPlanCourses> findAllCoursesForLegacy(Collection<String> evaluationPlan, Collection<Long> courseIds) {
        Criteria criteria = getCriteria(EvaluationPlanCourses.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        if (evaluationPlan != null && !evaluationPlan.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", evaluationPlan));
        }

        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }

        return executeCriteria(criteria);
    }
}

package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExamCourseGradeAverageDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.ExamCourseGradeAverage;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long>
        implements EvaluationPlanRankDAO {

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    public ExamCourseGradeAverageDAO examCourseGradeAverageDAO;

    private static final Logger log = LogManager.getLogger("ExaminationLogger");

    /**
     * Returns the program categories of ranks whose grade contains gradeName, ordered and grouped
     * by category name. A null gradeName returns categories for every rank with a grade. The joins
     * are left outer, so ranks with no category path still reach the grouping with a null
     * category.
     */
    @Override
    public List<NameValueModel> findAllProgramCategoryByGradeName(String gradeName) {
        Criteria criteria = getCriteria();

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN); // Map entity to 'period'
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN); // Map 'period' to 'batch'
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN); // Map 'batch' to 'program'
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN); // Map 'program' to 'programCategory'

        // Add conditions
        if (gradeName != null) {
            // MatchMode.ANYWHERE wraps the value as %value%, so "A" also matches "A+" and "BA".
            criteria.add(Restrictions.like("grade", gradeName, MatchMode.ANYWHERE));
        }
        criteria.add(Restrictions.isNotNull("grade"));

        // Set up projections
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programCategory.id", "id");
        projections.put("programCategory.categoryName", "value");

        // Adding order by clause
        criteria.addOrder(Order.asc("programCategory.categoryName"));

        // Add group by for category name
        proList.add(Projections.groupProperty("programCategory.categoryName"));

        // Transform result list to NameValueModel class
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }


    /**
     * Lists the students behind the matching ranks with admission code, student code, print name,
     * admission id and status. Every filter is optional and skipped when null. The joins to
     * admission, student, period and batch are inner, so ranks missing any of them never appear.
     */
    @Override
    public List<NameValueModel> findAllGradeWiseStudent(String studentName, Long programCategoryId, Long intakeYearId,
                                                        Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId,
                                                        Long courseVariantId, StudentResultStatusEnum studentTypeEnum, List<Long> academyLocationIdList, String gradeName,
                                                        Long evaluationPlanId, Boolean wheatherSchool, Boolean studentStatus) {
        // Create a Criteria object
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // Create aliases for the required associations
        criteria.createAlias("admission", "admission")
                .createAlias("admission.student", "student")
                .createAlias("period", "period")
                .createAlias("period.batch", "batch");

        // Handle course variant logic if any course filter or the school flag is given
        if(courseVariantId != null || courseId != null || Boolean.TRUE.equals(wheatherSchool)){
            // The course variant is joined only when a filter needs it, because createAlias
            // defaults to an inner join and would otherwise drop ranks that have no course
            // variant.
            criteria.createAlias("courseVariant", "courseVariant");
            // Filter by the logged-in academy location for school requests
            if (wheatherSchool != null && wheatherSchool) {
                // School requests are limited to the logged-in academy location, independent of
                // academyLocationIdList.
                criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            }

            // Filter by course variant if specified
            if (courseVariantId != null) {
                criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
            }

            // Filter by course with parent course
            if (courseId != null) {
                criteria.createAlias("courseVariant.course", "course");
                // Matches the course itself or any course whose direct parent is it; deeper
                // descendants are not reached.
                criteria.add(Restrictions.or(
                        Restrictions.eq("course.id", courseId),
                        Restrictions.eq("course.parentCourse.id", courseId)));
            }
        }
        // Filter by program ID
        if (programId != null) {
            // Compares the batch's program id directly, so no program join is needed here; the
            // program alias exists only when the category filter below is given.
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }

        // Filter by program category ID
        if (programCategoryId != null) {
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }

        // Filter by batch ID
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        // Filter by intake year ID
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }

        // Filter by academic term ID
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }

        // Filter by period ID
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        // Filter by grade name
        if (gradeName != null) {
            criteria.add(Restrictions.eq("grade", gradeName));
        }

        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }

        // Handle student type logic
        if (studentTypeEnum != null) handleStudentTypeEnum(studentTypeEnum, criteria);

        // Filter by academy location IDs
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            // An empty list is treated like null and does not filter.
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
        }

        // Filter by student name or code
        if (StringUtils.isNotBlank(studentName)) {
            // A blank name is ignored. Otherwise the text may match anywhere in the print name,
            // student code or admission code.
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("student.code", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("admission.code", studentName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        // Building the projection list
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.code", "secondValue");  // Mapping to 'secondValue'
        projections.put("student.code", "code");  // Mapping to 'code'
        projections.put("student.printName", "value");  // Mapping to 'value'
        projections.put("admission.id", "secondId");
        projections.put("student.status", "activeStatus");
        // Transform the criteria result into a list of NameValueModel objects
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        // Execute the criteria and return the result
        return executeCriteria(criteria);
    }

    // Adds the restrictions for the given student type; results with status PASS are always excluded
    private void handleStudentTypeEnum(StudentResultStatusEnum studentTypeEnum, Criteria criteria) {
        if (studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
            // For EX students: keep only plans with an equivalent evaluation sequence detail
            criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
            // The chain is joined as left outer, but this equality can only hold on a matched
            // detail row, so plans with no equivalent sequence detail are dropped. A rank whose
            // plan has several matching details yields one row per match.
            criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
        } else {
            // For other students: filter by current period and section
            criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));

            // The join condition ties each programBatchStudents row to the rank's own period.
            // These restrictions then keep only the admission's current, uncompleted placement in
            // its current section with no exit date, so an admission without such a placement is
            // excluded.
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
        }
        // Applies to every student type. SQL "<>" is never true against NULL, so ranks with a null
        // status are dropped along with PASS ones.
        criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));
    }

    /**
     * Returns one row per rank with course, marks, batch, period, program and grade data. All
     * joins are left outer, so ranks without a course variant still appear with empty course
     * fields. With every id null it returns all ranks, limited only by pagination.
     */
    @Override
    public List<StudentAcadmicHistoryModel> findStudentAcademicHistoryByAdmissionId(Long programId, Long batchId, Long periodId, Long admissionId, DataListCriteria dataListCriteria) {
        // Create criteria for EvaluationPlanRank entity
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        // Create required aliases for associated entities
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        // Build projections for the criteria
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("marksObtainedFrom", "marks");
        projections.put("batchName", "batchName");
        projections.put("periodName", "periodName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("grade", "grade");
        projections.put("status", "status");

        // Order by course code
        criteria.addOrder(Order.asc("course.courseCode"));

        // Apply data list pagination if provided
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Transform the result into a list of StudentAcadmicHistoryModel
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcadmicHistoryModel.class);

        // Execute the criteria and return the result
        return executeCriteria(criteria);
    }

    /**
     * Removes all ranks of the plan in one HQL bulk delete. Bulk statements bypass the session
     * cache and entity cascades, so rank objects already loaded stay in the session. A null id
     * matches no row, since an equality with NULL is never true in SQL.
     */
    @Override
    public void deletePlanRankbyEPId(Long evaluationPlanId) {
        String hql = "DELETE FROM EvaluationPlanRank a WHERE a.evaluationPlan.id= :evaluationPlanId";
        Query query = getCrntSession().createQuery(hql);
        query.setParameter("evaluationPlanId", evaluationPlanId);
        query.executeUpdate();

    }

    /**
     * Lists graded results for courses marked "G" whose variant exam is not completed, ordered by
     * student code then course code. All filters are optional and combine with AND, so when
     * courseVariantId and courseVariantList are both given, a row has to satisfy both.
     */
    @Override
    public List<ExamAttendanceModel> findAllCriteriaBasedGradeList(DataListCriteria dataListCriteria, Long programId, Long batchId, Long courseId,
                                                                   Long courseVariantId, Long evaluationPlanId, Long periodId, Long admissionId, List<Long> courseVariantList) {

        // Initialize the criteria and projection list
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Create necessary aliases for the associated entities
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        // Although course is left joined, this equality drops ranks with no course or with a
        // course not marked "G".
        criteria.add(Restrictions.eq("course.courseMarksGrades", "G"));

        // Add required projections to retrieve data
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.id", "courseId");
        projections.put("course.courseName", "courseName");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("course.id", "courseId");
        projections.put("program.programNameToBePrint", "programPrintName");
        projections.put("batch.printName", "batchPrintName");
        projections.put("period.printName", "periodPrintName");
        projections.put("course.nameToBePrinted", "coursePrintName");
        projections.put("grade", "finalGrade");
        projections.put("effectiveMarks", "finalMarks");
        // This has the same effect on the variant: ranks whose variant is missing or already has
        // its exam completed are excluded.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        projections.put("revisedGrade", "revisedGrade");
        projections.put("revisedGradePoint", "revisedGradePoint");
        projections.put("component.id", "courseComponentId");
        projections.put("remark", "remark");
        projections.put("evaluationPlan.roundingCount", "roundingCount");
        projections.put("evaluationPlan.roundingMode", "roundingMode");

        // Apply the optional filters
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        if (courseId != null) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("course.id", courseId),
                    Restrictions.eq("course.parentCourse.id", courseId)));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (programId != null) criteria.add(Restrictions.eq("program.id", programId));
        if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
        if (admissionId != null) criteria.add(Restrictions.eq("admission.id", admissionId));
        if (courseVariantList != null && !courseVariantList.isEmpty()) criteria.add(Restrictions.in("courseVariant.id", courseVariantList));

        // Sorting by student code and then course code keeps pages in a repeatable order only
        // while that pair is unique per row.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Apply data list pagination if provided
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Transform the result into the DTO class
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamAttendanceModel.class);

        // Execute and return the result
        return executeCriteria(criteria);
    }

    /**
     * Calculates and updates the average grades at each level (plan, type, sub-type, method)
     * for the specified courses and periods.
     *
     * This method retrieves data for each level (from plan to method), creates or updates
     * the corresponding `ExamCourseGradeAverage` objects, and then performs bulk operations
     * (create and update) on the computed averages.
     *
     * @param courseIds Set of course IDs for which the levels need to be calculated.
     * @param periodIds Set of period IDs for which the levels need to be calculated.
     * @param planIds Set of plan IDs.
     * @param typeIds Set of type IDs.
     * @param subTypeIds Set of sub-type IDs.
     * @param methodIds Set of method IDs.
     * @param isParentCourse Boolean flag indicating whether the courses are parent courses.
     * @return Boolean indicating the success of the calculation and update operation.
     */
    @Override
    public Boolean findLevelWiseCourseAverage(Set<Long> courseIds, Set<Long> periodIds,
                                              Set<Long> planIds, Set<Long> typeIds,
                                              Set<Long> subTypeIds, Set<Long> methodIds, Boolean isParentCourse) {
        // Initialize lists to store ExamCourseGradeAverage objects for creation and update
        List<ExamCourseGradeAverage> createList = new ArrayList<>();
        // Both lists are shared by all four levels and written only after the last level has been
        // processed, so nothing reaches the DAO if any level throws. New records are created
        // before existing ones are updated.
        List<ExamCourseGradeAverage> updateList = new ArrayList<>();

        // Calculate plan-level average for the given courses and periods
        List<Map> dataList = planLevelAvarageCalculation(courseIds, periodIds, planIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for plans, using "plan_" as prefix
        Map<String, ExamCourseGradeAverage> map = getLevelWiseMap(courseIds, periodIds, planIds, "plan_");
        // The map is rebuilt for each level, so a row is only ever matched against stored averages
        // of its own level.
        log.debug("PlanData Start... :: dataList.size() : {} and map.size() : {} ", dataList.size(), map.size());

        // Iterate over the data list (plan-level results) and update courseAverage for each entry
        for (Map planData : dataList) {
            Long evaluationPlanId = getIdByKey("evaluationPlanId", planData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("plan_", evaluationPlanId, planData), map);

            // Set the evaluation plan ID and update the course average
            EvaluationPlan evaluationPlan = new EvaluationPlan();
            // Only the id is set on this plan object; it serves as the reference for the link. The
            // three lower levels follow the same pattern.
            evaluationPlan.setId(evaluationPlanId);
            courseAverage.setEvaluationPlan(evaluationPlan);
            updateCourseGradeAverage(planData, courseAverage, createList, updateList);
        }
        log.debug("PlanData End... :: ");

        // Calculate type-level average for the given courses and periods
        dataList = typeLevelAverageCalculation(courseIds, periodIds, typeIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for types, using "type_" as prefix
        map = getLevelWiseMap(courseIds, periodIds, typeIds, "type_");
        log.debug("typeData Start... :: dataList.size(): {} :: map.size(): {} ", dataList.size(), map.size());

        // Iterate over the data list (type-level results) and update courseAverage for each entry
        for (Map typeData : dataList) {
            Long levelOneId = getIdByKey("levelOneId", typeData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("type_", levelOneId, typeData), map);

            // Set the evaluation plan level one ID and update the course average
            EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
            evaluationPlanLevelOne.setId(levelOneId);
            courseAverage.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
            updateCourseGradeAverage(typeData, courseAverage, createList, updateList);
        }
        log.debug("typeData End... :: ");

        // Calculate sub-type-level average for the given courses and periods
        dataList = subTypeLevelAverageCalculation(courseIds, periodIds, subTypeIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for sub-types, using "subType_" as prefix
        map = getLevelWiseMap(courseIds, periodIds, subTypeIds, "subType_");
        log.debug("subTypeData Start... :: dataList.size() : {} and  map.size() : {} ", dataList.size(), map.size());

        // Iterate over the data list (sub-type-level results) and update courseAverage for each entry
        for (Map subTypeData : dataList) {
            Long levelTwoId = getIdByKey("levelTwoId", subTypeData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("subType_", levelTwoId, subTypeData), map);

            // Set the evaluation plan level two ID and update the course average
            EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
            evaluationPlanLevelTwo.setId(levelTwoId);
            courseAverage.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
            updateCourseGradeAverage(subTypeData, courseAverage, createList, updateList);
        }
        log.debug("subTypeData End... :: ");

        // Calculate method-level average for the given courses and periods
        dataList = methodLevelAverageCalculation(courseIds, periodIds, methodIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for methods, using "method_" as prefix
        map = getLevelWiseMap(courseIds, periodIds, methodIds, "method_");
        log.debug("methodData Start... ::  dataList.size() : {} and  map.size() : {} ", dataList.size(), map.size());

        // Iterate over the data list (method-level results) and update courseAverage for each entry
        for (Map methodData : dataList) {
            Long levelThreeId = getIdByKey("levelThreeId", methodData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("method_", levelThreeId, methodData), map);

            // Set the evaluation sequence ID and update the course average
            EvaluationSequence evaluationSequence = new EvaluationSequence();
            evaluationSequence.setId(levelThreeId);
            courseAverage.setEvaluationSequence(evaluationSequence);
            updateCourseGradeAverage(methodData, courseAverage, createList, updateList);
        }
        log.debug("methodData End...");

        // Perform bulk creation of new ExamCourseGradeAverage records
        log.debug("createList Start... :: {}", createList.size());
        if (!createList.isEmpty()) {
            examCourseGradeAverageDAO.createAll(createList);
        }
        log.debug("createList End...");

        // Perform bulk update of existing ExamCourseGradeAverage records
        log.debug("updateList Start... :: {}", updateList.size());
        if (!updateList.isEmpty()) {
            examCourseGradeAverageDAO.updateAll(updateList);
        }
        log.debug("updateList End...");

        // Return true to indicate the successful completion of the operation
        return true;
    }
    /**
     * Builds the lookup key as prefix + courseId + "_" + periodId + "_" + level id, taking course
     * and period from the row. A plan row with courseId 12, periodId 34 and evaluationPlanId 56
     * gives "plan_12_34_56". This must match the key getPlanMap builds from the stored entity, or
     * the row is treated as new.
     */
    private String getCreatedKey(String prefix, Long suffix, Map map) {
        return prefix + getIdByKey("courseId", map) + "_" + getIdByKey("periodId", map) + "_" + suffix;
    }

    /**
     * When no stored average matches, a fresh unsaved instance is returned on each call and is not
     * put into the map. Two rows with the same key in one pass therefore get two separate objects.
     */
    private ExamCourseGradeAverage getCourseAverageObjectBykey(String key, Map<String, ExamCourseGradeAverage> map) {
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            return new ExamCourseGradeAverage();
        }
    }

    /**
     * Reads the value through toString, so Integer, Long, BigInteger or text values from the query
     * all parse the same way; a BigInteger 42 becomes 42L. A missing key or null value throws
     * NullPointerException, and a decimal text like "42.0" throws NumberFormatException.
     */
    private Long getIdByKey(String key, Map map) {
        return Long.parseLong(map.get(key).toString());
    }

    /**
     * Copies the sets into lists for the lookup queries, so a null set throws NullPointerException
     * here. A prefix other than the four handled ones leaves the map empty, and every row of that
     * level then gets a new object.
     */
    private Map<String, ExamCourseGradeAverage> getLevelWiseMap(Set<Long> courseIds, Set<Long> periodIds, Set<Long> levelIds, String type) {
        List<Long> courseIdList = new ArrayList<>(courseIds);
        List<Long> periodIdList = new ArrayList<>(periodIds);
        List<Long> levelIdList = new ArrayList<>(levelIds);
        Map<String, ExamCourseGradeAverage> map = new HashMap<>();

        if (type.equals("plan_")) {
            map = getPlanMap(courseIdList, periodIdList, levelIdList, map);
        } else if (type.equals("type_")) {
            map = getTypeMap(courseIdList, periodIdList, levelIdList, map);
        } else if (type.equals("subType_")) {
            map = getSubTypeMap(courseIdList, periodIdList, levelIdList, map);
        } else if (type.equals("method_")) {
            map = getMethodMap(courseIdList, periodIdList, levelIdList, map);
        }
        return map;
    }

    private Map<String, ExamCourseGradeAverage> getPlanMap(List<Long> courseIds, List<Long> periodIds, List<Long> planIds, Map<String, ExamCourseGradeAverage> map) {
        List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, planIds, null, null, null);
        // The key layout must stay identical to getCreatedKey. If two stored averages share
        // course, period and plan, the later one in the list overwrites the earlier in the map, so
        // only that one can be matched. A record whose course, period or evaluation plan is null
        // makes this line throw NullPointerException.
        list.stream().forEach(model -> map.put("plan_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationPlan().getId(), model));
        return map;
    }

}

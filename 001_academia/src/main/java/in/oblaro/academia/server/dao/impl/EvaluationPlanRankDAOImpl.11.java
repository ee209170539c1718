package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.DegreeAuditReportModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExaminationDashboardCourseWiseDetailsModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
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

@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

    // Data for the course level result report
    @Override
    public List<StudentResultReportCourseLevelModel> findAllResultReportDataByStudent(
            Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        // Rows come from level-two (component) ranks, while the marks and status columns are taken
        // from the joined plan-level rank, so every component row of a plan carries that plan's
        // totals.
        Criteria criteria  = getCriteria(EvaluationPlanLevelTwoRank.class);

        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
        // The plan-level rank is matched on the same admission, period and section as the
        // component row, so ranks of other students or sections on the same plan never multiply
        // the rows. As an outer join, a component with no plan-level rank still returns, with null
        // rank columns.
        criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank",JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"),
                        Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"),
                        Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")
                )
        );
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSubType", "evaluationSubType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);

        // Every filter is optional; a null id leaves that dimension unrestricted.
        if(programId!=null){
            criteria.add(Restrictions.eq("program.id",programId));
        }
        if(batchId!=null){
            criteria.add(Restrictions.eq("batch.id",batchId));
        }
        if(periodId!=null){
            criteria.add(Restrictions.eq("period.id",periodId));
        }
        if(admissionId!=null){
            criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        if(studentId!=null){
            criteria.add(Restrictions.eq("student.id",studentId));
        }
        ProjectionList proList = Projections.projectionList();
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.id", "courseVariantId");

        projections.put("evaluationPlanRank.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
        projections.put("evaluationPlanRank.obtainedMarks", "obtainedMarks");
        projections.put("evaluationPlanRank.revisedGrade", "grade");
        projections.put("evaluationPlanRank.absentDashStatus", "absentDashStatus");

        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationPlan.isResultPublish","isResultPublish");
        projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
        projections.put("evaluationPlan.resultPublishMode", "resultPublishMode");
        projections.put("evaluationPlanRank.isResultPublish", "isStudentResultPublish");

        projections.put("evaluationPlanRank.status", "examResultStatus");
        projections.put("id", "nodeId");
        projections.put("moderationPoints", "moderationPoints");

        // Grouping by plan and course variant collapses the component rows to one row per
        // evaluation plan per course variant.
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        // Ordered by plan type, then course code, then plan number, so each plan type is listed as
        // its own block of courses.
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanType"));
        criteria.addOrder(Order.asc("course.courseCode"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
        return executeCriteria(criteria);
    }

  // Z-score data is not queried here; always an empty list
  @Override
  public List<EvaluationPlanRank> findZscoreCalculationData(Set<Long> keySet) {
      return new ArrayList<EvaluationPlanRank>();
    }

    @Override
    public List<Map> findCountSumMinMax(Set<Long> admissionIds, Long courseId, Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds) {


        // Each filter is optional and they combine with AND, so passing both courseVariantId and
        // courseVariantIds keeps only the single variant, and only if it is in the list. With no
        // filters, every rank row is aggregated.
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (courseId != null) {
            // The course join is added only when filtering by course, so the query without a
            // course id joins fewer tables.
            criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            // An empty set is treated like null and does not restrict admissions.
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // Row count includes rows whose effectiveMarks is null, but SQL SUM, MAX and MIN skip
        // them. For example, marks 40, null and 60 give total 3, sum 100, max 60 and min 40, so
        // sum divided by total is not the mean of the marked rows.
        proList.add(Projections.alias(Projections.rowCount(), "total"));
        proList.add(Projections.sum("effectiveMarks"), "sum");
        proList.add(Projections.max("effectiveMarks"), "max");
        proList.add(Projections.min("effectiveMarks"), "min");

        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }


    @Override
    public List<ExamResultPublishModel> planLevelExamResultPublish(List<Long> admissionIds,
                                                                      Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId,
                                                                      Long courseVariantId, Long evaluationPlanId, Long intakeYearId,
                                                                      List<Long> academyLocationIds, Boolean resultPublishStatus,
                                                                      Long facultyId, String evaluationPlanLevelName,
                                                                      DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
        // The inner join keeps only ranks whose admission has an enrolment row for the same period
        // with a section assigned. Ranks without such a row are dropped rather than returned with
        // blanks.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(
                		Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")
                )
        );
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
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
        // The section filter applies to the enrolment's section, not to a section stored on the
        // rank itself.
        if (sectionIdss != null && !sectionIdss.isEmpty()) {
            criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }

        // A null status returns both published and unpublished results.
        if (resultPublishStatus != null) {
            criteria.add(Restrictions.eq("isResultPublish", resultPublishStatus));
        }
        // An empty plan name is treated like null and applies no filter.
        if (evaluationPlanLevelName != null && !evaluationPlanLevelName.isEmpty()) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", evaluationPlanLevelName));
        }
        // Keeps enrolments that are either finished (exit date set and period completed) or active
        // (no exit date, not completed, current section). An enrolment with an exit date but no
        // completed period, or an active one that is not the current section, is excluded, so
        // earlier sections of the same period do not duplicate the student's rows.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),Restrictions.eq("programBatchStudents.isPeriodCompleted",true)),
          Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),Restrictions.eq("programBatchStudents.isPeriodCompleted",false),Restrictions.eq("programBatchStudents.isCurrentSection",true))));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("period.id", "periodId");
        projections.put("admission.code", "admissionCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "marksObtained");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("pbsSection.sectionCode", "sectionName");
        projections.put("resultPublishBy.printName", "resultPublishBy");
        projections.put("resultPublishDate", "resultPublishDate");
        projections.put("isResultPublish", "resultPublishStatus");
        projections.put("id", "levelId");
        projections.put("absentDashStatus", "absentDashStatus");
        // The sort runs student, period sequence, course and plan, so every sort key is fixed
        // before pagination is applied.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));

        // Without list criteria the whole result is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultPublishModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<IIMTGazetteReportModel> findByPeriodId(Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentType) {
        // These aliases use the default inner join, so a rank missing a course variant, period,
        // batch, program or admission is left out.
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("admission", "admission");
        // The period-level rank is matched to the same admission, so each course-level row also
        // carries that student's period totals (SGPA, CGPA, percentage). Ranks with no period rank
        // are dropped.
        criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.INNER_JOIN,
                Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id")
        );
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents");
        // The result status is always applied, unlike the optional id filters below.
        criteria.add(Restrictions.eq("programBatchStudents.studentResultStatus", studentType));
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
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationPeriodRank.marksObtainedFrom", "periodMarksObtainedFrom");
        projections.put("evaluationPeriodRank.obtainedMarks", "periodMarksObtained");
        projections.put("evaluationPeriodRank.sgpa", "periodSgpa");
        projections.put("evaluationPeriodRank.accumulatedCGPA", "periodAccumulatedCGPA");
        projections.put("evaluationPeriodRank.status", "periodStatus");
        projections.put("evaluationPeriodRank.percentage", "periodPercentage");
        projections.put("status", "courseExamStatus");
        projections.put("marksOrGrade", "courseMarkOrGrade");
        projections.put("maxMarksOrGrade", "courseMaxMarksGrade");
        projections.put("obtainedMarks", "courseMarksObtained");
        projections.put("grade", "courseMarksOrGradeObtained");
        projections.put("absentDashStatus", "typeAbsentDashStatus");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IIMTGazetteReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ExaminationDashboardCourseWiseDetailsModel> findAllEndorsementPlanLLevelData(Long admissionId, Long courseId, Long periodId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // The course parameters are taken for the rank's own period and section. The inner join
        // drops ranks whose variant has no configuration for that period and section.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
        ));
        criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (admissionId  != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseId  != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (periodId  != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Only courses counted for promotion are returned.
        criteria.add(Restrictions.eq("course.includeinPromotion", true));
       // Rows marked absent or dash are excluded, so only evaluated results remain.
       criteria.add(Restrictions.isNull("absentDashStatus"));
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
          projections.put("subjectType.code", "subjectType");
        projections.put("programBatchCourseParams.courseCredits", "childCredits");
        // Child credits come from the period configuration, and course credits come from the
        // parent course. A rank with no parent course returns null for the parent columns through
        // the outer join.
        projections.put("parentCourse.courseCredits", "courseCredits");
        projections.put("programBatchCourseParams.courseMarksGrades", "courseMarksGrades");
        projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
        projections.put("gradePoint", "gradePoint");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "obtainedMarks");
        projections.put("course.includeinPromotion", "isPromotionalPeriod");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        projections.put("courseGroup.id", "courseGroupId");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
        projections.put("evaluationPlan.id", "levelId");
        projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
        projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("evaluationPlan.evaluationPlanNumber", "levelValue");
        projections.put("parentCourse.courseName", "parentCourseName");
        projections.put("parentCourse.courseCode", "parentCourseCode");

        // Highest effective marks come first.
        criteria.addOrder(Order.desc("effectiveMarks"));
        // One row per admission, course and evaluation plan.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("evaluationPlan.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationDashboardCourseWiseDetailsModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<DegreeAuditReportModel> findAllCourseStatusByStudent(Long studentId, Long programId, Long batchId, Boolean whetherOptional) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // As above, the course configuration must match the rank's period and section. Ranks
        // without one are not counted in the audit.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
        ));

        // A null flag returns both optional and compulsory courses.
        if (whetherOptional != null) {
            criteria.add(Restrictions.eq("programBatchCourseParams.whetherOptional", whetherOptional));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Course id goes to id and course variant id goes to secondId, so one course taken under
        // two variants gives two rows with the same id.
        projections.put("course.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("batch.minCompulsoryCourses", "minCourses");
        projections.put("batch.maxCompulsoryCourses", "maxCourses");
        projections.put("courseCredit", "earnedCredits");
        projections.put("batch.minProgramCredits", "minCredits");
        projections.put("batch.maxProgramCredits", "maxCredits");
        projections.put("status", "status");
        projections.put("period.id", "periodId");
        projections.put("grade", "grade");
        projections.put("obtainedMarks", "obtainedMarks");
        // No projection list is passed, so nothing is grouped and each matching rank is one row.
        // Batch minimum and maximum values repeat on every row.
        DAOUtil.transformResultListToBeanClass(criteria, projections, DegreeAuditReportModel.class);
        return executeCriteria(criteria);
    }

}

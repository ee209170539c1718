package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationApprovalStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This repository queries EvaluationPlanRank rows, along with approved grade distributions, for
 * grading, revaluation and cross-list reports.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

    @Override
    public List<GradeDisributionModel> findGradeDistributionByCourseVariantId(Long courseVariantId, Long evaluationPlanId, String gradeType) {
        Criteria criteria = getCriteria(DraftGradeDistribution.class);
        criteria.createAlias("gradeDistributionDetails", "gradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("gradeDistributionDetails.grade", "grade", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("draftGradeDistributionDetails", "draftGradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);
        if (courseVariantId != null) {
            // Filtering on the left-joined draft details drops distributions with no detail row
            // for this course variant.
            criteria.add(Restrictions.eq("draftGradeDistributionDetails.courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // An empty gradeType is treated like null and adds no filter.
        if (gradeType != null && !gradeType.isEmpty()) {
            criteria.add(Restrictions.eq("gradeType", gradeType));
        }
        // Only APPROVED distributions are returned, whatever other filters are given.
        criteria.add(Restrictions.eq("distributionStatus", "APPROVED"));
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("grade.gradeName", "grade");
        projections.put("gradeDistributionDetails.markFrom", "markRangeFrom");
        projections.put("gradeDistributionDetails.markTo", "markRangeTo");
        projections.put("grade.gradePoint", "gradePoint");
        projections.put("gradeDistributionDetails.whetherPassingGrade", "whetherPassingGrade");
        projections.put("grade.gradeType", "gradeType");
        projections.put("distributionStatus", "distributionStatus");
        projections.put("grade.resultStatus", "courseCutOff");
        criteria.addOrder(Order.desc("gradeDistributionDetails.markTo"));
        // Grouping by the detail id collapses the repeated rows that the two collection joins
        // produce. This leaves one row per mark range, highest markTo first.
        proList.add(Projections.groupProperty("gradeDistributionDetails.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                GradeDisributionModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findMaxGradeByCourseVariant(Long courseVariantId, Long evaluationPlanId, Double gradePoint, Long periodId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        // For plan, course variant and grade point, 0 counts as absent. Period and academic term
        // filter on any non-null value, including 0.
        if (evaluationPlanId != null && evaluationPlanId != 0) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null && courseVariantId.longValue() != 0) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (gradePoint != null && gradePoint.doubleValue() != 0) {
            criteria.add(Restrictions.eq("gradePoint", gradePoint));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (academicTermId != null) {
            // The academic term alias is created only when filtering on it, so the extra join is
            // added only when needed.
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        proList.add(Projections.property("grade"), "grade");
        proList.add(Projections.property("effectiveMarks"), "effectiveMarks");

        // With descending effectiveMarks and a limit of 1, the list holds at most the single
        // highest-scoring rank, or nothing when no rank matches.
        criteria.addOrder(Order.desc("effectiveMarks"));
        criteria.setMaxResults(1);
        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    @Override
    public Double minimumPassingGrade(Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // An id of 0 counts as absent, like null. courseVariantId and courseVariantIds are
        // combined with AND when both are given.
        if (evaluationPlanId != null && evaluationPlanId != 0) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null && courseVariantId.longValue() != 0) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        criteria.add(Restrictions.eq("status", ExamResultStatusEnum.FAIL.getCodeName()));
        criteria.setProjection(Projections.property("gradePoint"));
        // This replaces the projection set on the line above, so only the maximum is selected. The
        // result is the highest grade point among FAIL ranks, and it is null when no rank matches.
        criteria.setProjection(Projections.max("gradePoint"));
        return (Double) criteria.uniqueResult();
    }

    @Override
    public List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria dataListCriteria, Long admissionId, Long programId, Long batchId, Long periodId, String revaluationStatus, String revalApprovalStatus, String revaluationType, Date fromDate, Date tillDate, Boolean isStudentDate, Long courseId, Long academicTermId) {

        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join limited to the parameter row for the same period and section.
        // Ranks without such a row are dropped, and courseMaxMark comes from that row.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchCourseParam.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParam.section.id", "this.section.id")));
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join on a result for the same course variant, admission, period and
        // section as the rank. Ranks with no such result under a revaluation-applicable sequence
        // detail are excluded.
        criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResult", JoinType.INNER_JOIN,
                Restrictions.and(new Criterion[]{Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"),
                    Restrictions.eqProperty("examinationResult.admission.id", "this.admission.id"),
                    Restrictions.eqProperty("examinationResult.period.id", "this.period.id"),
                    Restrictions.eqProperty("examinationResult.section.id", "this.section.id")}));
        projections.put("id", "id");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.parentCourse.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariant");
        projections.put("examinationResult.effectiveMarks", "obtainedMarks");
        projections.put("grade", "finalGrade");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("programBatchCourseParam.courseMaxMark", "maxGrade");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("course.courseMarksGrades", "marksOrGrade");
        projections.put("status", "resultStatus");
        projections.put("gradePoint", "gradePoints");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("student.id", "studentId");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "lastName");
        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("examinationResult.id", "examinationResultId");
        projections.put("batch.id", "batchId");
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));
        criteria.add(Restrictions.eq("examinationResult.whetherExamAttended", true));

        DetachedCriteria query = DetachedCriteria.forClass(ExaminationStudentRevaluation.class);
        query.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping", JoinType.LEFT_OUTER_JOIN);
        query.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRules", JoinType.LEFT_OUTER_JOIN);
        query.createAlias("examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
        query.createAlias("examinationResult.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        query.add(Restrictions.eq("examinationResult.whetherExamAttended", true));
        query.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));

        // The subquery is applied as an IN filter only when some revaluation filter goes beyond
        // its default. A PENDING approval status or a NOT_APPLIED status does not count toward
        // opening it. PENDING still narrows the subquery if another condition opened it.
        if ((revalApprovalStatus != null && !revalApprovalStatus.isEmpty() && !revalApprovalStatus.equals("PENDING"))
                || (revaluationStatus != null && !revaluationStatus.isEmpty() && !revaluationStatus.equals("NOT_APPLIED"))
                || revaluationType != null && !revaluationType.isEmpty() || fromDate != null || tillDate != null) {
            // The projection and the IN condition are attached before the subquery's own
            // restrictions. That works because the detached query is turned into SQL only when the
            // outer criteria runs, so restrictions added below still apply.
            query.setProjection(Projections.property("examinationResult.id"));
            criteria.add(Property.forName("examinationResult.id").in(query));
            if (revalApprovalStatus != null && !revalApprovalStatus.isEmpty()) {
                query.add(Restrictions.eq("approvalStatus", RevaluationApprovalStatusEnum.fromCodeName(revalApprovalStatus)));
            }
            if (revaluationStatus != null && !revaluationStatus.isEmpty()) {
                query.add(Restrictions.eq("revaluationStatus", RevaluationStatusEnum.fromCodeName(revaluationStatus)));
            }
            // An empty or unrecognised type still opens the subquery but adds no type restriction,
            // so it then matches revaluations of every type.
            if (revaluationType != null) {
                if (revaluationType.equals(RevaluationType.REVALUATION.toCodeName())) {
                    query.add(Restrictions.eq("revaluationType", RevaluationType.REVALUATION));
                }
                if (revaluationType.equals(RevaluationType.CHALLENGE.toCodeName())) {
                    query.add(Restrictions.eq("revaluationType", RevaluationType.CHALLENGE));
                }
                if (revaluationType.equals(RevaluationType.REVIEW.toCodeName())) {
                    query.add(Restrictions.eq("revaluationType", RevaluationType.REVIEW));
                }
            }
            if (fromDate != null) {
                query.add(Restrictions.ge("appliedDate", fromDate));
            }
            if (tillDate != null) {
                query.add(Restrictions.le("appliedDate", tillDate));
            }
        }

        // NOT_APPLIED keeps exam results that have no matching revaluation record. The NOT IN and
        // any earlier IN both use this same query object, so every restriction added to it above
        // applies to both.
        if (revaluationStatus != null && revaluationStatus.equals("NOT_APPLIED")) {
            query.setProjection(Projections.property("examinationResult.id"));
            criteria.add(Property.forName("examinationResult.id").notIn(query));
        }
        // Results without effective marks are excluded even though the exam is marked attended.
        criteria.add(Restrictions.isNotNull("examinationResult.effectiveMarks"));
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
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (academicTermId != null) {
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Grouping by rank id collapses the duplicates produced by the evaluation plan collection
        // joins.
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationStudentRevaluationModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<RosterReportModel> findDataForCrossListReport(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentTypeEnum, Boolean isJasperReport) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // Aliases without a join type are inner joins. Ranks missing an admission, student,
        // period, batch, program, section or evaluation plan chain are left out.
        criteria.createAlias("admission", "admission");
        // Only the programBatchStudents row for the rank's own period is joined.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
        criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
        criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
        criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail");
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);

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
        //If its Exit student
        if (studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
            // Exit students are those with an exit date who are no longer in the current period or
            // section. Any other value, including null, takes the continuing-student branch.
            criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
            criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", false));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", false));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        } else {
            //If its Continuing student
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            // These conditions on the left-joined row make it act as an inner join, so continuing
            // students need a current, uncompleted period row with no exit date.
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
        }
        // A SQL inequality also excludes ranks whose status is null, not only those that passed.
        criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));

        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("programCategory.categoryName", "categoryName");
        projections.put("department.deptName", "departmentName");
        projections.put("hallticket", "rollNo");
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));
        // The report has one row per course code, admission, program, batch and period.
        proList.add(Projections.groupProperty("course.courseCode"));
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("program.id"));
        proList.add(Projections.groupProperty("batch.id"));
        proList.add(Projections.groupProperty("period.id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                RosterReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> findAllByAdmissionIdsAndSectionId(List<Long> admissionIds, Long sectionId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.add(Restrictions.in("admission.id", admissionIds));
        criteria.add(Restrictions.eq("section.id", sectionId));
        return executeCriteria(criteria);
    }

    @Override
    public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId, Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationPlanId) {
        String hql = null;
        Query query = null;
        if (courseVariantId != null) {
            // This is native SQL run through createSQLQuery, so table and column names must match
            // the database schema rather than entity property names.
            hql = "UPDATE evaluation_plan_rank as epr SET epr.courseVariantId= :toCourseVariantId, epr.sectionId= :toSection WHERE epr.periodId = :periodId and epr.admissionId = :admissionId and epr.courseVariantId = :courseVariantId and epr.sectionId = :fromSectionId and evaluationPlanId= :evaluationPlanId";
            query = getCrntSession().createSQLQuery(hql);
            // With a course variant, only that variant's rows move, to the new variant and
            // section. Without one, every row of the admission in the period and plan moves from
            // fromSectionId to the new section.
            query.setLong("toCourseVariantId", toCourseVariantId);
            query.setLong("courseVariantId", courseVariantId);
        } else {
            hql = "UPDATE evaluation_plan_rank as epr SET epr.sectionId= :toSection WHERE epr.periodId = :periodId and epr.admissionId = :admissionId and epr.sectionId = :fromSectionId and evaluationPlanId= :evaluationPlanId";
            query = getCrntSession().createSQLQuery(hql);
        }
        // setLong takes a primitive, so a null id throws on unboxing. toSection, periodId,
        // admissionId, fromSectionId and evaluationPlanId must be non-null, and toCourseVariantId
        // must be non-null when courseVariantId is given.
        query.setLong("toSection", toSection.getId());
        query.setLong("periodId", periodId);
        query.setLong("admissionId", admissionId);
        query.setLong("fromSectionId", fromSectionId);
        query.setLong("evaluationPlanId", evaluationPlanId);
        // The return value is the number of rows updated. A bulk native update bypasses the
        // session, so EvaluationPlanRank entities already loaded in it keep their old section and
        // variant.
        return (long) query.executeUpdate();

    }
}

package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.CourseEquivalentModel;
import in.oblaro.academia.server.model.ExaminationResultReportGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over evaluation plan rank rows. In most methods a null argument, or a null or
 * empty collection, leaves that filter out rather than matching nothing.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

    @Override
    public EvaluationPlanRank findAllRecordBasedOnAdmissionIdAndPlanIdforATKTpass(Long planId, Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        // These joins are inner joins. A rank is found only if its plan has at least one sequence
        // detail flagged as equivalent.
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
        criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
        criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
        criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail");
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
        criteria.add(Restrictions.eq("evaluationPlan.id", planId));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // A null course variant does not mean "any variant". It selects only the plan-level row
        // that has no course variant.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } else {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        // Only a row whose status is exactly "Pass" matches.
        criteria.add(Restrictions.eq("status", "Pass"));
        // Returns null when nothing matches. Hibernate throws if more than one distinct rank
        // matches.
        return (EvaluationPlanRank) criteria.uniqueResult();
    }

    @Override
    public List<ExaminationResultReportGridModel> getExaminationResultReportGrid(Long programId, Long batchId, Long periodId, Long admissionId, Boolean status, Long courseId, Long courseVariantId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // createAlias without a join type is an inner join. Ranks missing a period, batch,
        // program, plan, course variant, course, admission, student or person are left out of the
        // grid.
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (status != null) {
            // This filters on the student's status, not on the result status of the rank row.
            criteria.add(Restrictions.eq("student.status", status));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariant");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("admission.code", "admissionCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("gradeObtainedFrom", "maxGrade");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("grade", "gradeObtained");
        projections.put("gradePoint", "gradePoint");
        projections.put("sectionRank", "sectionRank");
        projections.put("courseRank", "courseRank");
        projections.put("status", "status");
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("person.id", "studentId");
        projections.put("section.id", "sectionId");
        projections.put("revisedGrade", "revisedGradeObtained");
        projections.put("student.code", "studentCode");
        projections.put("student.status", "userStatus");
        proList.add(Projections.groupProperty("id"));

        // Sorting by course print name happens before pagination, so each page follows that order.
        // Without a DataListCriteria, every matching row is returned.
        criteria.addOrder(Order.asc("course.nameToBePrinted"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResultReportGridModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findResultByBatchId(Long batchId, List<Long> admissionIds) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.INNER_JOIN);
        // The course variant and course are outer joined, so plan-level rows without a variant are
        // kept with a null course id.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        // The extra join condition keeps only the course params for the rank row's own period and
        // section. Without it the left join would repeat a rank row once for every period or
        // section the variant has params for.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        // A null or empty list returns results for all admissions.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        // Highest effective marks come first, so callers see each admission's results in
        // descending marks.
        criteria.addOrder(Order.desc("effectiveMarks"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // NameValueModel fields are filled as follows: periodYearId is the course variant id, id
        // the course id, secondId the admission id, obtainCredit the course credit, obtainedMarks
        // the effective marks and longValue the batch id.
        projections.put("courseVariant.id", "periodYearId");
        projections.put("course.id", "id");
        projections.put("admission.id", "secondId");
        projections.put("courseCredit", "obtainCredit");
        projections.put("effectiveMarks", "obtainedMarks");
        projections.put("batch.id", "longValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> findAllBatchRecordsForFGPACalculation(Set<Long> batchIds, Long studentId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("courseVariant.id"));
        // A null or empty set applies no batch filter.
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("period.batch.id", batchIds));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // Only periods from the third onward count. Rows in program periods 1 and 2 are never
        // returned.
        criteria.add(Restrictions.gt("period.programPeriodSeq", 2));
        criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("courseVariant.id"));
        // A plain "ne" would also drop rows whose course has no subject type, because NULL
        // compared with a value is never true in SQL. The isNull branch keeps them, so only
        // courses explicitly typed as audit courses are left out.
        criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"), Restrictions.ne("subjectType.code", "audit_courses")));
        // The joins can return the same rank more than once. Duplicates are removed in memory
        // after the query, so the list holds each rank once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllFailStudentForIndus(Set<Long> admissionIds, Set<Long> courseVarients, Long periodId, Integer programPeriodSeq) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("courseVariant.id"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseVarients != null && !courseVarients.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarients));
        }
        if (programPeriodSeq != null) {
            // Inclusive bound: a value of 3 returns failures from periods 1, 2 and 3.
            criteria.add(Restrictions.le("period.programPeriodSeq", programPeriodSeq));
        }
        // A row counts as failed when its status is the FAIL, DETAIN or ABSENT code name.
        criteria.add(Restrictions.or(Restrictions.eq("status", ExamResultStatusEnum.FAIL.getCodeName()), Restrictions.or(Restrictions.eq("status", ExamResultStatusEnum.DETAIN.getCodeName()), Restrictions.eq("status", ExamResultStatusEnum.ABSENT.getCodeName()))));
        // NameValueModel fields are filled as follows: id is the admission id, periodYearId the
        // period id, secondId the course variant id, and value the status.
        projections.put("admission.id", "id");
        projections.put("period.id", "periodYearId");
        projections.put("courseVariant.id", "secondId");
        projections.put("status", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Double> findTotalNoOfStudentByCVList(Long evaluationPlanId, List<Long> courseVariantIds, Long periodId, Long academicTermId, Set<Long> admissionIds, List<String> grades) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (academicTermId != null) {
            // The academic term alias is created only when it is needed for this filter.
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (admissionIds != null && !admissionIds.isEmpty()) {
            // The admission ids are excluded here, not matched: rows for every admission outside
            // the set are returned. This is the opposite sense from the other methods in this
            // class.
            criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));
        }
        if (grades != null && !grades.isEmpty()) {
            criteria.add(Restrictions.in("grade", grades));
        }
        // One effective-marks value is returned per matching row. The list size is the number of
        // rows, and entries may be null where marks are unset.
        criteria.setProjection(Projections.property("effectiveMarks"));
        return executeCriteria(criteria);
    }

    @Override
    public int findDataByProgIdAndStudentId(Long programId, Long studentId, Set<Long> courseIds, List<String> passStatus, Long bactchId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // The period association is aliased as programBatchPeriodConfiguration, so batch and
        // program are reached through that alias.
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (bactchId != null) {
            criteria.add(Restrictions.eq("batch.id", bactchId));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (passStatus != null && !passStatus.isEmpty()) {
            // "this.status" is the rank row's own result status, not the student's status.
            criteria.add(Restrictions.in("this.status", passStatus));
        }

        // Counts rank rows, not distinct courses. A course with several matching rows is counted
        // several times.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord;
    }

    @Override
    public List<CourseEquivalentModel> findCourseEquivalenceIdsForFailCourses(Long programId, Long studentId, Set<Long> courseIds, List<String> passStatus, Long batchId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Both equivalence joins are outer joins. A course without an equivalence gives one row
        // with a null courseEquivalentId, and a course with several gives one row each.
        criteria.createAlias("course.courseEquivalence", "courseEquivalence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseEquivalence.equivalenceCourseId", "courseequiId", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (passStatus != null && !passStatus.isEmpty()) {
            // This keeps rows whose status is not in the pass list, the reverse of the count query
            // above. A row with a null status matches neither IN nor NOT IN in SQL, so such rows
            // are never returned here.
            criteria.add(Restrictions.not(Restrictions.in("this.status", passStatus)));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // One row per rank and equivalence pair that does not have a passing status, giving the
        // failed course and its equivalent course.
        projections.put("course.id", "courseId");
        projections.put("courseequiId.id", "courseEquivalentId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEquivalentModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getDataForBuzzDistinction(List<Long> studentIds, Long programId, List<String> status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        // Only a null list skips the student filter. An empty list is still passed to IN.
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (status != null && !status.isEmpty()) {
            criteria.add(Restrictions.in("this.status", status));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // id is the student id, secondId the course variant id, doubleValue the effective marks
        // and value the status.
        projections.put("student.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("effectiveMarks", "doubleValue");
        projections.put("status", "value");
        // Grouping per student and course variant.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findDataForBuzzCertificate(Long programId, List<Long> studentIds, List<String> passStatus) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (passStatus != null && !passStatus.isEmpty()) {
            criteria.add(Restrictions.in("this.status", passStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // id is the student id, secondId the course id and value the result status.
        projections.put("student.id", "id");
        projections.put("course.id", "secondId");
        projections.put("status", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getDataForBuzzLabel(List<Long> studentIds, Long programId, List<String> buzzResultStatus) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (buzzResultStatus != null && !buzzResultStatus.isEmpty()) {
            criteria.add(Restrictions.in("this.status", buzzResultStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("student.id", "id");
        projections.put("course.id", "secondId");
        // value holds the course code and secondValue the short name.
        projections.put("course.courseCode", "value");
        projections.put("course.courseShortName", "secondValue");
        // Grouping per student and course.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

}

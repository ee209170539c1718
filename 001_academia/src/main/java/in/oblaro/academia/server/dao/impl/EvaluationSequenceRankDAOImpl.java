package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Reads EvaluationSequenceRank rows and maps them into MarkSheet records and rank-calculation
 * rows.
 */
@Repository(value = "evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long> implements EvaluationSequenceRankDAO {
    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private MarkSheetDAO markSheetDAO;

    public EvaluationSequenceRankDAOImpl() {
        super(EvaluationSequenceRank.class);
    }

    private static final String ACHIEVED_MARKS = "achievedMarks";

    @Override
    public MarkSheet findAllRecordsByLevel3AndAdmissionId(Long evaluationPlanLevelThreeId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("evaluationSequence.id", evaluationPlanLevelThreeId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.addOrder(Order.desc("id"));

        // uniqueResult returns null when no row matches and throws when several rows match the
        // sequence and admission pair.
        EvaluationSequenceRank sequenceRank = (EvaluationSequenceRank) criteria.uniqueResult();

        return getMarksheetRecord(sequenceRank);
    }

    @Override
    public List<MarkSheet> findAllRecordsByLevel3Id(Long evaluationPlanLevelThreeId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        // Returns every admission's rank for the sequence, newest id first.
        criteria.add(Restrictions.eq("evaluationSequence.id", evaluationPlanLevelThreeId));
        criteria.addOrder(Order.desc("id"));

        List<EvaluationSequenceRank> sequenceRanks = executeCriteria(criteria);

        return transformToMarksheetRecords(sequenceRanks);
    }

    /**
     * Builds one MarkSheet from a rank by walking sequence, level two, level one, then plan. Each
     * link in that chain must be present. Only the plan's course may be null.
     */
    private MarkSheet getMarksheetRecord(EvaluationSequenceRank evaluationSequenceRank) {
        MarkSheet markSheet = new MarkSheet();

        markSheet.setEvaluationSequenceRankId(evaluationSequenceRank.getId());
        markSheet.setAdmission(evaluationSequenceRank.getAdmission());
        markSheet.setRemark(evaluationSequenceRank.getRemark());

        EvaluationSequence evaluationSequence = evaluationSequenceRank.getEvaluationSequence();

        EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationSequence.getEvaluationPlanLevelTwo();
        EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelTwo.getEvaluationPlanLevelOne();
        EvaluationPlan plan = evaluationPlanLevelOne.getEvaluationPlan();

        markSheet.setCourse(plan.getCourse());

        // A plan without a course leaves courseCode and courseName unset.
        if (plan.getCourse() != null) {
            markSheet.setCourseCode(plan.getCourse().getCourseCode());
            markSheet.setCourseName(plan.getCourse().getNameToBePrinted());
        }

        Set<StudentCourseEnrollment> studentCourseEnrollments = evaluationSequenceRank.getAdmission().getStudentCourseEnrollments();

        // The course variant is taken from the admission's enrollment whose variant matches one of
        // the plan's variants. If several match, the last pair visited wins. If none match, the
        // variant fields stay unset.
        for (EvaluationTypeCourse evaluationTypeCourse : plan.getEvaluationTypeCourses()) {
            for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                if (evaluationTypeCourse.getCourseVariant().getId().equals(studentCourseEnrollment.getCourseVariant().getId())) {
                    markSheet.setCourseVariant(studentCourseEnrollment.getCourseVariant());
                    if (studentCourseEnrollment.getCourseVariant() != null) {
                        markSheet.setCourseVariantName(studentCourseEnrollment.getCourseVariant().getCourseVariantCode());
                    }
                }
            }
        }

        markSheet.setEvaluationPlan(plan);
        markSheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
        markSheet.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
        markSheet.setEvaluationLevelOneName(evaluationPlanLevelOne.getLevelName());
        markSheet.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
        markSheet.setEvaluationLevelTwoName(evaluationPlanLevelTwo.getLevelName());
        markSheet.setEvaluationPlanThree(evaluationSequence);
        markSheet.setEvaluationLevelThreeName(evaluationSequence.getSequenceHeader().getSequenceName());

        markSheet.setLevelThreePrintName(evaluationSequence.getPrintNameInMarksheet());
        markSheet.setLevelTwoPrintName(evaluationPlanLevelTwo.getPrintNameInMarksheet());
        markSheet.setLevelOnePrintName(evaluationPlanLevelOne.getPrintNameInMarksheet());
        markSheet.setPlanPrintName(plan.getPrintNameInMarksheet());

        markSheet.setWhetherShowInMarksheet(evaluationSequence.getWhetherShowInMarksheet());
        markSheet.setMarksOrGrade(evaluationSequence.getMarksOrGrade());
        markSheet.setMinMarksOrGrade(evaluationSequence.getMinMarksOrGrade());
        markSheet.setMaxMarksOrGrade(evaluationSequence.getMaxMarksOrGrade());
        markSheet.setGradePoint(evaluationSequenceRank.getGradePoint());
        markSheet.setEffectiveMarks(evaluationSequenceRank.getEffectiveMarks());
        markSheet.setGrade(evaluationSequenceRank.getGrade());
        markSheet.setStatus(evaluationSequenceRank.getStatus());
        markSheet.setHallticket(evaluationSequenceRank.getHallticket());
        markSheet.setAbsentDashStatus(evaluationSequenceRank.getAbsentDashStatus());

        return markSheet;
    }

    /**
     * Turns each rank into a MarkSheet, keeping the input order. An empty input gives an empty
     * list.
     */
    private List<MarkSheet> transformToMarksheetRecords(List<EvaluationSequenceRank> sequenceRanks) {
        List<MarkSheet> markSheets = new ArrayList<>();

        for (EvaluationSequenceRank evaluationSequenceRank : sequenceRanks) {
            MarkSheet markSheet = new MarkSheet();

            markSheet.setEvaluationSequenceRankId(evaluationSequenceRank.getId());
            markSheet.setAdmission(evaluationSequenceRank.getAdmission());

            // For Admission Details
            Admission admission = admissionDAO.findByIdWithFetchConditions(evaluationSequenceRank.getAdmission().getId(), false, false, false, false, true, false, true, false);
            // The admission is loaded again for every rank, so a list of n ranks issues n extra
            // lookups.
            markSheet.setAdmissionCode(admission.getCode());
            markSheet.setRemark(evaluationSequenceRank.getRemark());

            // For Student Details
            Student student = admission.getStudent();

            markSheet.setStudent(student);
            markSheet.setStdName(student.getPrintName());

            // For Program Details
            markSheet.setProgram(admission.getProgram());
            markSheet.setProgramName(admission.getProgram().getProgramNameToBePrint());

            // For Batch Details
            markSheet.setBatch(admission.getBatch());
            markSheet.setBatchName(admission.getBatch().getBatchName());

            // For Section and Period Details
            Set<ProgramBatchStudent> programBatchStudents = admission.getProgramBatchStudents();

            // For Evaluation Sequence Details
            EvaluationSequence evaluationSequence = evaluationSequenceRank.getEvaluationSequence();

            EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationSequence.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelTwo.getEvaluationPlanLevelOne();
            EvaluationPlan plan = evaluationPlanLevelOne.getEvaluationPlan();

            // Only an enrollment row that is both the current section and the current period, and
            // has a section, sets period and section. If several qualify, the last one iterated
            // wins. If none qualify, both stay unset.
            for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
                if (programBatchStudent.getIsCurrentSection() && programBatchStudent.getSection() != null && programBatchStudent.getIsCurrentPeriod()) {
                    markSheet.setPeriod(programBatchStudent.getProgramBatchPeriodConfiguration());
                    markSheet.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());

                    markSheet.setSection(programBatchStudent.getSection());
                    markSheet.setSectionName(programBatchStudent.getSection().getSectionCode());
                }
            }

            markSheet.setCourse(plan.getCourse());

            if (plan.getCourse() != null) {
                markSheet.setCourseCode(plan.getCourse().getCourseCode());
                markSheet.setCourseName(plan.getCourse().getNameToBePrinted());
            }

            Set<StudentCourseEnrollment> studentCourseEnrollments = admission.getStudentCourseEnrollments();

            // The last matching enrollment visited sets the course variant. With no match, the
            // variant fields stay unset.
            for (EvaluationTypeCourse evaluationTypeCourse : plan.getEvaluationTypeCourses()) {
                for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                    if (evaluationTypeCourse.getCourseVariant().getId().equals(studentCourseEnrollment.getCourseVariant().getId())) {
                        markSheet.setCourseVariant(studentCourseEnrollment.getCourseVariant());
                        if (studentCourseEnrollment.getCourseVariant() != null) {
                            markSheet.setCourseVariantName(studentCourseEnrollment.getCourseVariant().getCourseVariantCode());
                        }
                    }
                }
            }

            markSheet.setEvaluationPlan(plan);
            markSheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
            markSheet.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
            markSheet.setEvaluationLevelOneName(evaluationPlanLevelOne.getLevelName());
            markSheet.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
            markSheet.setEvaluationLevelTwoName(evaluationPlanLevelTwo.getLevelName());
            markSheet.setEvaluationPlanThree(evaluationSequence);
            markSheet.setEvaluationLevelThreeName(evaluationSequence.getSequenceHeader().getSequenceName());

            markSheet.setLevelThreePrintName(evaluationSequence.getPrintNameInMarksheet());
            markSheet.setLevelTwoPrintName(evaluationPlanLevelTwo.getPrintNameInMarksheet());
            markSheet.setLevelOnePrintName(evaluationPlanLevelOne.getPrintNameInMarksheet());
            markSheet.setPlanPrintName(plan.getPrintNameInMarksheet());

            markSheet.setWhetherShowInMarksheet(evaluationSequence.getWhetherShowInMarksheet());
            markSheet.setMarksOrGrade(evaluationSequence.getMarksOrGrade());
            markSheet.setMinMarksOrGrade(evaluationSequence.getMinMarksOrGrade());
            markSheet.setMaxMarksOrGrade(evaluationSequence.getMaxMarksOrGrade());
            markSheet.setGradePoint(evaluationSequenceRank.getGradePoint());
            markSheet.setEffectiveMarks(evaluationSequenceRank.getEffectiveMarks());
            markSheet.setGrade(evaluationSequenceRank.getGrade());
            markSheet.setStatus(evaluationSequenceRank.getStatus());
            markSheet.setHallticket(evaluationSequenceRank.getHallticket());
            markSheet.setAbsentDashStatus(evaluationSequenceRank.getAbsentDashStatus());

            markSheets.add(markSheet);
        }
        return markSheets;
    }

    @Override
    public List<EvaluationSequenceRank> findDataForRankRange(Long detailSequenceId, Integer fromRank, Integer toRank) {
        Criteria criteria = getCriteria(ExaminationResult.class);

        criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
        // between is inclusive at both ends, so fromRank 1 and toRank 10 covers ranks 1 to 10.
        criteria.add(Restrictions.between("rank", fromRank, toRank));

        // With only aggregate projections and no grouping, the list holds one row. Its elements
        // are the max effectiveMarks, the min effectiveMarks and the count, in that order.
        ProjectionList projections = Projections.projectionList();
        projections.add(Projections.max("effectiveMarks"), "maxMarks");
        projections.add(Projections.min("effectiveMarks"), "minMarks");
        projections.add(Projections.count("id"), "count");

        criteria.setProjection(projections);

        return criteria.list();
    }

    @Override
    public List<EvaluationSequenceRank> findAllRankBylevel2Id(Long levelTwoId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

        // Level two is matched through the rank's sequence. Ranks for the admission that belong to
        // other level-two entries are excluded.
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwoId));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        return executeCriteria(criteria);
    }

    @Override
    public EvaluationSequenceRank findAllRecordBasedOnAdmissionIdAndMethodId(Long levelThreeId, Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);

        criteria.add(Restrictions.eq("evaluationSequence.id", levelThreeId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        // A null courseVariantId together with a non-null sectionId requires the stored course
        // variant to be null. This keeps a section-level record apart from a course-variant-level
        // record for the same sequence and admission. When both are null, the course variant is
        // not constrained.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } else {
            if (sectionId != null) {
                criteria.add(Restrictions.isNull("courseVariant.id"));
            }
        }
        // uniqueResult returns null when nothing matches and throws when more than one row
        // matches, so these filters must narrow the result to a single record.
        return (EvaluationSequenceRank) criteria.uniqueResult();
    }

    @Override
    public List<EvaluationSequenceRank> findAllRecordsForSectionRankCalculation(Set<Long> methodIds) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        if (methodIds != null && !methodIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
        }
        // Rows with neither effectiveMarks nor gradePoint are skipped; a row with at least one of
        // them is kept. A null or empty methodIds applies no sequence filter.
        criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));

        // Each sequence-and-section group comes back together, highest effectiveMarks first, with
        // gradePoint ordering rows whose marks are equal.
        criteria.addOrder(Order.asc("evaluationSequence.id"));
        criteria.addOrder(Order.asc("section.id"));
        criteria.addOrder(Order.desc("effectiveMarks"));
        criteria.addOrder(Order.desc("gradePoint"));

        return executeCriteria(criteria);
    }

    @Override
    public List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> methodIds) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        // Each key is a property path and each value is the BatchPeriodRankModel property it
        // fills. rankId receives the evaluation sequence id.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("evaluationSequence.id", "rankId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("admission.academyLocation.id", "academyLocationId");
        projections.put("evaluationSequence.marksOrGrade", "marksOrGrade");
        projections.put("effectiveMarks", "obtainedMarks");
        projections.put("gradePoint", "gradePoint");

        if (methodIds != null && !methodIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
        }
        criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));

        // Rows are grouped by sequence, then course, then academy location, with the highest
        // effectiveMarks first in each group and gradePoint ordering equal marks.
        criteria.addOrder(Order.asc("evaluationSequence.id"));
        criteria.addOrder(Order.asc("courseVariant.course.id"));
        criteria.addOrder(Order.asc("admission.academyLocation.id"));
        criteria.addOrder(Order.desc("effectiveMarks"));
        criteria.addOrder(Order.desc("gradePoint"));

        // The bean transformer must be set on the criteria before it runs, so each row is built as
        // a BatchPeriodRankModel instead of an entity.
        DAOUtil.transformResultListToBeanClass(criteria, projections, BatchPeriodRankModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationSequenceRank> findAllForDetention(Long methodId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        if (methodId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
        }
        // Only rows whose status differs from PASS, compared case-insensitively, are returned.
        // Rows with a null status are left out too, because a SQL inequality against null is never
        // true. A null methodId drops the sequence filter, so every sequence is scanned.
        criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()).ignoreCase());
        // Ordering by admission keeps all of one admission's rows next to each other.
        criteria.addOrder(Order.asc("admission.id"));

        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationSequenceRank> findByAllCriteria(Set<Long> batchIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> methods) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);


        // The given filters are combined with OR, not AND. A row matching any one non-empty set is
        // returned; for example, a batch id alone pulls in every rank of that batch whatever its
        // section.
        Disjunction nameDisjunction = Restrictions.disjunction();
        boolean isCriteria = false;
        if (batchIds != null && !batchIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("batch.id", batchIds));
            isCriteria = true;
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("period.id", periodIds));
            isCriteria = true;
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("section.id", sectionIds));
            isCriteria = true;
        }
        if (methods != null && !methods.isEmpty()) {
            nameDisjunction.add(Restrictions.in("evaluationSequence.id", methods));
            isCriteria = true;
        }

        // When every set is null or empty, an empty list is returned instead of querying the whole
        // table.
        if (isCriteria) {
            criteria.add(nameDisjunction);
            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }
}

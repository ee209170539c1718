/*
 * Hibernate Criteria and HQL access to evaluation sequence ranks, the rows that hold one
 * admission's marks, grade, status, moderation and publish state for one evaluation sequence in a
 * period, section and, when set, a course variant. Most methods build a Criteria on
 * EvaluationSequenceRank and walk the chain sequence, level two, level one, plan, plus admission,
 * period, batch and program, through aliases. Each non-null or non-empty argument adds one filter.
 * Results come back as entities, or as report models through a DAOUtil projection map with
 * optional GROUP BY keys. Other methods copy ranks into unsaved MarkSheets, bulk-update or
 * bulk-delete ranks and marksheets, or write parent-course results back onto them.
 */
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
import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Subqueries;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import org.hibernate.criterion.Property;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.model.ConsolidatedInternalMarksReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodLevelMarksheetReportModel;
import java.util.HashMap;
import in.oblaro.academia.common.wsentity.WSLearningTargetGridData;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import java.util.Arrays;
import in.oblaro.academia.server.model.EvaluationSequenceDetailParamModel;
import in.oblaro.academia.server.model.LevelThreeRankDataModel;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring registers this repository under the bean name evaluationSequenceRankDAO. The getCriteria,
 * executeCriteria, findAll, update and getCrntSession helpers called throughout come from
 * GenericDAOImpl, typed here to EvaluationSequenceRank with Long keys.
 */
@Repository(value = "evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long> implements EvaluationSequenceRankDAO {
    /**
     * Used only by transformToMarksheetRecords, which reloads each rank's admission by id and
     * reads its student, program, batch, section enrolments and course enrolments from that copy.
     */
    @Autowired
    private AdmissionDAO admissionDAO;

    /**
     * Used only by updateParentCalculation, to load marksheets by id and save the parent-course
     * values written onto them.
     */
    @Autowired
    private MarkSheetDAO markSheetDAO;

    /**
     * Hands the entity class to the base constructor, so the inherited helpers work on
     * EvaluationSequenceRank.
     */
    public EvaluationSequenceRankDAOImpl() {
        super(EvaluationSequenceRank.class);
    }

    private static final String ACHIEVED_MARKS = "achievedMarks";

    /**
     * Finds the rank of one admission for one evaluation sequence and maps it through
     * getMarksheetRecord into a MarkSheet that is built in memory and not saved. Despite the
     * method name, at most one record is returned, and null is returned when nothing matches.
     */
    @Override
    public MarkSheet findAllRecordsByLevel3AndAdmissionId(Long evaluationPlanLevelThreeId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        // Every alias in the chain is a left outer join, so a missing upper level or course never
        // removes the rank; only the sequence-id and admission-id filters narrow the result.
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        // The level-three id is compared with evaluationSequence.id, so the "level three" here is
        // the evaluation sequence itself.
        criteria.add(Restrictions.eq("evaluationSequence.id", evaluationPlanLevelThreeId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        // uniqueResult expects at most one matching row. The descending id order does not choose
        // among duplicates: two ranks for the same admission and sequence make Hibernate throw
        // instead of returning the newest.
        criteria.addOrder(Order.desc("id"));

        EvaluationSequenceRank sequenceRank = (EvaluationSequenceRank) criteria.uniqueResult();

        // Callers must check for null; an absent rank is not turned into an empty MarkSheet.
        return sequenceRank != null ? getMarksheetRecord(sequenceRank) : null;
    }

    /**
     * Same alias chain as the single-admission lookup, but without the admission filter. Every
     * rank of the sequence comes back, newest id first, converted by transformToMarksheetRecords,
     * which adds student, program, batch and current period and section details.
     */
    @Override
    public List<MarkSheet> findAllRecordsByLevel3Id(Long evaluationPlanLevelThreeId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("evaluationSequence.id", evaluationPlanLevelThreeId));
        criteria.addOrder(Order.desc("id"));

        // The conversion runs one admissionDAO lookup per rank. A sequence with 200 ranks
        // therefore costs this query plus 200 admission lookups.
        List<EvaluationSequenceRank> sequenceRanks = executeCriteria(criteria);

        return transformToMarksheetRecords(sequenceRanks);
    }

    /**
     * Fills a new MarkSheet from one rank. Ids, remark and result fields (grade point, effective
     * marks, grade, status, hall ticket, absent/dash marker) come from the rank; names, print
     * names and mark limits come from the sequence and its level two, level one and plan. Nothing
     * is persisted here.
     */
    private MarkSheet getMarksheetRecord(EvaluationSequenceRank evaluationSequenceRank) {
        MarkSheet markSheet = new MarkSheet();

        markSheet.setEvaluationSequenceRankId(evaluationSequenceRank.getId());
        markSheet.setAdmission(evaluationSequenceRank.getAdmission());
        markSheet.setRemark(evaluationSequenceRank.getRemark());

        // The hierarchy is read without null checks. The rank's sequence, that sequence's level
        // two, the level two's level one and the level one's plan must all exist, or a
        // NullPointerException follows.
        EvaluationSequence evaluationSequence = evaluationSequenceRank.getEvaluationSequence();

        EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationSequence.getEvaluationPlanLevelTwo();
        EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelTwo.getEvaluationPlanLevelOne();
        EvaluationPlan plan = evaluationPlanLevelOne.getEvaluationPlan();

        markSheet.setCourse(plan.getCourse());

        // The course reference is always copied, even when null. Code and printed name are set
        // only when the plan has a course, so they stay unset for plans without one.
        if (plan.getCourse() != null) {
            markSheet.setCourseCode(plan.getCourse().getCourseCode());
            markSheet.setCourseName(plan.getCourse().getNameToBePrinted());
        }

        // Chooses the course variant by matching each of the plan's evaluation type courses
        // against the admission's enrolments. With several matches the last pair visited wins;
        // with none, the variant and its name stay unset. Example: the plan lists variants 5 and 9
        // and the admission is enrolled only in 9, so the sheet gets variant 9 and its variant
        // code.
        Set<StudentCourseEnrollment> studentCourseEnrollments = evaluationSequenceRank.getAdmission().getStudentCourseEnrollments();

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
        // The level-three name is taken from the sequence header, so the sequence must have a
        // header. The printed names below come from each level's printNameInMarksheet instead.
        markSheet.setEvaluationLevelThreeName(evaluationSequence.getSequenceHeader().getSequenceName());

        markSheet.setLevelThreePrintName(evaluationSequence.getPrintNameInMarksheet());
        markSheet.setLevelTwoPrintName(evaluationPlanLevelTwo.getPrintNameInMarksheet());
        markSheet.setLevelOnePrintName(evaluationPlanLevelOne.getPrintNameInMarksheet());
        markSheet.setPlanPrintName(plan.getPrintNameInMarksheet());

        // Limits come from the sequence and results from the rank, copied exactly as stored; no
        // rounding, recalculation or pass/fail decision happens in this mapping.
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
     * Converts ranks into MarkSheets, one per rank and in list order. It adds what
     * getMarksheetRecord leaves out: admission code, student and printed name, program, batch, and
     * the student's current period and section.
     */
    private List<MarkSheet> transformToMarksheetRecords(List<EvaluationSequenceRank> sequenceRanks) {
        List<MarkSheet> markSheets = new ArrayList<>();

        for (EvaluationSequenceRank evaluationSequenceRank : sequenceRanks) {
            MarkSheet markSheet = new MarkSheet();

            markSheet.setEvaluationSequenceRankId(evaluationSequenceRank.getId());
            markSheet.setAdmission(evaluationSequenceRank.getAdmission());

            // For Admission Details
            Admission admission = admissionDAO.findByIdWithFetchConditions(evaluationSequenceRank.getAdmission().getId(), false, false, false, false, true, false, true, false);
            // The admission used below is the copy returned by
            // admissionDAO.findByIdWithFetchConditions for the rank's admission id, not the rank's
            // own reference. Student, program, batch, programBatchStudents and
            // studentCourseEnrollments are all read from this copy.
            markSheet.setAdmissionCode(admission.getCode());
            markSheet.setRemark(evaluationSequenceRank.getRemark());

            // For Student Details
            Student student = admission.getStudent();

            markSheet.setStudent(student);
            // Student, program and batch are dereferenced without checks, so every admission in
            // the list must have all three.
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

            // Period and section come only from an enrolment flagged as both the current section
            // and the current period, with a section set. If several qualify, the last visited
            // wins; if none do, both stay null. The values reflect where the student is now, which
            // need not be the period the rank was recorded in.
            for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
                if (programBatchStudent.getIsCurrentSection() && programBatchStudent.getSection() != null && programBatchStudent.getIsCurrentPeriod()) {
                    markSheet.setPeriod(programBatchStudent.getProgramBatchPeriodConfiguration());
                    markSheet.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());

                    markSheet.setSection(programBatchStudent.getSection());
                    markSheet.setSectionName(programBatchStudent.getSection().getSectionCode());
                }
            }

            // From here on the mapping matches getMarksheetRecord, except that course enrolments
            // are read from the reloaded admission.
            markSheet.setCourse(plan.getCourse());

            if (plan.getCourse() != null) {
                markSheet.setCourseCode(plan.getCourse().getCourseCode());
                markSheet.setCourseName(plan.getCourse().getNameToBePrinted());
            }

            Set<StudentCourseEnrollment> studentCourseEnrollments = admission.getStudentCourseEnrollments();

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

    /**
     * Aggregates ExaminationResult rows of one sequence detail whose courseRank lies between
     * fromRank and toRank, inclusive at both ends. It returns the highest and lowest effective
     * marks and the row count, aliased maxMarks, minMarks and count. Example: detail 8 with ranks
     * 1 to 10 yields one projected row holding max, min and 10 when ten results fall in that
     * range.
     */
    @Override
    public List<EvaluationSequenceRank> findDataForRankRange(Long detailSequenceId, Integer fromRank, Integer toRank) {
        Criteria criteria = getCriteria(ExaminationResult.class);

        criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
        // SQL BETWEEN includes both bounds, so fromRank 3 and toRank 3 selects exactly the rows
        // ranked 3.
        criteria.add(Restrictions.between("courseRank", fromRank, toRank));

        ProjectionList projections = Projections.projectionList();
        projections.add(Projections.max("effectiveMarks"), "maxMarks");
        projections.add(Projections.min("effectiveMarks"), "minMarks");
        projections.add(Projections.count("id"), "count");

        criteria.setProjection(projections);

        return criteria.list();
    }

    /**
     * Returns every rank of one admission under any sequence belonging to the given level two.
     * admission.id is tested on the rank's own foreign key, so no admission alias is created.
     */
    @Override
    public List<EvaluationSequenceRank> findAllRankBylevel2Id(Long levelTwoId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

        // Level two is reached through the rank's sequence, so ranks whose sequence has no level
        // two never match.
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwoId));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        return executeCriteria(criteria);
    }

    /**
     * Looks up one rank for an admission and sequence, optionally narrowed by section, period and
     * course variant. It returns null when nothing matches, and uniqueResult throws if more than
     * one row does.
     */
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

        // Variant rules: when courseVariantId is given, the rank must carry that variant. When it
        // is absent but a section is given, only ranks without a variant qualify. When both are
        // absent, the variant is not constrained. Example: sequence 4, admission 10, section 2 and
        // no variant finds the section-level rank and skips course ranks of that section.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } else {
            if (sectionId != null) {
                criteria.add(Restrictions.isNull("courseVariant.id"));
            }
        }
        return (EvaluationSequenceRank) criteria.uniqueResult();
    }

    /**
     * Loads scored ranks for the given sequences, or for every sequence when the set is null or
     * empty. They are ordered so each sequence-and-section block is contiguous, with the best
     * result first.
     */
    @Override
    public List<EvaluationSequenceRank> findAllRecordsForSectionRankCalculation(Set<Long> methodIds) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        if (methodIds != null && !methodIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
        }
        // A rank needs effective marks or a grade point to be returned; rows with neither never
        // enter a section's block.
        criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));

        criteria.addOrder(Order.asc("evaluationSequence.id"));
        criteria.addOrder(Order.asc("section.id"));
        // Within a block, higher effective marks come first. Grade point only orders rows with
        // equal marks, or grade-only rows whose marks are null. Where null marks fall in the order
        // depends on the database.
        criteria.addOrder(Order.desc("effectiveMarks"));
        criteria.addOrder(Order.desc("gradePoint"));

        return executeCriteria(criteria);
    }

    /**
     * Same selection as the section version, projected into BatchPeriodRankModel rows and ordered
     * by sequence, course and academy location, so each sequence-course-location block lists the
     * best result first.
     */
    @Override
    public List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> methodIds) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // The variant join is left outer, so ranks without a variant stay in the result with a
        // null courseId and sort as their own group within the sequence.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        // Each entry pairs a rank property path with the model property it fills. For example,
        // effectiveMarks becomes obtainedMarks and evaluationSequence.id becomes rankId.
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

        criteria.addOrder(Order.asc("evaluationSequence.id"));
        criteria.addOrder(Order.asc("courseVariant.course.id"));
        criteria.addOrder(Order.asc("admission.academyLocation.id"));
        criteria.addOrder(Order.desc("effectiveMarks"));
        criteria.addOrder(Order.desc("gradePoint"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, BatchPeriodRankModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns ranks not marked PASS, for one sequence or for all sequences when methodId is null.
     * Ordering by admission puts each student's non-passing ranks next to each other.
     */
    @Override
    public List<EvaluationSequenceRank> findAllForDetention(Long methodId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        if (methodId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
        }
        // The comparison ignores case and keeps every other stored status text. Rows with a null
        // status are not returned, because an SQL inequality against null is never true.
        criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()).ignoreCase());
        criteria.addOrder(Order.asc("admission.id"));

        return executeCriteria(criteria);
    }

    /**
     * The filters combine with OR, not AND: a rank is returned when it matches any one of the
     * supplied batch, period, section or sequence sets. Example: batchIds {3} with sectionIds {7}
     * returns every rank in batch 3 plus every rank in section 7.
     */
    @Override
    public List<EvaluationSequenceRank> findByAllCriteria(Set<Long> batchIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> methods) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);

        // Batch is reached through the rank's period, so a rank without a period has no batch and
        // can only match by section or sequence.
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);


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

        // When every set is null or empty, no query runs and an empty list is returned rather than
        // all ranks.
        if (isCriteria) {
            criteria.add(nameDisjunction);
            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

	/**
	 * Entity-level mark entry report. It filters ranks by any mix of admissions, program, batch,
	 * period, sections, course, variant, each plan level, intake year, academic term and student
	 * status, optionally paginated, and sorts them student by student in plan-tree order.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationSequenceRank> methodLevelMarkEntryReport(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long intakeYearId, Long academicTermId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		// Aliases created without a join type are inner joins. Ranks missing an admission,
		// student, person, period, batch, sequence, header or any plan level are dropped. Only
		// course variant and course are outer joins, so variant-less ranks stay unless a course or
		// variant filter is given.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Program is matched through the batch alias's program id, so no program alias is needed.
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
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
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		// Compares the student's status flag with the given Boolean; null leaves students of any
		// status in.
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		// Pagination is applied only when a DataListCriteria is supplied; without one, the whole
		// list is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Sort order runs student code, period sequence, course code name, plan number, level-one
		// name, level-two name, method name. Each student's marks therefore follow the plan tree.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns ranks of the given admissions, periods and sections for one course variant, ordered
	 * by admission. The model's three id lists and the variant id are applied without null checks,
	 * so all of them must be supplied.
	 */
	@Override
	public List<EvaluationSequenceRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		criteria.addOrder(Order.asc("admission.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Finds ranks that can lead to repetition. Status must be FAIL, ABSENT, a dash, or DETAIN; the
	 * sequence must be passing-critical and define a fail mark or grade to award. Course variant,
	 * period, section and admission narrow the set further.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationSequenceRank> findAllStudentForRepetition(List<Long> courseVariantIds, List<Long> periodIds, List<Long> sectionIds, List<Long> admissionIds, boolean whetherAutoDetainTrue) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		// Every join here is left outer, so a rank is kept even when its level two, level one,
		// plan, aggregate ranks or enrolment are missing. These aliases add matching rows and
		// never remove ranks.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// Each aggregate-rank join is limited to the row with the same admission, section and
		// period as this rank and the same course variant, where two null variants also count as
		// equal. Example: a section-level rank with no variant joins the level-two rank that
		// likewise has no variant.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.admission.id", "this.admission.id"),
						Restrictions.or(
								Restrictions.eqProperty("evaluationPlanLevelTwoRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelTwoRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.period.id", "this.period.id")));
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.period.id")));
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")));
		// The enrolment join is tied to the same admission and section, and to the rank's period
		// through programBatchPeriodConfiguration.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"),
						Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id")));

		// a DETAIN status only counts when the sequence has a detail that auto-detains the student
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationSequenceDetail.class, "esd").createAlias("evaluationSequence", "es").add(Restrictions.eqProperty("es.id", "evaluationSequence.id"))
				.add(Restrictions.eq("esd.autoDetainTheStudent", true)).setProjection(Projections.property("esd.id"));

		// FAIL and ABSENT match ignoring case, while the dash must match exactly. ilike with no
		// wildcard makes DETAIN an exact, case-insensitive match. The subquery is correlated to
		// this rank's sequence through evaluationSequence.id.
		criteria.add(Restrictions.or(Restrictions.eq("status", ExamResultStatusEnum.FAIL.toValue()).ignoreCase(), Restrictions.eq("status", AbsentDashStatusEnum.ABSENT.toValue()).ignoreCase(),
				Restrictions.eq("status", "-"), Restrictions.and(Subqueries.exists(detachedCriteria), Restrictions.ilike("status", "DETAIN"))));
		// Only sequences flagged passing-critical that also carry a fail marks or grade to award
		// can produce rows here.
		criteria.add(Restrictions.eq("evaluationSequence.whetherPassingCritical", true));
		criteria.add(Restrictions.isNotNull("evaluationSequence.failMarksGradeToBeAwarded"));
		// With variant ids, ranks of those variants plus all variant-less ranks are kept; with
		// none, only variant-less ranks remain. Example: [12] returns ranks of variant 12 and
		// section-level ranks, but not ranks of variant 13.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds), Restrictions.isNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Cross list of non-passing ranks for the exam department, projected into RosterReportModel.
	 * Rows are grouped per student and course code.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RosterReportModel> generateCrossListForExamDept(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentTypeEnum, Boolean isJasperReport) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// The enrolment is joined on the rank's own period, so the enrolment state checked below
		// belongs to the period the mark was recorded in.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);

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
		// There are two modes. For EX, only sequences with a detail flagged
		// whetherDetailSeqEquivalent count. Otherwise, which includes a null studentTypeEnum, the
		// student must be in the current period and section, with the period not completed and no
		// exit date.
		if (studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		} else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		// This is an exact, case-sensitive comparison with the PASS value. Rows with a null status
		// are excluded too, because an SQL inequality with null is never true.
		criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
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
		projections.put("grade", "grade");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		// Grouping on course code, admission, program, batch and period collapses several ranks of
		// one course code for a student into a single row. Effective marks and grade are projected
		// without an aggregate.
		proList.add(Projections.groupProperty("course.courseCode"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Moves one admission's rank for one sequence and period from one section to another with a
	 * native SQL update. It can switch the course variant in the same statement, and it returns
	 * the number of rows changed.
	 */
	@Override
	public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId, Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationSequenceId) {
		String hql = null;
		Query query = null;
		// With a source variant, only the rank of that variant moves and it receives
		// toCourseVariantId. Without one, every rank of that admission, sequence and period in the
		// source section moves and keeps its variant. Example: variant 7 to 9 with section 2 to 3
		// rewrites only the variant-7 row.
		if (courseVariantId != null) {
			hql = "UPDATE evaluation_sequence_rank as esr SET esr.courseVariantId= :toCourseVariantId, esr.sectionId= :toSection WHERE esr.periodId = :periodId and esr.admissionId = :admissionId and esr.courseVariantId = :courseVariantId and esr.sectionId = :fromSectionId and evaluationSequenceId= :evaluationSequenceId";
			// createSQLQuery runs plain SQL on the named table and columns outside entity mapping.
			// EvaluationSequenceRank instances already loaded in the session keep their old
			// section and variant.
			query = getCrntSession().createSQLQuery(hql);
			query.setLong("toCourseVariantId", toCourseVariantId);
			query.setLong("courseVariantId", courseVariantId);
		} else {
			hql = "UPDATE evaluation_sequence_rank as esr SET esr.sectionId= :toSection WHERE esr.periodId = :periodId and esr.admissionId = :admissionId and esr.sectionId = :fromSectionId and evaluationSequenceId= :evaluationSequenceId";
			query = getCrntSession().createSQLQuery(hql);
		}
		// setLong takes a primitive long. periodId, admissionId, fromSectionId and
		// evaluationSequenceId must therefore be non-null, as must toCourseVariantId when a
		// variant is given. toSection must not be null.
		query.setLong("toSection", toSection.getId());
		query.setLong("periodId", periodId);
		query.setLong("admissionId", admissionId);
		query.setLong("fromSectionId", fromSectionId);
		query.setLong("evaluationSequenceId", evaluationSequenceId);
		return (long) query.executeUpdate();
	}

	/**
	 * Bulk HQL delete of every rank whose sequence id is in the set. It runs directly in the
	 * database: no entities are loaded, no cascades apply, and instances already in the session
	 * are not removed from it.
	 */
	@Override
	public void deleteEvaluationSequenceRankCriteria(Set<Long> methodId) {
		String hql = "DELETE FROM EvaluationSequenceRank a WHERE a.evaluationSequence.id in( :methodIds)";
		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("methodIds", methodId);
		query.executeUpdate();
	}

	/**
	 * Collects course results of one or more admissions for the given sequences and period into
	 * StudentAverageCourseListModel rows. Each row carries course, parent course, credits,
	 * cut-off, max mark, optional flag and course group, with one row per admission, course and
	 * sequence.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentAverageCourseListModel> findSeqCourseDetailByAdmissionId(Long admissionId, List<Long> evalSeqIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Inner joins on admission, student, sequence, header, period, batch, program, variant and
		// course drop variant-less ranks. programBatchCourseParams must exist for the rank's own
		// period and section, so a course without parameters for that section is absent.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		// admissionId and admissionIds are both applied when given, and they combine as AND.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (evalSeqIds != null && !evalSeqIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// levelValue must equal the sequence header name exactly.
		if (levelValue != null) {
			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
		}
		// Only courses counted for promotion contribute, and only ranks without an absent or dash
		// marker.
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		criteria.add(Restrictions.isNull("absentDashStatus"));

		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("subjectType.value", "subjectType");
		projections.put("programBatchCourseParams.courseCredits", "childCredits");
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
		projections.put("evaluationSequence.id", "levelId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
		projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("sequenceHeader.sequenceName", "levelValue");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("status", "resultStatus");
		projections.put("course.courseShortName", "courseShortName");

		// Highest effective marks come first. The left joins to batchCourses and courseGroup can
		// match several rows per rank; grouping by admission, course and sequence keeps one row
		// per combination.
		criteria.addOrder(Order.desc("effectiveMarks"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAverageCourseListModel.class);
		return executeCriteria(criteria);
	}

    /**
     * Deletes mark entries for one evaluation type in two steps, ranks first and then marksheets,
     * using the same id sets. ACADEMICS removes only rows whose variant is in courseVariantIds.
     * OTHER removes only rows without a variant and ignores courseVariantIds. Any other planType
     * deletes nothing, and the result is true in every case.
     */
    @Override
    public Boolean deleteMarkEntryFromMethod(Set<Long> methodIds, Set<Long> courseVariantIds,
                                             Set<Long> periodIds, Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {
        // planType is compared by calling equals on it, so it must not be null.
        if (planType.equals(EvaluationTypeEnum.ACADEMICS)) {
            String rankDeleteHql = "DELETE FROM EvaluationSequenceRank " +
                    "WHERE evaluationSequence.id in(:methodIds) " +
                    "and courseVariant.id in(:courseVariantIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is not NULL";

            Query rankDeleteQuery = getCrntSession().createQuery(rankDeleteHql);
            rankDeleteQuery.setParameterList("methodIds", methodIds);
            rankDeleteQuery.setParameterList("courseVariantIds", courseVariantIds);
            rankDeleteQuery.setParameterList("periodIds", periodIds);
            rankDeleteQuery.setParameterList("sectionIds", sectionIds);
            rankDeleteQuery.setParameterList("admissionIds", admissionIds);
            rankDeleteQuery.executeUpdate();
            // Marksheets are matched through evaluationPlanThree, their link to the sequence,
            // using the same variant, period, section and admission filters as the rank delete
            // above.
            String markSheetDeleteHql = "DELETE FROM MarkSheet " +
                    "WHERE evaluationPlanThree.id in(:methodIds) " +
                    "and courseVariant.id in(:courseVariantIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is not NULL";
            Query markSheetDeleteQuery = getCrntSession().createQuery(markSheetDeleteHql);
            markSheetDeleteQuery.setParameterList("methodIds", methodIds);
            markSheetDeleteQuery.setParameterList("courseVariantIds", courseVariantIds);
            markSheetDeleteQuery.setParameterList("periodIds", periodIds);
            markSheetDeleteQuery.setParameterList("sectionIds", sectionIds);
            markSheetDeleteQuery.setParameterList("admissionIds", admissionIds);
            markSheetDeleteQuery.executeUpdate();
        } else if (planType.equals(EvaluationTypeEnum.OTHER)) {
            String rankDeleteHql = "DELETE FROM EvaluationSequenceRank " +
                    "WHERE evaluationSequence.id in(:methodIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is NULL";

            Query rankDeleteQuery = getCrntSession().createQuery(rankDeleteHql);
            rankDeleteQuery.setParameterList("methodIds", methodIds);
            rankDeleteQuery.setParameterList("periodIds", periodIds);
            rankDeleteQuery.setParameterList("sectionIds", sectionIds);
            rankDeleteQuery.setParameterList("admissionIds", admissionIds);
            rankDeleteQuery.executeUpdate();
            String markSheetDeleteHql = "DELETE FROM MarkSheet " +
                    "WHERE evaluationPlanThree.id in(:methodIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is NULL";
            Query markSheetDeleteQuery = getCrntSession().createQuery(markSheetDeleteHql);
            markSheetDeleteQuery.setParameterList("methodIds", methodIds);
            markSheetDeleteQuery.setParameterList("periodIds", periodIds);
            markSheetDeleteQuery.setParameterList("sectionIds", sectionIds);
            markSheetDeleteQuery.setParameterList("admissionIds", admissionIds);
            markSheetDeleteQuery.executeUpdate();

        }
        return true;
    }

    /**
     * Lists ranks of MARK-type sequences for the moderation screen. Filters cover program, batch,
     * period, course, variants, plan, academy location and sequence; rows are sorted by student
     * and course code and optionally paginated.
     */
    @Override
    public List<ManageMarksModerationModel> findAllManageMarksModerationByLevelSeq(DataListCriteria dataListCriteria,
                                                                                   Long programId, Long batchId, Long courseId, List<Long> courseVariantIds, Long evaluationPlanId,
                                                                                   Long periodId, Long academyLocationId, Long levelId) {

        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null)
            criteria.add(Restrictions.eq("period.id", periodId));
        // A course id also matches child courses whose parentCourse is that course, so choosing a
        // parent lists the marks of all its components.
        if (courseId != null) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (evaluationPlanId != null)
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        if (levelId != null)
            criteria.add(Restrictions.eq("evaluationSequence.id", levelId));

        // Only sequences recorded as marks are listed; grade-only sequences never appear for
        // moderation.
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("section.id", "sectionId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
        projections.put("sequenceHeader.sequenceName", "LevelName");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("evaluationSequence.minMarksOrGrade", "minMarks");
        projections.put("evaluationSequence.maxMarksOrGrade", "maxMarks");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("moderationReason", "moderationReason");
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Rows are grouped by admission, program, batch, period and rank id.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("program.id"));
        proList.add(Projections.groupProperty("batch.id"));
        proList.add(Projections.groupProperty("period.id"));
        // The rank id is unique, so every group holds exactly one rank and the other group keys
        // never merge rows.
        proList.add(Projections.groupProperty("id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Feeds the parent-course calculation. Starting from the given course variants, it returns the
     * rank of every component course that shares a parent with them. Each row carries the marks,
     * grades, rounding and weighting needed to combine components.
     */
    @Override
    public List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {
        // The subquery yields the parent course of each given variant's course. Example: variant
        // 11 has course C with parent P, so the main query keeps ranks of every course whose
        // parent is P, including siblings of C. The variant ids are applied without a null or
        // empty check.
        DetachedCriteria query = DetachedCriteria.forClass(CourseVariant.class);
        query.createAlias("course", "course");
        query.add(Restrictions.in("id", courseVariantIds));
        query.setProjection(Projections.property("course.parentCourse"));

        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.component", "component");
        criteria.createAlias("course.parentCourse", "parentCourse");
        criteria.createAlias("admission", "admission");
        // Matches the level-three marksheet of the same variant, sequence, period and section,
        // with no level-four link, to supply marksheetId. The join is left outer, so a rank
        // without such a sheet comes back with a null marksheetId.
        criteria.createAlias("admission.markSheets", "markSheets", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("markSheets.courseVariant.id", "this.courseVariant.id"),
                        Restrictions.eqProperty("markSheets.evaluationPlanThree.id", "this.evaluationSequence.id"),
                        Restrictions.eqProperty("markSheets.period.id", "this.period.id"),
                        Restrictions.eqProperty("markSheets.section.id", "this.section.id"),
                        Restrictions.isNull("markSheets.evaluationPlanFour"),
                        Restrictions.isNotNull("markSheets.evaluationPlanThree.id")
                ));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("markSheets.id", "marksheetId");
        projections.put("id", "id");
        projections.put("sequenceHeader.sequenceName", "methodName");
        projections.put("admission.id", "admissionId");
        projections.put("section.id", "sectionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("component.id", "componentId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourse.nameToBePrinted", "parentCourseName");
        projections.put("gradePoint", "gradePoint");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("status", "status");
        projections.put("marksObtainedFrom", "marksObtainedFrom");
        projections.put("gradeObtainedFrom", "gradeObtainedFrom");
        //setting course MarksGrades
        projections.put("evaluationSequence.marksOrGrade", "courseMarksGrades");
        projections.put("evaluationSequence.gradeType", "courseGradeType");
        projections.put("evaluationSequence.minMarksOrGrade", "courseCutOff");
        projections.put("evaluationSequence.maxMarksOrGrade", "courseMaxMark");

        // Each row also carries the absent/dash marker, the parent's calculation rule, the
        // component weighting, the sequence rounding mode and count, and the plan's result
        // calculation method.
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("parentCourse.calculationRule", "calculationRule");
        projections.put("component.weighting", "weighting");
        projections.put("evaluationSequence.roundingMode", "roundingMode");
        projections.put("evaluationSequence.roundingCount", "roundingCount");
        projections.put("evaluationPlan.resultCalculationMethod", "resultCalculationMethod");

        // The parent course must be one of the parents found by the subquery; period and admission
        // filters narrow the list further.
        criteria.add(Property.forName("parentCourse.id").in(query));
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.isNotNull("parentCourse.id"));
        // Ordering by admission, then parent course, then sequence places each student's
        // components of one parent next to each other, sorted by method.
        criteria.addOrder(Order.asc("admission.id"));
        criteria.addOrder(Order.asc("parentCourse.id"));
        criteria.addOrder(Order.asc("evaluationSequence.id"));
        // Grouping on the rank id keeps one row per rank even when more than one marksheet
        // satisfies the join.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanRankModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Writes one computed parent-course result onto the listed ranks and then the listed
     * marksheets, and returns true. The parent is set as a new Course holding only its id, which
     * serves as a reference to the existing course row. Every rank receives the same effective
     * marks, grade, grade point, max-from values, obtained marks and status from modelForUpdate.
     */
    @Override
    public Boolean updateParentCalculation(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds, List<Long> marksheetIds) {
        List<EvaluationSequenceRank> ranks = findAll(rankIds);
        for (EvaluationSequenceRank rank : ranks) {
            Course parentCourse = new Course();
            parentCourse.setId(modelForUpdate.getParentCourseId());
            rank.setParentCourse(parentCourse);
            rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
            rank.setParentCourseGrade(modelForUpdate.getGrade());
            rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
            rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
            rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
            rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
            rank.setParentCourseStatus(modelForUpdate.getStatus());
            update(rank);
        }
        // Marksheets get the same effective marks, grade, grade point and status, plus the parent
        // name and max marks or grade. They do not get the max-from fields or obtained marks that
        // the ranks receive.
        List<MarkSheet> marksheetList = markSheetDAO.findAll(marksheetIds);
        for (MarkSheet rank : marksheetList) {
            Course parentCourse = new Course();
            parentCourse.setId(modelForUpdate.getParentCourseId());
            rank.setParentCourse(parentCourse);
            rank.setParentCourseName(modelForUpdate.getParentCourseName());
            rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
            rank.setParentCourseGrade(modelForUpdate.getGrade());
            rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
            rank.setParentCourseStatus(modelForUpdate.getStatus());
            rank.setParentCourseMaxMarksOrGrade(modelForUpdate.getCourseMaxMark());
            markSheetDAO.update(rank);
        }
        return true;
    }

    /**
     * Export rows for the grade average report. Each row holds a student's marks per course and
     * method, with parent course, batch and program, and the student's section and alternate
     * section name in that period. There is one row per course, admission and sequence.
     */
    @Override
    public List<GradeAverageExportReportModel> findGradeAverageExportSeqCourseDetail(List<Long> evalPlanLevelIds, Long periodId, Long courseId,
                                                                                     List<String> levelNames, List<Long> sectionIds, Boolean studentStatus) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // Course parameters must exist for the rank's own period and section, because this is an
        // inner join.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
                JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));

        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);

        // The enrolment join takes the student's section in the rank's period. The section filter
        // and the printed section both use this section (pbsSection), not the section stored on
        // the rank.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents",
                JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        // facultyName is the class teacher of the student's section, reached through
        // pbsSection.classTeacher.person. The programBatchCourseFacultys joins are outer and
        // contribute no projected column.
        criteria.createAlias("classTeacher.person", "person", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId != null) {
            // The course id matches the course itself or any course whose parent it is.
            criteria.add(Restrictions.or(
                    Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        // Level names must equal sequence header names exactly.
        if (levelNames != null && !levelNames.isEmpty())
            criteria.add(Restrictions.in("sequenceHeader.sequenceName", levelNames));
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("pbsSection.id", sectionIds));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        // Only courses counted for promotion are exported.
        criteria.add(Restrictions.eq("course.includeinPromotion", true));
        projections.put("evaluationSequence.printNameInMarksheet", "assessmentSchemeLevelName");
        projections.put("evaluationPlanLevelOne.printNameInMarksheet", "assessmentSchemeLevelOne");
        projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "assessmentSchemeLevelTwo");

        //marks-courses
        projections.put("absentDashStatus", "absentDashStatus");

        //student
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "studentFirstName");
        projections.put("student.lastName", "studentLastName");
        //course
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("effectiveMarks", "studentMarks");
        //admission
        projections.put("admission.id", "admissionId");
        //period
        projections.put("period.id", "periodId");
        //seq Details
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        //parent Course
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourse.nameToBePrinted", "parentCourseName");
        projections.put("parentCourse.courseCode", "parentCourseCode");
        projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
        //batch
        projections.put("batch.id", "batchId");
        projections.put("batch.printName", "batchName");
        //program
        projections.put("program.programNameToBePrint", "programName");

        projections.put("pbsSection.sectionCode", "section");
        projections.put("pbsSection.alternateName", "newSection");
        projections.put("person.printName", "facultyName");
        projections.put("evaluationPlanLevelTwo.id", "levelTwoId");
        projections.put("course.nameToBePrinted", "childCoursePrintName");

        // Rows come ordered by method name, then student code, then parent course printed name.
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("parentCourse.nameToBePrinted"));

        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("evaluationSequence.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageExportReportModel.class);
        return executeCriteria(criteria);
    }


	/**
	 * Method-level result rows for a learner report. Each sequence and course variant comes with
	 * marks, moderation, grade, weightage, result publish mode and publish flags, projected into
	 * StudentResultReportCourseLevelModel.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentResultReportCourseLevelModel> findAllStudentResultDataMethodLevel(Long programId, Long batchId, Long periodId, Long admissionId,	Long academyLocationId, Long studentId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		//admission alias.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		//period alias.
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		//batch alias.
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		//intake alias.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		//program alias.
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence detail
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		
		//exam event details
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level two
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level one
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		//sequenceHeader
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
	
		//course variant
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation type course
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
	
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		// treeNode carries the sequence's marksheet print name and nodeId the rank id.
		projections.put("evaluationSequence.printNameInMarksheet", "treeNode");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequence.maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("grade", "grade");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("sequenceHeader.isResultPublish", "isResultPublish");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("evaluationSequence.evalSequenceWeightage", "weightage");
		projections.put("evaluationSequence.resultPublishMode", "resultPublishMode");
		// Two different publish flags travel together: isResultPublish comes from the sequence
		// header, and isStudentResultPublish from this rank.
		projections.put("isResultPublish", "isStudentResultPublish");
		projections.put("status", "methodStatus");
		projections.put("id", "nodeId");
		
		// Grouping is only by sequence and course variant. Ranks of different admissions with the
		// same pair fall into one group unless admissionId or studentId is given. The joins to
		// sequence details, exam event details and evaluation type courses can match several rows
		// per rank, and this grouping folds them back into one.
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		
		proList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Grid rows for method-level result publishing, one per matching rank. Each row carries
	 * student, course, plan-level names, marks, section, and who published it and when. Rows are
	 * filtered by the given scope and publish state, and optionally paginated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamResultPublishModel> methodLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, 
			Long courseId, Long courseVariantId, Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId,
			String evaluaitonLevelName, DataListCriteria dataListCriteria) {
		
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		
		//admission
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		
		//student
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		//program batch students of the same period that have a section
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, 
					Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
									 Restrictions.isNotNull("programBatchStudents.section.id")));
		
		//program batch student section id
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		
		//period
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		
		//batch
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		//course variant
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		//course
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		
		//sequenceHeader
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level two
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level one
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		//System user.
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		
		// Sections are matched on the student's section in the rank's period (pbsSection), not on
		// the rank's own section.
		if(sectionIdss != null && !sectionIdss.isEmpty())
			criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
		
		if(courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		
		if(courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		
		if(evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		
		if(intakeYearId != null)
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
	 
		// The level name must equal the header's sequence name; an empty string counts as not
		// given.
		if(evaluaitonLevelName != null && !evaluaitonLevelName.isEmpty())
			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", evaluaitonLevelName));
		
		// A null status returns both published and unpublished ranks.
		if(resultPublishStatus != null)
			criteria.add(Restrictions.eq("isResultPublish", resultPublishStatus));
		
		// The student must either have left with the period marked completed, or still be active
		// with no exit date, the period not completed and the current section. Example: an
		// exitDate set while isPeriodCompleted is false matches neither branch, so that student's
		// ranks are hidden.
		criteria.add(Restrictions.or(
						Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
						Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
		projections.put("sequenceHeader.sequenceName", "evaluationMethodName");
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
		
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
				
		if(dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultPublishModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Tabulation register rows: each admission's course and method marks with the plan rank's
	 * grade, grade point, credits, status and special-grade flag. Course parameters, gender,
	 * program category and seat type come along, with one row per admission, course and sequence.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForRGI(Long programId, Long batchId, Long periodId, List<Long> admissionIds, Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);

		//admission alias.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		// The plan-rank join that follows is tied to the same admission, section, period and
		// course variant, with two null variants counting as equal. It is left outer, so ranks
		// without a plan rank stay, with null course results.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		//evaluation plan rank
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"), 
										Restrictions.and(Restrictions.isNull("evaluationPlanRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id")));
		
		//period
		criteria.createAlias("period", "period");
		
		//academic term
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		//batch
		criteria.createAlias("period.batch", "batch");
		
		//program
		criteria.createAlias("batch.program", "program");
		
		//program category
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		
		//course variant
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		//course
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		//course group course
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
				
		//course group 
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		
		//parent course
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		
		//program batch course params
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		
		
		// for admission seat configuration (seat type)
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Seat type is reached through the admission's seat configuration; its seat code is
		// reported as remarks.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		
		
		//program, batch and period; the current period when none is given.
		if(programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		else
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			
		
		//Admission ids.
		if(admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		
		//Evaluation group id
		if(evaluationGroupId != null) {
			// These two aliases are inner joins created only for the group filter. They keep ranks
			// whose sequence has a detail with an examination result for the same variant in the
			// given evaluation group, and drop all others.
			criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");	
			criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResult", JoinType.INNER_JOIN, 
					Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"));
			// The group is tested on the joined examination result, so one matching result for the
			// rank's variant is enough.
			criteria.add(Restrictions.eq("examinationResult.evaluationGroup.id", evaluationGroupId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("genderCSM.value", "gender");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCodeToBePrinted", "paperCodePrintName");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("programBatchCourseParams.courseCutOff", "minMarksOrGrade");
		projections.put("program.programNameToBePrint", "program");
		projections.put("programCategory.categoryName", "programGroupName");
		projections.put("batch.printName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.printName", "periodName");
		projections.put("evaluationPlan.id", "evalutionPlanId");
		projections.put("evaluationSequence.id", "subTypeId");
		projections.put("evaluationSequence.marksOrGrade", "markOrGrade");
		projections.put("evaluationSequence.minMarksOrGrade", "methodMinMarksOrGrade");
		projections.put("evaluationSequence.printNameInMarksheet", "subTypeName");
		projections.put("sequenceHeader.sequenceName", "evaluationPlanTwoName");
		projections.put("evaluationSequence.maxMarksOrGrade", "subTypeGrade");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "typeName");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "subTypeMinMarksOrGrade");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "typeNameForSorting");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "typeGradeObtained");
		projections.put("evaluationPlanRank.courseCredit", "obtainedCredits");
		projections.put("evaluationPlanRank.status", "courseExamStatus");
		projections.put("evaluationPlanRank.grade", "grade");
		projections.put("evaluationPlanRank.marksObtainedFrom", "typeCourseTotalMarks");
		projections.put("evaluationPlanRank.gradePoint", "gradePointObtained");
		projections.put("evaluationPlanRank.whetherSpecialGrade", "whetherSpecialGrade");
		projections.put("effectiveMarks", "subTypeMarksObtained");
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("status", "methodStatus");
		projections.put("seatType.seatCode", "remarks");
		projections.put("programBatchCourseParams.courseSequence", "subListCount");
		
		// Grouping by admission, course and sequence folds rows multiplied by the course-group,
		// course-parameter and detail joins into one row per method of each course for each
		// student.
		proList.add(Projections.groupProperty("admission.id"));
		
		proList.add(Projections.groupProperty("course.id"));
		
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		
		// Rows sort first by the sequence's marksOrGrade value, descending. Course code and name,
		// level names and method name follow.
		criteria.addOrder(Order.desc("evaluationSequence.marksOrGrade"));
		
		criteria.addOrder(Order.asc("course.courseCodeToBePrinted"));
		criteria.addOrder(Order.asc("course.nameToBePrinted"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		
		

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);

		return this.executeCriteria(criteria);
	}


	/**
	 * Period-level marksheet rows: method marks per course together with the plan rank's course
	 * total, grade, grade point and credits. The period rank supplies SGPA, credit sums,
	 * cumulative figures and the result, with one row per admission, variant and sequence.
	 */
	@Override
	public List<PeriodLevelMarksheetReportModel> generatePeriodLevelMarksheetReport(Long programId, Long batchId, Long periodId,
																					Long academicTermId, Long academyLocationId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Course parameters are matched on the rank's period only, not on its section.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("this.period.id","programBatchCourseParams.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period", "period");
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationPeriodRank.admission.id", "this.admission.id"));
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		// Program must have an academy location and a department, because both are inner joins.
		criteria.createAlias("program.departmentByProgramDepartmentId", "department");
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The plan-rank join is inner and compares variant ids with plain equality. Ranks without
		// a plan rank are dropped, and so are ranks without a course variant, because null never
		// equals null in SQL.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id")),
				Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
				Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id")));

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		// studentId is the person id, while stId holds the student id.
		projections.put("person.id", "studentId");
		projections.put("student.id", "stId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "enrollmentNo");
		projections.put("genderCSM.value", "gender");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("program.programNameToBePrint", "program");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("evaluationSequence.printNameInMarksheet", "methodName");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanRank.gradePoint", "gradePoint");
		projections.put("evaluationPlanRank.grade", "grades");
		projections.put("evaluationPlanRank.effectiveMarks", "courseTotal");
		projections.put("evaluationPlanRank.courseCredit", "obtainedCredits");
		projections.put("evaluationPeriodRank.creditSum", "totalCredits");
		projections.put("evaluationPeriodRank.obtainedCreditSum", "earnedCredits");
		projections.put("evaluationPeriodRank.creditGradePointSum", "obtainedGradePointSum");
		projections.put("evaluationPeriodRank.sgpa", "sgpa");
		projections.put("evaluationPeriodRank.accumulatedPeriodObtCreditSum", "cumulativeEarnedCredits");
		projections.put("evaluationPeriodRank.accumulatedCreditGradePointSum", "cumulativeGPV");
		projections.put("evaluationPeriodRank.accumulatedCGPA", "cGPA");
		projections.put("evaluationPeriodRank.status", "result");
		projections.put("department.deptName", "department");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("id", "id");
		
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("course.id"));
		criteria.addOrder(Order.asc("sequenceHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodLevelMarksheetReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists ranks that have moderation points for a period and/or admission, packed into
	 * NameValueModel's general slots. id holds the admission, secondId the course variant,
	 * longValue the period, doubleValue the points, firstName the method print name and
	 * programBatchStudentId the sequence id.
	 */
	@Override
	public List<NameValueModel> findAllMarksModeration(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("moderationPoints", "doubleValue");
		projections.put("evaluationSequence.printNameInMarksheet", "firstName");
		projections.put("evaluationSequence.id", "programBatchStudentId");

		criteria.add(Restrictions.isNotNull("moderationPoints"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct students per course and method name and returns them as a flat map keyed by
	 * course, rather than as a list.
	 */
	@Override
	public Map<Object, Object> findCountOfStudentByLavel(Long programId, Long batchId, Long periodId, Long courseId,
			List<Long> evalSeqIds, List<Long> levelIds, Long intakeYear, Long programGroupId, String levelValue,
			EvaluationLevelEnum levelName, List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The enrolment join picks the student's section in the rank's period. It is left outer,
		// so ranks without a sectioned enrolment still count, with a null section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.and(
						Restrictions.eqProperty("this.period.id","programBatchStudents.programBatchPeriodConfiguration.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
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
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
		}
		if (programGroupId != null) {
			// the "program" alias is already joined above
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// Given sequence ids, only sequences flagged whetherCalculateAverage among them are
		// counted.
		if (evalSeqIds != null && !evalSeqIds.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
		}
		// At method level, averaging sequences are required. The levelValues list is applied only
		// when levelValue is non-empty, so an empty levelValue leaves levelValues unused.
		if (levelName != null && !levelName.equals("") && levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));
			if (levelValue != null && !levelValue.isEmpty()) {
				criteria.add(Restrictions.in("sequenceHeader.sequenceName", levelValues));
			}
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		Map<Object, Object> courseDetails = new HashMap<Object, Object>();
		projections.put("course.id", "courseId");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("sequenceHeader.sequenceName", "sequenceName");
		// countDistinct on admission.id per period, course and method name gives the number of
		// students, so two ranks of one student in the same group still count once.
		proList.add(Projections.countDistinct("admission.id"), "noOfStudent");
		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("sequenceHeader.sequenceName"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> mapList = executeCriteria(criteria);

		// keys: courseId, courseId_section and courseId_sequenceName
		for (Map map : mapList) {
			// Example: rows (course 42, "Mid", 30 students, section A) and (course 42, "End", 28)
			// give "42_Mid" = 30 and "42_End" = 28. The bare key 42 and "42_section" keep
			// whichever row came last. The bare key is the course id object itself, while the
			// other two keys are strings.
			if (map.get("courseId") != null) {
				courseDetails.put(map.get("courseId"), map.get("noOfStudent"));
				courseDetails.put(map.get("courseId") + "_section", map.get("section"));
				courseDetails.put(map.get("courseId") + "_" + map.get("sequenceName"), map.get("noOfStudent"));
			}
		}
		return courseDetails;
	}

	/**
	 * Student list for the grade average report. Each rank and method name gets one row with
	 * course id, student names and code, and the student's section in the rank's period, sorted by
	 * student code and optionally paginated.
	 */
	@Override
	public List<GradeAverageReportModel> findSubjectListGradeAverageReportSequence(DataListCriteria dataListCriteria,
																				   Long programId, Long batchId, Long periodId, Long courseId, List<Long> sectionIds, Boolean status,
																				   List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, 
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id","this.period.id"));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		// The parent-course alias is created only when a course is given, so that the filter can
		// match the course itself or its children.
		if (courseId != null) {
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("parentCourse.id", courseId)));
		}
		
		// The section filter uses the enrolment's section for the rank's period, not the rank's
		// own section.
		if (sectionIds != null && sectionIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}

		if (levelValues != null && !levelValues.isEmpty())
			criteria.add(Restrictions.in("sequenceHeader.sequenceName", levelValues));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.middleName", "middleName");
		projections.put("pbsSection.sectionCode", "sectionName");
		criteria.addOrder(Order.asc("student.code"));
		// Grouping on rank id keeps one row per rank even if the enrolment join matches more than
		// once.
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.groupProperty("sequenceHeader.sequenceName"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Consolidated internal marks: each method's effective marks alongside the level-one rank's
	 * effective marks for the same admission, variant, section and period. Rows also carry course
	 * credits, the alternate section name and publish date, with one row per admission, variant
	 * and sequence.
	 */
	@Override
	public List<ConsolidatedInternalMarksReportModel> generateConsolidatedInternalMarksReport(Long programId,
			Long batchId, Long periodId, Long academicTermId, Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("this.period.id","programBatchCourseParams.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period", "period");
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationPeriodRank.admission.id", "this.admission.id"));
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The join is left outer, so ranks without a level-one rank stay, with a null
		// typeEffectiveMarks. Variants are compared with plain equality, so variant-less ranks
		// never pick up a level-one rank here.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanlevelOneRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanlevelOneRank.admission.id", "this.admission.id"),
				Restrictions.and(Restrictions.eqProperty("evaluationPlanlevelOneRank.courseVariant.id", "this.courseVariant.id")),
				Restrictions.eqProperty("evaluationPlanlevelOneRank.section.id", "this.section.id"),
				Restrictions.eqProperty("evaluationPlanlevelOneRank.period.id", "this.period.id")
				));
		// Only students with a sectioned enrolment in the rank's period are included, because this
		// is an inner join.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, 
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id","this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")
						));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("student.id", "stId");
		projections.put("student.printName", "studentName");
		// The student code is reported as examRollNumber.
		projections.put("student.code", "examRollNumber");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("program.programNameToBePrint", "program");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("evaluationSequence.printNameInMarksheet", "methodName");
		projections.put("evaluationSequence.id", "evaluationMethodId");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("id", "id");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanlevelOneRank.effectiveMarks", "typeEffectiveMarks");
		projections.put("evaluationPlanlevelOneRank.id", "evaluationPlanlevelOneRankId");
		projections.put("pbsSection.alternateName", "alternateName");
		projections.put("resultPublishDate", "resultPublishDate");
		
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.addOrder(Order.asc("sequenceHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ConsolidatedInternalMarksReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Fetches one rank by any combination of period, admission, variant and sequence. It returns
	 * null when nothing matches; uniqueResult throws on several matches, so callers must give
	 * enough ids to single out one rank.
	 */
	@Override
	public EvaluationSequenceRank findAllMarksModerationByCourseVariant(Long periodId, Long admissionId, Long courseVariantId, Long evalSqnceId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evalSqnceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evalSqnceId));
		}
		return	(EvaluationSequenceRank) criteria.uniqueResult();
	}


	/**
	 * Learning-target grid rows. For each student course enrolment, it returns the obtained marks,
	 * grade and grade point at the level picked by evaluationTypeCode and levelId, with student,
	 * course, plan and grade type. A blank code returns an empty list without querying.
	 */
	@Override
	public List<WSLearningTargetGridData> findCurrentRecordsForLevelWise(Long levelId, Long courseVariantId,
	                                                                     Long courseId, String evaluationTypeCode){
		// The root here is StudentCourseEnrollment, so "this" refers to the enrolment.
		// this.programBatchPeriodConfiguration is the enrolment's period.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student","student");

		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);

		// Plan ranks are joined through the enrolled variant, limited to the same period and
		// admission as the enrolment.
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id")
						,Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id")));
		criteria.createAlias("evaluationPlanRank.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if(StringUtils.isNotBlank(evaluationTypeCode)) {
			// At type level, level one is limited to levelId inside the join condition, followed
			// by its rank for the same period, admission and variant. Because the limit sits in
			// the ON clause, enrolments without such a rank still appear, with null marks.
			if (evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
				criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationPlanLevelOnes.id", levelId));

				criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks",
						JoinType.LEFT_OUTER_JOIN, Restrictions.and(new Criterion[]{
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("this.courseVariant.id", "evaluationPlanLevelOneRanks.courseVariant.id")
				}));
				projections.put("evaluationPlanLevelOneRanks.obtainedMarks", "achievedMarks");
				projections.put("evaluationPlanLevelOneRanks.grade", "grade");
				projections.put("evaluationPlanLevelOneRanks.gradePoint", "gradePoint");
			} else if (evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
				// At sub-type level the same pattern runs one level lower, with level two limited
				// to levelId.
				criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationPlanLevelTwos.id", levelId));

				criteria.createAlias("evaluationPlanLevelTwos.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRanks",
						JoinType.LEFT_OUTER_JOIN, Restrictions.and(new Criterion[]{
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.period.id", "this.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("this.courseVariant.id", "evaluationPlanLevelTwoRanks.courseVariant.id")
				}));
				projections.put("evaluationPlanLevelTwoRanks.obtainedMarks", "achievedMarks");
				projections.put("evaluationPlanLevelTwoRanks.grade", "grade");
				projections.put("evaluationPlanLevelTwoRanks.gradePoint", "gradePoint");
			} else {
				// At method level the sequence is limited to levelId and its rank is joined the
				// same way.
				criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationSequences.id", levelId));

				criteria.createAlias("evaluationSequences.evaluationSequenceRanks", "evaluationSequenceRanks", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(new Criterion[]{
								Restrictions.eqProperty("evaluationSequenceRanks.period.id", "this.programBatchPeriodConfiguration.id"),
								Restrictions.eqProperty("evaluationSequenceRanks.admission.id", "this.admission.id"),
								Restrictions.eqProperty("this.courseVariant.id", "evaluationSequenceRanks.courseVariant.id")
								}));
				// Unlike the other two branches, this WHERE filter drops enrolments whose plan has
				// no sequence with levelId.
				criteria.add(Restrictions.eq("evaluationSequences.id", levelId));
				projections.put("evaluationSequenceRanks.obtainedMarks", "achievedMarks");
				projections.put("evaluationSequenceRanks.grade", "grade");
				projections.put("evaluationSequenceRanks.gradePoint", "gradePoint");
			}
			if(courseVariantId != null){
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
			projections.put("admission.id", "admissionId");
			projections.put("student.id", "studentId");
			projections.put("student.code", "studentCode");
			projections.put("student.firstName", "studentFirstName");
			projections.put("student.lastName", "studentLastName");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCode", "courseCode");
			projections.put("evaluationPlan.id", "planId");
			projections.put("program.programCode", "programCode");
			projections.put("programBatchCourseParam.courseGradeType", "courseGradeType");
			// Grouping by the enrolment id gives one row per enrolment even when the join chain
			// repeats it.
			proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSLearningTargetGridData.class);
			return executeCriteria(criteria);
		}
		return new ArrayList<WSLearningTargetGridData>();
	}

	/**
	 * Returns results in courses that lead to courseId, keyed by student id. The query takes ranks
	 * at the level picked by evaluationTypeCode and levelName whose course's succeedingCourse is
	 * courseId. A blank code gives an empty map.
	 */
	@Override
	public Map<Long, NameValueModel> getPreviousSucceedingCourseData(Long courseId, String evaluationTypeCode, String levelName) {
		Map<Long, NameValueModel> map = new HashMap<>();
		if(StringUtils.isNotBlank(evaluationTypeCode)) {
			// levelWiseCriteria picks level-one, level-two or sequence ranks as the root. The
			// aliases below use admission and courseVariant on whichever root was chosen, so each
			// of those rank entities must have both properties.
			Criteria criteria = levelWiseCriteria(evaluationTypeCode, levelName);
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant", "courseVariant",  JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course",  JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.succeedingCourse", "succeedingCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
			if(courseId != null){
				criteria.add(Restrictions.eq("succeedingCourse.id", courseId));
			}
			// NameValueModel slots: id holds the student, secondId the variant, doubleValue the
			// obtained marks, value the grade, secondDoubleValue the grade point and code the
			// course grade type.
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("student.id","id");
			projections.put("courseVariant.id","secondId");

			projections.put("obtainedMarks","doubleValue"); //obtainedMarks
			projections.put("grade","value");
			projections.put("gradePoint","secondDoubleValue");
			projections.put("programBatchCourseParam.courseGradeType","code");

			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			List<NameValueModel> list = executeCriteria(criteria);
			// map.put replaces an earlier entry with the same student id, so a student with
			// several matching ranks keeps only the last one returned.
			if(list!=null && !list.isEmpty()){
				list.stream().forEach( model -> {
					NameValueModel model1 = map.put(model.getId(), model);
				});
			}
		}
		return map;
	}

	/**
	 * Chooses the root entity from the level code, compared ignoring case. The type code gives
	 * level-one ranks, the sub-type code level-two ranks, and any other code sequence ranks. A
	 * non-null levelName must match the level's name or print name, or for sequences the header's
	 * sequence name. evaluationTypeCode must not be null, since equalsIgnoreCase is called on it.
	 */
	private Criteria levelWiseCriteria(String evaluationTypeCode, String levelName) {
		Criteria criteria;
		if(evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
			criteria =  getCriteria(EvaluationPlanLevelOneRank.class);
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
			if(levelName != null) {
				criteria.add(Restrictions.or(Restrictions.eq("evaluationPlanLevelOne.levelName", levelName), Restrictions.eq("evaluationPlanLevelOne.printNameInMarksheet", levelName)));
			}
		}else if(evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
			criteria =  getCriteria(EvaluationPlanLevelTwoRank.class);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			if(levelName != null) {
				criteria.add(Restrictions.or(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelName), Restrictions.eq("evaluationPlanLevelTwo.printNameInMarksheet", levelName)));
			}
		}  else{
			criteria =  getCriteria(EvaluationSequenceRank.class);
			criteria.createAlias("evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
			if(levelName != null){
				criteria.add(Restrictions.or(Restrictions.eq("sequenceHeader.sequenceName", levelName), Restrictions.eq("sequenceHeader.sequenceName", levelName)));
			}
		}
		return criteria;
	}

	/**
	 * Tabulation register rows for course ranks: method marks, status, grade and moderation
	 * points. Each is joined with the plan rank's grade, grade point, credits and status and with
	 * the period rank's SGPA, CGPA and credit sums, then sorted by student code and method print
	 * name.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForIndus(Long programId, Long batchId, Long periodId, List<Long> admissionIds, Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		// Course variant and course are inner joins, so ranks without a variant are excluded.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Plan ranks are tied to the same admission, variant, section and period. The period rank
		// that follows is joined on admission only, through the admission alias.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id")}),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id","this.period.id")}));
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));

		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id",admissionIds));
		}
		if(periodId != null){
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(programId != null){
			criteria.add(Restrictions.eq("batch.program.id",programId));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("person.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("period.printName", "periodName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint","program");
		projections.put("programCategory.categoryName","programGroupName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("evaluationSequence.id","evaluationMethodId");
		projections.put("evaluationSequence.printNameInMarksheet","methodName");
		projections.put("status","methodStatus");
		projections.put("absentDashStatus","methodAbsentDashStatus");
		projections.put("effectiveMarks","methodTotalMarks");

		projections.put("grade","methodGrade");
		projections.put("moderationPoints","examEventWeightageTotal");
		projections.put("evaluationPlanRank.grade","grade");
		projections.put("evaluationPlanRank.gradePoint","gradePointObtained");
		projections.put("evaluationPlanRank.courseCredit","credits");
		projections.put("evaluationPlanRank.obtainedMarks","typeTotalMarks");
		projections.put("evaluationPlanRank.status","courseExamStatus");

		projections.put("evaluationPeriodRank.accumulatedCreditGradePointSum","typeGradePointObtained");
		projections.put("evaluationPeriodRank.accumulatedFGPA","periodCourseCreditGradePointSum");
		projections.put("evaluationPeriodRank.accumulatedCGPA","accumulatedCGPA");
		projections.put("evaluationPeriodRank.sgpa","sgpa");

		projections.put("evaluationPeriodRank.creditSum","creditsOffered");
		projections.put("evaluationPeriodRank.status","status");
		projections.put("evaluationPeriodRank.creditGradePointSum","periodCreditGradePointSum");
		projections.put("evaluationPeriodRank.accumulatedCreditSum","periodCourseCreditSum");
		projections.put("evaluationPeriodRank.obtainedCreditSum","obtainedCredits");

		projections.put("evaluationPeriodRank.creditGradePointSum","eventMarksObtained");
		projections.put("evaluationPeriodRank.accumulatedPeriodObtCreditSum","accumulatedPeriodObtainedCreditSum");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		// The projection list has no group keys, so no GROUP BY is added and each matching rank
		// produces its own row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}


	/*
	 * To Get the Method Level Result for the Bulk Result Publish Operation
	 */

	@Override
	public List<BulkExamResultPublishModel> methodLevelResultGridData(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long evaluationSequenceId, Long programId, Long batchId, Long periodId, List<Long> courseId, String query, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
		// Paginated grid for bulk publishing. It uses the same enrolment-state rule and
		// projections as methodLevelExamResultPublish, scoped by term, location, plan, program,
		// batch, period, courses and sequence. academyLocationId and academyLocationIds both apply
		// when both are given.
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
		if (evaluationPlanId != null) criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// query must equal the evaluation plan number exactly; it is not a partial or
		// case-insensitive search.
		if (StringUtils.isNotEmpty(query)) criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", query));
		if (academicTermId != null) criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		if (academyLocationId != null) criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		if (courseId != null && !courseId.isEmpty()) criteria.add(Restrictions.in("course.id", courseId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (evaluationSequenceId != null) criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));

		criteria.add(Restrictions.or(//
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), //
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))//
		));

		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
		projections.put("sequenceHeader.sequenceName", "evaluationMethodName");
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

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns rank ids (as levelId) for bulk publish, filtered like the grid but without paging or
	 * plan-number search. A null wheatherResultPublish counts as false, so by default only
	 * unpublished ranks come back. A rank whose isResultPublish is null matches neither setting.
	 */
	@Override
	public List<BulkExamResultPublishModel> methodLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long evaluationSequenceId, Long programId, Long batchId, Long periodId, List<Long> courseId, Boolean wheatherResultPublish) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
		if (evaluationPlanId != null) criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		if (academicTermId != null) criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		if (academyLocationId != null) criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		if (courseId != null && !courseId.isEmpty()) criteria.add(Restrictions.in("course.id", courseId));

		wheatherResultPublish = (wheatherResultPublish == null ? Boolean.FALSE : wheatherResultPublish);
		if (Boolean.TRUE.equals(wheatherResultPublish)) criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
		else
		criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
		if (evaluationSequenceId != null) criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));

		criteria.add(Restrictions.or(//
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), //
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))//
		));

		projections.put("id", "levelId");

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only the ids of ranks that a bulk publish or unpublish request should act on, scoped
	 * by the request model and the same enrolment-state rule as the publish grids.
	 */
	@Override
	public List<Long> methodLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (publishModel.getProgramId() != null) criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));
		if (publishModel.getBatchId() != null) criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));
		if (publishModel.getPeriodId() != null) criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));
		if (publishModel.getEvaluationPlanId() != null) criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));
		if (publishModel.getAcademicTermId() != null) criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));
		if (publishModel.getAcademyLocationId() != null) criteria.add(Restrictions.eq("program.academyLocation.id", publishModel.getAcademyLocationId()));

		List<Long> locationIds = new ArrayList<Long>();
		// Location and course ids arrive as strings and are converted with DAOUtil.toLongArray. A
		// null or empty string skips the filter.
		if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
			locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
			if (locationIds != null && !locationIds.isEmpty()) criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
		}

		List<Long> courseId = new ArrayList<Long>();
		if (StringUtils.isNotEmpty(publishModel.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));

			// The course aliases exist only inside this branch, so nothing else in this query may
			// refer to course or courseVariant.
			if (courseId != null && !courseId.isEmpty()) {
				criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

				criteria.add(Restrictions.in("course.id", courseId));
			}
		}

		// For an unpublish request (true), only currently published ranks are returned. Otherwise
		// ranks match when their flag equals the given value or no publisher is recorded. Example:
		// false returns unpublished ranks plus any rank flagged published that has no
		// resultPublishBy.
		if (Boolean.TRUE.equals(whetherResultUnpublish)) criteria.add(Restrictions.eq("isResultPublish", whetherResultUnpublish));
		else criteria.add(Restrictions.or(Restrictions.eq("isResultPublish", whetherResultUnpublish), Restrictions.isNull("resultPublishBy")));
		if (publishModel.getEvaluationSequenceId() != null) criteria.add(Restrictions.eq("evaluationSequence.id", publishModel.getEvaluationSequenceId()));

		criteria.add(Restrictions.or(//
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), //
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))//
		));

		// Projecting only id makes the query return the rank ids themselves instead of entities.
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	// mark moderation
	@Override
	public List<MarkModerationModel> findDataForMarkModerationLoader(WSMarkModerationModel model) {

		// Loader rows for mark moderation: course ranks of MARK-type sequences in the given scope,
		// with names, obtained marks and current moderation points and reason. courseVariant is an
		// inner join, so variant-less ranks are excluded.
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (model.getAcademicTermId() != null) criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
		if (model.getAcademyLocationId() != null) criteria.add(Restrictions.eq("program.academyLocation.id", model.getAcademyLocationId()));
		if (model.getEvaluationPlanId() != null) criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
		if (model.getProgramId() != null) criteria.add(Restrictions.eq("program.id", model.getProgramId()));
		if (model.getBatchId() != null) criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
		if (model.getPeriodId() != null) criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		if (model.getMethodId() != null) criteria.add(Restrictions.eq("evaluationSequence.id", model.getMethodId()));
		// Course and variant ids come as strings converted by DAOUtil.toLongArray. A null or empty
		// string skips that filter.
		if (StringUtils.isNotEmpty(model.getCourseIds())) {
			List<Long> courseIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (StringUtils.isNotEmpty(model.getCourseVariantIds())) {
			List<Long> courseVariantIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseVariantIds()));
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", "MARK"));

		// Projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("sequenceHeader.sequenceName", "levelName");
		projections.put("this.obtainedMarks", "obtainedMarks");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("id", "levelId");
		projections.put("moderationPoints", "moderationMarks");
		projections.put("moderationReason", "reason");

		// Ordering
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));

		// Transforming columns & class
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);

		return executeCriteria(criteria);
	}


    /**
     * Loads one rank, or with a null rankId every MARK-type rank, for the moderation loader.
     * maxMarks here is the level-one maximum, not the sequence's own maximum.
     */
    @Override
    public List<MarkModerationModel> findDataByRankIdForLoader(Long rankId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        if (rankId != null) {
            // this.id is the root rank's own id.
            criteria.add(Restrictions.eq("this.id", rankId));
        }

        // only MARK
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", "MARK"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "maxMarks");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("id", "levelId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("sequenceHeader.sequenceName", "levelName");
        projections.put("this.obtainedMarks", "obtainedMarks");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batch");
        projections.put("period.printName", "period");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Fetches a single rank of a MARK-type sequence by any mix of period, section, variant,
     * admission and sequence. It returns null when nothing matches, and more than one match makes
     * uniqueResult throw.
     */
    @Override
    public EvaluationSequenceRank findAllManageMarksModerationSequenceByAdmissionId(Long courseVariantId, Long periodId, Long admissionId, Long levelSequenceId, Long sectionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (levelSequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", levelSequenceId));
        }
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
        projections.put("id", "id");
        return (EvaluationSequenceRank) criteria.uniqueResult();
    }

    /**
     * Moderation grid over MARK-type ranks, taking lists of courses and variants, academic term
     * and admission as filters. Each course id also matches child courses through
     * course.parentCourse.id.
     */
    @Override
    public List<ManageMarksModerationModel> findAllMarksModerationByLevelSeq(DataListCriteria dataListCriteria, Long programId, Long batchId, List<Long> courseIds, List<Long> courseVariantIds, Long evaluationPlanId, Long periodId, Long academyLocationId, Long levelId, Long academicTermId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("course.parentCourse.id", courseIds)));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (levelId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", levelId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("section.id", "sectionId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
        projections.put("sequenceHeader.sequenceName", "LevelName");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("evaluationSequence.minMarksOrGrade", "minMarks");
        projections.put("evaluationSequence.maxMarksOrGrade", "maxMarks");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("moderationReason", "moderationReason");
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));
        // Grouping by the root rank id keeps exactly one row per rank.
        proList.add(Projections.groupProperty("this.id"));

        if (dataListCriteria != null) {
            // pagination
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Method-level rank data under one level two for an admission, variant, section and period:
     * marks, grade, grade point, status, rank values and weightage. It runs in a read-only
     * transaction that joins any existing one or starts its own.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LevelThreeRankDataModel> findAllMethodLevelDataBySubType(EvaluationSequenceDetailParamModel model) {
        // A null model returns an immutable empty list without querying. A model whose ids are all
        // null returns every rank, because each filter is optional.
        if (model == null) {
            return Collections.emptyList();
        }

        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");

        projections.put("sequenceHeader.sequenceName", "sequenceName");
        projections.put("grade", "gradeObtained");
        projections.put("evaluationSequence.id", "evalSequenceId");
        projections.put("courseRank", "methodLevelRank");
        projections.put("gradeObtainedFrom", "maxGrade");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("gradePoint", "gradePoint");
        projections.put("status", "status");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("evaluationSequence.evalSequenceWeightage", "weightage");
        projections.put("id", "id");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("sectionRank", "sectionWiseRank");
        projections.put("section.id", "sectionId");
        projections.put("period.id", "periodId");

        if (model.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
        }

        if (model.getCourseVariantId() != null) {
            criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
        }

        // The level-two id is read through the sequence alias's foreign key, so no level-two alias
        // is needed.
        if (model.getLevelTwoId() != null) {
            criteria.add(Restrictions.eq("evaluationSequence.evaluationPlanLevelTwo.id", model.getLevelTwoId()));
        }

        if (model.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", model.getSectionId()));
        }

        if (model.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LevelThreeRankDataModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Maps "sequenceId_variantId" to moderation points for one admission and/or variant, with
     * ranks lacking points mapped to 0.0. Example: sequence 17, variant 305 with 2.5 points gives
     * "17_305" = 2.5; a variant-less rank of sequence 17 gives "17_null".
     */
    @Override
    public Map<String, Double> findAllMethodLevelModerationMarks(Long courseVariantId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        // Ranks without moderation points are returned too and map to 0.0 below.
        projections.put("evaluationSequence.id", "evalSequenceId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("moderationPoints", "effectiveMarks");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LevelThreeRankDataModel.class);
        List<LevelThreeRankDataModel> list = executeCriteria(criteria);
        // Collectors.toMap throws IllegalStateException on a repeated key. That happens when two
        // returned ranks share sequence and variant, for example across students when admissionId
        // is null.
        return list.stream().collect(Collectors.toMap(item -> item.getEvalSequenceId() + "_" + item.getCourseVariantId(), item -> item.getEffectiveMarks() != null ? item.getEffectiveMarks().doubleValue() : 0.0));
    }

    /**
     * Ranks of one admission, section, variant and period whose sequence owns at least one of the
     * given sequence details. Any null argument or an empty id collection returns an empty list
     * without querying.
     */
    @Override
    public List<EvaluationSequenceRank> findAllMethodLevelDataForSpecilalGrade(Long admissionId, Long sectionId, Long courseVariantId, Long periodId, Collection<Long> eventIds) {
        if (admissionId == null || sectionId == null || courseVariantId == null || periodId == null || eventIds == null || eventIds.isEmpty()) {
            return Collections.emptyList();
        }

        Criteria criteria = getCriteria(EvaluationSequenceRank.class);

        // The detail join is inner, so ranks whose sequence has none of the given details drop
        // out.
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");

        criteria.add(Restrictions.eq("period.id", periodId));
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        criteria.add(Restrictions.in("evaluationSequenceDetails.id", eventIds));

        return executeCriteria(criteria);
    }

    /**
     * Same projection and grouping by sequence and course variant as
     * findAllStudentResultDataMethodLevel, but without the joins to sequence details, exam event
     * details, intake year and evaluation type courses.
     */
    @Override
    public List<StudentResultReportCourseLevelModel> findAllStudentResultDataMethodLevelOptimized(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN)
                .createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN)
                .createAlias("period", "period", JoinType.LEFT_OUTER_JOIN)
                .createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN)
                .createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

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
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        projections.put("evaluationSequence.printNameInMarksheet", "treeNode");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationSequence.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("grade", "grade");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("sequenceHeader.isResultPublish", "isResultPublish");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationSequence.evalSequenceWeightage", "weightage");
        projections.put("evaluationSequence.resultPublishMode", "resultPublishMode");
        projections.put("isResultPublish", "isStudentResultPublish");
        projections.put("status", "methodStatus");
        projections.put("id", "nodeId");

        proList.add(Projections.groupProperty("evaluationSequence.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Ranks in the given admission, variant, section and period sets whose sequence grade type is
     * one of secondaryEnabledTypes. Each id set is optional, and plan ids add the level-two and
     * level-one joins only when they are given.
     */
    @Override
    public List<EvaluationSequenceRank> findDataForSecondayGradePoints(Set<Long> finalPlanIds, Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, List<String> secondaryEnabledTypes) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);

        criteria.createAlias("evaluationSequence", "evaluationSequence");
        // CollectionUtils.isEmpty treats null and empty the same, so either one skips that filter.
        if (!CollectionUtils.isEmpty(finalAdmissionIds)) {
            criteria.add(Restrictions.in("admission.id", finalAdmissionIds));
        }
        if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
            criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
        }
        if (!CollectionUtils.isEmpty(finalSectionIds)) {
            criteria.add(Restrictions.in("section.id", finalSectionIds));
        }
        if (!CollectionUtils.isEmpty(finalPeriodIds)) {
            criteria.add(Restrictions.in("period.id", finalPeriodIds));
        }
        if (!CollectionUtils.isEmpty(finalPlanIds)) {
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.add(Restrictions.in("evaluationPlanLevelOne.evaluationPlan.id", finalPlanIds));
        }
        // secondaryEnabledTypes is applied unconditionally, so a list must always be passed.
        criteria.add(Restrictions.in("evaluationSequence.gradeType", secondaryEnabledTypes));
        return executeCriteria(criteria);
    }
}

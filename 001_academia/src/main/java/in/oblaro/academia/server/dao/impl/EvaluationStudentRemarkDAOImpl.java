/*
 * Reads and updates student evaluation remarks through Hibernate Criteria queries, plus a few
 * native SQL statements and stored procedure calls. A remark row belongs to an admission and a
 * period, and may also point to a section, a course variant, an evaluation plan, a level one, a
 * level two or an evaluation sequence; which of these links are null decides which kind of remark
 * it is. Most finders share one pattern: create aliases for the joins, add a restriction for each
 * non-null filter, then fill a projection map and a ProjectionList that DAOUtil turns into model
 * beans. updateRemarks is the one place that takes the class-wide write lock, and the lastUpdate
 * it sets is the value findAllUpdatedRemark later filters on.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.GenericRemarkReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentMarkRemarkModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Spring repository for EvaluationStudentRemark. Each method builds a fresh Criteria or SQL query
 * on the current session, so no query state carries over between calls.
 */
@Repository("evaluationStudentRemarkDAO")
public class EvaluationStudentRemarkDAOImpl extends GenericDAOImpl<EvaluationStudentRemark, Long> implements EvaluationStudentRemarkDAO {

    /**
     * Hands the entity class to the generic base DAO, which the inherited helpers such as
     * getCriteria() and executeCriteria build on.
     */
    public EvaluationStudentRemarkDAOImpl() {
        super(EvaluationStudentRemark.class);
    }

    /**
     * Static, so every instance in this JVM shares one lock. It is fair, which grants waiting
     * threads roughly in arrival order. Only its write lock is taken, and only in updateRemarks.
     */
    private static final ReentrantReadWriteLock remarkLock = new ReentrantReadWriteLock(true);
    /**
     * Named logger that updateRemarks writes its failures to before rethrowing them.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

    /**
     * Returns one flattened EvaluationStudentRemarkModel per matching remark row. Every null
     * argument drops its filter, so passing all nulls returns every remark that survives the inner
     * joins. facultyId only has an effect together with courseId or programId.
     */
    @Override
    public List<EvaluationStudentRemarkModel> findByCriteria(Long courseVariantId, Long admissionId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
                                                             Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, Long programId, Long batchId,
                                                             Long periodId, Long sectionId, Boolean isGenericRemark, Long courseId, Long facultyId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        // admission, student, period, batch and program are inner joins, so a remark with no
        // period (or a period with no batch or program) never appears here. section, course
        // variant, course and plan are outer joins because those links may be null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        // With a faculty, the course filter narrows further to remarks whose course variant has
        // that faculty among its assigned course faculties. These extra joins can return one row
        // per matching faculty assignment.
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
            if (facultyId != null) {
                criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
            }
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (evaluationSequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
        }
        if (evaluationPlanLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
        }
        if (evaluationPlanLevelOneId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        // With a faculty, a program-level match passes if the faculty is assigned on the plan's
        // evaluation type program or is the class teacher of the remark's section. Either
        // condition is enough.
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
            if (facultyId != null) {
                criteria.createAlias("section.classTeacher","classTeacher", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.or(Restrictions.eq("evaluationTypePrograms.faculty.id",facultyId),
                        Restrictions.eq("classTeacher.id",facultyId)));
            }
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
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        // Each entry maps a query path to the model field it fills. For example, the value at
        // student.printName lands in studentName.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("period.id", "periodId");
        projections.put("admission.code", "admissionCode");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("student.code", "studentCode");
        projections.put("remark", "remark");
        projections.put("genericRemark", "genericRemark");
        projections.put("genericRemarkProvidedBy.id","genericRemarkProvidedBy");
        projections.put("evidence", "evidence");
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationStudentRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns full remark entities instead of projections. Only admission is joined explicitly,
     * and it is needed for the academy location path. The other filters compare foreign key ids
     * directly on the remark row.
     */
    @Override
    public List<EvaluationStudentRemark> findRemarksByCriteria(Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
                                                               Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, Boolean isGenericRemark) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission");
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationSequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
        }
        if (evaluationPlanLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
        }
        if (evaluationPlanLevelOneId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        // With a generic remark request, at most one row is fetched, so the caller receives a
        // single representative remark or an empty list.
        if(isGenericRemark != null && isGenericRemark) {
            criteria.setMaxResults(1);
        }

        // Removes duplicate root entities in memory after the rows are read.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Loads one remark by primary key and joins its admission, student, sequence with header, and
     * both levels in the same query. Outer joins keep the remark even when those links are null.
     * Returns null when no row has that id.
     */
    @Override
    public EvaluationStudentRemark findById(Long id) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.idEq(id));
        // The id restriction already allows at most one row. The limit just keeps uniqueResult on
        // a single-row result.
        criteria.setMaxResults(1);
        return (EvaluationStudentRemark) criteria.uniqueResult();
    }

    /**
     * Every remark row attached to the given plan id, with duplicate entities removed. A null id
     * leaves the equality restriction with no value to compare.
     */
    @Override
    public List<EvaluationStudentRemark> findAllRemarksByPlanId(Long evaluationPlanId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Feeds the marksheet refresh: returns remarks changed at or after updatedDate that are not
     * yet marked as carried into the marksheet. updateRemarks sets lastUpdate to now, so rows it
     * touches reappear here while their marksheet flag is still false.
     */
    @Override
    public List<EvaluationStudentRemark> findAllUpdatedRemark(Date updatedDate, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

        // ge includes rows stamped exactly at updatedDate. A run given the previous run's start
        // time therefore also sees rows written at that same instant.
        criteria.add(Restrictions.ge("lastUpdate", updatedDate));
        criteria.add(Restrictions.eq("remarkUpdatedInMarksheet", false));
        // Paging and sorting come from DAOUtil and are applied only when a DataListCriteria is
        // given. Without one, every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);
    }

    /**
     * Counts, per evaluation group, how many distinct admissions already have a non-null remark.
     * The result holds one ExamDetentionModel per combination of course variant, period, section,
     * plan and whichever level ids were requested. For example, three students with remarks on
     * level one 9 in section 4 give one row with remarkEntryDone 3.
     */
    @Override
    public List<ExamDetentionModel> findPlanLevelCount(List<Long> typeLevelIds, List<Long> subTypeLevelIds, List<Long> methodLevelIds, List<Long> courseVariantIds, List<Long> sectionIds, List<Long> periodIds, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // Remarks with no course variant are kept alongside the listed ones. This lets
        // section-level remarks be counted next to course-variant remarks.
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds), Restrictions.isNull("courseVariant.id")));

        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        // Each non-empty level list adds both an OR branch and a group column. A row therefore
        // matches if it falls under any requested level one, level two or sequence, and the counts
        // are broken down by each requested level.
        Disjunction nameDisjunction = Restrictions.disjunction();
        if (typeLevelIds != null && !typeLevelIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("evaluationPlanLevelOne.id", typeLevelIds));
            proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));

        }
        if (subTypeLevelIds != null && !subTypeLevelIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeLevelIds));
            proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
        }
        if (methodLevelIds != null && !methodLevelIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("evaluationSequence.id", methodLevelIds));
            proList.add(Projections.groupProperty("evaluationSequence.id"));
        }
        // The admission alias is created only here, where its activeStatus column must be read.
        // Inactive admissions are excluded only when a single admission is requested.
        if (admissionId != null) {
            criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("admission.id", admissionId));
            criteria.add(Restrictions.eq("admission.activeStatus", true));

        }
        // Only remarks that actually have text count as entered.
        criteria.add(Restrictions.isNotNull("remark"));
        criteria.add(nameDisjunction);
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("period.id", "periodId");
        projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");

        // These four groups are always present. Their aliases must stay in step with the
        // projection map entries above, which fill the matching model fields.
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("section.id"));
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        // countDistinct keeps one admission with several remark rows in the same group from being
        // counted more than once.
        proList.add(Projections.countDistinct("admission.id"), "remarkEntryDone");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Remarks for one admission under one level two (levelId), optionally narrowed by plan,
     * section and period. Every filter is optional, so all nulls return every remark.
     */
    @Override
    public List<EvaluationStudentRemark> findByLevelTwoId(Long admissionId, Long evaluationPlanId, Long levelId, Long sectionId, Long periodId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // levelId here is a level two id. findBySequenceId takes the same argument list but
        // matches levelId against a sequence header.
        if (levelId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Same shape as findByLevelTwoId, except levelId is matched against the sequence header joined
     * through evaluationSequence. Remarks without a sequence therefore drop out whenever levelId
     * is given.
     */
    @Override
    public List<EvaluationStudentRemark> findBySequenceId(Long admissionId, Long evaluationPlanId, Long levelId, Long sectionId, Long periodId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (levelId != null) {
            criteria.add(Restrictions.eq("sequenceHeader.id", levelId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Summary report of generic remarks. It groups remarks by sequence header, level two, level
     * one, course and course variant, and counts the distinct students in each group as
     * noOfStudent. For example, four remark rows from three admissions under one course variant
     * and level one give a single row with noOfStudent 3.
     */
    @Override
    public List<GenericRemarkReportModel> findGenericRemarkReport(List<Long> academyLocationIdList, Long admissionId, Long programId, Long batchId, Long periodId, Long courseId,
                                                                  Long courseVariantId, Long intakeYearId, DataListCriteria dataListCriteria, Boolean studentStatus) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Inner joins from period through batch and program to academy location. A remark lacking
        // any of these is left out of the report.
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("genericRemarkProvidedBy", "genericRemarkProvidedBy", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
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
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        // The intake year alias is joined only when that filter is used, which keeps the default
        // query free of the extra join.
        if (intakeYearId != null) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("genericRemark", "genericRemark");
        projections.put("sequenceHeader.sequenceName", "levelName");
        projections.put("evaluationPlanLevelOne.levelName", "levelOneName");
        projections.put("evaluationPlanLevelTwo.levelName", "levelTwoName");
        projections.put("program.programName", "programName");
        projections.put("genericRemarkProvidedBy.printName", "genericRemarkProvidedBy");
        // Paging, when given, applies to the grouped rows.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // The non-grouped projection map values are read alongside these group columns, so the
        // grouping decides how many rows the report has.
        proList.add(Projections.countDistinct("admission.id"), "noOfStudent");
        proList.add(Projections.groupProperty("sequenceHeader.id"));
        proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
        proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        // Rows are sorted by location name and then by generic remark text.
        criteria.addOrder(Order.asc("academyLocation.displayName"));
        criteria.addOrder(Order.asc("genericRemark"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GenericRemarkReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists the students who have any remark, one NameValueModel per admission, ordered by the
     * student's print name. In the result, value is the print name, code the student code,
     * secondValue the admission code and secondId the admission id.
     */
    @Override
    public List<NameValueModel> findAllRemarkReportStudent(List<Long> academyLocationIds, Boolean whetherMarksheet, String name, Long intakeYearId, String evaluationType, Boolean studentStatus) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
        }

        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        if (intakeYearId != null) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        // Case-insensitive substring search. A name such as "ra" matches if it appears in the
        // first, middle, last or print name, the student code or the admission code. A blank name
        // skips the search.
        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        // The plan is joined only when filtering by its type. An empty string is treated like
        // null.
        if (evaluationType != null && !evaluationType.isEmpty()) {
            criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.code", "secondValue");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        projections.put("admission.id", "secondId");
        projections.put("student.status","activeStatus");

        criteria.addOrder(Order.asc("student.printName"));
        // Grouping on admission collapses a student's many remark rows into one entry.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the distinct generic remark entries per course variant and level combination, as
     * maps built by DAOUtil.createProjection. A null or empty id list searches all course
     * variants.
     */
    @Override
    public List<Map<Object, Object>> findAllGenericRemarkByCV(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if(courseVariantIds!= null && !courseVariantIds.isEmpty()){
            criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
        }
        // Only rows that actually carry a generic remark take part.
        criteria.add(Restrictions.isNotNull("genericRemark"));
        projections.put("evaluationPlanLevelOne.id", "typeId");
        projections.put("evaluationPlanLevelTwo.id", "subTypeId");
        projections.put("evaluationSequence.id", "methodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("genericRemark", "genericRemark");
        // Groups by course variant, level one, level two and sequence. The same combination seen
        // under many admissions comes back once.
        proList.add(Projections.groupProperty("courseVariant.id")).add(Projections.groupProperty("evaluationPlanLevelOne.id"))
                .add(Projections.groupProperty("evaluationPlanLevelTwo.id")).add(Projections.groupProperty("evaluationSequence.id"));
        DAOUtil.createProjection(criteria,projections,proList);
        return executeCriteria(criteria);
    }

    /**
     * Per-student remark report. It returns one GenericRemarkReportModel per remark id, with
     * student, location, course, level and section details, sorted by student code. The
     * facultyName column comes from a different source depending on evaluationType.
     */
    @Override
    public List<GenericRemarkReportModel> findAllSubjectLevelRemarkReport(List<Long> academyLocationIdList, Long admissionId, Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId,
                                                                          Long intakeYearId, DataListCriteria dataListCriteria, String evaluationType,Long sectionId,Boolean studentStatus) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // course faculty joins, used for the faculty name of academic remarks
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("genericRemarkProvidedBy", "genericRemarkProvidedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        // Inner join on the user who last updated the remark, whose name fills remarkProvidedBy.
        // Remarks without that link are left out.
        criteria.createAlias("lastUpdatedBy", "remarkFaculty");
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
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
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (intakeYearId != null) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if(sectionId!=null){
            criteria.add(Restrictions.eq("section.id",sectionId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        // Only remarks with text are reported.
        criteria.add(Restrictions.isNotNull("remark"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType));
        // For academics, the faculty name comes from the course faculty joins on the course
        // variant. For any other type it comes from the class teacher of the remark's section,
        // which is joined only in that branch.
        if(evaluationType != null && evaluationType.equals(EvaluationTypeEnum.ACADEMICS.getCodeName())){
            projections.put("faculty.printName","facultyName");
        }else {
            criteria.createAlias("section.classTeacher","classTeacher", JoinType.LEFT_OUTER_JOIN);
            projections.put("classTeacher.printName","facultyName");
        }
        projections.put("id", "id");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("remark", "remark");
        projections.put("sequenceHeader.sequenceName", "levelName");
        projections.put("evaluationPlanLevelOne.levelName", "levelOneName");
        projections.put("evaluationPlanLevelTwo.levelName", "levelTwoName");
        projections.put("genericRemarkProvidedBy.printName", "genericRemarkProvidedBy");
        projections.put("section.sectionCode", "sectionName");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("remarkFaculty.printName", "remarkProvidedBy");
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Grouping by remark id collapses the extra rows that the course faculty joins can
        // produce, so each remark appears once.
        proList.add(Projections.groupProperty("id"));

        criteria.addOrder(Order.asc("student.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GenericRemarkReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Ids of remarks whose course variant and admission are both in the given lists. Both lists
     * are applied unconditionally, so both must be supplied.
     */
    @Override
    public List<Long> findIdsByCVIdsAndAdmIds(List<Long> admissionIds, List<Long> courseVariantIds) {

        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.in("admission.id", admissionIds));
        // A distinct projection on id yields plain Long values rather than entities.
        criteria.setProjection(Projections.distinct(Projections.property("id")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Distinct remark ids for the given admissions, optionally narrowed to course variants and a
     * section. An empty or null course variant list means any course variant, including none.
     */
    @Override
    public List<Long> getRemarkIdsByCriteria(List<Long> admissionIds, List<Long> courseVariantIds, Long sectionId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.add(Restrictions.in("admission.id", admissionIds));
        if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if(sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        criteria.setProjection(Projections.distinct(Projections.property("id")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Loads the full remark entities of the given admissions, optionally only those in one
     * section, so the caller can change them as students move between sections.
     */
    @Override
    public List<EvaluationStudentRemark> getRecordForSectionTransfer(List<Long> admissionIds, Long sectionId) {

        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.add(Restrictions.in("admission.id", admissionIds));

        if(sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Level one remarks for the given admissions. It returns the remark text with its batch,
     * period, course variant, section and the level one name. A null admission set means all
     * admissions, while an empty set is passed on as an empty IN list.
     */
    @Override
    public List<SubjectTypeLevelRemarkModel> findTypeLevelRemark(Set<Long> admissionIds, Long periodId, Long batchId, List<String> evaluationLevelNames) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("remark", "subjectRemark");
        projections.put("batch.id", "batchId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("evaluationPlanLevelOne.levelName", "evalPlanlevelName");

        // Keeps only rows that have a level one. Rows tied only to a level two or a sequence are
        // excluded.
        criteria.add(Restrictions.isNotNull("evaluationPlanLevelOne"));
        if (admissionIds != null) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Level names are compared exactly against the level one name.
        if (evaluationLevelNames != null && !evaluationLevelNames.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", evaluationLevelNames));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Counterpart of findTypeLevelRemark for sequence remarks, returning the sequence header name
     * as evalPlanlevelName. Its parameters come in the order batchId, periodId, the reverse of
     * findTypeLevelRemark.
     */
    @Override
    public List<SubjectTypeLevelRemarkModel> findMethodLevelRemark(Set<Long> admissionIds, Long batchId, Long periodId, List<String> evaluationLevelNames) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("remark", "subjectRemark");
        projections.put("batch.id", "batchId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("sequenceHeader.sequenceName", "evalPlanlevelName");

        // Rows without a sequence are excluded.
        criteria.add(Restrictions.isNotNull("evaluationSequence"));
        if (admissionIds != null) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (evaluationLevelNames != null && !evaluationLevelNames.isEmpty()) {
            criteria.add(Restrictions.in("sequenceHeader.sequenceName", evaluationLevelNames));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Refreshes lastUpdate to the current time on one admission's remarks, so findAllUpdatedRemark
     * picks them up again. It returns the number of rows touched. With a course variant, it
     * updates that admission's rows for the variant. Without one, it updates only the admission's
     * rows in the given section that have no course variant.
     */
    @Override
    public int updateRemarks(Long courseVariantId, Long admissionId, Long sectionId) {
        String hql = null;
        Query query = null;
        try {
            // Holding the shared write lock means concurrent calls within this JVM run these
            // updates one at a time.
            remarkLock.writeLock().lock();
            // Native SQL with column names, not entity property names. SQL equality never matches
            // NULL, so a null admissionId, or a null sectionId in the other branch, updates no
            // rows.
            if (courseVariantId != null) {
                hql = "UPDATE evaluation_student_remark as remark SET remark.lastUpdate = :currentDate where remark.admissionId = :admissionId and remark.courseVariantId = :courseVariantId";
                query = getCrntSession().createSQLQuery(hql);
                query.setParameter("currentDate", new Date());
                query.setParameter("admissionId", admissionId);
                query.setParameter("courseVariantId", courseVariantId);
            } else {
                hql = "UPDATE evaluation_student_remark as remark SET remark.lastUpdate = :currentDate where remark.admissionId = :admissionId and sectionId= :sectionId and remark.courseVariantId IS NULL";
                query = getCrntSession().createSQLQuery(hql);
                query.setParameter("currentDate", new Date());
                query.setParameter("admissionId", admissionId);
                query.setParameter("sectionId", sectionId);
            }
            return query.executeUpdate();
        } catch (Exception exception) {
            JOB_LOGGER.info("Update Remarks executeUpdate Error " + exception);
            throw exception;
        } finally {
            remarkLock.writeLock().unlock();
        }
    }

    /**
     * Per-student remark rows for the mark and remark screens, sorted by student code. When
     * evaluationType is given, each row also carries the status of the type, subtype and method
     * mapping that applies to it. Admission, student, plan, period, batch and program are inner
     * joins, so remarks missing any of them are excluded.
     */
    @SuppressWarnings("java:S3776")
    @Override
    public List<StudentMarkRemarkModel> findAllSubjectLevelRemark(Long academyLocationId, Long admissionId, Long programId, Long batchId, Long periodId, List<Long> courseId, Long courseVariantId,
                                                                  String evaluationType, Long sectionId, Long evaluationPlanId, Long evaluationLevelOneId,
                                                                  Long evaluationLevelTwoId, Long sequenceId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("genericRemarkProvidedBy", "genericRemarkProvidedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Both the type filter and the mapping joins depend on evaluationType. With it null, none
        // of the mapping aliases exist.
        if (evaluationType != null) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType));
            // the level mappings are joined through the course for academics, otherwise through the period's programs of the remark's section
            if (evaluationType.equals(EvaluationTypeEnum.ACADEMICS.getCodeName())) {
                // Mapping rows are limited in the join itself (a WITH condition) to the evaluation
                // type course of the remark's course variant. Remarks keep their row even when no
                // mapping matches, and the statuses then come back null.
                criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlanLevelOne.courseVariantTypeMappings", "courseVariantTypeMapping", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.eqProperty("evaluationTypeCourse.id", "courseVariantTypeMapping.evaluationTypeCourse.id"));
                criteria.createAlias("evaluationPlanLevelTwo.courseVariantSubTypeMappings", "courseVariantSubTypeMapping", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.eqProperty("evaluationTypeCourse.id", "courseVariantSubTypeMapping.evaluationTypeCourse.id"));
                criteria.createAlias("evaluationSequence.courseVariantMethodMappings", "courseVariantMethodMapping", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.eqProperty("evaluationTypeCourse.id", "courseVariantMethodMapping.evaluationTypeCourse.id"));

            } else {
                // The plan's evaluation type program is matched to the remark's period. Each
                // mapping is then limited to that program and to the program's section equal to
                // the remark's section, so a remark in section 4 reads the statuses configured for
                // section 4 only.
                criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.eqProperty("evaluationTypePrograms.programBatchPeriodConfiguration.id", "this.period.id"));
                criteria.createAlias("evaluationPlanLevelOne.courseVariantTypeMappings", "courseVariantTypeMapping", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.and(Restrictions.eqProperty("evaluationTypePrograms.id", "courseVariantTypeMapping.evaluationTypeProgram.id"), Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id")));
                criteria.createAlias("evaluationPlanLevelTwo.courseVariantSubTypeMappings", "courseVariantSubTypeMapping", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.and(Restrictions.eqProperty("evaluationTypePrograms.id", "courseVariantSubTypeMapping.evaluationTypeProgram.id"), Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id")));
                criteria.createAlias("evaluationSequence.courseVariantMethodMappings", "courseVariantMethodMapping", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.and(Restrictions.eqProperty("evaluationTypePrograms.id", "courseVariantMethodMapping.evaluationTypeProgram.id"), Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id")));
            }

        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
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
        // Course ids are a list here, so several courses can be requested at once. An empty list
        // means no course filter.
        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (evaluationLevelOneId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationLevelOneId));
        }
        if (evaluationLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationLevelTwoId));
        }
        if (sequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", sequenceId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.code", "admissionCode");
        projections.put("admission.id", "admissionId");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("id", "remarkId");
        projections.put("remark", "remark");
        projections.put("evaluationSequence.id", "evalSequenceId");
        projections.put("evaluationPlanLevelOne.id", "evalPlanLevelOneId");
        projections.put("evaluationPlanLevelTwo.id", "evalPlanLevelTwoId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("sequenceHeader.sequenceName", "levelName");
        projections.put("evaluationPlanLevelOne.levelName", "levelOneName");
        projections.put("evaluationPlanLevelTwo.levelName", "levelTwoName");
        projections.put("section.sectionCode", "sectionName");

        // These status paths are projected only when evaluationType is set, because the aliases
        // they read are created only in that case.
        if (evaluationType != null) {
            projections.put("courseVariantTypeMapping.status", "typeStatus");
            projections.put("courseVariantSubTypeMapping.status", "subTypeStatus");
            projections.put("courseVariantMethodMapping.status", "methodStatus");
        }

        criteria.addOrder(Order.asc("student.code"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentMarkRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Every remark of one admission, with no projection. A null id returns every remark row.
     */
    @Override
    public List<EvaluationStudentRemark> findAllLevelRemarkByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria();
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Level two remarks, returned as the level two name with admission, batch, period, course
     * variant and section. Null filter arguments are skipped, while an empty set is still applied
     * as an IN list.
     */
    @Override
    public List<SubjectTypeLevelRemarkModel> findSubTypeLevelRemark(Set<Long> admissionIds, Long periodId, Long batchId, Set<Long> courseVariantIds) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("remark", "subjectRemark");
        projections.put("batch.id", "batchId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("evaluationPlanLevelTwo.levelName", "evalPlanlevelName");

        // Keeps only rows with a level two.
        criteria.add(Restrictions.isNotNull("evaluationPlanLevelTwo"));
        if (admissionIds != null) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseVariantIds != null) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Combined fetch of level one and sequence remarks in one query. Each row carries both the
     * level one name and the sequence header name, and whichever link is absent comes back null.
     */
    @Override
    public List<SubjectTypeLevelRemarkModel> findTypeAndMehthodLevelRemark(Set<Long> admissionIds, Long periodId, Long batchId, List<String> evaluationLevelNames) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

        // A row qualifies if it has either a level one or a sequence. Level-two-only rows are
        // excluded.
        criteria.add(Restrictions.or(Restrictions.isNotNull("evaluationPlanLevelOne"), Restrictions.isNotNull("evaluationSequence")));
        if (admissionIds != null) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // A level name matches if it equals either the level one name or the sequence header name,
        // so one list can serve both kinds.
        if (evaluationLevelNames != null && !evaluationLevelNames.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("evaluationPlanLevelOne.levelName", evaluationLevelNames), Restrictions.in("sequenceHeader.sequenceName", evaluationLevelNames)));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("remark", "subjectRemark");
        projections.put("batch.id", "batchId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("evaluationPlanLevelOne.levelName", "evalPlanlevelName");
        projections.put("evaluationPlanLevelOne.id", "evaluationLevelOneId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("sequenceHeader.sequenceName", "evalSequenceName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Despite living in this DAO, this finder queries examination results. It lists one
     * NameValueModel per admission for students who have results under the given plan, level one,
     * level two or sequence.
     */
    @Override
    public List<NameValueModel> findAllStudentRemarkReportStudent(List<Long> academyLocationIds, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, String name) {
        Criteria criteria = getCriteria(ExaminationResult.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // Inner joins walk from the result's sequence detail up through sequence, level two and
        // level one to the plan. A result missing any link in that chain is excluded.
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
        }
        // Same six-field case-insensitive substring search as findAllRemarkReportStudent.
        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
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

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.code", "secondValue");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        projections.put("admission.id", "secondId");
        projections.put("student.status","activeStatus");

        criteria.addOrder(Order.asc("student.printName"));
        // Grouping by admission gives one entry per admission however many results it has.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Native SQL that clears the evidence column of one remark by id. An unknown id updates no
     * rows and raises no error.
     */
    @Override
    public void removeEvidence(Long remarkId) {
        String hql ="UPDATE evaluation_student_remark as a SET a.evidence= null where a.id= :id";
        Query query = getSQLQueryObject(hql);
        query.setParameter("id", remarkId);
        query.executeUpdate();

    }

    /**
     * Level two remark values for the given admissions, period, course variants and level two ids.
     * Each list filter is applied whenever it is non-null, even if empty.
     */
    @Override
    public List<SubjectTypeLevelRemarkModel> findSubTypeLevelRemarkValue(List<Long> admissionIds, Long periodId,
                                                                         List<Long> courseVariantIds, List<Long> levelTwoIds) {

        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (courseVariantIds != null) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (levelTwoIds != null) {
            criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", levelTwoIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("remark", "subjectRemark");
        // batchId is read through the period alias, so no separate batch join is needed.
        projections.put("period.batch.id", "batchId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationPlanLevelTwo.id", "evaluationLevelTwoId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Every remark across all admissions of one student. A null id returns every remark row.
     */
    @Override
    public List<EvaluationStudentRemark> findAllLevelRemarkByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }

        return executeCriteria(criteria);
    }

    /**
     * Finds the single remark that sits directly on an admission and course variant (or section)
     * in a period, that is, one with no sequence, level two or level one.
     */
    @Override
    public EvaluationStudentRemark findStudentRemarkByAdmissionAndCV(Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {

        Criteria criteria = getCriteria(EvaluationStudentRemark.class);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // Requiring all three level links to be null separates this row from the level remarks
        // stored for the same admission and course variant.
        criteria.add(Restrictions.isNull("evaluationSequence.id"));
        criteria.add(Restrictions.isNull("evaluationPlanLevelTwo.id"));
        criteria.add(Restrictions.isNull("evaluationPlanLevelOne.id"));

        // Returns null when nothing matches. If more than one row matches, Hibernate's
        // uniqueResult throws instead of picking one.
        return (EvaluationStudentRemark) criteria.uniqueResult();
    }

    /**
     * Calls a stored procedure that returns an average for one course variant, and hands back the
     * first value of the first row as a string. The most specific id wins in this order: level
     * one, then level two, then sequence. For example, courseVariantId 7 with only levelTwoId 4
     * set calls the level two procedure with (4, 7).
     */
    @Override
    public String getAverageOfMarkAndGradeOfStudent(Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId) {
        // Every branch needs a course variant. Without one, or with no level or sequence id, no
        // procedure is called and null is returned.
        if (courseVariantId != null && evaluationPlanLevelOneId != null) {
            String hql = "CALL getEvaluationLevelOneAvg(:evaluationPlanLevelOneId, :courseVariantId);";
            Query query = getCrntSession().createSQLQuery(hql).setParameter("evaluationPlanLevelOneId", evaluationPlanLevelOneId).setParameter("courseVariantId", courseVariantId);
            List<Object> resultList = query.list();
            // An empty result set gives null rather than an empty string.
            return resultList.isEmpty() ? null : resultList.get(0).toString();
        } else if (courseVariantId != null && evaluationPlanLevelTwoId != null) {
            String hql = "CALL getEvaluationLevelTwoAvg(:evaluationPlanLevelTwoId, :courseVariantId);";
            Query query = getCrntSession().createSQLQuery(hql).setParameter("evaluationPlanLevelTwoId", evaluationPlanLevelTwoId).setParameter("courseVariantId", courseVariantId);
            List<Object> resultList = query.list();
            return resultList.isEmpty() ? null : resultList.get(0).toString();
        } else if (courseVariantId != null && evaluationSequenceId != null) {
            String hql = "CALL getEvaluationLevelThreeAvg(:evaluationSequenceId, :courseVariantId);";
            Query query = getCrntSession().createSQLQuery(hql).setParameter("evaluationSequenceId", evaluationSequenceId).setParameter("courseVariantId", courseVariantId);
            List<Object> resultList = query.list();
            return resultList.isEmpty() ? null : resultList.get(0).toString();
        }
        return null;

    }

    /**
     * Returns the id and text of one level one remark for an admission, optionally narrowed by
     * course variant, plan and period, or null when none exists.
     */
    @Override
    public EvaluationStudentRemarkModel findTypeLevelRemark(Long admissionId, Long courseVariantId, Long evaluationPlanId, Long periodId) {

        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        // Only rows with a level one qualify.
        criteria.add(Restrictions.isNotNull("evaluationPlanLevelOne.id"));

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("remark", "remark");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationStudentRemarkModel.class);
        // The row limit is set after the transformer, and both apply when uniqueResult runs. With
        // several matches, one of them is returned.
        criteria.setMaxResults(1);
        return (EvaluationStudentRemarkModel) criteria.uniqueResult();
    }

    /**
     * Bulk form of findTypeLevelRemark. It returns every matching level one remark with its
     * course, parent course and course variant ids. A null or empty set skips its filter alike.
     */
    @Override
    public List<EvaluationStudentRemarkModel> findTypeLevelRemarkList(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> evaluationPlanIds, Set<Long> periodIds) {

        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Outer joins keep remarks whose course has no parent course or whose row has no course
        // variant, and those ids come back null.
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.isNotNull("evaluationPlanLevelOne.id"));

        // CollectionUtils.isEmpty treats null and empty alike, so an empty set widens the query
        // instead of matching nothing.
        if (!CollectionUtils.isEmpty(admissionIds)) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (!CollectionUtils.isEmpty(periodIds)) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        if (!CollectionUtils.isEmpty(courseVariantIds)) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (!CollectionUtils.isEmpty(evaluationPlanIds)) {
            criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("remark", "remark");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationStudentRemarkModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds a lookup of plan-level remarks, meaning rows with a plan but no level one, level two
     * or sequence. The key is planId_admissionId_courseVariantId_periodId and the value is the
     * remark text.
     */
    @Override
    public Map<String, String> findCourseLevelRemarkList(List<Long> admissionIds, List<Long> courseVariantIds, List<Long> sectionIds, Long periodId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        // Rows with a null plan are excluded because the key below reads the plan id.
        criteria.add(Restrictions.isNotNull("evaluationPlan.id"));
        criteria.add(Restrictions.isNull("evaluationSequence.id"));
        criteria.add(Restrictions.isNull("evaluationPlanLevelTwo.id"));
        criteria.add(Restrictions.isNull("evaluationPlanLevelOne.id"));

        if (!CollectionUtils.isEmpty(admissionIds)) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        if (!CollectionUtils.isEmpty(courseVariantIds)) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (!CollectionUtils.isEmpty(sectionIds)) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        List<EvaluationStudentRemark> resultList = executeCriteria(criteria);
        Map<String, String> returnMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(resultList)) {
            resultList.forEach(item -> {
                // A missing course variant is written as "null" in the key. For example, plan 5,
                // admission 12, no variant and period 3 give the key "5_12_null_3". Two rows with
                // the same key keep the later one.
                String key = item.getEvaluationPlan().getId() + "_" + item.getAdmission().getId() + "_" + (item.getCourseVariant() != null ? item.getCourseVariant().getId() : null) + "_" + item.getPeriod().getId();
                // A null remark is stored as an empty string, so a key that is present always maps
                // to a non-null value.
                returnMap.put(key, (item.getRemark() != null) ? item.getRemark() : "");
            });
        }

        return returnMap;
    }

    /**
     * Returns the text of the first non-null level one remark of an admission in a batch (and
     * period, if given), taking the remark with the lowest course id.
     */
    @Override
    public String findFirstTypeLevelRemarkByCourse(Long admissionId, Long periodId, Long batchId) {
        Criteria criteria = getCriteria(EvaluationStudentRemark.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.isNotNull("evaluationPlanLevelOne"));
        criteria.add(Restrictions.isNotNull("remark"));
        // Ordering by course id decides which remark counts as first. setMaxResults then keeps
        // only that one.
        criteria.addOrder(Order.asc("course.id"));
        criteria.setProjection(Projections.property("remark"));
        criteria.setMaxResults(1);

        List<String> result = criteria.list();
        // Returns an empty string, not null, when no remark is found.
        return result != null && !result.isEmpty() && result.get(0) != null ? result.get(0) : "";
    }
}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * DAO for ExaminationResult rows. Besides the generic CRUD, it runs the calculation-status
 * procedure for scheduled jobs and resets a result together with the ranks and mark sheets built
 * from it.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

    @Autowired
    private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

    /**
     * One lock per DAO instance. The repository has no scope annotation, so Spring's default
     * singleton scope gives one lock per application context.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Static and fair: waiting threads get the write lock in arrival order. Only
     * updateAcademicResultForJob takes it, so it does not exclude the methods that use the
     * instance lock.
     */
    private final static ReentrantReadWriteLock examJob = new ReentrantReadWriteLock(true);

    public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

    /**
     * Marks the calculation status for one admission, period, course variant and section. Failures
     * are logged, not thrown, so the caller never learns that the call failed.
     */
    @Override
    public void updateAcademicResultForJob(EvaluationRuleGrid evaluationRuleGrid) {
        try {
            // The lock is taken inside the try, so the finally block below also runs if lock()
            // itself throws.
            examJob.writeLock().lock();
               // Native call: the parameters are positional in the procedure, so their order must
               // match its signature, not the order of the setParameter calls.
               String hql = "CALL `updateCalculationStatus`(:admissionId, :periodId, :courseVariantId, :sectionId, :lastUpdate);";
                Query query = getCrntSession().createSQLQuery(hql);
                query.setParameter("sectionId", evaluationRuleGrid.getSectionId());
                query.setParameter("admissionId", evaluationRuleGrid.getAdmissionId());
                query.setParameter("periodId", evaluationRuleGrid.getPeriodId());
                query.setParameter("courseVariantId", evaluationRuleGrid.getCourseVariantId());
                query.setParameter("lastUpdate", new Date());
                query.executeUpdate();
        } catch (Exception e) {
            JOB_LOGGER.info(" updateAcademicResultForJob :: Error On  AdmissionId {}", e);
        } finally {
            try {
                // Unlocks only when some thread holds the write lock. unlock() throws
                // IllegalMonitorStateException when the current thread is not the holder, and that
                // exception is logged here rather than escaping.
                if (examJob.isWriteLocked() || examJob.getWriteHoldCount() > 0) {
                    examJob.writeLock().unlock();
                }
            } catch (Exception e) {
                JOB_LOGGER.info("Error : ", e);
            }
        }
    }

    /**
     * Same procedure as updateAcademicResultForJob, for results with no course variant. It is
     * guarded by the instance lock, not by examJob. Failures are logged, not thrown.
     */
    @Override
    public void updateOtherResultForJob(EvaluationRuleGrid evaluationRuleGrid) {
        try {
            lock.lock();
            // The course variant position is passed as a literal null, so the grid's course
            // variant is ignored.
            String hql = "CALL `updateCalculationStatus`(:admissionId, :periodId, null, :sectionId, :lastUpdate);";
            Query query = getCrntSession().createSQLQuery(hql);
            query.setParameter("sectionId", evaluationRuleGrid.getSectionId());
            query.setParameter("admissionId", evaluationRuleGrid.getAdmissionId());
            query.setParameter("periodId", evaluationRuleGrid.getPeriodId());
            query.setParameter("lastUpdate", new Date());
            query.executeUpdate();
        } catch (Exception e) {
            JOB_LOGGER.error("Error : ", e);
        } finally {
            lock.unlock();
        }
    }


    /**
     * Clears the marks of the given result and deletes the ranks and mark sheets derived from it.
     */
    @Override
    public Boolean updateResultForMarkingAbsent(Long examResultId, Boolean whetherExamAttended, Boolean isNotUpdateResult, Boolean isUnmap) {
        // Held for the whole reset, including the early return below, so concurrent resets on this
        // instance cannot interleave. Exceptions from the queries are not caught here and reach
        // the caller.
        try {
            lock.lock();
            // Any non-null isNotUpdateResult, even FALSE, skips clearing the result itself. The
            // rank and mark-sheet deletions below still run.
            if (isNotUpdateResult == null) {
                ExaminationResult er = findByExamResultId(examResultId);
                if (Boolean.TRUE.equals(isUnmap)) {
                    // Unmapping is refused only for an event whose whetherDynamicEvent is exactly
                    // FALSE. A null flag is treated like a dynamic event. Nothing is changed
                    // before returning false.
                    if (er != null && er.getEvaluationSequenceDetail() != null && Boolean.FALSE.equals(er.getEvaluationSequenceDetail().getWhetherDynamicEvent())) {
                        return false;
                    }
                }
                if (er != null) {
                    er.setEffectiveMarks(null);
                    er.setTotalMarksGiven(null);
                    er.setGraceMarksGiven(null);
                    er.setPenultyMarksGiven(null);
                    er.setNetMarksGiven(null);
                    er.setFinalMarks(null);
                    er.setFinalGrade(null);
                    er.setGradePoints(null);
                    er.setStatus(null);
                    er.setExamResultStatus(null);
                    er.setCalculationDone(false);
                    er.setWhetherSpecialGrade(false);
                    // The publish flag is reset from the event's mode: true only for AUTO_PUBLISH,
                    // false for every other mode.
                    if (er.getEvaluationSequenceDetail().getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
                        er.setWhetherPublish(true);
                    } else {
                        er.setWhetherPublish(false);
                    }
                    // A null argument leaves the stored attended flag as it was.
                    if (whetherExamAttended != null) {
                        er.setWhetherExamAttended(whetherExamAttended);
                    }
                    er.setExaminorRemark(null);
                    er.setFinalDescription(null);
                    er.setCourseRank(null);
                    er.setSectionRank(null);
                    // The entry date is stamped with the time of clearing, even though no marks
                    // remain.
                    er.setMarkEntryDate(new Date());
                    update(er);

                    // Question-paper marks are keyed by course, so they are cleared only for
                    // results tied to a course variant.
                    if (er.getCourseVariant() != null) {
                        List<QuestionPaperStudentDetails> questionPaperStudentDetails = questionPaperStudentDetailsDAO.updateQuestionPaper(er.getAdmission().getId(), er.getCourseVariant().getCourse().getId(), er.getEvaluationSequenceDetail().getId());
                        for (QuestionPaperStudentDetails questionPaperStudentDetailsList : questionPaperStudentDetails) {
                            questionPaperStudentDetailsList.setObtainedMarks(null);
                        }
                        questionPaperStudentDetailsDAO.updateAll(questionPaperStudentDetails);
                    }

                }
            }
            // This part runs even if the result was not found or was not cleared. For an unknown
            // id the query returns nothing, and no rows are deleted.
            Criteria criteria = getCriteria(ExaminationResult.class);
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            // createAlias uses inner joins. A result that lacks its event, method, level two,
            // level one or period yields no row, so nothing is deleted.
            criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.createAlias("period", "period");

            // The filter is on the primary key, so uniqueResult returns at most one row.
            criteria.add(Restrictions.eq("id", examResultId));

            // Each key is a property path and each value is the ExamResultDeletionModel property
            // it fills. section and courseVariant are not aliased, so they may be null.
            projections.put("period.batch.id", "batchId");
            projections.put("period.id", "periodId");
            projections.put("section.id", "sectionId");
            projections.put("admission.id", "admissionId");
            projections.put("courseVariant.id", "courseVariantId");
            projections.put("evaluationSequenceDetail.id", "eventId");
            projections.put("evaluationSequence.id", "methodId");
            projections.put("evaluationPlanLevelTwo.id", "subTypeId");
            projections.put("evaluationPlanLevelOne.id", "typeId");
            projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
            DAOUtil.transformResultListToBeanClass(criteria, projections, ExamResultDeletionModel.class);
            ExamResultDeletionModel model = (ExamResultDeletionModel) criteria.uniqueResult();
            if (model != null) {
                // Ranks and mark sheets are stored separately for course-bound and non-course
                // results. Each branch matches courseVariant.id so it only touches its own kind. A
                // null section id compares as = NULL and matches no rows.
                if (model.getCourseVariantId() != null) {
                    // Deletion runs upward through the plan hierarchy: method, level two, level
                    // one, then plan. At each level the rank is removed first, then that level's
                    // mark sheet.
                    String hql = "DELETE FROM EvaluationSequenceRank WHERE evaluationSequence.id = :methodId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL";
                    Query query = getCrntSession().createQuery(hql);
                    query.setParameter("methodId", model.getMethodId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    // A method-level mark sheet is identified by evaluationPlanThree holding the
                    // method id.
                    hql = "DELETE FROM MarkSheet WHERE evaluationPlanThree.id = :methodId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("methodId", model.getMethodId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM EvaluationPlanLevelTwoRank WHERE evaluationPlanLevelTwo.id = :subTypeId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("subTypeId", model.getSubTypeId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    // A mark sheet belongs to a level when the next lower level's id is null. For
                    // example, a level-two sheet has evaluationPlanThree null, so method-level
                    // sheets are not matched again.
                    hql = "DELETE FROM MarkSheet WHERE evaluationPlanLevelTwo.id = :subTypeId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL and evaluationPlanThree.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("subTypeId", model.getSubTypeId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM EvaluationPlanLevelOneRank WHERE evaluationPlanLevelOne.id = :typeId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("typeId", model.getTypeId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM MarkSheet WHERE evaluationPlanLevelOne.id = :typeId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL and evaluationPlanLevelTwo.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("typeId", model.getTypeId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM EvaluationPlanRank WHERE evaluationPlan.id = :evaluationPlanId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("evaluationPlanId", model.getEvaluationPlanId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM MarkSheet WHERE evaluationPlan.id = :evaluationPlanId and courseVariant.id = :courseVariantId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is not NULL and evaluationPlanLevelOne.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("evaluationPlanId", model.getEvaluationPlanId());
                    query.setParameter("courseVariantId", model.getCourseVariantId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    // Native SQL on the enrollment row for this admission and course variant. It
                    // resets the pass, fail and marks columns to null. courseVarientId is the
                    // column name as it stands.
                    String hql18 = "UPDATE student_course_enrollment SET whetherFailed = :whetherFailed, marksObtained = :marksObtained,whetherPassed = :whetherPassed WHERE admissionId = :admissionId and courseVarientId = :courseVariant";
                    Query query18 = getCrntSession().createSQLQuery(hql18);

                    query18.setParameter("whetherFailed", null);
                    query18.setParameter("marksObtained", null);
                    query18.setParameter("whetherPassed", null);

                    query18.setParameter("admissionId", model.getAdmissionId());
                    query18.setParameter("courseVariant", model.getCourseVariantId());

                    query18.executeUpdate();
                } else {
                    // Same upward sequence as above, limited to rows whose courseVariant is null.
                    String hql = "DELETE FROM EvaluationSequenceRank WHERE evaluationSequence.id = :methodId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL";
                    Query query = getCrntSession().createQuery(hql);
                    query.setParameter("methodId", model.getMethodId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM MarkSheet WHERE evaluationPlanThree.id = :methodId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("methodId", model.getMethodId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM EvaluationPlanLevelTwoRank WHERE evaluationPlanLevelTwo.id = :subTypeId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("subTypeId", model.getSubTypeId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM MarkSheet WHERE evaluationPlanLevelTwo.id = :subTypeId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL and evaluationPlanThree.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("subTypeId", model.getSubTypeId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM EvaluationPlanLevelOneRank WHERE evaluationPlanLevelOne.id = :typeId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("typeId", model.getTypeId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM MarkSheet WHERE evaluationPlanLevelOne.id = :typeId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL and evaluationPlanLevelTwo.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("typeId", model.getTypeId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM EvaluationPlanRank WHERE evaluationPlan.id = :evaluationPlanId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("evaluationPlanId", model.getEvaluationPlanId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();

                    hql = "DELETE FROM MarkSheet WHERE evaluationPlan.id = :evaluationPlanId and period.id = :periodId and section.id = :sectionId and admission.id = :admissionId and courseVariant.id is NULL and evaluationPlanLevelOne.id is NULL";
                    query = getCrntSession().createQuery(hql);
                    query.setParameter("evaluationPlanId", model.getEvaluationPlanId());
                    query.setParameter("periodId", model.getPeriodId());
                    query.setParameter("sectionId", model.getSectionId());
                    query.setParameter("admissionId", model.getAdmissionId());
                    query.executeUpdate();
                }

                // Period-level ranks are not filtered by section or course variant. Every period
                // rank of this admission in this period is removed.
                String hql = "DELETE FROM EvaluationPeriodRank WHERE period.id = :periodId and admission.id = :admissionId";
                Query query = getCrntSession().createQuery(hql);
                query.setParameter("periodId", model.getPeriodId());
                query.setParameter("admissionId", model.getAdmissionId());
                query.executeUpdate();

                // A period-level mark sheet is one with no evaluation plan.
                hql = "DELETE FROM MarkSheet WHERE evaluationPlan.id is NULL and period.id = :periodId and admission.id = :admissionId";
                query = getCrntSession().createQuery(hql);
                query.setParameter("periodId", model.getPeriodId());
                query.setParameter("admissionId", model.getAdmissionId());
                query.executeUpdate();

                // Program-level rank: scoped by the batch of the result's period and the admission
                // only.
                hql = "DELETE FROM EvaluationProgramRank WHERE batch.id = :batchId and admission.id = :admissionId";
                query = getCrntSession().createQuery(hql);
                query.setParameter("batchId", model.getBatchId());
                query.setParameter("admissionId", model.getAdmissionId());
                query.executeUpdate();

                // A program-level mark sheet is one with no period.
                hql = "DELETE FROM MarkSheet WHERE period.id is NULL and batch.id = :batchId and admission.id = :admissionId";
                query = getCrntSession().createQuery(hql);
                query.setParameter("batchId", model.getBatchId());
                query.setParameter("admissionId", model.getAdmissionId());
                query.executeUpdate();
            }
        } finally {
            lock.unlock();
        }
        // True is returned even when no result matched the id. False comes only from the unmap
        // refusal above.
        return true;
    }
}

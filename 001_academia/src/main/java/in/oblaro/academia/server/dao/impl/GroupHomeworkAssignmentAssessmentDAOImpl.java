/*
 * Looks up group homework assessments and the examination results linked to them, using Hibernate
 * Criteria queries built on the inherited getCriteria. The examination-result search roots on
 * ExaminationResult rather than this DAO's own entity. It narrows that search by whichever
 * optional ids are given and orders it for display. The other methods fetch assessments by group
 * homework assignment, by examination result, or by a group assignment and evaluation sequence
 * detail pair, or return assessment ids for a set of result ids. Each call builds a fresh
 * Criteria, so no query state is shared between methods.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentAssessmentDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentAssessment;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("groupHomeworkAssignmentAssessmentDAO")
public class GroupHomeworkAssignmentAssessmentDAOImpl extends GenericDAOImpl<GroupHomeworkAssignmentAssessment, Long> implements GroupHomeworkAssignmentAssessmentDAO {

    public GroupHomeworkAssignmentAssessmentDAOImpl() {
        super(GroupHomeworkAssignmentAssessment.class);
    }

    @Override
    public List<ExaminationResult> findExaminationResultByEvalSeqDetailIdForHoweworkAssignment(DataListCriteria dataListCriteria, Long evalSeqDetailId, Boolean whetherExamAttended, Long evaluationPlanId, Long evaluationGroupId, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseVariantId, String evaluationType, String evaluationStage, Boolean isAttendenceRequired, Boolean whetherEvalAnonymous, Long howmworkAssignmentId, Long studentId) {

        // A plain createAlias is an inner join. Only results that have an assessment, group
        // assignment, sequence detail, admission with student, section, period, batch and program
        // are returned. The left outer joins below keep results that have no question paper,
        // evaluation group or course variant.
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("groupHomeworkAssignmentAssessment", "groupHomeworkAssignmentAssessment");
        criteria.createAlias("groupHomeworkAssignmentAssessment.groupHomeworkAssignment", "groupHomeworkAssignment");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("section", "section");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("questionPaper", "questionPaper", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Results flagged as special grade are left out, while a null flag counts as not special.
        criteria.add(Restrictions.or(Restrictions.isNull("whetherSpecialGrade"), Restrictions.eq("whetherSpecialGrade", false)));

        // Each filter below is added only when its argument is non-null, so a call with every id
        // null returns all non-special results that survive the inner joins.
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (evalSeqDetailId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSeqDetailId));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (isAttendenceRequired != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.mandatoryForAttendance", isAttendenceRequired));
        }
        // Rows are sorted by student code, then by exam unique code when evaluation is anonymous
        // or by admission code otherwise. Boolean.TRUE.equals treats a null flag as not anonymous.
        criteria.addOrder(org.hibernate.criterion.Order.asc("student.code"));
        if (Boolean.TRUE.equals(whetherEvalAnonymous)) {
            criteria.addOrder(org.hibernate.criterion.Order.asc("examUniqueCode"));
        } else {
            criteria.addOrder(org.hibernate.criterion.Order.asc("admission.code"));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Criteria turns restrictions into SQL only when it runs, so this filter still narrows the
        // whole result set even though it is added after the ordering and pagination step. It
        // matches on the group assignment's courseHomeWorkAssignment id.
        if(howmworkAssignmentId != null) {
           criteria.add(Restrictions.eq("groupHomeworkAssignment.courseHomeWorkAssignment.id", howmworkAssignmentId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<GroupHomeworkAssignmentAssessment> findAllGroupAssessmenttHoweworkAssignment(List<Long> groupHWAssignmentIdList) {

        // groupHomeworkAssignment.id needs no alias, because Hibernate reads a many-to-one's id
        // from its foreign key column.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("groupHomeworkAssignment.id", groupHWAssignmentIdList));
        return executeCriteria(criteria);
    }

    @Override
    public GroupHomeworkAssignmentAssessment findAllGroupAssessment(Long groupHWAssignmentId, Long evalSequenceDetailId) {

        // The inner join to examinationResult drops assessments that have no result. uniqueResult
        // returns null when nothing matches and throws if more than one assessment matches the
        // pair.
        Criteria criteria = getCriteria(GroupHomeworkAssignmentAssessment.class);
        criteria.createAlias("examinationResult", "examinationResult");
        criteria.add(Restrictions.eq("groupHomeworkAssignment.id", groupHWAssignmentId));
        criteria.add(Restrictions.eq("examinationResult.evaluationSequenceDetail.id", evalSequenceDetailId));
        return (GroupHomeworkAssignmentAssessment) criteria.uniqueResult();
    }

    @Override
    public List<Long> getAllGroupHoweworkAssignmentAssessment(List<Long> examResultIds) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("examinationResult.id", examResultIds));
        // Returns the distinct ids of assessments linked to any of the given examination result
        // ids, as Long values rather than entities.
        criteria.setProjection(Projections.distinct(Projections.property("id")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public GroupHomeworkAssignmentAssessment findByExaminationResult(Long examinationResultId) {
        Criteria criteria = getCriteria(GroupHomeworkAssignmentAssessment.class);
        criteria.createAlias("examinationResult", "examinationResult");
        // A null id adds no filter. setMaxResults(1) keeps uniqueResult from failing on many rows;
        // with no order set, the row returned is whichever one the database yields first.
        if (examinationResultId != null) {
            criteria.add(Restrictions.eq("examinationResult.id", examinationResultId));
        }
        criteria.setMaxResults(1);
        return (GroupHomeworkAssignmentAssessment) criteria.uniqueResult();
    }

}

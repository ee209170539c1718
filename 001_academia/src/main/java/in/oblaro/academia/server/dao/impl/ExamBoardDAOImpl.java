/*
 * Reads and maintains exam boards. It looks up boards by their value, lists education histories
 * tied to a board, and bulk-deletes a board's conversion records. The two history queries share
 * one shape: inner joins to board, subject marks and subject, with deleted rows excluded at both
 * the history and the subject-mark level. A DISTINCT_ROOT_ENTITY step then drops repeated roots.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamBoardDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examBoardDAO")
public class ExamBoardDAOImpl extends GenericDAOImpl<ExamBoardMaster, Long> implements ExamBoardDAO {

    public ExamBoardDAOImpl() {
        super(ExamBoardMaster.class);
    }

    @Override
    public List<ExamBoardMaster> findAll() throws AcademiaApplicationException {
        final Criteria criteria = this.getCriteria();
        // Boards are returned in ascending order of their value text.
        criteria.addOrder(Order.asc("value"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public void deleteConversionMasterByExamBoard(final Long examBoardId) {
        // A null id skips the delete entirely instead of issuing an unfiltered one.
        if (examBoardId != null) {
            // This is an HQL bulk delete run through executeUpdate. It does not load the entities,
            // so already-loaded ConversionMaster objects in the session stay as they were.
            final String hql = "DELETE FROM " + "ConversionMaster" + " a "
                    + " WHERE a.examBoardMaster.id =:examBoardId ";
            final Query query = this.getCrntSession().createQuery(hql);
            query.setParameter("examBoardId", examBoardId);
            query.executeUpdate();
        }
    }

    @Override
    public List<EducationHistory> findEducationHistoryByExamBoard(final Long examBoardId) {
        final Criteria criteria = this.getCriteria(EducationHistory.class);
        // Inner joins drop any history without an exam board, without subject-mark info or without
        // a subject.
        criteria.createAlias("examBoard", "examBoard", JoinType.INNER_JOIN);
        criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.INNER_JOIN);
        criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.INNER_JOIN);
        // A null examBoardId leaves out the board filter, so non-deleted histories of all boards
        // are returned.
        if (examBoardId != null) {
            criteria.add(Restrictions.eq("examBoard.id", examBoardId));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        // Both soft-delete flags must be false. A history whose subject marks are all deleted is
        // excluded by the inner join.
        criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));
        // If the join repeats a history once per joined subject-mark row, this keeps one instance
        // per history.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public List<ApplicantEducationHistory> findAppEducationHistoryByExamBoard(final Long examBoardId) {
        final Criteria criteria = this.getCriteria(ApplicantEducationHistory.class);
        // Same join, filter and distinct rules as findEducationHistoryByExamBoard, applied to
        // applicant education histories.
        criteria.createAlias("examBoard", "examBoard", JoinType.INNER_JOIN);
        criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.INNER_JOIN);
        criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.INNER_JOIN);
        if (examBoardId != null) {
            criteria.add(Restrictions.eq("examBoard.id", examBoardId));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public List<ExamBoardMaster> findAllExamBoard() {
        final Criteria criteria = this.getCriteria(ExamBoardMaster.class);
        // The inner join keeps only boards whose equivalentExamBoardId association is set. No
        // distinct step is applied.
        criteria.createAlias("equivalentExamBoardId", "equivalentExamBoardId", JoinType.INNER_JOIN);
        return this.executeCriteria(criteria);
    }

    @Override
    public ExamBoardMaster findOthersExamBoard() {
        final Criteria criteria = getCriteria(ExamBoardMaster.class);
        // Matches the literal value "Others". setMaxResults(1) makes duplicates return the first
        // row instead of throwing.
        criteria.add(Restrictions.eq("value", "Others"));
        criteria.setMaxResults(1);
        return (ExamBoardMaster) criteria.uniqueResult();
    }

    @Override
    public ExamBoardMaster findExamBoardByValue(final String value) {
        final Criteria criteria = this.getCriteria(ExamBoardMaster.class);
        criteria.add(Restrictions.eq("value", value));
        // Limiting to one row means uniqueResult returns null when nothing matches and one row
        // when several match.
        criteria.setMaxResults(1);
        return (ExamBoardMaster) criteria.uniqueResult();
    }

}
